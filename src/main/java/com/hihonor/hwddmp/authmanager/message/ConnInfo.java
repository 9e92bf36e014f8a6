/*
 * Carries a device's self-description: name and type, bus and software versions, radio versions,
 * capability bits, battery, screen and switch states, broadcast key and sequence, network id, node
 * weight and score. Setters fill the fields one at a time. toDeviceInfo then merges them with the
 * identity and address data of an AuthConn into a new DeviceInfo marked online. The constructor
 * gives version and port fields sentinel values so unreported data can be told apart.
 */
package com.hihonor.hwddmp.authmanager.message;

import android.util.Log;

import com.hihonor.hwddmp.authmanager.AuthConn;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;

public class ConnInfo {
    /**
     * Bus version numbers; a new object advertises the range BUS_V1 to BUS_V2 until setMinVersion
     * or setMaxVersion changes it.
     */
    public static final int BUS_UNKNOWN = 0;
    public static final int BUS_V1 = 1;
    public static final int BUS_V2 = 2;

    private static final String TAG = "ConnInfo";

    /**
     * The broadcast key and its sequence byte are handed to DeviceInfo together, through
     * setBroadcastKey and setLastBroadcastSeq.
     */
    private byte[] broadcastKey;
    private byte broadcastSeq;
    private long capEncode;
    private boolean charging;
    private String encodedConnInfo;
    private String deviceName;
    private String deviceType;
    private byte[] deviceKey;
    private int remainPower;
    private int maxVersion;
    private int minVersion;
    private String softbusVersion;
    private String superTerminalVersion;
    private String versionType;
    private long bleVersion;
    private long wifiVersion;
    private String btMac;
    private int proxyPort;
    private byte[] offlineCode;
    /**
     * No getter exists; only toDeviceInfo reads this flag.
     */
    private boolean isScreenOn;
    private long accountId;
    private String networkId;
    private int nodeWeight;
    private boolean isDistributedSwitchOn;
    private int nodeScore;
    private boolean isSelfFinding;
    private boolean isScreenUnlock;

    private String selfFindingTraceID;

    public long getAccountId() {
        return this.accountId;
    }

    public long getBleVersion() {
        return this.bleVersion;
    }

    /**
     * Returns the stored array itself, not a copy, or null when none was set.
     */
    public byte[] getBroadcastKey() {
        if (this.broadcastKey == null) {
            return null;
        }
        return this.broadcastKey;
    }

    public byte getBroadcastSeq() {
        return this.broadcastSeq;
    }

    public String getBtMac() {
        return this.btMac;
    }

    public long getCapEncode() {
        return this.capEncode;
    }

    public byte[] getDeviceKey() {
        return this.deviceKey;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getEncodedConnInfo() {
        return this.encodedConnInfo;
    }

    public int getMaxVersion() {
        return this.maxVersion;
    }

    public int getMinVersion() {
        return this.minVersion;
    }

    public String getNetworkId() {
        return this.networkId;
    }

    public int getNodeScore() {
        return this.nodeScore;
    }

    public int getNodeWeight() {
        return this.nodeWeight;
    }

    public byte[] getOfflineCode() {
        return this.offlineCode;
    }

    public int getProxyPort() {
        return this.proxyPort;
    }

    public int getRemainPower() {
        return this.remainPower;
    }

    /**
     * Each read is logged at error level with the current value, including null.
     */
    public String getSelfFindingTraceID() {
        Log.e(TAG, "getSelfFindingTraceID as:" + this.selfFindingTraceID);
        return this.selfFindingTraceID;
    }

    public String getSoftbusVersion() {
        return this.softbusVersion;
    }

    public String getSuperTerminalVersion() {
        return this.superTerminalVersion;
    }

    public String getVersionType() {
        return this.versionType;
    }

    public long getWifiVersion() {
        return this.wifiVersion;
    }

    public boolean isCharging() {
        return this.charging;
    }

    public boolean isDistributedSwitchOn() {
        return this.isDistributedSwitchOn;
    }

    public boolean isScreenUnlock() {
        return this.isScreenUnlock;
    }

    public boolean isSelfFinding() {
        return this.isSelfFinding;
    }

    /**
     * wifiVersion, bleVersion and proxyPort start at -1 to mark "not reported". isScreenUnlock
     * starts true, so a device that never reports it counts as unlocked. accountId, networkId,
     * nodeWeight, broadcastSeq, the distributed switch and the trace id are not assigned and keep
     * Java defaults (0, null, false).
     */
    public ConnInfo() {
        this.maxVersion = BUS_V2;
        this.minVersion = BUS_V1;
        this.deviceName = null;
        this.deviceType = null;
        this.offlineCode = null;
        this.versionType = null;
        this.softbusVersion = null;
        this.superTerminalVersion = null;
        this.wifiVersion = -1;
        this.bleVersion = -1;
        this.capEncode = 0;
        this.btMac = null;
        this.remainPower = 0;
        this.charging = false;
        this.isScreenOn = false;
        this.encodedConnInfo = null;
        this.proxyPort = -1;
        this.deviceKey = null;
        this.broadcastKey = null;
        this.isSelfFinding = false;
        this.nodeScore = 0;
        this.isScreenUnlock = true;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setBleVersion(long ver) {
        this.bleVersion = ver;
    }

    /**
     * Stores the caller's array, so later changes to that array are seen by this object as well.
     */
    public void setBroadcastKey(byte[] broadcastKey) {
        this.broadcastKey = broadcastKey;
    }

    public void setBroadcastSeq(byte seq) {
        this.broadcastSeq = seq;
    }

    public void setBtMac(String btMac) {
        this.btMac = btMac;
    }

    public void setCapEncode(long capEncode) {
        this.capEncode = capEncode;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public void setDeviceKey(byte[] key) {
        this.deviceKey = key;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDistributedSwitchOn(boolean isDistributedSwitchOn) {
        this.isDistributedSwitchOn = isDistributedSwitchOn;
    }

    public void setEncodedConnInfo(String encodedConnInfo) {
        this.encodedConnInfo = encodedConnInfo;
    }

    public void setIsScreenOn(boolean isScreenOn) {
        this.isScreenOn = isScreenOn;
    }

    public void setMaxVersion(int maxVersion) {
        this.maxVersion = maxVersion;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setNodeScore(int nodeScore) {
        this.nodeScore = nodeScore;
    }

    public void setNodeWeight(int nodeWeight) {
        this.nodeWeight = nodeWeight;
    }

    public void setOfflineCode(byte[] offlineCode) {
        this.offlineCode = offlineCode;
    }

    public void setProxyPort(int port) {
        this.proxyPort = port;
    }

    public void setRemainPower(int power) {
        this.remainPower = power;
    }

    public void setScreenUnlock(boolean isScreenUnlock) {
        this.isScreenUnlock = isScreenUnlock;
    }

    public void setSelfFinding(boolean isSelfFinding) {
        this.isSelfFinding = isSelfFinding;
    }

    /**
     * Logs at error level either way; the null case only changes the message, and null is still
     * stored.
     */
    public void setSelfFindingTraceID(String traceID) {
        if (traceID != null) {
            Log.e(TAG, "setSelfFindingTraceID as:" + traceID);
        } else {
            Log.e(TAG, "traceID is null: setSelfFindingTraceID");
        }
        this.selfFindingTraceID = traceID;
    }

    public void setSoftbusVersion(String softbusVersion) {
        this.softbusVersion = softbusVersion;
    }

    public void setSuperTerminalVersion(String superTerminalVersion) {
        this.superTerminalVersion = superTerminalVersion;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    public void setWifiVersion(long ver) {
        this.wifiVersion = ver;
    }

    /**
     * Identity and addressing come from client: device id and udid, IP, auth and session ports,
     * P2P MAC, and connect time as the sequence number. Every other value comes from this object.
     * client must be non-null, since its getters are called straight away.
     */
    public DeviceInfo toDeviceInfo(AuthConn client) {
        DeviceInfo info = new DeviceInfo(client.getDeviceId(), client.getDeviceUdid(), this.deviceName,
            this.deviceType, this.versionType);
        info.setDeviceIp(client.getIp());
        info.setDevicePort(client.getAuthPort());
        info.setSessionPort(client.getSessionPort());
        info.setP2pMac(client.getP2pMacAddr());
        info.setSoftbusVersion(this.softbusVersion);
        info.setSuperTerminalVersion(this.superTerminalVersion);
        info.updateConnectInfo(this.encodedConnInfo);
        info.setWifiVersion(this.wifiVersion);
        info.setBleVersion(this.bleVersion);
        info.setConnCap(this.capEncode);
        info.setOfflineCode(this.offlineCode);
        info.setSeqNum(client.getConnectTime());
        info.setBtMac(this.btMac);
        // Battery level and charging state are passed as one pair.
        info.setBatteryInfo(this.remainPower, this.charging);
        info.setDeviceOnline(true);
        info.setScreenOn(this.isScreenOn);
        info.setProxyPort(this.proxyPort);
        info.setNetworkId(this.networkId);
        info.setNodeWeight(this.nodeWeight);
        info.setAccountId(this.accountId);
        info.setDistributedSwitchOn(this.isDistributedSwitchOn);
        info.setBroadcastKey(this.broadcastKey);
        // The stored broadcast sequence becomes the DeviceInfo's last seen sequence.
        info.setLastBroadcastSeq(this.broadcastSeq);
        info.setSelfFinding(this.isSelfFinding);
        info.setNodeScore(this.nodeScore);
        info.setScreenUnlock(this.isScreenUnlock);
        info.setSelfFindingTraceID(this.selfFindingTraceID);
        return info;
    }
}
