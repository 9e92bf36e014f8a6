package com.hihonor.updater.installsdk.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status of one app's install, reported by the updater.
 */
public class AppStatusInfo implements JSONable {
    private String packageName;
    private int status;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void readFromJSON(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            packageName = jsonObject.optString("packageName", "");
            status = jsonObject.optInt("status", status);
        } catch (JSONException | NullPointerException ignore) {
        }
    }

    @Override
    public JSONObject writeToJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageName", packageName == null ? "" : packageName);
            jsonObject.put("status", status);
        } catch (JSONException ignore) {
        }
        return jsonObject;
    }
}
