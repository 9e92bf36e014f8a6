/*
 * Bridges a single JavaScript call, notifyChildWatchInfoSetted, to the base module's
 * requestByProcess under the REQUEST_NOTIFY_CHILD_WATCH_INFO id, with no main-process check.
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

/**
 * Kids watch module.
 */
@ReactModule(name = MagicKidsWatchModule.NAME)
public class MagicKidsWatchModule extends BaseReactJavaModule {
    /**
     * Module name.
     */
    public static final String NAME = "MagicKidsWatchModule";

    private static final String TAG = "MagicKidsWatchModule";

    public MagicKidsWatchModule(@Nullable ReactApplicationContext reactApplicationContext, IReactHost iReactHost) {
        super(reactApplicationContext, iReactHost);
    }

    /**
     * Adds no constants of its own, so JavaScript sees exactly the base module's map.
     */
    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        return super.getConstants();
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void notifyChildWatchInfoSetted(String param, Promise promise) {
        // The promise is passed along rather than resolved here, so settling it depends on
        // requestByProcess.
        requestByProcess(ReactRequestCode.REQUEST_NOTIFY_CHILD_WATCH_INFO.getReqId(), promise, param);
    }
}
