/*
 * Wraps one socket descriptor and its peer IP as a connection. postBytes puts a 24-byte header in
 * front of a payload, sends the frame in one native call under a lock, and reports success or
 * failure to an optional listener. Type, availability and server role are plain flags set from
 * outside. The MAC, device ID and SSID getters return empty strings, and the auth and sequence
 * getters return false or zero.
 */
package com.hihonor.hwddmp.connection.wifi;

import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.ISendListener;
import com.hihonor.hwddmp.connection.util.DataHeader;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.servicebus.DataBusSessionNative;

import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 活跃连接对象
 */
public class TcpConnection implements IConnection {
    /**
     * TAG
     */
    private static final String TAG = "TcpConnection";

    /**
     * 活跃-对端IP
     */
    private String ip;

    /**
     * 活跃-发送数据的socket
     */
    private int fd;

    /**
     * 活跃-连接类型
     */
    private int type;

    /**
     * Stays false until setAvailable is called, because the constructor does not set it.
     */
    private boolean isAvailable;

    /**
     * Stays false until setServer is called.
     */
    private boolean isServer;

    /**
     * 发送数据锁
     */
    private final ReentrantLock sendLock = new ReentrantLock();

    /**
     * 构造函数
     *
     * @param ip ip
     * @param fd fd
     */
    public TcpConnection(String ip, int fd) {
        this.ip = ip;
        this.fd = fd;
    }

    @Override
    public void postBytes(int msgType, long seqNum, int needAck, byte[] raw, ISendListener ll) {
        Utils.logi(TAG, "postBytes: enter.");
        if (raw == null) {
            Utils.loge(TAG, "postBytes: raw = null!");
            return;
        }
        // 填充DataHeader
        byte[] header = DataHeader.formHeader(msgType, seqNum, needAck, raw.length);
        // Total frame size. For a 10-byte payload it is 24 + 10 = 34, and the send counts as
        // successful only if exactly 34 is returned.
        int rawLen = 24 + raw.length;
        byte[] data = new byte[rawLen];
        // Header填入数组
        System.arraycopy(header, 0, data, 0, 24);
        // 数据填入数组
        System.arraycopy(raw, 0, data, 24, raw.length);
        // The lock keeps concurrent posts on this socket from interleaving their frames. It covers
        // only the native send, not the framing or the callbacks.
        sendLock.lock();
        long ret = 0;
        try {
            // Sends the whole frame from offset 0, with 1000 as the last argument. The returned
            // count is compared with rawLen below.
            ret = DataBusSessionNative.sendDataNative(fd, data, 0L, rawLen, 1000);
        } finally {
            sendLock.unlock();
        }
        Utils.logd(TAG, "postBytes: ret = " + ret);
        // A short or negative count is treated as failure. The listener gets -1 and the send is
        // not retried.
        if (ret != rawLen) {
            Utils.loge(TAG, "postBytes: error occured, ret = " + ret);
            if (ll != null) {
                ll.onResult(seqNum, -1);
            }
            return;
        }
        if (ll != null) {
            ll.onResult(seqNum, 0);
        }
    }

    @Override
    public void postBytes(int msgType, long seqNum, int needAck, byte[] raw, ISendListener callback,
            Map<String, Object> params) {
        // The params map is ignored, so this behaves exactly like the five-argument postBytes.
        postBytes(msgType, seqNum, needAck, raw, callback);
    }

    @Override
    public String getPeerIP() {
        return ip;
    }

    @Override
    public String getPeerMac() {
        return "";
    }

    @Override
    public String getPeerDeviceID() {
        return "";
    }

    @Override
    public String getPeerSsid() {
        return "";
    }

    @Override
    public int getFd() {
        return fd;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public boolean isServer() {
        return isServer;
    }

    @Override
    public boolean isAvailable() {
        return isAvailable;
    }

    @Override
    public boolean getAuth() {
        return false;
    }

    @Override
    public long getSeqNum() {
        return 0;
    }

    @Override
    public long getGlobalSeqNum() {
        return 0;
    }

    /**
     * 非IConnection接口，不需重写
     * @param type 连接类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 设置可用状态
     * @param isAvailable True：可用
     */
    public void setAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    /**
     * 设置server
     * @param isServer True：作为server
     */
    public void setServer(boolean isServer) {
        this.isServer = isServer;
    }

    /**
     * 设置keepAlive间隔
     * @param timeout 间隔
     */
    public void setKeepAlive(int timeout) {
        // A negative descriptor skips the native call, so nothing is set or logged.
        if (fd >= 0) {
            Utils.logi(TAG, "setKeepAlive: ret = " + DataBusSessionNative.setKeepAliveNative(fd, timeout));
        }
    }
}
