package com.hihonor.magichome.restful;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.bean.SceneServerCloudPub;
import com.hihonor.magichome.scene.data.ListData;
import com.hihonor.magichome.scene.infrastructure.entity.create.SceneCreateDto;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.infrastructure.entity.update.UpdateSceneDto;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 场景业务rest请求v2
 *
 */
public interface SceneRestApiServiceV2 {
    /**
     * 获取场景列表
     *
     * @param body body
     * @return List<SceneDto>
     */
    @POST("scene/mgmt/v2/scene/list")
    Flowable<ResponseEntity<List<SceneDto>>> listScenes(@Body RequestBody body);

    /**
     * 密钥协商
     *
     * @return SceneServerCloudPub
     */
    @POST("scene/mgmt/v2/key/agreement")
    Single<ResponseEntity<SceneServerCloudPub>> requestKeyAgreement();

    /**
     * 删除一个场景
     *
     * @param sceneId Scenario ID
     */
    @POST("scene/mgmt/v1/scene/del")
    Single<ResponseEntity> deleteScene(@Query("sceneId") String sceneId);

    /**
     * 创建场景
     *
     * @param body body
     * @return SceneCreateDto
     */
    @POST("scene/mgmt/v2/scene/create")
    Flowable<ResponseEntity<SceneCreateDto>> createScene(@Body RequestBody body);

    /**
     * scene update
     *
     * @param body request body
     * @return UpdateSceneDto
     */
    @POST("/scene/mgmt/v2/scene/update")
    Flowable<ResponseEntity<UpdateSceneDto>> updateScene(@Body RequestBody body);

    /**
     * 查询场景执行日志列表
     *
     * @param body body
     * @return ListData
     */
    @POST("/scene/mgmt/v2/scene-log/list")
    Flowable<ResponseEntity<ListData>> listSceneLogs(@Body RequestBody body);

    /**
     * 查询场景详情
     *
     * @param body request body
     * @return JsonObject
     */
    @POST("scene/mgmt/v2/scene/detail")
    Flowable<ResponseEntity<JsonObject>> getSceneDetail(@Body RequestBody body);
}
