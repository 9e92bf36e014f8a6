/*
 * Gathers stateless static helpers for the cloud device manager; the only shared objects are one
 * SecureRandom and the fixed key store aliases. The key helpers keep their keys in the Android
 * Keystore. encryptAesGcm and decryptAesGcm both go through getStorageKey, which creates the AES
 * key on first use. signData uses the EC key that getCertChainOrCreate creates, so that method
 * must have run once before signing can succeed. Most helpers turn bad input or a failure into a
 * plain return value (null, "", false or -1), and the key helpers log at most the exception's
 * class name.
 */
package com.hihonor.clouddevicemanager.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.hwddmp.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers of the cloud device manager: assets, network state, masking for logs, hex forms, random
 * values, the key store keys (local AES-GCM storage key, device signing key and its certificate
 * chain), RSA and HMAC.
 */
public final class CommonUtils {
    private static final String TAG = "CloudCommonUtils";

    /**
     * Provider name used both to load the key store and to generate keys inside it.
     */
    private static final String KEY_STORE = "AndroidKeyStore";

    /**
     * Changing either alias leaves the keys already stored under the old one unused: a new key is
     * made, and data already encrypted by encryptAesGcm can no longer be decrypted.
     */
    private static final String STORAGE_KEY_ALIAS = "clouddevicemanager_storage_key";

    private static final String SIGN_KEY_ALIAS = "clouddevicemanager_sign_key";

    private static final String AES_GCM = "AES/GCM/NoPadding";

    private static final String RSA_OAEP = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

    private static final String SIGN_ALGORITHM = "SHA256withECDSA";

    private static final String UDID_PREFS = "CloudDeviceUdid";

    /**
     * Tag length passed on decryption. encryptAesGcm passes no parameters, so this value must
     * equal the tag length the cipher uses by default there.
     */
    private static final int GCM_TAG_BITS = 128;

    /**
     * 32 random bytes give a 64-character hex id; the same size is used for the attestation
     * challenge.
     */
    private static final int UDID_BYTES = 32;

    private static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();

    /**
     * One generator shared by all random helpers.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private CommonUtils() {
    }

    /**
     * Reads a file of the assets as UTF-8 text
     *
     * @param context  上下文
     * @param fileName asset name
     * @return the text, "" when the asset can't be read
     */
    public static String readAssetFile(Context context, String fileName) {
        // A null context or an empty name yields "", the same as a failed read, so callers cannot
        // tell the two cases apart.
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decodes once, after all chunks are collected, so a multi-byte UTF-8 character split
            // across two 4096-byte reads is not broken.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.e(TAG, "readAssetFile fail: " + fileName);
            return "";
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a missing
     * context or a missing system service gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the preferences file of this name has been written
     */
    public static boolean isPrefsFileExist(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return false;
        }
        // Preferences of a given name are stored as shared_prefs/<name>.xml under the app's data
        // directory, so checking that file tells whether anything was ever written.
        File prefsDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        return new File(prefsDir, name + ".xml").exists();
    }

    /**
     * Replaces every digit with '*', for messages that may carry ids
     */
    public static String maskDigits(String text) {
        if (text == null) {
            return "";
        }
        // Each digit is replaced on its own, so the length is kept; for example "id 1234" becomes
        // "id ****".
        return text.replaceAll("[0-9]", "*");
    }

    /**
     * Delegates to the helper of the same name in the hwddmp library, where the masking rule
     * lives.
     */
    public static String toSecureStringDeviceID(String deviceId) {
        return com.hihonor.hwddmp.utils.CommonUtils.toSecureStringDeviceID(deviceId);
    }

    /**
     * The keys of a configuration with their values masked, for logs
     */
    public static String describeConfig(JSONObject json) {
        if (json == null) {
            return "{}";
        }
        // Only top-level string values are masked; numbers, booleans and nested objects or arrays
        // are printed as they are. For example, {"a":"abcdefgh","n":3} prints as {a=ab****gh,
        // n=3}.
        StringBuilder builder = new StringBuilder("{");
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            builder.append(key).append('=');
            builder.append(value instanceof String ? Utils.anonymize((String) value) : String.valueOf(value));
            // The separator goes only between entries, so there is no trailing comma.
            if (keys.hasNext()) {
                builder.append(", ");
            }
        }
        return builder.append('}').toString();
    }

    /**
     * Reads an int along a path of keys of a JSON text, e.g. ("register", "regType")
     *
     * @return the value, -1 when the text, a key or the number is missing
     */
    public static int getIntFromJsonMap(String json, String... keys) {
        // jsonToMap gives null for empty or invalid text, and null fails the Map check on the
        // first key. With no keys at all, the value stays a map and the method returns -1.
        Object value = JsonUtils.jsonToMap(json);
        for (String key : keys) {
            if (!(value instanceof Map)) {
                return -1;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        // Handles both JSON numbers and numeric strings: for '{"register":{"regType":"2"}}' with
        // keys ("register", "regType") the walk reaches "2" and returns 2. A fractional number
        // such as 2.7 is truncated to 2, and a stored -1 cannot be told apart from a missing one.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    public static byte[] getRandomBytes(int length) {
        // Returns null rather than an empty array; bytesToHex turns that null into "".
        if (length <= 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /**
     * A string of random decimal digits
     */
    public static String randomDigits(int count) {
        StringBuilder builder = new StringBuilder();
        // A count of zero or less gives "". Each digit is drawn on its own, so leading zeros are
        // kept.
        for (int i = 0; i < count; i++) {
            builder.append(RANDOM.nextInt(10));
        }
        return builder.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift keeps the sign bits of a negative byte and the mask removes them: for byte
            // 0xFF (-1), -1 >> 4 is -1, and & 0x0F gives 15, so the result is "FF".
            chars[i * 2] = HEX_UPPER[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX_UPPER[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    public static String bytesToHexLower(byte[] bytes) {
        return bytesToHex(bytes).toLowerCase(Locale.ROOT);
    }

    /**
     * A device id for devices outside the vendor's own: random, made once and kept in preferences
     */
    public static synchronized String generateUdid(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(UDID_PREFS, Context.MODE_PRIVATE);
        String udid = prefs.getString("udid", "");
        if (TextUtils.isEmpty(udid)) {
            // Makes 32 random bytes into a 64-character upper-case hex id. commit writes it to
            // disk before returning, and clearing the app's data yields a new id on the next call.
            udid = bytesToHex(getRandomBytes(UDID_BYTES));
            prefs.edit().putString("udid", udid).commit();
        }
        return udid;
    }

    /**
     * HMAC-SHA256 of data under key, as lower-case hex
     *
     * @return the hex text, "" on failure
     */
    public static String hmacSha256Hex(byte[] key, byte[] data) {
        // An empty key is refused here because SecretKeySpec throws on an empty key. Empty data is
        // allowed and still gets a MAC.
        if (key == null || key.length == 0 || data == null) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            // The 32-byte MAC becomes 64 lower-case hex characters.
            return bytesToHexLower(mac.doFinal(data));
        } catch (GeneralSecurityException e) {
            LogUtil.e(TAG, "hmacSha256Hex fail");
            return "";
        }
    }

    /**
     * Encrypts with the cloud's RSA public key (Base64 X.509)
     *
     * @return the cipher text, null on failure
     */
    public static byte[] rsaEncrypt(byte[] data, String publicKey) {
        if (data == null || TextUtils.isEmpty(publicKey)) {
            return null;
        }
        try {
            // Base64.decode throws IllegalArgumentException on bad text, which is why that
            // exception is caught below. With OAEP and SHA-256, a 2048-bit key accepts at most 256
            // - 2*32 - 2 = 190 bytes of data.
            PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance(RSA_OAEP);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogUtil.e(TAG, "rsaEncrypt fail: " + e.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * Encrypts with the local storage key of the key store (AES-GCM)
     *
     * @return {iv, cipher text}, null on failure
     */
    public static byte[][] encryptAesGcm(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(AES_GCM);
            // No IV is passed, so the cipher generates one. It is returned next to the cipher text
            // because decryption needs the same IV, and callers must store both. The cipher text
            // is 16 bytes longer than the data because of the appended tag.
            cipher.init(Cipher.ENCRYPT_MODE, getStorageKey());
            byte[] encrypted = cipher.doFinal(data);
            return new byte[][] {cipher.getIV(), encrypted};
        } catch (GeneralSecurityException | IOException | RuntimeException e) {
            LogUtil.e(TAG, "encryptAesGcm fail: " + e.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * Reverses encryptAesGcm
     *
     * @return the clear bytes, null on failure
     */
    public static byte[] decryptAesGcm(byte[] data, byte[] iv) {
        if (data == null || iv == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(AES_GCM);
            // A changed cipher text or the wrong IV makes doFinal throw AEADBadTagException, which
            // ends up as null.
            cipher.init(Cipher.DECRYPT_MODE, getStorageKey(), new GCMParameterSpec(GCM_TAG_BITS, iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | IOException | RuntimeException e) {
            LogUtil.e(TAG, "decryptAesGcm fail: " + e.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * The certificate chain of the device signing key, the key made (with attestation) when absent
     *
     * @return the certificates as Base64 DER, leaf first; null on failure
     */
    public static String[] getCertChainOrCreate() {
        try {
            KeyStore keyStore = loadKeyStore();
            // The key pair is generated only when the alias is absent, so later calls reuse it and
            // return the same chain.
            if (!keyStore.containsAlias(SIGN_KEY_ALIAS)) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEY_STORE);
                // The P-256 curve and the SHA-256 digest here must agree with SIGN_ALGORITHM,
                // since a key store key only signs with the digests it was made for.
                generator.initialize(new KeyGenParameterSpec.Builder(SIGN_KEY_ALIAS, KeyProperties.PURPOSE_SIGN)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setAttestationChallenge(getRandomBytes(UDID_BYTES))
                    .build());
                generator.generateKeyPair();
            }
            Certificate[] chain = keyStore.getCertificateChain(SIGN_KEY_ALIAS);
            if (chain == null || chain.length == 0) {
                return null;
            }
            String[] certs = new String[chain.length];
            for (int i = 0; i < chain.length; i++) {
                // Certificates keep the key store's order, leaf first, each as DER bytes in
                // unwrapped Base64.
                certs[i] = Base64.encodeToString(chain[i].getEncoded(), Base64.NO_WRAP);
            }
            return certs;
        } catch (GeneralSecurityException | IOException | RuntimeException e) {
            LogUtil.e(TAG, "getCertChainOrCreate fail: " + e.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * Signs with the device signing key
     *
     * @return the signature in Base64, "" on failure
     */
    public static String signData(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            // This method never creates the key: it returns "" until getCertChainOrCreate has
            // generated it. Keys in this store take no password, hence null.
            Key key = loadKeyStore().getKey(SIGN_KEY_ALIAS, null);
            if (!(key instanceof PrivateKey)) {
                LogUtil.e(TAG, "signData no sign key");
                return "";
            }
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initSign((PrivateKey) key);
            signature.update(data);
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException | RuntimeException e) {
            LogUtil.e(TAG, "signData fail: " + e.getClass().getSimpleName());
            return "";
        }
    }

    private static KeyStore loadKeyStore() throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // The Android key store must be loaded, here with no parameters, before any lookup; each
        // call makes a fresh instance.
        keyStore.load(null);
        return keyStore;
    }

    private static SecretKey getStorageKey() throws GeneralSecurityException, IOException {
        KeyStore keyStore = loadKeyStore();
        // The key is created lazily on first use and found by its alias afterwards.
        if (keyStore.containsAlias(STORAGE_KEY_ALIAS)) {
            return (SecretKey) keyStore.getKey(STORAGE_KEY_ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        // The GCM block mode and no-padding settings match AES_GCM; a transformation that
        // disagrees with the key's settings makes cipher.init fail.
        generator.init(new KeyGenParameterSpec.Builder(STORAGE_KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build());
        return generator.generateKey();
    }
}
