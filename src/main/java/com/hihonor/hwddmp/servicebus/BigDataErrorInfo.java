/*
 * Collects per-peer diagnostic text about authentication and channel setup in one process-wide
 * instance. Callers record error strings, auth-pass summaries and auth progress states into
 * concurrent maps, keyed by a peer string built from a connection, connection info or device info.
 * setOpenChannalFailAddress or setTimeOutAddress then remember which keys to report.
 * upLoadOpenChannalfail or upLodaTimeOut build a report string from the maps for those keys and
 * clear what they remembered. Each map is thread-safe on its own, but address, deviceId, authState
 * and connectType are plain fields shared by all callers.
 */
package com.hihonor.hwddmp.servicebus;

import android.text.TextUtils;

import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

public class BigDataErrorInfo {
    private static final String TAG = "BigDataErrorInfo";
    /**
     * Eager singleton returned by both getInstance and getManager; setManager can replace it for
     * every later caller.
     */
    private static BigDataErrorInfo manager = new BigDataErrorInfo();
    /**
     * Key whose entries the next upload reports; set by setOpenChannalFailAddress,
     * setTimeOutAddress or setAddress and cleared by both upload methods.
     */
    private String address;
    /**
     * Auth-pass summary text per peer key, written by the two addAuthPass methods.
     */
    private ConcurrentHashMap<String, String> authPassInfo = new ConcurrentHashMap();
    /**
     * Latest auth progress state per connection key; updateAuthProgress drops the entry once the
     * close ack state arrives.
     */
    private ConcurrentHashMap<String, TypeAuthProgressState> authProgressInfo = new ConcurrentHashMap();
    private int authState;
    private ConcurrentHashMap<String, String> connectInfo = new ConcurrentHashMap();
    private int connectType;
    /**
     * Second key reported by the uploads; setTimeOutAddress sets it only when the device key
     * differs from the connection key.
     */
    private String deviceId;
    /**
     * Error text per peer key; updateErrorInfo overwrites it and addErrorInfo appends to it.
     */
    private ConcurrentHashMap<String, String> errorCode = new ConcurrentHashMap();

    /**
     * Replaces the error text under the key built from connection info. These keys are bare peer
     * fields without the link label that getMapKeyByConnection appends, so for the same peer they
     * land on different entries from the IConnection overloads. Empty info is ignored, while a
     * null connectionInfo gives the empty key, under which the text is still stored.
     */
    public void updateErrorInfo(ConnectionInfo connectionInfo, String info) {
        String key = getMapKeyByAuthConnection(connectionInfo);
        if (key == null) {
            LogUtil.e(TAG, "updateErrorInfo deviceId= null");
        } else if (!TextUtils.isEmpty(info)) {
            this.errorCode.put(key, info);
            LogUtil.w(TAG, "updateErrorInfo:" + CommonUtils.toSecureStringDeviceID(key) + ",errorInfo:" + info);
        }
    }

    /**
     * Same as the overload above but keyed by getMapKeyByConnection; for example, a peer whose
     * masked type is 16777216 with MAC m is stored under m + "br".
     */
    public void updateErrorInfo(IConnection connectionInfo, String info) {
        String key = getMapKeyByConnection(connectionInfo);
        if (key == null) {
            LogUtil.e(TAG, "updateErrorInfo deviceId= null");
        } else if (!TextUtils.isEmpty(info)) {
            this.errorCode.put(key, info);
            LogUtil.w(TAG, "updateErrorInfo errorInfo:" + info);
        }
    }

    private BigDataErrorInfo() {
    }

    /**
     * Turns the masked link type into the label used in auth-pass summaries. For example, a type
     * of 33554437 masks to 33554432 and yields "wlan and p2p". isServer only changes the 100663296
     * case; unlisted link types and a null connection give the empty string.
     */
    private String getConnectTypeByeConnection(IConnection connection, boolean isServer) {
        if (connection == null) {
            LogUtil.e(TAG, "getConnectTypeByeConnection:connection is null");
            return "";
        }
        // The link type is kept in the top byte of the connection type
        int connectionTypeCode = connection.getType() & ~0xffffff;
        if (connectionTypeCode != 16777216) {
            if (connectionTypeCode == 33554432 || connectionTypeCode == 50331648) {
                return "wlan and p2p";
            }
            if (connectionTypeCode == 67108864) {
                return "ble";
            }
            if (connectionTypeCode != 100663296) {
                if (connectionTypeCode == 117440512) {
                    return "coap";
                }
                if (connectionTypeCode == 134217728) {
                    return "mqtt";
                }
                if (connectionTypeCode != 268435456) {
                    LogUtil.i(TAG, new String[]{"only care about ble or br link type, other type will support in the future"});
                    return "";
                }
                return "vcon";
            } else if (isServer) {
                return "isServer ap";
            } else {
                return "ap";
            }
        } else {
            return "br";
        }
    }

    public static BigDataErrorInfo getInstance() {
        return manager;
    }

    public static BigDataErrorInfo getManager() {
        return manager;
    }

    /**
     * Compares the exact type, without masking, and returns a bare peer field: the IP for 33554432
     * and 117440512, the SSID for 100663296, the cloud device id for 134217728, and the MAC for
     * 16777216 and every other type. It returns the empty string, never null, when the input is
     * null or the chosen field is empty.
     */
    private String getMapKeyByAuthConnection(ConnectionInfo connectionInfo) {
        if (connectionInfo == null) {
            LogUtil.e(TAG, "getMapKeyByConnection:connectionInfo is null");
            return "";
        } else if (connectionInfo.getType() == 33554432) {
            String peerIp = connectionInfo.getPeerIp();
            if (!TextUtils.isEmpty(peerIp)) {
                return peerIp;
            }
        } else if (connectionInfo.getType() == 16777216) {
            String peerMac = connectionInfo.getPeerMac();
            if (!TextUtils.isEmpty(peerMac)) {
                return peerMac;
            }
        } else if (connectionInfo.getType() == 100663296) {
            String peerSsid = connectionInfo.getPeerSsid();
            if (!TextUtils.isEmpty(peerSsid)) {
                return peerSsid;
            }
        } else if (connectionInfo.getType() == 134217728) {
            String cloudDevId = connectionInfo.getPeerCloudDevId();
            if (!TextUtils.isEmpty(cloudDevId)) {
                return cloudDevId;
            }
        } else if (connectionInfo.getType() == 117440512) {
            String peerIp = connectionInfo.getPeerIp();
            if (!TextUtils.isEmpty(peerIp)) {
                return peerIp;
            }
        } else {
            String peerMac = connectionInfo.getPeerMac();
            if (!TextUtils.isEmpty(peerMac)) {
                return peerMac;
            }
        }
        return "";
    }

    /**
     * Builds the key as the peer field for the masked link type plus a link label, so one peer
     * reached over two link types gets separate entries. BLE uses the shortened device id. The
     * result is never null: unlisted types give the empty string, and a null peer field becomes
     * the text "null" inside the key.
     */
    private String getMapKeyByConnection(IConnection connection) {
        if (connection == null) {
            LogUtil.e(TAG, "getMapKeyByConnection:connection is null");
            return "";
        }
        // The link type is kept in the top byte of the connection type
        int connectionTypeCode = connection.getType() & ~0xffffff;
        if (connectionTypeCode == 16777216) {
            LogUtil.i(TAG, new String[]{"connection type is br"});
            return connection.getPeerMac() + "br";
        } else if (connectionTypeCode == 33554432 || connectionTypeCode == 50331648) {
            return connection.getPeerIP() + "wlan and p2p";
        } else if (connectionTypeCode == 67108864) {
            LogUtil.i(TAG, new String[]{"connection type is ble"});
            return CommonUtils.getShortDeviceId(connection.getPeerDeviceID()) + "ble";
        } else if (connectionTypeCode == 100663296) {
            return connection.getPeerSsid() + "ap";
        } else if (connectionTypeCode == 117440512) {
            LogUtil.i(TAG, new String[]{"connection type is coap"});
            return connection.getPeerIP() + "coap";
        } else if (connectionTypeCode == 134217728) {
            LogUtil.i(TAG, new String[]{"connection type is mqtt"});
            return connection.getPeerDeviceID() + "mqtt";
        } else if (connectionTypeCode != 268435456) {
            LogUtil.i(TAG, new String[]{"only care about ble or br link type, other type will support in the future"});
            return "";
        } else {
            LogUtil.i(TAG, new String[]{"connection type is vconnection"});
            return connection.getPeerDeviceID() + "vcon";
        }
    }

    /**
     * Tries device id, UDID, IP, node id and BR MAC in that order and returns the first non-empty
     * one. If all are empty it returns the BR MAC as it stands, which may be null or empty, so
     * callers test the result with TextUtils.isEmpty.
     */
    private String getMapKeyByDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.e(TAG, "getMapKeyByDeviceInfo:deviceInfo is null");
            return "";
        }
        String deviceId = deviceInfo.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        String DeviceUdid = deviceInfo.getDeviceUdid();
        if (!TextUtils.isEmpty(DeviceUdid)) {
            return DeviceUdid;
        }
        String deviceIp = deviceInfo.getDeviceIp();
        if (!TextUtils.isEmpty(deviceIp)) {
            return deviceIp;
        }
        String nodeId = deviceInfo.getNodeId();
        if (!TextUtils.isEmpty(nodeId)) {
            return nodeId;
        }
        String peerMac = deviceInfo.getBrMac();
        if (!TextUtils.isEmpty(peerMac)) {
            return peerMac;
        }
        LogUtil.e(TAG, "getMapKeyByAuthConnection = null");
        return peerMac;
    }

    public static void setManager(BigDataErrorInfo manager) {
        BigDataErrorInfo.manager = manager;
    }

    /**
     * Stores a summary under the connection key: with online types and the link label when device
     * info is present, and with "info = null" otherwise. An empty key stores nothing, and the log
     * line then shows null.
     */
    public void addAuthPassConnectInfo(IConnection connection, DeviceInfo deviceInfo, int authState, long lastVerifyTime) {
        String str = null;
        String key = getMapKeyByConnection(connection);
        if (!TextUtils.isEmpty(key) && deviceInfo != null) {
            String allOnlineType = deviceInfo != null ? deviceInfo.getAllOnlineType() : null;
            str = "{ authState =" + authState + ",allOnLineType =" + allOnlineType + ",connectType = " + getConnectTypeByeConnection(connection, false) + ",lastVerifyTime =" + lastVerifyTime + "}";
            this.authPassInfo.put(key, str);
        }
        if (!TextUtils.isEmpty(key) && deviceInfo == null) {
            str = "{connectionType = " + getConnectTypeByeConnection(connection, false) + ",authState =" + authState + ",lastVerifyTime =" + lastVerifyTime + ",info = null}";
            this.authPassInfo.put(key, str);
        }
        LogUtil.w(TAG, "addAuthPassInfo:" + str);
    }

    /**
     * Device-info variant keyed by getMapKeyByDeviceInfo; null device info or an empty key stores
     * nothing.
     */
    public void addAuthPassDeviceInfo(DeviceInfo deviceInfo, int authState, long lastVerifyTime) {
        String str = null;
        String key = getMapKeyByDeviceInfo(deviceInfo);
        if (!TextUtils.isEmpty(key) && deviceInfo != null) {
            String allOnlineType = deviceInfo != null ? deviceInfo.getAllOnlineType() : null;
            str = "{ authState =" + authState + ",allOnLineType =" + allOnlineType + ",lastVerifyTime =" + lastVerifyTime + "}";
            this.authPassInfo.put(key, str);
        }
        LogUtil.w(TAG, "addAuthPassInfo:" + str);
    }

    /**
     * Joins new text to any stored text with an underscore, so existing "E1" plus info "E2"
     * becomes "E1_E2". Empty info leaves the map unchanged.
     */
    public void addErrorInfo(IConnection connection, String info) {
        String key = getMapKeyByConnection(connection);
        if (key == null) {
            LogUtil.e(TAG, "updateErrorInfo deviceId= null");
            return;
        }
        String str = "";
        if (TextUtils.isEmpty(info)) {
            return;
        }
        if (this.errorCode.containsKey(key)) {
            str = this.errorCode.get(key) + "_";
        }
        this.errorCode.put(key, str + info);
        LogUtil.w(TAG, "addErrorInfo errorInfo:" + info);
    }

    /**
     * Getters hand out the live maps, so callers see later updates and their own changes reach
     * this instance.
     */
    public ConcurrentHashMap<String, String> getAuthPassInfo() {
        return this.authPassInfo;
    }

    public ConcurrentHashMap<String, TypeAuthProgressState> getAuthProgressInfo() {
        return this.authProgressInfo;
    }

    public int getAuthState() {
        return this.authState;
    }

    public ConcurrentHashMap<String, String> getConnectInfo() {
        return this.connectInfo;
    }

    public int getConnectType() {
        return this.connectType;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public ConcurrentHashMap<String, String> getErrorCode() {
        return this.errorCode;
    }

    /**
     * Clears all four maps and resets connectType, authState and address; deviceId is kept.
     */
    public void resetInfo() {
        this.authPassInfo.clear();
        this.authProgressInfo.clear();
        this.errorCode.clear();
        this.connectInfo.clear();
        this.connectType = 0;
        this.authState = 0;
        this.address = null;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The map setters replace the map references that every later call reads and writes.
     */
    public void setAuthPassInfo(ConcurrentHashMap<String, String> authPassInfo) {
        this.authPassInfo = authPassInfo;
    }

    public void setAuthProgressInfo(ConcurrentHashMap<String, TypeAuthProgressState> authProgressInfo) {
        this.authProgressInfo = authProgressInfo;
    }

    public void setAuthState(int authState) {
        this.authState = authState;
    }

    public void setConnectInfo(ConcurrentHashMap<String, String> connectInfo) {
        this.connectInfo = connectInfo;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setErrorCode(ConcurrentHashMap<String, String> errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Remembers the connection-info key for upLoadOpenChannalfail; an empty key leaves any earlier
     * address in place.
     */
    public void setOpenChannalFailAddress(ConnectionInfo connectionInfo) {
        String key = getMapKeyByAuthConnection(connectionInfo);
        if (!TextUtils.isEmpty(key)) {
            setAddress(key);
        }
    }

    /**
     * Remembers the connection key as address and the device key as deviceId for upLodaTimeOut.
     * The device key is stored only when it differs from the connection key, so a report does not
     * repeat the same entry. Empty keys leave earlier values in place.
     */
    public void setTimeOutAddress(IConnection connection, DeviceInfo deviceInfo) {
        String connectionKey = getMapKeyByConnection(connection);
        String deviceKey = getMapKeyByDeviceInfo(deviceInfo);
        if (!TextUtils.isEmpty(connectionKey)) {
            setAddress(connectionKey);
        }
        if (!TextUtils.isEmpty(deviceKey) && !deviceKey.equals(connectionKey)) {
            setDeviceId(deviceKey);
        }
    }

    /**
     * Builds the open-channel failure report from the remembered address and deviceId. Each block
     * holds that key's progress state and error text, the raw connection type (-1 without
     * connection info) and the peer's online types. A negative devIdType looks the peer up without
     * a device id type. The deviceId block is appended only when it differs from address.
     * Afterwards authState and address are cleared but deviceId is kept; the result is null when
     * neither key is set.
     */
    public String upLoadOpenChannalfail(ConnectionInfo connectionInfo, int devIdType) {
        DeviceInfo DeviceInfo;
        int connectType = -1;
        String currentAddress = this.address;
        String currentDeviceId = this.deviceId;
        String allOnLineType = null;
        if (connectionInfo != null) {
            connectType = connectionInfo.getType();
            if (devIdType < 0) {
                DeviceInfo = BusManager.getDeviceInfo(connectionInfo.getPeerDeviceID());
            } else {
                DeviceInfo = BusManager.getDeviceInfo(connectionInfo.getPeerDeviceID(), devIdType);
            }
            if (DeviceInfo != null) {
                allOnLineType = DeviceInfo.getAllOnlineType();
            }
        }
        String str = null;
        if (!TextUtils.isEmpty(currentAddress)) {
            str = "{ authProgressInfo:" + String.valueOf(this.authProgressInfo.get(currentAddress)) + ", errorCode:" + this.errorCode.get(currentAddress) + ",connectType:" + connectType + ",allOnLine：" + allOnLineType + "}";
        }
        if (!TextUtils.isEmpty(currentDeviceId) && !currentDeviceId.equals(currentAddress)) {
            str = str + "{ authProgressInfo:" + String.valueOf(this.authProgressInfo.get(currentDeviceId)) + ", errorCode:" + this.errorCode.get(currentDeviceId) + ",connectType:" + connectType + ",allOnLine：" + allOnLineType + "}";
        }
        LogUtil.w(TAG, "upLoadOpenChannalfail Info = " + str);
        this.authState = 0;
        setAddress(null);
        return str;
    }

    /**
     * Timeout version of upLoadOpenChannalfail without connection type or online types. It clears
     * both address and deviceId, so a second call without a new setTimeOutAddress returns null.
     */
    public String upLodaTimeOut() {
        String currentAddress = this.address;
        String currentDeviceId = this.deviceId;
        String Info = null;
        if (!TextUtils.isEmpty(currentAddress)) {
            Info = "{ authProgressInfo:" + String.valueOf(this.authProgressInfo.get(currentAddress)) + ", errorCode:" + this.errorCode.get(currentAddress) + "}";
        }
        if (!TextUtils.isEmpty(currentDeviceId) && !currentDeviceId.equals(currentAddress)) {
            Info = Info + "{ authProgressInfo:" + String.valueOf(this.authProgressInfo.get(currentDeviceId)) + ", errorCode:" + this.errorCode.get(currentDeviceId) + "}";
        }
        LogUtil.w(TAG, "upLodaTimeOut Info = " + Info);
        setAddress(null);
        setDeviceId(null);
        return Info;
    }

    /**
     * Records the latest progress state for the connection key. The close ack state is put and
     * then removed, so reaching it leaves no entry for that key and later uploads show null
     * progress.
     */
    public void updateAuthProgress(IConnection connection, TypeAuthProgressState state) {
        String key = getMapKeyByConnection(connection);
        if (key == null) {
            LogUtil.e(TAG, "updateAuthProgress deviceId= null");
            return;
        }
        this.authProgressInfo.put(key, state);
        if (state == TypeAuthProgressState.DATA_TYPE_CLOSE_ACK_RECEIVED) {
            this.authProgressInfo.remove(key);
        }
        LogUtil.w(TAG, "updateAuthProgress:" + CommonUtils.toSecureStringDeviceID(key) + ",state:" + state);
    }
}
