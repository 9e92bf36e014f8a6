/*
 * Service marked @ServiceImpl that answers country-code queries through CountryUtil and host
 * queries through a blocking GrsConfigManager lookup that never starts a remote update.
 */
package com.hihonor.magichome.grs;

import com.hihonor.magichome.app_api.grs.GrsConfigService;
import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.utils.CountryUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class GrsConfigServiceImpl implements GrsConfigService {


    @Override
    public String getCountryCode() {
        return CountryUtil.getCurrentCountry();
    }

    @Override
    public GrsConfig.Address getHost(String servicesName) {
        return GrsConfigManager.getInstance().getAddressSync(servicesName, false);
    }
}
