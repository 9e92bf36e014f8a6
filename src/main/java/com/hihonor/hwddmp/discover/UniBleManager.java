/*
 * Runs Bluetooth LE discovery and publishing for several client modules at once. Modules register
 * publish and subscribe entries under a module name, and each change posts a message to a private
 * handler thread. That thread rebuilds the advertising payloads and scan filters from every
 * registered entry. Two advertisers are kept: the "con" one is built from active subscriptions and
 * the "non" one from publications. Scan results are routed by their service data either to
 * distributed handling or to near-discovery handling, and both end in onDeviceFound on the
 * callbacks of matching modules. A broadcast receiver follows Bluetooth power, screen and
 * local-name changes and reposts recovery work to the same thread.
 */
package com.hihonor.hwddmp.discover;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertisingSetParameters;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;

import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide singleton. Public methods may be called from any thread: they change the
 * registration maps under a lock and then post a message. Every advertise and scan call, and every
 * rebuild of the payloads from those maps, runs on mUniBleThread. The exceptions are
 * reportBoundDevice, which runs on the caller's thread, and the scan and broadcast callbacks.
 */
public class UniBleManager {
    private static final String TAG = "UniBleManager";

    /**
     * Message what codes 1 to 10 are dispatched by UniBleHandler.handleMessage. PUBLISH, START and
     * PROCESS_TIME_OUT messages carry a callback or a RecvMessage in obj and an id in arg1.
     */
    private static final int PUBLISH_ACTIVE_SERVICE = 1;

    private static final int PUBLISH_PASSIVE_SERVICE = 2;

    private static final int UNPUBLISH_SERVICE = 3;

    private static final int START_ACTIVE_DISCOVERY = 4;

    private static final int START_PASSIVE_DISCOVERY = 5;

    private static final int STOP_DISCOVERY = 6;

    private static final int REPLY_PASSIVE_NON_BROADCAST = 7;

    private static final int STOP_REPLY_NON_BROADCAST = 8;

    private static final int PROCESS_TIME_OUT = 9;

    private static final int RECOVER = 10;

    /**
     * RECOVER messages carry one of these three modes in arg1. The receiver picks the mode: ALL on
     * Bluetooth on, ONLY_SCAN on screen on, STOP_ADVERTISE_AND_SCAN on screen off.
     */
    private static final int RECOVER_MODE_ALL = 0;

    private static final int RECOVER_MODE_ONLY_SCAN = 1;

    private static final int RECOVER_MODE_STOP_ADVERTISE_AND_SCAN = 2;

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance. onDestroy
     * sets it back to null, so the next getInstance call builds a fresh manager.
     */
    private static volatile UniBleManager sSingleton;

    /**
     * Guards mSubscribeInfoMap and mDiscoveryCallbackMap together, so that a module's subscription
     * list and its callback are added and removed as one step. Scan-result dispatch and
     * updateScanFilter iterate under this lock too.
     */
    private final Object mSubscribeLock = new Object();

    /**
     * Holds the keys "DeviceName", "DeviceType" (a hex string) and "DeviceIdHash".
     * initCommonDeviceInfo seeds it and setCommonDeviceInfo overwrites it. Only
     * createNonDeviceInfo and updateConData read it.
     */
    private final ConcurrentHashMap<String, String> mCommonDeviceInfoMap = new ConcurrentHashMap<>();

    /**
     * Maps a module name to its publications, with publish ids unique within a module. Compound
     * changes and iteration synchronize on the map object itself.
     */
    private final ConcurrentHashMap<String, List<PublishInfo>> mPublishInfoMap = new ConcurrentHashMap<>();

    /**
     * Maps a module name to its subscriptions, with subscribe ids unique within a module. A module
     * whose list becomes empty is removed from the map.
     */
    private final ConcurrentHashMap<String, List<SubscribeInfo>> mSubscribeInfoMap = new ConcurrentHashMap<>();

    /**
     * Holds one callback per module. Each startDiscovery call for a module replaces the previous
     * callback, even when the new subscription id differs.
     */
    private final ConcurrentHashMap<String, InnerDiscoveryCallback> mDiscoveryCallbackMap = new ConcurrentHashMap<>();

    /**
     * Holds peer con broadcasts, keyed by UniBleProtocol.generateRecvMessageKey. An entry lives
     * until its PROCESS_TIME_OUT fires, 6000 ms after the peer was last seen, or until the non
     * advertiser is stopped. Compound operations synchronize on this map.
     */
    private final ConcurrentHashMap<String, RecvMessage> mRecvMessageMap = new ConcurrentHashMap<>();

    /**
     * Advertiser for the con payload built from mConDeviceInfo; getBleAdvertiser(true) selects it.
     */
    private final UniBleAdvertiser mConAdvertiser = new UniBleAdvertiser();

    /**
     * Advertiser for the non payload built from mNonDeviceInfo. Stopping it also clears
     * mRecvMessageMap.
     */
    private final UniBleAdvertiser mNonAdvertiser = new UniBleAdvertiser();

    private UniBleScanCallback mUniScanCallback;

    private UniBleApi mUniBleApi;

    /**
     * Set by updateConData from the active subscriptions and fed into the business bytes of every
     * payload by getBroadcastData.
     */
    private volatile boolean mIsWakeRemote = false;

    /**
     * Becomes true when a peer con broadcast is seen. While it is false, passive publications are
     * left out of the non payload. removeRecvMessage recomputes it as "any peers recorded", and
     * reset clears it.
     */
    private volatile boolean mNeedResponse = false;

    /**
     * False while the screen is off. getDistributedScanFileter ORs it with the per-capability
     * awakened flag, so an active subscription keeps the awakened mask even when the screen is
     * off.
     */
    private volatile boolean mIsAwakened = true;

    /**
     * Counts recorded peers that need the BR MAC, which addRecvMessage sets for laptop peers.
     * While the count is above 0, the non payload carries the local BT address.
     */
    private volatile int mNeedBrMacNum = 0;

    /**
     * Holds the highest ExchangeFreq of all current entries. updateScanFilter resets it to LOW on
     * every call, then raises it through setMaxExchangeFreq, and startScan turns it into the scan
     * mode.
     */
    private volatile ExchangeFreq mExchangeFreq = ExchangeFreq.LOW;

    /**
     * Stays null when Bluetooth was off at construction, and becomes null again after freeHandler.
     * While it is null, the public entry points return -1 and recover does nothing.
     */
    private HandlerThread mUniBleThread = null;

    private UniBleHandler mUniBleHandler = null;

    /**
     * The con payload source. It is null when no ACTIVE subscription exists, which makes
     * startAdvertise and updateAdvertise stop the con advertiser.
     */
    private DeviceInfo mConDeviceInfo = null;

    /**
     * The non payload source. It is null when no publication qualifies, which makes the non
     * advertiser stop on the next start or update.
     */
    private DeviceInfo mNonDeviceInfo = null;

    /**
     * Error reporter that may be null; every use checks it first.
     */
    private ReportConstructErrorType mReportConstructErrorType = DeviceInfoUtils.getReportElements();

    /**
     * Runs for each scan hit. It drops hits that have no device or no ScanRecord (the latter is
     * reported as an error), then routes the record by getBusinessType. UNKNOWN hits are only
     * logged.
     */
    private UniBleScanTask mBleScanTask = ((scanCallbackType, result) -> {
        Log.i(TAG, "onScanResult");
        BluetoothDevice device = result.getDevice();
        if (device == null) {
            Log.e(TAG, "onScanResult: device is null");
            return;
        }
        ScanRecord scanRecord = result.getScanRecord();
        if (scanRecord == null) {
            Log.e(TAG, "onScanResult: ScanRecord is null.");
            if (mReportConstructErrorType != null) {
                mReportConstructErrorType.reportBleBroadcastFailed(
                        ReportEvent.BleBroadcastFailed.CATCH_BLE_BROADCAST_INFO_EXCEPTION.getErrorCode(),
                        TAG);
            }
            return;
        }
        Log.d(TAG, "onScanResult: scanData: " + UniBleUtils.bytesToHexString(scanRecord.getBytes()));
        UniProtocolType type = getBusinessType(scanRecord);
        switch (type) {
            case DISTRIBUTED:
                Log.d(TAG, "start deal distruibuted report");
                dealDistributeReport(scanRecord, device);
                break;
            case NEAR_DISCOVERY:
                Log.d(TAG, "start deal near discovery report");
                dealNearDiscoveryReport(scanRecord, device);
                break;
            case UNKNOWN:
                Log.e(TAG, "onScanResult: UNKONW protocol");
                break;
            default:
                Log.e(TAG, "onScanResult: default");
                break;
        }
    });

    /**
     * Reacts to system broadcasts by resetting local flags and posting RECOVER messages, so the
     * radio calls stay on the handler thread.
     */
    private BroadcastReceiver mStateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                Log.e(TAG, "onReceive: input error");
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                Log.e(TAG, "onReceive: action is null");
                return;
            }
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra defaults to ERROR, which falls through to the "do nothing"
                    // branch; only STATE_ON and STATE_OFF act.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (state == BluetoothAdapter.STATE_ON) {
                        Log.i(TAG, "onReceive: STATE_ON");
                        // The handler thread is created first, because it does not exist if the
                        // manager was built while Bluetooth was off. reset then drops the
                        // advertising and scanning flags, which are stale after the stack
                        // restarted. Without it, startAdvertise would take the update path on
                        // advertisers that no longer run.
                        initHandler();
                        reset();
                        recover(RECOVER_MODE_ALL);
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        Log.i(TAG, "onReceive: STATE_OFF");
                        // On power-off only the flags are cleared. The handler thread keeps
                        // running, so later posts still succeed and are recovered on the next
                        // STATE_ON.
                        reset();
                    } else {
                        Log.i(TAG, "onReceive: do nothing");
                    }
                    break;
                case Intent.ACTION_SCREEN_ON:
                    Log.i(TAG, "onReceive: ACTION_SCREEN_ON");
                    mIsAwakened = true;
                    // The flag is set before RECOVER is posted, so the rebuilt filters use the
                    // awakened mask when startScan runs on the handler thread.
                    recover(RECOVER_MODE_ONLY_SCAN);
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    Log.i(TAG, "onReceive: ACTION_SCREEN_OFF");
                    mIsAwakened = false;
                    // Screen off stops the non advertiser and scanning but leaves the con
                    // advertiser running. Stopping the non advertiser also forgets all recorded
                    // peers.
                    recover(RECOVER_MODE_STOP_ADVERTISE_AND_SCAN);
                    break;
                case BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED:
                    Log.i(TAG, "onReceive: ACTION_LOCAL_NAME_CHANGED");
                    // Without a "DeviceName" key, the non payload takes the system device name, so
                    // a rename rebuilds it. It is pushed only when the non advertiser is already
                    // on.
                    updateNonData();
                    if (mNonAdvertiser.isAdvertising()) {
                        updateAdvertise(false);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Runs all advertise, scan and timeout work on the manager's handler thread. It holds the
     * manager through a WeakReference, so pending messages do not keep a discarded manager alive.
     * Messages that arrive after it was collected are only logged.
     */
    @NBSInstrumented
    public static class UniBleHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler;

        WeakReference<UniBleManager> mReference;

        public UniBleHandler(UniBleManager uniBleManager, Looper looper) {
            super(looper);
            nbsHandler = new NBSRunnableInspect();
            mReference = new WeakReference<>(uniBleManager);
        }

        @Override
        public void handleMessage(Message msg) {
            // Instrumentation hooks: this pre call is paired with a sufRunMethod call before every
            // return below, so any new early return needs the matching call.
            NBSRunnableInstrumentation.preRunMethod(this);
            if (msg == null) {
                Log.e(TAG, "handleMessage: msg is null");
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            UniBleManager uniBleManager = mReference.get();
            if (uniBleManager == null) {
                Log.e(TAG, "handleMessage: uniBleManager is null");
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            switch (msg.what) {
                case PUBLISH_ACTIVE_SERVICE:
                    Log.i(TAG, "PUBLISH_ACTIVE_SERVICE");
                    uniBleManager.publishActiveService(msg);
                    break;

                case PUBLISH_PASSIVE_SERVICE:
                    Log.i(TAG, "PUBLISH_PASSIVE_SERVICE");
                    uniBleManager.publishPassiveService(msg);
                    break;

                case UNPUBLISH_SERVICE:
                    Log.i(TAG, "UNPUBLISH_SERVICE");
                    // Removing a publication can empty mNonDeviceInfo. updateAdvertise then stops
                    // the non advertiser, and the rescan drops the filters that passive
                    // publications contributed.
                    uniBleManager.updateNonData();
                    if (uniBleManager.mNonAdvertiser.isAdvertising()) {
                        uniBleManager.updateAdvertise(false);
                    }
                    uniBleManager.startScan();
                    break;

                case START_ACTIVE_DISCOVERY:
                    Log.i(TAG, "START_ACTIVE_DISCOVERY");
                    uniBleManager.startActiveDiscovery(msg);
                    break;

                case START_PASSIVE_DISCOVERY:
                    Log.i(TAG, "START_PASSIVE_DISCOVERY");
                    uniBleManager.startPassiveDiscovery(msg);
                    break;

                case STOP_DISCOVERY:
                    Log.i(TAG, "STOP_DISCOVERY");
                    // The con payload is rebuilt from the remaining ACTIVE subscriptions.
                    // startAdvertise with a null mConDeviceInfo stops the advertiser instead, and
                    // startScan stops scanning when no filter is left.
                    uniBleManager.updateConData();
                    if (uniBleManager.mConAdvertiser.isAdvertising()) {
                        uniBleManager.updateAdvertise(true);
                    } else {
                        uniBleManager.startAdvertise(true);
                    }
                    uniBleManager.startScan();
                    break;

                case REPLY_PASSIVE_NON_BROADCAST:
                    Log.i(TAG, "REPLY_PASSIVE_NON_BROADCAST");
                    // Posted for each new peer key. startAdvertise either starts the non
                    // advertiser or refreshes its payload with the passive publications that now
                    // match.
                    uniBleManager.startAdvertise(false);
                    break;

                case STOP_REPLY_NON_BROADCAST:
                    Log.i(TAG, "STOP_REPLY_NON_BROADCAST");
                    // Posted 6000 ms after the last peer con broadcast. On success,
                    // stopAdvertise(false) also clears mRecvMessageMap.
                    uniBleManager.stopAdvertise(false);
                    break;

                case PROCESS_TIME_OUT:
                    Log.i(TAG, "PROCESS_TIME_OUT");
                    // Timeout of a single recorded peer; obj is the RecvMessage that startTimeout
                    // posted.
                    uniBleManager.processTimeout(msg);
                    break;

                case RECOVER:
                    Log.i(TAG, "RECOVER");
                    int recoverMode = msg.arg1;
                    if (recoverMode == RECOVER_MODE_ALL) {
                        Log.i(TAG, "RECOVER: ALL");
                        // Both advertisers are restarted from their current DeviceInfo. One with
                        // null info is stopped instead of started, so only the roles with
                        // registrations come back.
                        uniBleManager.startAdvertise(true);
                        uniBleManager.startAdvertise(false);
                        uniBleManager.startScan();
                    } else if (recoverMode == RECOVER_MODE_STOP_ADVERTISE_AND_SCAN) {
                        Log.i(TAG, "RECOVER: STOP_ADVERTISE_AND_SCAN");
                        // Scanning is stopped outright here, not through startScan, so no filter
                        // rebuild happens until the screen comes back on.
                        uniBleManager.stopAdvertise(false);
                        uniBleManager.stopScan();
                    } else if (recoverMode == RECOVER_MODE_ONLY_SCAN) {
                        Log.i(TAG, "RECOVER: RECOVER_MODE_ONLY_SCAN");
                        uniBleManager.startScan();
                    }
                    break;

                default:
                    Log.i(TAG, "default");
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * setContext must run before registerReceiver, which reads the context back from UniBleUtils.
     * initHandler does nothing if Bluetooth is off, and the receiver's STATE_ON branch creates the
     * thread later.
     */
    private UniBleManager(Context context) {
        mUniScanCallback = new UniBleScanCallback(mBleScanTask);
        initHandler();
        UniBleUtils.setContext(context);
        registerReceiver();
        mUniBleApi = UniBleApi.getInstance();
        initCommonDeviceInfo();
    }

    /**
     * Records a peer con broadcast and returns true only for a key not seen before. For a known
     * key, only the timeout is restarted: the pending PROCESS_TIME_OUT is removed and a new one
     * posted, so a peer seen at 0 s and 4 s expires at 10 s. A new key rebuilds the non data,
     * relying on mNeedResponse already being true, so passive publications that match this peer
     * join the payload. The whole body holds the map lock, so the entry and its timeout stay in
     * step.
     */
    private boolean addRecvMessage(String key, ScanRecord scanRecord, DeviceInfo deviceInfo,
            boolean needBrMac) {
        Log.i(TAG, "addRecvMessage: ");
        boolean isAdd = false;
        synchronized (mRecvMessageMap) {
            if (!mRecvMessageMap.containsKey(key)) {
                RecvMessage recvMessage = new RecvMessage(key, scanRecord, deviceInfo, needBrMac);
                mRecvMessageMap.put(key, recvMessage);
                isAdd = true;
                if (needBrMac) {
                    mNeedBrMacNum++;
                }
            } else {
                removeTimeout(key);
            }
            if (isAdd) {
                updateNonData();
            }
            startTimeout(key);
        }
        return isAdd;
    }

    /**
     * The name comes from the "DeviceName" key when present, otherwise from the system device
     * name. Type and id hash are set only when their keys exist, so a builder default applies
     * otherwise.
     */
    private void createNonDeviceInfo(HashSet<Capability> capabilities,
            HashMap<Capability, byte[]> capCustDataMap) {
        String name = mCommonDeviceInfoMap.containsKey("DeviceName")
                ? mCommonDeviceInfoMap.get("DeviceName") : UniBleUtils.getDeviceName();
        DeviceInfo.Builder builder = new DeviceInfo.Builder();
        builder.setDeviceName(name);
        if (mCommonDeviceInfoMap.containsKey("DeviceType")) {
            builder.setDeviceType(
                    DeviceType.fromHexString(mCommonDeviceInfoMap.get("DeviceType")));
        }
        if (mCommonDeviceInfoMap.containsKey("DeviceIdHash")) {
            builder.setDeviceIdHash(mCommonDeviceInfoMap.get("DeviceIdHash"));
        }
        builder.setCapabilityList(new ArrayList<>(capabilities)).setCustDataMap(capCustDataMap);
        mNonDeviceInfo = builder.build();
    }

    /**
     * Parses a distributed record. A con record means the peer is discovering: it is recorded and
     * answered with a non broadcast. A non record is a published device: it is matched against
     * each module's subscriptions.
     */
    private void dealDistributeReport(ScanRecord scanRecord, BluetoothDevice device) {
        Log.e(TAG, "onScanResult dealDistributeReport");
        DeviceInfo deviceInfo =
                UniBleProtocol.getDistributedDeviceInfo(scanRecord).orElse(null);
        if (deviceInfo == null) {
            if (mReportConstructErrorType != null) {
                mReportConstructErrorType.reportDeviceInfoExchangeFailed(
                        ReportEvent.DeviceInfoExchangeFailed.PARSE_REMOTE_DEVICE_INFO_FAILED
                                .getErrorCode());
            }
            return;
        }
        Log.d(TAG, "onScanResult: " + deviceInfo);
        if (UniBleProtocol.isCon(scanRecord)) {
            Log.i(TAG, "onScanResult: isCon");
            // Set before addRecvMessage, because updateNonData inside it includes passive
            // publications only while this flag is true.
            mNeedResponse = true;
            String key = UniBleProtocol.generateRecvMessageKey(scanRecord);
            // Only laptop peers count toward mNeedBrMacNum, which adds the local BR MAC to the non
            // payload.
            boolean needBrMac = DeviceType.LAPTOP.equals(deviceInfo.getDeviceType());
            boolean isRecv = addRecvMessage(key, scanRecord, deviceInfo, needBrMac);
            // Called for every con sighting, even repeats, so the stop timer of the reply
            // broadcast is pushed back each time.
            replyPassiveNonBroadcast(isRecv);
        } else {
            Log.i(TAG, "onScanResult: isNon");
            // The BLE address of the scan hit is inserted at index 0, ahead of any addresses
            // parsed from the record.
            deviceInfo.addConnectAddr(0,
                    new ConnectAddr(ConnectType.BLE, device.getAddress()));
            synchronized (mSubscribeLock) {
                for (Map.Entry<String, List<SubscribeInfo>> entry : mSubscribeInfoMap
                        .entrySet()) {
                    String moduleName = entry.getKey();
                    boolean isMatch = false;
                    List<SubscribeInfo> subscribeInfoList = entry.getValue();
                    for (SubscribeInfo subscribeInfo : subscribeInfoList) {
                        // One matching subscription is enough to report to a module.
                        // filterCustData then receives the module's whole list, not only the
                        // matching entry.
                        if (UniBleProtocol.matchSubcribeInfo(deviceInfo, subscribeInfo)) {
                            isMatch = true;
                            break;
                        }
                    }
                    InnerDiscoveryCallback callback = mDiscoveryCallbackMap.get(moduleName);
                    List<SubscribeInfo> list = mSubscribeInfoMap.get(moduleName);
                    if (isMatch && callback != null) {
                        DeviceInfo newDeviceInfo =
                                UniBleProtocol.filterCustData(deviceInfo, list);
                        LogUtil.d(TAG, "onScanResult: " + deviceInfo);
                        callback.onDeviceFound(newDeviceInfo);
                    }
                }
            }
        }
    }

    /**
     * Builds DeviceInfo for near-discovery records and reports it only to modules whose
     * subscriptions all use ExchangeMedium.BT.
     */
    private void dealNearDiscoveryReport(ScanRecord scanRecord, BluetoothDevice device) {
        Log.e(TAG, "dealNearDiscoveryReport in,  deviceType is " + device.getType()
                + " name is " + device.getName() + "status is " + device.getBondState());

        DeviceInfo deviceInfo =
                UniBleProtocol.getNearDiscoveryDeviceInfo(scanRecord, device).orElse(null);
        if (deviceInfo == null) {
            if (mReportConstructErrorType != null) {
                mReportConstructErrorType.reportDeviceInfoExchangeFailed(
                        ReportEvent.DeviceInfoExchangeFailed.PARSE_REMOTE_DEVICE_INFO_FAILED
                                .getErrorCode());
            }
            return;
        }

        // LE-only devices get a BLE address; classic, dual and unknown types all get BR with the
        // same MAC.
        if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
            deviceInfo.addConnectAddr(new ConnectAddr(ConnectType.BLE, device.getAddress()));
        } else {
            deviceInfo.addConnectAddr(new ConnectAddr(ConnectType.BR, device.getAddress()));
        }
        synchronized (mSubscribeLock) {
            // report only to modules whose subscriptions all use BT
            for (Map.Entry<String, List<SubscribeInfo>> entry : mSubscribeInfoMap.entrySet()) {
                String moduleName = entry.getKey();
                // Starts true, and any subscription with another medium clears it, so a module
                // that mixes BT and non-BT subscriptions receives no near-discovery reports.
                boolean isOnlyBt = true;
                List<SubscribeInfo> subscribeInfoList = entry.getValue();
                for (SubscribeInfo subscribeInfo : subscribeInfoList) {
                    if (subscribeInfo.getExchangeMedium() != ExchangeMedium.BT) {
                        isOnlyBt = false;
                    }
                }
                InnerDiscoveryCallback callback = mDiscoveryCallbackMap.get(moduleName);
                if (callback != null && needReportNDDevice(deviceInfo, isOnlyBt)) {
                    LogUtil.d(TAG, "onDeviceFound ble, deviceinfo is " + deviceInfo
                            .toString());
                    callback.onDeviceFound(deviceInfo);
                }
            }
        }
    }

    /**
     * HandlerThread.quit drops pending messages, including timeouts and delayed stops. With the
     * handler null, the public entry points return -1 until initHandler runs again.
     */
    private void freeHandler() {
        Log.i(TAG, "freeHandler: ");
        if (mUniBleThread != null) {
            mUniBleThread.quit();
            mUniBleThread = null;
        }
        if (mUniBleHandler != null) {
            mUniBleHandler = null;
        }
    }

    private UniBleAdvertiser getBleAdvertiser(boolean isCon) {
        return isCon ? mConAdvertiser : mNonAdvertiser;
    }

    /**
     * The payload is assembled in this order: a one-byte header {4}, business bytes, a 2-byte user
     * hash, capability bytes, then device id hash, device type, an optional BR MAC, one CUST TLV
     * per custom data entry and finally the publish name. The result may exceed 24 bytes, which
     * the callers split between the advertisement and the scan response, and is rejected above 51.
     */
    private byte[] getBroadcastData(DeviceInfo deviceInfo, boolean isCon) {
        Log.i(TAG, "getBroadcastData: isCon: " + isCon);
        byte[] versionByte = new byte[]{4};
        byte[] businessByte = UniBleProtocol.getBussinessBytes(isCon, mIsWakeRemote);
        // Stays as two zero bytes unless a hash is available for this role.
        byte[] shortUserIdHashByte = new byte[2];
        // The non payload uses the local short user id hash when it is non-empty. The con payload
        // uses the account hash that updateConData sets only for same-account subscriptions.
        if (!isCon && UniBleUtils.getShortUserIdHashBytes().length != 0) {
            shortUserIdHashByte = UniBleUtils.getShortUserIdHashBytes();
        }
        if (isCon && deviceInfo.getHwAccountHash() != null) {
            shortUserIdHashByte = UniBleUtils.hexStringToByteArray(deviceInfo.getHwAccountHash());
        }
        byte[] capabilityByte = UniBleProtocol.getCapabilityFromList(deviceInfo.getCapabilityList());
        byte[] temp = UniBleUtils.jointByteArrays(versionByte, businessByte, shortUserIdHashByte,
                capabilityByte);
        byte[] broadcast = UniBleProtocol.assembleDeviceIdHash(temp, deviceInfo.getDevIdHash());
        broadcast = UniBleProtocol.assembleDeviceType(broadcast, deviceInfo.getDeviceType());
        // The BR MAC is added only to the non payload, and only while at least one recorded peer
        // needs it.
        if (!isCon && mNeedBrMacNum > 0) {
            broadcast = UniBleProtocol.assembleBrMac(broadcast, UniBleUtils.getBtAddress());
        }
        if (deviceInfo.getCustDataMap() != null) {
            Iterator iterator = deviceInfo.getCustDataMap().entrySet().iterator();
            // append each custom data entry as a TLV
            while (iterator.hasNext()) {
                Map.Entry<Capability, byte[]> custData = (Map.Entry) iterator.next();
                Capability capability = custData.getKey();
                byte[] custDataValues = custData.getValue();
                // Each custom value is cut to 14 bytes. A 20-byte value keeps bytes 0 to 13 and
                // then gets the capability byte in front, so the TLV value is 15 bytes.
                if (custDataValues.length > 14) {
                    custDataValues = Arrays.copyOfRange(custDataValues, 0, 14);
                }
                // capability
                byte id = (byte) (capability.ordinal() & 255);
                // custom data is prefixed with the capability ordinal
                byte[] capAndCustData = UniBleUtils.jointByteArrays(new byte[]{id}, custDataValues);
                byte[] data = UniBleProtocol.assembleTLVData(UniBleDataType.CUST, capAndCustData);
                broadcast = UniBleUtils.jointByteArrays(broadcast, data);
            }
        }

        return UniBleProtocol.assemblePublishName(broadcast, deviceInfo.getPublishName());
    }

    /**
     * Service data under ALI_PAY_PARCEL_UUID_CLOSERANGE means NEAR_DISCOVERY, whatever it
     * contains. Otherwise, byte index 1 of the PARCEL_UUID_CLOSERANGE service data selects the
     * type through getUniProtocolType. Missing data or data shorter than 2 bytes gives UNKNOWN.
     */
    private UniProtocolType getBusinessType(ScanRecord scanRecord) {
        ParcelUuid ALI_PAY_PARCEL_UUID_CLOSERANGE = UniBleConstants.ALI_PAY_PARCEL_UUID_CLOSERANGE;
        byte[] aliPayServiceData = scanRecord.getServiceData(ALI_PAY_PARCEL_UUID_CLOSERANGE);
        if (aliPayServiceData != null) {
            Log.e(TAG, "is ali_pay uuid, return near discovery");
            return UniProtocolType.NEAR_DISCOVERY;
        }
        ParcelUuid parcelUuid = UniBleConstants.PARCEL_UUID_CLOSERANGE;
        byte[] serviceData = scanRecord.getServiceData(parcelUuid);
        Log.e(TAG, "getBusinessType in, serviceData is " + UniBleUtils.bytesToHexString(serviceData));
        if (serviceData != null && serviceData.length >= 2) {
            byte type = serviceData[1];
            Log.e(TAG, "getBusinessType in, type is  " + type);
            return UniProtocolType.getUniProtocolType(type);
        } else {
            Log.e(TAG, "getBusinessValue serviceData is invalid");
            return UniProtocolType.UNKNOWN;
        }
    }

    private DeviceInfo getDeviceInfo(boolean isCon) {
        return isCon ? mConDeviceInfo : mNonDeviceInfo;
    }

    /**
     * The capability is treated as awakened when the screen is on or any ACTIVE subscription uses
     * it. The mask also depends on the con flag, the same-account flag and the capability, while
     * the data depends only on the con flag.
     */
    private ScanFilter getDistributedScanFileter(FilterMessage value, Capability cap) {
        byte conFlag = value.getConFlag();
        boolean isAwakened = mIsAwakened || value.isAwakened();
        byte[] filterData = UniBleProtocol.getFilterData(conFlag);
        byte[] filterMask =
                UniBleProtocol.getFilterMask(isAwakened, conFlag, value.isSameAccount(), cap);
        Log.d(TAG, "getScanFilterListbyParams: filterData: " + UniBleUtils.bytesToHexString(filterData));
        Log.d(TAG, "getScanFilterListbyParams: filterMask: " + UniBleUtils.bytesToHexString(filterMask));
        ScanFilter scanFilter = mUniBleApi
                .buildScanFilter(UniBleConstants.PARCEL_UUID_CLOSERANGE, filterData, filterMask);
        return scanFilter;
    }

    /**
     * Double-checked locking: the context is used only by the call that creates the instance, and
     * later calls ignore their argument.
     */
    public static UniBleManager getInstance(Context context) {
        if (sSingleton == null) {
            synchronized (UniBleManager.class) {
                if (sSingleton == null) {
                    sSingleton = new UniBleManager(context);
                }
            }
        }
        return sSingleton;
    }

    /**
     * Builds one filter per entry of UUID_LIST, all with the same filter data. The
     * PARCEL_UUID_CLOSERANGE entry gets getNDFilterMask(true). Every other entry yields a filter
     * on ALI_PAY_PARCEL_UUID_CLOSERANGE with getNDFilterMask(false).
     */
    private List<ScanFilter> getNDScanFileterList() {
        ParcelUuid ALI_PAY_PARCEL_UUID_CLOSERANGE = UniBleConstants.ALI_PAY_PARCEL_UUID_CLOSERANGE;
        List<ScanFilter> scanFiltersFromProtocol = new ArrayList<>();
        for (ParcelUuid uuid : UniBleConstants.UUID_LIST) {
            byte[] filterData;
            byte[] filterMask;
            ScanFilter scanFilter;
            ParcelUuid NEARDISCOVERY_PARCEL_UUID_CLOSERANGE = UniBleConstants.PARCEL_UUID_CLOSERANGE;
            if (uuid.equals(NEARDISCOVERY_PARCEL_UUID_CLOSERANGE)) {
                filterData = UniBleProtocol.getNDFilterData();
                // Filter mask
                filterMask = UniBleProtocol.getNDFilterMask(true);
                scanFilter = mUniBleApi.buildScanFilter(NEARDISCOVERY_PARCEL_UUID_CLOSERANGE, filterData, filterMask);
            } else {
                // Filter data
                filterData = UniBleProtocol.getNDFilterData();
                // Filter mask
                filterMask = UniBleProtocol.getNDFilterMask(false);
                scanFilter = mUniBleApi.buildScanFilter(ALI_PAY_PARCEL_UUID_CLOSERANGE, filterData, filterMask);
            }
            Log.d(TAG, "getScanFilterListbyParams: filterData: " + UniBleUtils.bytesToHexString(filterData));
            Log.d(TAG, "getScanFilterListbyParams: filterMask: " + UniBleUtils.bytesToHexString(filterMask));
            scanFiltersFromProtocol.add(scanFilter);
        }
        return scanFiltersFromProtocol;

    }

    /**
     * Turns each capability's FilterMessage into filters. DISTRIBUTED and UNKNOWN give one filter
     * each. Each NEAR_DISCOVERY capability appends the full getNDScanFileterList, so two BT
     * capabilities add that list twice. Null values are skipped.
     */
    private List<ScanFilter> getScanFilterListbyParams(HashMap<Capability, FilterMessage> map) {
        // return emptyList if the hashmap is null or empty
        if (map == null || map.isEmpty()) {
            Log.e(TAG, "getScanFilterListbyParams: map error");
            return Collections.emptyList();
        }
        List<ScanFilter> scanFiltersFromProtocol = new ArrayList<>();
        Iterator iterator = map.entrySet().iterator();

        while(true) {
            while(iterator.hasNext()) {
                Map.Entry<Capability, FilterMessage> entry = (Map.Entry)iterator.next();
                FilterMessage value = entry.getValue();
                if (value == null) {
                    Log.e(TAG, "getScanFilterListbyParams: value is null");
                } else {
                    UniProtocolType type = value.getProtocolType();

                    Log.d(TAG, "getScanFilterListbyParams protocolType: " + type);
                    switch (type) {
                        case DISTRIBUTED:
                        case UNKNOWN:
                            ScanFilter scanFilter = getDistributedScanFileter(value, entry.getKey());
                            if (scanFilter != null) {
                                scanFiltersFromProtocol.add(scanFilter);
                            }
                            break;
                        case NEAR_DISCOVERY:
                            List<ScanFilter> filters = getNDScanFileterList();
                            if (filters.size() > 0) {
                                scanFiltersFromProtocol.addAll(filters);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            return scanFiltersFromProtocol;
        }
    }

    /**
     * The id hash is stored only when non-empty. The device type is always stored as a hex string,
     * which updateConData compares against LAPTOP.toHexString and createNonDeviceInfo parses back
     * with fromHexString.
     */
    private void initCommonDeviceInfo() {
        Log.i(TAG, "initCommonDeviceInfo: ");
        String shortDeviceIdHash = UniBleUtils.getShortDeviceIdHash();
        if (!shortDeviceIdHash.isEmpty()) {
            mCommonDeviceInfoMap.put("DeviceIdHash", shortDeviceIdHash);
        }
        DeviceType deviceType = UniBleUtils.getDeviceType();
        mCommonDeviceInfoMap.put("DeviceType", deviceType.toHexString());
    }

    /**
     * Does nothing while the adapter is off. Otherwise it starts a new thread and handler if none
     * exists or the old thread has died, so repeated STATE_ON events reuse a live thread.
     */
    private void initHandler() {
        if (!UniBleUtils.checkAdapterStateOn()) {
            Log.i(TAG, "initHandler: BT is off");
            return;
        }
        Log.i(TAG, "initHandler: ");
        if (mUniBleThread == null || !mUniBleThread.isAlive()) {
            mUniBleThread = new HandlerThread(TAG);
            mUniBleThread.start();
            mUniBleHandler = new UniBleHandler(this, mUniBleThread.getLooper());
        }
    }

    /**
     * Returns true when any recorded peer's DeviceInfo matches the publication. It is called from
     * updateNonData, whose callers may already hold this lock, which is reentrant.
     */
    private boolean matchRecvMessage(PublishInfo publishInfo) {
        Log.i(TAG, "matchRecvMessage: ");
        synchronized (mRecvMessageMap) {
            for (Map.Entry<String, RecvMessage> entry : mRecvMessageMap.entrySet()) {
                RecvMessage recvMessage = entry.getValue();
                DeviceInfo deviceInfo = recvMessage.getDeviceInfo();
                if (UniBleProtocol.matchPublishInfo(deviceInfo, publishInfo)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A device is reported only to BT-only modules and only when it has a name and a first connect
     * address.
     */
    private boolean needReportNDDevice(DeviceInfo deviceInfo, boolean isOnlyBt) {
        if (!isOnlyBt) {
            Log.e(TAG, "needReportNDDevice in, not BTDeivce, not report") ;
            return false;
        }
        if (deviceInfo == null) {
            Log.e(TAG, "needReportNDDevice in, deviceInfo is null, not report");
            return false;
        } else {
            if (deviceInfo.getDeviceName() == null) {
                Log.e(TAG, "needReportNDDevice in, name is null, not report") ;
                return false;
            } else if (deviceInfo.getConnectAddrs() == null
                    || deviceInfo.getConnectAddrs().get(0) == null) {
                Log.e(TAG, "needReportNDDevice in, ConnectAddrs is null, not report") ;
                return false;
            }
        }
        return true;
    }

    /**
     * Runs 6000 ms after a peer was last seen. removeRecvMessage drops the peer and rebuilds the
     * non data. updateAdvertise then pushes the smaller payload, or stops the non advertiser when
     * nothing qualifies any more.
     */
    private void processTimeout(Message msg) {
        Log.i(TAG, "processTimeout: ");
        Object obj = msg.obj;
        if (!(obj instanceof RecvMessage)) {
            Log.e(TAG, "processTimeout: msg error");
            return;
        }
        RecvMessage recvMessage = (RecvMessage) obj;
        removeRecvMessage(recvMessage.getKey());
        updateAdvertise(false);
    }

    /**
     * Active publications always enter the non payload, so the advertiser is started, or updated
     * if it is already running. The advertise result decides success or failure.
     */
    private void publishActiveService(Message msg) {
        Object obj = msg.obj;
        if (!(obj instanceof InnerPublishCallback)) {
            Log.e(TAG, "publishActiveService: msg error");
            return;
        }
        InnerPublishCallback callback = (InnerPublishCallback) obj;
        int publishId = msg.arg1;
        updateNonData();
        int errorCode = startAdvertise(false);
        if (errorCode == 0) {
            callback.onPublishSuccess(publishId);
        } else {
            callback.onPublishFail(publishId, UniBleApi.getReasonString(errorCode));
        }
    }

    /**
     * A passive publication is advertised only in reply to peers. Here the payload is refreshed
     * only if the advertiser already runs, and the result comes from startScan, because passive
     * publications add con-type scan filters that detect those peers.
     */
    private void publishPassiveService(Message msg) {
        Object obj = msg.obj;
        if (!(obj instanceof InnerPublishCallback)) {
            Log.e(TAG, "publishPassiveService: msg error");
            return;
        }
        InnerPublishCallback callback = (InnerPublishCallback) obj;
        int publishId = msg.arg1;
        updateNonData();
        if (mNonAdvertiser.isAdvertising()) {
            // If already advertising, the corresponding broadcast data is updated
            updateAdvertise(false);
        }
        // Turn on the scan
        int errorCode = startScan();
        if (errorCode == 0) {
            callback.onPublishSuccess(publishId);
        } else {
            callback.onPublishFail(publishId, UniBleApi.getReasonString(errorCode));
        }
    }

    /**
     * A RECOVER request is dropped when no handler exists, for example screen events while
     * Bluetooth was off since construction.
     */
    private void recover(int mode) {
        if (mUniBleHandler == null) {
            Log.e(TAG, "recover: mUniBleHandler is null");
            return;
        }
        Message message = Message.obtain();
        message.what = RECOVER;
        message.arg1 = mode;
        mUniBleHandler.sendMessage(message);
    }

    /**
     * Registers for screen on and off, adapter state and local name changes. It does nothing when
     * no context has been set.
     */
    private void registerReceiver() {
        Log.i(TAG, "registerReceiver: ");
        Context context = UniBleUtils.getContext();
        if (context == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        // Screen on
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        // Screen off
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Bluetooth adapter state changed
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Device name changed
        intentFilter.addAction(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED);
        // register
        context.registerReceiver(mStateChangeReceiver, intentFilter);
    }

    /**
     * Removes a peer, cancelling its timeout first while the entry is still in the map, because
     * removeTimeout looks the message object up by key. It also decrements the BR MAC count,
     * recomputes mNeedResponse and rebuilds the non data. The caller pushes the payload.
     */
    private void removeRecvMessage(String key) {
        Log.i(TAG, "removeRecvMessage: ");
        synchronized (mRecvMessageMap) {
            if (mRecvMessageMap.containsKey(key)) {
                removeTimeout(key);
                RecvMessage removedMsg = mRecvMessageMap.get(key);
                if (removedMsg != null) {
                    if (removedMsg.isNeedBrMac()) {
                        mNeedBrMacNum--;
                    }
                }
                mRecvMessageMap.remove(key);
                mNeedResponse = !mRecvMessageMap.isEmpty();
                Log.i(TAG, "removeRecvMessage: mNeedResponse: " + mNeedResponse);
                updateNonData();
            }
        }
    }

    private void removeTimeout(String key) {
        Log.i(TAG, "removeTimeout: ");
        synchronized (mRecvMessageMap) {
            if (mUniBleHandler != null) {
                RecvMessage recvMessage = mRecvMessageMap.get(key);
                if (recvMessage == null) {
                    Log.e(TAG, "removeTimeout: recvMessage is null");
                    return;
                }
                // Removes only the PROCESS_TIME_OUT message whose obj is this RecvMessage
                // instance, the one startTimeout posted, and leaves other peers' timeouts in
                // place.
                mUniBleHandler.removeMessages(PROCESS_TIME_OUT, recvMessage);
            } else {
                Log.e(TAG, "removeTimeout: mUniBleHandler is null");
            }
        }
    }

    /**
     * A new peer starts or updates the reply advertisement. Every sighting cancels the pending
     * stop and posts a new one 6000 ms later: sightings at 0 s and 4 s stop the non advertiser at
     * 10 s.
     */
    private void replyPassiveNonBroadcast(boolean isRecv) {
        if (mUniBleHandler == null) {
            Log.e(TAG, "replyPassiveNonBroadcast: mUniBleHandler is null");
            return;
        }
        Log.i(TAG, "replyPassiveNonBroadcast: " + isRecv);
        if (isRecv) {
            // if recv connect broadcast message, reply broadcast message
            Message msg = Message.obtain();
            msg.what = REPLY_PASSIVE_NON_BROADCAST;
            mUniBleHandler.sendMessage(msg);
        }
        Message msg = Message.obtain();
        msg.what = STOP_REPLY_NON_BROADCAST;
        // delete
        mUniBleHandler.removeMessages(STOP_REPLY_NON_BROADCAST);
        // Out of time, close broadcast
        mUniBleHandler.sendMessageDelayed(msg, 6000L);
    }

    /**
     * Reports bonded devices that are currently connected, straight from the caller's thread. The
     * id hash is shaEncrypt of the MAC. Dual and classic devices get a BR address, LE devices a
     * BLE address, and unknown types are skipped.
     */
    private void reportBoundDevice(SubscribeInfo subcribeInfo, InnerDiscoveryCallback callback) {
        Log.d(TAG, "reportBoundDevice in, capability is mbb") ;
        Set<BluetoothDevice> condevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        if (condevices == null) {
            LogUtil.e(TAG, "reportBoundDevice get system boundList fail, not report");
            return;
        }
        // construct deviceinfo, with name, addressAndIdHash, type
        for (BluetoothDevice device : condevices) {
            if (!UniBleUtils.isConnected(device)) {
                Log.e(TAG, "the device " + device.getName() + " is not connected, not report") ;
                continue;
            }
            DeviceInfo.Builder builder = new DeviceInfo.Builder();
            builder.setDeviceName(device.getName());
            builder.setDeviceIdHash(UniBleUtils.shaEncrypt(device.getAddress()));
            DeviceInfo deviceInfo = builder.build();
            if (device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                deviceInfo.addConnectAddr(new ConnectAddr(ConnectType.BR, device.getAddress()));
            } else if (device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                deviceInfo.addConnectAddr(new ConnectAddr(ConnectType.BR, device.getAddress()));
            } else if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                deviceInfo.addConnectAddr(new ConnectAddr(ConnectType.BLE,
                        device.getAddress()));
            } else {
                Log.e(TAG, "reportBoundDevice in, but type is unknow " + device.getType()) ;
                continue;
            }
            LogUtil.d(TAG, "reportBoundDevice in, report deviceInfo is " + deviceInfo.toString());
            callback.onDeviceFound(deviceInfo);
        }
    }

    /**
     * Clears only local state, with no stack calls: advertising sets, the advertising and scanning
     * flags, and mNeedResponse. It is used when Bluetooth turns on or off.
     */
    private synchronized void reset() {
        Log.i(TAG, "reset: ");
        mConAdvertiser.setAdvertisingSet(null);
        mConAdvertiser.setAdvertising(false);
        mNonAdvertiser.setAdvertisingSet(null);
        mNonAdvertiser.setAdvertising(false);
        mUniScanCallback.setScanning(false);
        mNeedResponse = false;
    }

    /**
     * Keeps the highest frequency by enum ordinal and ignores null. For example, LOW followed by a
     * higher frequency keeps the higher one, and a later LOW does not lower it.
     */
    private void setMaxExchangeFreq(ExchangeFreq freq) {
        if (freq == null) {
            return;
        }
        if (freq.ordinal() > mExchangeFreq.ordinal()) {
            mExchangeFreq = freq;
        }
    }

    /**
     * Builds and starts the con advertisement, then scans. The reported result depends on the scan
     * alone, unless advertising succeeded and the scan failed.
     */
    private void startActiveDiscovery(Message msg) {
        Object obj = msg.obj;
        if (!(obj instanceof InnerDiscoveryCallback)) {
            Log.e(TAG, "startActiveDiscovery: msg error");
            return;
        }
        InnerDiscoveryCallback callback = (InnerDiscoveryCallback) obj;
        int subscribeId = msg.arg1;
        updateConData();
        int errorCode = startAdvertise(true);
        if (errorCode == 0) {
            errorCode = startScan();
        } else {
            // an advertising failure is not reported as a discovery failure
            errorCode = 0;
        }
        if (errorCode == 0) {
            callback.onDiscoverySuccess(subscribeId);
        } else {
            if (mReportConstructErrorType != null) {
                mReportConstructErrorType.reportBleBroadcastFailed(
                        ReportEvent.BleBroadcastFailed.CALL_NEARBY_FUNC_FAILED.getErrorCode(),
                        TAG);
            }
            callback.onDiscoverFailed(subscribeId, UniBleApi.getReasonString(errorCode));
        }
    }

    /**
     * If the advertiser already runs, this only replaces its data. Null info stops it instead.
     * Payloads over 51 bytes are refused and reported. A 30-byte payload is split into 24 bytes of
     * service data and 6 bytes of scan response under the manufacturer code. With 24 or fewer
     * bytes, respMsg stays null.
     */
    private int startAdvertise(boolean isCon) {
        Log.i(TAG, "startAdvertise: isCon:" + isCon);
        UniBleAdvertiser bleAdvertiser = getBleAdvertiser(isCon);
        if (bleAdvertiser == null) {
            Log.e(TAG, "startAdvertise: bleAdvertiser is null");
            return -1;
        }
        if (bleAdvertiser.isAdvertising()) {
            Log.i(TAG, "startAdvertise: isAdvertise, updateAdvertise");
            return updateAdvertise(isCon);
        }
        DeviceInfo deviceInfo = getDeviceInfo(isCon);
        if (deviceInfo == null) {
            Log.e(TAG, "startAdvertise: deviceInfo is null");
            return stopAdvertise(isCon);
        }
        byte[] broadcastData = getBroadcastData(deviceInfo, isCon);
        if (broadcastData.length > 51) {
            Log.e(TAG, "startAdvertise: broadcastData is too long");
            if (mReportConstructErrorType != null) {
                mReportConstructErrorType.reportBleBroadcastFailed(
                        ReportEvent.BleBroadcastFailed.BLE_BROADCAST_TOO_LARGE.getErrorCode(),
                        TAG);
            }
            return -1;
        }
        byte[] advMsg = null;
        byte[] respMsg = null;
        // data beyond the first 24 bytes goes into the scan response
        if (broadcastData.length > 24) {
            advMsg = Arrays.copyOfRange(broadcastData, 0, 24);
            respMsg = Arrays.copyOfRange(broadcastData, 24,
                    broadcastData.length);
        } else {
            advMsg = broadcastData;
        }
        Log.d(TAG, "startAdvertise: advMsg: " + UniBleUtils.bytesToHexString(advMsg));
        Log.d(TAG, "startAdvertise: respMsg: " + UniBleUtils.bytesToHexString(respMsg));
        AdvertiseData advData = mUniBleApi
                .buildAdvData(UniBleConstants.PARCEL_UUID_CLOSERANGE, advMsg);
        // Manufacturer code
        int manuID = 637;
        AdvertiseData respData = mUniBleApi.buildRespData(manuID, respMsg);
        AdvertisingSetParameters parms = mUniBleApi.buildAdvSetParms(true,
                true, 32);
        int errorCode = mUniBleApi.startAdvertise(parms, advData, respData, bleAdvertiser);
        Log.i(TAG, "startDiscovery: result: " + errorCode);
        return errorCode;
    }

    /**
     * Passive discovery advertises nothing; it only rebuilds the filters and rescans.
     */
    private void startPassiveDiscovery(Message msg) {
        Object obj = msg.obj;
        if (!(obj instanceof InnerDiscoveryCallback)) {
            LogUtil.e(TAG, "startPassiveDiscovery: msg error");
            return;
        }
        InnerDiscoveryCallback callback = (InnerDiscoveryCallback) obj;
        int subscribeId = msg.arg1;
        int errorCode = startScan();
        if (errorCode == 0) {
            callback.onDiscoverySuccess(subscribeId);
        } else {
            callback.onDiscoverFailed(subscribeId, UniBleApi.getReasonString(errorCode));
        }

    }

    /**
     * Rebuilds the filters, which also recomputes mExchangeFreq. An empty list while scanning
     * stops the scan. An empty list while idle still goes on to start a scan with that empty list.
     * A running scan is stopped before restarting, so new filters and the new mode take effect.
     * The scanning flag is set only on success.
     */
    private int startScan() {
        List<ScanFilter> filterList = updateScanFilter();
        if (!filterList.isEmpty() || !mUniScanCallback.isScanning()) {
            Log.i(TAG, "startScan: ");
        } else {
            LogUtil.e(TAG, "startScan: filterList is empty");
            return stopScan();
        }
        if (mUniScanCallback.isScanning()) {
            stopScan();
        }
        int hwScanMode = UniBleApi.getScanParameter(mExchangeFreq);
        Log.d(TAG, "startScan: hwScanMode: " + hwScanMode);
        ScanSettings settings = mUniBleApi.buildScanSetting(hwScanMode,
                -87, ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        int errorCode = mUniBleApi.startScan(filterList, settings, mUniScanCallback);
        LogUtil.i(TAG, "startScan: result: " + errorCode);
        if (errorCode == 0) {
            mUniScanCallback.setScanning(true);
        }
        return errorCode;
    }

    /**
     * Posts PROCESS_TIME_OUT with the peer's RecvMessage as obj, 6000 ms ahead. Nothing is posted
     * when the key is missing or the handler is null.
     */
    private void startTimeout(String key) {
        Log.i(TAG, "startTimeout: ");
        synchronized (mRecvMessageMap) {
            if (mUniBleHandler != null) {
                RecvMessage recvMessage = mRecvMessageMap.get(key);
                if (recvMessage == null) {
                    Log.e(TAG, "startTimeout: recvMessage is null");
                    return;
                }
                Message msg = Message.obtain(mUniBleHandler, PROCESS_TIME_OUT, recvMessage);
                mUniBleHandler.sendMessageDelayed(msg, 6000L);
            } else {
                Log.e(TAG, "startTimeout: mUniBleHandler is null");
            }
        }
    }

    /**
     * On success, stopping the non advertiser clears every recorded peer, because the reply they
     * were waiting for is gone.
     */
    private int stopAdvertise(boolean isCon) {
        Log.i(TAG, "stopAdvertise: isCon: " + isCon);
        UniBleAdvertiser bleAdvertiser = getBleAdvertiser(isCon);
        if (bleAdvertiser == null) {
            Log.e(TAG, "stopAdvertise: bleAdvertiser is null");
            return -1;
        }
        int errorCode = mUniBleApi.stopAdvertise(bleAdvertiser);
        Log.i(TAG, "stopAdvertise: result: " + errorCode);
        if (errorCode == 0 && !isCon) {
            synchronized (mRecvMessageMap) {
                mRecvMessageMap.clear();
            }
        }

        return errorCode;
    }

    private int stopScan() {
        Log.i(TAG, "stopScan: ");
        int errorCode = mUniBleApi.stopScan(mUniScanCallback);
        LogUtil.i(TAG, "stopScan: result: " + errorCode);
        if (errorCode == 0) {
            mUniScanCallback.setScanning(false);
        }
        return errorCode;
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered; it
     * is caught and only logged.
     */
    private void unregisterReceiver() {
        Log.i(TAG, "unregisterReceiver: ");
        Context context = UniBleUtils.getContext();
        if (context == null) {
            return;
        }
        try {
            context.unregisterReceiver(mStateChangeReceiver);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "unregisterReceiver: " + e.getMessage());
        }
    }

    /**
     * Builds the same split payload as startAdvertise and sets it on the existing advertiser
     * without checking that it runs. Null info stops the advertiser and returns -1. An oversized
     * payload returns -1 without a report.
     */
    private int updateAdvertise(boolean isCon) {
        Log.i(TAG, "updateAdvertise: isCon:" + isCon);
        UniBleAdvertiser bleAdvertiser = getBleAdvertiser(isCon);
        if (bleAdvertiser == null) {
            Log.e(TAG, "updateAdvertise: bleAdvertiser is null");
            return -1;
        }
        DeviceInfo deviceInfo = getDeviceInfo(isCon);
        if (deviceInfo == null) {
            Log.i(TAG, "updateAdvertise: deviceInfo is null");
            stopAdvertise(isCon);
            return -1;
        }
        byte[] broadcastData = getBroadcastData(deviceInfo, isCon);
        // max length
        if (broadcastData.length > 51) {
            Log.e(TAG, "updateAdvertise: broadcastData is too long");
            return -1;
        }
        byte[] advMsg = null;
        byte[] respMsg = null;
        if (broadcastData.length > 24) {
            advMsg = Arrays.copyOfRange(broadcastData, 0, 24);
            respMsg = Arrays.copyOfRange(broadcastData, 24,
                    broadcastData.length);
        } else {
            advMsg = broadcastData;
        }
        Log.d(TAG, "updateAdvertise: advMsg: " + UniBleUtils.bytesToHexString(advMsg));
        Log.d(TAG, "updateAdvertise: respMsg: " + UniBleUtils.bytesToHexString(respMsg));
        AdvertiseData advData = mUniBleApi
                .buildAdvData(UniBleConstants.PARCEL_UUID_CLOSERANGE, advMsg);
        int manuID = 637;
        AdvertiseData respData = mUniBleApi
                .buildRespData(manuID, respMsg);
        bleAdvertiser.setAdvertisingData(advData);
        bleAdvertiser.setScanResponseData(respData);
        return 0;
    }

    /**
     * Only ACTIVE subscriptions count. Any same-account subscription adds the account hash, and
     * any wakeRemote subscription sets mIsWakeRemote. With no active capability, mConDeviceInfo
     * becomes null and mIsWakeRemote keeps its old value.
     */
    private void updateConData() {
        Log.i(TAG, "updateConData: ");
        boolean isSameAccount = false;
        boolean isWakeRemote = false;
        HashSet<Capability> capabilities = new HashSet<>();
        synchronized (mSubscribeInfoMap) {
            for (Map.Entry<String, List<SubscribeInfo>> entry : mSubscribeInfoMap
                    .entrySet()) {
                List<SubscribeInfo> subscribeInfoList = entry.getValue();
                for (SubscribeInfo subscribeInfo : subscribeInfoList) {
                    Log.i(TAG, "updateConData: " + subscribeInfo);
                    if (DiscoverMode.ACTIVE.equals(subscribeInfo.getDiscoverMode())) {
                        if (subscribeInfo.isSameAccount()) {
                            isSameAccount = true;
                        }
                        if (subscribeInfo.isWakeRemote()) {
                            isWakeRemote = true;
                        }
                        Capability capability = subscribeInfo.getCapability();
                        capabilities.add(capability);
                    }
                }
            }
        }
        if (capabilities.isEmpty()) {
            mConDeviceInfo = null;
            return;
        }
        mIsWakeRemote = isWakeRemote;
        DeviceInfo.Builder builder = new DeviceInfo.Builder();
        if (isSameAccount && !UniBleUtils.getShortUserIdHash().isEmpty()) {
            builder.setHwAccountHash(UniBleUtils.getShortUserIdHash());
        }
        builder.setCapabilityList(new ArrayList<Capability>(capabilities));
        // The con payload marks the device type only for laptops; for other types none is set
        // here.
        if (DeviceType.LAPTOP.toHexString()
                .equals(mCommonDeviceInfoMap.get("DeviceType"))) {
            builder.setDeviceType(DeviceType.LAPTOP);
        }
        mConDeviceInfo = builder.build();
    }

    /**
     * Active publications always enter the non data. Passive ones enter only while mNeedResponse
     * is true and some recorded peer matches them. When two publications share a capability, the
     * one iterated later replaces the custom data.
     */
    private void updateNonData() {
        Log.i(TAG, "updateNonData: ");
        HashSet<Capability> capabilities = new HashSet<>();
        HashMap<Capability, byte[]> capCustDataMap = new HashMap<>();
        synchronized (mPublishInfoMap) {
            for (Map.Entry<String, List<PublishInfo>> entry : mPublishInfoMap
                    .entrySet()) {
                List<PublishInfo> publishInfoList = entry.getValue();
                for (PublishInfo publishInfo : publishInfoList) {
                    Log.i(TAG, "updateNonData: " + publishInfo);
                    if (DiscoverMode.PASSIVE.equals(publishInfo.getDiscoverMode())) {
                        // passive: If there is a response to the broadcast message and the message
                        // matches
                        if (mNeedResponse && matchRecvMessage(publishInfo)) {
                            Capability cap = publishInfo.getCapability();
                            capabilities.add(cap);
                            byte[] custData = publishInfo.getCustData();
                            if (custData != null) {
                                capCustDataMap.put(cap, custData);
                            }
                        }
                    } else {
                        // active
                        Capability cap = publishInfo.getCapability();
                        capabilities.add(cap);
                        byte[] custData = publishInfo.getCustData();
                        if (custData != null) {
                            capCustDataMap.put(cap, custData);
                        }
                    }
                }
            }
        }
        if (capabilities.isEmpty()) {
            mNonDeviceInfo = null;
            Log.e(TAG, "updateNonData: mNonDeviceInfo is null");
            return;
        }
        createNonDeviceInfo(capabilities, capCustDataMap);
    }

    /**
     * Merges all entries into one FilterMessage per capability. Each subscription counts as non,
     * clears same-account unless it requires it, marks ACTIVE as awakened and picks NEAR_DISCOVERY
     * for BT or DISTRIBUTED otherwise, with the last one iterated winning. Passive publications
     * then count as con and force DISTRIBUTED. So a capability with a BT subscription and a
     * passive publication ends up DISTRIBUTED.
     */
    private List<ScanFilter> updateScanFilter() {
        Log.i(TAG, "updateScanFilter: ");
        mExchangeFreq = ExchangeFreq.LOW;
        HashMap<Capability, FilterMessage> map = new HashMap<>();
        synchronized (mSubscribeLock) {
            for (Map.Entry<String, List<SubscribeInfo>> entry : mSubscribeInfoMap
                    .entrySet()) {
                List<SubscribeInfo> subscribeInfoList = entry.getValue();
                for (SubscribeInfo subscribeInfo : subscribeInfoList) {
                    if (subscribeInfo == null || subscribeInfo.getCapability() == null) {
                        continue;
                    }
                    Capability capability = subscribeInfo.getCapability();
                    FilterMessage filterMessage = null;
                    if (map.containsKey(capability)) {
                        filterMessage = map.get(capability);
                    }
                    if (filterMessage == null) {
                        filterMessage = new FilterMessage(subscribeInfo.isSameAccount());
                        map.put(capability, filterMessage);
                    }
                    filterMessage.increaseNon();
                    if (!subscribeInfo.isSameAccount()) {
                        filterMessage.setSameAccount(false);
                    }
                    if (DiscoverMode.ACTIVE.equals(subscribeInfo.getDiscoverMode())) {
                        filterMessage.setAwakened(true);
                    }
                    if (subscribeInfo.getExchangeMedium() == ExchangeMedium.BT) {
                        Log.e(TAG, "updateScanFilter: type is near discovery");
                        filterMessage.setProtocolType(UniProtocolType.NEAR_DISCOVERY);
                    } else {
                        Log.e(TAG, "updateScanFilter: type is distruibted");
                        filterMessage.setProtocolType(UniProtocolType.DISTRIBUTED);
                    }
                    setMaxExchangeFreq(subscribeInfo.getExchangeFreq());
                }
            }
        }
        synchronized (mPublishInfoMap) {
            for (Map.Entry<String, List<PublishInfo>> entry : mPublishInfoMap
                    .entrySet()) {
                List<PublishInfo> publishInfoList = entry.getValue();
                for (PublishInfo publishInfo : publishInfoList) {
                    if (!DiscoverMode.PASSIVE.equals(publishInfo.getDiscoverMode())) {
                        continue;
                    }
                    if (publishInfo.getCapability() == null) {
                        continue;
                    }
                    Capability capability = publishInfo.getCapability();
                    FilterMessage filterMessage = null;
                    if (map.containsKey(capability)) {
                        filterMessage = map.get(capability);
                    }
                    if (filterMessage == null) {
                        filterMessage = new FilterMessage(false);
                        map.put(capability, filterMessage);
                    }
                    filterMessage.setProtocolType(UniProtocolType.DISTRIBUTED);
                    filterMessage.increaseCon();
                    setMaxExchangeFreq(publishInfo.getExchangeFreq());
                }
            }
        }
        // An empty result makes startScan stop scanning if it is running.
        if (map.size() == 0) {
            return Collections.emptyList();
        }
        List<ScanFilter> list = getScanFilterListbyParams(map);
        return list;
    }

    /**
     * Unregisters the receiver, quits the thread and clears the singleton. This instance's maps
     * are left as they are, and the next getInstance starts from empty maps.
     */
    public void onDestroy() {
        Log.i(TAG, "onDestroy.");
        unregisterReceiver();
        freeHandler();
        sSingleton = null;
    }

    /**
     * Rejects a publish id already used by the module. The entry is stored before the handler
     * check, so a -1 caused by a missing handler still leaves it registered, and it joins the next
     * rebuild.
     */
    public int publishService(String moduleName, PublishInfo publishInfo,
            InnerPublishCallback callback) {
        if (publishInfo == null || callback == null) {
            Log.e(TAG, "publishService: input error");
            return -1;
        }
        synchronized (mPublishInfoMap) {
            if (mPublishInfoMap.containsKey(moduleName)) {
                List<PublishInfo> list = mPublishInfoMap.get(moduleName);
                if (list == null) {
                    Log.e(TAG, "publishService: mPublishInfoMap error");
                    mPublishInfoMap.remove(moduleName);
                    return -1;
                }
                for (PublishInfo info : list) {
                    if (publishInfo.getPublishId() == info.getPublishId()) {
                        Log.e(TAG, "publishService: moduleName: " + moduleName + " publishId: "
                                + publishInfo.getPublishId() + " has published");
                        return -1;
                    }
                }
                list.add(publishInfo);
            } else {
                List<PublishInfo> list = new ArrayList<>();
                list.add(publishInfo);
                mPublishInfoMap.put(moduleName, list);
            }
        }
        Log.e(TAG, "publishService: moduleName: " + moduleName + " publishId: "
                + publishInfo.getPublishId());
        Message msg = Message.obtain();
        msg.arg1 = publishInfo.getPublishId();
        msg.obj = callback;
        // Every mode other than ACTIVE takes the passive path: it scans and advertises only in
        // reply to peers.
        if (publishInfo.getDiscoverMode() == DiscoverMode.ACTIVE) {
            msg.what = PUBLISH_ACTIVE_SERVICE;
        } else {
            msg.what = PUBLISH_PASSIVE_SERVICE;
        }

        if (mUniBleHandler == null) {
            Log.e(TAG, "publishService: mUniBleHandler is null");
            return -1;
        }

        mUniBleHandler.sendMessage(msg);
        return 0;
    }

    /**
     * Overwrites the given keys without rebuilding anything; the values take effect at the next
     * updateNonData or updateConData.
     */
    public void setCommonDeviceInfo(List<CommonDeviceInfo> list) {
        if (list == null) {
            Log.e(TAG, "setCommonDeviceInfo: infoCommon is null");
            return;
        }
        Log.i(TAG, "setCommonDeviceInfo: ");
        for (CommonDeviceInfo common : list) {
            Log.d(TAG, "setCommonDeviceInfo: key: " + common.getKey() + " value: " + common.getValve());
            mCommonDeviceInfoMap.put(common.getKey(), common.getValve());
        }
    }

    /**
     * Rejects a subscribe id already used by the module and replaces the module's callback. As in
     * publishService, the entry is stored before the handler check.
     */
    public int startDiscovery(String moduleName, SubscribeInfo subscribeInfo,
            InnerDiscoveryCallback callback) {
        if (subscribeInfo == null || callback == null) {
            LogUtil.e(TAG, "startDiscovery: input error");
            return -1;
        }
        synchronized (mSubscribeLock) {
            if (mSubscribeInfoMap.containsKey(moduleName)) {
                List<SubscribeInfo> list = mSubscribeInfoMap.get(moduleName);
                if (list == null) {
                    LogUtil.e(TAG, "startDiscovery: mSubscribeInfoMap error");
                    mSubscribeInfoMap.remove(moduleName);
                    return -1;
                }
                for (SubscribeInfo info : list) {
                    if (subscribeInfo.getSubscribeId() == info.getSubscribeId()) {
                        LogUtil.i(TAG, "startDiscovery: moduleName: "
                                + moduleName + " subscribeId: " + subscribeInfo.getSubscribeId()
                                + " has started");
                        return -1;
                    }
                }
                list.add(subscribeInfo);
            } else {
                List<SubscribeInfo> list = new ArrayList<>();
                list.add(subscribeInfo);
                mSubscribeInfoMap.put(moduleName, list);
            }
            mDiscoveryCallbackMap.put(moduleName, callback);
        }
        LogUtil.i(TAG, "startDiscovery: moduleName: "
                + moduleName + " subscribeId: " + subscribeInfo.getSubscribeId());
        DiscoverMode discoverMode = subscribeInfo.getDiscoverMode();
        Message msg = Message.obtain();
        msg.arg1 = subscribeInfo.getSubscribeId();
        msg.obj = callback;
        if (discoverMode == DiscoverMode.ACTIVE) {
            msg.what = START_ACTIVE_DISCOVERY;
        } else {
            msg.what = START_PASSIVE_DISCOVERY;
        }
        if (mUniBleHandler == null) {
            LogUtil.e(TAG, "startDiscovery: mUniBleHandler is null");
            return -1;
        }
        mUniBleHandler.sendMessage(msg);
        //if capability is mbb, then get system devices, report them as they are system devices
        if (subscribeInfo.getCapability().equals(Capability.MBB)) {
            // Runs synchronously on the caller's thread after the message is posted, so bonded
            // devices may be reported before discovery success is.
            reportBoundDevice(subscribeInfo, callback);
        }
        return 0;
    }

    /**
     * Removes one subscription. When the module's list becomes empty, the module and its callback
     * are dropped. STOP_DISCOVERY then rebuilds the con payload and the filters.
     */
    public int stopDiscovery(String moduleName, int subscribeId) {
        synchronized (mSubscribeLock) {
            if (mSubscribeInfoMap.containsKey(moduleName)) {
                List<SubscribeInfo> list = mSubscribeInfoMap.get(moduleName);
                if (list == null) {
                    LogUtil.i(TAG, "stopDiscovery: moduleName: "
                            + moduleName + " subscribeId: " + subscribeId
                            + " has stopped");
                    mSubscribeInfoMap.remove(moduleName);
                    return -1;
                }
                boolean isRemoved = false;
                for (SubscribeInfo info : list) {
                    if (subscribeId == info.getSubscribeId()) {
                        // The break right after remove keeps the for-each loop from advancing over
                        // the changed list.
                        list.remove(info);
                        if (list.isEmpty()) {
                            mSubscribeInfoMap.remove(moduleName);
                            mDiscoveryCallbackMap.remove(moduleName);
                        }
                        isRemoved = true;
                        break;
                    }
                }
                if (!isRemoved) {
                    LogUtil.i(TAG, "stopDiscovery: moduleName: "
                            + moduleName + " subscribeId: " + subscribeId
                            + " has stopped");
                    return -1;
                }
            } else {
                LogUtil.i(TAG, "stopDiscovery: moduleName: "
                        + moduleName + " subscribeId: " + subscribeId
                        + " has stopped");
                return -1;
            }
        }
        Log.i(TAG, "stopDiscovery: moduleName: " + moduleName + " subscribeId: " + subscribeId);
        Message msg = Message.obtain();
        msg.what = STOP_DISCOVERY;

        if (mUniBleHandler == null) {
            Log.e(TAG, "stopDiscovery: mUniBleHandler is null");
            return -1;
        }
        mUniBleHandler.sendMessage(msg);
        return 0;
    }

    /**
     * Drops all of the module's subscriptions and its callback. It posts STOP_DISCOVERY even when
     * the module had nothing registered.
     */
    public int stopDiscovery(String moduleName) {
        Log.i(TAG, "stopDiscovery: moduleName: " + moduleName);
        synchronized (mSubscribeLock) {
            mSubscribeInfoMap.remove(moduleName);
            mDiscoveryCallbackMap.remove(moduleName);
        }
        Message msg = Message.obtain();
        msg.what = STOP_DISCOVERY;

        if (mUniBleHandler == null) {
            Log.e(TAG, "stopDiscovery: mUniBleHandler is null");
            return -1;
        }
        mUniBleHandler.sendMessage(msg);
        return 0;
    }

    /**
     * Removes one publication and drops the module when its list empties. UNPUBLISH_SERVICE then
     * rebuilds the non payload and rescans.
     */
    public int unpublishService(String moduleName, int publishId) {
        synchronized (mPublishInfoMap) {
            if (mPublishInfoMap.containsKey(moduleName)) {
                List<PublishInfo> list = mPublishInfoMap.get(moduleName);
                if (list == null) {
                    Log.e(TAG, "unpublishService: moduleName: "
                            + moduleName + " publishId: " + publishId
                            + " has unpublished");
                    mPublishInfoMap.remove(moduleName);
                    return -1;
                }
                boolean isRemoved = false;
                for (PublishInfo info : list) {
                    if (publishId == info.getPublishId()) {
                        list.remove(info);
                        if (list.isEmpty()) {
                            mPublishInfoMap.remove(moduleName);
                        }
                        isRemoved = true;
                        break;
                    }
                }
                if (!isRemoved) {
                    Log.e(TAG, "unpublishService: moduleName: "
                            + moduleName + " publishId: " + publishId
                            + " has unpublished");
                    return -1;
                }
            } else {
                Log.e(TAG, "unpublishService: moduleName: "
                        + moduleName + " publishId: " + publishId
                        + " has unpublished");
                return -1;
            }
        }
        Log.e(TAG, "unpublishService: moduleName: " + moduleName + " publishId: " + publishId);
        Message msg = Message.obtain();
        msg.what = UNPUBLISH_SERVICE;

        if (mUniBleHandler == null) {
            Log.e(TAG, "unpublishService: mUniBleHandler is null");
            return -1;
        }
        mUniBleHandler.sendMessage(msg);
        return 0;
    }

    /**
     * Drops all of the module's publications and posts UNPUBLISH_SERVICE even when none existed.
     */
    public int unpublishService(String moduleName) {
        Log.i(TAG, "unpublishService: moduleName: " + moduleName);
        synchronized (mPublishInfoMap) {
            mPublishInfoMap.remove(moduleName);
        }
        Message msg = Message.obtain();
        msg.what = UNPUBLISH_SERVICE;

        if (mUniBleHandler == null) {
            Log.e(TAG, "unpublishService: mUniBleHandler is null");
            return -1;
        }
        mUniBleHandler.sendMessage(msg);
        return 0;
    }


}
