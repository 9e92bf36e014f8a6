/*
 * Scans for a test device that matches parameters read from a Bundle, then either reports the
 * matches or binds the first one. A caller fills the fields with initFromBundle, registers a
 * listener under the request ID, and calls startScan or startBind. Both validate by protocolType
 * and then call beginScan, which builds a fresh scanner, builds connection models when binding,
 * starts scanning and arms a 10-second timer. Scanner, connection-model and timer callbacks all
 * change the shared public fields. Every run ends through completeAdd or notifyScanResult, which
 * dispatch the final result on a pool thread and then call reset.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.help_feedback_api.utils.ThreadPoolHelper;
import com.hihonor.magichome.utils.CollectionUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DeviceTestManager {
    private static final String TAG = "DeviceTestManager";
    public String wlanName;
    public String wlanPassword;
    public String pin;
    public String productId;
    public List<String> macList;
    public String requestId;
    /**
     * Kept for the manager's whole life; launchAddDevice sets a new intent on it before each
     * getPinMode call.
     */
    public final GetPinModel pinModel = new GetPinModel();
    /**
     * Keyed by request ID, so registering the same ID again replaces the earlier listener. Only a
     * final result or a scan result removes an entry; progress does not.
     */
    public final Map<String, AddDeviceStatusListener> listeners = new HashMap<>();
    /**
     * Makes sure only the first matching device starts a bind or a scan report. The timer also
     * reads it to tell a bind that found nothing from one that is still running.
     */
    public boolean deviceFound = false; // 是否已经找到设备
    public boolean bindMode = false; // 是要执行添加还是仅仅是扫描
    public DeviceTestConnectingModel connectingModel;
    public DeviceTestMbbConnectModel mbbConnectModel;
    public ScheduledFuture<?> timerFuture;
    public DeviceTestScanDevice scanner;
    public String protocolType;
    /**
     * Replaced with a new list on each startScan or startBind. dispatchScanResult passes this same
     * list to the listener.
     */
    public List<DeviceDiscoverInfo> discoveredDevices;
    public String udid;
    public String sn;
    public String mac;
    /**
     * Set by completeAdd or notifyScanResult so each run sends at most one final callback. It is
     * cleared again by reset or initFromBundle.
     */
    public boolean finished = false;
    public boolean filterType = false;
    /**
     * When true, every device with the right product ID is collected and none triggers an early
     * finish, so the run ends only by timer or scan error.
     */
    public boolean scanAll = false;
    /**
     * MACs already added to discoveredDevices, so a device seen several times is listed once.
     */
    public Set<String> discoveredMacs = new HashSet<>();

    /**
     * The scanner is stopped with the current productId, so it must be stopped before productId is
     * nulled below. Connection models are destroyed only in bind mode and only while a scanner
     * exists. protocolType, discoveredDevices and listeners are left as they are, so a scan list
     * that was already dispatched stays readable.
     */
    public final void reset() {
        if (scanner != null) {
            // 停止扫描
            scanner.scanDevice(false, productId);
            scanner = null;
            if (bindMode && connectingModel != null) {
                connectingModel.destroy();
                connectingModel = null;
            }
            if (bindMode && mbbConnectModel != null) {
                mbbConnectModel.onDestroy();
                mbbConnectModel = null;
            }
        }
        // 复位其他变量
        cancelTimer();
        wlanName = null;
        wlanPassword = null;
        pin = null;
        productId = null;
        macList = null;
        requestId = null;
        deviceFound = false;
        bindMode = false;
        finished = false;
        udid = null;
        sn = null;
        mac = null;
        filterType = false;
        scanAll = false;
        discoveredMacs.clear();
    }

    /**
     * BLE and MBB need productId and a single mac. Any other protocolType, null included, needs
     * productId and a non-empty macList. On a missing value it returns false and starts nothing.
     */
    public boolean startScan() {
        if (StringUtil.isSameString(protocolType, "BLE") || StringUtil.isSameString(protocolType, "MBB")) {
            if (StringUtil.isNullOrEmpty(productId) || StringUtil.isNullOrEmpty(mac)) {
                return false;
            }
        } else {
            if (StringUtil.isNullOrEmpty(productId) || CollectionUtils.isEmpty(macList)) {
                return false;
            }
        }
        // With bindMode off, the first match is reported as a scan result instead of being bound.
        bindMode = false;
        discoveredDevices = new ArrayList<>();
        beginScan();
        return true;
    }

    /**
     * BLE needs productId, mac and pin. MBB needs only productId and mac. Any other type also
     * needs Wi-Fi name, password, pin and macList.
     */
    public boolean startBind() {
        // 校验参数
        if (StringUtil.isSameString(protocolType, "BLE")) {
            if (StringUtil.isNullOrEmpty(productId) || StringUtil.isNullOrEmpty(mac) || StringUtil.isNullOrEmpty(pin)) {
                return false;
            }
        } else if (StringUtil.isSameString(protocolType, "MBB")) {
            if (StringUtil.isNullOrEmpty(productId) || StringUtil.isNullOrEmpty(mac)) {
                return false;
            }
        } else {
            if (StringUtil.isNullOrEmpty(wlanName) || StringUtil.isNullOrEmpty(wlanPassword) ||
                    StringUtil.isNullOrEmpty(pin) || StringUtil.isNullOrEmpty(productId) || CollectionUtils.isEmpty(macList)) {
                return false;
            }
        }
        bindMode = true;
        discoveredDevices = new ArrayList<>();
        beginScan();
        return true;
    }

    /**
     * Clears discoveredMacs and the run flags, but does not stop a scanner or timer that is
     * already running. Absent boolean keys read as false, so filterType and scanAll default to
     * off. The protocol key is read as "protocalType", spelled as it stands.
     */
    public void initFromBundle(Bundle bundle) {
        discoveredMacs.clear();
        wlanName = bundle.getString("WLAN_NAME");
        wlanPassword = bundle.getString("WLAN_PSWD");
        pin = bundle.getString("pin");
        productId = bundle.getString("prodId");
        requestId = bundle.getString("requestId");
        String macStr = bundle.getString("macs");
        // "macs" holds a JSON string array; for example ["m1","m2"] becomes a two-element macList
        // used by strong filtering.
        macList = JSON.parseObject(macStr, new TypeReference<List<String>>() {});
        deviceFound = false;
        finished = false;
        udid = bundle.getString("udid");
        sn = bundle.getString("sn");
        mac = bundle.getString("mac");
        protocolType = bundle.getString("protocalType");
        filterType = bundle.getBoolean("scannerFilterType");
        scanAll = bundle.getBoolean("scannerAll");
        LogUtil.logInfo(TAG, String.format("prodId:%s,udid:%s,sn:%s,mac:%s,scannerFilterType:%s,deviceType:%S",
                productId, SecurityUtil.maskContact(udid), SecurityUtil.maskContact(sn),
                SecurityUtil.maskContact(mac), filterType, protocolType));
    }

    public void registerListener(String requestId, AddDeviceStatusListener listener) {
        listeners.put(requestId, listener);
    }

    /**
     * Removing the listener after the result means a second result for the same ID reaches no one.
     */
    public final void dispatchAddResult(String reqId, boolean result) {
        AddDeviceStatusListener listener = listeners.get(reqId);
        LogUtil.logInfo(TAG, "添加结果回调，请求ID为:" + reqId);
        if (listener != null) {
            listener.onResult(result);
            listeners.remove(reqId);
        }
    }

    /**
     * The listener stays registered so that several progress updates can follow, then a final
     * result.
     */
    public final void dispatchAddProgress(String reqId, Bundle bundle) {
        LogUtil.logInfo(TAG, "添加进度结果回调，请求ID为:" + reqId);
        AddDeviceStatusListener listener = listeners.get(reqId);
        if (listener != null) {
            listener.onProgress(bundle);
        }
    }

    /**
     * Hands over the live discoveredDevices list and then removes the listener.
     */
    public final void dispatchScanResult(String reqId) {
        LogUtil.logInfo(TAG, "扫描结果回调，请求ID为:" + requestId);
        AddDeviceStatusListener listener = listeners.get(reqId);
        if (listener != null) {
            listener.onScanResult(discoveredDevices);
            listeners.remove(reqId);
        }
    }

    /**
     * Order matters: the scan listener is attached before scanning starts, the bind models exist
     * before any match can call launchAddDevice, and the timer starts last. Any earlier scanner is
     * stopped and destroyed first, so two scanners never feed the same fields.
     */
    public final void beginScan() {
        if (scanner != null) {
            scanner.stopScanning();
            scanner.destroy();
            scanner = new DeviceTestScanDevice();
        } else {
            scanner = new DeviceTestScanDevice();
        }
        scanner.addListener(new DeviceTestScanDevice.DeviceScanFeedBack() {
            @Override
            public void onDeviceDiscovered(DeviceDiscoverInfo deviceInfo) {
                // Returns before the deviceFound logic, so in bind mode with scanAll nothing is
                // bound and the timer ends the run with completeAdd(false).
                if (scanAll) {
                    // 如果是全量扫描，那么只要产品信息匹配，就添加到已发现集合中
                    if (!StringUtil.isSameString(deviceInfo.getProductId(), productId)) {
                        LogUtil.logInfo(TAG, String.format("全量扫描，产品信息不匹配:%s", deviceInfo.getProductId()));
                        return;
                    }
                    if (!discoveredMacs.contains(deviceInfo.getMac())) {
                        discoveredDevices.add(deviceInfo);
                        discoveredMacs.add(deviceInfo.getMac());
                    }
                    return;
                }
                LogUtil.logInfo(TAG, String.format("扫描到的设备配网SSID是:%s，扫描到的设备配网产品ID是:%s，当前的过滤类型是:%s",
                        SecurityUtil.maskContact(deviceInfo.getMac()), deviceInfo.getProductId(), filterType));
                // Devices with another product ID, or with an empty MAC, are only logged and
                // dropped.
                if (!StringUtil.isSameString(deviceInfo.getProductId(), productId)
                || StringUtil.isNullOrEmpty(deviceInfo.getMac())) {
                    // 如果产品ID不匹配或配网地址为空，那么直接过滤掉
                    LogUtil.logInfo(TAG, String.format("产品信息不匹配:%s,或者配网地址为空:%s",
                            deviceInfo.getProductId(), SecurityUtil.maskContact(deviceInfo.getMac())));
                } else {
                    // BLE strips colons from the scanned MAC before comparing. "AA:BB:CC:DD:EE:FF"
                    // is compared as "AABBCCDDEEFF", so mac has to be given without colons. MBB
                    // below compares the raw string.
                    if (StringUtil.isSameString(protocolType, "BLE")) {
                        if (!StringUtil.isSameString(mac, deviceInfo.getMac().replaceAll(":", ""))) {
                            LogUtil.logInfo(TAG, "蓝牙设备不匹配，要匹配MAC为:%s,设备MAC为:%s",
                                    SecurityUtil.maskContact(mac), SecurityUtil.maskContact(deviceInfo.getMac()));
                            return;
                        }
                    } else if (StringUtil.isSameString(protocolType, "MBB")) {
                        if (!StringUtil.isSameString(mac, deviceInfo.getMac())) {
                            LogUtil.logInfo(TAG, "蓝牙设备不匹配，要匹配MAC为:%s,设备MAC为:%s",
                                    SecurityUtil.maskContact(mac), SecurityUtil.maskContact(deviceInfo.getMac()));
                            return;
                        }
                    } else  {
                        // Strong filtering needs the scanned MAC to be an exact entry of macList.
                        if (filterType) { // 强过滤模式，即匹配MAC地址
                            if (macList == null || !macList.contains(deviceInfo.getMac())) {
                                LogUtil.logInfo(TAG, "强匹配模式无法匹配SSID,标准SSID为:" + SecurityUtil.maskContact(macList.toString()));
                                return;
                            }
                        } else { // 弱过滤模式，即匹配UDID或者SN
                            // Weak filtering accepts a device when its MAC string contains udid or
                            // sn as a substring. Empty udid or sn values are skipped so they
                            // cannot match everything.
                            boolean matchUdid = StringUtil.isNotEmpty(udid) && deviceInfo.getMac().contains(udid);
                            boolean matchSn = StringUtil.isNotEmpty(sn) && deviceInfo.getMac().contains(sn);
                            LogUtil.logInfo(TAG, String.format("弱匹配模式UDID匹配结果为:%s,udid为:%s", matchUdid, SecurityUtil.maskContact(udid)));
                            LogUtil.logInfo(TAG, String.format("弱匹配模式sn匹配结果为:%s,sn为:%s", matchSn, SecurityUtil.maskContact(sn)));
                            if (!matchUdid && !matchSn) {
                                // 均无法匹配,非有效设备，跳过
                                LogUtil.logInfo(TAG, "SN和UDID均无法匹配，非有效设备，跳过");
                                return;
                            }
                        }
                    }
                    if (!discoveredMacs.contains(deviceInfo.getMac())) {
                        discoveredDevices.add(deviceInfo);
                        discoveredMacs.add(deviceInfo.getMac());
                    }
                    // Only the first accepted device acts. Later matches are just added to the
                    // list that a scan result will carry.
                    if (!deviceFound) {
                        deviceFound = true;
                        if (bindMode) {
                            // 直接执行添加操作逻辑
                            launchAddDevice(deviceInfo);
                        } else {
                            // 回调扫描结果
                            notifyScanResult();
                        }
                    }
                }
            }

            // A scan error fails a bind. In scan mode it reports whatever was collected, which may
            // be an empty list.
            @Override
            public void onScanError() {
                if (bindMode) {
                    completeAdd(false);
                } else {
                    notifyScanResult();
                }
            }
        });
        // Both models are recreated for every bind run whatever the protocol; launchAddDevice
        // later decides which one is used.
        if (bindMode) {
            if (connectingModel != null) {
                connectingModel.destroy();
                connectingModel = new DeviceTestConnectingModel();
            } else {
                connectingModel = new DeviceTestConnectingModel();
            }
            if (mbbConnectModel != null) {
                mbbConnectModel.onDestroy();
                mbbConnectModel = new DeviceTestMbbConnectModel();
            } else {
                mbbConnectModel = new DeviceTestMbbConnectModel();
            }
            connectingModel.setConnectStatusListener(new DeviceTestConnectingModel.ConnectStatusListener() {
                @Override
                public void onStatus(int i) {
                    // Codes 0 to 2 are only logged. Code 3 is success, and code 4 or any unknown
                    // code fails the add.
                    switch (i) {
                        case 0:
                            LogUtil.logDebug(TAG, "绑定设备状态为扫描中");
                            break;
                        case 1:
                            LogUtil.logDebug(TAG, "绑定设备状态为扫描失败");
                            break;
                        case 2:
                            LogUtil.logDebug(TAG, "绑定设备状态为绑定中");
                            break;
                        case 3:
                            LogUtil.logDebug(TAG, "绑定设备状态为绑定成功");
                            // On success, the cloud device ID goes to the privacy manager and the
                            // model is marked cancelled. Then completeAdd resets state and
                            // destroys the model.
                            if (connectingModel != null) {
                                DevicePrivacyApiManager.getInstance().handleDealResult(HonorApplication.getAppContext(), connectingModel.getCloudDevId(), null);
                                connectingModel.setCancelled(true);
                            }
                            completeAdd(true);
                            break;
                        case 4:
                            LogUtil.logDebug(TAG, "绑定设备状态为绑定失败");
                            if (connectingModel != null) {
                                // Disconnects before failing so that the link is closed before
                                // reset destroys the model.
                                connectingModel.disConnect();
                            }
                            completeAdd(false);
                            break;
                        default:
                            LogUtil.logDebug(TAG, "未知状态，就算失败了");
                            completeAdd(false);
                    }
                }

                @Override
                public void onProcess(int i) {
                    LogUtil.logDebug(TAG, "绑定设备进度为：" + i);
                    reportProgress(i);
                }
            });
            // Uses the same status codes as the connecting model, but success makes no privacy
            // call.
            mbbConnectModel.addListener(new DeviceTestMbbConnectModel.ConnectStatusListener() {
                @Override
                public void onStateChanged(int i) {
                    switch (i) {
                        case 0:
                            LogUtil.logDebug(TAG, "绑定设备状态为扫描中");
                            break;
                        case 1:
                            LogUtil.logDebug(TAG, "绑定设备状态为扫描失败");
                            break;
                        case 2:
                            LogUtil.logDebug(TAG, "绑定设备状态为绑定中");
                            break;
                        case 3:
                            LogUtil.logDebug(TAG, "绑定设备状态为绑定成功");
                            completeAdd(true);
                            break;
                        case 4:
                            LogUtil.logDebug(TAG, "绑定设备状态为绑定失败");
                            completeAdd(false);
                            break;
                        default:
                            LogUtil.logDebug(TAG, "未知状态，就算失败了");
                            completeAdd(false);
                    }
                }

                @Override
                public void onProcess(int i) {
                    LogUtil.logDebug(TAG, "绑定设备进度为：" + i);
                    reportProgress(i);
                }
            });        }
        // 开始扫描
        scanner.scanDevice(true, productId);
        // 开始计时10s的定时器
        startTimer();
    }

    /**
     * Builds the intent for the connecting model and asks pinModel for the PIN mode
     * asynchronously. It continues only in the callback, where the MBB or the connecting model
     * takes over.
     */
    public final void launchAddDevice(DeviceDiscoverInfo deviceInfo) {
        Intent intent = new Intent();
        intent.putExtra("WLAN_NAME", wlanName);
        intent.putExtra("WLAN_PSWD", wlanPassword);
        intent.putExtra("prdId", deviceInfo.getProductId());
        intent.putExtra("addDeviceType", "scan");
        intent.putExtra("Device", deviceInfo.getDeviceInfoForLink());

        pinModel.setIntent(intent);
        pinModel.getPinMode(new DeviceCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                LogUtil.logDebug(TAG, "获取到的当前PIN码模式为:" + integer);
                // The PIN is added only for modes 1 to 3; any other mode sends no PIN.
                switch (integer) {
                    case 1:
                    case 2:
                    case 3:
                        intent.putExtra("PIN", pin);
                        break;
                    default:
                        break;
                }
                // 初始化连接对象
                if (StringUtil.isSameString(protocolType, "MBB")) {
                    if (mbbConnectModel != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("DEVICE_INFO_PROD_ID", deviceInfo.getProductId());
                        bundle.putString("modelId", deviceInfo.getModleType());
                        bundle.putString("deviceName", deviceInfo.getName());
                        bundle.putString("devType", deviceInfo.getDeviceType());
                        bundle.putInt("subModelId", deviceInfo.getSubModelId());
                        bundle.putString("DEVICE_INFO_MAC", deviceInfo.getMac());
                        mbbConnectModel.initData(bundle);
                    } else {
                        LogUtil.logDebug(TAG, "连接对象为空");
                        completeAdd(false);
                    }
                } else {
                    // Other protocols get the intent and then bindDevice, and report through the
                    // ConnectStatusListener set in beginScan.
                    if (connectingModel != null) {
                        connectingModel.initData(intent);
                        // 绑定设备
                        connectingModel.bindDevice();
                    } else {
                        LogUtil.logDebug(TAG, "连接对象为空");
                        completeAdd(false);
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                LogUtil.logDebug(TAG, "获取设备PIN码模式失败，添加设备失败");
                completeAdd(false);
            }
        });
    }

    /**
     * requestId is copied before reset nulls it, because the dispatch runs later on a pool thread.
     * reset still runs when the result was already sent, so a second call only clears state again.
     */
    public final void completeAdd(boolean result) {
        if (!finished) {
            finished = true;
            String reqId = requestId;
            ThreadPoolManager.getInstance().execute(() -> dispatchAddResult(reqId, result));
        }
        reset();
    }

    /**
     * Has no finished check, so progress from a model still reaches the listener while its ID is
     * registered. The value is sent under the key "progress".
     */
    public final void reportProgress(int progress) {
        Bundle bundle = new Bundle();
        bundle.putInt("progress", progress);
        String reqId = requestId;
        ThreadPoolManager.getInstance().execute(() -> dispatchAddProgress(reqId, bundle));
    }

    /**
     * Same pattern as completeAdd. reset does not clear discoveredDevices, so the list is still
     * filled when dispatchScanResult runs.
     */
    public final void notifyScanResult() {
        if (!finished) {
            finished = true;
            String reqId = requestId;
            ThreadPoolManager.getInstance().execute(() -> dispatchScanResult(reqId));
        }
        reset();
    }

    /**
     * Replaces any pending timer, so each beginScan gets one 10-second deadline that fires once.
     */
    public final void startTimer() {
        LogUtil.logDebug(TAG, "startTimer");
        if (timerFuture != null) {
            timerFuture.cancel(true);
            timerFuture = null;
        }
        timerFuture = ThreadPoolHelper.getInstance().getScheduledPool().schedule(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Bind with no match fails. Scan mode reports what was collected, possibly
                // nothing. A bind already under way is left to its own status callbacks.
                if (bindMode && !deviceFound) {
                    LogUtil.logDebug(TAG, "需要绑定的时候，扫描不到也直接退出");
                    completeAdd(false);
                } else if (!bindMode) {
                    notifyScanResult();
                } else {
                    LogUtil.logDebug(TAG, "正常添加中，无需处理");
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 10, TimeUnit.SECONDS);
    }

    /**
     * Safe to call with no timer pending; it then does nothing.
     */
    public final void cancelTimer() {
        if (timerFuture != null) {
            timerFuture.cancel(true);
            timerFuture = null;
        }
    }

    /**
     * onResult ends a bind run and onScanResult ends a scan run, each once per run. onProgress may
     * come many times. All three are called from pool threads.
     */
    public interface AddDeviceStatusListener {
        void onResult(boolean result);
        void onProgress(Bundle bundle);
        void onScanResult(List<DeviceDiscoverInfo> scanResult);
    }
}
