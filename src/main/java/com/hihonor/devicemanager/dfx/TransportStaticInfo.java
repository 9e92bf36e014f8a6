/*
 * Collects the details of one transport request: caller, node and device ids, package name,
 * request id, start time, sync and connection flags, and a map of named delays. The fields are
 * package-private and are also written through plain setters. Delays are stored under the *_KEY
 * constants with setDelay and read back with getDelay, which returns -1 when nothing is stored.
 */
package com.hihonor.devicemanager.dfx;

import com.hihonor.devicemanager.utils.DMLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Set the static info class.
 */
public class TransportStaticInfo {

    private static final String TAG = "TransStatistic";

    public static final String OPENSESSION_KEY = "openSessonDelay";

    public static final String BEFORE_SEND_KEY = "beforeSendDelay";

    public static final String AFTER_SEND_KEY = "afterSendDelay";

    public static final String RECEIVE_KEY = "receiveDelay";

    public static final String TOTAL_KEY = "totalDelay";

    public static final String BLE_TYPE = "ble";

    public static final String WIFI_TYPE = "wifi";

    String caller;

    String nodeId;

    String udid;

    boolean nearSyncType;

    String pkgName;

    String devType;

    int requestId;

    long startTime;

    boolean isNearSync = false;

    boolean isProxyNearSync = false;

    /**
     * Defaults to true until setHasPhyConnect(false) is called.
     */
    boolean hasPhyConnect = true;

    /**
     * Keyed by the *_KEY names; putting the same key again replaces the earlier delay.
     */
    Map<String, Long> delayMap = new HashMap<>();

    public void appendCaller(String appendCaller) {
        // Appends only when both strings are non-null and caller is non-empty: caller "a" with "b"
        // becomes "a.b", while a null or empty caller stays unchanged.
        if (appendCaller != null && caller != null && !caller.isEmpty()) {
            caller += "." + appendCaller;
        }
    }

    public String getCaller() {
        return caller;
    }

    public long getDelay(String key) {
        // A missing key and a null value both give -1, which a caller cannot tell apart from a
        // stored delay of -1.
        if (!delayMap.containsKey(key)) {
            DMLog.e(TAG, "no contain key: " + key);
            return -1;
        }
        Long delayValue = delayMap.get(key);
        if (delayValue == null) {
            DMLog.e(TAG, "value null key: " + key);
            return -1;
        }
        return delayValue;
    }

    public String getDevType() {
        return devType;
    }

    public boolean getNearSyncType() {
        return nearSyncType;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getRequestId() {
        return requestId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getUdid() {
        return udid;
    }

    public boolean isHasPhyConnect() {
        return hasPhyConnect;
    }

    public boolean isNearSync() {
        return isNearSync;
    }

    public boolean isProxyNearSync() {
        return isProxyNearSync;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setDelay(String key, long delay) {
        delayMap.put(key, delay);
    }

    public void setHasPhyConnect(boolean hasPhyConnect) {
        this.hasPhyConnect = hasPhyConnect;
    }

    public void setIsBleDevType(boolean isBle) {
        // Any false argument gives WIFI_TYPE.
        devType = isBle ? BLE_TYPE : WIFI_TYPE;
    }

    /**
     * Sets isNearSync only; nearSyncType is a separate flag with its own setter.
     */
    public void setNearSync(boolean nearSync) {
        this.isNearSync = nearSync;
    }

    public void setNearSyncType(boolean nearSyncType) {
        this.nearSyncType = nearSyncType;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setProxyNearSync(boolean proxyNearSync) {
        this.isProxyNearSync = proxyNearSync;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
