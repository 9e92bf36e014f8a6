/*
 * Reads the activity's private mCurrentTabIndex field by reflection and reports whether it equals
 * 0.
 */
package com.hihonor.magichome.pluginmanager.utils;

import android.app.Activity;

import com.hihonor.magichome.utils.LogUtil;

import java.lang.reflect.Field;

public class PluginShowUtil {
    public static boolean isFirstTabSelected(Activity activity) {
        try {
            Class<?> clazz = activity.getClass();
            // getDeclaredField searches only the runtime class, not superclasses; a missing field,
            // null activity or non-int value throws, and the catch returns false.
            Field field = clazz.getDeclaredField("mCurrentTabIndex");
            field.setAccessible(true);
            int mCurrentTabIndexValue = (int) field.get(activity);
            if (mCurrentTabIndexValue == 0) {
                return true;
            } else {
                return false;
            }
        } catch(Exception e) {
            LogUtil.u("PluginShowUtil", "get mCurrentTabIndexValue failed");
            return false;
        }
    }
}
