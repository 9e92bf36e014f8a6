package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

/**
 * Generic config carrier: one opaque config string stored with the device, without validation.
 */
public class ConfigDeviceOperatorParam extends BaseOperatorParam {
    public String configData;

    public ConfigDeviceOperatorParam(DeviceInfo deviceInfo, String configData) {
        super(deviceInfo);
        this.configData = configData;
    }

    public String getConfigData() {
        return configData;
    }
}
