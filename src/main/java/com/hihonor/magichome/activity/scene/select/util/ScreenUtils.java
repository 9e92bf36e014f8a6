/*
 * Reads display facts through AppUtils resources and system services: density, pixel height,
 * orientation, device class and a stored initial DPI. isDpiScaled compares the current density
 * with that stored DPI, and isLandscapeScaledTablet combines the tablet, landscape and scaled
 * checks.
 */
package com.hihonor.magichome.activity.scene.select.util;

import android.content.res.Configuration;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.hihonor.android.util.HwPCUtilsEx;
import com.hihonor.magichome.activity.scene.select.AppUtils;
import com.hihonor.magichome.utils.SysUtil;

public class ScreenUtils {

    /**
     * Read once at class load. A property value other than exactly "tablet", or a missing one,
     * gives false.
     */
    public static final boolean IS_TABLET = "tablet".equals(SysUtil.getSystemProperty("ro.build.characteristics"));

    public static int getDensityDpi() {
        return AppUtils.getResources2().getDisplayMetrics().densityDpi;
    }

    /**
     * Reads the real metrics of the default display. If no WindowManager is available, it falls
     * back to the resource height.
     */
    public static int getRealHeightPixels() {
        WindowManager wm = AppUtils.getSystemService2(WindowManager.class);
        if (wm == null) {
            return getHeightPixels();
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Uses the current density as the default when the secure setting is absent, so isDpiScaled
     * then sees equal values and returns false.
     */
    public static int getInitDpi() {
        return Settings.Secure.getInt(AppUtils.getContentResolver2(), "init_dpi", getDensityDpi());
    }

    public static int getHeightPixels() {
        return AppUtils.getResources2().getDisplayMetrics().heightPixels;
    }

    public static boolean isDpiScaled() {
        final int initDpi = getInitDpi();
        // A stored 0 means there is no baseline, so it is never used as a divisor.
        if (initDpi == 0) {
            return false;
        }
        final int densityDpi = getDensityDpi();
        // Scaled means more than 20% above the initial DPI. With an initial value of 480, a
        // density of 560 gives about 1.17 and is not scaled, while 600 gives 1.25 and is.
        return densityDpi > initDpi && densityDpi * 1f / initDpi > 1.2f;
    }

    public static boolean isLandscape() {
        return AppUtils.getResources2().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTablet() {
        return IS_TABLET;
    }

    public static boolean isPcCastMode() {
        boolean isPcCastMode = false;
        try {
            // The platform query runs only on tablets, and any exception it throws leaves the
            // result false.
            if (ScreenUtils.isTablet()) {
                isPcCastMode = HwPCUtilsEx.isPcCastMode();
            }
        } catch (Exception e) {
            // treated as not in PC cast mode
        }
        return isPcCastMode;
    }

    public static boolean isLandscapeScaledTablet() {
        return isTablet() && isLandscape() && isDpiScaled();
    }
}
