/*
 * Read-only result of a family-device query: the device list, a message and a code. The list is
 * kept by reference, so later changes made by whoever built it show through getDevices.
 */
package com.hihonor.magichome.capability.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 家庭设备数据：设备列表、说明与结果码（0 成功，10001 未同意隐私）
 */
@Keep
public class HDeviceComponent {
    private List<HDevice> devices;

    private String message;

    private int code;

    public HDeviceComponent(List<HDevice> devices, String message, int code) {
        this.devices = devices;
        this.message = message;
        this.code = code;
    }

    public List<HDevice> getDevices() {
        return devices;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
