package com.hihonor.parentcontrol.parentaar.tools.bigdata;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * Faults of the parent-control requests (what failed and why), written to the module's log as
 * fault records.
 */
public final class RadarReporter {
    private static final String TAG = "RadarReporter";

    private RadarReporter() {
    }

    public static void reportFailure(String fault, String detail) {
        Logger2.error(TAG, "fault: " + fault + ", " + detail);
    }
}
