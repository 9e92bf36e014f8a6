/*
 * Adds a printer to the home app by taking it from discovery or the launch Intent through
 * connection, verification, network configuration or proxy registration, and cloud confirmation.
 * initData reads the Wi-Fi credentials, product id and device type from the launching Intent.
 * bindPrintDevice then either binds the DeviceInfo carried in that Intent or, in manual mode,
 * first discovers a device with the same product id for up to 30 seconds. Binding connects first
 * only for type 13I devices whose first capability is CONFIG_NETWORK, then verifies, then either
 * configures the network or proxy-registers, and finally polls the cloud device list until the
 * verified nodeId maps to a cloud id. Progress values and integer stage codes leave through two
 * MutableLiveData objects handed in by bindPrintDevice. Callbacks from DeviceManager, Rx and the
 * thread pool all read and write the same public fields without locking.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.DeviceObserver;
import com.hihonor.hwddmp.discover.Capability;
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
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class MagicPrinterDeviceConnectingModel {
    /**
     * Also returned as the discovery listener's key from getKey.
     */
    public static final String TAG = "MagicPrinterDeviceConnectingModel";

    /**
     * Stored by initData; bindPrintDevice later reads the "Device" Parcelable from it, so initData
     * must run first.
     */
    public Intent intent;

    /**
     * setDeviceInfo ignores null, so once set this is only replaced by another non-null value,
     * such as the first matching device found during discovery.
     */
    public DeviceInfo deviceInfo;

    /**
     * 当前添加设备方式：扫描，手动
     */
    public String addDeviceType = "scan";

    /**
     * 设备云Id
     */
    public String devId;

    /**
     * 本地设备NodeId
     */
    public String nodeId;

    /**
     * Product id from the Intent; used to resolve devType when the Intent has none and to filter
     * discovered devices in onDeviceFound.
     */
    public String prodId;

    /**
     * Either the Intent's devType or, when that is null or empty, the type DeviceManager gives for
     * prodId; the string "13I" selects the connect-first path in doBindDevice and onVerify.
     */
    public String devType;

    /**
     * 设备IP
     */
    public String deviceIp;

    /**
     * Wi-Fi 名称
     */
    public String ssid;

    /**
     * Wi-Fi 密码
     */
    public String pswd;

    /**
     * Built by genNetCfg when verification succeeds and passed to configDeviceForPrinter both in
     * onVerify and in startRegisterDevice; null when ssid is null.
     */
    public String netCfgJson;

    /**
     * 对轮循总时间和间隔计算
     * 我们轮询的总时间是轮询间隔*遍历的总次数=40*interval
     * 13I类型设备设置的时间为1秒，所以最大是40秒
     * 其他设备设置的时间为2秒，所以最大是80秒
     */
    private static final int MAX_POLLING_COUNT = 40;

    // 注册重试最大次数
    private static final int MAX_PRINTER_REGISTER_RETRY_COUNT = 20;

    // 轮询计数器
    public int pollCount = 0;

    // 轮询时间间隔
    public int pollIntervalMs = 0;

    // 注册重试次数
    public int retryCount = 0;

    /**
     * Receives the stage codes from notifyConnectStatus; it is set in bindPrintDevice, so stages
     * reported before that call are dropped with a log line.
     */
    public MutableLiveData<Integer> connectStageLiveData;

    public MutableLiveData<Integer> progressLiveData;

    /**
     * Handle for the cloud polling from startSyncNewDevicePolling; stopSyncNewDevicePolling
     * disposes and clears it.
     */
    public Disposable syncPollingDisposable;

    public Disposable registerDisposable;

    public Disposable progressDisposable;

    /**
     * Handle for the 30-second discovery deadline; startSpecificDeviceDiscovery disposes any
     * earlier one before storing a new one, so that method leaves at most one pending.
     */
    public Disposable discoveryTimeoutDisposable;

    /**
     * 连接进度
     */
    public int progress = 0;

    /**
     * Set in initData from devType; it also picks pollIntervalMs.
     */
    public boolean isPrinter13I = true;

    /**
     * True from initData until the observer accepts a registration; while true, the observer's 13I
     * arm accepts any registration with non-empty ids.
     */
    public boolean initialized;

    public DeviceProfileManager profileManager;

    /**
     * Set from outside through setSyncCancelled; checked on each polling emission and in
     * syncFromCloud, so setting it ends polling at the next emission.
     */
    public boolean syncCancelled = false;

    /**
     * Read by the progress subscriber: while false, emissions leave progress unchanged, so
     * startProgress and stopProgress pause and resume the bar without resetting it.
     */
    public boolean progressRunning = false;

    /**
     * connected turns true only after a successful connect result, and disConnect does nothing
     * until then; noDeviceInfo records whether the Intent carried no DeviceInfo and chooses
     * between resuming and restarting the bar; deviceFound lets onDeviceFound bind only the first
     * match per discovery run.
     */
    public boolean connected = false;
    public boolean noDeviceInfo = true;
    public boolean deviceFound = false;

    /**
     * Callback for verifyDeviceForPrinter that picks the next step after a successful verify. 13I
     * devices whose first capability is CONFIG_NETWORK get configDeviceForPrinter with the network
     * JSON, 1 and disConnectListener, which then disconnects and registers. All others fetch
     * register info first and then call configDeviceForPrinter with 2 and proxyRegisterListener,
     * which starts cloud polling.
     */
    public final DeviceManager.DeviceVerifyListener verifyListener = new DeviceManager.DeviceVerifyListener() {
        @Override
        public void onConfig(boolean configStatus, String regId) {
            LogUtil.a(TAG, true,
                new String[]{"onConfig, configStatus: {}, regId: {}", String.valueOf(configStatus), regId});
        }

        @Override
        public void onVerify(boolean verifyStatus, String nodeId) {
            LogUtil.b(TAG, true,
                new String[]{"onVerify verifyDevice, nodeId: {}, verifyStatus: {}", SecurityUtil.maskEdges(nodeId),
                    String.valueOf(verifyStatus)});
            // Stored before the status check, so every later step (both config calls and the match
            // in handleNodeIdList) uses the node id the verifier reported.
            MagicPrinterDeviceConnectingModel.this.nodeId = nodeId;
            if (!verifyStatus) {
                LogUtil.b(TAG, new String[]{"onVerify verifyDevice fail."});
                MagicPrinterDeviceConnectingModel.this.notifyConnectStatus(4);
            } else {
                LogUtil.c(TAG, "onVerify verifyDevice success.");
                // Generated here, after handleConnectDeviceResult has set deviceIp on the connect
                // path, so the JSON carries the device's remote address there.
                netCfgJson = genNetCfg();
                LogUtil.b(TAG, true, new String[]{"mDeviceInfo.getSubProductId(): {}",
                    deviceInfo.getSubProductId()});
                // Only the first capability in the list decides the branch, the same check
                // doBindDevice makes.
                Capability capability =
                    ArrayUtils.getItemAt(deviceInfo.getCapabilityList(), 0);
                boolean isNetworkCfgCapability = Capability.CONFIG_NETWORK.equals(capability);
                if ("13I".equals(devType) && isNetworkCfgCapability) {
                    LogUtil.c(TAG, "configDeviceForPrinter start.");
                    DeviceManager.getInstance().configDeviceForPrinter(MagicPrinterDeviceConnectingModel.this.nodeId,
                        netCfgJson, 1, null, disConnectListener);
                } else {
                    LogUtil.c(TAG, "it is printer devices.");
                    DeviceManager.getInstance().getRegisterInfo(registerInfo -> {
                        LogUtil.c(TAG, "getRegisterInfo, result is ", String.valueOf(registerInfo));
                        if (!registerInfo) {
                            LogUtil.b(TAG, new String[] {"getRegisterInfo, get registerInfo failed"});
                            MagicPrinterDeviceConnectingModel.this.notifyConnectStatus(4);
                            return;
                        }
                        LogUtil.c(TAG, "getRegisterInfo, get registerInfo success.");
                        DeviceManager.getInstance().configDeviceForPrinter(
                            MagicPrinterDeviceConnectingModel.this.nodeId, null,
                            2, MagicPrinterDeviceConnectingModel.this.proxyRegisterListener, null);
                    });
                }

                // The observer is registered only once verification succeeds and profileManager
                // exists, so this model sees no registration events before that; release undoes it
                // through unregisterDeviceObserver.
                if (profileManager != null) {
                    LogUtil.c(TAG, "onVerify, registerDeviceObserver");
                    profileManager.a(MagicPrinterDeviceConnectingModel.this.deviceObserver);
                }
            }
        }
    };

    public DeviceObserver deviceObserver = new DeviceObserver() {
        @Override
        public void onDeviceOffline(String nodeId, String deviceId) {
            LogUtil.b(TAG, true,
                new String[]{"onDeviceOffline, nodeId = {}, deviceId = {}", SecurityUtil.maskEdges(nodeId),
                    SecurityUtil.maskEdges(deviceId)});
        }

        @Override
        public void onDeviceOnline(String nodeId, String deviceId) {
            LogUtil.b(TAG, true,
                new String[]{"onDeviceOnline, nodeId = {}, deviceId = {}", SecurityUtil.maskEdges(nodeId),
                    SecurityUtil.maskEdges(deviceId)});
        }

        @Override
        public void onDeviceRegistered(String nodeId, String deviceId) {
            String localRegisterId = DeviceManager.getInstance().getRegisterId();
            LogUtil.b(TAG, true, new String[]{
                "onDeviceRegistered , DeviceObserver device register isCurrectRegId: {}, registerId: {}, localRegisterId: {}, deviceId: {}",
                String.valueOf(initialized), deviceId, localRegisterId,
                SecurityUtil.maskAutoRange(nodeId)});
            // Accepts a registration when either initialized is still true, both ids are non-empty
            // and the type is 13I, or DeviceManager's register id equals deviceId. Example:
            // devType "13I", initialized true, ids "n1" and "d1" pass the first arm even if the
            // register id differs; for any other type only the register-id match counts.
            if ((initialized
                && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(nodeId) && "13I".equals(devType))
                || (localRegisterId != null && localRegisterId.equals(deviceId))) {
                LogUtil.c(TAG, "onDeviceRegistered, MLink device register, link success.");
                // Clearing initialized means a later event for a 13I device passes only through
                // the register-id arm. devId takes the observer's nodeId argument, and the stored
                // current-node-id preference is cleared before stage 3 is posted.
                initialized = false;
                devId = nodeId;
                PrefManager.a(HonorApplication.getAppContext(), PrefType.PREF_CURRENT_NODE_ID, null);
                MagicPrinterDeviceConnectingModel.this.notifyConnectStatus(3);
            } else {
                LogUtil.b(TAG, new String[] {"onDeviceRegistered, MLink device register, link failed."});
            }
        }

        @Override
        public void onDeviceUnregistered(String nodeId, String deviceId) {
            LogUtil.b(TAG, true,
                new String[]{"onDeviceUnregistered, nodeId: {}, deviceId : {}", SecurityUtil.maskEdges(nodeId),
                    SecurityUtil.maskEdges(deviceId)});
        }

        @Override
        public void onDeviceUpdated(String nodeId, String deviceId) {
            LogUtil.b(TAG, true,
                new String[]{"onDeviceUpdated, nodeId = {}, deviceId = {}", SecurityUtil.maskEdges(nodeId),
                    SecurityUtil.maskEdges(deviceId)});
        }
    };

    /**
     * Result of a configDeviceForPrinter call made with 2: success hands over to cloud polling,
     * failure posts stage 4.
     */
    public DeviceManager.ProxyRegisterDeviceListener proxyRegisterListener = result -> {
        LogUtil.b(TAG, true, new String[]{"onProxyRegisterDevice, result: {}", String.valueOf(result)});
        if (!result) {
            LogUtil.b(TAG, new String[]{"proxy register device failed!"});
            MagicPrinterDeviceConnectingModel.this.notifyConnectStatus(4);
            return;
        }
        MagicPrinterDeviceConnectingModel.this.startSyncNewDevicePolling();
    };

    /**
     * Result of the 13I configDeviceForPrinter call made with 1. The AP link is torn down first in
     * either case, then stage 4 is posted or registration starts.
     */
    public DeviceManager.DisConnectDeviceListener disConnectListener = result -> {
        LogUtil.b(TAG, true, new String[]{"DisConnectDeviceListener, result: {}", String.valueOf(result)});
        MagicPrinterDeviceConnectingModel.this.disConnect();
        if (!result) {
            LogUtil.b(TAG, new String[]{"DisConnectDeviceListener register device failed!"});
            MagicPrinterDeviceConnectingModel.this.notifyConnectStatus(4);
            return;
        }
        MagicPrinterDeviceConnectingModel.this.startRegisterDevice();
    };

    /**
     * When SysUtil.p() is true, the lookup is re-run on the thread pool and this call returns an
     * empty string at once. Otherwise it reads the "devName" property of the "deviceInfo" service
     * on the Device that profileManager.a(nodeId) gives. It returns "" when there is no device or
     * property, when the value is not a String, or on DeviceException. profileManager must already
     * be set by initData.
     */
    public String getDeviceName(String nodeId) {
        if (SysUtil.p()) {
            ThreadPoolManager.getInstance().b(new Runnable() {
                @Override
                public void run() {
                    MagicPrinterDeviceConnectingModel.this.getDeviceName(nodeId);
                }

            });
            return "";
        }
        try {
            Device device = profileManager.a(nodeId);
            String deviceName = "";
            if (device != null) {
                Property property = device.getProperty("deviceInfo", "devName");
                if (property == null || !(property.getPropertyValue() instanceof String)) {
                    LogUtil.d(TAG, "get dp DeviceException");
                } else {
                    deviceName = (String) property.getPropertyValue();
                }
            }
            return deviceName;
        } catch (DeviceException deviceException) {
            LogUtil.c(TAG, "get device name DeviceException");
            return "";
        }
    }

    public String getDeviceType() {
        return devType;
    }

    public void setSyncCancelled(boolean syncCancelled) {
        this.syncCancelled = syncCancelled;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getProdId() {
        return prodId;
    }

    public String getDevId() {
        return devId;
    }

    /**
     * TextUtils.equals handles null, so a missing addDeviceType extra, which initData stores as
     * given, counts as not manual; the default "scan" holds only until initData runs.
     */
    public final boolean isManualMode() {
        return TextUtils.equals(this.addDeviceType, "manual");
    }

    public boolean isPrinter13I() {
        return isPrinter13I;
    }

    public boolean isSyncCancelled() {
        return syncCancelled;
    }

    /**
     * Must run before bindPrintDevice. It fills the Wi-Fi credentials, product id and type from
     * the Intent, derives isPrinter13I and the poll interval, sets initialized again and fetches
     * profileManager.
     */
    public void initData(Intent intent) {
        this.intent = intent;
        ssid = IntentHelper.getStringSafe(intent, "WLAN_NAME");
        pswd = IntentHelper.getStringSafe(intent, "WLAN_PSWD");
        prodId = IntentHelper.getStringSafe(intent, "prdId");
        devType = IntentHelper.getStringSafe(intent, "devType");
        if (StringUtil.isNullOrEmpty(devType)) {
            devType = DeviceManager.getInstance().getDevTypeByProdId(prodId);
        }
        addDeviceType = IntentHelper.getStringSafe(intent, "addDeviceType");
        isPrinter13I = "13I".equals(devType);
        pollIntervalMs = isPrinter13I ? 1000 : 2000;
        LogUtil.b(TAG, true, new String[]{"initData, prodId: {}, addDeviceType: {}", prodId, addDeviceType});
        initialized = true;
        profileManager = DeviceProfileManager.getInstance(HonorApplication.getAppContext());
    }

    /**
     * Stores the two LiveData sinks and takes the DeviceInfo from the Intent's "Device" extra when
     * it is one. Outside manual mode it binds directly, and doBindDevice posts stage 1 if there is
     * no DeviceInfo. In manual mode it posts stage 0 and starts discovery and the progress bar on
     * the thread pool.
     */
    public void bindPrintDevice(MutableLiveData<Integer> connectStatus, MutableLiveData<Integer> progressStatus) {
        connectStageLiveData = connectStatus;
        progressLiveData = progressStatus;
        Parcelable deviceObject = IntentHelper.c(intent, "Device");
        setDeviceInfo(deviceObject instanceof DeviceInfo ? (DeviceInfo) deviceObject : null);
        // Computed from the Intent extra, not from deviceInfo, so a device found later by
        // discovery leaves this true and the bar is resumed rather than restarted.
        noDeviceInfo = !(deviceObject instanceof DeviceInfo);
        if (!isManualMode()) {
            doBindDevice();
            return;
        }
        LogUtil.c(TAG, "bindPrintDevice, no deviceInfo, startDiscovery");
        ThreadPoolManager.getInstance().b(() -> {
            notifyConnectStatus(0);
            startSpecificDeviceDiscovery();
            startConnectProgressUpdate();
        });
    }

    public void onRegisterState(boolean isRegisted) {
    }

    /**
     * Acts only after a successful connect. The AP name is the address of the first ConnectAddr,
     * or empty when there is none, and the MagicLink AP disconnect is requested only when a Wi-Fi
     * ssid was supplied.
     */
    public void disConnect() {
        LogUtil.c(TAG, "disConnect.");
        if (!connected) {
            LogUtil.c(TAG, "disConnect. not connect Device, cannot disConnect");
            return;
        }
        List<ConnectAddr> connectAddrList = null;
        if (deviceInfo != null) {
            connectAddrList = deviceInfo.getConnectAddrs();
        } else {
            LogUtil.c(TAG, "mDeviceInfo is null");
        }
        String ssidLamp = "";
        if (connectAddrList == null || connectAddrList.size() == 0) {
            LogUtil.b(TAG, new String[]{"disConnect, connectAddrList is null or empty."});
        } else {
            ssidLamp = connectAddrList.get(0).getAddress();
        }
        LogUtil.b(TAG, true, new String[]{"ssidLamp: {}", ssidLamp});
        if (ssid != null) {
            LogUtil.c(TAG, "disConnect, disconnectDevice.");
            ConnectInfo connectInfo = new ConnectInfo(ConnectType.MAGICLINK_AP, ssidLamp, "", "");
            DeviceManager.getInstance().disconnectDevice(connectInfo);
        }
    }

    public final void setDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.c(TAG, "setDeviceInfo, deviceInfo is null");
            return;
        }
        this.deviceInfo = deviceInfo;
    }

    /**
     * Wraps the callback-style connectDevice in an Observable so its result reaches
     * handleConnectDeviceResult; a stream error becomes a failed AddDeviceResult and takes the
     * same stage 4 path as a refused connect.
     */
    public final void connectDevice2() {
        Observable.a((ObservableOnSubscribe<Object>) emitter -> {
            LogUtil.c(TAG, "connectDevice start...");
            DeviceManager.getInstance().connectDevice(deviceInfo, (result, connectInfo) -> {
                if (emitter != null) {
                    emitter.onNext(new AddDeviceResult(result, connectInfo));
                }
            });
        }).b(Schedulers.b()).a(AndroidSchedulers.b())
            .a(object -> {
                    handleConnectDeviceResult((AddDeviceResult) object);
                },
                throwable -> {
                    LogUtil.b(TAG, new String[] {"connectDevice error"});
                    AddDeviceResult response = new AddDeviceResult(false, null);
                    handleConnectDeviceResult(response);
                });
    }

    /**
     * Runs on the thread pool. Without a DeviceInfo it posts stage 1 and pauses progress. A 13I
     * device whose first capability is CONFIG_NETWORK is connected first, and any other device
     * goes straight to verification.
     */
    public final void doBindDevice() {
        ThreadPoolManager.getInstance().b(() -> {
            LogUtil.c(TAG, "doBindDevice, printerDevice, deviceInfo " + deviceInfo);
            if (deviceInfo == null) {
                notifyConnectStatus(1);
                stopProgress();
                return;
            }
            Capability capability = ArrayUtils.getItemAt(deviceInfo.getCapabilityList(), 0);
            boolean isNetworkCfgCapability = Capability.CONFIG_NETWORK.equals(capability);
            if ("13I".equals(devType) && isNetworkCfgCapability) {
                LogUtil.c(TAG, "bindDevice, printerDevice, connectDevice startNetworkDevice");
                connectDevice2();
            } else {
                LogUtil.c(TAG, "bindDevice, printerDevice, startVerifyDevice");
                verifyDevicePrinter();
            }
        });
    }

    /**
     * Success needs the boolean from b() to be true and the ConnectInfo from a() to be non-null;
     * anything else, including a null result, posts stage 4. On success it saves authorization for
     * a non-empty cloud device id, keeps connected and the remote address for disConnect and
     * genNetCfg, then verifies.
     */
    public final void handleConnectDeviceResult(AddDeviceResult addDeviceResult) {
        if (addDeviceResult == null) {
            LogUtil.b(TAG, new String[] {"handleConnectDeviceResult, connect device failed. listener is null"});
            notifyConnectStatus(4);
            return;
        }
        boolean myConnectStatus = addDeviceResult.b();
        ConnectInfo connectInfo = addDeviceResult.a();
        LogUtil.b(TAG, true, new String[]{"onConnected, connectStatus: {}", String.valueOf(myConnectStatus)});
        if (connectInfo != null && myConnectStatus) {
            LogUtil.c(TAG, "getAddDeviceResult, connect success.");
            DeviceInfo deviceInfo = this.deviceInfo;
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getCloudDevId())) {
                DeviceLicenseDialogManager.saveSignAndRevokeAuthorization(HonorApplication.getAppContext(), this.deviceInfo.getCloudDevId(),
                    (DeviceLicenseDialogManager.DealCompletedCallback) null);
            }
            // With no Intent DeviceInfo the bar from discovery resumes at its current value;
            // otherwise it restarts from 0.
            if (noDeviceInfo) {
                notifyConnectStatus(2);
                startProgress();
            } else {
                startConnectProgressUpdate();
            }
            connected = true;
            deviceIp = connectInfo.getRemoteAddr();
            verifyDevicePrinter();
        } else {
            LogUtil.a(TAG, true, new String[]{"getAddDeviceResult, info is {} or connectStatus is {}",
                String.valueOf(connectInfo == null), String.valueOf(myConnectStatus)});
            notifyConnectStatus(4);
        }
    }

    /**
     * postValue lets any thread report, but LiveData delivers on the main thread and may keep only
     * the latest of several quick posts, so observers can miss an intermediate stage.
     */
    public final void notifyConnectStatus(int connectStatus) {
        if (connectStageLiveData == null) {
            LogUtil.b(TAG, new String[] {"notifyConnectStatus fail, mConnectStage is null"});
            return;
        }
        connectStageLiveData.postValue(connectStatus);
    }

    public final void stopProgress() {
        progressRunning = false;
    }

    public final void startProgress() {
        progressRunning = true;
    }

    /**
     * Replaces any running progress subscription and restarts from 0. Each emission of the stream
     * built from 750 ms adds 1 while progressRunning holds and the value is below 95. From 0, 95
     * accepted emissions reach 95, and the next one disposes the subscription and posts 95 once
     * more. An error stops polling and registration and posts stage 4.
     */
    public final void startConnectProgressUpdate() {
        LogUtil.b(TAG, new String[] {"startConnectProgressUpdate"});
        if (progressDisposable != null && !progressDisposable.f()) {
            progressDisposable.dispose();
        }
        // 从0开始
        progress = 0;
        progressRunning = true;
        Scheduler scheduler = Schedulers.c();
        progressDisposable = Observable.a(750, TimeUnit.MILLISECONDS).b(scheduler).a(scheduler)
            .a((object) -> {
                if (!progressRunning) {
                    return;
                }
                if (progress < 95) {
                    // 增加进度
                    progress += 1;
                } else {
                    stopConnectProgressUpdate();
                }
                notifyProgressUpdate(progress);
            }, (throwable) -> {
                LogUtil.b(TAG, new String[] {"startConnectProgressUpdate error"});
                stopSyncNewDevicePolling();
                stopRegisterDevice();
                notifyConnectStatus(4);
            });
    }

    public final void notifyProgressUpdate(int progressUpdate) {
        if (progressLiveData == null) {
            LogUtil.b(TAG, new String[] {"notifyProgressUpdate fail, mProgressStatus is null"});
            return;
        }
        progressLiveData.postValue(progressUpdate);
    }

    /**
     * When SysUtil.p() is true, it re-posts itself to the thread pool. A positive register-info
     * result calls configDeviceForPrinter with netCfgJson, 2 and proxyRegisterListener. A negative
     * one sleeps 1 s on the callback's thread and calls itself again while retryCount is below 20.
     * Since retryCount only grows, at most 20 retries follow the first attempt, about 20 s of
     * sleeping, before stage 4 is posted.
     */
    public final void startRegisterDevice() {
        if (SysUtil.p()) {
            ThreadPoolManager.getInstance().b(() -> {
                MagicPrinterDeviceConnectingModel.this.startRegisterDevice();
            });
            return;
        }
        LogUtil.b(TAG, new String[] {"startRegisterDevice"});
        DeviceManager.getInstance().getRegisterInfo(result -> {
            LogUtil.c(TAG, "getRegisterInfo, get registerInfo success result ." + result);
            if (result) {
                MagicPrinterDeviceConnectingModel.this.onRegisterState(true);
                DeviceManager.getInstance().configDeviceForPrinter(MagicPrinterDeviceConnectingModel.this.nodeId,
                    MagicPrinterDeviceConnectingModel.this.netCfgJson, 2,
                        MagicPrinterDeviceConnectingModel.this.proxyRegisterListener, null);
            } else if (MagicPrinterDeviceConnectingModel.this.retryCount < MagicPrinterDeviceConnectingModel.MAX_PRINTER_REGISTER_RETRY_COUNT) {
                LogUtil.b(TAG, true, new String[] {"mCurrentRetryCount is {} less {}, startRegisterDevice again",
                    MagicPrinterDeviceConnectingModel.this.retryCount + "", MagicPrinterDeviceConnectingModel.MAX_PRINTER_REGISTER_RETRY_COUNT + ""});
                MagicPrinterDeviceConnectingModel.this.retryCount++;
                try {
                    Thread.sleep(1000);
                    MagicPrinterDeviceConnectingModel.this.startRegisterDevice();
                } catch (InterruptedException exception) {
                    LogUtil.c(TAG, "startRegisterDevice, sleep exception");
                }
            } else {
                LogUtil.c(TAG, "startRegisterDevice fail");
                MagicPrinterDeviceConnectingModel.this.notifyConnectStatus(4);
            }
        });
    }

    public final void stopRegisterDevice() {
        LogUtil.c(TAG, "stopRegisterDevice");
        if (registerDisposable != null && !registerDisposable.f()) {
            registerDisposable.dispose();
            registerDisposable = null;
        }
    }

    /**
     * 查找指定产品ID的设备，30秒后超时停止
     */
    public final void startSpecificDeviceDiscovery() {
        LogUtil.b(TAG, true, new String[] {"startSpecificDeviceDiscovery, prodId is {}", prodId});
        // Stopping first disposes any earlier deadline and, in manual mode, the earlier discovery
        // listeners, so a restart from onServiceBinded leaves no second deadline pending;
        // deviceFound is reset so the new run can bind again.
        stopSpecificDeviceDiscovery();
        deviceFound = false;
        DeviceManager.getInstance().startPrintDeviceDiscovery(prodId, deviceStatusListener);
        Scheduler scheduler = Schedulers.c();
        // If this 30-second stream emits before a match, it posts stage 1, pauses progress and
        // stops discovery; onDeviceFound disposes it through stopSpecificDeviceDiscovery when a
        // match arrives first.
        discoveryTimeoutDisposable = Observable.b(30, TimeUnit.SECONDS).b(scheduler).a(scheduler)
            .a((aLong -> {
                LogUtil.c(TAG, "startSpecificDeviceDiscovery, over 30 seconds, auto stop");
                notifyConnectStatus(1);
                stopProgress();
                stopSpecificDeviceDiscovery();
            }), (throwable -> {
                LogUtil.b(TAG, new String[] {"delay error"});
            }));
    }

    public final void stopSpecificDeviceDiscovery() {
        if (discoveryTimeoutDisposable != null && !discoveryTimeoutDisposable.f()) {
            LogUtil.c(TAG, "stopSpecificDeviceDiscovery, cancel stopDiscovery task");
            discoveryTimeoutDisposable.dispose();
        }
        // The DeviceManager discovery stops run only in manual mode, the mode in which
        // bindPrintDevice starts discovery.
        if (isManualMode()) {
            DeviceManager.getInstance().stopPrintDeviceDiscovery(deviceStatusListener);
            DeviceManager.getInstance().stopMLinkCoapDiscovery(deviceStatusListener);
        }
    }

    public final DeviceManager.DeviceStatusListener deviceStatusListener = new DeviceManager.DeviceStatusListener() {
        @Override
        public String getKey() {
            return MagicPrinterDeviceConnectingModel.TAG;
        }

        // Whenever the service binding is reported, whatever isBind says, discovery and its
        // deadline restart on the thread pool.
        @Override
        public void onServiceBinded(boolean isBind) {
            ThreadPoolManager.getInstance().b(() -> {
                startSpecificDeviceDiscovery();
            });
        }

        @Override
        public void onDeviceFound(DeviceInfo deviceInfo) {
            // After the first accepted device, and for any device whose product id differs from
            // prodId, nothing happens; a match stops discovery and its deadline, then binds
            // through doBindDevice.
            if (deviceFound) {
                LogUtil.c(TAG, "MLink onDeviceFound  Coap+AP======, discoveryDeviceFlag is true, skip");
                return;
            }
            if (!TextUtils.equals(prodId, deviceInfo.getProductId())) {
                return;
            }
            LogUtil.b(TAG, true,
                new String[]{"MLink onDeviceFound  Coap+AP======, specificDevice deviceInfo: {}",
                    String.valueOf(deviceInfo)});
            deviceFound = true;
            setDeviceInfo(deviceInfo);
            stopSpecificDeviceDiscovery();
            doBindDevice();
        }
    };

    public final void startSyncNewDevicePolling() {
        LogUtil.b(TAG, new String[] {"startSyncNewDevicePolling"});
        // 开始轮询
        Scheduler scheduler = Schedulers.c();
        // Each emission checks syncCancelled first, then counts: with pollCount starting at 0,
        // emissions 1 to 40 call syncFromCloud and the 41st stops polling and posts stage 4.
        syncPollingDisposable = Observable.a(pollIntervalMs, TimeUnit.MILLISECONDS).b(scheduler).a(scheduler)
            .a(aLong -> {
                    if (syncCancelled) {
                        stopSyncNewDevicePolling();
                        return;
                    }
                    // 轮询次数达到最大值，停止轮询
                    pollCount++;
                    if (pollCount > MAX_POLLING_COUNT) {
                        stopSyncNewDevicePolling();
                        notifyConnectStatus(4);
                    } else {
                        syncFromCloud();
                    }
                },
                throwable -> {
                    LogUtil.b(TAG, new String[] {"startSyncNewDevicePolling error"});
                    stopSyncNewDevicePolling();
                    notifyConnectStatus(4);
                });
    }

    /**
     * 刷新设备列表，通过本地nodeId匹配获取设备云id
     */
    public final void syncFromCloud() {
        LogUtil.b(TAG, true, new String[] {"syncFromCloud mNodeId：{}", SecurityUtil.maskEdges(nodeId)});
        // Returns without refreshing once syncCancelled is set; a failed refresh is only logged,
        // and the next polling emission tries again.
        if (syncCancelled) {
            return;
        }

        DeviceProfileManager.getInstance(HonorApplication.getAppContext()).c(new com.hihonor.devicemanager.DeviceManager.RefreshCallback() {
            @Override
            public void onRefreshSuccess(List<String> nodeIdList) {
                LogUtil.b(TAG, true, new String[] {"onRefreshSuccess, nodeIdList: {}", String.valueOf(nodeIdList)});
                handleNodeIdList(nodeIdList);
            }

            @Override
            public void onRefreshFailed(int i) {
                LogUtil.a(TAG, true, new String[] {"onRefreshFailed, i = {}", String.valueOf(i)});
            }
        });
    }

    /**
     * Posts stage 2, then either resumes the paused bar (no Intent DeviceInfo) or restarts it from
     * 0, and asks DeviceManager to verify deviceInfo with verifyListener, which drives the
     * remaining steps.
     */
    public void verifyDevicePrinter() {
        LogUtil.c(TAG, "verifyDevicePrinter");
        notifyConnectStatus(2);
        stopProgress();
        if (noDeviceInfo) {
            startProgress();
        } else {
            startConnectProgressUpdate();
        }
        DeviceManager.getInstance().verifyDeviceForPrinter(deviceInfo, verifyListener);
    }

    /**
     * Returns at once when DataUtil.a(nodeIdList) holds, and re-posts itself to the thread pool
     * when SysUtil.p() is true. Each listed id equal to the verified nodeId is resolved to a cloud
     * id. An empty cloud id only skips that item, because the lambda's return acts like continue,
     * and the next polling emission looks again. A non-empty one becomes devId, and stage 3 is
     * posted.
     */
    public final void handleNodeIdList(List<String> nodeIdList) {
        LogUtil.b(TAG, true, new String[] {"handleNodeIdList, nodeIdList: {}", String.valueOf(nodeIdList)});
        if (DataUtil.a(nodeIdList)) {
            LogUtil.c(TAG, "onRefreshSuccess, nodeIdList is null");
            return;
        } else {
            if (SysUtil.p()) {
                ThreadPoolManager.getInstance().b(() -> {
                    MagicPrinterDeviceConnectingModel.this.handleNodeIdList(nodeIdList);
                });
                return;
            }

            nodeIdList.forEach((item) -> {
                LogUtil.b(TAG, true, new String[] {"onRefreshSuccess, nodeId: {}", SecurityUtil.maskEdges(item)});
                if (TextUtils.equals(nodeId, item)) {
                    // 获取云侧devId
                    String devId = getCloudIdByNode(item);
                    if (StringUtil.isNullOrEmpty(devId)) {
                        LogUtil.c(TAG, "devId is empty, retry after 2s.");
                        return;
                    }
                    LogUtil.b(TAG, true,
                        new String[] {"onRefreshSuccess, mNodeId equals nodeId: {}, devId: {}",
                            SecurityUtil.maskEdges(nodeId), SecurityUtil.maskAutoRange(devId)});
                    MagicPrinterDeviceConnectingModel.this.devId = devId;
                    MagicPrinterDeviceConnectingModel.this.notifyConnectStatus(3);
                }
            });
        }
    }

    public final void stopConnectProgressUpdate() {
        LogUtil.c(TAG, "stopConnectProgressUpdate");
        if (progressDisposable != null && !progressDisposable.f()) {
            progressDisposable.dispose();
            progressDisposable = null;
        }
    }

    /**
     * Each stop method checks for a null or already disposed handle, and unregisterDeviceObserver
     * checks profileManager, so release can run at any stage, even before bindPrintDevice.
     */
    public void release() {
        DeviceManager.getInstance().releaseConnectListener();
        stopSyncNewDevicePolling();
        stopRegisterDevice();
        stopConnectProgressUpdate();
        unregisterDeviceObserver();
    }

    public final void unregisterDeviceObserver() {
        if (profileManager != null) {
            LogUtil.c(TAG, "<DeviceManager> unregisterDeviceObserver");
            profileManager.b(deviceObserver);
        }
    }

    public final void stopSyncNewDevicePolling() {
        LogUtil.c(TAG, "stopSyncNewDevicePolling");
        if (syncPollingDisposable != null && !syncPollingDisposable.f()) {
            syncPollingDisposable.dispose();
            syncPollingDisposable = null;
        }
    }

    /**
     * Returns null when the Device obtained for the node id is null or the lookup throws
     * DeviceException; handleNodeIdList treats that like an empty id.
     */
    public final String getCloudIdByNode(String item) {
        String deviceId = null;
        try {
            Device deviceInfo = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).a(item);
            if (deviceInfo != null) {
                deviceId = deviceInfo.getCloudId();
            }
        } catch (DeviceException e) {
            LogUtil.c(TAG, "getCloudIdByNode, get device exception:");
        }
        LogUtil.b(TAG, true, new String[] {"getCloudIdByNode,deviceId: {}", SecurityUtil.maskEdges(deviceId)});
        return deviceId;
    }

    /**
     * Returns null when no Wi-Fi ssid was supplied. Otherwise it nests deviceIp, ssid and pswd
     * inside a single "netCfg" member. Android's JSONObject.put removes a key whose value is null,
     * so a null deviceIp, as on the path without connectDevice2, leaves only ssid and pswd. On
     * JSONException, whatever was put so far is still serialized.
     */
    public final String genNetCfg() {
        if (ssid == null) {
            return null;
        }

        final String DEVICE_IP = "deviceIp";
        final String SSID = "ssid";
        final String PSWD = "pswd";
        final String NET_CFG = "netCfg";

        JSONObject rootObject = new JSONObject();
        JSONObject netCfg = new JSONObject();
        try {
            netCfg.put(DEVICE_IP, deviceIp);
            netCfg.put(SSID, ssid);
            netCfg.put(PSWD, pswd);
            rootObject.put(NET_CFG, netCfg);
        } catch (JSONException e) {
            LogUtil.b(TAG, new String[] {"genNetCfg, generate register info for JSONException"});
        }
        return NBSJSONObjectInstrumentation.toString(rootObject);
    }
}
