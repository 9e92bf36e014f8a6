/*
 * Reads Wi-Fi connection details from WifiManager: the current network id, and a dotted IPv4
 * address taken from the DHCP information. When the context, the service or the info object is
 * missing, each path returns -1 or "" instead of throwing.
 */
package com.hihonor.comp.common.lib.utils;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtils {
    private static final int BYTE_ARRAY = 0xff;
    private static final int PARSER_IP_FORTH = 24;
    private static final int PARSER_IP_SECOND = 8;
    private static final int PARSER_IP_THIRD = 16;
    private static final String SPLIT = ".";

    private NetworkUtils() {
    }

    public static int getCurrentNetworkId(Context context) {
        if (context == null) {
            return -1;
        }
        Object obj = context.getSystemService("wifi");
        if (obj instanceof WifiManager) {
            WifiInfo wifiInfo = ((WifiManager) obj).getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getNetworkId();
            }
        }
        return -1;
    }

    public static String getIp(Context context) {
        if (context == null) {
            return "";
        }
        Object obj = context.getSystemService("wifi");
        DhcpInfo dhcpInfo = null;
        if (obj instanceof WifiManager) {
            dhcpInfo = ((WifiManager) obj).getDhcpInfo();
        }
        if (dhcpInfo == null) {
            return "";
        }
        // A connected type of 1 from CommonLibUtils selects the gateway address; any other value
        // selects the DHCP server address.
        int connectedType = CommonLibUtils.getConnectedType(context);
        if (connectedType != 1) {
            return intIpToString(dhcpInfo.serverAddress);
        }
        return intIpToString(dhcpInfo.gateway);
    }

    /**
     * The int holds the first octet in its lowest byte, so the bytes are read from low to high:
     * 0x0101A8C0 gives 192.168.1.1.
     */
    private static String intIpToString(int i) {
        return new StringBuilder(16).append(i & 255).append(".").append((i >> 8) & 255).append(".").append((i >> 16) & 255).append(".").append((i >> 24) & 255).toString();
    }
}
