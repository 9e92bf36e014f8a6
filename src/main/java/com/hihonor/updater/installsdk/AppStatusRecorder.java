package com.hihonor.updater.installsdk;

import android.text.TextUtils;

import com.hihonor.updater.installsdk.api.AppStatusInfo;
import com.hihonor.updater.installsdk.util.LogUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App status recorder
 */
public class AppStatusRecorder {

    /**
     * Maps each package name to its latest recorded status; static and shared process-wide, and
     * nothing in this class removes entries.
     */
    private static final ConcurrentHashMap<String, Integer> statusByPackage = new ConcurrentHashMap<>();

    /**
     * get all the stored package names
     * @return list of package names
     */
    public static List<String> getPackageNames() {
        // Returns a copy, so callers may change the list without touching the record.
        return new ArrayList<>(statusByPackage.keySet());
    }

    /**
     * record status for app
     * @param status status
     */
    public static void recordStatus(AppStatusInfo status) {
        // Null info or an empty package name is dropped, so every key is a non-empty name.
        if (status == null || TextUtils.isEmpty(status.getPackageName())) {
            return;
        }
        String keyPackageName = status.getPackageName();
        int valueStatus = status.getStatus();
        // A later status for the same package replaces the earlier one; the class lock keeps
        // writes from interleaving with the scan in hasIncompleteTasks.
        synchronized (AppStatusRecorder.class) {
            statusByPackage.put(keyPackageName, valueStatus);
        }
    }

    private static boolean isSettledStatus(int status) {
        // Only these three codes count as settled; any other value marks a package as incomplete.
        return (-1 == status
                || 2008 == status
                || 2012 == status);
    }

    /**
     * check result is incomplete
     *
     * @return true when some recorded app status is incomplete
     */
    public static boolean hasIncompleteTasks() {
        synchronized (AppStatusRecorder.class) {
            // With no records nothing is pending, so the answer is false.
            if (statusByPackage.isEmpty()) {
                return false;
            }
            LogUtils2.info(AppStatusRecorder.class.getSimpleName(), "record size=" + statusByPackage.size());
            for (String key : statusByPackage.keySet()) {
                Integer appStatus = statusByPackage.get(key);
                // A missing value is treated as -1, which counts as settled.
                int finalStatus = appStatus == null ? -1 : appStatus;
                // Stops at the first unsettled package; later entries are not checked or logged.
                if (!isSettledStatus(finalStatus)) {
                    LogUtils2.info(AppStatusRecorder.class.getSimpleName(), "incomplete task " + key + " " + finalStatus);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * application status whether settled or not
     * @param status app status info
     * @return true:settled false:unsettled
     */
    public static boolean isSettled(AppStatusInfo status) {
        // A null info is reported as settled rather than rejected.
        if (status == null) {
            return true;
        } else {
            return isSettledStatus(status.getStatus());
        }
    }
}
