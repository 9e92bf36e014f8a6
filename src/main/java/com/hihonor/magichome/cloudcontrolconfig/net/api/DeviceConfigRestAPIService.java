/*
 * Retrofit interface for the device config batch query: it posts a map body to a path relative to
 * the Retrofit base URL and returns a Single that emits one ResponseEntity or an error.
 */
package com.hihonor.magichome.cloudcontrolconfig.net.api;

import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.DeviceConfigEntryData;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.ResponseEntity;

import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeviceConfigRestAPIService {
    /**
     * 设备配置信息: 批量查询配置信息
     */
    @POST("device/mgmt/v1/config/batch-query")
    Single<ResponseEntity<DeviceConfigEntryData>> queryDeviceConfig(@Body HashMap<String, Object> requestParams);
}
