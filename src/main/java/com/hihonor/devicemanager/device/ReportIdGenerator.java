/*
 * Hands out increasing report ids shared by the whole process and keeps a reserved upper bound in
 * SharedPreferences. start loads the stored bound as the current id and at once saves bound+1000,
 * so ids issued after a restart begin above those already used. Before start, generateReportId
 * returns -1.
 */
package com.hihonor.devicemanager.device;

import android.content.Context;

import com.hihonor.devicemanager.utils.SharedPreferenceUtils;

public class ReportIdGenerator {
    private static final String SP_KEY = "curValue";
    private static final long DEFAULT_VALUE = 0;
    private static final long THRESHOLD = 1000;
    private static final float FILL_RATE = 0.9f;
    private static final long MAX_VALUE = 4294967295L;
    private static final long MIN_VALUE = 1;
    private static final long INVALID_VALUE = -1;
    private static final Object LOCK = new Object();
    private static SharedPreferenceUtils reportIdSp = null;
    private static long curValue = INVALID_VALUE;
    private static long incrementValue = 0;


    public static long generateReportId() {
        synchronized (LOCK) {
            if (reportIdSp == null) {
                return curValue;
            }
            incrementValue++;
            curValue++;
            // THRESHOLD*FILL_RATE is 900.0. Example: stored 5000 at start gives ids 5001 onward,
            // and stored 6000; at the 900th id (5900) the stored value becomes 7000. The counter
            // resets at 1000, so the next reservation, to 8000, comes at id 6900.
            if (incrementValue == THRESHOLD * FILL_RATE) {
                long value = reportIdSp.getLong(SP_KEY, DEFAULT_VALUE) + THRESHOLD;
                if (value > MAX_VALUE) {
                    // wrap around past the maximum
                   reportIdSp.putLong(SP_KEY, THRESHOLD);
                } else {
                    reportIdSp.putLong(SP_KEY, value);
                }
            } else if (incrementValue == THRESHOLD) {
                incrementValue = 0L;
            } else if (curValue > MAX_VALUE) {
                reportIdSp.putLong(SP_KEY, THRESHOLD);
                curValue = MIN_VALUE;
                incrementValue = MIN_VALUE;
            }
            return curValue;
        }
    }

    public static void start(Context context) {
        synchronized (LOCK) {
            reportIdSp = new SharedPreferenceUtils(context, "reportIdRecord");
            long value = reportIdSp.getLong(SP_KEY, DEFAULT_VALUE);
            curValue = value;
            incrementValue = 0;
            // If reserving another 1000 would pass the maximum, the stored bound restarts at 1000
            // while curValue keeps the loaded value.
            if (value + THRESHOLD > MAX_VALUE) {
                reportIdSp.putLong(SP_KEY, THRESHOLD);
            } else {
                reportIdSp.putLong(SP_KEY, value + THRESHOLD);
            }
        }
    }

    public static void stop() {
        synchronized (LOCK) {
            curValue = INVALID_VALUE;
            incrementValue = 0L;
        }
    }
}
