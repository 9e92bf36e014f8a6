/*
 * Pairs AIAgentRestAPIService with a base URL taken from the GRS address configuration.
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.restful.AIAgentRestAPIService;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class AiAgentCloudServiceCreator implements IRetrofitServiceCreator {
    @Override
    public String getBaseUrl() {
        // The method reference chooses which address field GrsConfigManager returns, here the
        // dev-cloud one.
        return GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getDevCloudBaseurl);
    }

    @Override
    public Class<?> getServiceClz() {
        return AIAgentRestAPIService.class;
    }
}
