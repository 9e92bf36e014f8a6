/*
 * Static helpers that read device build information, call static methods through reflection,
 * report whether the caller is on the main thread, and load asset files. getSystemProperty and
 * getPropertyFromClass both reach property getters by reflection. The latter goes through
 * invokeStaticMethodByClassName, which resolves the class by name and hands off to
 * invokeStaticMethod for argument checks and the call. Failures on these paths are logged or
 * swallowed and come back as "", a default or null rather than as exceptions. Both asset readers
 * follow one pattern: open, size with available(), read once, close in finally.
 */
package com.hihonor.initiativereportlog.reportUtil;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

public class SysUtil {

    private static final String TAG = SysUtil.class.getSimpleName();

    /**
     * getSystemProperty already returns "" on its reflection errors, so the empty check below is
     * what maps a missing or failed property to "others". The catch only covers other runtime
     * exceptions.
     */
    public static String getMagicUiVersion() {
        String magicUIVersion = "others";
        try {
            magicUIVersion = getSystemProperty("ro.build.version.magic");
        } catch (Exception e) {
            Log.e("AppLogUtils", "get magicUI version fail!");
        }

        if (!TextUtils.isEmpty(magicUIVersion)) {
            return magicUIVersion;
        }
        return "others";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Calls a static get(String, String) on the named class with key and defaultValue. When the
     * reflective call fails and yields null, defaultValue is returned. A non-String result would
     * throw ClassCastException at the cast.
     */
    public static String getPropertyFromClass(final String className, final String key, final String defaultValue) {
        String result = defaultValue;
        Object obj = invokeStaticMethodByClassName(className, "get",
                new Class<?>[]{String.class, String.class}, new Object[]{key, defaultValue});
        if (obj != null) {
            result = (String) obj;
        }
        return result;
    }

    /**
     * get is static, so the Class object passed as receiver to invoke is ignored. Any of the
     * caught reflection errors, or a non-String result, yields "".
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            Object value = get.invoke(c, key);
            if (value instanceof String) {
                return (String) value;
            }
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        return "";
    }

    /**
     * The "" default passed here also comes back when the property class or its method cannot be
     * reached, so every failure and every empty value falls back to Build.DISPLAY.
     */
    public static String getDisplayId() {
        String magicDisplayId = getPropertyFromClass("com.hihonor.android.os.SystemPropertiesEx",
                "ro.build.display.id", "");
        if (TextUtils.isEmpty(magicDisplayId)) {
            return Build.DISPLAY;
        }
        return magicDisplayId;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * paramTypes and params must both be null, or both present with equal length; for example, two
     * types with one param returns null before any lookup. getMethod finds only public methods,
     * inherited ones included. A null result can mean a failure or a method that returned null or
     * void.
     */
    public static Object invokeStaticMethod(Class<?> cls, String funName, Class<?>[] paramTypes, Object[] params) {
        Object result;
        if (cls == null) {
            return null;
        }
        if (paramTypes == null) {
            if (params != null) {
                return null;
            }
        } else {
            if (params == null) {
                return null;
            }
            if (paramTypes.length != params.length) {
                return null;
            }
        }
        try {
            Method method = cls.getMethod(funName, paramTypes);
            try {
                result = method.invoke(null, params);
            } catch (IllegalAccessException e) {
                Log.w("AppLogUtils", "invokeStaticFun(): method invoke Exception!");
                result = null;
            } catch (IllegalArgumentException e2) {
                Log.w("AppLogUtils", "invokeStaticFun(): Illegal Argument!");
                result = null;
            } catch (InvocationTargetException e3) {
                Log.w("AppLogUtils", "invokeStaticFun(): Invocation Target Exception!");
                result = null;
            }
        } catch (NoSuchMethodException e4) {
            Log.w("AppLogUtils", "invokeStaticFun(): cls.getMethod(),No Such Method !");
            return null;
        }
        return result;
    }

    /**
     * Only ClassNotFoundException is handled here, because invokeStaticMethod already turns its
     * own reflection failures into null.
     */
    public static Object invokeStaticMethodByClassName(final String absoluteClassName,
                                                       final String funName, final Class<?>[] paramTypes, final Object[] params) {
        Class<?> objClass;
        try {
            objClass = Class.forName(absoluteClassName);
            return invokeStaticMethod(objClass, funName, paramTypes, params);
        } catch (ClassNotFoundException e) {
            Log.w("AppLogUtils", "invokeStaticFun() Not found class!");
        }
        return null;
    }

    /**
     * Whether the current thread is the main thread.
     *
     * @return true on the main thread
     */
    public static boolean isMainThread() {
        // The main looper is checked for null first, so the thread comparison is made only when a
        // main looper exists.
        return Looper.getMainLooper() != null && Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * The buffer is sized from available() and all size bytes are decoded as UTF-8; len feeds only
     * the debug log. Returns null on any IOException, and the stream is closed in finally on both
     * success and failure.
     */
    public static String readAssetAsString(@NonNull Context context, String fileName) {
        InputStream ios = null;
        int size;
        byte[] buffer;
        try {
            ios = context.getAssets().open(fileName);
            size = ios.available();
            buffer = new byte[size];
            int len = ios.read(buffer);
            if (len != -1) {
                LogUtil.debug(TAG, "" + len);
            }
            return new String(buffer, 0, size, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.warn(TAG, "failed to read asset file");
            return null;
        } finally {
            if (ios != null) {
                try {
                    ios.close();
                } catch (IOException e) {
                    LogUtil.warn(TAG, "failed to close ios");
                }
            }
        }
    }

    /**
     * Uses the same open, size, single-read and close steps as readAssetAsString but returns the
     * raw buffer, or null on IOException. KeyDec uses it to load the seed bytes for key
     * derivation.
     */
    public static byte[] readAssetBytes(@NonNull Context context, String fileName) {
        InputStream ios = null;
        byte[] buffer;
        try {
            ios = context.getAssets().open(fileName);
            buffer = new byte[ios.available()];
            int len = ios.read(buffer);
            if (len != -1) {
                LogUtil.debug(TAG, "" + len);
            }
            return buffer;
        } catch (IOException e) {
            LogUtil.warn(TAG, "failed to read asset file");
            return null;
        } finally {
            if (ios != null) {
                try {
                    ios.close();
                } catch (IOException e) {
                    LogUtil.warn(TAG, "failed to close ios");
                }
            }
        }
    }
}
