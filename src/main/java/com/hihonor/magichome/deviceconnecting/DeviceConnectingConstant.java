/*
 * Groups the device-connecting constants; ConnectingState lists the stages a connection can
 * report, from connecting and its result through registration, binding, PIN setup and rights
 * confirmation.
 */
package com.hihonor.magichome.deviceconnecting;

/**
 * 设备连接的常量类.
 */
public class DeviceConnectingConstant {
    /**
     * 连接状态.
     */
    public enum ConnectingState {
        STATE_CONNECTING,
        STATE_CONNECT_SUCCESS,
        STATE_CONNECT_FAIL,
        STATE_REGISTER_START,
        STATE_REGISTER_SUCCESS,
        STATE_REGISTER_TIME_OUT,
        STATE_DEVICE_ID_IS_EMPTY,
        STATE_BIND_SUCCESS,
        STATE_BIND_FAIL,
        STATE_START_CONNECT,
        STATE_SHOW_SET_PIN_DIALOG,
        STATE_DEVICE_NEED_CONFIRM_RIGHTS,
    }

    /**
     * 错误码.
     */
    public @interface ConnectingFailCode {
    }

    public static class ExtraKey {
    }
}
