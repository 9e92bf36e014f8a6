/*
 * Checks whether a fixed system package (PKGNAME) is installed and recognised, then reads and
 * splits its version name. isSystemNearbyExists gates everything: it needs a bundled whitelist
 * asset, the package installed, and a whitelist entry whose signature matches the SHA-256 of the
 * package's first signing certificate from SystemUtils.getPackageSignature. Version names must
 * have exactly four dot-separated parts: the third is the major and the fourth the minor. For
 * example "1.2.100.1005" gives major 100 and minor 1005, which isSystemNearbyAvailable accepts.
 */
package com.hihonor.hwddmp.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本工具 <br>
 *
 */
public class VersionUtils {
    /**
     * Package whose version and signature these methods check.
     */
    private static final String PKGNAME = "com.hihonor.nearby";

    /**
     * <p> 获取系统版本主版本</p>
     *
     * @param context 上下文
     * @return 主版本
     */
    public static int getSystemNearbyMajor(@NonNull Context context) {
        // -1 when the package is missing or not whitelisted; -1 also comes back from
        // getVersionPart for malformed names.
        String version = getSystemNearbyVersionName(context);
        if (version == null) {
            return -1;
        }
        return getSystemNearbyMajor(version);
    }

    /**
     * <p> 获取系统版本次版本</p>
     *
     * @param context 上下文
     * @return 次版本
     */
    public static int getSystemNearbyMinor(@NonNull Context context) {
        String version = getSystemNearbyVersionName(context);
        if (version == null) {
            return -1;
        }
        return getSystemNearbyMinor(version);
    }

    /**
     * <p> 通过version字符串获取主版本</p>
     *
     * @param version 版本号x.x.x.x
     * @return 主版本
     */
    public static int getSystemNearbyMajor(@NonNull String version) {
        return getVersionPart(version, 2);
    }

    /**
     * <p> 获取系统次版本</p>
     *
     * @param version 版本号x.x.x.x
     * @return 次版本
     */
    public static int getSystemNearbyMinor(@NonNull String version) {
        return getVersionPart(version, 3);
    }

    /**
     * <p> 获取系统版本名</p>
     *
     * @param context 上下文
     * @return nearby版本
     */
    public static String getSystemNearbyVersionName(@NonNull Context context) {
        // Does the signature check before reading the version, so an unrecognised install returns
        // null even when the package is present.
        if (!isSystemNearbyExists(context)) {
            return null;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(PKGNAME, 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * <p> 从版本号中获取指定段</p>
     *
     * @param version 版本号
     * @param idx     段索引
     * @return 版本中的一段整数数字
     */

    public static int getVersionPart(@NonNull String version, int idx) {
        // idx selects one of the four parts, 0 through 3; any other value returns -1.
        if (idx < 0 || idx > 3) {
            return -1;
        }
        String[] parts = version.split("\\.");
        // "12.0.1" splits into 3 parts and returns -1. A non-numeric part such as "beta" also
        // returns -1 through the catch.
        if (parts.length != 4) {
            return -1;
        }
        try {
            return Integer.parseInt(parts[idx]);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * <p> 系统nearby版本是否可用（主版本为100且次版本不小于1000）</p>
     *
     * @param context 上下文
     * @return 是否可用
     */
    public static boolean isSystemNearbyAvailable(@NonNull Context context) {
        String version = getSystemNearbyVersionName(context);
        if (version == null) {
            return false;
        }
        int major = getSystemNearbyMajor(version);
        int minor = getSystemNearbyMinor(version);
        if (major != 100) {
            return false;
        }
        return minor >= 1000;
    }

    /**
     * <p> 获取系统版本号的NC是否存在</p>
     *
     * @param context 上下文
     * @return 是否存在
     */
    public static boolean isSystemNearbyExists(@NonNull Context context) {
        // Despite @NonNull, a null context falls back to the Context set in SystemUtils. With
        // neither, the check fails.
        if (context == null) {
            context = SystemUtils.getMyContext();
            if (context == null) {
                return false;
            }
        }
        String fileName = "com_hihonor_nearby_whitelist.json";
        try (InputStream is = context.getAssets().open(fileName)) {
            PackageManager packageManager = context.getPackageManager();
            // Throws NameNotFoundException when the package is not installed, and the catch turns
            // that into false. The returned info itself is not used.
            packageManager.getPackageInfo(PKGNAME, 0);
            // The whole asset is read in one call, with the buffer sized by available(). A read of
            // zero bytes or fewer skips parsing, and the method returns false.
            int size = is.available();
            byte[] buffer = new byte[size];
            int len = is.read(buffer);
            if (len > 0) {
                String json = new String(buffer, 0, size, StandardCharsets.UTF_8);
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("whitelist");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = (JSONObject) jsonArray.get(i);
                    if (obj != null) {
                        String pkg = obj.optString("packageName", "");
                        // Only entries whose packageName equals this specific tag are compared;
                        // every other entry is skipped.
                        if (!pkg.equals("honor_system_signal")) {
                            continue;
                        }
                        String whiteSign = obj.optString("signature", "");
                        String targetSign = SystemUtils.getPackageSignature(context, PKGNAME);
                        // The comparison ignores case, so uppercase hex in the whitelist still
                        // matches the lowercase digest. A null signature from getPackageSignature
                        // never matches.
                        if (whiteSign.equalsIgnoreCase(targetSign)) {
                            return true;
                        }
                    }
                }
            }
        } catch (IOException | PackageManager.NameNotFoundException | JSONException e) {
            return false;
        }
        return false;
    }
}
