/*
 * Handles desktop shortcut, card and widget launches. initData checks permission, login and build
 * variant, then goes to the welcome route, the license flow or the splash ad, whose callbacks lead
 * through handleIntentJump and dispatchJumpType to the message page, family or pet pin shortcuts,
 * or handleIntent. handleIntent picks a Bluetooth, family or service-wait path; each path loads
 * repository data asynchronously under initTimer and ends in handleDeviceIntent, then a health
 * check, then handleShortcutIntent. handleShortcutIntent either binds the headset profile under
 * headsetTimer or waits for the fade-in before launching the plugin. Failures go through
 * startMainActivity to jumpToMainPage; disposables, the three timers, playAnimComplete and
 * shortcutLaunched are shared along the way.
 */
package com.hihonor.magichome.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.data.ble.BleRecognizer;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.RecoveryDevConnectionManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.todownloadInfo.PluginToDownloadInfoManager;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.InnerClassUtil;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.devicebase.beans.ProductBase;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.PermissionUtils;
import com.hihonor.magichome.utils.PluginPageExposeUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.TimerUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.magichome.utils.WidgetUtil;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.operation.template.templatetwentyfour.view.SplashAdTemplate;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 处理桌面快捷方式点击事件的Activity
 */
@NBSInstrumented
public class ShortcutActivity extends BaseSplashAdActivity {

    private static final String TAG = "ShortcutActivity";

    // 订阅集合
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Home设备管理Repository
     */
    public HomeRepository homeRepository = null;

    /**
     * 初始化数据超时自动退出Activity Timer
     */
    public TimerUtil.HonorTimer initTimer = null;

    /**
     * 蓝牙设备数据就绪轮询Timer
     */
    public TimerUtil.HonorTimer blueTimer = null;

    /**
     * 蓝牙耳机服务连接监听超时自动结束Activity Timer
     */
    public TimerUtil.HonorTimer headsetTimer = null;

    /**
     * 用于标记是否启动了Shortcut Function
     */
    public boolean shortcutLaunched = false;

    /**
     * 上次跳过的时间
     */
    public long lastSkipTime = 0;

    /**
     * 是否播放了动画
     */
    public final AtomicBoolean playAnimComplete = new AtomicBoolean(false);

    /**
     * Registered in initData and unregistered in onDestroy. Keeping one final instance means the
     * unregister call receives the same object that was registered.
     */
    public final HonorAccountChangeListener accountChangeListener
            = (account, isLogin) -> onLoginChanged(account, isLogin);

    /**
     * Receives the profile proxy requested in handleShortcutIntent. headsetTimer starts at the
     * same moment, so if this listener never produces a result within the 1000 delay,
     * onHeadsetTimeout sends the user to the main page instead.
     */
    public final BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            LogUtil.logInfo(TAG, "Connect device mProfileListener onServiceConnected");
            // Only a HEADSET proxy that is a BluetoothHeadset is acted on. Any other connection is
            // just logged, and headsetTimer then ends the flow.
            if (profile == BluetoothProfile.HEADSET && proxy instanceof BluetoothHeadset) {
                final BluetoothHeadset headset = (BluetoothHeadset) proxy;
                LogUtil.logInfo(TAG, "Connect device connectHfp triggerResultHfp");
                // The proxy can connect after the activity has been destroyed. Returning here
                // keeps ShortcutUtil from working on a dead activity and its stale intent.
                if (isDestroyed()) {
                    LogUtil.logWarn(TAG, "ShortcutActivity is Destroyed");
                    return;
                }
                ShortcutUtil.handleShortcutWithHeadset(ShortcutActivity.this, getIntent(),
                    headset, (triggerResultHfp, msgHfp) -> onConnectResult(triggerResultHfp, msgHfp));
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            LogUtil.logInfo(TAG,
                "Connect device mConnectListener onServiceDisconnected profile == " + profile);
        }

        /**
         * 快捷方式触发连接耳机结果监听
         *
         * @param triggerResultHfp true：触发成功，false：失败
         * @param msgHfp 触发失败原因
         */
        public final void onConnectResult(boolean triggerResultHfp, String msgHfp) {
            // On success, headsetTimer is cancelled and cleared before finishing, so
            // onHeadsetTimeout cannot later open the main page over the launched plugin. On
            // failure, the returned message becomes the error description passed to
            // startMainActivity and reported there.
            if (triggerResultHfp) {
                LogUtil.logInfo(TAG, "onServiceConnected successfully start plugin");
                TimerUtil.cancel(headsetTimer);
                headsetTimer = null;
                // Reports with isJumpDetail "0", whereas jumpToMainPage reports "1" for the same
                // intent.
                reportJumpConfig(getIntent(), msgHfp, "0");
                finish();
            } else {
                startMainActivity(msgHfp);
            }
        }
    };

    /**
     * Continuation used by delayStartActivity. Both branches there pass true, so every invocation
     * from this class receives true.
     */
    public interface Callback {
        void onResult(boolean isSuccess);
    }

    /**
     * 加载personal device数据, 获取包括blue tooth device的device info数据
     *
     * @param intent Shortcut activity的必备参数
     * @param nodeId 需要查询的device node id
     */
    public final void loadPersonalDevice(Intent intent, String nodeId) {
        // Emits on the main thread each time the PERSONAL_DEV source signals, and the source is
        // polled on an io thread. onDeviceDataReady keeps ignoring signals until the repository
        // knows nodeId, and initTimer bounds the wait.
        Disposable disposable = FlowableFactory
            .observeCallable(new String[]{"PERSONAL_DEV"}, new InnerClassUtil.InnerCallable(TAG))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // receive callback and update business data
            .subscribe(type -> onDeviceDataReady(nodeId, intent, type));
        // An RxJava CompositeDisposable disposes any addition at once after it has itself been
        // disposed. A load started after disposables.dispose() in the same activity therefore
        // receives no callbacks.
        disposables.add(disposable);
    }

    /**
     * 加载family device数据
     *
     * @param intent Shortcut activity的必备参数
     */
    public final void loadFamilyDevice(Intent intent) {
        // Same pattern as loadPersonalDevice, but it listens to DEVICE_INFO_FAMILY. Each signal
        // re-checks readiness in onFamilyDataPreloaded, which does nothing until the family data
        // is ready.
        Disposable disposable = FlowableFactory
            .observeCallable(new String[]{"DEVICE_INFO_FAMILY"}, new InnerClassUtil.InnerCallable(TAG))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // receive callback and update business data
            .subscribe(type -> onFamilyDataPreloaded(intent, type));
        disposables.add(disposable);
    }

    /**
     * 加载home device数据
     *
     * @param intent Shortcut activity的必备参数
     */
    public final void loadDeviceInfo(Intent intent) {
        // Listens to both DEVICE_INFO and PERSONAL_DEV, so a signal from either source re-checks
        // isDataReady in onDeviceDataPreloaded.
        Disposable disposable = FlowableFactory.observeCallable(new String[]{"DEVICE_INFO",
            "PERSONAL_DEV"}, new InnerClassUtil.InnerCallable(TAG))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // receive callback and update business data
            .subscribe(type -> onDeviceDataPreloaded(intent, type));
        disposables.add(disposable);
    }

    /**
     * Runs when the splash ad is clicked. It records the intent's device as a lab audio device
     * only if handleThirdDevice classifies it as third-party audio, DEVICE_ADDRESS is non-empty
     * and resolves to a remote device, and no lab entry with that address exists yet.
     */
    public final void addThirdAudioDevice(Context context, final Intent intent) {
        LogUtil.logInfo(TAG, "addThirdAudioDevice start!");
        boolean handleThirdDevice = handleThirdDevice(intent);
        LogUtil.logInfo(TAG, "addThirdAudioDevice handleThirdDevice = " + handleThirdDevice);
        if (handleThirdDevice) {
            String macAddress = IntentHelper.getStringSafe(intent, "DEVICE_ADDRESS");
            if (StringUtil.isNullOrEmpty(macAddress)) {
                LogUtil.logWarn(TAG, "addThirdAudioDevice macAddress is null, return!");
                return;
            }
            final BluetoothDevice bluetoothDevice = BluetoothUtil.getRemoteDevice2(macAddress);
            if (bluetoothDevice == null) {
                LogUtil.logWarn(TAG, "addThirdAudioDevice bluetoothDevice is null, return!");
                return;
            }
            final String finalMacAddress = macAddress;
            // A true result from renameLabDevice is taken to mean an entry for this address
            // already exists, so the method returns without inserting a duplicate.
            boolean isExistThirdDevice = LabDevManager.getInstance()
                .renameLabDevice(2, finalMacAddress, false);
            if (isExistThirdDevice) {
                LogUtil.logInfo(TAG, "addThirdAudioDevice isExistThirdDevice is true, return!");
                return;
            }
            final LabDeviceEntity entity = LabDevManager.getInstance()
                .createBluetoothEntity(bluetoothDevice);
            // The battery level is read once, before insertion, and stored on the entity that is
            // inserted.
            int battery = BleRecognizer.readBatteryLevel(bluetoothDevice);
            entity.setBattery(battery);
            LabDevManager.getInstance().insertLabDevice(2,
                entity, new DeviceCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer data) {
                        // Only a successful insert reports the added device and stores the address
                        // as pending. On failure the codes are logged and nothing else changes.
                        LogUtil.logInfo(TAG, "addThirdAudioDevice insertLabDevice onSuccess = " + data);
                        BleDeviceManager.getInstance(context).reportLabAudioAddDev(entity.devMac1, entity.prodId,
                            "THIRD_AUDIO", entity.devName);
                        BleDeviceManager.getInstance(context).setPendingAddMac(finalMacAddress);
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        LogUtil.logError(TAG,
                            "addThirdAudioDevice insertLabDevice errorCode = " + errorCode
                                + ", errorInfo = " + errorInfo);
                    }
                });
        }
    }

    /**
     * Decides third-party status without side effects. Used by onServiceConnectResult,
     * onServiceConnectError and onInitTimeout to keep unrecognised devices on the device path.
     * Example: module id "X" with the flag false and an unmatched name gives true only if
     * getProductByModelId("X") returns null.
     */
    public final boolean isThirdPartyDevice(Intent intent) {
        //判断第三方设备
        String moduleId = IntentHelper.getStringSafe(intent, "DEVICE_MODULE_ID");
        //moduleId为空，直接无需判断
        if (StringUtil.isNullOrEmpty(moduleId)) {
            return false;
        }
        //没识别到 判断绑定设备
        boolean thirdAudioDevice = IntentHelper.getBooleanSafe(intent, "THIRD_AUDIO_DEVICE", false);
        String deviceName = IntentHelper.getStringSafe(intent, "DEVICE_NAME");
        LogUtil.logInfo(TAG, ", thirdAudioDevice = " + thirdAudioDevice);
        // 走name名称匹配
        if (!thirdAudioDevice) {
            thirdAudioDevice = ConfigInfoApiManager.getInstance().getConfigContentApi()
                .isAppleDeviceByDeviceName(deviceName);
        }
        if (thirdAudioDevice) {
            //识别中返回完整结果，无需判断绑定
            return true;
        } else {
            ProductBase prodCategory = BluetoothUtil.getProductByModelId(moduleId);
            //无品类信息，为第三方音频
            return prodCategory == null;
        }
    }

    /**
     * 判断是否为第三方音频设备，是则记录该设备地址
     *
     * @param intent 意图intent
     * @return 是否为第三方音频设备
     */
    public final boolean handleThirdDevice(Intent intent) {
        // Differs from isThirdPartyDevice in order and effect. The module id is consulted only
        // when neither the flag nor the name matched, and an empty module id then returns false. A
        // positive result stores DEVICE_ADDRESS as BleDeviceManager's pending add address.
        LogUtil.logInfo(TAG, "handleThirdDevice start!");
        boolean thirdAudioDevice = IntentHelper.getBooleanSafe(intent, "THIRD_AUDIO_DEVICE", false);
        String deviceAddress = IntentHelper.getStringSafe(intent, "DEVICE_ADDRESS");
        String deviceName = IntentHelper.getStringSafe(intent, "DEVICE_NAME");
        LogUtil.logInfo(TAG, "deviceAddress:" + SecurityUtil.maskSensitive(deviceAddress) + ", deviceName = "
            + SecurityUtil.maskSensitive(deviceName) + ", thirdAudioDevice = " + thirdAudioDevice);
        if (!thirdAudioDevice) {
            thirdAudioDevice = ConfigInfoApiManager.getInstance().getConfigContentApi()
                .isAppleDeviceByDeviceName(deviceName);
        }
        if (!thirdAudioDevice) {
            String moduleId = IntentHelper.getStringSafe(intent, "DEVICE_MODULE_ID");
            if (StringUtil.isNullOrEmpty(moduleId)) {
                LogUtil.logError(TAG, "moduleId is empty!");
                return thirdAudioDevice;
            }
            if (BluetoothUtil.getProductByModelId(moduleId) == null) {
                thirdAudioDevice = true;
            }
        }
        LogUtil.logInfo(TAG, "handleThirdDevice thirdAudioDevice = " + thirdAudioDevice);
        if (thirdAudioDevice) {
            BleDeviceManager.getInstance(mContext).setPendingAddMac(deviceAddress);
        }
        return thirdAudioDevice;
    }

    /**
     * If the fade-in already finished, cb runs at once on the caller's thread. Otherwise it runs
     * after 300 ms on an RxJava io thread, the same length as the fade-in duration set in
     * initView. Callers such as jumpToMainPage may therefore run off the main thread.
     */
    public void delayStartActivity(Callback cb) {
        LogUtil.logInfo(TAG, "delayStartActivity");
        if (playAnimComplete.get()) {
            LogUtil.logInfo(TAG, "delayStartActivity playAnimComplete.get() is true");
            cb.onResult(true);
        } else {
            Schedulers.io()
                .scheduleDirect(() -> {
                    // Setting the flag here means later callers take the immediate branch even if
                    // the animation listener never fired.
                    playAnimComplete.set(true);
                    cb.onResult(true);
                    LogUtil.logInfo(TAG,
                        "delayStartActivity playAnimComplete.get() is false");
                }, 300, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 处理intent
     */
    public final boolean handleIntent(Intent intent) {
        // Every branch returns true. Routing is decided by nodeId first, then devType, and only
        // then by waiting for the device profile service.
        LogUtil.logInfo(TAG, "handle intent");
        // 1. get node id
        String nodeId = null;
        // A failed read is logged and leaves nodeId null, so routing continues with the devType
        // check instead of stopping.
        try {
            nodeId = IntentHelper.getStringSafe(intent, "nodeId");
        }
        catch (Exception e) {
            LogUtil.logInfo(TAG, "get nodeId failed");
        }

        LogUtil.logInfo(TAG, "handle intent nodeId +" + SecurityUtil.maskEdges(nodeId));
        if (WidgetUtil.isMacAddress(nodeId)) {
            LogUtil.logInfo(TAG, "handleBlueToothIntent");
            handleBluetoothIntent(intent);
            return true;
        }

        // 2. get dev type
        String devType = null;
        try {
            devType = IntentHelper.getStringSafe(intent, "devType");
        }
        catch (Exception e) {
            LogUtil.logInfo(TAG, "get devType failed");
        }

        if (DeviceUtil.isFamilyDevice(devType)) {
            LogUtil.logInfo(TAG, "handleFamilyDeviceIntent");
            handleFamilyDeviceIntent(intent);
            return true;
        }

        // non blue tooth device
        AtomicReference<Disposable> disposableRef = new AtomicReference<>();
        // filter drops false emissions, so the subscriber sees either a true value or the
        // TimeoutException after 10 000 ms. Through this chain onServiceConnectResult is reached
        // with true, and a timeout lands in onServiceConnectError.
        disposableRef.set(
            DeviceProfileManager.getInstance(Server.appInfo.get().getContext())
                .productModelSubject
                .filter(Boolean::booleanValue)
                .timeout(10 * 1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onServiceConnectResult(intent, disposableRef, result),
                    throwable -> onServiceConnectError(intent, disposableRef, throwable)));
        return true;
    }

    /**
     * 处理简单跳转操作
     * @param intent 意图intent
     */
    public final void handleIntentJump(Intent intent) {
        // Called from the splash ad callbacks onAdError, onAdReport, onAdSkip and a clicked
        // onJumpDetail. Dispatch is posted to the main thread, and the reconnect request below is
        // issued right after posting without waiting for the dispatch.
        LogUtil.logInfo("handleIntentJump");
        UiUtil.runOnMainThread(() -> dispatchJumpType(intent));
        // 手环尝试恢复连接
        RecoveryDevConnectionManager.getInstance().resetRetryAndConnect();
    }

    /**
     * 分发点击intent跳转类型
     *
     * @param intent 意图intent
     */
    public final void dispatchJumpType(Intent intent) {
        // type "msg" takes priority over jumpType. Then jumpType selects the family or pet
        // pin-shortcut flow, and any other value, including a missing one, falls through to
        // handleIntent.
        String type = IntentHelper.getStringSafe(intent, "type");
        if (TextUtils.equals(type, "msg")) {
            jumpToDeviceDetailMsg(intent);
        } else {
            String jumpType = IntentHelper.getStringSafe(intent, "jumpType");
            if (jumpType != null && jumpType.equals("jump_type_family_value")) {
                handleFamilyShortcut(intent);
            } else if (jumpType != null && jumpType.equals("jump_type_pet_value")) {
                handlePetShortcut(intent);
            } else {
                handleIntent(intent);
            }
        }
    }

    /**
     * 跳转到设备消息界面
     *
     * @param intent 意图intent
     */
    public final void jumpToDeviceDetailMsg(Intent intent) {
        // The incoming intent is retargeted rather than copied, so all its extras reach the
        // message detail screen. This activity finishes immediately after starting it.
        intent.setClassName("com.hihonor.magichome",
            "com.hihonor.magichome.msgcenter.ui.detail.DeviceDetailMsgActivity");
        IntentHelper.startActivitySafe(this, intent, TAG);
        finish();
    }

    /**
     * 设备信息准备好
     *
     * @param nodeId 设备nodeId
     * @param intent 意图intent
     * @param type 设备类型值
     */
    public final void onDeviceDataReady(String nodeId, Intent intent, String type) throws Throwable {
        // Returns early until the repository knows nodeId. When the data is ready, it cancels
        // initTimer, handles the intent and disposes every subscription so no further
        // notifications arrive. Otherwise it starts the repeating blueTimer poll.
        LogUtil.logInfo(TAG, "received BlueTooth device data ready notification");
        // 判断 是blue tooth device还是其他设备
        if (TextUtils.isEmpty(nodeId) || !HomeRepository.getInstance(this).containsDevice(nodeId)) {
            // Returning keeps the subscription alive, so a later PERSONAL_DEV signal re-checks.
            // initTimer still bounds the total wait.
            return;
        }

        LogUtil.logInfo(TAG,
            "received BlueTooth mHomeRepository.isDataReady() = " + homeRepository.isDataReady());
        if (homeRepository.isDataReady()) {
            TimerUtil.cancel(initTimer);
            handleDeviceIntent(intent);
            disposables.dispose();
        } else {
            // Each further notification restarts blueTimer, because startBlueTimer cancels any
            // previous poll first.
            startBlueTimer(intent);
        }
    }

    /**
     * 家庭设备信息准备好
     *
     * @param intent 意图intent
     * @param s 设备信息
     */
    public final void onFamilyDataPreloaded(Intent intent, String s) throws Throwable {
        LogUtil.logInfo(TAG, "received data preload notification");
        // Acts only when family data is ready. Until then the subscription stays open, and
        // onInitTimeout ends the wait after the 10000L delay.
        if (homeRepository.isFamilyDataReady()) {
            TimerUtil.cancel(initTimer);
            handleDeviceIntent(intent);
        }
    }

    /**
     * home设备信息准备好
     *
     * @param s 设备信息
     */
    public final void onDeviceDataPreloaded(Intent intent, String s) throws Throwable {
        LogUtil.logInfo(TAG, "received data preload notification");
        // Same gate as onFamilyDataPreloaded, but it checks the general isDataReady, which the two
        // sources subscribed in loadDeviceInfo can change.
        if (homeRepository.isDataReady()) {
            TimerUtil.cancel(initTimer);
            handleDeviceIntent(intent);
        }
    }

    /**
     * 检测设备服务状态执行结果处理
     *
     * @param intent 意图intent
     * @param disposableRef Disposable引用
     * @param result true:服务可用，false：服务不可用
     */
    public final void onServiceConnectResult(Intent intent,
        AtomicReference<Disposable> disposableRef, Boolean result) throws Throwable {
        // With the repository ready, the intent is handled at once. Otherwise initTimer starts
        // before loadDeviceInfo, so its delay covers the whole load. In the false branch a
        // third-party device still continues, because it needs no device service.
        LogUtil.logInfo(TAG, "handleIntent: service connect result " + result);
        if (result) {
            if (homeRepository.isDataReady()) {
                handleDeviceIntent(intent);
            } else {
                startInitTimer();
                loadDeviceInfo(intent);
            }
        } else {
            // 第三方设备，直接处理
            if (isThirdPartyDevice(intent)) {
                handleDeviceIntent(intent);
            } else {
                startMainActivity("Device Service Connect Failed");
            }
        }
        // Disposes this one-shot subscription after the first result, so later emissions of
        // productModelSubject are ignored.
        disposableRef.get().dispose();
    }

    /**
     * 检测设备服务异常执行结果处理
     *
     * @param intent 意图intent
     * @param disposableRef Disposable引用
     * @param throwable 异常信息
     */
    public final void onServiceConnectError(Intent intent,
        AtomicReference<Disposable> disposableRef, Throwable throwable) throws Throwable {
        // Reached on the 10 000 ms timeout or any upstream error. A third-party device is still
        // handled as a device, and any other device goes to the main page.
        LogUtil.logErrorWithThrowable(TAG, "handleIntent: service connect throwable ", throwable);
        // 第三方设备可直接处理
        if (isThirdPartyDevice(intent)) {
            handleDeviceIntent(intent);
        } else {
            startMainActivity("Device Service Connect throwable");
        }
        disposableRef.get().dispose();
    }

    /**
     * 处理快捷方式查询蓝牙耳机
     */
    public final boolean handleBluetoothIntent(Intent intent) {
        String nodeId = null;
        try {
            nodeId = IntentHelper.getStringSafe(intent, "nodeId");
        }
        catch (Exception e) {
            LogUtil.logInfo(TAG, "get nodeId failed");
        }

        // A DeviceException from containsDevice is treated like an unknown node. That starts
        // initTimer and waits for PERSONAL_DEV data, while a known node is handled immediately.
        boolean isKnownNode = false;
        try {
            isKnownNode = !TextUtils.isEmpty(nodeId) && HomeRepository.getInstance(this).containsDevice(nodeId);
        } catch (DeviceException e) {
            LogUtil.logInfo(TAG, "query nodeId failed");
        }
        if (!isKnownNode) {
            startInitTimer();
            loadPersonalDevice(intent, nodeId);
        }
        else {
            handleDeviceIntent(intent);
        }
        return true;
    }

    /**
     * 处理快捷方式查询家庭设备
     */
    public final boolean handleFamilyDeviceIntent(Intent intent) {
        // If family data is not ready, initTimer starts before subscribing. onFamilyDataPreloaded
        // or onInitTimeout then ends the wait.
        if (!HomeRepository.getInstance(this).isFamilyDataReady()) {
            startInitTimer();
            loadFamilyDevice(intent);
        }
        else {
            handleDeviceIntent(intent);
        }
        return true;
    }

    /**
     * 处理设备快捷方式intent
     */
    public final boolean handleDeviceIntent(Intent intent) {
        // 解析Intent中的source
        SourceUtil.parseIntentSource(intent);
        // Every device path ends here. This method reports the launch, looks up the device, and
        // either defers to an asynchronous health check for a known device or goes straight to
        // handleShortcutIntent when the lookup returns null.
        String nodeId = null;
        try {
            nodeId = IntentHelper.getStringSafe(intent, "nodeId");
        }
        catch (Exception e) {
            LogUtil.logInfo(TAG, "get nodeId failed");
        }

        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(this, nodeId, false, false);
        String nodeName = IntentHelper.getStringSafe(intent, "name");
        String deepLinkMethod = IntentHelper.getStringSafe(intent, "method");
        // Only when both name and method are present is the launch reported with device and
        // product ids (null if no device matched), with exposure source 1. Otherwise only exposure
        // source 4 is set.
        if (TextUtils.isEmpty(nodeName) || TextUtils.isEmpty(deepLinkMethod)) {
            PluginPageExposeUtil.setSourceAndDevice(4, deviceInfo);
        } else {
            if (deviceInfo == null) {
                HAUtil.reportLauncherAppWithIds(nodeName, deepLinkMethod, null, null);
            } else {
                HAUtil.reportLauncherAppWithIds(nodeName, deepLinkMethod, deviceInfo.getDevId(),
                    deviceInfo.getProdId());
            }
            PluginPageExposeUtil.setSourceAndDevice(1, deviceInfo);
        }

        if (deviceInfo != null) {
            HealthDeviceUtil.checkHealthDevice(deviceInfo.getProdId(), (isHealth, valid)
                -> onHealthDeviceChecked(deviceInfo, intent, isHealth, valid));
            return true;
        }

        return handleShortcutIntent(intent);
    }

    public final void onHealthDeviceChecked(DeviceInfo deviceInfo, Intent intent,
        boolean isHealth, boolean valid) {
        // Health devices are handed to the external health detail page, and its result decides
        // between finishing and the main page. Other devices continue only if checkSupportDevice
        // accepts the product id.
        if (isHealth) {
            HealthDeviceUtil.jumpToHealthAppDetailPage(this, deviceInfo.getDevId(),
                deviceInfo.getProdId(), this::onHealthCheckResult);
        } else {
            if (HealthDeviceUtil.checkSupportDevice(deviceInfo.getProdId(), true)) {
                handleShortcutIntent(intent);
            } else {
                LogUtil.logWarn(TAG, true,
                    "handleShortcutIntent, current device is {},isSupportMagicHome is false",
                    SecurityUtil.maskEdges(deviceInfo.getProdId()));
                startMainActivity("current device is not support MagicHome");
            }
        }
    }

    public final void onHealthCheckResult(Boolean success) {
        // True means the health page opened, so this activity can end. False falls back to the
        // main page.
        if (success) {
            finish();
        } else {
            startMainActivity("current device is health device");
        }
    }

    /**
     * 处理快捷方式跳转到家庭智能管理失败
     */
    public final void startFamilyFail() {
        // Disposes pending subscriptions, then opens the home route with CLEAR_TOP and NEW_TASK.
        // finish() runs only in onArrival, so a navigation that never arrives leaves this activity
        // open.
        disposables.dispose();
        LogUtil.logInfo(TAG, "start main FamilyFailActivity");
        ARouter.getInstance()
            .build("/HomePage/main")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .navigation(mContext, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });
    }

    /**
     * 处理快捷方式跳转到家庭智能管理
     */
    public final boolean handleFamilyShortcut(Intent intent) {
        // Disposes subscriptions first so no repository callback starts a second flow while the
        // pin request is pending. Without a family space service, it returns false without
        // finishing or navigating.
        disposables.dispose();

        LogUtil.logInfo(TAG, "handle shortcut intent");
        IFamilySpaceService familyService = IFamilySpaceService.get();
        if (familyService == null) {
            return false;
        }
        SourceUtil.parseIntentSource(intent);
        familyService.getShortcutFamilyService().requestPinShortcut(this, intent,
            success -> onFamilyShortcutResult(success));
        return true;
    }

    public final void onFamilyShortcutResult(Boolean data) {
        LogUtil.logInfo(TAG, "handleShortcutIntent data is " + data);
        // On success, blueTimer is cancelled and cleared before finishing. On failure,
        // startFamilyFail opens the home page.
        if (data) {
            LogUtil.logInfo(TAG, "successfully start plugin");
            TimerUtil.cancel(blueTimer);
            blueTimer = null;
            finish();
        } else {
            startFamilyFail();
        }
    }

    /**
     * 处理快捷方式跳转到宠物智能管理
     */
    public final boolean handlePetShortcut(Intent intent) {
        disposables.dispose();

        LogUtil.logInfo(TAG, "handle shortcut intent");
        IFamilySpaceService familyService = IFamilySpaceService.get();
        if (familyService == null) {
            return false;
        }
        SourceUtil.parseIntentSource(intent);
        // Mirrors handleFamilyShortcut with the pet shortcut service. The result goes to
        // onPetShortcutResult, which handles success and failure the same way as the family
        // result.
        familyService.getShortcutPetService().requestPinShortcut(this, intent,
            success -> onPetShortcutResult(success));
        return true;
    }

    /**
     * 处理快捷方式操作
     * @param intent 意图intent
     */
    public final boolean handleShortcutIntent(Intent intent) {
        // Disposes all data subscriptions so no repository callback re-enters the flow. A
        // non-empty functionType takes the headset profile path, guarded by headsetTimer.
        // Otherwise the plugin launch waits for the fade-in through delayStartActivity.
        disposables.dispose();

        LogUtil.logInfo(TAG, "handle shortcut intent");
        String shortcutFunctionType = null;
        try {
            shortcutFunctionType = IntentHelper.getStringSafe(intent, "functionType");
        }
        catch (Exception e) {
            LogUtil.logInfo(TAG, "get functionType failed");
        }

        LogUtil.logInfo(TAG, "handleShortcutIntent functionType = " + shortcutFunctionType);
        if (!StringUtil.isNullOrEmpty(shortcutFunctionType)) {
            BluetoothAdapter.getDefaultAdapter().getProfileProxy(this,
                profileListener, BluetoothProfile.HEADSET);
            // The timer starts right after the proxy request, so a proxy that never connects ends
            // in onHeadsetTimeout after the 1000 delay.
            startHeadsetTimer();
        } else {
            delayStartActivity(val -> onAnimationPlayed(intent, val));
        }
        return true;
    }

    public final void onPetShortcutResult(Boolean data) {
        LogUtil.logInfo(TAG, "handleShortcutIntent data is ");
        if (data) {
            LogUtil.logInfo(TAG, "successfully start plugin");
            TimerUtil.cancel(blueTimer);
            blueTimer = null;
            finish();
        } else {
            startFamilyFail();
        }
    }

    public final void onAnimationPlayed(Intent intent, boolean play) {
        LogUtil.logInfo(TAG, "play playComplete = " + play);
        if (play) {
            // Set before the launch so that onPause finishes this activity once the plugin screen
            // covers it, including when the plugin result below does not finish it directly.
            shortcutLaunched = true;
            ShortcutUtil.handleShortcutIntent(this, intent, (data, msg)
                -> onShortcutPluginResult(intent, data, msg));
        } else {
            LogUtil.logInfo(TAG, "play animation failed");
        }
    }

    public final void onShortcutPluginResult(Intent intent, boolean data, String msg) {
        LogUtil.logInfo(TAG, "handleShortcutIntent data is " + data + ", msg = " + msg);
        // On success, blueTimer is cancelled and the jump is reported with isJumpDetail "0". Any
        // other success message leaves the activity to be finished later by onPause through
        // shortcutLaunched. Failure goes to the main page with the returned message.
        if (data) {
            LogUtil.logInfo(TAG, "successfully start plugin");
            TimerUtil.cancel(blueTimer);
            blueTimer = null;
            reportJumpConfig(intent, msg, "0");
            if (StringUtil.isSameString(msg, "plugin_detail_exist")) {
                // 只有插件详情已存在时才结束页面
                finish();
            }
        } else {
            startMainActivity(msg);
        }
    }

    /**
     * 加载超时关闭页面
     */
    public final void onInitTimeout() {
        // Runs after the 10000L delay set in startInitTimer. Stopping blueTimer first keeps its
        // poll from handling the same intent a second time. The check reads getIntent() again
        // rather than a stored intent.
        LogUtil.logDebug(TAG, "time timeout");
        TimerUtil.cancel(blueTimer);
        // 处理第三方不识别或没有绑定的设备
        if (isThirdPartyDevice(getIntent())) {
            handleDeviceIntent(getIntent());
        } else {
            startMainActivity("Initialization timeout");
        }
    }

    /**
     * 蓝牙耳机服务连接超时关闭页面
     */
    public final void onHeadsetTimeout() {
        // Runs when no headset result arrived within the 1000 delay. A successful onConnectResult
        // cancels and clears headsetTimer before it can fire.
        LogUtil.logInfo(TAG, "Headset time timeout");
        TimerUtil.cancel(headsetTimer);
        startMainActivity("Bluetooth Service Connect is time out");
    }

    // 蓝牙耳机服务连接超时关闭页面
    public final void startHeadsetTimer() {
        // Cancelling any earlier timer first keeps only one headset timeout pending if this path
        // is entered twice.
        TimerUtil.cancel(headsetTimer);
        headsetTimer = TimerUtil.create();
        TimerUtil.setCallback(headsetTimer, this::onHeadsetTimeout);
        long connectTimeOut = 1000;
        TimerUtil.startDelayed(headsetTimer, connectTimeOut);
    }

    /**
     * 蓝牙耳机标签点击及电子卡片点击触发主页面的打开，上报相关配置
     *
     * @param intent intent对象
     */
    public void reportJumpConfig(Intent intent, String errDesc, String isJumpDetail) {
        // Builds the jump report from intent extras. A plugin-from-shortcut launch takes devType
        // and nodeId, with source defaulting to "1". A non-empty DEVICE_MODULE_ID replaces the
        // lookup key with DEVICE_ADDRESS and sets source to "7" for AUDIO_BUTLER or "6" otherwise.
        // Example: a module id with DEVICE_SOURCE AUDIO_BUTLER gives source "7" and a lookup by
        // address.
        LogUtil.logInfo(TAG, "reportJumpHomePageConfig start!");
        final boolean startPluginFromShortcut = IntentHelper.getBooleanSafe(intent,
            "start_plugin_from_shortcut", false);
        String deviceIdTemp = "", prodIdTemp = "", source = "";
        // 插件启动Intent
        if (startPluginFromShortcut) {
            deviceIdTemp = IntentHelper.getStringSafe(intent, "devType");
            prodIdTemp = IntentHelper.getStringSafe(intent, "nodeId");
            source = IntentHelper.getStringSafe(intent, "source");
            // 未读取到渠道来源时，默认为手机端首页来源
            if (TextUtils.isEmpty(source)) {
                source = String.valueOf(1);
            }
        }
        String thirdAudioDevicePublicAddress = IntentHelper.getStringSafe(intent, "DEVICE_MODULE_ID");
        if (!TextUtils.isEmpty(thirdAudioDevicePublicAddress)) {
            prodIdTemp = IntentHelper.getStringSafe(intent, "DEVICE_ADDRESS");
            String source1 = IntentHelper.getStringSafe(intent, "DEVICE_SOURCE");
            source = StringUtil.isSameString(source1, "AUDIO_BUTLER")
                ? String.valueOf(7)
                : String.valueOf(6);
        }
        // prodId stays empty when no device matches. devType keeps the intent's value and falls
        // back to the device's own type only when that value is empty.
        String prodId = "", devType = deviceIdTemp;
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(mContext, prodIdTemp,
            false, false);
        if (deviceInfo != null) {
            prodId = deviceInfo.getProdId();
            devType = StringUtil.isNullOrEmpty(deviceIdTemp) ? deviceInfo.getDevType() : deviceIdTemp;
        }
        LogUtil.logInfo(TAG,
            "reportJumpHomePageConfig prodId = " + prodId + ", devType = " + devType
                + ", source = " + source + ", errDesc = " + errDesc + ", isOpenDetail"
                + " = " + isJumpDetail);
        ShortcutUtil.reportJumpHomePageConfig(source, errDesc, isJumpDetail, prodId, devType);
    }

    /**
     * 跳转设备插件详情许可页异常时，直接跳转至主页面
     *
     * @param errDesc 异常原因
     */
    public final void startMainActivity(String errDesc) {
        // Every failure path funnels here. The navigation waits for the fade-in through
        // delayStartActivity and then happens in jumpToMainPage.
        LogUtil.logInfo(TAG, "startMainActivity msg:" + errDesc);
        delayStartActivity(data -> jumpToMainPage(errDesc, data));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change only while a splash ad is shown and its instance exists.
        if (splashShown && welcomeSplashAd != null) {
            welcomeSplashAd.onConfigChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        HAUtil.reportAppLaunch(ShortcutActivity.class.getSimpleName());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases what this activity started: all subscriptions, any of the three timers that was
        // created, and the account listener registered in initData.
        disposables.dispose();
        if (initTimer != null) {
            TimerUtil.cancel(initTimer);
        }
        if (blueTimer != null) {
            TimerUtil.cancel(blueTimer);
        }
        if (headsetTimer != null) {
            TimerUtil.cancel(headsetTimer);
        }

        // 注销登录态监听
        LoginManager.getInstance().unregisterAccountListener(accountChangeListener);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.logInfo("onNewIntent");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once a plugin or the main page has been launched, the activity finishes when it is
        // covered, so it does not stay behind the launched screen.
        if (shortcutLaunched) {
            finish();
        }
    }

    @Override
    public void initData() {
        // When the device matches SysUtil.isHonor() and the childmode_status secure setting reads
        // 1, initData returns before registering the account listener or reading the intent.
        boolean sysEfficiencyEnable = SysUtil.isHonor() && Settings.Secure.getInt(mContext.getContentResolver(), "childmode_status", -1) == 1;
        if (sysEfficiencyEnable) {
            return;
        }
        // 注册登录态监听
        LoginManager.getInstance().registerAccountListener(accountChangeListener);

        // Must be set before any path below, because the data callbacks, timers and handlers read
        // this field.
        homeRepository = HomeRepository.getInstance(HonorApplication.getAppContext());
        Intent intent = getIntent();
        // With a null intent, missing permission opens the welcome route (oversea_welcome when
        // isPackageVariant) and finishes. Otherwise it falls back to startMainActivity.
        if (intent == null) {
            LogUtil.logWarn(TAG, "null intent");
            if (!PermissionUtils.hasPermission()) {
                String routePath = "/app/welcome";
                if (PackageUtils.isPackageVariant()) {
                    routePath = "/HomePage/oversea_welcome";
                }
                ARouter.getInstance().build(routePath).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
                // 处理第三方不识别或没有绑定的设备
                handleThirdDevice(getIntent());
                finish();
            } else {
                startMainActivity("User privacy not agreed");
            }
        } else {
            LogUtil.logInfo(TAG, "intent is not null");
            // In the isPackageVariant build, a logged-out user goes to the welcome route or the
            // main page and nothing else runs. A logged-in user goes through the message jump or
            // the license update before handleIntent. This branch never loads the splash ad.
            if (PackageUtils.isPackageVariant()) {
                LogUtil.logInfo(TAG, "isOverSeaPackage");
                if (!LoginManager.getInstance().isLogin2()) {
                    LogUtil.logInfo(TAG, "isOverSeaPackage has not logged");
                    if (!PermissionUtils.hasPermission()) {
                        String routePath = "/app/welcome";
                        if (PackageUtils.isPackageVariant()) {
                            routePath = "/HomePage/oversea_welcome";
                        }
                    ARouter.getInstance().build(routePath).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
                    // 处理第三方不识别或没有绑定的设备
                    handleThirdDevice(getIntent());
                    finish();
                    } else {
                        LogUtil.logInfo(TAG, "isOverSeaPackage has not logged and "
                            + "user privacy not agreed");
                        startMainActivity("User privacy not agreed");
                    }
                    return;
                } else {
                    if (TextUtils.equals(IntentHelper.getStringSafe(intent, "type"), "msg")) {
                        jumpToDeviceDetailMsg(intent);
                    } else {
                        final String deviceId = IntentHelper.getStringSafe(intent,
                            "deviceId");
                        final String prdId = IntentHelper.getStringSafe(intent, "prdId");
                        // A launch inside DoubleClickUtil's fast-click window returns without
                        // handling, so the license flow is not started again for it.
                        if (DoubleClickUtil.isFastDoubleClick()) {
                            LogUtil.logInfo(TAG,
                                "deviceCategoryItemBinding onClick fast click...");
                            return;
                        }
                        // Without both deviceId and prdId there is no license to update, so
                        // routing goes straight to handleIntent.
                        if (StringUtil.isNullOrEmpty(deviceId) || StringUtil.isNullOrEmpty(
                            prdId)) {
                            LogUtil.logInfo(TAG, "deviceId or prdId is null");
                            handleIntent(intent);
                            return;
                        }
                        // Completion and every error except 4001 continue into handleIntent. Any
                        // other code, including other failures, still lets the shortcut proceed.
                        DevicePrivacyApiManager.getInstance().updateLicense(mContext, prdId, false,
                            TextUtils.isEmpty(deviceId) ? "tempDeviceId" : deviceId, false, "",
                            new DealCompletedCallback() {
                                @Override
                                public void onCompleted() {
                                    LogUtil.logInfo(TAG, "showLicenseDialog signSuccess");
                                    handleIntent(intent);
                                }

                                @Override
                                public void onError(int errorCode, String msg) {
                                    LogUtil.logError(TAG,
                                        "showLicenseDialog signFailed & errorCode = " + errorCode
                                            + "-msg:" + msg);
                                    if (4001 == errorCode) { // cancel,关闭页面
                                        finish();
                                    } else {
                                        handleIntent(intent);
                                    }
                                }
                            });
                    }
                }
                // 手环尝试恢复连接
                RecoveryDevConnectionManager.getInstance().resetRetryAndConnect();
            } else {
                LogUtil.logInfo(TAG, "not isOverSeaPackage");
                // In the other build, missing permission opens the welcome route and finishes.
                // Otherwise the splash ad loads once the application reports splash
                // initialisation, and its callbacks drive handleIntentJump.
                if (!PermissionUtils.hasPermission()) {
                    LogUtil.logInfo(TAG, "not isOverSeaPackage has not logged and user "
                        + "privacy not agreed");
                    String routePath = "/app/welcome";
                    if (PackageUtils.isPackageVariant()) {
                        routePath = "/HomePage/oversea_welcome";
                    }
                    ARouter.getInstance().build(routePath)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
                    // 处理第三方不识别或没有绑定的设备
                    handleThirdDevice(getIntent());
                    finish();
                    return;
                }
                // 加载闪屏
                HonorApplication.getInstance().runWhenSplashInited(() -> loadSplashAd(intent));
            }
        }
    }

    @Override
    public void initView() {
        // Shows the welcome layout and fades in the root over 300 ms, setting playAnimComplete
        // when it ends. If the animation is null or loading throws, the flag is set immediately,
        // so delayStartActivity never waits on it.
        super.initView();
        // 加载闪屏
        ViewUtils.setVisibility(welcomeLayout, View.VISIBLE);
        try {
            Animation anim = AnimationUtils.loadAnimation(ShortcutActivity.this.getApplicationContext(),
                R.anim.anim_fade_in);
            if (anim != null) {
                LogUtil.logInfo(TAG, "load animation is not null");
                anim.setDuration(300);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        LogUtil.logInfo(TAG, "initView onAnimationEnd");
                        playAnimComplete.set(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        LogUtil.logInfo(TAG, "initView onAnimationRepeat");
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        LogUtil.logInfo(TAG, "initView onAnimationStart");
                    }
                });
                rootLayout.startAnimation(anim);
            } else {
                LogUtil.logInfo(TAG, "load animation is null");
                playAnimComplete.set(true);
                // View.VISIBLE equals 0, so this call clears all system UI visibility flags on the
                // root layout.
                rootLayout.setSystemUiVisibility(View.VISIBLE);
            }
        } catch (RuntimeException e) {
            LogUtil.logError(TAG, "load animation exception");
            playAnimComplete.set(true);
            rootLayout.setSystemUiVisibility(View.VISIBLE);
        }
    }

    /**
     * Final fallback. It records any third-party device, sets shortcutLaunched so onPause finishes
     * this activity, and reports with isJumpDetail "1". It then opens the home route, asking for
     * the /main/usual sub page when PluginToDownloadInfoManager's usual list is not empty.
     */
    public final void jumpToMainPage(String errDesc, boolean play) {
        LogUtil.logInfo(TAG, "play animation playComplete = " + play);
        handleThirdDevice(getIntent());
        shortcutLaunched = true;
        reportJumpConfig(getIntent(), errDesc, "1");
        Postcard postcard = ARouter.getInstance().build("/HomePage/main");
        if (!PluginToDownloadInfoManager.getInstance().isUsualEmpty()) {
            // 首页自动跳转到将我的添加插件列表
            LogUtil.logInfo(TAG, "startMainActivity to /main/usual");
            postcard = postcard.withString("main_sub_page_path",
                "/main/usual");

        } else {
            LogUtil.logInfo(TAG, "startMainActivity");
        }
        // Subscriptions are disposed before navigating, so no data callback can start a plugin
        // flow after the main page has been chosen.
        disposables.dispose();
        postcard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /**
     * One-shot guard over the asynchronous loads with a 10000L delay. Cancelling the earlier timer
     * first keeps only one pending, and onInitTimeout then chooses between third-party handling
     * and the main page.
     */
    public final void startInitTimer() {
        TimerUtil.cancel(initTimer);
        initTimer = TimerUtil.create();
        TimerUtil.setCallback(initTimer, this::onInitTimeout);
        TimerUtil.startDelayed(initTimer, 10000L);
    }

    public final void startBlueTimer(final Intent intent) {
        TimerUtil.cancel(blueTimer);
        blueTimer = TimerUtil.create();
        TimerUtil.setCallback(blueTimer, () -> onBlueTimerTimeout(intent));
        long repeatTimeOut = 50L;
        // Polls with a 50L interval until onBlueTimerTimeout sees the repository ready. A new call
        // replaces any running poll.
        TimerUtil.startRepeating(blueTimer, repeatTimeOut);
    }

    /**
     * 蓝牙设备定时器超时
     *
     * @param intent 意图intent
     */
    public final void onBlueTimerTimeout(Intent intent) {
        LogUtil.logDebug(TAG,
            "mBlueTimer timeout mHomeRepository.isDataReady() value = " + homeRepository.isDataReady());
        // The intent is handed over only when data is ready and both timers are still non-null;
        // cancelling both stops further ticks and the init timeout. blueTimer is nulled only by
        // the shortcut success callbacks, and initTimer is never nulled in this class.
        if ((homeRepository.isDataReady())) {
            if (blueTimer != null && initTimer != null) {
                TimerUtil.cancel(blueTimer);
                TimerUtil.cancel(initTimer);
                handleDeviceIntent(intent);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch and key events pass through instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // When adClicked is set and both a listener and a source exist, the stored listener gets
        // onAdError. That continues the flow through handleIntentJump. Clearing adClicked first
        // makes this happen once per click.
        if (adClicked && splashAdListener != null && !TextUtils.isEmpty(pendingSource)) {
            adClicked = false;
            splashAdListener.onAdError(pendingSource);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * After parsing, a source containing one of the listed substrings is cut down to that key. The
     * checks run in order and the first match wins, and a source with none of them is kept
     * unchanged. Example: "abc_kjfx_1" becomes "kjfx".
     */
    public final void loadSplashAd(Intent intent) {
        // 解析Intent中的source
        SourceUtil.parseIntentSource(intent);
        pendingSource = SourceUtil.getSource();
        LogUtil.logInfo("shortcut initData handleSplashAd channelSource:" + pendingSource);
        if (StringUtil.isNotEmpty(pendingSource)) {
            if (pendingSource.contains("kjfx")) {
                pendingSource = "kjfx";
            } else if (pendingSource.contains("sbk")) {
                pendingSource = "sbk";
            } else if (pendingSource.contains("jtkjk")) {
                pendingSource = "jtkjk";
            } else if (pendingSource.contains("cwk")) {
                pendingSource = "cwk";
            } else if (pendingSource.contains("etsbk")) {
                pendingSource = "etsbk";
            }
        }

        // 开屏页后点击事件跳转处理
        SplashAdTemplate.OnSplashAdListener listener = new SplashAdTemplate.OnSplashAdListener() {
            @Override
            public void onAdClick() {
                // 处理第三方不识别或没有绑定的设备
                addThirdAudioDevice(mContext, intent);
            }

            @Override
            public void onAdError(String pendingSource) {
                LogUtil.logInfo(TAG, "onAdLoadFinish, run onAdLoadFinish");
                handleIntentJump(intent);
            }

            @Override
            public void onJumpDetail(boolean isClick, Intent newIntent, String trackId) {
                LogUtil.logInfo(TAG, "skipAd, run handleIntentJump:");
                // Calls within 3000 ms of the last accepted one are ignored. Example: one accepted
                // at 10 000 makes a call at 12 500 return, while a call at 13 000 passes because
                // the difference equals 3000.
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastSkipTime < 3000) { // 间隔3秒钟
                    LogUtil.logInfo(TAG, "skipAd, run return");
                    return;
                }
                lastSkipTime = currentTimeMillis;
                LogUtil.logInfo(TAG, "skipAd, run " + isClick + " ,newIntent:" + newIntent);
                if (isClick) {
                    handleIntentJump(intent);
                } else {
                    // A non-click detail jump does not continue the shortcut flow. This activity
                    // finishes after 1500 ms on the main handler.
                    mainHandler.postDelayed(() -> finishActivity(), 1500);
                }
            }

            @Override
            public void onAdReport(String pendingSource) {
                LogUtil.logInfo(TAG, "onAdLoadFailed, run handleIntentJump");
                handleIntentJump(intent);
                // Besides continuing the jump, reports a splash ad event of type "3" with the
                // current source and this class name.
                HAUtil.reportSplashAdNumber("3", SourceUtil.getSource(),
                    ShortcutActivity.class.getSimpleName());
            }

            @Override
            public void onAdSkip(String pendingSource1) {
                LogUtil.logInfo(TAG, "onAdLoadIgnoreReport, run handleIntentJump");
                handleIntentJump(intent);
            }

            private void finishActivity() {
                ShortcutActivity.this.finish();
            }
        };
        // Stored in the base-class field so onResume can replay onAdError after an ad click.
        splashAdListener = listener;
        handleSplashAd(pendingSource, intent, listener);
    }

    public final void onLoginChanged(final HonorAccountInfo account, final boolean isLogin) {
        // On login, queries lab devices for the new user id, and the result is only logged. A
        // logout does nothing here.
        LogUtil.logInfo(TAG, "isLogin = " + isLogin);
        if (isLogin) {
            LabDevManager.getInstance().queryLabDeviceByUserId(2,
                account.getUserId(), new DeviceCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        LogUtil.logInfo(TAG, "LAB_AUDIO_DEV_TYPE onSuccess " + data);
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        LogUtil.logError(TAG,
                            "LAB_AUDIO_DEV_TYPE errorCode = " + errorCode + ", errorInfo = "
                                + errorInfo);
                    }
                });
        }
    }
}
