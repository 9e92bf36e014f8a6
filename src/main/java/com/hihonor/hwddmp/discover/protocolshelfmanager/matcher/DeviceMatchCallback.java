package com.hihonor.hwddmp.discover.protocolshelfmanager.matcher;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.discover.DeviceInfo;

/**
 * 设备匹配者回调函数
 */
public interface DeviceMatchCallback {
    /**
     * 设备匹配成功时回调
     *
     * @param deviceInfo 设备信息
     */
    void onDeviceMatched(@NonNull DeviceInfo deviceInfo);
}
