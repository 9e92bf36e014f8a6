/*
 * Declares the contract for one authenticated link to a peer device. Module-tagged payloads go out
 * either as one-way posts or as sends that return the peer's reply. Payloads are encrypted and
 * decrypted with the link's keys, and auth results, root key indices and device identifiers are
 * kept on the connection. The constants are shared codes for modules, auth and join states, cipher
 * types and flags.
 */
package com.hihonor.hwddmp.authmanager;

import org.json.JSONObject;

public interface IAuthConnection {
    /**
     * Module codes travel in the packet header's module field; SessionConn sends modules 1 through
     * 4 as plain text and encrypts every other module number.
     */
    public static final int MODULE_NONE = 0;
    public static final int MODULE_TRUST_ENGINE = 1;
    public static final int MODULE_HICHAIN = 2;
    public static final int MODULE_AUTH_SDK = 3;
    public static final int MODULE_HICHAIN_SYNC = 4;
    public static final int MODULE_CONNECTION = 5;
    public static final int MODULE_SESSION = 6;
    public static final int MODULE_SMART_COMM = 7;
    public static final int MODULE_AUTH_CHANNEL = 8;
    public static final int MODULE_AUTH_MSG = 9;
    public static final int MODULE_PAKE_AUTH_PIN = 10;
    public static final int MODULE_PAKE_AUTH_CODE = 11;
    public static final int MODULE_P2P_LINK = 15;
    public static final int MODULE_P2P_LISTEN = 16;
    public static final int MODULE_UDP_INFO = 17;
    public static final int MODULE_NSTACKX_INFO = 18;

    /**
     * Authentication states; SessionConn records any result other than AUTH_PASS that comes with a
     * key as AUTH_FAIL.
     */
    public static final int AUTH_UNKNOWN = 0;
    public static final int AUTH_INIT = 1;
    public static final int AUTH_FAIL_NEED_SYNC = 2;
    public static final int AUTH_FAIL = 3;
    public static final int AUTH_PASS = 100;
    public static final int JOIN_FAIL = -200;
    public static final int JOIN_SUCC = 200;

    public static final int CIPHER_WIFI = 1;
    public static final int CIPHER_BLE = 3;
    public static final int CIPHER_BR = 2;
    public static final int CIPHER_APP_WIFI = 11;
    public static final int CIPHER_APP_BLE = 13;
    public static final int CIPHER_UNKNOWN = 0;

    public static final int FLAG_REPLY = 1;
    public static final int FLAG_BR = 2;

    public static final int DEVICE_ID_TYPE_VERSION_V1 = 1;
    public static final int DEVICE_ID_TYPE_VERSION_V2 = 2;

    /**
     * Post methods only report whether the frame went out, while send methods wait for the peer's
     * reply on the same module and return it, or null on failure.
     */
    public boolean postBytes(int module, int flags, long seq, byte[] data);
    public boolean postMessage(int module, int flags, long seq, JSONObject obj);
    public byte[] sendBytes(int module, int flags, long seq, byte[] data, int len);
    public JSONObject sendMessage(int module, int flags, long seq, JSONObject obj, int len);

    public void setAuthType(byte type);
    public byte getAuthType();

    public void setAuthState(long rc, int result, byte[] key);
    public void setAuthFinished();

    public int getCipherType();
    public String getDeviceId();
    public int getMaxBufferSize();
    public String getP2pMacAddr();
    public int getPeerExistRootKeyIndex();
    public int getRootKeyIndex();
    public void setDeviceId(String id);
    public void setMaxBufferSize(int maxSize);
    public void setPeerExistRootKeyIndex(int index);
    public void setRootKeyIndex(int index);
    public ISessionKey getSessionKey(long rootKeyIndex);
    public ISessionKey getSessionKey(int index, long rootKeyIndex);
    public void setErrCode(int errCode);
    public int getErrCode();

    public void setDeviceIdTypeVersion(int version);
    public int getDeviceIdTypeVersion();

    public void setCloudDeviceId(String id);
    public String getCloudDeviceId();
    public void setDeviceUdid(String udid);
    public String getDeviceUdid();

    public int getTransProto();
    public void setTransProto(int proto);

    /**
     * encrypt and decrypt work on the slice of data from start for length bytes; SessionConn
     * treats a null result as failure.
     */
    public byte[] encrypt(byte[] data, int start, int length);
    public byte[] decrypt(byte[] data, int start, int length);
    public int getEncryptOverhead();

    public long getSeq();
    public boolean isServerSide();

    /**
     * The default TCP port hooks do nothing, and getTcpPort reports -1 unless an implementation
     * overrides both.
     */
    public default void setTcpPort(int port) {}
    public default int getTcpPort() {
        return -1;
    }

    public default void setAuthResultType(int result) {};
}
