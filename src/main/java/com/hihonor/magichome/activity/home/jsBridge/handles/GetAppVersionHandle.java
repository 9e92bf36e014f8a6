/*
 * Reports the app's version code and version name, both read as strings through ApkUtil. Each one
 * is added to the reply only when it is non-empty, and an empty one is logged as an error. The
 * status depends on the version code alone.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 查询当前应用版本号
 */
public class GetAppVersionHandle  extends BridgeHandler {
    public static final String TAG = GetAppVersionHandle.class.getSimpleName();
    /**
     * 处理JS请求。
     *
     * @param ctx      上下文
     * @param data     数据
     * @param function 回调函数
     */
    @Override
    public void handle(Context ctx, String data, CallBackFunction function) {
        String versionCode = ApkUtil.getVersionCodeString(ctx);
        String versionName = ApkUtil.getVersionName(ctx);
        JSONObject jsonObject = new JSONObject();
        // Both fields are checked independently, so a reply can carry one without the other.
        if (!StringUtil.isEmpty(versionCode)) {
            jsonObject.put("versionCode", versionCode);
        } else {
            LogUtil.error(TAG, "getVersionCode versionCode wrong");
        }
        if (!StringUtil.isEmpty(versionName)) {
            jsonObject.put("versionName", versionName);
        } else {
            LogUtil.error(TAG, "getVersionName versionName wrong");
        }
        // Only versionCode decides the status. For example, code "10" with an empty name reports
        // success without a versionName key, while an empty code reports unknown error even if the
        // name is present.
        if (StringUtil.isEmpty(versionCode)) {
            jsonObject.put("status", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode());
            jsonObject.put("msg", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorMsg());
        } else {
            jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
            jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        }
        if (function != null) {
            function.call(jsonObject);
        }
    }
}
