/*
 * Retrofit interface for the full operating config query: the map becomes the POST body, the path
 * resolves against the base URL, and the Single emits one wrapped OperatingConfigData or an error.
 */
package com.hihonor.magichome.cloudcontrolconfig.net.api;

import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.OperatingConfigData;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.ResponseEntity;

import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OperatingConfigRestAPIService {
    /**
     * 运营系统配置信息: 全量查询配置信息
     */
    @POST("honorhome/mos/v1/appConfig/queryFull")
    Single<ResponseEntity<OperatingConfigData>> queryOperatingConfig(@Body HashMap<String, Object> requestParams);
}
