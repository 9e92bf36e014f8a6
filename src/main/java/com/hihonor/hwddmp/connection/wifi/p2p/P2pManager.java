/*
 * Runs TCP connections over the Wi-Fi P2P address and tracks each TcpConnection by its socket fd.
 * openConnection opens a client fd and stores the connection, plus the caller's client listener
 * when one is given. The TcpManager callback later reports the connect on that fd, marks the
 * connection available and notifies that client listener. An fd with no stored client listener is
 * treated as an incoming connection and announced to the shared listener set by init. Disconnects
 * and received data are passed to the shared listener by fd, and a negative fd on disconnect drops
 * every connection.
 */
package com.hihonor.hwddmp.connection.wifi.p2p;

import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.connection.wifi.TcpConnection;
import com.hihonor.hwddmp.connection.wifi.TcpManager;
import com.hihonor.hwddmp.link.wifi.p2p.P2pUtils;

import java.util.concurrent.ConcurrentHashMap;

public class P2pManager {
    private static final String TAG = "P2pManager";
    /**
     * This keep-alive value is given only to connections accepted from peers, not to ones opened
     * locally.
     */
    private static final int CONN_KEEP_ALIVE_TIME = 10;

    private static volatile P2pManager instance;
    private IConnectionListener listener;
    private TcpManager tcpManager = new TcpManager();
    /**
     * Both maps are keyed by fd. A client listener stays in clientListenerList only until its
     * connect completes.
     */
    private ConcurrentHashMap<Integer, TcpConnection> connectionList = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, IConnectionClientListener> clientListenerList = new ConcurrentHashMap<>();

    private P2pManager() { }

    public static P2pManager getInstance() {
        if (instance == null) {
            synchronized (P2pManager.class) {
                if (instance == null) {
                    instance = new P2pManager();
                }
            }
        }
        return instance;
    }

    private TcpManager.Listener p2pListener = new TcpManager.Listener() {
        @Override
        public void onConnected(String peerIp, int fd) {
            if (fd < 0) {
                Utils.loge(TAG, "onConnected error: fd = " + fd);
                return;
            }

            // 本端主动发起的连接
            TcpConnection connection = connectionList.get(fd);
            IConnectionClientListener clientListener = clientListenerList.get(fd);
            // Both a stored connection and a client listener are needed here. If openConnection
            // had no client listener, this fd falls through and its entry is replaced by a new
            // server-side connection announced to the shared listener.
            if ((connection != null) && (clientListener != null)) {
                // 客户端的 socket 已经连接成功
                connection.setAvailable(true);
                // The client listener is removed before the callback, so a later connect report on
                // the same fd is no longer routed to this client.
                clientListenerList.remove(fd);
                clientListener.onConnectionEnabled(connection);
                return;
            }

            // 对端发起的连接
            connection = new TcpConnection(peerIp, fd);
            connection.setType(50397184);
            connection.setServer(true);
            connection.setAvailable(true);
            connection.setKeepAlive(CONN_KEEP_ALIVE_TIME);
            connectionList.put(fd, connection);
            if (listener != null) {
                listener.onConnectionEnabled(connection);
            }
        }

        @Override
        public void onDisconnected(int fd) {
            // A negative fd stands for all connections: each tracked one is reported disabled, and
            // then the map is cleared.
            if (fd < 0) {
                for (TcpConnection conn : connectionList.values()) {
                    if (conn != null) {
                        if (listener != null) {
                            listener.onConnectionDisabled(conn);
                        }
                    }
                }
                connectionList.clear();
                return;
            }

            TcpConnection connection = connectionList.get(fd);
            connectionList.remove(fd);
            if ((connection != null) && (listener != null)) {
                listener.onConnectionDisabled(connection);
            }
        }

        @Override
        public void onDataReceived(int fd, int module, long seq, byte[] data) {
            TcpConnection connection = connectionList.get(fd);
            if (connection == null) {
                Utils.loge(TAG, "onDataReceived: connection = null!");
            }
            // The listener is still called when no connection matches the fd, and it then receives
            // null as the connection.
            if (listener != null) {
                listener.onDataReceived(connection, module, seq, data);
            }
        }
    };

    public int startListening() {
        // Without an ip argument, the local P2P address from P2pUtils is used. The overloads
        // differ only in whether the ip is supplied and whether a port is passed on to TcpManager.
        String ip = P2pUtils.getIpAddress(false);
        return tcpManager.startListening(ip, p2pListener);
    }

    public int startListening(String ip) {
        return tcpManager.startListening(ip, p2pListener);
    }

    public int startListening(int port) {
        String ip = P2pUtils.getIpAddress(false);
        return tcpManager.startListening(ip, port, p2pListener);
    }

    public int startListening(String ip, int port) {
        return tcpManager.startListening(ip, port, p2pListener);
    }

    public void stopListening() {
        Utils.logi(TAG, "stopListening: enter.");
        tcpManager.stopListening();
        Utils.logi(TAG, "stopListening: leave.");
    }

    public void init(IConnectionListener con) {
        listener = con;
    }

    public void deInit() {
        listener = null;
    }

    public void openConnection(final ConnectionInfo req) {
        if (req == null) {
            Utils.loge(TAG, "openConnection: info = null!");
            return;
        }

        IConnectionClientListener clientListener = req.getClientListener();
        String peerIp = req.getPeerIp();
        int peerPort = req.getPeerPort();
        // A negative fd means the open failed: the client listener gets onOpenFailed with that
        // value, and nothing is stored.
        int fd = tcpManager.openFd(peerIp, peerPort);
        if (fd < 0) {
            Utils.loge(TAG, "openConnection: error, fd = " + fd);
            if (clientListener != null) {
                clientListener.onOpenFailed(req, fd);
            }
            return;
        }

        if (clientListener != null) {
            clientListenerList.put(fd, clientListener);
        }
        TcpConnection connection = new TcpConnection(peerIp, fd);
        connection.setType(50397184);
        connection.setServer(false);
        // The stored connection is not yet available; it becomes available when onConnected
        // reports this fd.
        connectionList.put(fd, connection);
    }

    public void closeConnection(final IConnection connection) {
        if ((connection == null) || (!connection.isAvailable())) {
            Utils.loge(TAG, "closeConnection: connection = null or unavailable!");
            return;
        }

        int fd = connection.getFd();
        // The fd is removed from TcpManager's triggers before it is closed. Null or unavailable
        // connections are ignored.
        tcpManager.delTrigger(fd);
        tcpManager.closeFd(fd);
        return;
    }
}
