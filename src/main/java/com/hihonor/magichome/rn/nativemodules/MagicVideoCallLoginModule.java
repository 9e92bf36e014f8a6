/*
 * Connects a video-call cloud client (JCClient, driven through RNZenrimexManager) to React Native.
 * initialize creates the client with an app key and registers this module as its JCClientCallback;
 * login takes the userId from the common bundle, and logout closes the session. SDK calls and
 * promise settlement run on React's UI queue thread, with results sent as JSON strings built by
 * RNZenrimexUtils and failures rejected with code "100". The callbacks from the client forward
 * onClientStateChange, onLogin and onLogout to JS as device events with JSON string payloads, so
 * these events only arrive for a client set up through initialize.
 */
package com.hihonor.magichome.rn.nativemodules;

import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.kidswatch.RNZenrimexManager;
import com.hihonor.magichome.rn.kidswatch.RNZenrimexUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PluginPageExposeUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.zenrimex.cloud.JCClient;
import com.zenrimex.cloud.JCClientCallback;

import java.io.File;

@ReactModule(name = MagicVideoCallLoginModule.NAME)
public class MagicVideoCallLoginModule extends BaseReactJavaModule implements JCClientCallback {
    public static final String NAME = "MagicVideoCallLoginModule";

    private static final String TAG = "VideoCall-MagicVideoCallLoginModule";

    /**
     * Kept separately so runOnUiQueueThread can post to it; the constructor allows it to be null.
     */
    private final ReactApplicationContext reactApplicationContext;

    public MagicVideoCallLoginModule(@Nullable ReactApplicationContext reactApplicationContext, IReactHost reactHost) {
        super(reactApplicationContext, reactHost);
        this.reactApplicationContext = reactApplicationContext;
    }

    @ReactMethod
    public void initialize(String appKey, Promise promise) {
        LogUtil.logInfo(TAG, "ReactMethod: initialize");
        // A null or empty key is rejected at once, and the client is not created.
        if (TextUtils.isEmpty(appKey)) {
            LogUtil.logWarn(TAG, "initialize, appKey empty, reject promise");
            promise.reject("100", RNZenrimexUtils.errorResult().toJSONString());
            return;
        }
        final JCClient.CreateParam createParam = new JCClient.CreateParam(getReactApplicationContext());
        // Example: a log dir of "/a/logs" gives an info dir of "/a/logs/Zenrimex" and an SDK log
        // dir of "/a/logs/Zenrimex/log". Only the first of these is created here.
        createParam.sdkInfoDir = getZenrimexLogDir(LogUtil.getLogDir());
        createParam.sdkLogDir = createParam.sdkInfoDir + File.separatorChar + "log";
        // initClient and the resolve run together on the UI queue thread. Resolve follows
        // initClient without checking its outcome.
        runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                RNZenrimexManager.getInstance()
                        .initClient(getReactApplicationContext(), appKey, MagicVideoCallLoginModule.this,
                                createParam);
                promise.resolve(RNZenrimexUtils.successResult().toJSONString());
            }
        });
    }

    @ReactMethod
    public void login(final Promise promise) {
        LogUtil.logInfo(TAG, "ReactMethod: login");
        // activityName and pagePath are used only in the log line below.
        String activityName = getHostName();
        String pagePath = getCommonBundle() == null ? "" : getCommonBundle().getString("pagePath");
        String rnPageChangeAction = "com.hihonor.magichome.RN_PLUGIN_WATCH_VIDEO_CALL_OPEN";
        // The "open" broadcast is sent before the login attempt, whatever its outcome.
        PluginPageExposeUtil.sendPluginBroadcast(rnPageChangeAction, null);
        LogUtil.logInfo(TAG, "sendRnPageStatusBroadcast: action: " + rnPageChangeAction +
                ", activityName: " + activityName + ", pagePath: " + pagePath + ", isFinishing: " + false);
        final BaseBundle commonBundle = getCommonBundle();
        // Only the key has to be present. A userId key holding null or "" still reaches login, and
        // the log shows "empty".
        if (commonBundle != null && commonBundle.containsKey("userId")) {
            final String param = commonBundle.getString("userId");
            // The userId is logged only through maskEdges.
            LogUtil.logInfo(TAG, "login, param: " + (TextUtils.isEmpty(param) ? "empty" : SecurityUtil.maskEdges(param)));
            runOnUiQueueThread(new Runnable() {
                @Override
                public void run() {
                    // The boolean from login settles the promise. The asynchronous onLogin
                    // callback reports to JS separately as an event.
                    boolean isSucceed = RNZenrimexManager.getInstance().login(param);
                    if (isSucceed) {
                        LogUtil.logInfo(TAG, "login succeed, resolve promise");
                        promise.resolve(RNZenrimexUtils.successResult().toJSONString());

                    } else {
                        LogUtil.logWarn(TAG, "login failed, reject promise");
                        promise.reject("100", RNZenrimexUtils.errorResult().toJSONString());
                    }
                }
            });
        } else {
            LogUtil.logWarn(TAG, "login failed, commonBundle null or not contains userId, reject promise");
            promise.reject("100", RNZenrimexUtils.errorResult().toJSONString());
        }
    }

    @ReactMethod
    public void logout(Promise promise) {
        LogUtil.logInfo(TAG, "ReactMethod: logout");
        // Unlike login, which uses getHostName, this logs the module's own class name.
        String activityName = getClass().getName();
        String pagePath = getCommonBundle() == null ? "" : getCommonBundle().getString("pagePath");
        String rnPageChangeAction = "com.hihonor.magichome.RN_PLUGIN_WATCH_VIDEO_CALL_CLOSED";
        // The "closed" broadcast is sent before logout runs, whatever its outcome.
        PluginPageExposeUtil.sendPluginBroadcast(rnPageChangeAction, null);
        LogUtil.logInfo(TAG, "sendRnPageStatusBroadcast: action: " + rnPageChangeAction +
                ", activityName: " + activityName + ", pagePath: " + pagePath + ", isFinishing: " + false);
        runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                boolean isSucceed = RNZenrimexManager.getInstance().logout();
                if (isSucceed) {
                    LogUtil.logInfo(TAG, "logout succeed, resolve promise");
                    promise.resolve(RNZenrimexUtils.successResult().toJSONString());

                } else {
                    LogUtil.logWarn(TAG, "logout failed, reject promise");
                    promise.reject("100", RNZenrimexUtils.errorResult().toJSONString());
                }
            }
        });
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * All SDK calls and promise results in this module go through React's UI queue thread.
     */
    private void runOnUiQueueThread(Runnable runnable) {
        reactApplicationContext.runOnUiQueueThread(runnable);
    }

    /**
     * Appends "Zenrimex" to the given dir, for example "/a/logs" becomes "/a/logs/Zenrimex". A
     * failed mkdirs is only logged, and the path is returned anyway.
     */
    private static String getZenrimexLogDir(String dir) {
        dir = dir + File.separatorChar + "Zenrimex";
        File file = new File(dir + File.separatorChar);
        // An existing directory skips mkdirs, so the mkdirs result is only logged when a directory
        // is created.
        if (!file.exists()) {
            boolean isMkdirs = file.mkdirs();
            LogUtil.logInfo(TAG, "getZenrimexLogDir isMkdirs: " + isMkdirs);
        }
        return dir;
    }

    @UiThread
    @Override
    public void onClientStateChange(int state, int oldState) {
        LogUtil.logInfo(TAG, "onClientStateChange, state = " + state + ", oldState = " + oldState);
        JSONObject object = new JSONObject();
        // Every state change is sent with status 0 and "SUCCESS". The client's state integers are
        // passed through unchanged.
        object.put("status", 0);
        object.put("msg", "SUCCESS");
        object.put("state", state);
        object.put("oldState", oldState);
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onClientStateChange", object.toJSONString());
    }

    @UiThread
    @Override
    public void onLogin(boolean result, int reason) {
        LogUtil.logInfo(TAG, "onLogin, result = " + result + ", reason = " + reason);
        JSONObject object;
        // On failure the reason code is only logged; JS receives the generic "REASON_OTHER"
        // message.
        if (result) {
            object = RNZenrimexUtils.successResult();
        } else {
            object = RNZenrimexUtils.errorResult();
            object.put("msg", "REASON_OTHER");
        }
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onLogin", object.toJSONString());
    }

    @UiThread
    @Override
    public void onLogout(int reason) {
        LogUtil.logInfo(TAG, "onLogout, reason = " + reason);
        JSONObject object;
        // A reason of 0 counts as a normal logout. Any other value is sent as an error with
        // "REASON_OTHER", and the number itself is not sent.
        if (reason == 0) {
            object = RNZenrimexUtils.successResult();
        } else {
            object = RNZenrimexUtils.errorResult();
            object.put("msg", "REASON_OTHER");
        }
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onLogout", object.toJSONString());
    }

    @UiThread
    @Override
    public void onOnlineMessageSendResult(int operationId, boolean result) {
        // Only logged; nothing is forwarded to JS.
        LogUtil.logInfo(TAG, "onOnlineMessageSendResult, operationId = " + operationId + ", result = " + result);
    }

    @UiThread
    @Override
    public void onOnlineMessageReceive(String uId, String message) {
        // Only the sender id is logged, not the message content, and no event is sent.
        LogUtil.logInfo(TAG, "onOnlineMessageSendResult, uId = " + uId);
    }

    @Override
    public void onServerMessageReceive(String type, String from, String message) {
        LogUtil.logInfo(TAG, "onServerMessageReceive, type = " + type + ", params = " + from
                + ", message = " + message);
    }

}
