/*
 * Ensures an RSA signing key pair exists in a vendor keystore under a per-package alias, and uses
 * that key's certificate chain to check the device. The constructor checks a keystore permission,
 * installs the keystore provider through reflection and creates the key if it is missing.
 * hasValidCertificate then reads the chain for the same alias and compares one certificate with a
 * root certificate stored as an asset. Provider choice depends on a platform SDK level found by
 * reflection, and any failure in the check path yields false.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.hihonor.android.os.Build;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.security.auth.x500.X500Principal;

/**
 * key store帮助类
 */
public final class KeyStoreHelper2 {
    /**
     * Stays null when the constructor returns early for lack of permission; it is set only after
     * the permission check passes.
     */
    public String alias;

    public final Context context;

    /**
     * key store帮助类的构造函数
     *
     * @param context   上下文
     * @param alias     key的别名
     * @throws Exception 抛异常logger
     */
    public KeyStoreHelper2(Context context, String alias) throws Exception {
        this.context = context;
        // A null context or an empty alias throws before any keystore access.
        if (context == null || TextUtils.isEmpty(alias)
            || TextUtils.isEmpty("aar")) {
            throw new Exception("alias or challengeStr content is null");
        }
        // Without permission, the object is created with alias null and no key is generated, so
        // callers must check hasAccessPermission before using alias.
        if (!hasAccessPermission()) {
            return;
        }
        this.alias = alias;
        // Calls the provider's static install method before generateKey asks for the keystore by
        // type name.
        getKeyStoreProvider();
        generateKey(alias);
    }

    /**
     * 生成Key
     *
     * @param alias  key的别名
     * @throws CertificateException                 CertificateException
     * @throws UnrecoverableKeyException            UnrecoverableKeyException
     * @throws NoSuchAlgorithmException             NoSuchAlgorithmException
     * @throws KeyStoreException                    KeyStoreException
     * @throws InvalidAlgorithmParameterException   InvalidAlgorithmParameterException
     * @throws InvocationTargetException            InvocationTargetException
     * @throws NoSuchMethodException                NoSuchMethodException
     * @throws InstantiationException               InstantiationException
     * @throws IllegalAccessException               IllegalAccessException
     * @throws ClassNotFoundException               ClassNotFoundException
     * @throws IOException             IOException
     */
    public static void generateKey(String alias) throws CertificateException, IOException, UnrecoverableKeyException,
        ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException,
        InvocationTargetException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException {
        KeyStore ks = KeyStore.getInstance("HwKeystore");
        // Load the keystore.
        ks.load(null);
        // Check whether the private key exists. If it does not exist, generate the key pair.
        PrivateKey key = (PrivateKey) ks.getKey(alias, null);
        // An existing key for the alias is kept, so repeated construction never regenerates the
        // pair or changes its certificate chain.
        if (key != null) {
            return;
        }
        Provider provider = getKeyStoreProvider();

        // Ensure the validity period starts from the current time.
        Calendar start = new GregorianCalendar();
        // Ensure the validity period ends 10 years later.
        Calendar end = new GregorianCalendar();
        // Validity runs from now to the same date ten years later and is used both for the key's
        // use period and for its certificate dates.
        end.add(Calendar.YEAR, 10);
        // Generate a KeyPairGenerator instance.
        // Set the property information about the key to be generated in KeyGenParameterSpec.
        byte [] challengeBy = "aar".getBytes(StandardCharsets.UTF_8);
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, provider);
        // The key is 2048-bit RSA for signing and verifying only, with PSS padding and SHA-256,
        // and needs no user authentication.
        generator.initialize(new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setCertificateSubject(new X500Principal("CN=" + alias))
                .setKeySize(2048)
                .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PSS)
                .setCertificateSerialNumber(BigInteger.valueOf(1337))
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setKeyValidityStart(start.getTime())
                .setKeyValidityForConsumptionEnd(end.getTime())
                .setCertificateNotBefore(start.getTime())
                .setCertificateNotAfter(end.getTime())
                .setAttestationChallenge(challengeBy)
                .setUserAuthenticationRequired(false)
                .build());
        generator.generateKeyPair();
    }

    public static boolean hasValidCertificate(Context context) {
        if (context == null) {
            return false;
        }
        try {
            String packageName = context.getPackageName();
            // When the permission is held, construction creates the key pair if missing, so a
            // chain exists to read below even on the first call.
            KeyStoreHelper2 keyStoreHelper = new KeyStoreHelper2(
                    context, "com_dorbebex_cloudservice_riskinfoCollect_" + packageName);
            List<String> certs = null;
            // Without permission, certs stays null and the method returns false.
            if (keyStoreHelper.hasAccessPermission()) {
                KeyStore keyStore = KeyStore.getInstance("HwKeystore");
                keyStore.load(null, null);
                Certificate[] certificates = keyStore.getCertificateChain(keyStoreHelper.alias);
                certs = new ArrayList<>();
                // Each certificate is Base64 encoded without line breaks so it can be compared as
                // text with the asset content.
                for (Certificate certificate : certificates) {
                    certs.add(Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP));
                }
            }
            // A chain of any other length gives false. In a four-entry chain, index 3 is the last
            // certificate.
            if (certs != null && certs.size() == 4) {
                String cert = AssetUtil.readAssetText(context, "hn_root_cer.txt");
                String localHnCert = certs.get(3);
                // 第四个证书与预置根证书比较,若不相等则不是本系统设备
                return cert.equalsIgnoreCase(localHnCert);
            }
            return false;
        } catch (Throwable e) {
            // 任意异常,不处理
        }
        return false;
    }

    public static Provider getKeyStoreProvider() throws ClassNotFoundException, IllegalAccessException,
        InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Default provider class, replaced by a second class name only when the platform reports a
        // magic SDK level of 33 or higher.
        String providerClassName = "com.hihonor.security.keystore.HwUniversalKeyStoreProvider";
        try {
            Class<?> buildClass = Class.forName("com.hihonor.android.os.Build");
            // The reflective check runs first and && short-circuits, so MAGIC_SDK_INT is read only
            // when that field exists. A missing Build class is logged and the default name is
            // kept.
            if (HonorSdkChecker.hasMagicSdkInt(buildClass) && Build.VERSION.MAGIC_SDK_INT >= 33) {
                providerClassName = "com.hihonor.android.security.keystore.HwUniversalKeyStoreProvider";
            }
        } catch (ClassNotFoundException e) {
            Log.i("ric", "os version error:" + e.getMessage());
        }
        // If the chosen class is absent, ClassNotFoundException reaches the caller. install is
        // invoked statically with a null target before a new provider instance is returned.
        Class<?> providerClass = Class.forName(providerClassName);
        Method methodInstall = providerClass.getMethod("install");
        methodInstall.setAccessible(true);
        methodInstall.invoke(null);
        // 此处返回的Provider类型为HwUniversalKeyStoreProvider类型
        return (Provider) providerClass.newInstance();
    }

    public boolean hasAccessPermission() {
        // Checks the vendor keystore access permission of the calling app; a denial is logged and
        // returns false.
        boolean permission = context.checkSelfPermission("com.hihonor.permission.ACCESS_HW_KEYSTORE")
            == PackageManager.PERMISSION_GRANTED;
        if (!permission) {
            Log.i("ric", "no ACCESS_WIFI_STATE.");
        }
        return permission;
    }
}
