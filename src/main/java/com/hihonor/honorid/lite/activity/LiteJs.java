/*
 * Bridges JavaScript in a web page to the hosting Activity: each @JavascriptInterface method can
 * be called by the page and turns a page event into a native action. Result events (qrCodeResult,
 * verifyResult, backToShop) build a result object and deliver it on the UI thread through the
 * ResultCallback held by the Configuration2 session. The Activity is then finished. Error and
 * logout events go to the optional LiteJsCallback set through setCallback. Profile changes are
 * sent as local broadcasts. WebView calls these methods on a background thread of its own, which
 * is why every callback is posted with runOnUiThread.
 */
package com.hihonor.honorid.lite.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.honorid.lite.config.Configuration2;
import com.hihonor.honorid.lite.result.ChkUserPasswordResult;
import com.hihonor.honorid.lite.result.QrCodeLoginAuthResult;
import com.hihonor.honorid.lite.result.Result;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.utils.DeviceUtil;
import com.hihonor.honorid.lite.utils.log.Logger2;

/**
 * JavaScript interface exposed to the web view
 */
public class LiteJs {
    private static final String TAG = "LiteJs";

    public Context context;

    public Configuration2 session;

    /**
     * Optional. When it is null, callError only logs, and onLogout still sends its broadcast.
     */
    public LiteJsCallback callback;

    /**
     * Result object supplied by the creator. backToShop overwrites its status with -100 and
     * "cancel" before delivering it.
     */
    public Result result;

    public LiteJs(Context context, Configuration2 session, Result result) {
        Logger2.debug(TAG, "LiteJs create", true);
        this.context = context;
        this.session = session;
        this.result = result;
    }

    public void setCallback(LiteJsCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void callError(final String code, final String errMsg) {
        Logger2.debug(TAG, "callError : " + code + ", errMsg : " + errMsg, true);
        if (context == null) {
            Logger2.debug(TAG, "mContext is null ", true);
            return;
        }

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback != null) {
                        Logger2.debug(TAG, "onLogout callback", true);
                        // The page's code becomes the callback's first argument and errMsg the
                        // second.
                        callback.onError(code, errMsg);
                    }
                } catch (Exception e) {
                    Logger2.debug(TAG, "callError Exception : " + e.getClass().getSimpleName(), true);
                }
            }
        });
    }

    @JavascriptInterface
    public void qrCodeResult(final String code) {
        Logger2.debug(TAG, "qrCodeResult  code=" + code, false);
        if (context == null) {
            Logger2.debug(TAG, "mContext is null ", true);
            return;
        }

        // Only an Activity host is handled. For any other context nothing is delivered and nothing
        // is finished.
        if (context instanceof Activity) {
            if (session != null) {
                // This local shadows the callback field, so the QR result goes to the session's
                // ResultCallback, not to the LiteJsCallback.
                final ResultCallback callback = session.getCallback();
                final QrCodeLoginAuthResult codeLoginAuthResult = new QrCodeLoginAuthResult();
                // The code text is parsed before the thread hop; for example, "200" becomes status
                // 200.
                codeLoginAuthResult.setStatusCode(Integer.parseInt(code));
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.debug(TAG, "qrCodeResult  callback", true);
                        callback.onResult(codeLoginAuthResult);
                    }
                });
            }
            ((Activity) context).finish();
        }
    }

    @JavascriptInterface
    public void verifyResult(String clientNonce, String idToken) {
        Logger2.debug(TAG, "verifyResult", true);
        Logger2.info(TAG, "verifyResult  clientNonce=" + clientNonce + " idToken=" + idToken, false);
        if (context instanceof Activity) {
            final ChkUserPasswordResult result = new ChkUserPasswordResult();
            // A null or empty idToken yields a failure with status -100. Any other token yields
            // success with status 200 and the token attached. clientNonce is only logged.
            if (TextUtils.isEmpty(idToken)) {
                result.setSuccessFlag(false);
                result.setStatusCode(-100);
                result.setStatusMessage("check pwd fail , idToken is null");
            } else {
                result.setSuccessFlag(true);
                result.setStatusCode(200);
                result.setIdToken(idToken);
            }
            Logger2.debug(TAG, "verifyResult enter", true);
            final ResultCallback resultCallback = session.getCallback();
            // When the session has no callback the result is dropped, but the Activity is still
            // finished below.
            if (resultCallback != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.debug(TAG, "verifyResult callback", true);
                        resultCallback.onResult(result);
                    }
                });
            }

            ((Activity) context).finish();
        }
    }

    @JavascriptInterface
    public void backToShop() {
        Logger2.debug(TAG, "backToShop ", true);
        if (context == null) {
            Logger2.debug(TAG, "mContext is null ", true);
            return;
        }
        if (context instanceof Activity) {
            if (session != null) {
                // The result object from the constructor is reused to report the cancel outcome.
                result.setStatusCode(-100);
                result.setStatusMessage("cancel");
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.debug(TAG, "backToShop callback", true);
                        // The callback is read from the session when the runnable runs, not when
                        // it is posted.
                        session.getCallback().onResult(result);
                    }
                });
            }
            ((Activity) context).finish();
        }
    }

    /**
     * 用户退出登录
     */
    @JavascriptInterface
    public void onLogout() {
        Logger2.debug(TAG, "onLogout", true);
        if (context == null) {
            Logger2.debug(TAG, "mContext is null ", true);
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback != null) {
                        Logger2.debug(TAG, "onLogout callback", true);
                        callback.onLogout2();
                    }
                    Intent intent = new Intent("com.hihonor.id.ACTION_REMOVE_ACCOUNT");
                    // LocalBroadcastManager delivers only to receivers registered in this app's
                    // process.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } catch (Exception e) {
                    Logger2.debug(TAG, "onLogout Exception : " + e.getClass().getSimpleName(), true);
                }
            }
        });
    }

    @JavascriptInterface
    public void userInfoChange(final String value, final String name) {

        Logger2.debug(TAG, "userInfoChange name = " + name, true);
        if (context == null) {
            Logger2.debug(TAG, "mContext is null ", true);
            return;
        }

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the name "scene" is special: it sends ACTION_USERINFO_CHANGE with the
                    // value as the scene extra. Any other name is treated as a profile update; for
                    // example, value "a.png" with name "Nick" broadcasts avatarUrl "a.png" and
                    // nickName "Nick".
                    if ("scene".equals(name)) {
                        Logger2.debug(TAG, "scene = " + value, true);
                        Intent intent = new Intent("com.hihonor.id.ACTION_USERINFO_CHANGE");
                        intent.putExtra("scene", value);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    } else {
                        sendUserInfoBroadcast(value, name);
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, e.getMessage(), true);
                }
            }
        });
    }

    /**
     * Sends ACTION_HEAD_PIC_CHANGE on the calling thread. When reached from userInfoChange, that
     * is the UI thread.
     */
    public final void sendUserInfoBroadcast(String value, String name) {
        if (context == null) {
            Logger2.debug(TAG, "mContext is null ", true);
            return;
        }
        Logger2.debug(TAG, "handleUserInfoChange", true);
        Intent intent = new Intent("com.hihonor.id.ACTION_HEAD_PIC_CHANGE");
        intent.putExtra("avatarUrl", value);
        intent.putExtra("nickName", name);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @JavascriptInterface
    public String getUUID() {
        Logger2.debug(TAG, "getID", true);
        String uuid = DeviceUtil.getUuid();
        Logger2.info(TAG, "getID : uuid = " + uuid, true);
        return uuid;
    }

    /**
     * callback to lite js
     */
    public interface LiteJsCallback {
        /**
         * User Logout callback
         */
        void onLogout2();

        /**
         * general error callback
         */
        void onError(String msg, String desc);
    }
}
