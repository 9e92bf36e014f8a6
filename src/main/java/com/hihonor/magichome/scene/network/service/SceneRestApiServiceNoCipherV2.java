/*
 * Declares scene endpoints called without an encrypted body: deleteScene passes its id as a query
 * parameter, and the key-agreement fetch sends no arguments at all.
 */
package com.hihonor.magichome.scene.network.service;

import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.bean.SceneServerCloudPub;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SceneRestApiServiceNoCipherV2 {

    /**
     * delete scene
     */
    @POST("scene/mgmt/v1/scene/del")
    Single<ResponseEntity> deleteScene(@Query("sceneId") String sceneId);

    /**
     * Fetch Key Agreement
     */
    @POST("scene/mgmt/v2/key/agreement")
    Single<ResponseEntity<SceneServerCloudPub>> fetchKeyAgreement();
}
