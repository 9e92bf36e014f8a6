/*
 * Reports the name of the connected Wi-Fi network as a map with the single key wifiSsid.
 * getWifiInfo first requires location permission and then an active Wi-Fi connection, throwing
 * OperatorException with code 101 or 100 respectively. Only after both checks does it read the
 * SSID through getWifiSsid, which strips the surrounding quotes Android puts around readable
 * names.
 */
package com.hihonor.magichome.activity.home.operator;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.hihonor.magichome.activity.home.operator.exception.OperatorException;
import com.hihonor.magichome.utils.ConnectionUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * GetWifiInfoOperator
 */
public class GetWifiInfoOperator {

    private static final String TAG = "GetWifiInfoOperator";

    private static final String WIFI_SSID = "wifiSsid";

    /**
     * getWifiInfo.
     *
     * @return Map<String, String>
     */
    public Map<String, String> getWifiInfo() throws OperatorException {
        // Checked first, so a device lacking both the permission and Wi-Fi gets 101, not 100;
        // without this permission Android hides the real SSID.
        if (!SysUtil.isLocationGranted(HonorApplicationUtil.getContext())) {
            LogUtil.logError(TAG, "no location permission");
            String errorMsg = "no location permission";
            throw new OperatorException(101,
                    errorMsg);
        }

        if (!ConnectionUtil.isWifiConnected(HonorApplicationUtil.getContext())) {
            LogUtil.logError(TAG, "no wifi connect");
            String errorMsg = "no wifi connect";
            throw new OperatorException(100,
                    errorMsg);
        }

        Map<String, String> resultMap = new HashMap<>();
        String wifiSsid = getWifiSsid();
        // A null or empty SSID leaves the map empty rather than failing.
        if(!TextUtils.isEmpty(wifiSsid)){
            resultMap.put(WIFI_SSID, wifiSsid);
        }

        LogUtil.logInfo(TAG, "getWifiInfo success");
        return resultMap;
    }

    public final String getWifiSsid() {
        WifiManager wifiManager = (WifiManager) HonorApplicationUtil.getContext()
                .getSystemService(Context.WIFI_SERVICE);
        // A null manager returns null, which getWifiInfo turns into an empty map.
        if (wifiManager == null) {
            return null;
        }
        // A quoted name such as "\"Home\"" becomes Home. An unquoted value, or the two-character
        // string made only of quotes, is returned unchanged.
        String ssid = wifiManager.getConnectionInfo().getSSID();
        // 获取处理后的ssid
        if (ssid != null && ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        } else {
            return ssid;
        }
    }

}
