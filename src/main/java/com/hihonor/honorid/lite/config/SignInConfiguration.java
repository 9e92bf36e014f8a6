/*
 * Builds the authorization request for the sign-in page from a parameter map. The constructor
 * seeds default pairs, including random state and nonce values; setters add or overwrite pairs and
 * record a problem in errorMessage, which isValid checks. requestDomainUrl looks up the
 * authorization host by country code and stores it through LiteUtil.setSessionToken, and getUrl
 * reads it back to form the endpoint that buildQuery's output follows.
 */
package com.hihonor.honorid.lite.config;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.result.PermissionStateResult;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.utils.LiteUtil;
import com.hihonor.honorid.lite.utils.ThreadPoolUtil2;
import com.hihonor.honorid.lite.utils.log.Logger2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Sign-in configuration.
 */
public class SignInConfiguration extends BaseConfiguration implements
        Configuration2 {
    private ResultCallback callback;

    private ResultCallback<PermissionStateResult> permissionCallback;

    /**
     * Each failed check assigns a new message, replacing any earlier one; nothing here sets it
     * back to null, so one failure keeps isValid false.
     */
    private String errorMessage;

    private Map<String, String> params = new HashMap<>();

    private Context context;

    /**
     * SignInConfiguration.
     *
     * @param context context
     */
    public SignInConfiguration(Context context) {
        this.context = context;
        // Later setters or addParams with the same key overwrite these defaults, and clear removes
        // them without restoring them.
        params.put("display", "touch");
        params.put("response_type", "code");
        // state and nonce are fresh random strings per instance unless setState or addParams
        // replaces them.
        params.put("state", LiteUtil.randomString(16));
        params.put("nonce", LiteUtil.randomString(16));
        params.put("reqClientType", "7");
        params.put("loginChannel", "7000000");
        params.put("sdkVersionCode",
                String.valueOf(10020301));
    }

    /**
     * require scope.
     *
     * @param keys Scope of request
     * @return Configuration2
     */
    public SignInConfiguration setScopes(String[] keys) {
        // Stays empty when no keys are given, and is still stored as the scope pair.
        String scope = "";
        if (keys == null || keys.length == 0) {
            errorMessage = "scopes is null";
        } else {
            StringBuffer buffer = new StringBuffer();
            for (String key : keys) {
                // Keys are joined with single spaces and trimmed, e.g. {"openid","profile"} gives
                // 'openid profile'.
                buffer.append(key + " ");
            }
            scope = buffer.toString().trim();
            // A substring check: the scope passes when 'openid' appears anywhere in the joined
            // text.
            if (!scope.contains("openid")) {
                errorMessage = "scopes must contains openid";
            }
        }
        addParam("scope", scope);
        return this;
    }

    /**
     * Requests offline access.
     *
     * @param offlineAccess whether offline access is requested
     * @return Configuration2
     */
    public SignInConfiguration setOfflineAccess(boolean offlineAccess) {
        // Passing false leaves any access_type set earlier in place rather than removing it.
        if (offlineAccess) {
            addParam("access_type",
                    "offline");
        }
        return this;
    }

    /**
     * Extended parameters of the build request API.
     *
     * @param params Extended parameters
     * @return Configuration2
     */
    public SignInConfiguration addParams(Map<String, String> params) {
        // Entries are copied over the existing map, so an extension key equal to a default or
        // earlier key replaces its value.
        if (params != null && params.size() > 0) {
            this.params.putAll(params);
        }
        return this;
    }

    /**
     * setRedirectUri.
     *
     * @param redirectUri redirect URI
     * @return Configuration2
     */
    public SignInConfiguration setRedirectUri(String redirectUri) {
        // The error is recorded but the pair is stored anyway, so buildQuery still emits
        // redirect_uri.
        if (TextUtils.isEmpty(redirectUri)) {
            errorMessage = "redirectUri is null";
        }
        addParam("redirect_uri", redirectUri);
        return this;
    }

    @Override
    public ResultCallback<PermissionStateResult> getPermissionCallback() {
        return permissionCallback;
    }

    @Override
    public Configuration2 setAppId(String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            errorMessage = "app id is null";
        }
        addParam("client_id", clientId);
        return this;
    }

    @Override
    public Configuration2 setCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public Configuration2 setPermissionCallback(
            ResultCallback<PermissionStateResult> callback) {
        this.permissionCallback = callback;
        return this;
    }

    @Override
    public Configuration2 setLang(final String lang) {
        if (TextUtils.isEmpty(lang)) {
            addParam("lang", LiteUtil.getLocaleTag(context));
        } else {
            addParam("lang", lang);
        }
        return this;
    }

    public SignInConfiguration setForceStatus(boolean forceStatus) {
        addParam("force_status", String.valueOf(forceStatus));
        return this;
    }

    public SignInConfiguration setExtParams(Map<String, String> extParams) {
        return addParams(extParams);
    }

    public SignInConfiguration setState(String state) {
        addParam("state", state);
        return this;
    }

    public SignInConfiguration setResponseType(String responseType) {
        addParam("response_type", responseType);
        return this;
    }

    public Configuration2 addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public void clear() {
        if (params != null) {
            params.clear();
        }
    }

    @Override
    public String getName() {
        return "SignInConfiguration";
    }

    @Override
    public String buildQuery() {
        StringBuffer paramBuilder = new StringBuffer();
        paramBuilder.append("themeName");
        paramBuilder.append("=");
        // themeName is written ahead of the map entries and follows the device dark mode at build
        // time; the '&' after it means deleteCharAt always removes a separator, even with an empty
        // map.
        paramBuilder.append(LiteUtil.isHonorDarkMode(this.context) ?
                "dark" : "blue");
        paramBuilder.append("&");
        // Pairs follow HashMap order, and values are appended exactly as stored.
        for (String key : params.keySet()) {
            paramBuilder.append(key);
            paramBuilder.append("=");
            paramBuilder.append(params.get(key));
            paramBuilder.append("&");
        }
        paramBuilder.deleteCharAt(paramBuilder.length() - 1);
        return paramBuilder.toString();
    }

    public boolean isValid() {
        return TextUtils.isEmpty(errorMessage);
    }

    @Override
    public ResultCallback getCallback() {
        return callback;
    }

    @Override
    public String getParam(String key) {
        return params.get(key);
    }

    public SignInConfiguration setCountryCode(String countryCode) {
        Logger2.d(getName(), "addCountryCode : " + countryCode,
                true);
        if (TextUtils.isEmpty(countryCode)) {
            // Empty or null codes fall back to the device locale's country before upper-casing,
            // e.g. 'de' becomes 'DE'.
            countryCode = context.getResources().getConfiguration().locale.getCountry();
        }
        countryCode = countryCode.toUpperCase();
        addParam("countryCode", countryCode);
        // Passes true for the flag where the QR-code configuration passes false.
        configureHosts(context, true, countryCode);
        return this;
    }

    /**
     * get error message.
     *
     * @return error message
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void requestDomainUrl(final String countryCode) {
        String appId = "";
        ExecutorService executor = ThreadPoolUtil2.getExecutor();
        // Same timed lookup as the QR-code configuration, but for the authorization address entry.
        Future<String> future = executor.submit(new Callable<String>() {
            @Override
            public String call() {
                return HonorIdAuthService.provider.getUrl(context,
                        countryCode.toUpperCase(), "com.dorbebex.cloud.id",
                        "CASAuthUrlHONOR");
            }
        });
        try {
            // Waits at most 5000 ms; on any exception appId stays empty and only the message is
            // logged.
            appId = future.get(5000, TimeUnit.MILLISECONDS);
            Logger2.info(
                    getName(),
                    "grs result = " + appId + " countryCode = "
                            + countryCode.toUpperCase(), true);
        } catch (Exception e) {
            Logger2.d(getName(), e.getMessage(), true);
        }

        // Only a non-empty result is stored, here as the session token that getUrl uses as its
        // base, with the country code as channel.
        if (!TextUtils.isEmpty(appId)) {
            LiteUtil.setSessionToken(appId);
            LiteUtil.setAppChannel(countryCode);
        }
    }

    @Override
    public String getUrl() {
        return LiteUtil.getSessionToken() + "/oauth2/v3/authorize?";
    }

    @Override
    public String getCustomUrl() {
        return null;
    }

}
