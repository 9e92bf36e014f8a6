/*
 * Bridges native code and the React Native side through a holder-class singleton that keeps the
 * current React context and host, set by initRnInterface and cleared by release.
 * requestAirMouseInfo registers a one-shot observer on the simple event bus and then triggers the
 * request. In the main process it calls GetAirMouseInfoHandle directly; in any other process it
 * notifies the RN plugin. The observer turns the reply event into an AirMouseInfo and passes it to
 * the caller's callback.
 */
package com.hihonor.magichome.innerplugininterface;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.airmouse.GetAirMouseInfoHandle;
import com.hihonor.magichome.devicemanager.bean.AirMouseInfo;
import com.hihonor.magichome.rn.event.GetAirMouseInfoEvent;
import com.hihonor.magichome.rn.event.NotifyRNPluginEvent;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.function.Consumer;

/**
 * 原生&RN相关接口管理
 */
public class InnerPluginInterfaceManager {
    private static final String TAG = "InnerPluginInterfaceManager";

    // RN 上下文
    public ReactApplicationContext reactContext;
    /**
     * Both public fields are written by initRnInterface and nulled by release, so readers get null
     * before init or after release.
     */
    public IReactHost reactHost;

    private InnerPluginInterfaceManager() {
    }

    public static InnerPluginInterfaceManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    // 单例
    public static final class SingleTonHolder {
        /**
         * Created when the holder class is first loaded, which happens on the first getInstance
         * call.
         */
        public static final InnerPluginInterfaceManager instance = new InnerPluginInterfaceManager();

        public static InnerPluginInterfaceManager getInstance() {
            return instance;
        }
    }

    /**
     * 获取AirMouse相关信息
     *
     * @param callback 获取AirMouse 信息回调
     */
    public void requestAirMouseInfo(String deviceId, Consumer<AirMouseInfo> callback) {
        LogUtil.logInfo(TAG, "getAirMouseInfo, start");
        // The observer is registered before the request is triggered, so a reply posted during the
        // trigger call is still seen.
        SimpleEventBus.registerAll(new IObserver() {
            @Override
            public void watchedEventOccur(BaseEvent event) {
                // Any other event arriving on this type unregisters the observer without calling
                // the callback, so the caller gets no result for that request.
                if (!(event instanceof GetAirMouseInfoEvent)) {
                    SimpleEventBus.unregisterAll(this, "event_type_get_air_mouse_info");
                    return;
                }
                LogUtil.logInfo(TAG, "receive event is GetAirMouseInfoEvent");
                GetAirMouseInfoEvent mouseInfoEvent = (GetAirMouseInfoEvent) event;
                String mouseInfoStr = mouseInfoEvent.airMouseInfo;
                // An empty or null info string is passed on to the callback as a null
                // AirMouseInfo.
                if (TextUtils.isEmpty(mouseInfoStr)) {
                    LogUtil.logInfo(TAG, "getAirMouseInfo, airMouseInfoStr is null");
                    notifyData(null, callback);
                    SimpleEventBus.unregisterAll(this, "event_type_get_air_mouse_info");
                    return;
                }

                LogUtil.logInfo(TAG, "getAirMouseInfo, suc");
                AirMouseInfo airMouseInfo = GsonUtil.fromJson5(mouseInfoStr, AirMouseInfo.class);
                notifyData(airMouseInfo, callback);
                // Every path through the observer unregisters it afterwards, so it handles at most
                // one event.
                SimpleEventBus.unregisterAll(this, "event_type_get_air_mouse_info");
            }
        }, "event_type_get_air_mouse_info");
        if (HonorApplication.getInstance().isMainProcess()) {
            LogUtil.logInfo(TAG, "getAirMouseInfo, process is main");
            new GetAirMouseInfoHandle(deviceId).handle(null, null, null);
        } else { // rn进程
            LogUtil.logInfo(TAG, "getAirMouseInfo, process is rn");
            SimpleEventBus.notifyObservers(new NotifyRNPluginEvent("onGetAirMouseInfoEvent", null));
        }
    }

    /**
     * 初始化RN 插件接口
     */
    public void initRnInterface(Context context, IReactHost iReactHost) {
        LogUtil.logInfo(TAG, "initRNInterface");
        // A context of any other type leaves the stored reactContext unchanged, while reactHost is
        // always replaced, even with null.
        if (context instanceof ReactApplicationContext) {
            this.reactContext = (ReactApplicationContext) context;
        }
        this.reactHost = iReactHost;
    }

    /**
     * 给上层调用方回调数据
     */
    private <T> void notifyData(T data, Consumer<T> callback) {
        // A null callback is logged and the data is dropped.
        if (callback == null) {
            LogUtil.logError(TAG, "notifyData, callback is null");
            return;
        }
        callback.accept(data);
    }

    /**
     * 释放reactContext
     */
    public void release() {
        LogUtil.logInfo(TAG, "release");
        reactContext = null;
        reactHost = null;
    }
}
