/*
 * Handles a JS bridge request that calls pspCall with a pspId on one channel of the camera named
 * by did. The payload is parsed and checked in a fixed order (did, channel, pspId), and the first
 * gap is answered with the parameter-invalid error. With all three present, the connection comes
 * from the XCConnectPool singleton. A normal return gives a "3" report and SUCCESS; any Throwable
 * gives a "2"/"-100" report and the common SDK error.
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

public class HTGVideoPspCallHandle extends AbsHTGVideoBridgeHandle {

    private static final String TAG = "HTGVideoPspCallHandle";

    public HTGVideoPspCallHandle(String apiName, String productType, String productId) {
        super(apiName, productType, productId);
    }

    /**
     * Bundles the three side effects of a bad parameter (report with "-101", callback error,
     * warning log). It does not stop the handler, so each call site follows it with return.
     */
    private void reportInvalidParam(CallBackFunction callBackFunction, String reason) {
        ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, reason, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, reason, callBackFunction);
        LogUtil.logWarn(TAG, reason);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG, "handler start : " + data);
        JSONObject jsonObject = JsonUtil.parseObject(data);
        if (jsonObject == null) {
            reportInvalidParam(callBackFunction, TAG + " requestObject is null");
            return;
        }
        // pspId and channel stay boxed so that an absent key shows up as null and can be reported
        // by name instead of failing later.
        Integer channel = jsonObject.getInteger("channel");
        Integer pspId = jsonObject.getInteger("pspId");
        String did = jsonObject.getString("did");

        if (TextUtils.isEmpty(did)) {
            reportInvalidParam(callBackFunction, TAG + " did isEmpty");
            return;
        }
        if (channel == null) {
            reportInvalidParam(callBackFunction, TAG + " channel isNull");
            return;
        }

        if (pspId == null) {
            reportInvalidParam(callBackFunction, TAG + " pspId isNull");
            return;
        }

        // Only a normal return from pspCall reaches the success report; an exception from the pool
        // lookup or the device call skips both and lands in the catch.
        try {
            XCConnectPool.Companion.getInstance().getOrCreateIpc(did).pspCall(channel, pspId);

            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable e) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, apiName2 + " throwable", "-100"));
            String errMessage = buildErrorMessage(apiName2 + " error", e);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errMessage, callBackFunction);
            LogUtil.logWarn(TAG, apiName2 + " throwable");
        }
    }
}
