/*
 * Exchanges device ids between the two ends of a session so that PIN authentication knows its
 * peer. Messages are JSON objects with the command under "TECmd" and its payload under "TEData",
 * built by packCmdData and sent through TransHandler. The initiator calls getAuthInfo, which sends
 * getAuthInfo with its own id and waits up to 5 seconds for a reply; the receiver handles it in
 * processReceivedMessage and answers with retAuthInfo carrying its own id. Both ends pass the peer
 * id to TransHandler and store it in the AuthSession for that seqId, where TrustAuthPin looks it
 * up, so this exchange has to finish before authentication starts.
 */
package com.hihonor.hwddmp.trustengine;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Trust engine task.
 */
public class TrustEngineTask {
    private static final String TAG = "TrustEngineTask";

    private static final String DATA_TAG = "TEData";

    private static final String CMD_TAG = "TECmd";

    private static final String CMD_GET_AUTH_INFO = "getAuthInfo";

    private static final String CMD_RET_AUTH_INFO = "retAuthInfo";

    /**
     * 5000 ms wait for the peer's reply in getAuthInfo.
     */
    private static final int GET_INFO_TIME_OUT_MS = 5 * 1000;

    /**
     * Defaults to "000" and changes only through setGroupId.
     */
    private String groupId = "000";

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static TrustEngineTask getInstance() {
        return TrustEngineTaskInnerClass.instance;
    }

    /**
     * For cmd "getAuthInfo" and data "dev1" this yields {"TECmd":"getAuthInfo","TEData":"dev1"};
     * if a put throws, the partly filled object is still returned rather than null.
     */
    private JSONObject packCmdData(String cmd, String data) {
        Log.i(TAG, "packCmdData");

        JSONObject cmdJson = null;

        try {
            cmdJson = new JSONObject();
            cmdJson.put(CMD_TAG, cmd);
            cmdJson.put(DATA_TAG, data);
        } catch (JSONException e) {
            Log.e(TAG, "packCmdData: json put fail: " + e.getMessage());
        }

        return cmdJson;
    }

    /**
     * Reads the peer id from TEData; a missing key fails before anything is stored, otherwise the
     * id goes to TransHandler first and then to the AuthSession.
     */
    private boolean processAuthInfo(long seqId, JSONObject cmdData) {
        Log.i(TAG, "processAuthInfo");

        String peerDeviceid = null;
        try {
            peerDeviceid = cmdData.getString(DATA_TAG);
        } catch (JSONException e) {
            Log.e(TAG, "processAuthInfo: json get fail: " + e.getMessage());
            return false;
        }

        TransHandler.setPeerDeviceId(seqId, peerDeviceid);

        // 把对端设备id信息保存到认证session中
        setPeerIdToAuthSession(seqId, peerDeviceid);
        return true;
    }

    private boolean sendCmd(long seqId, String cmd, String data) {
        Log.i(TAG, "sendCmd");

        JSONObject cmdJson = packCmdData(cmd, data);

        if (cmdJson == null) {
            Log.e(TAG, "sendCmd: get json cmd fail!");
            return false;
        }

        // Sends without waiting for any reply.
        boolean ret = TransHandler.sendMsg(seqId, cmdJson);
        if (ret == false) {
            Log.e(TAG, "sendCmd: sendMsg fail!");
            return false;
        }

        return true;
    }

    private JSONObject sendCmdSync(long seqId, String cmd, String data, int timeOutMs) {
        Log.i(TAG, "sendCmdSync");

        JSONObject cmdJson = packCmdData(cmd, data);

        if (cmdJson == null) {
            Log.e(TAG, "sendCmdSync: get json cmd fail!");
            return null;
        }

        // A null result from TransHandler is treated as failure, with no reply to parse.
        JSONObject jsonObj = TransHandler.sendMsgSync(seqId, cmdJson, timeOutMs);
        if (jsonObj == null) {
            Log.e(TAG, "sendCmdSync: sendMsgSync fail!");
            return null;
        }

        return jsonObj;
    }

    private void setPeerIdToAuthSession(long seqId, String peerId) {
        Log.i(TAG, "setPeerIdToAuthSession");

        AuthSessionMap authSessionMap = AuthSessionMap.getInstance();
        if (authSessionMap == null) {
            Log.e(TAG, "setPeerIdToAuthSession: get AuthSessionMap instance fail!");
            return;
        }

        // A missing session only logs; TransHandler already holds the id from processAuthInfo, but
        // TrustAuthPin will find no peer for this seqId and abort.
        AuthSession authSession = authSessionMap.getAuthSession(seqId);
        if (authSession == null) {
            Log.e(TAG, "setPeerIdToAuthSession: no match authSession found!");
            return;
        }

        authSession.setPeerId(peerId);
        return;
    }

    /**
     * Gets auth info.
     *
     * @param seqId the seq id
     * @return the auth info
     */
    public String getAuthInfo(long seqId) {
        Log.i(TAG, "getAuthInfo");

        String deviceId = TrustUtils.getMyDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            Log.e(TAG, "getAuthInfo: getMyDeviceId fail!");
            return "";
        }

        // The reply is expected in the same TEData layout, since processAuthInfo reads the peer id
        // from it.
        JSONObject jsonObj = sendCmdSync(seqId, CMD_GET_AUTH_INFO, deviceId, GET_INFO_TIME_OUT_MS);
        if (jsonObj == null) {
            Log.e(TAG, "getAuthInfo: sendCmdSync fail!");
            return "";
        }

        if (processAuthInfo(seqId, jsonObj) == false) {
            Log.e(TAG, "getAuthInfo: processAuthInfo fail!");
        }

        // Returns an empty string on every path; what callers gain is the peer id stored as a side
        // effect.
        return "";
    }

    /**
     * Process received data.
     *
     * @param seqId the seq id
     * @param data  the data
     */
    public void processReceivedData(long seqId, byte[] data) {
        Log.i(TAG, "processReceivedData");

        if (data == null) {
            Log.e(TAG, "processReceivedData: invalid parameters!");
            return;
        }

        String msgData = null;
        try {
            // Bytes are decoded as UTF-8 and parsed as one JSON object; text that is not valid
            // JSON drops the message after a log.
            msgData = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "processReceivedData: new string fail: " + e.getMessage());
            return;
        }

        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(msgData);
        } catch (JSONException e) {
            Log.e(TAG, "processReceivedData: create json fail: " + e.getMessage());
            return;
        }

        processReceivedMessage(seqId, jsonObj);
    }

    /**
     * Process received message.
     *
     * @param seqId   the seq id
     * @param message the message
     */
    public void processReceivedMessage(long seqId, JSONObject message) {
        Log.i(TAG, "processReceivedMessage");

        if (message == null) {
            Log.e(TAG, "processReceivedMessage: invalid parameters!");
            return;
        }

        String cmdTag = null;
        boolean ret = true;

        try {
            // A message without TECmd is dropped.
            cmdTag = message.getString(CMD_TAG);
        } catch (JSONException e) {
            Log.e(TAG, "processReceivedMessage: json get fail: " + e.getMessage());
            return;
        }

        // Only getAuthInfo is handled; any other command, retAuthInfo included, is logged and
        // ignored here.
        if (cmdTag.equals(CMD_GET_AUTH_INFO)) {
            ret = processAuthInfo(seqId, message);
            if (ret == false) {
                Log.e(TAG, "processGetAuthInfo failed");
                return;
            }

            // The peer id is stored before the reply is built, so with an empty local id the peer
            // is still recorded but no answer goes back.
            String deviceId = TrustUtils.getMyDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                Log.e(TAG, "processReceivedMessage: getMyDeviceId fail");
                return;
            }

            // Answers with retAuthInfo and the local id, without waiting for confirmation.
            ret = sendCmd(seqId, CMD_RET_AUTH_INFO, deviceId);
            if (ret == false) {
                Log.e(TAG, "processReceivedMessage: post cmd fail!");
            }
        } else {
            Log.e(TAG, "processReceivedMessage: unknown cmd!");
        }
    }

    /**
     * Sets group id.
     *
     * @param id the id
     */
    public void setGroupId(String id) {
        groupId = id;
    }

    public static class TrustEngineTaskInnerClass {
        /**
         * Created once, on the first getInstance call, through class initialisation.
         */
        private static final TrustEngineTask instance = new TrustEngineTask();

        private TrustEngineTaskInnerClass() {
        }
    }
}
