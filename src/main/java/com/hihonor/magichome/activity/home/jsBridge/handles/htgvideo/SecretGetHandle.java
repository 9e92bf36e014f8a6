/*
 * Bridge handler that reads channel and did from the JSON request and gets the connection
 * XCConnectPool returns for that did. It passes the int from secretGet(channel) back to the
 * JavaScript caller as {"data": value}. An empty did is rejected as a parameter error; every other
 * failure becomes the common SDK error.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class SecretGetHandle extends AbsHTGVideoBridgeHandle {
    public SecretGetHandle(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction function) {
        try {
            JSONObject params = JSON.parseObject(data);
            // getInteger returns an Integer, and unboxing a missing channel into int throws. The
            // same happens with null data, which leaves params null. Either case ends in the catch
            // as HTG_VIDEO_SDK_ERROR_COMMON with "-100", not as a parameter error.
            int channel = params.getInteger("channel");
            String did = params.getString("did");
            // did is checked before any pool access, so an empty or missing did never reaches
            // getOrCreateIpc. It is reported with "-101" rather than "-100".
            if (TextUtils.isEmpty(did)) {
                ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, "null did", "-101"));
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "null did", function);
                return;
            }
            int secretVal = XCConnectPool.Companion.getInstance().getOrCreateIpc(did).secretGet(channel);
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName, productId));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", secretVal);
            // respondWithError is used because a payload object has to go with the reply; the
            // SUCCESS code marks it as a normal result.
            respondWithError(JsErrorCode.SUCCESS, jsonObject, function);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg secret get error ", e);
            String errorMsg = buildErrorMessage("secretGet error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, errorMsg, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, function);
        }
    }
}
