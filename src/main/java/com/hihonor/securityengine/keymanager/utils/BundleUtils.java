package com.hihonor.securityengine.keymanager.utils;

import android.os.Bundle;

/**
 * Bundle reads that give null instead of throwing on a missing bundle or a bad parcel.
 */
public final class BundleUtils {
    private static final String TAG = "BundleUtils";

    private BundleUtils() {
    }

    public static byte[] getByteArray(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        try {
            return bundle.getByteArray(key);
        } catch (RuntimeException e) {
            HnLog.error(TAG, "getByteArray failed: ", key);
            return null;
        }
    }

    public static String[] getStringArray(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        try {
            return bundle.getStringArray(key);
        } catch (RuntimeException e) {
            HnLog.error(TAG, "getStringArray failed: ", key);
            return null;
        }
    }
}
