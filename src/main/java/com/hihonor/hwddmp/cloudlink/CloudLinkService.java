/*
 * Runs an Android bound service that keeps one MQTT client connection to a cloud broker and lets
 * several client modules share it through the ICloudLinkService binder. Binder calls pass a
 * permission check. They then build, reuse or release the MqttAsyncClient under
 * connectionDataLock, while a topic-to-modules map decides when broker subscriptions are really
 * added or removed and which module callbacks receive each message. Broker events arrive through
 * an MqttCallbackExtended that verifies HMAC-SHA256 signatures on most topics, restores
 * subscriptions after connecting and forwards results to module callbacks on one executor thread.
 * A lost connection starts a ReconnectThread with growing delays, gated by screen and network
 * state under reconnectThreadLock. A released client waits in a CloseThread, which a later connect
 * for the same device can cancel.
 */
package com.hihonor.hwddmp.cloudlink;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.ConnectivityManager.NetworkCallback;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;

import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ISendListener;
import com.hihonor.hwddmp.ddmpdfx.EventType;
import com.hihonor.hwddmp.ddmpdfx.FaultReporter;
import com.hihonor.hwddmp.ddmpdfx.FaultType;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.MissingResourceException;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudLinkService extends Service {
    private static final String TAG = "CloudLinkService";
    private static final String SYSTEM_APP_PERMISSION = "com.hihonor.hwddmp.servicebus.BIND_SERVICE";
    private static final String DANGER_APP_PERMISSION = "com.hihonor.permission.DISTRIBUTED_DATASYNC";
    private static final String MAGICHOME_BROADCAST_PERMISSION = "com.hihonor.magichome.mqtt.relink";
    /**
     * Reason code passed to callActionCallback when no specific code applies; on success it is
     * passed but ignored, because onActionSuccess takes no code.
     */
    private static final int UNKOWN_REASON_CODE = -1;
    /**
     * Module name that disconnect treats specially: it bypasses the per-module set and releases
     * the connection at once. The service itself uses it from onDestroy and from reconnect
     * failures.
     */
    private static final String LOCAL_MODULE_NAME = "LOCAL_MODULE";
    /**
     * Process-wide flag allowing a single delete-and-retry of the persistence directory after an
     * MqttPersistenceException. It is set false at the first retry and is not set back anywhere in
     * this class, so later persistence failures are reported instead of retried.
     */
    private static boolean isReconnect = true;

    /**
     * Broadcast action that asks the service to reconnect when it is currently disconnected;
     * handled by mUnblockReceiver.
     */
    private static final String MAGICHOME_UNBLOCK = "com.hihonor.hwddmp.cloudlink.MAGICHOME_UNBLOCK";

    private static final String NO_CONNECTION_ERR = "Without connection. ";
    private static final String CHECK_PERMISSION_FAILED = "checkPermission failed. ";
    private static final String RUNTIME_EXCEPTION = "RuntimeException: ";
    private static final String MQTT_PERSISTENCE_EXCEPTION = "MqttPersistenceException: ";
    private static final String MQTT_EXCEPTION = "MqttException: ";
    private static final String NO_SUCH_ALGORITHM_EXCEPTION = "NoSuchAlgorithmException: ";
    private static final String INVALID_KEY_EXCEPTION = "InvalidKeyException: ";
    private static final String ILLEGAL_ARGUMENT_EXCEPTION = "IllegalArgumentException: ";
    private static final String MQTT_SECURITY_EXCEPTION = "MqttSecurityException: ";
    private static final String MQTT_DEFAULT_FILE_PERSISTENCE = "MqttDefaultFilePersistence: ";
    private static final String INTERFACE_OPEN_PERSISTENCE = "doConnect_openPersistence";
    private static final String INTERFACE_DELETE_PERSISTENCE = "doConnect_deletePersistence";
    private static final String REMOTE_EXCEPTION = "RemoteException: ";

    /**
     * Key from 1 to 4, as enforced by setTestValue, that getURI uses to pick an entry from the
     * asset URI config when no explicit URI is set.
     */
    private int mTestValue = 1;
    /**
     * Explicit broker URI set through setServerUri; while it is non-null, getURI returns it and
     * skips the asset file. Guarded by connectionDataLock.
     */
    private String mServerUri = null;
    private final Context mContext = this;
    /**
     * Guards the current client, its device id, its options, the close thread, the server URI and
     * the hashed secret, so connect, close and reconnect each see one consistent set of these
     * values.
     */
    private final Object connectionDataLock = new Object();
    // 客户端会不断初始化以及置空，防止出现空指针异常，加上volatile
    private volatile MqttAsyncClient mMqttAsyncClient = null;
    /**
     * Connect options built by doConnect for each fresh client. The reconnect thread reuses them
     * with a new timeout and password, and treats a null value as nothing to reconnect.
     */
    private MqttConnectOptions options = null;
    /**
     * Device id, also used as the MQTT client id, of the current client; connect refuses a
     * different id while a client is set.
     */
    private String localDevId = null;
    /**
     * Device id of the most recently handed-off client. doConnect clears the topic map when the
     * next fresh connection uses a different id, so one device's subscriptions are not replayed
     * for another.
     */
    private String localDevIdPrev = null;
    /**
     * Lowercase hex SHA-256 of the last device password given to hashSecret. Each reconnect
     * attempt salts it again, so the plain password need not be kept.
     */
    private String shaUserSecret = null;
    /**
     * HMAC-SHA256 key for signing outgoing and checking incoming payloads. While it is null,
     * incoming signed messages are dropped and outgoing signatures are empty strings.
     */
    private String deviceSecret = null;
    /**
     * Single worker thread that runs every call into client modules. Calls are therefore delivered
     * one at a time in submission order, and a slow or dead remote callback does not block MQTT or
     * binder threads.
     */
    private final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor((Runnable runnable) -> {
        Thread thread = new Thread(runnable, "NearbyMqttCallbacks");
        return thread;
    });
    /**
     * Thread holding a client that is waiting to be closed. At most one is referenced at a time,
     * and a connect for the same device id can take its client back.
     */
    private CloseThread closeThread = null;

    /**
     * Starts a reconnect when MAGICHOME_UNBLOCK arrives and the client is not connected.
     * Registration restricts senders to holders of MAGICHOME_BROADCAST_PERMISSION.
     */
    private final BroadcastReceiver mUnblockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            LogUtil.i(TAG, "receive: " + intent.getAction());
            if (MAGICHOME_UNBLOCK.equals(intent.getAction())) {
                if (!cloudLinkInterface.isConnected()) {
                    startReconnect();
                }
            }
        }
    };

    /**
     * Reason codes reported to ActionCallback: -3 when the persistence directory stays unusable
     * even after deleting it, -2 when checkPermission rejects the caller.
     */
    private static final int REASON_CHECK_FILE_PERSISTENCE_FAIL = -3;
    private static final int REASON_CHECK_PERMISSION = -2;

    /**
     * Keep-alive in seconds applied on every fresh connect. QUIESCE_TIMEOUT below is in
     * milliseconds, so a disconnect does not wait for in-flight work.
     */
    private static final int KEEP_ALIVE_INTERVAL = 60;
    private static final long QUIESCE_TIMEOUT = 0;

    // 为提高重连速度，客户端连接超时时间最大为4s
    private static final int CONNECTION_TIMEOUT = 4;

    /**
     * Registered callback per module name; a second addCallback for the same module replaces the
     * first. Values are iterated for connection events and looked up by module for incoming
     * messages.
     */
    private final ConcurrentHashMap<String, CloudLinkCallback> mCloudLinkCallback = new ConcurrentHashMap<>();
    // 关注的topic和关注者的映射
    private final ConcurrentHashMap<String, Set<String>> mSubTopic = new ConcurrentHashMap<>();

    // 使用set维护当前网络
    private final Set<Network> mNetworkWhenReconnect =
            Collections.newSetFromMap(new ConcurrentHashMap<Network, Boolean>());
    // 重连使用独立的锁
    private final Object reconnectThreadLock = new Object();
    /**
     * Current reconnect worker, created, replaced or interrupted only while reconnectThreadLock is
     * held. The reconnecting flag below stays true from startReconnect until stopReconnect runs or
     * the worker finds the client connected.
     */
    private ReconnectThread reconnectThread = null;
    private boolean reconnecting = false;
    /**
     * Network listener registered by startReconnect when no validated network is available;
     * stopReconnect unregisters and clears it.
     */
    private NetworkCallback networkCallback = null;

    // 使用set维护使用连接的模块
    private final Set<String> setConnections = new HashSet<>();

    /**
     * Receives events from the current MqttAsyncClient and turns them into reconnect control,
     * resubscription and calls to module callbacks.
     */
    private final MqttCallbackExtended mMqttCallback = new MqttCallbackExtended() {
        @Override
        public void connectionLost(Throwable cause) {
            // Marks the local device state 2 and starts reconnecting. Automatic reconnect is
            // disabled in the options, so this is the path by which a dropped connection is
            // brought back.
            LogUtil.i(TAG, "connectionLost: " + cause.getMessage());
            cause.printStackTrace();

            // 同步连接状态
            DeviceInfo localDevice = BusManager.getLocalDeviceInfo();
            if (Objects.nonNull(localDevice)) {
                localDevice.setMqttConnectionStat(2);
            }

            // 发起重连
            startReconnect();
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            // Reads the reconnect flag under its lock but calls stopReconnect outside it, since
            // stopReconnect takes the same lock itself. Its interrupt is what ends a
            // ReconnectThread that is waiting after a successful attempt.
            boolean reconnectThreadFlag = false;
            synchronized (reconnectThreadLock) {
                reconnectThreadFlag = reconnecting;
            }
            if (reconnectThreadFlag) {
                stopReconnect();
            }

            // Copies the volatile field once, so every request in the loop goes to the same
            // client. Each topic held in mSubTopic is requested again at QoS 1, whatever QoS a
            // module first asked for.
            MqttAsyncClient mqttAsyncClient = mMqttAsyncClient;
            for (String topic : mSubTopic.keySet()) {
                try {
                    if (mqttAsyncClient != null) {
                        mqttAsyncClient.subscribe(
                            topic, 1, mContext, new IMqttActionListener() {
                                @Override
                                public void onSuccess(IMqttToken asyncActionToken) {
                                    LogUtil.i(
                                            TAG,
                                            "subscribe"
                                                    + DeviceInfoUtils.toFrontHalfStrForPrint(topic)
                                                    + "in connectioncomplete success");
                                }

                                @Override
                                public void onFailure(
                                        IMqttToken asyncActionToken, Throwable exception) {
                                    LogUtil.i(
                                            TAG,
                                            "subscribe"
                                                    + DeviceInfoUtils.toFrontHalfStrForPrint(topic)
                                                    + "in connectioncomplete failure: "
                                                    + exception.getMessage());
                                }
                            });
                    } else {
                        LogUtil.e(TAG, "get mqtt client failed");
                        // Stops at the first missing client, since every remaining topic would
                        // fail the same way.
                        break;
                    }
                } catch (MqttException e) {
                    LogUtil.e(TAG, MQTT_EXCEPTION + e.getMessage());
                    e.printStackTrace();
                }
            }

            // State 1 is set once the resubscription requests are queued; the reconnect worker
            // also sets 1 when it finds the client already connected.
            DeviceInfo localDevice = BusManager.getLocalDeviceInfo();
            if (Objects.nonNull(localDevice)) {
                localDevice.setMqttConnectionStat(1);
            }

            LogUtil.i(TAG, "current callback: " + mCloudLinkCallback);
            // Module callbacks receive the library's reconnect flag. connect also runs this method
            // directly with false when it revives a client that is still connected.
            callbackExecutor.execute(
                () -> {
                    for (CloudLinkCallback callback : mCloudLinkCallback.values()) {
                        LogUtil.i(TAG, "connect Complete callback called:" + callback);
                        try {
                            if (callback != null) {
                                callback.connectComplete(reconnect);
                            }
                        } catch (RemoteException e) {
                            LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
                            e.printStackTrace();
                        } catch (RuntimeException e) {
                            LogUtil.e(TAG, RUNTIME_EXCEPTION + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // Payload layout: for topics other than /magiclink/dev/channel/..., the first 64 bytes
            // are the lowercase hex HMAC-SHA256 signature (32 digest bytes, two characters each).
            // Dev-channel payloads skip verification and pass through unchanged.
            byte[] msg = message.getPayload();
            LogUtil.i(TAG, "Receive message from " + DeviceInfoUtils.toFrontHalfStrForPrint(topic));
            if (topic == null) {
                return;
            }

            if (!topic.matches("/magiclink/dev/channel/(.*)")) {
                // At least 65 bytes are required: 64 for the signature plus at least one more, the
                // byte that third-device messages skip.
                if (msg.length < 65) {
                    LogUtil.e(TAG, "Invalidate payload");
                    return;
                }

                // 提取签名
                byte[] signal = Arrays.copyOfRange(msg, 0, 64);
                byte[] signedMsg;

                // 若topic是第三方设备的topic，签名后还需去除一个字节，且只对其中的JSON部分验签
                if (topic.matches("/magiclink/thirddev/channel/(.*)")) {
                    msg = Arrays.copyOfRange(msg, 65, msg.length);
                    String messageWithoutPrefix = new String(msg, StandardCharsets.UTF_8);
                    if (!messageWithoutPrefix.contains("{") || !messageWithoutPrefix.contains("}")) {
                        LogUtil.e(TAG, "Invalidate payload, wothout { or }");
                        return;
                    }
                    String realMessage =
                            messageWithoutPrefix.substring(
                                    messageWithoutPrefix.indexOf("{"),
                                    messageWithoutPrefix.lastIndexOf("}") + 1);
                    signedMsg = realMessage.getBytes(StandardCharsets.UTF_8);
                } else {
                    // For other signed topics, everything after the 64 signature bytes is both
                    // verified and forwarded.
                    msg = Arrays.copyOfRange(msg, 64, msg.length);
                    signedMsg = msg;
                }

                // A mismatch, or a null deviceSecret, drops the message without telling any
                // module.
                if (!checkSignal(signal, signedMsg)) {
                    LogUtil.e(TAG, "Message check signal failed");
                    return;
                }
            }

            // Dispatch goes to the modules recorded for the exact topic string; a message on a
            // topic with no recorded modules is dropped.
            Set<String> moduleSet = mSubTopic.get(topic);
            if (moduleSet == null) {
                LogUtil.e(TAG, "doesn't have module for topic: " + topic);
                return;
            }

            // The effectively final copy lets the lambda capture the stripped payload rather than
            // the reassigned local.
            byte[] finalMsg = msg;
            callbackExecutor.execute(
                () -> {
                    // Each module's callback is looked up at delivery time, so a module removed
                    // between arrival and delivery is skipped. A failure in one callback is logged
                    // and the remaining modules still run.
                    for (String module : moduleSet) {
                        LogUtil.i(TAG, "message arrive callback called:" + module);
                        try {
                            CloudLinkCallback cb = mCloudLinkCallback.get(module);
                            if (cb != null) {
                                cb.messageArrived(topic, finalMsg);
                            }
                        } catch (RemoteException e) {
                            LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
                            e.printStackTrace();
                        } catch (RuntimeException e) {
                            LogUtil.e(TAG, RUNTIME_EXCEPTION + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            LogUtil.i(TAG, "Message delivery success");
        }
    };

    /**
     * One binder object, returned by onBind for every client. Its methods run on binder threads
     * and share state with the MQTT callbacks above.
     */
    private final CloudLinkInterface cloudLinkInterface = new CloudLinkInterface();

    /**
     * binder对外接口
     *
     */
    public class CloudLinkInterface extends ICloudLinkService.Stub {
        private CloudLinkInterface() {}

        /**
         * Accepts callers in this order: anyone when SystemUtils.isOwnSystem is false, calls from
         * this process, holders of DANGER_APP_PERMISSION or SYSTEM_APP_PERMISSION, and uids that
         * CommonUtils.isPackageInWhiteList accepts. Any other caller is refused and logged with
         * its package name.
         */
        private boolean checkPermission() {
            if (!SystemUtils.isOwnSystem()) {
                return true;
            } else if (SystemUtils.isSelfProcess()) {
                return true;
            } else if (checkCallingPermission(DANGER_APP_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                if (checkCallingPermission(SYSTEM_APP_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else if (CommonUtils.isPackageInWhiteList(mContext, Binder.getCallingUid())) {
                    return true;
                } else {
                    LogUtil.e(TAG, "checkPermission: permission denied: "
                        + mContext.getPackageManager().getNameForUid(Binder.getCallingUid()));
                    return false;
                }
            }
        }

        /**
         * Death recipient linked for each registered callback, keyed by the callback object so it
         * can be unlinked when the module re-registers or is removed.
         */
        private final ConcurrentHashMap<CloudLinkCallback, CloudLinkCallbackDeath> mDeaths =
                new ConcurrentHashMap<>();

        /**
         * 模块注册关注云状态回调（仅对外）
         *
         * @param module   回调注册模块
         * @param callback 回调函数
         */
        @Override
        public void addCallback(String module, CloudLinkCallback callback) {
            // Replaces any existing callback for the module, removing the old binder's death link
            // first so that binder's death no longer removes the module. The new callback is
            // stored only after linkToDeath succeeds; if the caller's process is already gone, the
            // method returns without registering anything.
            if (!checkPermission()) {
                LogUtil.e(TAG, "addCallback: " + CHECK_PERMISSION_FAILED);
                return;
            }
            LogUtil.i(TAG, "addCallback: called by: " + module);

            if (mCloudLinkCallback.get(module) != null) {
                CloudLinkCallback oldCb = mCloudLinkCallback.get(module);
                LogUtil.e(TAG, "addCallback: rewrite the callback: " + module + "=" + oldCb);

                // 移除原先的callback
                if (oldCb != null) {
                    oldCb.asBinder().unlinkToDeath(mDeaths.get(oldCb), 0);
                    mDeaths.remove(oldCb);
                }
            }

            // 增加断开连接处理
            CloudLinkCallbackDeath death = new CloudLinkCallbackDeath(module);
            try {
                callback.asBinder().linkToDeath(death, 0);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "addCallback: linkToDeath failed " + e.getMessage());
                e.printStackTrace();
                return;
            }
            mDeaths.put(callback, death);

            LogUtil.d(TAG, "addCallback: set callback: " + module + "=" + callback);
            mCloudLinkCallback.put(module, callback);
        }

        /**
         * 外部进行连接
         *
         * @param module   模块名
         * @param devId    设备ID
         * @param devPasswd 设备密码
         * @param callback 回调函数
         */
        @Override
        public void connect(String module, String devId, String devPasswd, final ActionCallback callback) {
            // Under connectionDataLock, connect follows one of three paths: revive a client
            // waiting in CloseThread for the same device id, reuse the current client when its id
            // matches, or build a fresh client. The module is recorded in setConnections before
            // any of these, so disconnect can count its users.
            if (!checkPermission()) {
                LogUtil.e(TAG, "Connect: " + CHECK_PERMISSION_FAILED);
                callActionCallback(
                        callback,
                        false,
                        CHECK_PERMISSION_FAILED,
                        REASON_CHECK_PERMISSION);
                return;
            }
            // A null id or password returns without invoking the callback, unlike the other
            // failure paths.
            if (Objects.isNull(devId) || Objects.isNull(devPasswd)) {
                LogUtil.e(TAG, "invalid input");
                return;
            }

            // 记录调用连接的模块
            setConnections.add(module);
            LogUtil.i(TAG, module + " calls connect");

            synchronized (connectionDataLock) {
                // Example: device D is disconnected and its client waits in CloseThread for up to
                // ten minutes. A connect for D within that time reclaims the same client and its
                // options instead of building a new one.
                if (closeThread != null && devId.equals(closeThread.getClosingDevId())) {
                    if (stopCloseMqttAsyncClient()) {
                        try {
                            if (!mMqttAsyncClient.isConnected()) {
                                // The password is hashed again with a new salt, and hashSecret
                                // also refreshes shaUserSecret for later reconnect attempts.
                                options.setPassword(hashSecret(devPasswd).toCharArray());
                                mMqttAsyncClient.connect(
                                        options,
                                        mContext,
                                        new ConnectListener(callback, getMqttAsyncClient()));
                            } else {
                                callActionCallback(callback, true, null, UNKOWN_REASON_CODE);
                                // A revived client that is still connected reports success.
                                // connectComplete is then run by hand, so subscriptions are
                                // requested again and modules hear about the connection.
                                mMqttCallback.connectComplete(false, mServerUri);
                            }
                        } catch (MqttException e) {
                            LogUtil.e(TAG, "connect with exception: " + e.getMessage());
                            e.printStackTrace();
                            callActionCallback(
                                    callback,
                                    false,
                                    MQTT_EXCEPTION + e.getMessage(),
                                    UNKOWN_REASON_CODE);
                            if (mContext != null) {
                                FaultReporter.reportFault(
                                        mContext,
                                        EventType.MAGICLINK_SVC,
                                        FaultType.CLOUDLINK_CONNECT_FAULT,
                                        e.getMessage() + "(" + e.getReasonCode() + ")",
                                        "CloudLinkService",
                                        "connect");
                            }
                            e.printStackTrace();
                        }
                        // Returns whether or not the connect call threw. When
                        // stopCloseMqttAsyncClient returns false, control instead falls through to
                        // the checks below.
                        return;
                    }
                }

                // 连接未释放，检查是否是本客户端
                if (Objects.nonNull(mMqttAsyncClient) && Objects.nonNull(localDevId)) {
                    if (!localDevId.equals(devId)) {
                        LogUtil.d(
                                TAG,
                                "Only support one connection, prevId:"
                                        + DeviceInfoUtils.toFrontHalfStrForPrint(localDevId)
                                        + ", want to connect id: "
                                        + DeviceInfoUtils.toFrontHalfStrForPrint(devId));
                        callActionCallback(
                                callback,
                                false,
                                "Invalid connection configuration, different with the current one",
                                UNKOWN_REASON_CODE);
                        return;
                    }
                    // Same device: a disconnected client connects again with the existing options,
                    // while a connected one only reports the current isConnected result to the
                    // caller.
                    if (!mMqttAsyncClient.isConnected()) {
                        options.setPassword(hashSecret(devPasswd).toCharArray());
                        try {
                            mMqttAsyncClient.connect(
                                    options, mContext, new ConnectListener(callback, getMqttAsyncClient()));
                        } catch (MqttException e) {
                            LogUtil.e(TAG, "connect same connection with exception: " + e.getMessage());
                            e.printStackTrace();
                            callActionCallback(
                                    callback,
                                    false,
                                    MQTT_EXCEPTION + e.getMessage(),
                                    UNKOWN_REASON_CODE);
                            if (mContext != null) {
                                FaultReporter.reportFault(
                                        mContext,
                                        EventType.MAGICLINK_SVC,
                                        FaultType.CLOUDLINK_CONNECT_FAULT,
                                        e.getMessage() + "(" + e.getReasonCode() + ")",
                                        "CloudLinkService",
                                        "connect");
                            }
                            e.printStackTrace();
                        }
                    } else {
                        callActionCallback(
                                callback,
                                isConnected(),
                                "Connect a same connection, is Connected return: "
                                        + mMqttAsyncClient.isConnected(),
                                UNKOWN_REASON_CODE);
                    }
                    LogUtil.e(TAG, "connect a same connection");
                } else {
                    // 新建连接前通知关闭线程立即关闭旧客户端
                    notifyCloseMqttAsyncClient();
                    doConnect(devId, devPasswd, callback);
                }
            }
        }

        /**
         * 设置连接参数后建立连接（仅对内）
         *
         * @param devId    设备ID
         * @param devPasswd 设备密码
         * @param ac       回调函数
         */
        private void doConnect(String devId, String devPasswd, final ActionCallback ac) {
            // Topics recorded for a previously closed device are cleared when a different device
            // connects. localDevIdPrev is consumed, so this clearing happens once.
            if (localDevIdPrev != null && !localDevIdPrev.equals(devId)) {
                mSubTopic.clear();
                localDevIdPrev = null;
            }

            try {
                // A new options object is built for every fresh client. It sets MQTT 3.1.1, turns
                // off library auto-reconnect in favour of ReconnectThread, uses TLS through the
                // default SSLSocketFactory and a single URI from getURI, a 4 s connect timeout and
                // a 60 s keep-alive, with the device id as user name and the salted hash as
                // password.
                options = new MqttConnectOptions();
                options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
                options.setAutomaticReconnect(false);
                options.setSocketFactory(SSLSocketFactory.getDefault());
                options.setServerURIs(new String[] { getURI() });
                options.setConnectionTimeout(CONNECTION_TIMEOUT);
                options.setKeepAliveInterval(KEEP_ALIVE_INTERVAL);
                options.setUserName(devId);
                options.setPassword(hashSecret(devPasswd).toCharArray());
                LogUtil.i(TAG, "doConnect: set connection success");
                connectMqttAsyncClient(devId, ac);
            } catch (MissingResourceException e) {
                LogUtil.e(TAG, RUNTIME_EXCEPTION + e.getMessage());
                callActionCallback(
                    ac, false, RUNTIME_EXCEPTION + e.getMessage(), UNKOWN_REASON_CODE);
                FaultReporter.reportFault(
                        mContext,
                        EventType.MAGICLINK_SVC,
                        FaultType.CLOUDLINK_CONNECT_FAULT,
                        e.getMessage()
                                + UNKOWN_REASON_CODE,
                        "CloudLinkService",
                        "doConnect");
                e.printStackTrace();
            }
        }

        /**
         * 外部进行连接断开操作
         *
         * @param module 模块名
         * @param ac     回调函数
         */
        @Override
        public void disconnect(String module, final ActionCallback ac) {
            // Example: modules A and B connected. A's disconnect removes A and reports success
            // with the client still up. B's disconnect then empties the set and releases the
            // client. LOCAL_MODULE releases at once and leaves the set untouched.
            if (!checkPermission()) {
                LogUtil.e(TAG, "Disconnect: " + CHECK_PERMISSION_FAILED);
                callActionCallback(
                        ac,
                        false,
                        CHECK_PERMISSION_FAILED,
                        REASON_CHECK_PERMISSION);
                return;
            }

            // 本进程调用直接断开
            if (LOCAL_MODULE_NAME.equals(module)) {
                LogUtil.d(TAG, "Call disconnect for local module: " + module);
                doDisconnect(ac);
                return;
            }

            // 移除记录
            setConnections.remove(module);
            LogUtil.d(TAG, "Call disconnect for module: " + module);

            // 若其他模块还需要继续使用连接，移除后直接返回
            if (!setConnections.isEmpty()) {
                LogUtil.i(TAG, "Other modules need the connection, just notify module: " + module);
                callActionCallback(ac, true, null, UNKOWN_REASON_CODE);
                return;
            }

            // 其他模块不再使用连接，释放连接
            LogUtil.i(TAG, "No modules need the connection, release it");
            doDisconnect(ac);
        }

        /**
         * 断开连接方法实现（仅对内）
         *
         * @param ac 回调函数
         */
        private void doDisconnect(final ActionCallback ac) {
            // Reconnecting is stopped first, so the worker does not bring the client back while it
            // is being released.
            synchronized (reconnectThreadLock) {
                if (reconnecting) {
                    stopReconnect();
                }
            }
            MqttAsyncClient mqttAsyncClient = getMqttAsyncClient();
            if (Objects.isNull(mqttAsyncClient)) {
                callActionCallback(
                        ac,
                        false,
                        "Mqtt Client haven't been initialized yet",
                        UNKOWN_REASON_CODE);
                LogUtil.e(TAG, "Mqtt Client haven't been initialized yet");
                return;
            }

            // 检查连接状态，避免客户端为空指针
            if (!isConnected()) {
                doClose(mqttAsyncClient, ac);
                return;
            }

            try {
                synchronized (connectionDataLock) {
                    // A quiesce timeout of 0 disconnects without waiting for in-flight messages.
                    // The close is handed to doClose only after the broker disconnect succeeds; a
                    // failure leaves the client open and still current.
                    mqttAsyncClient.disconnect(
                            QUIESCE_TIMEOUT,
                            mContext,
                            new IMqttActionListener() {
                                @Override
                                public void onSuccess(IMqttToken asyncActionToken) {
                                    LogUtil.i(TAG, "Disconnect success");
                                    doClose(mqttAsyncClient, ac);
                                }

                                @Override
                                public void onFailure(
                                        IMqttToken asyncActionToken, Throwable exception) {
                                    LogUtil.i(TAG, "Disconnect failed");
                                    callActionCallback(
                                        ac, false, "Disconnect failed", UNKOWN_REASON_CODE);
                                }
                            });
                }
            } catch (MqttException e) {
                callActionCallback(
                    ac,
                    false,
                    MQTT_EXCEPTION + e.getMessage(),
                    e.getReasonCode());
                LogUtil.e(TAG, "MqttException: disconnect" + e.getMessage());
                e.printStackTrace();
            }
        }

        /**
         * 连接MqttClient
         *
         * @param devId    设备ID
         * @param callback callback
         */
        private void connectMqttAsyncClient(String devId, ActionCallback callback) {
            // Builds a new MqttAsyncClient with file persistence, installs it as the current
            // client and starts an asynchronous connect whose result reaches the caller through
            // ConnectListener. Persistence goes to the app's external files directory named
            // CloudLinkService, or to the private app directory of that name when the external one
            // is null.
            File persistenceDir = null;
            try {
                if (mContext == null) {
                    LogUtil.i(TAG, "mContext is null");
                    return;
                }
                persistenceDir =
                        mContext.getExternalFilesDir("CloudLinkService") == null
                                ? mContext.getDir("CloudLinkService", Context.MODE_PRIVATE)
                                : mContext.getExternalFilesDir("CloudLinkService");
                if (persistenceDir == null) {
                    callActionCallback(callback, false, "persistence dir init failed", UNKOWN_REASON_CODE);
                    return;
                }
                LogUtil.i(TAG, "persistenceDir attr, " + getPersistenceDirAttr(persistenceDir));
                String serverURI = getURI();
                MqttAsyncClient mqttAsyncClient =
                        new MqttAsyncClient(
                                serverURI,
                                devId,
                                new MqttDefaultFilePersistence(persistenceDir.getAbsolutePath()));
                // The client and id are published before connect is called, so concurrent binder
                // calls and the reconnect worker already see the new client while it is
                // connecting.
                mMqttAsyncClient = mqttAsyncClient;
                localDevId = devId;
                mqttAsyncClient.setCallback(mMqttCallback);
                LogUtil.i(TAG, "doConnect: async client create");
                mqttAsyncClient.connect(options, mContext, new ConnectListener(callback, mqttAsyncClient));
            } catch (MqttSecurityException e) {
                LogUtil.e(TAG, MQTT_SECURITY_EXCEPTION + e.getMessage());
                e.printStackTrace();
                callActionCallback(
                        callback,
                        false,
                        MQTT_EXCEPTION + e.getMessage(),
                        e.getReasonCode());
                FaultReporter.reportFault(
                        mContext, EventType.MAGICLINK_SVC, FaultType.CLOUDLINK_CONNECT_FAULT,
                        e.getMessage() + "(" + e.getReasonCode() + ")", "CloudLinkService", "doConnect");
            } catch (MqttException e) {
                LogUtil.e(TAG, "MqttException:" + e.getMessage() + ",code:" + e.getReasonCode());
                e.printStackTrace();
                // A persistence failure gets one retry per process: the directory is deleted
                // recursively and this method runs again. Because of the static flag, the next
                // failure, here or in any later connect, is reported with reason -3 instead of
                // looping.
                if (e instanceof MqttPersistenceException) {
                    LogUtil.e(TAG, MQTT_DEFAULT_FILE_PERSISTENCE + ",message:" + e.getMessage()
                            + ",reasonCode:" + e.getReasonCode() + ",isReconnect:" + isReconnect);
                    if (isReconnect) {
                        isReconnect = false;
                        persistenceExcRecMqtt(persistenceDir, devId, callback);
                    } else {
                        FaultReporter.reportFault(
                                mContext, EventType.MAGICLINK_SVC, FaultType.CLOUDLINK_MQTT_PERSISTENCE_EXCEP,
                                getPersistenceDirAttr(persistenceDir), "CloudLinkService", INTERFACE_OPEN_PERSISTENCE);
                        callActionCallback(
                                callback, false, MQTT_DEFAULT_FILE_PERSISTENCE, REASON_CHECK_FILE_PERSISTENCE_FAIL);
                    }
                } else {
                    callActionCallback(callback, false, MQTT_EXCEPTION, UNKOWN_REASON_CODE);
                }
            }
        }

        /**
         * 持久化异常后尝试先删除持久化文件夹然后重连
         *
         * @param persistenceDir 持久化目录
         * @param devId 设备id
         * @param callback 回调
         */
        private void persistenceExcRecMqtt(File persistenceDir, String devId, ActionCallback callback) {
            // If deletion fails, a fault is reported and the caller gets -3 without a retry. If it
            // succeeds, connectMqttAsyncClient runs again and cannot come back here, because
            // isReconnect is already false.
            LogUtil.i(TAG, "persistenceExcRecMqtt");
            try {
                deleteRecursive(persistenceDir);
            } catch (IOException e) {
                LogUtil.e(TAG, "delete IO exception:" + e.getMessage() + ", persistenceDir attr "
                        + getPersistenceDirAttr(persistenceDir));
                FaultReporter.reportFault(
                        mContext, EventType.MAGICLINK_SVC, FaultType.CLOUDLINK_MQTT_PERSISTENCE_EXCEP,
                        getPersistenceDirAttr(persistenceDir), "CloudLinkService", INTERFACE_DELETE_PERSISTENCE);
                callActionCallback(
                        callback, false, MQTT_DEFAULT_FILE_PERSISTENCE, REASON_CHECK_FILE_PERSISTENCE_FAIL);
                return;
            }
            connectMqttAsyncClient(devId, callback);
        }

        /**
         * 获取持久化目录路径的属性信息
         *
         * @param path 持久化目录
         * @return 目录属性信息
         */
        private String getPersistenceDirAttr(File path) {
            // Builds a one-line diagnostic of the directory's path and access flags for logs and
            // fault reports; a null directory gives a fixed message.
            if (path == null) {
                return "persistenceDir is null";
            }
            return "path :" + path.getAbsolutePath() + ",isAbsolute:" + path.isAbsolute()
                    + ",canRead:" + path.canRead() + ",canWrite:" + path.canWrite() + ",exists:"
                    + path.exists() + ",isDirectory:" + path.isDirectory() + ",isFile:" + path.isFile()
                    + ",isHidden:" + path.isHidden() + ",canExecute:" + path.canExecute();
        }

        /**
         * 递归删除目录所有文件
         *
         * @param fileOrDirectory 目录文件
         * @throws IOException io异常
         */
        private void deleteRecursive(File fileOrDirectory) throws IOException {
            // Deletes children depth first, then the entry itself, so the directory goes too and
            // not just its contents. The first entry that fails to delete stops the walk with
            // IOException, leaving whatever was not yet reached.
            LogUtil.i(TAG, "delete recursive");
            if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                if (files != null) {
                    for (File child : files) {
                        deleteRecursive(child);
                    }
                }
            }
            if (!fileOrDirectory.delete()) {
                throw new IOException("file deletion failed");
            }
        }

        /**
         * 关闭实现
         *
         * @param mqttAsyncClient mqttAsyncClient
         * @param ac              ActionCallback
         */
        private void doClose(MqttAsyncClient mqttAsyncClient, ActionCallback ac) {
            // Hands the client to a CloseThread instead of closing it, marks state 2 and reports
            // success at once. The actual close happens later unless a connect for the same device
            // cancels it; a null callback, as passed by ConnectListener, is skipped by
            // callActionCallback.
            if (Objects.isNull(mqttAsyncClient)) {
                callActionCallback(
                        ac,
                        false,
                        "Mqtt Client haven't been initialized yet",
                        UNKOWN_REASON_CODE);
                return;
            }

            synchronized (connectionDataLock) {
                // 在独立线程中延迟关闭客户端
                startCloseMqttAsyncClient(mqttAsyncClient, localDevId, options);
            }

            LogUtil.i(TAG, "start close thread called");

            // 同步连接状态
            DeviceInfo localDevice = BusManager.getLocalDeviceInfo();
            if (Objects.nonNull(localDevice)) {
                localDevice.setMqttConnectionStat(2);
            }

            callActionCallback(ac, true, null, UNKOWN_REASON_CODE);
        }

        /**
         * 断开连接后移除回调
         *
         * @param module 模块名
         */
        @Override
        public void removeModule(String module) {
            // Removes a module's death link, its callback and its entry in each topic set. A topic
            // whose set becomes empty leaves the map and is unsubscribed on the broker with no
            // result listener. CloudLinkCallbackDeath also calls this when the module's process
            // dies.
            if (!checkPermission()) {
                LogUtil.e(TAG, "RemoveModule: " + CHECK_PERMISSION_FAILED);
                return;
            }

            LogUtil.i(TAG, "remove module from maps: " + module);

            // 移除linkToDeath回调
            LogUtil.d(TAG, "remove linktodeath for module: " + module);
            CloudLinkCallback cb = mCloudLinkCallback.get(module);
            if (cb == null) {
                LogUtil.e(TAG, "Module has removed, no need to remove again : " + module);
                return;
            }

            cb.asBinder().unlinkToDeath(mDeaths.get(cb), 0);
            mDeaths.remove(cb);

            // 移除模块对应回调函数
            LogUtil.d(TAG, "remove callback for module: " + module);
            mCloudLinkCallback.remove(module);

            // 移除模块关注topic
            LogUtil.d(TAG, "remove topic for module: " + module);
            // Removing map entries while iterating the keySet of a ConcurrentHashMap is allowed:
            // its iterator is weakly consistent and does not throw
            // ConcurrentModificationException.
            for (String topic : mSubTopic.keySet()) {
                removeModuleTopicFromMap(module, topic);

                if (!mSubTopic.containsKey(topic)) {
                    MqttAsyncClient mqttAsyncClient = getMqttAsyncClient();
                    if (mqttAsyncClient == null) {
                        LogUtil.e(TAG, "get mqtt client failed");
                        continue;
                    }
                    try {
                        mqttAsyncClient.unsubscribe(topic);
                    } catch (MqttException e) {
                        LogUtil.e(TAG, MQTT_EXCEPTION + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Reads the client under connectionDataLock, so callers see it consistently with the
         * updates to options and localDevId made under the same lock.
         */
        private MqttAsyncClient getMqttAsyncClient() {
            synchronized (connectionDataLock) {
                return mMqttAsyncClient;
            }
        }

        /**
         * 模块注册关注topic
         *
         * @param module   模块名
         * @param topic    注册关注的topic
         * @param qos      qos
         * @param callback 回调函数
         */
        @Override
        public void subscribe(
                String module, String topic, int qos, final ActionCallback callback) {
            // The broker subscription is sent only for the first module on a topic; later modules
            // just join the topic's set. Success is reported as soon as the request is queued, and
            // for a new topic ActionListener reports again when the broker answers, so the caller
            // may receive two results.
            if (!checkPermission()) {
                LogUtil.e(TAG, "Subscribe: " + CHECK_PERMISSION_FAILED);
                callActionCallback(
                        callback,
                        false,
                        CHECK_PERMISSION_FAILED,
                        REASON_CHECK_PERMISSION);
                return;
            }
            MqttAsyncClient mqttAsyncClient = getMqttAsyncClient();
            if ((Objects.isNull(mqttAsyncClient)) || (!isConnected())) {
                callActionCallback(callback, false, NO_CONNECTION_ERR, UNKOWN_REASON_CODE);
                LogUtil.e(TAG, NO_CONNECTION_ERR);
                return;
            }
            try {
                if (!mSubTopic.containsKey(topic)) {
                    mqttAsyncClient.subscribe(
                            topic, qos, mContext, new ActionListener("Subscribe", callback));
                }
                callActionCallback(callback, true, null, UNKOWN_REASON_CODE);
            } catch (MqttException e) {
                LogUtil.e(TAG, MQTT_EXCEPTION + e.getMessage());
                e.printStackTrace();
                callActionCallback(
                        callback,
                        false,
                        MQTT_EXCEPTION + e.getMessage(),
                        e.getReasonCode());
            }

            // 更新到本地维护map中
            addTopic(module, topic);
        }

        /**
         * 模块注册关注topic,数组版
         *
         * @param module   模块名
         * @param topic    注册关注的主题
         * @param qos      qos
         * @param callback 回调函数
         */
        @Override
        public void subscribeArray(
                String module, String[] topic, int[] qos, final ActionCallback callback) {
            // Topics and QoS values are paired by index, so qos needs at least as many entries as
            // topic. For each topic the connection is checked again, the topic is subscribed if
            // new, success is reported and the module recorded; an exception stops the loop, and
            // topics before it stay recorded.
            if (!checkPermission()) {
                LogUtil.e(TAG, "SubscribeArray: " + CHECK_PERMISSION_FAILED);
                callActionCallback(
                        callback,
                        false,
                        CHECK_PERMISSION_FAILED,
                        REASON_CHECK_PERMISSION);
                return;
            }
            try {
                for (int i = 0; i < topic.length; i++) {
                    MqttAsyncClient mqttAsyncClient = getMqttAsyncClient();
                    if (Objects.isNull(mqttAsyncClient)) {
                        callActionCallback(callback, false, NO_CONNECTION_ERR, UNKOWN_REASON_CODE);
                        LogUtil.e(TAG, NO_CONNECTION_ERR);
                        return;
                    }
                    if (!isConnected()) {
                        callActionCallback(callback, false, NO_CONNECTION_ERR, UNKOWN_REASON_CODE);
                        LogUtil.e(TAG, NO_CONNECTION_ERR);
                        return;
                    }

                    if (!mSubTopic.containsKey(topic[i])) {
                        mqttAsyncClient.subscribe(
                                topic[i],
                                qos[i],
                                mContext,
                                new ActionListener("Subscribe", callback));
                    }

                    callActionCallback(callback, true, null, UNKOWN_REASON_CODE);

                    // 更新到本地维护map中
                    addTopic(module, topic[i]);
                    LogUtil.i(TAG, "topic add to map: " + module + "=" + topic[i]);
                }
            } catch (MqttException e) {
                LogUtil.e(TAG, MQTT_EXCEPTION + e.getMessage());
                e.printStackTrace();
                callActionCallback(
                        callback,
                        false,
                        MQTT_EXCEPTION + e.getMessage(),
                        e.getReasonCode());
            }
        }

        /**
         * 模块去关注topic
         *
         * @param module   模块名
         * @param topic    去关注的topic
         * @param callback 回调函数
         */
        @Override
        public void unsubscribe(String module, String topic, final ActionCallback callback) {
            // The module leaves the topic's set before the broker is touched. Only when no module
            // remains is an MQTT unsubscribe sent, with its result from ActionListener; otherwise
            // success is reported at once.
            if (!checkPermission()) {
                LogUtil.e(TAG, "Unsubscribe: " + CHECK_PERMISSION_FAILED);
                callActionCallback(
                        callback,
                        false,
                        CHECK_PERMISSION_FAILED,
                        REASON_CHECK_PERMISSION);
                return;
            }
            MqttAsyncClient mqttAsyncClient = getMqttAsyncClient();
            if ((Objects.isNull(mqttAsyncClient)) || (!isConnected())) {
                callActionCallback(callback, false, NO_CONNECTION_ERR, UNKOWN_REASON_CODE);
                LogUtil.e(TAG, NO_CONNECTION_ERR);
                return;
            }
            try {
                removeModuleTopicFromMap(module, topic);
                if (!mSubTopic.containsKey(topic)) {
                    mqttAsyncClient.unsubscribe(
                            topic, mContext, new ActionListener("Unsubscribe", callback));
                } else {
                    callActionCallback(callback, true, null, UNKOWN_REASON_CODE);
                }
            } catch (MqttException e) {
                LogUtil.e(TAG, MQTT_EXCEPTION + e.getMessage());
                e.printStackTrace();
                callActionCallback(
                        callback,
                        false,
                        MQTT_EXCEPTION + e.getMessage(),
                        e.getReasonCode());
            }
        }

        /**
         * 模块去关注topic,数组版
         *
         * @param module   模块名
         * @param topic    取消关注的topic
         * @param callback 回调函数
         */
        @Override
        public void unsubscribeArray(
                String module, String[] topic, final ActionCallback callback) {
            // Handles each topic as unsubscribe does, checking the connection again before each
            // one, so the callback is invoked once per topic.
            if (!checkPermission()) {
                LogUtil.e(TAG, "UnsubscribeArray: " + CHECK_PERMISSION_FAILED);
                callActionCallback(
                        callback,
                        false,
                        CHECK_PERMISSION_FAILED,
                        REASON_CHECK_PERMISSION);
                return;
            }
            try {
                for (String currentTopic : topic) {
                    MqttAsyncClient mqttAsyncClient = getMqttAsyncClient();
                    if (Objects.isNull(mqttAsyncClient)) {
                        callActionCallback(callback, false, NO_CONNECTION_ERR, UNKOWN_REASON_CODE);
                        LogUtil.e(TAG, NO_CONNECTION_ERR);
                        return;
                    }
                    if (!isConnected()) {
                        callActionCallback(callback, false, NO_CONNECTION_ERR, UNKOWN_REASON_CODE);
                        LogUtil.e(TAG, NO_CONNECTION_ERR);
                        return;
                    }
                    removeModuleTopicFromMap(module, currentTopic);
                    if (!mSubTopic.containsKey(currentTopic)) {
                        mqttAsyncClient.unsubscribe(
                                currentTopic,
                                mContext,
                                new ActionListener("Unsubscribe", callback));
                    } else {
                        callActionCallback(callback, true, null, UNKOWN_REASON_CODE);
                    }
                }
            } catch (MqttException e) {
                LogUtil.e(TAG, MQTT_EXCEPTION + e.getMessage());
                e.printStackTrace();
                callActionCallback(
                        callback,
                        false,
                        MQTT_EXCEPTION + e.getMessage(),
                        e.getReasonCode());
            }
        }

        /**
         * Publish
         *
         * @param topic    主题
         * @param msg      消息
         * @param qos      qos
         * @param callback 发布结果回调
         */
        @Override
        public void publish(String topic, byte[] msg, int qos, final ActionCallback callback) {
            // Dev-channel topics are sent unchanged, and every other topic gets the 64-character
            // hex HMAC prepended. For third-device topics the HMAC covers only the text from the
            // first { to the last }, yet the whole message follows it. Failure codes here come
            // from ISendListener.SendMsgErrorCode rather than the MQTT reason code.
            if (!checkPermission()) {
                LogUtil.e(TAG, "Publish: " + CHECK_PERMISSION_FAILED);
                callActionCallback(
                        callback,
                        false,
                        CHECK_PERMISSION_FAILED,
                        ISendListener.SendMsgErrorCode.CHECK_PERMISSION_FAILED.getErrorCode());
                return;
            }
            MqttAsyncClient mqttAsyncClient = getMqttAsyncClient();
            if ((Objects.isNull(mqttAsyncClient)) || (!isConnected())) {
                callActionCallback(
                        callback,
                        false,
                        NO_CONNECTION_ERR,
                        ISendListener.SendMsgErrorCode.NO_CONNECTION_ERR.getErrorCode());
                LogUtil.e(TAG, NO_CONNECTION_ERR);
                return;
            }
            try {
                byte[] realMsg = msg;
                // Example: topic /magiclink/x with msg hi sends the hex HMAC of hi followed by hi,
                // 66 bytes in all. With deviceSecret null the signature is an empty string, so
                // only hi is sent.
                if (!topic.matches("/magiclink/dev/channel/(.*)")) {
                    if (topic.matches("/magiclink/thirddev/channel/(.*)")) {
                        String messageWithoutPrefix = new String(msg, StandardCharsets.UTF_8);
                        String jsonMessage =
                                messageWithoutPrefix.substring(
                                    messageWithoutPrefix.indexOf("{"),
                                    messageWithoutPrefix.lastIndexOf("}") + 1);
                        byte[] sendrealMsg =
                                jsonMessage.getBytes(StandardCharsets.UTF_8);
                        realMsg =
                                (calculateSignature(sendrealMsg) + messageWithoutPrefix)
                                        .getBytes(StandardCharsets.UTF_8);
                    } else {
                        realMsg =
                                (calculateSignature(msg)
                                                + new String(msg, StandardCharsets.UTF_8))
                                        .getBytes(StandardCharsets.UTF_8);
                    }
                }
                // Published with retained false; the caller's result comes from ActionListener
                // once the library completes the publish at the chosen QoS.
                mqttAsyncClient.publish(topic, realMsg, qos, false, mContext, new ActionListener("Publish", callback));
            } catch (MqttPersistenceException e) {
                LogUtil.e(TAG, MQTT_PERSISTENCE_EXCEPTION + e.getMessage()
                        + ",ReasonCode:" + e.getReasonCode());
                if (mContext != null) {
                    FaultReporter.reportFault(
                            mContext,
                            EventType.MAGICLINK_SVC,
                            FaultType.CLOUDLINK_PUBLISH_FAULT,
                            e.getMessage() + "(" + e.getReasonCode() + ")",
                            "CloudLinkService",
                            "publish");
                }
                callActionCallback(
                        callback,
                        false,
                        MQTT_EXCEPTION + e.getMessage(),
                        ISendListener.SendMsgErrorCode.MQTTPERSISTENCEEXCEPTION.getErrorCode());
            } catch (MqttException e) {
                LogUtil.e(TAG, MQTT_EXCEPTION + e.getMessage() + ",ReasonCode:"
                        + e.getReasonCode());
                e.printStackTrace();
                if (mContext != null) {
                    FaultReporter.reportFault(
                            mContext,
                            EventType.MAGICLINK_SVC,
                            FaultType.CLOUDLINK_PUBLISH_FAULT,
                            e.getMessage() + "(" + e.getReasonCode() + ")",
                            "CloudLinkService",
                            "publish");
                }
                callActionCallback(
                        callback,
                        false,
                        MQTT_EXCEPTION + e.getMessage(),
                        ISendListener.SendMsgErrorCode.MQTT_EXCEPTION.getErrorCode());
            }
        }

        /**
         * 检查与云端的连接状态
         *
         * @return 云端连接是否已经建立
         */
        @Override
        public boolean isConnected() {
            // Returns false for a rejected caller as well as for a missing client, so internal
            // callers such as subscribe treat a permission failure the same as no connection.
            if (!checkPermission()) {
                LogUtil.e(TAG, "isConnected: " + CHECK_PERMISSION_FAILED);
                return false;
            }
            MqttAsyncClient mqttAsyncClient = getMqttAsyncClient();
            if (Objects.isNull(mqttAsyncClient)) {
                return false;
            }
            return mqttAsyncClient.isConnected();
        }

        /**
         * 获取当前和mqtt通信的设备Id
         *
         * @return 设备id
         */
        @Override
        public String getLocalDevId() {
            // Returns null for a rejected caller or when no client is active. The id is cleared
            // when the client is handed to CloseThread and restored if that close is cancelled.
            if (!checkPermission()) {
                LogUtil.e(TAG, "GetLocalDevId: " + CHECK_PERMISSION_FAILED);
                return null;
            }
            synchronized (connectionDataLock) {
                return localDevId;
            }
        }

        /**
         * 设置测试服务器的uri
         *
         * @param uri uri地址
         * @return 返回设置结果
         */
        @Override
        public boolean setServerUri(String uri) {
            // The URI takes effect on the next fresh connect, because getURI is read only when
            // options and a new client are built; a null URI brings back the asset-file lookup.
            if (!checkPermission()) {
                LogUtil.e(TAG, "setServerUri: " + CHECK_PERMISSION_FAILED);
                return false;
            }
            synchronized (connectionDataLock) {
                mServerUri = uri;
                LogUtil.e(TAG, "setServerUri: uri=" + DeviceInfoUtils.toFrontHalfStrForPrint(uri));
            }
            return true;
        }

        /**
         * 设置测试使用的配置项
         *
         * @param testValue 测试value
         * @return 设置是否成功
         */
        @Override
        public boolean setTestValue(int testValue) {
            if (!checkPermission()) {
                LogUtil.e(TAG, "setTestValue: " + CHECK_PERMISSION_FAILED);
                return false;
            }
            // Values outside 1 to 4 are refused, so getURI only ever looks up keys 1 to 4 in the
            // config file.
            if (testValue < 1 || testValue > 4) {
                return false;
            }
            mTestValue = testValue;
            LogUtil.e(TAG, "setTestValue: testValue=" + testValue);
            return true;
        }

        /**
         * 设置设备密码（用于对下行消息验签）
         *
         * @param devSecret 设备密码
         */
        @Override
        public void setDevSecret(String devSecret) {
            // Stores the HMAC key without a lock; it applies to the next message signed or
            // verified.
            if (!checkPermission()) {
                LogUtil.e(TAG, "SetDevSecret: " + CHECK_PERMISSION_FAILED);
                return;
            }
            LogUtil.i(TAG, "set deviceSecret");
            deviceSecret = devSecret;
        }

        /**
         * Bound to one module name. When the registered callback's process dies, the module is
         * removed through removeModule, topics included.
         */
        public class CloudLinkCallbackDeath implements DeathRecipient {
            private final String moduleName;

            public CloudLinkCallbackDeath(String moduleName) {
                this.moduleName = moduleName;
            }

            @Override
            public void binderDied() {
                if (moduleName == null) {
                    return;
                }
                LogUtil.e(TAG, "module: " + moduleName + " link to death");
                removeModule(moduleName);
            }
        }
    }

    /**
     * Turns an MQTT action result into a call on the module's ActionCallback, tagging log lines
     * with the operation name. A failure carries the MQTT reason code when the cause is an
     * MqttException, and a SendMsgErrorCode value otherwise.
     */
    public class ActionListener implements IMqttActionListener {
        private final String operation;
        private final ActionCallback ac;

        public ActionListener(String operation, ActionCallback ac) {
            this.operation = operation;
            this.ac = ac;
        }

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            callActionCallback(ac, true, null, UNKOWN_REASON_CODE);
            LogUtil.i(TAG, operation + ": Action success");
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            if (exception != null) {
                exception.printStackTrace();
                if (exception instanceof MqttException) {
                    callActionCallback(
                        ac,
                        false,
                        MQTT_EXCEPTION + exception.getMessage(),
                        ((MqttException)exception).getReasonCode());
                    LogUtil.e(TAG, operation + ": Action fail: " + exception.getMessage()
                            + ",ReasonCode:" + ((MqttException)exception).getReasonCode());
                } else {
                    callActionCallback(
                            ac,
                            false,
                            exception.getMessage(),
                            ISendListener.SendMsgErrorCode.ACTION_FAIL_MQTTEXCEPTION.getErrorCode());
                }
                LogUtil.e(TAG, operation + ": Action fail: " + exception.getMessage());
            } else {
                callActionCallback(
                    ac,
                    false,
                    null,
                    ISendListener.SendMsgErrorCode.ACTION_FAIL_WITH_NO_EXCEPTION.getErrorCode());
                LogUtil.e(TAG, "Action fail with no exception");
            }
        }
    }

    /**
     * Result listener for connects started by binder calls. It remembers which client the connect
     * was made on, so a failed connect closes that client even if the current one has since
     * changed.
     */
    public class ConnectListener implements IMqttActionListener {
        private final ActionCallback ac;
        private final MqttAsyncClient mqttAsyncClient;

        public ConnectListener(ActionCallback ac, MqttAsyncClient mqttAsyncClient) {
            this.ac = ac;
            this.mqttAsyncClient = mqttAsyncClient;
        }

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            LogUtil.i(TAG, "connect: connect success");
            callActionCallback(ac, true, null, UNKOWN_REASON_CODE);
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable e) {
            LogUtil.i(TAG, "Connect: connect failed " + e.getMessage());
            e.printStackTrace();
            if (e instanceof MqttException) {
                // 这两种错误码不重连，直接关闭客户端
                int errorCode = ((MqttException) e).getReasonCode();
                // Reason codes 2 and 4 hand the client to doClose with no callback and skip
                // reconnecting; any other failure starts the reconnect worker. Either way, the
                // caller gets the failure and every module gets connectionLost.
                if (errorCode == 2
                        || errorCode
                        == 4) {
                    cloudLinkInterface.doClose(mqttAsyncClient, null);
                } else {
                    startReconnect();
                }
                callActionCallback(
                    ac,
                    false,
                    "Connect failed " + MQTT_EXCEPTION + e.getMessage(),
                    errorCode);
            } else {
                startReconnect();
                callActionCallback(
                    ac,
                    false,
                    "Connect failed " + e.getMessage(),
                    UNKOWN_REASON_CODE);
            }

            callConnectionLostCallback(e);
        }
    }

    /**
     * Result listener shared by all attempts of one ReconnectThread; the counter only labels log
     * lines.
     */
    public class ReconnectListener implements IMqttActionListener {
        private final ReconnectThread reconnectThread;
        private int reconnectCounter;

        public ReconnectListener(ReconnectThread reconnectThread, int reconnectCounter) {
            this.reconnectThread = reconnectThread;
            this.reconnectCounter = reconnectCounter;
        }

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            LogUtil.i(TAG, "ReconnectListener:onSuccess: " + reconnectCounter);
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, final Throwable e) {
            LogUtil.i(TAG, "ReconnectListener:onFailure: " + reconnectCounter + " " + e.getMessage());
            e.printStackTrace();

            // Reason codes 2 or 4 end reconnecting: disconnect is requested for LOCAL_MODULE,
            // which stops the worker and hands the client to the delayed close. Modules then get
            // connectionLost whether that disconnect succeeds or fails.
            if (e instanceof MqttException) {
                if (((MqttException) e).getReasonCode()
                        == 2
                        || ((MqttException) e).getReasonCode()
                        == 4) {
                    LogUtil.i(
                            TAG,
                            "ReconnectListener:onFailure: "
                                    + reconnectCounter
                                    + " disconnect when get bad user name or password");
                    cloudLinkInterface.disconnect(
                            LOCAL_MODULE_NAME,
                            new ActionCallback.Stub() {
                                @Override
                                public void onActionSuccess() throws RemoteException {
                                    LogUtil.i(
                                            TAG,
                                            "ReconnectListener:onFailure: "
                                                    + reconnectCounter
                                                    + "disconnect success");
                                    callConnectionLostCallback(e);
                                }

                                @Override
                                public void onActionFailure(String msg, int reasonCode)
                                        throws RemoteException {
                                    LogUtil.i(
                                            TAG,
                                            "ReconnectListener:onFailure: "
                                                    + reconnectCounter
                                                    + "disconnect failed "
                                                    + e.getMessage());
                                    callConnectionLostCallback(e);
                                }
                            });
                }
            }
            // Wakes the worker waiting in run so it schedules the next attempt. Success does not
            // notify, because connectComplete ends the worker by interrupting it instead.
            synchronized (reconnectThread) {
                reconnectThread.notifyAll();
            }
        }

        public void setReconnectCounter(int reconnectCounter) {
            this.reconnectCounter = reconnectCounter;
        }
    }

    /**
     * Retries connecting the current client with growing delays until it is connected, interrupted
     * or left without options. run is synchronized, so the wait inside it releases the monitor
     * that ReconnectListener locks to notify.
     */
    public class ReconnectThread extends Thread {
        private ReconnectThread() {}

        @Override
        public synchronized void run() {
            final ReconnectListener listener = new ReconnectListener(this, 0);

            int reconnectCounter = 0;
            int sleepTime = 0;
            // Each pass sets state 3, sleeps, skips the attempt while the screen is off, grows the
            // delay and stops if already connected. Otherwise it starts one connect and waits for
            // news of its failure.
            while (!Thread.interrupted()) {
                try {
                    DeviceInfo localDevice = BusManager.getLocalDeviceInfo();
                    if (Objects.nonNull(localDevice)) {
                        LogUtil.i(TAG, "set Reconnect status: 3");
                        localDevice.setMqttConnectionStat(3);
                    }

                    // Delay trace: passes sleep 0, 1000, 2000, 4000 ms and so on. The value
                    // doubles only while under 64000, so it settles at 64000 ms between attempts.
                    Thread.sleep(sleepTime);

                    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    if (!powerManager.isInteractive()) {
                        LogUtil.i(TAG, "Reconnect: screen off, wait");
                        // While the screen is off the loop polls every second and the delay
                        // restarts from 1000 ms, so the first attempt after the screen turns on
                        // comes within about a second.
                        sleepTime = 1000;
                        continue;
                    }

                    if (sleepTime < 64000) {
                        if (sleepTime == 0) {
                            sleepTime = 1000;
                        } else {
                            sleepTime = sleepTime * 2;
                        }
                    }

                    if (cloudLinkInterface.isConnected()) {
                        // 连接已恢复，结束重连
                        synchronized (reconnectThreadLock) {
                            reconnectThread = null;
                            reconnecting = false;
                        }
                        if (Objects.nonNull(localDevice)) {
                            localDevice.setMqttConnectionStat(1);
                        }
                        LogUtil.e(TAG, "already reconnected but still have reconnect thread runnning: "
                                + this.getId());
                        break;
                    }
                    ConnectivityManager connectivityManager =
                            getSystemService(ConnectivityManager.class);
                    if (connectivityManager == null) {
                        LogUtil.e(TAG, "ConnectivityManager is null when reconnect");
                        return;
                    }

                    reconnectCounter++;
                    listener.setReconnectCounter(reconnectCounter);
                    // The fault is reported once, on the sixth attempt; attempts go on after it.
                    if (reconnectCounter == 6) {
                        LogUtil.e(
                                TAG,
                                "Already have reconnected too much times: " + reconnectCounter);
                        if (mContext != null) {
                            FaultReporter.reportFault(
                                    mContext,
                                    EventType.MAGICLINK_SVC,
                                    FaultType.CLOUDLINK_CONNECT_FAULT,
                                    "Already have reconnected too much times: " + reconnectCounter,
                                    "CloudLinkService",
                                    "ReconnectThread.run");
                        }
                    }
                    LogUtil.i(TAG, "try reconnect: " + reconnectCounter);
                    MqttAsyncClient mqttAsyncClient = cloudLinkInterface.getMqttAsyncClient();
                    // With no current client, the loop continues without waiting and tries again
                    // after the next sleep.
                    if (mqttAsyncClient == null) {
                        LogUtil.i(TAG, "reconnect: Mqtt Client haven't been initialized");
                        continue;
                    }

                    synchronized (connectionDataLock) {
                        if (options == null) {
                            LogUtil.e(TAG, "option is null, needn't reconnect");
                            return;
                        }
                        // 重连过程中connection timeout值逐渐变大但不超过最大值
                        options.setConnectionTimeout(Math.min(sleepTime / 1000, CONNECTION_TIMEOUT));
                        // A fresh salt over the stored SHA-256 hex of the password; if
                        // shaUserSecret is null, the password becomes an empty string.
                        options.setPassword(saultHashSecret(shaUserSecret).toCharArray());
                        mqttAsyncClient.connect(
                                options, mContext, listener);
                    }

                    // Waits until ReconnectListener reports a failure. An interrupt from
                    // stopReconnect or startReconnect instead ends the thread through the
                    // InterruptedException branch.
                    this.wait();
                } catch (InterruptedException e) {
                    LogUtil.e(TAG, "InterruptedException: " + e.getMessage());
                    break;
                } catch (MqttException e) {
                    // A synchronous MqttException skips the wait, so the next attempt follows
                    // after the current delay.
                    LogUtil.e(TAG, MQTT_EXCEPTION + e.getMessage());
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    LogUtil.e(TAG, "NullPointerException in reconnect " + e.getMessage());
                    e.printStackTrace();
                }
            }

            LogUtil.i(TAG, "reconnect thread finished");
        }
    }

    /**
     * Holds a handed-off client with its device id and options for up to 600000 ms (ten minutes)
     * before closing it. stopCloseMqttAsyncClient cancels the close so connect can take the client
     * back, and notifyCloseMqttAsyncClient wakes it early to close at once. isClosing and
     * stopClose are read and written under this thread's own monitor.
     */
    public class CloseThread extends Thread {
        private final MqttAsyncClient closingMqttAsyncClient;
        private final String closingDevId;
        private final MqttConnectOptions closingOptions;
        private boolean isClosing = false;
        // 为true时不再关闭客户端
        private boolean stopClose = false;
        private static final int TIME_OUT_VALUE = 600000;

        public CloseThread(
                MqttAsyncClient closingMqttAsyncClient,
                String closingDevId,
                MqttConnectOptions closingOptions) {
            super("MqttCloseThread");
            this.closingMqttAsyncClient = closingMqttAsyncClient;
            this.closingDevId = closingDevId;
            this.closingOptions = closingOptions;
        }

        public String getClosingDevId() {
            return closingDevId;
        }

        public MqttAsyncClient getClosingMqttAsyncClient() {
            return closingMqttAsyncClient;
        }

        public MqttConnectOptions getClosingOptions() {
            return closingOptions;
        }

        public synchronized boolean isClosing() {
            return isClosing;
        }

        @Override
        public void run() {
            synchronized (this) {
                try {
                    if (closingMqttAsyncClient != null) {
                        LogUtil.i(TAG, "closeThread start: " + this.getId());
                        isClosing = true;
                        // wait releases the monitor, so the service can lock this object to call
                        // stopClose and notifyAll. After waking, by timeout or by notify, the
                        // client is closed unless stopClose was set.
                        wait(TIME_OUT_VALUE);

                        isClosing = false;
                        if (!stopClose) {
                            try {
                                closingMqttAsyncClient.close();
                            } catch (MqttException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LogUtil.i(TAG, "closeThread finished: " + this.getId());
            }

            // Clears the service's reference under connectionDataLock when the thread ends,
            // however it ended.
            synchronized (connectionDataLock) {
                closeThread = null;
            }
        }

        public synchronized void stopClose() {
            stopClose = true;
        }
    }

    /**
     * Every binding gets the same binder, so all clients share one connection and one callback
     * map.
     */
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.i(TAG, "Service on bind");
        return cloudLinkInterface;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets up logging with debug output on and registers the unblock receiver, which onUnbind
        // unregisters.
        LogUtil.setApplication(this.getApplication());
        LogUtil.setIsDebug(true);
        registerReceiver();
        LogUtil.i(TAG, "Service on create");
    }

    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "Service on destroy");
        // The maps are emptied first. The connection is then released through the LOCAL_MODULE
        // path with no result callback, which stops reconnecting and hands the client to the
        // delayed close.
        mCloudLinkCallback.clear();
        mSubTopic.clear();
        synchronized (reconnectThreadLock) {
            mNetworkWhenReconnect.clear();
        }
        setConnections.clear();

        cloudLinkInterface.disconnect(LOCAL_MODULE_NAME, null);
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.i(TAG, "Service on unbind");
        unRegisterReceiver();
        return super.onUnbind(intent);
    }

    private void registerReceiver() {
        if (mContext == null) {
            LogUtil.i(TAG, "register fail");
            return;
        }
        LogUtil.i(TAG, "registerReceiver Unblock");
        IntentFilter unlockFilter = new IntentFilter();
        unlockFilter.addAction(MAGICHOME_UNBLOCK);
        // RECEIVER_EXPORTED lets other apps send the action, while the permission argument limits
        // senders to holders of MAGICHOME_BROADCAST_PERMISSION.
        mContext.registerReceiver(
                mUnblockReceiver, unlockFilter, MAGICHOME_BROADCAST_PERMISSION, null, Context.RECEIVER_EXPORTED);
    }

    public void unRegisterReceiver() {
        if (mContext == null) {
            LogUtil.i(TAG, "unRegister fail");
            return;
        }
        LogUtil.i(TAG, "unRegisterReceiver unblock");
        // Pairs with registerReceiver from onCreate; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        mContext.unregisterReceiver(mUnblockReceiver);
    }

    /**
     * Sets reconnecting and, when isNetworkAvailable finds a connected, validated network, starts
     * a new worker at once. Otherwise it registers a network callback that starts one when such a
     * network appears. Any earlier worker is interrupted and replaced, so each call restarts the
     * delays from zero.
     */
    private void startReconnect() {
        ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
        synchronized (reconnectThreadLock) {
            if (connectivityManager == null) {
                LogUtil.e(TAG, "ConnectivityManager is null when start reconnect, forced stop reconnect");
                reconnecting = false;
                return;
            }

            reconnecting = true;
            if (mContext == null) {
                LogUtil.e(TAG, "mContext is null");
                return;
            } else if (isNetworkAvailable(mContext)) {
                LogUtil.d(TAG, "the network is connection and available");
                if (reconnectThread != null) {
                    LogUtil.e(TAG, "reconnect thread is not null, need to stop");
                    reconnectThread.interrupt();
                    reconnectThread = null;
                }
                reconnectThread = new ReconnectThread();
                reconnectThread.start();
                return;
            }

            // The previous callback is unregistered before a new one is created, so one listener
            // stays registered; the IllegalArgumentException from removing an already removed
            // callback is logged and ignored.
            if (networkCallback != null) {
                try {
                    // 可能重复调用unregister
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                } catch (IllegalArgumentException e) {
                    LogUtil.e(TAG, "unregisterNetworkCallback fail reason: " + e.getLocalizedMessage());
                }
            }

            networkCallback = new NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    LogUtil.e(TAG, "The network is now: " + network);
                    synchronized (reconnectThreadLock) {
                        // Matching networks are tracked in a set, so onLost interrupts the worker
                        // only when the last one disappears; losing one of two networks keeps it
                        // running. Each onAvailable restarts the worker.
                        mNetworkWhenReconnect.add(network);
                        LogUtil.i(TAG, "current network is" + mNetworkWhenReconnect);

                        if (reconnectThread != null) {
                            LogUtil.e(TAG, "reconnect thread is not null, need to stop");
                            reconnectThread.interrupt();
                            reconnectThread = null;
                        }
                        reconnectThread = new ReconnectThread();
                        reconnectThread.start();
                    }
                }

                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    LogUtil.e(TAG, "The network changed capabilities");
                }

                @Override
                public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                    LogUtil.e(TAG, "The network changed link properties");
                }

                @Override
                public void onLost(Network network) {
                    LogUtil.e(TAG, "The network lost" + network);
                    synchronized (reconnectThreadLock) {
                        mNetworkWhenReconnect.remove(network);
                        LogUtil.i(TAG, "current network is" + mNetworkWhenReconnect);
                        if (reconnectThread != null && mNetworkWhenReconnect.isEmpty()) {
                            reconnectThread.interrupt();
                            reconnectThread = null;
                        }
                    }
                }
            };

            try {
                // Only networks with both the VALIDATED and INTERNET capabilities trigger the
                // callback.
                connectivityManager.registerNetworkCallback(
                        new NetworkRequest.Builder()
                                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                .build(),
                        networkCallback);
                LogUtil.i(TAG, "Reconnect start, network callback register success");
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "Reconnect start, network callback register fail reason "
                        + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Undoes startReconnect under the same lock: clears the tracked networks, unregisters the
     * network callback, interrupts the worker and clears reconnecting. When not reconnecting it
     * only logs.
     */
    private void stopReconnect() {
        synchronized (reconnectThreadLock) {
            if (!reconnecting) {
                LogUtil.e(TAG, "reconnect haven't start yet");
                return;
            }

            mNetworkWhenReconnect.clear();
            LogUtil.i(TAG, "Reconnect stop");
            if (networkCallback != null) {
                ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
                if (connectivityManager != null) {
                    try {
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                    } catch (IllegalArgumentException e) {
                        LogUtil.e(
                                TAG,
                                "unregisterNetworkCallback get IllegalArgumentException "
                                        + e.getMessage());
                    }
                } else {
                    LogUtil.e(TAG, "ConnectivityManager is null when stop reconnect; network callback haven't unregistered");
                }
                networkCallback = null;
            }

            if (reconnectThread != null) {
                reconnectThread.interrupt();
                reconnectThread = null;
            }

            reconnecting = false;
        }
    }

    /**
     * Adds a module to the topic's set, creating a concurrent set on first use. Adding the same
     * module twice is logged and changes nothing, because the collection is a set.
     */
    public void addTopic(String module, String topic) {
        LogUtil.i(TAG,
            "add topic to map: " + module + "=" + DeviceInfoUtils.toFrontHalfStrForPrint(topic));
        Set<String> set = mSubTopic.get(topic);
        if (set == null) {
            set = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
            mSubTopic.put(topic, set);
        }
        if (set.contains(module)) {
            LogUtil.e(TAG, "try to add a topic alread have");
        }
        set.add(module);
    }

    /**
     * Removes a module from a topic's set and drops the topic entry once the set is empty; callers
     * check containsKey afterwards to decide whether to unsubscribe on the broker. An unknown
     * topic changes nothing.
     */
    public void removeModuleTopicFromMap(String module, String topic) {
        Set<String> set = mSubTopic.get(topic);
        if (set == null) {
            return;
        }
        LogUtil.i(
            TAG,
            "remove topic from map: " + module + "=" + DeviceInfoUtils.toFrontHalfStrForPrint(topic));
        set.remove(module);
        if (set.isEmpty()) {
            mSubTopic.remove(topic);
        }
    }

    // 延迟关闭客户端，关闭前可被相同设备的连接请求取消
    public void startCloseMqttAsyncClient(
            MqttAsyncClient mqttAsyncClient, String devId, MqttConnectOptions connectOptions) {
        // Starts at most one CloseThread; while one exists, a new client is not scheduled for
        // close. When the client being closed is the current one, the current client, id and
        // options are cleared and the id is kept in localDevIdPrev for doConnect.
        LogUtil.i(TAG, "start close mqtt async client");
        if (mqttAsyncClient == null) {
            LogUtil.e(TAG, "mqttAsyncClient is null, need not close");
            return;
        }
        synchronized (connectionDataLock) {
            if (closeThread == null) {
                closeThread = new CloseThread(mqttAsyncClient, devId, connectOptions);
                // 关闭的是当前客户端时，清空当前连接信息
                if (mMqttAsyncClient == mqttAsyncClient) {
                    mMqttAsyncClient = null;
                    localDevIdPrev = localDevId;
                    localDevId = null;
                    options = null;
                }
                closeThread.start();
            } else {
                LogUtil.e(TAG, "still have a close thread");
            }
        }
    }

    /**
     * Cancels a pending close and restores the client, its id and its options as the current
     * connection. Returns false when there is no close thread, or when its wait has not started or
     * has already ended; connect then takes its other paths.
     */
    public boolean stopCloseMqttAsyncClient() {
        LogUtil.i(TAG, "stop close mqtt async client");
        synchronized (connectionDataLock) {
            if (closeThread != null) {
                synchronized (closeThread) {
                    if (closeThread.isClosing()) {
                        closeThread.stopClose();
                        closeThread.notifyAll();
                    } else {
                        LogUtil.i(TAG, "close already stopped, needn't stop again");
                        return false;
                    }
                }

                // 从关闭线程中恢复连接信息
                options = closeThread.getClosingOptions();
                localDevId = closeThread.getClosingDevId();
                mMqttAsyncClient = closeThread.getClosingMqttAsyncClient();

                closeThread = null;
                LogUtil.i(TAG, "stop close success");
                return true;
            }
        }
        return false;
    }

    /**
     * Wakes a waiting CloseThread so it closes its client immediately, and drops the reference
     * only in that case. Returns true whenever a close thread was referenced and false when none
     * was.
     */
    public boolean notifyCloseMqttAsyncClient() {
        LogUtil.i(TAG, "start notify close mqtt async client");
        synchronized (connectionDataLock) {
            if (closeThread != null) {
                synchronized (closeThread) {
                    if (closeThread.isClosing()) {
                        closeThread.notifyAll();
                    } else {
                        LogUtil.i(TAG, "close already stopped, can't notify");
                        return true;
                    }
                }
                closeThread = null;
                LogUtil.i(TAG, "finish notify close mqtt async client");
                return true;
            }
        }
        return false;
    }

    /**
     * Formats the topic map for logs as {topic: [modules]; ...}, with each topic passed through
     * DeviceInfoUtils.toFrontHalfStrForPrint.
     */
    private String getHalfTopicMapStr() {
        StringBuilder topics = new StringBuilder();
        topics.append("{");
        for (String topic : mSubTopic.keySet()) {
            topics.append(DeviceInfoUtils.toFrontHalfStrForPrint(topic));
            topics.append(": ");
            topics.append(mSubTopic.get(topic));
            topics.append("; ");
        }
        topics.append("}");
        return topics.toString();
    }

    /**
     * Queues one task that reports a connection failure to every registered module. An
     * MqttException cause carries its reason code and any other cause carries -1; one failing
     * module callback does not stop the rest.
     */
    private void callConnectionLostCallback(Throwable cause) {
        LogUtil.i(TAG, "callConnectionLostCallback called");
        callbackExecutor.execute(
                () -> {
                    for (CloudLinkCallback callback : mCloudLinkCallback.values()) {
                        try {
                            if (callback == null) {
                                continue;
                            }
                            if (cause instanceof MqttException) {
                                callback.connectionLost(
                                    MQTT_EXCEPTION + cause.getMessage(),
                                    ((MqttException) cause).getReasonCode());
                            } else {
                                callback.connectionLost(cause.getMessage(), UNKOWN_REASON_CODE);
                            }
                        } catch (RemoteException e) {
                            LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
                            e.printStackTrace();
                        } catch (RuntimeException e) {
                            LogUtil.e(TAG, RUNTIME_EXCEPTION + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Every result for a caller goes through the callback thread, so results arrive in the order
     * they were queued; a null callback is skipped.
     */
    private void callActionCallback(
            ActionCallback ac, boolean result, String message, int reasonCode) {
        callbackExecutor.execute(
                () -> {
                    try {
                        if (ac != null) {
                            if (result) {
                                ac.onActionSuccess();
                            } else {
                                ac.onActionFailure(message, reasonCode);
                            }
                        }
                    } catch (RemoteException e) {
                        LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        LogUtil.e(TAG, RUNTIME_EXCEPTION + e.getMessage());
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Compares the received 64 signature bytes, read as UTF-8 text, with the hex HMAC of the body.
     * The computed hex is lowercase, so a signature written in uppercase hex does not match.
     */
    private boolean checkSignal(byte[] signal, byte[] msg) {
        LogUtil.i(TAG, "check signature");

        if (deviceSecret == null) {
            LogUtil.e(TAG, "deviceSecret is null");
            return false;
        }

        String realSignal = calculateSignature(msg);

        // 比较签名
        return new String(signal, StandardCharsets.UTF_8).equals(realSignal);
    }

    /**
     * Computes HMAC-SHA256 keyed with the UTF-8 bytes of deviceSecret and returns it as 64
     * lowercase hex characters. Returns an empty string when the secret is null or the algorithm
     * or key is rejected.
     */
    private String calculateSignature(byte[] data) {
        SecretKeySpec signingKey = null;
        Mac mac = null;
        String result = "";
        try {
            if (deviceSecret == null) {
                LogUtil.e(TAG, "cal signature failed, deviceSercet is null");
                return result;
            }
            signingKey =
                new SecretKeySpec(
                    deviceSecret.getBytes(StandardCharsets.UTF_8),
                    "HmacSHA256");
            mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);

            result = byteToHex(mac.doFinal(data));
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(TAG, NO_SUCH_ALGORITHM_EXCEPTION + e.getMessage());
        } catch (InvalidKeyException e) {
            LogUtil.e(TAG, INVALID_KEY_EXCEPTION + e.getMessage());
        }
        return result;
    }

    /**
     * Writes two lowercase hex characters per byte, high nibble first. Example: byte -81 masks to
     * 175; 175 >>> 4 is 10, giving a, and 175 & 15 is 15, giving f, so the result is af.
     */
    private String byteToHex(byte[] bytes) {
        final char[] hexArray = "0123456789abcdef".toCharArray();
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 0xFF;
            hex[i * 2] = hexArray[value >>> 4];
            hex[i * 2 + 1] = hexArray[value & 0x0F];
        }
        return new String(hex);
    }

    /**
     * Resolution order: the URI from setServerUri, else field mqttUri of the object keyed by
     * mTestValue (for example 1) in assets/common_uri_config.json. A missing key, a read error,
     * bad JSON or an empty file gives an empty string.
     */
    private String getURI() {
        synchronized (connectionDataLock) {
            if (mServerUri != null) {
                return mServerUri;
            }
        }

        LogUtil.i(TAG, "call get uri with value: " + mTestValue);

        String uri = "";
        // 从assets目录下的"common_uri_config.json"配置文件读取uri
        try (InputStream inputStream =
                getAssets().open("common_uri_config.json")) {
            // The buffer size comes from available(), a single read fills it, and the whole buffer
            // is then decoded as UTF-8.
            int size = inputStream.available();
            byte[] buffer = new byte[size];

            // 读取 JSON 文件的内容
            int bytesRead = inputStream.read(buffer);
            if (bytesRead <= 0) {
                return "";
            }
            String jsonString = new String(buffer, 0, size, StandardCharsets.UTF_8);

            // 解析 JSON 字符串
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject valueOne = jsonObject.optJSONObject(String.valueOf(mTestValue));
            if (valueOne != null) {
                uri = valueOne.optString("mqttUri");
            }
        }  catch (IOException e) {
            LogUtil.i(TAG, "get uri from json failed with io exception: " + e.getMessage());
            e.printStackTrace();
        } catch (JSONException e) {
            LogUtil.i(TAG, "get uri from json failed with json exception: " + e.getMessage());
            e.printStackTrace();
        }

        LogUtil.d(TAG, "Selected URI is: " + uri);
        return uri;
    }

    /**
     * Works in two stages: SHA-256 of the UTF-8 password as 64 lowercase hex characters, stored in
     * shaUserSecret for later reconnects, then saultHashSecret on that hex. A null password gives
     * an empty string and leaves shaUserSecret unchanged.
     */
    private String hashSecret(String secret) {
        String result = "";
        if (secret == null) {
            return result;
        }

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] encodeHashString =
                digest.digest(
                    secret.getBytes(StandardCharsets.UTF_8));
            String tempShaUserSecret = byteToHex(encodeHashString);

            synchronized (connectionDataLock) {
                shaUserSecret = tempShaUserSecret;
            }

            result = saultHashSecret(tempShaUserSecret);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(TAG, NO_SUCH_ALGORITHM_EXCEPTION + e.getMessage());
        }
        return result;
    }

    /**
     * Produces Base64 of (hex SHA-256 of secret plus salt, followed by the salt), using a
     * 6-character salt drawn by SecureRandom from the 64-character Base64 alphabet. Worked size:
     * 64 hex plus 6 salt characters make 70 bytes, whose Base64 is 24 four-character groups, 96
     * characters. The salt changes on every call, so the same secret gives a different password
     * each time.
     */
    private String saultHashSecret(String secret) {
        String result = "";
        if (secret == null) {
            return result;
        }

        // 盐值字符表
        final char[] hexArray =
                "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");

            // 生成盐值
            Random random = new SecureRandom();
            StringBuilder saltBuilder = new StringBuilder();
            int saultSize = 6;
            for (int i = 0; i < saultSize; i++) {
                saltBuilder.append(hexArray[random.nextInt(hexArray.length)]);
            }
            final String salt = saltBuilder.toString();

            // 计算带盐值的SHA-256散列值
            String secretWithSalt = secret + salt;
            digest.update(secretWithSalt.getBytes(StandardCharsets.UTF_8));
            byte[] encodeHashString = digest.digest();

            String shaEncodedSecretWithSalt = byteToHex(encodeHashString) + salt;

            // 转成base64
            result = Base64.getEncoder().encodeToString(shaEncodedSecretWithSalt.getBytes(StandardCharsets.UTF_8));

            LogUtil.i(TAG, "secret after hash: ");
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(TAG, NO_SUCH_ALGORITHM_EXCEPTION + e.getMessage());
        }
        return result;
    }

    // 判断当前是否有可用网络
    private boolean isNetworkAvailable(Context context) {
        // True only when the active network reports connected through NetworkInfo and also has the
        // VALIDATED capability; no active network or no capabilities gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            LogUtil.e(TAG, "isNetworkAvailable connectivityManager null");
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = info != null && info.isConnected();
        LogUtil.i(TAG, "isConnected:" + isConnected);
        NetworkCapabilities capabilities = connectivityManager
                .getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if (capabilities == null) {
            LogUtil.e(TAG, "isNetworkValidate networkCapabilities null");
            return false;
        }
        boolean isValidate = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        LogUtil.i(TAG, "isValidate:" + isValidate);
        return isConnected && isValidate;
    }
}
