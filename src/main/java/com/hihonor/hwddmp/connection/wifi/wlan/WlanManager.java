/*
 * Manages TCP connections on a WLAN address and tracks each TcpConnection by its socket fd.
 * openConnection opens a client fd, adds a trigger for it, and stores the connection together with
 * any client listener. The TcpManager callback later completes that connection, or, for an fd
 * without a client listener, registers an incoming server-side connection for the shared listener
 * set by init. Disconnects mark the connection unavailable and drop it, and received data is
 * passed on by fd.
 */
package com.hihonor.hwddmp.connection.wifi.wlan;

import android.text.TextUtils;

import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.connection.wifi.TcpConnection;
import com.hihonor.hwddmp.connection.wifi.TcpManager;

import java.util.concurrent.ConcurrentHashMap;

public class WlanManager {
    private static final String TAG = "WlanManager";

    private static volatile WlanManager instance;
    private IConnectionListener listener;
    private TcpManager tcpManager = new TcpManager();
    /**
     * Keyed by socket fd. A client listener is held only from openConnection until onConnected
     * reports that fd.
     */
    private ConcurrentHashMap<Integer, TcpConnection> connectionList = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, IConnectionClientListener> clientListenerList = new ConcurrentHashMap<>();

    private WlanManager() { }

    public static WlanManager getInstance() {
        if (instance == null) {
            synchronized (WlanManager.class) {
                if (instance == null) {
                    instance = new WlanManager();
                }
            }
        }
        return instance;
    }

    private TcpManager.Listener wlanListener = new TcpManager.Listener() {
        @Override
        public void onConnected(String peerIp, int fd) {
            if (fd < 0) {
                Utils.loge(TAG, "onConnected error: fd = " + fd);
                return;
            }

            // 本端主动发起的连接
            TcpConnection connection = connectionList.get(fd);
            IConnectionClientListener clientListener = clientListenerList.get(fd);
            // Without a stored client listener, the fd is handled as an incoming connection, even
            // if it was opened here, and its map entry is replaced.
            if ((connection != null) && (clientListener != null)) {
                // 客户端的 socket 已经连接成功
                connection.setAvailable(true);
                clientListenerList.remove(fd);
                clientListener.onConnectionEnabled(connection);
                return;
            }

            connection = new TcpConnection(peerIp, fd);
            // 服务端收到对端的连接
            connection.setType(33619968);
            connection.setServer(true);
            connection.setAvailable(true);
            connectionList.put(fd, connection);
            if (listener != null) {
                listener.onConnectionEnabled(connection);
            }
        }

        @Override
        public void onDisconnected(int fd) {
            // On a drop, the connection is removed from the map and marked unavailable before the
            // listener is told.
            TcpConnection connection = connectionList.get(fd);
            connectionList.remove(fd);
            if (connection != null) {
                connection.setAvailable(false);
                if (listener != null) {
                    listener.onConnectionDisabled(connection);
                }
            }
        }

        @Override
        public void onDataReceived(int fd, int module, long seq, byte[] data) {
            TcpConnection connection = connectionList.get(fd);
            // A missing fd is only logged; the listener still receives the data, with a null
            // connection.
            if (connection == null) {
                Utils.loge(TAG, "onDataReceived: connection = null!");
            }
            if (listener != null) {
                listener.onDataReceived(connection, module, seq, data);
            }
        }
    };

    public int startListening(String ip) {
        if (TextUtils.isEmpty(ip) || (ip.equals("127.0.0.1"))) {
            Utils.loge(TAG, "startListening: invalid ip!");
            return -1;
        }
        return tcpManager.startListening(ip, wlanListener);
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
        // A negative fd is reported to the client listener through onOpenFailed, and nothing is
        // registered.
        int fd = tcpManager.openFd(peerIp, peerPort);
        if (fd < 0) {
            Utils.loge(TAG, "openConnection: error, fd = " + fd);
            if (clientListener != null) {
                clientListener.onOpenFailed(req, fd);
            }
            return;
        }

        // 登记客户端回调，连接成功后通知
        if (clientListener != null) {
            clientListenerList.put(fd, clientListener);
        }
        // The trigger is added before the connection is stored. The connection stays unavailable
        // until onConnected reports this fd.
        tcpManager.addTrigger(fd, 3);
        TcpConnection connection = new TcpConnection(peerIp, fd);
        connection.setType(33619968);
        connection.setServer(false);
        connectionList.put(fd, connection);
    }

    public void closeConnection(final IConnection connection) {
        if ((connection == null) || (!connection.isAvailable())) {
            Utils.loge(TAG, "closeConnection: connection = null or unavailable!");
            return;
        }

        int fd = connection.getFd();
        // Only the fd is closed here; connectionList is changed only by the listener callbacks.
        tcpManager.closeFd(fd);
    }
}
