/*
 * Converts add, remove and public-key info objects into the byte form of a JSON object, with
 * byte-array fields written as hex strings under keys from GlobalConstants. Each overload works
 * alone; a null argument gives an empty array, and a JSONException raised while building the
 * object propagates to the caller.
 */
package com.hihonor.deviceauthengine.utils;

import com.hihonor.deviceauthengine.constants.GlobalConstants;
import com.hihonor.deviceauthengine.structs.AddInfo;
import com.hihonor.deviceauthengine.structs.PublicKeyInfo;
import com.hihonor.deviceauthengine.structs.RemoveInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tool class of serialization and deserialization.
 */
public class Serializer {
    /**
     * Private so the static overloads are never instantiated.
     */
    private Serializer() {
    }

    /**
     * serialize AddInfo object to bytes.
     *
     * @param addInfo , AddInfo
     * @return bytes
     * @throws JSONException JSONException
     */
    public static byte[] serializeToBytes(AddInfo addInfo) throws JSONException {
        // Null yields an empty array rather than an exception, as in the other two overloads.
        if (addInfo == null) {
            return new byte[0];
        }

        JSONObject addInfoJson = new JSONObject();
        addInfoJson.put(GlobalConstants.KEY_ADD_TYPE, addInfo.getAddType());
        // The id and public key are hex-encoded so raw bytes fit in JSON strings; type and
        // permission are stored as their getters return them.
        addInfoJson.put(GlobalConstants.KEY_ADD_ID, CommonUtils.toHexString(addInfo.getAddId()));
        addInfoJson.put(GlobalConstants.KEY_ADD_KEY, CommonUtils.toHexString(addInfo.getAddPublickey()));
        addInfoJson.put(GlobalConstants.KEY_PERMISSION, addInfo.getPermission());
        return CommonUtils.stringToBytes(addInfoJson.toString());
    }

    /**
     * serialize RemoveInfo object to bytes.
     *
     * @param removeInfo , RemoveInfo
     * @return bytes
     * @throws JSONException JSONException
     */
    public static byte[] serializeToBytes(RemoveInfo removeInfo) throws JSONException {
        if (removeInfo == null) {
            return new byte[0];
        }
        JSONObject removeinfoJson = new JSONObject();
        removeinfoJson.put(GlobalConstants.KEY_RMV_TYPE, removeInfo.getRemoveType());
        // Remove info carries only its type and hex-encoded id, under keys separate from those of
        // the add form.
        removeinfoJson.put(GlobalConstants.KEY_RMV_ID, CommonUtils.toHexString(removeInfo.getRemoveId()));
        return CommonUtils.stringToBytes(removeinfoJson.toString());
    }

    /**
     * serialize PublicKeyInfo object to bytes.
     *
     * @param publicKeyInfo , PublicKeyInfo
     * @return bytes
     * @throws JSONException JSONException
     */
    public static byte[] serializeToBytes(PublicKeyInfo publicKeyInfo) throws JSONException {
        if (publicKeyInfo == null) {
            return new byte[0];
        }
        JSONObject publicKeyInfoJson = new JSONObject();
        // Both byte fields are hex-encoded as in the other overloads; unlike them, this form
        // writes no type field.
        publicKeyInfoJson.put(GlobalConstants.KEY_AUTH_ID, CommonUtils.toHexString(publicKeyInfo.getAuthId()));
        publicKeyInfoJson.put(GlobalConstants.KEY_AUTH_PK, CommonUtils.toHexString(publicKeyInfo.getPublicKey()));
        return CommonUtils.stringToBytes(publicKeyInfoJson.toString());
    }

}
