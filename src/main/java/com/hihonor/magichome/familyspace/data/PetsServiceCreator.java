/*
 * Tells the Retrofit setup which base URL and service interface pet requests use: the dev-cloud
 * address taken from GrsConfigManager's configuration, and the PetService interface.
 */
package com.hihonor.magichome.familyspace.data;

import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.family.network.service.PetService;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class PetsServiceCreator implements IRetrofitServiceCreator {

    @Override
    public String getBaseUrl() {
        return GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getDevCloudBaseurl);
    }

    @Override
    public Class<?> getServiceClz() {
        return PetService.class;
    }
}
