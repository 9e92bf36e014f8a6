/*
 * Runs an air-mouse session over the DvKit virtual-device service as a process-wide singleton. It
 * connects to the DvKit service, enables the AIRMOUSE capability on a remote device described by
 * negotiation data, forwards pointer and sensitivity updates, and tears the capability and the
 * service down again. Public calls hand their work to ThreadPoolManager. Results come back through
 * IDvKitConnectCallback and an IDvDeviceObserver, which update the shared fields serviceConnected,
 * isCapabilityEnabling, dmsdpDevice and dvService. State changes reach per-node listeners through
 * notifyStateChanged, where a temporary enable listener drives retries before ordinary listeners
 * see the outcome.
 */
package com.hihonor.magichome.airmouse;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.dmsdpsdk.DMSDPDevice;
import com.hihonor.dmsdpsdk.common.Capability;
import com.hihonor.dmsdpsdk.common.DvService;
import com.hihonor.dmsdpsdk.common.ObserverEventType;
import com.hihonor.dmsdpsdk.dvproxy.DvKit;
import com.hihonor.dmsdpsdk.dvproxy.DvManager;
import com.hihonor.dmsdpsdk.dvproxy.IDvDeviceObserver;
import com.hihonor.dmsdpsdk.dvproxy.IDvKitConnectCallback;
import com.hihonor.magichome.airmouse.bean.CapabilityBean;
import com.hihonor.magichome.airmouse.callback.AirMouseStateListener;
import com.hihonor.magichome.airmouse.callback.Callback;
import com.hihonor.magichome.airmouse.callback.InnerAirMouseStateListener;
import com.hihonor.magichome.airmouse.constant.AirMouseState;
import com.hihonor.magichome.devicemanager.bean.AirMouseInfo;
import com.hihonor.magichome.devicemanager.bean.AirMouseNetInfo;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 空鼠管理类
 *
 */
public class AirMouseManager {
    private static final String TAG = "AirMouseManager";

    /**
     * Set only by the DvKit connect callback and cleared on disconnect; while it is true,
     * connectService answers at once instead of calling DvKit connect again.
     */
    private boolean serviceConnected = false;

    /**
     * Becomes true when the observer reports state 204 for a known device. It becomes false after
     * any other service state, a device loss or resetState. startEnableAirMouse uses it to skip a
     * node that is already enabled, and disableAirMouseInternal refuses to disable while it is
     * false.
     */
    boolean isCapabilityEnabling;

    /**
     * 当前连接中的设备
     */
    DMSDPDevice dmsdpDevice;

    /**
     * 已启用的DvService
     */
    DvService dvService;

    /**
     * Fetched lazily by getDvManager, which registers deviceObserver the first time; resetState
     * nulls it, so the next call fetches the manager and subscribes again.
     */
    private DvManager dvManager;

    /**
     * Long-lived listeners keyed by node id and supplied through addStateListener; each wrapper
     * remembers the last state it delivered so that repeats are dropped.
     */
    private final HashMap<String, InnerAirMouseStateListener> stateListeners = new HashMap<>();

    /**
     * Listeners keyed by node id that exist only while enableAirMouseReal waits for an
     * asynchronous result; while one is present for a node, ordinary listeners for that node are
     * not told about its state changes.
     */
    private final HashMap<String, InnerAirMouseStateListener> enableStateListeners = new HashMap<>();

    /**
     * Callers waiting for a DvKit connect result; each is called once and then removed.
     * Copy-on-write lists iterate over a snapshot, which is why the loops below may remove entries
     * while walking them.
     */
    private final List<Callback> connectCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Callers of disconnectAirMouse, answered only when DvKit reports onDisconnect.
     */
    private final List<Callback> disconnectCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Callers waiting for a capability disable; a non-empty list means a disable is already in
     * flight, so later callers only queue here and share its outcome.
     */
    private List<Callback>
        disableCallbacks = new CopyOnWriteArrayList<>();

    /**
     * key为DMSDP设备id，value为nodeId
     */
    private final HashMap<String, String>
        nodeIdToDeviceId = new HashMap<>();

    /**
     * Node id whose enable is in progress; enableAirMouse ignores a second request for the same
     * node until a completion or failure path clears it.
     */
    private String connectingNodeId;

    /**
     * DvKit服务连接回调
     */
    private final IDvKitConnectCallback connectCallback = new IDvKitConnectCallback() {
        @Override
        public void onConnect(int code) {
            // 切换到线程池处理
            ThreadPoolManager.getInstance().execute(() -> handleConnectResult(code));
        }

        @Override
        public void onDisconnect(int code) {
            // 切换到线程池处理
            ThreadPoolManager.getInstance().execute(() -> handleDisconnect(code));
        }

        private void handleConnectResult(int code) {
            // A non-zero code is a failed connect: every queued caller gets false with the
            // formatted code, so code 3, for example, gives "bindDMSDPService, connect fail, code
            // is 3".
            if (code != 0) {
                String error = LogUtil.formatLog("bindDMSDPService, connect fail, code is {}",
                    String.valueOf(code));
                LogUtil.logError(TAG, error);
                serviceConnected = false;
                for (Callback callback : connectCallbacks) {
                    callback.onResult(false, error);
                    connectCallbacks.remove(callback);
                }
            } else {
                LogUtil.logInfo(TAG, "bindDMSDPService, connect success");
                // Success releases every queued connectService caller, including a retry chain
                // started by connectWithRetry.
                serviceConnected = true;
                for (Callback callback : connectCallbacks) {
                    callback.onResult(true, null);
                    connectCallbacks.remove(callback);
                }
            }
        }

        private void handleDisconnect(int code) {
            String error = "bindDMSDPService onDisconnect, code is " + code;
            LogUtil.logError(TAG, error);
            // resetState runs before any callback, so waiters and listeners see a cleared device,
            // service and manager. It also empties the enable listeners, so the notifications
            // below reach ordinary state listeners.
            resetState();
            serviceConnected = false;
            for (Callback callback : connectCallbacks) {
                callback.onResult(false, error);
                connectCallbacks.remove(callback);
            }
            // Disconnect waiters get true because the disconnect they asked for has happened; the
            // message still carries the code.
            for (Callback callback : disconnectCallbacks) {
                callback.onResult(true, error);
                disconnectCallbacks.remove(callback);
            }
            // Every registered node gets CONNECT_FAIL, not only the active one; a node whose last
            // delivered state was already CONNECT_FAIL is skipped by the repeat check in
            // notifyListenerState.
            for (Map.Entry<String, InnerAirMouseStateListener> nodeIdToStateListener : stateListeners
                .entrySet()) {
                notifyStateChanged(
                    nodeIdToStateListener.getKey(), AirMouseState.CONNECT_FAIL, "service disconnect"
                );
            }
        }
    };

    /**
     * Receives virtual-device events once getDvManager has registered it. It acts only on devices
     * whose DMSDP id was saved by saveDeviceId.
     */
    private final IDvDeviceObserver deviceObserver = new IDvDeviceObserver() {
        @Override
        public void onDeviceServiceChange(DvService dvService, int state,
            Map<String, Object> info) {
            // A null service cannot be matched to a node, so only the in-progress marker is
            // cleared and no listener is told.
            if (dvService == null) {
                LogUtil.logError(TAG, "onDeviceCapabilityStateChange, dvService is null");

                clearConnectingNodeId();
                return;
            }

            // enableAirMouseReal fills the mapping before calling enableVirtualService, which is
            // what lets these events be matched back to a node id.
            if (!containsNodeId(dvService.getDeviceId())) {
                LogUtil.logErrorFormat(TAG, true, "onDeviceCapabilityStateChange, not airmouse device, {}",
                    SecurityUtil.maskContact(dvService.getDeviceId()));
                return;
            }
            LogUtil.logInfoFormat(TAG, true,
                "onDeviceCapabilityStateChange, state is {}, deviceId is {}", String.valueOf(state),
                SecurityUtil.maskContact(dvService.getDeviceId())
            );

            // 204 is handled as the capability being enabled. The service handle is stored, which
            // lets sendData, sendGestureBackEvent and updateSensitivity start working, and
            // CONNECT_SUC goes to the node found through nodeIdToDeviceId.
            if (state == 204) {
                clearConnectingNodeId();
                isCapabilityEnabling = true;
                AirMouseManager.this.dvService = dvService;
                notifyStateChanged(getDeviceId(dvService.getDeviceId()), AirMouseState.CONNECT_SUC, null);
            } else if (state == 201) {
                LogUtil.logInfo(TAG, "onDeviceCapabilityStateChange, service request suc, do nothing");
            } else {
                // Any other state ends the session: the service handle is dropped, so data calls
                // return early until a new 204 arrives.
                clearConnectingNodeId();
                isCapabilityEnabling = false;
                AirMouseManager.this.dvService = null;
                // 205 also completes a pending disableAirMouseInternal with success before its
                // delayed check can answer false. The CONNECT_FAIL below still goes out, but its
                // message contains "state is 205", which reportConnectResult skips.
                if (state == 205) {
                    LogUtil.logInfo(TAG, "onDeviceCapabilityStateChange, notify disableVirtualService suc");
                    notifyDisableServiceResult(true, null);
                }
                notifyStateChanged(
                    getDeviceId(dvService.getDeviceId()), AirMouseState.CONNECT_FAIL, LogUtil
                        .formatLog("onDeviceCapabilityStateChange, state is {}, deviceId is {}",
                            String.valueOf(state), SecurityUtil.maskContact(dvService.getDeviceId()))
                );
            }
        }

        @Override
        public void onDeviceChange(DMSDPDevice dmsdpDevice, int info, Map<String, Object> map) {
            LogUtil.logInfoFormat(TAG, true, "onDeviceStateChange, state is {}, dmsdpDevice is {}",
                String.valueOf(info), dmsdpDevice == null ? "null" : dmsdpDevice.toString());
            // A null device is let through so that a non-101 event can still clear state; a
            // non-null device must be known through nodeIdToDeviceId.
            if (dmsdpDevice != null && !containsNodeId(dmsdpDevice.getDeviceId())) {
                LogUtil.logErrorFormat(TAG, true, "onDeviceStateChange, not airmouse device",
                    SecurityUtil.maskContact(dmsdpDevice.getDeviceId()));
                return;
            }
            // 101 records the observed device as current; sendData, sendGestureBackEvent and
            // disableAirMouseInternal send to this field.
            if (info == 101) {
                AirMouseManager.this.dmsdpDevice = dmsdpDevice;
            } else {
                clearConnectingNodeId();
                // An event for a device other than the current one must not wipe the current
                // session, so it only clears the in-progress marker and returns.
                if (dmsdpDevice != null && AirMouseManager.this.dmsdpDevice != null
                    && !TextUtils.equals(dmsdpDevice.getDeviceId(), AirMouseManager.this.dmsdpDevice.getDeviceId())) {

                    LogUtil.logErrorFormat(TAG, true, "connecting device is {}, not match",
                        SecurityUtil.maskContact(AirMouseManager.this.dmsdpDevice.getDeviceId()));
                    return;
                }
                isCapabilityEnabling = false;
                AirMouseManager.this.dmsdpDevice = null;
                // With a null device there is no id to map to a node, so state is cleared without
                // any notification.
                if (dmsdpDevice != null) {
                    notifyStateChanged(
                        getDeviceId(dmsdpDevice.getDeviceId()), AirMouseState.CONNECT_FAIL,
                        "onDeviceStateChange, state is " + info
                    );
                }
            }
        }
    };

    /**
     * 构造函数
     */
    private AirMouseManager() {
    }

    /**
     * 获取类实例
     *
     * @return AirMouseManager
     */
    public static AirMouseManager getInstance() {
        // The holder class is initialised on first use, so the instance is created lazily and
        // once, under the JVM's class-initialisation locking.
        return SingleTonHolder.getInstance();
    }

    private static final class SingleTonHolder {
        private static final AirMouseManager INSTANCE = new AirMouseManager();

        private static AirMouseManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 发送手势返回事件
     */
    public void sendGestureBackEvent() {
        // dvService is checked as the sign that the capability is enabled, while the bytes go to
        // dmsdpDevice; the observer sets both fields.
        if (dvService == null) {
            LogUtil.logInfo(TAG, "sendGestureBackEvent, mEnableDvService is null");
            return;
        }
        DvManager dvManager = getDvManager();
        if (dvManager == null) {
            LogUtil.logInfo(TAG, "sendGestureBackEvent, dvManager is null");
            return;
        }
        // The back gesture uses the same JSON shape and constant 41 as sendData, with fixed
        // coordinates 0,0 and event type 22; only a non-zero result is logged.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("x", 0);
        jsonObject.put("y", 0);
        jsonObject.put("type", 22);
        byte[] data = jsonObject.toString()
            .getBytes();
        int result = dvManager.sendData(dmsdpDevice, 41, data);
        if (result != 0) {
            LogUtil.logInfoFormat(TAG, true, "sendGestureBackEvent, result is {}", String.valueOf(result));
        }
    }

    /**
     * 空鼠数据下发
     *
     * @param x    x轴坐标
     * @param y    y轴坐标
     * @param type 事件
     */
    public void sendData(float x, float y, int type) {
        // Returns without any result before a 204 event or after the session ends.
        if (dvService == null) {
            LogUtil.logInfo(TAG, "sendData, mEnableDvService is null");
            return;
        }
        DvManager dvManager = getDvManager();
        if (dvManager == null) {
            LogUtil.logInfo(TAG, "sendData, dvManager is null");
            return;
        }
        // The payload is a JSON object with keys x, y and type, turned into bytes with the
        // platform default charset.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("x", x);
        jsonObject.put("y", y);
        jsonObject.put("type", type);
        byte[] data = jsonObject.toString()
            .getBytes();
        int result = dvManager.sendData(dmsdpDevice, 41, data);
        if (result != 0) {
            LogUtil.logInfoFormat(TAG, true,
                "sendData, result is {}", String.valueOf(result)
            );
            return;
        }
        LogUtil.logInfoFormat(TAG, true,
            "sendData, x = {}, y = {}, type = {}", String.valueOf(x), String.valueOf(y),
            String.valueOf(type)
        );
    }

    /**
     * 断开连接鼠标
     *
     * @param callback 回调方法
     */
    public void disconnectAirMouse(Callback callback) {
        // Without a DvKit connection there is nothing to disable, so local state is reset and the
        // callback is not queued.
        if (!serviceConnected) {
            resetState();
            return;
        }
        // The callback is answered from handleDisconnect when DvKit reports the disconnect. The
        // disable result only decides when disconnectDvKit runs, because disconnectDvKit ignores
        // its arguments.
        disconnectCallbacks.add(callback);
        // 先关闭空鼠能力，再断开DvKit
        disableAirMouseAsync((isSuc, msg) -> disconnectDvKit(isSuc, msg));
    }

    /**
     * 反注册监听
     *
     * @param nodeId 节点id
     */
    public void removeStateListener(String nodeId) {
        // Only the ordinary listener is removed; an enable listener for the same node stays until
        // its flow finishes.
        stateListeners.remove(nodeId);
    }

    /**
     * 启用空鼠能力
     *
     * @param context 全局上下文
     * @param nodeId  节点id
     */
    public void enableAirMouse(Context context, String nodeId) {
        // The guard uses TextUtils.equals, so only a repeat for the node already marked is
        // dropped, and a null node id is dropped while no enable is marked. A request for another
        // node replaces the marker and proceeds.
        if (isConnectingNode(nodeId)) {
            LogUtil.logInfo(TAG, "enableAirMouse, isDeviceConnecting");
            return;
        }
        setConnectingNodeId(nodeId);
        ThreadPoolManager.getInstance()
            .execute(() -> startEnableAirMouse(nodeId, context));
    }

    /**
     * 注册监听
     *
     * @param nodeId        节点id
     * @param stateListener 状态监听器
     */
    public void addStateListener(String nodeId, AirMouseStateListener stateListener) {
        // Registering again for a node replaces the earlier listener along with its remembered
        // last state.
        stateListeners.put(nodeId, new InnerAirMouseStateListener(stateListener));
    }

    /**
     * 更新空鼠灵敏度
     *
     * @param sensitivity 灵敏度
     * @param callback    回调方法
     */
    public void updateSensitivity(float sensitivity, Callback callback) {
        // The DvManager call runs on the pool so that the caller's thread does not wait on it.
        ThreadPoolManager.getInstance()
            .execute(() -> updateAirMouseSensitivity(sensitivity, callback));
    }

    /**
     * 当前设备是否支持空鼠，仅deviceType为1时检测引擎能力
     *
     * @param deviceType 设备类型
     * @param callback   回调方法
     * @param context    全局上下文
     */
    public void isSupportAirMouse(Context context, int deviceType, Callback callback) {
        ThreadPoolManager.getInstance()
            .execute(() -> checkSupportAirMouse(deviceType, callback, context));
    }

    /**
     * 标记AirMouse页面
     *
     * @param activity 页面Activity
     * @param mark     是否需要标记，true标记页面支持该能力。
     */
    public void markAirMousePage(Activity activity, boolean mark) {
        if (activity == null) {
            LogUtil.logError(TAG, "markAirMousePage, activity is null");
            return;
        }

        // Marking is limited to devices where SysUtil.isHonorDevice is true; elsewhere the call
        // only logs.
        if (!SysUtil.isHonorDevice()) {
            LogUtil.logError(TAG, "markAirMousePage, not honor phone");
            return;
        }
        // The Activity is held weakly so that the queued UI task does not keep a closing page
        // alive; updateActivityMark checks that the page is still usable when the task runs.
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        activity.runOnUiThread(() -> updateActivityMark(weakReference, mark));
    }

    /**
     * Dropping every enable listener also lifts their block on ordinary listeners in
     * notifyStateChanged.
     */
    private void clearEnableListeners() {
        enableStateListeners.clear();
    }

    /**
     * Each failed attempt starts another with one fewer retry, so retryCount 2 allows three
     * connect attempts: after failures at 2, 1 and 0, the callback gets false with the last tips.
     */
    private void connectWithRetry(Context context, int retryCount, Callback callback) {
        connectService(context, (isSuc, tips) -> onConnectRetryResult(callback, retryCount, context, isSuc, tips));
    }

    /**
     * 触发连接，连接结果回调可能不会马上返回
     *
     * @param context  全局上下文
     * @param callback 回调方法
     */
    private void connectService(Context context, Callback callback) {
        // An existing connection answers at once, on the caller's thread.
        if (serviceConnected) {
            if (callback != null) {
                callback.onResult(true, null);
            }
            return;
        }
        // The callback waits in connectCallbacks until IDvKitConnectCallback reports, which may
        // happen later and on a pool thread.
        connectCallbacks.add(callback);
        int code = DvKit.getInstance().connect(context, connectCallback);
        LogUtil.logInfoFormat(TAG, true, "connect, code is {}", String.valueOf(code));
        // A non-zero synchronous code fails every queued caller, including callers queued by
        // earlier calls that are still waiting.
        if (code != 0) {
            // 注册失败以结果为准，不以回调结果为准
            for (Callback onResultCallback : connectCallbacks) {
                onResultCallback.onResult(false, "connect fail, code is " + code);
                connectCallbacks.remove(onResultCallback);
            }
        }
    }

    /**
     * 异步关闭空鼠能力
     *
     * @param callback 回调方法
     */
    public void disableAirMouseAsync(Callback callback) {
        ThreadPoolManager.getInstance().execute(() -> disableAirMouseWithCallback(callback));
    }

    private void disableAirMouseWithCallback(Callback callback) {
        disableAirMouseInternal((isSuc, tips) -> notifyDisableComplete(callback, isSuc, tips));
    }

    /**
     * synchronized makes the check-and-add on disableCallbacks atomic between pool threads. The
     * first caller performs the disable, and any caller arriving while the list is non-empty is
     * queued for the same result.
     */
    private synchronized void disableAirMouseInternal(Callback callback) {
        LogUtil.logInfo(TAG, "disableAirMouse, start");
        if (!ListUtil.isNotEmpty(disableCallbacks)) {
            disableCallbacks.add(callback);
        } else {
            LogUtil.logInfo(TAG, "disableAirMouse, add listener");
            disableCallbacks.add(callback);
            return;
        }
        // Each early exit answers every queued caller with false through
        // notifyDisableServiceResult, which empties the list so that the next disable request can
        // start.
        if (dmsdpDevice == null) {
            LogUtil.logInfo(TAG, "disableAirMouse, dmsdpDevice is null");
            notifyDisableServiceResult(false, null);
            return;
        }

        if (!isCapabilityEnabling) {
            LogUtil.logInfo(TAG, "disableAirMouse, isCapabilityEnabling is false");
            notifyDisableServiceResult(false, null);
            return;
        }

        DvManager dvManager = getDvManager();
        if (dvManager == null) {
            LogUtil.logInfo(TAG, "disableAirMouse, dvManager is null");
            notifyDisableServiceResult(false, null);
            return;
        }

        // A delayed check is posted through UiUtil before the request. If the observer has not
        // delivered 205 and emptied the list by the time it runs, delayNotifyDisable answers the
        // waiters with false.
        UiUtil.postDelayed(this::delayNotifyDisable, 500L);

        LogUtil.logInfo(TAG, "disableAirMouse do");
        int result = dvManager.disableVirtualService(dmsdpDevice, EnumSet.of(Capability.AIRMOUSE));
        LogUtil.logInfo(TAG, "disableAirMouse, result is " + result);
        // Zero means the request was accepted and the outcome comes from the observer or the
        // delayed check; any other value fails the waiters at once.
        if (result == 0) {
            return;
        }
        notifyDisableServiceResult(false, null);
    }

    /**
     * An empty list means the disable was already answered, and the delayed check does nothing.
     */
    private void delayNotifyDisable() {
        if (!ListUtil.isEmpty(disableCallbacks)) {
            LogUtil.logInfo(TAG, "disableAirMouse delay listen, mDisableVirtualServiceCallbackList is not null");

            notifyDisableServiceResult(false, null);
        } else {
            LogUtil.logInfo(TAG, "disableAirMouse delay listen, mDisableVirtualServiceCallbackList is null");
        }
    }

    /**
     * Runs on the pool for enableAirMouse and chooses between switching devices, stopping, or
     * starting a fresh connect.
     */
    private void startEnableAirMouse(String nodeId, Context context) {
        LogUtil.logInfoFormat(TAG, true,
            "enableAirMouse, start, nodeId is {}", SecurityUtil.maskContact(nodeId));
        if (dmsdpDevice != null) {
            LogUtil.logInfoFormat(TAG, true,
                "enableAirMouse, has connecting device, nodeId is {}",
                SecurityUtil.maskContact(dmsdpDevice.getDeviceId()));
            // getDeviceId turns the current DMSDP id into its node id. A device owned by another
            // node is disconnected first, and on success onLastDeviceDisconnected calls
            // enableAirMouse again for this node.
            if (!TextUtils.equals(getDeviceId(dmsdpDevice.getDeviceId()), nodeId)) {
                LogUtil.logInfo(TAG, "enableAirMouse, disconnect last device start");
                disconnectAirMouse(
                    (isSuc, tips) -> onLastDeviceDisconnected(context, nodeId,
                        isSuc, tips)
                );
                return;
            } else if (isCapabilityEnabling) {
                clearConnectingNodeId();
                LogUtil.logInfo(TAG, "enableAirMouse, device enabling");
                return;
            } else {
                // The same node with the capability off falls through and is enabled again.
                LogUtil.logInfo(TAG, "enableAirMouse, device disEnabling");
            }

        }
        // Listeners hear CONNECT_START before the service connect, which is allowed two retries.
        notifyStateChanged(nodeId, AirMouseState.CONNECT_START, null);
        LogUtil.logInfo(TAG, "enableAirMouse, start connect service");
        connectWithRetry(
            context, 2, (isSuc, tips) -> onConnectServiceResult(nodeId, isSuc, tips)
        );
    }

    private void onConnectRetryResult(Callback callback, int retryCount, Context context, boolean isSuc,
        String tips) {
        // Success passes straight through; tips are null both from handleConnectResult and from
        // the already-connected shortcut.
        if (isSuc) {
            callback.onResult(true, tips);
            return;
        }
        if (retryCount > 0) {
            LogUtil.logInfoFormat(TAG, true, "connect, retryCount is {}", String.valueOf(retryCount));
            connectWithRetry(context, retryCount - 1, callback);
        } else {
            callback.onResult(false, tips);
        }
    }

    private void onLastDeviceDisconnected(Context context, String nodeId, boolean isSuc, String tips) {
        // Both branches clear the marker. On failure the request ends with no state notification.
        // On success, clearing it lets the re-entrant enableAirMouse pass its isConnectingNode
        // guard.
        if (!isSuc) {
            clearConnectingNodeId();
            LogUtil.logInfo(TAG, "enableAirMouse, disconnect last device fail");
        } else {
            clearConnectingNodeId();
            LogUtil.logInfo(TAG, "enableAirMouse, disconnect last device suc");
            enableAirMouse(context, nodeId);
        }
    }

    /**
     * AppProxyUtil delivers the info through a callback, and validation and enabling are handed to
     * the pool instead of running inside it.
     */
    private void enableAirMouseAsync(String nodeId, AirMouseInfo airMouseInfo) {
        ThreadPoolManager.getInstance()
            .execute(() -> enableAirMouseWithInfo(airMouseInfo, nodeId));
    }

    private void enableAirMouseWithInfo(AirMouseInfo airMouseInfo, String nodeId) {
        // Each of the three checks ends the request with CONNECT_FAIL and a message naming the
        // failed check, and clears the marker so the node can be tried again.
        if (airMouseInfo == null) {
            LogUtil.logError(TAG, "enableAirMouse, airMouseInfo is null");
            clearConnectingNodeId();
            notifyStateChanged(
                nodeId, AirMouseState.CONNECT_FAIL, "enableAirMouse, airMouseInfo is null"
            );
            return;
        }
        if (!airMouseInfo.isCoapOnline()) {
            LogUtil.logError(TAG, "enableAirMouse, coapOnline is false");
            clearConnectingNodeId();
            notifyStateChanged(
                nodeId, AirMouseState.CONNECT_FAIL, "enableAirMouse, coapOnline is false"
            );
            return;
        }

        if (airMouseInfo.getAirMouseNetInfo() == null) {
            LogUtil.logError(TAG, "enableAirMouse, netInfo is null");
            clearConnectingNodeId();
            notifyStateChanged(
                nodeId, AirMouseState.CONNECT_FAIL, "enableAirMouse, netInfo is null"
            );
            return;
        }

        LogUtil.logInfo(TAG, "enableAirMouse, start enableAirMouseReal");
        // A count of 2 allows up to three enableVirtualService attempts, with synchronous and
        // asynchronous failures counted alike.
        enableAirMouseReal(nodeId, airMouseInfo, 2);
    }

    /**
     * Enable listeners are notified first and may finish their flow inside this call. On
     * CONNECT_SUC, onVirtualServiceResult removes the enable listener, so the containsKey check
     * then fails and ordinary listeners also get CONNECT_SUC. While a retry is pending the enable
     * listener stays, which hides the intermediate failure from ordinary listeners.
     */
    void notifyStateChanged(String nodeId, AirMouseState state, String tips) {
        LogUtil.logInfoFormat(TAG, true,
            "notifyStateChanged, nodeId is {}, state is {}",
            SecurityUtil.maskContact(nodeId),
            String.valueOf(state.value()));
        notifyStateListener(nodeId, state, enableStateListeners, true);
        // Every CONNECT_SUC or CONNECT_FAIL is reported, whichever listeners exist.
        reportConnectResult(nodeId, state, tips);
        // 处于开启流程的节点不再通知普通监听器
        if (enableStateListeners.containsKey(nodeId)) {
            return;
        }
        notifyStateListener(nodeId, state, stateListeners, false);
    }

    private void onConnectServiceResult(String nodeId, boolean isSuc, String errorTips) {
        // A connect failure after all retries ends the request. Success asks AppProxyUtil for the
        // node's air-mouse info, and the flow continues in enableAirMouseAsync.
        if (!isSuc) {
            LogUtil.logErrorFormat(TAG, true, "connectAirMouse, fail, {}", errorTips);
            clearConnectingNodeId();
            notifyStateChanged(
                nodeId, AirMouseState.CONNECT_FAIL, "connectAirMouse, fail, " + errorTips
            );
        } else {
            LogUtil.logInfo(TAG, "enableAirMouse, start getAirMouseInfo");
            AppProxyUtil.getInstance()
                .getAirMouseInfo(nodeId, (info) -> enableAirMouseAsync(nodeId, info));
        }
    }

    private void enableAirMouseReal(String nodeId, AirMouseInfo airMouseInfo, int retryCount) {
        // Every failure path here clears the marker and the enable listener before CONNECT_FAIL,
        // so notifyStateChanged also reaches ordinary listeners.
        DvManager dvManager = getDvManager();
        if (dvManager == null) {
            LogUtil.logError(TAG, "enableAirMouseReal, dvManager is null");
            clearConnectingNodeId();
            removeEnableListener(nodeId);
            notifyStateChanged(nodeId, AirMouseState.CONNECT_FAIL, "enableAirMouseReal, dvManager is null");
            return;
        }

        AirMouseNetInfo netInfo = airMouseInfo.getAirMouseNetInfo();
        // The negotiation result is JSON text whose key_southneg_device_id entry must be a string;
        // a missing key or a non-string value ends the request.
        JSONObject jsonObject = JSON.parseObject(netInfo.getNegotiateReturn());
        Object airMouseDeviceIdObj = jsonObject.get("key_southneg_device_id");
        if (!(airMouseDeviceIdObj instanceof String)) {
            LogUtil.logError(TAG, "enableAirMouseReal, airMouseDeviceIdObj is null");
            clearConnectingNodeId();
            removeEnableListener(nodeId);
            notifyStateChanged(nodeId, AirMouseState.CONNECT_FAIL, "enableAirMouseReal, airMouseDeviceIdObj is null");
            return;
        }
        // The mapping is saved before enableVirtualService so that deviceObserver recognises
        // events for this device id.
        String airMouseDeviceId = (String)airMouseDeviceIdObj;
        LogUtil.logInfoFormat(TAG, true, "enableAirMouseReal, airMouseDeviceId is {}", SecurityUtil.maskContact(airMouseDeviceId));
        // 保存映射关系
        saveDeviceId(airMouseDeviceId, nodeId);

        // A new DMSDPDevice is built on each attempt from the negotiated id, with the raw
        // negotiation text attached as property 2208 and the IP taken from the net info.
        DMSDPDevice dmsdpDevice = new DMSDPDevice(airMouseDeviceId, 1);
        dmsdpDevice.addProperty(
            2208, netInfo.getNegotiateReturn()
        );
        dmsdpDevice.setIpAddress(netInfo.getPhoneIp());
        // 是否荣耀设备
        HashMap<String, Object> serviceData = new HashMap<>();
        serviceData.put("honor_device", SysUtil.isHonorDevice());
        // 启用能力
        int result = dvManager.enableVirtualService(dmsdpDevice,
            EnumSet.of(Capability.AIRMOUSE), serviceData);
        // Zero only means the request was accepted: the enable listener then waits for the
        // observer's state through notifyStateChanged. A non-zero result retries at once with one
        // fewer retry.
        if (result == 0) {
            LogUtil.logInfo(TAG, "enableVirtualService, 0");
            addEnableListener(nodeId, (newState) -> onVirtualServiceResult(nodeId, retryCount, airMouseInfo, newState));
        } else {
            LogUtil.logErrorFormat(TAG, true, "enableVirtualService sync fail, errCode is {}",
                String.valueOf(result));
            if (retryCount > 0) {
                LogUtil.logInfoFormat(TAG, true, "enableVirtualService sync, retryCount is {}",
                    String.valueOf(retryCount));
                enableAirMouseReal(nodeId, airMouseInfo, retryCount - 1);
            } else {
                LogUtil.logInfoFormat(TAG, true, "enableVirtualService sync fail and disable retry");
                clearConnectingNodeId();
                removeEnableListener(nodeId);
                notifyStateChanged(nodeId, AirMouseState.CONNECT_FAIL, "enable fail, retryCount is 0");
            }
        }
    }

    /**
     * CONNECT_START is ignored, CONNECT_SUC ends the flow, and anything else retries while
     * retryCount is above 0. Example: entered with 2, a failure runs enableAirMouseReal with 1 and
     * then with 0, and a failure at 0 sends the final CONNECT_FAIL.
     */
    private void onVirtualServiceResult(String nodeId, int retryCount, AirMouseInfo airMouseInfo, AirMouseState newState) {
        if (newState == AirMouseState.CONNECT_START) {
            // 通信开始不处理
            return;
        } else if (newState == AirMouseState.CONNECT_SUC) {
            LogUtil.logInfoFormat(TAG, true, "enableVirtualService async, suc");
            clearConnectingNodeId();
            removeEnableListener(nodeId);
        } else { // 失败或者连接后断开
            if (retryCount > 0) {
                LogUtil.logInfoFormat(TAG, true,
                    "enableVirtualService async, retryCount is {}",
                    String.valueOf(retryCount));
                // When the DvKit service is not connected, the retry stops here without any
                // notification.
                if (!serviceConnected) {
                    LogUtil.logInfo(TAG,
                        "enableVirtualService async, ready retry but service is disconnected");
                    return;
                }
                enableAirMouseReal(nodeId, airMouseInfo, retryCount - 1);
            } else {
                LogUtil.logInfoFormat(TAG, true, "enableVirtualService async fail and disable retry");
                clearConnectingNodeId();
                removeEnableListener(nodeId);
                notifyStateChanged(nodeId, AirMouseState.CONNECT_FAIL, "enable fail, retryCount is 0");
            }
        }
    }

    private void checkAirMouseCapability(Callback callback, boolean isSuc, String tips) {
        // Every failure answers false with null tips; true comes only from an entry whose
        // capability equals "AirMouse".
        if (!isSuc) {
            LogUtil.logErrorFormat(TAG, true, "isSupportAirMouse, connect fail, {}", tips);
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }
        DvManager dvManager = getDvManager();
        if (dvManager == null) {
            LogUtil.logError(TAG, "isSupportAirMouse, dvManager is null");
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }

        // The engine capability is JSON text parsed into a list of CapabilityBean; an empty or
        // null list counts as unsupported.
        String engineCapability = dvManager.getEngineCapability();
        LogUtil.logInfoFormat(TAG, true, "isSupportAirMouse, engineCapability is {}", engineCapability);
        List<CapabilityBean> engineCapabilityList = (List<CapabilityBean>) GsonUtil.fromJsonType(engineCapability,
            new GsonUtil.MyTypeToken<ArrayList<CapabilityBean>>() {
            }.getType());
        if (ListUtil.isEmpty(engineCapabilityList)) {
            LogUtil.logError(TAG, "isSupportAirMouse, engineCapabilityList is null");
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }
        for (int index = 0; index < engineCapabilityList.size(); index++) {
            if (TextUtils.equals(engineCapabilityList.get(index)
                .getCapability(), "AirMouse")) {
                LogUtil.logInfo(TAG, "isSupportAirMouse, phone support");
                if (callback != null) {
                    callback.onResult(true, null);
                }
                return;
            }
        }
        LogUtil.logError(TAG, "isSupportAirMouse, phone not support");
        if (callback != null) {
            callback.onResult(false, null);
        }
    }

    private void checkSupportAirMouse(int deviceType, Callback callback, Context context) {
        LogUtil.logInfo(TAG, "isSupportAirMouse start");
        // 仅deviceType为1时处理
        if (deviceType == 1) {
            // Uses a single connectService attempt, without connectWithRetry.
            connectService(context, (isSuc, tips) -> checkAirMouseCapability(callback, isSuc, tips));
        } else {
            LogUtil.logInfoFormat(TAG, true, "isSupportAirMouse, tv not support, ");
            if (callback != null) {
                callback.onResult(false, null);
            }
        }
    }

    private void updateAirMouseSensitivity(float accuracy, Callback callback) {
        LogUtil.logInfoFormat(TAG, true, "updateAirMouseSensitivity, accuracy is {}", String.valueOf(accuracy));
        // Sensitivity needs an enabled service. The accuracy value goes to
        // updateVirtualDeviceService with the constant 242, and the callback gets true only when
        // the result is 0.
        if (dvService == null) {
            LogUtil.logInfo(TAG, "updateAirMouseSensitivity, dvService is null");
            if (callback != null) {
                callback.onResult(false, "updateAirMouseSensitivity, dvService is null");
            }
            return;
        }

        DvManager dvManager = getDvManager();
        if (dvManager == null) {
            LogUtil.logInfo(TAG, "updateAirMouseSensitivity, dvManager is null");
            if (callback != null) {
                callback.onResult(false, "updateAirMouseSensitivity, dvManager is null");
            }
            return;
        }

        Map<String, Object> propertiesMap = new HashMap<>();
        propertiesMap.put("accuracy", accuracy);
        int result = dvManager.updateVirtualDeviceService(dvService, 242, propertiesMap);
        LogUtil.logInfoFormat(TAG, true, "updateAirMouseSensitivity, result is {}", String.valueOf(result));
        if (callback != null) {
            callback.onResult(result == 0, null);
        }
    }

    /**
     * 标记Activity
     *
     * @param weakReference 弱引用Activity
     * @param mark          是否要标记
     */
    private static void updateActivityMark(WeakReference<Activity> weakReference, boolean mark) {
        // Runs on the UI thread; a page that was collected, is finishing or is destroyed is
        // skipped.
        Activity airMousePage = weakReference.get();
        if (airMousePage == null || airMousePage.isFinishing() || airMousePage.isDestroyed()) {
            LogUtil.logError(TAG, "markAirMousePage, activity is destroy");
            return;
        }

        LogUtil.logInfoFormat(TAG, true, "markAirMousePage, mark is {}", String.valueOf(mark));
        WindowManager.LayoutParams layoutParams = airMousePage.getWindow()
            .getAttributes();
        // The mark is carried in the window title: the fixed marker string when mark is true, an
        // empty title when false. updateViewLayout then applies the changed attributes to the
        // decor view.
        layoutParams.setTitle(
            mark ? "multi_focus_enable_support_IM_replace" : ""
        );
        WindowManager manager = (WindowManager)airMousePage.getSystemService(
            Context.WINDOW_SERVICE
        );
        manager.updateViewLayout(
            airMousePage.getWindow()
                .getDecorView(), layoutParams
        );
    }

    /**
     * 通知反注册结果
     *
     * @param result 代表成功或者失败
     * @param tips   提示信息
     */
    private void notifyDisableServiceResult(boolean result, String tips) {
        // Each queued caller is answered once and removed, which empties the list so that the next
        // disable starts a real request. A callback that throws stops the loop and leaves the
        // remaining callers queued.
        try {
            for (Callback callback : disableCallbacks) {
                callback.onResult(result, tips);
                disableCallbacks.remove(callback);
            }
        } catch (Exception exp) {
            LogUtil.logErrorWithThrowable(TAG, "notifyDisableServiceResult exception : ", exp);
        }
    }

    /**
     * The observer is registered only when the manager is first fetched; a failed registration is
     * only logged, and the manager is still returned.
     */
    private DvManager getDvManager() {
        if (dvManager != null) {
            return dvManager;
        }
        dvManager = (DvManager)DvKit.getInstance()
            .getKitService("DvManager");
        if (dvManager == null) {
            LogUtil.logError(TAG, "getDvManager, mDvManager is null");
            return null;
        }
        boolean subscribe = dvManager.registerObserver(
            EnumSet.of(ObserverEventType.VIRTUALDEVICE), deviceObserver) == 0;
        LogUtil.logInfoFormat(TAG, true, "getDvManager, subscribe is {}",
            String.valueOf(subscribe));
        return dvManager;
    }

    /**
     * 关闭DvKit
     *
     * @param isSuc 代表成功或者失败
     * @param tips  提示信息
     */
    private static void disconnectDvKit(boolean isSuc, String tips) {
        // The arguments are ignored, so DvKit is disconnected whether or not the disable
        // succeeded.
        LogUtil.logInfo(TAG, "disconnect, start");
        DvKit.getInstance().disConnect();
    }

    private static void notifyDisableComplete(Callback callback, boolean isSuc, String tip) {
        LogUtil.logInfo(TAG, "disableAirMouse, complete");
        if (callback != null) {
            callback.onResult(isSuc, tip);
        }
    }

    private static void notifyListenerState(boolean isEnableListener, AirMouseState state, InnerAirMouseStateListener stateListenerWrapper) {
        AirMouseStateListener stateListener = stateListenerWrapper.getListener();
        AirMouseState lastState = stateListenerWrapper.getState();
        // 非开启流程的监听器忽略重复状态
        if (!isEnableListener && lastState != null && lastState == state) {
            return;
        }
        if (stateListener == null) {
            return;
        }
        stateListenerWrapper.setState(state);
        stateListener.onStateChanged(state);
    }

    private void notifyStateListener(String nodeId, AirMouseState state, HashMap<String, InnerAirMouseStateListener> localStateListeners, boolean isEnableListener) {
        // A node without a listener in the given map is skipped.
        InnerAirMouseStateListener stateListenerWrapper = localStateListeners.get(nodeId);
        Optional.ofNullable(stateListenerWrapper)
            .ifPresent(
                (value) -> {
                    notifyListenerState(isEnableListener, state, value);
                }
            );
    }

    private void clearConnectingNodeId() {
        connectingNodeId = null;
    }

    /**
     * Clears session state but leaves nodeIdToDeviceId, stateListeners, connectCallbacks and
     * disconnectCallbacks, so mappings and ordinary listeners survive a disconnect.
     */
    private void resetState() {
        isCapabilityEnabling = false;
        dmsdpDevice = null;
        dvService = null;
        dvManager = null;
        disableCallbacks.clear();
        clearEnableListeners();
        clearConnectingNodeId();
    }

    /**
     * Takes a DMSDP device id and returns the node id mapped to it, or null when the id is
     * unknown.
     */
    private String getDeviceId(String nodeId) {
        return nodeIdToDeviceId.get(nodeId);
    }

    private boolean containsNodeId(String nodeId) {
        return nodeIdToDeviceId.containsKey(nodeId);
    }

    private void saveDeviceId(String deviceId, String nodeId) {
        // Any older device id for the same node is removed first, so each node maps from at most
        // one device id; for example, {A→n1} followed by saveDeviceId(B, n1) leaves {B→n1}.
        nodeIdToDeviceId.entrySet()
            .removeIf((entry) -> isEntryValueEqual(nodeId, entry));
        nodeIdToDeviceId.put(deviceId, nodeId);
    }

    private static boolean isEntryValueEqual(String nodeId,
        Map.Entry<String, String> entry) {
        return TextUtils.equals(entry.getValue(), nodeId);
    }

    private void addEnableListener(String nodeId, AirMouseStateListener stateListener) {
        enableStateListeners.put(nodeId, new InnerAirMouseStateListener(stateListener));
    }

    private void setConnectingNodeId(String nodeId) {
        this.connectingNodeId = nodeId;
    }

    private void removeEnableListener(String nodeId) {
        enableStateListeners.remove(nodeId);
    }

    public boolean isConnectingNode(String nodeId) {
        // A null node id matches when no enable is marked.
        return TextUtils.equals(connectingNodeId, nodeId);
    }

    private void reportConnectResult(String nodeId, AirMouseState state, String errorTips) {
        // Only final outcomes are reported; CONNECT_START is dropped.
        if (state != AirMouseState.CONNECT_SUC && state != AirMouseState.CONNECT_FAIL) {
            return;
        }
        // 忽略205导致的失败断开，不当成一次失败
        if (state == AirMouseState.CONNECT_FAIL && !TextUtils.isEmpty(errorTips) && errorTips.contains(
            "onDeviceCapabilityStateChange, state is 205")) {
            return;
        }
        // The map keeps insertion order; nodeId is added after the log line, so it goes into the
        // report but not into the log.
        LinkedHashMap eventMap = new LinkedHashMap<>();
        eventMap.put("eventTag", "030000240");
        eventMap.put("eventDesc", "air_mouse_connect_result");
        // isFrontDesk is "1" only when the app is in the foreground and the screen is on.
        boolean isFrontDesk = SysUtil.isAppForeground() && SysUtil.isScreenOn2();
        eventMap.put("isFrontDesk", isFrontDesk ? "1" : "0");
        eventMap.put("result", state == AirMouseState.CONNECT_SUC ? "1" : "0");
        if (state == AirMouseState.CONNECT_FAIL) {
            eventMap.put("errMsg", errorTips);
        }
        LogUtil.logInfoFormat(TAG, true, "reportHA, map is {}", GsonUtil.toJson5(eventMap));
        eventMap.put("nodeId", nodeId);
        HAOpsUtil.reportEventMap("900000287", eventMap);
    }
}
