/*
 * Holds the state of one channel carried by the native NstackX session layer: ids and addresses
 * come from an AppInfo, and the native calls go through NstackxSessionNative with the session
 * handle stored here. openChannel must run first. It builds the parameters from AppInfo, opens a
 * server or client session depending on isServer, and keeps the returned handle. closeChannel,
 * connectServer, sendMessage and getQoEInfo pass that handle back to native code. Setters hold the
 * socket descriptors, auth connection and state fields that other code fills in, and the
 * descriptors feed the parameter block.
 */
package com.hihonor.hwddmp.servicebus.nstackxchannel;

import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.authmanager.message.AppInfo;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.ddmpdfx.HiTraceWrapper;
import com.hihonor.hwddmp.nstackxsdk.NstackxParamInfo;
import com.hihonor.hwddmp.nstackxsdk.NstackxSessionNative;
import com.hihonor.hwddmp.servicebus.StubMessage;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.io.UnsupportedEncodingException;

/**
 * 负责一个NStackXChannel的上下文的管理。管理内容包括 channel的属性，
 * NStackX侧的session句柄
 */
public class NstackxChannel {
    private static final String TAG = "NstackxChannel";

    /**
     * Local channel id, read from AppInfo at construction.
     */
    private long id;

    private long peerId;

    /**
     * Native session handle; stays 0 until openChannel stores the value the native open returns.
     */
    private int sessionId;

    private boolean isServer;

    private String deviceId;

    private AppInfo appInfo;

    private int connType;

    private ConnectionInfo connInfo;

    private IAuthConnection authConn;

    private int stateType;

    private int udpFd;

    private int tcpFd;

    private HiTraceWrapper traceId;

    /**
     * Both channel ids are copied out of appInfo here, so appInfo must not be null.
     */
    public NstackxChannel(AppInfo appInfo, ConnectionInfo connInfo,
                          boolean isServer) {
        this.id = appInfo.getMyChannelId();
        this.peerId = appInfo.getPeerChannelId();
        this.appInfo = appInfo;

        this.connInfo = connInfo;
        this.isServer = isServer;
    }

    /**
     * Builds a fresh parameter block on each call. The local ("my") and remote ("peer") addresses
     * go into the server or client fields by isServer: on the server side the local IP and ports
     * become the server fields, on the client side the client fields. A NullPointerException while
     * copying is logged; fields set before it stay set, the rest keep their defaults, and the
     * block is still returned.
     */
    private NstackxParamInfo appInfoToNstackParam() {
        NstackxParamInfo info = new NstackxParamInfo();

        LogUtil.i(TAG, "channelId= " + id + " appInfo: " + "ConnType="
                + appInfo.getNstackxConnType());

        info.ifType = appInfo.getNstackxConnType();

        try {
            // Descriptors come from setTcpFd and setUdpFd and are 0 if never set.
            info.tcpFd = getTcpFd();
            info.udpFd = getUdpFd();

            if (isServer) {
                // local side is server
                info.serverIp = appInfo.getMyIp();
                info.serverTcpPort = appInfo.getMyTcpPort();
                info.serverUdpPort = appInfo.getMyUdpPort();

                info.clientIp = appInfo.getPeerIp();
                info.clientTcpPort = appInfo.getPeerTcpPort();
                info.clientUdpPort = appInfo.getPeerUdpPort();
            } else {
                // local side is client
                info.clientIp = appInfo.getMyIp();
                info.clientTcpPort = appInfo.getMyTcpPort();
                info.clientUdpPort = appInfo.getMyUdpPort();

                info.serverIp = appInfo.getPeerIp();
                info.serverTcpPort = appInfo.getPeerTcpPort();
                info.serverUdpPort = appInfo.getPeerUdpPort();
            }
            info.sessionKey = appInfo.getSessionKey();
            info.peerSessionId = appInfo.getPeerNstackxSessionId();
            LogUtil.d(TAG, "appInfo param peerNstackxSessionId: "
                    + appInfo.getPeerNstackxSessionId());
        } catch (NullPointerException e) {
            LogUtil.i(TAG, "appInfo param is null err=" + e.getMessage());
        }

        return info;
    }

    /**
     * 关闭对应的 NStackX channel
     * 
     * @return native关闭结果
     */
    public int closeChannel() {
        // Uses the handle stored by openChannel; called before it, the handle is still 0.
        return NstackxSessionNative.closeSession(sessionId);
    }

    /**
     * 作为client 连接 NSTACK server
     * 
     * @return 连接结果
     */
    public int connectServer() {
        // Rebuilds the parameters from AppInfo, so the ports written back by openChannel are
        // included.
        int ret = 0;
        NstackxParamInfo info = appInfoToNstackParam();
        ret = NstackxSessionNative.clientConnectServer(sessionId, info);
        LogUtil.i(TAG,
                "connectServer: channlId=" + id + " sessionId=" + sessionId);
        return ret;
    }

    // getters and setters
    public AppInfo getAppInfo() {
        return appInfo;
    }

    public IAuthConnection getAuthConn() {
        return authConn;
    }

    public ConnectionInfo getConnInfo() {
        return connInfo;
    }

    public int getConnType() {
        return connType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getId() {
        return id;
    }

    public long getPeerId() {
        return peerId;
    }

    /**
     * 获取对应的 NstackX Channel的QoE信息
     * 
     * @return QoE information
     */
    public String getQoEInfo() {
        String result = "";
        // A null result from native code yields an empty string; otherwise the bytes are read as
        // UTF-8.
        byte[] qoeBytes = NstackxSessionNative.getQoeInfo(sessionId);

        if (qoeBytes != null) {
            try {
                result = new String(qoeBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil.e(TAG, "getQoEInfo UnsupportedEncodingException");
                result = "";
            }
        }

        LogUtil.i(TAG, "channelId= " + id + " sessionId=" + sessionId
                + " qoeInfo=" + result);
        return result;
    }

    // getters and setters
    public int getSessionId() {
        return sessionId;
    }

    public int getStateType() {
        return stateType;
    }

    public int getTcpFd() {
        return tcpFd;
    }

    /**
     * 这里获取临时的 trace id，用于本次api调用跟踪
     *
     * @return trace id包装类对象
     */
    public HiTraceWrapper getTraceId() {
        // Reuses the stored wrapper, creating one only when none was set, and calls startTrace on
        // it at every call.
        if (traceId == null) {
            // 如果没有临时的
            traceId = new HiTraceWrapper();
        }

        traceId.startTrace();

        return traceId;
    }

    public int getUdpFd() {
        return udpFd;
    }

    public boolean isServer() {
        return isServer;
    }

    /**
     * open an NstackX channel
     * 
     * @return NSTACK session ID
     */
    public int openChannel() {
        // After the native open, the local-side ports of the block are written back into appInfo:
        // server ports on the server side, client ports otherwise. Later parameter builds and
        // other readers of AppInfo then see them.
        NstackxParamInfo info = appInfoToNstackParam();
        if (isServer) {
            sessionId = NstackxSessionNative.serverSessionOpen(info);
            appInfo.setMyTcpPort(info.serverTcpPort);
            appInfo.setMyUdpPort(info.serverUdpPort);
        } else {
            sessionId = NstackxSessionNative.clientSessionOpen(info);
            appInfo.setMyTcpPort(info.clientTcpPort);
            appInfo.setMyUdpPort(info.clientUdpPort);
        }
        LogUtil.i(TAG,
                "openChannel: channlId=" + id + " sessionId=" + sessionId);
        return sessionId;
    }

    /**
     * 发送消息到 nstackx侧
     * 
     * @param msg
     *            需要发送的消息
     * @return 消息ID（由nstackx侧生成）
     */
    public int sendMessage(StubMessage msg) {
        // Only a message whose view covers its whole buffer is sent: offset must be 0 and length
        // must equal the buffer size. A 10-byte buffer with offset 0 and length 8 is rejected with
        // -1 before native code is called.
        byte[] data = msg.getBuf();
        int off = msg.getOffset();
        int len = msg.getLength();

        if ((data == null) || (off != 0) || (len != data.length)) {
            LogUtil.e(TAG, "sendMessage: invalid message");
            return -1;
        }

        // Negative values from native code are logged and returned unchanged as the message id.
        int msgId = NstackxSessionNative.sendMesg(sessionId, data);
        if (msgId < 0) {
            LogUtil.e(TAG, "sendMessage: native send failed ret=" + msgId);
        }
        LogUtil.i(TAG, "sendMessage: msgId=" + msgId);
        return msgId;
    }

    public void setAuthConn(IAuthConnection authConn) {
        this.authConn = authConn;
    }

    public void setConnInfo(ConnectionInfo connInfo) {
        this.connInfo = connInfo;
    }

    public void setConnType(int connType) {
        this.connType = connType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPeerId(long peerId) {
        this.peerId = peerId;
    }

    public void setStateType(int stateType) {
        this.stateType = stateType;
    }

    public void setTcpFd(int tcpFd) {
        this.tcpFd = tcpFd;
    }

    public void setTraceId(HiTraceWrapper traceId) {
        this.traceId = traceId;
    }

    public void setUdpFd(int udpFd) {
        this.udpFd = udpFd;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("[NstackxChannel]");
        builder.append("id=");
        builder.append(getId());
        builder.append(" peerId=");
        builder.append(getPeerId());
        builder.append(" serverSide=");
        builder.append(isServer());
        builder.append(" sessionType=");
        builder.append(appInfo.getSessionType());
        builder.append(" myBusName=");
        builder.append(appInfo.getMyBusName());
        builder.append(" busVersion=");
        builder.append(appInfo.getMyApiVersion());
        builder.append(" groupId=");
        builder.append(appInfo.getGroupId());
        builder.append(" routeType=");
        builder.append(appInfo.getRouteType());
        builder.append(" peerDeviceId=");

        // The peer device id goes through toSecureStringDeviceID instead of being printed as is.
        builder.append(CommonUtils
                .toSecureStringDeviceID(appInfo.getPeerDeviceId()));

        return builder.toString();
    }
}
