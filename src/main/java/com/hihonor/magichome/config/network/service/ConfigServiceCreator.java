/*
 * Tells the shared Retrofit layer how to build ConfigService. It supplies the interface to
 * implement, a base URL read from the discover cloud entry of the GRS address config, and the
 * extra client key "operation".
 */
package com.hihonor.magichome.config.network.service;

import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * 配置中心请求创建者
 *
 */

@ServiceImpl
public class ConfigServiceCreator implements IRetrofitServiceCreator {

    @Override
    public Class<?> getServiceClz() {
        return ConfigService.class;
    }

    @Override
    public String getBaseUrl() {
        return GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getDiscoverCloudBaseUrl);
    }

    @Override
    public String addExtraClientKey() {
        return "operation";
    }
}
