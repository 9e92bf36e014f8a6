/*
 * Holds request parameters for the whole process: setBaseParams fills the service URLs, background
 * and oversea flags and business code, while setBuilderParams fills user id, token and key id.
 * CloudConfigNetworkManager reads these values when it builds requests and decides whether to send
 * them. A nested holder class creates the single instance, and the setters replace fields without
 * locking.
 */
package com.hihonor.magichome.cloudcontrolconfig.manager;

import androidx.annotation.Keep;

/**
 * 请求的基础参数
 */
@Keep
public class CloudConfigParam {
    private boolean isBackground;
    private String operatingBaseUrl;
    private String deviceBaseUrl;
    private boolean isOverSeaPackage;
    private String buCode;

    private String userId;
    private String token;
    private String keyId;


    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getBuCode() {
        return buCode;
    }

    public boolean isOverSeaPackage() {
        return isOverSeaPackage;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public String getOperatingBaseUrl() {
        return operatingBaseUrl;
    }

    public String getDeviceBaseUrl() {
        return deviceBaseUrl;
    }

    private CloudConfigParam() {
    }

    public static CloudConfigParam getInstance() {
        return CloudConfigParam.SingleTonHolder.getInstance2();
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }

    /**
     * Changing only the token makes shouldSkipRequest allow the next getCloudConfig.
     */
    public void resetToken(String newToken) {
        this.token = newToken;
    }

    /**
     * The JVM initializes this nested class on first use, so the instance is created lazily and
     * only once.
     */
    public static final class SingleTonHolder {
        public static final CloudConfigParam instance = new CloudConfigParam();

        public static CloudConfigParam getInstance2() {
            return instance;
        }
    }

    public void setBaseParams(BaseParamInfo baseParamInfo) {
        this.isBackground = baseParamInfo.isBackground();
        this.operatingBaseUrl = baseParamInfo.getOperatingBaseUrl();
        this.deviceBaseUrl = baseParamInfo.getDeviceBaseUrl();
        this.isOverSeaPackage = baseParamInfo.isOverSeaPackage();
        this.buCode = baseParamInfo.getBuCode();
    }

    /**
     * Fields are read straight from the builder, so each call overwrites all three, null values
     * included.
     */
    public void setBuilderParams(ParamBuilder paramBuilder) {
        this.userId = paramBuilder.userId;
        this.token = paramBuilder.token;
        this.keyId = paramBuilder.keyId;
    }
}
