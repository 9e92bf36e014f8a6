package com.hihonor.uikit.hwcommon.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * The util of common.
 *
 */
public class HwContrastUtils {
    /**
     * enhance contrast enable.
     */
    private static final String ENHANCE_CONTRAST_SETTING = "accessibility_enhance_contrast_view_enabled";

    private static final String TAG = "HwContrastUtils";

    /**
     * check enhance contrast enable.
     *
     * @param context Context
     * @return isAccessibilityEnhanceContrastEnable
     */
    public static boolean isAccessibilityEnhanceContrastEnable(Context context) {
        // A missing setting reads as 0, so only an explicit 1 enables enhanced contrast.
        return Settings.Secure.getInt(context.getContentResolver(), ENHANCE_CONTRAST_SETTING, 0) == 1;
    }

    /**
     * Check if the color is the same
     *
     * @param targetColor int
     * @param sourceColor String
     * @param color String
     * @return isSameColor
     */
    public static boolean isSameColor(int targetColor, String sourceColor, String color) {
        // toHexString gives lowercase with no leading zeros. For example, 0x0A1B2C3D becomes
        // "a1b2c3d", so sourceColor must use that form.
        return sourceColor.equals(Integer.toHexString(targetColor));
    }

    /**
     * Check if the color is the same as the default color
     * @param targetColor int
     * @param id int
     * @param attr int
     * @param context Context
     * @return isSameWithDefaultColor
     */
    public static boolean isSameWithDefaultColor(int targetColor, int id, int attr, Context context) {
        int sourceColor = 0;
        TypedArray ta = null;
        try {
            // attr is used as the style resource and id as the attribute to read.
            ta = context.getTheme().obtainStyledAttributes(attr, new int[]{id});
            // A missing color reads as 0, so a target of 0 matches an unresolved attribute.
            sourceColor = ta.getColor(0, 0);
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "isSameWithDefaultColor" + e.getMessage());
            return false;
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
        return targetColor == sourceColor;
    }

    /**
     * Check if contrast mode is supported
     * @param context Context
     * @param id Integer
     * @return  isSupportContrastColor
     */
    public static boolean isSupportContrastColor(@NonNull Context context, int id) {
        if (context == null) {
            return false;
        }
        // getInteger throws if id is not an integer resource. Only the value 1 counts as
        // supported.
        return context.getResources().getInteger(id) == 1;
    }

}
