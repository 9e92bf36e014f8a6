/*
 * Reads the SSID of the current Wi-Fi connection and strips the double quotes that
 * WifiInfo.getSSID puts around it.
 */
package com.hihonor.print.service.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

/**
 * wifi工具类
 *
 */
public class WifiUtil {

    private static final String TAG = "WifiUtil";

    /**
     * 获取当前WiFi名称
     *
     * @param context 上下文
     * @return WiFi名称
     */
    public static String getCurrentSsid(Context context) {
        String ssid = null;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Gives an empty string when there is no manager, Wi-Fi is off, or the connection has no
        // BSSID.
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getBSSID() != null) {
                ssid = wifiInfo.getSSID();
            }
        }
        return stripQuotes(ssid);
    }

    /**
     * 去引号
     *
     * @param source 源
     * @return String
     */
    public static String stripQuotes(String source) {
        // Null or empty input gives an empty string, never null.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        String sourceEn = source;
        int len = sourceEn.length();
        // Strips only a matching pair: "Home" in quotes becomes Home, while a single quote
        // character or a one-sided quote stays as is.
        if (len > 1 && sourceEn.charAt(0) == '"' && sourceEn.charAt(len - 1) == '"') {
            sourceEn = sourceEn.substring(1, len - 1);
        }
        return sourceEn;
    }
}
