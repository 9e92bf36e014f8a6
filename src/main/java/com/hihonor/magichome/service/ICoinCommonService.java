/*
 * Defines the coin task service contract: batch status queries, manual reward claims, task
 * reports, crowd list queries, a scheme-filter intent and task data loading. get() fetches the
 * implementation registered under path. Coin endpoints emit CoinResponseEntity through Flowable,
 * the reports emit ResponseEntity, and only crowdListQuery returns a Single.
 */
package com.hihonor.magichome.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.hihonor.magichome.cointask.model.CrowdListEntity;
import com.hihonor.magichome.cointask.requestBody.BatchTaskStatusBodyBean;
import com.hihonor.magichome.cointask.requestBody.ReceiveTaskRewardBodyBean;
import com.hihonor.magichome.cointask.responseBody.CoinResponseEntity;
import com.hihonor.magichome.cointask.responseBody.CoinResponseSuccessBean;
import com.hihonor.magichome.data.BaseTaskData;
import com.hihonor.magichome.restful.ResponseEntity;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Map;

/**
 * 通用的小艺币的服务接口，用于获取批量任务状态等
 */
public interface ICoinCommonService extends IService {

    /**
     * 批量查询任务领取状态
     */
    Flowable<CoinResponseEntity<JsonObject>> batchTaskReceiveStatus(BatchTaskStatusBodyBean bodyBean);

    /**
     * 手动领取任务奖励
     */
    Flowable<CoinResponseEntity<CoinResponseSuccessBean>> manualReceiveTaskReward(ReceiveTaskRewardBodyBean bodyBean);

    /**
     * 在完成任务后调用这个服务进行上报
     * @param eventId 埋点Id
     * @param status  任务状态
     */
    Flowable<ResponseEntity<JsonObject>> reportTask(String eventId, int status);

    /**
     * 上报任务完成
     * @param eventId 上报的事件id
     * @param baseTaskData 携带的自定义参数数据
     * @return 返回上报结果
     */
    Flowable<ResponseEntity<JsonObject>> reportTask(String eventId, BaseTaskData baseTaskData);

    /**
     * Yields one result or error, unlike the Flowable-based calls around it.
     */
    Single<ResponseEntity<CrowdListEntity>> crowdListQuery();

    Intent getSchemeFilterActivity(Context context);

    /**
     * Query parameters go in as a string map, and the result is a list of fastjson JSONObject
     * entries.
     */
    Flowable<CoinResponseEntity<List<JSONObject>>> getTaskData(Map<String, String> params);

    String path = "/coin/common_service";

    static ICoinCommonService get() {
        return (ICoinCommonService) ServiceImplManager.inst().getService(path);
    }
}
