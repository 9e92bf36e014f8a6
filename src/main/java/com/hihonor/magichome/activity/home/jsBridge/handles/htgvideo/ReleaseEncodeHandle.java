/*
 * Bridge handler that asks the shared Coding instance to release its encoder. It reports the
 * result to the API statistics manager and answers the JavaScript callback. The request data and
 * context are not read.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.util.Coding;

public class ReleaseEncodeHandle extends AbsHTGVideoBridgeHandle {
    public ReleaseEncodeHandle(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction function) {
        // The success report with "3" goes out before the SUCCESS reply. Any Throwable from the
        // release call, the report or the reply falls to the catch, which logs it, files a
        // "2"/"-100" report and replies HTG_VIDEO_SDK_ERROR_COMMON.
        try {
            Coding.Companion.getINSTANCE().releaseEncode();
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName, productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, function);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg release encode error ", e);
            String errorMsg = buildErrorMessage("releaseEncode error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, errorMsg, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, function);
        }
    }
}
