/*
 * Serves a JS bridge call that pages through scene logs for the deviceId given at construction,
 * within the current home. handle sends a start report, rejects an empty deviceId, fills a
 * SceneLogByDevIdRequest with deviceId, home id, date and page values, and passes it to
 * QuerySceneLogOperator. The callback goes to handleSceneLogResult, which replies and reports. No
 * network or empty-data check runs; data that parses to null only leaves date unset and the page
 * values at their defaults.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.scene;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.QuerySceneLogOperator;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.scene.data.SceneLogByDevIdRequest;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class QuerySceneLogHandle extends BridgeHandler {
    private static final String TAG = QuerySceneLogHandle.class.getSimpleName();

    public String deviceId;
    public String analyticsTag;

    /**
     * QuerySceneLogHandle的构造方法，用于初始化场景日志处理类
     *
     * @param deviceId 设备ID，用于标识特定设备的场景日志
     * @param analyticsTag 分析标签，用于数据统计和分析
     *
     */
    public QuerySceneLogHandle(String deviceId, String analyticsTag) {
        this.deviceId = deviceId;
        this.analyticsTag = analyticsTag;
    }

    /**
     * 处理场景日志查询请求的入口方法
     * <p>
     * 此方法负责处理场景日志的查询请求，包括参数解析、设备ID校验、请求构建等完整流程。
     * 在日志查询过程中会进行API调用埋点统计。
     *
     * @param context 上下文环境
     * @param data 请求数据，JSON格式的字符串，包含查询所需的参数如date、pageNum、pageSize等
     * @param callBackFunction 回调函数，用于将处理结果返回给调用方
     *
     */
    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "querySceneLog", this.analyticsTag));
        // data is parsed before the deviceId check, and its emptiness is never checked. A null
        // parse result just skips the fields read below.
        JSONObject jsonObject = JsonUtil.parseObject(data);
        // On an empty deviceId the reply is sent first and the "-101" report follows it.
        if (TextUtils.isEmpty(this.deviceId)) {
            LogUtil.logInfo(TAG, "devId is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBackFunction);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "querySceneLog", this.analyticsTag, "devId is null", "-101"));
            return;
        }
        SceneLogByDevIdRequest sceneLogByDevIdRequest = new SceneLogByDevIdRequest();
        String currentHomeId = WallpaperConfig.getCurrentHomeId();
        String date = "";
        String pageNum = "";
        String pageSize = "";
        sceneLogByDevIdRequest.setDevId(this.deviceId);
        sceneLogByDevIdRequest.setHomeId(currentHomeId);
        // date is set only inside this block. pageNum and pageSize are read as strings, so a JSON
        // number 3 arrives as "3" and is parsed below.
        if (jsonObject != null) {
            date = jsonObject.getString("date");
            pageNum = jsonObject.getString("pageNum");
            pageSize = jsonObject.getString("pageSize");
            sceneLogByDevIdRequest.setDate(date);
        }
        // Defaults are page 1 and size 10. {"pageNum":"2"} gives page 2 of size 10, and an absent
        // or non-integer value like "abc" falls back to the default.
        sceneLogByDevIdRequest.setPageNum(parseIntOrDefault(pageNum, 1));
        sceneLogByDevIdRequest.setPageSize(parseIntOrDefault(pageSize, 10));
        new QuerySceneLogOperator().querySceneLog(sceneLogByDevIdRequest, (flag, data2) -> {
            handleSceneLogResult(callBackFunction, flag, data2);
        });
    }

    /**
     * 处理场景日志查询结果的响应方法
     * <p>
     * 该方法是handle方法的内部调用方法，负责处理场景日志查询操作的结果，
     * 根据查询结果的成功或失败状态，返回相应的响应数据并进行埋点统计。
     *
     * @param callBackFunction 回调函数，用于将处理结果返回给调用方
     * @param success 查询操作是否成功的标识
     * @param data 场景日志查询返回的数据，当success为true时包含具体的场景日志信息，为false时可能为null
     *
     */
    private void handleSceneLogResult(CallBackFunction callBackFunction, boolean success, String data) {
        LogUtil.logInfoFormatted(TAG, true, "success is {}", String.valueOf(success));
        // Any failure maps to the invalid-argument code regardless of data, and the reply comes
        // before the report. On success, data is passed through JSON.toJSON before being put under
        // "data".
        if (!success) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBackFunction);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "querySceneLog", this.analyticsTag, "HONORCONNECT_INVALID_ARGUMENT"));
        } else {
            ApiHAManager.reportJsApi(new ApiHAParam("3", "querySceneLog", this.analyticsTag));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", JSON.toJSON(data));
            respondWithError(JsErrorCode.SUCCESS, jsonObject, callBackFunction);
        }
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
        // Null or empty input gives defaultValue, and so does any string Integer.parseInt rejects;
        // nothing is logged.
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
