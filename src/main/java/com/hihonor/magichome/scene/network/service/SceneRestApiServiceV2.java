/*
 * Declares the V2 scene-management endpoints that take a prepared RequestBody, mostly built by
 * SceneRestApi.toJsonBody. Under Retrofit, paths with a leading slash resolve from the host root,
 * while paths without one resolve against the base URL's path. Create, update, list, detail and
 * device-list calls return Flowable, while delete, log list and CA template detail return Single.
 */
package com.hihonor.magichome.scene.network.service;

import com.google.gson.JsonObject;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.data.ListData;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.infrastructure.entity.create.SceneCreateDto;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.infrastructure.entity.update.UpdateSceneDto;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SceneRestApiServiceV2 {

    /**
     * 添加场景
     */
    @POST("scene/mgmt/v2/scene/create")
    Flowable<ResponseEntity<SceneCreateDto>> createScene(@Body RequestBody body);

    /**
     * 删除场景
     */
    @POST("/scene/mgmt/v2/scene/del")
    Single<ResponseEntity<SceneCreateDto>> deleteScene(@Body RequestBody body);

    /**
     * 编辑场景
     */
    @POST("/scene/mgmt/v2/scene/update")
    Flowable<ResponseEntity<UpdateSceneDto>> updateScene(@Body RequestBody body);

    /**
     * Scene List
     */
    @POST("scene/mgmt/v2/scene/list")
    Flowable<ResponseEntity<List<SceneDto>>> listScenes(@Body RequestBody body);

    /**
     * Scene log list
     */
    @POST("/scene/mgmt/v2/scene-log/listByDevId")
    Single<ResponseEntity<ListData>> listSceneLogByDevId(@Body RequestBody body);

    /**
     * Accepts a body whose JSON layout the caller decides, and returns an ErrorInfo entity.
     */
    @POST("/scene/mgmt/v2/scene/batchSetExecutor")
    Flowable<ResponseEntity<ErrorInfo>> batchSetExecutor(@Body RequestBody body);

    /**
     * 获取场景详情
     */
    @POST("scene/mgmt/v2/scene/detail")
    Flowable<ResponseEntity<JsonObject>> getSceneDetail(@Body RequestBody body);

    /**
     * 查询场景列表
     */
    @POST("scene/mgmt/v2/scene/listSpecificDevice")
    Flowable<ResponseBody> listSceneSpecificDevice(@Body RequestBody body);

    /**
     *获取该模板Id对应CA详情
     */
    @POST("/scene/mgmt/v2/scene/caTemplateDetail")
    Single<ResponseEntity<List<DeviceCAInfo>>> getCaTemplateDetail(@Body RequestBody requestBody);
}
