/*
 * Fetches the file records of one device for a web page. handle parses the request and reads the
 * optional "businessType". It then asks GetFileRecordsOperator for the records of deviceId, and
 * the operator's callback hands the list to sendFileRecords, which replies with code SUCCESS. Only
 * an unparsable request is rejected, with an invalid-argument reply.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.multimedia.GetFileRecordsOperator;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

public class GetFileRecordsHandle extends BridgeHandler {
    private static final String TAG = "GetFileRecordsHandle";

    public final String deviceId;

    public final String appId;

    public GetFileRecordsHandle(String newDeviceId, String newAppId) {
        this.deviceId = newDeviceId;
        this.appId = newAppId;
    }

    @Override
    public void handle(Context context, String requestJson, CallBackFunction callBack) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getFileRecords", appId));
        JSONObject requestJsonObject = JsonUtil.parseObject(requestJson);
        if (requestJsonObject == null) {
            LogUtil.logInfo(TAG, "requestJsonObject is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "getFileRecords",
                    appId, "connect invalid argument", "-101"));
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBack);
            return;
        }

        // A missing "businessType" yields null from fastjson's getString and is passed to the
        // operator unchanged; no check is made here.
        String businessType = requestJsonObject.getString("businessType");
        new GetFileRecordsOperator().getFileRecords((dataList) -> sendFileRecords(callBack, dataList),
                this.deviceId, businessType);
    }

    /**
     * The list is serialized to JSON text and put under "data" as a string, so the page has to
     * parse it again. An empty list gives "data":"[]". The "3" event is reported only after the
     * reply.
     */
    public final void sendFileRecords(CallBackFunction callBack, List<?> dataList) {
        String dataListStr = GsonUtil.toJson5(dataList);
        LogUtil.logDebugFormatted(TAG, true, "dataListStr is {}", dataListStr);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("data", dataListStr);
        respondWithError(JsErrorCode.SUCCESS, jsonObject, callBack);
        ApiHAManager.reportJsApi(new ApiHAParam("3", "getFileRecords", appId));
    }
}
