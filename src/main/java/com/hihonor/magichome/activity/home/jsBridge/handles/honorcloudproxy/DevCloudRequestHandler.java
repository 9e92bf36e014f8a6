/*
 * Forwards a device cloud request from the web page to DevCloudRequestOperator for the device
 * given at construction, and turns the outcome into a reply. handle opens a report with begin,
 * then rejects the call when the network is down, or when the data is empty or does not parse as
 * DevCloudRequestInfo. Each rejection calls reportResult with its own code. The operator can then
 * answer through an H5Callback failure, a success that calls end and returns the raw string, or an
 * invalid-tag callback handled by handleInvalidTag.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.honorcloudproxy;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.bean.DevCloudRequestInfo;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.repo.H5Repository;
import com.hihonor.magichome.activity.home.operator.DevCloudRequestOperator;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.BaseUtils;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 处理web端发起的设备云请求
 */
public class DevCloudRequestHandler extends BridgeHandler {
    private static final String TAG = DevCloudRequestHandler.class.getSimpleName();

    /**
     * One operator is created in the constructor and reused for every request this handler serves.
     */
    private final DevCloudRequestOperator devCloudRequestOperator;
    private final String serviceTag;
    private final String deviceId;


    public DevCloudRequestHandler(String deviceId, String serviceTag) {
        this.deviceId = deviceId;
        this.serviceTag = serviceTag;
        devCloudRequestOperator = new DevCloudRequestOperator();
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        // begin runs before any check, so every early return below closes the report through
        // reportResult with its own code.
        begin("requestDevCloudService", serviceTag);
        // The network is checked before the data, so with no network even a malformed request gets
        // the no-network reply and is reported as -102.
        if (!BaseUtils.isNetworkReady(context)) {
            LogUtil.logInfo(TAG, "send request return: no network");
            JsErrorCode error = JsErrorCode.HONORCONNECT_NO_NETWORK;
            reportResult(error.getErrorMsg(), "-102");
            respondWithErrorCode(error, callBackFunction);
            return;
        }

        if (TextUtils.isEmpty(data)) {
            LogUtil.logInfo(TAG, "send request return: invalid data");
            reportResult("send request return: invalid data", "-101");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        DevCloudRequestInfo requestInfo = JsonUtil.parseObjectOfType(data,
            DevCloudRequestInfo.class);
        if (requestInfo == null) {
            LogUtil.logInfo(TAG, "send request return: null requestInfo");
            reportResult("send request return: null requestInfo", "-101");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        devCloudRequestOperator.request(deviceId, requestInfo,
            new H5Repository.H5Callback() {
                @Override
                public void onFail(String message) {
                    LogUtil.logError(TAG, "send request fail: " + message);
                    reportResult("send request fail: " + message, "-100");
                    failCallback(message, callBackFunction);
                }

                @Override
                public void onSuccess(String str) {
                    LogUtil.logInfo(TAG, "send request success");
                    LogUtil.logDebug(TAG, "send request success: " + str);
                    end();
                    respond(JsErrorCode.SUCCESS, str, callBackFunction);
                }
            }, tag -> handleInvalidTag(requestInfo, callBackFunction, tag));
    }

    private void handleInvalidTag(DevCloudRequestInfo requestInfo, CallBackFunction callBackFunction, Integer tag) {
        // A null tag is reported as -1. A tag of 1 maps to the tag-ID error, and any other value,
        // for example 2, maps to invalid argument.
        int errorCode = tag == null ? -1 : tag;
        LogUtil.logInfoFormatted(TAG, true, "send request return: invalid tag is {}, error is {}",
            String.valueOf(requestInfo.getTag()), String.valueOf(errorCode));
        reportResult("send request return: invalid tag " + requestInfo.getTag(), String.valueOf(errorCode));
        if (tag != null && tag == 1) {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_TAG_ID_ERROR, callBackFunction);
        } else {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
        }
    }

    /**
     * Builds the failure reply directly instead of through respondWithError. status is the
     * unknown-error code, and msg is the operator's message, or the unknown-error text when that
     * message is empty. A null callback gets no reply.
     */
    private void failCallback(String message, CallBackFunction callBackFunction) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode());
        jsonObject.put("msg",
            TextUtils.isEmpty(message) ? JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorMsg() : message);
        if (callBackFunction != null) {
            callBackFunction.call(jsonObject);
        }
    }

    /**
     * The operator's response string is stored under "resultData" as a plain string, not parsed,
     * before the reply is sent.
     */
    private void respond(JsErrorCode resultCode, String resultData, CallBackFunction callBackFunction) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("resultData", resultData);
        respondWithError(resultCode, jsonObject, callBackFunction);
    }
}
