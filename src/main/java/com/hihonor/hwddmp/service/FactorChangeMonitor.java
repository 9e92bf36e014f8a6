/*
 * Tracks Wi-Fi, soft AP, Ethernet, Bluetooth, foreground-user and distributed-switch state in
 * static fields. It turns each change into calls on one registered FactorChangeProc callback,
 * which starts, stops or restarts monitors and the Wi-Fi auth link. setFactorChangePro must run
 * first: with a non-null callback it stores the context and registers the broadcast receiver, the
 * Wi-Fi network callback and, on TV devices, a settings observer; with null it undoes them.
 * Broadcasts go through sReceiver into per-action handlers, which update the connection flags and
 * compare them with the last* copies so that work is done only on real transitions. A poor-signal
 * counter can block restarting the Wi-Fi monitor for a while after repeated weak RSSI readings.
 */
package com.hihonor.hwddmp.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.hwddmp.authmanager.WifiAuthManager;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class FactorChangeMonitor {
    private static final String TAG = "FactorChangeMonitor";

    /**
     * Secure-settings key read as an int for the TV distributed switch; only a value equal to ON
     * means enabled.
     */
    private static final String TV_SWITCH_KEY = "collaborationSwitch";

    /**
     * Action string for soft AP state changes, matched by the receiver and added to the filter in
     * registerReceiver.
     */
    private static final String WIFI_AP_STATE_CHANGED = "android.net.wifi.WIFI_AP_STATE_CHANGED";

    private static final int OFF = 0;

    private static final int ON = 1;

    /**
     * Window in milliseconds: reaching MAX_POOR_NET_TIMES weak readings within this time of the
     * first one sets the forbid flag.
     */
    private static final long CONNECT_POOR_NET_TIME = 10000;

    private static final int MAX_POOR_NET_TIMES = 3;

    /**
     * How long, in milliseconds after netForbidTime, the forbid flag blocks enabling the Wi-Fi
     * monitor before wifiNetworkStateProc clears it.
     */
    private static final long FORBID_NETWORKING_TIME = 30000;

    private static final int INIT_POOR_NET_TIMES = 0;

    /**
     * RSSI threshold in dBm; only readings strictly between this and 0 count as good, so -85
     * itself, or 0 and above, count as poor.
     */
    private static final int POOR_NET_DEFAULT_RSSI = -85;

    /**
     * Soft AP state value compared with the EXTRA_WIFI_STATE extra of the AP broadcast; any other
     * value marks the soft AP as down.
     */
    private static final int WIFI_AP_STATE_ENABLED = 13;

    /**
     * Observed by ControlCenterSwitchObserver on TV devices, so a change to the switch setting
     * triggers onChange.
     */
    private static final Uri TV_DEVICE_SWITCH_URI = Settings.Secure.getUriFor(TV_SWITCH_KEY);

    /**
     * The single consumer of every change; null until setFactorChangePro supplies one and again
     * after it is cleared, so most handlers check it before use.
     */
    private static FactorChangeProc sFactorChangeProc = null;

    /**
     * Cached lazily by getWifiInfo or isWifiEnabled from the application context of whichever call
     * comes first.
     */
    private static WifiManager sWifiManager;

    /**
     * Number of poor-RSSI readings counted since firstConnectPoorNetTime; initWifiPoorSignalParam
     * resets it to INIT_POOR_NET_TIMES.
     */
    private static int connectPoorNetTimes = INIT_POOR_NET_TIMES;

    /**
     * Elapsed-realtime timestamp of the first poor reading in the current counting window.
     */
    private static long firstConnectPoorNetTime = 0;

    /**
     * Elapsed-realtime timestamp when isNetworkForbid was set; the FORBID_NETWORKING_TIME period
     * is measured from it.
     */
    private static long netForbidTime = 0;

    /**
     * Written only by the NETWORK_STATE_CHANGED handler; handleConnectivityAction reads it but
     * never writes it.
     */
    private static boolean isWifiConnected = false;

    private static boolean isSoftAPConnected = false;

    /**
     * Combined Wi-Fi-or-soft-AP flag; recomputed in wifiNetworkStateProc and seeded from the BSSID
     * in setFactorChangePro.
     */
    private static boolean isWifiOrSoftAPConnected = false;

    /**
     * Snapshot of isWifiConnected from the previous wifiNetworkStateProc run, used with
     * lastSoftAPConnectInfo to tell which transition just happened.
     */
    private static boolean lastWifiConnectInfo = false;

    private static boolean lastSoftAPConnectInfo = false;

    /**
     * Previous value of the combined flag; wifiNetworkStateProc updates it as soon as it detects a
     * change.
     */
    private static boolean lastWifiOrSoftAPConnectInfo = false;

    private static boolean isEthernetConnected = false;

    /**
     * Previous Ethernet state, so ethernetConnectivityAction reacts only when the state flips.
     */
    private static boolean lastEthernetConnectInfo = false;

    /**
     * Set by the user-background broadcast; while it is true isAllMonitorSwitchOn returns false.
     */
    private static boolean isUserInBackGround = false;

    /**
     * Set when too many poor readings arrive within the window; while it is true
     * wifiNetworkStateProc skips enabling the monitors and the auth link.
     */
    private static boolean isNetworkForbid = false;

    /**
     * Last result of isDistributeSwitchOn, written on registration, on teardown and on observer
     * changes.
     */
    private static boolean isCtrlCenterSwitchOn = false;

    /**
     * Records whether the last TV switch read found the setting; cleared when the setting is
     * missing and on teardown.
     */
    private static boolean isCtrlCenterSwitchSucGet = false;

    private static Context applicationContext = null;

    private static ControlCenterSwitchObserver sSwitchObserver = null;

    private static ReportConstructErrorType reportConstructErrorType = null;

    /**
     * Dispatches each registered broadcast action to its handler. It is synchronized on the
     * receiver instance, so two onReceive calls never interleave; unmatched actions are only
     * logged.
     */
    private static BroadcastReceiver sReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (this) {
                if (intent == null) {
                    LogUtil.e(TAG, "onReceive: intent is null.");
                } else {
                    String action = intent.getAction();
                    if (action != null) {
                        LogUtil.i(TAG, "onReceive: " + action);

                        switch (action) {
                            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                                handleWifiStateBroadcast(context, intent);
                                break;
                            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                                handleNetworkStateBroadcast(intent);
                                break;
                            case ConnectivityManager.CONNECTIVITY_ACTION:
                                handleConnectivityAction(context, intent);
                                break;
                            case WIFI_AP_STATE_CHANGED:
                                handleWifiApStateBroadcast(intent);
                                break;
                            case BluetoothAdapter.ACTION_STATE_CHANGED:
                                handleBluetoothStateBroadcast(context, intent);
                                break;
                            case Intent.ACTION_USER_BACKGROUND:
                                handleUserBackGroundBroadcast();
                                break;
                            case Intent.ACTION_USER_FOREGROUND:
                                handleUserForegroundBroadcast();
                                break;
                            default:
                                LogUtil.d(TAG, "sReceiver, unknown action");
                                break;
                        }
                    } else {
                        LogUtil.e(TAG, "onReceive: get action return null!");
                    }
                }
            }
        }
    };

    /**
     * Handed to DeviceInfoUtils while a callback is registered and used to pick the interface. It
     * returns the detected Ethernet name when Ethernet is up, otherwise a pattern matching ap or
     * wlan followed by one digit, such as wlan0 or ap1.
     */
    private static DeviceInfoUtils.NetworkIntfInfoGet networkIntfInfoGet = new DeviceInfoUtils.NetworkIntfInfoGet() {
        @Override
        public String networkIntfNameGet() {
            String ifce;
            if (isEthernetConnected) {
                ifce = getEthIntfName();
            } else {
                ifce = "^(ap|wlan)[0-9]{1}$";
            }
            LogUtil.d(TAG, "use interface: " + ifce);
            return ifce;
        }
    };

    /**
     * Registered for networks with Wi-Fi transport. Availability and link-property changes
     * re-enable the Mlink CoAP monitor, while loss or unavailability marks all Mlink CoAP devices
     * offline.
     */
    private static final ConnectivityManager.NetworkCallback networkCallback
            = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            LogUtil.i(TAG, "onAvailable");
            if (sFactorChangeProc == null) {
                LogUtil.e(TAG, "sFactorChangeProc null");
                return;
            }
            sFactorChangeProc.enableMlinkCoapMonitor();
        }

        @Override
        public void onLost(Network network) {
            LogUtil.i(TAG, "onLost");
            if (sFactorChangeProc == null) {
                LogUtil.e(TAG, "sFactorChangeProc null");
                return;
            }
            sFactorChangeProc.setAllMlinkCoapDeviceOffline();
        }

        @Override
        public void onUnavailable() {
            LogUtil.i(TAG, "onUnavailable");
            if (sFactorChangeProc == null) {
                LogUtil.e(TAG, "sFactorChangeProc null");
                return;
            }
            sFactorChangeProc.setAllMlinkCoapDeviceOffline();
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            LogUtil.i(TAG, "onLinkPropertiesChanged");
            if (sFactorChangeProc == null) {
                LogUtil.e(TAG, "sFactorChangeProc null");
                return;
            }
            sFactorChangeProc.enableMlinkCoapMonitor();
        }

        // Only logs whether the network has the internet and validated capabilities; nothing is
        // forwarded to the callback.
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            LogUtil.i(TAG, new String[]{network.toString() + "onCapabilitiesChanged: { "
                    + "internet: " + networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    + ", validated: " + networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    + "}"});
        }
    };

    /**
     * Forwards the Wi-Fi enable state to the callback and then asks it to sync device info. Only
     * ENABLED and DISABLING trigger anything; other states return without a sync.
     */
    private static void handleWifiStateBroadcast(Context context, Intent intent) {
        int state;

        if (sFactorChangeProc == null) {
            LogUtil.e(TAG, "sFactorChangeProc is null");
            return;
        }
        // A missing extra defaults to DISABLING, so such an intent is handled as Wi-Fi turning
        // off.
        state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLING);
        if (state == WifiManager.WIFI_STATE_ENABLED) {
            sFactorChangeProc.handleWifiStateChangeAction(true);
            LogUtil.d(TAG, "Wifi is enable");
        } else if (state == WifiManager.WIFI_STATE_DISABLING) {
            sFactorChangeProc.handleWifiStateChangeAction(false);
            LogUtil.d(TAG, "Wifi is disable");
        } else {
            LogUtil.d(TAG, "Wrong action: " + state);
            return;
        }
        sFactorChangeProc.handleSyncDeviceInfo();
    }

    /**
     * Reads the live Wi-Fi NetworkInfo and syncs device info. If the stored flag disagrees with
     * the live state it reruns the Wi-Fi transition logic, and it finally checks Ethernet.
     */
    private static void handleConnectivityAction(Context context, Intent intent) {
        Object objWifi = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!(objWifi instanceof ConnectivityManager)) {
            LogUtil.e(TAG, "handleConnectivityAction instanceof fail.");
            return;
        }
        ConnectivityManager mWifi = (ConnectivityManager) objWifi;
        NetworkInfo networkInfo = mWifi.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        LogUtil.i(TAG, "mWifi: " + networkInfo
                + " isWifiConnected: " + isWifiConnected
                + ", isEthernetConnected: " + isEthernetConnected);
        if (networkInfo != null) {
            NetworkInfo.DetailedState detailState = networkInfo.getDetailedState();
            // Returning here also skips the Ethernet check at the end, so an Ethernet change that
            // comes with such a broadcast is noticed only on a later one.
            if (detailState == NetworkInfo.DetailedState.BLOCKED
                    || detailState == NetworkInfo.DetailedState.DISCONNECTED) {
                LogUtil.i(TAG, "handleConnectivityAction receive network "
                        + "BLOCKED or DISCONNECTED and ignore");
                return;
            }
        }

        if (sFactorChangeProc != null) {
            sFactorChangeProc.handleSyncDeviceInfo();
        }

        // Example: isWifiConnected is false but the live state is CONNECTED, so
        // wifiNetworkStateProc runs with the stored flags; isWifiConnected itself is not changed
        // here.
        if (networkInfo != null && (
                (isWifiConnected && networkInfo.getState() == NetworkInfo.State.DISCONNECTED)
                        || (!isWifiConnected && networkInfo.getState() == NetworkInfo.State.CONNECTED))) {
            LogUtil.i(TAG, "isWifiConnected change from " + isWifiConnected
                    + " to " + networkInfo.isConnected());

            wifiNetworkStateProc();
        }
        // Runs for every broadcast that gets past the BLOCKED/DISCONNECTED check, so Ethernet
        // state is refreshed even when Wi-Fi did not change.
        ethernetConnectivityAction(context);
    }

    /**
     * Central Wi-Fi and soft AP transition handler. The first branch handles a change of the
     * combined flag. The second handles transitions where that flag stays true but the mix of
     * Wi-Fi and soft AP changed or Wi-Fi stayed up; otherwise nothing is done. At its end, and on
     * most early returns, it copies the current flags into the last* fields for the next
     * comparison.
     */
    private static void wifiNetworkStateProc() {
        isWifiOrSoftAPConnected = isWifiConnected || isSoftAPConnected;
        LogUtil.i(TAG, "isWifiConnected: " + isWifiConnected
                + ", isSoftAPConnected: " + isSoftAPConnected
                + ", lastWifiConnectInfo: " + lastWifiConnectInfo
                + ", lastSoftAPConnectInfo: " + lastSoftAPConnectInfo);
        // Without a callback only the last* snapshot is updated, so a later run compares against
        // the current state; lastWifiOrSoftAPConnectInfo keeps its value.
        if (sFactorChangeProc == null) {
            LogUtil.e(TAG, "wifiNetworkStateProc: sFactorChangeProc is null and return ");
            lastWifiConnectInfo = isWifiConnected;
            lastSoftAPConnectInfo = isSoftAPConnected;
            return;
        }

        // The combined snapshot is updated first, so a repeated call with the same state falls
        // through to the later branches.
        if (lastWifiOrSoftAPConnectInfo != isWifiOrSoftAPConnected) {
            lastWifiOrSoftAPConnectInfo = isWifiOrSoftAPConnected;
            LogUtil.i(TAG, "isConnected changed, value: "
                    + isWifiOrSoftAPConnected + ", Ethernet connect status: " + isEthernetConnected);

            sFactorChangeProc.handleSyncDeviceInfo();
            // The signal check runs before the forbid test, so a weak reading here can itself set
            // the forbid flag and stop the enabling below.
            handleWifiSignalStrength(applicationContext);

            // Example: forbidden at 100000 ms and now 131000 ms gives an elapsed 31000, above
            // 30000, so the counters and the flag are cleared and enabling proceeds.
            long forbidElapsed = SystemClock.elapsedRealtime() - netForbidTime;
            if (isNetworkForbid && forbidElapsed > FORBID_NETWORKING_TIME) {
                LogUtil.i(TAG, "networking forbid time more than "
                        + FORBID_NETWORKING_TIME + "ms");
                initWifiPoorSignalParam();
            }
            if (isNetworkForbid) {
                LogUtil.i(TAG, "forbid to start monitor for "
                        + forbidElapsed + "ms");
                return;
            }
            // While Ethernet is up, Wi-Fi changes leave the monitors and the auth link untouched;
            // Ethernet transitions are handled by ethernetConnectChangeAction.
            if (isEthernetConnected) {
                LogUtil.i(TAG, "Ethernet connect, Keep it as it is. ");
            } else if (!isWifiOrSoftAPConnected) {
                sFactorChangeProc.enableWifiMonitor(false);
                sFactorChangeProc.enableWifiAuthLink(false);
            } else {
                sFactorChangeProc.enableWifiAuthLink(true);
                // The auth link is always enabled on this path, but the Wi-Fi monitor only when
                // the user is in the foreground and some transport is available.
                if (isAllMonitorSwitchOn()) {
                    sFactorChangeProc.enableWifiMonitor(true);
                }
            }
        } else if (!lastWifiConnectInfo && lastSoftAPConnectInfo
                && isWifiConnected && isSoftAPConnected
                || lastWifiConnectInfo && lastSoftAPConnectInfo && !isWifiConnected && isSoftAPConnected
                || lastWifiConnectInfo && isWifiConnected) {
            LogUtil.i(TAG, ", Ethernet connect status: " + isEthernetConnected);

            // In the two cases where Wi-Fi is connected now, the restart is skipped if
            // WifiAuthManager reports that it already listens on the current wlan0 IPv4 address.
            // The Wi-Fi-dropped case always goes on to the signal and forbid checks.
            String localIp = DeviceInfoUtils.getIpv4("wlan0");
            if ((!lastWifiConnectInfo && lastSoftAPConnectInfo && isWifiConnected && isSoftAPConnected)
                    || (lastWifiConnectInfo && isWifiConnected)) {
                if (WifiAuthManager.getInstance().checkListenIp(localIp)) {
                    LogUtil.i(TAG, "WifiAuthManager localIp is not changed, don't update.");
                    lastWifiConnectInfo = isWifiConnected;
                    lastSoftAPConnectInfo = isSoftAPConnected;
                    return;
                } else {
                    LogUtil.i(TAG, "WifiAuthManager localIp changed");
                }
            }

            handleWifiSignalStrength(applicationContext);

            long forbidElapsed = SystemClock.elapsedRealtime() - netForbidTime;
            if (isNetworkForbid && forbidElapsed > FORBID_NETWORKING_TIME) {
                LogUtil.i(TAG, "networking forbid time more than "
                        + FORBID_NETWORKING_TIME + "ms");
                initWifiPoorSignalParam();
            }
            if (isNetworkForbid) {
                LogUtil.i(TAG, "forbid to start monitor for "
                        + forbidElapsed + "ms");
                lastWifiConnectInfo = isWifiConnected;
                lastSoftAPConnectInfo = isSoftAPConnected;
                return;
            }
            if (isEthernetConnected) {
                LogUtil.i(TAG, "Ethernet connect, Keep it as it is. ");
            } else {
                sFactorChangeProc.enableWifiMonitor(false);
                sFactorChangeProc.enableWifiAuthLink(false);
                sFactorChangeProc.handleSyncDeviceInfo();
                sFactorChangeProc.enableWifiAuthLink(true);
                if (isAllMonitorSwitchOn()) {
                    sFactorChangeProc.enableWifiMonitor(true);
                }
            }
        } else {
            LogUtil.i(TAG, "isConnected not changed, Keep it as it is. ");
        }
        lastWifiConnectInfo = isWifiConnected;
        lastSoftAPConnectInfo = isSoftAPConnected;
    }

    /**
     * Sets isWifiConnected from the NetworkInfo extra, where only CONNECTED counts as connected,
     * and reruns the transition logic; an intent without the extra is ignored.
     */
    private static void handleNetworkStateBroadcast(Intent intent) {
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (info == null) {
            return;
        }

        LogUtil.d(TAG, "WifiReceiver, Network changed " + info.getState());
        isWifiConnected = info.getState().equals(NetworkInfo.State.CONNECTED);
        wifiNetworkStateProc();
    }

    /**
     * Called only after a real Ethernet flip with a non-null callback. When Ethernet comes up
     * alongside Wi-Fi or soft AP, components are restarted or the auth link reset so the interface
     * chosen by networkIntfInfoGet switches to Ethernet; with no Wi-Fi they are simply enabled.
     * When Ethernet goes away, the same restart or reset moves them back, or both are disabled if
     * nothing else is connected.
     */
    private static void ethernetConnectChangeAction() {
        if (isEthernetConnected) {
            if (isWifiOrSoftAPConnected) {
                if (isAllMonitorSwitchOn()) {
                    restartMonitorProc();
                    LogUtil.d(TAG, "The interface used needs to be refreshed due to changes, " +
                            "restart monitor");
                } else {
                    resetWifiAuthLink();
                    LogUtil.d(TAG, "The interface used needs to be refreshed due to changes, " +
                            "reset wifi auth link");
                }
            } else {
                sFactorChangeProc.enableWifiAuthLink(true);
                if (isAllMonitorSwitchOn()) {
                    // Uses enableMonitor rather than enableWifiMonitor, and only when
                    // isAllMonitorSwitchOn allows it.
                    sFactorChangeProc.enableMonitor(true);
                }
            }
        } else {
            if (isAllMonitorSwitchOn()) {
                restartMonitorProc();
                LogUtil.d(TAG, "The interface used needs to be refreshed due to changes");
            } else {
                if (isWifiOrSoftAPConnected) {
                    resetWifiAuthLink();
                } else {
                    sFactorChangeProc.enableMonitor(false);
                    sFactorChangeProc.enableWifiAuthLink(false);
                }
            }
        }
    }

    /**
     * Polls the Ethernet NetworkInfo on each connectivity broadcast, updates isEthernetConnected
     * and forwards only changes; a missing Ethernet NetworkInfo counts as disconnected.
     */
    private static void ethernetConnectivityAction(Context context) {
        Object objWifi = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!(objWifi instanceof ConnectivityManager)) {
            LogUtil.e(TAG, "ethernetConnectivityAction instanceof fail.");
            return;
        }
        ConnectivityManager mWifi = (ConnectivityManager) objWifi;
        NetworkInfo networkInfo = mWifi.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (networkInfo != null && networkInfo.isConnected()) {
            isEthernetConnected = true;
            LogUtil.d(TAG, "ethernet connected");
        } else {
            isEthernetConnected = false;
            LogUtil.d(TAG, "ethernet disconnected");
        }
        if (lastEthernetConnectInfo == isEthernetConnected) {
            return;
        }
        lastEthernetConnectInfo = isEthernetConnected;
        if (sFactorChangeProc != null) {
            ethernetConnectChangeAction();
        } else {
            LogUtil.e(TAG, "sFactorChangeProc is null");
        }
    }

    /**
     * Scans interfaces in enumeration order and returns the first whose name starts with eth and
     * that has a non-loopback IPv4 address with a non-empty host string. If none qualifies, or
     * listing throws SocketException, it falls back to eth0.
     */
    private static String getEthIntfName() {
        String intfName = "eth0";
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces != null && networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                String intfNameTmp = networkInterface.getName();
                if (!intfNameTmp.startsWith("eth")) {
                    continue;
                }
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = inetAddresses.nextElement();
                    if (!address.isLoopbackAddress()
                            && (address instanceof Inet4Address)
                            && !TextUtils.isEmpty(address.getHostAddress())) {
                        intfName = intfNameTmp;
                        LogUtil.i(TAG, "getEthIntfName, use " + intfName);
                        return intfName;
                    }
                }
            }
        } catch (SocketException e) {
            LogUtil.e(TAG, "SocketException " + e.getMessage());
        }
        LogUtil.e(TAG, "getEthIntfName, use default " + intfName);
        return intfName;
    }

    /**
     * A missing extra reads as 0, which differs from WIFI_AP_STATE_ENABLED, so the soft AP is
     * treated as down; the flag is then fed into wifiNetworkStateProc.
     */
    private static void handleWifiApStateBroadcast(Intent intent) {
        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
        LogUtil.d(TAG, "WifiReceiver, Softap state = " + wifiState);
        isSoftAPConnected = (wifiState == WIFI_AP_STATE_ENABLED) ? true : false;
        wifiNetworkStateProc();
    }

    /**
     * Both Bluetooth helpers forward the raw state to the callback only when one is registered.
     */
    private static void bluetoothStateOffProc(int btState) {
        LogUtil.i(TAG, "process bluetooth state off");
        if (sFactorChangeProc != null) {
            LogUtil.i(TAG, "disable monitor");
            sFactorChangeProc.handleBluetoothChangeAction(false, btState);
        }
    }

    private static void bluetoothStateOnProc(int btState) {
        LogUtil.i(TAG, "process bluetooth state on");
        if (sFactorChangeProc != null) {
            LogUtil.i(TAG, "try enable monitor");
            sFactorChangeProc.handleBluetoothChangeAction(true, btState);
        }
    }

    /**
     * The settled ON and OFF states sync device info before forwarding. The TURNING states forward
     * without a sync, and ERROR (the default for a missing extra) or any other value is ignored.
     */
    private static void handleBluetoothStateBroadcast(Context context, Intent intent) {
        int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                BluetoothAdapter.ERROR);

        switch (btState) {
            case BluetoothAdapter.STATE_OFF:
                LogUtil.i(TAG, "bluetooth off");
                sFactorChangeProc.handleSyncDeviceInfo();
                bluetoothStateOffProc(btState);
                break;
            case BluetoothAdapter.STATE_ON:
                LogUtil.i(TAG, "bluetooth on");
                sFactorChangeProc.handleSyncDeviceInfo();
                bluetoothStateOnProc(btState);
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                LogUtil.i(TAG, "bluetooth turning off");
                bluetoothStateOffProc(btState);
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                LogUtil.i(TAG, "bluetooth turning on");
                bluetoothStateOnProc(btState);
                break;
            default:
                break;
        }
    }

    /**
     * Counts poor RSSI readings while Wi-Fi is connected. A good reading clears everything. Poor
     * readings start a window at the first one, and nothing is counted while the forbid flag is
     * set.
     */
    private static void handleWifiSignalStrength(Context context) {
        int wifiStrength = 0;
        long currentTime = 0;
        WifiInfo wifiInfo = getWifiInfo(context);

        if (wifiInfo == null) {
            LogUtil.e(TAG, "wifiInfo is null");
        } else {
            if (!isWifiConnected) {
                LogUtil.i(TAG, "wifi not connect");
                return;
            }

            wifiStrength = wifiInfo.getRssi();
            wifiInfo.getSSID();
            currentTime = SystemClock.elapsedRealtime();
            LogUtil.i(TAG, " wifiStrength: " + wifiStrength + " dbm");

            if (wifiStrength > POOR_NET_DEFAULT_RSSI && wifiStrength < 0) {
                LogUtil.i(TAG, "network quality is good");
                initWifiPoorSignalParam();
            } else {
                LogUtil.i(TAG, "network quality is poor");
                if (isNetworkForbid) {
                    LogUtil.i(TAG, "network forbidding");
                    return;
                }

                // Example: poor readings at 0, 4000 and 12000 ms give counts 1, 2 and 3. The third
                // is 12000 ms after the first, so there is no forbid, only a log. A fourth at
                // 14000 ms makes the count 4 with 14000 ms elapsed, so the counters reset, the
                // window restarts at 14000 and the count becomes 1.
                if (connectPoorNetTimes == 0) {
                    firstConnectPoorNetTime = currentTime;
                    LogUtil.i(TAG, "first connect to poor net, time: "
                            + firstConnectPoorNetTime + "ms");
                }

                connectPoorNetTimes += 1;
                long duration = currentTime - firstConnectPoorNetTime;
                // Forbidding needs both at least three counts and a first reading no more than
                // 10000 ms back; for example, readings at 0, 3000 and 6000 ms set the flag at
                // 6000.
                if (connectPoorNetTimes >= MAX_POOR_NET_TIMES
                        && duration <= CONNECT_POOR_NET_TIME) {
                    LogUtil.i(TAG, "number of poor network connections "
                            + "reache to limit, forbid to connect network");
                    isNetworkForbid = true;
                    netForbidTime = currentTime;
                } else if (connectPoorNetTimes > MAX_POOR_NET_TIMES) {
                    LogUtil.i(TAG, "poor network reache to " + duration + "ms");
                    initWifiPoorSignalParam();
                    firstConnectPoorNetTime = currentTime;
                    connectPoorNetTimes += 1;
                } else {
                    LogUtil.i(TAG, "number of poor network connections reaches to "
                            + connectPoorNetTimes + " times");
                }
            }
        }
    }

    /**
     * Clears the forbid flag and the poor-signal window; called on a good reading, after the
     * forbid period expires, and when the window restarts.
     */
    private static void initWifiPoorSignalParam() {
        LogUtil.i(TAG, "init WIFI signal Parameter");
        isNetworkForbid = false;
        firstConnectPoorNetTime = 0;
        netForbidTime = 0;
        connectPoorNetTimes = INIT_POOR_NET_TIMES;
    }

    /**
     * Returns null while isWifiConnected is false or when no context is available to create the
     * manager; otherwise returns the connection info from the cached WifiManager.
     */
    private static WifiInfo getWifiInfo(Context context) {
        WifiInfo wifiInfo = null;
        if (!isWifiConnected) {
            LogUtil.i(TAG, "getWifiInfo, wifi not connect");
            return wifiInfo;
        }

        if (sWifiManager == null) {
            if (context == null) {
                LogUtil.e(TAG, "getWifiInfo, context is null");
                return wifiInfo;
            }
            sWifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
        }

        if (sWifiManager != null) {
            wifiInfo = sWifiManager.getConnectionInfo();
        }
        return wifiInfo;
    }

    /**
     * Lazily caches the WifiManager the same way getWifiInfo does. With no cached manager and a
     * null context it returns false; otherwise it asks the manager.
     */
    public static boolean isWifiEnabled(Context context) {
        if (sWifiManager == null) {
            if (context == null) {
                LogUtil.e(TAG, "isWifiEnabled: context is null");
                return false;
            }
            sWifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
        }

        return sWifiManager.isWifiEnabled();
    }

    /**
     * Gate checked before enabling monitors. It returns false while the user is in the background,
     * or when Bluetooth is off and none of Wi-Fi, soft AP or Ethernet is connected; it does not
     * consult the distributed switch.
     */
    public static boolean isAllMonitorSwitchOn() {
        if (isUserInBackGround) {
            LogUtil.e(TAG, "The User is background do not enable monitor");
            return false;
        }
        if (!isBluetoothStateOn() && !isWifiOrSoftAPConnected && !isEthernetConnected) {
            LogUtil.e(TAG, "bluetooth and Network is off, do not enable monitor");
            return false;
        }

        return true;
    }

    /**
     * TURNING_ON counts as on, and a device without a default adapter reports off.
     */
    public static boolean isBluetoothStateOn() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            LogUtil.e(TAG, "this device do not support Bluetooth");
            return false;
        } else {
            int state = bluetoothAdapter.getState();
            return (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_TURNING_ON)
                    ? true : false;
        }
    }

    /**
     * TV devices read the secure setting; all other device types use isControlCenterSwitchOn,
     * which here always returns false. The result is also stored in isCtrlCenterSwitchOn.
     */
    public static boolean isDistributeSwitchOn() {
        if ("TV".equals(DeviceInfoUtils.getDeviceType())) {
            isCtrlCenterSwitchOn = isTvDeviceSwitchOn();
        } else {
            isCtrlCenterSwitchOn = isControlCenterSwitchOn();
        }

        return isCtrlCenterSwitchOn;
    }

    public static boolean isControlCenterSwitchOn() {
        boolean isSwitchOn = false;
        LogUtil.i(TAG, "not support");
        return isSwitchOn;
    }

    /**
     * Reads the secure int setting; 1 (ON) means on and any other value means off. A missing
     * setting returns false and clears isCtrlCenterSwitchSucGet, while a missing context returns
     * false without touching it.
     */
    private static boolean isTvDeviceSwitchOn() {
        boolean isSwitchOn = false;

        if (applicationContext == null) {
            LogUtil.e(TAG, "applicationContext no init");
            return isSwitchOn;
        }

        try {
            isSwitchOn = (Settings.Secure.getInt(applicationContext.getContentResolver(),
                    TV_SWITCH_KEY) == ON);
            isCtrlCenterSwitchSucGet = true;
        } catch (Settings.SettingNotFoundException e) {
            LogUtil.e(TAG, "query home switch SettingNotFoundException");
            isSwitchOn = false;
            isCtrlCenterSwitchSucGet = false;
            return isSwitchOn;
        }

        if (isSwitchOn) {
            LogUtil.d(TAG, "Tv distribute switch is on");
        } else {
            LogUtil.d(TAG, "Tv distribute switch is off");
        }
        return isSwitchOn;
    }

    /**
     * True when any of Wi-Fi, soft AP or Ethernet is connected, as far as the cached flags know.
     */
    public static boolean isWifiNetworkConnected() {
        return isWifiOrSoftAPConnected || isEthernetConnected;
    }

    /**
     * Undoes registerReceiver. Both unregister calls share one try block, so if the receiver was
     * not registered the IllegalArgumentException is logged and the network-callback unregister
     * does not run.
     */
    private static void unRegisterReceiver(Context context) {
        try {
            context.unregisterReceiver(sReceiver);
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
                LogUtil.d(TAG, "sReceiver unRegisterReceiver");
            } else {
                LogUtil.e(TAG, "unRegisterReceiver: connectivityManager null");
            }
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "sReceiver:Receiver not registered " + e.getLocalizedMessage());
        }
    }

    /**
     * Toggles the auth link off and then on. It is called only from ethernetConnectChangeAction,
     * which runs only with a non-null callback.
     */
    private static void resetWifiAuthLink() {
        sFactorChangeProc.enableWifiAuthLink(false);
        sFactorChangeProc.enableWifiAuthLink(true);
        LogUtil.d(TAG, "reset wifi auth link");
    }

    /**
     * Full restart in a fixed order: monitor off, auth link off, auth link on, monitor on, so the
     * monitor comes back only after the link is up again.
     */
    private static void restartMonitorProc() {
        sFactorChangeProc.enableMonitor(false);
        sFactorChangeProc.enableWifiAuthLink(false);
        sFactorChangeProc.enableWifiAuthLink(true);
        sFactorChangeProc.enableMonitor(true);
        LogUtil.d(TAG, "restart monitor");
    }

    /**
     * Registers the TV switch observer once; a non-null sSwitchObserver makes repeat calls return,
     * and non-TV devices register nothing.
     */
    private static void registerDistributeSwitchObserver(Context context) {
        if (sSwitchObserver != null) {
            LogUtil.e(TAG, "mSwitchObserver is no null");
            return;
        }
        if ("TV".equals(DeviceInfoUtils.getDeviceType())) {
            try {
                sSwitchObserver = new ControlCenterSwitchObserver(new Handler());
                context.getContentResolver().registerContentObserver(
                        TV_DEVICE_SWITCH_URI, false, sSwitchObserver);
            } catch (SecurityException e) {
                LogUtil.e(TAG, "distributed switch Provider register observer SecurityException");
            }
            LogUtil.e(TAG, "registerDistributeSwitchObserver ok");
        }
    }

    /**
     * Reads the field once into a local, unregisters that observer and clears the field so a later
     * registration can proceed.
     */
    private static void unRegisterDistributeSwitchObserver(Context context) {
        ContentObserver switchObserver = sSwitchObserver;
        if (switchObserver != null) {
            context.getContentResolver().unregisterContentObserver(switchObserver);
            sSwitchObserver = null;
        }
    }

    /**
     * Clears the background flag before calling isAllMonitorSwitchOn, which would otherwise
     * refuse, then tells the callback the user is in the foreground.
     */
    private static void handleUserForegroundBroadcast() {
        isUserInBackGround = false;
        if (sFactorChangeProc != null) {
            if (isAllMonitorSwitchOn()) {
                sFactorChangeProc.enableMonitor(true);
            }
            sFactorChangeProc.handleUserBackgroundAction(false);
        }
        LogUtil.d(TAG, "User switch foreground");
    }

    /**
     * Sets the flag first so later isAllMonitorSwitchOn checks refuse, then stops the monitors no
     * matter what else is connected.
     */
    private static void handleUserBackGroundBroadcast() {
        isUserInBackGround = true;
        if (sFactorChangeProc != null) {
            sFactorChangeProc.enableMonitor(false);
            sFactorChangeProc.handleUserBackgroundAction(true);
        }
        LogUtil.d(TAG, "User switch background");
    }

    /**
     * Entry point, synchronized on the class. It stores the context and callback, applies the
     * nearby version to the report element when one exists, then registers or tears down. In both
     * cases the combined Wi-Fi flag is seeded from whether getBssid returns a non-empty string, so
     * isAllMonitorSwitchOn and isWifiNetworkConnected see the current association before any
     * broadcast arrives.
     */
    public static synchronized void setFactorChangePro(Context context, FactorChangeProc proc) {
        LogUtil.i(TAG, "setFactorChangePro: proc " + proc);

        applicationContext = context;
        sFactorChangeProc = proc;

        reportConstructErrorType = DeviceInfoUtils.getReportElements();
        if (reportConstructErrorType != null) {
            reportConstructErrorType.setReportConstructNearbyVersion(applicationContext);
        }

        if (proc != null) {
            registerReceiver(context);
            registerDistributeSwitchObserver(context);
            DeviceInfoUtils.setNetworkIntfGet(networkIntfInfoGet);
            isCtrlCenterSwitchOn = isDistributeSwitchOn();
        } else {
            unRegisterReceiver(context);
            unRegisterDistributeSwitchObserver(context);
            DeviceInfoUtils.setNetworkIntfGet(null);
            isCtrlCenterSwitchOn = false;
            isCtrlCenterSwitchSucGet = false;
        }

        isWifiOrSoftAPConnected = !("".equals(DeviceInfoUtils.getBssid(context)));
    }

    public static FactorChangeProc getFactorChangePro() {
        return sFactorChangeProc;
    }

    /**
     * Registered only on TV devices by registerDistributeSwitchObserver; its Handler is created on
     * the registering thread, so onChange runs on that thread's looper.
     */
    public static class ControlCenterSwitchObserver extends ContentObserver {

        public ControlCenterSwitchObserver(Handler handler) {
            super(handler);
        }

        /**
         * Ignores changes while no callback is registered. Otherwise it recomputes the switch and
         * reports it, then stops monitors when the switch is off, or starts them when it is on and
         * isAllMonitorSwitchOn allows.
         */
        @Override
        public void onChange(boolean selfChange) {
            if (sFactorChangeProc != null) {
                isCtrlCenterSwitchOn = isDistributeSwitchOn();
                sFactorChangeProc.handleDistributeSwitchChangeAction(isCtrlCenterSwitchOn);

                if (!isCtrlCenterSwitchOn) {
                    LogUtil.d(TAG, "Distribute Switch is off");
                    sFactorChangeProc.enableMonitor(false);
                } else {
                    if (isAllMonitorSwitchOn()) {
                        LogUtil.d(TAG, "Distribute Switch is on");
                        sFactorChangeProc.enableMonitor(true);
                    }
                }
            }
        }
    }

    /**
     * Registers sReceiver for seven actions, then a network callback for Wi-Fi transport; a null
     * ConnectivityManager or an IllegalArgumentException leaves only the broadcast receiver
     * active.
     */
    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter(WIFI_AP_STATE_CHANGED);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_USER_BACKGROUND);
        intentFilter.addAction(Intent.ACTION_USER_FOREGROUND);
        context.registerReceiver(sReceiver, intentFilter);
        LogUtil.d(TAG, "sReceiver registerReceiver");

        NetworkRequest wifiRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            LogUtil.e(TAG, "registerReceiver: connectivityManager null");
            return;
        }
        try {
            connectivityManager.registerNetworkCallback(wifiRequest, networkCallback);
            LogUtil.i(TAG, "registerReceiver, network callback register success");
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "registerReceiver, network callback register fail reason "
                    + e.getLocalizedMessage());
        }
    }

    /**
     * Implemented by the owner passed to setFactorChangePro. The broadcast, network-callback and
     * observer handlers call these methods to start or stop monitors, toggle the Wi-Fi auth link,
     * sync device info and report switch, user, Bluetooth and Wi-Fi changes.
     */
    public interface FactorChangeProc {
        void enableWifiMonitor(boolean enable);

        void enableMonitor(boolean enable);

        void enableWifiAuthLink(boolean enable);

        void handleDistributeSwitchChangeAction(boolean isPositive);

        void handleUserBackgroundAction(boolean isPositive);

        void handleBluetoothChangeAction(boolean isPositive, int state);

        void handleWifiStateChangeAction(boolean isPositive);

        void handleSyncDeviceInfo();

        void enableMlinkCoapMonitor();

        void setAllMlinkCoapDeviceOffline();
    }
}
