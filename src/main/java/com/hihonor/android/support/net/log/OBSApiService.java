package com.hihonor.android.support.net.log;

import com.hihonor.android.support.net.OkHttpClientBuilder;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * The object storage a log slice is put to, at the URL and with the headers the support server
 * handed out. Its client sends no app headers: only the ones given with the slice.
 */
public interface OBSApiService {
    static OBSApiService getApiService(String baseUrl) {
        return new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClientBuilder.build(chain -> chain.proceed(chain.request())))
            .build()
            .create(OBSApiService.class);
    }

    @PUT
    Call<Void> upload(@Url String path, @HeaderMap Map<String, String> headers, @Body RequestBody body);
}
