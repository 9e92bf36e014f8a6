/*
 * Reports whether the device has an active network that is connected. A null context, a missing
 * connectivity service or no active network all give false.
 */
package com.hihonor.crowdtestsdk.task.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the task pages.
 */
public final class NetWorkUtil {
    private NetWorkUtil() {
    }

    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
