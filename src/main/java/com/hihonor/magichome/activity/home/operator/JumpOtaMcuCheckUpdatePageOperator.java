/*
 * Opens the device OTA update activity for the given nodeId through DeviceOtaApiManager, passing
 * FLAG_ACTIVITY_NEW_TASK as the launch flag.
 */
package com.hihonor.magichome.activity.home.operator;

import android.content.Context;
import android.content.Intent;

import com.hihonor.magichome.deviceota.DeviceOtaApiManager;

/**
 * 打开Mcu检查更新页
 */
public class JumpOtaMcuCheckUpdatePageOperator {
    /**
     * 打开Mcu检查更新页
     *
     * @param context 上下文
     * @param nodeId 设备ID
     */
    public void openOtaCheckUpdatePage(Context context, String nodeId) {
        DeviceOtaApiManager.getInstance().jumpToDeviceOtaActivity(nodeId, Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
