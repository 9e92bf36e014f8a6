/*
 * Exposes device operations to React Native JavaScript: control, delete, share, rename, property
 * setting, service and info queries, refresh, and infrared checks and transmission. Unlike the
 * sibling modules, no method checks the process or runs a handler directly. Each one calls
 * requestByProcess with its ReactRequestCode id, passing the JS args string, or null for methods
 * that take none. The module keeps no state of its own beyond its name.
 */
package com.hihonor.magichome.rn.nativemodules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.service.ReactRequestCode;

import java.util.Map;

@ReactModule(name = MagicDeviceModule.NAME)
public class MagicDeviceModule extends BaseReactJavaModule {
    public static final String NAME = "MagicDeviceModule";
    private static final String TAG = "MagicDeviceModule";

    public MagicDeviceModule(@Nullable ReactApplicationContext reactContext, IReactHost host) {
        super(reactContext, host);
    }

    @ReactMethod
    public void controlDevice(String args, Promise promise) {
        // The JS string is passed through without parsing or checking here.
        requestByProcess(ReactRequestCode.REQUEST_CONTROL_DEVICE.getReqId(), promise, args);
    }

    @ReactMethod
    public void deleteDevice(Promise promise) {
        // Takes no device argument, so null is sent as args.
        requestByProcess(ReactRequestCode.REQUEST_DELETE_DEVICE.getReqId(), promise, null);
    }

    @ReactMethod
    public void deleteShareDevice(Promise promise) {
        requestByProcess(ReactRequestCode.REQUEST_DELETE_SHARE_DEVICE.getReqId(), promise, null);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Defers to the base class, while MagicAccountModule returns an empty map instead.
        return super.getConstants();
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    @Deprecated
    public void getDevInfoAll(Promise promise) {
        // Still callable from JavaScript despite @Deprecated, because @ReactMethod keeps it
        // exposed to the bridge.
        requestByProcess(ReactRequestCode.REQUEST_GET_DEVINFO_ALL.getReqId(), promise, null);
    }

    @ReactMethod
    public void getDeviceName(Promise promise) {
        requestByProcess(ReactRequestCode.REQUEST_GET_DEVICE_NAME.getReqId(), promise, null);
    }

    @ReactMethod
    public void getDeviceServices(String args, Promise promise) {
        requestByProcess(ReactRequestCode.REQUEST_GET_DEVICE_SERVICES.getReqId(), promise, args);
    }

    @ReactMethod
    public void getSimpleDeviceInfo(Promise promise) {
        requestByProcess(ReactRequestCode.REQUEST_GET_SIMPLE_DEVICE_INFO.getReqId(), promise, null);
    }

    @ReactMethod
    public void hasIrEmitter(Promise promise) {
        requestByProcess(ReactRequestCode.REQUEST_HAS_IR_EMITTER.getReqId(), promise, null);
    }

    @ReactMethod
    public void modifyDeviceName(String args, Promise promise) {
        requestByProcess(ReactRequestCode.REQUEST_MODIFY_DEVICE_NAME.getReqId(), promise, args);
    }

    @ReactMethod
    public void refreshDevice(Promise promise) {
        requestByProcess(ReactRequestCode.REQUEST_REFRESH_DEVICE.getReqId(), promise, null);
    }

    @ReactMethod
    public void setDeviceProperty(String args, Promise promise) {
        requestByProcess(ReactRequestCode.REQUEST_SET_DEVICE_PROPERTY.getReqId(), promise, args);
    }

    @ReactMethod
    public void shareDevice(String args, Promise promise) {
        requestByProcess(ReactRequestCode.REQUEST_SHARE_DEVICE.getReqId(), promise, args);
    }

    /**
     * 发射红外信号
     *
     * @param args    红外信号
     * @param promise 回调对象
     */
    @ReactMethod
    public void transmitIrEmitter(String args, Promise promise) {
        // The infrared signal travels as the raw args string under the transmit request code.
        requestByProcess(ReactRequestCode.REQUEST_TRANSMIT_IR_EMITTER.getReqId(), promise, args);
    }
}
