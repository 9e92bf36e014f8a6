/*
 * Serves a JS bridge call that saves a scene whose JSON comes from the page. handle sends a start
 * report and stops on no network or empty data. buildUpdateParam then fills placeholders in that
 * JSON with the user id, deviceId and productId, and merges in fixed request fields before
 * UpdateSceneOperator sends it. The operator's callback goes to handleUpdateResult, which maps the
 * outcome to an error code and a reply. Every report here uses productId as its tag.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.scene;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.UpdateSceneOperator;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.scene.infrastructure.entity.update.UpdateSceneReq;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.dorbebex.kidswatch.app.core.account.AccountManager;

/**
 * 更新场景
 */
public class UpdateSceneHandle extends BridgeHandler {
    private static final String TAG = UpdateSceneHandle.class.getSimpleName();

    /**
     * deviceId and productId are substituted into the page's JSON by buildUpdateParam, and
     * productId is also the tag in every report.
     */
    public String deviceId;
    public String productId;

    public UpdateSceneHandle(String deviceId, String productId) {
        this.deviceId = deviceId;
        this.productId = productId;
    }

    /**
     * 处理更新场景操作的结果回调
     * <p>
     * 该方法接收场景更新操作的返回结果，并根据结果状态进行相应的处理和反馈
     *
     * @param callBackFunction 回调函数，用于将处理结果返回给调用方
     * @param flag 场景更新操作是否成功的布尔标志
     * @param data 场景更新操作返回的结果数据，成功时包含更新后的场景信息，失败时可能为null
     *
     * 处理逻辑：
     * - 当操作失败时：
     *   - 如果data为null，返回参数无效错误，并上报失败事件
     *   - 如果data不为null，返回网络错误，并上报失败事件
     * - 当操作成功时：
     *   - 构建包含更新后场景数据的JSON对象
     *   - 返回成功状态码和场景数据
     *   - 上报成功事件
     */
    private void handleUpdateResult(CallBackFunction callBackFunction, boolean flag, String data) {
        LogUtil.logInfoFormatted(TAG, true, "update success is {}", String.valueOf(flag));
        LogUtil.logDebug(TAG, "update scene result= " + data);
        // Failure with null data gives the invalid-argument code; with non-null data it gives the
        // NO_NETWORK code and "-100". Success reports "3" and wraps data as a string under "data".
        if (!flag) {
            if (data == null) {
                ApiHAManager.reportJsApi(new ApiHAParam("2", "updateScene", this.productId, "result is null"));
                respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBackFunction);
            } else {
                ApiHAManager.reportJsApi(new ApiHAParam("2", "updateScene", this.productId, "HONORCONNECT_NO_NETWORK", "-100"));
                respondWithError(JsErrorCode.HONORCONNECT_NO_NETWORK, null, callBackFunction);
            }
        } else {
            ApiHAManager.reportJsApi(new ApiHAParam("3", "updateScene", this.productId));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", data);
            respondWithError(JsErrorCode.SUCCESS, jsonObject, callBackFunction);
        }
    }

    /**
     * 执行场景更新操作的主处理方法
     * @param context 上下文环境，用于检查网络连接状态
     * @param data   需要更新的场景数据，为JSON格式字符串
     * @param callBackFunction  用于返回处理结果的回调函数
     */
    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "updateScene", this.productId));
        // Checked before data, so an offline call gets the NO_NETWORK code and "-102" even when
        // data is empty.
        if (!SysUtil.isNetworkConnected(context)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "updateScene", this.productId, "no network", "-102"));
            LogUtil.logInfo(TAG, "handler: no network ");
            respondWithError(JsErrorCode.HONORCONNECT_NO_NETWORK, null, callBackFunction);
            return;
        }
        if (TextUtils.isEmpty(data)) {
            LogUtil.logInfo(TAG, "update data is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "updateScene", this.productId, "data is null", "-101"));
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBackFunction);
            return;
        }
        // The raw data string is passed on after substitution and merging and is not parsed here.
        // handle returns before the reply, which comes through the callback.
        String updateRequestParam = buildUpdateParam(data, this.deviceId, this.productId);
        new UpdateSceneOperator().updateScene(updateRequestParam, (flag, data2) -> {
            handleUpdateResult(callBackFunction, flag, data2);
        });
    }

    /**
     * 设置更新请求参数的方法
     *
     * @param param     需要替换和合并的JSON字符串数据
     * @param deviceId  当前设备ID，用于替换请求数据中的占位符
     * @param productId 产品ID，用于替换请求数据中的占位符
     * @return 返回处理后的最终请求数据，已完成占位符替换和JSON合并
     */
    public static String buildUpdateParam(String param, String deviceId, String productId) {
        // USER_ID is replaced only when user info exists; otherwise that placeholder stays in the
        // text sent on. replaceAll takes its first argument as a regular expression, and these
        // plain upper-case words match literally.
        if (AccountManager.getInstance().getUserInfo() != null) {
            param = param.replaceAll("USER_ID", AccountManager.getInstance().getUserInfo().userId);
        }
        // Every occurrence is replaced. With deviceId "d1" and productId "p9",
        // {"dev":"CURRENT_DEVICE_ID","prd":"PRD_ID"} becomes {"dev":"d1","prd":"p9"}.
        String finalParam = param.replaceAll("CURRENT_DEVICE_ID", deviceId).replaceAll("PRD_ID", productId);
        UpdateSceneReq updateSceneReq = new UpdateSceneReq();
        // Fixed fields merged into every update: shortcut "0", execStatusSwitch "1", businessType
        // "deviceCard", both flags false, and the current home id.
        updateSceneReq.shortcut = "0";
        updateSceneReq.execStatusSwitch = "1";
        updateSceneReq.businessType = "deviceCard";
        updateSceneReq.useRecommendName = false;
        updateSceneReq.fromTemplate = false;
        updateSceneReq.homeId = WallpaperConfig.getCurrentHomeId();
        // new Gson() omits null fields by default, so subSceneList = null adds no key to the
        // serialized defaults.
        updateSceneReq.subSceneList = null;
        // Which side wins on a shared key is decided inside JsonUtil.mergeJson.
        String finalParam2 = JsonUtil.mergeJson(finalParam, new Gson().toJson(updateSceneReq));
        LogUtil.logDebug(TAG, "setUpdateRequestData param=" + finalParam + ", " + deviceId + ", " + productId);
        LogUtil.logDebug(TAG, "setUpdateRequestData finalParam=" + finalParam2);
        return finalParam2;
    }
}
