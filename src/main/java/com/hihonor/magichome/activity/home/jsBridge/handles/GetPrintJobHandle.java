/*
 * Looks up one print job by the id the page sends and returns its details. The request must parse
 * as a JSON object. The id is wrapped for the print manager, and the returned job is copied into a
 * PrintJobInfo bean. The bean is serialized to JSON, and success status and message are added.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.bean.PrintJobInfo;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.print.HnPrintJobId;
import com.hihonor.print.HnPrintJobInfo;
import com.hihonor.print.HnPrintManager;

/**
 * 获取打印任务信息的handle
 */
public class GetPrintJobHandle extends BridgeHandler {
    public static final String TAG = GetPrintJobHandle.class.getSimpleName();

    /**
     * Supplied by the caller and used for every job lookup this instance makes.
     */
    public final HnPrintManager printManager;

    public GetPrintJobHandle(HnPrintManager printManager) {
        this.printManager = printManager;
    }

    @Override
    public void handle(Context context, String requestData, CallBackFunction callBackFunction) {
        JSONObject requestJsonObject = JsonUtil.parseObject(requestData);
        // Request data that is empty or not a JSON object gives null here and an invalid-argument
        // reply.
        if (null == requestJsonObject) {
            LogUtil.info(TAG, "GetPrintJobHandle requestJsonObject is null");
            sendError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        // A missing printJobId key yields null, which is passed on unchanged into the job id.
        String printJobId = requestJsonObject.getString("printJobId");
        LogUtil.info(TAG, "GetPrintJobHandle printJobId is " + printJobId);
        JSONObject resultJsonObject = new JSONObject();
        HnPrintJobId hnPrintJobId = new HnPrintJobId(printJobId);
        HnPrintJobInfo hnPrintJobInfo = printManager.getPrintJobInfo(hnPrintJobId);
        // A job that is absent, or that serializes to an empty string, is answered with the
        // unknown-error code.
        if (hnPrintJobInfo == null || StringUtil.isEmpty(JSON.toJSONString(hnPrintJobInfo))) {
            LogUtil.info(TAG, "GetPrintJobHandle hnPrintJobInfo is null");
            sendError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
            return;
        }
        // Printer id and name default to an empty string when the job has no printer id object or
        // no printer object.
        String printerId = hnPrintJobInfo.getPrinterId() != null ? hnPrintJobInfo.getPrinterId().getLocalId() : "";
        String printerName = hnPrintJobInfo.getPrinter() != null ? hnPrintJobInfo.getPrinter().getName() : "";
        PrintJobInfo printJobInfo = new PrintJobInfo(printerId, hnPrintJobInfo.getLabel(), printerName,
                hnPrintJobInfo.getState(), hnPrintJobInfo.getCreationTime(), hnPrintJobInfo.getCopies(),
                hnPrintJobInfo.getPages(), hnPrintJobInfo.getAppId(),
                hnPrintJobInfo.getStatus(), hnPrintJobInfo.getProgress());
        // Serializing the bean and parsing it back turns it into a mutable map, so status and msg
        // can be added next to the job fields.
        String jsonString = JSON.toJSONString(printJobInfo);
        LogUtil.info(TAG, "jsonString value is " + jsonString);
        JSONObject printJobInfoObject = JSON.parseObject(jsonString);
        printJobInfoObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
        printJobInfoObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        if (callBackFunction != null) {
            callBackFunction.call(printJobInfoObject);
        }
    }

    /**
     * Error replies carry only status and msg; a null callback drops them.
     */
    public final void sendError(JsErrorCode error, CallBackFunction callBackFunction) {
        JSONObject errorObj = new JSONObject();
        errorObj.put("status", error.getErrorCode());
        errorObj.put("msg", error.getErrorMsg());

        if (callBackFunction != null) {
            callBackFunction.call(errorObj);
        }
    }
}
