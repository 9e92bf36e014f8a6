/*
 * Reports whether the device has usable internet. It requires both an active connected network and
 * the system's validated-connectivity capability on that active network.
 */
package com.hihonor.hwddmp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetUtils {
    private static final String TAG = "NetUtils";

    /**
     * 判断网络是否可用
     *
     * @param context 上下文
     * @return true 表示可用，false 表示不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            LogUtil.e(TAG, "isNetworkAvailable connectivityManager null");
            return false;
        }

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network info or it is not connected. The method still goes
        // on to check capabilities so both results are logged.
        boolean isConnected = info != null && info.isConnected();
        LogUtil.i(TAG, "isConnected:" + isConnected);

        // 判断网络能否真正连通互联网
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(
                connectivityManager.getActiveNetwork());
        // A null capabilities object returns false at once, even if isConnected was true.
        if (capabilities == null) {
            LogUtil.e(TAG, "isNetworkValidate networkCapabilities null");
            return false;
        }
        boolean isNetworkValidate = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        LogUtil.i(TAG, "isValidate:" + isNetworkValidate);

        // Both must hold. A connected network that the system has not validated as reaching the
        // internet counts as unavailable.
        return isConnected && isNetworkValidate;
    }
}
