/*
 * Retrofit declaration of a POST call that sends a caller-built body to a path relative to the
 * base URL. It returns an RxJava Flowable that emits a PluginUpdateResponseEntity holding a list
 * of PluginVersionResultDTO.
 */
package com.hihonor.magichome.pluginmanager.network.service;

import com.hihonor.magichome.pluginmanager.bean.PluginUpdateResponseEntity;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionResultDTO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PluginUpdateRestAPIService {
    /**
     * 获取插件最新版本 v1版本
     *
     * @param requestBody 请求数据
     * @return 返回数据
     */
    @POST("api/plugin/plugin-version-service/v1/getLatestPluginVersion")
    Flowable<PluginUpdateResponseEntity<List<PluginVersionResultDTO>>> fetchLatestVersion(@Body RequestBody requestBody);
}
