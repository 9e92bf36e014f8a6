/*
 * Downloads JSON content files by category and id, parses them into T, and caches them according
 * to the subclass's cache level. syncContent checks the level, the synced flag and the stored
 * update time, then downloads on a pool thread. The sync listener reads the saved file, parses it,
 * records the update time in memory and in one preference list at level 2 or higher, and keeps the
 * parsed bean in memoryCache at level 3. If a sync download fails, a network observer is
 * registered once and replays syncContent when a network becomes available; a successful sync
 * unregisters it.
 */
package com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.base;

import android.net.ConnectivityManager;
import android.net.Network;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.FileDownloadStatusListener;
import com.hihonor.magichome.restful.FileRequestHandler;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件缓存管理基类
 * CACHE_LEVEL_1不支持加缓存、CACHE_LEVEL_2加缓存、CACHE_LEVEL_3 加缓存并存入内存缓存
 */
public abstract class BaseContentManager<T> {
    /**
     * 默认下载任务数
     */
    public static final int DEFAULT_DOWNLOAD_TASK_COUNT = 3;

    /**
     * 不支持加缓存
     */
    public static final int CACHE_LEVEL_1 = 1;

    /**
     * 加缓存，记录缓存时间
     */
    public static final int CACHE_LEVEL_2 = 2;

    /**
     * 加缓存，同时存入内存缓存
     */
    public static final int CACHE_LEVEL_3 = 3;

    /**
     * 日志Tag
     */
    public final String logTag = this.getClass().getSimpleName();

    /**
     * 用于存放缓存数据
     */
    public final ConcurrentHashMap<String, T> memoryCache = new ConcurrentHashMap<>();

    /**
     * 用于存放所有数据当前缓存时间
     */
    public final ConcurrentHashMap<String, Long> updateTimes = new ConcurrentHashMap<>();

    /**
     * 是否已同步网络数据
     */
    public boolean synced = false;

    /**
     * 文件类型
     */
    public String category;
    /**
     * 文件id
     */
    public String itemId;

    /**
     * 服务端json 映射java 的类
     */
    public Class<T> contentClass;

    /**
     * 是否强制更新
     */
    public boolean forceSync;

    /**
     * 是否下载文件失败
     */
    public boolean failed = false;

    /**
     * Registered with SimpleEventBus only after a failed sync download. It replays syncContent
     * with the category, itemId and forceSync saved by the last syncContent call and the content
     * class stored when the download failed.
     */
    public IObserver<NetworkStateChangedEvent> networkObserver = new NetworkStateChangedObserver(
            new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    LogUtil.logInfo(logTag, "onAvailable: network connected");
                    // Checked again through SysUtil before retrying; if no connection is reported,
                    // nothing is retried and the observer stays registered for the next callback.
                    if (SysUtil.isNetworkConnected()) {
                        // syncContent returns at once if synced is already true, so a callback
                        // arriving after a success does nothing.
                        syncContent(category, itemId, forceSync, contentClass);
                    }
                }
            });

    /**
     * 获取缓存级别
     *
     * @return int
     */
    public abstract int getCacheLevel();

    /**
     * 获取check过期的有效期，子类实现
     *
     * @return long
     */
    public abstract long getExpireDuration();

    /**
     * 生成缓存key
     *
     * @param category 类型
     * @param itemId   文件id
     * @return String
     */
    public final String buildCacheKey(String category, String itemId) {
        // Slashes become underscores so nested categories give flat keys, e.g. category "a/b" with
        // itemId "c" gives "a_b_c"; category must be non-null.
        return category.replaceAll("/", "_") + "_" + itemId;
    }

    /**
     * 上次更新缓存时间过期，则需要更新
     *
     * @param key 缓存key
     * @return boolean
     */
    public final boolean isCacheExpired(String key) {
        // 上次更新缓存时间戳
        long lastUpdateMills = 0L;
        // A key missing from memory is looked up in preferences; a key found nowhere gives 0, so
        // the elapsed time equals the current epoch time and the key counts as expired unless the
        // expiry window is longer than that.
        if (updateTimes.containsKey(key)) {
            lastUpdateMills = Optional.ofNullable(updateTimes.getOrDefault(key, 0L)).orElse(0L);
        } else {
            // The value read here is not put into updateTimes, so each check of an unsaved key
            // reads and parses the preference again.
            lastUpdateMills = readLastUpdateTime(key);
        }

        final long currentMills = System.currentTimeMillis();
        // Example: saved at 1000 ms, now 5000 ms, expiry 3000 ms gives 4000 > 3000, so expired; a
        // saved time later than now gives a negative value, which is also treated as expired.
        final long time = currentMills - lastUpdateMills;

        // 判断是否过期以及时间戳是否为异常值
        return time > getExpireDuration() || time < 0;
    }

    /**
     * 上次更新缓存时间
     *
     * @param key 缓存key
     * @return long
     */
    public final long readLastUpdateTime(String key) {
        GsonUtil.MyTypeToken<List<ContentValidTime>> typeToken = new GsonUtil.MyTypeToken<List<ContentValidTime>>() {
        };
        // Every key shares this one preference entry, which holds a JSON list of key/time records.
        String content = PrefManager.getStringPref(HonorApplicationUtil.getContext(),
                PrefType.PREF_CONTENT_CACHE_VALID_TIME);

        List<ContentValidTime> validTimeList = GsonUtil.fromJsonType(content, typeToken.getType());
        // An empty list means no time was ever saved, reported as 0.
        if (ListUtil.isEmpty(validTimeList)) {
            return 0L;
        }

        // The first record with a matching key wins; any later duplicates are ignored.
        final ContentValidTime validTime = validTimeList.stream()
                .filter((e) -> matchesValidTimeKey(key, e))
                .findFirst()
                .orElse(null);

        if (validTime == null) {
            return 0L;
        }

        return validTime.getUpdateTime();
    }


    /**
     * 保存缓存时间
     *
     * @param category 类型
     * @param itemId   文件id
     */
    public final void saveValidTime(String category, String itemId) {
        // Taken once so memory and preferences receive the same timestamp.
        final long currentMills = System.currentTimeMillis();
        final String key = buildCacheKey(category, itemId);

        GsonUtil.MyTypeToken<List<ContentValidTime>> typeToken = new GsonUtil.MyTypeToken<List<ContentValidTime>>() {
        };
        String content = PrefManager.getStringPref(HonorApplicationUtil.getContext(),
                PrefType.PREF_CONTENT_CACHE_VALID_TIME);
        List<ContentValidTime> validTimeList = GsonUtil.fromJsonType(content, typeToken.getType());
        // A missing or unparsable preference starts a new list, so the first save creates the
        // entry.
        if (validTimeList == null) {
            validTimeList = new ArrayList<>();
        }
        ContentValidTime validTime = validTimeList.stream()
                .filter((e) -> matchesTimeKey(key, e))
                .findFirst()
                .orElse(null);

        // An existing record is updated in place and a new one appended only when none matches, so
        // saves made here keep one record per key.
        if (validTime == null) {
            validTime = new ContentValidTime();
            validTime.setKey(key);
            validTimeList.add(validTime);
        }
        // Memory is updated before the preference write, so isCacheExpired in this process sees
        // the new time at once.
        updateTimes.put(key, currentMills);
        validTime.setUpdateTime(currentMills);

        // The whole list is serialized and written back as a single preference value on every
        // save.
        final String json = GsonUtil.toJson5(validTimeList);
        PrefManager.putSecureStringPref(HonorApplicationUtil.getContext(), PrefType.PREF_CONTENT_CACHE_VALID_TIME,
                json);
    }

    /**
     * 下载文件监听
     */
    class ReadContentListener implements FileDownloadStatusListener {

        public String category;

        public String itemId;

        public Class contentClass;

        public Callback callback;

        /**
         * onStart is handled as the point where the file is on disk: the file is read and parsed,
         * and the outcome goes to callback; empty content or a failed parse reports false with
         * null.
         */
        @Override
        public void onStart(String fileName) {
            LogUtil.logInfo(logTag, "readContentFromNetWork, download file success");
            final String contentBeanStr = FileUtil.readTextFile(fileName);

            if (TextUtils.isEmpty(contentBeanStr)) {
                LogUtil.logInfo(logTag, "readContentFromNetWork, contentBeanStr is empty");
                deliverResult(callback, false, null);
                return;
            }

            T contentBean = (T) GsonUtil.fromJson5(contentBeanStr, contentClass);
            if (contentBean == null) {
                LogUtil.logInfo(logTag, "content parse exception");
                deliverResult(callback, false, null);
                return;
            }

            // Levels 2 and 3 both record the update time; only level 3 also keeps the parsed bean
            // in memory.
            if (getCacheLevel() >= CACHE_LEVEL_2) {
                saveValidTime(category, itemId);
            }

            if (getCacheLevel() == CACHE_LEVEL_3) {
                memoryCache.put(buildCacheKey(category, itemId), contentBean);
            }
            deliverResult(callback, true, contentBean);
        }

        @Override
        public void onProgress(int downloadSize) {

        }

        /**
         * Every onFinished call is reported as a failure, whatever isSuccess holds.
         */
        @Override
        public void onFinished(String url, String fileName, boolean isSuccess) {
            LogUtil.logInfo(logTag, "readContentFromNetWork, download file fail");
            deliverResult(callback, false, null);
        }
    }

    /**
     * 下载文件监听
     */
    class ReadContentListenerForSync implements FileDownloadStatusListener {

        public final String category;

        public final String itemId;

        public final Class contentClass;

        /**
         * The content class is captured per download, because the manager's own contentClass field
         * is only filled when a sync download fails.
         */
        public ReadContentListenerForSync(String category, String itemId, Class contentClass) {
            this.category = category;
            this.itemId = itemId;
            this.contentClass = contentClass;
        }

        /**
         * Same read-and-parse path as ReadContentListener but with no callback: empty or
         * unparsable content just returns, leaving synced false so a later syncContent call can
         * try again.
         */
        @Override
        public void onStart(String fileName) {
            LogUtil.logInfo(logTag, "syncContent, download file success");
            final String contentBeanStr = FileUtil.readTextFile(fileName);

            if (TextUtils.isEmpty(contentBeanStr)) {
                LogUtil.logInfo(logTag, "syncContent, contentBeanStr is empty");
                return;
            }

            T contentBean = (T) GsonUtil.fromJson5(contentBeanStr, contentClass);
            if (contentBean == null) {
                LogUtil.logInfo(logTag, "content parse exception");
                return;
            }

            if (getCacheLevel() >= CACHE_LEVEL_2) {
                saveValidTime(category, itemId);
            }

            if (getCacheLevel() == CACHE_LEVEL_3) {
                memoryCache.put(buildCacheKey(category, itemId), contentBean);
            }

            // From here on syncContent returns early for this instance, whatever category or id it
            // is given.
            synced = true;

            // 网络同步成功，移除网络广播
            SimpleEventBus.unregisterAll(networkObserver, "event_type_network_state_changed");
        }

        @Override
        public void onProgress(int downloadSize) {

        }

        /**
         * Any onFinished call leads here; failed is not reset in this class, so only the first
         * failure registers the observer.
         */
        @Override
        public void onFinished(String url, String fileName, boolean isSuccess) {
            LogUtil.logInfo(logTag, "readContentFromNetWork, download file fail");
            if (!failed) {
                // 一次下载文件失败，注册网络广播； 避免多次注册广播:

                BaseContentManager.this.contentClass = contentClass;
                // The observer's retry reads BaseContentManager.this.contentClass, so that field
                // is set before registration.
                SimpleEventBus.registerAll(networkObserver, "event_type_network_state_changed");
                failed = true;
            }
        }
    }

    /**
     * 判断缓存有效时间记录的key是否匹配
     *
     * @param key        缓存key
     * @param updateTime 缓存有效时间记录
     * @return 是否匹配
     */
    public static boolean matchesValidTimeKey(final String key, final ContentValidTime updateTime) {
        if (updateTime == null) {
            return false;
        }

        return TextUtils.equals(key, updateTime.getKey());
    }

    /**
     * 判断缓存有效时间记录的key是否匹配
     *
     * @param key        缓存key
     * @param updateTime 缓存有效时间记录
     * @return 是否匹配
     */
    public static boolean matchesTimeKey(final String key, final ContentValidTime updateTime) {
        if (updateTime == null) {
            return false;
        }

        return TextUtils.equals(key, updateTime.getKey());
    }

    /**
     * 调度监听
     *
     * @param callback  回调
     * @param success   是否成功
     * @param content   内容
     */
    public final void deliverResult(Callback<T> callback, boolean success, final T content) {
        // A null callback is only logged, so callers may pass null when they do not need the
        // result.
        if (callback == null) {
            LogUtil.logInfo(logTag, "notifyResult, callback is null");
        } else {
            callback.onResult(success, content);
        }
    }

    /**
     * 同步网络数据
     *
     * @param category     数据类型
     * @param itemId       文件名
     * @param forceSync    是否强制同步
     * @param contentClass 服务端json 映射java 的类
     */
    public void syncContent(String category, String itemId, boolean forceSync, Class<T> contentClass) {
        // Level 1 content is never synced, since nothing would be cached.
        if (getCacheLevel() == CACHE_LEVEL_1) {
            LogUtil.logInfo(logTag, "CACHE_LEVEL_1 not support sync");
            return;
        }

        // After one successful sync every later call stops here.
        if (synced) {
            return;
        }

        LogUtil.logInfo(logTag, "do syncContent");

        // 初始赋值，以便后面直接使用
        this.category = category;
        this.itemId = itemId;
        // Saved so the network observer can replay this call after a failed download.
        this.forceSync = forceSync;

        // 缓存时间过期，则需要更新
        if (forceSync || isCacheExpired(buildCacheKey(category, itemId))) {
            // Run on the pool because downloadFileSync blocks the calling thread.
            ThreadPoolManager.getInstance().execute(() -> {
                downloadContent(category, itemId, contentClass);
            });
        } else {
            LogUtil.logInfo(logTag, "cache is not expired");
        }
    }

    /**
     * Downloads into <cache dir>/<category> under the file name itemId, from <content base
     * url>/<category>/<itemId>, and lets ReadContentListenerForSync handle the outcome.
     */
    public final void downloadContent(String category, String itemId, Class contentClass) {
        final String downPath = FileUtil.getCachedPath(HonorApplicationUtil.getContext(), null) + File.separatorChar
                + category;
        final String url = AppProxyUtil.getProxy().getContentBaseUrl(null)
                + File.separator + category + File.separator + itemId;

        // The category directory is created on first use so the download has a target folder.
        if (!new File(downPath).exists()) {
            FileUtil.createDirectory(downPath);
        }

        long startTime = System.currentTimeMillis();
        HAOpsUtil.reportDeviceFileDownloadStart(logTag, itemId, itemId, SysUtil.isAppForeground());
        FileRequestHandler.getInstance().downloadFileSync(url, downPath, itemId,
                new ReadContentListenerForSync(category, itemId, contentClass), DEFAULT_DOWNLOAD_TASK_COUNT);
    }
}
