/*
 * Asks the camera SDK helper for the image belonging to an alert file named in "alert" and returns
 * it under "data". A missing alert is reported as "-101". Everything else, parse errors included
 * since the whole body is inside the try, is reported as "-100" with the exception's message.
 * Reports use the configurable apiName2 rather than a fixed name.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.IpcConfigHelper;

public class AlertFileGetImageHandle extends AbsHTGVideoBridgeHandle { public AlertFileGetImageHandle(String productType, String productId, String apiName2) {
    super(productType, productId, apiName2);
}

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction function) {
        try {
            JSONObject optObj = JSON.parseObject(data);

            String alert = optObj.getString("alert");
            if (TextUtils.isEmpty(alert)) {
                ApiHAManager.reportJsApi(
                        new ApiHAParam("2", this.apiName2, this.productId, "null alert", "-101")
                );
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "null alert", function);
                return;
            }

            // The SDK's string result is passed back unchanged as the reply's data.
            String image = IpcConfigHelper.Companion.getINSTANCE().alertFileGetImage(alert);

            ApiHAManager.reportJsApi(new ApiHAParam("3", this.apiName2, this.productId));
            JSONObject result = new JSONObject();
            result.put("data", image);
            respondWithError(JsErrorCode.SUCCESS, result, function);

        } catch (Throwable t) {
            // buildErrorMessage prefixes the cause, so the page receives, for example,
            // "alertFileGetImage error: <exception message>".
            LogUtil.logErrorWithThrowable(this.logTag, "deviceLog_sdk htg alert file get image error ", t);
            String errMsg = this.buildErrorMessage("alertFileGetImage error", t);
            ApiHAManager.reportJsApi(
                    new ApiHAParam("2", this.apiName2, this.productId, errMsg, "-100")
            );
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errMsg, function);
        }
    }
}
