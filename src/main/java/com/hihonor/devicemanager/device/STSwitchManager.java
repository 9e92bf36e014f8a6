/*
 * Tracks whether the user has agreed to the "super_device_agree_state" system setting and tells
 * registered observers when it changes. A ContentObserver on the main looper recomputes the state
 * on each change and passes it on. Adding, removing and notifying observers all run as tasks on
 * one SafeHandler, so the observer set is changed only inside those tasks. start starts the
 * handler before registering the observer, and stop unregisters before shutting the handler down.
 */
package com.hihonor.devicemanager.device;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.SafeHandler;
import com.hihonor.devicemanager.utils.SystemPropertiesUtil;

import java.util.HashSet;
import java.util.Set;

public class STSwitchManager {
    public static final String SUPER_DEVICE_AGREE_STATE = "super_device_agree_state";
    private static final String TAG = "STSwitchMgr";
    private final Set<SwitchStateObserver> observers = new HashSet<>();
    private final Context context;
    private final SafeHandler handler = new SafeHandler("STSwitchManager");
    // 监听开关状态变化
    private final ContentObserver switchStateObserver = new ContentObserver(
            new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            // The value is computed from the setting and the capability property together, rather
            // than from selfChange. It is computed on the main looper thread before the
            // notification is posted.
            final boolean switchState = isAgreedByUser();
            DMLog.i(TAG, "switch state change:" + switchState);
            notifyAllObservers(switchState);
        }
    };

    public STSwitchManager(Context context) {
        this.context = context;
    }

    private void addContentObserver() {
        DMLog.i(TAG, "add content observer");
        if (context == null) {
            DMLog.e(TAG, "addContentObserver context is null");
            return;
        }
        context.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(SUPER_DEVICE_AGREE_STATE), false, switchStateObserver);
    }

    private void notifyAllObservers(boolean isOpen) {
        DMLog.i(TAG, "begin to notify all observers.");
        // The forEach runs on the handler's thread. Each observer gets the same value that was
        // computed when the change arrived.
        handler.run(() -> observers.forEach(item -> item.onChange(isOpen)));
    }

    private void removeContentObserver() {
        DMLog.i(TAG, "begin to remove content observer.");
        if (context == null) {
            DMLog.e(TAG, "removeContentObserver context is null");
            return;
        }
        context.getContentResolver().unregisterContentObserver(switchStateObserver);
    }

    /**
     * Null observers are refused. The set is a HashSet, so adding the same observer twice keeps
     * one entry. The size in the log is read outside the handler, so it may not yet include
     * pending adds or removals.
     */
    public void addSwitchStateObserver(SwitchStateObserver observer) {
        if (observer == null) {
            DMLog.w(TAG, "not allowed to add null observer, refuse it directly.");
            return;
        }
        DMLog.i(TAG, "hashCode:" + observer.hashCode() + ",size:" + observers.size());
        handler.run(() -> observers.add(observer));
    }

    /**
     * Returns true only when the capability level property is non-empty and not "0" and the
     * setting equals 1. Example: level "2" with setting 1 gives true; level "0" gives false
     * whatever the setting is. A missing setting reads as 0, and a null context returns false.
     */
    public boolean isAgreedByUser() {
        String capLevel = SystemPropertiesUtil.getString("msc.super_device.capability_level", "0");

        boolean isDeviceSupportSuperDevice = !TextUtils.equals(capLevel, "0") && !TextUtils.isEmpty(capLevel);

        if (context == null) {
            DMLog.e(TAG, "isAgreedByUser context is null");
            return false;
        }
        int currentSwitchValue = Settings.System.getInt(context.getContentResolver(), SUPER_DEVICE_AGREE_STATE, 0);

        return currentSwitchValue == 1 && isDeviceSupportSuperDevice;
    }

    public void removeSwitchStateObserver(SwitchStateObserver observer) {
        if (observer == null) {
            DMLog.w(TAG, "not allowed to remove null observer, refuse it directly.");
            return;
        }
        DMLog.i(TAG, "removeSwitchStateObserver, hashCode:" + observer.hashCode() + ", total count:"
                + observers.size());
        handler.run(() -> observers.remove(observer));
    }

    public void start() {
        DMLog.i(TAG, "start");
        handler.start();
        addContentObserver();
    }

    public void stop() {
        DMLog.i(TAG, "STSwitchManager stop");
        removeContentObserver();
        handler.shutdown();
    }

    public interface SwitchStateObserver {
        void onChange(boolean isOpen);
    }
}
