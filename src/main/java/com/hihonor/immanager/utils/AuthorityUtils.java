/*
 * Decides whether a caller may use this code. It matches an expected hex SHA-256 digest against an
 * installed package's signing certificates, tests a signature-or-system permission for a pid/uid
 * pair or a package, and checks that a package name belongs to a uid. Package lists per uid are
 * kept in one static LRU cache of 50 entries, filled on the first lookup for a uid and read by
 * later checks. The boolean checks return false when given a null context.
 */
package com.hihonor.immanager.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Process;
import android.text.TextUtils;
import android.util.LruCache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限校验工具类
 */
public class AuthorityUtils {
    private static final String TAG = "AuthorityUtils";

    private static final int CACHE_CAPACITY_SIZE = 50;
    private static final String SIGNATURE_PERMISSION =
            "hihonor.android.permission.HW_SIGNATURE_OR_SYSTEM";

    /**
     * Keyed by uid. Once stored, a list is reused without asking the package manager again until
     * it is evicted.
     */
    private static LruCache<Integer, List<String>> cache = new LruCache<>(CACHE_CAPACITY_SIZE);

    /**
     * 签名校验
     */
    public static boolean checkSignature(Context context, String pkgName, String signature) {
        if (context == null) {
            IMLog.e(TAG, "checkSignature, context is null.");
            return false;
        }
        PackageManager pkgManager = context.getPackageManager();
        if (pkgManager == null) {
            IMLog.e(TAG, "checkSignature, packageManager is null.");
            return false;
        }

        // Starts empty so that a package without signing info is compared against nothing and
        // yields false.
        Signature[] apkContentSigners = new Signature[0];
        SigningInfo signingInfo = null;
        try {
            PackageInfo packageInfo = pkgManager.getPackageInfo(pkgName,
                    PackageManager.GET_SIGNING_CERTIFICATES);
            if (packageInfo != null && packageInfo.signingInfo != null) {
                signingInfo = packageInfo.signingInfo;
                apkContentSigners = packageInfo.signingInfo.getApkContentsSigners();
            }

            // Current signers are tried first. Only when none match and the package has rotated
            // keys is the full certificate history checked, so the digest of an older, rotated-out
            // certificate still passes.
            boolean result = checkSignature(signature, apkContentSigners);
            boolean hasPastSigningCertificates =
                    signingInfo != null && signingInfo.hasPastSigningCertificates();
            if (!result && hasPastSigningCertificates) {
                IMLog.i(TAG, "getSigningCertificateHistory.");
                return checkSignature(signature, signingInfo.getSigningCertificateHistory());
            }
            return result;
        } catch (NoSuchAlgorithmException | PackageManager.NameNotFoundException ex) {
            IMLog.e(TAG, "getPkgSignature, exception: " + ex.getLocalizedMessage());
            return false;
        } catch (Exception ex) {
            IMLog.e(TAG, "exception: " + ex.getLocalizedMessage());
            return false;
        }
    }

    private static boolean checkSignature(String signature, Signature[] signatures)
            throws NoSuchAlgorithmException {
        // Each certificate is hashed on its own and its lowercase hex digest is compared ignoring
        // case, so an uppercase expected value also matches; an empty array returns false.
        for (Signature item : signatures) {
            MessageDigest msgDigest = MessageDigest.getInstance("SHA-256");
            String itemSign = toHexString(msgDigest.digest(item.toByteArray()));
            if (signature.equalsIgnoreCase(itemSign)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断进程是否是本进程,或者是否持有
     * hihonor.android.permission.HW_SIGNATURE_OR_SYSTEM的权限
     */
    public static boolean checkPermission(Context context, int pid, int uid) {
        if (context == null) {
            IMLog.e(TAG, "checkPermission, context is null.");
            return false;
        }

        // The caller's own process passes without any permission check; any other pid/uid must
        // hold the signature-or-system permission.
        if (pid == Process.myPid()
                || context.checkPermission(SIGNATURE_PERMISSION, pid, uid)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    /**
     * 判断cache中缓存了uid和pkgName的对应关系,没有缓存则查找uid对应的pkgList存入cache中
     * 并判断cache中缓存了uid和pkgName对应的关系
     */
    public static boolean checkPkgNameMatched(Context context, int uid, String pkgName) {
        // A cached list is used as is. On a miss the list is fetched and cached, even when empty,
        // because getCallingPkgListByUid never returns null.
        List<String> list = cache.get(uid);
        if (list == null) {
            list = AuthorityUtils.getCallingPkgListByUid(context, uid);
            if (list != null) {
                cache.put(uid, list);
            }
        }
        return list.contains(pkgName);
    }

    /**
     * 获取uid对应的pkg列表
     */
    public static List<String> getCallingPkgListByUid(Context context, int uid) {
        // Stays empty when context is null, when the package manager or its array is missing, or
        // when the lookup throws.
        List<String> result = new ArrayList<>();

        if (context == null) {
            return result;
        }

        try {
            PackageManager pkgManager = context.getPackageManager();
            if (pkgManager != null) {
                String[] packages = pkgManager.getPackagesForUid(uid);
                if (packages != null) {
                    result = Arrays.asList(packages);
                }
            }
        } catch (RuntimeException ex) {
            IMLog.e(TAG, "Failed to get pkg list of uid " + uid + ", error: "
                    + ex.getLocalizedMessage());
        }

        return result;
    }

    /**
     * 判断应用是否持有
     * hihonor.android.permission.HW_SIGNATURE_OR_SYSTEM的权限
     */
    public static boolean isPkgPlatformPermission(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            IMLog.e(TAG, "invalid arguments");
            return false;
        }
        PackageManager pkgManager = context.getPackageManager();
        if (pkgManager == null) {
            IMLog.e(TAG, "package manager is null");
            return false;
        }
        if (pkgManager.checkPermission(SIGNATURE_PERMISSION, pkgName)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    private static String toHexString(byte[] rawbytes) {
        StringBuilder hexSha256 = new StringBuilder(rawbytes.length * 2);
        for (byte rawByte : rawbytes) {
            // For a byte argument %02x prints the unsigned value, so -1 becomes "ff" and 10
            // becomes "0a"; a 32-byte SHA-256 digest gives 64 characters.
            String hex = String.format("%02x", rawByte);
            hexSha256.append(hex);
        }

        return hexSha256.toString();
    }
}
