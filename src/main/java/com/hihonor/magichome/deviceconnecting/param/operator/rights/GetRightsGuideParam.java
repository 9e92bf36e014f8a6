/*
 * Builds the parameter for ConfirmRightsGuideOperator. create() fixes confirm phase 1, confirm
 * type "1" and request type 10001, and get() wraps this object in a new operator on each call.
 */
package com.hihonor.magichome.deviceconnecting.param.operator.rights;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.operator.rights.ConfirmRightsGuideOperator;

public class GetRightsGuideParam extends BConfirmRightsOperatorParam<GetRightsGuideParam, ConfirmRightsGuideOperator> {
    public GetRightsGuideParam(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    /**
     * The arguments map to MAC, token and product id in that order, and the device goes to the
     * base constructor.
     */
    public static GetRightsGuideParam create(String str, String str2, String str3, DeviceInfo deviceInfo) {
        return new GetRightsGuideParam(deviceInfo).setProductId(str3).setMac(str).setToken(str2).setConfirmPhase(1).setConfirmType("1").setRequestType(10001).build();
    }

    @Override // com.hihonor.magichome.deviceconnecting.param.operator.rights.BConfirmRightsOperatorParam
    public GetRightsGuideParam build() {
        return this;
    }

    @Override // com.hihonor.magichome.deviceconnecting.param.operator.rights.BConfirmRightsOperatorParam
    public ConfirmRightsGuideOperator get() {
        return new ConfirmRightsGuideOperator(this);
    }
}
