/*
 * Keeps one process-wide registry of MagiclinkConnection objects and routes CoAP traffic into them
 * by peer IP. init must run first: it sets the listener, creates both maps and starts the AP and
 * CoAP managers, and the static callbacks read those maps through getInstance. A peer coming
 * online gets a server-side connection in the session map, which is announced to the listener.
 * Each received packet is checked against its 24-byte header and then queued on the connection
 * that its module value selects. connectionDisconected notifies the listener, closes the
 * connection and drops the peer from both maps.
 */
package com.hihonor.hwddmp.connection.wifi.magiclinkap;

import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.util.DataHeader;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;

import java.util.concurrent.ConcurrentHashMap;

public class MagiclinkManager {
    // 管理所有的具体连接实例

    private static final String TAG = "MagiclinkManager";
    private static final int COAP_AP_SERVER = 1;

    // 单例变量
    private static volatile MagiclinkManager instance;

    public IConnectionListener listener;

    // 连接列表
    public ConcurrentHashMap<String, MagiclinkConnection> connectionList;
    /**
     * Both maps are keyed by peer IP and created by init. onDeviceResponseChanged chooses between
     * them by the header module, and connectionDisconected removes a peer from both.
     */
    public ConcurrentHashMap<String, MagiclinkConnection> authConnectionList;
    private static final int SESSION_CONN = 13;
    private static final int AUTH_CONN = 14;

    /**
     * 获取单例
     * @return 单例
     */
    public static MagiclinkManager getInstance() {
        // Double-checked locking: the volatile field lets later callers skip the lock once it is
        // set, and the second null check inside the lock stops two racing threads from each
        // creating an instance.
        if (instance != null) {
            return instance;
        } else {
            synchronized (MagiclinkManager.class) {
                if (instance == null) {
                    instance = new MagiclinkManager();
                }
                return instance;
            }
        }
    }

    /**
     * init
     * @param connectionCallback con
     */
    public void init(IConnectionListener connectionCallback) {
        listener = connectionCallback;
        // Each call to init replaces both maps with empty ones, so connections registered before a
        // second init can no longer be reached from here.
        connectionList = new ConcurrentHashMap<>();
        authConnectionList = new ConcurrentHashMap<>();

        MagiclinkApManager.getInstance().init();
        MagiclinkCoapManager.getInstance().init();
    }

    /**
     * deInit
     */
    public void deInit() {
        listener = null;
    }

    public void openConnection(final ConnectionInfo connectionInfo) {

    }

    public void closeConnection(final IConnection connection) {

    }

    public void openCoapListening() {
        int ret = MagiclinkConnectionNative.InitCoap();
        if (ret < 0) {
            Utils.loge(TAG, "coap init fail: " + ret);
            return;
        }
        // 打开server端的coap连接
        MagiclinkConnectionNative.OpenConnection(ret, COAP_AP_SERVER, true, null);
    }

    /**
     * 启动心跳
     * @param interval 时间
     * @param clientIp ip
     * @param isStart 是否启动心跳
     */
    public void startHeartBeat(long interval, String clientIp, boolean isStart) {
        if (clientIp == null) {
            Utils.loge(TAG, "start heart beat can not get ip");
            return;
        }

        // Only session connections are looked up, so a peer present only in authConnectionList
        // gets no heartbeat.
        MagiclinkConnection connection = connectionList.get(clientIp);
        if (connection == null) {
            Utils.loge(TAG, "start heart beat can not get connection");
            return;
        }

        connection.startCoapHeartBeat(interval, clientIp, false);
    }

    /**
     * magical id 连接 创建connection实例
     * @param peerIp ip
     * @param hashCode code
     */
    public void createServerConnection(String peerIp, int hashCode) {
        IConnectionListener clientCallback = listener;
        if (clientCallback == null) {
            Utils.loge(TAG, "serverConnection Lisenter: null");
            return;
        }

        MagiclinkConnection serverConn = new MagiclinkConnection(clientCallback);
        // The connection is put in the map before it is configured, so another thread reading
        // connectionList may briefly see it before it is marked available.
        connectionList.put(peerIp, serverConn);
        serverConn.setPeerIp(peerIp);
        serverConn.setServer(true);
        serverConn.serverInit();
        serverConn.setHashCode(hashCode);
        serverConn.setAvailable(true);

        listener.onConnectionEnabled(serverConn);
    }

    /**
     * 对端设备上线时，该回调被触发
     * @param peerIp 对端ip
     * @param hashCode code
     */
    public static void onDeviceOnline(String peerIp, int hashCode) {
        // Needs init to have run, since connectionList is read without a null check. An IP already
        // present is left untouched, so a repeated online event keeps the existing connection and
        // its hash code.
        if (!getInstance().connectionList.containsKey(peerIp)) {
            getInstance().createServerConnection(peerIp, hashCode);
        } else {
            Utils.logd(TAG, "server connection already created");
        }
    }

    /**
     * 收到coap消息后，根据消息体中的头部的module值，来向对应的消息队列中插入数据
     * @param peerIp 收到该消息的coap连接的对端ip
     * @param receivedData 收到的消息
     */
    public static void onDeviceResponseChanged(String peerIp, byte[] receivedData) {
        Utils.logi(TAG, "receive data from coap");
        // Data of 24 bytes or less is rejected, so a packet must carry at least one payload byte
        // after the 24-byte header, and a declared dataLen of 0 never passes.
        if ((receivedData == null) || peerIp == null || receivedData.length <= 24) {
            Utils.loge(TAG, "receive invaild data");
            return;
        }

        // 处理头部
        byte[] dataHeader = new byte[24];
        System.arraycopy(receivedData, 0, dataHeader, 0,  24);
        DataHeader header = new DataHeader(dataHeader);

        // The total length must equal the header plus the declared payload. For example, 124 bytes
        // passes with a dataLen of 100, while a dataLen of 90 or 110 drops the packet.
        if (receivedData.length != (header.dataLen + 24)) {
            Utils.loge(TAG, "invaild data, recevice data len:" + receivedData.length + " expect data len:" + header.dataLen);
            return;
        }

        // 处理数据
        byte[] realData = new byte[header.dataLen];
        System.arraycopy(receivedData, 24, realData, 0,  header.dataLen);

        MagiclinkConnection connection = null;
        // The peer must already be registered in the map that matches the module. A SESSION_CONN
        // packet from a peer known only as an auth connection falls through to the error branch.
        if ((header.module == SESSION_CONN) && (getInstance().connectionList.containsKey(peerIp))) {
            connection =  getInstance().connectionList.get(peerIp);
        } else if ((header.module == AUTH_CONN) && (getInstance().authConnectionList.containsKey(peerIp))) {
            connection =  getInstance().authConnectionList.get(peerIp);
        } else {
            // 无效的数据
            Utils.loge(TAG, "rec error message module: " + header.module);
        }

        if (connection != null) {
            MagiclinkConnection.RecItem receivedItem = connection.new RecItem();
            receivedItem.data = realData;
            receivedItem.module = header.module;
            receivedItem.seqNum = header.seqNum;
            // 将数据包装为RecItem放入消息队列
            connection.putDataToQueue(receivedItem);
        } else {
            Utils.loge(TAG, "get connection fail when reveice mqtt data, peerDevId:" + DeviceInfoUtils.toFrontHalfStrForPrint(peerIp));
        }

        return;
    }

    public void connectionDisconected(String peerIp){
        // The session map is checked first, so a peer present in both maps is handled here and
        // removed from both. The listener hears onConnectionDisabled before the connection is
        // closed.
        if ((connectionList != null) && connectionList.containsKey(peerIp) && (listener != null)) {
            listener.onConnectionDisabled(connectionList.get(peerIp));
            MagiclinkConnection conenction = connectionList.get(peerIp);
            if (conenction != null) {
                conenction.closeConnection();
            }
            connectionList.remove(peerIp);
            if (authConnectionList != null) {
                authConnectionList.remove(peerIp);
            }
        } else if ((authConnectionList != null) && authConnectionList.containsKey(peerIp) && (listener != null)) {
            listener.onConnectionDisabled(authConnectionList.get(peerIp));
            MagiclinkConnection conenction = authConnectionList.get(peerIp);
            if (conenction != null) {
                conenction.closeConnection();
            }
            authConnectionList.remove(peerIp);
            if (connectionList != null) {
                connectionList.remove(peerIp);
            }
        } else {
            // Also reached when the listener is null, in which case nothing is closed or removed.
            Utils.loge(TAG, "call connection disconnected fail, lisener:" + listener);
        }
    }
}
