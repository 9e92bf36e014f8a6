/*
 * Collects the parameters for an account page or remote-login request and turns them into a query
 * string and a target URL. Setters chain on one instance. Each setter either writes into a shared
 * parameter map or records an error message. buildQuery puts fixed client fields first and then
 * appends the map, and getUrl picks one of two paths on the base host held in LiteUtil.
 * setCountryCode goes through the inherited configureHosts, which may call requestDomainUrl and
 * block for up to five seconds while a pooled task looks up and stores a new host. Because getUrl
 * reads that host when it is called, the country should be set before the URL is read.
 */
package com.hihonor.honorid.lite.config;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.result.PermissionStateResult;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.result.SignInResult;
import com.hihonor.honorid.lite.utils.LiteUtil;
import com.hihonor.honorid.lite.utils.ThreadPoolUtil2;
import com.hihonor.honorid.lite.utils.log.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class AccountConfiguration extends BaseConfiguration implements Configuration2 {
    private static final String NAME = "AccountConfiguration";

    /**
     * Query parameters keyed by name. Some setters URL-encode their values first, and buildQuery
     * appends every value exactly as stored.
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * Holds only the most recent failure. A later successful setter does not clear it.
     */
    private String errorMessage;

    /**
     * Chooses between the mobile page path and the plain path in getUrl.
     */
    private boolean remoteLogin = false;

    private ResultCallback<SignInResult> signInCallback;

    private ResultCallback<PermissionStateResult> permissionCallback;

    private Context context;

    public AccountConfiguration(Context context) {
        this.context = context;
    }

    /**
     * The token is encoded once with UTF-8 because buildQuery does no encoding, so reserved
     * characters survive, e.g. "a+b/c" becomes "a%2Bb%2Fc". An empty token only records an error
     * and leaves any earlier accessToken entry in place.
     */
    public AccountConfiguration setAccessToken(String accessToken) {
        if (TextUtils.isEmpty(accessToken)) {
            errorMessage = "accessToken is null";
        } else {
            try {
                String accessTokenTemp = URLEncoder.encode(accessToken, "UTF-8");
                putParam("accessToken", accessTokenTemp);
            } catch (UnsupportedEncodingException e) {
                errorMessage = "accessToken encode fail";
            }
        }
        return this;
    }

    public AccountConfiguration setClientInfo(String clientInfo) {
        if (TextUtils.isEmpty(clientInfo)) {
            errorMessage = "clientInfo is null";
        } else {
            putParam("ext_clientInfo", clientInfo);
        }
        return this;
    }

    /**
     * The argument is used only as the language. The whole portal URL is encoded as one value, so
     * its own '&' and '=' become %26 and %3D and stay inside the single "service" parameter. For
     * example, a null argument falls back to the locale tag, which is then lower-cased, so "en-US"
     * becomes "en-us".
     */
    public AccountConfiguration setServiceUrl(String service) {
        StringBuilder serviceTemp = new StringBuilder();
        serviceTemp.append(LiteUtil.getAppId() + "/AMW/portal/userCenter/index.html");
        serviceTemp.append("?reqClientType=7");
        serviceTemp.append("&loginChannel=7000000");
        serviceTemp.append("&sdkVersionCode=").append(10020301);
        serviceTemp.append("&service=").append(LiteUtil.getAppId() + "/AMW/portal/userCenter/index.html");
        serviceTemp.append("&displayType=2");
        serviceTemp.append("&lang=").append(resolveLang(service).toLowerCase(Locale.getDefault()));
        serviceTemp.append("&sdkVersionCode=").append(10020301);

        try {
            String urlTemp = URLEncoder.encode(serviceTemp.toString(), "UTF-8");
            putParam("service", urlTemp);
        } catch (UnsupportedEncodingException e) {
            errorMessage = " Service URLEncoder Encode Error";
        }
        return this;
    }

    /**
     * An empty code falls back to the device locale's country. The code is upper-cased, e.g. "cn"
     * becomes "CN", before it is stored and passed to configureHosts for the non-auth host. That
     * call may block while requestDomainUrl runs.
     */
    public AccountConfiguration setCountryCode(String countryCode) {
        Logger2.info("AccountConfiguration", "addCountryCode : " + countryCode, true);
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = context.getResources().getConfiguration().locale.getCountry();
        }
        countryCode = countryCode.toUpperCase();
        putParam("countryCode", countryCode);
        configureHosts(context, false, countryCode);
        return this;
    }

    /**
     * An empty appId records an error and stores no loginUrl. Otherwise the page URL carries
     * clientID and the resolved, lower-cased language, and is encoded as a single value just as
     * setServiceUrl does.
     */
    public AccountConfiguration setLoginUrl(String appId, String lang) {
        if (TextUtils.isEmpty(appId)) {
            errorMessage = "appId is null";
        } else {
            StringBuilder service = new StringBuilder();
            service.append(LiteUtil.getAppId() + "/AMW/portal/userCenter/index.html");
            service.append("?reqClientType=7");
            service.append("&loginChannel=7000000");
            service.append("&displayType=2");
            service.append("&clientID=").append(appId);
            service.append("&sdkVersionCode=").append(10020301);
            service.append("&lang=").append(resolveLang(lang).toLowerCase(Locale.getDefault()));
            try {
                String urlTemp = URLEncoder.encode(service.toString(), "UTF-8");
                putParam("loginUrl", urlTemp);
            } catch (UnsupportedEncodingException e) {
                errorMessage = "LoadUrl URLEncoder Encode Error";
            }
        }
        return this;
    }

    public AccountConfiguration setRemoteLogin(boolean remoteLogin) {
        this.remoteLogin = remoteLogin;
        return this;
    }

    /**
     * The host prefix is read when this is called, so a host stored later by configureHosts or
     * requestDomainUrl changes the result.
     */
    @Override
    public String getUrl() {
        return LiteUtil.getAppId() + (remoteLogin
                ? "/CAS/mobile/atRemoteLogin.html" : "/CAS/atRemoteLogin");
    }

    /**
     * A null or empty language is replaced by LiteUtil's locale tag for the stored context.
     */
    private String resolveLang(String lang) {
        return TextUtils.isEmpty(lang) ? LiteUtil.getLocaleTag(context) : lang;
    }

    public AccountConfiguration setVersion(String version) {
        putParam("version", version);
        return this;
    }

    public AccountConfiguration setAppVersion(String appVersion) {
        putParam("appVersion", appVersion);
        return this;
    }

    public AccountConfiguration setState(String state) {
        putParam("state", state);
        return this;
    }

    public AccountConfiguration setResponseType(String responseType) {
        putParam("responseType", responseType);
        return this;
    }

    /**
     * Stored as the text "true" or "false".
     */
    public AccountConfiguration setForceStatus(boolean forceStatus) {
        putParam("forceStatus", String.valueOf(forceStatus));
        return this;
    }

    /**
     * Replaces any existing value for the key. A null value is appended by buildQuery as the text
     * null.
     */
    public AccountConfiguration putParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public String getParam(String key) {
        return params.get(key);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public Configuration2 setCallback(ResultCallback callback) {
        this.signInCallback = callback;
        return this;
    }

    @Override
    public AccountConfiguration setAppId(String appId) {
        if (TextUtils.isEmpty(appId)) {
            errorMessage = "appId is null";
        } else {
            putParam("appID", appId);
        }
        return this;
    }

    /**
     * Unlike the URL builders, this stores the resolved language unencoded and without
     * lower-casing.
     */
    @Override
    public Configuration2 setLang(String lang) {
        putParam("lang", resolveLang(lang));
        return this;
    }

    @Override
    public AccountConfiguration setPermissionCallback(ResultCallback<PermissionStateResult> callback) {
        this.permissionCallback = callback;
        return this;
    }

    @Override
    public String getCustomUrl() {
        return null;
    }

    public boolean hasError() {
        return TextUtils.isEmpty(errorMessage);
    }

    /**
     * The fixed fields always come first, and the map entries follow in HashMap order. For
     * example, with only state=abc in the map and dark mode off, the result is
     * "reqClientType=7&loginChannel=70000&sdkVersionCode=10020301&themeName=blue&state=abc". The
     * final deleteCharAt removes the trailing '&', and with an empty map it removes the '&' after
     * themeName.
     */
    @Override
    public String buildQuery() {
        StringBuffer sb = new StringBuffer();
        sb.append("reqClientType=");
        sb.append("7");
        sb.append("&loginChannel=");
        sb.append("70000");
        sb.append("&sdkVersionCode=");
        sb.append(10020301);

        sb.append("&").append("themeName").append("=")
                .append(LiteUtil.isHonorDarkMode(context) ? "dark" : "blue");

        sb.append("&");
        for (String key : params.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(params.get(key));
            sb.append("&");
        }
        return sb.deleteCharAt(sb.length() - 1).toString();
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public ResultCallback getCallback() {
        return signInCallback;
    }

    @Override
    public ResultCallback<PermissionStateResult> getPermissionCallback() {
        return permissionCallback;
    }

    /**
     * Blocks the caller for up to 5000 ms while a pooled task asks the provider for the domain
     * host. A timeout, an exception or an empty or null result leaves the stored host and channel
     * unchanged; failures are logged as errors.
     */
    @Override
    public void requestDomainUrl(final String countryCode) {
        Future<String> future = ThreadPoolUtil2.getExecutor().submit(new Callable<String>() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public String call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                String url = HonorIdAuthService.provider.getUrl(AccountConfiguration.this.context, countryCode.toUpperCase(), "com.dorbebex.cloud.id", "CASDomainUrlHONOR");
                NBSRunnableInstrumentation.sufRunMethod(this);
                return url;
            }
        });
        String domainUrl = "";
        try {
            domainUrl = future.get(5000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Logger2.error(NAME, e.getMessage(), true);
        }
        // Storing the country as the channel next to the host lets the next configureHosts call
        // with the same country skip this lookup.
        if (!TextUtils.isEmpty(domainUrl)) {
            LiteUtil.setAppId(domainUrl);
            LiteUtil.setAppChannel(countryCode);
        }
    }

    @Override
    public void clear() {
        if (params != null) {
            params.clear();
        }
    }
}
