/*
 * Resolves cloud service URLs through GrsApi and caches them in static fields and in
 * HonorRouterSharePreferenceUtil. initGrs derives a country code, builds a fresh GrsBaseInfo,
 * initializes the SDK and starts the hiAnalytic lookup. Each getter starts a lookup only while its
 * cached value is empty, and returns whatever is cached at that moment. Results arrive in the
 * callback built in setGrsServiceUrl, which stores good responses, retries with one counter shared
 * by every key, and falls back to the built-in hiAnalytic URL.
 */
package com.hihonor.comp.common.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.framework.network.grs.GrsApi;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.IQueryUrlCallBack;
import com.hihonor.routerplugin.R;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @description: grs的工具类GrsUtilsManager.java
 */
public class GrsUtilsManager {
    private static final String TAG = "GrsUtilsManager";

    /**
     * A response of this many characters or fewer is rejected and replaced with the default
     * hiAnalytic URL.
     */
    private static final int URL_SUB_STRING_BEGIN_INDEX = 8;

    /**
     * Replaced on each initGrs that finds a country code; failure-callback retries run only while
     * it is non-null.
     */
    private static GrsBaseInfo sGrsBaseInfo;

    private static volatile AtomicInteger sCount = new AtomicInteger(0);

    /**
     * Shared by every key and both callbacks; reset to 0 when a response is stored or when failure
     * retries run out.
     */
    private static volatile AtomicInteger sCurrentCount = new AtomicInteger(0);

    /**
     * Cached URLs stay empty until a lookup succeeds; only sHiaUrl has a default fallback.
     */
    private static String sHiaUrl = "";

    private static String sMagicIOTCloudUrl = "";

    private static String sRouterIDImageUrl = "";

    private static int sTryCount = 3;

    /**
     * API level from which LocaleList.getDefault() is used instead of Locale.getDefault();
     * LocaleList exists only from API 24.
     */
    private static int sAndroidVersion = 24;

    private GrsUtilsManager() {
    }

    /**
     * Returns the first non-empty code, upper-cased with Locale.ROOT, from these sources in turn:
     * the saved mcc_country_code unless it is "OVERSEA", the SIM country ISO, the resource
     * locale's country, then the first default locale's country. If all are empty it returns an
     * empty string. For example, a saved "cn" yields "CN" before the SIM is read.
     */
    private static String getCountryCodeByLocal(Context context) {
        String countryCode = "";
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("NewCountryCode",
                    Context.MODE_PRIVATE);
            if (sp != null) {
                String savedCountryCode = sp.getString("mcc_country_code", "");
                LogUtil.debug(TAG, "SmartHome get CountryCode === " + savedCountryCode);
                if (!TextUtils.isEmpty(savedCountryCode)
                        && !"OVERSEA".equals(savedCountryCode)) {
                    LogUtil.debug(TAG,
                            "SmartHome CountryCode == " + savedCountryCode.toUpperCase(Locale.ROOT));
                    return savedCountryCode.toUpperCase(Locale.ROOT);
                }
            }
        }

        Object systemService = context.getSystemService(Context.TELEPHONY_SERVICE);
        TelephonyManager telephonyManager =
                systemService instanceof TelephonyManager ? (TelephonyManager) systemService
                        : null;
        if (telephonyManager != null) {
            countryCode = telephonyManager.getSimCountryIso().toUpperCase(Locale.ROOT);
            if (!"".equals(countryCode)) {
                LogUtil.info(TAG, " sMccCountryCode is " + countryCode);
                return countryCode;
            }
        }

        LogUtil.info(TAG, "locale");
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale != null && locale.getCountry() != null
                && !TextUtils.isEmpty(locale.getCountry().trim())) {
            String resCountryCode = locale.getCountry().toUpperCase(Locale.ROOT);
            LogUtil.debug(TAG, "LocalRes CountryCode == " + resCountryCode);
            return resCountryCode;
        }
        if (Build.VERSION.SDK_INT >= sAndroidVersion) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        if (locale != null && locale.getCountry() != null
                && !TextUtils.isEmpty(locale.getCountry().trim())) {
            countryCode = locale.getCountry().toUpperCase(Locale.ROOT);
            LogUtil.debug(TAG, "LocalDefault CountryCode == " + countryCode);
        }
        return countryCode;
    }

    public static void getGrsUrlFromCloudServer() {
        getHiaUrlFromCloudServer();
    }

    /**
     * The lookup it starts reports back through a callback, so this may return an empty string;
     * later calls return the cached value.
     */
    public static String getHiaUrlFromCloudServer() {
        if (TextUtils.isEmpty(sHiaUrl)) {
            setGrsServiceUrl("hiAnalytic");
        }
        return sHiaUrl;
    }

    public static String getMagicIotCloudFromCloudServer() {
        if (TextUtils.isEmpty(sMagicIOTCloudUrl)) {
            setGrsServiceUrl("magicIOTCloud");
        }
        return sMagicIOTCloudUrl;
    }

    public static String getRouterIDImageFromCloudServer() {
        if (TextUtils.isEmpty(sRouterIDImageUrl)) {
            setGrsServiceUrl("routerIDImage");
        }
        return sRouterIDImageUrl;
    }

    public static String getsHiaUrl() {
        return sHiaUrl;
    }

    /**
     * Stores a known key's URL in memory and in preferences under a key-specific name; unknown
     * keys are only logged.
     */
    public static void handleCallBackSuccess(final String key,
                                             final String response) {
        switch (key) {
            case "hiAnalytic":
                sHiaUrl = response;
                HonorRouterSharePreferenceUtil.setString("routerHiaUrl",
                        response);
                LogUtil.debug(TAG, "Grs config hia cloud condition");
                break;
            case "magicIOTCloud":
                sMagicIOTCloudUrl = response;
                HonorRouterSharePreferenceUtil.setString("routerMagicIOTCloudUrl",
                        response);
                LogUtil.debug(TAG, "Grs config magic iot cloug condition");
                break;
            case "routerIDImage":
                sRouterIDImageUrl = response;
                HonorRouterSharePreferenceUtil.setString("routerIDImageUrl",
                        response);
                LogUtil.debug(TAG, "Grs config route id image cloud condition");
                break;
            default:
                LogUtil.debug(TAG, "Grs default condition");
                break;
        }
    }

    /**
     * Without a context or a country code it returns early, so the SDK is not initialized and
     * sGrsBaseInfo keeps its previous value. The success callback calls this again to retry after
     * an empty response.
     */
    public static void initGrs(Context context) {
        if (context == null) {
            return;
        }
        String countryCode = getCountryCodeByLocal(context);
        LogUtil.debug(TAG, "countryCode == " + countryCode);
        if (TextUtils.isEmpty(countryCode)) {
            return;
        }
        if (sGrsBaseInfo != null) {
            sGrsBaseInfo = null;
        }
        sGrsBaseInfo = new GrsBaseInfo();
        sGrsBaseInfo.setAppName("smartRouteCard");
        sGrsBaseInfo.setSerCountry(countryCode);
        sGrsBaseInfo.setCountrySource("APP");
        GrsApi.grsSdkInit(context, sGrsBaseInfo);
        getGrsUrlFromCloudServer();
    }

    /**
     * Chooses the test or production URL resource by App.isDebugMode() and persists it under the
     * same preference key a looked-up URL uses.
     */
    private static void setDefaultHiaUrl() {
        if (App.isDebugMode()) {
            sHiaUrl = App.getAppContext().getString(R.string.test_bi_url);
        } else {
            sHiaUrl = App.getAppContext().getString(R.string.prd_bi_url);
        }
        HonorRouterSharePreferenceUtil.setString("routerHiaUrl", sHiaUrl);
    }

    public static void setGrsServiceUrl(String key) {
        LogUtil.debug(TAG, "setGrsServiceUrl: " + key);
        GrsApi.ayncGetGrsUrl("com.hihonor.cloud", key, new IQueryUrlCallBack() {
            @Override
            public void onCallBackFail(int i) {
                LogUtil.debug(TAG, "Grs init Fail");
                if (sCurrentCount.get() < sTryCount) {
                    LogUtil.debug(TAG, "Grs init Fail continue reTry "
                            + String.valueOf(sCurrentCount));
                    if (sGrsBaseInfo != null) {
                        sCurrentCount.incrementAndGet();
                        setGrsServiceUrl("hiAnalytic");
                    }
                } else {
                    LogUtil.debug(TAG, "Grs init Fail, without trying");
                    sCurrentCount.set(0);
                    LogUtil.debug(TAG, "Grs url is default, key is " + key);
                    if ("hiAnalytic".equals(key)) {
                        setDefaultHiaUrl();
                    }
                }
            }

            @Override
            public void onCallBackSuccess(String response) {
                LogUtil.debug(TAG, "onCallbackSuccess " + key);
                if (TextUtils.isEmpty(response)
                        && sCurrentCount.get() < sTryCount) {
                    LogUtil.warn(TAG, "onCallbackSuccess, response is null, retry");
                    sCurrentCount.incrementAndGet();
                    initGrs(App.getHostContext().getApplicationContext());
                } else if (TextUtils.isEmpty(response)
                        && sCurrentCount.get() >= sTryCount) {
                    LogUtil.warn(TAG, "onCallbackSuccess, response is null, retry fail, set default");
                    setDefaultHiaUrl();
                } else if (response.length() <= URL_SUB_STRING_BEGIN_INDEX) {
                    LogUtil.warn(TAG, "onCallbackSuccess, response is error, set default");
                    setDefaultHiaUrl();
                } else {
                    LogUtil.info(TAG, "onCallbackSuccess, response is url");
                    sCurrentCount.set(0);
                    handleCallBackSuccess(key, response);
                }
            }
        });
    }
}
