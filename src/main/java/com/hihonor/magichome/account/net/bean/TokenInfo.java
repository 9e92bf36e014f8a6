package com.hihonor.magichome.account.net.bean;

import androidx.annotation.Keep;

/**
 * Answer of the access-token refresh: the new access token. Kept so the field name stays the JSON
 * key.
 */
@Keep
public class TokenInfo {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
