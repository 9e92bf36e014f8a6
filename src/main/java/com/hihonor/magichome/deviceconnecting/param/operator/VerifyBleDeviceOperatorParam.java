/*
 * Carries a verified flag and a bleAddress with the DeviceInfo given to the base constructor. Both
 * are set once at construction, and verified is taken from the caller rather than computed here
 * from the address.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class VerifyBleDeviceOperatorParam extends BaseOperatorParam {
    public boolean verified;
    public String bleAddress;

    public VerifyBleDeviceOperatorParam(DeviceInfo deviceInfo, boolean verified, String bleAddress) {
        super(deviceInfo);
        this.verified = verified;
        this.bleAddress = bleAddress;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public boolean isVerified() {
        return verified;
    }
}
