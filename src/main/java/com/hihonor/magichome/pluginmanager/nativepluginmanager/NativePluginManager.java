/*
 * Manages native plugins run through the RePlugin framework. It keeps plugin records in an
 * in-memory map that mirrors a database, asks a remote service for newer versions, downloads
 * plugin APKs, installs them after a signature check, and launches plugin activities with a start
 * Bundle of host, account and device parameters. init must run first: it stores the application
 * context, registers an account listener, creates the DAO and starts a background load. That load
 * fills pluginEntities, reconciles it with what RePlugin has installed, triggers a throttled
 * version check and preloads plugins. Version-check results arrive on RxJava io threads and are
 * merged into the map and database under the shared lock object, which also guards download and
 * install status changes. Device launches branch on the device type string into router, HD, audio,
 * camera, third-party and common paths, and each builds a Bundle that ends in startPluginForDevice
 * and startPluginWithoutNewTask.
 */
package com.hihonor.magichome.pluginmanager.nativepluginmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArraySet;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.database.PluginInfoDaoImpl;
import com.hihonor.magichome.database.PluginInfoEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.grs.utils.CountryUtil;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.pluginmanager.PluginUpdateTask;
import com.hihonor.magichome.pluginmanager.bean.PluginPackageInfo;
import com.hihonor.magichome.pluginmanager.bean.PluginUpdateResponseEntity;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionCheckResult;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionInfo;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionResultDTO;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.bean.UpdatePluginVersionInfo;
import com.hihonor.magichome.pluginmanager.commonpluginfunc.CommonPluginFuncManager;
import com.hihonor.magichome.pluginmanager.constant.NativePluginConstant;
import com.hihonor.magichome.pluginmanager.constant.Plugins;
import com.hihonor.magichome.pluginmanager.listener.PluginStartStatusCallBack;
import com.hihonor.magichome.pluginmanager.listener.PluginStartStatusCallBack2;
import com.hihonor.magichome.pluginmanager.listener.PluginUpdateStatusListener;
import com.hihonor.magichome.pluginmanager.listener.VersionCheckStatusListener;
import com.hihonor.magichome.pluginmanager.repo.PluginRepo;
import com.hihonor.magichome.pluginmanager.service.DynamicResourceService;
import com.hihonor.magichome.pluginmanager.service.HostAccountInfo;
import com.hihonor.magichome.pluginmanager.service.HostDeviceEntity;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.resource.R;
import com.hihonor.magichome.restful.FileDownloadStatusListener;
import com.hihonor.magichome.restful.FileRequestHandler;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BaseUtils;
import com.hihonor.magichome.utils.DensityUtils;
import com.hihonor.magichome.utils.ExecutorServiceUtil;
import com.hihonor.magichome.utils.HACountManager;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.PermissionUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.RePluginConfig;
import com.qihoo360.replugin.RePluginEventCallbacks;
import com.qihoo360.replugin.model.PluginInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生插件管理类
 */
public class NativePluginManager implements INativePluginManager {
    /**
     * TAG
     */
    private static final String TAG = "NativePluginManager";

    /**
     * Static, so the compareAndSet in init lets the setup body run once per process even when more
     * than one manager object exists; nothing in this class sets it back to false.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * 上次启动插件的时间
     */
    public long lastPluginStartTime;

    /**
     *版本类型
     */
    public final int configVerType = BuildConfigUtil.getInstance().resolveVersionType(true);

    /**
     * 是否使用beta包
     */
    public final boolean withBeta = PrefManager.getBooleanPrefDefault(HonorApplicationUtil.getContext(),
            PrefType.PREF_APP_PLUGIN_PACKAGE_WITH_BETA);

    /**
     * context
     */
    public Context context;

    /**
     * 插件数据库访问
     */
    public PluginInfoDaoImpl pluginDao;

    /**
     * 所有的包名
     */
    public final List<String> pluginNames = new ArrayList<>();

    /**
     * 所有插件的信息记录
     */
    public Map<String, PluginInfoEntity> pluginEntities = new ConcurrentHashMap<>();

    /**
     * 锁
     */
    public final Object lock = new Object();

    /**
     * 账号版本是否检查过
     */
    public boolean versionChecked = false;

    /**
     * 版本代码缓存
     */
    public Map<String, Integer> versionCodeCache = new ConcurrentHashMap<>();

    /**
     * Id of the most recent reported version check. It stays null until doVersionCheck runs with
     * reporting on, which replaces it with the current millis, an underscore and
     * SecurityUtil.randomHexString(4). The check report methods attach it, and startPluginUpdate
     * captures its value at call time for the download task.
     */
    public String sessionId = null;

    /**
     * 账号变更监听器
     */
    public final HonorAccountChangeListener accountChangeListener = new HonorAccountChangeListener() {
        // Account events other than changes need no action here.
        @Override
        public void onAccountEvent(String nameSpace, String eventID) {
        }

        // The version check runs at most once per process through this listener or
        // checkVersionOnLogin, since loadPluginInfoAsync skips it while no account is signed in;
        // initPlugins still applies its own seven-day, login and network gates.
        @Override
        public void onAccountChanged(HonorAccountInfo honorAccountInfo, boolean isLogout) {
            if (!versionChecked) {
                LogUtil.logInfo(TAG, "version check on account info available");
                initPlugins(context);
                // The flag is set even when initPlugins returned early at one of its gates, so a
                // later account change in the same process does not retry the check.
                versionChecked = true;
            }
            // When pluginDao exists but no records are held, the local scan is repeated on a new
            // RxJava thread so database reads stay off the caller's thread; a null pluginDao means
            // init has not run and there is nothing to load from.
            if (pluginDao != null && pluginEntities != null && pluginEntities.isEmpty()) {
                Schedulers.newThread().scheduleDirect(() -> reloadLocalPluginsLocked());
            }
        }

        private void reloadLocalPluginsLocked() {
            // Takes the shared lock so this scan cannot interleave with loadPluginInfoAsync or
            // with version-check merges that write the same map entries and rows.
            synchronized (lock) {
                LogUtil.logInfo(TAG, "load local plugins");
                loadLocalPlugins();
            }
        }
    };

    /**
     * 需要加载本地信息的内置插件包名
     */
    public List<String> preloadPluginNames = Arrays.asList(NativePluginConstant.audioAssistantPluginPackage,
            NativePluginConstant.audioAssistantEcoPluginPackage, NativePluginConstant.routerPluginPackage,
            NativePluginConstant.hdPartnerPluginPackage, NativePluginConstant.xiaotunPluginPackage,
            NativePluginConstant.sweeperPluginPackage, NativePluginConstant.thirdDevicePluginPackage);

    /**
     * 加载状态
     */
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>(false);

    /**
     * Does nothing. Fields are set in their initializers, and context and pluginDao stay null
     * until init, so methods that read either of them rely on init having run.
     */
    public NativePluginManager() {
    }

    /**
     * 获取实例
     *
     * @return 返回NativePluginManager实例
     */
    public static NativePluginManager getInstance() {
        // Delegates to the nested holder, whose static instance is created when the holder class
        // is first initialized.
        return SingleTonHolder.getInstance();
    }

    /**
     * 是否开启Demo
     *
     * @return boolean
     */
    @Override
    public boolean isInited() {
        // Returns true exactly when BuildConfigUtil reports a non-production account; no
        // initialization state is read here.
        boolean isProd = BuildConfigUtil.getInstance().isProdAccount();
        LogUtil.logInfo(TAG, "isShowNativeDemo prd " + isProd);
        return !isProd;
    }

    /**
     * 获取插件目录
     *
     * @return String 目录
     */
    @Override
    public String getPluginName() {
        // Resolves to the external cache directory plus "/plugins", the same path getDownloadPath
        // uses, but does not create the directory.
        return getExternalCacheRoot() + File.separator + "plugins";
    }

    /**
     * 获取插件缓存目录
     *
     * @return String 插件缓存目录
     */
    @Override
    public String getPluginId() {
        // Internal cache counterpart of the plugins directory; loadPluginInfoAsync creates it if
        // missing. It needs init to have set context.
        return context.getCacheDir() + File.separator + "plugins";
    }

    /**
     * app的插件是否是备份版，即是否从本地替换
     *
     * @return boolean 是否从本地替换
     */
    @Override
    public boolean isPluginReady() {
        // Looks for smarthome-plugin.apk inside getPluginName()'s directory. The result is true
        // only on a non-production account with that file present; with a production account it is
        // false whatever the file state.
        File pluginFile = new File(getPluginName() + File.separator + "smarthome-plugin.apk");
        LogUtil.logInfo(TAG, "isFromLocalReplace prd " + pluginFile.exists());
        boolean isProd = BuildConfigUtil.getInstance().isProdAccount();
        LogUtil.logInfo(TAG, "isFromLocalReplace prd " + isProd);

        PackageUtils.isPackageVariant();
        return !isProd && pluginFile.exists();
    }

    /**
     * 初始化插件管理
     */
    @Override
    public void init(Context context) {
        // compareAndSet flips the static flag atomically, so repeated or concurrent calls return
        // here and only the first caller registers the listener and starts loading.
        if (!initialized.compareAndSet(false, true)) {
            LogUtil.logInfo(TAG, "already inited");
            return;
        }

        // Keeps the application context rather than the caller's, so a passed Activity is not held
        // by this long-lived singleton.
        this.context = context.getApplicationContext();
        // The listener checks pluginDao for null, so an account event that arrives before the DAO
        // below is created skips the local reload.
        AccountService.inst().registerListener(accountChangeListener);

        HomeDatabase database = HomeDatabase.getDatabase(context);
        pluginDao = new PluginInfoDaoImpl(database);
        // Returns at once; loading continues on a ThreadPoolManager thread.
        loadPluginInfoAsync();
    }

    /**
     * 开启插件加载子线程
     */
    public final void loadPluginInfoAsync() {
        // The task runs in this order: load database records, reconcile them with RePlugin,
        // snapshot the names, start the version check, ensure the internal cache directory, wait
        // two seconds, then preload. Only the first four steps hold lock, so other lock users are
        // not blocked by the directory work, the sleep or preloading.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Snapshot of the record keys taken under the lock, so preloading later iterates a
                // fixed set even if the map changes meanwhile.
                final Set<String> keySet = new ArraySet<>();
                synchronized (lock) {
                    LogUtil.logInfo(TAG, "loadPluginInfo start");
                    // pluginEntities is a public non-final field, so it is checked before use.
                    if (pluginEntities == null) {
                        return;
                    }
                    // Every database record is put into the map keyed by its package name. A
                    // nonzero versionStatus is written back as 0, so an update flag left from a
                    // previous run is cleared until a new check sets it again.
                    for (PluginInfoEntity entity : pluginDao.getAllNativePlugins()) {
                        pluginEntities.put(entity.getPackageName(), entity);
                        if (entity.getVersionStatus() != 0) {
                            entity.setVersionStatus(0);
                            pluginDao.update(entity);
                        }
                        LogUtil.logInfo(TAG, "plugin in database : name = " + entity.getPackageName()
                                + "; version = " + entity.getInstalledVersionCode());
                    }
                    // Runs after the database pass so refreshPluginInfo finds the loaded records
                    // and updates them instead of inserting new rows for the same packages.
                    loadLocalPlugins();
                    LogUtil.logInfo(TAG, "loadPluginInfo end");
                    keySet.addAll(pluginEntities.keySet());
                    LogUtil.logInfo(TAG, "to check plugin version");
                    // Called while still holding lock; initPlugins later reenters lock in
                    // checkAllPluginVersions, which Java's reentrant monitors allow on the same
                    // thread.
                    checkVersionOnLogin();
                }
                // This is the no-argument getPluginId, which returns the internal cache path, not
                // a device plugin id.
                String pluginId = getPluginId();
                File pluginDir = new File(pluginId);
                if (!pluginDir.exists()) {
                    boolean res = pluginDir.mkdirs();
                    LogUtil.logInfo(TAG, "loadPluginInfo mkdirs: " + res);
                }
                LogUtil.logInfo(TAG, "to preload plugins");
                // Fixed two-second pause that blocks this pool thread before preloading starts.
                SystemClock.sleep(2000);
                // Only names that had records at snapshot time are preloaded.
                preloadPluginsNow(keySet);
            }
        });
    }

    /**
     * 加载本地已安装的插件信息
     */
    public final void loadLocalPlugins() {
        // Version type and beta preference are read fresh on every call, unlike the configVerType
        // and withBeta fields, which are fixed when the manager is constructed.
        int verType = BuildConfigUtil.getInstance().resolveVersionType(true);
        boolean withBeta0 = PrefManager.getBooleanPrefDefault(HonorApplicationUtil.getContext(),
                PrefType.PREF_APP_PLUGIN_PACKAGE_WITH_BETA);
        // Each database record is mapped to the RePlugin name to refresh. The audio assistant
        // package literal on a test channel becomes that name plus ".eco", or ".eco.beta" when
        // verType is 2 and the beta preference is on. Any other record becomes its name plus
        // ".beta" under the same two conditions, and otherwise keeps its own name.
        for (PluginInfoEntity entity1: pluginDao.getAllNativePlugins()) {
            if ("com.hihonor.audioassistantplugin".equals(entity1.getPackageName())
                    && BuildConfigUtil.getInstance().isTestChannel()) {
                String pg = (2 == verType && withBeta0)
                        ? (entity1.getPackageName() + ".eco.beta")
                        : (entity1.getPackageName() + ".eco");
                refreshPluginInfo(pg);
                continue;
            }

            if (2 == verType && withBeta0) {
                refreshPluginInfo(entity1.getPackageName() + ".beta");
                continue;
            }
            refreshPluginInfo(entity1.getPackageName());
        }
        // Built-in packages that still have no record get one if RePlugin reports them; names
        // RePlugin does not know stay absent from the map.
        preloadPluginNames.forEach(pluginName -> ensurePluginLoaded(pluginName));
    }

    /**
     * 已登录且尚未检查时进行版本检查
     */
    public final void checkVersionOnLogin() {
        // Both conditions hold the check to one trigger per process across this path and the
        // account listener together.
        if (AccountService.inst().isLogin() && !versionChecked) {
            LogUtil.logInfo(TAG, "do version check");
            initPlugins(context);
            versionChecked = true;
        }
    }

    /**
     * 获取默认插件
     */
    @Override
    public String[] getPluginFiles(String prodId) {
        // A null or empty product id yields an empty array, so callers that index [0] must check
        // the length first.
        if (TextUtils.isEmpty(prodId)) {
            LogUtil.logInfo(TAG, "prodId is empty");
            return new String[0];
        }
        // The lookup returns a "package/activity" string. For example, "a.b/a.b.Main" gives pkg
        // "a.b" and act "a.b.Main". With configVerType 2 and withBeta, pkg becomes "a.b.beta".
        // Every slash is removed from the remainder after the first slash.
        String pkgAct = AppProxyUtil.getInstance().getRnPluginName(prodId,
                StringUtil.joinWithArrow(TAG, "loadPluginNew"));
        LogUtil.logInfo(TAG, "result：" + pkgAct);
        if (!StringUtil.isNullOrEmpty(pkgAct)) {
            String pkg = null;
            String act = null;
            // Without a slash, both entries stay null, yet a two-element array is still returned.
            if (pkgAct.contains("/")) {
                pkg = pkgAct.substring(0, pkgAct.indexOf("/"));
                if (2 == configVerType && withBeta) {
                    pkg += ".beta";
                }
                act = pkgAct.substring(pkgAct.indexOf("/")).replace("/", "");
            }
            LogUtil.logInfo(TAG, "load plugin info from DisplayConfigManager.getPluginName");
            return new String[]{pkg, act};
        }
        return new String[0];
    }

    /**
     * 旧的获取插件名称
     *
     * @param deviceInfo deviceInfo
     * @return String String
     */
    public String getPluginName(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "null dev info");
            return null;
        }

        // Resolution order is the package name on the device, then the first entry of
        // getPluginFiles, then the device-type mapping; the first non-empty result wins.
        if (StringUtil.isNotEmpty(deviceInfo.getPackageName())) {
            LogUtil.logInfo(TAG, "getPluginName from dev info");
            return deviceInfo.getPackageName();
        }

        String prodId = deviceInfo.getProdId();
        String[] pluginFiles = getPluginFiles(prodId);
        String pluginName = null;
        if (pluginFiles != null && pluginFiles.length > 0) {
            pluginName = pluginFiles[0];
        }
        if (StringUtil.isNotEmpty(pluginName)) {
            LogUtil.logInfo(TAG, "getPluginName from display config");
            return pluginName;
        }

        String manufacturerId = "";
        // Product info falls back to AppProxyUtil's lookup by product id when the device carries
        // none. Only its manufactureId is used, and it stays an empty string if neither source has
        // product info.
        ProductInfoEntity productInfo = deviceInfo.getProdInfo();
        if (productInfo == null) {
            productInfo = AppProxyUtil.getInstance().getProductInfo(HonorApplicationUtil.getContext(), prodId);
        }
        if (productInfo != null) {
            manufacturerId = productInfo.manufactureId;
        }

        return getPackageNameByDevType(deviceInfo.getDevType(), deviceInfo.getProdId(), manufacturerId);
    }

    /**
     * RePlugin 回调
     *
     * @return RePluginCallbacks
     */
    @Override
    public RePluginCallbacks getCallbacks() {
        // A new callbacks object bound to the stored context is created on each call.
        return new HostCallbacks(context);
    }

    /**
     * 配置 RePlugin
     *
     * @return RePluginConfig
     */
    @Override
    public RePluginConfig getConfig() {
        RePluginConfig c = new RePluginConfig();
        c.n(true);
        c.o(false);
        // The event callbacks are the inner HostEventCallbacks, so install results that RePlugin
        // reports reach this manager's records.
        c.setEventCallbacks(new HostEventCallbacks(context));
        c.m(true);
        return c;
    }

    /**
     * 获取设备对应的插件Id
     *
     * @param nodeId 设备的nodeId
     * @param prdId  设备的prdId
     * @return 插件Id
     */
    public static String getPluginId(String nodeId, String prdId) {
        // Asks CommonPluginFuncManager for the plugin name of the given id and, as a side effect
        // of every lookup, records a mapping from that plugin id to prdId.
        String pluginId = CommonPluginFuncManager.getInstance().getPluginName(nodeId);
        CommonPluginFuncManager.getInstance().putMappedPluginName(pluginId, prdId);
        return pluginId;
    }

    /**
     * 写入插件版本
     *
     * @param bundle 参数
     * @param devType 插件包名
     */
    public static void putPluginVersion(Bundle bundle, String devType) {
        // Stores RePlugin's version for the package under "pluginVersion"; the package has to be
        // known to RePlugin because the returned info is used directly.
        PluginInfo pluginInfo = RePlugin.getPluginInfo(devType);
        bundle.putInt("pluginVersion", pluginInfo.getVersion());

    }

    /**
     * 添加公共启动参数
     *
     * @param startParam 参数
     */
    public static void putCommonStartParams(Bundle startParam) {
        // Common start parameters always include account info, because isContainAccount is true.
        putHostParams(startParam, true);
    }

    /**
     * 初始化检查插件
     *
     * @param context        context
     */
    @Override
    public void initPlugins(Context context) {
        // Throttle that skips the check while the last successful check is under seven days old:
        // 24*60*60*1000*7 = 604,800,000 ms, which fits in an int. A check at time T followed by a
        // call at T+3 days is skipped; a call at T+8 days proceeds. A stored 0 means no check has
        // been recorded.
        long lastCheckTime = PrefManager.getLongPref(context, PrefType.PREF_LAST_VERSION_CHECK_TIME);
        if (lastCheckTime > 0 && (lastCheckTime + (24 * 60 * 60 * 1000) * 7 > System.currentTimeMillis())) {
            LogUtil.logInfo(TAG, "not do version check this time");
            return;
        }

        // The login test requires permission plus a user id and access token, as isUserLoggedIn
        // defines it.
        if (!isUserLoggedIn()) {
            LogUtil.logInfo(TAG, "user not login");
            return;
        }

        if (!SysUtil.isNetworkConnected(context)) {
            LogUtil.logInfo(TAG, "slientVersionCheck, no network available");
            return;
        }

        LogUtil.logInfo(TAG, "start version check");
        LocaleManager mgr = LocaleManager.getInstance();
        // The country is always "CN" here; only the language comes from LocaleManager.
        String country2 = "cn".toUpperCase(Locale.US);
        String language2 = mgr.getLanguage2();
        checkAllPluginVersions(country2, language2, new VersionCheckStatusListener() {
            @Override
            public void onError(String errorCode) {
                LogUtil.logError(TAG, errorCode);
            }

            @Override
            public void onSuccess(List<PluginInfoEntity> result) {
                // The timestamp is written on any successful response, even an empty list, so the
                // seven-day throttle restarts; an error leaves it unchanged, so the next trigger
                // tries again.
                PrefManager.putLongPref(context, PrefType.PREF_LAST_VERSION_CHECK_TIME, new Date().getTime());
                if (result == null || result.size() < 1) {
                    LogUtil.logInfo(TAG, "no updatable plugin list");
                    return;
                }
                LogUtil.logInfo(TAG, "got updable plugin list");
                // Automatic downloads run only when the network is not mobile and the Wi-Fi
                // auto-update preference is on.
                if (SysUtil.isMobileNetwork(context) || !PrefManager.getBooleanPrefDefault(context,
                        PrefType.PREF_SETIING_WIFI_AUTO_UPDATE)) {
                    LogUtil.logInfo(TAG, "non WiFi network or auto update disabled");
                    return;
                }
                int count = result.size();
                // The pool size is the number of updates capped at 3: 5 updates give 3 threads and
                // 2 updates give 2. The second argument 128 is passed through as is, and a null
                // executor ends the flow.
                int threadCount = (count > 3) ? 3 : count;
                Executor executor = ExecutorServiceUtil.newThreadPool(threadCount, 128);
                if (executor == null) {
                    return;
                }
                // Each update becomes a PluginUpdateTask with isWifi false, an empty session id
                // and no listener, so progress is not observed here.
                for (int i = 0; i < result.size(); i++) {
                    PluginInfoEntity entity = result.get(i);
                    executor.execute(new PluginUpdateTask(context, entity.getPackageName(),
                            entity.getDownloadUrl(), Plugins.NATIVE.type(), entity.getProdId(),
                            false, "", null));
                }
            }
        });
    }

    /**
     * 获取插件初始版本
     *
     * @param context     context
     * @param packageName 包名
     * @param prdId       手机的prdId
     * @param uiType      调用的uiType
     * @param sequenceId  请求唯一id
     * @param listener    检查结果通知监听器
     * @return 是否发起检查
     */
    public boolean fetchInitVersion(Context context, String packageName, String prdId, String uiType,
                                    String sequenceId, VersionCheckStatusListener listener) {
        // Each precondition failure is reported through reportPluginDownloadFail before returning
        // false, using "-101" for missing input, "2" when not logged in and "-102" when there is
        // no network.
        if (context == null) {
            LogUtil.logInfo(TAG, "no context");
            reportPluginDownloadFail("no context", "-101", prdId, uiType, sequenceId);
            return false;
        }
        if (packageName == null) {
            LogUtil.logInfo(TAG, "no packageName");
            reportPluginDownloadFail("no packageName", "-101", prdId, uiType, sequenceId);
            return false;
        }
        if (!isUserLoggedIn()) {
            LogUtil.logInfo(TAG, "user not login");
            reportPluginDownloadFail("user not login", "2", prdId, uiType, sequenceId);
            return false;
        }
        if (!SysUtil.isNetworkConnected(context)) {
            LogUtil.logInfo(TAG, "fetchInitVersion, no network available");
            reportPluginDownloadFail("fetchInitVersion, no network available", "-102", prdId, uiType, sequenceId);
            return false;
        }
        LocaleManager mgr = LocaleManager.getInstance();
        // Delegates with country "CN". A true result means the request was issued, not that an
        // update exists.
        return checkSinglePluginVersion(packageName, prdId, uiType, sequenceId, "cn".toUpperCase(Locale.US),
                mgr.getLanguage2(), listener);
    }

    /**
     * 检查插件是否可用、可更新
     *
     * @param packageName 包名
     * @param prdId      手机的prdId
     * @param listener   检查结果通知监听器
     * @return 是否发起检查
     */
    @Override
    public boolean checkVersion(String packageName, String prdId, VersionCheckStatusListener listener) {
        // The lock covers only issuing the request. The response is handled later on an io thread,
        // where saveCheckedPlugins takes the lock again.
        synchronized (lock) {
            return checkPluginVersion(packageName, prdId, listener, true);
        }
    }

    /**
     * 获取同步检测版本更新的插件信息
     *
     * @return 插件的更新状态类
     */
    public List<PluginPackageInfo> getInstalledPackageInfos() {
        // Returns a new list on every call; each entry copies the package name and the installed
        // version code and name as they are at that moment.
        List<PluginPackageInfo> pluginPackageInfoList;
        // An empty map returns an empty list without taking the lock.
        if (pluginEntities == null || pluginEntities.isEmpty()) {
            pluginPackageInfoList = new ArrayList<>();
        } else {
            synchronized (lock) {
                pluginPackageInfoList = new ArrayList<>();
                for (Map.Entry<String, PluginInfoEntity> entry : pluginEntities.entrySet()) {
                    PluginInfoEntity pluginInfo = entry.getValue();
                    String packageName = pluginInfo.getPackageName();
                    String installedVersionCode = pluginInfo.getInstalledVersionCode();
                    String installedVersionName = pluginInfo.getInstalledVersionName();
                    PluginPackageInfo pluginPackageInfo = new PluginPackageInfo(packageName, installedVersionCode,
                            installedVersionName);
                    pluginPackageInfoList.add(pluginPackageInfo);
                }
            }
        }
        return pluginPackageInfoList;
    }

    /**
     * 启动插件
     *
     * @param context    context
     * @param packageName  插件名
     * @param className 跳转的类名
     * @param newTask    是否另起任务直接跳转有效
     */
    @Override
    public void startPlugin(@NonNull Context context,
                            String packageName,
                            String className,
                            Bundle bundle,
                            boolean newTask) {
        // The order of bundle assembly matters. Host parameters and pluginVersion go in first,
        // then the caller's bundle can override them, and pluginId, hostVersion and
        // hostVersionName are written last, so they always win.
        Bundle startParam = new Bundle();
        putCommonStartParams(startParam);
        putPluginVersion(startParam, packageName);
        startParam.putAll(bundle);
        // pluginId comes from getPluginId(packageName, ""), so the mapping it records has an empty
        // product id.
        startParam.putString("pluginId", getPluginId(packageName, ""));
        startParam.putInt("hostVersion", BuildConfigUtil.getInstance().getVersionCode());
        startParam.putString("hostVersionName", ApkUtil.getVersionName(HonorApplicationUtil.getContext()));
        // Neither branch passes a callback, so the outcome is only logged.
        if (newTask) {
            startPluginInNewTask(context, packageName, className, startParam, null);
        } else {
            startPluginWithoutNewTask(context, packageName, className, startParam, null);
        }
    }

    /**
     * 根据设备信息启动插件
     *
     * @param context    context
     * @param deviceInfo 设备信息
     * @param param      启动参数
     * @param callBack   启动结果回调
     */
    @Override
    public void startPlugin(@NonNull Context context, DeviceInfo deviceInfo, @NonNull StartPluginParam param,
                                  @NonNull PluginStartStatusCallBack callBack) {
        // Both validation failures report through callBack and stop before any analytics event is
        // sent.
        if (deviceInfo == null) {
            LogUtil.logWarn(TAG, "null dev info");
            notifyStartStatus(callBack, false, "null dev info");
            return;
        }
        String devType = deviceInfo.getDevType();
        String prodId = deviceInfo.getProdId();
        if (TextUtils.isEmpty(devType) && TextUtils.isEmpty(prodId)) {
            LogUtil.logWarn(TAG, "devType prodId is null");
            notifyStartStatus(callBack, false, "devType prodId is null");
            return;
        }
        // An analytics event combining the fixed tag and description with AppProxyUtil's device
        // parameters is sent before any launch decision.
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        eventMap.put("eventTag", "020000146");
        eventMap.put("eventDesc", "gotoPlugin");
        eventMap.putAll(AppProxyUtil.getInstance().getDeviceReportParams(deviceInfo));
        HAUtil.onEvent(eventMap);
        LogUtil.logInfo(TAG, "dev type: " + devType);
        // For devices flagged by getCustomizedUniversalBindingDevice the type is blanked, which
        // makes startPluginByDevType fall through to startCommonPlugin.
        boolean customized = CommonPluginFuncManager.getInstance().getCustomizedUniversalBindingDevice(prodId);
        LogUtil.logInfo(TAG, "customizedUniversalBindingDevice = " + customized);
        if (customized) {
            startPluginByDevType("", context, deviceInfo, param, callBack);
        } else {
            startPluginByDevType(devType, context, deviceInfo, param, callBack);
        }
    }

    /**
     * Logged in here means PermissionUtils grants permission and the account info has a non-empty
     * user id and access token; AccountService.isLogin is not consulted.
     */
    private boolean isUserLoggedIn() {
        if (!PermissionUtils.hasPermission()) {
            return false;
        }

        HonorAccountInfo accountInfo = AccountService.inst().getAccountInfo();
        if (accountInfo == null || StringUtil.isNullOrEmpty(accountInfo.getUserId())
                || StringUtil.isNullOrEmpty(accountInfo.getAccessToken())) {
            LogUtil.logInfo(TAG, "user not login");
            return false;
        }
        return true;
    }

    /**
     * RePlugin's installed check, guarded against a null name.
     */
    public final boolean isPluginInstalled(String pluginName) {
        if (pluginName == null) {
            LogUtil.logInfo(TAG, "plugin is not installed");
            return false;
        } else {
            return RePlugin.isPluginInstalled(pluginName);
        }
    }

    /**
     * Returns RePlugin's version for an installed plugin, and -1 for a null name or a plugin that
     * is not installed.
     */
    public final int getInstalledPluginVersion(String pluginName) {
        if (pluginName == null) {
            LogUtil.logInfo(TAG, "getPluginVersionCode plugin is not installed");
            return -1;
        } else {
            if (isPluginInstalled(pluginName)) {
                return RePlugin.getPluginVersion(pluginName);
            } else {
                return -1;
            }
        }
    }

    /**
     * Prefers the stored context and falls back to the application context before init. Returns
     * the canonical path of the external cache directory, or null when the directory is
     * unavailable or resolving it throws IOException.
     */
    public final String getExternalCacheRoot() {
        String sdPath = null;
        File sdDir;

        if (context == null) {
            LogUtil.logInfo(TAG, "mContext is null");
            try {
                sdDir = HonorApplicationUtil.getContext().getExternalCacheDir();
                if (sdDir != null) {
                    sdPath = sdDir.getCanonicalPath();
                } else {
                    LogUtil.logWarn(TAG, "externalCacheDir is null");
                }
            } catch (IOException e) {
                LogUtil.logError(TAG, "get path error");
            }
        } else {
            try {
                sdDir = context.getExternalCacheDir();
                if (sdDir != null) {
                    sdPath = sdDir.getCanonicalPath();
                } else {
                    LogUtil.logWarn(TAG, "externalCacheDir is null");
                }
            } catch (IOException e) {
                LogUtil.logError(TAG, "get path error");
            }
        }

        return sdPath;
    }

    /**
     * 获取插件下载目录，不存在时创建
     *
     * @return 下载目录
     */
    public final String getDownloadPath() {
        // Same path as getPluginName(), created if missing; the mkdirs result is only logged, and
        // the path is returned either way.
        String downloadPath = getExternalCacheRoot() + File.separator + "plugins";
        File downloadDir = new File(downloadPath);
        if (!downloadDir.exists()) {
            boolean res = downloadDir.mkdirs();
            LogUtil.logInfo(TAG, "getDownloadPath mkdirs: " + res);
        }
        return downloadPath;
    }

    /**
     * The mutable form lets install and update code post values, while getLoadingLiveData exposes
     * the same object as read-only LiveData.
     */
    public final MutableLiveData<Boolean> getMutableLiveData() {
        return loadingLiveData;
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return getMutableLiveData();
    }

    /**
     * Flow for the device-test plugin: show a starting toast, note whether RePlugin already has
     * the plugin, then check for a newer version. If there is an update, it is downloaded and
     * installed through startPluginUpdate and launched on success. On error or with no update, the
     * existing copy is launched, or an error toast is shown when there is none.
     */
    @Override
    public void preload(@NonNull Context context) {
        UiUtil.runOnUiThread(() -> showPluginStartingToast(context));
        String pluginName = "com.hihonor.devicetestbaseplugin";
        // Captured before the check so both listener branches know whether an older copy can be
        // launched.
        PluginInfo oldPluginInfo = RePlugin.getPluginInfo(pluginName);
        checkVersion(pluginName, AppProxyUtil.getInstance().getPhoneProdId(), new VersionCheckStatusListener() {
            @Override
            public void onError(String errorCode) {
                LogUtil.logError(TAG, errorCode);
                if (oldPluginInfo != null) {
                    startPlugin(context, pluginName, "com.hihonor.devicetestbaseplugin.MainActivity",
                        new Bundle(), false);
                } else {
                    UiUtil.runOnUiThread(() -> showVersionCheckError(context));
                }
            }

            @Override
            public void onSuccess(List<PluginInfoEntity> result) {
                if (result == null || result.size() < 1) {
                    LogUtil.logInfo(TAG, "no updatable plugin list");
                    if (oldPluginInfo != null) {
                        startPlugin(context, pluginName, "com.hihonor.devicetestbaseplugin.MainActivity",
                            new Bundle(), false);
                    } else {
                        UiUtil.runOnUiThread(() -> showVersionCheckFallbackError(context));
                    }
                    return;
                }
                UiUtil.runOnUiThread(() -> showInstalling(context));
                boolean hasOldVersion = oldPluginInfo != null;
                // Only the first entry of the result is installed, with the retry count starting
                // at 0.
                startPluginUpdate(context, 0, result.get(0).getPackageName(),
                    "com.hihonor.devicetestbaseplugin.MainActivity",
                    result.get(0).getDownloadUrl(), hasOldVersion, result.get(0).getProdId(), false);
            }

            private void showVersionCheckError(@NonNull Context context) {
                ToastUtil.showToast(context, R.string.device_test_plugin_error_version_check);
            }

            private void showVersionCheckFallbackError(@NonNull Context context) {
                ToastUtil.showToast(context, R.string.device_test_plugin_error_version_check);
            }

            private void showInstalling(@NonNull Context context) {
                ToastUtil.showToast(context, R.string.device_test_plugin_installing);
            }
        });
    }

    private static void showPluginStartingToast(Context context1) {
        ToastUtil.showToast(context1, R.string.device_test_plugin_starting);
    }

    /**
     * 下载并安装插件，安装成功后启动，下载失败时最多重试3次
     */
    public final void startPluginUpdate(Context context, int retryCount, String packageName, String className,
                                        String downloadUrl, boolean hasOldVersion, String prodId, boolean isWifi) {
        // nextRetryCount is fixed per call and captured by the listener. Starting from preload, a
        // call with 0 that fails with status 6 retries with 1, then 2, then 3. The call made with
        // 3 computes 4, which exceeds 3, so there are at most four download attempts in all.
        int nextRetryCount = retryCount + 1;
        // Each attempt gets its own single-thread executor.
        Executor executor = ExecutorServiceUtil.newSingleThreadPool();
        int type = Plugins.NATIVE.type();
        // The session id is read now, so a later doVersionCheck that replaces sessionId does not
        // change what this task carries.
        String currentSessionId = sessionId;
        PluginUpdateStatusListener updateListener = new PluginUpdateStatusListener() {
            @Override
            public void onStatusChanged(String name, int progress) {
            }

            @Override
            public void onSuccess(int status, String name, String file) {
                // Only status 10 launches the plugin; 10 is the value installPlugin returns after
                // a successful install. The toast depends on whether an older copy existed, and
                // the start uses no new task.
                if (status == 10) {
                    UiUtil.runOnUiThread(() -> {
                        if (hasOldVersion) {
                            ToastUtil.showToast(context, R.string.device_test_plugin_install_success_and_restart);
                        } else {
                            ToastUtil.showToast(context, R.string.device_test_plugin_start_success);
                        }
                    });
                    startPlugin(context, name, className, new Bundle(), false);
                }
            }

            @Override
            public void onFailed(int status, String name, String file, String reason) {
                // Status 9 shows an install-failed toast and does not retry. Status 6 retries only
                // while the network is connected, otherwise it shows a no-network toast. Any other
                // status is ignored.
                if (status == 9) {
                    UiUtil.runOnUiThread(() ->
                            ToastUtil.showToast(context, R.string.device_test_plugin_install_failed));
                    return;
                }
                if (status == 6) {
                    if (!SysUtil.isNetworkConnected(context)) {
                        UiUtil.runOnUiThread(() -> ToastUtil.showToast(context, R.string.msg_no_network_connection));
                        return;
                    }
                    int retry = nextRetryCount;
                    // The toast formats the failure reason and the attempt number into the
                    // localized template, so the third retry shows 3.
                    if (retry <= 3) {
                        UiUtil.runOnUiThread(() -> ToastUtil.showToastText(context,
                                String.format(context.getString(R.string.device_test_plugin_download_failed), reason,
                                        retry)));
                        startPluginUpdate(context, nextRetryCount, name, className, downloadUrl, hasOldVersion,
                                prodId, false);
                    }
                }
            }
        };
        executor.execute(new PluginUpdateTask(context, packageName, downloadUrl, type, prodId, isWifi,
                currentSessionId, updateListener));
    }

    /**
     * Compares the expected signature string with ApkUtil's signature of the file; null or empty
     * inputs fail without reading the file.
     */
    public final boolean verifySignature(String packageFile, String signature) {
        if (StringUtil.isNullOrEmpty(packageFile) || StringUtil.isNullOrEmpty(signature)) {
            LogUtil.logWarn(TAG, "null apkfile or signature");
            return false;
        }

        String fileSignature = ApkUtil.getApkSignature(context, packageFile);
        if (signature.equals(fileSignature)) {
            LogUtil.logWarn(TAG, "sign pass");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Skips names RePlugin does not know and names whose native library directory already exists.
     * The rest are preloaded one after another on the calling thread.
     */
    public final void preloadPluginsNow(Set<String> pluginNames) {
        if (pluginNames == null || pluginNames.size() == 0) {
            LogUtil.logInfo(TAG, "null plugin list");
            return;
        }

        for (String pluginName : pluginNames) {
            PluginInfo pluginInfo = RePlugin.getPluginInfo(pluginName);
            if (pluginInfo == null) {
                LogUtil.logInfo(TAG, "plugin not exists: " + pluginName);
                continue;
            }

            // An existing native library directory is taken to mean the plugin was already loaded.
            if (pluginInfo.getNativeLibsDir().exists()) {
                LogUtil.logInfo(TAG, "plugin already loaded: " + pluginName);
                continue;
            }

            LogUtil.logInfo(TAG, "preLoad start:" + pluginName);
            RePlugin.preload(pluginName);
            LogUtil.logInfo(TAG, "preLoad end");
        }
    }

    /**
     * Launches with FLAG_ACTIVITY_NEW_TASK, so a non-Activity context works. A missing context,
     * package or class fails at once, and an exception from RePlugin.startActivity is caught and
     * reported as failure. Unlike startPluginWithoutNewTask, it has no double-tap guard and no
     * special path for the audio plugin.
     */
    public final void startPluginInNewTask(Context context, String activityPkg, String activityClass, Bundle params,
                                      @NonNull final PluginStartStatusCallBack callBack) {
        LogUtil.logInfo(TAG, "startPlugin start!");
        if (context == null || TextUtils.isEmpty(activityPkg) || TextUtils.isEmpty(activityClass)) {
            LogUtil.logInfo(TAG, "null context");
            notifyStartStatus(callBack, false, "null context");
            return;
        }

        DensityUtils.applyDefaultDensityScale(TAG, context);
        Intent intent = RePlugin.createIntent(activityPkg, activityClass);
        if (params != null) {
            // Parameters travel as a single Bundle extra named "startParam", the key HostCallbacks
            // reads back with IntentHelper.getBundleSafe.
            intent.putExtra("startParam", params);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean result = false;
        try {
            result = RePlugin.startActivity(context, intent);
            notifyStartStatus(callBack, result, "");
        } catch (Exception e) {
            LogUtil.logError(TAG, "startPluginInNewTask:" + e.getMessage());
            notifyStartStatus(callBack, false, "startPluginInNewTask:" + e.getMessage());
        }
    }

    public final void startPluginWithoutNewTask(Context context, String activityPkg, String activityClass,
                                                Bundle params, @NonNull final PluginStartStatusCallBack callBack) {
        LogUtil.logInfo(TAG, "startPlugin start pluginName = " + activityPkg);
        if (context == null || TextUtils.isEmpty(activityPkg) || TextUtils.isEmpty(activityClass)) {
            LogUtil.logInfo(TAG, "null context");
            notifyStartStatus(callBack, false, "null context");
            return;
        }

        DensityUtils.applyDefaultDensityScale(TAG, context);
        // Double-tap guard that drops a start within 2,000 ms of the previous one. With the last
        // start at 10,000 and now at 11,500 the difference is 1,500, so the start is rejected; at
        // 12,100 it is allowed. A difference of 0 or less is not treated as fast.
        long curTime = System.currentTimeMillis();
        // 2秒内重复点击不再启动
        if (curTime - lastPluginStartTime <= 2000L && curTime - lastPluginStartTime > 0) {
            LogUtil.logInfo(TAG, "click is fast");
            // Callers implementing PluginStartStatusCallBack2 get code 2 instead of a false
            // status.
            if (callBack instanceof PluginStartStatusCallBack2) {
                ((PluginStartStatusCallBack2) callBack).onStartCode(2);
            } else {
                notifyStartStatus(callBack, false, "click is fast");
            }
            return;
        }
        Intent intent = RePlugin.createIntent(activityPkg, activityClass);
        if (params != null) {
            intent.putExtra("startParam", params);
        }

        try {
            // The audio assistant package is launched through
            // AudioPluginPreLoader.INST.safeExecuteWork; every other package starts synchronously
            // here.
            final Runnable startWork = () -> launchPluginActivity(context, intent, params, callBack);
            if (TextUtils.equals(activityPkg, "com.hihonor.audioassistantplugin")) {
                AudioPluginPreLoader.INST.safeExecuteWork(startWork);
            } else {
                startWork.run();
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "startPlugin:" + e.getMessage());
            notifyStartStatus(callBack, false, "startPlugin:" + e.getMessage());
        }
        LogUtil.logInfo(TAG, "startPlugin end");
        // Recorded after every attempt that passed the checks, including failed ones; early
        // returns for bad input or fast taps leave the guard window where it was.
        lastPluginStartTime = System.currentTimeMillis();
    }

    /**
     * Builds the event map from the prdId in the start bundle when there is one, the plugin name
     * and the caller's tag, then reports it with fixed event ids.
     */
    public static void reportPluginNotExistEvent(String pluginName, Bundle bundle, String tag) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (bundle != null) {
            map.put("prdId", bundle.getString("prdId"));
        }
        map.put("pluginName", pluginName);
        map.put("errMsg", tag);
        HAOpsUtil.reportEventLog("900000288", "030000609", "open_plugin_page_fail_not_exist", map);
    }

    /**
     * Resolution order for what to launch: package and class from deviceInfo first. If either is
     * empty, non-empty entries from getPluginFiles fill the gaps. If still incomplete, a fixed
     * package and activity per device type is used, and unknown types fail through the callback.
     */
    public final void startPluginForDevice(Context context, DeviceInfo deviceInfo, Bundle bundle,
                                      @NonNull final PluginStartStatusCallBack callBack) {
        if (deviceInfo == null) {
            LogUtil.logWarn(TAG, "loadPluginChoose deviceInfo is null");
            notifyStartStatus(callBack, false, "loadPluginChoose deviceInfo is null");
            return;
        }
        // The bundle must be non-null, because the message content is added to it.
        if (!TextUtils.isEmpty(deviceInfo.getMsgContent())) {
            bundle.putString("plugin_msg_content", deviceInfo.getMsgContent());
        }
        String packageName = deviceInfo.getPackageName();
        String activityName = deviceInfo.getClassName();
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(activityName)) {
            LogUtil.logInfo(TAG, "loadPluginChoose deviceInfo PackageName or ClassName error");
            String[] files = getPluginFiles(deviceInfo.getProdId());
            // Entries from getPluginFiles only fill gaps; a null pkg or act from a result without
            // a slash leaves the deviceInfo value in place.
            if (files != null && files.length >= 2) {
                if (StringUtil.isNotEmpty(files[0])) {
                    packageName = files[0];
                }
                if (StringUtil.isNotEmpty(files[1])) {
                    activityName = files[1];
                }
            }
        }
        // Fixed fallback activities per device type, used when neither source names both a package
        // and an activity.
        if (StringUtil.isNullOrEmpty(activityName) || StringUtil.isNullOrEmpty(packageName)) {
            LogUtil.logInfo(TAG, "load plugin info from old method " + deviceInfo.getDevType());
            if ("001".equals(deviceInfo.getDevType())) {
                startPluginWithoutNewTask(context, NativePluginConstant.routerPluginPackage,
                        "com.hihonor.routerplugin.launcher.LauncherActivity",
                        bundle, callBack);
            } else if ("09C".equals(deviceInfo.getDevType())) {
                startPluginWithoutNewTask(context,
                        NativePluginConstant.hdPartnerPluginPackage,
                        "com.hihonor.hdpartnerplugin.activity.LauncherActivity",
                        bundle, callBack);
            } else if ("104".equals(deviceInfo.getDevType())) {
                startPluginWithoutNewTask(context,
                        NativePluginConstant.xiaotunPluginPackage,
                        "com.xiaotun.iotplugin.ui.IoTMainActivity",
                        bundle, callBack);
            } else if ("082".equals(deviceInfo.getDevType()) ||
                    "00A".equals(deviceInfo.getDevType())) {
                // For types "082" and "00A" the ecology check chooses between the eco and standard
                // audio assistant packages; both open the same activity class.
                boolean ecologyDevice = AppProxyUtil.getInstance().isEcologyDevice(
                        deviceInfo.getProdId());
                LogUtil.logInfo(TAG, "PluginUtil isEcologyDevice = " + ecologyDevice);
                if (ecologyDevice) {
                    startPluginWithoutNewTask(context,
                            NativePluginConstant.audioAssistantEcoPluginPackage,
                            "com.hihonor.smartaudioplugin.MainActivity",
                            bundle, callBack);
                } else {
                    startPluginWithoutNewTask(context,
                            NativePluginConstant.audioAssistantPluginPackage,
                            "com.hihonor.smartaudioplugin.MainActivity",
                            bundle, callBack);
                }
            } else if ("THIRD_ROUTER".equals(deviceInfo.getDevType())
                    || "THIRD_AUDIO".equals(deviceInfo.getDevType())) {
                startPluginWithoutNewTask(context, NativePluginConstant.thirdDevicePluginPackage,
                        "com.hihonor.plugin.thirdparty.device.LauncherActivity",
                        bundle, callBack);
            } else if ("106".equals(deviceInfo.getDevType())) {
                startPluginWithoutNewTask(context, NativePluginConstant.sweeperPluginPackage,
                        "com.yx.honor.sweeper.ui.MainActivity",
                        bundle, callBack);
            } else {
                LogUtil.logInfo(TAG, "load plugin info from old method others " + deviceInfo.getDevType());
                notifyStartStatus(callBack, false, "load plugin info from old method others " + deviceInfo.getDevType());
            }
            return;
        }
        LogUtil.logInfo(TAG, "packageName = " + packageName);
        startPluginWithoutNewTask(context, packageName, activityName, bundle, callBack);

    }

   /**
    * Returns a package for the device type, or null. Type checks come first, then product id
    * "B517", then the manufacturer check, then the third-party and "106" types. So type "001" maps
    * to the router package whatever the manufacturer, while an unmatched type with a matching
    * manufacturer maps to the manufacturer-specific constant.
    */
   public final String getPackageNameByDevType(String devType, String prodId, String manufacturerId) {
        if (StringUtil.isNullOrEmpty(devType)) {
            LogUtil.logInfo(TAG, "getPackageNameByDevType devType null");
            return null;
        }
        if ("001".equals(devType)) {
            return NativePluginConstant.routerPluginPackage;
        }
        if ("082".equals(devType) || "00A".equals(devType)) {
            boolean ecology = AppProxyUtil.getInstance().isEcologyDevice(prodId);
            if (ecology) {
                return NativePluginConstant.audioAssistantEcoPluginPackage;
            }
            return NativePluginConstant.audioAssistantPluginPackage;
        }
        if ("09C".equals(devType)) {
            return NativePluginConstant.hdPartnerPluginPackage;
        }
        if ("104".equals(devType)) {
            return NativePluginConstant.xiaotunPluginPackage;
        }
        // Reached only for types not matched above, so "B517" takes precedence over the
        // manufacturer check and over the later type checks.
        if ("B517".equals(prodId)) {
            return NativePluginConstant.nvcLightingPluginPackage;
        }
        if (AppProxyUtil.getInstance().isMideaManufacturer(manufacturerId)) {
            return NativePluginConstant.southMideaPluginPackage;
        }
        if ("THIRD_ROUTER".equals(devType)) {
            return NativePluginConstant.thirdDevicePluginPackage;
        }
        if ("THIRD_AUDIO".equals(devType)) {
            return NativePluginConstant.thirdDevicePluginPackage;
        }
       if ("106".equals(devType)) {
           return NativePluginConstant.sweeperPluginPackage;
       }

        return null;
    }

    /**
     * On a successful start, a device task is reported to the coin service using the prdId from
     * params, so params must be non-null in that case; the callback always receives the result.
     */
    public final void launchPluginActivity(Context context, Intent intent, Bundle params,
                                      @NonNull final PluginStartStatusCallBack callBack) {
        boolean result = false;
        result = RePlugin.startActivity(context, intent);
        if (result) {
            Server.coinService.get().reportDeviceTask(params.getString("prdId"));
        }
        notifyStartStatus(callBack, result, "");
    }

    /**
     * Every start outcome goes through here; a null callback is allowed and is simply skipped.
     */
    private void notifyStartStatus(final PluginStartStatusCallBack callBack, boolean result, String failReason) {
        if (callBack != null) {
            callBack.onStartStatus(result, failReason);
        }
    }

    /**
     * @param deviceInfo deviceInfo
     * @param callBack   callBack
     * @param bundle     bundle
     */
    public final void startCameraPluginWithBundle(DeviceInfo deviceInfo, Context context,
                                                  PluginStartStatusCallBack callBack, Bundle bundle)
            throws Throwable {
        // Runs on the main thread after the bundle is built on an io thread; it adds pluginId and
        // the message content, then continues through startPluginForDevice.
        LogUtil.logInfo(TAG, "subscribe success");
        bundle.putString("pluginId",
                getPluginId(deviceInfo.getNodeId(), deviceInfo.getProdId()));
        if (!TextUtils.isEmpty(deviceInfo.getMsgContent())) {
            bundle.putString("plugin_msg_content", deviceInfo.getMsgContent());
            LogUtil.logDebug(TAG, deviceInfo.getMsgContent());
        }
        startPluginForDevice(context, deviceInfo, bundle, callBack);
    }

    public final void onCameraPluginError(PluginStartStatusCallBack callBack, Throwable throwable) throws Throwable {
        // Error branch of startCameraPlugin's subscription; it reports failure with the
        // throwable's message.
        LogUtil.logError(TAG, "startCameraPlugin error ", throwable.getMessage());
        notifyStartStatus(callBack, false, "startCameraPlugin error " + throwable.getMessage());
    }

    /**
     * 获取设备参数
     *
     * @param deviceInfo deviceInfo
     * @param integer    integer
     * @return Bundle
     */
    public static Bundle buildDeviceBundle(DeviceInfo deviceInfo, Integer integer) throws Throwable {
        // The integer from Single.just is ignored; the bundle comes from AppProxyUtil's camera
        // plugin parameters.
        Bundle bundle = AppProxyUtil.getInstance().getCameraPluginParams(deviceInfo);
        return bundle;
    }

    /**
     * 查询本地插件信息，判断RePlugin当前状态是否可用
     *
     * @param pluginName 包名
     * @return true表示可用
     */
    public boolean isPluginReady(String pluginName) {
        // Ready means RePlugin has info with a non-empty path, that path names an existing regular
        // file, and RePlugin reports the plugin installed.
        PluginInfo pluginInfo = RePlugin.getPluginInfo(pluginName);
        if (pluginInfo == null) {
            LogUtil.logInfo(TAG, "pluginInfo null");
            return false;
        }
        String path = pluginInfo.getPath();
        if (StringUtil.isNullOrEmpty(path)) {
            LogUtil.logInfo(TAG, "path null");
            return false;
        }

        // Paths beginning with "plugins" skip the file check; any other path must name an existing
        // regular file.
        if (!path.startsWith("plugins")) {
            File file = new File(pluginInfo.getPath());
            LogUtil.logInfo(TAG, "file.isFile():" + file.isFile());
            if (!file.isFile()) {
                return false;
            }
        }

        if (isPluginInstalled(pluginName)) {
            LogUtil.logInfo(TAG, "exist the plugin");
            return true;
        }
        return false;
    }

    /**
     * 查询插件是否正在下载或安装中
     *
     * @param pluginName 包名
     * @return true表示正在进行中
     */
    public boolean isPluginDownloading(String pluginName) {
        // Returns true for any status other than 0, 2, 6, 7, 9 and 10, and false when there is no
        // record. downloadPlugin sets 5 before starting, so a second call sees true and does not
        // start another download.
        PluginInfoEntity entity = findPluginEntity(pluginName);
        if (entity == null) {
            return false;
        }

        int status = entity.getPluginStatus();
        LogUtil.logInfo(TAG, "plugin status=" + status);
        return !(status == 0 ||
                status == 2 || status == 6 ||
                status == 9 || status == 10
                || status == 7);
    }

    /**
     * @param pluginName 查询插件的状态
     * @return 插件当前的状态，-1 表示无此插件
     */
    public int getPluginStatus(String pluginName) {
        // Returns -1 when there is no record for the name.
        PluginInfoEntity entity = findPluginEntity(pluginName);
        if (entity != null) {
            return entity.getPluginStatus();
        }
        return -1;
    }

    /**
     * @param pluginName 包名
     * @return 查询插件版本更新信息
     */
    @Override
    public PluginInfoEntity getPluginInfo(String pluginName) {
        return findPluginEntity(pluginName);
    }

    /**
     * A null name returns null. Reads take the lock, so they wait for any locked update in
     * progress to finish.
     */
    public final PluginInfoEntity findPluginEntity(String packageName) {
        if (packageName == null) {
            LogUtil.logInfo(TAG, "invalid package name");
            return null;
        }
        PluginInfoEntity entity = null;
        if (pluginEntities != null) {
            synchronized (lock) {
                entity = pluginEntities.get(packageName);
            }
        }
        return entity;
    }

    /**
     * 安装失败原因转换为错误码
     *
     * @param errorEnum 安装结果
     * @return 错误码
     */
    public final int toInstallErrorCodeValue(RePluginEventCallbacks.InstallResult errorEnum) {
        // Maps RePlugin install failures to codes 1 to 5; any other result, including success,
        // gives 0.
        if (errorEnum == RePluginEventCallbacks.InstallResult.V5_FILE_BUILD_FAIL
                || errorEnum == RePluginEventCallbacks.InstallResult.V5_FILE_UPDATE_FAIL) {
            return 1;
        } else if (errorEnum == RePluginEventCallbacks.InstallResult.READ_PKG_INFO_FAIL) {
            return 2;
        } else if (errorEnum == RePluginEventCallbacks.InstallResult.VERIFY_SIGN_FAIL) {
            return 3;
        } else if (errorEnum == RePluginEventCallbacks.InstallResult.VERIFY_VER_FAIL) {
            return 4;
        } else if (errorEnum == RePluginEventCallbacks.InstallResult.COPY_APK_FAIL) {
            return 5;
        }
        return 0;
    }

    /**
     * Only logs the code; pluginFile is not used.
     */
    public final void logPluginInstallResult(String pluginFile, int errorCode) {
        LogUtil.logInfo(TAG, "plugin install result=" + errorCode);

    }

    /**
     * 记录插件下载结果
     *
     * @param packageName packageName
     * @param pluginFile pluginFile
     */
    public final void setPluginDownloadResult(String packageName, String pluginFile) {
        // A non-null file path sets status 7 and stores the path, while null sets status 6; either
        // way the record is written to the database. Packages without a record are ignored.
        if (packageName == null) {
            LogUtil.logInfo(TAG, "null package name");
            return;
        }
        synchronized (lock) {
            PluginInfoEntity entity = pluginEntities.get(packageName);
            if (entity != null) {
                if (pluginFile != null) {
                    entity.setPluginStatus(7);
                    entity.setPluginFile(pluginFile);
                } else {
                    entity.setPluginStatus(6);
                }
                pluginEntities.put(packageName, entity);
                pluginDao.update(entity);
            } else {
                LogUtil.logInfo(TAG, "not find specific plugin");
            }
        }
    }

    /**
     * Success copies the latest versionName and versionCode into the installed fields and sets
     * pluginStatus and versionStatus to 0; failure sets status 9. A null name, such as one from an
     * unmatched file in onInstallPluginFailed, returns early.
     */
    public final void onPluginInstallComplete(String packageName, boolean result) {
        if (packageName == null) {
            LogUtil.logInfo(TAG, "null package name");
            return;
        }
        LogUtil.logInfo(TAG, "plugin install complete: " + result);
        synchronized (lock) {
            PluginInfoEntity entity = pluginEntities.get(packageName);
            if (entity != null) {
                if (result) {
                    entity.setPluginStatus(0);
                    entity.setInstalledVersionName(entity.getVersionName());
                    entity.setInstalledVersionCode(entity.getVersionCode());
                    entity.setVersionStatus(0);
                } else {
                    entity.setPluginStatus(9);
                }
                pluginEntities.put(packageName, entity);
                pluginDao.update(entity);
            } else {
                LogUtil.logInfo(TAG, "not find specific plugin");
            }
        }
    }

    /**
     * Linear scan for the record whose stored plugin file equals the path; the first match wins,
     * and null means no match.
     */
    public final String findPackageNameByFile(String pluginFile) {
        if (pluginFile == null) {
            LogUtil.logInfo(TAG, "null plugin file");
            return null;
        }
        if (pluginEntities == null) {
            LogUtil.logInfo(TAG, "null map");
            return null;
        }
        synchronized (lock) {
            for (Map.Entry<String, PluginInfoEntity> entry : pluginEntities.entrySet()) {
                PluginInfoEntity entity = entry.getValue();
                if (pluginFile.equals(entity.getPluginFile())) {
                    return entity.getPackageName();
                }
            }
        }
        return null;
    }

    /**
     * Merges version-check results. An existing record is updated and a new one inserted, and each
     * gets versionStatus 1, which puts it in getUpdatablePlugins. The loading LiveData is set to
     * true before merging.
     */
    private void saveCheckedPlugins(List<PluginInfoEntity> entities) {
        if (ArrayUtils.isEmptyCollection(entities)) {
            LogUtil.logInfo(TAG, "no plugin list");
            return;
        }

        getMutableLiveData().postValue(true);
        synchronized (lock) {
            for (PluginInfoEntity entity : entities) {
                PluginInfoEntity pluginInfoEntity = pluginEntities.get(entity.getPackageName());
                boolean isNewPlugin = false;
                if (pluginInfoEntity == null) {
                    pluginInfoEntity = new PluginInfoEntity(entity.getPackageName(),
                            Plugins.NATIVE.type());
                    isNewPlugin = true;
                }
                pluginInfoEntity.setPluginName(entity.getPluginName());
                pluginInfoEntity.setSignature(entity.getSignature());
                pluginInfoEntity.setVersionName(entity.getVersionName());
                pluginInfoEntity.setVersionCode(entity.getVersionCode());
                pluginInfoEntity.setDownloadUrl(entity.getDownloadUrl());
                pluginInfoEntity.setIconUrl(entity.getIconUrl());
                pluginInfoEntity.setUpdateDesc(entity.getUpdateDesc());
                pluginInfoEntity.setReleaseDate(entity.getReleaseDate());
                pluginInfoEntity.setPackageSize(entity.getPackageSize());
                pluginInfoEntity.setUpdateType(entity.getUpdateType());
                pluginInfoEntity.setVersionStatus(1);
                pluginInfoEntity.setPluginType(entity.getPluginType());

                pluginEntities.put(entity.getPackageName(), pluginInfoEntity);
                if (!isNewPlugin) {
                    pluginDao.update(pluginInfoEntity);
                } else {
                    pluginDao.insert(pluginInfoEntity);
                }
            }
        }
    }

    /**
     * Sends the installed version code, or "0" for an unknown package, together with the host
     * version code. A null Flowable from the repository returns false. Merging in doOnNext runs
     * before the subscriber callback, so listeners see the records already updated.
     */
    public final boolean checkPluginVersion(String packageName, String prdId,
                                       VersionCheckStatusListener listener, boolean checkVersionCode) {
        if (packageName == null) {
            LogUtil.logInfo(TAG, "null packageName");
            return false;
        }
        // checkVersion calls this while holding lock; other callers read the map without it.
        PluginInfoEntity entity = pluginEntities.get(packageName);
        String installedVersionCode;
        if (entity == null) {
            installedVersionCode = "0";
        } else {
            installedVersionCode = entity.getInstalledVersionCode();
        }

        int hostVersionCode = BuildConfigUtil.getInstance().getVersionCode();
        Flowable<ResponseEntity<PluginVersionCheckResult>> flowableEntity = PluginRepo.getInstance()
                .checkPluginVersion(packageName, prdId, hostVersionCode, installedVersionCode);
        if (flowableEntity == null) {
            LogUtil.logInfo(TAG, "flowableEntity is null");
            return false;
        }

        // There is no observeOn, so both the merge and the listener callbacks run on the io
        // scheduler; the Disposable is only logged.
        Disposable disposable = flowableEntity.subscribeOn(Schedulers.io())
                .doOnNext(result -> {
                    handleVersionCheckResult(checkVersionCode, result);
                })
                .subscribe(responseEntity ->
                        handleVersionCheckResponse(listener, responseEntity),
                        throwable -> onVersionCheckError(listener, throwable)
                );
        LogUtil.logDebug(TAG, "deviceTestVersionCheckInternal disposable " + disposable);
        return true;
    }

    /**
     * Forwards the throwable's message to the listener's onError.
     */
    public static void onVersionCheckError(VersionCheckStatusListener listener, Throwable throwable)
            throws Throwable {
        LogUtil.logError(TAG, "deviceTestVersionCheckInternal error ", throwable.getMessage());
        if (listener != null) {
            listener.onError(throwable.getMessage());
        }
    }

    /**
     * Only code "0" with data counts as success, and the listener then gets the update list, which
     * may itself be empty or null. Any other code, or missing data, is passed on as the error
     * string.
     */
    public static void handleVersionCheckResponse(VersionCheckStatusListener listener,
                                                   ResponseEntity<PluginVersionCheckResult> responseEntity) throws Throwable {
        LogUtil.logInfo(TAG, responseEntity.toString());
        String code = responseEntity.getCode();
        if (listener != null) {
            if ("0".equals(code)) {
                PluginVersionCheckResult result = responseEntity.getData();
                if (result != null) {
                    listener.onSuccess(result.getUpdateInfoList());
                } else {
                    listener.onError(code);
                }
            } else {
                listener.onError(code);
            }
        }
    }

    /**
     * Writes straight to the database without touching the map or the lock; updatePluginVersion
     * calls it on a pool thread.
     */
    public final void updatePluginEntity(PluginInfoEntity entity) {
        pluginDao.update(entity);
    }

    /**
     * Merges only when checkVersionCode is true and data exists, so a caller can check without
     * persisting anything.
     */
    public final void handleVersionCheckResult(boolean checkVersionCode,
                                               ResponseEntity<PluginVersionCheckResult> responseEntity)
            throws Throwable {
        PluginVersionCheckResult result = responseEntity.getData();
        if (result != null && checkVersionCode) {
            saveCheckedPlugins(result.getUpdateInfoList());
        }
    }

    /**
     * Builds the HD plugin start bundle. When a host device entity is found, its product id
     * replaces prdId and its product type replaces nodeId, so pluginId derives from the product
     * type; otherwise prdId stays null. deviceInfo must be non-null, because it is read below
     * without a check.
     */
    public final void startHdPlugin(@NonNull Context context,
                               String nodeId,
                               DeviceInfo deviceInfo,
                               @NonNull final PluginStartStatusCallBack callBack) {
        if (context == null || nodeId == null) {
            LogUtil.logInfo(TAG, "null context or nodeId");
            notifyStartStatus(callBack, false, "null context or nodeId");
            return;
        }

        Bundle startParam = new Bundle();
        putCommonStartParams(startParam);
        HostDeviceEntity hostDevice = CommonPluginFuncManager.getInstance().getHostDevice(context, nodeId, deviceInfo);

        String prdId = null;
        if (hostDevice != null) {
            prdId = hostDevice.getProductId();
            String productType = hostDevice.getProductType();
            // The host device entity itself is handed to the plugin as a Parcelable.
            startParam.putParcelable("deviceEntity", hostDevice);
            LogUtil.logInfo(TAG, "nodeId is ", SecurityUtil.maskEdges(nodeId),
                    ", dev status is ", hostDevice.getDeviceStatus() + "...prodId:" + prdId);
            nodeId = productType;
        }
        if (!TextUtils.isEmpty(deviceInfo.getDetailPageExtraData())) {
            startParam.putString("detailPageExtraData", deviceInfo.getDetailPageExtraData());
        }
        // getPluginId also records the plugin id to prdId mapping, and here prdId can be null when
        // no host entity was found.
        startParam.putString("pluginId", getPluginId(nodeId, prdId));
        startParam.putString("prdId", prdId);
        LogUtil.logInfo(TAG, "<deviceLog> startHDPlugin status: ", deviceInfo.getStatus(), ", switchOn: ",
                deviceInfo.isSwitchOn() + ", switchValue: " + deviceInfo.getSwitchValue());

        LogUtil.logInfo(TAG, "configVerType:" + configVerType + "withBeta:" + withBeta);
        startPluginForDevice(context, deviceInfo, startParam, callBack);
    }

    /**
     * Builds the router plugin start bundle. When nodeId is present, the original nodeId goes into
     * the bundle and pluginId derives from the host entity's product type, or from nodeId itself
     * when no entity exists.
     */
    public final void startRouterPlugin(@NonNull Context context, DeviceInfo deviceInfo,
                                   StartPluginParam startPluginParam, @NonNull final PluginStartStatusCallBack callBack) {
        if (context == null) {
            LogUtil.logWarn(TAG, "null context");
            notifyStartStatus(callBack, false, "null context");
            return;
        }
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "startAudioAssistant devInfo is null!");
            notifyStartStatus(callBack, false, "startAudioAssistant devInfo is null!");
            return;
        }
        String nodeId = deviceInfo.getNodeId();
        LogUtil.logInfo(TAG, "startRouter nodeId = ", SecurityUtil.maskEdges(nodeId));
        Bundle startParam = new Bundle();
        putCommonStartParams(startParam);
        // An empty nodeId skips the entity lookup and is passed unchanged to getPluginId.
        if (!StringUtil.isNullOrEmpty(nodeId)) {
            HostDeviceEntity entity = CommonPluginFuncManager.getInstance().getHostDevice(context, deviceInfo.getNodeId(), deviceInfo);
            String productType = nodeId;
            if (entity != null) {
                productType = entity.getProductType();
                startParam.putParcelable("deviceEntity", entity);
                LogUtil.logInfo(TAG, "startRouter nodeId conversion entity.");
            }
            startParam.putString("nodeId", nodeId);
            nodeId = productType;
        }

        if (!TextUtils.isEmpty(deviceInfo.getDetailPageExtraData())) {
            startParam.putString("detailPageExtraData", deviceInfo.getDetailPageExtraData());
        }
        startParam.putString("pluginId", getPluginId(nodeId, deviceInfo.getProdId()));
        // startPluginParam is read directly here, so router starts need a non-null parameter
        // object.
        startParam.putInt("startPage", startPluginParam.startPage);
        startParam.putInt("fromType", startPluginParam.fromType);
        startParam.putString("prdId", deviceInfo.getProdId());


        if (!StringUtil.isNullOrEmpty(startPluginParam.macAddress)) {
            startParam.putString("mac", startPluginParam.macAddress);
        }
        LogUtil.logInfo(TAG, "starting router plugin");
        startPluginForDevice(context, deviceInfo, startParam, callBack);
    }

    /**
     * Builds the audio assistant bundle from device identity fields, a serialized product profile,
     * the pluginId mapping, the optional function type and the registration state, then launches
     * through startPluginForDevice.
     */
    public final void startAudioAssistant(@NonNull Context context, DeviceInfo deviceInfo,
                                     StartPluginParam startPluginParam, @NonNull final PluginStartStatusCallBack callBack) {
        if (context == null) {
            LogUtil.logInfo(TAG, "startAudioAssistant context is null!");
            notifyStartStatus(callBack, false, "startAudioAssistant context is null!");
            return;
        }
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "startAudioAssistant devInfo is null!");
            notifyStartStatus(callBack, false, "startAudioAssistant devInfo is null!");
            return;
        }
        Bundle startParam = new Bundle();
        putCommonStartParams(startParam);
        startParam.putString("mac", deviceInfo.getDevMac());
        startParam.putString("modelId", deviceInfo.getModelId());

        startParam.putString("nodeId", deviceInfo.getNodeId());
        startParam.putString("deviceName", deviceInfo.getDevName());
        startParam.putString("deviceId", deviceInfo.getDevId());
        String profileInfo = "";
        try {
            // The profile is serialized with fastjson. Any exception, including missing model
            // info, is only logged and leaves profileInfo as an empty string.
            ProductInfoEntity productInfo = AppProxyUtil.getInstance().getProductInfoLocal(deviceInfo.getProdId());
            if (productInfo != null) {
                profileInfo = JSON.toJSONString(productInfo.modelInfo.getProfile());
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "get device profile exception, nodeId = " + SecurityUtil.maskEdges(deviceInfo.getNodeId()) +
                    " msg:" + e.getMessage());
        }
        LogUtil.logInfo(TAG, "profile info is " + StringUtil.isNullOrEmpty(profileInfo));
        startParam.putString("deviceProfile", profileInfo);

        startParam.putString("pluginId", getPluginId(deviceInfo.getNodeId(), deviceInfo.getProdId()));
        startParam.putInt("subModeId", deviceInfo.getSubModelId());
        startParam.putString("prdId", deviceInfo.getProdId());
        if (!TextUtils.isEmpty(deviceInfo.getMsgContent())) {
            startParam.putString("plugin_msg_content", deviceInfo.getMsgContent());
            LogUtil.logDebug(TAG, deviceInfo.getMsgContent());
        }

        // functionType is added only when a parameter object supplies a non-empty value, so a null
        // param is tolerated here.
        String fromFun = (startPluginParam != null) ? startPluginParam.functionType : null;
        if (!StringUtil.isNullOrEmpty(fromFun)) {
            startParam.putString("functionType", fromFun);
        }

        if (!TextUtils.isEmpty(deviceInfo.getDetailPageExtraData())) {
            startParam.putString("detailPageExtraData", deviceInfo.getDetailPageExtraData());
        }
        // registerType is 1 when AppProxyUtil has no register info for the product, and 0
        // otherwise.
        int registerType = (AppProxyUtil.getInstance().getRegisterInfo(deviceInfo.getProdId()) == null) ? 1 : 0;
        LogUtil.logInfo(TAG, "registerType = " + registerType);
        startParam.putInt("registerType", registerType);
        LogUtil.logInfo(TAG, "startAudioAssistant subModelId = " + deviceInfo.getSubModelId() + ", functionType = " + fromFun);
        startPluginForDevice(context, deviceInfo, startParam, callBack);
    }

    /**
     * Gesture variant of the audio start. It has the same identity fields as startAudioAssistant
     * but no profile, registration or node id, and adds "go_to_view" set to
     * GestureLearningActivity.
     */
    public final void startAudioAssistantGesture(Context context, DeviceInfo deviceInfo, StartPluginParam param,
                                            @NonNull final PluginStartStatusCallBack callBack) {
        if (context == null) {
            LogUtil.logInfo(TAG, "startAudioAssistantGesturelearning context is null!");
            notifyStartStatus(callBack, false, "startAudioAssistantGesturelearning context is null!");
            return;
        }
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "startAudioAssistant devInfo is null!");
            notifyStartStatus(callBack, false, "startAudioAssistant devInfo is null!");
            return;
        }
        Bundle startParam = new Bundle();
        putCommonStartParams(startParam);
        startParam.putString("mac", deviceInfo.getDevMac());
        startParam.putString("modelId", deviceInfo.getModelId());
        startParam.putString("deviceName", deviceInfo.getDevName());
        startParam.putString("go_to_view", "GestureLearningActivity");
        // pluginId here derives from the device id rather than the node id used by
        // startAudioAssistant.
        startParam.putString("pluginId", getPluginId(deviceInfo.getDevId(), deviceInfo.getProdId()));
        startParam.putInt("subModeId", deviceInfo.getSubModelId());
        startParam.putString("prdId", deviceInfo.getProdId());
        if (!TextUtils.isEmpty(deviceInfo.getMsgContent())) {
            startParam.putString("plugin_msg_content", deviceInfo.getMsgContent());
            LogUtil.logDebug(TAG, deviceInfo.getMsgContent());
        }
        if (!TextUtils.isEmpty(deviceInfo.getDetailPageExtraData())) {
            startParam.putString("detailPageExtraData", deviceInfo.getDetailPageExtraData());
        }
        startPluginForDevice(context, deviceInfo, startParam, callBack);
    }

    /**
     * 启动摄像头插件，先在后台获取设备参数
     *
     * @param context    context
     * @param deviceInfo 设备信息
     * @param callBack   启动结果回调
     */
    public final void startCameraPlugin(Context context, DeviceInfo deviceInfo,
                                        @NonNull PluginStartStatusCallBack callBack) {
        // The bundle is built on an io thread and the launch continues on the main thread; the
        // Disposable is only logged, not kept.
        LogUtil.logInfo(TAG, "startCameraPlugin");
        LogUtil.logDebug(TAG, "startCameraPlugin disposable " + String.valueOf(Single.just(1)
                .map(integer -> buildDeviceBundle(deviceInfo, integer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bundle -> startCameraPluginWithBundle(deviceInfo, context, callBack, bundle),
                        throwable -> onCameraPluginError(callBack, throwable))));
    }

    /**
     * 按设备类型选择并启动插件
     *
     * @param devType    设备类型
     * @param context    context
     * @param deviceInfo 设备信息
     * @param param      启动参数
     * @param callBack   启动结果回调
     */
    public final void startPluginByDevType(String devType, Context context, DeviceInfo deviceInfo,
                                           StartPluginParam param, @NonNull PluginStartStatusCallBack callBack) {
        // Routing table: "082" and "00A" go to the audio assistant paths, "001" to the router,
        // "09C" to HD, THIRD_ROUTER to the network page, THIRD_AUDIO to the third-party audio path
        // and "104" to the camera. Anything else, including an empty type, goes to the common
        // plugin.
        if (deviceInfo == null) {
            LogUtil.logWarn(TAG, "null dev info");
            notifyStartStatus(callBack, false, "null dev info");
            return;
        }
        String nodeId = deviceInfo.getNodeId();
        if (!"082".equals(devType) && !"00A".equals(devType)) {
            if ("001".equals(devType)) {
                LogUtil.logInfo(TAG, "start router plugin");
                startRouterPlugin(context, deviceInfo, param, callBack);
            } else if ("09C".equals(devType)) {
                LogUtil.logInfo(TAG, "<deviceLog> start HD plugin");
                startHdPlugin(context, nodeId, deviceInfo, callBack);
            } else if ("THIRD_ROUTER".equals(devType)) {
                LogUtil.logInfo(TAG, "startPlugin: start third router");
                startNetworkDevicePage(context, deviceInfo, param, callBack);
            } else if ("THIRD_AUDIO".equals(devType)) {
                LogUtil.logInfo(TAG, "startPlugin: start third audio");
                startThirdAudio(context, deviceInfo, param, callBack);
            } else if ("104".equals(devType)) {
                startCameraPlugin(context, deviceInfo, callBack);
            } else {
                startCommonPlugin(context, deviceInfo, callBack);
            }
        } else {
            LogUtil.logInfo(TAG, "start handset plugin");
            boolean ecologyDevice = AppProxyUtil.getInstance().isEcologyDevice(deviceInfo.getProdId());
            LogUtil.logWarn(TAG, "devInfo.getThirdStatus() = " + deviceInfo.getThirdStatus()
                    + ", devInfo.getProdId() = " + deviceInfo.getProdId());
            // Ecology audio devices whose thirdStatus is "2" open the exception page through
            // ARouter instead of a plugin, and the callback receives failure.
            if (ecologyDevice && StringUtil.isSameString(deviceInfo.getThirdStatus(), "2")) {
                LogUtil.logWarn(TAG, "registerKeys or decId is null!");
                Postcard postcard = ARouter.getInstance().build("/device/ble_device_exception_page");
                postcard.withString("nodeId", nodeId);
                postcard.withString("prodId", deviceInfo.getProdId());
                postcard.withString("deviceType", deviceInfo.getDevType());
                postcard.withString("deviceID", deviceInfo.getDevId());
                if (!TextUtils.isEmpty(deviceInfo.getMsgContent())) {
                    postcard.withString("plugin_msg_content", deviceInfo.getMsgContent());
                    LogUtil.logDebug(TAG, deviceInfo.getMsgContent());
                }
                postcard.navigation(context);
                notifyStartStatus(callBack, false, "registerKeys or decId is null!");
                return;
            }
            // An empty device name is filled from the product name before the bundle is built,
            // which changes the passed DeviceInfo.
            if (StringUtil.isNullOrEmpty(deviceInfo.getDevName()) && deviceInfo.getProdInfo() != null) {
                deviceInfo.setDevName(deviceInfo.getProdInfo().prodName);
            }
            // A null param goes to startAudioAssistant, which handles it for functionType.
            if (param != null && param.toAssistantGesturelearning) {
                startAudioAssistantGesture(context, deviceInfo, param, callBack);
            } else {
                startAudioAssistant(context, deviceInfo, param, callBack);
            }
        }
    }

    /**
     * 启动第三方音频设备插件
     *
     * @param context  context
     * @param devInfo  devInfo
     * @param extraStr extraStr
     */
    public void startThirdAudio(Context context, DeviceInfo devInfo, StartPluginParam extraStr, PluginStartStatusCallBack callBack) {
        // More than one lab device opens a list page through ARouter, and the callback is never
        // called on that path. A single device initializes the connect SDK and opens the
        // third-party page with device type 2.
        LogUtil.logInfo(TAG, "startThirdAudio devInfo.getLabDevList().size() = " + ArrayUtils.sizeOf(devInfo.getLabDevList()));
        if (ArrayUtils.sizeOf(devInfo.getLabDevList()) > 1) {
            ARouter.getInstance()
                    .build("/device/headset_device_more")
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(context);
        } else {
            SceneAbility.initIConnectSdk(context);
            startThirdRouterPage(context, devInfo, 2, callBack);
        }
    }

    /**
     * Shared by the third-party router (type 1) and audio (type 2) paths; pluginId derives from
     * the device type string rather than a node id.
     */
    public final void startThirdRouterPage(Context context, DeviceInfo deviceInfo, int deviceType, PluginStartStatusCallBack callBack) {
        LogUtil.logInfo(TAG, "try to start third router manager page");
        Bundle startParam = new Bundle();
        putCommonStartParams(startParam);
        HostDeviceEntity hostDevice = CommonPluginFuncManager.getInstance()
                .getHostDevice(context, deviceInfo.getNodeId(), deviceInfo);
        LogUtil.logDebug(TAG, "getStartThirdRouterParams: devId = " + deviceInfo.getDevId()
                + ", nodeId = " + deviceInfo.getNodeId() + ", devName = " + deviceInfo.getDevName()
                + ", devMac = " + deviceInfo.getDevMac() + ", prodId = " + deviceInfo.getProdId());
        startParam.putParcelable("deviceEntity", hostDevice);
        startParam.putString("pluginId", getPluginId(deviceInfo.getDevType(), deviceInfo.getProdId()));
        startParam.putInt("deviceType", deviceType);
        startParam.putString("prdId", deviceInfo.getProdId());
        if (!TextUtils.isEmpty(deviceInfo.getDetailPageExtraData())) {
            startParam.putString("detailPageExtraData", deviceInfo.getDetailPageExtraData());
        }

        startPluginForDevice(context, deviceInfo, startParam, callBack);
    }

    /**
     * Common plugins get host parameters without account info, plus device identity, message
     * content and extra page data.
     */
    public final void startCommonPlugin(@NonNull Context context, DeviceInfo deviceInfo, @NonNull PluginStartStatusCallBack callBack) {
        LogUtil.logInfo(TAG, "startCommonPlugin!");
        if (context == null) {
            LogUtil.logInfo(TAG, "startCommonPlugin null context");
            notifyStartStatus(callBack, false, "startCommonPlugin null context");
            return;
        }

        Bundle startParam = new Bundle();
        putHostParams(startParam, false);
        startParam.putString("pluginId", getPluginId(deviceInfo.getNodeId(), deviceInfo.getProdId()));
        String nodeId = deviceInfo.getNodeId();

        String prodId = deviceInfo.getProdId();
        startParam.putString("nodeId", nodeId);
        startParam.putString("prodId", prodId);
        startParam.putString("deviceID", deviceInfo.getDevId());
        startParam.putString("deviceNAME", deviceInfo.getDevName());
        startParam.putString("deviceMac", deviceInfo.getDevMac());
        startParam.putString("deviceType", deviceInfo.getDevType());
        startParam.putString("prdId", prodId);
        if (!TextUtils.isEmpty(deviceInfo.getMsgContent())) {
            startParam.putString("plugin_msg_content", deviceInfo.getMsgContent());
            LogUtil.logDebug(TAG, deviceInfo.getMsgContent());
        }
        if (!TextUtils.isEmpty(deviceInfo.getDetailPageExtraData())) {
            startParam.putString("detailPageExtraData", deviceInfo.getDetailPageExtraData());
        }
        String deviceUserRole = deviceInfo.getDeviceType();
        // userRole is "1" when getDeviceType returns "2" or "6", and "0" otherwise.
        boolean isSuperAdmin = StringUtil.isSameString(deviceUserRole, String.valueOf(2));
        boolean isNewUser = StringUtil.isSameString(deviceUserRole, String.valueOf(6));
        startParam.putString("userRole", (isSuperAdmin || isNewUser) ? "1" : "0");
        String functionType = deviceInfo.getFunctionType();
        if (!TextUtils.isEmpty(functionType)) {
            startParam.putString("functionType", functionType);
        }
        startPluginForDevice(context, deviceInfo, startParam, callBack);
    }

    /**
     * More than one lab device opens the network list page without calling the callback; otherwise
     * the third-party page opens with device type 1.
     */
    public final void startNetworkDevicePage(Context context, DeviceInfo deviceInfo, StartPluginParam extraStr,
                                        PluginStartStatusCallBack callBack) {
        LogUtil.logInfo(TAG, "openDeviceDetailPage devInfo.getLabDevList().size() = " + ArrayUtils.sizeOf(deviceInfo.getLabDevList()));
        if (ArrayUtils.sizeOf(deviceInfo.getLabDevList()) > 1) {
            ARouter.getInstance()
                    .build("/device/network_device_more")
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(context);
        } else {
            startThirdRouterPage(context, deviceInfo, 1, callBack);
        }
    }

    /**
     * 检查插件是否可用、可更新
     *
     * @param country  国别
     * @param language 语言
     * @return 是否发起检查
     */
    public final boolean checkAllPluginVersions(String country, String language, VersionCheckStatusListener listener) {
        // Lists every held record with its installed version and starts a batch check with
        // reporting off and dispatchResult on; an empty map returns false without sending a
        // request.
        synchronized (lock) {
            List<PluginPackageInfo> packageInfoList = new ArrayList<>();
            String versionName;
            String versionCode;
            LogUtil.logInfo(TAG, "all packages to be checked, size=" + pluginEntities.size());
            for (Map.Entry<String, PluginInfoEntity> entry : pluginEntities.entrySet()) {
                PluginInfoEntity pluginInfoEntity = entry.getValue();
                versionName = pluginInfoEntity.getInstalledVersionName();
                versionCode = pluginInfoEntity.getInstalledVersionCode();
                PluginPackageInfo packageInfo = new PluginPackageInfo(pluginInfoEntity.getPackageName(),
                        versionCode, versionName);
                packageInfoList.add(packageInfo);
            }

            if (packageInfoList.size() == 0) {
                LogUtil.logInfo(TAG, "null plugin list");
                return false;
            } else {
                return doVersionCheck(country, language, packageInfoList,
                        "", "", false, "", listener, true);
            }
        }
    }

    /**
     * 检查插件是否可用、可更新
     *
     * @param country  国别
     * @param language 语言
     * @param packageInfoList   检查的插件包
     * @param prdId    手机的prdId
     * @param callUiType 调用的uiType
     * @param sequenceId  请求唯一id
     * @param reportPushCustomized  是否需要上报
     * @param listener 结果回调监听器
     * @param dispatchResult 分发结果
     * @return boolean
     */
    @SuppressLint({"MissingPermission", "CheckResult"})
    public final boolean doVersionCheck(String country, String language, List<PluginPackageInfo> packageInfoList,
                                   String prdId, String callUiType, boolean reportPushCustomized,
                                   String sequenceId, VersionCheckStatusListener listener, boolean dispatchResult) {
        // Validation failures are reported only when reportPushCustomized is true, then the method
        // returns false.
        if (country == null || language == null) {
            LogUtil.logInfo(TAG, "doVersionCheck, null country or language");
            if (reportPushCustomized) {
                reportPluginDownloadFail("doVersionCheck, null country or language", "-101",
                        prdId, callUiType, sequenceId);
            }
            return false;
        }

        if (ArrayUtils.isEmptyCollection(packageInfoList)) {
            LogUtil.logInfo(TAG, "doVersionCheck null plugin list");
            if (reportPushCustomized) {
                reportPluginDownloadFail("doVersionCheck null plugin list", "-101",
                    prdId, callUiType, sequenceId);
            }
            return false;
        }
        // 构造versionNo对象
        JSONArray jsonArray = new JSONArray();
        // Each entry becomes a JSON object with pluginNO. currentPluginVersionNO is set only when
        // the plugin passes isPluginReady and has a positive cached or RePlugin version, so an
        // installed plugin at version 12 sends "12". Putting a null value with org.json removes
        // the key, so a plugin that is not ready carries only pluginNO.
        for (PluginPackageInfo pluginPackageInfo : packageInfoList) {
            if (pluginPackageInfo == null) {
                LogUtil.logWarn(TAG, "doVersionCheck pluginPackageInfo is null!");
                continue;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                // 插件包名
                jsonObject.put("pluginNO", pluginPackageInfo.getPackageName());

                int currentVersionCode = getCachedPluginVersion(pluginPackageInfo.getPackageName());
                // 可用就是安装并可用
                if (isPluginReady(pluginPackageInfo.getPackageName()) && currentVersionCode > 0) {
                    jsonObject.put("currentPluginVersionNO", String.valueOf(currentVersionCode));
                } else {
                    jsonObject.put("currentPluginVersionNO", null);
                }
            } catch (JSONException e) {
                LogUtil.logError(TAG, "getLatestPluginVersion e " + e.getMessage());
            }

            jsonArray.put(jsonObject);
        }

        // Only null entries are skipped above, so this triggers when every entry was null.
        if (jsonArray.length() <= 0) {
            LogUtil.logInfo(TAG, "doVersionCheck null plugin jsonArray");
            if (reportPushCustomized) {
                reportPluginDownloadFail("doVersionCheck null plugin jsonArray", "-101",
                    prdId, callUiType, sequenceId);
            }
            return false;
        }

        if (reportPushCustomized) {
            // A new sessionId is generated for each reported check and carried by its start event
            // and by the later success or failure events.
            sessionId = System.currentTimeMillis() + "_" + SecurityUtil.randomHexString(4);
            reportPluginCheckStart(prdId, callUiType, jsonArray.toString());
        }

        // doOnNext merges results into the records before the subscriber calls the listener. There
        // is no observeOn, so listeners run on the io thread, and the returned Disposable is not
        // kept.
        PluginRepo.getInstance().getLatestPluginVersion(jsonArray)
                .subscribeOn(Schedulers.io())
                .doOnNext(result -> {
                    handleUpdateResponse(dispatchResult, result);
                })
                .subscribe(responseEntity -> {
                            handleCheckResponse(listener, reportPushCustomized, prdId, callUiType, responseEntity);
                        },
                        throwable -> {
                            handleCheckError(listener, reportPushCustomized, prdId, callUiType, throwable);
                        });
        return true;
    }

    /**
     * Merges into the records only when dispatchResult is true and the data list is non-empty; the
     * cast expects getData to hold PluginVersionResultDTO entries.
     */
    public final void handleUpdateResponse(boolean dispatchResult, PluginUpdateResponseEntity result)
            throws Throwable {
        List<PluginVersionResultDTO> dataList = (List<PluginVersionResultDTO>) result.getData();
        if (!ArrayUtils.isEmptyCollection(dataList) && dispatchResult) {
            updatePlugins(dataList);
        }
    }

    /**
     * A null throwable is reported as "null", and the report uses code "-100".
     */
    public final void handleCheckError(VersionCheckStatusListener listener, boolean reportPushCustomized, String prdId,
                                  String callUiType, Throwable throwable) throws Throwable {
        String errMsg = throwable != null ? throwable.getMessage() : "null";
        LogUtil.logError(TAG, "checkCanUsedPluginVersion throwable ", errMsg);
        if (listener != null) {
            listener.onError(errMsg);
        }
        if (reportPushCustomized) {
            String failMsg = "responseEntity throwable = " + errMsg;
            reportPluginCheckFail(prdId, callUiType, "-100", failMsg);
        }
    }

    /**
     * Both the listener call and the reporting sit inside the listener null check, so a null
     * listener means nothing is reported even with reportPushCustomized true. A successful
     * non-empty response is converted to records for the listener and reported with both the raw
     * and converted lists; other outcomes pass the numeric code as the error. An exception thrown
     * inside, including one from the listener, reports "-100".
     */
    public final void handleCheckResponse(VersionCheckStatusListener listener, boolean reportPushCustomized,
                                     String prdId, String callUiType,
                                     PluginUpdateResponseEntity responseEntity) throws Throwable {
        try {
            int code = responseEntity.getCode();
            LogUtil.logInfo(TAG, "doVersionCheck reportPushCustomized is result,code:" + code);
            if (listener != null) {
                if (responseEntity.isSuccess()) {
                    List<PluginVersionResultDTO> pluginVersionResultDTOList = (List<PluginVersionResultDTO>) responseEntity.getData();
                    if (!ArrayUtils.isEmptyCollection(pluginVersionResultDTOList)) {
                        List<PluginInfoEntity> entityList = convertToEntities(pluginVersionResultDTOList);
                        listener.onSuccess(entityList);
                        if (reportPushCustomized) {
                            String conversionResults = entityList.toString();
                            String delivered = pluginVersionResultDTOList.toString();
                            reportPluginCheckSuccess(prdId, callUiType, delivered, conversionResults);
                        }
                    } else {
                        if (reportPushCustomized) {
                            String messageCode = String.valueOf(code);
                            reportPluginCheckFail(prdId, callUiType, messageCode,
                                    "pluginVersionResultDTOList is null");
                        }
                        listener.onError(String.valueOf(code));
                    }
                } else {
                    if (reportPushCustomized) {
                        String messageCode = String.valueOf(code);
                        reportPluginCheckFail(prdId, callUiType, messageCode,
                                "responseEntity error");
                    }
                    listener.onError(String.valueOf(code));
                }
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "doVersionCheck error ", e.getMessage());
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            if (reportPushCustomized) {
                String failMsg = "doVersionCheck error = " + e.getMessage();
                reportPluginCheckFail(prdId, callUiType, "-100", failMsg);
            }
        }
    }

    /**
     * 数据转换
     *
     * @param pluginVersionResultList 版本号结果类
     * @return 插件信息列表
     */
    private List<PluginInfoEntity> convertToEntities(List<PluginVersionResultDTO> pluginVersionResultList) {
        // Builds fresh records, not the held ones; results without update info are skipped, so the
        // output can be shorter than the input.
        List<PluginInfoEntity> pluginInfoEntities = new ArrayList<>();
        if (ArrayUtils.isEmptyCollection(pluginVersionResultList)) {
            return pluginInfoEntities;
        }
        for (PluginVersionResultDTO result : pluginVersionResultList) {
            UpdatePluginVersionInfo updateInfo = result.getUpdatePluginVersionInfo();
            if (updateInfo == null) {
                LogUtil.logInfo(TAG, "dataConversion updatePluginVersionInfo is null,"
                        + "result code:" + result.getResultCode() + ",pluginNO:" + result.getPluginNO());
                continue;
            }

            PluginInfoEntity entity = new PluginInfoEntity(result.getPluginNO(),
                    result.getPluginType());
            fillEntityFromVersionInfo(entity, result, updateInfo);
            pluginInfoEntities.add(entity);
        }

        return pluginInfoEntities;
    }

    /**
     * Copies the name, latest version name and code, description and force-update flag, and sets
     * versionStatus 1. Download fields come from the full version info only when it is present.
     * For example, latest code 15 is stored as the string "15", and the size is cast to int.
     */
    private void fillEntityFromVersionInfo(PluginInfoEntity entity, PluginVersionResultDTO result,
                                           UpdatePluginVersionInfo updateInfo) {
        entity.setPluginName(result.getPluginName());
        entity.setPluginType(entity.getPluginType());
        entity.setVersionName(updateInfo.getLatestPluginVersionNO());
        entity.setVersionCode(String.valueOf(updateInfo.getLatestPluginVersionCode()));
        entity.setUpdateDesc(updateInfo.getUpdateDesc());
        entity.setUpdateType(updateInfo.getForceUpdate());
        entity.setVersionStatus(1);
        PluginVersionInfo versionInfo = updateInfo.getFullPluginVersionInfo();
        if (versionInfo != null) {
            entity.setSignature(versionInfo.getSignature());
            entity.setDownloadUrl(versionInfo.getDownloadUrl());
            entity.setIconUrl(versionInfo.getIconUrl());
            entity.setPackageSize((int) versionInfo.getSize());
            entity.setReleaseDate(String.valueOf(versionInfo.getOnTimestamp()));
        }
    }

    /**
     * Each check report attaches the current sessionId field, so it needs doVersionCheck to have
     * set it for the same check.
     */
    public final void reportPluginCheckFail(String prd, String uiType, String code, String msg) {
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        eventMap.put("prdId", prd);
        eventMap.put("ui_type", uiType);
        eventMap.put("sessionId", sessionId);
        eventMap.put("error_code", code);
        eventMap.put("errMsg", msg);
        LogUtil.logDebug(TAG, "reportPluginCheckFail map = " + eventMap);
        HAOpsUtil.reportEventLogWithFlag("900000288", "030000632", "click_plugin_check_fail",
                eventMap, true);
    }

    public final void reportPluginCheckSuccess(String prd, String uiType, String param, String conversion) {
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        eventMap.put("prdId", prd);
        eventMap.put("ui_type", uiType);
        eventMap.put("sessionId", sessionId);
        eventMap.put("param", param);
        eventMap.put("dataConversion", conversion);
        LogUtil.logDebug(TAG, "reportPluginCheckSuccess map = " + eventMap);
        HAOpsUtil.reportEventLogWithFlag("900000288", "030000631", "click_plugin_check_succ",
                eventMap, true);
    }

    public final void reportPluginCheckStart(String prd, String uiType, String param) {
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        eventMap.put("prdId", prd);
        eventMap.put("ui_type", uiType);
        eventMap.put("sessionId", sessionId);
        eventMap.put("param", param);
        LogUtil.logDebug(TAG, "reportPluginCheckStart map = " + eventMap);
        HAOpsUtil.reportEventLogWithFlag("900000288", "030000630", "click_plugin_check_start",
                eventMap, true);
    }

    /**
     * Checks a single package and passes "0" as the version strings; doVersionCheck still reads
     * the real current version from RePlugin when it builds the request. Reporting and result
     * dispatch are both on.
     */
    public final boolean checkSinglePluginVersion(String packageName, String prdId, String uiType, String sequenceId,
                                                  String country, String language,
                                                  final VersionCheckStatusListener listener) {
        if (packageName == null) {
            LogUtil.logInfo(TAG, "invalid package name");
            reportPluginDownloadFail("invalid package name", "-101", prdId, uiType, sequenceId);
            return false;
        }

        List<PluginPackageInfo> packageInfoList = new ArrayList<>();
        // The "0" strings are not sent; only the package name from this object is read by
        // doVersionCheck.
        PluginPackageInfo packageInfo = new PluginPackageInfo(packageName, "0", "0");
        packageInfoList.add(packageInfo);

        return doVersionCheck(country, language, packageInfoList,
                prdId, uiType, true, sequenceId, listener, true);
    }

    /**
     * The sessionId slot is filled from sequenceId, not from the sessionId field.
     */
    public final void reportPluginDownloadFail(String operation,
                                          String errorCode, String prdId, String uiType, String sequenceId) {
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        // 网络连接正常为1，否则为0
        boolean isConnected = BaseUtils.isNetworkReady(context);
        eventMap.put("errMsg", "operation: " + operation + ", error: " + errorCode);
        eventMap.put("network_status", isConnected  ? "1" : "0");
        LogUtil.logInfo(TAG, "onFailure networkValInt = " + isConnected);
        // fakeFail is always "1", and the download counter below is bumped under FAKE_FAIL.
        eventMap.put("fakeFail", "1");
        eventMap.put("prdId", prdId);
        eventMap.put("ui_type", uiType);
        eventMap.put("sessionId", sequenceId);
        eventMap.put("isFrontDesk", (SysUtil.isAppForeground() && SysUtil.isScreenOn2()) ? "1" : "0");
        LogUtil.logDebug(TAG, "reportPluginDownloadFail map = " + eventMap);
        HAOpsUtil.reportEventLogWithFlag("900000288", "030000625", "plugin_start_download_fail",
                eventMap, true);
        HACountManager.getInstance().updateHaPluginDownloadCount("FAKE_FAIL");
    }

    /**
     * Reports a download success with product, UI type, session and foreground state, and bumps
     * the SUCCESS counter.
     */
    public final void reportPluginDownloadSuccess(String prdId, String uiType, String sequenceId) {
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<String, String>();
        eventMap.put("prdId", prdId);
        eventMap.put("ui_type", uiType);
        long startTime = PrefManager.getLongPref(context, PrefType.PREF_DOWNLOAD_PLUGIN_DURATION);
        // duration is included only when a start time was stored; a start at 1,000 ms and now at
        // 4,500 ms gives "3500".
        if (startTime > 0) {
            long cost = System.currentTimeMillis() - startTime;
            eventMap.put("duration", String.valueOf(cost));
        }
        eventMap.put("sessionId", sequenceId);
        eventMap.put("isFrontDesk", (SysUtil.isAppForeground() && SysUtil.isScreenOn2()) ? "1" : "0");
        LogUtil.logDebug(TAG, "reportPluginDownLoadSucc map = " + eventMap);
        HAOpsUtil.reportEventLogWithFlag("900000288", "030000624", "plugin_start_download_succ",
                eventMap, true);
        HACountManager.getInstance().updateHaPluginDownloadCount("SUCCESS");
    }

    /**
     * 更新所有插件文件版本信息
     *
     * @param pluginVersionResultList 版本核对结果
     */
    public void updatePlugins(List<PluginVersionResultDTO> pluginVersionResultList) {
        // Merges server results into records like saveCheckedPlugins but from DTOs. Entries
        // without update info are skipped before the map or database is touched, so a new package
        // without info gets no record.
        LogUtil.logInfo(TAG, "updateDBNew list = " + ArrayUtils.sizeOf(pluginVersionResultList));
        if (pluginVersionResultList == null || pluginVersionResultList.size() <= 0) {
            LogUtil.logInfo(TAG, "updateDBNew no plugin list");
            return;
        }
        getMutableLiveData().postValue(true);
        synchronized (lock) {
            for (PluginVersionResultDTO pluginVersionResult : pluginVersionResultList) {
                PluginInfoEntity pluginInfoEntity = pluginEntities.get(pluginVersionResult.getPluginNO());
                boolean isNewPlugin = false;
                if (pluginInfoEntity == null) {
                    pluginInfoEntity = new PluginInfoEntity(pluginVersionResult.getPluginNO(),
                            Plugins.NATIVE.type());
                    isNewPlugin = true;
                }
                UpdatePluginVersionInfo updatePluginVersionInfo = pluginVersionResult.getUpdatePluginVersionInfo();
                if (updatePluginVersionInfo == null) {
                    LogUtil.logInfo(TAG, "updateDBNew updatePluginVersionInfo is null!");
                    continue;
                }
                fillEntityFromVersionInfo(pluginInfoEntity, pluginVersionResult, updatePluginVersionInfo);

                pluginEntities.put(pluginVersionResult.getPluginNO(), pluginInfoEntity);
                if (!isNewPlugin) {
                    pluginDao.update(pluginInfoEntity);
                } else {
                    pluginDao.insert(pluginInfoEntity);
                }
            }
        }
    }

    /**
     * 更新特定版本插件详细信息
     *
     * @param packageName     包名
     * @param updatePluginVersionInfo 版本类
     */
    public void updatePluginVersion(String packageName, UpdatePluginVersionInfo updatePluginVersionInfo) {
        // Updates an existing record in memory under the lock and writes it to the database later
        // on a pool thread. An unknown package is ignored, but the loading LiveData has already
        // been set to true.
        LogUtil.logInfo(TAG, "updatePlugin");
        synchronized (lock) {
            getMutableLiveData().postValue(true);
            PluginInfoEntity pluginInfoEntity = pluginEntities.get(packageName);
            if (pluginInfoEntity == null) {
                LogUtil.logInfo(TAG, "updatePlugin entity is null");
                return;
            }
            pluginInfoEntity.setVersionStatus(1);

            pluginInfoEntity.setVersionName(updatePluginVersionInfo.getLatestPluginVersionNO());
            pluginInfoEntity.setVersionCode(String.valueOf(updatePluginVersionInfo.getLatestPluginVersionCode()));
            pluginInfoEntity.setUpdateDesc(updatePluginVersionInfo.getUpdateDesc());
            pluginInfoEntity.setUpdateType(updatePluginVersionInfo.getForceUpdate());
            PluginVersionInfo versionInfo = updatePluginVersionInfo.getFullPluginVersionInfo();
            if (versionInfo != null) {
                pluginInfoEntity.setSignature(versionInfo.getSignature());
                pluginInfoEntity.setDownloadUrl(versionInfo.getDownloadUrl());
                pluginInfoEntity.setIconUrl(versionInfo.getIconUrl());
                pluginInfoEntity.setPackageSize((int) versionInfo.getSize());
                pluginInfoEntity.setReleaseDate(String.valueOf(versionInfo.getOnTimestamp()));
            }

            pluginEntities.put(packageName, pluginInfoEntity);
            // The database write happens after the lock is released and may land after later
            // in-memory changes to the same record.
            ThreadPoolManager.getInstance().execute(() -> updatePluginEntity(pluginInfoEntity));
        }
    }

    /**
     * 下载插件的控制方法
     *
     * @param context context
     * @param packageName 插件包名
     * @param prdId 手机的prdId
     * @param callUiType 调用的uiType
     * @param isWifi 是否上报打点
     * @param packageUrl 文件下载地址
     * @param sequenceId  请求唯一id
     * @param pluginUpdateStatusListener 插件升级进度监听器
     * @param callback 下载完之后的回调
     * @return 是否开始下载
     */
    public boolean startPluginDownloadTask(Context context, String packageName, String prdId, String callUiType,
                                           boolean isWifi, String packageUrl, String sequenceId,
                                           PluginUpdateStatusListener pluginUpdateStatusListener, Runnable callback) {
        // Validates the input, reporting failures only when isWifi is true, then runs a
        // PluginUpdateTask with the given listener and completion callback on a new single-thread
        // executor.
        if (context == null) {
            LogUtil.logInfo(TAG, "no context");
            if (isWifi) {
                reportPluginDownloadFail("no context", "-101", prdId, callUiType, sequenceId);
            }
            return false;
        }

        if (packageName == null || packageUrl == null) {
            LogUtil.logInfo(TAG, "no packageName or downloadUrl");
            LogUtil.logWarn(TAG, "no packageName or downloadUrl, packageName: " + packageName
                    + ", downloadUrl: " + SecurityUtil.maskContact(packageUrl));
            if (isWifi) {
                reportPluginDownloadFail("no packageName or downloadUrl", "-101", prdId,
                    callUiType, sequenceId);
            }
            return false;
        }

        Executor executor = ExecutorServiceUtil.newSingleThreadPool();
        executor.execute(new PluginUpdateTask(context, packageName, packageUrl, Plugins.NATIVE.type(), prdId,
                isWifi, sequenceId, pluginUpdateStatusListener, callback));
        return true;
    }

    /**
     * 下载插件文件
     *
     * @param packageName 包名
     * @param packageUrl  文件下载地址
     * @param prdId       手机的prdId
     * @param callUiType  调用的uiType
     * @param isWifi      是否上报打点
     * @param sequenceId  请求唯一id
     * @param listener    下载进度回调监听器
     * @param callback    下载完成之后的回调
     * @return 是否开始
     */
    public boolean downloadPlugin(String packageName, String packageUrl, String prdId, String callUiType,
                                  boolean isWifi, String sequenceId, PluginUpdateStatusListener listener,
                                  Runnable callback) {
        // Marks the record with status 5 under the lock, then downloads to getDownloadPath. A call
        // made while the record counts as downloading returns true without starting a new download
        // and, when isWifi is set, reports success.
        LogUtil.logInfo(TAG, "downloadPlugin, packageName=" + packageName
            + ", url=" + SecurityUtil.maskContact(packageUrl)
            + ", prodId=" + prdId + ", uiType=" + callUiType);
        if (packageName == null) {
            LogUtil.logInfo(TAG, "null packageName");
            if (isWifi) {
                reportPluginDownloadFail("null packageName", "-101", prdId, callUiType, sequenceId);
            }
            return false;
        }

        if (packageUrl == null) {
            LogUtil.logInfo(TAG, "null download url");
            if (isWifi) {
                reportPluginDownloadFail("null download url", "-101", prdId, callUiType, sequenceId);
            }
            return false;
        }

        synchronized (lock) {
            PluginInfoEntity pluginInfoEntity = pluginEntities.get(packageName);
            // isPluginDownloading takes lock again, which the reentrant monitor allows on this
            // thread.
            if (isPluginDownloading(packageName)) {
                LogUtil.logInfo(TAG, "previous download going");
                if (isWifi) {
                    reportPluginDownloadSuccess(prdId, callUiType, sequenceId);
                }
                return true;
            }
            // A package without a record gets no status change, but the download still proceeds.
            if (pluginInfoEntity != null) {
                pluginInfoEntity.setPluginStatus(5);
                pluginEntities.put(packageName, pluginInfoEntity);
            }
        }

        String downloadPath = getDownloadPath();
        LogUtil.logInfo(TAG, "downloadPlugin, downloadPath: " + SecurityUtil.maskAutoRange(downloadPath));
        // Callback mapping: onStart notifies the listener with status 7, runs the completion
        // callback and stores the file path, setting status 7. onFinished notifies failure with
        // status 6 and records status 6.
        FileRequestHandler.getInstance().downloadFile(packageUrl, downloadPath, new FileDownloadStatusListener() {
            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onStatusChanged(packageName, progress);
                }
            }

            @Override
            public void onStart(String saveFile) {
                if (listener != null) {
                    listener.onSuccess(7, packageName, saveFile);
                }
                if (callback != null) {
                    callback.run();
                }
                setPluginDownloadResult(packageName, saveFile);
            }

            @Override
            public void onFinished(String saveFile, String info, boolean result) {
                if (listener != null) {
                    listener.onFailed(6, packageName, saveFile, info);
                }
                setPluginDownloadResult(packageName, null);
            }
        });
        return true;
    }

    /**
     * 插件安装
     *
     * @param packageName     包名
     * @param apkFile     下载的测试文件
     * @param pluginUpdateStatusListener 插件升级监听器
     * @return 插件升级进展
     */
    public int installPlugin(String packageName, String apkFile, PluginUpdateStatusListener pluginUpdateStatusListener) {
        // status starts at 9 and becomes 10 only when the file exists, the record has a signature,
        // the signature matches and RePlugin.install returns info. If the file is missing,
        // checkStatus stays 9, so status cannot reach 10.
        int status = 9;
        int checkStatus = 9;
        if (StringUtil.isNullOrEmpty(packageName)) {
            LogUtil.logInfo(TAG, "null packageName");
        } else if (StringUtil.isNullOrEmpty(apkFile)) {
            LogUtil.logInfo(TAG, "null pluginFile");
        } else {
            File file = new File(apkFile);
            if (!file.exists()) {
                LogUtil.logInfo(TAG, "installPlugin, packageName: " + packageName
                    + ", plugin file not exist: " + SecurityUtil.maskContact(apkFile));
            } else {
                checkStatus = 10;
            }
        }

        LogUtil.logInfo(TAG, "install Plugin start");
        String signature = null;
        // The signature is read under the lock, while verification and installation run outside
        // it, so other lock users are not blocked during the install.
        synchronized (lock) {
            LogUtil.logInfo(TAG, "install Plugin start 1");
            PluginInfoEntity entity = pluginEntities.get(packageName);
            if (entity != null) {
                signature = entity.getSignature();
            }
        }

        // A record without a signature is rejected without installing.
        if (!StringUtil.isNullOrEmpty(signature)) {
            if (!verifySignature(apkFile, signature)) {
                LogUtil.logInfo(TAG, "sign failed");
            } else {
                LogUtil.logInfo(TAG, "install Plugin start 2");
                PluginInfo pluginInfo = RePlugin.install(apkFile);
                if (pluginInfo == null) {
                    LogUtil.logInfo(TAG, "install failed");
                } else {
                    status = checkStatus;
                }
            }
        } else {
            LogUtil.logWarn(TAG, "no signature for plugin, install rejected");
        }

        // The file path and status are stored on the record. Status 10 also caches the record's
        // versionCode (0 if it cannot be parsed), clears the device plugin cache, notifies
        // DynamicResourceService and marks the install complete, which saves the record.
        synchronized (lock) {
            PluginInfoEntity entity = pluginEntities.get(packageName);
            if (entity != null) {
                entity.setPluginFile(apkFile);
                entity.setPluginStatus(status);
                LogUtil.logInfo(TAG, "installPlugin status = " + status + ", VersionCode = " + entity.getVersionCode());
                if (status == 10) {
                    int versionCode = SysUtil.parseInt(entity.getVersionCode(), 0);
                    cacheVersionCode(packageName, versionCode);

                    CommonPluginFuncManager.getInstance().removeDevicePluginCache(packageName);
                    DynamicResourceService.getInstance().onPluginStarted(packageName);
                    onPluginInstallComplete(packageName, true);
                }
            }
        }
        LogUtil.logInfo(TAG, "install Plugin end!");
        // Posts whether the install reached status 10.
        getMutableLiveData().postValue(status == 10);
        return status;
    }

    /**
     * getCachedPluginVersion consults this cache before asking RePlugin.
     */
    public final void cacheVersionCode(String packageName, int versionCode) {
        versionCodeCache.put(packageName, versionCode);
    }

    /**
     * 根据插件包名获取当前安装的插件版本
     *
     * @param packageName 插件包名
     * @return 插件版本号, 未安装返回默认值-1
     */
    public int getCachedPluginVersion(String packageName) {
        // A positive cached value wins; a missing or zero entry falls back to RePlugin's installed
        // version, or -1 when the plugin is not installed. After installing code 12, this returns
        // 12 from the cache.
        if (StringUtil.isNullOrEmpty(packageName)) {
            LogUtil.logInfo(TAG, "packageName is null");
            return getInstalledPluginVersion(packageName);
        }

        // getOrDefault turns an absent key into 0, which takes the RePlugin fallback below.
        Integer versionCode = versionCodeCache.getOrDefault(packageName, 0);
        LogUtil.logInfo(TAG, "getPluginVersionByPackageName versionCode = " + versionCode);
        if (versionCode == null) {
            return getInstalledPluginVersion(packageName);
        } else {
            if (versionCode > 0) {
                return versionCode;
            } else {
                return getInstalledPluginVersion(packageName);
            }
        }
    }

    /**
     * 是否需要进行版本检查（距上次检查超过7天）
     *
     * @return Boolean
     */
    public boolean shouldCheckVersion(Context context) {
        // Same seven-day window as initPlugins, but on PREF_PLUGIN_VERSION_CHECK_TIME, which this
        // class only reads.
        long lastTime = PrefManager.getLongPref(context, PrefType.PREF_PLUGIN_VERSION_CHECK_TIME);
        LogUtil.logInfo(TAG, "lastTime = " + lastTime);
        if (lastTime > 0 && (lastTime + (24 * 60 * 60 * 1000) * 7 > System.currentTimeMillis())) {
            LogUtil.logInfo(TAG, "not do version check this time");
            return false;
        }
        return true;
    }

    /**
     * 返回有更新的列表
     *
     * @return 插件版本更新列表
     */
    public List<PluginInfoEntity> getUpdatablePlugins() {
        // Returns null for an empty map, but an empty list when records exist and none has
        // versionStatus 1.
        if (pluginEntities == null || pluginEntities.size() <= 0) {
            LogUtil.logInfo(TAG, "null plugin map");
            return null;
        }

        List<PluginInfoEntity> list;
        synchronized (lock) {
            list = new ArrayList<>();
            for (Map.Entry<String, PluginInfoEntity> entry : pluginEntities.entrySet()) {
                PluginInfoEntity entity = entry.getValue();
                if (entity.getVersionStatus() == 1) {
                    list.add(entity);
                }
            }
        }
        return list;
    }

    /**
     * 检查插件是否有可用更新
     *
     * @param packageName 插件包名
     * @return true表示有更新
     */
    public boolean checkPluginUpdate(String packageName) {
        // True when the record is flagged updatable and its latest versionCode string differs from
        // the installed version. Latest "15" with installed 12 gives true; a plugin that is not
        // installed yields -1, so "-1" differs and the result is also true.
        if (packageName == null) {
            LogUtil.logInfo(TAG, "null package name");
            return false;
        }
        if (!SysUtil.isNetworkAvailable()) {
            LogUtil.logInfo(TAG, "checkPluginUpdate, no network available");
            return false;
        }
        PluginInfoEntity entity = findPluginEntity(packageName);
        if (entity != null && entity.getVersionStatus() == 1) {
            int installedVersion = getCachedPluginVersion(packageName);
            return !StringUtil.isSameString(entity.getVersionCode(), String.valueOf(installedVersion));
        }
        return false;
    }

    /**
     * 插件通用的参数
     *
     * @param params             启动的参数
     * @param isContainAccount   是否包含获取账户的信息
     */
    public static void putHostParams(Bundle params, boolean isContainAccount) {
        // channelType comes from BuildConfigUtil but is forced to 2 for package variants.
        // versionType is 0 with a production account and 1 otherwise, and appType is 1 for package
        // variants and 0 otherwise.
        if (params == null) {
            LogUtil.logInfo(TAG, "null start param");
            return;
        }


        params.putBoolean("betaFlag", BuildConfigUtil.getInstance().isBeta());
        params.putBoolean("haStatus", HAUtil.isHaReportEnabled());
        // channelType 支持外部包
        int channelType = BuildConfigUtil.getInstance().getChannelType();
        boolean isPackageVariant = PackageUtils.isPackageVariant();
        if (isPackageVariant) {
            channelType = 2;
        }
        params.putInt("channelType", channelType);

        int versionType = BuildConfigUtil.getInstance().isUseProdAccount() ? 0 : 1;
        params.putInt("versionType", versionType);
        int appType = PackageUtils.isPackageVariant() ? 1 : 0;
        params.putInt("appType", appType);

        if (isContainAccount) {
            params.putParcelable("accountInfo", buildHostAccountInfo());
        }
        LocaleManager mgr = LocaleManager.getInstance();

        params.putString("language", mgr.getAppLocale().getLanguage());
        params.putString("countryCode", mgr.getDefaultCountry());
        // countryCode is put twice, and the Bundle keeps the last value,
        // CountryUtil.getCurrentCountry().
        params.putString("countryCode", CountryUtil.getCurrentCountry());
        params.putString("regionCode", CountryUtil.getRegionCodeUpper());
    }

    /**
     * 构造宿主账号信息
     *
     * @return 宿主账号信息
     */
    public static HostAccountInfo buildHostAccountInfo() {
        // Returns an empty HostAccountInfo when no account is available, so plugins always receive
        // a non-null object.
        HostAccountInfo hostAccountInfo = new HostAccountInfo();
        HonorAccountInfo accountInfo = Server.accountService.get().getAccountInfo();
        if (accountInfo != null) {
            hostAccountInfo.setUserId(accountInfo.getUserId());
            hostAccountInfo.setOpenId(accountInfo.getOpenId());
            hostAccountInfo.setUserAccount(accountInfo.getAccountName());
            hostAccountInfo.setAccessToken(accountInfo.getAccessToken());
            hostAccountInfo.setUserName(accountInfo.getLoginUserName());
            hostAccountInfo.setAvatarUrl(accountInfo.getAvatarUrl());
        }
        return hostAccountInfo;
    }

    /**
     * 单例持有类
     */
    public static final class SingleTonHolder {
        /**
         * Created on first access to the holder class; JVM class initialization makes that
         * creation happen once across threads.
         */
        public static final NativePluginManager INSTANCE = new NativePluginManager();

        public static NativePluginManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Syncs one record from RePlugin. When RePlugin knows the plugin, the installed version code
     * and name are taken from it, status and versionStatus are set to 0, and the record is
     * inserted or updated. Plugins RePlugin does not know leave the map and database untouched. It
     * is reached through loadLocalPlugins, whose callers in this class hold lock.
     */
    public final void refreshPluginInfo(String pluginName) {
        PluginInfoEntity entity = null;
        if (pluginEntities.size() > 0) {
            entity = pluginEntities.get(pluginName);
        }

        PluginInfo pluginInfo = RePlugin.getPluginInfo(pluginName);
        if (pluginInfo != null) {
            LogUtil.logInfo(TAG, "plugin local : name = " + pluginInfo.getPackageName()
                    + "; version = " + pluginInfo.getVersion());

            boolean isNewPlugin = false;
            if (entity == null) {
                entity = new PluginInfoEntity(pluginName, Plugins.NATIVE.type());
                isNewPlugin = true;
            }
            entity.setInstalledVersionCode(String.valueOf(pluginInfo.getVersion()));
            // The installed version name is the string form of getVersionValue.
            entity.setInstalledVersionName(String.valueOf(pluginInfo.getVersionValue()));
            entity.setPluginStatus(0);
            entity.setVersionStatus(0);
            if (isNewPlugin) {
                LogUtil.logInfo(TAG, pluginName + " plugin not exist before");
                pluginDao.insert(entity);
            } else {
                LogUtil.logInfo(TAG, pluginName + " plugin exist before");
                pluginDao.update(entity);
            }
            pluginEntities.put(pluginName, entity);
        }
    }

    /**
     * Refreshes only names without a record, so existing records keep their state.
     */
    public final void ensurePluginLoaded(String pluginName) {
        if (!pluginEntities.containsKey(pluginName)) {
            refreshPluginInfo(pluginName);
        }
    }

    /**
     * RePlugin 适配
     */
    public static class HostCallbacks extends RePluginCallbacks {

        /**
         * Both overrides below report the missing plugin with the start bundle's prdId and then
         * return the framework's default result.
         */
        public HostCallbacks(Context context) {
            super(context);
        }

        /**
         * Reports the missing plugin, then returns the framework's default result.
         */
        @Override
        public boolean onPluginNotExistsForActivity(Context context, String pluginName, Intent fillIn,
                         int theme) {
            LogUtil.logInfo(TAG, "onPluginNotExistsForActivity: Start download... p=" + pluginName);
            reportPluginNotExistEvent(pluginName, IntentHelper.getBundleSafe(fillIn, "startParam"),
                    "onPluginNotExistsForActivity");
            return super.onPluginNotExistsForActivity(context, pluginName, fillIn, theme);
        }

        @Override
        public boolean onLoadLargePluginForActivity(Context context, String pluginName, Intent fillIn,
                         int theme) {
            LogUtil.logInfo(TAG, "onLoadLargePluginForActivity: Start download... p=" + pluginName);
            reportPluginNotExistEvent(pluginName, IntentHelper.getBundleSafe(fillIn, "startParam"),
                    "onLoadLargePluginForActivity");
            return super.onLoadLargePluginForActivity(context, pluginName, fillIn, theme);
        }
    }

    /**
     * RePlugin Event 适配
     */
    public class HostEventCallbacks extends RePluginEventCallbacks {

        /**
         * An inner, non-static class, so install events update the records of the enclosing
         * manager.
         */
        public HostEventCallbacks(Context context) {
            super(context);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            LogUtil.logDebug(TAG, "onActivityDestroyed: activity=" + activity.getClass().getName());
            boolean isFinishing = activity.isFinishing();
            AppProxyUtil.getInstance().onActivityDestroyed(activity.getClass().getName(), isFinishing);
        }

        /**
         * Reports each started plugin activity to AppProxyUtil with false.
         */
        @Override
        public void onStartActivityCompleted(String p, final String activity, boolean local) {
            super.onStartActivityCompleted(p, activity, local);
            LogUtil.logDebug(TAG, "onStartActivityCompleted: activity=" + activity);
            AppProxyUtil.getInstance().onActivityStarted(activity, false);
        }

        /**
         * Success marks the record installed by package name and logs code 0.
         */
        @Override
        public void onInstallPluginSucceed(PluginInfo info) {
            LogUtil.logInfo(TAG, "onInstallPluginSucceed");
            super.onInstallPluginSucceed(info);
            String packageName = info.getPackageName();
            onPluginInstallComplete(packageName, true);
            logPluginInstallResult(packageName, 0);
        }

        /**
         * Failures carry only a file path, so the package is found by matching stored plugin
         * files. With no match, the record update is skipped and the mapped error code is still
         * logged.
         */
        @Override
        public void onInstallPluginFailed(String path, RePluginEventCallbacks.InstallResult
                resCode) {
            LogUtil.logDebug(TAG, "onInstallPluginFailed: Failed! path=" + path + "; r=" + resCode);
            super.onInstallPluginFailed(path, resCode);

            onPluginInstallComplete(findPackageNameByFile(path), false);
            logPluginInstallResult(path, toInstallErrorCodeValue(resCode));
        }
    }
}
