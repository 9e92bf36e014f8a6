/*
 * Exposes two promise-based methods to React Native JavaScript, and each one routes its request in
 * one of two ways. When the app runs in its main process, the call goes straight to
 * HandlerProcessUtil together with a new handler object, the host activity and the common bundle.
 * In any other process, only the request id, the promise and the parameter string are handed to
 * the base module's requestByProcess. requestNative also flags oversized parameters when it
 * forwards them.
 */
package com.hihonor.magichome.rn.nativemodules;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.rn.handlers.GetBaseUrlHandler;
import com.hihonor.magichome.rn.handlers.HttpHandle;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;

/**
 * Http回调相关类
 */
@ReactModule(name = MagicHttpModule.NAME)
public class MagicHttpModule extends BaseReactJavaModule {
    public static final String NAME = "MagicHttpModule";
    private static final String TAG = "MagicHttpModule";

    public MagicHttpModule(@Nullable ReactApplicationContext reactApplicationContext, IReactHost reactHost) {
        super(reactApplicationContext, reactHost);
    }

    @ReactMethod
    public void getBaseUrl(String params, Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_GET_BASE_URL, new GetBaseUrlHandler(), params, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_GET_BASE_URL.getReqId(), promise, params);
        }
    }

    @ReactMethod
    public void requestNative(String param, Promise promise) {
        // This flag is computed before the process check, but only the non-main-process branch
        // passes it on.
        boolean isBigData = isBigData(param);
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_REQUEST_NATIVE, new HttpHandle(), param, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_REQUEST_NATIVE.getReqId(), promise, param, isBigData);
        }
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Returns true only for a non-null, non-empty string longer than 200 * 1024 = 204800
     * characters. For example, 300000 characters gives true and exactly 204800 gives false. Null
     * or "" gives false without reaching length().
     */
    private boolean isBigData(String data) {
        return !TextUtils.isEmpty(data) && (data.length() > 200 * 1024);
    }
}
