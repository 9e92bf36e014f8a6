/*
 * Carries the values a cloud-side device connection needs, filled field by field through setters
 * after construction. Beyond the three constructor values, which go to the base class, it keeps a
 * second connecting-state holder, a bind type, device, home and user ids, a serial number, a MAC
 * address, a ConnectType and a Wi-Fi SSID. Every field is public, so it can also be read or
 * written directly.
 */
package com.hihonor.magichome.deviceconnecting.param.controller;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.controller.base.BaseControllerParam;

/**
 * 云侧设备配网参数
 */
public class CloudDeviceControllerParam extends BaseControllerParam {
    /**
     * Distinct from the connecting state passed to the constructor; only setConnectingState fills
     * it and getConnectingState2 returns it, null until then.
     */
    public MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState2;
    /**
     * 0 until setBindType runs.
     */
    public int bindType;
    public DeviceInfo deviceInfo;
    public String deviceName;
    public String authCode;
    /**
     * Filled by setDeviceId and read by getDeviceId2; the id given to the constructor is passed to
     * the base class instead of being stored here.
     */
    public String deviceId3;
    public String serialNumber;
    public String productId;
    public String homeId;
    public String userId;
    public String deviceMac;
    public ConnectType connectType;
    public String wifiSsid;

    public CloudDeviceControllerParam(String deviceId,
            MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
            MutableLiveData<Integer> certProgress) {
        // All fields declared here start null, or 0 for bindType.
        super(deviceId, connectingState, certProgress);
    }

    public void setConnectingState(MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState) {
        connectingState2 = connectingState;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId3 = deviceId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setConnectType(ConnectType connectType) {
        this.connectType = connectType;
    }

    public void setWifiSsid(String str) {
        wifiSsid = str;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public MutableLiveData<DeviceConnectingConstant.ConnectingState> getConnectingState2() {
        return connectingState2;
    }

    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public String getDeviceId() {
        return authCode;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public int getBindType() {
        return bindType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getProductId() {
        return productId;
    }

    public String getDeviceId2() {
        return deviceId3;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getUserId() {
        return userId;
    }
}
