/*
 * Keeps the wearable bottom and bracelet type strings in the "product_settings_ry" preferences
 * file and can wipe that file. Reads and writes go through getPrefStringValue/setPrefStringValue
 * inherited from SettingsPreferenceUtils, with this file's name passed in as the first argument.
 */
package com.hihonor.crowdtestsdk.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class ProductPreferenceUtils extends SettingsPreferenceUtils {
    public static final String PRODUCT_SETTINGS = "product_settings_ry";
    public static final String SETTINGS_WEARABLE_BOTTOM = "wearable_bottom";
    public static final String SETTINGS_WEARABLE_BRACELET = "wearable_bracelet";

    public static String getBottomType(Context context) {
        return getPrefStringValue(PRODUCT_SETTINGS, SETTINGS_WEARABLE_BOTTOM);
    }

    public static void setBottomType(Context context, String bottomType) {
        setPrefStringValue(PRODUCT_SETTINGS, SETTINGS_WEARABLE_BOTTOM, bottomType);
    }

    public static String getBraceletType(Context context) {
        return getPrefStringValue(PRODUCT_SETTINGS, SETTINGS_WEARABLE_BRACELET);
    }

    public static void setBraceletType(Context context, String braceletType) {
        setPrefStringValue(PRODUCT_SETTINGS, SETTINGS_WEARABLE_BRACELET, braceletType);
    }

    /**
     * The caller's context is dereferenced without a null check, so it must be non-null; clearing
     * removes both wearable keys at once.
     */
    public static void clearProductSettingsSharedData(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PRODUCT_SETTINGS,
                Context.MODE_MULTI_PROCESS);
        if (sharedPref == null) {
            return;
        }
        Editor edit = sharedPref.edit();
        edit.clear();
        edit.commit();
    }
}
