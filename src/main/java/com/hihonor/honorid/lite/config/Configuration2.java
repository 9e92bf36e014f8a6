/*
 * Common contract for request configurations: callers set a callback, a language and an app id,
 * then read the URL, query, parameters and callback. The permission-callback pair returns null by
 * default, so implementations that don't override it store nothing.
 */
package com.hihonor.honorid.lite.config;

import com.hihonor.honorid.lite.result.PermissionStateResult;
import com.hihonor.honorid.lite.result.ResultCallback;

import java.io.Serializable;

public interface Configuration2 extends Serializable {
    Configuration2 setCallback(ResultCallback callback);

    Configuration2 setLang(String lang);

    Configuration2 setAppId(String clientId);

    String getUrl();

    String getCustomUrl();

    String getName();

    String buildQuery();

    String getParam(String name);

    ResultCallback getCallback();

    default Configuration2 setPermissionCallback(ResultCallback<PermissionStateResult> callback) {
        return null;
    }

    default ResultCallback<PermissionStateResult> getPermissionCallback() {
        return null;
    }

    void clear();
}
