/*
 * Tells the network layer to build the DiscoverCloudService Retrofit interface and where its base
 * URL comes from. Unlike the dev-cloud creator, it also overrides addExtraClientKey.
 */
package com.hihonor.magichome.data;

import com.hihonor.magichome.api.DiscoverCloudService;
import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class DiscoverCloudServiceCreator implements IRetrofitServiceCreator {
    @Override
    public Class<?> getServiceClz() {
        return DiscoverCloudService.class;
    }

    @Override
    public String getBaseUrl() {
        // The URL comes from the discover-cloud getter of the GRS address config.
        return GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getDiscoverCloudBaseUrl);
    }

    @Override
    public String addExtraClientKey() {
        // Always the fixed key "operation".
        return "operation";
    }
}
