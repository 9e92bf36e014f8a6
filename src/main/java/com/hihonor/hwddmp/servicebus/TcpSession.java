package com.hihonor.hwddmp.servicebus;

/**
 * A session the bus opened for a client (openSession/openSessionEx): the peer, the bus it runs on,
 * its key and the socket it is carried by.
 */
public class TcpSession {
    private boolean acceptStatus;
    private String busName;
    private String deviceId;
    private String groupId;
    private int busVersion;
    private byte[] sessionKey;
    private int routeType;
    private int uid;
    private int pid;
    private int fileDescriptor;

    public void setAcceptStatus(boolean acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

    public void setBusName(String busName) {
        this.busName = busName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setBusVersion(int busVersion) {
        this.busVersion = busVersion;
    }

    public void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setFileDescriptor(int fileDescriptor) {
        this.fileDescriptor = fileDescriptor;
    }
}
