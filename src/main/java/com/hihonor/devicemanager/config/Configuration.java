/*
 * Holds the process-wide environment code, country code and a BaseUrlInfo of service endpoints,
 * and answers URL queries from them. init stores the Context and env and, unless
 * Utils.isInDevice() is true, fills baseUrlInfo from the bundled route-config asset for the
 * country and then merges URLs from an asynchronous GRS query. initCountryCode does the same with
 * a blocking GRS query. The URL getters choose production or test fields by env and by whether the
 * country is still DEFAULT_COUNTRY_CODE. saveCurrentEnv and restoreCachedEnv keep env in shared
 * preferences so that isDatabaseDirty can tell whether it changed since the last save.
 */
package com.hihonor.devicemanager.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.devicemanager.config.url.BaseUrlInfo;
import com.hihonor.devicemanager.config.url.CountryParser;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.FileReaderUtils;
import com.hihonor.devicemanager.utils.SharedPreferenceUtils;
import com.hihonor.devicemanager.utils.Utils;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.framework.network.grs.IQueryUrlsCallBack;

import java.util.Map;

public final class Configuration {
    private static final int CLOUDTEST_ENV = 3;
    private static final String DEFAULT_COUNTRY_CODE = "CN";
    private static final int DEV_ENV = 4;
    private static final String ENV_FILE_NAME = "env_file";
    private static final String GRS_APP_NAME = "iconnectCloudHonor";
    private static final String GRS_OUT_DEVICE_APP_NAME = "magichome";
    private static final String GRS_OUT_DEVICE_SERVICE_NAME = "com.hihonor.magichome";
    private static final String GRS_SDK_GLOBAL_ROUTE_CONFIG = "devicemanager_grs_sdk_global_route_config.json";
    private static final String GRS_SERVICE_NAME = "com.hihonor.iconnect.cloudConfig";
    private static final String GRS_TCIS_KEY = "ROOT";
    /**
     * Sentinel for cachedEnv meaning no saved environment; it equals none of the environment codes
     * defined here.
     */
    private static final int INVALID_ENV = -1;
    private static final int LOCAL_ENV = 6;
    private static final Object LOCK = new Object();
    private static final String PREF_CONFIGURATION = "pref_configuration";
    private static final String PREF_KEY_ENV = "pref_key_env";
    private static final int PRE_RELEASE_ENV = 2;
    private static final int RELEASE_ENV = 1;
    private static final String TAG = "Config";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile Configuration instance;
    private Context context;
    private int env;
    private int cachedEnv = INVALID_ENV;
    private String countryCode = DEFAULT_COUNTRY_CODE;
    /**
     * inflateUrlInfoFromAssets replaces this object as a whole, and setUrlsByGrs later mutates it
     * in place from the asynchronous GRS callback; volatile makes a replacement visible to readers
     * on other threads.
     */
    private volatile BaseUrlInfo baseUrlInfo = new BaseUrlInfo();

    private Configuration() {
    }

    /**
     * On success, the non-empty map is merged by setUrlsByGrs into the object that
     * inflateUrlInfoFromAssets has just set. A failure or an empty answer leaves the asset values
     * in place.
     */
    private void asyncInflateUrlInfoFromGrs() {
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setAppName(GRS_OUT_DEVICE_APP_NAME);
        grsBaseInfo.setSerCountry(countryCode);
        GrsClient grsClient = new GrsClient(context, grsBaseInfo);
        grsClient.ayncGetGrsUrls(GRS_OUT_DEVICE_SERVICE_NAME, new IQueryUrlsCallBack() {
            @Override
            public void onCallBackFail(int responseCode) {
            }

            @Override
            public void onCallBackSuccess(Map<String, String> urlMap) {
                if (urlMap == null || urlMap.isEmpty()) {
                    return;
                }
                setUrlsByGrs(urlMap);
            }
        });
    }

    /**
     * The first check avoids taking LOCK once the instance exists; the second stops two threads
     * that both saw null from creating two instances.
     */
    public static Configuration getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new Configuration();
                }
            }
        }
        return instance;
    }

    /**
     * Discards earlier values, GRS ones included.
     */
    private void inflateUrlInfoFromAssets(String countryCode) {
        baseUrlInfo = new CountryParser().parseBasicUrlInfo(countryCode,
                FileReaderUtils.readAssetFile(context, GRS_SDK_GLOBAL_ROUTE_CONFIG));
    }

    /**
     * Blocks the caller until synGetGrsUrls returns; a null Context or an empty answer keeps the
     * asset values.
     */
    private void inflateUrlInfoFromGrs() {
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setAppName(GRS_APP_NAME);
        grsBaseInfo.setSerCountry(countryCode);
        if (context == null) {
            return;
        }
        Map<String, String> syncGetGrsUrls = new GrsClient(context, grsBaseInfo).synGetGrsUrls(GRS_SERVICE_NAME);
        if (syncGetGrsUrls == null || syncGetGrsUrls.isEmpty()) {
            return;
        }
        setUrlsByGrs(syncGetGrsUrls);
    }

    /**
     * An empty code keeps the previous country, which is "CN" at first. The asset lookup runs
     * before the GRS query so that GRS results overlay the asset values.
     */
    private void initOutDeviceCountryCode(String countryCode) {
        DMLog.i(TAG, "init out-device country code : " + countryCode);
        if (!TextUtils.isEmpty(countryCode)) {
            this.countryCode = countryCode;
        }
        inflateUrlInfoFromAssets(this.countryCode);
        asyncInflateUrlInfoFromGrs();
    }

    private boolean isDefaultCountryCode() {
        return TextUtils.equals(countryCode, DEFAULT_COUNTRY_CODE);
    }

    /**
     * Overlays only five fields, each only when the GRS value is non-empty and differs from the
     * current one; Pre, Dev, Local, haUrlTest and the OTA pair keep their asset values. For
     * example, {"haUrl": "", "devLinkUrl": "x"} changes only devLinkUrl.
     */
    private void setUrlsByGrs(Map<String, String> map) {
        String devCloudBaseurlTest = map.get("devCloudBaseurlTest");
        if (!TextUtils.isEmpty(devCloudBaseurlTest) && !devCloudBaseurlTest.equals(baseUrlInfo.getDevCloudBaseurlTest())) {
            baseUrlInfo.setDevCloudBaseurlTest(devCloudBaseurlTest);
        }
        String devCloudBaseurlCdTest = map.get("devCloudBaseurlCdTest");
        if (!TextUtils.isEmpty(devCloudBaseurlCdTest) && !devCloudBaseurlCdTest.equals(baseUrlInfo.getDevCloudBaseurlCdTest())) {
            baseUrlInfo.setDevCloudBaseurlCdTest(devCloudBaseurlCdTest);
        }
        String devCloudBaseurl = map.get("devCloudBaseurl");
        if (!TextUtils.isEmpty(devCloudBaseurl) && !TextUtils.equals(devCloudBaseurl, baseUrlInfo.getDevCloudBaseurl())) {
            baseUrlInfo.setDevCloudBaseurl(devCloudBaseurl);
        }
        String devLinkUrl = map.get("devLinkUrl");
        if (!TextUtils.isEmpty(devLinkUrl) && !TextUtils.equals(devLinkUrl, baseUrlInfo.getDevLinkUrl())) {
            baseUrlInfo.setDevLinkUrl(devLinkUrl);
        }
        String haUrl = map.get("haUrl");
        if (TextUtils.isEmpty(haUrl) || TextUtils.equals(haUrl, baseUrlInfo.getHaUrl())) {
            return;
        }
        baseUrlInfo.setHaUrl(haUrl);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getEnv() {
        return env;
    }

    /**
     * Reports true only when the answer holds a non-empty value under GRS_TCIS_KEY; it uses the
     * given Context and leaves this object's state untouched.
     */
    public boolean getGrsUrlbyCountryCode(Context context, String countryCode, String serviceName) {
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setAppName(GRS_APP_NAME);
        grsBaseInfo.setSerCountry(countryCode);
        GrsClient grsClient = new GrsClient(context, grsBaseInfo);
        Map<String, String> synGetGrsUrls = grsClient.synGetGrsUrls(serviceName);
        return (synGetGrsUrls == null || synGetGrsUrls.isEmpty() || TextUtils.isEmpty(synGetGrsUrls.get(GRS_TCIS_KEY))) ? false : true;
    }

    public String getHaUrl() {
        // Test URLs are only used for the default country in cloud test or dev environments
        if (isDefaultCountryCode() && (env == CLOUDTEST_ENV || env == DEV_ENV)) {
            return baseUrlInfo.getHaUrlTest();
        }
        return baseUrlInfo.getHaUrl();
    }

    public String getHotaUrl() {
        if (isDefaultCountryCode() && (env == CLOUDTEST_ENV || env == DEV_ENV)) {
            return baseUrlInfo.getOtaServiceUrlTest();
        }
        return baseUrlInfo.getOtaServiceUrl();
    }

    /**
     * Any non-default country gets the production URL whatever env is. For "CN", env 2 gives the
     * Pre URL, and env 3 gives the CdTest URL when Utils.isOversea() is true and the Test URL
     * otherwise; RELEASE_ENV and unknown codes fall to production.
     */
    public String getHttpsUrl() {
        if (!isDefaultCountryCode()) {
            return baseUrlInfo.getDevCloudBaseurl();
        }
        switch (env) {
            case PRE_RELEASE_ENV:
                return baseUrlInfo.getDevCloudBaseurlPre();
            case CLOUDTEST_ENV:
                return Utils.isOversea() ? baseUrlInfo.getDevCloudBaseurlCdTest() : baseUrlInfo.getDevCloudBaseurlTest();
            case DEV_ENV:
                return baseUrlInfo.getDevCloudBaseurlDev();
            case LOCAL_ENV:
                return baseUrlInfo.getDevCloudBaseurlLocal();
            default:
                return baseUrlInfo.getDevCloudBaseurl();
        }
    }

    /**
     * Context and env are stored even on the in-device path, which returns without loading URLs
     * and leaves baseUrlInfo empty unless initCountryCode runs.
     */
    public void init(Context context, int env, String countryCode) {
        this.context = context;
        this.env = env;
        DMLog.i(TAG, "init env: " + env + ", countryCode: " + countryCode);
        if (Utils.isInDevice()) {
            return;
        }
        initOutDeviceCountryCode(countryCode);
    }

    /**
     * Uses GRS_APP_NAME and GRS_SERVICE_NAME instead of the out-device names, and blocks the
     * calling thread on the GRS query.
     */
    public void initCountryCode(String countryCode) {
        DMLog.i(TAG, "init country code : " + countryCode);
        if (!TextUtils.isEmpty(countryCode)) {
            this.countryCode = countryCode;
        }
        inflateUrlInfoFromAssets(this.countryCode);
        inflateUrlInfoFromGrs();
    }

    /**
     * Compares env against the value read by restoreCachedEnv; called before that restore, it
     * compares against INVALID_ENV.
     */
    public boolean isDatabaseDirty() {
        return Utils.isInDevice() && env != cachedEnv;
    }

    /**
     * Yields INVALID_ENV when saveCurrentEnv has never stored a value.
     */
    public void restoreCachedEnv() {
        cachedEnv = new SharedPreferenceUtils(PREF_CONFIGURATION).getInt(PREF_KEY_ENV, INVALID_ENV);
        DMLog.i(TAG, "restore env:" + cachedEnv);
    }

    public void saveCurrentEnv() {
        new SharedPreferenceUtils(PREF_CONFIGURATION).putInt(PREF_KEY_ENV, env);
        DMLog.i(TAG, "save current env: " + env);
    }
}
