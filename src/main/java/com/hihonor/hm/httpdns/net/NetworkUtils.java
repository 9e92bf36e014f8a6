/*
 * Reports the active network as a ConnectivityManager type constant and maps such a constant to a
 * short label. -1 stands for no connected network, no context or a refused permission.
 */
package com.hihonor.hm.httpdns.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The current network type, as ConnectivityManager's type constants (-1 none or unknown).
 */
public class NetworkUtils {

    public static int getNetworkType(Context context) {
        if (context == null) {
            return -1;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but is not connected counts as none and gives -1.
            return info == null || !info.isConnected() ? -1 : info.getType();
        } catch (SecurityException e) {
            return -1;
        }
    }

    public static String getNetworkTypeName(int type) {
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            // -1 gives "None"; any type not listed, such as TYPE_BLUETOOTH, gives "Unknown".
            case -1:
                return "None";
            default:
                return "Unknown";
        }
    }
}
