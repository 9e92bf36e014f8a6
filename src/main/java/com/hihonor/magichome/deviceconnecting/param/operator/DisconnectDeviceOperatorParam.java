/*
 * Holds the DeviceInfo, handed to the base constructor, and a disconnectTarget string for a
 * disconnect operator; the string is stored as passed with no validation and has no setter.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class DisconnectDeviceOperatorParam extends BaseOperatorParam {
    public String disconnectTarget;


    public DisconnectDeviceOperatorParam(DeviceInfo deviceInfo, String disconnectTarget) {
        super(deviceInfo);
        this.disconnectTarget = disconnectTarget;
    }

    public String getDisconnectTarget() {
        return disconnectTarget;
    }
}
