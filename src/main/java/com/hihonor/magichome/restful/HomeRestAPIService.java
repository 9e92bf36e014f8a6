/*
 * Declares the home cloud's Retrofit endpoints for homes and rooms, device registration and
 * management, device and home sharing, BLE and NFC devices, push tokens, partners, signing
 * records, the message center and user settings. Each method only describes one HTTP request:
 * Retrofit generates the implementation, relative paths resolve against the base URL it was built
 * with, and the two paths starting with '/' resolve against the host root instead. Most calls send
 * a caller-built okhttp RequestBody and get back a ResponseEntity whose errorCode the caller
 * checks through isSuccess. The signing calls return AmsResponseEntity, and the two @Url calls
 * return the raw ResponseBody. Single and Flowable requests run when subscribed, while a Call must
 * be executed or enqueued by the caller.
 */
package com.hihonor.magichome.restful;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.CategoryListInfo;
import com.hihonor.magichome.DevicePrivacy.bean.AmsResponseEntity;
import com.hihonor.magichome.adddevice.models.BindInfo;
import com.hihonor.magichome.adddevice.models.ConnectedDeviceInfo;
import com.hihonor.magichome.adddevice.models.HisData;
import com.hihonor.magichome.adddevice.models.ProdInfo;
import com.hihonor.magichome.adddevice.models.ProtocolResponse;
import com.hihonor.magichome.adddevice.models.RightsInfoAuthQuery;
import com.hihonor.magichome.adddevice.models.RightsInfoGuide;
import com.hihonor.magichome.cipher.KeyInfo;
import com.hihonor.magichome.deviceconnecting.bean.WatchCloneResultBean;
import com.hihonor.magichome.devicemanager.bean.ApplyQueryInfo;
import com.hihonor.magichome.devicemanager.bean.DeviceBindStatus;
import com.hihonor.magichome.devicemanager.bean.DeviceListBean;
import com.hihonor.magichome.devicemanager.bean.DeviceListResp;
import com.hihonor.magichome.devicemanager.data.PushRuleEntity;
import com.hihonor.magichome.homemanager.AppConfigInfo;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.HomeListInfo;
import com.hihonor.magichome.homemanager.QrCodeInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.homemanager.ShareApplyInfo;
import com.hihonor.magichome.homemanager.ShareCodeInfo;
import com.hihonor.magichome.homemanager.ShareDeviceInfoEntity;
import com.hihonor.magichome.homemanager.ShareDeviceListInfo;
import com.hihonor.magichome.homemanager.ShareHomeInfoEntity;
import com.hihonor.magichome.messaging.MsgEntity;
import com.hihonor.magichome.msgcenter_api.bean.MsgItemResp;
import com.hihonor.magichome.pref.PrefListInfo;
import com.hihonor.magichome.thirdplatforms.entity.PartnerData;
import com.hihonor.magichome.thirdplatforms.entity.PartnerTokenInfo;
import com.hihonor.magichome.thirdplatforms.entity.RedDotRecord;
import com.hihonor.magichome.thirdplatforms.entity.SupportData;
import com.hihonor.magichome.widget.appwidget.WidgetPushManager;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 家居云restful接口定义
 */
public interface HomeRestAPIService {
    //========================================== 家庭和房间start ==========================================//
    @POST("device/home/v1/home/create")
    Flowable<ResponseEntity<HomeDetailInfo>> createHome(@Body RequestBody body);

    /**
     * Raw ResponseEntity: the reply has no typed data, so callers read only the status fields, for
     * example isSuccess() when errorCode is "0".
     */
    @POST("device/home/v1/home/delete")
    Single<ResponseEntity> deleteHome(@Body RequestBody body);

    /**
     * GET with neither query nor body, unlike the other home calls, which all POST a caller-built
     * RequestBody.
     */
    @GET("device/home/v1/home/list")
    Single<ResponseEntity<HomeListInfo>> listHomes();

    /**
     * Only a status comes back, not the updated home; getHomeDetail is the call that returns a
     * HomeDetailInfo for an existing home.
     */
    @POST("device/home/v1/home/setbasicinfo")
    Single<ResponseEntity> setHomeBasicInfo(@Body RequestBody body);

    @POST("device/home/v1/member/set")
    Single<ResponseEntity> setMember(@Body RequestBody body);

    /**
     * The mixed-case segment AddDeviceToHome must be kept exactly as written, since URL paths are
     * case-sensitive.
     */
    @POST("device/home/v1/room/AddDeviceToHome")
    Single<ResponseEntity> addDeviceToHome(@Body RequestBody body);

    /**
     * A Flowable like createHome, so the created RoomInfo is emitted on subscription; the other
     * room calls are Single with untyped data.
     */
    @POST("device/home/v1/room/create")
    Flowable<ResponseEntity<RoomInfo>> createRoom(@Body RequestBody body);

    @POST("device/home/v1/room/delete")
    Single<ResponseEntity> deleteRoom(@Body RequestBody body);

    @POST("device/home/v1/room/devmove")
    Single<ResponseEntity> moveDeviceToRoom(@Body RequestBody body); //房间移动设备

    @POST("device/home/v1/room/modify")
    Single<ResponseEntity> modifyRoom(@Body RequestBody body);

    /**
     * The home is identified through the request body, not a query, and the reply is the same
     * HomeDetailInfo type that createHome emits.
     */
    @POST("device/home/v1/home/detail")
    Single<ResponseEntity<HomeDetailInfo>> getHomeDetail(@Body RequestBody body);

    /**
     * Same case-sensitivity rule for the camel-case segment moveToAndCreateRoom.
     */
    @POST("device/home/v1/room/moveToAndCreateRoom")
    Single<ResponseEntity> moveRoomAndCreate(@Body RequestBody body);

    //========================================== 家庭和房间end ==========================================//


    //========================================== 设备管理start ==========================================//
    @POST("device/mgmt/v1/queryProtocolInfo")
    Single<ResponseEntity<ProtocolResponse>> queryProtocolInfo(@Body RequestBody body);

    /**
     * A Call, not Rx: the caller must execute() or enqueue() it, and a Call object runs once, so a
     * retry needs clone(). The trailing slash in the path is sent as written.
     */
    @POST("device/mgmt/v1/register/")
    Call<ResponseEntity<Map<String, Object>>> registerDevice(@Body RequestBody body);

    /**
     * Same Call and Map<String, Object> shape as registerDevice, so values come back untyped and
     * are read by key.
     */
    @POST("device/mgmt/v1/register/apply")
    Call<ResponseEntity<Map<String, Object>>> applyRegister(@Body RequestBody body);

    /**
     * Shares the register/ prefix and result shape with applyRegister; nothing in this interface
     * enforces an order between the register calls.
     */
    @POST("device/mgmt/v1/register/challenge")
    Call<ResponseEntity<Map<String, Object>>> challengeRegister(@Body RequestBody body);

    /**
     * Typed member of the register group: it returns BindInfo through a Single instead of a Call.
     */
    @POST("device/mgmt/v1/register/bind/query-bindable")
    Single<ResponseEntity<BindInfo>> queryBindable(@Body RequestBody body);

    @POST("device/mgmt/v1/device/query-batch-reg-results")
    Single<ResponseEntity<ApplyQueryInfo>> queryBatchRegResults(@Body RequestBody body);

    /**
     * Untyped device list as a Call; listDevicesV2 posts to list-v2 and returns a typed
     * DeviceListResp through a Single.
     */
    @POST("device/mgmt/v1/device/list")
    Call<ResponseEntity<Map<String, Object>>> listDevices(@Body RequestBody body);

    /**
     * data is a List<DeviceListBean>, one entry per device in the reply, not a wrapper object.
     */
    @POST("device/mgmt/v1/devices-info")
    Single<ResponseEntity<List<DeviceListBean>>> queryDevicesInfo(@Body RequestBody body);

    /**
     * prdId goes into the query string, URL-encoded by Retrofit; a null prdId drops the parameter
     * entirely.
     */
    @GET("device/mgmt/v1/productinfo")
    Flowable<ResponseEntity<ProdInfo>> getProductInfo(@Query("prdId") String prdId);

    /**
     * All ids travel as the single prdIdList query value, so the caller joins them into one
     * string; the reply is a list of ProdInfo.
     */
    @GET("device/mgmt/v1/product-batch-query")
    Flowable<ResponseEntity<List<ProdInfo>>> getProductsByIds(@Query("prdIdList") String prdIds);

    /**
     * Reply data is a Map<String, Integer>, unlike the Map<String, Object> of the register and
     * list Call endpoints.
     */
    @POST("device/mgmt/v1/role/manage")
    Call<ResponseEntity<Map<String, Integer>>> manageRole(@Body RequestBody body);

    /**
     * catgId is sent as a query parameter, and a null value omits it.
     */
    @GET("device/mgmt/v1/category")
    Flowable<ResponseEntity<CategoryListInfo>> getCategory(@Query("catgId") String catgId);

    /**
     * data is typed as Object, so only the status fields are usable without casting.
     */
    @POST("device/mgmt/v1/delete")
    Call<ResponseEntity<Object>> deleteDevice(@Body RequestBody body);

    /**
     * Declared in the device management group but posts under device/home/, like the other share
     * calls.
     */
    @POST("device/home/v1/deviceshare/qrcodeadd")
    Single<ResponseEntity> addDeviceShareByQrCode(@Body RequestBody body);

    @POST("device/mgmt/v1/device/list-v2")
    Single<ResponseEntity<DeviceListResp>> listDevicesV2(@Body RequestBody body);

    @POST("device/home/v1/deviceshare/confirm")
    Single<ResponseEntity> confirmDeviceShare(@Body RequestBody body);

    /**
     * Returns only a status; the clone outcome, a WatchCloneResultBean, is read through
     * queryCloneResult.
     */
    @POST("device/mgmt/v1/device/clone")
    Single<ResponseEntity> cloneDevice(@Body RequestBody body);

    @POST("device/home/v1/homeshare/qrcodeadd")
    Single<ResponseEntity> addHomeShareByQrCode(@Body RequestBody body);

    /**
     * A Flowable emitting the ShareCodeInfo; applyHomeShareCode is the home-level twin with the
     * same reply type.
     */
    @POST("device/home/v1/deviceshare/apply")
    Flowable<ResponseEntity<ShareCodeInfo>> applyDeviceShareCode(@Body RequestBody body);

    /**
     * GET with no parameters, returning the share list as ShareDeviceListInfo.
     */
    @GET("device/home/v1/device/share")
    Single<ResponseEntity<ShareDeviceListInfo>> getDeviceShareList();

    @POST("device/home/v1/deviceshare/share-info")
    Single<ResponseEntity<ShareDeviceInfoEntity>> getDeviceShareInfo(@Body RequestBody body);

    @POST("device/home/v1/deviceshare/cancel")
    Single<ResponseEntity> cancelDeviceShare(@Body RequestBody body);

    @POST("device/home/v1/deviceshare/member-apply-share")
    Single<ResponseEntity> memberApplyDeviceShare(@Body RequestBody body);

    /**
     * Returns ShareApplyInfo; confirmAdminShare posts to the matching admin-confirm-share path and
     * gets back only a status.
     */
    @POST("device/home/v1/deviceshare/admin-query-share")
    Single<ResponseEntity<ShareApplyInfo>> queryAdminShare(@Body RequestBody body);

    @POST("device/home/v1/deviceshare/admin-confirm-share")
    Single<ResponseEntity> confirmAdminShare(@Body RequestBody body);

    @POST("device/home/v1/homeshare/apply")
    Flowable<ResponseEntity<ShareCodeInfo>> applyHomeShareCode(@Body RequestBody body);

    /**
     * A separate share2/sharecode path with an untyped reply, not the ShareCodeInfo that the older
     * apply calls emit.
     */
    @POST("device/home/v1/device/share2/sharecode/apply")
    Single<ResponseEntity> applyShareCodeV2(@Body RequestBody body);

    @POST("device/home/v1/homeshare/confirm")
    Single<ResponseEntity> confirmHomeShare(@Body RequestBody body);

    @POST("device/home/v1/homeshare/share-info")
    Single<ResponseEntity<ShareHomeInfoEntity>> getHomeShareInfo(@Body RequestBody body);

    @POST("device/home/v1/homeshare/cancel")
    Single<ResponseEntity> cancelHomeShare(@Body RequestBody body);

    //========================================== 设备管理end ==========================================//

    //========================================== ble设备相关 ==========================================//

    @POST("device/home/v1/ble/query")
    Call<ResponseEntity<Map<String, Object>>> queryBleDevices(@Body RequestBody body);

    /**
     * Posted under device/mgmt/ although it is grouped with the BLE calls.
     */
    @POST("device/mgmt/v1/device/set-user-nfc")
    Single<ResponseEntity> setUserNfc(@Body RequestBody body);

    /**
     * The BLE info and delete calls keep the Call and Map<String, Object> shape of
     * queryBleDevices.
     */
    @POST("device/home/v1/ble/deviceInfo")
    Call<ResponseEntity<Map<String, Object>>> getBleDeviceInfo(@Body RequestBody body);

    @POST("device/home/v1/ble/deletedev")
    Call<ResponseEntity<Map<String, Object>>> deleteBleDevice(@Body RequestBody body);

    /**
     * The only endpoint here whose body is a typed object instead of a RequestBody, so Retrofit's
     * configured converter serializes PushPropReq.
     */
    @POST("device/notify/v1/push/subscribeprop")
    Single<ResponseEntity> subscribeProperty(@Body WidgetPushManager.PushPropReq param);

    /**
     * Token removal and reporting both return only a status and share the device/notify/v1/push/
     * prefix with subscribeProperty.
     */
    @POST("device/notify/v1/push/removeToken")
    Single<ResponseEntity> removePushToken(@Body RequestBody body);

    @POST("device/notify/v1/push/token/report")
    Single<ResponseEntity> reportPushToken(@Body RequestBody body);

    @POST("device/mgmt/v1/device/queryBindStatus")
    Single<ResponseEntity<DeviceBindStatus>> queryBindStatus(@Body RequestBody body);

    /**
     * A Flowable, so the ConnectedDeviceInfo is emitted on subscription; the NFC id travels in the
     * body, not in a query.
     */
    @POST("device/mgmt/v1/device/query-by-nfcid")
    Flowable<ResponseEntity<ConnectedDeviceInfo>> queryDeviceByNfcId(@Body RequestBody body);

    @POST("device/mgmt/v1/device/query-clone-result")
    Single<ResponseEntity<WatchCloneResultBean>> queryCloneResult(@Body RequestBody body);

    //========================================== ble设备相关end ==========================================//

    //========================================== 合作伙伴相关start ==========================================//

    @POST("device/open/v1/partner/token")
    Single<ResponseEntity<PartnerTokenInfo>> getPartnerToken(@Body RequestBody body);

    /**
     * Both partner lists are Flowables that carry their typed result in data: PartnerData here and
     * SupportData for supported devices.
     */
    @POST("device/open/v1/partner/list")
    Flowable<ResponseEntity<PartnerData>> listPartners(@Body RequestBody body);

    @POST("device/open/v1/partner/support/device/list")
    Flowable<ResponseEntity<SupportData>> listSupportedDevices(@Body RequestBody body);




    //========================================= 合作伙伴相关end  ==========================================//

    @GET("device/home/v1/qrcode/apply")
    Flowable<ResponseEntity<QrCodeInfo>> getQrCodeApply();

    /**
     * Same path as recognizeText; this Call form is run by the caller through execute() or
     * enqueue(), while recognizeText returns a Flowable.
     */
    @POST("device/home/v1/scas/textIdentify")
    Call<ResponseEntity> recognizeTextCall(@Body RequestBody param);

    @POST("device/analytics/v1/his/general-his-query")
    Single<ResponseEntity<HisData>> queryGeneralHistory(@Body RequestBody body);

    /**
     * usersetting/report is also declared as reportUserSettingSingle and reportUserSettingResult2,
     * and usersetting/query as queryUserPrefs and queryRedDotRecord. Each declaration changes only
     * how the same endpoint's reply is wrapped and typed.
     */
    @POST("device/home/v1/usersetting/report")
    Single<ResponseEntity> reportUserSetting(@Body RequestBody body);


    /**
     * 动态获取 URL
     *
     * @param url 请求地址
     * @param body 请求体
     * @return 结果
     */
    @POST
    Single<ResponseBody> postByUrl(@Url String url, @Body RequestBody body);

    /**
     * 动态获取 URL
     *
     * @return 结果
     */
    @GET
    Single<ResponseBody> getByUrl(@Url String url, @QueryMap HashMap<String, String> body);


    /**
     * 查询应用配置
     *
     * @return 结果
     */
    @POST("device/home/v1/app/config")
    Single<ResponseEntity<AppConfigInfo>> getAppConfig(@Body RequestBody body);

    /**
     * 查询用户设置信息
     *
     * @return 结果
     */
    @POST("device/home/v1/usersetting/query")
    Flowable<ResponseEntity<PrefListInfo>> queryUserPrefs(@Body RequestBody body);

    /**
     * 上报用户设置
     */
    @POST("device/home/v1/usersetting/report")
    Single<ResponseEntity> reportUserSettingSingle(@Body RequestBody body);

    /**
     * 查询密钥信息
     */
    @POST("device/home/v1/keyinfo/query")
    Flowable<ResponseEntity<PrefListInfo>> queryKeyInfo(@Body RequestBody body);

    /**
     * 小红点接口
     *
     * @return 结果
     */
    @POST("device/home/v1/usersetting/query")
    Flowable<ResponseEntity<RedDotRecord>> queryRedDotRecord(@Body RequestBody body);

    /**
     * 上报用户设置
     */
    @POST("device/home/v1/usersetting/report")
    Flowable<ResponseEntity<Object>> reportUserSettingResult2(@Body RequestBody body);

    /**
     * 建立秘钥协商
     */
    @POST("device/home/v1/key/agreement")
    Flowable<ResponseEntity<KeyInfo>> exchangeKeyAgreement(@Body RequestBody body);

    //==================================== AMS==========================================//
    /**
     * 保存IOT设备签名
     */
    @POST("device/home/v1/iot-device/saveSign")
    Single<AmsResponseEntity> saveIotDeviceSign(@Body RequestBody body);

    /**
     * 协议换签询问接口
     */
    @POST("device/home/v1/querySignChangeInfo")
    Flowable<AmsResponseEntity> querySignChangeInfo(@Body RequestBody body);

    /**
     * 协议签署删除接口
     */
    @POST("device/home/v1/delSign")
    Single<AmsResponseEntity> deleteSign(@Body RequestBody body);

    /**
     * IOT签署查询接口
     */
    @POST("device/home/v1/iot-device/querySign")
    Flowable<AmsResponseEntity> queryIotDeviceSign(@Body RequestBody body);

    /**
     * IOT签署删除接口
     */
    @POST("device/home/v1/iot-device/delSign")
    Single<AmsResponseEntity> deleteIotDeviceSign(@Body RequestBody body);

    /**
     * 保存AMS签名
     */
    @POST("device/home/v1/saveSign")
    Single<AmsResponseEntity> saveSign(@Body RequestBody body);

    /**
     * 查询协议签署信息
     */
    @POST("device/home/v1/queryAgrSignInfo")
    Flowable<AmsResponseEntity> queryAgreementSignInfo(@Body RequestBody body);

    /**
     * 文字识别
     */
    @POST("device/home/v1/scas/textIdentify")
    Flowable<ResponseEntity> recognizeText(@Body RequestBody body);

    /**
     * 清除设备消息
     */
    @POST("device/notify/v1/msg/center/devmsg/clear")
    Single<ResponseEntity> clearDeviceMsg(@Body RequestBody body);

    /**
     * 设置自定义推送规则
     */
    @POST("device/notify/v1/msg/center/custom/push/set")
    Single<ResponseEntity> setCustomPushRule(@Body RequestBody body);

    /**
     * 查询自定义推送规则
     */
    @POST("device/notify/v1/msg/center/custom/push/get")
    Single<ResponseEntity<PushRuleEntity>> getPushRule(@Body RequestBody body);

    /**
     * 消息列表
     */
    @POST("device/notify/v1/msg/center/list")
    Single<ResponseEntity<List<MsgEntity>>> listMsgCenter(@Body RequestBody body);

    /**
     * 设备事件消息列表
     */
    @POST("/device/notify/v2/msg/center/list-device-event")
    Single<ResponseEntity<List<MsgItemResp>>> listDeviceEvents(@Body RequestBody body);

    /**
     * 消息列表v2
     */
    @POST("/device/notify/v2/msg/center/list")
    Single<ResponseEntity<List<MsgItemResp>>> listDeviceEventsV2(@Body RequestBody body);


    /**
     * 查询厂商用户关系
     */
    @POST("device/mgmt/v1/mfruser/relationquery")
    Flowable<ResponseEntity<Map<String, List<String>>>> queryMfrUserRelation();

    /**
     * 第三方确权相关
     */

    @POST("device/open/v1/midea/confirmRight/guide")
    Single<ResponseEntity<RightsInfoGuide>> guideMideaRight(@Body RequestBody queryReq);

    /**
     * auth and query both return RightsInfoAuthQuery, while the guide call returns
     * RightsInfoGuide; all three take the request body as queryReq.
     */
    @POST("device/open/v1/midea/confirmRight/auth")
    Single<ResponseEntity<RightsInfoAuthQuery>> authMideaRight(@Body RequestBody queryReq);

    @POST("device/open/v1/midea/confirmRight/query")
    Single<ResponseEntity<RightsInfoAuthQuery>> queryMideaRightConfirm(@Body RequestBody queryReq);

    /**
     * 注销
     */
    @POST("device/home/v1/service/cancel")
    Single<ResponseEntity> cancelService();

}
