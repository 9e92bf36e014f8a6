/*
 * Registers under PATH a provider that hands out the device, scene and launcher card info
 * services.
 */
package com.hihonor.magichome.widget_api;

import com.melmerix.aroute_extension.service.IService;

public interface ILocalServiceProvider extends IService {
    /**
     * path
     */
    String PATH = "WIDGET_LOCAL_SERVICE_PROVIDER";

    IDeviceService getDeviceService();

    ISceneService getSceneService();

    ILauncherCardInfoService getLauncherCardInfoService();
}
