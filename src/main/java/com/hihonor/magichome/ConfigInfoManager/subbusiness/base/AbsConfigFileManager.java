/*
 * Loads remote configuration files for one category and hands the parsed result to a
 * ConfigInfoCallback, trying the memory cache, a local cache file, a network download and a
 * bundled asset in that order. fetchConfig answers memory hits on the caller's thread and posts
 * everything else to loadConfigSync, which first waits for the old-file migration latch and then
 * runs the chain under the instance lock. readContentFromNetwork blocks for up to 10 seconds per
 * download. Failed downloads are parked in retryDownloadMap and replayed by retryDownloadFiles
 * when the network observer reports connectivity. Rows in cacheDao hold each file's last update
 * time and forced version, which updateConfigs uses to choose files to refresh; subclasses supply
 * only parseContent.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.base;

import android.net.ConnectivityManager;
import android.net.Network;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.ConfigInfoManager.filemigration.DeviceOldFileMigrationManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.uitils.ConfigFileUtil;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.database.ConfigCacheDaoImpl;
import com.hihonor.magichome.database.ConfigCacheEntity;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.restful.FileDownloadStatusListener;
import com.hihonor.magichome.restful.FileRequestHandler;
import com.hihonor.magichome.utils.CompareUtil;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 抽象文件管理器
 */
public abstract class AbsConfigFileManager {
    /**
     * log tag
     */
    public final String logTag = "DeviceFileManager_" + getClass().getSimpleName();
    /**
     * 内存缓存
     */
    public final ConcurrentHashMap<String, Object> memoryCache = new ConcurrentHashMap<>();
    /**
     * 缓存参数
     */
    public final ConfigCacheParam cacheParam;
    /**
     * 缓存信息数据库
     */
    public final ConfigCacheDaoImpl cacheDao;
    /**
     * 下载失败重试的文件
     * key: cacheKey, val:download bean
     */
    public final ConcurrentHashMap<String, RetryConfigFileDownloadBean> retryDownloadMap =
            new ConcurrentHashMap<>();

    /**
     * 构造函数
     *
     * @param cacheParam 缓存参数，不能为null
     */
    public AbsConfigFileManager(@NonNull ConfigCacheParam cacheParam) {
        // The param is shared by all checks below: its category scopes every cacheDao query, and
        // its enabled flags and expiry decide which sources loadConfigSync tries.
        this.cacheParam = cacheParam;
        // The DAO is built from the application context, so it stays valid for the manager's whole
        // lifetime.
        this.cacheDao = new ConfigCacheDaoImpl(HonorApplicationUtil.getContext());

        // 订阅网络状态变化，网络可用时重试下载失败的文件
        NetworkStateChangedObserver observer = new NetworkStateChangedObserver(new ConnectivityManager.NetworkCallback() {
            // Invoked on each network-available event; the availability is checked again because
            // the callback alone is not taken as proof of a usable connection.
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                // Retries run on the thread pool because retryDownloadFiles takes the instance
                // lock, which a running loadConfigSync can hold for the whole time a download is
                // pending.
                boolean available =
                        NetworkUtil.isNetworkAvailable(HonorApplicationUtil.getContext());
                if (available) {
                    // 重试之前下载失败的文件
                    ThreadPoolManager.getInstance().execute(() -> retryDownloadFiles());
                }
            }
        });
        // The observer is registered in the constructor and never unregistered here, so every
        // manager instance keeps receiving network events for as long as the process lives.
        SimpleEventBus.registerAll(observer, "event_type_network_state_changed");
    }

    /**
     * 初始化
     */
    public void preload() {
        // The base implementation only logs and loads nothing.
        LogUtil.logInfo(logTag, "preload");
    }

    /**
     * 更新指定文件
     *
     * @param forceUpdateMap <远程文件路径，最新版本号>。 1、如果传null，则根据过期时间对本地缓存的文件进行更新；2、
     * 如果不为null，则对指定的文件进行更新。Map的key为远程的文件路径；Map的value为配置文件内容中的版本号；
     */
    public void updateConfigs(Map<String, String> forceUpdateMap) {
        // Only whether the map is null is logged, not its contents.
        LogUtil.logInfoFormatted(logTag, true, "updateConfig, forceUpdateMap is {}",
                forceUpdateMap == null ? "null" : "has data");
        // The candidate list holds every cached file row of this manager's category; both branches
        // below filter it in place before refreshing.
        List<ConfigCacheEntity> cacheEntityList =
                cacheDao.queryByFileType(cacheParam.getCategory());
        // No rows means nothing was ever cached for this category, so there is nothing to refresh.
        if (ListUtil.isEmpty(cacheEntityList)) {
            LogUtil.logInfo(logTag, "updateConfig, no file cache data");
            return;
        }

        // With a map, the only rows kept are those whose remotePath is a key and whose stored
        // version differs; isForceUpdated also writes the new version into each kept row. For
        // example, map {"x.json": "5"} against a row "x.json" at "4" is kept and set to "5", while
        // a row "y.json" is dropped. Without a map, only expired rows are kept.
        if (forceUpdateMap != null && !forceUpdateMap.isEmpty()) {
            // 对指定的文件进行更新
            cacheEntityList.removeIf(entity -> isForceUpdated(forceUpdateMap, entity));
            LogUtil.logInfoFormatted(logTag, true, "updateConfig, do force update, size is {}",
                    String.valueOf(cacheEntityList.size()));
        } else {
            // 本地缓存未过期，不需要更新
            cacheEntityList.removeIf(entity -> isCacheValid(entity));
            LogUtil.logInfoFormatted(logTag, true, "updateConfig, do normal update, size is {}",
                    String.valueOf(cacheEntityList.size()));
        }

        // 对文件进行更新
        cacheEntityList.forEach(entity -> {
            // Each kept row is refetched with forceNetwork set. Because this goes through
            // fetchConfig, a main-thread call in a sandbox build throws before any download
            // starts.
            forceUpdateConfig(entity);
        });
    }

    /**
     * 获取缓存的配置内容
     *
     * @param cacheKey 缓存的key
     */
    public Object getMemoryCache(String cacheKey) {
        // The null check comes first because ConcurrentHashMap.get throws NullPointerException on
        // a null key.
        if (cacheKey == null) {
            LogUtil.logError(logTag, "cacheKey is null");
            return null;
        }
        return memoryCache.get(cacheKey);
    }

    /**
     * 清除所有的内存缓存
     */
    public void clearMemoryCache() {
        LogUtil.logInfo(logTag, "forceClearMemoryCache");
        memoryCache.clear();
    }

    /**
     * 获取的配置文件，在指定的文件路径读取，根据加载到的步骤调用回调的API； 可能在主线程回调，也可能在子线程回调
     *
     * @param remotePath 远端的相对路径
     * @param cachePath 缓存到本地的相对路径
     * @param assetPath asset的相对路径
     * @param cacheKey 缓存的key，用于内存缓存
     * @param subFileType 文件类型，用于解析
     * @param configParamExt 扩展参数
     * @param callback 回调
     * @param <T> 泛型
     */
    public <T> void fetchConfig(String remotePath,
            @NonNull String cachePath,
            @Nullable String assetPath,
            @NonNull String cacheKey,
            String subFileType,
            ConfigParamExt configParamExt,
            ConfigInfoCallback<T> callback) {
        LogUtil.logInfoFormatted(logTag, true, "getConfigSync, cacheKey is {}, configParamExt is {}",
                cacheKey, configParamExt == null ? "null" : GsonUtil.toJson5(configParamExt));
        // The memory check runs before the main-thread guard, so memory hits are allowed even on
        // the UI thread in sandbox builds. forceNetwork skips every cached source.
        if (!isForceNetworkRequest(configParamExt) && isMemoryEnabled()) {
            LogUtil.logInfo(logTag, "do readContentFromMemory");
            Object content = memoryCache.get(cacheKey);
            if (content != null) {
                // A hit for a key clears any pending retry for it, because the content is already
                // available.
                retryDownloadMap.remove(cacheKey);
                LogUtil.logInfoFormatted(logTag, true, "getConfigSync readContentFromMemory suc, {}", cacheKey);
                if (callback != null) {
                    callback.onSuccess(LoadState.FILE_SOURCE_MEMORY, (T) content);
                }
                return;
            }
        }

        // 主线程调用时记录日志；isSandbox时抛出异常
        if (SysUtil.isMainThread()) {
            LogUtil.logInfo(logTag, "getConfigSync, run on ui thread");
            if (BuildConfigUtil.getInstance().isSandbox()) {
                throw new RuntimeException("在ui线程调用");
            }
        }

        // 读取文件需要耗时，放在后台线程
        UiUtil.runDelayed(() -> {
            // Parameters are reordered here to match loadConfigSync's signature.
            loadConfigSync(cacheKey, configParamExt, callback, remotePath, cachePath, subFileType, assetPath);
        }, 0L, false);
    }

    /**
     * The callback is raw-typed, so content from any source is passed on without a cast check. The
     * chain's order is memory, local file, network, assets, then FILE_SOURCE_NONE with null, and
     * the callback gets exactly one onSuccess call unless it is null.
     */
    public final void loadConfigSync(String cacheKey, ConfigParamExt configParamExt, ConfigInfoCallback callback, String remotePath, String cachePath, String subFileType, String assetPath) {
        LogUtil.logInfoFormatted(logTag, true, "getConfigSync wait, {}", cacheKey);
        // 等待升级的完成
        CountDownLatch countDownLatch = DeviceOldFileMigrationManager.getInstance().getMigrationLatch();
        // The latch is null when no migration is pending. A timeout or an interrupt is only
        // logged, and loading goes ahead even if migration has not finished.
        if (countDownLatch != null) {
            try {
                // The wait happens outside the synchronized block, so a thread waiting on
                // migration does not hold the instance lock.
                boolean await = countDownLatch.await(10, TimeUnit.SECONDS);
                LogUtil.logInfoFormatted(logTag, true,
                        "getConfigSync, await is {}", String.valueOf(await));
            } catch (InterruptedException e) {
                LogUtil.logError(logTag, "getConfigSync, countDownLatch.await exception");
            }
        }

        // Locking on this serializes all loads of the manager, so two requests for the same key
        // never download at once. retryDownloadFiles shares this monitor.
        synchronized (this) {
            LogUtil.logInfoFormatted(logTag, true, "getConfigSync start, {}", cacheKey);
            // 再次尝试读内存缓存
            if (!isForceNetworkRequest(configParamExt) && isMemoryEnabled()) {
                // Memory is checked again because an earlier thread holding the lock may have
                // filled this key while the current thread waited.
                LogUtil.logInfo(logTag, "do readContentFromMemory2");
                Object content = memoryCache.get(cacheKey);
                if (content != null) {
                    retryDownloadMap.remove(cacheKey);
                    LogUtil.logInfoFormatted(logTag, true, "getConfigSync readContentFromMemory2 suc, {}", cacheKey);
                    if (callback != null) {
                        callback.onSuccess(LoadState.FILE_SOURCE_MEMORY, content);
                    }
                    return;
                }
            }

            // 请求本地缓存
            if (!isForceNetworkRequest(configParamExt) && isLocalEnabled()) {
                // readContentFromLocal has already scheduled a metadata row insert by the time it
                // returns. That insert is skipped if a row exists, so a local hit never refreshes
                // lastUpdateTime.
                Object content = readContentFromLocal(remotePath, cachePath, cacheKey, subFileType);
                if (content != null) {
                    retryDownloadMap.remove(cacheKey);
                    if (isMemoryEnabled()) {
                        memoryCache.put(cacheKey, content);
                    }
                    LogUtil.logInfoFormatted(logTag, true, "getConfigSync readContentFromLocal suc, {}", cacheKey);
                    if (callback != null) {
                        callback.onSuccess(LoadState.FILE_SOURCE_LOCAL, content);
                    }
                    return;
                }
            }

            // 请求网络
            Object content =
                    readContentFromNetwork(remotePath, cachePath, assetPath, cacheKey, subFileType, configParamExt);
            // Null covers a download failure, a 10 second timeout, empty text and a parse failure
            // alike, and each of them falls through to the asset step.
            if (content != null) {
                if (isMemoryEnabled()) {
                    memoryCache.put(cacheKey, content);
                }
                // The metadata update stamps the current time and carries any forced version code,
                // which later expiry and force-update checks compare against.
                if (isLocalEnabled()) {
                    updateCacheInfoOnUiThread(remotePath, cachePath, cacheKey, subFileType,
                            getForceUpdateVersion(configParamExt));
                }
                LogUtil.logInfoFormatted(logTag, true, "getConfigSync readContentFromNetWork suc, {}", cacheKey);
                if (callback != null) {
                    callback.onSuccess(LoadState.FILE_SOURCE_NETWORK, content);
                }
                return;
            }

            // 尝试读assets
            if (!isForceNetworkRequest(configParamExt) && isAssetEnabled()) {
                // The asset step is skipped under forceNetwork. Asset content is cached in memory
                // only: no metadata row is written and the retry entry for the key stays in place.
                Object assetContent = readContentFromAsset(assetPath, subFileType);
                if (assetContent != null) {
                    if (isMemoryEnabled()) {
                        memoryCache.put(cacheKey, assetContent);
                    }
                    LogUtil.logInfoFormatted(logTag, true, "getConfigSync readContentFromAsset suc, {}", cacheKey);
                    if (callback != null) {
                        callback.onSuccess(LoadState.FILE_SOURCE_ASSETS, assetContent);
                    }
                    return;
                }
            }

            // 都失败
            LogUtil.logInfoFormatted(logTag, true, "getConfigSync readContent none, {}", cacheKey);
            if (callback != null) {
                // Failure is reported through onSuccess with FILE_SOURCE_NONE and null content, so
                // callers must check the state or null themselves.
                callback.onSuccess(LoadState.FILE_SOURCE_NONE, null);
            }
        }
    }

    /**
     * 获取下载埋点来源
     *
     * @param configParamExt 扩展参数
     * @return 下载来源
     */
    public final String getDownloadSource(ConfigParamExt configParamExt) {
        // A null ext gives a null source, which is passed through as-is to the HAOpsUtil download
        // reports.
        if (configParamExt == null) {
            return null;
        }
        return configParamExt.getDownloadSource();
    }

    /**
     * 获取强制升级的版本号
     *
     * @param configParamExt 扩展参数
     * @return 版本号
     */
    public final String getForceUpdateVersion(ConfigParamExt configParamExt) {
        // A null result makes updateCacheInfo keep the version already stored.
        if (configParamExt == null) {
            return null;
        }
        return configParamExt.getForceUpdateVersionCode();
    }

    /**
     * 缓存的版本是否与最新的配置版本一致；不一致时更新实体中的版本号
     *
     * @param forceUpdateMap <远程文件路径，最新版本号>
     * @param entity 缓存实体
     * @return true 表示不需要强制更新
     */
    public static boolean isForceUpdated(Map<String, String> forceUpdateMap, ConfigCacheEntity entity) {
        // The method is used as a removeIf predicate, so true means drop the row from the refresh
        // list. It also mutates the row when it returns false.
        String remotePath = entity.remotePath;
        // Files not named in the map are never refreshed by a forced update.
        if (!forceUpdateMap.containsKey(remotePath)) {
            // 不是本次需要更新的文件
            return true;
        }

        boolean isForceUpdated = true;
        String updateVersionCode = forceUpdateMap.get(remotePath);
        String currentVersionCode = entity.lastForceUpdateVersionCode;
        // TextUtils.equals treats two nulls as equal, so a null map value against a null stored
        // version counts as up to date. Any other difference marks the row for refresh.
        if (!TextUtils.equals(updateVersionCode, currentVersionCode)) {
            // 更新版本号
            isForceUpdated = false;
            entity.setLastForceUpdateVersionCode(updateVersionCode);
        }

        return isForceUpdated;
    }

    /**
     * 是否强制执行网络请求
     *
     * @return boolean
     */
    public final boolean isForceNetworkRequest(ConfigParamExt configParamExt) {
        // A missing ext means a normal load that may use every cached source.
        if (configParamExt == null) {
            return false;
        }
        return configParamExt.isForceNetwork();
    }

    public final boolean isMemoryEnabled() {
        return cacheParam.isMemoryEnabled();
    }

    public final boolean isLocalEnabled() {
        return cacheParam.isLocalEnabled();
    }

    public final boolean isAssetEnabled() {
        return cacheParam.isAssetEnabled();
    }

    /**
     * 缓存是否仍然有效
     *
     * @param cacheEntity 配置实体类
     * @return boolean
     */
    public final boolean isCacheValid(ConfigCacheEntity cacheEntity) {
        return !isCacheExpired(cacheEntity);
    }

    /**
     * 配置是否过期
     *
     * @param cacheEntity 配置实体类
     * @return boolean
     */
    public final boolean isCacheExpired(ConfigCacheEntity cacheEntity) {
        // With no expiry configured, every row counts as expired, so each normal updateConfigs
        // call refreshes all rows of the category.
        Long expireTime = cacheParam.getExpireTime();
        if (expireTime == null) {
            return true;
        }

        boolean isExpired = true;
        // The Long is unboxed here, which is safe because null was handled above.
        long needCacheTime = cacheParam.getExpireTime();
        if (cacheEntity != null && !TextUtils.isEmpty(cacheEntity.lastUpdateTime)) {
            try {
                // Math.abs lets a timestamp slightly in the future still count as fresh. For
                // example, with a one-day expiry of 86400000 ms and a last update 10 hours ago,
                // the difference is 36000000, which is within the limit, so the row is not
                // expired. An unparsable or missing time counts as expired.
                long lastUpdateTime = Long.parseLong(cacheEntity.lastUpdateTime);
                // 本地缓存没有过期，不需要更新
                if (Math.abs(System.currentTimeMillis() - lastUpdateTime) <= needCacheTime) {
                    isExpired = false;
                }
            } catch (Exception ex) {
                // 时间无法解析，视为过期
            }
        }
        return isExpired;
    }

    /**
     * Parameter order here is cachePath first, then remotePath.
     */
    public final void insertCacheEntity(String cachePath, String remotePath, String cacheKey, String subFileType) {
        // An existing row is left untouched, keeping its original lastUpdateTime and forced
        // version.
        ConfigCacheEntity cacheInfo = cacheDao.queryByCachePath(cachePath);
        if (cacheInfo != null) {
            return;
        }

        // The new row takes this manager's category, which is how queryByFileType later finds it.
        cacheInfo = new ConfigCacheEntity(cachePath, remotePath,
                cacheParam.getCategory(), cacheKey, subFileType);
        // Times are stored as epoch milliseconds in string form, which isCacheExpired parses back
        // with Long.parseLong.
        cacheInfo.setLastUpdateTime(String.valueOf(System.currentTimeMillis()));
        cacheDao.insert(cacheInfo);
    }

    /**
     * 强制从网络更新配置
     *
     * @param cacheEntity 缓存实体
     */
    public final void forceUpdateConfig(ConfigCacheEntity cacheEntity) {
        // Uses only the row's data, so the refreshed file keeps its key and cache path.
        LogUtil.logInfoFormatted(logTag, true, "updateConfig, force update, cacheKey is {}",
                cacheEntity.cacheKey);
        // A null asset path and forceNetwork true mean only a download is attempted. The row's
        // version, already updated by isForceUpdated, travels in the ext so a successful download
        // persists it.
        fetchConfig(cacheEntity.remotePath, cacheEntity.cachePath,null,
                cacheEntity.cacheKey, cacheEntity.subFileType,
                new ConfigParamExt(true, cacheEntity.lastForceUpdateVersionCode), null);
    }

    /**
     * 更新缓存的信息
     *
     * @param cachePath 缓存文件路径
     * @param cacheKey 缓存的key，用于内存的缓存
     */
    public final void updateCacheInfo(String cachePath, String remotePath, String cacheKey, String subFileType,
            String latestVersionCode) {
        // The lookup is by cachePath, so a row is created only when none exists for that path.
        ConfigCacheEntity cacheEntity = cacheDao.queryByCachePath(cachePath);
        if (cacheEntity == null) {
            cacheEntity = new ConfigCacheEntity(cachePath, remotePath,
                    cacheParam.getCategory(), cacheKey, subFileType);
        }
        cacheEntity.setLastUpdateTime(String.valueOf(System.currentTimeMillis()));
        // An empty or null version keeps the previously stored one, so normal refreshes do not
        // erase a forced version.
        if (!TextUtils.isEmpty(latestVersionCode)) {
            cacheEntity.setLastForceUpdateVersionCode(latestVersionCode);
        }
        LogUtil.logInfoFormatted(logTag, true, "updateFileCacheInfo, info is {}",
                GsonUtil.toJson5(cacheEntity));
        // Both new and existing rows are written through insert.
        cacheDao.insert(cacheEntity);
    }

    /**
     * 从asset资源中读取配置，在后台线程调用
     */
    public final Object readContentFromAsset(String assetsPath, String subFileType) {
        // Returns null for a missing path, empty text or a parse failure, and loadConfigSync
        // treats each the same way.
        LogUtil.logInfo(logTag, "do readContentFromAsset");
        if (TextUtils.isEmpty(assetsPath)) {
            LogUtil.logInfo(logTag, "readContentFromAsset, assetsPath is null");
            return null;
        }

        String contentBeanStr = SysUtil.readAssetText(
                HonorApplicationUtil.getContext(), assetsPath);
        if (TextUtils.isEmpty(contentBeanStr)) {
            LogUtil.logInfo(logTag, "readContentFromAsset, contentBeanStr is empty");
            return null;
        }

        // parseContent must return null on malformed text, because null is the only failure signal
        // checked here.
        Object content = parseContent(subFileType, contentBeanStr);
        if (content == null) {
            LogUtil.logInfo(logTag, "readContentFromAsset, content parse exception");
            return null;
        }

        LogUtil.logInfo(logTag, "readContentFromAsset, suc");
        return content;
    }

    /**
     * 从缓存文件读取配置，在后台线程调用
     */
    public final Object readContentFromLocal(String remotePath, String cachePath,
            String cacheKey, String subFileType) {
        LogUtil.logInfo(logTag, "do readContentFromLocal");
        // The file looked up is getConfigDirPath(), then the parent part of cachePath, then the
        // separator and the file-name part of cachePath.
        String fileDirPath = ConfigFileUtil.getParentPath(cachePath);
        String fileName = ConfigFileUtil.getFileName(cachePath);
        String filePath = getConfigDirPath() + fileDirPath;
        boolean isExistCacheDir = FileUtil.fileExists(filePath);
        if (!isExistCacheDir) {
            LogUtil.logInfo(logTag, "readContentFromLocal, fileDir not exist");
            return null;
        }

        // The directory is checked first so a missing folder and a missing file are logged apart.
        String cacheFilePath = filePath + File.separator + fileName;
        if (!FileUtil.fileExists(cacheFilePath)) {
            LogUtil.logInfo(logTag, "readContentFromLocal, file not exist");
            return null;
        }

        String contentBeanStr = FileUtil.readTextFile(cacheFilePath);
        if (TextUtils.isEmpty(contentBeanStr)) {
            LogUtil.logInfo(logTag, "readContentFromLocal, contentBeanStr is empty");
            return null;
        }

        Object content = parseContent(subFileType, contentBeanStr);
        if (content == null) {
            LogUtil.logInfo(logTag, "readContentFromLocal, content parse exception");
            return null;
        }

        // The metadata row is recorded only after the content parses, so an unreadable file never
        // gets a row from this path.
        saveCacheInBackground(remotePath, cachePath, cacheKey, subFileType);
        LogUtil.logInfo(logTag, "readContentFromLocal, suc");
        return content;
    }

    /**
     * 存储缓存到数据库
     */
    public final void saveCacheInBackground(String remotePath, String cachePath, String cacheKey, String subFileType) {
        // The database write runs on the thread pool so the caller, which holds the instance lock,
        // does not wait on it.
        ThreadPoolManager.getInstance().execute(() -> insertCacheEntity(cachePath, remotePath, cacheKey, subFileType));
    }

    /**
     * 网络拉取文件，必须在后台线程调用
     *
     * @param remotePath 远端的文件相对路径
     * @param cachePath 缓存到本地的相对路径
     * @param cacheKey 缓存的key
     */
    public final Object readContentFromNetwork(String remotePath,
            String cachePath,
            String assetPath,
            String cacheKey, String subFileType,
            ConfigParamExt configParamExt) {
        // Blocks the calling thread for up to 10 seconds, and the caller holds the instance lock
        // throughout.
        LogUtil.logInfo(logTag, "do readContentFromNetWork");
        String fileDirPath = ConfigFileUtil.getParentPath(cachePath);
        String cacheFileName = ConfigFileUtil.getFileName(cachePath);
        String cacheDirPath = getConfigDirPath() + fileDirPath;
        // The directory must exist before downloadFileSync writes cacheFileName into it.
        if (!FileUtil.fileExists(cacheDirPath)) {
            FileUtil.createDirectory(cacheDirPath);
        }

        // A one-element array lets the listener pass text back out of the anonymous class. It
        // stays empty on failure or timeout, and the empty text is then treated as no content.
        final String[] contentWrapper = {""};
        // The proxy's content base URL is joined to remotePath with a single slash.
        final String fullRemoteFileUrl =
                AppProxyUtil.getProxy().getContentBaseUrl(null) + "/" + remotePath;
        // 等待下载结束
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // The start time and the foreground state at start are captured for the success and
        // failure reports sent later.
        long downloadStartTime = System.currentTimeMillis();
        boolean clientFront = SysUtil.isAppForeground();
        // ha start download埋点
        HAOpsUtil.reportDownloadStart(getDownloadSource(configParamExt),
                subFileType, cacheKey, clientFront);
        HAOpsUtil.reportDeviceFileDownloadStart(getDownloadSource(configParamExt),
                subFileType, cacheKey, clientFront);

        // onStart is treated as the success callback and onFinished as the failure callback. Both
        // count the latch down, so each call to the listener releases the waiting thread.
        FileRequestHandler.getInstance()
                .downloadFileSync(fullRemoteFileUrl, cacheDirPath, cacheFileName, new FileDownloadStatusListener() {
                    @Override
                    public void onProgress(int fileSize) {
                    }

                    @Override
                    public void onStart(String filePath) {
                        LogUtil.logInfo(logTag, "readContentFromNetWork, download file success");
                        // ha download success
                        long downloadSpendTime = System.currentTimeMillis() - downloadStartTime;
                        boolean isForeground = SysUtil.isAppForeground();
                        HAOpsUtil.reportDownloadSuccess(getDownloadSource(configParamExt),
                                subFileType, cacheKey, downloadSpendTime, clientFront, isForeground);
                        // The text is read from the path the downloader reports, and the success
                        // also clears any retry entry for the key.
                        contentWrapper[0] = FileUtil.readTextFile(filePath);
                        retryDownloadMap.remove(cacheKey); // 下载成功，移除重试列表
                        // The count-down comes after the read so the waiting thread sees the text
                        // once it wakes.
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onFinished(String filePath, String failReason, boolean isFailUrlOverflow) {
                        LogUtil.logInfo(logTag, "readContentFromNetWork, download file fail");
                        LogUtil.logDebug(logTag, "readContentFromNetWork, download file fail2 " + failReason);

                        // ha download fail
                        if (isFailUrlOverflow) {
                            // The detailed failure report is sent only when isFailUrlOverflow is
                            // set.
                            boolean isForeground = SysUtil.isAppForeground();
                            boolean isNeedSend3 = CompareUtil.containsString(failReason,
                                    FileRequestHandler.formatResponseCode(HttpURLConnection.HTTP_NOT_FOUND), // 404
                                    FileRequestHandler.formatResponseCode(HttpURLConnection.HTTP_FORBIDDEN), // 403
                                    "failUrlList contains"
                            );

                            HAOpsUtil.reportDownloadFailDetail(getDownloadSource(configParamExt), subFileType,
                                    cacheKey, TextUtils.isEmpty(failReason) ? "" : failReason, clientFront,
                                    isForeground, isNeedSend3);
                        }

                        // The waiter is released before the retry bookkeeping, so a failure ends
                        // the wait at once instead of after 10 seconds.
                        countDownLatch.countDown();

                        // A 404, a 403 or a failUrlList match is treated as permanent, so the file
                        // is not queued for retry.
                        if (!TextUtils.isEmpty(failReason)
                                && (CompareUtil.containsString(failReason,
                                FileRequestHandler.formatResponseCode(HttpURLConnection.HTTP_NOT_FOUND),// 404
                                FileRequestHandler.formatResponseCode(HttpURLConnection.HTTP_FORBIDDEN), // 403
                                "failUrlList contains"))) {
                            return;
                        }

                        // Only a first attempt is queued, since a null ext or a null retry flag
                        // both count as not retried. A bean that is itself a retry is not put
                        // again, but its old entry stays in the map until a load succeeds.
                        if (configParamExt == null
                                || configParamExt.getRetry() == null
                                || !configParamExt.getRetry()) {
                            // 下载失败，添加到重试列表
                            LogUtil.logInfoFormatted(logTag, true, "readContentFromNetWork, download file fail, wait retry, {}",
                                    cacheKey);
                            // The retry ext keeps the download source and the forced version but
                            // clears forceNetwork. The replay therefore checks memory and local
                            // sources first.
                            RetryConfigFileDownloadBean downloadBean = new RetryConfigFileDownloadBean(remotePath, cachePath,
                                    assetPath, cacheKey, subFileType,
                                    ConfigParamExt.createRetryBean(configParamExt));
                            retryDownloadMap.put(cacheKey, downloadBean);
                        }
                    }
                }, 3);

        // 阻塞后台线程
        try {
            // On timeout the text is normally still empty, so the result is null. The listener may
            // still complete later and update the retry map.
            boolean await = countDownLatch.await(10, TimeUnit.SECONDS);
            LogUtil.logInfoFormatted(logTag, true, "readContentFromNetWork, await is {}", String.valueOf(await));
        } catch (InterruptedException e) {
            LogUtil.logError(logTag, "readContentFromNetWork, countDownLatch.await exception");
        }

        // 判断下载结果
        if (TextUtils.isEmpty(contentWrapper[0])) {
            LogUtil.logInfo(logTag, "readContentFromNetWork, contentBeanStr is empty");
            return null;
        }

        // Parsing happens on the caller's thread after the wait, not inside the download callback.
        Object content = parseContent(subFileType, contentWrapper[0]);
        if (content == null) {
            LogUtil.logInfo(logTag, "readContentFromNetWork, content parse exception");
            return null;
        }

        LogUtil.logInfo(logTag, "readContentFromNetWork suc");
        return content;
    }

    /**
     * 文件下载失败，进行重试
     */
    public final synchronized void retryDownloadFiles() {
        // Runs on the same monitor as loadConfigSync's block, so it waits for any load in
        // progress.
        LogUtil.logInfo(logTag, "retryDownloadFile, start");
        if (retryDownloadMap.isEmpty()) {
            LogUtil.logInfo(logTag, "retryDownloadFile, mNeedRetryDownloadFileMap is empty");
            return;
        }

        // ConcurrentHashMap iterators are weakly consistent, so entries added or removed by
        // downloads during the loop do not cause a ConcurrentModificationException.
        Iterator<Map.Entry<String, RetryConfigFileDownloadBean>> iterator = retryDownloadMap.entrySet().iterator();
        while (iterator.hasNext()) {
            // A null value cannot be stored in a ConcurrentHashMap, so this check only guards
            // against a concurrent removal.
            RetryConfigFileDownloadBean downloadFileBean = iterator.next().getValue();
            if (downloadFileBean == null) {
                iterator.remove();
                continue;
            }

            LogUtil.logInfoFormatted(logTag, true, "retryDownloadFile, download {}", downloadFileBean.getCacheKey());
            // Entries are not removed here. fetchConfig posts each load, and a load that succeeds
            // from memory, local cache or network removes the entry for its key.
            fetchConfig(downloadFileBean.getRemotePath(), downloadFileBean.getCachePath(), downloadFileBean.getAssetPath(),
                    downloadFileBean.getCacheKey(),
                    downloadFileBean.getSubFileType(),
                    downloadFileBean.getConfigParamExt(), null);
        }
    }

    /**
     * Takes remotePath before cachePath and swaps them into updateCacheInfo's order, so the two
     * orders must not be mixed up.
     */
    public final void updateCacheInfoOnUiThread(String remotePath, String cachePath,
            String cacheKey, String subFileType, String forceUpdateVersionCode) {
        UiUtil.runDelayed(() -> {
            updateCacheInfo(cachePath, remotePath, cacheKey, subFileType, forceUpdateVersionCode);
        }, 0L, false);
    }

    /**
     * 获取缓存文件目录
     */
    public static String getConfigDirPath() {
        // The trailing separator lets callers append a relative directory straight after this
        // path.
        String fileRootPath =
                FileUtil.getCachedPath(HonorApplicationUtil.getContext(), null);
        return fileRootPath + File.separator + "configFile" + File.separator;
    }

    /**
     * 解析内容
     *
     * @param subFileType string file type
     * @param contentBeanStr string
     * @return object
     */
    public abstract Object parseContent(String subFileType, String contentBeanStr);
}
