/*
 * Declares the POST endpoint that doTextIdentify calls with a body holding a single content field.
 */
package com.hihonor.magichome.scene.network.service;

import com.hihonor.magichome.restful.ResponseEntity;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TextIdentifyRestAPIService {

    @POST("device/home/v1/scas/textIdentify")
    Flowable<ResponseEntity> textIdentify(@Body RequestBody body);
}
