/*
 * Packs and unpacks the CODE 3 message that carries a P2P IP and port, copying a received pair
 * into AppInfo.
 */
package com.hihonor.hwddmp.authmanager.message;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgInitP2p extends Message {
    private static final String TAG = "MsgInitP2p";

    /**
     * Returns null if a put fails. The ip and port are written without checks; the receiving
     * unpack validates them.
     */
    public static JSONObject pack(final String ip, final int port) {
        JSONObject recordObj = null;
        try {
            final JSONObject msg = new JSONObject();
            msg.put("CODE", 3);
            msg.put("P2P_IP", ip);
            msg.put("P2P_PORT", port);

            recordObj = msg;
        } catch (JSONException ex) {
            Log.e(TAG, "pack:" + ex.getMessage());
        }

        return recordObj;
    }

    /**
     * Returns 0 after storing a non-empty IP and a positive port. It returns -1 when either key is
     * missing, the IP is empty or the port is zero or negative, and AppInfo is left unchanged in
     * that case.
     */
    public static int unpack(final JSONObject recordObj, final AppInfo appInfo) {
        try {
            final String ip = recordObj.getString("P2P_IP");
            final int port = recordObj.getInt("P2P_PORT");

            if (TextUtils.isEmpty(ip) || port <= 0) {
                Log.e(TAG, "unpack: invalid p2p ip port");
                return -1;
            }

            appInfo.setP2pIp(ip);
            appInfo.setP2pPort(port);
            return 0;
        } catch (JSONException ex) {
            Log.e(TAG, "unpack:" + ex.getMessage());
            return -1;
        }
    }
}
