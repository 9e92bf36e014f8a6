/*
 * Routes each successful response for one device, identified by the MAC given at construction, to
 * the shared device manager. onSuccess checks the runtime type of the payload: battery and
 * device-info results are forwarded with that MAC, temperature results are dropped, and anything
 * else is logged.
 */
package com.hihonor.magichome.bluetooth;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent;
import com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo;
import com.hihonor.mbbconnect.entity.tempservice.TemperatureEntity;

/**
 * BlueRspListener
 */
public class BlueRspListener<T> implements RspListener<T> {
    /**
     * Resolved from the runtime class, so a subclass logs under its own simple name.
     */
    private String TAG = this.getClass().getSimpleName();
    private String mac;

    /**
     * BlueRspListener
     *
     * @param mac mac
     */
    public BlueRspListener(String mac) {
        this.mac = mac;
    }

    private void handleBatteryPercent(BatteryPercent batteryPercent) {
        // The manager singleton is looked up again on every response rather than kept in a field.
        BleDeviceManager deviceManager = BleDeviceManager.getInstance(HonorApplication.getAppContext());
        deviceManager.handleReceiveBatteryInfo(mac, batteryPercent);
    }

    private void handleDeviceInfo(DeviceInfo deviceInfo) {
        BleDeviceManager deviceManager = BleDeviceManager.getInstance(HonorApplication.getAppContext());
        deviceManager.handleReceiveDeviceInfo(mac, deviceInfo);
    }

    private void handleTemperatureEntity(TemperatureEntity temperatureEntity) {
        // do nothing
    }

    @Override
    public void onSuccess(T data) {
        // A null payload matches none of the instanceof checks and reaches the log branch.
        if (data instanceof BatteryPercent) {
            handleBatteryPercent((BatteryPercent) data);
        } else if (data instanceof DeviceInfo) {
            handleDeviceInfo((DeviceInfo) data);
        } else if (data instanceof TemperatureEntity) {
            handleTemperatureEntity((TemperatureEntity) data);
        } else {
            LogUtil.logInfo(TAG, "onSuccess, data type is not right");
        }
    }
}
