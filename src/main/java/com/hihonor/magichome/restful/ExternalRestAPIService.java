package com.hihonor.magichome.restful;

import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 外部RestAPI接口
 */
public interface ExternalRestAPIService {
    /**
     * 根据请求地址，httpGet请求的获取接口
     *
     * @param url      接口地址
     * @param bodyMap  查询参数，参数值为String类型
     * @return {@link Single<ResponseBody>}
     */
    @GET
    Single<ResponseBody> getUrl(@Url String url, @QueryMap HashMap<String, String> bodyMap);
}
