package com.hihonor.deviceauthengine.structs;

import com.hihonor.deviceauthengine.constants.GlobalConstants;
import com.hihonor.deviceauthengine.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * data structure transmitted in mutual authentication process.
 */
public class ExchangeData {
    /**
     * auth info sent in the mutual authentication process.
     */
    byte[] mExAuthInfo;

    /**
     * extract ExchangeData from JSON structure.
     *
     * @param exchangeDataJsonObj JSON structure that contains ExchangeData.
     * @return An object of ExchangeData type
     * @throws JSONException any JSON operation is error
     */
    public static ExchangeData extractExchangeData(JSONObject exchangeDataJsonObj) throws JSONException {
        // getString throws JSONException when the key is missing, so a missing auth info fails the
        // whole extraction.
        ExchangeData exData = new ExchangeData();

        exData.setExAuthInfo(CommonUtils.toBytesFromHex(exchangeDataJsonObj.getString(GlobalConstants.KEY_EX_AUTH_INFO)));
        return exData;
    }

    /**
     * get exAuthInfo from ExchangeData
     *
     * @return the value of exAuthInfo
     */
    public byte[] getExAuthInfo() {
        // Returns a copy, or a new empty array while the field is still null.
        if (mExAuthInfo != null) {
            return mExAuthInfo.clone();
        }

        return new byte[0];
    }

    /**
     * get ExchangeData in Json format
     *
     * @return ExchangeData represented in JSON structure
     * @throws JSONException any json operation is error
     */
    public JSONObject getExchangeDataJsonObj() throws JSONException {
        JSONObject dataObj = new JSONObject();
        // The bytes are written as a hex string under the same key that extractExchangeData reads,
        // so the two methods round-trip.
        dataObj.put(GlobalConstants.KEY_EX_AUTH_INFO, CommonUtils.toHexString(mExAuthInfo));
        return dataObj;
    }

    /**
     * set exAuthInfo into ExchangeData
     *
     * @param exAuthInfo the value of exAuthInfo want to set
     */
    public void setExAuthInfo(byte[] exAuthInfo) {
        // A null argument is stored as an empty array.
        if (exAuthInfo != null) {
            this.mExAuthInfo = exAuthInfo.clone();
        } else {
            this.mExAuthInfo = new byte[0];
        }
    }
}
