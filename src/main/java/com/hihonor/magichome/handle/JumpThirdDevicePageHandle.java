/*
 * Handles the jumpThirdDevicePage bridge call by validating the page's JSON and passing the device
 * id and deep link to the app-info service. It maps that service's result code to a status for the
 * page. Repeated taps are dropped before any work, and invalid input gets an unknown-error reply.
 * A not-logged-in result replies first and then starts a login. On a successful login the callback
 * given to the constructor runs, so the owner can retry or refresh. Unlike the other handlers
 * here, it is built with that callback rather than marked as a service implementation.
 */
package com.hihonor.magichome.handle;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.utils.DoubleClickUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.webViewLib.BridgeHandler;
import com.hihonor.magichome.webViewLib.CallBackFunction;
import com.hihonor.magichome.webViewLib.handler.JsErrorCode;

/**
 * js调用端的api接口 jumpThirdDevicePage
 */
public class JumpThirdDevicePageHandle extends BridgeHandler {
    private static final String TAG = JumpThirdDevicePageHandle.class.getSimpleName();

    /**
     * May be null. A successful login is then only observed, with no further action.
     */
    private final LoginCallback loginCallback;

    /**
     * Runs after a login started by a not-logged-in result completes successfully.
     */
    public interface LoginCallback {
        void onLogin();
    }

    public JumpThirdDevicePageHandle(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    /**
     * Builds a status and message object and sends it only when the callback is non-null.
     */
    private void sendResponse(CallBackFunction callBackFunction, int status, String msg) {
        JSONObject jo = new JSONObject();
        jo.put("status", status);
        jo.put("msg", msg);
        if (callBackFunction != null) {
            callBackFunction.onCallback(jo);
        }
    }

    @Override
    public String getApiName() {
        return "jumpThirdDevicePage";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logInfo(TAG, "JS_Bridge start, get data:" + data);
        // A rapid repeat returns without any reply, so the page's callback is never called for
        // that attempt.
        if (DoubleClickUtil.isRapidClick()) {
            LogUtil.logInfo(TAG, "JS_Bridge isFastDoubleClick return.");
            return;
        }

        if (TextUtils.isEmpty(data)) {
            LogUtil.logInfo(TAG, "JS_Bridge data is empty.");
            sendResponse(callBackFunction, JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode(),
                    JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorMsg());
            return;
        }

        // The value of the prdIdList key is read as a single string. A JSON array there comes back
        // as its JSON text.
        JSONObject jo = JSON.parseObject(data);
        String deepLink = jo.getString("deepLink");
        String prdId = jo.getString("prdIdList");
        // Both fields must be non-empty. A missing one gets the same unknown-error reply as empty
        // input, and the jump is not attempted.
        if (TextUtils.isEmpty(deepLink) || TextUtils.isEmpty(prdId)) {
            sendResponse(callBackFunction, JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode(),
                    JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorMsg());
            return;
        }

        // The service's return code drives the reply below. 10 means not logged in, 18 means no
        // such device, and any other value is treated as success.
        int resultCode = Server.appInfo.get().jumpThirdDevicePage(context, prdId, deepLink);
        LogUtil.logInfo(TAG, "JS_Bridge deepLink:" + deepLink + ",prdId:" + prdId + ",resultCode:" + resultCode);

        // 10--未登陆。
        if (resultCode == 10) {
            // The page is told the user is not logged in before the login flow starts. The later
            // login outcome is not reported back through this callback.
            sendResponse(callBackFunction, JsErrorCode.HONORCONNECT_USER_NO_LOGIN.getErrorCode(),
                    JsErrorCode.HONORCONNECT_USER_NO_LOGIN.getErrorMsg());
            // Only a successful login is acted on. Failure, cancellation, logout and
            // unsupported-region results are ignored.
            Server.appInfo.get().login(context, new HonorAccountListener() {
                @Override
                public void onLoginSuccess(HonorAccountInfo hwid) {
                    if (loginCallback != null) {
                        loginCallback.onLogin();
                    }
                }

                @Override
                public void onLoginFailure(String errorCode) {
                }

                @Override
                public void onLoginCancelled(String accountString) {
                }

                @Override
                public void onLogout(HonorAccountInfo accountInfos) {
                }

                @Override
                public void onRegionNotSupport(String errorCode) {
                }
            });
        } else if (resultCode == 18) {
            sendResponse(callBackFunction, JsErrorCode.HONORCONNECT_NO_EXIST_DEVICE.getErrorCode(),
                    JsErrorCode.HONORCONNECT_NO_EXIST_DEVICE.getErrorMsg());
        } else {
            // Every code other than 10 and 18 counts as success, including unexpected values.
            sendResponse(callBackFunction, JsErrorCode.SUCCESS.getErrorCode(), JsErrorCode.SUCCESS.getErrorMsg());
        }
    }
}
