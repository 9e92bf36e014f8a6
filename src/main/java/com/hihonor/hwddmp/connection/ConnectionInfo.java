/*
 * Mutable parameter holder that callers fill through setters and hand to
 * ConnectionManager.openConnection, which picks a protocol manager from the top byte of type and
 * passes the whole object on. Every link-type constant is a whole multiple of 0x1000000, so it
 * sits in bits 24–31. The protocol-type constants sit lower: TCP is 1 << 16 = 0x10000, UDP is
 * 0x20000, and DFILE is their sum 0x30000, so both bits are set. No setter checks its input.
 * String fields mostly start as "", while peerUdid, the listener, DeviceInfo and the
 * characteristic list start as null, so readers must handle both.
 */
package com.hihonor.hwddmp.connection;

import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.servicebus.MLCharacteristic;
import com.hihonor.hwddmp.utils.CommonUtils;

import java.util.List;

public class ConnectionInfo {

    // Link type default value. This indicates connection type is not available.
    public static final int INVALID_SESSION_TYPE = -1;
    // Wi-Fi direct link.
    public static final int LINK_TYPE_WIFI_P2P = 0x3000000;
    // BR link.
    public static final int LINK_TYPE_BR = 0x1000000;
    // BLE link.
    public static final int LINK_TYPE_BLE = 0x4000000;
    // WLAN link.
    public static final int LINK_TYPE_WIFI_WLAN = 0x2000000;
    // LOOPBACK link.
    public static final int LINK_TYPE_LOOPBACK = 0x5000000;
    // Magiclink AP link.
    public static final int LINK_TYPE_MAGICLINK_AP = 0x6000000;
    // MQTT link.
    public static final int LINK_TYPE_MQTT = 0x8000000;
    // VCONNECTION link.
    public static final int LINK_TYPE_VCONNECTION = 0x10000000;
    // COAP link.
    public static final int LINK_TYPE_COAP = 0x7000000;
    // BR MBB link.
    public static final int LINK_TYPE_BR_MBB = 0xa000000;
    // BLE MBB link.
    public static final int LINK_TYPE_BLE_MBB = 0x9000000;
    // Mlink TCP proxy link.
    public static final int LINK_TYPE_MLINK_TCP = 0xE000000;
    // Mlink BLE link.
    public static final int LINK_TYPE_MLINK_BLE = 0xB000000;
    // LINK TYPE SHELF BLE.
    public static final int LINK_TYPE_SHELF_BLE = 0xD000000;

    // Mlink Matter connection link.
    public static final int LINK_TYPE_MLINK_MATTER_CONNECTION = 0x11000000;
    // Mlink BLE proxy link.
    public static final int LINK_TYPE_MLINK_BLE_PROXY = 0xF000000;

    // TCP session type.
    public static final int PROTOCOL_TYPE_TCP = 1 << 16;
    // UDP session type.
    public static final int PROTOCOL_TYPE_UDP = PROTOCOL_TYPE_TCP << 1;
    // DFILE session type.
    public static final int PROTOCOL_TYPE_DFILE = PROTOCOL_TYPE_TCP + PROTOCOL_TYPE_UDP;

    /**
     * These are the values for wlanType. WLAN_TYPE_INVAL (0) is that field's default, so a caller
     * that never calls setWlanType reads WLAN_TYPE_INVAL back.
     */
    public static final int WLAN_TYPE_24G = 0X1;

    public static final int WLAN_TYPE_5G = 0X2;

    public static final int WLAN_TYPE_INVAL = 0X0;

    /**
     * moduleID, requestID, authConnType and peerPort have no initializer, so they read 0 until
     * set.
     */
    private int moduleID;
    private int requestID;
    /**
     * Written only by setMode and read by isUnique(); there is no setter under the field's own
     * name.
     */
    private boolean isUnique;
    /**
     * Null until setClientListener. This interface reports either the opened IConnection or the
     * same ConnectionInfo with an error code.
     */
    private IConnectionClientListener clientListener;
    /**
     * Unlike most string fields here, this one starts as null, so callers cannot rely on an
     * empty-string check.
     */
    private String peerUdid;
    /**
     * ConnectionManager.checkIfConnected calls getBrMac() on this object when type is exactly
     * LINK_TYPE_BR, so such an info needs it set first.
     */
    private DeviceInfo deviceInfo;
    private String peerCloudDevId = "";
    // The default value is no.
    private boolean isPerformanceMode;
    // Indicates whether the peer BLE device needs to be bond.
    private boolean mIsNeedBond = false;
    /**
     * The list reference is stored and returned as given; it stays null until
     * setMLCharacteristicList is called.
     */
    private List<MLCharacteristic> mMLCharacteristicList = null;
    /**
     * This field, isBleRand and PairMode all start at -1, so reading -1 means the setter was never
     * called or was called with -1.
     */
    private long brConnectionTimeout = -1L;
    private int isBleRand = -1;
    /**
     * The capitalised field is reached only through getPairMode and setPairMode.
     */
    private int PairMode = -1;

    // Indicates the minimum bandwidth.
    private int minBandwidth = 0;
    /**
     * Non-zero defaults: 6000 here and 2 for mConnectionFunction. Their setters overwrite them
     * with no range check.
     */
    private int exNotificationTimeout = 6000;
    private int authConnType;
    private String authCode = "";
    private String authCodeId = "";
    private String mSessionName = "";
    private String mBrMac = "";
    private String mBTErrorInfo = "";
    private String mProductId = "";
    private int mConnectionFunction = 2;
    /**
     * The default of 0 matches the value IConnection.getTransProto returns when an implementation
     * does not override it.
     */
    private int transProto = 0;
    // Peer Mac address.
    private String peerMac = "";
    private String peerIp = "";
    /**
     * Exposed as getPeerDeviceID and setPeerDeviceID, not under its own name.
     */
    private String deviceID = "";
    private String peerSsid = "";
    /**
     * Default -1 masks to -1 & 0xFF000000 = 0xFF000000, which equals no link type. So
     * openConnection silently does nothing for an info whose type was never set.
     */
    private int type = INVALID_SESSION_TYPE;
    private int p2pRole = 0;
    private int peerPort;
    /**
     * Independent of type: it has its own -1 default and its own setter.
     */
    private int sessionType = INVALID_SESSION_TYPE;
    private boolean isForST = false;
    private int wlanType = WLAN_TYPE_INVAL;

    public String getAuthCode() {
        return authCode;
    }

    public String getAuthCodeId() {
        return authCodeId;
    }

    public int getAuthConnType() {
        return authConnType;
    }

    public String getBTErrorInfo() {
        return mBTErrorInfo;
    }

    public long getBrConnectionTimeout() {
        return brConnectionTimeout;
    }

    public String getBrMac() {
        return mBrMac;
    }

    public IConnectionClientListener getClientListener() {
        return clientListener;
    }

    public int getConnectionFunction() {
        return mConnectionFunction;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public int getExNotificationTimeout() {
        return exNotificationTimeout;
    }

    public int getIsBleRand() {
        return isBleRand;
    }

    public int getMinBandwidth() {
        return minBandwidth;
    }

    public int getModuleID() {
        return moduleID;
    }

    /**
     * Pairs with setMode, the only writer of isUnique.
     */
    public boolean isUnique() {
        return isUnique;
    }

    public int getP2pRole() {
        return p2pRole;
    }

    public int getPairMode() {
        return PairMode;
    }

    public String getPeerCloudDevId() {
        return peerCloudDevId;
    }

    /**
     * Returns the deviceID field.
     */
    public String getPeerDeviceID() {
        return deviceID;
    }

    public String getPeerIp() {
        return peerIp;
    }

    public String getPeerMac() {
        return peerMac;
    }

    public int getPeerPort() {
        return peerPort;
    }

    public String getPeerSsid() {
        return peerSsid;
    }

    public String getPeerUdid() {
        return peerUdid;
    }

    public String getProductId() {
        return mProductId;
    }

    public int getRequestID() {
        return requestID;
    }

    public String getSessionName() {
        return mSessionName;
    }

    public int getSessionType() {
        return sessionType;
    }

    public int getTransProto() {
        return transProto;
    }

    public int getType() {
        return type;
    }

    public int getWlanType() {
        return wlanType;
    }

    public boolean isForST() {
        return isForST;
    }

    public boolean isPerformanceMode() {
        return isPerformanceMode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setAuthCodeId(String authCodeId) {
        this.authCodeId = authCodeId;
    }

    public void setAuthConnType(int authConnType) {
        this.authConnType = authConnType;
    }

    public void setBTErrorInfo(String mBTErrorInfo) {
        this.mBTErrorInfo = mBTErrorInfo;
    }

    public void setBrConnectionTimeout(long brConnectionTimeout) {
        this.brConnectionTimeout = brConnectionTimeout;
    }

    public void setBrMac(String mBrMac) {
        this.mBrMac = mBrMac;
    }

    public void setClientListener(IConnectionClientListener clientListener) {
        this.clientListener = clientListener;
    }

    public void setConnectionFunction(int mConnectionFunction) {
        this.mConnectionFunction = mConnectionFunction;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setExNotificationTimeout(int exNotificationTimeout) {
        this.exNotificationTimeout = exNotificationTimeout;
    }

    public void setIsBleRand(int isBleRand) {
        this.isBleRand = isBleRand;
    }

    public void setIsForST(boolean isForST) {
        this.isForST = isForST;
    }

    public void setMinBandwidth(int minBandwidth) {
        this.minBandwidth = minBandwidth;
    }

    public void setModuleID(int moduleID) {
        this.moduleID = moduleID;
    }

    public void setP2pRole(int p2pRole) {
        this.p2pRole = p2pRole;
    }

    /**
     * The parameter pairMode differs from the field PairMode only in case, so the assignment needs
     * no "this." prefix.
     */
    public void setPairMode(int pairMode) {
        PairMode = pairMode;
    }

    public void setPeerCloudDevId(String peerCloudDevId) {
        this.peerCloudDevId = peerCloudDevId;
    }

    public void setPeerDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setPeerIp(String peerIp) {
        this.peerIp = peerIp;
    }

    public void setPeerMac(String peerMac) {
        this.peerMac = peerMac;
    }

    public void setPeerPort(int peerPort) {
        this.peerPort = peerPort;
    }

    public void setPeerSsid(String peerSsid) {
        this.peerSsid = peerSsid;
    }

    public void setPeerUdid(String peerUdid) {
        this.peerUdid = peerUdid;
    }

    public void setPerformanceMode(boolean isPerformanceMode) {
        this.isPerformanceMode = isPerformanceMode;
    }

    public void setProductId(String mProductId) {
        this.mProductId = mProductId;
    }

    public void setRequestID(int requestID) {
        this.requestID = requestID;
    }

    public void setSessionName(String mSessionName) {
        this.mSessionName = mSessionName;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setTransProto(int transProto) {
        this.transProto = transProto;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWlanType(int wlanType) {
        this.wlanType = wlanType;
    }

    @Override
    public String toString() {
        // The type is printed in decimal, for example LINK_TYPE_BR gives "16777216:". That is
        // followed by whatever CommonUtils.toSecureStringMAC returns for peerMac, rather than the
        // raw peerMac.
        return String.valueOf(type) + ":" + CommonUtils.toSecureStringMAC(peerMac);
    }

    /**
     * The sole writer of isUnique, despite its name.
     */
    public void setMode(boolean isUnique) {
        this.isUnique = isUnique;
    }

    public void setIsNeedBond(boolean needBond) {
        this.mIsNeedBond = needBond;
    }

    public boolean getIsNeedBond() {
        return this.mIsNeedBond;
    }

    public List<MLCharacteristic> getMLCharacteristicList() {
        return mMLCharacteristicList;
    }

    /**
     * Keeps the caller's list object itself. Later changes the caller makes to that list show
     * through getMLCharacteristicList.
     */
    public void setMLCharacteristicList(List<MLCharacteristic> list) {
        this.mMLCharacteristicList = list;
    }
}
