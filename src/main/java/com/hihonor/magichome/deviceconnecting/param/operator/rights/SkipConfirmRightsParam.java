/*
 * Builds the parameter for SkipConfirmRightsOperator. create() fixes confirm type "2" and request
 * type 20002 while the caller supplies the phase, and get() wraps this object in a new operator.
 */
package com.hihonor.magichome.deviceconnecting.param.operator.rights;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.operator.rights.SkipConfirmRightsOperator;

public class SkipConfirmRightsParam extends BConfirmRightsOperatorParam<SkipConfirmRightsParam, SkipConfirmRightsOperator> {
    public SkipConfirmRightsParam(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    /**
     * The strings map to MAC, token and product id in that order, and the int becomes the confirm
     * phase unchanged.
     */
    public static SkipConfirmRightsParam create(String str, String str2, String str3, int i, DeviceInfo deviceInfo) {
        return new SkipConfirmRightsParam(deviceInfo).setProductId(str3).setMac(str).setToken(str2).setConfirmPhase(i).setConfirmType("2").setRequestType(20002).build();
    }

    @Override // com.hihonor.magichome.deviceconnecting.param.operator.rights.BConfirmRightsOperatorParam
    public SkipConfirmRightsParam build() {
        return this;
    }

    @Override // com.hihonor.magichome.deviceconnecting.param.operator.rights.BConfirmRightsOperatorParam
    public SkipConfirmRightsOperator get() {
        return new SkipConfirmRightsOperator(this);
    }
}
