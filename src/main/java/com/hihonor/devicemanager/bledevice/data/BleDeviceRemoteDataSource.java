/*
 * Performs BLE device add, delete and list operations against the cloud through BleApiService.
 * Each call blocks the calling thread on the returned future for at most TIMEOUT seconds. Before
 * each request it records a statistics tag and a usage report whose op type is 0 for get, 1 for
 * add and 2 for delete. Any failure collapses into HTTPS_ERROR for the writes and into null for
 * the list read: a null or not-ok result, an execution error, an interrupt or a timeout.
 */
package com.hihonor.devicemanager.bledevice.data;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.BleDevice;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.bledevice.rest.BleApiService;
import com.hihonor.devicemanager.network.magiclink.Result;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.dfx.PointStatisticsUtil;
import com.hihonor.devicemanager.dfx.UserStatisticInfo;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * ble设备远端数据源
 */
public class BleDeviceRemoteDataSource implements BleDeviceDataSource {
    private static final String TAG = "BleDevRmtDataSrc";

    /**
     * This is the number of seconds to wait on each API future; with TimeUnit.SECONDS below, it
     * caps every call at 10 seconds.
     */
    private static final long TIMEOUT = 10L;

    private final BleApiService bleApiService;

    /**
     *  构造函数
     *
     * @param bleApiService ble设备管理接口
     */
    public BleDeviceRemoteDataSource(BleApiService bleApiService) {
        this.bleApiService = bleApiService;
    }

    @Override
    public ErrorCode addBleDevice(BleDevice bleDevice) {
        // The API takes a map from devId to device, so a single add is sent as a one-entry map.
        Map<String, BleDevice> bleDevicesMap = new HashMap<>();
        bleDevicesMap.put(bleDevice.getDevId(), bleDevice);
        DMLog.i(TAG, "add ble devices to remote, dev id: " + StringUtils.maskMiddleString(bleDevice.getDevId()));
        // top事件上报埋点
        PointStatisticsUtil.pointStatisticsTag("ADD_BLE_DEVICE", "", "");
        // 利用数据接口来打点统计
        FaultReporter.reportUpdateBleDeviceFromHonorCloud(new UserStatisticInfo.Builder()
                .setUserId(PrivacyPrintUtils.getPriPrintStr(FaultReporter.getUserId()))
                .setTimes(1).setBleOpType(1).build());
        // The request is issued only after the statistics are recorded, so usage is counted even
        // when the request later fails.
        CompletableFuture<Result<Integer>> future = bleApiService.addBleDevice(bleDevicesMap);
        try {
            // A timed get turns a hung request into TimeoutException, which falls through to
            // HTTPS_ERROR instead of blocking without limit.
            Result<Integer> result = future.get(TIMEOUT, TimeUnit.SECONDS);
            if (result != null && result.isOk()) {
                return ErrorCode.SUCCESS;
            } else {
                DMLog.w(TAG, "result is null or is not ok");
            }
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            DMLog.e(TAG, "addBleDevice failed: " + e.getMessage());
        }
        return ErrorCode.HTTPS_ERROR;
    }

    @Override
    public void deleteAllBleDevices() {

    }

    @Override
    public ErrorCode deleteBleDevice(String devId) {
        DMLog.i(TAG, "delete ble device from remote, dev id: " + StringUtils.maskMiddleString(devId));
        // top事件上报埋点
        PointStatisticsUtil.pointStatisticsTag("DELETE_BLE_DEVICE", "", "");
        // 利用数据接口来打点统计
        FaultReporter.reportUpdateBleDeviceFromHonorCloud(new UserStatisticInfo.Builder()
                .setUserId(PrivacyPrintUtils.getPriPrintStr(FaultReporter.getUserId()))
                .setTimes(1).setBleOpType(2).build());
        // Deletion sends a map keyed by devId with an empty string as each value.
        Map<String, String> bleDeviceDeleteInfo = new HashMap<>();
        bleDeviceDeleteInfo.put(devId, "");
        CompletableFuture<Result<Integer>> future = bleApiService.deleteBleDevice(bleDeviceDeleteInfo);
        try {
            Result<Integer> result = future.get(TIMEOUT, TimeUnit.SECONDS);
            if (result != null && result.isOk()) {
                return ErrorCode.SUCCESS;
            } else {
                DMLog.w(TAG, "result is null or is not ok");
            }
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            DMLog.e(TAG, "delete BleDevice failed: " + e.getMessage());
        }
        // This is reached on a null or not-ok result as well as on any caught exception, so
        // callers cannot tell a server rejection from a timeout.
        return ErrorCode.HTTPS_ERROR;
    }

    @Nullable
    @Override
    public List<BleDevice> getAllBleDevices() {
        DMLog.i(TAG, "get all ble devices from remote");
        // top事件上报埋点
        PointStatisticsUtil.pointStatisticsTag("GET_PULL_DEVICE", "", "");
        // 利用数据接口来打点统计
        FaultReporter.reportUpdateBleDeviceFromHonorCloud(new UserStatisticInfo.Builder()
                .setUserId(PrivacyPrintUtils.getPriPrintStr(FaultReporter.getUserId()))
                .setTimes(1).setBleOpType(0).build());
        CompletableFuture<Result<Map<String, BleDevice>>> future = bleApiService.getAllBleDevices();
        try {
            Result<Map<String, BleDevice>> bleDevicesRes = future.get(TIMEOUT, TimeUnit.SECONDS);
            if (bleDevicesRes != null && bleDevicesRes.isOk()) {
                // The map keys are dropped, and the devices are copied into a new list rather than
                // returned as the map's values view.
                return new ArrayList<>(bleDevicesRes.getData().values());
            } else {
                DMLog.w(TAG, "result is null or is not ok");
            }
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            DMLog.e(TAG, "getAllBleDevices failed: " + e.getMessage());
        }
        // Null, not an empty list, signals failure. An empty list from a successful call means the
        // cloud holds no devices, and the repository treats the two cases differently.
        return null;
    }
}
