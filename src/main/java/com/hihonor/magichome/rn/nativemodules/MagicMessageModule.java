/*
 * Lets React Native JavaScript start and stop MQTT message delivery and receive incoming messages
 * as device events. Start and stop choose a path by process. In the main process, an
 * MQTTStartHandler or MQTTStopHandler built with this module's container id runs through
 * HandlerProcessUtil; in other processes, the request id goes to requestByProcess. Incoming
 * messages reach onResponse under REQUEST_EVENT_MQTT_MSG_RECEIVED, and the bundle's "data" string
 * is emitted as onMessageReceived.
 */
package com.hihonor.magichome.rn.nativemodules;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.rn.handlers.MQTTStartHandler;
import com.hihonor.magichome.rn.handlers.MQTTStopHandler;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

/**
 * MQTT消息接入
 */
@ReactModule(name = MagicMessageModule.NAME)
public class MagicMessageModule extends BaseReactJavaModule {
    public static final String NAME = "MagicMessageModule";

    public static final String PARAM_KEY_NOTIFY_ID_WHITE_LIST = "notifyIdWhiteList"; // 消息通知ID白名单Key
    public static final String PARAM_KEY_NOTIFY_TYPE_LIST = "notifyTypeList"; // 消息通知类型ID列表Key
    public static final String EVENT_NAME_MSG_RCD = "onMessageReceived"; // 事件：拿到消息

    private static final String TAG = MagicMessageModule.class.getSimpleName();

    /**
     * 构造函数
     *
     * @param reactApplicationContext init
     * @param iReactHost iReactHost
     */
    public MagicMessageModule(@Nullable ReactApplicationContext reactApplicationContext, IReactHost iReactHost) {
        super(reactApplicationContext, iReactHost);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void startReceiveMessage(String param, Promise promise) {
        // Start and stop both give getReactContainerId() to their handlers, so a stop issued from
        // this module carries the same container id as its start.
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_START_RECEIVE_MQTT_MSG,
                new MQTTStartHandler(getReactContainerId()), param, promise,
                getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_START_RECEIVE_MQTT_MSG.getReqId(), promise,
                param);
        }
    }

    @ReactMethod
    public void stopReceiveMessage(Promise promise) {
        // Stop takes no input from JavaScript, so both branches send null as the parameter.
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_STOP_RECEIVE_MQTT_MSG,
                new MQTTStopHandler(getReactContainerId()), null, promise,
                getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_STOP_RECEIVE_MQTT_MSG.getReqId(), promise, null);
        }
    }

    @Override
    public void onResponse(int reqId, Bundle bundle, Bundle commonBundle) {
        // The base class handles the response first; this override only adds event forwarding for
        // the message-received id and ignores every other id.
        super.onResponse(reqId, bundle, commonBundle);
        switch (ReactRequestCode.getRequest(reqId)) {
            case REQUEST_EVENT_MQTT_MSG_RECEIVED:
                onMQTTMessageReceived(bundle);
                break;
            default:
                break;
        }
    }

    private void emitEvent(@NonNull String eventName, @Nullable Object params) {
        // Without an active React instance there is no JavaScript runtime to receive the event, so
        // it is logged and dropped, not queued.
        if (!getReactApplicationContext().hasActiveReactInstance()) {
            LogUtil.logInfo(TAG, "emitEvent fail. eventName: " + eventName + ", data" + params);
            return;
        }
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName,
            params);
    }

    /**
     * Receives the response bundle from onResponse, despite its parameter name. A null bundle is
     * logged with the node id passed through SecurityUtil.maskEdges, and no event is sent.
     */
    private void onMQTTMessageReceived(Bundle commonBundle) {
        if (commonBundle == null) {
            LogUtil.logInfo(TAG, "onMQTTMessageReceived, bundle is null. nodeId: "
                + SecurityUtil.maskEdges(getNodeId()));
            return;
        }
        // Bundle.getString returns null when "data" is absent, and in that case the event is
        // emitted with a null payload.
        String jsonPayload = commonBundle.getString("data");
        emitEvent(EVENT_NAME_MSG_RCD, jsonPayload);
    }
}
