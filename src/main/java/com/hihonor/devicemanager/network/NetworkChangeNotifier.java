/*
 * Tracks whether validated internet is reachable over Wi-Fi, cellular or both, and tells listeners
 * keyed by an id when this changes. start() gets the Wi-Fi and connectivity services and registers
 * a NetworkCallback. onAvailable then drives a state machine held in curStatus, while onLost
 * recomputes the state from ConnectivityUtils. Listeners receive onConnected with the current SSID
 * or "MobileOnline", and onDisconnected when nothing is left. stop() clears the listeners,
 * unregisters the callback and resets the state.
 */
package com.hihonor.devicemanager.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.hihonor.devicemanager.utils.ConnectivityUtils;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkChangeNotifier {

    private static final String TAG = "NetworkChangeNtf";

    private final Context context;

    private ConnectivityManager connectivityManager;

    private WifiManager wifiManager;

    /**
     * onConnected receives the Wi-Fi SSID as returned by WifiInfo, possibly empty, or the literal
     * "MobileOnline" for cellular.
     */
    public interface INetworkListener {
        void onConnected(String curState);

        void onDisconnected();
    }

    /**
     * Keyed by deviceSocialId; registering again under the same key replaces the earlier listener.
     */
    private final ConcurrentHashMap<String, INetworkListener> listenerMap = new ConcurrentHashMap<>();

    public NetworkChangeNotifier(Context context) {
        this.context = context;
    }

    public enum NetworkStatus {

        NOT_CONNECTED,

        WIFI_CONNECTED,

        MOBILE_CONNECTED,

        BOTH_CONNECTED
    }

    private NetworkStatus curStatus = NetworkStatus.NOT_CONNECTED;

    /**
     * Last SSID reported to listeners, used to spot a switch between Wi-Fi networks while already
     * connected; stop() does not reset it.
     */
    private String previousWifiSsid = "";

    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            if (network == null) {
                DMLog.e(TAG, "onAvailable network invalid");
                return;
            }
            DMLog.i(TAG, "onAvailable network");
            super.onAvailable(network);
            checkNetworkTypeAndNotify(network);
        }

        @Override
        public void onLost(Network network) {
            if (network == null) {
                DMLog.e(TAG, "onLost network invalid");
                return;
            }
            super.onLost(network);

            // The state is rebuilt from the system's current view rather than from the lost
            // network's transport. Mobile is checked first, so when both transports remain the
            // state becomes MOBILE_CONNECTED.
            if (!ConnectivityUtils.isNetworkAvailable(context)) {
                DMLog.i(TAG, "both disconnect");
                curStatus = NetworkStatus.NOT_CONNECTED;
                notifyListenerDisconnect();
                return;
            }

            // Example: in BOTH_CONNECTED, Wi-Fi is lost and cellular stays up, so the state
            // becomes MOBILE_CONNECTED and no listener is called.
            if (ConnectivityUtils.isConnectedToMobileNetwork(context)) {
                DMLog.i(TAG, "onLost but mobile connect");
                curStatus = NetworkStatus.MOBILE_CONNECTED;
            } else if (ConnectivityUtils.isConnectedToWifi(context)) {
                DMLog.i(TAG, "onLost but wifi connect");
                curStatus = NetworkStatus.WIFI_CONNECTED;
            } else {
                DMLog.i(TAG, "onLost all lost");
                curStatus = NetworkStatus.NOT_CONNECTED;
                notifyListenerDisconnect();
            }
        }
    };

    /**
     * Wi-Fi is checked before cellular. For Wi-Fi, NOT_CONNECTED becomes WIFI_CONNECTED and
     * MOBILE_CONNECTED becomes BOTH_CONNECTED, each with a notification; in WIFI_CONNECTED or
     * BOTH_CONNECTED, a notification is sent only when the SSID changed. For cellular,
     * NOT_CONNECTED becomes MOBILE_CONNECTED with a notification, and WIFI_CONNECTED becomes
     * BOTH_CONNECTED silently.
     */
    private void checkNetworkTypeAndNotify(Network network) {
        if (connectivityManager == null) {
            DMLog.e(TAG, "checkNetwork connectivityManager null");
            return;
        }

        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        if (networkCapabilities == null) {
            DMLog.e(TAG, "checkNetwork networkCapabilities null");
            return;
        }

        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            DMLog.i(TAG, "network connect, type: wifi curState: " + curStatus);
            String currentWifiSsid = getCurrentWifiSsid();
            if (curStatus == NetworkStatus.NOT_CONNECTED) {
                curStatus = NetworkStatus.WIFI_CONNECTED;
                notifyListenerConnect(currentWifiSsid);
                previousWifiSsid = currentWifiSsid;
            } else if (curStatus == NetworkStatus.MOBILE_CONNECTED) {
                curStatus = NetworkStatus.BOTH_CONNECTED;
                notifyListenerConnect(currentWifiSsid);
                previousWifiSsid = currentWifiSsid;
            } else if (curStatus == NetworkStatus.BOTH_CONNECTED
                    || curStatus == NetworkStatus.WIFI_CONNECTED) {
                // Example: previous SSID "A" and a Wi-Fi onAvailable reporting "B" send
                // onConnected("B") and store "B"; a second "B" sends nothing.
                if (!previousWifiSsid.equals(currentWifiSsid)) {
                    DMLog.i(TAG, "previousWifiSsid is " + PrivacyPrintUtils.getPriPrintStr(previousWifiSsid)
                            + ", currentWifiSSid is " + PrivacyPrintUtils.getPriPrintStr(currentWifiSsid));
                    notifyListenerConnect(currentWifiSsid);
                    previousWifiSsid = currentWifiSsid;
                }
            } else {
                DMLog.e(TAG, "Unknown state");
            }
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            DMLog.i(TAG, "network connect, type: cellular curState: " + curStatus);
            if (curStatus == NetworkStatus.NOT_CONNECTED) {
                curStatus = NetworkStatus.MOBILE_CONNECTED;
                notifyListenerConnect("MobileOnline");
            } else if (curStatus == NetworkStatus.WIFI_CONNECTED) {
                curStatus = NetworkStatus.BOTH_CONNECTED;
            } else {
                DMLog.i(TAG, "Already BOTH_CONNECTED, no change needed.");
            }
        } else {
            DMLog.i(TAG, "other type network changed");
        }
    }

    /**
     * Returns "" when the WifiManager or WifiInfo is null or a RuntimeException is thrown;
     * otherwise it returns whatever getSSID gives.
     */
    private String getCurrentWifiSsid() {
        String ssid = "";
        try {
            if (wifiManager == null) {
                DMLog.e(TAG, "start: wifiManager is null.");
                return ssid;
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();
                if (TextUtils.isEmpty(ssid)) {
                    DMLog.e(TAG, "ssid is null.");
                }
            } else {
                DMLog.e(TAG, "wifiInfo is null.");
            }
        } catch (RuntimeException e) {
            DMLog.e(TAG, "getCurrentWifiSsid, runtime exception: " + e.getLocalizedMessage());
        }
        return ssid;
    }

    private void notifyListenerConnect(String curState) {
        // Optional.of on the non-null map always runs the lambda, which calls each listener in
        // turn on the callback's thread.
        Optional.of(listenerMap)
                .map(listeners -> {
                    listeners.values().forEach(listener -> listener.onConnected(curState));
                    return listeners;
                });
    }

    private void notifyListenerDisconnect() {
        Optional.of(listenerMap)
                .map(listeners -> {
                    listeners.values().forEach(INetworkListener::onDisconnected);
                    return listeners;
                });
    }

    private void registerReceiver() {
        // The request asks for both INTERNET and VALIDATED capabilities, and matches a network on
        // either cellular or Wi-Fi transport.
        NetworkRequest builder = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
        if (connectivityManager != null) {
            DMLog.i(TAG, "registerNetworkCallback");
            connectivityManager.registerNetworkCallback(builder, networkCallback);
        }

    }

    /**
     * A null listener is ignored; a null id makes ConcurrentHashMap.put throw
     * NullPointerException.
     */
    public void registerListener(String deviceSocialId, INetworkListener listener) {
        if (listener != null) {
            listenerMap.put(deviceSocialId, listener);
        }
    }

    /**
     * The services are looked up on each start; if the ConnectivityManager is null, no callback is
     * registered and no events arrive.
     */
    public void start() {
        DMLog.i(TAG, "start.");
        if (context == null) {
            DMLog.e(TAG, "start: context is null.");
            return;
        }

        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            DMLog.i(TAG, "start: connectivityManager is null");
            return;
        }
        registerReceiver();
    }

    public void stop() {
        DMLog.i(TAG, "stop.");
        // Listeners are cleared before the context check, so they are dropped even when the
        // callback cannot be unregistered or the state reset.
        listenerMap.clear();

        if (context == null) {
            DMLog.e(TAG, "stop: context is null.");
            return;
        }

        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        curStatus = NetworkStatus.NOT_CONNECTED;
    }

    /**
     * A null id makes ConcurrentHashMap.remove throw NullPointerException; an unknown id is a
     * no-op.
     */
    public void unregisterListener(String deviceSocialId) {
        listenerMap.remove(deviceSocialId);
    }
}
