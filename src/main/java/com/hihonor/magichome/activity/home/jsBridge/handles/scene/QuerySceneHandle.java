/*
 * Serves a JS bridge call that fetches one scene's details by sceneId. handle sends a start
 * report, stops early on no network or empty data, builds a SceneDetailBeanReq from the sceneId
 * and hands it to QuerySceneOperator. The operator's callback is routed to handleQueryResult,
 * which reports the outcome and replies through respondWithError. The flow and error mapping match
 * the delete handler in this package, with "queryScene" as the api name in every report.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.scene;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.QuerySceneOperator;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.scene.bean.SceneDetailBeanReq;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

public class QuerySceneHandle extends BridgeHandler {
    private static final String TAG = QuerySceneHandle.class.getSimpleName();

    /**
     * Passed as the third ApiHAParam argument in every report from this handler.
     */
    public String analyticsTag;

    /**
     * QuerySceneHandle的构造方法，用于初始化场景查询处理类的实例
     *
     * @param str 分析标签字符串，用于HA上报
     */
    public QuerySceneHandle(String str) {
        this.analyticsTag = str;
    }

    /**
     * 执行场景详细信息查询的主要处理方法
     * <p>
     * 该方法是QuerySceneHandle类的核心处理逻辑，负责处理场景查询的整个流程：包括网络状态检查、参数验证、请求构建和结果处理
     *
     * @param context 应用上下文对象，用于检查网络连接状态
     * @param data 前端传递的请求数据，通常为JSON格式字符串，包含sceneId等参数
     * @param callBackFunction 回调函数，用于将处理结果返回给调用方
     *
     * 执行流程：
     * 1. 上报API调用开始的HA事件
     * 2. 检查网络连接状态，无网络时返回错误
     * 3. 验证请求数据不为空，为空时返回错误
     * 4. 解析JSON数据并提取sceneId参数
     * 5. 通过sceneId构建查询请求
     * 6. 调用QuerySceneOperator执行实际的场景查询
     * 7. 通过回调处理查询结果
     *
     * @see QuerySceneOperator#querySceneDetail
     * @see ApiHAManager#reportJsApi(ApiHAParam)
     * @see CallBackFunction
     */
    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "queryScene", this.analyticsTag));
        // Checked before data, so an offline call gets the NO_NETWORK code and "-102" even when
        // data is empty.
        if (!SysUtil.isNetworkConnected(context)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "queryScene", this.analyticsTag, "handler: no network", "-102"));
            LogUtil.logInfo(TAG, "handler: no network ");
            respondWithError(JsErrorCode.HONORCONNECT_NO_NETWORK, null, callBackFunction);
            return;
        }
        if (TextUtils.isEmpty(data)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "queryScene", this.analyticsTag, "data is null", "-101"));
            LogUtil.logInfo(TAG, "query data is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBackFunction);
            return;
        }
        JSONObject jsonObject = JsonUtil.parseObject(data);
        // A null parse result or an absent sceneId key gives a null sceneId, and the query is
        // still sent with it.
        SceneDetailBeanReq querySceneBeanReq = buildQueryRequest(jsonObject != null ? jsonObject.getString("sceneId") : null);
        // handle returns at once; the reply comes only when the operator invokes this callback.
        new QuerySceneOperator().querySceneDetail(querySceneBeanReq, (flag, data2) -> {
            handleQueryResult(callBackFunction, flag, data2);
        });
    }

    /**
     * 处理场景查询操作的结果回调
     * <p>
     * 该方法接收场景查询操作的返回结果，并根据结果状态分别处理成功和失败的情况
     * 无论成功失败，都会向调用方返回相应的状态码和数据，并进行埋点上报
     *
     * @param callBackFunction 回调函数，用于将处理结果返回给调用方
     * @param flag 操作是否成功标识，true表示成功，false表示失败
     * @param data 查询结果数据，成功时包含场景信息，失败时可能为null
     *
     * 失败处理逻辑：
     * - 当操作失败且data为null时，返回参数错误状态码
     * - 当操作失败且data不为null时，返回网络错误状态码
     *
     * 成功处理逻辑：
     * - 返回成功状态码和查询到的场景数据
     * - 进行成功的API调用埋点统计
     */
    private void handleQueryResult(CallBackFunction callBackFunction, boolean flag, String data) {
        LogUtil.logInfoFormatted(TAG, true, "query success is {}", String.valueOf(flag));
        LogUtil.logDebug(TAG, "query scene result= " + data);
        // Failure is split on data. Null gives the invalid-argument code with the report "result
        // is null", and any non-null data gives the NO_NETWORK code with "-100". Success reports
        // "3" and wraps data as a string under "data".
        if (!flag) {
            if (data == null) {
                ApiHAManager.reportJsApi(new ApiHAParam("2", "queryScene", this.analyticsTag, "result is null"));
                respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBackFunction);
            } else {
                ApiHAManager.reportJsApi(new ApiHAParam("2", "queryScene", this.analyticsTag, "HONORCONNECT_NO_NETWORK", "-100"));
                respondWithError(JsErrorCode.HONORCONNECT_NO_NETWORK, null, callBackFunction);
            }
        } else {
            ApiHAManager.reportJsApi(new ApiHAParam("3", "queryScene", this.analyticsTag));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", data);
            respondWithError(JsErrorCode.SUCCESS, jsonObject, callBackFunction);
        }
    }

    /**
     * 构建场景查询请求对象的静态方法
     * <p>
     * 该方法用于创建并配置一个SceneDetailBeanReq对象，
     * 设置必要的查询参数，包括场景ID和业务类型
     *
     * @param sceneId 场景的唯一标识符，用于指定要查询的具体场景
     * @return 返回配置完成的SceneDetailBeanReq请求对象，可直接用于查询场景详情
     *
     */
    public static SceneDetailBeanReq buildQueryRequest(String sceneId) {
        SceneDetailBeanReq querySceneBeanReq = new SceneDetailBeanReq();
        querySceneBeanReq.setSceneId(sceneId);
        // Only sceneId and businessType are set, and businessType is fixed at "deviceCard".
        querySceneBeanReq.setBusinessType("deviceCard");
        LogUtil.logDebug(TAG, "setQueryRequestData param= " + sceneId);
        return querySceneBeanReq;
    }
}
