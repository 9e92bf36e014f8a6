package com.hihonor.phoneservice.feedback.network;

import android.app.Activity;
import android.content.Context;

import com.hihonor.phoneservice.faq.base.network.FaqBaseWebApi;
import com.hihonor.phoneservice.faq.base.network.FaqRequest;
import com.hihonor.phoneservice.faq.base.util.FaqLogger;
import com.hihonor.phoneservice.faq.base.util.FaqUtil;
import com.hihonor.phoneservice.feedback.entity.DataOperationResponse;
import com.hihonor.phoneservice.feedback.entity.FeedBackNoDataResponse;
import com.hihonor.phoneservice.feedback.entity.FeedBackRateRequest;
import com.hihonor.phoneservice.feedback.entity.FeedBackRequest;
import com.hihonor.phoneservice.feedback.entity.FeedBackResponse;
import com.hihonor.phoneservice.feedback.entity.FeedBackStateRequest;
import com.hihonor.phoneservice.feedback.entity.FeedbackQueryRequest;
import com.hihonor.phoneservice.feedback.entity.SubmitProblemSuggestResponse;
import com.hihonor.phoneservice.feedback.entity.UploadFileResponse;
import com.hihonor.phoneservice.feedback.utils.SdkProblemManager;
import com.hihonor.phoneservice.feedbackbase.entity.LogServerDomainResponse;
import com.hihonor.phoneservice.feedbackbase.entity.NewUploadInfoResponse;
import com.hihonor.phoneservice.feedbackbase.entity.NotifyUploadSuccResponse;
import com.hihonor.phoneservice.feedbackbase.entity.UploadInfoResponse;
import com.hihonor.phoneservice.feedbackbase.network.FeedbackWebConstants;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Interface function for sending a POST request to the background to retrieve data
 *
 */
public class ProblemSuggestApi extends FaqBaseWebApi {

    /**
     * Request for uploading an attachment
     *
     * @param filesInfo filesInfo
     * @return upload file request
     */
    public FaqRequest<UploadFileResponse> newUploadFile(File filesInfo) {
        // Every request in this class uses NETWORK_ONLY, so a cached response is never returned in
        // place of a live call.
        return request(FaqUtil.getBaseUrl()
                + "/secured/CCPC/EN/feedback/uploadAttchment/4000", UploadFileResponse.class)
                .cacheMode(FaqRequest.CacheMode.NETWORK_ONLY);
    }

    /**
     * Upload the file to the YUN.
     * When the SDK type is 2, the "/feedback/uploads" path is used, otherwise "/feedback/v2/uploads".
     *
     * @param context     context
     * @param file        file
     * @param headKey     headKey
     * @param mAccessToen mAccessToen
     * @return upload request
     */
    public FaqRequest<SubmitProblemSuggestResponse> uploadFile(Context context, File file,
                                                               String headKey, String mAccessToen) {

        // The v2 path is the default. Only an SDK type of exactly "2" switches to the older path;
        // a missing or other value keeps v2.
        String suffix = "/feedback/v2/uploads";
        String sdktype = SdkProblemManager.getSdk().getSdk("Type");
        if ("2".equals(sdktype)) {
            suffix = "/feedback/uploads";
        }
        String url = FaqUtil.getYUNaddress() + suffix;
        // headKey goes to upload(), while the token is sent separately under the "accessToken"
        // header.
        return upload(url, SubmitProblemSuggestResponse.class, headKey)
                .cacheMode(FaqRequest.CacheMode.NETWORK_ONLY).postFiles(file)
                .header("accessToken", mAccessToen);
    }

    /**
     * for problemSubmit
     *
     * @param file filesInfo
     * @return file upload request
     */
    public FaqRequest<String> getFileUploadToService(Context context, String url, Map<String, String> header, File filesInfo,
                                                     String appAccessToken, String logServiceUrl) {
        FaqLogger.d("XCallback", "getFileUploadToService header is : " + header);
        // The caller's URL is used as given; nothing is prefixed. The headers map is applied
        // before the file is attached.
        return request(url, String.class, true, appAccessToken, logServiceUrl)
                .cacheMode(FaqRequest.CacheMode.NETWORK_ONLY)
                .headers(header)
                .postFiles(filesInfo);
    }

    /**
     * for logUpload
     *
     * @param context context
     * @param header  headKey
     * @return data operation request
     */
    public FaqRequest<DataOperationResponse> getDataOperation(Context context, Map<String, String> header) {
        // The appID query parameter is sent with no value here, while the other log-service calls
        // below append an appId.
        final String url = FaqUtil.getLogserviceUrl() + "/v2/dataOperation?appID=";
        return request(url, DataOperationResponse.class, true, null, null)
                .cacheMode(FaqRequest.CacheMode.NETWORK_ONLY)
                .headers(header);
    }

    /**
     * for logUpload
     *
     * @param context context
     * @param header  headKey
     * @return server domain request
     */
    public FaqRequest<LogServerDomainResponse> getServerDomain(Context context, Map<String, String> header, String data, String appId) {
        FaqLogger.d("XCallback", "getServerDomain header is : " + header);
        // appId is appended without URL encoding, so it must already be safe to place in a query
        // string. The same holds for the three calls below.
        final String url = FaqUtil.getLogserviceUrl() + "/v2/getServerDomain?appID=" + appId;
        return request(url, LogServerDomainResponse.class, true, null, null)
                .cacheMode(FaqRequest.CacheMode.NETWORK_ONLY)
                .headers(header)
                .jsonParam(data);
    }

    /**
     * for logUpload
     *
     * @param context context
     * @param header  headKey
     * @return upload info request
     */
    public FaqRequest<UploadInfoResponse> getUploadInfo(Context context, Map<String, String> header, String data, String appId, String serverDomain) {
        FaqLogger.d("XCallback", "getUploadInfo header is : " + header);
        // The base comes from the serverDomain argument rather than the log-service URL. It must
        // carry a scheme and host and have no trailing slash, or the path will be malformed.
        final String url = serverDomain + "/v2/getUploadInfo?appID=" + appId;
        return request(url, UploadInfoResponse.class, true, null, null)
                .cacheMode(FaqRequest.CacheMode.NETWORK_ONLY)
                .headers(header)
                .jsonParam(data);
    }


    /**
     * for logUpload
     *
     * @param header  headKey
     * @return new upload info request
     */
    public FaqRequest<NewUploadInfoResponse> getNewUploadInfo(Map<String, String> header, String data, String appId, String serverDomain) {
        FaqLogger.d("XCallback", "getNewUploadInfo header is : " + header);
        final String url = serverDomain + "/v2/getNewUploadInfo?appID=" + appId;
        return request(url, NewUploadInfoResponse.class, true, null, null)
                .cacheMode(FaqRequest.CacheMode.NETWORK_ONLY)
                .headers(header)
                .jsonParam(data);
    }

    /**
     * for logUpload
     *
     * @param context context
     * @param header  headKey
     * @return upload success notification request
     */
    public FaqRequest<NotifyUploadSuccResponse> getNotifyUploadSucc(Context context, Map<String, String> header, String data, String appId, String serverDomain) {
        FaqLogger.d("XCallback", "getNotifyUploadSucc header is : " + header);
        final String url = serverDomain + "/v2/notifyUploadSucc?appID=" + appId;
        return request(url, NotifyUploadSuccResponse.class, true, null, null)
                .cacheMode(FaqRequest.CacheMode.NETWORK_ONLY)
                .headers(header)
                .jsonParam(data);
    }

    /**
     * Submit a rating
     *
     * @param activity activity
     * @param request  request
     * @return rate request
     */
    public FaqRequest<FeedBackNoDataResponse> postRate(Activity activity, FeedBackRateRequest request) {
        return request(FaqUtil.getBaseUrl()
                + FeedbackWebConstants.RATE_URL, FeedBackNoDataResponse.class)
                .bindActivity(activity).cacheMode(FaqRequest.CacheMode.NETWORK_ONLY)
                .jsonObjectParam(request);
    }

    /**
     * state report
     *
     * @param activity activity
     * @param request  request
     * @return state request
     */
    public FaqRequest<FeedBackNoDataResponse> getFeedBackState(Activity activity, FeedBackStateRequest request) {
        // Posts to the base URL itself with no path appended. Unlike the other calls, the body is
        // set before the activity is bound.
        return request(FaqUtil.getBaseUrl(), FeedBackNoDataResponse.class)
                .jsonObjectParam(request)
                .bindActivity(activity).cacheMode(FaqRequest.CacheMode.NETWORK_ONLY);
    }

    /**
     * Query the detail of a feedback
     *
     * @param activity activity
     * @param request  request
     * @return detail request
     */
    public FaqRequest<FeedBackResponse.ProblemEnity> getDataFromDetail(Activity activity, FeedBackRequest request) {
        return request(FaqUtil.getBaseUrl() + FeedbackWebConstants.FEEDBACK_DETAIL_URL,
                FeedBackResponse.ProblemEnity.class)
                .bindActivity(activity).jsonObjectParam(request)
                .cacheMode(FaqRequest.CacheMode.NETWORK_ONLY);
    }


    /**
     * Query the feedback history list
     *
     * @param activity activity
     * @param request  request
     * @return history request
     */
    public FaqRequest<FeedBackResponse> getFeedBackList(Activity activity, FeedBackRequest request) {
        return request(FaqUtil.getBaseUrl() + FeedbackWebConstants.HISTORY_FEEDBACK_URL,
                FeedBackResponse.class)
                .bindActivity(activity).jsonObjectParam(request)
                .cacheMode(FaqRequest.CacheMode.NETWORK_ONLY);
    }

    /**
     * Query feedback for HD
     *
     * @param request request
     * @return query request
     */
    public FaqRequest<FeedBackNoDataResponse> queryForHD(Activity activity, FeedbackQueryRequest request) {
        return request(FaqUtil.getBaseUrl() + FeedbackWebConstants.QUERY_FEEDBACK_FORHD,
                FeedBackNoDataResponse.class)
                .bindActivity(activity).jsonObjectParam(request)
                .cacheMode(FaqRequest.CacheMode.NETWORK_ONLY);
    }

    /**
     * for problemSubmit
     *
     * @param requestParamObject requestParamObject
     * @return feedback id request
     */
    public FaqRequest<String> getFeedBackId(Activity activity, List<String> requestParamObject) {
        // The list is serialized as the JSON body. FeedbackWebApis.getFeedbackId always passes an
        // empty list.
        return request(FaqUtil.getBaseUrl()
                + "/secured/CCPC/EN/feedback/getFeedbackId/4010", String.class)
                .bindActivity(activity).jsonObjectParam(requestParamObject)
                .cacheMode(FaqRequest.CacheMode.NETWORK_ONLY);
    }


}
