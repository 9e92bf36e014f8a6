/*
 * Assembles the JSON reply for the JS bridge. Status and msg default to SUCCESS and setCode
 * overrides them. setResultData stores a payload, while putError fills a separate error object.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;

/**
 * Convenience builder for wrapping API responses.
 */
public class ResponseBuilder {
    public final JSONObject response;
    public final JSONObject resultData;

    public ResponseBuilder() {
        response = new JSONObject();
        resultData = new JSONObject();
        response.put("status", JsErrorCode.SUCCESS.getErrorCode());
        response.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
    }

    /**
     * When the error object is non-empty it replaces any setResultData payload. For example,
     * setResultData(x) then putError("1","bad") yields resultData {errorCode:"1",
     * errorDesc:"bad"}; without putError the payload stays.
     */
    public JSONObject build() {
        if (!resultData.isEmpty()) {
            response.put("resultData", resultData);
        }
        return response;
    }

    public ResponseBuilder setResultData(Object data) {
        response.put("resultData", data);
        return this;
    }

    public ResponseBuilder setCode(JsErrorCode errorCode) {
        response.put("status", errorCode.getErrorCode());
        response.put("msg", errorCode.getErrorMsg());
        return this;
    }

    public ResponseBuilder putError(String errorCode, String errorMsg) {
        resultData.put("errorCode", errorCode);
        resultData.put("errorDesc", errorMsg);
        return this;
    }
}
