/*
 * Wraps two Context calls so that a null argument or a RuntimeException gives null or false
 * instead of an exception.
 */
package com.hihonor.initiativereportlog.reportUtil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class ContextCompat {
    private static final String TAG = "ContextCompat";

    public static Object getSystemService(Context context, String name) {
        if (context == null) {
            return null;
        }
        try {
            return context.getSystemService(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        try {
            // The check uses this process's own pid and uid, so it tells whether the running app
            // itself holds the permission.
            int pid = Process.myPid();
            int uid = Process.myUid();
            return context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
