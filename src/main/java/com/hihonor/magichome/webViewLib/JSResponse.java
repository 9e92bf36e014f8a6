/*
 * Holds one response for dispatchResponse: page function path, optional id, payload.
 */
package com.hihonor.magichome.webViewLib;

import com.alibaba.fastjson.JSONObject;

class JSResponse {
    public String responseId;
    public String responseName;
    public JSONObject responseData;

    public JSResponse() {}
}
