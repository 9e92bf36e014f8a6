/*
 * Reads a string system property through reflection. The class and its two-string get method are
 * resolved once, when this class loads.
 */
package com.hihonor.operation.Util;

import java.lang.reflect.Method;

/**
 * RefSystemProperties 主要用来做Framework反射适配
 */
public class RefSystemProperties {
    public static final Class<?> systemPropertiesClass =
            ReflectionUtils.loadClass("android.os.SystemProperties");
    public static final Method getMethod = ReflectionUtils
            .getMethod(systemPropertiesClass, "get", String.class, String.class);

    /**
     * 获取String型系统变量
     *
     * @param key  String系统变量的key
     * @param defs 这个是默认返回字符串
     * @return 返回String型系统变量
     */
    public static String getSystemProperty(String key, String defs) {
        String value;
        try {
            Object result = ReflectionUtils.invokeMethod(null, getMethod, key, defs);
            // A null or non-String result, which includes the case where lookup failed and
            // getMethod is null, gives the empty string rather than defs.
            value = (result instanceof String) ? (String) result : "";
        } catch (UnsupportedOperationException e) {
            value = "";
        }
        return value;
    }
}
