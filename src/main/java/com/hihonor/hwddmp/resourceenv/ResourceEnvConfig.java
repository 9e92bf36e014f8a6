/*
 * Keeps the app's process-wide environment and account state in a lazily created singleton: which
 * cloud and web environment is active, the app channel, the load strategy, override URLs, and the
 * current user id and access token. Getters map the active environment value to entries in the
 * local resource map from ConfigResourceManager to produce URLs, product key and secret.
 * setCloudEnvValue should run early, because only its first valid call takes effect and it also
 * derives the web environment. setAccountInfo stores credentials, opens a condition variable for
 * waiting threads, and triggers a config update through ConfigJsonManager when the account changed
 * or the token was flagged as expired.
 */
package com.hihonor.hwddmp.resourceenv;

import android.content.Context;
import android.net.Uri;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigResourceManager;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.HexUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SharedPrefUtils;
import com.hihonor.hwddmp.utils.SystemUtils;
import com.hihonor.hwddmp.utils.WhiteBoxNative;

import java.util.Map;

/**
 * 资源环境管理单例类
 */
public class ResourceEnvConfig {
    /**
     * Default cloud environment; its value 1 equals CLOUD_RELEASE_ENV, so an instance starts in
     * the release cloud environment until setCloudEnvValue runs.
     */
    public static final int DEV_CLOUD_ENV_VALUE = 1;

    /**
     * 线上环境
     */
    public static final int CLOUD_RELEASE_ENV = 1;
    /**
     * 预发环境
     */
    public static final int CLOUD_PRE_RELEASE_ENV = 2;
    /**
     * 测试环境
     */
    public static final int CLOUD_TEST_ENV = 3;
    /**
     * 开发环境
     */
    public static final int CLOUD_DEV_ENV = 4;

    /**
     * 线上环境
     */
    public static final int WEB_RELEASE_ENV = 1;

    /**
     * 预发环境
     */
    public static final int WEB_PRE_RELEASE_ENV = 2;

    /**
     * 测试环境
     */
    public static final int WEB_UAT_ENV = 3;

    /**
     * 开发环境
     */
    public static final int WEB_DEV_ENV = 4;

    /**
     * Initial web environment, so webEnvValue starts at release (1) and matches the default cloud
     * environment under setWebEnvByCloudEnv's mapping.
     */
    public static final int WEB_ENV_VALUE = WEB_RELEASE_ENV;

    /**
     * 线上及预发环境对应的产品KEY
     */
    private static final String RELEASE_PRD_KEY = "RELEASE_PRD_KEY";

    /**
     * 线上及预发环境对应的产品SECRET
     */
    private static final String RELEASE_PRD_SECRET = "RELEASE_PRD_SECRET";

    /**
     * 测试及开发环境对应的产品KEY
     */
    private static final String TEST_PRD_KEY = "TEST_PRD_KEY";

    /**
     * 测试及开发环境对应的产品SECRET
     */
    private static final String TEST_PRD_SECRET = "TEST_PRD_SECRET";

    private static final String TAG = "ResourceEnvConfig";

    /**
     * 前端网页域名
     */
    public static final String WEB_RELEASE_BASE_URL = "WEB_RELEASE_BASE_URL";

    /**
     * 开发环境对应的前端网页域名
     */
    private static final String WEB_DEV_BASE_URL = "WEB_DEV_BASE_URL";

    /**
     * 测试环境对应的前端网页域名
     */
    private static final String WEB_UAT_BASE_URL = "WEB_UAT_BASE_URL";

    /**
     * 预发环境对应的前端网页域名
     */
    private static final String WEB_PRE_RELEASE_BASE_URL = "WEB_PRE_RELEASE_BASE_URL";

    /**
     * 前端网页证书文件名
     */
    private static final String WEB_CER_NAME = "key.pem";

    /**
     * 用户取未审资源
     */
    public static final int TYPE_DEV_LIST = 1;

    /**
     * 用户取最新资源
     */
    public static final int TYPE_RES_LIST = 2;

    /**
     * 版本检查同步配置：检查审核
     */
    public static final int CHECKED_SYNC_TYPE = 3;

    /**
     * 版本检查同步配置：检查最新
     */
    public static final int LASTEST_SYNC_TYPE = 2;

    /**
     * 已审资源状态值
     */
    public static final String CHECKED_RES_STATUS = "Checked";

    /**
     * 最新资源状态值
     */
    public static final String LATEST_RES_STATUS = "Latest";

    /**
     * 使用已审核资源的应用渠道
     */
    private static final int CHECKED_APP_CHANNEL = 1;

    /**
     * 使用未审核资源的应用渠道
     */
    private static final int UNCHECKED_APP_CHANNEL = 2;

    /**
     * 全部使用本地资源，无需请求配置于资源平台。
     */
    public static final int LOAD_STRATEGY_ALL_LOCAL = 0;

    /**
     * 拉取资源包时自动比较选择，保证插件和配置文件都是最新
     */
    public static final int LOAD_STRATEGY_AUTO_CHOOSE = 1;

    /**
     * 每次打开页面加载最新的资源包
     */
    public static final int LOAD_STRATEGY_LOCAL_FIRST = 2;

    /**
     * 每次打开页面都从资源平台拉取资源
     */
    public static final int LOAD_STRATEGY_CLOUD_FIRST = 3;

    /**
     * 未登录时每次打开页面从资源平台拉取资源
     */
    public static final int LOAD_STRATEGY_CLOUD_FIRST_WITHOUT_ACCOUNT = 4;

    /**
     * 当前Web环境
     */
    private int webEnvValue = WEB_ENV_VALUE;

    /**
     * 当前开发环境，设置对应云环境的Env
     */
    private int cloudEnvValue = DEV_CLOUD_ENV_VALUE;

    /**
     * 资源加载策略，取值为：
     * {@link ResourceEnvConfig#LOAD_STRATEGY_ALL_LOCAL}
     * {@link ResourceEnvConfig#LOAD_STRATEGY_AUTO_CHOOSE}
     * {@link ResourceEnvConfig#LOAD_STRATEGY_LOCAL_FIRST}
     * {@link ResourceEnvConfig#LOAD_STRATEGY_CLOUD_FIRST}
     * {@link ResourceEnvConfig#LOAD_STRATEGY_CLOUD_FIRST_WITHOUT_ACCOUNT}
     */
    private int mLoadStrategy;

    /**
     * 软件发布渠道标志，debug 为 true 则使用最新的包不做校验，反之使用被校验过的稳定包
     */
    private boolean mIsDebugApp;

    /**
     * Stored and returned as given; setCountryCode does not check it, so it is null until first
     * set.
     */
    private String mCountryCode;

    /**
     * 包管机请求域名
     */
    private String mDevCloudBaseUrl;

    /**
     * Override for getPluginPlatformUrl; while null or empty, that method picks a URL from the
     * resource map by web environment instead.
     */
    private String mPluginPlatformUrl;

    /**
     * Volatile so a thread released by accountInfoCv reads the id written in setAccountInfo; set
     * to an empty string by clearAccountInfo rather than null.
     */
    private volatile String userId;

    private volatile String accessToken;

    /**
     * Opened by setAccountInfo once id and token are stored, so callers of getAccountInfoCv can
     * block until credentials exist. Nothing in this class closes it, so after the first open it
     * stays open.
     */
    private final ConditionVariable accountInfoCv = new ConditionVariable();

    /**
     * Set from outside through setIsAccessTokenOutOfDate; setAccountInfo reads it to decide
     * whether a new token alone should trigger a config update, then resets it to false.
     */
    private boolean mIsAccessTokenOutOfDate = false;

    /**
     * Latches after the first valid setCloudEnvValue call so later calls are ignored for the rest
     * of the process.
     */
    private boolean mIsEnvValueUpdated = false;

    /**
     * 刷新登录状态的接口
     */
    private RefreshAccount mRefreshAccount;

    /**
     * Field initializers run in textual order, so this must stay above resourceUrl, which reads
     * from it; both run once, when the singleton is constructed.
     */
    private ConfigResourceManager configResourceManager = ConfigResourceManager.getInstance(SystemUtils.getMyContext());

    /**
     * Map of resource keys to values used by every environment-based getter; Map.get returns null
     * for an absent key, and that null is passed on to callers.
     */
    private Map<String, String> resourceUrl = configResourceManager.getLocalResourceUrl();

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, so
     * construction is lazy and happens once even with concurrent callers.
     */
    public static final class SingleTonHolder {
        private static final ResourceEnvConfig RESOURCE_ENV_CONFIG = new ResourceEnvConfig();

        private SingleTonHolder() {
        }
    }

    /**
     * 刷新信息接口
     */
    public interface RefreshAccount {
        /**
         * 刷新AccessToken
         * @param isAccessTokenOutOfDate AccessToken是否过期
         */
        void refresh(String isAccessTokenOutOfDate);
    }

    private ResourceEnvConfig() {
    }

    /**
     * 获取单例
     * @return ResourceEnvConfig实例
     */
    public static final ResourceEnvConfig getInstance() {
        return ResourceEnvConfig.SingleTonHolder.RESOURCE_ENV_CONFIG;
    }

    /**
     * Keeps the web environment in step with the cloud environment, mapping 1→1, 2→2, 3→3 (UAT)
     * and 4→4; any other value only logs and leaves webEnvValue unchanged.
     */
    private void setWebEnvByCloudEnv(int cloudEnv) {
        switch (cloudEnv) {
            case CLOUD_RELEASE_ENV:
                setWebEnvValue(WEB_RELEASE_ENV);
                break;
            case CLOUD_PRE_RELEASE_ENV:
                setWebEnvValue(WEB_PRE_RELEASE_ENV);
                break;
            case CLOUD_TEST_ENV:
                setWebEnvValue(WEB_UAT_ENV);
                break;
            case CLOUD_DEV_ENV:
                setWebEnvValue(WEB_DEV_ENV);
                break;
            default:
                LogUtil.i(TAG, "invalid value");
                break;
        }
    }

    /**
     * 清除account信息
     * @param context 当前上下文环境
     */
    public void clearAccountInfo(Context context) {
        LogUtil.i(TAG, "clearAccountInfo");
        // Emptying userId here makes the next setAccountInfo see an empty previous id and take its
        // config-update branch.
        userId = "";
        accessToken = "";
        ConfigJsonManager.getInstance(context).clear();
        SharedPrefUtils.removeProtocolShelfUserId(context);
    }

    /**
     * 获取accessToken
     * @return 返回accessToken
     */
    public String getAT() {
        return accessToken;
    }

    /**
     * 获取conditionVariable
     * @return 返回conditionVariable
     */
    public ConditionVariable getAccountInfoCv() {
        return accountInfoCv;
    }

    /**
     * getCloudEnvValue:获取当前云平台环境
     *
     * @return 云平台环境变量
     */
    public int getCloudEnvValue() {
        LogUtil.i(TAG, "cloudEnvValue:" + cloudEnvValue);
        return cloudEnvValue;
    }

    /**
     * getContentPlatform:获取内容平台URL
     *
     * @return 内容平台URL
     */
    public String getContentPlatformUrl() {
        LogUtil.i(TAG, "getContentPlatformUrl ,env value:" + webEnvValue);
        String contentPlatformUrl = "";
        // Release and pre-release share the release URL, and UAT and dev share the test URL; an
        // unknown value returns the empty string.
        switch (webEnvValue) {
            case WEB_RELEASE_ENV:
            case WEB_PRE_RELEASE_ENV:
                contentPlatformUrl = resourceUrl.get("CONTENT_PLATFORM_RELEASE_URL");
                break;
            case WEB_UAT_ENV:
            case WEB_DEV_ENV:
                contentPlatformUrl = resourceUrl.get("CONTENT_PLATFORM_TEST_URL");
                break;
            default:
                LogUtil.i(TAG, "invalid value");
                break;
        }
        return contentPlatformUrl;
    }

    /**
     * getCountryCode:获取国家码
     *
     * @return 国家码
     */
    public String getCountryCode() {
        return mCountryCode;
    }

    /**
     * getCpUrlWithDeviceCloud:获取大联接平台URL
     *
     * @return 大联接平台URL
     */
    public String getCpUrlWithDeviceCloud() {
        LogUtil.i(TAG, "getCpUrlWithDeviceCloud ,env value:" + webEnvValue);
        String contentPlatformUrl = "";
        // Appends a path to the base URL; pre-release is the only case that uses the test base
        // with a beta path, e.g. web env 2 gives the test base plus "/deviceCloud/beta/".
        switch (webEnvValue) {
            case WEB_RELEASE_ENV:
                contentPlatformUrl = resourceUrl.get("CONTENT_PLATFORM_RELEASE_URL") + "/deviceCloud/";
                break;
            case WEB_PRE_RELEASE_ENV:
                contentPlatformUrl = resourceUrl.get("CONTENT_PLATFORM_TEST_URL") + "/deviceCloud/beta/";
                break;
            case WEB_UAT_ENV:
            case WEB_DEV_ENV:
                contentPlatformUrl = resourceUrl.get("CONTENT_PLATFORM_TEST_URL") + "/deviceCloud/";
                break;
            default:
                LogUtil.i(TAG, "invalid value");
                break;
        }
        return contentPlatformUrl;
    }

    /**
     * getDevCloudBaseUrl:获取开发云基本URL
     *
     * @return 开发云基本URL
     */
    public String getDevCloudBaseUrl() {
        return mDevCloudBaseUrl;
    }

    /**
     * 获取主机名
     *
     * @param url url链接
     * @return 主机名
     */
    public String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.e(TAG, "getHost url null");
            return "";
        }
        // Uri.parse does not validate, so a string without a scheme and authority yields no host
        // and falls into the empty-host branch below, returning "".
        Uri uri = Uri.parse(url);

        String hostStr = uri.getHost();
        if (TextUtils.isEmpty(hostStr)) {
            LogUtil.e(TAG, "getHost host null");
            return "";
        }
        return hostStr;
    }

    /**
     * getLoadStrategy:获取资源加载策略
     *
     * @return int 资源加载策略
     */
    public int getLoadStrategy() {
        return mLoadStrategy;
    }

    /**
     * getPluginPlatformUrl:获取插件平台URL
     *
     * @return 资源包下载URL
     */
    public String getPluginPlatformUrl() {
        // A non-empty value from setPluginPlatformUrl wins over the environment lookup.
        String pluginasePlatform = mPluginPlatformUrl;
        if (TextUtils.isEmpty(pluginasePlatform)) {
            switch (webEnvValue) {
                case WEB_RELEASE_ENV:
                    pluginasePlatform = resourceUrl.get("PLUGIN_PLATFORM_URL");
                    break;
                case WEB_PRE_RELEASE_ENV:
                    pluginasePlatform = resourceUrl.get("PLUGIN_PLATFORM_PRE_URL");
                    break;
                case WEB_UAT_ENV:
                    pluginasePlatform = resourceUrl.get("PLUGIN_PLATFORM_UAT_URL");
                    break;
                case WEB_DEV_ENV:
                    pluginasePlatform = resourceUrl.get("PLUGIN_PLATFORM_DEV_URL");
                    break;
                default:
                    LogUtil.i(TAG, "invalid value");
                    // Only reachable when no override is set and webEnvValue is out of range,
                    // since setWebEnvValue rejects values outside 1 to 4.
                    return "";
            }
        }
        return pluginasePlatform;
    }

    /**
     * getProductKey:获取产品关键
     *
     * @return 产品关键
     */
    public String getProductKey() {
        LogUtil.i(TAG, "getProductKey prop value:" + cloudEnvValue);
        String key = "";
        // Test and dev cloud environments share one key entry, release and pre-release share the
        // other; only cloudEnvValue is used here, never the web environment.
        switch (cloudEnvValue) {
            case CLOUD_TEST_ENV:
            case CLOUD_DEV_ENV:
                key = resourceUrl.get(TEST_PRD_KEY);
                break;
            case CLOUD_RELEASE_ENV:
            case CLOUD_PRE_RELEASE_ENV:
                key = resourceUrl.get(RELEASE_PRD_KEY);
                break;
            default:
                LogUtil.i(TAG, "invalid value");
                break;
        }
        // The resource map holds the key as a hex string, which is converted to bytes and passed
        // to WhiteBoxNative.decrypt with the app context to get the returned key.
        return WhiteBoxNative.decrypt(SystemUtils.getMyContext(), HexUtils.hexToBytes(key));
    }

    /**
     * getProductSecret:获取产品秘密
     *
     * @return 产品秘密
     */
    public String getProductSecret() {
        LogUtil.i(TAG, "getProductSecret prop value:" + cloudEnvValue);
        String secret = "";
        switch (cloudEnvValue) {
            case CLOUD_TEST_ENV:
            case CLOUD_DEV_ENV:
                secret = resourceUrl.get(TEST_PRD_SECRET);
                break;
            case CLOUD_RELEASE_ENV:
            case CLOUD_PRE_RELEASE_ENV:
                secret = resourceUrl.get(RELEASE_PRD_SECRET);
                break;
            default:
                LogUtil.i(TAG, "invalid value");
                break;
        }
        // Same hex-to-bytes-then-decrypt path as getProductKey, applied to the secret entry for
        // the current cloud environment.
        return WhiteBoxNative.decrypt(SystemUtils.getMyContext(), HexUtils.hexToBytes(secret));
    }

    /**
     * getRefreshAccount:获取刷新帐户
     *
     * @return 刷新帐户接口对象
     */
    public RefreshAccount getRefreshAccount() {
        return mRefreshAccount;
    }

    /**
     * getUID:获取用户ID
     *
     * @return UID
     */
    public String getUID() {
        return userId;
    }

    /**
     * getWebBaseUrl:获取网站基本URL
     *
     * @return 网站基本URL
     */
    public String getWebBaseUrl() {
        LogUtil.i(TAG, "getWebBaseUrl prop value:" + webEnvValue);
        String webUrlResult = "";
        switch (webEnvValue) {
            case WEB_PRE_RELEASE_ENV:
                webUrlResult = resourceUrl.get(WEB_PRE_RELEASE_BASE_URL);
                break;
            case WEB_DEV_ENV:
                webUrlResult = resourceUrl.get(WEB_DEV_BASE_URL);
                break;
            case WEB_RELEASE_ENV:
                webUrlResult = resourceUrl.get(WEB_PRE_RELEASE_BASE_URL);
                break;
            case WEB_UAT_ENV:
                webUrlResult = resourceUrl.get(WEB_UAT_BASE_URL);
                break;
            default:
                LogUtil.i(TAG, "invalid value");
                break;
        }
        return webUrlResult;
    }

    /**
     * getWebCerificate:获取网站证书
     *
     * @return 网站证书文件名
     */
    public String getWebCerificate() {
        return WEB_CER_NAME;
    }

    /**
     * getWebEnvValue:获取Web环境变量
     *
     * @return Web环境变量
     */
    public int getWebEnvValue() {
        LogUtil.i(TAG, "webEnvValue:" + webEnvValue);
        return webEnvValue;
    }

    /**
     * isLastestAppChannel:是否最新的应用程序通道
     *
     * @return boolean
     */
    public boolean isLastestAppChannel() {
        return mIsDebugApp;
    }

    /**
     * 判断是否使用未审核资源
     * @return 是否未审核状态
     */
    public boolean isUnchecked() {
        // True only for the unchecked channel (setAppChannel(2)) combined with web environment 2
        // or 3; for example, channel 2 with web environment 4 or 1 gives false.
        return (webEnvValue == WEB_PRE_RELEASE_ENV
            || webEnvValue == WEB_UAT_ENV)
            && mIsDebugApp;
    }

    /**
     * setAccountInfo:设置帐户信息
     *
     * @param context 当前上下文环境
     * @param id 用户id
     * @param token 用户的accessToken
     */
    public void setAccountInfo(Context context, String id, String token) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(token)) {
            LogUtil.e(TAG, "setAccountInfo null");
            return;
        }
        LogUtil.d(TAG, "set account info.");
        // Must be read before userId is overwritten: it is true when there was no previous id in
        // memory, i.e. the first call in the process or the first after clearAccountInfo.
        boolean isUserIdChanged = TextUtils.isEmpty(userId);
        userId = id;
        accessToken = token;
        // Opened only after both volatile fields are assigned, so a released waiter sees the new
        // id and token.
        accountInfoCv.open();
        // Reads the stored digest of the previously seen account id; that digest, not the raw id,
        // is what gets compared and saved.
        String lastEncryptAccountId = SharedPrefUtils.getProtocolShelfUserId(context);
        // Because && binds tighter than ||, this means (digest differs and a digest was stored) or
        // no id was in memory. With a stored digest for user A and a call for user B, the first
        // half is true; with nothing stored and userId already set, the whole condition is false
        // and only the expired-token flag can force an update.
        if (!DeviceInfoUtils.digest(id).equals(lastEncryptAccountId)
            && !TextUtils.isEmpty(lastEncryptAccountId) || isUserIdChanged) {
            LogUtil.i(TAG, "account refresh. update config.");
            SharedPrefUtils.setProtocolShelfUserId(context, DeviceInfoUtils.digest(id));
            mIsAccessTokenOutOfDate = false;
            ConfigJsonManager.getInstance(context).updateConfig(true);
        } else if (mIsAccessTokenOutOfDate) {
            LogUtil.i(TAG, "access token out of date. update config.");
            mIsAccessTokenOutOfDate = false;
            ConfigJsonManager.getInstance(context).updateConfig(true);
        }
    }

    /**
     * setAppChannel:设置应用频道
     *
     * @param appChannel 应用频道ID
     */
    public void setAppChannel(int appChannel) {
        LogUtil.i(TAG, "setAppChannel:" + appChannel);
        // 1 sets mIsDebugApp false and 2 sets it true; any other value only logs and keeps the
        // previous channel.
        if (appChannel == CHECKED_APP_CHANNEL || appChannel == UNCHECKED_APP_CHANNEL) {
            mIsDebugApp = (appChannel == UNCHECKED_APP_CHANNEL);
        } else {
            LogUtil.e(TAG, "setAppChannel invalid value:" + appChannel);
        }
    }

    /**
     * setCloudEnvValue:设置cloud环境值
     *
     * @param value Cloud环境的环境值
     */
    public void setCloudEnvValue(int value) {
        LogUtil.i(TAG, "setEnvValue:" + value + ", DEV_CLOUD_ENV_VALUE:" + DEV_CLOUD_ENV_VALUE);
        // Accepts only 1 to 4; an invalid value neither applies nor sets the latch, so a later
        // valid call can still apply.
        if (value == CLOUD_RELEASE_ENV || value == CLOUD_PRE_RELEASE_ENV
                || value == CLOUD_TEST_ENV || value == CLOUD_DEV_ENV) {
            // For example, setCloudEnvValue(3) switches to test; a later setCloudEnvValue(1)
            // returns here and leaves test in place.
            if (mIsEnvValueUpdated) {
                LogUtil.i(TAG, "envValue is updated.");
                return;
            }
            mIsEnvValueUpdated = true;
            // Sets the web environment before cloudEnvValue; setWebEnvValue can still change the
            // web side on its own afterward.
            setWebEnvByCloudEnv(value);
            this.cloudEnvValue = value;
        } else {
            LogUtil.e(TAG, "setEnvValue invalid:" + value);
        }
    }

    /**
     * setCountryCode:设置国家码
     *
     * @param countryCode 国家码
     */
    public void setCountryCode(String countryCode) {
        LogUtil.i(TAG, "setCountryCode: " + countryCode);
        mCountryCode = countryCode;
    }

    /**
     * setDevCloudBaseUrl:设置开发云基本URL
     *
     * @param devCloudBaseUrl 开发云基本URL
     */
    public void setDevCloudBaseUrl(String devCloudBaseUrl) {
        mDevCloudBaseUrl = devCloudBaseUrl;
    }

    /**
     * Only raises or lowers the flag; the config update it causes happens on the next
     * setAccountInfo call with a non-empty id and token.
     */
    public void setIsAccessTokenOutOfDate(boolean isAccessTokenOutOfDate) {
        mIsAccessTokenOutOfDate = isAccessTokenOutOfDate;
    }

    /**
     * setLoadStrategy:设置资源加载策略
     *
     * @param loadStrategy 资源加载策略
     */
    public void setLoadStrategy(int loadStrategy) {
        LogUtil.i(TAG, "setLoadStrategy: " + loadStrategy);
        // Stored without range checking against the LOAD_STRATEGY_* constants; until set, the int
        // default 0 means LOAD_STRATEGY_ALL_LOCAL.
        mLoadStrategy = loadStrategy;
    }

    /**
     * setPluginPlatformUrl:设置插件平台URL
     *
     * @param pluginPlatformUrl 插件平台URL
     */
    public void setPluginPlatformUrl(String pluginPlatformUrl) {
        mPluginPlatformUrl = pluginPlatformUrl;
    }

    /**
     * setRefreshAccount:设置刷新帐号
     *
     * @param accountFlush 刷新帐号对象
     */
    public void setRefreshAccount(RefreshAccount accountFlush) {
        mRefreshAccount = accountFlush;
    }

    /**
     * setWebEnvValue:设置Web环境值
     *
     * @param value Web环境值
     */
    public void setWebEnvValue(int value) {
        LogUtil.i(TAG, "setEnvValue:" + value + ", WEB_ENV_VALUE:" + WEB_ENV_VALUE);
        // Unlike setCloudEnvValue, this setter has no latch, so each valid call replaces the web
        // environment; values outside 1 to 4 are only logged.
        if (value == WEB_RELEASE_ENV || value == WEB_PRE_RELEASE_ENV
            || value == WEB_UAT_ENV || value == WEB_DEV_ENV) {
            webEnvValue = value;
        } else {
            LogUtil.e(TAG, "setEnvValue invalid:" + value);
        }
    }

}
