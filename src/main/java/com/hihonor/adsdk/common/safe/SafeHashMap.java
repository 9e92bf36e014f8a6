/*
 * A ConcurrentHashMap whose get, put, remove and containsKey take null instead of throwing
 * NullPointerException. Null lookups give null or false, and a null put is logged and dropped.
 */
package com.hihonor.adsdk.common.safe;

import com.hihonor.adsdk.common.log.Logger2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * SafeHashMap, shared between threads; a null key or value is logged and ignored instead of
 * throwing.
 */
public class SafeHashMap<K, V> extends ConcurrentHashMap<K, V> {
    private static final String TAG = "SafeHashMap";

    public SafeHashMap() {
        super();
    }

    @Override
    public V get(Object key) {
        return key == null ? null : super.get(key);
    }

    @Override
    public V put(K key, V value) {
        // A rejected put returns null, the same as a put with no previous value, so callers cannot
        // tell the two apart.
        if (key == null || value == null) {
            Logger2.warn(TAG, "put fail, key or value is null.");
            return null;
        }
        return super.put(key, value);
    }

    @Override
    public V remove(Object key) {
        return key == null ? null : super.remove(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return key != null && super.containsKey(key);
    }
}
