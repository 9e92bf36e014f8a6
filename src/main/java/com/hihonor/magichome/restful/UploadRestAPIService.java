/*
 * Retrofit interface for feedback file upload. getServerDomain asks for the upload host. upload
 * PUTs a raw body to a caller-supplied URL with caller headers. The last two methods post upload
 * metadata to absolute URLs. The leading slash on /v2/getServerDomain resolves against the host
 * root, ignoring any path in the base URL.
 */
package com.hihonor.magichome.restful;

import com.hihonor.magichome.help_feedback_api.bean.GetUploadServiceBean;
import com.hihonor.magichome.help_feedback_api.bean.UploadInfoBean;
import com.hihonor.magichome.help_feedback_api.bean.UploadInfoResBean;
import com.hihonor.magichome.help_feedback_api.bean.UploadServiceReqBean;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 意见反馈上传存储服务
 */
public interface UploadRestAPIService {
    /**
     * 获取文件上传服务器地址
     */
    @POST("/v2/getServerDomain")
    Flowable<UploadServiceReqBean> getServerDomain(@Query("appID") String appid, @Body GetUploadServiceBean rep);

    /**
     * 上传文件
     *
     * @param url 用于上传的url
     * @return Call
     */
    @PUT
    Call<Void> upload(@Url String url, @HeaderMap Map<String, Object> headerMap, @Body RequestBody requestBody);

    @POST
    Flowable<UploadInfoResBean> submitUploadInfo(@Url String url,@Query("appID") String appID,@Body UploadInfoBean body);

    /**
     * Same inputs as submitUploadInfo, but it returns a Call<Void>: the caller must execute or
     * enqueue it, and only the status is seen.
     */
    @POST
    Call<Void> reportUploadInfo(@Url String url,@Query("appID") String appID,@Body UploadInfoBean body);
}
