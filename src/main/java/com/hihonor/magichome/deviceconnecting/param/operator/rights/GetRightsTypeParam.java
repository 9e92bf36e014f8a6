/*
 * Builds the parameter for GetRightsInfoOperator. create() sets product id, MAC, token and request
 * type 0, and get() wraps this object in a new operator.
 */
package com.hihonor.magichome.deviceconnecting.param.operator.rights;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.operator.rights.GetRightsInfoOperator;

public class GetRightsTypeParam extends BConfirmRightsOperatorParam<GetRightsTypeParam, GetRightsInfoOperator> {
    public GetRightsTypeParam(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    public static GetRightsTypeParam create(String str, String str2, String str3, DeviceInfo deviceInfo) {
        // Confirm phase and confirm type are not set here, so they keep their field defaults of 0
        // and null.
        return new GetRightsTypeParam(deviceInfo).setProductId(str3).setMac(str).setToken(str2).setRequestType(0).build();
    }

    @Override // com.hihonor.magichome.deviceconnecting.param.operator.rights.BConfirmRightsOperatorParam
    public GetRightsTypeParam build() {
        return this;
    }

    @Override // com.hihonor.magichome.deviceconnecting.param.operator.rights.BConfirmRightsOperatorParam
    public GetRightsInfoOperator get() {
        return new GetRightsInfoOperator(this);
    }
}
