/*
 * Answers a bridge request for every print job the manager knows, not only the active ones, and
 * ignores the request data. handle takes the list from HnPrintManager.getAllPrintJobs and converts
 * each HnPrintJobInfo into a PrintJobInfo bean. The bean list is serialized and parsed back into a
 * JSONArray under "printJobList", followed by the success status and message. Only a null list
 * gives an error reply; an empty list still succeeds. Reports use "getAllPrintJobList" with
 * nodeId.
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

public class GetAllPrintJobListHandle extends BridgeHandler {

    private static final String TAG = GetAllPrintJobListHandle.class.getSimpleName();
    public final HnPrintManager printManager;
    public String nodeId;

    public GetAllPrintJobListHandle(HnPrintManager printManager, String nodeId) {
        this.printManager = printManager;
        this.nodeId = nodeId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        JSONObject json = new JSONObject();
        // Filled only when there is at least one job; otherwise the reply is built without any job
        // entries.
        String jsonString = "";
        // Queried before the first report is sent, so a failure inside this call leaves no report
        // behind.
        List<HnPrintJobInfo> allPrintJobList = printManager.getAllPrintJobs();
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getAllPrintJobList", nodeId));
        // A null list and an empty list are handled differently: null gets the unknown-error code,
        // while an empty list falls through to the success reply.
        if (allPrintJobList == null) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "getAllPrintJobList", nodeId,
                    "GetAllPrintJobListHandle allPrintJobList is null"));
            LogUtil.logInfo(TAG, "GetAllPrintJobListHandle allPrintJobList is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
            return;
        } else if (!allPrintJobList.isEmpty()
                && !StringUtil.isNullOrEmpty(JSON.toJSONString(allPrintJobList))) {
            LogUtil.logInfo(TAG, "GetAllPrintJobListHandle allPrintJobList size is " + allPrintJobList.size());
            List<PrintJobInfo> printJobInfoList = new ArrayList<>();
            for (HnPrintJobInfo hnPrintJobInfo : allPrintJobList) {
                // Absent ids or printers become "" so the bean always receives strings. For
                // example, a job whose printer is null maps to printerId "" and keeps its other
                // fields.
                String jobId = hnPrintJobInfo.getJobId() != null ? hnPrintJobInfo.getJobId().getValue() : "";
                String printerId = hnPrintJobInfo.getPrinter() != null ? hnPrintJobInfo.getPrinter().getLocalId() : "";
                PrintJobInfo printJobInfo = new PrintJobInfo(jobId, hnPrintJobInfo.getLabel(), printerId,
                        hnPrintJobInfo.getPrinterName(), hnPrintJobInfo.getState(), hnPrintJobInfo.getStatus(),
                        hnPrintJobInfo.isCancelling(), hnPrintJobInfo.getCurrentPage(), hnPrintJobInfo.getTotalPages(),
                        hnPrintJobInfo.getPageCount());
                printJobInfoList.add(printJobInfo);
            }
            LogUtil.logInfo(TAG, "GetAllPrintJobListHandle printJobInfoList is " + printJobInfoList.size());
            jsonString = JSON.toJSONString(printJobInfoList);
        }
        LogUtil.logDebug(TAG, "GetAllPrintJobListHandle jsonString is " + jsonString);
        // Parsing the serialized beans back gives a JSONArray that can sit inside the reply
        // JSONObject.
        JSONArray jsonArray = JSON.parseArray(jsonString);
        json.put("printJobList", jsonArray);
        json.put("status", JsErrorCode.SUCCESS.getErrorCode());
        json.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        ApiHAManager.reportJsApi(new ApiHAParam("3", "getAllPrintJobList", nodeId));
        if (callBackFunction != null) {
            callBackFunction.call(json);
        }
    }
}
