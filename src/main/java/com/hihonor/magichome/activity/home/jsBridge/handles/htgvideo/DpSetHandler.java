/*
 * Sends a data-point write from the web page to one device. The payload's "bytes" field is
 * Base64-decoded and passed to dpSet on the IPC object that the shared XCConnectPool holds for
 * "did". Reports use the literal name "dpSet" rather than apiName2.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.framework.common.SafeBase64;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class DpSetHandler extends AbsHTGVideoBridgeHandle {

    public DpSetHandler(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override
    public void handleRequest2(Context contextImpl, String message, CallBackFunction function) {
        // Parsing and the field checks sit outside the try block. A throwable from
        // JSON.parseObject or from reading a field therefore leaves this method instead of
        // becoming an error reply.
        JSONObject jsonObject = JSON.parseObject(message);
        String bytes = jsonObject.getString("bytes");
        // Only null is rejected here; an empty string passes on to the decoder.
        if (bytes == null) {
            LogUtil.logWarn(logTag, "DpSetHandler bytes is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "dpSet", productId, "DpSetHandler bytes is null", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "DpSetHandler bytes is null", function);
            return;
        }
        String did = jsonObject.getString("did");
        if (TextUtils.isEmpty(did)) {
            LogUtil.logWarn(logTag, "DpSetHandler did is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "dpSet", productId, "DpSetHandler did is null", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "DpSetHandler did is null", function);
            return;
        }
        try {
            XCConnectPool connectPool = XCConnectPool.Companion.getInstance();
            // Decoding uses the NO_WRAP flag and runs inside the try block. Any throwable from
            // decoding or from dpSet is answered with the SDK common error carrying
            // e.getMessage(), and reported with -101.
            connectPool.getOrCreateIpc(did).dpSet(SafeBase64.decode(bytes, Base64.NO_WRAP));
        } catch (Throwable e) {
            LogUtil.logWarn(logTag, "DpSetHandler dpSet failed");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "dpSet", productId, "DpSetHandler dpSet failed", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, e.getMessage(), function);
            return;
        }
        // The reply is sent before the success report, the reverse of most handlers here.
        respondWithErrorCode(JsErrorCode.SUCCESS, function);
        ApiHAManager.reportJsApi(new ApiHAParam("3", "dpSet", productId));
    }
}
