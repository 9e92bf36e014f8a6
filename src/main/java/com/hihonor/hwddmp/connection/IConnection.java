/*
 * Transport-neutral handle for one open link. Its getType value is what ConnectionManager masks
 * with 0xFF000000 to choose a manager.
 */
package com.hihonor.hwddmp.connection;

import java.util.Map;

public interface IConnection {
    int getType();

    long getSeqNum();

    long getGlobalSeqNum();

    int getFd();

    String getPeerDeviceID();

    String getPeerIP();

    String getPeerSsid();

    String getPeerMac();

    boolean isAvailable();

    boolean getAuth();

    void postBytes(int moduleId, long sequenceNumber, int baseSeq, byte[] extraData, ISendListener listener);

    void postBytes(int moduleId, long sequenceNumber, int baseSeq, byte[] extraData,
        ISendListener listener, Map<String, Object> para);

    /**
     * These defaults report protocol 0 and port -1, and ignore both setters, for links that do not
     * carry these values.
     */
    default int getTransProto() {
        return 0;
    }

    default void setTransProto(int type) {
    }

    default void setPeerPort(int port) {
    }

    default int getPeerPort() {
        return -1;
    }

    boolean isServer();
}
