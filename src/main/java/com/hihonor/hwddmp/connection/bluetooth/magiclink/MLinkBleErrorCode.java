/*
 * Defines the integer error codes for the bluetooth connection layer. Codes are grouped by offsets
 * of 100 from a base of 403000: bind, unbind, connect and transport. Each code is its group base
 * plus a small index. For example, BIND_REPEAT_BIND is 403000 + 100 + 6 = 403106.
 */
package com.hihonor.hwddmp.connection.bluetooth.magiclink;

/**
 * Error codes of the magic link bluetooth connections
 */
public class MLinkBleErrorCode {
    /**
     * Shared base for every code in this class; all the codes below derive from it.
     */
    public static final int BASE = 403000;

    /**
     * Group bases 403100, 403200, 403300 and 403400; each group has room for indexes 1 to 99
     * before it would reach the next group's base.
     */
    public static final int BIND = BASE + 100;
    public static final int UNBIND = BASE + 200;
    public static final int CONNECT = BASE + 300;
    public static final int TRANSPORT = BASE + 400;

    /*
    Bind
     */
    public static final int BIND_INVALID_DEVICE = BIND + 1;
    public static final int BIND_EMPYT_LIST = BIND + 2;
    public static final int BIND_EMPTY_ADDRESS = BIND + 3;
    public static final int BIND_EMPTY_TYPE_MAC = BIND + 4;
    public static final int BIND_INVALID_TYPE = BIND + 5;
    public static final int BIND_REPEAT_BIND = BIND + 6;
    public static final int BIND_BR_EMPTY_DEVICE = BIND + 7;
    public static final int BIND_BR_CREATE_BOND_FAIL = BIND + 8;
    public static final int BIND_BR_BOND_FAIL = BIND + 9;
    public static final int BIND_BR_BIND_EXCEPTION = BIND + 10;
    public static final int BIND_BLE_EMPTY_DEVICE = BIND + 11;
    public static final int BIND_BLE_CREATE_BOND_FAIL = BIND + 12;
    public static final int BIND_BLE_BOND_FAIL = BIND + 13;

    /*
    Unbind
     */
    public static final int UNBIND_EMPTY_DEVICE_ID = UNBIND + 1;
    public static final int UNBIND_NO_EXIST_DEVICE = UNBIND + 2;
    public static final int UNBIND_INVALID_TYPE = UNBIND + 3;
    public static final int UNBIND_EMPTY_MAC = UNBIND + 4;
    public static final int UNBIND_SP_EXCEPTION = UNBIND + 5;
    public static final int UNBIND_CLOSE_CONNECTION = UNBIND + 6;
    public static final int UNBIND_BR_EMPTY_DEVICE = UNBIND + 7;
    public static final int UNBIND_BLE_EMPTY_DEVICE = UNBIND + 8;

    /*
    Connect
     */
    public static final int CONNECT_BR_EMPTY_DEVICE = CONNECT + 1;
    public static final int CONNECT_BR_UNBOND_DEVICE = CONNECT + 2;
    public static final int CONNECT_BR_EXCEPTION = CONNECT + 3;
    public static final int CONNECT_BR_SOCKET_NULL = CONNECT + 4;
    public static final int CONNECT_BR_SOCKET_EXCEPTION = CONNECT + 5;
    public static final int CONNECT_BLE_EMPTY_DEVICE = CONNECT + 6;
    public static final int CONNECT_BLE_GATT_DISCONNECT = CONNECT + 7;
    public static final int CONNECT_BLE_GATT_NULL = CONNECT + 8;
    public static final int CONNECT_BLE_NOTIFY_POINT_NULL = CONNECT + 9;
    public static final int CONNECT_BLE_DISCOVER_SERVICE_FAIL = CONNECT + 10;
    public static final int CONNECT_BLE_EXCEPTION = CONNECT + 11;
    public static final int CONNECT_HANDSHAKE_LINKPARAM_ERROR = CONNECT + 12;
    public static final int CONNECT_HANDSHAKE_LINKPARAM_BLE_AUTH_FAIL = CONNECT + 13;
    public static final int CONNECT_HANDSHAKE_BOND_REQ_ERROR = CONNECT + 14;
    public static final int CONNECT_HANDSHAKE_BOND_STATE_RSP_ERROR = CONNECT + 15;
    public static final int CONNECT_HANDSHAKE_BOND_STATE_VER_ERROR = CONNECT + 16;
    public static final int CONNECT_HANDSHAKE_AUTH_REQ_ERROR = CONNECT + 17;
    public static final int CONNECT_HANDSHAKE_AUTH_REQ_CODE_ERROR = CONNECT + 18;
    public static final int CONNECT_HANDSHAKE_AVAIL_STATE_AUTH_FAIL = CONNECT + 19;
    public static final int CONNECT_HANDSHAKE_AVAIL_STATE_ERROR = CONNECT + 20;
    public static final int CONNECT_BLE_NOTIFY_POINT_DESCRIPTOR_NULL = CONNECT + 21;
    public static final int CONNECT_BLE_REQUEST_MTU_FAIL = CONNECT + 22;
    public static final int CONNECT_BLE_NOTIFY_POINT_MAP_NULL = CONNECT + 23;
    public static final int CONNECT_BLE_SERVICE_EX_NULL = CONNECT + 24;
    public static final int CONNECT_BLE_GATT_CONNECT_TIMEOUT = CONNECT + 25;

    /*
    Transport
     */
    public static final int TRANSPORT_CONNCTING_EXCEPTION = TRANSPORT + 1;
    public static final int TRANSPORT_CONNCTED_EXCEPTION = TRANSPORT + 1;
}
