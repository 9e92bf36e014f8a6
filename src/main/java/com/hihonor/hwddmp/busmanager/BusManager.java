/*
 * Static entry point that ties local and remote device identity lookup, device verification, auth
 * connections and auth channels to the listener registered by startBus. startBus stores a
 * DeviceVerifyListener, and most methods forward to it, returning null, false, -1 or "" when none
 * is registered. The full startBus overload also starts the session, proxy and auth servers in
 * order, and stopBus cleans them up. Auth channel ids are routed by numeric range to
 * WifiAuthManager, CoapChannelManager or ProxyChannelManager. JSON auth-info strings, such as the
 * one getMyAuthInfo builds, are parsed by openAuthChannel and startDeviceVerify to choose a
 * transport.
 */
package com.hihonor.hwddmp.busmanager;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.hwddmp.authmanager.AuthConn;
import com.hihonor.hwddmp.authmanager.AuthConnListener;
import com.hihonor.hwddmp.authmanager.FileSessionManager;
import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.authmanager.WifiAuthManager;
import com.hihonor.hwddmp.authmanager.WifiSessionManager;
import com.hihonor.hwddmp.authmanager.message.AppInfo;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.connection.wifi.wlan.WlanManager;
import com.hihonor.hwddmp.deviceinfo.Address;
import com.hihonor.hwddmp.deviceinfo.DeviceIdInterface;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.deviceinfo.P2pInfo;
import com.hihonor.hwddmp.devicemonitor.PublishInfo;
import com.hihonor.hwddmp.servicebus.ChannelListenerManager;
import com.hihonor.hwddmp.servicebus.CoapChannelManager;
import com.hihonor.hwddmp.servicebus.IAuthChannelListener;
import com.hihonor.hwddmp.servicebus.StubMessage;
import com.hihonor.hwddmp.servicebus.proxychannel.DeviceAddress;
import com.hihonor.hwddmp.servicebus.proxychannel.ProxyChannelListener;
import com.hihonor.hwddmp.servicebus.proxychannel.ProxyChannelManager;
import com.hihonor.hwddmp.smartcomm.SmartCommunication;
import com.hihonor.hwddmp.trustengine.AuthInterface;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.io.PrintWriter;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class BusManager {
    /**
     * The three id kinds form the range 1..3 that the devIdType methods check; getUserDevId maps 1
     * to networkId, 2 to deviceId and 3 to udid.
     */
    public static final int DEVID_TYPE_NETID = 1;
    public static final int DEVID_TYPE_UDID = 3;
    public static final int DEVID_TYPE_UUID = 2;
    /**
     * Held only around verifyDevice(String, int), so concurrent IP verifications run one at a
     * time; the other verify paths do not take it.
     */
    private static final ReentrantLock AUTHLOCK = new ReentrantLock();
    private static final String TAG = "BusManager";
    /**
     * Single slot filled by addAuthDeviceStateListener and read by isDeviceBeingCertified.
     */
    private static DeviceAuthingListener deviceAuthingListener = null;
    /**
     * Assigned only in initBus and not cleared by anything in this class, stopBus included; every
     * forwarding method reads it into a local before its null check.
     */
    private static DeviceVerifyListener sListener = null;
    /**
     * Notified only by the startBus overload that takes a DeviceInfo, and only after all three
     * server ports were obtained.
     */
    private static PortListener sPortListener = null;

    /**
     * Host-side callbacks; BusManager forwards queries, connection requests and verification
     * events to the single registered instance.
     */
    public interface DeviceVerifyListener {
        void closeIAuthConnection(IAuthConnection connection);

        int getAuthState(DeviceAddress addr, int onlinePost);

        IAuthConnection getBrIAuthConnectionByP2pMac(String p2pMac, boolean isNeedCreate);

        Address getDeviceAddressInfo(String deviceId, int addrType);

        boolean getDeviceCapability(String deviceId, int capabilityType);

        Optional<DeviceInfo> getDeviceInfo(String deviceId);

        P2pInfo getDeviceP2pInfo(String deviceId);

        IAuthConnection getIAuthConn(PublishInfo info, boolean isNeedCreate);

        IAuthConnection getLatestIAuthConnection(DeviceAddress deviceAddress);

        Address getLocalAddressInfo(int addrType);

        boolean getLocalCapability(int capabilityType);

        DeviceInfo getLocalDeviceInfo();

        P2pInfo getLocalP2pInfo();

        List<String> getOnlineDevices();

        DeviceInfo getRemoteDeviceInfo(String deviceId);

        boolean isDeviceNeedVerify(ConnectionInfo connectionInfo);

        void onAppDeviceVerified(String pkgName, DeviceInfo deviceInfo, byte[] commonEncyptKey, IAuthConnection iAuthConnection);

        void onAppDeviceVerifyFailed(String pkgName, String feature);

        void onBusDisconnected(String deviceId, long channelId);

        void onDeviceVerified(DeviceInfo deviceInfo);

        void openIAuthConnection(ConnectionInfo connectionInfo, AuthConnListener authConnListener);

        void setLocalP2pInfo(P2pInfo p2pInfo);

        void startDeviceVerify(PublishInfo publishInfo);

        void startDeviceVerify(String pkgName);

        void syncP2pInfo();
    }

    /**
     * Lets a component learn when startBus has opened its server ports.
     */
    public interface PortListener {
        void notifyPortReady();
    }

    /**
     * Queried by isDeviceBeingCertified to ask whether authentication of a peer is still running.
     */
    public interface DeviceAuthingListener {
        boolean isDeviceAuthInProgress(DeviceInfo deviceInfo);
    }

    /**
     * Delegates straight to ChannelListenerManager; the log entry is written at error level.
     */
    public static void closeSTChannelForSave() {
        LogUtil.e(TAG, "closeSTChannelForSave");
        ChannelListenerManager.getInstance().closeSTChannelForSave();
    }

    /**
     * Looks only at the remote device table, with no local-device fallback, so the local device's
     * own id gives null here; getLocalIp covers that case.
     */
    public static String getIpByDeviceId(String deviceId) {
        DeviceInfo deviceInfo = getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return null;
        }
        return deviceInfo.getDeviceIp();
    }

    /**
     * Uses the DeviceIdInterface lookup with id type 5 rather than the 1..3 range the other typed
     * lookups accept; returns null for an empty id or an unknown device.
     */
    public static String getDeviceUdid(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.e(TAG, "getDeviceUdid: invalid param");
            return null;
        }
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(deviceId, 5);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "getDeviceUdid: get device info failed");
            return null;
        }
        return deviceInfo.getDeviceUdid();
    }

    /**
     * Reads the registered listener's local DeviceInfo directly, so startBus must have registered
     * a listener first.
     */
    public static int getMqttConnectionState() {
        return sListener.getLocalDeviceInfo().getMqttConnectionStat();
    }

    public static String getLocalIp() {
        DeviceInfo deviceInfo = getLocalDeviceInfo();
        if (deviceInfo == null) {
            return null;
        }
        return deviceInfo.getDeviceIp();
    }

    /**
     * Returns "" both for a type outside 1..3 and when no local info is available; for example,
     * type 1 returns the local networkId.
     */
    public static String getLocalDeviceId(int devIdType) {
        if (devIdType < 1 || devIdType > 3) {
            LogUtil.e(TAG, "getLocalDeviceId: invalid param");
            return "";
        }
        DeviceInfo deviceInfo = getLocalDeviceInfo();
        if (deviceInfo == null) {
            return "";
        }
        return getUserDevId(deviceInfo, devIdType);
    }

    /**
     * Remote lookup by an id of any kind; an empty id gives null before DeviceIdInterface is
     * reached.
     */
    public static DeviceInfo getDeviceInfo(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.e(TAG, "getDeviceInfo: invalid param");
            return null;
        }
        return DeviceIdInterface.getDeviceInfo(deviceId);
    }

    /**
     * Tries the remote table for the given id kind first, then accepts the local device only when
     * the same kind of id matches. Example: if the local networkId is "N1", ("N1", 1) returns the
     * local info, while ("N1", 3) returns null unless the local udid is also "N1".
     */
    public static DeviceInfo getDeviceInfo(String deviceId, int devIdType) {
        if (TextUtils.isEmpty(deviceId) || devIdType < 1 || devIdType > 3) {
            LogUtil.e(TAG, "getDeviceInfo: invalid param, devIdType=" + devIdType);
            return null;
        }
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(deviceId, devIdType);
        if (deviceInfo != null) {
            return deviceInfo;
        }
        DeviceInfo localDeviceInfo = getLocalDeviceInfo();
        if (localDeviceInfo == null || !isLocalDevice(localDeviceInfo, deviceId, devIdType)) {
            LogUtil.e(TAG, "getDeviceInfo: no devInfo, devIdType=" + devIdType);
            return null;
        }
        return localDeviceInfo;
    }

    /**
     * Converts an id of any kind into the requested kind. The local fallback uses the loose
     * isLocalDevice, so ("localhost", 3) returns the local udid, as does the local IP address.
     */
    public static String getUserDevId(String deviceId, int devIdType) {
        if (TextUtils.isEmpty(deviceId) || devIdType < 1 || devIdType > 3) {
            LogUtil.e(TAG, "getUserDevId: invalid param");
            return "";
        }
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            DeviceInfo localDeviceInfo = getLocalDeviceInfo();
            if (localDeviceInfo == null || !isLocalDevice(localDeviceInfo, deviceId)) {
                LogUtil.e(TAG, "getUserDevId: no devInfo");
                return "";
            }
            deviceInfo = localDeviceInfo;
        }
        return getUserDevId(deviceInfo, devIdType);
    }

    /**
     * Callers filter devIdType to 1..3 first, so the final "" is reached only when this is called
     * with an unfiltered type.
     */
    private static String getUserDevId(DeviceInfo deviceInfo, int devIdType) {
        if (devIdType == 1) {
            return deviceInfo.getNetworkId();
        }
        if (devIdType == 2) {
            return deviceInfo.getDeviceId();
        }
        if (devIdType == 3) {
            return deviceInfo.getDeviceUdid();
        }
        LogUtil.e(TAG, "getUserDevId: invalid param devIdType=" + devIdType);
        return "";
    }

    public static DeviceInfo getLocalDeviceInfo() {
        DeviceVerifyListener deviceVerifyListener = sListener;
        if (deviceVerifyListener == null) {
            LogUtil.e(TAG, "sListener is null");
            return null;
        }
        return deviceVerifyListener.getLocalDeviceInfo();
    }

    /**
     * Loose match: the id counts as local if it equals any of networkId, deviceId, udid, the IP
     * address, or the literal "localhost".
     */
    public static boolean isLocalDevice(DeviceInfo deviceInfo, String deviceId) {
        if (deviceInfo == null || TextUtils.isEmpty(deviceId)) {
            LogUtil.e(TAG, "isLocalDevice: invalid param");
            return false;
        }
        String networkId = deviceInfo.getNetworkId();
        String localDeviceId = deviceInfo.getDeviceId();
        String deviceUdid = deviceInfo.getDeviceUdid();
        String deviceIp = deviceInfo.getDeviceIp();
        // equals is called on deviceId, so null fields in deviceInfo simply fail to match instead
        // of throwing.
        if (deviceId.equals(networkId) || deviceId.equals(localDeviceId) || deviceId.equals(deviceUdid) || deviceId.equals(deviceIp) || deviceId.equals("localhost")) {
            return true;
        }
        return false;
    }

    /**
     * Strict match: only the field for the given id kind is compared, and a type outside 1..3
     * gives false.
     */
    public static boolean isLocalDevice(DeviceInfo deviceInfo, String deviceId, int devIdType) {
        if (deviceInfo == null || TextUtils.isEmpty(deviceId)) {
            LogUtil.e(TAG, "isLocalDevice: invalid param");
            return false;
        } else if (devIdType == 1) {
            return deviceId.equals(deviceInfo.getNetworkId());
        } else {
            if (devIdType == 2) {
                return deviceId.equals(deviceInfo.getDeviceId());
            }
            if (devIdType == 3) {
                return deviceId.equals(deviceInfo.getDeviceUdid());
            }
            LogUtil.e(TAG, "isLocalDevice: invalid param, devIdType=" + devIdType);
            return false;
        }
    }

    /**
     * Requires a non-empty IP and a positive port; the lock is released in finally, so an
     * exception from WifiAuthManager cannot leave later callers blocked.
     */
    public static boolean verifyDevice(String deviceIp, int devicePort) {
        boolean result;
        if (TextUtils.isEmpty(deviceIp) || devicePort <= 0) {
            LogUtil.e(TAG, "verifyDevice: invalid param");
            return false;
        }
        LogUtil.i(TAG, "verifyDevice");
        AUTHLOCK.lock();
        try {
            result = WifiAuthManager.getInstance().verifyDeviceIp(deviceIp, devicePort);
        } finally {
            AUTHLOCK.unlock();
        }
        LogUtil.i(TAG, "verifyDevice: result=" + result);
        return result;
    }

    /**
     * Verifies by IP, port and deviceId taken from the DeviceInfo, without taking AUTHLOCK and
     * without checking those fields here.
     */
    public static boolean verifyDevice(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.e(TAG, "verifyDevice invalid param");
            return false;
        }
        return WifiAuthManager.getInstance().verifyDeviceId(deviceInfo.getDeviceIp(), deviceInfo.getDevicePort(), deviceInfo.getDeviceId());
    }

    /**
     * Passes its arguments through unchecked; any validation is left to WifiAuthManager.
     */
    public static boolean verifyAppDevice(String featureName, String deviceIp, int devicePort) {
        LogUtil.i(TAG, "BusManager verifyAppDevice featureName=" + featureName);
        return WifiAuthManager.getInstance().verifyAppDeviceIp(featureName, deviceIp, devicePort);
    }

    /**
     * Only an empty IP is rejected here; isOfflineInit is forwarded unchanged.
     */
    public static boolean flushDevice(String deviceIp, boolean isOfflineInit) {
        if (TextUtils.isEmpty(deviceIp)) {
            LogUtil.e(TAG, "flushDevice deviceId is null");
            return false;
        }
        return WifiAuthManager.getInstance().flushDevice(deviceIp, isOfflineInit);
    }

    /**
     * Silently ignores an empty IP or a non-positive port after logging, since there is no return
     * value to report it.
     */
    public static void setDeviceOffline(String deviceIp, int devicePort) {
        if (TextUtils.isEmpty(deviceIp) || devicePort <= 0) {
            LogUtil.e(TAG, "setDeviceOffline invalid param");
            return;
        }
        LogUtil.i(TAG, "setDeviceOffline");
        WifiAuthManager.getInstance().setDeviceOffline(deviceIp, devicePort);
    }

    /**
     * Light start: registers the listener and trust engine only, opens no server ports, and
     * returns 0 or -1.
     */
    public static int startBus(Context context, DeviceVerifyListener listener) {
        LogUtil.i(TAG, "BusManager startBus");
        if (initBus(context, listener) != 0) {
            LogUtil.e(TAG, "init bus failed");
            return -1;
        }
        LogUtil.i(TAG, "BusManager startBus ok");
        return 0;
    }

    /**
     * Full start. The session server is started first because its port is passed to the auth
     * server init. Each port is stored on localDeviceInfo once obtained. Any step returning a
     * non-positive port triggers stopBus, which cleans all three managers, including ones never
     * started. On success the auth server port is returned, so callers must treat a positive value
     * as success, not 0.
     */
    public static int startBus(Context context, DeviceInfo localDeviceInfo, DeviceVerifyListener listener) {
        LogUtil.i(TAG, "BusManager startBus");
        if (initBus(context, listener) != 0) {
            LogUtil.e(TAG, "init bus failed");
            return -1;
        } else if (localDeviceInfo == null) {
            LogUtil.e(TAG, "localDeviceInfo is invalid");
            return -1;
        } else {
            // The session port is needed before WifiAuthManager.init below, which receives it as
            // its second argument.
            int sessionServerPort = WifiSessionManager.getInstance().init(localDeviceInfo.getDeviceIp(), 1);
            if (sessionServerPort <= 0) {
                LogUtil.e(TAG, "initWifiBus failed sessionPort=" + sessionServerPort);
                stopBus();
                return -1;
            }
            localDeviceInfo.setSessionPort(sessionServerPort);
            int proxyServerPort = WlanManager.getInstance().startListening(localDeviceInfo.getDeviceIp());
            if (proxyServerPort <= 0) {
                LogUtil.e(TAG, "initProxyBus failed proxyPort=" + proxyServerPort);
                stopBus();
                return -1;
            }
            localDeviceInfo.setProxyPort(proxyServerPort);
            int authServerPort = WifiAuthManager.getInstance().init(localDeviceInfo, sessionServerPort);
            if (authServerPort <= 0) {
                LogUtil.e(TAG, "initWifiAuth failed authPort=" + authServerPort);
                stopBus();
                return -1;
            }
            // Reached only when session, proxy and auth ports are all positive.
            if (sPortListener != null) {
                LogUtil.i(TAG, "notify coapmanager port is ready");
                sPortListener.notifyPortReady();
            }
            // Only part of the IP is printed, through DeviceInfoUtils.
            LogUtil.i(TAG, "local device info: " + DeviceInfoUtils.toBehindHalfStrForPrint(localDeviceInfo.getDeviceIp()));
            LogUtil.i(TAG, "BusManager startBus ok");
            return authServerPort;
        }
    }

    /**
     * Tears down the three server-side managers only; sListener, the trust engine and the
     * registered listeners stay as they were.
     */
    public static void stopBus() {
        LogUtil.i(TAG, "BusManager stopBus");
        WifiAuthManager.getInstance().clean();
        WifiSessionManager.getInstance().clean();
        WlanManager.getInstance().stopListening();
    }

    public static boolean disconnectAppDevice(String pkgName, String deviceIp, int devicePort) {
        LogUtil.i(TAG, "BusManager disconnectAppDevice");
        return WifiAuthManager.getInstance().disconnectAppDevice(pkgName, deviceIp, devicePort);
    }

    /**
     * An authId below 2^32 is resolved by WifiAuthManager and any larger id by
     * ProxyChannelManager. A null peer auth info is taken as this side being the server, and 0 is
     * returned. Otherwise verification is started from the peer's JSON through startDeviceVerify,
     * whose result becomes the return value.
     */
    public static int setAuthResult(String pkgName, long authId, byte[] commEncKey) {
        LogUtil.i(TAG, "setAuthResult: pkgName=" + pkgName + " channelId=" + authId);
        AppInfo appInfo = authId < 4294967296L ? WifiAuthManager.getInstance().prepareAuthDevice(authId) : ProxyChannelManager.getInstance().prepareAuthDevice(authId);
        if (appInfo == null) {
            LogUtil.e(TAG, "setAuthResult: prepareAuthDevice failed");
            return -1;
        }
        String authInfo = appInfo.getPeerAuthInfo();
        if (authInfo == null) {
            LogUtil.i(TAG, "setAuthResult: no authInfo, this is server");
            return 0;
        }
        return startDeviceVerify(authInfo);
    }

    private static int initBus(Context context, DeviceVerifyListener listener) {
        // The returned instance is discarded, so this call matters only for creating the singleton
        // before any parameter check.
        SmartCommunication.getInstance();
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return -1;
        } else if (listener == null) {
            LogUtil.e(TAG, "listener is invalid");
            return -1;
        } else {
            // The listener is stored before the trust engine is initialised, so it stays
            // registered even when initTrustEngine fails and -1 is returned.
            sListener = listener;
            if (AuthInterface.initTrustEngine(context)) {
                return 0;
            }
            LogUtil.e(TAG, "initTrustEngine failed");
            return -1;
        }
    }

    /**
     * Every early failure calls onOpenFailed when a listener exists and returns -1. The branch the
     * code logs as wifi answers synchronously through onAuthConnOpened. The other branches hand
     * the request to sListener.openIAuthConnection, so a return of 0 there only means the request
     * was passed on.
     */
    public static int openAuthConn(ConnectionInfo connectionInfo, AuthConnListener authConnListener) {
        if (connectionInfo == null || authConnListener == null) {
            LogUtil.e(TAG, "openAuthConn: invalid param");
            if (authConnListener != null) {
                authConnListener.onOpenFailed();
            }
            return -1;
        }
        int authConnType = connectionInfo.getAuthConnType();
        // The type values are the ones the log lines name: wifi here, then br, ble, p2p and coap.
        if (authConnType == 33554432) {
            LogUtil.i(TAG, "openAuthConn: open wifi auth conn");
            DeviceInfo deviceInfo = connectionInfo.getDeviceInfo();
            if (deviceInfo == null) {
                LogUtil.e(TAG, "openAuthConn: invalid devInfo");
                authConnListener.onOpenFailed();
                return -1;
            }
            String deviceId = deviceInfo.getDeviceId();
            String deviceIp = deviceInfo.getDeviceIp();
            int devicePort = deviceInfo.getDevicePort();
            // Only an already online wifi auth connection is reused; nothing is created here, and
            // a missing one counts as failure.
            AuthConn authConn = WifiAuthManager.getInstance().getOnlineAuthConn(deviceId, deviceIp, devicePort);
            if (authConn != null) {
                authConnListener.onAuthConnOpened(authConn);
            } else {
                authConnListener.onOpenFailed();
                return -1;
            }
        } else if (authConnType == 16777216) {
            LogUtil.i(TAG, "openAuthConn: open br auth conn");
            DeviceInfo deviceInfo = connectionInfo.getDeviceInfo();
            if (sListener == null || deviceInfo == null) {
                LogUtil.e(TAG, "openAuthConn: sListener or device info is null");
                authConnListener.onOpenFailed();
                return -1;
            }
            // The connection type is overwritten with the auth type, and the peer is addressed by
            // the device's BR MAC before handing off.
            connectionInfo.setType(16777216);
            connectionInfo.setPeerMac(deviceInfo.getBrMac());
            sListener.openIAuthConnection(connectionInfo, authConnListener);
        } else if (authConnType == 67108864) {
            LogUtil.i(TAG, "openAuthConn: open ble auth conn");
            DeviceInfo deviceInfo = connectionInfo.getDeviceInfo();
            if (sListener == null || deviceInfo == null) {
                LogUtil.e(TAG, "openAuthConn: sListener or device info is null");
                authConnListener.onOpenFailed();
                return -1;
            }
            connectionInfo.setType(67108864);
            // The ble peer is identified by the short form of its udid, computed by
            // CommonUtils.getShortDeviceId.
            connectionInfo.setPeerDeviceID(CommonUtils.getShortDeviceId(deviceInfo.getDeviceUdid()));
            sListener.openIAuthConnection(connectionInfo, authConnListener);
        } else if (authConnType == 50331648) {
            LogUtil.i(TAG, "openAuthConn: open p2p auth conn");
            // connectionInfo is passed through unchanged, without the listener and device-info
            // checks of the other branches.
            sListener.openIAuthConnection(connectionInfo, authConnListener);
        } else if (authConnType == 117440512) {
            LogUtil.i(TAG, "openAuthConn: open coap auth conn");
            DeviceInfo deviceInfo = connectionInfo.getDeviceInfo();
            if (sListener == null || deviceInfo == null) {
                LogUtil.e(TAG, "openAuthConn: sListener or device info is null");
                authConnListener.onOpenFailed();
                return -1;
            }
            connectionInfo.setType(117440512);
            connectionInfo.setPeerDeviceID(CommonUtils.getShortDeviceId(deviceInfo.getDeviceUdid()));
            // The coap branch uses the same short udid as ble and also copies the device port.
            connectionInfo.setPeerPort(deviceInfo.getDevicePort());
            sListener.openIAuthConnection(connectionInfo, authConnListener);
        } else {
            LogUtil.e(TAG, "openAuthConn: invalid authConnType=" + authConnType);
            authConnListener.onOpenFailed();
            return -1;
        }
        return 0;
    }

    /**
     * Forwards the close to sListener whatever the connection's transport; a null connection or
     * missing listener is only logged.
     */
    public static void closeAuthConn(IAuthConnection iAuthConnection) {
        if (iAuthConnection == null) {
            LogUtil.i(TAG, "closeAuthConn: invalid param");
            return;
        }
        iAuthConnection.getCipherType();
        LogUtil.i(TAG, "closeAuthConn: close br or ble auth conn");
        DeviceVerifyListener deviceVerifyListener = sListener;
        if (deviceVerifyListener == null) {
            LogUtil.e(TAG, "closeAuthConn: sListener is null");
            return;
        }
        deviceVerifyListener.closeIAuthConnection(iAuthConnection);
    }

    /**
     * Only WifiAuthManager state is written to the PrintWriter.
     */
    public static void dump(PrintWriter pw) {
        WifiAuthManager.getInstance().dump(pw);
    }

    public static void closeIAuthConn(IAuthConnection iAuthConnection) {
        if (iAuthConnection == null) {
            LogUtil.e(TAG, "closeIAuthConn: invalid param");
        } else {
            LogUtil.e(TAG, "closeIAuthConn: failed");
        }
    }

    public static long openIAuthConn(String peerDeviceId) {
        if (TextUtils.isEmpty(peerDeviceId)) {
            LogUtil.e(TAG, "openIAuthConn: invalid param");
            return -1;
        }
        LogUtil.e(TAG, "openIAuthConn: null");
        return -1;
    }

    /**
     * Returns null for a null address or when no listener is registered; otherwise the listener
     * decides which connection counts as latest.
     */
    public static IAuthConnection getLatestIAuthConnection(DeviceAddress peerDevAddress) {
        if (peerDevAddress == null) {
            LogUtil.e(TAG, "getLatestIAuthConnection: invalid para");
            return null;
        }
        DeviceVerifyListener deviceVerifyListener = sListener;
        if (deviceVerifyListener == null) {
            LogUtil.e(TAG, "getLatestIAuthConnection: sListener is null");
            return null;
        }
        return deviceVerifyListener.getLatestIAuthConnection(peerDevAddress);
    }

    /**
     * Builds an address-less PublishInfo (null IP, port 0) of type 2 carrying only the device id
     * hash; startDeviceVerify uses the same type for what it logs as BLE.
     */
    public static IAuthConnection getBleIAuthConn(String deviceHashId, boolean isNeedCreate) {
        if (TextUtils.isEmpty(deviceHashId)) {
            LogUtil.e(TAG, "getBleIAuthConnection: invalid para");
            return null;
        } else if (sListener == null) {
            LogUtil.e(TAG, "getBrIAuthConnection: sListener is null");
            return null;
        } else {
            PublishInfo info = new PublishInfo(null, 0);
            info.setType(2);
            info.setDeviceIdHash(deviceHashId);
            return sListener.getIAuthConn(info, isNeedCreate);
        }
    }

    /**
     * Same as getBleIAuthConn but with type 3 and the BR MAC, matching what startDeviceVerify logs
     * as BR.
     */
    public static IAuthConnection getBrIAuthConn(String brMac, boolean isNeedCreate) {
        if (TextUtils.isEmpty(brMac)) {
            LogUtil.e(TAG, "getBrIAuthConnection: invalid para");
            return null;
        } else if (sListener == null) {
            LogUtil.e(TAG, "getBrIAuthConnection: sListener is null");
            return null;
        } else {
            PublishInfo info = new PublishInfo(null, 0);
            info.setType(3);
            info.setBrMac(brMac);
            return sListener.getIAuthConn(info, isNeedCreate);
        }
    }

    /**
     * The caller's isConnLost value is passed as the listener's isNeedCreate argument.
     */
    public static IAuthConnection getBrIAuthConnByP2pMac(String p2pMac, boolean isConnLost) {
        if (TextUtils.isEmpty(p2pMac)) {
            LogUtil.e(TAG, "getBrIAuthConnByP2pMac: invalid para");
            return null;
        }
        DeviceVerifyListener deviceVerifyListener = sListener;
        if (deviceVerifyListener == null) {
            LogUtil.e(TAG, "getBrIAuthConnByP2pMac: sListener is null");
            return null;
        }
        return deviceVerifyListener.getBrIAuthConnectionByP2pMac(p2pMac, isConnLost);
    }

    /**
     * Routes by channel id range: below 2^32 to WifiAuthManager, 3*2^32 through 4*2^32-1 to
     * CoapChannelManager, everything else to ProxyChannelManager. Example: 5 goes to wifi,
     * 13000000000 to coap, 20000000000 to proxy.
     */
    public static int sendAuthMsg(long channelId, byte[] authMsg) {
        if (channelId < 4294967296L) {
            return WifiAuthManager.getInstance().sendAuthMsg(channelId, authMsg);
        }
        if (channelId >= 12884901888L && channelId <= 17179869183L) {
            return CoapChannelManager.getInstance().sendData(channelId, authMsg);
        }
        ProxyChannelManager instance = ProxyChannelManager.getInstance();
        // The proxy path wraps the whole array (offset 0, full length), so authMsg must be
        // non-null here.
        StubMessage authMessage = new StubMessage();
        authMessage.setBuf(authMsg);
        authMessage.setOffset(0);
        authMessage.setLength(authMsg.length);
        return instance.sendMessage(channelId, authMessage, 1);
    }

    /**
     * Same id ranges as sendAuthMsg, so an id is closed by the manager that issued it.
     */
    public static int closeAuthChannel(long authId) {
        if (authId < 4294967296L) {
            return WifiAuthManager.getInstance().closeAuthMsgConn(authId);
        }
        if (authId >= 12884901888L && authId <= 17179869183L) {
            return CoapChannelManager.getInstance().closeChannel(authId);
        }
        return ProxyChannelManager.getInstance().closeChannel(authId);
    }

    /**
     * Tries the keys of the peer's auth JSON in a fixed order, and the first usable one wins:
     * BLE_MAC with DEVICE_ID, BR_MAC, WIFI_IP with a positive WIFI_PORT, COAP_DEVICE_ID,
     * SOFTAP_SSID, MQTT_DEV_ID, then DEVICE_ID treated as a device id. Example:
     * {"BR_MAC":"m","WIFI_IP":"i","WIFI_PORT":5} opens a proxy BR channel, never wifi. Malformed
     * JSON returns -1.
     */
    public static long openAuthChannel(AppInfo appInfo, IAuthChannelListener authChannelListener) {
        if (appInfo == null) {
            return -1;
        }
        String peerAuthInfo = appInfo.getPeerAuthInfo();
        try {
            JSONObject authJson = new JSONObject(peerAuthInfo);
            String bleMac = authJson.optString("BLE_MAC", "");
            String deviceIdHash = authJson.optString("DEVICE_ID", "");
            boolean isPerformanceMode = authJson.optBoolean("IS_PERFORMANCE_MODE", false);
            if (!TextUtils.isEmpty(bleMac) && !TextUtils.isEmpty(deviceIdHash)) {
                // The BLE address may be replaced by a BR address when the peer already has a
                // matching active link (see getDeviceAddressFromBleInfo).
                DeviceAddress deviceAddress = getDeviceAddressFromBleInfo(bleMac, deviceIdHash, isPerformanceMode);
                ProxyChannelManager instance = ProxyChannelManager.getInstance();
                ProxyChannelListener proxyChannelListener = new ProxyChannelListener(authChannelListener);
                return instance.openAuthChannel(appInfo, deviceAddress, proxyChannelListener);
            }
            String brMac = authJson.optString("BR_MAC", "");
            if (!TextUtils.isEmpty(brMac)) {
                DeviceAddress brAddress = DeviceAddress.createBrAddress(brMac, "");
                ProxyChannelManager instance = ProxyChannelManager.getInstance();
                ProxyChannelListener proxyChannelListener = new ProxyChannelListener(authChannelListener);
                return instance.openAuthChannel(appInfo, brAddress, proxyChannelListener);
            }
            String ip = authJson.optString("WIFI_IP", "");
            int port = authJson.optInt("WIFI_PORT", 0);
            if (!TextUtils.isEmpty(ip) && port > 0) {
                return WifiAuthManager.getInstance().openAuthMsgConn(appInfo, ip, port);
            }
            String coapDeviceId = authJson.optString("COAP_DEVICE_ID", "");
            if (!TextUtils.isEmpty(coapDeviceId)) {
                return CoapChannelManager.getInstance().openAuthChannel(appInfo.getMyBusName(), coapDeviceId);
            }
            String softApSsid = authJson.optString("SOFTAP_SSID", "");
            if (!TextUtils.isEmpty(softApSsid)) {
                // deviceIdHash comes from the optional DEVICE_ID key and can be "" here.
                DeviceAddress softApAddress = DeviceAddress.createSoftApAddress(softApSsid, deviceIdHash);
                ProxyChannelManager instance = ProxyChannelManager.getInstance();
                ProxyChannelListener proxyChannelListener = new ProxyChannelListener(authChannelListener);
                return instance.openAuthChannel(appInfo, softApAddress, proxyChannelListener);
            }
            String mqttDeviceId = authJson.optString("MQTT_DEV_ID", "");
            if (!TextUtils.isEmpty(mqttDeviceId)) {
                DeviceAddress mqttAddress = DeviceAddress.createmqttAddress(mqttDeviceId);
                ProxyChannelManager instance = ProxyChannelManager.getInstance();
                ProxyChannelListener proxyChannelListener = new ProxyChannelListener(authChannelListener);
                return instance.openAuthChannel(appInfo, mqttAddress, proxyChannelListener);
            }
            // Fallback for JSON such as getMyAuthInfo's, whose DEVICE_ID holds a networkId rather
            // than a hash; this overload looks it up in the remote table.
            return openAuthChannel(deviceIdHash, appInfo, authChannelListener);
        } catch (JSONException e) {
            LogUtil.e(TAG, "openAuthChannel:" + e.getMessage());
            return -1;
        }
    }

    /**
     * Resolves the hash to one online device id and checks its active links. If they include
     * 16777216, the value openAuthConn logs as br, and address type 1 gives a non-empty MAC, a BR
     * address is used. Otherwise a BLE address is built from the advertised MAC and hash. An
     * unresolved hash leaves deviceId "", and the lookup runs with that.
     */
    private static DeviceAddress getDeviceAddressFromBleInfo(String bleMac, String deviceIdHash, boolean isPerformanceMode) {
        String deviceId = getDeviceIdByHash(deviceIdHash);
        List<Integer> linkTypeList = ConnectionManager.getInstance().getActiveConnection(deviceId);
        if (linkTypeList != null && linkTypeList.contains(16777216)) {
            Address addressInfo = getDeviceAddressInfo(deviceId, 1);
            if (addressInfo != null) {
                String mac = addressInfo.getMac();
                if (!TextUtils.isEmpty(mac)) {
                    return DeviceAddress.createBrAddress(mac, "");
                }
            }
        }
        DeviceAddress deviceAddress = DeviceAddress.createBleAddress(bleMac, deviceIdHash);
        if (deviceAddress != null) {
            // The performance flag is set only on the BLE address, not on the BR address returned
            // above.
            deviceAddress.setPerformanceMode(isPerformanceMode);
        }
        return deviceAddress;
    }

    /**
     * Compares the hash case-insensitively with the short id of each online device and returns ""
     * when there are no matches or more than one, so an ambiguous hash never resolves. Example:
     * two online devices whose short ids both equal the hash give "".
     */
    private static String getDeviceIdByHash(String deviceIdHash) {
        if (TextUtils.isEmpty(deviceIdHash)) {
            LogUtil.e(TAG, "getDevcieIdByHash: deviceIdHash = null!");
            return "";
        }
        List<String> deviceList = getOnlineDevices();
        if (deviceList == null) {
            LogUtil.e(TAG, "getDevcieIdByHash: deviceList = null!");
            return "";
        }
        String deviceId = "";
        int matchNum = 0;
        for (String onlineDeviceId : deviceList) {
            if (deviceIdHash.equalsIgnoreCase(CommonUtils.getShortDeviceId(onlineDeviceId))) {
                if (matchNum == 0) {
                    matchNum++;
                    deviceId = onlineDeviceId;
                } else {
                    LogUtil.e(TAG, "getDevcieByHash: more than one matched device id!");
                    return "";
                }
            }
        }
        return deviceId;
    }

    /**
     * Prefers wifi when the device has an IP and a positive port, falls back to a BR proxy channel
     * addressed by BR MAC and short udid, and returns -1 when neither is present.
     */
    private static long openAuthChannel(String deviceId, AppInfo appInfo, IAuthChannelListener authChannelListener) {
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.e(TAG, "openAuthChannel: no auth info");
            return -1;
        }
        DeviceInfo deviceInfo = getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "openAuthChannel: no device info");
            return -1;
        }
        if (!TextUtils.isEmpty(deviceInfo.getDeviceIp()) && deviceInfo.getDevicePort() > 0) {
            return WifiAuthManager.getInstance().openAuthMsgConn(appInfo, deviceInfo.getDeviceIp(), deviceInfo.getDevicePort());
        }
        if (TextUtils.isEmpty(deviceInfo.getBrMac())) {
            LogUtil.e(TAG, "openAuthChannel: device not available");
            return -1;
        }
        ProxyChannelManager instance = ProxyChannelManager.getInstance();
        String shortDeviceId = CommonUtils.getShortDeviceId(deviceInfo.getDeviceUdid());
        DeviceAddress deviceAddress = DeviceAddress.createBrAddress(deviceInfo.getBrMac(), shortDeviceId);
        return instance.openAuthChannel(appInfo, deviceAddress, new ProxyChannelListener(authChannelListener));
    }

    /**
     * Replaces any earlier listener; a null listener is ignored and leaves the current one in
     * place.
     */
    public static void addAuthDeviceStateListener(DeviceAuthingListener stateListener) {
        if (stateListener == null) {
            LogUtil.e(TAG, "addAuthDeviceStateListener: invalid param");
        } else {
            deviceAuthingListener = stateListener;
        }
    }

    public static void removeAuthDeviceStateListener() {
        deviceAuthingListener = null;
    }

    /**
     * Single slot like addAuthDeviceStateListener; a null listener leaves the current one
     * untouched.
     */
    public static void addPortListener(PortListener listener) {
        if (listener == null) {
            LogUtil.e(TAG, "listener is null");
        } else {
            sPortListener = listener;
        }
    }

    public static void removePortListener() {
        sPortListener = null;
    }

    /**
     * Requires addAuthDeviceStateListener to have been called; the call goes straight to the
     * stored listener.
     */
    public static boolean isDeviceBeingCertified(DeviceInfo peerDeviceInfo) {
        return deviceAuthingListener.isDeviceAuthInProgress(peerDeviceInfo);
    }

    /**
     * Builds the JSON a peer parses in openAuthChannel or startDeviceVerify. IP and port are
     * filled only with local capability 4 or 5, and the BR MAC only with capability 1. Otherwise
     * "" and 0 are written, which the peer's checks skip. DEVICE_ID carries the networkId, so
     * without these addresses the peer reaches its final DEVICE_ID lookup.
     */
    public static String getMyAuthInfo() {
        int proxyPort;
        String proxyIp;
        DeviceInfo deviceInfo = getLocalDeviceInfo();
        if (deviceInfo == null) {
            LogUtil.e(TAG, "getMyAuthInfo: getLocalDeviceInfo failed");
            return "";
        }
        if (getLocalCapability(4) || getLocalCapability(5)) {
            proxyIp = deviceInfo.getDeviceIp();
            proxyPort = deviceInfo.getDevicePort();
        } else {
            proxyPort = 0;
            proxyIp = "";
        }
        String brMac = "";
        if (getLocalCapability(1)) {
            brMac = deviceInfo.getBrMac();
        }
        JSONObject authInfo = new JSONObject();
        try {
            authInfo.put("DEVICE_ID", deviceInfo.getNetworkId());
            authInfo.put("WIFI_IP", proxyIp);
            authInfo.put("WIFI_PORT", proxyPort);
            authInfo.put("BR_MAC", brMac);
            return authInfo.toString();
        } catch (JSONException e) {
            LogUtil.e(TAG, "getMyAuthInfo:" + e.getMessage());
            return "";
        }
    }

    /**
     * Only logs; no state is changed for the network id.
     */
    public static void onDeviceOffline(String networkId) {
        LogUtil.w(TAG, "onDeviceOffline: enter!");
    }

    /**
     * Only null is rejected; an empty group id is forwarded.
     */
    public static void onGroupOffline(String groupId) {
        if (groupId == null) {
            LogUtil.e(TAG, "onGroupOffline: invalid param");
        } else {
            ChannelListenerManager.getInstance().onGroupOffline(groupId);
        }
    }

    /**
     * All three ids must be non-empty, and connect events return right after logging, so only
     * disconnects act. The link type is mapped to a channel type: 1 to 1, 2 to 4, 7 to 7, 8 to 8,
     * and any other value to 3. Example: type 5 shuts down channel type 3 for both managers.
     */
    public static void onLinkChanged(String networkId, String uuid, String udid, int type, boolean isConnected) {
        if (TextUtils.isEmpty(networkId)) {
            LogUtil.e(TAG, "onLinkChanged: invalid networkId");
        } else if (TextUtils.isEmpty(uuid)) {
            LogUtil.e(TAG, "onLinkChanged: invalid uuid");
        } else if (TextUtils.isEmpty(udid)) {
            LogUtil.e(TAG, "onLinkChanged: invalid udid");
        } else {
            LogUtil.w(TAG, "onLinkChanged: type is " + type + ", online is " + isConnected);
            if (isConnected) {
                return;
            }
            int channelType = 1;
            if (type != 1) {
                if (type == 2) {
                    channelType = 4;
                } else if (type == 7) {
                    channelType = 7;
                } else if (type != 8) {
                    channelType = 3;
                } else {
                    channelType = 8;
                }
            }
            // The proxy manager is told first, keyed by uuid only; ChannelListenerManager then
            // gets all three ids.
            ProxyChannelManager.getInstance().onLinkShutdown(uuid, channelType);
            ChannelListenerManager.getInstance().onLinkShutdown(networkId, uuid, udid, channelType);
        }
    }

    /**
     * Only sessionType 1 is supported. A deviceId that matches only the local device is logged and
     * then refused with -1, so sessions open only to devices in the remote table.
     */
    public static int openSession(AppInfo appInfo, String deviceId, int sessionType) {
        boolean isLocalLoopback = false;
        if (appInfo == null || TextUtils.isEmpty(deviceId)) {
            LogUtil.e(TAG, "openSession: invalid param");
            return -1;
        } else if (sessionType != 1) {
            LogUtil.e(TAG, "openSession: unsupported type=" + sessionType);
            return -1;
        } else {
            DeviceInfo deviceInfo = getDeviceInfo(deviceId);
            if (deviceInfo == null) {
                // not a known remote device: only the local device itself is accepted, as a loopback
                deviceInfo = getLocalDeviceInfo();
                if (deviceInfo == null || !isLocalDevice(deviceInfo, deviceId)) {
                    LogUtil.e(TAG, "openSession: deviceId not found");
                    return -1;
                }
                isLocalLoopback = true;
            }
            LogUtil.i(TAG, "openSession, device info: " + DeviceInfoUtils.toBehindHalfStrForPrint(deviceInfo.getDeviceIp()) + "  " + DeviceInfoUtils.toFrontPortStrForPrint(deviceInfo.getDevicePort()) + "  " + DeviceInfoUtils.toFrontPortStrForPrint(deviceInfo.getSessionPort()));
            if (isLocalLoopback) {
                LogUtil.e(TAG, "openSession: LOOPBACK, permission denied");
                return -1;
            }
            return WifiSessionManager.getInstance().openSession(appInfo, deviceInfo);
        }
    }

    /**
     * Only three connection types are accepted, and all go to WifiSessionManager; any other type
     * returns -1 without contacting a manager.
     */
    public static long openDirectChannel(AppInfo appInfo, ConnectionInfo connectionInfo) {
        if (appInfo == null || connectionInfo == null) {
            LogUtil.e(TAG, "openDirectChannel: invalid param");
            return -1;
        }
        int connType = connectionInfo.getType();
        if (connType == 33554432 || connType == 83886080 || connType == 234881024) {
            return WifiSessionManager.getInstance().openDirectChannel(appInfo, connectionInfo);
        }
        LogUtil.e(TAG, "openDirectChannel: invalid connType=" + connType);
        return -1;
    }

    /**
     * Both arguments must be non-null; any other validation is left to FileSessionManager.
     */
    public static long openFileChannel(AppInfo appInfo, ConnectionInfo connectionInfo) {
        if (appInfo == null || connectionInfo == null) {
            LogUtil.e(TAG, "openFileChannel: invalid param");
            return -1;
        }
        return FileSessionManager.getInstance().openFileChannel(appInfo, connectionInfo);
    }

    /**
     * Forwards to sListener, or just logs when no listener is registered.
     */
    public static void syncP2pInfo() {
        DeviceVerifyListener deviceVerifyListener = sListener;
        if (deviceVerifyListener == null) {
            LogUtil.e(TAG, "syncP2pInfo: sListener = null!");
        } else {
            deviceVerifyListener.syncP2pInfo();
        }
    }

    /**
     * Mirrors openFileChannel, with the same null checks and the same manager.
     */
    public static int closeFileChannel(AppInfo appInfo, ConnectionInfo connectionInfo) {
        if (appInfo == null || connectionInfo == null) {
            LogUtil.e(TAG, "closeFileChannel: invalid param");
            return -1;
        }
        return FileSessionManager.getInstance().closeFileChannel(appInfo, connectionInfo);
    }

    /**
     * Null when no listener is registered; otherwise the listener's value is returned unchanged.
     */
    public static P2pInfo getLocalP2pInfo() {
        DeviceVerifyListener deviceVerifyListener = sListener;
        if (deviceVerifyListener == null) {
            LogUtil.e(TAG, "getLocalP2pInfo: sListener = null!");
            return null;
        }
        return deviceVerifyListener.getLocalP2pInfo();
    }

    /**
     * deviceId is forwarded without an empty check.
     */
    public static P2pInfo getDeviceP2pInfo(String deviceId) {
        DeviceVerifyListener deviceVerifyListener = sListener;
        if (deviceVerifyListener == null) {
            LogUtil.e(TAG, "getDeviceP2pInfo: sListener = null!");
            return null;
        }
        return deviceVerifyListener.getDeviceP2pInfo(deviceId);
    }

    /**
     * The update is dropped, with only a log entry, when no listener is registered.
     */
    public static void setLocalP2pInfo(P2pInfo info) {
        DeviceVerifyListener deviceVerifyListener = sListener;
        if (deviceVerifyListener == null) {
            LogUtil.e(TAG, "setLocalP2pInfo: sListener = null!");
        } else {
            deviceVerifyListener.setLocalP2pInfo(info);
        }
    }

    /**
     * Returns false without a listener, so callers such as getMyAuthInfo treat every capability as
     * absent before startBus.
     */
    public static boolean getLocalCapability(int capabilityType) {
        DeviceVerifyListener deviceVerifyListener = sListener;
        if (deviceVerifyListener == null) {
            LogUtil.e(TAG, "getLocalCapability: sListener = null!");
            return false;
        }
        boolean deviceCapa = deviceVerifyListener.getLocalCapability(capabilityType);
        LogUtil.i(TAG, "getLocalCapability: capability = " + deviceCapa);
        return deviceCapa;
    }

    /**
     * As getLocalCapability, but for a peer; deviceId is forwarded without an empty check.
     */
    public static boolean getDeviceCapability(String deviceId, int capabilityType) {
        DeviceVerifyListener deviceVerifyListener = sListener;
        if (deviceVerifyListener == null) {
            LogUtil.e(TAG, "getDeviceCapability: sListener = null!");
            return false;
        }
        boolean deviceCapa = deviceVerifyListener.getDeviceCapability(deviceId, capabilityType);
        LogUtil.i(TAG, "getDeviceCapability: capability = " + deviceCapa);
        return deviceCapa;
    }

    /**
     * Null without a listener; addressType is forwarded unchecked.
     */
    public static Address getLocalAddressInfo(int addressType) {
        DeviceVerifyListener deviceVerifyListener = sListener;
        if (deviceVerifyListener == null) {
            LogUtil.e(TAG, "getLocalAddressInfo: sListener = null!");
            return null;
        }
        return deviceVerifyListener.getLocalAddressInfo(addressType);
    }

    /**
     * Null without a listener; getDeviceAddressFromBleInfo relies on this to skip its BR upgrade.
     */
    public static Address getDeviceAddressInfo(String deviceId, int addrType) {
        DeviceVerifyListener deviceVerifyListener = sListener;
        if (deviceVerifyListener == null) {
            LogUtil.e(TAG, "getDeviceAddressInfo: sListener = null!");
            return null;
        }
        return deviceVerifyListener.getDeviceAddressInfo(deviceId, addrType);
    }

    /**
     * False without a listener, so a missing registration reads as no verification being needed.
     */
    public static boolean isDeviceNeedVerify(ConnectionInfo connectionInfo) {
        DeviceVerifyListener deviceVerifyListener = sListener;
        if (deviceVerifyListener == null) {
            LogUtil.e(TAG, "isDeviceNeedVerify: sListener = null!");
            return false;
        }
        return deviceVerifyListener.isDeviceNeedVerify(connectionInfo);
    }

    /**
     * Only a null uuid is rejected; an empty string is forwarded to the listener.
     */
    public static void notifyBusDisconnected(String peerUuid, long connId) {
        if (peerUuid == null) {
            LogUtil.e(TAG, "notifyBusDisconnected invalid param");
            return;
        }
        DeviceVerifyListener deviceVerifyListener = sListener;
        if (deviceVerifyListener == null) {
            LogUtil.e(TAG, "sListener is null");
        } else {
            deviceVerifyListener.onBusDisconnected(peerUuid, connId);
        }
    }

    /**
     * If deviceName is found in the remote table, its deviceId, IP and port are sent. Otherwise
     * deviceName itself is passed as the id with a null IP and port 0, leaving addressing to
     * WifiAuthManager.
     */
    public static int sendAuthData(String deviceName, int msgType, byte[] authData) {
        if (deviceName == null || authData == null) {
            LogUtil.e(TAG, "sendAuthData invalid param");
            return -1;
        }
        String deviceNetId = deviceName;
        DeviceInfo deviceInfo = getDeviceInfo(deviceName);
        String ip = null;
        int port = 0;
        if (deviceInfo != null) {
            deviceNetId = deviceInfo.getDeviceId();
            ip = deviceInfo.getDeviceIp();
            port = deviceInfo.getDevicePort();
        }
        return WifiAuthManager.getInstance().sendAuthData(deviceNetId, ip, port, msgType, authData);
    }

    /**
     * Returns -1 for a null address or when no listener is registered, otherwise the listener's
     * state for that address.
     */
    public static int getAuthState(DeviceAddress address, int flag) {
        if (address == null) {
            LogUtil.e(TAG, "getAuthState: invalid para");
            return -1;
        }
        DeviceVerifyListener deviceVerifyListener = sListener;
        if (deviceVerifyListener == null) {
            LogUtil.e(TAG, "getAuthState: sListener is null");
            return -1;
        }
        return deviceVerifyListener.getAuthState(address, flag);
    }

    /**
     * Null, not an empty list, when no listener is registered; getDeviceIdByHash checks for that.
     */
    public static List<String> getOnlineDevices() {
        DeviceVerifyListener deviceVerifyListener = sListener;
        if (deviceVerifyListener == null) {
            LogUtil.e(TAG, "getOnlineDevices: sListener is null");
            return null;
        }
        return deviceVerifyListener.getOnlineDevices();
    }

    /**
     * Unlike openAuthChannel, several keys can trigger at once: a UDID and a wifi IP/port each
     * start a verification, then BR_MAC is checked, with BLE_MAC plus DEVICE_ID used only if there
     * is no BR_MAC. Example: JSON with UDID, WIFI_IP, WIFI_PORT 5 and BR_MAC makes three listener
     * calls. Returns 0 even when no key matched.
     */
    public static int startDeviceVerify(String authInfo) {
        if (sListener == null) {
            LogUtil.e(TAG, "startDeviceVerify: sListener is null");
            return -1;
        }
        try {
            JSONObject jsonObject = new JSONObject(authInfo);
            String udid = jsonObject.optString("UDID", "");
            if (!TextUtils.isEmpty(udid)) {
                LogUtil.i(TAG, "startDeviceVerify");
                sListener.startDeviceVerify(udid);
            }
            String ip = jsonObject.optString("WIFI_IP", "");
            int port = jsonObject.optInt("WIFI_PORT", 0);
            if (!TextUtils.isEmpty(ip) && port > 0) {
                LogUtil.i(TAG, "startDeviceVerify: AUTH_TYPE_WIFI");
                // Only the wifi case carries a real IP and port; the BR and BLE cases use a null
                // IP and port 0 with the MAC set separately.
                PublishInfo info = new PublishInfo(ip, port);
                info.setType(1);
                sListener.startDeviceVerify(info);
            }
            String brMac = jsonObject.optString("BR_MAC", "");
            if (!TextUtils.isEmpty(brMac)) {
                LogUtil.i(TAG, "startDeviceVerify: AUTH_TYPE_BR");
                PublishInfo info = new PublishInfo(null, 0);
                info.setType(3);
                info.setBrMac(brMac);
                sListener.startDeviceVerify(info);
            } else {
                String bleMac = jsonObject.optString("BLE_MAC", "");
                String deviceId = jsonObject.optString("DEVICE_ID", "");
                if (!TextUtils.isEmpty(bleMac) && !TextUtils.isEmpty(deviceId)) {
                    LogUtil.i(TAG, "startDeviceVerify: AUTH_TYPE_BLE");
                    PublishInfo info = new PublishInfo(null, 0);
                    info.setType(2);
                    info.setBleMac(bleMac);
                    info.setDeviceIdHash(deviceId);
                    sListener.startDeviceVerify(info);
                }
            }
            return 0;
        } catch (JSONException e) {
            LogUtil.e(TAG, "startDeviceVerify:" + e.getMessage());
            return -1;
        }
    }

    /**
     * true only means a listener existed and was called, not that the peer passed verification.
     */
    public static boolean notifyDeviceVerified(DeviceInfo peerDeviceInfo) {
        if (sListener == null) {
            LogUtil.e(TAG, "notifyDeviceVerified: sListener is null");
            return false;
        }
        LogUtil.i(TAG, "notifyDeviceVerified: onDeviceVerified start");
        sListener.onDeviceVerified(peerDeviceInfo);
        LogUtil.i(TAG, "notifyDeviceVerified: onDeviceVerified end");
        return true;
    }

    /**
     * The key and connection are handed to the listener as given; true means only that the
     * listener was invoked.
     */
    public static boolean notifyAppDeviceVerified(String pkgName, DeviceInfo peerDeviceInfo, byte[] commonEncyptKey, IAuthConnection authConnection) {
        if (sListener == null) {
            LogUtil.e(TAG, "notifyAppDeviceVerified: sListener is null");
            return false;
        }
        LogUtil.i(TAG, "notifyAppDeviceVerified: start " + pkgName);
        sListener.onAppDeviceVerified(pkgName, peerDeviceInfo, commonEncyptKey, authConnection);
        LogUtil.i(TAG, "notifyAppDeviceVerified: end");
        return true;
    }

    /**
     * feature is passed to the listener as the reason and appears in the log; true means only that
     * the listener was invoked.
     */
    public static boolean notifyAppDeviceVerifyFailed(String pkgName, String feature) {
        if (sListener == null) {
            LogUtil.e(TAG, "notifyAppDeviceVerifyFailed: sListener is null");
            return false;
        }
        LogUtil.i(TAG, "notifyAppDeviceVerifyFailed: start " + pkgName + " reason=[" + feature + "]");
        sListener.onAppDeviceVerifyFailed(pkgName, feature);
        LogUtil.i(TAG, "notifyAppDeviceVerifyFailed: end");
        return true;
    }
}
