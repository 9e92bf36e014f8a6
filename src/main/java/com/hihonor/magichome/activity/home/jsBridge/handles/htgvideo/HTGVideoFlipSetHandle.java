/*
 * Handles a JS bridge request that sets image flip on a device by passing channel and flip to
 * flipSet on the object picked by did. The parameter text is parsed, then did, channel and flip
 * are required in that order, and the first gap is reported, answered and logged by
 * reportParamError before returning. Valid requests call the SDK inside a try block. Success
 * reports and answers SUCCESS, and any throwable reports, answers with a message from
 * buildErrorMessage and logs the API name.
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

public class HTGVideoFlipSetHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = "HTGVideoFlipSetHandle";

    public HTGVideoFlipSetHandle(String apiName, String productName, String productId) {
        super(apiName, productName, productId);
    }

    /**
     * 上报非法参数
     *
     * @param callBackFunction js 回调
     * @param param_invalid    错误描述
     */
    private void reportParamError(CallBackFunction callBackFunction, String param_invalid) {
        // The apiName2 and productId fields come from AbsHTGVideoBridgeHandle and tag every report
        // from this handler.
        ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, param_invalid, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, param_invalid, callBackFunction);
        LogUtil.logWarn(TAG, param_invalid);
    }

    @Override
    public void handleRequest2(Context context, String params, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG, "handler start : " + params);

        // A null parse result stops the request before any field is read.
        JSONObject requestObject = JsonUtil.parseObject(params);
        if (requestObject == null) {
            reportParamError(callBackFunction, TAG + " requestObject is null");
            return;
        }
        Integer channel = requestObject.getInteger("channel");
        Integer flip = requestObject.getInteger("flip");
        String did = requestObject.getString("did");
        // Each failed check returns at once, so at most one parameter error reaches the page per
        // request. For example, an empty did hides a missing flip.
        if (TextUtils.isEmpty(did)) {
            reportParamError(callBackFunction, TAG + " did isEmpty");
            return;
        }
        if (channel == null) {
            reportParamError(callBackFunction, TAG + " channel isNull");
            return;
        }
        // flip is only checked for presence; any integer, including 0 or negatives, goes to
        // flipSet as given.
        if (flip == null) {
            reportParamError(callBackFunction, TAG + " flip isNull");
            return;
        }
        try {
            // Reports and the SUCCESS reply share this try with the SDK call, so a throwable from
            // any of them takes the catch path.
            XCConnectPool.Companion.getInstance().getOrCreateIpc(did).flipSet(channel, flip);
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable th) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, apiName2 + " throwable", "-100"));
            String errorMsg = buildErrorMessage(apiName2 + " error", th);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
            LogUtil.logWarn(TAG, apiName2 + " throwable");
        }
    }
}
