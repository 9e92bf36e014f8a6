/*
 * Answers caller-authorization questions through PackageManager and Context: whether a uid owns a
 * package name, whether an installed package's signing certificate hashes to a given SHA-256 hex
 * string, and whether a pid/uid pair or a package holds the platform signature permission. Package
 * lists per uid are kept in a static LRU cache that every caller shares, and
 * getCallingPkgListByUid fills it on a miss. Signature checks hash each certificate, hex-encode
 * the digest with toHexString and compare it with the expected string. They consult the rotation
 * history only when the current signers fail.
 */
package com.hihonor.devicemanager.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.text.TextUtils;
import android.util.LruCache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * authority utils
 *
 */
public class AuthorityUtils {
    private static final String TAG = "AuthorityUtils";

    private static final String SIGNATURE_PERMISSION = "hihonor.android.permission.HW_SIGNATURE_OR_SYSTEM";

    /**
     * Maps a uid to its package names and evicts the least recently used entry past 50. It is
     * static, so it is shared process-wide and never invalidated when packages change.
     */
    private static LruCache<Integer, List<String>> cache = new LruCache<>(50);

    private static final int CACHE_CAPACITY_SIZE = 50;

    /**
     * 核验包名是否一致
     * 缓存中没有的时候通过PackageManager按uid获取包名列表，如果获取不到则认为不匹配
     *
     * @param context 上下文
     * @param uid     uid
     * @param pkgName pacName
     * @return boolean
     */
    public static boolean checkPkgNameMatched(Context context, int uid, String pkgName) {
        // On a miss the list is fetched and cached even when it is empty, because the fetch
        // returns an empty list, not null, on failure. A uid with no packages therefore keeps
        // answering false until its entry is evicted.
        List<String> pkgNames = cache.get(uid);
        if (pkgNames == null) {
            pkgNames = getCallingPkgListByUid(context, uid);
            if (pkgNames != null) {
                cache.put(uid, pkgNames);
            }
        }
        // The match is exact and case-sensitive. For a uid owning ["a.b", "a.c"], "a.c" gives true
        // and "A.C" gives false.
        return pkgNames.contains(pkgName);
    }

    /**
     * check signature
     *
     * @param context   context object
     * @param packageName package name
     * @param sha256Str sha256 string
     * @return boolean
     */
    public static boolean checkSignature(Context context, String packageName, String sha256Str) {
        if (context == null) {
            DMLog.e(TAG, "checkSignature, context is null.");
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            DMLog.e(TAG, "checkSignature, packageManager is null.");
            return false;
        }
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES);
            // These defaults cover a package with no signing info: the empty signer array makes
            // the first check false, and the history step is skipped.
            SigningInfo signingInfo = null;
            Signature[] signatureS = new Signature[0];
            if (packageInfo != null) {
                signingInfo = packageInfo.signingInfo;
                if (signingInfo != null) {
                    signatureS = signingInfo.getApkContentsSigners();
                }
            }
            boolean isSame = checkSignature(sha256Str, signatureS);
            // History is read only after the current signers fail, so a package whose key was
            // rotated still matches the hash of one of its earlier certificates.
            if (!isSame && signingInfo != null && signingInfo.hasPastSigningCertificates()) {
                DMLog.i(TAG, "getSigningCertificateHistory.");
                isSame = checkSignature(sha256Str, signingInfo.getSigningCertificateHistory());
            }
            return isSame;
        } catch (NoSuchAlgorithmException | PackageManager.NameNotFoundException e) {
            DMLog.e(TAG, "getPkgSignature, exception: " + e.getLocalizedMessage());
            return false;
        } catch (Exception e) {
            DMLog.e(TAG, "exception: " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Returns true on the first certificate whose SHA-256 hex digest equals sha256Str, ignoring
     * case, so the expected value may be upper or lower case with no separators. An empty array
     * gives false.
     */
    private static boolean checkSignature(String sha256Str, Signature[] signatureS)
            throws NoSuchAlgorithmException {
        for (Signature signature : signatureS) {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] signatureSha256 = md.digest(signature.toByteArray());
            String signatureSha256Str = toHexString(signatureSha256);
            if (sha256Str.equalsIgnoreCase(signatureSha256Str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check platform permission
     *
     * @param context     context
     * @param callingPid  callingPid
     * @param callingUid  callingUid
     * @return boolean
     */
    public static boolean checkPermission(Context context, int callingPid, int callingUid) {
        if (context == null) {
            DMLog.e(TAG, "checkPermission, context is null.");
            return false;
        }
        // Calls from this same process pass without any permission lookup.
        if (callingPid == android.os.Process.myPid()) {
            return true;
        }
        return context.checkPermission(SIGNATURE_PERMISSION, callingPid, callingUid) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * get calling pkg name list by uid
     *
     * @param context context
     * @param uid     calling uid
     * @return pkg name
     */
    public static List<String> getCallingPkgListByUid(Context context, int uid) {
        // Never returns null. A null context, a null manager, a null array or a RuntimeException
        // all end in an empty list, and checkPkgNameMatched relies on this.
        if (context == null) {
            return new ArrayList<>();
        }
        List<String> callingPkgList = new ArrayList<>();
        try {
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
                String[] pkgArr = manager.getPackagesForUid(uid);
                if (pkgArr != null) {
                    // Arrays.asList gives a fixed-size list, and checkPkgNameMatched stores this
                    // same object in the shared cache. Callers must not add to it or remove from
                    // it.
                    callingPkgList = Arrays.asList(pkgArr);
                }
            }
        } catch (RuntimeException e) {
            DMLog.e(TAG, "Failed to get pkg list of uid " + uid + ", error: " + e.getLocalizedMessage());
        }
        return callingPkgList;
    }

    /**
     * Each byte becomes two lowercase hex digits, with negative bytes read as unsigned: 0x0A gives
     * "0a" and -1 gives "ff". A 32-byte digest therefore yields 64 characters.
     */
    private static String toHexString(byte[] value) {
        StringBuilder stringBuilder = new StringBuilder(value.length * 2);
        for (byte byteChar : value) {
            stringBuilder.append(String.format("%02x", byteChar));
        }
        return stringBuilder.toString();
    }

    /**
     * 校验 pkg 是否被授予了 hihonor.android.permission.HW_SIGNATURE_OR_SYSTEM 权限
     *
     * @param context 上下文
     * @param pkg  包名
     * @return boolean
     */
    public static boolean isPkgPlatformPermission(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            DMLog.e(TAG, "invalid arguments");
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            DMLog.e(TAG, "package manager is null");
            return false;
        }
        int res;
        // The check goes by package name, not by pid or uid, so the answer reflects that package's
        // grant whichever process is calling.
        res = packageManager.checkPermission(
                SIGNATURE_PERMISSION, pkg);
        return res == PackageManager.PERMISSION_GRANTED;
    }
}
