/*
 * Reads Android system properties through reflection on android.os.SystemProperties and turns the
 * raw strings into typed values with defaults. Every property lookup goes through
 * getSystemProperty, which returns null on any reflection failure. The typed getters treat null
 * and empty alike and fall back to their default. Two methods also check the SDK level directly.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 获取系统属性
 */
public class SystemPropertyUtils {
    private static final String TAG = "SystemPropAdapter";

    /**
     * Sentinel meaning no level was found; getEmuiApiLevel compares against it to decide whether
     * to try the second key.
     */
    private static String defaultValue = "0";
    private static String magicApiLevelKey = "ro.build.magic_api_level";

    /**
     * 通过属性名获取布尔属性值
     *
     * @param key 属性名
     * @param defaultValue 属性默认值
     * @return 布尔属性值
     */
    public static boolean getBooleanProperty(String key, boolean defaultValue) {
        String value = getSystemProperty(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        // Only the exact string "true" counts as true; "1" or "TRUE", for example, gives false
        // rather than the default.
        return String.valueOf(true).equals(value);
    }

    /**
     * 通过属性名获取String属性值
     *
     * @param key 属性名
     * @param defaultValue 属性默认值
     * @return String属性值 匹配不到则返回默认值
     */
    public static String getStringProperty(String key, String defaultValue) {
        String value = getSystemProperty(key);
        if (TextUtils.isEmpty(value)) {
            // An empty or null default is turned into "", so this method never returns null.
            if (TextUtils.isEmpty(defaultValue)) {
                return "";
            }
            return defaultValue;
        }
        return value;
    }

    @Nullable
    private static String getSystemProperty(String key) {
        String getSystemPropertyByStream = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getInt = clazz.getMethod("get", String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is ignored; it
            // returns an empty string for an unset key.
            getSystemPropertyByStream = (String) getInt.invoke(clazz, key);
        } catch (ClassNotFoundException e) {
            Logger2.error(TAG, "getSystemPropertyByStream: ClassNotFoundException.");
            return null;
        } catch (InvocationTargetException e) {
            Logger2.error(TAG, "getSystemPropertyByStream: InvocationTargetException.");
            return null;
        } catch (NoSuchMethodException e) {
            Logger2.error(TAG, "getSystemPropertyByStream: NoSuchMethodException.");
            return null;
        } catch (IllegalAccessException e) {
            Logger2.error(TAG, "getSystemPropertyByStream: IllegalAccessException.");
            return null;
        }
        return getSystemPropertyByStream;
    }

    /**
     * 適配13的api做跨版本处理
     *
     * @return boolean
     */
    public static boolean isAndroid13OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * 获取系统版本
     *
     * @return 系统版本
     */
    public static String getOsVersion() {
        return getStringProperty("ro.build.version.release", "");
    }

    /**
     * 获取厂商
     *
     * @return 厂商名称
     */
    public static String getOemName() {
        return getStringProperty("msc.sys.oemName", "");
    }

    /**
     * 获取系统API等级
     *
     * @return 系统API等级
     */
    public static String getEmuiApiLevel() {
        String emuiApiLevel = getStringProperty(magicApiLevelKey, defaultValue);
        // If the first key is unset, the first read yields "0", so the second key is read; if that
        // is also unset, "0" is returned.
        if (defaultValue.equals(emuiApiLevel)) {
            emuiApiLevel = getStringProperty("ro.build.hw_emui_api_level", defaultValue);
        }

        return emuiApiLevel;
    }

    /**
     * 获取Magic版本
     *
     * @return Magic版本
     */
    public static String getMagicVersion() {
        return getStringProperty("msc.config.magic.version", "");
    }

    /**
     * 是否支持Tint
     *
     * @return boolean
     */
    public static boolean isTintEnabled() {
        // True if either property is exactly "true", or on any SDK newer than P (level 28),
        // meaning 29 and up regardless of the properties.
        return getBooleanProperty("msc.config.tint", false)
                || getBooleanProperty("ro.config.hw_tint", false) || Build.VERSION_CODES.P < Build.VERSION.SDK_INT;
    }
}
