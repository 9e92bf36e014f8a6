/*
 * Singleton that resolves the IM server URLs and the log URL and keeps them in one shared
 * BaseUrlInfo. init reads stored values from SharedPreferences and falls back to a bundled JSON
 * config through GrsManager when any of them is empty. It then starts a background thread that
 * asks GrsManager for remote values. Remote results go through setUrlsByGrs, which updates and
 * persists only changed, non-empty entries via updateSharedPreferenceUrl. getServerUrl and
 * getLogServerEnv choose by the 0xF0 bits of an env int.
 */
package com.hihonor.immanager.url;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.IQueryUrlsCallBack;
import com.hihonor.immanager.utils.IMLog;
import com.hihonor.immanager.utils.PrivacyPrintUtils;
import com.hihonor.immanager.utils.SharedPreferenceUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {
    /**
     * Cloud environment codes sit in the 0xF0 bits of env; getServerUrl compares env & 240 with
     * this value and with the literals 16 (RELEASE_CLOUD_ENV) and 0 (TEST_CLOUD_ENV).
     */
    private static final int BETA_CLOUD_ENV = 0x20;
    /**
     * These four key names serve unchanged as SharedPreferences keys, as bundled JSON keys and as
     * keys of the remote result map, so all three sources must spell them the same.
     */
    private static final String IM_MANAGER_BETA_URL = "imManagerBetaUrl";
    private static final String IM_MANAGER_LOG_URL = "imManagerLogUrl";
    private static final String IM_MANAGER_RELEASE_URL = "imManagerReleaseUrl";
    private static final String IM_MANAGER_TEST_URL = "imManagerTestUrl";
    /**
     * Name of the SharedPreferences file opened in init.
     */
    private static final String IM_MANAGER_URL_CFG = "imManagerUrlConfig";
    private static final String GRS_SERVICE_NAME = "com.hihonor.immanager";
    private static final String GRS_APP_NAME = "immanager";
    /**
     * Bundled config file read through GrsManager.getLocalUrlConfig when any stored URL is empty.
     */
    private static final String IM_MANAGER_GRS_CONFIG = "grs_sdk_global_route_config_immanager.json";
    private static final int RELEASE_CLOUD_ENV = 0x10;
    private static final String TAG = "ConfigManager";
    private static final int TEST_CLOUD_ENV = 0;
    /**
     * Fixed at CN because nothing in this class reassigns it; both the bundled and the remote
     * lookups receive it.
     */
    private String countryCode = "CN";
    /**
     * Created once in the constructor and never replaced here; volatile so that threads reading
     * the reference see the same holder.
     */
    private volatile BaseUrlInfo mBaseUrlInfo;
    /**
     * Null until init runs with a non-null context; updateSharedPreferenceUrl dereferences it, so
     * init must come before any call that persists.
     */
    private SharedPreferenceUtils sp;

    /**
     * Holder idiom: the instance is created on the first getInstance call, made thread-safe by
     * class initialization.
     */
    public static final class SingleTonHolder {
        private static final ConfigManager mConfigManager = new ConfigManager();

        private SingleTonHolder() {
        }
    }

    /**
     * Selects which BaseUrlInfo field updateSharedPreferenceUrl writes; it is separate from the
     * int env codes.
     */
    public enum EnvType {
        TEST_ENV,
        RELEASE_ENV,
        BETA_ENV,
        LOG_ENV
    }

    /**
     * Each call starts a new thread. It is only called at the end of init, after sp exists, so the
     * callback can persist what it receives.
     */
    private void asyncInitUrl() {
        IMLog.i(TAG, "asyncInitUrl enter");
        new Thread(new RefreshUrlTask()).start();
    }

    @NBSInstrumented
    public class RefreshUrlTask implements Runnable {
        /**
         * Created per task in the constructor; transient keeps it out of serialization.
         */
        public transient NBSRunnableInspect nbsHandler;

        private RefreshUrlTask() {
            nbsHandler = new NBSRunnableInspect();
        }

        @Override // java.lang.Runnable
        public void run() {
            // Instrumentation hooks bracket the body of run.
            NBSRunnableInstrumentation.preRunMethod(this);
            // These literals equal GRS_SERVICE_NAME and GRS_APP_NAME, so changing the constants
            // alone does not change this call.
            GrsManager.getInstance().getGrsUrl(countryCode, "com.hihonor.immanager", "immanager", new IQueryUrlsCallBack() {
                @Override // com.hihonor.framework.network.grs.IQueryUrlsCallBack
                public void onCallBackFail(int i) {
                    // A failed lookup only logs its code; the URLs loaded in init stay in use.
                    IMLog.e(ConfigManager.TAG, "onCallBackFail:" + i);
                }

                @Override // com.hihonor.framework.network.grs.IQueryUrlsCallBack
                public void onCallBackSuccess(Map<String, String> map) {
                    // A null or empty result leaves every current URL unchanged.
                    if (map == null || map.isEmpty()) {
                        IMLog.e(ConfigManager.TAG, "callback map is empty");
                        return;
                    }
                    IMLog.i(ConfigManager.TAG, "onCallBackSuccess, map size:" + map.size());
                    setUrlsByGrs(map);
                }
            });
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    public static final ConfigManager getInstance() {
        return SingleTonHolder.mConfigManager;
    }

    private ConfigManager() {
        this.mBaseUrlInfo = new BaseUrlInfo();
    }

    /**
     * For each of the four keys, the remote value replaces the local one and is persisted only if
     * it is non-empty and different. For example, remote release "b" over local "a" is written,
     * while an equal or empty value is skipped. Keys absent from the map keep their current value.
     */
    private void setUrlsByGrs(Map<String, String> map) {
        if (this.mBaseUrlInfo == null) {
            IMLog.e(TAG, "setUrlsByGrs base url info null");
            return;
        }
        String testUrl = map.get(IM_MANAGER_TEST_URL);
        if (!TextUtils.isEmpty(testUrl)
                && !testUrl.equals(this.mBaseUrlInfo.getImManagerTestUrl())) {
            IMLog.i(TAG, "cloud and local test url is different, then update");
            this.mBaseUrlInfo.setImManagerTestUrl(testUrl);
            updateSharedPreferenceUrl(this.mBaseUrlInfo, EnvType.TEST_ENV);
        }
        String releaseUrl = map.get(IM_MANAGER_RELEASE_URL);
        if (!TextUtils.isEmpty(releaseUrl)
                && !releaseUrl.equals(this.mBaseUrlInfo.getImManagerReleaseUrl())) {
            IMLog.i(TAG, "cloud and local release url is different, then update");
            this.mBaseUrlInfo.setImManagerReleaseUrl(releaseUrl);
            updateSharedPreferenceUrl(this.mBaseUrlInfo, EnvType.RELEASE_ENV);
        }
        String betaUrl = map.get(IM_MANAGER_BETA_URL);
        if (!TextUtils.isEmpty(betaUrl)
                && !betaUrl.equals(this.mBaseUrlInfo.getImManagerBetaUrl())) {
            IMLog.i(TAG, "cloud and local beta url is different, then update");
            this.mBaseUrlInfo.setImManagerBetaUrl(betaUrl);
            updateSharedPreferenceUrl(this.mBaseUrlInfo, EnvType.BETA_ENV);
        }
        String logUrl = map.get(IM_MANAGER_LOG_URL);
        if (!TextUtils.isEmpty(logUrl)
                && !logUrl.equals(this.mBaseUrlInfo.getImManagerLogUrl())) {
            IMLog.i(TAG, "cloud and local log url is different, then update");
            this.mBaseUrlInfo.setImManagerLogUrl(logUrl);
            updateSharedPreferenceUrl(this.mBaseUrlInfo, EnvType.LOG_ENV);
        }
    }

    /**
     * Writes only the field that envType selects, under its matching key; an empty field logs an
     * error and nothing is written.
     */
    private void updateSharedPreferenceUrl(BaseUrlInfo baseUrlInfo, EnvType envType) {
        if (baseUrlInfo == null) {
            IMLog.e(TAG, "mBaseUrlInfo is null");
            return;
        }
        IMLog.i(TAG, "updateSp type:" + envType);
        if (envType == EnvType.TEST_ENV) {
            String imManagerTestUrl = baseUrlInfo.getImManagerTestUrl();
            if (TextUtils.isEmpty(imManagerTestUrl)) {
                IMLog.e(TAG, "imManagerTestUrl is empty");
                return;
            } else {
                this.sp.putString(IM_MANAGER_TEST_URL, imManagerTestUrl);
                return;
            }
        }
        if (envType == EnvType.RELEASE_ENV) {
            String imManagerReleaseUrl = baseUrlInfo.getImManagerReleaseUrl();
            if (TextUtils.isEmpty(imManagerReleaseUrl)) {
                IMLog.e(TAG, IM_MANAGER_RELEASE_URL + " is empty");
                return;
            } else {
                this.sp.putString(IM_MANAGER_RELEASE_URL, imManagerReleaseUrl);
                return;
            }
        }
        if (envType == EnvType.BETA_ENV) {
            String imManagerBetaUrl = baseUrlInfo.getImManagerBetaUrl();
            if (TextUtils.isEmpty(imManagerBetaUrl)) {
                IMLog.e(TAG, "imManagerBetaUrl is empty");
                return;
            } else {
                this.sp.putString(IM_MANAGER_BETA_URL, imManagerBetaUrl);
                return;
            }
        }
        if (envType == EnvType.LOG_ENV) {
            String imManagerLogUrl = baseUrlInfo.getImManagerLogUrl();
            if (TextUtils.isEmpty(imManagerLogUrl)) {
                IMLog.e(TAG, "imManagerLogUrl is empty");
                return;
            } else {
                this.sp.putString(IM_MANAGER_LOG_URL, imManagerLogUrl);
                return;
            }
        }
        // Reached only when envType is null, since each of the four enum values returns above.
        IMLog.e(TAG, "invalid envType");
    }

    /**
     * Returns null if no log URL was ever set, because the holder's field starts null; the empty
     * string covers only a null holder.
     */
    public String getLogUrl() {
        String imManagerLogUrl;
        BaseUrlInfo baseUrlInfo = this.mBaseUrlInfo;
        if (baseUrlInfo != null) {
            imManagerLogUrl = baseUrlInfo.getImManagerLogUrl();
        } else {
            IMLog.e(TAG, "getLogUrl mBaseUrlInfo is null");
            imManagerLogUrl = "";
        }
        // The URL is logged only after PrivacyPrintUtils.getPriPrint processes it, never raw.
        IMLog.i(TAG, "logUrl:" + PrivacyPrintUtils.getPriPrint(imManagerLogUrl, 10));
        return imManagerLogUrl;
    }

    /**
     * Returns 0 when env & 0xF0 is 0x10 and 1 for any other value. For example, env 0x13 gives 0,
     * while env 0x21 or 0x00 gives 1.
     */
    public int getLogServerEnv(int env) {
        if ((env & 240) == 16) {
            return 0;
        }
        return 1;
    }

    /**
     * Masks env with 0xF0, so the low four bits never matter: 0x10 selects the release URL, 0x00
     * the test URL and 0x20 the beta URL. Any other value, such as 0x30, logs an error and returns
     * an empty string. For example, env 0x12 masks to 0x10 and yields the release URL, which may
     * be null if never set.
     */
    public String getServerUrl(int env) {
        String imManagerTestUrl;
        IMLog.i(TAG, "getServerUrl enter, env:" + env);
        int cloudEnv = env & 240;
        if (cloudEnv == 16) {
            BaseUrlInfo baseUrlInfo = this.mBaseUrlInfo;
            if (baseUrlInfo != null) {
                imManagerTestUrl = baseUrlInfo.getImManagerReleaseUrl();
            } else {
                IMLog.e(TAG, "getServerUrl mBaseUrlInfo release is null");
                imManagerTestUrl = "";
            }
        } else if (cloudEnv == 0) {
            BaseUrlInfo baseUrlInfo = this.mBaseUrlInfo;
            if (baseUrlInfo != null) {
                imManagerTestUrl = baseUrlInfo.getImManagerTestUrl();
            } else {
                IMLog.e(TAG, "getServerUrl mBaseUrlInfo test is null");
                imManagerTestUrl = "";
            }
        } else if (cloudEnv == BETA_CLOUD_ENV) {
            BaseUrlInfo baseUrlInfo = this.mBaseUrlInfo;
            if (baseUrlInfo != null) {
                imManagerTestUrl = baseUrlInfo.getImManagerBetaUrl();
            } else {
                IMLog.e(TAG, "getServerUrl mBaseUrlInfo beta is null");
                imManagerTestUrl = "";
            }
        } else {
            IMLog.e(TAG, "getServerUrl invalid env");
            imManagerTestUrl = "";
        }
        IMLog.i(TAG, "getServerUrl serverUrl:" + PrivacyPrintUtils.getPriPrint(imManagerTestUrl, 15));
        return imManagerTestUrl;
    }

    /**
     * Order matters: sp is created before anything persists, stored values are read first, the
     * bundled JSON fills in when any is empty, and the remote refresh starts last so it compares
     * against what was loaded.
     */
    public void init(Context context) {
        if (context == null) {
            IMLog.e(TAG, "context null");
            return;
        }
        this.sp = new SharedPreferenceUtils(context, IM_MANAGER_URL_CFG);
        GrsManager.getInstance().init(context);
        String testUrl = this.sp.getString(IM_MANAGER_TEST_URL, "");
        String releaseUrl = this.sp.getString(IM_MANAGER_RELEASE_URL, "");
        String betaUrl = this.sp.getString(IM_MANAGER_BETA_URL, "");
        String logUrl = this.sp.getString(IM_MANAGER_LOG_URL, "");
        if (!TextUtils.isEmpty(testUrl)) {
            this.mBaseUrlInfo.setImManagerTestUrl(testUrl);
        } else {
            IMLog.w(TAG, "imManagerTestUrlTemp is empty");
        }
        if (!TextUtils.isEmpty(releaseUrl)) {
            this.mBaseUrlInfo.setImManagerReleaseUrl(releaseUrl);
        } else {
            IMLog.w(TAG, "imManagerReleaseUrlTemp is empty");
        }
        if (!TextUtils.isEmpty(betaUrl)) {
            this.mBaseUrlInfo.setImManagerBetaUrl(betaUrl);
        } else {
            IMLog.w(TAG, "imManagerBetaUrlTemp is empty");
        }
        if (!TextUtils.isEmpty(logUrl)) {
            this.mBaseUrlInfo.setImManagerLogUrl(logUrl);
        } else {
            IMLog.w(TAG, "imManagerLogUrlTemp is empty");
        }
        // If even one stored URL is empty, every non-empty bundled value is applied and persisted,
        // overwriting stored ones too. For example, with only the log URL missing, all four come
        // from the bundled file.
        if (TextUtils.isEmpty(testUrl)
                || TextUtils.isEmpty(releaseUrl)
                || TextUtils.isEmpty(betaUrl)
                || TextUtils.isEmpty(logUrl)) {
            String localUrlConfig =
                    GrsManager.getInstance()
                            .getLocalUrlConfig(
                                    context,
                                    IM_MANAGER_GRS_CONFIG,
                                    "com.hihonor.immanager",
                                    this.countryCode);
            try {
                // getString throws when a key is absent, so one missing key skips all four bundled
                // values; a malformed config also lands in the catch and keeps whatever was loaded
                // from preferences.
                JSONObject jsonObject = new JSONObject(localUrlConfig);
                String localTestUrl = jsonObject.getString(IM_MANAGER_TEST_URL);
                String localReleaseUrl = jsonObject.getString(IM_MANAGER_RELEASE_URL);
                String localBetaUrl = jsonObject.getString(IM_MANAGER_BETA_URL);
                String localLogUrl = jsonObject.getString(IM_MANAGER_LOG_URL);
                if (!TextUtils.isEmpty(localTestUrl)) {
                    this.mBaseUrlInfo.setImManagerTestUrl(localTestUrl);
                    updateSharedPreferenceUrl(this.mBaseUrlInfo, EnvType.TEST_ENV);
                }
                if (!TextUtils.isEmpty(localReleaseUrl)) {
                    this.mBaseUrlInfo.setImManagerReleaseUrl(localReleaseUrl);
                    updateSharedPreferenceUrl(this.mBaseUrlInfo, EnvType.RELEASE_ENV);
                }
                if (!TextUtils.isEmpty(localBetaUrl)) {
                    this.mBaseUrlInfo.setImManagerBetaUrl(localBetaUrl);
                    updateSharedPreferenceUrl(this.mBaseUrlInfo, EnvType.BETA_ENV);
                }
                if (!TextUtils.isEmpty(localLogUrl)) {
                    this.mBaseUrlInfo.setImManagerLogUrl(localLogUrl);
                    updateSharedPreferenceUrl(this.mBaseUrlInfo, EnvType.LOG_ENV);
                }
            } catch (Exception e) {
                IMLog.e(TAG, "read object from json catch exception:" + e.getMessage());
            }
        }
        // Runs even when all four URLs were found locally, so remote values can still replace
        // them.
        asyncInitUrl();
    }
}
