/*
 * Reports the app's version and the phone platform to a web page. handle reports stage "1", reads
 * the version code and name through ApkUtil, adds each only when non-empty, and sets the status
 * from the version code alone. It then tags the platform: MagicOS version with requestType "1"
 * when the manufacturer string is exactly "HONOR", HarmonyOS version with "3" when SysUtil reports
 * Huawei, and "2" otherwise. The Android version is always added, and the chosen stage report is
 * sent last, just before the callback.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.Objects;

/**
 * 获取App版本信息
 */
public class GetAppVersionHandle extends BridgeHandler {
    private static final String TAG = "GetAppVersionHandle";

    public String traceId;

    public GetAppVersionHandle() {}

    public GetAppVersionHandle(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        // Chosen in the status branch but sent only after the platform fields are added.
        ApiHAParam apiHAParam;
        ApiHAManager.reportJsApi(new ApiHAParam("1","getAppVersion", traceId));
        String versionCode = ApkUtil.getVersionCodeString(context);
        String versionName = ApkUtil.getVersionName(context);

        JSONObject response = new JSONObject();
        if (!StringUtil.isNullOrEmpty(versionCode)) {
            response.put("versionCode", versionCode);
        } else {
            LogUtil.logError(TAG, "getVersionCode versionCode wrong");
        }
        if (!StringUtil.isNullOrEmpty(versionName)) {
            response.put("versionName", versionName);
        } else {
            LogUtil.logError(TAG, "getVersionName versionName wrong");
        }
        // A missing versionName only logs; the status depends on versionCode. For example, code ""
        // with name "1.0" gives the unknown-error status while still returning versionName and the
        // platform fields.
        if (StringUtil.isNullOrEmpty(versionCode)) {
            response.put("status", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode());
            response.put("msg", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorMsg());
            apiHAParam = new ApiHAParam("2", "getAppVersion",
                traceId,"getVersionCode versionCode wrong","-101");
        } else {
            response.put("status", JsErrorCode.SUCCESS.getErrorCode());
            response.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            apiHAParam = new ApiHAParam("3","getAppVersion", traceId);
        }
        // Objects.equals compares case-sensitively, so a manufacturer of "Honor" falls through to
        // the Huawei and generic branches.
        if (Objects.equals(Build.MANUFACTURER, "HONOR")) {
            response.put("x-MagicOs-version", String.valueOf(SysUtil.getMagicSdkInt()));
            response.put("requestType", "1");
        } else if (SysUtil.isHuawei()) {
            response.put("x-HarmonyOS-version", SysUtil.getHarmonyVersion());
            response.put("requestType", "3");
        } else {
            response.put("requestType", "2");
        }
        response.put("x-Android-version", SysUtil.getOsVersion());
        ApiHAManager.reportJsApi(apiHAParam);
        if (callBack != null) {
            callBack.call(response);
        }
    }
}
