/*
 * Resolves a reflective handle to the two-argument get of android.os.SystemProperties once, during
 * class initialization; that method returns a property value or a supplied default. The other
 * lookups only confirm that the expected methods exist. If any lookup fails, the handle is left
 * null and the error is logged, so users must check for null before invoking it.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import java.lang.reflect.Method;

/**
 * 系统属性工具类
 */
public final class SystemPropertiesHolder {
    public static final Method getWithDefaultMethod;

    public SystemPropertiesHolder() {
    }

    static {
        Method getWithDefaultMethod1;

        try {
            Class<?> clsObj = Class.forName("android.os.SystemProperties");
            clsObj.getMethod("get", String.class);
            getWithDefaultMethod1 = clsObj.getMethod("get", String.class, String.class);
            clsObj.getMethod("getLong", String.class, long.class);
            clsObj.getMethod("getBoolean", String.class, boolean.class);
            clsObj.getMethod("getInt", String.class, int.class);
            clsObj.getMethod("set", String.class, String.class);
        } catch (Throwable th) {
            getWithDefaultMethod1 = null;
            ExceptionLogger.logError(th, new StringBuilder("init SystemProperties Method error"), "SYSTEM_PROPERTIES");
        }
        // Assigning through a local lets the final static field be set exactly once on both the
        // success and failure paths.
        getWithDefaultMethod = getWithDefaultMethod1;
    }
}
