package com.hihonor.hm.h5.container.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * App-level helpers of the h5 container: permission checks and the url handed to the web view.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * True when the context holds every one of the permissions.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The url to load for a page: the given url without surrounding blanks.
     */
    public static String processUrl(Context context, String url) {
        return url == null ? null : url.trim();
    }
}
