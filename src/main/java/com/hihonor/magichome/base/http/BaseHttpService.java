/*
 * Declares the Retrofit endpoints used by BaseHttpRepository, each as a relative path resolved
 * against the base URL of whichever Retrofit instance creates the implementation. Every POST takes
 * a prebuilt RequestBody, so the JSON shape is decided by the caller. The single GET, product
 * info, sends the product id as the prdId query parameter.
 */
package com.hihonor.magichome.base.http;

import com.hihonor.magichome.base.bean.BaseAmsResponseEntity;
import com.hihonor.magichome.base.bean.ConfirmDeviceStatusData;
import com.hihonor.magichome.base.bean.ConfirmHomeStatusData;
import com.hihonor.magichome.base.bean.NoApplyDate;
import com.hihonor.magichome.base.bean.ProdInfo;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Sign queries and product info return Flowable, and the other calls return Single. A raw
 * ResponseEntity leaves data untyped, while the typed ones (NoApplyDate, ConfirmHomeStatusData,
 * ConfirmDeviceStatusData, ProdInfo) describe the payload the converter fills. A method is called
 * through a proxy that Retrofit generates from these annotations; no implementation class is
 * written by hand.
 */
public interface BaseHttpService {

    /**
     * 签约管理
     */
    //查询已签署状态
    @POST("device/home/v1/iot-device/querySign")
    Flowable<BaseAmsResponseEntity> queryIotDeviceSign(@Body RequestBody body);


    //保存签署状态
    @POST("device/home/v1/iot-device/saveSign")
    Single<BaseAmsResponseEntity> saveIotDeviceSign(@Body RequestBody body);

    //查询协议签署变更信息
    @POST("device/home/v1/querySignChangeInfo")
    Flowable<BaseAmsResponseEntity> querySignChangeInfo(@Body RequestBody body);

    /**
     * 设备共享管理
     */

    //取消共享设备
    @POST("device/home/v1/deviceshare/cancel")
    Single<ResponseEntity> cancelDeviceShare(@Body RequestBody body);

    //查询审核列表应用
    @POST("device/home/v1/device/share2/sharecode/queryAuditList")
    Single<ResponseEntity<NoApplyDate>> queryAuditList(@Body RequestBody body);

    //确认家庭状态
    @POST("device/home/v1/homeshare/confirm-status")
    Single<ResponseEntity<ConfirmHomeStatusData>> confirmHomeStatus(@Body RequestBody body);

    //处理分享申请
    @POST("device/home/v1/device/share2/sharecode/process")
    Single<ResponseEntity> processShareApply(@Body RequestBody body);

    //转移设备所有者
    @POST("device/home/v1/device/transferowner")
    Single<ResponseEntity> transferOwner(@Body RequestBody body);

    //查询产品信息
    @GET("device/mgmt/v1/productinfo")
    Flowable<ResponseEntity<ProdInfo>> queryProductInfo(@Query("prdId") String prdId);

    //创建分享码
    @POST("device/home/v1/device/share2/sharecode/create")
    Single<ResponseEntity> createShareCode(@Body RequestBody body);

    //查询分享设备状态
    @POST("device/home/v1/deviceshare/confirm-status")
    Single<ResponseEntity<ConfirmDeviceStatusData>> confirmDeviceStatus(@Body RequestBody body);

    /**************************** 消息中心 ****************************************/
    //获取消息摘要接口
    @POST("device/notify/v1/msg/center/v2/common-usermsg-summary")
    Single<ResponseEntity> getCommonUserMsgSummary(@Body RequestBody body);

    //获取消息中心列表
    @POST("device/notify/v1/msg/center/list")
    Single<ResponseEntity> getMsgCenterList(@Body RequestBody body);

    //消息中心标记已读和删除
    @POST("device/notify/v1/msg/center/mark-v2")
    Single<ResponseEntity> markMessage(@Body RequestBody body);
}
