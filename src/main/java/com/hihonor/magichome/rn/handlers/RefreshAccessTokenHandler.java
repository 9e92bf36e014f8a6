/*
 * Waits for the account's access token to differ from the one JS sends as "at", then returns the
 * new token. It registers an account-change listener with Server.accountService and checks each
 * event. An empty token is ignored. A token equal to the old one triggers an account sync and
 * keeps the listener registered. A different token unregisters the listener and answers JS with
 * {"at": newToken}.
 */
package com.hihonor.magichome.rn.handlers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Objects;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class RefreshAccessTokenHandler extends BridgeHandler {
    private static final String TAG = RefreshAccessTokenHandler.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "Refresh AccessToken handler");

        JSONObject jsonObject = JSON.parseObject(data);
        String at = jsonObject.getString("at");
        // An empty token is rejected before any listener is registered.
        if (TextUtils.isEmpty(at)) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            return;
        }

        Server.accountService.get().registerListener(new HonorAccountChangeListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onAccountChanged(HonorAccountInfo accountInfo, boolean isLogin) {
                LogUtil.logWarn(getTag(), "notifyLoginStatus isLogin: " + isLogin);
                HonorAccountInfo honorAccountInfo = accountInfo;
                // Events without a token are skipped, and the listener stays registered for later
                // events.
                if (Objects.isNull(honorAccountInfo) || TextUtils.isEmpty(honorAccountInfo.getAccessToken())) {
                    LogUtil.logWarn(getTag(), "notifyLoginStatus isTokenEmpty.");
                    return;
                }

                // An unchanged token means no refresh yet. The code runs syncAccount(false, true)
                // on the IO scheduler and returns, keeping the listener. For example, JS sends "A"
                // and an event carries "A", so a sync starts; a later event carrying "B" takes the
                // else branch and JS receives {"at":"B"}.
                if (TextUtils.equals(at, honorAccountInfo.getAccessToken())) {
                    Server.accountService.get()
                            .syncAccount(false, true)
                            .subscribeOn(Schedulers.io())
                            .subscribe(RefreshAccessTokenHandler.this::onSyncComplete, RefreshAccessTokenHandler.this::onSyncError);
                    LogUtil.logWarn(getTag(), "notifyLoginStatus originToken equal newToken, syncAccount");
                    return;
                } else {
                    // Unregistering before responding stops further account events from reaching
                    // this listener and answering the callback again.
                    Server.accountService.get().unregisterListener(this);
                }
                LogUtil.logWarn(getTag(), "notifyLoginStatusV2 finish refreshToken.");
                JSONObject object = new JSONObject();
                object.put("at", honorAccountInfo.getAccessToken());
                respondWithError(JsErrorCode.SUCCESS, object, function);
            }
        });
    }

    /**
     * The sync outcome is only logged; it never answers the JS callback.
     */
    private void onSyncComplete() {
        LogUtil.logInfo(getTag(), "notifyLoginStatus: end");
    }

    private void onSyncError(Throwable throwable) {
        LogUtil.logErrorWithThrowable(getTag(), "notifyLoginStatus: throwable ", throwable);
    }
}
