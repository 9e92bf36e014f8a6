/*
 * Declares no constructor, so it relies on the no-argument constructor of BaseOperatorParam; with
 * no setter either, deviceName stays null until a caller assigns the public field directly.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class UpdateDeviceNameOperatorParam extends BaseOperatorParam {
    public String deviceName;

    public String getDeviceName() {
        return deviceName;
    }
}
