/*
 * Decides whether one fixed system connectivity package is installed and trusted, and parses its
 * version. isSystemiConnectExists opens a bundled JSON whitelist, confirms the package is
 * installed, and compares the SHA-256 hex digest of the package's first signing certificate with
 * the matching whitelist entry. getSystemiConnectVersionName runs that check first and then reads
 * versionName. The major and minor helpers pick fields from a four-part dotted version through
 * getVersionPart. isSystemiConnectAvailable combines these and requires major 100 with minor at
 * least 1000.
 */
package com.hihonor.immanager.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionUtils {
    private static final String TAG = "VersionUtils";

    /**
     * The one package whose presence, signature and version every check here consults.
     */
    private static final String PKGNAME = "com.hihonor.linktime";

    /**
     * 获取系统互联的主版本号
     *
     * @param context context
     * @return 版本号，未安装返回-1
     */
    public static int getSystemiConnectMajor(@NonNull Context context) {
        // -1 covers both "absent or untrusted" and "version not four numeric parts".
        String versionName = getSystemiConnectVersionName(context);
        if (versionName == null) {
            return -1;
        }
        return getSystemiConnectMajor(versionName);
    }

    /**
     * 获取系统互联的次版本号
     *
     * @param context context
     * @return 次版本号，未安装返回-1
     */
    public static int getSystemiConnectMinor(@NonNull Context context) {
        String versionName = getSystemiConnectVersionName(context);
        if (versionName == null) {
            return -1;
        }
        return getSystemiConnectMinor(versionName);
    }

    /**
     * 获取系统互联的主版本号
     *
     * @param versionName versionName
     * @return 主版本号
     */
    public static int getSystemiConnectMajor(@NonNull String versionName) {
        // Index 2 is the third dotted field, so "11.0.100.1005" gives 100.
        return getVersionPart(versionName, 2);
    }

    /**
     * 获取系统互联的次版本号
     *
     * @param versionName versionName
     * @return 次版本号
     */
    public static int getSystemiConnectMinor(@NonNull String versionName) {
        // Index 3 is the last field, so "11.0.100.1005" gives 1005.
        return getVersionPart(versionName, 3);
    }

    private static final char[] HEX_ARRAY = "0123456789abcdef".toCharArray();

    /**
     * 字节数组转字符串
     *
     * @param bytes bytes
     * @return 16进制字符串
     */
    public static String byteArrayToHexString(byte[] bytes) {
        // Null for null or empty input, which means a failed digest (an empty array) makes
        // getPackageSignature return null.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes 255 rather than a
            // negative array index. For example {0x0A, 0xFF} becomes "0aff".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0f];
        }
        return new String(hexChars);
    }

    /**
     * 获取应用签名
     *
     * @param context         应用上下文环境.
     * @param thePackageName 需要获取签名的包名
     * @return 16进制的签名字符串, 异常返回空字符串
     */
    public static String getPackageSignature(Context context, String thePackageName) {
        // "" is returned for a missing argument, a package that is not installed, or no
        // signatures. Only the first signature is hashed.
        if (context == null || TextUtils.isEmpty(thePackageName)) {
            return "";
        }
        PackageManager localPackageManager = context.getPackageManager();
        PackageInfo localPackageInfo;
        Signature[] signatures;
        try {
            localPackageInfo = localPackageManager.getPackageInfo(
                    thePackageName, PackageManager.GET_SIGNATURES);
            if (localPackageInfo == null) {
                return "";
            }
            signatures = localPackageInfo.signatures;
            if (signatures == null) {
                return "";
            }
            if (signatures.length == 0) {
                return "";
            }
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            return "";
        }
        return byteArrayToHexString(getSignature(signatures[0].toByteArray(), "SHA-256"));
    }

    /**
     * Hashes the whole array with the named algorithm and returns an empty array if the algorithm
     * is unknown.
     */
    public static byte[] getSignature(byte[] signature, String type) {
        byte[] outData;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(type);
            messageDigest.update(signature, 0, signature.length);
            outData = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            outData = new byte[0];
        }
        return outData;
    }

    /**
     * 获取系统互联的版本名
     *
     * @param context context
     * @return 版本名，未安装返回null
     */
    public static String getSystemiConnectVersionName(@NonNull Context context) {
        String name = null;
        // Runs the whitelist check first, so an installed but unlisted package returns null just
        // as an absent one does.
        if (!isSystemiConnectExists(context)) {
            IMLog.w(TAG, "system iconnect not exist");
            return null;
        }
        try {
            name = context.getPackageManager().getPackageInfo(PKGNAME, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // 没安装
        }
        return name;
    }

    /**
     * getPartVersion
     *
     * @param versionName versionName
     * @param index       index
     * @return version
     */
    public static int getVersionPart(@NonNull String versionName, int index) {
        // Indices outside 0..3 and versions that do not split into exactly four parts give -1. For
        // example "1.2.3" gives -1. A non-numeric, empty or overflowing field makes parseInt
        // throw, which also gives -1. split drops trailing empty strings, so "1.2.3." has three
        // parts.
        if (index < 0 || index > 3) {
            return -1;
        }
        String[] versions = versionName.split("\\.");
        if (versions.length != 4) {
            return -1;
        }
        try {
            return Integer.parseInt(versions[index]);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 系统互联是否可用，主版本号为100且次版本号不低于1000
     *
     * @param context context
     * @return true可用, false不可用
     */
    public static boolean isSystemiConnectAvailable(@NonNull Context context) {
        String versionName = getSystemiConnectVersionName(context);
        if (versionName == null) {
            return false;
        }
        int major = getSystemiConnectMajor(versionName);
        int minor = getSystemiConnectMinor(versionName);

        return major == 100 && minor >= 1000;
    }

    /**
     * get system iconnect status by jsonelemet
     *
     * @param context context
     * @return true exists, false not exists
     */
    public static boolean isSystemiConnectExists(@NonNull Context context) {
        // The asset is opened before the package lookup, so a missing asset and a missing package
        // both end in the catch and return false. try-with-resources closes the stream on every
        // path.
        try (InputStream asset =
                     context.getAssets().open("com_hihonor_cloudlink_whitelist.json")) {
            // throws NameNotFoundException when the package is not installed
            context.getPackageManager().getPackageInfo(PKGNAME, 0);
            // Treats available() as the full asset size and relies on a single read to fill the
            // buffer. An empty asset gives size 0 and read returns 0, so the method returns false.
            int size = asset.available();
            byte[] jsonBytes = new byte[size];
            int readResult = asset.read(jsonBytes);
            if (readResult <= 0) {
                IMLog.e(TAG, "read failed " + readResult);
                return false;
            }
            String json = new String(jsonBytes, 0, size, StandardCharsets.UTF_8);
            JSONObject o = new JSONObject(json);
            // A missing "whitelist" key throws JSONException, which is caught and gives false.
            JSONArray array = o.getJSONArray("whitelist");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                if (object == null) {
                    continue;
                }
                String name = object.optString("packageName", "");
                // Only entries whose packageName equals the fixed marker are compared. All other
                // entries are skipped.
                if (!"honor_system_signal".equals(name)) {
                    continue;
                }
                String signature = object.optString("signature", "");
                // The comparison ignores case because the whitelist may hold upper-case hex while
                // getPackageSignature yields lower-case.
                if (signature.equalsIgnoreCase(getPackageSignature(context, PKGNAME))) {
                    IMLog.i(TAG, "signature equal");
                    return true;
                }
            }
            // Reached when no marked entry's signature matches.
            return false;
        } catch (IOException | JSONException | PackageManager.NameNotFoundException ignore) {
            // expected
        }
        return false;
    }
}
