/*
 * Records that the cache finished loading and notifies every registered
 * LoadCacheCompletedCallback; getInstance uses the same double-checked pattern as the other
 * managers.
 */
package com.hihonor.magichome.cloudcontrolconfig.manager;

import com.hihonor.magichome.cloudcontrolconfig.util.LogUtil;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LoadCacheCompletedManager {
    public volatile static LoadCacheCompletedManager instance;
    public Set<LoadCacheCompletedCallback> callbacks = ConcurrentHashMap.newKeySet();

    public static LoadCacheCompletedManager getInstance() {
        if (instance == null) {
            synchronized (LoadCacheCompletedManager.class) {
                if (instance == null) {
                    instance = new LoadCacheCompletedManager();
                }
            }
        }
        return instance;
    }

    /**
     * Once true it stays true; a callback added after onLoadCompleted runs is not called, so check
     * this flag.
     */
    public boolean loaded = false;

    /***
     * 缓存加载完成后通知所有callback
     */
    public synchronized void onLoadCompleted() {
        loaded = true;
        // Iterating the concurrent key set does not throw if callbacks change during notification.
        for (LoadCacheCompletedCallback callback : callbacks) {
            callback.onCacheLoaded();
        }
        LogUtil.logDebug("LoadCacheCompletedManager", "loadCompleted：" + loaded);
    }
}
