/*
 * Provides AES-CBC helpers: a shared, lazily loaded process key used by aesEncrypt and aesDecrypt,
 * plus stand-alone functions that take the caller's key and IV. The shared key is loaded under
 * LOCK by isInitAesKey through getAesKey, which reads a stored string from shared preferences. If
 * none is stored, it creates 32 random bytes, seals them with AesGcmKeyStore, and saves the
 * result. Text produced by aesEncrypt is a 32-character hex IV followed by Base64 ciphertext, and
 * aesDecrypt and decryptKey split their input the same way. getRealData and generateAesKey pick
 * key bytes out of a larger array at a fixed stride and then unscramble them with a bit-rotating
 * swap. Most failures are logged and come back as an empty value or null rather than as an
 * exception.
 */
package com.hihonor.comp.common.lib.utils;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.ProxyCommonUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * All members are static and the constructor is private, so outside code never creates an
 * instance; the only mutable state is sAesKeys, which is guarded by LOCK.
 */
public class AesCryptUtils {
    private static final int BITS_PER_BYTE = 8;

    private static final byte BYTE_ZERO = 0;

    /**
     * Key size in bits passed to KeyGenerator, so each generated key encodes to 16 bytes.
     */
    private static final int KEY_LENGTH = 128;

    /**
     * AES/CBC transformation used by aes128Deciphering, aes128Encrypt, decryptionBase64 and
     * encryptBase64; encrypt and getAesCipher use AES_ALGORITHM_CBC instead.
     */
    private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS7Padding";

    // The cipher algorithm with padding
    private static final String AES_ALGORITHM_CBC = "AES/CBC/PKCS5Padding";

    private static final String ALGORITHM_AES = "AES";

    private static final String CHAR_ENCODING = "UTF-8";

    /**
     * Counted in characters, not bytes: a 16-byte IV written as two hex digits per byte takes 32
     * characters at the front of the encrypted text.
     */
    private static final int IV_LENGTH = 32;

    /**
     * aesBaseEncrypt accepts keys of at least this many bytes, while encrypt requires exactly this
     * many.
     */
    private static final int ARRAY_LENGTH_SIXTEEN = 16;

    private static final byte[] EMPTY_RESULTS = new byte[] {};

    private static final int IV_BYTE_LENGTH = 16;

    private static final int CONTENT_SUBSTRING_START_INDEX = 0;

    /**
     * Applied to a byte before >>> so the sign extension from byte-to-int promotion is removed;
     * without it a byte such as 0xf8 would shift as 0xfffffff8 and come back as 0xff instead of
     * 0x1f.
     */
    private static final int CONSTANT_BYTE = 255;

    /**
     * Serializes the lazy load and use of sAesKeys in aesEncrypt and aesDecrypt.
     */
    private static final Object LOCK = new Object();

    private static final String EMPTY_STRING = "";

    /**
     * Random IV size in bytes, equal to the AES block size that CBC requires for its IV.
     */
    private static final int LENGTH_RANDOM_NUMBER = 16;

    private static final int LENGTH_EIGHT_MULTIPLE = 8;

    private static final int OFFSET = 2;

    private static final int SECRET_LENGTH_INDEX = 0;

    private static final int SECRET_ARRAY_LAST_INDEX = 1;

    /**
     * The four masks split a byte into a high-5/low-3 or a high-3/low-5 pair for the rotations in
     * generateAesKey and getRealData; 0xf8 and 0x07 cover complementary bits, as do 0xe0 and 0x1f.
     */
    private static final byte MASK_F_EIGHT = (byte) 0xf8;

    private static final byte MASK_SEVEN = (byte) 0x07;

    private static final byte MASK_E_ZERO = (byte) 0xe0;

    private static final byte MASK_ONE_F = (byte) 0x1f;

    private static final int UNSIGN_SHIFT_RIGHT_THREE_POSITION = 3;

    private static final int SHIFT_LEFT_FIVE_POSITION = 5;

    private static final int UNSIGN_SHIFT_RIGHT_FIVE_POSITION = 5;

    private static final int SHIFT_LEFT_THREE_POSITION = 3;

    private static final int LENGTH_TWO_MULTIPLE = 2;

    private static final int BYTE_INIT_SIZE = 0;

    private static final int AVERAGE_HALF = 2;

    private static final int LENGTH_HALF_OR_SUBTRACTION = 2;

    private static final int SHIFT_FIVE = 5;

    private static final int SHIFT_THREE = 3;

    private static final int OFFSET_INDEX = 1;

    private static final int BYTE_OPERATE_0XFF = 0xff;

    private static final String TAG = AesCryptUtils.class.getSimpleName();

    /**
     * Cached key for aesEncrypt and aesDecrypt; it stays null or empty until isInitAesKey loads it
     * successfully, and it is read and written only while LOCK is held.
     */
    private static byte[] sAesKeys = null;

    private AesCryptUtils() {
    }

    /**
     * AES128 deciphering
     *
     * @param contentBytes contentBytes
     * @param keyBytes keyBytes
     * @param ivBytes ivBytes
     * @return byte[]
     */
    public static byte[] aes128Deciphering(
            byte[] contentBytes, byte[] keyBytes, byte[] ivBytes) {
        // Stays empty on every failure path, so callers see a zero-length array; note that
        // successfully decrypting an empty plaintext also yields zero bytes.
        byte[] result = {};
        if (contentBytes == null || keyBytes == null || ivBytes == null) {
            LogUtil.error(TAG, "aes128Deciphering - Input Argument illegal ...");
            return result;
        }
        // Only emptiness is checked here; key lengths other than 16, 24 or 32 bytes fail in
        // cipher.init with InvalidKeyException, which is logged below and leaves the empty result.
        if (keyBytes.length <= 0) {
            LogUtil.error(TAG, "aes128Deciphering keyBytes.length illegal");
            return result;
        }
        try {
            // A new Cipher is created on each call, so concurrent callers share no cipher state.
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, ALGORITHM_AES),
                    new IvParameterSpec(ivBytes));
            // A wrong key or corrupted data usually fails the padding check with
            // BadPaddingException, and input whose length is not a multiple of 16 fails with
            // IllegalBlockSizeException; both return the empty array.
            result = cipher.doFinal(contentBytes);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.warn(TAG, "aes128Deciphering NoSuchAlgorithmException");
        } catch (InvalidKeyException e) {
            LogUtil.warn(TAG, "aes128Deciphering InvalidKeyException");
        } catch (InvalidAlgorithmParameterException e) {
            LogUtil.warn(TAG, "aes128Deciphering InvalidAlgorithmParameterException");
        } catch (NoSuchPaddingException e) {
            LogUtil.warn(TAG, "aes128Deciphering NoSuchPaddingException");
        } catch (BadPaddingException e) {
            LogUtil.warn(TAG, "aes128Deciphering BadPaddingException");
        } catch (IllegalBlockSizeException e) {
            LogUtil.warn(TAG, "aes128Deciphering IllegalBlockSizeException");
        }
        return result;
    }

    /**
     * aes base encrypt
     *
     * @param contents plain content
     * @param keyBytes Key byte array
     * @param initVector initVector byte array
     * @return String
     */
    public static String aesBaseEncrypt(String contents, byte[] keyBytes, byte[] initVector) {
        String base64Content = null;
        // Empty plaintext or a missing IV returns null without logging, unlike the key checks
        // below.
        if (TextUtils.isEmpty(contents) || initVector == null) {
            return null;
        }
        if (keyBytes == null) {
            LogUtil.info(TAG, "aesBaseEncrypt key, is null");
            return null;
        } else if (keyBytes.length < ARRAY_LENGTH_SIXTEEN) {
            LogUtil.info(TAG, "key len < 16");
            return null;
        }
        Cipher cipher = getAesCipher(Cipher.ENCRYPT_MODE, keyBytes, initVector);
        if (cipher == null) {
            LogUtil.info(TAG, "cipher is null");
            return null;
        }
        byte[] result = new byte[0];
        try {
            // The plaintext is encrypted as its UTF-8 bytes, so a decrypter must decode the output
            // with UTF-8 as well.
            result = cipher.doFinal(contents.getBytes(CHAR_ENCODING));
        } catch (IllegalBlockSizeException e) {
            LogUtil.error(TAG, "aesBaseEncrypt IllegalBlockSizeException");
        } catch (BadPaddingException e) {
            LogUtil.error(TAG, "aesBaseEncrypt BadPaddingException");
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(TAG, "aesBaseEncrypt UnsupportedEncodingException");
        }
        // This Base64 is the package's own class, not android.util.Base64 used elsewhere in this
        // file.
        base64Content = Base64.encode(result);
        if (base64Content == null) {
            LogUtil.info(TAG, "array is null");
            return null;
        }
        // Carriage returns and line feeds are removed so the returned Base64 is a single line.
        base64Content = base64Content.replace("\n", "");
        base64Content = base64Content.replaceAll("\r", "");
        return base64Content;
    }

    /**
     * Aes Decrypt
     *
     * @param content content
     * @return String
     */
    public static String aesDecrypt(String content) {
        // Empty input returns an empty string before the lock is taken, so it never triggers
        // loading or creating a key.
        if (TextUtils.isEmpty(content)) {
            return EMPTY_STRING;
        }
        // The lock covers both the lazy load and the use; without it, two threads on first use
        // could each find no stored key and each create and persist a different one.
        synchronized (LOCK) {
            if (!isInitAesKey()) {
                return EMPTY_STRING;
            }
            // An empty string from this method means empty input or no key, while null means the
            // decryption itself failed.
            return aesDecryptMethod(content, sAesKeys);
        }
    }

    /**
     * Splits content into the leading 32-character hex IV and the trailing Base64 ciphertext,
     * which is the layout aesEncryptMethod produces, then decrypts with the given key.
     */
    @Nullable
    private static String aesDecryptMethod(String content, byte[] aesKey) {
        String decryptedContent;
        if (aesKey == null || aesKey.length == 0) {
            return null;
        }
        try {
            String ivString = EMPTY_STRING;
            String encryptText = EMPTY_STRING;
            // Content shorter than 32 characters leaves both parts empty instead of letting
            // substring throw.
            if (content.length() >= IV_LENGTH) {
                ivString = content.substring(CONTENT_SUBSTRING_START_INDEX, IV_LENGTH);
                encryptText = content.substring(IV_LENGTH);
            }
            byte[] iv = CommonLibUtil.parseHexStrToByte(ivString);
            decryptedContent = decryptionBase64(encryptText, aesKey, iv);
        } catch (InvalidAlgorithmParameterException | BadPaddingException |
                InvalidKeyException | IllegalBlockSizeException | UnsupportedEncodingException |
                IllegalArgumentException | IllegalStateException e) {
            // Every listed failure, including a malformed Base64 body (IllegalArgumentException),
            // is logged and reported as null.
            LogUtil.error(TAG, e.toString());
            return null;
        }
        return decryptedContent;
    }

    /**
     * aes Encrypt
     *
     * @param content content
     * @return String
     */
    public static String aesEncrypt(String content) {
        if (TextUtils.isEmpty(content)) {
            return EMPTY_STRING;
        }
        synchronized (LOCK) {
            if (!isInitAesKey()) {
                return EMPTY_STRING;
            }
            return aesEncryptMethod(content, sAesKeys);
        }
    }

    /**
     * Uses a fresh 16-byte random IV on each call, so the same plaintext encrypts differently
     * every time; the IV travels in the clear as the hex prefix.
     */
    @Nullable
    private static String aesEncryptMethod(String content, byte[] aesKey) {
        String encryptedContent;
        if (aesKey == null || aesKey.length == 0) {
            return null;
        }
        try {
            byte[] randomNumber = new byte[LENGTH_RANDOM_NUMBER];
            SecureRandomUtil.generateRandomBytes(randomNumber);
            String iv = CommonLibUtil.parseByteToHexStr(randomNumber);
            encryptedContent = encryptBase64(content, aesKey, randomNumber);
            // Layout is hex IV followed by Base64 ciphertext; for example, "abc" pads to one
            // 16-byte block, which encodes to 24 Base64 characters plus the trailing newline that
            // DEFAULT adds, so 32 + 25 = 57 characters in total.
            return new StringBuilder(IV_LENGTH + encryptedContent.length()).append(iv)
                    .append(encryptedContent).toString();
        } catch (BadPaddingException | InvalidAlgorithmParameterException |
                InvalidKeyException | IllegalBlockSizeException |
                IllegalArgumentException | IllegalStateException e) {
            LogUtil.error(TAG, e.toString());
            return null;
        }
    }

    /**
     * Aes Char Encrypt
     *
     * @param plain plain content
     * @param keyHexDigits key content
     * @param ivHexDigits initVector
     * @return String
     */
    public static String encryptAes(String plain, byte[] keyHexDigits, byte[] ivHexDigits) {
        // Returns an empty string for invalid input or an unsupported encoding, and otherwise
        // returns the ciphertext as hex.
        String cypherTxt = "";
        if (TextUtils.isEmpty(plain) || keyHexDigits == null || ivHexDigits == null) {
            return cypherTxt;
        }
        try {
            // encrypt throws IllegalArgumentException for a null input or a key that is not
            // exactly 16 bytes; that exception is not caught here and reaches the caller.
            byte[] cypherByteArray = encrypt(plain.getBytes(CHAR_ENCODING), keyHexDigits,
                    ivHexDigits);
            cypherTxt = CommonLibUtils.bytes2hex(cypherByteArray);
        } catch (UnsupportedEncodingException ex) {
            LogUtil.warn(TAG, "Exception, the Char Encoding is not supported.");
        }
        return cypherTxt;
    }

    /**
     * decrypt Key
     *
     * @param data data
     * @return byte[]
     */
    public static byte[] decryptKey(String data) {
        // The input must have at least 32 characters, because the substrings below are taken
        // without a length check and would throw StringIndexOutOfBoundsException.
        if (TextUtils.isEmpty(data)) {
            return EMPTY_RESULTS;
        }
        String ivString = data.substring(CONTENT_SUBSTRING_START_INDEX, IV_LENGTH);
        String protectedKeyString = data.substring(IV_LENGTH);
        // DEFAULT decoding tolerates the line breaks that DEFAULT encoding inserts.
        byte[] protectedKeyBytes = android.util.Base64.decode(protectedKeyString,
                android.util.Base64.DEFAULT);
        if (protectedKeyBytes.length == 0) {
            return EMPTY_RESULTS;
        }
        byte[] iv = CommonLibUtil.parseHexStrToByte(ivString);
        // The common key array is not used directly; getRealData extracts and unscrambles the
        // actual AES key from it first.
        byte[] commonKey = ProxyCommonUtil.getPublicCipherKeys();
        byte[] cipherKeyBytes = getRealData(commonKey);
        byte[] decryptedKey = AesCryptUtils.aes128Deciphering(protectedKeyBytes, cipherKeyBytes,
                iv);
        // Intermediate buffers are zeroed once decryption is done; only decryptedKey, which is
        // empty on failure, survives and belongs to the caller.
        Arrays.fill(iv, BYTE_ZERO);
        Arrays.fill(protectedKeyBytes, BYTE_ZERO);
        Arrays.fill(cipherKeyBytes, BYTE_ZERO);
        return decryptedKey;
    }

    /**
     * decryption content by key
     *
     * @param content content
     * @param keyHexDigits key byte array
     * @param ivHexDigits init vector
     * @return String
     * @throws InvalidAlgorithmParameterException if the given algorithm potential generation is invalid.
     * @throws InvalidKeyException if the key is invalid.
     * @throws BadPaddingException if this cipher is in decryption mode, and (un)padding has been requested,
     * but the decrypted data is not bounded by the appropriate padding bytes
     * @throws IllegalBlockSizeException if this cipher is a block cipher, no padding has been requested
     * (only in encryption mode), and the total input length of the data processed by this cipher is not a
     * multiple of block size; or if this encryption algorithm is unable to process the input data provided.
     * @throws UnsupportedEncodingException UnsupportedEncodingException
     */
    private static String decryptionBase64(String content, byte[] keyHexDigits, byte[] ivHexDigits)
            throws InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
            UnsupportedEncodingException {
        // Empty content returns an empty string, which is the result aesDecryptMethod gets for
        // input shorter than 32 characters.
        if (TextUtils.isEmpty(content) || CommonLibUtil.isEmpty(keyHexDigits) ||
                ivHexDigits == null) {
            LogUtil.error(TAG, "desEncryptBase64 - Input Argument illegal ...");
            return EMPTY_STRING;
        }
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.warn(TAG, "decryptionBase64 NoSuchAlgorithmException");
        } catch (NoSuchPaddingException e) {
            LogUtil.warn(TAG, "decryptionBase64 NoSuchPaddingException");
        }
        if (cipher == null) {
            LogUtil.error(TAG, "desEncryptBase64 - cipher == null");
            return EMPTY_STRING;
        }
        // Exceptions from init and doFinal are declared rather than caught, so aesDecryptMethod
        // handles them and returns null.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyHexDigits, ALGORITHM_AES),
                new IvParameterSpec(ivHexDigits));
        byte[] contentBytes = android.util.Base64.decode(content, android.util.Base64.DEFAULT);
        byte[] decryptedText = cipher.doFinal(contentBytes);
        // trim removes leading and trailing characters up to U+0020, so surrounding whitespace in
        // the plaintext does not survive a round trip; encryptBase64 trims before encrypting as
        // well.
        String backStr = new String(decryptedText, CHAR_ENCODING).trim();
        Arrays.fill(contentBytes, BYTE_ZERO);
        Arrays.fill(decryptedText, BYTE_ZERO);
        return backStr;
    }

    // Encrypt the byte stream with aes algorithm
    private static byte[] encrypt(byte[] input, byte[] keyHexDigits, byte[] ivHexDigits) {
        // Returned unchanged when any checked crypto exception below occurs.
        byte[] encryptedBytes = {};
        try {
            // These IllegalArgumentExceptions are not among the caught types, so they propagate
            // out of the method.
            if (input == null || keyHexDigits == null) {
                throw new IllegalArgumentException("The data or key to be encrypted is empty!");
            }
            if (keyHexDigits.length != ARRAY_LENGTH_SIXTEEN) {
                throw new IllegalArgumentException(
                        "Invalid AES key length (must be 16 bytes)");
            }
            SecretKeySpec secKeySpec = new SecretKeySpec(keyHexDigits, ALGORITHM_AES);
            byte[] encoded = secKeySpec.getEncoded();
            SecretKeySpec key = new SecretKeySpec(encoded, ALGORITHM_AES);
            // The IV must be 16 bytes; any other length fails in init with
            // InvalidAlgorithmParameterException and leaves the empty result.
            Cipher cipher = Cipher.getInstance(AES_ALGORITHM_CBC);
            IvParameterSpec iv = new IvParameterSpec(ivHexDigits);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            encryptedBytes = cipher.doFinal(input);
        } catch (NoSuchPaddingException noPdExp) {
            LogUtil.error(TAG, "encrypt NoSuchPaddingException");
        } catch (NoSuchAlgorithmException noAlgExp) {
            LogUtil.error(TAG, "encrypt NoSuchAlgorithmException");
        } catch (InvalidAlgorithmParameterException invAlgPamExp) {
            LogUtil.error(TAG, "encrypt InvalidAlgorithmParameterException");
        } catch (InvalidKeyException invKeyExp) {
            LogUtil.error(TAG, "encrypt InvalidKeyException");
        } catch (BadPaddingException badPdeExp) {
            LogUtil.error(TAG, "encrypt BadPaddingException");
        } catch (IllegalBlockSizeException illBSExp) {
            LogUtil.error(TAG, "encrypt IllegalBlockSizeException");
        }
        return encryptedBytes;
    }

    /**
     * encrypt Base64
     *
     * @param content plaint content
     * @param keyHexDigits key byte array
     * @param ivHexDigits init vector
     * @throws InvalidAlgorithmParameterException if the given algorithm potential generation is invalid.
     * @throws InvalidKeyException if the key is invalid.
     * @throws BadPaddingException if this cipher is in decryption mode, and (un)padding has been requested,
     * but the decrypted data is not bounded by the appropriate padding bytes
     * @throws IllegalBlockSizeException if this cipher is a block cipher, no padding has been requested
     * (only in encryption mode), and the total input length of the data processed by this cipher is not a
     * multiple of block size; or if this encryption algorithm is unable to process the input data provided.
     * @return String
     */
    private static String encryptBase64(String content, byte[] keyHexDigits, byte[] ivHexDigits)
            throws InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Invalid arguments produce an empty string, so aesEncryptMethod then returns just the IV
        // prefix.
        if (TextUtils.isEmpty(content) || keyHexDigits == null || ivHexDigits == null) {
            LogUtil.error(TAG, "encryptBase64 - Input Argument illegal ...");
            return EMPTY_STRING;
        }
        Cipher cipher = null;
        try {
            // A missing algorithm or padding is only logged; the null check below turns it into an
            // empty result.
            cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            LogUtil.warn(TAG, "encryptBase64 init cipher exception");
        }
        if (cipher == null) {
            LogUtil.error(TAG, "encryptBase64 - cipher == null");
            return EMPTY_STRING;
        }
        // The content is trimmed and encoded as UTF-8 before encryption, matching the trim in
        // decryptionBase64.
        byte[] byteContent = content.trim().getBytes(Charset.forName("UTF-8"));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyHexDigits, ALGORITHM_AES),
                new IvParameterSpec(ivHexDigits));
        byte[] encryptedText = cipher.doFinal(byteContent);
        // DEFAULT wraps lines and appends a newline; decryptionBase64 decodes with DEFAULT, which
        // skips those characters.
        String backStr = android.util.Base64.encodeToString(encryptedText,
                android.util.Base64.DEFAULT);
        Arrays.fill(byteContent, BYTE_ZERO);
        Arrays.fill(encryptedText, BYTE_ZERO);
        return backStr;
    }

    /**
     * Creates a 32-byte random key, encrypts it under a key unscrambled from CommonLibUtil.getKey,
     * and returns hex IV plus Base64 in the same layout aesEncryptMethod uses. The extraction loop
     * has no bounds check, so the source array must hold at least 16 * length - 9 entries; with
     * length 16 that is 247.
     */
    private static String generateAesKey() {
        int index;
        byte[] realAes128Key = generateRealKey();
        if (realAes128Key == null || realAes128Key.length == 0) {
            return EMPTY_STRING;
        }
        // obtain additional key
        byte[] additionalAesKey = CommonLibUtil.getKey();
        if (additionalAesKey == null || additionalAesKey.length == 0) {
            return EMPTY_STRING;
        }
        // The first byte of the source array is the number of key bytes to extract; a value of
        // zero or less, including any byte of 0x80 or above, returns empty.
        byte length = additionalAesKey[0];
        if (length <= 0) {
            return EMPTY_STRING;
        }
        byte[] aesKey = new byte[length];
        for (int keyIndex = 0; keyIndex < length; keyIndex++) {
            // Reads every eighth entry starting at 8 * length - 2; for length 16, keyIndex 0 reads
            // entry 126, keyIndex 1 reads 134, and keyIndex 15 reads 246.
            index = ((keyIndex + length) * 8) - 2;
            aesKey[keyIndex] = additionalAesKey[index];
        }
        // Pairs the byte at each end moving inward; when length is odd, the middle byte is left as
        // it is.
        for (byte index1 = 0; index1 < length / 2; index1++) {
            byte temp = aesKey[index1];
            byte temp2 = aesKey[length - 1 - index1];
            // low three bits of byte[length - 1 - index1]
            byte ttTemp = (byte) (temp2 & MASK_SEVEN);
            // shift to left five bits
            ttTemp = (byte) (ttTemp << SHIFT_LEFT_FIVE_POSITION);
            // high five bits of byte[length - 1 - index1]
            byte ssTemp = (byte) (temp2 & MASK_F_EIGHT);
            // unsigned shift right three bits
            ssTemp = (byte) ((ssTemp & CONSTANT_BYTE) >>> UNSIGN_SHIFT_RIGHT_THREE_POSITION);
            // The new front byte is the old back byte rotated right by three bits, so 0x0b
            // (00001011) becomes 0x61 (01100001).
            aesKey[index1] = (byte) (ttTemp | ssTemp);
            // byte[index1] =>byte[length - 1 - index1]
            // low five bits of the original byte[index1], shifted left by three bits
            ssTemp = (byte) (temp & MASK_ONE_F);
            ssTemp = (byte) (ssTemp << SHIFT_LEFT_THREE_POSITION);
            ttTemp = (byte) (temp & MASK_E_ZERO);
            ttTemp = (byte) ((ttTemp & CONSTANT_BYTE) >>> UNSIGN_SHIFT_RIGHT_FIVE_POSITION);
            // The new back byte is the old front byte rotated left by three bits, so 0x0b becomes
            // 0x58 (01011000).
            aesKey[length - 1 - index1] = (byte) (ssTemp | ttTemp);
        }
        byte[] iv = new byte[IV_BYTE_LENGTH];
        SecureRandomUtil.generateRandomBytes(iv);
        // The unscrambled bytes are used as the AES key, so length must be 16, 24 or 32; otherwise
        // aes128Encrypt returns an empty array and this method returns an empty string.
        byte[] aesKeyReal = aes128Encrypt(realAes128Key, aesKey, iv);
        if (aesKeyReal == null || aesKeyReal.length == 0) {
            return EMPTY_STRING;
        }
        // Key material is zeroed after use; the IV and ciphertext are zeroed only after they are
        // converted to strings below.
        Arrays.fill(additionalAesKey, BYTE_ZERO);
        Arrays.fill(aesKey, BYTE_ZERO);
        Arrays.fill(realAes128Key, BYTE_ZERO);
        String ivString = CommonLibUtil.parseByteToHexStr(iv);
        String result = android.util.Base64.encodeToString(aesKeyReal, android.util.Base64.DEFAULT);
        Arrays.fill(iv, BYTE_ZERO);
        Arrays.fill(aesKeyReal, BYTE_ZERO);
        return ivString + result;
    }

    /**
     * Generates one 128-bit AES key from a DRBG-backed SecureRandom; returns an empty array if AES
     * is unavailable.
     */
    private static byte[] generateKey() {
        byte[] key;
        try {
            SecureRandom secRand = SecureRandomUtil.getDrbg();
            // get a AES Generator
            KeyGenerator keyGen = KeyGenerator.getInstance(ALGORITHM_AES);
            // init the key length
            keyGen.init(KEY_LENGTH, secRand);
            // generate AES key
            Key key2 = keyGen.generateKey();
            key = key2.getEncoded();
        } catch (NoSuchAlgorithmException noAlgExp) {
            key = new byte[]{};
            LogUtil.warn(TAG, "generateKey() NoSuchAlgorithmException");
        }
        return key;
    }

    /**
     * Joins two independent 16-byte keys into 32 random bytes, or returns empty if either
     * generation fails.
     */
    private static byte[] generateRealKey() {
        byte[] randomBytesOne = generateKey();
        byte[] randomBytesTwo = generateKey();
        // save 256bit key
        if (randomBytesOne == null || randomBytesOne.length == 0) {
            return EMPTY_RESULTS;
        }
        if (randomBytesTwo == null || randomBytesTwo.length == 0) {
            return EMPTY_RESULTS;
        }
        // With two 16-byte inputs, the first fills indexes 0 to 15 and the second fills 16 to 31.
        byte[] realRandomBytes = new byte[randomBytesOne.length + randomBytesTwo.length];
        System.arraycopy(randomBytesOne, 0, realRandomBytes, 0, randomBytesOne.length);
        System.arraycopy(randomBytesTwo, 0, realRandomBytes, randomBytesOne.length,
                randomBytesTwo.length);
        Arrays.fill(randomBytesOne, BYTE_ZERO);
        Arrays.fill(randomBytesTwo, BYTE_ZERO);
        return realRandomBytes;
    }

    /**
     * Creates an AES/CBC cipher initialized with the given mode, key and iv
     *
     * @param encryptionMode encryptionMode
     * @param keyBytes keyBytes
     * @param ivBytes ivBytes
     * @return Cipher
     */
    private static Cipher getAesCipher(int encryptionMode, byte[] keyBytes,
                                       byte[] ivBytes) {
        // Returns null for a missing key or IV and for every caught failure, so callers only need
        // to check for null.
        if (keyBytes == null || ivBytes == null) {
            return null;
        }
        Cipher encryptCipher = null;
        try {
            SecretKeySpec key = new SecretKeySpec(keyBytes, ALGORITHM_AES);
            encryptCipher = Cipher.getInstance(AES_ALGORITHM_CBC);
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            if (encryptCipher != null) {
                encryptCipher.init(encryptionMode, key, iv);
            }
        } catch (NoSuchAlgorithmException e) {
            encryptCipher = null;
            LogUtil.error(TAG, "getAesCipher NoSuchAlgorithmException");
        } catch (NoSuchPaddingException e) {
            encryptCipher = null;
            LogUtil.error(TAG, "getAesCipher NoSuchPaddingException");
        } catch (InvalidAlgorithmParameterException e) {
            encryptCipher = null;
            LogUtil.error(TAG, "getAesCipher InvalidAlgorithmParameterException");
        } catch (InvalidKeyException e) {
            encryptCipher = null;
            LogUtil.error(TAG, "getAesCipher InvalidKeyException");
        }
        return encryptCipher;
    }

    /**
     * Generates a random 16 byte iv as a Base64 string
     *
     * @return String
     */
    public static String getAesIv() {
        // Produces 16 random bytes encoded with the package Base64 class; the caller keeps the IV
        // alongside its ciphertext.
        byte[] ivBytes = getIv();
        String iv128String = Base64.encode(ivBytes);
        return iv128String;
    }

    /**
     * get AES key
     *
     * @return byte[]
     */
    private static byte[] getAesKey() {
        // Lookup order: the keystore-sealed string under "ske.key.store", then a string under
        // "ske", and only when both are empty a newly generated one.
        String aesKeyString = PluginRouterSharePreferenceUtilCommonShare.getString("ske.key.store",
                EMPTY_STRING);
        if (!TextUtils.isEmpty(aesKeyString)) {
            LogUtil.debug(TAG, "get key store aes");
        } else {
            aesKeyString = PluginRouterSharePreferenceUtilCommonShare.getString("ske",
                    EMPTY_STRING);
            if (!TextUtils.isEmpty(aesKeyString)) {
                LogUtil.debug(TAG, "get old aes key");
            } else {
                // Creates, seals and persists a new key; an empty result means that step failed,
                // and the method returns empty bytes.
                aesKeyString = getNewAesKeyString();
                if (TextUtils.isEmpty(aesKeyString)) {
                    return EMPTY_RESULTS;
                }
            }
        }
        // The returned bytes come from CommonLibUtil.getAesKey, given the stored string and both
        // ids read from DataBaseApi.
        String honorId = DataBaseApi.getHonorId();
        String defaultUuid = DataBaseApi.getDefaultUuid();
        return CommonLibUtil.getAesKey(aesKeyString, defaultUuid, honorId);
    }

    /**
     * Obtains AES key bytes.
     *
     * @return byte[]
     */
    public static byte[] getAesKeyBytes() {
        // Creates a fresh random 16-byte key on each call; nothing is cached or persisted.
        byte[] aesKeyBytes;
        try {
            // get SecureRandom, use DRBG mode
            SecureRandom secRand = SecureRandomUtil.getDrbg();
            // get AES KeyGenerator
            KeyGenerator keyGen = KeyGenerator.getInstance(ALGORITHM_AES);
            if (keyGen == null) {
                return new byte[]{};
            }
            // init KeyGenerator
            keyGen.init(KEY_LENGTH, secRand);
            // generateKey
            Key key = keyGen.generateKey();
            if (key == null) {
                return new byte[]{};
            }
            aesKeyBytes = key.getEncoded();
        } catch (NoSuchAlgorithmException noAlgExp) {
            aesKeyBytes = new byte[]{};
            LogUtil.error(TAG, "getAesKeyBytes NoSuchAlgorithmException");
        }
        return aesKeyBytes;
    }

    /**
     * Requires Android M or later; seals 32 random bytes with AesGcmKeyStore under a fixed alias
     * and returns the sealed bytes as DEFAULT Base64.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static String getEncryptKeyStoreAesKey() {
        LogUtil.debug(TAG, "get encrypt key store string");
        byte[] realAesKey = generateRealKey();
        if (realAesKey == null || realAesKey.length == 0) {
            return EMPTY_STRING;
        }
        byte[] resultData = AesGcmKeyStore.encrypt("dataBaseApi.aes.keyStore.alias", realAesKey);
        if (resultData == null || resultData.length == 0) {
            return EMPTY_STRING;
        }
        String keyStr = android.util.Base64.encodeToString(resultData, android.util.Base64.DEFAULT);
        Arrays.fill(resultData, BYTE_ZERO);
        return keyStr;
    }

    /**
     * Fills 16 bytes from SecureRandomUtil; a new array is returned on each call, so callers may
     * zero it freely.
     */
    private static byte[] getIv() {
        byte[] randomNumber = new byte[LENGTH_RANDOM_NUMBER];
        SecureRandomUtil.generateRandomBytes(randomNumber);
        return randomNumber;
    }

    /**
     * Saves the sealed key under "ske.key.store" only when creation succeeded, so the next
     * getAesKey call finds it first instead of creating another.
     */
    private static String getNewAesKeyString() {
        String aesKeyString;
        LogUtil.debug(TAG, "get AES_KEY_STORE new key");
        aesKeyString = getEncryptKeyStoreAesKey();
        if (TextUtils.isEmpty(aesKeyString)) {
            return EMPTY_STRING;
        }
        PluginRouterSharePreferenceUtilCommonShare.setString("ske.key.store", aesKeyString);
        return aesKeyString;
    }

    /**
     * get real data
     *
     * @param aes128BytesWithFree aes128BytesWithFree
     * @return byte[]
     */
    public static byte[] getRealData(byte[] aes128BytesWithFree) {
        // Null or empty input returns the shared zero-length array.
        if (CommonLibUtil.isEmpty(aes128BytesWithFree)) {
            return EMPTY_RESULTS;
        }
        // The first byte gives how many key bytes follow, and it also sets the starting position
        // of the stride below.
        byte method = aes128BytesWithFree[SECRET_LENGTH_INDEX];
        byte[] secretBytes = new byte[method];
        for (int randomIndex = 0; randomIndex < method; randomIndex++) {
            // For a count of 16, the positions are 126, 134, …, 246; any position outside the
            // array leaves that key byte as zero instead of throwing.
            int index = ((randomIndex + method) * LENGTH_EIGHT_MULTIPLE) - OFFSET;
            if (index < aes128BytesWithFree.length && index >= 0) {
                secretBytes[randomIndex] = aes128BytesWithFree[index];
            }
        }
        // Applies the same end-to-end swap with three-bit rotations as generateAesKey: the front
        // byte gets the back byte rotated right by three, and the back byte gets the front byte
        // rotated left by three.
        for (byte index1 = 0; index1 < method / 2; index1++) {
            byte temp = secretBytes[index1];
            byte skipIndex = (byte) (method - 1 - index1);
            if (skipIndex < 0) {
                continue;
            }
            byte temp2 = secretBytes[skipIndex];

            // low three bits of byte[length - 1 - index1]
            byte ttTemp = (byte) (temp2 & MASK_SEVEN);
            // shift to left five bits
            ttTemp = (byte) (ttTemp << SHIFT_LEFT_FIVE_POSITION);

            // high five bits of byte[length - 1 - index1]
            byte ssTemp = (byte) (temp2 & MASK_F_EIGHT);
            // unsigned shift right three bits
            ssTemp = (byte) ((ssTemp & CONSTANT_BYTE) >>> UNSIGN_SHIFT_RIGHT_THREE_POSITION);
            secretBytes[index1] = (byte) (ttTemp | ssTemp);

            // byte[index1] =>byte[length - 1 - index1]
            // low five bits of the original byte[index1], shifted left by three bits
            ssTemp = (byte) (temp & MASK_ONE_F);
            ssTemp = (byte) (ssTemp << SHIFT_LEFT_THREE_POSITION);

            // high three bits of the original byte[index1]
            ttTemp = (byte) (temp & MASK_E_ZERO);
            ttTemp = (byte) ((ttTemp & CONSTANT_BYTE) >>> UNSIGN_SHIFT_RIGHT_FIVE_POSITION);
            secretBytes[skipIndex] = (byte) (ssTemp | ttTemp);
        }
        return secretBytes;
    }

    /**
     * aesEncrypt128 Encrypt
     *
     * @param keyBytes byte array
     * @param contentBytes contentBytes
     * @param ivBytes ivBytes
     * @return byte[]
     */
    private static byte[] aes128Encrypt(byte[] contentBytes, byte[] keyBytes,
                                        byte[] ivBytes) {
        byte[] result = {};
        if (contentBytes == null || keyBytes == null || ivBytes == null) {
            LogUtil.error(TAG, "aes128Encrypt - Input Argument illegal ...");
            return result;
        }
        if (keyBytes.length <= 0) {
            LogUtil.error(TAG, "aes128Encrypt keyBytes.length illegal");
            return result;
        }
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, ALGORITHM_AES),
                    new IvParameterSpec(ivBytes));
            result = cipher.doFinal(contentBytes);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.warn(TAG, "aes128Encrypt NoSuchAlgorithmException");
        } catch (NoSuchPaddingException e) {
            LogUtil.warn(TAG, "aes128Encrypt NoSuchPaddingException");
        } catch (InvalidAlgorithmParameterException e) {
            LogUtil.warn(TAG, "aes128Encrypt InvalidAlgorithmParameterException");
        } catch (InvalidKeyException e) {
            LogUtil.warn(TAG, "aes128Encrypt InvalidKeyException");
        } catch (BadPaddingException e) {
            LogUtil.warn(TAG, "aes128Encrypt BadPaddingException");
        } catch (IllegalBlockSizeException e) {
            LogUtil.warn(TAG, "aes128Encrypt IllegalBlockSizeException");
        }
        return result;
    }

    /**
     * Must be called with LOCK held; loads the key once, and while loading keeps failing it
     * retries on every call instead of caching the failure.
     */
    private static boolean isInitAesKey() {
        if (CommonLibUtil.isEmpty(sAesKeys)) {
            LogUtil.error(TAG, "isInitAesKey() sAesKeys == null");
            // getAesKey may create and persist a brand-new key when no stored string exists.
            sAesKeys = getAesKey();
            if (CommonLibUtil.isEmpty(sAesKeys)) {
                LogUtil.error(TAG, "isInitAesKey() getAesKey() return null");
                return false;
            }
            LogUtil.debug(TAG, "isInitAesKey() isInitAesKey is success");
        }
        return true;
    }
}
