package com.hihonor.hwddmp.authmanager.bluetooth;

public interface IBTAuthConn {
    //authenticating
    int AUTH_UNKNOWN = 0; // unknown
    int AUTH_INIT = 1; // init
    int AUTH_FAIL_NEED_SYNC = 2; // failed, need to sync
    int AUTH_FAIL = 3; // fail and unable to sync
    int AUTH_PASS = 100; // authenticate pass

    // app modules
    int MODULE_TRUST_ENGINE = 1;
    int MODULE_HICHAIN = 2;
    int MODULE_AUTH_SDK = 3;
    int MODULE_HICHAIN_SYNC = 4;
    int MODULE_CONNECTION = 5;
    int MODULE_SESSION = 6;
    int MODULE_SMART_COMM = 7;
    int MODULE_MESSAGE_SERVICE = 8;
    int MODULE_BLUETOOTH_MANAGER = 9;

    /**
     * @param module       module id
     * @param seq          long
     * @param overallCount overall count
     * @param data         data to be sent(for encrypt)
     * @param noEncrypt    no encrypt
     * @param listener     listener
     */
    void postBytes(int module, long seq, int overallCount, byte[] data, boolean noEncrypt, SendListener listener);

    /**
     * get seq
     * @return long
     */
    long getSeq();

    /**
     * @return global sequence
     */
    long getGlobalSeq();

    /**
     * @param seq long
     * @param result int
     * @param data byte[]
     * @return int
     */
    int setAuthState(long seq, int result, byte[] data);

    /**
     * @return Current authentication status
     */
    boolean isAvailable();

    /**
     * get remote device info
     * @return string
     */
    String getPeerDevice();

    /**
     * close
     */
    void close();
}
