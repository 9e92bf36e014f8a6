/*
 * Builds parameters for two cloud flows that share one class: configuring a device and binding it.
 * The two static factories choose the flow by setting configType to 1 for config or 2 for bind and
 * fill only the fields that flow uses; everything else keeps its Java default, null for strings
 * and 0 for the timeout. The object stays mutable through public fields and setters, so a factory
 * result can still be changed afterwards.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;

public class ConfigCloudDeviceOperatorParam extends BaseOperatorParam {
    public int configType; // 配网类型：配置和绑定
    public String productKey;
    public String deviceName;
    public String deviceSecret;
    public String deviceId;
    public String accessToken;
    public String wifiSsid;
    public String registerCode;
    /**
     * Stored without a range check; createBindParam never sets it, so bind params carry 0.
     */
    public int timeoutSeconds;
    public String extraData;
    /**
     * Filled only by createConfigParam, from DeviceUtil.getMac or an empty string; bind params
     * leave it null.
     */
    public String mac;

    public ConfigCloudDeviceOperatorParam(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    // 配置参数工厂方法
    public static ConfigCloudDeviceOperatorParam createConfigParam(DeviceInfo deviceInfo,
                                                                   String productKey, String deviceName, String deviceSecret,
                                                                   String deviceId, String token, String ssid,
                                                                   int timeoutSeconds, String userTag) {
        ConfigCloudDeviceOperatorParam param = new ConfigCloudDeviceOperatorParam(deviceInfo);
        param.setConfigType(1);
        param.setProductKey(productKey);
        param.setDeviceName(deviceName);
        param.setDeviceSecret(deviceSecret);
        param.setDeviceId(deviceId);
        param.setAccessToken(token);
        param.setWifiSsid(ssid);
        param.setTimeoutSeconds(timeoutSeconds);
        // The userTag argument is stored under extraData, so getExtraData is how the operator
        // reads it back.
        param.setExtraData(userTag);
        // A null deviceInfo gets an empty mac instead of being passed into DeviceUtil.getMac.
        if (deviceInfo == null) {
            param.setMac("");
        } else {
            param.setMac(DeviceUtil.getMac(deviceInfo));
        }
        return param;
    }

    // 绑定参数工厂方法
    public static ConfigCloudDeviceOperatorParam createBindParam(DeviceInfo deviceInfo,
                                                                 String deviceId, String token,
                                                                 String registerCode) {
        // Bind params set only configType, deviceId, wifiSsid and registerCode; productKey,
        // deviceName, deviceSecret, accessToken, extraData and mac stay null and timeoutSeconds
        // stays 0.
        ConfigCloudDeviceOperatorParam param = new ConfigCloudDeviceOperatorParam(deviceInfo);
        param.setConfigType(2);
        param.setDeviceId(deviceId);
        param.setWifiSsid(token);
        param.setRegisterCode(registerCode);
        return param;
    }

    public String getMac() {
        return mac;
    }

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public String getExtraData() {
        return extraData;
    }

    public int getConfigType() {
        return configType;
    }

    public String getRegisterCode() {
        return registerCode;
    }

    /**
     * Named getToken but returns accessToken, which createConfigParam fills from its token
     * argument; the class has no field called token.
     */
    public String getToken() {
        return accessToken;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setConfigType(int configType) {
        this.configType = configType;
    }

    public void setRegisterCode(String registerCode) {
        this.registerCode = registerCode;
    }

    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }
}
