package com.hihonor.magichome.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Locale;

/**
 * Wi-Fi facts the device pages need: the band of a frequency and the phone's address on the
 * current Wi-Fi network.
 */
public class WifiUtils {
    /**
     * Band of the 2.4 GHz channels.
     */
    public static final int BAND_2_4_GHZ = 0;

    /**
     * Band of the 5 GHz channels.
     */
    public static final int BAND_5_GHZ = 1;

    /**
     * Any other frequency (unknown, 6 GHz, 60 GHz).
     */
    public static final int BAND_OTHER = -1;

    private WifiUtils() {
    }

    /**
     * Band of a frequency in MHz: 0 for 2.4 GHz (2400-2500), 1 for 5 GHz (4900-5900), else -1.
     */
    public static int getFrequencyBand(int frequency) {
        if (frequency >= 2400 && frequency <= 2500) {
            return BAND_2_4_GHZ;
        }
        if (frequency >= 4900 && frequency <= 5900) {
            return BAND_5_GHZ;
        }
        return BAND_OTHER;
    }

    /**
     * The phone's IPv4 address on the connected Wi-Fi network in dotted form, or "" when there is
     * no Wi-Fi connection.
     */
    public static String getIpAddress(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getIpAddress() == 0) {
            return "";
        }
        int ip = info.getIpAddress();
        return String.format(Locale.ROOT, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff,
            (ip >> 24) & 0xff);
    }
}
