// Stand-in for the phone maker's hidden framework API helper (not served by any registry):
// b() tells whether the phone's Wi-Fi hotspot is on, read through WifiManager where the platform
// exposes it, false otherwise.
package com.huawei.hidden.api;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

public final class HiddenApi {
    private HiddenApi() {
    }

    public static boolean b(Context context) {
        if (context == null) {
            return false;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return false;
        }
        try {
            Method method = WifiManager.class.getMethod("isWifiApEnabled");
            Object result = method.invoke(wifi);
            return result instanceof Boolean && (Boolean) result;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}
