/*
 * Reports device build and taskbar state. The magic version is read reflectively from
 * android.os.SystemProperties and cached per key. Any prefix before an underscore is then
 * stripped, and the leading dot-separated number is compared against a threshold. The taskbar
 * checks read Settings.Secure values and return false on a null context or any thrown error.
 */
package com.hihonor.adsdk.common.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.safe.SafeHashMap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class PhoneUtil {
    public interface Codes {
        int CODE_9 = 9;
        int CODE_10 = 10;
    }

    private static final String LOG_TAG = "PhoneUtil";
    private static final String MAGIC_VERSION_PROP = "ro.build.version.magic";
    private static final String UNKNOWN = "UnKnow";
    private static final String TASKBAR_SWITCH_OPEN = "is_taskbar_switch_open";
    private static final String TASKBAR_PINNED = "is_taskbar_pinned";
    private static final String TASKBAR_EFFECTIVE_STATUS = "taskbar_effective_status";
    private static final int DISABLED = 0;
    private static final int ENABLED = 1;
    private static final int TASKBAR_EFFECTIVE_PINNED = 2;

    /**
     * Shared by all callers for the life of the process, and holds only lookups that succeeded.
     */
    private static final Map<String, String> propertyCache = new SafeHashMap<>();

    private PhoneUtil() {
    }

    /**
     * Example: "MagicOS_7.1.0" becomes "7.1.0", its first segment 7 is parsed, and a threshold of
     * 6 yields true. A non-numeric first segment such as "UnKnow" makes parseInt throw, which is
     * caught and yields false.
     */
    public static boolean isMagicVersionAtLeast(int i) {
        String magicVersionCompat = getMagicVersionCompat();
        Logger2.info("PhoneUtil", (Object) ("checkMagicVersion magicVersion = " + magicVersionCompat));
        if (TextUtils.isEmpty(magicVersionCompat)) {
            return false;
        }
        try {
            String[] split = magicVersionCompat.split("\\.");
            if (split.length == 0) {
                return false;
            }
            if (Integer.parseInt(split[0]) >= i) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger2.error("PhoneUtil", "checkMagicVersion error = " + e.getMessage());
            return false;
        }
    }

    public static String getMagicVersionCompat() {
        String magicVersion = getMagicVersion();
        Logger2.info("PhoneUtil", (Object) ("getMagicVersionCompat,by magicVersion :" + magicVersion));
        // Only the segment after the first underscore is kept, so "a_b_c" gives "b". A value
        // without an underscore, including the "UnKnow" fallback, is returned unchanged.
        if (magicVersion != null && magicVersion.contains("_")) {
            String[] magicVersionSplit = magicVersion.split("_");
            if (magicVersionSplit.length > 1) {
                magicVersion = magicVersionSplit[1];
            }
        }
        return magicVersion;
    }

    public static boolean isTaskbarPinnedEnabled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // A missing switch setting defaults to 1, so the switch counts as open unless it is
            // explicitly 0. Pinned requires exactly 1, and a missing value means not pinned.
            boolean isTaskbarSwitchOpen = Settings.Secure.getInt(context.getContentResolver(), TASKBAR_SWITCH_OPEN, 1) != DISABLED;
            boolean isTaskbarPinned = Settings.Secure.getInt(context.getContentResolver(), TASKBAR_PINNED, DISABLED) == ENABLED;
            return isTaskbarSwitchOpen && isTaskbarPinned;
        } catch (Throwable e) {
            Logger2.error("PhoneUtil", "isTaskbarPinnedEnabled error is %s", e.getMessage());
            return false;
        }
    }

    // Reads a system property via reflection and caches the result per key.
    private static String getSystemProperty(String propName) {
        // A failed lookup is not stored, so it is retried by reflection on every later call.
        if (propertyCache.containsKey(propName)) {
            return propertyCache.get(propName);
        }
        String property;
        try {
            // The reflective call is made on the class object as the receiver, which works because
            // get is a static method.
            Class systemPropertiesClassName = Class.forName("android.os.SystemProperties");
            Method get = systemPropertiesClassName.getDeclaredMethod("get", String.class);
            property = (String) get.invoke(systemPropertiesClassName, propName);
            propertyCache.put(propName, property);
            return property;
        } catch (LinkageError | ClassNotFoundException | NoSuchMethodException
                 | IllegalAccessException
                 | IllegalArgumentException
                 | InvocationTargetException e) {
            Logger2.error("PhoneUtil",
                    "get, reflexion error, Exception: " + e.getMessage());
            // The fallback is returned to callers but never cached.
            property = UNKNOWN;
        }
        return property;
    }

    public static String getMagicVersion() {
        return getSystemProperty(MAGIC_VERSION_PROP);
    }

    public static boolean isTaskbarEffectivePinned(Context context) {
        if (context == null) {
            return false;
        }
        try {
            int taskbarEffectiveStatus = Settings.Secure.getInt(context.getContentResolver(),
                    TASKBAR_EFFECTIVE_STATUS,
                    DISABLED);
            Logger2.info("TAG", (Object) ("isTaskbarEffectivePinned taskbarEffectiveStatus " + taskbarEffectiveStatus));
            // Only status 2 counts as pinned. Other values, and a missing setting (which defaults
            // to 0), give false.
            return taskbarEffectiveStatus == TASKBAR_EFFECTIVE_PINNED;
        } catch (Throwable e) {
            Logger2.error("PhoneUtil", "isTaskbarEffectivePinned error is %s", e.getMessage());
            return false;
        }
    }
}
