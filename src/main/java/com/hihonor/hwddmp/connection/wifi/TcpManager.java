/*
 * Runs a TCP listener through the inherited BaseListener event handling and keeps per-socket
 * receive buffers and peer IPs. Inbound sockets arrive in processConnectEvent. Outgoing sockets
 * are opened by openFd and confirmed in processDataEvent on a writable event. In both cases a
 * Packet is created and the socket is switched to a read trigger. Later readable events drive
 * receiveData, which rebuilds header-then-body frames and passes each body to the Listener. Errors
 * call onDisconnected and then closeFd. openFd needs the listen IP, so startListening must succeed
 * first.
 */
package com.hihonor.hwddmp.connection.wifi;

import android.text.TextUtils;

import com.hihonor.hwddmp.authmanager.BaseListener;
import com.hihonor.hwddmp.connection.util.DataHeader;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.ddmpdfx.HiLogUtil;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.servicebus.DataBusSessionNative;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 平台通用的TCP连接管理类
 */
public class TcpManager extends BaseListener {
    /**
     * TAG
     */
    private static final String TAG = "TcpManager";

    /**
     * 请求处理线程数量
     */
    private static final int REQUEST_THREAD_NUM = 1;

    /**
     * 响应处理线程数量
     */
    private static final int RESPONSE_THREAD_NUM = 8;

    /**
     * 监听IP
     */
    private String listenIP;

    /**
     * A positive value means listening. Zero or below means not listening, which lets
     * startListening start the listener again.
     */
    private int port = -1;

    /**
     * Replaced on every startListening call, even when already listening, and cleared by
     * stopListening.
     */
    private Listener listener;

    /**
     * Socket的包接收缓存表
     */
    private ConcurrentHashMap<Integer, Packet> packetList = new ConcurrentHashMap<Integer, Packet>();

    /**
     * Socket对端的IP记录表
     */
    private ConcurrentHashMap<Integer, String> fdMap = new ConcurrentHashMap<Integer, String>();

    /**
     * 通用wifi上线监听函数，上线成功返回端口，失败返回-1
     *
     * @param address listenIP
     * @param listener listener
     */
    public int startListening(String address, Listener listener) {
        // The listener is started only once. When port is already positive, only the Listener is
        // swapped and the existing port is returned.
        synchronized (this) {
            Utils.logi(TAG, "startListening: enter.");
            this.listener = listener;
            if (port <= 0) {
                Utils.logi(TAG, "startListening: not listening.");
                listenIP = address;
                port = startListener(address, 0, REQUEST_THREAD_NUM, RESPONSE_THREAD_NUM, "proxy");
                // On failure listenIP is cleared so openFd refuses to connect. The non-positive
                // port makes the next call try again.
                if (port <= 0) {
                    listenIP = null;
                }
            }
            Utils.logi(TAG, "startListening: leave.");
            return port;
        }
    }

    /**
     * 通用wifi上线监听函数，上线成功返回端口，失败返回-1
     *
     * @param address listenIP
     * @param port port
     * @param listener listener
     */
    public int startListening(String address, int port, Listener listener) {
        synchronized (this) {
            Utils.logi(TAG, "startListening: enter.");
            this.listener = listener;
            if (this.port <= 0) {
                Utils.logi(TAG, "startListening: not listening.");
                listenIP = address;
                // Same as the other overload, but binds to the given port instead of 0. The port
                // argument has no effect when already listening.
                this.port = startListener(address, port, REQUEST_THREAD_NUM, RESPONSE_THREAD_NUM, "proxy");
                if (this.port <= 0) {
                    listenIP = null;
                }
            }
            Utils.logi(TAG, "startListening: leave.");
            return this.port;
        }
    }

    /**
     * Read under the same lock that startListening and stopListening use to write it.
     */
    private String getListenIp() {
        synchronized (this) {
            return listenIP;
        }
    }

    /**
     * 接收数据包
     *
     * @param fd fd
     */
    private void receiveData(int fd) {
        Utils.logd(TAG, "receiveData: enter.");
        // A socket without a Packet has not finished connecting or has already been closed, so
        // nothing is read.
        Packet packet = packetList.get(fd);
        if (packet == null) {
            Utils.loge(TAG, "receiveData: packet = null!");
            return;
        }
        // 接收数据
        while (true) {
            // The state machine handles three cases: header complete, body complete, or more bytes
            // needed. The loop leaves only when a read returns zero or an error.
            if (packet.dataLen == 0 && packet.isHeader) {
                Utils.logi(TAG, "receiveData: a whole header.");
                // header完整接收
                DataHeader dataHeader = new DataHeader(packet.data);
                packet.dataHeader = dataHeader;
                // An invalid header is dropped and the next 24 bytes are read as a new header. The
                // socket stays open.
                if (!dataHeader.isValid) {
                    Utils.loge(TAG, "receiveData: invalid DataHeader!");
                    packet.reset();
                    continue;
                }

                // 构造data来接收body的内容
                packet.offset = 0;
                // For example, a header giving 100 allocates a 100-byte buffer, and dataLen counts
                // down from 100. A zero-length body is delivered as an empty array on the next
                // pass.
                packet.data = new byte[dataHeader.dataLen];
                packet.dataLen = dataHeader.dataLen;
                packet.isHeader = false;
            } else if (packet.dataLen == 0) {
                Utils.logi(TAG, "receiveData: a whole body.");
                // body完整接收
                if (listener != null) {
                    DataHeader dataHeader = packet.dataHeader;
                    // The listener gets this packet's buffer. reset then allocates a new one, so
                    // the delivered array is not written again.
                    listener.onDataReceived(fd, dataHeader.module, dataHeader.seqNum, packet.data);
                }
                // 重置packet路径
                packet.reset();
            } else {
                // 若还有待收数据，将继续收包
                long bytesRead = DataBusSessionNative.recvDataNative(fd, packet.data, packet.offset,
                        packet.dataLen, 0);
                // Zero bytes means nothing is left to read now. The partial Packet stays in
                // packetList and the socket is re-armed, so the next event resumes at the same
                // offset.
                if (bytesRead == 0) {
                    Utils.logi(TAG, "receiveData: no data.");
                    // 接收不到数据就退出，利用事件来接收数据
                    modTrigger(fd, 2);
                    return;
                } else if (bytesRead < 0 || bytesRead > packet.dataLen) {
                    // 接收数据错误
                    break;
                } else {
                    // 更新offset和dataLen
                    packet.offset += (int) bytesRead;
                    // For example, when 24 bytes are expected and 10 arrive, offset becomes 10 and
                    // dataLen becomes 14, so the next read fills from index 10.
                    packet.dataLen -= (int) bytesRead;
                }
            }
        }
        // 上报事件：自动，接收出错
        Utils.loge(TAG, "receiveData: error occurred!");
        // Reached only after a negative or oversized read. The peer is reported gone and the
        // socket is closed.
        if (listener != null) {
            listener.onDisconnected(fd);
        }
        closeFd(fd);
        fdMap.remove(fd);
    }

    /**
     * 关闭指定cfd连接
     *
     * @param cfd cfd
     */
    public void closeFd(int cfd) {
        Utils.logi(TAG, "closeFd: enter.");
        // A Packet in packetList marks an open socket, so a second close does nothing.
        if (packetList.remove(cfd) == null) {
            Utils.logi(TAG, "closeFd: already closed.");
            return;
        }
        delTrigger(cfd);
        DataBusSessionNative.closeFdNative(cfd);
    }

    /**
     * 打开socket
     *
     * @param ip   对端IP
     * @param port 对端端口
     * @return        socket数值
     */
    public int openFd(String ip, int port) {
        // An empty IP or a non-positive port is rejected before any native call.
        if (TextUtils.isEmpty(ip) || port <= 0) {
            Utils.loge(TAG, "openFd: invalid param");
            return -1;
        }

        String listenIP = getListenIp();
        if (TextUtils.isEmpty(listenIP)) {
            Utils.loge(TAG, "openFd: invalid listenIP");
            return -1;
        }

        // The peer IP and the listen IP are joined by a single space into the one string passed to
        // the native open.
        String address = ip + " " + listenIP;
        HiLogUtil.authPrintf("openFd", "WLAN网络连接传送数据,IP:" +
             DeviceInfoUtils.toBehindHalfStrForPrint(ip));
        int cfd = DataBusSessionNative.openFdNative(address, port);

        // The peer IP is kept so onConnected can report it when the writable event arrives. The
        // Packet is created only at that point.
        fdMap.put(cfd, ip);
        addTrigger(cfd, 3);
        Utils.logi(TAG, "openFd: fd = " + cfd);
        return cfd;
    }

    @Override
    public void processConnectEvent(int event, int cfd, String ip) {
        Utils.logi(TAG, "processConnectEvent: event = " + event + ", cfd = " + cfd);

        // 检查是否为EPOLLERR或EPOLLHUP
        if ((event & 0x18) != 0) {
            Utils.loge(TAG, "processConnectEvent: EPOLLERR or EPOLLHUP!");
            // With a listener present, a valid cfd is reported and closed. A negative cfd is
            // treated as failure of the listening socket itself, so listening is stopped.
            if (listener != null) {
                Utils.loge(TAG, "processConnectEvent: listener.onDisconnected !");
                listener.onDisconnected(cfd);
                if (cfd >= 0) {
                    closeFd(cfd);
                }
            } else {
                Utils.loge(TAG, "processConnectEvent: listener == null !");
            }
            if (cfd < 0) {
                Utils.loge(TAG, "processConnectEvent: cfd < 0!");
                stopListening();
            }
            return;
        }
        // The Packet is stored before onConnected and before the read trigger, so data is accepted
        // as soon as events start.
        if (cfd >= 0 && ip != null) {
            // socket 连接事件，一直填最高流量类型
            setTrafficClass(cfd, 0xF8);
            packetList.put(cfd, new Packet());
            if (listener != null) {
                listener.onConnected(ip, cfd);
            }
            // 保持连接，进行重新监听
            addTrigger(cfd, 2);
        } else {
            Utils.loge(TAG, "processConnectEvent: error!");
        }
    }

    @Override
    public void processDataEvent(int event, int fd) {
        Utils.logi(TAG, "processDataEvent: event = " + event + ", fd = " + fd);
        // A negative descriptor has no state to update, so the event is ignored.
        if (fd < 0) {
            Utils.loge(TAG, "processDataEvent: fd < 0!");
            return;
        }
        // 检测是否为EPOLLERR或EPOLLHUP，若是则关闭连接
        if ((event & 0x18) != 0) {
            Utils.loge(TAG, "processDataEvent: EPOLLERR or EPOLLHUP!");
            if (listener != null) {
                listener.onDisconnected(fd);
            }
            // Closes the socket and forgets its peer IP, as receiveData does on a read error.
            closeFd(fd);
            fdMap.remove(fd);
            return;
        }

        // 检测是否为EPOLLOUT，若是则通知建立连接成功
        if ((event & 4) != 0) {
            // 设置最高流量类型
            setTrafficClass(fd, 0xF8);
            // A writable event on a socket from openFd means the connect finished. The Packet is
            // created now, onConnected gets the IP saved by openFd, and the trigger is switched to
            // reading so later events go to receiveData.
            packetList.put(fd, new Packet());
            if (listener != null) {
                listener.onConnected(fdMap.get(fd), fd);
            }
            // 重置事件为读取，设置EPOLLOUT无效
            modTrigger(fd, 2);
            return;
        }

        // 接收数据包
        receiveData(fd);
    }

    /**
     * 通用wifi上线监听关闭
     */
    public void stopListening() {
        synchronized (this) {
            // Resetting port to -1 lets a later startListening open a new listener. Entries in
            // packetList and fdMap are not touched here.
            stopListener();
            listener = null;
            listenIP = null;
            port = -1;
        }
    }

    /**
     * TCP连接变化的监听/回调（活跃连接用）
     *
     */
    public interface Listener {
        /**
         * 生效回调
         *
         * @param ip ip
         * @param cfd cfd
         */
        void onConnected(String ip, int cfd);

        /**
         * 失效回调
         *
         * @param cfd cfd
         */
        void onDisconnected(int cfd);

        /**
         * 接收数据回调
         *
         * @param cfd     cfd
         * @param module  module
         * @param seqNum  序列号
         * @param payload 负载
         */
        void onDataReceived(int cfd, int module, long seqNum, byte[] payload);
    }
}
