/*
 * Exposes room lookups and device room changes to React Native JavaScript. Each call's request id,
 * promise and optional parameter string go to the base module's requestByProcess, with no
 * main-process branch.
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

/**
 * Magic home 房间相关模块
 */
@ReactModule(name = MagicRoomModule.NAME)
public class MagicRoomModule extends BaseReactJavaModule {
    /**
     * Module name.
     */
    public static final String NAME = "MagicRoomModule";

    private static final String TAG = "MagicRoomModule";

    public MagicRoomModule(@Nullable ReactApplicationContext reactApplicationContext,
        IReactHost iReactHost) {
        super(reactApplicationContext, iReactHost);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getRoomInfo(final Promise promise) {
        // getRoomInfo takes no input, so null is forwarded as the parameter, and the promise is
        // settled along the request path, not here.
        requestByProcess(ReactRequestCode.REQUEST_GET_ROOM_INFO.getReqId(), promise, null);
    }

    @ReactMethod
    public void modifyDeviceRoom(String param, Promise promise) {
        // The param string is passed through as given, with no validation in this module.
        requestByProcess(ReactRequestCode.REQUEST_MODIFY_DEVICE_ROOM.getReqId(), promise, param);
    }
}
