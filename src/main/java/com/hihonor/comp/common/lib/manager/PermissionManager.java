/*
 * Checks Android runtime permissions through ContextCompat.checkSelfPermission on one shared
 * instance. Each public check builds a fixed permission array and passes it to a helper that needs
 * every entry to be granted. Storage status is either read once and kept in two fields, or read
 * again on every call, depending on which method is used.
 */
package com.hihonor.comp.common.lib.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.hihonor.comp.common.lib.base.App;

public class PermissionManager {
    /**
     * Zero-length array that serves only as the monitor for getInstance.
     */
    private static final byte[] LOCKS = new byte[0];

    private static PermissionManager sPermissionManager;

    private boolean mIsStorageGranted;

    private boolean mIsStorageInquired;

    private PermissionManager() {
    }

    /**
     * get instance of PermissionManager
     *
     * @return the shared PermissionManager
     */
    public static PermissionManager getInstance() {
        // Creation and return happen under one lock, so threads racing on the first call still get
        // a single instance.
        synchronized (LOCKS) {
            if (sPermissionManager == null) {
                sPermissionManager = new PermissionManager();
            }

            return sPermissionManager;
        }
    }

    /**
     * Returns false at the first permission that is not PERMISSION_GRANTED. A null or empty array
     * yields true because nothing is checked.
     */
    private boolean isSelfPermissionGranted(Context context, String[] permissions) {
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
     * isSelfAllPermissionsGranted
     * 需要所有权限都同意，才返回 true
     *
     * @param context context used for the permission check
     * @return true if all permissions are granted
     */
    public boolean isSelfAllPermissionsGranted(Context context) {
        if (context == null) {
            return false;
        }

        // Storage here means READ_EXTERNAL_STORAGE only, unlike the storage methods below, which
        // also require WRITE_EXTERNAL_STORAGE.
        String[] requestedPermissions = { Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE };

        return isSelfPermissionGranted(context, requestedPermissions);
    }

    /**
     * 单独判断READ_PHONE_STATE权限
     *
     * @param context context used for the permission check
     * @return true if READ_PHONE_STATE is granted
     */
    public boolean isSelfPhonePermissionsGranted(Context context) {
        if (context == null) {
            return false;
        }

        String[] requestedPermissions = { Manifest.permission.READ_PHONE_STATE };

        return isSelfPermissionGranted(context, requestedPermissions);
    }

    /**
     * The first call checks read and write storage with the application context and sets
     * mIsStorageInquired. Every later call returns that stored answer, so a grant or revoke after
     * the first call is not reflected here.
     */
    public boolean isStorageGranted() {
        if (!mIsStorageInquired) {
            mIsStorageGranted = isSelfPermissionGranted(App.getAppContext(),
                    new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE });
            mIsStorageInquired = true;
        }
        return mIsStorageGranted;
    }

    /**
     * Repeats the storage check on each call and leaves the cached fields untouched.
     */
    public boolean isStorageGrantedForImmediate() {
        return isSelfPermissionGranted(App.getAppContext(),
                new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE });
    }
}
