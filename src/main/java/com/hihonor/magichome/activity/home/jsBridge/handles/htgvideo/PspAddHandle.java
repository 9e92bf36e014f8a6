/*
 * Handles the JavaScript pspAdd call. It reads channel, name, def, pspId and did from the request,
 * passes them to pspAdd on the device's pooled IPC connection and returns that call's integer
 * result under data. One try block wraps everything. An empty did gets code -101 and a
 * parameter-invalid reply, while any thrown error, parsing included, gets a status-2 record with
 * -100 and an SDK error.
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

/**
 * 方法： pspAdd()
 */
public class PspAddHandle extends AbsHTGVideoBridgeHandle {

    public PspAddHandle(final String productType, final String productId, final String logTag) {
        super(productType, productId, logTag);
    }

    @Override
    public void handleRequest2(final Context context, final String data,
                               final CallBackFunction function) {
        try {
            JSONObject json = JSON.parseObject(data);
            // channel, def and pspId are unboxed into primitives, so if any of them is missing the
            // code throws and the catch answers with -100. name stays a String and may be null.
            int channel = json.getInteger("channel");
            String name = json.getString("name");
            boolean isDef = json.getBoolean("def");
            int idx = json.getInteger("pspId");
            String deviceId = json.getString("did");
            if (TextUtils.isEmpty(deviceId)) {
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                        apiName2,
                        productId,
                        "null did",
                        "-101"));
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                        "null did",
                        function);
                return;
            }
            // pspId from the request is passed as the fourth argument, idx, after the channel, the
            // name and the def flag.
            int pspAdd = XCConnectPool.Companion.getInstance().getOrCreateIpc(deviceId).pspAdd(channel, name, isDef, idx);
            ApiHAManager.reportJsApi(new ApiHAParam("3"
                    , apiName2
                    , productId));
            JSONObject jo = new JSONObject();
            jo.put("data", pspAdd);
            // The reply pairs the SUCCESS code with {data: result}, so the page receives whatever
            // integer pspAdd returned.
            respondWithError(JsErrorCode.SUCCESS, jo, function);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg psp add error ", e);
            String errorMsg = buildErrorMessage("pspAdd error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2"
                    , apiName2
                    , productId
                    , errorMsg
                    , "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, function);
        }
    }
}
