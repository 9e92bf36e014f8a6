/*
 * Opens a product encyclopedia page in the app's common web view when the web page asks through
 * the JS bridge. handle checks, in order, that the network is connected, that the request is
 * non-empty and parses as JSON, and that prodId, productName and deepLink are each non-empty. The
 * first failed check reports its reason, answers the page and returns. When every check passes,
 * ARouter goes to /webview/commonWebView with deepLink as the url and productName as the title,
 * and SUCCESS is returned.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.encyclopedia;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.source.SourceUtil;

/**
 * 跳转到产品百科界面
 */
public class JumpProductEncyclopediaHandle extends BridgeHandler {
    private static final String TAG = JumpProductEncyclopediaHandle.class.getSimpleName();

    public Activity activity;

    public String sourceId;

    public JumpProductEncyclopediaHandle(Activity activity, String sourceId) {
        this.activity = activity;
        this.sourceId = sourceId;
    }

    @Override
    public void handle(Context context, String requestData, CallBackFunction callBackFunction) {
        ApiHAManager.reportJsApi(new ApiHAParam("1",
            "jumpProductEncyclopedia", sourceId));

        LogUtil.logInfo(TAG, "JumpProductEncyclopediaHandle: handler!");
        LogUtil.logDebug(TAG, "JumpProductEncyclopediaHandle: handler data = " + requestData);

        // Connectivity is checked before the request is looked at. An offline device therefore
        // gets NO_NETWORK with "-102" even when the request is also malformed.
        if (!SysUtil.isNetworkConnected(context)) {
            LogUtil.logInfo(TAG, "send request return: no network");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                "jumpProductEncyclopedia", sourceId, "no network",
                "-102"));
            LogUtil.logInfo(TAG, "handler no network");

            //无网络
            respondWithErrorCode(JsErrorCode.HONORCONNECT_NO_NETWORK, callBackFunction);
            return;
        }

        // Empty data is rejected before parsing. This and every later validation failure share
        // INVALID_ARGUMENT and "-101" and differ only in the reported message.
        if (StringUtil.isNullOrEmpty(requestData)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                "jumpProductEncyclopedia", sourceId, "data is null",
                "-101"));
            LogUtil.logInfo(TAG, "handler data is null");

            //参数非法
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        JSONObject requestJsonObject = JsonUtil.parseObject(requestData);
        if (null == requestJsonObject) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                "jumpProductEncyclopedia", sourceId, "requestJsonObject is null",
                "-101"));
            LogUtil.logInfo(TAG, "handler requestJsonObject is null");

            //参数非法
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // The product id is read under the key "prodId" and also goes into the source JSON for the
        // opened page.
        String pid = requestJsonObject.getString("prodId");
        LogUtil.logDebug(TAG, "handler prodId = " + pid);
        if (StringUtil.isNullOrEmpty(pid)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                "jumpProductEncyclopedia", sourceId, "prodId is null",
                "-101"));
            LogUtil.logInfo(TAG, "handler prodId is null");

            //参数非法
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // productName becomes the web view title, so it must be non-empty even though navigation
        // does not need it for the url.
        String productName = requestJsonObject.getString("productName");
        LogUtil.logDebug(TAG, "handler productName = " + productName);
        if (StringUtil.isNullOrEmpty(productName)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                "jumpProductEncyclopedia", sourceId, "productName is null",
                "-101"));
            LogUtil.logInfo(TAG, "handler productName is null");

            //参数非法
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // deepLink is passed as the web view url exactly as the page sent it.
        String deepLink = requestJsonObject.getString("deepLink");
        LogUtil.logDebug(TAG, "handler deepLink = " + deepLink);
        if (StringUtil.isNullOrEmpty(deepLink)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                "jumpProductEncyclopedia", sourceId, "deepLink is null",
                "-101"));
            LogUtil.logInfo(TAG, "handler deepLink is null");

            //参数非法
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // categoryContent carries source info built from the fixed tag "cpbk" and the product id.
        // title and url come straight from the request.
        ARouter.getInstance().build("/webview/commonWebView").withString("categoryContent",
            SourceUtil.buildSourceJson("cpbk", pid)).withString("title",
            productName).withString("url", deepLink).navigation();

        ApiHAManager.reportJsApi(new ApiHAParam("3",
            "jumpProductEncyclopedia", sourceId));

        // SUCCESS means navigation was requested; whether the page then loads is not reported back
        // to the caller.
        respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
    }
}
