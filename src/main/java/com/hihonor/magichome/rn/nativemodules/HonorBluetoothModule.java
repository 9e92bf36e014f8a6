/*
 * Lets JavaScript register and unregister a Bluetooth device through handlers, and pushes
 * online-state changes back as onDeviceChange events. One listener is built in the constructor and
 * handed to each RegisterBluetoothDeviceHandler. When it fires, emitEvent merges the isOnline flag
 * into a success result and emits it as a JSON string through RCTDeviceEventEmitter. On host
 * destroy, the device is unregistered through RNBluetoothManager before the base cleanup runs.
 */
package com.hihonor.magichome.rn.nativemodules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hihonor.magichome.rn.bluetooth.RNBluetoothManager;
import com.hihonor.magichome.rn.handlers.bluetooth.RegisterBluetoothDeviceHandler;
import com.hihonor.magichome.rn.handlers.bluetooth.UnRegisterBluetoothDeviceHandler;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.kidswatch.RNZenrimexUtils;
import com.hihonor.magichome.rn.listener.BluetoothStateReceivedListener;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 处理小程序或者app调用SDK的消息
 */
@ReactModule(name = HonorBluetoothModule.NAME)
public class HonorBluetoothModule extends BaseReactJavaModule {

    public static final String NAME = "HonorBluetoothModule";

    public static final String EVENT_ON_DEVICE_CHANGE = "onDeviceChange";

    private static final String TAG = HonorBluetoothModule.class.getSimpleName();

    /**
     * Created once per module, so repeated registerBluetoothDevice calls pass the same listener
     * object.
     */
    private final BluetoothStateReceivedListener bluetoothStateReceivedListener;

    public HonorBluetoothModule(@Nullable ReactApplicationContext reactContext, IReactHost reactHost) {
        super(reactContext, reactHost);
        // For example, isOnline false becomes {"isOnline":false} before being merged into the
        // success result.
        bluetoothStateReceivedListener = isOnline -> {
            LogUtil.logInfo(TAG, "bluetoothStateReceivedListener isOnline = " + isOnline);
            JSONObject data = new JSONObject();
            data.put("isOnline", isOnline);
            emitEvent(EVENT_ON_DEVICE_CHANGE, data);
        };
    }

    private void emitEvent(@NonNull String eventName, JSONObject data) {
        LogUtil.logInfo(TAG, "HonorBluetoothModule emitEvent eventName: " + eventName);
        // getJSModule needs a running React instance, so without one the event is dropped, with no
        // queue or retry.
        if (!getReactApplicationContext().hasActiveReactInstance()) {
            LogUtil.logWarn(TAG, "HonorBluetoothModule emitEvent fail. eventName: " + eventName);
            return;
        }
        // The success template is filled first and putAll runs second, so a key in data overwrites
        // a template key with the same name. A null data sends just the success fields.
        JSONObject resultData = RNZenrimexUtils.successResult();
        if (data != null) {
            resultData.putAll(data);
        }
        LogUtil.logDebug(TAG, "HonorBluetoothModule emitEvent data : " + resultData);
        // The payload goes out as a string rather than a map, so JavaScript listeners receive
        // serialized JSON.
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName,
            resultData.toJSONString());
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onHostDestroy() {
        // This calls the manager directly rather than going through
        // UnRegisterBluetoothDeviceHandler, so the device is released even if JavaScript never
        // called unRegisterBluetoothDevice.
        RNBluetoothManager.getInstance().unRegisterBluetoothDevice();
        super.onHostDestroy();
    }

    /**
     * 注册蓝牙设备
     *
     * @param requestData 请求数据
     * @param promise promise
     */
    @ReactMethod
    public void registerBluetoothDevice(String requestData, Promise promise) {
        LogUtil.logInfo(TAG, "registerBluetoothDevice");
        // Unlike the process-split modules, this always runs the handler locally through
        // HandlerProcessUtil, whichever process the module is in.
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
            ReactRequestCode.REQUEST_REGISTER_BLUETOOTH_DEVICE,
            new RegisterBluetoothDeviceHandler(bluetoothStateReceivedListener), requestData, promise, getCommonBundle());
    }

    /**
     * 取消注册蓝牙设备
     *
     * @param requestData 请求数据
     * @param promise promise
     */
    @ReactMethod
    public void unRegisterBluetoothDevice(String requestData, Promise promise) {
        LogUtil.logInfo(TAG, "unRegisterBluetoothDevice");
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
            ReactRequestCode.REQUEST_UNREGISTER_BLUETOOTH_DEVICE, new UnRegisterBluetoothDeviceHandler(), requestData,
            promise, getCommonBundle());
    }

}
