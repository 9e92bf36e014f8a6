package com.hihonor.hwddmp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption, key storage and authentication token helpers.
 */
public class SafetyUtils {

    /**
     * Log tag
     */
    public static final String TAG = "SafetyUtils";

    private static final String BONDIDKEYFILENAME = "nearby_wear_device_bondId_key";

    private static final String KEYFILENAME = "nearby_wear_device_key";

    private static final int AUTHENTIC_PARAMETER_LEN = 16;

    private static final String SHARED_PREFERENCE_NAME = "";

    private static final String KEY_ALIAS = "MBBKEY@";

    private static final int IV_LENGTH = 32;

    private static final int TYPE_ROOTKEY = 1;

    private static final int TYPE_REALKEY = 0;

    private static final String rootCakHex =
        "B07F1178194441BA37DB84F78D6DD950E1B2DBEFA8E483150B11F5FF5A9C353B04AEB9038B59ADD2B3E4946A635BA938D6A265B5DFAD505F83EB9DDD3CD14C8BDE20EDE2C120AD397A19B5C266F2378748819A07F07419CB14F6025965744C3C";

    private static final String gcmCakHex =
        "B07F1178194441BA37DB84F78D6DD950E1B2DBEFA8E483150B11F5FF5A9C353BB8FD9EF458ADDB41AF77DBC268ECBE9A047FC6648FED11FCC11532437ABCA4A88380E0575016844A4BB1FBB7F24D6B327BC764C2693EE48FAC16512952CE1A4A";

    private static final String fTelk =
        "D4AAC76288A23005828B8FEF937D56504W9jAgylI8vjBtPTaiwRqyden8aap7BCOUV+dIc/hEY=";

    private static final String yTelk =
        "D4AAC76288A23005828B8FEF937D5650gjQUAXCxflcmPZ2H4/deJyHSeFoU71xl67CeEsCdM8UbcYpdKUEGhxRdwBmol2/q";

    private static final int SECURE_PRINT_MIN_LEN = 8;

    private static final int GCM_OFFSET = 8;

    /**
     * AES decrypt interface
     *
     * @param context application context
     * @param address mac address
     * @param encrypt the encrypt data
     * @param uniqueCode the unique code, used as IV
     * @return byte array.
     */
    private static byte[] AESDecrypt(Context context, String address, byte[] encrypt, byte[] uniqueCode) {
        LogUtil.i(TAG, "Need to desEncrypt.");
        if ((uniqueCode == null) || (encrypt == null)) {
            LogUtil.e(TAG, "Encrypt data is incorrect.");
            return null;
        }
        String localKeyStr = getKeyFromSharedpreferences(address, context);
        if (localKeyStr == null) {
            LogUtil.e(TAG, "encryptTLVs key is null.");
            return null;
        }
        LogUtil.d(TAG, "Encrypt Key not null");

        // The stored value is the IV hex (32 chars) followed by the encrypted key hex.
        HexUtils.hexToBytes(HexUtils.stringToHex(address.replace(":", "") + "0000"));
        if (localKeyStr.length() > 64) {
            // Step 1: Get IV.
            String localIvStr = localKeyStr.substring(0, IV_LENGTH);
            // Step 2: Get the encrypted key.
            String keyEncrypt = localKeyStr.substring(IV_LENGTH);
            // Step 3: Decrypt the stored key with the mac-derived key.
            byte[] keyA = createKeyData(context, address);
            String key = HexUtils.byteToHex(
                AESKeyDecrypt(HexUtils.hexToBytes(keyEncrypt), keyA, HexUtils.hexToBytes(localIvStr)));
            if (key == null) {
                LogUtil.i(TAG, "key is not incorrect.");
                return null;
            }
            // Decrypt the data
            return AESKeyDecrypt(encrypt, HexUtils.hexToBytes(key), uniqueCode);
        } else {
            LogUtil.e(TAG, "key info is incorrect.");
            return null;
        }
    }

    /**
     * AES encrypt interface
     *
     * @param context application context
     * @param mac mac address
     * @param content the data to encrypt
     * @param iv the iv
     * @return byte array.
     */
    public static byte[] AESEncrypt(Context context, String mac, byte[] content, byte[] iv) {
        String key = getKeyFromSharedpreferences(mac, context);
        if (key == null || iv == null) {
            LogUtil.e(TAG, "encrypt tlvs key == null or iv == null");
            return null;
        }
        if (key.length() > 64) {
            // Step 1: Get IV.
            String localIvStr = key.substring(0, IV_LENGTH);
            // Step 2: Get the encrypted key.
            String keyEncrypt = key.substring(IV_LENGTH);

            // Step 3: Decrypt the stored key with the mac-derived key.
            String keyInfo = HexUtils.byteToHex(
                AESKeyDecrypt(HexUtils.hexToBytes(keyEncrypt), createKeyData(context, mac),
                    HexUtils.hexToBytes(localIvStr)));

            if (keyInfo == null || keyInfo.equals("")) {
                return null;
            }

            // Step 4: encrypt the msg with keyInfo and ivInfo.
            return AESKeyEncrypt(content, HexUtils.hexToBytes(keyInfo), iv);
        }
        LogUtil.e(TAG, "key info is incorrect.");
        return null;
    }

    /**
     * GCM encrypt interface
     *
     * @param context application context
     * @param mac mac address
     * @param content the data to encrypt
     * @param iv the iv
     * @return byte array.
     */
    public static byte[] AESEncryptGcm(Context context, String mac, byte[] content, byte[] iv) {
        String key = getKeyFromSharedpreferences(mac, context);
        if (key == null || iv == null) {
            LogUtil.e(TAG, "encrypt tlvs key == null or iv == null");
            return null;
        }
        if (key.length() > 64) {
            // Step 1: Get IV.
            String localIvStr = key.substring(0, IV_LENGTH);
            // Step 2: Get the encrypted key.
            String keyEncrypt = key.substring(IV_LENGTH);

            // Step 3: Decrypt the stored key with the mac-derived key.
            String keyInfo = HexUtils.byteToHex(
                AESKeyDecrypt(HexUtils.hexToBytes(keyEncrypt), createKeyData(context, mac),
                    HexUtils.hexToBytes(localIvStr)));

            if (keyInfo == null || keyInfo.equals("")) {
                return null;
            }

            // Step 4: encrypt the msg with keyInfo and ivInfo.
            return AESKeyEncryptGcm(content, HexUtils.hexToBytes(keyInfo), iv);
        }
        LogUtil.e(TAG, "key info is incorrect.");
        return null;
    }

    public static byte[] getRandomBytes(int length) {
        if (length <= 0) {
            LogUtil.e(TAG, "getRandomBytes: invalid param");
            return null;
        }
        byte[] bytes = new byte[length];
        SecureRandom random = new SecureRandom();
        random.nextBytes(bytes);
        return bytes;
    }

    /**
     * Generate a random AES key of the given length.
     *
     * @param length key length in bytes
     * @return encoded key bytes.
     * @throws NoSuchAlgorithmException if AES is not available
     */
    public static byte[] generateRandomBytes(int length) throws NoSuchAlgorithmException {
        SecureRandom random = new SecureRandom();
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(length * 8, random);
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * Create a random key, store it encrypted and return the stored value.
     *
     * @param context application context
     * @param mac bluetooth mac address
     * @param uniKey unique key, used as IV
     * @return String key info.
     */
    public static String createKey(Context context, String mac, byte[] uniKey) {
        byte[] keyA = createKeyData(context, mac);
        String keyInfo = getRandomNum();

        // Encrypt the random key with the mac-derived key, using the unique key as IV.
        String key = null;
        if (uniKey != null) {
            byte[] keysEncrypt = AESKeyEncrypt(HexUtils.hexToBytes(keyInfo), keyA, uniKey);
            if (keysEncrypt != null) {
                key = HexUtils.byteToHex(uniKey) + HexUtils.byteToHex(keysEncrypt);
            } else {
                LogUtil.i(TAG, "keys_encrypt is null.");
            }
        }
        setKeyToSharedpreferences(mac, key, context);
        return key;
    }

    /**
     * Use bluetooth mac address to generate the key.
     *
     * @param context application context
     * @param mac bluetooth mac address
     * @return byte array data.
     */
    private static byte[] createKeyData(Context context, String mac) {
        String keyElement = WhiteBoxNative.decrypt(context, HexUtils.hexToBytes(
            "A397723C0A02B36F79633E0D5B874723984B4F0E025D5385C237FE8F758D9BA2"));
        if (keyElement == null) {
            return null;
        }
        String key1 = keyElement.substring(0, 16);
        String key2 = keyElement.substring(16);

        byte[] bKey1 = key1.getBytes();
        byte[] bKey2 = key2.getBytes();

        byte[] bt = HexUtils.hexToBytes(HexUtils.stringToHex(mac.replace(":", "") + "0000"));

        byte[] tKey = new byte[bKey1.length];

        for (int i = 0; i < bKey1.length; i++) {
            bKey1[i] = (byte) (bKey1[i] << 4);
            bKey1[i] = (byte) (bKey1[i] ^ bKey2[i]);
            tKey[i] = bKey1[i];
        }
        byte[] cByte = SHAEncrypt(tKey);
        String cHex = HexUtils.byteToHex(cByte);
        byte[] mByte = new byte[cByte.length];
        for (int i = 0; i < cByte.length; i++) {
            mByte[i] = (byte) ((Integer.parseInt(cHex.substring(i * 2, i * 2 + 2), 16)
                >> 6) ^ bt[i]);
        }

        return SHAEncrypt(mByte);
    }

    public static String desEncrypt(String enStr, Context context, String address, byte[] uniqueCode) {
        if (enStr == null || enStr.equals("") || uniqueCode == null) {
            return null;
        }
        String des = null;
        byte[] sbyte = HexUtils.hexToBytes(enStr);
        byte[] keyA = createKeyData(context, address);
        byte[] desBt = desEncryptByte(sbyte, keyA, uniqueCode);
        des = HexUtils.byteToHex(desBt);
        return des;
    }

    public static byte[] desEncryptByte(byte[] sbyte, byte[] key, byte[] iv) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            // Instantiating the cipher
            Cipher cipher;
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
            // Decrypt the data
            byte[] txt2 = cipher.doFinal(sbyte);
            return txt2;
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] desEncryptByteGcm(byte[] sbyte, byte[] key, byte[] iv) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            // Instantiating the cipher
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new GCMParameterSpec(128, iv));
            // Decrypt the data
            byte[] txt2 = cipher.doFinal(sbyte);
            return txt2;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Generate 16 random alphanumeric characters.
     *
     * @return hex of the random characters.
     */
    private static String getRandomNum() {
        Random random = new SecureRandom();
        String sources = "";
        // Pick 16 characters from a-z and 0-9
        sources = "" + "abcdefghijklmnopqrstuvwxyz0123456789";
        char[] rightCode = sources.toCharArray();
        byte[] resultCode = new byte[16];
        for (int i = 0; i < 16; i++) {
            int p = random.nextInt(rightCode.length);
            resultCode[i] = (byte) rightCode[p];
        }
        return HexUtils.byteToHex(resultCode);
    }

    /**
     * Use sha256 to generate byte array
     *
     * @param encryptText input bytes to hash
     * @return first 16 bytes of the SHA-256 digest, or null on error.
     */
    private static byte[] SHAEncrypt(byte[] encryptText) {
        byte[] sha256Byte = null;
        byte[] resultByte = new byte[16];
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(encryptText);
            // Get SHA-256 result by bytes.
            byte[] byteBuffer = messageDigest.digest();
            // Keep the first 16 bytes
            System.arraycopy(byteBuffer, 0, resultByte, 0, 16);
            sha256Byte = resultByte;
        } catch (Exception e) {
            sha256Byte = null;
        }
        return sha256Byte;
    }

    /**
     * AES/CBC decrypt
     *
     * @param con The data which need to be decrypted
     * @param keyRowBt The key
     * @param uniqueCode The iv
     * @return decrypted bytes, or null on error.
     */
    private static byte[] AESKeyDecrypt(byte[] con, byte[] keyRowBt, byte[] uniqueCode) {
        byte[] iv;

        try {
            // Getting cipher instance
            String ciphertransformation = "AES/CBC/PKCS5Padding";
            Cipher cipher = Cipher.getInstance(ciphertransformation);
            iv = uniqueCode;
            byte[] rawByte = keyRowBt;
            if (rawByte == null) {
                LogUtil.e(TAG, "decrypt get privateKey fail");
                return null;
            }
            SecretKeySpec skeySpec = new SecretKeySpec(rawByte, "AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
            byte[] txt2 = cipher.doFinal(con);
            return txt2;
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException
                 | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            LogUtil.e(TAG, "decrypt exception: " + e.getMessage());
        }
        return null;
    }

    private static byte[] AESKeyEncrypt(byte[] keyInfo, byte[] keyA, byte[] iv) {
        try {
            // Getting cipher instance
            String ciphertransformation = "AES/CBC/PKCS5Padding";
            Cipher cipher = Cipher.getInstance(ciphertransformation);

            byte[] rawByte = keyA;
            if (rawByte == null) {
                LogUtil.e(TAG, "decrypt get privateKey fail");
                return null;
            }
            SecretKeySpec skeySpec = new SecretKeySpec(rawByte, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(keyInfo);
            return encrypted;
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException
                 | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            LogUtil.e(TAG, "decrypt exception: " + e.getMessage());
        }
        return null;
    }

    private static byte[] AESKeyEncryptGcm(byte[] keyInfo, byte[] keyA, byte[] iv) {
        try {
            // Getting cipher instance
            String ciphertransformation = "AES/GCM/NoPadding";
            Cipher cipher = Cipher.getInstance(ciphertransformation);

            byte[] rawByte = keyA;
            if (rawByte == null) {
                LogUtil.e(TAG, "decrypt get privateKey fail");
                return null;
            }
            SecretKeySpec skeySpec = new SecretKeySpec(rawByte, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new GCMParameterSpec(128, iv));
            byte[] encrypted = cipher.doFinal(keyInfo);
            return encrypted;
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException
                 | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            LogUtil.e(TAG, "decrypt exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * Get device key info from local storage.
     *
     * @param mac bluetooth mac address
     * @param context application context.
     * @return key info.
     */
    public static String getKeyFromSharedpreferences(String mac, Context context) {
        if (mac != null && context != null) {
            String config = KEYFILENAME;
            SharedPreferences preferences = context.getSharedPreferences(config, Context.MODE_PRIVATE);
            String keyStr = preferences.getString(mac, "");
            LogUtil.i(TAG, "getKeyFromSharedpreferences ok");
            return keyStr;
        } else {
            LogUtil.d(TAG, "getKeyFromSharedpreferences, return null, mac=" + DeviceInfoUtils
                .toFrontHalfStrForPrint(mac) + ", context=" + context);
            return null;
        }
    }

    /**
     * get device bondId key info from local storage.
     *
     * @param mac bluetooth mac address
     * @param context application context.
     * @return bondId key info.
     */
    public static String getBondIdKeyFromSharedpreferences(String mac, Context context) {
        if (mac != null && context != null) {
            String config = BONDIDKEYFILENAME;
            SharedPreferences preferences = context.getSharedPreferences(config, Context.MODE_PRIVATE);
            String keyStr = preferences.getString(mac, "");
            LogUtil.i(TAG, "getBondIdKeyFromSharedpreferences ok");
            return keyStr;
        } else {
            LogUtil.d(TAG, "getBondIdKeyFromSharedpreferences, null, mac:" + DeviceInfoUtils.toFrontHalfStrForPrint(mac));
            return null;
        }
    }

    /**
     * Store device key info to local.
     *
     * @param mac bluetooth mac address
     * @param key key info to store.
     * @param context application context
     */
    public static void setKeyToSharedpreferences(String mac, String key, Context context) {
        String config = KEYFILENAME;
        SharedPreferences preferences = context.getSharedPreferences(config, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
        editor.putString(mac, key);
        LogUtil.i(TAG, "putInfoToSharedpreferences()");
        editor.commit();
    }

    /**
     * Store device bondId key info to local.
     *
     * @param mac bluetooth mac address
     * @param key bondId key info to store.
     * @param context application context
     */
    public static void setBondIdKeyToSharedpreferences(String mac, String key, Context context) {
        String config = BONDIDKEYFILENAME;
        SharedPreferences preferences = context.getSharedPreferences(config, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(mac, key);
        LogUtil.i(TAG, "putInfoToSharedpreferences()");
        editor.commit();
    }

    /**
     * Get Authentic Token.
     *
     * @param imsi hex value appended to the CAK
     * @param serialNumber first random, 16 bytes as hex
     * @param clientRandom second random, 16 bytes as hex
     * @param context application context
     * @param version authentication version
     * @return String authentic info.
     */
    public static String getAuthenticTokenValue(String imsi, String serialNumber, String clientRandom,
        Context context, int version) {
        LogUtil.i(TAG, "Enter getAuthenticTokenValue().");
        // Step 1: check the parameter.
        if (AUTHENTIC_PARAMETER_LEN != (serialNumber.length() / 2)
            || AUTHENTIC_PARAMETER_LEN != (clientRandom.length() / 2)) {
            LogUtil.e(TAG, "Authentic Random parameter is incorrect.");
            return null;
        }

        byte[] random1 = HexUtils.hexToBytes(serialNumber);
        byte[] random2 = HexUtils.hexToBytes(clientRandom);

        // Create random byte
        byte[] echoLockRandom = new byte[IV_LENGTH];
        System.arraycopy(random1, 0, echoLockRandom, 0, AUTHENTIC_PARAMETER_LEN);
        System.arraycopy(random2, 0, echoLockRandom, AUTHENTIC_PARAMETER_LEN, AUTHENTIC_PARAMETER_LEN);

        // Getting the data
        String strCak = presetDataDecrypt(context, version);
        if (strCak == null) {
            LogUtil.e(TAG, "strCak is null!");
            return null;
        }

        try {
            LogUtil.i(TAG, "Start to create encode info.");
            // Apply HMAC-SHA256 twice
            byte[] encodeMsg = hMacSha256(HexUtils.hexToBytes(strCak + imsi), echoLockRandom);
            encodeMsg = hMacSha256(encodeMsg, echoLockRandom);
            return HexUtils.byteToHex(encodeMsg);
        } catch (Exception e) {
            LogUtil.e(TAG, "HMac256 occur exception with info = " + e.getMessage());
            return null;
        }
    }

    /**
     * Mask the middle of a device id for printing.
     *
     * @param mac device id
     * @return masked id, or "unknow" if too short.
     */
    public static String toSecureStringDeviceID(String mac) {
        String key = null;
        if (!TextUtils.isEmpty(mac) && mac.length() >= SECURE_PRINT_MIN_LEN) {
            key = mac.substring(0, 4) + "********" + mac.substring(mac.length() - 4);
        } else {
            key = "unknow";
        }
        return key;
    }

    /**
     * Resolve the encrypted CAK for the given auth version.
     *
     * @param context application context type.
     * @param version authentication version
     * @return String cak.
     */
    private static String resolveCakParam(Context context, int version) {
        String cak;
        if (version == 1) {
            String decodeSum = WhiteBoxNative.decrypt(context, HexUtils.hexToBytes(rootCakHex));
            cak = decodeSum;
        } else if (version == 4) {
            String decodeSum = WhiteBoxNative.decrypt(context, HexUtils.hexToBytes(gcmCakHex));
            cak = decodeSum.substring(0, decodeSum.length() - GCM_OFFSET);
        } else {
            return null;
        }
        return cak;
    }

    /**
     * Store an AES key in the Android key store and its first 16 bytes in preferences.
     *
     * @param context application context
     * @param random alias suffix and preference key
     * @param sum key bytes
     * @return true on success.
     */
    public static boolean setAESSecret(Context context, String random, byte[] sum) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            SecretKeySpec secret = new SecretKeySpec(sum, "AES/CBC/PKCS5Padding");
            KeyStore.SecretKeyEntry entry = new KeyStore.SecretKeyEntry(secret);
            keyStore.setEntry(KEY_ALIAS + random, entry, null);
        } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e) {
            LogUtil.e(TAG, "decrypt exception: " + e.getMessage());
            return false;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.clear();
        String sumTrim = HexUtils.byteToHex(sum).substring(0, 32);
        editor.putString(random, sumTrim);
        editor.apply();
        return true;
    }

    private static SecretKey getAESSecret(String random) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return (SecretKey) keyStore.getKey(KEY_ALIAS + random, null);
        } catch (NoSuchAlgorithmException | UnrecoverableEntryException | KeyStoreException
                 | CertificateException | IOException e) {
            LogUtil.e(TAG, "decrypt exception: " + e.getMessage());
            return null;
        }
    }

    private static byte[] getAESIv(String index, Context context) {
        if (context == null) {
            return null;
        }
        Context rc = context;
        SharedPreferences preferences = rc.getSharedPreferences(SHARED_PREFERENCE_NAME,
            Context.MODE_PRIVATE);
        String keyStr = preferences.getString(index, "");
        if (keyStr.equals("")) {
            return null;
        }
        return HexUtils.hexToBytes(keyStr);
    }

    /**
     * Decrypt the preset CAK.
     *
     * @param context application context type.
     * @param version authentication version
     * @return String cak.
     */
    private static String presetDataDecrypt(Context context, int version) {
        if (context == null) {
            return null;
        }

        String info = resolveCakParam(context, version);
        return decryptin(context, info, TYPE_REALKEY, version);
    }

    /**
     * decryptin
     *
     * @param context application context type.
     * @param content the content need to be decrypt
     * @param type key type
     * @param version authentication version
     * @return String decrypt data.
     */
    private static String decryptin(Context context, String content, int type, int version) {
        LogUtil.d(TAG, "decryptin in, auth ver = " + version);
        String data = null;
        if (content == null) {
            return null;
        }
        if (content.length() < IV_LENGTH) {
            return null;
        }
        try {
            String random = content.substring(0, IV_LENGTH);

            byte[] sum;
            if (TYPE_ROOTKEY == type) {
                sum = getRootKey(context);
            } else {
                sum = getRealKey(context, version);
                if (sum == null) {
                    LogUtil.e(TAG, "getRealKey failed");
                    return null;
                }
            }

            data = desEncryptBase64(content.substring(IV_LENGTH), sum, HexUtils.hexToBytes(random),
                version);
        } catch (Exception e) {
            LogUtil.e(TAG, "decrypt--Exception:" + e);
        }
        return data;
    }

    private static byte[] getRealKey(Context context, int version) {
        String realKey;
        if (version == 1) {
            realKey = decryptin(context, yTelk, TYPE_ROOTKEY, version);
        } else if (version == 4) {
            realKey = decryptin(context, fTelk, TYPE_ROOTKEY, version);
        } else {
            LogUtil.e(TAG, "not supported decrypt mode: " + version);
            return null;
        }
        return Base64.decode(realKey, Base64.NO_WRAP);
    }

    private static byte[] getRootKey(Context context) {
        String sum = WhiteBoxNative.decrypt(context, HexUtils.hexToBytes(
            "31B27A649477FC5EFEA000EE32F2E75665EB5802AAB1D42C9C59F281DDB34129026ACA9EF0AE643169045D6C42CDA23AB2A0595D4F0F462B64EA0FFFB215E989"));
        return HexUtils.hexToBytes(sum);
    }

    private static String desEncryptBase64(String enStr, byte[] sByte, byte[] iv, int version) throws Exception {
        // Decoding the encrypted information
        String re;
        byte[] ean = Base64.decode(enStr, Base64.NO_WRAP);

        // Creating SecretKeySpec
        SecretKeySpec skeySpec = new SecretKeySpec(sByte, "AES");
        Cipher cipher = null;

        if (version == 1) {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            byte[] txt2 = cipher.doFinal(ean);
            re = new String(txt2, StandardCharsets.UTF_8).trim();
        } else if (version == 4) {
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new GCMParameterSpec(128, iv));

            byte[] txt2 = cipher.doFinal(ean);
            re = Base64.encodeToString(txt2, Base64.NO_WRAP);
        } else {
            LogUtil.e(TAG, "invalid encrypt mode " + version);
            return null;
        }
        return re;
    }

    /**
     * hMacSha256
     *
     * @param keyValue the key value
     * @param inValue the data to be processed
     * @return byte array.
     */
    public static byte[] hMacSha256(byte[] keyValue,byte[] inValue) {
        if (keyValue == null || inValue == null) {
            return null;
        }
        Mac mac256 = null;
        byte[] bytesOfKey = keyValue;
        byte[] bytesOfinValue = inValue;
        try {
            // Creating key
            SecretKeySpec secretKey = new SecretKeySpec(bytesOfKey,
                "HMACSHA256");

            mac256 = Mac.getInstance("HmacSHA256");
            mac256.init(secretKey);
            return mac256.doFinal(bytesOfinValue);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            LogUtil.e(TAG, "hMacSha256 ERROR:" + e.getLocalizedMessage());
            return new byte[0];
        }
    }

    /**
     * Concatenate three byte arrays.
     *
     * @param a byte[]
     * @param b byte[]
     * @param c byte[]
     * @return byte[]
     */
    public static byte[] getByte(byte[] a, byte[] b, byte[] c) {
        if (a == null || b == null || c == null) {
            return null;
        }
        ByteArrayOutputStream baos;
        try {
            baos = new ByteArrayOutputStream();
            baos.write(a);
            baos.write(b);
            baos.write(c);
        } catch (IOException e) {
            return null;
        }
        return baos.toByteArray();
    }
}
