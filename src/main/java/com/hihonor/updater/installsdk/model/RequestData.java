/*
 * Builds the JSON body for a request that carries one flag, stored under the key "showAgreement".
 */
package com.hihonor.updater.installsdk.model;

import com.hihonor.updater.installsdk.api.JSONable;
import com.hihonor.updater.installsdk.util.LogUtils2;

import org.json.JSONObject;

public class RequestData implements JSONable {
    private boolean showAgreement;

    public void setShowAgreement(boolean showAgreement) {
        this.showAgreement = showAgreement;
    }

    @Override
    public JSONObject writeToJSON() {
        // Any Throwable from put is logged and swallowed, so the caller still gets a JSONObject
        // back, empty if the put failed.
        JSONObject json = new JSONObject();
        try {
            json.put("showAgreement", showAgreement);
        } catch (Throwable e) {
            LogUtils2.error("RequestData", "writeToJSON error");
        }
        return json;
    }
}
