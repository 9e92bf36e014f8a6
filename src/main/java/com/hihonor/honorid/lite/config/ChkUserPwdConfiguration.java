/*
 * Builds the request for a password-check page. Setters fill a parameter map, buildQuery adds
 * fixed client fields to that same map and joins it into a query, and getUrl appends the
 * chkUserPwd path and a trailing '?' to the host stored in LiteUtil. Unlike the account
 * configuration, setAppId and setClientInfo store their value even when they also record an error.
 * The client_id and access_token entries stay available through getParam but are left out of the
 * query. setCountryCode may block for up to five seconds in requestDomainUrl while the host is
 * looked up.
 */
package com.hihonor.honorid.lite.config;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.result.ChkUserPasswordResult;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.utils.LiteUtil;
import com.hihonor.honorid.lite.utils.ThreadPoolUtil2;
import com.hihonor.honorid.lite.utils.log.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ChkUserPwdConfiguration extends BaseConfiguration implements Configuration2 {
    private static final String NAME = "ChkUserPwdConfiguration";

    /**
     * buildQuery writes its fixed fields into this map, so they persist and show through getParam
     * until clear is called.
     */
    private Map<String, String> params = new HashMap<>();

    private ResultCallback<ChkUserPasswordResult> callback;

    private String errorMessage;

    private Context context;

    public ChkUserPwdConfiguration(Context context) {
        this.context = context;
    }

    /**
     * An empty code falls back to the device locale's country, e.g. a locale of en_GB gives "GB".
     * The value is upper-cased before it is stored and passed to configureHosts for the non-auth
     * host.
     */
    public ChkUserPwdConfiguration setCountryCode(String countryCode) {
        Logger2.info("ChkUserPwdConfiguration", "addCountryCode : " + countryCode, true);
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = context.getResources().getConfiguration().locale.getCountry();
        }
        countryCode = countryCode.toUpperCase();
        putParam("countryCode", countryCode);
        configureHosts(context, false, countryCode);
        return this;
    }

    public Configuration2 putParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public Configuration2 setCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public Configuration2 setLang(String lang) {
        putParam("lang", TextUtils.isEmpty(lang) ? LiteUtil.getLocaleTag(context) : lang);
        return this;
    }

    /**
     * An empty id records an error but is still stored under client_id. buildQuery skips that key,
     * so the id reaches only callers of getParam.
     */
    @Override
    public Configuration2 setAppId(String appId) {
        if (TextUtils.isEmpty(appId)) {
            errorMessage = "app id is null";
        }
        putParam("client_id", appId);
        return this;
    }

    /**
     * Stored unencoded even when empty. A null value is appended by buildQuery as the text null.
     */
    public Configuration2 setClientInfo(String clientInfo) {
        if (TextUtils.isEmpty(clientInfo)) {
            errorMessage = "clientInfo is null";
        }
        putParam("ext_clientInfo", clientInfo);
        return this;
    }

    public boolean hasError() {
        return TextUtils.isEmpty(errorMessage);
    }

    @Override
    public String buildQuery() {
        // These are written into params itself, so repeated calls overwrite the same four keys
        // instead of adding copies.
        params.put("reqClientType", "7");
        params.put("chkType", "0");
        params.put("sdkVersionCode", String.valueOf(10020301));
        params.put("themeName", LiteUtil.isHonorDarkMode(context) ? "dark" : "blue");

        StringBuffer sb = new StringBuffer();
        // HashMap iteration decides the order of the pairs. The four fixed keys added above keep
        // the buffer non-empty, so deleteCharAt always removes a trailing '&'.
        for (String key : params.keySet()) {
            if (TextUtils.equals(key, "access_token") || TextUtils.equals(key, "client_id")) {
                continue;
            }
            sb.append(key);
            sb.append("=");
            sb.append(params.get(key));
            sb.append("&");
        }
        return sb.deleteCharAt(sb.length() - 1).toString();
    }

    @Override
    public String getUrl() {
        // Ends in '?', so joining it with buildQuery's output gives a complete request URL.
        return LiteUtil.getAppId() + "/CAS/mobile/chkUserPwd.html?";
    }

    @Override
    public String getCustomUrl() {
        return null;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String getParam(String key) {
        return params.get(key);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public ResultCallback getCallback() {
        return callback;
    }

    /**
     * Blocks the caller for up to 5000 ms while a pooled task asks the provider for the domain
     * host. A timeout, an exception or an empty or null result is only logged and leaves the
     * stored host and channel unchanged.
     */
    @Override
    public void requestDomainUrl(final String countryCode) {
        Future<String> future = ThreadPoolUtil2.getExecutor().submit(new Callable<String>() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public String call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                String url = HonorIdAuthService.provider.getUrl(ChkUserPwdConfiguration.this.context, countryCode.toUpperCase(), "com.dorbebex.cloud.id", "CASDomainUrlHONOR");
                NBSRunnableInstrumentation.sufRunMethod(this);
                return url;
            }
        });
        String domainUrl = "";
        try {
            domainUrl = future.get(5000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Logger2.info(NAME, e.getMessage(), true);
        }
        // Storing the country as the channel lets the next configureHosts call with the same
        // country skip the lookup.
        if (!TextUtils.isEmpty(domainUrl)) {
            LiteUtil.setAppId(domainUrl);
            LiteUtil.setAppChannel(countryCode);
        }
    }

    @Override
    public void clear() {
        if (params != null) {
            this.params.clear();
        }
    }
}
