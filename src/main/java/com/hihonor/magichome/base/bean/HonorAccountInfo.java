/*
 * Mutable holder for a signed-in account: ids, names, email, mobile, country code, avatar URL,
 * tokens, an auth code, a session id, a device id and an expiry value, all as strings. Every field
 * has a setter, but only openId and accountId have getters, so the other values can be stored
 * through this class but not read back through it.
 */
package com.hihonor.magichome.base.bean;

/**
 * 账号信息
 */
public class HonorAccountInfo {
    private String openId;
    private String email;
    private String nickname;

    /**
     * The tokens are kept as plain strings with no checks on their format.
     */
    private String authToken;
    private String loginName;
    private String refreshToken;
    private String avatarUrl;
    private String sessionId;
    private String countryCode;
    private String mobile;
    private String accountId;
    private String accountName;
    private String accountType;
    private String authCode;
    /**
     * The expiry is a String, so no time parsing or comparison happens here.
     */
    private String stExpireTime;
    private String deviceId;

    public String getOpenId() {
        return openId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * The accessor spells the name with "ST", while the field is stExpireTime. JavaBeans naming
     * therefore sees a property called STExpireTime.
     */
    public void setSTExpireTime(String stExpireTime) {
        this.stExpireTime = stExpireTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
