package com.hihonor.membercard.location.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks of the member card location features.
 */
public final class PermissionUtil {
    /**
     * The permissions a location lookup needs.
     */
    public static final String[] locationPermissions = {
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private PermissionUtil() {
    }

    /**
     * True only when every given permission is granted; false for a null context.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the system would show the rationale for any of the permissions, that is the user
     * denied one before without choosing "don't ask again"; false for a null activity.
     */
    public static boolean shouldShowRationale(Activity activity, String... permissions) {
        if (activity == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
