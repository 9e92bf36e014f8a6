/*
 * Fetches a page of messages for this handler's device from HomeDataRepository and returns them as
 * msgList. The device id is first mapped through HomeRepository.getRelatedDevId, and an empty
 * result ends the request with invalid-argument. Optional pageSize and pageIndex from the JSON
 * request become headers alongside a fixed msgType and the mapped devId, and the event-type list
 * built in the constructor is passed with them. The repository's success and error callbacks each
 * answer once, and the success data is converted with Gson and then re-parsed with fastjson.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.messaging.MsgEntity;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 读设备上的消息列表信息
 */
public class GetDeviceMsgHandle extends BridgeHandler {
    public static final String TAG = GetDeviceMsgHandle.class.getSimpleName();
    /**
     * Used only as the key for looking up the related device id; that related id, not this value,
     * is sent to the repository.
     */
    public String devId;
    /**
     * Holds the entries of eventTypes, copied once in the constructor; later changes to the
     * eventTypes array do not reach this list.
     */
    public ArrayList<String> messageList;

    public String[] eventTypes = {"DEV_EVT"};

    /**
     * GetDeviceMsgHandle
     *
     * @param devId devId
     */
    public GetDeviceMsgHandle(String devId) {
        this.devId = devId;
        messageList = new ArrayList<>();
        messageList.addAll(Arrays.asList(eventTypes));
    }

    /**
     * 处理JS请求。
     *
     * @param ctx      上下文
     * @param data     数据
     * @param function 回调函数
     */
    @Override
    public void handle(Context ctx, String data, CallBackFunction function) {
        // When parsing yields null, both paging values stay null and are left out of the headers,
        // so the request still goes out without paging.
        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        String pageSize = null;
        String pageIndex = null;
        if (requestJsonObject != null) {
            // getString also turns numbers into strings, so a request body with pageSize 20 gives
            // the string "20".
            pageSize = requestJsonObject.getString("pageSize");
            pageIndex = requestJsonObject.getString("pageIndex");
            LogUtil.info(TAG, "requestJsonObject "  + pageSize + " , " + pageIndex);
        } else {
            LogUtil.info(TAG, "requestJsonObject is null");
        }

        // The paging values do not affect this check; only the mapped id decides whether the
        // request is sent.
        String relatedDevId = HomeRepository.getInstance(ctx).getRelatedDevId(devId);
        if (StringUtil.isEmpty(relatedDevId)) {
            LogUtil.info(TAG, "invalid argument" + pageSize + " , " + pageIndex + " , "
                    + SecurityUtil.maskDeviceId(relatedDevId));
            sendError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
        } else {
            HashMap<String, String> headers = new HashMap<>();
            // Empty values are left out, so for example a body with only pageSize 20 sends
            // pageSize "20" and no pageIndex header.
            if (!StringUtil.isEmpty(pageSize)) {
                headers.put("pageSize", pageSize);
            }
            if (!StringUtil.isEmpty(pageIndex)) {
                headers.put("pageIndex", pageIndex);
            }
            // msgType is always "1", and devId carries the related id rather than the handler's
            // own devId.
            headers.put("msgType", "1");
            headers.put("devId", relatedDevId);
            HomeDataRepository.getInstance().getMessageList(messageList, headers,
                    (ResponseEntity<List<MsgEntity>> listResponseEntity) -> {
                        // A null response entity counts as an unknown error; a non-null one is
                        // reported as success.
                        if (listResponseEntity != null) {
                            String newMessage =
                                    GsonUtil.toJson(listResponseEntity.getData());
                            JSONObject resultJsonObject = new JSONObject();
                            // The Gson output is re-parsed with fastjson so that msgList is a
                            // fastjson JSONArray inside the fastjson reply object.
                            JSONArray jsonArray = JSON.parseArray(newMessage);
                            resultJsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
                            resultJsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                            resultJsonObject.put("msgList", jsonArray);
                            if (function != null) {
                                function.call(resultJsonObject);
                            }
                        } else {
                            LogUtil.info(TAG, "listResponseEntityData is null");
                            sendError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, function);
                        }
                    }, (Throwable throwable) -> {
                        LogUtil.info(TAG, "getMessageList error" + throwable.getMessage());
                        sendError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, function);
                    });
        }
    }

    /**
     * Sends a status and msg reply for the given code with no msgList key, and skips the call when
     * the callback is null.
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
