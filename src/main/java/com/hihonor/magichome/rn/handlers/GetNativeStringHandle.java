/*
 * Looks up a string resource named by the caller and returns its localized text through the bridge
 * callback. The request JSON must carry a non-empty "android_key". That key is looked up as a
 * string resource in the app's own package, read through StringUtil, and returned as {"value":
 * text}. Empty, unparsable or keyless input gets the invalid-argument code, while a missing
 * resource or empty text gets the unknown-error code. Each path sends one reply and returns.
 */
package com.hihonor.magichome.rn.handlers;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

public class GetNativeStringHandle extends BridgeHandler {
    private static final String TAG = "GetNativeStringHandle";

    public GetNativeStringHandle() {
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        LogUtil.logDebug(TAG, "handler: " + data);
        if (TextUtils.isEmpty(data)) {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBack);
            return;
        }
        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        if (requestJsonObject == null) {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBack);
            LogUtil.logError(TAG, "handler requestJsonObject=null return");
            return;
        }
        String androidKey = requestJsonObject.getString("android_key");
        if (!TextUtils.isEmpty(androidKey)) {
            // getIdentifier returns 0 when no string of that name exists; for example, key "foo"
            // resolves only if the package defines R.string.foo.
            int resId = context.getResources().getIdentifier(androidKey, "string", context.getPackageName());
            if (resId == 0) {
                LogUtil.logWarn(TAG, "handler get resId=0 return");
                respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBack);
                return;
            }
            String value = StringUtil.getLocalizedString(context, resId);
            if (TextUtils.isEmpty(value)) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBack);
                LogUtil.logWarn(TAG, "handler get value=null return");
                return;
            }
            JSONObject dataJson = new JSONObject();
            dataJson.put("value", value);
            respondWithError(JsErrorCode.SUCCESS, dataJson, callBack);
            return;
        }
        // Reached only when "android_key" is absent or empty, so the request counts as an invalid
        // argument even though it parsed.
        respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBack);
    }
}
