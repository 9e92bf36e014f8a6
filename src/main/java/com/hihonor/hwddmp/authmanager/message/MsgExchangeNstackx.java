/*
 * Builds and parses the JSON request and reply, both with CODE 7, that set up a channel of type 1
 * or 2 between two endpoints. The requester calls packRequest from its AppInfo. The peer reads
 * that with unpackRequest into its own AppInfo, then answers with packReply or packError, and the
 * requester reads the answer with unpackReply, which checks getErrCode first. Keys are written
 * from the sender's view, so each unpack swaps them: the sender's MY_ values become the receiver's
 * peer values, and the sender's peer values become the receiver's own. Pack methods return null
 * and unpack methods return -1 on failure, logging the cause.
 */
package com.hihonor.hwddmp.authmanager.message;

import android.util.Base64;

import com.hihonor.hwddmp.ddmpdfx.HiTraceWrapper;
import com.hihonor.hwddmp.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgExchangeNstackx extends Message {
    private static final String TAG = "MsgExchangeNstackx";

    /**
     * Returns the message's ERR_CODE, 0 when the key is absent, or -1 for a null message. Only a
     * nonzero code touches appInfo, which must then be non-null. The channel id echoed by
     * packError becomes this side's own channel id, or -1 when PEER_CHANNEL_ID is missing, and the
     * code itself is stored too.
     */
    public static int getErrCode(JSONObject jsonObject, AppInfo appInfo) {
        if (jsonObject == null) {
            LogUtil.e(TAG, new String[]{"getErrCode: invalid param"});
            return -1;
        }
        int errCode = jsonObject.optInt("ERR_CODE", 0);
        if (errCode != 0) {
            String errDesc = jsonObject.optString("ERR_DESC", null);
            appInfo.setMyChannelId(jsonObject.optLong("PEER_CHANNEL_ID", -1));
            appInfo.setErrCode(errCode);
            LogUtil.e(TAG, new String[]{"unpack: errCode=" + errCode + " errDesc=" + errDesc});
        }
        return errCode;
    }

    /**
     * An error reply that names the peer's channel, which getErrCode on the other side stores as
     * its own channel id. Returns null if a put throws.
     */
    public static JSONObject packError(long peerChannelId, int code, int errCode, String errDesc) {
        // A null from the base builder is passed on as is, without the channel id.
        JSONObject jsonObject = Message.packError(code, errCode, errDesc);
        if (jsonObject == null) {
            return null;
        }
        try {
            jsonObject.put("PEER_CHANNEL_ID", peerChannelId);
            return jsonObject;
        } catch (JSONException e) {
            LogUtil.e(TAG, new String[]{"packError:" + e.getMessage()});
            return null;
        }
    }

    /**
     * Writes one entry with the local connection type, IP and both ports into slot 0 of connJson,
     * so the array holds at most this single entry and a repeated call replaces it. Returns 0 on
     * success. Returns -1 if a put throws, and the array can then be left empty.
     */
    private static int packConnInfo(AppInfo appInfo, JSONArray connJson) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("CONN_TYPE", appInfo.getNstackxConnType());
            jsonObject.put("MY_IP", appInfo.getMyIp());
            jsonObject.put("MY_TCPPORT", appInfo.getMyTcpPort());
            jsonObject.put("MY_UDPPORT", appInfo.getMyUdpPort());
            connJson.put(0, jsonObject);
            return 0;
        } catch (JSONException e) {
            LogUtil.e(TAG, new String[]{"packRequest:" + e.getMessage() + ", connArr=" + connJson.toString()});
            return -1;
        }
    }

    /**
     * Builds a request from the local AppInfo. Returns null when the local API version is 1 or
     * lower, when the channel type is neither 1 nor 2, or when a put throws. Type 1 describes the
     * local end: its channel id, session id, bandwidth, target device, mode, priority and
     * connection info. Type 2 sends only the channel id of the peer.
     */
    public static JSONObject packRequest(AppInfo appInfo) {
        JSONObject jsonObject = new JSONObject();
        int myApiVersion = appInfo.getMyApiVersion();
        HiTraceWrapper hiTraceWrapper = new HiTraceWrapper();
        if (myApiVersion <= 1) {
            LogUtil.e(TAG, new String[]{"packRequest: app version is low"});
            return null;
        }
        try {
            jsonObject.put("CODE", 7);
            jsonObject.put("API_VERSION", myApiVersion);
            jsonObject.put("BUS_NAME", appInfo.getPeerBusName());
            jsonObject.put("GROUP_ID", appInfo.getGroupId());
            jsonObject.put("UID", appInfo.getMyUid());
            jsonObject.put("PID", appInfo.getMyPid());
            // Flag 2 is Base64.NO_WRAP, which gives a single line with no line breaks;
            // unpackRequest decodes with the same flag.
            jsonObject.put("SESSION_KEY", Base64.encodeToString(appInfo.getSessionKey(), 2));
            jsonObject.put("PKG_NAME", appInfo.getMyPkgName());
            jsonObject.put("CLIENT_BUS_NAME", appInfo.getMyBusName());
            jsonObject.put("SESSION_TYPE", appInfo.getSessionType());
            // unpackRequest starts its trace from this id, so both sides share one trace.
            jsonObject.put("TRACE_ID", Base64.encodeToString(hiTraceWrapper.getTraceid(), 2));
            int channelType = appInfo.getChannelType();
            jsonObject.put("CHANNEL_TYPE", appInfo.getChannelType());
            if (channelType == 1) {
                jsonObject.put("MY_CHANNEL_ID", appInfo.getMyChannelId());
                jsonObject.put("MY_NSTACKX_SESSION_ID", appInfo.getMyNstackxSessionId());
                jsonObject.put("MIN_BAND_WIDTH", appInfo.getMinBandwidth());
                jsonObject.put("TARGET_DEVICEID", appInfo.getPeerDeviceId());
                jsonObject.put("NSTACKX_MODE", appInfo.getNstackxMode());
                jsonObject.put("PRIORITY", appInfo.getNstackPriority());
                JSONArray jsonArray = new JSONArray();
                // A failed packConnInfo is only logged, and CONN_INFO is still added, possibly as
                // an empty array. unpackRequest accepts an empty array because its loop then runs
                // zero times.
                if (packConnInfo(appInfo, jsonArray) != 0) {
                    LogUtil.e(TAG, new String[]{"packRequest: packConnInfo failed"});
                }
                jsonObject.put("CONN_INFO", jsonArray);
            } else if (channelType != 2) {
                LogUtil.e(TAG, new String[]{"packRequest: invalid nstack channel operation type"});
                return null;
            } else {
                jsonObject.put("PEER_CHANNEL_ID", appInfo.getPeerChannelId());
            }
            return jsonObject;
        } catch (JSONException e) {
            LogUtil.e(TAG, new String[]{"packRequest:" + e.getMessage()});
            return null;
        }
    }

    /**
     * Fills the receiving side's AppInfo from a request and returns 0 or -1. API_VERSION defaults
     * to 1, so a missing version is rejected like a low one. BUS_NAME, GROUP_ID, SESSION_KEY,
     * PKG_NAME, CLIENT_BUS_NAME and CHANNEL_TYPE are read with get calls, so a missing key throws
     * JSONException and yields -1. Setters that ran before the failing key stay applied to
     * appInfo.
     */
    public static int unpackRequest(JSONObject jsonObject, AppInfo appInfo) {
        try {
            int optInt = jsonObject.optInt("API_VERSION", 1);
            if (optInt <= 1) {
                LogUtil.e(TAG, new String[]{"unpackRequest: peer app version is low"});
                return -1;
            }
            appInfo.setPeerApiVersion(optInt);
            // The sender wrote its peer's bus name here, which is this side's own.
            // CLIENT_BUS_NAME, the sender's own bus name, becomes the peer bus name below.
            appInfo.setMyBusName(jsonObject.getString("BUS_NAME"));
            appInfo.setGroupId(jsonObject.getString("GROUP_ID"));
            appInfo.setPeerUid(jsonObject.optInt("UID", -1));
            appInfo.setPeerPid(jsonObject.optInt("PID", -1));
            appInfo.setSessionKey(Base64.decode(jsonObject.getString("SESSION_KEY"), 2));
            appInfo.setPeerPkgName(jsonObject.getString("PKG_NAME"));
            appInfo.setPeerBusName(jsonObject.getString("CLIENT_BUS_NAME"));
            appInfo.setSessionType(jsonObject.optInt("SESSION_TYPE", -1));
            String optString = jsonObject.optString("TRACE_ID");
            // The trace starts before CHANNEL_TYPE is read, so it runs even when the request is
            // then rejected.
            HiTraceWrapper hiTraceWrapper=new HiTraceWrapper(Base64.decode(optString, 2));
            hiTraceWrapper.startTrace();
            int i = jsonObject.getInt("CHANNEL_TYPE");
            appInfo.setChannelType(i);
            if (i == 1) {
                // In type 1 only TARGET_DEVICEID and CONN_INFO are required. The other values fall
                // back to 0 when absent.
                appInfo.setPeerChannelId(jsonObject.optLong("MY_CHANNEL_ID"));
                appInfo.setPeerNstackxSessionId(jsonObject.optInt("MY_NSTACKX_SESSION_ID"));
                appInfo.setMinBandwidth(jsonObject.optInt("MIN_BAND_WIDTH"));
                appInfo.setPeerDeviceId(jsonObject.getString("TARGET_DEVICEID"));
                appInfo.setNstackxMode(jsonObject.optInt("NSTACKX_MODE"));
                appInfo.setNstackPriority(jsonObject.optInt("PRIORITY"));
                JSONArray jSONArray = jsonObject.getJSONArray("CONN_INFO");
                // Each entry overwrites the same peer fields, so the last entry wins if there are
                // several; packConnInfo sends at most one.
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i2);
                    appInfo.setNstackxConnType(jSONObject.optInt("CONN_TYPE"));
                    appInfo.setPeerIp(jSONObject.getString("MY_IP"));
                    appInfo.setPeerTcpPort(jSONObject.optInt("MY_TCPPORT"));
                    appInfo.setPeerUdpPort(jSONObject.optInt("MY_UDPPORT"));
                }
            } else if (i != 2) {
                LogUtil.e(TAG, new String[]{"unpackRequest: invalid nstack channel operation type"});
                return -1;
            } else {
                // The id the sender held as its peer's channel id is this side's own channel id.
                appInfo.setMyChannelId(jsonObject.optLong("PEER_CHANNEL_ID"));
            }
            return 0;
        } catch (JSONException e) {
            LogUtil.e(TAG, new String[]{"unpackRequest:" + e.getMessage()});
            return -1;
        }
    }

    /**
     * Answers a request with the local package, uid, pid and channel type. The type is read from
     * appInfo, which unpackRequest sets from the request. Type 1 adds the local channel id,
     * session id and connection info, and type 2 adds the local channel id and close state.
     * Returns null for any other type or when a put throws.
     */
    public static JSONObject packReply(AppInfo appInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CODE", 7);
            jsonObject.put("PKG_NAME", appInfo.getMyPkgName());
            jsonObject.put("UID", appInfo.getMyUid());
            jsonObject.put("PID", appInfo.getMyPid());
            int channelType = appInfo.getChannelType();
            jsonObject.put("CHANNEL_TYPE", appInfo.getChannelType());
            if (channelType == 1) {
                jsonObject.put("MY_CHANNEL_ID", appInfo.getMyChannelId());
                jsonObject.put("MY_NSTACKX_SESSION_ID", appInfo.getMyNstackxSessionId());
                JSONArray jsonArray = new JSONArray();
                if (packConnInfo(appInfo, jsonArray) != 0) {
                    LogUtil.e(TAG, new String[]{"packRequest: packConnInfo failed"});
                }
                jsonObject.put("CONN_INFO", jsonArray);
            } else if (channelType != 2) {
                LogUtil.e(TAG, new String[]{"packReply: invalid nstack channel operation type"});
                return null;
            } else {
                jsonObject.put("MY_CHANNEL_ID", appInfo.getMyChannelId());
                jsonObject.put("CLOSE_STATE", appInfo.getMyCloseState());
            }
            return jsonObject;
        } catch (JSONException e) {
            LogUtil.e(TAG, new String[]{"packReply:" + e.getMessage() + ", msg=" + jsonObject.toString()});
            return null;
        }
    }

    /**
     * A null message gets -1 from getErrCode before any field is read. A nonzero peer error code
     * is returned unchanged; otherwise the result is 0 on success or -1. UID and PID default to -1
     * and are stored before the try, so they stay set even if a later key is missing. Unlike
     * unpackRequest, this method requires the channel id and, inside CONN_INFO, the IP and both
     * ports.
     */
    public static int unpackReply(JSONObject jsonObject, AppInfo appInfo) {
        int errCode = getErrCode(jsonObject, appInfo);
        if (errCode != 0) {
            LogUtil.e(TAG, new String[]{"unpackReply: errCode=" + errCode});
            return errCode;
        }
        int optInt = jsonObject.optInt("UID", -1);
        int optInt2 = jsonObject.optInt("PID", -1);
        appInfo.setPeerUid(optInt);
        appInfo.setPeerPid(optInt2);
        try {
            appInfo.setPeerPkgName(jsonObject.getString("PKG_NAME"));
            // The reply's channel type replaces the one held in appInfo before the branch.
            int i = jsonObject.getInt("CHANNEL_TYPE");
            appInfo.setChannelType(i);
            if (i == 1) {
                appInfo.setPeerChannelId(jsonObject.getLong("MY_CHANNEL_ID"));
                appInfo.setPeerNstackxSessionId(jsonObject.optInt("MY_NSTACKX_SESSION_ID"));
                JSONArray jsonArray = jsonObject.getJSONArray("CONN_INFO");
                for (int i2 = 0; i2 < jsonArray.length(); i2++) {
                    JSONObject jSONObject = jsonArray.getJSONObject(i2);
                    appInfo.setPeerIp(jSONObject.getString("MY_IP"));
                    appInfo.setPeerTcpPort(jSONObject.getInt("MY_TCPPORT"));
                    appInfo.setPeerUdpPort(jSONObject.getInt("MY_UDPPORT"));
                }
            } else if (i != 2) {
                LogUtil.e(TAG, new String[]{"unpackReply: invalid nstack channel operation type=" + i});
                return -1;
            } else {
                // A type 2 reply must carry both the peer's channel id and its close state.
                appInfo.setPeerChannelId(jsonObject.getLong("MY_CHANNEL_ID"));
                appInfo.setPeerCloseState(jsonObject.getInt("CLOSE_STATE"));
            }
            return 0;
        } catch (JSONException e) {
            LogUtil.e(TAG, new String[]{"unpackReply:" + e.getMessage() + ", msg=" + jsonObject.toString()});
            return -1;
        }
    }
}
