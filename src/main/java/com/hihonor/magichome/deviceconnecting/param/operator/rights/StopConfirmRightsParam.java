/*
 * Builds the parameter for StopConfirmRightsOperator. create() fixes confirm type "2" and request
 * type 20001 with a phase chosen by the caller, and get() wraps this object in a new operator.
 */
package com.hihonor.magichome.deviceconnecting.param.operator.rights;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.operator.rights.StopConfirmRightsOperator;

public class StopConfirmRightsParam extends BConfirmRightsOperatorParam<StopConfirmRightsParam, StopConfirmRightsOperator> {
    public StopConfirmRightsParam(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    /**
     * The argument layout is the same as in SkipConfirmRightsParam.create: MAC, token, product id,
     * then the confirm phase. Only the request type differs.
     */
    public static StopConfirmRightsParam create(String str, String str2, String str3, int i, DeviceInfo deviceInfo) {
        return new StopConfirmRightsParam(deviceInfo).setProductId(str3).setMac(str).setToken(str2).setConfirmPhase(i).setConfirmType("2").setRequestType(20001).build();
    }

    @Override // com.hihonor.magichome.deviceconnecting.param.operator.rights.BConfirmRightsOperatorParam
    public StopConfirmRightsParam build() {
        return this;
    }

    @Override // com.hihonor.magichome.deviceconnecting.param.operator.rights.BConfirmRightsOperatorParam
    public StopConfirmRightsOperator get() {
        return new StopConfirmRightsOperator(this);
    }
}
