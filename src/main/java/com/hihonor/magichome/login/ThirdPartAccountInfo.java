/*
 * Holds the data for one third-party account: OAuth key and secret, profile fields, an access
 * token, and a session token with its expiry. The fields are public and the getters and setters do
 * nothing but read or assign them, so direct access and accessors touch the same state. @Keep
 * stops code shrinking from removing or renaming the class and its members. The nested AccountInfo
 * is named as the Room type converter for this class.
 */
package com.hihonor.magichome.login;

import androidx.annotation.Keep;
import androidx.room.TypeConverters;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 承载三方账号的信息
 */
@Keep
@TypeConverters(ThirdPartAccountInfo.AccountInfo.class)
public class ThirdPartAccountInfo {
    /**
     * oauthKey and oauthSecret are stored exactly as given; nothing here checks them.
     */
    public String oauthKey;

    public String oauthSecret;

    public String nickname;

    // 账号名
    public String account;

    public String userId;

    public String openId;

    public String imageUrl;

    public String accessToken;

    // 年龄属性值
    public Integer userAge;

    // 生日
    public String userBirthDate;

    public String sessionToken;

    /**
     * The expiry is kept as a String. Nothing here parses it or compares it against the current
     * time.
     */
    public String sessionTokenExpire;

    public String getOauthKey() {
        return oauthKey;
    }

    public String getOauthSecret() {
        return oauthSecret;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAccount() {
        return account;
    }

    public String getUserId() {
        return userId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Returns an Integer, so an unset age comes back as null. Unboxing it straight into an int
     * would throw.
     */
    public Integer getUserAge() {
        return userAge;
    }

    public String getUserBirthDate() {
        return userBirthDate;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getSessionTokenExpire() {
        return sessionTokenExpire;
    }

    public void setOauthKey(String oauthKey) {
        this.oauthKey = oauthKey;
    }

    public void setOauthSecret(String oauthSecret) {
        this.oauthSecret = oauthSecret;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserAge(Integer userAge) {
        this.userAge = userAge;
    }

    public void setUserBirthDate(String userBirthDate) {
        this.userBirthDate = userBirthDate;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setSessionTokenExpire(String sessionTokenExpire) {
        this.sessionTokenExpire = sessionTokenExpire;
    }

    /**
     * 账号列表与json之间的类型转换使用。
     */
    @NBSInstrumented
    public class AccountInfo {
    }
}
