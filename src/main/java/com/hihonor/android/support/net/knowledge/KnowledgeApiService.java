package com.hihonor.android.support.net.knowledge;

import com.hihonor.android.support.bean.CategoryBean;
import com.hihonor.android.support.bean.ProblemKnowBean;
import com.hihonor.android.support.net.RetrofitHelper;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The knowledge server: problem categories, knowledge lists and the browse/comment logs of an
 * article. Each request sends its parameters as one JSON object.
 */
public interface KnowledgeApiService {
    static KnowledgeApiService getApiService(String baseUrl) {
        return RetrofitHelper.get(baseUrl, KnowledgeApiService.class);
    }

    @POST("knowledge/category")
    Call<BaseResp<CategoryBean>> findCategory(@Body Map<String, Object> params);

    @POST("knowledge/device")
    Call<BaseResp<ProblemKnowBean>> findDeviceKnow(@Body Map<String, Object> params);

    @POST("knowledge/problem")
    Call<BaseResp<ProblemKnowBean>> findProblemKnow(@Body Map<String, Object> params);

    @POST("knowledge/browseLog")
    Call<BaseResp<Object>> createKnowBrowseLog(@Body Map<String, Object> params);

    @POST("knowledge/commentLog")
    Call<BaseResp<Object>> createKnowCommentLog(@Body Map<String, Object> params);
}
