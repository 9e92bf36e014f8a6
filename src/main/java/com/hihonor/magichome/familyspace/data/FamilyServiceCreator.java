/*
 * Registered through @ServiceImpl as the IRetrofitServiceCreator for FamilyService. Its base URL
 * is looked up from GrsConfigManager's dev-cloud address on each call.
 */
package com.hihonor.magichome.familyspace.data;

import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.family.network.service.FamilyService;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * family空间网络服务创建
 */
@ServiceImpl
public class FamilyServiceCreator implements IRetrofitServiceCreator {
    @Override
    public Class<?> getServiceClz() {
        return FamilyService.class;
    }

    @Override
    public String getBaseUrl() {
        return GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getDevCloudBaseurl);
    }
}
