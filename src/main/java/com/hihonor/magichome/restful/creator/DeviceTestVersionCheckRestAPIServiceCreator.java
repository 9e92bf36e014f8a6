/*
 * Pairs DeviceTestVersionCheckRestAPIService, from the plugin manager package, with the
 * device-test base URL from RestAPIConfiguration.
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.pluginmanager.network.service.DeviceTestVersionCheckRestAPIService;
import com.hihonor.magichome.restful.RestAPIConfiguration;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class DeviceTestVersionCheckRestAPIServiceCreator implements IRetrofitServiceCreator {
    @Override
    public String getBaseUrl() {
        // This is the only creator shown that reads deviceTestBaseUrl.
        return RestAPIConfiguration.deviceTestBaseUrl;
    }

    @Override
    public Class<?> getServiceClz() {
        return DeviceTestVersionCheckRestAPIService.class;
    }
}
