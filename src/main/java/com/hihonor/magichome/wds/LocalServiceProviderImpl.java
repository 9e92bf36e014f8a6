/*
 * Hands out the device, scene and launcher card services to callers of ILocalServiceProvider. Each
 * service is held in a LazyImpl given its constructor reference, so building it is left to the
 * wrapper rather than done when the provider is created; the provider keeps no other state.
 */
package com.hihonor.magichome.wds;

import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.widget_api.IDeviceService;
import com.hihonor.magichome.widget_api.ILauncherCardInfoService;
import com.hihonor.magichome.widget_api.ILocalServiceProvider;
import com.hihonor.magichome.widget_api.ISceneService;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class LocalServiceProviderImpl implements ILocalServiceProvider {
    private final Lazy<IDeviceService> mDeviceService =
            new LazyImpl<>(DeviceWidgetBridgeService::new);
    private final Lazy<ISceneService> mSceneService =
            new LazyImpl<>(SceneWidgetBridgeService::new);

    /**
     * Backs getLauncherCardInfoService and is given LauncherCardInfoService's constructor.
     */
    private final Lazy<ILauncherCardInfoService> mLocalServiceProvider =
            new LazyImpl<>(LauncherCardInfoService::new);

    @Override
    public IDeviceService getDeviceService() {
        return mDeviceService.get();
    }

    @Override
    public ILauncherCardInfoService getLauncherCardInfoService() {
        return mLocalServiceProvider.get();
    }

    @Override
    public ISceneService getSceneService() {
        return mSceneService.get();
    }
}
