/*
 * Lets React Native JavaScript read cloud configuration either from a local cache or from the
 * network, passing its param string through unchanged. Both methods branch on
 * HonorApplication.isMainProcess(). In the main process the matching handler runs through
 * HandlerProcessUtil.processHandlerCallback with the host activity and common bundle, and
 * otherwise requestByProcess is called with the matching ReactRequestCode id.
 */
package com.hihonor.magichome.rn.nativemodules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.jsBridge.handles.honorcloudproxy.CloudConfigFromCacheHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.honorcloudproxy.CloudConfigFromNetHandle;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;

/**
 * 端侧云表模块
 */
@ReactModule(name = MagicCloudConfigModule.NAME)
public class MagicCloudConfigModule extends BaseReactJavaModule {

    public static final String NAME = "MagicCloudConfigModule";
    private static final String TAG = "MagicCloudConfigModule";

    public MagicCloudConfigModule(@Nullable ReactApplicationContext reactContext, IReactHost host) {
        super(reactContext, host);
    }

    @ReactMethod
    public void getCloudConfigFromCache(String param, Promise promise) {
        // Cache reads and network reads use separate request codes, so each branch must keep the
        // code that belongs to its own handler.
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_GET_CLOUD_CONFIG_FROM_CACHE, new CloudConfigFromCacheHandle(), param,
                    promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_GET_CLOUD_CONFIG_FROM_CACHE.getReqId(), promise, param);
        }
    }

    @ReactMethod
    public void getCloudConfigFromNet(String param, Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_GET_CLOUD_CONFIG_FROM_NET, new CloudConfigFromNetHandle(), param,
                    promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_GET_CLOUD_CONFIG_FROM_NET.getReqId(), promise, param);
        }
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onHostDestroy() {
        // Only defers to the base class, because this module holds no listener or subscription to
        // release.
        super.onHostDestroy();
    }
}
