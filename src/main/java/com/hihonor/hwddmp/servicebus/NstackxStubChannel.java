package com.hihonor.hwddmp.servicebus;

import android.content.Context;
import android.os.ConditionVariable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.hwddmp.sessionservice.IFileReceiveListener;
import com.hihonor.hwddmp.sessionservice.IFileSendListener;
import com.hihonor.hwddmp.sessionservice.NearbyInterface;
import com.hihonor.hwddmp.sessionservice.SessionImpl;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel whose traffic goes through NearbyInterface, keyed by channelId. Only channelId,
 * sessionId, serverSide, sessionKey, channelProp and sessionType cross a Parcel. Every peer,
 * address and port field is rebuilt from channelProp by unpackChannelProp.
 */
public class NstackxStubChannel implements IChannel, Parcelable {
    private static final String TAG = "NstackxStubChannel";

    private static final int NSTACKX_MODE_DIRECT = 0;

    private static final int NSTACKX_MODE_PROXY = 1;

    private static final int NSTACKX_MODE_BOTH = 2;

    private static final int NSTACKX_CONN_TYPE_P2P_5G = 0;  // connected by 5G P2P

    private static final int NSTACKX_CONN_TYPE_P2P_24G = 1; // connected by 2.4G P2P

    private static final int NSTACKX_CONN_TYPE_WLAN_5G = 2; // connected by 5G wifi AP

    private static final int NSTACKX_CONN_TYPE_WLAN_24G = 3; // connected by 2.4G wifi AP

    private static final int NSTACKX_CONN_TYPE_ETH = 4; // connected by ethernet

    private static final int NSTACKX_CONN_TYPE_USB = 5; // connected by USB

    private static final int NSTACKX_CONN_TYPE_BR = 6; // connected by BR

    private static final int NSTACKX_CONN_TYPE_BLE = 7; // connected by BLE

    /**
     * 底层数据发送或接收标志位
     */
    private AtomicBoolean isSendStarted = new AtomicBoolean(false);

    private AtomicBoolean isRecvStarted = new AtomicBoolean(false);

    private ConditionVariable startCv = new ConditionVariable(false);

    private ConditionVariable stopCv = new ConditionVariable(false);

    /**
     * 本地通道ID
     */
    private long channelId = -1;

    /**
     * 本地创建通道时传入的信息，需要解析
     */
    private String channelProp = null;

    /**
     * 对端通道ID
     */
    private long peerChannelId = -1;

    /**
     * 对端设备ID
     */
    private String peerDeviceId = null;

    /**
     * 对端APP包名
     */
    private String peerPkgName = null;

    /**
     * 对端Bus名字
     */
    private String peerBusName = null;

    /**
     * 对端的UID
     */
    private int peerUid = -1;

    /**
     * 对端的pid
     */
    private int peerPid = -1;

    /**
     * 本端Bus名字
     */
    private String myBusName = null;

    /**
     * groupId
     */
    private String groupId = null;

    /**
     * 密钥信息，用于加解密
     */
    private byte[] sessionKey = null;

    /**
     * 是否作为服务端使用
     */
    private boolean serverSide = false;

    /**
     * local ip address
     */
    private String myIp = null;

    /**
     * local tcp port
     */
    private int myTcpPort = -1;

    /**
     * local udp port if use udp protocol
     */
    private int myUdpPort = -1;

    /**
     * channel peer ip address
     */
    private String peerIp = null;

    /**
     * peer tcp port
     */
    private int peerTcpPort = -1;

    /**
     * peer udp port if use udp protocol
     */
    private int peerUdpPort = -1;

    /**bus版本*/
    private int busVersion;

    /**通道存活状态*/
    private AtomicBoolean aliveState = new AtomicBoolean(false);

    /**通道使能状态*/
    private AtomicBoolean enableState = new AtomicBoolean(false);

    /**
     * hot trans session id
     */
    private int sessionId = -1;

    /**
     * distribute mode of connection
     */
    private int nstackxMode = NSTACKX_MODE_PROXY;

    /**
     * route type of connection
     */
    private int routeType;

    /**
     * connection type
     */
    private int connType;

    /**
     * is this channel for ST
     */
    private boolean isForST = true;

    /**
     * session type
     */
    private int sessionType = -1;

    /**
     * Filled only by unpackChannelProp and not written to the Parcel. It is null until an unpack
     * runs.
     */
    private String peerCert;

    @Override
    public void setContext(Context context) {
        LogUtil.i(TAG, "setContext: Unsupported Operation");
    }

    @Override
    public int enable() {
        if (!isAlive()) {
            return -1;
        }

        // Requires an alive channel. getAndSet makes the false-to-true step atomic, so of two
        // concurrent callers only one gets 0, and enabling twice returns -1.
        if (enableState.getAndSet(true)) {
            return -1;
        }

        return 0;
    }

    @Override
    public int disable() {
        if (!isAlive()) {
            return -1;
        }

        // Mirror of enable: returns 0 only for the call that actually moves enableState from true
        // to false.
        if (!enableState.getAndSet(false)) {
            return -1;
        }

        return 0;
    }

    /**
     * writeToParcel
     *
     * @param dest  IN Parcel implements Parcelable
     * @param flags IN flag
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (null == dest) {
            return;
        }

        // Field order here must match readFromParcel exactly: long, int, int, byte array, string,
        // int. A field added or moved on one side only shifts every later read.
        dest.writeLong(channelId);

        dest.writeInt(sessionId);

        dest.writeInt(serverSide ? 1 : 0);

        // writeByteArray accepts null and createByteArray gives null back, so a cleared key
        // round-trips as null.
        dest.writeByteArray(sessionKey);

        dest.writeString(channelProp);

        dest.writeInt(getSessionType());
    }

    /**
     * create from parcel
     */
    public static final Creator<NstackxStubChannel> CREATOR = new Creator<NstackxStubChannel>() {
        @Override
        public NstackxStubChannel createFromParcel(Parcel dest) {
            // Builds a default instance first, so anything not carried in the parcel keeps its
            // initial value, for example nstackxMode stays PROXY.
            NstackxStubChannel channel = new NstackxStubChannel();
            channel.readFromParcel(dest);
            return channel;
        }

        @Override
        public NstackxStubChannel[] newArray(int size) {
            return new NstackxStubChannel[size];
        }
    };

    /**
     * readFromParcel
     *
     * @param dest IN Parcel implements Parcelable
     */
    public void readFromParcel(Parcel dest) {
        // A null parcel leaves every field at its default. Otherwise the channel becomes alive
        // only if unpackChannelProp succeeds on the carried channelProp. That result is not
        // checked here, so a bad property leaves the channel not alive.
        if (null == dest) {
            return;
        }

        channelId = dest.readLong();

        sessionId = dest.readInt();

        serverSide = dest.readInt() != 0;

        sessionKey = dest.createByteArray();

        channelProp = dest.readString();

        sessionType = dest.readInt();

        // 解析channelProp
        unpackChannelProp();
    }

    /**
     * describeContents
     *
     * @return int
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * setChannelId.
     *
     * @param channelId long
     */
    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    /**
     * setPeerChannelId.
     *
     * @param peerChannelId long
     */
    public void setPeerChannelId(long peerChannelId) {
        this.peerChannelId = peerChannelId;
    }

    /**
     * setChannelProp.
     *
     * @param channelProp String
     */
    public void setChannelProp(String channelProp) {
        this.channelProp = channelProp;
    }

    /**
     * setServerSide.
     *
     * @param serverSide boolean
     */
    public void setServerSide(boolean serverSide) {
        this.serverSide = serverSide;
    }

    /**
     * setSessionId.
     *
     * @param sessionId int
     */
    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * setSessionKey.
     *
     * @param sessionKey byte[]
     */
    public void setSessionKey(byte[] sessionKey) {
        // Keeps the caller's array itself, not a copy, so clearSessionKey later wipes the caller's
        // bytes too.
        this.sessionKey = sessionKey;
    }

    public void setNstackxMode(int nstackxMode) {
        this.nstackxMode = nstackxMode;
    }

    public void setConnType(int connType) {
        this.connType = connType;
    }

    public void setIsForST(boolean isForST) {
        this.isForST = isForST;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setMyTcpPort(int myTcpPort) {
        this.myTcpPort = myTcpPort;
    }

    public void setMyUdpPort(int myUdpPort) {
        this.myUdpPort = myUdpPort;
    }

    /**
     * getPeerChannelId.
     *
     * @return long peer channel id
     */
    public long getPeerChannelId() {
        return this.peerChannelId;
    }

    /**
     * getChannelId.
     *
     * @return long channel id
     */
    @Override
    public long getChannelId() {
        return this.channelId;
    }

    /**
     * getPeerUid.
     *
     * @return int peer uid
     */
    @Override
    public int getPeerUid() {
        return this.peerUid;
    }

    /**
     * getPeerPid.
     *
     * @return int peer pid
     */
    @Override
    public int getPeerPid() {
        return this.peerPid;
    }

    /**
     * getPeerPkgName.
     *
     * @return String PeerPkgName
     */
    @Override
    public String getPeerPkgName() {
        return this.peerPkgName;
    }

    /**
     * getPeerBusName.
     *
     * @return String PeerBusName
     */
    @Override
    public String getPeerBusName() {
        return this.peerBusName;
    }

    /**
     * getMyBusName.
     *
     * @return String myBusname
     */
    @Override
    public String getMyBusName() {
        return this.myBusName;
    }

    /**
     * getGroupId.
     *
     * @return String GroupId
     */
    @Override
    public String getGroupId() {
        return this.groupId;
    }

    /**
     * getBusVersion.
     *
     * @return int BusVersion
     */
    @Override
    public int getBusVersion() {
        return this.busVersion;
    }

    /**
     * getPeerDeviceId.
     *
     * @return String PeerDeviceId
     */
    @Override
    public String getPeerDeviceId() {
        return this.peerDeviceId;
    }

    /**
     * getSessionId.
     *
     * @return int SessionId
     */
    public int getSessionId() {
        return sessionId;
    }

    /**
     * isServerSide.
     *
     * @return boolean true is ServerSide
     */
    @Override
    public boolean isServerSide() {
        return serverSide;
    }

    /**
     * getSessionKey.
     *
     * @return byte[] SessionKey
     */
    public byte[] getSessionKey() {
        // Returns the internal array, so changes made by the caller alter the key this channel
        // holds.
        return sessionKey;
    }

    public int getNstackxMode() {
        return nstackxMode;
    }

    public int getConnType() {
        return connType;
    }

    @Override
    public boolean isForST() {
        return isForST;
    }

    public int getSessionType() {
        return sessionType;
    }

    private void clearSessionKey() {
        if (null != sessionKey) {
            // Zeroes the array in place before dropping the reference. Any other holder of the
            // same array, such as the one passed to setSessionKey or returned by getSessionKey,
            // sees zeros afterwards.
            Arrays.fill(sessionKey, (byte) 0);
            sessionKey = null;
        }
    }

    /**
     * closePeerNstackxChannel.
     */
    private void closePeerNstackxChannel() {
        NearbyInterface.getInstance().closeNstackxChannel(this.channelId);
        // Reset after the NearbyInterface call, because that call needs the old id. Any later send
        // uses -1 as the channel id.
        this.channelId = -1;
    }

    /**
     * close
     *
     * @param bExtern 是否关闭远端通道
     * @return int 关闭结果
     */
    @Override
    public int close(boolean bExtern) {
        LogUtil.i(TAG, "closeNstackxStubChannel channelId=" + channelId);
        // getAndSet makes close idempotent and race-free: only the caller that flips aliveState
        // from true to false does the teardown, and every later call returns -1.
        if (!aliveState.getAndSet(false)) {
            LogUtil.i(TAG, "already closed");
            return -1;
        }

        disable();

        // The peer channel is closed only when bExtern is true. Otherwise channelId keeps its
        // value after close.
        if (bExtern) {
            closePeerNstackxChannel();
        }

        // 清理密钥
        clearSessionKey();

        return 0;
    }

    /**
     * setWifiLowLatencyMode
     *
     * @param enable is low latency mode enabled
     * @return ret
     */
    @Override
    public int setWifiLowLatencyMode(boolean enable) {
        LogUtil.i(TAG, "setWifiLowLatencyMode: Unsupported Operation");
        return 0;
    }

    /**
     * toString.
     *
     * @return channel property text
     */
    @Override
    public String toString() {
        // The peer device id is passed through CommonUtils.toSecureStringDeviceID before it goes
        // into the text. The session key, addresses and ports are left out.
        String info = "[NstackxStubChannel]id=" + getChannelId() + " serverSide=" + isServerSide()
            + " sessionId=" + getSessionId() + " myBusName=" + getMyBusName() + " busVersion=" + getBusVersion() + " groupId="
            + getGroupId() + " routeType=" + getRouteType() + " peerDeviceId=" + CommonUtils.toSecureStringDeviceID(getPeerDeviceId());
        return info;
    }

    /**
     * getChannelState.
     *
     * @return boolean 状态
     */
    @Override
    public boolean isAlive() {
        return aliveState.get();
    }

    /**
     * getChannelType.
     *
     * @return int
     */
    @Override
    public int getChannelType() {
        return 4;
    }

    /**
     * unpackChannelProp.
     *
     * @return int 0 成功，-1 失败
     */
    public int unpackChannelProp() {
        // Null or empty text fails before any field is touched, and the channel stays not alive.
        if (TextUtils.isEmpty(channelProp)) {
            LogUtil.e(TAG, "unpackChannelProp: invalid channelProp");
            return -1;
        }

        try {
            // Every key except PEER_CERT is required. A missing or wrongly typed key throws, and
            // the method returns -1. Fields are assigned one at a time, so those read before the
            // failing key keep their new values.
            JSONObject channelJson = new JSONObject(channelProp);

            /* 获取channelid,对端deviceId,对端数据总线名称 */
            peerChannelId = channelJson.getLong("PEER_CHANNEL_ID");
            peerDeviceId = channelJson.getString("PEER_DEVICE_ID");
            peerPkgName = channelJson.getString("PEER_PKG_NAME");
            peerBusName = channelJson.getString("PEER_BUS_NAME");
            peerUid = channelJson.getInt("PEER_UID");
            peerPid = channelJson.getInt("PEER_PID");
            // PEER_CERT is optional and becomes "" when absent, so getPeerCert returns "" rather
            // than null after a successful unpack.
            peerCert = channelJson.optString("PEER_CERT", "");
            myBusName = channelJson.getString("MY_BUS_NAME");
            groupId = channelJson.getString("GROUP_ID");
            busVersion = channelJson.getInt("BUS_VERSION");
            routeType = channelJson.getInt("ROUTE_TYPE");

            myIp = channelJson.getString("MY_IP");
            myTcpPort = channelJson.getInt("MY_TCPPORT");
            myUdpPort = channelJson.getInt("MY_UDPPORT");
            peerIp = channelJson.getString("PEER_IP");
            peerTcpPort = channelJson.getInt("PEER_TCPPORT");
            peerUdpPort = channelJson.getInt("PEER_UDPPORT");
        } catch (JSONException e) {
            LogUtil.e(TAG, "unpackChannelProp:" + e.getMessage());
            return -1;
        }

        // Reached only when every required key parsed. This is the only place in this class that
        // sets the channel alive.
        aliveState.set(true);
        return 0;
    }

    /**
     * getRouteType.
     *
     * @return int
     */
    @Override
    public int getRouteType() {
        return routeType;
    }

    /**
     * getMyIp.
     *
     * @return String
     */
    @Override
    public String getMyIp() {
        return myIp;
    }

    /**
     * getMyTcpPort.
     *
     * @return int
     */
    public int getMyTcpPort() {
        return myTcpPort;
    }

    /**
     * getMyUdpPort.
     *
     * @return int
     */
    public int getMyUdpPort() {
        return myUdpPort;
    }

    /**
     * retrieve peer ip.
     *
     * @return peerip
     */
    @Override
    public String getPeerIp() {
        return peerIp;
    }

    /**
     * getPeerTcpPort.
     *
     * @return int
     */
    public int getPeerTcpPort() {
        return peerTcpPort;
    }

    /**
     * getPeerUdpPort.
     *
     * @return int
     */
    public int getPeerUdpPort() {
        return peerUdpPort;
    }

    /**
     * sendBytes
     *
     * @param bytes  bytes need to send
     * @param offset data offset
     * @param length data length
     * @return int
     */
    @Override
    public int sendBytes(byte[] bytes, int offset, int length) {
        return 0;
    }

    /**
     * sendBytes
     *
     * @param bytes bytes need to send
     * @return int
     */
    @Override
    public int sendBytes(byte[] bytes) {
        LogUtil.i(TAG, "sendBytes: channelId=" + getChannelId() + " sessionId=" + getSessionId());
        int ret = -1;
        // Only PROXY mode sends. DIRECT and any other value, including BOTH, send nothing and
        // return -1.
        if (getNstackxMode() == NSTACKX_MODE_DIRECT) {
            LogUtil.i(TAG, "sendBytes: Unsupported Operation");
        } else if (getNstackxMode() == NSTACKX_MODE_PROXY) {
            NearbyInterface instance = NearbyInterface.getInstance();
            StubMessage stubMessage = new StubMessage();
            stubMessage.setBuf(bytes);
            // The whole array is sent and its length is read here and in the final log, so a null
            // payload throws NullPointerException.
            stubMessage.setLength(bytes.length);
            ret = instance.sendNstackxMessage(getChannelId(), stubMessage);
        } else {
            LogUtil.d(TAG, "sendBytes: channlId" + getChannelId() + " Mode=" + getNstackxMode());
        }
        LogUtil.d(TAG, "sendBytes: data_len=" + bytes.length + " ret=" + ret);
        return ret;
    }

    /**
     * sendMessage
     *
     * @param message       message need to send
     * @param isSyncMessage sync message flag
     * @return int
     */
    @Override
    public int sendMessage(byte[] message, boolean isSyncMessage) {
        LogUtil.i(TAG, "sendMessage: channelId=" + getChannelId() + " sessionId=" + getSessionId());
        int ret = -1;
        if (getNstackxMode() == NSTACKX_MODE_DIRECT) {
            LogUtil.i(TAG, "sendMessage: Unsupported Operation");
        } else if (getNstackxMode() == NSTACKX_MODE_PROXY) {
            NearbyInterface instance = NearbyInterface.getInstance();
            StubMessage stubMessage = new StubMessage();
            stubMessage.setBuf(message);
            stubMessage.setLength(message.length);
            ret = instance.sendNstackxMessage(getChannelId(), stubMessage);
        } else {
            LogUtil.d(TAG, "sendMessage: channlId" + getChannelId() + " Mode=" + getNstackxMode());
        }
        LogUtil.d(TAG, "sendMessage: data_len=" + message.length + " ret=" + ret);
        return ret;
    }

    /**
     * sendCommand
     *
     * @param cmd command need to send
     * @return int
     */
    @Override
    public int sendCommand(byte[] cmd) {
        LogUtil.i(TAG, "sendCommand: channelId=" + getChannelId() + " sessionId=" + getSessionId());
        int ret = -1;
        if (getNstackxMode() == NSTACKX_MODE_DIRECT) {
            LogUtil.i(TAG, "sendCommand: Unsupported Operation");
        } else if (getNstackxMode() == NSTACKX_MODE_PROXY) {
            NearbyInterface instance = NearbyInterface.getInstance();
            StubMessage stubMessage = new StubMessage();
            stubMessage.setBuf(cmd);
            stubMessage.setLength(cmd.length);
            ret = instance.sendNstackxMessage(getChannelId(), stubMessage);
        } else {
            LogUtil.d(TAG, "sendCommand: channlId" + getChannelId() + " Mode=" + getNstackxMode());
        }
        LogUtil.d(TAG, "sendCommand: data_len=" + cmd.length + " ret=" + ret);
        return ret;
    }

    /**
     * sendAudio
     *
     * @param audio audio need to send
     * @return int
     */
    @Override
    public int sendAudio(byte[] audio) {
        LogUtil.i(TAG, "sendAudio: channelId=" + getChannelId() + " sessionId=" + getSessionId());
        int ret = -1;
        if (getNstackxMode() == NSTACKX_MODE_DIRECT) {
            LogUtil.i(TAG, "sendAudio: Unsupported Operation");
        } else if (getNstackxMode() == NSTACKX_MODE_PROXY) {
            NearbyInterface instance = NearbyInterface.getInstance();
            StubMessage stubMessage = new StubMessage();
            stubMessage.setBuf(audio);
            stubMessage.setLength(audio.length);
            ret = instance.sendNstackxMessage(getChannelId(), stubMessage);
        } else {
            LogUtil.d(TAG, "sendAudio: channlId" + getChannelId() + " Mode=" + getNstackxMode());
        }
        LogUtil.d(TAG, "sendAudio: data_len=" + audio.length + " ret=" + ret);
        return ret;
    }

    /**
     * sendVideo
     *
     * @param video video need to send
     * @return int
     */
    @Override
    public int sendVideo(byte[] video) {
        LogUtil.i(TAG, "sendVideo: channelId=" + getChannelId() + " sessionId=" + getSessionId());
        int ret = -1;
        if (getNstackxMode() == NSTACKX_MODE_DIRECT) {
            LogUtil.i(TAG, "sendVideo: Unsupported Operation");
        } else if (getNstackxMode() == NSTACKX_MODE_PROXY) {
            NearbyInterface instance = NearbyInterface.getInstance();
            StubMessage stubMessage = new StubMessage();
            stubMessage.setBuf(video);
            stubMessage.setLength(video.length);
            ret = instance.sendNstackxMessage(getChannelId(), stubMessage);
        } else {
            LogUtil.d(TAG, "sendVideo: channlId" + getChannelId() + " Mode=" + getNstackxMode());
        }
        LogUtil.d(TAG, "sendVideo: data_len=" + video.length + " ret=" + ret);
        return ret;
    }

    /**
     * sendFile
     *
     * @param srcList List of file paths
     * @param sftList List of file named
     * @return int
     */
    @Override
    public int sendFile(List<String> srcList, List<String> sftList) {
        LogUtil.i(TAG, "sendFile: Unsupported Operation");
        return 0;
    }

    /**
     * onDataAvailable
     *
     * @param channel channel
     * @return int
     */
    @Override
    public int onDataAvailable(SessionImpl channel) {
        LogUtil.i(TAG, "onDataAvailable: Unsupported Operation");
        return 0;
    }

    /**
     * onDataAvailable
     *
     * @param channel channel
     * @param data    data
     * @return int
     */
    @Override
    public int onDataAvailable(SessionImpl channel, byte[] data) {
        LogUtil.i(TAG, "onDataAvailable: Unsupported Operation");
        return 0;
    }

    /**
     * setFileSendListener.
     *
     * @param fileSendListener file sending listener
     * @return boolean
     */
    @Override
    public boolean setFileSendListener(IFileSendListener fileSendListener) {
        return false;
    }

    /**
     * getFileSendListener.
     *
     * @return IFileSendListener fileSendListener
     */
    @Override
    public IFileSendListener getFileSendListener() {
        return null;
    }

    /**
     * setFileReceiveListener.
     *
     * @param fileRecvListener file receiving listener
     * @param saveFilePath     file save path
     * @return boolean
     */
    @Override
    public boolean setFileReceiveListener(IFileReceiveListener fileRecvListener, String saveFilePath) {
        return false;
    }

    /**
     * getFileReceiveListener.
     *
     * @return IFileReceiveListener fileReceiveListener
     */
    @Override
    public IFileReceiveListener getFileReceiveListener() {
        return null;
    }

    /**
     * 用于支持安全渠道的数据加解密接口，该接口用于对需要发送到通道的数据进行加密
     *
     * @param sourceData 所需加密数据，加密后的数据替换该数组数据
     * @param offset     加密数据的起始位置偏移
     * @param dataLen    该加密数据的长度
     * @param retLen     加密数据长度，offset+retLen<=dataLen
     * @return byte[] 返回加密后的数据，出错返回null
     */
    @Override
    public byte[] encrypt(byte[] sourceData, int offset, int dataLen, int retLen) {
        // Per this interface's contract, null means an error, so callers treat every encrypt or
        // decrypt on this channel as failed.
        LogUtil.e(TAG, "encrypt: Unsupported Operation");
        return null;
    }

    /**
     * 用于支持安全渠道的数据加解密接口，该接口用于对需要接收的通道数据进行解密
     *
     * @param recvData 需要解密的数据
     * @param dataType 需要解密的数据所属的队列
     * @param DataLen  需要解密的数据的长度
     * @param retLen   保存解密后的数据长度
     * @return byte[] 解密后的数据，出错返回null
     */
    @Override
    public byte[] decrypt(byte[] recvData, int dataType, int DataLen, int retLen) {
        LogUtil.e(TAG, "decrypt: Unsupported Operation");
        return null;
    }

    /**
     * 用于支持安全渠道的数据加解密接口，该接口用于获取加密后的数据长度
     *
     * @return 获取加密len时，计算加密长度比原始数据要多多少byte的数字
     */
    @Override
    public int getEncryptOverhead() {
        return 0;
    }

    /**
     * recv
     *
     * @param bytes   data recv
     * @param dataLen data length
     * @param timeout timeout
     * @return int
     */
    @Override
    public int recv(byte[] bytes, int dataLen, int timeout) {
        LogUtil.e(TAG, "recv: Unsupported Operation");
        return 0;
    }

    /**
     * 返回该session对应的rootdir
     *
     * @return string
     */
    @Override
    public String getRootDir() {
        return null;
    }

    /**
     * 用于支持安全渠道的数据加解密接口，该接口用于获取peer设备证书
     *
     * @return string
     */
    @Override
    public String getPeerCert() {
        return this.peerCert;
    }

    /**
     * send
     *
     * @param data   data need to send
     * @param offset data offset
     * @param count  data count
     * @param type   data type
     * @return int
     */
    @Override
    public int send(byte[] data, int offset, int count, int type) {
        LogUtil.i(TAG, "send: channlId" + getChannelId() + " msg count=" + count);
        int ret = -1;
        // The copy gives the message a buffer of exactly count bytes starting at offset. A
        // negative count throws NegativeArraySizeException. The type argument is not used.
        byte[] sendBuff = new byte[count];
        Util.arraycopy(data, offset, sendBuff, 0, count);
        // The copy is made before the mode check, so it happens even when nothing is sent.
        if (getNstackxMode() == NSTACKX_MODE_DIRECT) {
            LogUtil.i(TAG, "send: Unsupported Operation");
        } else if (getNstackxMode() == NSTACKX_MODE_PROXY) {
            NearbyInterface instance = NearbyInterface.getInstance();
            StubMessage stubMessage = new StubMessage();
            stubMessage.setBuf(sendBuff);
            stubMessage.setLength(count);
            ret = instance.sendNstackxMessage(getChannelId(), stubMessage);
        } else {
            LogUtil.d(TAG, "send: channlId" + getChannelId() + " Mode=" + getNstackxMode());
        }
        LogUtil.d(TAG, "send: data_len=" + count + " ret=" + ret);
        return ret;
    }

    /**
     * getQoEInfo.
     *
     * @return String QoEInfo
     */
    public String getQoEInfo() {
        LogUtil.i(TAG, "getQoEInfo: channelId=" + getChannelId() + " sessionId=" + getSessionId());
        String qoeInfo = "";
        // Non-PROXY modes return "" rather than null.
        if (getNstackxMode() == NSTACKX_MODE_DIRECT) {
            LogUtil.i(TAG, "getQoEInfo: Unsupported Operation");
        } else if (getNstackxMode() == NSTACKX_MODE_PROXY) {
            qoeInfo = NearbyInterface.getInstance().getNstackxQoEInfo(getChannelId());
        } else {
            LogUtil.d(TAG, "getQoEInfo: channlId" + getChannelId() + " Mode=" + getNstackxMode());
        }
        LogUtil.d(TAG, "getQoEInfo: qoeInfo=" + qoeInfo);
        return qoeInfo;
    }
}
