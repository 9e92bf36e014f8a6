package com.hihonor.devicemanager.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Utils
 *
 */
public class Utils {
    private static final String TAG = "Utils";

    public static String getCurrentProcessName() {
        // Requires API level 28 or higher.
        return Application.getProcessName();
    }

    /**
     * Gets the version name of local app.
     *
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName;
        try {
            // Returns "" when the lookup of the app's own package fails.
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    /**
     * Whether it is in the device.
     *
     * @return true for in the device and false for outside the device.
     */
    public static boolean isInDevice() {
        // app ids below 10000 belong to the system
        return UserUtils.getAppId() < 10000;
    }

    /**
     * Whether is in main thread
     *
     * @return true: main thread false: not main thread
     */
    public static boolean isMainThread() {
        // True only on the thread that runs the main Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Whether is in oversea
     *
     * @return true：oversea false:not oversea
     */
    public static boolean isOversea() {
        return TextUtils.equals("outDevice", "oversea");
    }

    /**
     * Check if specified package has been installed
     *
     * @param context context
     * @param pkg package name
     * @return boolean
     */
    public static boolean isPkgInstalled(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            DMLog.e(TAG, "isPkgInstalled context = null or pkg is empty.");
            DMLog.e(TAG, "isPkgInstalled context = null or pkg is empty.");
            return false;
        }

        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            DMLog.e(TAG, "isPkgInstalled context getPackageManager = null");
            return false;
        }
        PackageInfo info = null;
        try {
            // A missing package leaves info null, so the result is false.
            info = pm.getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            DMLog.e(TAG, pkg + " is not installed");
        }
        return info != null;
    }

    /**
     * int to byte[]
     *
     * @param num int
     * @return byte array
     */
    public static byte[] toByteArray(int num) {
        // Big-endian, highest byte first: 0x01020304 gives {1, 2, 3, 4}. Negative numbers
        // round-trip, since each step keeps only the low 8 bits.
        byte[] ret = new byte[4];
        ret[3] = (byte) (num & 0xff);
        num >>= 8;
        ret[2] = (byte) (num & 0xff);
        num >>= 8;
        ret[1] = (byte) (num & 0xff);
        num >>= 8;
        ret[0] = (byte) (num & 0xff);
        return ret;
    }

    /**
     * byte[] to int
     *
     * @return int
     */
    public static int toInt(byte[] bArr) {
        int ret = 0;
        for (int index = 0, len = bArr.length; index < len; index++) {
            // Inverse of toByteArray for a 4-byte array. & 0xFF stops sign extension, and a
            // shorter array fills the high bytes: {1, 2} gives 0x01020000. A null array throws
            // NullPointerException.
            ret += (bArr[index] & 0xFF) << (8 * (3 - index));
        }
        return ret;
    }
}
