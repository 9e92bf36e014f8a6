/*
 * Handles a bridge request that configures a camera's recording plan. It reads "channel",
 * "recordType", "enable", a "tasks" array of XCTimeTask and "did", then calls historyPlanSet on
 * the pooled IPC connection for that did. Each required field that is missing causes a warning
 * log, an ApiHAManager report under "historyPlanSet", a parameter-invalid error and an early
 * return. enable is the one field read without a check. Only the SDK call is guarded by the try,
 * and success is replied before it is reported.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.reflect.TypeToken;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.bean.XCTimeTask;

public class HistoryPlanSetHandler extends AbsHTGVideoBridgeHandle {
    public HistoryPlanSetHandler(
        String functionProductType,
        String function,
        String deviceId) {
        super(functionProductType, function, deviceId);
    }

    @Override
    public void handleRequest2(Context context,
        String dataJson, CallBackFunction callBackFunction) {
        // A null result from JSON.parseObject stops the request here, before any field is read.
        JSONObject jsonObject = JSON.parseObject(dataJson);
        if (jsonObject == null) {
            LogUtil.logWarn(this.logTag, "HistoryPlanSetHandler jsonObject is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "historyPlanSet",
                productId, "HistoryPlanSetHandler jsonObject is null", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                "HistoryPlanSetHandler jsonObject is null", callBackFunction);
            return;
        }

        Integer channel = jsonObject.getInteger("channel");
        if (channel == null) {
            LogUtil.logWarn(this.logTag, "HistoryPlanSetHandler channel is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "historyPlanSet",
                productId, "HistoryPlanSetHandler channel is null", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                "HistoryPlanSetHandler channel is null", callBackFunction);
            return;
        }
        // recordType is required like channel but is passed on unchecked for range.
        Integer recordType = jsonObject.getInteger("recordType");
        if (recordType == null) {
            LogUtil.logWarn(this.logTag, "HistoryPlanSetHandler recordType is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "historyPlanSet",
                productId, "HistoryPlanSetHandler recordType is null", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                "HistoryPlanSetHandler recordType is null", callBackFunction);
            return;
        }
        // getBooleanValue returns false for an absent key instead of null. A plan sent without
        // "enable" therefore goes to historyPlanSet with enable=false rather than being rejected.
        boolean enable = jsonObject.getBooleanValue("enable");
        // The TypeToken captures XCTimeTask[] as a Type, so fastjson converts each JSON element of
        // "tasks" to an XCTimeTask. An absent key gives null. An empty array passes the check
        // below and reaches historyPlanSet with zero tasks.
        XCTimeTask[] tasks = jsonObject.getObject("tasks",
            new TypeToken<XCTimeTask[]>() {
            }.getType());
        if (tasks == null) {
            LogUtil.logWarn(this.logTag, "NotifySetHandler tasks is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "historyPlanSet",
                productId, "HistoryPlanSetHandler tasks is null", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                "NotifySetHandler tasks is null", callBackFunction);
            return;
        }
        // 获取设备DID
        String did = jsonObject.getString("did");
        // The check order decides the reported error. A payload lacking both tasks and did reports
        // only the tasks error, because tasks is checked first.
        if (TextUtils.isEmpty(did)) {
            LogUtil.logWarn(this.logTag, "NotifySetHandler did is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "historyPlanSet",
                productId, "HistoryPlanSetHandler did is null", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                "NotifySetHandler did is null", callBackFunction);
            return;
        }

        try {
            // The pool opens a connection for did if none exists yet. channel and recordType are
            // unboxed here and are non-null after the checks above.
            XCConnectPool.Companion
                .getLazyInstance()
                .getOrCreateIpc(did)
                .historyPlanSet(
                    channel,
                    recordType,
                    enable,
                    tasks);
        } catch (Throwable e) {
            // Any throw from the pool or historyPlanSet is reported and replied with the
            // throwable's message, which may be null. The return skips the success reply below.
            LogUtil.logWarn(this.logTag, "HistoryPlanSetHandler historyPlanSet failed");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "historyPlanSet",
                productId, "HistoryPlanSetHandler historyPlanSet failed", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                e.getMessage(), callBackFunction);
            return;
        }
        // The reply is sent before the success report, and neither call is covered by the try
        // above.
        this.respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        ApiHAManager.reportJsApi(new ApiHAParam("3", "historyPlanSet", productId));
    }
}
