/*
 * Cryptographic helpers: AES in CFB mode with a fixed 16-byte IV and a key that SecInput.getKey
 * derives from a passed string, PBKDF2 with HMAC-SHA1 that returns the iteration count, salt and
 * hash joined as one string, and random bytes from SecureRandom. encrypt and decrypt return an
 * empty array instead of throwing when the cipher fails, and encryptPBKDF2 returns null on
 * failure, so callers must check for those results.
 */
package com.hihonor.crowdtestsdk.http.https;

import com.hihonor.beta.common.log.L;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

public class SecAction {

    // 盐值
    public static final String saltValue =
            "5b424031353532623736BKyBbOa0Oj+OztMfqhMP8XDDq";
    /**
     * Used by both encrypt and decrypt; a round trip only returns the plain text when both use
     * this IV and the same km.
     */
    public static final byte[] IV =
            new byte[] {0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x61, 0x62, 0x63, 0x64, 0x65, 0x66};

    /**
     * Prefers the SHA1PRNG algorithm and falls back to the platform default when it is missing;
     * one value is drawn and discarded before the generator is returned.
     */
    public static SecureRandom createSecureRandom() {
        SecureRandom secRandom = null;
        try {
            secRandom = SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException e) {
            L.e("BETACLUB_SDK", "NoSuchAlgorithmException");
        }
        if (secRandom == null) {
            secRandom = new SecureRandom();
        }
        secRandom.nextInt();
        return secRandom;
    }

    public static byte[] decrypt(byte[] content,String km){
        // Starting empty means any failure, such as a wrong km or corrupted data, returns zero
        // bytes, which callers cannot tell apart from an empty plain text.
        byte[] result = {};
        try {
            // The mode string must match the one in encrypt, or doFinal fails and the empty array
            // is returned.
            Cipher cipher = Cipher.getInstance("AES/CFB/ISO10126Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecInput.getKey(km), new IvParameterSpec(IV));
            result = cipher.doFinal(content);
        } catch (Exception e){
            L.d("BETACLUB_SDK", "[SecAction.decrypt]Exception");
        }
        return result;
    }


    public static byte[] encrypt(String content, String km){
        byte[] result = {};
        try {
            Cipher cipher = Cipher.getInstance("AES/CFB/ISO10126Padding");
            // Encoded as UTF-8, so callers decode decrypt's raw bytes with the same charset; a
            // null content throws inside the try and yields the empty array.
            byte[] byteContent = content.getBytes(StandardCharsets.UTF_8);
            cipher.init(Cipher.ENCRYPT_MODE, SecInput.getKey(km), new IvParameterSpec(IV));
            result = cipher.doFinal(byteContent);
        } catch (Exception e){
            L.d("BETACLUB_SDK", "[SecAction.encrypt]Exception");
        }
        return result;
    }

    /**
     * Runs 1000 iterations for a 512-bit hash, which is 64 bytes, and returns "1000" followed by
     * the salt's UTF-8 bytes and the hash, each passed through StrUtils.bytesToHex; any failure,
     * including a null password or salt, returns null.
     */
    public static String encryptPBKDF2(String masterPassword,String salt)
    {

        try {
            char[] masterPasswordCharArr = masterPassword.toCharArray();
            byte[] saltValueArr = salt.getBytes(StandardCharsets.UTF_8);
            PBEKeySpec spec =
                    new PBEKeySpec(masterPasswordCharArr, saltValueArr, 1000,512);
            SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] result = skf.generateSecret(spec).getEncoded();

            String iterCount = "1000";
            return iterCount + StrUtils.bytesToHex(saltValueArr) + StrUtils.bytesToHex(result);
        } catch (Exception e){
            L.d("BETACLUB_SDK", "[SecAction.encryptPBKDF2]Exception");
        }

        return null;
    }

    /**
     * Gives the same string as encryptPBKDF2 but catches only the three checked exceptions, so a
     * null password or salt throws NullPointerException to the caller instead of returning null.
     */
    public static String encryptPBKDF2New(String masterPassword,String salt)
    {

        try {
            char[] masterPasswordCharArr = masterPassword.toCharArray();
            byte[] saltValueArr = salt.getBytes("UTF-8");
            PBEKeySpec spec =
                    new PBEKeySpec(masterPasswordCharArr, saltValueArr, 1000,512);
            SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] result = skf.generateSecret(spec).getEncoded();

            String iterCount = "1000";
            return iterCount + StrUtils.bytesToHex(saltValueArr) + StrUtils.bytesToHex(result);
        } catch (UnsupportedEncodingException e) {
            L.d("BETACLUB_SDK", "[SecAction.encryptPBKDF2]Exception1");
        } catch (NoSuchAlgorithmException e) {
            L.d("BETACLUB_SDK", "[SecAction.encryptPBKDF2]Exception2");
        } catch (InvalidKeySpecException e) {
            L.d("BETACLUB_SDK", "[SecAction.encryptPBKDF2]Exception3");
        }

        return null;
    }

    /**
     * Fills the given array in place, so its length sets how many random bytes are produced; each
     * call builds a new generator through createSecureRandom.
     */
    public static void getRandomBytes(byte[] ret) {
        SecureRandom secRandom = createSecureRandom();
        secRandom.nextBytes(ret);
    }


}
