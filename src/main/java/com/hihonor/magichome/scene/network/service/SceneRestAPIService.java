/*
 * Declares the Retrofit endpoints for scene management, with paths resolved against the client's
 * base URL. Each method returns an RxJava Flowable or Single, so the request is sent only when the
 * result is subscribed to. Request bodies arrive as prebuilt OkHttp RequestBody objects, so
 * callers serialize the JSON themselves. Most replies are parsed into a ResponseEntity, while
 * getByUrl and postByUrl return the raw ResponseBody.
 */
package com.hihonor.magichome.scene.network.service;

import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.infrastructure.entity.create.SceneCreateDto;
import com.hihonor.magichome.scene.infrastructure.entity.simple.AiSceneDto;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface SceneRestAPIService {
    @POST("scene/mgmt/v1/device-scene/create")
    Flowable<ResponseEntity<SceneCreateDto>> createDeviceScene(@Body RequestBody body);


    /**
     * Both values go into the query string, so a sceneId of abc with flag 1 gives
     * execute?sceneId=abc&flag=1.
     */
    @GET("scene/mgmt/v1/scene/execute")
    Single<ResponseEntity<ErrorInfo>> executeScene(@Query("sceneId") String sceneId, @Query("flag") int flag);


    @POST("scene/mgmt/v1/device-scene/del")
    Single<ResponseEntity<SceneCreateDto>> deleteDeviceScene(@Body RequestBody body);

    @POST("scene/mgmt/v1/device-scene/query")
    Flowable<ResponseEntity<List<AiSceneDto>>> queryDeviceScenes(@Body RequestBody body);

    @POST("scene/mgmt/v1/scene/stopExecute")
    Single<ResponseEntity<ErrorInfo>> stopExecute(@Body RequestBody bodyMap);


    @POST("scene/mgmt/v1/scene/proposed")
    Flowable<ResponseEntity<ErrorInfo>> proposeScene(@Body RequestBody bodyMap);


    @POST("scene/mgmt/v1/scene/set")
    Flowable<ResponseEntity<ErrorInfo>> setScene(@Body RequestBody bodyMap);

    /**
     * Queries by sceneLogId, an identifier separate from the sceneId that executeScene takes.
     */
    @GET("scene/mgmt/v1/scene/result")
    Single<ResponseEntity<ErrorInfo>> getSceneResult(@Query("sceneLogId") String sceneLogId);

    @POST("scene/mgmt/v1/device-scene/switch/set")
    Flowable<ResponseEntity<ErrorInfo>> setDeviceSceneSwitch(@Body RequestBody bodyMap);


    /**
     * Retrofit leaves out any query parameter whose value is null.
     */
    @GET("scene/mgmt/v1/product/ca")
    Flowable<ResponseEntity<DeviceCAInfo>> getProductCa(@Query("prdId") String prdId,
                                                        @Query("devId") String devId, @Query("version") String version);

    @GET
    Single<ResponseBody> getByUrl(@Url String url, @QueryMap HashMap<String, String> map);

    /**
     * Posts the body to a caller-supplied absolute or relative URL and hands back the response
     * unparsed.
     */
    @POST
    Single<ResponseBody> postByUrl(@Url String url, @Body RequestBody body);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, which drops any path
     * segment in the base URL. The other endpoints have no leading slash.
     */
    @POST("/scene/mgmt/v2/scene/batchSetExecutor")
    Flowable<ResponseEntity<ErrorInfo>> batchSetExecutor(@Body RequestBody bodyMap);

}
