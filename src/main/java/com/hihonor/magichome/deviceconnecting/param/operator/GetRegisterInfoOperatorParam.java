/*
 * Carries the DeviceInfo for the base constructor and an int registerType for a register-info
 * query; the type is stored without being checked against any set of allowed values.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class GetRegisterInfoOperatorParam extends BaseOperatorParam {
    public int registerType;

    public GetRegisterInfoOperatorParam(DeviceInfo deviceInfo, int registerType) {
        super(deviceInfo);
        this.registerType = registerType;
    }

    public int getRegisterType() {
        return registerType;
    }
}
