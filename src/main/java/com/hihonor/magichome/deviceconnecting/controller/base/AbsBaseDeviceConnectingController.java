/*
 * Runs one device-connecting attempt: it shows a timed progress count from 0 up to a maximum,
 * watches device profile callbacks and polling operators until the device registers, and reports
 * success or failure through the param's LiveData. startCheckDeviceBind starts a bind-status
 * operator, and when binding completes, startRegisteredPolling polls by nodeId. Either polling
 * success or the DeviceObserver's onDeviceRegistered leads to onRegisterSuccess, which
 * waitingRegister limits to one run. When a registration arrives before nodeId is known,
 * pendingRegister defers it until onDeviceStateChanged supplies the nodeId. release closes each
 * operator added through addOperator, stops the progress timer and unregisters the observer, and
 * connecting is the value isTaskValid returns.
 */
package com.hihonor.magichome.deviceconnecting.controller.base;

import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.devicemanager.observer.DeviceObserver;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.RefreshDeviceOnlineTask;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.MagicHomeLifecycleObserver;
import com.hihonor.magichome.deviceconnecting.bean.ConnectFailReason;
import com.hihonor.magichome.deviceconnecting.bean.ConnectFailReasonExtraInfo;
import com.hihonor.magichome.deviceconnecting.bean.WatchConfigInfo;
import com.hihonor.magichome.deviceconnecting.operator.CheckDeviceBindStatusOperator;
import com.hihonor.magichome.deviceconnecting.operator.DeviceRegisteredPollingOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.IBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.ITaskOwner;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.operator.bean.DisEnableBindingInfo;
import com.hihonor.magichome.deviceconnecting.operator.bean.PollingDeviceListFail;
import com.hihonor.magichome.deviceconnecting.operator.callback.CheckDeviceBindStatusOperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.controller.base.BaseControllerParam;
import com.hihonor.magichome.deviceconnecting.param.operator.CheckDeviceBindStatusOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.DeviceRegisteredPollingOperatorParam;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public abstract class AbsBaseDeviceConnectingController<T extends BaseControllerParam>
    implements IBaseDeviceConnectingController, ITaskOwner, MagicHomeLifecycleObserver {

    /**
     * Built from the runtime subclass's simple name, so each concrete controller logs under its
     * own tag; the three tags below extend it for each device module.
     */
    public final String logTag = "DeviceConnecting_" + getClass().getSimpleName();

    public final String mLinkLogTag = logTag + "_deviceModule_MLink_";

    public final String dmMiddlewareLogTag = logTag + "_deviceModule_DmMiddleware_";

    public final String magicHomeLogTag = logTag + "_deviceModule_magicHome_";

    /**
     * The same log tag as logTag, under the name some controllers read.
     */
    public final String tag = logTag;

    /**
     * 设备入网等待注册
     */
    public boolean waitingRegister = true;

    /**
     * Set once a RefreshDeviceOnlineTask has been started, so a later onRegisterSuccess cannot
     * start a second one.
     */
    public boolean refreshOnlineStarted = false;

    /**
     * Stays null unless a bind or watch-config failure sets it, with type 1 for
     * DisEnableBindingInfo and 2 for the listed watch error codes; clearFailReason resets it.
     */
    public ConnectFailReason failReason;

    /**
     * DeviceProfile管理
     */
    public DeviceProfileManager profileManager;

    /**
     * Kept so onRegisterSuccess can close this polling when the observer path reports registration
     * first.
     */
    public DeviceRegisteredPollingOperator registeredPollingOperator;

    public T param;

    /**
     * The same param object, under the name some controllers read.
     */
    public T controllerParam;

    /**
     * Cloud id of the device, set by onDeviceRegistered or onRegisterSuccess; onDeviceStateChanged
     * ignores callbacks whose cloudId differs from it.
     */
    public String deviceId;

    /**
     * Set by onDeviceRegistered; syncNodeIdForConnectSuccess uses it as the key into
     * DeviceManager's register-id map when the repository lookup returns null.
     */
    public String registerId;

    /**
     * Empty until onDeviceStateChanged or syncNodeIdForConnectSuccess fills it;
     * startRegisteredPolling and checkDeviceOnline refuse to work without it.
     */
    public String nodeId;

    /**
     * 设备已注册但nodeId尚未获取，等待设备状态回调后再完成注册
     */
    public boolean pendingRegister = false;

    /**
     * DeviceProfileManager监听器
     */
    public DeviceObserver deviceObserver = new DeviceObserver() {
        @Override
        public void onDeviceRegistered(String deviceId, String registerId) {
            // Fetched for the log and, when requiresRegisterIdMatch is true, for comparison with
            // the callback's registerId.
            String localRegisterId = DeviceManager.getInstance().getRegisterId();
            ExternalLogUtil.logVerbose(dmMiddlewareLogTag, "ML&DMMW", true,
                "onDeviceRegistered , DeviceObserver device register mDeviceNotRegisteredFlag: {}, registerId: {}, " +
                    "localRegisterId: {}, deviceId: {}",
                String.valueOf(waitingRegister), SecurityUtil.maskLeadingSixtyPercent(registerId),
                SecurityUtil.maskLeadingSixtyPercent(localRegisterId), SecurityUtil.maskEdges(deviceId));
            // Accepts only while still waiting and with both ids non-empty; if the subclass
            // requires a match the ids must be equal, otherwise any registration passes, e.g.
            // local "A" and callback "B" is accepted when no match is required.
            if (waitingRegister && !TextUtils.isEmpty(registerId) && !TextUtils.isEmpty(deviceId)
                && (!requiresRegisterIdMatch() || TextUtils.equals(registerId, localRegisterId))) {
                AbsBaseDeviceConnectingController.this.deviceId = deviceId;
                AbsBaseDeviceConnectingController.this.registerId = registerId;
                LogUtil.logInfoFormatted(logTag, true, "mNodeId is {}", SecurityUtil.maskEdges(
                    AbsBaseDeviceConnectingController.this.nodeId));
                // Without a nodeId, success cannot be confirmed here, so the flag defers it until
                // onDeviceStateChanged receives a nodeId for this device.
                if (TextUtils.isEmpty(AbsBaseDeviceConnectingController.this.nodeId)) {
                    pendingRegister = true;
                } else {
                    // Succeeds only if the profile list holds this cloud id with a nodeId; if it
                    // does not, nothing further happens on this callback.
                    boolean checkDeviceRegisterSuccess = hasRegisteredDevice(deviceId);
                    LogUtil.logInfoFormatted(logTag, true, "checkDeviceRegisterSuccess is {}",
                        String.valueOf(checkDeviceRegisterSuccess));
                    if (checkDeviceRegisterSuccess) {
                        LinkedHashMap<String, String> extraInfo = new LinkedHashMap<>();
                        extraInfo.put("isPollingDeviceListSuccess", String.valueOf(true));
                        extraInfo.put("notifySouce", "deviceMangerNotify");
                        // Stage 1 is reported with notify source "deviceMangerNotify", marking the
                        // observer path rather than the polling operator.
                        DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "polling_device_list_suc",
                            "1", extraInfo);
                        onRegisterSuccess(AbsBaseDeviceConnectingController.this.deviceId);
                    }
                }
            } else {
                ExternalLogUtil.logDebug(dmMiddlewareLogTag, "ML&DMMW",
                    "onDeviceRegistered, MLink device register, link failed.");
            }
        }

        /**
         * 设备解注册回调
         * 
         * @param nodeId 设备nodeId
         * @param deviceId 设备Id
         */
        @Override
        public void onDeviceUnregistered(String nodeId, String deviceId) {
            ExternalLogUtil.logVerbose(dmMiddlewareLogTag, "ML&DMMW", true,
                "onDeviceUnregistered, " + "nodeId: {}, deviceId : {}", SecurityUtil.maskContact(nodeId),
                SecurityUtil.maskEdges(deviceId));
        }

        /**
         * 设备上线回调
         * 
         * @param nodeId 设备nodeId
         * @param deviceId 设备Id
         */
        @Override
        public void onDeviceOnline(String nodeId, String deviceId) {
            ExternalLogUtil.logVerbose(dmMiddlewareLogTag, "ML&DMMW", true,
                "onDeviceOnline, nodeId = {}, deviceId = {}", SecurityUtil.maskEdges(nodeId),
                SecurityUtil.maskContact(deviceId));
            // Online, offline and update callbacks all go to onDeviceStateChanged, which uses them
            // only to learn the nodeId, not the status.
            onDeviceStateChanged(nodeId, deviceId);
        }

        /**
         * 设备离线
         *
         * @param nodeId 设备nodeId
         * @param deviceId 设备Id
         */
        @Override
        public void onDeviceOffline(String nodeId, String deviceId) {
            ExternalLogUtil.logVerbose(dmMiddlewareLogTag, "ML&DMMW", true,
                "onDeviceOffline, nodeId = {}, deviceId = {}", SecurityUtil.maskEdges(nodeId),
                SecurityUtil.maskEdges(deviceId));
            onDeviceStateChanged(nodeId, deviceId);
        }

        @Override
        public void onDeviceUpdated(String nodeId, String deviceId) {
            ExternalLogUtil.logVerbose(dmMiddlewareLogTag, "ML&DMMW", true,
                "onDeviceUpdated, nodeId = {}, deviceId = {}", SecurityUtil.maskEdges(nodeId),
                SecurityUtil.maskEdges(deviceId));
            onDeviceStateChanged(nodeId, deviceId);
        }
    };

    /**
     * 连接结果回调
     * 
     * @param isSuccess 是否连接成功
     */
    public void onConnectResult(boolean isSuccess) {
    }

    /**
     * Value shown to the UI, raised by one on each timer tick in startConnectProgress until
     * getMaxProgress.
     */
    public int progress = 0;

    /**
     * Checked on every tick; stopConnectProgress clears it so ticks already queued on the main
     * thread do nothing.
     */
    public boolean progressUpdating = false;

    /**
     * Copy-on-write, so release and the timeout loop can iterate while addOperator adds entries
     * without a ConcurrentModificationException.
     */
    public List<IBaseOperator> operators = new CopyOnWriteArrayList<>();

    public Disposable progressDisposable;

    /**
     * True from construction until release, onConnectFail or onConnectSuccess.
     */
    public boolean connecting = true;

    /**
     * When true, onDeviceRegistered accepts only registrations whose registerId equals
     * DeviceManager's current one.
     */
    public abstract boolean requiresRegisterIdMatch();

    public void onNodeIdReceived(String nodeId) {
    }

    public void onProgressChanged(int progress) {
    }

    public AbsBaseDeviceConnectingController(T param) {
        this.param = param;
        this.controllerParam = param;
        // Shared instance from the application context, used for observer registration and device
        // list lookups.
        profileManager = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext());
        connecting = true;
    }

    @Override
    public boolean isTaskValid() {
        return connecting;
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Cleared first, so isTaskValid already reports false while the observer, timer and
        // operators are torn down.
        connecting = false;
        unregisterDeviceObserver();
        stopConnectProgress();
        // Closes each operator and then empties the list, so a second release finds no operators
        // to close again.
        for (IBaseOperator operator : operators) {
            if (operator != null) {
                operator.close();
            }
        }
        operators.clear();
    }

    @Override
    public ConnectFailReason getConnectFailReason() {
        return failReason;
    }

    public void addOperator(IBaseOperator operator) {
        if (operator == null) {
            return;
        }
        // Held only weakly by each operator, so an operator alone does not keep the controller
        // reachable.
        operator.setTaskOwner(new WeakReference<ITaskOwner>(this));
        operators.add(operator);
    }

    public void clearFailReason() {
        failReason = null;
    }

    /**
     * Clears the updating flag and disposes the timer; nulling the disposable lets
     * startConnectProgress begin with a fresh one.
     */
    private void stopConnectProgress() {
        LogUtil.logInfo(logTag, "stopConnectProgressUpdate");
        clearProgressUpdating();
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
            progressDisposable = null;
        }
    }

    /**
     * 设备是否注册成功
     *
     * @param deviceId 设备cloudId
     * @return 设备是否注册成功
     */
    public final boolean hasRegisteredDevice(String deviceId) {
        try {
            // Registered means some non-null device in the profile list has this cloud id and a
            // non-empty nodeId; an empty list, no match or a DeviceException gives false.
            List<Device> deviceList = profileManager.getSimpleDeviceInfoList();
            if (ListUtil.isEmpty(deviceList)) {
                return false;
            }
            for (Device device : deviceList) {
                if (device == null) {
                    continue;
                }
                if (TextUtils.equals(device.getCloudId(), deviceId) &&
                    !TextUtils.isEmpty(device.getNodeId())) {
                    return true;
                }
            }
        } catch (DeviceException e) {
            return false;
        }
        return false;
    }

    /**
     * 判断设备是否在线
     *
     * @return 设备是否在线
     */
    public boolean checkDeviceOnline() {
        // The profile lookup is by nodeId, so an empty nodeId returns false without querying.
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logError(logTag, "checkOnline fail, nodeId is null");
            return false;
        }
        try {
            Device deviceInfo = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).getDeviceById(nodeId);
            // Only OnlineStatus.Online counts; a null device, any other status or a
            // DeviceException falls through to false.
            if (deviceInfo != null && deviceInfo.getOnlineStatus() == OnlineStatus.Online) {
                LogUtil.logInfo(logTag, "checkOnline, device is online, onlineType is " + GsonUtil.toJson5(deviceInfo.getOnlineType()));
                return true;
            }
            LogUtil.logInfo(logTag, "checkOnline, device:" + deviceInfo + "---or device is offline");
        } catch (DeviceException e) {
            LogUtil.logError(logTag, "checkOnline exception");
        }
        LogUtil.logInfo(logTag, "checkOnline, device is offline");
        return false;
    }

    /**
     * With the default 750 ms interval and first tick at 0 ms, value 95 is posted at tick 95,
     * about 71 seconds after start, when timeout handling runs.
     */
    public int getMaxProgress() {
        return 95;
    }

    public int getProgressInterval() {
        return 750;
    }

    /**
     * 设备注册成功
     *
     * @param cloudId 设备cloudId
     */
    public void onRegisterSuccess(String cloudId) {
        // Both polling success and the observer path can reach here; only the first call proceeds
        // and later calls return.
        if (!waitingRegister) {
            LogUtil.logInfo(logTag, "mDeviceNotRegisteredFlag is false");
            return;
        }
        LogUtil.logInfo(logTag, "device register success");
        waitingRegister = false;
        deviceId = cloudId;
        // Success is already known, so the polling stops and the observer is removed before
        // further callbacks can re-enter.
        if (registeredPollingOperator != null) {
            registeredPollingOperator.close();
        }
        unregisterDeviceObserver();
        // 获取node id
        syncNodeIdForConnectSuccess();
        // Refresh task starts only if the subclass wants it, the device is not online by nodeId
        // just synced, and no refresh was started before.
        if (needsOnlineRefresh() && !checkDeviceOnline() && !refreshOnlineStarted) {
            refreshOnlineStarted = true;
            LogUtil.logInfo(logTag, "device is registered, but not online, do RefreshDeviceOnlineTask");
            new RefreshDeviceOnlineTask(nodeId).execute();
        }

        // The result hook and stage-2 report come before onConnectSuccess, which releases
        // everything and posts STATE_CONNECT_SUCCESS.
        onConnectResult(true);
        DeviceConnectingHAManager.getInstance()
            .reportRegisterStage(2, "", "0", null);
        onConnectSuccess();
    }

    public void clearProgressUpdating() {
        progressUpdating = false;
    }

    public void setProgressUpdating() {
        progressUpdating = true;
    }

    public void registerDeviceObserver() {
        LogUtil.logInfo(logTag, "startDeviceObserver");
        // Reset so a registration deferred during an earlier observation does not carry into this
        // one.
        pendingRegister = false;
        if (profileManager != null) {
            profileManager.registerDeviceObserver(deviceObserver);
        }
    }

    private void unregisterDeviceObserver() {
        if (profileManager != null) {
            LogUtil.logInfo(logTag, "unregisterDeviceObserver");
            profileManager.unregisterDeviceObserver(deviceObserver);
        }
    }

    /**
     * 开始设备绑定检测
     *
     * @param deviceCloudId 设备cloudId
     */
    public void startDeviceBindCheck(String productId, String deviceCloudId, String devName, long timeOut,
                                        int resendTimeMax) {
        // 启动绑定轮询
        startCheckDeviceBind(0, productId, deviceCloudId, devName, timeOut, resendTimeMax);
    }

    /**
     * 开始绑定检查
     *
     * @param productId 产品id
     * @param deviceCloudId 设备cloudId
     */
    public void startBindStatusCheck(String productId, String deviceCloudId) {
        // 启动绑定轮询
        startCheckDeviceBind(1, productId, deviceCloudId, null, 0, 0);
    }

    /**
     * 轮询设备注册成功
     *
     * @param timeOut 轮询超时时间
     * @param resendTimeMax 设备轮询响应最大次数
     */
    public void startRegisteredPolling(long timeOut, int resendTimeMax) {
        // Polling is keyed by nodeId; without one it logs and returns with no operator started.
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logError(logTag, "startDeviceRegisteredPolling fail, nodeId is null");
            return;
        }
        DeviceRegisteredPollingOperatorParam pollingOperatorParam =
            new DeviceRegisteredPollingOperatorParam(null, nodeId, timeOut, resendTimeMax);
        registeredPollingOperator = new DeviceRegisteredPollingOperator(pollingOperatorParam);
        addOperator(registeredPollingOperator);
        // Polling success passes the cloud id to onRegisterSuccess; any failure ends the whole
        // attempt through onConnectFail.
        registeredPollingOperator.startOperator(new OperatorCallback<String>() {
            @Override
            public void onSuccess(String result) {
                onRegisterSuccess(result);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                onConnectFail();
            }
        });
    }

    /**
     * 连接失败
     */
    public void onConnectFail() {
        // Releases before posting the failure state, so the timer, operators and observer are
        // already stopped when observers react.
        release();
        notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_CONNECT_FAIL);
        connecting = false;
    }

    /**
     * 处理手表配置异常
     *
     * @param errorInfo 错误信息
     */
    public void onWatchConfigFail(ConnectFailReasonExtraInfo errorInfo) {
        // Only a WatchConfigInfo with code "100008" or "167002" records a type-2 reason; any other
        // input still fails, keeping whatever failReason held before.
        if (errorInfo instanceof WatchConfigInfo) {
            String errCode = ((WatchConfigInfo) errorInfo).getErrCode();
            if (TextUtils.equals(errCode, "100008") ||
                TextUtils.equals(errCode, "167002")) {
                failReason = new ConnectFailReason(2, errorInfo);
            }
        }
        onConnectFail();
    }

    /**
     * 连接结束
     */
    public boolean isConnectDone() {
        // Default false, so when progress reaches the maximum the base class always treats it as a
        // timeout; subclasses override it to avoid that.
        return false;
    }

    public void notifyConnectStatus(DeviceConnectingConstant.ConnectingState stage) {
        LogUtil.logInfoFormatted(logTag, true, "notifyConnectStatus, stage is {}", String.valueOf(stage));
        if (param == null) {
            LogUtil.logError(logTag, "notifyConnectStatus fail, mParam is null");
            return;
        }
        if (param.getConnectingState() == null) {
            LogUtil.logError(logTag, "notifyConnectStatus fail, connectingStateLiveData is null");
            return;
        }
        // postValue lets this be called from any thread; LiveData delivers on the main thread and
        // may keep only the latest of rapid posts.
        param.getConnectingState().postValue(stage);
    }

    public void onConnectSuccess() {
        release();
        notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_CONNECT_SUCCESS);
        connecting = false;
    }

    public void notifyProgressUpdate(int progress) {
        if (param == null) {
            LogUtil.logError(logTag, "notifyProgressUpdate fail, mParam is null");
            return;
        }
        if (param.getProgress() == null) {
            LogUtil.logError(logTag, "notifyProgressUpdate fail, connectingProgressLiveData is null");
            return;
        }
        onProgressChanged(progress);
        // setValue must run on the main thread, which holds here because the progress timer is
        // observed on the main thread; onProgressChanged sees the value first.
        param.getProgress().setValue(progress);
    }

    public void startConnectProgress() {
        LogUtil.logInfo(logTag, "startConnectProgressUpdate");
        // Disposes a running timer before restarting, so two timers cannot both raise progress.
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
        progress = 0;
        setProgressUpdating();
        // Ticks are produced on a new thread but handled on the main thread, where progress,
        // operators and LiveData are touched.
        Scheduler scheduler = Schedulers.newThread();
        progressDisposable = Observable.interval(0, getProgressInterval(), TimeUnit.MILLISECONDS)
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(its -> {
                if (!progressUpdating) {
                    return;
                }
                notifyProgressUpdate(progress);
                // Example with max 95: the tick with progress 94 posts 94 and raises it to 95; the
                // next posts 95 and takes the else branch, so nothing above the max is posted.
                if (progress < getMaxProgress()) {
                    progress++;
                } else {
                    LogUtil.logInfo(logTag, "startConnectProgressUpdate finish" + isConnectDone());
                    // progress 已经到了最大值
                    stopConnectProgress();
                    // Timeout path: force-stops both polling operator types, reports a false
                    // result, then onConnectFail releases and posts the failure.
                    if (!isConnectDone()) {
                        // 停止所有Operator
                        for (IBaseOperator operator : operators) {
                            if (operator instanceof DeviceRegisteredPollingOperator) {
                                ((DeviceRegisteredPollingOperator) operator).forceStopPolling();
                            } else if (operator instanceof CheckDeviceBindStatusOperator) {
                                ((CheckDeviceBindStatusOperator) operator).forceStopPolling();
                            }
                        }
                        // 通知连接结果
                        onConnectResult(false);
                        onConnectFail();
                    }
                }
            }, its -> {
                // A timer error posts the failure state directly, without release or
                // onConnectResult.
                LogUtil.logError(logTag, "startConnectProgressUpdate error");
                stopConnectProgress();
                notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_CONNECT_FAIL);
            });
    }

    public final void onDeviceStateChanged(String nodeId, String cloudId) {
        // Returns unless StringUtil reports cloudId the same as deviceId and nodeId non-empty, so
        // callbacks for other devices are dropped.
        if (!StringUtil.isSameString(cloudId, deviceId) || !StringUtil.isNotEmpty(nodeId)) {
            return;
        }

        // Called before the field is updated, so inside the hook this.nodeId still holds the
        // previous value.
        onNodeIdReceived(nodeId);

        this.nodeId = nodeId;
        // Completes a registration deferred by onDeviceRegistered; the flag is cleared first so a
        // later callback does not repeat it.
        if (pendingRegister) {
            pendingRegister = false;
            onRegisterSuccess(deviceId);
        }
    }

    public final void startCheckDeviceBind(int deviceBind, String productId, String deviceCloudId, String devName,
                                        long timeOut, int resendTimeMax) {
        // deviceBind is 0 from startDeviceBindCheck with name, timeout and retry limit, or 1 from
        // startBindStatusCheck with null name and zeros; the same limits go on to registered
        // polling.
        CheckDeviceBindStatusOperatorParam operatorParam =
            new CheckDeviceBindStatusOperatorParam(deviceBind, null, productId, deviceCloudId, devName, timeOut,
                resendTimeMax);
        CheckDeviceBindStatusOperator bindStatusOperator = new CheckDeviceBindStatusOperator(operatorParam);
        addOperator(bindStatusOperator);
        bindStatusOperator.startOperator(new CheckDeviceBindStatusOperatorCallback<Void>() {
            @Override
            public void onBindFail(ConnectFailReasonExtraInfo errorInfo) {
                // DisEnableBindingInfo records a type-1 reason, PollingDeviceListFail reports a
                // false result, and any other info fails with neither.
                if (errorInfo instanceof DisEnableBindingInfo) {
                    failReason = new ConnectFailReason(1, errorInfo);
                } else if (errorInfo instanceof PollingDeviceListFail) {
                    onConnectResult(false);
                }
                onConnectFail();
            }

            @Override
            public void onBindCompleted() {
                startRegisteredPolling(timeOut, resendTimeMax);
            }
        });
    }

    public final void syncNodeIdForConnectSuccess() {
        // 获取node id
        LogUtil.logInfoFormatted(logTag, true, "syncNodeIdForConnectSuccess, nodeId is {}",
            SecurityUtil.maskEdges(nodeId));
        // Keeps a nodeId already known, so lookup happens only when it is empty.
        if (!TextUtils.isEmpty(nodeId)) {
            return;
        }
        nodeId = HomeRepository.getInstance(HonorApplication.getAppContext()).getNodeIdByDevId(deviceId);
        LogUtil.logInfoFormatted(logTag, true, "getNodeIdForConnectSuccess, getNodeIdByDevId, nodeId is {}",
            SecurityUtil.maskEdges(nodeId));
        // Fallback runs only when the repository returned null, not an empty string, and yields
        // null when registerId is absent from the map.
        if (nodeId == null && DeviceManager.getInstance().getRegIdNodeIdMap() != null) {
            nodeId = DeviceManager.getInstance().getRegIdNodeIdMap().getOrDefault(registerId, null);
            LogUtil.logInfoFormatted(logTag, true,
                "getNodeIdForConnectSuccess, mPresent.getNodeIdRegIdMap() nodeId is {}", SecurityUtil.maskEdges(nodeId));
        }
    }

    /**
     * 连接成功后是否需要刷新设备在线状态
     *
     * @return 连接成功后是否需要刷新状态
     */
    public boolean needsOnlineRefresh() {
        // Default true; subclasses return false to skip the online check and refresh task in
        // onRegisterSuccess.
        return true;
    }

}
