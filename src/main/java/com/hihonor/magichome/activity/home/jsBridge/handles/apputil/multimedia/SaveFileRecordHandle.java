/*
 * Passes a key, value, file path and business type from the page, together with the handler's
 * device id, to SaveFileRecordOperator and reports whether the record was saved. A request that
 * cannot be parsed is rejected with HONORCONNECT_INVALID_ARGUMENT before the operator is created.
 * Otherwise the reply waits for the operator's asynchronous Boolean result.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.multimedia.SaveFileRecordOperator;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class SaveFileRecordHandle extends BridgeHandler {
    private static final String TAG = "SaveFileRecordHandle";

    /**
     * Fixed per handler instance and sent with every save, rather than read from the request.
     */
    public final String deviceId;

    public final String traceId;

    public SaveFileRecordHandle(String deviceId, String traceId) {
        this.deviceId = deviceId;
        this.traceId = traceId;
    }

    @Override
    public void handle(Context mContext, String data, CallBackFunction callBackFunction) {
        // 步骤一、解析入参数
        ApiHAManager.reportJsApi(new ApiHAParam("1", "saveFileRecord", traceId));
        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        // A null parse result is reported as '2' with code '-101' and answered with no payload.
        if (requestJsonObject == null) {
            LogUtil.logInfo(TAG, "requestJsonObject is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "saveFileRecord",
                    traceId, "connect invalid argument", "-101"));
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBackFunction);
            return;
        }

        // fastjson's getString yields null for an absent key; these four values are passed on as
        // they are, and none is checked here.
        String key = requestJsonObject.getString("key");
        String value = requestJsonObject.getString("value");
        String filePath = requestJsonObject.getString("filePath");
        String businessType = requestJsonObject.getString("businessType");

        // 步骤二、具体业务逻辑
        // 注意：该业务返回Boolean save
        SaveFileRecordOperator saveFileRecordOperator = new SaveFileRecordOperator();
        // The callback is the first argument; the device id and the four request fields follow in
        // that order.
        saveFileRecordOperator.saveFileRecordAsync(save -> replySaveResult(callBackFunction, save), deviceId, key,
                value, filePath, businessType);
    }

    private void replySaveResult(CallBackFunction callBackFunction, Boolean save) {
        LogUtil.logInfoFormatted(TAG, true, "save is {}", String.valueOf(save));
        ApiHAManager.reportJsApi(save
                ? new ApiHAParam("3", "saveFileRecord", traceId)
                : new ApiHAParam("2", "saveFileRecord", traceId, "save is false"));
        // true gives SUCCESS after a '3' report; false gives HONORCONNECT_UNKNOWN_ERROR after a
        // '2' report.
        respondWithErrorCode(save ? JsErrorCode.SUCCESS : JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
    }

}
