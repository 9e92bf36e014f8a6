/*
 * A plain string holder for a login name, access token, session token, account type and
 * sTExpireTime, passed between native code and the web page. @Keep preserves the class and its
 * accessors through code shrinking so they stay reachable by name.
 */
package com.hihonor.magichome.web;

import androidx.annotation.Keep;

/**
 * Web 交互使用的账号信息实体
 *
 */
@Keep
public class HonorWebJsonAccountInfo {
    /**
     * Every field is a String and stays null until its setter is called. Each stored field ends in
     * an underscore that its accessor names drop.
     */
    private String loginUserName_;

    private String accessToken_;

    private String sessionToken_;

    private String accountType_;

    private String sTExpireTime_;

    public String getLoginUserName() {
        return loginUserName_;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName_ = loginUserName;
    }

    public String getAccessToken() {
        return accessToken_;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken_ = accessToken;
    }

    public String getSessionToken() {
        return sessionToken_;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken_ = sessionToken;
    }

    public String getAccountType() {
        return accountType_;
    }

    public void setAccountType(String accountType) {
        this.accountType_ = accountType;
    }

    /**
     * The accessor pair keeps the lowercase "s" right after "get"/"set", as in getsTExpireTime.
     */
    public String getsTExpireTime() {
        return sTExpireTime_;
    }

    public void setsTExpireTime(String sTExpireTime) {
        this.sTExpireTime_ = sTExpireTime;
    }
}
