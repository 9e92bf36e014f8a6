/*
 * Carries what a monitor knows about one discovered or lost device (addresses, type code, identity
 * hashes and node fields) for delivery to listeners. Most fields are plain get/set pairs. The
 * constructor taking extraInfo and devIdJson also derives fields: deviceIdHash from the UDID entry
 * of the JSON, and node and broadcast fields by parsing extraInfo as comma-separated key:value
 * entries when isNodeInfoContained is true. Setters never re-run that parsing, so setExtraInfo
 * changes only the stored string.
 */
package com.hihonor.hwddmp.devicemonitor;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishInfo {
    /**
     * Transport codes stored in type by setType; MLinkCoapMonitor uses AUTH_TYPE_MAGICLINK_COAP
     * for both found and lost devices.
     */
    public static final int AUTH_TYPE_WIFI = 1;

    public static final int AUTH_TYPE_BLE = 2;

    public static final int AUTH_TYPE_BR = 3;

    public static final int AUTH_TYPE_P2P = 4;

    public static final int AUTH_TYPE_MAGICLINK_AP = 6;

    public static final int AUTH_TYPE_MAGICLINK_COAP = 7;

    public static final int AUTH_TYPE_MQTT = 8;

    public static final int AUTH_TYPE_MATTER = 16;

    private static final String EMPTY_STRING = "";

    private static final String TAG = "PublishInfo";

    private String productId;

    private String cloudDevId;

    private String ip;

    private int port;

    private int type;

    private String brMac;

    private String bleMac;

    private String accountHash;

    private String ssid;

    private String deviceIdHash;

    /**
     * -1 means no root key index was set; MLinkCoapMonitor leaves it at -1 when the device reports
     * none.
     */
    private int rootKeyIndex = -1;

    private String groupHashId;

    private String nodeId;

    private String nodeType;

    private boolean isNodeUnlock;

    /**
     * Gates parseExtInfo: extraInfo is parsed only when this is true at construction.
     */
    private boolean isNodeInfoContained = false;

    /**
     * Filled from the SEQ and TYPE entries by narrowing an int to byte, so "200" is stored as -56.
     */
    private byte superBroadcastSeq;

    private byte superBroadcastType;

    private String coapType;

    /**
     * Built from DATA entries by joining every piece after the first colon with no separator.
     */
    private String superBroadcastData;

    private int nodeScore;

    private int centerScore;

    private String extraInfo;

    /**
     * Set from the dataflag entry and read through isSuperBroadcastContained.
     */
    private boolean superBroadcastFlag = false;

    private String authCodeId;

    private boolean isSouthDiscovery = false;

    private long userId;

    /**
     * Leaves every field at its default, including deviceIdHash null and rootKeyIndex -1.
     */
    public PublishInfo() {
    }

    /**
     * With no devIdJson, deviceIdHash becomes EMPTY_STRING and no extraInfo is parsed.
     */
    public PublishInfo(String ip, int port) {
        this(ip, port, null, null, false);
    }

    public PublishInfo(String extraInfo, String devIdJson, boolean isNodeInfoContained) {
        this(null, 0, extraInfo, devIdJson, isNodeInfoContained);
    }

    /**
     * Order matters: extraInfo and isNodeInfoContained must be set before parseExtInfo reads them,
     * and superBroadcastFlag is reset before parsing so that only a dataflag entry can set it.
     */
    public PublishInfo(String ip, int port, String extraInfo, String devIdJson, boolean isNodeInfoContained) {
        this.ip = ip;
        this.port = port;
        this.extraInfo = extraInfo;
        this.deviceIdHash = convertIdToHashId(devIdJson);
        this.isNodeInfoContained = isNodeInfoContained;
        this.superBroadcastFlag = false;
        parseExtInfo();
    }

    /**
     * Returns CommonUtils.getShortDeviceId of the UDID string in the JSON; empty input, invalid
     * JSON, or a missing or empty UDID all yield EMPTY_STRING.
     */
    private String convertIdToHashId(String devIdJson) {
        if (TextUtils.isEmpty(devIdJson)) {
            return EMPTY_STRING;
        }
        try {
            JSONObject sourceJson = new JSONObject(devIdJson);
            String udid = sourceJson.optString("UDID", EMPTY_STRING);
            if (!TextUtils.isEmpty(udid)) {
                return CommonUtils.getShortDeviceId(udid);
            }
        } catch (JSONException e) {
            Log.e(TAG, "convertIdToHashId, JSONException");
        }
        return EMPTY_STRING;
    }

    /**
     * Applies one key:value entry. Entries with no colon or an empty value are skipped because
     * split drops trailing empty pieces, unknown keys are ignored, and a bad number is logged and
     * leaves its field unchanged. Except for DATA, only the piece after the first colon is used,
     * so "nId:a:b" sets nodeId to "a".
     */
    private void matchString(String matchStr) {
        if (TextUtils.isEmpty(matchStr)) {
            return;
        }
        String[] mlinkStr = matchStr.split(":");
        if (mlinkStr.length < 2) {
            return;
        }
        try {
            switch (mlinkStr[0]) {
                case "nType":
                    this.nodeType = mlinkStr[1];
                    break;
                case "nId":
                    this.nodeId = mlinkStr[1];
                    break;
                case "unLock":
                    // parseBoolean gives true only for "true" in any letter case; any other text
                    // gives false.
                    this.isNodeUnlock = Boolean.parseBoolean(mlinkStr[1]);
                    break;
                case "dataflag":
                    this.superBroadcastFlag = Boolean.parseBoolean(mlinkStr[1]);
                    break;
                case "SEQ":
                    this.superBroadcastSeq = (byte) Integer.parseInt(mlinkStr[1]);
                    break;
                case "TYPE":
                    this.superBroadcastType = (byte) Integer.parseInt(mlinkStr[1]);
                    break;
                case "DATA":
                    // Appends to any existing superBroadcastData, so "DATA:ab:cd" gives "abcd" and
                    // a second DATA entry extends it.
                    for (int i = 1; i < mlinkStr.length; i++) {
                        if (TextUtils.isEmpty(this.superBroadcastData)) {
                            this.superBroadcastData = mlinkStr[i];
                        } else {
                            this.superBroadcastData = this.superBroadcastData + mlinkStr[i];
                        }
                    }
                    break;
                case "nScore":
                    this.nodeScore = Integer.parseInt(mlinkStr[1]);
                    break;
                case "cScore":
                    this.centerScore = Integer.parseInt(mlinkStr[1]);
                    break;
                case "gId":
                    this.groupHashId = mlinkStr[1];
                    break;
            }
        } catch (NumberFormatException e) {
            Log.e(TAG, "matchString, NumberFormatException");
        }
    }

    /**
     * Splits on commas and applies each entry in order, so a later duplicate key overwrites an
     * earlier one, while DATA appends instead. For example, "nType:2,nId:abc,nScore:5" sets
     * nodeType "2", nodeId "abc" and nodeScore 5.
     */
    private void parseExtInfo() {
        if (TextUtils.isEmpty(this.extraInfo) || !this.isNodeInfoContained) {
            return;
        }
        String[] str = this.extraInfo.split(",");
        for (String s : str) {
            matchString(s);
        }
    }

    public String getAccountHash() {
        return this.accountHash;
    }

    public String getAuthCodeId() {
        return authCodeId;
    }

    public String getBleMac() {
        return this.bleMac;
    }

    public String getBrMac() {
        return this.brMac;
    }

    public int getCenterScore() {
        return this.centerScore;
    }

    public String getCloudDevId() {
        return this.cloudDevId;
    }

    public String getCoapType() {
        return coapType;
    }

    public String getDeviceIdHash() {
        return this.deviceIdHash;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public String getGroupHashId() {
        return this.groupHashId;
    }

    public String getIp() {
        return this.ip;
    }

    public String getNodeId() {
        return this.nodeId;
    }

    public int getNodeScore() {
        return this.nodeScore;
    }

    public String getNodeType() {
        return this.nodeType;
    }

    public int getPort() {
        return this.port;
    }

    public String getProductId() {
        return productId;
    }

    public int getRootKeyIndex() {
        return rootKeyIndex;
    }

    public String getSsid() {
        return this.ssid;
    }

    public String getSuperBroadcastData() {
        return this.superBroadcastData;
    }

    public byte getSuperBroadcastSeq() {
        return this.superBroadcastSeq;
    }

    public byte getSuperBroadcastType() {
        return this.superBroadcastType;
    }

    public int getType() {
        return this.type;
    }

    public long getUserId() {
        return this.userId;
    }

    public boolean isNodeInfoContained() {
        return this.isNodeInfoContained;
    }

    public boolean isNodeUnlock() {
        return this.isNodeUnlock;
    }

    public boolean isSouthDiscovery() {
        return isSouthDiscovery;
    }

    /**
     * Returns the dataflag value, not whether superBroadcastData is present.
     */
    public boolean isSuperBroadcastContained() {
        return this.superBroadcastFlag;
    }

    public void setAccountHash(String accountHash) {
        this.accountHash = accountHash;
    }

    public void setAuthCodeId(String authCodeID) {
        authCodeId = authCodeID;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public void setBrMac(String brMac) {
        this.brMac = brMac;
    }

    public void setCenterScore(int centerScore) {
        this.centerScore = centerScore;
    }

    public void setCloudDevId(String cloudDevId) {
        this.cloudDevId = cloudDevId;
    }

    public void setCoapType(String coapType) {
        this.coapType = coapType;
    }

    public void setDeviceIdHash(String deviceIdHash) {
        this.deviceIdHash = deviceIdHash;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setGroupHashId(String groupHashId) {
        this.groupHashId = groupHashId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeInfoContained(boolean nodeInfoContained) {
        this.isNodeInfoContained = nodeInfoContained;
    }

    public void setNodeScore(int nodeScore) {
        this.nodeScore = nodeScore;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public void setNodeUnlock(boolean isNodeUnlock) {
        this.isNodeUnlock = isNodeUnlock;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRootKeyIndex(int index) {
        rootKeyIndex = index;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setisSouthDiscovery(boolean isSouthDiscovery) {
        this.isSouthDiscovery = isSouthDiscovery;
    }

    /**
     * Lists only identity and node fields; addresses, MACs and broadcast data are left out.
     */
    @Override
    public String toString() {
        return "PublishInfo" + "{" + ", deviceIdHash='" + deviceIdHash + '\'' + ", accountHash='" + accountHash + '\''
            + ", type=" + type + ", nodeType='" + nodeType + '\'' + ", nodeId='" + nodeId + '\'' + ", nodeScore="
            + nodeScore + ", centerScore=" + centerScore + ", groupHashId='" + groupHashId + '\'' + ", isNodeUnlock="
            + isNodeUnlock + '\'' + '}';
    }
}
