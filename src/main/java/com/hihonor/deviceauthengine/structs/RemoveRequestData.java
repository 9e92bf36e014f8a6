/*
 * Carries the removal information for a request and converts it to and from JSON, where it travels
 * as a hex string under the KEY_RMV_AUTH_INFO key.
 */
package com.hihonor.deviceauthengine.structs;

import com.hihonor.deviceauthengine.constants.GlobalConstants;
import com.hihonor.deviceauthengine.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveRequestData {

    private byte[] mRemoveInfo;

    /**
     * Reads the hex string under KEY_RMV_AUTH_INFO and decodes it to bytes; getString throws
     * JSONException when the key is absent, so a payload without it fails here.
     */
    public static RemoveRequestData extractRmvRequestData(JSONObject rspPayload) throws JSONException {
        RemoveRequestData requestData = new RemoveRequestData();
        byte[] infoByte = CommonUtils.toBytesFromHex(rspPayload.getString(GlobalConstants.KEY_RMV_AUTH_INFO));
        requestData.setRemoveInfo(infoByte);
        return requestData;
    }

    public byte[] getRemoveInfo() {
        return mRemoveInfo != null ? mRemoveInfo.clone() : new byte[0];
    }

    /**
     * Encodes the stored bytes back to hex under the same key, so the result round-trips through
     * extractRmvRequestData.
     */
    public JSONObject getRmvRequestJsonObj() throws JSONException {
        JSONObject requestObj = new JSONObject();
        requestObj.put(GlobalConstants.KEY_RMV_AUTH_INFO, CommonUtils.toHexString(mRemoveInfo));
        return requestObj;
    }

    public void setRemoveInfo(byte[] removeInfo) {
        if (removeInfo != null) {
            this.mRemoveInfo = removeInfo.clone();
        } else {
            this.mRemoveInfo = new byte[0];
        }
    }
}
