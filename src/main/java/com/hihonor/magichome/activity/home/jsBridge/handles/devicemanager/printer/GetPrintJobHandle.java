/*
 * Looks up one print job by the "printJobId" in the bridge call's JSON and returns its fields
 * flattened into the reply object. handle parses the request, asks HnPrintManager for that job's
 * HnPrintJobInfo and maps it into the PrintJobInfo bean. The bean is serialized and parsed back,
 * so the success status and message sit at the top level next to the job fields. A request that
 * does not parse, or a null result from the manager, ends in respondWithErrorCode with different
 * codes.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.printer;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.bean.PrintJobInfo;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.print.HnPrintJobId;
import com.hihonor.print.HnPrintJobInfo;
import com.hihonor.print.HnPrintManager;

public class GetPrintJobHandle extends BridgeHandler {

    private static final String TAG = GetPrintJobHandle.class.getSimpleName();

    public final HnPrintManager printManager;
    public String nodeId;

    public GetPrintJobHandle(HnPrintManager printManager, String nodeId) {
        this.printManager = printManager;
        this.nodeId = nodeId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        // Parsed before the first report is sent, so a payload that fails to parse is still
        // reported once as started and once as failed.
        JSONObject jsonObject = JsonUtil.parseObject(data);
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getPrintJob", nodeId));
        if (jsonObject == null) {
            LogUtil.logInfo(TAG, "GetPrintJobHandle requestJsonObject is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "getPrintJob", nodeId,
                    "requestJsonObject is null", "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // getString gives null when the key is absent, and the id is used as read, with no
        // emptiness check before the lookup.
        String printJobId = jsonObject.getString("printJobId");
        LogUtil.logInfo(TAG, "GetPrintJobHandle printJobId is " + printJobId);
        HnPrintJobInfo hnPrintJobInfo = printManager.getPrintJobInfo(new HnPrintJobId(printJobId));
        String jsonString = "";
        // Besides a null result, a job whose serialized form is empty text is also rejected. That
        // text is only tested and is not reused.
        if (hnPrintJobInfo == null || StringUtil.isNullOrEmpty(JSON.toJSONString(hnPrintJobInfo))) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "getPrintJob", nodeId,
                    "GetPrintJobHandle hnPrintJobInfo is null" ));
            LogUtil.logInfo(TAG, "GetPrintJobHandle hnPrintJobInfo is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
            return;
        } else {
            // A missing id or printer maps to "" so the bean gets strings rather than nulls.
            String jobId = hnPrintJobInfo.getJobId() != null ? hnPrintJobInfo.getJobId().getValue() : "";
            String printerId = hnPrintJobInfo.getPrinter() != null ? hnPrintJobInfo.getPrinter().getLocalId() : "";
            PrintJobInfo printJobInfo = new PrintJobInfo(jobId, hnPrintJobInfo.getLabel(), printerId,
                    hnPrintJobInfo.getPrinterName(), hnPrintJobInfo.getState(), hnPrintJobInfo.getStatus(),
                    hnPrintJobInfo.isCancelling(), hnPrintJobInfo.getCurrentPage(), hnPrintJobInfo.getTotalPages(),
                    hnPrintJobInfo.getPageCount());

            jsonString = JSON.toJSONString(printJobInfo);
        }

        LogUtil.logDebug(TAG, "jsonString value is " + jsonString);

        // Only reached through the else branch, because the if branch returns, so jsonString
        // always holds a serialized bean here.
        JSONObject responseJsonObject = JSON.parseObject(jsonString);
        // put replaces any existing key of the same name, so the reply always carries the success
        // code and message under these keys.
        responseJsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
        responseJsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        ApiHAManager.reportJsApi(new ApiHAParam("3", "getPrintJob", nodeId));
        if (callBackFunction != null) {
            callBackFunction.call(responseJsonObject);
        }
    }
}
