/*
 * Reports a device event from the JS page to HAUtil. handle checks the data, finds the device by
 * the nodeId inside the request, copies every paramJson entry into an insertion-ordered map, and
 * then adds the device's product id, type and id. The API-call events sent through ApiHAManager
 * carry the constructor's nodeId, which need not match the one in the request. Any exception
 * inside the parsing and reporting block is answered with an invalid-argument code.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.report;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * API: iot-上报设备事件
 */
public class ReportDeviceHandle extends BridgeHandler {
    private static final String TAG = "ReportDeviceHandle";

    public String nodeId;

    /**
     * 上报设备事件
     *
     * @param nodeId nodeId
     */
    public ReportDeviceHandle(String nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callback) {
        // Uses the constructor's nodeId, not the one in the request data, which is read later.
        ApiHAManager.reportJsApi(new ApiHAParam("1",
            "reportDeviceEvent", nodeId));

        LogUtil.logInfo(TAG, "ReportDeviceHandle: handler!");
        LogUtil.logDebug(TAG, "ReportDeviceHandle: handler data = " + data);

        if (StringUtil.isNullOrEmpty(data)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                "reportDeviceEvent", nodeId, "data is null",
                "-101"));
            LogUtil.logInfo(TAG, "handler data is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
            return;
        }

        try {
            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
            // org.json throws JSONException on malformed text. The catch below turns that into an
            // invalid-argument response.
            JSONObject mainJsonObject = new JSONObject(data);
            // optString returns an empty string, not null, when the key is missing.
            String nodeIds = mainJsonObject.optString("nodeId");
            if (StringUtil.isNullOrEmpty(nodeIds)) {
                LogUtil.logInfo(TAG, "ReportDeviceHandle: null mNodeId");
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "reportDeviceEvent", nodeId, "nodeId is null",
                    "-101"));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
                return;
            }

            // A null lookup result gets a different code from the validation failures, and its HA
            // report carries no "-101" code.
            DeviceInfo deviceInfo = HomeRepository.getInstance(context).getDeviceInfoByNodeId(nodeIds);
            if (deviceInfo == null) {
                LogUtil.logInfo(TAG, "ReportDeviceHandle fail: no exist.");
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "reportDeviceEvent", nodeId, "deviceInfo is null"));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_NO_EXIST_DEVICE, callback);
                return;
            }

            String paramJson = mainJsonObject.optString("paramJson");
            if (StringUtil.isNullOrEmpty(paramJson)) {
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "reportDeviceEvent", nodeId, "paramJson is null",
                    "-101"));
                LogUtil.logInfo(TAG, "handler paramJson is null");
                respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
                return;
            }
            // paramJson must itself be the text of a JSON object. A string holding an array or
            // plain text throws and falls into the catch.
            JSONObject paramJsonObject = new JSONObject(paramJson);
            // 获取key值
            Iterator<String> iterator = paramJsonObject.keys();
            String key;
            String value;
            // Every value is stored as a string via optString. For example, {"count":1,"tag":"a"}
            // becomes count→"1" and tag→"a", kept in insertion order.
            while (iterator.hasNext()) {
                key = String.valueOf(iterator.next());
                value = paramJsonObject.optString(key);
                linkedHashMap.put(key, value);
            }
            // Added after the loop, so these three device values replace any same-named keys from
            // paramJson. For example, a paramJson devId of "x" is overwritten by the device's real
            // id.
            linkedHashMap.put("prd_id", deviceInfo.getProdId());
            linkedHashMap.put("devType", deviceInfo.getDevType());
            linkedHashMap.put("devId", deviceInfo.getDevId());

            LogUtil.logDebug(TAG, "reportDeviceEvent: map = " + linkedHashMap);
            HAUtil.reportDeviceHAEvent(linkedHashMap);
            ApiHAManager.reportJsApi(new ApiHAParam("3",
                "reportDeviceEvent", nodeId));
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            // respondWithError is used here with the SUCCESS code and an empty fastjson object as
            // the success response.
            respondWithError(JsErrorCode.SUCCESS, jsonObject, callback);
        } catch (Exception e) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                "reportDeviceEvent", nodeId, "JSON parsing exception: " + e.getMessage()));
            LogUtil.logError(TAG, "JSON parsing exception");
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonObject, callback);
        }
    }
}
