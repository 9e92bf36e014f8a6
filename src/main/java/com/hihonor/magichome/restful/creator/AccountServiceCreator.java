/*
 * Pairs AccountService with its base URL for the IRetrofitServiceCreator contract.
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.restful.AccountService;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class AccountServiceCreator implements IRetrofitServiceCreator {
    @Override
    public String getBaseUrl() {
        // Uses the account URL from ConfigManager, a different value from the account-login URL
        // used by AccountLoginServiceCreator.
        return ConfigManager.getInstance().getAccountUrl();
    }

    @Override
    public Class<?> getServiceClz() {
        return AccountService.class;
    }
}
