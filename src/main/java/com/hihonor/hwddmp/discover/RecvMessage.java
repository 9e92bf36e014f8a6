/*
 * Holds one received discovery result: the service key, an optional BLE scan record, the parsed
 * DeviceInfo, and whether the Bluetooth MAC should be reported.
 */
package com.hihonor.hwddmp.discover;

import android.bluetooth.le.ScanRecord;

/**
 * 发现接收数据处理
 */
class RecvMessage {
    // 服务类型
    private String mKey;
    // 扫描结果，包含设备内容信息
    private ScanRecord mScanRecord;
    // mlink扫描的协议结果
    private DeviceInfo mDeviceInfo;

    // true:表示需要上报brMac地址
    private boolean mNeedBrMac;

    /**
     * Every field is set here and read only through getters; no member of the class changes them
     * afterwards.
     */
    public RecvMessage(String key, ScanRecord scanRecord, DeviceInfo deviceInfo, boolean needBrMac) {
        mKey = key;
        mScanRecord = scanRecord;
        mDeviceInfo = deviceInfo;
        mNeedBrMac = needBrMac;
    }

    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public String getKey() {
        return mKey;
    }

    public ScanRecord getScanRecord() {
        return mScanRecord;
    }

    public boolean isNeedBrMac() {
        return mNeedBrMac;
    }
}
