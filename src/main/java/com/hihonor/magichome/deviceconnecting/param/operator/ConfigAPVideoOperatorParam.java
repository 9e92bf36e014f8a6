/*
 * Collects the settings for configuring an AP video device: AP SSID and password, a video device
 * id and a product id. Only the DeviceInfo is taken at construction and passed to the base
 * constructor; the four strings start null and must be filled through the setters before the
 * operator reads them.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class ConfigAPVideoOperatorParam extends BaseOperatorParam {
    public String apSsid;
    public String apPassword;
    public String videoDeviceId;
    public String productId;

    public ConfigAPVideoOperatorParam(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    public String getApSsid() {
        return apSsid;
    }

    public String getApPassword() {
        return apPassword;
    }

    public String getVideoDeviceId() {
        return videoDeviceId;
    }

    public void setApSsid(String apSsid) {
        this.apSsid = apSsid;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    public void setVideoDeviceId(String videoDeviceId) {
        this.videoDeviceId = videoDeviceId;
    }

    public String getProductId() {
        return productId;
    }
}
