/*
 * Keeps one lazily created, process-wide instance that holds a Context and an OnMovementChanged
 * callback with startDiscovery and stopDiscovery hooks.
 */
package com.hihonor.hwddmp.devicemonitor;

import android.content.Context;

public class MovementMonitor {
    private static final String TAG = "MovementMonitor";

    private static volatile MovementMonitor sSingleton;

    private Context mContext;

    private OnMovementChanged mMovementChanged;

    private MovementMonitor(Context context, OnMovementChanged callback) {
        mContext = context;
        mMovementChanged = callback;
    }

    /**
     * Double-checked locking on the volatile field creates the instance once; later calls return
     * that instance and ignore their own context and callback.
     */
    public static MovementMonitor getInstance(Context context, OnMovementChanged callback) {
        if (sSingleton == null) {
            synchronized (MovementMonitor.class) {
                if (sSingleton == null) {
                    sSingleton = new MovementMonitor(context, callback);
                }
            }
        }
        return sSingleton;
    }

    public interface OnMovementChanged {
        void startDiscovery();
        void stopDiscovery();
    }
}
