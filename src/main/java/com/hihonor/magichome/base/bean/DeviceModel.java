/*
 * Holds a device id and type and converts them to and from a JSON object with the keys "devId" and
 * "devType".
 */
package com.hihonor.magichome.base.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DeviceModel
 */
public class DeviceModel {
    public String devId;
    public String devType;

    public DeviceModel(String devId, String devType) {
        this.devId = devId;
        this.devType = devType;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    /**
     * Returns null for null or empty text and for text that fails to parse; a missing key becomes
     * an empty string through optString.
     */
    public static DeviceModel fromJson(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                return new DeviceModel(jsonObject.optString("devId"), jsonObject.optString("devType"));
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Returns an empty string for a null model. JSONObject.put with a null value removes the key,
     * so null fields are left out and read back as empty strings by fromJson.
     */
    public static String toJson(DeviceModel deviceModel) {
        if (deviceModel != null) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("devId", deviceModel.devId);
                jsonObject.put("devType", deviceModel.devType);
            } catch (JSONException e) {
            }

            return jsonObject.toString();
        }
        return "";
    }
}
