/*
 * Carries the minimum device version string from JSON. It is kept as text, and nothing in this
 * class parses or compares it.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.response;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * MinOtaVersionResponse
 */
@Keep
public class MinOtaVersionResponse implements Serializable {
    @JSONField(name = "minDeviceVersion")
    public String minDeviceVersion;

    public String getMinDeviceVersion() {
        return minDeviceVersion;
    }

    public void setMinDeviceVersion(String minDeviceVersion) {
        this.minDeviceVersion = minDeviceVersion;
    }
}
