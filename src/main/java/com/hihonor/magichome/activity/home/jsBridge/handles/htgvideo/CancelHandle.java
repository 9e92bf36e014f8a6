/*
 * Calls cancel on the SDK helper and answers with a bare SUCCESS. The request data is ignored.
 * Failures are logged, reported as "-100" under apiName2 and answered with the "cancel error"
 * prefixed message.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.IpcConfigHelper;

public class CancelHandle extends AbsHTGVideoBridgeHandle {
    public CancelHandle(String productType, String productId, String apiName2) {
        super(productType, productId, apiName2);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction function) {
        try {
            IpcConfigHelper.Companion.getINSTANCE().cancel();

            ApiHAManager.reportJsApi(new ApiHAParam("3", this.apiName2, this.productId));
            // Only the status code is returned, since cancel produces no value.
            respondWithErrorCode(JsErrorCode.SUCCESS, function);

        } catch (Throwable t) {
            LogUtil.logErrorWithThrowable(this.logTag, "deviceLog_sdk htg cancel error ", t);
            String errMsg = this.buildErrorMessage("cancel error", t);
            ApiHAManager.reportJsApi(
                    new ApiHAParam("2", this.apiName2, this.productId, errMsg, "-100")
            );
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errMsg, function);
        }
    }
}
