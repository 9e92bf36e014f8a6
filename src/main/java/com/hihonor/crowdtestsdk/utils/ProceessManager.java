/*
 * Finds the name of the calling process. The platform's own answer comes first, then the
 * running-process entry whose pid matches this process, and the package name last.
 */
package com.hihonor.crowdtestsdk.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

/**
 * Name of the process the SDK code runs in (the SDK's preferences are shared across processes).
 */
public final class ProceessManager {
    private ProceessManager() {
    }

    public static String getProcessName(Context context) {
        String name = Application.getProcessName();
        // Returns at once when the platform gave a name. With no context to search further, it
        // returns that name even when it is null.
        if (name != null || context == null) {
            return name;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Reached when no running entry matches the pid or the list is unavailable; on Android a
        // main process takes the package name by default.
        return context.getPackageName();
    }
}
