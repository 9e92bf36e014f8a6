/*
 * Holds the integer HiView event ids used when building reports, split into a fault group and a
 * behavior group; HiViewFaultEvent passes the fault ids to HiEvent.
 */
package com.hihonor.hwddmp.ddmpdfx;

/**
 *
 * hiview event type define
 *
 */

public class HiViewEventType {

    // print event id from hiview, fault event.
    public final static int VERIFY_FAILED = 906012001;

    public final static int CONFIG_FAILED = 906012002;

    public final static int PRINT_FAILED = 906012003;

    public final static int SCAN_FAILED = 906012004;

    public final static int CANCEL_PRINT_FAILED = 906012005;

    public final static int CANCEL_SCAN_FAILED = 906012006;

    // print event id from hiview, behavior event.
    public final static int VERIFY_SUCCESS = 991920126;

    public final static int CONFIG_SUCCESS = 991920127;

    public final static int PRINT_SUCCESS = 991920128;

    public final static int SCAN_SUCCESS = 991920129;

    public final static int CANCEL_PRINT_SUCCESS = 991920130;

    public final static int CANCEL_SCAN_SUCCESS = 991920131;

    /**
     * Numbered just below VERIFY_SUCCESS, so the behavior ids run from 991920125 to 991920131
     * without a gap.
     */
    public final static int DISCOVERY_SUCCESS = 991920125;

    private HiViewEventType() {}

}
