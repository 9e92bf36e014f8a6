package com.hihonor.phoneservice.faq.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Addresses of the FAQ, feedback and log services. They come from the server table: the host's
 * "serverUrl" value (JSON) or the SDK's asset base_server_url.json, see AssetsUtil.
 */
public final class FaqUtil {
    public static final String KEY_BASE_URL = "BASE_URL";

    public static final String KEY_INIT_CCPC_URL = "INIT_CCPC_URL";

    public static final String KEY_YUN_ADDRESS = "YUN_ADDRESS";

    public static final String KEY_LOG_SERVICE_URL = "LOG_SERVICE_URL";

    private FaqUtil() {
    }

    public static String getBaseUrl() {
        return AssetsUtil.getInstance().getValueFromJson(KEY_BASE_URL);
    }

    /**
     * Host that answers the route lookup made before the base address is known; the base
     * address when the table names none.
     */
    public static String getInitCcpcUrl() {
        String url = AssetsUtil.getInstance().getValueFromJson(KEY_INIT_CCPC_URL);
        return url.isEmpty() ? getBaseUrl() : url;
    }

    public static String getYUNaddress() {
        return AssetsUtil.getInstance().getValueFromJson(KEY_YUN_ADDRESS);
    }

    public static String getLogserviceUrl() {
        return AssetsUtil.getInstance().getValueFromJson(KEY_LOG_SERVICE_URL);
    }

    /**
     * Path of a service interface, to be put after one of the addresses above.
     */
    public static String getUrl(String path) {
        if (path == null) {
            return "";
        }
        return path.startsWith("/") ? path : "/" + path;
    }

    public static boolean isWifi(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
