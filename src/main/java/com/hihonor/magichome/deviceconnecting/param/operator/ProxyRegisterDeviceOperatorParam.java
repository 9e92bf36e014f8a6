/*
 * Takes only a DeviceInfo, passed to the base constructor; proxyAddress starts null and is
 * supplied later through setProxyAddress or the public field, before a proxy register operator
 * reads it.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class ProxyRegisterDeviceOperatorParam extends BaseOperatorParam {
    public String proxyAddress;

    public ProxyRegisterDeviceOperatorParam(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    public String getProxyAddress() {
        return proxyAddress;
    }

    public void setProxyAddress(String proxyAddress) {
        this.proxyAddress = proxyAddress;
    }
}
