/*
 * Builds a screen of three battery cards and keeps them current while the page is open: one card
 * for the phone itself, one for matched Bluetooth products plus health wearables, and one for the
 * remaining connected Bluetooth devices. initData starts an async config request. Until that
 * request answers, batteryConfig stays null and every Bluetooth refresh returns at once.
 * refreshBluetoothDevices reads connected bonded devices on an IO thread, sorts their items into
 * magicHomeDeviceList or bluetoothList, and merges them into the cards on the main thread. Health
 * devices reach healthDeviceMap through a separate RxJava chain, and the iconRes tag keeps the two
 * sources apart inside magicHomeCard.
 */
package com.hihonor.magichome.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.batterycard.batteryservice.BatteryServiceManager;
import com.hihonor.batterycore.services.api.BatteryConfigManager;
import com.hihonor.batterycore.services.api.model.DevConfigMapper;
import com.hihonor.batterycore.services.biz.config.data.network.model.bean.BatteryConfigBean;
import com.hihonor.batterycore.services.biz.config.data.network.model.bean.DeviceConfigBean;
import com.hihonor.batterycore.services.biz.config.data.network.model.requset.BatteryConfigRequest;
import com.hihonor.batterycore.services.utils.NumberUtils;
import com.hihonor.fitness.api.Device;
import com.hihonor.fitness.api.DeviceManager;
import com.hihonor.fitness.api.Response;
import com.hihonor.fitness.api.monitor.MonitorType;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.bluetooth.BatteryUtils;
import com.hihonor.magichome.bluetooth.BluetoothFactory;
import com.hihonor.magichome.databinding.ActivityBatteryCardBinding;
import com.hihonor.magichome.devicebase.beans.ProductBase;
import com.hihonor.magichome.devicemanager.data.BatteryCardBean;
import com.hihonor.magichome.devicemanager.data.BatteryCardItemBean;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.sport.HealthSportWearDeviceManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BluetoothPermissionUtil;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PermissionUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichomecore.utils.VerCodeUtils;
import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.manager.OperationManager;
import com.hihonor.operation.template.operation.OperationLinearView;
import com.melmerix.lrvadapter.LAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Registered with ARouter under /device/battery_detail. It also acts as the click listener for the
 * app-bar back icon.
 */
@Route(path = "/device/battery_detail", name = "电量卡片详情页")
public class BatteryCardActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "BatteryCardActivity-tag";
    /**
     * Origin tags stored in BatteryCardItemBean.iconRes. The Bluetooth refresh removes every item
     * not tagged HEALTH_BATTERY_TYPE from magicHomeCard, and initHealthDeviceBattery replaces only
     * the HEALTH-tagged ones. The four values must therefore stay distinct.
     */
    public static int PHONE_BATTERY_TYPE = 1;
    public static int SPP_BATTERY_TYPE = 2;
    public static int HFP_BATTERY_TYPE = 3;
    public static int HEALTH_BATTERY_TYPE = 5;
    public static String SERVICE_LOG_TAG = "battery_service";
    public String healthLogTag = "BatteryCardActivity-tag_health";
    /**
     * Requested with code 3000 from initData when the connect permission is missing.
     * onRequestPermissionsResult checks for the same code.
     */
    public static final String[] permissions = {
            "android.permission.BLUETOOTH_CONNECT"
    };

    public ActivityBatteryCardBinding binding;
    /**
     * Values emitted by the refresh Flowable: 0 when no bonded devices are found, and 200 after
     * devices were read. The subscriber only logs the value, so both lead to the same card
     * rebuild.
     */
    public final int messageCode = 0;
    public final int messageEnd = 200;
    /**
     * Renders cardList. The cards are mutated in place, so each change ends with
     * notifyDataSetChanged on the main thread.
     */
    public LAdapter adapter = new LAdapter();
    public List<BatteryCardBean> cardList = new ArrayList<>();
    /**
     * Shared by the Bluetooth refresh, which adds SPP-tagged items, and by
     * initHealthDeviceBattery, which adds health items. Each side removes only its own kind before
     * adding.
     */
    public BatteryCardBean magicHomeCard = new BatteryCardBean();
    public BatteryCardBean otherDeviceCard = new BatteryCardBean();
    public BatteryCardBean phoneCard = new BatteryCardBean();
    public BroadcastReceiver batteryReceiver;
    public int deviceCount;
    public volatile int processedCount = 0;
    /**
     * Holds every RxJava subscription except disconnectDisposable. Disposing it in onDestroy stops
     * pending refreshes and fires the cancellable of each per-device health subscription.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Each list serves twice: its actions go into the IntentFilter, and onReceive uses contains()
     * to choose between refreshing the phone card and refreshing the Bluetooth cards.
     */
    public List<String> batteryActions = new ArrayList<>();
    public List<String> bluetoothActions = new ArrayList<>();
    /**
     * Health callbacks run on IO threads and post adapter updates through this handler, so the
     * RecyclerView is only touched on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Latest SPP battery reading per Bluetooth address. It is written by the SPP listener and by
     * the seeding loop in initData. createSppBatteryDevice reads it before falling back to stored
     * values. It is concurrent because the listener and the IO refresh thread both touch it.
     */
    public final ConcurrentHashMap<String, BatteryPercent> batteryPercentMap = new ConcurrentHashMap<>();
    /**
     * Passed to DeviceManager.subscribeDeviceState for each health device, asking for
     * connection-status and power-status updates.
     */
    public List<MonitorType> monitorTypes = new ArrayList<MonitorType>() {
        {
            add(MonitorType.MONITOR_CONNECTION_STATUS);
            add(MonitorType.MONITOR_POWER_STATUS);
        }
    };
    /**
     * Items with the same deviceName are ordered by batteryLevel. Across names,
     * BluetoothFactory.getDevicePriorityByMajorShowType(batteryLevel) decides, then the hashCode
     * of the name. Here batteryLevel holds the show-type value given to BluetoothFactory, while
     * the percentage lives in status. All slots of one device share batteryLevel, so they compare
     * equal, and the stable List.sort keeps their slot order 0, 1, 2.
     */
    public Comparator beanComparator = (Comparator<BatteryCardItemBean>) (o1, o2) -> {
        if (TextUtils.equals(o1.getDeviceName(), o2.getDeviceName())) {
            return Integer.compare(o1.getBatteryLevel(), o2.getBatteryLevel());
        }
        int p1 = BluetoothFactory.getDevicePriorityByMajorShowType(o1.getBatteryLevel());
        int p2 = BluetoothFactory.getDevicePriorityByMajorShowType(o2.getBatteryLevel());
        if (p1 == p2) {
            return Integer.compare(o1.getDeviceName().hashCode(), o2.getDeviceName().hashCode());
        }
        return Integer.compare(p1, p2);
    };

    /**
     * Pending delayed removal of a health-device listener. It is kept outside disposables, so it
     * survives onDestroy. connectHealthOpenService or a newer delayUnsubscribeHealthDevice call
     * disposes it, which cancels the removal.
     */
    public Disposable disconnectDisposable;

    public OperationLinearView operationView;
    public long lastResumeTime;
    /**
     * Guards against overlapping refreshes. It is set before the Flowable starts and cleared on
     * each exit path (missing permission, success, error). Calls arriving meanwhile from
     * broadcasts, SPP callbacks or onResume are dropped, not queued.
     */
    public volatile boolean refreshing = false;
    /**
     * Null until getAsyncBatteryConfig calls back. refreshBluetoothDevices checks it first;
     * readBatteryFromSystem and the add methods rely on it being set.
     */
    public BatteryConfigBean batteryConfig;
    /**
     * Scratch lists for one refresh, filled on the IO thread and merged into the cards by the
     * subscriber. magicHomeDeviceList gets items with a known product base from
     * addSppBatteryBeans. bluetoothList gets all others. Both are cleared at the start of each
     * refresh.
     */
    public final List<BatteryCardItemBean> magicHomeDeviceList = new ArrayList<>();
    public final List<BatteryCardItemBean> bluetoothList = new ArrayList<>();

    /**
     * Result of createSppBatteryDevice or createHfpBatteryDevice: the battery reading plus
     * hasBase. When a ProductBase was found, the device's items go through addSppBatteryBeans into
     * magicHomeCard; otherwise they go through addHfpBatteryBeans into otherDeviceCard.
     */
    public static class BatteryDevice {
        public String devType;
        public String prodId;
        public BatteryPercent percent;
        public boolean hasBase;

        public static boolean isBaseAvailable(BatteryDevice device) {
            return device.hasBase;

        }

        public BatteryPercent getPercent() {
            return percent;
        }

        public void setPercent(BatteryPercent percent) {
            this.percent = percent;
        }

        public void setDevType(String devType) {
            this.devType = devType;
        }

        public void setHasBase(boolean hasBase) {
            this.hasBase = hasBase;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        // Ignore the system font scale on this page
        Configuration configuration = context.getResources().getConfiguration();
        // The changed configuration reaches this activity only because it is wrapped by
        // createConfigurationContext before super.attachBaseContext receives it.
        configuration.fontScale = 1.0F;
        super.attachBaseContext(context.createConfigurationContext(configuration));
    }

    @Override
    public int getResId() {
        return R.layout.activity_battery_card;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initData() {
        // When PermissionUtils.hasPermission() is false, the page routes to /app/user_agreement
        // and skips both config loading and card creation. cardList then stays empty, but the
        // permission request, receiver and health connection below still run.
        if (!PermissionUtils.hasPermission()) {
            LogUtil.logInfo(TAG, "card go to user agreement");
            ARouter.getInstance().build("/app/user_agreement").withString("final_target_route_uri", null)
                    .navigation(mContext, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            LogUtil.logInfo(TAG, "postcard : " + postcard);
                        }
                    });
        } else {
            BatteryConfigManager ins = BatteryConfigManager.INSTANCE;
            // The environment string comes from BuildConfigUtil.isBeta(): "beta" when true, "prd"
            // otherwise.
            ins.initBaseApi(HonorApplication.getInstance(),
                    BuildConfigUtil.getInstance().isBeta() ? "beta" : "prd");
            // Only after this callback stores batteryConfig can refreshBluetoothDevices do any
            // work. onResume calls made earlier return without effect, so this callback performs
            // the first real refresh.
            ins.getDefaultBatteryServices().getAsyncBatteryConfig(new BatteryConfigRequest(), config -> {
                LogUtil.logInfo(SERVICE_LOG_TAG, "BatteryService getConfig success");
                this.batteryConfig = config;
                BatteryServiceManager.INSTANCE.init(this, true, config);
                // Each SPP report for an address is cached and triggers a refresh. If a refresh is
                // already running, the call is dropped, but the cached value is used on the next
                // refresh. The log reads indices 0 to 2, so percents has at least three entries
                // here.
                BleDeviceManager.getInstance(BatteryCardActivity.this).addSppListener((s, batteryPercent) -> {
                    LogUtil.logInfo(SERVICE_LOG_TAG, "sppListener data :" + batteryPercent.getPercents()[0] + " " + batteryPercent.getPercents()[1] + " " + batteryPercent.getPercents()[2]);
                    batteryPercentMap.put(s, batteryPercent);
                    refreshBluetoothDevices();
                });
                LogUtil.logInfo(SERVICE_LOG_TAG, "first load bluetooth battery ");
                Set<BluetoothDevice> bondedDevices = getBleDevices();
                if (bondedDevices != null) {
                    // Seeds batteryPercentMap from stored readings before any SPP callback
                    // arrives. Only connected, named devices whose first matching config uses
                    // protocol "2" and whose address is connected are seeded; the early returns
                    // skip all others.
                    bondedDevices.forEach(device -> {
                        if (BluetoothUtil.isDeviceConnected(device) &&
                                !TextUtils.isEmpty(device.getName())) {
                            DevConfigMapper devConfigMapper =
                                    batteryConfig.doMatchingBatteryDevices(device.getName(), "1");
                            if (devConfigMapper.hasMatchingResult()) {
                                List<DeviceConfigBean> matchingConfigs = devConfigMapper.getMatchingConfigs();
                                if (matchingConfigs != null && !matchingConfigs.isEmpty()) {
                                    if (!Objects.equals(matchingConfigs.get(0).getProtocol(), "2")) { //2 spp
                                        return;
                                    }
                                    if (!BluetoothUtil.isAddressConnected(
                                            device.getAddress())) {
                                        return;
                                    }
                                    BatteryPercent batteryPercent =
                                            BatteryUtils.getBatteryLevelFromSp(this
                                                    , device.getAddress());
                                    if (batteryPercent != null) {
                                        batteryPercentMap.put(device.getAddress(), batteryPercent);
                                    }
                                }
                            }
                        }
                    });
                    // Runs once after seeding. The refreshing flag prevents overlap with a refresh
                    // the listener may already have started.
                    refreshBluetoothDevices();
                }
                return null;
            });
            // Builds the three cards and attaches the adapter. It runs right after the request is
            // started, not inside its callback.
            initPhoneBattery();
        }
        // A missing connect permission shows an explanation dialog and requests the permission
        // with code 3000. The result arrives in onRequestPermissionsResult.
        if (!BluetoothPermissionUtil.hasConnectPermission(mContext)) {
            LogUtil.logInfo(TAG, "permission is null");
            createDialog(R.string.app_permission_nearby_device_caption, R.string.app_permission_nearby_device_reason);
            ActivityCompat.requestPermissions(this, permissions, 3000);
        }
        registerBatteryReceiver();
        LogUtil.logInfo(healthLogTag, "initData start connectHealthOpenService.");
        connectHealthOpenService();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, the whole task is also moved to the background.
        this.moveTaskToBack(true);
        LogUtil.logInfo(TAG, "onBackPressed");
        HAUtil.reportEventTag("030000210", "battery_card_slide_back");
    }

    @Override
    public void initView() {
        setFullWidth(binding.hwColumnFrameLayout);
        if (binding.appBar.getBackIcon() != null) {
            binding.appBar.getBackIcon().setOnClickListener(BatteryCardActivity.this);
        }
        binding.rlvBatteryCard.setLayoutManager(new LinearLayoutManager(this));
        binding.rlvBatteryCard.enableOverScroll(false);

        operationView = OperationApi.createOperationLinearView(mContext);
        // The operation area is shown only when the loaded data has at least one floor. The
        // container is emptied on every emission and the view is re-added only for a count above
        // zero, so repeated emissions never add it twice. For example, a count of 0 leaves the
        // container empty.
        operationView.bindActivityViewModel(this).observe(this, observer -> {
            if (observer != null) {
                int count = observer.getFloorCount();
                binding.operationContainer.removeAllViews();
                if (count > 0) {
                    binding.operationContainer.addView(operationView);
                }
            }
        });
        operationView.setOrientation(RecyclerView.VERTICAL);
        operationView.loadOperation("30000", "");
        HonorApplication.appCreated = false;
    }

    /**
     * The phone card gets a single item filled by fillPhoneBatteryBean. Cards enter cardList, and
     * so appear on screen, in the order phone, matched devices, other devices. The two device
     * cards start with empty mutable lists that later refreshes edit in place.
     */
    public void initPhoneBattery() {
        phoneCard.setTitle(getResources().getString(R.string.battery_card_title_self));
        BatteryManager batteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
        batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        int currentPerson = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        BatteryCardItemBean bean = new BatteryCardItemBean();
        List<BatteryCardItemBean> list = new ArrayList<>();
        fillPhoneBatteryBean(currentPerson, bean);
        list.add(bean);
        phoneCard.setList(list);
        phoneCard.setShowMore(true);
        cardList.add(phoneCard);

        magicHomeCard.setShowMore(true);
        magicHomeCard.setList(new ArrayList<>());
        magicHomeCard.setTitle(getResources().getString(R.string.battery_card_title_magichome_deivce));
        cardList.add(magicHomeCard);

        otherDeviceCard.setShowMore(false);
        otherDeviceCard.setList(new ArrayList<>());
        otherDeviceCard.setTitle(getResources().getString(R.string.battery_card_title_other_device));
        cardList.add(otherDeviceCard);

        adapter.setData(cardList);
        binding.rlvBatteryCard.setAdapter(adapter);
    }

    /**
     * Called from the receiver on power and battery broadcasts. It reuses the existing first item,
     * so the adapter keeps the same list reference; a new list is built only when the phone card
     * has none.
     */
    public final void refreshPhoneBattery() {
        BatteryManager batteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
        batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        int currentPerson = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        BatteryCardItemBean bean;
        if (phoneCard != null && !ArrayUtils.isEmptyCollection(phoneCard.getList())) {
            bean = (BatteryCardItemBean) phoneCard.getList().get(0);
        } else {
            bean = new BatteryCardItemBean();
            List<BatteryCardItemBean> list = new ArrayList<>();
            list.add(bean);
            phoneCard.setList(list);
        }
        fillPhoneBatteryBean(currentPerson, bean);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * On Android 12 (S) and later, reading the adapter name needs BLUETOOTH_CONNECT, so without it
     * the name stays empty; earlier releases read the secure setting bluetooth_name. An empty name
     * falls back to Build.PRODUCT and is stored in iconUrl. The capacity percentage goes into
     * status. maxValue holds a drawable chosen by form factor: vertical fold, then phone or
     * foldable for non-tablets depending on the fold display config, and tablet otherwise.
     */
    public final void fillPhoneBatteryBean(int currentPerson, BatteryCardItemBean bean) {
        String name = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean isBle = BluetoothPermissionUtil.hasConnectPermission(mContext);
            if (isBle) {
                BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                if (btAdapter != null) {
                    name = btAdapter.getName();
                }
            }
        } else {
            name = Settings.Secure.getString(getContentResolver(), "bluetooth_name");
        }
        bean.setStatus(currentPerson);
        bean.setIconUrl(TextUtils.isEmpty(name) ? Build.PRODUCT : name);
        if (AppUtil.isVerticalFoldDevice()) {
            bean.setMaxValue(R.drawable.icsvg_magichome_public_vertical_fold);
        } else if (!SysUtil.isTablet(mContext)) {
            if (!SysUtil.hasFoldDisplayConfig()) {
                bean.setMaxValue(R.drawable.icsvg_magichome_public_phone_filled);
            } else {
                bean.setMaxValue(R.drawable.icsvg_magichome_public_foldablescreen_filled);
            }
        } else {
            bean.setMaxValue(R.drawable.icsvg_magichome_public_pad_filled);
        }
        bean.setBatteryLevel(-1);
        bean.setIconRes(PHONE_BATTERY_TYPE);
    }

    /**
     * Appends to the action lists on every call. initData is its only caller.
     */
    public final void registerBatteryReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        batteryActions.add(Intent.ACTION_POWER_CONNECTED);
        batteryActions.add(Intent.ACTION_POWER_DISCONNECTED);
        batteryActions.add(Intent.ACTION_BATTERY_CHANGED);
        bluetoothActions.add("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT");
        bluetoothActions.add("android.bluetooth.device.action.BATTERY_LEVEL_CHANGED");
        bluetoothActions.add(BluetoothDevice.ACTION_ACL_CONNECTED);
        bluetoothActions.add(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        bluetoothActions.add("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
        bluetoothActions.add("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        for (String action : batteryActions) {
            intentFilter.addAction(action);
        }
        for (String action : bluetoothActions) {
            intentFilter.addAction(action);
        }
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.logInfo(TAG, "batter change action=" + intent.getAction());
                String action = intent.getAction();
                // Power and battery actions refresh the phone card directly. Bluetooth actions are
                // delayed by 1000 ms on a pool thread before refreshBluetoothDevices runs, and
                // that call is dropped if a refresh is still in progress.
                if (batteryActions.contains(action)) {
                    refreshPhoneBattery();
                    adapter.notifyDataSetChanged();
                }
                if (bluetoothActions.contains(action)) {
                    ThreadPoolManager.getInstance().executeDelayed(() -> refreshBluetoothDevices(), 1000L);
                }
            }
        };
        registerReceiver(batteryReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Reports the item count per card and the total across cards. For example, 1 phone item, 2
     * matched items and 3 other items give batteryAllList 6. Cards with an empty list add nothing
     * to the total. It runs after every successful Bluetooth refresh.
     */
    public final void reportBatteryQuantity() {
        int batteryAllList = 0;
        for (BatteryCardBean batteryCardBean : cardList) {
            if (ArrayUtils.isEmptyCollection(batteryCardBean.getList())) {
                continue;
            }
            batteryAllList += batteryCardBean.getList().size();
        }
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        eventMap.put("batteryAllList", "" + batteryAllList);
        eventMap.put("batteryPhoneList", "" + phoneCard.getList().size());
        eventMap.put("batteryMagichomeList", "" + magicHomeCard.getList().size());
        eventMap.put("batteryOtherList", "" + otherDeviceCard.getList().size());
        HAUtil.reportTaggedEvent("030000211", "battery_card_quantity", eventMap);
    }

    @Override
    public void onClick(View v) {
        // initView registers this listener only on the app-bar back icon.
        if (v.getId() == R.id.titlebar_back) {
            // 跳转到首页
            ARouter.getInstance().build("/HomePage/main").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Catching it lets onDestroy still dispose the subscriptions below.
        if (batteryReceiver != null) {
            try {
                unregisterReceiver(batteryReceiver);
            } catch (IllegalArgumentException e) {
                LogUtil.logError(TAG, e.getMessage());
            }
        }
        // Disposal cancels pending refreshes and health subscriptions. Each per-device health
        // subscription then runs its cancellable, which schedules delayUnsubscribeHealthDevice.
        disposables.dispose();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.logInfo(TAG, "onRequestPermissionsResult requestCode---" + requestCode);
        // Code 3000 matches the request in initData. The settings dialog appears only when a
        // permission was denied and the rationale check returns false for either Bluetooth
        // permission; in every other case the explanation dialog is dismissed.
        if (requestCode == 3000 && !SysUtil.isAllGranted(grantResults)
                && (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.BLUETOOTH_CONNECT")
                || !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.BLUETOOTH_SCAN"))) {
            //权限被禁止且点击"不再提醒"
            showPermissionSettingDialog(
                    getResources().getString(R.string.adddevice_request_nearby_devicepermission),
                    getResources().getString(R.string.app_permission_nearby_device_reason),
                    getResources().getString(R.string.adddevice_location_confirmtext),
                    getResources().getString(R.string.adddevice_cancel));
        } else {
            dismissDialog();
        }
    }

    /**
     * Builds a non-cancelable dialog. Both buttons dismiss it, and the positive button then opens
     * permission settings through moveToSettingPermission. A null title leaves the builder's
     * default, and a null dialog from createDialog means nothing is shown.
     */
    public final void showPermissionSettingDialog(String title, String message, String positiveText, String negativeText) {
        LogUtil.logInfo(TAG, "showSettingOrPermissionDialog");
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT).setCancelable(false)
                .setNegativeButton(negativeText, (dialogInterface, which) -> dismissDialog());
        builder.setPositiveButton(positiveText, (dialogInterface, which) -> {
            dismissDialog();
            moveToSettingPermission();
        });
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        CustomDialog dialog = builder.createDialog();
        if (dialog == null) {
            return;
        }
        dialog.show();
    }

    @Override
    public void onResume() {
        // Refreshes Bluetooth devices on every return to the page. Before the config has loaded,
        // this call returns at once.
        super.onResume();
        OperationManager.getInstance().setActivity(this);
        refreshBluetoothDevices();
        lastResumeTime = System.currentTimeMillis();
        operationView.refreshOnResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Health devices are queried only when getHiboardSdkVersion() reports at least 1.
        // Otherwise initHealthDeviceBattery(null) removes health items from magicHomeCard.
        if (getHiboardSdkVersion() >= 1) {
            withHealthDeviceManager(this::initHealthDeviceOnStart);
        } else {
            LogUtil.logInfo(healthLogTag, "onStart.HiboardNotSupportHealthDevice");
            initHealthDeviceBattery(null);
        }
    }

    public final void refreshBluetoothDevices() {
        if (batteryConfig == null) {
            return;
        }
        if (refreshing) {
            LogUtil.logInfo(SERVICE_LOG_TAG, "bluetoothList is refreshing ");
            return;
        }
        refreshing = true;
        LogUtil.logInfo(SERVICE_LOG_TAG, "initBluetoothDevice");
        LogUtil.logInfo(SERVICE_LOG_TAG, "magicHomeDeviceList: " + magicHomeDeviceList.size());
        // The lists are cleared on the caller's thread before the Flowable starts. The IO work
        // then fills them and the main-thread subscriber reads them, so only the refreshing flag
        // keeps two refreshes from sharing them.
        magicHomeDeviceList.clear();
        bluetoothList.clear();
        if (!BluetoothPermissionUtil.hasConnectPermission(mContext)) {
            LogUtil.logInfo(SERVICE_LOG_TAG, "permission is null");
            refreshing = false;
            return;
        }

        // On an IO thread, copies the bonded devices, drops disconnected or unsupported ones, then
        // reads their batteries. With no bonded devices it emits 0 and completes, so the
        // subscriber still runs: Bluetooth items leave magicHomeCard and otherDeviceCard is
        // emptied. A null set from getBleDevices makes the HashSet constructor throw; that reaches
        // the error handler, which resets refreshing.
        Disposable disposable = Flowable.create((FlowableEmitter<Integer> emitter) -> {
                    Set<BluetoothDevice> deviceList = new HashSet<>(getBleDevices());
                    if (ArrayUtils.isEmptyCollection(deviceList)) {
                        emitter.onNext(messageCode);
                        emitter.onComplete();
                        return;
                    }
                    checkBlueDeviceIsConnect(deviceList);
                    readBatteryFromSystem(deviceList, emitter);
                }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // isNotHealthDevice removes everything except health items. This pass's
                    // matched Bluetooth items are then appended and the card is sorted again.
                    magicHomeCard.getList().removeIf(BatteryCardActivity::isNotHealthDevice);
                    magicHomeCard.getList().addAll(magicHomeDeviceList);
                    magicHomeCard.getList().sort(beanComparator);

                    otherDeviceCard.getList().clear();
                    // Drop bluetooth devices that are already listed as MagicHome devices
                    Iterator<BatteryCardItemBean> iterator = bluetoothList.iterator();
                    while (iterator.hasNext()) {
                        BatteryCardItemBean bluetoothItem = iterator.next();
                        for (BatteryCardItemBean magicHomeItem : magicHomeDeviceList) {
                            // deviceName holds the Bluetooth address here, so any address already
                            // present in magicHomeDeviceList is left out of otherDeviceCard.
                            if (magicHomeItem.getDeviceName().equals(bluetoothItem.getDeviceName())) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    otherDeviceCard.getList().addAll(bluetoothList);
                    otherDeviceCard.getList().sort(beanComparator);
                    LogUtil.logInfo(TAG, "integer : " + integer);
                    LogUtil.logInfo(TAG, "magicHome size : " + magicHomeCard.getList().size());
                    LogUtil.logInfo(TAG, "bluetooth size : " + otherDeviceCard.getList().size());
                    LogUtil.logInfo(TAG, "cardBeanList size:" + cardList.size());
                    reportBatteryQuantity();
                    refreshing = false;
                    adapter.notifyDataSetChanged();
                }, throwable -> {
                    // Clearing the flag on error keeps later refreshes from being blocked.
                    refreshing = false;
                    LogUtil.logError(TAG, "throwable : " + throwable.getMessage());
                });
        disposables.add(disposable);
    }

    /**
     * Filters deviceList in place while iterating a copy, which avoids
     * ConcurrentModificationException. A device is removed when it is not connected, or when the
     * minSupport of its first matching config fails VerCodeUtils.isRomSupported. An exception
     * during the config check is logged and leaves the device in the list.
     */
    public final void checkBlueDeviceIsConnect(Set<BluetoothDevice> deviceList) {
        LogUtil.logInfo(SERVICE_LOG_TAG, "checkBlueDeviceIsConnect");
        final Set<BluetoothDevice> devSet = new HashSet<>(deviceList);
        for (BluetoothDevice dev : devSet) {
            if (!BluetoothUtil.isDeviceConnected(dev)) {
                deviceList.remove(dev);
            }
            try {
                String name = getDeviceName(dev, mContext);
                DevConfigMapper devConfigMapper = batteryConfig.doMatchingBatteryDevices(name, "1");
                if (devConfigMapper.hasMatchingResult() && !devConfigMapper.getMatchingConfigs().isEmpty()) {
                    boolean curRomSupport = VerCodeUtils.INSTANCE.
                            isRomSupported(devConfigMapper.getMatchingConfigs().get(0).getMinSupport(), null);
                    LogUtil.logInfo(SERVICE_LOG_TAG, name + " romSupport: " + curRomSupport);
                    if (!curRomSupport) {
                        deviceList.remove(dev);
                    }
                }
            } catch (Exception e) {
                LogUtil.logError(SERVICE_LOG_TAG, "curRomSupport failed");
            }
        }
        LogUtil.logInfo(SERVICE_LOG_TAG, "checkBlueDeviceIsConnect end, valid device size: " + deviceList.size());
    }

    /**
     * Picks a reading path per device from the protocol of its first matching config. "2" uses
     * cached or stored SPP data. "1" uses the BatteryUtils magicui readings. "4" reads two global
     * settings, but only for device class 0x51c. Unmatched devices follow the "1" path without
     * config. Any other protocol, or "4" with another class, adds no item. Items go to
     * magicHomeDeviceList when a ProductBase is found, and to bluetoothList otherwise.
     */
    @SuppressLint("MissingPermission")
    public final void readBatteryFromSystem(Set<BluetoothDevice> deviceList,
            @io.reactivex.rxjava3.annotations.NonNull FlowableEmitter<Integer> emitter) {
        deviceCount = deviceList.size();
        LogUtil.logInfo(SERVICE_LOG_TAG, "getBatteryFromSystem size : " + deviceCount);
        // The list can be empty after checkBlueDeviceIsConnect filtered it. In that case 200 is
        // emitted and the method returns.
        if (ArrayUtils.isEmptyCollection(deviceList)) {
            LogUtil.logInfo(TAG, "end!");
            emitter.onNext(messageEnd);
            emitter.onComplete();
            return;
        }
        for (BluetoothDevice item : deviceList) {
            DevConfigMapper devConfigMapper = batteryConfig.doMatchingBatteryDevices(item.getName(), "1");
            if (devConfigMapper.hasMatchingResult()) {
                DeviceConfigBean config = devConfigMapper.getMatchingConfigs().get(0);
                LogUtil.logInfo(SERVICE_LOG_TAG, item.getName() + "'s protocol is " + config.getProtocol());
                if (Objects.equals(config.getProtocol(), "2")) {
                    LogUtil.logInfo(SERVICE_LOG_TAG, item.getName() + " get battery by spp");
                    BatteryDevice batteryDevice = createSppBatteryDevice(item);
                    // Null means neither the map nor stored data held a reading for this address,
                    // so the device is skipped.
                    if (batteryDevice == null) continue;
                    BatteryPercent batteryPercent = batteryDevice.getPercent();
                    if (BatteryDevice.isBaseAvailable(batteryDevice)) {
                        addSppBatteryBeans(batteryPercent.getPercents(), batteryPercent.getDurations(),
                                batteryPercent.getPercents(), item, getOldProdId(item), config);
                    } else {
                        addHfpBatteryBeans(batteryPercent.getPercents(), batteryPercent.getDurations(), item, config);
                    }
                } else if (Objects.equals(config.getProtocol(), "1")) {
                    LogUtil.logInfo(SERVICE_LOG_TAG, item.getName() + " get battery by hfp, type=" + config.getShowType());
                    // showType is converted with NumberUtils.str2IntHexadecimal and radix 16. A
                    // result of 160, logged as a keyboard, always adds items to bluetoothList,
                    // even without a multi-value reading. The fallback single level is wrapped as
                    // {level, 255, 255} with zero durations, so only slot 0 is shown.
                    if (NumberUtils.INSTANCE.str2IntHexadecimal(config.getShowType(), 16) == 160) {
                        LogUtil.logInfo(SERVICE_LOG_TAG, item.getName() + " is keyboard");
                        BatteryPercent batteryPercent = BatteryUtils.getBatteryMutLevelFromMagicui(item.getAddress());
                        if (batteryPercent == null || batteryPercent.percents == null) {
                            LogUtil.logInfo(SERVICE_LOG_TAG, "batteryPercent by hfp is null");
                            int level = BatteryUtils.getBatteryLevelFromMagicUI(item.getAddress());
                            LogUtil.logInfo(SERVICE_LOG_TAG, "batteryPercent by default level = " + level);
                            addHfpBatteryBeans(new int[]{level, 255, 255}, new int[]{0, 0, 0}, item, config);
                        } else {
                            addHfpBatteryBeans(batteryPercent.getPercents(), batteryPercent.getDurations(), item, config);
                        }
                    } else {
                        LogUtil.logInfo(SERVICE_LOG_TAG, item.getName() + " get battery by hfp");
                        BatteryDevice batteryDevice = createHfpBatteryDevice(item);
                        if (batteryDevice == null) continue;
                        BatteryPercent batteryPercent = batteryDevice.getPercent();
                        if (BatteryDevice.isBaseAvailable(batteryDevice)) {
                            // A protocol "1" device with a product base goes to
                            // magicHomeDeviceList with a null config. addSppBatteryBeans then
                            // takes batteryLevel from BluetoothFactory.deviceType2CusType instead
                            // of a config show type.
                            addSppBatteryBeans(batteryPercent.getPercents(), batteryPercent.getDurations(),
                                    batteryPercent.getPercents(), item, getOldProdId(item), null);
                        } else {
                            addHfpBatteryBeans(batteryPercent.getPercents(), batteryPercent.getDurations(), item, config);
                        }
                    }
                } else if (Objects.equals(config.getProtocol(), "4")) {
                    if (item.getBluetoothClass().getDeviceClass() == 0x51c) { // 判断蓝牙触控笔
                        LogUtil.logInfo(SERVICE_LOG_TAG, item.getName() + " get battery by pencil, type=" + config.getShowType());
                        // 获取触控笔电量
                        ContentResolver contentResolver = HonorApplication.getAppContext().getContentResolver();
                        try {
                            // Settings.Global.getInt without a default throws
                            // SettingNotFoundException when a key is absent, and then no item is
                            // added. The charging state travels in the durations slot and becomes
                            // the item's sortOrder.
                            int level = Settings.Global.getInt(contentResolver, "honor_bt_pencil_battery_level");
                            int chargingState = Settings.Global.getInt(contentResolver, "honor_bt_pencil_charging_state");
                            int[] levels = {level, 255, 255};
                            LogUtil.logInfo(SERVICE_LOG_TAG, "pencil battery = " + level + " chargingState = " + chargingState);
                            addPencilBatteryBean(levels, new int[]{chargingState, 0, 0}, item);
                            processedCount++;
                            if (processedCount == deviceCount) {
                                processedCount = 0;
                                LogUtil.logInfo(TAG, "end! = " + processedCount + " size = " + deviceCount);
                                LogUtil.logInfo(TAG, "end!");
                            }
                        } catch (Settings.SettingNotFoundException e) {
                            LogUtil.logInfo(TAG, "cannot get pencil battery");
                        }
                    }
                }
            } else {
                // Devices with no matching config are read like protocol "1" devices but always
                // with a null config. Their icon and batteryLevel therefore come from
                // BluetoothFactory.deviceType2CusType.
                LogUtil.logInfo(SERVICE_LOG_TAG, item.getName() + " get battery by hfp, third party");
                BatteryDevice batteryDevice = createHfpBatteryDevice(item);
                if (batteryDevice == null) {
                    continue;
                }
                BatteryPercent batteryPercent = batteryDevice.getPercent();
                if (BatteryDevice.isBaseAvailable(batteryDevice)) {
                    addSppBatteryBeans(batteryPercent.getPercents(), batteryPercent.getDurations(),
                            batteryPercent.getPercents(), item, getOldProdId(item), null);
                } else {
                    addHfpBatteryBeans(batteryPercent.getPercents(), batteryPercent.getDurations(), item, null);
                }
            }
        }
        emitter.onNext(messageEnd);
        emitter.onComplete();
    }

    /**
     * Looks up a ProductBase by the device prodId (only when SysUtil.isHonorDevice() is true),
     * then by bonded name. The reading comes from getBatteryMutLevelFromMagicui. Otherwise a
     * single level is accepted only within 0 to 100 and wrapped as {level, 255, 255} with zero
     * durations. For example, a level of 150 or -1 yields null and the caller skips the device.
     * hasBase is true exactly when a ProductBase was found.
     */
    public final BatteryDevice createHfpBatteryDevice(BluetoothDevice item) {
        LogUtil.logInfo(SERVICE_LOG_TAG, "getBleBatteryFromHfp");
        ProductBase productBase = null;
        BatteryDevice batteryDevice = new BatteryDevice();
        String oldProdId = null;
        if (SysUtil.isHonorDevice()) {
            oldProdId = BluetoothUtil.getDeviceProdId(item);
            LogUtil.logInfo(TAG, "honor phone, oldProdId = " + oldProdId);
        }
        if (!StringUtil.isNullOrEmpty(oldProdId)) {
            productBase = BluetoothUtil.getProductByOldProdId(oldProdId);
        }
        if (productBase == null) {
            LogUtil.logInfo(TAG, "getConnectedHeadSet get base is null base on OldProdId, need base on getName() to get");
            productBase = BluetoothUtil.getProductByBondedName(getDeviceName(item, mContext));
        }
        BatteryPercent batteryPercent = BatteryUtils.getBatteryMutLevelFromMagicui(item.getAddress());
        if (batteryPercent == null || batteryPercent.percents == null) {
            LogUtil.logInfo(SERVICE_LOG_TAG, "batteryPercent by hfp is null");
            int level = BatteryUtils.getBatteryLevelFromMagicUI(item.getAddress());
            LogUtil.logInfo(SERVICE_LOG_TAG, "batteryPercent by default level = " + level);
            if (level >= 0 && level <= 100) {
                batteryPercent = new BatteryPercent();
                batteryPercent.percents = new int[]{level, 255, 255};
                batteryPercent.durations = new int[]{0, 0, 0};
            }
        }
        if (batteryPercent == null || batteryPercent.percents == null) {
            return null;
        }
        LogUtil.logInfo(SERVICE_LOG_TAG, "getBleBatteryFromHfp " + batteryPercent.getPercents()[0] + " " +
                batteryPercent.getPercents()[1] + " " + batteryPercent.getPercents()[2]);
        if (productBase != null) {
            batteryDevice.setHasBase(true);
            batteryDevice.setDevType(com.hihonor.magichome.devicemanager.manager.DeviceManager.getInstance()
                    .getDevTypeByProdId(productBase.getProdId()));
            batteryDevice.setProdId(productBase.getProdId());
            batteryDevice.setPercent(batteryPercent);
        } else {
            batteryDevice.setHasBase(false);
            try {
                batteryDevice.setPercent(batteryPercent);
                LogUtil.logInfo(TAG, "getBleBatteryFromSpp spp is support!");
            } catch (RuntimeException e) {
                LogUtil.logError(TAG, "exception : " + e.getMessage());
            }
        }
        return batteryDevice;
    }

    /**
     * Uses the same ProductBase lookup as createHfpBatteryDevice. The reading comes from
     * batteryPercentMap, then from BatteryUtils.getBatteryLevelFromSp, and the method returns null
     * when neither has percents.
     */
    public final BatteryDevice createSppBatteryDevice(BluetoothDevice item) {
        LogUtil.logInfo(SERVICE_LOG_TAG, "getBleBatteryFromSpp");
        ProductBase productBase = null;
        BatteryDevice batteryDevice = new BatteryDevice();
        String oldProdId = null;
        if (SysUtil.isHonorDevice()) {
            oldProdId = BluetoothUtil.getDeviceProdId(item);
            LogUtil.logInfo(TAG, "honor phone, oldProdId = " + oldProdId);
        }
        if (!StringUtil.isNullOrEmpty(oldProdId)) {
            productBase = BluetoothUtil.getProductByOldProdId(oldProdId);
        }
        if (productBase == null) {
            LogUtil.logInfo(TAG, "getConnectedHeadSet get base is null base on OldProdId, need base on getName() to get");
            productBase = BluetoothUtil.getProductByBondedName(getDeviceName(item, mContext));
        }
        BatteryPercent batteryPercent = batteryPercentMap.get(item.getAddress());
        if (batteryPercent == null || batteryPercent.percents == null) {
            batteryPercent = BatteryUtils.getBatteryLevelFromSp(this, item.getAddress());
        }
        if (batteryPercent == null || batteryPercent.percents == null) {
            return null;
        }
        LogUtil.logInfo(SERVICE_LOG_TAG, "getBleBatteryFromSppMap spp " + batteryPercent.getPercents()[0] + " " +
                batteryPercent.getPercents()[1] + " " + batteryPercent.getPercents()[2]);
        if (productBase != null) {
            batteryDevice.setHasBase(true);
            batteryDevice.setDevType(com.hihonor.magichome.devicemanager.manager.DeviceManager.getInstance()
                    .getDevTypeByProdId(productBase.getProdId()));
            batteryDevice.setProdId(productBase.getProdId());
            batteryDevice.setPercent(batteryPercent);
        } else {
            batteryDevice.setHasBase(false);
            try {
                batteryDevice.setPercent(batteryPercent);
                LogUtil.logInfo(TAG, "getBleBatteryFromSpp spp is support!");
            } catch (RuntimeException e) {
                LogUtil.logError(TAG, "exception : " + e.getMessage());
            }
        }
        return batteryDevice;
    }

    /**
     * Adds one bluetoothList item built from slot 0: status from the level, sortOrder from the
     * charging state. The icon comes from the matched config showType (radix 16), or from
     * getDeviceIcon(0) without a match. Arrays of any length other than 3 add nothing.
     */
    public final void addPencilBatteryBean(int[] status, int[] durations, BluetoothDevice item) {
        if (status.length != 3 || durations.length != 3) {
            return;
        }
        List<BatteryCardItemBean> tempList = new ArrayList<>();
        BatteryCardItemBean bean = new BatteryCardItemBean();
        bean.setIconUrl(BluetoothUtil.getDeviceDisplayName(item, mContext));
        bean.setIconRes(HFP_BATTERY_TYPE);
        bean.setDeviceName(item.getAddress());
        bean.setBatteryLevel(BluetoothFactory.deviceType2CusType(item));
        DevConfigMapper devConfigMapper = batteryConfig.doMatchingBatteryDevices(getDeviceName(item, mContext), "1");
        if (devConfigMapper.hasMatchingResult()) {
            int showType = NumberUtils.INSTANCE.str2IntHexadecimal(devConfigMapper.getMatchingConfigs().get(0).getShowType(), 16);
            bean.setMaxValue(BluetoothFactory.getDeviceIcon(showType));
        } else {
            bean.setMaxValue(BluetoothFactory.getDeviceIcon(0));
        }
        bean.setStatus(status[0]);
        bean.setSortOrder(durations[0]);
        tempList.add(bean);
        bluetoothList.addAll(tempList);
        LogUtil.logInfo(TAG, "getBatteryFromSystem list size = " + bluetoothList.size());
    }

    /**
     * Turns three slots into bluetoothList items that share the address as deviceName; slots with
     * status 255 are skipped. Slot 1 merges into slot 0 when the two are within 10. For {80, 75,
     * 255}: slot 0 adds 80, slot 1 differs by 5 and so turns that item into (80+75)/2 = 77 with
     * getDeviceIcon(51), and slot 2 is skipped, leaving one item. For {90, 40, 60} the difference
     * is 50, so three items result.
     */
    public final void addHfpBatteryBeans(int[] status, int[] durations, BluetoothDevice item, DeviceConfigBean config) {
        if (status.length != 3 || durations.length != 3) {
            return;
        }
        List<BatteryCardItemBean> tempList = new ArrayList<>();
        for (int i = 0; i < status.length; i++) {
            BatteryCardItemBean bean = new BatteryCardItemBean();
            bean.setIconUrl(BluetoothUtil.getDeviceDisplayName(item, mContext));
            bean.setIconRes(HFP_BATTERY_TYPE);
            bean.setDeviceName(item.getAddress());
            bean.setBatteryLevel(BluetoothFactory.deviceType2CusType(item));
            bean.setMaxValue(BluetoothFactory.getDeviceIcon(getBatteryIcon(i, durations[i])));
            bean.setStatus(status[i]);
            bean.setSortOrder(durations[i]);
            if (bean.getStatus() == 255) {
                continue;
            }
            // Merge the two earbuds into one item when their levels are close
            if (i == 1 && !tempList.isEmpty() && Math.abs(tempList.get(0).getStatus() - status[1]) <= 10) {
                tempList.get(0).setMaxValue(BluetoothFactory.getDeviceIcon(51));
                tempList.get(0).setStatus((status[0] + status[1]) / 2);
            } else {
                tempList.add(bean);
            }
        }
        // With exactly one item left, a status of -1 is replaced through reflection with
        // BluetoothDevice's hidden getBatteryLevel. It stays -1 if that call fails or returns
        // null. The icon is then taken from batteryLevel, and replaced by the icon for the config
        // showType (or for batteryLevel again when config is null) whenever it is not the icon for
        // 51.
        if (tempList.size() == 1) {
            BatteryCardItemBean first = tempList.get(0);
            if (first.getStatus() == -1) {
                try {
                    Method methods = BluetoothDevice.class.getDeclaredMethod("getBatteryLevel");
                    methods.setAccessible(true);
                    Object batteryLv = methods.invoke(item);
                    first.setStatus(batteryLv != null ? Integer.parseInt(batteryLv.toString()) : -1);
                } catch (Exception e) {
                    LogUtil.logError(TAG, "getBluetoothBattery Exception : " + e.getMessage());
                }
            }
            first.setMaxValue(BluetoothFactory.getDeviceIcon(first.getBatteryLevel()));
            if (first.getMaxValue() != BluetoothFactory.getDeviceIcon(51)) {
                first.setMaxValue(BluetoothFactory.getDeviceIcon(config == null ? first.getBatteryLevel() : NumberUtils.INSTANCE.str2IntHexadecimal(config.getShowType(), 16)));
            }
        }
        bluetoothList.addAll(tempList);
        LogUtil.logInfo(TAG, "getBatteryFromSystem list size = " + bluetoothList.size());
    }

    /**
     * Works like addHfpBatteryBeans but fills magicHomeDeviceList. Items carry oldProdId as
     * subtitle and the SPP tag, with batteryLevel from the config showType or, without config,
     * from deviceType2CusType. Slots are skipped when showStatusArr holds -1 or 255; every caller
     * passes the percents array as both status and showStatusArr.
     */
    public final void addSppBatteryBeans(int[] status, int[] durations, int[] showStatusArr, BluetoothDevice item, String oldProdId, DeviceConfigBean deviceConfigBean) {
        if (status.length != 3 || durations.length != 3) {
            return;
        }
        List<BatteryCardItemBean> tempList = new ArrayList<>();
        for (int i = 0; i < status.length; i++) {
            BatteryCardItemBean bean = new BatteryCardItemBean();
            bean.setIconUrl(BluetoothUtil.getDeviceDisplayName(item, mContext));
            bean.setIconRes(SPP_BATTERY_TYPE);
            bean.setSubtitle(oldProdId);
            bean.setDeviceName(item.getAddress());
            bean.setBatteryLevel(deviceConfigBean == null ? BluetoothFactory.deviceType2CusType(item) : NumberUtils.INSTANCE.str2IntHexadecimal(deviceConfigBean.getShowType(), 16));
            bean.setMaxValue(BluetoothFactory.getDeviceIcon(getBatteryIcon(i, durations[i])));
            bean.setStatus(status[i]);
            bean.setSortOrder(durations[i]);
            if (showStatusArr[i] == -1 || showStatusArr[i] == 255) {
                continue;
            } else {
                bean.setStatus(showStatusArr[i]);
            }
            if (i == 1 && !tempList.isEmpty() && Math.abs(tempList.get(0).getStatus() - status[1]) <= 10) {
                tempList.get(0).setMaxValue(BluetoothFactory.getDeviceIcon(51));
                tempList.get(0).setStatus((status[0] + status[1]) / 2);
            } else {
                tempList.add(bean);
            }
        }
        // A single remaining item keeps the merged icon for 51. Any other single item gets the
        // icon for its type value.
        if (tempList.size() == 1) {
            BatteryCardItemBean batteryCardItemBean = tempList.get(0);
            if (batteryCardItemBean.getMaxValue() != BluetoothFactory.getDeviceIcon(51)) {
                batteryCardItemBean.setMaxValue(BluetoothFactory.getDeviceIcon(deviceConfigBean == null ? BluetoothFactory.deviceType2CusType(item) : NumberUtils.INSTANCE.str2IntHexadecimal(deviceConfigBean.getShowType(), 16)));
            }
        }
        magicHomeDeviceList.addAll(tempList);
        LogUtil.logInfo(TAG, "getBatteryFromSystem list size = " + magicHomeDeviceList.size());
    }

    /**
     * Supplies the subtitle product id. It is the device's own prodId when SysUtil.isHonorDevice()
     * is true, and otherwise the prodId of the product matched by bonded name; null when neither
     * is found.
     */
    public final String getOldProdId(BluetoothDevice item) {
        String oldProdId = null;
        if (SysUtil.isHonorDevice()) {
            oldProdId = BluetoothUtil.getDeviceProdId(item);
            LogUtil.logInfo(TAG, "honor phone, oldProdId = " + oldProdId);
        } else {
            ProductBase base = BluetoothUtil.getProductByBondedName(getDeviceName(item, mContext));
            if (base != null) {
                oldProdId = base.getProdId();
            }
        }
        return oldProdId;
    }

    /**
     * Maps a slot index to the code passed to BluetoothFactory.getDeviceIcon: 0 gives 49, 1 gives
     * 50, and 2 gives 41 when the slot's duration value is 1, else 48. Any other index is returned
     * unchanged. Callers pass durations[i] as percent.
     */
    public final int getBatteryIcon(int i, int percent) {
        switch (i) {
            case 0:
                return 49;
            case 1:
                return 50;
            case 2:
                if (percent == 1) {
                    return 41;
                } else {
                    return 48;
                }
            default:break;
        }
        return i;
    }

    public final Set<BluetoothDevice> getBleDevices() {
        LogUtil.logInfo(TAG, "getBleDevice");
        return BluetoothUtil.getBondedDevices2(mContext);
    }

    /**
     * Never returns null. It returns "" when BLUETOOTH_CONNECT is not granted or the device name
     * is empty.
     */
    public static String getDeviceName(BluetoothDevice device, Context context) {
        if (BluetoothPermissionUtil.hasConnectPermission(context)) {
            String deviceName = device.getName();
            return TextUtils.isEmpty(deviceName) ? "" : deviceName;
        }
        return "";
    }

    public final void connectHealthOpenService() {
        // Cancels a pending delayed removal first, so listeners stay registered when the page
        // reconnects within 8 seconds.
        if (disconnectDisposable != null && !disconnectDisposable.isDisposed()) {
            LogUtil.logInfo(TAG, "connect service, dispose disConnect");
            disconnectDisposable.dispose();
        }
        // With version 1 or higher, the device manager is fetched asynchronously:
        // onHealthServiceConnected runs on success and onHealthServiceConnectFailed on error. The
        // manager-wide state stream is also forwarded to deviceStateListener.
        if (getHiboardSdkVersion() >= 1) {
            subscribeHealthDeviceManager(this::onHealthServiceConnected, this::onHealthServiceConnectFailed);
            subscribeHealthDeviceStateChanges();
        } else {
            LogUtil.logInfo(healthLogTag, "connectHealthOpenService."
                    + "Hiboard not Support HealthDevice versionCode: "
                    + ApkUtil.getPackageVersionCode(this, "com.hihonor.hiboard"));
        }
    }

    /**
     * Runs on an IO thread. When data is present, it rebuilds the health items and subscribes to
     * each device's state, whatever the error code. Without data, health items are cleared. If the
     * response also failed, one retry follows after 300 ms on IO, and a successful retry goes
     * through onHealthDeviceRetryConnected.
     */
    public final void onHealthServiceConnected(DeviceManager deviceManager) {
        Response<List<Device>> response = deviceManager.getConnectedDevices();
        LogUtil.logInfo(healthLogTag, "onServiceConnect. response.getErrorCode(): " + response.getErrorCode());
        if (response.getData() != null) {
            initHealthDeviceBattery(response.getData());
            response.getData().forEach(this::onHealthDeviceConnected);
        } else {
            LogUtil.logInfo(healthLogTag, "onServiceConnect. getData is null");
            initHealthDeviceBattery(null);
            if (!response.isSuccess()) {
                Disposable disposable = Completable.create(emitter -> {
                            Response<List<Device>> response1 = deviceManager.getConnectedDevices();
                            LogUtil.logInfo(healthLogTag, "onServiceConnect retry. response.getErrorCode(): "
                                    + response1.getErrorCode());
                            if (response1.isSuccess() && response1.getData() != null) {
                                initHealthDeviceBattery(response1.getData());
                                response1.getData().forEach(this::onHealthDeviceRetryConnected);
                            }
                        })
                        .delaySubscription(300, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .subscribe();
                disposables.add(disposable);
            }
        }
    }

    /**
     * Called from onStart. It refreshes health items only when data is present and does not
     * subscribe to device state.
     */
    public final void initHealthDeviceOnStart(DeviceManager deviceManager) {
        LogUtil.logInfo(healthLogTag, "onStart invoke initHealthDeviceBattery");
        Response<List<Device>> response = deviceManager.getConnectedDevices();
        LogUtil.logInfo(healthLogTag, "onStart invoke initHealthDeviceBattery response. "
                + "response.getErrorCode(): " + response.getErrorCode());
        if (response.getData() != null) {
            initHealthDeviceBattery(response.getData());
        }
    }

    public final void onHealthDeviceConnected(Device it) {
        if (it != null) {
            LogUtil.logInfo(TAG, "onServiceConnect. device: " + it.getProductType() + it.getConnected()
                    + it.getModel() + it.getIotProductType());
            connectHealthDevice(it.getId());
        }
    }

    public final void onHealthDeviceRetryConnected(Device it) {
        if (it != null) {
            LogUtil.logInfo(TAG, "onServiceConnect 2. device: " + it.getProductType() + it.getConnected()
                    + it.getModel() + it.getIotProductType());
            connectHealthDevice(it.getId());
        }
    }

    /**
     * Failure to get the device manager removes the health items from magicHomeCard.
     */
    public final void onHealthServiceConnectFailed() {
        LogUtil.logInfo(TAG, "connectHealthOpenService: fail");
        initHealthDeviceBattery(null);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void subscribeHealthDeviceStateChanges() {
        // Delivers manager-wide state results to deviceStateListener on an IO thread until the
        // page's disposables are cleared.
        Disposable disposable = HealthSportWearDeviceManager.getInstance().getDeviceStateObservable()
                .observeOn(Schedulers.io())
                .subscribe(result -> {
                    LogUtil.logInfo(TAG, "subscribeHealthDeviceConnectState: result ");
                    deviceStateListener.onStateChange(
                            result.getDeviceId(), result.getType(), result.getState());
                });
        disposables.add(disposable);
    }

    public final void subscribeHealthDeviceState(String deviceId, DeviceManager deviceManager) {
        // Without schedulers, the per-device stream subscribes on the calling IO thread. Disposing
        // it runs the cancellable that schedules the delayed listener removal.
        Disposable disposable = Observable.<HealthSportWearDeviceManager.DeviceState>create(
                        emitter -> subscribeHealthDevice(deviceManager, deviceId, emitter))
                .subscribe(result -> {
                    LogUtil.logInfo(healthLogTag, "subscribeHealthDeviceConnectState: result 2 ");
                    deviceStateListener.onStateChange(
                            result.getDeviceId(), result.getType(), result.getState());
                });
        disposables.add(disposable);
    }

    /**
     * Only events for device ids already in healthDeviceMap are handled. Type 264 stores a
     * differing state as the item's status and posts a redraw to the main thread. Type 16 with
     * state 2 reloads connected devices, rebuilds the health items and subscribes to each device
     * again; state 3 clears the health items. Other combinations change nothing.
     */
    public final DeviceManager.DeviceStateListener deviceStateListener = new DeviceManager.DeviceStateListener() {
        @Override
        public void onStateChange(String deviceId, int type, int state) {
            LogUtil.logInfo(healthLogTag, "deviceStateListener: type : "
                    + type + " status: " + state);
            BatteryCardItemBean batteryCardItemBean = healthDeviceMap.get(deviceId);
            if (batteryCardItemBean != null) {
                if (type == 264) {
                    if (healthDeviceMap != null && state != batteryCardItemBean.getStatus()) {
                        batteryCardItemBean.setStatus(state);
                        mainHandler.post(this::refreshAdapter);
                    }
                }
                if (type == 16) {
                    if (state == 2) {
                        DeviceManager deviceManager = HealthSportWearDeviceManager
                                .getInstance().getConnectedDeviceManager();
                        if (deviceManager != null) {
                            Response<List<Device>> listResponse = deviceManager.getConnectedDevices();
                            if (listResponse != null && listResponse.getData() != null) {
                                initHealthDeviceBattery(listResponse.getData());
                                listResponse.getData().forEach(this::onDeviceConnected);
                            }
                        }
                    } else if (state == 3) {
                        initHealthDeviceBattery(null);
                    }
                }
            }
        }
        // Runs on the main thread through mainHandler.
        public final void refreshAdapter() {
            adapter.notifyDataSetChanged();
        }
        public final void onDeviceConnected(Device it) {
            if (it != null) {
                LogUtil.logInfo("$TAG_HEALTH_DEVICE onServiceConnect. "
                        + "device: " + it.getProductType() + it.getConnected()
                        + it.getModel() + it.getIotProductType());
                connectHealthDevice(it.getId());
            }
        }
    };

    /**
     * Each call fetches the device manager again and adds another per-device subscription, so two
     * calls for one id register two listeners.
     */
    public final void connectHealthDevice(String deviceId) {
        withHealthDeviceManager(deviceManager -> subscribeHealthDeviceState(deviceId, deviceManager));
    }

    /**
     * No error callback is passed, so failures are only logged by handleSubscribeError.
     */
    public final void withHealthDeviceManager(Consumer<DeviceManager> consumer) {
        subscribeHealthDeviceManager(consumer, null);
    }

    /**
     * Both subscribeOn and observeOn use the IO scheduler. Consumers therefore run off the main
     * thread and must post UI work through mainHandler.
     */
    public final void subscribeHealthDeviceManager(Consumer<DeviceManager> consumer,
                                                   Runnable onError) {
        Disposable healthDeviceDisposable = HealthSportWearDeviceManager.getInstance().
                getDeviceManagerAsync()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(consumer::accept, throwable -> handleSubscribeError(onError, throwable));
        disposables.add(healthDeviceDisposable);
    }

    public final void unsubscribeHealthDeviceState(DeviceManager deviceManager, DeviceManager.DeviceStateListener deviceStateListener, SingleEmitter emitter) throws Exception {
        // Runs on IO after the 8-second delay and removes the given listener from the device
        // manager.
        LogUtil.logInfo(healthLogTag, "delayDisConnectHealthSportService: execute");
        deviceManager.unsubscribeDeviceState(deviceStateListener);
    }

    /**
     * Each subscription gets its own listener, which forwards every (id, type, state) triple to
     * the emitter as a DeviceState. The cancellable is set before registering, so disposal always
     * schedules removal of this listener. The result of subscribeDeviceState is only logged.
     */
    public final void subscribeHealthDevice(DeviceManager deviceManager, String deviceId, ObservableEmitter emitter) {
        final DeviceManager.DeviceStateListener deviceStateListener =
                (deviceId1, type, state) -> {
                    emitter.onNext(new HealthSportWearDeviceManager.DeviceState(deviceId1, type, state));
                };
        emitter.setCancellable(() -> delayUnsubscribeHealthDevice(deviceManager, deviceStateListener));
        boolean isSubscribeHealthDeviceListener = deviceManager.subscribeDeviceState(
                deviceId, monitorTypes, deviceStateListener);
        LogUtil.logInfo(healthLogTag, "subscribeHealthDevice isSubscribeHealthDeviceListener: "
                + isSubscribeHealthDeviceListener);
    }

    public final void delayUnsubscribeHealthDevice(DeviceManager deviceManager, DeviceManager.DeviceStateListener deviceStateListener) throws Exception {
        LogUtil.logInfo(healthLogTag, "unsubscribeDeviceState deviceStateListener");
        // disconnectDisposable holds only the most recent pending removal, and scheduling a new
        // one disposes the one before it.
        if (disconnectDisposable != null && !disconnectDisposable.isDisposed()) {
            LogUtil.logInfo(healthLogTag, "delayDisConnectHealthSportService: disposed");
            disconnectDisposable.dispose();
        }
        // Unsubscribe after a delay; connectHealthOpenService disposes this if it reconnects first
        disconnectDisposable =
                Single.create(emitter -> unsubscribeHealthDeviceState(deviceManager,
                                deviceStateListener, emitter))
                        .subscribeOn(Schedulers.io())
                        .delaySubscription(8, TimeUnit.SECONDS)
                        .subscribe();
    }

    /**
     * Health items keyed by device id. initHealthDeviceBattery rebuilds it under the activity
     * monitor, and deviceStateListener reads it to update status.
     */
    public final Map<String, BatteryCardItemBean> healthDeviceMap = new HashMap<>();

    public final void initHealthDeviceBattery(List<Device> deviceList) {
        // Synchronized because it is called from several threads. Each device gets a status
        // queried synchronously (-1 when unavailable) and a name from HomeRepository under node
        // "HEALTH" + id, falling back to the device name. iotProductType "14L" gives batteryLevel
        // 113 whatever the product type; otherwise product types 1 and 2 give 112 and 96, and any
        // other type keeps the default. A null or empty list clears the map.
        synchronized (this) {
            if (deviceList != null && !deviceList.isEmpty()) {
                LogUtil.logInfo(healthLogTag, "initHealthDeviceBattery deviceList.size: " + deviceList.size());
                healthDeviceMap.clear();
                for (Device it : deviceList) {
                    BatteryCardItemBean batteryCardItemBean = new BatteryCardItemBean();
                    batteryCardItemBean.setSortOrder(-1);
                    int status = queryHealthDeviceState(
                            it.getId(), MonitorType.MONITOR_POWER_STATUS.getId());
                    batteryCardItemBean.setStatus(status);
                    DeviceInfo deviceInfo = HomeRepository.getInstance(this)
                            .getDevInfoByNodeId("HEALTH" + it.getId());
                    batteryCardItemBean.setIconUrl(deviceInfo == null ? it.getName() : deviceInfo.getDevName());
                    batteryCardItemBean.setLabel(it.getId());
                    if (TextUtils.equals(it.getIotProductType(), "14L")) {
                        batteryCardItemBean.setBatteryLevel(113);
                    } else if (it.getProductType() == 1) {
                        batteryCardItemBean.setBatteryLevel(112);
                    } else if (it.getProductType() == 2) {
                        batteryCardItemBean.setBatteryLevel(96);
                    }
                    batteryCardItemBean.setDeviceName("" + it.getProductType());
                    batteryCardItemBean.setIconRes(HEALTH_BATTERY_TYPE);
                    healthDeviceMap.put(it.getId(), batteryCardItemBean);
                }
            } else {
                LogUtil.logInfo(healthLogTag, "initHealthDeviceBattery deviceList is null or size is 0");
                healthDeviceMap.clear();
            }
            if (healthDeviceMap != null) {
                LogUtil.logInfo(healthLogTag, "initHealthDeviceBattery healthList.size: " + healthDeviceMap.size());
            }
            // Only HEALTH-tagged items are swapped, so the Bluetooth items in the same card are
            // kept.
            magicHomeCard.getList().removeIf(batteryCardItemBean -> batteryCardItemBean.getIconRes() == HEALTH_BATTERY_TYPE);
            magicHomeCard.getList().addAll(healthDeviceMap.values());
            magicHomeCard.getList().sort(beanComparator);
            // The list is changed on the caller's thread; only the adapter notification is posted
            // to the main thread.
            mainHandler.post(this::notifyAdapterChanged);
        }
    }

    public final void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the queried state, or -1 when the connected device manager or the response data is
     * missing. The id is logged through SecurityUtil.maskEdges.
     */
    public final int queryHealthDeviceState(String deviceId, int type) {
        LogUtil.logInfo(healthLogTag, "queryHealthDeviceState deviceId: "
                + SecurityUtil.maskEdges(deviceId) + " stateType: " + type);
        DeviceManager deviceManager = HealthSportWearDeviceManager
                .getInstance().getConnectedDeviceManager();
        if (deviceManager == null) {
            return -1;
        }
        Response<Integer> response = deviceManager.queryDeviceState(deviceId, type);
        if (response != null && response.getData() != null) {
            return response.getData();
        } else {
            if (response != null) {
                LogUtil.logInfo(healthLogTag, "queryHealthDeviceState response.ErrorCode: "
                        + response.getErrorCode());
                LogUtil.logDebug(healthLogTag, "queryHealthDeviceState response.data: "
                        + response.getData());
            } else {
                LogUtil.logInfo(healthLogTag, "queryHealthDeviceState response is null");
            }
        }
        return -1;
    }

    /**
     * Reads the int metadata electricityCardSdkVersion of the package named in the call. It
     * returns 0 when the package is not installed or lacks that value, and health features need at
     * least 1.
     */
    public final int getHiboardSdkVersion() {
        int versionCode = 0;
        try {
            ApplicationInfo info = getPackageManager()
                    .getApplicationInfo("com.hihonor.hiboard",
                            PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                versionCode = info.metaData.getInt("electricityCardSdkVersion", 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logError(healthLogTag, "" + e.getMessage());
        }
        LogUtil.logInfo(healthLogTag,
                "isHiboardSupportHealthDevice: " + versionCode);
        return versionCode;
    }

    /**
     * Logs the failure, then runs onError when one is supplied. A null onError means the error is
     * only logged.
     */
    public static void handleSubscribeError(Runnable onError, Throwable throwable) {
        LogUtil.logErrorWithThrowable(TAG, "getSafeDeviceManager: throwable ", throwable);
        if (onError != null) {
            onError.run();
        }
    }

    /**
     * Predicate for removeIf in the Bluetooth refresh. It is true for every item not tagged
     * HEALTH_BATTERY_TYPE, so health items stay in magicHomeCard.
     */
    public static boolean isNotHealthDevice(BatteryCardItemBean batteryCardItemBean) {
        return batteryCardItemBean.getIconRes() != HEALTH_BATTERY_TYPE;
    }
}
