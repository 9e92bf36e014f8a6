/*
 * Carries SPP data exchange between React Native JavaScript and native handlers. JavaScript can
 * register or unregister a data monitor and write data, and incoming data is pushed back as an
 * onReceiveData device event. Each exported method runs its handler in place through
 * HandlerProcessUtil when HonorApplication.isLaunchFlag() is true. Otherwise it forwards the
 * numeric request id, promise and params through the inherited requestByProcess. Later data
 * reaches onResponse, which sends the receive-data code to onReceiveData, and that method emits
 * the bundle's data string only while a React instance is active.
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
import com.hihonor.magichome.rn.handlers.spp.RegisterDataMonitorHandler;
import com.hihonor.magichome.rn.handlers.spp.UnRegisterDataMonitorHandler;
import com.hihonor.magichome.rn.handlers.spp.WriteDataHandler;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

/**
 * SPP通讯
 */
@ReactModule(name = HonorSPPModule.NAME)
public class HonorSPPModule extends BaseReactJavaModule {
    /**
     * 模块名
     */
    public static final String NAME = "HonorSPPModule";
    /**
     * 接收数据事件
     */
    public static final String EVENT_ON_RECEIVE_DATA = "onReceiveData";

    private static final String TAG = HonorSPPModule.class.getSimpleName();

    /**
     * Context and host are passed unchanged to the base module, which supplies the getters and
     * requestByProcess used below.
     */
    public HonorSPPModule(@Nullable ReactApplicationContext reactContext, IReactHost host) {
        super(reactContext, host);
    }

    @Override
    @NonNull
    public String getName() {
        // Must match the @ReactModule name, because JavaScript finds the module by this string.
        return NAME;
    }

    @Override
    public void onHostDestroy() {
        // Delegates to the base class and does no extra work of its own.
        super.onHostDestroy();
    }

    /**
     * 发送事件
     *
     * @param eventName 事件名称
     * @param data      事件数据
     */
    private void emitEvent(@NonNull String eventName, @Nullable Object data) {
        LogUtil.logInfo(TAG, "HonorSPPModule emitEvent eventName: " + eventName);
        // With no active React instance there is nowhere to emit, so the event is dropped after a
        // warning and is not queued.
        if (!getReactApplicationContext().hasActiveReactInstance()) {
            LogUtil.logWarn(TAG, "HonorSPPModule emitEvent fail. eventName: " + eventName);
            return;
        }

        // Unlike the NPS module, this module also logs the payload itself, at debug level.
        LogUtil.logDebug(TAG, "HonorSPPModule emitEvent data : " + data);

        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, data);
    }

    @Override
    public void onResponse(int request, Bundle response, Bundle extra) {
        // Base handling runs first; only the receive-data code is handled here, and every other
        // code reaches the empty default case.
        super.onResponse(request, response, extra);

        ReactRequestCode reqCode = ReactRequestCode.getRequest(request);
        switch (reqCode) {
            // This label is the ReactRequestCode enum constant REQUEST_EVENT_RECEIVE_DATA, while
            // the JavaScript event name it leads to is the string onReceiveData.
            case REQUEST_EVENT_RECEIVE_DATA:
                onReceiveData(response);
                break;
            default:
                break;
        }
    }

    private void onReceiveData(Bundle bundle) {
        LogUtil.logInfo(TAG, "onReceiveData!");
        // A null bundle ends the call with only a log line, and the node id is masked before
        // logging.
        if (bundle == null) {
            LogUtil.logInfo(TAG, "onReceiveData, bundle is null. nodeId: " + SecurityUtil.maskContact(getNodeId()));
            return;
        }
        // Sends the bundle's "data" string, which is null if the key is absent, as the
        // onReceiveData event.
        emitEvent(EVENT_ON_RECEIVE_DATA, bundle.getString("data"));
    }

    /**
     * 注册监听通知
     *
     * @param params  入参
     * @param promise 异步回调
     */
    @ReactMethod
    public void registerDataMonitor(String params, Promise promise) {
        LogUtil.logInfo(TAG, "registerDataMonitor");

        // When the flag is true, a new RegisterDataMonitorHandler runs here with the host activity
        // and common bundle; when false, the int request id, promise and params go to
        // requestByProcess.
        if (HonorApplication.isLaunchFlag()) {
            HandlerProcessUtil.processHandlerCallback(
                    getReactApplicationContext(),
                    getReactHostActivity(),
                    ReactRequestCode.REQUEST_REGISTER_DATA_MONITOR,
                    new RegisterDataMonitorHandler(),
                    params,
                    promise,
                    getCommonBundle()
            );
        } else {
            requestByProcess(ReactRequestCode.REQUEST_REGISTER_DATA_MONITOR.getReqId(), promise, params);
        }
    }

    /**
     * 注销监听通知
     *
     * @param params  入参
     * @param promise 异步回调
     */
    @ReactMethod
    public void unRegisterDataMonitor(String params, Promise promise) {
        LogUtil.logInfo(TAG, "unRegisterDataMonitor");

        // Same two-way split as registerDataMonitor, using the unregister request code and
        // UnRegisterDataMonitorHandler.
        if (HonorApplication.isLaunchFlag()) {
            HandlerProcessUtil.processHandlerCallback(
                    getReactApplicationContext(),
                    getReactHostActivity(),
                    ReactRequestCode.REQUEST_UNREGISTER_DATA_MONITOR,
                    new UnRegisterDataMonitorHandler(),
                    params,
                    promise,
                    getCommonBundle()
            );
        } else {
            requestByProcess(ReactRequestCode.REQUEST_UNREGISTER_DATA_MONITOR.getReqId(), promise, params);
        }
    }

    /**
     * SPP写数据
     *
     * @param params  入参
     * @param promise 异步回调
     */
    @ReactMethod
    public void writeData(String params, Promise promise) {
        LogUtil.logInfo(TAG, "writeData");

        // The data to write travels inside params and is not read by this method; the launch flag
        // again decides between the in-place WriteDataHandler and requestByProcess.
        if (HonorApplication.isLaunchFlag()) {
            HandlerProcessUtil.processHandlerCallback(
                    getReactApplicationContext(),
                    getReactHostActivity(),
                    ReactRequestCode.REQUEST_WRITE_DATA,
                    new WriteDataHandler(),
                    params,
                    promise,
                    getCommonBundle()
            );
        } else {
            requestByProcess(ReactRequestCode.REQUEST_WRITE_DATA.getReqId(), promise, params);
        }
    }
}
