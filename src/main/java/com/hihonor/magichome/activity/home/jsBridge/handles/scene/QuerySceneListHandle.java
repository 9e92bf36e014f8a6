/*
 * Serves a JS bridge call that lists the current home's scenes page by page. handle sends a start
 * report, stops on no network or empty data, reads pageNum, pageSize and multiSubScene from the
 * JSON with defaults, and builds a SceneListBeanReq via buildListRequest for
 * QuerySceneListOperator. The operator's callback goes to handleSceneListResult, which reports the
 * outcome and replies through respondWithError. parseIntOrDefault is a standalone string-to-int
 * helper; handle reads page values as ints straight from the JSON and does not call it.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.scene;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.QuerySceneListOperator;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.scene.bean.SceneListBeanReq;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

/**
 * 查询场景列表
 */
public class QuerySceneListHandle extends BridgeHandler {
    private static final String TAG = QuerySceneListHandle.class.getSimpleName();

    /**
     * Passed as the third ApiHAParam argument in every report from this handler.
     */
    public String analyticsTag;

    public QuerySceneListHandle(String str) {
        this.analyticsTag = str;
    }

    /**
     * 处理场景列表查询的请求入口方法
     *
     * @param context 上下文环境，用于检查网络连接状态等系统操作
     * @param data JSON格式的字符串数据，包含分页参数等查询条件
     * @param callBackFunction 回调函数，用于向JS端返回查询结果
     *
     * 执行流程：
     * 1. 上报API调用开始事件
     * 2. 检查网络连接状态，无网络时返回错误
     * 3. 验证请求数据的有效性
     * 4. 解析分页参数并创建查询请求
     * 5. 执行实际的场景列表查询操作
     *
     * @see QuerySceneListHandle#handleSceneListResult
     * @see SceneListBeanReq
     * @see CallBackFunction
     * @see QuerySceneListOperator
     *
     * @note 如果data为空，方法将返回错误信息
     */
    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "querySceneList", this.analyticsTag));
        // The network check comes before the data check, so an offline call answers with the
        // NO_NETWORK code and "-102" even when data is empty.
        if (!SysUtil.isNetworkConnected(context)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "querySceneList", this.analyticsTag, "no network", "-102"));
            LogUtil.logInfo(TAG, "handler: no network ");
            respondWithError(JsErrorCode.HONORCONNECT_NO_NETWORK, null, callBackFunction);
            return;
        }
        if (TextUtils.isEmpty(data)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "querySceneList", this.analyticsTag, "data is null", "-101"));
            LogUtil.logInfo(TAG, "queryList data is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBackFunction);
            return;
        }
        JSONObject jsonObject = JsonUtil.parseObject(data);
        // All three stay at zero or false when parsing yields null. getIntValue and
        // getBooleanValue also give 0 and false for an absent key, so absent values fall through
        // to the defaults below.
        int pageNum = 0;
        int pageSize = 0;
        boolean multiSubScene = false;
        if (jsonObject != null) {
            pageNum = jsonObject.getIntValue("pageNum");
            pageSize = jsonObject.getIntValue("pageSize");
            multiSubScene = jsonObject.getBooleanValue("multiSubScene");
        }
        final boolean queryMultiSubScene = multiSubScene;
        // Zero means unset, so {"pageSize":5} gives page 1 of size 5 and {} gives page 1 of size
        // 20. Only zero is replaced, so a negative value such as -1 is passed on unchanged.
        final int queryPageNum = pageNum != 0 ? pageNum : 1;
        final int queryPageSize = pageSize != 0 ? pageSize : 20;
        SceneListBeanReq querySceneListReq = buildListRequest(queryPageNum, queryPageSize, queryMultiSubScene);
        new QuerySceneListOperator().querySceneList(querySceneListReq, (flag, data2) -> {
            handleSceneListResult(callBackFunction, flag, data2);
        });
    }

    /**
     * 处理场景列表查询结果
     * <p>
     * 该方法接收场景列表查询操作的结果，并根据结果状态返回相应的响应信息给调用方
     *
     * @param callBackFunction 回调函数，用于将处理结果返回给调用方
     * @param flag 操作是否成功标识，true表示成功，false表示失败
     * @param data 场景列表数据，成功时包含具体的场景信息，失败时可能为null
     *
     * 处理逻辑：
     * - 如果操作失败：
     *   - 当data为null时，返回参数错误提示
     *   - 当data不为null时，返回网络错误提示
     * - 如果操作成功：
     *   - 构建成功响应，包含查询到的场景数据
     *   - 同时上报成功埋点信息
     *
     * @see QuerySceneListOperator#querySceneList
     * @see ApiHAManager#reportJsApi(ApiHAParam)
     * @see CallBackFunction
     */
    private void handleSceneListResult(CallBackFunction callBackFunction, boolean flag, String data) {
        LogUtil.logInfoFormatted(TAG, true, "queryList success is {}", String.valueOf(flag));
        LogUtil.logDebug(TAG, "queryList scene result= " + data);
        // Failure with null data gives the invalid-argument code; with non-null data it gives the
        // NO_NETWORK code and "-100". Each branch returns, so only one reply is sent.
        if (!flag) {
            if (data == null) {
                ApiHAManager.reportJsApi(new ApiHAParam("2", "querySceneList", this.analyticsTag, "result is null"));
                respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBackFunction);
                return;
            }
            ApiHAManager.reportJsApi(new ApiHAParam("2", "querySceneList", this.analyticsTag, "HONORCONNECT_NO_NETWORK", "-100"));
            respondWithError(JsErrorCode.HONORCONNECT_NO_NETWORK, null, callBackFunction);
            return;
        }
        // Success reports "3", wraps data as a string under "data" and answers with SUCCESS.
        ApiHAManager.reportJsApi(new ApiHAParam("3", "querySceneList", this.analyticsTag));
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("data", data);
        respondWithError(JsErrorCode.SUCCESS, jsonObject, callBackFunction);
    }

    /**
     * 构建场景列表查询请求
     *
     * @param pageNo        页码
     * @param pageSize      每页数量
     * @param multiSubScene 是否查询多子场景
     * @return SceneListBeanReq 构造完成的请求参数对象
     *
     */
    public static SceneListBeanReq buildListRequest(int pageNo, int pageSize, boolean multiSubScene) {
        SceneListBeanReq sceneListBeanReq = new SceneListBeanReq();
        // homeId is read from WallpaperConfig at build time, so the list follows whichever home is
        // current then. businessType is fixed at "deviceCard", and subBusinessType is set to null.
        sceneListBeanReq.setHomeId(WallpaperConfig.getCurrentHomeId());
        sceneListBeanReq.setBusinessType("deviceCard");
        sceneListBeanReq.setMultiSubScene(multiSubScene);
        sceneListBeanReq.setPageNo(pageNo);
        sceneListBeanReq.setPageSize(pageSize);
        sceneListBeanReq.setSubBusinessType(null);
        LogUtil.logDebug(TAG, "setQueryListRequestData param= " + pageNo + ", " + pageSize);
        return sceneListBeanReq;
    }

    /**
     * 将字符串转换为整数，如果转换失败则返回默认值
     *
     * @param str          待转换的字符串
     * @param defaultValue 转换失败或字符串为空时返回的默认值
     * @return 转换后的整数值，失败时返回默认值
     *
     */
    public static int parseIntOrDefault(String str, int defaultValue) {
        // Null or empty input returns defaultValue. Text that Integer.parseInt rejects, such as
        // "2.5" or "abc", is logged and also returns defaultValue. So parseIntOrDefault("7", 1) is
        // 7 and parseIntOrDefault("x", 1) is 1.
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            LogUtil.logError(TAG, "setQueryListRequestData parseInt", e.getMessage());
            return defaultValue;
        }
    }
}
