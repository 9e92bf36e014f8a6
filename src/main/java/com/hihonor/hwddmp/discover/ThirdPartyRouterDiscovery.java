/*
 * Decides whether the Wi-Fi network the device is on is served by a third-party router, and
 * reports the result through an InnerDiscoveryCallback. startDiscovery checks its arguments on the
 * caller's thread and then queues the real work on a single background thread. That work reads the
 * DHCP gateway and rejects metered links and gateways outside 192.168. It then sends an HTTPS GET
 * for the gateway's device-info endpoint through OkHttp and parses the JSON reply with fastjson. A
 * reply that matches the listed manufacturer/product identifiers ends in onDiscoverFailed. Any
 * other outcome, including HTTP or I/O errors, reports the gateway's BSSID as a found device.
 * isSameDevice is a separate helper that groups MAC addresses.
 */
package com.hihonor.hwddmp.discover;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.hwddmp.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@NBSInstrumented
public class ThirdPartyRouterDiscovery {
    private static final String TAG = "ThirdPartyRouterDiscovery";

    /**
     * Monitor used only by getInstance to serialise creation of the singleton.
     */
    private static final Object LOCK = new Object();

    private static final String PROTOCOL = "https:\\\\";

    private static final int VALID_MAC_ADDRESS_LENGTH = 17;

    private static final String API_GET_DEVICE_INFO = "/api/system/deviceinfo";

    /**
     * A ManufacturerOUI found in this list is enough on its own for isHonorRouter to return true.
     */
    private static final List<String> HONOR_ROUTER_MANUFACTURER_OUI = Arrays.asList("A06974");

    /**
     * prodId values that count only when the OUI is in HONOR_ROUTER_MANUFACTURER_OUI_GAUSS.
     */
    private static final List<String> HONOR_ROUTER_PRO_ID = Arrays.asList("A400", "A401",
            "A402", "A403", "A40B", "A40C", "A40A");

    private static final List<String> HONOR_ROUTER_MANUFACTURER_OUI_GAUSS = Arrays.asList("00E0FC");

    /**
     * Compared as a plain string prefix of the dotted gateway address, not as a subnet mask.
     */
    private static final String DEFAULT_ROUTER_IP_HEADER = "192.168";

    /**
     * Seconds; the same value is applied to the connect, write and read timeouts.
     */
    private static final int HTTP_TIME_OUT = 3;

    /**
     * volatile so the double-checked read in getInstance sees a fully constructed instance.
     */
    private static volatile com.hihonor.hwddmp.discover.ThirdPartyRouterDiscovery sSingleton;

    /**
     * A single worker thread, so discoveries queued by startDiscovery run one at a time and in
     * submission order, off the caller's thread.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Context mContext;

    /**
     * Build ThirdPartyRouterDiscovery.
     */
    private ThirdPartyRouterDiscovery(Context context) {
        mContext = context;
    }

    /**
     * A new client is built on every call. It returns null if the SSLContext cannot be created or
     * initialised, and getRouterDeviceInfo then reports "client is null".
     */
    private OkHttpClient getIgnoreCertificateOkHttpClient() {
        try {
            final TrustManager[] trustManagers = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new java.security.SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            final OkHttpClient.Builder builderSsl = new OkHttpClient.Builder();
            builderSsl.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            builderSsl.hostnameVerifier((hostname, session) -> true);
            // All three timeouts are 3 seconds, and the client retries on connection failure, so
            // an unreachable gateway fails within a few seconds and takes the IOException path.
            TimeUnit seconds = TimeUnit.SECONDS;
            OkHttpClient.Builder connectTimeOut = builderSsl
                    .connectTimeout(HTTP_TIME_OUT, seconds)
                    .writeTimeout(HTTP_TIME_OUT, seconds)
                    .readTimeout(HTTP_TIME_OUT, seconds).retryOnConnectionFailure(true);
            return connectTimeOut == null ? connectTimeOut.build() : NBSOkHttp3Instrumentation.builderInit(connectTimeOut);
        } catch (NoSuchAlgorithmException | KeyManagementException exception) {
            LogUtil.e(TAG, "getUnsafeOkHttpClient error, NoSuchAlgorithmException or " +
                    "KeyManagementException");
            return null;
        }
    }

    /**
     * Obtain ThirdPartyRouterDiscovery Singleton.
     */
    public static com.hihonor.hwddmp.discover.ThirdPartyRouterDiscovery getInstance(Context context) {
        if (sSingleton == null) {
            synchronized (LOCK) {
                if (sSingleton == null) {
                    sSingleton = new com.hihonor.hwddmp.discover.ThirdPartyRouterDiscovery(context);
                }
            }
        }
        return sSingleton;
    }

    /**
     * Runs on the executor thread and blocks on the HTTP call. Every path ends in exactly one
     * outcome: onDiscoverFailed, or onDiscoverySuccess followed by onDeviceFound.
     */
    private void getRouterDeviceInfo(String gateWay, DeviceInfo deviceInfo, int subscribeId,
                                     InnerDiscoveryCallback callback) {
        LogUtil.i(TAG, "getRouterDeviceInfo");
        OkHttpClient okHttpClient = getIgnoreCertificateOkHttpClient();
        if (okHttpClient == null) {
            callback.onDiscoverFailed(subscribeId, "client is null");
            return;
        }
        Request okhttpRequest = new Request.Builder().url(PROTOCOL + gateWay + API_GET_DEVICE_INFO)
                .get().build();
        boolean isHonorRouter = false;
        try (Response response = okHttpClient.newCall(okhttpRequest).execute()) {
            LogUtil.i(TAG, "getRouterDeviceInfo, response.isSuccessful()=" +
                    response.isSuccessful());
            // A non-2xx reply cannot be identified, so the gateway is treated as a third-party
            // router and reported as found.
            if (!response.isSuccessful()) {
                callback.onDiscoverySuccess(subscribeId);
                callback.onDeviceFound(deviceInfo);
                return;
            }
            ResponseBody responseBody = response.body();
            // With a null body, isHonorRouter stays false, so the gateway is reported as found.
            if (responseBody != null) {
                isHonorRouter = isHonorRouter(responseBody.string());
                LogUtil.i(TAG, "getRouterDeviceInfo, isHonorRouter=" + isHonorRouter);
            }
            if (isHonorRouter) {
                callback.onDiscoverFailed(subscribeId, "gateWay is honor router");
            } else {
                callback.onDiscoverySuccess(subscribeId);
                callback.onDeviceFound(deviceInfo);
            }
        } catch (IOException exception) {
            // Any I/O failure, including a timeout, is treated the same as a non-success reply:
            // the device is still reported as found.
            callback.onDiscoverySuccess(subscribeId);
            callback.onDeviceFound(deviceInfo);
            LogUtil.e(TAG, "getRouterDeviceInfo, okhttpRequest Exception");
        }
    }

    /**
     * Returns false on unparsable JSON, on a null parse result, or when prodId is not a String
     * (the cast throws ClassCastException).
     */
    private boolean isHonorRouter(String info) {
        String manufacturerOui = "";
        String proId = "";
        try {
            JSONObject jsonObject = JSON.parseObject(info);
            if (jsonObject == null) {
                return false;
            }
            Object value = jsonObject.get("ManufacturerOUI");
            if (value instanceof String) {
                manufacturerOui = (String) value;
            }
            Object smartDevInfo = jsonObject.get("SmartDevInfo");
            if (smartDevInfo instanceof JSONObject) {
                Object smartInfo = ((JSONObject) smartDevInfo).get("prodId");
                // A non-String prodId such as a number throws ClassCastException here, and the
                // method returns false.
                proId = (String) smartInfo;
            }
        } catch (JSONException jsonException) {
            return false;
        } catch (ClassCastException classCastException) {
            return false;
        }
        // Example: {"ManufacturerOUI":"00E0FC","SmartDevInfo":{"prodId":"A401"}} returns true
        // through the second branch. The same OUI with prodId "B000" returns false.
        if (HONOR_ROUTER_MANUFACTURER_OUI.contains(manufacturerOui)) {
            return true;
        } else if (HONOR_ROUTER_MANUFACTURER_OUI_GAUSS.contains(manufacturerOui)
                && HONOR_ROUTER_PRO_ID.contains(proId)) {
            LogUtil.w(TAG, "router is Gauss router");
            return true;
        }
        return false;
    }

    /**
     * Reads the hidden WifiInfo.getMeteredHint by reflection; a true result is treated by
     * startDiscovery as a personal hotspot.
     */
    private boolean isInnerWifi() {
        boolean isWifi;
        try {
            WifiManager wifiManager = ((WifiManager) mContext
                    .getSystemService(Context.WIFI_SERVICE));
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            Class wifiInfoClass = wifiInfo.getClass();
            Method hiddenMethod = wifiInfoClass.getDeclaredMethod("getMeteredHint");
            isWifi = (boolean) hiddenMethod.invoke(wifiInfo);
        } catch (NoSuchMethodException | IllegalAccessException
                | InvocationTargetException exception) {
            // If reflection fails, the method returns false, so discovery goes on as if the link
            // were not a hotspot.
            LogUtil.w(TAG, exception.getMessage());
            return false;
        }
        return isWifi;
    }

    /**
     * Finds the group of mac addresses that matches the given mac.
     *
     * @param currentMac        mac address to look up
     * @param provisioningMacSet groups of mac addresses
     * @return the index of the first group that holds a matching mac;
     *         if the mac is not in the list returns the max group number plus 1.
     *         returns -1 when illegal arguments are provided(null value or illegal mac length)
     */
    public int isSameDevice(String currentMac, List<List<String>> provisioningMacSet) {
        if (provisioningMacSet == null || currentMac == null
                || currentMac.length() != VALID_MAC_ADDRESS_LENGTH) {
            return -1;
        }
        // Both sides are lowercased before comparison, so "AA:BB:CC:DD:EE:01" matches a stored
        // "aa:bb:cc:dd:ee:ff".
        currentMac = currentMac.toLowerCase(Locale.ROOT);
        for (int i = 0; i < provisioningMacSet.size(); i++) {
            List<String> group = provisioningMacSet.get(i);
            if (group == null) {
                continue;
            }
            for (String bssid : group) {
                // A mac matches when all but its last octet or all but its first octet agree.
                if (bssid == null || bssid.length() != VALID_MAC_ADDRESS_LENGTH) {
                    continue;
                }
                // For "aa:bb:cc:dd:ee:ff", prefix is "aa:bb:cc:dd:ee:" (15 chars) and suffix is
                // ":bb:cc:dd:ee:ff". Only the last or first two hex digits may differ.
                String prefix = bssid.substring(0, bssid.length() - 2);
                if (currentMac.startsWith(prefix.toLowerCase(Locale.ROOT))) {
                    return i;
                }
                String suffix = bssid.substring(2);
                if (currentMac.endsWith(suffix.toLowerCase(Locale.ROOT))) {
                    return i;
                }
            }
        }
        // Example: with two groups and no match, the result is 3. An empty list returns 1. Null
        // groups and malformed entries are skipped rather than rejected.
        return provisioningMacSet.size() + 1;
    }

    /**
     * Start 3rd router discovery.
     */
    public int startDiscovery(String ipAddress, SubscribeInfo subscribeInfo,
                              InnerDiscoveryCallback listener) {
        LogUtil.i(TAG, "startDiscovery");
        // Argument check.
        if (TextUtils.isEmpty(ipAddress) || subscribeInfo == null || listener == null) {
            LogUtil.e(TAG, "startDiscovery, Illegal Argument, ERRNO=31900001");
            return 31900001;
        }
        // The return value of 0 only means the task was queued; the outcome arrives later through
        // the listener on the executor thread.
        mExecutor.execute(() -> {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            String gateWay = Formatter.formatIpAddress(dhcpInfo.gateway);
            if (TextUtils.isEmpty(gateWay)) {
                LogUtil.i(TAG, "startDiscovery, gateWay is null");
                listener.onDiscoverFailed(subscribeInfo.getSubscribeId(), "gateWay is null");
                return;
            }
            if (isInnerWifi()) {
                LogUtil.i(TAG, "startDiscovery, wifi is a personal hotspot");
                listener.onDiscoverFailed(subscribeInfo.getSubscribeId(),
                        "wifi is a personal hotspot");
                return;
            }
            if (!gateWay.startsWith(DEFAULT_ROUTER_IP_HEADER)) {
                LogUtil.i(TAG, "startDiscovery, gateWay is not start with 192.168");
                listener.onDiscoverFailed(subscribeInfo.getSubscribeId(),
                        "gateWay is not start with 192.168");
                return;
            }
            WifiInfo mWifiInfo = wifiManager.getConnectionInfo();
            // The connected access point's BSSID becomes the found device's only connect address,
            // typed THIRD_PARTY_ROUTER.
            ConnectAddr connectAddr = new ConnectAddr(ConnectType.THIRD_PARTY_ROUTER,
                    mWifiInfo.getBSSID());
            DeviceInfo deviceInfo = new DeviceInfo.Builder()
                    .setConnectAddrs(Collections.singletonList(connectAddr)).build();
            getRouterDeviceInfo(gateWay, deviceInfo, subscribeInfo.getSubscribeId(), listener);
        });
        return 0;
    }
}
