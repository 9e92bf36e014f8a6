/*
 * Holds the values for connecting one router: the base id and LiveData holders plus a serial,
 * SSID, password and channel, each set after construction.
 */
package com.hihonor.magichome.deviceconnecting.param.controller;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.controller.base.BaseControllerParam;

/**
 * 荣耀路由器设备配网参数
 */
public class HonorRouterControllerParam extends BaseControllerParam {
    public String routerSerial;
    public String routerSsid;
    public String routerPassword;
    /**
     * Boxed Integer, so it is null until setRouterChannel runs; unboxing it earlier throws a
     * NullPointerException.
     */
    public Integer routerChannel;

    public HonorRouterControllerParam(String deviceId,
            MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
            MutableLiveData<Integer> certProgress) {
        // Forwards the id and both LiveData holders to the base class.
        super(deviceId, connectingState, certProgress);
    }

    public String getRouterSsid() {
        return this.routerSsid;
    }

    public String getRouterPassword() {
        return this.routerPassword;
    }

    public String getRouterSerial() {
        return this.routerSerial;
    }

    public Integer getRouterChannel() {
        return this.routerChannel;
    }

    public void setRouterSerial(String str) {
        this.routerSerial = str;
    }

    public void setRouterChannel(Integer num) {
        this.routerChannel = num;
    }

    public void setRouterSsid(String str) {
        this.routerSsid = str;
    }

    public void setRouterPassword(String str) {
        this.routerPassword = str;
    }
}
