/*
 * Holds a process-wide string cache with per-key change listeners, shared by the get, put and
 * remove bridge handlers. Writes and removals go through synchronized methods that update the map
 * and then call notifyListeners. That call also registers the supplied listener for the key before
 * informing every listener registered under it. Listeners stay registered until unregisterListener
 * removes them.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.scene.rnScene.listener.CommonCacheChangeListener;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class CommonCacheManager {

    /**
     * Cached strings by key. Null values never get in, because putValue rejects them.
     */
    public final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    // key:key值  value:存放注册的监听对象的集合
    public final ConcurrentHashMap<String, Set<CommonCacheChangeListener>> listeners = new ConcurrentHashMap<>();

    /**
     * 通过静态内部类方式创建单例
     */
    public static final class SingleTonHolder {
        /**
         * Built when the holder class is first initialized, which happens on the first getInstance
         * call.
         */
        public static final CommonCacheManager instance = new CommonCacheManager();

        public static CommonCacheManager getInstance() {
            return instance;
        }
    }

    /**
     * Public, so separate instances can be created, but the handlers here all use the one from
     * getInstance.
     */
    public CommonCacheManager() {
    }

    public static CommonCacheManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    public synchronized String getValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return values.get(key);
    }

    /**
     * A null listener ends the call with no notification at all, even to listeners already
     * registered for the key.
     */
    public final void notifyListeners(String key, CommonCacheChangeListener listener, JSONObject data) {
        if (listener == null) {
            return;
        }

        Set<CommonCacheChangeListener> keyListeners = listeners.computeIfAbsent(key, k -> newListenerSet(k));
        keyListeners.add(listener);
        if (data == null) {
            data = new JSONObject();
        }
        // Iterating a snapshot lets a listener unregister during its callback without disturbing
        // this loop. Each listener gets its own wrapper object holding a clone of data.
        final Set<CommonCacheChangeListener> listenersCopy = new CopyOnWriteArraySet<>(keyListeners);
        for (CommonCacheChangeListener curListener : listenersCopy) {
            if (curListener == null) {
                continue;
            }
            JSONObject result = new JSONObject();
            result.put("data", data.clone());
            curListener.onCacheChanged(key, result);
        }
    }

    public synchronized void putValue(String key, String value, JSONObject data, CommonCacheChangeListener listener) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        values.put(key, value);
        notifyListeners(key, listener, data);
    }

    /**
     * 删除缓存
     */
    public synchronized String removeValue(String key, CommonCacheChangeListener listener) {
        // An empty key yields "" and sends no notification. A key that was not cached yields null
        // but still notifies with value "".
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String result = values.remove(key);

        JSONObject data = new JSONObject();
        data.put("key", key);
        data.put("value", "");
        notifyListeners(key, listener, data);

        return result;
    }

    public static Set newListenerSet(String k) {
        return new CopyOnWriteArraySet<CommonCacheChangeListener>();
    }

    public void unregisterListener(CommonCacheChangeListener listener) {
        if (listener == null) {
            return;
        }
        // Removes the listener from every key's set. Sets left empty stay in the map.
        listeners.forEach((key, value) -> removeListenerFromSet(listener, key, value));
    }

    public static void removeListenerFromSet(CommonCacheChangeListener listener, String key, Set<CommonCacheChangeListener> value) {
        if (value != null) {
            value.remove(listener);
        }
    }
}
