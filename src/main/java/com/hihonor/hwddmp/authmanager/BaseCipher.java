/*
 * Supplies AES-GCM encryption and decryption for an auth connection, plus UTF-8 JSON helpers and
 * plain connection properties. encrypt takes the current key from getSessionKey(wait), draws a
 * fresh nonce and emits index, nonce and ciphertext. decrypt reads that index back from the same
 * position and asks getSessionKey(index, wait) for the matching key, so both ends must resolve an
 * index to the same key bytes. Both wait up to 2000 ms for a key and return null on any failure
 * instead of throwing.
 */
package com.hihonor.hwddmp.authmanager;

import com.hihonor.hwddmp.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCipher implements IAuthConnection {
    /**
     * Caps getRandomBytes, so a request for 33 bytes returns null.
     */
    private static final int MAX_KEY_LEN = 32;

    private static final String TAG = "BaseCipher";

    /**
     * Timeout handed to getSessionKey by encrypt and decrypt.
     */
    private static final int WAIT_AUTH_MS = 2000;

    private byte authType;

    private String deviceId;

    private int deviceIdTypeVersion;

    private String deviceUdid;

    /**
     * Returns null both for null input and for text that does not parse as a JSON object.
     */
    public static final JSONObject bytesToJson(byte[] data) {
        if (data == null) {
            return null;
        }

        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(new String(data, "UTF-8"));
        } catch (UnsupportedEncodingException | JSONException exception) {
            LogUtil.e(TAG, "new Sring exception:" + exception.getMessage());
            return null;
        }
        return jsonObj;
    }

    /**
     * Returns len bytes from a new SecureRandom, or null when len is outside 1..32.
     */
    public static byte[] getRandomBytes(int len) {
        if (len <= 0 || len > MAX_KEY_LEN) {
            LogUtil.e(TAG, "getRandomBytes: invalid param");
            return null;
        }
        SecureRandom secRandom;
        secRandom = new SecureRandom();

        final byte[] token = new byte[len];
        secRandom.nextBytes(token);
        return token;
    }

    /**
     * Inverse of bytesToJson: the object's text form encoded as UTF-8; null input gives null.
     */
    public static final byte[] jsonToBytes(JSONObject jo) {
        if (jo == null) {
            return null;
        }

        byte[] data = null;
        try {
            data = jo.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException exception) {
            LogUtil.e(TAG, "new Sring exception:" + exception.getMessage());
            return null;
        }
        return data;
    }

    private int maxBufferSize;

    /**
     * Starts at -1 until setErrCode is called; the two root key index fields below also start at
     * -1.
     */
    private int errorCode = -1;

    private int transProto = 0;

    private int rootKeyIndex = -1;

    private int peerExistRootKeyIndex = -1;

    private String cloudDevId = "";

    @Override
    public final byte[] decrypt(byte[] in, int inOffset, int inLen) {
        if ((in == null) || (inOffset < 0) || (inLen <= 0) || (inOffset + inLen > in.length)) {
            LogUtil.e(TAG, "decrypt: invalid params");
            return null;
        }

        // Reads the 4-byte little-endian index header; bytes 05 01 00 00 give 5 | 1 << 8 = 261.
        int indexLen = getIndexLength();
        int sessionKeyIndex = getKeyIndex(in, inOffset, indexLen);
        ISessionKey sessionKey = getSessionKey(sessionKeyIndex, WAIT_AUTH_MS);
        if (sessionKey == null) {
            LogUtil.e(TAG, "decrypt: getSessionKey index=" + sessionKeyIndex + toString());
            return null;
        }

        byte[] out = null;
        final int nonceLen = getGcmNonceLength();
        byte[] nonce = new byte[nonceLen];
        try {
            // When the buffer is too short to hold the nonce, the caught copy failure turns into a
            // null result.
            System.arraycopy(in, inOffset + indexLen, nonce, 0, nonceLen);
        } catch (IndexOutOfBoundsException | ArrayStoreException exception) {
            LogUtil.e(TAG, "decrypt copy fail:" + exception.getMessage());
            return null;
        }

        javax.crypto.SecretKey javaKey = new javax.crypto.spec.SecretKeySpec(sessionKey.getKey(), "AES");
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
            // GCMParameterSpec takes the tag length in bits, so 16 bytes become 128.
            javax.crypto.spec.GCMParameterSpec spec = new javax.crypto.spec.GCMParameterSpec(
                getGcmMacLength() * 8, nonce);
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, javaKey, spec);
            // Ciphertext starts 4 + 12 = 16 bytes in; for inLen 60 the last 44 bytes are 28 of
            // plaintext and a 16-byte tag, which doFinal checks, throwing BadPaddingException on a
            // wrong key or altered data.
            out = cipher.doFinal(in, inOffset + (indexLen + nonceLen), inLen - (indexLen + nonceLen));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | IllegalArgumentException | InvalidKeyException
            | InvalidAlgorithmParameterException | UnsupportedOperationException | IllegalStateException
            | IllegalBlockSizeException | BadPaddingException e) {
            LogUtil.e(TAG, toString() + "decrypt fail:" + e.getMessage());
            return null;
        }
        // An empty result is also treated as failure, so an empty plaintext comes back as null.
        if ((out == null) || (out.length <= 0)) {
            LogUtil.e(TAG, "decrypt doFinal null");
            return null;
        }

        LogUtil.i(TAG, "decrypt, inOffset: " + inOffset + ", inLen: " + inLen + ", in.length: " + in.length
            + ", out.length: " + out.length);
        return out;
    }

    @Override
    public final byte[] encrypt(byte[] in, int inOffset, int inLen) {
        if ((in == null) || (inOffset < 0) || (inLen <= 0) || (inOffset + inLen > in.length)) {
            LogUtil.e(TAG, "encrypt: invalid params");
            return null;
        }

        ISessionKey sessionKey = null;
        // The index-free overload lets the key source pick the key; its index goes into the header
        // so decrypt can find the same key.
        sessionKey = getSessionKey(WAIT_AUTH_MS);
        if (sessionKey == null) {
            LogUtil.e(TAG, "encrypt: getSessionKey failed " + toString());
            return null;
        }

        byte[] out = null;
        final int nonceLen = getGcmNonceLength();
        byte[] nonce = new byte[nonceLen];
        // A new random nonce for every call, since reusing a nonce under the same GCM key breaks
        // its secrecy.
        SecureRandom secRandom = new SecureRandom();
        secRandom.nextBytes(nonce);

        javax.crypto.SecretKey javaKey = new javax.crypto.spec.SecretKeySpec(sessionKey.getKey(), "AES");
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
            javax.crypto.spec.GCMParameterSpec spec = new javax.crypto.spec.GCMParameterSpec(
                getGcmMacLength() * 8, nonce);
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, javaKey, spec);
            // GCM appends the 16-byte tag, so out holds inLen + 16 bytes.
            out = cipher.doFinal(in, inOffset, inLen);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | IllegalArgumentException | InvalidKeyException
            | InvalidAlgorithmParameterException | UnsupportedOperationException | IllegalStateException
            | IllegalBlockSizeException | BadPaddingException e) {
            LogUtil.e(TAG, "encrypt fail:" + e.getMessage());
            return null;
        }
        if ((out == null) || (out.length <= 0)) {
            LogUtil.e(TAG, "encrypt doFinal null");
            return null;
        }

        // output layout: little-endian key index, nonce, ciphertext with tag
        int indexLen = getIndexLength();
        // For inLen 28 the result is 4 + 12 + 44 = 60 bytes, which is inLen plus the 32 bytes of
        // getEncryptOverhead.
        byte[] outWithNonce = new byte[indexLen + nonceLen + out.length];
        LogUtil
            .i(TAG, "encrypt, inOffset: " + inOffset + ", inLen: " + inLen + ", in.length: " + in.length
                + ", out.length: " + out.length);
        int tempLong = sessionKey.getIndex();
        // Writes the low byte first: index 261 becomes 05 01 00 00, the order getKeyIndex reads.
        for (int i = 0; i < indexLen; i++) {
            outWithNonce[i] = (byte) (tempLong >> (8 * i));
        }
        try {
            System.arraycopy(nonce, 0, outWithNonce, indexLen, nonceLen);
        } catch (IndexOutOfBoundsException | ArrayStoreException exception) {
            LogUtil.e(TAG, "encrypt copy nonce fail:" + exception.getMessage());
            return null;
        }

        try {
            System.arraycopy(out, 0, outWithNonce, indexLen + nonceLen, out.length);
        } catch (IndexOutOfBoundsException | ArrayStoreException exception) {
            LogUtil.e(TAG, "encrypt copy nonce fail:" + exception.getMessage());
            return null;
        }

        out = outWithNonce;
        return out;
    }

    @Override
    public byte getAuthType() {
        return authType;
    }

    @Override
    public String getCloudDeviceId() {
        return cloudDevId;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public int getDeviceIdTypeVersion() {
        return deviceIdTypeVersion;
    }

    @Override
    public String getDeviceUdid() {
        return deviceUdid;
    }

    @Override
    public final int getEncryptOverhead() {
        // Bytes encrypt adds to every message: 4 index + 12 nonce + 16 tag = 32.
        return getIndexLength() + getGcmNonceLength() + getGcmMacLength();
    }

    @Override
    public int getErrCode() {
        return errorCode;
    }

    @Override
    public int getMaxBufferSize() {
        return maxBufferSize;
    }

    @Override
    public int getPeerExistRootKeyIndex() {
        return peerExistRootKeyIndex;
    }

    @Override
    public int getRootKeyIndex() {
        return rootKeyIndex;
    }

    @Override
    public int getTransProto() {
        return transProto;
    }

    private int getGcmMacLength() {
        return 16;
    }

    private int getGcmNonceLength() {
        return 12;
    }

    private int getIndexLength() {
        return 4;
    }
    
    /**
     * Builds the value little-endian; the 0xFF mask stops a negative byte from sign-extending over
     * the higher bytes, and with len 4 a top byte of 0x80 or more gives a negative index.
     */
    private int getKeyIndex(byte[] in, int offset, int len) {
        int index = 0;
        int pos;

        for (pos = 0; pos < len; pos++) {
            index |= (in[offset + pos] & 0xFF) << (pos * 8);
        }
        
        return index;
    }

    @Override
    public void setAuthType(byte authType) {
        this.authType = authType;
    }

    @Override
    public void setCloudDeviceId(String id) {
        cloudDevId = id;
    }

    @Override
    public void setDeviceId(String id) {
        deviceId = id;
    }

    @Override
    public void setDeviceIdTypeVersion(int version) {
        deviceIdTypeVersion = version;
    }

    @Override
    public void setDeviceUdid(String id) {
        deviceUdid = id;
    }

    @Override
    public void setErrCode(int type) {
        errorCode = type;
    }

    @Override
    public void setMaxBufferSize(int maxBufferSize) {
        this.maxBufferSize = maxBufferSize;
    }

    @Override
    public void setPeerExistRootKeyIndex(int index) {
        peerExistRootKeyIndex = index;
    }

    @Override
    public void setRootKeyIndex(int index) {
        rootKeyIndex = index;
    }

    @Override
    public void setTransProto(int type) {
        transProto = type;
    }
}
