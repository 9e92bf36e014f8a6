package com.hihonor.magichome.activity.home.jsBridge;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;

/**
 * BridgeHandler
 */
public abstract class BridgeHandler {
    /**
     * handle
     *
     * @param context context
     * @param data data
     * @param function function
     */
    public abstract void handle(Context context, String data, CallBackFunction function);

    public String apiName;
    public String apiId;

    /**
     * reportResult
     *
     * @param result result
     * @param errorMsg errorMsg
     */
    public void reportResult(String result, String errorMsg) {
        ApiHAParam apiHAParam = new ApiHAParam("2", apiName, apiId, result, errorMsg);
        ApiHAManager.reportJsApi(apiHAParam);
    }

    /**
     * begin
     *
     * @param apiName apiName
     * @param apiId apiId
     */
    public void begin(String apiName, String apiId) {
        this.apiName = apiName;
        this.apiId = apiId;
        ApiHAParam apiHAParam = new ApiHAParam("1", apiName, apiId);
        ApiHAManager.reportJsApi(apiHAParam);
    }

    /**
     * end
     */
    public void end() {
        ApiHAParam apiHAParam = new ApiHAParam("3", apiName, apiId);
        ApiHAManager.reportJsApi(apiHAParam);
    }

    /**
     * respond
     *
     * @param obj obj
     * @param function function
     */
    public void respond(JSONObject obj, CallBackFunction function) {
        if (obj == null) {
            obj = new JSONObject();
        }
        if (function != null) {
            function.call(obj);
        }
    }

    /**
     * respondWithError
     *
     * @param errorCode errorCode
     * @param obj obj
     * @param function function
     */
    public void respondWithError(JsErrorCode errorCode, JSONObject obj, CallBackFunction function) {
        if (obj == null) {
            obj = new JSONObject();
        }
        obj.put("status", errorCode.getErrorCode());
        obj.put("msg", errorCode.getErrorMsg());
        if (function != null) {
            function.call(obj);
        }
    }

    /**
     * respondWithErrorCode
     *
     * @param errorCode errorCode
     * @param function function
     */
    public void respondWithErrorCode(JsErrorCode errorCode, CallBackFunction function) {
        JSONObject obj = new JSONObject();
        obj.put("status", errorCode.getErrorCode());
        obj.put("msg", errorCode.getErrorMsg());
        if (function != null) {
            function.call(obj);
        }
    }
}
