/*
 * Holds the values for configuring a watch: a watchDeviceId, watchToken and watchSecret, plus the
 * DeviceInfo handed to the base constructor. All three strings are set once in the constructor and
 * have no setters.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class ConfigWatchDeviceOperatorParam extends BaseOperatorParam {
    public String watchDeviceId;
    public String watchToken;
    public String watchSecret;

    public ConfigWatchDeviceOperatorParam(DeviceInfo deviceInfo, String watchDeviceId, String watchToken, String watchSecret) {
        super(deviceInfo);
        this.watchDeviceId = watchDeviceId;
        this.watchToken = watchToken;
        this.watchSecret = watchSecret;
    }

    public String getWatchSecret() {
        return watchSecret;
    }

    public String getWatchDeviceId() {
        return watchDeviceId;
    }

    /**
     * Returns watchToken; the getter name drops the watch prefix the field uses.
     */
    public String getToken() {
        return watchToken;
    }
}
