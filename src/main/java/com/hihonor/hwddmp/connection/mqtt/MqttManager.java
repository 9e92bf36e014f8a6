/*
 * Carries peer connections over a cloud messaging link, routing each message by peer cloud id to a
 * per-peer MqttConnection. One lazily created CloudLink binding subscribes to a topic built from
 * the local cloud device id. Each incoming message is split into a peer id prefix, a 24-byte
 * DataHeader and a payload, and the payload is queued on the connection registered for that peer.
 * Session and auth connections live in two parallel sets of maps keyed by peer cloud id:
 * openConnection picks the set from the auth connection type, and receipt picks it from the header
 * module. init must run before the other entry points because it creates every map and stores the
 * connection listener.
 */
package com.hihonor.hwddmp.connection.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.hwddmp.cloudlink.ActionCallback;
import com.hihonor.hwddmp.cloudlink.CloudLink;
import com.hihonor.hwddmp.cloudlink.CloudLinkCallback;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.util.DataHeader;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.ddmpdfx.EventType;
import com.hihonor.hwddmp.ddmpdfx.FaultReporter;
import com.hihonor.hwddmp.ddmpdfx.FaultType;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.servicebus.DataBusService;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MqttManager {
    private static final String TAG = "MqttManager";
    /**
     * Count of leading bytes of the peer id prefix that are decoded into the peer id string.
     */
    private static final int CLODUD_DEVID_LEN = 44;
    /**
     * Size of the peer id prefix at the start of every message; the payload region starts after
     * these bytes, and bytes 44 to 47 are not part of the decoded id.
     */
    private static final int CLODUD_DEVID_LEN_EX = 48;
    private static final String moduleName = "com.hihonor.nearby";
    private static volatile MqttManager instance = null;
    /**
     * Prefix of the subscription topic; the local cloud device id is appended to it.
     */
    private static final String topic = "/magiclink/dev/channel/";

    /**
     * Negative reason codes passed to onOpenFailed through notifyConnectionFail.
     */
    private static final int ISNOTCONNECTED = -2;
    private static final int BINDCLOUDLINKFAIL = -3;
    private static final int SUBSCRIBEFAIL = -4;
    private static final int CONNECTIONLOST = -5;

    /**
     * Values of DataHeader.module that select the session map (13) or the auth map (14) when a
     * message arrives.
     */
    private static final int SESSION_CONN = 13;
    private static final int AUTH_CONN = 14;

    private IConnectionListener listener;
    /**
     * Session-side maps, all keyed by peer cloud device id; the auth-side maps below mirror them
     * for connections opened with the auth connection type.
     */
    private ConcurrentHashMap<String, IConnectionClientListener> clientListenerList;
    private ConcurrentHashMap<String, IConnectionClientListener> authClientListenerList;
    private ConcurrentHashMap<String, MqttConnection> connectionList;
    private ConcurrentHashMap<String, MqttConnection> authConnectionList;
    private ConcurrentHashMap<String, ConnectionInfo> connectionInfoList;
    private ConcurrentHashMap<String, ConnectionInfo> authConnectionInfoList;

    /**
     * Created once, by openMqttListening or openConnection, and shared by every MqttConnection
     * through setMqttConnection.
     */
    private CloudLink cloudLinkConnection = null;
    /**
     * Written by parseData for each message and read right afterwards in messageArrived to choose
     * the connection, so routing relies on the value parsed from the current message.
     */
    private String recPeerCloudDevId = null;
    private String localCloudDevId = null;

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to threads
     * that skip the synchronized block.
     */
    public static MqttManager getInstance() {
        if (instance == null) {
            synchronized (MqttManager.class) {
                if (instance == null) {
                    instance = new MqttManager();
                }
            }
        }

        return instance;
    }

    /**
     * Sends the same reason to every session client listener, then to every auth client listener,
     * each paired with its ConnectionInfo from the matching map; an entry missing either one is
     * logged and skipped. Before init the first map is null and the method returns without
     * notifying anyone.
     */
    private void notifyConnectionFail(int reason) {
        if (clientListenerList == null) {
            LogUtil.e(TAG, "clientListenerList is null");
            return;
        } else {
            Set<String> clientSet = clientListenerList.keySet();
            for (String deviceiId : clientSet) {
                IConnectionClientListener clientListener =
                    clientListenerList.get(deviceiId);
                ConnectionInfo connectionInfo = connectionInfoList.get(deviceiId);
                if (clientListener == null || connectionInfo == null) {
                    LogUtil.e(TAG, "notifyConnectionFail clientListener:"
                        + clientListener + " connectionInfo:" + connectionInfo);
                    continue;
                }

                clientListener.onOpenFailed(connectionInfo, reason);
            }
        }

        // The auth side is reached only when the session listener map exists.
        if (authClientListenerList == null) {
            LogUtil.e(TAG, "clientListenerList is null");
            return;
        } else {
            Set<String> clientSet = authClientListenerList.keySet();
            for (String deviceiId : clientSet) {
                IConnectionClientListener clientListener =
                    authClientListenerList.get(deviceiId);
                ConnectionInfo connectionInfo = authConnectionInfoList.get(deviceiId);
                if (clientListener == null || connectionInfo == null) {
                    LogUtil.e(TAG, "notifyConnectionFail clientListener:"
                        + clientListener + " connectionInfo:" + connectionInfo);
                    continue;
                }

                clientListener.onOpenFailed(connectionInfo, reason);
            }
        }
    }

    /**
     * Reports every session connection, then every auth connection, as disabled to the single
     * connection listener; the listener is null-checked once at the top and is used for both
     * loops.
     */
    private void notifyConnectionLost() {
        if (connectionList == null || listener == null) {
            LogUtil.e(TAG, "connectionList or listener is null");
            return;
        } else {
            Collection<MqttConnection> connectionColl = connectionList.values();
            for (MqttConnection connection : connectionColl) {
                listener.onConnectionDisabled(connection);
            }
        }

        if (authConnectionList == null) {
            LogUtil.e(TAG, "authConnectionList is null");
            return;
        } else {
            Collection<MqttConnection> connectionColl = authConnectionList.values();
            for (MqttConnection connection : connectionColl) {
                listener.onConnectionDisabled(connection);
            }
        }
    }

    /**
     * On a failed subscribe, every pending client is told with SUBSCRIBEFAIL, because without the
     * subscription no message for this device arrives.
     */
    public class SubscribeListener extends ActionCallback.Stub {
        @Override
        public void onActionSuccess() {
            LogUtil.d(TAG, "subscribe success");
        }

        @Override
        public void onActionFailure(String errInfo, int errCode) {
            notifyConnectionFail(SUBSCRIBEFAIL);
            LogUtil.d(TAG, "subscribe fail:" + errInfo + "(" + String.valueOf(errCode) + ")");
        }
    }

    /**
     * Receives the CloudLink lifecycle and message callbacks and turns them into subscriptions,
     * client notifications and queued data.
     */
    public class ClientConnectionLisener extends CloudLinkCallback.Stub {

        @Override
        public void onServiceConnected() {
            // If the local id is empty, no topic is subscribed, and no messages arrive until a
            // later connectComplete succeeds.
            localCloudDevId = cloudLinkConnection.getLocalDevId();
            if (TextUtils.isEmpty(localCloudDevId)) {
                LogUtil.e(TAG, "can not get local cloud id when bind service");
                return;
            }
            // subscribe cloud id topic，explicit subscribe interface
            String tempTopic = topic + localCloudDevId;
            cloudLinkConnection.subscribe(tempTopic, 0, new SubscribeListener());
            LogUtil.i(TAG, "bind cloudlink service success, subscribe topic:"
                + DeviceInfoUtils.toFrontHalfStrForPrint(tempTopic));
        }

        @Override
        public void onServiceDisconnected() {
            LogUtil.e(TAG, "bind cloudlink service fail");
            notifyConnectionFail(BINDCLOUDLINKFAIL);
        }

        /**
         * Subscribes again after every completed connect, including automatic reconnects, using
         * the id read at that moment.
         */
        @Override
        public void connectComplete(boolean autoReconnect) {
            localCloudDevId = cloudLinkConnection.getLocalDevId();
            if (TextUtils.isEmpty(localCloudDevId)) {
                LogUtil.e(TAG, "get local cloud id fail when connect complete");
                return;
            }

            // subscribe cloud id topic，explicit subscribe interface
            String tempTopic = topic + localCloudDevId;
            cloudLinkConnection.subscribe(tempTopic, 0, new SubscribeListener());
            LogUtil.i(TAG, "connect connectComplete, subscribe topic:" +
                DeviceInfoUtils.toFrontHalfStrForPrint(tempTopic));
        }

        /**
         * Clients and the listener are notified while the connection maps are still filled; both
         * connection maps are cleared afterwards, but the info and client listener maps are left
         * as they are.
         */
        @Override
        public void connectionLost(String cause, int status) {
            notifyConnectionFail(CONNECTIONLOST);
            notifyConnectionLost();

            // clear after callback
            connectionList.clear();
            authConnectionList.clear();
            LogUtil.e(TAG, "connectionLost:" + cause + "(" + String.valueOf(status) + ")");
        }

        /**
         * Example: a 100-byte message gives headerLength 52; the first 48 bytes are cut to 44 and
         * decoded with the platform default charset into recPeerCloudDevId, and bytes 48 to 99 are
         * returned. Input shorter than 48 bytes would give a negative array size, which the length
         * check in messageArrived rules out.
         */
        private byte[] parseData(byte[] data) {
            int headerLength = data.length - CLODUD_DEVID_LEN_EX;
            byte[] tempByte = Arrays.copyOf(data, CLODUD_DEVID_LEN_EX);
            tempByte = Arrays.copyOf(tempByte, CLODUD_DEVID_LEN);
            recPeerCloudDevId = new String(tempByte);
            Utils.logd(TAG, "receive peer cloud id:"
                + CommonUtils.toSecureStringDeviceID(recPeerCloudDevId)
                + " raw len:" + data.length);

            byte[] headerData = new byte[headerLength];
            System.arraycopy(data, CLODUD_DEVID_LEN_EX, headerData, 0,
                headerLength);

            return headerData;
        }

        /*
         * data format：peerDevId + dataHeader (24 bytes) + payload
         */
        @Override
        public void messageArrived(String topic, byte[] data) {
            LogUtil.d(TAG, "receive data from mqtt");

            // Requires more than 48 + 24 = 72 bytes, so the peer prefix and a full header are
            // present and at least one byte follows them.
            if (data == null || topic == null || data.length <= CLODUD_DEVID_LEN_EX + 24) {
                LogUtil.e(TAG, "receive invaild data");
                return;
            }
            if ((connectionList == null) || (authConnectionList == null)) {
                LogUtil.e(TAG, "there is no connection");
                return;
            }

            byte[] headerData = parseData(data);
            DataHeader dataHeader = new DataHeader(Arrays.copyOfRange(headerData, 0,
                24));
            // The header's declared payload length must exactly fill what remains; for the
            // 100-byte example, headerData is 52 bytes, so dataLen must be 28, and any other value
            // drops the message.
            if (headerData.length != 24 + dataHeader.dataLen) {
                // headerData包含dataHeader + payload
                Utils.loge(TAG, "invaild data, recevice data len:" + headerData.length
                    + " expect data len:" + dataHeader.dataLen);
                return;
            }

            byte[] tempData = new byte[dataHeader.dataLen];
            System.arraycopy(headerData, 24, tempData, 0, dataHeader.dataLen);
            MqttConnection connection = null;
            // A message is routed only when its module and map agree: a known peer whose module
            // matches neither map is only logged and falls through to the check below, where it is
            // not queued either.
            if ((dataHeader.module == SESSION_CONN) &&
                (connectionList.containsKey(recPeerCloudDevId))) {
                connection = connectionList.get(recPeerCloudDevId);
            } else if ((dataHeader.module == AUTH_CONN) &&
                (authConnectionList.containsKey(recPeerCloudDevId))) {
                connection = authConnectionList.get(recPeerCloudDevId);
            } else {
                Utils.loge(TAG, "rec error message module: " + dataHeader.module);
            }
            if (connection != null) {
                // RecItem is an inner class of MqttConnection, so it is created through the target
                // connection instance.
                MqttConnection.RecItem recItem = connection.new RecItem();
                recItem.data = tempData;
                recItem.module = dataHeader.module;
                recItem.seqNum = dataHeader.seqNum;
                connection.putDataToQueue(recItem);
                return;
            } else {
                LogUtil.e(TAG, "get connection fail when reveice coap data, peerDevId:" +
                    DeviceInfoUtils.toFrontHalfStrForPrint(recPeerCloudDevId));
            }

            // in the situation，there would be no connection when the connection close
            if (!connectionList.containsKey(recPeerCloudDevId)
                && !authConnectionList.containsKey(recPeerCloudDevId)) {
                LogUtil.d(TAG, "there is no connection when receive data, create new connection");
                MqttConnection newConnection = new MqttConnection(listener);
                newConnection.init();
                newConnection.setMqttConnection(cloudLinkConnection);
                newConnection.setAvailable(true);
                connectionList.put(recPeerCloudDevId, newConnection);
                // The listener learns of the new connection before its first item is queued.
                listener.onConnectionEnabled(newConnection);
                MqttConnection.RecItem recItem = newConnection.new RecItem();
                recItem.data = tempData;
                recItem.module = dataHeader.module;
                recItem.seqNum = dataHeader.seqNum;
                newConnection.putDataToQueue(recItem);
            }
        }
    }

    /**
     * Creates and binds the CloudLink at most once; later calls do nothing while a link exists.
     */
    public void openMqttListening() {
        if (cloudLinkConnection == null) {
            LogUtil.d(TAG, "create cloud link connection");
            ClientConnectionLisener clientConnectionLisener = new ClientConnectionLisener();
            cloudLinkConnection = new CloudLink(DataBusService.getContext(), moduleName,
                clientConnectionLisener);
            cloudLinkConnection.bindCloudLink();
        }
    }

    public synchronized void openConnection(ConnectionInfo connectionInfo) {
        if (cloudLinkConnection == null) {
            LogUtil.i(TAG, "create cloud link connection");
            Context tempContext = DataBusService.getContext();
            if (tempContext == null) {
                LogUtil.e(TAG, "context Exception");
                return;
            }
            ClientConnectionLisener clientConnectionLisener = new ClientConnectionLisener();
            cloudLinkConnection = new CloudLink(tempContext, moduleName,
                clientConnectionLisener);
            cloudLinkConnection.bindCloudLink();
            // Pauses 100 ms after starting the bind; this does not wait for onServiceConnected, so
            // the subscription may still be pending when the connection is handed out.
            try {
                Thread.sleep(100);
            } catch (InterruptedException exp) {
                LogUtil.e(TAG, "Sleep Exception");
            }
        }

        // get peer cloud id in connectionInfo
        if (connectionInfo == null) {
            LogUtil.e(TAG, "mqtt connectionInfo is null");
            return;
        }
        // Without a peer cloud id, a fault is reported and the client listener is never called.
        String peerDevId = connectionInfo.getPeerCloudDevId();
        if (peerDevId == null) {
            LogUtil.e(TAG, "cloud dev id is null");
            Context temp = DataBusService.getContext();
            if (temp != null) {
                FaultReporter.reportFault(temp, EventType.MAGICLINK_SVC,
                    FaultType.MQTT_GET_CLOUDID_FAIL,
                            "open coap fail", TAG, "openConnection");
            }
            return;
        }

        IConnectionClientListener clientListener = connectionInfo.getClientListener();
        if (clientListener == null) {
            LogUtil.e(TAG, "clientListener is null");
            return;
        }

        // add connection to hashmap as follow
        MqttConnection connection = new MqttConnection(listener);
        connection.init();
        LogUtil.i(TAG, "openConnection getAuthConnType:" + connectionInfo.getAuthConnType());
        connection.setMqttConnection(cloudLinkConnection);
        connection.setPeerCloudDevId(peerDevId);
        connection.setAvailable(true);
        // Only an exact match with 134217728 (1 << 27) selects the auth maps; any other value,
        // including one with extra bits set, goes to the session maps.
        if (connectionInfo.getAuthConnType() == 134217728) {
            connection.setAuthConn(true);
            // Opening the same peer again replaces the stored connection, listener and info
            // without closing the previous connection.
            authConnectionList.put(peerDevId, connection);
            authClientListenerList.put(peerDevId, clientListener);
            authConnectionInfoList.put(peerDevId, connectionInfo);
            clientListener.onConnectionEnabled(connection);
        } else {
            connection.setAuthConn(false);
            connectionList.put(peerDevId, connection);
            clientListenerList.put(peerDevId, clientListener);
            connectionInfoList.put(peerDevId, connectionInfo);
            clientListener.onConnectionEnabled(connection);
        }
    }

    // close connection and release resources
    public synchronized void closeConnection(IConnection connection) {
        if (connection == null || (!connection.isAvailable())) {
            Utils.loge(TAG, "closeConnection: connection = null or unavailable!");
            return;
        }

        String peerDeviceId = connection.getPeerDeviceID();
        if (connectionInfoList != null) {
            connectionInfoList.remove(peerDeviceId);
        }
        if (clientListenerList != null) {
            clientListenerList.remove(peerDeviceId);
        }
        if (authClientListenerList != null) {
            authClientListenerList.remove(peerDeviceId);
        }

        if (connectionList == null) {
            return;
        }

        MqttConnection tempConnection = null;
        // getAuth picks the map, so a connection is looked up only in the set it was opened into.
        if (connection.getAuth()) {
            Utils.logi(TAG, "close auth connection");
            tempConnection = authConnectionList.get(peerDeviceId);
        } else {
            Utils.logi(TAG, "close connection");
            tempConnection = connectionList.get(peerDeviceId);
        }

        if (tempConnection == null) {
            Utils.loge(TAG, "connection has removed!");
            return;
        }
        tempConnection.closeConnection();
        tempConnection.setAvailable(false);
    }

    /**
     * Checks the session map first, then the auth map; for the matching one, the listener is told
     * before the connection is closed and removed. With no listener, nothing is removed and the
     * failure is logged.
     */
    public void connectionDisconected(String deviceId) {
        if (connectionList != null && connectionList.containsKey(deviceId)) {
            if (listener != null) {
                listener.onConnectionDisabled(connectionList.get(deviceId));
                MqttConnection tempConnect = connectionList.get(deviceId);
                if (tempConnect != null) {
                    tempConnect.closeConnection();
                }
                connectionList.remove(deviceId);
                return;
            }
        } else if (authConnectionList != null && authConnectionList.containsKey(deviceId)) {
            if (listener != null) {
                listener.onConnectionDisabled(authConnectionList.get(deviceId));
                MqttConnection tempConnect = authConnectionList.get(deviceId);
                if (tempConnect != null) {
                    tempConnect.closeConnection();
                }
                authConnectionList.remove(deviceId);
                return;
            }
        }
        Utils.loge(TAG, "call connection disconnected fail, lisener:" + listener);
    }

    /**
     * Replaces every map with an empty one, so calling it again drops all registered connections
     * without closing them.
     */
    public void init(IConnectionListener callback) {
        listener = callback;
        connectionList = new ConcurrentHashMap<String, MqttConnection>();
        clientListenerList = new ConcurrentHashMap<String, IConnectionClientListener>();
        connectionInfoList = new ConcurrentHashMap<String, ConnectionInfo>();
        authConnectionList = new ConcurrentHashMap<String, MqttConnection>();
        authClientListenerList = new ConcurrentHashMap<String, IConnectionClientListener>();
        authConnectionInfoList = new ConcurrentHashMap<String, ConnectionInfo>();
    }

    /**
     * Clears only the listener; maps and the CloudLink binding remain, and afterwards
     * notifyConnectionLost returns early and connectionDisconected only logs.
     */
    public void deInit() {
        listener = null;
    }
}
