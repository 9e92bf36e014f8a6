/*
 * Packs and parses the CODE 1 messages that open a data channel, moving identity, session and
 * trace data between two sides through AppInfo. The requester sends its bus name, group id, a
 * Base64 session key and a trace id. The responder adopts these and answers with its device id,
 * which the requester checks against the expected peer. API version 1 limits both messages to the
 * basic fields, while any other version adds the package name, auth state and an optional
 * certificate.
 */
package com.hihonor.hwddmp.authmanager.message;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.hihonor.hwddmp.ddmpdfx.HiTraceWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgOpenChannel extends Message {
    private static final String TAG = "MsgOpenChannel";

    /**
     * Returns null if any put fails. appInfo must be non-null, because it is read before the try
     * block.
     */
    public static JSONObject packReply(final AppInfo appInfo) {
        int apiVersion = appInfo.getMyApiVersion();
        JSONObject recordObj = new JSONObject();
        try {
            recordObj.put("CODE", 1);
            recordObj.put("API_VERSION", apiVersion);
            recordObj.put("DEVICE_ID", appInfo.getMyDeviceId());
            recordObj.put("UID", appInfo.getMyUid());
            recordObj.put("PID", appInfo.getMyPid());

            String str;
            // A null auth state is replaced by an empty string here, and putOpt leaves CERT out
            // when the certificate is null.
            if (apiVersion != 1) {
                recordObj.put("PKG_NAME", appInfo.getMyPkgName());
                str = appInfo.getMyAuthState();
                String authInfo = "";
                recordObj.put("AUTH_STATE", str == null ? authInfo : str);
                recordObj.putOpt("CERT", appInfo.getMyCert());
                // The certificate is cleared after packing, so a later pack on the same AppInfo
                // sends no CERT.
                appInfo.setMyCert(null);
            }

            recordObj.put("IS_FOR_ST", appInfo.isForST());
            recordObj.put("SESSION_TYPE", appInfo.getSessionType());
        } catch (JSONException ex) {
            Log.e(TAG, "packReply:" + ex.getMessage() + ", msg=" + recordObj.toString());
            recordObj = null;
        }

        return recordObj;
    }

    public static JSONObject packRequest(final AppInfo appInfo) {
        int apiVersion = appInfo.getMyApiVersion();
        JSONObject recordObj = new JSONObject();
        HiTraceWrapper hiTraceWrapper = new HiTraceWrapper();
        try {
            recordObj.put("CODE", 1);
            recordObj.put("API_VERSION", apiVersion);
            recordObj.put("BUS_NAME", appInfo.getPeerBusName());
            recordObj.put("GROUP_ID", appInfo.getGroupId());
            recordObj.put("UID", appInfo.getMyUid());
            recordObj.put("PID", appInfo.getMyPid());
            // Base64 flag 2 is NO_WRAP, so the encoded session key and trace id contain no line
            // breaks; unpackRequest decodes them with the same flag.
            recordObj.put("SESSION_KEY", Base64.encodeToString(appInfo.getSessionKey(), 2));
            recordObj.put("TRACE_ID", Base64.encodeToString(hiTraceWrapper.getTraceid(), 2));

            if (apiVersion != 1) {
                recordObj.put("PKG_NAME", appInfo.getMyPkgName());
                recordObj.put("CLIENT_BUS_NAME", appInfo.getMyBusName());
                // Unlike packReply, a null auth state is passed straight to put here, so org.json
                // leaves the AUTH_STATE key out.
                recordObj.put("AUTH_STATE", appInfo.getMyAuthState());
                recordObj.putOpt("CERT", appInfo.getMyCert());
                appInfo.setMyCert(null);
            }

            recordObj.put("IS_FOR_ST", appInfo.isForST());
            recordObj.put("SESSION_TYPE", appInfo.getSessionType());
        } catch (JSONException ex) {
            // the message holds the session key, so its content is not logged
            Log.e(TAG, "packRequest:" + ex.getMessage());
            recordObj = null;
        }

        return recordObj;
    }

    /**
     * Returns a nonzero error code unchanged, or 0 after storing the peer's data. It returns -1
     * for a missing DEVICE_ID, a device id that does not match the expected peer, or a missing
     * PKG_NAME or AUTH_STATE when the API version is not 1.
     */
    public static int unpackReply(final JSONObject recordObj, final AppInfo appInfo) {
        int errCode = getErrCode(recordObj);
        if (errCode != 0) {
            Log.e(TAG, "unpackReply: errCode=" + errCode);
            return errCode;
        }

        try {
            // An absent API_VERSION is treated as 1, so only the basic fields are read.
            int apiVersion = recordObj.optInt("API_VERSION", 1);
            String deviceId = recordObj.getString("DEVICE_ID");
            // Nothing is stored unless the replying device is the one that AppInfo expects as its
            // peer.
            if (!TextUtils.isEmpty(deviceId) && deviceId.equals(appInfo.getPeerDeviceId())) {
                appInfo.setPeerApiVersion(apiVersion);
                int uid = recordObj.optInt("UID", -1);
                int pid = recordObj.optInt("PID", -1);
                boolean isForST = recordObj.optBoolean("IS_FOR_ST", false);
                int sessionType = recordObj.optInt("SESSION_TYPE", -1);
                appInfo.setPeerUid(uid);
                appInfo.setPeerPid(pid);
                appInfo.setIsForST(isForST);
                appInfo.setSessionType(sessionType);
                // If PKG_NAME or AUTH_STATE is missing, the uid, pid and session fields above are
                // already stored when -1 is returned.
                if (apiVersion != 1) {
                    appInfo.setPeerPkgName(recordObj.getString("PKG_NAME"));
                    appInfo.setPeerAuthState(recordObj.getString("AUTH_STATE"));
                    appInfo.setPeerCert(recordObj.optString("CERT", null));
                }
                return 0;
            }

            Log.e(TAG, "unpackReply: invalid deviceId");
            return -1;
        } catch (JSONException ex) {
            Log.e(TAG, "unpackReply:" + ex.getMessage() + ", msg=" + recordObj.toString());
            return -1;
        }
    }

    /**
     * Returns 0 after filling AppInfo from the request and -1 when a required key is missing. The
     * receiver takes the sender's BUS_NAME as its own bus name and CLIENT_BUS_NAME as the peer's.
     * Fields stored before a failing getString stay set.
     */
    public static int unpackRequest(final JSONObject recordObj, final AppInfo appInfo) {
        try {
            int apiVersion = recordObj.optInt("API_VERSION", 1);
            String busName = recordObj.getString("BUS_NAME");
            String groupId = recordObj.getString("GROUP_ID");
            int uid = recordObj.optInt("UID", -1);
            int pid = recordObj.optInt("PID", -1);
            boolean isForST = recordObj.optBoolean("IS_FOR_ST", false);
            int sessionType = recordObj.optInt("SESSION_TYPE", -1);
            String traceId = recordObj.optString("TRACE_ID");
            // The sender's trace id is decoded and its trace started before AppInfo is filled, so
            // startTrace runs even if a later required key turns out to be missing.
            HiTraceWrapper hiTraceWrapper = new HiTraceWrapper(Base64.decode(traceId, 2));
            hiTraceWrapper.startTrace();
            appInfo.setMyBusName(busName);
            appInfo.setGroupId(groupId);
            appInfo.setPeerApiVersion(apiVersion);
            appInfo.setPeerUid(uid);
            appInfo.setPeerPid(pid);
            appInfo.setIsForST(isForST);
            appInfo.setSessionType(sessionType);
            appInfo.setSessionKey(Base64.decode(recordObj.getString("SESSION_KEY"), 2));
            if (apiVersion != 1) {
                appInfo.setPeerPkgName(recordObj.getString("PKG_NAME"));
                appInfo.setPeerBusName(recordObj.getString("CLIENT_BUS_NAME"));
                appInfo.setPeerAuthState(recordObj.getString("AUTH_STATE"));
                appInfo.setPeerCert(recordObj.optString("CERT", null));
            }
            return 0;
        } catch (JSONException ex) {
            // the message holds the session key, so its content is not logged
            Log.e(TAG, "unpackRequest:" + ex.getMessage());
            return -1;
        }
    }
}
