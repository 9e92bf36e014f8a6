/*
 * Defines integer error codes as public constants, grouped by operation into bands of one hundred
 * above a base of 402000: bind codes are in the 402100s, unbind codes in the 402200s, connect
 * codes in the 402300s and transport codes in the 402400s. Each band starts with a round code
 * ending in 00, and its specific codes count up from 01. The class holds only constants, so
 * nothing has to be set up before they are read.
 */
package com.hihonor.hwddmp.connection.bluetooth.mbb;

/**
 * MbbErrorCode: Mbb Error Code
 */
public class MbbErrorCode {
    /**
     * Base of the whole range; each band adds a multiple of 100 to it, so 402000 + 300 gives the
     * connect band 402300.
     */
    public static final int BASE = 402000;

    /**
     * Bind band; its specific codes run one after another from 402101 to 402115, so 402115 -
     * 402100 = 15 makes it the fifteenth.
     */
    public static final int BIND = 402100;

    public static final int BIND_INVALID_DEVICE = 402101;

    public static final int BIND_EMPYT_LIST = 402102;

    public static final int BIND_EMPTY_ADDRESS = 402103;

    public static final int BIND_EMPTY_TYPE_MAC = 402104;

    public static final int BIND_INVALID_TYPE = 402105;

    public static final int BIND_REPEAT_BIND = 402106;

    public static final int BIND_BR_EMPTY_DEVICE  = 402107;

    public static final int BIND_BR_CREATE_BOND_FAIL = 402108;

    public static final int BIND_BR_BOND_FAIL = 402109;

    public static final int BIND_BR_BIND_EXCEPTION = 402110;

    public static final int BIND_BLE_EMPTY_DEVICE = 402111;

    public static final int BIND_BLE_CREATE_BOND_FAIL = 402112;

    public static final int BIND_BLE_BOND_FAIL = 402113;

    public static final int BIND_DEVICE_BINDING = 402114;

    public static final int BIND_BR_BOND_TIME_OUT = 402115;

    /**
     * Unbind band, with eight codes from 402201 through 402208.
     */
    public static final int UNBIND = 402200;

    public static final int UNBIND_EMPTY_DEVICE_ID = 402201;

    public static final int UNBIND_NO_EXIST_DEVICE = 402202;

    public static final int UNBIND_INVALID_TYPE = 402203;

    public static final int UNBIND_EMPTY_MAC = 402204;

    public static final int UNBIND_SP_EXCEPTION = 402205;

    public static final int UNBIND_CLOSE_CONNECTION = 402206;

    public static final int UNBIND_BR_EMPTY_DEVICE = 402207;

    public static final int UNBIND_BLE_EMPTY_DEVICE = 402208;

    /**
     * Connect band; it holds the most codes, 402301 through 402322, with handshake codes from
     * 402312 on.
     */
    public static final int CONNECT = 402300;

    public static final int CONNECT_BR_EMPTY_DEVICE = 402301;

    public static final int CONNECT_BR_UNBOND_DEVICE  = 402302;

    public static final int CONNECT_BR_EXCEPTION = 402303;

    public static final int CONNECT_BR_SOCKET_NULL = 402304;

    public static final int CONNECT_BR_SOCKET_EXCEPTION = 402305;

    public static final int CONNECT_BLE_EMPTY_DEVICE = 402306;

    public static final int CONNECT_BLE_GATT_DISCONNECT = 402307;

    public static final int CONNECT_BLE_GATT_NULL = 402308;

    public static final int CONNECT_BLE_NOTIFY_POINT_NULL = 402309;

    public static final int CONNECT_BLE_DISCOVER_SERVICE_FAIL = 402310;

    public static final int CONNECT_BLE_EXCEPTION = 402311;

    public static final int CONNECT_HANDSHAKE_LINKPARAM_ERROR = 402312;

    public static final int CONNECT_HANDSHAKE_LINKPARAM_BLE_AUTH_FAIL = 402313;

    public static final int CONNECT_HANDSHAKE_BOND_REQ_ERROR = 402314;

    public static final int CONNECT_HANDSHAKE_BOND_STATE_RSP_ERROR = 402315;

    public static final int CONNECT_HANDSHAKE_BOND_STATE_VER_ERROR = 402316;

    public static final int CONNECT_HANDSHAKE_AUTH_REQ_ERROR = 402317;

    public static final int CONNECT_HANDSHAKE_AUTH_REQ_CODE_ERROR = 402318;

    public static final int CONNECT_HANDSHAKE_AVAIL_STATE_AUTH_FAIL = 402319;

    public static final int CONNECT_HANDSHAKE_AVAIL_STATE_ERROR = 402320;

    /**
     * Values are given out in order of addition, so this timeout code sits among the handshake
     * codes by number.
     */
    public static final int CONNECT_BR_TIME_OUT = 402321;

    public static final int CONNECT_HANDSHAKE_LINKPARAM_BLE_AUTHCODEID_FAIL = 402322;

    /**
     * Transport band, with three codes from 402401 to 402403.
     */
    public static final int TRANSPORT = 402400;

    public static final int TRANSPORT_CONNCTING_EXCEPTION = 402401;

    public static final int TRANSPORT_CONNCTED_EXCEPTION = 402402;

    public static final int TRANSPORT_SEND_EXCEPTION = 402403;
}
