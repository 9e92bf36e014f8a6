/*
 * Supplies the Retrofit base URL and service interface for AccountRetrofitService. Its relative
 * POST paths resolve against the address that GrsConfigManager returns for getDevCloudBaseurl,
 * which is looked up on each call.
 */
package com.hihonor.magichome.account.net;

import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * 账号Retrofit服务创建器
 */
@ServiceImpl
public class AccountRetrofitServiceCreator implements IRetrofitServiceCreator {

    @Override
    public String getBaseUrl() {
        return GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getDevCloudBaseurl);
    }

    @Override
    public Class<?> getServiceClz() {
        return AccountRetrofitService.class;
    }
}
