/*
 * Handles a JS bridge call that cancels sharing of one device. The device is identified by the
 * nodeId and devId given at construction, and the request payload is not read. handle reports an
 * entry event, loads the stored record by nodeId, builds cancel parameters from it and passes them
 * to CancelDeviceShareOperator. The operator's asynchronous result arrives in onCancelResult,
 * which reports the outcome and forwards the code and JSON through respondWithError on both
 * success and failure.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.delete;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.bean.CancelDeviceShareParams;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.CancelDeviceShareOperator;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 删除共享设备
 */
public class CancelShareDeviceHandle extends BridgeHandler {
    private static final String TAG = "CancelShareDeviceHandle";
    /**
     * Context from the constructor, used only for the repository lookup; the operator instead
     * receives the context passed to handle.
     */
    public Context context;

    public String nodeId;

    public String devId;

    public CancelShareDeviceHandle(Context context, String nodeId, String devId) {
        this.context = context;
        this.nodeId = nodeId;
        this.devId = devId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "deleteShareDevice", devId));
        // The lookup is keyed by nodeId alone; devId is used only as the reported identifier.
        DevInfoEntity devInfo = HomeRepository.getInstance(this.context).getDevInfo(nodeId);
        if (devInfo == null) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "deleteShareDevice", devId, "devInfo is null"));
            LogUtil.logWarn(TAG, "cancelShare: devInfo is null");
            respondWithError(JsErrorCode.HONORCONNECT_NO_EXIST_DEVICE, null, function);
            return;
        }

        // The role defaults to 0 and becomes 1 only when the stored devType is exactly "2"; a
        // devType of "1" or null stays 0.
        int operatorRole = 0;
        if (TextUtils.equals("2", devInfo.devType)) {
            operatorRole = 1;
        }
        LogUtil.logInfo(TAG, "cancelDeviceShare operatorRole= " + operatorRole);
        CancelDeviceShareParams cancelDeviceShareParams = new CancelDeviceShareParams.Builder()
                .setOperatorRole(operatorRole)
                .setPrdId(devInfo.prodId)
                .setDevId(devInfo.devId)
                .setNodeId(devInfo.nodeId).build();
        new CancelDeviceShareOperator().cancelDeviceShare(context, cancelDeviceShareParams,
            (jsErrorCode, jsonObject) -> onCancelResult(function, jsErrorCode, jsonObject));
    }

    public final void onCancelResult(CallBackFunction function, JsErrorCode jsErrorCode, JSONObject jsonObject) {
        LogUtil.logDebug(TAG, "cancelDeviceShare onResult" + jsErrorCode.getErrorCode() + ", " + jsonObject);
        // Only numeric codes are compared, so any code other than SUCCESS's counts as a failure
        // and has its message and code attached to the report.
        if (jsErrorCode.getErrorCode() != JsErrorCode.SUCCESS.getErrorCode()) {
            ApiHAManager.reportJsApi(
                new ApiHAParam(
                    "2", "deleteShareDevice", devId, jsErrorCode.getErrorMsg(),
                    String.valueOf(jsErrorCode.getErrorCode())));
        } else {
            ApiHAManager.reportJsApi(new ApiHAParam("3", "deleteShareDevice", devId));
        }
        // Called for both outcomes, handing the operator's code and JSON back to the page.
        respondWithError(jsErrorCode, jsonObject, function);
    }
}
