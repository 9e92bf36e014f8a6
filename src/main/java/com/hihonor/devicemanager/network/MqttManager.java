/*
 * Keeps an on-demand MQTT stub connection over a CloudLinkProxy and disconnects it after idle
 * periods. The stub credentials devId and passwd arrive through the message handler registered in
 * start(), or through setDevId and updatePasswd, and are cleared when an unregister message
 * arrives. publish, publishUseCache, subscribe, unsubscribe and checkCloudLinkStatus connect the
 * stub first if it is down, then call startTimerIfNeeded, whose timer task disconnects the stub
 * and runs the disconnect handler. The long-connection flag stops the timer and keeps it from
 * being armed again. It is set by setMqttLongConnection or by remote callbacks with priority
 * CONNECT_BY_MQTT_SESSION. Outside the device environment and on TV profiles the timer is never
 * armed.
 */
package com.hihonor.devicemanager.network;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.HonorAccount;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.message.Message;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.MessageHandler;
import com.hihonor.devicemanager.message.PushMessageToNearby;
import com.hihonor.devicemanager.message.SelfRegisterReadyMessage;
import com.hihonor.devicemanager.message.SelfUnregisterReadyMessage;
import com.hihonor.devicemanager.network.cloudlink.CloudLinkProxy;
import com.hihonor.devicemanager.network.magiclink.RegisterInfo;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DMTimer;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.ProfileUtil;
import com.hihonor.devicemanager.utils.Utils;

import java.util.concurrent.atomic.AtomicBoolean;

public class MqttManager {

    private static final String TAG = "MqttMgr";

    /**
     * 3 * 60 * 1000 = 180000, handed to DMTimer as the gap for the idle-disconnect task built in
     * the constructor.
     */
    private static final long TIMER_GAP = 3 * 60 * 1000;

    /**
     * The connectPriority value in remote callbacks that turns the long connection on or off; any
     * other priority only re-arms the idle timer.
     */
    private static final int CONNECT_BY_MQTT_SESSION = 2;

    private final Context context;

    private final HonorAccount honorAccount;

    private final CloudLinkProxy cloudLinkProxy;

    /**
     * Both devId and passwd must be non-empty before connectMqttStub will reach the proxy. They
     * are volatile because they are written by setters and the message handler and read by connect
     * calls; unregister sets both to null.
     */
    private volatile String devId;

    private volatile String passwd;

    private final DMTimer timer;

    /**
     * While true, startTimerIfNeeded returns before arming the timer, so the stub stays connected
     * until the flag is cleared.
     */
    private final AtomicBoolean needMqttLongConnection = new AtomicBoolean(false);

    /**
     * Run after every successful connectMqttStub; if it is null, only a warning is logged and the
     * connect result is unchanged.
     */
    private Runnable mqttConnectHandler;

    /**
     * Run only by the timer task after a successful disconnect, not by stop() or by the unregister
     * path.
     */
    private Runnable mqttDisconnectHandler;

    public MqttManager(@NonNull Context context, HonorAccount honorAccount,
            CloudLinkProxy.MqttPasswordInvalidCallback mqttPasswordInvalidCallback,
            NearbyNeighbourSensor nearbyNeighbourSensor) {
        this.context = context;
        this.honorAccount = honorAccount;
        cloudLinkProxy = new CloudLinkProxy(context, honorAccount, mqttPasswordInvalidCallback,
                nearbyNeighbourSensor);
        // Timer task: if the disconnect fails, the handler is skipped; if the handler is null, the
        // task logs and returns.
        timer = new DMTimer(() -> {
            DMLog.i(TAG, "dm timer start to disconnect mqtt stub.");
            if (disconnectMqttStub() == ErrorCode.SUCCESS) {
                if (mqttDisconnectHandler == null) {
                    DMLog.w(TAG, "mqtt disconnect handler is null.");
                    return;
                }
                mqttDisconnectHandler.run();
            }
        }, TIMER_GAP);
    }

    private void connectCloudLink(CloudLinkProxy.CloudLinkConnection connectionCallback) {
        cloudLinkProxy.connectCloudLink(connectionCallback);
    }

    /**
     * Returns FAIL without contacting the proxy when the account is not logged in or either
     * credential is empty. needAsync and isLocalMsg are passed through unchanged. It never arms
     * the timer; callers do that after success.
     */
    private ErrorCode connectMqttStub(boolean needAsync, boolean isLocalMsg) {
        if (!honorAccount.isLoggedIn()) {
            DMLog.e(TAG, "honorAccount not logIn");
            return ErrorCode.FAIL;
        }

        if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(passwd)) {
            DMLog.e(TAG, "connectMqttStub: devId or passwd is invalid");
            return ErrorCode.FAIL;
        }

        DMLog.i(TAG, "pd: " + PrivacyPrintUtils.getPriPrintStr(passwd));
        ErrorCode errCode = cloudLinkProxy.connectMqttStub(devId, passwd, needAsync, isLocalMsg);
        if (ErrorCode.SUCCESS == errCode) {
            DMLog.i(TAG, "connectMqttStub: success");
            if (mqttConnectHandler == null) {
                DMLog.w(TAG, "mqtt connect handler is null.");
            } else {
                mqttConnectHandler.run();
            }
        } else {
            DMLog.e(TAG, "connectMqttStub: failed");
        }
        return errCode;
    }

    private void disconnectCloudLink() {
        cloudLinkProxy.disconnectCloudLink();
    }

    /**
     * Only delegates and logs; it does not touch the timer, the credentials or the long-connection
     * flag.
     */
    private ErrorCode disconnectMqttStub() {
        ErrorCode errCode = cloudLinkProxy.disconnectMqttStub();
        if (ErrorCode.SUCCESS == errCode) {
            DMLog.i(TAG, "disconnectMqttStub: success");
        } else {
            DMLog.e(TAG, "disconnectMqttStub: failed");
        }
        return errCode;
    }

    /**
     * A null registerInfo leaves the previous credentials in place, so the connect that follows in
     * the message handler uses whatever was held before.
     */
    private void initConnectMqttStubParams(RegisterInfo registerInfo) {
        if (registerInfo == null) {
            DMLog.e(TAG, " registerInfo is null");
            return;
        }
        devId = registerInfo.getDevId();
        passwd = registerInfo.getSecret();
        DMLog.i(TAG,
                "init mqtt stub connection params success, devId:"
                        + PrivacyPrintUtils.getPriPrintId(registerInfo.getDevId()));
    }

    /**
     * Checks run in order: out of device, then TV profile, then long connection; the timer is
     * started only when all three pass.
     */
    private void startTimerIfNeeded() {
        if (!Utils.isInDevice()) {
            DMLog.i(TAG, "out env no need startTimer");
            return;
        }
        // tv端不需要断开mqtt
        if (ProfileUtil.isTvDev()) {
            DMLog.i(TAG, "tv do not need disconnect mqtt");
            return;
        }

        if (needMqttLongConnection.get()) {
            DMLog.i(TAG, "need mqtt long connection");
            return;
        }

        timer.start();
    }

    /**
     * An already connected stub returns SUCCESS without re-arming the timer; otherwise it connects
     * as a local message and arms the timer only on success.
     */
    public ErrorCode checkCloudLinkStatus() {
        if (cloudLinkProxy.isMqttStubConnected()) {
            return ErrorCode.SUCCESS;
        } else {
            DMLog.i(TAG, "checkCloudLinkStatus");
            ErrorCode errorCode = connectMqttStub(true, true);
            if (errorCode == ErrorCode.SUCCESS) {
                startTimerIfNeeded();
            }
            return errorCode;
        }
    }

    public ErrorCode publish(String cloudId, String msgId, Boolean needReply, String topic,
            String msg) {
        if (!cloudLinkProxy.isMqttStubConnected()) {
            ManagedDevice mLocalDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
            if (mLocalDevice != null) {
                ErrorCode mErrorCode;
                // If the target cloudId differs from the local device's, the stub connects with
                // isLocalMsg false; if it matches, with true. When the local device is null, no
                // connect is attempted and the proxy publish runs directly.
                if (!mLocalDevice.getCloudId().equals(cloudId)) {
                    DMLog.i(TAG, "publish: proxyReportMsg");
                    mErrorCode = connectMqttStub(true, false);
                } else {
                    DMLog.i(TAG, "publish: localMsg");
                    mErrorCode = connectMqttStub(true, true);
                }

                if (mErrorCode != ErrorCode.SUCCESS) {
                    return mErrorCode;
                }
            }
        }
        ErrorCode errorCode = cloudLinkProxy.publish(cloudId, msgId, needReply, topic, msg);
        // The timer is armed whatever publish returned, so a failed publish still starts the idle
        // countdown.
        startTimerIfNeeded();
        return errorCode;
    }

    /**
     * Same connect-then-arm flow as subscribe, but sends the raw bytes through publishShadow.
     */
    public ErrorCode publishUseCache(String topic, byte[] data) {
        if (!cloudLinkProxy.isMqttStubConnected()) {
            DMLog.i(TAG, "publishUseCache: mqtt stub is not connected yet, now connect");
            ErrorCode connMRet = connectMqttStub(true, true);
            if (connMRet != ErrorCode.SUCCESS) {
                return connMRet;
            }
        }
        DMLog.i(TAG, "start to publish message");
        ErrorCode errorCode = cloudLinkProxy.publishShadow(topic, data);
        startTimerIfNeeded();
        return errorCode;
    }

    public void registerDeviceChangedListener(DeviceCloudClient.DeviceChangeListener listener) {
        cloudLinkProxy.registerDeviceChangedListener(listener);
    }

    /**
     * Unlike updatePasswd, any value is stored, including null or empty, which makes later
     * connects return FAIL.
     */
    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setMqttConnectHandler(Runnable handler) {
        mqttConnectHandler = handler;
    }

    public void setMqttDisconnectHandler(Runnable handler) {
        mqttDisconnectHandler = handler;
    }

    /**
     * True stops the timer at once; false only re-runs startTimerIfNeeded, so TV and out-of-device
     * runs still get no timer.
     */
    public void setMqttLongConnection(boolean isMqttLongConnection) {
        DMLog.i(TAG, "setMqttLongConnection: " + isMqttLongConnection);
        needMqttLongConnection.set(isMqttLongConnection);
        if (isMqttLongConnection) {
            timer.stop();
        } else {
            startTimerIfNeeded();
        }
    }

    public void setRemoteConnectionListener() {
        DMLog.i(TAG, "setRemoteConnectionListener");
        // remoteConnectCallback is an instance field, so it is already built when this runs. Until
        // this is called, the proxy has no remote callback from this class.
        cloudLinkProxy.setRemoteConnectionListener(remoteConnectCallback);
    }

    private CloudLinkProxy.RemoteConnectCallback remoteConnectCallback = new CloudLinkProxy.RemoteConnectCallback() {
        @Override
        public int onNeedConnect(String cloudId, int connectPriority) {
            DMLog.i(TAG, "onNeedConnect: " + cloudId + ", " + connectPriority);
            // 返回ErrorCode对应的错误码
            ErrorCode ret = ErrorCode.SUCCESS;
            if (!cloudLinkProxy.isMqttStubConnected()) {
                DMLog.i(TAG, "mqtt not connected");
                // Connects with needAsync false and isLocalMsg false; a failure is returned to the
                // proxy but does not stop the priority handling below.
                ret = connectMqttStub(false, false);
            }

            // Priority 2 turns on the long connection even when the connect above failed.
            if (connectPriority == CONNECT_BY_MQTT_SESSION) {
                setMqttLongConnection(true);
            } else {
                startTimerIfNeeded();
            }

            // The numeric code of SUCCESS is returned when the stub was already connected.
            return ret.getErrorCode();
        }

        @Override
        public int onNeedDisconnect(String cloudId, int connectPriority) {
            DMLog.i(TAG, "onNeedDisconnect: " + cloudId + ", " + connectPriority);
            // Only priority 2 clears the flag, which also re-arms the timer; other priorities
            // change nothing.
            if (connectPriority == CONNECT_BY_MQTT_SESSION) {
                setMqttLongConnection(false);
            }
            return 0;
        }

        @Override
        public void onSendMessage(String cloudId, int connectPriority) {
            DMLog.i(TAG, "onSendMessage: " + cloudId + ", " + connectPriority);
            if (connectPriority == CONNECT_BY_MQTT_SESSION) {
                setMqttLongConnection(true);
            } else {
                startTimerIfNeeded();
            }
        }
    };

    /**
     * With a null callback nothing is connected and the message handler is not registered.
     */
    public void start(CloudLinkProxy.CloudLinkConnection connectionCallback) {
        if (connectionCallback == null) {
            DMLog.e(TAG, "mqtt manager start: connectionCallback is null, refuse");
            return;
        }
        DMLog.i(TAG, "mqtt manager start.");
        connectCloudLink(connectionCallback);
        // Registration comes after the cloud link connect, so register and unregister messages are
        // handled only after start.
        MessageCenter.getDefault().register(messageHandler);
    }

    /**
     * Teardown order: cloud link, stub, message handler, timer. Credentials and the
     * long-connection flag are kept, and the disconnect handler is not run.
     */
    public void stop() {
        DMLog.i(TAG, "mqtt manager stop.");
        disconnectCloudLink();
        disconnectMqttStub();
        MessageCenter.getDefault().unregister(messageHandler);
        timer.stop();
    }

    public ErrorCode subscribe(String topic) {
        if (!cloudLinkProxy.isMqttStubConnected()) {
            DMLog.i(TAG, "subscribe: mqtt stub is not connected yet, now connect");
            ErrorCode connMRet = connectMqttStub(true, true);
            if (connMRet != ErrorCode.SUCCESS) {
                DMLog.e(TAG, "subscribe: fail, cause connect mqtt fail, errorCode: " + connMRet);
                return connMRet;
            }
        }
        // The timer is armed before the subscribe call, so it runs even if the subscribe itself
        // fails; unsubscribe does the same.
        startTimerIfNeeded();
        return cloudLinkProxy.subscribe(topic);
    }

    public void unregisterDeviceChangedListener(DeviceCloudClient.DeviceChangeListener listener) {
        cloudLinkProxy.unregisterDeviceChangedListener(listener);
    }

    public ErrorCode unsubscribe(String topic) {
        if (!cloudLinkProxy.isMqttStubConnected()) {
            DMLog.i(TAG, "unsubscribe: mqtt stub is not connected yet, now connect");
            ErrorCode connMRet = connectMqttStub(true, true);
            if (connMRet != ErrorCode.SUCCESS) {
                DMLog.e(TAG, "unsubscribe: fail, cause connect mqtt fail, errorCode: " + connMRet);
                return connMRet;
            }
        }
        startTimerIfNeeded();
        return cloudLinkProxy.unsubscribe(topic);
    }

    /**
     * A null or empty value is ignored, so the previous password stays in use.
     */
    public void updatePasswd(String passwd) {
        if (!TextUtils.isEmpty(passwd)) {
            this.passwd = passwd;
        }
    }

    /**
     * Listens for register-ready, unregister-ready and push-to-nearby messages; it is live only
     * between start() and stop().
     */
    private final MqttManagerMessageHandler messageHandler = new MqttManagerMessageHandler(
            SelfRegisterReadyMessage.class, SelfUnregisterReadyMessage.class,
            PushMessageToNearby.class);

    public class MqttManagerMessageHandler extends MessageHandler {

        @SafeVarargs
        public MqttManagerMessageHandler(Class<? extends Message>... messageClasses) {
            super(messageClasses);
        }

        @Override
        public void onHandleMessage(Message message) {
            if (message instanceof SelfRegisterReadyMessage) {
                DMLog.i(TAG, "receive self register ready message, begin to init mqtt stub connection params.");
                SelfRegisterReadyMessage registerMessage = (SelfRegisterReadyMessage) message;
                // The credentials are stored first, so the connect that follows uses the fresh
                // devId and secret; the timer is armed only if that connect succeeds.
                initConnectMqttStubParams(registerMessage.getRegisterInfo());
                ErrorCode ret = connectMqttStub(true, true);
                if (ret == ErrorCode.SUCCESS) {
                    startTimerIfNeeded();
                }
            } else if (message instanceof SelfUnregisterReadyMessage) {
                DMLog.i(TAG, "receive self unregister ready message, disconnect mqtt.");
                // After the disconnect, topic maps and the device secret are cleared and the
                // credentials are set to null. Every later connect then returns FAIL until the
                // next register-ready message.
                disconnectMqttStub();
                cloudLinkProxy.clearTopicMaps();

                cloudLinkProxy.setDeviceSecret("");
                devId = null;
                passwd = null;
            } else if (message instanceof PushMessageToNearby) {
                DMLog.i(TAG, "receive push msg to nearby message.");
                PushMessageToNearby pushMsg = (PushMessageToNearby) message;
                cloudLinkProxy.notifyNearbyPushMessage(pushMsg.getPushMsgInfo());
            }
        }
    }
}
