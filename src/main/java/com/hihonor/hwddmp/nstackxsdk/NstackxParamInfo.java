/*
 * A plain mutable holder for one session's endpoint addresses, ports, descriptors and key bytes,
 * passed to the native session open and connect calls.
 */
package com.hihonor.hwddmp.nstackxsdk;

public class NstackxParamInfo {
    public int ifType;
    public long channelId;
    public int peerSessionId;
    public String serverIp;
    public int serverTcpPort;
    public int serverUdpPort;
    public String clientIp;
    public int clientTcpPort;
    public int clientUdpPort;
    public byte[] sessionKey;
    public int udpFd;
    public int tcpFd;
}
