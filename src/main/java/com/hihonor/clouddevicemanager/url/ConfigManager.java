/*
 * Chooses service addresses by country and environment, and checks calling packages against an
 * asset whitelist of package signatures. init must run first: it sets up HttpsConfig and the
 * GrsManager context, loads the whitelist, and stores the environment and country (also in
 * ResourceEnvConfig). initUrl then parses the local config into baseUrlInfo and starts a thread
 * that asks GRS for newer commercial addresses. The URL getters switch on envValue 1 to 4 only for
 * country "CN"; other countries get the commercial field. Until init succeeds, every URL getter
 * returns "".
 */
package com.hihonor.clouddevicemanager.url;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.clouddevicemanager.https.HttpsConfig;
import com.hihonor.clouddevicemanager.utils.CommonUtils;
import com.hihonor.clouddevicemanager.utils.JsonUtils;
import com.hihonor.framework.network.grs.IQueryUrlsCallBack;
import com.hihonor.hwddmp.resourceenv.ResourceEnvConfig;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    private static final String TAG = "ConfigManager";

    /**
     * An inner class, so run() reads and writes the enclosing singleton's baseUrlInfo and
     * httpsConfig; the NBS pre/suf calls bracket run() for instrumentation.
     */
    @NBSInstrumented
    public class RefreshUrlTask implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private RefreshUrlTask() {
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // The query is asynchronous, so run() returns, and sufRunMethod fires, before either
            // callback runs; the country passed is whatever countryCode holds when the thread
            // starts.
            GrsManager.getInstance()
                .queryUrls(getCountryCode(), "com.hihonor.magichome", "magichome", new IQueryUrlsCallBack() {
                    @Override
                    public void onCallBackFail(int errorCode) {
                        // On failure the addresses parsed from the local config stay in use.
                        LogUtil.e(TAG, "onCallBackFail:" + errorCode);
                    }

                    @Override
                    public void onCallBackSuccess(Map<String, String> map) {
                        if ((map == null) || map.isEmpty()) {
                            LogUtil.e(TAG, "callback map is empty");
                            return;
                        }

                        LogUtil.i(TAG, "onCallBackSuccess");
                        String devCloudBaseurlCb = map.get("devCloudBaseurl");
                        // Only a non-empty, changed address is applied, so httpsConfig.init() runs
                        // only when the HTTPS base really changes. Pre, test and dev fields are
                        // never refreshed.
                        if (!TextUtils.isEmpty(devCloudBaseurlCb)
                            && !devCloudBaseurlCb.equals(baseUrlInfo.getDevCloudBaseurl())) {
                            baseUrlInfo.setDevCloudBaseurl(devCloudBaseurlCb);
                            httpsConfig.init();
                        }

                        String mqttUrlCb = map.get("mqttUrl");
                        if (!TextUtils.isEmpty(mqttUrlCb) && !mqttUrlCb.equals(baseUrlInfo.getMqttUrl())) {
                            baseUrlInfo.setMqttUrl(mqttUrlCb);
                        }

                        String haUrlCb = map.get("haUrl");
                        if (!TextUtils.isEmpty(haUrlCb) && !haUrlCb.equals(baseUrlInfo.getHaUrl())) {
                            baseUrlInfo.setHaUrl(haUrlCb);
                        }

                        String pluginLibsBaseUrl = map.get("pluginLibsBaseUrl");
                        if (!TextUtils.isEmpty(pluginLibsBaseUrl)) {
                            baseUrlInfo.setPluginPlatformUrl(pluginLibsBaseUrl);
                        }
                    }
                });
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Null until initUrl parses the local config; every URL getter returns "" while it is null.
     */
    public BaseUrlInfo baseUrlInfo;

    /**
     * Maps package name to expected signature. A repeated package name keeps its last signature.
     * initWhitelist adds entries and never clears the map.
     */
    public HashMap<String, String> whitelist = new HashMap<>();

    public HttpsConfig httpsConfig;

    public String countryCode = "";
    /**
     * Allowed range 1 to 4, set through setEnvValue. By the fields each case selects, 1 is
     * commercial, 2 internal test, 3 test or UAT and 4 development.
     */
    public int envValue = 1;

    private ConfigManager() {
    }

    /**
     * The instance is built when the holder class is first initialized, which the JVM does once
     * and thread-safely.
     */
    public static final class SingleTonHolder {
        public static final ConfigManager instance = new ConfigManager();

        public static ConfigManager getInstance() {
            return instance;
        }
    }

    public static final ConfigManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Example: CN with envValue 3 returns haUrlTest; "US" with any envValue returns haUrl.
     */
    public String getDfxUrl() {
        LogUtil.i(TAG, "getDfxUrl prop value:" + envValue + ", countryCode:" + countryCode);
        if (baseUrlInfo == null) {
            LogUtil.e(TAG, "getDfxUrl base url info null");
            return "";
        }

        if (isCountryCn()) {
            // 商用/商用白
            if (envValue == 1) {
                return baseUrlInfo.getHaUrl();
            }

            return baseUrlInfo.getHaUrlTest();
        }

        // 出海使用haurl
        return baseUrlInfo.getHaUrl();
    }

    public int getEnvValue() {
        LogUtil.i(TAG, "getEnvValue:" + envValue);
        return envValue;
    }

    public String getHost(String urlPara) {
        if (TextUtils.isEmpty(urlPara)) {
            LogUtil.e(TAG, "getHost url null");
            return "";
        }

        Uri uri = Uri.parse(urlPara);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            LogUtil.e(TAG, "getHost host null");
            return "";
        }

        return host;
    }

    /**
     * The default case is reached only if envValue was assigned outside 1 to 4 directly, because
     * setEnvValue rejects such values.
     */
    public String getHttpsUrl() {
        LogUtil.i(TAG, "getHttpsUrl prop value:" + envValue + ", countryCode:" + countryCode);
        if (baseUrlInfo == null) {
            LogUtil.e(TAG, "getHttpsUrl base url info null");
            return "";
        }

        if (isCountryCn()) {
            switch (envValue) {
                case 1: {
                    return baseUrlInfo.getDevCloudBaseurl();
                }
                case 2: {
                    return baseUrlInfo.getDevCloudBaseurlPre();
                }
                case 3: {
                    return baseUrlInfo.getDevCloudBaseurlTest();
                }
                case 4: {
                    return baseUrlInfo.getDevCloudBaseurlDev();
                }
                default: {
                    LogUtil.e(TAG, "getHttpsUrl invalid env:" + envValue);
                    return "";
                }
            }
        } else {
            return baseUrlInfo.getDevCloudBaseurl();
        }
    }

    /**
     * 获取mqtt地址
     */
    public String getMqttUrl() {
        LogUtil.i(TAG, "getMqttUrl prop value:" + envValue + ", countryCode:" + countryCode);
        if (baseUrlInfo == null) {
            LogUtil.e(TAG, "getMqttUrl base url info null");
            return "";
        }

        if (isCountryCn()) {
            switch (envValue) {
                case 1: {
                    return baseUrlInfo.getMqttUrl();
                }
                case 2: {
                    return baseUrlInfo.getMqttUrlPre();
                }
                case 3: {
                    return baseUrlInfo.getMqttUrlTest();
                }
                case 4: {
                    return baseUrlInfo.getMqttUrlDev();
                }
                default: {
                    LogUtil.e(TAG, "getMqttUrl invalid env:" + envValue);
                    return "";
                }
            }
        } else {
            return baseUrlInfo.getMqttUrl();
        }
    }

    /**
     * OTA has only two addresses, so envValues 1 and 2 share one and 3 and 4 share the other.
     */
    public String getOtaHttpsUrl() {
        LogUtil.i(TAG, "getOtaHttpsUrl prop value:" + envValue + ", countryCode:" + countryCode);
        if (baseUrlInfo == null) {
            LogUtil.e(TAG, "getOtaHttpsUrl base url info null");
            return "";
        }

        if (isCountryCn()) {
            switch (envValue) {
                case 1:
                case 2: {
                    return baseUrlInfo.getOtaHttpsUrl();
                }
                case 3:
                case 4: {
                    return baseUrlInfo.getOtaHttpsUrlTest();
                }
                default: {
                    LogUtil.e(TAG, "getOtaHttpsUrl invalid env:" + envValue);
                    return "";
                }
            }
        } else {
            return baseUrlInfo.getOtaHttpsUrl();
        }
    }

    public String getPluginPlatformUrl() {
        LogUtil.i(TAG, "getPluginPlatformUrl prop value:" + envValue + ", countryCode:" + countryCode);
        if (baseUrlInfo == null) {
            LogUtil.e(TAG, "getPluginPlatformUrl base url info null");
            return "";
        }

        if (isCountryCn()) {
            switch (envValue) {
                case 1: {
                    return baseUrlInfo.getPluginPlatformUrl();
                }
                case 2: {
                    return baseUrlInfo.getPluginPlatformUrlPre();
                }
                case 3: {
                    return baseUrlInfo.getPluginPlatformUrlUat();
                }
                case 4: {
                    return baseUrlInfo.getPluginPlatformUrlDev();
                }
                default: {
                    LogUtil.e(TAG, "getHttpsUrl invalid env:" + envValue);
                    return "";
                }
            }
        } else {
            return baseUrlInfo.getPluginPlatformUrl();
        }
    }

    /**
     * Returns -1 both for empty input and for a URL with no explicit port, so callers must supply
     * the scheme's default port themselves.
     */
    public int getPort(String urlPara) {
        if (TextUtils.isEmpty(urlPara)) {
            LogUtil.e(TAG, "getPort url null");
            return -1;
        }

        Uri uri = Uri.parse(urlPara);
        int port = uri.getPort();
        if (port == -1) {
            LogUtil.w(TAG, "getPort port invalid");
        }

        return port;
    }

    /**
     * 初始化配置信息
     *
     * @param context       Android系统上下文环境
     * @param valueInner    环境信息
     * @param countryCode   国家信息
     * @param channel       渠道信息
     * @param loadStrategy  资源加载策略
     */
    public void init(Context context, int valueInner, String countryCode, int channel, int loadStrategy) {
        if (context == null) {
            LogUtil.e(TAG, "context null");
            return;
        }

        // GrsManager needs its context before initUrl, because getCountryCode and
        // getLocalUrlConfig both read it.
        httpsConfig = HttpsConfig.getInstance(context);
        GrsManager.getInstance().initContext(context);

        initWhitelist(context);

        // An invalid valueInner leaves envValue unchanged, yet ResourceEnvConfig still receives
        // the raw value.
        setEnvValue(valueInner);
        ResourceEnvConfig resourceEnvConfig = ResourceEnvConfig.getInstance();
        resourceEnvConfig.setLoadStrategy(loadStrategy);
        resourceEnvConfig.setCloudEnvValue(valueInner);
        resourceEnvConfig.setAppChannel(channel);
        resourceEnvConfig.setCountryCode(countryCode);
        // An empty countryCode is ignored here, so initUrl falls back to the GRS country.
        setCountryCode(countryCode);

        initUrl(context);
    }

    public final void initUrl(Context context) {
        LogUtil.i(TAG, "initUrl envValue:" + envValue + ", countryCode:" + countryCode);
        if (context == null) {
            LogUtil.e(TAG, "initUrl context null");
            return;
        }

        // 获取一次countryCode
        if (TextUtils.isEmpty(countryCode)) {
            // If GRS also yields no country, initUrl returns before parsing, so baseUrlInfo stays
            // as it was (null on first run) and no refresh starts.
            countryCode = GrsManager.getInstance().getCountryCode();
            if (TextUtils.isEmpty(countryCode)) {
                LogUtil.e(TAG, "get country from grs null");
                return;
            }
        }

        String configContent = GrsManager.getInstance()
            .getLocalUrlConfig("magiclink_grs_config.json", "com.hihonor.magichome", countryCode);
        baseUrlInfo = JsonUtils.jsonToObject(configContent, BaseUrlInfo.class);

        // 发起刷新链接请求
        Thread refreshUrlTask = new Thread(new RefreshUrlTask());
        refreshUrlTask.start();
    }

    /**
     * Expects {"whitelist":[{"packageName":...,"signature":...}]}; a missing field is stored as
     * "". On a JSONException, entries added before the failing item are kept.
     */
    public final void initWhitelist(Context context) {
        if (context == null) {
            LogUtil.e(TAG, "initWhitelist context null");
            return;
        }

        String fileContent = CommonUtils.readAssetFile(context, "com_hihonor_clouddevicemanager_whitelist.json");
        if (TextUtils.isEmpty(fileContent)) {
            LogUtil.e(TAG, "initWhitelist File null");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(fileContent);
            JSONArray jsonArray = jsonObject.getJSONArray("whitelist");
            if (jsonArray.length() == 0) {
                LogUtil.e(TAG, "initWhitelist null");
                return;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = (JSONObject) jsonArray.get(i);
                if (item != null) {
                    whitelist.put(item.optString("packageName", ""), item.optString("signature", ""));
                }
            }
        } catch (JSONException ex) {
            LogUtil.e(TAG, "get uri from json failed with json exception: " + ex.getLocalizedMessage());
        }
    }

    /**
     * The match ignores case, so "cn" also counts as CN.
     */
    public final boolean isCountryCn() {
        return "CN".equalsIgnoreCase(countryCode);
    }

    /**
     * Passes only if the uid's package is listed, has a non-empty stored signature, and that
     * signature equals the installed one, ignoring case.
     */
    public boolean isPackageInWhiteList(Context context, int uid) {
        if (context == null) {
            LogUtil.e(TAG, "isPackageInWhiteList context null");
            return false;
        }

        String packageVal = context.getPackageManager().getNameForUid(uid);
        if (!whitelist.containsKey(packageVal)) {
            LogUtil.e(TAG, "isPackageInWhiteList not contains " + packageVal);
            return false;
        }

        String sign = whitelist.get(packageVal);
        if (TextUtils.isEmpty(sign)) {
            LogUtil.e(TAG, "isPackageInWhiteList sign null");
            return false;
        }

        String signRealVal = SystemUtils.getPackageSignature(context, packageVal);
        if (sign.equalsIgnoreCase(signRealVal)) {
            LogUtil.i(TAG, packageVal + " sign check ok");
            return true;
        }

        return false;
    }

    /**
     * An empty value keeps the previous country.
     */
    public final void setCountryCode(String countryCodePara) {
        LogUtil.i(TAG, "setCountryCode:" + countryCodePara);
        if (TextUtils.isEmpty(countryCodePara)) {
            LogUtil.e(TAG, "setCountryCode null");
            return;
        }

        countryCode = countryCodePara;
    }

    /**
     * Values outside 1 to 4 are logged and ignored, keeping the previous envValue.
     */
    public final void setEnvValue(int valueInner) {
        LogUtil.i(TAG, "setEnvValue:" + valueInner + ", TEST_VALUE:1");
        if ((valueInner != 1)
            && (valueInner != 2)
            && (valueInner != 3)
            && (valueInner != 4)) {
            LogUtil.e(TAG, "setEnvValue invalid:" + valueInner);
            return;
        }

        envValue = valueInner;
    }
}
