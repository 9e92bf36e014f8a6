/*
 * Singleton that prefers a locally registered service provider and otherwise falls back to the
 * bridge connection. The provider is looked up by name through a Lazy wrapper. When the lookup
 * yields null, the device and scene services are fetched by blocking on the bridge's bind.
 */
package com.hihonor.magichome.widget_core;

import com.hihonor.magichome.widget_api.IDeviceService;
import com.hihonor.magichome.widget_api.ILauncherCardInfoService;
import com.hihonor.magichome.widget_api.ILocalServiceProvider;
import com.hihonor.magichome.widget_api.ISceneService;
import com.hihonor.magichome.widget_core.utils.Lazy;
import com.hihonor.magichome.widget_core.utils.LazyImpl;
import com.melmerix.aroute_extension.service.ServiceImplManager;

/**
 
 * WidgetCoreDataManager
 * 优先使用本地服务提供者，否则通过桥接服务获取

 */
public enum WidgetCoreDataManager {
    inst;

    /**
     * Any Throwable, including a failed cast, yields null, which sends callers down the bridge
     * path.
     */
    private final Lazy<ILocalServiceProvider> mLocalServiceProvider = new LazyImpl<>(() -> {
        try {
            return (ILocalServiceProvider) ServiceImplManager.inst().getService("WIDGET_LOCAL_SERVICE_PROVIDER");
        } catch (Throwable e) {
            return null;
        }
    });

    /**
     * @return 设备获取
     */
    public IDeviceService getDeviceService() {
        if (mLocalServiceProvider.get() != null) {
            return mLocalServiceProvider.get().getDeviceService();
        }
        // Blocks the calling thread until the bridge binds, for up to 15 seconds; a failed or
        // timed-out bind is rethrown by blockingGet.
        return WidgetBridgeServiceDataManager.INSTANCE.getAsyncService(IDeviceService.class).blockingGet();
    }

    /**
     * 卡片信息服务获取
     *
     * @return 卡片信息
     */
    public ILauncherCardInfoService getLauncherCardInfoService() {
        if (mLocalServiceProvider.get() != null) {
            return mLocalServiceProvider.get().getLauncherCardInfoService();
        }
        // This interface has no bridge fallback, so without a local provider the result is null.
        return null;
    }

    public ISceneService getSceneService() {
        if (mLocalServiceProvider.get() != null) {
            return mLocalServiceProvider.get().getSceneService();
        }
        // Same blocking bridge path as getDeviceService, keyed by the scene interface.
        return WidgetBridgeServiceDataManager.INSTANCE.getAsyncService(ISceneService.class).blockingGet();
    }
}
