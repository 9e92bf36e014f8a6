/*
 * Restarts a print job named by a JS page. handle reads printJobId from the JSON params, wraps it
 * in an HnPrintJobId and passes it to the HnPrintManager given at construction, then reports
 * success. A body that doesn't parse gives invalid argument, while an empty or missing id gives
 * unknown error. Each reply is a status/msg object sent only when the callback is non-null.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.print.HnPrintJobId;
import com.hihonor.print.HnPrintManager;

public class RestartPrintJobHandle extends BridgeHandler {
    public static final String TAG = RestartPrintJobHandle.class.getSimpleName();

    /**
     * Supplied by the creator and used for every restart. It isn't checked for null here.
     */
    public final HnPrintManager printManager;

    public RestartPrintJobHandle(HnPrintManager printManager) {
        this.printManager = printManager;
    }

    @Override
    public void handle(Context context, String params, final CallBackFunction function) {
        JSONObject requestJsonObject = JsonUtil.parseObject(params);
        if (requestJsonObject == null) {
            LogUtil.info(TAG, "RestartPrintJobHandle requestJsonObject is null");
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        String printJobId = requestJsonObject.getString("printJobId");
        LogUtil.info(TAG, "RestartPrintJobHandle printJobId is " + printJobId);
        // An empty or missing id is reported as unknown error, not invalid argument as for an
        // unparsable body.
        if (StringUtil.isEmpty(printJobId)) {
            LogUtil.info(TAG, "RestartPrintJobHandle printJobId is null");
            respond(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, function);
            return;
        }
        // The call's return value isn't checked, so the success reply only means the call returned
        // without throwing.
        printManager.restartPrintJob(new HnPrintJobId(printJobId));
        JSONObject result = new JSONObject();
        result.put("status", JsErrorCode.SUCCESS.getErrorCode());
        result.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        if (function != null) {
            function.call(result);
        }
    }

    /**
     * Error reply carrying only status and msg. It is dropped when the callback is null.
     */
    public final void respond(JsErrorCode code, final CallBackFunction function) {
        JSONObject result = new JSONObject();
        result.put("status", code.getErrorCode());
        result.put("msg", code.getErrorMsg());
        if (function != null) {
            function.call(result);
        }
    }
}
