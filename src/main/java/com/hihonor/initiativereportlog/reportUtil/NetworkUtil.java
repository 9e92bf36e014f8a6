/*
 * Reads the active network through ConnectivityManager and answers whether it is Wi-Fi or
 * connected, treating missing permission, a missing service or a null context as no network.
 */
package com.hihonor.initiativereportlog.reportUtil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    private static final String TAG = "NetworkUtil";

    @SuppressLint("MissingPermission")
    public static NetworkInfo getNetworkInfo(Context context) {
        NetworkInfo activeNetworkInfo = null;
        if (ContextCompat.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            ConnectivityManager connectivityMgr = (ConnectivityManager) ContextCompat.getSystemService(context, Context.CONNECTIVITY_SERVICE);
            if (connectivityMgr == null) {
                return null;
            }

            try {
                activeNetworkInfo = connectivityMgr.getActiveNetworkInfo();
            } catch (RuntimeException runtimeEx) {
            }
        }
        return activeNetworkInfo;
    }

    public static boolean isWifi(Context ctx) {
        if (ctx == null) {
            LogUtil.info(TAG, "isMobileWifi context is null");
            return false;
        }
        NetworkInfo info = getNetworkInfo(ctx);
        if (info == null) {
            return false;
        }
        // Reports only the type of the active network, so this is true for a Wi-Fi network whether
        // or not it is connected yet.
        return info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            LogUtil.info(TAG, "isNetworkAvailable context is null");
            return false;
        }
        final NetworkInfo network = getNetworkInfo(context);
        return network != null && network.isConnected();
    }
}
