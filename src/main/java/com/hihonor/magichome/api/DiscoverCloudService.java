/*
 * Retrofit interface for two POST lookups whose request body is a string-to-string map serialized
 * by the configured converter. One fetches a single configuration by code as a
 * SingleConfigureBean; the other checks whether a product supports the product encyclopedia page
 * and returns a ProductEncyclopediaBean.
 */
package com.hihonor.magichome.api;

import com.hihonor.magichome.api.bean.ProductEncyclopediaBean;
import com.hihonor.magichome.api.bean.SingleConfigureBean;
import com.hihonor.magichome.restful.ResponseEntity;

import io.reactivex.rxjava3.core.Flowable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DiscoverCloudService {
    /**
     * 获取配置信息
     *
     * @param map 请求参数
     */
    @POST("honorhome/mos/v1/appConfig/queryByCode")
    Flowable<ResponseEntity<SingleConfigureBean>> queryConfigByCode(@Body HashMap<String, String> map);

    /**
     * 查询该产品id设备是否支持产品百科
     *
     * @param map 请求参数
     */

    @POST("honorhome/mos/v1/wiki/product/sure")
    Flowable<ResponseEntity<ProductEncyclopediaBean>> queryProductEncyclopedia(@Body HashMap<String, String> map);
}
