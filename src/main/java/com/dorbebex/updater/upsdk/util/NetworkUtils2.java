/*
 * Classifies the phone's active network from its transport capabilities into one of the four TYPE
 * constants; the other two methods build on that value.
 */
package com.dorbebex.updater.upsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * The current network: 0 none, 1 Wi-Fi, 2 mobile data, 3 other (e.g. ethernet).
 */
public final class NetworkUtils2 {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_OTHER = 3;

    private NetworkUtils2() {
    }

    public static int getNetworkType(Context context) {
        if (context == null) {
            return TYPE_NONE;
        }
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        if (manager == null) {
            return TYPE_NONE;
        }
        Network network = manager.getActiveNetwork();
        // No active network, or no capabilities for it, counts as TYPE_NONE.
        NetworkCapabilities caps = network == null ? null : manager.getNetworkCapabilities(network);
        if (caps == null) {
            return TYPE_NONE;
        }
        // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular transports counts
        // as Wi-Fi.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return TYPE_WIFI;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return TYPE_MOBILE;
        }
        return TYPE_OTHER;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != TYPE_NONE;
    }

    /**
     * Takes a value from getNetworkType, not a context, so a caller can classify once and test the
     * result several times.
     */
    public static boolean isMobileNetwork(int networkType) {
        return networkType == TYPE_MOBILE;
    }
}
