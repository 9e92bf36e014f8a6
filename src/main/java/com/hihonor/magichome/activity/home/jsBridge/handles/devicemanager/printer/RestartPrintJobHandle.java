/*
 * Asks the print manager to start again the print job named by "printJobId" in the bridge call's
 * JSON. handle parses the data and passes a non-empty id to HnPrintManager.startPrintJob. It then
 * replies with the success status and message. A payload that does not parse, or an empty id, ends
 * in respondWithErrorCode. Every path reports to ApiHAManager as "restartPrintJob" with nodeId.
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

public class RestartPrintJobHandle extends BridgeHandler {

    private static final String TAG = RestartPrintJobHandle.class.getSimpleName();
    public final HnPrintManager printManager;
    /**
     * Only labels analytics reports; it does not select the job.
     */
    public String nodeId;

    public RestartPrintJobHandle(HnPrintManager printManager, String nodeId) {
        this.printManager = printManager;
        this.nodeId = nodeId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        // Reported before parsing, so calls that fail later are counted too.
        ApiHAManager.reportJsApi(new ApiHAParam("1", "restartPrintJob", nodeId));
        JSONObject jsonObject = JsonUtil.parseObject(data);
        if (jsonObject == null) {
            LogUtil.logInfo(TAG, "RestartPrintJobHandle requestJsonObject is null");
            // In this branch the error reply goes out before the failure report, the reverse of
            // the empty-id branch below.
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "restartPrintJob", nodeId,
                    "requestJsonObject is null", "-101"));
            return;
        }

        String printJobId = jsonObject.getString("printJobId");
        LogUtil.logInfo(TAG, "RestartPrintJobHandle printJobId is " + printJobId);
        if (!StringUtil.isNullOrEmpty(printJobId)) {
            // The success reply does not depend on anything this call yields; it is sent once the
            // call returns.
            printManager.startPrintJob(new HnPrintJobId(printJobId));
            JSONObject responseJsonObject = new JSONObject();
            responseJsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
            responseJsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            ApiHAManager.reportJsApi(new ApiHAParam("3", "restartPrintJob", nodeId));
            if (callBackFunction != null) {
                callBackFunction.call(responseJsonObject);
            }
        } else {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "restartPrintJob", nodeId,
                    "RestartPrintJobHandle printJobId is null", "-101"));
            LogUtil.logInfo(TAG, "RestartPrintJobHandle printJobId is null");
            // An empty or missing id gets the unknown-error code, while a payload that does not
            // parse gets invalid-argument.
            respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
        }
    }
}
