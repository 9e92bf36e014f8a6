/*
 * Integer result codes for the service bus: zero means success, and failures use values in the
 * 300s for startup, sockets, listeners, bad messages or packets, transmission and security checks.
 */
package com.hihonor.hwddmp.servicebus;

public class ErrorCode {
    public static final int DBE_SUCCESS = 0;
    public static final int DBE_VERSION_REJECTED = 336;

    /**
     * Every failure code below, and DBE_VERSION_REJECTED above, is greater than DBE_FIRST.
     */
    public static final int DBE_FIRST = 300;
    public static final int DBE_START_SERVICE_FAIL = 301;
    public static final int DBE_SERVICE_RESTART = 302;
    public static final int DBE_OPEN_SOCKET = 305;
    public static final int DBE_BIND_SOCKET = 306;
    public static final int DBE_INIT_SESSION_LISTENER = 307;
    public static final int DBE_INIT_PROXY_LISTENER = 308;
    public static final int DBE_INIT_AUTH_LISTENER = 309;
    public static final int DBE_BAD_MSG = 314;
    public static final int DBE_BAD_AUTH_PACKET = 350;
    public static final int DBE_BAD_SESSION_PACKET = 351;

    /**
     * transmission layer error code
     */
    public static final int DBE_LISTEN_FAIL = 341;
    public static final int DBE_GET_SOCKET_PORT = 342;
    public static final int DBE_START_LISTENER = 343;

    // security
    public static final int DBE_DEVICE_VERIFY_ATTACK = 361;
    public static final int DBE_OPEN_SESSION_ATTACK = 362;
    public static final int DBE_NO_PERMISSION_CALL = 363;
}
