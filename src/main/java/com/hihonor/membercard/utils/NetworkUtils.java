package com.hihonor.membercard.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * network utility tools.
 *
 */
public class NetworkUtils {

    /**
     * get network info.
     *
     * @param context context
     * @return network object or null
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }

        // The application context is used for the service lookup; a null context or a missing
        // service gives null, as does having no active network.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

    /**
     * check network is connected or not.
     *
     * @param context context
     * @return true connected
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context, a missing service or no active network all give false, so callers need
        // no null checks of their own.
        NetworkInfo nwi = getNetworkInfo(context);
        return nwi != null && nwi.isConnected();
    }
}
