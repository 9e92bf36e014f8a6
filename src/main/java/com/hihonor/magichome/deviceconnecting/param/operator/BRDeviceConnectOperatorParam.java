/*
 * Carries a DeviceInfo, handed to the base constructor, plus one free-form connectParam string for
 * a BR connect operator; the string is stored as given, with no null check or parsing.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class BRDeviceConnectOperatorParam extends BaseOperatorParam {
    public String connectParam;

    public BRDeviceConnectOperatorParam(DeviceInfo deviceInfo, String connectParam) {
        super(deviceInfo);
        this.connectParam = connectParam;
    }

    public String getConnectParam() {
        return connectParam;
    }
}
