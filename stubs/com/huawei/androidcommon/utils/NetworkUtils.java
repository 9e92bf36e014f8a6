// Stand-in for the androidcommon utility library's NetworkUtils (not served by any registry).
package com.huawei.androidcommon.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** True when a network is connected. */
    public static boolean a(Context context) {
        return b(context) >= 0;
    }

    /** Type of the connected network (ConnectivityManager.TYPE_*, 1 = Wi-Fi), -1 when there is none. */
    public static int b(Context context) {
        if (context == null) {
            return -1;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
