/*
 * Pairs AccountLoginService with its base URL for the IRetrofitServiceCreator contract.
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.restful.AccountLoginService;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class AccountLoginServiceCreator implements IRetrofitServiceCreator {
    @Override
    public String getBaseUrl() {
        // Read from the ConfigManager singleton on every call, never cached here.
        return ConfigManager.getInstance().getAccountLoginUrl();
    }

    @Override
    public Class<?> getServiceClz() {
        return AccountLoginService.class;
    }
}
