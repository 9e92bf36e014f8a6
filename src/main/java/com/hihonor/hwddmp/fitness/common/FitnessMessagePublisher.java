/*
 * Fans events out to registered listeners: two concurrent maps hold data and connection callbacks
 * under string keys, and onDataChanged and onStatusChanged call each callback of the matching map
 * in turn on the caller's thread. Registering again under a key replaces the earlier callback.
 */
package com.hihonor.hwddmp.fitness.common;

import android.os.Bundle;

import com.hihonor.hwddmp.fitness.callback.ConnectCallback;
import com.hihonor.hwddmp.fitness.callback.DataCallback;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

public class FitnessMessagePublisher {
    private static final String TAG = "FitnessMessagePublisher";
    /**
     * ConcurrentHashMap rejects null keys and values, so registering with a null key or a null
     * callback throws NullPointerException.
     */
    private final ConcurrentHashMap<String, DataCallback> mDataCallbackMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, ConnectCallback> mConnectCallbackMap = new ConcurrentHashMap<>();

    /**
     * Empties both maps, so each listener must register again to receive further events.
     */
    public final void cleanCallback(){
        LogUtil.i(TAG, "clean all callback");
        mDataCallbackMap.clear();
        mConnectCallbackMap.clear();
    }

    public void onDataChanged(String deviceId, String feature, Bundle value) {
        if(mDataCallbackMap.isEmpty()){
            return;
        }
        // Iteration does not lock the map, so a callback added or removed during delivery may or
        // may not be called; an exception from one callback stops the rest.
        for (DataCallback callback:mDataCallbackMap.values()){
            callback.onDataChanged(deviceId, feature, value);
        }
    }

    public void onStatusChanged(int state) {
        if(mConnectCallbackMap.isEmpty()){
            return;
        }
        LogUtil.i(TAG, "onStatusChanged, status: " + state);
        for (ConnectCallback callback:mConnectCallbackMap.values()){
            callback.onStatusChanged(state);
        }
    }

    public final void registerConnectCallBack(String key, ConnectCallback messageCallback) {
        LogUtil.i(TAG, "register connect callback, key: " + key);
        mConnectCallbackMap.put(key, messageCallback);
    }

    public final void registerDataCallBack(String key, DataCallback messageCallback) {
        LogUtil.i(TAG, "register data callback, key: " + key);
        mDataCallbackMap.put(key, messageCallback);
    }

    public void unregisterConnectCallBack(String key) {
        LogUtil.i(TAG, "unregister connect callBack, key: " + key);
        if (!mConnectCallbackMap.isEmpty()) {
            mConnectCallbackMap.remove(key);
        }
    }

    public void unregisterDataCallBack(String key) {
        LogUtil.i(TAG, "unregister data callback, key: " + key);
        if (!mDataCallbackMap.isEmpty()) {
            mDataCallbackMap.remove(key);
        }
    }
}
