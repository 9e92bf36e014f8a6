/*
 * Deletes records on a device for a web page through the JS bridge. handle parses the request and
 * turns its "keys" text into a String array. It passes that array with deviceId to
 * DeleteFileRecordsOperator, whose asynchronous callback reaches sendDeleteResult. A request that
 * does not parse, or an empty "keys", ends at once with an invalid-argument reply. Otherwise the
 * only reply comes from the operator callback.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.multimedia.DeleteFileRecordsOperator;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

public class DeleteFileRecordsHandle extends BridgeHandler {
    private static final String TAG = "DeleteFileRecordsHandle";

    /**
     * Device whose records are deleted; it is fixed at construction and passed unchanged to the
     * operator.
     */
    public final String deviceId;

    public final String appId;

    public DeleteFileRecordsHandle(String newDeviceId, String newAppId) {
        this.deviceId = newDeviceId;
        this.appId = newAppId;
    }

    @Override
    public void handle(Context context, String requestJson, CallBackFunction callBack) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "deleteFileRecords", appId));
        JSONObject requestJsonObject = JsonUtil.parseObject(requestJson);
        if (requestJsonObject == null) {
            LogUtil.logInfo(TAG, "requestJsonObject is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "deleteFileRecords",
                    appId, "connect invalid argument", "-101"));
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBack);
            return;
        }
        // "keys" carries JSON array text, so "[\"a\",\"b\"]" becomes {"a", "b"} at the parse
        // below. The empty check catches both a missing key and an empty string, because both give
        // an empty result from getString.
        String keysStr = requestJsonObject.getString("keys");
        if (TextUtils.isEmpty(keysStr)) {
            LogUtil.logInfo(TAG, "keysStr is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "deleteFileRecords",
                    appId, "connect invalid argument", "-101"));
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBack);
            return;
        }
        LogUtil.logInfoFormatted(TAG, true, "keysStr is {}", keysStr);
        String[] keysStrToJson = GsonUtil.fromJson5(keysStr, String[].class);

        // The handler returns here without replying; the page gets its answer only when the
        // operator invokes the lambda.
        new DeleteFileRecordsOperator().deleteFiles((resultStr) -> sendDeleteResult(callBack, resultStr), deviceId, keysStrToJson);
    }

    /**
     * The int array is serialized to JSON text and stored as a string under "result", so [0, 1]
     * reaches the page as "result":"[0,1]". The "3" event is reported after the reply has been
     * sent.
     */
    private void sendDeleteResult(CallBackFunction callBack, int[] resultStr) {
        String resultJson = GsonUtil.toJson5(resultStr);
        LogUtil.logInfoFormatted(TAG, true, "resultStr is {}", resultJson);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("result", resultJson);
        respondWithError(JsErrorCode.SUCCESS, jsonObject, callBack);
        ApiHAManager.reportJsApi(new ApiHAParam("3", "deleteFileRecords", appId));
    }
}
