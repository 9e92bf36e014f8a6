/*
 * Detects network risk on the device and exposes three native checks. The native library loads
 * once, during class initialization, and only when the primary ABI name starts with "arm"; the
 * native methods are usable only in that case. getRiskLevel combines a VPN scan of all networks
 * with a check of the JVM HTTP proxy properties and returns a level from 0 to 2.
 */
package com.hihonor.cloudservice.usm.skit.detect;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class NativeLib {
    private static final String TAG = "DT";

    static {
        // Guarding the load keeps class initialization from failing on non-ARM devices. On those
        // devices nothing is linked, so calling isDG, isRT or isSMT would throw
        // UnsatisfiedLinkError.
        if (isArmDevice()) {
            System.loadLibrary("honordetect");
        }
    }

    public static boolean hasNetworkPermission(Context context) {
        if (context == null) {
            return false;
        }
        // hasVpnTransport calls this first so that it skips the ConnectivityManager queries when
        // ACCESS_NETWORK_STATE is not granted.
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static native int isDG();

    public static native int isRT();

    public static native int isSMT();

    /**
     * ARM 设备判断
     *
     * @return ARM设备
     */
    public static boolean isArmDevice() {
        // Only the first, most preferred ABI is examined. For example, "arm64-v8a" and
        // "armeabi-v7a" qualify, and "x86_64" does not.
        String armFlag = Build.SUPPORTED_ABIS[0];
        return armFlag != null && armFlag.startsWith("arm");
    }

    public static boolean hasVpnTransport(Context context) {
        if (!hasNetworkPermission(context)) {
            Log.e(TAG, "error 0x00000201");
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Network[] networks = manager.getAllNetworks();
            for (Network network : networks) {
                NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(network);
                // 4: VPN transport
                if (networkCapabilities != null && networkCapabilities.hasTransport(4)) {
                    return true;
                }
            }
        } catch (SecurityException e) {
            Log.e(TAG, "error 0x00000202");
        }
        return false;
    }

    public static boolean isProxySet(Context context) {
        int port = 0;
        String host = null;
        try {
            host = System.getProperty("http.proxyHost");
            String portText = System.getProperty("http.proxyPort");
            // A missing port property becomes -1, which the final check treats as no proxy.
            port = Integer.parseInt(portText != null ? portText : "-1");
        } catch (SecurityException e) {
            Log.e(TAG, "error 0x00000101: " + e.getMessage());
        }

        return !TextUtils.isEmpty(host) && port != -1;
    }

    public int getRiskLevel(Context context) {
        // The VPN check comes first, so a device with both a VPN and a proxy reports 2, not 1.
        if (hasVpnTransport(context)) {
            return 2;
        } else if (isProxySet(context)) {
            return 1;
        }
        return 0;
    }
}
