/*
 * Singleton that joins a peer's access point through ApLinkManager and tracks the resulting
 * connections, mirroring each into the shared MagiclinkManager instance's lists. openConnection
 * stores the request and its client listener keyed by SSID, and ApLinkCallback then handles
 * success, failure or loss. On success a MagiclinkConnection is built for the remote IP and filed
 * as an auth or normal connection according to the request's auth type. init must run first, since
 * it creates the local maps and fetches the shared manager.
 */
package com.hihonor.hwddmp.connection.wifi.magiclinkap;

import android.net.Network;

import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.link.wifi.ApLinkManager;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * MagiclinkApManager
 *
 */
public class MagiclinkApManager extends MagiclinkManager {

    private static final String TAG = "MagiclinkApManager";

    private static final String MODULENAME = "com.hihonor.hwddmp.connection.wifi.magiclinkap";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile MagiclinkApManager instance;

    private ConnectionInfo connectionInfo;

    private MagiclinkManager magiclinkManager;

    /**
     * Connections opened through this class, keyed by remote IP. When it becomes empty during a
     * close, the soft AP is closed.
     */
    private ConcurrentHashMap<String, MagiclinkConnection> connectionList;

    /**
     * Client listeners waiting for a request's outcome, keyed by SSID. Each one is removed once
     * notified.
     */
    private ConcurrentHashMap<String, IConnectionClientListener> clientListenerList;

    /**
     * getInstance
     *
     * @return MagiclinkApManager
     */
    public static MagiclinkApManager getInstance() {
        // Fast path without locking once the instance exists.
        if (instance != null) {
            return instance;
        }
        synchronized (MagiclinkApManager.class) {
            if (instance == null) {
                instance = new MagiclinkApManager();
            }
            return instance;
        }
    }

    @Override
    public void closeConnection(IConnection conn) {
        // A null or already unavailable connection is ignored, so closing twice has no effect.
        if (conn == null || !conn.isAvailable()) {
            Utils.loge(TAG, "closeConnection: connection = null or unavailable!");
            return;
        }

        String ip = conn.getPeerIP();

        // Both shared lists live in the MagiclinkManager instance and must exist before a lookup.
        if (magiclinkManager.connectionList == null || magiclinkManager.authConnectionList == null) {
            Utils.loge(TAG, "connectionList is null");
            return;
        }

        MagiclinkConnection magiclinkConnection;

        // The auth flag picks which shared list to search. Both lists are keyed by peer IP.
        if (conn.getAuth()) {
            LogUtil.i(TAG, "close auth connection");
            magiclinkConnection = magiclinkManager.authConnectionList.get(ip);
        } else {
            LogUtil.i(TAG, "close connection");
            magiclinkConnection = magiclinkManager.connectionList.get(ip);
        }

        if (magiclinkConnection == null) {
            LogUtil.e(TAG, "connection has removed!");
            return;
        } else {
            // Removal from the local list happens before the emptiness check, so closing the last
            // connection also closes the soft AP.
            connectionList.remove(ip);
            if (connectionList.isEmpty()) {
                magiclinkConnection.softApClose(true);
            }

            magiclinkConnection.closeConnection();
            magiclinkConnection.setAvailable(false);
            // The shared listener is told only after the connection is closed and marked
            // unavailable.
            magiclinkManager.listener.onConnectionDisabled(magiclinkConnection);

            // 下线磁力移除连接在此去处理
            magiclinkManager.connectionList.remove(ip);
            // The IP is removed from both shared lists, whichever one held it.
            magiclinkManager.authConnectionList.remove(ip);
        }
    }

    /**
     * Must be called before openConnection or closeConnection. Calling it again replaces the maps
     * and drops any tracked entries and pending listeners.
     */
    public void init() {
        connectionList = new ConcurrentHashMap<String, MagiclinkConnection>();
        clientListenerList = new ConcurrentHashMap<String, IConnectionClientListener>();
        magiclinkManager = MagiclinkManager.getInstance();
    }

    @Override
    public void openConnection(ConnectionInfo conninfo) {
        if (conninfo == null) {
            Utils.loge(TAG, "openConnection: info = null!");
            return;
        }

        // Only the latest request is kept, so callbacks for an earlier pending request read this
        // one's info and auth type.
        this.connectionInfo = conninfo;

        IConnectionClientListener clientListener = conninfo.getClientListener();
        String ssid = conninfo.getPeerSsid();

        // A request without a client listener still proceeds. Its success is then seen only by the
        // shared manager's listener.
        if (clientListener != null) {
            clientListenerList.put(ssid, clientListener);
        }

        // A new callback for each request, and all of them share this manager's maps and
        // connectionInfo.
        ApLinkCallback linkCallback = new ApLinkCallback();
        ApLinkManager.getInstance().connectOpenedAP(MODULENAME, ssid, linkCallback, conninfo.getProductId());
    }

    /**
     * ApLinkCallback
     *
     */
    public class ApLinkCallback implements ApLinkManager.ApListener {
        private ApLinkCallback() {
        }

        @Override
        public void onNetworkBinded(Network mNetwork) {
            LogUtil.i(TAG, "onNetworkBinded, network = " + mNetwork);
        }

        @Override
        public void onConnected(String ssid, String localIP, String remoteIP) {
            LogUtil.i(TAG, "ConnectMagiclinkAp: onConnected enter, ssid:"
                    + DeviceInfoUtils.toFrontHalfStrForPrint(ssid)
                    + ", localIP:" + DeviceInfoUtils.toFrontHalfStrForPrint(localIP)
                    + ", remoteIP:" + DeviceInfoUtils.toFrontHalfStrForPrint(remoteIP));
            // An empty value returns early without notifying the waiting client listener, which
            // stays in clientListenerList.
            if (ssid.isEmpty() || localIP.isEmpty() || remoteIP.isEmpty()) {
                Utils.loge(TAG, "onConnected error");
                return;
            }

            // 连接成功之后，创建链路，等待链路开始使用
            MagiclinkConnection magiclinkConnection = new MagiclinkConnection(magiclinkManager.listener);
            magiclinkConnection.setAvailable(true);
            magiclinkConnection.setPeerIp(remoteIP);
            magiclinkConnection.setPeerSsid(ssid);
            magiclinkConnection.clientInit(remoteIP);

            // The stored request's auth type decides the list. One specific value marks an auth
            // connection, and any other value gives a normal one.
            if (connectionInfo.getAuthConnType() == 100663296) {
                magiclinkConnection.setAuthConn(true);
                magiclinkManager.authConnectionList.put(remoteIP, magiclinkConnection);
            } else {
                magiclinkConnection.setAuthConn(false);
                magiclinkManager.connectionList.put(remoteIP, magiclinkConnection);
            }

            connectionList.put(remoteIP, magiclinkConnection);
            // The client listener is removed before it is called, so it is notified at most once
            // per SSID.
            IConnectionClientListener clientListener = clientListenerList.get(ssid);
            if (clientListener != null) {
                clientListenerList.remove(ssid);
                clientListener.onConnectionEnabled(magiclinkConnection);
            }

            if (magiclinkManager.listener != null) {
                magiclinkManager.listener.onConnectionEnabled(magiclinkConnection);
            }
        }

        @Override
        public void onConnectFailed(String ssid, int errorCode) {
            LogUtil.e(TAG, "ConnectMagiclinkAp: onConnectFailed: requestId = "
                    + ", ssid = " + DeviceInfoUtils.toFrontHalfStrForPrint(ssid) + ", reason = " + errorCode);
            // On failure only the client listener waiting on this SSID is told, and it receives
            // the stored connectionInfo.
            IConnectionClientListener clientListener = clientListenerList.get(ssid);
            if (clientListener != null) {
                clientListenerList.remove(ssid);
                clientListener.onOpenFailed(connectionInfo, errorCode);
            }
        }

        @Override
        public void onDisconnected(String errorIP, int errorCode) {

            LogUtil.e(TAG, "ConnectMagiclinkAp: onDisconnected, ip = "
                    + DeviceInfoUtils.toFrontHalfStrForPrint(errorIP));

            // The normal list is checked first. In either case both shared lists lose the IP, and
            // the local list loses it afterwards.
            if (magiclinkManager.connectionList.containsKey(errorIP)) {
                magiclinkManager.listener.onConnectionDisabled(magiclinkManager.connectionList.get(errorIP));
                magiclinkManager.connectionList.remove(errorIP);
                magiclinkManager.authConnectionList.remove(errorIP);
            } else if (magiclinkManager.authConnectionList.containsKey(errorIP)) {
                magiclinkManager.listener.onConnectionDisabled(magiclinkManager.authConnectionList.get(errorIP));
                magiclinkManager.connectionList.remove(errorIP);
                magiclinkManager.authConnectionList.remove(errorIP);
            } else {
                LogUtil.e(TAG, "disconnect can not find ip:" + DeviceInfoUtils.toFrontHalfStrForPrint(errorIP));
            }

            // Runs even when the IP was in neither shared list, keeping the local list in step.
            connectionList.remove(errorIP);
        }
    }
}
