/*
 * Resolves the cloud, device-link, HA and OTA endpoint URLs for one environment and country. init
 * stores the context, environment code and country, then initUrl reads the default URLs from a
 * bundled asset JSON through CountryParser and registers them as allowed hosts. A background GRS
 * query may later overwrite the three release URLs and append them to the same host list. The
 * get*Url methods pick a field of the shared baseUrlInfo by country and environment, and return an
 * empty string until initialization has produced it.
 */
package com.hihonor.devicemanager.config.url;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.FileReaderUtils;
import com.hihonor.devicemanager.utils.SafeThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UrlConfig {

    public static final String GRS_APP_NAME = "magichome";

    /**
     * Asset file name that initUrl reads for the default URLs.
     */
    public static final String GRS_SDK_GLOBAL_ROUTE_CONFIG = "devicemanager_grs_sdk_global_route_config.json";

    /**
     * Also used by ServicesBean as a JSON key, so changing it affects both the GRS query and that
     * key.
     */
    public static final String GRS_SERVICE_NAME = "com.hihonor.magichome";

    /**
     * Environment codes compared against cloudEnvValue after masking to 0..15; codes without a
     * constant, such as 0 or 5, take the release URLs through the switch defaults.
     */
    private static final int CLOUDTEST_ENV = 3;

    private static final int DEV_ENV = 4;

    private static final int LOCAL_ENV = 6;

    private static final int PRE_RELEASE_ENV = 2;

    // Cloud env -- Release
    private static final int RELEASE_ENV = 1;

    private static final String TAG = "UrlCfg";

    /**
     * Null until initUrl parses the asset; every URL getter checks it first and returns an empty
     * string while it is null.
     */
    private BaseUrlInfo baseUrlInfo;

    private Context context;

    /**
     * Exact strings accepted by verifyHostNameValid; entries are only appended, so values replaced
     * by GRS stay accepted and a second init call adds the asset URLs again.
     */
    private final List<String> hostNameList = new ArrayList<>();

    private final GrsManager grsManager = new GrsManager();

    private String countryCode = "";

    /**
     * Release is used until init sets another code.
     */
    private int cloudEnvValue = RELEASE_ENV;

    /**
     * Registers the environment variants of the cloud, link, HA and OTA URLs so that test or
     * pre-release hosts also pass verification.
     */
    private void addHostName() {
        addUrlIfNotNull(baseUrlInfo.getDevCloudBaseurl());
        addUrlIfNotNull(baseUrlInfo.getDevCloudBaseurlDev());
        addUrlIfNotNull(baseUrlInfo.getDevCloudBaseurlTest());
        addUrlIfNotNull(baseUrlInfo.getDevCloudBaseurlPre());
        addUrlIfNotNull(baseUrlInfo.getDevLinkUrl());
        addUrlIfNotNull(baseUrlInfo.getDevLinkUrlDev());
        addUrlIfNotNull(baseUrlInfo.getDevLinkUrlTest());
        addUrlIfNotNull(baseUrlInfo.getDevLinkUrlPre());
        addUrlIfNotNull(baseUrlInfo.getHaUrl());
        addUrlIfNotNull(baseUrlInfo.getHaUrlTest());
        addUrlIfNotNull(baseUrlInfo.getOtaServiceUrl());
        addUrlIfNotNull(baseUrlInfo.getOtaServiceUrlTest());
    }

    /**
     * Null entries are skipped; an empty string would still be added.
     */
    private void addUrlIfNotNull(String url) {
        if (url != null) {
            hostNameList.add(url);
        }
    }

    /**
     * 解析json文件获取默认baseUrl
     */
    private void initUrl() {
        DMLog.i(TAG, "initUrl envValue:" + cloudEnvValue + ", countryCode:" + countryCode);
        // Without a context the asset can't be read, so baseUrlInfo stays null and the getters
        // return empty strings.
        if (context == null) {
            DMLog.e(TAG, "initUrl context null");
            return;
        }
        // An empty country from init falls back to the country GRS reports; if that is also empty
        // the method stops before parsing, so no URLs or hosts are set.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = grsManager.getGrsCountryCode();
            if (TextUtils.isEmpty(countryCode)) {
                DMLog.e(TAG, "get country from grs null");
                return;
            }
        }
        CountryParser countryParser = new CountryParser();
        final String json =
            FileReaderUtils.readAssetFile(context, GRS_SDK_GLOBAL_ROUTE_CONFIG);//读取默认url值
        baseUrlInfo = countryParser.parseBasicUrlInfo(countryCode, json);//解析默认url值
        // Hosts are registered from the asset values before the GRS refresh starts, so
        // verification works even if GRS fails or never answers.
        addHostName();
        refreshUrlWithGrs();
    }

    /**
     * Case-insensitive, so "cn" also counts; any other country, including an empty one, gets only
     * the release URLs in the getters below.
     */
    private boolean isChinaVersion() {
        return "CN".equalsIgnoreCase(countryCode);
    }

    private void refreshUrlWithGrs() {
        GrsManager.QueryUrlsCallBack callBack = new GrsManager.QueryUrlsCallBack() {
            @Override
            public void onCallBackFail(int i) {
                DMLog.e(TAG, "onCallBackFail: " + i);
            }

            @Override
            public void onCallBackSuccess(Map<String, String> map) {
                // A failed or empty answer keeps the asset defaults.
                if (map == null || map.isEmpty()) {
                    DMLog.e(TAG, "callback data is empty");
                    return;
                }
                DMLog.i(TAG, "onCallBackSuccess");
                String devCloudBaseurl = map.get("devCloudBaseurl");
                // Only the three release URLs can be overridden; a non-empty, different value is
                // stored and added to the host list while the old value stays there, so asset link
                // URL A replaced by GRS link URL B leaves both A and B accepted.
                if (!TextUtils.isEmpty(devCloudBaseurl) && !devCloudBaseurl.equals(
                    baseUrlInfo.getDevCloudBaseurl())) {
                    baseUrlInfo.setDevCloudBaseurl(devCloudBaseurl);
                    addUrlIfNotNull(baseUrlInfo.getDevCloudBaseurl());
                }
                String devLinkUrl = map.get("devLinkUrl");
                if (!TextUtils.isEmpty(devLinkUrl) && !devLinkUrl.equals(baseUrlInfo.getDevLinkUrl())) {
                    baseUrlInfo.setDevLinkUrl(devLinkUrl);
                    addUrlIfNotNull(baseUrlInfo.getDevLinkUrl());
                }
                String haUrl = map.get("haUrl");
                if (!TextUtils.isEmpty(haUrl) && !haUrl.equals(baseUrlInfo.getHaUrl())) {
                    baseUrlInfo.setHaUrl(haUrl);
                    addUrlIfNotNull(baseUrlInfo.getHaUrl());
                }
            }
        };
        // The query runs on its own thread, so init returns before GRS answers and the getters
        // return the asset values until the callback updates baseUrlInfo.
        Runnable getGrsUrlTask = () -> grsManager.getGrsUrl(
            countryCode, GRS_SERVICE_NAME, GRS_APP_NAME, callBack
        );
        new SafeThread("DmUrlCfg", getGrsUrlTask).start();
    }

    private void setCloudEnvValue(int envValue) {
        DMLog.i(TAG, "setEnvValue:" + envValue);
        // Keeps only the low four bits: 0x13 becomes 3 (CLOUDTEST_ENV) and 0x21 becomes 1
        // (RELEASE_ENV).
        cloudEnvValue = 0xf & envValue;
    }

    private void setCountryCode(String countryCode) {
        DMLog.i(TAG, "setCountryCode:" + countryCode);
        this.countryCode = countryCode;
    }

    public int getCloudEnvValue() {
        return cloudEnvValue;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Outside CN this is always the release HA URL; in CN the test HA URL is used only for
     * CLOUDTEST_ENV and DEV_ENV, so pre-release and local also get the release one.
     */
    public String getDfxUrl() {
        if (baseUrlInfo == null) {
            DMLog.e(TAG, "getDfxUrl base url info null");
            return "";
        }
        if (!isChinaVersion()) {
            return baseUrlInfo.getHaUrl();
        }
        if (cloudEnvValue == CLOUDTEST_ENV || cloudEnvValue == DEV_ENV) {
            return baseUrlInfo.getHaUrlTest();
        }
        return baseUrlInfo.getHaUrl();
    }

    public List<String> getHostNameList() {
        return hostNameList;
    }

    /**
     * Same selection as getDfxUrl, applied to the OTA service URLs.
     */
    public String getHotaUrl() {
        if (baseUrlInfo == null) {
            DMLog.e(TAG, "getDfxUrl base url info null");
            return "";
        }
        if (!isChinaVersion()) {
            return baseUrlInfo.getOtaServiceUrl();
        }
        if (cloudEnvValue == CLOUDTEST_ENV || cloudEnvValue == DEV_ENV) {
            return baseUrlInfo.getOtaServiceUrlTest();
        }
        return baseUrlInfo.getOtaServiceUrl();
    }

    /**
     * In CN each named environment maps to its own cloud base URL, and codes without a case, such
     * as 5, fall to the release URL.
     */
    public String getHttpsUrl() {
        if (baseUrlInfo == null) {
            DMLog.e(TAG, "getHttpsUrl base url info null");
            return "";
        }
        if (!isChinaVersion()) {
            return baseUrlInfo.getDevCloudBaseurl();
        }
        switch (cloudEnvValue) {
            case PRE_RELEASE_ENV:
                return baseUrlInfo.getDevCloudBaseurlPre();
            case CLOUDTEST_ENV:
                return baseUrlInfo.getDevCloudBaseurlTest();
            case DEV_ENV:
                return baseUrlInfo.getDevCloudBaseurlDev();
            case LOCAL_ENV:
                return baseUrlInfo.getDevCloudBaseurlLocal();
            case RELEASE_ENV:
            default:
                return baseUrlInfo.getDevCloudBaseurl();
        }
    }

    /**
     * Has no LOCAL_ENV case, so code 6 returns the release link URL; outside CN the release link
     * URL is always returned.
     */
    public String getMqttUrl() {
        if (baseUrlInfo == null) {
            DMLog.e(TAG, "getMqttUrl base url info null");
            return "";
        }
        if (!isChinaVersion()) {
            return baseUrlInfo.getDevLinkUrl();
        }
        switch (cloudEnvValue) {
            case PRE_RELEASE_ENV:
                return baseUrlInfo.getDevLinkUrlPre();
            case CLOUDTEST_ENV:
                return baseUrlInfo.getDevLinkUrlTest();
            case DEV_ENV:
                return baseUrlInfo.getDevLinkUrlDev();
            case RELEASE_ENV:
            default:
                return baseUrlInfo.getDevLinkUrl();
        }
    }

    /**
     * grsManager must be initialised before initUrl, which may ask it for the country and then
     * starts the GRS query. A null context returns early and leaves all earlier state as it was.
     */
    public void init(Context context, int envValue, String countryCode) {
        if (context == null) {
            DMLog.e(TAG, "context null");
            return;
        }
        this.context = context;
        grsManager.init(context);
        setCloudEnvValue(envValue);
        setCountryCode(countryCode);
        initUrl();
    }

    /**
     * Exact, case-sensitive match against the registered URL strings, so the caller must pass a
     * value in the same form as stored.
     */
    public boolean verifyHostNameValid(String hostname) {
        if (hostNameList == null) {
            DMLog.e(TAG, "hostNameList is null when verify hostname");
            return false;
        }
        return hostNameList.contains(hostname);
    }
}
