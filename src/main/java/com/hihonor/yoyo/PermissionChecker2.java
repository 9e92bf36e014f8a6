/*
 * Static helpers that ask the Android context whether the app holds the microphone and location
 * runtime permissions. Each helper logs its result and returns false for a null context.
 */
package com.hihonor.yoyo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.hihonor.yoyo.utils.Logger;

public final class PermissionChecker2 {

    public static boolean isAudioRecordPermissionGranted(Context context) {
        if (context == null) {
            Logger.error("i0", "isAudioRecordPermissionGranted, context is null!");
            return false;
        }

        // checkSelfPermission reports on the context's own app package, not on the calling
        // process.
        boolean isGranted = context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

        Logger.info("i0", "isAudioRecordPermissionGranted, isGranted: " + isGranted);
        return isGranted;
    }

    public static boolean isLocationPermissionGranted(Context context) {
        if (context == null) {
            Logger.error("i0", "isLocationRecordPermissionGranted, context is null!");
            return false;
        }

        boolean isCoarseGranted = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        Logger.info("i0", "isLocationRecordPermissionGranted, isCoarseGranted: " + isCoarseGranted);

        boolean isFineGranted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        Logger.info("i0", "isLocationRecordPermissionGranted, isFineGranted: " + isFineGranted);

        // True only when both coarse and fine location are granted, so a user who allowed
        // approximate location alone gets false.
        return isCoarseGranted && isFineGranted;
    }
}
