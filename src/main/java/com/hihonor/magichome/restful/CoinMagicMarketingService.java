/*
 * Declares the marketing task calls. Each is a POST under marketing/marketing-activity-front that
 * takes a request body plus caller-supplied headers through @HeaderMap. Results are Flowables of
 * CoinResponseEntity, a different wrapper from the ResponseEntity used by the other services.
 */
package com.hihonor.magichome.restful;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.hihonor.magichome.cointask.responseBody.CoinResponseEntity;
import com.hihonor.magichome.cointask.responseBody.CoinResponseSuccessBean;

import io.reactivex.rxjava3.core.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 签到RestAPI接口
 */
public interface CoinMagicMarketingService {
    /**
     * 签到触发事件和状态获取
     *
     * @param body {@link JsonObject}
     * @return {@link Flowable<CoinResponseEntity<JsonObject>>}
     */
    @POST("marketing/marketing-activity-front/task/batchTaskReceiveStatus")
    Flowable<CoinResponseEntity<JsonObject>> batchTaskReceiveStatus(@Body JsonObject body,
                                                                    @HeaderMap HashMap<String, String> header);

    /**
     * Unlike the other two calls, body and headers accept any Map rather than requiring HashMap.
     * The result is a list of fastjson JSONObject items that the caller reads field by field.
     */
    @POST("marketing/marketing-activity-front/activityEngine/doProcess")
    Flowable<CoinResponseEntity<List<JSONObject>>> doProcess(@Body Map<String, String> body,
                                                             @HeaderMap Map<String, String> headers);

    /**
     * 手动领取任务奖励
     *
     * @param body {@link JsonObject}
     * @return {@link Flowable<CoinResponseEntity<CoinResponseSuccessBean>>}
     */
    @POST("marketing/marketing-activity-front/task/manualReceiveTaskReward")
    Flowable<CoinResponseEntity<CoinResponseSuccessBean>> manualReceiveTaskReward(@Body JsonObject body,
                                                                                  @HeaderMap HashMap<String, String> header);
}
