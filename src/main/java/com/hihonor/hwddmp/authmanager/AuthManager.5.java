package com.hihonor.hwddmp.authmanager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.hwddmp.authmanager.authconnection.CommonAuthConnection;
import com.hihonor.hwddmp.authmanager.bluetooth.SessionKey;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.deviceinfo.Address;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.deviceinfo.P2pInfo;
import com.hihonor.hwddmp.devicemonitor.MLinkMqttMonitor;
import com.hihonor.hwddmp.devicemonitor.PublishInfo;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.MLinkCoapDeviceKeepalive;
import com.hihonor.hwddmp.servicebus.BigDataErrorInfo;
import com.hihonor.hwddmp.servicebus.proxychannel.DeviceAddress;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.locks.Lock;

public class AuthManager implements Handler.Callback {
    private static final String TAG = "AuthManager";
    @SuppressLint({})
    private static volatile AuthManager mInstance = null;
    /**
     * Both locks come from the same keyLock, so writers to mCommonAuthConnMap exclude readers.
     */
    private final Lock readLock = keyLock.readLock();
    private final Lock writeLock = keyLock.writeLock();
    private DoubleHashMap mCommonAuthConnMap = new DoubleHashMap();
    private HashMap<String, Queue<VerifyTask>> mVerifyWaitQueue = new HashMap<>();
    private ConnectionManager mConnectionManager;
    private IDeviceVerifyListener mDeviceVerifyListener;
    private DeviceInfo mLocalDeviceInfo;
    private Handler handerSelfFindingTimer;
    private HashMap<String, MLinkMqttMonitor.CloudDevChangedInfo> cloudDeviceExtInfoMap = new HashMap<>();
    private final Object cloudDeviceLock = new Object();

    public interface IDeviceVerifyListener {
        void onDeviceVerified(DeviceInfo deviceInfo, int i);

        void onDeviceVerifiedFail(String str);

        boolean onDisconnected(int i, String str, long j);

        void setLocalP2pInfo(P2pInfo p2pInfo);

        DeviceInfo getLocalDeviceInfo();

        List<String> getOnlineDevices();

        P2pInfo getLocalP2pInfo();

        P2pInfo getDeviceP2pInfo(String str);

        void executeCmd(int i);

        Address getDeviceAddressInfo(String str, int i);

        public boolean getLocalCapability(int cmd);

        public boolean getDeviceCapability(String deviceId, int cmd);

        void updateDeviceInfo(DeviceInfo deviceInfo);

        void notifyDeviceRefreshFinished();

        void syncP2pInfo();

        Address getLocalAddressInfo(int cmd);

        Optional<DeviceInfo> getDeviceInfo(String index);
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a
     * half-constructed instance.
     */
    public static AuthManager getInstance() {
        if (mInstance == null) {
            synchronized (AuthManager.class) {
                if (mInstance == null) {
                    mInstance = new AuthManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null for empty input, an empty cloud map, or no entry matching both udid tail and
     * auth code id. The scan runs under cloudDeviceLock.
     */
    private MLinkMqttMonitor.CloudDevChangedInfo getCloudInfoByUdidAndAuthCodeId(String foundUdid, String foundAuthCodeId) {
        if (TextUtils.isEmpty(foundUdid) || TextUtils.isEmpty(foundAuthCodeId)) {
            LogUtil.e(TAG, "get cloud dev info foundUdid or foundAuthCodeId null");
            return null;
        }
        synchronized (this.cloudDeviceLock) {
            if (!this.cloudDeviceExtInfoMap.isEmpty()) {
                int foundUdidLen = foundUdid.length();
                // Only the last 8 characters of the udid reach the log.
                LogUtil.i(TAG, new String[]{"get cloud dev info foundUdid:"
                        + CommonUtils.toSecureStringDeviceID(foundUdidLen <= 8 ? foundUdid : foundUdid.substring(foundUdidLen - 8))});
                Iterator<MLinkMqttMonitor.CloudDevChangedInfo> iterator = this.cloudDeviceExtInfoMap.values().iterator();
                while (iterator.hasNext()) {
                    MLinkMqttMonitor.CloudDevChangedInfo cloudExtInfo = iterator.next();
                    if (cloudExtInfo != null && !TextUtils.isEmpty(cloudExtInfo.getUdid())) {
                        int currentUdidLen = cloudExtInfo.getUdid().length();
                        // This check must run before the substring below. If the stored udid were
                        // shorter, currentUdidLen - foundUdidLen would be negative and substring
                        // would throw.
                        if (currentUdidLen < foundUdidLen) {
                            LogUtil.w(TAG, "current udid less than found udid");
                        } else if (cloudExtInfo.getUdid().substring(currentUdidLen - foundUdidLen).equals(foundUdid)) {
                            // A matching udid alone is not enough; the auth code id must also be
                            // equal. On a mismatch the loop keeps scanning, so another entry with
                            // the same udid tail can still match. The first hit follows HashMap
                            // iteration order.
                            if (!TextUtils.isEmpty(cloudExtInfo.getAuthcodeId()) && cloudExtInfo.getAuthcodeId().equals(foundAuthCodeId)) {
                                LogUtil.i(TAG, new String[]{"get cloud dev info by udid and authCodeId"});
                                return cloudExtInfo;
                            }
                            LogUtil.w(TAG, "get cloud dev info by same udid but authCodeId different");
                        }
                    } else if (cloudExtInfo != null) {
                        LogUtil.w(TAG, "get cloud dev info " + CommonUtils.toSecureStringDeviceID(cloudExtInfo.getCloudDeviceId()) + " not found udid");
                    }
                }
                LogUtil.e(TAG, "get cloud dev info by udid null");
                return null;
            }
            LogUtil.e(TAG, "get cloud dev info map empty");
        }
        return null;
    }

    /**
     * Entries are removed only from the client-side half of the map, under ssid, ip and cloud
     * device id. Waiting verify tasks are dropped only when keyed by ip.
     */
    private void deleteCommonAuthConnByCloudDevId(String cloudDeviceId) {
        if (this.mDeviceVerifyListener == null) {
            LogUtil.e(TAG, "cloudDeviceDelete mDeviceVerifyListener null");
            return;
        }

        DeviceInfo deviceInfo = this.mDeviceVerifyListener.getDeviceInfo(cloudDeviceId).orElse(null);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "cloudDeviceDelete but device null, cloudDevId:" + CommonUtils.toSecureStringDeviceID(cloudDeviceId));
            return;
        }

        if (!TextUtils.isEmpty(deviceInfo.getSsid())) {
            this.mCommonAuthConnMap.remove(deviceInfo.getSsid(), false);
        }
        if (!TextUtils.isEmpty(deviceInfo.getDeviceIp())) {
            this.mCommonAuthConnMap.remove(deviceInfo.getDeviceIp(), false);
            this.mVerifyWaitQueue.remove(deviceInfo.getDeviceIp());
        }

        LogUtil.i(TAG, new String[]{"cloudDeviceDelete cloudDevId:" + CommonUtils.toSecureStringDeviceID(cloudDeviceId)});
        this.mCommonAuthConnMap.remove(cloudDeviceId, false);
    }

    /**
     * Unlike the suffix match above, this needs the whole udid to be equal. It returns the pin of
     * the first match, or "" for empty input, an empty map, or no match.
     */
    private String getAuthCodeByUdid(String localUdid) {
        if (TextUtils.isEmpty(localUdid)) {
            LogUtil.e(TAG, "get auth code by udid, udid null");
            return "";
        }
        synchronized (this.cloudDeviceLock) {
            if (!this.cloudDeviceExtInfoMap.isEmpty()) {
                for (MLinkMqttMonitor.CloudDevChangedInfo cloudExtInfo : this.cloudDeviceExtInfoMap.values()) {
                    if (cloudExtInfo != null && localUdid.equals(cloudExtInfo.getUdid())) {
                        return getPinByAuthCode(cloudExtInfo.getAuthcode());
                    }
                }
                LogUtil.e(TAG, "get auth code by udid not found");
                return "";
            }
            LogUtil.e(TAG, "get auth code by udid, map empty");
            return "";
        }
    }

    private String encodeAuthCode(String authCode) {
        if (TextUtils.isEmpty(authCode)) {
            LogUtil.e(TAG, "encodeAuthCode null");
            return "";
        }
        int len = authCode.length();
        // Codes shorter than six characters give "", the same result as a null code.
        if (len < 6) {
            LogUtil.e(TAG, "encodeAuthCode invalid");
            return "";
        }
        // Only the last six characters are encoded. For example, "12345678" becomes "345678". Flag
        // 2 is Base64.NO_WRAP, so the result has no line breaks.
        String lastSixChars = authCode.substring(len - 6);
        return Base64.encodeToString(lastSixChars.getBytes(), 2);
    }

    private String getAuthCodeByCloudDevId(String cloudDevId) {
        synchronized (this.cloudDeviceLock) {
            if (!this.cloudDeviceExtInfoMap.isEmpty()) {
                // This tells an absent key apart from a key mapped to null. Both cases still
                // return "".
                if (!this.cloudDeviceExtInfoMap.containsKey(cloudDevId)) {
                    LogUtil.e(TAG, "get auth code map not contains:" + CommonUtils.toSecureStringDeviceID(cloudDevId));
                    return "";
                }
                MLinkMqttMonitor.CloudDevChangedInfo cloudExtInfo = this.cloudDeviceExtInfoMap.get(cloudDevId);
                if (cloudExtInfo == null) {
                    LogUtil.e(TAG, "get auth code devInfo null");
                    return "";
                }
                return getPinByAuthCode(cloudExtInfo.getAuthcode());
            }
            LogUtil.e(TAG, "get auth code map empty");
            return "";
        }
    }

    /**
     * The connection is created already in state 4 with the peer's existing session key. It is
     * stored on the client side (false) under the write lock. Null device info, an empty key or a
     * missing session key leaves the map unchanged.
     */
    private void createCommonAuthConn(String key, DeviceInfo deviceInfo, int discoveryType) {
        LogUtil.i(TAG, new String[]{"enter createCommonAuthConn, discoveryType:" + discoveryType});
        if (deviceInfo == null || TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "createCommonAuthConn param null");
            return;
        }
        SessionKey sessionKey = deviceInfo.getSessionKey();
        if (sessionKey == null) {
            LogUtil.e(TAG, "createCommonAuthConn sessionKey null");
            return;
        }
        CommonAuthConnection authConnection = new CommonAuthConnection(this.mLocalDeviceInfo, this.mConnectionAuthCallback);
        authConnection.setDiscoveryType(discoveryType);
        authConnection.setConnectionState(4);
        authConnection.setIsServerSide(false);
        authConnection.setSessionKey(sessionKey);
        authConnection.setPeerDeviceInfo(deviceInfo);
        this.writeLock.lock();
        try {
            this.mCommonAuthConnMap.put(key, false, authConnection);
        } finally {
            this.writeLock.unlock();
        }
    }

    /**
     * The map key is derived from the publish info. The lookup runs under the read lock, so it
     * cannot overlap a write made while the write lock is held.
     */
    private CommonAuthConnection getAuthConnByPublishInfo(PublishInfo info, boolean isServiceSide) {
        String key = getMapKeyByPublishInfo(info);
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "getAuthConnByPublishInfo:get map key fail");
            return null;
        }
        LogUtil.i(TAG, new String[]{"getAuthConnByPublishInfo:map key is " + DeviceInfoUtils.toBehindHalfStrForPrint(key) + ", is server side:" + isServiceSide});
        this.readLock.lock();
        try {
            return this.mCommonAuthConnMap.get(key, isServiceSide);
        } finally {
            this.readLock.unlock();
        }
    }

    /**
     * The key derivation depends on the side, so the same connection can give different keys for
     * client and server lookups.
     */
    private CommonAuthConnection getAuthConnByTransChannel(IConnection connection, boolean isServiceSide) {
        String key = getMapKeyByConnection(connection, isServiceSide);
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "getAuthConnByTransChannel: get key fail");
            return null;
        }
        LogUtil.i(TAG, new String[]{"getAuthConnByTransChannel:map key is " + DeviceInfoUtils.toBehindHalfStrForPrint(key) + ", server side is " + isServiceSide});
        this.readLock.lock();
        try {
            return this.mCommonAuthConnMap.get(key, isServiceSide);
        } finally {
            this.readLock.unlock();
        }
    }

    /**
     * Publish types 6, 7 and 8 have their own timeout texts, every other type shares one, and null
     * info gives the "empty" text.
     */
    private String getConnectionType(PublishInfo info) {
        String result = "Subscription information is empty";
        if (info == null) {
            return result;
        }
        switch (info.getType()) {
            case 6:
                return "verify time out is ap";
            case 7:
                return "verify time out is coap";
            case 8:
                return "verify time out is mqtt";
            default:
                return "other type time out";
        }
    }

    private Optional<DeviceInfo> getDeviceInfoByUdid(String udid) {
        for (String onlineDeviceId : this.mDeviceVerifyListener.getOnlineDevices()) {
            if (onlineDeviceId.equals(udid)) {
                return this.mDeviceVerifyListener.getDeviceInfo(onlineDeviceId);
            }
        }
        return Optional.empty();
    }

    /**
     * Online ids are matched against a hash through CommonUtils.isSameDevice, not by equality as
     * in getDeviceInfoByUdid.
     */
    private Optional<DeviceInfo> getDeviceInfoByUdidHash(String udidHash) {
        for (String onlineDeviceId : this.mDeviceVerifyListener.getOnlineDevices()) {
            if (CommonUtils.isSameDevice(onlineDeviceId, udidHash)) {
                return this.mDeviceVerifyListener.getDeviceInfo(onlineDeviceId);
            }
        }
        return Optional.empty();
    }

    private com.hihonor.hwddmp.discover.DeviceInfo getDiscoveryDevInfoByConnInfo(ConnectionInfo connectionInfo) {
        com.hihonor.hwddmp.discover.DeviceInfo.Builder builder = new com.hihonor.hwddmp.discover.DeviceInfo.Builder();
        // The mask keeps only the top byte, so flag bits in the low 24 bits do not change the
        // match. For example, 0x04000005 & 0xFF000000 = 0x04000000, which is 67108864 and is
        // handled as BLE. Any value not listed here returns null instead of a half-built device.
        switch (connectionInfo.getType() & -16777216) {
            case 16777216:
                builder.addConnectAddr(new ConnectAddr(ConnectType.BR, connectionInfo.getPeerMac()));
                break;
            case 50331648:
                ConnectAddr connectAddr = new ConnectAddr(ConnectType.P2P, connectionInfo.getPeerIp());
                connectAddr.setPort(connectionInfo.getPeerPort());
                builder.addConnectAddr(connectAddr);
                break;
            case 67108864:
                ConnectAddr connectAddr2 = new ConnectAddr(ConnectType.BLE, connectionInfo.getPeerMac());
                builder.setDeviceIdHash(connectionInfo.getPeerDeviceID());
                builder.addConnectAddr(connectAddr2);
                break;
            case 117440512:
                ConnectAddr connectAddr3 = new ConnectAddr(ConnectType.MAGICLINK_COAP, connectionInfo.getPeerIp());
                connectAddr3.setAddress(connectionInfo.getPeerIp());
                builder.addConnectAddr(connectAddr3);
                break;
            default:
                LogUtil.w(TAG, "unknown connection info type " + connectionInfo.getType());
                return null;
        }
        return builder.build();
    }

    /**
     * True means a connection was requested, or that type 1 needs none. The outcome arrives later
     * through mClientListener. Types 6, 7 and 8 also set the auth connection type equal to the
     * connection type.
     */
    private boolean createConnection(PublishInfo info) {
        if (info == null) {
            LogUtil.e(TAG, "createConnection:info is null!");
            return false;
        }
        ConnectionInfo connInfo = new ConnectionInfo();
        switch (info.getType()) {
            case 1:
                return true;
            case 2:
                String bleMac = info.getBleMac();
                String deviceIdHash = info.getDeviceIdHash();
                // The self-finding timer message is sent before the null checks below. So it goes
                // out whenever the id hash is present, even if the BLE MAC is missing and the
                // method then returns false. arg1 = 2 carries the BLE publish type.
                if (this.handerSelfFindingTimer != null && info.getDeviceIdHash() != null) {
                    LogUtil.d(TAG, "handerSelfFindingTimer: ble verify start");
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = info.getDeviceIdHash();
                    msg.arg1 = 2;
                    this.handerSelfFindingTimer.sendMessage(msg);
                } else {
                    LogUtil.e(TAG, "handerSelfFindingTimer is null");
                }
                if (bleMac == null || deviceIdHash == null) {
                    LogUtil.e(TAG, "ble mac or id hash is null");
                    return false;
                }
                LogUtil.i(TAG, new String[]{"create ble connection:mac is " + CommonUtils.toSecureStringMAC(bleMac)});
                connInfo.setPeerMac(bleMac);
                connInfo.setPeerDeviceID(deviceIdHash);
                connInfo.setType(67108864);
                break;
            case 3:
                LogUtil.i(TAG, new String[]{"create br connection:mac is " + CommonUtils.toSecureStringMAC(info.getBrMac())});
                connInfo.setPeerMac(info.getBrMac());
                connInfo.setType(16777216);
                break;
            case 4:
                LogUtil.i(TAG, new String[]{"create p2p connection,ip is " + DeviceInfoUtils.toBehindHalfStrForPrint(info.getIp())});
                connInfo.setType(50331648);
                connInfo.setPeerIp(info.getIp());
                connInfo.setPeerPort(info.getPort());
                break;
            case 6:
                LogUtil.i(TAG, new String[]{"create magic link ap connection, ssid is " + CommonUtils.toSecureStringDeviceID(info.getSsid())});
                connInfo.setPeerSsid(info.getSsid());
                connInfo.setAuthConnType(100663296);
                connInfo.setType(100663296);
                break;
            case 7:
                LogUtil.i(TAG, new String[]{"create coap connection, ip is " + DeviceInfoUtils.toBehindHalfStrForPrint(info.getIp())});
                connInfo.setType(117440512);
                connInfo.setAuthConnType(117440512);
                connInfo.setPeerIp(info.getIp());
                connInfo.setPeerPort(info.getPort());
                break;
            case 8:
                LogUtil.i(TAG, new String[]{"create mqtt connection, devId is " + CommonUtils.toSecureStringDeviceID(info.getCloudDevId())});
                connInfo.setType(134217728);
                connInfo.setAuthConnType(134217728);
                connInfo.setPeerCloudDevId(info.getCloudDevId());
                break;
            default:
                LogUtil.e(TAG, "createConnection:unknown type");
                return false;
        }
        connInfo.setClientListener(this.mClientListener);
        this.mConnectionManager.openConnection(connInfo);
        return true;
    }

    /**
     * Only publish type 7 (CoAP) gets a keepalive; every other type returns at once.
     */
    private void createMLinkCoapKeepalive(int connectionType, String deviceId, int timeout) {
        if (connectionType != 7) {
            return;
        }
        MLinkCoapDeviceKeepalive keepalive = MLinkCoapDeviceKeepalive.getInstance();
        if (keepalive != null) {
            keepalive.createMLinkDeviceKeepalive(deviceId, timeout);
            LogUtil.e(TAG, "create MLnk device keepalive");
        }
    }

    private IAuthConnection getAuthConnByP2pMac(String p2pMac, boolean isServiceSide) {
        if (p2pMac == null) {
            LogUtil.e(TAG, "getAuthConnByP2pMac:input is null");
            return null;
        }
        LogUtil.i(TAG, new String[]{"getAuthConnByP2pMac: " + CommonUtils.toSecureStringMAC(p2pMac)});
        return this.mCommonAuthConnMap.findByP2pMac(p2pMac, isServiceSide);
    }

    /**
     * Only connType 134217728 is looked up, on both sides under the device id. For any other type
     * the list stays empty and -1 is returned. The candidates are collected under the read lock
     * and checked after it is released.
     */
    private int getAuthState(DeviceAddress deviceAddress, int connType) {
        if (deviceAddress == null) {
            LogUtil.e(TAG, "getAuthState:input param is null");
            return -1;
        }
        List<CommonAuthConnection> commonAuthConnList = new ArrayList<>();
        this.readLock.lock();
        try {
            LogUtil.i(TAG, new String[]{"getAuthState, DeviceId:" + CommonUtils.toSecureStringDeviceID(deviceAddress.getDeviceId())});
            if (connType == 134217728) {
                commonAuthConnList.add(this.mCommonAuthConnMap.get(deviceAddress.getDeviceId(), false));
                commonAuthConnList.add(this.mCommonAuthConnMap.get(deviceAddress.getDeviceId(), true));
            }
        } finally {
            this.readLock.unlock();
        }
        for (CommonAuthConnection authConn : commonAuthConnList) {
            if (authConn != null && authConn.getConnectionState() == 4) {
                return 4;
            }
        }
        return -1;
    }

    /**
     * Candidates are gathered under seven keys: device id and MAC on both sides, ssid on the
     * client side only, and ip on both sides. The connection in state 4 with the latest verify
     * time wins. The whole scan holds the read lock.
     */
    private IAuthConnection getLatestIAuthConnection(DeviceAddress deviceAddress) {
        if (deviceAddress == null) {
            LogUtil.e(TAG, "getLatestIAuthConnection:input param is null");
            return null;
        }
        List<CommonAuthConnection> commonAuthConnList = new ArrayList<>();
        this.readLock.lock();
        try {
            LogUtil.i(TAG, new String[]{"getLatestIAuthConnection, DeviceId:" + CommonUtils.toSecureStringDeviceID(deviceAddress.getDeviceId())
                    + ", Mac:" + CommonUtils.toSecureStringMAC(deviceAddress.getPeerMac())
                    + ", Ssid:" + CommonUtils.toSecureStringDeviceID(deviceAddress.getPeerSsid())
                    + ", Ip:" + DeviceInfoUtils.toBehindHalfStrForPrint(deviceAddress.getPeerIp())});
            commonAuthConnList.add(this.mCommonAuthConnMap.get(deviceAddress.getDeviceId(), false));
            commonAuthConnList.add(this.mCommonAuthConnMap.get(deviceAddress.getDeviceId(), true));
            commonAuthConnList.add(this.mCommonAuthConnMap.get(deviceAddress.getPeerMac(), false));
            commonAuthConnList.add(this.mCommonAuthConnMap.get(deviceAddress.getPeerMac(), true));
            commonAuthConnList.add(this.mCommonAuthConnMap.get(deviceAddress.getPeerSsid(), false));
            commonAuthConnList.add(this.mCommonAuthConnMap.get(deviceAddress.getPeerIp(), true));
            commonAuthConnList.add(this.mCommonAuthConnMap.get(deviceAddress.getPeerIp(), false));
            // Starting at -1 lets any non-negative verify time win. Because the test is strict, a
            // tie keeps the candidate found earlier in the list order above.
            long lastVerifyTime = -1;
            CommonAuthConnection returnValue = null;
            BigDataErrorInfo info = BigDataErrorInfo.getInstance();
            // The auth-pass snapshot is cleared on every call, so it shows only this lookup. It
            // records every non-null candidate whatever its state.
            info.getAuthPassInfo().clear();
            for (CommonAuthConnection authConn : commonAuthConnList) {
                if (authConn != null && authConn.getLastVerifyTime() > lastVerifyTime
                        && authConn.getConnectionState() == 4) {
                    LogUtil.i(TAG, new String[]{"last verify time is " + authConn.getLastVerifyTime()});
                    lastVerifyTime = authConn.getLastVerifyTime();
                    returnValue = authConn;
                }
                if (authConn != null) {
                    if (authConn.getConnection() != null) {
                        info.addAuthPassConnectInfo(authConn.getConnection(), authConn.getPeerDeviceInfo(), authConn.getConnectionState(), authConn.getLastVerifyTime());
                    }
                    if (authConn.getPeerDeviceInfo() != null) {
                        info.addAuthPassDeviceInfo(authConn.getPeerDeviceInfo(), authConn.getConnectionState(), authConn.getLastVerifyTime());
                    }
                }
            }
            return returnValue;
        } finally {
            this.readLock.unlock();
        }
    }

}
