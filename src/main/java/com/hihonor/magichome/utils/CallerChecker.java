/*
 * Decides whether a calling package is accepted: its name must be listed in the sdk_white_list
 * string array, and its installed SHA-256 signature hash must appear in a string array resource
 * named after the package. Both lists come from resources, so accepting a new caller means adding
 * entries there.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.feedback.R;

import java.util.Arrays;

public class CallerChecker {
    private static final String TAG = "CallerChecker";

    /**
     * Caller signature check
     * 调用方签名校验
     *
     * @param context     Context
     * @param packageName packageName
     * @return result
     */
    public static Boolean checkCallerSignature(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            LogUtil.logInfo(TAG, "checkCallerIdentity() : context == null || packageName.isNullOrBlank()");
            return Boolean.FALSE;
        }

        if (!isInWhiteList(context, packageName)) {
            LogUtil.logInfo(TAG, "checkCallerIdentity(): packageName = $packageName is not inWhitList");
            return Boolean.FALSE;
        }

        // The resource name is the package name with dots replaced by underscores, so a.b.c looks
        // up the array a_b_c in this app's package; getIdentifier returns 0 when no such array
        // exists.
        String packageNameSigningInfoString = packageName.replace(".", "_");
        int packageNameSigningInfoId = context.getResources().getIdentifier(packageNameSigningInfoString,
                "array", context.getPackageName());
        if (packageNameSigningInfoId <= 0) {
            LogUtil.logInfo(TAG, "checkCallerIdentity() : packageNameSigningInfoId not found");
            return Boolean.FALSE;
        }

        String[] packageNameSigningInfoArray = context.getResources().getStringArray(packageNameSigningInfoId);
        String result = PkgSignUtil.getInstalledAppSignatureHash(context, packageName, "SHA256");
        // Passes only on an exact string match between the hash from PkgSignUtil and one of the
        // array entries.
        return Arrays.asList(packageNameSigningInfoArray).contains(result);
    }

    public static Boolean isInWhiteList(Context context, String packageName) {
        String[] sdkWhiteList = context.getResources().getStringArray(R.array.sdk_white_list);
        return Arrays.asList(sdkWhiteList).contains(packageName);
    }
}
