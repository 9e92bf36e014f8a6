/*
 * Cancels one print job named in the bridge call's JSON and answers the caller. handle parses the
 * data string and reads "printJobId". A non-empty id is passed to the shared HnPrintManager for
 * cancelling, and the caller then gets the success status and message. A payload that does not
 * parse, or an empty id, ends in respondWithErrorCode instead. Each path reports to ApiHAManager
 * under "cancelPrintJob" with nodeId.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.printer;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.print.HnPrintJobId;
import com.hihonor.print.HnPrintManager;

public class CancelPrintJobHandle extends BridgeHandler {

    private static final String TAG = CancelPrintJobHandle.class.getSimpleName();

    /**
     * Print manager supplied when the handler is built; every cancel request goes through it.
     */
    public final HnPrintManager printManager;
    /**
     * Only labels the analytics reports; it plays no part in finding the job.
     */
    public String nodeId;

    public CancelPrintJobHandle(HnPrintManager printManager, String nodeId) {
        this.printManager = printManager;
        this.nodeId = nodeId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        // Sent before parsing, so every call is reported, even ones that fail later.
        ApiHAManager.reportJsApi(new ApiHAParam("1", "cancelPrintJob", nodeId));
        JSONObject jsonObject = JsonUtil.parseObject(data);
        if (jsonObject == null) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "cancelPrintJob", nodeId,
                    "requestJsonObject is null", "-101"));
            LogUtil.logInfo(TAG, "CancelPrintJobHandle requestJsonObject is null");
            // A payload that does not parse gets the invalid-argument code, while a payload
            // without a usable id gets the unknown-error code further down.
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        String printJobId = jsonObject.getString("printJobId");
        LogUtil.logInfo(TAG, "CancelPrintJobHandle printJobId is " + printJobId);
        if (!StringUtil.isNullOrEmpty(printJobId)) {
            // The reply does not check any outcome of this call; success is sent as soon as it
            // returns.
            printManager.cancelPrintJob(new HnPrintJobId(printJobId));
            JSONObject responseJsonObject = new JSONObject();
            responseJsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());

            responseJsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            ApiHAManager.reportJsApi(new ApiHAParam("3", "cancelPrintJob", nodeId));
            // With a null callback the cancel and the report still happen; only the reply is
            // skipped.
            if (callBackFunction != null) {
                callBackFunction.call(responseJsonObject);
            }
        } else {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "cancelPrintJob", nodeId,
                    "CancelPrintJobHandle printJobId is null", "-101"));
            LogUtil.logInfo(TAG, "CancelPrintJobHandle printJobId is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
        }
    }
}
