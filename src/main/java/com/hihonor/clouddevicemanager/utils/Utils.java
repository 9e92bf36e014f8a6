package com.hihonor.clouddevicemanager.utils;

import android.content.Context;

import com.hihonor.hwddmp.utils.SystemUtils;

/**
 * Helpers of the cloud device manager
 */
public final class Utils {
    private Utils() {
    }

    /**
     * The package that hosts the cloud login service and the MagicLink endpoints: this app
     *
     * @param context a context of the app
     * @return the package name
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Whether the service runs inside the own system (the link layer's in-device mode)
     *
     * @return true in device
     */
    public static boolean isInDevice() {
        return SystemUtils.isOwnSystem();
    }

    /**
     * Whether the device registers as an inner device (pki auth with the vendor udid): in device
     *
     * @return true for an inner device
     */
    public static boolean isInnerDevice() {
        return isInDevice();
    }

    /**
     * Whether this device is a phone: its build characteristics name no tablet and no tv
     *
     * @return true on a phone
     */
    public static boolean isPhone() {
        String characteristics = getSystemProperty("ro.build.characteristics", "");
        return !characteristics.contains("tablet") && !characteristics.contains("tv");
    }

    /**
     * Reads a system property
     *
     * @param key the property name
     * @param defaultValue the value when it is unset or unreadable
     * @return the value
     */
    public static String getSystemProperty(String key, String defaultValue) {
        return SystemUtils.getSystemProperty(key, defaultValue);
    }

    /**
     * The device udid of the link layer (read through the context the service set)
     *
     * @param context a context of the app
     * @return the udid, "" when none is known
     */
    public static String getUdid(Context context) {
        return SystemUtils.getUDID();
    }

    /**
     * Masks a value for logs: keeps its first and last quarter (at most 4 characters each)
     *
     * @param value the value to print
     * @return the masked value, "" for an empty one
     */
    public static String anonymize(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        int keep = Math.min(4, value.length() / 4);
        StringBuilder builder = new StringBuilder(value.substring(0, keep));
        for (int i = keep; i < value.length() - keep; i++) {
            builder.append('*');
        }
        return builder.append(value.substring(value.length() - keep)).toString();
    }

    /**
     * Masks a secret value for logs: only its length is shown
     *
     * @param value the value to print
     * @return the masked value
     */
    public static String maskValue(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        return "***(" + value.length() + ")";
    }
}
