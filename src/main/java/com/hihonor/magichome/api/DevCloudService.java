/*
 * Retrofit interface for two POST calls on user settings. The query call returns a Flowable that
 * carries a PrefListInfo payload inside ResponseEntity. The report call returns a Single with an
 * untyped ResponseEntity. Callers build the RequestBody themselves.
 */
package com.hihonor.magichome.api;

import com.hihonor.magichome.pref.PrefListInfo;
import com.hihonor.magichome.restful.ResponseEntity;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DevCloudService {
    /**
     * 获取用户设置缓存值
     *
     * @param body 请求体
     * @return 用户缓存
     */
    @POST("device/home/v1/usersetting/query")
    Flowable<ResponseEntity<PrefListInfo>> queryUserSetting(@Body RequestBody body);

    /**
     * 上报用户设置
     *
     * @param body 请求体
     * @return 响应结果
     */
    @POST("device/home/v1/usersetting/report")
    Single<ResponseEntity> reportUserSetting(@Body RequestBody body);
}
