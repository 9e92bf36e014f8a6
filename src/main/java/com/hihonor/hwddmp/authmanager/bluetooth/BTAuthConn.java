/*
 * Wraps a raw Bluetooth connection with device authentication and AES-GCM message protection.
 * verify asks AuthInterfaceBt to authenticate the link, then waits on verifyWaiter until
 * setAuthState reports a result; a state of 100 with a key installs the session key and marks the
 * link authenticated. postBytes sends a few control message types in plain text and encrypts all
 * others with that key, while decrypt reverses the framing for received data. authState,
 * sessionKey and verifyWaiter are shared between the caller of verify and the caller of
 * setAuthState. close drops the state back to 1, which stops encrypted sends.
 */
package com.hihonor.hwddmp.authmanager.bluetooth;

import com.hihonor.hwddmp.authmanager.GlobalSeq;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.ISendListener;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.connection.util.Waiter;
import com.hihonor.hwddmp.trustengine.AuthInterfaceBt;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BTAuthConn implements IBTAuthConn {
    private static final String TAG = "BTAuthConn";
    private static final int HEX = 16;
    /**
     * Time in milliseconds passed to the waiter in verify: 5000.
     */
    private static final long VERITY_TIMEOUT = 5 * 1000;
    /**
     * Ciphertext frame layout: 4-byte key index, 12-byte GCM nonce, then the ciphertext followed
     * by a 16-byte tag, so every frame is 32 bytes longer than its plain text.
     */
    private static final int ENCRYPT_INDEX_LEN = 4;
    private static final int ENCRYPT_GCM_NONCE_LEN = 12;
    private static final int ENCRYPT_GCM_MAC_LEN = 16;
    private IConnection connection;
    private AtomicInteger authState;
    private SessionKey sessionKey;
    private String name;
    private long globalSeqBase;
    private String peerDeviceId;

    private Waiter verifyWaiter;

    private AtomicInteger usage;

    public BTAuthConn(IConnection conn) {
        connection = conn;
        name = TAG + ": " + this;
        // 1: waiting for the connection to be established
        authState = new AtomicInteger(1);
        String btMac = conn.getPeerMac();
        if (btMac == null || btMac.equals("")) {
            Utils.loge(name, TAG + ": btMac = null!");
        } else {
            // Drops the colons, keeps the hex digits after the first four and shifts them into the
            // upper 32 bits. For a MAC whose colon-free form ends in 56789ABC, the base is
            // 0x56789ABC00000000. A MAC with fewer than four digits makes substring throw, and
            // non-hex digits make parsing throw.
            globalSeqBase = (Long.valueOf(btMac.replace(":", "").substring(ENCRYPT_INDEX_LEN), HEX)) << 32;
            Utils.logd(name, TAG + ": globalSeqBase = " + globalSeqBase);
        }
        verifyWaiter = new Waiter();
        usage = new AtomicInteger(0);
    }

    /**
     * Writes the index and nonce into the 16 header bytes at encryptStart, with the ciphertext and
     * tag after them. Returns the frame length plainLen + 32, or -1 on bad ranges, a missing key
     * or a cipher failure.
     */
    private int encrypt(byte[] plain, int plainStart, int plainLen, byte[] encrypt, int encryptStart) {
        int encryptOverhead = getEncryptOverhead();
        int encryptLen = plainLen + encryptOverhead;
        // Ranges are checked against the full output size; the sum checks also catch int overflow,
        // where a large start plus length wraps negative.
        if (plain == null || plainStart < 0 || plainLen <= 0 || plainStart + plainLen <= 0
                || plainStart + plainLen > plain.length || encrypt == null || encryptStart < 0 || encryptLen <= 0
                || encryptStart + encryptLen <= 0 || encryptStart + encryptLen > encrypt.length) {
            Utils.loge(name, "encrypt: invalid params");
            return -1;
        }
        if (sessionKey == null) {
            Utils.loge(name, "encrypt: sessionKey = null, this is " + this);
            return -1;
        }
        // A fresh random nonce for each message, since GCM must never reuse a nonce under the same
        // key.
        byte[] iv = new byte[ENCRYPT_GCM_NONCE_LEN];
        SecureRandom rnd = new SecureRandom();
        rnd.nextBytes(iv);
        SecretKeySpec sks = new SecretKeySpec(sessionKey.getKey(), "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, sks, new GCMParameterSpec(ENCRYPT_GCM_MAC_LEN * Byte.SIZE, iv));
            encryptLen = cipher.doFinal(plain, plainStart, plainLen, encrypt, encryptStart + ENCRYPT_INDEX_LEN
                    + ENCRYPT_GCM_NONCE_LEN);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | IllegalArgumentException | InvalidKeyException
                | InvalidAlgorithmParameterException | UnsupportedOperationException | IllegalStateException
                | IllegalBlockSizeException | BadPaddingException | ShortBufferException e) {
            Utils.loge(name, "encrypt fail:" + e.getMessage());
            return -1;
        }
        // Checks that the cipher output fills the frame exactly: for 100 plain bytes doFinal
        // returns 116 (ciphertext plus tag), and 116 + 16 equals 32 + 100.
        if (encryptLen + ENCRYPT_GCM_MAC_LEN != encryptOverhead + plainLen) {
            Utils.loge(name, "indexLen = " + ENCRYPT_INDEX_LEN + ", nonceLen = " + ENCRYPT_GCM_NONCE_LEN
                    + ", cipherLen = " + encryptLen
                    + ", encryptLen = " + (encryptOverhead + plainLen));
            return -1;
        }
        int index = sessionKey.getIndex();
        for (int i = 0; i < ENCRYPT_INDEX_LEN; i++) {
            // The session key index is stored little-endian, lowest byte first.
            encrypt[encryptStart + i] = (byte) (index >> (i * Byte.SIZE));
        }
        try {
            System.arraycopy(iv, 0, encrypt, encryptStart + ENCRYPT_INDEX_LEN, ENCRYPT_GCM_NONCE_LEN);
        } catch (IndexOutOfBoundsException | ArrayStoreException e) {
            Utils.loge(name, "encrypt copy fail:" + e.getMessage());
            return -1;
        }
        return encryptOverhead + plainLen;
    }

    // 100: verification passed
    private boolean isAuthenticated() {
        // Any state other than 100 counts as not authenticated, including 1 after construction or
        // close.
        return authState.get() == 100;
    }

    /**
     * Synchronized like getUsage; returns the count after adding num, so a negative num lowers it.
     */
    public synchronized int changeUsageByNum(int num) {
        Utils.logd(name, "changeUsageByNum: BTAuthConn = " + this);
        return usage.addAndGet(num);
    }

    @Override
    public void close() {
        // Resets to the waiting state. sessionKey is kept, but isAuthenticated now fails, so
        // postBytes refuses encrypted types until setAuthState records 100 again.
        authState.set(1);
    }

    /**
     * Reverses encrypt on one whole frame. It writes encryptLen - 32 plain bytes at plainStart and
     * returns that count, or -1 if the ranges, the key or the GCM tag check fail; for a 132-byte
     * frame the plain text is 100 bytes.
     */
    public int decrypt(byte[] encrypt,
                       int encryptStart, int encryptLen, byte[] plain, int plainStart) {
        int decryptLen = encryptLen - getEncryptOverhead();
        // decryptLen must be positive, so a frame of 32 bytes or fewer, which holds no payload, is
        // rejected.
        if (encrypt == null || encryptStart < 0 || encryptLen <= 0
                || encryptStart + encryptLen <= 0
                || encryptStart + encryptLen > encrypt.length || plain == null
                || plainStart < 0 || decryptLen <= 0
                || plainStart + decryptLen <= 0
                || plainStart + decryptLen > plain.length) {
            Utils.loge(name, "decrypt: invalid params.");
            return -1;
        }
        if (encrypt.length - encryptStart < ENCRYPT_INDEX_LEN) {
            Utils.loge(name, "decrypt: invalid params.");
            return -1;
        }
        int index = 0;
        // The index is read only for the log message below; decryption always uses the single
        // sessionKey.
        for (int i = 0; i < ENCRYPT_INDEX_LEN; i++) {
            // byte to unsigned int using & 0xFF
            index |= ((int) encrypt[encryptStart + i] & 0xFF) << (i * Byte.SIZE);
        }
        if (sessionKey == null) {
            Utils.loge(name, "decrypt: getSessionKey index = " + index + ", this is " + this);
            return -1;
        }
        byte[] iv = new byte[ENCRYPT_GCM_NONCE_LEN];
        try {
            System.arraycopy(encrypt, encryptStart + ENCRYPT_INDEX_LEN, iv, 0, ENCRYPT_GCM_NONCE_LEN);
        } catch (IndexOutOfBoundsException | ArrayStoreException e) {
            Utils.loge(name, "decrypt: copy Exception:" + e.getMessage());
            return -1;
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(sessionKey.getKey(), "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new GCMParameterSpec(ENCRYPT_GCM_MAC_LEN * Byte.SIZE, iv));
            // Input starts after the 16-byte header and spans the ciphertext and tag, encryptLen -
            // 16 bytes. A tag mismatch raises AEADBadTagException, a BadPaddingException, so the
            // method returns -1.
            int plainLen = cipher.doFinal(encrypt,
                    encryptStart + ENCRYPT_INDEX_LEN + ENCRYPT_GCM_NONCE_LEN, encryptLen - ENCRYPT_GCM_MAC_LEN,
                    plain, plainStart);
            if (plainLen != decryptLen) {
                Utils.loge(name, "plainLen = " + plainLen + " decryptLen = " + decryptLen);
                return -1;
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | IllegalArgumentException | InvalidKeyException
                | InvalidAlgorithmParameterException | UnsupportedOperationException | IllegalStateException
                | IllegalBlockSizeException | BadPaddingException | ShortBufferException e) {
            Utils.loge(name, "decrypt: Exception:" + e.getMessage());
            return -1;
        }
        return decryptLen;
    }

    public IConnection getConnection() {
        return connection;
    }

    public int getEncryptOverhead() {
        return ENCRYPT_INDEX_LEN + ENCRYPT_GCM_NONCE_LEN + ENCRYPT_GCM_MAC_LEN;
    }

    @Override
    public long getGlobalSeq() {
        return GlobalSeq.getSeq(false);
    }

    @Override
    public String getPeerDevice() {
        return peerDeviceId;

    }

    @Override
    public long getSeq() {
        return connection.getSeqNum();
    }

    public synchronized int getUsage() {
        Utils.logd(name, "getUsage: BTAuthConn = " + this);
        return usage.get();
    }

    @Override
    public boolean isAvailable() {
        // Needs both an open underlying link and a passed verification; isOpen checks only the
        // link.
        return connection.isAvailable() && isAuthenticated();
    }

    public boolean isOpen() {
        return connection.isAvailable();
    }

    @Override
    public void postBytes(int type,
                          long seq, int msgId, byte[] data, boolean needEncrypt, SendListener listener) {
        Utils.logd(name, "postBytes: enter.");
        final SendListener listenerTmp = listener;
        // Adapts the connection's result code to the caller's listener: 0 means success, and any
        // other code is passed to onFailure.
        ISendListener innerListener = new ISendListener() {
            @Override
            public void onResult(long seq1, int ret) {
                Utils.logi(name, "postBytes: onResult: seq = " + seq1 + ", ret = " + ret);
                if (listenerTmp != null) {
                    if (ret == 0) {
                        listenerTmp.onSuccess();
                    } else {
                        listenerTmp.onFailure(ret);
                    }
                }
            }
        };
        // encryption depends only on the message type; these types are sent in plain text
        boolean shouldEncrypt = true;
        if (type == 1 || type == 2
                || type == 3
                || type == 4
                || type == 9) {
            shouldEncrypt = false;
        }
        if (data == null) {
            Utils.loge(name, "postBytes: raw = null!");
            if (listener != null) {
                listener.onFailure(-101);
            }
            return;
        }
        // Payloads up to 65536 bytes are accepted; 65537 or more fail with -102, just as null data
        // fails with -101.
        if (data.length > 65536) {
            Utils.loge(name, "postBytes: too large!");
            if (listener != null) {
                listener.onFailure(-102);
            }
            return;
        }
        if (shouldEncrypt) {
            // Encrypted types are sent only after authentication, since encrypt needs the session
            // key; here the method returns without calling the listener.
            if (!isAuthenticated()) {
                Utils.loge(name, "postBytes: need to encrypt, but isAuthenticated = false!");
                return;
            }
            byte[] encryptData = new byte[data.length + getEncryptOverhead()];
            encrypt(data, 0, data.length, encryptData, 0);
            connection.postBytes(type, seq, msgId, encryptData, innerListener);
        } else {
            connection.postBytes(type, seq, msgId, data, innerListener);
        }
    }

    @Override
    public int setAuthState(long seq, int state, byte[] key) {
        // The key is stored only for a success state that comes with a key. The state itself is
        // always updated, and the previous state is returned.
        if (state == 100 && key != null) {
            sessionKey = new SessionKey(seq, key);
            Utils.logi(name, "setAuthState: verify successfully, seq = " + Long.toHexString(seq) + ", key.length = "
                    + key.length + ", this is " + this);
        } else {
            Utils.loge(name, "setAuthState: verify failure, seq = " + Long.toHexString(seq) + ", state = " + state);
        }
        int ret = authState.getAndSet(state);
        // Wakes any thread blocked in verify so it can read the new state.
        verifyWaiter.signalAll();
        return ret;
    }

    public void setPeerDevice(String devId) {
        peerDeviceId = devId;
    }

    public boolean verify() {
        Utils.logi(name, "verify: enter.");
        // Authentication is started only if it has not already passed, but the wait below runs
        // either way. The result depends on the state alone, so if setAuthState has not recorded
        // 100 by the time the wait ends, verify returns false.
        if (authState.get() != 100) {
            AuthInterfaceBt.verifyDevice(this);
        }
        verifyWaiter.await(VERITY_TIMEOUT);
        Utils.logi(name, "verify: after waiting.");
        return authState.get() == 100;
    }
}
