/*
 * Collects the query parameters for a QR-code login page and joins them into one query string.
 * Parameters come from parseLoginUrl, which copies the key=value pairs of a scanned URL, and from
 * the setters, all of which write into the shared params map; buildQuery then adds fixed values
 * and joins the map. The base address used by getUrl and buildQuery is read from LiteUtil's app
 * id, which requestDomainUrl fills after a lookup keyed by country code. Setters that reject empty
 * input append to errorMessage, and isValid is true only while that message is empty.
 */
package com.hihonor.honorid.lite.config;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.result.QrCodeLoginAuthResult;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.utils.LiteUtil;
import com.hihonor.honorid.lite.utils.ThreadPoolUtil2;
import com.hihonor.honorid.lite.utils.log.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 扫码登录配置
 */
public class QrCodeConfiguration extends BaseConfiguration implements Configuration2 {
    /**
     * Keys are unique, so a later put for the same key replaces the earlier value, and HashMap
     * iteration order decides the order of pairs in buildQuery.
     */
    private Map<String, String> params = new HashMap<>();

    private ResultCallback<QrCodeLoginAuthResult> callback;

    private Context context;

    /**
     * Only ever appended to, and clear does not reset it, so once any check fails isValid stays
     * false for this object.
     */
    private String errorMessage;

    /**
     * QrCodeConfiguration
     *
     * @param context context
     */
    public QrCodeConfiguration(Context context) {
        this.context = context;
    }

    @Override
    public void clear() {
        // Empties only the map; callback, context and errorMessage keep their values, and
        // buildQuery re-adds its fixed pairs on the next call.
        if (params != null) {
            params.clear();
        }
    }

    @Override
    public String getName() {
        return "QrCodeConfiguration";
    }

    @Override
    public String getUrl() {
        // The base comes from LiteUtil.getAppId, which requestDomainUrl sets after a successful
        // lookup; the trailing '?' lets the caller append buildQuery's output directly.
        String baseUri = getBaseUrl() + "/CAS/mobile/qrLogin.html?";
        return baseUri;
    }

    public String getBaseUrl() {
        return LiteUtil.getAppId();
    }

    @Override
    public String getParam(String key) {
        return params.get(key);
    }

    public boolean isValid() {
        return TextUtils.isEmpty(errorMessage);
    }

    /**
     * parseLoginUrl
     *
     * @param qrCodeLoginURL qrCodeLoginURL
     * @return Configuration2
     */
    public QrCodeConfiguration parseLoginUrl(String qrCodeLoginURL) {
        if (TextUtils.isEmpty(qrCodeLoginURL)) {
            errorMessage += " qrCodeLoginURL is null";
        } else {
            try {
                String decodeUrl = URLDecoder.decode(qrCodeLoginURL, "UTF-8");
                // Without a '?' nothing is added and errorMessage is unchanged.
                if (decodeUrl.indexOf("?") != -1) {
                    String decodeUrlSuffix = decodeUrl.substring(decodeUrl.indexOf("?") + 1);
                    String[] arrStr = decodeUrlSuffix.split("&");
                    for (int i = 0; i < arrStr.length; i++) {
                        // skip query parts without a key=value pair
                        if (arrStr[i].indexOf("=") == -1) {
                            continue;
                        }
                        // Splitting at the first '=' keeps any later '=' in the value; a part like
                        // '=x' stores the empty key.
                        String key = arrStr[i].substring(0, arrStr[i].indexOf("="));
                        String value = arrStr[i].substring(arrStr[i].indexOf("=") + 1);
                        params.put(key, value);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // A failed decode is only logged; params and errorMessage stay as they were.
                Logger2.d(getName(), "QrCodeLoginURL UnsupportedEncodingException", true);
            }
        }
        return this;
    }

    @Override
    public Configuration2 setAppId(final String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            errorMessage += " clientId is null";
        } else {
            params.put("clientID", clientId);
        }
        return this;
    }

    @Override
    public String buildQuery() {
        // Fixed values are written on every call, overwriting anything a caller or parseLoginUrl
        // placed under the same keys.
        params.put("reqClientType",
                "7");
        params.put("displayType", "2");
        params.put("sdkVersionCode",
                String.valueOf(10020301));
        params.put("themeName",
                LiteUtil.isHonorDarkMode(this.context) ? "dark"
                        : "blue");
        StringBuffer paramBuilder = new StringBuffer();
        // The login and success addresses use the same base as getUrl; since this prefix ends with
        // '&', the final deleteCharAt always removes an '&', even with an empty map.
        paramBuilder.append("loginUrl=" + getBaseUrl()
                + "/CAS/mobile/standard/wapLogin.html?&service=" + getBaseUrl()
                + "/CAS/mobile/loginSuccess.html&");
        for (String key : params.keySet()) {
            // ext_clientInfo stays out of the query; getCustomUrl hands it out separately.
            if (key.equals("ext_clientInfo")) {
                continue;
            }
            paramBuilder.append(key);
            paramBuilder.append("=");
            paramBuilder.append(params.get(key));
            paramBuilder.append("&");
        }
        paramBuilder.deleteCharAt(paramBuilder.length() - 1);
        return paramBuilder.toString();
    }

    @Override
    public Configuration2 setCallback(
            final ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    public Configuration2 addParam(final String key, final String value) {
        params.put(key, value);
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

    public QrCodeConfiguration setCountryCode(String countryCode) {
        Logger2.d(getName(), "addCountryCode : " + countryCode,
                true);
        if (TextUtils.isEmpty(countryCode)) {
            // An empty or null code falls back to the device locale's country, then is
            // upper-cased, e.g. 'cn' becomes 'CN'.
            countryCode = context.getResources().getConfiguration().locale.getCountry();
        }
        countryCode = countryCode.toUpperCase();
        addParam("countryCode", countryCode);
        configureHosts(context, false, countryCode);
        return this;
    }

    @Override
    public ResultCallback getCallback() {
        return callback;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void requestDomainUrl(final String countryCode) {
        ExecutorService executor = ThreadPoolUtil2.getExecutor();
        Future<String> future = executor.submit(new Callable<String>() {
            @Override
            public String call() {
                return HonorIdAuthService.provider.getUrl(context,
                        countryCode.toUpperCase(), "com.dorbebex.cloud.id",
                        "CASDomainUrlHONOR");
            }
        });
        String appId;
        try {
            // Waits at most 5000 ms; a timeout, interruption or failure inside the lookup is
            // caught, logged and turned into an empty result, and the timed-out task is not
            // cancelled.
            appId = future.get(5000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Logger2.d(getName(), e.getMessage(), true);
            appId = "";
        }

        // Only a non-empty result replaces the stored base address and channel, so a failed lookup
        // leaves earlier values in place.
        if (!TextUtils.isEmpty(appId)) {
            LiteUtil.setAppId(appId);
            LiteUtil.setAppChannel(countryCode);
        }
    }

    /**
     * 自定义参数，必填
     *
     * @param clientInfo clientInfo
     * @return Configuration2
     */
    public QrCodeConfiguration setClientInfo(String clientInfo) {
        // Unlike the channel and business setters, an empty clientInfo is recorded as an error and
        // not stored.
        if (TextUtils.isEmpty(clientInfo)) {
            errorMessage += " clientInfo is null";
        } else {
            params.put("ext_clientInfo", clientInfo);
        }
        return this;
    }

    /**
     * Sets the login channel.
     *
     * @param loginChannel loginChannel
     * @return Configuration2
     */
    public QrCodeConfiguration setChannelId(String channelId) {
        addParam("channelId", channelId);
        return this;
    }

    public QrCodeConfiguration setChannelName(String channelName) {
        addParam("channelName", channelName);
        return this;
    }

    public QrCodeConfiguration setBusinessType(String businessType) {
        addParam("businessType", businessType);
        return this;
    }

    public QrCodeConfiguration setLoginChannel(String loginChannel) {
        params.put("loginChannel", loginChannel);
        return this;
    }

    @Override
    public String getCustomUrl() {
        return params.get("ext_clientInfo");
    }

}
