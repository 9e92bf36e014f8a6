/*
 * Answers a JS bridge request with the print job list from the injected HnPrintManager's c()
 * method, reduced to PrintJobInfo beans and returned under printJobList with a success status and
 * message. The flow is the same as in the active-job handler: a null list goes to sendError with
 * the unknown-error code, while an empty list still gets a success reply. Each entry is copied
 * field by field, with empty strings used in place of missing nested objects. The callback is
 * called at most once per request and is skipped when null.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.bean.PrintJobInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.print.HnPrintJobInfo;
import com.hihonor.print.HnPrintManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取当前AllPrintJobList
 */
public class GetAllPrintJobListHandle extends BridgeHandler {
    public static final String TAG = GetAllPrintJobListHandle.class.getSimpleName();
    /**
     * Injected through the constructor and queried afresh on each handle call, so every reply
     * reflects the manager's list at that moment.
     */
    public final HnPrintManager printManager;

    /**
     * GetAllPrintJobListHandle
     *
     * @param printManager 打印管理
     */
    public GetAllPrintJobListHandle(HnPrintManager printManager) {
        this.printManager = printManager;
    }

    @Override
    public void handle(Context ctx, String data, CallBackFunction function) {
        JSONObject jsonObject = new JSONObject();
        // Null and empty are told apart: null means failure, and empty means success with no jobs.
        List<HnPrintJobInfo> allPrintJobList = printManager.c();
        if (allPrintJobList != null) {
            // Left empty when there are no entries; only a non-empty list replaces it with
            // serialized beans.
            String jsonString = "";
            // Serializing the raw list is used only as a non-empty check; its output is not kept.
            if (!allPrintJobList.isEmpty() && !StringUtil.isEmpty(JSON.toJSONString(allPrintJobList))) {
                // Logs the source list size before conversion; the later log reports the converted
                // size, and the two match because each entry adds exactly one bean.
                LogUtil.info(TAG, "GetAllPrintJobListHandle allPrintJobList size is " +
                        allPrintJobList.size());
                List<PrintJobInfo> printJobInfoList =
                        new ArrayList<>();
                for (HnPrintJobInfo printJobInfo : allPrintJobList) {
                    // 提取关键信息
                    String printerName =
                            printJobInfo.e() != null ? printJobInfo.e().a() : "";
                    String printJobName =
                            printJobInfo.j() != null ? printJobInfo.j().a() : "";
                    PrintJobInfo bean = new PrintJobInfo(
                            printerName,
                            printJobInfo.f(),
                            printJobName,
                            printJobInfo.k(),
                            printJobInfo.l(),
                            printJobInfo.m(),
                            printJobInfo.o(),
                            printJobInfo.d(),
                            printJobInfo.n(),
                            printJobInfo.g()
                    );
                    printJobInfoList.add(bean);
                }

                LogUtil.info(TAG, "GetAllPrintJobListHandle printJobInfoList is " +
                        printJobInfoList.size());
                // Only bean fields are serialized, so the JS side sees the PrintJobInfo shape, not
                // the manager's type.
                jsonString = JSON.toJSONString(printJobInfoList);
            }

            LogUtil.info(TAG, "GetAllPrintJobListHandle jsonString is " + jsonString);
            // The key here is printJobList, which differs from the active-job handler's key, so
            // the JS side must read it by this name.
            jsonObject.put("printJobList", JSON.parseArray(jsonString));
            jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
            jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            if (function != null) {
                function.call(jsonObject);
            }
        } else {
            LogUtil.info(TAG, "GetAllPrintJobListHandle allPrintJobList is null");
            sendError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, function);
        }
    }
    /**
     * Sends a status and msg reply for the given code with no list key; it is silent when the
     * callback is null.
     */
    public final void sendError(JsErrorCode jsErrorCode, CallBackFunction function) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", jsErrorCode.getErrorCode());
        jsonObject.put("msg", jsErrorCode.getErrorMsg());
        if (function != null) {
            function.call(jsonObject);
        }
    }
}
