/*
 * Handles a web page's getAuthCode bridge call. It checks the request data, the node id, the
 * plugin id resolved from that node and the login state, then on a pool thread reads scope,
 * redirectUri and clientId from the JSON and starts a silent third-party sign-in for that plugin.
 * Every result reaches the page through finishAuth, which builds a fastjson object with status and
 * msg (plus authCode on success) and passes it to the stored callback. Two paths can deliver a
 * result: the sign-in listener's callbacks, and a local broadcast receiver registered for
 * get_auth_success and get_auth_fail before the pool task starts. authReceived stops the receiver
 * from reporting a second success.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.account;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.login.HonorAuthListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三方平台授权
 */
public class GetAuthCodeHandle extends BridgeHandler {
    private static final String TAG = GetAuthCodeHandle.class.getSimpleName();

    /**
     * Identifies the calling node; handle resolves it to a plugin id, and an empty value ends the
     * call with a failure result.
     */
    public String nodeId;

    /**
     * Passed into every analytics record this handler reports.
     */
    public String callerId;

    /**
     * Set at the start of each handle call and read by finishAuth; a later call replaces it, so
     * any result still pending from an earlier request then goes to the newer callback.
     */
    public CallBackFunction callback;

    /**
     * Cleared at the start of each pool task and set by the receiver on the first success
     * broadcast, so further success broadcasts are ignored until the next task runs.
     */
    public boolean authReceived = false;

    public GetAuthCodeHandle(String nodeId, String callerId) {
        this.nodeId = nodeId;
        this.callerId = callerId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getAuthCode", callerId));
        // 回调
        this.callback = function;
        // Each early exit answers the page first through finishAuth(false, null), then logs and
        // records a '2' entry with -101; all of them return before the receiver is registered.
        if (TextUtils.isEmpty(data)) {
            finishAuth(false, null);
            LogUtil.logError(TAG, "data is empty");

            ApiHAManager.reportJsApi(new ApiHAParam("2", "getAuthCode",
                    callerId, "data is null", "-101"));
            return;
        }

        // 校验节点id
        if (TextUtils.isEmpty(nodeId)) {
            finishAuth(false, null);
            LogUtil.logError(TAG, "mNodeId is empty");

            ApiHAManager.reportJsApi(new ApiHAParam("2", "getAuthCode",
                    callerId, "mNodeId is null", "-101"));
            return;
        }

        // 获取发起此次请求的插件id
        String pluginId = PluginApiManager.getInstance().getPluginName(nodeId);
        // getPluginName maps the node id to the plugin id that the sign-in request is issued for.
        if (TextUtils.isEmpty(pluginId)) {
            finishAuth(false, null);
            LogUtil.logError(TAG, "pluginId is empty");

            ApiHAManager.reportJsApi(new ApiHAParam("2", "getAuthCode",
                    callerId, "pluginId is null", "-101"));
            return;
        }

        // A failure result is sent whenever isLogin2 reports that no one is logged in.
        if (!LoginManager.getInstance().isLogin2()) {
            LogUtil.logInfo(TAG, "getAuthCode not login");

            ApiHAManager.reportJsApi(new ApiHAParam("2", "getAuthCode",
                    callerId, "getAuthCode not login", "-101"));
            // 未登录
            finishAuth(false, null);
            return;
        }

        // 注册监听接收服务器端的回调
        IntentFilter finish = new IntentFilter();
        finish.addAction("get_auth_success");
        finish.addAction("get_auth_fail");
        // Registered before the pool task starts, so a broadcast sent while the sign-in runs is
        // already caught.
        LocalBroadcastManager.getInstance(context).registerReceiver(authReceiver, finish);

        // JSON parsing and the sign-in call run off the calling thread, so the clientId failure
        // below calls finishAuth from a pool thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                authReceived = false;
                String scope = null;
                String redirectUri = null;
                String clientId = null;
                String[] scopeArray = null;
                // 解析参数data的json中的scope和redirectUri参数
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("scope")) {
                        scope = jsonObject.getString("scope");
                    }
                    if (!TextUtils.isEmpty(scope)) {
                        // A scope such as "a,b" becomes ["a", "b"]; an empty or absent scope
                        // leaves scopeArray null.
                        scopeArray = scope.split(",");
                    }
                    if (jsonObject.has("redirectUri")) {
                        redirectUri = jsonObject.getString("redirectUri");
                    }
                    if (jsonObject.has("clientId")) {
                        clientId = jsonObject.getString("clientId");
                    }

                    // clientId必传
                    if (TextUtils.isEmpty(clientId)) {
                        finishAuth(false, null);
                        LogUtil.logError(TAG, "clientId is empty");

                        ApiHAManager.reportJsApi(new ApiHAParam("2",
                                "getAuthCode", callerId, "clientId is empty", "-101"));
                        return;
                    }
                } catch (JSONException e) {
                    // A parse error is only logged. The task continues with the fields read before
                    // it, and while clientId is still empty the else branch below passes the raw
                    // data string instead.
                    LogUtil.logError(TAG, "getAuthCode json parse error: " + e.getMessage());
                }

                // On success the listener passes the auth code to finishAuth and records a '3'
                // entry with the code as detail; on cancellation it sends a failure result.
                HonorAuthListener authListener = new HonorAuthListener() {
                    @Override
                    public void onAuthResult(String authorizedScopes, String authCode) {
                        LogUtil.logInfo(TAG, "getAuthCode Success");
                        finishAuth(true, authCode);
                        ApiHAParam param = new ApiHAParam("3", "getAuthCode",
                                callerId);
                        param.setDetail(LogUtil.formatMessage("authCode={}", authCode));
                        ApiHAManager.reportJsApi(param);
                    }

                    @Override
                    public void onAuthCancelled() {
                        finishAuth(false, null);
                        ApiHAManager.reportJsApi(new ApiHAParam("2", "getAuthCode",
                                callerId, "onAuthFail"));
                    }

                };

                // With a clientId, the scoped sign-in receives the split scopes and the
                // redirectUri; otherwise the whole data string goes to silentThirdSignIn.
                if (!TextUtils.isEmpty(clientId)) {
                    LoginManager.getInstance().silentThirdSignInWithScopes(pluginId, true, clientId, scopeArray,
                            redirectUri, authListener);
                } else {
                    LoginManager.getInstance().silentThirdSignIn(pluginId, true, data, authListener);
                }
            }
        });
    }

    /**
     * Reacts to the two actions registered in handle; on success the auth code is read from the
     * get_server_auth extra.
     */
    public final SafeBroadcastReceiver authReceiver = new SafeBroadcastReceiver() {

        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.logInfo(TAG, "onReceiveMsg action " + action);
            // A success broadcast counts only while authReceived is false. get_auth_fail has no
            // such guard and sends a failure result each time it arrives.
            if (StringUtil.isSameString(action, "get_auth_success")
                    && !authReceived) {
                // 防止多次上报
                authReceived = true;
                String authCode = IntentHelper.getStringSafe(intent,
                        "get_server_auth");
                Bundle authResult = new Bundle();
                authResult.putString("authCode", authCode);
                finishAuth(true, authCode);

                ApiHAParam param = new ApiHAParam("3", "getAuthCode", callerId);
                param.setDetail(LogUtil.formatMessage("authCode={}", authCode));
                ApiHAManager.reportJsApi(param);
            } else if (TextUtils.equals(action, "get_auth_fail")) {
                // 登录失败
                LogUtil.logInfo(TAG, "onReceiveMsg native login fail");
                finishAuth(false, null);

                ApiHAManager.reportJsApi(new ApiHAParam("2", "getAuthCode",
                        callerId, "onAuthFail, receive broadcast"));

            }
        }
    };

    /**
     * Returns the same receiver instance that handle registers with LocalBroadcastManager.
     */
    public SafeBroadcastReceiver getAuthReceiver() {
        return authReceiver;
    }

    /**
     * 返回结果
     *
     * @param isSuccess 是否成功
     * @param code      授权码
     */
    public final void finishAuth(boolean isSuccess, String code) {
        // Every failure uses the invalid-argument status and message, whatever its cause. For
        // example, a cancelled sign-in yields {status, msg} with no authCode key, while a success
        // adds authCode.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        if (!isSuccess) {
            jsonObject.put("status", JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorCode());
            jsonObject.put("msg", JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorMsg());
        } else {
            jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
            jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            jsonObject.put("authCode", code);
        }
        // If handle has not run yet, callback is null and the result is dropped.
        if (callback != null) {
            callback.call(jsonObject);
        }
    }
}
