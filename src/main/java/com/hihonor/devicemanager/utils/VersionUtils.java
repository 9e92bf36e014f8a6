/*
 * Decides whether the PKGNAME package is installed and whitelisted, and reads its version.
 * isSystemiConnectExists checks it against a bundled JSON asset by comparing a stored signature
 * with the SHA-256 hex of the package's first signing certificate, which getPackageSignature
 * builds through getSignature and byteArrayToHexString. getSystemiConnectVersionName returns a
 * version only after that check passes, and the major and minor getters split it with
 * getVersionPart, using -1 for any missing or unreadable value.
 */
package com.hihonor.devicemanager.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 签名比对
*
*/
public class VersionUtils {

    private static final String TAG = "VersionUtils";

    private static final String PKGNAME = "com.hihonor.iconnect";

    /**
     * Indexed by a 4-bit value, so the hex output is lowercase; the whitelist compare ignores case
     * to accept either form.
     */
    private static final char[] HEX_ARRAY = "0123456789abcdef".toCharArray();


    /**
     * 系统车联安装版本的major (a.b.c.d 中的c)
     * 如果没有安装车联,或者没有读到版本号,返回-1
     */
    public static int getSystemiConnectMajor(@NonNull Context context) {
        // Runs the whitelist and signature check, so an installed package that fails it also
        // yields -1.
        String currentVersionName = getSystemiConnectVersionName(context);
        if (currentVersionName == null) {
            return -1;
        }
        return getSystemiConnectMajor(currentVersionName);
    }

    /**
     * 系统车联安装版本的minor (a.b.c.d 中的d)
     * 如果没有安装车联,或者没有读到版本号,返回-1
     */
    public static int getSystemiConnectMinor(@NonNull Context context) {

        String currentVersionName = getSystemiConnectVersionName(context);
        if (currentVersionName == null) {
            return -1;
        }
        return getSystemiConnectMinor(currentVersionName);
    }

    /**
     * 车联版本号的major (a.b.c.d 中的c)
     * 版本号不合法时返回-1
     */
    public static int getSystemiConnectMajor(@NonNull String versionName) {
        return getVersionPart(versionName, 2);
    }

    /**
     * 车联版本号的minor (a.b.c.d 中的d)
     * 版本号不合法时返回-1
     */
    public static int getSystemiConnectMinor(@NonNull String versionName) {
        return getVersionPart(versionName, 3);
    }


    public static String byteArrayToHexString(byte[] input) {
        if (input == null || input.length == 0) {
            return null;
        }
        char[] chars = new char[input.length * 2];
        for (int i = 0; i < input.length; i++) {
            int currentByte = input[i];
            // The 0xff mask keeps the value in 0..255; without it a negative byte such as -96
            // (0xa0) sign-extends and shifts to an index far past the array. With it, 0xa0 gives
            // 'a' here and '0' on the next line, so "a0".
            chars[i * 2] = HEX_ARRAY[(currentByte & 0xff) >>> 4];
            chars[i * 2 + 1] = HEX_ARRAY[currentByte & 0x0f];
        }
        return new String(chars);
    }


    public static String getPackageSignature(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return "";
        }
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // 返回数组
        Signature[] signatures = null;
        try {
            // GET_SIGNATURES makes the package manager fill packageInfo.signatures; a missing
            // package throws NameNotFoundException and gives an empty string.
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName,
                    PackageManager.GET_SIGNATURES);
            if(packageInfo == null){
                return "";
            }
            signatures = packageInfo.signatures;
            if(signatures == null || signatures.length ==0){
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        // Only the first signature is hashed; SHA-256 gives 32 bytes, so a 64-character hex
        // string.
        byte[] bytes = signatures[0].toByteArray();

        return byteArrayToHexString(getSignature(bytes, "SHA-256"));
    }

    public static byte[] getSignature(byte[] bytes, String algorithm) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(bytes, 0, bytes.length);
            byte[] digest = messageDigest.digest();
            return digest;
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm gives an empty array, which byteArrayToHexString turns into
            // null.
            return new byte[]{};
        }
    }

    /**
     * 获取系统车联安装版本
     */
    @Nullable
    public static String getSystemiConnectVersionName(@NonNull Context context) {
        if(!isSystemiConnectExists(context)) {
            return null;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(PKGNAME, 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 获取版本号中的片段
     * 示例: {@code getVersionPart("1.2.3.4", 1)} 返回2. {@code getVersionPart("1.2.3.4", 2)}返回3.
     *
     * @return 返回一部分的值. 不合法的版本号和部分指定不合法, 返回-1
     */
    public static int getVersionPart(@NonNull String versionName, int part) {
        if (part < 0 || part > 3) {
            return -1;
        }
        // The dot is escaped because split takes a regex. "1.2.3" has 3 parts and gives -1, as
        // does "1.2.3.", since split drops the trailing empty part.
        String[] split = versionName.split("\\.");
        if (split.length != 4) {
            return -1;
        }
        try {
            // A non-numeric part, such as x in "1.2.x.4" or the empty first part of ".1.2.3",
            // makes parseInt throw and gives -1.
            return Integer.parseInt(split[part]);
        } catch (Exception e) {
            return -1;
        }
    }

    /*
     * 判断系统车联版本是否支持某能力
     */
    public static boolean isSystemiConnectAvailable(@NonNull Context context) {
        // 获取系统车联版本
        String vStr = getSystemiConnectVersionName(context);
        if (vStr == null) {
            return false;
        }
        int major = getSystemiConnectMajor(vStr);
        int minor = getSystemiConnectMinor(vStr);
        return major == 100 && minor >= 1000;
    }

    /**
     * 通过判断assets目录下是否存在 com_hihonor_cloudlink_whitelist.json 文件中的包名信息，
     * 来判断系统车联是否存在
     * @param context Context
     * @return boolean
     */
    public static boolean isSystemiConnectExists(@NonNull Context context) {
        final String whiteListName = "com_hihonor_cloudlink_whitelist.json";
        final String keyName = "whitelist";
        final String keyPackageName = "packageName";
        final String expectedPackageName = "honor_system_signal";
        final String keySign = "signature";
        int read = 0;
        try (InputStream inputStream = context.getAssets().open(whiteListName)) {
            // Only tests that PKGNAME is installed; if it is not, NameNotFoundException is caught
            // below and the result is false.
            context.getPackageManager().getPackageInfo(PKGNAME, 0);

            // The whole asset is read in one call sized by available(); an empty asset gives a
            // zero-length buffer, read returns 0 and the result is false.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            read = inputStream.read(buffer);
            if (read <= 0) {
                DMLog.e(TAG, "read failed " + read);
                return false;
            }
            String value = new String(buffer, 0, size, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(value);
            // A missing or non-array "whitelist" key throws JSONException, caught below, giving
            // false.
            JSONArray array = jsonObject.getJSONArray(keyName);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = (JSONObject) array.get(i);
                if (obj == null) {
                    continue;
                }
                // An entry matches when its packageName field equals the expected marker and its
                // signature equals the computed digest ignoring case. Since && short-circuits, the
                // signature is computed only for entries whose packageName matches.
                if (obj.optString(keyPackageName, "").equals(expectedPackageName) &&
                    obj.optString(keySign, "").equalsIgnoreCase(getPackageSignature(context,PKGNAME))) {
                    return true;
                }
            }
        } catch (IOException | JSONException | PackageManager.NameNotFoundException e) {
            DMLog.i(TAG,"signature unequal: " + e.getLocalizedMessage());
        }
        return false;
    }
}
