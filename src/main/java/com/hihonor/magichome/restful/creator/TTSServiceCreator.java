/*
 * Pairs TTSRestApiService with the intelligent-service address resolved through the GRS
 * configuration.
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.restful.TTSRestApiService;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class TTSServiceCreator implements IRetrofitServiceCreator {
    @Override
    public String getBaseUrl() {
        // The TTS paths have no leading slash, so they append to whatever path this resolved base
        // URL carries.
        return GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getIntelligentBaseUrl);
    }

    @Override
    public Class<?> getServiceClz() {
        return TTSRestApiService.class;
    }
}
