/*
 * Builds two address requests: one for route information on the initial CCPC host and one for the
 * app module list on the base host. FaqUtil.getUrl resolves both paths once, when the class loads.
 * Both requests bypass the cache through NETWORK_ONLY and send the request object serialized as
 * the JSON body.
 */
package com.hihonor.phoneservice.faq.base.network;

import com.hihonor.phoneservice.faq.base.entity.FaqSdkServiceUrlRequest;
import com.hihonor.phoneservice.faq.base.entity.FaqSdkServiceUrlResponse;
import com.hihonor.phoneservice.faq.base.entity.ModuleConfigRequest;
import com.hihonor.phoneservice.faq.base.entity.ModuleConfigResponse;
import com.hihonor.phoneservice.faq.base.util.FaqUtil;

/**
 * 服务器地址的 api 接口
 */
public final class FaqSdkAddressApi extends FaqBaseWebApi {

    public static final String QUERY_ROUTES_INFO = FaqUtil.getUrl("/secured/CCPC/EN/ccpc/queryRoutesInfo/");
    public static final String QUERY_MODULE_LIST = FaqUtil.getUrl("/secured/CCPC/EN/ccpc/queryAppModuleListV2/");

    /**
     * 获取服务器主机地址
     */
    public FaqRequest<FaqSdkServiceUrlResponse> getServiceUrl(FaqSdkServiceUrlRequest request) {
        // The base class has already added lang and country; after that the cache mode is forced
        // and the JSON body is set.
        return
                request(FaqUtil.getInitCcpcUrl() + QUERY_ROUTES_INFO, FaqSdkServiceUrlResponse.class)
                        .cacheMode(FaqRequest.CacheMode.NETWORK_ONLY).jsonObjectParam(request);
    }

    /**
     * 获取模块列表
     */
    public FaqRequest<ModuleConfigResponse> queryModuleList(final ModuleConfigRequest request) {
        return
                request(FaqUtil.getBaseUrl() + QUERY_MODULE_LIST, ModuleConfigResponse.class)
                        .cacheMode(FaqRequest.CacheMode.NETWORK_ONLY).jsonObjectParam(request);
    }
}
