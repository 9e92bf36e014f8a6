/*
 * Error codes returned by bus operations: zero means success and each failure has its own negative
 * value. The codes run from -1 to -13, with BUS_P2P_CONNECT_ERROR_BASE set apart at -20.
 */
package com.hihonor.hwddmp.servicebus;

public interface BusErr {
    public static final int BUS_APP_REJECT = -6;
    public static final int BUS_BAD_PARAM = -1;
    public static final int BUS_DEVID_EMPTY = -12;
    public static final int BUS_DUP_FD = -11;
    public static final int BUS_ENTRY_EXIST = -3;
    public static final int BUS_ENTRY_NULL = -8;
    public static final int BUS_INVALID_PKGNAME = -7;
    public static final int BUS_NOT_READY = -5;
    public static final int BUS_NO_LISTENER = -9;
    public static final int BUS_NO_SUCH_ENTRY = -4;
    public static final int BUS_P2P_CONNECT_ERROR_BASE = -20;
    public static final int BUS_PACK_PROP = -10;
    public static final int BUS_PERMISSION_DENIED = -2;
    public static final int BUS_START_SERVICE_FAILED = -13;
    public static final int BUS_SUCCESS = 0;
}
