/*
 * Answers questions about the current network through the system connectivity and Wi-Fi services,
 * and helps switch Wi-Fi on. getCurrentSsid tries three sources in turn: the Wi-Fi connection
 * info, then the active network's extra info, then the saved network list. getGatewayIp picks its
 * address from the DHCP lease according to getActiveNetworkType. openWifi branches by platform
 * level. From Android Q it opens the system Wi-Fi panel and reports back when the activity
 * resumes, coordinating through the static wifiOpening flag. On older releases it switches Wi-Fi
 * on directly and polls with waitForWifiOpened.
 */
package com.hihonor.magichome.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

/**
 * 网络连接相关工具类
 */
public class ConnectionUtil {
    private static final String TAG = "ConnectionUtil";

    /**
     * 是否正在开启wifi中
     */
    public static boolean wifiOpening;

    /**
     * 返回日志tag
     *
     * @return tag
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * 设置是否正在开启wifi
     *
     * @param wifiOpening wifiOpening
     */
    public static void setWifiOpening(boolean wifiOpening) {
        // openWifi clears this flag before registering its resume observer and sets it only after
        // the panel launch, and the observer clears it again when it handles the resume.
        ConnectionUtil.wifiOpening = wifiOpening;
    }

    /**
     * 返回是否正在开启wifi
     *
     * @return 是否正在开启wifi
     */
    public static boolean isWifiOpening() {
        return wifiOpening;
    }


    /**
     * 获取当前网络连接的情况
     *
     * @param context context
     * @return TYPE_WIFI, NetworkInfo.TYPE_MOBILE, NetworkInfo.TYPE_ETHERNET, -1 means network isn't available.
     */
    public static int getActiveNetworkType(Context context) {
        // Returns -1 for a null context, a missing connectivity service, no active network, or an
        // active network reported as unavailable; otherwise returns the ConnectivityManager type
        // of that network, for example TYPE_WIFI.
        if (context == null) {
            return -1;
        }

        Context app = context.getApplicationContext();
        Object connectivityService = app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager cm = connectivityService instanceof ConnectivityManager ? (ConnectivityManager) connectivityService : null;

        if (cm == null) {
            return -1;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return -1;
        }
        return info.getType();
    }

    /**
     * 获取当前Wi-Fi SSID
     *
     * @param context context
     * @return ssid
     */
    public static String getCurrentSsid(Context context) {
        if (context == null) {
            return "";
        }

        Object wifiService = context.getSystemService(Context.WIFI_SERVICE);
        WifiManager wifiManager = wifiService instanceof WifiManager ? (WifiManager) wifiService : null;
        if (wifiManager == null) {
            LogUtil.logWarn(TAG, "getCurrentSsid WifiManager is null.");
            return "";
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            LogUtil.logWarn(TAG, "The WifiInfo is null!!!!");
            return "";
        }

        String ssid = wifiInfo.getSSID();
        // The platform reports the placeholder "<unknown ssid>" when it withholds the real name,
        // so that value is handled like an empty one and replaced by the two fallbacks.
        if (TextUtils.isEmpty(ssid) || isStringEqual(ssid, "<unknown ssid>")) {
            LogUtil.logWarn(TAG, "The SSID is null!!!!");
            // 依次尝试 extraInfo 和已保存网络中的SSID
            ssid = getNetworkExtraInfo(context);
            if (TextUtils.isEmpty(ssid)) {
                ssid = getSsidFromConfiguredNetworks(context, wifiManager, wifiInfo);
            }
        }

        if (TextUtils.isEmpty(ssid)) {
            LogUtil.logWarn(TAG, "getCurrentSsid, empty.");
            return "";
        }

        // SSIDs from WifiInfo and WifiConfiguration come wrapped in double quotes, so a leading
        // quote and a trailing quote are each removed when present: "\"Home\"" becomes Home.
        if (ssid.startsWith("\"")) {
            ssid = ssid.substring(1);
        }
        if (ssid.endsWith("\"")) {
            ssid = ssid.substring(0, ssid.length() - 1);
        }

        return ssid;
    }

    /**
     * 获取当前可用网络的 extraInfo
     *
     * @param context context
     * @return ssid
     */
    public static String getNetworkExtraInfo(Context context) {
        // getExtraInfo may return null when the active network carries no extra info;
        // getCurrentSsid treats null and empty alike.
        if (context == null) {
            return "";
        }

        Context app = context.getApplicationContext();
        Object connectivityService = app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager connectivityManager = connectivityService instanceof ConnectivityManager
                ? (ConnectivityManager) connectivityService : null;

        if (connectivityManager == null) {
            return "";
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return "";
        }
        return info.getExtraInfo();
    }

    /**
     * 获取路由器网关IP地址
     *
     * @param context context
     * @return 返回路由器网关IP地址
     */
    public static String getGatewayIp(Context context) {
        if (context == null) {
            return "";
        }

        Context app = context.getApplicationContext();
        Object wifiService = app.getSystemService(Context.WIFI_SERVICE);
        WifiManager wifiManager = wifiService instanceof WifiManager ? (WifiManager) wifiService : null;

        DhcpInfo dhcpInfo = wifiManager != null ? wifiManager.getDhcpInfo() : null;
        if (dhcpInfo == null) {
            return "";
        }

        // When the active network is Wi-Fi, the DHCP gateway is returned. In every other case,
        // including -1 for no network, the DHCP server address from the same Wi-Fi lease is
        // returned instead.
        int transType = getActiveNetworkType(context);
        if (transType == ConnectivityManager.TYPE_WIFI) {
            return formatIpAddress(dhcpInfo.gateway);
        } else {
            return formatIpAddress(dhcpInfo.serverAddress);
        }
    }

    /**
     * 从WifiConfiguration获取当前连接的Wi-Fi SSID
     *
     * @param context     context
     * @param wifiManager wifiManager
     * @param info        info
     * @return 返回Wi-Fi ssid
     */
    public static String getSsidFromConfiguredNetworks(Context context, WifiManager wifiManager, WifiInfo info) {
        if (context == null || info == null || wifiManager == null) {
            return "";
        }
        int wifiId = info.getNetworkId();
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            return "";
        }
        // 在已保存的 WIFI 列表中查找当前连接的 WIFI 的 SSID
        for (WifiConfiguration config : configuredNetworks) {
            if (config == null) {
                continue;
            }
            // The first saved entry whose networkId equals the connected network's id wins. Its
            // SSID is returned still quoted, and getCurrentSsid strips the quotes.
            if (config.networkId == wifiId) {
                return config.SSID;
            }
        }
        return "";
    }

    /**
     * 将IPv4 address以"xxx.xxx.xxx.xxx"的形式展现
     *
     * @param ip int
     * @return String
     */
    public static String formatIpAddress(int ip) {
        // 网关IP <0-255>.<0-255>.<0-255>.<0-255>
        int ipAddressLength = 16;
        StringBuilder ipAddress = new StringBuilder(ipAddressLength);
        ipAddress.append(ip & 0xff)
                .append('.')
                .append((ip >> 8) & 0xff)
                .append('.')
                .append((ip >> 16) & 0xff)
                .append('.')
                .append(ip >> 24 & 0xff);
        return ipAddress.toString();
    }


    /**
     * 判断两个字符串是否相同，可以处理null
     *
     * @param source 原字符串
     * @param target 目标字符串
     * @return true if equals
     */
    public static boolean isStringEqual(String source, String target) {
        // Two nulls count as equal; one null against a non-null string counts as not equal.
        if (source == null && target == null) {
            return true;
        }
        if (source == null || target == null) {
            return false;
        }
        return source.equals(target);
    }

    /**
     * True from API level 29. Below that, a release string of exactly "Q" or "10" also counts as
     * Q.
     */
    public static boolean isAndroidQOrAbove() {
        if (Build.VERSION.SDK_INT >= 29) {
            return true;
        } else if (!"Q".equals(Build.VERSION.RELEASE)) {
            return "10".equals(Build.VERSION.RELEASE);
        } else {
            return true;
        }
    }

    /**
     * 判断wifi是否连上
     *
     * @param context 上下文
     */
    public static boolean isWifiConnected(Context context) {
        // Counts as connected only when Wi-Fi is switched on and the connection has a non-zero
        // IPv4 address; a missing WifiInfo is read as address 0.
        if (context == null) {
            LogUtil.logInfo(TAG, "context is null");
            return false;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
        if (wifiManager.isWifiEnabled() && ipAddress != 0) {
            LogUtil.logInfo(TAG, "is wifi connected");
            return true;
        } else {
            LogUtil.logInfo(TAG, "is wifi disconnected");
            return false;
        }
    }

    /**
     * 判断wifi状态是否为开
     *
     * @param context 上下文
     */
    public static boolean isWifiSwitchEnabled(Context context) {
        // Checks only the Wi-Fi switch, not whether a network is joined.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            LogUtil.logInfo(TAG, "is wifi swith enable ");
            return true;
        } else {
            LogUtil.logInfo(TAG, "is wifi swith disable ");
            return false;
        }

    }

    /**
     * 打开WiFi操作 ,内部封装了Android Q以下和Android Q及以上的实现逻辑。
     *
     * @param activity         activity
     * @param openWifiCallback callback
     */
    public static void openWifi(ComponentActivity activity, OnOpenWifiCallback openWifiCallback) {
        WifiManager mWifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);

        // 1、获取wifi管理服务
        LogUtil.logInfo(TAG, "begin openWifi");
        // Stays true when Wi-Fi is already on, so in that case the callback reports success at
        // once.
        boolean isSuccess = true;

        // 2、如果wifi未开启，则开启wifi
        if (!mWifiManager.isWifiEnabled()) {
            LogUtil.logInfo(TAG, "isWifiEnabled:false; versionQ: " + isAndroidQOrAbove());

            // Android Q及以上通过系统面板打开Wi-Fi
            if (isAndroidQOrAbove()) {
                // 重置正在开Wi-Fi标记
                setWifiOpening(false);
                // 2.1 页面恢复后检查Wi-Fi状态并回调结果
                activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                    // An observer added to an activity that is already resumed has onResume
                    // replayed to it at once. The flag is still false at that point, so that
                    // replay is ignored and only the resume after the panel closes produces a
                    // result.
                    @Override
                    public void onResume(@NonNull LifecycleOwner owner) {
                        if (!isWifiOpening()) {
                            // 未处于开启Wi-Fi流程中，忽略
                            return;
                        }
                        // 不再检查Wi-Fi状态
                        setWifiOpening(false);
                        // 移除lifecycle observer
                        activity.getLifecycle().removeObserver(this);
                        // Wi-Fi state is read once, at that resume. The callback receives it 200
                        // ms later on the UI thread, and because the observer has already removed
                        // itself, later resumes report nothing.
                        boolean wifiEnabled = mWifiManager.isWifiEnabled();
                        LogUtil.logInfoFormatted(getTag(), true,
                                "wifiEnabled is {}", String.valueOf(wifiEnabled));
                        UiUtil.postDelayed(() -> postCallbackOnUi(activity, openWifiCallback, wifiEnabled), 200);
                    }

                    @Override
                    public void onPause(@NonNull LifecycleOwner owner) {
                        DefaultLifecycleObserver.super.onPause(owner);
                    }

                    private void postCallbackOnUi(ComponentActivity activity, OnOpenWifiCallback callback, boolean result) {
                        UiUtil.runOnUiThread(activity, () -> invokeCallback(callback, result));
                    }

                    private void invokeCallback(OnOpenWifiCallback callback, boolean result) {
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                });

                // The system Wi-Fi panel lets the user switch Wi-Fi on, because from Android Q
                // apps are no longer allowed to toggle it through setWifiEnabled.
                Intent intent = new Intent(Settings.Panel.ACTION_WIFI);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 弹出WIFI开关页面
                startActivitySafe(activity, intent, TAG);
                // The flag is set after the launch attempt so that the next resume is read as the
                // return from the panel. Because of the early return, this path reports only
                // through the observer and never reaches the callback at the end of the method.
                setWifiOpening(true);
                return;
            } else {
                // 2.2 低于Android Q时通过 setWifiEnabled 开启WIFI开关
                if (mWifiManager.setWifiEnabled(true)) {
                    // 2.3 开启Wi-Fi成功，轮询wifi的状态，判断wifi是否打开成功
                    LogUtil.logInfo(TAG, "openWifi,setWifiEnabled:success");
                    // Blocks the calling thread for up to about 20 seconds while polling, and the
                    // callback fires only after that.
                    isSuccess = waitForWifiOpened(activity);
                } else {
                    // 2.4 开启Wi-Fi失败，不继续轮询，直接返回失败结果
                    LogUtil.logInfo(TAG, "openWifi,setWifiEnabled:fail");
                    isSuccess = false;
                }
            }
            // 3、如果WiFi已处于开启状态
        } else {
            LogUtil.logInfo(TAG, "openWifi,isWifiEnabled:true");
        }
        LogUtil.logInfo(TAG, "finish openWifi");
        // 4、调用wifiCallback接口.onResult(isSuccess)
        if (openWifiCallback != null) {
            openWifiCallback.onResult(isSuccess);
        }
    }

    /**
     * startActivity 方法安全封装
     *
     * @param context 上下文对象
     * @param intent  intent
     * @param tag     日志tag
     */
    public static void startActivitySafe(Context context, Intent intent, String tag) {
        // Returns without starting anything if the context, the intent or the tag is missing.
        // ActivityNotFoundException and SecurityException are logged and swallowed, so the caller
        // gets no failure signal.
        if (context == null || intent == null || TextUtils.isEmpty(tag)) {
            LogUtil.logWarn(TAG, "ConnectionUtil startActivitySafe context is null");
            return;
        }

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.logError(TAG, "ConnectionUtil ActivityNotFoundException: ", tag);
        } catch (SecurityException e) {
            LogUtil.logError(TAG, "ConnectionUtil SecurityException: ", tag);
        }
    }

    /**
     * 等待WiFi开启
     *
     * @param context context
     * @return boolean
     */
    public static boolean waitForWifiOpened(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        LogUtil.logInfo(TAG, "waitingForWifiOpened open start!");
        boolean openResult;
        int count = 0;
        while (true) {
            // openResult is reset on each pass, so a break caused by the timeout or an interrupt
            // returns false.
            openResult = false;
            // Sleeps one second before each state check and makes at most 20 checks. Success is
            // therefore seen after 1 s at the earliest, and failure after about 20 s.
            if (count++ < 20) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    LogUtil.logError(TAG, "waitingForWifiOpened error");
                    break;
                }

                if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                    openResult = true;
                    break;
                }
            } else {
                LogUtil.logError(TAG, "waitingForWifiOpened timeout!!");
                break;
            }
        }

        LogUtil.logInfo(TAG, "waitingForWifiOpened open complete! result:" + openResult);
        return openResult;
    }

}
