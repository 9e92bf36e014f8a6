/*
 * Describes one device on the distributed network: its identity, name, type, versions, trust
 * groups, discovery channels, capabilities, addresses, P2P data, battery and screen state and
 * keys. It also packs some of these values into small big-endian byte messages and reads them
 * back. A single lazily built local instance describes the device this code runs on, and the
 * public constructors build records for remote devices. Most accessors forward to the held
 * BasicInfo, ConnectInfo, ConnectionCapabilities and P2pInfo objects. Trust data is guarded by
 * groupLock, the broadcast sequence by the object's own monitor, and the flushing flag and MQTT
 * status by atomics; other fields have no locking.
 */
package com.hihonor.hwddmp.deviceinfo;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.hwddmp.authmanager.bluetooth.SessionKey;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.discover.DeviceType;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloneable through Object.clone, which copies fields shallowly: a clone shares connInfo, connCap,
 * p2pInfo, basicInfo, the discoveryType BitSet, the group collections and even groupLock with the
 * original, so changing any of these through one copy is seen by the other.
 */
public class DeviceInfo implements Cloneable {
    /**
     * Battery message layout: a big-endian int for the level in bytes 0-3, then a big-endian int
     * for the charging flag in bytes 4-7.
     */
    private static final int BATTERY_MSG_LEN = 8;
    public static final String SOFTBUS_VERSION = "11.0.0.002";
    public static final String SOFTBUS_VERSION_ONLY_WLAN_NETWORK = "11.0.0.001";
    /**
     * The authentication types are single-bit flags that are meant to be ORed together; PAKE_STS
     * has the value 2 despite its nine binary digits.
     */
    public static final byte INVALID_AUTH_TYPE = 0b00000000; // authentication methods
    public static final byte AUTH_TYPE_GROUP = 0b00000001; // authentication methods
    public static final byte AUTH_TYPE_PAKE_STS = 0b000000010; // authentication methods
    public static final byte AUTH_TYPE_PAKE_CODE = 0b00000100; // authentication methods
    public static final byte AUTH_TYPE_PAKE_PIN = 0b00001000; // authentication methods
    /**
     * 1 | 4 | 8 = 13 (0b00001101); the PAKE_STS bit (2) is not part of this set.
     */
    public static final byte AUTH_CAPABILITY_SET = AUTH_TYPE_GROUP | AUTH_TYPE_PAKE_CODE | AUTH_TYPE_PAKE_PIN;
    public static final String SUPER_TERMINAL_VERSION = "11.0.0.001";
    /**
     * The DISCOVERY_TYPE_* values are bit indexes into discoveryType; they are passed to
     * hasDiscoveryType, setDiscoveryType and the online-type builders.
     */
    public static final int DISCOVERY_TYPE_WIFI = 1;
    public static final int DISCOVERY_TYPE_BLE = 2;
    public static final int DISCOVERY_TYPE_BR = 3;
    public static final int DISCOVERY_TYPE_MAGICLINK_AP = 6;
    public static final int DISCOVERY_TYPE_COAP = 7;
    public static final int DISCOVERY_TYPE_MQTT = 8;
    public static final int DISCOVERY_TYPE_THIRD_LINK = 9;
    public static final int DISCOVERY_TYPE_MLINK_BLE = 10;
    public static final int DISCOVERY_TYPE_SHELF_BLE = 11;
    public static final int DISCOVERY_TYPE_SHELF_MOPRIA = 12;
    public static final int DISCOVERY_TYPE_SHELF_SDK = 13;
    public static final int DISCOVERY_TYPE_MLINK_TCP = 14;
    public static final int DISCOVERY_TYPE_MLINK_BLE_PROXY = 15;
    public static final int DISCOVERY_TYPE_MATTER = 16;
    public static final int SUPERBROADCAST_KEY_LENGTH = 16;
    /**
     * The MQTT_* values are the states kept in mqttConnectionStat.
     */
    public static final int MQTT_CONNECTION_DISCONNECTED = 0;
    public static final int MQTT_CONNECTION_CONNECTED = 1;
    public static final int MQTT_CONNECTION_LOST = 2;
    public static final int MQTT_RECONNECTION_CONNECTING = 3;
    public static final int THIRD_DEVICE_TYPE = 7;
    private static final String TAG = "DeviceInfo";
    /**
     * setOfflineCode rejects any code whose length differs from this value.
     */
    private static final int OFFLINE_CODE_LEN = 4;
    private static final int INT_MSG_LEN = 4;
    private static final int DEFAULT_BATTERY_LEVEL = 100;
    /**
     * seqNum holds -1 until setSeqNum stores a real value.
     */
    private static final long DEFAULT_SEQ_NUM = -1;
    /**
     * The shared local-device instance; it is read and written only inside static synchronized
     * methods, so the class lock guards it.
     */
    private static DeviceInfo localInstance = null;
    /**
     * Lock for trustedGroupTypes and groupList; a clone shares this same lock object with its
     * original.
     */
    private final Object groupLock = new Object();
    private String mIotDeviceModel;

    private String deviceUdid;
    private String deviceType;
    private String versionType;
    private BasicInfo basicInfo = new BasicInfo();
    private long accountId;
    private String cloudDeviceId = "";
    private String productId = "";
    private String authCodeId = "";
    private String thirdDeviceId = "";
    private String authCode;
    private String softbusVersion;
    private String superTerminalVersion;
    private ConnectionCapabilities connCap;
    private ConnectInfo connInfo;
    private Set<Integer> trustedGroupTypes;
    private List<GroupInfo> groupList;
    private String ssid = null;
    private long wifiVersion = 0;
    private long bleVersion = 0;
    /**
     * Stays -1 until setIsRandomBleAddr is called.
     */
    private int isRandomBleAddr = -1;
    private NetworkState networkState = NetworkState.OFFLINE;
    private int batteryLevel = 0;
    private boolean isCharging = false;
    private boolean isScreenOn = false;
    private String networkId;
    private int pairMode = -1;
    private boolean needConfig = false;
    private byte[] broadcastKey;
    private long seqNum = DEFAULT_SEQ_NUM;
    private byte[] offlineCode; // 4-byte offline code
    private MatterInfo mMatterDeviceInfo;
    /**
     * The atomic flag lets getAndSetFlushing act as a claim: of several callers passing true, only
     * the first sees false returned.
     */
    private AtomicBoolean isFlushing = new AtomicBoolean(false);

    private String southDeviceMac; // south device's mac address

    private SessionKey mRootKey;
    private BitSet discoveryType = new BitSet(); // bits indexed by the DISCOVERY_TYPE_* constants

    /**
     * Starts at 100 and is changed only through setNodeWeight.
     */
    private int nodeWeight = 100;
    /**
     * System.nanoTime is a monotonic counter rather than wall-clock time, so this value can only
     * be compared with other nanoTime readings.
     */
    private long heartbeatTimestamp = System.nanoTime();
    /**
     * A byte, so the counter wraps from 127 to -128 when incremented.
     */
    private byte lastBroadcastSeq = 0;
    private boolean isSelfFinding = false;
    private int nodeScore = 0;
    private Object extObj;
    private String model;
    private String subModel;
    private boolean isScreenUnlock = true;
    private boolean isDistributedSwitchOn = false;
    private P2pInfo p2pInfo = new P2pInfo();
    /**
     * Taken once at construction; getNodeId and getDeviceUdid report through it only when it is
     * non-null.
     */
    private ReportConstructErrorType mReportConstructErrorType = DeviceInfoUtils.getReportElements();
    /**
     * Atomic so that MQTT status updates from other threads are seen without extra locking.
     */
    private final AtomicInteger mqttConnectionStat = new AtomicInteger(MQTT_CONNECTION_DISCONNECTED);
    private String partnerId = "";

    private String deviceMac;

    private String mManufacturer;

    private String selfFindingTraceID;

    /**
     * Used only by getLocalInstance, so there is exactly one object built by this constructor.
     */
    private DeviceInfo() {
    }

    /**
     * Lazily builds the local instance under the class lock. The context is used only on the first
     * call; later calls return the same object whatever context they pass. The new instance starts
     * ONLINE with local connection info and capabilities.
     */
    public static synchronized DeviceInfo getLocalInstance(Context context) {
        if (localInstance == null) {
            localInstance = new DeviceInfo();
            localInstance.softbusVersion = SOFTBUS_VERSION;
            localInstance.superTerminalVersion = SUPER_TERMINAL_VERSION;
            localInstance.deviceType = DeviceInfoUtils.getDeviceType();
            // Replaces the BasicInfo created by the field initializer before it is filled in.
            localInstance.basicInfo = new BasicInfo();
            localInstance.deviceUdid = CommonUtils.getLocalDeviceId();
            localInstance.basicInfo.setNodeId(DeviceInfoUtils.getDeviceID(context));
            localInstance.basicInfo.setDeviceName(DeviceInfoUtils.getDeviceName());
            // Depends on deviceType having been set on the line above, because the type id is
            // derived from that string.
            localInstance.basicInfo.setDeviceTypeId(DeviceInfoUtils.deviceTypeToId(localInstance.deviceType).toNumber());

            localInstance.networkState = NetworkState.ONLINE;
            localInstance.connInfo = ConnectInfo.getLocalInstance();
            localInstance.connCap = ConnectionCapabilities.getLocalInstance(context);
            // The initial trusted group types, built with an anonymous HashSet subclass; the
            // presence of 1 is what makes isAccountTrusted return true for the local device.
            localInstance.trustedGroupTypes = new HashSet<Integer>() {{
                    add(1);
                    add(256);
                    add(257);
                    add(512);
                }};
            localInstance.versionType = DeviceInfoUtils.getVersionType();
            localInstance.isScreenOn = CommonUtils.isScreenOn(context);
            // The network id and the broadcast key are always refreshed as a pair;
            // onNetworkIdChanged repeats the same two steps.
            localInstance.setNetworkId(NetworkId.getNetworkId(context));
            localInstance.setBroadcastKey(NetworkId.getRandomKey());
        }
        return localInstance;
    }

    /**
     * Does nothing until getLocalInstance has created the instance; it shares the class lock with
     * that method, so it cannot run in the middle of construction.
     */
    public static synchronized void onNetworkIdChanged(Context context) {
        if (localInstance != null) {
            localInstance.setNetworkId(NetworkId.getNetworkId(context));
            localInstance.setBroadcastKey(NetworkId.getRandomKey());
        }
    }

    /**
     * A value of "unknown" from DeviceInfoUtils is skipped, so an already known name is not
     * replaced by that placeholder.
     */
    public static synchronized void updateLocalDeviceName() {
        if (localInstance != null && !DeviceInfoUtils.getDeviceName().equals("unknown")) {
            localInstance.basicInfo.setDeviceName(DeviceInfoUtils.getDeviceName());
        }
    }

    /**
     * Decodes a device name from a UTF-8 message.
     */
    public String getDeviceName(byte[] msg) {
        // Does not read this object's state. Malformed UTF-8 sequences are replaced rather than
        // raising an error; getDeviceNameMsg produces the matching encoding.
        return new String(msg, StandardCharsets.UTF_8);
    }

    /**
     * Decodes the first int of an 8-byte battery message and caps it at 100. For example, 00 00 00
     * 4B ... gives 75, and 00 00 00 96 ... (150) gives 100. A message of any other length logs an
     * error and returns 100. Negative values are passed through unchanged, and a null array throws
     * on msg.length.
     */
    public int getBatteryLevel(byte[] msg) {
        if (msg.length != BATTERY_MSG_LEN) {
            LogUtil.e(TAG, "getBatteryLevel, err message, len: " + msg.length);
            return DEFAULT_BATTERY_LEVEL;
        }
        int level = ByteBuffer.wrap(msg).getInt();
        return level <= DEFAULT_BATTERY_LEVEL ? level : DEFAULT_BATTERY_LEVEL;
    }

    public boolean getIsCharging(byte[] msg) {
        if (msg.length != BATTERY_MSG_LEN) {
            LogUtil.e(TAG, "getChargingStatus, err message, len: " + msg.length);
            return false;
        }
        // Wrapping with offset 4 puts the buffer position at byte 4, so getInt reads bytes 4-7;
        // any non-zero value counts as charging.
        return ByteBuffer.wrap(msg, INT_MSG_LEN, INT_MSG_LEN).getInt() != 0;
    }

    /**
     * Splits a 4-byte big-endian int into a high 16-bit offline code and a low 16-bit link type,
     * and returns them as [linkType, offCode]. For example, 00 03 00 05 gives value 0x00030005 and
     * the result [5, 3]. A wrong-length message gives an empty list, so callers must check its
     * size before calling get.
     */
    public static List<Short> getNetworkingTypeAndOfflineCode(byte[] msg) {
        List<Short> result = new ArrayList<>();
        if (msg.length != INT_MSG_LEN) {
            LogUtil.e(TAG, "getlinktype, err message, len: " + msg.length);
            return result;
        }
        int value = ByteBuffer.wrap(msg).getInt();
        short offCode = (short) (value >> 16);
        short linkType = (short) value;
        LogUtil.i(TAG, new String[] {"link type: " + linkType + ", connection Code: " + offCode});
        result.add((short) linkType);
        result.add(offCode);
        return result;
    }

    /**
     * Inverse of getNetworkingTypeAndOfflineCode. The offline code is cut to 16 bits and shifted
     * into the high half. The link type is masked to 15 bits, so its top bit is lost. For example,
     * linkType 5 and offlineCode 3 give 0x00030005, the bytes 00 03 00 05, which decode back to
     * [5, 3]; linkType 0x8005 would decode as 5.
     */
    public static byte[] getNetworkingTypeAndOfflineCodeMsg(int linkType, long offlineCode) {
        LogUtil.i(TAG, new String[] {"getNetworkingTypeMsg: " + linkType + ", connectionCode: " + offlineCode});
        int value = (((short) offlineCode) << 16) | ((short) linkType & 0x7FFF);
        // The array from ByteBuffer already holds exactly INT_MSG_LEN bytes, so the loop copies
        // all of it into a separate array.
        byte[] full = ByteBuffer.allocate(INT_MSG_LEN).putInt(value).array();
        byte[] msg = new byte[INT_MSG_LEN];
        for (int i = 0; i < INT_MSG_LEN; i++) {
            msg[i] = full[i];
        }
        return msg;
    }

    public String getDeviceName() {
        return basicInfo.getDeviceName();
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        LogUtil.i(TAG, new String[] {"setPartnerId:" + partnerId});
        this.partnerId = partnerId;
    }

    public byte[] getDeviceNameMsg() {
        return getDeviceName().getBytes(StandardCharsets.UTF_8);
    }

    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    /**
     * Builds a new NodeBasicInfo on each call. Its node id comes from getNetworkId rather than
     * from basicInfo's node id, so it is "" when no network id is set, and the device type is
     * decoded from the stored type-id byte.
     */
    public NodeBasicInfo getNodeBasicInfo() {
        NodeBasicInfo nodeBasicInfo = new NodeBasicInfo(null);
        nodeBasicInfo.setDeviceName(basicInfo.getDeviceName());
        nodeBasicInfo.setNodeId(getNetworkId());
        nodeBasicInfo.setCloudId(getCloudDevId());
        nodeBasicInfo.setDeviceType(DeviceType.fromByte(basicInfo.getDeviceTypeId()));
        return nodeBasicInfo;
    }

    /**
     * Inverse of getScreenStatusMsg: a 4-byte message whose int is non-zero means the screen is
     * on. Any other length logs an error and gives false.
     */
    public boolean getIsScreenOn(byte[] msg) {
        if (msg.length != INT_MSG_LEN) {
            LogUtil.e(TAG, "setScreenStatus, err message, len: " + msg.length);
            return false;
        }
        return ByteBuffer.wrap(msg).getInt() != 0;
    }

    /**
     * Builds a remote-device record with empty connection info and capabilities. trustedGroupTypes
     * and groupList stay null, so isNonTrusted returns true until setGroupTypeTrusted is called.
     * The type id is derived from the deviceType argument.
     */
    public DeviceInfo(String uuid, String udid, String deviceName, String deviceType, String versionType) {
        deviceUdid = udid;
        basicInfo.setNodeId(uuid);
        basicInfo.setDeviceName(deviceName);
        basicInfo.setDeviceTypeId(DeviceInfoUtils.deviceTypeToId(deviceType).toNumber());
        this.deviceType = deviceType;
        connInfo = new ConnectInfo();
        connCap = new ConnectionCapabilities();
        this.versionType = versionType;
        lastBroadcastSeq = 0;
    }

    /**
     * Synchronized on this object, the same monitor used by the broadcast-sequence methods.
     */
    public synchronized void retrieve(boolean isSelfBle) {
        connInfo.retrieveAll(isSelfBle);
    }

    /**
     * A null or empty string leaves the existing connection info untouched.
     */
    public void updateConnectInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            connInfo.update(json);
        }
    }

    public Address getAddressInfo(int type) {
        return connInfo.getAddress(type);
    }

    public void updateConnCap(Context context) {
        connCap.retrieve(context);
    }

    /**
     * Always returns the local singleton's ConnectInfo, whichever instance it is called on, so
     * getLocalInstance must have run first.
     */
    public ConnectInfo getLocalConn() {
        return localInstance.connInfo;
    }

    /**
     * Creates the set on first use; adding a type that is already present has no effect.
     */
    public void setGroupTypeTrusted(int type) {
        synchronized (groupLock) {
            if (trustedGroupTypes == null) {
                trustedGroupTypes = new HashSet<>();
            }
            trustedGroupTypes.add(type);
            LogUtil.i(TAG, new String[] {"set group type " + type + " trusted"});
        }
    }

    /**
     * The int is autoboxed, so Set.remove(Object) removes that group type value rather than an
     * index.
     */
    public void unsetGroupTypeTrusted(int type) {
        synchronized (groupLock) {
            if (trustedGroupTypes == null || trustedGroupTypes.size() == 0) {
                LogUtil.i(TAG, new String[] {"unsetTrustedGroupType: return"});
                return;
            }
            trustedGroupTypes.remove(type);
            LogUtil.i(TAG, new String[] {"unset trusted group type " + type});
        }
    }

    public boolean isGroupTypeTrusted(int type) {
        synchronized (groupLock) {
            if (trustedGroupTypes != null) {
                return trustedGroupTypes.contains(type);
            }
            LogUtil.i(TAG, new String[] {"trustedGroupTypes is null"});
            return false;
        }
    }

    /**
     * True both when the set was never created and when every type has been removed.
     */
    public boolean isNonTrusted() {
        synchronized (groupLock) {
            return trustedGroupTypes == null || trustedGroupTypes.isEmpty();
        }
    }

    public boolean isAccountTrusted() {
        synchronized (groupLock) {
            return trustedGroupTypes != null && trustedGroupTypes.contains(1);
        }
    }

    /**
     * True when the set is non-empty and holds some type other than 1. For example, {1} gives
     * false, {1, 256} gives true, {256} gives true and {} gives false.
     */
    public boolean isNonAccountTrusted() {
        synchronized (groupLock) {
            return trustedGroupTypes != null && !trustedGroupTypes.isEmpty()
                    && (!trustedGroupTypes.contains(1)
                    || trustedGroupTypes.size() != 1);
        }
    }

    /**
     * Keeps the caller's list object itself, so removeGroupsOfType later changes that same list.
     */
    public void setGroupList(List<GroupInfo> groups) {
        synchronized (groupLock) {
            groupList = groups;
            LogUtil.i(TAG, new String[] {"set group list:" + GroupInfo.toSecureString(groups)});
        }
    }

    /**
     * Returns the live list; the lock covers only the read of the reference, not later use of the
     * list.
     */
    public List<GroupInfo> getGroupList() {
        synchronized (groupLock) {
            return groupList;
        }
    }

    public void removeGroupsOfType(int type) {
        synchronized (groupLock) {
            if (groupList == null || groupList.size() == 0) {
                LogUtil.i(TAG, new String[] {"removeGroupsOfType: return"});
                return;
            }
            // Walks backwards so that removing index i does not shift elements that are still to
            // be checked. For types [2, 2, 3] and type 2, indexes 1 and then 0 are removed,
            // leaving [3].
            for (int i = groupList.size() - 1; i >= 0; i--) {
                if (groupList.get(i).getGroupType() == type) {
                    groupList.remove(i);
                }
            }
            LogUtil.i(TAG, new String[] {"remove groups of type:" + type});
        }
    }

    /**
     * BitSet.toLongArray is empty only when no bit is set, so this is true once any discovery type
     * has been set.
     */
    public boolean hasAnyDiscoveryType() {
        return discoveryType.toLongArray().length != 0;
    }

    public boolean hasDiscoveryType(int type) {
        return discoveryType.get(type);
    }

    /**
     * Passing false clears the bit. A negative type makes BitSet.set throw
     * IndexOutOfBoundsException.
     */
    public void setDiscoveryType(int type, boolean state) {
        LogUtil.i(TAG, new String[] {
                "setDiscoveryType: " + type + ", " + state + ". id:"
                        + CommonUtils.toSecureStringDeviceID(getDeviceId())});
        discoveryType.set(type, state);
    }

    /**
     * Returns the live BitSet, so changes made by the caller change this device's discovery types.
     */
    public BitSet getDiscoveryTypeBitSet() {
        return discoveryType;
    }

    /**
     * Only adds bits from the argument and never clears existing ones.
     */
    public void orDiscoveryTypeBitSet(BitSet discoveryTypeBitSet) {
        discoveryType.or(discoveryTypeBitSet);
    }

    /**
     * Resets the IP through ConnectInfo and sets the port to 0.
     */
    public void clearDeviceIpPort() {
        connInfo.setDeviceLocalIp();
        connInfo.setDevicePort(0);
    }

    public void clearCapabilities() {
        connCap.clearCapabilities();
    }

    public void orCapabilities(BitSet capabilities) {
        connCap.orCapabilities(capabilities);
    }

    /**
     * After this call getOfflineCode returns null until a valid 4-byte code is set.
     */
    public void clearOfflineCode() {
        offlineCode = null;
    }

    /**
     * Gives the same value as getConnCapEncode; both return connCap.encode().
     */
    public long getCapabilityValue() {
        return connCap.encode();
    }

    public boolean getCapability(int capabilityMaskBit) {
        return connCap.getCapability(capabilityMaskBit);
    }

    public void setCapability(int capabilityMaskBit, boolean value) {
        connCap.setCapability(capabilityMaskBit, value);
    }

    public BitSet getCapability() {
        return connCap.getCapability();
    }

    public void setDeviceIp(String ip) {
        connInfo.setDeviceIp(ip);
    }

    public String getDeviceIp() {
        return connInfo.getDeviceIp();
    }

    public void setLocalWifiIp(String ip) {
        connInfo.setLocalWifiIp(ip);
    }

    public String getLocalWifiIp() {
        return connInfo.getLocalWifiIp();
    }

    public boolean isLocalDeviceIp() {
        return connInfo.isLocalDeviceIp();
    }

    public void setDevicePort(int port) {
        LogUtil.i(TAG, new String[] {"setDevicePort."});
        connInfo.setDevicePort(port);
    }

    public int getDevicePort() {
        LogUtil.i(TAG, new String[] {"getDevicePort:" + connInfo.getDevicePort()});
        return connInfo.getDevicePort();
    }

    public String getBrMac() {
        return connInfo.getBrMac();
    }

    public void setBtMac(String mac) {
        connInfo.setBtMac(mac);
    }

    public void setGoMac(String goMac) {
        p2pInfo.setGoMac(goMac);
    }

    public String getGoMac() {
        return p2pInfo.getGoMac();
    }

    public void setP2pInfo(P2pInfo p2pInfo) {
        this.p2pInfo.setP2pInfo(p2pInfo);
    }

    public void setP2pInfoByMsg(byte[] buf) {
        p2pInfo.setP2pInfoByMsg(buf);
    }

    public P2pInfo getP2pInfo() {
        return p2pInfo;
    }

    public int getP2pRole() {
        return p2pInfo.getP2pRole();
    }

    public void setP2pMac(String macAddress) {
        p2pInfo.setP2pMac(macAddress);
    }

    public void setP2pRole(int role) {
        p2pInfo.setP2pRole(role);
    }

    public String getP2pMac() {
        return p2pInfo.getP2pMac();
    }

    public void setSouthDeviceMac(String southDeviceMac) {
        if (!TextUtils.isEmpty(southDeviceMac)) {
            this.southDeviceMac = southDeviceMac;
        }
    }

    public String getSouthDeviceMac() {
        return this.southDeviceMac;
    }

    /**
     * The pre-increment and the read happen under one monitor, so concurrent callers each get a
     * distinct value until the byte wraps; 127 becomes -128.
     */
    public byte addAndGetLastBroadcastSeq() {
        synchronized (this) {
            return ++lastBroadcastSeq;
        }
    }

    public byte getLastBroadcastSeq() {
        synchronized (this) {
            return lastBroadcastSeq;
        }
    }

    public void setLastBroadcastSeq(byte seqNum) {
        synchronized (this) {
            lastBroadcastSeq = seqNum;
        }
    }

    public void setSoftbusVersion(String softbusVersion) {
        this.softbusVersion = softbusVersion;
    }

    public String getSoftbusVersion() {
        return softbusVersion;
    }

    public void setSuperTerminalVersion(String superTerminalVersion) {
        this.superTerminalVersion = superTerminalVersion;
    }

    public String getSuperTerminalVersion() {
        return superTerminalVersion;
    }

    public long getWifiVersion() {
        return wifiVersion;
    }

    public void setWifiVersion(long wifiVersion) {
        this.wifiVersion = wifiVersion;
    }

    public long getBleVersion() {
        return bleVersion;
    }

    public void setBleVersion(long bleVersion) {
        this.bleVersion = bleVersion;
    }

    public void setIsRandomBleAddr(int isRandomBleAddr) {
        LogUtil.d(TAG, "setIsRandomBleAddr:" + isRandomBleAddr);
        this.isRandomBleAddr = isRandomBleAddr;
    }

    public int getIsRandomBleAddr() {
        return isRandomBleAddr;
    }

    /**
     * Returns null when no node id has been set, and in that case reports
     * CALL_NODE_ID_INTERFACE_FAILED on every call. getDeviceId delegates here, so logging in
     * setDiscoveryType and setDeviceOnline can also trigger this report.
     */
    public String getNodeId() {
        String uuid = basicInfo.getNodeId();
        if (uuid == null) {
            LogUtil.i(TAG,
                    new String[] {"the nodeId is null and report CALL_NODE_ID_INTERFACE_FAILED"});
            if (mReportConstructErrorType != null) {
                mReportConstructErrorType.reportDistributedNetInterfaceFailed(
                        ReportEvent.DistrutedNetInterfaceInvalid.CALL_NODE_ID_INTERFACE_FAILED.getErrorCode());
            }
        }
        return uuid;
    }

    public String getAuthCodeId() {
        return authCodeId;
    }

    /**
     * A null udid reports GET_UDID_FAILED each time it is read, including from toString.
     */
    public String getDeviceUdid() {
        if (deviceUdid == null && mReportConstructErrorType != null) {
            mReportConstructErrorType.reportCallSystemApiFailed(
                    ReportEvent.CallSystemApiFailed.GET_UDID_FAILED.getErrorCode());
        }
        return deviceUdid;
    }

    public String getCloudDevId() {
        return cloudDeviceId;
    }

    public String getProductId() {
        return productId;
    }

    public String getMac(String linkType) {
        return connInfo.getMac(linkType);
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setDeviceUdid(String udid) {
        deviceUdid = udid;
    }

    /**
     * The argument is passed unchanged to ConnectInfo, which decides whether it is a device id or
     * an IP type.
     */
    public List<String> getIpv6List(String deviceIdOrIpType) {
        return connInfo.getIpv6List(deviceIdOrIpType);
    }

    public List<String> getIpv4List(String deviceIdOrIpType) {
        return connInfo.getIpv4List(deviceIdOrIpType);
    }

    /**
     * A null or empty address is ignored and the previous MAC is kept.
     */
    public void setDeviceMac(String macAddress) {
        if (!TextUtils.isEmpty(macAddress)) {
            deviceMac = macAddress;
        }
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    /**
     * Unlike setProductId, this stores null and empty ids as given.
     */
    public void setCloudDevId(String id) {
        LogUtil.i(TAG, new String[] {
                "setCloudDevId:" + CommonUtils.toSecureStringDeviceID(id)});
        this.cloudDeviceId = id;
    }

    /**
     * The id is logged before the check, but a null or empty id does not replace the current one.
     */
    public void setProductId(String productId) {
        LogUtil.i(TAG, new String[] {
                "setProductId:" + productId});
        if (!TextUtils.isEmpty(productId)) {
            this.productId = productId;
        }
    }

    public void setThirdDevId(String id) {
        LogUtil.i(TAG, new String[] {
                "setThirdDevId:" + CommonUtils.toSecureStringDeviceID(id)});
        this.thirdDeviceId = id;
    }

    public String getThirdDevId() {
        return thirdDeviceId;
    }

    public String getAuthCode() {
        return authCode;
    }

    /**
     * The level is not range-checked here; getBatteryInfoMsg sends it as stored, and only the
     * decoder caps it at 100.
     */
    public void setBatteryInfo(int level, boolean isCharging) {
        batteryLevel = level;
        this.isCharging = isCharging;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public boolean getIsCharging() {
        return isCharging;
    }

    public boolean getIsScreenOn() {
        return isScreenOn;
    }

    /**
     * Returns the previous flag value, so a caller passing true that gets false back is the one
     * that started the flush.
     */
    public boolean getAndSetFlushing(boolean flag) {
        return isFlushing.getAndSet(flag);
    }

    public void setFlushing(boolean flush) {
        isFlushing.set(flush);
    }

    public String getDeviceType() {
        return deviceType;
    }

    public byte getDeviceTypeId() {
        return basicInfo.getDeviceTypeId();
    }

    public void setDeviceName(String name) {
        basicInfo.setDeviceName(name);
    }

    public String getVersionType() {
        return versionType;
    }

    public void setScreenOn(boolean isOn) {
        isScreenOn = isOn;
    }

    public void setAccountId(long userId) {
        accountId = userId;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setNetworkId(String value) {
        networkId = value;
    }

    /**
     * Never returns null; an unset id comes back as "".
     */
    public String getNetworkId() {
        return networkId == null ? "" : networkId;
    }

    public void setSsid(String value) {
        ssid = value;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * Stores key.clone() rather than the caller's object, and getSessionKey also hands out a
     * clone, so callers never hold the stored reference.
     */
    public void setSessionKey(SessionKey key) {
        if (key != null) {
            mRootKey = key.clone();
        } else {
            mRootKey = null;
        }
    }

    public void setPairMode(int value) {
        LogUtil.d(TAG, "setPairMode:" + value);
        pairMode = value;
    }

    public void setNeedConfig(boolean need) {
        needConfig = need;
    }

    public void setIotDeviceModel(String iotModelInfo) {
        mIotDeviceModel = iotModelInfo;
    }

    public String getIotDeviceModel() {
        return mIotDeviceModel;
    }

    public boolean isNeedConfig() {
        return needConfig;
    }

    /**
     * -1 means that no root key has been set.
     */
    public int getExistRootKeyIdx() {
        if (mRootKey == null) {
            LogUtil.e(TAG, "getExistRootKeyIdx key null");
            return -1;
        }
        return mRootKey.getIndex();
    }

    public int getPairMode() {
        return pairMode;
    }

    public void setBroadcastKey(byte[] key) {
        broadcastKey = key;
    }

    /**
     * Returns the stored array reference itself, so callers share it with this object.
     */
    public byte[] getBroadcastKey() {
        if (broadcastKey == null) {
            return null;
        }
        return broadcastKey;
    }

    public SessionKey getSessionKey() {
        if (mRootKey == null) {
            return null;
        }
        return mRootKey.clone();
    }

    public long getSeqNum() {
        return seqNum;
    }

    public void setSeqNum(long seqNum) {
        this.seqNum = seqNum;
    }

    public void setMatterDeviceInfo(MatterInfo matterInfo) {
        mMatterDeviceInfo = matterInfo;
    }

    public MatterInfo getMatterDeviceInfo() {
        return mMatterDeviceInfo;
    }

    // Sets the offline code; a null code or one whose length is not 4 is ignored.
    public void setOfflineCode(byte[] offlineCode) {
        if (offlineCode == null || offlineCode.length != OFFLINE_CODE_LEN) {
            LogUtil.i(TAG, new String[] {"setOfflineCode invalid param"});
            return;
        }
        // Stores the caller's array without copying it.
        this.offlineCode = offlineCode;
    }

    public byte[] getOfflineCode() {
        return offlineCode;
    }

    public void setSessionPort(int port) {
        connInfo.setSessionPort(port);
    }

    public int getSessionPort() {
        return connInfo.getSessionPort();
    }

    public void setProxyPort(int port) {
        connInfo.setProxyPort(port);
    }

    public int getProxyPort() {
        return connInfo.getProxyPort();
    }

    public void setTransProto(int proto) {
        connInfo.setTransProto(proto);
    }

    public int getTransProto() {
        return connInfo.getTransProto();
    }

    public void setAuthCodeId(String authCodeId) {
        if (!TextUtils.isEmpty(authCodeId)) {
            this.authCodeId = authCodeId;
        }
    }

    /**
     * Only the ONLINE state counts as online.
     */
    public boolean isDeviceOnline() {
        return networkState == NetworkState.ONLINE;
    }

    /**
     * Logging calls getDeviceId, so a device without a node id also triggers the node-id failure
     * report here.
     */
    public void setDeviceOnline(boolean isOnline) {
        LogUtil.i(TAG, new String[] {"setDeviceOnline: " + isOnline + ", id:"
                + CommonUtils.toSecureStringDeviceID(getDeviceId())});
        networkState = isOnline ? NetworkState.ONLINE : NetworkState.OFFLINE;
    }

    public String getDeviceId() {
        return getNodeId();
    }

    public void setHeartbeatTimestamp(long time) {
        heartbeatTimestamp = time;
    }

    public long getHeartbeatTimestamp() {
        return heartbeatTimestamp;
    }

    public void setNodeWeight(int weight) {
        nodeWeight = weight;
    }

    public int getNodeWeight() {
        return nodeWeight;
    }

    public void setNodeScore(int nodeScore) {
        this.nodeScore = nodeScore;
    }

    public int getNodeScore() {
        return nodeScore;
    }

    public boolean isSelfFinding() {
        return isSelfFinding;
    }

    public void setSelfFinding(boolean isSelfFinding) {
        LogUtil.i(TAG, new String[] {"setSelfFinding: " + CommonUtils.getShortDeviceId(deviceUdid)
                + ", " + isSelfFinding});
        this.isSelfFinding = isSelfFinding;
    }

    /**
     * The id is logged whether it is null or not, and the value is stored either way.
     */
    public void setSelfFindingTraceID(String selfFindingTraceId) {
        if (selfFindingTraceId != null) {
            LogUtil.e(TAG, "setSelfFindingTraceID as:" + selfFindingTraceId);
        } else {
            LogUtil.e(TAG, "traceID is null: setSelfFindingTraceID");
        }
        selfFindingTraceID = selfFindingTraceId;
    }

    public String getSelfFindingTraceID() {
        LogUtil.e(TAG, "getSelfFindingTraceID as:" + selfFindingTraceID);
        return selfFindingTraceID;
    }

    public void setExtObj(Object obj) {
        extObj = obj;
    }

    public Object getExtObj() {
        return extObj;
    }

    public void setManufacturer(String manufacturer) {
        mManufacturer = manufacturer;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    public void setSubModel(String subModel) {
        this.subModel = subModel;
    }

    public String getSubModel() {
        return subModel;
    }

    public void setScreenUnlock(boolean isUnlock) {
        this.isScreenUnlock = isUnlock;
    }

    public boolean isScreenUnlock() {
        return isScreenUnlock;
    }

    public void setDistributedSwitchOn(boolean isOn) {
        isDistributedSwitchOn = isOn;
    }

    public boolean isDistributedSwitchOn() {
        return isDistributedSwitchOn;
    }

    /**
     * Builds the 8-byte battery message: the level as a big-endian int, then 1 or 0 for charging.
     * For example, level 75 while charging gives 00 00 00 4B 00 00 00 01. getBatteryLevel(byte[])
     * and getIsCharging(byte[]) decode it.
     */
    public byte[] getBatteryInfoMsg() {
        byte[] msg = new byte[BATTERY_MSG_LEN];
        byte[] full = ByteBuffer.allocate(INT_MSG_LEN).putInt(batteryLevel).array();
        for (int i = 0; i < INT_MSG_LEN; i++) {
            msg[i] = full[i];
        }
        full = ByteBuffer.allocate(INT_MSG_LEN).putInt(isCharging ? 1 : 0).array();
        // Fills bytes 4-7 with the charging flag.
        for (int i = 0; i < INT_MSG_LEN && (INT_MSG_LEN + i) < BATTERY_MSG_LEN; i++) {
            msg[INT_MSG_LEN + i] = full[i];
        }
        LogUtil.i(TAG, new String[] {"getBatteryInfo, level: " + batteryLevel + ", isCharging: " + isCharging});
        return msg;
    }

    /**
     * Builds a 4-byte big-endian int, 1 if the screen is on and 0 if not, which
     * getIsScreenOn(byte[]) decodes.
     */
    public byte[] getScreenStatusMsg() {
        byte[] full = ByteBuffer.allocate(INT_MSG_LEN).putInt(isScreenOn ? 1 : 0).array();
        byte[] msg = new byte[INT_MSG_LEN];
        for (int i = 0; i < INT_MSG_LEN; i++) {
            msg[i] = full[i];
        }
        LogUtil.i(TAG, new String[] {"getScreenStatus, isScreenOn: " + isScreenOn});
        return msg;
    }

    public byte[] getConnInfoMsg() {
        return connInfo.getMsg();
    }

    public void setConnInfoMsg(byte[] msg) {
        connInfo.setMsg(msg);
    }

    public byte[] getConnCapMsg() {
        return connCap.getMsg();
    }

    public byte[] getP2pInfoMsg() {
        return p2pInfo.getP2pInfoMsg();
    }

    public void setConnCapMsg(byte[] buf) {
        connCap.setMsg(buf);
    }

    public String getEncodedConnectInfo() {
        return connInfo.getEncodedJsonString();
    }

    public long getConnCapEncode() {
        return connCap.encode();
    }

    /**
     * Replaces connCap with a new object built from an encoded value, the counterpart of
     * getConnCapEncode.
     */
    public void setConnCap(long value) {
        connCap = new ConnectionCapabilities(value);
    }

    /**
     * Builds a record in which both the udid and the node id are set from uuid and the type id is
     * 0. deviceType, versionType and the trust collections stay null, and the capabilities are
     * built from type.
     */
    public DeviceInfo(String uuid, String deviceName, String mac, int type) {
        LogUtil.i(TAG, new String[] {"new DeviceInfo"});
        deviceUdid = uuid;
        basicInfo.setNodeId(uuid);
        basicInfo.setDeviceName(deviceName);
        basicInfo.setDeviceTypeId((byte) 0);
        deviceMac = mac;
        connInfo = new ConnectInfo();
        connCap = new ConnectionCapabilities(type);

    }

    /**
     * Because the class implements Cloneable, super.clone does not throw here; the catch would
     * otherwise return null.
     */
    @Override
    public DeviceInfo clone() {
        DeviceInfo newDevice = null;
        try {
            newDevice = (DeviceInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.i(TAG, new String[] {"Clone not support"});
        }
        return newDevice;
    }

    @Override
    public String toString() {
        getAddressInfo(2);
        getAddressInfo(3);
        getAddressInfo(0);
        getAddressInfo(1);
        getAddressInfo(6);

        // Device ids are masked through toSecureStringDeviceID. The capability flags read bits 0
        // to 6 of connCap under the labels shown. Any JSONException makes the method return ""
        // instead of partial JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dev_nodeid", CommonUtils.toSecureStringDeviceID(getNodeId()));
            jsonObject.put("dev_name", getDeviceName());
            jsonObject.put("dev_type", getDeviceType());
            jsonObject.put("dev_version_type", getVersionType());
            jsonObject.put("dev_udid", CommonUtils.toSecureStringDeviceID(getDeviceUdid()));
            jsonObject.put("dev_networkid", getNetworkId());
            jsonObject.put("dev_online", isDeviceOnline());
            jsonObject.put("dev_accountid", accountId);
            jsonObject.put("dev_node_weight", getNodeWeight());
            jsonObject.put("dev_heartbeat", getHeartbeatTimestamp());
            jsonObject.put("dev_ipv4", DeviceInfoUtils.toFrontIpStrForPrint(getDeviceIp()));
            jsonObject.put("dev_port", getDevicePort());
            jsonObject.put("dev_proxy_port", getProxyPort());
            jsonObject.put("cap_wifi", getCapability(2));
            jsonObject.put("cap_wifi_24g", getCapability(4));
            jsonObject.put("cap_wifi_5g", getCapability(5));
            jsonObject.put("cap_wifi_p2p", getCapability(3));
            jsonObject.put("cap_ble", getCapability(0));
            jsonObject.put("cap_br", getCapability(1));
            jsonObject.put("cap_eth", getCapability(6));
            jsonObject.put("cap_wifi_version", getWifiVersion());
            jsonObject.put("cap_ble_version", getBleVersion());
            jsonObject.put("discover_br", hasDiscoveryType(DISCOVERY_TYPE_BR));
            jsonObject.put("discover_ble", hasDiscoveryType(DISCOVERY_TYPE_BLE));
            jsonObject.put("discover_wifi", hasDiscoveryType(DISCOVERY_TYPE_WIFI));
            // A missing set is written as JSON null; otherwise the set's toString text is stored
            // as a string.
            jsonObject.put("trust_group_types", trustedGroupTypes == null
                    ? JSONObject.NULL : trustedGroupTypes.toString());
            // A null or empty group list is written as JSON null.
            jsonObject.put("trust_groups", groupList == null || groupList.size() <= 0
                    ? JSONObject.NULL : GroupInfo.toSecureString(groupList));
            jsonObject.put("status_battery", getBatteryLevel());
            jsonObject.put("status_charging", getIsCharging());
            jsonObject.put("status_screen_on", getIsScreenOn());
            jsonObject.put("distributed_switch_on", isDistributedSwitchOn());
            jsonObject.put("softbusver", getSoftbusVersion());
            jsonObject.put("super_terminal_version", getSuperTerminalVersion());
            jsonObject.put("p2p_role", p2pInfo.getP2pRole());
            // Only a short hash of the account id is written as hex, next to the raw accountId
            // written above.
            jsonObject.put("account_id_hash",
                    CommonUtils.bytesToHexString(
                            CommonUtils.getShortCurUserIDHashBytes(getAccountId())));
            jsonObject.put("is_need_config", isNeedConfig());
        } catch (JSONException exception) {
            LogUtil.e(TAG, "JSONException " + exception.getMessage());
            return "";
        }

        return jsonObject.toString();
    }

    /**
     * Prints discoveryType with BitSet.toString under the label online, for example {2, 7} when
     * the BLE and COAP bits are set.
     */
    public String toSecureString() {
        return "[udid=" + CommonUtils.toSecureStringDeviceID(deviceUdid)
                + ", type=" + deviceType
                + ", uuid=" + CommonUtils.toSecureStringDeviceID(getDeviceId())
                + ", brmac=" + CommonUtils.toSecureStringMAC(getBrMac())
                + ", accountId=" + accountId
                + ", group=" + trustedGroupTypes
                + ", online=" + discoveryType + "]";
    }

    /**
     * Returns a JSON array of the set bits among 6, 7, 8, 9, 10, 14 and 16, in that order; the
     * WIFI, BLE, BR, shelf and proxy bits are never included. For example, bits 2, 7 and 8 give
     * "[7,8]".
     */
    public String getOnlineType() {
        List<Integer> onlineType = new ArrayList<>();
        if (hasDiscoveryType(DeviceInfo.DISCOVERY_TYPE_MAGICLINK_AP)) {
            onlineType.add(DISCOVERY_TYPE_MAGICLINK_AP);
        }
        if (hasDiscoveryType(DeviceInfo.DISCOVERY_TYPE_COAP)) {
            onlineType.add(DISCOVERY_TYPE_COAP);
        }
        if (hasDiscoveryType(DeviceInfo.DISCOVERY_TYPE_MQTT)) {
            LogUtil.i(TAG, new String[] {"get call online type:" + DeviceInfo.DISCOVERY_TYPE_MQTT});
            onlineType.add(DISCOVERY_TYPE_MQTT);
        }
        if (hasDiscoveryType(DeviceInfo.DISCOVERY_TYPE_THIRD_LINK)) {
            onlineType.add(DISCOVERY_TYPE_THIRD_LINK);
        }
        if (hasDiscoveryType(DeviceInfo.DISCOVERY_TYPE_MLINK_BLE)) {
            onlineType.add(DISCOVERY_TYPE_MLINK_BLE);
        }
        if (hasDiscoveryType(DeviceInfo.DISCOVERY_TYPE_MLINK_TCP)) {
            onlineType.add(DISCOVERY_TYPE_MLINK_TCP);
        }
        if (hasDiscoveryType(DeviceInfo.DISCOVERY_TYPE_MATTER)) {
            onlineType.add(DISCOVERY_TYPE_MATTER);
        }
        return new JSONArray(onlineType).toString();
    }

    /**
     * Same as getOnlineType but also adds BLE, BR and WIFI before MATTER, giving the order 6, 7,
     * 8, 9, 10, 14, 2, 3, 1, 16. For example, bits 1, 2 and 7 give "[7,2,1]".
     */
    public String getAllOnlineType() {
        List<Integer> onlineType = new ArrayList<>();
        if (hasDiscoveryType(DeviceInfo.DISCOVERY_TYPE_MAGICLINK_AP)) {
            onlineType.add(DISCOVERY_TYPE_MAGICLINK_AP);
        }
        if (hasDiscoveryType(DeviceInfo.DISCOVERY_TYPE_COAP)) {
            onlineType.add(DISCOVERY_TYPE_COAP);
        }
        if (hasDiscoveryType(DeviceInfo.DISCOVERY_TYPE_MQTT)) {
            LogUtil.i(TAG, new String[] {"get call all online type:" + DeviceInfo.DISCOVERY_TYPE_MQTT});
            onlineType.add(DISCOVERY_TYPE_MQTT);
        }
        if (hasDiscoveryType(DeviceInfo.DISCOVERY_TYPE_THIRD_LINK)) {
            onlineType.add(DISCOVERY_TYPE_THIRD_LINK);
        }
        if (hasDiscoveryType(DeviceInfo.DISCOVERY_TYPE_MLINK_BLE)) {
            onlineType.add(DISCOVERY_TYPE_MLINK_BLE);
        }
        if (hasDiscoveryType(DeviceInfo.DISCOVERY_TYPE_MLINK_TCP)) {
            onlineType.add(DISCOVERY_TYPE_MLINK_TCP);
        }
        if (hasDiscoveryType(DeviceInfo.DISCOVERY_TYPE_BLE)) {
            onlineType.add(DISCOVERY_TYPE_BLE);
        }
        if (hasDiscoveryType(DeviceInfo.DISCOVERY_TYPE_BR)) {
            onlineType.add(DISCOVERY_TYPE_BR);
        }
        if (hasDiscoveryType(DeviceInfo.DISCOVERY_TYPE_WIFI)) {
            onlineType.add(DISCOVERY_TYPE_WIFI);
        }
        if (hasDiscoveryType(DeviceInfo.DISCOVERY_TYPE_MATTER)) {
            onlineType.add(DISCOVERY_TYPE_MATTER);
        }
        return new JSONArray(onlineType).toString();
    }

    /**
     * networkState holds one of these two states, and setDeviceOnline maps its boolean onto them.
     */
    public enum NetworkState {
        ONLINE,
        OFFLINE
    }

    /**
     * Any int is stored without checking it against the MQTT_* constants.
     */
    public void setMqttConnectionStat(int stat) {
        mqttConnectionStat.set(stat);
    }

    public int getMqttConnectionStat() {
        return mqttConnectionStat.get();
    }
}
