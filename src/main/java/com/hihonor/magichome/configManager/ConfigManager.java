/*
 * Holds the app-wide configuration in one process-wide instance. init resets the url and service
 * defaults, reads base_service_config.json from assets to pick the prod or test service info and
 * the account urls, and caches the user data config. It then resolves region-specific service
 * addresses through GrsConfigManager and rebuilds BaseUrlInfo from them, with an optional preset
 * override for the plugin market urls. Other components read urls, service info and decrypted keys
 * back through getters, and getKey needs a map from setKeyInfo first. Feature switches are parsed
 * from a preference JSON string on each call, while the screenshot-feedback and report-log
 * switches arrive asynchronously from the cloud control SDK.
 */
package com.hihonor.magichome.configManager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.reportlogs.ReportLogSdkService;
import com.hihonor.magichome.ble_config.BleConfigManager;
import com.hihonor.magichome.ble_config.bean.InitParams;
import com.hihonor.magichome.cipher.CipherManager;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.ble.BleConfigSyncer;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.grs.bean.AppName;
import com.hihonor.magichome.grs.bean.VersionType;
import com.hihonor.magichome.grs.processor.PreSetSourceProcessor;
import com.hihonor.magichome.grs.utils.CountryUtil;
import com.hihonor.magichome.grs.utils.GrsConfigUtil;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pluginmanager.constant.NativePluginConstant;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.RestAPIConfiguration;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.PermissionUtils;
import com.hihonor.magichome.utils.ScreenshotFeedbackUtils;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configuration manager.<br>
 */
@Keep
public class ConfigManager {
    /**
     * Ble Product Path
     */
    public static final String BLE_PRODUCT_PATH = "/ble_product/";

    /**
     * Magic Link Product Path
     */
    public static final String MAGIC_LINK_PRODUCT_PATH = "/magic_link_product/";
    /**
     * Key of faq cipher app secret.
     */
    public static final String FAQ_LOG_APPSECRET = "FAQ_LOG_SERVER_SECRET_KEY";

    /**
     * Key of magic home client secret.
     */
    public static final String MAGIC_HOME_CLIENT_SECRET = "MAGIC_HOME_CLIENT_SECRET";

    /**
     * Key of Enter Honor Account Center Pub Key
     */
    public static final String ENTER_HONOR_ACCOUNT_CENTER_PUB_KEY = "ENTER_HONOR_ACCOUNT_CENTER_PUB_KEY";

    /**
     * OPPO PUSH APPKEY
     */
    public static final String OPPO_PUSH_APPKEY = "OPPO_PUSH_APPKEY";

    /**
     * OPPO PUSH APPSECRET
     */
    public static final String OPPO_PUSH_APPSECRET = "OPPO_PUSH_APPSECRET";

    /**
     * XIAOMI PUSH APPKEY
     */
    public static final String XIAOMI_PUSH_APPKEY = "XIAOMI_PUSH_APPKEY";

    /**
     * Fallback country code used when the current country is empty, both for the GRS address
     * lookup and the BLE init params, and the fixed country used to pick an address out of the
     * preset plugin market config.
     */
    private static final String GRS_SER_COUNTRY = "CN";

    private static final String TAG = ConfigManager.class.getSimpleName();
    /**
     * Application context.
     */
    private Context mContext = null;
    /**
     * User data config.
     */
    private String mUserData = null;
    /**
     * Key-value map of cipher text.
     */
    private Map<String, String> mAppKeyMap;

    /**
     * Url config.
     */
    private BaseUrlInfo mBaseUrlInfo;

    /**
     * Service config.
     */
    private BaseServiceInfo mBaseServiceInfo;
    /**
     * Syncer of ble product config.
     */
    private BleConfigSyncer mBleConfigSyncer;

    /**
     * Filled from the top-level account_url key by loadServiceConfig; it keeps its previous value
     * (initially empty) when the asset is empty or parsing throws before this key is read.
     */
    private String mAccountUrl = "";
    /**
     * Filled from account_login_url by loadServiceConfig under the same rules as mAccountUrl.
     */
    private String mAccountLoginUrl = "";
    private boolean screenshotFeedbackIsOpen = false;

    /**
     * Guards initAccountSupportBaseUrls. It is set before the urls are handed over and is never
     * reset here, so the url set is registered at most once per process, even if that registration
     * fails.
     */
    private boolean hasInitAccountUrls;

    /**
     * Private so the only instance is the one created by SingleTonHolder.
     */
    private ConfigManager() {
        // do nothing
    }

    /**
     * Holder idiom: INSTANCE is built when the JVM first initializes this nested class, on first
     * access, and class initialization makes that creation thread-safe without locks.
     */
    public static final class SingleTonHolder {
        public static final ConfigManager INSTANCE = new ConfigManager();

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Get configuration manager.<br>
     *
     * @return the single instance
     */
    public static final ConfigManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * Create url config.<br>
     */
    private void createDefaultBaseUrlInfo() {
        // Every endpoint starts as the bare scheme, so getters return a non-null string before
        // initGrsManager replaces the whole object with one built from the resolved GRS address.
        mBaseUrlInfo = new BaseUrlInfo();
        mBaseUrlInfo.setDevCloudBaseurl("https://");
        mBaseUrlInfo.setSceneCloudBaserl("https://");
        mBaseUrlInfo.setDiscoverCloudBaseUrl("https://");
        mBaseUrlInfo.setDiscoverMallBaseUrl("https://");
        mBaseUrlInfo.setAmsBaseUrl("https://");
        mBaseUrlInfo.setPluginMarketBaseUrl("https://");
        mBaseUrlInfo.setFeedBackBaseUrl("https://");
        mBaseUrlInfo.setMyMallBaseUrl("https://");
        mBaseUrlInfo.setMallPicBaseUrl("https://");
        mBaseUrlInfo.setMallPicSearchBaseUrl("https://");
        mBaseUrlInfo.setHaUrl("https://");
        mBaseUrlInfo.setMiniSiteBaseUrl("https://");
        mBaseUrlInfo.setNewPrivacyUrl("https://");
        mBaseUrlInfo.setDevicePrivacyUrl("https://");
        mBaseUrlInfo.setPluginLibsBaseUrl("https://");
        mBaseUrlInfo.setNpsBaseUrl("https://");
        mBaseUrlInfo.setIntelligentBaseUrl("https://");
        mBaseUrlInfo.setIntelligentBaseSocket("https://");
        mBaseUrlInfo.setCoinBaseUrl("https://");

        // The BLE syncer is created only here, so syncBleProductInfo does nothing until init has
        // run.
        mBleConfigSyncer = new BleConfigSyncer();
    }

    /**
     * Create service config.<br>
     */
    private void createDefaultServiceInfo() {
        // Defaults with empty ids and zero types; loadServiceConfig replaces the whole object only
        // when the env section parses, so these survive a missing or broken asset.
        mBaseServiceInfo = new BaseServiceInfo();
        mBaseServiceInfo.setAppId("");
        mBaseServiceInfo.setThirdAppId("");
        mBaseServiceInfo.setClientType(0);
        mBaseServiceInfo.setLiteChannel(0);
        mBaseServiceInfo.setNativeChannel(0);
        mBaseServiceInfo.setScopePrefix("");
    }

    /**
     * Reads an asset through the context-free reader and returns one top-level string. It returns
     * null when the file is empty or unreadable, an empty string when the JSON is invalid or the
     * key is absent (getString throws for a missing key), and otherwise the value.
     */
    private String getJsonValue(String id, String key) {
        String serConfig = SysUtil.readAppAssetText(id);
        String result = "";
        if (StringUtil.isNullOrEmpty(serConfig)) {
            LogUtil.logWarn(TAG, "failed to load service config");
            return null;
        }

        try {
            JSONObject serviceInfo = new JSONObject(serConfig);
            result = serviceInfo.getString(key);
        } catch (JSONException | NullPointerException e) {
            LogUtil.logWarn(TAG, "exception while loading base service config");
        }

        return result;
    }

    /**
     * Get account login url.<br>
     *
     * @return account login url
     */
    public String getAccountLoginUrl() {
        return mAccountLoginUrl;
    }

    /**
     * Get account url.<br>
     *
     * @return account url
     */
    public String getAccountUrl() {
        return mAccountUrl;
    }

    /**
     * @return service config
     */
    public BaseServiceInfo getBaseServiceConfig() {
        return mBaseServiceInfo;
    }

    /**
     * get Content BaseUrl
     *
     * @param deviceProductId deviceProductId
     * @return String
     */
    public String getContentBaseUrl(String deviceProductId) {
        // Reads the dev-platform content url from the BaseUrlInfo that initGrsManager built from
        // the GRS address.
        return getInstance().getCurrentServerConfig().getContentBaseUrlDevPlat();
    }

    public BaseUrlInfo getCurrentServerConfig() {
        return mBaseUrlInfo;
    }

    /**
     * Parses the cloud switch JSON stored in preferences on every call. When it carries a
     * non-empty device questionnaire url, that url is returned with the query parameter
     * isShowGap=1 appended; a missing pref, unparsable JSON or empty url gives null.
     */
    public String getDevQuestionnaire() {
        // 根据云开关配置，是否开启弹出设备问卷调查开关
        ConfigSwitch configSwitch = GsonUtil.fromJson5(PrefManager.getStringPref(
                mContext, PrefType.PREF_CONFIG_SWITCH), ConfigSwitch.class);
        if (configSwitch != null && !TextUtils.isEmpty(configSwitch.getDevQuestionnaire())) {
            return UriUtil.appendQueryParameterUrl(configSwitch.getDevQuestionnaire(), "isShowGap", "1");
        }
        return null;
    }

    /**
     * Follows getJsonValue's rules: null if the asset can't be read, an empty string if health_url
     * is absent.
     */
    public String getHealthUrl() {
        return getJsonValue("base_service_config.json", "health_url");
    }

    /**
     * Get key value with id.<br>
     *
     * @param id key id
     * @return decrypted key
     */
    public String getKey(String id) {
        // An unset or empty map yields null, and so does an empty id.
        if (null == mAppKeyMap || 0 == mAppKeyMap.size()) {
            LogUtil.logWarn(TAG, "null key map");
            return null;
        }

        if (StringUtil.isNullOrEmpty(id)) {
            LogUtil.logWarn(TAG, "null key id");
            return null;
        }

        // Stored values are ciphertext. A missing or empty entry is returned as is (null or empty)
        // without calling the decryptor; only a non-empty value is decrypted through
        // CipherManager.
        String key = mAppKeyMap.get(id);

        if (!StringUtil.isNullOrEmpty(key)) {
            key = CipherManager.getInstance().decrypt(key);
        }

        return key;
    }

    /**
     * get mymall host
     *
     * @return String
     */
    public String getMyMallHost() {
        // Returns only the host part of the mall base url, without scheme, port or path. It
        // returns null when init has not run, the url is empty, or java.net.URL rejects it.
        if (null == mBaseUrlInfo) {
            LogUtil.logDebug(TAG, "null base url info");
            return null;
        }

        if (StringUtil.isNullOrEmpty(mBaseUrlInfo.getMyMallBaseUrl())) {
            LogUtil.logDebug(TAG, "null mymall base url");
            return null;
        }

        try {
            URL mallUrl = new URL(mBaseUrlInfo.getMyMallBaseUrl());
            return mallUrl.getHost();
        } catch (NullPointerException | IOException e) {
            LogUtil.logError(TAG, "failed to get url host");
            return null;
        }
    }

    /**
     * get Scan Login Url
     *
     * @return String
     */
    public String getScanLoginUrl() {
        // Same contract as getJsonValue for scan_login_url, but it reads through the context-based
        // asset reader, so it needs init to have set mContext.
        String serConfig = SysUtil.readAssetText(mContext, "base_service_config.json");
        String result = "";
        if (StringUtil.isNullOrEmpty(serConfig)) {
            LogUtil.logWarn(TAG, "failed to load service config");
            return null;
        }

        try {
            JSONObject serviceInfo = new JSONObject(serConfig);
            result = serviceInfo.getString("scan_login_url");
        } catch (JSONException | NullPointerException e) {
            LogUtil.logWarn(TAG, "exception while loading base service config");
        }

        return result;
    }

    /**
     * Same pattern as getDevQuestionnaire, using the scene questionnaire url: a non-empty url gets
     * isShowGap=1 appended, otherwise the result is null.
     */
    public String getSceneQuestionnaire() {
        // 根据云开关配置，是否开启弹出场景问卷调查开关
        ConfigSwitch configSwitch = GsonUtil.fromJson5(PrefManager.getStringPref(
                mContext, PrefType.PREF_CONFIG_SWITCH), ConfigSwitch.class);
        if (configSwitch != null && !TextUtils.isEmpty(configSwitch.getSceneQuestionnaire())) {
            return UriUtil.appendQueryParameterUrl(configSwitch.getSceneQuestionnaire(), "isShowGap", "1");
        }
        return null;
    }

    /**
     * Lazily caches user_data_config.json. Once a non-null text is stored it is returned for every
     * later call whatever context is passed, while a null read is retried on the next call.
     */
    public String getUserConfig(Context context) {
        if (null != mUserData) {
            return mUserData;
        }

        mUserData = SysUtil.readAssetText(context, "user_data_config.json");

        return mUserData;
    }

    /**
     * Initialize configuration manager.
     *
     * @param context Application context
     */
    public void init(Context context) {
        // Nulling and then recreating the defaults means a repeated init drops earlier GRS-derived
        // urls and service info. The defaults must exist before loadConfig, because
        // loadServiceConfig only replaces service info on success and initGrsManager needs
        // mContext.
        mBaseUrlInfo = null;
        mBaseServiceInfo = null;
        mContext = context;
        createDefaultBaseUrlInfo();
        createDefaultServiceInfo();
        loadConfig();
    }

    /**
     * initAccountSupportBaseUrls
     *
     */
    public void initAccountSupportBaseUrls() {
        LogUtil.logInfo(TAG, "initAccountSupportBaseUrls hasInitAccountUrls: " + hasInitAccountUrls);
        if (hasInitAccountUrls) {
            return;
        }
        hasInitAccountUrls = true;
        // The HashSet collapses duplicate base urls, for example when two endpoints share one host
        // string. The values are the account url and the RestAPIConfiguration statics as they
        // stand at call time.
        HashSet<String> supportBaseUrls = new HashSet<>(Arrays.asList(
                getInstance().getAccountUrl(),
                RestAPIConfiguration.discoverCloudBaseUrl,
                RestAPIConfiguration.contentBaseUrlDevPlat,
                RestAPIConfiguration.devCloudBaseUrl,
                RestAPIConfiguration.deviceTestBaseUrl,
                RestAPIConfiguration.feedbackBaseUrl,
                RestAPIConfiguration.myMallBaseUrl,
                RestAPIConfiguration.sceneCloudBaseUrl,
                RestAPIConfiguration.pluginLibsBaseUrl,
                RestAPIConfiguration.pluginMarketBaseUrl));
        // Hands the set to the account service obtained from Server.accountService.
        Server.accountService.get().addSupportBaseUrls(supportBaseUrls);
    }

    /**
     * initBleConfig
     *
     */
    public void initBleConfig() {
        // An empty current country falls back to the fixed code, so the BLE manager always gets a
        // non-empty country.
        String countryCode = CountryUtil.getCurrentCountry();
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = GRS_SER_COUNTRY;
        }
        BleConfigManager bleConfigManager = BleConfigManager.getInstance();
        // The product model provider is a lambda, so DeviceProfileManager is queried lazily for
        // each profile alias at lookup time, tagged with this caller's name, rather than once
        // here.
        bleConfigManager.setInitParams(InitParams.builder()
                .setContext(mContext)
                .setPackageVariant(PackageUtils.isPackageVariant())
                .setCountryCode(countryCode)
                .setProductModelProvider(profileAlias -> DeviceProfileManager.getInstance(mContext)
                        .getProductModel(profileAlias, "ConfigManager_initBleConfig"))
                .build());
    }

    /**
     * Resolves the service addresses for the current country and rebuilds the url config from
     * them. The flag is passed to the synchronous address lookup and also gates the cloud config
     * network init at the end; loadConfig passes false.
     */
    public void initGrsManager(boolean isExist) {
        int versionType = BuildConfigUtil.getInstance().resolveVersionType(false);
        String countryCode = CountryUtil.getCurrentCountry();
        LogUtil.logInfo(TAG, "initGrsManager countryCode: " + countryCode + " triggerRemote:" + isExist);
        // An empty country marks the HA oversea-country init as false and falls back to the fixed
        // code; any non-empty country marks it true.
        if (TextUtils.isEmpty(countryCode)) {
            HAUtil.setOverseaCountyInit(false);
            countryCode = GRS_SER_COUNTRY;
        } else {
            HAUtil.setOverseaCountyInit(true);
        }

        // 初始化 GrsManager
        GrsConfigManager.getInstance().init(mContext, com.hihonor.magichome.grs.bean.InitParams
                .newBuilder()
                .setAppName(BuildConfigUtil.getInstance().getChannelType() == 3 ? AppName.OVERSEA : AppName.CN)
                .setVersionType(VersionType.getByValue(versionType))
                .build());

        // The lookup blocks until an address is available. The address is stored as JSON in the
        // old MMKV file under the GRS url key before the in-memory url config is replaced.
        GrsConfig.Address address = GrsConfigManager.getInstance().getAddressSync(countryCode, isExist);
        HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                .putString(PrefType.PREF_GRS_URL.getPrefKey(), new Gson().toJson(address));
        LogUtil.logDebug(TAG, "initGrsManager countryCode: " + countryCode);
        // This replaces every default url at once, so any per-field change made before this line
        // would be lost.
        mBaseUrlInfo = AppRouteJsonParse.buildBaseUrlInfo(address);
        // HA is refreshed only after the new urls are in place.
        HAUtil.updateHAInstance();

        int pluginMarketType = BuildConfigUtil.getInstance().resolveVersionType(true);
        int pluginType = BuildConfigUtil.getInstance().resolvePluginType();
        // The plugin market override runs only when the plugin market type resolves to 2 and the
        // plugin type differs from the app version type. For example, version type 1, market type
        // 2 and plugin type 3 call setPluginMarketBaseUrl(3). It must come after the rebuild
        // above, or that rebuild would overwrite it.
        if (pluginMarketType == 2) {
            if (versionType != pluginType) {
                setPluginMarketBaseUrl(pluginType);
            }
        }

        // Account support urls are registered only with permission; the guard flag then prevents
        // any later call from registering again.
        if (PermissionUtils.hasPermission()) {
            initAccountSupportBaseUrls();
        }
        // The cloud config network starts only for the package variant, with permission, and when
        // the flag is true.
        if (PackageUtils.isPackageVariant() && PermissionUtils.hasPermission() && isExist) {
            CloudConfigSdkManager.getInstance().initNetwork(mContext);
        }
    }

    /**
     * Order matters: service config and user config are loaded first, the native plugin constants
     * are reset before GRS init, and GRS is then resolved with the remote flag off. configType is
     * only logged.
     */
    private void loadConfig() {
        loadServiceConfig();
        getUserConfig(mContext);
        int configType = BuildConfigUtil.getInstance().resolveVersionType(false);
        LogUtil.logInfo(TAG, "addresses from gr true.");
        NativePluginConstant.resetConfig();
        initGrsManager(false);
        LogUtil.logInfo(TAG, "configType : " + configType);
    }

    /**
     * Load service config.<br>
     */
    private void loadServiceConfig() {
        // Returns early, keeping the defaults, when the asset is empty.
        String serConfig = SysUtil.readAssetText(mContext, "base_service_config.json");
        if (StringUtil.isNullOrEmpty(serConfig)) {
            LogUtil.logWarn(TAG, "failed to load service config");
            return;
        }
        boolean accountSwitch = BuildConfigUtil.getInstance().isUseProdAccount();
        try {
            JSONObject serviceInfo = new JSONObject(serConfig);
            String rawConfig = "";
            // The prod-account switch picks the prd_env_config or test_env_config object. A
            // missing object makes getJSONObject throw, which leaves the default service info and
            // the previous account urls unchanged.
            if (accountSwitch) {
                rawConfig = serviceInfo.getJSONObject("prd_env_config").toString();
            } else {
                rawConfig = serviceInfo.getJSONObject("test_env_config").toString();
            }

            if (!StringUtil.isNullOrEmpty(rawConfig)) {
                Type type = new GsonUtil.MyTypeToken<BaseServiceInfo>() {
                }.getType();
                // The env object is mapped onto BaseServiceInfo by Gson field names, replacing the
                // defaults wholesale.
                mBaseServiceInfo = new Gson().fromJson(rawConfig, type);
                if (mBaseServiceInfo != null) {
                    // scope_prefix is read from the top level of the file, not from the env
                    // object, and optString gives an empty string when it is absent.
                    mBaseServiceInfo.setScopePrefix(serviceInfo.optString("scope_prefix"));
                }
            }
            mAccountUrl = serviceInfo.optString("account_url");
            mAccountLoginUrl = serviceInfo.optString("account_login_url");
        } catch (JSONException | NullPointerException e) {
            LogUtil.logWarn(TAG, "exception while loading base service config");
        }
    }

    /**
     * Overrides the plugin market urls with a preset GRS config for the given version type.
     */
    private void setPluginMarketBaseUrl(int pluginMarketType) {
        LogUtil.logInfo(TAG, "setPluginMarketType :" + pluginMarketType);
        String testChannelPluginMarketTestUrl = "";
        try {
            PackageManager pm = HonorApplication.getInstance().getPackageManager();
            // Reads the debugapptesturl entry from the manifest meta-data; a NameNotFoundException
            // for this app's own package is rethrown unchecked.
            Bundle metaData = pm.getApplicationInfo(HonorApplication.getInstance().getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            testChannelPluginMarketTestUrl = (String) metaData.get("debugapptesturl");
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        // Only types 2 to 4 inclusive load a preset; any other value leaves the urls as built from
        // GRS.
        if (pluginMarketType > 1 && pluginMarketType <= 4) {
            VersionType versionType = VersionType.getByValue(pluginMarketType);
            PreSetSourceProcessor preSetSourceProcessor = new PreSetSourceProcessor();
            // A final copy is needed so the value can be captured by the lambda below.
            String finalTestChannelPluginMarketTestUrl = testChannelPluginMarketTestUrl;
            // The load runs on the io scheduler, but blockingSubscribe waits for it and runs the
            // callbacks on the calling thread, so the urls are already updated when initGrsManager
            // continues.
            preSetSourceProcessor.loadPresetConfig(AppName.CN, versionType)
                    .subscribeOn(Schedulers.io())
                    .blockingSubscribe(
                            grsConfig -> {
                                GrsConfig.Address addressByCountry =
                                        GrsConfigUtil.getAddressByCountry(GRS_SER_COUNTRY, grsConfig);
                                // A preset with no entry for the fixed country leaves both plugin
                                // urls untouched.
                                if (addressByCountry == null) {
                                    LogUtil.logInfo(TAG, "addresses is null");
                                    return;
                                }
                                mBaseUrlInfo.setPluginMarketBaseUrl(addressByCountry.getPluginMarketBaseUrl());
                                LogUtil.logDebug(TAG, "getPluginMarketBaseUrl: " + addressByCountry.getPluginMarketBaseUrl());

                                // The plugin market url always comes from the preset. On the test
                                // channel with type 3, the plugin libs url comes from the manifest
                                // meta-data; otherwise it also comes from the preset.
                                if (BuildConfigUtil.getInstance().isTestChannel() && pluginMarketType == 3) {
                                    mBaseUrlInfo.setPluginLibsBaseUrl(finalTestChannelPluginMarketTestUrl);
                                } else {
                                    mBaseUrlInfo.setPluginLibsBaseUrl(addressByCountry.getPluginLibsBaseUrl());
                                }
                                LogUtil.logInfo(TAG, "pluginMarketType :" + pluginMarketType);
                            },
                            throwable -> {
                                // Errors are only logged, so the GRS-built plugin urls stay in
                                // effect.
                                LogUtil.logErrorWithThrowable(TAG, "setPluginMarketBaseUrl: throwable", throwable);
                            });
        }
    }

    /**
     * is devices optimize switch opne
     *
     * @return boolean
     */
    public boolean isDevicesOptimizeSwitchOpen() {
        // A missing or unparsable switch pref yields null, and that counts as open; only a parsed
        // object can turn the switch off.
        ConfigSwitch configSwitch = GsonUtil.fromJson5(PrefManager.getStringPref(
                mContext,
                PrefType.PREF_CONFIG_SWITCH), ConfigSwitch.class);
        return configSwitch == null || configSwitch.isDevicesOptimizeSwitchOpen();
    }

    public boolean isDiscoverCacheSwitchOpen() {
        // Same default-open rule: no parsed switch object means the discover cache stays enabled.
        ConfigSwitch configSwitch = GsonUtil.fromJson5(PrefManager.getStringPref(
                mContext,
                PrefType.PREF_CONFIG_SWITCH), ConfigSwitch.class);
        return configSwitch == null || configSwitch.isDiscoverCacheSwitchOpen();
    }

    public boolean isHaSwitchOpen() {
        // Same default-open rule, applied to the HA optimize flag.
        ConfigSwitch configSwitch = GsonUtil.fromJson5(
                PrefManager.getStringPref(mContext, PrefType.PREF_CONFIG_SWITCH),
                ConfigSwitch.class);
        return configSwitch == null || configSwitch.isHaOptimizeSwitchOpen();
    }

    /**
     * get screenshot feedback switch state
     */
    public boolean isScreenshotFeedbackIsOpen() {
        // Reads the state persisted by setScreenshotFeedbackIsOpen, and returns false if it was
        // never written.
        return HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                .getBoolean(PrefType.PREF_SCREENSHOT_FEEDBACK_STATUS.getPrefKey(), false);
    }


    /**
     * Query cloud configuration for reporting log sdk switch
     */
    public void queryReportLogSdkSwitch() {
        LogUtil.logInfo(TAG, "queryReportLogSdkSwitch configSwitch");
        // for key "report_log_sdk_switch"
        CloudControlConfigSdk.getInstance().getConfigValueAsync("get_report_log_sdk_switch",
                "report_log_sdk_switch", s -> {
                    // The report service is looked up by name at callback time, and nothing
                    // happens if it is not registered.
                    ReportLogSdkService reportLogSdkService = (ReportLogSdkService) ServiceImplManager.inst()
                            .getService("report_log_sdk_service");
                    if (reportLogSdkService == null) {
                        return;
                    }
                    LogUtil.logInfo(TAG, "reportLogSdkSwitch init Report Sdk");
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("action", "cloudConfig");
                    params.put("status", s);
                    reportLogSdkService.reportHaInfo(params);
                    // The init flag is the negation of s being "1": "1" passes false, while "0",
                    // any other value or null passes true. The HA report carries the raw value
                    // either way.
                    reportLogSdkService.initReportLogSdk(mContext, !"1".equals(s));
                });
    }

    /**
     * query cloud configuration for screenshot feedback switch
     */
    public void queryScreenshotFeedbackSwitch() {
        LogUtil.logInfo(TAG, "queryScreenshotFeedbackSwitch configSwitch");
        // for key "screenshot_feedback_switch"
        CloudControlConfigSdk.getInstance().getConfigValueAsync("get_screenshot_feedback_switch",
                "screenshot_feedback_switch", s ->
                        setScreenshotFeedbackIsOpen("1".equals(s))
        );
    }

    /**
     * Set key-value information, key is id and value is key.!<br>
     *
     * @param infoMap Key-value map
     */
    public void setKeyInfo(Map<String, String> infoMap) {
        // A null or empty map is ignored and the previous map is kept.
        if (null == infoMap || 0 == infoMap.size()) {
            LogUtil.logWarn(TAG, "null key map");
            return;
        }

        // The map object itself is kept, so later changes to it by the caller are visible to
        // getKey.
        mAppKeyMap = infoMap;
    }

    /**
     * set screenshot feedback switch state
     *
     * @param open open or not
     */
    public void setScreenshotFeedbackIsOpen(boolean open) {
        // The broadcast receiver is registered or removed on the application instance first; the
        // new state is then persisted for isScreenshotFeedbackIsOpen to read.
        if (open) {
            // for screenshot register screenshot feedback broadcast receiver
            ScreenshotFeedbackUtils.getInstance().registerReceiver(HonorApplication.getInstance());
        } else {
            // remove screenshot feedback broadcast receiver
            ScreenshotFeedbackUtils.getInstance().unregisterReceiver(HonorApplication.getInstance());
        }
        HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                .putBoolean(PrefType.PREF_SCREENSHOT_FEEDBACK_STATUS.getPrefKey(), open);
    }

    /**
     * syncBleProductInfo
     *
     */
    public void syncBleProductInfo() {
        // The syncer exists only after init has run createDefaultBaseUrlInfo; before that this
        // call only logs.
        if (mBleConfigSyncer == null) {
            LogUtil.logInfo(TAG, "syncBleProductInfo, mBleConfigSyncer is null");
            return;
        }

        mBleConfigSyncer.refreshBleConfig();
    }

}
