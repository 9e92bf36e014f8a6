/*
 * A plain data holder for the account payload returned in the data field of getUserInfo responses.
 * It has a getter and a setter for each field and does no validation or conversion. @Keep
 * preserves the private field names so JSON deserialization can fill them directly.
 */
package com.hihonor.magichome.account.net.bean;

import androidx.annotation.Keep;

/**
 * 第三方登录账号信息
 */
@Keep
public class ThirdPartAccountInfo {
    private String accessToken;
    private String account;
    private String deviceId;
    private String imageUrl;
    private String nickname;
    private String oauthKey;
    private String oauthSecret;
    private String openId;
    private String sessionToken;
    /**
     * The expiry is kept as a raw string; nothing in this class parses it into a time or compares
     * it with the clock.
     */
    private String sessionTokenExpire;
    /**
     * A boxed Integer, so it stays null when the JSON omits the age instead of defaulting to 0.
     */
    private Integer userAge;
    /**
     * Kept as an unparsed string, like the expiry; no date format is enforced here.
     */
    private String userBirthDate;
    private String userId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccount() {
        return account;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOauthKey() {
        return oauthKey;
    }

    public String getOauthSecret() {
        return oauthSecret;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getSessionTokenExpire() {
        return sessionTokenExpire;
    }

    /**
     * May return null, so callers that unbox the age into an int must check for null first to
     * avoid a NullPointerException.
     */
    public Integer getUserAge() {
        return userAge;
    }

    public String getUserBirthDate() {
        return userBirthDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOauthKey(String oauthKey) {
        this.oauthKey = oauthKey;
    }

    public void setOauthSecret(String oauthSecret) {
        this.oauthSecret = oauthSecret;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setSessionTokenExpire(String sessionTokenExpire) {
        this.sessionTokenExpire = sessionTokenExpire;
    }

    public void setUserAge(Integer userAge) {
        this.userAge = userAge;
    }

    public void setUserBirthDate(String userBirthDate) {
        this.userBirthDate = userBirthDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
