/*
 * Gets an authorization code for the plugin bound to this handler's node and returns it to JS
 * through the callback saved from the latest handle call. handle checks the request data, node id,
 * resolved plugin id and login state in that order, and each failed check is answered with the
 * invalid-argument status. Only after all checks pass does it register a local broadcast receiver
 * and ask LoginManager for the code on a pool thread. The code can arrive through the listener
 * passed to getAuthCode or through a get_auth_success broadcast, and both routes reply via
 * sendResult, which reads the shared mCallBackFunction field.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.login.HonorAuthListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.PluginManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;

/**
 * GetAuthCodeHandle
 */
public class GetAuthCodeHandle extends BridgeHandler {
    public static final String TAG = GetAuthCodeHandle.class.getSimpleName();
    /**
     * Lets the broadcast route reply only once even if several get_auth_success broadcasts arrive.
     * It is reset to false on the worker thread before each getAuthCode call, and the listener
     * route neither reads nor sets it.
     */
    public boolean authDone = false;

    public final SafeBroadcastReceiver receiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.info(TAG, "onReceiveMsg action " + action);
            // Only this action is acted on; any other action is logged and ignored.
            if (StringUtil.isEqual(action, "get_auth_success") && !authDone) {
                authDone = true;
                // The code comes from the get_server_auth extra and is passed on as is, so it is
                // null if the extra is absent.
                String authCode = intent.getStringExtra("get_server_auth");
                Bundle bundle = new Bundle();
                // The code is masked before it is logged.
                LogUtil.info(TAG, "onReceiveMsg native login authCode " + SecurityUtil.maskCode(authCode));
                bundle.putString("authCode", authCode);
                sendResult(true, authCode);
            }
        }
    };
    public String mNodeId;
    /**
     * Overwritten on every handle call, so a late reply from an earlier request goes to the most
     * recent caller's callback.
     */
    public CallBackFunction mCallBackFunction;

    /**
     * GetAuthCodeHandle
     *
     * @param nodeId nodeId
     */
    public GetAuthCodeHandle(String nodeId) {
        mNodeId = nodeId;
    }

    /**
     * 处理JS请求。
     *
     * @param ctx      上下文
     * @param data     数据
     * @param function 回调函数
     */
    @Override
    public void handle(Context ctx, String data, CallBackFunction function) {
        // Saved before any check so that the early failure replies below reach this caller through
        // sendResult.
        this.mCallBackFunction = function;
        if (TextUtils.isEmpty(data)) {
            sendResult(false, null);
            LogUtil.error(TAG, "data is empty");
            return;
        }

        if (TextUtils.isEmpty(mNodeId)) {
            sendResult(false, null);
            LogUtil.error(TAG, "mNodeId is empty");
            return;
        }

        // The node id is resolved to a plugin id on each call; an unknown node gives an empty id
        // and ends the request here.
        String pluginId = PluginManager.getInstance().getPluginId(mNodeId);
        if (TextUtils.isEmpty(pluginId)) {
            sendResult(false, null);
            LogUtil.error(TAG, "pluginId is empty");
            return;
        }

        // Not being logged in is reported with the same invalid-argument status as bad input.
        if (!LoginManager.getInstance().isLogin()) {
            LogUtil.info(TAG, "getAuthCode not login");
            sendResult(false, null);
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("get_auth_success");
        // Registered through LocalBroadcastManager, so it only receives broadcasts sent through
        // the same in-process manager.
        LocalBroadcastManager.getInstance(ctx).registerReceiver(receiver, intentFilter);

        // The request runs off the calling thread, so handle returns before the code is known and
        // the reply comes later from the listener or the receiver.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                authDone = false;
                LoginManager.getInstance().getAuthCode(pluginId, true, data,
                        new HonorAuthListener() {
                            @Override
                            public void onSuccess(String pluginId, String authCode) {
                                LogUtil.info(TAG, "getAuthCode Success");
                                sendResult(true, authCode);
                            }

                            @Override
                            public void onFailure() {
                                sendResult(false, null);
                            }
                        });
            }
        });
    }

    /**
     * Returns the same receiver instance that handle registers.
     */
    public SafeBroadcastReceiver getReceiver() {
        return receiver;
    }

    /**
     * Every failure, whatever its cause, maps to the invalid-argument code. authCode is added only
     * on success and may be null if it came from a broadcast that lacked the extra.
     */
    public final void sendResult(boolean success, String authCode) {
        JSONObject jsonObject = new JSONObject();
        if (!success) {
            jsonObject.put("status", JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorCode());
            jsonObject.put("msg", JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorMsg());
        } else {
            jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
            jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            jsonObject.put("authCode", authCode);
        }

        if (mCallBackFunction != null) {
            mCallBackFunction.call(jsonObject);
        }
    }
}
