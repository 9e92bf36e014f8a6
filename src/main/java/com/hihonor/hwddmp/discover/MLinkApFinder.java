/*
 * Finds nearby devices by reading Wi-Fi scan results and hands each device to the modules that
 * subscribed for it. startDiscovery records a module's subscription and callback, registers a
 * scan-results receiver for the first subscriber, and starts a scan. It reports the current SSIDs
 * at once and arms a timeout that ends every subscription SCAN_DELAY_MS after the latest call.
 * Each SSID goes to onDeviceFound: SSIDs starting "RY-" are parsed locally and matched by
 * capability, while other SSIDs are looked up in ConfigJsonManager and matched by product id.
 * Start results and timeouts are processed on a private HandlerThread, and the two subscription
 * maps are changed together under MLINK_SUBSCRIBE_LOCK.
 */
package com.hihonor.hwddmp.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.hihonor.hwddmp.configmanage.Communication;
import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.configmanage.NetworkProductInfo;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.discover.protocolshelfmanager.DiscoverConfiguration;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * mlink ap find class.
 */
public class MLinkApFinder {
    private static final String TAG = "MLinkApFinder";

    /**
     * Guards mMLinkSubscribeInfoMap and mMLinkDiscoveryCallbackMap as a pair, so a module's list
     * and its callback are added, replaced and removed together; the matching loops hold it while
     * they walk the maps.
     */
    private final Object MLINK_SUBSCRIBE_LOCK = new Object();

    /**
     * Serialises posting and removing messages on mMLinkHandler.
     */
    private final Object MLINK_HANDLER_LOCK = new Object();
    
    /**
     * Guards the lazy lookup of the static sWifiManager.
     */
    private final Object MLINK_WIFI_MANAGER_LOCK = new Object();

    /**
     * Module name to that module's subscriptions; the stop paths drop a key as soon as its list
     * becomes empty.
     */
    private final ConcurrentHashMap<String, List<SubscribeInfo>> mMLinkSubscribeInfoMap 
            = new ConcurrentHashMap<String, List<SubscribeInfo>>();

    /**
     * Module name to the callback for found devices and start results; a later startDiscovery for
     * the same module replaces it. An empty map is how the class decides that no discovery is
     * running.
     */
    private final ConcurrentHashMap<String, InnerDiscoveryCallback> mMLinkDiscoveryCallbackMap
            = new ConcurrentHashMap<String, InnerDiscoveryCallback>();

    /**
     * Product id to DiscoverConfiguration, filled on a background thread started by init.
     */
    private final ConcurrentHashMap<String, DiscoverConfiguration> mDiscoverConfigurationsMap
            = new ConcurrentHashMap<String, DiscoverConfiguration>();

    /**
     * Bound to mMLinkThread's looper by initHandler; set to null by freeHandler, after which
     * sendMessage and removeMessages only log.
     */
    private MLinkHandler mMLinkHandler = null;

    private HandlerThread mMLinkThread = null;

    /**
     * Static so the static createDeviceInfo helpers can reach ConfigJsonManager; set by init and
     * cleared by onDestroy.
     */
    private static Context sContext;

    /**
     * Fetched lazily by checkWifiManager; onDestroy does not clear it, so later instances reuse
     * it.
     */
    private static WifiManager sWifiManager = null;

    /**
     * Upper bound on the length of segment 1 of an RY- SSID.
     */
    private static final int MAX_MANU_ID_LEN = 4;

    /**
     * Upper bound on the length of segment 2 of an RY- SSID.
     */
    private static final int MAX_DEV_NAME_LEN = 8;

    private static final int SUCCESS = 0;

    private static final int ERROR = -1;

    /**
     * Returned by updateSubscribeInfo when the module already had a subscription list.
     */
    private static final int EXIST = -2;

    /**
     * Length of the leading manufacturer field and of the trailing id hash cut from the
     * 12-character info segment.
     */
    private static final int DEV_ID_NUMBER = 4;

    /**
     * Compared with bit 0 of the byte parsed from the info segment: set gives MLINK_BIND, clear
     * gives MLINK_NET.
     */
    private static final byte CAP_MLINK_BIND = 0x01;

    private static final byte BIT_0 = 0x01;

    /**
     * Exact length segment 3 must have; any other length rejects the SSID.
     */
    private static final int DEV_INFO_LEN = 12;

    /**
     * Indexes into the SSID split on '-': segment 0 must be "RY", and there must be exactly
     * AP_INFO_SEG_NUMS segments.
     */
    private static final int MANU_ID_SEG = 1;

    private static final int DEV_NAME_SEG = 2;

    private static final int DEV_INFO_SEG = 3;

    private static final int AP_INFO_SEG_NUMS = 4;

    /**
     * reportDiscoveryResult treats a message arg2 equal to this value as success and any other
     * value as failure.
     */
    private static final int DISCOVERY_SUCCESS = 0;

    /**
     * The timeout message is posted this many milliseconds after each startDiscovery; when it
     * fires, all subscriptions end.
     */
    private static final int SCAN_DELAY_MS = 7000;

    /**
     * Message codes handled by MLinkHandler.
     */
    private static final int START_SCAN_DELAY_WORK = 5;

    private static final int GET_SCAN_RESULT = 4;

    private static final int DISCOVERY_FAIL = -1;

    private static final int DISCOVERY_RESULT = 3;

    /**
     * Bundle key under which notifyDiscoveryResult stores the error description for
     * reportDiscoveryResult.
     */
    private static final String ERR_DISCRIPTION = "ErrorDescription";

    // 参数错误码
    private static final int ERR_PARAMETER_INVALID = 1;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile MLinkApFinder sSingleton;

    /**
     * Registered for the first subscriber and unregistered when none remain or the timeout fires.
     * Success and failure both end in getCurrentResults, so a rejected scan still reports whatever
     * list WifiManager currently holds.
     */
    private BroadcastReceiver wifiScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_RESULTS_UPDATED is false when the system did not complete a fresh scan.
            boolean success = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
            // Runs on every broadcast, before either path reads the ignored list in
            // getCurrentResults.
            IgnoredSsidManager.getInstance().clearIgnoredSsidList(sContext);
            if (success) {
                scanSuccess();
            } else {
                // scan failure handling
                scanFailure();
            }
        }
    };

    /**
     * Private: instances are created only through getInstance.
     */
    private MLinkApFinder(Context context) {
        init(context);
    }

    /**
     * 获取MlinkApFinder的单例对象
     *
     * @param context 上下文
     * @return MLinkApFinder的单例对象
     */
    public static MLinkApFinder getInstance(Context context) {
        // Only the first caller's context is used; contexts passed later are ignored until
        // onDestroy clears sSingleton.
        if (sSingleton == null) {
            synchronized (MLinkApFinder.class) {
                if (sSingleton == null) {
                    sSingleton = new MLinkApFinder(context);
                }
            }
        }
        return sSingleton;
    }

    /**
     * A device matches when its capability list contains the subscription's capability; no other
     * SubscribeInfo field is compared. A null on either side gives false.
     */
    private static boolean matchMLinkSubcribeInfo(DeviceInfo device, SubscribeInfo subscribeInfo) {
        LogUtil.i(TAG, "matchMLinkSubcribeInfo");
        if (device == null || subscribeInfo == null) {
            LogUtil.e(TAG, "matchMLinkSubcribeInfo, input has null");
            return false;
        }

        List<Capability> capabilityList = device.getCapabilityList();
        if (capabilityList.contains(subscribeInfo.getCapability()) == false) {
            LogUtil.i(TAG, "matchMLinkSubcribeInfo, not match capability");
            return false;
        }

        return true;
    }

    /**
     * Parses an SSID shaped RY-<manu, at most 4>-<name, at most 8>-<info, exactly 12> into a
     * DeviceInfo with MAGIC_LINK_DEV type. It returns null for any other shape, so callers must
     * check the result.
     */
    private static DeviceInfo createDeviceInfo(String device) {
        if (device == null) {
            LogUtil.e(TAG, "createDeviceInfo, input is null");
            return null;
        }

        // split drops trailing empty strings, so "RY-a-b-" yields three parts and fails the count
        // check; empty middle parts such as in "RY--b-c" are caught by the contains("") check
        // below.
        String[] deviceInfo = device.trim().split("-");
        if ((deviceInfo.length != AP_INFO_SEG_NUMS) || !("RY".equals(deviceInfo[0]))) {
            return null;
        }

        List<String> deviceList = Arrays.asList(deviceInfo);
        if (deviceList.contains("")) {
            LogUtil.e(TAG, "empty element");
            return null;
        }

        if (deviceInfo[MANU_ID_SEG].length() > MAX_MANU_ID_LEN) {
            LogUtil.e(TAG, "manuIdLen = " + deviceInfo[MANU_ID_SEG].length()
                + ", manuId = " + deviceInfo[MANU_ID_SEG]);
            return null;
        }

        if (deviceInfo[DEV_NAME_SEG].length() > MAX_DEV_NAME_LEN) {
            LogUtil.e(TAG, "DevNameLen = " + deviceInfo[DEV_NAME_SEG].length()
                + ", DevName = " + deviceInfo[DEV_NAME_SEG]);
            return null;
        }

        List<ConnectAddr> connectAddresses = new ArrayList<ConnectAddr>();
        // The whole SSID becomes the MAGICLINK_AP connect address.
        connectAddresses.add(new ConnectAddr(ConnectType.MAGICLINK_AP, device));

        List<Capability> capabilityList = new ArrayList<Capability>();
        StringBuilder delInfoSeg = new StringBuilder(deviceInfo[DEV_INFO_SEG]);
        if (delInfoSeg.length() != DEV_INFO_LEN) {
            LogUtil.e(TAG, "DevInfoLen = " + delInfoSeg.length() + ", DevInfo = " + delInfoSeg);
            return null;
        }

        // Worked example with info segment "A1B2C01F9E8D": manuId "A1B2", type character "C", bind
        // byte from "1F" (characters 6 and 7), hash "9E8D" (last four); character 5 is never read.
        // Since 0x1F & 0x01 = 1, the device gets MLINK_BIND.
        String manuId = delInfoSeg.substring(0, DEV_ID_NUMBER);
        String nDevType = delInfoSeg.substring(DEV_ID_NUMBER, DEV_ID_NUMBER + 1);
        String devType = DiscoveryCommonUtils.processSubDevType(nDevType);
        String hDevId = delInfoSeg.substring(delInfoSeg.length() - DEV_ID_NUMBER);
        // Built from the full SSID, the manufacturer id of the info segment (not segment 1) and
        // the converted type, joined by "::".
        String devName = device + "::" + manuId + "::" + devType;
        byte[] bindInfo = CommonUtils.hexStringToBytes(delInfoSeg.substring(DEV_ID_NUMBER + 2, DEV_ID_NUMBER + 4)).get();
        if ((bindInfo[0] & BIT_0) == CAP_MLINK_BIND) {
            capabilityList.add(Capability.MLINK_BIND);
        } else {
            capabilityList.add(Capability.MLINK_NET);
        }

        // 注意，创建设备时，当前仅填充必需字段
        DeviceInfo info = new DeviceInfo.Builder().setDeviceIdHash(hDevId)
                .setDeviceType(DeviceType.MAGIC_LINK_DEV).setDeviceName(devName).setConnectAddrs(connectAddresses)
                .setCapabilityList(capabilityList).build();
        return info;
    }

    /**
     * stopDiscovery
     *
     * @param moduleName moduleName
     * @return int
     */
    public int stopDiscovery(String moduleName) {
        if (moduleName == null) {
            LogUtil.e(TAG, "stopDiscovery, connection not init yet or input is null");
            return ERROR;
        }
        LogUtil.i(TAG, "stopDiscovery, moduleName: " + moduleName);
        synchronized (MLINK_SUBSCRIBE_LOCK) {
            mMLinkSubscribeInfoMap.remove(moduleName);
            mMLinkDiscoveryCallbackMap.remove(moduleName);
        }
        // With no callbacks left, neither scan broadcasts nor the pending timeout are needed;
        // unregisterReceiver tolerates a receiver that is already gone.
        if (this.mMLinkDiscoveryCallbackMap.size() == 0) {
            unregisterReceiver();
            this.removeMessages(START_SCAN_DELAY_WORK);
        }
        LogUtil.i(TAG, "stopDiscovery success, moduleName: " + moduleName);
        return SUCCESS;
    }

    /**
     * stopDiscovery
     *
     * @param moduleName moduleName
     * @param subscribeId subscribeId
     * @return int
     */
    public int stopDiscovery(String moduleName, int subscribeId) {
        if (moduleName == null) {
            LogUtil.e(TAG, "stopDiscovery, input is null");
            return ERROR;
        }
        // 从重复订阅队列中删除该订阅
        synchronized (MLINK_SUBSCRIBE_LOCK) {
            if (mMLinkSubscribeInfoMap.containsKey(moduleName) == false) {
                LogUtil.i(TAG, "stopDiscovery, there is no moduleName: " + moduleName
                        + " subscribeId: " + subscribeId + " has stopped");
                return ERROR;
            }
            List<SubscribeInfo> moduleSubscribeInfoList = mMLinkSubscribeInfoMap.get(moduleName);
            if (moduleSubscribeInfoList == null) {
                LogUtil.i(TAG, "stopDiscovery, moduleName: " + moduleName
                    + " subscribeId: " + subscribeId + " has stopped");
                mMLinkSubscribeInfoMap.remove(moduleName);
                return ERROR;
            }
            Iterator<SubscribeInfo> it = moduleSubscribeInfoList.iterator();
            boolean isRemoved = false;
            while (it.hasNext()) {
                SubscribeInfo subscribeInfo = it.next();
                if (subscribeInfo.getSubscribeId() == subscribeId) {
                    it.remove();
                    isRemoved = true;
                    break;
                }
            }
            if (!isRemoved) {
                LogUtil.i(TAG, "stopDiscovery, moduleName: " + moduleName
                    + " subscribeId: " + subscribeId + " has stopped");
                return ERROR;
            }
            if (moduleSubscribeInfoList.isEmpty()) {
                mMLinkSubscribeInfoMap.remove(moduleName);
                mMLinkDiscoveryCallbackMap.remove(moduleName);
            }
        }
        LogUtil.i(TAG, "stopDiscovery, moduleName: " + moduleName + " subscribeId: " + subscribeId);
        if (this.mMLinkDiscoveryCallbackMap.size() == 0) {
            unregisterReceiver();
            this.removeMessages(START_SCAN_DELAY_WORK);
        }
        LogUtil.i(TAG, "stopDiscovery success, moduleName: " + moduleName);
        return SUCCESS;
    }

    /**
     * Builds a DeviceInfo for an SSID that the config mapped to a product. The device id is the
     * SSID, except for AP_VIDEO, where it is getMacNumString(bssid) + "_" + productId. Partner id
     * falls back to "". CONFIG_NETWORK is added when the product's Communication for discovery
     * type 4 reports needConfigNetwork. Returns null if ssid or productId is empty.
     */
    private static DeviceInfo createDeviceInfo(@NonNull String ssid, @NonNull String productId,
                                               @NonNull String bssid) {
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(productId)) {
            LogUtil.e(TAG, "createDeviceInfo, input is null");
            return null;
        }

        List<ConnectAddr> connectAddresses = new ArrayList<ConnectAddr>();
        connectAddresses.add(new ConnectAddr(ConnectType.MAGICLINK_AP, ssid));

        // NOTE: default will be no empty for DeviceId if cannot get
        String deviceId = ssid;

        // NOTE: if get partner id is null, will set empty for partner id
        String partnerId = ConfigJsonManager.getInstance(sContext)
                .getString(ConfigKeyType.ALL_PARTNER_ID, productId);
        if (TextUtils.isEmpty(partnerId)) {
            LogUtil.e(TAG, "discovery get partner id null");
            partnerId = "";
        }

        String protocolShelfType = ConfigJsonManager
            .getInstance(sContext)
            .getString(ConfigKeyType.ALL_PROTOCOL_SHELF_TYPE, productId);
        DeviceType deviceType = DeviceType.fromDeviceTypeStr(protocolShelfType);

        // NOTE: AP video devices get device id using bssid
        if (DeviceType.AP_VIDEO == deviceType) {
            String sn = CommonUtils.getMacNumString(bssid);
            deviceId = sn + "_" + productId;
            LogUtil.i(TAG, "createDeviceInfo, protocolShelfType:" + protocolShelfType + ",productId: "
                + productId + ",deviceIdHash:" + CommonUtils.convertAnonymousStr(deviceId));
        }

        DeviceInfo.Builder builder = new DeviceInfo
            .Builder()
            .setDeviceIdHash(deviceId)
            .setDeviceType(deviceType)
            .setSsid(ssid)
            .setDeviceName(ssid)
            .setConnectAddrs(connectAddresses)
            .setProductId(productId)
            .setPartnerId(partnerId);
        setDeviceModelAndManufacturer(builder, ssid);
        Communication communication = ConfigJsonManager
            .getInstance(sContext).getCommunication(productId, 4);
        if (communication != null && communication.needConfigNetwork()) {
            builder.addCapability(Capability.CONFIG_NETWORK);
        }
        DeviceInfo info = builder.build();
        return info;
    }

    /**
     * Only an SSID containing the checked literal and splitting into exactly four '_' parts sets
     * manufacturer to the first part and model to the last, e.g. parts P0_P1_P2_P3 give P0 and P3;
     * otherwise the builder is left unchanged.
     */
    private static void setDeviceModelAndManufacturer(DeviceInfo.Builder builder, String deviceSsid) {
        if (deviceSsid.contains("Canon")) {
            LogUtil.d(TAG, "get device info by ssid");
            String[] deviceInfoArray = deviceSsid.split("_");
            if (deviceInfoArray.length == 4) {
                builder.setManufacturer(deviceInfoArray[0]);
                builder.setDeviceModel(deviceInfoArray[deviceInfoArray.length - 1]);
            }
        }
    }

    /**
     * Packs the start outcome into a DISCOVERY_RESULT message (arg1 subscribe id, arg2 error code,
     * description in the bundle), so the callback runs on the handler thread instead of the
     * caller's.
     */
    private void notifyDiscoveryResult(SubscribeInfo subscribeInfo, 
                                       InnerDiscoveryCallback innerCallback, ReportEvent.DiscoveryErrorCode error) {
        if (subscribeInfo == null || innerCallback == null || error == null) {
            LogUtil.e(TAG, "notifyDiscoveryResult, input is null");
            return;
        }

        Message msg = Message.obtain();
        msg.what = DISCOVERY_RESULT;
        msg.obj = innerCallback;
        msg.arg1 = subscribeInfo.getSubscribeId();
        msg.arg2 = error.getErrorCode();
        Bundle bundle = new Bundle();
        bundle.putString(ERR_DISCRIPTION, error.getErrorDescription());
        msg.setData(bundle);
        sendMessage(msg);
        return;
    }

    /**
     * The handler thread starts first, so messages can be posted as soon as the constructor
     * returns. The context is stored before IgnoredSsidManager reads from it. The configuration
     * refresh runs on its own thread so construction does not wait on it.
     */
    private void init(Context context) {
        LogUtil.i(TAG, "init.");
        initHandler();
        this.sContext = context;
        // 从sp中取默认的IgnoredSsidList
        IgnoredSsidManager.getInstance().updateIgnoredSsidListUseSp(sContext);
        new Thread(() -> {
            refreshDiscoverConfigurations(mDiscoverConfigurationsMap);
        }).start();
    }

    /**
     * Two paths: RY- SSIDs are parsed locally and offered only to subscriptions without a product
     * id; every other SSID is resolved through the product configuration.
     */
    private void onDeviceFound(String device, String bssid) {
        if (TextUtils.isEmpty(device)) {
            LogUtil.e(TAG, "device null");
            return;
        }

        // matches needs the whole string to begin with "RY-"; createDeviceInfo still validates the
        // segments and may return null.
        if (device.matches("RY-(.*)")) {
            LogUtil.d(TAG, "find device: " + CommonUtils.convertAnonymousStr(device));
            DeviceInfo deviceInfo = createDeviceInfo(device);
            if (deviceInfo == null) {
                return;
            }

            synchronized (MLINK_SUBSCRIBE_LOCK) {
                for (Map.Entry<String, List<SubscribeInfo>> entry : mMLinkSubscribeInfoMap.entrySet()) {
                    String moduleName = entry.getKey();
                    List<SubscribeInfo> subcriberList = entry.getValue();
                    // Per module, stops at the first subscription with an empty product id whose
                    // capability matches; subscriptions that carry a product id never receive RY
                    // devices.
                    Iterator<SubscribeInfo> it = subcriberList.iterator();
                    boolean flag = false;
                    while (it.hasNext()) {
                        SubscribeInfo subscribeInfo = it.next();
                        if (!TextUtils.isEmpty(subscribeInfo.getProductId())) {
                            LogUtil.i(TAG, "onDeviceFound, productId: " + subscribeInfo.getProductId());
                            continue;
                        }
                        if (matchMLinkSubcribeInfo(deviceInfo, subscribeInfo) == true) {
                            flag = true;
                            break;
                        }
                    }
                    InnerDiscoveryCallback innerCallback = this.mMLinkDiscoveryCallbackMap.get(moduleName);
                    LogUtil.i(TAG, "onDeviceFound, moduleName = " + moduleName);

                    if (flag == true && innerCallback != null) {
                        LogUtil
                            .i(TAG,
                                "onDeviceFound, deviceIdLen=" + deviceInfo.getDevIdHash().length() + ", device Id="
                                        + deviceInfo.getDevIdHash().substring(0,
                                                deviceInfo.getDevIdHash().length() / 2)
                                        + "******");
                        // A new DeviceInfo is built for each notified module, so callbacks do not
                        // share one instance.
                        DeviceInfo device2Discoverd = createDeviceInfo(device);
                        if (device2Discoverd != null) {
                            innerCallback.onDeviceFound(device2Discoverd);
                            LogUtil.d(TAG, "onDeviceFound success");
                        }
                    } 
                }
            }
        } else {
            if (TextUtils.isEmpty(device)) {
                return;
            }
            matchOtherProtocolsDevices(device, bssid);
        }
        return;
    }

   @NonNull 
    private String getProductId(@NonNull String ssid) {
        String productId = ConfigJsonManager.getInstance(sContext)
            .getProductIdByName(4, ssid);
        Log.d(TAG, "get product name=" + CommonUtils.convertAnonymousStr(ssid) + ", id=" + productId);
        return productId == null ? "" : productId;
    }

    /**
     * Asks the config for SSID-keyed product entries under discovery type 4; the result may be
     * null or empty.
     */
    private Map<String, NetworkProductInfo> getProductIdMap(@NonNull String ssid, String bssid) {
        Map<String, NetworkProductInfo> map = ConfigJsonManager.getInstance(sContext)
            .getProductIdMapByName(4, ssid, bssid);
        Log.d(TAG, "get product name=" + CommonUtils.convertAnonymousStr(ssid)
            + ",bssid:" + CommonUtils.convertAnonymousStr(bssid));
        return map;
    }

    /**
     * synchronized on this, so scans arriving from the receiver, the handler thread and
     * startDiscovery are matched one at a time.
     */
    private synchronized void matchOtherProtocolsDevices(@NonNull String ssid, String bssid) {
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        Map<String, NetworkProductInfo> networkProductInfoMap = getProductIdMap(ssid, bssid);

        if (networkProductInfoMap == null || networkProductInfoMap.isEmpty()) {
            return;
        }
        // Each map key serves as the device SSID and each value supplies product id and BSSID. A
        // null device ends the whole loop, so the remaining entries are skipped.
        for (Map.Entry<String, NetworkProductInfo> entry : networkProductInfoMap.entrySet()) {
            DeviceInfo deviceInfo = createDeviceInfo(entry.getKey(), entry.getValue().getProductId(),
                    entry.getValue().getBssid());
            if (deviceInfo == null) {
                LogUtil.e(TAG, "deviceInfo is null");
                break;
            }
            // 不上报，需要缓存
            if (deviceInfo.getDeviceType() == DeviceType.AP_VIDEO
                    && !DeviceFoundCache.getInstance().isIsFirstGetList()) {
                DeviceFoundCache.getInstance().cacheFoundDeviceInfo(sContext, deviceInfo);
                continue;
            }
            // Quoted to match the form of the ignored-list entries, as getCurrentResults also
            // does.
            String currentSsid = "\"" + deviceInfo.getSsid() + "\"";
            Set<String> ignoredSsidList = IgnoredSsidManager.getInstance().getIgnoredSsidList();
            if (deviceInfo.getDeviceType() == DeviceType.AP_VIDEO
                    && ignoredSsidList.contains(currentSsid)) {
                LogUtil.d(TAG, "ignoredSsidList contain current find ssid");
                continue;
            }
            // 报事件前先匹配
            matchProductIdAndReportDevice(deviceInfo);
        }
    }

    /**
     * Reports a device to every module that has a callback and a non-empty subscription list,
     * under the subscription lock so the maps cannot change during the walk.
     */
    public void matchProductIdAndReportDevice(@NonNull DeviceInfo deviceInfo) {
        synchronized (MLINK_SUBSCRIBE_LOCK) {
            for (Map.Entry<String, List<SubscribeInfo>> entry : this.mMLinkSubscribeInfoMap.entrySet()) {
                String moduleName = entry.getKey();
                List<SubscribeInfo> subcriberList = entry.getValue();
                InnerDiscoveryCallback innerCallback 
                    = this.mMLinkDiscoveryCallbackMap.get(moduleName);
                if (TextUtils.isEmpty(moduleName)
                        || subcriberList == null
                        || subcriberList.size() == 0
                        || innerCallback == null) {
                    continue;
                }

                // 过滤匹配产品ID
                reportDevice(deviceInfo, subcriberList, innerCallback);
            }
        }
    }

    /**
     * Calls onDeviceFound once per subscription whose product id is empty or equals the device's,
     * so a module with two such subscriptions receives the same device twice.
     */
    private void reportDevice(@NonNull DeviceInfo deviceInfo, List<SubscribeInfo> subcriberList,
                              InnerDiscoveryCallback innerCallback) {
        for (SubscribeInfo subscribeInfo : subcriberList) {
            String productId = subscribeInfo.getProductId();
            if (TextUtils.isEmpty(productId)) {
                innerCallback.onDeviceFound(deviceInfo);
                continue;
            }
            if (productId.equals(deviceInfo.getProductId())) {
                innerCallback.onDeviceFound(deviceInfo);
                continue;
            }
        }
    }

    /**
     * No Handler argument is given, so Android delivers onReceive on the process's main thread.
     */
    private void registerReceiver() {
        LogUtil.i(TAG, "registerReceiver");
        if (sContext == null) {
            LogUtil.e(TAG, "registerReceiver, sContext is null");
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        // 监听wifi扫描结果
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        sContext.registerReceiver(wifiScanReceiver, intentFilter);
    }

    /**
     * Android throws IllegalArgumentException when the receiver is not registered; both stop paths
     * and the timeout can reach here, so a second call only logs.
     */
    private void unregisterReceiver() {
        LogUtil.i(TAG, "unregisterReceiver.");
        if (sContext == null) {
            LogUtil.e(TAG, "unregisterReceiver, sContext is null");
            return;
        }
        try {
            sContext.unregisterReceiver(wifiScanReceiver);
        } catch (IllegalArgumentException e) {
            // result is controllable
            LogUtil.e(TAG, "unregisterReceiver: " + e.getMessage());
        }
        LogUtil.i(TAG, "unregisterReceiver success");
    }

    private void scanSuccess() {
        LogUtil.i(TAG, "scanSuccess, use new sacn Results");
        getCurrentResults();
    }

    /**
     * Also called by startDiscovery when startScan is refused, so subscribers still get the list
     * WifiManager already holds.
     */
    private void scanFailure() {
        LogUtil.i(TAG, "sys reject scan: too often in 2min. will use current sys wifi list");
        getCurrentResults();
    }

    /**
     * Reads WifiManager's list (never null here), skips SSIDs whose quoted form is ignored, and
     * passes the rest to onDeviceFound. Runs on whichever thread calls it: the receiver's, the
     * handler thread or startDiscovery's caller.
     */
    private void getCurrentResults() {
        List<ScanResult> scanResults = getScanResultFromWifiManager();
        Set<String> ignoredSsidList = IgnoredSsidManager.getInstance().getIgnoredSsidList();
        for (ScanResult scanResult : scanResults) {
            if (ignoredSsidList.contains("\"" + scanResult.SSID + "\"")) {
                LogUtil.i(TAG, "device: " + CommonUtils.convertAnonymousStr(scanResult.SSID) + " in ignored list");
                continue;
            }
            onDeviceFound(scanResult.SSID, scanResult.BSSID);
        }
    }

    /**
     * Processes messages on mMLinkThread, in the order they are posted.
     */
    public class MLinkHandler extends Handler {
        public MLinkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                LogUtil.e(TAG, "handleMessage, msg is null");
                return;
            }

            switch (msg.what) {
                case GET_SCAN_RESULT:
                    getCurrentResults();
                    break;
                case DISCOVERY_RESULT:
                    reportDiscoveryResult(msg);
                    break;
                // Timeout: one last pass over the current list, then every module's subscriptions
                // and callbacks are dropped and the receiver is unregistered. No callback tells
                // modules that discovery ended.
                case START_SCAN_DELAY_WORK:
                    getCurrentResults();
                    synchronized (MLINK_SUBSCRIBE_LOCK) {
                        mMLinkSubscribeInfoMap.clear();
                        mMLinkDiscoveryCallbackMap.clear();
                        unregisterReceiver();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * arg2 equal to DISCOVERY_SUCCESS calls onDiscoverySuccess(arg1); anything else calls
     * onDiscoverFailed with the bundle's description, which is "" only when the message has no
     * bundle.
     */
    private void reportDiscoveryResult(Message msg) {
        if (msg == null) {
            LogUtil.e(TAG, "reportDiscoveryResult, msg is null");
            return;
        }
        
        Object callbackObj = msg.obj;
        if (!(callbackObj instanceof InnerDiscoveryCallback)) {
            LogUtil.e(TAG, "reportDiscoveryResult, discovery callback error");
            return;
        }
        
        InnerDiscoveryCallback mInnerDiscoveryCallback = (InnerDiscoveryCallback) callbackObj;
        int subscribeId = msg.arg1;
        int discoveryResult = msg.arg2;
        Bundle bundle = msg.getData();
        String errorDiscription = "";
        if (bundle != null) {
            errorDiscription = bundle.getString(MLinkApFinder.ERR_DISCRIPTION);
        }
        if (discoveryResult == DISCOVERY_SUCCESS) {
            LogUtil.i(TAG, "reportDiscoveryResult, startDiscovery success. subscribeId: "
                    + subscribeId);
            mInnerDiscoveryCallback.onDiscoverySuccess(subscribeId);
        } else {
            LogUtil.i(TAG, "reportDiscoveryResult, startDiscovery fails. subscribeId: "
                    + subscribeId + ", FailReason: " + errorDiscription);
            mInnerDiscoveryCallback.onDiscoverFailed(subscribeId, errorDiscription);
        }
        return;
    }

    /**
     * initHandler
     */
    private void initHandler() {
        // A new thread is made only when there is none or the old one has died, and the handler is
        // rebound to its looper.
        if ((this.mMLinkThread == null) || (this.mMLinkThread.isAlive() == false)) {
            mMLinkThread = new HandlerThread("MLinkApFinder");
            mMLinkThread.start();
            mMLinkHandler = new MLinkHandler(mMLinkThread.getLooper());
        }
    }

    /**
     * Posts for immediate processing on the handler thread; the message is dropped with a log if
     * the handler has been freed.
     */
    private void sendMessage(Message message) {
        // operate the mMLinkHandler when mMLinkHandler is not Null
        synchronized (MLINK_HANDLER_LOCK) {
            if (this.mMLinkHandler != null) {
                this.mMLinkHandler.sendMessage(message);
            } else {
                LogUtil.e(TAG, "sendMessage, mMLinkHandler is null");
            }
            return;
        }
    }

    /**
     * Same as sendMessage, but processed after timeout milliseconds.
     */
    private void sendMessageDelayed(Message message, long timeout) {
        // operate the mMLinkHandler when mMLinkHandler is not Null
        synchronized (MLINK_HANDLER_LOCK) {
            if (this.mMLinkHandler != null) {
                this.mMLinkHandler.sendMessageDelayed(message, timeout);
            } else {
                LogUtil.e(TAG, "sendMessage, mMLinkHandler is null");
            }
            return;
        }
    }

    /**
     * Cancels pending messages of that code; stopDiscovery and startDiscovery use it for the
     * START_SCAN_DELAY_WORK timeout.
     */
    private void removeMessages(int what) {
        synchronized (MLINK_HANDLER_LOCK) {
            LogUtil.i(TAG, "removeMessage");
            if (this.mMLinkHandler != null) {
                this.mMLinkHandler.removeMessages(what);
                LogUtil.i(TAG, "removeMessage success");
            } else {
                LogUtil.e(TAG, "removeMessage, mMLinkHandler is null");
            }
            return;
        }
    }

    /**
     * quit ends the looper without processing queued messages, so a pending timeout or result
     * message is discarded.
     */
    private void freeHandler() {
        if (this.mMLinkThread != null) {
            this.mMLinkThread.quit();
            this.mMLinkThread = null;
        }
        this.mMLinkHandler = null;
    }

    /**
     * publishService
     *
     * @param moduleName moduleName
     * @param publishInfo publishInfo
     * @param discoveryCallback discoveryCallback
     * @return int
     */
    public int publishService(String moduleName, PublishInfo publishInfo, InnerPublishCallback discoveryCallback) {
        LogUtil.e(TAG, "publishService: unsupport!!");
        return ERROR;
    }

    /**
     * unpublishService
     *
     * @param moduleName moduleName
     * @param publishId publishId
     * @return int
     */
    public int unpublishService(String moduleName, int publishId) {
        LogUtil.e(TAG, "unpublishService: unsupport!!");
        return ERROR;
    }

    /**
     * unpublishService
     *
     * @param moduleName moduleName
     * @return int
     */
    public int unpublishService(String moduleName) {
        LogUtil.e(TAG, "unpublishService: unsupport!!");
        return ERROR;
    }

    /**
     * Returns SUCCESS when the module had no list yet, and creates it. Returns EXIST when it
     * already had one: an entry with the same subscribe id is removed and the new one appended,
     * otherwise the new one is simply appended. In both cases the module's callback is replaced.
     * Returns ERROR when the key exists but its list is missing, after removing the key.
     */
    private int updateSubscribeInfo(String moduleName, SubscribeInfo subscribeInfo,
                                    InnerDiscoveryCallback discoveryCallback) {
        int subscribeId = 0;
        synchronized (MLINK_SUBSCRIBE_LOCK) {
            if (mMLinkSubscribeInfoMap.containsKey(moduleName) == false) {
                // 该模块未发起订阅，则创建订阅列表，并将布告加入订阅列表
                List<SubscribeInfo> subscriberList = new ArrayList<SubscribeInfo>();
                subscriberList.add(subscribeInfo);
                mMLinkSubscribeInfoMap.put(moduleName, subscriberList);
                mMLinkDiscoveryCallbackMap.put(moduleName, discoveryCallback);
                return SUCCESS;
            }
            List<SubscribeInfo> subscriberList = mMLinkSubscribeInfoMap.get(moduleName);
            if (subscriberList != null) {
                Iterator<SubscribeInfo> it = subscriberList.iterator();
                while (it.hasNext()) {
                    SubscribeInfo moduleSubscribeInfo = it.next();
                    subscribeId = subscribeInfo.getSubscribeId();
                    if (subscribeId == moduleSubscribeInfo.getSubscribeId()) {
                        LogUtil.i(TAG, "updateSubscribeInfo, moduleName: " + moduleName
                                + " subscribeId: " + subscribeId + " has discovered");
                        it.remove();
                        break;
                    }
                }
                // 将布告加入订阅列表
                subscriberList.add(subscribeInfo);
                mMLinkDiscoveryCallbackMap.put(moduleName, discoveryCallback);
                return EXIST;
            }

            LogUtil.e(TAG, "updateSubscribeInfo, mSubscribeInfoMap error");
            mMLinkSubscribeInfoMap.remove(moduleName);
        }
        return ERROR;
    }

    /**
     * checkWifiManager, check wifiManager
     *
     * @return boolean
     */
    @VisibleForTesting
    public boolean checkWifiManager() {
        // Looks up WIFI_SERVICE from sContext only while sWifiManager is unset; the result is
        // shared by every later call.
        synchronized (this.MLINK_WIFI_MANAGER_LOCK) {
            if (sWifiManager == null) {
                LogUtil.e(TAG, "sWifiManager null");
                sWifiManager = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
            }
            if (sWifiManager == null) {
                LogUtil.e(TAG, "retry get sWifiManager failed");
                return false;
            }
        }
        return true;
    }

    /**
     * startDiscovery
     *
     * @param moduleName moduleName
     * @param subscribeInfo subscribeInfo
     * @param discoveryCallback discoveryCallback
     * @return int
     */
    public int startDiscovery(String moduleName, SubscribeInfo subscribeInfo,
            InnerDiscoveryCallback discoveryCallback) {
        if (moduleName == null || subscribeInfo == null || discoveryCallback == null) {
            LogUtil.e(TAG, "startDiscovery, input is null");
            return com.hihonor.hwddmp.ddmpdfx.ReportEvent.DiscoveryErrorCode.ILLEGAL_PARAMETERS.getErrorCode();
        }
        if (sContext == null) {
            LogUtil.e(TAG, "startDiscovery, sContext is null");
            return com.hihonor.hwddmp.ddmpdfx.ReportEvent
                .DiscoveryErrorCode.DISCOVER_SERVICE_NOT_INITIAL.getErrorCode();
        }

        ReportEvent.DiscoveryErrorCode ecode = ReportEvent.DiscoveryErrorCode.DISCOVEY_SUCCESS;
        // A subscription naming a product is accepted only if the config lists discovery type 4
        // for it; otherwise the error code is returned and no state changes.
        if (!TextUtils.isEmpty(subscribeInfo.getProductId())) {
            List<Integer> type = ConfigJsonManager.getInstance(sContext).
                    getIntegerList(ConfigKeyType.ALL_DISCOVERY_TYPE, subscribeInfo.getProductId());
            if (type == null) {
                LogUtil.e(TAG, "error product id: " + subscribeInfo.getProductId()
                        + ", cannot get discovery type");
                ecode = ReportEvent.DiscoveryErrorCode.DISCOVERY_TYPE_NOT_SUPPORT_PROD_ID;
                return ecode.getErrorCode();
            } else if (!type.contains(4)) {
                LogUtil.i(TAG, "this device: " + subscribeInfo.getProductId()
                        + " not support softap, " + type);
                ecode = ReportEvent.DiscoveryErrorCode.DISCOVERY_TYPE_NOT_SUPPORT_PROD_ID;
                return ecode.getErrorCode();
            }
        }

        // 发起该种类型的订阅与订阅布告的实例数有关
        boolean isFirstSubscribe = (this.mMLinkDiscoveryCallbackMap.size() == 0);
        int updateResult = updateSubscribeInfo(moduleName, subscribeInfo, discoveryCallback);
        if (updateResult == ERROR) {
            LogUtil.e(TAG, "startDiscovery, updateSubscribeInfo fails");
            ecode = ReportEvent.DiscoveryErrorCode.UPDATE_SUBSCRIBE_INFO_FAILED;
            return ecode.getErrorCode();
        }

        LogUtil.i(TAG, "startDiscovery, moduleName: " + moduleName + ", subscribeId: " 
            + subscribeInfo.getSubscribeId());

        // 监听Wifi广播
        if (isFirstSubscribe) {
            registerReceiver();
        }

        Message msg = Message.obtain();
        msg.what = START_SCAN_DELAY_WORK;

        // Removing before posting restarts the window on each call and keeps at most one timeout
        // pending.
        removeMessages(START_SCAN_DELAY_WORK);
        sendMessageDelayed(msg, SCAN_DELAY_MS);

        // 先将当前最新的scanresult返回给应用
        getCurrentResults();

        // Only a module's first subscription requests a new scan; EXIST calls reuse the scan
        // already requested.
        if (updateResult == SUCCESS) {
            LogUtil.i(TAG, "first subscribe");
            boolean isScanSuccess = startScanFromWifiManager();
            if (!isScanSuccess) {
                scanFailure();
                ecode = ReportEvent.DiscoveryErrorCode.SCAN_FROM_WIFI_MANAGER_FAILED;
            }
        } else if (updateResult == EXIST) {
            LogUtil.i(TAG, "exist subscribe");
        } else {
            scanFailure();
            ecode = ReportEvent.DiscoveryErrorCode.UPDATE_SUBSCRIBE_INFO_FAILED;
        }
        // Posted whatever the outcome, so the callback always hears success or failure for this
        // subscribe id.
        notifyDiscoveryResult(subscribeInfo, discoveryCallback, ecode);

        // Queued after the result message on the same looper, so the list is read again after
        // onDiscoverySuccess or onDiscoverFailed has run.
        Message getScanResultmsg = Message.obtain();
        getScanResultmsg.what = GET_SCAN_RESULT;
        sendMessage(getScanResultmsg);

        // Returns SUCCESS even when the scan could not be started; that failure reaches the module
        // only through the callback.
        return SUCCESS;
    }

    /**
     * onDestroy.
     */
    public void onDestroy() {
        // After this, getInstance builds a fresh instance; the static sWifiManager is kept.
        LogUtil.i(TAG, "onDestroy.");
        unregisterReceiver();
        // 释放handler thread
        freeHandler();
        sContext = null;
        sSingleton = null;
    }

    /**
     * startScanFromWifiManager
     *
     * @return boolean
     */
    @VisibleForTesting
    public boolean startScanFromWifiManager() {
        // Returns false when no WifiManager is available or when startScan returns false.
        if (!checkWifiManager()) {
            return false;
        }
        return sWifiManager.startScan();
    }

    /**
     * getScanResultFromWifiManager
     *
     * @return List<ScanResult>
     */
    @NonNull 
    @VisibleForTesting
    public List<ScanResult> getScanResultFromWifiManager() {
        // Never returns null: a missing WifiManager or a null result becomes an empty list.
        if (!checkWifiManager()) {
            return new ArrayList<ScanResult>();
        }
        List<ScanResult> results = sWifiManager.getScanResults();
        if (results == null) {
            LogUtil.e(TAG, "getScanResults null");
            results = new ArrayList<ScanResult>();
        }
        return results;
    }

    /** 
     * refreshDiscoverConfigurations, refresh discover configuration maps.
     *
     * @param discoverConfigurationsMap discoverConfigurations to be sent
     */
    @VisibleForTesting
    public synchronized void refreshDiscoverConfigurations (
        ConcurrentHashMap<String, DiscoverConfiguration> discoverConfigurationsMap) {
        // Uses the context from SystemUtils, not sContext. It reloads the config, then puts an
        // entry for each product that has a non-empty pattern list, a match rule and a discovery
        // type. Existing entries are only overwritten, never removed, and nothing changes if any
        // of the three config maps is null.
        Context context = SystemUtils.getMyContext();
        if (context == null) {
            return;
        }
        ConfigJsonManager.getInstance(context).updateConfig();
        Map<String, List<String>> patterns = ConfigJsonManager
            .getInstance(context).getStringList(ConfigKeyType.ALL_MATCH_PATTERN);
        Map<String, String> matchRules = ConfigJsonManager
            .getInstance(context).getString(ConfigKeyType.ALL_MATCH_RULE);
        Map<String, Integer> discoveryTypes = ConfigJsonManager
            .getInstance(context).getInteger(ConfigKeyType.ALL_DISCOVERY_TYPE);
        if (patterns == null || matchRules == null || discoveryTypes == null) {
            return;
        }
        for (String productId : patterns.keySet()) {
            List<String> pattern = patterns.get(productId);
            String matchRule = matchRules.get(productId);
            Integer discoveryType = discoveryTypes.get(productId);
            if (pattern == null || pattern.size() == 0
                || TextUtils.isEmpty(matchRule) || discoveryType == null) {
                continue;
            }
            discoverConfigurationsMap.put(productId, 
                new DiscoverConfiguration(productId, pattern, matchRule, discoveryType));
        }
        return;
    }
}
