/*
 * Decides and shows how an update is downloaded: as a patch against the installed APK, or as the
 * full APK. updateAppInfoDownloadType2 sets downloadType to 1 only when every patch check passes,
 * and to 0 otherwise. getDownloadSize and getSizeDescription then read that field together with
 * patchInfo to choose which size to report.
 */
package com.dorbebex.updater.upsdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.model.AppInfo2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

public class AppInfoUtils {
    private static final String TAG = "AppInfoUtils";

    public static long getDownloadSize(AppInfo2 appInfo2) {
        // 检查appInfo是否为null
        if (appInfo2 == null) {
            return 0;
        }
        // Example: apkSize 50,000,000 and patchSize 8,000,000 give 8,000,000 with downloadType 1,
        // and 50,000,000 with downloadType 0.
        if(appInfo2.getDownloadType() == 0 || appInfo2.getPatchInfo() == null) {
            return appInfo2.getApkSize();
        } else {
            return appInfo2.getPatchInfo().getPatchSize();
        }
    }

    public static boolean isNeedUpdate(AppInfo2 appInfo) {
        // Only the exact string "Y" counts; "y", "yes" or null mean no update.
        return "Y".equals(appInfo.getNeedUpdate());
    }

    /**
     * Returns "" for a null appInfo. inAppMarket selects formatSize, which uses fixed MB or GB
     * with two decimals, instead of the system Formatter's locale-aware units.
     */
    public static CharSequence getSizeDescription(Context context, AppInfo2 appInfo2) {
        // 检查appInfo是否为null
        if (appInfo2 == null) {

        } else if(appInfo2.getDownloadType() == 0 || appInfo2.getPatchInfo() == null) {
            String size = appInfo2.getInAppMarket()
                    ? CommonUtils2.formatSize(appInfo2.getApkSize())
                    : CommonUtils2.formatFileSize(context, appInfo2.getApkSize());
            return size;
        } else {
            String originalSize = appInfo2.getInAppMarket()
                    ? CommonUtils2.formatSize(appInfo2.getApkSize())
                    : CommonUtils2.formatFileSize(context, appInfo2.getApkSize());
            String patchSize = appInfo2.getInAppMarket()
                    ? CommonUtils2.formatSize(appInfo2.getPatchInfo().getPatchSize())
                    : CommonUtils2.formatFileSize(context, appInfo2.getPatchInfo().getPatchSize());
            // The patch size comes first and the full size last. Striking the last occurrence
            // matters when both format the same, as in "1.00 MB 1.00 MB", where only the second is
            // marked.
            String totalSize = patchSize + " " + originalSize;
            return StrikethroughUtils.strikethroughLastOccurrence(totalSize, originalSize);
        }
        return "";
    }

    /**
     * Checks run in order and any failure leaves downloadType 0: patch present, required patch
     * fields non-empty with a size above 0, patch strictly smaller than the APK (apkSize and
     * patchSize both 10 MB fall back to full), a parseable URL, and last the installed package's
     * hash equal to patchExtra. The hash is the only step that reads the installed file.
     */
    public static void updateAppInfoDownloadType2(Context context, AppInfo2 appInfo) {
        if (appInfo == null) {
            LogUtil2.logInfo(TAG, "updateAppInfoDownloadType() appInfo is null");
            return;
        }
        if (appInfo.getPatchInfo() == null) {
            appInfo.setDownloadType(0);
            return;
        }
        String pkgName = appInfo.getPkgName();
        if(!isValidPatchInfo(appInfo)) {
            appInfo.setDownloadType(0);
            return;
        }
        if(appInfo.getApkSize() <= appInfo.getPatchInfo().getPatchSize()) {
            LogUtil2.logWarn(TAG, "invalid patch size");
            appInfo.setDownloadType(0);
            return;
        }

        if(!isValidUrl(appInfo.getPatchInfo().getPatchPath())) {
            LogUtil2.logWarn(TAG, "invalid url");
            appInfo.setDownloadType(0);
            return;
        }

        String sourceSignature = AppUtils2.getApkSha256(context, pkgName);
        // isValidPatchInfo has already made sure patchExtra is non-empty, so a null hash from a
        // missing or unreadable package cannot match.
        if(!Objects.equals(sourceSignature, appInfo.getPatchInfo().getPatchExtra())) {
            LogUtil2.logWarn(TAG, "invalid source signature");
            appInfo.setDownloadType(0);
            return;
        }

        appInfo.setDownloadType(1);

    }

    /**
     * Only the syntax is checked, by building a java.net.URL; nothing is fetched. A relative path
     * such as "/patch/a.bin" fails because it has no protocol.
     */
    private static boolean isValidUrl(String urlString) {
        if (urlString == null || urlString.length() == 0) {
            return false;
        }
        try {
            URL url = new URL(urlString);
        } catch (MalformedURLException e) {
            LogUtil2.logErrorWithThrowable(TAG, "isValidUrl: error ", e);
            return false;
        }
        return true;
    }

    /**
     * Logs only the first missing requirement, in the order below. targetVersionCode is not among
     * the checked fields.
     */
    private static boolean isValidPatchInfo(AppInfo2 appInfo) {
        String errorMsg = "";
        if (appInfo == null) {
            errorMsg = "isValidPathInfo() appInfo is null";
        } else if (appInfo.getPatchInfo() == null) {
            errorMsg = "isValidPathInfo() patchInfo is null";
        } else if(TextUtils.isEmpty(appInfo.getPatchInfo().getPatchPath())) {
            errorMsg = "isValidPathInfo() patchInfo url is null";
        } else if(TextUtils.isEmpty(appInfo.getPatchInfo().getPatchHash())) {
            errorMsg = "isValidPathInfo() patchInfo signature is null";
        } else if(TextUtils.isEmpty(appInfo.getPatchInfo().getSourceVersionCode())) {
            errorMsg = "isValidPathInfo() patchInfo sourceVersionCode is null";
        } else if(TextUtils.isEmpty(appInfo.getPatchInfo().getPatchExtra())) {
            errorMsg = "isValidPathInfo() patchInfo sourceSignature is null";
        } else if(TextUtils.isEmpty(appInfo.getPatchInfo().getPatchFlag())) {
            errorMsg = "isValidPathInfo() patchInfo targetSignature is null";
        } else if(appInfo.getPatchInfo().getPatchSize() <= 0){
            errorMsg = "isValidPathInfo() patchInfo size <= 0";
        } else {
            return true;
        }
        LogUtil2.logInfo(TAG, errorMsg);
        return false;
    }




}
