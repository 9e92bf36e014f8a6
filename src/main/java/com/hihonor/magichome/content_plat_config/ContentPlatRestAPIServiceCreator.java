/*
 * Tells the shared Retrofit setup which base URL and service interface to use for content platform
 * requests; the ServiceImpl annotation registers it as an IRetrofitServiceCreator implementation.
 */
package com.hihonor.magichome.content_plat_config;

import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * 内容管理平台对应的网络访问组件创建类
 */
@ServiceImpl
public class ContentPlatRestAPIServiceCreator implements IRetrofitServiceCreator {
    /**
     * 返回请求的baseUrl
     *
     * @return 请求的baseUrl
     */
    @Override
    public String getBaseUrl() {
        // Retrofit requires a base URL ending in "/". The service paths have no leading slash, so
        // they are appended under the address read from the GRS config.
        return GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getContentBaseUrlDevPlat) + "/";
    }

    /**
     * 返回调用网络请求的具体接口服务类
     *
     * @return 接口Service类对象
     */
    @Override
    public Class<?> getServiceClz() {
        return ContentPlatRestAPIService.class;
    }
}
