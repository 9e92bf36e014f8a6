/*
 * Supplies the settings that a Retrofit service creator needs for the upload service. The base URL
 * comes from GrsConfigManager, using the upload-log-file address. The service interface is
 * UploadRestAPIService, and no custom SSL socket factory type is used.
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.network.ssl.SslSocketFactoryType;
import com.hihonor.magichome.restful.UploadRestAPIService;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class UploadCreator implements IRetrofitServiceCreator {
    @Override
    public String getBaseUrl() {
        // The lookup runs on every call rather than being held here, and the same address is what
        // UploadHeaderIInterceptorSupplier matches.
        return GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getUploadLogFileUrl);
    }

    @Override
    public Class<?> getServiceClz() {
        return UploadRestAPIService.class;
    }

    @Override
    public SslSocketFactoryType getSslSocketFactoryType() {
        return SslSocketFactoryType.NONE;
    }
}
