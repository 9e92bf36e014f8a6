/*
 * Answers whether an app with the package name in the payload's "package" field is installed. The
 * reply is a JSON object with a "flag" boolean plus SUCCESS status and message. Calls are reported
 * through ApiHAManager under "isInstallApp" with haId.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * js调用native，查询应用是否已安装
 */
public class IsInstallAppHandle extends BridgeHandler {
    private static final String TAG = "IsInstallAppHandle";
    /**
     * Stays null when the no-argument constructor is used, and is then passed as null into each
     * report.
     */
    public String haId;

    public IsInstallAppHandle() {
    }

    public IsInstallAppHandle(String haId) {
        this.haId = haId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam("1",
                                                "isInstallApp",
                                                haId));
        // A null result from JsonUtil.parseObject is treated as invalid input and answered with
        // HONORCONNECT_INVALID_ARGUMENT.
        JSONObject jsonObject = JsonUtil.parseObject(data);
        if (jsonObject == null) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                                                    "isInstallApp",
                                                    haId,
                                                    "requestJsonObject is null",
                                                    "-101"));
            LogUtil.logInfo(TAG, "requestJsonObject is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
            return;
        }
        String packageName = jsonObject.getString("package");
        boolean isInstalled = AppUtil.isPackageInstalled(packageName);
        LogUtil.logInfo(TAG, "package:" + packageName + ",isInstallApp:" + isInstalled);
        JSONObject responseJsonObject = buildResponse(isInstalled);
        // The response is passed to function.call directly rather than through respondWithError.
        // It is skipped when no callback was supplied, but the "3" report follows either way.
        if (function != null) {
            function.call(responseJsonObject);
        }
        ApiHAManager.reportJsApi(new ApiHAParam("3",
                                                "isInstallApp",
                                                haId));
    }

    /**
     * Example: for an installed package the result is {"flag":true,"status":<SUCCESS
     * code>,"msg":<SUCCESS message>}. status and msg always come from SUCCESS, so a missing app is
     * still a successful reply with flag false.
     */
    private JSONObject buildResponse(boolean isInstallApp) {
        LogUtil.logInfoFormatted(TAG,
                                 true,
                                 "buildResponse, isInstallApp = {}",
                                 String.valueOf(isInstallApp));
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("flag", isInstallApp);
        JsErrorCode jsErrorCode = JsErrorCode.SUCCESS;
        jsonObject.put("status", jsErrorCode.getErrorCode());
        jsonObject.put("msg", jsErrorCode.getErrorMsg());
        return jsonObject;
    }
}
