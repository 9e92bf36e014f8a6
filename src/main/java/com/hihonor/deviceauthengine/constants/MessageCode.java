/*
 * Integer codes that tag protocol messages. Each response code, and the server confirm code, is
 * its client-side code with bit 0x8000 set: PAKE_REQUEST 1 pairs with 0x8001, and
 * REMOVE_AUTHINFO_REQUEST 51 (0x33) pairs with 0x8033.
 */
package com.hihonor.deviceauthengine.constants;

/**
 * MessageCode define all the code used for communication with device auth
 */
public class MessageCode {
    public static final int PAKE_REQUEST = 1;
    public static final int PAKE_CLIENT_CONFIRM = 2;
    public static final int EXCHANGE_REQUEST = 3;
    public static final int AUTH_START_REQUEST = 17;
    public static final int AUTH_ACK_REQUEST = 18;
    public static final int REMOVE_AUTHINFO_REQUEST = 51;
    public static final int PAKE_RESPONSE = 0x8001;
    public static final int PAKE_SERVER_CONFIRM = 0x8002;
    /**
     * INFORM_MESSAGE and INVALID_MESSAGE have no request partner in this table.
     */
    public static final int INFORM_MESSAGE = 0x8080;
    public static final int EXCHANGE_RESPONSE = 0x8003;
    public static final int AUTH_START_RESPONSE = 0x8011;
    public static final int AUTH_ACK_RESPONSE = 0x8012;
    public static final int REMOVE_AUTHINFO_RESPONSE = 0x8033;
    public static final int INVALID_MESSAGE = 0xFFFF;

    private MessageCode() {}
}
