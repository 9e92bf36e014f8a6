/*
 * Declares a service contract that returns the host address for a service name, and the country
 * code.
 */
package com.hihonor.magichome.app_api.grs;

import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.melmerix.aroute_extension.service.IService;

public interface GrsConfigService extends IService {

    GrsConfig.Address getHost(String serviceName);

    String getCountryCode();
}
