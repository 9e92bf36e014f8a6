/*
 * Reads device details: a vendor OS version string chosen by manufacturer and looked up through
 * the hidden system-properties API by reflection, a null-safe map emptiness check, and a
 * whole-asset-file reader that returns UTF-8 text. getSystemVersion relies on getSystemProperty,
 * which turns every reflection failure into an empty string. readAssetFile returns null when
 * opening or reading the asset throws.
 */
package com.hihonor.magichome.cloudcontrolconfig.util;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class SysUtil {
    private static final String TAG = SysUtil.class.getSimpleName();

    /**
     * 获取手机系统版本
     */
    public static String getSystemVersion() {
        String systemVersion;
        // Build.MANUFACTURER is matched exactly and case-sensitively against five labels that map
        // to four property keys; any other value, including a different casing, falls through to
        // Build.DISPLAY.
        switch (Build.MANUFACTURER) {
            case "HUAWEI":
            case "HONOR":
                // Both labels share this key; if the property is absent or reflection fails, the
                // result is an empty string, not Build.DISPLAY.
                systemVersion = getSystemProperty("ro.build.version.emui");
                break;
            case "Xiaomi":
                systemVersion = getSystemProperty("ro.miui.ui.version.name");
                break;
            case "vivo":
                systemVersion = getSystemProperty("ro.vivo.os.version");
                break;
            case "OPPO":
                systemVersion = getSystemProperty("ro.build.version.opporom");
                break;
            default:
                systemVersion = Build.DISPLAY;
                break;
        }

        return systemVersion;
    }


    /**
     * 获取系统的一些属性值，获取失败时返回空字符串
     */
    public static String getSystemProperty(String version) {
        // This default is kept when the class or method is not found, when the call throws, or
        // when the result is not a String.
        String result = "";
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method declaredMethod = cls.getDeclaredMethod("get", String.class);
            // get is static, so the receiver argument is ignored; the parameter named version is
            // passed as the property key.
            Object invoke = declaredMethod.invoke(cls, version);
            if (invoke instanceof String) {
                result = (String) invoke;
            }
        } catch (ClassNotFoundException | NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        return result;
    }


    public static <T, K> boolean isMapNotEmpty(Map<T,K> map){
        return map != null && !map.isEmpty();
    }

    public static String readAssetFile(@NonNull Context context, String fileName) {
        InputStream ios = null;
        try {
            // 读取文件(获取文件或者 InputString)
            ios = context.getAssets().open(fileName);

            // 读取文件 --- 由 InputStream 转换成String
            // 获取ios流长度
            int lenght = ios.available();
            // The buffer is sized from available(), the byte count the stream reports as readable
            // without blocking.
            byte[] buffer = new byte[lenght];
            int length = ios.read(buffer);
            if (length != -1) {
                LogUtil.debug(TAG, length + "");
            }
            // Decodes the available() count of bytes from the buffer as UTF-8.
            return new String(buffer, 0, lenght, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.error(TAG, "failed to read asset file");
        } finally {
            // The finally block runs on both the success and the failure path before the method
            // returns; a close failure is only logged.
            if (ios != null) {
                try {
                    ios.close();
                } catch (IOException e) {
                    LogUtil.error(TAG, "failed to close ios");
                }
            }
        }
        return null;
    }

}
