/*
 * Answers the JavaScript releaseCloudHandle call without reading the request or touching any
 * device or pool. It files a status-3 ApiHA record and replies with SUCCESS. The catch block runs
 * only if reporting or replying throws. In that case it logs the error, files a status-2 record
 * with -100 and sends an SDK error built by buildErrorMessage.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 方法： releaseCloudHandle()
 */
public class ReleaseCloudHandle extends AbsHTGVideoBridgeHandle {

    public ReleaseCloudHandle(final String productType, final String productId, final String logTag) {
        super(productType, productId, logTag);
    }

    @Override
    public void handleRequest2(final Context context, final String data,
                               final CallBackFunction function) {
        try {
            // The success record is filed before the reply, so a Throwable from either step
            // reaches the catch below.
            ApiHAManager.reportJsApi(new ApiHAParam("3"
                    , apiName2
                    , productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, function);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg release cloud handle error ", e);
            String errorMsg = buildErrorMessage("releaseCloudHandle error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2"
                    , apiName2
                    , productId
                    , errorMsg
                    , "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, function);
        }
    }
}
