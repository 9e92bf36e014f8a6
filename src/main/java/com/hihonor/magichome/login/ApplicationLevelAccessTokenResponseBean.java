package com.hihonor.magichome.login;

import androidx.annotation.Keep;

/**
 * Response of the client_credentials token request; the field name is the response key.
 */
@Keep
public class ApplicationLevelAccessTokenResponseBean {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
