/*
 * Connects this device to a peer's soft access point by SSID and tells listeners, keyed by module
 * name, about binding, connection, failure and loss. connectOpenedAP stores the caller's listener
 * and first checks the current Wi-Fi SSID. If the device is not already on that SSID, it takes one
 * of two paths. For system UIDs or SDK 28 and below, it saves a WifiConfiguration, arms a
 * 15-second timeout, and waits for the network-state broadcast. Otherwise it issues a
 * NetworkRequest whose callback binds the process to the network. Both paths end by comparing the
 * quoted target SSID with WifiInfo.getSSID(), then report the local IP and the DHCP gateway, which
 * serves as the peer IP.
 */
package com.hihonor.hwddmp.link.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.hihonor.hwddmp.configmanage.Communication;
import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.discover.IgnoredSsidManager;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.PrinterNetworkControlUtil;
import com.hihonor.kitassistant.WifiSpecifierFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ap Connect.
 */
public class ApLinkManager {
    private static final String TAG = "ApLinkManager";

    private static final int NOT_FIND_SSID = -1;

    private static final int ON_UNAVAILABLE = -2;

    private static final int WIFI_DISCONNECTED = -3;

    private static final int CONNECT_WIFI_TIMEOUT = -4;

    private static final int WIFI_MANAGER_NULL = -5;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ApLinkManager instance;

    /**
     * Last Wi-Fi state seen by the broadcast receiver or the network callback.
     */
    private State mState = State.UNKNOWN;

    /**
     * Guards willConnectSsid on the network-request path and in onUnavailable, where the callback
     * thread reads it and then clears it.
     */
    private final Object SOFT_AP_SSID_LOCK = new Object();

    private Context context;

    private WifiManager mWifiManager;

    private WifiBroadcastReceiver mWifiReceiver;

    /**
     * Unquoted SSID of the attempt in progress; it is the name given to onConnectFailed and to
     * onDisconnected from onLost, and onUnavailable resets it to null.
     */
    private String willConnectSsid = null;

    private MLinkActiveCallback mMLinkActiveCallback = null;

    /**
     * APConnect ApListener.
     */
    public interface ApListener {
        /**
         * callback on connect success.
         *
         * @param connectedSsid The connected wifi name.
         * @param localIp Local device ip.
         * @param peerIp Peer device ip.
         */
        void onConnected(String connectedSsid, String localIp, String peerIp);

        /**
         * callback on connect failed.
         *
         * @param connectingSsid The connecting wifi name.
         * @param reason Connect failed reason.
         */
        void onConnectFailed(String connectingSsid, int reason);

        /**
         * callback on disconnected.
         *
         * @param connectedSsid The disconnected wifi name.
         * @param reason Disconnect reason.
         */
        void onDisconnected(String connectedSsid, int reason);

        /**
         * callback when the process has been bound to the network.
         *
         * @param network network.
         */
        void onNetworkBinded(Network network);
    }

    /**
     * mlink interface.
     */
    public interface MLinkActiveCallback {
        /**
         * check mlink is active.
         *
         * @return isActive The is active tag.
         */
        boolean isMLinkActive();
    }

    /**
     * Gateway address from DHCP, refreshed on every connect report; the broadcast receiver passes
     * it as the name argument of onDisconnected.
     */
    String peerIP = "";

    /**
     * Listeners keyed by module name; connectOpenedAP clears the map whenever the target SSID
     * changes, so every entry waits on the same access point.
     */
    private final ConcurrentHashMap<String, ApListener> mListenerMap = new ConcurrentHashMap<>();

    /**
     * Unquoted target SSID. Checks wrap it in quotes, e.g. AP1 becomes "AP1", to match the quoted
     * form that WifiInfo.getSSID() returns for UTF-8 names.
     */
    private String connectedWifiName = "";

    /**
     * The no-argument Handler uses the looper of the thread that builds the singleton, so the
     * timeout runs on that thread.
     */
    private final Handler apConnectHandler = new Handler();

    /**
     * Posted only by the WifiConfiguration path; it is removed when the receiver sees the target
     * SSID connect, or when the last listener disconnects.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.i(TAG, "connectOpenedAPOld timeout");
            reportConnectFailure(willConnectSsid, CONNECT_WIFI_TIMEOUT);
        }
    };

    /**
     * WifiBroadcastReceiver.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // A missing extra defaults to DISABLING; every branch here only logs.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        WifiManager.WIFI_STATE_DISABLING);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        LogUtil.i(TAG, "wifi state is disabled");
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        LogUtil.i(TAG, "wifi state is disabling");
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        LogUtil.i(TAG, "wifi state is enabling");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        LogUtil.i(TAG, "wifi state is enabled");
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        LogUtil.i(TAG, "wifi state is unknown");
                        break;
                    default:
                        break;
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // Uses the same condition as connectOpenedAP: app UIDs on SDK 29+ connect through
                // networkCallback, so their broadcasts are ignored here.
                if (Process.myUid() >= Process.FIRST_APPLICATION_UID
                        && Build.VERSION.SDK_INT > 28) {
                    LogUtil.i(TAG, "WifiBroadcastReceiver, OS version:" + Build.VERSION.SDK_INT
                    + " > 28, not need use this receiver");
                    return;
                }
                NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                LogUtil.i(TAG, "network state changed, info is " + netInfo.toString());
                // The disconnect reaches listeners only if a connection was reported since the
                // last disconnect report, because reportDisconnectState checks isConnected.
                if (netInfo.getState() == State.DISCONNECTED) {
                    LogUtil.i(TAG, "wifi is disconnected");
                    mState = State.DISCONNECTED;
                    reportDisconnectState(peerIP, WIFI_DISCONNECTED);
                } else if (netInfo.getState() == State.CONNECTED) {
                    String currentWifiSsid = getCurrentWifiSsid();
                    mState = State.CONNECTED;
                    final String targetSsid = "\"" + connectedWifiName + "\"";
                    // A connection to any other network returns without cancelling the timeout, so
                    // a wrong network still ends in a timeout failure.
                    if (!targetSsid.equals(currentWifiSsid)) {
                        LogUtil.e(TAG, "connect different softap."
                                + " connecting ssid:" + DeviceInfoUtils.toFrontHalfStrForPrint(currentWifiSsid)
                            + " target ssid:" + DeviceInfoUtils.toFrontHalfStrForPrint(targetSsid));
                        return;
                    }
                    IgnoredSsidManager.getInstance().setIgnoredSsid(ApLinkManager.this.context, currentWifiSsid);
                    // Cancelled before reporting so listeners do not get a timeout failure after
                    // success.
                    apConnectHandler.removeCallbacks(timeoutRunnable);
                    reportConnectResult();
                } else if (netInfo.getState() == State.CONNECTING) {
                    LogUtil.i(TAG, "wifi is connecting");
                    mState = State.CONNECTING;
                } else {
                    LogUtil.i(TAG, "wifi state other");
                }
            } else {
                LogUtil.i(TAG, "WifiBroadcastReceiver, state is unknown");
            }
        }
    }

    /**
     * Set only at the end of a successful init and cleared by deInit; the public connect and
     * disconnect methods do nothing while it is false.
     */
    private AtomicBoolean isInitialized = new AtomicBoolean(false);

    /**
     * True from a connect report until the next disconnect report or disconnectAP(String), so each
     * connection produces at most one onDisconnected round.
     */
    private AtomicBoolean isConnected = new AtomicBoolean(false);

    /**
     * on networkcallback on available, access this.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            LogUtil.i(TAG, "onAvailable");
            if (context == null) {
                LogUtil.e(TAG, "networkCallback onAvailable context null");
                return;
            }
            ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE));
            if (connectivityManager == null) {
                LogUtil.e(TAG, "networkCallback onAvailable connectivityManager null");
                return;
            }
            LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
            // Binding routes this process's sockets over the access point's network, which the
            // request allows to lack internet access.
            boolean isAvailable = bindProcessToNetwork(connectivityManager, network);
            // Listeners hear about the binding before the SSID check, so they get onNetworkBinded
            // even when the connected SSID is not the target.
            for (Map.Entry<String, ApListener> entry : mListenerMap.entrySet()) {
                ApListener listener = entry.getValue();
                listener.onNetworkBinded(network);
            }
            LogUtil.i(TAG, "LinkProperties:"
                    + (linkProperties != null ? linkProperties.getInterfaceName() : "null")
                    + ", isAvailable:" + isAvailable);
            String currentWifiSsid = getCurrentWifiSsid();
            mState = State.CONNECTED;
            final String targetSsid = "\"" + connectedWifiName + "\"";
            // On a mismatch the state is still set to CONNECTED, but no connect result is
            // reported.
            if (!targetSsid.equals(currentWifiSsid)) {
                LogUtil.e(TAG, "connect different softap."
                        + " connecting ssid:" + DeviceInfoUtils.toFrontHalfStrForPrint(currentWifiSsid)
                        + " target ssid:" + DeviceInfoUtils.toFrontHalfStrForPrint(targetSsid));
                return;
            }
            IgnoredSsidManager.getInstance().setIgnoredSsid(context, currentWifiSsid);
            reportConnectResult();
        }

        @Override
        public void onLost(Network network) {
            LogUtil.i(TAG, "onLost");
            ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE));
            if (connectivityManager == null) {
                LogUtil.e(TAG, "networkCallback onAvailable connectivityManager null");
                return;
            }
            // The callback is unregistered and the process unbound before listeners are told, so a
            // new request can reuse this callback; exceptions are only printed.
            try {
                connectivityManager.unregisterNetworkCallback(this);
                bindProcessToNetwork(connectivityManager, null);
                reportDisconnectState(willConnectSsid, WIFI_DISCONNECTED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUnavailable() {
            LogUtil.i(TAG, "onUnavailable");
            // Called when the request cannot be met; every listener gets ON_UNAVAILABLE, and the
            // pending SSID is cleared under the same lock that set it.
            synchronized (SOFT_AP_SSID_LOCK) {
                for (Map.Entry<String, ApListener> entry : mListenerMap.entrySet()) {
                    ApListener listener = entry.getValue();
                    listener.onConnectFailed(willConnectSsid, ON_UNAVAILABLE);
                }
                willConnectSsid = null;
            }
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            LogUtil.i(TAG, "onLinkPropertiesChanged");
        }
    };

    /**
     * Used when the device is already on the target SSID: it updates peerIP and isConnected like
     * the broadcast path, but notifies only the calling listener.
     */
    private void reportConnectResult(ApListener listener) {
        String localIP = getCurrentWifiIp();
        peerIP = getWifiRouteIPAddress();
        isConnected.set(true);
        listener.onConnected(connectedWifiName, localIP, peerIP);
    }

    private ApLinkManager() {
    }

    /**
     * get ApLinkManager instance.
     *
     * @return ApLinkManager
     */
    public static ApLinkManager getInstance() {
        // The fast path skips locking once the instance exists; the second null check inside the
        // lock stops two racing threads from each building one.
        if (instance != null) {
            return instance;
        }
        synchronized (ApLinkManager.class) {
            if (instance == null) {
                instance = new ApLinkManager();
            }
        }
        return instance;
    }

    private static final int DEFAULT_ERROR_NETWORK_ID = -1;

    /**
     * Timeout for the WifiConfiguration path, in milliseconds (15 seconds).
     */
    private static final int AP_CONNECT_TIMEOUT_MS = 15000;

    /**
     * When PrinterNetworkControlUtil.isEnable() is true, binding is skipped and reported as
     * successful. Passing a null network clears an existing binding.
     */
    private boolean bindProcessToNetwork(ConnectivityManager connectivityManager, Network network) {
        if (PrinterNetworkControlUtil.isEnable()) {
            LogUtil.i(TAG, "no need to bind");
            return true;
        }
        return connectivityManager.bindProcessToNetwork(network);
    }

    /**
     * Only reached for app UIDs on SDK 29+, so the specifier is always built. An empty password
     * leaves it without a passphrase, which requests an open network.
     */
    private void connectOpenedAPNew(String waitForConnectSsid, String wifiPassword) {
        LogUtil.i(TAG, "connectOpenedAPNew start: " + CommonUtils.convertAnonymousStr(waitForConnectSsid));
        WifiNetworkSpecifier wifiNetworkSpecifier = null;
        if (Build.VERSION.SDK_INT > 28) {
            LogUtil.i(TAG, "connectOpenedAPNew -> SDK bigger than 29");
            WifiNetworkSpecifier.Builder wifiSpecifierBuilder =
                    WifiSpecifierFactory.newWifiNetworkSpecifierBuilder().setSsid(waitForConnectSsid);
            if (!TextUtils.isEmpty(wifiPassword)) {
                wifiSpecifierBuilder.setWpa2Passphrase(wifiPassword);
            }
            wifiNetworkSpecifier = wifiSpecifierBuilder.build();
        }
        // Removing NET_CAPABILITY_INTERNET lets a local-only access point without internet satisfy
        // the request.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(wifiNetworkSpecifier).build();
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unregistering a callback that is not registered throws, which happens on a first
        // attempt, so the exception is logged and ignored.
        try {
            manager.unregisterNetworkCallback(networkCallback);
            LogUtil.i(TAG, "unregisterNetworkCallback:" + CommonUtils.convertAnonymousStr(waitForConnectSsid));
        } catch (Exception e) {
            LogUtil.e(TAG, "unregisterNetworkCallback Exception: " + e.getMessage());
        }
        manager.requestNetwork(networkRequest, networkCallback);

        // Set after requestNetwork returns; onUnavailable reads it under the same lock.
        synchronized (SOFT_AP_SSID_LOCK) {
            willConnectSsid = waitForConnectSsid;
        }
    }

    /**
     * Connects through the legacy WifiManager API. A non-empty password selects WPA-PSK, and an
     * empty one selects an open network.
     */
    private void connectOpenedAPOld(String moduleName, String wifiName, ApListener listener, String targetSsid,
                                    String wifiPassword) {
        LogUtil.i(TAG, "connectOpenedAPOld: start connect use WifiConfiguration");
        int netId = DEFAULT_ERROR_NETWORK_ID;
        // Any earlier timeout is removed so that only one is pending at a time.
        apConnectHandler.removeCallbacks(timeoutRunnable);
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = targetSsid;
        if (!TextUtils.isEmpty(wifiPassword)) {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.preSharedKey = wifiPassword;
        } else {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        if (mWifiManager == null) {
            LogUtil.e(TAG, "connectOpenedAPOld failed, wifiManager is null");
            reportConnectFailure(willConnectSsid, WIFI_MANAGER_NULL);
            return;
        }
        LogUtil.i(TAG, "connectOpenedAp: start connect new ssid "
                + DeviceInfoUtils.toFrontHalfStrForPrint(targetSsid));
        // An already-saved network with the same quoted SSID is updated in place; otherwise a new
        // one is added. Matching uses the exact quoted string.
        List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();
        for (WifiConfiguration wc : configuredNetworks) {
            if (wc.SSID == null) {
                continue;
            }
            if (wc.SSID.equals(targetSsid)) {
                netId = wc.networkId;
                break;
            }
        }
        if (DEFAULT_ERROR_NETWORK_ID == netId) {
            netId = mWifiManager.addNetwork(wifiConfig);
        } else {
            wifiConfig.networkId = netId;
            mWifiManager.updateNetwork(wifiConfig);
        }
        LogUtil.i(TAG, "connectOpenedAPOld wifiManager start connect");
        // The timeout is armed before the connection is triggered, so even a fast CONNECTED
        // broadcast finds it and removes it.
        apConnectHandler.postDelayed(timeoutRunnable, AP_CONNECT_TIMEOUT_MS);
        // Disconnect, then enableNetwork with disableOthers set to true, then reconnect, forces
        // the device off its current network and onto netId.
        mWifiManager.disconnect();
        mWifiManager.enableNetwork(netId, true);
        mWifiManager.reconnect();
        LogUtil.i(TAG, "connectOpenedAPOld wifiManager finish connect");
        // Stored unquoted; the timeout report sends this name.
        willConnectSsid = wifiName;
    }

    /**
     * Returns the first non-empty passphrase among the device's configured Communication entries.
     * It returns an empty string when there is no list or no passphrase, which makes both connect
     * paths treat the network as open.
     */
    private String getApPassphrase(String deviceId) {
        List<Communication> communicationList =
            ConfigJsonManager.getInstance(context).getCommunicationList(deviceId);
        if (communicationList == null || communicationList.isEmpty()) {
            LogUtil.e(TAG, "getApPassphrase -> communication list is empty");
            return "";
        }
        String passphrase = "";
        for (Communication communication : communicationList) {
            String commPassphrase = communication.getApPassphrase();
            if (!TextUtils.isEmpty(commPassphrase)) {
                LogUtil.i(TAG, "getApPassphrase -> this comm has ap passphrase");
                passphrase = commPassphrase;
                break;
            }
        }
        return passphrase;
    }

    /**
     * formatIpAddress reads the int low byte first; for example, 0x0101A8C0 gives 192.168.1.1.
     * Returns an empty string when there is no connection info.
     */
    private String getCurrentWifiIp() {
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        String currentWifiIp = "";
        if (wifiInfo != null) {
            currentWifiIp = Formatter.formatIpAddress(wifiInfo.getIpAddress());
            if (currentWifiIp == null || currentWifiIp.isEmpty()) {
                LogUtil.i(TAG, "getCurrentWifiIp(): No WiFi Device");
                currentWifiIp = "";
            }
        }
        return currentWifiIp;
    }

    /**
     * Returns the SSID as WifiInfo reports it, quotes included, or an empty string if none is
     * available; callers compare it with the quoted target.
     */
    private String getCurrentWifiSsid() {
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        String ssid = "";
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
            if (ssid == null || ssid.isEmpty()) {
                LogUtil.i(TAG, "getCurrentWifiSsid(): No WiFi Device");
                ssid = "";
            }
        }
        return ssid;
    }

    /**
     * The DHCP gateway is taken as the peer's address, because the peer hosts the access point.
     * Returns an empty string when DhcpInfo is null.
     */
    private String getWifiRouteIPAddress() {
        DhcpInfo wifiDHCPInfo = mWifiManager.getDhcpInfo();
        if (wifiDHCPInfo == null) {
            LogUtil.e(TAG, "get dhcp info is null");
            return "";
        }
        String routeIP = Formatter.formatIpAddress(wifiDHCPInfo.gateway);
        return routeIP;
    }

    /**
     * The receiver object is created once and reused, so deInit unregisters the same instance that
     * was registered here.
     */
    private void registerReceiver() {
        if (mWifiReceiver == null) {
            mWifiReceiver = new WifiBroadcastReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(mWifiReceiver, intentFilter);
    }

    /**
     * Sets isConnected before notifying, so a disconnect arriving during or after the callbacks is
     * reported.
     */
    private void reportConnectResult() {
        String localIP = getCurrentWifiIp();
        peerIP = getWifiRouteIPAddress();
        LogUtil.e(TAG, "reportConnectResult, wifiName:" + DeviceInfoUtils.toFrontIpStrForPrint(connectedWifiName)
                + ", localIP:" + DeviceInfoUtils.toBehindHalfStrForPrint(localIP)
            + ", peerIP:" + DeviceInfoUtils.toBehindHalfStrForPrint(peerIP));
        isConnected.set(true);
        for (Map.Entry<String, ApListener> entry : mListenerMap.entrySet()) {
            entry.getValue().onConnected(connectedWifiName, localIP, peerIP);
        }
    }

    /**
     * Sent to every registered listener with the given code, e.g. CONNECT_WIFI_TIMEOUT from the
     * timeout.
     */
    private void reportConnectFailure(String wifiName, int errorCode) {
        for (Map.Entry<String, ApListener> entry : mListenerMap.entrySet()) {
            ApListener listener = entry.getValue();
            if (listener == null) {
                LogUtil.e(TAG, "report connect fail failed, listener "
                        + CommonUtils.convertAnonymousStr(entry.getKey()) + " is null");
                continue;
            }
            listener.onConnectFailed(wifiName, errorCode);
        }
    }

    private void reportDisconnectState(String wifiName, int disconnectErrorCode) {
        LogUtil.e(TAG, "reportDisconnectState wifiName:" + DeviceInfoUtils.toFrontHalfStrForPrint(connectedWifiName)
                + " isconnected:" + isConnected.get());
        // The get-then-set is not atomic; callers from different threads could both pass this
        // check.
        if (!isConnected.get()) {
            return;
        }
        isConnected.set(false);
        for (Map.Entry<String, ApListener> entry : mListenerMap.entrySet()) {
            entry.getValue().onDisconnected(wifiName, disconnectErrorCode);
        }
    }

    /**
     * Connect Opened softwareAP.
     *
     * @param moduleName The module name. AssociatedDevice or FileTransfer.
     * @param wifiName The connected wifi name.
     * @param listener The ap Connect listener.
     * @param deviceId The device id.
     */
    public void connectOpenedAP(String moduleName, String wifiName, ApListener listener, String deviceId) {
        if (!isInitialized.get()) {
            LogUtil.e(TAG, "connectDevice: isInitialized = false!");
            return;
        }
        if (wifiName == null) {
            LogUtil.e(TAG, "wifiName is null");
            return;
        }
        // Serializes connect and disconnect calls on the singleton; the broadcast and network
        // callbacks do not take this lock.
        synchronized (this) {
            // Changing the target drops the previous SSID's listeners without notifying them. For
            // example, if module A waits on X and then module B asks for Y, only B remains.
            if (!wifiName.equals(connectedWifiName)) {
                mListenerMap.clear();
                connectedWifiName = wifiName;
            }
            mListenerMap.put(moduleName, listener);

            final String targetSsid = "\"" + wifiName + "\"";
            String currentWifiSsid = getCurrentWifiSsid();
            // If the device is already on the target SSID, no new connection is made; only this
            // caller's listener is told.
            if (targetSsid.equals(currentWifiSsid)) {
                LogUtil.i(TAG, "connectOpenedAp: already connect, just report");
                IgnoredSsidManager.getInstance().setIgnoredSsid(context, targetSsid);
                reportConnectResult(listener);
                return;
            }
            String wifiPassword = getApPassphrase(deviceId);
            // System UIDs on any SDK, and all UIDs on SDK 28 and below, use WifiConfiguration; app
            // UIDs on SDK 29+ use a network request.
            if (Process.myUid() < Process.FIRST_APPLICATION_UID
                || Build.VERSION.SDK_INT <= 28) {
                connectOpenedAPOld(moduleName, wifiName, listener, targetSsid, wifiPassword);
            } else {
                LogUtil.i(TAG, "OS version:" + Build.VERSION.SDK_INT + " > 28");
                connectOpenedAPNew(wifiName, wifiPassword);
            }
        }
    }

    /**
     * disconnectAP.
     *
     * @param wifiName The disconnect wifi name.
     */
    public void disconnectAP(String moduleName, String wifiName) {
        if (!isInitialized.get()) {
            LogUtil.e(TAG, "disconnectAP: isInitialized = false!");
            return;
        }
        synchronized (this) {
            // Legacy path: the module's listener is removed first, and Wi-Fi is disconnected only
            // when no listeners remain and the device is still on the target SSID.
            if (Process.myUid() < Process.FIRST_APPLICATION_UID
                    || Build.VERSION.SDK_INT <= 28) {
                if (!wifiName.equals(connectedWifiName)) {
                    LogUtil.e(TAG, "disconnectAP: no connected before");
                    return;
                }
                if (mListenerMap.get(moduleName) == null) {
                    LogUtil.e(TAG, "disconnectAP:Cannot find module name");
                    return;
                }
                mListenerMap.remove(moduleName);

                final String targetSsid = "\"" + wifiName + "\"";
                String currentWifiSsid = getCurrentWifiSsid();
                LogUtil.i(TAG, "disconnectAP ssid " + CommonUtils.convertAnonymousStr(targetSsid)
                        + " CurrentWifiSsid " + CommonUtils.convertAnonymousStr(currentWifiSsid));
                // On a mismatch the listener stays removed, but Wi-Fi and connectedWifiName are
                // left as they are.
                if (!targetSsid.equals(currentWifiSsid)) {
                    LogUtil.e(TAG, "disconnectAP: ssid mismatch");
                    return;
                }
                if (mListenerMap.size() == 0) {
                    apConnectHandler.removeCallbacks(timeoutRunnable);
                    isConnected.set(false);
                    LogUtil.i(TAG, "disconnectAP: disconnect");
                    if (mWifiManager != null) {
                        mWifiManager.disconnect();
                    }
                    connectedWifiName = "";
                    mListenerMap.clear();
                }
            } else {
                // Request path: the process is unbound and the callback unregistered whichever
                // module calls, and the listener map is left unchanged.
                ConnectivityManager connectivityManager =
                    ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
                boolean isAvailable = bindProcessToNetwork(connectivityManager, null);
                LogUtil.i(TAG, "disconnectAP: wifiName:" + DeviceInfoUtils.toFrontIpStrForPrint(wifiName)
                    + ", isAvailable:" + isAvailable);
                try {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                    LogUtil.i(TAG, "disconnectAP unregisterNetworkCallback");
                } catch (Exception e) {
                    LogUtil.e(TAG, "unregisterNetworkCallback Exception" + e.getMessage());
                }
            }
        }
    }

    /**
     * disconnectAP.
     *
     */
    public void disconnectAP(String moduleName) {
        // Clearing isConnected first means that a later onLost or disconnect broadcast finds it
        // false, so listeners do not also get onDisconnected for a disconnect their own module
        // asked for.
        isConnected.set(false);
        disconnectAP(moduleName, connectedWifiName);
    }

    /**
     * deInit.
     */
    public void deInit() {
        // Listeners are dropped and the broadcast receiver unregistered; init must run again
        // before any connect or disconnect is accepted.
        if (!isInitialized.get()) {
            LogUtil.e(TAG, "deInit: isInitialized = false!");
            return;
        }
        LogUtil.i(TAG, "APLinkManager:deInit()");
        isInitialized.set(false);
        mListenerMap.clear();
        if (context == null) {
            LogUtil.e(TAG, "deInit: context = null!");
            return;
        }
        context.unregisterReceiver(mWifiReceiver);
    }

    /**
     * init.
     *
     * @param context The context.
     */
    public void init(Context context, MLinkActiveCallback mLinkActiveCallback) {
        // If WifiManager is unavailable, the context and callback stay stored but isInitialized
        // stays false, so a later init call can retry.
        if (isInitialized.get()) {
            LogUtil.i(TAG, "init: already initialized.");
            return;
        }
        LogUtil.i(TAG, "APLinkManager:init()");
        if (context == null) {
            LogUtil.e(TAG, "init: context = null!");
            return;
        }
        if (mLinkActiveCallback == null) {
            LogUtil.e(TAG, "MLinkActiveCallback is null");
            return;
        }
        mMLinkActiveCallback = mLinkActiveCallback;
        this.context = context;
        this.mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager == null) {
            LogUtil.e(TAG, "init: mWifiManager = null!");
            return;
        }
        registerReceiver();
        isInitialized.set(true);
    }
}
