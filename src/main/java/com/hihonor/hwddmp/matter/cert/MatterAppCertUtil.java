/*
 * Static helpers over the Android Keystore. A single AES-256 GCM key under a fixed alias encrypts
 * and decrypts small secrets such as the stored IPK. encrypt creates that key on first use, while
 * decrypt only reads it and returns null if it is absent. generateNewCsr makes a prime256v1 EC key
 * pair in the keystore under a caller-chosen alias and returns a PKCS#10 request signed with it,
 * as PEM text encoded in Base64. getPrivateKey and getPublicKey later read that pair by the same
 * alias. Failures are logged and turned into null or an empty string rather than thrown.
 */
package com.hihonor.hwddmp.matter.cert;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.hwddmp.utils.LogUtil;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.bouncycastle.util.io.pem.PemObject;

public class MatterAppCertUtil {
    private static final String TAG = "MatterAppCertUtil";

    private static final String ANDORID_KEY_STORE = "AndroidKeyStore";
    private static final String ALIAS = "matter_app_cert_key_store";

    /**
     * Must match the key spec in generateKey, which allows only GCM block mode with no padding.
     */
    private static final String AES_ALGORITHM = "AES/GCM/NoPadding";
    private static final String EMPTY_STRING = "";
    /**
     * PEM label, giving a "BEGIN CERTIFICATE REQUEST" header and footer.
     */
    private static final String PEM_CSR_BEGIN = "CERTIFICATE REQUEST";
    private static final String SUBJECT_NAME = "O = CSR";
    /**
     * GCM authentication tag length in bits, used when decrypting.
     */
    private static final int GCM_PARAM_SIZE = 128;
    /**
     * AES key size in bits for the generated key.
     */
    private static final int KEY_SIZE = 256;

    private static final String DSA_ALGORITHM = "SHA256withECDSA";
    private static final String EC_CURVE_PARAM = "prime256v1";

    private MatterAppCertUtil() {
    }

    /**
     * iv and input are the two parts returned by encrypt. Returns null for a null argument, a
     * missing key or any crypto failure, including a GCM tag mismatch, which is reported as
     * BadPaddingException.
     */
    public static byte[] decrypt(byte[] input, byte[] iv) {
        if (input == null || iv == null) {
            LogUtil.e(TAG, "decrypt fail");
            return null;
        }
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(AES_ALGORITHM);
            GCMParameterSpec spec = new GCMParameterSpec(GCM_PARAM_SIZE, iv);
            KeyStore keyStore = KeyStore.getInstance(ANDORID_KEY_STORE);
            // An AndroidKeyStore instance must be loaded before its entries can be read; it takes
            // no stream.
            keyStore.load(null);
            // Keystore keys have no password, hence null.
            SecretKey key = (SecretKey) keyStore.getKey(ALIAS, null);
            if (key == null) {
                LogUtil.e(TAG, "decrypt get privateKey fail");
                return null;
            }
            cipher.init(Cipher.DECRYPT_MODE, key, spec);
            return cipher.doFinal(input);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | UnrecoverableEntryException
                | KeyStoreException | InvalidKeyException | InvalidAlgorithmParameterException
                | IllegalBlockSizeException | BadPaddingException | CertificateException
                | IOException | ProviderException e) {
            LogUtil.e(TAG, "decrypt exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * Returns {iv, ciphertext}, or null on failure. The caller must keep both parts, because
     * decrypt needs the IV and GCM requires the same IV.
     */
    public static byte[][] encrypt(byte[] input) {
        Cipher cipher;
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDORID_KEY_STORE);
            keyStore.load(null);
            // Creates the key when it is missing or not a SecretKey.
            if (!(keyStore.getKey(ALIAS, null) instanceof SecretKey)) {
                LogUtil.e(TAG, "privateKey generateKey");
                generateKey();
            }
            Key key = keyStore.getKey(ALIAS, null);
            // Read again because generateKey only logs its errors; this catches a generation that
            // failed.
            if (!(key instanceof SecretKey)) {
                LogUtil.e(TAG, "privateKey null");
                return null;
            }
            SecretKey secretKey = (SecretKey) key;
            byte[][] result = new byte[2][];
            cipher = Cipher.getInstance(AES_ALGORITHM);
            // No IV is passed, so the provider picks a fresh one on each init, and encrypting the
            // same input twice gives different results.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            result[0] = cipher.getIV();
            result[1] = cipher.doFinal(input);
            return result;
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | UnrecoverableEntryException
                | KeyStoreException | InvalidKeyException | IllegalBlockSizeException
                | BadPaddingException | CertificateException | IOException | ProviderException e) {
            LogUtil.e(TAG, "encrypt exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * The key may be used only for GCM with no padding. Errors are only logged, so callers must
     * check that the key exists afterwards.
     */
    private static void generateKey() {
        LogUtil.i(TAG, "generateKey");
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDORID_KEY_STORE);
            keyGenerator.init(new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(KEY_SIZE)
                    .build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            LogUtil.e(TAG, "generateKey exception:" + e.getMessage());
        }
    }

    /**
     * Returns the Base64 PEM CSR, or an empty string on any failure. The private key stays inside
     * the keystore under alias and is used only by the signer.
     */
    public static String generateNewCsr(String alias) {
        LogUtil.i(TAG, "generateNewCsr");
        String csr = EMPTY_STRING;
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, ANDORID_KEY_STORE);
            // setDigests(SHA-256) is needed so the keystore key can sign with SHA256withECDSA
            // below.
            AlgorithmParameterSpec specs = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec(EC_CURVE_PARAM))
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .build();
            keyPairGenerator.initialize(specs);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            ContentSigner contentSigner = new JcaContentSignerBuilder(DSA_ALGORITHM).build(keyPair.getPrivate());
            X500Name x500Name = new X500Name(SUBJECT_NAME);
            PKCS10CertificationRequest csrBuilder = new JcaPKCS10CertificationRequestBuilder(x500Name, keyPair.getPublic())
                    .build(contentSigner);
            // DER bytes become PEM text, and that whole text, header lines included, is
            // Base64-encoded from UTF-8 with NO_WRAP into one line.
            csr = getPemString(csrBuilder.getEncoded(), PEM_CSR_BEGIN);
            LogUtil.i(TAG, "csr byte array:" + Arrays.toString(csrBuilder.getEncoded()));
            LogUtil.i(TAG, "csr string: " + csr);
            // An empty PEM string, from an empty DER encoding or a writer error, comes back as an
            // empty string rather than Base64 of nothing.
            return getBase64Data(csr);
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException
                | OperatorCreationException | IOException e) {
            LogUtil.e(TAG, "generate csr error:" + e.getMessage());
        }
        return EMPTY_STRING;
    }

    private static String getBase64Data(String pemString) {
        if (TextUtils.isEmpty(pemString)) {
            return EMPTY_STRING;
        }
        return Base64.encodeToString(pemString.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Returns an empty string for null or empty DER input or on an IOException.
     */
    private static String getPemString(byte[] der, String desc) {
        if (org.bouncycastle.util.Arrays.isNullOrEmpty(der)) {
            LogUtil.e(TAG, "der is null");
            return EMPTY_STRING;
        }
        PemObject pemObject = new PemObject(desc, der);
        try (StringWriter str = new StringWriter();
             JcaPEMWriter pemWriter = new JcaPEMWriter(str)) {
            pemWriter.writeObject(pemObject);
            // Flushing pushes the buffered PEM output into the StringWriter before it is read.
            pemWriter.flush();

            return str.toString();
        } catch (IOException e) {
            LogUtil.e(TAG, "getPemString: error:" + e.getMessage());
            return EMPTY_STRING;
        }
    }

    /**
     * Returns null when alias is absent, holds something other than a private key, or the keystore
     * cannot be read.
     */
    public static PrivateKey getPrivateKey(String alias) {
        LogUtil.i(TAG, "getPrivateKey");
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDORID_KEY_STORE);
            keyStore.load(null);
            Key key = keyStore.getKey(alias, null);
            if (key instanceof PrivateKey) {
                return (PrivateKey) key;
            }
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException
                | UnrecoverableKeyException e) {
            LogUtil.e(TAG, "getPrivateKey error:" + e.getMessage());
        }
        return null;
    }

    public static PublicKey getPublicKey(String alias) {
        LogUtil.i(TAG, "getPublicKey");
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDORID_KEY_STORE);
            keyStore.load(null);
            // The public key comes from the certificate that the keystore holds for the alias's
            // key pair; the listed checked exceptions make this return null.
            return keyStore.getCertificate(alias).getPublicKey();
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
            LogUtil.e(TAG, "getPublicKey error:" + e.getMessage());
        }
        return null;
    }
}
