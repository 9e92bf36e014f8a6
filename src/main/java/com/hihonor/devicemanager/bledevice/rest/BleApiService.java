/*
 * Declares the Retrofit calls that list, add and delete the user's BLE device records. All three
 * share one path relative to the client's base URL and differ only in HTTP method; DELETE uses
 * @HTTP with hasBody because it sends a body.
 */
package com.hihonor.devicemanager.bledevice.rest;

import com.hihonor.devicemanager.BleDevice;
import com.hihonor.devicemanager.network.magiclink.Result;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;

public interface BleApiService {

    /**
     * Built from the shared config as kv-store/devicemanager/BleDevice.
     */
    String PATH = "kv-store/" + HnCloudConfig.APP_NAME + "/" + HnCloudConfig.DATA_TYPE;

    /**
     * 当前用户登录的设备列表查询接口
     *
     * @return 查询结果
     */
    @GET(PATH)
    CompletableFuture<Result<Map<String, BleDevice>>> getAllBleDevices();

    /**
     * 云侧新增设备接口
     *
     * @param body 请求体
     * @return 新增结果
     */
    @POST(PATH)
    CompletableFuture<Result<Integer>> addBleDevice(@Body Map<String, BleDevice> body);

    /**
     * 删除设备接口（kv）
     *
     * @return 删除结果
     */
    @HTTP(method = "DELETE", path = PATH, hasBody = true)
    CompletableFuture<Result<Integer>> deleteBleDevice(@Body Map<String, String> deleteSet);
}
