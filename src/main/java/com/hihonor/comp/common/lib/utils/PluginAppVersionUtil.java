/*
 * Reads FLAVOR, VERSION_CODE and VERSION_NAME from the routerplugin BuildConfig by reflection
 * rather than by direct reference. Each getter looks up its field through getBuildConfigField. It
 * falls back to "" or 0 when the field is absent or inaccessible, and the string getters also fall
 * back when the value is not a String.
 */
package com.hihonor.comp.common.lib.utils;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.routerplugin.BuildConfig;

import java.lang.reflect.Field;

public class PluginAppVersionUtil {
    private static final String TAG = PluginAppVersionUtil.class.getSimpleName();

    private PluginAppVersionUtil() {
    }

    /**
     * Uses Class.getField, so only public fields are found; an empty name returns null without any
     * lookup.
     */
    private static Field getBuildConfigField(String str) {
        Class cls = BuildConfig.class;
        if (cls == null || TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return cls.getField(str);
        } catch (NoSuchFieldException e) {
            LogUtil.error(TAG, "field:", str, " not found");
            return null;
        }
    }

    public static String getFlavor() {
        Field buildConfigField = getBuildConfigField("FLAVOR");
        if (buildConfigField == null) {
            return "";
        }
        String str = "";
        try {
            // A null target reads the static value; a value that is not a String, null included,
            // gives "".
            Object obj = buildConfigField.get(null);
            return obj instanceof String ? (String) obj : str;
        } catch (IllegalAccessException e) {
            LogUtil.error(TAG, "get flavor error");
            return str;
        }
    }

    public static int getVersionCode() {
        int i = 0;
        Field buildConfigField = getBuildConfigField("VERSION_CODE");
        if (buildConfigField == null) {
            return 0;
        }
        try {
            // getInt also accepts narrower integer fields, widening them to int.
            return buildConfigField.getInt(null);
        } catch (IllegalAccessException e) {
            LogUtil.error(TAG, "get versionCode error");
            return i;
        }
    }

    public static String getVersionName() {
        Field buildConfigField = getBuildConfigField("VERSION_NAME");
        if (buildConfigField == null) {
            return "";
        }
        String str = "";
        try {
            Object obj = buildConfigField.get(null);
            return obj instanceof String ? (String) obj : str;
        } catch (IllegalAccessException e) {
            LogUtil.error(TAG, "get versionName error");
            return str;
        }
    }
}
