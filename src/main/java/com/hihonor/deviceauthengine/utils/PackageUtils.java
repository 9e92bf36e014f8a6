/*
 * Identifies the app making the current Binder call and reports the public key from its signing
 * certificate as text. The calling uid is mapped to a package name, and the package's first
 * signature is parsed as an X.509 certificate. The certificate's public key is then rendered with
 * toString. Each failure along the way yields an empty string rather than an exception.
 */
package com.hihonor.deviceauthengine.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class PackageUtils {
    private static final String TAG = "PackageUtils";


    private static final String UNKNOWN_PACKAGE = "unknown";

    private static final String EMPTY_STRING = "";

    private static final String PUBLIC_KEY_TYPE = "X.509";

    /**
     * get package sign
     * @param context Context
     * @return String
     */
    public static String getPackageSign(Context context) {
        // Resolves the caller first; a uid with no package name gives null, which the overload
        // turns into an empty string.
        return getPackageSign(getCallingPackage(context), context);
    }

    /**
     * get package sign
     * @param packageName cp package name
     * @param context Context
     * @return String
     */
    public static String getPackageSign(String packageName, Context context) {
        final String emptyString = EMPTY_STRING;
        PackageManager pm = context.getPackageManager();
        if (packageName == null || pm == null) {
            return emptyString;
        }
        PackageInfo pkgInfo;
        try {
            pkgInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (pkgInfo == null || pkgInfo.signatures == null || pkgInfo.signatures.length <= 0) {
                return emptyString;
            }
            // Only the first signature is used, and any further signatures of the package are
            // ignored.
            return getApkPublicKey(pkgInfo.signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error(TAG, "getPackageInfo failed");
            return emptyString;
        }
    }

    private PackageUtils() {
    }

    private static String getApkPublicKey(byte[] sign) {
        final String emptyString = "";
        Certificate cert = null;
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance(PUBLIC_KEY_TYPE);
            cert = certFactory.generateCertificate(new ByteArrayInputStream(sign));
            if (!(cert instanceof X509Certificate)) {
                LogUtils.error(TAG, "getPublicKey failed : not X509 certificate");
                return emptyString;
            }
            PublicKey key = ((X509Certificate) cert).getPublicKey();
            // The text is the key object's toString output, so its format depends on the security
            // provider rather than following a standard encoding.
            return (key != null) ? key.toString() : emptyString;
        } catch (CertificateException e) {
            LogUtils.error(TAG, "getPublicKey failed");
            return emptyString;
        }
    }

    /**
     * get calling package
     * @param context Context
     * @return String
     */
    public static String getCallingPackage(Context context) {
        if (context == null) {
            return UNKNOWN_PACKAGE;
        }
        PackageManager pm = context.getPackageManager();
        // Outside an incoming Binder transaction the calling uid is this process's own, so the
        // name returned is then this app's.
        return pm != null ? pm.getNameForUid(Binder.getCallingUid()) : UNKNOWN_PACKAGE;
    }
}
