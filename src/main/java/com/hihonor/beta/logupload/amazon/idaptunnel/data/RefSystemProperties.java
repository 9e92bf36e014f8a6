/*
 * Reads and writes Android system properties by reflection on the hidden SystemProperties class.
 * The class and its get and set methods are resolved once, when this class is initialised. The
 * other helpers read specific build properties with fixed defaults.
 */
package com.hihonor.beta.logupload.amazon.idaptunnel.data;

import android.os.Build;

import com.hihonor.beta.logupload.amazon.idaptunnel.util.ReflectionUtils;

import java.lang.reflect.Method;

public class RefSystemProperties {
    public static final String CLASS_NAME = "android.os.SystemProperties";

    public static final Class<?> CLASS_SystemProperties = ReflectionUtils.getClass(CLASS_NAME);

    public static final Method METHOD_get = ReflectionUtils.getMethod(CLASS_SystemProperties, "get", String.class, String.class);

    public static final Method METHOD_set = ReflectionUtils.getMethod(CLASS_SystemProperties, "set", String.class, String.class);

    /**
     * The target methods are static, so invoke gets a null receiver. If the reflective call raises
     * UnsupportedOperationException, the caller gets null, not def.
     */
    public static String get(String key, String def) {
        try {
            return (String)ReflectionUtils.invoke(null, METHOD_get, key, def);
        } catch (UnsupportedOperationException exception) {
            return null;
        }
    }

    public static String set(String key, String val) {
        try {
            return (String)ReflectionUtils.invoke(null, METHOD_set, key, val);
        } catch (UnsupportedOperationException exception) {
            return null;
        }
    }

    /**
     * Returns the first of three properties, checked in this order, whose value is not the "NULL"
     * default: realversion, then cust, then display id. For example, if realversion is unset and
     * cust holds a value, the cust value is returned. If all three are "NULL", Build.DISPLAY is
     * returned. A null result from get is not equal to "NULL", so it is taken as the answer.
     */
    public static String getVersionString() {
        String returnString = Build.DISPLAY;
        String[] tmp = new String[3];
        tmp[0] = get("ro.build.realversion.id", "NULL");
        tmp[1] = get("ro.build.cust.id", "NULL");
        tmp[2] = get("ro.build.display.id", "NULL");
        for (int i = 0; i < tmp.length; i++) {
            if (!"NULL".equals(tmp[i])) {
                returnString = tmp[i];
                break;
            }
        }
        return returnString;
    }

    /**
     * The default "0" is returned when the property is absent.
     */
    public static String getAndroidVersion() {
        return get("ro.build.version.release", "0");
    }

    public static String getEMUIVersion() {
        return get("ro.build.version.emui", "0");
    }

    public static String getProductName() {
        return get("ro.product.name", "NULL");
    }

    public static String getModel() {
        return get("ro.product.name", "0");
    }
}
