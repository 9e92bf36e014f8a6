/*
 * Turns UTF-8 JSON byte payloads into AddInfo, PublicKeyInfo and RemoveInfo objects, decoding id
 * and key fields from hex text into byte arrays. A missing required field raises JSONException to
 * the caller; the permission flag of AddInfo is the only optional field.
 */
package com.hihonor.deviceauthengine.utils;

import com.hihonor.deviceauthengine.constants.GlobalConstants;
import com.hihonor.deviceauthengine.structs.AddInfo;
import com.hihonor.deviceauthengine.structs.PublicKeyInfo;
import com.hihonor.deviceauthengine.structs.RemoveInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Deserializer {
    private Deserializer() {
    }

    /**
     * Deserialization the AddInfo
     *
     * @param input serialized data.
     * @return AddInfo
     * @throws JSONException struct error
     */
    public static AddInfo deserializeAddInfo(byte[] input) throws JSONException {
        AddInfo addInfo = new AddInfo();
        JSONObject jsonObject = new JSONObject(CommonUtils.bytesToString(input));
        addInfo.setAddType(jsonObject.getInt(GlobalConstants.KEY_ADD_TYPE));
        // Hex fields go through toBytesFromHex, which pads an odd-length string with a leading
        // zero ("abc" becomes 0x0a 0xbc) and returns an empty array, not an exception, on non-hex
        // characters.
        addInfo.setAddId(CommonUtils.toBytesFromHex(jsonObject.getString(GlobalConstants.KEY_ADD_ID)));
        addInfo.setAddPublickey(CommonUtils.toBytesFromHex(jsonObject.getString(GlobalConstants.KEY_ADD_KEY)));
        // When permission is absent or not a boolean, the error is logged and the object is
        // returned without that field set.
        try {
            addInfo.setPermission(jsonObject.getBoolean(GlobalConstants.KEY_PERMISSION));
        } catch (JSONException e) {
            LogUtils.error("HichainDevAuthTask", "can't find permission in addInfo");
        }
        return addInfo;
    }

    /**
     * Deserialization the PubKeyInfo
     *
     * @param input serialized data.
     * @return PubKeyInfo
     * @throws JSONException struct error
     */
    public static PublicKeyInfo deserializePubKeyInfo(byte[] input) throws JSONException {
        PublicKeyInfo pubInfo = new PublicKeyInfo();
        JSONObject jsonObject = new JSONObject(CommonUtils.bytesToString(input));
        // Both fields are required, and getString throws if either key is missing.
        pubInfo.setAuthId(CommonUtils.toBytesFromHex(jsonObject.getString(GlobalConstants.KEY_AUTH_ID)));
        pubInfo.setPublicKey(CommonUtils.toBytesFromHex(jsonObject.getString(GlobalConstants.KEY_AUTH_PK)));
        return pubInfo;
    }

    /**
     * Deserialization the RemoveInfo
     *
     * @param input serialized data.
     * @return RemoveInfo
     * @throws JSONException struct error
     */
    public static RemoveInfo deserializeRemoveInfo(byte[] input) throws JSONException {
        RemoveInfo removeInfo = new RemoveInfo();
        JSONObject jsonObject = new JSONObject(CommonUtils.bytesToString(input));
        // The remove type must be a numeric field, otherwise getInt throws JSONException.
        removeInfo.setRemoveType(jsonObject.getInt(GlobalConstants.KEY_RMV_TYPE));
        removeInfo.setRemoveId(CommonUtils.toBytesFromHex(jsonObject.getString(GlobalConstants.KEY_RMV_ID)));
        return removeInfo;
    }
}
