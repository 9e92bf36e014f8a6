/*
 * Opens and closes Magiclink CoAP client connections on top of the shared MagiclinkManager
 * singleton, reusing its listener and its per-IP connection maps. Each openConnection call starts
 * a new thread that runs OpenConnectionTask. That task builds a MagiclinkConnection and opens its
 * native CoAP link. It then files the connection by peer IP in the shared auth map or the shared
 * plain map, and in this class's own map, and notifies the caller's listener and the shared
 * listener. closeConnection finds the connection by peer IP in the map that matches its auth flag
 * and queues its shutdown. init must run before either call.
 */
package com.hihonor.hwddmp.connection.wifi.magiclinkap;

import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.ConcurrentHashMap;

public class MagiclinkCoapManager extends MagiclinkManager {
    private static final String TAG = "MagiclinkCoapManager";

    private static final int SUCCESS = 0;

    /**
     * Volatile so the double-checked locking in getInstance hands fully constructed objects to
     * threads that skip the lock.
     */
    private static volatile MagiclinkCoapManager instance;

    private MagiclinkManager magiclinkManager;

    /**
     * Connections opened here, keyed by peer IP; a second open to the same IP replaces the earlier
     * entry. Null until init runs.
     */
    private ConcurrentHashMap<String, MagiclinkConnection> connectionList;

    public static MagiclinkCoapManager getInstance() {
        // Fast path without locking once the singleton exists; the second null check inside the
        // lock stops two racing threads from both constructing one.
        if (instance != null) {
            return instance;
        }
        synchronized (MagiclinkCoapManager.class) {
            if (instance == null) {
                instance = new MagiclinkCoapManager();
            }
        }
        return instance;
    }

    /**
     * Must run before openConnection or closeConnection; until then both fields are null, and
     * those paths would throw NullPointerException on them.
     */
    public void init() {
        connectionList = new ConcurrentHashMap<>();
        magiclinkManager = MagiclinkManager.getInstance();
    }

    @Override
    public void openConnection(ConnectionInfo connInfo) {
        // Every call gets its own thread, so the outcome arrives only through the listener
        // callbacks, never as a return value.
        Thread thread = new Thread(new OpenConnectionTask(connInfo));
        thread.start();
    }

    @Override
    public void closeConnection(IConnection connection) {
        if (connection == null || !connection.isAvailable()) {
            LogUtil.e(TAG, "closeConnection: connection = null or unavailable!");
            return;
        }

        String ip = connection.getPeerIP();
        // Both shared maps must exist, because the lookup below picks one of them by the
        // connection's auth flag.
        if (magiclinkManager.connectionList == null
            || magiclinkManager.authConnectionList == null) {
            LogUtil.e(TAG, "connectionList is null");
            return;
        }
        MagiclinkConnection magiclinkConnection;
        if (connection.getAuth()) {
            LogUtil.i(TAG, "close auth connection");
            magiclinkConnection = magiclinkManager.authConnectionList.get(ip);
        } else {
            LogUtil.i(TAG, "close connection");
            magiclinkConnection = magiclinkManager.connectionList.get(ip);
        }
        if (magiclinkConnection == null) {
            LogUtil.e(TAG, "connection has removed!");
            return;
        }
        // This only queues close markers for the connection's worker loops; the native teardown
        // happens later, once its send loop reaches the marker.
        magiclinkConnection.closeConnection();
        magiclinkConnection.setAvailable(false);
        connectionList.remove(ip);
    }

    @NBSInstrumented
    public class OpenConnectionTask implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private ConnectionInfo connInfo;

        public OpenConnectionTask(ConnectionInfo info) {
            connInfo = info;
        }

        @Override
        public void run() {
            // Every early return below calls sufRunMethod first so that it pairs with this
            // preRunMethod.
            NBSRunnableInstrumentation.preRunMethod(this);
            int ret;
            if (connInfo == null) {
                LogUtil.e(TAG, "openConnection: info = null!");
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            String ip = connInfo.getPeerIp();
            int port = connInfo.getPeerPort();
            int protocol = connInfo.getTransProto();
            if (ip == null) {
                LogUtil.e(TAG, "open connection can not get ip");
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            IConnectionClientListener icscl = connInfo.getClientListener();
            // Peer fields are set before clientInit, which starts the send and receive loops that
            // read them.
            MagiclinkConnection magiclinkConnection = new MagiclinkConnection(magiclinkManager.listener);
            magiclinkConnection.setAvailable(true);
            magiclinkConnection.setPeerIp(ip);
            magiclinkConnection.setPeerPort(port);
            magiclinkConnection.setTransProto(protocol);
            if (magiclinkManager.listener == null) {
                LogUtil.e(TAG, "open connection can not get lisener");
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            // A nonzero code goes to the caller's onOpenFailed and nothing is stored. It is either
            // the negative value from InitCoap or the native open error.
            ret = magiclinkConnection.clientInit(ip, port, protocol);
            if (ret != SUCCESS) {
                icscl.onOpenFailed(connInfo, ret);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            // Connections whose auth type equals this constant go to the shared auth map; every
            // other value goes to the plain map, and both are keyed by peer IP as closeConnection
            // expects.
            if (connInfo.getAuthConnType() == 117440512) {
                magiclinkConnection.setAuthConn(true);
                magiclinkManager.authConnectionList.put(ip, magiclinkConnection);
            } else {
                magiclinkConnection.setAuthConn(false);
                magiclinkManager.connectionList.put(ip, magiclinkConnection);
            }
            connectionList.put(ip, magiclinkConnection);
            if (icscl != null) {
                icscl.onConnectionEnabled(magiclinkConnection);
            }
            // The shared listener hears of the connection after the caller's listener, and only
            // once the connection is stored in the maps.
            magiclinkManager.listener.onConnectionEnabled(magiclinkConnection);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
