/*
 * Runs CoAP discovery of shelf devices on the local Wi-Fi network for several client modules that
 * share one native discovery session. startDiscovery records each module's SubscribeInfo and
 * callback. The first module starts the native session with broadcast requests built from
 * CoapDeviceMatcher's scan info; later modules attach to the id held in mConnectionId and get
 * already-found devices replayed. Responses enter through onDeviceFound, are posted to a dedicated
 * HandlerThread, matched to a product, turned into DeviceInfo and delivered to each module whose
 * subscription capability they carry. stopDiscovery removes subscriptions and stops the native
 * session only when the last remaining request goes away.
 */
package com.hihonor.hwddmp.discover;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.hwddmp.configmanage.CoapDeviceMatcher;
import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.configmanage.ProductCoapMatchRule;
import com.hihonor.hwddmp.configmanage.ScanInfo;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Held as a lazily created singleton. The static helpers reach instance state through sSingleton,
 * so after onDestroy clears it they log and return, or cannot proceed.
 */
public class MLinkCoapShelfDiscovery {
    /**
     * Bundle key under which notifyDiscoveryResult stores the failure text and
     * reportDiscoveryResult reads it back.
     */
    private static final String ERR_DISCRIPTION = "ErrorDescription";

    /**
     * A response whose source ip equals this group address is discarded in onDeviceFoundInner
     * rather than treated as a device.
     */
    private static final String COAP_DISCOVERY_MULTICAST_ADDRESS = "238.238.238.238";

    private static final String BROADCAST_SUB_ADDRESS = ".255";

    private static final String TAG = "MLinkCoapShelfDiscovery";

    /**
     * Static lock around subscription matching and callback lookup in checkMatchOneSubcribeInfo
     * and reportDeviceFound. In the shown callers it is taken while MLINK_SUBSCRIBE_LOCK is
     * already held, so the lock order is subscribe first, then discovery.
     */
    private static final Object MLINK_DISCOVERY_LOCK = new Object();

    /**
     * Sentinel for mConnectionId meaning no native session is running. A native start result of
     * zero or below counts as failure, so a stored real id is positive.
     */
    private static final int NOT_CONNECTED_ID = 0;

    /**
     * CoAP method codes written by transferJniShelfCoapInfo; only "GET" and "POST" from the scan
     * config are mapped to a code there.
     */
    private static final int COAP_TYPE_GET = 1;

    private static final int COAP_TYPE_POST = 2;

    private static final int COAP_TYPE_PUT = 3;

    private static final int COAP_TYPE_DELETE = 4;

    /**
     * Message-type values; transferJniShelfCoapInfo sends each request with COAP_CODE_NON.
     */
    private static final int COAP_CODE_CON = 0;

    private static final int COAP_CODE_NON = 1;

    private static final int COAP_CODE_ACK = 1;

    private static final int COAP_CODE_RST = 1;

    /**
     * Return values of stopDiscovery and updateSubscribeInfo; SUCCESS is also the value
     * nativeResetCoapDiscovery must return.
     */
    private static final int SUCCESS = 0;

    private static final int ERROR = -1;

    /**
     * Compared in stopDiscovery to decide whether the request being removed is the last one
     * keeping the native session alive.
     */
    private static final int ONLY_ONE_SUBSCRIBE_INFO_DISCOVERING = 1;

    private static final int ONLY_ONE_MODULE_DISCOVERING = 1;

    /**
     * Written into the CoAP version field of every request built by transferJniShelfCoapInfo.
     */
    private static final int REQUEST_CODE = 1;

    // magiclink capabilities
    private static final int CAP_MLINK_NET = 0;
    /**
     * The single byte stored as custom data for Capability.MLINK_BIND in each DeviceInfo built by
     * createShelfDeviceInfo.
     */
    private static final int CAP_MLINK_BIND = 1;

    /**
     * Message.what codes dispatched by MLinkHandler.handleMessage.
     */
    private static final int DISCOVERY_RESULT = 3;
    private static final int REMOVE_SUBSCRIBE_INFO = 5;
    private static final int ON_DEVICE_FOUND = 6;

    /**
     * Set from the context of the first getInstance call and cleared by onDestroy; needed for the
     * WifiManager lookups that give the BSSID and local ip.
     */
    private static Context sContext;

    private static String localIp = "";

    /**
     * Instance lock guarding the per-module maps and mConnectionId during start, stop, bulk
     * removal and device-found processing.
     */
    private final Object MLINK_SUBSCRIBE_LOCK = new Object();

    /**
     * Serialises posts to mMLinkHandler in sendMessage.
     */
    private final Object MLINK_HANDLER_LOCK = new Object();

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile MLinkCoapShelfDiscovery sSingleton = null;

    // found devices per module, keyed by ip
    private ConcurrentHashMap<String, ConcurrentHashMap<String, ReportDeviceInfo>> mDeviceMap;

    // module name is set as key
    private ConcurrentHashMap<String, InnerDiscoveryCallback> mMLinkDiscoveryCallbackMap;

    // module name is set as key
    private ConcurrentHashMap<String, List<SubscribeInfo>> mMLinkSubscribeInfoMap;

    /**
     * Module name to the native session id it joined. Only saveCoapNativeInfo and
     * coapDiscoveryWithOldConnect add entries, and both stop paths require an entry before they
     * will call nativeStopDiscovery.
     */
    private ConcurrentHashMap<String, Integer> mDiscoveryConnectionMap;

    // discovery message handler
    private MLinkHandler mMLinkHandler = null;

    /**
     * Thread whose looper runs MLinkHandler. The constructor creates it, and onDestroy quits it.
     */
    private HandlerThread mMLinkThread = null;

    // current ConnectionId
    private int mConnectionId = NOT_CONNECTED_ID;

    /**
     * Creates the empty maps and starts the handler thread before storing the context. Contexts
     * passed to later getInstance calls are never used, because the instance already exists.
     */
    private MLinkCoapShelfDiscovery(Context context) {
        mDeviceMap = new ConcurrentHashMap<>();
        mMLinkDiscoveryCallbackMap = new ConcurrentHashMap<>();
        mMLinkSubscribeInfoMap = new ConcurrentHashMap<>();
        mDiscoveryConnectionMap = new ConcurrentHashMap<>();
        initHandler();
        sContext = context;
    }

    /**
     * getInstance
     *
     * @param context Context
     * @return Instance
     */
    public static MLinkCoapShelfDiscovery getInstance(Context context) {
        // Double-checked locking: the unsynchronised read skips the lock once the instance exists,
        // and the second check inside the lock stops two racing first calls from building two
        // instances.
        if (sSingleton == null) {
            synchronized (MLinkCoapShelfDiscovery.class) {
                if (sSingleton == null) {
                    sSingleton = new MLinkCoapShelfDiscovery(context);
                }
            }
        }
        return sSingleton;
    }

    /**
     * Takes a raw device response and its source ip, wraps both in a JSONObject and posts
     * ON_DEVICE_FOUND. Matching and callbacks then run on the handler thread rather than on the
     * caller's thread.
     */
    private static void onDeviceFound(String deviceInfoStr, String ip) {
        LogUtil.i(TAG, new String[] {"onDeviceFound enter."});

        if (sSingleton == null) {
            LogUtil.e(TAG, "sSingleton is null.");
            return;
        }

        // A JSONObject carries both strings because Message.obj holds a single object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip", ip);
            jsonObject.put("info", deviceInfoStr);
        } catch (JSONException e) {
            LogUtil.e(TAG, "create device info json failed");
            return;
        }

        Message msg = Message.obtain();
        msg.what = ON_DEVICE_FOUND;
        msg.obj = jsonObject;
        sSingleton.sendMessage(msg);
    }

    /**
     * Runs on the handler thread. It resolves the product of one response, then, for each module
     * with a device cache, reports the device if a subscription matches and stores the response
     * under the ip.
     */
    private void onDeviceFoundInner(JSONObject jsonObject) {
        LogUtil.i(TAG, new String[] {"onDeviceFoundInner enter."});

        if (sSingleton == null) {
            LogUtil.e(TAG, "sSingleton is null.");
            return;
        }

        String ip;
        String info;
        try {
            ip = jsonObject.getString("ip");
            info = jsonObject.getString("info");
        } catch (JSONException e) {
            LogUtil.e(TAG, "get info failed");
            return;
        }

        // Drops replies with an empty payload or source ip, and replies from the multicast group
        // address itself.
        if (ip == null || ip.isEmpty() || COAP_DISCOVERY_MULTICAST_ADDRESS.equals(ip) ||
                info == null || info.isEmpty()) {
            LogUtil.e(TAG, "info error: " + CommonUtils.toSecureStringDeviceID(ip));
            return;
        }

        synchronized (MLINK_SUBSCRIBE_LOCK) {
            // matchProduct maps the response text to a product id using the configured rules. If
            // nothing matches, no module hears about the device.
            String prdId = CoapDeviceMatcher.getInstance().matchProduct(info);
            if (prdId == null) {
                LogUtil.e(TAG, "onDeviceFoundInner prdId is null");
                return;
            }

            String partnerId = ConfigJsonManager.getInstance(SystemUtils.getMyContext())
                .getString(ConfigKeyType.ALL_PARTNER_ID, prdId);

            // Walks only modules that have an mDeviceMap entry, i.e. modules that completed a
            // start through saveCoapNativeInfo or coapDiscoveryWithOldConnect.
            Iterator<Map.Entry<String, ConcurrentHashMap<String, ReportDeviceInfo>>> it1
                    = mDeviceMap.entrySet().iterator();

            while (it1.hasNext()) {
                Map.Entry<String, ConcurrentHashMap<String, ReportDeviceInfo>> entry1 =
                        it1.next();
                String module = entry1.getKey();
                LogUtil.i(TAG, new String[] {"module name: " + DeviceInfoUtils.
                        toBehindHalfStrForPrint(module)});

                // The BSSID of the current access point becomes the device's second connect
                // address and is cached with the response, so later replays reuse it. A null BSSID
                // makes createShelfDeviceInfo return null and the module is skipped.
                String mac = getConnectedRouterMac();

                DeviceInfo deviceInfo = createShelfDeviceInfo(prdId, ip, mac, partnerId);
                if (deviceInfo == null) {
                    continue;
                }

                // Only modules holding a subscription for a capability the device offers get the
                // callback and the cache entry; the others are skipped before caching.
                if (checkMatchOneSubcribeInfo(module, deviceInfo)) {
                    reportDeviceFound(module, deviceInfo);
                } else {
                    continue;
                }

                ConcurrentHashMap<String, ReportDeviceInfo> deviceMap = entry1.getValue();
                // The callback above fires for each matching reply. The cache is rewritten only
                // when the payload differs from the one already stored for that ip, so an
                // identical repeat reply is reported again but not re-stored.
                if (deviceMap.containsKey(ip) &&
                        deviceMap.get(ip) != null &&
                        info.equals(deviceMap.get(ip).getResMsg())) {
                    LogUtil.i(TAG, new String[] {"this device exist"});
                } else {
                    LogUtil.i(TAG, new String[] {"coap save with ip: " +
                            DeviceInfoUtils.toBehindHalfStrForPrint(ip)});
                    deviceMap.put(ip, new ReportDeviceInfo(info, mac));
                }
            }
        }
    }

    /**
     * Returns true as soon as one subscription of the module matches the device. A module key
     * mapped to a null list is removed and yields false. Requires sSingleton to be non-null.
     */
    private static boolean checkMatchOneSubcribeInfo(String moduleName,
                                          DeviceInfo deviceInfo) {
        synchronized (MLINK_DISCOVERY_LOCK) {
            List<SubscribeInfo> subscribeInfoList = sSingleton.mMLinkSubscribeInfoMap
                    .get(moduleName);

            if (subscribeInfoList != null) {
                for (SubscribeInfo subscribeInfo : subscribeInfoList) {
                    if (matchMLinkSubcribeInfo(deviceInfo, subscribeInfo)) {
                        return true;
                    }
                }
            } else {
                LogUtil.e(TAG,"checkDeviceInfo: mMLinkSubscribeInfoMap get list is null");
                sSingleton.mMLinkSubscribeInfoMap.remove(moduleName);
            }
        }

        return false;
    }

    /**
     * Returns "" when the context, WifiManager or connection info is unavailable. Otherwise it
     * returns the BSSID, which the platform may report as null when not associated.
     */
    private static String getConnectedRouterMac() {
        if (sContext == null) {
            return "";
        }
        WifiManager wifiManager = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return "";
        }
        return wifiInfo.getBSSID();
    }

    /**
     * Posts REMOVE_SUBSCRIBE_INFO with the id in arg1. On the handler thread,
     * removeSubscribeInfoInner clears all module state whatever the id.
     */
    private static void removeSubscribeInfo(int subscribeId) {
        if (sSingleton == null) {
            LogUtil.e(TAG, "sSingleton is null");
            return;
        }
        Message msg = Message.obtain();
        msg.what = REMOVE_SUBSCRIBE_INFO;
        msg.arg1 = subscribeId;
        sSingleton.sendMessage(msg);
    }

    /**
     * The match depends only on capability: the device's list must contain the subscription's
     * capability. Shelf devices built here carry MLINK_BIND alone, so only subscriptions for that
     * capability match.
     */
    private static boolean matchMLinkSubcribeInfo(DeviceInfo deviceInfo, SubscribeInfo
            subscribeInfo) {
        LogUtil.i(TAG, new String[] {"matchMLinkSubcribeInfo"});
        if ((deviceInfo == null) || (subscribeInfo == null)) {
            LogUtil.e(TAG, "matchMLinkSubcribeInfo, input has null");
            return false;
        }
        if (!deviceInfo.getCapabilityList().contains(subscribeInfo.getCapability())) {
            LogUtil.i(TAG, new String[] {"matchMLinkSubcribeInfo, not match capability"});
            return false;
        }

        return true;
    }

    /**
     * Logs each module's connection id and subscription list, then drops every subscription,
     * callback and device cache and resets mConnectionId, whatever subscribeId is.
     */
    private void removeSubscribeInfoInner(int subscribeId) {
        if (sSingleton == null) {
            LogUtil.e(TAG, "sSingleton is null");
            return;
        }

        synchronized (MLINK_SUBSCRIBE_LOCK) {
            Iterator<Map.Entry<String, Integer>> it1 = mDiscoveryConnectionMap
                    .entrySet().iterator();
            while (it1.hasNext()) {
                Map.Entry<String, Integer> entry1 = it1.next();
                LogUtil.e(TAG, new String[] {"removeSubscribeInfoInner: module: " + entry1.
                        getKey() + ", discovery coap env: " + entry1.getValue()});
            }

            Iterator<Map.Entry<String, List<SubscribeInfo>>> it2 = mMLinkSubscribeInfoMap
                    .entrySet().iterator();
            while (it2.hasNext()) {
                Map.Entry<String, List<SubscribeInfo>> entry2 = it2.next();
                LogUtil.e(TAG, new String[] {"removeSubscribeInfoInner: module: " + entry2.
                        getKey() + ", SubscribeInfo list: " + entry2.getValue()});
            }

            mMLinkSubscribeInfoMap.clear();
            mMLinkDiscoveryCallbackMap.clear();
            mDeviceMap.clear();
            mConnectionId = NOT_CONNECTED_ID;
        }
    }

    /**
     * Looks up the module's callback under the discovery lock and invokes onDeviceFound
     * synchronously on the calling thread. If no callback is registered, the device is dropped
     * silently.
     */
    private static void reportDeviceFound(String module,
                                          DeviceInfo deviceInfo) {
        synchronized (MLINK_DISCOVERY_LOCK) {
            InnerDiscoveryCallback innerCallback = sSingleton.mMLinkDiscoveryCallbackMap
                    .get(module);
            if (innerCallback != null) {
                LogUtil.i(TAG, new String[] {"onDeviceFound, moduleName = " +
                        DeviceInfoUtils.toBehindHalfStrForPrint(module)});
                innerCallback.onDeviceFound(deviceInfo);
            }
        }
    }

    /**
     * Builds the DeviceInfo reported to modules. The name repeats the product id, e.g. "P1" gives
     * "P1::P1". deviceId is the responder's ip. partnerId may be null if the config has none for
     * the product.
     */
    static private DeviceInfo createShelfDeviceInfo(String prdId, String deviceId,
            String mac, String partnerId) {
        if ((prdId == null) || (deviceId == null) || (mac == null)) {
            LogUtil.e(TAG, "createDeviceInfo, input is null");
            return null;
        }
        String deviceName = prdId + "::" + prdId;
        List<ConnectAddr> connectAddrs = new ArrayList<>();
        // 5683 is the standard CoAP UDP port.
        connectAddrs.add(new ConnectAddr(ConnectType.MAGICLINK_COAP, deviceId,
                5683));
        connectAddrs.add(new ConnectAddr(ConnectType.COAP, mac));
        List<Capability> capabilityList = new ArrayList<>();
        Map<Capability, byte[]> custDataMap = new HashMap<>();
        byte[] bindData = {CAP_MLINK_BIND};
        capabilityList.add(Capability.MLINK_BIND);
        custDataMap.put(Capability.MLINK_BIND, bindData);
        DeviceInfo deviceInfo = new DeviceInfo.Builder()
                .setPartnerId(partnerId)
                .setDeviceName(deviceName)
                .setConnectAddrs(connectAddrs)
                .setCapabilityList(capabilityList)
                .setCustDataMap(custDataMap)
                .build();

        return deviceInfo;
    }

    /**
     * stopDiscovery
     *
     * @param moduleName String
     * @param subscribeId int
     * @return int
     */
    public int stopDiscovery(String moduleName, int subscribeId) {
        // Removes one subscription of a module. The native session is stopped first when this is
        // the only module and its only subscription. An unknown module or a null list counts as
        // already stopped, while a missing connection id or an unknown subscribeId returns ERROR.
        if (moduleName == null) {
            LogUtil.e(TAG, "stopDiscovery, input is null");
            return ERROR;
        }
        LogUtil.i(TAG, new String[] {"stopDiscovery, moduleName: " + DeviceInfoUtils
                .toBehindHalfStrForPrint(moduleName) + " subscribeId: " + subscribeId});

        synchronized (MLINK_SUBSCRIBE_LOCK) {
            if (!mMLinkSubscribeInfoMap.containsKey(moduleName)) {
                LogUtil.i(TAG, new String[] {"stopDiscovery, there is no moduleName: " +
                        DeviceInfoUtils.toBehindHalfStrForPrint(moduleName) + " subscribeId: " +
                        subscribeId + " has stopped"});
                return SUCCESS;
            }

            List<SubscribeInfo> subscribeInfoList = mMLinkSubscribeInfoMap.get(moduleName);
            if (subscribeInfoList == null) {
                LogUtil.i(TAG, new String[] {"stopDiscovery, moduleName: "
                        + DeviceInfoUtils.toBehindHalfStrForPrint(moduleName)
                        + " subscribeId: " + subscribeId + " has stopped"});
                mMLinkSubscribeInfoMap.remove(moduleName);
                return SUCCESS;
            }

            int discoverConnectionId;

            // A module with subscriptions but no connection id never finished starting. All of its
            // state is dropped and ERROR is returned.
            if (mDiscoveryConnectionMap.get(moduleName) == null) {
                LogUtil.e(TAG, "stopDiscovery: discoverConnectionId  is null");
                clearModuleRequest(moduleName);
                return ERROR;
            }

            LogUtil.i(TAG, new String[] {"stopDiscovery: module: " +
                DeviceInfoUtils.toBehindHalfStrForPrint(moduleName) + "list: " + subscribeInfoList});

            // For example, if module A holds {1} and module B holds {2}, stopping A/1 leaves the
            // session running for B. Once B is the sole module with the single id 2, stopping B/2
            // calls nativeStopDiscovery.
            if ((mMLinkSubscribeInfoMap.size() == ONLY_ONE_MODULE_DISCOVERING) &&
                (subscribeInfoList.size() == ONLY_ONE_SUBSCRIBE_INFO_DISCOVERING)) {
                // The single remaining subscription has a different id, so there is nothing to
                // stop. The method returns SUCCESS without touching any state.
                if (subscribeId != subscribeInfoList.get(0).getSubscribeId()) {
                    LogUtil.i(TAG, new String[] {"stopDiscovery, there is no module: " +
                        DeviceInfoUtils.toBehindHalfStrForPrint(moduleName) +
                        " with this subscribeId: " + subscribeId});
                    return SUCCESS;
                }

                LogUtil.i(TAG, new String[] {"stopDiscovery: nativeStopDiscovery"});
                discoverConnectionId = mDiscoveryConnectionMap.get(moduleName);
                // On native failure, ERROR is returned before the subscription is removed, so the
                // maps still describe the session that is still running.
                int ret = MLinkCoapNative.nativeStopDiscovery(discoverConnectionId);
                if (ret != 0) {
                    LogUtil.e(TAG,"stop module: " + DeviceInfoUtils.
                        toBehindHalfStrForPrint(moduleName) + " failed");
                    return ERROR;
                }
                mConnectionId = NOT_CONNECTED_ID;
            }

            // Removes the first subscription with this id. Emptying the list also drops the
            // module's callback, connection entry and device cache through clearModuleRequest.
            boolean isFound = false;
            Iterator<SubscribeInfo> iterator = subscribeInfoList.iterator();
            while (iterator.hasNext()) {
                SubscribeInfo info = iterator.next();
                if (info.getSubscribeId() == subscribeId) {
                    iterator.remove();
                    if (subscribeInfoList.isEmpty()) {
                        clearModuleRequest(moduleName);
                        LogUtil.i(TAG, new String[] {"stopDiscovery: " +
                                "remove moduleName: " +
                                DeviceInfoUtils.toBehindHalfStrForPrint(moduleName) +
                                " subscribeId: " + subscribeId});
                    }
                    isFound = true;
                    break;
                }
            }

            if (!isFound) {
                LogUtil.i(TAG, new String[] {"stopDiscovery, moduleName: " +
                        DeviceInfoUtils.toBehindHalfStrForPrint(moduleName) + " subscribeId: " +
                        subscribeId + " has stopped"});
                return ERROR;
            }
        }
        LogUtil.i(TAG, new String[] {"stopDiscovery success, moduleName: "
                + DeviceInfoUtils.toBehindHalfStrForPrint(moduleName)
                + " subscribeId: " + subscribeId});

        return SUCCESS;
    }

    /**
     * stopDiscovery
     *
     * @param moduleName String
     * @return int
     */
    public int stopDiscovery(String moduleName) {
        // Stops every subscription of the module. The native session is stopped only when the
        // subscription map holds exactly one module, and the module's state is cleared whether or
        // not that happened.
        if (moduleName == null) {
            LogUtil.e(TAG, "stopDiscovery, input is null");
            return ERROR;
        }
        LogUtil.i(TAG, new String[] {"stopDiscovery, moduleName: " + DeviceInfoUtils
                .toBehindHalfStrForPrint(moduleName)});

        synchronized (MLINK_SUBSCRIBE_LOCK) {
            int discoverConnectionId;
            // Without a connection id, the module is cleared and ERROR returned without calling
            // native code.
            if (mDiscoveryConnectionMap.get(moduleName) == null) {
                LogUtil.e(TAG, "stopDiscovery, discoverConnectionId  is null");
                clearModuleRequest(moduleName);
                return ERROR;
            }
            if (mMLinkSubscribeInfoMap.size() == ONLY_ONE_MODULE_DISCOVERING) {
                discoverConnectionId = mDiscoveryConnectionMap.get(moduleName);
                int ret = MLinkCoapNative.nativeStopDiscovery(discoverConnectionId);
                if (ret != 0) {
                    LogUtil.e(TAG,"stop module: " + DeviceInfoUtils.
                            toBehindHalfStrForPrint(moduleName) + " failed");
                    return ERROR;
                }
                mConnectionId = NOT_CONNECTED_ID;
            }
            clearModuleRequest(moduleName);
        }
        LogUtil.i(TAG, new String[] {"stopDiscovery success, moduleName: "
                + DeviceInfoUtils.toBehindHalfStrForPrint(moduleName)});

        return SUCCESS;
    }

    /**
     * Removes the module from all four maps. mConnectionId is left as is, so other modules keep
     * sharing the running session.
     */
    private void clearModuleRequest(String module) {
        if (module == null) {
            return;
        }
        mMLinkSubscribeInfoMap.remove(module);
        mMLinkDiscoveryCallbackMap.remove(module);
        mDiscoveryConnectionMap.remove(module);
        mDeviceMap.remove(module);
    }

    /**
     * Starts a thread only if none exists or the old one has died. The handler is bound to that
     * thread's looper, so posted messages run one at a time there.
     */
    private void initHandler() {
        if (mMLinkThread == null || !(mMLinkThread.isAlive())) {
            mMLinkThread = new HandlerThread("MLinkCoapShelfDiscovery");
            mMLinkThread.start();
            mMLinkHandler = new MLinkHandler(mMLinkThread.getLooper());
        }
    }

    /**
     * Looper.quit discards pending messages without delivering them. After this, sendMessage finds
     * a null handler and only logs.
     */
    private void freeHandler() {
        if (mMLinkThread != null) {
            mMLinkThread.quit();
            mMLinkThread = null;
        }
        if (mMLinkHandler != null) {
            mMLinkHandler = null;
        }
    }

    /**
     * Reads the Wi-Fi IPv4 address, which the platform reports as an int, and formats it. Requires
     * sContext to be set.
     */
    private static String getLocalIpAddress() {
        WifiManager wifiManager = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            LogUtil.e(TAG, "getLocalIpAddress: wifiInfo null");
            return "";
        }

        return int2Ip(wifiInfo.getIpAddress());
    }

    private static String int2Ip(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "."
                + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    /**
     * Expects a dotted address. A string without a dot makes lastIndexOf return -1, and substring
     * then throws StringIndexOutOfBoundsException.
     */
    private static String getLocalIpBroadCastAddress(String ip) {

        if (ip == null) {
            LogUtil.e(TAG, "local IP is null");
            return null;
        }

        return ip.substring(0, ip.lastIndexOf(".")) + BROADCAST_SUB_ADDRESS;
    }

    /**
     * True for a null list, or for any element missing its option, payload or destination or
     * having a non-positive length. An empty list is not rejected, because the loop never runs.
     */
    private boolean listElementInvalid(List<ShelfCoapDiscoveryInfo> requestJniInfo) {
        if (requestJniInfo == null) {
            return true;
        }

        for (ShelfCoapDiscoveryInfo element : requestJniInfo) {
            if (TextUtils.isEmpty(element.getCoapOption()) ||
                TextUtils.isEmpty(element.getCoapPayload()) ||
                TextUtils.isEmpty(element.getDstIpAddr())) {
                return true;
            }
            if ((element.getCoapOptionLen() <= 0) ||
                (element.getCoapPayloadLen() <= 0) ||
                (element.getDstIpAddrLen() <= 0)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds one native request per scan-config entry; null input gives an empty list.
     */
    private List<ShelfCoapDiscoveryInfo> transferJniShelfCoapInfo(ConcurrentHashMap
            <String, ScanInfo> cipher) {

        if (cipher == null) {
            return new LinkedList<>();
        }

        List<ShelfCoapDiscoveryInfo> requestInfoList = new LinkedList<>();
        Iterator iterator = cipher.entrySet().iterator();
        while (iterator.hasNext()) {

            ShelfCoapDiscoveryInfo shelfCoapDiscoveryInfo = new ShelfCoapDiscoveryInfo();
            Map.Entry<String, ScanInfo> entry = (Map.Entry<String, ScanInfo>) iterator.next();

            // Request types other than GET and POST leave the CoAP code unset and are only logged.
            switch (entry.getValue().getRequestType()) {
                case "GET":
                    shelfCoapDiscoveryInfo.setCoapCode(COAP_TYPE_GET);
                    break;
                case "POST":
                    shelfCoapDiscoveryInfo.setCoapCode(COAP_TYPE_POST);
                    break;
                default:
                    LogUtil.i(TAG, new String[] {"illegal requestType"});
            }

            // Only "broadcast" sets a destination. For other scan types the destination stays
            // empty, and listElementInvalid then rejects the whole list.
            switch (entry.getValue().getScanType()) {
                case "broadcast":
                    String ip = getLocalIpAddress();
                    String broadCastIp = getLocalIpBroadCastAddress(ip);
                    shelfCoapDiscoveryInfo.setDstIpAddrLen(broadCastIp.length());
                    shelfCoapDiscoveryInfo.setDstIpAddr(broadCastIp);
                    break;
                default:
                    LogUtil.i(TAG, new String[] {"illegal scanType"});
            }

            // The request address becomes the CoAP option and the scan data the payload. Lengths
            // are String lengths in chars.
            shelfCoapDiscoveryInfo.setCoapOption(entry.getValue().getRequestAddr());
            shelfCoapDiscoveryInfo.setCoapOptionLen(entry.getValue().getRequestAddr().length());

            shelfCoapDiscoveryInfo.setCoapPayload(entry.getValue().getScanData());
            shelfCoapDiscoveryInfo.setCoapPayloadLen(entry.getValue().getScanData().length());

            shelfCoapDiscoveryInfo.setCoapVersion(REQUEST_CODE);
            shelfCoapDiscoveryInfo.setCoapType(COAP_CODE_NON);
            requestInfoList.add(shelfCoapDiscoveryInfo);
        }
        return requestInfoList;
    }

    /**
     * Hands the rules to CoapDeviceMatcher, whose matchProduct later maps responses to product
     * ids, and returns its result unchanged.
     */
    public List<String> setConfigCoapShelfRule(List<ProductCoapMatchRule>
                                                           productCoapMatchRuleList) {
        return CoapDeviceMatcher.getInstance().recordConfigCoapShelfRule(productCoapMatchRuleList);
    }

    /**
     * Starts a new native session for the module and stores the returned id as the shared
     * mConnectionId. On failure the module is cleared, including the subscription startDiscovery
     * just added, so the next start counts as first again. The result is an error code or the
     * non-positive native value.
     */
    private int coapDiscoveryWithNoConnect(String module, SubscribeInfo subscribeInfo,
            InnerDiscoveryCallback innerCallback) {
        LogUtil.i(TAG, new String[] {"shelfCoapDiscoveryWithNoConnect: module: " + DeviceInfoUtils
            .toBehindHalfStrForPrint(module)});

        List<ShelfCoapDiscoveryInfo> requestJniInfo = transferJniShelfCoapInfo(
                CoapDeviceMatcher.getInstance().getScanInfo());
        if (listElementInvalid(requestJniInfo)) {
            clearModuleRequest(module);
            return ReportEvent.DiscoveryErrorCode.COAP_LIST_ELEMENT_INVALID_FAIL.getErrorCode();
        }

        int nativeDiscoveryConnectionID = MLinkCoapNative.
                nativeStartShelfCoapDiscovery(requestJniInfo);
        if (nativeDiscoveryConnectionID <= 0) {
            clearModuleRequest(module);
            LogUtil.e(TAG, DeviceInfoUtils.toBehindHalfStrForPrint
                    (module) + " native start discovery failed：" + nativeDiscoveryConnectionID);
            return nativeDiscoveryConnectionID;
        }
        saveCoapNativeInfo(module, nativeDiscoveryConnectionID);
        LogUtil.i(TAG, new String[] {DeviceInfoUtils.toBehindHalfStrForPrint(module)
                + " native start discovery success"});
        return ReportEvent.DiscoveryErrorCode.DISCOVEY_SUCCESS.getErrorCode();
    }

    /**
     * Attaches a module to the running session. It seeds the module's cache with a copy of the
     * first cache returned by iteration, whose order ConcurrentHashMap does not define, replays
     * matches to the new callback, records the shared id, then calls nativeResetCoapDiscovery. If
     * the reset fails, its code is returned but the module stays registered.
     */
    private int coapDiscoveryWithOldConnect(String module) {
        LogUtil.i(TAG, new String[] {"coapDiscoveryWithOldConnect: module: "
                + DeviceInfoUtils.toBehindHalfStrForPrint(module)});

        Iterator iterator = mDeviceMap.entrySet().iterator();
        ConcurrentHashMap<String, ReportDeviceInfo> deviceMap = new ConcurrentHashMap<>();
        if (iterator.hasNext()) {
            Map.Entry<String, ConcurrentHashMap<String, ReportDeviceInfo>> map =
                    (Map.Entry) iterator.next();
            deviceMap.putAll(map.getValue());
            mDeviceMap.put(module, deviceMap);
            syncDeviceInfo(module, deviceMap);
            LogUtil.i(TAG, new String[] {DeviceInfoUtils.toBehindHalfStrForPrint(module)
                    + " sync other module found devices"});
        } else {
            mDeviceMap.put(module, new ConcurrentHashMap<>());
        }
        mDiscoveryConnectionMap.put(module, mConnectionId);
        LogUtil.i(TAG, new String[] {"startDiscovery: module: " + DeviceInfoUtils.
                toBehindHalfStrForPrint(module) + ", discoverConnectionId: " + mConnectionId});

        int ret = MLinkCoapNative.nativeResetCoapDiscovery(mConnectionId);
        if (ret != SUCCESS) {
            LogUtil.e(TAG, DeviceInfoUtils.toBehindHalfStrForPrint(module)
                    + " reset coap discovery failed");
            return ret;
        }
        return ReportEvent.DiscoveryErrorCode.DISCOVEY_SUCCESS.getErrorCode();
    }

    /**
     * Records the new session id both as the shared mConnectionId and for this module, and gives
     * the module an empty device cache that onDeviceFoundInner will fill.
     */
    private void saveCoapNativeInfo(String module, int coapId) {
        mConnectionId = coapId;
        mDiscoveryConnectionMap.put(module, coapId);
        mDeviceMap.put(module, new ConcurrentHashMap<>());
        LogUtil.i(TAG, new String[] {"startDiscovery: module: " + DeviceInfoUtils.
                toBehindHalfStrForPrint(module) + ", discoverConnectionId: " + coapId});
    }

    /**
     * Keeps at most one entry per subscribe id: an existing entry with the same id is removed and
     * the new one appended. A new module gets a fresh list. The callback is always replaced with
     * the latest one. ERROR is returned only when the key maps to null.
     */
    private int updateSubscribeInfo(String module, SubscribeInfo subscribeInfo,
                                  InnerDiscoveryCallback discoveryCallback) {
        if (mMLinkSubscribeInfoMap.containsKey(module)) {
            List<SubscribeInfo> subscribeInfoList = mMLinkSubscribeInfoMap.get(module);
            if (subscribeInfoList == null) {
                LogUtil.e(TAG, "updateSubscribeInfo, mSubscribeInfoMap error");
                mMLinkSubscribeInfoMap.remove(module);
                return ERROR;
            }
            Iterator<SubscribeInfo> iterator = subscribeInfoList.iterator();
            while (iterator.hasNext()) {
                SubscribeInfo info = iterator.next();
                int subscribeId = subscribeInfo.getSubscribeId();
                if (subscribeId == info.getSubscribeId()) {
                    LogUtil.i(TAG, new String[] {"updateSubscribeInfo, moduleName: " +
                            DeviceInfoUtils.toBehindHalfStrForPrint(module)
                            + " subscribeId: " + subscribeId + " is discovering"});
                    iterator.remove();
                    break;
                }
            }
            subscribeInfoList.add(subscribeInfo);
        } else {
            List<SubscribeInfo> subscribeInfoList = new ArrayList<>();
            subscribeInfoList.add(subscribeInfo);
            mMLinkSubscribeInfoMap.put(module, subscribeInfoList);
        }
        mMLinkDiscoveryCallbackMap.put(module, discoveryCallback);
        return SUCCESS;
    }

    /**
     * Rebuilds a DeviceInfo for each cached ip from the stored payload and BSSID, reporting those
     * that match a subscription. An entry whose payload matches no product ends the replay there,
     * so later entries are not reported.
     */
    private void syncDeviceInfo(String module, ConcurrentHashMap<String, ReportDeviceInfo>
            deviceMap) {
        if (deviceMap == null) {
            LogUtil.e(TAG, "syncDeviceInfo deviceMap is null, module is " +
                DeviceInfoUtils.toBehindHalfStrForPrint(module));
            return;
        }

        for (Map.Entry<String, ReportDeviceInfo> deviceEntry : deviceMap.entrySet()) {
            String ip = deviceEntry.getKey();
            ReportDeviceInfo reportDeviceInfo = deviceEntry.getValue();
            String resMsg = reportDeviceInfo.getResMsg();
            String mac = reportDeviceInfo.getMac();

            String prdId = CoapDeviceMatcher.getInstance().matchProduct(resMsg);
            if (prdId == null) {
                LogUtil.e(TAG, "syncDeviceInfo prdId is null");
                return;
            }

            String partnerId = ConfigJsonManager.getInstance(SystemUtils.getMyContext())
                .getString(ConfigKeyType.ALL_PARTNER_ID, prdId);

            DeviceInfo deviceInfo = createShelfDeviceInfo(prdId, ip, mac, partnerId);
            if (deviceInfo == null) {
                continue;
            }
            if (checkMatchOneSubcribeInfo(module, deviceInfo)) {
                reportDeviceFound(module, deviceInfo);
            }
        }
    }

    /**
     * Registers the subscription, then starts or joins the native session on the module's first
     * call, or replays the module's cached devices on later calls. For example, module M starting
     * id 1 is first, and M starting id 2 only gets its found devices re-reported. Returns
     * DiscoveryErrorCode values, or a non-positive native result.
     */
    public int startDiscovery(String module, SubscribeInfo subscribeInfo,
                               InnerDiscoveryCallback innerCallback) {

        if (module == null || subscribeInfo == null || innerCallback == null) {
            LogUtil.e(TAG, "startDiscovery, input is null");
            return ReportEvent.DiscoveryErrorCode.ILLEGAL_PARAMETERS.getErrorCode();
        }

        synchronized (MLINK_SUBSCRIBE_LOCK) {
            boolean isFirst = false;
            // Whether a start is first is judged before updateSubscribeInfo registers the
            // callback; checking afterwards would never see a first call.
            if (!mMLinkDiscoveryCallbackMap.containsKey(module)) {
                isFirst = true;
            }
            if (updateSubscribeInfo(module, subscribeInfo, innerCallback) != ERROR) {
                LogUtil.i(TAG, new String[] {"startShelfDiscovery, moduleName: " +
                    DeviceInfoUtils.toBehindHalfStrForPrint(module)
                    + ", subscribeId: " + subscribeInfo.getSubscribeId() + "isFirst:" + isFirst});
                if (isFirst) {
                    return moduleFirstCoapDiscovery(module, subscribeInfo, innerCallback);
                } else {
                    syncDeviceInfo(module, mDeviceMap.get(module));
                    LogUtil.i(TAG, new String[] {DeviceInfoUtils.toBehindHalfStrForPrint(module)
                            + " report this module found devices"});
                    return ReportEvent.DiscoveryErrorCode.DISCOVEY_SUCCESS.getErrorCode();
                }
            } else {
                LogUtil.e(TAG, "startDiscovery, updateSubscribeInfo fails");
                return ReportEvent.DiscoveryErrorCode.UPDATE_SUBSCRIBE_INFO_FAILED.getErrorCode();
            }
        }
    }

    /**
     * Opens a native session if none is running, otherwise joins the existing one.
     */
    private int moduleFirstCoapDiscovery(String module, SubscribeInfo subscribeInfo,
                               InnerDiscoveryCallback innerCallback) {
        if (mConnectionId == NOT_CONNECTED_ID) {
            return coapDiscoveryWithNoConnect(module, subscribeInfo, innerCallback);
        }
        return coapDiscoveryWithOldConnect(module);
    }

    /**
     * Packs the callback, subscribe id, error code and reason into one message. Delivery happens
     * later on the handler thread in reportDiscoveryResult.
     */
    private void notifyDiscoveryResult(SubscribeInfo info,
                               InnerDiscoveryCallback innerCallback,
                               ReportEvent.DiscoveryErrorCode errorCode,
                               String failReason) {
        if (info == null || innerCallback == null || errorCode == null) {
            LogUtil.e(TAG, "notifyDiscoveryResult, input is null");
            return;
        }

        Message msg = Message.obtain();
        msg.what = DISCOVERY_RESULT;
        msg.obj = innerCallback;
        msg.arg1 = info.getSubscribeId();
        msg.arg2 = errorCode.getErrorCode();
        Bundle bundle = new Bundle();
        bundle.putString(ERR_DISCRIPTION, failReason);
        msg.setData(bundle);
        sendMessage(msg);
    }

    /**
     * Holds the handler lock while posting; if the handler has been freed, the message is logged
     * and dropped.
     */
    private void sendMessage(Message msg) {
        synchronized (MLINK_HANDLER_LOCK) {
            if (mMLinkHandler != null) {
                mMLinkHandler.sendMessage(msg);
            } else {
                LogUtil.e(TAG, "sendMessage, mMLinkHandler is null");
            }
        }
    }

    /**
     * onDestroy
     */
    public void onDestroy() {
        LogUtil.i(TAG, new String[] {"onDestroy"});
        freeHandler();
        sContext = null;
        sSingleton = null;
    }

    /**
     * Dispatches the message kinds on mMLinkThread. preRunMethod and sufRunMethod bracket every
     * exit path for the instrumentation library.
     */
    @NBSInstrumented
    public class MLinkHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler;

        public MLinkHandler(Looper looper) {
            super(looper);
            nbsHandler = new NBSRunnableInspect();
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (msg == null) {
                LogUtil.e(TAG, "handleMessage, msg is null");
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            switch (msg.what) {
                case DISCOVERY_RESULT:
                    reportDiscoveryResult(msg);
                    break;
                case REMOVE_SUBSCRIBE_INFO:
                    removeSubscribeInfoInner(msg.arg1);
                    break;
                case ON_DEVICE_FOUND:
                    onDeviceFoundInner ((JSONObject)msg.obj);
                default:
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * A code equal to DISCOVEY_SUCCESS calls onDiscoverySuccess; any other code calls
     * onDiscoverFailed with the bundle's description. If the bundle is missing, the description
     * stays "", and a missing key gives null.
     */
    private void reportDiscoveryResult(Message msg) {
        if (msg == null) {
            LogUtil.e(TAG, "reportDiscoveryResult, msg is null");
            return;
        }
        Object callback = msg.obj;
        if (!(callback instanceof InnerDiscoveryCallback)) {
            LogUtil.e(TAG, "reportDiscoveryResult, discovery callback error");
            return;
        }

        InnerDiscoveryCallback innerCallback = (InnerDiscoveryCallback) callback;
        int subscribeId = msg.arg1;
        int errorCode = msg.arg2;
        String errDiscription = "";
        Bundle bundle = msg.getData();
        if (bundle != null) {
            errDiscription = bundle.getString(ERR_DISCRIPTION);
        }
        if (errorCode == ReportEvent.DiscoveryErrorCode.DISCOVEY_SUCCESS.getErrorCode()) {
            LogUtil.i(TAG, new String[] {"reportDiscoveryResult, " +
                    "startDiscovery success. subscribeId: " + subscribeId});
            innerCallback.onDiscoverySuccess(subscribeId);
        } else {
            LogUtil.i(TAG, new String[] {"reportDiscoveryResult, startDiscovery " +
                    "fails. subscribeId: " + subscribeId + ", FailReason: " + errDiscription});
            innerCallback.onDiscoverFailed(subscribeId, errDiscription);
        }
    }

    /**
     * Cached raw response and BSSID for one ip. syncDeviceInfo uses them to rebuild DeviceInfo for
     * modules that join later, and onDeviceFoundInner compares resMsg to skip re-storing identical
     * replies.
     */
    public class ReportDeviceInfo {
        private String resMsg;

        private String mac;

        public ReportDeviceInfo(String resMsg, String mac) {
            this.resMsg = resMsg;
            this.mac = mac;
        }

        public String getMac() {
            return mac;
        }

        public String getResMsg() {
            return resMsg;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setResMsg(String resMsg) {
            this.resMsg = resMsg;
        }
    }
}
