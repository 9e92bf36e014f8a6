/*
 * Delivers native view notifications to React Native as direct view events. sendNotifyData wraps a
 * method name and payload, serialises them to JSON and hands a one-entry string map to
 * emitRCTEvent, which dispatches it through RCTEventEmitter keyed by the view id.
 */
package com.hihonor.magichome.rn.airmouse.proxy;

import android.content.Context;
import android.view.View;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hihonor.magichome.rn.airmouse.bean.NotifyParam;
import com.hihonor.magichome.utils.GsonUtil;

import java.util.HashMap;
import java.util.Map;

public class RNViewRequestResponseProxy {

    public final String className = getClass().getSimpleName();

    /**
     * RNView通知RN数据
     *
     * @param method   回调函数名
     * @param data     回调参数
     */
    public <T> void sendNotifyData(View targetView, String method, T data) {
        NotifyParam<T> notifyParam = new NotifyParam<>(method, data);
        Map<String, String> emitMap = new HashMap<>();
        // JavaScript receives the payload as a JSON string under "response" in the onNotifyData
        // event, not as a structured map.
        emitMap.put("response", GsonUtil.toJson5(notifyParam));
        emitRCTEvent(targetView.getContext(), targetView, "onNotifyData", emitMap);
    }

    /**
     * 向RN发送事件
     *
     * @param targetContext 上下文
     * @param targetView    界面View
     * @param eventName     通知事件名
     * @param emitMap       通知数据
     */
    public final void emitRCTEvent(Context targetContext, View targetView, String eventName, Map<String, String> emitMap) {
        // Requires a ThemedReactContext; any other Context type throws ClassCastException.
        ThemedReactContext themedReactContext = (ThemedReactContext) targetContext;
        WritableMap data = new WritableNativeMap();
        // A null map still emits the event, with an empty data map.
        if (null != emitMap) {
            emitMap.forEach(data::putString);
        }
        RCTEventEmitter rctEventEmitter = themedReactContext.getJSModule(RCTEventEmitter.class);
        rctEventEmitter.receiveEvent(targetView.getId(), eventName, data);
    }
}
