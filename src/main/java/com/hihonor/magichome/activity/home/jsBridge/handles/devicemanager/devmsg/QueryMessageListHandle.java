/*
 * Queries the message list for the page. handle() rejects an empty request, converts the request
 * JSON into a MsgListReq with parseMsgListReq, and hands it to QueryMessageListOperator. The
 * operator's callback goes to onQueryResult, which has three outcomes. A failure with a null
 * result answers HONORCONNECT_INVALID_ARGUMENT, a failure with a result answers
 * HONORCONNECT_NO_NETWORK, and a success returns the raw result string under "data". Each outcome
 * is reported to ApiHAManager under "queryMessageList".
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devmsg;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.QueryMessageListOperator;
import com.hihonor.magichome.msgcenter_api.bean.MsgListReq;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 查询消息列表
 */
public class QueryMessageListHandle extends BridgeHandler {

    private static final String TAG = QueryMessageListHandle.class.getSimpleName();

    public String haDeviceId;

    /**
     * 查询消息列表
     *
     * @param haDeviceId 设备厂商型号
     */
    public QueryMessageListHandle(final String haDeviceId) {
        this.haDeviceId = haDeviceId;
    }

    /**
     * @param context context
     * @param requestData js's data
     * @param toJs callback to js
     */
    @Override
    public void handle(final Context context, final String requestData, final CallBackFunction toJs) {
        ApiHAManager.reportJsApi(new ApiHAParam(
                "1", "queryMessageList", haDeviceId));
        // Null and "" are rejected with report code "-101" before any parsing or operator call.
        if (TextUtils.isEmpty(requestData)) {
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "queryMessageList",
                    haDeviceId,
                    "data is null",
                    "-101"));
            LogUtil.logInfo(TAG, "queryMsgList data is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, toJs);
            return;
        }
        MsgListReq param = parseMsgListReq(requestData);
        QueryMessageListOperator queryMessageListOperator = new QueryMessageListOperator();
        queryMessageListOperator.queryMessageList(param, (success, result) -> {
            onQueryResult(toJs, success, result);
        });
    }

    /**
     * Static, so it needs no handler instance; it does no checks of its own and returns whatever
     * JsonUtil produces for the text.
     */
    public static MsgListReq parseMsgListReq(final String requestData) {
        MsgListReq param = JsonUtil.parseObjectOfType(requestData, MsgListReq.class);
        // The full request text is logged at debug level, not the parsed object.
        LogUtil.logDebug(TAG, "setQueryMsgListRequestData param= " + requestData);
        return param;
    }

    private void onQueryResult(CallBackFunction toJs, boolean success, String result) {
        LogUtil.logInfoFormatted(TAG, true , "queryMsgList success is {}"
                , success + "");
        LogUtil.logDebug(TAG, "queryMsgList result= " + result);
        // On failure the branch depends only on whether result is null. For example, success=false
        // with result "timeout" takes the second branch and sends HONORCONNECT_NO_NETWORK with
        // code "-100", whatever the text says.
        if (!success) {
            if (result == null) {
                ApiHAManager.reportJsApi(new ApiHAParam(
                        "2",
                        "queryMessageList",
                        haDeviceId,
                        "result is null"));
                respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, toJs);
            } else {
                ApiHAManager.reportJsApi(new ApiHAParam(
                        "2",
                        "queryMessageList",
                        haDeviceId,
                        "HONORCONNECT_NO_NETWORK",
                        "-100"));
                respondWithError(JsErrorCode.HONORCONNECT_NO_NETWORK, null, toJs);
            }
        } else {
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "3",
                    "queryMessageList",
                    haDeviceId));
            // The result string is placed under "data" as is, so JSON text from the operator
            // reaches the page as a string, not as an object.
            JSONObject body = new JSONObject();
            body.put("data", result);
            respondWithError(JsErrorCode.SUCCESS, body, toJs);
        }
    }
}
