/*
 * Keeps a process-wide static Context and runs one-time cloud configuration. start configures only
 * when not already started, and stop clears the flag so a later start configures again.
 */
package com.hihonor.devicemanager.service;

import android.content.Context;

import com.hihonor.devicemanager.config.Configuration;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.utils.DMLog;

public class DeviceManagerContext {
    private static final String TAG = "DMCtx";
    private static final String VERSION_CODE = "7.1.022";
    private static Context context;
    private static boolean hasStarted;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        DeviceManagerContext.context = context;
    }

    public static void start(Context context, int envFlag, String countryCode) {
        DMLog.i(TAG, "DeviceManagerContext start. version code is 7.1.022");
        if (!hasStarted) {
            DeviceManagerContext.context = context;
            configUrl(envFlag, countryCode);
            hasStarted = true;
        }
    }

    /**
     * Also stops FaultReporter; the stored context is kept, not cleared.
     */
    public static void stop() {
        DMLog.i(TAG, "DeviceManagerContext stop");
        FaultReporter.stop();
        hasStarted = false;
    }

    /**
     * An envFlag of 0 falls back to 1, and only the low four bits reach Configuration, so 0x12
     * (18) becomes 2.
     */
    private static void configUrl(int envFlag, String countryCode) {
        if (envFlag == 0) {
            DMLog.i(TAG, "not set cloud env, using inDevice env, cloud env is " + 1);
            envFlag = 1;
        }
        Configuration.getInstance().init(context, envFlag & 15, countryCode);
    }
}
