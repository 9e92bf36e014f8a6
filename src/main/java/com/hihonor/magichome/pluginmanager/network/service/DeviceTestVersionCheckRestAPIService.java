package com.hihonor.magichome.pluginmanager.network.service;

import com.hihonor.magichome.pluginmanager.bean.PluginVersionCheckResult;
import com.hihonor.magichome.restful.ResponseEntity;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 检测目前插件apk是否与服务器端版本是否适应
 */
public interface DeviceTestVersionCheckRestAPIService {

    /**
     * 检测插件版本
     *
     * @param body 请求参数
     * @return 版本检测结果
     */
    @POST("configuratorManager/pluginInfo/v1/latest")
    Flowable<ResponseEntity<PluginVersionCheckResult>> checkPluginVersion(@Body RequestBody body);
}
