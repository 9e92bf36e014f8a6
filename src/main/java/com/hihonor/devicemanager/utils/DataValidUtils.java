package com.hihonor.devicemanager.utils;

import android.text.TextUtils;

import com.hihonor.devicemanager.Property;

import java.util.regex.Pattern;

/**
 * Checks of the ids, names and values that callers hand to the device manager
 */
public final class DataValidUtils {
    private static final int MAX_DEV_ID_LENGTH = 256;

    private static final int MAX_MODEL_ID_LENGTH = 64;

    private static final int MAX_DEVICE_NAME_LENGTH = 128;

    /**
     * Device ids, node ids, BT MACs and package names: letters, digits and _ . : -
     */
    private static final Pattern DEV_ID_PATTERN = Pattern.compile("[A-Za-z0-9_.:\\-]+");

    /**
     * Service, property, action and product ids of the product model: letters, digits and _ -
     */
    private static final Pattern MODEL_ID_PATTERN = Pattern.compile("[A-Za-z0-9_\\-]+");

    private DataValidUtils() {
    }

    public static boolean isDevIdValid(String devId) {
        return isValid(devId, MAX_DEV_ID_LENGTH, DEV_ID_PATTERN);
    }

    public static boolean isDevIdValid(Object devId) {
        return devId instanceof String && isDevIdValid((String) devId);
    }

    public static boolean isLocalTrustedDevIdValid(String devId) {
        return isDevIdValid(devId);
    }

    public static boolean isServiceIdValid(String serviceId) {
        return isValid(serviceId, MAX_MODEL_ID_LENGTH, MODEL_ID_PATTERN);
    }

    public static boolean isPropertyIdValid(String propertyId) {
        return isValid(propertyId, MAX_MODEL_ID_LENGTH, MODEL_ID_PATTERN);
    }

    public static boolean isActionIdValid(String actionId) {
        return isValid(actionId, MAX_MODEL_ID_LENGTH, MODEL_ID_PATTERN);
    }

    public static boolean isProdIdValid(String prodId) {
        return isValid(prodId, MAX_MODEL_ID_LENGTH, MODEL_ID_PATTERN);
    }

    /**
     * @param name device name
     * @return true for a name that is not blank and at most 128 characters long
     */
    public static boolean isDeviceNameValid(String name) {
        return name != null && !TextUtils.isEmpty(name.trim()) && name.length() <= MAX_DEVICE_NAME_LENGTH;
    }

    /**
     * @param property property
     * @return true if the property holds a string value
     */
    public static boolean isStringPropertyValid(Property property) {
        return property != null && (property.getPropertyValue() instanceof String);
    }

    private static boolean isValid(String value, int maxLength, Pattern pattern) {
        return !TextUtils.isEmpty(value) && value.length() <= maxLength && pattern.matcher(value).matches();
    }
}
