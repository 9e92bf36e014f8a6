/*
 * Keeps one process-wide GrsConfig and resolves country addresses from it. init stores the
 * application context and params, then runs preload, which blocks on a disk read and writes the
 * preset config on first install or after an app version change. Address lookups read the
 * in-memory configCache first; if it is empty, they load from disk through the local processor,
 * and they can start a background remote fetch whose result is written back through the local
 * processor's update. Each supported-country change goes to updateListener with a PRESET,
 * REMOTE_SUCCESS or REMOTE_FAIL status. Lookups and remote updates throw IllegalStateException
 * until init has set the context.
 */
package com.hihonor.magichome.grs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.bean.GetGrsConfigStatus;
import com.hihonor.magichome.grs.bean.InitParams;
import com.hihonor.magichome.grs.bean.SupportCountriesBean;
import com.hihonor.magichome.grs.processor.LocalSourceProcessor;
import com.hihonor.magichome.grs.processor.PreSetSourceProcessor;
import com.hihonor.magichome.grs.processor.RemoteSourceProcessor;
import com.hihonor.magichome.grs.utils.CountryUtil;
import com.hihonor.magichome.grs.utils.GrsConfigUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.function.Function;

/**
 * GrsConfigManager：GRS 配置管理器
 * <p>
 * 查询时优先使用内存缓存，缓存为空时从本地磁盘加载；首次安装或应用版本变化时，
 * 将预置配置写入本地；按需异步触发远程配置更新，并通知支持的国家列表。
 * </p>
 */

public class GrsConfigManager {

    private static final String TAG = "GrsConfigManager";

    /**
     * Reads and writes the stored config; update is given a function from the stored config to a
     * Single of the config to store.
     */
    public final LocalSourceProcessor localSourceProcessor = new LocalSourceProcessor();

    public final PreSetSourceProcessor presetSourceProcessor = new PreSetSourceProcessor();

    public final RemoteSourceProcessor remoteSourceProcessor = new RemoteSourceProcessor();


    /**
     * Called on whichever thread runs notifySupportCountries, which includes remote-update
     * callbacks started on the io scheduler.
     */
    @Nullable
    public UpdateRemoteSupportCountries updateListener;

    /**
     * Volatile because it is written by preload, by disk loads and by clearCache, and read from
     * other threads.
     */
    @Nullable
    public volatile GrsConfig configCache;

    @Nullable
    public InitParams initParams;

    @Nullable
    public Context context;

    /**
     * Holds the latest bean even when no listener is set.
     */
    public SupportCountriesBean supportCountriesBean;

    // 懒加载持有者
    public static class GrsConfigManagerCreator {
        @SuppressLint("StaticFieldLeak")
        public static final GrsConfigManager instance = new GrsConfigManager();

        public static GrsConfigManager getInstance() {
            return instance;
        }
    }

    /**
     * 作为一个静态方法对外提供访问点。
     *
     * @return instance 实例对象
     */
    public static GrsConfigManager getInstance() {
        return GrsConfigManagerCreator.getInstance();
    }

    private GrsConfigManager() {
    }

    public void notifySupportCountries(List<String> supportCountries, GetGrsConfigStatus status) {
        // Builds a new bean on every call; the list may be null when there is no cache.
        supportCountriesBean = new SupportCountriesBean(supportCountries, status);
        if (updateListener != null) {
            updateListener.onSupportCountriesUpdated(supportCountriesBean);
        }
    }

    /**
     * 单例的初始化
     *
     * @param context context
     */
    public void init(@NonNull Context context, @NonNull InitParams initParams) {
        // The application context is stored, so the singleton does not keep an activity alive.
        this.context = context.getApplicationContext();
        this.initParams = initParams;
        // Order matters: preload reads initParams and context, and it blocks the calling thread
        // until the disk read and any preset write finish.
        preload();
        applyDebugMode();
    }

    /**
     * 触发远程配置更新
     *
     * @param countryCode 用户地区代码
     */
    public void triggerRemoteUpdate(@NonNull String countryCode) {
        LogUtil.logInfo(TAG, "triggerRemoteSourceUpdate: " + countryCode);
        // 检查数据存储服务是否初始化，如果没有则抛出异常。
        checkInitialized();
        // Returns immediately; the disk read and remote fetch run on the io scheduler, and the
        // result is not observed here.
        Single.create(emitter -> runRemoteUpdate(countryCode, emitter)).subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * 执行远程更新
     *
     * @param countryCode 用户地区代码
     * @param emitter     触发器
     */
    public void runRemoteUpdate(@NonNull String countryCode, SingleEmitter emitter) {
        // Passes the currently stored config to updateRemoteSource and stores the config its
        // Single emits.
        localSourceProcessor.update(grsConfig -> updateRemoteSource(countryCode, grsConfig));
    }


    /**
     * 清理缓存
     */
    public void clearCache() {
        LogUtil.logInfo(TAG, "clearCache: ");
        // Once cleared, the next getAddressAsync reloads from disk.
        this.configCache = null;
        LogUtil.logInfo(TAG, "clearCache: end mGrsConfigCache = null");
        localSourceProcessor.clearLocalConfig(context);
    }

    public String getCountryValue(@NonNull String country) {
        if (configCache != null) {
            // Returns null when the country has no entry; without a cache, it reads synchronously
            // from the local processor.
            return configCache.getCountriesMap().get(country);
        } else {
            return localSourceProcessor.getConfig().getCountriesMap().get(country);
        }
    }

    /**
     * 异步流获取 Address（支持内存缓存 + 本地磁盘 + 触发远程更新）
     *
     * @param countryCode 需比对的国家标识
     * @param isDefault   是否触发远程更新
     */
    public Flowable<GrsConfig.Address> getAddressAsync(@NonNull String countryCode, boolean isDefault) {
        checkInitialized();
        // 内存缓存命中
        if (configCache != null) {
            // On a cache hit, a remote update is started first and the cached lookup is returned
            // at once; a missing address becomes the default Address instance.
            if (isDefault) {
                triggerRemoteUpdate(countryCode);
            }
            GrsConfig.Address addressByCountry = GrsConfigUtil.getAddressByCountry(countryCode, configCache);
            return Flowable.just(addressByCountry != null ? addressByCountry : GrsConfig.Address.getDefaultInstance());
        }
        //本地数据
        return localSourceProcessor.getConfigAsync()
            .filter(GrsConfigManager::isNotDefaultConfig)
            .map(grsConfig -> resolveAddressFromDisk(isDefault, countryCode, grsConfig));
    }

    @Nullable
    public Context getContext() {
        return context;
    }

    /**
     * 检查数据存储服务是否初始化，如果没有则抛出异常。
     */
    public void checkInitialized() {
        if (this.context == null) {
            // Only init sets context, so this fails for any call made before init.
            throw new IllegalStateException("DataStoreService no init");
        }
    }

    public String getIssueCountryCode2(Context context) {
        return GrsApp.getInstance().getIssueCountryCode(context);
    }


    /**
     * 直接获取域名值（阻塞方式）
     *
     * @param countryCode 国家代码
     * @param isDefault   是否触发远程更新
     */
    @NonNull
    public GrsConfig.Address getAddressSync(@NonNull String countryCode, boolean isDefault) {
        checkInitialized();
        // Blocks until the first address. If the disk holds only the default config, the filtered
        // stream is empty and blockingFirst throws NoSuchElementException.
        return getAddressAsync(countryCode, isDefault).blockingFirst();
    }

    public String getBaseUrl(@NonNull Function<GrsConfig.Address, String> function) {
        String currentCountry = CountryUtil.getCurrentCountry();
        if (TextUtils.isEmpty(currentCountry)) {
            // 为空时使用中国的默认地址
            LogUtil.logInfo(TAG, "countryCode is empty use default one");
            // Any null or empty country code falls back to "CN".
            currentCountry = "CN";
        }
        String baseUrl = function.apply(GrsConfigManager.getInstance().getAddressSync(currentCountry, false));
        if (TextUtils.isEmpty(baseUrl)) {
            return "https://";
        }
        return baseUrl;
    }


    /**
     * 预加载：首次安装或版本变化时把预置的 GRS 配置写入本地
     */
    public void preload() {
        LogUtil.logInfo(TAG, "preload: start");
        // 从Local 磁盘 获取本地数据
        GrsConfig grsConfig = localSourceProcessor.getConfigAsync().blockingFirst();
        LogUtil.logInfo(TAG, "preload: get local config");
        String localVersion = grsConfig.getVersion();
        //获取应用版本号
        String currentVersion = GrsConfigUtil.getVersionName(context);
        // A stored version that is empty or differs from the app version name forces a rewrite;
        // for example, stored "1.0" with app "1.1" gives true.
        boolean needUpdateVersion =
            TextUtils.isEmpty(localVersion) || !TextUtils.equals(currentVersion, localVersion);//默认值判断，异常情况为默认值
        // Reference comparison: first install means the local processor returned the default
        // instance itself.
        boolean isFirstInstall = grsConfig == GrsConfig.getDefaultInstance();
        LogUtil.logInfoFormatted(TAG, true, "preload: needUpdateVersion={} isFirstInstall={}",
            String.valueOf(needUpdateVersion),
            String.valueOf(isFirstInstall));
        //如果是首次安装，或者版本变化则把预加载的GRS数据更新到本地
        if (isFirstInstall || needUpdateVersion) {
            //填充预加载数据
            GrsConfig preSetGrsConfig =
                presetSourceProcessor.loadPresetConfig(initParams.appName, initParams.versionType).blockingGet();
            // The preset is stamped with the current version, app name and services name, so the
            // next launch on the same version skips the rewrite.
            LogUtil.logInfo(TAG,
                "preSetGrsConfig.getSupportCountriesCount(): " + preSetGrsConfig.getSupportCountriesCount());
            GrsConfig replaceGrsConfig =
                preSetGrsConfig.toBuilder().setVersion(currentVersion)
                    .setAppName(initParams.appName.value)
                    .setServicesName(initParams.versionType.servicesName)
                    .build();
            LogUtil.logInfo(TAG, "mGrsConfigCache old:" + (configCache != null ? configCache.getSupportCountriesCount() : "null"));
            // wrapConfigAsSingle ignores the stored config, so the stamped preset fully replaces
            // it and also becomes the cache.
            configCache = localSourceProcessor.update(oldConfig -> wrapConfigAsSingle(replaceGrsConfig, oldConfig)).blockingGet();
            notifySupportCountries(configCache != null ? configCache.getSupportCountriesList() : null,GetGrsConfigStatus.PRESET);
            LogUtil.logInfo(TAG, "mGrsConfigCache new:" + (configCache != null ? configCache.getSupportCountriesCount() : "null") + " version:" + configCache.getVersion());
        }
    }

    public GrsConfig.Address resolveAddressFromDisk(boolean isDefault, String countryCode, GrsConfig grsConfig) {
        // A rebuilt copy becomes the cache, so later lookups skip the disk.
        configCache = grsConfig.toBuilder().build();
        LogUtil.logInfo(TAG,
            "getAsyncHost: get config from disk " + grsConfig.getSupportCountriesCount() + " " + configCache.getSupportCountriesCount());
        // 只有当允许的时候更新
        if (isDefault) {
            triggerRemoteUpdate(countryCode);
        }
        LogUtil.logInfo(TAG, "1-getAsyncHost: get config from disk " + configCache.getSupportCountriesCount());
        // 获取对应的 Address
        GrsConfig.Address addressByGlobalList = GrsConfigUtil.getAddressByCountry(countryCode, grsConfig);
        LogUtil.logInfo(TAG, "getAsyncHost: find address by disk country:" + countryCode);

        // The lookup uses the disk config passed in; an unknown country yields the default
        // Address.
        return addressByGlobalList == null ? GrsConfig.Address.getDefaultInstance() : addressByGlobalList;
    }

    public static boolean isNotDefaultConfig(GrsConfig grsConfig) {
        // Reference comparison against the default instance, not a content comparison.
        return grsConfig != GrsConfig.getDefaultInstance();
    }

    public static Single<GrsConfig> wrapConfigAsSingle(GrsConfig config,GrsConfig preSetGrsConfig) {
        // The second argument is ignored; the first config is always emitted.
        return Single.just(config);
    }

    public Single updateRemoteSource(@NonNull String countryCode, GrsConfig oldConfig) {
        String url = oldConfig.getCountriesMap().get(countryCode);
        // The countries map gives the remote URL for a country. Without an entry, the stored
        // config is returned unchanged, with no network call and no notification.
        if (url == null) {
            return Single.just(oldConfig);
        }
        LogUtil.logInfo(TAG, "triggerRemoteSourceUpdate: start " + Thread.currentThread().getName());
        // A successful fetch notifies REMOTE_SUCCESS and a failure notifies REMOTE_FAIL; the
        // emitted config is what the local processor stores.
        return remoteSourceProcessor.getConfig(countryCode, initParams.appName, initParams.versionType, oldConfig, url)
            .doOnSuccess(this::onRemoteUpdateSuccess)
            .doOnError(this::onRemoteUpdateFailure);
    }

    public void onRemoteUpdateSuccess(GrsConfig newConfig) {
        LogUtil.logInfo(TAG, "DataStore update completed successfully");
        // Notifies the list from the fetched config; configCache itself is not changed here.
        notifySupportCountries(newConfig.getSupportCountriesList(), GetGrsConfigStatus.REMOTE_SUCCESS);
    }

    public void onRemoteUpdateFailure(Throwable error) {
        LogUtil.logErrorWithThrowable(TAG, String.format("DataStore update failed | Error: %s, Cause: %s",
            error.getMessage(),
            error.getCause() != null ? error.getCause().getMessage() : "null"), error);
        // On failure, listeners get the cached list, or null when there is no cache.
        notifySupportCountries(configCache != null ? configCache.getSupportCountriesList() : null, GetGrsConfigStatus.REMOTE_FAIL);
    }

    public void applyDebugMode() {
        // PRD and BETA turn the test environment off, TEST and DEV turn it on, and any other type
        // leaves the setting as it was.
        switch (initParams.versionType) {
            case PRD:
            case BETA:
                GrsConfigUtil.setTestEnvEnabled(false);
                break;
            case TEST:
            case DEV:
                GrsConfigUtil.setTestEnvEnabled(true);
                break;
            default:
                break;
        }
    }
}
