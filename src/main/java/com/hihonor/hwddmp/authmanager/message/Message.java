/*
 * Holds numeric message and verification codes plus two helpers for the error fields of a JSON
 * message. getErrCode reads ERR_CODE and logs ERR_DESC when the code is nonzero, and packError
 * builds an object holding CODE, ERR_CODE and ERR_DESC.
 */
package com.hihonor.hwddmp.authmanager.message;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Message {
    public static final int CODE_OPEN_CHANNEL = 1;
    public static final int CODE_OPEN_AUTH_MSG_CHANNEL = 4;
    public static final int CODE_EXCHANGE_UDP_INFO = 6;
    public static final int CODE_EXCHANGE_NSTACKX_INFO = 7;
    public static final int CODE_VERIFY_P2P = 3;
    public static final int CODE_VERIFY_BT = 5;
    public static final int CODE_VERIFY_DEVID = 2;
    public static final int CODE_VERIFY_IP = 1;
    private static final String TAG = "Message";

    /**
     * Returns -1 for a null object and 0 when ERR_CODE is absent or cannot be read as a number.
     */
    public static int getErrCode(JSONObject dataObj) {
        if (dataObj == null) {
            Log.e(TAG, "getErrCode: invalid param");
            return -1;
        }
        int errCode = dataObj.optInt("ERR_CODE", 0);
        if (errCode != 0) {
            String errDesc = dataObj.optString("ERR_DESC", null);
            Log.e(TAG, "unpack: errCode=" + errCode + " errDesc=" + errDesc);
        }
        return errCode;
    }

    public static JSONObject packError(int code, int errCode, String errDesc) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("CODE", code);
            dataObj.put("ERR_CODE", errCode);
            // With a null errDesc, org.json removes the key instead of storing null.
            dataObj.put("ERR_DESC", errDesc);
            return dataObj;
        } catch (JSONException e) {
            Log.e(TAG, "packError:" + e.getMessage());
            return null;
        }
    }
}
