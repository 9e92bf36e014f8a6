/*
 * Bridge handler that forwards an AI alarm configuration to one device connection. It reads
 * channel, the "pint" integer list and did from the JSON request, checks them in that order, and
 * calls setAIAlermConf on the connection XCConnectPool returns for that did. Each rejected
 * parameter stops the method with a warning log, a "2"/"-101" report and a parameter-invalid
 * reply. Every report uses the fixed name "setAIAlermConf" rather than the apiName field.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

public class SetAiAlermConfHandler extends AbsHTGVideoBridgeHandle {

    public SetAiAlermConfHandler(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction function) {
        // Parsing sits outside any try. An exception from parsing, or from reading a field of a
        // null result, therefore propagates to whoever called handleRequest2.
        JSONObject jsonObject = JSON.parseObject(data);
        Integer channel = jsonObject.getInteger("channel");
        if (channel == null) {
            LogUtil.logWarn(logTag, "SetAiAlermConfHandler channel is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "setAIAlermConf", productId, "SetAiAlermConfHandler channel is null",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "SetAiAlermConfHandler channel is null", function);
            return;
        }
        // The TypeReference keeps the element type, so fastjson converts each array element to
        // Integer. A missing "pint" key yields null and is rejected below, while an empty array
        // passes and is sent on as an empty list.
        List<Integer> alarm = jsonObject.getObject("pint", new TypeReference<List<Integer>>(){});
        if (alarm == null) {
            LogUtil.logWarn(logTag, "SetAiAlermConfHandler alarm is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "setAIAlermConf", productId, "SetAiAlermConfHandler pint is null",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "SetAiAlermConfHandler alarm is null", function);
            return;
        }
        String did =  jsonObject.getString("did");
        if (TextUtils.isEmpty(did)){
            LogUtil.logWarn(logTag, "SetAiAlermConfHandler did is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "setAIAlermConf", productId, "SetAiAlermConfHandler did is null",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "SetAiAlermConfHandler did is null", function);
            return;
        }
        // Only the SDK call is guarded. On failure the reply carries e.getMessage() and the report
        // uses "-101", and the method returns before the success reply.
        try {
            XCConnectPool.Companion.getInstance().getOrCreateIpc(did).setAIAlermConf(channel, alarm);
        }catch (Throwable e){
            LogUtil.logWarn(logTag, "SetAiAlermConfHandler setAIAlermConf failed");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "setAIAlermConf", productId, "SetAiAlermConfHandler setAIAlermConf failed",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, e.getMessage(), function);
            return;
        }

        // The SUCCESS reply goes out first and the "3" success report is filed after it.
        respondWithErrorCode(JsErrorCode.SUCCESS, function);
        ApiHAManager.reportJsApi(new ApiHAParam("3",
                "setAIAlermConf", productId));
    }
}
