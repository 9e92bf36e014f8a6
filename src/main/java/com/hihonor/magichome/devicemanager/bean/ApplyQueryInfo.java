/*
 * Serializable wrapper for a registration query: a general string plus a list of per-device
 * ApplyQueryDeviceStatus results. The REG_STATUS_ constants give the text codes "0" for in
 * progress and "1" for completed.
 */
package com.hihonor.magichome.devicemanager.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 注册信息
 */
@Keep
public class ApplyQueryInfo implements Serializable {
    /**
     * 注册/确权进行中
     */
    public static final String REG_STATUS_DOING = "0";

    /**
     * 已经完成
     */
    public static final String REG_STATUS_COMPLETED = "1";

    private static final long serialVersionUID = 6758566063737488496L;
    private String general;
    private List<ApplyQueryDeviceStatus> results;

    public String getGeneral() {
        return this.general;
    }

    /**
     * Returns the results field as stored, which is null until setResult or a deserializer fills
     * it.
     */
    public List<ApplyQueryDeviceStatus> getResult() {
        return this.results;
    }

    public void setGeneral(String general) {
        this.general = general;
    }

    public void setResult(List<ApplyQueryDeviceStatus> results) {
        this.results = results;
    }
}
