/*
 * Recovers named key strings by decrypting hex values held in the "keys.json" asset, and caches
 * them in static fields. getKey tries getCachedKey first. On a miss it parses the asset list,
 * picks the entry named "feedback", parses its param as a KeyBean, and decrypts all three values
 * with AES-GCM under a key that deriveKey builds from an image asset's bytes. It then answers from
 * the cache. deriveKey slices the seed, XORs it with the fixed mask and runs PBKDF2 on the result.
 * The cache fields are public, static and written without synchronization.
 */
package com.hihonor.initiativereportlog.reportUtil.logutils;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.hihonor.initiativereportlog.ReportLogSDK;
import com.hihonor.initiativereportlog.reportUtil.GsonUtil;
import com.hihonor.initiativereportlog.reportUtil.LogUtil;
import com.hihonor.initiativereportlog.reportUtil.SysUtil;

import java.lang.reflect.Type;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;

/**
 * key
 */
public class KeyDec {

    private static final String TAG = KeyDec.class.getSimpleName();
    public static final CharSequence FEEDBACK_KEY_NAME = "feedback";
    /**
     * The provider instance is passed directly to Cipher.getInstance, so it does not have to be
     * registered with Security.
     */
    public static final Provider BC_PROVIDER = new BouncyCastleProvider();
    // init_key
    public static byte[] initKey = null;

    // inner_key
    public static byte[] innerKey = null;

    /**
     * The key is derived again on every call, so a cache miss in getKey runs PBKDF2 three times.
     */
    public static byte[] decryptWithDerivedKey(byte[] password, byte[] cipherData, byte[] aad)
            throws NoSuchAlgorithmException, InvalidKeySpecException, InvalidAlgorithmParameterException,
            NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, NoSuchProviderException,
            InvalidKeyException {
        byte[] derivedKey = deriveKey(password);
        return aesGcmDecrypt(cipherData, derivedKey, aad);
    }

    /**
     * cipherData must be a 12-byte IV followed by ciphertext with a 128-bit tag. For example, 60
     * bytes give a 12-byte IV and 48 bytes to doFinal, which yield 32 bytes of plaintext. A wrong
     * key, wrong AAD or altered data fails the tag check and throws a BadPaddingException
     * subclass.
     */
    public static byte[] aesGcmDecrypt(byte[] cipherData, byte[] derivedKey, byte[] aad)
            throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException,
            InvalidAlgorithmParameterException, InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException {
        SecretKeySpec aesKey = new SecretKeySpec(derivedKey, "AES");

        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, cipherData, 0, 12);
        Cipher aesGCM = Cipher.getInstance("AES/GCM/NoPadding", BC_PROVIDER);
        aesGCM.init(Cipher.DECRYPT_MODE, aesKey, gcmParameterSpec);
        aesGCM.updateAAD(aad);
        return aesGCM.doFinal(cipherData, 12, cipherData.length - 12);
    }

    /**
     * Decodes the bytes as US-ASCII for PBEKeySpec; Charset.decode replaces any byte above 0x7F
     * with U+FFFD.
     */
    public static char[] asciiBytesToChars(byte[] chars) {
        final Charset charset = StandardCharsets.US_ASCII;
        final ByteBuffer byteBuffer = ByteBuffer.allocate(chars.length);
        byteBuffer.put(chars);
        ((Buffer) byteBuffer).flip();
        return charset.decode(byteBuffer).array();
    }

    /**
     * Takes seed bytes 0–23 and 1000–1023, so seed must hold at least 1024 bytes or arraycopy
     * throws. After the XOR, the first 32 bytes become password chars and the last 16 become the
     * salt. PBKDF2-HMAC-SHA256 with 5000 iterations and 256-bit output then yields a 32-byte AES
     * key.
     */
    public static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] derivedKeyData = new byte[48];
        System.arraycopy(seed, 0, derivedKeyData, 0, 24);
        System.arraycopy(seed, 1000, derivedKeyData, 24, 24);

        byte[] unXorKeyArr = xorWithMask(derivedKeyData);

        byte[] aesKeyArr = new byte[32];
        byte[] saltArr = new byte[16];

        System.arraycopy(unXorKeyArr, 0, aesKeyArr, 0, 32);
        System.arraycopy(unXorKeyArr, 32, saltArr, 0, 16);

        PBEKeySpec pbeKeySpec =
                new PBEKeySpec(asciiBytesToChars(aesKeyArr), saltArr, 5000, 256);
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        SecretKey key = secretKeyFactory.generateSecret(pbeKeySpec);

        return key.getEncoded();
    }

    /**
     * Answers only "init_key", "appKey_oversea" and "appKey". It builds the String with the
     * platform default charset, and returns null when the name is unknown or that key is not
     * loaded yet.
     */
    @Nullable
    public static String getCachedKey(String name) {
        if (initKey != null && "init_key".equals(name)) {

            return new String(initKey);
        }

        if (overseaKey != null && "appKey_oversea".equals(name)) {

            return new String(overseaKey);
        }

        if (innerKey != null && "appKey".equals(name)) {

            return new String(innerKey);
        }

        return null;
    }

    /**
     * Returns null for an empty name and for any exception on the way, which is caught and logged
     * below.
     */
    public static String getKey(String name) {
        try {

            if (TextUtils.isEmpty(name)) {
                LogUtil.info(TAG, "key is null");
                return null;
            }

            String cachedKey = getCachedKey(name);

            if (cachedKey != null) {
                return cachedKey;
            }

            // Relies on ReportLogSDK already holding a Context; if it does not, the resulting
            // exception is caught below.
            String keysJson = SysUtil.readAssetAsString(ReportLogSDK.getInstance().getContext(), "keys.json");
            Type type = new GsonUtil.MyTypeToken<List<KeyInfo>>() {
            }.getType();
            List<KeyInfo> keyInfosList = GsonUtil.fromJsonType(keysJson, type);

            if (ListUtil.isNullOrEmpty(keyInfosList)) {
                LogUtil.error(TAG, "encryptionList is null");
                return null;
            }
            // 过滤"feedback"对象
            KeyInfo keyInfo = keyInfosList.stream()
                    .filter(KeyDec::matchesFeedbackName)
                    .findFirst()
                    .orElse(null);
            if (keyInfo == null) {
                LogUtil.error(TAG, "keyInfo is null");
                return null;
            }
            if (keyInfo.getParam() == null) {
                LogUtil.error(TAG, "keyInfo.getParam() is null");
                return null;
            }
            KeyBean bean = GsonUtil.fromJson(keyInfo.getParam(), KeyBean.class);

            if (bean == null) {
                LogUtil.warn(TAG, "KeyBean == null");
                return null;
            }

            // These asset bytes are the seed for deriveKey, so the same derived key decrypts all
            // three values.
            byte[] salt = SysUtil.readAssetBytes(ReportLogSDK.getInstance().getContext(), "honordevs.png");
            byte[] kInit = Hex.decode(bean.getK_init());
            byte[] kInner = Hex.decode(bean.getK_inner());
            byte[] kOversea = Hex.decode(bean.getK_oversea());

            // The AAD must equal the bytes used at encryption time, or doFinal fails the tag
            // check.
            byte[] aad = "com.hihonor.magichome".getBytes("utf-8");

            // The fields are assigned one by one. If a later decryption throws, the keys already
            // assigned stay cached while this call returns null; for example, a failure on
            // kOversea leaves initKey and innerKey set.
            initKey = decryptWithDerivedKey(salt, kInit, aad);
            innerKey = decryptWithDerivedKey(salt, kInner, aad);
            overseaKey = decryptWithDerivedKey(salt, kOversea, aad);
            return getCachedKey(name);
        } catch (Exception e) {
            LogUtil.error(TAG, "fail:" + e);
            return null;
        }
    }

    public static boolean matchesFeedbackName(KeyInfo obj) {
        return TextUtils.equals(FEEDBACK_KEY_NAME, obj.getName());
    }

    /**
     * Mask combined byte by byte with the 48 bytes of derived data in xorWithMask.
     */
    private static final byte[] mask = Hex.decode(
            "7777772e686967777772e6869686f6e6f722e636f6d20666f7220636c6f756420637573746f6d65"
                    + "7220636c6f756486f6e6f722e636f6d");

    /**
     * The result is always 48 bytes. Input longer than 48 bytes, or longer than mask, throws
     * ArrayIndexOutOfBoundsException. deriveKey always passes exactly 48.
     */
    public static byte[] xorWithMask(byte[] data) {
        byte[] result = new byte[48];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ mask[i]);
        }
        return result;
    }

    @Keep
    public class KeyBean {
        private String k_init;
        private String k_inner;
        private String k_oversea;

        public String getK_init() {
            return k_init;
        }

        public String getK_inner() {
            return k_inner;
        }

        public String getK_oversea() {
            return k_oversea;
        }

        public void setK_init(String k_init) {
            this.k_init = k_init;
        }

        public void setK_inner(String k_inner) {
            this.k_inner = k_inner;
        }

        public void setK_oversea(String k_oversea) {
            this.k_oversea = k_oversea;
        }
    }


    // oversea_application
    public static byte[] overseaKey = null;
}
