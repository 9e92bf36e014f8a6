package com.hihonor.magichome.msgcenter_api;

import com.hihonor.magichome.msgcenter_api.bean.DeviceInfoListReq;
import com.hihonor.magichome.msgcenter_api.bean.DeviceInfoListResp;
import com.hihonor.magichome.msgcenter_api.bean.HomeListInfoResp;
import com.hihonor.magichome.msgcenter_api.bean.MarkMsgReq;
import com.hihonor.magichome.msgcenter_api.bean.MarkMsgResp;
import com.hihonor.magichome.msgcenter_api.bean.MsgItemResp;
import com.hihonor.magichome.msgcenter_api.bean.MsgListReq;
import com.hihonor.magichome.msgcenter_api.bean.QueryDevSettingReq;
import com.hihonor.magichome.msgcenter_api.bean.QueryDevSettingResp;
import com.hihonor.magichome.msgcenter_api.bean.QuerySettingResp;
import com.hihonor.magichome.msgcenter_api.bean.QuerySettingRespReq;
import com.hihonor.magichome.msgcenter_api.bean.RemoveMsgResp;
import com.hihonor.magichome.msgcenter_api.bean.ResponseEntity;
import com.hihonor.magichome.msgcenter_api.bean.SetDevSettingReq;
import com.hihonor.magichome.msgcenter_api.bean.SetDevSettingResp;
import com.hihonor.magichome.msgcenter_api.bean.SetSettingReq;
import com.hihonor.magichome.msgcenter_api.bean.SetSettingResp;
import com.hihonor.magichome.msgcenter_api.bean.SummaryReq;
import com.hihonor.magichome.msgcenter_api.bean.SummaryResp;

import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * cloud api of the device message center
 *
 */
public interface MsgCenterDeviceCloudService {

    /**
     * listHomes
     *
     * @return HomeListInfoResp
     */
    @GET("/device/home/v1/home/list")
    Single<ResponseEntity<HomeListInfoResp>> listHomes();

    /**
     * listMessages
     *
     * @param request MsgListReq
     * @return List of MsgItemResp
     */
    @POST("/device/notify/v2/msg/center/list")
    Single<ResponseEntity<List<MsgItemResp>>> listMessages(@Body MsgListReq request);

    /**
     * markMessages
     *
     * @param request MarkMsgReq
     * @return MarkMsgResp
     */
    @POST("/device/notify/v1/msg/center/mark-v2")
    Single<ResponseEntity<MarkMsgResp>> markMessages(@Body MarkMsgReq request);

    /**
     * clearMessages
     *
     * @param params params
     * @return RemoveMsgResp
     */
    @POST("/device/notify/v1/msg/center/clear")
    Single<ResponseEntity<RemoveMsgResp>> clearMessages(@QueryMap Map<String, String> params);

    /**
     * setCommonSetting
     *
     * @param request SetSettingReq
     * @return SetSettingResp
     */
    @POST("/device/notify/v1/msg/center/v2/set-common-usermsg-setting")
    Single<ResponseEntity<SetSettingResp>> setCommonSetting(@Body SetSettingReq request);

    /**
     * queryCommonSetting
     *
     * @param request querySettingRespReq
     * @return querySettingResp
     */
    @POST("/device/notify/v1/msg/center/v2/query-common-usermsg-setting")
    Single<ResponseEntity<List<QuerySettingResp>>> queryCommonSetting(
            @Body QuerySettingRespReq request);

    /**
     * setDeviceSetting
     *
     * @param request setDevSettingReq
     * @return SetDevSettingResp
     */
    @POST("/device/notify/v1/msg/center/v2/set-device-usermsg-setting")
    Single<ResponseEntity<SetDevSettingResp>> setDeviceSetting(@Body SetDevSettingReq request);

    /**
     * queryDeviceSetting
     *
     * @param request queryDevSettingReq
     * @return queryDevSettingResp
     */
    @POST("/device/notify/v1/msg/center/v2/query-device-usermsg-setting")
    Single<ResponseEntity<QueryDevSettingResp>> queryDeviceSetting(
            @Body QueryDevSettingReq request);

    /**
     * queryCommonSummary
     *
     * @param request commonSummaryReq
     * @return List of SummaryResp
     */
    @POST("/device/notify/v1/msg/center/v2/common-usermsg-summary")
    Single<ResponseEntity<List<SummaryResp>>> queryCommonSummary(@Body SummaryReq request);

    /**
     * listDevices
     *
     * @param request DeviceInfoListReq
     * @return DeviceInfoListResp
     */
    @POST("/device/mgmt/v1/device/list")
    Single<ResponseEntity<DeviceInfoListResp>> listDevices(@Body DeviceInfoListReq request);
}
