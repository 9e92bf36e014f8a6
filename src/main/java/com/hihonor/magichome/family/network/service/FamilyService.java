package com.hihonor.magichome.family.network.service;

import com.hihonor.magichome.family.network.request.CreateMemberRequestBean;
import com.hihonor.magichome.family.network.request.DeleteMemberRequestBean;
import com.hihonor.magichome.family.network.request.QueryFamiliesRequestBean;
import com.hihonor.magichome.family.network.request.SetMemberDevicesRequestBean;
import com.hihonor.magichome.family.network.request.UpdateMemberRequestBean;
import com.hihonor.magichome.family.network.response.ApplyAvatarUploadUrlResponseBean;
import com.hihonor.magichome.family.network.response.CloudCategoryInfos;
import com.hihonor.magichome.family.network.response.CreateMemberResponseBean;
import com.hihonor.magichome.family.network.response.QueryFamiliesResponseBean;
import com.hihonor.magichome.family.network.response.UpdateMemberResponseBean;
import com.hihonor.magichome.restful.ResponseEntity;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 家庭管理接口
 *
 */
public interface FamilyService {
    /**
     * 创建家庭成员
     *
     * @param request 请求
     * @return 响应
     */
    @POST("/device/home/v1/family/create")
    public Flowable<ResponseEntity<CreateMemberResponseBean>> createMember(@Body CreateMemberRequestBean request);

    /**
     * 删除家庭成员
     *
     * @param request 请求
     * @return 响应
     */
    @POST("/device/home/v1/family/delete")
    public Flowable<ResponseEntity<Object>> deleteMember(@Body DeleteMemberRequestBean request);

    /**
     * 修改家庭成员的家居设备列表
     *
     * @param request 请求
     * @return 响应
     */
    @POST("/device/home/v1/family/devset")
    public Flowable<ResponseEntity<Object>> setMemberDevices(@Body SetMemberDevicesRequestBean request);

    /**
     * 获取头像上传Url
     */
    @POST("/device/home/v1/family/apply/url")
    public Flowable<ResponseEntity<ApplyAvatarUploadUrlResponseBean>> applyAvatarUploadUrl();

    /**
     * 家庭成员列表查询
     *
     * @param request 请求
     * @return 响应
     */
    @POST("/device/home/v1/family/queryfamilies")
    public Single<ResponseEntity<QueryFamiliesResponseBean>> queryFamilies(@Body QueryFamiliesRequestBean request);

    /**
     * 修改家庭成员
     *
     * @param request 请求
     * @return 响应
     */
    @POST("/device/home/v1/family/update")
    public Flowable<ResponseEntity<UpdateMemberResponseBean>> updateMember(@Body UpdateMemberRequestBean request);

    /**
     * 查询云服务品类信息
     *
     * @return CloudCategoryInfos
     */
    @GET("/device/mgmt/v1/custom-catg/homedev-catg-info")
    Flowable<ResponseEntity<CloudCategoryInfos>> queryCloudCategories();
}
