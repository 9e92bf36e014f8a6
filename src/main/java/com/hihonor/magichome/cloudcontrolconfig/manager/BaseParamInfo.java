/*
 * Mutable holder for the base parameters of the cloud config component: an oversea-package flag, a
 * background flag, a business code and two base URLs. Each is set and read through plain accessors
 * with no validation.
 */
package com.hihonor.magichome.cloudcontrolconfig.manager;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class BaseParamInfo {
    private boolean isOverSeaPackage;
    private boolean isBackground;
    private String buCode;
    private String operatingBaseUrl;
    private String deviceBaseUrl;

    /**
     * 默认"magic-home"
     */
    public String getBuCode() {
        // TextUtils.isEmpty treats both null and "" as empty, so an unset code and a blank code
        // both fall back to the default.
        if (TextUtils.isEmpty(buCode)) {
            return "magic-home";
        }
        return buCode;
    }

    public String getDeviceBaseUrl() {
        return deviceBaseUrl;
    }

    public String getOperatingBaseUrl() {
        return operatingBaseUrl;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public boolean isOverSeaPackage() {
        return isOverSeaPackage;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }

    public void setBuCode(String buCode) {
        this.buCode = buCode;
    }

    public void setDeviceBaseUrl(String deviceBaseUrl) {
        this.deviceBaseUrl = deviceBaseUrl;
    }

    public void setOperatingBaseUrl(String operatingBaseUrl) {
        this.operatingBaseUrl = operatingBaseUrl;
    }

    public void setOverSeaPackage(boolean overSeaPackage) {
        isOverSeaPackage = overSeaPackage;
    }
}
