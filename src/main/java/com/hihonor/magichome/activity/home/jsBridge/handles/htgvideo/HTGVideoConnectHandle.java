/*
 * Starts a connection for a did with a spec value through XCConnectPool and answers the JS caller
 * asynchronously. The pool is given a callback, and the response, together with its success
 * report, is sent from sendConnectResult when the pool invokes that callback. A null parse result,
 * an empty did or a missing spec is rejected first with "-101". Only a throwable raised
 * synchronously by connect is answered as a common SDK error with "-100".
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

import kotlin.Unit;

public class HTGVideoConnectHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = "HTGVideoConnectHandle";

    public HTGVideoConnectHandle(String apiName, String productType, String productId) {
        super(apiName, productType, productId);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG, "handler start : " + data);
        JSONObject requestObject = JsonUtil.parseObject(data);
        if (null == requestObject) {
            rejectInvalidParam(callBackFunction, TAG + " requestObject is null");
            return;
        }
        String did = requestObject.getString("did");
        // spec is read as an Integer so that a missing value arrives as null and is rejected
        // below. Its value is not range-checked.
        Integer spec = requestObject.getInteger("spec");
        if (TextUtils.isEmpty(did)) {
            rejectInvalidParam(callBackFunction, TAG + " did isEmpty");
            return;
        }
        if (null == spec) {
            rejectInvalidParam(callBackFunction, TAG + " spec isNull");
            return;
        }
        try {
            // Nothing is sent to the callback on this thread when connect returns normally; the
            // answer comes only through the lambda.
            XCConnectPool.Companion.getInstance().connect(did, spec, ret -> sendConnectResult(callBackFunction, ret));
        } catch (Throwable throwable) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, apiName + " throwable", "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, throwable.getMessage(), callBackFunction);
            LogUtil.logWarn(TAG, apiName + " throwable");
        }
    }

    /**
     * Receives the connect outcome. Both true and false are answered with JsErrorCode.SUCCESS and
     * the boolean in "data", so the JS side must read data to tell whether connecting worked. The
     * method returns Unit.INSTANCE so it can serve as the body of a Kotlin function that returns
     * Unit.
     */
    public final Unit sendConnectResult(CallBackFunction callBackFunction, Boolean ret) {
        ApiHAManager.reportJsApi(new ApiHAParam("3", apiName, productId));
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("data", ret);
        respondWithError(JsErrorCode.SUCCESS, jsonObject, callBackFunction);
        return Unit.INSTANCE;
    }

    /**
     * Reports the rejected request with "-101", answers with HTG_VIDEO_APP_ERROR_PARAM_INVALID and
     * logs the message as a warning.
     */
    private void rejectInvalidParam(CallBackFunction callBackFunction, String message) {
        ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, message, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, message, callBackFunction);
        LogUtil.logWarn(TAG, message);
    }
}
