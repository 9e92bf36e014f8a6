/*
 * Bundles the device manager's cloud traffic behind one object that drives an HTTPS proxy, a
 * lazily created magic-link proxy, an MQTT manager and a push proxy. An account listener reacts to
 * login and logout on background threads. The first login calls startInnerPart, which starts the
 * links. It then waits on linkLatch, which opens only after both the MQTT service binding and the
 * magic-link binding have counted down; the magic-link binding happens only once the disclaimer is
 * agreed. Most public operations first pass checkAccountBeforeUse, which refreshes an expired
 * token synchronously and fails if the JWT is still expired, and then delegate to one proxy. A
 * message handler registered in startInnerPart uploads push tokens, retries failed uploads when
 * the network comes back and notifies remote devices on unregister. Device-change events from MQTT
 * and push are fanned out to the registered DeviceChangeListener set.
 */
package com.hihonor.devicemanager.network;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.HonorAccount;
import com.hihonor.devicemanager.JsonWebTokenMgr.JsonWebTokenMgr;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.callback.IAccountCallback;
import com.hihonor.devicemanager.callback.IProxyOperationCallback;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.config.Configuration;
import com.hihonor.devicemanager.control.getproperty.GetPropertyUtils;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.UnregisterFailTimeStorage;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.dfx.UserStatisticInfo;
import com.hihonor.devicemanager.manager.DeviceStatisticManager;
import com.hihonor.devicemanager.message.DeviceAccountLoginReadyMessage;
import com.hihonor.devicemanager.message.DeviceCloudConnectedMessage;
import com.hihonor.devicemanager.message.DeviceUnregisterMessage;
import com.hihonor.devicemanager.message.LoginMessage;
import com.hihonor.devicemanager.message.LogoutMessage;
import com.hihonor.devicemanager.message.Message;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.MessageHandler;
import com.hihonor.devicemanager.message.NetworkAvailableMessage;
import com.hihonor.devicemanager.message.NetworkChangeMessage;
import com.hihonor.devicemanager.message.PushMessage;
import com.hihonor.devicemanager.message.RegisterAgainMessage;
import com.hihonor.devicemanager.message.SelfRegisterReadyMessage;
import com.hihonor.devicemanager.message.SelfUnregisterReadyMessage;
import com.hihonor.devicemanager.network.https.DeviceCloudHttpsProxy;
import com.hihonor.devicemanager.network.https.engine.exception.HttpsException;
import com.hihonor.devicemanager.network.https.engine.exception.UnzipException;
import com.hihonor.devicemanager.network.magiclink.MagicLinkProxy;
import com.hihonor.devicemanager.network.magiclink.RegisterInfo;
import com.hihonor.devicemanager.network.magiclink.Result;
import com.hihonor.devicemanager.network.push.PushProxy;
import com.hihonor.devicemanager.service.DeviceMessagePushService;
import com.hihonor.devicemanager.service.LazyReference;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.Disclaimer;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SafeThread;
import com.hihonor.devicemanager.utils.SimpleSettableFuture;
import com.hihonor.devicemanager.utils.TimeUtils;
import com.hihonor.devicemanager.utils.Utils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云端通信模块
 *
 */
public class DeviceCloudClient {
    /**
     * Log tag; subscribeMqttMessage also uses it as the module name in its fault report.
     */
    private static final String TAG = "CloudClient";

    /**
     * One key registers both the disclaimer listener and the network listener, and stop uses the
     * same key to remove both.
     */
    private static final String LISTENER_KEY = "DeviceCloudClient";

    /**
     * Longest wait, in milliseconds (10 s), that waitLatchReady allows for both links to bind
     * before it drops its command.
     */
    private static final long TIME_OUT = 10 * 1000;

    /**
     * Bit tested in a watch's ability value by isSupportProxyUnregister: ability 6 gives 6 & 4 =
     * 4, so proxy unregister is supported, while ability 3 gives 3 & 4 = 0, so it is refused.
     */
    private static final int CAPA_BIT_PROXY_UNREGISTER = 0x4;

    /**
     * Sub-type ids written into the unregister parameters by checkIfNeedRetryProxyUnregister; the
     * watch id also switches on the ability check in isSupportProxyUnregister.
     */
    private static final String DEVICE_PRODUCT_SUB_TYPE_WATCH = "06D";

    private static final String DEVICE_PRODUCT_SUB_TYPE_PRINTER = "14I";

    private static final String DEVICE_PRODUCT_SUB_TYPE_EAR_PHONER = "082";

    /**
     * JSON keys of the unregister parameter built by generateUnregisterPara and read back in
     * proxyUnregisterDevice through getParaValueByKey.
     */
    private static final String UDID = "udid";

    private static final String DEV_SUBTYPE = "prdSubTypeId";

    private static final String DEV_ISNEEDNOTIFY = "isNeedNotifyDevice";

    /**
     * Group and property names used to look up the ability property in a device's product model.
     */
    private static final String DEVICE_INFO_KEY = "deviceInfo";

    private static final String ABILITY_KEY = "ability";

    /**
     * Refresh-secret error code that clears the MQTT devId and posts a RegisterAgainMessage, no
     * more than once per REGISTER_AGAIN_INTERVAL.
     */
    private static final int REFRESH_SECRET_DEVICE_ID_EMPTY_FAULT = 44;

    /**
     * Refresh-secret error code that only clears the MQTT devId, with no re-registration and no
     * rate limit.
     */
    private static final int PKI_AUTH_FAILED = 100012;

    /**
     * regType a SelfRegisterReadyMessage must carry before its devId is used to upload the push
     * token.
     */
    private final int REG_CLOUD = 1;

    /**
     * Minimum spacing, 30 minutes in milliseconds, between two RegisterAgainMessage posts from
     * refreshSecretResult.
     */
    private final long REGISTER_AGAIN_INTERVAL = 30 * 60 * 1000L;

    /**
     * Minimum spacing, 10 minutes in milliseconds, between push-token retries started by
     * NetworkAvailableMessage.
     */
    private final long UPLOAD_PUSH_TOKEN_AGAIN_INTERVAL = 10 * 60 * 1000L;

    /**
     * Count of 2: the MQTT start callback takes one, and the magic-link connect callback takes the
     * other. A CountDownLatch cannot be reset, so once it reaches zero it stays open for this
     * object's lifetime.
     */
    private final CountDownLatch linkLatch = new CountDownLatch(2);

    /**
     * Tells the first login, which starts the inner links, apart from later logins. The logout
     * callbacks and setLogoutFlag clear it, so a login after a logout runs startInnerPart again.
     */
    private final AtomicBoolean accountHasLoggedIn = new AtomicBoolean();

    private final NetworkChangeNotifier networkChangeNotifier;

    private final HonorAccount honorAccount;

    /**
     * Wrapped as a synchronized set because listeners are added and removed by callers while
     * selfDeviceChangeListener iterates it from the MQTT and push callbacks.
     */
    private final Set<DeviceChangeListener> deviceChangeListeners;

    private final DeviceCloudHttpsProxy deviceCloudHttpsProxy;

    /**
     * Single listener registered with both mqttManager and pushProxy; it forwards every event to
     * each entry of deviceChangeListeners.
     */
    private final DeviceChangeListener selfDeviceChangeListener;

    /**
     * Registered with honorAccount in the constructor and unregistered first thing in stop.
     */
    private final HonorAccount.AccountListener listener;

    private final NetworkChangeNotifier.INetworkListener networkListener;

    /**
     * MagicLinkProxy is built on the first get(); every later get() is expected to return that
     * same instance, which keeps the account info and callbacks set on it.
     */
    private final LazyReference<MagicLinkProxy> magicLinkProxy;

    private final Context context;

    private final PushProxy pushProxy;

    private final Runnable mqttDisconnectHandler;

    private final Runnable mqttConnectHandler;

    /**
     * Registered with MessageCenter in startInnerPart; it handles the five message classes passed
     * to its constructor.
     */
    private final MessageHandler selfMessageHandler;

    /**
     * Passed to refreshMqttSecret by the callback given to MqttManager; it updates or clears MQTT
     * credentials depending on the outcome.
     */
    MagicLinkProxy.IRefreshSecretCallback refreshSecretResult;

    private MqttManager mqttManager = null;

    private NearbyNeighbourSensor neighbourSensor;

    /**
     * True while a push-token upload has failed and not yet succeeded; the NetworkAvailableMessage
     * branch retries only while it is set.
     */
    private AtomicBoolean isNeedUploadPushToken = new AtomicBoolean(false);

    /**
     * elapsedRealtime of the last RegisterAgainMessage post; 0 means none has been posted, so the
     * first qualifying failure always posts.
     */
    private long lastRegisterAgainTime = 0;

    /**
     * elapsedRealtime of the last push-token retry attempt; 0 means no retry has been attempted
     * yet.
     */
    private long lastUploadPushTokenTime = 0;

    /**
     * Builds the handlers and listeners first, then the proxies, and registers the account
     * listener with honorAccount. No link is started here; linking begins on the first login
     * through startInnerPart.
     */
    public DeviceCloudClient(Context context, String appId, NearbyNeighbourSensor neighbourSensor,
            HonorAccount honorAccount) {
        selfMessageHandler = new MessageHandler(PushMessage.class,
                SelfRegisterReadyMessage.class, DeviceUnregisterMessage.class,
                SelfUnregisterReadyMessage.class, NetworkAvailableMessage.class) {
            @Override
            public void onHandleMessage(Message message) {
                if (message instanceof PushMessage) {
                    PushMessage pushMessage = (PushMessage) message;
                    // Only push-token messages matter here; every other push message type is
                    // ignored.
                    if (PushMessage.PushMessageType.PUSH_TOKEN != pushMessage.getMessageType()) {
                        return;
                    }
                    DMLog.i(TAG, "onHandleMessage: receive push token type message.");
                    // The local device's cloud id serves as the devId for the upload; without a
                    // local device record nothing is sent and the retry flag is left unchanged.
                    ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
                    if (localDevice == null) {
                        return;
                    }
                    // The result drives the retry flag: a failure sets it so that the next
                    // NetworkAvailableMessage tries again, and a success clears it.
                    if (uploadPushToken(localDevice.getCloudId(), pushProxy.getPushToken())) {
                        isNeedUploadPushToken.set(false);
                    } else {
                        isNeedUploadPushToken.set(true);
                    }
                } else if (message instanceof SelfRegisterReadyMessage) {
                    DMLog.i(TAG, "receive self register ready message, begin to upload push token");
                    RegisterInfo registerInfo = ((SelfRegisterReadyMessage) message).getRegisterInfo();
                    if (registerInfo == null) {
                        DMLog.e(TAG, "uploadPushToken: registerInfo is null");
                        return;
                    }
                    String devId = registerInfo.getDevId();
                    int regType = registerInfo.getRegType();
                    // Uploads only for a registration that has a devId and whose regType equals
                    // REG_CLOUD (1); any other regType is skipped silently.
                    if (TextUtils.isEmpty(devId) || regType != REG_CLOUD) {
                        return;
                    }
                    if (uploadPushToken(devId, pushProxy.getPushToken())) {
                        isNeedUploadPushToken.set(false);
                    } else {
                        isNeedUploadPushToken.set(true);
                    }
                } else if (message instanceof DeviceUnregisterMessage) {
                    DeviceUnregisterMessage unregisterMessage = (DeviceUnregisterMessage) message;
                    String udid = unregisterMessage.getUdid();
                    String nodeId = unregisterMessage.getNodeId();
                    String cloudId = unregisterMessage.getCloudId();
                    DMLog.i(TAG, "receive device unregister message, uid:" + PrivacyPrintUtils
                            .getPriPrintId(udid) + " nid:" + PrivacyPrintUtils.getPriPrintId(nodeId) + " cid:"
                            + PrivacyPrintUtils.getPriPrintId(cloudId));
                    // The remote notification needs both a locally known device for the udid and a
                    // non-empty nodeId; either one missing ends handling with a log.
                    ManagedDevice device = DeviceInfoStorage.getDeviceByUdidWithoutClone(udid);
                    if (device == null) {
                        DMLog.w(TAG, "device is null");
                        return;
                    }
                    if (TextUtils.isEmpty(nodeId)) {
                        DMLog.e(TAG, "nodeId invalid");
                        return;
                    }
                    // Only Car and Third_TV devices are told through the magic-link proxy to
                    // delete their remote proxy device; other types need nothing more here.
                    if (isNeedNotifyRemoteDevice(device.getDeviceProductType())) {
                        DMLog.i(TAG, "notify remote st device");
                        magicLinkProxy.get().deleteRemoteProxyStDevice(cloudId, nodeId, udid);
                    }
                } else if (message instanceof SelfUnregisterReadyMessage) {
                    DMLog.i(TAG, "recv selfUnRegMsg");
                    // After self-unregistration a pending push-token retry is dropped, so a later
                    // network event will not upload a token for the old registration.
                    isNeedUploadPushToken.set(false);
                } else if (message instanceof NetworkAvailableMessage) {
                    // 网络连接成功，触发上传未上传成功PushToken动作
                    if (isNeedUploadPushToken.get()) {
                        // Rate limit in elapsed milliseconds: last attempt at 1,000,000 and now
                        // 1,500,000 gives a gap of 500,000, which is under 600,000, so nothing is
                        // sent; at 1,700,000 the gap is 700,000 and the upload runs. The timestamp
                        // is updated before the upload, so a failed attempt also waits a full
                        // interval.
                        long currentTime = SystemClock.elapsedRealtime();
                        if (lastUploadPushTokenTime == 0 || currentTime - lastUploadPushTokenTime
                                > UPLOAD_PUSH_TOKEN_AGAIN_INTERVAL) {
                            lastUploadPushTokenTime = currentTime;
                            ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
                            if (localDevice == null) {
                                return;
                            }
                            if (uploadPushToken(localDevice.getCloudId(), pushProxy.getPushToken())) {
                                DMLog.w(TAG, "netWorkMsg:uploadPushToken success");
                                isNeedUploadPushToken.set(false);
                            }
                        }
                    }
                }
            }
        };

        this.deviceChangeListeners = Collections.synchronizedSet(new HashSet<>());
        // The fan-out runs on whichever thread the MQTT or push proxy calls back on, and every
        // listener is invoked while the synchronized set's lock is held.
        selfDeviceChangeListener = (deviceId, type, payload) -> {
            if (this.deviceChangeListeners == null || this.deviceChangeListeners.isEmpty()) {
                DMLog.e(TAG, "onDeviceChanged: no listener need to notify");
                return;
            }
            this.deviceChangeListeners.forEach(listener -> listener.onDeviceChanged(deviceId, type, payload));
        };

        // Each callback moves its work to a SafeThread because waitLatchReady can block for up to
        // TIME_OUT while the links bind.
        listener = new HonorAccount.AccountListener() {
            @Override
            public void onSilentLogin(@NonNull String userId, @NonNull String accessToken, boolean isAnotherUser,
                                      @NonNull String cloudToken, boolean cloudConnected, boolean needNotify) {
                DMLog.i(TAG, "onLogin");
                new SafeThread("DmOnLogin", () -> {
                    // In device mode, a switch to another user while one is already logged in only
                    // refreshes account info and reposts the login and cloud-connected messages.
                    // It does not wait on the latch and does not rerun startInnerPart.
                    if (isAnotherUser && accountHasLoggedIn.get() && Utils.isInDevice()) {
                        DMLog.i(TAG, "isAnotherUser");
                        setAccountInfo(userId, accessToken, honorAccount.getUserName());
                        MessageCenter.getDefault().post(new LoginMessage(userId, accessToken, isAnotherUser));
                        MessageCenter.getDefault().post(new DeviceCloudConnectedMessage(
                                cloudToken, cloudConnected));
                        return;
                    }

                    // Setting the flag before starting the inner links makes any login that
                    // arrives next take the repeat-login branch instead of starting the links a
                    // second time.
                    if (!accountHasLoggedIn.get()) {
                        accountHasLoggedIn.set(true);

                        // 端侧无需关注服务域名，仅敬畏侧创建
                        if (!Utils.isInDevice()) {
                            // Off-device, the country code fixes the HTTPS base URL, which has to
                            // be set before startInnerPart calls connectForOutDevice.
                            Configuration configuration = Configuration.getInstance();
                            String countryCode = honorAccount.getCountryCode();
                            configuration.initCountryCode(countryCode);
                            if (deviceCloudHttpsProxy != null) {
                                deviceCloudHttpsProxy.setBaseUrl(configuration.getHttpsUrl());
                            }
                        }

                        // This must come before waitLatchReady, because it starts the two bindings
                        // whose callbacks count down linkLatch; without it the wait would time out
                        // after 10 s and the login block would be skipped.
                        startInnerPart();

                        // If the latch does not open within TIME_OUT, none of this block runs: no
                        // account info, no HTTPS init and no login messages, and only a warning is
                        // logged.
                        waitLatchReady(() -> {
                            setAccountInfo(userId, accessToken, honorAccount.getUserName());

                            // Runs after setAccountInfo, so the in-device HTTPS connection and the
                            // magic-link environment are configured once credentials are in place.
                            initHttpsProxy();

                            MessageCenter.getDefault().post(new LoginMessage(userId, accessToken, isAnotherUser));
                            MessageCenter.getDefault().post(new DeviceCloudConnectedMessage(cloudToken, cloudConnected));
                            // With needNotify in device mode, every online neighbour stored
                            // without a user id is given this user's id, and then the login-ready
                            // message is posted. Outside device mode only the message is posted.
                            if (needNotify) {
                                if (Utils.isInDevice()) {
                                    List<String> neighbours = neighbourSensor.getAllOnlineNeighbourUdids();
                                    if ((neighbours != null) && (!neighbours.isEmpty())) {
                                        // 周边有设备，完善设备账号信息
                                        for (String udid : neighbours) {
                                            ManagedDevice managedDevice =
                                                    DeviceInfoStorage.getDeviceByUdidWithoutClone(udid);
                                            if ((managedDevice != null)
                                                    && (TextUtils.isEmpty(managedDevice.getUserId()))) {
                                                DeviceInfoStorage.updateDeviceUserId(udid, userId);
                                            }
                                        }
                                    }
                                }
                                MessageCenter.getDefault().post(new DeviceAccountLoginReadyMessage());
                            }
                        });
                    } else {
                        DMLog.i(TAG, "account has logged in, ignore");
                        // A repeat login without a user switch only pushes the fresh token and
                        // user name to both proxies once the links are ready.
                        waitLatchReady(() -> setAccountInfo(userId, accessToken, honorAccount.getUserName()));
                    }
                }).start();
            }

            @Override
            public void onLogout() {
                DMLog.i(TAG, "onLogout");
                new SafeThread("DmOnLogout", () -> {
                    // The flag is cleared at once, even if the latch never opens, so the next
                    // login is treated as a first login.
                    accountHasLoggedIn.set(false);
                    waitLatchReady(() -> {
                        MessageCenter.getDefault().post(new LogoutMessage(false));
                        // Only device mode disconnects the HTTPS proxy on logout; off-device the
                        // connection made in startInnerPart is kept.
                        if (Utils.isInDevice()) {
                            deviceCloudHttpsProxy.disconnect();
                        }
                    });
                }).start();
            }

            @Override
            public void onTokenInvalidLogout() {
                DMLog.i(TAG, "onTokenInvalidLogout");
                new SafeThread("DmOnTokenInval", () -> {
                    accountHasLoggedIn.set(false);
                    waitLatchReady(() -> {
                        // The true argument marks this logout as caused by an invalid token,
                        // unlike the plain onLogout.
                        MessageCenter.getDefault().post(new LogoutMessage(true));
                        if (Utils.isInDevice()) {
                            deviceCloudHttpsProxy.disconnect();
                        }
                    });
                }).start();
            }
        };

        networkListener = new NetworkChangeNotifier.INetworkListener() {
            @Override
            public void onConnected(String netName) {
                // Network state reaches other modules only as NetworkChangeMessage posts, which
                // carry true on connect and false on disconnect.
                MessageCenter.getDefault().post(new NetworkChangeMessage(true));
            }

            @Override
            public void onDisconnected() {
                MessageCenter.getDefault().post(new NetworkChangeMessage(false));
            }
        };

        refreshSecretResult = new MagicLinkProxy.IRefreshSecretCallback() {
            @Override
            public void onFailure(int errorCode) {
                DMLog.i(TAG, "refresh secret failed, " + errorCode);
                // Example: with lastRegisterAgainTime at 0 the first such failure always posts. A
                // second failure 10 minutes later (600,000 ms, under 1,800,000) is ignored, while
                // one after 31 minutes posts again and clears the devId once more.
                if (errorCode == REFRESH_SECRET_DEVICE_ID_EMPTY_FAULT) {
                    long currentTime = SystemClock.elapsedRealtime();
                    if (lastRegisterAgainTime == 0 || currentTime - lastRegisterAgainTime
                            > REGISTER_AGAIN_INTERVAL) {
                        lastRegisterAgainTime = currentTime;
                        DMLog.i(TAG, "clear register as ST dev again");
                        if (mqttManager != null) {
                            mqttManager.setDevId("");
                        }
                        MessageCenter.getDefault().post(new RegisterAgainMessage());
                    }
                } else if (errorCode == PKI_AUTH_FAILED) {
                    DMLog.i(TAG, "clear devId");

                    if (mqttManager != null) {
                        mqttManager.setDevId("");
                    }
                }
            }

            @Override
            public void onSuccess(String secret) {
                DMLog.i(TAG, "refresh secret success");
                if (mqttManager != null) {
                    // The refreshed secret becomes the MQTT password; if mqttManager is still null
                    // the secret is dropped.
                    mqttManager.updatePasswd(secret);
                }
            }
        };

        this.context = context;
        this.deviceCloudHttpsProxy = new DeviceCloudHttpsProxy(context, appId);
        this.honorAccount = honorAccount;
        this.neighbourSensor = neighbourSensor;
        // Account callbacks can start arriving from here on, and each of them runs its work on its
        // own thread.
        this.honorAccount.registerAccountListener(listener);

        // Building the magic-link proxy is deferred until first use; the first get() happens no
        // later than startInnerPart.
        this.magicLinkProxy = new LazyReference<>(() -> new MagicLinkProxy(context, honorAccount));
        // The callback handed to MqttManager refreshes the MQTT secret through the magic-link
        // proxy only when the account check passes, and reports the outcome to
        // refreshSecretResult.
        this.mqttManager = new MqttManager(context, honorAccount,
                () -> {
                    if (checkAccountBeforeUse()) {
                        magicLinkProxy.get().refreshMqttSecret(refreshSecretResult);
                    }
                }, neighbourSensor);
        this.pushProxy = new PushProxy(context, honorAccount);
        this.mqttDisconnectHandler = () -> {
        };
        this.mqttConnectHandler = () -> {
            // 连接成功使用cloudLink下发channel，停止从pushService接收
            stopDeviceMessagePushService();
        };
        // The notifier is created here but started only after disclaimer agreement in
        // startInnerPart, and stopped on disagreement or in stop.
        this.networkChangeNotifier = new NetworkChangeNotifier(context);
    }

    /**
     * Synchronized so that concurrent callers do not refresh the token at the same time. It
     * returns true straight away when the token is valid or no user id is set. Otherwise it
     * refreshes synchronously, judges success by whether the user's JWT is unexpired rather than
     * by the refresh result, and on success pushes the new token to both proxies.
     */
    private synchronized boolean checkAccountBeforeUse() {
        if (!honorAccount.isValid() && !TextUtils.isEmpty(honorAccount.getUserId())) {
            boolean result = honorAccount.syncRefreshToken();
            DMLog.i(TAG, "accessToken expired. refresh it now, result:" + result);
            if (!JsonWebTokenMgr.getInstance().isJwtNotExpired(honorAccount.getUserId())) {
                DMLog.i(TAG, "syncRefreshToken failed");
                return false;
            }
            setAccountInfo(honorAccount.getUserId(), honorAccount.getAccessToken(), honorAccount.getUserName());
        }
        return true;
    }

    /**
     * Same flow as checkAccountBeforeUse but refreshes through syncRefreshTokenEx; both methods
     * lock this object, so they never run at the same time. getDeviceEx is its only caller here.
     */
    private synchronized boolean checkAccountBeforeUseEx() {
        if (!honorAccount.isValid() && !TextUtils.isEmpty(honorAccount.getUserId())) {
            boolean result = honorAccount.syncRefreshTokenEx();
            DMLog.i(TAG, "checkAccountBeforeUseEx: accessToken expired. refresh it now, result:" + result);
            if (!JsonWebTokenMgr.getInstance().isJwtNotExpired(honorAccount.getUserId())) {
                DMLog.i(TAG, "syncRefreshToken failed");
                return false;
            }
            setAccountInfo(honorAccount.getUserId(), honorAccount.getAccessToken(), honorAccount.getUserName());
        }
        return true;
    }

    /**
     * Runs on each device list fetched by getDevices(String). A device whose last proxy-unregister
     * failure came after its latest registration is unregistered again with notify set to false
     * and no callback. Example: fail time 5000 and register time 4000 retries, while register time
     * 6000 drops the stored record.
     */
    private void checkIfNeedRetryProxyUnregister(List<ManagedDevice> devices) {
        for (ManagedDevice device : devices) {
            String udid = device.getUdid();
            DeviceProductType deviceProductType = device.getDeviceProductType();
            if (TextUtils.isEmpty(udid) || (null == deviceProductType)) {
                continue;
            }
            if (deviceProductType == DeviceProductType.Unknown) {
                // An Unknown product type is resolved from the product id so that earphones,
                // watches and printers can still be matched below.
                deviceProductType = DeviceUtils.getPrdSubType(device.getProdId());
            }
            long lastUnregisterFailTime = UnregisterFailTimeStorage.getUnregisterFailTime(udid);
            long registerTime = device.getRegisterTimeStamp();
            DMLog.i(TAG, "productId:" + deviceProductType.ordinal() + ", udid:" +
                PrivacyPrintUtils.getPriPrintId(udid) + ",lastUnregisterFailTime:" + lastUnregisterFailTime +
                ",registerTime:" + registerTime);
            // 没有注销失败记录或设备在注销失败后重新注册，无需重试注销
            if ((-1 == lastUnregisterFailTime)
                    || (registerTime > lastUnregisterFailTime)) {
                // The failure record is also removed when none exists (-1), so every device that
                // does not need a retry leaves no stale entry.
                UnregisterFailTimeStorage.removeUnregisterFailTime(udid);
                continue;
            }
            // Only earphones, watches and printers are retried, each with its fixed sub-type id;
            // every other type keeps its failure record and is skipped.
            switch (deviceProductType) {
                case EarPhone:
                    proxyUnregisterDevice(generateUnregisterPara(udid,
                        DEVICE_PRODUCT_SUB_TYPE_EAR_PHONER, false), null);
                    break;
                case Watch:
                    proxyUnregisterDevice(generateUnregisterPara(udid,
                        DEVICE_PRODUCT_SUB_TYPE_WATCH, false), null);
                    break;
                case Printer:
                    proxyUnregisterDevice(generateUnregisterPara(udid,
                        DEVICE_PRODUCT_SUB_TYPE_PRINTER, false), null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Produces an object such as {"udid":"<udid>","prdSubTypeId":"06D","isNeedNotifyDevice":false}
     * as a string, or an empty string if a put throws.
     */
    private String generateUnregisterPara(String udid, String prdSubTypeId, boolean isNeedNotifyDevice) {
        JSONObject paraJson = new JSONObject();
        try {
            paraJson.put(UDID, udid);
            paraJson.put(DEV_SUBTYPE, prdSubTypeId);
            paraJson.put(DEV_ISNEEDNOTIFY, isNeedNotifyDevice);
        } catch (JSONException ignore) {
            DMLog.e(TAG, "registerPara JSONException");
            return "";
        }
        return paraJson.toString();
    }

    /**
     * Returns an empty string when para is not valid JSON or lacks the key, because getString
     * throws JSONException for a missing key.
     */
    private String getParaValueByKey(String para, String key) {
        String value = "";
        try {
            JSONObject paraJson = new JSONObject(para);
            value = paraJson.getString(key);
        } catch (JSONException e) {
            DMLog.i(TAG, "getPara " + key + " JSONException: " + e.getMessage());
        }
        return value;
    }

    private boolean isNeedNotifyRemoteDevice(DeviceProductType productType) {
        return ((productType == DeviceProductType.Car) || (productType == DeviceProductType.Third_TV));
    }

    /**
     * Every sub-type other than the watch, including an empty one, is accepted. A watch needs a
     * local device record and an ability property with CAPA_BIT_PROXY_UNREGISTER set.
     */
    private boolean isSupportProxyUnregister(String udid, String prdSubTypeId) {
        if (!DEVICE_PRODUCT_SUB_TYPE_WATCH.equals(prdSubTypeId)) {
            return true;
        }

        ManagedDevice device = DeviceInfoStorage.getDeviceByUdidWithoutClone(udid);
        if (null == device) {
            DMLog.e(TAG, "proxy device is null");
            return false;
        }
        final Property property = GetPropertyUtils.getOnePropertyFromProductModel(DEVICE_INFO_KEY, ABILITY_KEY,
            device.getProdId());
        if (null == property) {
            DMLog.e(TAG, "ability is null");
            return false;
        }
        int ability;
        try {
            // A null or non-Integer property value fails the cast or the unboxing; the catch below
            // turns that into false.
            ability = (Integer) property.getPropertyValue();
            DMLog.i(TAG, "proxy unregister ability: " + ability);
        } catch (Exception e) {
            DMLog.e(TAG, "get unregister ability exception: " + e.getLocalizedMessage());
            return false;
        }
        return (ability & CAPA_BIT_PROXY_UNREGISTER) == CAPA_BIT_PROXY_UNREGISTER;
    }

    private void startDeviceMessagePushService() {
        try {
            Intent pushServiceIntent = new Intent(context, DeviceMessagePushService.class);
            context.startService(pushServiceIntent);
        } catch (Exception e) {
            DMLog.e(TAG, "start push service failed:" + e.getMessage());
        }
    }

    /**
     * DM内部连接启动
     */
    private void startInnerPart() {
        DMLog.i(TAG, "startInnerPart");
        // Runs once per first login. Besides the message handler it wires token-expiry callbacks,
        // starts MQTT and push, and defers the magic-link connection and network watching to
        // disclaimer agreement.
        MessageCenter.getDefault().register(selfMessageHandler);

        // When the HTTPS proxy meets a JWT error it asks the account to refresh the token.
        deviceCloudHttpsProxy.setOnTokenExpiredCallback(honorAccount::refreshTokenWhenJwtError);

        // 敬畏侧建链
        if (!Utils.isInDevice()) {
            deviceCloudHttpsProxy.connectForOutDevice();
        }

        magicLinkProxy.get().setOnTokenExpiredCallback(honorAccount::refreshTokenWhenJwtError);
        // The MQTT bind callback counts down the first of linkLatch's two counts and only then
        // attaches the remote connection listener.
        mqttManager.start(() -> {
            DMLog.i(TAG, "cloudLink service bound");
            linkLatch.countDown();
            mqttManager.setRemoteConnectionListener();
        });

        mqttManager.registerDeviceChangedListener(selfDeviceChangeListener);
        mqttManager.setMqttConnectHandler(mqttConnectHandler);
        mqttManager.setMqttDisconnectHandler(mqttDisconnectHandler);
        pushProxy.start();
        pushProxy.registerDeviceChangedListener(selfDeviceChangeListener);

        // 免责声明同意后连接MagicLink并启动网络监听
        Disclaimer.getInstance().addListener(LISTENER_KEY, new Disclaimer.DisclaimerAgreedListener() {
            @Override
            public void onDisclaimerAgreed() {
                // The second latch count depends on this callback, so logins and logouts waiting
                // in waitLatchReady cannot proceed until the disclaimer is agreed and the
                // magic-link service binds.
                DMLog.i(TAG, "onDisclaimerAgreed networkChangeNotifier start");
                // 连接MagicLink
                magicLinkProxy.get().connect(() -> {
                    DMLog.i(TAG, "magicLink service bound");
                    magicLinkProxy.get().registerDataReceiveListener();
                    magicLinkProxy.get().registerCloudOperationResultListener();
                    // Counted down only after the data-receive and operation-result listeners are
                    // registered, so latch waiters find the magic-link proxy fully wired.
                    linkLatch.countDown();
                });

                // 敬畏侧设置服务环境和国家码
                if (!Utils.isInDevice()) {
                    // Off-device, the magic-link proxy receives the service environment and the
                    // account's country code; in device mode initHttpsProxy does this after login.
                    magicLinkProxy.get().initEnvAndCountryCode(
                        Configuration.getInstance().getEnv(), honorAccount.getCountryCode());
                }

                networkChangeNotifier.start();
                networkChangeNotifier.registerListener(LISTENER_KEY, networkListener);
            }

            @Override
            public void onDisclaimerDisagreed() {
                DMLog.i(TAG, "onDisclaimerDisagreed networkChangeNotifier stop");
                // Disagreement stops only network watching; the magic-link connection and the
                // latch are left as they are.
                networkChangeNotifier.unregisterListener(LISTENER_KEY);
                networkChangeNotifier.stop();
            }
        });
    }

    /**
     * Called when MQTT connects; a failing stopService call is logged and swallowed.
     */
    private void stopDeviceMessagePushService() {
        try {
            Intent pushServiceIntent = new Intent(context, DeviceMessagePushService.class);
            context.stopService(pushServiceIntent);
        } catch (Exception e) {
            DMLog.e(TAG, "stop push service failed:" + e.getMessage());
        }
    }

    /**
     * Returns false when the account check fails, which is turned into an HttpsException, or when
     * the HTTPS upload throws; the callers use this result to set or clear isNeedUploadPushToken.
     */
    private boolean uploadPushToken(String devId, String pushToken) {
        try {
            if (!checkAccountBeforeUse()) {
                throw new HttpsException("checkAccountBeforeUse failed");
            }
            deviceCloudHttpsProxy.uploadPushToken(devId, pushToken);
        } catch (HttpsException e) {
            DMLog.e(TAG, "uploadPushToken: catch exception: " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Runs cmd on the calling thread if TimeUtils reports the latch ready within TIME_OUT;
     * otherwise cmd is dropped with only a warning, and nothing retries it.
     */
    private void waitLatchReady(Runnable cmd) {
        if (TimeUtils.waitForCountDownLatch(linkLatch, TIME_OUT)) {
            cmd.run();
        } else {
            DMLog.w(TAG, "MagicLink or CloudLink is not connected");
        }
    }

    /**
     * 获取注册接口的入参
     *
     * @return 注册接口的入参
     */
    public String buildRegisterParam() {
        // Returns {"irkInfo":"<escaped JSON string>"}, where the inner object holds mlVer, IRK and
        // IRKHash when they are known. It returns an empty string when there is no local device,
        // when IRK data is missing from storage and the nearby sensor has no net info, or on a
        // JSON error.
        String result = "";
        ManagedDevice managedDevice = DeviceInfoStorage.getLocalDevice();
        if (managedDevice == null) {
            LogUtil.e(TAG, "managedDevice is null");
            return result;
        }

        try {
            JSONObject irkInfoJson = new JSONObject();
            if (!TextUtils.isEmpty(managedDevice.getMlVer())) {
                irkInfoJson.put("mlVer", managedDevice.getMlVer());
            }
            // Stored IRK data is used only when both the IRK and its hash are present; otherwise
            // both are read from the "bt" object of the nearby sensor's local net info.
            if (!TextUtils.isEmpty(managedDevice.getIrkInfo())
                    && !TextUtils.isEmpty(managedDevice.getIrkHash())) {
                DMLog.i(TAG, "init getIrkInfo is not null");
                irkInfoJson.put("IRK", managedDevice.getIrkInfo());
                irkInfoJson.put("IRKHash", managedDevice.getIrkHash());
            } else {
                DMLog.i(TAG, "init getIrkInfo is null try again get from nearby");
                String localNetInfo = neighbourSensor.getLocalNetInfo();
                if (TextUtils.isEmpty(localNetInfo)) {
                    DMLog.e(TAG, "getIrkInfo irkInfoJson is null");
                    return result;
                }
                JSONObject netInfoJson = new JSONObject(localNetInfo);
                // Without a "bt" entry the inner object keeps only mlVer, or stays {} when that is
                // empty too, and registration still goes ahead with it.
                if (netInfoJson.has("bt")) {
                    String btInfo = netInfoJson.getString("bt");
                    JSONObject btInfoJson = new JSONObject(btInfo);
                    String irk = "";
                    String irkHash = "";
                    if (btInfoJson.has("IRK")) {
                        irk = btInfoJson.getString("IRK");
                        // Each field is added only when non-empty, so a "bt" object with an IRK
                        // but an empty hash yields an inner object without IRKHash.
                        if (!TextUtils.isEmpty(irk)) {
                            irkInfoJson.put("IRK", irk);
                        }
                    }

                    if (btInfoJson.has("IRKHash")) {
                        irkHash = btInfoJson.getString("IRKHash");
                        if (!TextUtils.isEmpty(irkHash)) {
                            irkInfoJson.put("IRKHash", irkHash);
                        }
                    }
                    DMLog.i(TAG, "getIrkInfo"
                            + " irk:" + PrivacyPrintUtils.getPriPrintStr(irk)
                            + " irkHash:" + PrivacyPrintUtils.getPriPrintStr(irkHash)
                            + " mlver:" + managedDevice.getMlVer());
                }
            }

            JSONObject jsonObjParam = new JSONObject();
            // The inner object is stored as a string value, not as a nested object, so it appears
            // escaped in the result.
            jsonObjParam.put("irkInfo", irkInfoJson.toString());
            result = jsonObjParam.toString();
        } catch (JSONException e) {
            DMLog.i(TAG, "JSONException: " + e.getMessage());
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 检查云连接状态
     *
     * @return 云连接状态，标记云端通信模块是否可以正常使用
     */
    public ErrorCode checkCloudLinkStatus() {
        return mqttManager.checkCloudLinkStatus();
    }

    /**
     * MagicLink连接，连接成功后设置结果
     * @param future 用于传递连接结果
     */
    public void connectMagicLinkForDMKit(SimpleSettableFuture<Boolean> future) {
        DMLog.i(TAG, "connectMagicLinkForDMKit");
        // The future is completed only from the connect callback; nothing here sets it if the
        // connection never succeeds.
        magicLinkProxy.get().connect(() -> {
            DMLog.i(TAG, "magic link for dmkit connected");
            future.set(true);
        });
    }

    /**
     * 删除代理设备
     *
     * @param devId 代理设备的devId
     * @param data  代理设备删除请求的入参的data字段
     * @param cb    删除设备接口的异步回调类
     * @throws DeviceException 操作失败的异常
     */
    public void deleteProxyDevice(String devId, String data, MagicLinkProxy.IDeleteDeviceCallback cb)
            throws DeviceException {
        // Delegates straight to the magic-link proxy without running the account check that the
        // other delete methods perform.
        magicLinkProxy.get().deleteProxyDevice(devId, data, cb);
    }

    /**
     * 删除设备信息
     *
     * @param devId 设备Id
     * @throws HttpsException 操作失败的异常
     */
    public void deviceDelete(String devId) throws HttpsException {
        DMLog.i(TAG, "deviceDelete devId = " + PrivacyPrintUtils.getPriPrintId(devId));

        // A failed account check is reported as an HttpsException carrying REFRESH_JWT_FAIL, so
        // callers can tell it apart from HTTPS errors.
        if (!checkAccountBeforeUse()) {
            throw new HttpsException("checkAccountBeforeUse failed", ErrorCode.REFRESH_JWT_FAIL);
        }
        deviceCloudHttpsProxy.deviceDelete(devId);
    }

    /**
     * 删除设备信息
     *
     * @param deviceId 将要删除的设备Id
     * @return 是否删除成功，成功为true，失败为false
     * @throws DeviceException 操作失败的异常
     */
    public boolean deleteDevice(String deviceId) throws DeviceException {
        // Methods that return a result throw DeviceException on a failed account check, while the
        // Result-returning refresh methods further down report CHECK_ACCOUNT_FAIL instead.
        if (!checkAccountBeforeUse()) {
            throw new DeviceException("checkAccountBeforeUse failed");
        }
        return magicLinkProxy.get().deleteDevice(deviceId);
    }

    /**
     * 删除多个设备信息
     *
     * @param deviceIds 将要删除的设备Id列表
     * @return 是否删除成功，成功为true，失败为false
     * @throws DeviceException 操作失败的异常
     */
    public boolean deleteDevices(List<String> deviceIds) throws DeviceException {
        if (!checkAccountBeforeUse()) {
            throw new DeviceException("checkAccountBeforeUse failed");
        }
        return magicLinkProxy.get().deleteDevices(deviceIds);
    }

    /**
     * 获取设备基本信息
     *
     * @param cursor 游标，不用传null
     * @return 设备基本信息列表(List < ManagedDevice >)
     * @throws DeviceException      调用失败
     */
    public List<ManagedDevice> getDevices(String cursor) throws DeviceException {
        if (!checkAccountBeforeUse()) {
            throw new DeviceException(ErrorCode.REFRESH_JWT_FAIL, "checkAccountBeforeUse failed");
        }
        List<ManagedDevice> managedDeviceList = magicLinkProxy.get().getDevices(cursor);
        // The retry of pending proxy unregisters runs synchronously inside this call, so its
        // requests are issued before the list is returned.
        checkIfNeedRetryProxyUnregister(managedDeviceList);
        DMLog.i(TAG, "getDevices:" + managedDeviceList);
        return managedDeviceList;
    }

    /**
     * 删除设备
     *
     * @param devId 设备的devId
     * @param cb    删除设备接口的异步回调类
     * @throws DeviceException 操作失败的异常
     */
    public void deleteDevice(String devId, MagicLinkProxy.IDeleteDeviceCallback cb)
            throws DeviceException {
        if (!checkAccountBeforeUse()) {
            throw new DeviceException("checkAccountBeforeUse failed");
        }
        magicLinkProxy.get().deleteDevice(devId, cb);
    }

    /**
     * 删除多个设备
     *
     * @param deviceIds 将要删除的设备Id列表
     * @param cb        删除设备接口的异步回调类
     * @throws DeviceException 操作失败的异常
     */
    public void deleteDevices(List<String> deviceIds, MagicLinkProxy.IDeleteDeviceCallback cb)
            throws DeviceException {
        if (!checkAccountBeforeUse()) {
            throw new DeviceException("checkAccountBeforeUse failed");
        }
        magicLinkProxy.get().deleteDevices(deviceIds, cb);
    }

    /**
     * 获取设备基本信息
     *
     * @param cb     回调对象
     * @throws DeviceException      异常，其中包括JsonWebTokenException等
     */
    public void getDevices(MagicLinkProxy.IGetDevicesCallback cb) throws DeviceException {
        if (!checkAccountBeforeUse()) {
            throw new DeviceException("checkAccountBeforeUse failed");
        }
        magicLinkProxy.get().getDevices(cb);
    }

    /**
     * 删除设备信息
     *
     * @param deviceId 设备Id
     * @param type     设备类型
     * @param cb       回调对象
     * @throws DeviceException      异常
     */
    public void deleteDevice(String deviceId, String type, MagicLinkProxy.IDeleteDeviceCallback cb)
            throws DeviceException {
        if (!checkAccountBeforeUse()) {
            throw new DeviceException("checkAccountBeforeUse failed");
        }
        magicLinkProxy.get().deleteDevice(deviceId, type, cb);
    }

    /**
     * 获取设备基本信息
     *
     * @param deviceId 设备Id
     * @param type     设备类型
     * @throws HttpsException       异常
     * @return 单个设备信息
     */
    public ManagedDevice getDevice(String deviceId, String type) throws HttpsException {
        if (!checkAccountBeforeUse()) {
            throw new HttpsException("checkAccountBeforeUse failed");
        }
        return deviceCloudHttpsProxy.getDeviceInfo(deviceId, type);
    }

    /**
     * 获取设备基本信息
     *
     * @param deviceId 设备Id
     * @param type     设备类型
     * @throws DeviceException 异常
     * @return 单个设备信息
     */
    public ManagedDevice getDeviceEx(String deviceId, String type)
            throws DeviceException {
        // Device mode reads through the magic-link proxy, while off-device reads go over HTTPS,
        // where an HttpsException becomes a DeviceException with a fixed message.
        if (!checkAccountBeforeUseEx()) {
            DMLog.i(TAG, "checkAccountBeforeUseEx failed");
            throw new DeviceException("checkAccountBeforeUseEx failed");
        }
        if (Utils.isInDevice()) {
            return magicLinkProxy.get().getDevice(deviceId, type);
        } else {
            try {
                return deviceCloudHttpsProxy.getDeviceInfo(deviceId, type);
            } catch (HttpsException e) {
                throw new DeviceException("getDeviceEx service not connected");
            }
        }
    }

    /**
     * 获取设备基本信息
     *
     * @param DeviceId 设备Id
     * @throws HttpsException       异常
     * @return 设备信息列表
     */
    public List<ManagedDevice> getDevicesThroughHttps(String DeviceId) throws HttpsException {
        if (!checkAccountBeforeUse()) {
            throw new HttpsException("checkAccountBeforeUse failed", ErrorCode.REFRESH_JWT_FAIL);
        }
        return deviceCloudHttpsProxy.getDeviceInfoList(DeviceId);
    }

    /**
     * 用于获取动态产品化模型
     *
     * @param devId The device id
     * @throws HttpsException       Exception
     * @return 获取的动态产品化模型
     */
    public String getDynamicProdModel(String devId) throws HttpsException {
        DMLog.i(TAG, "getDynModel: cid: " + PrivacyPrintUtils.getPriPrintId(devId));

        if (!checkAccountBeforeUse()) {
            // Each failure has its own error code: account check gives AT_INVALID, no device gives
            // NO_DEVICE_EXCEPTION and empty dynamic services gives NO_PRODUCT_MODEL.
            throw new HttpsException("checkAccountBeforeUse failed", ErrorCode.AT_INVALID);
        }
        CloudDevice cloudDev = deviceCloudHttpsProxy.getDevicesWithDynModel(devId);
        if (cloudDev == null) {
            throw new HttpsException("devList.get(0) null", ErrorCode.NO_DEVICE_EXCEPTION);
        }
        String dynamicProdModel = cloudDev.getDynamicServices();
        if (TextUtils.isEmpty(dynamicProdModel)) {
            throw new HttpsException("get dev no dynServices", ErrorCode.NO_PRODUCT_MODEL);
        }

        return dynamicProdModel;
    }

    /**
     * 获取DeviceManager使用的账号对象
     *
     * @return 账号对象 HonorAccount 实例
     */
    public HonorAccount getHonorAccount() {
        return honorAccount;
    }

    /**
     * 获取产品模型，解压失败时重试一次
     *
     * @param prodId product Id
     * @param oldVer 旧版本号
     * @return 产品模型
     * @throws HttpsException       Exception
     */
    @Nullable
    public ProductModel getProductModel(String prodId, String oldVer) throws HttpsException {
        DMLog.i(TAG, "getProductModel: " + prodId + ", oldVer: " + oldVer);
        if (!checkAccountBeforeUse()) {
            throw new HttpsException("checkAccountBeforeUse failed");
        }
        // An UnzipException on the first request triggers exactly one more request; any failure of
        // that second request, and an HttpsException on the first, is rethrown as a new
        // HttpsException with the same message and error code.
        ProductModel result;
        try {
            result = deviceCloudHttpsProxy.getProductModel(prodId, oldVer);
        } catch (HttpsException e) {
            DMLog.e(TAG, "getProductModel HttpsException: " + e.getMessage());
            throw new HttpsException(e.getMessage(), e.getErrorCode());
        } catch (UnzipException e) {
            try {
                result = deviceCloudHttpsProxy.getProductModel(prodId, oldVer);
            } catch (HttpsException ne) {
                DMLog.e(TAG, "getProductModel HttpsException: " + ne.getMessage());
                throw new HttpsException(ne.getMessage(), ne.getErrorCode());
            } catch (UnzipException he) {
                DMLog.e(TAG, "getProductModel UnzipException: " + he.getMessage());
                throw new HttpsException(he.getMessage(), he.getErrorCode());
            }
        }
        return result;
    }

    /**
     * Only in device mode and only while the HTTPS proxy is not yet connected: it sets the country
     * code, connects to the resulting URL, clears the magic-link cache if the configuration
     * reports a dirty database, records the current environment and passes it to the magic-link
     * proxy.
     */
    public void initHttpsProxy() {
        // 端侧连接HttpsProxy
        if (Utils.isInDevice() && !deviceCloudHttpsProxy.hasConnected()) {
            Configuration configuration = Configuration.getInstance();
            String countryCode = honorAccount.getCountryCode();
            configuration.initCountryCode(countryCode);
            deviceCloudHttpsProxy.connectForInDevice(configuration.getHttpsUrl());
            // The dirty check runs before saveCurrentEnv records the current environment.
            if (configuration.isDatabaseDirty()) {
                // 环境发生变化，清理资产数据库
                magicLinkProxy.get().clearMagicLinkCache();
            }
            configuration.saveCurrentEnv();
            magicLinkProxy.get().initEnvAndCountryCode(configuration.getEnv(), countryCode);
        }
    }

    /**
     * MagicLink连接是否已建立
     *
     * @return true: 表示已连接, false: 表示未连接
     */
    public boolean isMagicLinkConnected() {
        return magicLinkProxy.get().hasConnected();
    }

    /**
     * 代理设备的注册接口
     *
     * @param data 代理设备注册的入参的data字段
     * @param cb   注册结果的异步回调函数
     */
    public void proxyRegisterDevice(String data, IProxyOperationCallback cb) {
        // A failed account check is reported through cb with HTTPS_ERROR instead of an exception;
        // a null cb is allowed and then the failure is only returned silently.
        if (!checkAccountBeforeUse()) {
            try {
                if (null != cb) {
                    cb.onFailed(ErrorCode.HTTPS_ERROR.getErrorCode(), "checkAccountBeforeUse failed");
                }
            } catch (RemoteException e) {
                DMLog.e(TAG, "proxyRegisterDevice cb exception " + e.getMessage());
            }
            return;
        }
        magicLinkProxy.get().proxyRegisterDevice(data, cb);
    }

    /**
     * 代理设备的注销接口
     *
     * @param data 代理设备注销的入参的data字段
     * @param cb   注销结果的异步回调函数
     */
    public void proxyUnregisterDevice(String data, IProxyOperationCallback cb) {
        // The sub-type and udid come from the request JSON; malformed JSON yields empty strings,
        // which pass the support check as a non-watch request.
        String prdSubTypeId = getParaValueByKey(data, DEV_SUBTYPE);
        String udid = getParaValueByKey(data, UDID);
        // Only a watch can fail here, when its ability lacks CAPA_BIT_PROXY_UNREGISTER or its
        // device or property is missing; the caller gets INVALID_ARGUMENT.
        if (!isSupportProxyUnregister(udid, prdSubTypeId)) {
            try {
                if (null != cb) {
                    cb.onFailed(ErrorCode.INVALID_ARGUMENT.getErrorCode(), "not supportWatchUnregister");
                }
            } catch (RemoteException e) {
                DMLog.e(TAG, "proxyRegisterDevice cb exception " + e.getMessage());
            }
            return;
        }
        if (!checkAccountBeforeUse()) {
            try {
                if (DeviceUtils.isProxyUnregisterDevice(prdSubTypeId) && (!TextUtils.isEmpty(udid))) {
                    DMLog.i(TAG, "checkAccount unusable for " + PrivacyPrintUtils.getPriPrintId(udid));
                    // For sub-types DeviceUtils treats as proxy-unregister devices, the wall-clock
                    // failure time is stored so that a later getDevices call retries the
                    // unregister unless the device re-registers after this time.
                    UnregisterFailTimeStorage.setUnregisterFailTime(udid, System.currentTimeMillis());
                }
                if (null != cb) {
                    cb.onFailed(ErrorCode.HTTPS_ERROR.getErrorCode(), "checkAccountBeforeUse failed");
                }
            } catch (RemoteException e) {
                DMLog.e(TAG, "proxyRegisterDevice cb exception " + e.getMessage());
            }
            return;
        }
        magicLinkProxy.get().proxyUnregisterDevice(data, cb);
    }

    /**
     * 发布MQTT消息
     *
     * @param devId        设备云端ID
     * @param topic        主题
     * @param retain       是否存储离线消息
     * @param message      消息内容，一般是string格式的json字符串
     * @param requestId    请求ID
     * @return 发布结果
     */
    public ErrorCode publishMqttMessage(String devId, String topic, Boolean retain, String message, String requestId) {
        // Delegates to MQTT with no account check; the ErrorCode comes directly from the MQTT
        // manager.
        return mqttManager.publish(devId, topic, retain, message, requestId);
    }

    /**
     * 发布MQTT消息
     *
     * @param topic        主题
     * @param message      消息内容，一般是byte[]类型
     * @return 发布结果
     */
    public ErrorCode publishMqttMessageUseCahce(String topic, byte[] message) {
        return mqttManager.publishUseCache(topic, message);
    }

    /**
     * 刷新单个设备信息
     *
     * @param deviceId 设备Id
     * @return 刷新设备的返回结果
     */
    public Result<List<ManagedDevice>> refreshDevice(String deviceId) {
        if (!checkAccountBeforeUse()) {
            // Refresh failures of the account check come back as a Result carrying
            // CHECK_ACCOUNT_FAIL, so callers must inspect the Result rather than catch exceptions.
            return new Result<>(ErrorCode.CHECK_ACCOUNT_FAIL.getErrorCode(), "checkAccountBeforeUse failed");
        }
        return magicLinkProxy.get().refreshDevice(deviceId);
    }

    /**
     * 刷新设备列表
     *
     * @return 刷新设备的返回结果
     */
    public Result<List<ManagedDevice>> refreshDevices() {
        if (!checkAccountBeforeUse()) {
            return new Result<>(ErrorCode.CHECK_ACCOUNT_FAIL.getErrorCode(), "checkAccountBeforeUse failed");
        }
        return magicLinkProxy.get().refreshDevices();
    }

    /**
     * 刷新第三方设备列表
     *
     * @param deviceId 需要刷新的第三方设备Id
     * @return 刷新设备的返回结果
     */
    public Result<List<ManagedDevice>> refreshThirdCloudDevice(String deviceId) {
        if (!checkAccountBeforeUse()) {
            return new Result<>(ErrorCode.CHECK_ACCOUNT_FAIL.getErrorCode(), "checkAccountBeforeUse failed");
        }
        return magicLinkProxy.get().refreshThirdCloudDevice(deviceId);
    }

    /**
     * 注册设备状态变更监听器
     *
     * @param listener 设备状态变更监听器
     */
    public void registerDeviceChangedListener(DeviceChangeListener listener) {
        // Null listeners are ignored, and adding the same listener twice keeps one entry, because
        // the collection is a set.
        if (listener == null) {
            DMLog.e(TAG, "registerDeviceChangedListener: listener is null");
            return;
        }
        deviceChangeListeners.add(listener);
    }

    /**
     * 作为主设备请求注册入口接口
     *
     * @return 注册结果
     * @throws DeviceException 操作失败的异常
     */
    public RegisterInfo registerItselfAsMasterDev() throws DeviceException {
        DMLog.e(TAG, "enter registerItselfAsMasterDev");
        if (!checkAccountBeforeUse()) {
            throw new DeviceException("checkAccountBeforeUse failed");
        }
        // Account info is pushed to both proxies before registering, so the magic-link request
        // uses the current token even when no refresh was needed.
        setAccountInfo(honorAccount.getUserId(), honorAccount.getAccessToken(), honorAccount.getUserName());
        return magicLinkProxy.get().registerItselfAsMasterDev();
    }

    /**
     * 自己作为ST请求注册入口接口
     *
     * @return 注册结果
     * @throws DeviceException 操作失败的异常
     */
    public RegisterInfo registerItselfAsSTDev() throws DeviceException {
        if (!checkAccountBeforeUse()) {
            throw new DeviceException("checkAccountBeforeUse failed");
        }
        // The parameter is built before the account info is pushed; if it cannot be built, an
        // empty string is still passed to the registration.
        String registerParam = buildRegisterParam();
        setAccountInfo(honorAccount.getUserId(), honorAccount.getAccessToken(), honorAccount.getUserName());
        return magicLinkProxy.get().registerItselfAsSTDev(registerParam);
    }

    public void reportGetProductModel(ProductModel result) {
        // -1 stands for an unknown product type when there is no local device record; the compress
        // profile likewise becomes -1 for a null model.
        int productType = -1;
        ManagedDevice managedDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
        if (managedDevice != null) {
            productType = managedDevice.getDeviceProductType().ordinal();
        }
        // Always records a success entry, using the ordinal of ErrorCode.SUCCESS as the error code
        // and its message as the description.
        DeviceStatisticManager.getInstance().recordSuccessRateStatisticInfo(new UserStatisticInfo.Builder()
                .setErrorCode(ErrorCode.SUCCESS.ordinal())
                .setProductType(productType)
                .setOperationType(UserStatisticInfo.OperationType.OBT_PRODUCT_MODLE)
                .setErrorDesc(ErrorCode.SUCCESS.getErrorMsg())
                .setCompressProfile(result != null ? result.getCompressProfile() : -1)
                .build());
    }

    /**
     * selfUnregisterFromMasterDev ST请求注销并删除入口接口
     *
     * @param needNotify 配置需要传给敬畏侧的标记
     * @throws DeviceException 操作失败的异常
     */
    public void selfUnregisterFromMasterDev(boolean needNotify) throws DeviceException {
        if (!checkAccountBeforeUse()) {
            throw new DeviceException("checkAccountBeforeUse failed");
        }
        magicLinkProxy.get().selfUnregisterFromMasterDev(needNotify);
    }

    /**
     * 设置account回调
     *
     * @param cb IaccountCallback
     */
    public void setAccountCallback(IAccountCallback cb) {
        // Both proxies receive the same callback, so account events from either HTTPS or
        // magic-link calls reach one receiver.
        magicLinkProxy.get().setAccountCallback(cb);
        deviceCloudHttpsProxy.setAccountCallback(cb);
    }

    /**
     * 设置account信息
     *
     * @param userId      账号ID
     * @param accessToken JWT令牌
     * @param userName    当前登录用户账号
     */
    public void setAccountInfo(String userId, String accessToken, String userName) {
        // Both proxies receive the user id and token, but only the magic-link proxy receives the
        // user name.
        magicLinkProxy.get().setAccountInfo(userId, accessToken, userName);
        deviceCloudHttpsProxy.setAccountInfo(userId, accessToken);
    }

    /**
     * 表服务侧设置account信息
     */
    public void setAccountInfoExternal(String userId, String accessToken, String userName) {
        honorAccount.setAccountInfoExternal(userId, accessToken, userName);
    }

    /**
     * 用于上报自定义设备信息
     *
     * @param cloudId    设备云侧id
     * @param customInfo 自定义设备信息
     * @return 成功返回0，失败返回-1
     */
    public int setCustomDevInfo(String cloudId, String customInfo) {
        // Returns 0 on success and -1 on any exception, runtime ones included, with a failed
        // account check raised as an HttpsException so that it takes the same path.
        DMLog.i(TAG, "begin to setCustomDevInfo");
        int ret = 0;
        try {
            if (!checkAccountBeforeUse()) {
                throw new HttpsException("checkAccountBeforeUse failed");
            }
            deviceCloudHttpsProxy.setCustomDevInfo(cloudId, customInfo);
        } catch (Exception e) {
            DMLog.e(TAG, "setCustomDevInfo: catch exception: " + e.getMessage());
            ret = -1;
        }
        return ret;
    }

    /**
     * 设置设备名称
     *
     * @param deviceId 设备Id
     * @param name     设备名称
     * @throws HttpsException       异常
     */
    public void setDeviceName(String deviceId, String name) throws HttpsException {
        if (!checkAccountBeforeUse()) {
            throw new HttpsException("checkAccountBeforeUse failed", ErrorCode.REFRESH_JWT_FAIL);
        }
        deviceCloudHttpsProxy.setDeviceName(deviceId, name);
    }

    /**
     * setEarphoneCfg
     *
     * @param devId  设备id
     * @param cfgStr 配置
     */
    public void setEarphoneCfg(String devId, String cfgStr) {
        // 账号校验失败，直接返回
        if (!checkAccountBeforeUse()) {
            return;
        }
        try {
            deviceCloudHttpsProxy.setEarphoneCfg(devId, cfgStr);
        } catch (HttpsException e) {
            DMLog.e(TAG, "setCustomDevInfo: catch exception: " + e.getMessage());
        }
    }

    /**
     * 用于账号登出清除账号信息
     */
    public void setLogoutFlag() {
        DMLog.i(TAG, "set accountLogout flag");
        // The flag is cleared at once, so the next login counts as a first login; clearing the
        // proxies' credentials waits for the links and can block the caller for up to TIME_OUT.
        accountHasLoggedIn.set(false);
        waitLatchReady(() -> setAccountInfo("", "", ""));
    }

    /**
     * 设置mqtt长连接保活
     *
     * @param isLongConnection 配置结果，true为开启，false为关闭
     */
    public void setMqttLongConnection(boolean isLongConnection) {
        // Delegates to mqttManager, which turns MQTT keep-alive on for true and off for false.
        mqttManager.setMqttLongConnection(isLongConnection);
    }

    /**
     * 服务启动
     */
    public void start() {
    }

    /**
     * 服务停止
     */
    public void stop() {
        // 反注册账号回调
        honorAccount.unregisterAccountListener(listener);
        // The account listener is removed before the links are torn down; login threads that have
        // already started keep running.
        honorAccount.stop();

        // 停止所有内容
        deviceCloudHttpsProxy.disconnect();
        // Calls disconnect on the magic-link proxy through get(), then stop on the LazyReference,
        // after the HTTPS proxy is disconnected.
        magicLinkProxy.get().disconnect();
        magicLinkProxy.stop();
        // Device-change listeners are detached before the MQTT and push managers are stopped.
        mqttManager.unregisterDeviceChangedListener(selfDeviceChangeListener);
        pushProxy.unregisterDeviceChangedListener(selfDeviceChangeListener);
        mqttManager.stop();
        pushProxy.stop();

        // Removes with LISTENER_KEY the network and disclaimer listeners that startInnerPart
        // registered.
        networkChangeNotifier.unregisterListener(LISTENER_KEY);
        networkChangeNotifier.stop();
        Disclaimer.getInstance().removeListener(LISTENER_KEY);
    }

    /**
     * 订阅MQTT消息
     *
     * @param topic       主题
     * @return 订阅结果
     */
    public ErrorCode subscribeMqttMessage(String topic) {
        // A null or empty topic is reported as a runtime fault and rejected with INVALID_ARGUMENT
        // before MQTT is touched.
        if (topic == null || topic.isEmpty()) {
            DMLog.e(TAG, "subsMqttMsg: invalid devId");
            FaultInfo fi = new FaultInfo.Builder()
                    .setModuleName(TAG)
                    .setFunctionName("subscribeMqttMessage")
                    .setErrorDesc("subscribeMqttMessage broadcast failed, invalid devId.").build();
            FaultReporter.reportRuntimeFault(fi);
            DMLog.e(TAG, "subscribeMqttMessage failed, invalid devId.");
            return ErrorCode.INVALID_ARGUMENT;
        }
        // At most two subscribe attempts are made: a non-success result triggers one retry, and
        // that second result is returned whatever it is.
        ErrorCode result = mqttManager.subscribe(topic);
        if (result == ErrorCode.SUCCESS) {
            return result;
        }
        DMLog.i(TAG, "subsMqttMsg: fail, now try again, devId: " + PrivacyPrintUtils.getPriPrintId(topic));
        result = mqttManager.subscribe(topic);
        return result;
    }

    /**
     * 注销设备状态变更监听器
     *
     * @param listener 设备状态变更监听器
     */
    public void unregisterDeviceChangedListener(DeviceChangeListener listener) {
        // Removing a listener that is not registered has no effect on the set.
        deviceChangeListeners.remove(listener);
    }

    /**
     * SelfUnregisterFromDev 账号模块调用ST请求注销不删除入口接口
     *
     * @param removeDevId 是否需要删除devId
     * @param needNotify 配置需要传给敬畏侧的标记
     * @throws DeviceException 操作失败的异常
     */
    public void unregisterItselfFromSTDev(boolean removeDevId, boolean needNotify)
        throws DeviceException {
        DMLog.e(TAG, "enter unregisterItselfFromSTDev");
        if (!checkAccountBeforeUse()) {
            throw new DeviceException("checkAccountBeforeUse failed");
        }
        // After the account check, the magic-link proxy does the unregistration; removeDevId and
        // needNotify are passed through unchanged.
        magicLinkProxy.get().unregisterItselfFromSTDev(removeDevId, needNotify);
    }

    /**
     * 取消订阅MQTT消息
     *
     * @param topic       主题
     * @return 取消订阅结果
     */
    public ErrorCode unsubscribeMqttMessage(String topic) {
        // Same single-retry pattern as subscribeMqttMessage; a null or empty topic gives
        // INVALID_ARGUMENT but is not reported as a fault.
        if (topic == null || topic.isEmpty()) {
            DMLog.e(TAG, "unsubsMqttMsg: invalid devId");
            return ErrorCode.INVALID_ARGUMENT;
        }
        ErrorCode result = mqttManager.unsubscribe(topic);
        if (result == ErrorCode.SUCCESS) {
            return result;
        }
        DMLog.i(TAG, "unsubsMqttMsg: fail, now try again, devId: " + PrivacyPrintUtils.getPriPrintId(topic));
        result = mqttManager.unsubscribe(topic);
        return result;
    }

    /**
     * 设备状态变更监听器
     */
    public interface DeviceChangeListener {
        /**
         * 设备状态变更回调
         *
         * @param cloudId 设备的唯一标识符
         * @param type    变更类型
         * @param payload 动态事件的负载
         */
        void onDeviceChanged(String cloudId, DeviceChangeType type, String payload);
    }

    /**
     * 设备状态变更类型
     */
    public enum DeviceChangeType {
        /**
         * 设备注册变更
         */
        DEVICE_REGISTERED,

        /**
         * 设备属性变更
         */
        DEVICE_PROPERTY_CHANGED,

        /**
         * 设备名称变更
         */
        DEVICE_NAME_CHANGED,

        /**
         * 设备事件上报
         */
        DEVICE_EVENT_UPLOADED,

        /**
         * 设备注销
         */
        DEVICE_UNREGISTERED,

        /**
         * 三方设备注册
         */
        THIRD_DEVICE_REGISTER,

        /**
         * 三方设备状态变更
         */
        THIRD_DEVICE_STATUS,

        /**
         * 三方设备注销
         */
        THIRD_DEVICE_UNREGISTER,

        /**
         * 设备角色变更
         */
        DEVICE_ROLE_CHANGE,

        /**
         * 设备上线
         */
        DEVICE_ONLINE,

        /**
         * 设备下线
         */
        DEVICE_OFFLINE,

        /**
         * 设备自定义属性上报
         */
        DEVICE_CUSTOM_PROPERTY_CHANGE,

        /**
         * 设备授权码变更
         */
        DEVICE_AUTHCODE_CHANGE,

        /**
         * 设备profile变更事件
         */
        DEV_PROFILE_CHANGE
    }
}
