package com.hihonor.magichome.betaclub.routerweb;

import com.hihonor.magichome.betaclub.routerweb.bean.CsrfBean;
import com.hihonor.magichome.betaclub.routerweb.bean.FaultNumberRequestBean;
import com.hihonor.magichome.betaclub.routerweb.bean.FaultNumberResponseBean;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 路由网页API
 *
 */
public interface RouterWebApiService {

    /**
     * 获取cdrf token.
     * @return 返回token
     */
    @GET("/api/system/deviceinfo")
    Single<CsrfBean> getDeviceInfo();

    /**
     * 故障诊断.
     *
     * @param requestBody 请求body
     * @return 返回响应
     */
    @POST("/api/system/diagnose_betaclub")
    Single<FaultNumberResponseBean> diagnose(@Body FaultNumberRequestBean requestBody);
}
