package com.hihonor.android.support.net.search;

import com.hihonor.android.support.net.RetrofitHelper;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The knowledge search server: one query with its paging and filters as query parameters.
 */
public interface SearchServerApiService {
    static SearchServerApiService getApiService(String baseUrl) {
        return RetrofitHelper.get(baseUrl, SearchServerApiService.class);
    }

    @GET("search")
    Call<SearchResp> search(@QueryMap Map<String, Object> params);
}
