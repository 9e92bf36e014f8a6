/*
 * Drives a Wi-Fi reconnection attempt: reconnectWiFi or connectExistWiFi checks the configuration,
 * works out the SSID to expect, and creates, updates or re-enables a network through WifiAdmin.
 * Progress then comes back as messages that WiFiConnectHandler passes to the handle* methods on
 * the main looper. Those methods set shared boolean flags, and reconnectSuccess resets the attempt
 * and broadcasts completion once the Wi-Fi, device-available and login conditions all hold. A
 * one-shot Timer posts a timeout message through the same handler. isReconnecting blocks a new
 * attempt until resetReconnectConfig clears the flags and the timer.
 */
package com.hihonor.comp.common.lib.utils;

import com.hihonor.comp.common.lib.httpclient.MessageId;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.log.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings({"PMD"})
public class WiFiConnectManager {
    static final String TAG = "WiFiConnectManager";

    private static final int BUILDER_DEFAULT_NUM = 16;

    // This is only the initial capacity of reconnectSsidList; the list can grow, and
    // setReconnectSsidList replaces it entirely.
    private static final int MAX_LIST_VALUE = 3;

    // Delay in milliseconds before sendWiFiConnect re-runs reconnectSuccess after the expected
    // SSID is seen.
    private static final int DELAY_SUCCESS_MSG = 2000;

    // validateParam compares it with ssidMode ignoring case, to allow an empty key;
    // updateCreateWiFi uses a case-sensitive contains() to choose reconnecting the stored config
    // over rewriting it.
    private static final String ENCRYPTION_SSID = "NONE";

    // isLoginActivity compares the current activity's exact class name with this, and a match
    // counts as login in reconnectSuccess.
    private static final String ROUTER_CFG_ACTIVITY_NAME =
            "com.hihonor.smarthome.hilink.activity.RouterCfgBackupActivity";

    // Guards the lazy creation in newInstance; manager is volatile, so the published instance is
    // visible across threads.
    private static final Object LOCK = new Object();

    private static volatile WiFiConnectManager manager;

    /**
     * WiFi重连接类型
     */
    public enum WifiReconnectType {
        MODIFY_SSID,
        NOT_CHANGE,
    }

    // When true, it suppresses the check-complete intent in reconnectSuccess. initFlag never
    // clears it, so only setIsReceiveDeviceAvailableBroad can set it back to false.
    boolean isReceiveDeviceAvailableBroad = false;

    // Held from setLoginActivity until clearLoginActivity or a replacement call.
    private Activity currentActivity;

    private WiFiConnectHandler wifiHandler;

    private WifiAdmin wifiAdmin;

    private Context context;

    // Set on each reconnectWiFi call; the first reconnectSuccess call after that consumes it.
    private boolean isNeedManualLogin = false;

    // True once connectWifi has enabled the network and started the timeout; handleTimeout clears
    // it.
    private boolean isReconnect = false;

    // True once the connected SSID matches the expected one; a disconnect during a timed attempt
    // sets it back to false.
    private boolean isReconnectWifi = false;

    // True when enabling the network failed and the autoReconnectWifi fallback ran, or when the
    // timeout fired before the SSID matched.
    private boolean isHandleReconnectWifi = false;

    // Non-null while a timeout is pending; startTimeout will not schedule a second one until
    // timeOut clears it.
    private Timer reconnectTimer = null;

    // Expected SSID, set by validateParam or setReconnectSsid and compared in handleWifiConnected.
    private String reconnectSsid = "";

    // When non-empty, isReconnectSuccess uses exact membership in this list instead of
    // suffix-stripped comparison.
    private List<String> reconnectSsidList = new ArrayList<>(MAX_LIST_VALUE);

    private boolean isDeviceAvailableSuccess = false;

    private boolean isLogin = false;

    private boolean isDisconnect = false;

    // checkLoginStatus broadcasts login success only on its second qualifying call, and this
    // counts those calls.
    private int loginStateCount = 0;

    // The default is 120000 ms. connectExistWiFi overwrites it and the value persists, so later
    // reconnectWiFi calls reuse the last timeout passed in.
    private int reconnectTime = 2 * 60 * 1000;

    // The handler is bound to the main looper, so the handle* methods and the delayed check all
    // run on the main thread; the application context is kept rather than the one passed in.
    private WiFiConnectManager(Context context) {
        wifiHandler = new WiFiConnectHandler(this, Looper.getMainLooper());
        this.context = context.getApplicationContext();
        init();
    }

    /**
     * WiFi重连接配置
     */
    public static class WiFiConnectConfiguration {
        String ssid;

        String wepKey;

        String ssidMode;

        boolean isHide;

        WifiReconnectType type;

        WifiConfiguration oldConfiguration;

        public WiFiConnectConfiguration(WiFiConnectConfigurationModel model) {
            if (model != null) {
                this.ssid = model.getSsid();
                this.wepKey = model.getWepKey();
                this.ssidMode = model.getSsidMode();

                this.type = model.getType();
                this.isHide = model.isHide();

                this.oldConfiguration = model.getOldConfig();
            }
        }

        @Override
        public String toString() {
            // ssid, wepKey and ssidMode pass through fuzzyData before being written to the log
            // text.
            StringBuilder builder = new StringBuilder(BUILDER_DEFAULT_NUM);
            builder.append("WiFiConnectConfiguration:");
            builder.append("SSID:");
            builder.append(CommonLibUtil.fuzzyData(ssid));
            builder.append(" wepKey:");
            builder.append(CommonLibUtil.fuzzyData(wepKey));
            builder.append(" ssidModle:");
            builder.append(CommonLibUtil.fuzzyData(ssidMode));
            builder.append(" type:");
            builder.append(type);
            builder.append(" isHide:");
            builder.append(isHide);
            return builder.toString();
        }
    }

    // Fallback used when adding or connecting a config returned false: it pushes the config to the
    // system with updateNetwork, enables its networkId with attemptConnect set, then asks for a
    // reconnect. The update result is only logged.
    private void autoReconnectWifi(WifiConfiguration config) {
        if (config == null || wifiAdmin == null) {
            return;
        }

        WifiManager wifiMgr = wifiAdmin.getWifiManager();
        if (wifiMgr == null) {
            return;
        }

        int resId = config.networkId;

        LogUtil.info(TAG, "updateNetwork");
        int result = wifiMgr.updateNetwork(config);
        LogUtil.info(TAG, "resId:", resId, "result:", result);
        boolean isFlagResult = wifiMgr.enableNetwork(resId, true);
        LogUtil.info(TAG, "isFlagResult:", isFlagResult);
        wifiMgr.reconnect();
    }

    // Acts only if no disconnect has been seen in this attempt and the stored login state is true.
    // On the first qualifying call loginStateCount goes from 0 to 1; on the second it broadcasts
    // UI_MSG_LOGIN_SUCCESS, which the handler routes to handleSendLoginStatus. A disconnect resets
    // the count to 0.
    private void checkLoginStatus() {
        // 检查用户是否为免登录状态
        if (!isDisconnect && DataBaseApi.getHilinkLoginState()) {
            if (loginStateCount > 0) {
                isDeviceAvailableSuccess = true;
                App.getInstance().broadcastMessage(MessageId.UI_MSG_LOGIN_SUCCESS);
            } else {
                loginStateCount = loginStateCount + 1;
            }
        }
    }

    // Resets the flags and timer first so that state from a previous attempt cannot leak in. isNew
    // selects addNetWork or connectExistConfig. On failure, the fallback runs without a timer, and
    // handleWifiConnected starts one later. On success, the timer uses reconnectTime. Either
    // branch leaves isReconnecting true.
    private void connectWifi(WifiConfiguration config, boolean isNew) {
        resetReconnectConfig();
        boolean isEnable;
        if (isNew) {
            isEnable = wifiAdmin.addNetWork(config);
        } else {
            isEnable = wifiAdmin.connectExistConfig(config);
        }
        LogUtil.info(TAG, "connectWifi isEnable", isEnable);
        if (!isEnable) {
            autoReconnectWifi(config);
            isHandleReconnectWifi = true;
            App.getInstance().broadcastMessage(500003);
        } else {
            App.getInstance().broadcastMessage(500001);
            startTimeout(reconnectTime);
            isReconnect = true;
        }
    }

    private void createWifi(WiFiConnectConfiguration conn) {
        LogUtil.info(TAG, "createWifi");
        WifiConfiguration configuration = wifiAdmin.createWifiInfo(
                conn.ssid, conn.wepKey, conn.ssidMode);
        connectWifi(configuration, true);
    }

    // Records only the device-available condition; reconnectSuccess still needs a matched SSID and
    // login before it reports success.
    final void handleDeviceAvailable() {
        if (isReconnect || isHandleReconnectWifi) {
            LogUtil.info(TAG, "handleDeviceAvailable");
            isDeviceAvailableSuccess = true;
            reconnectSuccess();
        }
    }

    // Counts only after the SSID has matched, because a login broadcast before that would not
    // prove the reconnect.
    final void handleSendLoginStatus() {
        if ((isReconnect || isHandleReconnectWifi) && isReconnectWifi) {
            LogUtil.debug(TAG, "handleSendLoginStatus");
            isLogin = true;
            reconnectSuccess();
        }
    }

    // If the SSID never matched, the attempt moves to the fallback path, and isHandleReconnectWifi
    // keeps isReconnecting true so messages are still handled. If it matched but success never
    // came, the whole attempt is cancelled.
    final void handleTimeout() {
        LogUtil.info(TAG, "checkReConnTimerOut timeout,isReconnectWifi:", isReconnectWifi);
        if (!isReconnectWifi) {
            isHandleReconnectWifi = true;
            App.getInstance().broadcastMessage(500002);
        } else {
            cancelManualWifiConnect();
        }
        isReconnect = false;
    }

    // The active network must be Wi-Fi. If the current SSID does not match, the timed path asks
    // WifiAdmin to rejoin the last config and waits for the next event. If it matches, the SSID
    // flag is set, a delayed success check is queued, and the login count advances.
    final void handleWifiConnected() {
        LogUtil.info(
                TAG,
                "handleWifiConnected isReConnect:",
                isReconnect,
                " isHandleReConnectWifi:",
                isHandleReconnectWifi);
        if (!isCurrentWifiConnect()) {
            LogUtil.info(TAG, "handleWifiConnected but current wifi disconnected!");
            return;
        }

        if (isReconnect || isHandleReconnectWifi) {
            LogUtil.info(TAG, "handleWifiConnected ReConnect SSID:",
                    CommonLibUtil.fuzzyData(reconnectSsid));
            String currentSsid = CommonLibUtils.getCurrentSsid(context);
            LogUtil.info(TAG, "handleWifiConnected currentSSID:",
                    CommonLibUtil.fuzzyData(currentSsid));
            if (TextUtils.isEmpty(reconnectSsid) || TextUtils.isEmpty(currentSsid)
                    || !isReconnectSuccess(reconnectSsid, currentSsid)) {
                if (!isHandleReconnectWifi) {
                    LogUtil.info(TAG, "handleWifiConnected reConnectLastConfig");
                    wifiAdmin.reConnectLastConfig();
                }
                return;
            }

            isReconnectWifi = true;
            App.getInstance().broadcastMessage(500006);
            if (isHandleReconnectWifi && !isReconnect) {
                // isReconnect为false，则没启动定时器，需要启动
                startTimeout(2 * 60 * 1000);
            }
            // The success check runs 2 seconds later, while checkLoginStatus runs now and may
            // already broadcast login success before that check.
            sendWiFiConnect();
            checkLoginStatus();
        }
    }

    // isDisconnect and the count are reset before the active-network check, so even a disconnect
    // event while Wi-Fi is still active stops checkLoginStatus for the rest of the attempt.
    final void handleWifiDisconnected() {
        LogUtil.info(
                TAG,
                "handleWifiConnected isReConnect:",
                isReconnect,
                " isReconnectWifi:",
                isReconnectWifi);

        isDisconnect = true;
        loginStateCount = 0;
        if (isCurrentWifiConnect()) {
            LogUtil.info(TAG, "handleWifiDisconnected but current wifi connected!");
            return;
        }
        // Only a timed attempt that had already matched the SSID is rolled back here and rejoined.
        if (isReconnect && isReconnectWifi) {
            LogUtil.info(TAG, "handleWifiDisconnected");
            isReconnectWifi = false;
            App.getInstance().broadcastMessage(500005);
            wifiAdmin.reConnectLastConfig();
        }
    }

    // WifiAdmin is fetched once; the handler is registered with App so the message ids it receives
    // are dispatched to the handle* methods.
    private void init() {
        if (wifiAdmin == null) {
            wifiAdmin = WifiAdmin.getInstance(context);
        }
        App.getInstance().registerHandler(wifiHandler);
    }

    // Leaves isNeedManualLogin, isDisconnect, loginStateCount, reconnectSsid and
    // isReceiveDeviceAvailableBroad untouched; the entry points reset those themselves.
    private void initFlag() {
        isReconnect = false;
        isReconnectWifi = false;
        isDeviceAvailableSuccess = false;
        isLogin = false;
        isHandleReconnectWifi = false;
    }

    // Compares the exact class name, so a subclass of that activity does not match.
    private boolean isLoginActivity() {
        boolean isLoginActivity = false;
        if (currentActivity != null
                && ROUTER_CFG_ACTIVITY_NAME.equals(currentActivity.getClass().getName())) {
            isLoginActivity = true;
            LogUtil.info(TAG, "currentActivity is login");
        } else {
            LogUtil.info(TAG, "currentActivity is not login");
        }
        return isLoginActivity;
    }

    // Gate for both the handler and new attempts; isReconnectWifi alone does not count as
    // reconnecting.
    final boolean isReconnecting() {
        return isReconnect || isHandleReconnectWifi;
    }

    /**
     * WiFi重连接管理单例对象
     *
     * @param context 上下文
     * @return WiFi重连接管理单例对象
     */
    public static WiFiConnectManager newInstance(Context context) {
        LogUtil.info(TAG, "WiFiConnectManager newInstance");
        if (context == null) {
            return null;
        }
        synchronized (LOCK) {
            if (manager == null) {
                manager = new WiFiConnectManager(context);
                LogUtil.info(TAG, "create WiFiManager");
            }

            LogUtil.info(TAG, "single instance WiFiManager");
            return manager;
        }
    }

    // Drops the current connection before re-enabling the stored config through the
    // existing-config path.
    private void reconnectCurrentWifi(WifiConfiguration oldConnConfig) {
        LogUtil.info(TAG, "reconnectCurrentWifi");
        if (null == oldConnConfig) {
            LogUtil.info(TAG, "old WifiConfiguration is null");
            return;
        }
        wifiAdmin.disconnectWifi();
        connectWifi(oldConnConfig, false);
    }

    // Reached from device-available, login-status and the delayed check. With manual login it
    // broadcasts once, returns and leaves the attempt flags set. Success needs a matched SSID,
    // device availability, and either login or the login activity in front.
    private void reconnectSuccess() {
        // 手动登录
        if (isNeedManualLogin) {
            LogUtil.debug(TAG, "wifi connected, no auto login permission");
            isNeedManualLogin = false;
            App.getInstance().broadcastMessage(500012);
            return;
        }

        LogUtil.info(
                TAG,
                "reconnectSuccess isReconnectWifi:",
                isReconnectWifi,
                " isDeviceAvailableSuccess:",
                isDeviceAvailableSuccess,
                " isLogin:",
                isLogin,
                " isReceiveDeviceAvailableBroad:",
                isReceiveDeviceAvailableBroad);
        if (isReconnectWifi && isDeviceAvailableSuccess && (isLogin || isLoginActivity())) {
            LogUtil.info(TAG, "login success, reconnect success.");
            resetReconnectConfig();
            DataBaseApi.setHilinkLoginState(true);
            App.getInstance().broadcastMessage(500004);
        }
        // The success branch does not return, and resetReconnectConfig has just cleared
        // isReconnectWifi and isLogin. So after a success the intent below is still sent unless
        // isReceiveDeviceAvailableBroad is true.
        LogUtil.info(TAG, "isLogin status failed");
        if ((!isReconnectWifi || !isDeviceAvailableSuccess) && !isLogin && !isReceiveDeviceAvailableBroad) {
            Intent intent = new Intent();
            intent.setAction("com.dorbebex.routerplugin.action.device.check.complete");
            BroadcastManagerUtil.sendBroadcast(context, intent);
        }
    }

    // The posted runnable is not removed by resetReconnectConfig, so it can run after the attempt
    // has ended.
    private void sendWiFiConnect() {
        LogUtil.info(TAG, "sendWiFiConnect isReConnect:", isReconnect,
                " isHandleReConnectWifi:", isHandleReconnectWifi);
        // 2秒后检查重连结果
        wifiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reconnectSuccess();
            }
        }, DELAY_SUCCESS_MSG);
    }

    // Does nothing while a timer is pending. The Timer thread fires once and hands off to the
    // handler, so handleTimeout runs on the main thread and only while reconnecting.
    private void startTimeout(int time) {
        if (reconnectTimer != null) {
            return;
        }

        reconnectTimer = new Timer();
        reconnectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                wifiHandler.sendEmptyMessage(MessageId.WIFI_MSG_RECONNECT_TIMEOUT);
            }
        }, time);
    }

    // Cancels any pending timer and clears the field so the next startTimeout can schedule again.
    private void timeOut() {
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
    }

    // Looks up a stored config by SSID and mode. If there is none, a new one is created. An open
    // network (mode containing NONE) is rejoined as stored. Otherwise its key and mode are
    // rewritten first.
    private void updateCreateWiFi(WiFiConnectConfiguration conn) {
        if (conn == null) {
            LogUtil.info(TAG, "ReConnect SSID information is null");
            return;
        }
        WifiConfiguration configuration = wifiAdmin.existConfiguration(conn.ssid,
                conn.ssidMode);
        if (configuration == null) {
            createWifi(conn);
        } else {
            // ssidMode is non-empty here because validateParam rejects an empty mode for
            // MODIFY_SSID.
            if (conn.ssidMode.contains(ENCRYPTION_SSID)) {
                reconnectCurrentWifi(configuration);
            } else {
                updateWifi(conn, configuration);
            }
        }
    }

    // The updated configuration is passed with isNew true, so it goes through addNetWork rather
    // than connectExistConfig.
    private void updateWifi(WiFiConnectConfiguration config, WifiConfiguration configuration) {
        LogUtil.info(TAG, "updateWifi");
        wifiAdmin.updateConfig(config.ssid, config.wepKey, config.ssidMode, config.isHide,
                configuration);
        wifiAdmin.disconnectWifi();
        connectWifi(configuration, true);
    }

    // Any non-MODIFY type passes. For NOT_CHANGE with no old config, the current one is used,
    // which may still be null. An explicit SSID wins; otherwise the stored SSID is unquoted, so a
    // quoted "Home" gives indexes 0 and 5 and becomes Home. With no quotes or one quote the
    // indexes are equal and the SSID is left unchanged.
    private boolean validateParam(WiFiConnectConfiguration conn) {
        // 若需要修改SSID配置
        if (conn.type == WifiReconnectType.MODIFY_SSID) {
            if (TextUtils.isEmpty(conn.ssid)) {
                LogUtil.info(TAG, "ssid is null");
                return false;
            }
            // The key is checked before the mode, so an empty key with an empty mode is logged as
            // a key error.
            if (TextUtils.isEmpty(conn.wepKey) && !ENCRYPTION_SSID.equalsIgnoreCase(conn.ssidMode)) {
                LogUtil.info(TAG, "wepKey is null");
                return false;
            }
            if (TextUtils.isEmpty(conn.ssidMode)) {
                LogUtil.info(TAG, "ssidMode is null");
                return false;
            }
        }
        if (conn.type == WifiReconnectType.NOT_CHANGE && null == conn.oldConfiguration) {
            LogUtil.info(TAG, "old Configuration is null");
            conn.oldConfiguration = CommonLibUtils.getCurrentWifiConfig(context);
        }
        if (!TextUtils.isEmpty(conn.ssid)) {
            reconnectSsid = conn.ssid;
        }

        if (TextUtils.isEmpty(conn.ssid) && conn.oldConfiguration != null) {
            reconnectSsid = conn.oldConfiguration.SSID;
            int headIndex = reconnectSsid.indexOf("\"");
            int lastIndex = reconnectSsid.lastIndexOf("\"");
            if (headIndex != lastIndex) {
                reconnectSsid = reconnectSsid.substring(headIndex + 1, lastIndex);
            }
        }
        LogUtil.info(TAG, "validateParam reConnectSsid", CommonLibUtil.fuzzyData(reconnectSsid));
        return true;
    }

    // Also reached from handleTimeout when the SSID matched but success never arrived.
    public void cancelManualWifiConnect() {
        resetReconnectConfig();
        App.getInstance().broadcastMessage(500007);
    }

    public void clearLoginActivity() {
        currentActivity = null;
    }

    /**
     * 连接到已有的WiFi
     *
     * @param oldConnConfig     WiFi配置
     * @param connectTimeOutSet 超时时间
     * @param isNeedManual      是否需要手动登录
     */
    public void connectExistWiFi(WifiConfiguration oldConnConfig, int connectTimeOutSet,
                                 boolean isNeedManual) {
        if (isReconnecting()) {
            LogUtil.info(TAG, "Wifi connect action is in process.");
            return;
        }
        isDisconnect = false;
        loginStateCount = 0;
        if (wifiAdmin == null || oldConnConfig == null) {
            return;
        }

        reconnectTime = connectTimeOutSet;
        WiFiConnectConfigurationModel conn = new WiFiConnectConfigurationModel();
        conn.setSsid(null);
        conn.setWepKey(null);
        conn.setSsidMode(null);
        conn.setType(WifiReconnectType.NOT_CHANGE);
        conn.setHide(false);
        conn.setOldConfig(oldConnConfig);
        reconnectWiFi(new WiFiConnectConfiguration(conn), isNeedManual);
    }

    /**
     * 连接到已有WiFi，仅在后台执行
     *
     * @param config WIFI配置
     */
    public void connectWifiInBackground(WifiConfiguration config) {
        boolean isEnable = wifiAdmin.connectExistConfig(config);
        LogUtil.info(TAG, "connectWifi isEnable", isEnable);
        if (!isEnable) {
            autoReconnectWifi(config);
        }
    }

    /**
     * 重连接配置
     *
     * @param configurationModel WiFi连接配置模型
     * @return 重连接配置
     */
    public WiFiConnectConfiguration getConfiguration(WiFiConnectConfigurationModel configurationModel) {
        return new WiFiConnectConfiguration(configurationModel);
    }

    public String getReconnectSsid() {
        return reconnectSsid;
    }

    // Returns the live list, so callers' changes affect isReconnectSuccess.
    public List<String> getReconnectSsidList() {
        return reconnectSsidList;
    }

    public boolean isCheckWifi() {
        return wifiAdmin.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
    }

    // True only when an active network exists, is available and is of Wi-Fi type; it uses App's
    // context, not the stored one.
    public boolean isCurrentWifiConnect() {
        Context appContext = App.getAppContext();
        Object object = appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!(object instanceof ConnectivityManager)) {
            return false;
        }
        ConnectivityManager mConnectivityManager = (ConnectivityManager) object;
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        boolean isWifiConnect = false;
        if (mNetworkInfo != null) {
            boolean isAvailable = mNetworkInfo.isAvailable();
            if (isAvailable) {
                LogUtil.info(TAG, "getConnectedType() connection = ", mNetworkInfo.getType());
                if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    isWifiConnect = true;
                }
            }
        }
        return isWifiConnect;
    }

    public boolean isReconnect() {
        return isReconnect;
    }

    /**
     * 判断重连接是否成功
     *
     * @param reSsid         重连接SSID
     * @param currentWiFiSSID 当前WiFi的SSID
     * @return true 表示重连接成功，否则表示重连接失败
     */
    public boolean isReconnectSuccess(String reSsid, String currentWiFiSSID) {
        if (TextUtils.isEmpty(reSsid) || TextUtils.isEmpty(currentWiFiSSID)) {
            return false;
        }

        if (reconnectSsidList != null && !reconnectSsidList.isEmpty()) {
            Iterator<String> iterator = reconnectSsidList.iterator();
            while (iterator.hasNext()) {
                String resSsid = iterator.next();
                if (TextUtils.equals(resSsid, currentWiFiSSID)) {
                    return true;
                }
            }
            return false;
        }

        String reconnectSsidStr = reSsid.replaceAll("_5G", "").replaceAll("_1", "")
                .replaceAll("_2", "").replaceAll("_Game", "");
        String currentWiFiSsidStr = currentWiFiSSID.replaceAll("_5G", "")
                .replaceAll("_1", "").replaceAll("_2", "").replaceAll("_Game", "");
        if (!TextUtils.isEmpty(CommonLibUtils.getAxWifi5Suffix())) {
            reconnectSsidStr = reconnectSsidStr.replaceAll(CommonLibUtils.getAxWifi5Suffix(), "");
            currentWiFiSsidStr = currentWiFiSsidStr.replaceAll(CommonLibUtils.getAxWifi5Suffix(), "");
        }
        if (!TextUtils.equals(reconnectSsidStr, currentWiFiSsidStr)) {
            return false;
        }
        return true;
    }

    // Broader than isReconnecting: it also stays true once the SSID has matched.
    public boolean isReconnectWifi() {
        LogUtil.info(TAG, "isReconnect:", isReconnect,
                " handleReconnectWifi:", isHandleReconnectWifi,
                " isReconnectWifi:", isReconnectWifi);
        return isReconnect || isHandleReconnectWifi || isReconnectWifi;
    }

    /**
     * 重连接WiFi
     *
     * @param conn            重连接配置
     * @param isNeedManualLog 是否需要手动登录
     */
    public void reconnectWiFi(WiFiConnectConfiguration conn, boolean isNeedManualLog) {
        if (isReconnecting()) {
            LogUtil.info(TAG, "Wifi connect action is in process. Current reconnect Activity is:");
            return;
        }

        isDisconnect = false;
        isNeedManualLogin = isNeedManualLog;
        loginStateCount = 0;
        if (null == conn) {
            LogUtil.info(TAG, "The Wifi reconnection parameter(WiFiConfiguration conn) is null");
            return;
        }
        if (!validateParam(conn)) {
            LogUtil.info(TAG, "Verify that the Wifi parameter does not pass");
            return;
        }
        if (!isCheckWifi()) {
            LogUtil.info(TAG, "Wifi did not open");
            return;
        }

        WifiReconnectType reconnectType = conn.type;
        if (reconnectType == WifiReconnectType.MODIFY_SSID) {
            updateCreateWiFi(conn);
        } else if (reconnectType == WifiReconnectType.NOT_CHANGE) {
            // 恢复原来的
            reconnectCurrentWifi(conn.oldConfiguration);
        } else {
            LogUtil.info(TAG, "Wifi ReConnect Type is error:", reconnectType);
        }
    }

    // The handler also calls this when a manual login is cancelled; queued delayed checks are not
    // touched.
    public void resetReconnectConfig() {
        initFlag();
        timeOut();
    }

    public void setIsReceiveDeviceAvailableBroad(boolean isReceiveDeviceAvailableBroad) {
        LogUtil.info(TAG, "setIsReceiveDeviceAvailableBroad = ", isReceiveDeviceAvailableBroad);
        this.isReceiveDeviceAvailableBroad = isReceiveDeviceAvailableBroad;
    }

    public void setLoginActivity(Activity loginActivity) {
        currentActivity = loginActivity;
    }

    public void setReconnect(boolean isReconnect) {
        this.isReconnect = isReconnect;
    }

    public void setReconnectSsid(String ssid) {
        reconnectSsid = ssid;
    }

    // A null list is allowed; isReconnectSuccess then falls back to suffix comparison.
    public void setReconnectSsidList(List<String> ssidList) {
        reconnectSsidList = ssidList;
    }
}
