package com.hihonor.honorid.util;

import java.lang.reflect.Field;

import cloudservice.ipc.sdk.core.log.HnLogger2;

/**
 * Reads static fields of classes that only some systems have.
 */
public final class ReflectHelper {
    private static final String TAG = "ReflectHelper";

    private ReflectHelper() {
    }

    /**
     * The value of a public static field, or null when the class or field is missing.
     */
    public static Object getStaticFieldValue(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getField(fieldName);
            return field.get(null);
        } catch (ClassNotFoundException | NoSuchFieldException e) {
            HnLogger2.info(TAG, "no " + className + "." + fieldName, true);
        } catch (IllegalAccessException | RuntimeException e) {
            HnLogger2.error(TAG, "getStaticFieldValue " + e.getClass().getSimpleName(), true);
        }
        return null;
    }
}
