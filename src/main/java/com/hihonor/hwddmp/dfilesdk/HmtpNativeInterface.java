/*
 * Loads the two native libraries this SDK needs and records the result in a static flag, so once
 * loading succeeds later calls return true without loading again.
 */
package com.hihonor.hwddmp.dfilesdk;

public class HmtpNativeInterface {
    /**
     * Set true only after both libraries load. On any failure it stays false, and the next call
     * tries both loads again.
     */
    private static boolean sIsNativeSupport = false;

    private static final String TAG = "HmtpNativeInterface";

    private HmtpNativeInterface() {
    }

    public static boolean loadJni() {
        // try load library
        if (!sIsNativeSupport) {
            try {
                HmtpSdkLog.d(TAG, "sIsNativeSupport is " + sIsNativeSupport);
                // If this load succeeds and the next one throws, the flag stays false and a later
                // call repeats both loads.
                System.loadLibrary("dfile_jni");
                System.loadLibrary("nstackx_dfile");
                sIsNativeSupport = true;
            } catch (UnsatisfiedLinkError e) {
                HmtpSdkLog.e(TAG, "HmtpNativeInterface-Could not load lib:" + e.getMessage());
                sIsNativeSupport = false;
            } catch (SecurityException e) {
                sIsNativeSupport = false;
                HmtpSdkLog.e(TAG, "HmtpNativeInterface-Could not load lib1:" + e.getMessage());
            }
        }

        HmtpSdkLog.d(TAG, "loadJni:" + sIsNativeSupport);
        return sIsNativeSupport;
    }
}
