/*
 * Holds what is known about one peer device (ids, scores, group hash, type code, lock and charging
 * state, BLE MAC, trace id) and decides when the peer has gone offline. Each constructor records
 * its values and then runs matchNodeType, which derives a device class and priority from the type
 * code, and parseNodeChargingState, which infers charging from the node score. Callers refresh
 * timestamps with updateLastUpdateTime and ask isOutOfValidTime or isOutOfValidTimeSleepMode which
 * transport, if any, has timed out. All times are whole seconds since the epoch. The
 * getInfoJsonString overloads build JSON messages, and deepClone copies the object through Java
 * serialization.
 */
package com.hihonor.hwddmp.service;

import android.util.Base64;
import android.util.Log;

import com.hihonor.android.app.HiTraceId;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.devicemonitor.PublishInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: the class of device's info
 *
 */
public class NodeInfo implements Serializable {
    private static final String TAG = "NodeInfo";

    /**
     * All thresholds below are in seconds because getTimeStampNow divides milliseconds by 1000.
     */
    private static final long DELAY_BETWEEN_PRE_AND_FINAL_CHECK = 5L;    // extra time before a node is checked as offline
    /**
     * Evaluates to 300 + 5 * 5 = 325 seconds, the age limit for a peer that is locked and not
     * charging.
     */
    private static final long MAX_TIME_ALLOWED_WHEN_SCREEN_OFF = 300L + 5 * DELAY_BETWEEN_PRE_AND_FINAL_CHECK;

    /**
     * Evaluates to 16 + 5 = 21 seconds, the age limit for a peer that is unlocked or charging.
     */
    private static final long MAX_TIME_ALLOWED_WHEN_SCREEN_UNLOCK = 16L + DELAY_BETWEEN_PRE_AND_FINAL_CHECK;

    /**
     * parseNodeChargingState treats a node score strictly above this as charging, so 9 means
     * charging and 8 does not.
     */
    private static final int CHARGING_NODE_SCOARE_BOUNDARY = 8;

    private static final int DEFAULT_DEV_TYPE_PRIORITY = 0;

    /**
     * The type-index constants are compared exactly against the last two characters of nodeType,
     * so the match is case sensitive: a code ending in "9c" falls to UNKNOW rather than TV.
     */
    private static final String NODE_TYPE_INDEX_CAR = "83";
    private static final String NODE_TYPE_INDEX_TV = "9C";
    private static final String NODE_TYPE_INDEX_PC = "0C";
    private static final String NODE_TYPE_INDEX_AUDIO = "0A";
    private static final String NODE_TYPE_INDEX_WATCH = "6D";
    private static final String NODE_TYPE_INDEX_PAD = "11";
    private static final String NODE_TYPE_INDEX_PHONE = "0E";

    // for nodetype id, excerpt the last two characters as the index, which could uniquely represent a certain device
    private static final int NODE_TYPE_OFFSET = 2;

    private String nodeType; // original node_type_id, represent TYPE, SUBTYPE...
    /**
     * Always holds a DevTypeEnum devType string after any constructor, because matchNodeType
     * assigns it on every branch.
     */
    private String nodeDevType;  // device type accordingly classified via node_type_id

    /**
     * Only set through setUserId; every constructor leaves it at 0.
     */
    private long userId;

    private String nodeId;
    private int nodeScore;
    private int centerScore;
    private String groupHashId;

    /**
     * Filled by setDevTypePriorityIndex from the matching DevTypeEnum entry; stays 0 for UNKNOW or
     * when the lookup fails.
     */
    private int devTypePriorityIndex = DEFAULT_DEV_TYPE_PRIORITY;    // default is 0

    /**
     * Seconds timestamp of the last update from any transport; the per-transport times below are
     * only advanced for the transports whose found flag is set.
     */
    private long lastUpdateTime = 0;
    private long lastBleUpdateTime = 0;
    private long lastWlanUpdateTime = 0;
    /**
     * Left false by the no-argument constructor, which runs no initialisation, while the
     * five-argument constructor forces it to true.
     */
    private boolean isNodeUnlock; // true->unlock, false->lock
    private boolean isNodeCharging = false;

    private boolean isWlanFoundDev;
    private boolean isBLEFoundDev = false;

    private String bleMacAddr;
    /**
     * Stored as a Base64 string (NO_WRAP) rather than as a HiTraceId; setTraceID encodes into it
     * and getTraceID decodes out of it, so deepClone's serialization copies the trace id as text.
     */
    private String nodeTraceID;

    /**
     * Runs neither matchNodeType nor parseNodeChargingState, so nodeDevType stays null and the
     * priority index stays 0 until the setters fill the fields.
     */
    public NodeInfo() {
        Log.i(TAG, "May creating a tmp node obj");
    }

    /**
     * Marks the peer unlocked and stamps lastUpdateTime, but sets no transport flag, so the BLE
     * and WLAN timestamps stay 0 and only the overall age counts in the offline checks.
     */
    public NodeInfo(String nodeId, int nodeScore, String nodeType, int centerScore,
            String groupHashId) {
        this.nodeId = nodeId;
        this.nodeScore = nodeScore;
        this.nodeType = nodeType;
        this.centerScore = centerScore;
        this.groupHashId = groupHashId;
        this.lastUpdateTime = getTimeStampNow();
        this.isNodeUnlock = true;
        // Must follow the assignment of nodeType and nodeScore, since both derivations read the
        // fields just set.
        matchNodeType(this.nodeType); // initial the node device type and node priority index
        parseNodeChargingState();
    }

    public NodeInfo(String nodeId, int nodeScore, String nodeType) {
        // Delegates with centerScore 0 and a null groupHashId.
        this(nodeId, nodeScore, nodeType, 0, null);
    }

    public NodeInfo(PublishInfo info) {
        // Neither transport flag is set, so this path always logs the invalid-path warning in the
        // three-argument constructor.
        this(info, false, false);
    }

    public NodeInfo(PublishInfo info, boolean isWlanFoundDev, boolean isBLEFoundDev) {
        Log.i(TAG, "PUBLISH info is:" + info.toString());
        nodeId = info.getDeviceIdHash();
        nodeScore = info.getNodeScore();
        nodeType = info.getNodeType();
        centerScore = info.getCenterScore();
        groupHashId = info.getGroupHashId();
        isNodeUnlock = info.isNodeUnlock();
        lastUpdateTime = getTimeStampNow();
        bleMacAddr = info.getBleMac();
        this.isBLEFoundDev = isBLEFoundDev;
        this.isWlanFoundDev = isWlanFoundDev;
        // BLE takes precedence: when both flags are true only lastBleUpdateTime is stamped here,
        // and lastWlanUpdateTime stays 0 until updateLastUpdateTime runs.
        if (isBLEFoundDev) {
            lastBleUpdateTime = lastUpdateTime;
        } else if (isWlanFoundDev) {
            lastWlanUpdateTime = lastUpdateTime;
        } else {
            Log.w(TAG, "Invalid node found path");
        }

        matchNodeType(nodeType); // initial the node device type and node priority index
        parseNodeChargingState();
    }

    /*
    temporary node info carrying a Base64 encoded trace id
     */
    public NodeInfo(String nodeId, int nodeScore, boolean isNodeUnlock, boolean isWlanFoundDev,
            boolean isBLEFoundDev, String traceId) {
        // nodeType is never assigned in this constructor, so matchNodeType below receives null and
        // the node is classed UNKNOW with priority 0.
        this.nodeId = nodeId;
        this.nodeScore = nodeScore;
        this.isNodeUnlock = isNodeUnlock;
        this.isBLEFoundDev = isBLEFoundDev;
        this.isWlanFoundDev = isWlanFoundDev;

        // Decodes the Base64 text into a HiTraceId only for setTraceID to encode it back, so
        // nodeTraceID ends up holding the re-encoded bytes.
        this.setTraceID(new HiTraceId(Base64.decode(traceId, Base64.NO_WRAP)));

        // lastUpdateTime is still 0 at this point in this constructor, so the chosen transport
        // timestamp is copied as 0 as well.
        if (this.isBLEFoundDev) {
            lastBleUpdateTime = lastUpdateTime;
        } else if (this.isWlanFoundDev) {
            lastWlanUpdateTime = lastUpdateTime;
        }

        matchNodeType(nodeType); // initial the node device type and node priority index
        parseNodeChargingState();
    }

    /**
     * Classifies the peer from the last two characters of its type code; for example "000C" yields
     * PC, and a null or one-character code yields UNKNOW.
     */
    private void matchNodeType(String nodeType) {
        if (nodeType != null && nodeType.length() >= NODE_TYPE_OFFSET) {
            Log.i(TAG, "Received node type is:" + nodeType);
            // substring keeps the final NODE_TYPE_OFFSET characters, e.g. a code "A06D" gives
            // "6D", which selects WATCH.
            switch (nodeType.substring(nodeType.length() - NODE_TYPE_OFFSET)) {
                case NODE_TYPE_INDEX_CAR:
                    nodeDevType = DevTypeEnum.CAR.getDevType();
                    break;

                case NODE_TYPE_INDEX_TV:
                    nodeDevType = DevTypeEnum.TV.getDevType();
                    break;

                case NODE_TYPE_INDEX_PC:
                    nodeDevType = DevTypeEnum.PC.getDevType();
                    break;

                case NODE_TYPE_INDEX_AUDIO:
                    nodeDevType = DevTypeEnum.AUDIO.getDevType();
                    break;

                case NODE_TYPE_INDEX_WATCH:
                    nodeDevType = DevTypeEnum.WATCH.getDevType();
                    break;

                case NODE_TYPE_INDEX_PAD:
                    nodeDevType = DevTypeEnum.PAD.getDevType();
                    break;

                case NODE_TYPE_INDEX_PHONE:
                    nodeDevType = DevTypeEnum.PHONE.getDevType();
                    break;

                default:
                    // for unknown type
                    nodeDevType = DevTypeEnum.UNKNOW.getDevType();
                    break;
            }
        } else {
            Log.e(TAG, "Set device type as UNKNOW due to received node type is: " + nodeType);
            nodeDevType = DevTypeEnum.UNKNOW.getDevType();
        }

        Log.i(TAG, "nodeDevType is (parse from node_type_id):" + nodeDevType);

        // Converts the class string back into its enum to copy the priority index, which works
        // because each devType string equals its constant's name.
        setDevTypePriorityIndex(nodeDevType); // mapping the device type to priority index inside enum
    }

    /**
     * Charging is not reported directly; it is inferred only from nodeScore against
     * CHARGING_NODE_SCOARE_BOUNDARY, and setNodeScore does not repeat this inference.
     */
    private void parseNodeChargingState() {
        Log.i(TAG, "Node score is: " + nodeScore);
        if (nodeScore > CHARGING_NODE_SCOARE_BOUNDARY) {
            Log.i(TAG, "Node is charing");
            isNodeCharging = true;
        } else {
            Log.i(TAG, "Node is not charing");
            isNodeCharging = false;
        }
    }

    /**
     * Falls back to DEFAULT_DEV_TYPE_PRIORITY when valueOf rejects the name, e.g. a string passed
     * to setNodeDevType that matches no constant never reaches here, since only matchNodeType
     * calls this.
     */
    private void setDevTypePriorityIndex(String devType) {
        try {
            DevTypeEnum devTypeEnum = DevTypeEnum.valueOf(devType);
            this.devTypePriorityIndex = devTypeEnum.getPriorityIndex();
            Log.i(TAG, "Node device type is: " + devType);
            Log.i(TAG, "Node device priority index is: " + devTypePriorityIndex);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Set device type as UNKNOW due to incorrect device type");
            this.devTypePriorityIndex = DEFAULT_DEV_TYPE_PRIORITY;
            e.printStackTrace();
            Log.i(TAG, "Device type is: " + devType);
            Log.i(TAG, "Device priority index is: " + devTypePriorityIndex);
        }
    }

    /**
     * build json string of node info (Node class's info)
     */
    public String getInfoJsonString() {
        // Returns an empty string if building the JSON fails, so callers get "" rather than an
        // exception.
        String ret = "";
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("nId", nodeId); // "nId" -> nodeId
            json.put("nType", nodeType); // "nType" -> nodeType
            // Scores and the unlock flag are written as strings ("7", "true"), not as JSON numbers
            // or booleans, so receivers must parse them from text.
            json.put("nScore", Integer.toString(nodeScore)); // "nScore" -> nodeScore
            json.put("cScore", Integer.toString(centerScore)); // "cScore" -> centerScore
            // org.json drops a key whose value is null, so a node without a group hash or type
            // code yields JSON with no "gId" or "nType" key.
            json.put("gId", groupHashId); // "gId" -> groupId
            json.put("unLock", String.valueOf(isNodeUnlock)); // "unLock" -> isNodeUnlock

            ret = json.toString();
        } catch (JSONException e) {
            Log.e(TAG, "getNodeInfoString fail. JSONException:" + e.getMessage());
        }

        return ret;
    }

    /**
     * build json string of node info (Node class's info) with extra entries
     */
    public String getInfoJsonString(Map<String, String> map) {
        String ret = "";
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("nId", nodeId); // "nId" -> nodeId
            json.put("nType", nodeType); // "nType" -> nodeType
            json.put("nScore", Integer.toString(nodeScore)); // "nScore" -> nodeScore
            json.put("cScore", Integer.toString(centerScore)); // "cScore" -> centerScore
            json.put("gId", groupHashId); // "gId" -> groupId
            json.put("unLock", String.valueOf(isNodeUnlock)); // "unLock" -> isNodeUnlock

            // The extra entries are written after the fixed fields, so a map key such as "nId"
            // replaces the node's own value in the output.
            for (String key : map.keySet()) {
                json.put(key, map.get(key));
            }

            ret = json.toString();
        } catch (JSONException e) {
            Log.e(TAG, "getNodeInfoString fail. JSONException:" + e.getMessage());
        }

        return ret;
    }

    /**
     * build json string of node info (Node class's info) with extra entries and the data parsed from valuestr
     */
    public String getInfoJsonString(Map<String, String> map, String valuestr) {
        String ret = "";
        JSONObject json;
        try {
            JSONObject infoJson = new JSONObject(valuestr);
            // optInt yields 0 when SEQ is absent, and the byte cast keeps only the low eight bits,
            // e.g. 300 becomes 44 and 200 becomes -56.
            byte seq = (byte) infoJson.optInt("SEQ");
            byte type = (byte) infoJson.optInt("TYPE");
            // Unlike SEQ and TYPE, DATA is required: getString throws JSONException when it is
            // missing, and the method then returns "".
            String data = infoJson.getString("DATA");

            json = new JSONObject();
            json.put("nId", nodeId); // "nId" -> nodeId
            json.put("nType", nodeType); // "nType" -> nodeType
            json.put("nScore", Integer.toString(nodeScore)); // "nScore" -> nodeScore
            json.put("cScore", Integer.toString(centerScore)); // "cScore" -> centerScore
            json.put("gId", groupHashId); // "gId" -> groupId
            json.put("unLock", String.valueOf(isNodeUnlock)); // "unLock" -> isNodeUnlock
            // Marks this message as carrying the SEQ, TYPE and DATA payload, unlike the output of
            // the other two overloads.
            json.put("dataflag", true); // "dataflag" -> true
            json.put("SEQ", seq); // "SEQ" -> seq
            json.put("TYPE", type); // "TYPE" -> type
            json.put("DATA", data); // "DATA" -> data

            // Applied last, so map entries can replace even the SEQ, TYPE, DATA and dataflag
            // values taken from valuestr.
            for (String key : map.keySet()) {
                json.put(key, map.get(key));
            }

            ret = json.toString();
        } catch (JSONException e) {
            Log.e(TAG, "getNodeInfoString fail. JSONException:" + e.getMessage());
        }

        return ret;
    }

    /**
     * deeply clone current node_info);
     *
     * @return null if fail to clone node_info
     */
    public Object deepClone() throws IOException, ClassNotFoundException {
        // Produces an independent copy by writing this object to an in-memory stream and reading
        // it back; every field is copied because none is transient.
        Log.i(TAG, "NodeInfo deeply clone: " + this.toString());
        Object obj = null;

        ByteArrayOutputStream bos = null;
        ByteArrayInputStream bis = null;
        ObjectOutputStream oos = null;
        ObjectInputStream ois = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            // write current obj to object_output_stream
            oos.writeObject(this);

            // create input stream based on byte array of output stream
            bis = new ByteArrayInputStream(bos.toByteArray());
            // deep copy node_info object with object_input_stream
            ois = new ObjectInputStream(bis);
            // The result is an Object, so callers must cast it to NodeInfo and check for null.
            obj = ois.readObject();
        } catch (IOException e) {
            Log.e(TAG, "IOException: " + e.getMessage());
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "ClassNotFoundException: " + e.getMessage());
        } finally {
            try {
                // When ois is non-null, bis was created before it, so all four streams exist on
                // the normal path; if serialization failed earlier, nothing is closed.
                if (bos != null && oos != null && ois != null) {
                    bos.close();
                    oos.close();
                    bis.close();
                    ois.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "Close byteOutputStream: IOException: " + e.getMessage());
            }
        }

        // when deeply copying object fail in try, the return object will be null
        if (obj == null) {
            Log.e(TAG, "Fail to deeply clone node_info, return null");
        }
        return obj;
    }

    public String getBleMacAddr() {
        return bleMacAddr;
    }

    public int getCenterScore() {
        return centerScore;
    }

    public int getDevTypePriorityIndex() {
        return devTypePriorityIndex;
    }

    public String getGroupHashId() {
        return groupHashId;
    }

    public boolean getIsNodeCharging() {
        return isNodeCharging;
    }

    public boolean getIsNodeScreenUnlock() {
        return isNodeUnlock;
    }

    public long getLastBleUpdateTime() {
        return lastBleUpdateTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Returns the same field as getLastUpdateTime; the two differ only in the casing of their
     * names.
     */
    public long getLastUpdatetime() {
        return lastUpdateTime;
    }

    public long getLastWlanUpdateTime() {
        return lastWlanUpdateTime;
    }

    public String getNodeId() {
        return nodeId;
    }

    /**
     * Formats the full nodeId with a leading label and is appended to the offline-check log lines.
     */
    public String getNodeIdStr() {
        return " Id: " + nodeId;
    }

    public int getNodeScore() {
        return nodeScore;
    }

    public String getNodeType() {
        return nodeType;
    }

    public String getSecNodeID() {
        // Runs nodeId through the same DeviceInfoUtils print helper that toSimpleString applies to
        // ids.
        return DeviceInfoUtils.toFrontHalfStrForPrint(nodeId);
    }

    /**
     * Whole seconds since the epoch; every timestamp field and threshold in this class uses this
     * unit.
     */
    public long getTimeStampNow() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Builds a new HiTraceId from the stored Base64 text on each call, so callers never share one
     * instance through this getter.
     */
    public HiTraceId getTraceID() {
        if (nodeTraceID != null) {
            return new HiTraceId(Base64.decode(nodeTraceID, Base64.NO_WRAP));
        } else {
            Log.e(TAG, "getTraceID: nodeTraceID is null");
            return null;
        }
    }

    /**
     * Uses the same Base64 NO_WRAP encoding as setTraceID, so its output can be compared with or
     * stored as nodeTraceID.
     */
    public static String getTraceIDString(HiTraceId traceID) {
        if (traceID != null) {
            return Base64.encodeToString(traceID.toBytes(), Base64.NO_WRAP);
        } else {
            return null;
        }
    }

    public long getUserId() {
        return userId;
    }

    public boolean isBLEFoundDev() {
        return isBLEFoundDev;
    }

    /*
     Obtain the offline path of the node from the time passed since its last updates
     @Param:
        boolean
            true -- use the base thresholds
            false -- add the delay between pre and final check to the thresholds
     @Return: offline path (based on received info)
     */
    public OfflineType isOutOfValidTime(boolean isSyncNodeCheck) {
        // Checks run in a fixed order: overall age first (BOTH), then BLE age, then WLAN age, so
        // BOTH wins when both apply.
        long currentTime = getTimeStampNow();
        long validTimeWhenScreenUnlockOrCharging = MAX_TIME_ALLOWED_WHEN_SCREEN_UNLOCK;
        long validTimeWhenScreenOff = MAX_TIME_ALLOWED_WHEN_SCREEN_OFF;
        // A non-sync check adds DELAY_BETWEEN_PRE_AND_FINAL_CHECK, giving 26 seconds unlocked or
        // charging and 330 seconds otherwise, versus 21 and 325 for a sync check.
        if (!isSyncNodeCheck) {
            validTimeWhenScreenUnlockOrCharging += DELAY_BETWEEN_PRE_AND_FINAL_CHECK;
            validTimeWhenScreenOff += DELAY_BETWEEN_PRE_AND_FINAL_CHECK;
        }

        // -1 marks a transport the node was not found on; the found-flag guards below keep those
        // values out of the comparisons.
        long timeConsumedForWlan = -1L;
        long timeConsumedForBle = -1L;
        long timeConsumed = currentTime - lastUpdateTime;

        if (isBLEFoundDev()) {
            timeConsumedForBle = currentTime - lastBleUpdateTime;
        }
        if (isWlanFoundDev()) {
            timeConsumedForWlan = currentTime - lastWlanUpdateTime;
        }

        Log.i(TAG, "isPeerUnlock? " + isNodeUnlock);
        Log.i(TAG, "isPeerCharging? " + isNodeCharging);
        Log.i(TAG, getNodeIdStr() + ", last update time:" + timeConsumed
                + ", last ble update time:" + timeConsumedForBle + ", last wlan update time:"
                + timeConsumedForWlan);
        // Either state selects the short limit. Example with a sync check and an unlocked peer:
        // overall age 10 and BLE age 25 with BLE found gives BLE, since 10 < 21 but 25 >= 21.
        if (isNodeUnlock || isNodeCharging) {
            // if last update time spend over threshold 21/26;
            if (timeConsumed >= validTimeWhenScreenUnlockOrCharging) {
                Log.i(TAG, "Peer is unlock or charging, time spending is over time."
                        + getNodeIdStr());
                return OfflineType.BOTH;
            } else if (isBLEFoundDev && timeConsumedForBle >= validTimeWhenScreenUnlockOrCharging) {
                Log.i(TAG, "Peer is unlock or charging, ble time spending is over time."
                        + getNodeIdStr());
                return OfflineType.BLE;
            } else if (isWlanFoundDev && timeConsumedForWlan
                    >= validTimeWhenScreenUnlockOrCharging) {
                //last update wlan time spend over threshold
                Log.i(TAG, "Peer is unlock or charging, wlan time spending is over time."
                        + getNodeIdStr());
                return OfflineType.WLAN;
            } else {
                Log.i(TAG, "isOutOfValidTime: Not over unlock time threshold");
            }
        } else { //node is locked and not charging
            // A locked, non-charging peer gets the long limit, so a 100-second silence that would
            // mark an unlocked peer offline returns NONE here.
            if (timeConsumed >= validTimeWhenScreenOff) {
                //last update wlan and ble time spend over threshold of screen off
                Log.i(TAG, "Peer is screen off and not charging,time spending is over time."
                        + getNodeIdStr());
                return OfflineType.BOTH;
            } else if (isBLEFoundDev && timeConsumedForBle >= validTimeWhenScreenOff) {
                //last update ble time spend over threshold
                Log.i(TAG, "Peer is screen off and not charging, ble time spending is over time."
                        + getNodeIdStr());
                return OfflineType.BLE;
            } else if (isWlanFoundDev && timeConsumedForWlan >= validTimeWhenScreenOff) {
                //last update wlan time spend over threshold
                Log.i(TAG, "Peer is screen off and not charging, wlan time spending is over time."
                        + getNodeIdStr());
                return OfflineType.WLAN;
            } else {
                Log.i(TAG, "isOutOfValidTime: Not over lock time threshold");
            }
        }
        return OfflineType.NONE;
    }

    /**
     * Always uses the screen-off limit of 325 seconds with no extra delay, ignoring the peer's
     * unlock and charging state, and otherwise follows the same BOTH, BLE, WLAN order as
     * isOutOfValidTime.
     */
    public OfflineType isOutOfValidTimeSleepMode() {
        long currentTime = getTimeStampNow();
        long validTimeWhenScreenOff = MAX_TIME_ALLOWED_WHEN_SCREEN_OFF;

        long timeConsumedForWlan = -1L;
        long timeConsumedForBle = -1L;
        long timeConsumed = currentTime - lastUpdateTime;

        if (isBLEFoundDev()) {
            timeConsumedForBle = currentTime - lastBleUpdateTime;
        }
        if (isWlanFoundDev()) {
            timeConsumedForWlan = currentTime - lastWlanUpdateTime;
        }

        Log.i(TAG, "isPeerUnlock? " + isNodeUnlock);
        Log.i(TAG, "isPeerCharging? " + isNodeCharging);
        Log.i(TAG, getNodeIdStr() + ", last update time:" + timeConsumed
                + ", last ble update time:" + timeConsumedForBle + ", last wlan update time:"
                + timeConsumedForWlan);

        if (timeConsumed >= validTimeWhenScreenOff) {
            //last update wlan and ble time spend over threshold of screen off
            Log.i(TAG, "Self is in sleep mode, time spending is over time."
                    + getNodeIdStr());
            return OfflineType.BOTH;
        } else if (isBLEFoundDev && timeConsumedForBle >= validTimeWhenScreenOff) {
            //last update ble time spend over threshold
            Log.i(TAG, "Self is in sleep mode, , ble time spending is over time."
                    + getNodeIdStr());
            return OfflineType.BLE;
        } else if (isWlanFoundDev && timeConsumedForWlan >= validTimeWhenScreenOff) {
            //last update wlan time spend over threshold
            Log.i(TAG, "Self is in sleep mode, , wlan time spending is over time."
                    + getNodeIdStr());
            return OfflineType.WLAN;
        } else {
            Log.i(TAG, "isOutOfValidTimeSleepMode: Not over time threshold");
        }
        return OfflineType.NONE;
    }

    public boolean isWlanFoundDev() {
        return isWlanFoundDev;
    }

    /**
     * Changes only the flag; the BLE timestamp is not stamped here, so a node switched to BLE
     * keeps its older lastBleUpdateTime until updateLastUpdateTime runs.
     */
    public void setBLEFoundDev(boolean BLEFoundDev) {
        isBLEFoundDev = BLEFoundDev;
    }

    public void setCenterScore(int centerScore) {
        this.centerScore = centerScore;
    }

    public void setGroupHashId(String groupHashId) {
        this.groupHashId = groupHashId;
    }

    /**
     * Overrides the score-derived charging flag until a constructor runs parseNodeChargingState
     * again.
     */
    public void setIsNodeCharging(boolean isNodeCharging) {
        this.isNodeCharging = isNodeCharging;
    }

    public void setIsScreenUnlock(boolean isNodeUnlock) {
        this.isNodeUnlock = isNodeUnlock;
    }

    public void setLastBleUpdateTime(long lastBleUpdateTime) {
        this.lastBleUpdateTime = lastBleUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLastWlanUpdateTime(long lastWlanUpdateTime) {
        this.lastWlanUpdateTime = lastWlanUpdateTime;
    }

    /**
     * Does not recompute devTypePriorityIndex, so the class string and the priority index can
     * disagree after this call.
     */
    public void setNodeDevType(String nodeDevType) {
        this.nodeDevType = nodeDevType;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * Does not re-run parseNodeChargingState, so isNodeCharging keeps its earlier value until
     * setIsNodeCharging changes it.
     */
    public void setNodeScore(int nodeScore) {
        this.nodeScore = nodeScore;
    }

    /**
     * Does not re-run matchNodeType, so nodeDevType and the priority index still reflect the type
     * code given at construction.
     */
    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * A null argument clears the stored trace id, after which getTraceID returns null.
     */
    public void setTraceID(HiTraceId tranceID) {
        if (tranceID != null) {
            this.nodeTraceID = Base64.encodeToString(tranceID.toBytes(), Base64.NO_WRAP);
        } else {
            Log.e(TAG, "setTraceID: traceID is null");
            this.nodeTraceID = null;
        }
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Changes only the flag; the WLAN timestamp is not stamped here, so a node switched to WLAN
     * keeps its older lastWlanUpdateTime until updateLastUpdateTime runs.
     */
    public void setWlanFoundDev(boolean wlanFoundDev) {
        isWlanFoundDev = wlanFoundDev;
    }

    /**
     * Slash-separated compact form; ids and the group hash go through the DeviceInfoUtils print
     * helper, and the priority index, user id, BLE MAC and trace id are left out.
     */
    public String toSimpleString() {
        StringBuilder builder = new StringBuilder("NodeInfo{");
        builder.append(nodeType).append('/');
        builder.append(nodeDevType).append('/');
        builder.append(DeviceInfoUtils.toFrontHalfStrForPrint(nodeId)).append('/');
        builder.append(nodeScore).append('/');
        builder.append(centerScore).append('/');
        builder.append(DeviceInfoUtils.toFrontHalfStrForPrint(groupHashId)).append('/');
        builder.append(lastUpdateTime).append('/');
        builder.append(lastBleUpdateTime).append('/');
        builder.append(lastWlanUpdateTime).append('/');
        builder.append(isNodeUnlock).append('/');
        builder.append(isNodeCharging).append('/');
        builder.append(isWlanFoundDev).append('/');
        builder.append(isBLEFoundDev);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public String toString() {
        // Unlike toSimpleString, prints nodeId and groupHashId in full.
        return "NodeInfo{" + "nodeType='" + nodeType + '\'' + ", nodeDevType='" + nodeDevType + '\''
                + ", devTypePriorityIndex=" + devTypePriorityIndex + ", nodeId='" + nodeId + '\''
                + ", nodeScore=" + nodeScore + ", centerScore=" + centerScore + ", groupHashId='"
                + groupHashId + '\'' + ", lastUpdateTime=" + lastUpdateTime + ", lastBleUpdateTime="
                + lastBleUpdateTime + ", lastWlanUpdateTime=" + lastWlanUpdateTime
                + ", isNodeUnlock=" + isNodeUnlock + ", isNodeCharging=" + isNodeCharging
                + ", isWlanFoundDev=" + isWlanFoundDev + ", isBLEFoundDev=" + isBLEFoundDev + '}';
    }

    // if is_ble_found_dev, update lastUpdateTime and
    // lastBleUpdateTime;
    // if is_wlan_found_dev, update lastUpdateTime and
    // lastWlanUpdateTime
    public void updateLastUpdateTime() {
        // Both transports get the same timestamp when both flags are set, so their ages only
        // diverge through the setters or through flag changes.
        lastUpdateTime = getTimeStampNow();
        if (isBLEFoundDev) {
            lastBleUpdateTime = lastUpdateTime;
            Log.i(TAG, "Update time_tick for ble found node info as : " + lastBleUpdateTime);
        }
        if (isWlanFoundDev) {
            lastWlanUpdateTime = lastUpdateTime;
            // This log line names BLE although it reports the WLAN timestamp.
            Log.i(TAG, "Update time_tick for ble found node info as : " + lastWlanUpdateTime);
        }
    }

    /**
     * Result of the offline checks: NONE when nothing timed out, BLE or WLAN for one transport,
     * BOTH when the overall last update is too old.
     */
    public enum OfflineType {
        NONE, BLE, WLAN, BOTH
    }

    public enum DevTypeEnum {
        /**
         * Each priorityIndex equals the constant's ordinal, from UNKNOW 0 to PHONE 7, and each
         * devType string equals the constant's name, which setDevTypePriorityIndex relies on for
         * valueOf.
         */
        UNKNOW("UNKNOW", 0), CAR("CAR", 1), AUDIO("AUDIO", 2), WATCH("WATCH", 3), TV("TV",
                4), PC("PC", 5), PAD("PAD", 6), PHONE("PHONE", 7);

        private String devType;
        private int priorityIndex;

        DevTypeEnum(String devType, int priorityIndex) {
            this.devType = devType;
            this.priorityIndex = priorityIndex;
        }

        public String getDevType() {
            return devType;
        }

        public int getPriorityIndex() {
            return priorityIndex;
        }
    }
}
