/*
 * Keeps an in-memory map from plugin name to a stored plugin entity, mirrored in a database table,
 * and drives each plugin's lifecycle through the RePlugin framework: registering installed
 * plugins, checking versions with a REST service, downloading and signature-checking APKs,
 * installing, preloading and starting plugin activities. initialize must run first; it stores the
 * context, registers an account listener and starts a background load that fills the map from the
 * database and RePlugin, triggers one version check and then preloads plugins. Version-check
 * responses merge server entries into the map and database and mark them pending, while download
 * and install callbacks move each entity's status code forward. Compound map-and-database updates
 * run under one lock object, and the generated plugin id list is guarded by synchronizing on the
 * list itself.
 */
package com.hihonor.magichome.pluginmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArraySet;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.configManager.BuildConfigUtil;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.database.PluginInfoDao;
import com.hihonor.magichome.database.PluginInfoEntity;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.bean.PluginPackageInfo;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.FileDownloadStatusListener;
import com.hihonor.magichome.restful.FileRequestHandler;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PluginUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.RePluginConfig;
import com.qihoo360.replugin.RePluginEventCallbacks;
import com.qihoo360.replugin.model.PluginInfo;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manages plugin installation, version checks and launching.
 */
public class PluginManager {
    private static final String TAG = "PluginManager";
    /**
     * Filled only by registerPluginId and read by containsPluginId; every access synchronizes on
     * the list object rather than on lock.
     */
    private List<String> pluginIds = new ArrayList<>();
    private Context context;
    /**
     * Null until initialize runs, which is why several readers check it first. Keys are package
     * names, or for plugins registered locally the possibly suffixed name passed to
     * registerLocalPlugin.
     */
    private Map<String, PluginInfoEntity> pluginInfoMap;
    /**
     * Guards compound read-modify-write steps on pluginInfoMap together with the matching
     * pluginInfoDao writes, so memory and database change in step.
     */
    private final Object lock = new Object();
    private PluginInfoDao pluginInfoDao;
    private LoginManager loginManager;
    /**
     * Shared by the account listener and checkVersionIfLoggedIn so that
     * PluginUtil.checkPluginVersion is started once per process by whichever path gets there
     * first.
     */
    private boolean versionChecked = false;
    /**
     * Receives account changes from LoginManager once initialize has registered it; only
     * onAccountChanged does any work.
     */
    private final HonorAccountChangeListener accountChangeListener = new HonorAccountChangeListener() {
        @Override
        public void onAccountChanged(HonorAccountInfo userInfo, boolean isLoginEnd) {
            // Covers a login that completes after loadPluginInfo ran checkVersionIfLoggedIn while
            // the user was still logged out.
            if (!versionChecked) {
                LogUtil.info(TAG, "version check on account info available");
                PluginUtil.checkPluginVersion(context, null);
                versionChecked = true;
            }
            // An empty map at this point means the background load has not filled it yet or found
            // nothing, so installed plugins are registered again on a pool thread; taking lock
            // keeps this from interleaving with loadPluginInfo.
            if (null != pluginInfoDao && null != pluginInfoMap && pluginInfoMap.isEmpty()) {
                ThreadPoolManager.getInstance().execute(() -> {
                    synchronized (lock) {
                        LogUtil.info(TAG, "load local plugins");
                        loadLocalPlugins();
                    }
                });
            }
        }

        // Intentionally empty; only the account change itself matters here.
        public void onUserInfoChanged(String userInfo, String ts) {
        }

        public void onSilentSignInEnableChanged(boolean isSilentSignInEnable) {
        }
    };

    /**
     * Callback interface
     */
    public interface CallBack<T> {
        /**
         * Result callback used by the asynchronous getPendingUpdates overload; it is invoked on a
         * pool thread.
         */
        void onResult(T o);
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call during class
     * initialization, which the language guarantees happens once and thread-safely.
     */
    private static final class SingleTonHolder {
        private static final PluginManager INSTANCE = new PluginManager();

        private static PluginManager getSharedInstance() {
            return INSTANCE;
        }
    }

    private PluginManager() {
    }

    /**
     * get PluginManager instance
     *
     * @return PluginManager instance
     */
    public static final PluginManager getInstance() {
        return SingleTonHolder.getSharedInstance();
    }

    /**
     * native plugins that are registered locally when not yet known
     */
    private List<String> nativePluginNames = Arrays.asList(NativePluginConstant.audioAssistantPackage, NativePluginConstant
        .audioAssistantEcoPackage, NativePluginConstant.routerPackage, NativePluginConstant.hdPartnerPackage,
        NativePluginConstant.mideaPackage, NativePluginConstant.xiaotunPackage,
        NativePluginConstant.lightingPackage);

    /**
     * Makes initialize a one-shot; later calls only log and return, so the first context passed is
     * the one kept.
     */
    private boolean initialized = false;

    /**
     * Starts false; installPlugin posts whether the result was 10, and updatePluginList posts true
     * whenever a version check returns a non-empty update list.
     */
    private final MutableLiveData<Boolean> installResultLiveData = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> getInstallResultLiveData() {
        return installResultLiveData;
    }

    /**
     * plugin initialize
     *
     * @param context application's context
     */
    public void initialize(Context context) {
        if (initialized) {
            LogUtil.info(TAG, "already inited");
            return;
        }
        initialized = true;
        this.context = context;

        if (null == pluginIds) {
            pluginIds = new ArrayList<>();
        }

        // Each initialize builds a fresh concurrent map, so reads done without lock, such as the
        // size check in registerLocalPlugin, still see a consistent map.
        pluginInfoMap = new ConcurrentHashMap<>();

        loginManager = LoginManager.getInstance();
        loginManager.registerAccountListener(accountChangeListener);
        HomeDatabase homeDatabase = HomeDatabase.getDatabase(context);
        pluginInfoDao = homeDatabase.getPluginInfoDao();
        // Returns at once; the database and RePlugin reads run on a ThreadPoolManager thread, so
        // the map may still be empty right after initialize returns.
        loadPluginInfo();
    }

    private void loadPluginInfo() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @SuppressWarnings("magicnumber")
            @Override
            public void run() {
                // Filled under lock but used after the lock is released, so the sleep and
                // preloading below do not block other map users.
                Set<String> availablePluginNames = new ArraySet<>();
                synchronized (lock) {
                    LogUtil.info(TAG, "loadPluginInfo start");
                    if (pluginInfoMap == null) {
                        return;
                    }
                    List<PluginInfoEntity> infoList = pluginInfoDao.getAllNativePlugins();
                    for (PluginInfoEntity entity : infoList) {
                        pluginInfoMap.put(entity.getPackageName(), entity);

                        // Resets any pending-update flag left from an earlier run to 0, so only a
                        // fresh version check during this process marks a plugin as having a new
                        // version again.
                        if (entity.getVersionStatus() != 0) {
                            entity.setVersionStatus(0);
                            pluginInfoDao.update(entity);
                        }
                        LogUtil.info(TAG,
                            "plugin in database : name = " +
                                entity.getPackageName() + "; version = " +
                                entity.getInstalledVersionCode());
                    }

                    // Overlays RePlugin's installed versions on the database entries and adds
                    // fixed native plugins that RePlugin reports installed.
                    loadLocalPlugins();
                    LogUtil.info(TAG, "loadPluginInfo end");

                    // Snapshot of every key after local registration, including suffixed beta or
                    // eco names, which preloadPlugins later looks up in RePlugin.
                    availablePluginNames.addAll(pluginInfoMap.keySet());
                    LogUtil.info(TAG, "to check plugin version");
                    // Runs only if the user is already logged in; otherwise the account listener
                    // starts the check later.
                    checkVersionIfLoggedIn();
                }
                // preload start
                String preloadDir = PluginManager.getInstance().getPreloadDirPath();
                // The preload directory sits in internal cache and needs context, so this relies
                // on initialize having set it.
                File preloadDirFile = new File(preloadDir);
                if (!preloadDirFile.exists()) {
                    preloadDirFile.mkdirs();
                }

                LogUtil.info(TAG, "to preload plugins");
                // Pauses this pool thread for 2000 ms before preloading, outside lock.
                SystemClock.sleep(2000);
                preloadPlugins(availablePluginNames);
            }
        });
    }

    /**
     * Both callers hold lock while this runs. It reads the database list again and derives the
     * name each entity is registered under from the build type and the beta preference.
     */
    private void loadLocalPlugins() {
        int configType = com.hihonor.magichome.app.BuildConfigUtil.getInstance().resolveVersionType(true);
        boolean flag = PrefManager.getBoolean(HonorApplication.getContext(), PrefType.PREF_APP_PLUGIN_PACKAGE_WITH_BETA);
        for (PluginInfoEntity entity : pluginInfoDao.getAllNativePlugins()) {
            // The audio assistant package is registered under its eco variant when the feature
            // check is true: with resolveVersionType returning 2 and the beta preference set, the
            // name becomes the package plus ".eco.beta", otherwise the package plus ".eco".
            if ("com.hihonor.audioassistantplugin".equals(entity.getPackageName()) &&
                BuildConfigUtil.getInstance().isFeatureDisabled()) {
                registerLocalPlugin(
                    entity.getPackageName() + (2 ==
                        configType && flag ? ".eco.beta" : ".eco"));
            } else {
                // Example: an entity "a.b.plugin" becomes "a.b.plugin.beta" when configType is 2
                // and the preference is true, and stays "a.b.plugin" in every other combination.
                String pluginName =
                    ((2 == configType) && flag) ?
                        entity.getPackageName() + ".beta" : entity.getPackageName();
                registerLocalPlugin(pluginName);
            }
        }
        // Each fixed native package not yet a map key is offered to registerLocalPlugin, which
        // stores it only if RePlugin reports it installed.
        nativePluginNames.forEach(name -> {
            if (!pluginInfoMap.containsKey(name)) {
                registerLocalPlugin(name);
            }
        });
    }

    /**
     * Stores or refreshes one entity from RePlugin's record; names RePlugin does not know are
     * skipped with nothing written.
     */
    private void registerLocalPlugin(String pluginName) {
        PluginInfoEntity entity;
        // On an empty map the lookup is skipped, giving the same null a get would return.
        if (pluginInfoMap.size() > 0) {
            entity = pluginInfoMap.get(pluginName);
        } else {
            entity = null;
        }
        PluginInfo pluginInfo = RePlugin.getPluginInfo(pluginName);

        if (pluginInfo != null) {
            LogUtil.info(TAG, "plugin local : name = " + pluginInfo.getPackageName()
                + "; version = " + pluginInfo.getVersion());
            boolean exist = true;
            if (null == entity) {
                entity = new PluginInfoEntity(pluginName);
                exist = false;
            }
            // The installed version code and value come from RePlugin, and both status codes drop
            // to 0 because the plugin is present on the device.
            entity.setInstalledVersionCode(String.valueOf(pluginInfo.getVersion()));
            entity.setInstalledVersionName(String.valueOf(pluginInfo.getVersionValue()));
            entity.setPluginStatus(0);
            entity.setVersionStatus(0);

            // An entity already in the map is updated in the database; a newly created one is
            // inserted, and either way it is then put in the map under pluginName.
            if (exist) {
                LogUtil.info(TAG, pluginName + " plugin exist before");
                pluginInfoDao.update(entity);
            } else {
                LogUtil.info(TAG, pluginName + " plugin not exist before");
                pluginInfoDao.insert(entity);
            }
            pluginInfoMap.put(pluginName, entity);
        }
    }

    /**
     * Preloads each named plugin RePlugin knows about, skipping unknown names and those whose
     * native libs directory already exists.
     */
    private void preloadPlugins(Set<String> pluginNames) {
        if (pluginNames == null || pluginNames.size() == 0) {
            LogUtil.info(TAG, "null plugin list");
            return;
        }
        for (String name : pluginNames) {
            PluginInfo pluginInfo = RePlugin.getPluginInfo(name);
            if (pluginInfo == null) {
                LogUtil.info(TAG, "plugin not exists: " + name);
                continue;
            }
            // an existing native libs directory means the plugin was loaded before
            if (pluginInfo.getNativeLibsDir().exists()) {
                LogUtil.info(TAG, "plugin already loaded: " + name);
                continue;
            }
            LogUtil.info(TAG, "preLoad start:" + name);
            // Synchronous call on the loader's pool thread; names are processed one at a time in
            // set iteration order.
            RePlugin.preload(name);
            LogUtil.info(TAG, "preLoad end");
        }
    }

    /**
     * create RePluginCallbacks
     *
     * @return RePluginCallbacks
     */
    public RePluginCallbacks createPluginCallbacks() {
        // HostCallbacks receives the context stored by initialize, so the result depends on
        // initialize having run.
        return new HostCallbacks(context);
    }

    /**
     * create RePluginConfig
     *
     * @return RePluginConfig
     */
    public RePluginConfig createRePluginConfig() {
        RePluginConfig c = new RePluginConfig();
        c.b(true);
        c.c(false);
        // Routes RePlugin install events to HostEventCallbacks, which is how install outcomes
        // reach setInstallComplete and the database.
        c.setEventCallbacks(new HostEventCallbacks(context));
        c.a(true);
        return c;
    }

    /**
     * Uses the stored context, or the application context when initialize has not run; returns
     * null if resolving the canonical path throws IOException.
     */
    private String getExternalCachePath() {
        if (null == context) {
            LogUtil.info(TAG, "mContext is null");
            try {
                return HonorApplication.getContext().getExternalCacheDir().getCanonicalPath();
            } catch (IOException e) {
                LogUtil.info(TAG, "get path error");
            }
            return null;
        } else {
            try {
                return context.getExternalCacheDir().getCanonicalPath();
            } catch (IOException e) {
                LogUtil.info(TAG, "get path error");
            }
            return null;
        }
    }

    /**
     * get plugin directory path, creating it if needed
     *
     * @return plugin directory
     */
    public String getPluginDir() {
        // Unlike getPluginDirPath, this creates the directory if needed, which is why
        // downloadPlugin passes this value as the download target.
        String path = getExternalCachePath() + "/plugins/";
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }

        return path;
    }

    /**
     * get plugin directory path
     *
     * @return plugin directory path
     */
    public String getPluginDirPath() {
        // Same path as getPluginDir but without touching the file system.
        return getExternalCachePath() + "/plugins/";
    }

    /**
     * get preload directory path
     *
     * @return preload directory path
     */
    public String getPreloadDirPath() {
        // No null check on context here, so calling this before initialize fails.
        return context.getCacheDir() + "/plugins/";
    }

    /**
     * logs the local replace state of the plugin apk
     *
     * @return always false
     */
    public boolean isLocalReplaceBuild() {
        // Only logs whether an apk with this fixed name exists in the plugin dir, plus the account
        // and beta build flags.
        String soldPluginPath = getInstance().getPluginDirPath() + "smarthome-plugin.apk";
        File soldPluginFile = new File(soldPluginPath);
        LogUtil.info(TAG, "isFromLocalReplace prd " + soldPluginFile.exists());
        boolean isPrd = BuildConfigUtil.getInstance().isPrdAccount();
        LogUtil.info(TAG, "isFromLocalReplace prd " + isPrd);
        boolean isBeta = BuildConfigUtil.getInstance().isBeta();
        LogUtil.info(TAG, "isFromLocalReplace bate " + isBeta);
        LogUtil.info(TAG, "isFromLocalReplace debug " + false);
        soldPluginFile.exists();
        return false;
    }

    /**
     * Reverse lookup for install callbacks that only carry a file path: scans entities for an
     * exact match on the stored plugin file and returns the first match's package name, or null.
     */
    private String getPackageNameByFile(String f) {
        if (f == null) {
            LogUtil.info(TAG, "null plugin file");
            return null;
        }

        if (null == pluginInfoMap) {
            LogUtil.info(TAG, "null map");
            return null;
        }

        synchronized (lock) {
            for (Map.Entry<String, PluginInfoEntity> entry : pluginInfoMap.entrySet()) {
                PluginInfoEntity entity = entry.getValue();
                if (f.equals(entity.getPluginFile())) {
                    return entity.getPackageName();
                }
            }
        }

        return null;
    }

    /**
     * Records a download outcome: a non-null file sets status 7 and stores the path, null sets
     * status 6; an unknown package writes nothing.
     */
    private void updatePluginFile(String packageName, String f) {
        if (packageName == null) {
            LogUtil.info(TAG, "null package name");
            return;
        }

        synchronized (lock) {
            PluginInfoEntity entity = pluginInfoMap.get(packageName);
            if (entity == null) {
                LogUtil.info(TAG, "not find specific plugin");
                return;
            }

            if (f != null) {
                entity.setPluginStatus(7);
                entity.setPluginFile(f);
            } else {
                entity.setPluginStatus(6);
            }
            // Put re-stores the same object; the dao update is what persists the new status and
            // path.
            pluginInfoMap.put(packageName, entity);
            pluginInfoDao.update(entity);
        }
    }

    /**
     * Compares the signature string ApkUtil reads from the APK file with the one stored from the
     * version check; an empty file name or signature gives false before the APK is read.
     */
    private boolean verifySignature(String apkFile, String sign) {
        if (StringUtil.isEmpty(apkFile) || StringUtil.isEmpty(sign)) {
            LogUtil.debug(TAG, "null apkfile or signature");
            return false;
        }
        String apkString = ApkUtil.getApkSignature(context, apkFile);
        if (sign.equals(apkString)) {
            LogUtil.debug(TAG, "sign pass");
            return true;
        }
        return false;
    }

    /**
     * install plugin
     *
     * @param packageName package name
     * @param pluginFile plugin file full name
     * @param listener install listener
     * @return result: operation status
     */
    public int installPlugin(String packageName, String pluginFile,
                             PluginUpdateStatusListener listener) {
        // Result starts at 9 and becomes 10 only if the package name and file name are non-empty
        // and the file exists, e.g. a missing file keeps 9.
        int result = 9;
        String signature = null;
        if (StringUtil.isEmpty(packageName)) {
            LogUtil.info(TAG, "null packageName");
        } else if (StringUtil.isEmpty(pluginFile)) {
            LogUtil.info(TAG, "null pluginFile");
        } else {
            File f = new File(pluginFile);
            if (!f.exists()) {
                LogUtil.info(TAG, "plugin file not exist: " + pluginFile);
            } else {
                result = 10;
            }
        }

        LogUtil.info(TAG, "install Plugin start");
        // Only the stored signature is read under the lock; verification and RePlugin installation
        // run outside it, so slow APK work does not block other map users.
        synchronized (lock) {
            LogUtil.info(TAG, "install Plugin start 1");
            PluginInfoEntity entity = pluginInfoMap.get(packageName);
            if (null != entity) {
                signature = entity.getSignature();
            }
        }

        // RePlugin.install is called only when the entity has a non-empty stored signature that
        // matches the APK; a mismatch or a null install result sets result to 9. With no stored
        // signature no install call is made and result keeps its validation value.
        if (!StringUtil.isEmpty(signature)) {
            if (!verifySignature(pluginFile, signature)) {
                LogUtil.info(TAG, "sign failed");
                result = 9;
            } else {
                LogUtil.info(TAG, "install Plugin start 2");
                PluginInfo pluginInfo = RePlugin.install(pluginFile);
                if (pluginInfo == null) {
                    LogUtil.info(TAG, "install failed");
                    result = 9;
                }
            }
        }

        // Status and file path are set in memory only here; the database row is updated when the
        // install event reaches setInstallComplete.
        synchronized (lock) {
            PluginInfoEntity entity = pluginInfoMap.get(packageName);
            if (null != entity) {
                entity.setPluginFile(pluginFile);
                entity.setPluginStatus(result);
            }
        }

        LogUtil.info(TAG, "install Plugin end!");
        // postValue lets this run on any thread; observers see only the last value if several
        // installs post before the main thread runs.
        boolean isInstalled =
            result == 10;
        getInstallResultLiveData().postValue(isInstalled);
        return result;
    }

    /**
     * Builds a name plus four random characters from SecurityUtil, e.g. "plug" becomes "plug"
     * followed by those four characters, and records it so containsPluginId can later recognize
     * it.
     */
    private String registerPluginId(String pluginName) {
        String pluginId = pluginName + SecurityUtil.getRandomString(4);

        if (null != pluginIds) {
            synchronized (pluginIds) {
                pluginIds.add(pluginId);
            }
        }
        return pluginId;
    }

    /**
     * open the plugin with the given activity
     *
     * @param context activity context
     * @param pluginName plugin name
     * @param activityName activity to be opened
     * @param extra start extra parameters
     */
    public void startPlugin(Context context, String pluginName, String activityName, Bundle extra) {
        LogUtil.info(TAG, "startPlugin start pluginName = " + pluginName);
        // A missing context, plugin name or activity name all return silently after the same log
        // line.
        if (context == null || TextUtils.isEmpty(pluginName) || TextUtils.isEmpty(activityName)) {
            LogUtil.info(TAG, "null context");
            return;
        }

        Intent intent = RePlugin.createIntent(pluginName, activityName);
        if (null != extra) {
            // Caller extras are nested as one bundle under the "startParam" key rather than merged
            // into the intent.
            intent.putExtra("startParam", extra);
        }

        // Start failures are only logged, so callers get no signal that the activity did not open.
        try {
            RePlugin.startActivity(context, intent);
        } catch (Exception e) {
            LogUtil.error(TAG, "startPlugin:" + e.getMessage());
        }
    }

    /**
     * open the plugin with the given activity in a new task
     *
     * @param context activity context
     * @param pluginName plugin name
     * @param activityName activity to be opened
     * @param extra start extra parameters
     */
    public void startPlugin2(Context context, String pluginName, String activityName, Bundle extra) {
        // Same as startPlugin except that the intent is flagged to start in a new task.
        LogUtil.info(TAG, "startPlugin start!");
        if (context == null || TextUtils.isEmpty(pluginName) || TextUtils.isEmpty(activityName)) {
            LogUtil.info(TAG, "null context");
            return;
        }

        Intent intent = RePlugin.createIntent(pluginName, activityName);
        if (null != extra) {
            intent.putExtra("startParam", extra);
        }

        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            RePlugin.startActivity(context, intent);
        } catch (Exception e) {
            LogUtil.error(TAG, "startPlugin:" + e.getMessage());
        }
    }

    /**
     * do plugin version check for one specific plugin
     *
     * @param pluginName plugin name
     * @param listener version check listener
     * @return true if request sent
     */
    public boolean checkVersion(String pluginName, VersionCheckStatusListener listener) {
        // The lock is held only while the request is built and subscribed; the response is handled
        // later on an RxJava io thread.
        synchronized (lock) {
            return checkVersionByPackage(pluginName, listener, true);
        }
    }

    /**
     * do plugin version check for one specific package and saves the result to
     * database
     *
     * @param packageName plugin's package name
     * @param listener version check listener
     * @param updateList if the pending update list is to be updated
     * @return true if request sent
     */
    private boolean checkVersionByPackage(String packageName, VersionCheckStatusListener listener,
                                          boolean updateList) {
        // Sends one package's installed version code to the server and, when updateList is true,
        // merges returned entries into the map and database before notifying the listener.
        if (packageName == null) {
            LogUtil.info(TAG, "null packageName");
            return false;
        }

        PluginInfoEntity pluginInfoEntity;
        pluginInfoEntity = pluginInfoMap.get(packageName);
        // A plugin absent from the map is sent with version code "0".
        String code = "0";
        if (pluginInfoEntity != null) {
            code = pluginInfoEntity.getInstalledVersionCode();
        }
        Flowable<ResponseEntity<PluginVersionCheckResult>> flowableEntity = RestAPIManager.getInstance()
            .checkPluginVersion(packageName, 70301301L, code);
        if (flowableEntity == null) {
            LogUtil.info(TAG, "flowableEntity is null");
            return false;
        }
        // doOnNext runs before the subscribe consumer for each emission, so updatePluginList has
        // stored the entries by the time the listener receives them.
        flowableEntity.subscribeOn(Schedulers.io())
            .doOnNext(entity -> {
                PluginVersionCheckResult result = entity.getData();
                if (result != null && updateList) {
                    updatePluginList(result.getUpdateInfoList());
                }
            })
            .subscribe(entity -> {
                LogUtil.info(TAG, entity.toString());

                String code1 = entity.getCode();
                if (listener != null) {
                    // Success needs both code "0" and a non-null data body; any other code, or "0"
                    // with no data, reaches onFailure with the server code, and a stream error
                    // reaches it with the exception message.
                    if ("0".equals(code1)) {
                        PluginVersionCheckResult result = entity.getData();
                        if (result != null) {
                            listener.onSuccess(result.getUpdateInfoList());
                        } else {
                            listener.onFailure(code1);
                        }
                    } else {
                        listener.onFailure(code1);
                    }
                }
            }, throwable -> {
                LogUtil.info(TAG, throwable.getMessage());
                if (listener != null) {
                    listener.onFailure(throwable.getMessage());
                }
            });

        return true;
    }

    /**
     * do plugin version check for multi specific plugins
     *
     * @param packageNames packageNames used to do version check, if it is null,
     *     check all
     * @param country country code
     * @param lang language code
     * @param listener version check listener
     * @return true if request sent
     */
    public boolean checkVersions(List<String> packageNames, String country,
                                 String lang, VersionCheckStatusListener listener) {
        // Builds one batch request from the map while holding the lock, so the list reflects a
        // single consistent view of the entities.
        synchronized (lock) {
            List<PluginPackageInfo> checkList = new ArrayList<PluginPackageInfo>();
            PluginPackageInfo packageInfo;
            // Named packages absent from the map are skipped silently; with a null or empty list
            // every map entry is checked.
            if (packageNames != null && packageNames.size() > 0) {
                LogUtil.info(TAG, "package list size=" + packageNames.size());
                for (String name : packageNames) {
                    PluginInfoEntity pluginInfoEntity = pluginInfoMap.get(name);
                    if (pluginInfoEntity != null) {
                        packageInfo = new PluginPackageInfo(pluginInfoEntity.getPackageName(), pluginInfoEntity
                            .getInstalledVersionCode());
                        checkList.add(packageInfo);
                    }
                }
            } else {
                LogUtil.info(TAG, "all packages to be checked, size=" + pluginInfoMap.size());
                for (Map.Entry<String, PluginInfoEntity> entry : pluginInfoMap.entrySet()) {
                    PluginInfoEntity value = entry.getValue();
                    packageInfo = new PluginPackageInfo(value.getPackageName(), value.getInstalledVersionCode());
                    checkList.add(packageInfo);
                }
            }

            // Example: a list naming only unknown packages yields an empty check list and false,
            // with no request sent.
            if (checkList.size() == 0) {
                LogUtil.info(TAG, "null plugin list");
                return false;
            }
            return checkVersionBatch(country, lang, checkList, listener, true);
        }
    }

    /**
     * do plugin version check for one package by country and language
     *
     * @param packageName plugin's package name
     * @param country country code
     * @param lang language code
     * @param listener version check listener
     * @return true if request sent
     */
    public boolean checkVersionForCountry(String packageName, String country, String lang,
                                          VersionCheckStatusListener listener) {
        // Builds a single-entry batch that always sends version "0" for the package, whether or
        // not it is installed, and does not read the map.
        if (packageName == null) {
            LogUtil.info(TAG, "invalid package name");
            return false;
        }
        List<PluginPackageInfo> checkList = new ArrayList<PluginPackageInfo>();
        PluginPackageInfo packageInfo = new PluginPackageInfo(packageName, "0");
        checkList.add(packageInfo);

        if (checkList.size() == 0) {
            LogUtil.info(TAG, "null plugin list");
            return false;
        }
        return checkVersionBatch(country, lang, checkList, listener, true);
    }

    /**
     * do plugin version check for multi specific plugins and saves the result to
     * database
     *
     * @param country country code
     * @param lang language code
     * @param pluginList plugin info list
     * @param listener version check listener
     * @param updateList if the pending update list is to be updated
     * @return true if request sent
     */
    private boolean checkVersionBatch(String country, String lang, List<PluginPackageInfo> pluginList,
                                      VersionCheckStatusListener listener, boolean updateList) {
        // Shared batch path: returns false without a request when country, language or the list is
        // missing, otherwise true once the request has been subscribed.
        if (country == null || lang == null) {
            LogUtil.info(TAG, "null country or language");
            return false;
        }

        if (pluginList.size() == 0) {
            LogUtil.info(TAG, "null plugin list");
            return false;
        }

        Flowable<ResponseEntity<PluginVersionCheckResult>> flowableEntity = RestAPIManager.getInstance().
                checkPluginVersions(country, lang, pluginList);
        if (flowableEntity == null) {
            LogUtil.info(TAG, "flowableEntity is null");
            return false;
        }
        // Same ordering as checkVersionByPackage: the map and database are updated in doOnNext
        // before the listener runs.
        flowableEntity.subscribeOn(Schedulers.io())
            .doOnNext(entity -> {
                PluginVersionCheckResult result = entity.getData();
                if (result != null && updateList) {
                    updatePluginList(result.getUpdateInfoList());
                }
            })
            .subscribe(entity -> {
                LogUtil.info(TAG, entity.toString());

                String code = entity.getCode();
                if (listener != null) {
                    if ("0".equals(code)) {
                        PluginVersionCheckResult result = entity.getData();
                        if (result != null) {
                            listener.onSuccess(result.getUpdateInfoList());
                        } else {
                            listener.onFailure(code);
                        }
                    } else {
                        listener.onFailure(code);
                    }
                }
            }, throwable -> {
                LogUtil.info(TAG, throwable.getMessage());
                if (listener != null) {
                    listener.onFailure(throwable.getMessage());
                }
            });

        return true;
    }

    /**
     * Runs on the RxJava io thread inside doOnNext and merges server entries into the map and
     * database under lock.
     */
    private void updatePluginList(List<PluginInfoEntity> updateList) {
        if (updateList == null || updateList.size() <= 0) {
            LogUtil.info(TAG, "no plugin list");
            return;
        }
        // Posts true before merging, so observers may react before the new entries are in the map.
        getInstallResultLiveData().postValue(true);
        synchronized (lock) {
            for (PluginInfoEntity entity : updateList) {
                boolean isNew = false;
                PluginInfoEntity localEntity = pluginInfoMap.get(entity.getPackageName());
                if (localEntity == null) {
                    localEntity = new PluginInfoEntity(entity.getPackageName());
                    isNew = true;
                }
                // Only server-published fields are copied; installed version fields and plugin
                // status stay untouched, and version status 1 marks the plugin as pending for
                // getPendingUpdates and hasNewVersion.
                localEntity.setPluginName(entity.getPluginName());
                localEntity.setSignature(entity.getSignature());
                localEntity.setVersionName(entity.getVersionName());
                localEntity.setVersionCode(entity.getVersionCode());
                localEntity.setDownloadUrl(entity.getDownloadUrl());
                localEntity.setIconUrl(entity.getIconUrl());
                localEntity.setUpdateDesc(entity.getUpdateDesc());
                localEntity.setReleaseDate(entity.getReleaseDate());
                localEntity.setPackageSize(entity.getPackageSize());
                localEntity.setUpdateType(entity.getUpdateType());
                localEntity.setVersionStatus(1);
                pluginInfoMap.put(entity.getPackageName(), localEntity);
                // Existing entities are updated in the database, and entities first seen in this
                // response are inserted.
                if (!isNew) {
                    pluginInfoDao.update(localEntity);
                    continue;
                }
                pluginInfoDao.insert(localEntity);
            }
        }
    }

    /**
     * Applies an install outcome: on success the server version becomes the installed version and
     * both statuses drop to 0; on failure plugin status becomes 9. A null name, such as an
     * unmatched file from getPackageNameByFile, is ignored.
     */
    private void setInstallComplete(String packageName, boolean truthOrNot) {
        if (packageName == null) {
            LogUtil.info(TAG, "null package name");
            return;
        }

        LogUtil.info(TAG, "plugin install complete: " + truthOrNot);

        synchronized (lock) {
            PluginInfoEntity entity = pluginInfoMap.get(packageName);
            if (entity == null) {
                LogUtil.info(TAG, "not find specific plugin");
                return;
            }
            if (truthOrNot) {
                entity.setPluginStatus(0);
                entity.setInstalledVersionName(entity.getVersionName());
                entity.setInstalledVersionCode(entity.getVersionCode());
                entity.setVersionStatus(0);
            } else {
                entity.setPluginStatus(9);
            }
            pluginInfoMap.put(packageName, entity);
            pluginInfoDao.update(entity);
        }
    }

    /**
     * Only logs the code; the packageName argument is not used.
     */
    private void onInstallResult(String packageName, int result) {
        LogUtil.info(TAG, "plugin install result=" + result);
    }

    /**
     * Maps RePlugin install failures to small codes: both V5 file failures give 1, package info
     * read 2, signature 3, version 4, APK copy 5, and any other value 0.
     */
    private int toErrorCode(RePluginEventCallbacks.InstallResult r) {
        if (r == RePluginEventCallbacks.InstallResult.V5_FILE_BUILD_FAIL ||
            r == RePluginEventCallbacks.InstallResult.V5_FILE_UPDATE_FAIL) {
            return 1;
        } else if (r == RePluginEventCallbacks.InstallResult.READ_PKG_INFO_FAIL) {
            return 2;
        } else if (r == RePluginEventCallbacks.InstallResult.VERIFY_SIGN_FAIL) {
            return 3;
        } else if (r == RePluginEventCallbacks.InstallResult.VERIFY_VER_FAIL) {
            return 4;
        } else if (r == RePluginEventCallbacks.InstallResult.COPY_APK_FAIL) {
            return 5;
        } else {
            return 0;
        }
    }

    /**
     * download plugin apk file
     *
     * @param packageName plugin's package name
     * @param pa plugin download url
     * @param listener callback for the download
     * @return true if request is sent successfully
     */
    public boolean downloadPlugin(String packageName, String pa,
                                  PluginUpdateStatusListener listener) {
        // A null package name or URL returns false with no status change and no download started.
        if (packageName == null) {
            LogUtil.info(TAG, "null packageName");
            return false;
        }
        if (pa == null) {
            LogUtil.info(TAG, "null download url");
            return false;
        }
        // Status 5 is set in memory only while the download runs; updatePluginFile persists the
        // later 7 or 6.
        synchronized (lock) {
            PluginInfoEntity entity = pluginInfoMap.get(packageName);
            if (entity != null) {
                entity.setPluginStatus(5);
                pluginInfoMap.put(packageName, entity);
            }
        }
        FileDownloadStatusListener pluginDownloadStatusListener = new FileDownloadStatusListener() {

            // FileRequestHandler reports a written file through onStart and every failure through
            // onFinished (the download's url and a message).
            @Override
            public void onStart(String filePath) {
                onSuccess(filePath);
            }

            @Override
            public void onFinished(String url, String message, boolean result) {
                onFailure(packageName, message);
            }

            // Notifies the caller with status 7 and the file path before storing the path and
            // status 7 on the entity.
            public void onSuccess(final String f) {
                if (listener != null) {
                    listener.onSuccess(7, packageName, f);
                }
                updatePluginFile(packageName, f);
            }

            @Override
            public void onProgress(final int ratio) {
                if (listener != null) {
                    listener.onProgress(packageName, ratio);
                }
            }

            // Receives the download URL from onFinished as packageId and passes it to the listener
            // with status 6 and the message, then stores status 6.
            public void onFailure(final String packageId, String errCode) {
                if (listener != null) {
                    listener.onStatusChanged(6, packageName, packageId,
                        errCode);
                }
                updatePluginFile(packageName, null);
            }
        };

        // The download runs asynchronously, so true only means it was handed to
        // FileRequestHandler.
        FileRequestHandler.getInstance().downloadFile(pa, getPluginDir(), pluginDownloadStatusListener);
        return true;
    }

    /**
     * do the plugin version check once, when the user is logged in
     */
    private void checkVersionIfLoggedIn() {
        // Runs inside loadPluginInfo under lock; reads the field through a local copy before the
        // null check.
        LoginManager loginManager = this.loginManager;
        if (loginManager == null) {
            LogUtil.info(TAG, "null login manager");
            return;
        }

        // When the user is not logged in nothing happens, and onAccountChanged starts the check
        // after login instead.
        if (loginManager.isLoggedIn()) {
            if (versionChecked) {
                return;
            }

            LogUtil.info(TAG, "do version check");
            PluginUtil.checkPluginVersion(context, null);
            versionChecked = true;
        }
    }

    /**
     * get pending plugin info
     *
     * @return PluginInfoEntity list
     */
    public List<PluginInfoEntity> getPendingUpdates() {
        // Returns null when the map is missing or empty, otherwise a fresh list, possibly empty,
        // of entities whose version status is 1.
        List<PluginInfoEntity> list = null;

        if (pluginInfoMap == null || pluginInfoMap.size() <= 0) {
            LogUtil.info(TAG, "null plugin map");
            return null;
        }

        synchronized (lock) {
            list = new ArrayList<PluginInfoEntity>();
            for (Map.Entry<String, PluginInfoEntity> entry : pluginInfoMap.entrySet()) {
                PluginInfoEntity entity = entry.getValue();
                if (entity.getVersionStatus() == 1) {
                    list.add(entity);
                }
            }
        }
        return list;
    }

    /**
     * get pending plugin info on a worker thread
     *
     * @param callBack receives the PluginInfoEntity list
     */
    public void getPendingUpdates(CallBack<List<PluginInfoEntity>> callBack) {
        // The callback runs on a pool thread, so callers touching UI must switch threads
        // themselves.
        ThreadPoolManager.getInstance().execute(() -> callBack.onResult(getPendingUpdates()));
    }

    /**
     * get plugin ids
     *
     * @return list of plugins
     */
    public List<String> getPluginIds() {
        // Lists entity package names from pluginInfoMap, not the generated ids in pluginIds; null
        // when the map is missing or empty.
        List<String> list = null;

        if (pluginInfoMap == null || pluginInfoMap.size() <= 0) {
            return null;
        }

        synchronized (lock) {
            list = new ArrayList<String>();
            for (Map.Entry<String, PluginInfoEntity> entry : pluginInfoMap.entrySet()) {
                PluginInfoEntity entity = entry.getValue();
                list.add(entity.getPackageName());
            }
        }
        return list;
    }

    /**
     * Get the status of the plugin
     *
     * @param packageName plugin package name
     * @return Plugin status
     */
    public int getPluginStatus(String packageName) {
        // -1 stands for a null name, an uninitialized map or a package not in the map.
        PluginInfoEntity pluginInfo = findPluginInfo(packageName);
        if (pluginInfo != null) {
            return pluginInfo.getPluginStatus();
        } else {
            return -1;
        }
    }

    /**
     * Query if the specific plugin is installed
     *
     * @param packageName plugin package name
     * @return true/false
     */
    public boolean isPluginInstalled(String packageName) {
        // Answers from RePlugin alone, so a plugin RePlugin has installed counts even if it is
        // absent from the map.
        if (packageName == null) {
            LogUtil.info(TAG, "plugin is not installed");
            return false;
        }
        return RePlugin.isPluginInstalled(packageName);
    }

    /**
     * Is the plugin loaded
     *
     * @param packageName package name
     * @return true/false
     */
    public boolean isPluginLoaded(String packageName) {
        // True only if RePlugin has a non-empty path for the plugin, that path passes the file
        // check below, and the package is both in the map and installed in RePlugin.
        PluginInfoEntity info = findPluginInfo(packageName);

        PluginInfo pluginInfo = RePlugin.getPluginInfo(packageName);
        if (pluginInfo == null) {
            LogUtil.info(TAG, "pluginInfo null");
            return false;
        }

        String path = pluginInfo.getPath();
        if (StringUtil.isEmpty(path)) {
            LogUtil.info(TAG, "path null");
            return false;
        }

        // Paths starting with "plugins" skip the file-existence check; any other path must point
        // to an existing regular file.
        if (!path.startsWith("plugins")) {
            File f = new File(pluginInfo.getPath());
            LogUtil.info(TAG, "file.isFile():" + f.isFile());
            if (!f.isFile()) {
                return false;
            }
        }

        if (info != null && isPluginInstalled(info.getPackageName())) {
            LogUtil.info(TAG, "exist the plugin");
            return true;
        }
        return false;
    }

    /**
     * Judge plugin status
     *
     * @param packageName plugin package name
     * @return false for an unknown plugin or the statuses 0, 2, 6, 7, 9 and 10
     */
    public boolean isPluginUsable(String packageName) {
        // Example: status 5, set while a download runs, gives true; statuses 0, 2, 6, 7, 9 and 10
        // give false.
        PluginInfoEntity info = findPluginInfo(packageName);
        int status;
        if (info == null) {
            return false;
        }

        status = info.getPluginStatus();
        LogUtil.info(TAG, "plugin status=" + status);
        return status != 0 && status != 2 && status != 6 && status != 9 && status != 10
            && status != 7;
    }

    /**
     * check if has new version of the plugin
     *
     * @param packageName package name
     * @return true/false
     */
    public boolean hasNewVersion(String packageName) {
        // True only for entities marked 1 by updatePluginList and not yet reset by a successful
        // install or a later load.
        PluginInfoEntity pluginInfo = findPluginInfo(packageName);

        return pluginInfo != null && pluginInfo.getVersionStatus() == 1;
    }

    /**
     * get plugin info entity
     *
     * @param packageName package name
     * @return PluginInfoEntity
     */
    public PluginInfoEntity getPluginInfo(String packageName) {
        return findPluginInfo(packageName);
    }

    /**
     * Shared lookup for the public queries; null for a null name, before initialize creates the
     * map, or for an unknown package.
     */
    private PluginInfoEntity findPluginInfo(String packageName) {
        if (packageName == null) {
            LogUtil.info(TAG, "invalid package name");
            return null;
        }

        PluginInfoEntity pluginInfoEntity = null;
        if (pluginInfoMap != null) {
            synchronized (lock) {
                pluginInfoEntity = pluginInfoMap.get(packageName);
            }
        }
        return pluginInfoEntity;
    }

    /**
     * check the existence of plugin id
     *
     * @param pluginId plugin id
     * @return true means exist
     */
    public boolean containsPluginId(String pluginId) {
        // Linear scan under the list's own monitor; an empty or null id returns false.
        if (StringUtil.isEmpty(pluginId)) {
            LogUtil.info(TAG, "null plugin id");
            return false;
        }

        if (null != pluginIds) {
            synchronized (pluginIds) {
                for (String id : pluginIds) {
                    if (pluginId.equals(id)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * HostCallbacks
     */
    private class HostCallbacks extends RePluginCallbacks {
        /**
         * Passes the context into RePlugin's base callbacks; its only override logs its arguments
         * and returns the base result.
         */
        private HostCallbacks(Context context) {
            super(context);
        }

        @Override
        public boolean b(Context context, String plugin, Intent i, int index) {
            LogUtil
                .info(TAG, "onPluginNotExistsForActivity: Start download... p=" + plugin + "; i=" + i);
            return super.b(context, plugin, i, index);
        }

    }

    /**
     * HostEventCallBacks
     *
     */
    private class HostEventCallbacks extends RePluginEventCallbacks {
        /**
         * Receives RePlugin install and activity-start events and feeds install outcomes back into
         * the entity map and database.
         */
        private HostEventCallbacks(Context context) {
            super(context);
        }

        @Override
        public void onInstallPluginFailed(String path, InstallResult r) {
            LogUtil
                .warn(TAG, "onInstallPluginFailed: Failed! path=" + path + "; r=" + r);
            super.onInstallPluginFailed(path, r);
            // The failure event carries only a file path, so the package is found by the plugin
            // file stored at download or install time.
            setInstallComplete(getPackageNameByFile(path), false);
            // The path, not a package name, goes in the first argument; onInstallResult only logs
            // the code.
            onInstallResult(path, toErrorCode(r));
        }

        @Override
        public void onInstallPluginSucceed(PluginInfo info) {
            LogUtil.info(TAG, "onInstallPluginSucceed");
            super.onInstallPluginSucceed(info);
            String packageName = info.getPackageName();
            // Marks the package installed using the server version fields copied in by an earlier
            // version check.
            setInstallComplete(packageName, true);
            onInstallResult(packageName, 0);
        }

        @Override
        public void onStartActivityCompleted(String plugin, String activity, boolean result) {
            // Delegates to the base class with no extra handling.
            super.onStartActivityCompleted(plugin, activity, result);
        }
    }
}
