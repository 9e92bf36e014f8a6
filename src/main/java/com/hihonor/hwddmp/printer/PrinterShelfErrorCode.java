/*
 * Integer result codes used by the printer manager and its service: zero means success, and each
 * negative value names one failure reason.
 */
package com.hihonor.hwddmp.printer;

public class PrinterShelfErrorCode {
    public static final int REASON_SUCCESS = 0;
    public static final int REASON_NOT_AVAILABLE = -1;
    public static final int REASON_NO_IMPLEMENTATION = -2;
    public static final int REASON_INVALID_VALUE = -3;
    public static final int REASON_NEED_PLUGIN = -5;
    public static final int REASON_WITHOUT_SERVICE = -9;
    public static final int REASON_REMOTE_EXCEPTION = -10;
    public static final int REASON_INVALID_INVOKE_RETURN = -11;
    public static final int REASON_UNKNOWN = -12;
    public static final int REASON_DEVICE_BUSY = -13;
}
