/*
 * Reports whether the device has a connected active network, using the ConnectivityManager from
 * the application context. A null context, a missing manager or no active network all give false.
 */
package com.hihonor.parentcontrol.parentaar.tools.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * 网络状态检测工具类
 */
public class NetworkUtil2 {
    private static final String TAG = "NetworkUtil";

    /**
     * 检测当前网络是否已连接
     *
     * @param context context
     * @return a flag indicates network connect state
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = null;
        if (context == null) {
            Logger2.error(TAG, "isNetworkConnect get null context");
            return false;
        }
        // The instanceof test covers both a null service and a wrong type before the cast.
        if (context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)
                instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (connectivityManager == null) {
            Log.e(TAG, "can not get ConnectivityManager");
            return false;
        }

        // getActiveNetworkInfo needs the network state permission; the lint check for it is
        // suppressed here.
        @SuppressLint("MissingPermission") NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            Log.i(TAG, "there is no active network");
            return false;
        }

        // True only when the active network is connected, not while it is still connecting.
        boolean connected = networkInfo.isConnected();
        Log.i(TAG, "network state is:" + connected);

        return connected;
    }
}
