package com.hihonor.devicemanager.network.https;

import com.hihonor.devicemanager.network.CloudDevice;
import com.hihonor.devicemanager.network.https.engine.Result;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Device cloud Http network request interface
 */
public interface DeviceCloudApi {
    /**
     * urlPrefix
     */
    String urlPrefix = "/device/mgmt/v1/";

    /**
     * delete device request
     *
     * @param deleteDeviceInfo deleteDeviceInfo
     * @return delete request
     */
    @POST(urlPrefix + "delete")
    Call<Result<Object>> deleteDevice(@Body Map<String, String> deleteDeviceInfo);

    /**
     * set device name request
     *
     * @param deviceNameInfo devId deviceName
     * @return set device name request
     */
    @POST(urlPrefix + "device/alias")
    Call<Result<String>> setDeviceName(@Body Map<String, String> deviceNameInfo);


    /**
     * get product model request
     *
     * @param ProductModelInfo productModelInfo
     * @return get product model request
     */
    @GET(urlPrefix + "productinfo")
    Call<Result<String>> getDeviceModel(@QueryMap Map<String, String> ProductModelInfo);

    /**
     * 获取设备列表
     *
     * @param deviceModelInfo 查询信息
     * @return 获取设备列表请求
     */
    @POST(urlPrefix + "device/list-v2")
    Call<Result<List<CloudDevice>>> getDeviceInfoList(@Body Map<String, Object> deviceModelInfo);

    /**
     * upload push token request
     *
     * @param pushTokenInfo devId pushToken
     * @return upload push token request
     */
    @POST(urlPrefix + "superterminal/pushtoken/report")
    Call<Result<String>> uploadPushToken(@Body Map<String, String> pushTokenInfo);

    /**
     * setCustomDevInfo
     *
     * @param propertyInfo 上报设备属性
     * @return 设置属性信息
     */
    @POST(urlPrefix + "device/set-dev-property")
    Call<Result<String>> setCustomDevInfo(@Body Map<String, Object> propertyInfo);

    /**
     * get json web token
     *
     * @param localTicketInfo localTicketInfo
     * @return json web token
     */
    @POST(urlPrefix + "at/getCloudToken")
    Call<Result<Object>> getJsonWebToken(@Body Map<String, String> localTicketInfo);
}
