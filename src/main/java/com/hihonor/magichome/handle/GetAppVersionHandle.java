/*
 * Answers the getAppVersion bridge call with the app's version code and name, the device's OS
 * versions, and a request type chosen by vendor. A single JSON object is filled in stages and
 * passed to the callback. The stages are the version fields, then the status, then the
 * vendor-specific fields, then the Android version. Only the version code decides success or
 * failure. A missing version name is just logged and left out.
 */
package com.hihonor.magichome.handle;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.webViewLib.BridgeHandler;
import com.hihonor.magichome.webViewLib.CallBackFunction;
import com.hihonor.magichome.webViewLib.handler.JsErrorCode;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.Objects;

/**
 * js调用端的api接口 getAppVersion
 */
@ServiceImpl
public class GetAppVersionHandle extends BridgeHandler {
    private static final String TAG = GetAppVersionHandle.class.getSimpleName();


    @Override
    public String getApiName() {
        return "getAppVersion";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        String versionCode = ApkUtil.getVersionCodeString(context);
        String versionName = ApkUtil.getVersionName(context);
        JSONObject jo = new JSONObject();
        // Each version field is added only when present, so the page must allow either key to be
        // missing.
        if (!StringUtil.isNullOrEmpty(versionCode)) {
            jo.put("versionCode", versionCode);
        } else {
            LogUtil.logWarn(TAG, "getVersionCode versionCode wrong");
        }
        if (!StringUtil.isNullOrEmpty(versionName)) {
            jo.put("versionName", versionName);
        } else {
            LogUtil.logWarn(TAG, "getVersionName versionName wrong");
        }
        // Status depends on versionCode alone. A present code with an empty name still reports
        // success.
        if (StringUtil.isNullOrEmpty(versionCode)) {
            jo.put("status", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode());
            jo.put("msg", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorMsg());
        } else {
            jo.put("status", JsErrorCode.SUCCESS.getErrorCode());
            jo.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        }

        // Exact, case-sensitive match on the manufacturer string. A match gets request type 1 plus
        // the Magic SDK level as a string.
        if (Objects.equals(Build.MANUFACTURER, "HONOR")) {
            jo.put("x-MagicOs-version", String.valueOf(SysUtil.getMagicSdkInt()));
            jo.put("requestType", "1");
        } else {
            // For other manufacturers, SysUtil's vendor check picks type 3 with a HarmonyOS
            // version, and any remaining device gets type 2 with no extra OS key.
            if (SysUtil.isHuawei()) {
                jo.put("x-HarmonyOS-version", SysUtil.getHarmonyVersion());
                jo.put("requestType", "3");
            } else {
                jo.put("requestType", "2");
            }
        }
        // Added for every device, after the vendor branch.
        jo.put("x-Android-version", SysUtil.getOsVersion());

        if (function != null) {
            function.onCallback(jo);
        }
    }

}
