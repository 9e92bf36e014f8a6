/*
 * Holds the parsed login state: a logged-in flag that defaults to false and a code that stays -1
 * when the stored text has no code part. Both setters return this so calls can be chained.
 */
package com.hihonor.honorid.loginstate;

/**
 * LoginStatus
 *
 */
public class LoginStatus {
    /**
     * 表示当前荣耀账号是否已登录
     */
    public boolean loggedIn;

    /**
     * 状态码，类型：int
     */
    public int code = -1;

    public LoginStatus setCode(int code) {
        this.code = code;
        return this;
    }

    public LoginStatus setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        return this;
    }

    /**
     * 获取用户的登录状态：已经登录true，没有登录false。
     *
     * @return isLoggedIn
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * 获取用户登录状态码。
     *
     * @return Code
     */
    public int getCode() {
        return code;
    }

}
