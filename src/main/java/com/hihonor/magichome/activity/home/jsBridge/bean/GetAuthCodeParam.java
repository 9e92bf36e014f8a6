/*
 * Mutable holder for the arguments of the getAuthCode call: an app id, a redirect URI and an array
 * of scopes.
 */
package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

/**
 * getAuthCode接口的参数类
 */
@Keep
public class GetAuthCodeParam {
    private String appId;
    private String redirectUri;
    private String[] scope;

    public String getAppId() {
        return appId;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show through this
     * object.
     */
    public String[] getScope() {
        return scope;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public void setScope(String[] scope) {
        this.scope = scope;
    }
}
