/*
 * Carries the product id and serial number used to look for a screen device; the constructor
 * passes no DeviceInfo to the base class, unlike the other operator params.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class DiscoverScreenDeviceOperatorParam extends BaseOperatorParam {
    public String productId;
    public String sn;

    public DiscoverScreenDeviceOperatorParam(String productId, String sn) {
        this.productId = productId;
        this.sn = sn;
    }

    public String getProductId() {
        return productId;
    }

    public String getSn() {
        return sn;
    }
}
