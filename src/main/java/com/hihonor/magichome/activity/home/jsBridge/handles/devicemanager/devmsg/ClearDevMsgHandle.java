/*
 * Clears the reported messages of one device for a JS bridge call. The device id is fixed at
 * construction. handle() checks it, wraps it in a one-element list for ClearDevMsgOperator, and
 * routes the operator's callback to onClearResult, which answers the page. Each call reports
 * "clearDevMsg" to ApiHAManager with "1" on entry, then "2" on the empty-id or failed path and "3"
 * on success.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devmsg;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.ClearDevMsgOperator;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 执行清空上报消息
 */
public class ClearDevMsgHandle extends BridgeHandler {

    private static final String TAG = ClearDevMsgHandle.class.getSimpleName();

    /**
     * Set once in the constructor and read on every handle() call; a null or empty value makes
     * handle() answer HONORCONNECT_INVALID_ARGUMENT without creating the operator.
     */
    public String devId;
    /**
     * Only passed through to each ApiHAManager report; it never affects whether the clear runs.
     */
    public String haDeviceId;

    /**
     * 清空上报消息
     * @param devId 设备id
     * @param haDeviceId 设备厂商+型号
     */
    public ClearDevMsgHandle(final String devId, final String haDeviceId) {
        this.devId = devId;
        this.haDeviceId = haDeviceId;
    }

    /**
     * @param context context
     * @param requestData js's data
     * @param toJs callback to js
     */
    @Override
    public void handle(final Context context, final String requestData,
                       final CallBackFunction toJs) {
        ApiHAManager.reportJsApi(new ApiHAParam(
                "1", "clearDevMsg", haDeviceId));
        // TextUtils.isEmpty treats both null and "" as missing, so either one stops here with the
        // fixed report code "-101".
        if (TextUtils.isEmpty(devId)) {
            LogUtil.logInfo(TAG, "devId is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, toJs);
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "clearDevMsg",
                    haDeviceId,
                    "devId is null", "-101"));
            return;
        }
        // The operator takes a list, so the single device is sent as a one-element list.
        List<String> devIds = new ArrayList<>();
        devIds.add(devId);
        ClearDevMsgOperator clearDevMsgOperator = new ClearDevMsgOperator();
        // The result arrives through this callback; handle() returns at once, and on this path the
        // page is answered from onClearResult.
        clearDevMsgOperator.clearDevMsg(devIds, (success, entity) -> {
            onClearResult(toJs, success, entity);
        });
    }

    /**
     * Maps the operator's boolean to the reply: false gives HONORCONNECT_INVALID_ARGUMENT with a
     * "2" report, true gives SUCCESS with a "3" report.
     */
    public final void onClearResult(CallBackFunction toJs, boolean success, ResponseEntity entity) {
        LogUtil.logInfoFormatted(TAG, true , "success is {}", success + "");
        if (!success) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, toJs);
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "clearDevMsg",
                    haDeviceId,
                    "HONORCONNECT_INVALID_ARGUMENT"));
        } else {
            // The same respondWithError helper carries the success reply, here with
            // JsErrorCode.SUCCESS and no body.
            respondWithError(JsErrorCode.SUCCESS, null, toJs);
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "3",
                    "clearDevMsg",
                    haDeviceId));
        }
    }
}
