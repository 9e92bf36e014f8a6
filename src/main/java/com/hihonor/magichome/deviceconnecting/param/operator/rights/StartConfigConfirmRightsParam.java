/*
 * Builds the parameter for StartConfigConfirmRightsOperator. create() fixes confirm phase 2 and
 * request type 10004 and takes the confirm type from the caller, and get() wraps this object in a
 * new operator.
 */
package com.hihonor.magichome.deviceconnecting.param.operator.rights;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.operator.rights.StartConfigConfirmRightsOperator;

public class StartConfigConfirmRightsParam extends BConfirmRightsOperatorParam<StartConfigConfirmRightsParam, StartConfigConfirmRightsOperator> {
    public StartConfigConfirmRightsParam(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    /**
     * The first three strings map to MAC, token and product id. The fourth becomes the confirm
     * type as given, with no check of its value.
     */
    public static StartConfigConfirmRightsParam create(String str, String str2, String str3, String str4, DeviceInfo deviceInfo) {
        return new StartConfigConfirmRightsParam(deviceInfo).setProductId(str3).setMac(str).setToken(str2).setConfirmPhase(2).setConfirmType(str4).setRequestType(10004).build();
    }

    @Override // com.hihonor.magichome.deviceconnecting.param.operator.rights.BConfirmRightsOperatorParam
    public StartConfigConfirmRightsParam build() {
        return this;
    }

    @Override // com.hihonor.magichome.deviceconnecting.param.operator.rights.BConfirmRightsOperatorParam
    public StartConfigConfirmRightsOperator get() {
        return new StartConfigConfirmRightsOperator(this);
    }
}
