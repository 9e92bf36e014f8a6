/*
 * Subscribes the page to device plugin messages. handle reads a JSON list of message ids,
 * registers a listener with DevicePluginMsgManager under callerId, and replies success at once.
 * Each later message is serialized with Gson and pushed to the web view as a
 * MSG_DEVICE_PROPERTY_ALTER event. This continues until onDestroy stops reception for the same
 * callerId when an observed lifecycle owner is destroyed.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.listener;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.JsNotifyUtil;
import com.hihonor.magichome.activity.home.jsBridge.bean.JsEventNotifyType;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.DevicePluginMsgManager;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.servicecore.utils.MoshiUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;

public class RegisterDevMsgObserverHandler extends BridgeHandler implements DefaultLifecycleObserver {
    private static final String TAG = "RegisterDevMsgObserverHandler";

    public final String callerId;

    public DevicePluginMsgManager msgManager;

    /**
     * Held weakly so the listener kept by the manager does not keep the web view reachable. Once
     * the reference is cleared, incoming messages are logged and dropped.
     */
    public WeakReference<BridgeWebView> webViewRef;

    public RegisterDevMsgObserverHandler(String callerId, BridgeWebView bridgeWebView) {
        this.callerId = callerId;
        this.webViewRef = new WeakReference<>(bridgeWebView);
        this.msgManager = DevicePluginMsgManager.getInstance();
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        Type listType = new GsonUtil.MyTypeToken<List<String>>() {
        }.getType();
        // The request body must be a JSON array of strings, for example ["id1","id2"]. A null
        // parse result gets an unknown-error reply, and nothing is registered.
        List<String> msgIdList = (List<String>) MoshiUtils.INSTANCE.fromJson(data, listType);
        if (msgIdList == null) {
            LogUtil.logWarn(TAG, "deviceLog_handler request json is null");
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, function);
            return;
        }
        LogUtil.logInfo(TAG, "deviceLog_handler request notifyIdList " + msgIdList);
        msgManager.startReceiveMessage(callerId, msgIdList, new DevicePluginMsgManager.NoticeListener() {
            @Override
            public void onNotify(MsgModel targetModel) {
                BridgeWebView bridgeWebView = webViewRef.get();
                if (bridgeWebView == null) {
                    LogUtil.logWarn(TAG, "deviceLog_handler bridgeWebView is null");
                    return;
                }
                String notifyMsg = GsonUtil.toJson(targetModel);
                LogUtil.logDebug(TAG, "deviceLog_handler notify msg " + notifyMsg);
                JsNotifyUtil.notifyEvent(bridgeWebView, JsEventNotifyType.MSG_DEVICE_PROPERTY_ALTER, notifyMsg, "");
            }
        });
        // The success reply means only that the listener has been registered. Messages arrive
        // later as events, not through this callback.
        respondWithError(JsErrorCode.SUCCESS, null, function);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        // Stops reception keyed by the same callerId that handle registered the listener with.
        msgManager.stopReceiveMessage(callerId);
    }
}
