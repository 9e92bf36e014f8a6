package com.hihonor.magichome.restful;

import com.hihonor.magichome.pluginmanager.PluginVersionCheckResult;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** 设备测试版本检查服务接口 */
public interface DeviceTestVersionCheckRestAPIService {
    /**
     * 插件更新
     *
     * @return 查询结果
     */
    @POST("configuratorManager/pluginInfo/v1/latest")
    Flowable<ResponseEntity<PluginVersionCheckResult>> checkPluginVersion(
            @Body RequestBody postData);
}
