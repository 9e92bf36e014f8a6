package com.hihonor.hwddmp.sessionservice;

import java.util.List;

/**
 * Session entity definition. Each session is identified by its channel id.
 */
public interface SessionST {
    /**
     * Single-bit type flags. The first three match Session's values, and CMD, AUDIO and VIDEO add
     * 0x08, 0x10 and 0x20. For example, TYPE_MESSAGE | TYPE_VIDEO is 0x21.
     */
    int TYPE_MESSAGE = 0x01;

    int TYPE_BYTES = 0x02;

    int TYPE_FILE = 0x04;

    int TYPE_CMD = 0x08;

    int TYPE_AUDIO = 0x10;

    int TYPE_VIDEO = 0x20 ;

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

    int sendVideo(byte[] msg);

    int sendAudio(byte[] msg);

    int sendCommand(byte[] msg);

    /**
     * Send bytes.
     * @param msg    message data
     */
    int sendBytes(byte[] msg);

    /**
     * Send outbound files.
     * @param localFileList   The list of local file paths
     * @param targetFileList  The list of target file paths
     */
    int sendFile(List<String> localFileList , List<String> targetFileList);

    /**
     * Send port data stream.
     * @param buf         data buffer
     * @param offset      valid data offset
     * @param length      valid data length
     */
    int  send(byte[] buf, int offset, int length);

    /**
     * Obtain the error code of the session, 0 by default.
     */
    @Deprecated
    default int getErrorCode() { return 0;}

    /**
     * Function define. set session option
     */
    int setSession(SessionOption option);

    /**
     * Unless overridden, these deprecated defaults do nothing and return 0.
     */
    @Deprecated
    default int leaseSession(int sessionID) {return 0;}

    @Deprecated
    default int leaseSessionSeconds(int seconds) { return 0;}

    @Deprecated
    boolean isReusedConnection();

    /**
     * Function define. Judge whether current session is alive
     * @return true if alive, false otherwise
     */
    boolean isAlive();

    /**
     * Function define. Obtain peer IP address.
     * @return Peer IP
     */
    String getPeerIp();

    /**
     * Function define. Obtain peer uid.
     * @return Peer UID.
     */
    int getPeerUid();

    /**
     * Function define. Obtain peer pid.
     * @return Peer PID.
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
    int  getFlags();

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

    /**
     * Function define. Obtain peer certification.
     * @return peer certification
     */
    String getPeerCert();

    /**
     * Function define. qoe
     * @return qoeInfo
     */
    String getQoEInfo();

    /**
     * Function define. Obtain session route type.
     * @return routeType
     */
    int  getRouteType();

    /**
     * Function define. Obtain is server side.
     * @return true means server side. false means not.
     */
    boolean isServerSide();

    /**
     * Function define. Obtain bus version.
     * @return bus version.
     */
    int getBusVersion();
}
