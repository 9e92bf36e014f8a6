package com.hihonor.magichome.restful;

import com.hihonor.magichome.login.ApplicationLevelAccessTokenResponseBean;

import io.reactivex.rxjava3.core.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Both paths start with "/", so Retrofit resolves them against the host root and drops any path on
 * the base URL. The arguments are sent as form fields, not JSON.
 */
public interface AccountLoginService {
    /**
     * app 级 Access Token 请求
     *
     * @param grantType    授权类型
     * @param clientId     客户端ID
     * @param clientSecret 客户端加密结果码
     */
    @FormUrlEncoded
    @POST("/oauth2/v3/token")
    Single<ApplicationLevelAccessTokenResponseBean> requestAccessToken(
            @Field("grant_type") String grantType,
            @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret
    );

    /**
     * 更新UAT
     *
     * @param accessToken app级 AccessToken
     * @param uAuthInfo   uAT
     */
    @FormUrlEncoded
    @POST("/rest.php?nsp_svc=nsp.scope.oauth.updateUserAuthByUid")
    Single<ResponseBody> updateUserAuth(@Field("access_token") String accessToken,
                                        @Field("uAuthInfo") String uAuthInfo);
}
