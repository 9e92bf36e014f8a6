/*
 * Declares the support server's HTTP endpoints as a Retrofit interface and hands out one generated
 * implementation for the most recently used base URL. getApiService keeps that implementation and
 * its URL in two static fields, updated together under the class lock. Calling it with a different
 * URL builds a new implementation through RetrofitHelper and replaces both. Endpoint methods
 * return Retrofit Call objects that the caller must execute or enqueue. Each value is typed as the
 * self package's BaseResp around a payload: a map, a list, an Integer, file info or Object. Header
 * arguments supply the X-HN auth, app code, token, uid and login-type values. Endpoints sending
 * X-HN-UAT get one token resend when the client in use includes a RetryInterceptor.
 */
package com.hihonor.android.support.net.self;

import com.hihonor.android.support.bean.Issue;
import com.hihonor.android.support.bean.NewUploadParams;
import com.hihonor.android.support.bean.TLogVo;
import com.hihonor.android.support.logservice.bean.CreateFileRequest;
import com.hihonor.android.support.logservice.bean.FileInfo;
import com.hihonor.android.support.logservice.bean.LogUploadLog;
import com.hihonor.android.support.net.RetrofitHelper;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class SupportServerApiService {
    /**
     * Cached together with serviceBaseUrl; both change only inside the synchronized getApiService.
     */
    private static ISupportServerApiService apiService;

    private static String serviceBaseUrl;

    /**
     * Example: get("A") builds; get("A") again returns the cached object; get("B") builds and
     * replaces it, so a following get("A") builds once more.
     */
    public static synchronized ISupportServerApiService getApiService(String baseUrl) {
        ISupportServerApiService tempService = apiService;
        // The null check comes first, so serviceBaseUrl is only dereferenced once it has been set;
        // after that, a null baseUrl never matches and forces a rebuild.
        if (tempService == null || !serviceBaseUrl.equals(baseUrl)) {
            tempService = RetrofitHelper.get(baseUrl, ISupportServerApiService.class);
            apiService = tempService;
            serviceBaseUrl = baseUrl;
        }
        return tempService;
    }

    /**
     * Every path starts with "/", so Retrofit resolves it against the host root of baseUrl and
     * drops any path part the base URL has; Retrofit leaves out a header or query whose argument
     * is null.
     */
    public interface ISupportServerApiService {
        @GET("/config")
        Call<BaseResp<Map>> config(
            @Header("X-HN-AUTH") final String headerXHnAuth,
            @Header("X-HN-APP-CODE") final String headerXHnAppCode, @Query("version") final Integer version,
            @Query("countryCode") final String countryCode
        );

        /**
         * Sends the fileUniqueFlag query together with a TLogVo serialized as the request body.
         */
        @PUT("/feedback/log/succ")
        Call<BaseResp<Object>> notifyUploadSucc(
            @Header("X-HN-APP-CODE") final String headerXHnAppCode, @Header("X-HN-UAT") final String headerXHnUat,
            @Header("X-HN-UID") final String headerXHnUid,
            @Query("fileUniqueFlag") final String fileUniqueFlag, @Body TLogVo tLogVo);

        /**
         * Despite its name this is a GET, returning a list of LogUploadLog entries.
         */
        @GET("/feedback/log")
        Call<BaseResp<List<LogUploadLog>>> uploadLog(
            @Header("X-HN-APP-CODE") final String headerXHnAppCode, @Header("X-HN-UAT") final String headerXHnUat,
            @Header("X-HN-UID") final String headerXHnUid);

        /**
         * Carries only uid and token headers, without the auth or app-code headers the other
         * endpoints send.
         */
        @GET("/feedback/authVerification")
        Call<BaseResp<Object>> authVerification(
            @Header("X-HN-UID") final String headerXHnUid,
            @Header("X-HN-UAT") final String headerXHnUat);

        @POST("/feedback/issues")
        Call<BaseResp<Integer>> issues(
            @Header("X-HN-AUTH") final String headerXHnAuth,
            @Header("X-HN-APP-CODE") final String headerXHnAppCode, @Body final List<Issue> issueList);

        @POST("/feedback/log/create")
        Call<BaseResp<FileInfo>> createLogFile(
            @Header("X-HN-AUTH") final String headerXHnAuth,
            @Header("X-HN-APP-CODE") final String headerXHnAppCode,
            @Header("X-HN-UAT") final String headerXHnUat, @Header("X-HN-UID") final String headerXHnUid,
            @Body CreateFileRequest body);

        /**
         * Same body and response type as createLogFile, but at a different path and with an added
         * X-HN-LOGIN-TYPE header.
         */
        @POST("/customize/log/create")
        Call<BaseResp<FileInfo>> createLogFileNew(
            @Header("X-HN-AUTH") final String headerXHnAuth,
            @Header("X-HN-APP-CODE") final String headerXHnAppCode,
            @Header("X-HN-UAT") final String headerXHnUat,
            @Header("X-HN-UID") final String headerXHnUid,
            @Header("X-HN-LOGIN-TYPE") final String loginType,
            @Body CreateFileRequest body);

        @DELETE("/feedback/log")
        Call<BaseResp<Object>> deleteUploadLog(
            @Header("X-HN-AUTH") final String headerXHnAuth,
            @Header("X-HN-APP-CODE") final String headerXHnAppCode,
            @Header("X-HN-UAT") final String headerXHnUat, @Header("X-HN-UID") final String headerXHnUid);

        /**
         * The overload taking a serial fills it into the path, so serial 42 targets
         * /feedback/log/42; the overload without one targets /feedback/log.
         */
        @DELETE("/feedback/log/{serial}")
        Call<BaseResp<Object>> deleteUploadLog(
            @Header("X-HN-AUTH") final String headerXHnAuth,
            @Header("X-HN-APP-CODE") final String headerXHnAppCode,
            @Header("X-HN-UAT") final String headerXHnUat, @Header("X-HN-UID") final String headerXHnUid,
            @Path("serial") final long serial);

        /**
         * Sends NewUploadParams as the body, along with all five headers including login type.
         */
        @POST("/customize/report")
        Call<BaseResp<Object>> report(
            @Header("X-HN-AUTH") final String headerXHnAuth,
            @Header("X-HN-APP-CODE") final String headerXHnAppCode, @Header("X-HN-UAT") final String headerXHnUat,
            @Header("X-HN-UID") final String headerXHnUid, @Header("X-HN-LOGIN-TYPE") final String loginType,
            @Body final NewUploadParams uploadParams);

    }
}
