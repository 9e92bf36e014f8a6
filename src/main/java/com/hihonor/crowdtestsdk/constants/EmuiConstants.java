package com.hihonor.crowdtestsdk.constants;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.hihonor.beta.common.AppContext;

/**
 * emui常量
 *
 */
public class EmuiConstants {
    public static final String hiviewPkgName = "com.huawei.hiview";

    public static final String iMonitorPkgName = "com.huawei.imonitor";

    /**
     * Null means not yet computed. Each flag caches its check on first call, so later changes to
     * the device are not seen. Access is unsynchronized, so two threads may both compute it, with
     * the same result.
     */
    public static Boolean isEmui5 = null;

    public static Boolean isEmui4 = null;

    public static Boolean isEmui3 = null;

    public static Boolean isEmui6 = null;

    /**
     * Test whether the system's version is EMUI 5.0 or above.<br>
     * If the Android api level is 24 or above or the imonitor app is pre-installed, the system is treated as EMUI 5.0 or above.
     *
     * @return true if the system's version is EMUI 5.0 or above.
     */
    public static boolean isEmui5() {
        if (isEmui5 == null) {
            // Computed once and then reused. If AppContext was null on this first call, the
            // imonitor check counts as false and that result stays cached.
            isEmui5 = isEmui5OrAbove();
        }
        return isEmui5;
    }

    /**
     * Cached result of {@link #isEmui6Version()}.
     *
     * @return true or false
     */
    public static boolean isEmui6() {
        // The cached value depends on AppContext being set before the first call. A null context
        // here is cached as false.
        if (isEmui6 == null) {
            isEmui6 = isEmui6Version();
        }
        return isEmui6;
    }

    public static boolean isEmui6Version() {
        // Both conditions must hold: API level 25 (N_MR1) or above, and hiview installed with the
        // capture property set. A device at API 24 is never treated as EMUI 6.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && checkHwHiviewInRigthVersion();
    }

    /**
     * Test whether the system's version is EMUI 3.0;<br>
     * It uses the property ro.build.version.emui to check whether the EMUI version contains "EmotionUI_3"
     *
     * @return true if the system's version is EMUI 3.0
     */
    public static boolean isEmui3() {
        if (isEmui3 == null) {
            isEmui3 = isEmui3Version();
        }
        return isEmui3;
    }

    /**
     * Test whether the system's version is EMUI 3.0<br>
     * It uses the property ro.build.version.emui to check whether the EMUI version contains "EmotionUI_3".
     *
     * @return true if the system's version is EMUI 3.0
     */
    public static boolean isEmui3Version() {
        try {
            String version = SystemProperties.get("ro.build.version.emui");
            // This is a substring match, so any property value containing the marker counts,
            // wherever it appears. A missing property returns false, and so does any exception
            // from the system property read.
            if (version != null && version.trim().indexOf("EmotionUI_3".trim()) != -1) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Cached result of {@link #isEmui4Version()}.
     *
     * @return true if the system's version is EMUI 4.0
     */
    public static boolean isEmui4() {
        if (isEmui4 == null) {
            isEmui4 = isEmui4Version();
        }
        return isEmui4;
    }

    /**
     * Test whether the system's version is EMUI 4.0;<br>
     * It uses the property ro.build.version.emui to check whether the EMUI version contains "EmotionUI_4"
     *
     * @return true if the system's version is EMUI 4.0
     */
    public static boolean isEmui4Version() {
        try {
            String version = SystemProperties.get("ro.build.version.emui");
            if (version != null && version.trim().indexOf("EmotionUI_4".trim()) != -1) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Test whether the system's version is EMUI 5.0;<br>
     * If the Android api level is 24 or above or the imonitor app is pre-installed, the system is treated as EMUI 5.0 or above.
     *
     * @return true if the system's version is EMUI 5.0 or above.
     */
    public static boolean isEmui5OrAbove() {
        // Short-circuits: on API 24 or above the package lookup never runs. On older systems the
        // result depends on imonitor being installed.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || checkHwImonitorExist();
    }

    /**
     * Checks whether the imonitor package is installed.
     *
     * @return true or false
     */
    public static boolean checkHwImonitorExist() {
        try {
            PackageInfo packageInfo = null;
            // With no context, packageInfo stays null and the result is false. It is not an error.
            if (AppContext.getContext() != null) {
                packageInfo = AppContext.getContext().getPackageManager()
                        .getPackageInfo(iMonitorPkgName, 0);
            }
            if (packageInfo == null) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Checks that hiview is installed and the one-key capture property is "1".
     *
     * @return true or false
     */
    public static boolean checkHwHiviewInRigthVersion() {
        PackageInfo packageInfo = null;
        try {
            Context context = AppContext.getContext();
            if (context != null) {
                // Only NameNotFoundException is caught. Other exceptions from the package manager
                // propagate to the caller.
                packageInfo = AppContext.getContext().getPackageManager().getPackageInfo(hiviewPkgName, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        String value = SystemProperties.get("persist.sys.hiview.onekeycaptur");
        // The value must be exactly "1". Values like "true" or " 1" fail.
        if (packageInfo != null && !TextUtils.isEmpty(value) && "1".equals(value)) {
            return true;
        } else {
            return false;
        }
    }
}
