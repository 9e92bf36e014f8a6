/*
 * Entry point that hands out shared manager objects and reports the client API level. Each static
 * getter warns and returns null for a null context, otherwise lazily builds the matching
 * implementation once, stores it in that implementation's static instance field and returns it.
 * The SDK object itself is a holder-based singleton reached through getInstance.
 */
package com.hihonor.fitness;

import android.content.Context;

import com.hihonor.fitness.api.DataManager;
import com.hihonor.fitness.api.DeviceManager;
import com.hihonor.fitness.api.WatchFaceManager;
import com.hihonor.fitness.manager.ApiLevelManager;
import com.hihonor.fitness.manager.DataManagerImpl;
import com.hihonor.fitness.manager.DeviceManagerImpl;
import com.hihonor.fitness.manager.WatchFaceManagerImpl;
import com.hihonor.fitness.utils.LogUtil;

public class HealthOpenSDK {

    private static final String TAG = "HealthOpenSDK";

    /**
     * Nested holder: the JVM initializes its static field once, when the holder class is first
     * used, so the SDK object is built lazily without explicit locking.
     */
    public static final class SingleTonHolder {
        private static final HealthOpenSDK HEART_STUDY_KIT_INSTANCE = new HealthOpenSDK();

        private SingleTonHolder() {
        }

        public static HealthOpenSDK getInstance() {
            return HEART_STUDY_KIT_INSTANCE;
        }
    }

    /**
     * Only the first non-null context builds the shared instance; contexts passed on later calls
     * are ignored and the existing instance is returned.
     */
    public static DataManager getDataManager(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "context null");
            return null;
        }
        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner check stops two threads that both saw null from building two instances.
        if (DataManagerImpl.instance == null) {
            synchronized (DeviceManagerImpl.class) {
                if (DataManagerImpl.instance == null) {
                    DataManagerImpl.instance = new DataManagerImpl(context);
                }
            }
        }
        return DataManagerImpl.instance;
    }

    public static DeviceManager getDeviceManager(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "context null");
            return null;
        }
        if (DeviceManagerImpl.instance == null) {
            synchronized (DeviceManagerImpl.class) {
                if (DeviceManagerImpl.instance == null) {
                    DeviceManagerImpl.instance = new DeviceManagerImpl(context);
                }
            }
        }
        return DeviceManagerImpl.instance;
    }

    public static WatchFaceManager getWatchFaceManager(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "context null");
            return null;
        }

        if (WatchFaceManagerImpl.instance == null) {
            synchronized (WatchFaceManagerImpl.class) {
                if (WatchFaceManagerImpl.instance == null) {
                    WatchFaceManagerImpl.instance = new WatchFaceManagerImpl(context);
                }
            }
        }
        return WatchFaceManagerImpl.instance;
    }

    /**
     * Instance method that reads the level held by the ApiLevelManager singleton rather than
     * storing its own copy.
     */
    public int getClientApiLevel() {
        return ApiLevelManager.getInstance().clientApiLevel;
    }

    /**
     * Delegates to the holder, which triggers the one-time construction on first call.
     */
    public static final HealthOpenSDK getInstance() {
        return SingleTonHolder.getInstance();
    }

}
