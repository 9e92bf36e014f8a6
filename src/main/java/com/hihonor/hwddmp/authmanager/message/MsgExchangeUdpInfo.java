/*
 * Builds and parses the JSON request and reply, both with CODE 6, that exchange channel ids, IPs,
 * a port and close state for a channel of type 1 or 2. One side calls packRequest. The other calls
 * unpackRequest and then packReply, and the first side reads the answer with unpackReply. On
 * receipt the sender's MY_ keys become peer values and its peer keys become the receiver's own.
 * The reply carries no CHANNEL_TYPE, so unpackReply branches on the type already held in appInfo.
 */
package com.hihonor.hwddmp.authmanager.message;

import android.util.Base64;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgExchangeUdpInfo extends Message {
    private static final String TAG = "MsgExchangeUdpInfo";

    /**
     * Returns null when the local API version is 1 or lower, when the channel type is neither 1
     * nor 2, or when a put throws. Type 1 sends the local channel id and IP, and type 2 sends the
     * peer's channel id. The session key is Base64 encoded with NO_WRAP (flag 2).
     */
    public static JSONObject packRequest(AppInfo appInfo) {
        int myApiVersion = appInfo.getMyApiVersion();
        if (myApiVersion <= 1) {
            Log.e(TAG, "packRequest: app version is low");
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CODE", 6);
            jsonObject.put("API_VERSION", myApiVersion);
            jsonObject.put("BUS_NAME", appInfo.getPeerBusName());
            jsonObject.put("GROUP_ID", appInfo.getGroupId());
            jsonObject.put("UID", appInfo.getMyUid());
            jsonObject.put("PID", appInfo.getMyPid());
            jsonObject.put("SESSION_KEY", Base64.encodeToString(appInfo.getSessionKey(), 2));
            jsonObject.put("PKG_NAME", appInfo.getMyPkgName());
            jsonObject.put("CLIENT_BUS_NAME", appInfo.getMyBusName());
            int channelType = appInfo.getChannelType();
            jsonObject.put("CHANNEL_TYPE", appInfo.getChannelType());
            if (channelType == 1) {
                jsonObject.put("MY_CHANNEL_ID", appInfo.getMyChannelId());
                jsonObject.put("MY_IP", appInfo.getMyIp());
            } else if (channelType != 2) {
                Log.e(TAG, "packRequest: invalid udp channel operation type");
                return null;
            } else {
                jsonObject.put("PEER_CHANNEL_ID", appInfo.getPeerChannelId());
            }
            // This key is added after the branch for both types, and unpackRequest requires it.
            jsonObject.put("UDP_CONN_TYPE", appInfo.getUdpConnType());
            return jsonObject;
        } catch (JSONException e) {
            Log.e(TAG, "packRequest:" + e.getMessage());
            return null;
        }
    }

    /**
     * API_VERSION defaults to 1, so a missing version is rejected. Required keys are read with get
     * calls, so any missing one, including UDP_CONN_TYPE, yields -1, and setters that ran before
     * it stay applied. Type 1 stores the sender's channel id and IP as peer values. Type 2 stores
     * the channel id the sender held as its peer's as this side's own.
     */
    public static int unpackRequest(JSONObject jsonObject, AppInfo appInfo) {
        try {
            int optInt = jsonObject.optInt("API_VERSION", 1);
            if (optInt <= 1) {
                Log.e(TAG, "unpackRequest: peer app version is low");
                return -1;
            }
            appInfo.setPeerApiVersion(optInt);
            String string = jsonObject.getString("BUS_NAME");
            String string2 = jsonObject.getString("GROUP_ID");
            int optInt2 = jsonObject.optInt("UID", -1);
            int optInt3 = jsonObject.optInt("PID", -1);
            appInfo.setMyBusName(string);
            appInfo.setGroupId(string2);
            appInfo.setPeerUid(optInt2);
            appInfo.setPeerPid(optInt3);
            appInfo.setSessionKey(Base64.decode(jsonObject.getString("SESSION_KEY"), 2));
            appInfo.setPeerPkgName(jsonObject.getString("PKG_NAME"));
            appInfo.setPeerBusName(jsonObject.getString("CLIENT_BUS_NAME"));
            int i = jsonObject.getInt("CHANNEL_TYPE");
            appInfo.setChannelType(i);
            if (i == 1) {
                appInfo.setPeerChannelId(jsonObject.getLong("MY_CHANNEL_ID"));
                appInfo.setPeerIp(jsonObject.getString("MY_IP"));
            } else if (i != 2) {
                Log.e(TAG, "unpackRequest: invalid udp channel operation type");
                return -1;
            } else {
                appInfo.setMyChannelId(jsonObject.getLong("PEER_CHANNEL_ID"));
            }
            appInfo.setUdpConnType(jsonObject.getInt("UDP_CONN_TYPE"));
            return 0;
        } catch (JSONException e) {
            Log.e(TAG, "unpackRequest:" + e.getMessage());
            return -1;
        }
    }

    /**
     * The type 1 reply carries the local channel id, IP and port. The type 2 reply carries only
     * the close state, with no channel id or channel type. Returns null for any other type or when
     * a put throws.
     */
    public static JSONObject packReply(AppInfo appInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CODE", 6);
            jsonObject.put("PKG_NAME", appInfo.getMyPkgName());
            jsonObject.put("UID", appInfo.getMyUid());
            jsonObject.put("PID", appInfo.getMyPid());
            int channelType = appInfo.getChannelType();
            if (channelType == 1) {
                jsonObject.put("MY_CHANNEL_ID", appInfo.getMyChannelId());
                jsonObject.put("MY_IP", appInfo.getMyIp());
                jsonObject.put("MY_PORT", appInfo.getMyPort());
            } else if (channelType != 2) {
                Log.e(TAG, "packReply: invalid udp channel operation type");
                return null;
            } else {
                jsonObject.put("CLOSE_STATE", appInfo.getMyCloseState());
            }
            return jsonObject;
        } catch (JSONException e) {
            Log.e(TAG, "packReply:" + e.getMessage() + ", msg=" + jsonObject.toString());
            return null;
        }
    }

    /**
     * A nonzero code from Message.getErrCode is returned unchanged. UID and PID default to -1 and
     * are stored before the try. appInfo must already hold the same channel type as the request,
     * since the reply does not restate it.
     */
    public static int unpackReply(JSONObject jsonObject, AppInfo appInfo) {
        int errCode = Message.getErrCode(jsonObject);
        if (errCode != 0) {
            Log.e(TAG, "unpackReply: errCode=" + errCode);
            return errCode;
        }
        int optInt = jsonObject.optInt("UID", -1);
        int optInt2 = jsonObject.optInt("PID", -1);
        appInfo.setPeerUid(optInt);
        appInfo.setPeerPid(optInt2);
        try {
            appInfo.setPeerPkgName(jsonObject.getString("PKG_NAME"));
            int channelType = appInfo.getChannelType();
            if (channelType == 1) {
                appInfo.setPeerChannelId(jsonObject.getLong("MY_CHANNEL_ID"));
                appInfo.setPeerIp(jsonObject.getString("MY_IP"));
                // Only the port is optional, and it is stored as -1 when absent; a missing channel
                // id, IP or CLOSE_STATE yields -1.
                appInfo.setPeerPort(jsonObject.optInt("MY_PORT", -1));
            } else if (channelType != 2) {
                Log.e(TAG, "unpackReply: invalid udp channel operation type");
                return -1;
            } else {
                appInfo.setPeerCloseState(jsonObject.getInt("CLOSE_STATE"));
            }
            return 0;
        } catch (JSONException e) {
            Log.e(TAG, "unpackReply:" + e.getMessage() + ", msg=" + jsonObject.toString());
            return -1;
        }
    }
}
