/*
 * Answers a bridge request for the print jobs that are currently active, and ignores the request
 * data. handle takes the list from HnPrintManager and maps each HnPrintJobInfo into the bridge's
 * PrintJobInfo bean. It serializes that bean list with fastjson and parses it back into a
 * JSONArray, which goes under "activePrintJobList" next to the success status and message. A null
 * list from the manager is the only error path. Analytics go out under "getActivePrintJobList"
 * with nodeId.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.printer;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.bean.PrintJobInfo;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.print.HnPrintJobInfo;
import com.hihonor.print.HnPrintManager;

import java.util.ArrayList;
import java.util.List;

public class GetActivePrintJobListHandle extends BridgeHandler {

    private static final String TAG = GetActivePrintJobListHandle.class.getSimpleName();
    public final HnPrintManager printManager;
    public String nodeId;

    public GetActivePrintJobListHandle(HnPrintManager printManager, String nodeId) {
        this.printManager = printManager;
        this.nodeId = nodeId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        JSONObject json = new JSONObject();
        // Stays empty when the manager returns no jobs, so no job entries are built for the reply.
        String jsonString = "";
        // Fetched before the first report, so an exception thrown here means no report is sent for
        // the call.
        List<HnPrintJobInfo> activePrintJobList = printManager.getActivePrintJobs();
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getActivePrintJobList", nodeId));
        // Null is treated as a failure, but an empty list is not: it falls through and is still
        // answered with success.
        if (activePrintJobList == null) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "getActivePrintJobList", nodeId,
                    "GetAllPrintJobListHandle activePrintJobList is null"));
            LogUtil.logInfo(TAG, "GetAllPrintJobListHandle activePrintJobList is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
            return;
        } else if (!activePrintJobList.isEmpty()
                && !StringUtil.isNullOrEmpty(JSON.toJSONString(activePrintJobList))) {
            List<PrintJobInfo> printJobInfoList = new ArrayList<>();
            for (HnPrintJobInfo hnPrintJobInfo : activePrintJobList) {
                // A job with no id or no printer gets "" in that field rather than null. For
                // example, three jobs where one has no printer give three beans in the same order,
                // one of them with printerId "".
                String printJobId = hnPrintJobInfo.getJobId() != null ? hnPrintJobInfo.getJobId().getValue() : "";
                String printerId = hnPrintJobInfo.getPrinter() != null ? hnPrintJobInfo.getPrinter().getLocalId() : "";
                PrintJobInfo printJobInfo = new PrintJobInfo(printJobId, hnPrintJobInfo.getLabel(), printerId,
                        hnPrintJobInfo.getPrinterName(), hnPrintJobInfo.getState(), hnPrintJobInfo.getStatus(),
                        hnPrintJobInfo.isCancelling(), hnPrintJobInfo.getCurrentPage(), hnPrintJobInfo.getTotalPages(),
                        hnPrintJobInfo.getPageCount());
                printJobInfoList.add(printJobInfo);
            }
            LogUtil.logInfo(TAG, "GetActivePrintJobListHandle activePrintJobList size is " + printJobInfoList.size());
            jsonString = JSON.toJSONString(printJobInfoList);
        }
        LogUtil.logDebug(TAG, "GetActivePrintJobListHandle jsonString is " + jsonString);
        // The string round trip turns the bean list into fastjson's generic JSONArray so it can be
        // placed in the reply object.
        JSONArray jsonArray = JSON.parseArray(jsonString);
        json.put("activePrintJobList", jsonArray);
        json.put("status", JsErrorCode.SUCCESS.getErrorCode());
        json.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        ApiHAManager.reportJsApi(new ApiHAParam("3", "getActivePrintJobList", nodeId));
        if (callBackFunction != null) {
            callBackFunction.call(json);
        }
    }
}
