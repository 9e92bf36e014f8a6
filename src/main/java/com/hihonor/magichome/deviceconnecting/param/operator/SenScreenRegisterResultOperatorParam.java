/*
 * Records a register result for a screen: its screenId, whether registration succeeded and whether
 * a retry is allowed, plus the DeviceInfo handed to the base constructor. The three values are
 * fixed in the constructor, and the two flags are independent, so a successful result may still be
 * marked retryable.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class SenScreenRegisterResultOperatorParam extends BaseOperatorParam {
    public String screenId;
    public boolean registerSuccess;
    public boolean retryable;

    public SenScreenRegisterResultOperatorParam(DeviceInfo deviceInfo, String screenId, boolean registerSuccess, boolean retryable) {
        super(deviceInfo);
        this.screenId = screenId;
        this.registerSuccess = registerSuccess;
        this.retryable = retryable;
    }

    public String getScreenId() {
        return screenId;
    }

    public boolean isRegisterSuccess() {
        return registerSuccess;
    }

    public boolean isRetryable() {
        return retryable;
    }
}
