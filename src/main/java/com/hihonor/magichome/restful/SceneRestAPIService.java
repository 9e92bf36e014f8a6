package com.hihonor.magichome.restful;

import com.hihonor.magichome.scene.bean.ExclusiveSceneInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 场景业务rest请求
 *
 */
public interface SceneRestAPIService {
    /**
     * get proposed scene list
     *
     * @param homeId        home id
     * @param hasCreated    has created
     * @param isOpenPush    is open push
     * @return exclusive scene info
     */
    @GET("scene/mgmt/v1/scene/proposed")
    Flowable<ResponseEntity<ExclusiveSceneInfo>> getProposedScenes(@Query("homeId") String homeId,
        @Query("hasCreated") boolean hasCreated,
        @Query("isOpenPush") boolean isOpenPush);

    /**
     * create proposed scene
     *
     * @param body request body
     * @return error info
     */
    @POST("scene/mgmt/v1/scene/proposed")
    Flowable<ResponseEntity<ErrorInfo>> createProposedScene(@Body RequestBody body);

    /**
     * Querying the Scene Result
     *
     * @param sceneLogId        scene log id
     * @return error info
     */
    @GET("scene/mgmt/v1/scene/result")
    Single<ResponseEntity<ErrorInfo>> getSceneResult(@Query("sceneLogId") String sceneLogId);

    /**
     * Executes a scene.
     *
     * @param sceneId Scenario ID
     * @param flag    flag
     * @return error info
     */

    @GET("scene/mgmt/v1/scene/execute")
    Single<ResponseEntity<ErrorInfo>> executeScene(@Query("sceneId") String sceneId,
        @Query("flag") int flag);

    /**
     * Obtains the CA capability interface of the device.
     *
     * @param deviceModel        Device Model
     * @return device CA info
     */
    @GET("scene/mgmt/v1/product/ca")
    Flowable<ResponseEntity<DeviceCAInfo>> getDeviceCaInfo(@Query("prdId") String deviceModel);

    /**
     * Create proposed scenes in batch
     *
     * @param body        body
     * @return response
     */
    @POST("scene/mgmt/v1/scene/proposedBatch")
    Single<ResponseEntity> createProposedScenesBatch(@Body RequestBody body);

    /**
     * set Scene
     *
     * @param body        body
     * @return ErrorInfo
     */
    @POST("scene/mgmt/v1/scene/set")
    Flowable<ResponseEntity<ErrorInfo>> setScene(@Body RequestBody body);
}
