/*
 * Answers a web page's question of whether a given app package is installed on the phone. handle
 * reports stage "1" to ApiHAManager. It rejects an empty body with the invalid-argument code and a
 * stage "2" report. Otherwise it reads third_app_package from the JSON body, asks AppUtil about
 * that package, and returns the boolean under "data" with the SUCCESS code before reporting stage
 * "3".
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.LogUtil;

public class CheckThirdAppInstallHandle extends BridgeHandler {
    private static final String TAG = "CheckThirdAppInstallHandle";
    /**
     * Attached to each ApiHAManager report made by handle, so the stage "1", "2" and "3" reports
     * of one call carry the same id.
     */
    public String traceId;

    public CheckThirdAppInstallHandle(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "checkThirdApp", traceId));
        if (TextUtils.isEmpty(data)) {
            LogUtil.logInfo(TAG, "checkThirdApp data is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBack);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "checkThirdApp",
                traceId, "data is null", "-101"));
            return;
        }
        LogUtil.logDebug(TAG, "checkThirdApp data is " + data);
        JSONObject jsonObject = JsonUtil.parseObject(data);
        // Stays null when the body does not parse into a JSON object or lacks the key; that null
        // still goes to isPackageInstalled instead of producing an argument error.
        String packageName = null;
        if (jsonObject != null) {
            packageName = jsonObject.getString("third_app_package");
        }

        boolean isInstalled = AppUtil.isPackageInstalled(packageName);
        JSONObject paramsObj = new JSONObject();
        paramsObj.put("data", isInstalled);
        LogUtil.logInfo(TAG, "checkThirdApp isInstalled " + isInstalled + ", " + paramsObj);
        // Sent with the SUCCESS code, so the page receives a payload such as {"data":true}.
        respondWithError(JsErrorCode.SUCCESS, paramsObj, callBack);
        ApiHAManager.reportJsApi(new ApiHAParam("3", "checkThirdApp", traceId));
    }
}
