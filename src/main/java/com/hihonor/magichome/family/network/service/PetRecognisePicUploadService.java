package com.hihonor.magichome.family.network.service;

import com.hihonor.magichome.family.network.response.SimplePetPicUploadRep;
import com.hihonor.magichome.restful.ResponseEntity;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 对话识别图片上传
 *
 */
public interface PetRecognisePicUploadService {
    /**
     * 宠物识别图片上传
     *
     * @param sessionId 会话ID
     * @param picture   图片内容
     * @param useRiskCtrl 是否启用风控
     * @return 响应
     */
    @Multipart
    @POST("device/home/v1/home-ai/pet-medical/pic/upload-image")
    public Flowable<ResponseEntity<Object>> uploadPetImage(@Part("sessionId") RequestBody sessionId, @Part
        MultipartBody.Part picture, @Part("useRiskCtrl") boolean useRiskCtrl);

    /**
     * 宠物医生对话识别图片上传
     *
     * @param picture 图片内容
     * @param useRiskCtrl 是否启用风控
     * @return 响应
     */
    @Multipart
    @POST("device/home/v1/home-ai/pet-medical/consult/pic-submit")
    public Single<ResponseEntity<SimplePetPicUploadRep>> submitPetConsultPic(@Part MultipartBody.Part picture,
        @Part("useRiskCtrl") boolean useRiskCtrl);
}
