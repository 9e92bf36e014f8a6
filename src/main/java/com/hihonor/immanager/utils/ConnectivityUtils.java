/*
 * Answers two connectivity questions through ConnectivityManager: has the active network been
 * validated, and does the active network report the CONNECTED state.
 */
package com.hihonor.immanager.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class ConnectivityUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // VALIDATED is set only once the system has verified working connectivity on that network,
        // so a connected network that has not been verified returns false here.
        final NetworkCapabilities newtorkCpb =
                cm.getNetworkCapabilities(cm.getActiveNetwork());
        return newtorkCpb != null && newtorkCpb.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * 判断是否有网路连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // A looser test than isNetworkAvailable, because a connected but unvalidated network
        // passes.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED;
    }
}
