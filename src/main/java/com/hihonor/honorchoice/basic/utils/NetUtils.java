/*
 * Tells whether the device's active network is connected by asking the system connectivity
 * service.
 */
package com.hihonor.honorchoice.basic.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the shop pages.
 */
public class NetUtils {

    public static boolean isNetworkAvailable(Context context) {
        // A null context or a missing connectivity service counts as offline instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, so the result is false.
        return info != null && info.isConnected();
    }
}
