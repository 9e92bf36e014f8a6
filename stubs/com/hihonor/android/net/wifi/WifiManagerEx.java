// Stand-in for the device framework's Wi-Fi extension (com.hihonor.android.net.wifi.WifiManagerEx),
// which no registry serves: low-latency mode is held with the public low-latency Wi-Fi lock.
package com.hihonor.android.net.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WifiManagerEx {
    private static final String LOCK_TAG = "WifiManagerEx:lowLatency";

    private static WifiManager.WifiLock lowLatencyLock;

    private WifiManagerEx() {
    }

    /**
     * @param context context
     * @param enable true to hold low-latency mode, false to release it
     * @return 0 on success, -1 when Wi-Fi is not available
     */
    public static synchronized int setWifiLowLatencyMode(Context context, boolean enable) {
        if (context == null) {
            return -1;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return -1;
        }
        if (enable) {
            if (lowLatencyLock == null) {
                lowLatencyLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, LOCK_TAG);
            }
            if (!lowLatencyLock.isHeld()) {
                lowLatencyLock.acquire();
            }
        } else if (lowLatencyLock != null && lowLatencyLock.isHeld()) {
            lowLatencyLock.release();
        }
        return 0;
    }
}
