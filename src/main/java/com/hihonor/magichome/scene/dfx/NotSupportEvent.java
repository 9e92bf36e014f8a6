/*
 * Sends an analytics event saying a scene is not supported. The event carries three installed
 * package versions, an intelligence switch state and several permission grants. getInstance lazily
 * builds a shared instance. The constructor registers a memory-trim callback on the application
 * context that clears the reported flag. reportNotSupport refreshes every value through
 * loadSupportInfo and then sends. The collected values sit in static volatile fields, so every
 * instance reads and overwrites the same copies.
 */
package com.hihonor.magichome.scene.dfx;

import android.Manifest;
import android.content.ComponentCallbacks2;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.sceneservice.util.Utils;

import java.util.LinkedHashMap;

public class NotSupportEvent {
    public static volatile NotSupportEvent instance;
    /**
     * Set once a report is under way. The trim callback clears it at TRIM_MEMORY_UI_HIDDEN, so the
     * first call after the UI is hidden reports again.
     */
    public volatile boolean reported = false;
    public static volatile String appVersion;
    public static volatile String sceneServiceVersion;
    public static volatile String awarenessVersion;
    public static volatile boolean aiSwitchEnabled;
    public static volatile boolean bluetoothPermissionGranted;
    public static volatile boolean locationPermissionGranted;
    public static volatile boolean phoneStatePermissionGranted;

    /**
     * Double-checked locking. The volatile field publishes a fully built object. The second null
     * check inside the lock keeps two racing callers from each creating an instance.
     */
    public static NotSupportEvent getInstance() {
        if (instance == null) {
            synchronized (NotSupportEvent.class) {
                if (instance == null) {
                    instance = new NotSupportEvent();
                }
            }
        }
        return instance;
    }

    public NotSupportEvent() {
        // The callback is registered on the application context rather than on an activity, so it
        // keeps firing as screens come and go.
        LibContext.getInstance().getAppInfo().getContext().getApplicationContext()
                .registerComponentCallbacks(new ComponentCallbacks2() {
                    @Override
                    public void onTrimMemory(int level) {
                        // Only the UI-hidden trim level resets the flag; other levels and
                        // low-memory events leave it set.
                        if (level == TRIM_MEMORY_UI_HIDDEN) {
                            reported = false;
                        }
                    }

                    @Override
                    public void onConfigurationChanged(@NonNull Configuration configuration) {
                    }

                    @Override
                    public void onLowMemory() {
                    }
                });
    }

    public final void loadSupportInfo() {
        // Each call overwrites the static fields, so they always hold the most recent load.
        appVersion = SysUtil.getPackageVersionName("com.hihonor.magichome");
        sceneServiceVersion = SysUtil.getPackageVersionName("com.hihonor.sceneservice");
        awarenessVersion = SysUtil.getPackageVersionName("com.hihonor.awareness");
        aiSwitchEnabled = Utils.INSTANCE.isIntelliabilityEnabled(LibContext.getInstance().getAppInfo().getContext());

        PackageManager packageManager = LibContext.getInstance().getAppInfo().getContext().getPackageManager();
        // Bluetooth counts as granted only when the queried package holds both BLUETOOTH and
        // BLUETOOTH_CONNECT.
        bluetoothPermissionGranted = packageManager.checkPermission(Manifest.permission.BLUETOOTH, "com.hihonor.awareness") == PackageManager.PERMISSION_GRANTED &&
                packageManager.checkPermission(Manifest.permission.BLUETOOTH_CONNECT, "com.hihonor.awareness") == PackageManager.PERMISSION_GRANTED;
        phoneStatePermissionGranted = packageManager.checkPermission(Manifest.permission.READ_PHONE_STATE, "com.hihonor.sceneservice") == PackageManager.PERMISSION_GRANTED;
        locationPermissionGranted = packageManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, "com.hihonor.sceneservice") *
                packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, "com.hihonor.sceneservice") == PackageManager.PERMISSION_GRANTED;
    }

    public void reportNotSupport() {
        if (reported) {
            return;
        }
        // Fresh values are loaded on every report. The flag is set before sending, so if the
        // reporter throws, the report is not retried until the next UI-hidden reset.
        loadSupportInfo();
        reported = true;
        // The LinkedHashMap keeps the keys in the order they were put. The booleans are sent as
        // the strings "true" or "false".
        LinkedHashMap<String, String> extMap = new LinkedHashMap<>();
        extMap.put("app_version", appVersion);
        extMap.put("awareness_version", awarenessVersion);
        extMap.put("sceneservice_version", sceneServiceVersion);
        extMap.put("ai_switch", Boolean.toString(aiSwitchEnabled));
        extMap.put("permission_bt", Boolean.toString(bluetoothPermissionGranted));
        extMap.put("permission_location", Boolean.toString(locationPermissionGranted));
        extMap.put("permission_phone_state", Boolean.toString(phoneStatePermissionGranted));
        HAUtil.reportEventWithMap("035000000", "scene_not_support", extMap);
    }

}
