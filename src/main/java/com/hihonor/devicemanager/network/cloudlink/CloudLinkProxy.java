/*
 * Binds to a CloudLink service and uses it as an MQTT client. It connects with a username and
 * password, subscribes to per-device broadcast topics and the local device's notify topic,
 * publishes property and shadow payloads, and sends arriving messages to registered
 * DeviceChangeListeners. The anonymous CloudLinkCallback drives most of the state. connectComplete
 * marks MQTT up, wakes password-refresh tasks blocked on lock, retries failed subscriptions and
 * posts a throttled MqttConnectedMessage. connectionLost starts a password refresh or a
 * re-register. Topic maps go from the full topic string to a device id and are shared by the
 * subscribe paths and messageArrived. The blocking calls wait on a SimpleSettableFuture filled by
 * a binder callback.
 */
package com.hihonor.devicemanager.network.cloudlink;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.HonorAccount;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.dfx.PointStatisticsUtil;
import com.hihonor.devicemanager.dfx.UserStatisticInfo;
import com.hihonor.devicemanager.manager.DeviceStatisticManager;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.MqttConnectedMessage;
import com.hihonor.devicemanager.message.RegisterAgainMessage;
import com.hihonor.devicemanager.network.DeviceCloudClient;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SimpleSettableFuture;
import com.hihonor.devicemanager.utils.Utils;
import com.hihonor.hwddmp.cloudlink.ActionCallback;
import com.hihonor.hwddmp.cloudlink.CloudLink;
import com.hihonor.hwddmp.cloudlink.CloudLinkCallback;
import com.hihonor.hwddmp.cloudlink.IConnectionManagementCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

/**
 * 云链接代理
 */
public class CloudLinkProxy {
    private static final String TAG = "CLProxy";

    /**
     * Values of the "notifyID" field in notify messages; initMsgToChangeTypeMap maps each one to
     * the DeviceChangeType given to listeners.
     */
    private static final String MSG_REGISTER = "DEV_REG";

    private static final String MSG_UNREGISTER = "DEV_DEL";

    private static final String MSG_STATUS = "DEV_STATUS";

    private static final String MSG_THIRD_REGISTER = "THIRD_DEV_REG";

    private static final String MSG_THIRD_STATUS = "THIRD_DEV_STATUS";

    private static final String MSG_THIRD_UNREGISTER = "THIRD_DEV_DEL";

    private static final String MSG_ROLE_CHANGE = "DEV_ROLE_CHANGE";

    private static final String MSG_ONLINE = "DEV_ONLN";

    private static final String MSG_OFFLINE = "DEV_OFFLN";

    private static final String MSG_CUSTOM_CHANGE = "DEV_CUSTOM_PROPERTY_CHANGE";

    private static final String MSG_AUTHCODE_CHANGE = "DEV_AUTHCODE";

    private static final String DEV_PROFILE_CHANGE = "DEV_PROFILE_CHANGE";

    private static final String MSG_NAME_MODIFIED = "DEV_MODNAME";

    private static final String MSG_EVENT_UPLOADED = "DEV_EVT";

    /**
     * Topic templates whose %s is filled with a device cloud id. The property topic is used by
     * non-broadcast publish. The broadcast topic is used by subscribe, unsubscribe and broadcast
     * publish. The shadow topic is used by publishShadow, and the notify topic is subscribed for
     * the local device in connectComplete.
     */
    private static final String TOPIC_PROPERTY_FORMAT = "/magiclink/cloud/property/%s/post";

    private static final String TOPIC_BROADCAST_FORMAT = "/magiclink/cloud/broadcast/channel/%s";

    private static final String TOPIC_SHADOW_FORMAT = "/magiclink/dev/shadow/update/%s";

    private static final String TOPIC_NOTIFY_FORMAT = "/magiclink/dev/notify/%s";

    /**
     * A reason code equal to this, from connectionLost or a failed connect, makes the code call
     * passwordInvalidCallback and wait for a reconnect.
     */
    private static final int REASON_CODE_INVALID_SECRET = 4;

    /**
     * A reason code equal to this posts a RegisterAgainMessage, at most once per
     * REGISTER_AGAIN_INTERVAL across both callers.
     */
    private static final int INVALID_DEVICE = 2;

    /**
     * QoS level passed to every subscribe and publish call.
     */
    private static final int QOS = 1;

    /**
     * Used twice: as the caller's wait in connectMqttStub and disconnectMqttStub, and as the bound
     * on lock.wait in password-refresh tasks.
     */
    private static final long CONNECT_TIMEOUT = 5000;

    /**
     * Wait for the subscribe or unsubscribe result before the call returns a non-success code.
     */
    private static final long SUBSCRIBE_TIMEOUT = 2000;

    private static final long PUBLISH_TIMEOUT = 1500;

    private static final long PUBLISH_SHADOW_TIMEOUT = 2000;

    /**
     * Minimum wall-clock gap between MqttConnectedMessage posts from connectMqttStub success.
     * Example: successes at t and t+30 ms post only once.
     */
    private static final long POST_MQTT_CONN_GAP_TIME = 50;

    private final HonorAccount honorAccount;

    private final NearbyNeighbourSensor neighbourSensor;

    private final CloudLink cloudLink;

    /**
     * Monitor shared by password-refresh tasks, which wait on it, and refreshPasswordComplete,
     * which calls notifyAll on it when connectComplete fires.
     */
    private final Object lock = new Object();

    /**
     * Makes the check-and-set of lastRegisterAgainTime atomic between connectionLost and
     * connectMqttStub's failure callback.
     */
    private final Object registerAgainLock = new Object();

    /**
     * Runs password-refresh tasks one at a time. This keeps their wait of up to CONNECT_TIMEOUT
     * off the binder callback thread, which must stay free to deliver connectComplete.
     */
    private final ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();

    /**
     * State of the service binding, set by onServiceConnected and onServiceDisconnected. It is not
     * the MQTT link state, which isMqttStubConnected reads from cloudLink.
     */
    private final AtomicBoolean isConnected = new AtomicBoolean(false);

    /**
     * Filled once in the constructor and only read after that, by handleNotifyMessage.
     */
    private final HashMap<String, DeviceCloudClient.DeviceChangeType> msgToChangeType = new HashMap<>();

    /**
     * Broadcast topic to device id. An entry is added before subscribing, so early messages are
     * routed, and removed on unsubscribe or on a failed subscribe.
     */
    private final ConcurrentHashMap<String, String> broadcastTopicMap = new ConcurrentHashMap<>();

    /**
     * Broadcast topics whose subscribe failed or timed out, kept with their device id.
     * resubscribeFailedTopics retries them on every connectComplete.
     */
    private final ConcurrentHashMap<String, String> failedBroadcastTopicMap = new ConcurrentHashMap<>();

    /**
     * Holds the local device's notify topic. messageArrived checks it before broadcastTopicMap.
     */
    private final ConcurrentHashMap<String, String> notifyTopicMap = new ConcurrentHashMap<>();

    /**
     * Synchronized wrapper so listeners can be added and removed from any thread. Being a set,
     * adding the same listener twice has no effect.
     */
    private final Set<DeviceCloudClient.DeviceChangeListener> deviceChangeListeners =
            Collections.synchronizedSet(new HashSet<>());

    private final MqttPasswordInvalidCallback passwordInvalidCallback;

    private final CloudLinkCallback cloudLinkCallback;

    /**
     * Last CloudLinkConnection given to connectCloudLink. It is told about every later
     * onServiceConnected.
     */
    private volatile CloudLinkConnection connection;

    /**
     * Time, from elapsedRealtime, of the last password refresh started by connectionLost. Example:
     * refresh at 0 min, a loss at 10 min is skipped, and a loss at 16 min refreshes again.
     */
    private volatile long lastRefreshSecretTime = 0;

    /**
     * Zero means no re-register has been posted yet, so the first INVALID_DEVICE always posts.
     */
    private volatile long lastRegisterAgainTime = 0;

    private final long REFRESH_SECRET_INTERVAL = 15 * 60 * 1000;

    private final long REGISTER_AGAIN_INTERVAL = 30 * 60 * 1000;

    /**
     * Wall time of the last MqttConnectedMessage posted from connectMqttStub success, compared
     * against POST_MQTT_CONN_GAP_TIME.
     */
    private volatile long lastCurrentTime = 0;

    /**
     * Wall time of the previous in-device reconnect. It decides whether
     * reconnectShortIntervalCount grows or resets.
     */
    private volatile long lastReconnectedTime = 0;

    /**
     * Wall time of the last MqttConnectedMessage posted from an in-device reconnect.
     */
    private volatile long lastPostMqttConnMsgTime = 0;

    /**
     * Number of back-to-back in-device reconnects each less than RECONNECT_INTERVAL after the
     * previous one. It is reset to 0 after a longer gap.
     */
    private long reconnectShortIntervalCount = 0;

    /**
     * Example: reconnects one minute apart give counts 0 (the first, since lastReconnectedTime
     * starts at 0), 1, 2, 3, 4. From the fifth, the count exceeds 3, so posts need the 5-minute
     * gap instead of 2 minutes.
     */
    private final long RECONNECT_SHORT_INTERVAL_THRESHOLD = 3;

    private final long POST_RECONNECT_GAP_TIME_NORMAL = 2 * 60 * 1000;

    private final long POST_RECONNECT_GAP_TIME_EXCEPTION = 5 * 60 * 1000;

    private final long RECONNECT_INTERVAL = 4 * 60 * 1000;

    /**
     * Copied from the last successful connectMqttStub call. When false, in-device reconnects post
     * no MqttConnectedMessage.
     */
    private volatile boolean isNeedPostMqttConnectMessage = true;

    /**
     * Copied from the last successful connectMqttStub call and passed in MqttConnectedMessage on
     * in-device reconnects.
     */
    private volatile boolean isNeedPullDeviceList = true;

    public CloudLinkProxy(Context context, HonorAccount honorAccount,
                          MqttPasswordInvalidCallback callback,
                          NearbyNeighbourSensor neighbourSensor) {
        // The stub is created before cloudLink because the CloudLink constructor takes it. Its
        // methods read the outer fields only when invoked.
        cloudLinkCallback = new CloudLinkCallback.Stub() {
            @Override
            public void connectComplete(boolean isReconnect) throws RemoteException {
                DMLog.i(TAG, "connectComplete: mqtt stub connected, isReconnect: " + isReconnect);
                PointStatisticsUtil.pointStatisticsTag("CONNECT_MQTT", "", "");
                setMqttStatus(true);
                // Without this notifyAll, a password-refresh task would sleep the full
                // CONNECT_TIMEOUT even after the link came back.
                refreshPasswordComplete();
                resubscribeFailedTopics();
                // 断链重连的情况下
                if (isReconnect) {
                    // On the device, reconnect posts are throttled and gated by
                    // isNeedPostMqttConnectMessage. Otherwise every reconnect posts with pull-list
                    // set to true.
                    if (Utils.isInDevice()) {
                        if (isNeedPostMqttConnectMessage) {
                            long currentTime = System.currentTimeMillis();
                            DMLog.i(TAG, "currentTime:" + currentTime + ", lastReconnectedTime:"
                                    + lastReconnectedTime + ", lastPostMqttConnMsgTime:" + lastPostMqttConnMsgTime);
                            // Example: the previous reconnect was 3 minutes ago, so the count goes
                            // up; had it been 5 minutes ago, the count would reset to 0.
                            if (currentTime - lastReconnectedTime < RECONNECT_INTERVAL) {
                                reconnectShortIntervalCount++;
                            } else {
                                // 长度间隔重连
                                reconnectShortIntervalCount = 0;
                            }
                            lastReconnectedTime = currentTime;
                            long postGapTime = reconnectShortIntervalCount > RECONNECT_SHORT_INTERVAL_THRESHOLD ?
                                    POST_RECONNECT_GAP_TIME_EXCEPTION : POST_RECONNECT_GAP_TIME_NORMAL;
                            // 防止短时间内产生了多次断链重连消息
                            if (currentTime - lastPostMqttConnMsgTime > postGapTime) {
                                MessageCenter.getDefault().post(
                                        new MqttConnectedMessage(true, "connectCompleteIn", isNeedPullDeviceList));
                                lastPostMqttConnMsgTime = currentTime;
                            }
                        }
                    } else {
                        MessageCenter.getDefault().post(new MqttConnectedMessage(true, "connectCompleteOut", true));
                    }
                } else {
                    // On a first connect inside the device nothing is posted here;
                    // connectMqttStub's success callback may post instead.
                    if (!Utils.isInDevice()) {
                        MessageCenter.getDefault().post(new MqttConnectedMessage(false, "connectCompleteOut", true));
                    }
                }
                // With no local device id the notify topic cannot be built, so no notify
                // subscription is made on this connect.
                String localDevId = cloudLink.getLocalDevId();
                if (TextUtils.isEmpty(localDevId)) {
                    DMLog.e(TAG, "connComplete cid is invalid.");
                    return;
                }
                // 根据deviceid订阅相关topic
                String topic = String.format(TOPIC_NOTIFY_FORMAT, localDevId);
                // Registered before subscribing so a message arriving right away is routed. A
                // failed notify subscribe is only reported, not queued; it is tried again on the
                // next connectComplete.
                notifyTopicMap.put(topic, localDevId);
                cloudLink.subscribe(topic, QOS, new ActionCallback.Stub() {
                    @Override
                    public void onActionSuccess() throws RemoteException {
                        DMLog.i(TAG, "subscribe notify topic success");
                    }

                    @Override
                    public void onActionFailure(String reason, int errorCode) throws RemoteException {
                        DMLog.e(TAG, "subs notify topic failed, reason:" + reason + ",errorCode:" + errorCode);
                        FaultInfo subscribeFaultInfo = new FaultInfo.Builder()
                                .setModuleName(TAG)
                                .setFunctionName("connectComplete")
                                .setErrorDesc("subscribeMqttMessage notify topic failed, errorCode : "
                                        + errorCode + " errorMsg : " + reason).build();
                        FaultReporter.reportRuntimeFault(subscribeFaultInfo);
                    }
                });
            }

            @Override
            public void connectionLost(String cause, int reasonCode) throws RemoteException {
                DMLog.w(TAG, "connectionLost: mqtt stub disconnected, reason:" + cause +
                        ", errorCode:" + reasonCode);
                setMqttStatus(false);
                if (reasonCode == REASON_CODE_INVALID_SECRET && passwordInvalidCallback != null) {
                    // elapsedRealtime keeps the 15-minute throttle unaffected by wall-clock
                    // changes.
                    long currentTime = SystemClock.elapsedRealtime();
                    if (currentTime - lastRefreshSecretTime < REFRESH_SECRET_INTERVAL) {
                        DMLog.i(TAG, "no need refresh secret in " + REFRESH_SECRET_INTERVAL + "ms");
                        return;
                    }
                    lastRefreshSecretTime = currentTime;
                    // The task runs under lock. If the link is still down, it asks for a new
                    // password and waits on lock. The wait releases the monitor so
                    // refreshPasswordComplete can notify, and it lasts until connectComplete or
                    // CONNECT_TIMEOUT. The task then checks the link again.
                    singleThreadPool.execute(() -> {
                        synchronized (lock) {
                            try {
                                if (!isMqttStubConnected()) {
                                    DMLog.i(TAG, "refreshSecret !");
                                    passwordInvalidCallback.onMqttPasswordInvalid();
                                    lock.wait(CONNECT_TIMEOUT);
                                    if (isMqttStubConnected()) {
                                        DMLog.i(TAG, "refreshSecret mqtt connected, post MqttConnectedMessage");
                                        MessageCenter.getDefault().post(
                                                new MqttConnectedMessage(false, "connectionLost", true));
                                        setMqttStatus(true);
                                    }
                                } else {
                                    // The link came back before the task ran, so only the status
                                    // is restored and no message is posted.
                                    setMqttStatus(true);
                                }
                            } catch (Exception e) {
                                DMLog.e(TAG, ", refreshSecret failed, msg: " + e.getMessage());
                            }
                        }
                    });
                } else if (reasonCode == INVALID_DEVICE) {
                    synchronized (registerAgainLock) {
                        long currentTime = SystemClock.elapsedRealtime();
                        // Example: posted at 0 min, a second INVALID_DEVICE at 20 min is dropped
                        // and one at 31 min posts again.
                        if (lastRegisterAgainTime == 0 || currentTime - lastRegisterAgainTime
                                > REGISTER_AGAIN_INTERVAL) {
                            lastRegisterAgainTime = currentTime;
                            DMLog.w(TAG, "REASON_CODE_INVALID_DEVICE, register again");
                            MessageCenter.getDefault().post(new RegisterAgainMessage());
                        }
                    }
                }
            }

            @Override
            public void messageArrived(String topic, byte[] message) throws RemoteException {
                if (!honorAccount.isLoggedIn()) {
                    DMLog.e(TAG, "honorAccount not logIn, skip mqttMessage");
                    return;
                }
                String messageStr = new String(message);
                String notifyTopic = notifyTopicMap.get(topic);
                if (notifyTopic != null) {
                    handleNotifyMessage(messageStr);
                } else {
                    String broadcastTopic = broadcastTopicMap.get(topic);
                    if (broadcastTopic != null) {
                        handleBroadcastMessage(broadcastTopic, messageStr);
                    } else {
                        DMLog.w(TAG, "msgArrived no topic matched");
                    }
                }
            }

            @Override
            public void onServiceConnected() throws RemoteException {
                DMLog.i(TAG, "cloudLink svcConn");
                isConnected.set(true);
                if (connection != null) {
                    connection.onConnected();
                }
            }

            @Override
            public void onServiceDisconnected() throws RemoteException {
                isConnected.set(false);
                DMLog.w(TAG, "cloudLink svcDisConn");
            }
        };
        // The second argument is this app's package name with a fixed suffix.
        cloudLink = new CloudLink(context, context.getPackageName() +
                ".DeviceManagerMiddleware", cloudLinkCallback);
        this.honorAccount = honorAccount;
        passwordInvalidCallback = callback;
        this.neighbourSensor = neighbourSensor;
        initMsgToChangeTypeMap();
    }

    /**
     * 异步订阅主题
     *
     * @param devId 设备id
     */
    private void asynSubscribe(String devId) {
        // 重构广播主题
        String topic = String.format(TOPIC_BROADCAST_FORMAT, devId);
        broadcastTopicMap.put(topic, devId);
        String printDevId = PrivacyPrintUtils.getPriPrintId(devId);
        cloudLink.subscribe(topic, QOS, new ActionCallback.Stub() {
            @Override
            public void onActionSuccess() throws RemoteException {
                DMLog.i(TAG, "subscribe topic: " + printDevId + " success");
            }

            @Override
            public void onActionFailure(String reason, int reasonCode) throws RemoteException {
                DMLog.i(TAG, "subscribe topic: " + printDevId + " failed, reason: " +
                        reason + ", errorCode: " + reasonCode);
                broadcastTopicMap.remove(topic);
                failedBroadcastTopicMap.put(topic, devId);
            }
        });
    }

    /**
     * 设备相关广播消息处理接口
     *
     * @param devId   设备id
     * @param message 消息内容
     */
    private void handleBroadcastMessage(String devId, String message) {
        // Every broadcast message reaches listeners as DEVICE_PROPERTY_CHANGED with the raw
        // message, whatever its notifyID. notifyID is read only for statistics and stays empty
        // when the JSON cannot be parsed.
        PointStatisticsUtil.getInstance().setPointReceivedMqttMessage(devId);
        String notifyId = "";
        try {
            notifyId = JsonUtils.getJsonContentByKey(message, "notifyID");
        } catch (JSONException ex) {
            DMLog.e(TAG, "handle notify msg exception:" + ex.getMessage());
        }
        DMLog.k(TAG, "arrive one mqtt broadcast msg, devId:" + PrivacyPrintUtils.getPriPrintId(devId)
                + " notifyId" + notifyId);
        // Stays -1 when the cloud id is not in DeviceInfoStorage, so statistics are still recorded
        // for unknown devices.
        int devType = -1;
        ManagedDevice device = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(devId);
        if (device != null) {
            devType = device.getDevType();
        }
        DeviceStatisticManager.getInstance().recordSuccessRateStatisticInfo(
                new UserStatisticInfo.Builder()
                        .setOperationType(UserStatisticInfo.OperationType.RECEIVE_MQTT_OR_PUSH_MSG)
                        .setUserId(PrivacyPrintUtils
                                .getPriPrintStr(FaultReporter.getUserId()))
                        .setDevType(devType)
                        .setMsgType(notifyId)
                        .setChanelType(2)
                        .build());
        deviceChangeListeners.forEach(listener -> listener.onDeviceChanged(devId,
                DeviceCloudClient.DeviceChangeType.DEVICE_PROPERTY_CHANGED, message));
    }

    /**
     * 设备相关通知消息处理接口
     *
     * @param message 消息内容
     */
    private void handleNotifyMessage(String message) {
        // Parses notifyID and the nested content object and takes devId from content. Listeners
        // get the content string, not the whole message. A notifyID absent from msgToChangeType is
        // still counted in statistics but not dispatched, and any JSONException drops the message
        // after logging.
        String msgType;
        try {
            msgType = JsonUtils.getJsonContentByKey(message, "notifyID");
            String content = JsonUtils.getJsonContentByKey(message, "content");
            Map<?, ?> contentMap = JsonUtils.readMapFromJson(content);
            String devId = (String) contentMap.get("devId");
            DMLog.k(TAG, "arrive one mqtt notify msg, devId:" + PrivacyPrintUtils.getPriPrintId(devId)
                    + ", notifyId: " + msgType);
            PointStatisticsUtil.getInstance().setPointReceivedMqttMessage(devId);
            int devType = -1;
            ManagedDevice device = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(devId);
            if (device != null) {
                devType = device.getDevType();
            }
            DeviceStatisticManager.getInstance().recordSuccessRateStatisticInfo(
                    new UserStatisticInfo.Builder()
                            .setOperationType(UserStatisticInfo.OperationType.RECEIVE_MQTT_OR_PUSH_MSG)
                            .setUserId(PrivacyPrintUtils
                                    .getPriPrintStr(FaultReporter.getUserId()))
                            .setDevType(devType)
                            .setMsgType(msgType)
                            .setChanelType(2)
                            .build());
            DeviceCloudClient.DeviceChangeType type = msgToChangeType.get(msgType);
            if (type != null) {
                DMLog.i(TAG, "notify msg type:" + type);
                deviceChangeListeners.forEach(listener -> listener.onDeviceChanged(devId, type, content));
            }
        } catch (JSONException ex) {
            DMLog.e(TAG, "notify msg exception:" + ex.getMessage());
        }
    }

    /**
     * Fourteen entries. MSG_STATUS shares DEVICE_PROPERTY_CHANGED with every broadcast message.
     */
    private void initMsgToChangeTypeMap() {
        msgToChangeType.put(MSG_REGISTER, DeviceCloudClient.DeviceChangeType.DEVICE_REGISTERED);
        msgToChangeType.put(MSG_UNREGISTER, DeviceCloudClient.DeviceChangeType.DEVICE_UNREGISTERED);
        msgToChangeType.put(MSG_STATUS, DeviceCloudClient.DeviceChangeType.DEVICE_PROPERTY_CHANGED);
        msgToChangeType.put(MSG_NAME_MODIFIED, DeviceCloudClient.DeviceChangeType.DEVICE_NAME_CHANGED);
        msgToChangeType.put(MSG_EVENT_UPLOADED, DeviceCloudClient.DeviceChangeType.DEVICE_EVENT_UPLOADED);
        msgToChangeType.put(MSG_THIRD_REGISTER, DeviceCloudClient.DeviceChangeType.THIRD_DEVICE_REGISTER);
        msgToChangeType.put(MSG_THIRD_STATUS, DeviceCloudClient.DeviceChangeType.THIRD_DEVICE_STATUS);
        msgToChangeType.put(MSG_THIRD_UNREGISTER, DeviceCloudClient.DeviceChangeType.THIRD_DEVICE_UNREGISTER);
        msgToChangeType.put(MSG_ROLE_CHANGE, DeviceCloudClient.DeviceChangeType.DEVICE_ROLE_CHANGE);
        msgToChangeType.put(MSG_ONLINE, DeviceCloudClient.DeviceChangeType.DEVICE_ONLINE);
        msgToChangeType.put(MSG_OFFLINE, DeviceCloudClient.DeviceChangeType.DEVICE_OFFLINE);
        msgToChangeType.put(MSG_CUSTOM_CHANGE, DeviceCloudClient.DeviceChangeType.DEVICE_CUSTOM_PROPERTY_CHANGE);
        msgToChangeType.put(MSG_AUTHCODE_CHANGE, DeviceCloudClient.DeviceChangeType.DEVICE_AUTHCODE_CHANGE);
        msgToChangeType.put(DEV_PROFILE_CHANGE, DeviceCloudClient.DeviceChangeType.DEV_PROFILE_CHANGE);
    }

    private void refreshPasswordComplete() {
        // notifyAll must run while holding lock's monitor, or Object.notifyAll throws
        // IllegalMonitorStateException.
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * 重新订阅失败的主题
     */
    private void resubscribeFailedTopics() {
        // Iterates over a snapshot, so removing entries and re-adding them through asynSubscribe
        // failures does not disturb the loop. Entries with an empty device id are skipped and stay
        // in the map.
        if (failedBroadcastTopicMap.isEmpty()) {
            return;
        }
        Set<Map.Entry<String, String>> entrySet = new HashSet<>(failedBroadcastTopicMap.entrySet());
        for (Map.Entry<String, String> entry : entrySet) {
            String topic = entry.getKey();
            String devId = entry.getValue();
            if (TextUtils.isEmpty(devId)) {
                DMLog.w(TAG, "invalid devId");
                continue;
            }
            failedBroadcastTopicMap.remove(topic);
            DMLog.i(TAG, "resubscribe devId " + PrivacyPrintUtils.getPriPrintId(devId));
            asynSubscribe(devId);
        }
    }

    /**
     * Writes to the neighbour sensor only when its current value differs. Does nothing when no
     * local device is stored.
     */
    private void setMqttStatus(boolean status) {
        DMLog.i(TAG, "start setMqttStatus");
        ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
        if (localDevice != null) {
            String localNodeId = localDevice.getNodeId();
            boolean mqttConnectStatus = neighbourSensor.isMqttConnected(localNodeId);
            if (mqttConnectStatus != status) {
                neighbourSensor.setMqttConnectStatus(status);
            }
        }
    }

    /**
     * Clears only local bookkeeping; no unsubscribe is sent. Afterwards messageArrived logs
     * messages on those topics as unmatched and drops them.
     */
    public void clearTopicMaps() {
        broadcastTopicMap.clear();
        notifyTopicMap.clear();
        failedBroadcastTopicMap.clear();
    }

    /**
     * 连接CloudLink服务
     */
    public void connectCloudLink(CloudLinkConnection conn) {
        if (conn == null) {
            DMLog.e(TAG, "connectCloudLink: connection is null, refuse");
            return;
        }
        connection = conn;
        if (isConnected.get()) {
            DMLog.i(TAG, "connectCloudLink: cloudLink has been connected, do callback right now");
            conn.onConnected();
        } else {
            DMLog.i(TAG, "begin to bind cloudLink");
            cloudLink.bindCloudLink();
        }
    }

    /**
     * Blocks the caller up to CONNECT_TIMEOUT for the connect callback to fill resultFuture. On
     * success the two flags are stored for later reconnects. For reason code 4 the future is set
     * only by the refresh task, and only if the link is up when it checks, so a slow refresh ends
     * as TIMEOUT. This path has no 15-minute refresh throttle.
     */
    public ErrorCode connectMqttStub(String username, String password,
                                     boolean isNeedPostMqttConnectMsg,
                                     boolean isNeedPullDevLists) {
        SimpleSettableFuture<ErrorCode> resultFuture = new SimpleSettableFuture<>();
        ActionCallback connectCallback = new ActionCallback.Stub() {
            @Override
            public void onActionSuccess() throws RemoteException {
                resultFuture.set(ErrorCode.SUCCESS);
                long currentTime = System.currentTimeMillis();
                isNeedPostMqttConnectMessage = isNeedPostMqttConnectMsg;
                isNeedPullDeviceList = isNeedPullDevLists;
                if (isNeedPostMqttConnectMsg) {
                    // lastCurrentTime 0 means nothing has been posted yet, so the first success
                    // always posts.
                    if (lastCurrentTime == 0 || currentTime - lastCurrentTime
                            > POST_MQTT_CONN_GAP_TIME) {
                        lastCurrentTime = currentTime;
                        DMLog.i(TAG, "onActionSuccess, post MqttConnectedMessage");
                        MessageCenter.getDefault().post(new MqttConnectedMessage(
                                false, "connectMqttStubSuccess", isNeedPullDevLists));
                        setMqttStatus(true);
                    }
                }
            }

            @Override
            public void onActionFailure(String reason, int reasonCode) throws RemoteException {
                DMLog.e(TAG, "onActionFailure: reason:" + reason + ", code:" + reasonCode);
                setMqttStatus(false);
                if (reasonCode == REASON_CODE_INVALID_SECRET && passwordInvalidCallback != null) {
                    singleThreadPool.execute(() -> {
                        synchronized (lock) {
                            try {
                                if (!isMqttStubConnected()) {
                                    DMLog.i(TAG, "refreshSecret !");
                                    passwordInvalidCallback.onMqttPasswordInvalid();
                                    lock.wait(CONNECT_TIMEOUT);
                                    if (isMqttStubConnected()) {
                                        DMLog.i(TAG, "refreshSecret mqtt connected, " +
                                                "post MqttConnectedMessage");
                                        MessageCenter.getDefault().post(
                                                new MqttConnectedMessage(false,
                                                        "connectMqttStubFailure", true));
                                        resultFuture.set(ErrorCode.SUCCESS);
                                        setMqttStatus(true);
                                    }
                                } else {
                                    resultFuture.set(ErrorCode.SUCCESS);
                                    setMqttStatus(true);
                                }
                            } catch (Exception e) {
                                DMLog.e(TAG, ", refreshSecret failed, msg: " + e.getMessage());
                            }
                        }
                    });
                } else {
                    if (reasonCode == INVALID_DEVICE) {
                        synchronized (registerAgainLock) {
                            long currentTime = SystemClock.elapsedRealtime();
                            if (lastRegisterAgainTime == 0 || currentTime - lastRegisterAgainTime
                                    > REGISTER_AGAIN_INTERVAL) {
                                lastRegisterAgainTime = currentTime;
                                DMLog.w(TAG, "REASON_CODE_INVALID_DEVICE, register again.");
                                MessageCenter.getDefault().post(new RegisterAgainMessage());
                            }
                        }
                    }
                    // Reached for every failure except reason code 4, including after a
                    // re-register post.
                    resultFuture.set(ErrorCode.FAIL);
                }
            }
        };
        cloudLink.connect(username, password, connectCallback);
        try {
            // TimeoutException maps to TIMEOUT; interruption and execution errors map to FAIL.
            return resultFuture.get(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            DMLog.e(TAG, "checkStatus exception: " + e.getMessage());
            if (e instanceof TimeoutException) {
                return ErrorCode.TIMEOUT;
            }
            return ErrorCode.FAIL;
        }
    }

    /**
     * Also drops every listener, so callers must register again after reconnecting. The stored
     * connection is kept.
     */
    public void disconnectCloudLink() {
        DMLog.i(TAG, "disconnCloudLink");
        cloudLink.unbindCloudLink();
        deviceChangeListeners.clear();
    }

    /**
     * Waits up to CONNECT_TIMEOUT. The neighbour-sensor status is set to down only when the
     * disconnect succeeds. Any RuntimeException from the wait maps to FAIL.
     */
    public ErrorCode disconnectMqttStub() {
        SimpleSettableFuture<ErrorCode> resultFuture = new SimpleSettableFuture<>();
        cloudLink.disconnect(new ActionCallback.Stub() {
            @Override
            public void onActionSuccess() throws RemoteException {
                DMLog.i(TAG, "mqtt disconnect action success");
                resultFuture.set(ErrorCode.SUCCESS);
                setMqttStatus(false);
            }

            @Override
            public void onActionFailure(String reason, int errorCode) throws RemoteException {
                DMLog.w(TAG, "mqtt disconnect action failed, reason: " + reason);
                resultFuture.set(ErrorCode.FAIL);
            }
        });
        try {
            return resultFuture.getOrThrow(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (RuntimeException e) {
            return ErrorCode.FAIL;
        }
    }

    /**
     * Reads the MQTT link state from cloudLink, not the service binding state held in isConnected.
     */
    public boolean isMqttStubConnected() {
        return cloudLink.isConnected();
    }

    /**
     * 向云链接传递相邻设备mqtt通道的mqtt消息
     *
     * @param message 消息内容
     */
    public void notifyNearbyPushMessage(String message) {
        cloudLink.onReceivePushMessage(message);
    }

    /**
     * 发布消息
     *
     * @param devId          透传设备ID
     * @param payload        消息内容
     * @param isBroadcast    消息是否为广播消息
     * @param callingPkgName 调用方包名
     * @param caller         调用方
     * @return ErrorCode
     */
    public ErrorCode publish(String devId, String payload, Boolean isBroadcast,
                             String callingPkgName, String caller) {
        // isBroadcast is unboxed here, so it must not be null. The payload is encoded with the
        // platform default charset.
        String topic = isBroadcast
                ? String.format(TOPIC_BROADCAST_FORMAT, devId)
                : String.format(TOPIC_PROPERTY_FORMAT, devId);
        String printDevId = PrivacyPrintUtils.getPriPrintId(devId);
        SimpleSettableFuture<ErrorCode> resultFuture = new SimpleSettableFuture<>();
        cloudLink.publish(topic, payload.getBytes(), QOS, new ActionCallback.Stub() {
            @Override
            public void onActionSuccess() throws RemoteException {
                DMLog.i(TAG, "publish topic " + printDevId + " success");
                // The result is set before the statistics work, so the waiting caller is not held
                // up by it. If the local device is unknown, the statistics are skipped.
                resultFuture.set(ErrorCode.SUCCESS);
                ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
                if (localDevice == null) {
                    return;
                }
                PointStatisticsUtil.getInstance().setPointSetProperFarField(callingPkgName);
                String gatewayId = localDevice.getCloudId();
                ManagedDevice device = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(devId);
                DeviceStatisticManager.getInstance().recordSuccessRateStatisticInfo(
                        new UserStatisticInfo.Builder()
                        .setErrorCode(ErrorCode.SUCCESS.getErrorCode())
                        .setProductType(localDevice.getDeviceProductType().ordinal())
                        .setOperationType(devId.equals(gatewayId) ?
                                UserStatisticInfo.OperationType.PROPERTY_REPORT
                                : UserStatisticInfo.OperationType.PROXY_PROPERTY_REPORT)
                        .setErrorDesc(ErrorCode.SUCCESS.getErrorMsg())
                        .setProxyProdId(devId.equals(gatewayId) ?
                                localDevice.getProdId()
                                : device == null ? "" : device.getProdId())
                        .setCaller(caller)
                        .build());
            }

            @Override
            public void onActionFailure(String reason, int reasonCode) throws RemoteException {
                DMLog.w(TAG, "publish topic " + printDevId + " failed, reason: " + reason);
                resultFuture.set(ErrorCode.FAIL);
                ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
                if (localDevice == null) {
                    return;
                }
                String gatewayId = localDevice.getCloudId();
                ManagedDevice device = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(devId);
                DeviceStatisticManager.getInstance().recordSuccessRateStatisticInfo(
                        new UserStatisticInfo.Builder()
                        .setErrorCode(reasonCode)
                        .setProductType(localDevice.getDeviceProductType().ordinal())
                        .setOperationType(devId.equals(gatewayId) ?
                                UserStatisticInfo.OperationType.PROPERTY_REPORT
                                : UserStatisticInfo.OperationType.PROXY_PROPERTY_REPORT)
                        .setErrorDesc(reason)
                        .setCaller(caller)
                        .setProxyProdId(devId.equals(gatewayId) ?
                                localDevice.getProdId()
                                : device == null ? "" : device.getProdId())
                        .build());
                // Besides statistics, a failed publish also files a property-upload fault with the
                // masked device id.
                FaultInfo faultInfo = new FaultInfo.Builder()
                        .setErrorCodeEx(reasonCode)
                        .setCloudId(PrivacyPrintUtils.getPriPrintId(devId))
                        .setOperationType(devId.equals(gatewayId) ? FaultInfo.OperationType.LOCAL_REPORT
                                : FaultInfo.OperationType.PROXY_REPORT)
                        .setProductId(localDevice.getProdId())
                        .setErrorDesc(reason)
                        .build();
                FaultReporter.reportUploadDevicePropertyFault(faultInfo);
            }
        });
        try {
            // Waits up to PUBLISH_TIMEOUT (1.5 s); a RuntimeException from the wait gives FAIL.
            return resultFuture.getOrThrow(PUBLISH_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (RuntimeException e) {
            DMLog.e(TAG, "publish topic " + printDevId + " failed, e: " + e.getMessage());
            return ErrorCode.FAIL;
        }
    }

    /**
     * 发布设备影子
     *
     * @param devId   透传设备ID
     * @param payload 影子内容
     * @return ErrorCode
     */
    public ErrorCode publishShadow(String devId, byte[] payload) {
        String topic = String.format(TOPIC_SHADOW_FORMAT, devId);
        String printDevId = PrivacyPrintUtils.getPriPrintId(devId);
        DMLog.i(TAG, "publishShadow topic: " + printDevId);
        SimpleSettableFuture<ErrorCode> resultFuture = new SimpleSettableFuture<>();
        cloudLink.publish(topic, payload, QOS, new ActionCallback.Stub() {
            @Override
            public void onActionSuccess() throws RemoteException {
                DMLog.i(TAG, "publishShadow topic " + printDevId + " success");
                resultFuture.set(ErrorCode.SUCCESS);
            }

            @Override
            public void onActionFailure(String reason, int reasonCode) throws RemoteException {
                DMLog.w(TAG, "publishShadow topic " + printDevId + " failed, reason: " + reason);
                resultFuture.set(ErrorCode.FAIL);
            }
        });
        try {
            return resultFuture.getOrThrow(PUBLISH_SHADOW_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (RuntimeException e) {
            DMLog.e(TAG, "publishShadow topic " + printDevId + " failed, e: " + e.getMessage());
            return ErrorCode.FAIL;
        }
    }

    public void registerDeviceChangedListener(DeviceCloudClient.DeviceChangeListener listener) {
        // Null is ignored. Registering an existing listener changes nothing.
        if (listener != null) {
            deviceChangeListeners.add(listener);
        }
    }

    public void setDeviceSecret(String devSecret) {
        cloudLink.setDevSecret(devSecret);
    }

    /**
     * Adapts RemoteConnectCallback to the binder interface and passes its int results back to
     * cloudLink unchanged. A null callback leaves cloudLink's current setting untouched.
     */
    public void setRemoteConnectionListener(RemoteConnectCallback callback) {
        if (callback == null) {
            DMLog.e(TAG, "callback is null");
            return;
        }
        cloudLink.setConnectionManagementCallback(new IConnectionManagementCallback.Stub() {
            @Override
            public int onNeedConnect(String message, int newLink) throws RemoteException {
                DMLog.i(TAG, "onNeedConnect");
                return callback.onNeedConnect(message, newLink);
            }

            @Override
            public int onNeedDisconnect(String message, int status) throws RemoteException {
                DMLog.i(TAG, "onNeedDisconnect");
                return callback.onNeedDisconnect(message, status);
            }

            @Override
            public void onSendMessage(String message, int duration) throws RemoteException {
                DMLog.i(TAG, "onSendMessage");
                callback.onSendMessage(message, duration);
            }
        });
    }

    /**
     * 订阅单个topic
     *
     * @param devId 透传设备ID
     * @return ErrorCode
     */
    public ErrorCode subscribe(String devId) {
        String topic = String.format(TOPIC_BROADCAST_FORMAT, devId);
        broadcastTopicMap.put(topic, devId);
        SimpleSettableFuture<ErrorCode> resultFuture = new SimpleSettableFuture<>();
        String printDevId = PrivacyPrintUtils.getPriPrintId(devId);
        ActionCallback.Stub subscribeCallback = new ActionCallback.Stub() {
            @Override
            public void onActionSuccess() throws RemoteException {
                DMLog.i(TAG, "subscribe topic " + printDevId + " success");
                resultFuture.set(ErrorCode.SUCCESS);
            }

            @Override
            public void onActionFailure(String reason, int reasonCode) throws RemoteException {
                DMLog.i(TAG, "subscribe topic " + printDevId + " failed, reason: " +
                        reason + ", errorCode: " + reasonCode);
                resultFuture.set(ErrorCode.FAIL);
                broadcastTopicMap.remove(topic);
                failedBroadcastTopicMap.put(topic, devId);
            }
        };
        cloudLink.subscribe(topic, QOS, subscribeCallback);
        // Starts as FAIL so the finally block has a value if the wait exits abnormally.
        ErrorCode errorCode = ErrorCode.FAIL;
        try {
            errorCode = resultFuture.getOrThrow(SUBSCRIBE_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (RuntimeException e) {
            DMLog.i(TAG, "subscribe topic " + printDevId + " e: " + e.getMessage());
            broadcastTopicMap.remove(topic);
            failedBroadcastTopicMap.put(topic, devId);
            errorCode = ErrorCode.TIMEOUT;
        } finally {
            if (errorCode != ErrorCode.SUCCESS) {
                FaultInfo subscribeFaultInfo = new FaultInfo.Builder()
                        .setModuleName(TAG)
                        .setFunctionName("subscribe")
                        .setErrorDesc("subscribeMqttMessage broadcast topic failed, errorCode : "
                                + errorCode.getErrorCode() + " errorMsg : " + errorCode.getErrorMsg()).build();
                FaultReporter.reportRuntimeFault(subscribeFaultInfo);
                DMLog.e(TAG, "subscribeMqttMessage broadcast topic failed, ErrorCode : " + errorCode);
            }
            return errorCode;
        }
    }

    public void unregisterDeviceChangedListener(DeviceCloudClient.DeviceChangeListener listener) {
        // Null is ignored; removing an absent listener changes nothing.
        if (listener != null) {
            deviceChangeListeners.remove(listener);
        }
    }

    /**
     * 注销单个topic
     *
     * @param devId 透传设备ID
     * @return ErrorCode
     */
    public ErrorCode unsubscribe(String devId) {
        String topic = String.format(TOPIC_BROADCAST_FORMAT, devId);
        broadcastTopicMap.remove(topic);
        SimpleSettableFuture<ErrorCode> resultFuture = new SimpleSettableFuture<>();
        String printDevId = PrivacyPrintUtils.getPriPrintId(devId);
        cloudLink.unsubscribe(topic, new ActionCallback.Stub() {
            @Override
            public void onActionSuccess() throws RemoteException {
                DMLog.i(TAG, "unsubscribe topic " + printDevId + " success");
                resultFuture.set(ErrorCode.SUCCESS);
            }

            @Override
            public void onActionFailure(String reason, int reasonCode) throws RemoteException {
                DMLog.i(TAG, "unsubscribe topic " + printDevId + " failed, reason: " +
                        reason + ", errorCode: " + reasonCode);
                resultFuture.set(ErrorCode.FAIL);
            }
        });
        try {
            return resultFuture.getOrThrow(SUBSCRIBE_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (RuntimeException e) {
            DMLog.i(TAG, "unsubscribe topic " + printDevId + " e: " + e.getMessage());
            return ErrorCode.FAIL;
        }
    }

    /**
     * Called on singleThreadPool while lock is held. The calling task then waits up to
     * CONNECT_TIMEOUT for connectComplete to wake it.
     */
    public interface MqttPasswordInvalidCallback {
        void onMqttPasswordInvalid();
    }

    /**
     * Receives the calls of the binder connection-management callback. The ints it returns go back
     * to CloudLink as they are.
     */
    public interface RemoteConnectCallback {
        int onNeedConnect(String desc, int link);

        int onNeedDisconnect(String desc, int reason);

        void onSendMessage(String message, int recvLen);
    }

    /**
     * Called once the service is bound, either from onServiceConnected or at once in
     * connectCloudLink when already bound.
     */
    public interface CloudLinkConnection {
        void onConnected();
    }
}
