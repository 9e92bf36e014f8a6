/*
 * Keeps one reference-counted ProxyConnection per remote DeviceAddress and bridges the connection
 * layer to ProxyChannelManager. init must run first: it registers connListener for session type 13
 * with ConnectionManager. After that, incoming data is parsed into ProxyMessage objects and handed
 * to the manager, and a disabled link forcibly drops its map entry. Callers pair
 * obtainProxyConnection with releaseProxyConnection, and the entry is removed and perished when
 * the count reaches zero. A loopback connection feeds sent messages back into the manager on the
 * handler without any link.
 */
package com.hihonor.hwddmp.servicebus.proxychannel;

import android.text.TextUtils;

import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.ISendListener;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProxyChannelTransceiver {
    private static final String TAG = "ProxyChannelTransceiver";

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile ProxyChannelTransceiver singleton;

    private ConnectionManager connManager = null;

    /**
     * Guards the lookup-create-count and decrement-remove sequences on connections; the concurrent
     * map alone does not make these compound steps atomic.
     */
    private final Object mapLock = new Object();

    /**
     * Keyed by the address derived from the peer, with one ProxyConnection per key.
     */
    private Map<DeviceAddress, ProxyConnection> connections = new ConcurrentHashMap<>();

    /**
     * Local loopback with no address and no underlying link; releaseProxyConnection ignores it
     * because isLoopback returns true.
     */
    private IProxyConnection loopbackConnection = new IProxyConnection() {
        @Override
        public DeviceAddress getAddress() {
            return null;
        }

        @Override
        public void setAddress(DeviceAddress address) {
        }

        @Override
        public IConnection getConnection() {
            return null;
        }

        @Override
        public boolean isLoopback() {
            return true;
        }

        @Override
        public void clearCache(long channelId) {
        }

        @Override
        public int sendMsg(ProxyMessage message, int sessionType, ISendListener listener) {
            // The message is delivered asynchronously on the handler, and postRunnable's result
            // becomes the send result.
            return ProxyChannelHandler.postRunnable(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    // Instrumentation hooks wrap the body, so any added work belongs between the
                    // pre and post calls.
                    NBSRunnableInstrumentation.preRunMethod(this);
                    LogUtil.d(TAG, "send loopback message: " + message.toString());
                    // No connection is passed, since no link exists for loopback.
                    ProxyChannelManager.getInstance().onMessageReceived(message, null);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    };

    private IConnectionListener connListener = new IConnectionListener() {
        @Override
        public void onConnectionEnabled(IConnection conn) {
        }

        @Override
        public void onConnectionDisabled(IConnection conn) {
            if (conn == null) {
                LogUtil.e(TAG, "onConnectionDisabled: invalid connection");
                return;
            }
            LogUtil.i(TAG, "connection disabled, type: " + conn.getType());
            // Unlike the public release method, this path ignores the reference count.
            releaseProxyConnection(conn);
        }

        @Override
        public void onDataReceived(IConnection conn, int sessionType, long seq, byte[] data) {
            if (conn == null) {
                LogUtil.e(TAG, "onDataReceived: invalid connection");
                return;
            }
            // Only session type 13 is handled, which is the same value init registers the listener
            // under.
            if (sessionType != 13) {
                LogUtil.e(TAG, "onDataReceived invalid module:" + sessionType);
                return;
            }

            ProxyMessage message = ProxyMessage.parseMessage(data, conn);
            if (message == null) {
                LogUtil.e(TAG, "onDataReceived: parseMessage failed");
                return;
            }
            if (message.getMsgType() == ProxyMessage.MsgType.NORMAL) {
                LogUtil.d(TAG, "normal channel message received, sequence: " + seq + ", "
                    + message.toString());
            } else {
                // 非普通消息以info级别打印
                LogUtil.i(TAG, "message received, sequence: " + seq + ", "
                    + message.toString());
            }
            ProxyChannelManager.getInstance().onMessageReceived(message, conn);
        }
    };

    public IProxyConnection obtainProxyConnection(DeviceAddress address) {
        return obtainProxyConnection(address, null);
    }

    /**
     * Derives the address from the link's type and peer fields, and returns null when the type is
     * unsupported or the address cannot be built.
     */
    public ProxyConnection obtainProxyConnection(IConnection connection) {
        if (connection == null) {
            return null;
        }

        return obtainProxyConnection(getDeviceAddress(connection), connection);
    }

    /**
     * Creates the entry on first use and otherwise reuses it. Either way it raises the reference
     * count, so each successful call needs exactly one matching release.
     */
    private ProxyConnection obtainProxyConnection(DeviceAddress address, IConnection connection) {
        if (address == null) {
            LogUtil.e(TAG, "obtainProxyConnection: invalid parameters");
            return null;
        }
        ProxyConnection conn;
        synchronized (mapLock) {
            conn = connections.get(address);
            if (conn == null) {
                conn = new ProxyConnection(address, connection);
                connections.put(address, conn);

                LogUtil.i(TAG, "obtainProxyConnection: create connection: " + address
                    + " connection:" + conn);
            } else {
                // The stored address object is replaced with the caller's instance, even though
                // the lookup already matched.
                conn.setAddress(address);
            }
            conn.addRefCount();
        }
        // A caller-provided link that differs from the stored one replaces it, so the newest link
        // for an address is used. This step runs outside mapLock.
        if (connection != null && conn.getConnection() != connection) {
            conn.setConnection(connection);
            LogUtil.w(TAG, "obtainProxyConnection: update connection");
        }
        return conn;
    }

    /**
     * Decrements the count; only when it drops to zero are the map entry removed and the
     * connection perished.
     */
    public void releaseProxyConnection(IProxyConnection proxyConnection) {
        if (proxyConnection == null) {
            LogUtil.e(TAG, "releaseProxyConnection: null connection");
            return;
        }
        if (proxyConnection.isLoopback()) {
            // 本地回环时，不需要释放
            return;
        }
        if (!(proxyConnection instanceof ProxyConnection)) {
            LogUtil.e(TAG, "releaseProxyConnection: not proxy connection");
            return;
        }

        ProxyConnection conn = (ProxyConnection)proxyConnection;
        synchronized (mapLock) {
            // The connection is still referenced elsewhere, so its entry stays.
            if (conn.decRefCount() > 0) {
                return;
            }

            DeviceAddress address = conn.getAddress();
            if (address == null) {
                LogUtil.e(TAG, "releaseProxyConnection: connection has no address");
                return;
            }
            // Removes the entry only if it still maps to this instance, so a newer ProxyConnection
            // registered for the same address is left alone.
            if (connections.get(address) == conn) {
                connections.remove(address);

                LogUtil.i(TAG, "releaseProxyConnection: remove connection:" + address);
            }
        }

        // Perish runs outside the lock, and it runs even when the map entry had already been
        // replaced.
        conn.perish();
    }

    /**
     * Forced removal when the link layer disables a connection. The entry is removed regardless of
     * its reference count, then the manager is told of the shutdown and the link is detached from
     * the ProxyConnection.
     */
    private void releaseProxyConnection(IConnection connection) {
        if (connection == null) {
            return;
        }
        DeviceAddress address = getDeviceAddress(connection);
        if (address == null) {
            return;
        }
        ProxyConnection oldConn;
        synchronized (mapLock) {
            oldConn = connections.get(address);
            if (oldConn != null) {
                // A stale disable for a link that has already been replaced must not tear down the
                // newer one.
                if (oldConn.getConnection() != connection) {
                    LogUtil.w(TAG, "releaseProxyConnection: different connection");
                    return;
                }

                connections.remove(address);

                LogUtil.i(TAG, "releaseProxyConnection: force remove connection:" + address);
            }
        }

        if (oldConn != null) {
            // The manager is notified before the link is removed from the proxy connection.
            ProxyChannelManager.getInstance().onConnectionShutdown(oldConn);
            oldConn.rmvConnection(connection);
        }
    }

    /**
     * Maps link type codes to DeviceAddress factories; an unsupported type or a failed factory
     * gives null.
     */
    private DeviceAddress getDeviceAddress(IConnection conn) {
        DeviceAddress address = null;
        if (conn == null) {
            return null;
        }
        switch (conn.getType()) {
            case 16777216: //BR连接类型
                String mac = conn.getPeerMac();
                if (TextUtils.isEmpty(mac)) {
                    LogUtil.e(TAG, "getDeviceAddress: get br mac failed");
                    return null;
                }
                // For BR, the device ID is looked up from the MAC and shortened. An empty result
                // only warns and the address is still built with it, whereas BLE treats an empty
                // ID as failure.
                String peerDevId = CommonUtils.getShortDeviceId(BusManager.getDeviceUdid(mac));
                if (TextUtils.isEmpty(peerDevId)) {
                    LogUtil.w(TAG, "getDeviceAddress: get BR device ID hash failed");
                }
                address = DeviceAddress.createBrAddress(mac, peerDevId);
                break;
            case 67108864: //BLE连接类型
            {
                String peerDeviceId = CommonUtils.getShortDeviceId(conn.getPeerDeviceID());
                if (TextUtils.isEmpty(peerDeviceId)) {
                    LogUtil.e(TAG, "getDeviceAddress: get BLE device ID hash failed");
                    return null;
                }
                address = DeviceAddress.createBleAddress(conn.getPeerMac(), peerDeviceId);
            }
                break;
            case 100663296: //SOFT_AP连接类型
                address = DeviceAddress.createSoftApAddress(conn.getPeerSsid(),
                    conn.getPeerDeviceID());
                break;
            case 33619968: //STA连接类型
                // STA addresses use port 0, and they are marked as server when this link is the
                // server side.
                address = DeviceAddress.createStaAddress(conn.getPeerIP(), 0,
                    conn.getPeerDeviceID());
                if (address != null && conn.isServer()) {
                    address.setServer();
                }
                break;
            // Unlike STA, COAP addresses carry the peer's actual port.
            case 117440512: //使用COAP地址的连接类型
                address = DeviceAddress.createCoapAddress(conn.getPeerIP(), conn.getPeerPort(),
                    conn.getPeerDeviceID());
                break;
            case 134217728: //MQTT连接类型
                address = DeviceAddress.createmqttAddress(conn.getPeerDeviceID());
                break;
            default:
                LogUtil.e(TAG, "getDeviceAddress: address not supported, " + conn.getType());
        }
        return address;
    }

    private ProxyChannelTransceiver() {
    }

    public static ProxyChannelTransceiver getInstance() {
        if (singleton == null) {
            synchronized (ProxyChannelTransceiver.class) {
                if (singleton == null) {
                    singleton = new ProxyChannelTransceiver();
                }
            }
        }
        return singleton;
    }

    /**
     * Returns the one shared loopback instance.
     */
    public IProxyConnection getLoopbackConnection() {
        return loopbackConnection;
    }

    /**
     * Must run before any data can arrive; it registers connListener for session type 13.
     */
    public void init() {
        connManager = ConnectionManager.getInstance();
        connManager.setListener(13, connListener);
    }
}
