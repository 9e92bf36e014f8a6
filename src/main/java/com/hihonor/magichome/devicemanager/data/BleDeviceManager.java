/*
 * Keeps the in-memory and stored list of paired Bluetooth accessories, keyed by MAC address, and
 * tracks each one's connection, playback and battery state. It publishes that list to
 * HomeRepository. Data comes in from Bluetooth broadcasts, account login changes, app
 * foreground/background events and SPP channel reports. Most paths end in
 * refreshPersonalDeviceAsync or notifyBleDevice, which rebuild DevInfoEntity objects and publish
 * them only when their serialized form has changed. Headsets that are not recognized go through
 * handleThirdAudio into a separate cache of lab devices (addThirdDevMap) and LabDevManager.
 * Nothing is published until loadLocalData or loadAllData sets initialized, and slow work is moved
 * off the main thread by re-posting it to ThreadPoolManager.
 */
package com.hihonor.magichome.devicemanager.data;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.tracing.Trace;

import com.alibaba.fastjson.JSON;
import com.hihonor.batterycore.services.api.BatteryConfigManager;
import com.hihonor.batterycore.services.biz.config.data.network.model.bean.BatteryConfigBean;
import com.hihonor.batterycore.services.biz.config.data.network.model.bean.DeviceConfigBean;
import com.hihonor.batterycore.services.biz.config.data.network.model.requset.BatteryConfigRequest;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.bean.MsgNotifyBean;
import com.hihonor.magichome.SimpleEventBus.events.MsgNotifyTipEvent;
import com.hihonor.magichome.SimpleEventBus.events.ThirdAudioDeviceEvent;
import com.hihonor.magichome.SimpleEventBus.events.ThirdAudioDeviceRefreshEvent;
import com.hihonor.magichome.activity.BatteryCardActivity;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.models.BluetoothDeviceManager;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.bluetooth.BatteryUtils;
import com.hihonor.magichome.bluetooth.BlueRspListener;
import com.hihonor.magichome.bluetooth.BluetoothReceiveInterface;
import com.hihonor.magichome.bluetooth.spp.AliveSource;
import com.hihonor.magichome.bluetooth.spp.BleSppNewManager;
import com.hihonor.magichome.bluetooth.spp.SppController;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.database.BleDeviceEntity;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.devicebase.beans.ProductBase;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.data.ble.BleRecognizer;
import com.hihonor.magichome.devicemanager.data.ble.BleRefreshHelper;
import com.hihonor.magichome.devicemanager.data.ble.BleRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.earphoneAI.EarphoneAIManager;
import com.hihonor.magichome.extras.lifecycle.LifecycleObserverManager;
import com.hihonor.magichome.extras.lifecycle.OnAppFrontBackChanged;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.riskManage.TextIdentifyProxy;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BluetoothPermissionUtil;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.DataBuilder;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.TimerUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.VerCodeUtils;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.hihonor.magichome.widget.appwidget.WidgetPrefManager;
import com.hihonor.magichome.widget.appwidget.state.BTAwarenessRegisterManager;
import com.hihonor.magichome.yoyo.YoyoOuterManager;
import com.hihonor.mbbconnect.common.event.ParseResultEvent;
import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent;
import com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public class BleDeviceManager implements BluetoothReceiveInterface {
    /**
     * Lazily created shared instance returned by getInstance. Only that synchronized method writes
     * it.
     */
    public static BleDeviceManager instance;
    private static final String TAG = "BleDeviceManager";

    /* 本地持久化的设备数据,通过mac作为唯一标识*/
    public final ConcurrentHashMap<String, BleDeviceEntity> bleDeviceMap = new ConcurrentHashMap<>();
    /* 以静默配对的方式，本地缓存刚配对且未获取到设备信息的设备mac */
    public final CopyOnWriteArraySet<String> pendingMacs = new CopyOnWriteArraySet<>();

    /**
     * MACs whose SPP status stream has reached CREATED. registerSppInfoForOneDevice checks this
     * map so it does not register a second notify listener, and the DESTROY status removes the
     * entry.
     */
    public final ConcurrentHashMap<String, Boolean> sppRegistered = new ConcurrentHashMap<>();

    /* 蓝牙播放状态，通过MAC作为唯一标识 */
    public final ConcurrentHashMap<String, Boolean> playingStates = new ConcurrentHashMap<>();
    /**
     * Lets updateDevPlayingState accept an empty connected set exactly once. The foreground
     * listener sets it back to true, so the first refresh after returning to the foreground always
     * queries playback again.
     */
    public boolean firstLoad = true;
    public BluetoothA2dp a2dpProfile;
    /**
     * Last set passed to updateDevPlayingState. getPlayingAndNotify iterates it when it asks the
     * A2DP proxy about playback.
     */
    public Set<BluetoothDevice> connectedDevices;
    public BroadcastReceiver bluetoothReceiver;
    /**
     * JSON of the last published device list, compared by isDeviceListChanged. resetData clears it
     * so the first publish after a reload is not taken for "unchanged".
     */
    public String lastDeviceJson;
    public HonorAccountChangeListener accountChangeListener;
    /**
     * Called from handleReceiveBatteryInfo for every well-formed battery report, including reports
     * whose values did not change.
     */
    public final List<SppListener> sppListeners = new ArrayList<>();

    /**
     * Third-party headsets that were discovered but are not yet stored in LabDevManager, keyed by
     * MAC. getAddThirdBleDevList and getCurrentAudioInfo read from it, and handleThirdAudio fills
     * it.
     */
    public final ConcurrentHashMap<String, LabDeviceEntity> addThirdDevMap = new ConcurrentHashMap<>();
    /**
     * Devices that already had their delayed recheck in handleThirdAudio, keyed by MAC. It is
     * cleared together with the other third-party caches when Bluetooth is off.
     */
    public final ConcurrentHashMap<String, BluetoothDevice> thirdDeviceMap = new ConcurrentHashMap<>();
    public final Context appContext;
    public final BluetoothDeviceManager bluetoothDeviceManager;
    public final BleRepository bleRepository;
    /* 是否支持蓝牙设备电量查询 */
    public boolean batterySupported;
    /**
     * Stays false while resetData reloads. notifyBleDevice and the refresh methods return early
     * until loadLocalData or loadAllData sets it. It is volatile because those methods run on pool
     * threads.
     */
    public volatile boolean initialized = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final BleSppNewManager sppManager = BleSppNewManager.inst();
    public final TextIdentifyProxy textIdentifyProxy;
    /**
     * MACs that this class is unpairing. While a MAC is here, ACL-disconnect and HFP/A2DP
     * connection broadcasts for it are ignored. A MAC leaves through onRemoveTimeout after 3 s or
     * through the BOND_NONE broadcast.
     */
    public final List<String> deletingMacs = new ArrayList<>();
    /**
     * The one shared removal timer. startRemoveTimer cancels the previous timer before it arms a
     * new one, and a BOND_NONE broadcast cancels it too.
     */
    public TimerUtil.HonorTimer removeTimer = null;
    public final OnAppFrontBackChanged frontBackListener;
    /**
     * Receives the A2DP proxy requested in getPlayingAndNotify. Once the proxy is stored, it calls
     * getPlayingAndNotify again, so the playback query that was skipped while no proxy existed
     * still runs.
     */
    public BluetoothProfile.ServiceListener profileServiceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            LogUtil.info(TAG, "mBleServiceListener onServiceConnected " + profile);
            // Other profiles or proxy types are ignored, which leaves a2dpProfile null; the next
            // getPlayingAndNotify then requests the proxy again.
            if (profile == BluetoothProfile.A2DP && proxy instanceof BluetoothA2dp) {
                a2dpProfile = (BluetoothA2dp) proxy;
                getPlayingAndNotify();
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            LogUtil.info(TAG, "mBleServiceListener onServiceDisconnected " + profile);
        }
    };

    /**
     * 当前提示的三方耳机mac
     */
    public String currentAudioMac = null;

    /**
     * 电量重新请求的Map，防止重复请求
     */
    public final ConcurrentHashMap<String, BluetoothDevice> batteryCheckedDevices = new ConcurrentHashMap<>();

    /**
     * 需要通知插件管理类，true：第一次加载数据的时候，false：刷新操作
     */
    public boolean needPluginNotify = true;

    /**
     * 待添加的三方耳机mac
     */
    public String pendingAddMac = "";

    public BleDeviceManager(Context context) {
        // Keeps only the application context, which outlives any caller component that hands in
        // its own context.
        appContext = context.getApplicationContext();
        bluetoothDeviceManager = new BluetoothDeviceManager(appContext);
        bleRepository = new BleRepository(context);
        textIdentifyProxy = new TextIdentifyProxy();
        // getAccessoryBattery returns early unless this ROM check passed when the instance was
        // built.
        batterySupported = VerCodeUtils.isRomSupported("9");

        //初始化Yoyo耳机能力
        if (!PackageUtils.isPackageVariant() && !SysUtil.isHonorDevice()) {
            LogUtil.info(TAG, "BleDeviceManager, yoyo outer!");
            YoyoOuterManager.getInstance().init(appContext);
        }

        //初始化耳机AI能力
        if (!PackageUtils.isPackageVariant()) {
            LogUtil.info(TAG, "BleDeviceManager, EarphoneAIManager!");
            EarphoneAIManager.getInstance().init(appContext);
        }

        LogUtil.info(TAG, "deviceLog_BleDeviceManager: isSupportBleBattery " + batterySupported);
        boolean appVisible = LifecycleObserverManager.getInstance().isFrontDesk();
        LogUtil.info(TAG, "BleDeviceManager: appVisible " + appVisible);
        // The receiver is registered now only if the app is in the foreground; otherwise the
        // front/back listener registers it on the next return to the foreground.
        if (appVisible) {
            registerBluetoothReceiver();
        }
        // Starts the 3-second account wait and the login listener; whichever comes first loads the
        // data (see registerAccount).
        registerAccount();

        // Any change of the product list empties pendingMacs. Devices parked there are then judged
        // again against the new products on the next updateBondedDevices pass, instead of going
        // straight to checkMaybeHeadset.
        BluetoothUtil.productListSubject.subscribe(aBoolean -> {
            LogUtil.info(TAG, "BleDeviceManager: profile data change ");
            pendingMacs.clear();
        });
        // In the foreground it reuses the existing receiver or creates one, re-arms firstLoad and
        // refreshes the full list. In the background it unregisters the receiver unless the
        // external-capability condition holds.
        frontBackListener = front -> {
            LogUtil.info(TAG, "BleDeviceManager LifecycleObserverManager front = " + front);
            if (front) {
                if (bluetoothReceiver != null) {
                    bluetoothDeviceManager.registerBluetoothReceiver(bluetoothReceiver, appContext);
                } else {
                    registerBluetoothReceiver();
                }
                firstLoad = true;
                refreshPersonalDevice();
            } else if (!PackageUtils.isPackageVariant() && !SysUtil.isHonorDevice()) {
                //Yoyo耳机外部能力生效时，不做前后台变化的取消注册
                LogUtil.info(TAG, "onFrontBackChange: yoyo outer, not unregister!");
            } else {
                bluetoothDeviceManager.unregisterBluetoothReceiver(bluetoothReceiver, appContext);
            }
        };
        LifecycleObserverManager.getInstance().addFrontBackListener(frontBackListener);
    }

    /**
     * Synchronized so that two threads cannot each build an instance. The context argument is used
     * only on the first call; later calls ignore it.
     */
    public static synchronized BleDeviceManager getInstance(Context context) {
        if (instance == null) {
            LogUtil.info(TAG, "getInstance new BleDeviceManager");
            instance = new BleDeviceManager(context);
        }
        return instance;
    }

    public static boolean isEntityConnected(BleDeviceEntity entity) {
        return BluetoothUtil.isAddressConnected(entity.devMac);
    }

    /**
     * An entity counts as unbound when its MAC is not among the bonded addresses and it has no
     * devId; an entity with a devId is kept even after unpairing. Example: with macSet {A}, entity
     * B with an empty devId gives true, and entity B with devId "x" gives false.
     */
    public static boolean isUnboundEntity(Set<String> macSet, BleDeviceEntity entity) {
        return !macSet.contains(entity.devMac) && StringUtil.isEmpty(entity.devId);
    }

    /**
     * 异步获取电量配置，完成后释放latch
     */
    public static void requestBatteryConfig(BatteryConfigBean[] batteryConfigs, CountDownLatch latch) {
        // The result goes back through slot 0 of the one-element array, because the callback
        // lambda cannot assign a local variable. The caller reads the slot after the latch opens.
        try {
            BatteryConfigManager.INSTANCE.getDefaultBatteryServices()
                .getAsyncBatteryConfig(new BatteryConfigRequest(), bean -> {
                    LogUtil.infoFormat(TAG, true, "getAsyncBatteryConfig completed, batteryConfigBean is {}",
                        bean == null ? "null" : "not null");
                    batteryConfigs[0] = bean;
                    latch.countDown();
                    return null;
                });
        } catch (Exception e) {
            LogUtil.exception(TAG, "getAsyncBatteryConfig error : ", e);
            // If the request throws before the callback runs, the latch is released here, so a
            // caller waiting on it is not left blocked.
            if (latch != null && latch.getCount() > 0L) {
                latch.countDown();
            }
        }
    }

    public static String getMacFromIntent(Intent intent) {
        // Returns an empty string, never null, when the intent has no extras or no device; callers
        // test the result with isEmpty.
        LogUtil.info(TAG, "getMacFromBluetooth: start");
        Bundle extras = IntentHelper.getExtras(intent);
        BluetoothDevice device;
        if (extras != null) {
            device = extras.getParcelable(BluetoothDevice.EXTRA_DEVICE);
        } else {
            device = null;
        }
        String address;
        if (device != null) {
            address = device.getAddress();
        } else {
            address = "";
        }
        LogUtil.info(TAG, "getMacFromBluetooth: end mac " + SecurityUtil.anonymize(address));
        return address;
    }

    public final void onAccountWaitTimeout(CompletableEmitter it) throws Throwable {
        // Runs on an io thread 3 s after registerAccount, unless an account callback disposed it
        // first. It does the same three steps as initDataForAccount, using the login state read
        // now.
        boolean isLogin = Server.accountService.get().isLogin();
        LogUtil.info(TAG, "registerAccount: get account wait timeout, call resetData. isLogin: " + isLogin);
        // 注册蓝牙广播消息，查询上次获取到的蓝牙状态数据
        registerBroadcastByLogin(isLogin);
        // 从本地加载一次数据
        resetData(isLogin);
        // 刷新合作库设备开关数据
        initLabDeviceConfig(isLogin);
        // The emitter must be completed so the subscriber in registerAccount logs the end of the
        // wait; the steps above throwing would go to its error handler instead.
        it.onComplete();
    }

    public final boolean checkDualModelShowBatteryEnabled(String prodId, String address,
                                                          BatteryConfigBean batteryConfigBean) {
        // The checks run in order: device type, config present, remote device known, a matching
        // config, protocol parsed and at least 0, ROM range, SDK version. The first failure
        // returns false, and any exception, such as an invalid address given to getRemoteDevice,
        // also returns false.
        LogUtil.infoFormat(TAG, true, "checkDuaModelShowBatteryEnabled, prdId is {}", prodId);
        if (!SysUtil.isHonor() && !SysUtil.isHonorDevice()) {
            LogUtil.error(TAG, "checkDuaModelShowBatteryEnabled fail, not valid phone");
            return false;
        }
        if (batteryConfigBean == null) {
            LogUtil.error(TAG, "checkDuaModelShowBatteryEnabled fail, bean is null");
            return false;
        }
        try {
            BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
            if (remoteDevice == null) {
                LogUtil.error(TAG, "checkDuaModelShowBatteryEnabled fail, remoteDevice is null");
                return false;
            }
            String name = remoteDevice.getName();
            LogUtil.infoFormat(TAG, true, "checkDuaModelShowBatteryEnabled, name is {}", SecurityUtil.anonymizeName(name));
            // Only the first matching config is used; any further matches are ignored.
            List<DeviceConfigBean> matchingConfigs = batteryConfigBean.doMatchingBatteryDevices(name, "2").getMatchingConfigs();
            if (ListUtil.isEmpty(matchingConfigs)) {
                LogUtil.error(TAG, "checkDuaModelShowBatteryEnabled fail, matchingConfigs is null");
                return false;
            }
            DeviceConfigBean deviceConfigBean = matchingConfigs.get(0);
            // A missing or non-numeric protocol parses to the default -1 and fails the next check.
            int protocolInt = NumberUtils.parseInteger(deviceConfigBean.getProtocol(), -1);
            if (protocolInt < 0) {
                LogUtil.errorFormat(TAG, true, "checkDuaModelShowBatteryEnabled fail, protocolInt is {}", String.valueOf(protocolInt));
                return false;
            }
            com.hihonor.magichomecore.utils.VerCodeUtils verCodeUtils = com.hihonor.magichomecore.utils.VerCodeUtils.INSTANCE;
            boolean romSupport = verCodeUtils.isRomSupported(deviceConfigBean.getMinSupport(), deviceConfigBean.getMaxSupport());
            if (!romSupport) {
                LogUtil.error(TAG, "checkDuaModelShowBatteryEnabled fail, romSupport is false");
                return false;
            }
            // Passes only when isAboveOrEqual accepts the fixed version string against the
            // config's minimum SDK version.
            boolean sdkSupport = verCodeUtils.isAboveOrEqual("1.3.0.005", deviceConfigBean.getMinSdkVer());
            if (!sdkSupport) {
                LogUtil.error(TAG, "checkDuaModelShowBatteryEnabled fail, sdkSupport is false");
                return false;
            }
        } catch (Exception e) {
            LogUtil.exception(TAG, "checkDuaModelShowBatteryEnabled error : ", e);
            return false;
        }
        LogUtil.info(TAG, "checkDuaModelShowBatteryEnabled, support show");
        return true;
    }

    /**
     * 从待添加的三方耳机缓存中移除设备
     */
    public void deleteAddThirdBleDevMap(String address) {
        // currentAudioMac is cleared whichever address is removed, and the address's entry in
        // batteryCheckedDevices is dropped too, so a later rediscovery may retry the battery read.
        // The tip card is hidden only when the cache has become empty.
        LogUtil.info(TAG, "deleteAddThirdBleDevMap addThirdBleDevMap start size is " + ArrayUtils.sizeOf(addThirdDevMap.values()));
        addThirdDevMap.remove(address);
        batteryCheckedDevices.remove(address);
        currentAudioMac = null;
        if (addThirdDevMap.isEmpty()) {
            LogUtil.info(TAG, "current add third device is null!");
            notifyHideAudioTip();
        }
        LogUtil.info(TAG, "deleteAddThirdBleDevMap addThirdBleDevMap end size is " + ArrayUtils.sizeOf(addThirdDevMap.values()));
    }

    public void deliverAiEarphonePluginRequest(String request, Bundle bundle) {
        LogUtil.info(TAG, "deliverAiEarphonePluginRequest");
        YoyoOuterManager.getInstance().deliverAiEarphonePluginRequest(request, bundle);
    }

    /**
     * 读取双模耳机的电量
     */
    public final void getAccessoryBattery(DevInfoEntity devInfoEntity, BatteryConfigBean batteryConfigBean) {
        // Only an online device with pairMode 3, on a ROM that passed the check in the constructor
        // and allowed by the battery config, gets a reading. Otherwise the DevInfoEntity keeps
        // whatever battery fields it already held.
        String address = devInfoEntity.devMac;
        if (TextUtils.isEmpty(address) || !TextUtils.equals("Online", devInfoEntity.devStatus)) {
            return;
        }
        if (devInfoEntity.pairMode != 3) {
            return;
        }
        if (!batterySupported) {
            LogUtil.info(TAG, "deviceLog_battery get fail, not support by rom");
            return;
        }

        if (!checkDualModelShowBatteryEnabled(devInfoEntity.prodId, address, batteryConfigBean)) {
            LogUtil.info(TAG, "deviceLog_battery get fail, not support show");
            return;
        }
        LogUtil.info(TAG, "deviceLog_battery accessory get start: devMac: " + SecurityUtil.anonymize(address));
        // The reading is synchronous, which is one reason getDevMapList runs off the main thread;
        // the durations array is stored as chargingState.
        BatteryPercent batteryPercent = BatteryUtils.getBatteryMutLevelFromMagicui(address);
        if (batteryPercent == null) {
            LogUtil.info(TAG, "deviceLog_battery batteryPercent is null");
            return;
        }
        devInfoEntity.batterys = batteryPercent.percents;
        devInfoEntity.chargingState = batteryPercent.durations;
    }

    /**
     * 针对unbound device 从本地持久化中移除
     */
    public final void removeUnboundDevice(BleDeviceEntity bleDeviceEntity) {
        // Removes the entity without a refresh (needRefresh false), because loadLocalData and
        // loadAllData, which call removeUnboundDevices, refresh on their own afterwards. The
        // widget's stored insert-failure values for the MAC are cleared as well.
        LogUtil.info(TAG, "Remove unbound device : ", SecurityUtil.anonymize(bleDeviceEntity.devMac));
        removeDevice(bleDeviceEntity.devMac, null, false);
        WidgetPrefManager.clearOneDeviceShowInsertFailValues(bleDeviceEntity.devMac);
    }

    public List<LabDeviceEntity> getAddThirdBleDevList() {
        LogUtil.info(TAG, "getAddThirdBleDevMap addThirdBleDevMap size is " + ArrayUtils.sizeOf(addThirdDevMap.values()));
        // Returns a new list, so callers can iterate it while the cache keeps changing.
        return new ArrayList<>(addThirdDevMap.values());
    }

    public synchronized void resetData(boolean isLogin) {
        // Synchronized so the account-callback path and the timeout path cannot run two reloads at
        // once. It opens an async trace section with cookie 101, which is closed either in the
        // logged-out branch or when notifyBleDevice next publishes a changed list.
        LogUtil.info(TAG, "resetData start isLogin " + isLogin);
        Trace.beginAsyncSection("d_update_personal_device", 101);
        initialized = false;
        // Logged out: cached entries are deleted, an empty list is published and the health cache
        // is cleared. initialized stays false, so later refreshes return early until the next
        // login.
        if (!isLogin) {
            // 未登陆，退出登陆
            LogUtil.info(TAG, "NOT LOGIN");
            clearCache();
            HomeRepository.getInstance(appContext).updatePersonalDevices(Collections.emptyList(), 0);
            HealthDeviceUtil.clearCacheData();
            Trace.endAsyncSection("d_update_personal_device", 101);
            return;
        }
        // 已登陆，更新登陆数据
        bleDeviceMap.clear();
        pendingMacs.clear();
        deletingMacs.clear();
        lastDeviceJson = "";
        loadLocalData();
        LogUtil.info(TAG, "resetData loadLocalData , mBleDevMap.size " + bleDeviceMap.size());
        Server.appInfo.get().setAppOnOnceFrontListener(this::loadAllData);
    }

    public final void destroySppObserver(BleDeviceEntity bleDeviceEntity) {
        sppManager.getBleDeviceObserver().onDestroy(bleDeviceEntity.devMac);
    }

    public void setDeviceName(String devMac, String updateDevName) {
        // Returns without a change for an unknown MAC; nothing is persisted unless the entity
        // exists.
        BleDeviceEntity bleDeviceEntity = bleDeviceMap.get(devMac);
        if (bleDeviceEntity == null) {
            LogUtil.warn(TAG, "set device name failed, entity is null");
            return;
        }
        // No change unless the name differs and the system rename succeeds. On success showName is
        // cleared, so assembleDevInfo falls back to the new devName.
        if (Objects.equals(bleDeviceEntity.devName, updateDevName)
            || !BluetoothUtil.renameBondedDevice(devMac, updateDevName)) {
            return;
        }
        bleDeviceEntity.devName = updateDevName;
        bleDeviceEntity.showName = null;
        bleRepository.saveEntity(bleDeviceEntity);
    }

    public void setPendingAddMac(String mac) {
        pendingAddMac = mac;
    }

    public final void startRemoveTimer(String mac) {
        // Example: deleting A and then B within 3 s cancels A's timer, so A stays in deletingMacs
        // until its BOND_NONE broadcast arrives.
        TimerUtil.cancel(removeTimer);
        removeTimer = TimerUtil.newTimer();
        TimerUtil.setTask(removeTimer, () -> onRemoveTimeout(mac));
        TimerUtil.start(removeTimer, 3000L);
    }

    public final void updateBleBattery(String mac) {
        // Called 500 ms after a vendor headset event. It does not read the battery itself; for a
        // known pairMode 3 device it starts a full notify, during which assembleDevInfo reads the
        // battery.
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        BleDeviceEntity target = null;
        // Scans the values by devMac instead of doing a keyed lookup; the map key is the same MAC,
        // so the result matches.
        for (BleDeviceEntity entity : bleDeviceMap.values()) {
            if (TextUtils.equals(mac, entity.devMac)) {
                target = entity;
                break;
            }
        }
        if (target == null) {
            LogUtil.info(TAG, "deviceLog_battery update null devEntity: devMac: " + SecurityUtil.anonymize(mac));
            return;
        }
        if (target.pairMode != 3) {
            return;
        }
        LogUtil.info(TAG, "deviceLog_battery update start: devMac: " + SecurityUtil.anonymize(mac));
        notifyBleDeviceUpdate();
    }

    public void updateAddThirdBleDevMap(BluetoothDevice device) {
        // Fills or refreshes a device's entry in addThirdDevMap. Handles with and without an
        // existing entry are treated alike, apart from building a new entity.
        if (device == null) {
            LogUtil.warn(TAG, "updateAddThirdBleDevMap device is null!");
            return;
        }
        LogUtil.info(TAG, "updateAddThirdBleDevMap Device mac: " + SecurityUtil.anonymize(device.getAddress()));
        LabDeviceEntity labDeviceEntity = addThirdDevMap.get(device.getAddress());
        // A new entry takes the alias, then the Bluetooth name, then an empty string as its name.
        // It uses the MAC as devId, nodeId and devMac1, and deviceType 2 with the default product
        // for type 2.
        if (labDeviceEntity == null) {
            labDeviceEntity = new LabDeviceEntity();
            labDeviceEntity.group = 1;
            String name = BluetoothPermissionUtil.getDeviceAlias(appContext, device);
            if (StringUtil.isEmpty(name)) {
                name = BluetoothPermissionUtil.getDeviceName(appContext, device);
            }
            labDeviceEntity.devName = StringUtil.isEmpty(name) ? "" : name;
            labDeviceEntity.prodId = LabDevManager.getInstance().getDefaultProdId(2);
            labDeviceEntity.devId = labDeviceEntity.nodeId = device.getAddress();
            labDeviceEntity.deviceType = 2;
            labDeviceEntity.setDevMac1(device.getAddress());
        }
        // Online state and battery are re-read even for an existing entry. A negative battery is
        // treated as unknown and schedules one delayed retry through refreshDeviceBattery.
        labDeviceEntity.isOnline = BluetoothUtil.isDeviceConnected(device);
        int battery = BleRecognizer.readBatteryLevel(device);
        labDeviceEntity.setBattery(battery);
        addThirdDevMap.put(device.getAddress(), labDeviceEntity);
        if (battery < 0) {
            refreshDeviceBattery(device);
        }
    }

    public final DevInfoEntity assembleDevInfo(BatteryConfigBean[] batteryConfigs, BleDeviceEntity entity) {
        // Reuses the DevInfoEntity cached on the entity, creating an Offline one if there is none,
        // and overwrites its fields on every call. The returned object is therefore shared with
        // later calls, which is why notifyBleDevice publishes copies.
        boolean isOnline = BluetoothUtil.isAddressConnected(entity.devMac);
        DevInfoEntity devInfoEntity = entity.getDevInfo();
        if (devInfoEntity == null) {
            devInfoEntity = createDevInfo(entity, "Offline");
            entity.setDevInfo(devInfoEntity);
        }
        devInfoEntity.devStatus = isOnline ? "Online" : "Offline";
        devInfoEntity.prodId = entity.prodId;
        // A non-empty showName takes priority over devName.
        devInfoEntity.devName = TextUtils.isEmpty(entity.showName) ? entity.devName : entity.showName;
        devInfoEntity.modelId = entity.modelId;
        devInfoEntity.softVersion = entity.deviceSoftVersion;
        devInfoEntity.subModelId = entity.subModelId;
        devInfoEntity.thirdStatus = entity.thirdStatus;
        devInfoEntity.devMac = entity.devMac;
        devInfoEntity.pairMode = entity.pairMode;
        // Offline devices keep the battery values last stored on the cached DevInfoEntity. For
        // online ones, a valid value from storage is applied after getAccessoryBattery, so it
        // overwrites the percentages read just before.
        if (isOnline) {
            getAccessoryBattery(devInfoEntity, batteryConfigs[0]);
            queryBatteryFromSp(devInfoEntity);
        }
        return devInfoEntity;
    }

    public void updateBleDevMap(String mac, String devName, String modelId, int subModelId) {
        // Ignored when modelId is empty. A new MAC is added only if modelId maps to a product with
        // a prodId.
        LogUtil.info(TAG, "perf-key, updateBleDevMap subModelId=" + subModelId, " modelId=", modelId);
        if (StringUtil.isEmpty(modelId)) {
            return;
        }
        BleDeviceEntity bleDeviceEntity = bleDeviceMap.get(mac);
        if (bleDeviceEntity == null) {
            ProductBase base = BluetoothUtil.getProductByModelId(modelId);
            if (base == null || StringUtil.isEmpty(base.getProdId())) {
                LogUtil.warn(TAG, "don't find modelId or prodId ");
                return;
            }
            BleDeviceEntity newEntity = new BleDeviceEntity(devName, base.getProdId(), mac, modelId, subModelId, "");
            LogUtil.info(TAG, "perf-key, updateBleDevMap prodId=" + newEntity.prodId);
            // putIfAbsent keeps an entity that another thread inserted meanwhile, and that entity
            // is the one saved; it is not updated with the new values.
            BleDeviceEntity previous = bleDeviceMap.putIfAbsent(mac, newEntity);
            bleDeviceEntity = previous != null ? previous : newEntity;
        } else {
            bleDeviceEntity.subModelId = subModelId;
            bleDeviceEntity.modelId = modelId;
            bleDeviceEntity.devName = devName;
        }
        // Every accepted call is saved, refreshes the third-party audio list and publishes, even
        // when nothing changed.
        bleRepository.saveEntity(bleDeviceEntity);
        refreshThirdAudioDevices();
        notifyBleDeviceUpdate();
    }

    public void refreshThirdAudioDevices() {
        // Runs the bonded devices through BleRefreshHelper and then tells observers to reload the
        // third-party audio list.
        BleRefreshHelper.updateDevices(appContext, BluetoothUtil.getBondedDevices2(appContext));
        SimpleEventBus.notifyObservers(new ThirdAudioDeviceRefreshEvent());
    }

    public final void recheckThirdAudio(BluetoothDevice bluetoothDevice) {
        // The address is recorded only after handleThirdAudio returns, so that inner call may
        // still schedule one more recheck; once recorded, no further delayed recheck is scheduled
        // for the address.
        handleThirdAudio(bluetoothDevice);
        thirdDeviceMap.put(bluetoothDevice.getAddress(), bluetoothDevice);
    }

    public void updateBondedDevices(Set<BluetoothDevice> devices) {
        // Walks the bonded devices and, for each one, updates playback state, lab-device naming,
        // the entity map and the SPP observer.
        LogUtil.info(TAG, "perf-key, updateBondedDevices, mBleDevMap size : " + bleDeviceMap.size());
        if (devices == null) {
            LogUtil.warn(TAG, "updateBondedDevices devices is null");
            return;
        }
        LogUtil.info(TAG, "updateBondedDevices  mBleDevMap size =" + bleDeviceMap.size());
        Set<BluetoothDevice> onlineDevices = new HashSet<>();
        for (BluetoothDevice device : devices) {
            boolean isOnline = BluetoothUtil.isDeviceConnected(device);
            String status = isOnline ? "Online" : "Offline";
            String address = device.getAddress();
            if (isOnline) {
                onlineDevices.add(device);
            } else if (!TextUtils.isEmpty(address)) {
                // Disconnected devices are marked as not playing, since no playing-state broadcast
                // will arrive for them.
                playingStates.put(address, Boolean.FALSE);
            }
            // Called once per device with the online devices collected so far. The first call may
            // see an empty set, which updateDevPlayingState accepts only while firstLoad is true.
            updateDevPlayingState(onlineDevices);
            String alias = BluetoothPermissionUtil.getDeviceAlias(appContext, device);
            String btName = BluetoothPermissionUtil.getDeviceName(appContext, device);
            LogUtil.info("BleDeviceManager_BluBattery",
                "updateBondedDevices add " + status + " mac: " + SecurityUtil.anonymize(address));
            // When LabDevManager.renameLabDevice reports true for type 2, which handleThirdAudio
            // treats as an existing lab entry, its name, online state and battery are refreshed.
            if (LabDevManager.getInstance().renameLabDevice(2, address, false)) {
                updateThirdAudioDevice(device, address, alias, btName);
            }
            BleDeviceEntity bleDeviceEntity = bleDeviceMap.get(address);
            ProductBase base = BleRecognizer.findProduct(device);
            if (bleDeviceEntity == null) {
                LogUtil.info(TAG, "updateBondedDevices for, bleDeviceEntity == null");
                // Already parked as pending: no entity is created, and only the third-party
                // headset check runs.
                if (isExistInOther(address)) {
                    LogUtil.info(TAG, "updateBondedDevices for, isExistInOther");
                    checkMaybeHeadset(device);
                    continue;
                }
                if (base == null) {
                    LogUtil.info(TAG, "updateBondedDevices for, base == null");
                    // An online possible headset goes straight to third-party handling if its name
                    // is whitelisted. Otherwise it gets an SPP observer and channel, so the device
                    // info it reports can identify it in handleReceiveDeviceInfo. Every other case
                    // has its SPP observer destroyed.
                    if (status.equals("Online") && BleRecognizer.isMaybeHeadset(device)) {
                        if (ConfigInfoApiManager.getInstance().getConfigContentApi().isWhitelistDevicesByDeviceName(device.getName())) {
                            handleThirdAudio(device);
                        } else {
                            sppManager.getBleDeviceObserver().onCreate(address);
                            registerSppInfoForOneDevice(address, device);
                        }
                    } else {
                        sppManager.getBleDeviceObserver().onDestroy(address);
                        handleThirdAudio(device);
                    }
                    // Parked in both cases, so later passes jump to checkMaybeHeadset until device
                    // info arrives or the product list changes.
                    pendingMacs.add(address);
                    continue;
                }
                if (StringUtil.isEmpty(alias)) {
                    alias = BluetoothPermissionUtil.getDeviceName(appContext, device);
                }
                // subModelId starts at -1 until the device reports one.
                bleDeviceEntity = new BleDeviceEntity(alias, base.getProdId(), address, base.getModelId(), -1, "");
                LogUtil.info(TAG, "updateBondedDevices prodId : " + bleDeviceEntity.prodId + " modelId : " + bleDeviceEntity.modelId);
                // putIfAbsent keeps an entry that another thread inserted meanwhile; in that case
                // the entity just saved is not the one held in memory.
                bleDeviceMap.putIfAbsent(address, bleRepository.saveEntity(bleDeviceEntity));
            } else if (TextUtils.isEmpty(bleDeviceEntity.showName) || !StringUtil.isEqual(alias, bleDeviceEntity.devName)) {
                bleDeviceEntity.devName = StringUtil.isEmpty(alias) ? BluetoothPermissionUtil.getDeviceName(appContext, device) : alias;
                bleDeviceEntity.showName = null;
                LogUtil.debug(TAG, "updateBondedDevices, alias = " + SecurityUtil.anonymize(alias));
                bleRepository.saveEntity(bleDeviceEntity);
            }
            int pairMode;
            if (base != null) {
                pairMode = base.getPairMode();
            } else {
                // Devices with no matching product default to pairMode 1.
                pairMode = 1;
            }
            bleDeviceEntity.pairMode = pairMode;
            // SPP is opened only for online devices whose pairMode BluetoothUtil does not class as
            // an earphone pair mode; every other device has its observer destroyed.
            if ("Online".equals(status) && !BluetoothUtil.isEarphonePairMode(pairMode)) {
                sppManager.getBleDeviceObserver().onCreate(address);
                registerSppInfoForOneDevice(address, device);
            } else {
                sppManager.getBleDeviceObserver().onDestroy(address);
            }
        }
    }

    public final void updateDevPlayingState(Set<BluetoothDevice> devices) {
        // Skips an empty set unless firstLoad is still set. Example: on first load with no
        // connected devices, the set is stored and playback is queried once; later empty calls
        // return at once.
        LogUtil.info(TAG, "updateDevPlayingState size " + devices.size() + " ,isFirstLoad " + firstLoad);
        if (devices.size() <= 0 && !firstLoad) {
            return;
        }
        firstLoad = false;
        connectedDevices = devices;
        getPlayingAndNotify();
    }

    public final boolean isExistInOther(String address) {
        return pendingMacs.contains(address);
    }

    public void removeBtDevice(String mac, BluetoothDeviceManager.OnDeleteCallback callback) {
        // With Bluetooth on, the MAC is marked as deleting and the 3 s timer started before the
        // system unpair, so the disconnect broadcasts it causes are ignored. With Bluetooth off,
        // only the local entry is removed, followed by a refresh.
        boolean isBtEnable = BluetoothUtil.isBluetoothEnabled();
        LogUtil.info(TAG, "perf-key, removeBtDevice mac =" + SecurityUtil.anonymize(mac) + ",isBtEnable=" + isBtEnable);
        if (isBtEnable) {
            deletingMacs.add(mac);
            startRemoveTimer(mac);
            bluetoothDeviceManager.deleteDevice(mac, callback);
        } else {
            removeDevice(mac, callback, true);
        }
    }

    public void removeDevice(String mac, BluetoothDeviceManager.OnDeleteCallback callback, boolean needRefresh) {
        // An empty MAC reports onFail and changes nothing.
        if (TextUtils.isEmpty((mac))) {
            LogUtil.warn(TAG, "deleteDevice removeDevice mac is empty, return");
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        LogUtil.info(TAG, "perf-key, removeDevice mac =" + SecurityUtil.anonymize(mac));
        bleDeviceMap.remove(mac);
        // The database delete runs on the pool. onSuccess fires right after scheduling it, not
        // after the row is gone.
        ThreadPoolManager.getInstance().execute(() -> bleRepository.deleteById(mac));
        if (needRefresh) {
            notifyBleDeviceUpdate();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * 根据绑定的设备mac列表刷新列表，清理删除设备
     */
    public final long removeUnboundDevices() {
        // When the bonded list cannot be read, it returns 0 and deletes nothing. Otherwise it
        // returns how many entities were removed. Example: with entities A and B (no devId) and C
        // (with devId), and bonded set {A}, only B is removed and 1 is returned.
        Set<BluetoothDevice> bondedDevices = BluetoothUtil.getBondedDevices2(appContext);
        if (bondedDevices == null) {
            return 0;
        }
        // 通过绑定的设备mac生成集合
        Set<String> macSet = bondedDevices.stream()
            .map(BluetoothDevice::getAddress).collect(Collectors.toSet());
        // 通过绑定的设备mac更新持久化缓存，匹配不上则删除
        return bleDeviceMap.values().stream()
            .filter(entity -> isUnboundEntity(macSet, entity))
            .peek(this::removeUnboundDevice).count();
    }

    public void reportLabAudioAddDev(String mac, String prdId, String devType, String deviceName) {
        // Builds the analytics event for a newly added third-party audio device; the MAC serves as
        // both mac and devid, and source is fixed at 6.
        LogUtil.info(TAG, "reportLabAudioAddDev start prdId = " + prdId + ", devType = " + devType);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mac", mac);
        map.put("devid", mac);
        map.put("prdId", prdId);
        map.put("devType", devType);
        map.put("deviceName", deviceName);
        map.put("source", String.valueOf(6));
        DeviceConnectingHAManager.getInstance().reportGlobalEvent("030000905", "event_lab_audio_add_dev", map);
    }

    public void getBatteryInfo(String address) {
        // Sends an SPP battery request over the device's alive channel. A successful reply is
        // passed to BlueRspListener's own onSuccess; a failure is only logged.
        LogUtil.info(TAG, "getBatteryInfo, mac = " + SecurityUtil.anonymize(address));
        BleSppNewManager.inst().getAliveSource(address).getChannel()
            .getDeviceManagerApi()
            .getBattery(new BlueRspListener<BatteryPercent>(address) {
                @Override
                public void onSuccess(BatteryPercent rspEntity) {
                    super.onSuccess(rspEntity);
                    LogUtil.info(TAG, "getBatteryInfo success");
                }

                @Override
                public void onFailed(int errorCode) {
                    LogUtil.error(TAG, "getBatteryInfo failed, errorCode = " + errorCode);
                }
            });
    }

    public final void loadAllData() {
        // Reads the merged data before unbound entries are removed, then adds only MACs not yet in
        // the map, so entries loaded by loadLocalData take priority over merged ones.
        Iterable<BleDeviceEntity> lst = bleRepository.findAllMerged();
        removeUnboundDevices();

        lst.forEach(entity -> bleDeviceMap.putIfAbsent(entity.devMac, entity));
        LogUtil.info(TAG, "resetData loadAllData , mBleDevMap.size " + bleDeviceMap.size());
        initialized = true;
        LogUtil.info(TAG, "resetData end , mBleDevMap.size " + bleDeviceMap.size());
        // Publishing needs initialized to be true, so the refresh comes after setting it.
        refreshPersonalDevice();
    }

    public final void getBleBatteryInfo(Intent intent) {
        // Works only when the intent carries a device. The battery update runs 500 ms later on the
        // pool.
        Bundle extras = IntentHelper.getExtras(intent);
        if (extras == null) {
            LogUtil.info(TAG, "deviceLog_battery getBleBatteryInfo fail, null extras");
            return;
        }
        BluetoothDevice device = extras.getParcelable(BluetoothDevice.EXTRA_DEVICE);
        if (device == null) {
            LogUtil.warn(TAG, "deviceLog_battery getBleBatteryInfo: bluetoothDevice is null!");
            return;
        }
        String address = device.getAddress();
        LogUtil.info(TAG, "deviceLog_battery getBleBatteryInfo: device mac " + SecurityUtil.anonymize(address));
        ThreadPoolManager.getInstance().executeDelayed(() -> updateBleBattery(address), 500L);
    }

    public final void onRemoveTimeout(String address) {
        // The 3 s timer has expired without a BOND_NONE broadcast, so events for the MAC are
        // handled again.
        LogUtil.info(TAG, "time timeout");
        deletingMacs.remove(address);
    }

    public final boolean getBlePlayingState(Intent intent) {
        // Returns true only when a playing or not-playing state and a device were both read; any
        // other state returns false and leaves playingStates unchanged. An empty MAC still returns
        // true but stores nothing.
        boolean isPlaying;
        if (intent == null) {
            LogUtil.info(TAG, "getBlePlayingState fail, null intent");
            return false;
        }
        // Integer.MIN_VALUE is the default when the extra is missing, and it falls into the "other
        // state" branch.
        int state = IntentHelper.getIntExtra(intent, BluetoothProfile.EXTRA_STATE, Integer.MIN_VALUE);
        LogUtil.info(TAG, "getBlePlayingState playing state, " + state);
        if (state == BluetoothA2dp.STATE_NOT_PLAYING) {
            isPlaying = false;
        } else if (state == BluetoothA2dp.STATE_PLAYING) {
            isPlaying = true;
        } else {
            return false;
        }

        Bundle extras = IntentHelper.getExtras(intent);
        if (extras == null) {
            LogUtil.info(TAG, "getBlePlayingState fail, null extras");
            return false;
        }
        BluetoothDevice device = extras.getParcelable(BluetoothDevice.EXTRA_DEVICE);
        if (device == null) {
            LogUtil.info(TAG, "getBlePlayingState fail, null bluetoothDevice");
            return false;
        }
        String devMac = device.getAddress();
        LogUtil.info(TAG, "getBlePlayingState mac " + SecurityUtil.anonymize(devMac) + ", playing " + isPlaying);
        if (!TextUtils.isEmpty(devMac)) {
            playingStates.put(devMac, isPlaying);
            notifyBleDevice(false);
        }
        return true;
    }

    public LabDeviceEntity getCurrentAudioInfo() {
        LogUtil.info(TAG, "getCurrentAudioInfo");
        // Returns null when no tip is current or the cached entry is gone.
        if (StringUtil.isEmpty(currentAudioMac)) {
            LogUtil.warn(TAG, "getCurrentAudioInfo currentDeviceMac is null!");
            return null;
        }
        return addThirdDevMap.get(currentAudioMac);
    }

    public final void loadLocalData() {
        // removeUnboundDevices acts on bleDeviceMap as it is before lst is added. The local
        // entries are then put, overwriting any entries with the same MAC.
        Iterable<BleDeviceEntity> lst = bleRepository.findAllLocal();
        removeUnboundDevices();
        lst.forEach(entity -> bleDeviceMap.put(entity.devMac, entity));
        initialized = true;
        boolean isBtEnable = BluetoothUtil.isBluetoothEnabled();
        LogUtil.info(TAG, "loadLocalData end , mBleDevMap.size " + bleDeviceMap.size() + ",isBtEnable=" + isBtEnable);
        // With Bluetooth on, the bonded devices are refreshed and published. With it off, every
        // entity is saved as it is and published through updateOfflineDevices.
        if (isBtEnable) {
            refreshPersonalDeviceList(false);
        } else {
            updateOfflineDevices();
        }
    }

    public DeviceProfile getDeviceProfile(String nodeId) {
        // Builds the full profile list on every call, battery config fetch included. It returns
        // the last profile whose nodeId matches, or null when none matches.
        List<DeviceProfile> deviceProfiles = getDeviceProfiles();
        DeviceProfile result = null;
        if (deviceProfiles != null && deviceProfiles.size() > 0) {
            for (DeviceProfile deviceProfile : deviceProfiles) {
                if (nodeId.equals(deviceProfile.getNodeId())) {
                    result = deviceProfile;
                }
            }
        }
        return result;
    }

    public void notifyAudioAi(String request, Bundle bundle) {
        LogUtil.info(TAG, "notifyAudioAi");
        EarphoneAIManager.getInstance().deliverPluginRequest(request, bundle);
    }

    public final List<DevInfoEntity> getDevMapList(boolean isNeedUpdateDeviceStatus) {
        // Removes entities whose product HealthDeviceUtil marks as unsupported, fetches the
        // battery config once, and assembles one DevInfoEntity per remaining entity.
        LogUtil.info(TAG, "getDevMapList start mBleDevMap size is " + bleDeviceMap.size());
        // The loop runs over a copy, so removing entries from the live map does not disturb it.
        ConcurrentHashMap<String, BleDeviceEntity> snapshot = new ConcurrentHashMap<>(bleDeviceMap);
        List<String> noSupportList = HealthDeviceUtil.filterNotSupportProdIds(
            snapshot.values().stream().map(entity -> entity.prodId).collect(Collectors.toList()));
        LogUtil.info(TAG, "getDevMapList noSupportList size is " + ArrayUtils.sizeOf(noSupportList));
        if (!ArrayUtils.isEmptyCollection(noSupportList)) {
            for (BleDeviceEntity entity : snapshot.values()) {
                if (noSupportList.contains(entity.prodId)) {
                    LogUtil.info(TAG,
                        "getDevMapList device is not support MagicHome, prodId = " + entity.prodId + ", it.devName = "
                            + SecurityUtil.anonymize(entity.devName) + ", it.devMac = " + SecurityUtil.anonymize(entity.devMac));
                    // Removed from memory only. The repository keeps the row, so the next load
                    // brings it back and it is filtered again here.
                    bleDeviceMap.remove(entity.devMac);
                }
            }
        }
        BatteryConfigBean[] batteryConfigs = new BatteryConfigBean[1];
        LogUtil.info(TAG, "getDevMapList end mBleDevMap size is " + bleDeviceMap.size());
        // The config is fetched once per call and shared by every entity through
        // batteryConfigs[0]. A null result makes each dual-mode battery check fail without
        // affecting the rest of the list.
        UiUtil.runAndWait(latch -> requestBatteryConfig(batteryConfigs, latch));
        LogUtil.info(TAG, "getDevMapList, start assemble");
        return bleDeviceMap.values().stream()
            .map(entity -> assembleDevInfo(batteryConfigs, entity))
            .collect(Collectors.toList());
    }

    public final void notifyBleDeviceUpdate() {
        notifyBleDevice(true);
    }

    public List<DeviceProfile> getDeviceProfiles() {
        // Each profile uses the DevInfoEntity's nodeId as both nodeId and devId.
        List<DevInfoEntity> devList = getDevMapList(true);
        List<DeviceProfile> deviceProfiles = new ArrayList<>();
        if (devList != null && devList.size() > 0) {
            for (DevInfoEntity d : devList) {
                DeviceProfile deviceProfile = new DeviceProfile();
                deviceProfile.setNodeId(d.nodeId);
                deviceProfile.setProdId(d.prodId);
                deviceProfile.setDeviceName(d.devName);
                deviceProfile.setDevId(d.nodeId);
                deviceProfiles.add(deviceProfile);
            }
        }
        return deviceProfiles;
    }

    /**
     * 蓝牙设备状态改变，比如蓝牙设备重命名，重新连接蓝牙重连状态改变，耳机开合等
     * 都需要通知界面刷新，
     */
    public final void notifyBleDevice(boolean isNeedUpdateDeviceStatus) {
        LogUtil.info("BluBattery_notify", "perf-key, --> notifyBleDevice,  mInited = " + initialized);
        // Nothing is published before loading finishes; the load itself ends with a refresh.
        if (!initialized) {
            return;
        }
        if (SysUtil.isMainThread()) {
            //运行在后台线程处理，避免主线程执行耗时的数据库操作
            ThreadPoolManager.getInstance().execute(() -> notifyBleDeviceUpdate());
            return;
        }
        List<DevInfoEntity> lst = getDevMapList(isNeedUpdateDeviceStatus);
        List<String> noSupportList = new ArrayList<>();
        for (DevInfoEntity devInfoEntity : lst) {
            if (devInfoEntity != null && !TextUtils.isEmpty(devInfoEntity.devMac)) {
                Boolean isPlaying = playingStates.get(devInfoEntity.devMac);
                //是否处于播放状态
                devInfoEntity.isPlaying = isPlaying != null && isPlaying;
                //收集耳机产品集合
                noSupportList.add(devInfoEntity.prodId);
                LogUtil.debug(TAG, "notifyBleDevice devMac " + devInfoEntity.devMac
                    + " ,playing " + devInfoEntity.isPlaying);
            }
        }
        //首次加载时把耳机产品交给插件管理
        if (needPluginNotify && !ArrayUtils.isEmptyCollection(noSupportList)) {
            // One-time step: only the first non-empty list is handed to PluginApiManager, and
            // resetData does not set the flag back.
            needPluginNotify = false;
            PluginApiManager.getInstance().removePlugins(noSupportList);
        }
        // 比较数据内容，不一致时更新HomeRepository数据
        if (isDeviceListChanged(lst)) {
            LogUtil.info(TAG, "notifyBleDevice mBleDevMap size=" + bleDeviceMap.size());
            //对该集合进行数据内存拷贝，插入到内存数据中
            List<DevInfoEntity> homeRsp = lst.stream().map(DevInfoEntity::copy).collect(Collectors.toList());
            HomeRepository.getInstance(appContext).updatePersonalDevices(homeRsp, 0);
            // Closes the trace section opened in resetData, so it measures the time until the
            // first changed list reaches HomeRepository.
            Trace.endAsyncSection("d_update_personal_device", 101);
        } else {
            LogUtil.info(TAG, "notifyBleDevice not changed " + lst.size());
        }
    }

    public List<DeviceProfile> getOnlineDeviceProfiles() {
        // Same construction as getDeviceProfiles, keeping only entries whose devStatus is
        // "Online".
        List<DevInfoEntity> devList = getDevMapList(true);
        List<DeviceProfile> deviceProfiles = new ArrayList<>();
        if (devList != null && devList.size() > 0) {
            for (DevInfoEntity d : devList) {
                if ("Online".equals(d.devStatus)) {
                    DeviceProfile deviceProfile = new DeviceProfile();
                    deviceProfile.setNodeId(d.nodeId);
                    deviceProfile.setProdId(d.prodId);
                    deviceProfile.setDeviceName(d.devName);
                    deviceProfile.setDevId(d.nodeId);
                    deviceProfiles.add(deviceProfile);
                }
            }
        }
        return deviceProfiles;
    }

    /**
     * 查询蓝牙设备当前播放的状态,根据当前的设备状态，播放状态
     * 如果播放状态当前改变了，通知更新数据
     */
    public final void getPlayingAndNotify() {
        LogUtil.info(TAG, "getPlayingAndNotify mA2dpProfile is " + (a2dpProfile != null));
        // With no proxy yet, the A2DP proxy is requested and the method returns;
        // profileServiceListener calls it again once the proxy is connected.
        if (a2dpProfile == null) {
            BluetoothAdapter.getDefaultAdapter().getProfileProxy(appContext,
                profileServiceListener, BluetoothProfile.A2DP);
            return;
        }
        boolean hasPlaying = false;
        try {
            // isA2dpPlaying is looked up by reflection. If the lookup fails, the exception is
            // logged and no playback state is updated.
            Method isA2dpPlaying = BluetoothA2dp.class.getMethod("isA2dpPlaying", BluetoothDevice.class);
            for (BluetoothDevice device : connectedDevices) {
                Object result = isA2dpPlaying.invoke(a2dpProfile, device);
                // Results that are not Boolean are skipped and leave that device's stored state
                // unchanged.
                if (!(result instanceof Boolean)) {
                    continue;
                }
                Boolean isPlaying = (Boolean) result;
                String devMac = device.getAddress();
                LogUtil.info(TAG, "getPlayingAndNotify mac " + SecurityUtil.anonymize(devMac) + ", playing " + isPlaying);
                playingStates.put(devMac, isPlaying);
                if (isPlaying) {
                    hasPlaying = true;
                }
            }
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "getPlayingAndNotify error NoSuchMethodException: " + e.getMessage());
        } catch (IllegalAccessException ex) {
            LogUtil.error(TAG, "getPlayingAndNotify error IllegalAccessException: " + ex.getMessage());
        } catch (InvocationTargetException ex) {
            LogUtil.error(TAG, "getPlayingAndNotify error InvocationTargetException: " + ex.getMessage());
        } catch (Exception ex) {
            LogUtil.error(TAG, "getPlayingAndNotify error Exception: " + ex.getMessage());
        } finally {
            LogUtil.info(TAG, "getPlayingAndNotify hasPlaying " + hasPlaying);
            // Notifies only if at least one device is playing. A device that stopped is published
            // through the playing-state broadcast instead. Because this is in finally, a playing
            // device found before an exception still causes a notify.
            if (hasPlaying) {
                notifyBleDevice(false);
            }
        }
    }

    public final void refreshSingleDevice(BluetoothDevice bluetoothDevice) {
        // A null device falls back to a full refresh of every bonded device.
        Set<BluetoothDevice> refreshList = new HashSet<>();
        if (bluetoothDevice != null) {
            refreshList.add(bluetoothDevice);
        }
        if (refreshList.size() > 0) {
            refreshPersonalDeviceAsync(refreshList, true);
        } else {
            refreshPersonalDevice();
        }
    }

    @Override
    public void receiveData(String address, byte[] data) {
    }

    public boolean getPlayingState(String devMac) {
        // An empty or unknown MAC reads as not playing.
        if (TextUtils.isEmpty(devMac)) {
            return false;
        }
        Boolean isPlaying = playingStates.get(devMac);
        LogUtil.debug(TAG, "getPlayingState devMac " + devMac + " ,playing " + isPlaying);
        return isPlaying != null && isPlaying;
    }

    public final void refreshPersonalDeviceByIntent(Intent intent) {
        // Refreshes only the device named in the intent when possible.
        Set<BluetoothDevice> refreshList = new HashSet<>();
        try {
            BluetoothDevice device = IntentHelper.getExtras(intent).getParcelable(BluetoothDevice.EXTRA_DEVICE);
            LogUtil.debug(TAG, "refreshPersonalDeviceAsync: device " + SecurityUtil.anonymize(device.getAddress()));
            ProductBase productBase = BleRecognizer.findProduct(device);
            // Devices whose product uses an earphone pair mode are left out; the set is then empty
            // and a full refresh runs instead.
            if (productBase == null || !BluetoothUtil.isEarphonePairMode(productBase.getPairMode())) {
                refreshList.add(device);
            }
        } catch (RuntimeException e) {
            LogUtil.error(TAG, "runTimeException: " + e.getMessage());
        } catch (Exception e) {
            LogUtil.error("get device from intent is null");
        }
        if (refreshList.size() > 0) {
            refreshPersonalDeviceAsync(refreshList, true);
        } else {
            refreshPersonalDevice();
        }
    }

    public int getDeviceSubModelIdByMac(String mac) {
        // Returns -1 for an empty or unknown MAC.
        if (!StringUtil.isEmpty(mac)) {
            BleDeviceEntity entity = bleDeviceMap.get(mac);
            if (entity != null) {
                int subModelId = entity.subModelId;
                LogUtil.info(TAG, "getDeviceSubModelIdByMac submodelid =" + subModelId);
                return subModelId;
            }
            LogUtil.info(TAG, "getDeviceSubModelIdByMac bleDeviceEntity = null");
        }
        return -1;
    }

    /**
     * 刷新个人设备列表
     */
    public final void refreshPersonalDeviceAsync(Set<BluetoothDevice> devices, boolean notify) {
        LogUtil.info(TAG, "perf-key, refreshPersonalDeviceAsync");
        // Re-runs BleRefreshHelper on the given devices, saves entities that still lack a devId,
        // publishes the list and updates third-party audio state.
        if (!initialized) {
            LogUtil.info(TAG, "mIniteding");
            return;
        }
        if (SysUtil.isMainThread()) {
            //运行在后台线程处理，避免主线程执行耗时的数据库操作
            ThreadPoolManager.getInstance().execute(this::refreshPersonalDevice);
            return;
        }
        boolean isBtEnable = BluetoothUtil.isBluetoothEnabled();
        // A null set with Bluetooth on means the bonded list could not be read, so nothing
        // changes. With Bluetooth off the set is not used, and null is accepted.
        if (devices == null && isBtEnable) {
            LogUtil.info(TAG, "devices is null");
            return;
        }
        LogUtil.info(TAG, "refreshPersonalDeviceAsync ,mBleDevMap size =" + bleDeviceMap.size() + ",isBtEnable=" + isBtEnable);
        boolean isUpdate;
        if (isBtEnable) {
            isUpdate = BleRefreshHelper.updateDevices(appContext, devices);
        } else {
            LogUtil.info("BleDeviceManager_BluBattery", "after refreshBleDeviceWhenBtDisable --> notifyBleDevice()");
            // Bluetooth off: every third-party cache is dropped, and isUpdate is forced true so
            // the save step below still runs.
            addThirdDevMap.clear();
            thirdDeviceMap.clear();
            batteryCheckedDevices.clear();
            SimpleEventBus.notifyObservers(new ThirdAudioDeviceRefreshEvent());
            isUpdate = true;
        }
        if (isUpdate && bleDeviceMap.size() > 0) {
            LogUtil.info(TAG, "refreshPersonalDeviceAsync: execute save " + bleDeviceMap.size());
            // 保存还没有nodeId的设备
            ThreadPoolManager.getInstance().execute(() -> bleDeviceMap.values().stream()
                .filter(entity -> StringUtil.isEmpty(entity.devId))
                .forEach(bleRepository::saveEntity));
        } else {
            LogUtil.info(TAG, "refreshPersonalDeviceAsync: no execute save " + bleDeviceMap.size());
        }
        // The list is published even when isUpdate is false; isDeviceListChanged decides whether
        // HomeRepository is updated.
        notifyBleDevice(notify);
        //更新三方耳机信息
        updateThirdAudioInfo();
        SimpleEventBus.notifyObservers(new ThirdAudioDeviceRefreshEvent());
    }

    public final void refreshPersonalDeviceList(boolean notify) {
        if (!initialized) {
            LogUtil.info(TAG, "mIniteding");
            return;
        }
        // A non-empty pendingAddMac passes true to getBondedDevicesWithRequest while a third-party
        // device is waiting to be added.
        Set<BluetoothDevice> bleDeviceSet = BluetoothUtil.getBondedDevicesWithRequest(appContext, !StringUtil.isEmpty(pendingAddMac));
        refreshPersonalDeviceAsync(bleDeviceSet, notify);
    }

    public final void registerAccount() {
        LogUtil.info(TAG, "registerAccount: ");
        // The subscription is delayed by 3000 ms on an io thread; if no account callback arrives
        // by then, onAccountWaitTimeout loads with the current login state.
        Disposable accountWaitDisposable = Completable.create(this::onAccountWaitTimeout)
            .delaySubscription(3000L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe(() -> LogUtil.info(TAG, "registerAccount: get account wait end"),
                e -> LogUtil.exception(TAG, "registerAccount: get account wait throwable ", e));
        LoginManager.getInstance().registerAccountListener(accountChangeListener = new HonorAccountChangeListener() {

            @Override
            public int getPriority() {
                return 2;
            }

            @Override
            public void onAccountChanged(HonorAccountInfo honorAccountInfo, boolean isLogin) {
                // Disposing the pending wait stops onAccountWaitTimeout from running a second
                // initialization. If it has already run, both paths call resetData, and its
                // synchronized modifier keeps them apart.
                if (!accountWaitDisposable.isDisposed()) {
                    accountWaitDisposable.dispose();
                }
                // Runs on the pool because resetData and the receiver registration touch storage
                // and system services.
                ThreadPoolManager.getInstance().execute(() -> initDataForAccount(isLogin));
                //将用户登录信息通知yoyo耳机
                YoyoOuterManager.getInstance().onAccountLogStateChanged(isLogin);
            }

            private void initDataForAccount(boolean isLogin) {
                LogUtil.info(TAG, "registerAccount: notifyAccountInfoAvailable: initData");
                registerBroadcastByLogin(isLogin);
                resetData(isLogin);
                initLabDeviceConfig(isLogin);
            }
        });
    }

    public final void registerBluetoothReceiver() {
        // Each call builds a new receiver and replaces the field; callers reuse the existing one
        // when it is not null.
        bluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                LogUtil.info("BleDeviceManager_BluBattery", "receive bluetooth adapter:", action);
                // Vendor headset events and playing-state changes are handled and then return; the
                // remaining actions are checked one after another.
                if (TextUtils.equals(action, "android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT")) {
                    getBleBatteryInfo(intent);
                    return;
                }
                if (TextUtils.equals(action, BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED)) {
                    getBlePlayingState(intent);
                    return;
                }
                if (TextUtils.equals(action, BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    refreshPersonalDevice();
                    //蓝牙打开/关闭时通知yoyo耳机
                    YoyoOuterManager.getInstance().onBluetoothStateChanged();
                }
                if (TextUtils.equals(action, BluetoothDevice.ACTION_ALIAS_CHANGED)
                    || TextUtils.equals(action, BluetoothDevice.ACTION_ACL_CONNECTED)) {
                    refreshPersonalDeviceByIntent(intent);
                }
                if (TextUtils.equals(action, BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                    String mac = getMacFromIntent(intent);
                    // A disconnect caused by this class's own unpairing is ignored while the MAC
                    // is in deletingMacs.
                    if (!StringUtil.isEmpty(mac) && deletingMacs.contains(mac)) {
                        LogUtil.info("BleDeviceManager_BluBattery", "receive bluetooth delete ble device!");
                        return;
                    }
                    refreshPersonalDeviceByIntent(intent);
                }
                if (TextUtils.equals(action, BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                    int bondState = IntentHelper.getIntExtra(intent, BluetoothDevice.EXTRA_BOND_STATE, Integer.MIN_VALUE);
                    LogUtil.info(TAG, "receive bluetooth adapter bonded state==" + bondState);
                    if (bondState == BluetoothDevice.BOND_NONE) {
                        // Unpairing has finished, so the removal timer is no longer needed.
                        TimerUtil.cancel(removeTimer);
                        String mac = getMacFromIntent(intent);
                        LogUtil.info(TAG, "receive bluetooth BOND_NONE mac==" + SecurityUtil.anonymize(mac));
                        if (mac != null && !TextUtils.isEmpty(mac)) {
                            LogUtil.info(TAG, "receive bluetooth removeBtStateFence:" + bondState);
                            // 移除蓝牙广播围栏
                            BTAwarenessRegisterManager.getInstance(context).removeFence(Collections.singletonList(mac));
                        }
                        // 取消配对后从删除中的列表移除
                        if (!StringUtil.isEmpty(mac)) {
                            deletingMacs.remove(mac);
                        }
                        refreshPersonalDevice();
                    }
                    // A new bond refreshes just that device through refreshPersonalDeviceByIntent.
                    if (bondState == BluetoothDevice.BOND_BONDED) {
                        refreshPersonalDeviceByIntent(intent);
                    }
                }
                if (TextUtils.equals(action, "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
                    || TextUtils.equals(action, "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED")) {
                    // The state defaults to Integer.MIN_VALUE when missing, which matches neither
                    // state below, so no refresh runs.
                    int state = IntentHelper.getIntExtra(intent, BluetoothProfile.EXTRA_STATE, Integer.MIN_VALUE);
                    LogUtil.info(TAG, "receive bluetooth adapter,  HFP or A2DP CONNECTION_STATE_CHANGED state : " + state);
                    String mac = getMacFromIntent(intent);
                    if (!StringUtil.isEmpty(mac) && deletingMacs.contains(mac)) {
                        LogUtil.info("BleDeviceManager_BluBattery", "receive bluetooth delete device!");
                        return;
                    }
                    // Only connected and disconnected states refresh; in-between states are
                    // ignored.
                    if (state == BluetoothA2dp.STATE_CONNECTED || state == BluetoothA2dp.STATE_DISCONNECTED) {
                        refreshPersonalDevice();
                    }
                }
                // 三方耳机电量变化结果广播
                if (StringUtil.isEqual(action, "android.bluetooth.device.action.BATTERY_LEVEL_CHANGED")) {
                    refreshThirdDeviceBattery(intent);
                }
            }
        };
        bluetoothDeviceManager.registerBluetoothReceiver(bluetoothReceiver, appContext);
    }

    public final void initLabDeviceConfig(boolean isLogin) {
        // Requests the lab device switch data only when logged in; the callback only logs the
        // result.
        LogUtil.info(TAG, "initLabDeviceConfig start isLogin = " + isLogin);
        if (!isLogin) {
            LogUtil.warn(TAG, "initLabDeviceConfig current Login is false!");
            return;
        }
        //刷新合作库设备开关数据,发起合作库设备开关请求
        LabDevManager.getInstance().notifyDeviceDiscoverResult(0, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isEnable) {
                LogUtil.info(TAG, "initLabDeviceConfig isEnable: " + isEnable);
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.error(TAG, "initLabDeviceConfig is errorCode: " + errorCode + ", errorInfo = " + errorInfo);
            }
        });
    }

    public final boolean isDeviceListChanged(List<DevInfoEntity> devInfoEntities) {
        // Sorts the caller's list in place by nodeId, so the same devices in another order give
        // the same JSON. Example: publishing [B, A] and then [A, B] serializes both as A, B, and
        // the second call returns false. lastDeviceJson is updated only when the JSON changed.
        devInfoEntities.sort(Comparator.comparing(entity -> entity.nodeId));
        String json = JSON.toJSONString(devInfoEntities);
        boolean ret = !json.equals(lastDeviceJson);
        if (ret) {
            lastDeviceJson = json;
        }
        return ret;
    }

    public final void registerBroadcastByLogin(boolean isLogin) {
        // Login keeps the receiver registered. Logout unregisters it and destroys SPP observers of
        // connected devices; the device map itself is emptied in resetData.
        LogUtil.info(TAG, "isRegisterBoradcast: isLogin " + isLogin);
        if (isLogin) {
            if (bluetoothReceiver != null) {
                bluetoothDeviceManager.registerBluetoothReceiver(bluetoothReceiver, appContext);
            } else {
                registerBluetoothReceiver();
            }
        } else {
            bluetoothDeviceManager.unregisterBluetoothReceiver(bluetoothReceiver, appContext);
            clear();
        }
    }

    /**
     * 清理未绑定设备的缓存
     */
    public void clearCache() {
        // A null bonded set is replaced by an empty one, so deleteByIds always gets a set.
        Set<BluetoothDevice> bondedDevices = BluetoothUtil.getBondedDevices2(appContext);
        if (bondedDevices == null) {
            bondedDevices = Collections.emptySet();
        }
        Set<String> macSet = bondedDevices.stream().map(BluetoothDevice::getAddress).collect(Collectors.toSet());
        // Passes the bonded MACs to the repository and logs how many rows it reports as deleted.
        int num = bleRepository.deleteByIds(macSet);
        LogUtil.info(TAG, "clearCache, delete item num:" + num);
        bleRepository.countLocal();
    }

    /**
     * 注销已连接设备的SPP观察者
     */
    public final void clear() {
        LogUtil.info(TAG, "clear: start mBleDevMap size = " + bleDeviceMap.size());
        // Only the SPP observers of connected entities are destroyed; the map keeps its entries,
        // as the start and end logs show.
        bleDeviceMap.values().stream()
            .filter(BleDeviceManager::isEntityConnected)
            .forEach(this::destroySppObserver);
        LogUtil.info(TAG, "clear: end mBleDevMap size = " + bleDeviceMap.size());
    }

    public final void checkMaybeHeadset(BluetoothDevice bluetoothDevice) {
        LogUtil.info(TAG, "checkMaybeHeadset bluetoothDevice");
        // The whitelist check and the "no known product" check are independent. A whitelisted
        // headset with no product therefore goes through handleThirdAudio twice, while a
        // recognized, non-whitelisted headset is left alone. A device that is not a possible
        // headset is always handed to handleThirdAudio.
        boolean maybeHeadSet = BleRecognizer.isMaybeHeadset(bluetoothDevice);
        LogUtil.info(TAG, "checkMaybeHeadset maybeHeadSet = " + maybeHeadSet);
        if (maybeHeadSet) {
            if (ConfigInfoApiManager.getInstance().getConfigContentApi().isWhitelistDevicesByDeviceName(bluetoothDevice.getName())) {
                handleThirdAudio(bluetoothDevice);
            }
            if (BleRecognizer.findProduct(bluetoothDevice) == null) {
                LogUtil.info(TAG, "checkMaybeHeadset: refresh handleThirdAudio!");
                handleThirdAudio(bluetoothDevice);
            }
        } else {
            handleThirdAudio(bluetoothDevice);
        }
    }

    public final void handleSppConnected(String devMac) {
        // Called on every CREATED status. It asks for battery and device info over SPP; the
        // replies arrive through BlueRspListener.
        LogUtil.info(TAG, "handleSppConnected, mac = " + SecurityUtil.anonymize(devMac));
        if (TextUtils.isEmpty(devMac)) {
            LogUtil.info(TAG, "handleSppConnected, mac is empty");
            return;
        }
        getBatteryInfo(devMac);
        getDeviceInfo(devMac);
    }

    /**
     * 处理耳机主动上报的数据
     */
    public final void handleActivelyReportedData(ParseResultEvent event, String mac) {
        // A null event is dropped before anything is forwarded.
        if (event == null) {
            LogUtil.info(TAG, "handleActivelyReportedData,data is null");
            return;
        }
        // commandType为1、commandId为0x27时为电量上报
        if (event.getSubCategory() == 1 && event.getCategory() == 39) {
            // Battery parsing runs on the pool, because handleReceiveBatteryInfo may save and
            // publish.
            ThreadPoolManager.getInstance().execute(() -> parseBatteryReport(event, mac));
        }
        //获取主板的所有数据接收后交给插件管理
        EarphoneAIManager.getInstance().parseSppResult(event, mac);
        // Every event, battery reports included, is also forwarded to both managers.
        YoyoOuterManager.getInstance().parseSppResult(event, mac);
    }

    /**
     * 解析主动上报的电量数据
     *
     * @param event 上报内容
     */
    public final void parseBatteryReport(ParseResultEvent event, String mac) {
        BatteryPercent batteryPercent = DeviceManageMbbLayer.parseBatteryPercent(event.getPayload());
        // The parsed result is checked for null and length in handleReceiveBatteryInfo before it
        // is used.
        LogUtil.info(TAG, "handleActivelyReportedData, batteryPercent.getDurations() = " + Arrays.toString(batteryPercent.getDurations()));
        handleReceiveBatteryInfo(mac, batteryPercent);
    }

    public final void handleThirdAudio(BluetoothDevice bluetoothDevice) {
        // 第三方音频设备发现逻辑
        LogUtil.info(TAG, "handleThirdAudio Device  mac: " + SecurityUtil.anonymize(bluetoothDevice.getAddress()));
        // Splits on whether BleRecognizer classes the device as a third-party headset. Headsets
        // are added to the lab cache or inserted directly; other devices have any tip and cache
        // entry removed.
        boolean thirdHeadSet = BleRecognizer.isThirdPartyHeadset(bluetoothDevice);
        LogUtil.info(TAG, "handleThirdAudio thirdHeadSet = " + thirdHeadSet);
        if (thirdHeadSet) {
            // Already in the pending cache: only its online state and battery are refreshed.
            if (addThirdDevMap.containsKey(bluetoothDevice.getAddress())) {
                LogUtil.info(TAG, "handleThirdAudio device is Exist In Other, device mac: " + SecurityUtil.anonymize(bluetoothDevice.getAddress()));
                updateAddThirdBleDevMap(bluetoothDevice);
                return;
            }
            //查看合作库设备存不存在
            boolean isExistThirdDevice = LabDevManager.getInstance().renameLabDevice(2, bluetoothDevice.getAddress(), false);
            // Already stored as a lab device: it is dropped from the pending cache, and a matching
            // pending-add MAC is cleared because that add is already done.
            if (isExistThirdDevice) {
                LogUtil.info(TAG, "handleThirdAudio device is exist return!");
                addThirdDevMap.remove(bluetoothDevice.getAddress());
                if (!StringUtil.isEmpty(pendingAddMac) && StringUtil.isEqual(pendingAddMac, bluetoothDevice.getAddress())) {
                    pendingAddMac = "";
                }
                return;
            }

            LabDeviceEntity labDeviceEntity = LabDevManager.getInstance().createBluetoothEntity(bluetoothDevice);
            int battery = BleRecognizer.readBatteryLevel(bluetoothDevice);
            labDeviceEntity.setBattery(battery);
            // The user asked to add this exact MAC, so it is inserted into LabDevManager at once
            // instead of being offered as a tip.
            if (!StringUtil.isEmpty(pendingAddMac) && StringUtil.isEqual(pendingAddMac, bluetoothDevice.getAddress())) {
                LabDevManager.getInstance().insertLabDevice(2, labDeviceEntity, new DeviceCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        LogUtil.info(TAG, "handleThirdAudio insertLabDevice onSuccess = " + integer);
                        pendingAddMac = "";
                        SimpleEventBus.notifyObservers(new ThirdAudioDeviceRefreshEvent());
                        if (battery < 0) {
                            refreshDeviceBattery(bluetoothDevice);
                        }
                        reportLabAudioAddDev(labDeviceEntity.devMac1, labDeviceEntity.prodId, "THIRD_AUDIO", labDeviceEntity.devName);
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        LogUtil.error(TAG, "handleThirdAudio insertLabDevice errorCode = " + errorCode + ", errorInfo = " + errorInfo);
                    }
                });
            } else {
                // Otherwise it waits in the pending cache. If LabDevManager does not hold it, a
                // ThirdAudioDeviceEvent is posted and it becomes the current tip device.
                addThirdDevMap.put(bluetoothDevice.getAddress(), labDeviceEntity);
                if (!LabDevManager.getInstance().checkDeviceExists(2, bluetoothDevice.getAddress())) {
                    SimpleEventBus.notifyObservers(new ThirdAudioDeviceEvent());
                    currentAudioMac = bluetoothDevice.getAddress();
                }
                SimpleEventBus.notifyObservers(new ThirdAudioDeviceRefreshEvent());
                // A negative battery counts as unknown, and one delayed refresh is scheduled.
                if (battery < 0) {
                    refreshDeviceBattery(bluetoothDevice);
                }
            }
        } else {
            // The device is no longer classed as a third-party headset, so the tip card shown for
            // it is hidden.
            if (!StringUtil.isEmpty(currentAudioMac) && StringUtil.isEqual(currentAudioMac, bluetoothDevice.getAddress())) {
                MsgNotifyBean msgNotifyBean = new MsgNotifyBean();
                msgNotifyBean.setShowCard(false);
                msgNotifyBean.setTipsType(9);
                EventBus.getDefault().post(new MsgNotifyTipEvent(msgNotifyBean));
            }
            if (addThirdDevMap.containsKey(bluetoothDevice.getAddress())) {
                deleteAddThirdBleDevMap(bluetoothDevice.getAddress());
            }
            // A connected device is checked once more after 1 s, unless it has already had its
            // recheck recorded in thirdDeviceMap.
            if (BluetoothUtil.isDeviceConnected(bluetoothDevice) && !thirdDeviceMap.containsKey(bluetoothDevice.getAddress())) {
                ThreadPoolManager.getInstance().executeDelayed(() -> recheckThirdAudio(bluetoothDevice), 1000L);
            }
        }
    }

    public final void updateThirdAudioInfo() {
        LogUtil.info("BleDeviceManager_BluBattery", "updateThirdAudioInfo!");
        // Moves to the pool, because LabDevManager queries and updates are storage work.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> updateThirdAudioInfo());
            return;
        }
        // Type 2 selects the same lab device group used by the other third-party audio methods
        // here.
        List<LabDeviceEntity> labDeviceListFromCache = LabDevManager.getInstance().queryAllLabDevices(2);
        if (ArrayUtils.isEmptyCollection(labDeviceListFromCache)) {
            LogUtil.warn("BleDeviceManager_BluBattery", "updateThirdAudioInfo labDeviceListFromCache is null");
            return;
        }
        boolean isRefreshData = false;
        for (LabDeviceEntity labDeviceEntity : labDeviceListFromCache) {
            if (labDeviceEntity == null) {
                continue;
            }
            boolean isOnline = BluetoothUtil.isAddressConnected(labDeviceEntity.devMac1);
            // Only devices whose online state actually changed are written back.
            if (labDeviceEntity.isOnline != isOnline) {
                labDeviceEntity.isOnline = isOnline;
                //更新合作库设备的在线状态
                LabDevManager.getInstance().updateLabDevice(2, labDeviceEntity, null);
                isRefreshData = true;
            }
        }
        LogUtil.info("BleDeviceManager_BluBattery", "updateThirdAudioInfo end, isRefreshData = " + isRefreshData);
        if (isRefreshData) {
            // One PERSONAL_DEV notification is sent after the loop if anything changed, not one
            // per device.
            FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
        }
    }

    /**
     * 更新第三方设备的显示名称和电量信息
     *
     * @param bluetoothDevice 蓝牙设备
     */
    public final void updateThirdAudioDevice(BluetoothDevice bluetoothDevice, String address, String alias, String btName) {
        LogUtil.info("BleDeviceManager_BluBattery", "updateThirdAudioInfo  mac: " + SecurityUtil.anonymize(address));
        // Moves to the pool, because the text identification below runs synchronously and the lab
        // update is storage work.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> updateThirdAudioDevice(bluetoothDevice, address, alias, btName));
            return;
        }

        LabDeviceEntity labDeviceEntity = LabDevManager.getInstance().queryLabDevice(2, address);
        String bluName;
        // The alias takes priority; the Bluetooth name is used only when the alias is empty.
        if (StringUtil.isEmpty(alias)) {
            bluName = btName;
        } else {
            bluName = alias;
        }
        if (labDeviceEntity != null) {
            boolean currentStatus = BluetoothUtil.isAddressConnected(address);
            if (labDeviceEntity.isOnline != currentStatus) {
                labDeviceEntity.isOnline = BluetoothUtil.isAddressConnected(address);
            }
            // When the name changes, showName is rebuilt by the synchronous identify-and-mask call
            // instead of being left empty.
            if (!StringUtil.isEmpty(bluName) && !StringUtil.isEqual(labDeviceEntity.devName, bluName)) {
                labDeviceEntity.setDevName(bluName);
                labDeviceEntity.showName = null;
                String result = textIdentifyProxy.doTextIdentifyAndMaskSync2(labDeviceEntity.devName, true);
                LogUtil.info(TAG, "updateThirdAudioInfo, result = " + SecurityUtil.anonymize(result));
                labDeviceEntity.showName = result;
            }
            // The battery is read only while connected; an unknown (negative) battery schedules
            // one delayed refresh.
            if (BluetoothUtil.isAddressConnected(address)) {
                int battery = BleRecognizer.readBatteryLevel(bluetoothDevice);
                labDeviceEntity.setBattery(battery);
                if (battery < 0) {
                    refreshDeviceBattery(bluetoothDevice);
                }
            }
            // Saved and notified whenever the lab entity exists, even if nothing above changed it.
            LabDevManager.getInstance().updateLabDevice(2, labDeviceEntity, null);
            FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
        }
    }

    public final void registerSppInfoForOneDevice(String devMac, BluetoothDevice device) {
        // 注册SPP监听，连接成功后查询电量和设备信息
        LogUtil.info(TAG, "registerSppInfoForOneDevice");
        if (TextUtils.isEmpty(devMac)) {
            LogUtil.warn(TAG, "registerSppInfoForOneDevice mac is null!");
            return;
        }
        AliveSource aliveSource = sppManager.getAliveSource(devMac);
        // Already registered and the channel is CREATED: only the battery and device info are
        // queried again, so no second notify listener or status subscription is added.
        if (sppRegistered.containsKey(devMac)) {
            SppController.Status currentStatus = aliveSource.getStatus().getValue();
            LogUtil.info(TAG, "registerSppInfoForOneDevice: has register status:"
                + currentStatus + " mac:" + SecurityUtil.anonymize(devMac));
            if (currentStatus == SppController.Status.CREATED) {
                handleSppConnected(devMac);
                return;
            }
        }
        // Reports from the device are sent to handleActivelyReportedData under a fixed listener
        // key, which the DESTROY status uses to unregister.
        aliveSource.getChannel()
            .registerNotifyListener("magic_home_alive_spp", (data) -> handleActivelyReportedData(data, devMac));

        // The subscription handle is put in a holder because the status callback needs it to
        // dispose itself, and the handle only exists once subscribe returns.
        AtomicReference<Disposable> disposableReference = new AtomicReference<>();
        Disposable disposable = aliveSource.getStatus()
            .subscribe((it) -> onSppStatusChanged(devMac, disposableReference, aliveSource, device, it));
        disposableReference.set(disposable);
        LogUtil.info(TAG, "registerSppInfoForOneDevice: new created " + SecurityUtil.anonymize(devMac));
    }

    public final void onSppStatusChanged(String address, AtomicReference<Disposable> reference,
                                         AliveSource aliveSource, BluetoothDevice device, SppController.Status status) throws Throwable {

        // CREATED: queries battery and info, marks the MAC as registered, and tells both managers
        // the device is connected.
        if (status == SppController.Status.CREATED) {
            LogUtil.info(TAG, "registerSppInfoForOneDevice: notify created " + SecurityUtil.anonymize(address));
            //连接成功后立刻通信
            handleSppConnected(address);
            sppRegistered.put(address, Boolean.TRUE);
            YoyoOuterManager.getInstance().onDeviceConnected(address);
            //通知链接成功
            EarphoneAIManager.getInstance().onDeviceConnected(address);
        } else if (status == SppController.Status.DESTROY) {
            LogUtil.info(TAG, "registerSppInfoForOneDevice: destroy " + SecurityUtil.anonymize(address));
            reference.get().dispose();
            aliveSource.getChannel().unregisterNotifyListener("magic_home_alive_spp");
            sppRegistered.remove(address);
            YoyoOuterManager.getInstance().onDeviceDisconnected(address);
            EarphoneAIManager.getInstance().onDeviceDisconnected(address);
        } else if (status == SppController.Status.STOP) {
            LogUtil.info(TAG, "registerSppInfoForOneDevice: stop " + SecurityUtil.anonymize(address));
            EarphoneAIManager.getInstance().onDeviceDisconnected(address);
        } else if (status == SppController.Status.CREATE_SPP_FAILED) {
            LogUtil.info(TAG, "registerSppInfoForOneDevice: CREATE_SPP_FAILED " + SecurityUtil.anonymize(address));
            if (device != null) {
                LogUtil.info(TAG, "registerSppInfoForOneDevice: CREATE_SPP_FAILED device is not null!");
                ProductBase base = BleRecognizer.findProduct(device);
                if (base == null) {
                    LogUtil.info(TAG, "registerSppInfoForOneDevice: CREATE_SPP_FAILED refresh handleThirdAudio!");
                    handleThirdAudio(device);
                }
            }
        } else {
            LogUtil.info(TAG, "registerSppInfoForOneDevice: " + status);
        }
    }

    /**
     * 请求获取蓝牙耳机信息
     *
     * @param mac 蓝牙设备MAC地址
     */
    public final void getDeviceInfo(String mac) {
        LogUtil.info(TAG, "getDeviceInfo, mac = " + SecurityUtil.anonymize(mac));
        // The reply goes to BlueRspListener's own onSuccess; this listener only logs success and
        // failure.
        BleSppNewManager.inst().getAliveSource(mac).getChannel()
            .getDeviceManagerApi()
            .getDeviceInfo(new BlueRspListener<DeviceInfo>(mac) {
                @Override
                public void onSuccess(DeviceInfo rspEntity) {
                    super.onSuccess(rspEntity);
                    LogUtil.info(TAG, "getDeviceInfo success");
                }

                @Override
                public void onFailed(int errorCode) {
                    LogUtil.error(TAG, "getDeviceInfo failed, errorCode = " + errorCode);
                }
            });
    }

    /**
     * 隐藏三方耳机提示卡片
     */
    public final void notifyHideAudioTip() {
        LogUtil.info(TAG, "Third Audio notifyHideAudioTip hide.");
        // Posts the same hide-card event used in handleThirdAudio's non-headset branch.
        MsgNotifyBean msgNotifyBean = new MsgNotifyBean();
        msgNotifyBean.setShowCard(false);
        msgNotifyBean.setTipsType(9);
        EventBus.getDefault().post(new MsgNotifyTipEvent(msgNotifyBean));
    }

    public final void notifySppListeners(String mac, BatteryPercent batteryPercent) {
        // Listeners are called in order on the caller's thread.
        sppListeners.forEach(it -> it.onBatteryPercent(mac, batteryPercent));
    }

    public void queryBatteryFromSp(DevInfoEntity devInfoEntity) {
        // Reads the saved battery entry keyed by the DevInfoEntity's nodeId. Only a valid entry
        // replaces the percentages; chargingState is left unchanged.
        BatteryPercent batteryPercent = BatteryUtils.getBatteryLevelFromSp(appContext, devInfoEntity.nodeId);
        boolean isValid = BatteryUtils.isValidBatteryPercent(batteryPercent);
        LogUtil.info("BleDeviceManager_BluBattery",
            "queryBatteryFromSppAsync getBatteryLevelFromSp, bp= " + JSON.toJSONString(batteryPercent)
                + " isValid : " + isValid, " mac ", SecurityUtil.anonymize(devInfoEntity.devId));
        if (isValid) {
            devInfoEntity.batterys = batteryPercent.getPercents();
        }
    }

    public com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo queryDeviceInfo(String devId) {
        return DeviceUtil.getDeviceInfo(appContext, devId, false, false);
    }

    /**
     * 电量未知的设备延时重新查询电量
     */
    public final void refreshDeviceBattery(BluetoothDevice device) {
        if (device == null) {
            LogUtil.warn(TAG, "refreshDeviceBattery device is null!");
            return;
        }
        // Devices flagged by the config's device-name check are never retried.
        if (ConfigInfoApiManager.getInstance().getConfigContentApi().isAppleDeviceByDeviceName(device.getName())) {
            LogUtil.warn(TAG, "refreshDeviceBattery current device is apple device!");
            return;
        }
        // Each address is retried at most once, until deleteAddThirdBleDevMap or Bluetooth going
        // off clears its entry.
        if (batteryCheckedDevices.containsKey(device.getAddress())) {
            LogUtil.warn(TAG, "refreshDeviceBattery The device has confirmed its battery level again and does not need to be checked again!");
            return;
        }
        // Waits 1 s and then refreshes just this device, so the battery is read again.
        ThreadPoolManager.getInstance().executeDelayed(() -> refreshSingleDevice(device), 1000L);
        batteryCheckedDevices.put(device.getAddress(), device);
    }

    public String getNodeIdByMac(String mac) {
        LogUtil.info(TAG, "getNodeIdByMac, mac = " + SecurityUtil.anonymize(mac));
        // Returns null until assembleDevInfo or handleReceiveBatteryInfo has attached a
        // DevInfoEntity to the entity.
        BleDeviceEntity entity = bleDeviceMap.get(mac);
        if (entity == null) {
            LogUtil.info(TAG, "getNodeIdByMac, entity is null!");
            return null;
        }
        DevInfoEntity devInfoEntity = entity.getDevInfo();
        if (devInfoEntity == null) {
            LogUtil.info(TAG, "getNodeIdByMac, devInfoEntity is null!");
            return null;
        }
        return devInfoEntity.nodeId;
    }

    public final void updateOfflineDevices() {
        // With Bluetooth off, every entity is written through saveDirect and the current list is
        // published.
        if (SysUtil.isMainThread()) {
            //运行在后台线程处理，避免主线程执行耗时的数据库操作
            ThreadPoolManager.getInstance().execute(() -> updateOfflineDevices());
            return;
        }
        for (BleDeviceEntity it : bleDeviceMap.values()) {
            bleRepository.saveDirect(it);
        }
        notifyBleDeviceUpdate();
    }

    public void refreshPersonalDevice() {
        // Full refresh of all bonded devices with notify set to true.
        refreshPersonalDeviceList(true);
    }

    public void addSppListener(SppListener listener) {
        sppListeners.add(listener);
    }

    public final DevInfoEntity createDevInfo(BleDeviceEntity entity, String status) {
        // When devId is empty, devMac is passed as the second argument in its place. Battery
        // fields start empty until a reading arrives.
        DevInfoEntity devInfoEntity = DataBuilder.createDevInfo(entity.devId, TextUtils.isEmpty(entity.devId) ? entity.devMac : entity.devId,
            entity.devName, entity.prodId, status, 0, null, null);
        devInfoEntity.modelId = entity.modelId;
        devInfoEntity.softVersion = entity.deviceSoftVersion;
        devInfoEntity.subModelId = entity.subModelId;
        return devInfoEntity;
    }

    public void handleReceiveBatteryInfo(String mac, BatteryPercent batteryPercent) {
        if (batteryPercent == null) {
            LogUtil.info(TAG, "handleReceiveBatteryInfo,batteryPercent is null");
            return;
        }
        // A report must carry exactly three percentages; any other length is dropped.
        if (batteryPercent.getPercents() == null || batteryPercent.getPercents().length != 3) {
            LogUtil.info(TAG, "handleReceiveBatteryInfo,arrayBattery is not right");
            return;
        }
        LogUtil.info("BleDeviceManager_BluBattery",
            "handleReceiveBatteryInfo mac : " + SecurityUtil.anonymize(mac) + "    data : " + Arrays.toString(batteryPercent.getPercents()));
        BleDeviceEntity entity = bleDeviceMap.get(mac);
        // For an unknown MAC the report is only saved under the MAC, and nothing is published.
        if (entity == null) {
            LogUtil.info("BleDeviceManager_BluBattery", "receiveData device entity is null");
            BatteryUtils.saveBatteryLevel(appContext, mac, batteryPercent);
            return;
        }
        DevInfoEntity devInfoEntity = entity.getDevInfo();
        if (devInfoEntity == null) {
            // A report for a known device with no DevInfoEntity creates one marked "Online".
            devInfoEntity = createDevInfo(entity, "Online");
            entity.setDevInfo(devInfoEntity);
        }
        int[] oldBatterys = devInfoEntity.batterys;
        int[] oldChargingState = devInfoEntity.chargingState;
        int[] batterys = batteryPercent.getPercents();
        int[] chargingState = batteryPercent.getDurations();
        // A null chargingState is accepted, but one shorter than three entries is rejected.
        if (batterys == null || batterys.length < 3 || (chargingState != null && chargingState.length < 3)) {
            LogUtil.info("BleDeviceManager_BluBattery", "receiveData device entity battery is null");
            return;
        }
        LogUtil.info("BleDeviceManager_BluBattery", "receiveData mac : " + SecurityUtil.anonymize(mac) + " battery ",
            Arrays.toString(batterys) + " charging ", Arrays.toString(chargingState));
        LogUtil.info(TAG, "notify spp Listener");
        // Listeners are told about every accepted report, even when the values match the previous
        // ones.
        notifySppListeners(mac, batteryPercent);
        // Only a change in percentages or charging state saves the report with a fresh timestamp
        // and publishes. Example: [80, 70, 50] reported twice saves and publishes once.
        if (Arrays.equals(batterys, oldBatterys) && Arrays.equals(chargingState, oldChargingState)) {
            LogUtil.info("BleDeviceManager_BluBattery", "receiveData onSuccess, battery not changed");
        } else {
            LogUtil.info("BleDeviceManager_BluBattery",
                "receiveData onSuccess, battery changed, mac :" + SecurityUtil.anonymize(mac) + " --> notifyBleDevice");
            devInfoEntity.batterys = batterys;
            devInfoEntity.chargingState = chargingState;
            batteryPercent.setTimestamp(System.currentTimeMillis());
            BatteryUtils.saveBatteryLevel(appContext, mac, batteryPercent);
            notifyBleDeviceUpdate();
        }
    }

    public final void refreshThirdDeviceBattery(Intent intent) {
        // Only a connected device already known as a lab device is updated; every other broadcast
        // is ignored.
        Bundle extras = IntentHelper.getExtras(intent);
        if (extras == null) {
            LogUtil.warn(TAG, "refreshThirdDeviceBattery: bundle is null!");
            return;
        }
        BluetoothDevice device = extras.getParcelable(BluetoothDevice.EXTRA_DEVICE);
        if (device == null) {
            LogUtil.warn(TAG, "refreshThirdDeviceBattery: bluetoothDevice is null!");
            return;
        }
        LogUtil.info(TAG, "refreshThirdDeviceBattery: device " + SecurityUtil.anonymize(device.getAddress()));
        if (!BluetoothUtil.isDeviceConnected(device)) {
            LogUtil.warn(TAG, "refreshThirdDeviceBattery: bluetoothDevice status is offline!");
            return;
        }
        String address = device.getAddress();
        String alias = BluetoothPermissionUtil.getDeviceAlias(appContext, device);
        String btName = BluetoothPermissionUtil.getDeviceName(appContext, device);
        LogUtil.info("BleDeviceManager_BluBattery", "refreshThirdDeviceBattery Device mac: " + SecurityUtil.anonymize(address));
        boolean existThirdDevice = LabDevManager.getInstance().renameLabDevice(2, address, false);
        LogUtil.info(TAG, "refreshThirdDeviceBattery: existThirdDevice = " + existThirdDevice);
        if (existThirdDevice) {
            // Refreshes the lab entry's name, online state and battery, then tells observers to
            // reload the third-party audio list.
            updateThirdAudioDevice(device, address, alias, btName);
            SimpleEventBus.notifyObservers(new ThirdAudioDeviceRefreshEvent());
        }
    }

    /**
     * 获取SPP设备相关信息
     *
     * @param mac 蓝牙设备地址
     * @param info 蓝牙设备信息
     */
    public void handleReceiveDeviceInfo(String mac, DeviceInfo info) {
        if (info == null) {
            LogUtil.info(TAG, "handleReceiveDeviceInfo,deviceInfo is null.");
            return;
        }
        if (TextUtils.isEmpty(mac)) {
            LogUtil.info(TAG, "handleReceiveDeviceInfo,mac is null.");
            return;
        }
        int subModelId = info.getBatteryPercent();
        String softVersion = info.getMacAddress();
        LogUtil.info(TAG, "handleReceiveDeviceInfo,subModelId = " + subModelId);
        // deviceInfo 上报 说明已经配对成功了，删除缓存中的mac
        pendingMacs.remove(mac);
        BluetoothDevice bluetoothDevice = BluetoothUtil.getRemoteDevice2(mac);
        // Without a remote device, only the pending mark is cleared.
        if (bluetoothDevice == null) {
            return;
        }
        // 数据保存 更新界面
        ProductBase base = BleRecognizer.findHonorHeadphoneProduct(mac, info);
        // Not recognized as a headset product: it falls back to the possible-headset check, and no
        // entity is stored.
        if (base == null) {
            LogUtil.info(TAG, "handleReceiveDeviceInfo,is not acme headphone,mac:" + SecurityUtil.anonymize(mac));
            checkMaybeHeadset(bluetoothDevice);
            return;
        } else {
            LogUtil.info(TAG, "isAcmeHeadphone,find ProductBase by modelId.");
        }
        BleDeviceEntity bleDevEntity = bleDeviceMap.get(mac);
        BleDeviceEntity latest = new BleDeviceEntity(BluetoothPermissionUtil.getDeviceAlias(appContext, bluetoothDevice),
            base.getProdId(), mac, base.getModelId(), subModelId, softVersion);
        boolean change = true;
        // A new MAC is stored as is and always saved. For an existing one, mergeFrom reports
        // whether anything changed, and it is saved only then.
        if (bleDevEntity == null) {
            bleDeviceMap.put(mac, latest);
            bleDevEntity = latest;
        } else {
            change = bleDevEntity.mergeFrom(latest, true);
        }

        if (change) {
            bleRepository.saveEntity(bleDevEntity);
        }
        LogUtil.info(TAG, "handleReceiveDeviceInfo,is acme headphone,mac:" + SecurityUtil.anonymize(mac));

        LogUtil.info(TAG, "handleReceiveDeviceInfo  MBB_DATA_TYPE_DEVICEINFO  subModelid =" + bleDevEntity.subModelId + "  mac=" + SecurityUtil.anonymize(bleDevEntity.devMac) +
            "   model=" + bleDevEntity.modelId + "  proid=" + bleDevEntity.prodId);
        // Battery is queried and the list published even when the entity did not change.
        getBatteryInfo(mac);
        notifyBleDeviceUpdate();
    }

    /**
     * @param isInit 是否为首次初始化
     */
    public void initData(boolean isInit) {
        LogUtil.info(TAG, "initData: start isFirstInit " + isInit);
        // Syncs product info on every call. resetData runs here only on a later call or in the
        // variant package; otherwise the first load comes from the account callback or the 3 s
        // wait started in the constructor.
        ConfigManager.getInstance().syncBleProductInfo();
        if (!isInit || PackageUtils.isPackageVariant()) {
            boolean isLogin = Server.accountService.get().isLogin();
            resetData(isLogin);
        }
        LogUtil.info(TAG, "initData: end");
    }

    public void removeBleDevice(String mac, boolean isOwnBleDelete) {
        // Removes the entity from memory only; the repository row stays. When isOwnBleDelete is
        // set, the MAC's broadcasts are ignored as in removeBtDevice.
        LogUtil.info(TAG,
            "perf-key, removeBleDevice mac =" + SecurityUtil.anonymize(mac) + ", mBleDevMap = " + bleDeviceMap.size()
                + ", isOwnBleDelete = " + isOwnBleDelete);
        if (StringUtil.isEmpty(mac)) {
            LogUtil.warn(TAG, "perf-key, removeBleDevice mac is null and mBleDevMap = " + bleDeviceMap.size());
            return;
        }
        if (isOwnBleDelete) {
            deletingMacs.add(mac);
            startRemoveTimer(mac);
        }
        if (bleDeviceMap.containsKey(mac)) {
            bleDeviceMap.remove(mac);
        }
        LogUtil.info(TAG, "perf-key, removeBleDevice end mBleDevMap = " + bleDeviceMap.size());
    }

    public interface SppListener {
        /**
         * Receives each accepted battery report from handleReceiveBatteryInfo, with the device
         * MAC.
         */
        void onBatteryPercent(String address, BatteryPercent batteryPercent);
    }
}
