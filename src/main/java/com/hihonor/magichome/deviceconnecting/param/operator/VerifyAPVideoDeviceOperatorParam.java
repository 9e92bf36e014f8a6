/*
 * Wraps only the DeviceInfo, passing it to the base constructor, as a distinct type for an AP
 * video device verify operator.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class VerifyAPVideoDeviceOperatorParam extends BaseOperatorParam {
    public VerifyAPVideoDeviceOperatorParam(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }
}
