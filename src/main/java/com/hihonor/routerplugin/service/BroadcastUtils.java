/*
 * Registers the plugin's broadcast receivers on the application context. One receiver handles the
 * two custom router-plugin actions. A second, shared receiver handles Wi-Fi and connectivity
 * changes and can be unregistered later. The Wi-Fi receiver is kept in a static field so that
 * unregistering passes the same instance that was registered. Clearing that field after
 * unregistering lets the next registration create a fresh receiver.
 */
package com.hihonor.routerplugin.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.BroadcastManagerUtil;
import com.hihonor.routerplugin.receiver.WifiStateReceiver;

/**
 * The BroadcastUtils for register receiver.
 */
public class BroadcastUtils {
    /**
     * Log tag for BroadcastUtils.
     */
    private static final String TAG = "BroadcastUtils";

    /**
     * Holds the Wi-Fi receiver between register and unregister; null means no receiver is
     * currently held.
     */
    private static BroadcastReceiver sWifiStateReceiver = null;

    private BroadcastUtils() {
    }

    /**
     * Register RouterCheckReceiver.
     */
    public static void registerRouterChecker() {
        LogUtil.debug(TAG, "registerRouterChecker");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dorbebex.routerplugin.action.device.check.complete");
        intentFilter.addAction("com.dorbebex.routerplugin.action.login.status");
        // Each call builds a new RouterCheckReceiver, whose constructor starts its own worker
        // thread, and no reference to it is kept here.
        BroadcastManagerUtil.registerReceiver(App.getAppContext(), new RouterCheckReceiver(), intentFilter);
    }

    /**
     * register wifi state receiver.
     */
    public static void registerWifiStateReceiver() {
        LogUtil.debug(TAG, "registerWifiStateReceiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        Context appContext = App.getAppContext();
        // With no app context, nothing is registered and no receiver is created.
        if (appContext != null) {
            // An existing instance is reused, so a repeated call registers the same object again
            // rather than a second receiver object.
            if (sWifiStateReceiver == null) {
                sWifiStateReceiver = new WifiStateReceiver();
            }
            appContext.registerReceiver(sWifiStateReceiver, filter);
        }
    }

    /**
     * unregister wifi state receiver.
     */
    public static void unregisterWifiStateReceiver() {
        Context appContext = App.getAppContext();
        // Unregisters only when a receiver is held, so calling this without a prior registration,
        // or twice, does nothing.
        if (appContext != null && sWifiStateReceiver != null) {
            appContext.unregisterReceiver(sWifiStateReceiver);
            sWifiStateReceiver = null;
        }
    }
}
