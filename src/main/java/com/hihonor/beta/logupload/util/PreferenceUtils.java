package com.hihonor.beta.logupload.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Title:PreferenceUtils
 * <p/>
 * Description:SharedPreferences工具类
 */
public class PreferenceUtils {

    public static final String ANDROID_COMMON_PREFERENCE_NAME = "AndroidCommon_ry";

    /**
    * 获取SharedPreferences中key对应的int值
    *
    * @param context Context
    * @param key String
    * @param def int 默认值
    *
    * @return int
    */
    public static int getAndroidCommomPrefIntValue(Context context, String key, int def) {
        SharedPreferences sp = getAndroidCommonPreferences(context);
        // Returns def when the key is absent; a value stored under another type throws
        // ClassCastException.
        return sp.getInt(key, def);
    }

    private static SharedPreferences getAndroidCommonPreferences(Context context) {
        // Private preferences file shared by all callers of this class.
        return context.getSharedPreferences(ANDROID_COMMON_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

}
