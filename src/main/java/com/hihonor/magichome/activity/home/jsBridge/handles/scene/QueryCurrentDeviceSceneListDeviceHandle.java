/*
 * Answers a JS bridge call with the scene list tied to the deviceId given at construction; the
 * incoming data is never read. handle calls begin and asks QuerySceneListOperator for that
 * device's list. The callback passes to handleDeviceSceneListResult, which calls end and replies
 * with SUCCESS on success, or calls reportResult and replies with the unknown-error code on
 * failure.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.scene;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.QuerySceneListOperator;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 查询当前设备关联的场景列表
 */
public class QueryCurrentDeviceSceneListDeviceHandle extends BridgeHandler {
    private static final String TAG = QueryCurrentDeviceSceneListDeviceHandle.class.getSimpleName();

    public String deviceId;
    public String analyticsTag;

    public QueryCurrentDeviceSceneListDeviceHandle(String analyticsTag, String deviceId) {
        this.analyticsTag = analyticsTag;
        this.deviceId = deviceId;
    }

    /**
     * 处理获取特定设备场景列表的结果回调
     * <p>
     * 该方法接收操作结果，并根据结果状态进行相应的错误处理或成功响应
     *
     * @param callBackFunction 回调函数，用于向调用方返回处理结果
     * @param success 布尔值，表示操作是否成功
     * @param data 操作返回的数据，成功时包含场景列表信息
     *
     * 成功情况下：
     *  - 结束当前操作
     *  - 创建包含数据的JSONObject作为响应内容
     *  - 调用回调函数返回SUCCESS状态和包含数据的JSONObject
     *
     * 失败情况下：
     * - 报告一个错误
     * - 调用回调函数返回UNKNOWN_ERROR状态
     *
     */
    private void handleDeviceSceneListResult(CallBackFunction callBackFunction, boolean success, String data) {
        LogUtil.logInfoFormatted(TAG, true, "querySceneListBySpecificDevice success is {}", String.valueOf(success));
        LogUtil.logDebug(TAG, "querySceneListBySpecificDevice scene result= " + data);
        // Failure always maps to the unknown-error code, whatever data holds, and reportResult
        // gets the data plus an empty string. On success, end runs before the reply, and data goes
        // under the "data" key as a string.
        if (!success) {
            reportResult(data, "");
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, callBackFunction);
        } else {
            end();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", data);
            respondWithError(JsErrorCode.SUCCESS, jsonObject, callBackFunction);
        }
    }

    /**
     * 处理JS调用请求的方法
     *
     * @param context 上下文环境，用于访问应用资源和服务
     * @param data JS传递过来的数据，本方法中未使用
     * @param callBackFunction 用于向JS端返回数据的回调函数
     */
    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        // begin gets the api name and analyticsTag and runs before the query starts. There is no
        // network or data check, so every call reaches the operator.
        begin("queryCurrentDeviceSceneList", this.analyticsTag);
        new QuerySceneListOperator().querySceneListBySpecificDevice(deviceId, (success, data2) -> {
            handleDeviceSceneListResult(callBackFunction, success, data2);
        });
    }
}
