/*
 * Stand-in for the secure-components SDK's package-signature helper, which no registry serves:
 * the SHA-256 of an installed package's first signing certificate, as upper-case hex.
 */
package com.hihonor.secure.android.common.sign;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public final class HiPkgSignManager {
    private HiPkgSignManager() {
    }

    /** The certificate hash of the installed package, or "" when it is absent or unsigned. */
    @SuppressWarnings("deprecation")
    public static String getInstalledAppHash(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
