package com.hihonor.hwddmp.sessionservice;

import com.hihonor.hwddmp.servicebus.MLCharacteristic;

import java.util.List;

/**
 * Session entity definition. Each session is identified by its channel id.
 */
public interface Session {
    /**
     * The type flags are distinct single bits and can be combined. For example, TYPE_MESSAGE |
     * TYPE_BYTES is 0x03 and adding TYPE_FILE gives 0x07.
     */
    int TYPE_MESSAGE = 0x01;

    int TYPE_BYTES = 0x02;

    int TYPE_FILE = 0x04;

    /**
     * Multi Business Bearer(MBB) connect trigger reason: user trigger
     */
    int MBB_CONNECT_USER_TRIGGER = 1;

    /**
     * Multi Business Bearer(MBB) connect trigger reason: device trigger
     */
    int MBB_CONNECT_DEVICE_TRIGGER = 2;

    /**
     * Multi Business Bearer(MBB) connect trigger reason: client trigger
     */
    int MBB_CONNECT_CLIENT_TRIGGER = 3;

    /**
     * Multi Business Bearer(MBB) connect trigger reason: retry
     */
    int MBB_CONNECT_RETRY = 4;

    /**
     * Inner-interface definition. Used to hold client cached data.
     */
    interface IDataCache {}

    /**
     * Function define. Judge whether current session is alive
     * @return true if alive, false otherwise
     */
    boolean isAlive();

    /**
     * Function define. Encrypt data.
     * @param src         data buffer
     * @param offset      data offset
     * @param length      data length
     * @return the encrypted data
     */
    byte[] encrypt(byte[] src, int seq, int uniqueId);

    /**
     * Function define. Decrypt data.
     * @param src         data buffer
     * @param offset      data offset
     * @param length      data length
     * @return the decrypted data
     */
    byte[] decrypt(byte[] src, int seq, int uniqueId);

    int getEncryptOverhead();

    /**
     * Send message data.
     * @param msg         message data
     */
    int sendMessage(byte[] msg);

    /**
     * Send message data.
     * @param msg         message data
     * @param enableChecksum       checksum flag
     */
    int sendMessage(byte[] msg, boolean enableChecksum);

    /**
     * Send message data with a characteristic.
     * @param mlCharacteristic message characteristic
     * @param msg         message data
     */
    int sendMessage(MLCharacteristic mlCharacteristic, byte[] msg);

    /**
     * Send bytes.
     * @param msg    message data
     */
    int sendBytes(byte[] msg);

    /**
     * Send encrypted bytes.
     * @param msg         message data
     * @param enableChecksum       checksum flag
     */
    int sendBytesEncrypt(byte[] msg, boolean enableChecksum);

    /**
     * Send bytes with a characteristic.
     * @param mlCharacteristic message characteristic
     * @param msg         message data
     */
    @Deprecated
    int sendBytes(MLCharacteristic mlCharacteristic, byte[] msg);

    /**
     * Send outbound files.
     * @param localFileList   The list of local file paths
     * @param targetFileList  The list of target file paths
     */
    int sendFile(List<String> localFileList , List<String> targetFileList);

    /**
     * Receive port data stream.
     * @param buf         data buffer
     * @param offset      valid data offset
     * @param length      valid data length
     */
    int  recv(byte[] buf, int offset, int length);

    /**
     * Send port data stream.
     * @param buf         data buffer
     * @param offset      valid data offset
     * @param length      valid data length
     */
    int  send(byte[] buf, int offset, int length);

    /**
     * Wi-Fi low latency setting.
     * @param enable      whether low latency mode is enabled
     */
    int setWifiLowLatencyMode(boolean enable);

    /**
     * Function define. Obtain peer IP address.
     * @return Peer IP
     */
    String getPeerIp();

    /**
     * Function define. Obtain peer uid.
     * @return Peer UID
     */
    int getPeerUid();

    /**
     * Function define. Obtain peer pid.
     * @return Peer PID
     */
    int getPeerPid();

    /**
     * Function define. Obtain peer device id.
     * @return peerDeviceId
     */
    String getPeerDeviceId();

    /**
     * Function define. Obtain current session flags.
     * @return flags
     */
    int getFlags();

    /**
     * Function define. Obtain current session group id.
     * @return groupId
     */
    String getGroupId();

    /**
     * Function define. Obtain current session channel id.
     * @return channelId
     */
    long getChannelId();

    /**
     * Function define. Obtain my IP address.
     * @return my IP
     */
    String getMyIp();

    /**
     * Function define. Obtain my session Name.
     * @return my session Name.
     */
    String getMySessionName();

    /**
     * Function define. Obtain peer session Name.
     * @return peer session Name.
     */
    String getPeerSessionName();

    String getPeerCert();

    /**
     * IDataCache declares no methods. Callers store their own implementation here and cast it back
     * when reading it.
     */
    IDataCache getDataCache();

    void setDataCache(IDataCache cache);

    /**
     * Function define. Obtain session route type.
     * @return routeType
     */
    int getRouteType();

    /**
     * Function define. Obtain is reused connection.
     * @return true means reused. false means not.
     */
    @Deprecated
    boolean isReusedConnection();

    /**
     * Function define. Obtain is server side.
     * @return true means server side. false means not.
     */
    boolean isServerSide();

    int getBusVersion();

    boolean setFileSendListener(IFileSendListener listener);

    boolean setFileReceiveListener(IFileReceiveListener listener, String path);
}
