/*
 * Declares three survey operations over Retrofit, fetching intervals, fetching a survey and
 * submitting a survey, and declares each of them three times. The Forward and unsuffixed methods
 * post to identical forwarded paths with identical types. The En methods post to shorter EN/
 * paths, so the Retrofit instance's base URL decides which host and prefix are reached. Every call
 * takes per-request headers through @HeaderMap and a typed request bean that the converter
 * serializes. Each returns a Flowable of a bare response bean rather than a ResponseEntity, so
 * there is no isSuccess check here.
 */
package com.hihonor.magichome.restful;

import com.hihonor.magichome.nps.bean.IntervalReqBean;
import com.hihonor.magichome.nps.bean.IntervalResBean;
import com.hihonor.magichome.nps.bean.SearchReqBean;
import com.hihonor.magichome.nps.bean.SearchResBean;
import com.hihonor.magichome.nps.bean.SubmitReqBean;
import com.hihonor.magichome.nps.bean.SubmitResBean;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface NpsRestAPIService {

    @POST("api/dg/forward/secured/Survey/EN/SurveyBusiness/getIntervals/1")
    Flowable<IntervalResBean> getIntervalsForward(@HeaderMap Map<String, String> headers,
        @Body IntervalReqBean requestBody);

    @POST("api/dg/forward/secured/Survey/EN/SurveyBusiness/getSurveyV2Ext/1")
    Flowable<SearchResBean> searchSurveyForward(@HeaderMap Map<String, String> headers,
        @Body SearchReqBean requestBody);

    @POST("api/dg/forward/secured/Survey/EN/SurveyBusiness/submitSurveyV2/1")
    Flowable<SubmitResBean> submitSurveyForward(@HeaderMap Map<String, String> headers,
                                                @Body SubmitReqBean requestBody);

    /**
     * Relative EN/ path: against a base URL ending in '/', it reaches SurveyBusiness without the
     * api/dg/forward/secured/Survey prefix.
     */
    @POST("EN/SurveyBusiness/getIntervals/1")
    Flowable<IntervalResBean> getIntervalsEn(@HeaderMap Map<String, String> headers,
                                                @Body IntervalReqBean requestBody);

    @POST("EN/SurveyBusiness/getSurveyV2Ext/1")
    Flowable<SearchResBean> searchSurveyEn(@HeaderMap Map<String, String> headers,
                                              @Body SearchReqBean requestBody);

    @POST("EN/SurveyBusiness/submitSurveyV2/1")
    Flowable<SubmitResBean> submitSurveyEn(@HeaderMap Map<String, String> headers,
                                              @Body SubmitReqBean requestBody);

    @POST("api/dg/forward/secured/Survey/EN/SurveyBusiness/getIntervals/1")
    Flowable<IntervalResBean> getIntervals(@HeaderMap Map<String, String> headers,
        @Body IntervalReqBean requestBody);

    @POST("api/dg/forward/secured/Survey/EN/SurveyBusiness/getSurveyV2Ext/1")
    Flowable<SearchResBean> searchSurvey(@HeaderMap Map<String, String> headers,
        @Body SearchReqBean requestBody);

    @POST("api/dg/forward/secured/Survey/EN/SurveyBusiness/submitSurveyV2/1")
    Flowable<SubmitResBean> submitSurvey(@HeaderMap Map<String, String> headers,
                                                   @Body SubmitReqBean requestBody);

}
