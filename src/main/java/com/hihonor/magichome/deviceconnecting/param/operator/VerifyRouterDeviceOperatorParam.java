/*
 * Holds router details for verification: SSID, password, MAC and channel, with the DeviceInfo
 * passed to the base constructor. The constructor sets none of them, so each stays null until its
 * setter or public field is assigned.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class VerifyRouterDeviceOperatorParam extends BaseOperatorParam {
    public String routerSsid;
    public String routerPassword;
    public String routerMac;
    /**
     * Boxed Integer, so the channel can be absent; unboxing it into an int while it is null throws
     * NullPointerException.
     */
    public Integer routerChannel;

    public VerifyRouterDeviceOperatorParam(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    public String getRouterSsid() {
        return routerSsid;
    }

    public String getRouterPassword() {
        return routerPassword;
    }

    public String getRouterMac() {
        return routerMac;
    }

    public Integer getRouterChannel() {
        return routerChannel;
    }

    public void setRouterSsid(String routerSsid) {
        this.routerSsid = routerSsid;
    }

    public void setRouterPassword(String routerPassword) {
        this.routerPassword = routerPassword;
    }

    public void setRouterMac(String routerMac) {
        this.routerMac = routerMac;
    }

    public void setRouterChannel(Integer routerChannel) {
        this.routerChannel = routerChannel;
    }

}
