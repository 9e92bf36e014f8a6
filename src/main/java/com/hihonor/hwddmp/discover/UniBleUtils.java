/*
 * Static helpers for the discovery layer: byte, hex and MAC string conversions, short SHA-256
 * identifiers for the device and the user, Bluetooth adapter queries, caller permission checks and
 * a startup publication of PC collaboration services over BLE. The only shared mutable state is
 * the static context stored by setContext, which checkPermission and the secure-settings address
 * fallback read, so it must be set before those are called. getShortDeviceIdHash and
 * getShortUserIdHash hash an identifier, truncate the digest and pass it to bytesToHexString.
 * initStaticPublish does anything only under a system uid, and it forwards to UniBleManager only
 * when the collaboration property has the wireless PC bit.
 */
package com.hihonor.hwddmp.discover;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.trustengine.HwIdHandler;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class UniBleUtils {
    /** 套件名. */
    private static final String PACKAGE_NAME = "com.hihonor.nearby";

    /** 动作. */
    private static final String ACTION = "com.hihonor.nearby.NearbyProvider";

    private static final String PACKAGE_NAME_PCASSISTANT = "com.hihonor.pcassistant";

    private static final String BIND_DISCOVER_SERVICE = "com.hihonor.hwddmp.permission.BIND_DISCOVER_SERVICE";

    private static final String DANGER_APP_PERMISSION = "com.hihonor.permission.DISTRIBUTED_DATASYNC";

    /**
     * BleUtils TAG静态常字符串
     */
    private static final String TAG = "UniBleUtils";

    /**
     * MAC地址字符串的长度，6个字节的十六进制表示以冒号分隔，共17个字符
     */
    private static final int MAC_STRING_LENGTH = 17;
    /**
     * bytes格式Mac地址的长度
     */
    private static final int MAC_BYTES_LENGTH = 6;

    /**
     * Number of leading SHA-256 bytes kept for the device id hash, which gives 16 hex characters.
     */
    private static final int SHORT_DEVICE_ID_HASH_LENGTH = 8;

    /**
     * Number of leading SHA-256 bytes kept for the user id hash, which gives 4 hex characters.
     */
    private static final int SHORT_USER_ID_HASH_LENGTH = 2;

    private static final String SECURE_SETTINGS_BLUETOOTH_ADDRESS = "bluetooth_address";

    private static final String SECURE_SETTINGS_BLUETOOTH_ADDR_VALID = "bluetooth_addr_valid";

    /**
     * System property read as a bit mask of collaboration features; the constants below are its
     * bits, and only the wireless PC bit is tested in this class.
     */
    private static final String PROP_PAD_COLLABORATION_VALUE = "msc.multiscreen.padcollaboration.value";

    private static final int PAD_PHONE_COLLABORATION_BASE = 1;

    private static final int PAD_PHONE_COLLABORATION_OSD_LITE = 2;

    private static final int PAD_PC_COLLABORATION_WIRELESS = 4;

    private static final int PAD_PC_COLLABORTION_WIRED = 8;

    /**
     * Divisor that strips the per-user part of a uid, leaving the app id within one user.
     */
    private static final int MULTE_USER_RADIX = 100000;

    /**
     * Returned by getUid when the uid cannot be read; it is below every real uid, so the range
     * check in isSystemUid rejects it.
     */
    private static final int INVALID_UID = -1;

    /**
     * Context shared by checkPermission and getBtAddressViaReflection; it stays null until
     * setContext is called.
     */
    private static Context sContext;

    /**
     * Parses two hex characters per byte, high nibble first, so "0A1F" gives {0x0A, 0x1F}; the
     * input is expected to have even length, and null yields an empty array.
     */
    public static byte[] hexStringToByteArray(String hexString) {
        if (hexString == null) {
            return new byte[0];
        }
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * 地址转16进制字符串
     * @param bArray bArray
     * @return HexString
     */
    public static String bytesToHexString(byte[] bArray) {
        if (bArray == null || bArray.length <= 0) {
            return "";
        }
        final StringBuilder stringBuilder = new StringBuilder(bArray.length);
        for (byte byteIndex : bArray) {
            // Masking with 0xFF makes negative bytes print unsigned, so -1 becomes "ff" and not a
            // sign-extended value; a single digit such as "5" is padded to "05", and the final
            // toUpperCase turns {-1, 5} into "FF05".
            final String hexString = Integer.toHexString(byteIndex & 0xFF);
            if (hexString.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hexString);
        }
        return stringBuilder.toString().toUpperCase(Locale.ROOT);
    }

    /**
     * 字节转MAC地址
     * @param bArray bArray
     * @return MacString
     */
    public static String bytesToMac(final byte[] bArray) {
        if (bArray == null || bArray.length != MAC_BYTES_LENGTH) {
            return "";
        }
        StringBuilder macBuilder = new StringBuilder();
        for (byte byteIndex : bArray) {
            // %02X prints each byte as two uppercase digits followed by a colon, so {0x00, 0x1A,
            // ...} builds "00:1A:...:", and the trailing colon is removed after the loop.
            macBuilder.append(String.format(Locale.ENGLISH, "%02X:", byteIndex));
        }
        macBuilder.deleteCharAt(macBuilder.length() - 1);
        return macBuilder.toString();
    }

    /**
     * 拼接byte数组
     * @param bytes bytes
     * @return bArray
     */
    public static byte[] jointByteArrays(byte[]... bytes) {
        if(bytes == null || bytes.length == 0) {
            return new byte[0];
        }

        // A single array is returned as the same reference without copying, and a lone null
        // element is not replaced.
        if(bytes.length == 1) {
            return bytes[0];
        }

        int byteSize = 0;
        for(int i = 0; i < bytes.length; i++) {
            // Null entries are replaced in the caller's varargs array so the copy loop below can
            // treat them as length zero; for example {1,2}, null, {3} joins to {1,2,3}.
            if(bytes[i] == null) {
                bytes[i] = new byte[0];
            }
            byteSize = byteSize + bytes[i].length;
        }
        byte[] bArray = new byte[byteSize];
        int index = 0;
        for(byte[] b : bytes) {
            System.arraycopy(b, 0, bArray, index, b.length);
            index = index + b.length;
        }
        return bArray;
    }

    /**
     * 检查字节数目
     * @param bytes 判断的字节数据
     * @return true false
     */
    public static boolean checkBytes(byte[] bytes) {
        if (bytes == null) {
            return false;
        }
        if (bytes.length == 0) {
            return false;
        }
        return true;
    }

    /**
     * 校验是否打开蓝牙
     * @return true false
     */
    public static boolean checkAdapterStateOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            LogUtil.e(TAG, "this device do not support Bluetooth!");
            return false;
        }
        // Only STATE_ON counts; the turning-on and turning-off states return false.
        return adapter.getState() == BluetoothAdapter.STATE_ON;
    }

    /**
     * 获取蓝牙名称
     * @return 返回蓝牙名称
     */
    public static String getDeviceName() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            LogUtil.e(TAG, "this device do not support Bluetooth!");
            return "";
        }
        String name = adapter.getName();
        // A null adapter name is turned into an empty string, so this method never returns null.
        if (name == null) {
            return "";
        }
        return name;
    }

    /**
     * 获取设备类型
     * @return 返回设备类型大类
     */
    public static DeviceType getDeviceType() {
        String type = "";
        try {
            // SystemProperties is not in the public SDK, so it is reached through reflection; any
            // caught failure leaves type empty, which maps to SMART_PHONE below.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            if (get != null) {
                Object result = get.invoke(null, "ro.build.characteristics", "");
                if (result instanceof String) {
                    type = (String) result;
                }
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
        Log.d(TAG, "device type: " + type);
        // Starts from SMART_PHONE, so only the four listed values change the result.
        DeviceType targetType = DeviceType.SMART_PHONE;
        switch (type) {
            case "tv":
                targetType = DeviceType.SMART_TV;
                break;
            case "car":
                targetType = DeviceType.SMART_CAR;
                break;
            case "pc":
                targetType = DeviceType.DESKTOP_PC;
                break;
            case "tablet":
                targetType = DeviceType.SMART_PAD;
                break;
            default:
                // default is phone
                break;
        }
        return targetType;
    }

    /**
     * 获取短DeviceIdHash
     * @return 8字节 短Device Id Hash
     */
    public static String getShortDeviceIdHash() {
        byte[] bytes = getShortDeviceIdHashBytes();
        return bytesToHexString(bytes);
    }

    /**
     * 获取短DeviceIdHash
     * @return 8字节 短Device Id Hash
     */
    public static byte[] getShortDeviceIdHashBytes() {
        // An absent device id yields an empty array, and getShortDeviceIdHash then returns an
        // empty string through bytesToHexString.
        String rawId = SystemUtils.getUDID();
        if (TextUtils.isEmpty(rawId)) {
            return new byte[0];
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException exception) {
            Log.e(TAG, "NoSuchAlgorithmException: " + exception.getLocalizedMessage());
            return new byte[0];
        }
        digest.update(rawId.getBytes(StandardCharsets.UTF_8));
        byte[] bytes = digest.digest();
        // Keeps the first 8 of the 32 digest bytes.
        return Arrays.copyOf(bytes, SHORT_DEVICE_ID_HASH_LENGTH);
    }

    /**
     * 获取短UserIDHash
     * @return 2字节的userIdHash
     */
    public static String getShortUserIdHash() {
        byte[] bytes = getShortUserIdHashBytes();
        return bytesToHexString(bytes);
    }

    /**
     * 获取短UserIDHash
     * @return 2字节 短User Id Hash
     */
    public static byte[] getShortUserIdHashBytes() {
        // A user id of 0 is treated as absent and produces an empty array, not a hash of "0".
        long userId = HwIdHandler.getCurUserId(false);
        if (userId == 0L) {
            return new byte[0];
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException exception) {
            Log.e(TAG, "NoSuchAlgorithmException: " + exception.getLocalizedMessage());
            return new byte[0];
        }
        // Hashes the decimal text of the id, so 12345 is hashed as the UTF-8 bytes of "12345";
        // only the first 2 digest bytes are kept.
        digest.update(String.valueOf(userId).getBytes(StandardCharsets.UTF_8));
        byte[] bytes = digest.digest();
        return Arrays.copyOf(bytes, SHORT_USER_ID_HASH_LENGTH);
    }

    /**
     * Looks up this package's own uid, not the caller's; a null context or an unknown package name
     * gives INVALID_UID.
     */
    private static int getUid(Context context) {
        if (context == null) {
            Log.e(TAG, "getUid " + INVALID_UID + " for context is null");
            return INVALID_UID;
        }
        try {
            ApplicationInfo applicationInfo
                    = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            return applicationInfo.uid;
        } catch (PackageManager.NameNotFoundException exception) {
            Log.e(TAG, "getUid ERROR:" + exception.getLocalizedMessage());
            return INVALID_UID;
        }
    }
    /**
     * True for uids from 0 up to but not including FIRST_APPLICATION_UID, except the shell uid
     * 2000; INVALID_UID fails the lower bound, so a failed lookup counts as non-system.
     */
    private static boolean isSystemUid(Context context) {
        final int uid = getUid(context);
        // 2000: shell uid
        if (uid > INVALID_UID && uid < Process.FIRST_APPLICATION_UID && uid != 2000) {
            Log.i(TAG, "system uid");
            return true;
        } else {
            Log.i(TAG, "not system uid");
            return false;
        }
    }

    /**
     * Publishes two passive, low-frequency BLE services under the nearby package: publish id 0
     * with PC_COLLABORATION and id 1 with PC_COLLABORATION2. Both callbacks only log, so a failure
     * is neither retried nor reported to the caller.
     */
    private static void publishServiceForPC(Context context) {
        Log.d(TAG, "publishServiceForPC: ");
        UniBleManager manager = UniBleManager.getInstance(context);
        manager.publishService(PACKAGE_NAME,
                new PublishInfo.Builder()
                        .setPublishId(0)
                        .setExchangeFreq(ExchangeFreq.LOW)
                        .setExchangeMedium(ExchangeMedium.BLE)
                        .setCapability(Capability.PC_COLLABORATION)
                        .setDiscoverMode(DiscoverMode.PASSIVE)
                        .build(),
                new InnerPublishCallback() {
                    @Override
                    public void onPublishFail(int errorCode, String message) {
                        Log.i(TAG, "onPublishFail: " + errorCode + " " + message);
                    }

                    @Override
                    public void onPublishSuccess(int publishId) {
                        Log.i(TAG, "onPublishSuccess: " + publishId);
                    }
                });
        Log.d(TAG, "publishServiceForPC 2: ");
        manager.publishService(PACKAGE_NAME,
                new PublishInfo.Builder()
                        .setPublishId(1)
                        .setExchangeFreq(ExchangeFreq.LOW)
                        .setExchangeMedium(ExchangeMedium.BLE)
                        .setCapability(Capability.PC_COLLABORATION2)
                        .setDiscoverMode(DiscoverMode.PASSIVE)
                        .build(),
                new InnerPublishCallback() {
                    @Override
                    public void onPublishFail(int errorCode, String message) {
                        Log.i(TAG, "publishServiceForPC 2 onPublishFail: " + errorCode + " " + message);
                    }

                    @Override
                    public void onPublishSuccess(int publishId) {
                        Log.i(TAG, "publishServiceForPC 2 onPublishSuccess: " + publishId);
                    }
                });
    }

    /**
     * Tests that every bit of feature is set: value 5 with feature 4 gives 5 & 4 = 4, which is
     * true, while value 1 gives 0, which is false.
     */
    private static boolean isSupportFeature(int value, int feature) {
        Log.i(TAG, "value: " + value);
        return (value & feature) == feature;
    }

    private static int getCollaborationValue() {
        // Defaults to 1 when the property is unset. That value lacks the wireless PC bit, so
        // initStaticPublish publishes nothing in that case.
        return SystemUtils.getSystemProperty(PROP_PAD_COLLABORATION_VALUE, 1);
    }
    /**
     * Compares the app id part of the uid with SYSTEM_UID, so the system uid of any user matches;
     * for example 1001000 % 100000 = 1000.
     */
    private static boolean isSystemMultiUser(int uid) {
        return uid % MULTE_USER_RADIX == Process.SYSTEM_UID;
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        UniBleUtils.sContext = context;
    }

    /**
     * 静态发布
     * @param context 上下文
     */
    public static void initStaticPublish(Context context) {
        Log.i(TAG, "staticPublish");
        if (context == null) {
            Log.e(TAG, "initStaticPublish: context is null");
            return;
        }
        // Only a process running under a system uid goes on; any other returns without publishing.
        if(!isSystemUid(context)) {
            Log.e(TAG, "not system uid");
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfoList
                = packageManager.queryIntentServices(new Intent(ACTION), PackageManager.GET_META_DATA);
        for (ResolveInfo info : resolveInfoList) {
            String packageName = info.serviceInfo.packageName;
            if (packageName == null) {
                continue;
            }
            Log.i(TAG, "packageName " + packageName);
            if (PACKAGE_NAME_PCASSISTANT.equals(packageName)) {
                final int collaborationValue = getCollaborationValue();
                if (isSupportFeature(collaborationValue, PAD_PC_COLLABORATION_WIRELESS)) {
                    Log.e(TAG, "initStaticPublish: support");
                    publishServiceForPC(context);
                }
            }
        }

    }

    /**
     * Returns the SHA-256 digest of the string as 64 uppercase hex characters, or null if the
     * algorithm is unavailable. getBytes() here uses the platform default charset, unlike the
     * explicit UTF-8 used by the id hashes.
     */
    public static String shaEncrypt(final String string) {
        byte[] message = string.getBytes();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(message);
            byte[] digest = messageDigest.digest();
            return bytesToHexString(digest);
        } catch (NoSuchAlgorithmException exception) {
            return null;
        }
    }

    /**
     * 检查调用权限
     * @return true false
     */
    public static boolean checkPermission() {
        // Checks run in order and the first match grants access: everyone on a system that is not
        // the own system, then this process itself, then the system uid of any user, then either
        // of two permissions, then the whitelist.
        if (!SystemUtils.isOwnSystem()) {
            return true;
        }

        if (SystemUtils.isSelfProcess()) {
            Log.i(TAG, "myself process");
            return true;
        }

        // Binder.getCallingUid gives the IPC caller only while a binder call is being handled;
        // outside one it is this process's own uid.
        int uid = Binder.getCallingUid();
        Log.d(TAG, "checkPermission: " + uid);

        if (uid == Process.SYSTEM_UID || isSystemMultiUser(uid)) {
            return true;
        }

        // Needs sContext; while it is unset, both permission checks are skipped and only the
        // whitelist check remains.
        if (sContext != null && (sContext.checkCallingPermission(BIND_DISCOVER_SERVICE) == PackageManager.PERMISSION_GRANTED
                || sContext.checkCallingPermission(DANGER_APP_PERMISSION) == PackageManager.PERMISSION_GRANTED)) {
            Log.d(TAG, "BIND_DISCOVER_SERVICE OK");
            return true;
        }

        if (CommonUtils.isPackageInWhiteList(sContext, Binder.getCallingUid())) {
            Log.i(TAG, "granted white list");
            return true;
        }

        return false;
    }

    /**
     * 获取MacAddress
     * @param macStr MacAddress
     * @return bArray
     */
    public static byte[] getMacBytes(String macStr) {
        // Only the colon-separated 17-character form is accepted, so "AA:BB:CC:DD:EE:FF" gives
        // {0xAA, 0xBB, 0xCC, 0xDD, 0xEE, 0xFF}; any group that is not hex makes the whole result
        // empty.
        if(macStr == null || macStr.length()!= MAC_STRING_LENGTH) {
            return new byte[0];
        }
        byte[] bytes = new byte[MAC_BYTES_LENGTH];
        String[] hex = macStr.split(":");
        for (int i = 0; i < hex.length; i++) {
            try {
                // The int-to-byte cast keeps the low 8 bits, so "AA" (170) is stored as -86 with
                // the same bit pattern.
                bytes[i] = (byte) Integer.parseInt(hex[i], 16);
            } catch (NumberFormatException e) {
                Log.e(TAG, "getMacBytes: " + e.getMessage());
                return new byte[0];
            }
        }
        return bytes;
    }

    /**
     * Uses the adapter's address when it is usable; null, empty or the fixed 02:00:00:00:00:00
     * value falls back to the copy kept in secure settings.
     */
    public static String getBtAddress() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String result = "";
        if (adapter != null) {
            result = adapter.getAddress();
        }
        if (result == null || result.isEmpty() || "02:00:00:00:00:00".equals(result)) {
            return getBtAddressViaReflection();
        }
        return result;
    }

    /**
     * Reads the address stored in secure settings for the current user, but only when the matching
     * valid flag is non-zero. It needs sContext and returns an empty string without it.
     */
    private static String getBtAddressViaReflection() {
        if (sContext == null) {
            Log.w(TAG, "cannot get context!");
            return "";
        }
        int vaild = SystemUtils.getIntForUser(sContext.getContentResolver(),
                SECURE_SETTINGS_BLUETOOTH_ADDR_VALID, 0, SystemUtils.getCurrentUser());
        if (vaild == 0) {
            Log.d(TAG, "invalid bluetooth name and address stored");
            return "";
        }
        return SystemUtils.getStringForUser(sContext.getContentResolver(),
                SECURE_SETTINGS_BLUETOOTH_ADDRESS, SystemUtils.getCurrentUser());
    }

    /**
     * 判断BLE连接
     * @param device 蓝牙设备
     * @return true, false
     */
    public static boolean isConnected(BluetoothDevice device) {
        // isConnected is not in the public BluetoothDevice API, so it is invoked reflectively;
        // each of the caught failures yields false.
        try {
            Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected");
            isConnectedMethod.setAccessible(true);
            return (Boolean) isConnectedMethod.invoke(device);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "isConnected NoSuchMethodException");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "isConnected IllegalArgumentException");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "isConnected InvocationTargetException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "isConnected IllegalAccessException");
        }
        return false;
    }

    /**
     * 获取字节数
     * @param length 字节数
     * @param payStr 需要取短的字符串
     * @return bytes
     * @throws UnsupportedEncodingException 暂不支持当前编码类型
     */
    public static byte[] getStringMaxLenBytes(int length, String payStr) throws UnsupportedEncodingException {
        // Drops whole code points from the end until the UTF-8 encoding fits in length bytes, so a
        // multi-byte character or surrogate pair is never split. Null input or a non-positive
        // length gives an empty array, and a string that already fits is returned whole.
        if (length <= 0 || payStr == null) {
            return new byte[0];
        }
        int codePointCount = payStr.codePointCount(0, payStr.length());
        String string = payStr;
        // Trace for "héllo" with length 4: it is 6 bytes and 5 code points. The first pass keeps
        // all 5 and lowers the count, the next cuts to "héll" (5 bytes), and the next to "hél" (4
        // bytes), which fits.
        while (string.getBytes(StandardCharsets.UTF_8).length > length) {
            string = string.substring(0, string.offsetByCodePoints(0, codePointCount));
            codePointCount--;
        }
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        Log.d(TAG, "getStringMaxLenBytes maxLen:" + length + ", origLen=" + payStr.getBytes(StandardCharsets.UTF_8).length + ", actual:" + bytes.length);
        return bytes;
    }
}
