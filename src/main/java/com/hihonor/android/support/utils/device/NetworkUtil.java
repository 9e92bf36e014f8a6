/*
 * Reports whether the active network reaches the internet and tells the shown screen when that
 * changes. One default-network callback is registered per process. Its events pass through
 * notifyScreen, which posts to the main thread and there tells whichever context
 * setNetworkStateCallbackContext last stored, if that context is a Reloadable.
 */
package com.hihonor.android.support.utils.device;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.hihonor.android.support.global.Reloadable;

import java.lang.ref.WeakReference;

/**
 * Network state for the support screens: the shown screen is told when the network comes or goes.
 */
public final class NetworkUtil {

    private static final String TAG = "NetworkUtil";

    /**
     * The reference is weak, so the stored screen can still be collected; once it is,
     * notifications are dropped.
     */
    private static WeakReference<Context> stateCallbackContext = new WeakReference<>(null);

    /**
     * This is set after the first registration, under the class lock, so later calls add no
     * further callbacks.
     */
    private static boolean callbackRegistered;

    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // No active network, or one without the internet capability, counts as unavailable.
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static void openWifiSetting(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no wifi settings screen");
        }
    }

    /**
     * The screen (a Reloadable) that hears of network changes from now on.
     */
    public static void setNetworkStateCallbackContext(Context context) {
        stateCallbackContext = new WeakReference<>(context);
    }

    public static synchronized void registerNetworkChangeCallback(Context context) {
        if (callbackRegistered || context == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        // The callback keeps the application context, so a passed activity is not held for the
        // life of the process.
        Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notifyScreen(true);
            }

            @Override
            public void onLost(Network network) {
                // Losing the default network does not mean there is no network, so the active
                // network is read again and another connection that is still active reports
                // available.
                notifyScreen(isNetworkAvailable(appContext));
            }
        });
        callbackRegistered = true;
    }

    private static void notifyScreen(boolean available) {
        // The work runs on the main looper so the screen can update its views, and the stored
        // context is read only when it runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            Context context = stateCallbackContext.get();
            if (context instanceof Reloadable) {
                ((Reloadable) context).setNetworkAvailable(available);
                ((Reloadable) context).doControlPageLayout();
            }
        });
    }
}
