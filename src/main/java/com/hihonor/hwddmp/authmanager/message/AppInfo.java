/*
 * Mutable record for one session between a local app and a peer. Most attributes come as my/peer
 * pairs (device id, package, bus name, uid, pid, IP, ports, channel id, MAC, certificate, auth and
 * close state). Shared settings sit beside them: route, channel and session type, priority,
 * bandwidth and the session key. There is no behaviour beyond getters and setters, so callers fill
 * it field by field and read it back. The constructor marks most numbers as unset with -1 and most
 * strings with null, so "not yet known" can be told apart from a real value.
 */
package com.hihonor.hwddmp.authmanager.message;

public class AppInfo {
    /**
     * Values for myApiVersion and peerApiVersion; both hold API_UNKNOWN until a setter records
     * another version.
     */
    public static final int API_UNKNOWN = 0;
    public static final int API_V1 = 1;
    public static final int API_V2 = 2;
    /**
     * Sentinel held by sessionType until setSessionType is called.
     */
    public static final int INVALID_SESSION_TYPE = -1;
    /**
     * Channel-type values; channelType starts at -1, the same number as TYPE_INVALID_CHANNEL.
     */
    public static final int TYPE_INVALID_CHANNEL = -1;
    public static final int TYPE_UDP_CHANNEL_CLOSE = 2;
    public static final int TYPE_UDP_CHANNEL_OPEN = 1;
    /**
     * Values for udpConnType, which starts at UDP_CONN_TYPE_INVALID; WIFI is 0, so 0 is a real
     * choice here and not "unset".
     */
    public static final int UDP_CONN_TYPE_INVALID = -1;
    public static final int UDP_CONN_TYPE_P2P = 1;
    public static final int UDP_CONN_TYPE_WIFI = 0;

    /**
     * Defaults to NOT_CARE; the constructor leaves it alone.
     */
    private AppType appType = AppType.NOT_CARE;
    private int channelType;
    private int errCode;
    /**
     * -1 until setFd stores a descriptor, so readers should test for -1 before using it.
     */
    private int fd;
    private boolean hasPriority;
    private boolean isForST = false;
    private String groupId;
    private String identity;
    private int minBandwidth = 0;
    /**
     * Field initializers run before the constructor body, and the body assigns isForST,
     * minBandwidth and sessionType the same values again, so changing a default here alone has no
     * effect.
     */
    private int sessionType = -1;

    private int myApiVersion;
    private int peerApiVersion;
    private String myDeviceId;
    private String peerDeviceId;
    private String myPkgName;
    private String peerPkgName;
    private String myBusName;
    private String peerBusName;
    private int myUid;
    private int peerUid;
    private int myPid;
    private int peerPid;

    private String myAuthState;
    private String peerAuthState;
    private String myIp;
    private String peerIp;
    private int myPort;
    private int peerPort;

    private int myCloseState;
    private int peerCloseState;

    private int nstackPriority;
    private int nstackxMode;

    private int routeType;
    /**
     * Held by reference: setSessionKey stores the caller's array and getSessionKey hands back that
     * same array, so any change made through one is seen through the other.
     */
    private byte[] sessionKey;

    /**
     * The constructor does not assign these. Channel ids, MACs, TCP/UDP ports, certificates, peer
     * auth info, the P2P address and the nstackx fields therefore start at Java defaults (0 or
     * null), not at -1.
     */
    private long myChannelId;
    private long peerChannelId;

    private String myMac;
    private String peerMac;

    private int myTcpPort;
    private int peerTcpPort;
    private int myUdpPort;
    private int peerUdpPort;
    private String myCert;
    private String peerCert;
    private String peerAuthInfo;
    private String requestId;
    private String p2pIp;
    private int p2pPort;

    private int udpConnType;

    private int myNstackxSessionId;
    private int peerNstackxSessionId;

    private int nstackxConnType;

    /**
     * Category of app; NOT_CARE is the value appType holds until setAppType is called.
     */
    public enum AppType {
        NOT_CARE,
        NORMAL,
        AUTH,
        INNER;
    }

    /**
     * Puts the sentinels in place: routeType, fd, channelType, both uids, pids, ports and close
     * states start at -1. Identity, auth-state and IP strings start as null, errCode starts at 0,
     * and priority starts as false.
     */
    public AppInfo() {
        this.requestId = null;
        this.groupId = null;
        this.identity = null;
        this.sessionKey = null;

        this.routeType = -1;
        this.fd = -1;
        this.channelType = -1;

        this.myApiVersion = API_UNKNOWN;
        this.peerApiVersion = API_UNKNOWN;

        this.myDeviceId = null;
        this.peerDeviceId = null;
        this.myPkgName = null;
        this.peerPkgName = null;
        this.myBusName = null;
        this.peerBusName = null;
        this.myUid = -1;
        this.peerUid = -1;
        this.myPid = -1;
        this.peerPid = -1;

        this.myAuthState = null;
        this.peerAuthState = null;

        this.myIp = null;
        this.peerIp = null;
        this.myPort = -1;
        this.peerPort = -1;

        this.myCloseState = -1;
        this.peerCloseState = -1;

        this.hasPriority = false;

        this.udpConnType = UDP_CONN_TYPE_INVALID;

        this.isForST = false;
        this.minBandwidth = 0;
        this.sessionType = INVALID_SESSION_TYPE;
        this.errCode = 0;
    }

    public AppType getAppType() {
        return this.appType;
    }

    public int getChannelType() {
        return this.channelType;
    }

    public int getErrCode() {
        return this.errCode;
    }

    /**
     * Returns -1 when no descriptor has been set.
     */
    public int getFd() {
        return this.fd;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getIdentity() {
        return this.identity;
    }

    public int getMinBandwidth() {
        return this.minBandwidth;
    }

    public int getMyApiVersion() {
        return this.myApiVersion;
    }

    public String getMyAuthState() {
        return this.myAuthState;
    }

    public String getMyBusName() {
        return this.myBusName;
    }

    public String getMyCert() {
        return this.myCert;
    }

    /**
     * Returns 0, not -1, if setMyChannelId was never called.
     */
    public long getMyChannelId() {
        return this.myChannelId;
    }

    public int getMyCloseState() {
        return this.myCloseState;
    }

    public String getMyDeviceId() {
        return this.myDeviceId;
    }

    public String getMyIp() {
        return this.myIp;
    }

    public String getMyMac() {
        return this.myMac;
    }

    public int getMyNstackxSessionId() {
        return this.myNstackxSessionId;
    }

    public int getMyPid() {
        return this.myPid;
    }

    public String getMyPkgName() {
        return this.myPkgName;
    }

    public int getMyPort() {
        return this.myPort;
    }

    /**
     * 0 until set, unlike getMyPort, which reports -1 when unset.
     */
    public int getMyTcpPort() {
        return this.myTcpPort;
    }

    public int getMyUdpPort() {
        return this.myUdpPort;
    }

    public int getMyUid() {
        return this.myUid;
    }

    public int getNstackPriority() {
        return this.nstackPriority;
    }

    public int getNstackxConnType() {
        return this.nstackxConnType;
    }

    public int getNstackxMode() {
        return this.nstackxMode;
    }

    public String getP2pIp() {
        return this.p2pIp;
    }

    public int getP2pPort() {
        return this.p2pPort;
    }

    public int getPeerApiVersion() {
        return this.peerApiVersion;
    }

    public String getPeerAuthInfo() {
        return this.peerAuthInfo;
    }

    public String getPeerAuthState() {
        return this.peerAuthState;
    }

    public String getPeerBusName() {
        return this.peerBusName;
    }

    public String getPeerCert() {
        return this.peerCert;
    }

    public long getPeerChannelId() {
        return this.peerChannelId;
    }

    public int getPeerCloseState() {
        return this.peerCloseState;
    }

    public String getPeerDeviceId() {
        return this.peerDeviceId;
    }

    public String getPeerIp() {
        return this.peerIp;
    }

    public String getPeerMac() {
        return this.peerMac;
    }

    public int getPeerNstackxSessionId() {
        return this.peerNstackxSessionId;
    }

    public int getPeerPid() {
        return this.peerPid;
    }

    public String getPeerPkgName() {
        return this.peerPkgName;
    }

    public int getPeerPort() {
        return this.peerPort;
    }

    public int getPeerTcpPort() {
        return this.peerTcpPort;
    }

    public int getPeerUdpPort() {
        return this.peerUdpPort;
    }

    public int getPeerUid() {
        return this.peerUid;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public int getRouteType() {
        return this.routeType;
    }

    public byte[] getSessionKey() {
        return this.sessionKey;
    }

    /**
     * Returns INVALID_SESSION_TYPE (-1) until set.
     */
    public int getSessionType() {
        return this.sessionType;
    }

    /**
     * Compare the result with the UDP_CONN_TYPE_* constants; -1 means no connection type has been
     * chosen.
     */
    public int getUdpConnType() {
        return this.udpConnType;
    }

    /**
     * Paired with setPriority, not a setter named after the field; false by default.
     */
    public boolean hasPriority() {
        return this.hasPriority;
    }

    public boolean isForST() {
        return this.isForST;
    }

    /**
     * Accepts null without checking, in which case getAppType returns null instead of NOT_CARE.
     */
    public void setAppType(AppType appType) {
        this.appType = appType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    /**
     * Stores any code as given; 0 is the value set by the constructor.
     */
    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setFd(int fd) {
        this.fd = fd;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setIsForST(boolean isForST) {
        this.isForST = isForST;
    }

    public void setMinBandwidth(int minBandwidth) {
        this.minBandwidth = minBandwidth;
    }

    public void setMyApiVersion(int myApiVersion) {
        this.myApiVersion = myApiVersion;
    }

    public void setMyAuthState(String myAuthState) {
        this.myAuthState = myAuthState;
    }

    public void setMyBusName(String myBusName) {
        this.myBusName = myBusName;
    }

    public void setMyCert(String myCert) {
        this.myCert = myCert;
    }

    public void setMyChannelId(long myChannelId) {
        this.myChannelId = myChannelId;
    }

    public void setMyCloseState(int myCloseState) {
        this.myCloseState = myCloseState;
    }

    public void setMyDeviceId(String myDeviceId) {
        this.myDeviceId = myDeviceId;
    }

    public void setMyIp(String myIp) {
        this.myIp = myIp;
    }

    public void setMyMac(String myMac) {
        this.myMac = myMac;
    }

    public void setMyNstackxSessionId(int sessionId) {
        this.myNstackxSessionId = sessionId;
    }

    public void setMyPid(int myPid) {
        this.myPid = myPid;
    }

    public void setMyPkgName(String myPkgName) {
        this.myPkgName = myPkgName;
    }

    public void setMyPort(int myPort) {
        this.myPort = myPort;
    }

    public void setMyTcpPort(int myTcpPort) {
        this.myTcpPort = myTcpPort;
    }

    public void setMyUdpPort(int myUdpPort) {
        this.myUdpPort = myUdpPort;
    }

    public void setMyUid(int myUid) {
        this.myUid = myUid;
    }

    public void setNstackPriority(int priority) {
        this.nstackPriority = priority;
    }

    public void setNstackxConnType(int nstackxConnType) {
        this.nstackxConnType = nstackxConnType;
    }

    public void setNstackxMode(int mode) {
        this.nstackxMode = mode;
    }

    public void setP2pIp(String p2pIp) {
        this.p2pIp = p2pIp;
    }

    public void setP2pPort(int p2pPort) {
        this.p2pPort = p2pPort;
    }

    public void setPeerApiVersion(int peerApiVersion) {
        this.peerApiVersion = peerApiVersion;
    }

    public void setPeerAuthInfo(String peerAuthInfo) {
        this.peerAuthInfo = peerAuthInfo;
    }

    public void setPeerAuthState(String peerAuthState) {
        this.peerAuthState = peerAuthState;
    }

    public void setPeerBusName(String peerBusName) {
        this.peerBusName = peerBusName;
    }

    public void setPeerCert(String peerCert) {
        this.peerCert = peerCert;
    }

    public void setPeerChannelId(long peerChannelId) {
        this.peerChannelId = peerChannelId;
    }

    public void setPeerCloseState(int peerCloseState) {
        this.peerCloseState = peerCloseState;
    }

    public void setPeerDeviceId(String peerDeviceId) {
        this.peerDeviceId = peerDeviceId;
    }

    public void setPeerIp(String peerIp) {
        this.peerIp = peerIp;
    }

    public void setPeerMac(String peerMac) {
        this.peerMac = peerMac;
    }

    public void setPeerNstackxSessionId(int sessionId) {
        this.peerNstackxSessionId = sessionId;
    }

    public void setPeerPid(int peerPid) {
        this.peerPid = peerPid;
    }

    public void setPeerPkgName(String peerPkgName) {
        this.peerPkgName = peerPkgName;
    }

    public void setPeerPort(int peerPort) {
        this.peerPort = peerPort;
    }

    public void setPeerTcpPort(int peerTcpPort) {
        this.peerTcpPort = peerTcpPort;
    }

    public void setPeerUdpPort(int peerUdpPort) {
        this.peerUdpPort = peerUdpPort;
    }

    public void setPeerUid(int peerUid) {
        this.peerUid = peerUid;
    }

    /**
     * Writes the flag that hasPriority() reads.
     */
    public void setPriority(boolean hasPriority) {
        this.hasPriority = hasPriority;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    /**
     * Keeps the passed array itself, not a copy.
     */
    public void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * Accepts any int; nothing here restricts it to the UDP_CONN_TYPE_* values.
     */
    public void setUdpConnType(int udpConnType) {
        this.udpConnType = udpConnType;
    }
}
