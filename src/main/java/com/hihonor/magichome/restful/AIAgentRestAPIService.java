package com.hihonor.magichome.restful;

import com.hihonor.magichome.aiagent.bean.AIAgentResBean;

import io.reactivex.rxjava3.core.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * AIAgent RestAPI接口
 */
public interface AIAgentRestAPIService {

    /**
     * 查询已发布的应用型智能体
     *
     * @param body {@link RequestBody}
     * @return {@link Single<ResponseEntity<AIAgentResBean>>}
     */
    @POST("device/mgmt/v1/device-ai/query-prd-appagents")
    Single<ResponseEntity<AIAgentResBean>> queryPrdAppAgents(@Body RequestBody body);
}
