/*
 * Constant reason codes for device status. Printer and device conditions run from 100 to 116, a
 * config case sits at 201, custom values start at 10000, and 0 means unknown.
 */
package com.hihonor.hwddmp.printer.status;

public class StatusParams {

    public static final int STATUS_REASON_PRINTER_BUSY = 100;
    public static final int STATUS_REASON_PRINTER_OUT_OF_PAPER = 101;
    public static final int STATUS_REASON_PRINTER_OUT_OF_INK = 102;
    public static final int STATUS_REASON_PRINTER_OUT_OF_TONER = 103;
    public static final int STATUS_REASON_PRINTER_LOW_ON_INK = 104;
    public static final int STATUS_REASON_PRINTER_LOW_ON_TONER = 105;
    public static final int STATUS_REASON_PRINTER_DOOR_OPEN = 106;
    public static final int STATUS_REASON_PRINTER_JAMMED = 107;
    public static final int STATUS_REASON_PRINTER_OFFLINE = 108;
    public static final int STATUS_REASON_PRINTER_BAD_CERTIFICATE = 109;
    public static final int STATUS_REASON_PRINTER_NOT_ENCRYPTED = 110;
    public static final int STATUS_REASON_PRINTER_CHECK = 111;
    public static final int STATUS_REASON_WAIT_TO_SEND = 112;
    public static final int STATUS_REASON_UNREADABLE_INPUT = 113;
    public static final int STATUS_REASON_LOW_BATTERY = 114;
    public static final int STATUS_REASON_CHARGING = 115;
    public static final int STATUS_REASON_PAPER_NOT_TAKEN = 116;
    /**
     * This has the same value as STATUS_REASON_PRINTER_OFFLINE (108), so a comparison against
     * either constant matches both.
     */
    public static final int STATUS_REASON_CONNECT = 108;

    public static final int STATUS_REASON_CONFIG_NOT_AVAILABLE = 201;
    /**
     * Starts at 10000, clear of the 1xx and 2xx codes above.
     */
    public static final int STATUS_REASON_CUSTOM_START = 10000;
    /**
     * Zero lies outside every named range above.
     */
    public static final int STATUS_REASON_UNKNOWN = 0;
}
