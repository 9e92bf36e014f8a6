/*
 * Reads a JSON response string with "code", "msg" and "data" members into three fields and exposes
 * msg and data through getters.
 */
package com.hihonor.updater.installsdk.model;

import com.hihonor.updater.installsdk.api.JSONable;
import com.hihonor.updater.installsdk.util.JsonUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseData2 implements JSONable {
    /**
     * Filled in by readFromJSON but not returned by any getter in this class.
     */
    private int code;
    private String msg;
    private String data;

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public void readFromJSON(String s) {
        // If the string is not valid JSON, the JSONObject constructor throws before any field is
        // assigned, and the empty catch leaves all three fields as they were (null and zero on a
        // fresh instance).
        try {
            JSONObject jsonObject = new JSONObject(s);
            code = JsonUtils2.getInt(jsonObject, "code");
            msg = JsonUtils2.getString(jsonObject, "msg");
            data = JsonUtils2.getString(jsonObject, "data");
        } catch (JSONException e) {
        }
    }

}
