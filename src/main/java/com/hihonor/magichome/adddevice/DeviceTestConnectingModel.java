/*
 * Runs the connection flow that links one new device, taking it from what the Intent supplies to a
 * confirmed cloud registration. initData reads the product, PIN, Wi-Fi and QR values from the
 * Intent. bindDevice then takes a BLE or a Wi-Fi path, and each step starts the next from its
 * callback: discovery, register info, connect, PIN request, verification, then network config,
 * health config or proxy registration. Success comes from cloud polling or from an
 * onDeviceRegistered event. RxJava timers on their own threads run the progress ticker, the
 * 10-second discovery timeout and the cloud polling, and all of them share the public mutable
 * fields. The UI hears only status codes and progress values through ConnectStatusListener. Call
 * initData before bindDevice, and call destroy to stop every timer and listener.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.observer.DeviceObserver;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectInfo;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.adddevice.models.AddDeviceResult;
import com.hihonor.magichome.devicediscover.DeviceDiscoverParams;
import com.hihonor.magichome.devicediscover.DeviceDiscoveryApiManager;
import com.hihonor.magichome.devicediscover.IDeviceDiscoverStatusListenerOutside;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.DataUtil;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * device test connect module
 */
public class DeviceTestConnectingModel {
    private static final String TAG = DeviceTestConnectingModel.class.getSimpleName();

    /**
     * Each callback family logs under one of these tags so the link, middleware and app stages of
     * the flow can be told apart in the external log.
     */
    public String mLinkTag = TAG + "_deviceModule_MLink_";
    public String mDmMiddlewareTag = TAG + "_deviceModule_DmMiddleware_";

    public String mMagicHomeTag = TAG + "_deviceModule_magicHome_";

    public String devIdHash;

    /**
     * Raw value from the "PIN" extra; startVerifyDevice replaces it in place with its Base64 form
     * before verification uses it.
     */
    public String pin;

    /**
     * Assigned by the verification callback, even when verification fails; the cloud poll and
     * online checks later match against it.
     */
    public String nodeId;

    /**
     * Product id from the "prdId" extra; discovery drops every found device whose product id
     * differs from it.
     */
    public String prodId = null;

    /**
     * Set in initData by the profile manager. It picks BLE or Wi-Fi binding, the poll interval,
     * the discovery types and the branch taken after verification.
     */
    public boolean isBleDevice = false;

    /**
     * buildNetCfg returns null while this is null, and disConnect skips the disconnect call; the
     * COAP register path clears it on purpose.
     */
    public String wifiSsid;

    public String wifiPassword;

    public String connectDeviceSn;

    /**
     * Id taken from the QR parameter map; when non-empty, a found device is accepted only if its
     * device name equals it.
     */
    public String qrCodeId;

    public Intent intent;

    /**
     * Becomes true only after a successful connect result; disConnect does nothing while it is
     * false.
     */
    public boolean connected = false;

    /**
     * Built once by initDeviceDiscoverParams and reused by every discovery start.
     */
    public DeviceDiscoverParams discoverParams = null;

    /**
     * Number of PIN request retries. It is reset to 0 before each new request sequence and allows
     * at most 20 retries.
     */
    public int retryCount = 0;

    /**
     * Armed to true in initData and cleared on the first accepted onDeviceRegistered event, so a
     * second event is not treated as success again.
     */
    public boolean deviceRegistered;

    public DeviceInfo deviceInfo;

    /**
     * Handle of the cloud polling timer; null or disposed means polling is not running.
     */
    public Disposable syncPollingTask;

    /**
     * Incremented on each poll tick; once it exceeds 40 the flow fails. With the 2000 ms Wi-Fi
     * interval the 41st tick, and so the failure, comes at about 82 s; with the 1000 ms BLE
     * interval it comes at about 41 s.
     */
    public int pollCount = 0;

    /**
     * Milliseconds between cloud polls: 1000 for BLE products, 2000 otherwise, as set in initData.
     */
    public int pollInterval = 0;

    /**
     * Ten-second timer that ends discovery if no matching device turns up;
     * stopSpecificDeviceDiscovery disposes it.
     */
    public Disposable discoveryTimeoutTask;

    /**
     * Cache for getConnectType2, filled on its first call and never cleared.
     */
    public ConnectType connectType = null;

    /**
     * Gate for the progress ticker: while false, ticks still arrive but progress neither advances
     * nor gets reported.
     */
    public boolean progressActive = false;

    /**
     * Cloud id of the linked device, filled by whichever success path runs first.
     */
    public String cloudDevId;

    /**
     * Makes sure RefreshDeviceOnlineTask starts at most once for this model, across both the
     * polling and the observer success paths.
     */
    public boolean refreshTaskStarted = false;

    public DeviceProfileManager profileManager;

    /**
     * Cleared when discovery starts and set by the first accepted device, so any later discovery
     * callbacks are ignored.
     */
    public boolean discoveryDeviceFlag = false;

    /**
     * Defaults to "scan" but initData overwrites it from the Intent; only the value "manual"
     * changes behaviour, by adding COAP discovery.
     */
    public String addDeviceType = "scan";

    /**
     * Set when a non-BLE-proxy connect result succeeds with connect info.
     */
    public boolean connectSuccess = false;

    /**
     * True from the connectDevice call until its result arrives in onConnectResult.
     */
    public boolean connecting = false;

    public boolean destroyed = false;

    /**
     * May stay null; notifyStatus and notifyProcess then drop every update.
     */
    public ConnectStatusListener statusListener;

    /**
     * Returns the key "3", the same number passed to the DeviceDiscoverParams built in
     * initDeviceDiscoverParams.
     */
    public IDeviceDiscoverStatusListenerOutside discoverListener
            = new IDeviceDiscoverStatusListenerOutside() {
        @Override
        public String getKey() {
            return String.valueOf(3);
        }

        @Override
        public void onServiceBinded(boolean deviceHasDiscovered) {
            // Discovery starts only once the discovery service is bound, whatever the
            // deviceHasDiscovered flag says.
            startSpecificDeviceDiscovery();
        }

        @Override
        public void onDeviceFound(DeviceDiscoverInfo deviceDiscoverInfo) {
            if (deviceDiscoverInfo == null) {
                return;
            }
            DeviceInfo deviceInfo = deviceDiscoverInfo.getDeviceInfoForLink();
            // A device has already been accepted for this discovery run, so further hits are
            // ignored.
            if (discoveryDeviceFlag) {
                LogUtil.logInfo(TAG, "MLink onDeviceFound, discoveryDeviceFlag is true, skip...");
                return;
            }
            if (!TextUtils.equals(prodId, deviceInfo.getProductId())) {
                return;
            }
            // The QR id filter applies only when the QR code supplied an id; an empty id accepts
            // any device name.
            if (!TextUtils.isEmpty(qrCodeId) && !TextUtils.equals(qrCodeId,
                    deviceInfo.getDeviceName())) {
                return;
            }
            LogUtil.logInfoFormatted(TAG, true, "MLink onDeviceFound, "
                    + "specificDevice deviceInfo is {}", SecurityUtil.maskContact(String.valueOf(deviceInfo)));
            // The flag is set before discovery stops and binding starts. Binding then finds
            // deviceInfo set and takes the has-device branch, not a second discovery.
            discoveryDeviceFlag = true;
            setDeviceInfo(deviceInfo);
            stopSpecificDeviceDiscovery();
            bindDeviceAsync();
        }
    };

    public DeviceManager.DeviceVerifyListener verifyListener
            = new DeviceManager.DeviceVerifyListener() {
        @Override
        public void onVerifyResult(boolean verifyStatus, String nodeId) {
            ExternalLogUtil.logVerbose(mLinkTag, FC_DM_MDDE_CONN, true, "onVerify verifyDevice, "
                    + "nodeId: {}, verifyStatus: {}", SecurityUtil.maskContact(nodeId), String.valueOf(verifyStatus));

            // The node id is kept before the status check, so it stays set even when verification
            // failed.
            DeviceTestConnectingModel.this.nodeId = nodeId;
            if (!verifyStatus) {
                LogUtil.logInfo(TAG, "onVerify verifyStatus");
                ExternalLogUtil.logDebug(mLinkTag, FC_DM_MDDE_CONN, "onVerify verifyDevice fail.");
                notifyStatus(STATUS_CONN_FAIL);
                return;
            }
            if (deviceInfo != null) {
                LogUtil.logInfo(TAG, "onVerify verifyDevice saveNodeId2SubDevType.");
                // Records which sub product this node belongs to, before network config proceeds.
                HomeRepository.getInstance(HonorApplication.getInstance())
                        .saveNodeId2SubDevType(nodeId, deviceInfo.getSubProductId());
            }

            ExternalLogUtil.logFatal(mLinkTag, FC_DM_MDDE_CONN, "onVerify verifyDevice success.");
            // Built from the current Wi-Fi fields; it is null when the SSID was cleared or never
            // given.
            String netCfg = buildNetCfg();
            LogUtil.logInfoFormatted(TAG, true, "netCfg is {}", SecurityUtil.maskLeadingSixtyPercent(netCfg));
            LogUtil.logInfoFormatted(TAG, true, "mDeviceInfo.getSubProductId():{}",
                    deviceInfo.getSubProductId());
            if (profileManager != null) {
                ExternalLogUtil.logFatal(mMagicHomeTag, FC_DM_MDDE_CONN,
                        "onVerify,start registerDeviceObserver");
                // The observer has to be registered before config or registration completes, or
                // onDeviceRegistered would miss the success event.
                profileManager.registerDeviceObserver(deviceObserver);
            }
            // BLE devices skip the network config send: a health check chooses between
            // configDevice3 and proxy registration. Other devices send netCfg after
            // getConnectDelay, which is 3000 ms for a BLE proxy and 0 ms otherwise.
            if (isBleDevice) {
                ExternalLogUtil.logFatal(mLinkTag, FC_DM_MDDE_CONN, "it is ble devices.");
                HealthDeviceUtil.checkHealthDevice(
                        deviceInfo.getProductId(), (isHealthDevice, isSupport) ->
                                handleBleVerifyResult(nodeId, isHealthDevice, isSupport));
            } else {
                runWithDelay(() -> handleNetCfgVerifyResult(nodeId, netCfg), getConnectDelay());
            }
        }

        // Health devices go through configDevice3; others are proxy-registered under this app's
        // package, and both results end in handleNetCfgResult.
        public final void handleBleVerifyResult(String nodeId, boolean isHealthDevice, boolean isSupport) {
            if (isHealthDevice) {
                configDevice3(nodeId);
            } else {
                ExternalLogUtil.logFatal(mMagicHomeTag, FC_DM_MDDE_CONN,
                        "start proxyRegisterDevice.");
                DeviceManager.getInstance().proxyRegisterDevice("com.hihonor.magichome",
                        deviceInfo.getProductId(), nodeId, proxyRegisterListener);
            }
        }

        public final void handleNetCfgVerifyResult(String nodeId, String netCfg) {
            sendNetCfg(nodeId, netCfg);
        }

        @Override
        public void onVerifyResultDetail(boolean isSuccess, String nodeId, String netCfg) {
            LogUtil.logErrorFormatted(TAG, true, "onConfig, "
                    + "configStatus: {}, regId: {}", String.valueOf(isSuccess), nodeId);
        }
    };

    /**
     * Of these callbacks only onDeviceRegistered changes state; the others just log.
     */
    public DeviceObserver deviceObserver = new DeviceObserver() {
        @Override
        public void onDeviceOnline(String deviceId, String devTypeId) {
            ExternalLogUtil.logVerbose(mDmMiddlewareTag, FC_DM_MDDE_CONN, true,
                    "onDeviceOnline, nodeId = {}, deviceId = {}", SecurityUtil.maskEdges(deviceId),
                    SecurityUtil.maskEdges(devTypeId));
        }

        @Override
        public void onDeviceOffline(String deviceId, String devTypeId) {
            ExternalLogUtil.logVerbose(mDmMiddlewareTag, FC_DM_MDDE_CONN, true,
                    "onDeviceOffline, nodeId = {}, deviceId = {}", SecurityUtil.maskEdges(deviceId),
                    SecurityUtil.maskEdges(devTypeId));
        }

        @Override
        public void onDeviceUpdated(String deviceId, String devTypeId) {
            ExternalLogUtil.logVerbose(mDmMiddlewareTag, FC_DM_MDDE_CONN, true,
                    "onDeviceUpdated, nodeId = {}, deviceId = {}", SecurityUtil.maskEdges(deviceId),
                    SecurityUtil.maskEdges(devTypeId));
        }

        @Override
        public void onDeviceUnregistered(String deviceId, String devTypeId) {
            ExternalLogUtil.logVerbose(mDmMiddlewareTag, FC_DM_MDDE_CONN, true,
                    "onDeviceUnregistered, nodeId: {}, deviceId : {}",
                    SecurityUtil.maskEdges(deviceId), SecurityUtil.maskEdges(devTypeId));
        }

        @Override
        public void onDeviceRegistered(String deviceId, String devTypeId) {
            String registerId = DeviceManager.getInstance().getRegisterId();
            ExternalLogUtil.logVerbose(mDmMiddlewareTag, FC_DM_MDDE_CONN, true, """
                            onDeviceRegistered , DeviceObserver device register isCurrectRegId: {}, registerId: {},\
                             localRegisterId: {}, deviceId: {}""", String.valueOf(deviceRegistered), devTypeId,
                    registerId, SecurityUtil.maskEdges(deviceId));
            // Accepts the event only while registration is still armed and both ids are non-empty.
            // For Wi-Fi, devTypeId must also equal DeviceManager's register id. For example,
            // devTypeId "A" with register id "B" fails unless the device is BLE, where the
            // comparison is skipped.
            boolean hasDeviceId = deviceRegistered && !TextUtils.isEmpty(devTypeId)
                    && !TextUtils.isEmpty(deviceId)
                    && (isBleDevice || (registerId != null && registerId.equals(devTypeId)));
            if (hasDeviceId) {
                ExternalLogUtil.logFatal(mDmMiddlewareTag, FC_DM_MDDE_CONN,
                        "onDeviceRegistered, MLink device register, link success.");
                // Disarms the observer and stops polling, so neither path reports success a second
                // time.
                deviceRegistered = false;
                cloudDevId = deviceId;
                stopSyncNewDevicePolling();
                // A device that is registered but not yet online gets a one-time online refresh;
                // success is reported either way.
                if (!DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                        .checkOnline(nodeId) && !refreshTaskStarted) {
                    refreshTaskStarted = true;
                    LogUtil.logInfo(TAG,
                            "device is registered, but not online, do RefreshDeviceOnlineTask");
                    new RefreshDeviceOnlineTask(nodeId).execute();
                }
                notifyStatus(STATUS_CONN_SUCC);
                return;
            }
            ExternalLogUtil.logDebug(mDmMiddlewareTag, FC_DM_MDDE_CONN,
                    "onDeviceRegistered, MLink device register, link failed.");
        }
    };

    /**
     * Forwards the network config result to handleSendNetCfgResult, which reports it and then
     * continues the flow.
     */
    public DeviceManager.SendNetCfgListener sendNetCfgListener
            = (result, nodeId) -> handleSendNetCfgResult(result, nodeId);

    /**
     * Proxy Register Device Listener
     */
    public DeviceManager.ProxyRegisterDeviceListener proxyRegisterListener =
            new DeviceManager.ProxyRegisterDeviceListener() {
                @Override
                public void onProcess(int process) {

                }

                @Override
                public void onRegisterResult(boolean isSuccess, String nodeId) {
                    ExternalLogUtil.logVerbose(mLinkTag, FC_DM_MDDE_CONN, true,
                            "onProxyRegisterDevice, result: {}", String.valueOf(isSuccess));
                    handleNetCfgResult(isSuccess);
                }
            };

    /**
     * Does no setup; initData must run before any binding method.
     */
    public DeviceTestConnectingModel() {
    }

    /**
     * The result reaches handleRequestPinResult, which may call this method again while retries
     * remain. It relies on deviceInfo being set.
     */
    public void requestPin2() {
        ExternalLogUtil.logFatal(mMagicHomeTag, FC_DM_MDDE_CONN, "start requestPin...");
        DeviceManager.getInstance().requestPin(deviceInfo, this::handleRequestPinResult);
    }

    public final void sendNetCfg(String nodeId, String netCfg) {
        ExternalLogUtil.logFatal(mMagicHomeTag, FC_DM_MDDE_CONN, "start sendNetCfg...");
        ExternalLogUtil.logVerbose(mMagicHomeTag, FC_DM_MDDE_CONN, true,
                "sendNetCfg, nodeId is {}, netCfg is "
                        + "{}", SecurityUtil.maskContact(nodeId), SecurityUtil
                        .maskLeadingSixtyPercent(netCfg));
        // The result comes back through sendNetCfgListener.
        DeviceManager.getInstance().sendNetCfgInfo(nodeId, netCfg, sendNetCfgListener);
    }

    /**
     * A null device is ignored and the previous one kept. The field is assigned before
     * getGateAddress runs because that method reads it.
     */
    public final void setDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "setDeviceInfo, deviceInfo is null...");
            return;
        }
        this.deviceInfo = deviceInfo;
        gateAddress = getGateAddress();
        devIdHash = deviceInfo.getDevIdHash();
        deviceName = deviceInfo.getDeviceName();
    }

    /**
     * setCancelled
     *
     * @param cancelled cancelled
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Any running ticker is disposed first so two never run together, then progress restarts at 0.
     * Ticks come every 750 ms: progress reaches 95 on the 95th tick at 71.25 s, and the 96th tick
     * at 72 s stops the ticker and reports 95 once more.
     */
    public final void startConnectProgressUpdate() {
        LogUtil.logError(TAG, "startConnectProgressUpdate");
        if (this.progressTask != null && !this.progressTask.isDisposed()) {
            this.progressTask.dispose();
        }
        this.progress = 0;
        this.progressActive = true;
        Scheduler scheduler = Schedulers.newThread();
        this.progressTask = Observable.interval(750, TimeUnit.MILLISECONDS).subscribeOn(scheduler)
                .observeOn(scheduler).subscribe(value -> {
                    if (!progressActive) {
                        return;
                    }
                    if (progress < 95) {
                        progress++;
                    } else {
                        stopConnectProgressUpdate();
                    }
                    notifyProcess(progress);
                }, throwable -> {
                    LogUtil.logError(TAG, "startConnectProgressUpdate error.");
                    stopSyncNewDevicePolling();
                    notifyStatus(STATUS_CONN_FAIL);
                });
    }

    /**
     * Stops any earlier discovery and its timeout before starting again, so only one run and one
     * timer are live at a time.
     */
    public final void startSpecificDeviceDiscovery() {
        LogUtil.logInfoFormatted(TAG, true, "startSpecificDeviceDiscovery, prodId is {}", prodId);
        stopSpecificDeviceDiscovery();
        discoveryDeviceFlag = false;
        IntentHelper.getStringSafe(intent, "connectDeviceSn");
        DeviceDiscoveryApiManager.getDiscoverApi().startDiscover(discoverParams, discoverListener);

        Scheduler scheduler = Schedulers.newThread();
        // When nothing matching is found within 10 s, the UI gets STATUS_CHECK_DEVICE, progress
        // freezes and discovery stops. An earlier match disposes this timer through
        // stopSpecificDeviceDiscovery.
        discoveryTimeoutTask = Observable.timer(10, TimeUnit.SECONDS).subscribeOn(scheduler).observeOn(scheduler)
                .subscribe(aLong -> {
                    LogUtil.logInfo(TAG, "startSpecificDeviceDiscovery, over 10 seconds, auto stop");
                    notifyStatus(STATUS_CHECK_DEVICE);
                    disableProgress();
                    stopSpecificDeviceDiscovery();
                }, throwable -> logDelayError(throwable));
    }

    /**
     * Error handler for the discovery timeout timer; it only logs.
     */
    public static void logDelayError(Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "delay error");
    }

    /**
     * Polls the cloud every pollInterval ms on a new thread. Each tick first honours cancellation,
     * then the 40-poll limit, then calls syncFromCloud. Success paths stop the timer through
     * stopSyncNewDevicePolling.
     */
    public final void startSyncNewDevicePolling() {
        ExternalLogUtil.logFatal(mMagicHomeTag, FC_DM_MDDE_CONN, "startSyncNewDevicePolling");
        Scheduler scheduler = Schedulers.newThread();
        this.syncPollingTask = Observable.interval(this.pollInterval, TimeUnit.MILLISECONDS)
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .subscribe(aLong -> {
                    if (this.cancelled) {
                        stopSyncNewDevicePolling();
                        return;
                    }

                    this.pollCount++;
                    if (this.pollCount > 40) {
                        stopSyncNewDevicePolling();
                        notifyStatus(STATUS_CONN_FAIL);
                        return;
                    }
                    syncFromCloud();
                }, throwable -> {
                    ExternalLogUtil.logDebug(mDmMiddlewareTag, FC_DM_MDDE_CONN,
                            "startSyncNewDevicePolling error");
                    stopSyncNewDevicePolling();
                    notifyStatus(STATUS_CONN_FAIL);
                });
    }

    /**
     * setConnectStatusListener
     *
     * @param statusListener statusListener
     */
    public void setConnectStatusListener(ConnectStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * start device verify
     */
    public void startVerifyDevice() {
        if (pin != null) {
            LogUtil.logInfoFormatted(TAG, true, "startVerifyDevice: pin: {}",
                    SecurityUtil.maskLeadingSixtyPercent(pin));
            // Encoded as UTF-8 bytes without line wraps; for example "1234" becomes "MTIzNA==".
            pin = Base64.encodeToString(pin.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        List<ConnectAddr> connectAddrs = deviceInfo.getConnectAddrs();
        ConnectType type = null;
        ConnectAddr addr = null;
        if (!ArrayUtils.isEmptyCollection(connectAddrs)) {
            addr = connectAddrs.get(0);
            type = addr.getConnectType();
        }
        if (isBleDevice) {
            ExternalLogUtil.logFatal(mMagicHomeTag, FC_DM_MDDE_CONN, "start verifyDeviceBle...");
            DeviceManager.getInstance().verifyDevice(deviceInfo, pin, verifyListener);
        } else {
            Integer port = DeviceManager.getInstance().getPortFromDeviceInfo(deviceInfo);
            // A missing port is written to the address as 0; the nullable value is passed on only
            // so it can be logged.
            int portValue = port != null ? port : 0;
            if (addr != null) {
                addr.setConnectType(type != ConnectType.MAGICLINK_BLE_PROXY ? ConnectType.MAGICLINK_COAP
                        : ConnectType.MAGICLINK_BLE_PROXY);
                addr.setPort(portValue);
            }
            runWithDelay(() -> startVerifyDeviceWithPort(port), getConnectDelay());
        }
    }

    /**
     * The port is only logged; verifyDevice uses deviceInfo, whose first address already carries
     * the port.
     */
    public final void startVerifyDeviceWithPort(Integer port) {
        ExternalLogUtil.logFatal(mMagicHomeTag, FC_DM_MDDE_CONN,
                "startVerifyDevice..., port = " + SecurityUtil.maskContact(String.valueOf(port)));
        DeviceManager.getInstance().verifyDevice(deviceInfo, pin, verifyListener);
    }

    /**
     * Status codes are the STATUS_ constants; nothing happens without a listener.
     */
    public final void notifyStatus(int status) {
        if (statusListener != null) {
            statusListener.onStatus(status);
        }
    }

    public final void notifyProcess(int process) {
        if (statusListener != null) {
            statusListener.onProcess(process);
        }
    }

    /**
     * With a device in hand it reports STATUS_GET_REG. A scan-connect resumes the ticker already
     * started during discovery, otherwise progress restarts. The health check then picks register
     * info or direct verification. Without a device, discovery runs, and its onDeviceFound
     * re-enters through bindDeviceAsync.
     */
    public final void bindBleDevice() {
        if (deviceInfo != null) {
            notifyStatus(STATUS_GET_REG);
            LogUtil.logInfo(TAG, "bindBleDevice, has deviceInfo");
            if (isScanConnect) {
                enableProgress();
            } else {
                startConnectProgressUpdate();
            }
            HealthDeviceUtil.checkHealthDevice(prodId, this::handleHealthBindResult);
        } else {
            LogUtil.logInfo(TAG, "bindBleDevice, isBleDevice, no deviceInfo, startDiscovery...");
            notifyStatus(STATUS_DISCOVERY);
            startSpecificDeviceDiscovery();
            startConnectProgressUpdate();
        }
    }

    /**
     * With a device, progress is frozen while register info is fetched. STATUS_GET_REG is sent
     * here only when the device came from the Intent; scan-connects report it later in
     * onConnectResult. Without a device, discovery runs first.
     */
    public final void bindWifiDevice() {
        if (deviceInfo != null) {
            LogUtil.logInfo(TAG, "bindWifiDevice, getRegisterInfo...");
            if (!isScanConnect) {
                notifyStatus(STATUS_GET_REG);
            }
            disableProgress();
            getRegisterInfo2();
        } else {
            LogUtil.logInfo(TAG, "bindWifiDevice, no deviceInfo, startDiscovery...");
            notifyStatus(STATUS_DISCOVERY);
            startSpecificDeviceDiscovery();
            startConnectProgressUpdate();
        }
    }

    /**
     * destroy
     */
    public void destroy() {
        this.destroyed = true;

        stopSyncNewDevicePolling();

        DeviceManager.getInstance().releaseConnectListener();

        stopConnectProgressUpdate();
        stopSpecificDeviceDiscovery();

        unregisterDeviceObserver();
    }

    /**
     * Safe to call repeatedly: after disposal the handle is nulled, so later calls do nothing.
     */
    public final void stopSyncNewDevicePolling() {
        LogUtil.logInfo(TAG, "stopSyncNewDevicePolling");
        if (this.syncPollingTask != null && !this.syncPollingTask.isDisposed()) {
            this.syncPollingTask.dispose();
            this.syncPollingTask = null;
        }
    }

    /*
     * Get Register Info
     */
    public void getRegisterInfo2() {
        ExternalLogUtil.logFatal(mMagicHomeTag, FC_DM_MDDE_CONN, "start getRegisterInfo...");
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "getRegisterInfo fail, deviceInfo is null");
            notifyStatus(STATUS_CONN_FAIL);
            return;
        }
        DeviceManager.getInstance().getRegisterInfo(deviceInfo.getProductId(), this::onRegisterInfoResult);
    }

    /**
     * Handles the result of sending or configuring the network.
     *
     * @param success Whether the device is configured successfully or not.
     */
    public final void handleNetCfgResult(boolean success) {
        disConnect();
        if (success) {
            ExternalLogUtil.logFatal(mLinkTag, FC_DM_MDDE_CONN,
                    "send netCfg success, will sync from cloud...");
            startSyncNewDevicePolling();
        } else {
            ExternalLogUtil.logDebug(mLinkTag, FC_DM_MDDE_CONN, "onSendNetCfgInfo failed.");
            notifyStatus(STATUS_CONN_FAIL);
        }
    }

    /**
     * connect
     */
    public final void connectDevice2() {
        ExternalLogUtil.logFatal(mMagicHomeTag, FC_DM_MDDE_CONN, "start connectDevice...");
        if (getConnectType2() == ConnectType.MAGICLINK_BLE_PROXY) {
            onConnectResult(new AddDeviceResult(true, null));
            return;
        }
        connecting = true;
        DeviceManager.getInstance().connectDevice(deviceInfo, new DeviceManager
                .DeviceConnectionListener() {
            @Override
            public void onConnectResult(boolean connectStatus, ConnectInfo info, String deviceId) {
                DeviceTestConnectingModel.this.onConnectResult(new AddDeviceResult(connectStatus, info));
            }
        });
    }

    public final void unregisterDeviceObserver() {
        if (this.profileManager != null) {
            LogUtil.logInfo(TAG, "<DeviceManager> unregisterDeviceObserver");
            this.profileManager.unregisterDeviceObserver(deviceObserver);
        }
    }

    /**
     * disConnect
     */
    public void disConnect() {
        ExternalLogUtil.logFatal(mMagicHomeTag, FC_DM_MDDE_CONN, "start disConnect device...");
        if (!connected) {
            LogUtil.logInfo(TAG, "disConnect. not connect Device, cannot disConnect");
            return;
        }
        LogUtil.logInfoFormatted(TAG, true, "disConnect, gateAddress is {}",
                SecurityUtil.maskContact(gateAddress));
        if (wifiSsid != null) {
            ExternalLogUtil.logFatal(mMagicHomeTag, FC_DM_MDDE_CONN, "disConnect, disconnectDevice.");
            // The link type matches how the device was reached: a BLE proxy keeps its type,
            // anything else is closed as an AP link.
            ConnectType type = getConnectType2() == ConnectType.MAGICLINK_BLE_PROXY
                    ? ConnectType.MAGICLINK_BLE_PROXY : ConnectType.MAGICLINK_AP;
            ConnectInfo info = new ConnectInfo(type, gateAddress, "", "");
            DeviceManager.getInstance().disconnectDevice(info);
        }
    }

    /**
     * Also writes the device into the Intent's "Device" extra, which is where bindDevice reads it;
     * intent must be non-null.
     */
    public final void saveDeviceInfo(DeviceInfo deviceInfo) {
        setDeviceInfo(deviceInfo);
        intent.putExtra("Device", deviceInfo);
    }

    /**
     * Runs the binding work on the thread pool so the caller's thread is not blocked.
     */
    public final void bindDeviceAsync() {
        ThreadPoolManager.getInstance().execute(this::bindDeviceByType);
    }

    /**
     * On the main thread it re-posts itself to the thread pool and runs again there. Off the main
     * thread, a delay of 0 runs the action inline; any other delay, such as 3000 ms for a BLE
     * proxy, waits on an io-scheduler timer.
     */
    public final void runWithDelay(Runnable action, long delayTimes) {
        LogUtil.logInfoFormatted(TAG, true, "SysUtil.isMainThread() is {},"
                + "delayTimes is {}", String.valueOf(SysUtil.isMainThread()), String.valueOf(delayTimes));
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    runWithDelay(action, delayTimes);
                }
            });
        } else {
            if (delayTimes == 0) {
                if (action != null) {
                    action.run();
                }
                return;
            }
            Observable.timer(delayTimes, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).subscribe(aLong -> runIfNotNull(action, aLong),
                            throwable -> logVerifyDelayError(throwable));
        }
    }

    /**
     * The timer's tick value is ignored; a null action is skipped.
     */
    public static void runIfNotNull(Runnable action, Long aLong) throws Throwable {
        if (action != null) {
            action.run();
        }
    }

    /**
     * Error handler for the delay timer; it only logs, so a failed delay silently drops the
     * action.
     */
    public static void logVerifyDelayError(Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "startVerifyDevice, delay error");
    }

    /**
     * The 3000 ms pause applies only to BLE proxy connections; every other type proceeds at once.
     */
    public final int getConnectDelay() {
        return getConnectType2() == ConnectType.MAGICLINK_BLE_PROXY ? 3000 : 0;
    }

    /**
     * Get Gate Address
     *
     * @return gate address
     */
    public final String getGateAddress() {
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "mDeviceInfo is null");
            return null;
        }
        List<ConnectAddr> connectAddrs = deviceInfo.getConnectAddrs();
        String gateAddress = null;
        if (connectAddrs.size() > 0) {
            gateAddress = connectAddrs.get(0).getAddress();
            LogUtil.logInfo(TAG, "getGateAddress, gateAddress:"
                    + SecurityUtil.maskLeadingSixtyPercent(gateAddress));
        }
        return gateAddress;
    }

    /**
     * generate register info like:
     * {
     * "netCfg": {
     * "ssid":"xxx",
     * "pwd":"xxx"
     * }
     * }
     *
     * @return register info
     */
    public final String buildNetCfg() {
        if (wifiSsid != null) {
            JSONObject regInfo = new JSONObject();
            JSONObject wifiNetCfg = new JSONObject();
            try {
                wifiNetCfg.put("ssid", wifiSsid);
                wifiNetCfg.put("pwd", wifiPassword);
                regInfo.put("netCfg", wifiNetCfg);
            } catch (JSONException ex) {
                LogUtil.logError(TAG, "genNetCfg, generate register info for JSONException");
            }
            return regInfo.toString();
        }

        return null;
    }

    /**
     * get cloud device ID
     *
     * @return cloud device ID
     */
    public String getCloudDevId() {
        return cloudDevId;
    }

    /**
     * The outcome is reported for this product first, then handleNetCfgResult continues the flow.
     */
    public final void handleSendNetCfgResult(boolean result, String nodeId) {
        ExternalLogUtil.logVerbose(mDmMiddlewareTag, FC_DM_MDDE_CONN, true, "OnSendNetCfgInfo, result: {}",
                Boolean.toString(result));
        if (result) {
            HAdmLink.reportLinkApiSuccSimple(prodId, "sendNetCfgInfo");
        } else {
            HAdmLink.reportLinkFailSimple(prodId, "sendNetCfgInfo", "", "");
        }
        handleNetCfgResult(result);
    }

    /**
     * Only result 1 counts as success. Failures retry while retryCount is below 20: counting from
     * 0, the first request plus 20 retries makes 21 requests, and the 21st failure reports
     * STATUS_CONN_FAIL.
     */
    public final void handleRequestPinResult(int result) {
        ExternalLogUtil.logVerbose(mLinkTag, FC_DM_MDDE_CONN, true,
                "getARequestPinListener, result: {}", String.valueOf(result));
        if (result != 1) {
            HAdmLink.reportLinkFailSimple(deviceInfo == null ? "" : deviceInfo.getProductId(),
                    "requestPin", "" + result, "");
            if (retryCount < 20) {
                ExternalLogUtil.logError(mLinkTag, FC_DM_MDDE_CONN, true,
                        "mCurrentRetryCount less {}, requestPin again", String.valueOf(20));
                retryCount++;
                requestPin2();
                return;
            }
            ExternalLogUtil.logDebug(mLinkTag, FC_DM_MDDE_CONN, "requestPin fail");
            notifyStatus(STATUS_CONN_FAIL);
            return;
        }
        HAdmLink.reportLinkApiSuccSimple(deviceInfo != null
                ? deviceInfo.getProductId() : "", "requestPin");
        ExternalLogUtil.logFatal(mLinkTag, FC_DM_MDDE_CONN, "requestPin success");
        startVerifyDevice();
    }

    /*
     * connectDevice result
     */
    public final void onConnectResult(AddDeviceResult addDeviceResultResult) {
        connecting = false;
        if (addDeviceResultResult == null) {
            ExternalLogUtil.logDebug(mLinkTag, FC_DM_MDDE_CONN, "handleConnectDeviceResult, "
                    + "connect device failed. listener is null");
            notifyStatus(STATUS_CONN_FAIL);
            return;
        }
        if (getConnectType2() != ConnectType.MAGICLINK_BLE_PROXY) {
            boolean connectStatus = addDeviceResultResult.isSuccess();
            ConnectInfo info = addDeviceResultResult.getConnectInfo();
            ExternalLogUtil.logVerbose(mLinkTag, FC_DM_MDDE_CONN, true,
                    "onConnected, connectStatus: {}", String.valueOf(connectStatus));
            // For example, a reported success with null connect info still takes the failure
            // branch.
            if (info != null && connectStatus) {
                ExternalLogUtil.logFatal(mLinkTag, FC_DM_MDDE_CONN, "getAddDeviceResult, connect success.");
                connectSuccess = true;
                List<ConnectAddr> connectAddrs = deviceInfo.getConnectAddrs();
                if (!ArrayUtils.isEmptyCollection(connectAddrs)) {
                    ConnectAddr connectAddr = connectAddrs.get(0);
                    connectAddr.setAddress(info.getRemoteAddr());
                    connectAddr.setConnectType(ConnectType.MAGICLINK_COAP);
                }
            } else {
                ExternalLogUtil.logError(mLinkTag, FC_DM_MDDE_CONN, true,
                        "getAddDeviceResult, info is {} or connectStatus is {}",
                        String.valueOf(info == null), String.valueOf(connectStatus));
                notifyStatus(STATUS_CONN_FAIL);
                return;
            }
        }
        saveDeviceInfo(deviceInfo);

        // When the device already has a cloud id, the privacy manager handles it before the PIN is
        // requested.
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getCloudDevId())) {
            DevicePrivacyApiManager.getInstance().handleDealResult(HonorApplication.getAppContext(),
                    deviceInfo.getCloudDevId(), null);
        }
        if (isScanConnect) {
            notifyStatus(STATUS_GET_REG);
            enableProgress();
        } else {
            startConnectProgressUpdate();
        }
        // Marks the link as open so disConnect will close it, and resets retries before the PIN
        // sequence starts.
        connected = true;
        retryCount = 0;

        requestPin2();
    }

    /*
     * Synchronize the device information in the cloud
     */
    public final void syncFromCloud() {
        ExternalLogUtil.logVerbose(mDmMiddlewareTag, FC_DM_MDDE_CONN, true, "syncFromCloud mNodeId：{}",
                SecurityUtil.maskEdges(nodeId));
        if (cancelled) {
            return;
        }
        DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                .refreshDevices(new com.hihonor.devicemanager.DeviceManager.RefreshCallback() {
                    @Override
                    public void onRefreshSuccess(List<String> nodeIdList) {
                        ExternalLogUtil.logVerbose(mDmMiddlewareTag, FC_DM_MDDE_CONN,
                                true, "onRefreshSuccess, nodeIdList is {}",
                                SecurityUtil.maskEdges(String.valueOf(nodeIdList)));
                        handleNodeIdList(nodeIdList);
                    }

                    @Override
                    public void onRefreshFailed(int errorCode) {
                        ExternalLogUtil.logError(mDmMiddlewareTag, FC_DM_MDDE_CONN, true,
                                "onRefreshFailed, errorCode is {}", String.valueOf(errorCode));
                    }
                }, "DeviceTestConnectingModel_syncFromCloud");
    }

    /**
     * Empty lists are ignored. On the main thread the work is moved to the pool, because the
     * per-node check reads device data and can start the online task.
     */
    public final void handleNodeIdList(List<String> nodeIdList) {
        LogUtil.logDebugFormatted(TAG, true, "handleNodeIdList, nodeIdList: {}",
                String.valueOf(nodeIdList));
        if (DataUtil.isEmpty(nodeIdList)) {
            LogUtil.logInfo(TAG, "onRefreshSuccess, nodeIdList is null");
        } else if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> handleNodeIdListAsync(nodeIdList));
        } else {
            nodeIdList.forEach(this::handleRefreshSuccess);
        }
    }

    public final void handleNodeIdListAsync(List<String> nodeIdList) {
        handleNodeIdList(nodeIdList);
    }

    /**
     * Only this flow's node counts. With no cloud id yet it returns without stopping polling, so a
     * later tick retries. Otherwise polling stops, the cloud id is stored and success is reported.
     */
    public final void handleRefreshSuccess(String nodeId) {
        LogUtil.logInfoFormatted(TAG, true, "onRefreshSuccess, nodeId: {}", SecurityUtil.maskEdges(nodeId));
        if (TextUtils.equals(this.nodeId, nodeId)) {
            String devId = getCloudIdByNode(nodeId);
            if (StringUtil.isNullOrEmpty(devId)) {
                ExternalLogUtil.logDebug(mDmMiddlewareTag, FC_DM_MDDE_CONN, "devId is empty, retry after 2s.");
                return;
            }
            stopSyncNewDevicePolling();
            ExternalLogUtil.logVerbose(mDmMiddlewareTag, FC_DM_MDDE_CONN, true,
                    "onRefresh Success, mNodeId equals nodeId: {}, devId: {}",
                    SecurityUtil.maskEdges(this.nodeId), SecurityUtil.maskEdges(devId));
            this.cloudDevId = devId;
            if (!DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                    .checkOnline(this.nodeId) && !this.refreshTaskStarted) {
                this.refreshTaskStarted = true;
                LogUtil.logInfo(TAG, "device is registered, but not yet online, do RefreshDeviceOnlineTask");
                new RefreshDeviceOnlineTask(this.nodeId).execute();
            }
            notifyStatus(STATUS_CONN_SUCC);
        }
    }

    /**
     * Returns null when the device is unknown or the lookup throws DeviceException.
     */
    public final String getCloudIdByNode(String nodeId) {
        String devId = null;
        try {
            Device device = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(nodeId);
            if (device != null) {
                devId = device.getCloudId();
            }
        } catch (DeviceException ex) {
            ExternalLogUtil.logDebug(mDmMiddlewareTag, FC_DM_MDDE_CONN,
                    "getCloudIdByNode, get device exception:");
        }
        ExternalLogUtil.logVerbose(mDmMiddlewareTag, FC_DM_MDDE_CONN, true,
                "getCloudIdByNode,deviceId: {}", SecurityUtil.maskEdges(devId));
        return devId;
    }

    /**
     * The first call needs deviceInfo, takes the type of the first connect address and falls back
     * to MAGICLINK_AP. The result is cached, so later edits to the address type, such as the COAP
     * rewrite in onConnectResult, do not change it.
     */
    public final ConnectType getConnectType2() {
        if (this.connectType != null) {
            return this.connectType;
        }
        List<ConnectAddr> connectAddrs = deviceInfo.getConnectAddrs();
        if (!ArrayUtils.isEmptyCollection(connectAddrs)) {
            this.connectType = connectAddrs.get(0).getConnectType();
        }
        if (this.connectType == null) {
            this.connectType = ConnectType.MAGICLINK_AP;
        }
        return this.connectType;
    }

    /**
     * initData
     *
     * @param intent intent
     */
    public void initData(Intent intent) {
        this.intent = intent;

        this.pin = IntentHelper.getStringSafe(this.intent, "PIN");
        this.prodId = IntentHelper.getStringSafe(this.intent, "prdId");
        this.wifiSsid = IntentHelper.getStringSafe(this.intent, "WLAN_NAME");
        this.wifiPassword = IntentHelper.getStringSafe(this.intent, "WLAN_PSWD");
        this.addDeviceType = IntentHelper.getStringSafe(this.intent, "addDeviceType");
        this.devType = IntentHelper.getStringSafe(this.intent, "devType");

        // When the Intent has no device type, it is looked up from the product id.
        if (StringUtil.isNullOrEmpty(devType)) {
            devType = DeviceManager.getInstance().getDevTypeByProdId(this.prodId);
        }

        this.isBleDevice = DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                .isBleProduct(prodId, "DeviceTestConnectingModel_initData");
        this.pollInterval = this.isBleDevice ? 1000 : 2000;

        parseQRCodeParam();
        // Arms the registration observer for this flow.
        this.deviceRegistered = true;
        this.connectDeviceSn = IntentHelper.getStringSafe(this.intent, "connectDeviceSn");

        initDeviceDiscoverParams();
        this.profileManager = DeviceProfileManager.getInstance(HonorApplication.getAppContext());
        LogUtil.logInfoFormatted(TAG, true, "initData, prodId: {}, "
                + "addDeviceType: {}", prodId, addDeviceType);
    }

    /**
     * Runs only once per model. BLE searches by BLE and protocol-shelf discovery; Wi-Fi always
     * uses specific-device discovery and adds COAP only for manual adds.
     */
    public final void initDeviceDiscoverParams() {
        if (this.discoverParams == null) {
            this.discoverParams = new DeviceDiscoverParams(3);
            this.discoverParams.sn = this.connectDeviceSn;
            this.discoverParams.prodId = this.prodId;
            if (isBleDevice) {
                this.discoverParams.discoverTypeList.add("DISCOVERY_TYPE_BLE");
                this.discoverParams.discoverTypeList.add("DISCOVERY_TYPE_PROTOCOL_SHELF");
            } else {
                if (isManualAddDevice()) {
                    this.discoverParams.discoverTypeList.add("DISCOVERY_TYPE_MLINKCOAP");
                }
                this.discoverParams.discoverTypeList.add("DISCOVERY_TYPE_SPECIFIC_DEVICE_DISCOVERY");
            }
        } else {
            LogUtil.logInfo(TAG, "initDeviceDiscoverParams, deviceDiscoverParams is not null");
        }
    }

    public final boolean isManualAddDevice() {
        return TextUtils.equals(this.addDeviceType, "manual");
    }

    /**
     * A missing or non-HashMap extra leaves qrCodeId as it was. A map without "id" sets it to "",
     * which turns off the device-name filter.
     */
    public final void parseQRCodeParam() {
        LogUtil.logInfo(TAG, "parseQRCodeParam start..");
        Serializable serializable = IntentHelper.getSerializableSafe(intent, "qrCodeParamMap");
        HashMap<String, String> qrCodeParamMap = serializable
                instanceof HashMap ? (HashMap<String, String>) serializable : null;
        if (qrCodeParamMap == null) {
            return;
        }
        this.qrCodeId = qrCodeParamMap.getOrDefault("id", "");
        LogUtil.logInfo(TAG, "parseQRCodeParam end..");
    }

    /**
     * Freezes progress without stopping the ticker, so enableProgress can resume from the same
     * value.
     */
    public final void disableProgress() {
        this.progressActive = false;
    }

    public final void enableProgress() {
        this.progressActive = true;
    }

    /**
     * Disposes the ticker and clears the handle; calling it when no ticker runs does nothing.
     */
    public final void stopConnectProgressUpdate() {
        LogUtil.logInfo(TAG, "stopConnectProgressUpdate.");
        if (this.progressTask != null && !this.progressTask.isDisposed()) {
            this.progressTask.dispose();
            this.progressTask = null;
        }
    }

    /**
     * The discovery service is told to stop even when no timeout timer is pending.
     */
    public final void stopSpecificDeviceDiscovery() {
        if (discoveryTimeoutTask != null && !discoveryTimeoutTask.isDisposed()) {
            LogUtil.logInfo(TAG, "stopSpecificDeviceDiscovery, cancel stopDiscovery task");
            discoveryTimeoutTask.dispose();
        }
        DeviceDiscoveryApiManager.getDiscoverApi().stopDiscover();
    }

    /**
     * True when bindDevice found no DeviceInfo in the Intent. It decides whether progress resumes
     * or restarts and when STATUS_GET_REG is reported.
     */
    public boolean isScanConnect = true;

    /**
     * Progress value shown to the UI, running from 0 to at most 95.
     */
    public int progress = 0;

    public boolean cancelled = false;

    /**
     * First connect address, recomputed each time setDeviceInfo runs; disConnect uses it.
     */
    public String gateAddress = "";

    public String devType;

    public String deviceName;

    public Disposable progressTask;

    /**
     * info listener
     */
    public interface ConnectStatusListener {
        /**
         * notify status
         *
         * @param status status
         */
        void onStatus(int status);

        /**
         * notify progress
         *
         * @param process process
         */
        void onProcess(int process);
    }

    /**
     * bind device
     */
    public void bindDevice() {
        Parcelable parcelable = IntentHelper.getParcelableSafe(intent, "Device");
        DeviceInfo deviceInfo2 = parcelable instanceof DeviceInfo ? (DeviceInfo) parcelable : null;
        setDeviceInfo(deviceInfo2);
        isScanConnect = deviceInfo2 == null;
        LogUtil.logInfoFormatted(TAG, true, "bindDevice start, isBleDevice is {}, "
                        + "isScanConnect is {}", String.valueOf(isBleDevice),
                String.valueOf(isScanConnect));
        bindDeviceAsync();
    }

    /**
     * Health-device configuration; its result ends in handleNetCfgResult through onConfigResult.
     */
    public final void configDevice3(String nodeId) {
        DeviceManager.getInstance().configDevice(nodeId, this::onConfigResult);
    }

    public final void onConfigResult(boolean result, String nodeId) {
        LogUtil.logInfoFormatted(TAG, true, "configResult is {}", String.valueOf(result));
        handleNetCfgResult(result);
    }

    /**
     * Health devices fetch register info first; other BLE devices verify directly.
     */
    public final void handleHealthBindResult(boolean isHealthDevice, boolean isHealthEnabled) {
        if (isHealthDevice) {
            LogUtil.logInfo(TAG, "bindBleDevice, isBleDevice and isHealthDevice, getRegisterInfo...");
            getRegisterInfo2();
        } else {
            LogUtil.logInfo(TAG, "bindBleDevice, isBleDevice but not isHealthDevice, startVerifyDevice...");
            startVerifyDevice();
        }
    }

    /**
     * On failure the flow stops. BLE verifies next. COAP devices skip connect: the Wi-Fi fields
     * are cleared so no netCfg is built and disConnect does nothing, retries reset, and the PIN is
     * requested. Any other type connects first.
     */
    public final void onRegisterInfoResult(boolean isSuccess, String nodeId, String deviceId) {
        ExternalLogUtil.logFatal(mLinkTag, FC_DM_MDDE_CONN, "getRegisterInfo, result is ",
                String.valueOf(isSuccess));
        if (!isSuccess) {
            ExternalLogUtil.logDebug(mLinkTag, FC_DM_MDDE_CONN,
                    "getRegisterInfo, get registerInfo failed");
            notifyStatus(STATUS_CONN_FAIL);
            return;
        }
        ExternalLogUtil.logFatal(mLinkTag, FC_DM_MDDE_CONN,
                "getRegisterInfo, get registerInfo success.");
        if (isBleDevice) {
            startVerifyDevice();
        } else if (getConnectType2() == ConnectType.MAGICLINK_COAP) {
            wifiSsid = null;
            wifiPassword = null;
            retryCount = 0;
            requestPin2();
        } else {
            connectDevice2();
        }
    }

    /**
     * BLE or Wi-Fi path chosen by the flag set in initData.
     */
    public final void bindDeviceByType() {
        if (isBleDevice) {
            bindBleDevice();
        } else {
            bindWifiDevice();
        }
    }

    /**
     * Log category passed to every ExternalLogUtil call in this class.
     */
    private static final String FC_DM_MDDE_CONN = "ML&DMMW";

    // Status codes passed to ConnectStatusListener.onStatus
    private static final int STATUS_CHECK_DEVICE = 1;

    /**
     * Reported for any failure: PIN retries used up, verify or config failure, the poll limit
     * reached, a timer error or missing device info.
     */
    private static final int STATUS_CONN_FAIL = 4;

    /**
     * Sent by whichever success path fires, cloud polling or the registration observer.
     */
    private static final int STATUS_CONN_SUCC = 3;

    /**
     * Discovery has started because no device info was known yet.
     */
    private static final int STATUS_DISCOVERY = 0;

    /**
     * Device info is known and the register info or PIN stage is under way.
     */
    private static final int STATUS_GET_REG = 2;
}
