/*
 * Collects device and platform helpers, most of which call hidden or vendor Android APIs through
 * reflection. When a class, method or field is missing they fall back to null, -1, false or a
 * given default. Shared state is held in static fields guarded by initLock: the application
 * Context and the flag that says whether code runs outside the vendor system, both set by
 * initRuntimeEnv (setMyContext sets the Context alone). Until initRuntimeEnv runs, isOwnSystem
 * returns false and getMyContext returns null, so the vendor-only paths (5 GHz channels,
 * trust-circle info, vendor UDID, all-users receiver registration) are skipped. Package signatures
 * are hashed with MessageDigest and turned into lowercase hex.
 */
package com.hihonor.hwddmp.utils;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class SystemUtils {
    private static final String TAG = "SystemUtils";

    /**
     * Values of the user-type system property; isOverseaVersion treats only 5 and 6 as overseas.
     */
    private static final int VERSION_DOMESTIC_COMMERCIAL = 1;
    private static final int VERSION_DOMESTIC_BETA = 3;
    private static final int VERSION_OVERSEAS_BETA = 5;
    private static final int VERSION_OVERSEAS_COMMERCIAL = 6;
    private static final byte IN_DEVICE = 0x00;
    private static final byte OUT_DEVICE = 0x01;
    private static final int MIN_RELEASE_VERSION = 11;
    private static final String PACKAGE_NAME = "com.hihonor.nearby";

    private static final String DEFAULT_MANUFACTURER = "HONOR";
    private static final String VERSION_NAME = "12.0.1.115";
    /**
     * Lowercase digits, so hex output never contains A-F.
     */
    private static final char[] HEX_ARRAY = "0123456789abcdef".toCharArray();
    /**
     * These fields are read and written only inside initLock blocks in this class. isOutDevice
     * starts true, so before initRuntimeEnv the code acts as if it runs outside the vendor system.
     */
    private static Context myContext = null;
    private static boolean isOutDevice = true;
    private static boolean isPreinstall = false;

    private static final Object initLock = new Object();

    /**
     * If reflection fails, operateSystemProperty returns null. Null fails the instanceof test, so
     * the caller gets defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        Object result = operateSystemProperty("get", key, String.class, defaultValue);
        if (result instanceof String) {
            return (String) result;
        }
        return defaultValue;
    }

    /**
     * int.class lets getMethod find getInt(String, int). The boxed default is unboxed by invoke,
     * and the result comes back boxed as Integer.
     */
    public static int getSystemProperty(String key, int defaultValue) {
        Object result = operateSystemProperty("getInt", key, int.class, defaultValue);
        if (result instanceof Integer) {
            return (int) result;
        }
        return defaultValue;
    }

    public static boolean getSystemProperty(String key, boolean defaultValue) {
        Object result = operateSystemProperty("getBoolean", key, boolean.class, defaultValue);
        if (result instanceof Boolean) {
            return (boolean) result;
        }
        return defaultValue;
    }

    /**
     * Returns null, not an empty string, for null or empty input.
     */
    public static String byteArrayToHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            Log.e(TAG, "byteArrayToHexString input invalid");
            return null;
        }

        char[] hexChars = new char[bytes.length * 2];
        for (int index = 0; index < bytes.length; index++) {
            // Masking turns a negative byte into 0..255. For example byte -1 becomes 255, and 255
            // >>> 4 = 15 and 255 & 0x0F = 15 give "ff"; byte 0x0A gives "0a".
            int nowByte = bytes[index] & 0xFF;
            hexChars[index * 2] = HEX_ARRAY[nowByte >>> 4];
            hexChars[index * 2 + 1] = HEX_ARRAY[nowByte & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Invokes Context.createCredentialProtectedStorageContext on the given context by reflection.
     * Returns null if the method cannot be found or called, or if it returns a non-Context.
     */
    public static Context createCredentialProtectedStorageContext(Context context) {
        Class<?> contextClz;
        try {
            contextClz = Class.forName("android.content.Context");
            Method getProtectionMethod =
                    contextClz.getMethod("createCredentialProtectedStorageContext");
            Object result = getProtectionMethod.invoke(context);
            if (result instanceof Context) {
                return (Context) result;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "create credential context failed for exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * Calls a static getUDID on the vendor Build class. Returns null when that class or method is
     * missing or the result is not a String.
     */
    private static String getBuildExUDID() {
        Class<?> buildExClz;
        try {
            buildExClz = Class.forName("com.hihonor.android.os.Build");
            Method getUDIDMethod = buildExClz.getMethod("getUDID");
            Object result = getUDIDMethod.invoke(null);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get udid failed for exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * Returns null outside the vendor system, on any reflection failure, or when the result is not
     * an array.
     */
    public static int[] getChannelListFor5G() {
        if (!isOwnSystem()) {
            Log.e(TAG, "getChannelListFor5G: out of the device");
            return null;
        }
        Class<?> wifiManagerClz;
        try {
            wifiManagerClz =
                    Class.forName("com.hihonor.android.net.wifi.WifiManagerCommonEx");
            Method getChannelListMethod = wifiManagerClz.getMethod("getChannelListFor5G");
            Object channelObject = getChannelListMethod.invoke(null);
            // An int[] passes isArray, and Array.get boxes each element as Integer. For example
            // {36, 40} is copied into a new int[]{36, 40}. If any element is not an Integer, the
            // whole result is null.
            if (channelObject.getClass().isArray()) {
                int length = Array.getLength(channelObject);
                int[] intArr = new int[length];
                for (int i = 0; i < length; i++) {
                    Object element = Array.get(channelObject, i);
                    if (element instanceof Integer) {
                        intArr[i] = (int) element;
                    } else {
                        return null;
                    }
                }
                return intArr;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get my user id failed for exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * 获取客户端Id
     *
     * @return byte 0x00表示是本机，0x01表示不是本机
     */
    public static byte getClientId() {
        byte clientId;
        if (isOwnSystem()) {
            clientId = IN_DEVICE;
        } else {
            clientId = OUT_DEVICE;
        }
        // String concatenation gives "0x00" for the in-device value and "0x01" for the out-device
        // value.
        Log.i(TAG, "getClientId " + "0x0" + clientId);
        return clientId;
    }

    /**
     * Static ActivityManager.getCurrentUser through reflection; -1 if it cannot be called.
     */
    public static int getCurrentUser() {
        Class<?> contextClz;
        try {
            contextClz = Class.forName("android.app.ActivityManager");
            Method getProtectionMethod = contextClz.getMethod("getCurrentUser");
            Object result = getProtectionMethod.invoke(null);
            if (result instanceof Integer) {
                return ((int) result);
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get current user failed for exception: " + e.getMessage());
        }
        return -1;
    }

    /**
     * A reflection failure returns -1 whatever def is, so callers cannot tell it apart from a
     * stored -1.
     */
    public static int getIntForUser(ContentResolver cr, String name, int def, int userHandle) {
        Class<?> contextClz;
        try {
            contextClz = Class.forName("android.provider.Settings$System");
            Method getIntForCurrentUserMethod = contextClz
                    .getMethod("getIntForUser", ContentResolver.class, String.class,
                            int.class, int.class);
            Object result = getIntForCurrentUserMethod.invoke(null, cr, name, def, userHandle);
            if (result instanceof Integer) {
                return (int) result;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get int for user failed for exception: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 获取本机的WIFI IP地址
     *
     * @return 获取到了本机的IP地址(xx.xx.xx.xx)，获取不到为空字符串
     */
    public static String getLocalWifiIp() {
        // Uses the Context set through initRuntimeEnv or setMyContext, so it returns an empty
        // string until one is set.
        Context wifiContext = getMyContext();
        if (wifiContext == null) {
            LogUtil.e(TAG, "getLocalWifiIp context null");
            return "";
        }
        WifiManager wifiManager = (WifiManager) wifiContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            LogUtil.e(TAG, "wifiManager null");
            return "";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            LogUtil.e(TAG, "wifiInfo null");
            return "";
        }
        String wifiIp = Formatter.formatIpAddress(wifiInfo.getIpAddress());
        // An empty result is only logged and is still returned.
        if (TextUtils.isEmpty(wifiIp)) {
            LogUtil.e(TAG, "wifiIp null");
        }
        return wifiIp;
    }

    public static Context getMyContext() {
        synchronized (initLock) {
            return myContext;
        }
    }

    /**
     * Hashes the package's first signing certificate with SHA-256 and returns 64 lowercase hex
     * characters. Invalid input, a missing package or no signatures return "".
     */
    public static String getPackageSignature(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            Log.e(TAG, "getPackageSignature invalid input");
            return "";
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                Log.e(TAG, "getPackageSignature package info");
                return "";
            }
            Signature[] signatures = packageInfo.signatures;
            if (signatures == null || signatures.length == 0) {
                Log.e(TAG, "null sign info");
                return "";
            }
            // Only signatures[0] is used. If SHA-256 were unavailable, getSignature would return
            // an empty array and byteArrayToHexString would turn it into null, so this method can
            // also return null.
            byte[] hash = getSignature(signatures[0].toByteArray(), "SHA-256");
            String signHash = byteArrayToHexString(hash);
            return signHash;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "failed to get packageInfo:" + e.getMessage());
            return "";
        }
    }

    /**
     * Inside the vendor system, or with no Context set, it returns the fixed PACKAGE_NAME;
     * otherwise it returns the running app's own package name.
     */
    public static String getSelfPackageName() {
        Context context = getMyContext();
        if (isOwnSystem() || context == null) {
            return PACKAGE_NAME;
        }
        return context.getApplicationContext().getPackageName();
    }

    /**
     * Digests the whole of data with the named algorithm. Unknown algorithm names return an empty
     * array rather than null, and a null data throws.
     */
    public static byte[] getSignature(byte[] data, String type) {
        try {
            MessageDigest sha = MessageDigest.getInstance(type);
            sha.update(data, 0, data.length);
            return sha.digest();
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "no algo supported");
        }
        return new byte[0];
    }

    /**
     * Static Settings.System.getStringForUser through reflection; null on failure or on a
     * non-String result.
     */
    public static String getStringForUser(ContentResolver resolver, String name, int userHandle) {
        Class<?> contextClz;
        Method getStringValue;
        Object result;
        try {
            contextClz = Class.forName("android.provider.Settings$System");
            getStringValue = contextClz
                    .getMethod("getStringForUser", ContentResolver.class, String.class, int.class);
            result = getStringValue.invoke(null, resolver, name, userHandle);
            if (result instanceof String) {
                return ((String) result);
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get my user id failed for exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * Reads the static field USER_SYSTEM by reflection, with a null receiver; -1 if the field is
     * missing or not an Integer.
     */
    public static int getSystemUserFeild() {
        Class<?> contextClz;
        Object fieldValue;
        try {
            contextClz = Class.forName("android.os.UserHandle");
            Field currentUserField = contextClz.getDeclaredField("USER_SYSTEM");
            fieldValue = currentUserField.get(null);
            if (fieldValue instanceof Integer) {
                return (int) fieldValue;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get USER_SYSTEM failed for exception: " + e.getMessage());
        }
        return -1;
    }

    /**
     * Returns null outside the vendor system or when any reflective step fails.
     */
    public static Bundle getTcisInfo() {
        if (!isOwnSystem()) {
            Log.e(TAG, "getTcisInfo: out of the device");
            return null;
        }
        Class<?> trustCircleManagerClz;
        Constructor<?> constructor;
        Object trustCircleManagerObject;
        Method getTcisInfoMethod;
        Object tcisInfo;
        try {
            trustCircleManagerClz =
                    Class.forName("com.hihonor.android.trustcircle.TrustCircleManager");
            // Each call builds a new manager through its no-argument constructor; no instance is
            // cached.
            constructor = trustCircleManagerClz.getDeclaredConstructor();
            trustCircleManagerObject = constructor.newInstance();
            getTcisInfoMethod = trustCircleManagerClz.getMethod("getTcisInfo");
            tcisInfo = getTcisInfoMethod.invoke(trustCircleManagerObject);
            if (tcisInfo instanceof Bundle) {
                return ((Bundle) tcisInfo);
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get tcis info failed for exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * Tries the vendor UDID first, and only inside the vendor system. If that is null or empty and
     * a Context is set, it falls back to the Android ID from IdentityUtils. For example, inside
     * the vendor system with no UDID and no Context it returns null; outside it with no Context it
     * returns "".
     */
    public static String getUDID() {
        String udid = "";
        if (isOwnSystem()) {
            udid = getBuildExUDID();
        }
        if (!TextUtils.isEmpty(udid)) {
            return udid;
        }
        if (getMyContext() == null) {
            return udid;
        }
        return IdentityUtils.getInstance().getAndroidId(getMyContext());
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }

    /**
     * Sets the Context and the location flag together under initLock, so readers never see one
     * updated without the other. Call it before relying on isOwnSystem or getMyContext.
     */
    public static void initRuntimeEnv(Context appContext, boolean isOutDeviceInputVal) {
        synchronized (initLock) {
            myContext = appContext;
            isOutDevice = isOutDeviceInputVal;
            Log.i(TAG, "initRuntimeEnv: isOutDevice:" + isOutDevice);
        }
    }

    public static boolean isCredentialProtectedStorage(Context context) {
        Class<?> contextClz;
        try {
            contextClz = Class.forName("android.content.Context");
            Method getProtectionMethod = contextClz.getMethod("isCredentialProtectedStorage");
            Object result = getProtectionMethod.invoke(context);
            if (result instanceof Boolean) {
                return (boolean) result;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "check isCredentialProtectedStorage failed for exception: "
                    + e.getMessage());
        }
        return false;
    }

    private static boolean isNewSystemVersion() {
        String systemReleaseVersion = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(systemReleaseVersion)) {
            return false;
        }

        try {
            int value = Integer.parseInt(systemReleaseVersion);
            return value >= MIN_RELEASE_VERSION;
        } catch (NumberFormatException e) {
            Log.e(TAG, "invalid number format");
        }
        return false;
    }

    /**
     * A missing or unreadable property falls back to 6, which counts as overseas commercial, so
     * devices without the property report true. Values 1 or 3 report false.
     */
    public static boolean isOverseaVersion() {
        int userType = getSystemProperty("ro.logsystem.usertype", 6);
        Log.i(TAG, "get ro.logsystem.usertype: " + userType);
        return (userType == VERSION_OVERSEAS_BETA || userType == VERSION_OVERSEAS_COMMERCIAL);
    }

    private static boolean isOwnManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        Log.i(TAG, "manufacturer: " + manufacturer);
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        return TextUtils.equals((manufacturer.toUpperCase(Locale.ENGLISH)), DEFAULT_MANUFACTURER);
    }

    /**
     * True only after initRuntimeEnv was called with isOutDeviceInputVal false.
     */
    public static boolean isOwnSystem() {
        synchronized (initLock) {
            return !isOutDevice;
        }
    }

    public static boolean isPreinstall() {
        synchronized (initLock) {
            return isPreinstall;
        }
    }

    /**
     * Outside the vendor system it returns true without checking.
     */
    public static boolean isSelfProcess() {
        if (!isOwnSystem()) {
            return true;
        }
        // Compares the Binder caller's pid and uid with this process's own. Outside a binder
        // transaction Binder returns the process's own ids, so the result is true there as well.
        int myCallingPid = Binder.getCallingPid();
        int myPid = Process.myPid();
        int myCallingUid = Binder.getCallingUid();
        int myUid = Process.myUid();
        return (myCallingPid == myPid && myCallingUid == myUid);
    }

    /**
     * Static UserHandle.myUserId through reflection; -1 on failure.
     */
    public static int myUserId() {
        Class<?> contextClz;
        try {
            contextClz = Class.forName("android.os.UserHandle");
            Method getProtectionMethod = contextClz.getMethod("myUserId");
            Object result = getProtectionMethod.invoke(null);
            if (result instanceof Integer) {
                return ((int) result);
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get my user id failed for exception: " + e.getMessage());
        }
        return -1;
    }

    /**
     * Looks up a static SystemProperties method that takes (String, valueType) and invokes it with
     * a null receiver. It returns whatever that method returns, which is null for set, and also
     * null when reflection fails.
     */
    private static <T> Object operateSystemProperty(String methodName,
                                                    String key,
                                                    Class<T> valueType,
                                                    T value) {
        try {
            Class<?> contextClz = Class.forName("android.os.SystemProperties");
            Method setMethod = contextClz.getMethod(methodName, String.class, valueType);
            Object result = setMethod.invoke(null, key, value);
            return result;
        } catch (ReflectiveOperationException e) {
            Log.e(
                    TAG,
                    "operate system property failed for exception: " + e.getMessage());
        }
        return null;
    }

    public static Intent registerReceiverForAllUsers(Context context,
                                                     BroadcastReceiver receiver,
                                                     IntentFilter filter,
                                                     String broadcastPermission,
                                                     Handler scheduler) {
        Class<?> contextClz;
        Method registerReceiver;
        Object result;
        try {
            contextClz = Class.forName("android.content.Context");
            // Inside the vendor system it picks the hidden all-users variant; otherwise it falls
            // back to the public registerReceiver with the same four parameter types. The result
            // is the matched sticky Intent, or null when there is none and also when reflection
            // fails.
            String invokeString = isOwnSystem() ? "registerReceiverForAllUsers"
                    : "registerReceiver";
            registerReceiver = contextClz
                    .getMethod(invokeString, BroadcastReceiver.class,
                            IntentFilter.class, String.class, Handler.class);
            result = registerReceiver
                    .invoke(context, receiver, filter, broadcastPermission, scheduler);
            if (result instanceof Intent) {
                return ((Intent) result);
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "register receiver for all users  failed for exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * Replaces only the Context; the location flag set by initRuntimeEnv stays as it is.
     */
    public static void setMyContext(Context context) {
        synchronized (initLock) {
            myContext = context;
        }
    }

    /**
     * The return value is dropped, so a failure shows only in the log.
     */
    public static void setSystemProperty(String key, String value) {
        operateSystemProperty("set", key, String.class, value);
    }
}
