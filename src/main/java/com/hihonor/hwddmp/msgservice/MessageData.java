/*
 * Holds one message of the message service as a mutable bean and converts it to and from an
 * org.json JSONObject. readFromJson builds a new instance from a JSONObject, and writeToJson
 * builds one from the current fields, both using the same fifteen key names, so the two work as a
 * pair. Numeric fields start at -1, strings at null and the privilege flag at false, and these
 * defaults stay for any field that is neither set nor parsed.
 */
package com.hihonor.hwddmp.msgservice;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MessageData
 */
public class MessageData {
    /**
     * MSG_REQUEST
     */
    public static final int MSG_REQUEST = 0;
    /**
     * MSG_REPLY
     */
    public static final int MSG_REPLY = 1;
    private static final String TAG = "MessageData";
    /**
     * -1 marks an unset value for this field and the three int fields below; readFromJson always
     * overwrites all four because their keys are required.
     */
    private long msgSeqNum = -1;
    private int msgFlag = -1;
    private int msgVer = -1;
    private int msgCmd = -1;
    private String sourceDeviceId = null;
    private String targetDeviceId = null;
    private String senderPkg = null;
    private String senderSign = null;
    private boolean isPrivileged = false;
    private String uri = null;
    private String method = null;
    private String msgId = null;
    private String msgCmdData = null;
    /**
     * Defaults to -1, the same fallback readFromJson uses when the result key is absent, so a
     * parsed message without a result looks like a fresh one.
     */
    private int result = -1;
    private String resultValue = null;

    /**
     * readFromJson
     *
     * @param json json
     * @return MessageData
     */
    public static MessageData readFromJson(JSONObject json) {
        // A null input gives null rather than an empty message, so callers must null-check the
        // result on this path as on the parse-failure path.
        if (json == null) {
            return null;
        }
        MessageData message = new MessageData();
        // The first ten keys are read with get calls, which throw JSONException when a key is
        // missing or has the wrong type; any such failure drops the partly filled instance and the
        // method returns null.
        try {
            message.setMsgSeqNum(json.getLong("msgSeqNum"));
            message.setMsgFlag(json.getInt("msgFlag"));
            message.setMsgVer(json.getInt("msgVer"));
            message.setMsgCmd(json.getInt("msgCmd"));
            message.setSourceDeviceId(json.getString("sourceDeviceId"));
            message.setTargetDeviceId(json.getString("targetDeviceId"));
            message.setSenderPkg(json.getString("senderPkg"));
            message.setSenderSign(json.getString("senderSign"));
            message.setPrivilege(json.getBoolean("isPrivileged"));
            message.setUri(json.getString("uri"));
            // The last five keys are optional: the opt calls return the given fallback (null, or
            // -1 for result) when the key is absent, matching the field defaults.
            message.setMethod(json.optString("method", null));
            message.setMsgId(json.optString("msgId", null));
            message.setMsgCmdData(json.optString("msgCmdData", null));
            message.setResult(json.optInt("result", -1));
            message.setResultValue(json.optString("resultValue", null));
            return message;
        } catch (JSONException jsonEx) {
            Log.e(TAG, "readFromJson: JSONException : " + jsonEx.getLocalizedMessage());
            return null;
        }
    }

    /**
     * getMethod
     *
     * @return String
     */
    public String getMethod() {
        return this.method;
    }

    /**
     * getMsgCmd
     *
     * @return int
     */
    public int getMsgCmd() {
        return this.msgCmd;
    }

    /**
     * getMsgCmdData
     *
     * @return String
     */
    public String getMsgCmdData() {
        return this.msgCmdData;
    }

    /**
     * getMsgFlag
     *
     * @return int
     */
    public int getMsgFlag() {
        return this.msgFlag;
    }

    /**
     * getMsgId
     *
     * @return String
     */
    public String getMsgId() {
        return this.msgId;
    }

    /**
     * getMsgSeqNum
     *
     * @return long
     */
    public long getMsgSeqNum() {
        return this.msgSeqNum;
    }

    /**
     * getMsgVer
     *
     * @return int
     */
    public int getMsgVer() {
        return this.msgVer;
    }

    /**
     * getResult
     *
     * @return int
     */
    public int getResult() {
        return this.result;
    }

    /**
     * getResultValue
     *
     * @return String
     */
    public String getResultValue() {
        return this.resultValue;
    }

    /**
     * getSenderPkg
     *
     * @return String
     */
    public String getSenderPkg() {
        return this.senderPkg;
    }

    /**
     * getSenderSign
     *
     * @return String
     */
    public String getSenderSign() {
        return this.senderSign;
    }

    /**
     * getSourceDeviceId
     *
     * @return String
     */
    public String getSourceDeviceId() {
        return this.sourceDeviceId;
    }

    /**
     * getTargetDeviceId
     *
     * @return String
     */
    public String getTargetDeviceId() {
        return this.targetDeviceId;
    }

    /**
     * getUri
     *
     * @return String
     */
    public String getUri() {
        return this.uri;
    }

    /**
     * isPrivileged
     *
     * @return boolean
     */
    public boolean isPrivileged() {
        return this.isPrivileged;
    }

    /**
     * setMethod
     *
     * @param method String
     */
    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * setMsgCmd
     *
     * @param msgCmd int
     */
    public void setMsgCmd(int msgCmd) {
        this.msgCmd = msgCmd;
    }

    /**
     * setMsgCmdData
     *
     * @param msgCmdData String
     */
    public void setMsgCmdData(String msgCmdData) {
        this.msgCmdData = msgCmdData;
    }

    /**
     * setMsgFlag
     *
     * @param msgFlag int
     */
    public void setMsgFlag(int msgFlag) {
        this.msgFlag = msgFlag;
    }

    /**
     * setMsgId
     *
     * @param msgId String
     */
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * setMsgSeqNum
     *
     * @param msgSeqNum long
     */
    public void setMsgSeqNum(long msgSeqNum) {
        this.msgSeqNum = msgSeqNum;
    }

    /**
     * setMsgVer
     *
     * @param msgVer int
     */
    public void setMsgVer(int msgVer) {
        this.msgVer = msgVer;
    }

    /**
     * setPrivilege
     *
     * @param privilege boolean
     */
    public void setPrivilege(boolean privilege) {
        // Named setPrivilege while the getter is isPrivileged; both use the isPrivileged field,
        // which is written under the isPrivileged JSON key.
        this.isPrivileged = privilege;
    }

    /**
     * setResult
     *
     * @param result int
     */
    public void setResult(int result) {
        this.result = result;
    }

    /**
     * setResultValue
     *
     * @param resultValue String
     */
    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }

    /**
     * setSenderPkg
     *
     * @param senderPkg String
     */
    public void setSenderPkg(String senderPkg) {
        this.senderPkg = senderPkg;
    }

    /**
     * setSenderSign
     *
     * @param senderSign String
     */
    public void setSenderSign(String senderSign) {
        this.senderSign = senderSign;
    }

    /**
     * setSourceDeviceId
     *
     * @param sourceDeviceId String
     */
    public void setSourceDeviceId(String sourceDeviceId) {
        this.sourceDeviceId = sourceDeviceId;
    }

    /**
     * setTargetDeviceId
     *
     * @param targetDeviceId String
     */
    public void setTargetDeviceId(String targetDeviceId) {
        this.targetDeviceId = targetDeviceId;
    }

    /**
     * setUri
     *
     * @param uri String
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * writeToJson
     *
     * @return JSONObject
     */
    public JSONObject writeToJson() {
        // For the string fields, org.json removes a key whose value is null, so unset strings are
        // left out of the output. Because readFromJson requires sourceDeviceId, targetDeviceId,
        // senderPkg, senderSign and uri, a message with any of these still null produces JSON that
        // readFromJson turns back into null.
        JSONObject messageData = new JSONObject();
        try {
            messageData.put("msgSeqNum", this.msgSeqNum);
            messageData.put("msgFlag", this.msgFlag);
            messageData.put("msgVer", this.msgVer);
            messageData.put("msgCmd", this.msgCmd);
            messageData.put("sourceDeviceId", this.sourceDeviceId);
            messageData.put("targetDeviceId", this.targetDeviceId);
            messageData.put("senderPkg", this.senderPkg);
            messageData.put("senderSign", this.senderSign);
            messageData.put("isPrivileged", this.isPrivileged);
            messageData.put("uri", this.uri);
            messageData.put("method", this.method);
            messageData.put("msgId", this.msgId);
            messageData.put("msgCmdData", this.msgCmdData);
            messageData.put("result", this.result);
            messageData.put("resultValue", this.resultValue);
            return messageData;
        } catch (JSONException jsonEx) {
            // The catch exists because put declares JSONException; on failure the method returns
            // null, never a partly filled object.
            Log.e(TAG, "writeToJson: JSONException : " + jsonEx.getLocalizedMessage());
            return null;
        }
    }
}
