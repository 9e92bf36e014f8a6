/*
 * Detects whether the app runs on an Honor device with Magic UI. It reads the manufacturer from
 * Build and reads a Magic API level system property through reflection. isHonorMagicUi combines
 * the two, and other utilities use it to pick fonts and tablet rules.
 */
package com.hihonor.honorchoice.basic.utils;

import android.os.Build;

import com.hihonor.hshop.basic.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;

public class MagicUIUtils {
    public static class VERSION_CODES {
    }

    public static final boolean isHonorMagicUi() {
        // Both conditions must hold. The manufacturer must be exactly "HONOR", case-sensitive, and
        // the property must read 33 or more.
        return isHonorDevice() && getMagicApiLevel() >= 33;
    }

    // Reads ro.build.magic_api_level through the hidden SystemProperties class
    public static final int getMagicApiLevel() {
        try {
            // SystemProperties is not public SDK API, so it is loaded by name. getInt is static,
            // which is why the receiver passed to invoke is ignored.
            Class<?> spClass = Class.forName("android.os.SystemProperties");
            // The second argument, 0, is the default SystemProperties returns when the key is
            // unset. A missing property and every reflection failure below therefore give the same
            // 0.
            return ((Integer) spClass.getDeclaredMethod("getInt", new Class[]{String.class, Integer.TYPE}).invoke(spClass, new Object[]{"ro.build.magic_api_level", 0})).intValue();
        } catch (ClassNotFoundException e) {
            LogUtil.logErrorTagged("MagicUIUtils", "ClassNotFoundException = " + e.getMessage());
            return 0;
        } catch (NoSuchMethodException e) {
            LogUtil.logErrorTagged("MagicUIUtils", "NoSuchMethodException = " + e.getMessage());
            return 0;
        } catch (IllegalAccessException e) {
            LogUtil.logErrorTagged("MagicUIUtils", "IllegalAccessException = " + e.getMessage());
            return 0;
        } catch (IllegalArgumentException e) {
            LogUtil.logErrorTagged("MagicUIUtils", "IllegalArgumentException = " + e.getMessage());
            return 0;
        } catch (InvocationTargetException e) {
            LogUtil.logErrorTagged("MagicUIUtils", "InvocationTargetException = " + e.getMessage());
            return 0;
        }
    }

    public static boolean isHonorDevice() {
        return "HONOR".equals(Build.MANUFACTURER);
    }
}
