/*
 * Manages connections to third-party devices over a CloudLink MQTT binding, keyed by each peer's
 * cloud id. The first openConnection binds CloudLink on a background task. Its callbacks read the
 * local cloud id and subscribe to a "/down" topic, and the task waits up to 2000 ms for that
 * result before it stores the connection. A reference count per peer id lets several opens share
 * one connection, and closeConnection tears it down only when the count reaches zero. Incoming
 * messages carry a 44-byte sender id and a "&thirddev" marker before the payload, which is queued
 * on that sender's connection. init must run first because it creates all the maps the other
 * methods read.
 */
package com.hihonor.hwddmp.connection.mqtt.thirddev;

import android.content.Context;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.hihonor.hwddmp.cloudlink.ActionCallback;
import com.hihonor.hwddmp.cloudlink.CloudLink;
import com.hihonor.hwddmp.cloudlink.CloudLinkCallback;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.ISendListener;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.ddmpdfx.EventType;
import com.hihonor.hwddmp.ddmpdfx.FaultReporter;
import com.hihonor.hwddmp.ddmpdfx.FaultType;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.report.SendMsgDataReport;
import com.hihonor.hwddmp.servicebus.DataBusService;
import com.hihonor.hwddmp.servicebus.proxychannel.ProxyMessage;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 外发连接提供给第三方
 *
 */
public class ThirdDevManager {
    private static final String TAG = "ThirdDevManager";

    /**
     * Module name passed to CloudLink when OpenConnectionTask creates the binding.
     */
    private static final String moduleName = "com.hihonor.nearby.thirddev";

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed object to
     * other threads.
     */
    private static volatile ThirdDevManager instance;

    /**
     * 主题
     */
    private static final String topic = "/magiclink/thirddev/channel/";

    /**
     * 连接超时时间
     */
    private static final int OPEN_CONNECTION_TIMEOUT = 2000;

    /**
     * 云端id长度
     */
    private static final int CLODUD_DEVID_LEN = 44;

    private static final int CLODUD_DEVID_LEN_EX = 45;

    /**
     * 连接断开
     */
    private static final int CONNECTIONLOST = -1;

    /**
     * 连接不存在
     */
    private static final int ISNOTCONNECTED = -2;

    /**
     * 绑定CloudLink服务失败
     */
    private static final int BINDCLOUDLINKFAIL = -3;

    /**
     * 订阅失败
     */
    private static final int SUBSCRIBEFAIL = -4;

    /**
     * 云连接
     */
    private CloudLink cloudLinkConnection = null;

    /**
     * 云端连接列表
     */
    private ConcurrentHashMap<String, ThirdDevConnection> connectionList;

    /**
     * Reference count per peer cloud id: openThirdDevConnection raises it for repeat opens, and
     * closeConnection removes the connection only when it drops to zero.
     */
    private ConcurrentHashMap<String, Integer> connectionNumList;

    /**
     * Keyed by session name; notifyConnectionFail pairs each listener with the ConnectionInfo
     * stored under the same session name in connectionInfoList.
     */
    private ConcurrentHashMap<String, IConnectionClientListener> clientListenerList;

    private ConcurrentHashMap<String, ConnectionInfo> connectionInfoList;

    /**
     * Sender id of the latest message, written by parseData and read straight after it in
     * messageArrived to pick the connection.
     */
    private String recPeerCloudDevId = null;

    /**
     * Local id from CloudLink, used to build the subscription topic as topic + id + "/down".
     */
    private String localCloudDevId = null;

    /**
     * Opened by either subscribe callback, on success or failure, so the waiting
     * OpenConnectionTask wakes before its timeout.
     */
    private ConditionVariable subscribeComplete;

    /**
     * Receives connection enabled and disabled events; set by init and cleared by deInit.
     */
    private IConnectionListener listener;

    private static final int SEQUENCE_STEP = 1;

    /**
     * Starts at 1, so getSeq hands out 1, 2, 3 and so on atomically, one value per sent message.
     */
    private AtomicInteger sequence = new AtomicInteger(SEQUENCE_STEP);

    /**
     * Passed to every postBytes call; only the three-argument form acts: a zero result is recorded
     * in the send report for that channel and sequence, and any other result is logged.
     */
    private ISendListener sendListener = new ISendListener() {
        @Override
        public void onResult(final long seq, final int result) {

        }

        @Override
        public void onResult(final long seq, final int result, final long channelId) {
            if (result == 0) {
                SendMsgDataReport.getInstance().reportSendMsgData(channelId, seq,
                    result, 0x08000000);
                return;
            }
            LogUtil.e(TAG, "onResult: result = " + result + ", seq = " + seq + ",channelId:" + channelId);
        }
    };

    /**
     * 实例获取
     *
     * @return 返回实例
     */
    public static ThirdDevManager getInstance() {
        // The unlocked test skips the lock once the instance exists; the second test inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (null == instance) {
            synchronized (ThirdDevManager.class) {
                if (null == instance) {
                    instance = new ThirdDevManager();
                }
            }
        }
        return instance;
    }

    private int getSeq() {
        return sequence.getAndAdd(1);
    }

    /**
     * 连接异常
     *
     * @param state 异常状态
     */
    private void notifyConnectionFail(int state) {
        // Guards calls made before init has created the maps.
        if (clientListenerList == null) {
            LogUtil.e(TAG, "clientListenerList is null");
            return;
        }
        for (String sessionName : clientListenerList.keySet()) {
            IConnectionClientListener clientListener = clientListenerList.get(sessionName);
            ConnectionInfo connectionInfo = connectionInfoList.get(sessionName);
            // A session is notified only if it has both a listener and a ConnectionInfo; others
            // are logged and skipped so the remaining sessions still get the failure.
            if (clientListener == null || connectionInfo == null) {
                LogUtil.e(TAG, "notifyConnectionFail clientListener:" + clientListener + " connectionInfo:"
                        + connectionInfo);
                continue;
            }
            clientListener.onOpenFailed(connectionInfo, state);
        }
    }

    /**
     * 网络断开
     */
    private void notifyConnectionLost() {
        if (connectionList == null || listener == null) {
            LogUtil.e(TAG, "connectionList or listener is null");
            return;
        }
        for (ThirdDevConnection connection : connectionList.values()) {
            listener.onConnectionDisabled(connection);
        }
    }

    /**
     * 建立连接
     *
     * @param devId       devId
     * @param sessionName sessionName
     */
    private synchronized void openThirdDevConnection(String devId, String sessionName) {
        // A null id means no peer cloud id was obtained, so a fault is reported when a context
        // exists and nothing is registered.
        if (devId == null) {
            LogUtil.e(TAG, "cloud dev id is null");
            Context context = DataBusService.getContext();
            if (context != null) {
                FaultReporter.reportFault(context, EventType.MAGICLINK_SVC, FaultType.MQTT_GET_CLOUDID_FAIL,
                        "open coap fail", TAG, "openConnection");
            }
            return;
        }
        // An existing connection is reused and only its count rises: a second open for the same id
        // turns 1 into 2, so two closes are then needed to remove it.
        if (connectionList.containsKey(devId)) {
            Integer connNum = connectionNumList.get(devId);
            if (connNum == null) {
                LogUtil.e(TAG, "connNum is null");
                return;
            }
            connectionNumList.put(devId, ++connNum);
            LogUtil.i(TAG, "connection created already");
            return;
        }
        // A new connection is wired to the shared CloudLink, marked available, tagged with the
        // peer id and session, and stored with a count of 1.
        ThirdDevConnection connection = new ThirdDevConnection(listener);
        connection.init();
        connection.setThirdDevConnection(cloudLinkConnection);
        connection.setPeerCloudDevId(devId);
        connection.setAvailable(true);
        connection.setSessionName(sessionName);
        connectionList.put(devId, connection);
        connectionNumList.put(devId, 1);
    }

    /**
     * 解析数据
     *
     * @param msg msg
     * @return 返回
     */
    private byte[] parseData(byte[] msg) {
        //提取发送者云端id
        recPeerCloudDevId = new String(Arrays.copyOf(msg, CLODUD_DEVID_LEN));
        // The first 44 bytes were taken as the sender id, decoded with the platform default
        // charset; the returned payload starts after those bytes plus the 9 bytes of "&thirddev",
        // so a 60-byte message yields 7 bytes of data.
        Utils.logi(TAG,
            "receive peer cloud id:" + CommonUtils.toSecureStringDeviceID(recPeerCloudDevId) + " raw len:"
                    + msg.length);
        //去除云端id及&thirddev标识，保留数据部分
        return Arrays.copyOfRange(msg, CLODUD_DEVID_LEN + "&thirddev".getBytes().length, msg.length);
    }

    /**
     * 关闭连接
     *
     * @param devId devId
     * @return 返回
     */
    public synchronized int closeConnection(String devId) {
        // Returns 0 only when the last user closes; every other path, including when other users
        // remain, returns CONNECTIONLOST (-1).
        if (connectionList != null && connectionNumList != null) {
            if (!connectionNumList.containsKey(devId)) {
                Utils.loge(TAG, "connectionNumList can not find deviceid");
                return CONNECTIONLOST;
            }

            Integer connNum = connectionNumList.get(devId);
            if (connNum == null) {
                Utils.loge(TAG, "connectionNum is null");
                return CONNECTIONLOST;
            }

            // A count of 2 becomes 1, which is stored and leaves the connection open; a count of 1
            // becomes 0 and falls through to teardown.
            --connNum;

            if (connNum > 0) {
                connectionNumList.put(devId, connNum);
                Utils.logi(TAG, "there is other module use this connection, num: " + connNum);
                return CONNECTIONLOST;
            }
            // The count entry goes before the connection lookup, so no count is left behind even
            // when the connection is already gone.
            connectionNumList.remove(devId);

            ThirdDevConnection connection = connectionList.get(devId);
            if (connection == null) {
                Utils.loge(TAG, "connection has removed!");
                return CONNECTIONLOST;
            }
            // Closed and marked unavailable before it is dropped from the map.
            connection.closeConnection();
            connection.setAvailable(false);
            connectionList.remove(devId);
            return 0;
        }
        Utils.loge(TAG, "connectionList is null");
        return CONNECTIONLOST;
    }

    /**
     * 通知连接断开
     *
     * @param dstCloudDevId 目的设备id
     */
    public void connectionDisconected(String dstCloudDevId) {
        // The listener is told first and then the entry is removed; the reference count in
        // connectionNumList is left as it is.
        if (connectionList.containsKey(dstCloudDevId) && listener != null) {
            listener.onConnectionDisabled(connectionList.get(dstCloudDevId));
            connectionList.remove(dstCloudDevId);
        } else {
            Utils.loge(TAG, "call connection disconnected fail, lisener:" + listener);
        }
    }

    /**
     * Only drops the listener; the maps and the CloudLink binding are kept.
     */
    public void deInit() {
        listener = null;
    }

    /**
     * Creates the four maps that open, send, close and receive use; calling it again replaces them
     * and forgets every stored connection.
     */
    public void init(IConnectionListener connListener) {
        listener = connListener;
        connectionList = new ConcurrentHashMap<>();
        clientListenerList = new ConcurrentHashMap<>();
        connectionInfoList = new ConcurrentHashMap<>();
        connectionNumList = new ConcurrentHashMap<>();
    }

    /**
     * 创建连接
     *
     * @param devId       devId
     * @param sessionName sessionName
     */
    public synchronized void openConnection(String devId, String sessionName) {

        // The first open binds CloudLink on a new thread, since binding and subscribing are waited
        // on for up to OPEN_CONNECTION_TIMEOUT; once the binding exists, opens register directly.
        if (cloudLinkConnection == null) {

            new Thread(new OpenConnectionTask(devId, sessionName)).start();
        } else {
            openThirdDevConnection(devId, sessionName);
        }
    }

    /**
     * 发送数据 - 向外发第三方
     *
     * @param dstCloudDevId 目的设备id
     * @param data          发送的数据
     * @param channelId     channelId
     * @return 返回
     */
    public synchronized int sendMessage(String dstCloudDevId, byte[] data, long channelId) {
        // Returns -1 for an empty id or an id with no open connection, and 0 once the bytes are
        // handed to the connection; the delivery result arrives later through sendListener.
        if (TextUtils.isEmpty(dstCloudDevId)) {
            LogUtil.e(TAG, "sendMessage device id is null");
            return -1;
        }
        ThirdDevConnection connection = connectionList.get(dstCloudDevId);
        if (connection == null) {
            LogUtil.e(TAG, "sendMessage connection is null");
            return -1;
        }

        // The same sequence number goes into the report entry and into postBytes, so the result
        // reported to sendListener carries that number.
        int seq = getSeq();
        ProxyMessage proxyMessage = new ProxyMessage(channelId, 0, null, data, seq, 1);
        SendMsgDataReport.getInstance()
            .addSendMsgTask(proxyMessage, connection.getType(), connection.getSessionName(), true);

        connection.postBytes(0, seq, 0, data, sendListener);
        connection.setChanelId(channelId);
        return 0;
    }

    /**
     * Callback for the topic subscription; both outcomes open subscribeComplete so
     * OpenConnectionTask stops waiting.
     */
    public class SubscribeListener extends ActionCallback.Stub {
        private SubscribeListener() {
        }

        @Override
        public void onActionSuccess() {
            subscribeComplete.open();
            LogUtil.d(TAG, "subscribe success");
        }

        @Override
        public void onActionFailure(String reason, int errCode) {
            subscribeComplete.open();
            // A failed subscription is reported as SUBSCRIBEFAIL (-4) to every session listener.
            notifyConnectionFail(SUBSCRIBEFAIL);
            LogUtil.e(TAG, "subscribe fail:" + reason + "(" + errCode + ")");
        }
    }

    /**
     * CloudLink callbacks: on bind or on connect it reads the local cloud id and subscribes to the
     * down topic, and it routes incoming messages to per-peer connections.
     */
    public class ClientConnectionLisener extends CloudLinkCallback.Stub {
        private ClientConnectionLisener() {
        }

        @Override
        public void onServiceConnected() {
            localCloudDevId = cloudLinkConnection.getLocalDevId();
            // Without a local id no topic can be built, so no subscription is made and
            // OpenConnectionTask waits out its full timeout.
            if (TextUtils.isEmpty(localCloudDevId)) {
                LogUtil.e(TAG, "can not get local cloud id when bind service");
                return;
            }
            String subscribeStr = topic + localCloudDevId + "/down";
            cloudLinkConnection.subscribe(subscribeStr, 0, new SubscribeListener());
            LogUtil.i(TAG, "bind cloudlink service success, subscribe topic:"
                    + DeviceInfoUtils.toFrontHalfStrForPrint(subscribeStr));
        }

        @Override
        public void onServiceDisconnected() {
            LogUtil.e(TAG, "bind cloudlink service fail");
            // Reported as BINDCLOUDLINKFAIL (-3) to all session listeners.
            notifyConnectionFail(BINDCLOUDLINKFAIL);
        }

        @Override
        public void connectionLost(String reason, int errCode) {
            // Only logged; connections and listeners are not notified here.
            LogUtil.e(TAG, "connectionLost:" + reason + "(" + errCode + ")");
        }

        @Override
        public void messageArrived(String rcvTopic, byte[] msg) {
            LogUtil.d(TAG, "receive data from mqtt");
            if (msg == null || rcvTopic == null) {
                LogUtil.e(TAG, "receive invaild data");
                return;
            }

            if (connectionList == null) {
                LogUtil.e(TAG, "there is no connection");
                return;
            }

            // Messages shorter than 53 bytes (the 44-byte id plus "&thirddev") cannot hold the
            // header and are dropped, which keeps the copy ranges in parseData valid.
            if (msg.length < CLODUD_DEVID_LEN + "&thirddev".getBytes().length) {
                LogUtil.e(TAG, "receive invaild data, len:" + msg.length);
                return;
            }

            byte[] realData = parseData(msg);

            // A known sender gets the payload appended to its queue.
            if (connectionList.containsKey(recPeerCloudDevId)) {
                ThirdDevConnection connection = connectionList.get(recPeerCloudDevId);
                if (connection == null) {
                    LogUtil.e(TAG, "get connection fail when reveice coap data, peerDevId:"
                            + CommonUtils.toSecureStringDeviceID(recPeerCloudDevId));
                    return;
                }
                connection.putDataToQueue(realData);
            } else {
                // An unknown sender gets a new connection stored under its id and announced
                // through onConnectionEnabled before its first payload is queued; no reference
                // count is recorded for it.
                LogUtil.d(TAG, "there is no connection when receive data, create new connection");
                ThirdDevConnection connection = new ThirdDevConnection(listener);
                connection.init();
                connection.setThirdDevConnection(cloudLinkConnection);
                connection.setAvailable(true);
                connectionList.put(recPeerCloudDevId, connection);
                listener.onConnectionEnabled(connection);
                connection.putDataToQueue(realData);
            }
        }

        @Override
        public void connectComplete(boolean reconnect) {
            // Makes the same subscription as onServiceConnected, on the first connect and when
            // reconnect is true.
            localCloudDevId = cloudLinkConnection.getLocalDevId();
            if (TextUtils.isEmpty(localCloudDevId)) {
                LogUtil.e(TAG, "get local cloud id fail when connect complete");
                return;
            }
            String subscribeStr = topic + localCloudDevId + "/down";
            cloudLinkConnection.subscribe(subscribeStr, 0, new SubscribeListener());
            LogUtil.i(TAG, "connect connectComplete, subscribe topic:"
                    + DeviceInfoUtils.toFrontHalfStrForPrint(subscribeStr));
        }
    }

    /**
     * Background job started by openConnection: it binds CloudLink, waits for the subscription
     * result, then registers the requested connection.
     */
    @NBSInstrumented
    public class OpenConnectionTask implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private String devId;

        private String sessionName;

        public OpenConnectionTask(String devId, String sessionName) {
            this.devId = devId;
            this.sessionName = sessionName;
        }

        @Override
        public void run() {
            // Instrumentation hooks bracket the body of run.
            NBSRunnableInstrumentation.preRunMethod(this);
            LogUtil.i(TAG, "create cloud link connection");
            ClientConnectionLisener clientListener = new ClientConnectionLisener();
            cloudLinkConnection = new CloudLink(DataBusService.getContext(), moduleName, clientListener);
            cloudLinkConnection.bindCloudLink();

            subscribeComplete = new ConditionVariable(false);
            // block returns false when neither subscribe callback has opened the condition within
            // OPEN_CONNECTION_TIMEOUT (2000 ms).
            if (!subscribeComplete.block(OPEN_CONNECTION_TIMEOUT)) {
                LogUtil.e(TAG, "subscribe timeout");
            }
            // Runs after a timeout as well, so the connection is stored even when the subscription
            // has not been confirmed.
            openThirdDevConnection(devId, sessionName);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
