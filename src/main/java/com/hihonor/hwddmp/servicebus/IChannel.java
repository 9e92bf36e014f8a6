/*
 * Defines a transport channel used by sessions. It covers the lifecycle (alive, enable, disable,
 * close), raw and encrypted byte transfer, data-arrival callbacks, peer and local identity
 * queries, and file transfer with listeners. The integer constants are the values getChannelType
 * returns; DirectChannel, for example, returns DIRECT_CHANNEL. Default methods let an
 * implementation skip ST support and the audio, video and command senders. Those defaults return
 * false or 0, and sendBytesEncrypt returns -1.
 */
package com.hihonor.hwddmp.servicebus;

import android.content.Context;

import com.hihonor.hwddmp.sessionservice.IFileReceiveListener;
import com.hihonor.hwddmp.sessionservice.IFileSendListener;
import com.hihonor.hwddmp.sessionservice.SessionImpl;

import java.util.List;

public interface IChannel {
    int UNKNOWN_CHANNEL = 0;
    int DIRECT_CHANNEL = 1;
    int STUB_CHANNEL = 2;
    int DFILE_CHANNEL = 3;
    int NSTACKX_CHANNEL = 4;
    int MAX_SEND_FILE_NUM = 500;

    boolean isAlive();
    int close(boolean force);
    int getChannelType();
    long getChannelId();
    int send(byte[] buf, int off, int len, int timeout);
    int recv(byte[] buf, int off, int len);
    int sendBytes(byte[] bytes);
    int sendBytes(byte[] bytes, int offset, int len);
    byte[] encrypt(byte[] data, int off, int len, int padLen);
    byte[] decrypt(byte[] data, int off, int len, int center);
    int getEncryptOverhead();

    int sendMessage(byte[] data, boolean encrypt);

    int disable();
    int enable();

    /**
     * One callback lets the channel read from its own source, and the other receives bytes that
     * were already read; DirectChannel supports only the first and returns -1 from the second.
     */
    int onDataAvailable(SessionImpl session);
    int onDataAvailable(SessionImpl session, byte[] data);

    String getPeerDeviceId();
    String getPeerBusName();
    String getMyBusName();
    String getGroupId();

    String getPeerPkgName();
    int getPeerPid();
    int getPeerUid();
    String getPeerCert();
    boolean isServerSide();
    String getRootDir();
    int getBusVersion();
    int getRouteType();

    void setContext(Context ctx);

    default boolean isForST() {
        return false;
    }

    int sendFile(List<String> files, List<String> aliasList);
    boolean setFileSendListener(IFileSendListener fileSendListener);
    IFileSendListener getFileSendListener();
    boolean setFileReceiveListener(IFileReceiveListener fileReceiveListener, String descRootPath);
    IFileReceiveListener getFileReceiveListener();
    String getPeerIp();
    int setWifiLowLatencyMode(boolean enable);

    String getMyIp();

    default int sendAudio(byte[] buf) {
        return 0;
    }
    default int sendVideo(byte[] buf) {
        return 0;
    }
    default int sendCommand(byte[] buf) {
        return 0;
    }

    default int sendBytesEncrypt(byte[] bytes, boolean encrypt) {
        return -1;
    }
}
