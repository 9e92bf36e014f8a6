/*
 * Carries one reply to the page: function name, request id and JSON payload.
 */
package com.hihonor.magichome.activity.home.jsBridge;

import com.alibaba.fastjson.JSONObject;

class JSResponse {
    public String responseId;
    public String responseName;
    public JSONObject responseData;

    public JSResponse() {
    }
}
