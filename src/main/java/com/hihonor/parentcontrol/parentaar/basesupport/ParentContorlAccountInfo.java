/*
 * Carries the host account's nine string fields, each with a plain getter and setter and no
 * validation. Every field stays null until a setter fills it, so readers must handle null for any
 * value the host left unset.
 */
package com.hihonor.parentcontrol.parentaar.basesupport;

/**
 * The host app's account as the parent-control module sees it.
 */
public class ParentContorlAccountInfo {
    private String accessToken;
    private String userId;
    private String iconUrl;
    private String userName;
    private String nickName;
    private String deviceId;
    private String serviceToken;
    private String deviceType;
    private String countryCode;

    /**
     * Each getter returns the stored String reference as it is; Strings are immutable, so callers
     * cannot change the field through it.
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Each setter overwrites the field unconditionally, so passing null or an empty string
     * replaces any earlier value.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * The value is kept exactly as given; no format, case or length is enforced.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
