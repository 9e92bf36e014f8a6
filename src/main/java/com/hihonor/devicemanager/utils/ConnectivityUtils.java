/*
 * Reports network state from ConnectivityManager through four independent checks. Three read the
 * active network's capabilities: whether it uses cellular or Wi-Fi transport, and whether it has
 * been validated as having internet access. The fourth asks the legacy NetworkInfo whether the
 * active network is connected. Each method looks only at the single active network and returns
 * false when the system service or the data it needs is absent.
 */
package com.hihonor.devicemanager.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

/**
 * 连接工具
 *
 */
public class ConnectivityUtils {
    private static final String TAG = "ConnectivityUtils";

    /**
     * 移动网络是否连接
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isConnectedToMobileNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service is treated as no connection rather than as an error.
        if (connectivityManager == null) {
            return false;
        }
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            DMLog.i(TAG, "No active Mobile network connection.");
            return false;
        }
        NetworkCapabilities networkCapabilities = connectivityManager
                .getNetworkCapabilities(activeNetwork);
        if (networkCapabilities == null) {
            DMLog.i(TAG, "No mobile network capabilities found for the active network.");
            return false;
        }
        // Only the active network's transport counts, so with Wi-Fi as the default and cellular
        // also up, this returns false.
        boolean hasCapability = networkCapabilities
                .hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        return hasCapability;
    }

    /**
     * wifi是否连接
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isConnectedToWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            DMLog.i(TAG, "No active Wifi network connection.");
            return false;
        }
        NetworkCapabilities networkCapabilities = connectivityManager
                .getNetworkCapabilities(activeNetwork);
        if (networkCapabilities == null) {
            DMLog.i(TAG, "No wifi network capabilities found for the active network.");
            return false;
        }
        // This mirrors the cellular check. A device on both transports reports true here only
        // while Wi-Fi is the active network.
        boolean hasCapability = networkCapabilities
                .hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        return hasCapability;
    }

    /**
     * 网络是否可用
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network activeNetwork = cm.getActiveNetwork();
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);
            // VALIDATED means the system confirmed internet reachability. A network that is
            // connected but has no upstream access can give false here while isNetworkConnected
            // gives true.
            boolean hasCapability = networkCapabilities != null
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

            return hasCapability;
        }
        return false;
    }

    /**
     * Is network connected.
     *
     * @param context The context
     * @return True or false
     */
    public static boolean isNetworkConnected(Context context) {
        boolean ret = false;

        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr == null) {
            return false;
        }

        // Only the CONNECTED state counts, so CONNECTING, SUSPENDED and the other states give
        // false.
        @SuppressWarnings("deprecation")
        NetworkInfo networkinfo = conMgr.getActiveNetworkInfo();
        if (networkinfo != null) {
            ret = (networkinfo.getState() == NetworkInfo.State.CONNECTED);
        }
        return ret;
    }
}
