/*
 * Builds the parameter for StartConfirmRightsOperator. create() fixes confirm phase 1 and request
 * type 10002 with a confirm type chosen by the caller, and get() wraps this object in a new
 * operator.
 */
package com.hihonor.magichome.deviceconnecting.param.operator.rights;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.operator.rights.StartConfirmRightsOperator;

public class StartConfirmRightsParam extends BConfirmRightsOperatorParam<StartConfirmRightsParam, StartConfirmRightsOperator> {
    public StartConfirmRightsParam(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    /**
     * The strings map, in order, to MAC, token, product id and confirm type. The layout matches
     * StartConfigConfirmRightsParam.create except for the phase and request type.
     */
    public static StartConfirmRightsParam create(String str, String str2, String str3, String str4, DeviceInfo deviceInfo) {
        return new StartConfirmRightsParam(deviceInfo).setProductId(str3).setMac(str).setToken(str2).setConfirmPhase(1).setConfirmType(str4).setRequestType(10002).build();
    }

    @Override // com.hihonor.magichome.deviceconnecting.param.operator.rights.BConfirmRightsOperatorParam
    public StartConfirmRightsParam build() {
        return this;
    }

    @Override // com.hihonor.magichome.deviceconnecting.param.operator.rights.BConfirmRightsOperatorParam
    public StartConfirmRightsOperator get() {
        return new StartConfirmRightsOperator(this);
    }
}
