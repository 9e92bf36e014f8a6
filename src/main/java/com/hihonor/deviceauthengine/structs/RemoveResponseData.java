/*
 * Carries an encrypted removal result and converts it to and from JSON, where it travels as a hex
 * string under KEY_RMV_RETURN.
 */
package com.hihonor.deviceauthengine.structs;

import com.hihonor.deviceauthengine.constants.GlobalConstants;
import com.hihonor.deviceauthengine.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveResponseData {

    byte[] mEncRmvResult;

    /**
     * Throws JSONException when KEY_RMV_RETURN is absent, because getString does not return a
     * default.
     */
    public static RemoveResponseData extractRmvResponseData(JSONObject rspJsonObj) throws JSONException {
        RemoveResponseData responseData = new RemoveResponseData();
        byte[] resultByte = CommonUtils.toBytesFromHex(rspJsonObj.getString(GlobalConstants.KEY_RMV_RETURN));
        responseData.setEncRmvResult(resultByte);
        return responseData;
    }

    public byte[] getEncRmvResult() {
        return mEncRmvResult != null ? mEncRmvResult.clone() : new byte[0];
    }

    /**
     * Writes the bytes as hex under KEY_RMV_RETURN, the same key extractRmvResponseData reads.
     */
    public JSONObject getRmvResponseJsonObj() throws JSONException {
        JSONObject result = new JSONObject();
        result.put(GlobalConstants.KEY_RMV_RETURN, CommonUtils.toHexString(mEncRmvResult));
        return result;
    }

    public void setEncRmvResult(byte[] encRmvResult) {
        if (encRmvResult != null) {
            mEncRmvResult = encRmvResult.clone();
        } else {
            mEncRmvResult = new byte[0];
        }
    }
}
