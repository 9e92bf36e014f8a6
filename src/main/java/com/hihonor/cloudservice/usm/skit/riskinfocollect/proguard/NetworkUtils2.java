/*
 * Classifies the current connection into small integer codes, formats the current IP address, and
 * tests whether the active network has validated internet access. getNetworkType checks Ethernet
 * first, then the active network's transport and mobile subtype. getIpAddress2 prefers the Wi-Fi
 * address and can fall back to scanning network interfaces. Errors from service lookups are logged
 * and answered with a fallback code, an empty string or false.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络工具类
 *
 */
public final class NetworkUtils2 {
    /**
     * getNetworkType codes: 0 null context, 1 Ethernet, 2 Wi-Fi, 3 NR (returned as a literal), 4
     * LTE or IWLAN, 5 3G and the named fallback subtypes, 6 2G, 7 unknown, 8 no network.
     */
    private static final int IS_4G = 4;

    private static final int IS_3G = 5;

    private static final int IS_2G = 6;

    private static final int IS_WIFI = 2;

    private static final int IS_ETHERNET = 1;

    /**
     * These values match the TelephonyManager NETWORK_TYPE constants returned by
     * NetworkInfo.getSubtype. There is no constant for 19, so it goes to the default branch.
     */
    private static final int MOBILE_TECHNOLOGY_GPRS = 1;

    private static final int MOBILE_TECHNOLOGY_EDGE = 2;

    private static final int MOBILE_TECHNOLOGY_UMTS = 3;

    private static final int MOBILE_TECHNOLOGY_CDMA = 4;

    private static final int MOBILE_TECHNOLOGY_EVDO_0 = 5;

    private static final int MOBILE_TECHNOLOGY_EVDO_A = 6;

    private static final int MOBILE_TECHNOLOGY_1_X_RTT = 7;

    private static final int MOBILE_TECHNOLOGY_HSDPA = 8;

    private static final int MOBILE_TECHNOLOGY_HSUPA = 9;

    private static final int MOBILE_TECHNOLOGY_HSPA = 10;

    private static final int MOBILE_TECHNOLOGY_IDEN = 11;

    private static final int MOBILE_TECHNOLOGY_EVDO_B = 12;

    private static final int MOBILE_TECHNOLOGY_LTE = 13;

    private static final int MOBILE_TECHNOLOGY_EHRPD = 14;

    private static final int MOBILE_TECHNOLOGY_HSPAP = 15;

    private static final int MOBILE_TECHNOLOGY_GSM = 16;

    private static final int MOBILE_TECHNOLOGY_TD_SCDMA = 17;

    private static final int MOBILE_TECHNOLOGY_IWLAN = 18;

    private static final int MOBILE_TECHNOLOGY_NR = 20;

    private static final int NO_NETWORK_STATUS = 8;

    private static final int UNKNOWN_NETWORK_TYPE = 7;

    /**
     * Shares the value 5 with IS_3G, so callers cannot tell a named fallback subtype from a listed
     * 3G subtype.
     */
    private static final int WCDMA = 5;

    /**
     * Returned on failure, but getIpAddress2 can also return null when no address is found.
     */
    private static final String UNKNOWN_IP_ADDRESS = "";

    private static final String TAG = "ric";

    /**
     * 获取联网状态，WIFI or 移动网络
     *
     * @param context 上下文
     * @return int 网络状态
     */
    public static int getNetworkType(Context context) {
        // 0 differs from NO_NETWORK_STATUS and only signals a null context.
        if (context == null) {
            return 0;
        }
        // 以太网
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService("connectivity");
            if (cm != null) {
                // Type 9 is ConnectivityManager.TYPE_ETHERNET. Because this check returns first, a
                // connected or connecting Ethernet link wins over any active Wi-Fi or mobile
                // network.
                NetworkInfo localNetworkInfo = cm.getNetworkInfo(9);
                if (localNetworkInfo != null) {
                    NetworkInfo.State state = localNetworkInfo.getState();
                    if (state != null) {
                        if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                            return IS_ETHERNET;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            ExceptionLogger.logError(e, new StringBuilder("isEthernet error"), "NetworkUtils");
        }

        // A failure in the Ethernet probe is only logged, so classification continues with the
        // active network.
        ConnectivityManager cm = null;
        NetworkInfo networkInfo = null;
        try {
            cm = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
            if (cm != null) {
                networkInfo = cm.getActiveNetworkInfo();
            }
        } catch (Throwable e) {
            ExceptionLogger.logError(e, new StringBuilder("getActiveNetworkInfo error"), "NetworkUtils");
        }
        if (networkInfo != null && networkInfo.isAvailable()) {
            // Type 1 is TYPE_WIFI and type 0 is TYPE_MOBILE. Any other available type gives
            // UNKNOWN_NETWORK_TYPE.
            if (networkInfo.getType() == 1) {
                return IS_WIFI;
            }
            if (networkInfo.getType() == 0) {
                // 移动网络
                switch (networkInfo.getSubtype()) {
                    case MOBILE_TECHNOLOGY_GPRS:
                    case MOBILE_TECHNOLOGY_EDGE:
                    case MOBILE_TECHNOLOGY_CDMA:
                    case MOBILE_TECHNOLOGY_IDEN:
                    case MOBILE_TECHNOLOGY_1_X_RTT:
                    case MOBILE_TECHNOLOGY_GSM:
                        return IS_2G;
                    case MOBILE_TECHNOLOGY_HSPA:
                    case MOBILE_TECHNOLOGY_EVDO_0:
                    case MOBILE_TECHNOLOGY_HSPAP:
                    case MOBILE_TECHNOLOGY_UMTS:
                    case MOBILE_TECHNOLOGY_EVDO_A:
                    case MOBILE_TECHNOLOGY_HSUPA:
                    case MOBILE_TECHNOLOGY_EVDO_B:
                    case MOBILE_TECHNOLOGY_EHRPD:
                    case MOBILE_TECHNOLOGY_HSDPA:
                    case MOBILE_TECHNOLOGY_TD_SCDMA:
                        return IS_3G;
                    case MOBILE_TECHNOLOGY_LTE:
                    case MOBILE_TECHNOLOGY_IWLAN:
                        return IS_4G;
                    case MOBILE_TECHNOLOGY_NR:
                        return 3;
                    default:
                        // Unlisted subtypes fall back to the subtype name: a name such as "WCDMA"
                        // returns 5, and any other name returns 7.
                        String subTypeName = networkInfo.getSubtypeName();
                        if (subTypeName.equalsIgnoreCase("TD-SCDMA")
                            || subTypeName.equalsIgnoreCase("WCDMA")
                            || subTypeName.equalsIgnoreCase("CDMA2000")) {
                            return WCDMA;
                        } else {
                            return UNKNOWN_NETWORK_TYPE;
                        }
                }
            } else {
                return UNKNOWN_NETWORK_TYPE;
            }
        }
        // Reached when there is no active network, it is not available, or the lookup failed.
        return NO_NETWORK_STATUS;
    }

    /**
     * 获取IP地址
     *
     * @param context 上下文
     * @return String Ip地址
     */
    public static String getIpAddress2(Context context, boolean wifiOnly) {
        try {
            if (context == null) {
                return UNKNOWN_IP_ADDRESS;
            }
            // The permission check comes before both the Wi-Fi path and the interface scan, so
            // both need ACCESS_WIFI_STATE.
            if (context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "addr fail no ACCESS_WIFI_STATE.");
                return UNKNOWN_IP_ADDRESS;
            }
            WifiManager mWifiManager = (WifiManager) context.getSystemService("wifi");
            // WIFI下的IP
            if (mWifiManager.isWifiEnabled()) {
                WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
                int mIpAddress = wifiInfo.getIpAddress();
                StringBuilder ipStr = new StringBuilder();
                ipStr.append(mIpAddress & 255).append('.').append(mIpAddress >> 8 & 255).append('.')
                    .append(mIpAddress >> 16 & 255).append('.').append(mIpAddress >> 24 & 255);
                return ipStr.toString();
            } else {
                // With wifiOnly set, a disabled Wi-Fi radio gives an empty string instead of an
                // interface scan.
                if (wifiOnly) {
                    return UNKNOWN_IP_ADDRESS;
                }
                // 运营商网络下的IP
                try {
                    Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
                    while (enNetI != null && enNetI.hasMoreElements()) {
                        NetworkInterface netI = enNetI.nextElement();
                        Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();
                        while (enumIpAddr.hasMoreElements()) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            // Returns the first address that is neither loopback nor link-local,
                            // which may be IPv4 or IPv6 depending on interface order.
                            if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException ignored) {
                    Log.e(TAG, "i*p addr SocketException");
                }
            }
        } catch (Throwable e) {
            Log.i(TAG, "getIpAddr error : " + e.getMessage());
            return UNKNOWN_IP_ADDRESS;
        }
        // Reached when the scan finds no qualifying address or hits a SocketException, so callers
        // must handle null as well as the empty string.
        return null;
    }

    /**
     * 是否有网络
     *
     * @param context 上下文
     * @return boolean 有网络(true)/无网络(false)
     */
    public static boolean isNetWorkConnected(Context context) {
        boolean isConnected;
        if (context == null) {
            Log.e("NetworkUtils", "isNetWorkConnected:context is null");
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService("connectivity");
            if (cm == null) {
                Log.e("NetworkUtils", "isNetWorkConnected:ConnectivityManager is null");
                return false;
            }
            // Only a network with both INTERNET and VALIDATED capabilities counts, so a connected
            // network without working internet access reports false.
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            isConnected = networkCapabilities != null && networkCapabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (Throwable e) {
            // Any failure in the capability lookup is logged and reported as not connected.
            ExceptionLogger.logError(e, new StringBuilder("isNetWorkConnected error."), "NetworkUtils");
            return false;
        }
        return isConnected;
    }
}
