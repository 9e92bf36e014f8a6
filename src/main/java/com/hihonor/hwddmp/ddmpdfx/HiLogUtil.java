package com.hihonor.hwddmp.ddmpdfx;

import android.util.Log;

/**
 * HiLogUtil with func in log tag.
 */
public class HiLogUtil {
    /**
     * Log tag.
     */
    private static final String TAG = "HnNearby";

    /**
     * Prints an info log line prefixed with the package name, followed by the method name and the content.
     *
     * @param methodName method name
     * @param logPrint log print content
     */
    public static void authPrintf(String methodName, String logPrint) {
        // Lines read like "com.hihonor.nearby auth start" for methodName "auth" and logPrint
        // "start".
        Log.i(TAG, "com.hihonor.nearby " + methodName + " " + logPrint);
    }
}
