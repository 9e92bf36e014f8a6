/*
 * Static helpers that look up an app's package name, check that a package name belongs to a uid,
 * and read a uid's first signing certificate as Base64. All of them get the PackageManager through
 * getPackageManager, which uses DataBusService's context. When there is no context or manager,
 * each returns a failure value instead: null, "" or false.
 */
package com.hihonor.hwddmp.servicebus;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.hwddmp.utils.LogUtil;

public class PackageUtils {
    private static final String TAG = "PackageUtils";

    /**
     * getCertificate, 基于PackageManager机制获取UID进程的证书信息
     *
     * @param uid uid of the package. 进程的ID
     * @return 应用的证书信息
     */
    public static String getCertificate(int uid) {
        PackageManager pm = getPackageManager();
        if (null == pm) {
            LogUtil.e(TAG, "getCertificate: getPackageManager ret null");
            return null;
        }
        /* 获取UID对应的进程包名 */
        String[] packages = pm.getPackagesForUid(uid);
        // Only packages[0] is inspected below. If several packages share the uid, the certificate
        // comes from whichever package the system lists first.
        if (null == packages || 0 == packages.length) {
            LogUtil.e(TAG, "getCertificate: getPackagesForUid failed");
            return null;
        }
        try {
            // GET_SIGNING_CERTIFICATES is what fills info.signingInfo. If the package cannot be
            // found, for example because it was uninstalled between the two calls, the
            // NameNotFoundException goes to the catch and the method returns null.
            PackageInfo info = pm.getPackageInfo(packages[0], PackageManager.GET_SIGNING_CERTIFICATES);
            /* 指定的进程没有签名证书 */
            SigningInfo signingInfo = info.signingInfo;
            if (null == signingInfo) {
                LogUtil.e(TAG, "uid=" + uid + " has no signingInfo");
                return null;
            }
            // Only element 0 of the returned array is encoded below. NO_WRAP keeps the Base64 text
            // on one line with no trailing newline.
            Signature[] signatures = signingInfo.getSigningCertificateHistory();
            if (null == signatures || signatures.length <= 0) {
                LogUtil.e(TAG, "uid=" + uid + " has no signatures");
                return null;
            }

            /* 只取第一个签名证书 */
            return Base64.encodeToString(signatures[0].toByteArray(), Base64.NO_WRAP);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "getCertificate: exception " + e.getMessage());
        }
        return null;
    }

    /**
     * getPackageManager, 获得系统的包管理器类
     *
     * @return 获取系统的包管理器类
     */
    private static PackageManager getPackageManager() {
        Context context = DataBusService.getContext();
        if (null == context) {
            LogUtil.e(TAG, "getPackageManager: context is null");
            return null;
        }
        return context.getPackageManager();
    }

    /**
     * getPkgNameByUid, 通过uid获取用户包名
     *
     * @param uid uid of the package
     * @return 用户包名
     */
    public static String getPkgNameByUid(int uid) {
        PackageManager pm = getPackageManager();
        if (null == pm) {
            LogUtil.e(TAG, "getPkgNameByUid: getPackageManager ret null");
            return "";
        }

        String pkgName = pm.getNameForUid(uid);
        // A uid that the system cannot name, e.g. 10123, yields "UID:10123", so this branch never
        // returns an empty string. Only a missing PackageManager yields "".
        return TextUtils.isEmpty(pkgName) ? "UID:" + uid : pkgName;
    }

    /**
     * isValidPkgName, 验证包名和UID的匹配性,保证uid +pkgName的同步性
     *
     * @param uid     uid of the package
     * @param pkgName 用户包名
     * @return true 包名有效 false 包名信息有误
     */
    public static boolean isValidPkgName(int uid, String pkgName) {
        // Negative uids and null or empty names fail before the PackageManager is touched. uid 0
        // passes this check.
        if (uid <= -1 || TextUtils.isEmpty(pkgName)) {
            LogUtil.i(TAG, "isValidPkgName: invalid params");
            return false;
        }

        PackageManager pm = getPackageManager();
        if (null == pm) {
            LogUtil.e(TAG, "isValidPkgName: getPackageManager ret null");
            return false;
        }

        String[] packages = pm.getPackagesForUid(uid);

        if (null == packages) {
            LogUtil.e(TAG, "isValidPkgName: getPackagesForUid failed");
            return false;
        }

        // The name must match one of the uid's packages exactly, with case counted. An empty array
        // falls through to false.
        for (int i = 0; i < packages.length; i++) {
            if (pkgName.equals(packages[i])) {
                return true;
            }
        }

        return false;
    }
}
