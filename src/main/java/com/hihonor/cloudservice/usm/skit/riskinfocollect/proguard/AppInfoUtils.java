/*
 * Reads package metadata and hashes bytes. buildKeyAppInfo calls getLastUpdateTime for each
 * package in a fixed list and joins the results with "_", using a second package as a fallback for
 * one slot. A package that is not installed leaves its slot empty. getAppVersionCode reads a
 * package's version code, and sha256Hex turns a SHA-256 digest into lowercase hex.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;

/**
 * APP信息收集
 */
public final class AppInfoUtils {
    /**
     * 拼接关键应用的更新时间
     *
     * @param context /
     * @return 以"_"分隔的更新时间
     */
    public static String buildKeyAppInfo(final Context context) {
        // The result has sixteen slots separated by fifteen underscores. Because a missing app
        // gives an empty slot rather than dropping it, for example "1700000000000__...", each app
        // keeps a fixed position whichever apps are installed.
        try {
            StringBuilder keyAppFirstInstall = new StringBuilder()
                    .append(getLastUpdateTime(context, "com.tencent.mm")).append("_")
                    .append(getLastUpdateTime(context, "com.taobao.taobao")).append("_")
                    .append(getLastUpdateTime(context, "com.eg.android.AlipayGphone")).append("_")
                    .append(getLastUpdateTime(context, "com.ss.android.ugc.aweme")).append("_")
                    .append(getLastUpdateTime(context, "com.autonavi.minimap")).append("_")
                    .append(getLastUpdateTime(context, "com.whatsapp")).append("_")
                    .append(getLastUpdateTime(context, "com.instagram.android")).append("_")
                    .append(getLastUpdateTime(context, "com.google.android.apps.maps")).append("_")
                    .append(getLastUpdateTime(context, "com.ubercab")).append("_")
                    .append(getLastUpdateTime(context, "com.facebook.katana")).append("_")
                    .append(getLastUpdateTime(context, "org.telegram.messenger")).append("_")
                    .append(getLastUpdateTime(context, "com.paypal.android.p2pmobile")).append("_")
                    .append(getLastUpdateTime(context, "com.airbnb.android")).append("_")
                    .append(getLastUpdateTime(context, "com.booking")).append("_");
            // The fifteenth slot takes the first package's time, or the second package's time when
            // the first is absent or unreadable; if both are missing the slot stays empty.
            String musicallyLastUpdateTime = getLastUpdateTime(context, "com.zhiliaoapp.musically");
            if (TextUtils.isEmpty(musicallyLastUpdateTime)) {
                musicallyLastUpdateTime = getLastUpdateTime(context, "com.ss.android.ugc.trill");
            }
            return keyAppFirstInstall
                    .append(musicallyLastUpdateTime).append("_")
                    .append(getLastUpdateTime(context, "com.google.android.youtube")).toString();
        } catch (Throwable th) {
            // Any failure here discards the partly built text and yields an empty string.
            ExceptionLogger.logError(th, new StringBuilder("buildKeyAppFirstInstall exception :"), "ric");
            return "";
        }
    }

    /**
     * 获取APP更新时间
     *
     * @param context     /
     * @param packageName 包名，为空时取自身包名
     * @return 更新时间
     */
    public static String getLastUpdateTime(final Context context, final String packageName) {
        if (context == null) {
            return "";
        }
        // A null or empty package name falls back to the calling app's own package.
        String packName = TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packName, PackageManager.GET_ACTIVITIES);
            // lastUpdateTime is milliseconds since the epoch, written as decimal text. A package
            // that is not installed makes getPackageInfo throw NameNotFoundException, which yields
            // "".
            return String.valueOf(packageInfo.lastUpdateTime);
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 计算SHA-256摘要的十六进制串
     *
     * @param input /
     * @return sha256
     */
    public static String sha256Hex(byte[] input) {
        if (input == null) {
            return null;
        }

        try {
            final MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            final byte[] digest = sha256.digest(input);
            StringBuilder hexStrBuilder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF maps negative bytes to 0–255, and single-digit results get a
                // leading zero, so byte 0x0A becomes "0a". The 32-byte digest therefore always
                // gives 64 characters.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    hexStrBuilder.append('0');
                }
                hexStrBuilder.append(hex);
            }

            return hexStrBuilder.toString();
        } catch (Throwable e) {
            // A failure is logged and falls through to return null, the same result as null input.
            ExceptionLogger.logError(e, new StringBuilder("hash Exception: "), "ric");
        }

        return null;
    }

    /**
     * 获取APP版本信息
     *
     * @param context     /
     * @param packageName 包名
     * @return 版本
     */
    public static String getAppVersionCode(final Context context, final String packageName) {
        PackageInfo packageInfo = null;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (Throwable th) {
                Log.i("ric", "getAI Exception, not found.");
            }
        }
        // A missing package, a null context, an empty name or a versionCode of 0 all produce an
        // empty string rather than "0".
        int versionCode = packageInfo != null ? packageInfo.versionCode : 0;
        return versionCode == 0 ? "" : String.valueOf(versionCode);
    }
}
