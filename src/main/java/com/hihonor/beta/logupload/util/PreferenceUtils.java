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

    private static final String PREF_PATCH_POLICY = "patch_policy";

    /**
    * 保存服务端下发的补丁上传策略
    *
    * @param context Context
    * @param policy String
    */
    public static void setPrefPatchPolicy(Context context, String policy) {
        getAndroidCommonPreferences(context).edit().putString(PREF_PATCH_POLICY, policy).apply();
    }

    private static SharedPreferences getAndroidCommonPreferences(Context context) {
        // Private preferences file shared by all callers of this class.
        return context.getSharedPreferences(ANDROID_COMMON_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

}
