/*
 * Pairs NpsRestAPIService with the NPS address resolved through the GRS configuration.
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.restful.NpsRestAPIService;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * 云端接口基本Url
 */
@ServiceImpl
public class NpsCloudServiceCreator implements IRetrofitServiceCreator {

    @Override
    public String getBaseUrl() {
        // The method reference picks the NPS field of the GRS address; GrsConfigManager produces
        // the final URL from it.
        return GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getNpsBaseUrl);
    }

    @Override
    public Class<?> getServiceClz() {
        return NpsRestAPIService.class;
    }
}
