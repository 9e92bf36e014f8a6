/*
 * Tells the network layer to build the DevCloudService Retrofit interface, and supplies that
 * interface's base URL.
 */
package com.hihonor.magichome.data;

import com.hihonor.magichome.api.DevCloudService;
import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class DevCloudServiceCreator implements IRetrofitServiceCreator {
    @Override
    public Class<?> getServiceClz() {
        return DevCloudService.class;
    }

    @Override
    public String getBaseUrl() {
        // The URL is read through GrsConfigManager using the dev-cloud getter of
        // GrsConfig.Address, so it follows whatever address config that manager holds.
        return GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getDevCloudBaseurl);
    }
}
