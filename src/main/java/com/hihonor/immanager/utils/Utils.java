/*
 * Static helpers that reach hidden or vendor platform APIs through reflection: system properties,
 * per-user settings, user handles, credential-protected storage, all-user receiver registration, a
 * vendor keystore provider and a device ID. Each lookup catches reflection failures, logs them and
 * returns a fallback, which is null, -1, false or the caller's default. The class also masks
 * identifiers for log output. It keeps one process-wide Context behind a lock, and
 * getSelfPackageName() returns a fixed package name until setMyContext has been called.
 */
package com.hihonor.immanager.utils;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Provider;
import java.util.Locale;

public class Utils {
    private static final String TAG = "Utils";
    private static final String DEFAULT_MANUFACTURER = "HONOR";
    private static final String PACKAGE_NAME = "com.hihonor.immanager";
    private static final int MIN_RELEASE_VERSION = 11;
    private static int HALF_DEVISOR = 2;
    private static final int MAX_PRINT_ID_PRIVACY_INFO_LENGTH = 4;
    private static final int MAX_PRINT_PRIVACY_INFO_LENGTH = 5;
    private static final int PHONE = 1;
    private static final int TABLET = 2;
    private static final int TV = 3;
    private static final int PC = 6;

    /**
     * Guards myContext so a context stored by setMyContext on one thread is seen by getMyContext
     * on another.
     */
    private static final Object initLock = new Object();
    /**
     * Null until setMyContext runs, which makes getSelfPackageName() fall back to PACKAGE_NAME.
     */
    private static Context myContext;

    /**
     * Parses the whole release string as one integer, so "11" gives true and "10" gives false. A
     * dotted value such as "11.0" throws NumberFormatException, which is logged and gives false.
     */
    private static boolean isNewSystemVersion() {
        String systemVersion = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(systemVersion)) {
            return false;
        }
        boolean isNewSystemVersion = false;
        try {
            int currentVersion = Integer.parseInt(systemVersion);
            if (currentVersion >= MIN_RELEASE_VERSION) {
                isNewSystemVersion = true;
            }
        } catch (NumberFormatException e) {
            Log.e(TAG, "invalid number format");
        }
        return isNewSystemVersion;
    }

    private static boolean isOwnManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // Upper-casing with Locale.ENGLISH keeps the comparison independent of the device locale,
        // so a lower-case manufacturer still matches the constant.
        return TextUtils.equals(manufacturer.toUpperCase(Locale.ENGLISH), DEFAULT_MANUFACTURER);
    }

    /**
     * Uses the stored context, so this returns PACKAGE_NAME rather than the real package name
     * until setMyContext has been called.
     */
    public static String getSelfPackageName() {
        return getSelfPackageName(getMyContext());
    }

    /**
     * Looks up a static method named by operator with the signature (String, classType) and calls
     * it with key and value. For the getters value is the default, and for "set" it is the new
     * value. classType must be the exact parameter type, such as Integer.TYPE rather than
     * Integer.class, or getMethod throws and null is returned. The "set" call returns null because
     * the method is void.
     */
    private static <T> Object operateSystemProperty(String operator, String key, Class<T> classType,
        T value) {
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod(operator, String.class, classType);
            return getMethod.invoke(null, key, value);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "operate system property failed for exception: " + e.getMessage());
        }
        return null;
    }

    public static String getSystemProperty(String key, String defaultValue) {
        Object object = operateSystemProperty("get", key, String.class, defaultValue);
        // A null from a failed lookup fails this instanceof check, so the caller's default is
        // returned.
        if (object instanceof String) {
            return (String) object;
        }
        return defaultValue;
    }

    public static int getSystemProperty(String key, int defaultValue) {
        Object object = operateSystemProperty("getInt", key, Integer.TYPE, defaultValue);
        if (object instanceof Integer) {
            return (int) object;
        }
        return defaultValue;
    }

    public static boolean getSystemProperty(String key, boolean defaultValue) {
        Object object = operateSystemProperty("getBoolean", key, Boolean.TYPE, defaultValue);
        if (object instanceof Boolean) {
            return (boolean) object;
        }
        return defaultValue;
    }

    /**
     * Failures are only logged, so the caller cannot tell whether the property was written.
     */
    public static void setSystemProperty(String key, String value) {
        operateSystemProperty("set", key, String.class, value);
    }

    /**
     * Prefers the vendor UDID and falls back to the "android_id" entry in system settings when
     * that is null or empty. The result can still be null.
     */
    public static String getUDID(Context context) {
        String udid = getUDID();
        if (!TextUtils.isEmpty(udid)) {
            return udid;
        }
        udid = Settings.System.getString(context.getContentResolver(), "android_id");
        return udid;
    }

    /**
     * Returns null when the method is missing, the call fails or the result is not a Context.
     */
    public static Context createCredentialProtectedStorageContext(Context context) {
        try {
            Class<?> contextClass = Class.forName("android.content.Context");
            Method method = contextClass.getMethod("createCredentialProtectedStorageContext");
            Object object = method.invoke(context);
            if (object instanceof Context) {
                return (Context) object;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "create credential context failed for exception: " + e.getMessage());
        }
        return null;
    }

    public static int getCurrentUser() {
        try {
            Class<?> activityManagerClass = Class.forName("android.app.ActivityManager");
            Method getCurrentUserMethod = activityManagerClass.getMethod("getCurrentUser");
            Object currentUser = getCurrentUserMethod.invoke(null);
            if (currentUser instanceof Integer) {
                return (int) currentUser;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get current user failed for exception: " + e.getMessage());
        }
        // -1 is the sentinel for "user unknown", which callers must check before using the value
        // as a user id.
        return -1;
    }

    /**
     * Reads "ro.build.characteristics" and maps it to a device-type constant. If reflection fails,
     * deviceType stays "" and the result is PHONE. For example "tablet" gives 2, "pc" gives 6, and
     * an unlisted value such as "car" gives 1.
     */
    public static int getDeviceType() {
        String deviceType = "";
        try {
            Class<?> buildClz = Class.forName("android.os.SystemProperties");
            Method get = buildClz.getMethod("get", new Class<?>[]{String.class, String.class});
            if (get != null) {
                deviceType = (String) get.invoke(null,
                    new Object[]{"ro.build.characteristics", ""});
            } else {
                Log.e(TAG, "getDeviceType failed");
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "SystemProperties ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "SystemProperties NoSuchMethodException");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "SystemProperties IllegalArgumentException");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "SystemProperties InvocationTargetException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "SystemProperties IllegalAccessException");
        }
        Log.d(TAG, "dev type: " + deviceType);
        if ("default".equals(deviceType)) {
            return PHONE;
        } else if ("tablet".equals(deviceType)) {
            return TABLET;
        } else if ("tv".equals(deviceType)) {
            return TV;
        } else if ("pc".equals(deviceType)) {
            return PC;
        } else {
            // unknown types fall back to phone
            return PHONE;
        }
    }

    /**
     * On reflection failure this returns -1, not defaultValue. defaultValue only applies when the
     * platform call itself runs and finds no value.
     */
    public static int getIntForUser(ContentResolver cr, String name, int defaultValue, int userHandle) {
        try {
            Class<?> settings = Class.forName("android.provider.Settings$System");
            Method getIntForUser = settings.getMethod("getIntForUser",
                    ContentResolver.class, String.class, int.class, int.class);
            Object result = getIntForUser.invoke(null, cr, name, defaultValue, userHandle);
            if (result instanceof Integer) {
                return (int) result;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get int for user failed for exception: " + e.getMessage());
        }
        return -1;
    }

    public static Context getMyContext() {
        synchronized (initLock) {
            return myContext;
        }
    }

    /**
     * Keeps the first four and last four characters joined by one '*', so "0123456789" becomes
     * "0123*6789". Null, empty and shorter strings are returned unchanged.
     */
    public static String getPriPrintId(String idStr) {
        if (TextUtils.isEmpty(idStr) || idStr.length() < MAX_PRINT_ID_PRIVACY_INFO_LENGTH) {
            return idStr;
        }
        String endStr = idStr.substring(idStr.length() - MAX_PRINT_ID_PRIVACY_INFO_LENGTH);
        String firstStr = idStr.substring(0, MAX_PRINT_ID_PRIVACY_INFO_LENGTH);
        return firstStr + "*" + endStr;
    }

    /**
     * Keeps the first five and last five characters with seven '*' between them, so "abcdefghijkl"
     * becomes "abcde*******hijkl". Null, empty or shorter than five comes back as given.
     */
    public static String getPriPrintStr(String Str) {
        if (TextUtils.isEmpty(Str) || Str.length() < MAX_PRINT_PRIVACY_INFO_LENGTH) {
            return Str;
        }
        String endStr = Str.substring(Str.length() - MAX_PRINT_PRIVACY_INFO_LENGTH);
        String firstStr = Str.substring(0, MAX_PRINT_PRIVACY_INFO_LENGTH);
        return firstStr + "*******" + endStr;
    }

    /**
     * Returns null both when the setting is absent and when reflection fails.
     */
    public static String getStringForUser(ContentResolver resolver, String name, int userId) {
        try {
            Class<?> pSettingsClazz = Class.forName("android.provider.Settings$System");
            Method mGetStringForUser = pSettingsClazz.getMethod("getStringForUser", ContentResolver.class,
                    String.class, int.class);
            Object userString = mGetStringForUser.invoke(null, resolver, name, userId);
            if (userString instanceof String) {
                return (String) userString;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get my user id failed for exception: " + e.getMessage());
        }
        return null;
    }

    public static int getSystemUserFeild() {
        try {
            Class<?> pUserHandleClazz = Class.forName("android.os.UserHandle");
            // getDeclaredField only finds a field declared directly on UserHandle. Because the
            // field is static, it is read with a null receiver.
            Field pUserSystem = pUserHandleClazz.getDeclaredField("USER_SYSTEM");
            Object userSystem = pUserSystem.get(null);
            if (userSystem instanceof Integer) {
                return (int) userSystem;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get USER_SYSTEM failed for exception: " + e.getMessage());
        }
        return -1;
    }

    /**
     * Builds a new provider instance on every call. It returns null when the class is absent or
     * the instance is not a java.security.Provider.
     */
    public static Provider getUniversalKeyStoreProvider() {
        Provider hwUniversalKeyStoreProvider = null;
        try {
            Class<?> universalKeyStoreProviderClz =
                    Class.forName("com.hihonor.android.security.keystore.HwUniversalKeyStoreProvider");
            Constructor<?> universalKeyStoreProviderConstructor =
                    universalKeyStoreProviderClz.getConstructor();
            Object universalKeyStoreProvider = universalKeyStoreProviderConstructor.newInstance();
            if (universalKeyStoreProvider instanceof Provider) {
                hwUniversalKeyStoreProvider = (Provider) universalKeyStoreProvider;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get universal keystore provider failed for exception: " + e.getMessage());
        }
        return hwUniversalKeyStoreProvider;
    }

    /**
     * Reads this app's own versionName. It returns "" if the package lookup throws, and it can
     * return null if no versionName is declared.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Returns the sticky Intent from the registration. The result is null both when no sticky
     * broadcast matches and when the reflective call fails, so null alone does not show whether
     * registration happened.
     */
    public static Intent registerReceiverForAllUsers(Context context, BroadcastReceiver broadcastReceiver,
                                                     IntentFilter intentFilter, String schedulerHandler,
                                                     Handler handler) {
        try {
            Class<?> contextClass = Class.forName("android.content.Context");
            Method method = contextClass.getMethod("registerReceiverForAllUsers",
                    BroadcastReceiver.class, IntentFilter.class, String.class, Handler.class);
            Object data = method.invoke(context, broadcastReceiver, intentFilter, schedulerHandler, handler);
            if (data instanceof Intent) {
                return (Intent) data;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "register receiver for all users  failed for exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * Calls the provider's static install method. Failures are only logged, so later keystore use
     * may run without the provider.
     */
    public static void installUniversalKeyStoreProvider() {
        try {
            Class<?> universalKeyStoreProviderClz =
                    Class.forName("com.hihonor.android.security.keystore.HwUniversalKeyStoreProvider");
            Method installMethod = universalKeyStoreProviderClz.getMethod("install");
            installMethod.invoke(null);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "install universal keystore provider failed for exception: " + e.getMessage());
        }
    }

    public static boolean isCredentialProtectedStorage(Context context) {
        try {
            Class<?> contextClass = Class.forName("android.content.Context");
            Method method = contextClass.getMethod("isCredentialProtectedStorage");
            Object object = method.invoke(context);
            if (object instanceof Boolean) {
                return (boolean) object;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "check isCredentialProtectedStorage failed for exception: " + e.getMessage());
        }
        // False is also returned when the check could not be made, so it cannot be told apart from
        // a real "not credential-protected".
        return false;
    }

    public static int myUserId() {
        try {
            Class<?> userHandleClass = Class.forName("android.os.UserHandle");
            Method myUserIdMethod = userHandleClass.getMethod("myUserId");
            Object currentUser = myUserIdMethod.invoke(null);
            if (currentUser instanceof Integer) {
                return (int) currentUser;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get my user id failed for exception: " + e.getMessage());
        }
        // -1 on failure, as with getCurrentUser.
        return -1;
    }

    public static void setMyContext(Context myContext) {
        synchronized (initLock) {
            Utils.myContext = myContext;
        }
    }

    /**
     * A null context yields the fixed PACKAGE_NAME. Otherwise the package name is taken from the
     * application context.
     */
    public static String getSelfPackageName(Context context) {
        if (context == null) {
            return PACKAGE_NAME;
        }
        return context.getApplicationContext().getPackageName();
    }

    /**
     * Calls a vendor-specific Build class. It returns null where that class or method is absent,
     * which is what makes getUDID(Context) fall back to android_id.
     */
    public static String getUDID() {
        try {
            Class<?> buildExClazz = Class.forName("com.hihonor.android.os.Build");
            Method getUDID = buildExClazz.getMethod("getUDID");
            Object UDID = getUDID.invoke(null);
            if (UDID instanceof String) {
                return (String) UDID;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get udid failed for exception: " + e.getMessage());
        }
        return null;
    }
}
