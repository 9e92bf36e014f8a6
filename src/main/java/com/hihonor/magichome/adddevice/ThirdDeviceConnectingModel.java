/*
 * Runs the add-device flow for one product, from the extras read in initData to a registered,
 * controllable device, and reports each stage to the LiveData objects passed to bindDevice.
 * bindDevice starts the flow. Without a DeviceInfo, discovery runs until a matching device turns
 * up. The chosen path then fetches register info, connects, requests a pin, verifies, and sends
 * network config or runs config or proxy registration. After that it polls the cloud until the
 * verified nodeId appears. The listeners, timers and flags below share the instance fields, so
 * initData must run before bindDevice. release ends every timer, discovery and observer.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.DeviceObserver;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectInfo;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.adddevice.models.AddDeviceResult;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.DataUtil;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.configcache.ConfigContentManager;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.hihonor.magichome.utils.magiclinkdev.MagicLinkDevUtils;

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
 * 三方设备连接处理类
 */
@SuppressWarnings({"PMD.CyclomaticComplexity", "PMD.TooManyMethods"})
public class ThirdDeviceConnectingModel {
    public static final String TAG = "ThirdDeviceConnectingModel";

    // 日志相关
    private String mLinkLogTag = TAG + "_deviceModule_MLink_";
    // Tags used only to prefix log lines from the different layers the flow passes through.
    private String dmMiddlewareLogTag = TAG + "_deviceModule_DmMiddleware_";
    private String magicHomeLogTag = TAG + "_deviceModule_magicHome_";

    // Product id from the intent; discovered devices are accepted only when their product id
    // equals it, and it picks the BLE path in initData.
    private String prodId = null;
    private boolean bleDevice = false;
    private String devType = null;
    private String nodeId;
    private String cloudDevId;
    private String devIdHash;
    private String deviceName;
    private DeviceInfo deviceInfo;
    private String gateAddress = "";
    private String wlanName = null;
    private String wlanPassword = null;
    private String pin = null;
    private String qrCodeId = null;
    private ConnectType connectType = null;
    private Intent intent;

    // 连接状态枚举
    private static final int CONNECT_STAGE_PROGRESS = 0;
    // Stage codes posted through notifyConnectStatus: 0 discovery running, 1 discovery timed out,
    // 2 connecting, 3 device ready for control, 4 failed.
    private static final int CONNECT_STAGE_DISCOVERY_TIMEOUT = 1;
    private static final int CONNECT_STAGE_CONNECTING = 2;
    private static final int CONNECT_STAGE_CONTROL = 3;
    private static final int CONNECT_STAGE_FAILED = 4;

    // Set true by initData and cleared by the first registration that onDeviceRegistered accepts,
    // so later registration callbacks fall through to the failure log.
    private boolean initialized;
    private DeviceProfileManager profileManager;
    private MutableLiveData<Integer> connectStageLiveData;
    private MutableLiveData<Integer> progressStatusLiveData;
    private MutableLiveData<Integer> filePermissionLiveData;

    // Cloud polling state: pollCount is incremented on each poll tick, and more than 40 ticks
    // means failure; pollStopped can be set from outside through setPollStopped.
    private Disposable syncPollingDisposable;
    private int pollIntervalMs = 0;
    private int pollCount = 0;
    private boolean pollStopped = false;

    // Fake progress state: connectProgress climbs to 95; progressUpdating gates the timer callback
    // without disposing the timer.
    private Disposable progressDisposable;
    private int connectProgress = 0;
    private boolean progressUpdating = false;

    // Volatile because discovery callbacks may arrive on other threads; once true, further
    // onDeviceFound calls are dropped.
    private volatile boolean discoveryDeviceFlag = false;
    private Disposable discoveryDisposable;

    // Number of pin requests already retried; it is reset to 0 before each new requestPin chain.
    private int retryCount = 0;
    private static final int MAX_RETRY_COUNT = 20;

    // True when bindDevice found no DeviceInfo in the intent, so the device has to be discovered
    // first; it decides between resuming and restarting progress later.
    private boolean scanConnect = true;
    private String addDeviceType = "scan";
    private boolean hasFilePermission = false;
    private boolean connectingDevice = false;
    private boolean deviceConnectSuccess = false;
    private boolean deviceConnected = false;
    // Set by release so that a reconnect queued by onResume does nothing after the page is gone.
    private boolean released = false;
    // Guards RefreshDeviceOnlineTask so it starts at most once, whether the success comes from
    // onDeviceRegistered or from handleNodeIdList.
    private boolean refreshOnlineTaskStarted = false;

    // Receives discovery results and the service-bound signal; the same instance is passed to
    // every start and stop discovery call so they can be paired.
    private DeviceManager.DeviceStatusListener deviceStatusListener = new DeviceManager.DeviceStatusListener() {
        @Override
        public String getKey() {
            return TAG;
        }

        @Override
        public void onDeviceFound(DeviceInfo deviceInfo) {
            // After the first match, later reports from any of the three discovery sources are
            // ignored.
            if (discoveryDeviceFlag) {
                LogUtil.c(TAG, "MLink onDeviceFound "
                        + " Coap+AP======, discoveryDeviceFlag is true, skip");
                return;
            }
            if (!TextUtils.equals(prodId, deviceInfo.getProductId())) {
                return;
            }
            // With a QR code id from the intent, the device name must also match it; with an empty
            // id, any device of the product is taken.
            if (!TextUtils.isEmpty(qrCodeId)) {
                if (!TextUtils.equals(qrCodeId, deviceInfo.getDeviceName())) {
                    return;
                }
            }
            LogUtil.b(TAG, true,
                    new String[] {"MLink onDeviceFound "
                            + " Coap+AP======, specificDevice deviceInfo: {}",
                            String.valueOf(deviceInfo)});
            // The flag is set before discovery is stopped, so reports still in flight are dropped
            // by the first check.
            discoveryDeviceFlag = true;
            setDeviceInfo(deviceInfo);
            stopSpecificDeviceDiscovery();
            checkFilePermissionAndBind();
        }

        @Override
        public void onServiceBinded(boolean serviceHasStarted) {
            // Discovery is started again each time the service reports bound, handed to the thread
            // pool rather than run inline.
            ThreadPoolManager.getInstance().b(() -> startSpecificDeviceDiscovery());
        }
    };

    // onVerify drives the flow after verification; onConfig only logs.
    private DeviceManager.DeviceVerifyListener deviceVerifyListener = new DeviceManager.DeviceVerifyListener() {
        @Override
        public void onConfig(boolean configStatus, String regId) {
            LogUtil.a(TAG, true,
                    new String[] {"onConfig, configStatus: {}, regId: {}",
                            String.valueOf(configStatus), regId});
        }

        @Override
        public void onVerify(boolean verifyStatus, String verifiedNodeId) {
            ExternalLogUtil.logInfo(mLinkLogTag, "ML&DMMW", true,
                    new String[] {"onVerify verifyDevice, nodeId: {}, verifyStatus: {}",
                            SecurityUtil.maskEdges(verifiedNodeId),
                            String.valueOf(verifyStatus)});
            // nodeId is stored even on failure, so getNodeId reflects the last verify attempt.
            nodeId = verifiedNodeId;
            if (!verifyStatus) {
                ExternalLogUtil.logWarn(mLinkLogTag, "ML&DMMW", new String[] {"onVerify verifyDevice fail."});
                notifyConnectStatus(CONNECT_STAGE_FAILED);
                return;
            }
            ExternalLogUtil.logDebug(mLinkLogTag, "ML&DMMW", new String[] {"onVerify verifyDevice success."});
            // genNetCfg returns null when wlanName is null, as it is after the COAP branch of
            // fetchRegisterInfo clears it.
            final String netCfg = genNetCfg();
            LogUtil.b(TAG, true, new String[] {"netCfg is {}", SecurityUtil.maskAutoRange(netCfg)});
            LogUtil.b(TAG, true, new String[] {"mDeviceInfo.getSubProductId(): {}",
                    deviceInfo.getSubProductId()});
            if (profileManager != null) {
                ExternalLogUtil.logDebug(magicHomeLogTag, "ML&DMMW", new String[] {"onVerify, start registerDeviceObserver"});
                profileManager.a(deviceObserver);
            }
            // BLE products do not receive netCfg here: the health check result picks configDevice
            // or proxyRegisterDevice, and both end in handleSendNetCfgResult like sendNetCfg does.
            if (bleDevice) {
                ExternalLogUtil.logDebug(mLinkLogTag, "ML&DMMW", new String[] {"it is ble devices."});
                HealthDeviceUtil.c(deviceInfo.getProductId(), isHealthDevice -> {
                    if (isHealthDevice) {
                        configDevice(verifiedNodeId);
                    } else {
                        ExternalLogUtil.logDebug(magicHomeLogTag, "ML&DMMW", new String[] {"start proxyRegisterDevice..."});
                        DeviceManager.getInstance().proxyRegisterDevice(
                                "com.hihonor.magichome", verifiedNodeId, proxyRegisterListener);
                    }
                });
            } else {
                // Non-BLE devices receive the Wi-Fi config 3000 ms later when the connect type is
                // MAGICLINK_BLE_PROXY, and at once otherwise.
                runDelayed(() -> sendNetCfg(verifiedNodeId, netCfg), getBleProxyDelay());
            }
        }
    };

    // Only onDeviceRegistered acts; the other callbacks just log masked ids.
    private DeviceObserver deviceObserver = new DeviceObserver() {
        @Override
        public void onDeviceRegistered(String nodeId, String deviceId) {
            String registerInfo = DeviceManager.getInstance().getRegisterId();
            ExternalLogUtil.logInfo(dmMiddlewareLogTag, "ML&DMMW", true,
                    new String[] {"onDeviceRegistered , DeviceObserver device register "
                            + "isCurrectRegId: {}, registerId: {}, localRegisterId: {}, deviceId: {}",
                            String.valueOf(initialized), deviceId, registerInfo, SecurityUtil.maskAutoRange(nodeId)});
            // Accepted when initData ran and no registration was taken yet, both ids are
            // non-empty, and the device is BLE or the register id from DeviceManager equals
            // deviceId. A non-BLE device whose deviceId differs is rejected.
            if (initialized && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(nodeId)
                    && (bleDevice || (registerInfo != null && registerInfo.equals(deviceId)))) {
                ExternalLogUtil.logDebug(dmMiddlewareLogTag, "ML&DMMW",
                        new String[] {"onDeviceRegistered, MLink device register, link success."});
                initialized = false;
                // Here the callback's nodeId parameter, not the field, becomes cloudDevId; the
                // online task below uses the field through the explicit outer this.
                cloudDevId = nodeId;
                PrefManager.a(HonorApplication.getAppContext(), PrefType.PREF_CURRENT_NODE_ID, null);
                stopSyncNewDevicePolling();
                // Polling is stopped before the stage is posted, so no later poll tick can report
                // failure over the success.
                if (!checkOnline() && !refreshOnlineTaskStarted) {
                    refreshOnlineTaskStarted = true;
                    LogUtil.c(TAG, "device is registered, but not online, do RefreshDeviceOnlineTask");
                    new RefreshDeviceOnlineTask(ThirdDeviceConnectingModel.this.nodeId).b();
                }
                notifyConnectStatus(CONNECT_STAGE_CONTROL);
            } else {
                ExternalLogUtil.logWarn(dmMiddlewareLogTag, "ML&DMMW",
                        new String[] {"onDeviceRegistered, MLink device register, link failed."});
            }
        }

        @Override
        public void onDeviceUnregistered(String nodeId, String deviceId) {
            ExternalLogUtil.logInfo(dmMiddlewareLogTag, "ML&DMMW", true,
                    new String[] {"onDeviceUnregistered, nodeId: {}, deviceId : {}",
                            SecurityUtil.maskEdges(nodeId),
                            SecurityUtil.maskEdges(deviceId)});
        }

        @Override
        public void onDeviceUpdated(String nodeId, String deviceId) {
            ExternalLogUtil.logInfo(dmMiddlewareLogTag, "ML&DMMW", true,
                    new String[] {"onDeviceUpdated, nodeId = {}, deviceId = {}",
                            SecurityUtil.maskEdges(nodeId),
                            SecurityUtil.maskEdges(deviceId)});
        }

        @Override
        public void onDeviceOnline(String nodeId, String deviceId) {
            ExternalLogUtil.logInfo(dmMiddlewareLogTag, "ML&DMMW", true,
                    new String[] {"onDeviceOnline, nodeId = {}, deviceId = {}",
                            SecurityUtil.maskEdges(nodeId),
                            SecurityUtil.maskEdges(deviceId)});
        }

        @Override
        public void onDeviceOffline(String nodeId, String deviceId) {
            ExternalLogUtil.logInfo(dmMiddlewareLogTag, "ML&DMMW", true,
                    new String[] {"onDeviceOffline, nodeId = {}, deviceId = {}",
                            SecurityUtil.maskEdges(nodeId),
                            SecurityUtil.maskEdges(deviceId)});
        }
    };

    // Result of sending the Wi-Fi config; success and failure both go through
    // handleSendNetCfgResult.
    private DeviceManager.SendNetCfgListener sendNetCfgListener =
            sendNetCfgResult -> {
        ExternalLogUtil.logInfo(dmMiddlewareLogTag, "ML&DMMW", true,
                new String[] {"OnSendNetCfgInfo, result: {}",
                        String.valueOf(sendNetCfgResult)});
                handleSendNetCfgResult(sendNetCfgResult);
            };

    // Proxy registration for non-health BLE devices reports into the same handler as the netCfg
    // send.
    private DeviceManager.ProxyRegisterDeviceListener proxyRegisterListener =
            result -> {
        ExternalLogUtil.logInfo(mLinkLogTag, "ML&DMMW", true,
                new String[] {"onProxyRegisterDevice, result: {}", String.valueOf(result)});
                handleSendNetCfgResult(result);
            };

    // Asks DeviceManager for a pin on the current DeviceInfo. A result of 0 triggers a new
    // request, up to MAX_RETRY_COUNT times: with retryCount 0 the 21st zero result posts failure.
    // Any other result moves on to startVerifyDevice.
    public void requestPin() {
        ExternalLogUtil.logDebug(magicHomeLogTag, "ML&DMMW", new String[] {"start requestPin..."});
        DeviceManager.getInstance().requestPin(deviceInfo, result -> {
            ExternalLogUtil.logInfo(mLinkLogTag, "ML&DMMW", true,
                    new String[] {"getARequestPinListener, result: {}", String.valueOf(result)});
            if (result == 0) {
                if (retryCount < MAX_RETRY_COUNT) {
                    ExternalLogUtil.logError(mLinkLogTag, "ML&DMMW", true,
                            new String[] {"mCurrentRetryCount less {}, requestPin again",
                                    String.valueOf(MAX_RETRY_COUNT)});
                    ++retryCount;
                    requestPin();
                } else {
                    ExternalLogUtil.logWarn(mLinkLogTag, "ML&DMMW", new String[] {"requestPin fail"});
                    notifyConnectStatus(CONNECT_STAGE_FAILED);
                }
                return;
            }
            ExternalLogUtil.logDebug(mLinkLogTag, "ML&DMMW", new String[] {"requestPin success"});
            // Callers reset retryCount to 0 before starting this chain, so each connection gets
            // the full 20 retries.
            startVerifyDevice();
        });
    }

    // Restarts the fake progress bar from 0; the previous timer is disposed first so two timers
    // never raise the same counter.
    private void startConnectProgressUpdate() {
        LogUtil.b(TAG, new String[] {"startConnectProgressUpdate"});
        if (progressDisposable != null && !progressDisposable.f()) {
            progressDisposable.dispose();
        }
        connectProgress = 0;
        progressUpdating = true;
        Scheduler scheduler2 = Schedulers.c();
        progressDisposable = Observable.a(750L, TimeUnit.MILLISECONDS)
                .b(scheduler2)
                .a(scheduler2)
                .a(aLong -> {
                            if (!progressUpdating) {
                                return;
                            }
                            // Raises the value by one per callback while below 95. At 95 the timer
                            // is stopped and 95 is posted once more, so the bar holds at 95 until
                            // a stage change.
                            if (connectProgress < 95) {
                                connectProgress++;
                            } else {
                                stopConnectProgressUpdate();
                            }
                            notifyProgressUpdate(connectProgress);
                        },
                        throwable -> {
                            // A timer error is treated as a failed connection, and cloud polling
                            // is stopped too.
                            LogUtil.b(TAG, new String[] {"startConnectProgressUpdate error"});
                            stopSyncNewDevicePolling();
                            notifyConnectStatus(CONNECT_STAGE_FAILED);
                        });
    }

    // Starts CoAP, BLE and product-specific discovery with the shared listener and arms a timeout
    // callback given 10 seconds.
    private void startSpecificDeviceDiscovery() {
        LogUtil.b(TAG, true, new String[] {"startSpecificDeviceDiscovery, prodId is {}", prodId});
        // Clears any earlier discovery and timer, then resets the found flag so onDeviceFound
        // accepts devices again.
        stopSpecificDeviceDiscovery();
        discoveryDeviceFlag = false;
        Scheduler scheduler2 = Schedulers.c();
        discoveryDisposable = Observable.b(10L, TimeUnit.SECONDS)
                .b(scheduler2)
                .a(scheduler2)
                .a(aLong -> {
                            // On timeout the page gets stage 1 and the progress bar is frozen
                            // rather than disposed, so it can resume from the same value.
                            LogUtil.c(TAG, "startSpecificDeviceDiscovery, over 10 seconds, auto stop");
                            notifyConnectStatus(CONNECT_STAGE_DISCOVERY_TIMEOUT);
                            pauseProgressUpdate();
                            stopSpecificDeviceDiscovery();
                        },
                        throwable -> LogUtil.b(TAG, new String[] {"delay error"}));
        // The serial from the intent narrows the product-specific discovery; it may be null when
        // the extra is absent.
        String deviceSn = IntentHelper.getStringSafe(intent, "connectDeviceSn");
        DeviceManager.getInstance().startMLinkCoapDiscovery(deviceStatusListener);
        DeviceManager.getInstance().startBleDiscoveryBind(deviceStatusListener);
        DeviceManager.getInstance().startSpecificDeviceDiscovery(prodId, deviceSn, deviceStatusListener);
    }

    // Safe to call repeatedly: the timer is disposed only while live, and every discovery source
    // is told to stop with the shared listener.
    private void stopSpecificDeviceDiscovery() {
        if (discoveryDisposable != null && !discoveryDisposable.f()) {
            LogUtil.c(TAG, "stopSpecificDeviceDiscovery, cancel stopDiscovery task");
            discoveryDisposable.dispose();
        }
        DeviceManager.getInstance().stopMLinkCoapDiscovery(deviceStatusListener);
        DeviceManager.getInstance().stopBleDiscovery(deviceStatusListener);
        DeviceManager.getInstance().stopSpecificDeviceDiscovery(deviceStatusListener);
    }

    // Polls the cloud until handleNodeIdList finds the verified node. pollIntervalMs, 1000 for BLE
    // products and 2000 otherwise, is the millisecond value handed to the timer.
    private void startSyncNewDevicePolling() {
        ExternalLogUtil.logDebug(magicHomeLogTag, "ML&DMMW", new String[] {"startSyncNewDevicePolling"});
        Scheduler scheduler2 = Schedulers.c();
        syncPollingDisposable = Observable.a(pollIntervalMs, TimeUnit.MILLISECONDS)
                .b(scheduler2)
                .a(scheduler2)
                .a(aLong -> {
                            // An outside setPollStopped(true) ends polling on the next tick
                            // without posting any stage.
                            if (pollStopped) {
                                stopSyncNewDevicePolling();
                                return;
                            }
                            // pollCount is not reset here, so restarting polling continues the
                            // count; the 41st tick posts failure instead of syncing.
                            ++pollCount;
                            if (pollCount > 40) {
                                stopSyncNewDevicePolling();
                                notifyConnectStatus(CONNECT_STAGE_FAILED);
                                return;
                            }
                            syncFromCloud();
                        },
                        throwable -> {
                            ExternalLogUtil.logWarn(dmMiddlewareLogTag, "ML&DMMW", new String[] {"startSyncNewDevicePolling error"});
                            stopSyncNewDevicePolling();
                            notifyConnectStatus(CONNECT_STAGE_FAILED);
                        });
    }

    // Verifies the device with the pin: BLE products use the gate address, id hash and name, other
    // products use the whole DeviceInfo.
    public void startVerifyDevice() {
        if (pin != null) {
            LogUtil.b(TAG, true,
                    new String[] {"startVerifyDevice: pin: {}", SecurityUtil.maskAutoRange(pin)});
            // The pin is replaced by its Base64 form, for example "1234" becomes "MTIzNA==", so
            // the field no longer holds the raw pin after this call.
            pin = Base64.encodeToString(pin.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }

        // This reads the first address directly into a local connectType; the cached field from
        // getConnectType is not used for this choice.
        List<ConnectAddr> connectAddrs = deviceInfo.getConnectAddrs();
        ConnectType connectType = null;
        ConnectAddr connectAddr = null;
        if (!ArrayUtils.a(connectAddrs)) {
            connectAddr = connectAddrs.get(0);
            connectType = connectAddr.getConnectType();
        }

        if (bleDevice) {
            ExternalLogUtil.logDebug(magicHomeLogTag, "ML&DMMW", new String[] {"start verifyDeviceBle..."});
            DeviceManager.getInstance().verifyDeviceBle(gateAddress, devIdHash, deviceName, pin,
                    connectType, deviceVerifyListener);
        } else {
            // A null port from DeviceManager becomes 0 before it is written into the address.
            final Integer port = DeviceManager.getInstance().getPortFromDeviceInfo(deviceInfo);
            int portValue = 0;
            if (port != null) {
                portValue = port;
            }
            // The first address is rewritten before verifying: MAGICLINK_BLE_PROXY stays, and any
            // other type, null included, becomes MAGICLINK_COAP.
            if (connectAddr != null) {
                // BLE代理保持原连接类型，其余按Coap处理
                ConnectType tConnectType = ConnectType.MAGICLINK_BLE_PROXY;
                connectAddr.setConnectType(connectType == tConnectType ? tConnectType : ConnectType.MAGICLINK_COAP);
                connectAddr.setPort(portValue);
            }
            // verifyDevice runs after getBleProxyDelay; with 0 ms, runDelayed calls it inline once
            // off the p() path.
            runDelayed(() -> {
                ExternalLogUtil.logDebug(magicHomeLogTag, "ML&DMMW", new String[] {"startVerifyDevice..., port = " + port});
                DeviceManager.getInstance().verifyDevice(deviceInfo, pin, deviceVerifyListener);
            }, getBleProxyDelay());
        }
    }

    // 3000 ms for MAGICLINK_BLE_PROXY, 0 for every other type; it is based on the cached
    // getConnectType value.
    private int getBleProxyDelay() {
        return getConnectType() == ConnectType.MAGICLINK_BLE_PROXY ? 3000 : 0;
    }

    // The reference is cleared only when a live timer was disposed; pauseProgressUpdate is the
    // softer stop that keeps the timer.
    private void stopConnectProgressUpdate() {
        LogUtil.c(TAG, "stopConnectProgressUpdate");
        if (progressDisposable != null && !progressDisposable.f()) {
            progressDisposable.dispose();
            progressDisposable = null;
        }
    }

    // Leaves the reference in place when the subscription is already disposed; a later start just
    // replaces it.
    private void stopSyncNewDevicePolling() {
        LogUtil.c(TAG, "stopSyncNewDevicePolling");
        if (syncPollingDisposable != null) {
            if (!syncPollingDisposable.f()) {
                syncPollingDisposable.dispose();
                syncPollingDisposable = null;
            }
        }
    }

    // Asks the profile manager to refresh from the cloud; onRefreshSuccess hands the node list to
    // handleNodeIdList, while failures only log and the next poll tick tries again.
    private void syncFromCloud() {
        ExternalLogUtil.logInfo(dmMiddlewareLogTag, "ML&DMMW", true,
                new String[] {"syncFromCloud mNodeId：{}", SecurityUtil.maskEdges(nodeId)});
        // Checked here as well as in the tick, so a stop that lands between the two still skips
        // the cloud call.
        if (pollStopped) {
            return;
        }
        DeviceProfileManager profileManager = DeviceProfileManager.getInstance(HonorApplication.getAppContext());
        profileManager.c(new com.hihonor.devicemanager.DeviceManager.RefreshCallback() {
            @Override
            public void onRefreshSuccess(List<String> nodeIdList) {
                ExternalLogUtil.logInfo(dmMiddlewareLogTag, "ML&DMMW", true,
                        new String[] {"onRefreshSuccess, nodeIdList: {}",
                                String.valueOf(nodeIdList)});
                handleNodeIdList(nodeIdList);
            }

            @Override
            public void onRefreshFailed(int errorCode) {
                ExternalLogUtil.logError(dmMiddlewareLogTag, "ML&DMMW", true,
                        new String[] {"onRefreshFailed, errorCode = {}",
                                String.valueOf(errorCode)});
            }
        });
    }

    // Pairs with the observer call in onVerify; it does nothing when initData never set
    // profileManager.
    private void unregisterDeviceObserver() {
        if (profileManager != null) {
            LogUtil.c(TAG, "<DeviceManager> unregisterDeviceObserver");
            profileManager.b(deviceObserver);
        }
    }

    // Ends the flow: the released flag blocks a queued onResume reconnect, then polling, progress,
    // discovery and the observer are all torn down.
    public void release() {
        released = true;
        DeviceManager.getInstance().releaseConnectListener();
        stopSyncNewDevicePolling();
        stopConnectProgressUpdate();
        stopSpecificDeviceDiscovery();
        unregisterDeviceObserver();
    }

    // Only acts while connectDevice is waiting for its callback. After 2000 ms it reconnects
    // unless the page was released or a connection already succeeded.
    public void onResume() {
        if (connectingDevice) {
            LogUtil.b(TAG, true,
                    new String[] {"on resume, deviceConnectSuccess is {}",
                            String.valueOf(deviceConnectSuccess)});
            runDelayed(() -> {
                if (!released && !deviceConnectSuccess) {
                    LogUtil.c(TAG, "page is resume but connectDevice interrupt, reconnectDevice start");
                    connectDevice();
                }
            }, 2000L);
        }
    }

    // Reads the QR parameter map from the intent; a missing or non-HashMap extra leaves qrCodeId
    // null, so onDeviceFound does not filter by name.
    @SuppressWarnings("unchecked")
    private void parseQrCodeParam() {
        Serializable data = IntentHelper.getSerializableSafe(intent, "qrCodeParamMap");
        HashMap<String, String> qrCodeParamMap = null;
        if (data instanceof HashMap<?, ?>) {
            qrCodeParamMap = (HashMap<String, String>) data;
        }
        if (qrCodeParamMap == null) {
            return;
        }
        LogUtil.c(TAG, "parseQRCodeParam start");
        // An "id" entry that is absent gives an empty qrCodeId, which also disables the name
        // filter.
        qrCodeId = qrCodeParamMap.getOrDefault("id", "");
    }

    // Only gates the progress timer callback; the timer keeps running and resumeProgressUpdate
    // continues from the same value.
    private void pauseProgressUpdate() {
        progressUpdating = false;
    }

    private void resumeProgressUpdate() {
        progressUpdating = true;
    }

    // Posting null is the signal for the page to ask for file permission; the answer comes back
    // through notifyFilesPermissionResult. Without that LiveData, the flow fails at once.
    private void requestFilePermission() {
        if (filePermissionLiveData == null) {
            notifyConnectStatus(CONNECT_STAGE_FAILED);
            return;
        }
        filePermissionLiveData.postValue(null);
    }

    // Picks the bind path on the thread pool. Non-BLE devices go straight to bindWifiDevice; BLE
    // devices bind at once if permission was granted, otherwise the config value decides whether
    // permission is needed first.
    private void checkFilePermissionAndBind() {
        ThreadPoolManager.getInstance().b(() -> {
            if (bleDevice) {
                if (hasFilePermission) {
                    LogUtil.c(TAG, "hasFilePermission, bindBleDevice");
                    bindBleDevice();
                } else {
                    // The callback value is a comma-separated product list: with value "A,B" and
                    // prodId "B", permission is requested and binding waits; with a failed lookup,
                    // an empty value or no match, binding goes ahead.
                    ConfigContentManager.getInstance().c("needFilePermissionDevices", (result, value) -> {
                        if (result && !TextUtils.isEmpty(value)) {
                            String[] prodIds = value.split(",");
                            for (String prod : prodIds) {
                                if (TextUtils.equals(prod, prodId)) {
                                    LogUtil.c(TAG, "getConfigContentSync, requestFilePermission");
                                    requestFilePermission();
                                    return;
                                }
                            }
                            LogUtil.c(TAG, "getConfigContentSync, not requestFilePermission");
                            bindBleDevice();
                        } else {
                            LogUtil.c(TAG, "getConfigContentSync, result is false");
                            bindBleDevice();
                        }
                    });
                }
            } else {
                bindWifiDevice();
            }
        });
    }

    // A grant records the permission and reruns the check, which now takes the direct
    // bindBleDevice branch; a denial fails the flow.
    public void notifyFilesPermissionResult(boolean result) {
        if (result) {
            LogUtil.c(TAG, "notifyFilesPermissionResult success");
            hasFilePermission = true;
            checkFilePermissionAndBind();
        } else {
            notifyConnectStatus(CONNECT_STAGE_FAILED);
        }
    }

    public void setPollStopped(boolean pollStopped) {
        this.pollStopped = pollStopped;
    }

    // Worked out once and cached: the type of the first address, or MAGICLINK_AP when there is no
    // address or no type. Later changes to the address's type do not change the cached value.
    private ConnectType getConnectType() {
        if (connectType != null) {
            return connectType;
        }
        List<ConnectAddr> connectAddrs = deviceInfo.getConnectAddrs();
        if (!ArrayUtils.a(connectAddrs)) {
            ConnectAddr connectAddr = connectAddrs.get(0);
            connectType = connectAddr.getConnectType();
        }
        if (connectType == null) {
            connectType = ConnectType.MAGICLINK_AP;
        }
        return connectType;
    }

    // Address of the first connect address, or null with no DeviceInfo or an empty address list.
    private String getGateAddress() {
        if (deviceInfo == null) {
            LogUtil.c(TAG, "mDeviceInfo is null");
            return null;
        }
        ConnectAddr connectAddr;
        String address = null;
        List<ConnectAddr> connectAddrs = deviceInfo.getConnectAddrs();
        if (connectAddrs.size() > 0) {
            connectAddr = connectAddrs.get(0);
            address = connectAddr.getAddress();
            LogUtil.c(TAG, "getGateAddress, gateAddress:" + SecurityUtil.maskAutoRange(address));
        }
        return address;
    }

    // Builds the register JSON, for example {"netCfg":{"ssid":"home","pwd":"x"}}. With no
    // wlanName, no JSON is made and null is returned.
    private String genNetCfg() {
        if (wlanName == null) {
            return null;
        }

        // 组装注册信息
        JSONObject registerInfo = new JSONObject();
        JSONObject netCfgInfo = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null password gives
            // {"netCfg":{"ssid":"home"}}.
            netCfgInfo.put("ssid", wlanName);
            netCfgInfo.put("pwd", wlanPassword);
            registerInfo.put("netCfg", netCfgInfo);
        } catch (JSONException exception) {
            LogUtil.b(TAG, new String[] {"genNetCfg, generate register info for JSONException"});
        }
        return registerInfo.toString();
    }

    // Entry point after initData. The three LiveData sinks are stored first so every later notify
    // call can post. The DeviceInfo comes from the intent's "Device" extra when present.
    public void bindDevice(MutableLiveData<Integer> connectStage, MutableLiveData<Integer> progressStatus,
                   MutableLiveData<Integer> filePermission) {
        this.connectStageLiveData = connectStage;
        this.progressStatusLiveData = progressStatus;
        this.filePermissionLiveData = filePermission;
        Parcelable deviceInfoParcel = IntentHelper.c(intent, "Device");
        DeviceInfo deviceInfo = null;
        if (deviceInfoParcel instanceof DeviceInfo) {
            deviceInfo = (DeviceInfo) deviceInfoParcel;
        }
        setDeviceInfo(deviceInfo);
        // No DeviceInfo in the intent means the device has to be found by discovery, and this
        // choice steers how progress and stages are shown later.
        scanConnect = deviceInfo == null;
        LogUtil.b(TAG, true,
                new String[] {"bindDevice start, isBleDevice is {}, isScanConnect is {}",
                        String.valueOf(bleDevice), String.valueOf(scanConnect)});
        checkFilePermissionAndBind();
    }

    // Posts a stage code from 0 to 4; with no LiveData bound yet the stage is only logged and
    // lost.
    private void notifyConnectStatus(int stage) {
        if (connectStageLiveData == null) {
            LogUtil.b(TAG, new String[] {"notifyConnectStatus fail, mConnectStage is null"});
            return;
        }
        connectStageLiveData.postValue(stage);
    }

    // Posts a progress value, 0 to 95 from the progress timer; dropped if bindDevice has not
    // supplied the LiveData.
    private void notifyProgressUpdate(int progress) {
        if (progressStatusLiveData == null) {
            LogUtil.b(TAG, new String[] {"notifyProgressUpdate fail, mProgressStatus is null"});
            return;
        }
        progressStatusLiveData.postValue(progress);
    }

    // With a DeviceInfo, register info is fetched and the bar is frozen; without one, stage 0 is
    // posted and discovery and progress start, and onDeviceFound later comes back through
    // checkFilePermissionAndBind.
    private void bindWifiDevice() {
        if (deviceInfo != null) {
            LogUtil.c(TAG, "bindWifiDevice, getRegisterInfo");
            // A device found by discovery gets the connecting stage later, in
            // handleConnectDeviceResult.
            if (!scanConnect) {
                notifyConnectStatus(CONNECT_STAGE_CONNECTING);
            }
            pauseProgressUpdate();
            fetchRegisterInfo();
        } else {
            LogUtil.c(TAG, "bindWifiDevice, no deviceInfo, startDiscovery");
            notifyConnectStatus(CONNECT_STAGE_PROGRESS);
            startSpecificDeviceDiscovery();
            startConnectProgressUpdate();
        }
    }

    // With a DeviceInfo, stage 2 is posted and the BLE flow starts; without one it falls back to
    // discovery like the Wi-Fi path.
    private void bindBleDevice() {
        if (deviceInfo != null) {
            notifyConnectStatus(CONNECT_STAGE_CONNECTING);
            // After discovery the progress timer already exists and was paused by the timeout, so
            // it is resumed; a device passed in the intent starts a fresh timer.
            if (scanConnect) {
                resumeProgressUpdate();
            } else {
                startConnectProgressUpdate();
            }
            // The callback picks the route: health devices fetch register info first, others go
            // straight to verification.
            HealthDeviceUtil.c(prodId, isHealthDevice -> {
                if (isHealthDevice) {
                    LogUtil.c(TAG, "bindBleDevice, isBleDevice and isHealthDevice, getRegisterInfo");
                    fetchRegisterInfo();
                } else {
                    LogUtil.c(TAG, "bindBleDevice, isBleDevice but not isHealthDevice, startVerifyDevice");
                    startVerifyDevice();
                }
            });
        } else {
            LogUtil.c(TAG, "bindBleDevice, isBleDevice, no deviceInfo, startDiscovery");
            notifyConnectStatus(CONNECT_STAGE_PROGRESS);
            startSpecificDeviceDiscovery();
            startConnectProgressUpdate();
        }
    }

    // A null DeviceInfo is ignored, so the previous device and derived fields stay in place.
    private void setDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.c(TAG, "setDeviceInfo, deviceInfo is null");
            return;
        }
        this.deviceInfo = deviceInfo;
        devIdHash = deviceInfo.getDevIdHash();
        gateAddress = getGateAddress();
        deviceName = deviceInfo.getDeviceName();
    }

    // Copies the intent extras into fields; it must run before bindDevice and before any listener
    // callback that reads them.
    public void initData(Intent intent) {
        this.intent = intent;
        wlanName = IntentHelper.getStringSafe(intent, "WLAN_NAME");
        wlanPassword = IntentHelper.getStringSafe(this.intent, "WLAN_PSWD");
        pin = IntentHelper.getStringSafe(this.intent, "PIN");
        prodId = IntentHelper.getStringSafe(this.intent, "prdId");
        devType = IntentHelper.getStringSafe(this.intent, "devType");
        // A missing devType is looked up from the product id.
        if (StringUtil.isNullOrEmpty(devType)) {
            devType = DeviceManager.getInstance().getDevTypeByProdId(prodId);
        }
        addDeviceType = IntentHelper.getStringSafe(this.intent, "addDeviceType");
        bleDevice = MagicLinkDevUtils.getInstance().c(prodId);
        // BLE products poll the cloud at 1000 and others at 2000, the value later handed to the
        // polling timer.
        pollIntervalMs = bleDevice ? 1000 : 2000;
        parseQrCodeParam();
        LogUtil.b(TAG, true, new String[] {"initData, prodId: {}, addDeviceType: {}", prodId, addDeviceType});
        // Arms onDeviceRegistered so it can accept exactly one registration.
        initialized = true;
        profileManager = DeviceProfileManager.getInstance(HonorApplication.getAppContext());
    }

    // Connects to the device before requesting its pin; the result always arrives in
    // handleConnectDeviceResult.
    private void connectDevice() {
        ExternalLogUtil.logDebug(magicHomeLogTag, "ML&DMMW", new String[] {"start connectDevice..."});
        // BLE代理方式无需建立连接
        if (getConnectType() == ConnectType.MAGICLINK_BLE_PROXY) {
            // MAGICLINK_BLE_PROXY needs no connection, so a success result with no ConnectInfo is
            // made up; the handler skips its info checks for this type.
            handleConnectDeviceResult(new AddDeviceResult(true, null));
            return;
        }
        // Set only for a real connection, so onResume can retry one that was cut off while the
        // page was in the background.
        connectingDevice = true;
        DeviceManager.getInstance().connectDevice(deviceInfo, (connectStatus, info) -> {
            handleConnectDeviceResult(new AddDeviceResult(connectStatus, info));
        });
    }

    // Turns a connect result into the next step: save the updated device, show connecting
    // progress, then request a pin.
    private void handleConnectDeviceResult(AddDeviceResult addDeviceResult) {
        connectingDevice = false;
        if (addDeviceResult == null) {
            ExternalLogUtil.logWarn(mLinkLogTag, "ML&DMMW",
                    new String[] {"handleConnectDeviceResult, connect device failed. listener is null"});
            notifyConnectStatus(CONNECT_STAGE_FAILED);
            return;
        }
        if (getConnectType() != ConnectType.MAGICLINK_BLE_PROXY) {
            final boolean connectStatus = addDeviceResult.b();
            ConnectInfo info = addDeviceResult.a();
            ExternalLogUtil.logInfo(mLinkLogTag, "ML&DMMW", true,
                    new String[] {"onConnected, connectStatus: {}", String.valueOf(connectStatus)});
            // Both a ConnectInfo and a true status are required; either one missing fails the
            // flow.
            if (info == null || !connectStatus) {
                ExternalLogUtil.logError(mLinkLogTag, "ML&DMMW", true,
                        new String[] {"getAddDeviceResult, info is {} or connectStatus is {}",
                                String.valueOf(info == null), String.valueOf(connectStatus)});
                notifyConnectStatus(CONNECT_STAGE_FAILED);
                return;
            }
            ExternalLogUtil.logDebug(mLinkLogTag, "ML&DMMW", new String[] {"getAddDeviceResult, connect success."});
            deviceConnectSuccess = true;
            // The first address takes the remote address from the connection and switches to
            // MAGICLINK_COAP; the cached getConnectType value is not changed.
            List<ConnectAddr> connectAddrs = deviceInfo.getConnectAddrs();
            if (!ArrayUtils.a(connectAddrs)) {
                ConnectAddr connectAddr = connectAddrs.get(0);
                connectAddr.setAddress(info.getRemoteAddr());
                connectAddr.setConnectType(ConnectType.MAGICLINK_COAP);
            }
        }
        // Saved also for the BLE proxy path, where the DeviceInfo is unchanged.
        saveDeviceInfo(deviceInfo);
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getCloudDevId())) {
            DeviceLicenseDialogManager.saveSignAndRevokeAuthorization(
                    HonorApplication.getAppContext(), deviceInfo.getCloudDevId(),
                    (DeviceLicenseDialogManager.DealCompletedCallback) null);
        }

        // Discovered devices post the connecting stage now and resume the paused bar;
        // intent-supplied devices restart it from 0.
        if (scanConnect) {
            notifyConnectStatus(CONNECT_STAGE_CONNECTING);
            resumeProgressUpdate();
        } else {
            startConnectProgressUpdate();
        }
        // Allows disconnectDevice to act after the network config is sent.
        deviceConnected = true;
        retryCount = 0;
        requestPin();
    }

    // Refreshes the derived fields and writes the device back into the intent, so a later
    // bindDevice on the same intent sees the updated addresses.
    private void saveDeviceInfo(DeviceInfo deviceInfo) {
        setDeviceInfo(deviceInfo);
        intent.putExtra("Device", deviceInfo);
    }

    // Fetches register info and then branches: BLE products verify directly, MAGICLINK_COAP
    // devices skip connecting and go to the pin request, and any other type connects first.
    public void fetchRegisterInfo() {
        ExternalLogUtil.logDebug(magicHomeLogTag, "ML&DMMW", new String[] {"start getRegisterInfo..."});
        if (deviceInfo == null) {
            LogUtil.c(TAG, "getRegisterInfo fail, deviceInfo is null");
            notifyConnectStatus(CONNECT_STAGE_FAILED);
            return;
        }
        DeviceManager.getInstance().getRegisterInfo(result -> {
            ExternalLogUtil.logDebug(mLinkLogTag, "ML&DMMW", new String[] {"getRegisterInfo, result is ", String.valueOf(result)});
            if (!result) {
                ExternalLogUtil.logWarn(mLinkLogTag, "ML&DMMW",
                        new String[] {"getRegisterInfo, get registerInfo failed"});
                notifyConnectStatus(CONNECT_STAGE_FAILED);
                return;
            }
            ExternalLogUtil.logDebug(mLinkLogTag, "ML&DMMW", new String[] {"getRegisterInfo, get registerInfo success."});
            if (bleDevice) {
                startVerifyDevice();
            } else if (getConnectType() == ConnectType.MAGICLINK_COAP) {
                // Clearing the Wi-Fi credentials makes genNetCfg return null and makes
                // disconnectDevice skip its disconnect for these devices.
                wlanName = null;
                wlanPassword = null;
                retryCount = 0;
                requestPin();
            } else {
                connectDevice();
            }
        });
    }

    public boolean isBleDevice() {
        return bleDevice;
    }

    public boolean isPollStopped() {
        return pollStopped;
    }

    public String getNodeId() {
        return nodeId;
    }

    /**
     * 获取产品ID
     *
     * @return String
     */
    public String getProdId() {
        return prodId;
    }

    public String getCloudDevId() {
        return cloudDevId;
    }

    public String getDevType() {
        return devType;
    }

    public String getDevIdHash() {
        return devIdHash;
    }

    /**
     * 根据nodeId获取设备名称
     *
     * @param nodeId 设备nodeId
     * @return 设备名称，获取不到时为空字符串
     */
    public String getDeviceName(String nodeId) {
        // Returns "" when the device is unknown, has no string devName property, or the lookup
        // throws.
        String name = "";
        try {
            Device device = profileManager.a(nodeId);
            if (device != null) {
                Property property = device.getProperty("deviceInfo", "devName");
                if (property != null && property.getPropertyValue() instanceof String) {
                    name = (String) property.getPropertyValue();
                } else {
                    LogUtil.d(TAG, "get dp DeviceException");
                }
            }
        } catch (DeviceException e) {
            LogUtil.c(TAG, "get device name DeviceException");
        }
        return name;
    }

    // Sends the Wi-Fi config JSON to the verified node; the result comes back through
    // sendNetCfgListener.
    private void sendNetCfg(String nodeId, String netCfg) {
        ExternalLogUtil.logDebug(magicHomeLogTag, "ML&DMMW", new String[] {"start sendNetCfg..."});
        ExternalLogUtil.logInfo(magicHomeLogTag, "ML&DMMW", true,
                new String[] {"sendNetCfg, nodeId: {}, netCfg: {}",
                        SecurityUtil.maskEdges(nodeId),
                        SecurityUtil.maskAutoRange(netCfg)});
        DeviceManager.getInstance().sendNetCfgInfoForLamp(nodeId, netCfg, sendNetCfgListener);
    }

    // Runs a task now or after delayMs. While SysUtil.p() is true, the call is handed to the
    // thread pool and re-entered from there, so the run or wait below only happens once p() is
    // false.
    private void runDelayed(Runnable runnable, long delayMs) {
        LogUtil.b(TAG, true,
                new String[] {"SysUtil.isMainThread() is {},delayTimes is {}",
                        String.valueOf(SysUtil.p()), String.valueOf(delayMs)});
        if (SysUtil.p()) {
            ThreadPoolManager.getInstance().b(new Runnable() {
                @Override
                public void run() {
                    runDelayed(runnable, delayMs);
                }
            });
        } else if (delayMs == 0L) {
            // With no delay the task runs on the calling thread; a null task is skipped in both
            // branches.
            if (runnable != null) {
                runnable.run();
            }
        } else {
            // A timer error is only logged, so the delayed task then never runs.
            Observable.b(delayMs, TimeUnit.MILLISECONDS)
                    .b(Schedulers.b())
                    .a(Schedulers.b())
                    .a(aLong -> {
                                if (runnable != null) {
                                    runnable.run();
                                }
                            },
                            throwable -> LogUtil.b(TAG, new String[] {"startVerifyDevice, delay error"}));
        }
    }

    // Common end of the config step for netCfg, config and proxy registration. The device is
    // disconnected first, then cloud polling starts on success or the flow fails.
    private void handleSendNetCfgResult(boolean sendNetCfgResult) {
        disconnectDevice();
        if (sendNetCfgResult) {
            ExternalLogUtil.logDebug(mLinkLogTag, "ML&DMMW",
                    new String[] {"send netCfg success, will sync from cloud."});
            startSyncNewDevicePolling();
        } else {
            ExternalLogUtil.logWarn(mLinkLogTag, "ML&DMMW", new String[] {"onSendNetCfgInfo failed."});
            notifyConnectStatus(CONNECT_STAGE_FAILED);
        }
    }

    // Does nothing before a successful connection, or once the Wi-Fi name is null, as after the
    // COAP branch. Otherwise it disconnects by gate address, as BLE proxy or AP.
    public void disconnectDevice() {
        ExternalLogUtil.logDebug(magicHomeLogTag, "ML&DMMW", new String[] {"start disConnect device..."});
        if (!deviceConnected) {
            LogUtil.c(TAG, "disConnect. not connect Device, cannot disConnect");
            return;
        }

        LogUtil.b(TAG, true,
                new String[] {"disConnect, gateAddress is {}", this.gateAddress});
        if (wlanName != null) {
            ExternalLogUtil.logDebug(magicHomeLogTag, "ML&DMMW", new String[] {"disConnect, disconnectDevice."});
            // Only the type and gate address are given; the two other arguments are empty strings.
            ConnectInfo info = new ConnectInfo(getConnectType() == ConnectType.MAGICLINK_BLE_PROXY
                    ? ConnectType.MAGICLINK_BLE_PROXY : ConnectType.MAGICLINK_AP, this.gateAddress, "", "");
            DeviceManager.getInstance().disconnectDevice(info);
        }
    }

    // Used for BLE health devices after verification; its result is handled like a netCfg send.
    private void configDevice(String nodeId) {
        DeviceManager.getInstance().configDevice(nodeId, configResult -> {
            LogUtil.b(TAG, true,
                    new String[] {"configResult is {}", String.valueOf(configResult)});
            handleSendNetCfgResult(configResult);
        });
    }

    // Called from the cloud refresh. When the verified nodeId is in the list and already has a
    // cloud id, polling stops and the device is reported ready for control.
    private void handleNodeIdList(List<String> nodeIdList) {
        LogUtil.b(TAG, true,
                new String[] {"handleNodeIdList, nodeIdList: {}", String.valueOf(nodeIdList)});
        // When DataUtil.a reports true the list is skipped, and polling goes on to the next tick.
        if (DataUtil.a(nodeIdList)) {
            LogUtil.c(TAG, "onRefreshSuccess, nodeIdList is null");
            return;
        }

        // Like runDelayed, the work is handed to the thread pool while SysUtil.p() is true and
        // runs only once p() is false.
        if (SysUtil.p()) {
            ThreadPoolManager.getInstance().b(() -> {
                handleNodeIdList(nodeIdList);
            });
            return;
        }

        nodeIdList.forEach(nodeId -> {
            LogUtil.b(TAG, true,
                    new String[] {"onRefreshSuccess, nodeId: {}", SecurityUtil.maskEdges(nodeId)});
            if (TextUtils.equals(this.nodeId, nodeId)) {
                String devId = getCloudIdByNode(nodeId);
                // Returning here skips just this node; polling is not stopped, so the next tick
                // asks the cloud again until the id shows up.
                if (StringUtil.isNullOrEmpty(devId)) {
                    ExternalLogUtil.logWarn(dmMiddlewareLogTag, "ML&DMMW",
                            new String[] {"devId is empty, retry after 2s."});
                    return;
                }
                // Polling stops before the stage is posted, so a later tick cannot post failure
                // after success.
                stopSyncNewDevicePolling();
                ExternalLogUtil.logInfo(dmMiddlewareLogTag, "ML&DMMW", true,
                        new String[] {"onRefresh Success, mNodeId equals nodeId: {}, devId: {}",
                                SecurityUtil.maskEdges(this.nodeId),
                                SecurityUtil.maskAutoRange(devId)});
                cloudDevId = devId;

                // A device that is registered but not online gets one RefreshDeviceOnlineTask,
                // shared with the onDeviceRegistered path; the control stage is posted either way.
                if (!checkOnline() && !refreshOnlineTaskStarted) {
                    refreshOnlineTaskStarted = true;
                    LogUtil.c(TAG, "device is registered, but not online, do RefreshDeviceOnlineTask");
                    new RefreshDeviceOnlineTask(this.nodeId).b();
                }
                notifyConnectStatus(CONNECT_STAGE_CONTROL);
            }
        });
    }

    // Looks up the node in the profile manager; an unknown node or an exception gives null.
    private String getCloudIdByNode(String nodeId) {
        String cloudId = null;
        try {
            Device device = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).a(nodeId);
            if (device != null) {
                cloudId = device.getCloudId();
            }
        } catch (DeviceException e) {
            ExternalLogUtil.logWarn(dmMiddlewareLogTag, "ML&DMMW",
                    new String[] {"getCloudIdByNode, get device exception:"});
        }
        ExternalLogUtil.logInfo(dmMiddlewareLogTag, "ML&DMMW", true,
                new String[] {"getCloudIdByNode,deviceId: {}", SecurityUtil.maskEdges(cloudId)});
        return cloudId;
    }

    // True only when the profile manager has the current nodeId and reports it Online; a missing
    // device or an exception counts as offline.
    private boolean checkOnline() {
        try {
            Device device = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).a(nodeId);
            if (device != null) {
                if (device.getOnlineStatus() == OnlineStatus.Online) {
                    LogUtil.c(TAG, "checkOnline, device is online");
                    return true;
                }
            }
        } catch (DeviceException e) {
            LogUtil.b(TAG, new String[] {"checkOnline exception"});
        }
        LogUtil.c(TAG, "checkOnline, device is offline");
        return false;
    }
}
