/*
 * Relays device pushes from the service manager to JS. On construction it subscribes to four event
 * codes (status, unregister, profile, event) and to the bus event
 * "event_type_device_deal_sign_finish". A DeviceDealSignFinishEvent makes it unsubscribe and
 * resubscribe all four codes. onResponse first runs the base promise handling, then dispatches by
 * request code. Status pushes become a {nodeId, isOnline} map, profile and event pushes forward
 * their "data" string, and an unregister push can finish the current activity on the main thread.
 * onHostDestroy undoes both subscriptions.
 */
package com.hihonor.magichome.rn.nativemodules;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.rn.event.DeviceDealSignFinishEvent;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * 设备订阅事件，由native主动上报到js层：
 * 1.onDeviceUnRegisterChangeProcess: 设备解绑，由底座主动回调
 * 2.onDeviceStatusChangeProcess: 设备状态变化，由底座主动回调
 * 3.onDeviceProfileChangeProcess: 设备属性上报，由底座主动回调
 * 4.onDeviceEventChangeProcess: 设备事件上报，由底座主动回调
 */
@ReactModule(name = DeviceEventModule.NAME)
public class DeviceEventModule extends BaseReactJavaModule implements IObserver {
    public static final String NAME = "DeviceEventModule";

    private static final String TAG = DeviceEventModule.class.getSimpleName();

    /**
     * 设备事件上报通知名称
     */
    public static final String EVENT_NAME_DEVICE_EVENT_CHANGE = "deviceEventChanged";

    /**
     * 设备属性上报通知名称
     */
    public static final String EVENT_NAME_DEVICE_PROPERTY_CHANGE = "devicePropertyChanged";

    /**
     * 设备状态变化通知名称
     */
    public static final String EVENT_NAME_DEVICE_STATUS_CHANGE = "deviceStatusChanged";

    public DeviceEventModule(ReactApplicationContext reactContext, IReactHost host) {
        super(reactContext, host);
        // Both this bus registration and the four event subscriptions are undone in onHostDestroy.
        SimpleEventBus.registerAll(this, "event_type_device_deal_sign_finish");
        registerEventByProcess();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * 本方法可用于通知框架状态发生变化，或者是JS组件改变了状态。
     *
     * @param eventName 事件名类型，为 string。
     * @param param 具体事件参数，目前支持类型为 array，
     * map，string，boolean，number和nil。
     */
    private void emitEvent(@NonNull String eventName, @Nullable Object param) {
        // Without an active React instance the event is only logged and not delivered.
        if (!getReactApplicationContext().hasActiveReactInstance()) {
            LogUtil.logInfo(TAG, "emitEvent fail. eventName: " + eventName + ", data" + param);
            return;
        }
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, param);
    }

    /**
     * 设备事件上报通知
     */
    private void onDeviceEventChangeProcess(Bundle bundle) {
        if (bundle == null) {
            LogUtil.logInfo(TAG, "onDeviceEventChangeProcess, bundle is null. nodeId: "
                    + SecurityUtil.maskEdges(getNodeId()));
            return;
        }
        // The "data" string is forwarded unparsed; it is null if the key is absent.
        String eventNotificationStr = bundle.getString("data");
        emitEvent(EVENT_NAME_DEVICE_EVENT_CHANGE, eventNotificationStr);
    }

    /**
     * 设备属性上报通知
     */
    private void onDeviceProfileChangeProcess(Bundle bundle) {
        // A null bundle is logged with a masked node id and nothing is sent.
        if (bundle == null) {
            LogUtil.logInfo(TAG, "onDeviceProfileChangeProcess, bundle is null. nodeId: "
                    + SecurityUtil.maskEdges(getNodeId()));
            return;
        }
        String eventNotificationStr = bundle.getString("data");
        emitEvent(EVENT_NAME_DEVICE_PROPERTY_CHANGE, eventNotificationStr);
    }

    private void onDeviceStatusChangeProcess(Bundle bundle) {
        if (bundle == null) {
            LogUtil.logInfo(TAG, "onDeviceStatusChangeProcess, bundle is null. nodeId: "
                    + SecurityUtil.maskEdges(getNodeId()));
            return;
        }
        /*
        * {
        *  "nodeId": "123",
        *  "isOnline": false
        * }
        */
        WritableMap eventNotification = Arguments.createMap();
        eventNotification.putString("nodeId", bundle.getString("nodeId"));
        eventNotification.putBoolean("isOnline", bundle.getBoolean("isOnline"));
        emitEvent(EVENT_NAME_DEVICE_STATUS_CHANGE, eventNotification);
    }

    /**
     * 设备解绑通知
     */
    private void onDeviceUnRegisterChangeProcess(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Only an explicit true closes the page; absent means false.
        boolean needClose = bundle.getBoolean("deviceUnregistered", false);
        if (needClose) {
            // Posting to the main looper makes finish run on the main thread, whichever thread
            // delivered the push.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    // Null when no activity is current, in which case only a log line is written.
                    Activity pActivity = getCurrentActivity();
                    if (pActivity == null) {
                        LogUtil.logInfo(DeviceEventModule.getTag(),
                                "onDeviceUnRegisterChangeProcess fail for context is null");
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    pActivity.finish();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    /**
     * Each subscription sends the host bundle and uses this module as listener.
     */
    private void registerEventByProcess() {
        // 底座主动上报设备状态变更
        registerEventByProcess(ReactRequestCode.REQUEST_EVENT_DEVICE_STATUS_CHANGE.getReqId());
        // 底座主动上报解绑事件
        registerEventByProcess(ReactRequestCode.REQUEST_EVENT_DEVICE_UNREGISTER_CHANGE.getReqId());
        // 底座主动上报属性上报事件
        registerEventByProcess(ReactRequestCode.REQUEST_EVENT_DEVICE_PROFILE_CHANGE.getReqId());
        // 底座主动上报事件发生
        registerEventByProcess(ReactRequestCode.REQUEST_EVENT_DEVICE_EVENT_CHANGE.getReqId());
    }

    private void unRegisterEventByProcess() {
        LogUtil.logInfo(TAG, "unRegisterEvent, nodeId = "
                + SecurityUtil.maskEdges(getNodeId()));
        // 底座主动上报设备状态变更
        unRegisterEventByProcess(ReactRequestCode.REQUEST_EVENT_DEVICE_STATUS_CHANGE.getReqId());
        // 底座主动上报解绑事件
        unRegisterEventByProcess(ReactRequestCode.REQUEST_EVENT_DEVICE_UNREGISTER_CHANGE.getReqId());
        // 底座主动上报属性上报事件
        unRegisterEventByProcess(ReactRequestCode.REQUEST_EVENT_DEVICE_PROFILE_CHANGE.getReqId());
        // 底座主动上报事件发生
        unRegisterEventByProcess(ReactRequestCode.REQUEST_EVENT_DEVICE_EVENT_CHANGE.getReqId());
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onHostDestroy() {
        super.onHostDestroy();
        SimpleEventBus.unregisterAll(this, "event_type_device_deal_sign_finish");
        unRegisterEventByProcess();
    }

    @Override
    public void onResponse(int reqId, Bundle bundle, Bundle passthrough) {
        // The base promise logic runs first; pushes without passthrough extras end early there,
        // and the switch below still runs.
        super.onResponse(reqId, bundle, passthrough);
        ReactRequestCode request = ReactRequestCode.getRequest(reqId);
        switch (request) {
            case REQUEST_EVENT_DEVICE_STATUS_CHANGE:
                onDeviceStatusChangeProcess(bundle);
                break;
            case REQUEST_EVENT_DEVICE_UNREGISTER_CHANGE:
                onDeviceUnRegisterChangeProcess(bundle);
                break;
            case REQUEST_EVENT_DEVICE_PROFILE_CHANGE:
                onDeviceProfileChangeProcess(bundle);
                break;
            case REQUEST_EVENT_DEVICE_EVENT_CHANGE:
                onDeviceEventChangeProcess(bundle);
                break;
            // Other request codes are ignored.
            default:
        }
    }

    @Override
    public void watchedEventOccur(BaseEvent baseEvent) {
        // Other bus events are ignored; after signing, all four subscriptions are renewed in
        // unsubscribe-then-subscribe order.
        if (baseEvent instanceof DeviceDealSignFinishEvent) {
            // 签约完成后，取消订阅再重新订阅
            unRegisterEventByProcess();
            registerEventByProcess();
        }
    }
}
