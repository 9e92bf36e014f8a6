/*
 * Validates the seven string parameters the page sends for SDK setup, then starts asynchronous SDK
 * initialization through the XCConnectPool singleton. The page gets no answer until that
 * initialization reports back. Each validation failure logs, records an ApiHAParam report with "2"
 * and "-101", replies HTG_VIDEO_APP_ERROR_PARAM_INVALID and returns, so the first missing field
 * decides the error. The callback lambda passes the SDK's Boolean to onInitResult, which replies,
 * reports "3" and, on true, initializes HTGVideoSdkManager. Both methods write the haParam field.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.threegrassvideo.HTGVideoSdkManager;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

import kotlin.Unit;

public class InitHandler extends AbsHTGVideoBridgeHandle {
    /**
     * Reassigned on every report path in both methods, so it holds only the most recently built
     * report.
     */
    public ApiHAParam haParam;

    public InitHandler(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String jsonObject, CallBackFunction callBackFunction) {
        JSONObject jsonObj = JSON.parseObject(jsonObject);
        String userId = jsonObj.getString("userId");
        // userId is checked only for null, while the later fields are checked with
        // TextUtils.isEmpty. An empty "" userId passes here, but an empty sign is rejected below.
        if (userId == null) {
            LogUtil.logWarn(logTag, "InitHandler userId is null");
            haParam = new ApiHAParam("2", "init", productId, "InitHandler userId is null", "-101");
            ApiHAManager.reportJsApi(haParam);
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,"InitHandler userId is null",callBackFunction);
            return;
        }
        String sign = jsonObj.getString("sign");
        if (TextUtils.isEmpty(sign)) {
            LogUtil.logWarn(logTag, "InitHandler sign is null");
            haParam = new ApiHAParam("2", "init", productId, "InitHandler sign is null", "-101");
            ApiHAManager.reportJsApi(haParam);
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,"InitHandler sign is null",callBackFunction);
            return;
        }
        String glbs = jsonObj.getString("glbs");
        if (TextUtils.isEmpty(glbs)) {
            LogUtil.logWarn(logTag, "InitHandler glbs is null");
            haParam = new ApiHAParam("2", "init", productId, "InitHandler glbs is null", "-101");
            ApiHAManager.reportJsApi(haParam);
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,"InitHandler glbs is null",callBackFunction);
            return;
        }
        String clientId = jsonObj.getString("clientId");
        if (TextUtils.isEmpty(clientId)) {
            LogUtil.logWarn(logTag, "InitHandler clientId is null");
            haParam = new ApiHAParam("2", "init", productId, "InitHandler clientId is null", "-101");
            ApiHAManager.reportJsApi(haParam);
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,"InitHandler clientId is null",callBackFunction);
            return;
        }
        String clientSecKey = jsonObj.getString("clientSecKey");
        if (TextUtils.isEmpty(clientSecKey)) {
            LogUtil.logWarn(logTag, "InitHandler clientSecKey is null");
            haParam = new ApiHAParam("2", "init", productId, "InitHandler clientSecKey is null", "-101");
            ApiHAManager.reportJsApi(haParam);
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,"InitHandler clientSecKey is null",callBackFunction);
            return;
        }
        String iotgw = jsonObj.getString("iotgw");
        if (TextUtils.isEmpty(iotgw)) {
            LogUtil.logWarn(logTag, "InitHandler iotgw is null");
            haParam = new ApiHAParam("2", "init", productId, "InitHandler iotgw is null", "-101");
            ApiHAManager.reportJsApi(haParam);
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,"InitHandler iotgw is null",callBackFunction);
            return;
        }

        String cloudCachePath = jsonObj.getString("cloudCachePath");
        if (TextUtils.isEmpty(cloudCachePath)) {
            LogUtil.logWarn(logTag, "InitHandler cloudCachePath is null");
            haParam = new ApiHAParam("2", "init", productId, "InitHandler cloudCachePath is null", "-101");
            ApiHAManager.reportJsApi(haParam);
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,"InitHandler cloudCachePath is null",callBackFunction);
            return;
        }

        // Arguments go in the order userId, sign, glbs, iotgw, clientId, clientSecKey,
        // cloudCachePath, which differs from the order the fields are read above, so keep them
        // matched to asyInitSdk when editing. No success reply is sent from this method; it comes
        // from the lambda.
        try {
            XCConnectPool.Companion.getInstance().asyInitSdk(context,userId,sign,glbs,iotgw,clientId,clientSecKey, cloudCachePath, result -> onInitResult(callBackFunction, context, result));
        } catch (Throwable e) {
            LogUtil.logWarn(logTag, "InitHandler dpSet failed");
            haParam = new ApiHAParam("2", "init", productId, "InitHandler dpSet failed", "-101");
            ApiHAManager.reportJsApi(haParam);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, e.getMessage(), callBackFunction);
            return;
        }

    }

    /**
     * Returns Unit.INSTANCE so it can be the body of the Kotlin callback passed to asyInitSdk. The
     * page receives {"data": result} with SUCCESS even when result is false; false only skips the
     * local HTGVideoSdkManager init.
     */
    public final Unit onInitResult(CallBackFunction callBackFunction, Context context, Boolean result) {
        JSONObject value = new JSONObject();
        value.put("data", result);
        // The reply goes out before the report and before HTGVideoSdkManager.init, so the page has
        // the outcome even if that local init is slow or throws.
        respondWithError(JsErrorCode.SUCCESS, value,callBackFunction);
        haParam = new ApiHAParam("3", "init", productId);
        ApiHAManager.reportJsApi(haParam);
        //回调该接口中的result，如果为true则在android端更新SDK初始化状态
        if (result) {
            HTGVideoSdkManager.getInstance().init(context);
        }
        return Unit.INSTANCE;
    }
}
