/*
 * Lists account-match states for a device, each with a fixed int code from 0 to 2 that getValue
 * returns instead of the ordinal.
 */
package com.hihonor.devicemanager;

/**
 * 设备在线账号状态
 */
public enum DeviceOnlineAccountStatus {
    /**
     * 未知状态
     */
    UNKNOWN_ACCOUNT_STATUS(0),

    /**
     * 设备账号与登录账号一致
     */
    SAME_ACCOUNT_STATUS(1),

    /**
     * 设备账号与登录账号不一致
     */
    DIFFERENT_ACCOUNT_STATUS(2);

    private final int value;

    DeviceOnlineAccountStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
