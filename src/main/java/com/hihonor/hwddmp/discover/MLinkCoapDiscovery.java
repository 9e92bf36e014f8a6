/*
 * Coordinates CoAP device discovery for several named modules that share one native discovery
 * connection. startDiscovery records a module's subscription and callback, then either starts
 * native discovery or reuses the open connection and replays devices already cached. The two
 * stopDiscovery overloads remove subscriptions and call the native stop only when the module or
 * subscription being stopped is the last one. Device reports enter through onDeviceFound and are
 * posted to a private HandlerThread, where they are parsed into DeviceInfo, matched against each
 * module's subscribed capabilities, reported to that module's callback and cached by IP. State
 * lives in concurrent maps keyed by module name plus one shared connection id, and changes to it
 * are serialized by MLINK_SUBSCRIBE_LOCK.
 */
package com.hihonor.hwddmp.discover;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.hwddmp.ddmpdfx.ReportEvent.DiscoveryErrorCode;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MLinkCoapDiscovery {
    private static final int BUILD_REQUEST_ERR = -4;

    private static final int CAP_MLINK_BIND = 1;

    private static final int CAP_MLINK_NET = 0;

    private static final String DEVICE_UDID = "id";

    private static final int DEVICE_UDID_SUBSTRING_LENGTH = 6;

    private static final int DISCOVERY_CLIENT = 0;

    private static final int DISCOVERY_DELAY_MS = 6500;

    private static final int DISCOVERY_FAIL = -1;

    private static final int DISCOVERY_RESULT = 3;

    private static final int DISCOVERY_SERVER = 2;

    private static final int DISCOVERY_SUCCESS = 0;

    private static final int ERROR = -1;

    private static final String ERR_DISCRIPTION = "ErrorDescription";

    private static final int ERR_PARAMETER_INVALID = 1;

    private static final int MODULE_DISCOVERING = -3;

    private static final int ONLY_ONE_MODULE_DISCOVERING = 1;

    private static final int ONLY_ONE_SUBSCRIBE_INFO_DISCOVERING = 1;

    private static final int ON_DEVICE_FOUND = 6;

    private static final int REMOVE_SUBSCRIBE_INFO = 5;

    private static final int REPEAT_TIMES = 60;

    private static final int START_DISCOVERY_ERROR = -2;

    private static final int STOP_DISCOVERY = 4;

    private static final int SUCCESS = 0;

    /**
     * onDeviceFoundInner drops any report whose source IP equals this multicast address, so only
     * unicast senders are cached.
     */
    private static String COAP_DISCOVERY_MULTICAST_ADDRESS = "238.238.238.238";

    /**
     * Value of mConnectionId when no native connection is open; a native start result at or below
     * it counts as a failure.
     */
    private static final int NOT_CONNECTED_ID = 0;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance;
     * onDestroy sets it back to null, and the static entry points return early while it is null.
     */
    private static volatile MLinkCoapDiscovery sSingleton = null;

    /**
     * Static lock taken by the static helpers that read the subscription and callback maps; they
     * are reached while MLINK_SUBSCRIBE_LOCK is already held, so the lock order is subscribe lock
     * first, then this one.
     */
    private static final Object MLINK_DISCOVERY_LOCK = new Object();

    /**
     * Serializes start and stop requests, device-report processing on the handler thread and the
     * bulk clear in removeSubscribeInfoInner.
     */
    private final Object MLINK_SUBSCRIBE_LOCK = new Object();

    /**
     * Guards the null check and use of mMLinkHandler in the send and remove helpers.
     */
    private final Object MLINK_HANDLER_LOCK = new Object();

    private static final String TAG = "MLinkCoapDiscovery";

    /**
     * Last Wi-Fi address seen by checkLocalIp; it starts empty, so the first non-empty address
     * read counts as a change.
     */
    private static String localIp = "";

    private SharedPreferences mSharedPreferences;

    /**
     * Module name to a map of sender IP to raw device JSON. It is static, so it outlives
     * onDestroy, and its keys decide which modules onDeviceFoundInner tries to match.
     */
    private static ConcurrentHashMap<String, ConcurrentHashMap<String, String>> mDeviceMap = new ConcurrentHashMap<>();

    /**
     * Module name to the native connection id it uses; a missing entry makes both stopDiscovery
     * overloads clear the module's state.
     */
    private static ConcurrentHashMap<String, Integer> mDiscoveryConnectionMap = new ConcurrentHashMap<>();

    /**
     * Module name to its active subscriptions; the size of this map decides whether a stop reaches
     * the native layer.
     */
    private final ConcurrentHashMap<String, List<SubscribeInfo>> mMLinkSubscribeInfoMap = new ConcurrentHashMap<>();

    /**
     * Holds one callback per module; a later startDiscovery for the same module replaces the
     * earlier one.
     */
    private final ConcurrentHashMap<String, InnerDiscoveryCallback> mMLinkDiscoveryCallbackMap =
        new ConcurrentHashMap<>();
    private MLinkHandler mMLinkHandler = null;

    private static Context sContext = null;

    private HandlerThread mMLinkThread = null;

    /**
     * Native connection shared by all modules; 0 means discovery must be started natively on the
     * next first-module request.
     */
    private int mConnectionId = NOT_CONNECTED_ID;

    @NBSInstrumented
    public class MLinkHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler;

        public MLinkHandler(Looper looper) {
            super(looper);
            nbsHandler = new NBSRunnableInspect();
        }

        @Override
        public void handleMessage(Message msg) {
            // The instrumentation hooks must be paired, so the early return for a null message
            // also calls sufRunMethod.
            NBSRunnableInstrumentation.preRunMethod(this);
            if (msg == null) {
                LogUtil.e(TAG, "handleMessage, msg is null");
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            switch (msg.what) {
                case ON_DEVICE_FOUND:
                    onDeviceFoundInner((JSONObject) msg.obj);
                    break;
                case DISCOVERY_RESULT:
                    reportDiscoveryResult(msg);
                    break;
                case STOP_DISCOVERY:
                    // A STOP_DISCOVERY message carries the module name in obj and the subscribe id
                    // in arg1.
                    stopDiscovery((String) msg.obj, msg.arg1);
                    break;
                case REMOVE_SUBSCRIBE_INFO:
                    // arg1 reaches removeSubscribeInfoInner, but that method does not filter by it
                    // and clears every module's state.
                    removeSubscribeInfoInner(msg.arg1);
                    break;
                default:
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * publishService
     *
     * @param srvModule    srvModule
     * @param publishInfo  publishInfo
     * @param publicResult publicResult
     * @return
     */
    public int publishService(String srvModule, PublishInfo publishInfo, InnerPublishCallback publicResult) {
        // Publishing is not implemented here; this overload and both unpublishService overloads
        // log and return ERROR (-1).
        LogUtil.e(TAG, "publishService: not support!");
        return ERROR;
    }

    /**
     * unpublishService
     *
     * @param srvModule module name
     * @param publishId publishId
     * @return
     */
    public int unpublishService(String srvModule, int publishId) {
        LogUtil.e(TAG, "unpublishService: not support!");
        return ERROR;
    }

    /**
     * unpublishService
     *
     * @param srvModule module name
     * @return
     */
    public int unpublishService(String srvModule) {
        LogUtil.e(TAG, "unpublishService: not support!");
        return ERROR;
    }

    /**
     * startDiscovery
     *
     * @param srvModule      module name
     * @param subscribeInfo  subscribeInfo
     * @param discoverResult discoverResult
     * @return
     */
    public int startDiscovery(String srvModule, SubscribeInfo subscribeInfo, InnerDiscoveryCallback discoverResult) {
        int ret;
        boolean isFirst;
        // Returns a DiscoveryErrorCode value rather than ERROR, unlike the stop methods.
        if (srvModule == null || subscribeInfo == null || discoverResult == null) {
            LogUtil.e(TAG, "startDiscovery, input is null");
            return DiscoveryErrorCode.ILLEGAL_PARAMETERS.getErrorCode();
        }
        // sContext is set by init and cleared by onDestroy, so a call after onDestroy on a stale
        // reference is rejected here.
        if (sContext == null) {
            LogUtil.e(TAG, "startDiscovery, context is null");
            return DiscoveryErrorCode.DISCOVER_SERVICE_NOT_INITIAL.getErrorCode();
        }
        synchronized (MLINK_SUBSCRIBE_LOCK) {
            // The address check runs before registration, so if the Wi-Fi address changed, known
            // devices are marked offline before new results arrive.
            checkLocalIp(sContext);
            // Must be read before updateSubscribeInfo, because that call inserts the module's
            // callback and containsKey would then always be true.
            isFirst = !mMLinkDiscoveryCallbackMap.containsKey(srvModule);
            ret = updateSubscribeInfo(srvModule, subscribeInfo, discoverResult);
            if (ret == ERROR) {
                LogUtil.e(TAG, "startDiscovery, updateSubscribeInfo fails");
                return DiscoveryErrorCode.UPDATE_SUBSCRIBE_INFO_FAILED.getErrorCode();
            }
            LogUtil.i(TAG,
                new String[] {"startDiscovery, moduleName: " + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule)
                    + ", subscribeId: " + subscribeInfo.getSubscribeId() + "isFirst:" + isFirst});
            if (isFirst) {
                // The module's first subscription opens or joins the shared native connection.
                ret = moduleFirstCoapDiscovery(srvModule, subscribeInfo, discoverResult);
            } else {
                // Native discovery is already running for this module, so cached devices are
                // replayed to the new callback and success is returned without a native call; a
                // missing cache entry only logs inside syncDeviceInfo.
                syncDeviceInfo(srvModule, mDeviceMap.get(srvModule));
                LogUtil.i(TAG,
                    new String[] {DeviceInfoUtils.toBehindHalfStrForPrint(srvModule)
                        + " report this module found devices"});
                ret = DiscoveryErrorCode.DISCOVEY_SUCCESS.getErrorCode();
            }
        }
        return ret;
    }

    /**
     * stopDiscovery
     *
     * @param srvModule      module name
     * @param subScribeId    subScribeId
     * @return
     */
    public int stopDiscovery(String srvModule, int subScribeId) {
        if (srvModule == null) {
            LogUtil.e(TAG, "stopDiscovery, input is null");
            return ERROR;
        }

        LogUtil.i(TAG,
            new String[] {"stopDiscovery, moduleName: " + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule)
                + " subscribeId: " + subScribeId});

        int ret;
        synchronized (MLINK_SUBSCRIBE_LOCK) {
            // An unknown module is treated as already stopped and reported as SUCCESS.
            if (!mMLinkSubscribeInfoMap.containsKey(srvModule)) {
                LogUtil.i(TAG,
                    new String[] {"stopDiscovery, there is no moduleName: "
                        + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule) + " subscribeId: " + subScribeId
                        + " has stopped"});
                return SUCCESS;
            }
            List<SubscribeInfo> list = mMLinkSubscribeInfoMap.get(srvModule);
            if (list == null) {
                LogUtil.i(TAG,
                    new String[] {"stopDiscovery, moduleName: " + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule)
                        + " subscribeId: " + subScribeId + " has stopped"});
                // A null list is an inconsistent entry; it is removed and the stop counts as done.
                mMLinkSubscribeInfoMap.remove(srvModule);
                return SUCCESS;
            }
            // Without a connection id the module is removed from all four maps, but processing
            // continues on the local list reference, so the subscription removal below still runs.
            if (mDiscoveryConnectionMap.get(srvModule) == null) {
                LogUtil.e(TAG, "stopDiscovery: discoverConnectionId  is null");
                clearModuleRequest(srvModule);
            }
            LogUtil.i(TAG,
                new String[] {"stopDiscovery: module: " + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule) + "list: "
                    + list});
            // The native layer is stopped only when exactly one module with exactly one
            // subscription remains. For example, module A with ids [1,2]: stopping 1 leaves [2]
            // and keeps native discovery running; stopping 2 afterwards stops it.
            if (mMLinkSubscribeInfoMap.size() == ONLY_ONE_MODULE_DISCOVERING && list.size()
                == ONLY_ONE_SUBSCRIBE_INFO_DISCOVERING) {
                // A mismatched id on the last subscription is reported as SUCCESS without changing
                // anything, unlike the ERROR returned further down for an unknown id.
                if (subScribeId != list.get(0).getSubscribeId()) {
                    LogUtil.i(TAG,
                        new String[] {"stopDiscovery, there is no module: "
                            + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule) + " with this subscribeId: "
                            + subScribeId});
                    return SUCCESS;
                }
                LogUtil.i(TAG, new String[] {"stopDiscovery: nativeStopDiscovery"});
                ret = MLinkCoapNative.nativeStopDiscovery(mDiscoveryConnectionMap.get(srvModule));
                // On native failure, subscriptions, callback and mConnectionId are left untouched
                // so that a retry sees the same state.
                if (ret != 0) {
                    LogUtil.e(TAG, "stop module: " + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule) + " failed");
                    return ERROR;
                }
                mConnectionId = NOT_CONNECTED_ID;
            }
            Iterator<SubscribeInfo> iterator = list.iterator();
            SubscribeInfo info;
            boolean isFound = false;
            // Removes the first entry with the id; updateSubscribeInfo keeps ids unique within a
            // module, so at most one can match.
            while (iterator.hasNext()) {
                info = iterator.next();
                if (info.getSubscribeId() == subScribeId) {
                    iterator.remove();
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                LogUtil.i(TAG,
                    new String[] {"stopDiscovery, moduleName: " + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule)
                        + " subscribeId: " + subScribeId + " has stopped"});
                return ERROR;
            }
            // Once the last subscription is gone, the module's callback, connection id and device
            // cache are dropped too.
            if (list.isEmpty()) {
                clearModuleRequest(srvModule);
                LogUtil.i(TAG,
                    new String[] {"stopDiscovery: remove moduleName: "
                        + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule) + " subscribeId: " + subScribeId});
            }
        }
        LogUtil.i(TAG,
            new String[] {"stopDiscovery success, moduleName: " + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule)
                + " subscribeId: " + subScribeId});
        return SUCCESS;
    }

    /**
     * stopDiscovery
     *
     * @param srvModule module name
     * @return
     */
    public int stopDiscovery(String srvModule) {
        if (srvModule == null) {
            LogUtil.e(TAG, "stopDiscovery, input is null");
            return ERROR;
        }

        LogUtil.i(TAG,
            new String[] {"stopDiscovery, moduleName: " + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule)});

        int ret;
        synchronized (MLINK_SUBSCRIBE_LOCK) {
            // Without a recorded connection the module is cleared, but ERROR is returned.
            if (mDiscoveryConnectionMap.get(srvModule) == null) {
                LogUtil.e(TAG, "stopDiscovery, discoverConnectionId  is null");
                clearModuleRequest(srvModule);
                return ERROR;
            }
            // Other modules still use the shared connection, so the native stop and the
            // mConnectionId reset happen only when this is the sole module in the subscription
            // map.
            if (mMLinkSubscribeInfoMap.size() == ONLY_ONE_MODULE_DISCOVERING) {
                ret = MLinkCoapNative.nativeStopDiscovery(mDiscoveryConnectionMap.get(srvModule));
                if (ret != 0) {
                    LogUtil.e(TAG, "stop module: " + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule) + " failed");
                    return ERROR;
                }
                mConnectionId = NOT_CONNECTED_ID;
            }
            // Runs after a successful native stop, or directly when other modules remain.
            clearModuleRequest(srvModule);
        }
        LogUtil.i(TAG,
            new String[] {
                "stopDiscovery success, moduleName: " + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule)});
        return SUCCESS;
    }

    private MLinkCoapDiscovery(Context context) {
        init(context);
    }

    /**
     * getInstance
     *
     * @param context context
     * @return MLinkCoapDiscovery instance
     */
    public static MLinkCoapDiscovery getInstance(Context context) {
        // Double-checked locking; the context argument is used only when the instance is first
        // created, and later calls ignore it.
        if (sSingleton == null) {
            synchronized (MLinkCoapDiscovery.class) {
                if (sSingleton == null) {
                    sSingleton = new MLinkCoapDiscovery(context);
                }
            }
        }
        return sSingleton;
    }

    /**
     * initialize class
     *
     * @param context local context
     */
    private void init(Context context) {
        LogUtil.i(TAG, new String[] {"init."});
        // The handler thread is created before sContext is set; once both exist, startDiscovery
        // can pass its context check.
        initHandler();
        sContext = context;
        mSharedPreferences = context.getSharedPreferences("DeviceVerify", Context.MODE_PRIVATE);
    }

    private void initHandler() {
        // A new thread and handler are created only when none exists or the old thread has ended.
        if (mMLinkThread == null || !mMLinkThread.isAlive()) {
            mMLinkThread = new HandlerThread(TAG);
            mMLinkThread.start();
            mMLinkHandler = new MLinkHandler(mMLinkThread.getLooper());
        }
    }

    /**
     * onDestroy
     */
    public void onDestroy() {
        // mDeviceMap and mDiscoveryConnectionMap are static and are not cleared here, so an
        // instance later built by getInstance starts with their contents but with empty
        // subscription and callback maps and mConnectionId at 0.
        LogUtil.i(TAG, new String[] {"onDestroy."});
        freeHandler();
        sContext = null;
        sSingleton = null;
    }

    private void freeHandler() {
        if (mMLinkThread != null) {
            // Quitting the looper discards messages still queued, so pending device reports and
            // result notifications are not delivered.
            mMLinkThread.quit();
            mMLinkThread = null;
        }
        if (mMLinkHandler != null) {
            // With the handler null, sendMessage and its siblings only log, which guards any late
            // native callbacks.
            mMLinkHandler = null;
        }
    }

    private int moduleFirstCoapDiscovery(String srvModule, SubscribeInfo subscribeInfo,
        InnerDiscoveryCallback discoverResult) {
        // mConnectionId is the shared switch: 0 means open a native connection; any other value
        // means join the existing one.
        if (mConnectionId == NOT_CONNECTED_ID) {
            return coapDiscoveryWithNoConnect(srvModule, subscribeInfo, discoverResult);
        } else {
            return coapDiscoveryWithOldConnect(srvModule, subscribeInfo, discoverResult);
        }
    }

    private int coapDiscoveryWithNoConnect(String srvModule, SubscribeInfo subscribeInfo,
        InnerDiscoveryCallback discoverResult) {
        LogUtil.i(TAG,
            new String[] {"coapDiscoveryWithNoConnect: module: " + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule)});
        // The request body carries only a shortened form of the local device UDID, built by
        // generateCoapRequest.
        JSONObject coapRequest = generateCoapRequest(
            com.hihonor.hwddmp.deviceinfo.DeviceInfo.getLocalInstance(sContext).getDeviceUdid());
        if (coapRequest == null) {
            return DiscoveryErrorCode.BUILD_REQUEST_FAILED.getErrorCode();
        }
        // The native call returns the new connection id; the length passed is the character count
        // of the JSON text.
        int tmpConnectId = MLinkCoapNative.nativeStartDiscovery(NOT_CONNECTED_ID, coapRequest.toString(),
            coapRequest.toString().length());
        // A result of 0 or less is a failure. clearModuleRequest undoes the registration made by
        // updateSubscribeInfo, and the raw native value is returned as the error code.
        if (tmpConnectId <= NOT_CONNECTED_ID) {
            clearModuleRequest(srvModule);
            LogUtil.e(TAG,
                DeviceInfoUtils.toBehindHalfStrForPrint(srvModule) + " native start discovery failed："
                    + tmpConnectId);
            return tmpConnectId;
        }
        saveCoapNativeInfo(srvModule, tmpConnectId);
        LogUtil.i(TAG,
            new String[] {DeviceInfoUtils.toBehindHalfStrForPrint(srvModule) + " native start discovery success"});
        return DiscoveryErrorCode.DISCOVEY_SUCCESS.getErrorCode();
    }

    private int coapDiscoveryWithOldConnect(String srvModule, SubscribeInfo subscribeInfo,
        InnerDiscoveryCallback discoverResult) {
        LogUtil.i(TAG,
            new String[] {"coapDiscoveryWithOldConnect: module: " + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule)});
        // The open connection has been discovering for another module, so that module's cache is
        // copied to seed this one. Iteration order of a ConcurrentHashMap is unspecified, so which
        // module's cache is taken is arbitrary.
        Iterator<Entry<String, ConcurrentHashMap<String, String>>> coapIter = mDeviceMap.entrySet().iterator();
        int ret;
        // if device has been discovered, sync device info
        if (coapIter.hasNext()) {
            ConcurrentHashMap<String, String> deviceMap = new ConcurrentHashMap<>();
            // The entries are copied into a new map, so later updates to either module's cache do
            // not affect the other.
            deviceMap.putAll(coapIter.next().getValue());
            mDeviceMap.put(srvModule, deviceMap);
            syncDeviceInfo(srvModule, deviceMap);
            LogUtil.i(TAG,
                new String[] {DeviceInfoUtils.toBehindHalfStrForPrint(srvModule) + " sync other module found devices"});
        } else {
            mDeviceMap.put(srvModule, new ConcurrentHashMap<String, String>());
        }
        mDiscoveryConnectionMap.put(srvModule, mConnectionId);
        LogUtil.i(TAG,
            new String[] {"startDiscovery: module: " + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule)
                + ", discoverConnectionId: " + mConnectionId});
        // Resets the shared native discovery. On failure the native code is returned, but the
        // module stays registered in the maps set above.
        ret = MLinkCoapNative.nativeResetCoapDiscovery(mConnectionId);
        if (ret != SUCCESS) {
            LogUtil.e(TAG, DeviceInfoUtils.toBehindHalfStrForPrint(srvModule) + " reset coap discovery failed");
            return ret;
        }
        return DiscoveryErrorCode.DISCOVEY_SUCCESS.getErrorCode();
    }

    private JSONObject generateCoapRequest(String deviceId) {
        JSONObject temp = new JSONObject();
        try {
            // The null check must come first so that isEmpty and length are never called on null.
            // For "ABCDEF123456" (12 chars), substring(6) gives "123456"; anything shorter than 6
            // chars sends an empty id.
            if (deviceId == null || deviceId.isEmpty() || deviceId.length() < DEVICE_UDID_SUBSTRING_LENGTH) {
                LogUtil.e(TAG, "DUID null");
                temp.put(DEVICE_UDID, "");
            } else {
                temp.put(DEVICE_UDID, deviceId.substring(deviceId.length() - DEVICE_UDID_SUBSTRING_LENGTH));
            }
        } catch (JSONException e) {
            // A JSONException from put yields null, which the caller turns into
            // BUILD_REQUEST_FAILED.
            return null;
        }
        return temp;
    }

    private void saveCoapNativeInfo(String srvModule, int tmpConnectId) {
        // Sets the shared connection id and gives the module an empty device cache, so
        // onDeviceFoundInner will start matching reports against it.
        mConnectionId = tmpConnectId;
        mDiscoveryConnectionMap.put(srvModule, mConnectionId);
        mDeviceMap.put(srvModule, new ConcurrentHashMap<String, String>());
        LogUtil.i(TAG,
            new String[] {"startDiscovery: module: " + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule)
                + ", discoverConnectionId: " + tmpConnectId});
    }

    private int updateSubscribeInfo(String srvModule, SubscribeInfo subscribeInfo,
        InnerDiscoveryCallback discoverResult) {
        List<SubscribeInfo> list;
        // An existing module's list is updated in place; a new module gets a fresh one-item list.
        if (mMLinkSubscribeInfoMap.containsKey(srvModule)) {
            list = mMLinkSubscribeInfoMap.get(srvModule);
            if (list == null) {
                LogUtil.e(TAG, "updateSubscribeInfo, mSubscribeInfoMap error");
                // A null list is treated as corruption: the entry is dropped and ERROR makes
                // startDiscovery fail with UPDATE_SUBSCRIBE_INFO_FAILED.
                mMLinkSubscribeInfoMap.remove(srvModule);
                return ERROR;
            }
            Iterator<SubscribeInfo> iterator = list.iterator();
            SubscribeInfo info;
            while (iterator.hasNext()) {
                info = iterator.next();
                int subScribeId = subscribeInfo.getSubscribeId();
                if (subScribeId == info.getSubscribeId()) {
                    LogUtil.i(TAG,
                        new String[] {"updateSubscribeInfo, moduleName: "
                            + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule) + " subscribeId: " + subScribeId
                            + " is discovering"});
                    // A repeated subscribe id replaces the old entry, and the new one is appended.
                    // For example, [1,2] plus id 1 becomes [2,1], so ids stay unique.
                    iterator.remove();
                    break;
                }
            }
            list.add(subscribeInfo);
        } else {
            list = new ArrayList<>();
            list.add(subscribeInfo);
            mMLinkSubscribeInfoMap.put(srvModule, list);
        }
        // Overwrites any earlier callback for the module, so reports go only to the latest
        // registrant.
        mMLinkDiscoveryCallbackMap.put(srvModule, discoverResult);
        return SUCCESS;
    }

    private void sendMessage(Message msg) {
        synchronized (MLINK_HANDLER_LOCK) {
            // After freeHandler the handler is null, and the message is dropped with a log instead
            // of throwing.
            if (mMLinkHandler != null) {
                mMLinkHandler.sendMessage(msg);
            } else {
                LogUtil.e(TAG, "sendMessage, mMLinkHandler is null");
            }
        }
    }

    private void sendMessageDelayed(Message msg, long delayMillis) {
        synchronized (MLINK_HANDLER_LOCK) {
            if (mMLinkHandler != null) {
                // Same null-handler handling as sendMessage, with the delay passed through
                // unchanged.
                mMLinkHandler.sendMessageDelayed(msg, delayMillis);
            } else {
                LogUtil.e(TAG, "sendMessage, mMLinkHandler is null");
            }
        }
    }

    private void removeMessages(int what) {
        synchronized (MLINK_HANDLER_LOCK) {
            if (mMLinkHandler != null) {
                // Removes queued messages of the given kind, if a handler exists.
                mMLinkHandler.removeMessages(what);
            } else {
                LogUtil.e(TAG, "removeMessage, mMLinkHandler is null");
            }
        }
    }

    private void notifyDiscoveryResult(SubscribeInfo subscribeInfo, InnerDiscoveryCallback discoverResult,
        DiscoveryErrorCode errorCode, String errorDescription) {
        // All three inputs are needed to build the message; the description may be null.
        if (subscribeInfo == null || discoverResult == null || errorCode == null) {
            LogUtil.e(TAG, "notifyDiscoveryResult, input is null");
            return;
        }
        // Packs the result for the handler thread: callback in obj, subscribe id in arg1, numeric
        // error code in arg2, description in the bundle.
        Message msg = Message.obtain();
        msg.what = DISCOVERY_RESULT;
        msg.obj = discoverResult;
        msg.arg1 = subscribeInfo.getSubscribeId();
        msg.arg2 = errorCode.getErrorCode();
        Bundle bundle = new Bundle();
        bundle.putString(ERR_DISCRIPTION, errorDescription);
        msg.setData(bundle);
        sendMessage(msg);
    }

    private void reportDiscoveryResult(Message msg) {
        if (msg == null) {
            LogUtil.e(TAG, "reportDiscoveryResult, msg is null");
            return;
        }
        if (!(msg.obj instanceof InnerDiscoveryCallback)) {
            LogUtil.e(TAG, "reportDiscoveryResult, discovery callback error");
            return;
        }
        InnerDiscoveryCallback discoverResult = (InnerDiscoveryCallback) msg.obj;
        int subscribeId = msg.arg1;
        int failReason = msg.arg2;
        Bundle data = msg.getData();
        // getString returns null when the bundle lacks the key, so the failure callback can
        // receive null.
        String msgstr = "";
        if (data != null) {
            msgstr = data.getString(ERR_DISCRIPTION);
        }

        String errorDescription = msgstr;
        // An arg2 of 0 (SUCCESS) takes the success path; any other code goes to onDiscoverFailed
        // with the description.
        if (failReason == SUCCESS) {
            LogUtil.i(TAG, new String[] {"reportDiscoveryResult, startDiscovery success. subscribeId: " + subscribeId});
            discoverResult.onDiscoverySuccess(subscribeId);
        } else {
            LogUtil.i(TAG,
                new String[] {"reportDiscoveryResult, startDiscovery fails. subscribeId: " + subscribeId
                    + ", FailReason: " + errorDescription});
            discoverResult.onDiscoverFailed(subscribeId, errorDescription);
        }
    }

    private static String getFailReasonString(int failReason) {
        String reason;
        // Only DISCOVERY_FAIL (-1) has a name; every other value maps to "ERR_UNKNOWN".
        switch (failReason) {
            case DISCOVERY_FAIL:
                reason = "DISCOVERY_FAIL";
                break;
            default:
                reason = "ERR_UNKNOWN";
                break;
        }
        return reason;
    }

    /**
     * Static entry point that bundles the sender IP and raw device text into one JSONObject, so
     * all parsing and matching happen later on the handler thread.
     */
    private static void onDeviceFound(String devInfo, String ip) {
        LogUtil.i(TAG, new String[] {"onDeviceFound enter."});
        if (sSingleton == null) {
            LogUtil.e(TAG, "sSingleton is null.");
            return;
        }
        JSONObject info = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so a null ip or devInfo later
            // makes getString throw in onDeviceFoundInner and the report is dropped.
            info.put("ip", ip);
            info.put("info", devInfo);
        } catch (JSONException e) {
            LogUtil.e(TAG, "create device info json failed");
            return;
        }

        Message msg = Message.obtain();
        msg.what = ON_DEVICE_FOUND;
        msg.obj = info;
        sSingleton.sendMessage(msg);
    }

    private void onDeviceFoundInner(JSONObject info) {
        LogUtil.i(TAG, new String[] {"onDeviceFoundInner enter."});
        if (sSingleton == null) {
            LogUtil.e(TAG, "sSingleton is null.");
            return;
        }
        String ip;
        String devInfo;
        try {
            ip = info.getString("ip");
            devInfo = info.getString("info");
        } catch (JSONException e) {
            LogUtil.e(TAG, "get info failed");
            return;
        }
        // Reports with no address, from the multicast address itself, or with empty content are
        // discarded before the lock is taken.
        if (ip == null || ip.isEmpty() || COAP_DISCOVERY_MULTICAST_ADDRESS.equals(ip) || devInfo == null
            || devInfo.isEmpty()) {
            LogUtil.e(TAG, "info error: " + CommonUtils.toSecureStringDeviceID(ip));
            return;
        }
        synchronized (MLINK_SUBSCRIBE_LOCK) {
            // Logs a masked summary only; a parse failure here does not stop the matching below.
            printDeviceInfo(devInfo, ip);
            Iterator<Entry<String, ConcurrentHashMap<String, String>>> iterator =
                mDeviceMap.entrySet().iterator();
            Entry<String, ConcurrentHashMap<String, String>> entry;
            ConcurrentHashMap<String, String> deviceMap;
            DeviceInfo deviceInfo;
            // Every module with a device cache is checked; a module gets the device only if one of
            // its subscriptions matches.
            while (iterator.hasNext()) {
                entry = iterator.next();
                String srvModuleName = entry.getKey();
                LogUtil.i(TAG,
                    new String[] {"module name: " + DeviceInfoUtils.toBehindHalfStrForPrint(srvModuleName)});
                // The device is parsed anew for each module; an unparsable report is skipped for
                // every module.
                deviceInfo = createDeviceInfo(devInfo, ip);
                if (deviceInfo == null) {
                    continue;
                }
                if (checkMatchOneSubcribeInfo(srvModuleName, deviceInfo)) {
                    // The callback fires before the duplicate check, so a matching device is
                    // reported on every announcement, even when unchanged; only the cache write is
                    // de-duplicated.
                    reportDeviceFound(srvModuleName, deviceInfo);
                    deviceMap = entry.getValue();
                    // The cache is keyed by IP: a new IP or changed content for a known IP is
                    // stored, and identical content is skipped.
                    if (deviceMap.containsKey(ip) && deviceMap.get(ip).equals(devInfo)) {
                        LogUtil.i(TAG, new String[] {"this device exist"});
                        continue;
                    }
                    LogUtil.i(TAG, new String[] {"coap save with ip: " + DeviceInfoUtils.toBehindHalfStrForPrint(ip)});
                    deviceMap.put(ip, devInfo);
                }
            }
        }
    }

    private void syncDeviceInfo(String srvModule, ConcurrentHashMap<String, String> deviceMap) {
        DeviceInfo deviceInfo;
        // A null cache, for example when the module has no entry in mDeviceMap, only logs and
        // reports nothing.
        if (deviceMap == null) {
            LogUtil.e(TAG,
                "syncDeviceInfo deviceMap is null, module is " + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule));
            return;
        }
        // Replays each cached device, re-parsing it and reporting only those matching one of the
        // module's current subscriptions.
        for (Map.Entry<String, String> entry : deviceMap.entrySet()) {
            String ip = entry.getKey();
            deviceInfo = createDeviceInfo(entry.getValue(), ip);
            if (deviceInfo == null) {
                continue;
            }
            if (checkMatchOneSubcribeInfo(srvModule, deviceInfo)) {
                reportDeviceFound(srvModule, deviceInfo);
            }
        }
    }

    /**
     * Looks up the module's current callback under MLINK_DISCOVERY_LOCK and invokes it while that
     * lock, and from both callers MLINK_SUBSCRIBE_LOCK, is held. It runs on the handler thread for
     * live reports and on the startDiscovery caller's thread for replays.
     */
    private static void reportDeviceFound(String srvModuleName, DeviceInfo deviceInfo) {
        synchronized (MLINK_DISCOVERY_LOCK) {
            InnerDiscoveryCallback deviceFound = sSingleton.mMLinkDiscoveryCallbackMap.get(srvModuleName);
            if (deviceFound != null) {
                LogUtil.i(TAG,
                    new String[] {"onDeviceFound, moduleName = "
                        + DeviceInfoUtils.toBehindHalfStrForPrint(srvModuleName)});
                deviceFound.onDeviceFound(deviceInfo);
            }
        }
    }

    /**
     * Logging only: it needs parsable JSON, a udid or an sn, and a numeric canBinded, and returns
     * quietly when any of these is missing.
     */
    private static void printDeviceInfo(String devInfo, String ip) {
        JSONObject jsonObject;
        if (devInfo == null || ip == null) {
            LogUtil.e(TAG, "printDeviceInfo, input is null");
            return;
        }
        try {
            jsonObject = new JSONObject(devInfo);
        } catch (Exception e) {
            LogUtil.e(TAG, "devInfo string to json error.");
            return;
        }
        String udid = null;
        try {
            udid = jsonObject.getString("udid");
        } catch (Exception e) {
            LogUtil.e(TAG, "get device udid error.");
        }
        // getString throws when a key is absent, so udid is null here only if the udid lookup
        // failed; the code then falls back to sn.
        if (udid == null) {
            try {
                udid = jsonObject.getString("sn");
            } catch (Exception e) {
                LogUtil.e(TAG, "get device sn error.");
                return;
            }
        }

        int canBind;
        try {
            String capability = jsonObject.getString("capability");
            // "capability" is read as text and parsed again as JSON, and canBinded is read as text
            // and parsed as an int, so {"canBinded":"1"} and {"canBinded":1} both give 1.
            canBind = Integer.parseInt(new JSONObject(capability).getString("canBinded"));
        } catch (Exception e) {
            LogUtil.e(TAG, "get capability error.");
            return;
        }
        LogUtil.i(TAG,
            new String[] {"ip: " + DeviceInfoUtils.toBehindHalfStrForPrint(ip) + ", device id: "
                + DeviceInfoUtils.toBehindHalfStrForPrint(udid) + ", bind capability: "
                + canBind});
    }

    /**
     * Returns true when any subscription of the module matches the device; an empty list gives
     * false.
     */
    private static boolean checkMatchOneSubcribeInfo(String srvModuleName, DeviceInfo deviceInfo) {
        synchronized (MLINK_DISCOVERY_LOCK) {
            if (sSingleton == null) {
                LogUtil.e(TAG, "sSingleton is null.");
                return false;
            }
            List<SubscribeInfo> list = sSingleton.mMLinkSubscribeInfoMap.get(srvModuleName);
            if (list == null) {
                LogUtil.e(TAG, "checkDeviceInfo: mMLinkSubscribeInfoMap get list is null");
                // A null subscription list is removed from the map so the module no longer has a
                // broken entry.
                sSingleton.mMLinkSubscribeInfoMap.remove(srvModuleName);
                return false;
            }
            for (SubscribeInfo i : list) {
                boolean isDiscoveryOneDevice = matchMLinkSubcribeInfo(deviceInfo, i);
                if (isDiscoveryOneDevice) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A match needs only the subscription's capability to appear in the device's capability list;
     * no other subscription field is compared.
     */
    private static boolean matchMLinkSubcribeInfo(DeviceInfo deviceInfo, SubscribeInfo info) {
        LogUtil.i(TAG, new String[] {"matchMLinkSubcribeInfo"});
        if (deviceInfo == null || info == null) {
            LogUtil.e(TAG, "matchMLinkSubcribeInfo, input has null");
            return false;
        }

        if (!deviceInfo.getCapabilityList().contains(info.getCapability())) {
            LogUtil.i(TAG, new String[] {"matchMLinkSubcribeInfo, not match capability"});
            return false;
        }
        return true;
    }

    /**
     * Builds a DeviceInfo from the raw JSON. The JSON itself, udid or sn, devType, devName and
     * capability are required, and any failure among them returns null. prodId, subDevType, port
     * and the three trailing ids are optional.
     */
    private static DeviceInfo createDeviceInfo(String devInfo, String ip) {
        if (devInfo == null || ip == null) {
            LogUtil.e(TAG, "createDeviceInfo, input is null");
            return null;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(devInfo);
        } catch (Exception e) {
            LogUtil.e(TAG, "devInfo string to json error.");
            return null;
        }

        // prodId is optional; if it is missing, the literal "null" ends up in the composed name.
        String prodId = null;
        try {
            prodId = jsonObject.getString("prodId");
        } catch (Exception e) {
            LogUtil.e(TAG, "get device prodId error.");
        }

        String subProdId = null;
        try {
            String subDevType = jsonObject.getString("subDevType");
            subProdId = DiscoveryCommonUtils.processSubDevType(subDevType);
        } catch (JSONException e) {
            LogUtil.e(TAG, "createDeviceInfo: get subProductId failed");
        }

        String udid = null;
        try {
            udid = jsonObject.getString("udid");
        } catch (Exception e) {
            LogUtil.e(TAG, "get device udid error.");
        }
        // Unlike printDeviceInfo, an empty udid also falls back to sn.
        if (udid == null || udid.isEmpty()) {
            try {
                udid = jsonObject.getString("sn");
            } catch (Exception e) {
                LogUtil.e(TAG, "get device sn error.");
                return null;
            }
        }

        String deviceTypeStr = null;
        try {
            deviceTypeStr = jsonObject.getString("devType");
        } catch (Exception e) {
            LogUtil.e(TAG, "get device type error.");
            return null;
        }
        // The hex text is mapped to a DeviceType; an unknown value rejects the device.
        DeviceType type = DeviceType.fromHexString(deviceTypeStr);
        if (type == null) {
            LogUtil.e(TAG, "createDeviceInfo, unsupported device type. deviceType:" + deviceTypeStr);
            return null;
        }

        // The name joins devName, prodId and, when present, subProdId with "::". For example,
        // "Lamp", "A1", "" gives "Lamp::A1", and with subProdId "B2" it gives "Lamp::A1::B2".
        String name;
        try {
            name = jsonObject.getString("devName");
            name += "::";
            name += prodId;
            if (!TextUtils.isEmpty(subProdId)) {
                name += "::";
                name += subProdId;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "get device name error.");
            return null;
        }

        // Falls back to 5683, the standard CoAP port, when connectInfo or coapPort is missing or
        // unparsable.
        int port = 0;
        try {
            String connect = jsonObject.getString("connectInfo");
            port = new JSONObject(connect).getInt("coapPort");
        } catch (Exception e) {
            LogUtil.e(TAG, "get port fail");
            port = 5683;
        }
        List<ConnectAddr> connectAddrList = new ArrayList<>();
        connectAddrList.add(
            new ConnectAddr(ConnectType.MAGICLINK_COAP, ip, port));
        List<Capability> capList = new ArrayList<>();
        Map<Capability, byte[]> custDataMap = new HashMap<>();
        // The parsed canBinded value is kept as a one-byte custom data blob under the capability
        // it selects.
        byte[] canBind = new byte[1]; // 1 byte
        try {
            String capability = jsonObject.getString("capability");
            canBind[0] = (byte) Integer.parseInt(new JSONObject(capability).getString("canBinded"));
            // 0 selects MLINK_NET and 1 selects MLINK_BIND. Any other value leaves the capability
            // list empty, so the device matches no subscription and is never reported.
            if (canBind[0] == CAP_MLINK_NET) {
                capList.add(Capability.MLINK_NET);
                custDataMap.put(Capability.MLINK_NET, canBind);
            } else if (canBind[0] == CAP_MLINK_BIND) {
                capList.add(Capability.MLINK_BIND);
                custDataMap.put(Capability.MLINK_BIND, canBind);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "get capability error.");
            return null;
        }

        // The remaining ids are optional and stay null when absent.
        String cloudDevId = null;
        try {
            cloudDevId = jsonObject.getString("cloudDevId");
        } catch (Exception e) {
            LogUtil.e(TAG, "get cloudDevId error.");
        }

        String existRootKeyIdx = null;
        try {
            existRootKeyIdx = jsonObject.getString("existRootKeyIdx");
        } catch (Exception e) {
            LogUtil.e(TAG, "get existRootKeyIdx error.");
        }

        String authCodeId = null;
        try {
            authCodeId = jsonObject.getString("authCodeId");
        } catch (Exception e) {
            LogUtil.e(TAG, "get existRootKeyIdx error.");
        }

        return new DeviceInfo.Builder()
            .setDeviceIdHash(udid)
            .setDeviceType(type)
            .setDeviceName(name)
            .setConnectAddrs(connectAddrList)
            .setCapabilityList(capList)
            .setCustDataMap(custDataMap)
            .setCloudDevId(cloudDevId)
            .setExistRootKeyIdx(existRootKeyIdx)
            .setAuthCodeId(authCodeId)
            .build();
    }

    /**
     * Returns "" when the Wi-Fi service gives no connection info or any exception occurs.
     */
    private static String getLocalIpAddress(Context context) {
        String localIp = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info == null) {
                LogUtil.e(TAG, "getLocalIpAddress: wifiInfo null");
                return localIp;
            }
            return int2Ip(info.getIpAddress());
        } catch (Exception e) {
            return localIp;
        }
    }

    private static String int2Ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".")
            .append((ipInt >> 8) & 0xFF).append(".")
            .append((ipInt >> 16) & 0xFF).append(".")
            .append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * Compares the current address with the last one seen. Any difference, including the first
     * call after startup or a drop to "", marks all devices offline through the keepalive
     * singleton and stores the new address.
     */
    private void checkLocalIp(Context context) {
        String ip = getLocalIpAddress(context);
        if (!ip.equals(localIp)) {
            LogUtil.e(TAG, "local ip changed");
            MLinkCoapDeviceKeepalive mKeepalive = MLinkCoapDeviceKeepalive.getInstance();
            mKeepalive.setAllDevicesOffline();
            localIp = ip;
        }
    }

    /**
     * Static entry point that defers the clear to the handler thread; it does nothing when no
     * instance exists.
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

    private void removeSubscribeInfoInner(int subscribeId) {
        if (sSingleton == null) {
            LogUtil.e(TAG, "sSingleton is null");
            return;
        }

        synchronized (MLINK_SUBSCRIBE_LOCK) {
            // These two loops only log the current connections and subscriptions before the clear.
            Iterator<Entry<String, Integer>> iterator = mDiscoveryConnectionMap.entrySet().iterator();
            Entry<String, Integer> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                LogUtil.e(TAG,
                    new String[] {"removeSubscribeInfoInner: module: " + entry.getKey() + ", discovery coap env: "
                        + entry.getValue()});
            }
            Iterator<Map.Entry<String, List<SubscribeInfo>>> iterator2 =
                mMLinkSubscribeInfoMap.entrySet().iterator();
            Map.Entry<String, List<SubscribeInfo>> entry2;
            while (iterator2.hasNext()) {
                entry2 = iterator2.next();
                LogUtil.e(TAG,
                    new String[] {"removeSubscribeInfoInner: module: " + entry2.getKey() + ", SubscribeInfo list: "
                        + entry2.getValue()});
            }

            // Drops subscriptions, callbacks and device caches for all modules and resets the
            // shared connection id. mDiscoveryConnectionMap is kept, and no native stop is issued.
            mMLinkSubscribeInfoMap.clear();
            mMLinkDiscoveryCallbackMap.clear();
            mDeviceMap.clear();
            mConnectionId = NOT_CONNECTED_ID;
        }
    }

    /**
     * Removes one module's subscriptions, callback and device cache without taking
     * MLINK_SUBSCRIBE_LOCK or calling the native layer. It keeps the module's
     * mDiscoveryConnectionMap entry but resets mConnectionId even if other modules are still
     * discovering.
     */
    public void stopDiscoveryInner(String srvModule) {
        if (srvModule == null) {
            LogUtil.e(TAG, "stopDiscoveryInner, input is null");
            return;
        }

        LogUtil.i(TAG,
            new String[] {"stopDiscoveryInner, moduleName: " + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule)});

        mMLinkSubscribeInfoMap.remove(srvModule);
        mMLinkDiscoveryCallbackMap.remove(srvModule);
        mDeviceMap.remove(srvModule);
        mConnectionId = NOT_CONNECTED_ID;

        LogUtil.i(TAG,
            new String[] {"stopDiscoveryInner success, moduleName: "
                + DeviceInfoUtils.toBehindHalfStrForPrint(srvModule)});
    }

    /**
     * Removes the module from all four maps but leaves mConnectionId unchanged; the callers that
     * stop the native layer reset it themselves.
     */
    private void clearModuleRequest(String srvModule) {
        if (srvModule == null) {
            return;
        }

        mMLinkSubscribeInfoMap.remove(srvModule);
        mMLinkDiscoveryCallbackMap.remove(srvModule);
        mDiscoveryConnectionMap.remove(srvModule);
        mDeviceMap.remove(srvModule);
    }
}
