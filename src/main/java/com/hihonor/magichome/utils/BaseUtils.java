/*
 * Reads screen size and network state from system services. Each method returns 0 or false when
 * the context or the needed service is missing. The two network checks split at Android Q: newer
 * devices use the NetworkCapabilities of the active network, while older ones fall back to the
 * NetworkInfo connected flag. As a result, both checks give the same answer on older devices.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class BaseUtils {
    private static final String TAG = BaseUtils.class.getSimpleName();

    /**
     * 获取屏幕宽度或者高度，单位：px
     *
     * @param isWidth true-获取屏幕宽度，false-获取屏幕高度
     * @param context context
     * @return 屏幕宽度值或者高度
     */
    public static int getScreenSize(Context context, boolean isWidth) {
        // 0 is the result when the context or the window manager is null.
        int screenSize = 0;
        if (context == null) {
            LogUtil.warn(TAG, "getScreenSize context is null");
            return screenSize;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            // getRealSize reports the full display, including system bar areas, not just the app
            // window.
            display.getRealSize(size);
            int screenWidth = size.x;
            int screenHeight = size.y;
            screenSize = isWidth ? screenWidth : screenHeight;
        }
        return screenSize;
    }

    /**
     * 判断是否有网络
     *
     * @param context 上下文
     * @return true，有网；否则，无网
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            LogUtil.info(TAG, "isNetworkAvailable context is null,return");
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            LogUtil.info(TAG, "isNetworkAvailable connectivityManager is null,return");
            return false;
        }
        // On Q and later, only cellular or Wi-Fi transports count. For example, an active network
        // that is only Ethernet returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtil.info(TAG, "isNetworkAvailable Build.VERSION_CODES.Q");
            Network networkCapabilities = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkInfo = connectivityManager.getNetworkCapabilities(networkCapabilities);
            // A null active network yields null capabilities, which is treated as no connection.
            if (networkInfo == null) {
                return false;
            }
            if (networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return true;
            }
            if (networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true;
            }
            LogUtil.info(TAG, "isNetworkAvailable capabilities no hasTransport");
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            LogUtil.info(TAG, "isNetworkAvailable activeNetworkInfo");
            if (networkInfo == null) {
                return false;
            }
            boolean isConnected = networkInfo.isConnected();
            String condition = "isNetworkAvailable isConnected:" + isConnected;
            LogUtil.info(TAG, condition);
            return isConnected;
        }
        return false;
    }

    /**
     * 判断网络是否就绪，通过检查网络连接性与是否连接上互联网。
     *
     * @param context 上下文
     * @return true，外网可用；否则，外网不可用
     */
    public static boolean isNetworkReady(Context context) {
        if (context == null) {
            // The log text reuses the isNetworkAvailable label, so log searches for that name also
            // match this method.
            LogUtil.info(TAG, "isNetworkAvailable context is null,return");
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            LogUtil.info(TAG, "isNetworkAvailable connectivityManager is null,return");
            return false;
        }
        // Requires both INTERNET and VALIDATED. A Wi-Fi network behind a captive portal has
        // INTERNET but is not validated, so it returns false. The pre-Q branch checks only the
        // connected flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Network networkCapabilities = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkInfo = connectivityManager.getNetworkCapabilities(networkCapabilities);
            if (networkInfo == null) {
                return false;
            }

            boolean isNetworkConnected = networkInfo.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            boolean isConnectedToInternet = networkInfo.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            if (isNetworkConnected && isConnectedToInternet) {
                return true;
            }
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return false;
            }

            boolean isConnected = networkInfo.isConnected();
            String condition = "isNetworkAvailable isConnected:" + isConnected;
            LogUtil.info(TAG, condition);
            return isConnected;
        }
        return false;
    }
}
