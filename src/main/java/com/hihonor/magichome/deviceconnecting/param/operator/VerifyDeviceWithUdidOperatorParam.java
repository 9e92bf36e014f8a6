/*
 * Pairs the DeviceInfo, passed to the base constructor, with a udid string used for verification;
 * the string is stored as given, with no format check and no setter.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class VerifyDeviceWithUdidOperatorParam extends BaseOperatorParam {
    public String udid;


    public VerifyDeviceWithUdidOperatorParam(DeviceInfo deviceInfo, String udid) {
        super(deviceInfo);
        this.udid = udid;
    }

    public String getUdid() {
        return udid;
    }
}
