/*
 * Runs the page where the user picks the Wi-Fi network and password to send to a device being set
 * up, or routes straight to another screen when the device's connection type needs no Wi-Fi
 * choice. preload reads the device and product ids from the intent and calls checkSupportNetCfg.
 * That either marks the page handed off, so initView, initData, getResId and onDestroy do nothing,
 * or defers setupPage until loading ends. setupPage fills in the connected network and registers a
 * network callback and event-bus observers; tapping the network row starts a 2-second refresh and
 * a rate-limited system scan, which feed grouped scan results into one or two list adapters.
 * Picking a network goes through setWifiInfo, which loads a saved or auto-filled password and
 * records its source in mPwdInputInfoMap; Next may show a confirm dialog and then opens the PIN
 * screen with the network details.
 */
package com.hihonor.magichome.activity.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.hwddmp.discover.Capability;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig.DisplayConfigKey;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.FinishPageEvent;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.SimpleEventBus.events.RightsCheckEvent;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adapter.WifiListAdapter;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.GetPinActivity;
import com.hihonor.magichome.adddevice.MagicDeviceLinkFailActivity;
import com.hihonor.magichome.adddevice.models.LocalWifiInfo;
import com.hihonor.magichome.api.bean.EnableShowCheckPwdCorrectDialogBean;
import com.hihonor.magichome.devicemanager.crossplatform.CrossPlatformProxyUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.ConnectionUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.WifiUtil;
import com.hihonor.magichome.utils.WifiUtils;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.hihonor.sceneservice.client.entity.HistoryWifiInfo;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet.SheetState;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.hwrecyclerview.widget.HwDividerItemDecoration;
import com.hihonor.uikit.phone.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class SelectWifiActivity extends BaseActivity implements View.OnClickListener, IObserver {
    /**
     * 方式1：自动填充按钮点击后获取的密码
     */
    private static final String WIFI_PWD_AUTO_FILL = "1";

    /**
     * 方式2：点击保存的wifi加载的密码
     */
    private static final String WIFI_PWD_CHOOSE_SAVE = "2";

    private static final String TAG = "SelectWifiActivity";
    public static final String[] securityTypes = {"WEP", "PSK", "EAP"};

    /**
     * Connection types that are checked by checkSoftApNetCfg before the page is set up, rather
     * than being sent on or failed at once.
     */
    public static final ConnectType[] apConnectTypes = {ConnectType.MAGICLINK_AP, ConnectType.MAGICLINK_BLE_PROXY};
    /**
     * Connection types that need no Wi-Fi choice on this page: checkSupportNetCfg sends them
     * straight to GetPinActivity and finishes.
     */
    public static final ConnectType[] netCfgConnectTypes = {ConnectType.MAGICLINK_COAP, ConnectType.MAGICLINK_BLE,
            ConnectType.TRANSPARENT_BLE, ConnectType.TRANSPARENT_BR, ConnectType.THIRD_PART_SDK};
    /**
     * Start times of accepted scans. The list is static, so one history is shared by every
     * instance of this page in the process and survives recreation; canStartScan reads and prunes
     * it.
     */
    public static List<Long> scanTimestamps = new ArrayList<>();

    public static final String[] locationPermissions = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};

    /**
     * With this limit at 1 and the two-minute window below, canStartScan allows one system scan
     * per 120,000 ms.
     */
    private static final int MAX_SCAN_TIMES = 1;

    private static final long SCAN_REF_TIMES = 2 * 60 * 1000;

    private HonorAppBar mAppBar;

    private ImageView mDeviceInfoImg;

    private TextView mWlanNameTv;

    private HwEditText mAddDeviceWifiPwd;

    private HwCheckBox mAddDeviceWifiPasswordSwitchImg;

    private HwCheckBox mAddDeviceWifiRememberPassword;

    private HwButton mBtnToNext;

    private HwBottomSheet mBottomSheet;

    private HwRecyclerView mWifiListAll;

    private HwRecyclerView mWifiList24;

    private HwTextView mTv24;

    private HwRecyclerView mWifiList5;

    private HwTextView mTv5;

    private WifiListAdapter mAdapterAll;

    private WifiListAdapter mAdapter24;

    private WifiListAdapter mAdapter5;

    private CustomDialog mEnableWifiDialog;

    /**
     * Set at the end of setupPage; onDestroy unregisters the network observer only when this is
     * true, because setupPage is the only place that registers it.
     */
    private boolean mPageCreated = false;

    private Bundle mSavedInstanceState;

    private View mVDivider;

    private ViewGroup mWifiPwdLayout;

    private ViewGroup mGroupRememberPwd;

    /**
     * False when the selected network needs no password (set in setWifiInfo); Next then accepts an
     * empty password field instead of stopping.
     */
    private boolean mPasswordVisible = true;

    /**
     * Static copy of the last network passed to setWifiInfo. ScanResult is not written to the
     * saved Bundle, so restoreState reads this after the page is recreated.
     */
    public static ScanResult lastSelectedScanResult;

    /**
     * The network Next will use. It stays null until setWifiInfo selects an SSID different from
     * the one shown; Next and the password watcher do nothing while it is null.
     */
    private ScanResult mSelectedScanResult = null;

    private DeviceInfo mDeviceInfo;

    private WifiManager mWifiManager;

    private Disposable mRefreshWifiListDisposable;

    /**
     * Tracks whether wifiScanCompleteReceiver is registered, so startWifiScan registers it once
     * and onDestroy unregisters it only when needed.
     */
    private boolean mWifiScanCompleteReceiverIsReg = false;

    /**
     * Guards startWifiListPolling so the polling subscription is created only on the first tap of
     * the network row.
     */
    private boolean mScanedOnce = false;

    /**
     * True while the shown network follows the phone's live connection. A list tap sets it false,
     * and from then on setConnectedWifiInfo returns early, so later network callbacks don't
     * replace the user's pick.
     */
    private boolean mWifiChangedByNetChanged = true;

    /**
     * Set when the user picks manual input in the auto-fill prompt; setWifiInfo then stops
     * offering the prompt, and the value is carried across recreation.
     */
    private boolean choseInputPassword = false;

    /**
     * Set by checkSupportNetCfg when the page forwards to another activity and finishes; the
     * layout, data and cleanup callbacks all return early once it is set.
     */
    private boolean mHandedOff = false;

    private String mPrdId;

    private String mPartnerId;

    /**
     * Band setting read for the product; is5GSupported treats "1" or "2" as 5 GHz capable.
     */
    private String mSupportWifiChannel;

    /**
     * Computed once in initData. It picks between one combined list and split 2.4 GHz / 5 GHz
     * lists, and when false it makes setConnectedWifiInfo reject a 5 GHz connection with a toast.
     */
    private boolean mIsSupport5G = false;

    /**
     * key为 方式（WIFI_PWD_AUTO_FILL或WIFI_PWD_CHOOSE_SAVE常量的值），1：自动填充按钮点击后获取的密码，2：点击保存的wifi加载的密码
     * value为 [wifi的名字]_[WIFI的密码]
     * 用来区分选择wifi后输入密码的来源
     */
    private HashMap<String, String> mPwdInputInfoMap = new HashMap<>();

    /**
     * Last SSID applied by setConnectedWifiInfo; repeated callbacks for the same network are
     * skipped by comparing against it.
     */
    private String mSelectedSsid = "";

    /**
     * Runs setConnectedWifiInfo on the main thread when message 0 arrives. The network callback
     * and the SSID poller post this message instead of touching views themselves.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(@NonNull Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (msg.what == 0) {
                setConnectedWifiInfo();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Opens the link-failure screen with the product id and, when a device is known, its
     * sub-product id, then closes this page so back does not return here.
     */
    private void startLinkFailActivity() {
        Intent intent = new Intent(this, MagicDeviceLinkFailActivity.class);
        intent.putExtra("prdId", this.mPrdId);
        if (this.mDeviceInfo != null) {
            intent.putExtra("subDevType", this.mDeviceInfo.getSubProductId());
        }
        IntentHelper.startActivitySafe(mContext, intent, TAG);
        this.finish();
    }

    /**
     * Subscribes the wrapped network callback to network-change events; paired with
     * unregisterNetworkStateEvent in onDestroy.
     */
    private void registerNetworkStateEvent() {
        SimpleEventBus.registerAll(networkStateObserver, "event_type_network_state_changed");
    }

    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        // Polls the current SSID every 500 ms. The first non-empty SSID posts message 0 and
        // returns; after 10 empty tries (about 5 s) it logs a warning and gives up. An interrupt
        // is logged and the loop carries on.
        private void waitForNewSsid() {
            int waitNewSsidTimes = 0;
            do {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    LogUtil.error(TAG, "InterruptedException, " + e.getLocalizedMessage());
                }

                String newSsid = ConnectionUtil.getCurrentSsid(mContext);
                if (!StringUtil.isNullOrEmpty(newSsid)) {
                    LogUtil.info(TAG, "new ssid:" + SecurityUtil.maskLeadingSixtyPercent(newSsid));
                    mainHandler.sendEmptyMessage(0);
                    return;
                }
            }
            while (++waitNewSsidTimes != 10);
            LogUtil.warn(TAG, "not find new ssid!");
        }

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            // The poll sleeps between tries, so it runs on the thread pool rather than blocking
            // the callback's thread.
            ThreadPoolManager.getInstance().execute(() -> {
                waitForNewSsid();
            });
        }

        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            LogUtil.info(TAG, "onCapabilitiesChanged");
            // Only a live Wi-Fi connection refreshes the shown network; capability changes on
            // other transports are ignored.
            if (ConnectionUtil.isWifiConnected(mContext)) {
                LogUtil.info(TAG, "onCapabilitiesChanged setCurrentWifiInfo");
                mainHandler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            LogUtil.info(TAG, "onLost: lost network");
        }
    };

    /**
     * Adapter that passes network-change events from the event bus to networkCallback; registered
     * in setupPage and released in onDestroy.
     */
    private IObserver<NetworkStateChangedEvent> networkStateObserver = new NetworkStateChangedObserver(networkCallback);

    private BroadcastReceiver wifiScanCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The updated flag is only logged. The list is rebuilt from getScanResults whether or
            // not this scan produced new results.
            boolean isSuccess = IntentHelper.getBooleanSafe(intent, WifiManager.EXTRA_RESULTS_UPDATED, false);
            LogUtil.infoWithFormat(TAG, true, "WifiScanCompleteReceiver is {}", String.valueOf(isSuccess));
            refreshWifiList();
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Ticks at once and then every 2,000 ms on a new thread, and refreshes the list on the main
     * thread. The subscription ends on an error or when a tick finds the activity destroyed;
     * onDestroy also disposes it.
     */
    private void startWifiListPolling() {
        Scheduler scheduler = Schedulers.newThread();
        mRefreshWifiListDisposable = Observable
                .interval(0, 2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    // Without this check the interval would keep ticking after the page is gone
                    // and touch views that no longer exist.
                    if (isDestroyed()) {
                        stopWifiListPolling();
                        return;
                    }
                    refreshWifiList();
                }, throwable -> {
                    LogUtil.error(TAG, "startRefreshWifiListPolling error");
                    stopWifiListPolling();
                });
    }

    /**
     * Chooses how the device is reached. Without DeviceInfo the product profile decides between
     * BLE and soft AP. With it, the first connect address's type is used, falling back to COAP
     * when the address list is empty.
     */
    private ConnectType getConnectType() {
        if (this.mDeviceInfo == null) {
            boolean isSupportedOffLine =
                    DeviceProfileManager.getInstance(mContext).isBleProduct(mPrdId, "SelectWifiActivity_getConnectType");
            if (isSupportedOffLine) {
                return ConnectType.MAGICLINK_BLE;
            }
            LogUtil.info(TAG, "getConnectType, mDeviceInfo is null, connectType set ConnectType.MAGICLINK_AP");
            return ConnectType.MAGICLINK_AP;
        }
        ConnectType connectType = ConnectType.MAGICLINK_COAP;
        List<ConnectAddr> connectAddrList = this.mDeviceInfo.getConnectAddrs();
        if (!ArrayUtils.isEmptyCollection(connectAddrList)) {
            connectType = connectAddrList.get(0).getConnectType();
        }
        LogUtil.info(TAG, "getConnectType, connectType:" + connectType);
        return connectType;
    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    /**
     * Reads the device, product id and partner id from the intent and starts the routing decision.
     */
    @Override
    public void preload() {
        super.preload();
        Window window =getWindow();
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while a Wi-Fi
        // password is on screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        Parcelable obj = IntentHelper.getParcelableSafe(getIntent(), "Device");
        if (obj instanceof DeviceInfo) {
            this.mDeviceInfo = (DeviceInfo) obj;
        }
        this.mPrdId = IntentHelper.getStringSafe(getIntent(), "prdId");
        this.mPartnerId = IntentHelper.getStringSafe(getIntent(), "partnerId");
        if (mDeviceInfo == null) {
            LogUtil.info(TAG, "DeviceInfo is null!");
        } else {
            // An empty prdId extra is filled from DeviceInfo; the same fallback follows for the
            // partner id.
            if (StringUtil.isNullOrEmpty(mPrdId)) {
                this.mPrdId = mDeviceInfo.getProductId();
            }
        }
        if (mDeviceInfo != null && StringUtil.isNullOrEmpty(mPartnerId)) {
            mPartnerId = mDeviceInfo.getPartnerId();
        }
        LogUtil.info(TAG, " getPrdId prdID&partnerId =" + this.mPrdId + ", " + SecurityUtil.maskContact(this.mPartnerId));
        // Reads the cached band setting, or starts a background fetch, before is5GSupported uses
        // it.
        loadSupportWifiChannel();
        // May finish this page and set mHandedOff, which the later lifecycle callbacks check.
        checkSupportNetCfg();
    }

    @Override
    public void initData() {
        // Nothing to set up when the page has already forwarded to another activity.
        if (this.mHandedOff) {
            return;
        }
        this.mIsSupport5G = is5GSupported();
        initWifiLists();
    }

    @Override
    public int getResId() {
        if (this.mHandedOff) {
            // Signals that no layout is needed because the page is being closed.
            return -1;
        }
        return R.layout.activity_select_wifi;
    }

    @Override
    public void initView() {
        if (this.mHandedOff) {
            return;
        }
        this.mAppBar = findViewById(R.id.app_bar);
        this.mDeviceInfoImg = findViewById(R.id.device_info_img);
        this.mWlanNameTv = findViewById(R.id.wifi_name_tv);
        this.mAddDeviceWifiPwd = findViewById(R.id.add_device_wifi_password);
        this.mVDivider = findViewById(R.id.v_divider);
        this.mWifiPwdLayout = findViewById(R.id.wifi_pwd);
        this.mGroupRememberPwd = findViewById(R.id.group_remember_pwd);
        this.mAddDeviceWifiPasswordSwitchImg = findViewById(R.id.add_device_wifi_password_switch_img);
        this.mAddDeviceWifiRememberPassword = findViewById(R.id.add_device_wifi_remember_password);
        this.mBtnToNext = findViewById(R.id.btn_to_next);
        this.mBottomSheet = findViewById(R.id.hw_bottom_sheet);
        this.mWifiListAll = findViewById(R.id.wifi_list_all);
        this.mWifiList24 = findViewById(R.id.wifi_list_2_4);
        this.mTv24 = findViewById(R.id.tv_2_4_title);
        this.mWifiList5 = findViewById(R.id.wifi_list_5);
        this.mTv5 = findViewById(R.id.tv_5_title);
        this.mAddDeviceWifiPwd.setInputType(129);

        this.mAppBar.setDividerVisible(false);

        // 加载设备图标
        String s = "";
        if (this.mDeviceInfo != null) {
            s = this.mDeviceInfo.getSubProductId();
        }
        // The sub-product id goes in as an empty string when no DeviceInfo was passed.
        DeviceUtil.loadIcon(this, mDeviceInfoImg, mPrdId, "/icon", "Icon_XXL.png", s, null, "scan_node");

        // 设置监听
        this.mAppBar.setAppBarListener(this);
        this.mBtnToNext.setOnClickListener(this);
        this.mGroupRememberPwd.setOnClickListener(this);
        findViewById(R.id.wifi_select).setOnClickListener(this);
        this.mAddDeviceWifiPasswordSwitchImg.setOnClickListener(this);
        findViewById(R.id.btn_connect_other_wifi).setOnClickListener(this);
        this.mBottomSheet.l0();

        // A page with neither DeviceInfo nor a product id has nothing to configure, so it closes
        // after the views are set up.
        fillWifiFromIntent();
        if (this.mDeviceInfo == null && StringUtil.isNullOrEmpty(mPrdId)) {
            finish();
        }
    }

    /**
     * Prefills name and password only when both the WLAN_NAME and WLAN_PSWD extras are non-empty.
     * These are the keys connectWithPassword writes for the next screen. mSelectedScanResult stays
     * null, so Next does nothing until a network is picked from the list.
     */
    private void fillWifiFromIntent() {
        String wifiName = IntentHelper.getStringSafe(getIntent(), "WLAN_NAME");
        String wifiPwd = IntentHelper.getStringSafe(getIntent(), "WLAN_PSWD");
        if (!TextUtils.isEmpty(wifiName) && !TextUtils.isEmpty(wifiPwd)) {
            this.mWlanNameTv.setText(wifiName);
            this.mAddDeviceWifiPwd.setText(wifiPwd);
            ToastUtil.showToastRes(this, R.string.failed_to_load);
        }
    }

    /**
     * True when the band setting is "1" or "2". Otherwise it is true only when the remote
     * "support5GHz" config text contains the product id. Config or product id empty gives false.
     */
    private boolean is5GSupported() {
        if (!TextUtils.isEmpty(mSupportWifiChannel) && (mSupportWifiChannel
                .equals(String.valueOf(1)) || mSupportWifiChannel.equals(String
                .valueOf(2)))) {
            return true;
        }
        String support5GHZList = ConfigInfoApiManager.getInstance()
                .getConfigContentApi()
                .getContentByKey("support5GHz");
        LogUtil.infoWithFormat(TAG, true, "support5GHZList is {}", support5GHZList);
        if (TextUtils.isEmpty(support5GHZList)) {
            return false;
        }
        String curPdid = this.mPrdId;
        if (TextUtils.isEmpty(curPdid)) {
            return false;
        }
        // This is a plain substring test on the config text, not a parsed list lookup.
        if (support5GHZList.contains(curPdid)) {
            return true;
        }
        return false;
    }

    /**
     * Asks the system for a new scan, subject to the shared rate limit. Results come back through
     * wifiScanCompleteReceiver, which refreshes the list.
     */
    private void startWifiScan() {
        if (!canStartScan()) {
            LogUtil.info(TAG, "exceed max scan times, can not startScan");
            return;
        }
        // 主动发起Wi-Fi扫描，扫描完成后通过系统广播回调刷新
        boolean isSuccess = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).startScan();
        LogUtil.infoWithFormat(TAG, true, "startScan result is {}", String.valueOf(isSuccess));
        if (!isSuccess) {
            return;
        }
        // Only scans the system accepted are counted toward the rate limit.
        scanTimestamps.add(System.currentTimeMillis());
        // 注册监听Wi-Fi扫描结果
        if (!this.mWifiScanCompleteReceiverIsReg) {
            IntentFilter mWifiScanCompleteFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            registerReceiver(wifiScanCompleteReceiver, mWifiScanCompleteFilter, Context.RECEIVER_EXPORTED);
            this.mWifiScanCompleteReceiverIsReg = true;
        }
    }

    /**
     * Counts timestamps within the last 120,000 ms. With a limit of 1, a scan at t=0 blocks a call
     * at t=60,000 (count 1). A call at t=130,000 sees count 0, drops the old entry and is allowed.
     * An empty history returns true at once.
     */
    private boolean canStartScan() {
        boolean canScan = true;
        if (scanTimestamps.size() < MAX_SCAN_TIMES) {
            return true;
        }
        long curTimestamps = System.currentTimeMillis();
        int j = 0;
        for (int i = scanTimestamps.size() - 1; i >= 0; i--) {
            long startTimestamps = scanTimestamps.get(i);
            if (curTimestamps - startTimestamps <= SCAN_REF_TIMES) {
                j++;
            }
        }
        if (j < MAX_SCAN_TIMES) {
            canScan = true;
            // Old entries are pruned only when a scan is allowed, so the list never holds more
            // than the entries still inside the window plus the next one.
            scanTimestamps.removeIf(timestamp -> curTimestamps - timestamp > SCAN_REF_TIMES);
        } else {
            canScan = false;
        }
        return canScan;
    }

    /**
     * The dialog is built once and reused on later calls. It can't be dismissed by tapping
     * outside; Enable asks the system to turn Wi-Fi on.
     */
    private void showEnableWifiDialog() {
        LogUtil.info(TAG, "showEnableWifiDialog");
        if (this.mEnableWifiDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT)
                    .setCancelable(false)
                    .setNegativeButton(getResources().getString(R.string.adddevice_cancel),
                            (dialog, which) -> dismissEnableWifiDialog(dialog, which));

            builder.setPositiveButton(getResources().getString(R.string.adddevice_enable),
                    (dialog, which) -> onEnableWifiClick(dialog, which));
            builder.setMessage(getResources().getString(R.string.enable_wifi_hint));
            this.mEnableWifiDialog = builder.createDialog();
        }
        this.mEnableWifiDialog.show();
    }

    private static void dismissEnableWifiDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onEnableWifiClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ConnectionUtil.openWifi(this, null);
    }

    /**
     * On Q and above openWifi is called directly; older versions first ask the user through
     * showEnableWifiDialog.
     */
    private void checkWifiEnabled() {
        if (ConnectionUtil.isAndroidQOrAbove()) {
            ConnectionUtil.openWifi(this, null);
        } else {
            showEnableWifiDialog();
        }
    }

    /**
     * Sets up the page once routing allows it. It asks for location permission, prompts for Wi-Fi
     * if it is off, shows either the restored or the connected network, then registers the
     * observers.
     */
    private void setupPage() {
        if (!SysUtil.isLocationGranted(this)) {
            requestPermissions(locationPermissions, 3000);
        }
        if (!ConnectionUtil.isWifiSwitchEnabled(this)) {
            checkWifiEnabled();
        }
        // A saved state means the page was recreated, so the user's earlier pick is restored
        // instead of the live connection.
        if (this.mSavedInstanceState != null) {
            LogUtil.infoWithFormat(TAG, true, "page reCreate");
            restoreState();
        } else if (ConnectionUtil.isWifiConnected(mContext)) {
            setConnectedWifiInfo();
        }
        registerNetworkStateEvent();
        registerEventObservers();
        this.mPageCreated = true;
    }

    /**
     * Restores the page after recreation: the password goes back into the field through
     * setWifiInfo, the source map is merged, and the visibility toggle is reapplied.
     */
    private void restoreState() {
        String lastWifiPwd = mSavedInstanceState.getString("LAST_PWD");
        this.mWifiChangedByNetChanged = mSavedInstanceState.getBoolean("LAST_WIFI_CHANGED_BY_NET_CHANGED", true);
        this.choseInputPassword = mSavedInstanceState.getBoolean("LAST_CHOSE_INPUT_PASSWORD", false);
        Serializable serializable = mSavedInstanceState.getSerializable("LAST_PWD_INPUT_INFO_MAP");
        HashMap<String, String> wifiInputInfoMap = serializable instanceof HashMap<?, ?> ? (HashMap<String, String>) serializable : null;
        // Passing the saved password, even an empty one, makes setWifiInfo skip the
        // stored-password lookup and enable Next only when it is non-blank.
        if (lastSelectedScanResult != null) {
            setWifiInfo(lastSelectedScanResult, lastWifiPwd);
        }
        if (wifiInputInfoMap != null) {
            this.mPwdInputInfoMap.putAll(wifiInputInfoMap);
        }
        // 初始化密码是否可见
        if (this.mAddDeviceWifiPasswordSwitchImg != null) {
            boolean isPwdVisible = mSavedInstanceState.getBoolean("LAST_PWD_VISIBLE", false);
            this.mAddDeviceWifiPasswordSwitchImg.setChecked(isPwdVisible);
            // Calling onClick with the checkbox reapplies the matching input type, so the password
            // shows or hides as before.
            this.onClick(this.mAddDeviceWifiPasswordSwitchImg);
        }
    }

    /**
     * Writes the keys that restoreState reads back; the selected ScanResult itself is carried in
     * the static lastSelectedScanResult.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        String wifiPwd = this.mAddDeviceWifiPwd.getText().toString();
        outState.putString("LAST_PWD", wifiPwd);
        outState.putSerializable("LAST_PWD_INPUT_INFO_MAP", mPwdInputInfoMap);
        boolean wifiChangedByNetChanged = this.mWifiChangedByNetChanged;
        outState.putBoolean("LAST_WIFI_CHANGED_BY_NET_CHANGED", wifiChangedByNetChanged);
        outState.putBoolean("LAST_CHOSE_INPUT_PASSWORD", this.choseInputPassword);
        outState.putBoolean("LAST_PWD_VISIBLE", this.mAddDeviceWifiPasswordSwitchImg.isChecked());
    }

    /**
     * true shows only the combined list; false shows the two band lists with their titles.
     */
    private void setListVisibility(boolean useAll) {
        if (useAll) {
            this.mWifiListAll.setVisibility(View.VISIBLE);
            this.mWifiList24.setVisibility(View.GONE);
            this.mWifiList5.setVisibility(View.GONE);
            this.mTv24.setVisibility(View.GONE);
            this.mTv5.setVisibility(View.GONE);
        } else {
            this.mWifiListAll.setVisibility(View.GONE);
            this.mWifiList24.setVisibility(View.VISIBLE);
            this.mWifiList5.setVisibility(View.VISIBLE);
            this.mTv24.setVisibility(View.VISIBLE);
            this.mTv5.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Regroups the current scan results and feeds them to the visible adapters; each band section
     * is hidden when its list is empty.
     */
    private void refreshWifiList() {
        LogUtil.info(TAG, "refreshWifiList");
        HashMap<String, List<ScanResult>> wifiList = groupScanResults();
        if (this.mIsSupport5G) {
            List<ScanResult> allFreq = wifiList.get("allFreq");
            if (ListUtil.isEmpty(allFreq)) {
                this.mWifiListAll.setVisibility(View.GONE);
            } else {
                this.mWifiListAll.setVisibility(View.VISIBLE);
                this.mAdapterAll.setItems(allFreq);
            }
        } else {
            List<ScanResult> wifi24 = wifiList.get("2_4G");
            List<ScanResult> wifi5 = wifiList.get("5G");
            if (ListUtil.isEmpty(wifi24)) {
                this.mTv24.setVisibility(View.GONE);
                this.mWifiList24.setVisibility(View.GONE);
            } else {
                this.mTv24.setVisibility(View.VISIBLE);
                this.mWifiList24.setVisibility(View.VISIBLE);
                mAdapter24.setItems(wifi24);
            }

            if (ListUtil.isEmpty(wifi5)) {
                this.mTv5.setVisibility(View.GONE);
                this.mWifiList5.setVisibility(View.GONE);
            } else {
                this.mTv5.setVisibility(View.VISIBLE);
                this.mWifiList5.setVisibility(View.VISIBLE);
                mAdapter5.setItems(wifi5);
            }
        }
    }

    /**
     * Returns a map that always holds the "2_4G", "5G" and "allFreq" keys, even when there are no
     * results, so callers never get null lists. Hidden networks with an empty SSID are left out.
     */
    private HashMap<String, List<ScanResult>> groupScanResults() {
        List<ScanResult> scanResultList = getWifiManager().getScanResults();
        HashMap<String, List<ScanResult>> res = new HashMap<>();
        List<ScanResult> wifi24 = new ArrayList<>();
        List<ScanResult> wifi5 = new ArrayList<>();
        List<ScanResult> wifiAll = new ArrayList<>();
        res.put("2_4G", wifi24);
        res.put("5G", wifi5);
        res.put("allFreq", wifiAll);

        if (ListUtil.isEmpty(scanResultList)) {
            LogUtil.info(TAG, "getWifiList, scanResults is null");
            return res;
        }

        for (ScanResult sr : scanResultList) {
            if (TextUtils.isEmpty(sr.SSID)) {
                continue;
            }
            // In the combined list a later result with the same SSID replaces the earlier one in
            // place, with no signal-strength check, so list order stays that of first appearance.
            int allFreqIndex = findSsidIndex(wifiAll, sr);
            if (allFreqIndex != -1) {
                wifiAll.remove(allFreqIndex);
                wifiAll.add(allFreqIndex, sr);
            } else {
                wifiAll.add(sr);
            }
            // Band 0 goes to the 2.4 GHz list and band 1 to the 5 GHz list; any other value
            // appears only in the combined list.
            int wifiInd = WifiUtils.getFrequencyBand(sr.frequency);
            if (wifiInd == 0) {
                int index = findSsidIndex(wifi24, sr);
                if (index != -1) {
                    // Keeps the stronger access point per SSID: an entry at level -70 is replaced
                    // by one at -55, but not by one at -80.
                    if (wifi24.get(index).level < sr.level) {
                        wifi24.remove(index);
                        wifi24.add(index, sr);
                    }
                } else {
                    wifi24.add(sr);
                }
            } else if (wifiInd == 1) {
                int index = findSsidIndex(wifi5, sr);
                if (index != -1) {
                    if (wifi5.get(index).level < sr.level) {
                        wifi5.remove(index);
                        wifi5.add(index, sr);
                    }
                } else {
                    wifi5.add(sr);
                }
            }
        }

        return res;
    }

    /**
     * Returns the index of the first entry whose SSID matches exactly (case-sensitive), or -1 when
     * none does.
     */
    private int findSsidIndex(List<ScanResult> scanResultList, ScanResult match) {
        int index = -1;
        for (int i = 0; i < scanResultList.size(); i++) {
            if (match.SSID.equals(scanResultList.get(i).SSID)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Reports a page stage event with the partner id as its only extra field.
     */
    private void reportPageEvent(String name) {
        LinkedHashMap<String, String> extInfo = new LinkedHashMap<>();
        extInfo.put("partnerId", this.mPartnerId);
        DeviceConnectingHAManager.getInstance()
                .reportConfigNetworkStage(1, name, "0", extInfo);
    }

    /**
     * Like reportPageEvent, but also attaches the chosen network name.
     */
    private void reportPageEventWithName(String pageId, String wifiName) {
        LinkedHashMap<String, String> extInfo = new LinkedHashMap<>();
        extInfo.put("partnerId", this.mPartnerId);
        extInfo.put("name", wifiName);
        DeviceConnectingHAManager.getInstance()
                .reportConfigNetworkStage(1, pageId, "0", extInfo);
    }

    /**
     * Like reportPageEvent, but attaches the checkbox state as "1" or "0".
     */
    private void reportPageEventWithCheck(String pageId, boolean check) {
        LinkedHashMap<String, String> extInfo = new LinkedHashMap<>();
        extInfo.put("partnerId", this.mPartnerId);
        extInfo.put("check", check ? "1" : "0");
        DeviceConnectingHAManager.getInstance()
                .reportConfigNetworkStage(1, pageId, "0", extInfo);
    }

    /**
     * Handles every click on the page. The instrumentation enter call is paired with an exit call
     * on each early return and at the end.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.titlebar_back) {
            LogUtil.info(TAG, "setOnclick mAddDeviceToolbarBack finish");
            HAUtil.reportClickEvent("010003121", null, "lampSelectWifiBack");
            DeviceConnectingHAManager.getInstance()
                    .reportConfigNetworkStage(1, "exit_select_wifi_page", "0", null);
            finish();
        } else if (id == R.id.btn_to_next) {
            HAUtil.reportClickEvent("010003122", null, "lampSelectWifiNext");
            // Fast repeated taps are dropped so the next screen is not opened twice.
            if (DoubleClickUtil.isFastDoubleClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (this.mWlanNameTv == null || this.mAddDeviceWifiPwd == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            boolean isWifiOpen = ConnectionUtil.isWifiSwitchEnabled(mContext);
            if (!isWifiOpen) {
                LogUtil.info(TAG, "onclick toNext : Wifi Not open");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            String wifiPwd = this.mAddDeviceWifiPwd.getText().toString();
            LogUtil.info(TAG, "onclick toNext :mPasswordVisible:" + this.mPasswordVisible);

            // An empty password stops Next only when the password field is shown; an open network
            // passes with an empty field.
            if (TextUtils.isEmpty(wifiPwd) && this.mPasswordVisible) {
                LogUtil.info(TAG, "onclick toNext : not input password");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if (mSelectedScanResult == null) {
                LogUtil.info(TAG, "onclick toNext : mSelectedScanResult is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // Works out where the password came from ("1" auto-fill, "2" saved, "0" typed), the
            // stored source for a password that worked before, and past failures for this name and
            // password.
            String pwdSource = getPwdSource(this.mSelectedScanResult.SSID, wifiPwd);
            String successPwdSource = WifiUtil.getPwdSource(this.mSelectedScanResult.SSID, pwdSource);
            int connectFailCount = WifiUtil.getConnectFailCount(this.mSelectedScanResult.SSID, wifiPwd);

            reportPageEvent("select_wifi_page_next");
            // The connection starts only after the check dialog is confirmed, or at once when no
            // dialog is needed.
            showCheckPwdDialogIfNeed(this.mSelectedScanResult.SSID, wifiPwd, connectFailCount, () -> {
                connectWithPassword(wifiPwd, pwdSource, successPwdSource, connectFailCount);
            });
        } else if (id == R.id.add_device_wifi_password_switch_img) {
            // The checkbox state has already flipped when this runs, so checked means show the
            // password.
            boolean choose = this.mAddDeviceWifiPasswordSwitchImg.isChecked();
            if (choose) {
                // 显示密码
                this.mAddDeviceWifiPwd.setInputType(
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                // 隐藏密码
                this.mAddDeviceWifiPwd.setInputType(
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Moves the cursor back to the end of the text after the input type changes.
            this.mAddDeviceWifiPwd.setSelection(this.mAddDeviceWifiPwd.length());
        } else if (id == R.id.wifi_select) {
            HAUtil.reportClickEvent("010003123", null, "lampSelectWifiNext");
            reportPageEvent("select_wifi_page_select");
            boolean isWifiOpen = ConnectionUtil.isWifiSwitchEnabled(this);
            if (!isWifiOpen) {
                checkWifiEnabled();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Polling starts on the first tap only; later taps reuse it.
            if (!this.mScanedOnce) {
                //启动循环刷新
                startWifiListPolling();
                this.mScanedOnce = true;
            }
            if (this.mBottomSheet.getSheetState() != SheetState.EXPANDED) {
                this.mBottomSheet.setSheetState(SheetState.EXPANDED);
            }
            // 把最新的热点添加到列表
            refreshWifiList();
            startWifiScan();
        } else if (id == R.id.group_remember_pwd) {
            // 是否保存密码
            reportPageEventWithCheck("select_wifi_page_remember_pwd",
                    !this.mAddDeviceWifiRememberPassword.isChecked());
            // The reported value is the new state, computed before the checkbox is flipped.
            this.mAddDeviceWifiRememberPassword.setChecked(!this.mAddDeviceWifiRememberPassword.isChecked());
        } else if (id == R.id.btn_connect_other_wifi) {
            //跳转到系统设置界面
            reportPageEvent("select_wifi_page_other_wifi");
            Intent connIntent = new Intent("android.settings.WIFI_SETTINGS");
            IntentHelper.startActivitySafe(this, connIntent, TAG);
            // Collapses the sheet so the page is in its normal state when the user returns from
            // system settings.
            this.mBottomSheet.setSheetState(SheetState.COLLAPSED);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Saves or forgets the password as the remember box says, records analytics fields, then opens
     * the PIN screen with the network details. This page stays open.
     */
    private void connectWithPassword(String wifiPwd, String pwdSource, String successPwdSource, int connectFailCount) {
        if (this.mAddDeviceWifiRememberPassword.isChecked()) {
            WifiUtil.saveWifiPassword(this.mSelectedScanResult.SSID, wifiPwd, pwdSource);
        } else {
            WifiUtil.removeWifiInfo(this.mSelectedScanResult.SSID);
        }
        reportManualAddEvent();
        DeviceConnectingHAManager.getInstance().putExtraParam("pwdInputMethod", pwdSource);
        DeviceConnectingHAManager.getInstance().putExtraParam("pwdSource", successPwdSource);
        DeviceConnectingHAManager.getInstance()
                .putExtraParam("pwdConnectFailCount", String.valueOf(connectFailCount));
        DeviceConnectingHAManager.getInstance()
                .putExtraParam("isRememberPwd", String.valueOf(this.mAddDeviceWifiRememberPassword.isChecked()));
        DeviceConnectingHAManager.getInstance()
                .reportConfigNetworkStage(2, "", "0", null);
        Intent intent = new Intent();
        // The original extras are copied first, so the Wi-Fi fields and ids put after them take
        // precedence over any incoming values with the same keys.
        intent.putExtras(getIntent());
        intent.setClass(this, GetPinActivity.class);
        intent.putExtra("WLAN_NAME", this.mSelectedScanResult.SSID);
        intent.putExtra("WLAN_PSWD", wifiPwd);
        intent.putExtra("WLAN_BSSID", this.mSelectedScanResult.BSSID);
        intent.putExtra("frequency", this.mSelectedScanResult.frequency);
        intent.putExtra("securityType", this.mSelectedScanResult.capabilities);
        intent.putExtra("prdId", this.mPrdId);
        intent.putExtra("partnerId", this.mPartnerId);
        intent.putExtra("isRememberPwd", this.mAddDeviceWifiRememberPassword.isChecked());
        intent.putExtra("pwdSource", successPwdSource);
        IntentHelper.startActivitySafe(mContext, intent, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // Kept so setupPage can tell a recreation from a fresh start and call restoreState.
        this.mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Reports the same exit stage as the title-bar back button.
        DeviceConnectingHAManager.getInstance().reportConfigNetworkStage(1,
                "exit_select_wifi_page", "0", null);

        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // A handed-off page never ran setupPage or started scans, so there is nothing to
        // unregister.
        super.onDestroy();
        if (this.mHandedOff) {
            return;
        }
        if (this.mWifiScanCompleteReceiverIsReg) {
            unregisterReceiver(wifiScanCompleteReceiver);
        }
        stopWifiListPolling();
        if (this.mPageCreated) {
            unregisterNetworkStateEvent();
        }
        unregisterEventObservers();
    }

    private void registerEventObservers() {
        SimpleEventBus.registerAll(this, "EVENT_TYPE_FINISH_PAGE");
        SimpleEventBus.registerAll(this, "event_type_check_rights");
    }

    private void unregisterNetworkStateEvent() {
        SimpleEventBus.unregisterAll(networkStateObserver, "event_type_network_state_changed");
    }

    private void unregisterEventObservers() {
        SimpleEventBus.unregisterAll(this, "EVENT_TYPE_FINISH_PAGE");
        SimpleEventBus.unregisterAll(this, "event_type_check_rights");
    }

    /**
     * Decides whether this page is needed. When the device's first capability is CONFIG_NETWORK,
     * the page is set up. Otherwise the connection type decides: network-config types go to
     * GetPinActivity, soft-AP types get a support check, and anything else goes to the failure
     * screen.
     */
    private void checkSupportNetCfg() {
        // 先查能力集，再按连接方式判断
        if (this.mDeviceInfo != null) {
            // Only the first capability in the list is checked; an empty or missing list counts as
            // not supported.
            Capability capability = ArrayUtils.getItemAt(mDeviceInfo.getCapabilityList(), 0);
            boolean isSupport = Capability.CONFIG_NETWORK.equals(capability);
            if (capability == null) {
                LogUtil.info(TAG, "item is null");
            } else {
                LogUtil.infoWithFormat(TAG, true, "item is {}", String.valueOf(capability));
            }
            if (isSupport) {
                DeviceConnectingHAManager.getInstance()
                        .reportConfigNetworkStage(0, "", "0", null);
                DeviceConnectingHAManager.getInstance()
                        .reportConfigNetworkStage(1, "enter_select_wifi_page", "0", null);
                postEndLoadEvent(() -> {
                    setupPage();
                });
                return;
            }
        }
        ConnectType connectType = getConnectType();
        LogUtil.info(TAG, "checkSupportNetCfg connectType= " + connectType);

        CrossPlatformProxyUtil.getProxy().getSupportConnectTypes();
        // A type from the fixed list or from the cross-platform list skips Wi-Fi selection; only
        // types in neither list reach the soft-AP or unknown branch.
        if (!containsConnectType(netCfgConnectTypes, connectType) && !containsConnectType(
                getCrossPlatformConnectTypes(),
                connectType)) {
            if (containsConnectType(apConnectTypes, connectType)) {
                postEndLoadEvent(() -> {
                    checkSoftApNetCfg();
                });
            } else {
                // Marks the page handed off before opening the failure screen, so initView and the
                // other callbacks return early.
                this.mHandedOff = true;
                LogUtil.error(TAG, "connectType is unknown!");
                startLinkFailActivity();
            }
        } else {
            LogUtil.info(TAG, "go to ThirdDeviceConnectingActivity directly.");
            this.mHandedOff = true;
            Intent intent = new Intent();
            intent.putExtras(getIntent());
            if (ConnectType.MAGICLINK_BLE.equals(connectType)
                    || ConnectType.TRANSPARENT_BLE.equals(connectType)) {
                // Both BLE variants tell the next screen to connect over Bluetooth.
                intent.putExtra("BLE_DEV", true);
            }
            intent.putExtra("prdId", this.mPrdId);
            intent.putExtra("partnerId", this.mPartnerId);
            intent.putExtra("not_check_exist_mac",
                    IntentHelper.getStringSafe(getIntent(), "not_check_exist_mac"));
            intent.setClass(this, GetPinActivity.class);
            // Forwards the result target to GetPinActivity, so a result it sets goes back to
            // whoever started this page, which finishes right away.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            IntentHelper.startActivitySafe(mContext, intent, TAG);
            this.finish();
        }
    }

    /**
     * Returns null for an empty or missing list, which containsConnectType treats as no match.
     */
    private ConnectType[] getCrossPlatformConnectTypes() {
        List<ConnectType> connectTypeList = CrossPlatformProxyUtil.getProxy().getSupportConnectTypes();
        if (ListUtil.isEmpty(connectTypeList)) {
            return null;
        }
        return connectTypeList.toArray(new ConnectType[0]);
    }

    /**
     * True when the array holds the given type by reference equality; a null array or a null type
     * gives false.
     */
    private boolean containsConnectType(ConnectType[] connectTypeArray, ConnectType conntype) {
        if (connectTypeArray != null && conntype != null) {
            Optional<ConnectType> connectTypeOptional = Arrays.stream(connectTypeArray)
                    .filter(connType -> isSameConnectType(conntype, connType))
                    .findFirst();
            return connectTypeOptional.isPresent();
        } else {
            return false;
        }
    }

    private static boolean isSameConnectType(ConnectType conntype, ConnectType conntype2) {
        return conntype2 == conntype;
    }

    /**
     * Soft-AP path: reports entry to the page, then asks whether the product supports network
     * configuration. Yes sets up the page; no shows a blocking failure dialog; a lookup error
     * opens the failure screen.
     */
    private void checkSoftApNetCfg() {
        DeviceConnectingHAManager.getInstance()
                .reportConfigNetworkStage(0, "", "0", null);
        DeviceConnectingHAManager.getInstance()
                .reportConfigNetworkStage(1, "enter_select_wifi_page", "0", null);

        DeviceUtil.isSupportNetCfg(mContext, mPrdId, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // The callback may arrive off the UI thread, so the result is handled through
                // runOnUi before any view or dialog work.
                UiUtil.runOnUi(SelectWifiActivity.this, () -> {
                    Boolean isSupport = data;
                    LogUtil.info(TAG, "checkSupportNetCfg, onSuccess, data = " + isSupport);
                    if (!isSupport) {
                        LogUtil.error(TAG, "soft ap, abnormal, please check supportNetCfg in profile!");
                        DeviceConnectingHAManager.getInstance()
                                .reportConfigNetworkStage(1, "select_wifi_page_unsupport", "0",
                                        null);
                        showConnectFailDialog();
                    } else {
                        LogUtil.info(TAG, "soft ap, abnormal,  supportNetCfg.");
                        setupPage();
                    }
                });
            }

            @Override
            public void onFail(String code, String errorInfo) {
                LogUtil.error(TAG, "checkSupportNetCfg, onFail, errorInfo = " + errorInfo);
                UiUtil.runOnUi(SelectWifiActivity.this, () -> {
                    startLinkFailActivity();
                });
            }
        });
    }

    /**
     * Shows a dialog that can't be cancelled; confirming closes this page.
     */
    private void showConnectFailDialog() {
        runOnUiThread(() -> {
            Dialog dialog = DialogUtil.createTextDialog(this, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            }, getString(R.string.magic_link_lamp_softap_supportnetconfg),
                    getString(R.string.adddevice_connected_fail));
            dialog.setCancelable(false);
            dialog.show();
        });
    }

    /**
     * 先读取已缓存的Wi-Fi频段配置，为空时到后台线程获取
     */
    private void loadSupportWifiChannel() {
        // Uses the locally cached value when present. Only an empty value starts a fetch on the
        // thread pool, which fills the field once its callback runs.
        this.mSupportWifiChannel = ConfigInfoApiManager.getInstance()
                .getDisplayConfigApi()
                .getValueFromLocal(this.mPrdId, DisplayConfigKey.SUPPORT_WIFI_CHANNEL);
        if (TextUtils.isEmpty(this.mSupportWifiChannel)) {
            ThreadPoolManager.getInstance().execute(() -> fetchSupportWifiChannel());
        }
    }

    /**
     * 获取设备支持的Wi-Fi频段配置
     */
    private void fetchSupportWifiChannel() {
        // The field is written from the async callback, so it may still be empty when
        // is5GSupported reads it.
        ConfigInfoApiManager.getInstance()
                .getDisplayConfigApi()
                .getValueAsync(this.mPrdId, DisplayConfigKey.SUPPORT_WIFI_CHANNEL, StringUtil.joinWithArrow(TAG, "getSupportWifiChannel"),
                        (labelId, label) -> {
                            this.mSupportWifiChannel = label;
                        });
        LogUtil.info(TAG, "getSupportWifiChannel = " + this.mSupportWifiChannel);
    }

    /**
     * Closes the page for a finish event with pageId 1 or a rights-check event with rightsType 2;
     * other values are only logged or ignored.
     */
    @Override
    public void watchedEventOccur(BaseEvent event) {
        if (event instanceof FinishPageEvent) {
            LogUtil.info(TAG, "receive event is FinishPageEvent");
            int finishId = ((FinishPageEvent) event).pageId;
            if (finishId == 1) {
                this.finish();
            }
        } else if (event instanceof RightsCheckEvent) {
            int checkId = ((RightsCheckEvent) event).rightsType;
            LogUtil.info(TAG, "receive event is RightsCheckEvent " + checkId);
            if (checkId == 2) {
                finish();
            }
        }
    }

    /**
     * Click handler for the 5 GHz list when the device lacks 5 GHz; it only shows a hint and
     * selects nothing.
     */
    private void onNotSupport5GClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        ToastUtil.showToast(getString(R.string.not_supprt_5g_hint));
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reports when the password field gains focus; losing focus is ignored.
     */
    private void onPasswordFocusChanged(View p0, boolean hasFocus) {
        if (hasFocus) {
            reportPageEvent("select_wifi_page_password");
        }
    }

    /**
     * The row's tag holds its adapter position. Selecting a row stops the live connection from
     * overriding the choice and fills the fields through setWifiInfo.
     */
    private void onWifiAllItemClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        Integer view_position = (Integer) v.getTag();
        ScanResult scanResult = (ScanResult) mAdapterAll.getItem(view_position);
        mWifiChangedByNetChanged = false;
        setWifiInfo(scanResult, null);
        mBottomSheet.l0();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onWifi24ItemClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        Integer view_position = (Integer) v.getTag();
        ScanResult scanResult = (ScanResult) mAdapter24.getItem(view_position);
        mWifiChangedByNetChanged = false;
        setWifiInfo(scanResult, null);
        mBottomSheet.l0();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Applies a chosen network. Open networks enable Next at once and hide the password area. A
     * given password enables Next when it is non-blank. With no password, a saved one is
     * decrypted, loaded and marked as source "2". The fields are then filled, unless this SSID is
     * already shown.
     */
    private void setWifiInfo(ScanResult scanResult, String password) {
        // Updated before any other step, so restoreState gets the latest pick even if the same
        // SSID returns early below.
        lastSelectedScanResult = scanResult;
        String wifiPwd = "";
        boolean isRemovePWD = WifiUtil.isFreeSecret(scanResult);
        if (isRemovePWD) {
            mBtnToNext.setEnabled(true);
        } else if (password != null) {
            // A whitespace-only password counts as empty here, matching the text watcher.
            mBtnToNext.setEnabled(!TextUtils.isEmpty(password.trim()));
            wifiPwd = password;
        } else {
            //默认输入框为空，不能到下一步
            mBtnToNext.setEnabled(false);
            LocalWifiInfo wifiInfo = WifiUtil.findWifiInfo(scanResult.SSID);
            if (wifiInfo != null) {
                //如果保存过，先加载出来
                wifiPwd = WifiUtil.decryptPassword(wifiInfo.getPwd());
                if (!TextUtils.isEmpty(wifiPwd)) {
                    // Stored as "name_password" under key "2" so getPwdSource can later tell
                    // whether the field still holds exactly this loaded password.
                    String pwdKey = buildPwdKey(scanResult.SSID, wifiPwd);
                    mPwdInputInfoMap.put(WIFI_PWD_CHOOSE_SAVE, pwdKey);
                    //记录方式2：选择已经保存wifi时加载的密码
                    mBtnToNext.setEnabled(true);
                }
            }
        }

        this.mVDivider.setVisibility(isRemovePWD ? View.GONE : View.VISIBLE);
        this.mWifiPwdLayout.setVisibility(isRemovePWD ? View.GONE : View.VISIBLE);
        this.mGroupRememberPwd.setVisibility(isRemovePWD ? View.GONE : View.VISIBLE);
        // Read by Next to decide whether an empty password blocks it.
        this.mPasswordVisible = !isRemovePWD;
        reportPageEventWithName("select_wifi_page_name",
                scanResult.SSID);

        // Re-picking the SSID already shown leaves the typed password and mSelectedScanResult as
        // they are.
        boolean isSameSSid = TextUtils.equals(this.mWlanNameTv.getText().toString(), scanResult.SSID);
        if (isSameSSid) {
            return;
        }
        this.mSelectedScanResult = scanResult;
        this.mWlanNameTv.setText(scanResult.SSID);
        this.mAddDeviceWifiPwd.setText(wifiPwd);

        // When nothing was loaded and the pick is the network the phone is on, the auto-fill
        // prompt is offered after 500 ms, unless the user already chose manual input.
        if (StringUtil.isNullOrEmpty(wifiPwd)) {
            String currentSSID = ConnectionUtil.getCurrentSsid(mContext);
            String wifiName = scanResult.SSID;
            LogUtil.info(TAG,
                    "setWifiInfo currentSSID：" + SecurityUtil.maskLeadingSixtyPercent(currentSSID) + ", scanResults: "
                            + SecurityUtil.maskLeadingSixtyPercent(wifiName) + ", choseInputPassword: "
                            + this.choseInputPassword);
            if (StringUtil.isSameString(wifiName, currentSSID)) {
                if (!this.choseInputPassword) {
                    ThreadPoolManager.getInstance().executeDelayed(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            showAutoGetPasswordDialog(currentSSID);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * Shows the network the phone is connected to, if it appears in the scan results. Skipped when
     * the user picked a network by hand or the SSID is unchanged; a 5 GHz connection is rejected
     * with a toast when the device lacks 5 GHz.
     */
    private void setConnectedWifiInfo() {
        if (!this.mWifiChangedByNetChanged) {
            LogUtil.info(TAG, "skip setConnectedWifiInfo, wifiChangedByNetChanged is false");
            return;
        }
        WifiInfo wifiInfo = getWifiManager().getConnectionInfo();
        if (wifiInfo == null) {
            LogUtil.error(TAG, "setConnectedWifiInfo fail, connectionInfo is null");
            return;
        }
        String currentSSID = wifiInfo.getSSID();

        if (currentSSID != null) {
            // The connection info quotes the SSID, so "\"Home\"" becomes "Home"; a string of two
            // characters or fewer is left as it is.
            if (currentSSID.length() > 2 && currentSSID.startsWith("\"") && currentSSID.endsWith("\"")) {
                currentSSID = currentSSID.substring(1, currentSSID.length() - 1);
            }
        }

        // Repeated network callbacks for the same network stop here, so the password field is not
        // reset.
        if (!TextUtils.isEmpty(mSelectedSsid) && TextUtils.equals(mSelectedSsid, currentSSID)) {
            LogUtil.info(TAG, "ssid is selected");
            return;
        }
        // Recorded before the 5 GHz check, so a rejected 5 GHz network is not rechecked on the
        // next callback for it.
        this.mSelectedSsid = currentSSID;
        int connectFrequency = wifiInfo.getFrequency();
        if (WifiUtils.getFrequencyBand(connectFrequency) == 1 && !this.mIsSupport5G) {
            LogUtil.infoWithFormat(TAG, true, "{} is 5G ap, do not support connect",
                    SecurityUtil.maskLeadingSixtyPercent(wifiInfo.getSSID()));
            ToastUtil.showToast(getString(R.string.not_support_5g_wifi_hint));
            return;
        }
        List<ScanResult> scanResults = getWifiManager().getScanResults();
        LogUtil.info(TAG,
                "checkIsCurrentWWifiHasPwd currentSSID：" + SecurityUtil.maskLeadingSixtyPercent(currentSSID)
                        + ", scanResults: " + scanResults.size());
        // Uses the first scan result with this SSID; when none matches, the shown network does not
        // change.
        for (ScanResult scanResult : scanResults) {
            if (TextUtils.equals(scanResult.SSID, currentSSID)) {
                setWifiInfo(scanResult, null);
                break;
            }
        }
    }

    /**
     * Offers to fill the password from the system's saved networks. Nothing is shown when the
     * capability check says no or throws. Manual input marks choseInputPassword; allowing it looks
     * up the password off the main thread and writes it into the field.
     */
    private void showAutoGetPasswordDialog(final String wifiName) {
        LogUtil.info(TAG, "showAutoGetPassWordDialog...");
        Boolean isSupport = Boolean.FALSE;
        try {
            // Any exception here is treated the same as not supported.
            isSupport = SceneAbility.isSupportGetHistoryWifiInfoList(this);
        } catch (Exception exception) {
            LogUtil.warn(TAG, "showAutoGetPassWordDialog error " + exception.getMessage());
        }
        if (!Boolean.TRUE.equals(isSupport)) {
            LogUtil.info(TAG, "showAutoGetPassWordDialog not support");
            return;
        }
        View dialogView = LayoutInflater.from(SelectWifiActivity.this)
                .inflate(R.layout.custom_dialog_text_content, null);
        HwTextView textContent = dialogView.findViewById(R.id.dialog_text);
        textContent.setText(R.string.auto_get_wlan_name_and_password);
        CustomDialog.Builder builder = new CustomDialog.Builder(SelectWifiActivity.this);
        builder.setStyle(CustomDialog.STYLE.TEXT_EDIT).setTitle(R.string.auto_fill_password_authorization).setCustomView(dialogView).setNegativeButton(
                R.string.adddevice_input_manual, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Prevents the prompt from being offered again on later picks of the
                        // current network.
                        SelectWifiActivity.this.choseInputPassword = true;
                        reportPageEvent("select_wifi_page_input_password");
                    }
                }).setPositiveButton(
                R.string.allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        reportPageEvent("select_wifi_page_agree_password");
                        // The lookup runs on the io scheduler and the result is applied on the
                        // main thread; an empty string is emitted when no saved entry matches.
                        Single.create(emitter -> {
                                    String pwd = "";
                                    List<HistoryWifiInfo> historyWifiInfos = SceneAbility.getHistoryWifiInfoList(
                                            SelectWifiActivity.this);
                                    if (!ArrayUtils.isEmptyCollection(historyWifiInfos)) {
                                        for (HistoryWifiInfo historyWifiInfo : historyWifiInfos) {
                                            // The loop doesn't stop at a match, so the last entry
                                            // with this SSID wins.
                                            if (StringUtil.isSameString(historyWifiInfo.getSsid(), wifiName)) {
                                                pwd = historyWifiInfo.getPreSharedKey();
                                            }
                                        }
                                    }
                                    emitter.onSuccess(pwd);
                                }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(password -> {
                                    LogUtil.info(TAG, "showAutoGetPassWordDialog get password");
                                    // Recording the key as source "1" lets getPwdSource tell
                                    // whether the user kept this exact password; setting the text
                                    // also runs the watcher, which enables Next when the text is
                                    // non-blank.
                                    mPwdInputInfoMap.put(WIFI_PWD_AUTO_FILL, buildPwdKey(wifiName, (String) password));
                                    mAddDeviceWifiPwd.setText((String) password);
                                }, error -> {
                                    LogUtil.info(TAG, "showAutoGetPassWordDialog get password error " + (error == null ? "null" : error.getMessage()));
                                });
                    }
                });
        builder.setOnDismissListener(null);
        builder.setCanceledOnTouchOutside(false);
        builder.createDialog().show();
        reportPageEvent("select_wifi_page_auto_password_show");
    }

    /**
     * Matches "name_password" against the recorded sources, checking auto-fill first. Example: the
     * field "abc" on "Home" gives "Home_abc"; if key "1" holds that value the result is "1". After
     * an edit to "abcd" neither key matches and the result is "0".
     */
    private String getPwdSource(String wifiName, String wifiPwd) {
        String pwdKey = buildPwdKey(wifiName, wifiPwd);
        String pwdKey1 = mPwdInputInfoMap.get(WIFI_PWD_AUTO_FILL);
        String pwdKey2 = mPwdInputInfoMap.get(WIFI_PWD_CHOOSE_SAVE);
        if (TextUtils.equals(pwdKey, pwdKey1)) {
            return WIFI_PWD_AUTO_FILL;
        }
        if (TextUtils.equals(pwdKey, pwdKey2)) {
            return WIFI_PWD_CHOOSE_SAVE;
        }
        // 其他情况为0
        return "0";
    }

    /**
     * 该密码连接失败过时，按配置弹窗提示确认密码，24小时内只提示一次；确认后执行runnable
     */
    private void showCheckPwdDialogIfNeed(String wifiName, String pwd, int connectFailCount, Runnable runnable) {
        /*
         * 如果没有连接失败，直接继续Next流程
         */
        if (connectFailCount == 0) {
            LogUtil.info(TAG, "showCheckPwdDialogIfNeed, connectFailCount is 0");
            runnable.run();
            return;
        }

        long curTimestamp = System.currentTimeMillis();
        long recentTimeByWifiSSid = WifiUtil.getLastShowDialogTime(wifiName, pwd);
        long recentGapTime = curTimestamp - recentTimeByWifiSSid;
        final int twentyFourHours = 24 * 60 * 60 * 1000;
        // Example: a dialog shown 3 hours ago gives a gap of 10,800,000 ms, under 86,400,000, so
        // the flow continues without a dialog. A gap of zero or less, or of 24 hours or more, goes
        // on to the config check.
        if (recentGapTime > 0 && recentGapTime < twentyFourHours) {
            LogUtil.info(TAG, "showCheckPwdDialogIfNeed, show already");
            runnable.run();
        } else {
            final String secKey = "enableShowCheckPwdCorrectDialog";
            String contentByKey = ConfigInfoApiManager.getInstance().getConfigContentApi().getContentByKey(secKey);
            LogUtil.infoWithFormat(TAG, true, "showCheckPwdDialogIfNeed, contentByKey is {}", contentByKey);
            EnableShowCheckPwdCorrectDialogBean enableShowCheckPwdCorrectDialogBean = GsonUtil.fromJson(contentByKey,
                    EnableShowCheckPwdCorrectDialogBean.class);
            // The remote config decides, by version range, whether the dialog is enabled; when it
            // isn't, the flow continues at once.
            boolean checkPwdIsOpen = ConfigInfoApiManager.getInstance()
                    .getConfigContentApi()
                    .isVersionInRange(enableShowCheckPwdCorrectDialogBean);
            if (!checkPwdIsOpen) {
                runnable.run();
                return;
            }
            // The time is saved before the dialog appears, so the 24-hour quiet period starts even
            // if the user cancels.
            WifiUtil.setLastShowDialogTime(wifiName, pwd, curTimestamp);
            reportPageEvent("show_check_pwd_correct_dialog");
            CustomDialog.Builder builder = new CustomDialog.Builder(SelectWifiActivity.this);
            builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT)
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.adddevice_cancel), (dialog, which) -> {
                        reportPageEvent("cancel_check_pwd_correct_dialog");
                        dialog.dismiss();
                        dialog.cancel();
                    });

            builder.setPositiveButton(getString(R.string.adddevice_confirm), (dialog, which) -> {
                reportPageEvent("confirm_check_pwd_correct_dialog");
                dialog.dismiss();
                runnable.run();
            });
            builder.setMessage(getString(R.string.check_pwd_hint));
            CustomDialog customDialog = builder.createDialog();
            if (customDialog == null) {
                return;
            }
            customDialog.show();
        }
    }

    /**
     * Key format shared by setWifiInfo, the auto-fill handler and getPwdSource; all three must
     * build it the same way for matches to work.
     */
    private String buildPwdKey(String wifiName, String wifiPwd) {
        return wifiName + "_" + wifiPwd;
    }

    /**
     * Reports a manual-add connect event. Type and product come from DeviceInfo when present,
     * otherwise from the product id; null or empty values are sent as empty strings.
     */
    public void reportManualAddEvent() {
        String deviceType;
        String productId;
        if (this.mDeviceInfo == null) {
            deviceType = DeviceManager.getInstance().getDevTypeByProdId(this.mPrdId);
            productId = this.mPrdId;
        } else {
            deviceType = this.mDeviceInfo.getDeviceType().toString();
            productId = this.mDeviceInfo.getProductId();
        }
        LinkedHashMap<String, String> operateInfo = new LinkedHashMap<>();
        operateInfo.put("eventTag", "020000135");
        operateInfo.put("operName", "manualAddDev");
        operateInfo.put("eventDesc", "manualAddDev");
        operateInfo.put("operResult", "connect");
        operateInfo.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        operateInfo.put("devName", "");
        if (StringUtil.isNullOrEmpty(deviceType)) {
            deviceType = "";
        }
        operateInfo.put("devType", deviceType);
        operateInfo.put("devId", "");
        if (StringUtil.isNullOrEmpty(productId)) {
            productId = "";
        }
        operateInfo.put("prd_id", productId);
        operateInfo.put("mac", "");
        operateInfo.put("devIsShared", "false");

        HAUtil.reportEvent(operateInfo);
    }

    /**
     * Builds either the single combined list or the two band lists, depending on mIsSupport5G,
     * then wires the password field's focus and text listeners.
     */
    private void initWifiLists() {
        setListVisibility(this.mIsSupport5G);

        //设置列表样式
        if (this.mIsSupport5G) {
            //单列表
            this.mWifiListAll.setLayoutManager(new LinearLayoutManager(this));
            this.mWifiListAll.addItemDecoration(
                    new HwDividerItemDecoration(this,
                            1, this.mWifiListAll, ContextCompat.getDrawable(this, R.drawable.list_divider), false));
            this.mAdapterAll = new WifiListAdapter(this, WifiUtil.getConnectedWifiInfoList(), p0 -> onWifiAllItemClick(p0), false);
            this.mWifiListAll.setAdapter(this.mAdapterAll);
        } else {
            //WiFi列表
            this.mWifiList24.setLayoutManager(new LinearLayoutManager(this));
            this.mWifiList5.setLayoutManager(new LinearLayoutManager(this));
            this.mWifiList24.addItemDecoration(new HwDividerItemDecoration(this,
                    1, this.mWifiList24, ContextCompat.getDrawable(this, R.drawable.list_divider), false));

            // The 5 GHz list gets its own divider drawable, recoloured from the divider colour
            // with a lowered alpha.
            GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.list_divider);
            if (drawable != null) {
                int color = ContextCompat.getColor(mContext, R.color.listDivider);
                Color colorItem = Color.valueOf(color);
                int alphaColor = Color.argb(0.076f, colorItem.red(), colorItem.green(), colorItem.blue());
                drawable.setColor(alphaColor);
            }

            this.mWifiList5.addItemDecoration(new HwDividerItemDecoration(this,
                    1, this.mWifiList5, drawable, false));

            this.mAdapter24 = new WifiListAdapter(this, WifiUtil.getConnectedWifiInfoList(), p0 -> onWifi24ItemClick(p0), false);
            // The 5 GHz adapter's click handler only shows the not-supported hint, so a 5 GHz
            // network can't be picked from this list.
            this.mAdapter5 = new WifiListAdapter(this, WifiUtil.getConnectedWifiInfoList(), p0 -> onNotSupport5GClick(p0), true);
            this.mWifiList24.setAdapter(this.mAdapter24);
            this.mWifiList5.setAdapter(this.mAdapter5);
            this.mWifiList5.getBackground().setAlpha(97);
            this.mWifiList5.setClickable(false);
        }

        this.mAddDeviceWifiPwd.setOnFocusChangeListener((p0, hasFocus) -> onPasswordFocusChanged(p0, hasFocus));

        this.mAddDeviceWifiPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (SelectWifiActivity.this.mSelectedScanResult == null) {
                    return;
                }
                if (WifiUtil.isFreeSecret(SelectWifiActivity.this.mSelectedScanResult)) {
                    return;
                }
                // Next is enabled only when both the password and the shown network name are
                // non-blank; open networks and the no-selection case return early and keep the
                // state setWifiInfo set.
                SelectWifiActivity.this.mBtnToNext.setEnabled(!TextUtils.isEmpty(editable.toString().trim()) && !TextUtils
                        .isEmpty(SelectWifiActivity.this.mWlanNameTv.getText().toString().trim()));
            }
        });
    }

    /**
     * Fetches the system Wi-Fi service on first use and reuses it after that.
     */
    private WifiManager getWifiManager() {
        if (this.mWifiManager == null) {
            this.mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        }
        return this.mWifiManager;
    }

    /**
     * Can be called more than once: a missing or already disposed subscription is left alone, and
     * the field is cleared so a later start creates a new one.
     */
    private void stopWifiListPolling() {
        LogUtil.info(TAG, "stopRefreshWifiListPolling");
        if (this.mRefreshWifiListDisposable != null && !this.mRefreshWifiListDisposable.isDisposed()) {
            this.mRefreshWifiListDisposable.dispose();
            this.mRefreshWifiListDisposable = null;
        }
    }
}
