/*
 * Keeps the local device registered with the cloud, as a super-terminal (ST) device and as a
 * master device, and passes proxy register and unregister requests to a DeviceRegisterMachine.
 * Work is triggered by the user switch observer, by MessageCenter messages (login, logout, network
 * available, register again, device delete) and by a broadcast receiver for account device
 * deletion. Self register and unregister work is wrapped as a DMCallable and handed to
 * RegisterController. The controller runs tasks one at a time on a single-thread executor, cancels
 * an unfinished earlier task, and retries a task up to three times with a 3-second pause. The
 * shared flags hasLogin, isSTDev, isMasterDev and registeredAsMasterDev decide which operations go
 * ahead, and start() must run before any messages or switch changes reach the manager.
 */
package com.hihonor.devicemanager.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.JsonWebTokenMgr.JsonWebTokenMgr;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.callback.IProxyOperationCallback;
import com.hihonor.devicemanager.detector.DeviceAbilityDetector;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.DeviceRegisterMachine;
import com.hihonor.devicemanager.device.STSwitchManager;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.message.DeviceDeleteMessage;
import com.hihonor.devicemanager.message.DeviceRegisterMessage;
import com.hihonor.devicemanager.message.LocalDeviceIrkInfoUploadMessage;
import com.hihonor.devicemanager.message.LoginMessage;
import com.hihonor.devicemanager.message.LogoutMessage;
import com.hihonor.devicemanager.message.Message;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.MessageHandler;
import com.hihonor.devicemanager.message.NetworkAvailableMessage;
import com.hihonor.devicemanager.message.RegisterAgainMessage;
import com.hihonor.devicemanager.message.SelfRegisterReadyMessage;
import com.hihonor.devicemanager.message.SelfUnregisterReadyMessage;
import com.hihonor.devicemanager.network.DeviceCloudClient;
import com.hihonor.devicemanager.network.https.engine.exception.HttpsException;
import com.hihonor.devicemanager.network.magiclink.RegisterInfo;
import com.hihonor.devicemanager.utils.DMCallable;
import com.hihonor.devicemanager.utils.DMFutureTask;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.TimeUtils;
import com.hihonor.devicemanager.utils.Utils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 设备注册总管理器，提供如下功能：
 * <ol>
 * <li>提供调用API方法：向云侧注册/反注册、被代理设备向主设备注册</li>
 * <li>监听用户注册开关</li>
 * <li>监听登录</li>
 * <li>保存设备信息到本地</li>
 * </ol>
 */
public class DeviceRegisterManager {
    private static final String TAG = "DevRegMgr";

    /**
     * The only action DeviceDeleteReceiver accepts; it is also the action in the IntentFilter used
     * when the receiver is registered.
     */
    private static final String ACTION_ACCOUNT_DEVICE_DELETE = "com.hihonor.id.ACTION_ACCOUNT_DEVICE_DELETE";

    /**
     * Intent extra key whose value is used to look up the deleted device in DeviceInfoStorage.
     */
    private static final String UDIDHASH = "udidHash";

    // 用户注册开关管理器
    private final STSwitchManager switchManager;

    /**
     * Switch on starts ST self-registration; switch off starts ST unregistration with
     * removeFromCloud and isTrustCircle both false.
     */
    private final STSwitchManager.SwitchStateObserver switchStateObserver = state -> {
        if (state) {
            selfRegisterAsSTDev();
        } else {
            selfUnregisterFromSTDev(false, false);
        }
    };

    /**
     * Makes start() do its setup once; stop() resets it, so a later start() runs the setup again.
     */
    private final AtomicBoolean hasStarted = new AtomicBoolean(false);
    
    /**
     * Created by registerDeviceDeleteReceiver, which start() calls.
     */
    private DeviceDeleteReceiver deviceDeleteReceiver;

    // 账号是否已登录
    private final AtomicBoolean hasLogin = new AtomicBoolean(false);

    // 添加标记，记录是否已经作为主设备注册，避免重复注册
    private final AtomicBoolean registeredAsMasterDev = new AtomicBoolean(false);

    /**
     * Set after a successful master registration and cleared after master unregistration. While
     * true, proxy requests are skipped and ST unregistration does not post
     * SelfUnregisterReadyMessage. It is volatile because the executor thread and caller threads
     * both read and write it.
     */
    private volatile boolean isMasterDev;

    /**
     * Set after a successful ST registration and read by innerRegisterAsSTDev to skip a repeat
     * registration. It is cleared at the start of ST unregistration and when a login is for
     * another user.
     */
    private volatile boolean isSTDev;

    private volatile boolean hasIrkInfo = false;

    private final RegisterController controller;

    /**
     * Performs the actual cloud requests for self, proxy and delete operations.
     */
    private final DeviceRegisterMachine deviceRegisterMachine;

    /**
     * May be null; selfRegisterAsSTDev checks it before use.
     */
    private final DeviceAbilityDetector devAbilityDetector;

    /**
     * Set only by the Context constructor; start() (receiver registration) and ST unregistration
     * (token clearing) pass this value on.
     */
    private Context context;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param client 设备端实现的云侧管理通道，用于向云侧注册/注销
     * @param detector 设备能力检测器
     */
    public DeviceRegisterManager(Context context, DeviceCloudClient client, DeviceAbilityDetector detector) {
        // this(...) must come first, so context is assigned after the shared setup.
        this(client, new STSwitchManager(context), detector);
        this.context = context;
    }

    /**
     * 构造函数
     *
     * @param client Https通道
     * @param switchManager 开关抽象
     * @param devAbilityDetector 能力检测器
     */
    public DeviceRegisterManager(DeviceCloudClient client, STSwitchManager switchManager,
        DeviceAbilityDetector devAbilityDetector) {
        hasStarted.set(false);
        // Each manager owns its own controller and therefore its own executor thread.
        this.controller = new RegisterController();
        this.deviceRegisterMachine = new DeviceRegisterMachine(client);
        this.switchManager = switchManager;
        this.devAbilityDetector = devAbilityDetector;
    }

    /**
     * 以超级终端设备注册到云侧
     */
    private void selfRegisterAsSTDev() {
        // Runs on the controller's executor; a DeviceException thrown here is caught by
        // callWithRetry, which retries the task.
        DMCallable<Boolean> task = () -> {
            if (devAbilityDetector != null) {
                // 重置上一次拉取设备列表的时间
                devAbilityDetector.setLastPullDeviceListTime(0);
            }
            // Waits for the local device to have a non-empty node id. It polls up to 10 times, 200
            // ms apart (about 2 s at most), and then goes on to register even if none appeared. An
            // interrupt is only logged, so polling continues.
            int count = 10;
            int countTemp = count;
            ManagedDevice localDevice;
            do {
                localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
                if ((localDevice != null) && (!TextUtils.isEmpty(localDevice.getNodeId()))) {
                    break;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    LogUtil.e(TAG, "sleep local Device is null");
                }
                countTemp--;
            } while (countTemp > 0);
            // Returns null when already an ST device; then nothing is posted and the task still
            // returns true.
            RegisterInfo info = innerRegisterAsSTDev();
            if (info != null) {
                // The flag is set before the cloud id is stored and the two messages are posted,
                // in that order.
                isSTDev = true;
                initCloudId(info.getDevId());
                MessageCenter.getDefault().post(new LocalDeviceIrkInfoUploadMessage(""));
                MessageCenter.getDefault().post(new SelfRegisterReadyMessage(info));
            }

            return true;
        };
        controller.run(task);
    }

    /**
     * Stores devId as the local device's cloud id, keyed by its udid, and then announces it with a
     * DeviceRegisterMessage. An empty devId or a missing local device skips both steps.
     */
    private void initCloudId(String devId) {
        if (!TextUtils.isEmpty(devId)) {
            DMLog.i(TAG, "self register finished. begin to init cloudId");
            ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
            if (localDevice == null) {
                DMLog.e(TAG, "initCloudId localDevice is null");
                return;
            }
            DeviceInfoStorage.updateDeviceCloudId(localDevice.getUdid(), devId);
            DeviceRegisterMessage registerMessage = new DeviceRegisterMessage(devId, "");
            MessageCenter.getDefault().post(registerMessage);
        }
    }

    @Nullable
    private RegisterInfo innerRegisterAsSTDev() throws DeviceException {
        if (isSTDev) {
            DMLog.i(TAG, "it has been a st device, no need to do register.");
            return null;
        }
        DMLog.i(TAG, "begin to self register as ST");
        // Each of these exceptions makes callWithRetry try again, up to three attempts in all.
        if (!hasLogin.get()) {
            throw new DeviceException(ErrorCode.ACCOUNT_NOT_LOGIN,
                "Account is not logged in. SelfRegister will not be performed.");
        }
        if (!switchManager.isAgreedByUser()) {
            throw new DeviceException(ErrorCode.ST_SWITCH_NOT_OPEN,
                "super terminal switch is off. SelfRegister will not be performed.");
        }

        // A null result from the cloud is turned into an HTTPS_ERROR exception so that it is
        // retried like other failures.
        RegisterInfo info = deviceRegisterMachine.selfRegisterAsSTDev();
        if (info == null) {
            throw new DeviceException(ErrorCode.HTTPS_ERROR, "info from cloud is null.");
        }
        return info;
    }

    /**
     * 重新以超级终端设备注册云侧
     */
    private void registerAsSTDevAgain() {
        // The unregister task is only queued on the controller. The 2-second pause, which blocks
        // the calling thread, gives it time to run, because the controller.run inside
        // selfRegisterAsSTDev cancels the current task if it is not done.
        selfUnregisterFromSTDev(false, false);
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            DMLog.i(TAG, "sleep InterruptedException");
        }
        DMLog.i(TAG, "registerAsSTDevAgain");
        selfRegisterAsSTDev();
    }

    /**
     * The task catches the cloud failure itself and always returns true, so callWithRetry never
     * retries an ST unregistration.
     */
    private void selfUnregisterFromSTDev(boolean removeFromCloud, boolean isTrustCircle) {
        DMCallable<Boolean> task = () -> {
            if (!isSTDev) {
                DMLog.i(TAG, "local is not isSTDev, skip.");
                return true;
            }
            // Cleared before the cloud call, so a second unregister request is skipped even if
            // this one fails.
            isSTDev = false;
            DMLog.i(TAG, "TrustCircle:" + isTrustCircle + ", isMasterDev:" + isMasterDev);
            try {
                innerUnregisterFromSTDev(removeFromCloud, isTrustCircle);
            } catch (DeviceException e) {
                DMLog.e(TAG, "innerUnregisterFromSTDev Exception: " + e.getMessage());
            } finally {
                // The finally block clears tokens, posts the ready message (unless the device is
                // still master) and resets the stored IRK hash, even when the cloud call threw.
                JsonWebTokenMgr.getInstance().clear(context);
                if (!isMasterDev) {
                    MessageCenter.getDefault().post(new SelfUnregisterReadyMessage());
                }
                ManagedDevice localDev = DeviceInfoStorage.getLocalDeviceWithoutClone();
                if (localDev != null) {
                    DMLog.i(TAG, "localDev != null");
                    DeviceInfoStorage.saveIrkHash(localDev, "");
                }
            }
            return true;
        };
        controller.run(task);
    }

    private void innerUnregisterFromSTDev(boolean removeFromCloud, boolean isTrustCircle) throws DeviceException {
        DMLog.i(TAG, "selfUnregisterFromSTDev");
        deviceRegisterMachine.selfUnregisterFromSTDev(removeFromCloud, isTrustCircle);
    }

    /**
     * 代理注册请求，交由注册状态机处理；本机为主设备时跳过并回调失败
     *
     * @param message 代理注册请求的内容
     * @param callback callback
     */
    public void proxyRegisterDevice(String message, IProxyOperationCallback callback) {
        // Runs on the caller's thread, not through the controller. When the device is master, the
        // request goes no further and the caller is told through onFailed with ErrorCode.FAIL.
        if (isMasterDev) {
            DMLog.i(TAG, "local is isMasterDev, skip.");
            if (callback != null) {
                try {
                    callback.onFailed(ErrorCode.FAIL.getErrorCode(), "local is isMasterDev, skip.");
                } catch (RemoteException e) {
                    // RemoteException comes from the callback's binder call; it is only logged.
                    DMLog.e(TAG, "proxyRegisterDevice cb exception " + " " + e.getMessage());
                }
            }

            return;
        }

        deviceRegisterMachine.proxyRegisterDevice(message, callback);
    }

    /**
     * 代理反注册请求，交由注册状态机处理；本机为主设备时跳过
     *
     * @param message 代理反注册请求的内容
     * @param callback callback
     */
    public void proxyUnregisterDevice(String message, IProxyOperationCallback callback) {
        // Unlike proxyRegisterDevice, the callback is not called when this request is skipped.
        if (isMasterDev) {
            DMLog.i(TAG, "local is isMasterDev, skip.");
            return;
        }

        deviceRegisterMachine.proxyUnregisterDevice(message, callback);
    }

    /**
     * 主动注册为主端设备
     */
    public void selfRegisterAsMasterDev() {
        DMCallable<Boolean> task = () -> {
           DMLog.i(TAG, "begin to register as a master dev.");
           // Throws when not logged in or when the cloud returns null, which leads to a retry.
           // Null means a registration was already claimed, so nothing is posted.
           RegisterInfo info = innerSelfRegisterAsMasterDev();
           if (info != null) {
               isMasterDev = true;
               MessageCenter.getDefault().post(new SelfRegisterReadyMessage(info));
           }
           return true;
        };
        controller.run(task);
    }

    @Nullable
    private RegisterInfo innerSelfRegisterAsMasterDev() throws DeviceException {
        // The login check comes before registeredAsMasterDev is touched, so a rejected call leaves
        // that flag unchanged.
        if (!hasLogin.get()) {
            throw new DeviceException(ErrorCode.ACCOUNT_NOT_LOGIN, "ACCOUNT_NOT_LOGIN");
        }

        // getAndSet claims the registration atomically before the cloud call, so only the first of
        // several calls reaches the cloud.
        if (registeredAsMasterDev.getAndSet(true)) {
            return null;
        }

        RegisterInfo registerInfo;
        registerInfo = deviceRegisterMachine.selfRegisterAsMasterDev();
        if (registerInfo == null) {
            throw new DeviceException(ErrorCode.HTTPS_ERROR, "info is null");
        }

        DMLog.i(TAG, "selfUnregisterFromSTDev registerInfo.devId:" + PrivacyPrintUtils.getPriPrintId(
            registerInfo.getDevId()));

        return registerInfo;
    }

    /**
     * 从云侧反注册自己（当前为主端设备）
     *
     * @param removeFromCloud 是否从云侧删除设备
     */
    public void selfUnregisterFromMasterDev(boolean removeFromCloud) {
        DMCallable<Boolean> task = () -> {
            DMLog.i(TAG, "begin to unregister from master device.");
            if (!isMasterDev) {
                DMLog.i(TAG, "local is not isMasterDev, skip.");
                return true;
            }
            // A DeviceException skips the lines below and goes to callWithRetry, so isMasterDev
            // stays true for the next attempt.
            innerUnregisterFromMasterDev(removeFromCloud);
            isMasterDev = false;
            // Posts the ready message only when no ST registration remains; ST unregistration
            // checks isMasterDev the same way.
            if(!isSTDev){
                MessageCenter.getDefault().post(new SelfUnregisterReadyMessage());
            }
            return true;
        };
        controller.run(task);
    }

    /**
     * Calls the cloud only if a master registration was claimed, and clears that claim atomically
     * in the same step.
     */
    private void innerUnregisterFromMasterDev(boolean removeFromCloud) throws DeviceException {
        if (registeredAsMasterDev.getAndSet(false)) {
            deviceRegisterMachine.selfUnregisterFromMasterDev(removeFromCloud);
        }
    }

    /**
     * Does nothing outside the device environment. The handler is registered before the switch
     * manager starts and the observer is added.
     */
    public void start() {
        DMLog.i(TAG, "start");
        if (!Utils.isInDevice()) {
            DMLog.i(TAG, "out device env, disable DeviceRegisterManager");
            return;
        }
        if (!hasStarted.getAndSet(true)) {
            MessageCenter.getDefault().register(messageHandler);
            switchManager.start();
            switchManager.addSwitchStateObserver(switchStateObserver);
            registerDeviceDeleteReceiver();
        }
    }

    /**
     * Resets hasStarted and removes the handler and switch observer even if start() never ran
     * setup.
     */
    public void stop() {
        DMLog.i(TAG, "stop");
        if (!Utils.isInDevice()) {
            DMLog.i(TAG, "out device env, disable DeviceRegisterManager");
            return;
        }
        hasStarted.set(false);
        MessageCenter.getDefault().unregister(messageHandler);
        switchManager.removeSwitchStateObserver(switchStateObserver);
        switchManager.stop();
    }

    /**
     * Has a private constructor, so only DeviceRegisterManager creates it.
     */
    public static final class RegisterController {
        /**
         * With RETRY_TIMES, a task makes at most 3 attempts, each followed by a 3000 ms pause
         * unless it succeeded.
         */
        private static final long RETRY_DELAY = 3000L;

        private static final int RETRY_TIMES = 3;

        /**
         * A single thread runs submitted tasks one at a time, in submission order.
         */
        final ExecutorService executor = Executors.newSingleThreadExecutor();

        /**
         * The last submitted task. callWithRetry sets it to null on success, so retryFailedTask
         * resubmits only a task that did not succeed.
         */
        DMFutureTask<Boolean> currentTask;

        private RegisterController() {
        }

        /**
         * Cancels an unfinished earlier task with an interrupt, then submits the new task wrapped
         * in retry logic.
         */
        public void run(DMCallable<Boolean> task) {
            cancelCurrentTask();
            DMFutureTask<Boolean> newTask = new DMFutureTask<>(callWithRetry(task));
            currentTask = newTask;
            executor.submit(newTask);
        }

        /**
         * Used by retryFailedTask to resubmit the stored task without adding a further retry
         * wrapper.
         */
        public void run(DMFutureTask<Boolean> task) {
            cancelCurrentTask();
            DMFutureTask<Boolean> newTask = new DMFutureTask<>(task);
            currentTask = newTask;
            executor.submit(newTask);
        }

        private void cancelCurrentTask() {
            if ((currentTask != null) && (!currentTask.isDone())) {
                currentTask.cancel(true);
            }
        }

        /**
         * Example: the task throws twice and then returns true. Attempt 1 fails and is followed by
         * a 3 s pause, attempt 2 fails and is followed by another, attempt 3 succeeds, and
         * currentTask is cleared. Only DeviceException is caught. A false result from
         * TimeUtils.sleep stops further attempts. The wrapper returns true, including for a null
         * task.
         */
        private DMCallable<Boolean> callWithRetry(DMCallable<Boolean> task) {
            return () -> {
                if (task != null) {
                    AtomicBoolean result = new AtomicBoolean();
                    for (int i = 0; i < RETRY_TIMES; i++) {
                        // 任务返回true即视为成功，清空当前任务，不再重试
                        try {
                            // Compares by reference; the shown tasks return an autoboxed true,
                            // which Boolean.valueOf maps to Boolean.TRUE.
                            if (task.call() == Boolean.TRUE) {
                                result.set(true);
                            }
                        } catch (DeviceException e) {
                            DMLog.w(TAG, "runWithRetry, perform failed:" + e.getMessage());
                        }
                        if (result.get()) {
                            currentTask = null;
                            break;
                        }
                        if (!TimeUtils.sleep(RETRY_DELAY)) {
                            break;
                        }
                    }
                }
                return true;
            };
        }

        private void retryFailedTask() {
            // Submitted to the executor, so currentTask is checked only after tasks queued before
            // it have run.
            executor.submit(() -> {
                if (currentTask != null) {
                    DMLog.i(TAG, "network connected, retry failed task.");
                    run(currentTask);
                } else {
                    DMLog.i(TAG, "network connected, but no task need retry.");
                }
            });
        }
    }

    /**
     * Subscribed to five message types; start() registers it with MessageCenter and stop() removes
     * it.
     */
    private final MessageHandler messageHandler = new MessageHandler(
        LoginMessage.class, LogoutMessage.class, NetworkAvailableMessage.class, DeviceDeleteMessage.class,
        RegisterAgainMessage.class) {
        @Override
        public void onHandleMessage(Message message) {
            if (message instanceof LoginMessage) {
                DMLog.i(TAG, "receive LoginMessage");
                // Set before registering, because innerRegisterAsSTDev rejects the call while
                // hasLogin is false.
                hasLogin.set(true);
                LoginMessage msg = (LoginMessage) message;
                if (msg.isAnotherUser()) {
                    DMLog.i(TAG, "isAnotherUser");
                    // Clearing the flag stops innerRegisterAsSTDev from skipping registration for
                    // the new user.
                    isSTDev = false;
                }

                // 自己向云侧注册
                selfRegisterAsSTDev();
            } else if (message instanceof RegisterAgainMessage) {
                DMLog.i(TAG, "receive RegisterAgainMessage");
                // Blocks this handler call for about 2 seconds because of the pause inside.
                registerAsSTDevAgain();
            } else if (message instanceof LogoutMessage) {
                DMLog.i(TAG, "receive LogoutMessage");
                // Cleared before unregistering, so later NetworkAvailableMessages do not retry
                // tasks.
                hasLogin.set(false);
                LogoutMessage msg = (LogoutMessage) message;
                // 自己向云侧反注册
                selfUnregisterFromSTDev(true , msg.getTrustCircleTokenFlag());
            } else if (message instanceof NetworkAvailableMessage) {
                if (hasLogin.get()) {
                    // Only while logged in does a restored network resubmit a task that has not
                    // succeeded.
                    controller.retryFailedTask();
                } else {
                    DMLog.w(TAG, "logout no need retry");
                }
            } else if (message instanceof DeviceDeleteMessage) {
                DeviceDeleteMessage netWorkAvailableMessage = (DeviceDeleteMessage) message;
                String cloudId = netWorkAvailableMessage.getCloudId();
                try{
                    DMLog.w(TAG, "deviceDelete");
                    // Runs on the handler's thread, not through the controller. A failure is
                    // reported as a runtime fault with the HttpsException's error code and is not
                    // retried.
                    deviceRegisterMachine.deviceDelete(cloudId);
                }catch (HttpsException e){
                    DMLog.w(TAG, "deviceDelete failed:" + e.getMessage());
                    FaultInfo faultInfo = new FaultInfo.Builder()
                            .setModuleName("deviceRegisterMachine")
                            .setFunctionName("deviceDelete")
                            .setErrorCode(e.getErrorCode())
                            .setErrorDesc("deleteDevice fail, message : " + e.getMessage())
                            .build();
                    FaultReporter.reportRuntimeFault(faultInfo);
                }
            } else {
                DMLog.w(TAG, "unregistered message type");
            }
        }
    };

    /**
     * 监听设备删除广播
     */
    public class DeviceDeleteReceiver extends BroadcastReceiver {
        private DeviceDeleteReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // Ignores any intent whose action is missing or different from the account device
            // delete action.
            if ((action == null) || (!ACTION_ACCOUNT_DEVICE_DELETE.equals(action))) {
                return;
            }
            String udHash256 = intent.getStringExtra(UDIDHASH);
            DMLog.i(TAG, "receive ACTION_ACCOUNT_DEVICE_DELETE:" + PrivacyPrintUtils.getPriPrintStr(udHash256));
            if (TextUtils.isEmpty(udHash256)) {
                DMLog.e(TAG, "udHash256 is null");
                return;
            }
            // A hash with no matching stored device is ignored.
            ManagedDevice deletedDevice = DeviceInfoStorage.getDeviceByUdIdHash(udHash256);
            if (deletedDevice == null) {
                DMLog.e(TAG, "device is null");
                return;
            }
            String cloudId = deletedDevice.getCloudId();
            DMLog.i(TAG, "cloudId:" + PrivacyPrintUtils.getPriPrintId(cloudId));
            // Hands the cloud id to messageHandler, which performs the cloud delete call.
            MessageCenter.getDefault().post(new DeviceDeleteMessage(cloudId));
        }
    }
    /**
     * Uses the context field, so the manager must have been built with a Context.
     */
    private void registerDeviceDeleteReceiver() {
        DMLog.i(TAG, "regDevDelReceiver");
        deviceDeleteReceiver = new DeviceDeleteReceiver();
        // From API 33 (TIRAMISU) a runtime receiver needs an export flag; RECEIVER_EXPORTED lets
        // broadcasts from other apps reach it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(deviceDeleteReceiver, new IntentFilter(ACTION_ACCOUNT_DEVICE_DELETE), Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(deviceDeleteReceiver, new IntentFilter(ACTION_ACCOUNT_DEVICE_DELETE));
        }
    }
}
