/*
 * Keeps listeners for download events, one manager per listener interface, and hands each listener
 * registered for a package name to a callback when that package is notified. Listeners are stored
 * per package and then per request id, so one package can have listeners for several requests. A
 * second add with the same request id replaces the first. Managers live in a static map keyed by
 * the listener Class, and the two named getters return the managers for download status and market
 * detail button listeners. Empty per-package maps are dropped on removal.
 */
package com.hihonor.adsdk.base.download.control;

import android.text.TextUtils;

import com.hihonor.adsdk.base.download.OnDownloadStatusChangedListener;
import com.hihonor.adsdk.base.download.OnMarketDetailBtnClickListener;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.Action2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 通用下载监听器管理器
 * 支持任意类型的 Listener 管理
 */
public class GenericDownloadListenerManager<T> {

    private static final String TAG = "GenericDownloadListenerManager";

    // 使用Class作为key支持不同类型的监听器
    private static final ConcurrentHashMap<Class<?>, GenericDownloadListenerManager<?>> instances =
            new ConcurrentHashMap<>();

    /**
     * The outer key is the package name and the inner key the request id; both levels are
     * concurrent maps, so adds, removes and notifications can come from different threads.
     */
    private final ConcurrentHashMap<String, Map<String, T>> listenersByPackage;

    /**
     * The unchecked cast holds because each manager is stored under the Class passed as its type
     * argument. The lock is taken only when no manager exists yet, and the second lookup inside it
     * stops two threads from creating two managers for one type.
     */
    @SuppressWarnings("unchecked")
    public static <T> GenericDownloadListenerManager<T> getInstance(Class<T> listenerType) {
        GenericDownloadListenerManager<T> instance = 
            (GenericDownloadListenerManager<T>) instances.get(listenerType);
        if (instance == null) {
            synchronized (GenericDownloadListenerManager.class) {
                instance = (GenericDownloadListenerManager<T>) instances.get(listenerType);
                if (instance == null) {
                    Logger2.info(TAG, "Create new instance for type: " + listenerType.getSimpleName());
                    instance = new GenericDownloadListenerManager<>();
                    instances.put(listenerType, instance);
                }
            }
        }
        return instance;
    }

    /**
     * 获取下载状态监听器管理器
     */
    public static GenericDownloadListenerManager<OnDownloadStatusChangedListener> getDownloadStatusManager() {
        return getInstance(OnDownloadStatusChangedListener.class);
    }

    /**
     * 获取详情按钮点击监听器管理器
     */
    public static GenericDownloadListenerManager<OnMarketDetailBtnClickListener> getMarketDetailManager() {
        return getInstance(OnMarketDetailBtnClickListener.class);
    }

    private GenericDownloadListenerManager() {
        listenersByPackage = new ConcurrentHashMap<>();
    }

    /**
     * Null listeners and empty package names or request ids are ignored after logging, so nothing
     * is stored under an empty key.
     */
    public void addListener(String packageName, String requestId, T listener) {
        Logger2.info(TAG, "addListener, packageName = " + packageName + ", requestId = "
                + requestId + ", listener = " + listener);
        if (listener == null) {
            Logger2.info(TAG, "addListener, listener is null");
            return;
        }
        if (TextUtils.isEmpty(packageName)) {
            Logger2.info(TAG, "addListener, packageName is null");
            return;
        }
        if (TextUtils.isEmpty(requestId)) {
            Logger2.info(TAG, "addListener, requestId is null");
            return;
        }
        Map<String, T> listenerMap = listenersByPackage.get(packageName);
        if (listenerMap == null) {
            Map<String, T> newMap = new ConcurrentHashMap<>();
            // putIfAbsent returns the map another thread may have stored first; in that case that
            // map is used and newMap is discarded, so concurrent first adds for a package share
            // one map.
            listenerMap = listenersByPackage.putIfAbsent(packageName, newMap);
            if (listenerMap == null) {
                listenerMap = newMap;
            }
        }
        listenerMap.put(requestId, listener);
    }

    public void removeListener(String packageName, String requestId) {
        Logger2.info(TAG, "removeListener, packageName = " + packageName + ", requestId = " + requestId);
        if (TextUtils.isEmpty(packageName)) {
            Logger2.info(TAG, "removeListener, packageName is null");
            return;
        }
        if (TextUtils.isEmpty(requestId)) {
            Logger2.info(TAG, "removeListener, requestId is null");
            return;
        }
        Map<String, T> listenerMap = listenersByPackage.get(packageName);
        if (listenerMap == null) {
            Logger2.info(TAG, "removeListener, map is null");
            return;
        }
        listenerMap.remove(requestId);
        // Removing the last request id also drops the package entry, so notifyListeners for that
        // package then finds no map and returns early.
        if (listenerMap.isEmpty()) {
            listenersByPackage.remove(packageName);
        }
    }

    /**
     * Runs callback on the calling thread for each listener of the package. Iteration over a
     * ConcurrentHashMap is weakly consistent, so listeners added or removed during the loop may or
     * may not be seen.
     */
    public void notifyListeners(String packageName, Action2<T> callback) {
        Logger2.info(TAG, "notifyListener, packageName = " + packageName);
        if (TextUtils.isEmpty(packageName)) {
            Logger2.info(TAG, "notifyListener, packageName is null");
            return;
        }
        if (callback == null) {
            Logger2.info(TAG, "notifyListener, callback is null");
            return;
        }
        Map<String, T> listenerMap = listenersByPackage.get(packageName);
        if (listenerMap == null) {
            Logger2.info(TAG, "notifyListener, listenerMap is null");
            return;
        }
        // 直接圍歷ConcurrentHashMap，无需额外锁
        for (T listener : listenerMap.values()) {
            if (listener != null) {
                callback.accept(listener);
            }
        }
    }
}
