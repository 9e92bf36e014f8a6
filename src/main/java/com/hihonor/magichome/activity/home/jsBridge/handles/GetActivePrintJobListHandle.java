/*
 * Answers a JS bridge request by reading a print job list from the injected HnPrintManager through
 * its b() method. It copies a fixed set of values from each entry into a PrintJobInfo bean and
 * returns the beans as a JSON array under activePrintJobList, with a success status and message. A
 * null list from the manager counts as a failure and is answered through sendError with the
 * unknown-error code. Each path calls the callback at most once and skips it when it is null; the
 * context and request data are not read.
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
 * 获取运行中的打印任务列表
 */
public class GetActivePrintJobListHandle extends BridgeHandler {
    public static final String TAG = GetActivePrintJobListHandle.class.getSimpleName();
    /**
     * Set once in the constructor and read on every handle call; the handler keeps no other state
     * between requests.
     */
    public final HnPrintManager printManager;

    /**
     * GetActivePrintJobListHandle
     *
     * @param printManager 打印管理
     */
    public GetActivePrintJobListHandle(HnPrintManager printManager) {
        this.printManager = printManager;
    }

    @Override
    public void handle(Context ctx, String data, CallBackFunction function) {
        JSONObject jsonObject = new JSONObject();
        // A null result and an empty list are handled differently: null goes to the error branch
        // below, while an empty list still produces a success reply.
        List<HnPrintJobInfo> activePrintJobList = printManager.b();
        if (activePrintJobList != null) {
            // Stays empty unless the list has entries and serializes to a non-empty string, so an
            // empty list still reaches the success reply with this empty value.
            String jsonString = "";
            // The source list is serialized here only to test the result for emptiness; that
            // string is discarded, and the beans are serialized separately below.
            if (!activePrintJobList.isEmpty() && !StringUtil.isEmpty(JSON.toJSONString(activePrintJobList))) {
                List<PrintJobInfo> printJobInfoList =
                        new ArrayList<>();
                for (HnPrintJobInfo printJobInfo : activePrintJobList) {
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
                    // One bean per source entry, so the list keeps the manager's order and size.
                    printJobInfoList.add(bean);
                }
                LogUtil.info(TAG, "GetActivePrintJobListHandle activePrintJobList size is "
                        + printJobInfoList.size());
                jsonString = JSON.toJSONString(printJobInfoList);
            }
            LogUtil.info(TAG, "GetActivePrintJobListHandle jsonString is " + jsonString);
            // The array is rebuilt from the bean JSON, so only the bean's fields reach the JS
            // side.
            jsonObject.put("activePrintJobList", JSON.parseArray(jsonString));
            jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
            jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            if (function != null) {
                function.call(jsonObject);
            }
        } else {
            LogUtil.info(TAG, "GetAllPrintJobListHandle activePrintJobList is null");
            sendError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, function);
        }
    }
    /**
     * Sends a reply that holds only status and msg for the given code, with no list key, and does
     * nothing when the callback is null.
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
