/*
 * Holds the user's sign-in streak and today's sign-in flag as JSON strings, and exposes them as an
 * int and a boolean to the coin adapter.
 */
package com.hihonor.magichome.coin.bean;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.hihonor.magichome.utils.NumberUtils;

@Keep
public class SignInInfo {
    /**
     * 用户签到的连续天数
     */
    @JsonProperty("continuousSignInDays")
    private String continuousSignInDays;
    /**
     * 表示用户当天是否已经签到 1=已签到
     */
    @JsonProperty("hasSignIn")
    private String hasSignIn;

    public SignInInfo() {
    }

    public SignInInfo(String continuousSignInDays, String hasSignIn) {
        this.continuousSignInDays = continuousSignInDays;
        this.hasSignIn = hasSignIn;
    }

    public int getContinuousSignInDays() {
        // The string is parsed through NumberUtils, with 0 passed as the fallback value.
        return NumberUtils.parseInteger(this.continuousSignInDays, 0);
    }

    public boolean isHasSignIn() {
        // Only the exact string "1" counts as signed in; calling equals on the literal makes a
        // null field give false.
        return "1".equals(this.hasSignIn);
    }

    public void setContinuousSignInDays(String continuousSignInDays) {
        this.continuousSignInDays = continuousSignInDays;
    }

    public void setHasSignIn(String hasSignIn) {
        this.hasSignIn = hasSignIn;
    }
}
