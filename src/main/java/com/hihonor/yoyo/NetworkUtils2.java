/*
 * Reports whether the active network advertises internet capability. It returns false when the
 * connectivity service, the active network or its capabilities are unavailable.
 */
package com.hihonor.yoyo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;

import com.hihonor.yoyo.utils.Logger;

public final class NetworkUtils2 {
    public static boolean isNetworkConnected(@NonNull Context context) {
        Object networkService = context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // instanceof is also false for a null service.
        if (!(networkService instanceof ConnectivityManager)) {
            Logger.error("NetWorkUtils", "get system service CONNECTIVITY_SERVICE failed.");
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) networkService;
        Network activeNetwork = cm.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        NetworkCapabilities nc = cm.getNetworkCapabilities(activeNetwork);
        if (nc == null) {
            return false;
        }
        // NET_CAPABILITY_INTERNET means the network claims internet access, which is not the same
        // as NET_CAPABILITY_VALIDATED.
        boolean isConnected = nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The type value logged is the capability constant, not a network type.
        Logger.info("NetWorkUtils", "isNetworkConnected = %b, type=%d",
                isConnected, NetworkCapabilities.NET_CAPABILITY_INTERNET);
        return isConnected;
    }
}
