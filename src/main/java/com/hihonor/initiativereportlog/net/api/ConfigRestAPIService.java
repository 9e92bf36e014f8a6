/*
 * Declares the Retrofit calls to the log-collection configuration service: fetching the rule list,
 * requesting a temporary upload link, reporting a finished upload and fetching the retrieval
 * failure list. Each method posts its request bean as the body and returns an unexecuted Call
 * wrapping a ResponseEntity. The caller decides whether to run it synchronously or asynchronously.
 * Paths are relative, so they resolve against the base URL of the Retrofit instance that creates
 * this service.
 */
package com.hihonor.initiativereportlog.net.api;

import com.hihonor.initiativereportlog.net.restful.bean.ConfigInfoListReq;
import com.hihonor.initiativereportlog.net.restful.bean.ConfigInfoListResp;
import com.hihonor.initiativereportlog.net.restful.bean.GetUploadUrlInfoReq;
import com.hihonor.initiativereportlog.net.restful.bean.GetUploadUrlInfoResp;
import com.hihonor.initiativereportlog.net.restful.bean.ReportUploadSuccessReq;
import com.hihonor.initiativereportlog.net.restful.bean.ResponseEntity;
import com.hihonor.initiativereportlog.net.restful.bean.RetrievalFailListReq;
import com.hihonor.initiativereportlog.net.restful.bean.RetrievalFailListResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConfigRestAPIService {

    /**
     * 获取默认方案配置信息
     **/
    @POST("honorhome/mos/v1/log/collect/queryRuleList")
    Call<ResponseEntity<ConfigInfoListResp>> queryRuleList(@Body ConfigInfoListReq configInfoListReq);

    /**
     * 申请临时上传链接
     **/
    @POST("honorhome/mos/v1//log/collect/getTempUploadLink")
    Call<ResponseEntity<GetUploadUrlInfoResp>> requestTempUploadLink(@Body GetUploadUrlInfoReq getUploadUrlInfoReq);

    /**
     * 上报日志上传成功
     **/
    @POST("honorhome/mos/v1//log/collect/reportUploadSuccess")
    Call<ResponseEntity<String>> reportUploadSuccess(@Body ReportUploadSuccessReq reportUploadSuccessReq);

    /**
     * 获取回捞失败列表
     **/
    @POST("honorhome/mos/v1//log/collect/retrieval-fail-list")
    Call<ResponseEntity<RetrievalFailListResp>> fetchRetrievalFailList(@Body RetrievalFailListReq retrievalFailListReq);
}
