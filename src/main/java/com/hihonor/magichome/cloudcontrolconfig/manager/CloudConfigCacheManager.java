/*
 * Persists the config cache to one Base64-encoded JSON file under a cloud_config_cache directory
 * and restores it in init. init stores the context and loads the file synchronously on the calling
 * thread, pushing the entries into CloudConfigManager, notifying LoadCacheCompletedManager and
 * releasing loadLatch so waiting threads can proceed. persistCacheMap snapshots a live cache and
 * writes it on a pool thread, with cacheLock serializing the writes. init must come first because
 * every path is built from the stored context.
 */
package com.hihonor.magichome.cloudcontrolconfig.manager;

import android.content.Context;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.hihonor.magichome.cloudcontrolconfig.util.FileUtil;
import com.hihonor.magichome.cloudcontrolconfig.util.GsonUtil;
import com.hihonor.magichome.cloudcontrolconfig.util.LogUtil;
import com.hihonor.magichome.cloudcontrolconfig.util.SysUtil;
import com.hihonor.magichome.cloudcontrolconfig.util.ThreadPoolManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * 描述：开关持久化
 */
public class CloudConfigCacheManager {
    private static final String TAG = "CloudConfigCacheManager";
    public static volatile CloudConfigCacheManager instance;
    /**
     * With a count of one, the first loadCache completion releases every thread blocked awaiting
     * this latch.
     */
    public final CountDownLatch loadLatch = new CountDownLatch(1);
    public Context context;
    public boolean ready;
    public final Object cacheLock = new Object();

    public static CloudConfigCacheManager getInstance() {
        if (instance == null) {
            synchronized (CloudConfigCacheManager.class) {
                if (instance == null) {
                    instance = new CloudConfigCacheManager();
                }
            }
        }
        return instance;
    }

    public void deleteCache() {
        try {
            LogUtil.info(TAG, "deleteCache start");
            // Any exception is logged and swallowed rather than passed to the caller.
            FileUtil.deleteFile(getCacheDir() + "cloud_config_cache_data.txt");
        } catch (Exception e) {
            LogUtil.debug(TAG, "deleteCache fail：" + e.getMessage());
        }
    }

    public final String getCacheDir() {
        // The trailing slash lets callers append the file name directly.
        return FileUtil.getFilesDirPath(context, null) + "/cloud_config_cache/";
    }

    public CountDownLatch getLoadLatch() {
        return loadLatch;
    }

    public void init(Context context, boolean usesSharedPreferences) {
        this.context = context;
        ready = true;
        loadCache();
    }

    public boolean isReady() {
        return ready;
    }

    public final void saveCache(Map<String, CacheValueBean> map) {
        // An empty map is skipped, so the file on disk keeps its previous content instead of being
        // overwritten with {}.
        if (map.isEmpty()) {
            return;
        }
        synchronized (cacheLock) {
            LogUtil.debug("CloudConfigManager", "saveCacheData start");
            String content = GsonUtil.toJson4(map);
            String resultContent = FileUtil.base64Encode(content);
            FileUtil.saveToFile(getCacheDir(), "cloud_config_cache_data.txt", resultContent);
        }
    }

    public final void loadCache() {
        Type type = new TypeToken<Map<String, CacheValueBean>>() {}.getType();
        String cacheData = FileUtil.readFileToString(getCacheDir() + "cloud_config_cache_data.txt");
        String cacheDataFinal = FileUtil.base64Decode(cacheData);
        Map<String, CacheValueBean> map = GsonUtil.fromJsonWithType(cacheDataFinal, type);
        Map<CacheKeyBean, CacheValueBean> cacheMap = new HashMap<>();
        if (SysUtil.isMapNotEmpty(map)) {
            for (Map.Entry<String, CacheValueBean> entry : map.entrySet()) {
                // persistCacheMap wrote the map keys as CacheKeyBean JSON text, so each is parsed
                // back here; entries whose key or value fails to parse are dropped.
                CacheKeyBean cacheKeyBean = GsonUtil.fromJson4(entry.getKey(), CacheKeyBean.class);
                CacheValueBean cacheValueBean = entry.getValue();
                if (cacheKeyBean != null && cacheValueBean != null) {
                    // Restored items start as unused in this process, whatever value was saved.
                    cacheValueBean.setHasUsed(false);
                    cacheMap.put(cacheKeyBean, cacheValueBean);
                }
            }
        }
        LogUtil.verbose(TAG, "loadCacheConfig == map：" + GsonUtil.toJson4(cacheMap));
        CloudConfigManager.getInstance().updateCache(cacheMap, false, false);
        LoadCacheCompletedManager.getInstance().onLoadCompleted(); //通知外部的回调
        LogUtil.debug(TAG, "主thread：" + (Looper.myLooper() == Looper.getMainLooper()));
        LogUtil.debug(TAG, "loadCacheData finish");
        // Counted down last, after the cache update and the callback, so waiters see the loaded
        // cache.
        loadLatch.countDown();
    }

    public synchronized void persistCacheMap(ConcurrentHashMap<CacheKeyBean, CacheValueBean> cacheMap) {
        // Keys are turned into JSON strings now, on the caller's thread; the values placed in
        // saveMap are the same objects that cacheMap holds.
        Map<String, CacheValueBean> saveMap = new HashMap<>();
        for (Map.Entry<CacheKeyBean, CacheValueBean> entry : cacheMap.entrySet()) {
            saveMap.put(GsonUtil.toJson4(entry.getKey()), entry.getValue());
        }
        // 在线程池中异步写入文件
        ThreadPoolManager.getInstance().execute(() -> {
            saveCache(saveMap);
        });
    }
}
