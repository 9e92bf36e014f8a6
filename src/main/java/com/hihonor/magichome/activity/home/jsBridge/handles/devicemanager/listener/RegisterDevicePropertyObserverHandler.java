/*
 * Subscribes a web page to property changes on one device and pushes each change back as a bridge
 * event. handle parses a JSON object that maps service ids to lists of property ids, then loads
 * and caches the Device on first use. subscribeProperties then registers propertyObserver with
 * PropertySubscribeManager under the "h5plugin" scene and replies with the result. Each callback
 * goes through onPropertyChanged, which wraps the change in a PropertyBean and notifies the weakly
 * held web view. onDestroy drops the "h5plugin" scene subscriptions on a pool thread.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.listener;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.JsNotifyUtil;
import com.hihonor.magichome.activity.home.jsBridge.bean.JsEventNotifyType;
import com.hihonor.magichome.activity.home.jsBridge.bean.PropertyBean;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.deviceconnecting.manager.PropertySubscribeManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterDevicePropertyObserverHandler extends BridgeHandler implements DefaultLifecycleObserver {
    private static final String TAG = "RegisterDevicePropertyObserverHandler";

    public final String deviceId;

    public final HashMap<String, List<String>> propertyMap = new HashMap<>();

    /**
     * Forwards every callback from the subscription manager to onPropertyChanged. The same
     * instance is passed on each subscribe call.
     */
    public DevicePropertyObserver propertyObserver = (devId, serviceId, property) -> {
        onPropertyChanged(devId, serviceId, property);
    };

    /**
     * Looked up lazily by handle and then reused, so the lookup by deviceId repeats only until it
     * first succeeds.
     */
    public Device device;

    public final DeviceProfileManager profileManager;

    public WeakReference<BridgeWebView> webViewRef;

    public RegisterDevicePropertyObserverHandler(String deviceId, BridgeWebView bridgeWebView) {
        this.deviceId = deviceId;
        this.webViewRef = new WeakReference<>(bridgeWebView);
        profileManager = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext());
    }

    /**
     * Drops the change when the web view is gone or the property is null. Otherwise it sends the
     * serviceId, property id and value, tagged with the device's product id, or with "" when no
     * device is cached yet.
     */
    public final void onPropertyChanged(String deviceId, String serviceId, Property property) {
        BridgeWebView notifyWebView = webViewRef.get();
        if (notifyWebView == null) {
            LogUtil.logError(TAG, "bridgeWebView is null");
            return;
        }
        if (property == null) {
            LogUtil.logError(TAG, "property is null");
            return;
        }
        LogUtil.logInfoFormatted(TAG, true,
            "mDevicePropertyObserver, serviceId is {}, propertyId is {}", serviceId, property.getPropertyId());
        PropertyBean propertyBean = new PropertyBean(serviceId, property.getPropertyId(), property.getPropertyValue());
        JsNotifyUtil.notifyEvent(notifyWebView, JsEventNotifyType.EVENT_DEVICE_SPECIFIC_PROPERTY, propertyBean,
            device == null ? "" : device.getProdId());
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        Gson gson = new Gson();
        Type mapType = new GsonUtil.MyTypeToken<Map<String, List<String>>>() {
        }.getType();
        Object requestData;
        try {
            // Expected shape is {"serviceId": ["propertyId", ...]}. Malformed JSON is caught and
            // treated like a missing body. Any result that is not a Map, including null for an
            // empty body, ends in the error reply below.
            requestData = gson.fromJson(data, mapType);
        } catch (JsonSyntaxException e) {
            LogUtil.logError(TAG, "parse error");
            requestData = null;
        }
        Map<String, List<String>> propertyMap;
        if (requestData instanceof Map) {
            propertyMap = (Map<String, List<String>>) requestData;
        } else {
            LogUtil.logInfo(TAG, "not map");
            propertyMap = null;
        }
        if (propertyMap == null) {
            LogUtil.logInfo(TAG, "request json is null");
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, function);
            return;
        }
        // A DeviceException or a null lookup result gets an unknown-error reply and leaves device
        // null, so the next call retries the lookup.
        if (device == null) {
            try {
                device = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).getDeviceById(deviceId);
            } catch (DeviceException ex) {
                LogUtil.logInfo(TAG, "get device fail");
                respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, function);
                return;
            }
            if (device == null) {
                LogUtil.logInfo(TAG, "device is null");
                respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, function);
                return;
            }
        }
        subscribeProperties(device, propertyMap, function);
    }

    /**
     * Synchronized so that concurrent handle calls do not interleave the field update and the
     * subscribe call. It succeeds only when a device is cached and the map has at least one entry;
     * an empty map such as {} is answered as an unknown error. The reply follows the boolean
     * returned by subscribe.
     */
    public final synchronized void subscribeProperties(Device device, Map<String, List<String>> targetPropertyMap,
        CallBackFunction function) {
        if (this.device != null && targetPropertyMap != null && targetPropertyMap.size() != 0) {
            this.device = device;
            // 注册设备属性回调
            boolean registerSuccess = PropertySubscribeManager.getInstance()
                .subscribe("h5plugin", device, targetPropertyMap, propertyObserver, false);
            LogUtil.logInfoFormatted(TAG, true,
                "registerDeviceMultiPropertyObserver result is {}", String.valueOf(registerSuccess));
            if (registerSuccess) {
                respondWithError(JsErrorCode.SUCCESS, null, function);
            } else {
                respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, function);
            }
            return;
        }
        LogUtil.logError(TAG, "mDevice is null or propertyMap is empty");
        respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, function);
    }

    /**
     * Unsubscribes by the "h5plugin" scene key rather than by device or instance, and is static,
     * so it needs no handler instance.
     */
    public static void unsubscribeProperties() {
        PropertySubscribeManager.getInstance().unSubscribeScene("h5plugin");
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        // The unsubscribe is handed to ThreadPoolManager, so onDestroy returns without waiting for
        // it to finish.
        ThreadPoolManager.getInstance().execute(() -> {
            unsubscribeProperties();
        });
    }
}
