/*
 * Handles a JS bridge request that stops a file on a device by passing a channel number and a long
 * fileId to fileStop on the object found by did. The flow is parse, then validate, then call. A
 * null parse result or the first missing field produces one parameter-invalid report, callback and
 * warning log, and the method returns. Only the device call and what follows it run inside the try
 * block, so a throwable from the SDK takes the common SDK error path instead of escaping to the
 * bridge.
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

public class HTGVideoFileStopHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = "HTGVideoFileStopHandle";

    public HTGVideoFileStopHandle(String apiName, String productName, String productId) {
        super(apiName, productName, productId);
    }

    /**
     * 上报非法参数
     *
     * @param callBackFunction js 回调
     * @param param_invalid    错误描述
     */
    private void reportParamError(CallBackFunction callBackFunction, String param_invalid) {
        ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, param_invalid, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, param_invalid, callBackFunction);
        LogUtil.logWarn(TAG, param_invalid);
    }

    @Override
    public void handleRequest2(Context context, String params, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG, "handler start : " + params);

        // JsonUtil.parseObject returning null is handled as an invalid parameter rather than as an
        // exception.
        JSONObject requestObject = JsonUtil.parseObject(params);
        if (requestObject == null) {
            reportParamError(callBackFunction, TAG + " requestObject is null");
            return;
        }
        Integer channel = requestObject.getInteger("channel");
        // fileId is read as a Long, so values above the int range, such as 12345678901, keep their
        // full value.
        Long fileId = requestObject.getLong("fileId");
        String did = requestObject.getString("did");
        // The order is did, then channel, then fileId. With did "cam1" and no fileId, the request
        // fails with "HTGVideoFileStopHandle fileId isNull" only after the first two checks pass.
        if (TextUtils.isEmpty(did)) {
            reportParamError(callBackFunction, TAG + " did isEmpty");
            return;
        }
        if (channel == null) {
            reportParamError(callBackFunction, TAG + " channel isNull");
            return;
        }
        if (fileId == null) {
            reportParamError(callBackFunction, TAG + " fileId isNull");
            return;
        }
        // 执行文件停止操作，并处理异常或成功的情况
        try {
            // The same did string is used to get the device object from the XCConnectPool
            // singleton; channel and fileId are unboxed here and were checked for null above.
            XCConnectPool.Companion.getInstance().getOrCreateIpc(did).fileStop(channel, fileId);
            // 上报成功并回调
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable th) {
            // 上报失败到日志和回调
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, apiName2 + " throwable", "-100"));
            // The page gets a message built by buildErrorMessage from apiName2 plus " error" and
            // the throwable. The log line holds only the API name.
            String errorMsg = buildErrorMessage(apiName2 + " error", th);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
            LogUtil.logWarn(TAG, apiName2 + " throwable");
        }
    }
}
