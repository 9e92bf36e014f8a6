package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class RegisterFusionDesktopOperatorParam extends BaseOperatorParam {
    public String deviceId;
    public String registerInfo;

    /**
     * deviceId is the cloud node id of the screen; registerInfo is the pin it showed.
     */
    public RegisterFusionDesktopOperatorParam(DeviceInfo deviceInfo, String deviceId, String registerInfo) {
        super(deviceInfo);
        this.deviceId = deviceId;
        this.registerInfo = registerInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getRegisterInfo() {
        return registerInfo;
    }
}
