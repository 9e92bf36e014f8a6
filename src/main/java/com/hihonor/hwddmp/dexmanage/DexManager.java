/*
 * Creates, caches and refreshes class loaders for plugin packages stored on disk, one per product
 * id, and reports whether a product's package must be downloaded or updated. The package directory
 * is built from the app's files directory, FileUtils.DEX_STORE_PATH, the product id and the
 * version id that LocalResourceManager records for it, plus an "unchecked" segment when
 * ResourceEnvConfig is in unchecked mode. loadDex resolves that directory, reads the package file
 * name from ConfigJsonManager and caches the new loader in a concurrent map. reloadDex empties the
 * cache entry first. needUpdateDexFile refreshes the config and then compares its version id with
 * the local one.
 */
package com.hihonor.hwddmp.dexmanage;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.resourceenv.ResourceEnvConfig;
import com.hihonor.hwddmp.resourcemanage.ResourceState;
import com.hihonor.hwddmp.utils.FileUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 动态加载类
 *
 */
public class DexManager {
    private static final String TAG = "DexManager";

    /**
     * Subdirectory under a version directory that getDexConfigFilePath looks in for config json
     * files.
     */
    private static final String ASSETS_DIR = "assets";

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DexManager instance;

    /**
     * Loaders keyed by product id; a concurrent map lets threads read and write it without extra
     * locking, and only reloadDex removes entries.
     */
    private final Map<String, DexClassLoader> dexLoaderMap = new ConcurrentHashMap<>();

    private Context context;

    private DexManager(Context context) {
        // Keeps the application context rather than the caller's, so the process-wide singleton
        // does not hold on to a short-lived component.
        this.context = context.getApplicationContext();
    }

    private Context getContext() {
        return context;
    }

    /**
     * 获取DexManager实例
     *
     * @param context 上下文环境
     * @return DexManager实例
     */
    public static DexManager getInstance(Context context) {
        // Returns null instead of throwing, so callers must null-check; only the context of the
        // first successful call is used.
        if (context == null) {
            LogUtil.e(TAG, "bad context");
            return null;
        }
        if (instance == null) {
            synchronized (DexManager.class) {
                if (instance == null) {
                    instance = new DexManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取插件config json文件路径
     *
     * @param prodId 开头字符串
     * @param configFilePath config文件名称
     * @return 插件包路径
     */
    public String getDexConfigFilePath(String prodId, String configFilePath) {
        // An empty version id means LocalResourceManager has no record for this product in the
        // current mode, so no path can be built.
        String versionId = getLocalVersionId(prodId);
        if (TextUtils.isEmpty(versionId)) {
            return null;
        }
        // getResourcePath ends with a separator, so product "p1" at version "v2" with config
        // "cfg.json" gives filesDir + DEX_STORE_PATH + "p1/v2/assets/cfg.json", with an
        // "unchecked/" segment before "assets" in unchecked mode.
        return getResourcePath(prodId, versionId) + DexManager.ASSETS_DIR + FileUtils.DIR_SEPARATOR + configFilePath;
    }

    /**
     * 获取文件管理中最新的versionId
     *
     * @param prodId 开头字符串
     * @return 最新的 versionId
     */
    public String getLocalVersionId(String prodId) {
        // The record lookup is keyed by product id plus the current unchecked flag, so the version
        // returned belongs to the active environment mode.
        LocalResourceManager localResMgr = LocalResourceManager.getInstance(getContext());
        if (localResMgr == null) {
            LogUtil.e(TAG, "getLocalVersionId: failed get instance");
            return null;
        }
        LocalResource lcrs = localResMgr.get(prodId);
        if (lcrs == null) {
            LogUtil.i(TAG, "getLocalVersionId: no avaliable dex res, prodId=" + prodId);
            return null;
        }
        return lcrs.getVersionId();
    }

    /**
     * 获取插件包路径
     *
     * @param prodId 开头字符串
     * @param versionId 最新的 versionId
     * @return 插件包路径
     */
    public String getResourcePath(String prodId, String versionId) {
        String resourcePath;
        try {
            // The canonical form resolves symbolic links in the files directory; if that
            // resolution fails the method returns null.
            resourcePath =
                    getContext().getFilesDir().getCanonicalPath() + FileUtils.DEX_STORE_PATH + prodId
                            + FileUtils.DIR_SEPARATOR + versionId
                            + FileUtils.DIR_SEPARATOR;
            if (ResourceEnvConfig.getInstance().isUnchecked()) {
                // This must match the "unchecked" segment that LocalResourceManager adds to
                // deletion paths, or the cleanup would target the wrong directory.
                resourcePath += "unchecked" + FileUtils.DIR_SEPARATOR;
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "get canonical path failed");
            return null;
        }
        return resourcePath;
    }

    /**
     * 判断dex文件是否已经装载
     *
     * @param prodId 开头字符串
     * @return true： 已加载 false： 未加载
     */
    public boolean isDexLoaded(String prodId) {
        // Reflects only the loader cache, not whether the package files still exist on disk.
        return dexLoaderMap.containsKey(prodId);
    }

    /**
     * 装载Dex包到Dex工作空间
     *
     * @param prodId 开头字符串
     * @return ClassLoader
     */
    public DexClassLoader loadDex(String prodId) {
        if (TextUtils.isEmpty(prodId)) {
            LogUtil.e(TAG, "loadDex: invalid param");
            return null;
        }

        // 加载过，直接返回对应的类装载器
        DexClassLoader dexClassLoader = dexLoaderMap.get(prodId);
        // A cached loader is returned even if a newer version has since been installed; only
        // reloadDex makes the next load read the disk again.
        if (dexClassLoader != null) {
            return dexClassLoader;
        }

        // 读文件管理中查看最新的versionId
        String versionId = getLocalVersionId(prodId);
        if (TextUtils.isEmpty(versionId)) {
            LogUtil.e(TAG, "loadDex: no local resource");
            return null;
        }

        String resourcePath = getResourcePath(prodId, versionId);
        // A directory that is missing or fails FileUtils.checkDirectory against FILE_EXT_LIST
        // stops loading without logging.
        if (TextUtils.isEmpty(resourcePath)
            || !FileUtils.checkDirectory(resourcePath, FileUtils.FILE_EXT_LIST)) {
            return null;
        }

        ConfigJsonManager configJsonManager = ConfigJsonManager
            .getInstance(getContext());
        if (configJsonManager == null) {
            LogUtil.e(TAG, "failed get instance");
            return null;
        }

        // The config supplies the package file name inside the version directory.
        String resourceName = configJsonManager.getString(ConfigKeyType.RESOURCE_NAME, prodId);
        if (TextUtils.isEmpty(resourceName)) {
            LogUtil.e(TAG, "config error. prodId=" + prodId);
            return null;
        }

        try {
            // The package file is marked read-only before it is loaded; a SecurityException aborts
            // the load and leaves no cache entry.
            new File(resourcePath + resourceName).setReadOnly();
        } catch (SecurityException e) {
            LogUtil.e(TAG, "file set read only error. error message:" + e.getMessage());
            return null;
        }

        // No optimized directory is given, native libraries are searched under the version
        // directory, and the app's own class loader is the parent, so plugin code can resolve host
        // classes.
        dexClassLoader = new DexClassLoader(resourcePath + resourceName,
                null,
                FileUtils.searchLibsPath(resourcePath),
                getContext().getClassLoader());
        dexLoaderMap.put(prodId, dexClassLoader);

        return dexClassLoader;
    }

    /**
     * 判断是否需要更新插件包
     *
     * @param prodId 开头字符串
     * @return ResourceState
     */
    public ResourceState needUpdateDexFile(String prodId) {
        if (TextUtils.isEmpty(prodId)) {
            LogUtil.e(TAG, "needUpdateDexFile: invalid param");
            return ResourceState.UNKNOWN;
        }

        // 读插件包管理中最新的version id
        ConfigJsonManager configInstance = ConfigJsonManager.getInstance(getContext());
        if (configInstance == null) {
            LogUtil.e(TAG, "failed get ConfigJsonManager instance");
            return ResourceState.UNKNOWN;
        }
        // The config is refreshed first so that the comparison below uses the latest published
        // version id.
        configInstance.updateConfig();

        String configVersionId = configInstance.getString(ConfigKeyType.RESOURCE_VERSION_ID, prodId);
        if (TextUtils.isEmpty(configVersionId)) {
            LogUtil.e(TAG, "config error. prodId=" + prodId);
            // 配置文件没有，也不需要下载插件包
            return ResourceState.NO_DEPEND;
        }

        String localVersionId = getLocalVersionId(prodId);

        // 读文件管理中查看最新的versionId
        if (TextUtils.isEmpty(localVersionId)) {
            LogUtil.e(TAG, "needUpdateDexFile: no local resource");
            return ResourceState.NEED_DOWNLOAD;
        }

        // A record whose directory is missing or invalid is reported as NEED_DOWNLOAD rather than
        // NEED_UPDATE.
        String resourcePath = getResourcePath(prodId, localVersionId);
        if (TextUtils.isEmpty(resourcePath)
            || !FileUtils.checkDirectory(resourcePath, FileUtils.FILE_EXT_LIST)) {
            LogUtil.e(TAG, "needUpdateDexFile: unavaliable resource");
            return ResourceState.NEED_DOWNLOAD;
        }

        // The test is plain string inequality, not ordering: a local "3" against a config "2"
        // still gives NEED_UPDATE.
        if (!localVersionId.equals(configVersionId)) {
            LogUtil.i(TAG, "need update. prodId=" + prodId);
            return ResourceState.NEED_UPDATE;
        }

        return ResourceState.ALREADY_UPDATED;
    }

    /**
     * 重新加载Dex包资源
     *
     * @param prodId 开头字符串
     * @return ClassLoader
     */
    public DexClassLoader reloadDex(String prodId) {
        // 从已加载集合中删除
        dexLoaderMap.remove(prodId);

        // 重新加载dex资源
        return loadDex(prodId);
    }
}
