/*
 * Gives React Native JavaScript get, put and remove access to the common cache, and emits a
 * "cacheDataChanged" event carrying changed data. Unlike the sibling modules, no method checks the
 * process: each method always runs its handler through HandlerProcessUtil.processHandlerCallback.
 * The one CommonCacheChangeListener built in the constructor is passed into the put and remove
 * handles. onHostDestroy unregisters it from CommonCacheManager and then clears the field.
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
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.cache.CommonCacheGetDataHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.cache.CommonCacheManager;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.cache.CommonCachePutDataHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.cache.CommonCacheRemoveDataHandle;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.kidswatch.RNZenrimexUtils;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;
import com.hihonor.magichome.scene.rnScene.listener.CommonCacheChangeListener;
import com.hihonor.magichome.utils.LogUtil;

@ReactModule(name = MagicCacheModule.NAME)
public class MagicCacheModule extends BaseReactJavaModule {
    public static final String NAME = "MagicCacheModule";
    private static final String TAG = MagicCacheModule.class.getSimpleName();
    private static final String CACHE_DATA_CHANGED_EVENT = "cacheDataChanged";
    /**
     * Shared with the put and remove handles, and set to null on host destroy.
     */
    private CommonCacheChangeListener common;

    public MagicCacheModule(@Nullable ReactApplicationContext reactContext, IReactHost host) {
        super(reactContext, host);
        // The key space argument is ignored and only the changed data reaches JavaScript; a null
        // payload sends nothing.
        common = (keySpace, data) -> {
            if (data == null) {
                return;
            }
            notifyCacheEvent(CACHE_DATA_CHANGED_EVENT, data);
        };
    }

    private void notifyCacheEvent(String eventName, JSONObject data) {
        LogUtil.logInfo(TAG, "notifyCacheEvent start");
        // Dropped when no React instance is active, since nothing on the JS side could receive it.
        if (!getReactApplicationContext().hasActiveReactInstance()) {
            LogUtil.logWarn(TAG, "notifyCacheEvent return");
            return;
        }

        // Changed data is merged over the common success result and emitted as a JSON string, so a
        // key in data replaces a base key of the same name.
        JSONObject jsonData = RNZenrimexUtils.successResult();
        if (data != null) {
            jsonData.putAll(data);
        }
        LogUtil.logDebug(TAG, "notifyCacheEvent emitEvent data : " + jsonData);
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, jsonData.toJSONString());
    }

    @ReactMethod
    public void getData(String args, Promise promise) {
        // Only the get handle is built without the change listener.
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_COMMON_CACHE_GET_DATA, new CommonCacheGetDataHandle(), args, promise,
                getCommonBundle());
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onHostDestroy() {
        super.onHostDestroy();
        // Unregistering reads the current field value, so it must run before the field is cleared
        // on the next line.
        CommonCacheManager.getInstance().unregisterListener(common);
        common = null;
    }

    @ReactMethod
    public void putData(String args, Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_COMMON_CACHE_PUT_DATA, new CommonCachePutDataHandle(common), args, promise,
                getCommonBundle());
    }

    @ReactMethod
    public void removeData(String args, Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_COMMON_CACHE_REMOVE_DATA, new CommonCacheRemoveDataHandle(common), args,
                promise, getCommonBundle());
    }
}
