/*
 * Places a phone call on behalf of JS. It reads "phoneNumber" from the JSON body, asks for
 * CALL_PHONE through PermissionUtil with the application context, and on grant starts an
 * ACTION_CALL intent for a tel: URI. The JS callback is answered from inside the permission
 * callback, so the reply comes asynchronously. Both denial paths give the same unknown-error code.
 */
package com.hihonor.magichome.rn.handlers;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.core.permission.PermissionUtil;
import com.dorbebex.kidswatch.app.core.permission.SuperPermissionCallback;

public class PhoneCallHandler extends BridgeHandler {

    private static final String TAG = "PhoneCallHandler";

    /**
     * 执行拨打电话操作
     *
     * @param context 当前上下文
     * @param data 传入数据 内部含电话号码
     * @param function JS回调接口
     */
    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        if (TextUtils.isEmpty(data)) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(data);
        // Only the "phoneNumber" string is read. For example, {"phoneNumber":"123"} leads to the
        // URI tel:123 below.
        String phoneNumber = jsonObject.getString("phoneNumber");
        if(TextUtils.isEmpty(phoneNumber)){
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            return;
        }

        // The permission request uses the application context, while the passed context is
        // captured only for starting the call activity.
        PermissionUtil.checkAndRequestPermissions(SystemServiceManager.getAppContext(),
                new String[]{Manifest.permission.CALL_PHONE},
                new SuperPermissionCallback(SystemServiceManager.getAppContext()) {
                    @Override
                    public void onGranted(String[] permissions) {
                        // context is checked only here because it is needed only to start the
                        // activity.
                        if (context == null) {
                            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, new JSONObject(), function);
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // The number is concatenated after "tel:" as given, without encoding.
                        intent.setData(Uri.parse("tel:" + phoneNumber));
                        IntentHelper.startActivitySafe(context, intent, TAG);
                        // SUCCESS is sent after startActivitySafe returns, whether or not that
                        // call reports a started activity.
                        respondWithError(JsErrorCode.SUCCESS, null, function);
                    }

                    @Override
                    public void onAlwaysDenied(String[] permissions) {
                        // super runs first so the base callback's own denial handling still
                        // happens before JS is told.
                        super.onAlwaysDenied(permissions);
                        respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, new JSONObject(), function);
                    }

                    @Override
                    public void onDenied(String[] permissions, boolean doNotAskAgain, boolean denied) {
                        // A plain denial and a permanent one produce the same error code for JS.
                        super.onDenied(permissions, doNotAskAgain, denied);
                        respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, new JSONObject(), function);
                    }
                });
    }
}
