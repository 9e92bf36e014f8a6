/*
 * Wraps scene REST calls as static helpers that block until an RxJava result arrives and return it
 * as a plain value. Each method builds or forwards a request, waits for the network source, logs
 * the outcome and returns null instead of throwing on any failure. The two detail lookups read the
 * response data as a Gson JsonObject, turn it back into a JSON string and map it to a DTO with the
 * Jackson helper. No state is shared between calls, but each call holds its thread for the whole
 * round trip.
 */
package com.hihonor.magichome.scene.infrastructure.source;

import com.google.gson.JsonObject;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.util.jakson.SceneJacksonUtil;
import com.hihonor.magichome.scene.bean.SceneDetailBeanReq;
import com.hihonor.magichome.scene.infrastructure.entity.detail.ShareSceneDetailDto;
import com.hihonor.magichome.scene.infrastructure.entity.update.UpdateSceneDto;
import com.hihonor.magichome.scene.infrastructure.entity.update.UpdateSceneReq;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

/**
 * 网络数据源
 *
 */
public final class SceneNetworkDataSource {
    private static final String TAG = "SceneNetworkDataSource";

    /**
     * Returns the server response for a delete, or null when no request stream is returned or the
     * request fails, so callers must treat null as failure.
     */
    public static ResponseEntity deleteScene(String sceneId) {
        Single<ResponseEntity> deleteSceneSingle = RestAPIManager.getInstance().deleteScene2(sceneId);
        ResponseEntity entity = null;
        String iTag;
        String mMsg;

        // A null Single is treated as failure before blockingGet is ever called.
        if (deleteSceneSingle == null) {
            iTag = TAG;
            mMsg = "deleteScene  but deleteScene back entity is null";
            LogUtil.logDebug(iTag, mMsg);
            return null;
        }

        try {
            // blockingGet waits for the single result and rethrows any error, which the catch
            // below turns into null.
            entity = deleteSceneSingle.blockingGet();
            iTag = TAG;
            mMsg = "updateScene: " + entity.getSimpleString();
            LogUtil.logDebug(iTag, mMsg);
        } catch (Throwable throwable) {
            String mTag = TAG;
            String mMsg2 = "updateScene: throw throwable: " + throwable.getMessage();
            LogUtil.logError(mTag, mMsg2);
            return null;
        }
        return entity;
    }


    /**
     * Fetches a scene's detail as a SceneDetailDto and returns null on any error, such as a
     * network failure, data that is not a JsonObject, or JSON that fails to map.
     */
    public static SceneDetailDto getSceneDetail(String sceneId) {
        SceneDetailBeanReq req = new SceneDetailBeanReq();
        req.setSceneId(sceneId);
        try {
            // blockingLast waits for the Flowable to complete and keeps only its final item; a
            // stream that completes empty throws and ends in null.
            ResponseEntity entity = SceneRestApi.getInstance().getSceneDetail(req).blockingLast();
            // The cast throws when the data is not a JsonObject, and null data throws on toString;
            // the catch below handles both.
            JsonObject jsonObject = (JsonObject) entity.getData();
            String jsonString = jsonObject.toString();
            LogUtil.logDebug(TAG, "getSceneDetail jsonString:" + jsonString);
            SceneDetailDto respData = SceneJacksonUtil.readValue(jsonString, SceneDetailDto.class);
            return respData;
        } catch (Throwable throwable) {
            String mTag = TAG;
            String mMsg = "getSceneDetail: throw throwable: " + throwable;
            LogUtil.logError(mTag, mMsg);
        }
        return null;
    }

    /**
     * Same flow as getSceneDetail, but through RestAPIManager and into ShareSceneDetailDto;
     * detailDto stays null if any step throws.
     */
    public static ShareSceneDetailDto getShareSceneDetail(String sceneId) {
        ResponseEntity responseEntity;
        ShareSceneDetailDto detailDto = null;
        SceneDetailBeanReq req = new SceneDetailBeanReq();
        req.setSceneId(sceneId);
        // Sends refreshSceneSwitch as 0, which getSceneDetail leaves unset.
        req.setRefreshSceneSwitch(0);
        String mTag;
        String mMsg;
        try {
            responseEntity = RestAPIManager.getInstance().getShareSceneDetail(req).blockingLast();
            JsonObject jsonObject = (JsonObject) responseEntity.getData();
            String jsonString = jsonObject.toString();
            detailDto = SceneJacksonUtil.readValue(jsonString, ShareSceneDetailDto.class);
        } catch (Throwable throwable) {
            mTag = TAG;
            mMsg = "getShareSceneDetail: throw throwable: " + throwable;
            LogUtil.logError(mTag, mMsg);
        }
        return detailDto;
    }

    /**
     * Sends an edit request and returns the first response, or null if no stream is returned or
     * the request fails.
     */
    public static ResponseEntity<UpdateSceneDto> updateScene(UpdateSceneReq req) {
        Flowable<ResponseEntity<UpdateSceneDto>> sceneDtoPair = SceneRestApi.getInstance().editSceneByReq(req);
        ResponseEntity<UpdateSceneDto> entity = null;
        String mTag;
        String mMsg;

        if (sceneDtoPair == null) {
            mTag = TAG;
            mMsg = "updateScene  but updateScene back entity is null";
            LogUtil.logDebug(mTag, mMsg);
            return null;
        }

        try {
            // blockingFirst takes the first emitted item and cancels the rest of the Flowable; an
            // empty stream throws and ends in null.
            entity = sceneDtoPair.blockingFirst();
            mTag = TAG;
            mMsg = "updateScene: " + entity.getSimpleString();
            LogUtil.logDebug(mTag, mMsg);
        } catch (Throwable throwable) {
            String mTag2 = TAG;
            String mMsg2 = "updateScene: throw throwable: " + throwable.getMessage();
            LogUtil.logError(mTag2, mMsg2);
            return null;
        }
        return entity;
    }
}
