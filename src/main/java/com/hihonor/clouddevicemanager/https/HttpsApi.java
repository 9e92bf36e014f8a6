/*
 * Declares one Retrofit POST call; each call supplies its own target URL and raw request body.
 */
package com.hihonor.clouddevicemanager.https;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface HttpsApi {

    @POST
    Call<ResponseBody> getResponse(@Url String url, @Body RequestBody requestBody);
}
