/*
 * Detects EMUI generations and Android levels from system properties, SDK_INT and installed system
 * packages. isEmui3 through isEmui6 each compute their answer once through the matching check and
 * cache it in a public static Boolean, where null means not yet computed. The P and Q checks are
 * recomputed on every call. The package checks need AppContext to hold a Context and give false
 * without one.
 */
package com.hihonor.beta.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.hihonor.beta.common.AppContext;

public class EmuiUtil {

    /**
     * Null until isEmui3 first runs, then the cached result; the other three fields work the same
     * way.
     */
    public static Boolean isEmui3 = null;

    public static Boolean isEmui4 = null;

    public static Boolean isEmui5 = null;

    public static Boolean isEmui6 = null;

    public static final String iMonitorPkgName = "com.huawei.imonitor";

    public static final String hiviewPkgName = "com.huawei.hiview";

    /**
     * True only when the hiview package is installed and persist.sys.hiview.onekeycaptur reads
     * exactly "1".
     */
    public static boolean checkHwHiviewInRigthVersion() {
        Context context = AppContext.getContext();
        PackageInfo packageInfo = null;
        if (context == null) {
            return false;
        }
        try {
            packageInfo = AppContext.getContext().getPackageManager()
                    .getPackageInfo(hiviewPkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        String property = SystemProperties.get("persist.sys.hiview.onekeycaptur");
        if (packageInfo != null && !TextUtils.isEmpty(property) && "1".equals(property)) {
            return true;
        }
        return false;
    }

    /**
     * 判断imonitor是否存在
     */
    public static boolean checkHwImonitorExist() {
        PackageInfo packageInfo = null;
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        // NameNotFoundException means not installed and is reported as false.
        try {
            packageInfo = AppContext.getContext().getPackageManager()
                    .getPackageInfo(iMonitorPkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        return (packageInfo != null);
    }

    public static boolean isEmui3() {
        if (isEmui3 == null) {
            isEmui3 = isEmui3Version();
        }
        return isEmui3;
    }

    public static boolean isEmui3Version() {
        try {
            // Substring test, so "EmotionUI_3.1" counts; any failure reading the property gives
            // false.
            String v = SystemProperties.get("ro.build.version.emui");
            return v != null && v.trim().indexOf("EmotionUI_3".trim()) != -1;
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean isEmui4() {
        if (isEmui4 == null) {
            isEmui4 = isEmui4Version();
        }
        return isEmui4;
    }

    public static boolean isEmui4Version() {
        try {
            String v = SystemProperties.get("ro.build.version.emui");
            return v != null && v.trim().indexOf("EmotionUI_4".trim()) != -1;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * emui5.0，支持imonitor，华为android 7.0手机版本（缓存结果）
     */
    public static boolean isEmui5() {
        if (isEmui5 == null) {
            isEmui5 = isEmui5OrAbove();
        }
        return isEmui5;
    }

    /**
     * emui5.0，支持imonitor，华为android 7.0手机版本
     */
    public static boolean isEmui5OrAbove() {
        // SDK 24 or higher, or an installed imonitor package, is enough on its own.
        if (Build.VERSION.SDK_INT >= 24 || checkHwImonitorExist()) {
            return true;
        }
        return false;
    }

    public static boolean isEmui6() {
        if (isEmui6 == null) {
            isEmui6 = isEmui6Version();
        }
        return isEmui6;
    }

    public static boolean isEmui6Version() {
        // Needs both SDK 25 or higher and the hiview check; SDK 26 with the property unset still
        // gives false.
        if (Build.VERSION.SDK_INT >= 25 && checkHwHiviewInRigthVersion()) {
            return true;
        }
        return false;
    }

    /**
     * 是否EMUI_P或者以上
     *
     */
    public static boolean isEmuiPOrAbove() {
        // Release falls back to "default" when unset; SDK 28 passes by level, and release "P"
        // passes on lower levels.
        String sdkVersion = SystemProperties
                .get("ro.build.version.release", "default");
        if (Build.VERSION.SDK_INT > 27 || sdkVersion.equals("P")) {
            return true;
        }
        return false;
    }

    /**
     * 是否EMUI_Q或者以上
     *
     */
    public static boolean isEmuiQOrAbove() {
        String sdkVersion = SystemProperties
                .get("ro.build.version.release", "default");
        // Release "10" passes at any SDK_INT, as does any SDK above 28, such as 29.
        if (sdkVersion.equals("10") || Build.VERSION.SDK_INT > 28) {
            return true;
        }
        return false;
    }

}
