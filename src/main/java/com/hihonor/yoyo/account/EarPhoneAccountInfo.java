package com.hihonor.yoyo.account;

/**
 * The signed-in account that the earphone assistant talks to the voice service with: its access
 * token and user id.
 */
public class EarPhoneAccountInfo {
    private String accessToken;

    private String userId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
