/*
 * Builds the parameter for ConfigConfirmRightsGuideOperator. create() fixes confirm phase 2,
 * confirm type "2" and request type 10003, and get() hands this object to a new operator.
 */
package com.hihonor.magichome.deviceconnecting.param.operator.rights;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.operator.rights.ConfigConfirmRightsGuideOperator;

public class GetConfigRightsGuideParam extends BConfirmRightsOperatorParam<GetConfigRightsGuideParam, ConfigConfirmRightsGuideOperator> {
    public GetConfigRightsGuideParam(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    /**
     * The first string becomes the MAC, the second the token and the third the product id, so the
     * argument order differs from the setter order in the chain.
     */
    public static GetConfigRightsGuideParam create(String str, String str2, String str3, DeviceInfo deviceInfo) {
        return new GetConfigRightsGuideParam(deviceInfo).setProductId(str3).setMac(str).setToken(str2).setConfirmPhase(2).setConfirmType("2").setRequestType(10003).build();
    }

    @Override // com.hihonor.magichome.deviceconnecting.param.operator.rights.BConfirmRightsOperatorParam
    public GetConfigRightsGuideParam build() {
        return this;
    }

    @Override // com.hihonor.magichome.deviceconnecting.param.operator.rights.BConfirmRightsOperatorParam
    public ConfigConfirmRightsGuideOperator get() {
        return new ConfigConfirmRightsGuideOperator(this);
    }
}
