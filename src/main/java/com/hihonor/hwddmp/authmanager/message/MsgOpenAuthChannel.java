/*
 * Packs and parses the CODE 4 message that opens an authentication channel between two bus
 * endpoints, using AppInfo as the per-channel state. Request and reply share one builder and one
 * parser. On a side that already holds its own bus name and request id, parsing verifies that the
 * peer echoed them. On a side where they are still null, parsing adopts them from the message, so
 * the first message received fills AppInfo and later ones must match it.
 */
package com.hihonor.hwddmp.authmanager.message;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgOpenAuthChannel extends Message {
    private static final String TAG = "MsgOpenAuthChannel";

    /**
     * Writes this side's device id, package name and both bus names plus the request id. Returns
     * null for a null appInfo or a failed put.
     */
    private static JSONObject pack(final AppInfo appInfo) {
        if (appInfo == null) {
            Log.e(TAG, "pack: invalid param");
            return null;
        }

        JSONObject recordObj = null;
        try {
            final JSONObject msg = new JSONObject();
            msg.put("CODE", 4);
            msg.put("DEVICE_ID", appInfo.getMyDeviceId());
            msg.put("PKG_NAME", appInfo.getMyPkgName());
            msg.put("SRC_BUS_NAME", appInfo.getMyBusName());
            msg.put("DST_BUS_NAME", appInfo.getPeerBusName());
            msg.put("REQ_ID", appInfo.getRequestId());

            recordObj = msg;
        } catch (JSONException ex) {
            Log.e(TAG, "pack:" + ex.getMessage());
        }

        return recordObj;
    }

    public static JSONObject packReply(final AppInfo appInfo) {
        return pack(appInfo);
    }

    public static JSONObject packRequest(final AppInfo appInfo) {
        return pack(appInfo);
    }

    /**
     * Returns 0 on success and -1 for a null argument, a missing or empty field, or a bus name or
     * request id mismatch.
     */
    private static int unpack(final JSONObject recordObj, final AppInfo appInfo) {
        if (recordObj == null || appInfo == null) {
            Log.e(TAG, "unpack: invalid param");
            return -1;
        }

        String peerDeviceId = null;
        String peerPkgName = null;
        String srcBusName = null;
        String dstBusName = null;
        String requestId = null;

        // A missing key throws at getString, leaving that field and every field after it null, and
        // the emptiness check below rejects the message.
        try {
            peerDeviceId = recordObj.getString("DEVICE_ID");
            peerPkgName = recordObj.getString("PKG_NAME");
            srcBusName = recordObj.getString("SRC_BUS_NAME");
            dstBusName = recordObj.getString("DST_BUS_NAME");
            requestId = recordObj.getString("REQ_ID");
        } catch (JSONException ex) {
            Log.e(TAG, "unpack:" + ex.getMessage());
        }

        if (TextUtils.isEmpty(peerDeviceId) || TextUtils.isEmpty(peerPkgName)
            || TextUtils.isEmpty(srcBusName) || TextUtils.isEmpty(dstBusName)
            || TextUtils.isEmpty(requestId)) {
            Log.e(TAG, "unpack: invalid msg");
            return -1;
        }

        // The peer device id and package name are stored before the bus name and request id
        // checks, so they stay set even when those checks return -1.
        appInfo.setPeerDeviceId(peerDeviceId);
        appInfo.setPeerPkgName(peerPkgName);

        // Bus names are mirrored: the sender's SRC is our peer and its DST is us. For example, a
        // message from bus A to bus B matches an AppInfo whose own bus is B and whose peer bus is
        // A.
        if (appInfo.getMyBusName() != null) {
            if (!srcBusName.equals(appInfo.getPeerBusName())
                || !dstBusName.equals(appInfo.getMyBusName())) {
                Log.e(TAG, "unpack: invalid bus name");
                return -1;
            }
        } else {
            appInfo.setMyBusName(dstBusName);
            appInfo.setPeerBusName(srcBusName);
        }

        final String id = appInfo.getRequestId();
        if (id != null) {
            if (!id.equals(requestId)) {
                Log.e(TAG, "unpack: invalid requestId");
                return -1;
            }
        } else {
            appInfo.setRequestId(requestId);
        }

        return 0;
    }

    /**
     * A nonzero value from getErrCode is returned as is, before any field is parsed.
     */
    public static int unpackReply(final JSONObject recordObj, final AppInfo appInfo) {
        final int errCode = getErrCode(recordObj);
        if (errCode != 0) {
            Log.e(TAG, "unpackReply: errCode=" + errCode);
            return errCode;
        }

        return unpack(recordObj, appInfo);
    }

    public static int unpackRequest(final JSONObject recordObj, final AppInfo appInfo) {
        return unpack(recordObj, appInfo);
    }
}
