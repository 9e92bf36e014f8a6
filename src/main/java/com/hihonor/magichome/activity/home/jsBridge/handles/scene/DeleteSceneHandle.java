/*
 * Serves a JS bridge call that deletes a scene. handle sends a start report, stops early when the
 * network is down or data is empty, reads sceneId from the JSON, builds a DeleteSceneReq through
 * buildDeleteRequest and passes it to DeleteSceneOperator. The operator's callback goes to
 * handleDeleteResult, which maps the outcome to a JsErrorCode and a JSON reply for the page. Each
 * exit in this class sends one report tagged with analyticsTag. Every reply, including success,
 * goes through respondWithError.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.scene;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.DeleteSceneOperator;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.scene.infrastructure.entity.common.DeleteSceneReq;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.dorbebex.kidswatch.app.core.account.AccountManager;
import com.dorbebex.kidswatch.app.core.account.bean.UserInfo;

public class DeleteSceneHandle extends BridgeHandler {
    private static final String TAG = DeleteSceneHandle.class.getSimpleName();

    /**
     * Third argument of every ApiHAParam built here, so each report for this call carries the tag
     * given to the constructor.
     */
    public String analyticsTag;

    public DeleteSceneHandle(String str) {
        this.analyticsTag = str;
    }

    /**
     * 处理删除场景操作的回调结果
     * <p>
     * 记录删除结果日志，上报HA统计信息，并通过回调函数返回结果
     *
     * @param callBackFunction  回调函数，用于将删除场景的结果返回给调用方
     * @param flag              删除操作是否成功
     * @param result            删除操作返回的结果数据
     *
     * 回调结果处理：
     * - 成功：返回JsErrorCode.SUCCESS和包含结果数据的JSON对象
     * - 失败且结果为null：返回JsErrorCode.HONORCONNECT_INVALID_ARGUMENT
     * - 失败且结果非null：返回JsErrorCode.HONORCONNECT_NO_NETWORK
     *
     * @see com.hihonor.magichome.activity.home.operator.DeleteSceneOperator
     * @see JsErrorCode
     * @see ApiHAManager
     */
    private void handleDeleteResult(CallBackFunction callBackFunction, boolean flag, String result) {
        LogUtil.logInfoFormatted(TAG, true, "delete success is {}", String.valueOf(flag));
        LogUtil.logDebug(TAG, "delete scene result= " + result);
        // A failed delete is split on result. A null result gives the invalid-argument code, and
        // any non-null result gives the NO_NETWORK code with report code "-100". A success wraps
        // result under "data", so result "{\"id\":1}" becomes {"data":"{\"id\":1}"}, with the
        // value kept as a string.
        if (!flag) {
            if (result == null) {
                ApiHAManager.reportJsApi(new ApiHAParam("2", "deleteScene", this.analyticsTag, "result is null"));
                respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBackFunction);
            } else {
                ApiHAManager.reportJsApi(new ApiHAParam("2", "deleteScene", this.analyticsTag, JsErrorCode.HONORCONNECT_NO_NETWORK.getErrorMsg(), "-100"));
                respondWithError(JsErrorCode.HONORCONNECT_NO_NETWORK, null, callBackFunction);
            }
        } else {
            ApiHAManager.reportJsApi(new ApiHAParam("3", "deleteScene", this.analyticsTag));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", result);
            respondWithError(JsErrorCode.SUCCESS, jsonObject, callBackFunction);
        }
    }

    /**
     * 处理删除场景的请求
     *
     * @param context 上下文对象，用于检查网络连接状态
     * @param data 包含需要删除场景信息的JSON字符串
     * @param callBackFunction 回调函数，用于向前端返回操作结果
     *
     * 该方法执行以下主要流程：
     * 1. 上报请求事件
     * 2. 检查网络连接状态，无网络时返回错误
     * 3. 检查传入的数据是否为空，为空时返回错误
     * 4. 解析JSON数据并构建删除场景的请求对象
     * 5. 调用删除场景的业务逻辑操作
     *
     * 可能的错误情况：
     * - 网络不可用
     * - 传入的data为空
     * - 删除场景的业务逻辑执行失败
     */
    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        // This "1" report is sent before any check, so it is recorded even for calls rejected just
        // below.
        ApiHAManager.reportJsApi(new ApiHAParam("1", "deleteScene", this.analyticsTag));
        // The network check runs before the data check. An offline call with empty data therefore
        // answers with the NO_NETWORK code and report code "-102", not "-101".
        if (!SysUtil.isNetworkConnected(context)) {
            LogUtil.logInfo(TAG, "handler: no network ");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "deleteScene", this.analyticsTag, JsErrorCode.HONORCONNECT_NO_NETWORK.getErrorMsg(), "-102"));
            respondWithError(JsErrorCode.HONORCONNECT_NO_NETWORK, null, callBackFunction);
            return;
        }
        if (TextUtils.isEmpty(data)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "deleteScene", this.analyticsTag, "data is null", "-101"));
            LogUtil.logInfo(TAG, "delete data is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBackFunction);
            return;
        }
        JSONObject jsonObject = JsonUtil.parseObject(data);

        // If parsing yields null or the sceneId key is absent, sceneId is null, and the request is
        // still built and sent with it.
        DeleteSceneReq deleteSceneReq = buildDeleteRequest(jsonObject != null ? jsonObject.getString("sceneId") : null);
        // The result arrives through this callback, so handle returns before any reply. The lambda
        // parameter is data2 because a Java lambda may not reuse the name of the enclosing
        // parameter data.
        new DeleteSceneOperator().deleteScene(deleteSceneReq, (flag, data2) -> {
            handleDeleteResult(callBackFunction, flag, data2);
        });
    }

     /**
      * 设置删除场景的请求参数
      * <p>
      * 该方法根据传入的场景ID构建删除场景的请求对象
      * 主要完成以下操作：
      * - 设置场景ID到请求对象中
      * - 设置业务类型为"deviceCard"
      * - 获取当前用户信息并设置用户ID
      *
      * @param sceneId 需要删除的场景ID字符串
      * @return 填充完成的删除场景请求对象，用于后续的删除操作
      *
      * @note 该方法依赖于AccountManager获取用户信息，如果没有用户信息，则不设置用户ID
      * @see DeleteSceneReq
      * @see AccountManager
      */
     public static DeleteSceneReq buildDeleteRequest(String sceneId) {
         DeleteSceneReq deleteSceneReq = new DeleteSceneReq();
         deleteSceneReq.sceneId = sceneId;
         // businessType is always "deviceCard". userId comes from the current account and is left
         // unset when there is no user info; the request is then sent without it.
         deleteSceneReq.businessType = "deviceCard";
         UserInfo userInfo = AccountManager.getInstance().getUserInfo();
         if (userInfo != null) {
             deleteSceneReq.userId = userInfo.userId;
         }
         LogUtil.logDebug(TAG, "setDeleteRequestData param= " + sceneId + ", " + deleteSceneReq.userId);
         return deleteSceneReq;
     }
 }
