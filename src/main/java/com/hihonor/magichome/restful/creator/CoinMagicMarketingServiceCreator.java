/*
 * Pairs CoinMagicMarketingService with the coin base URL held in RestAPIConfiguration.
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.restful.CoinMagicMarketingService;
import com.hihonor.magichome.restful.RestAPIConfiguration;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class CoinMagicMarketingServiceCreator implements IRetrofitServiceCreator {
    @Override
    public String getBaseUrl() {
        // Read from the static field at call time, so a value set later is seen by later calls.
        return RestAPIConfiguration.coinBaseUrl;
    }

    @Override
    public Class<?> getServiceClz() {
        return CoinMagicMarketingService.class;
    }
}
