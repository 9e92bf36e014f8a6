/*
 * Answers a JS request for one device's event messages, paged by optional pageSize and pageIndex
 * from the request JSON. handle() turns the node id given at construction into a device id via
 * HomeRepository. It then builds a query map with msgType "1" and that devId, and asks
 * HomeDataRepository for messages of the types in eventList. The success callback turns the
 * returned list into a reply with status, msg and msgList. The error callback, and any null or
 * unsuccessful response, send HONORCONNECT_UNKNOWN_ERROR. Each path also reports to ApiHAManager
 * under "getDeviceMsg".
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devmsg;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询设备消息
 */
@Deprecated
public class GetDeviceMsgHandle extends BridgeHandler {

    private static final String TAG = GetDeviceMsgHandle.class.getSimpleName();

    public String haDeviceId;
    /**
     * Holds a node id, not the id sent to the server; handle() looks up the device id from it on
     * each call.
     */
    public String deviceId;

    /**
     * Only seeds eventList in the constructor, so eventList starts as ["DEV_EVT"]; changing this
     * array afterwards does not change what queryMessages receives.
     */
    public String[] eventTypes = new String[]{"DEV_EVT"};
    public ArrayList<String> eventList;

    /**
     * @param deviceId 设备id
     * @param haDeviceId 设备厂商+型号
     */
    public GetDeviceMsgHandle(final String deviceId, final String haDeviceId) {
        this.deviceId = deviceId;
        this.haDeviceId = haDeviceId;
        eventList = new ArrayList<>();
        eventList.addAll(Arrays.asList(eventTypes));
    }

    @Override
    public void handle(final Context context, final String requestData,
                       final CallBackFunction toJs) {
        ApiHAManager.reportJsApi(new ApiHAParam(
                "1", "getDeviceMsg", haDeviceId));
        String pageSize = null;
        String pageIndex = null;
        // When parsing yields null, both page values stay null and the query is sent without
        // paging keys.
        JSONObject requestJsonObject = JsonUtil.parseObject(requestData);
        if (requestJsonObject != null) {
            // getString returns null for absent keys and the string form of numbers, so a pageSize
            // of 20 becomes "20".
            pageSize = requestJsonObject.getString("pageSize");
            pageIndex = requestJsonObject.getString("pageIndex");
            LogUtil.logInfo(TAG, "requestJsonObject " + pageSize + " , " + pageIndex);
        } else {
            LogUtil.logInfo(TAG, "requestJsonObject is null");
        }
        // Only this looked-up id is checked before querying; pageSize and pageIndex are forwarded
        // as given.
        final String mDeviceId = HomeRepository.getInstance(context).getDevIdByNodeId(deviceId);
        LogUtil.logInfo(TAG, "mDeviceId:" + SecurityUtil.maskEdges(mDeviceId));
        if (StringUtil.isNullOrEmpty(mDeviceId)) {
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "getDeviceMsg",
                    haDeviceId,
                    "mDeviceId is null"));
            LogUtil.logInfo(TAG, "invalid argument" + pageSize
                    + " , " + pageIndex + " , " + SecurityUtil.maskEdges(mDeviceId));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, toJs);
            return;
        }
        HashMap<String, String> queryMap = new HashMap<>();
        // Empty page values are left out rather than sent blank, so a request of {"pageIndex":"2"}
        // yields a map holding only pageIndex, msgType and devId.
        if (!StringUtil.isNullOrEmpty(pageSize)) {
            queryMap.put("pageSize", pageSize);
        }
        if (!StringUtil.isNullOrEmpty(pageIndex)) {
            queryMap.put("pageIndex", pageIndex);
        }
        queryMap.put("msgType", "1");
        queryMap.put("devId", mDeviceId);

        // The two lambdas are the success and error callbacks; handle() does not wait for either
        // one.
        HomeDataRepository.getInstance().queryMessages(eventList, queryMap, (listResponseEntity) -> {
            onMessageListResponse(toJs, listResponseEntity);
        }, (error) -> {
            onMessageListError(toJs, error);
        });
    }

    private void onMessageListResponse(CallBackFunction toJs,
                                       ResponseEntity listResponseEntity) throws Throwable {
        // A null response and an unsuccessful one are reported alike, except that the report's
        // code is "" for null and the response's own code otherwise.
        if (listResponseEntity == null || !listResponseEntity.isSuccess()) {
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "getDeviceMsg",
                    haDeviceId,
                    "listResponseEntityData is error",
                    listResponseEntity == null ? "" : listResponseEntity.getCode()));
            LogUtil.logInfo(TAG, "listResponseEntityData is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, toJs);
        } else {
            LogUtil.logInfo(TAG, "getMessageList success");
            // The list is serialized with Gson and then parsed by fastjson, so its items become a
            // JSONArray that fits inside the fastjson reply object.
            List data = (List) listResponseEntity.getData();
            String dataJson = GsonUtil.toJson5(data);
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = JSON.parseArray(dataJson);
            jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
            jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            jsonObject.put("msgList", jsonArray);
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "3",
                    "getDeviceMsg",
                    haDeviceId));
            // Unlike the error paths, the success reply is built here and sent straight through
            // toJs, guarded against a null callback.
            if (toJs != null) {
                toJs.call(jsonObject);
            }
        }
    }

    /**
     * The Throwable's message is only logged; the page gets HONORCONNECT_UNKNOWN_ERROR and the
     * report carries the fixed code "-100".
     */
    private void onMessageListError(CallBackFunction toJs, Throwable error) throws Throwable {
        LogUtil.logInfo(TAG, "getMessageList error" + error.getMessage());
        ApiHAManager.reportJsApi(new ApiHAParam(
                "2",
                "getDeviceMsg",
                haDeviceId,
                "getMessageList error",
                "-100"));
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, toJs);

    }


}
