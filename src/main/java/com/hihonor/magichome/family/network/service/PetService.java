package com.hihonor.magichome.family.network.service;

import com.hihonor.magichome.family.network.request.CreatePetRequestBean;
import com.hihonor.magichome.family.network.request.DeletePetRequestBean;
import com.hihonor.magichome.family.network.request.QueryPetsRequestBean;
import com.hihonor.magichome.family.network.request.QueryPreQuestionRequestBean;
import com.hihonor.magichome.family.network.response.CreatePetResponseBean;
import com.hihonor.magichome.family.network.response.QueryPetsResponseBean;
import com.hihonor.magichome.family.network.response.QueryPreQuestionResponseBean;
import com.hihonor.magichome.family.network.response.UpdatePetResponseBean;
import com.hihonor.magichome.restful.ResponseEntity;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 宠物信息
 *
 */
public interface PetService {
    /**
     * 创建宠物信息
     *
     * @param request 请求
     * @return 响应
     */
    @POST("/device/home/v1/pet/create")
    public Flowable<ResponseEntity<CreatePetResponseBean>> createPet(@Body CreatePetRequestBean request);

    /**
     * 删除宠物信息
     *
     * @param request 请求
     * @return 响应
     */
    @POST("/device/home/v1/pet/delete")
    public Flowable<ResponseEntity<Object>> deletePet(@Body DeletePetRequestBean request);

    /**
     * 宠物列表查询
     *
     * @param request 请求
     * @return 响应
     */
    @POST("/device/home/v1/family/querypets")
    public Single<ResponseEntity<QueryPetsResponseBean>> queryPets(@Body QueryPetsRequestBean request);

    /**
     * 修改宠物信息
     *
     * @param request 请求
     * @return 响应
     */
    @POST("/device/home/v1/pet/update")
    public Flowable<ResponseEntity<UpdatePetResponseBean>> updatePet(@Body
        CreatePetRequestBean request);

    /**
     * 意图预问题查询
     *
     * @param request 请求
     * @return 响应
     */
    @POST("/device/home/v1/home-ai/domain-agent/pre-question")
    public Flowable<ResponseEntity<QueryPreQuestionResponseBean>> queryPreQuestions(@Body QueryPreQuestionRequestBean
        request);
}
