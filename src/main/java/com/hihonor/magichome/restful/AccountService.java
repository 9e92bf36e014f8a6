/*
 * Declares a single form-encoded POST that sends an access token and a getNickName field and
 * returns the raw response body.
 */
package com.hihonor.magichome.restful;

import io.reactivex.rxjava3.core.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccountService {

    @FormUrlEncoded
    @POST("/rest.php?nsp_fmt=JSON&nsp_svc=GOpen.User.getInfo")
    Single<ResponseBody> getUserPhone(@Field("access_token") String accessToken, @Field("getNickName") String getNickName);
}
