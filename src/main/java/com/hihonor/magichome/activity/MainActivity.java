/*
 * Hosts the four-tab main screen: a ViewPager2 of the home, scenario, discover and mine fragments,
 * kept in step with a bottom navigation bar through currentTab, switchTab and scrollToTab.
 * initView binds the views and view models. initData, which runs only after privacy consent,
 * starts permission, update, account and route handling. onResume loads data once and restarts
 * device discovery, and onDestroy unregisters and releases. A main-looper handler applies network
 * changes, plugin results and discovery stop requests on the UI thread, discovery start and stop
 * run on a thread pool with a ten-second auto-stop, and shouldShowDot combines several sources
 * into the mine tab's dot.
 */
package com.hihonor.magichome.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.hshop.basic.bean.Jump2HomeEvent;
import com.hihonor.hshop.basic.bean.LogoutSuccessEvent;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.supporter.MainActivityRouteSupporter;
import com.hihonor.magichome.adapter.HiFragmentPagerAdapter;
import com.hihonor.magichome.amsManager.AmsManager;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.appupdate.app.AppDownloadManager;
import com.hihonor.magichome.appupdate.app.AppUpdateDownloadManager;
import com.hihonor.magichome.appupdate.app.AppUpdateRepo;
import com.hihonor.magichome.appupdate.app.model.AppUpdateInfo;
import com.hihonor.magichome.appupdate.app.model.UserActionInfo;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.manager.RestartCommunicationProcUtil;
import com.hihonor.magichome.fragment.DiscoverFragment;
import com.hihonor.magichome.fragment.MineFragment;
import com.hihonor.magichome.fragment.ScenarioFragment;
import com.hihonor.magichome.home.HomeNewFragment;
import com.hihonor.magichome.home.helper.NewUserGuideHelper;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.messaging.MQTT.MQTTMsgManager;
import com.hihonor.magichome.messaging.push.manager.token.PushTokenManager;
import com.hihonor.magichome.mvvm.AccountDataViewModel;
import com.hihonor.magichome.mvvm.MainViewModel;
import com.hihonor.magichome.pluginmanager.PluginManager;
import com.hihonor.magichome.pluginmanager.VersionCheckStatusListener;
import com.hihonor.magichome.pref.PrefListInfo;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.AppEnvChangeHelper;
import com.hihonor.magichome.utils.ConnectionUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PermissionUtils;
import com.hihonor.magichome.utils.PluginUtil;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.agreement.DeviceUtilNew;
import com.hihonor.magichome.utils.configcache.ConfigContentManager;
import com.hihonor.magichome.utils.MagicLinkDevUtils;
import com.hihonor.magichome.widget.ImageTextView;
import com.hihonor.magichome.widget.dialog.CustomDialog;
import com.hihonor.uikit.phone.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/main", name = "首页")
@NBSInstrumented
@SuppressWarnings("CPD-START")
public class MainActivity extends BaseActivity implements DeviceManager.DeviceStatusListener {
    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Message codes for handler: code 10 makes the handler run stopDiscoveryTask on the thread
     * pool, and the others carry network-state and plugin-version results.
     */
    private static final int MSG_NETWORKSTATE_CHANGED = 1;
    private static final int MSG_NO_NETWORKSTATE_CHANGED = 2;
    private static final int MSG_PLUGIN_VERSION_CHECK = 3;
    private static final int MSG_DISCOVERSERVICE_NO_DEVICE = 10;

    /**
     * Tab indices must match the positions in fragmentClasses, navTabs and the pager, since each
     * value is used directly as an index into all three.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_SCENARIO = 1;
    private static final int TAB_DISCOVER = 2;
    private static final int TAB_MINE = 3;

    // 定义 fragment
    public static final Class[] fragmentClasses = {
        HomeNewFragment.class,
        ScenarioFragment.class,
        DiscoverFragment.class,
        MineFragment.class
    };

    /**
     * Returns the same array as the permissions field; checkPermissionsDelayed hands it to
     * checkPermissions, and onPermissionFailed maps denials of its entries onto the phone and
     * location flags.
     */
    public static String[] getPermissions() {
        return permissions;
    }

    // 需要请求危险权限
    public static final String[] permissions = new String[]{
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
    };

    // 用于路由的底部导航占坑
    public HwBottomNavigationView bottomNavigationView;

    // 主页面滑动切换Fragment，采用viewPager2
    public ViewPager2 viewPager;

    // 底部Demo标识的布局
    public RelativeLayout demoForSaleLayout;

    /**
     * Pairs a tab's title string with its icon selector drawable; initBottomNavigation adds these
     * to the bar in array order, so that order fixes each tab's position.
     */
    public class NavTab {
        public int titleResId;
        public int iconResId;

        public NavTab(int index, int titleResId, int iconResId) {
            this.titleResId = titleResId;
            this.iconResId = iconResId;
        }
    }

    public NavTab[] navTabs;

    /**
     * Last tab position seen by either the bar listener or the pager callback; both compare
     * against it before acting, so a position they already hold is not handled again.
     */
    public int currentTab;

    public HiFragmentPagerAdapter pagerAdapter;

    // 标记当前家庭是否是共享家庭
    public boolean isSharedHome;
    /**
     * True from startDiscoveryTask until stopDiscoveryTask; startMLinkDiscoveryAuto will not start
     * a new scan while it is set, and onResume clears it before restarting when the Wi-Fi switch
     * is enabled.
     */
    public boolean mLinkRunning;

    /**
     * Token used only to tag the delayed stopDiscoveryTask, so removeCallbacksAndMessages(lock)
     * cancels that pending stop without touching the handler's numbered messages.
     */
    public final Object lock = new Object();

    /**
     * Update dialog shown by checkAppUpdate; it is kept so that selecting any tab other than home
     * can dismiss it.
     */
    public com.hihonor.magichome.dialog.CustomDialog updateDialog;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Time of the last plugin version check that returned true; the initial 0 lets the first
     * checkPluginVersion call pass the one-hour gate.
     */
    public long lastVersionCheckTime = 0L;
    /**
     * Set after the first fetchAccountData call, so settings are requested once per activity
     * instance.
     */
    public boolean settingsRequested = false;

    @Autowired(name = "main_sub_page_path")
    public String mainSubPagePath;

    @Autowired(name = "sub_page_floor_position")
    public int subPageFloorPosition;

    public ConnectivityManager connectivityManager;
    public MainViewModel mainViewModel = null;
    public AccountDataViewModel accountDataViewModel = null;
    public MainActivityRouteSupporter routeSupporter;

    /**
     * isStopped and isPaused are set by onStop and onPause and are cleared only by
     * isCoveredByTransparentPage.
     */
    public boolean isStopped;
    public boolean isPaused;
    /**
     * Per-instance flags set by onPermissionFailed and never cleared here; they decide which rows
     * showPermissionDeniedDialog reveals.
     */
    public boolean locationDenied = false;
    public boolean phoneDenied = false;
    /**
     * Limits mainViewModel.loadData to the first onResume, and tells onDestroy whether release is
     * needed.
     */
    public boolean dataLoaded = false;
    public boolean childProtectionShown = false;

    /**
     * Set when the app details settings page is opened; the next onResume reports permissions as
     * granted and clears it.
     */
    public boolean returnedFromSettings = false;

    public BroadcastReceiver logResultReceiver;

    /**
     * Time of the first back press in the current two-second exit window; 0 means no press is
     * pending.
     */
    public long lastBackPressTime = 0L;
    /**
     * Latest pending-plugin-update result from MSG_PLUGIN_VERSION_CHECK, read by shouldShowDot.
     */
    public boolean pluginNewVersion;
    /**
     * Tracks the last handled network state, so account sync and device self-registration run once
     * per change from unavailable to available.
     */
    public boolean networkAvailable = false;

    /**
     * Kept in a field because SharedPreferences holds change listeners weakly, and an inline
     * lambda could be collected and stop firing. Only the red-dot key is handled, with true
     * assumed when the key is missing, and its value drives both the mine tab dot and the
     * linked-accounts view dot.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener redDotPrefListener = (preferences, s) -> {
        if (s.equals(PrefType.PRET_RED_DOT_SHOW.getPrefKey())) {
            boolean isRedDotShow = preferences.getBoolean(s, true);
            LogUtil.info(TAG, "onSharedPreferenceChanged--->isRedDotShow " + isRedDotShow);
            LogUtil.info(TAG, "dot Midea " + isRedDotShow);
            updateTabDot(TAB_MINE, isRedDotShow);
            ImageTextView meidiaView = findViewById(R.id.mine_link_accounts);
            if (meidiaView != null) {
                meidiaView.setDotVisible(isRedDotShow);
            }
        }
    };

    /**
     * Runs on the main looper, so posts from worker threads, such as the delayed stopDiscoveryTask
     * and plugin results, are handled on the UI thread where views and LiveData can be touched.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 网络状态改变
                case MSG_NETWORKSTATE_CHANGED:
                    // The view model is updated before the duplicate check, so it mirrors every
                    // report, while a repeated available message only logs. A successful login
                    // also sets networkAvailable, after which this branch skips the sync.
                    if (mainViewModel != null) {
                        mainViewModel.setNetworkConnected(true);
                    }
                    if (networkAvailable) {
                        LogUtil.warn(TAG, "still network available");
                        return;
                    }
                    networkAvailable = true;

                    LogUtil.info(TAG, "sync account");
                    LoginManager.getInstance().syncAccountDefault();
                    String defaultHomeId = PrefManager.getString(mContext, PrefType.PREF_DEFAULT_FAMILY_HOMEID);
                    DeviceManager.getInstance().devSelfRegister(defaultHomeId);
                    break;

                case MSG_NO_NETWORKSTATE_CHANGED:
                    if (mainViewModel != null) {
                        mainViewModel.setNetworkConnected(false);
                    }
                    // Mirrors the available case: only a change from available to unavailable
                    // clears the flag, and a repeat is logged and ignored.
                    if (networkAvailable) {
                        networkAvailable = false;
                    } else {
                        LogUtil.warn(TAG, "still no network");
                        return;
                    }
                    break;

                case MSG_PLUGIN_VERSION_CHECK:
                    Object obj = msg.obj;
                    if (obj instanceof Boolean) {
                        // pluginNewVersion must be cleared before shouldShowDot runs, because
                        // shouldShowDot returns true while it is set. With no pending plugin
                        // update, the dot stays only if another source still needs it.
                        if ((boolean) obj) {
                            LogUtil.info(TAG, "dot plugin new version true");
                            pluginNewVersion = true;
                            updateTabDot(TAB_MINE, true);
                        } else {
                            pluginNewVersion = false;
                            updateTabDot(TAB_MINE, shouldShowDot(TAB_MINE));
                        }
                    }
                    break;

                // 停止MLink搜索由于子线程认为可能没有搜索到设备，超过时间了，默认没有设备了
                case MSG_DISCOVERSERVICE_NO_DEVICE:
                    // As in onPause, the stop task runs on the thread pool rather than on this
                    // main-looper handler.
                    ThreadPoolManager.getInstance().execute(stopDiscoveryTask);
                    break;

                default:
                    break;
            }

        }
    };

    // 检测账号的回调
    public HonorAccountChangeListener accountChangeListener = new HonorAccountChangeListener() {
        @Override
        public void onAccountEvent(String oldAccount, String newAccount) {
            LogUtil.info(TAG, "notifyUserInfoChanged");
            checkAccountInfo(); // sync the sp if need.
            if (mainViewModel != null) {
                // postValue works from any thread. onAccountChanged below uses setValue,
                // which must be called on the main thread.
                mainViewModel.userInfoChanged.postValue(true);
            }
        }

        @Override
        public void onAccountChanged(HonorAccountInfo honorAccountInfo, boolean isSuccess) {
            // setValue must run on the main thread. When the loginStateLiveData observer in
            // observeViewModels is active, setValue dispatches to it before
            // notifyLoginStateChanged runs.
            mainViewModel.loginStateLiveData.setValue(isSuccess);
            notifyLoginStateChanged(isSuccess);
        }

        // A successful login forces a market-channel report even when channel and version are
        // unchanged; a failed one posts LogoutSuccessEvent to EventBus subscribers.
        public void notifyLoginStateChanged(boolean isSuccess) {
            reportMarketChannel(isSuccess);
            if (!isSuccess) {
                LogUtil.info(TAG, "main activity send logout event");
                EventBus.getDefault().post(new LogoutSuccessEvent());
            }
        }
    };

    /**
     * Cancels any pending auto-stop first, so it cannot fire again after this explicit stop, then
     * clears the running flag and stops discovery through DeviceManager.
     */
    public final Runnable stopDiscoveryTask = new Runnable() {
        public void run() {
            handler.removeCallbacksAndMessages(lock);

            // 设置MLink的扫描状态
            setMLinkRunning(false);

            // 停止扫描
            DeviceManager.getInstance().stopMLinkCoapDiscovery(MainActivity.this);

        }
    };

    /**
     * Each start cancels the previous pending stop and schedules a fresh one tagged with lock, so
     * discovery runs for at most 10 s after the latest start. Example: starts at 0 s and 4 s leave
     * a single stop due at 14 s.
     */
    public final Runnable startDiscoveryTask = new Runnable() {
        public void run() {
            handler.removeCallbacksAndMessages(lock);

            // 设置MLink的扫描状态
            setMLinkRunning(true);
            DeviceManager.getInstance().startMLinkCoapDiscovery(MainActivity.this);

            // 最长扫描10s后停止，(未发现新的设备 或者 发现新设备后未继续发现新的设备时)
            handler.postDelayed(stopDiscoveryTask, lock, 10 * 1000L);
        }
    };

    public final boolean isMLinkRunning() {
        return mLinkRunning;
    }

    public final void setMLinkRunning(boolean mLinkRunning) {
        this.mLinkRunning = mLinkRunning;
    }

    /**
     * Opens this app's system details page through a package: URI and marks returnedFromSettings,
     * so the next onResume reports permission as granted.
     */
    public final void openAppDetailsSettings() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
        returnedFromSettings = true;
    }

    /**
     * demoForSaleLayout must already be bound by initView; the banner is shown only on demo
     * devices and is removed from the layout otherwise.
     */
    public final void refreshDemoForSaleBanner() {
        if (DeviceUtilNew.isDemoDevice()) {
            LogUtil.info(TAG, "magicHome is demo for sale, show bottom text");
            demoForSaleLayout.setVisibility(View.VISIBLE);
        } else {
            demoForSaleLayout.setVisibility(View.GONE);
        }
    }

    // 观察红点状态刷新
    public final void observeRedDots() {
        // Both message flags reach updateTabDot with their raw value: true forces the dot, and
        // false makes updateTabDot recompute it, so other sources can keep it shown.
        MQTTMsgManager.getInstance().getHasDevMsg().observe(this, hasDevMsg -> {
            LogUtil.info(TAG, "dot HasDevMsg " + hasDevMsg);
            updateTabDot(TAB_MINE, hasDevMsg);
        });
        MQTTMsgManager.getInstance().getHasSysNotifyMsg().observe(this, hasSysNotifyMsg -> {
            LogUtil.info(TAG, "dot HasSysNotifyMsg " + hasSysNotifyMsg);
            updateTabDot(TAB_MINE, hasSysNotifyMsg);
        });
    }

    // 初始化底部导航
    public final void initBottomNavigation() {

        // Items are added in navTabs order, and the home tab is checked before the listener below
        // is attached.
        for (int i = 0; i < navTabs.length; i++) {
            bottomNavigationView.a(navTabs[i].titleResId, ContextCompat.getDrawable(this, navTabs[i].iconResId));
        }

        switchTab(TAB_HOME);

        bottomNavigationView.setBottomNavListener(
            new com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView.BottomNavListener() {
            @Override
            public void a(MenuItem item, int position) {
                LogUtil.info(TAG, "onBottomNavItemSelected MenuItem" + position);
                if (currentTab != position) {
                    currentTab = position;
                    scrollToTab(currentTab);
                }
                // 手动点击其他tab 关闭升级弹窗
                if (position != TAB_HOME && updateDialog != null && updateDialog.isShowing()) {
                    LogUtil.debug(TAG, "showUpdateDialog dismiss");
                    updateDialog.dismiss();
                }

            }

            @Override
            public void b(MenuItem item, int position) {
                LogUtil.info(TAG, "onBottomNavItemReselected MenuItem" + position);
            }

            @Override
            public void c(MenuItem item, int position) {
                LogUtil.info(TAG, "onBottomNavItemUnselected MenuItem" + position);
            }

        });
    }

    public final void observeViewModels() {

        // The factory-built MainViewModel must exist before setupViewPager hands it to the adapter
        // and before any observer below runs.
        mainViewModel = new ViewModelProvider(this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(this
            .getApplication()))
            .get(MainViewModel.class);
        // Tab requests from the view model go through switchTab, which updates the bar item and
        // the status bar style.
        mainViewModel.switchTabIndex.observe(this, switchTabPos -> switchTab(switchTabPos));

        accountDataViewModel = new ViewModelProvider(this).get(AccountDataViewModel.class);
        // Status "0" counts as success and is not logged; null logs at debug level, and any other
        // code logs its error message as a warning.
        accountDataViewModel.getAccountData().observe(this, status -> {
            if (status == null) {
                LogUtil.debug(TAG, "null request status");
            } else  if (!status.equals("0")) {
                LogUtil.warn(TAG, "query settings " + ErrorUtil.getErrorMessage(status));
            }
        });

        accountDataViewModel.getAccountStatus().observe(this, o -> {
            // Copies each server setting whose key names a known PrefType into a boolean
            // preference and skips unknown keys. "0" stores false and any other value stores true,
            // so "1" or "2" both become true.
            if (o instanceof PrefListInfo) {
                PrefListInfo appSettings = (PrefListInfo) o;

                Set<Map.Entry<String, String>> set = appSettings.getSettings().entrySet();
                for (Map.Entry<String, String> entry : set) {
                    PrefType key = PrefManager.findPrefTypeByKey(this, entry.getKey());
                    if (key != null) {
                        PrefManager.putBoolean(this, key, !entry.getValue().equals("0"));
                    }
                }
            }

        });

        mainViewModel.newHomeCreated.observe(this, isNewHome -> {
            if (isNewHome) {
                NewUserGuideHelper.getInstance().notifyPermissionGranted();
            }
        });

        // 监听当前的网络状态
        mainViewModel.getNetworkConnected().observe(this, isAvailable -> {
            // When the network is available, this posts MSG_NETWORKSTATE_CHANGED and tries to
            // start discovery only on Wi-Fi. When it is lost and Wi-Fi is also off, discovery
            // stops at once instead of waiting for the ten-second timeout, and DeviceManager is
            // notified; if Wi-Fi is still connected, discovery is left running.
            if (isAvailable) {
                handler.sendEmptyMessage(MSG_NETWORKSTATE_CHANGED);
                if (ConnectionUtil.isWifiConnected(mContext)) {
                    LogUtil.info(TAG, "MLink onAvailable startMLinkCoapDiscoveryAuto-");
                    startMLinkDiscoveryAuto();
                }
            } else {
                handler.sendEmptyMessage(MSG_NO_NETWORKSTATE_CHANGED);
                if (!ConnectionUtil.isWifiConnected(mContext)) {
                    // 立刻停止
                    handler.sendEmptyMessage(MSG_DISCOVERSERVICE_NO_DEVICE);
                    DeviceManager.getInstance().notifyDevice();
                }
            }
        });

        mainViewModel.loginStateLiveData.observe(this, isSuccess -> {
            // A successful login marks the network as available, which makes the
            // MSG_NETWORKSTATE_CHANGED branch skip its sync later. Either outcome publishes the
            // flag, rechecks the account type, runs a plugin check and makes an unforced
            // market-channel report.
            if (isSuccess) {
                networkAvailable = true;
                MagicLinkDevUtils.getInstance().requestAccountIdLists();
            }
            LogUtil.info(TAG, "notifyAccountInfoAvailable mCurrentNetworkState" + networkAvailable);
            if (mainViewModel != null) mainViewModel.currentNetworkState.postValue(networkAvailable);

            checkAccountInfo();
            checkPluginVersion();
            reportMarketChannel(false);
        });
    }

    public final void setupViewPager() {
        // Pages come from fragmentClasses in TAB_* order. Swiping is disabled, so only
        // setCurrentItem changes the page, and an offscreen limit of 4 covers the three pages
        // besides the current one, keeping every tab's fragment alive once it is created.
        pagerAdapter = new HiFragmentPagerAdapter(this, Arrays.asList(fragmentClasses), mainViewModel);
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentTab);
        viewPager.setOffscreenPageLimit(4);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int pos, float v, int i1) {
                super.onPageScrolled(pos, v, i1);
                // Handles the pager-to-bar direction: the new position is stored before switchTab
                // runs, so if the bar listener then reports it, its currentTab comparison sees no
                // change and does not move the pager again.
                if (currentTab != pos) {
                    currentTab = pos;
                    switchTab(currentTab);
                }
            }
        });
    }

    public String getKey() {
        return TAG;
    }

    @Override
    public void initData() {
        // Everything below is skipped until the privacy policy is accepted; onDestroy returns
        // early under the same condition, so it does not undo registrations that never happened.
        if (!PermissionUtils.isPrivacyAgreed()) {
            return;
        }
        // 请求涉及的Android危险权限
        checkPermissionsDelayed();
        AppUpdateDownloadManager.getInstance(mContext).init();
        observeRedDots();
        checkAppUpdate();
        LoginManager.getInstance().registerAccountListener(accountChangeListener);
        PluginManager.getInstance().getInstallResultLiveData().observe(this, updated -> {
            if (updated) {
                refreshPluginVersionDot();
            }
        });
        AppEnvChangeHelper.checkEnvChange(this);
        registerLogReceiverIfNeeded();
        // routeSupporter is created here and also used by onNewIntent. Its sub-index callback
        // dereferences mainViewModel, so observeViewModels must have run before a route switches a
        // sub page.
        routeSupporter = new MainActivityRouteSupporter((tabIndex) -> switchTab(tabIndex),
            (fragmentSubIndex) -> mainViewModel.setSubFragmentIndex(fragmentSubIndex));
        routeSupporter.onCreateSwitchTab(mainSubPagePath);
    }

    @Override
    public void initView() {
        HonorApplication.setMainPageDestroyed(false);
        LogUtil.info(TAG, "perf-key, initView");
        // if the user does not agree to the privacy policy, start the WelcomeActivity.
        if (!PermissionUtils.isPrivacyAgreed()) {
            LogUtil.info(TAG, "User not accept privacy protocol, jump to WelcomeActivity");
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        bottomNavigationView = findViewById(R.id.nav_tab_bar);
        viewPager = findViewById(R.id.fragment_viewpager);
        demoForSaleLayout = findViewById(R.id.app_demo_for_sale_layout);

        currentTab = 0;
        navTabs = new NavTab[] {
            new NavTab(TAB_HOME, R.string.nav_tab_device, R.drawable.tab_device_selector),
            new NavTab(TAB_SCENARIO, R.string.nav_tab_scenario, R.drawable.tab_scenario_selector),
            new NavTab(TAB_DISCOVER, R.string.nav_tab_discover, R.drawable.tab_discover_selector),
            new NavTab(TAB_MINE, R.string.nav_tab_mine, R.drawable.tab_mine_selector)
        };

        // Order matters: observeViewModels creates mainViewModel, which setupViewPager passes to
        // the adapter, and initBottomNavigation needs the bar bound above before it adds items and
        // checks the home tab.
        observeViewModels();
        initBottomNavigation();
        setupViewPager();
        refreshDemoForSaleBanner();

        // Changes to the red-dot key in this preference file update the mine tab through
        // redDotPrefListener.
        SharedPreferences copyliftingPref =  getSharedPreferences("midea_cloud_pref", MODE_PRIVATE);
        if (copyliftingPref != null) {
            copyliftingPref.registerOnSharedPreferenceChangeListener(redDotPrefListener);
        }
    }

    /**
     * Moves the pager without animation only when the page actually differs, and reapplies the
     * status bar style for the current dark-mode setting.
     */
    public final void scrollToTab(int tabIndex) {
        StatusBarUtil.setStatusBarDarkMode(this, SysUtil.isDarkMode(getApplicationContext()));

        if (viewPager.getCurrentItem() != tabIndex) {
            viewPager.setCurrentItem(tabIndex, false);
        }

    }

    // 切换底部导航栏
    public final void switchTab(int tabIndex) {
        // Does nothing before initView binds the bar, for example after the privacy check sent the
        // user away; the pager itself is not moved here.
        if (bottomNavigationView != null) {
            bottomNavigationView.setItemChecked(tabIndex);
            StatusBarUtil.setStatusBarDarkMode(this,  SysUtil.isDarkMode(getApplicationContext()));
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_main;
    }

    /**
     * Paused but not stopped means the screen lost focus but stayed visible. The flags are reset
     * on each call, so every answer covers only lifecycle events since the previous call: a pause
     * then a call gives true, while a pause plus a stop gives false.
     */
    public boolean isCoveredByTransparentPage() {
        LogUtil.info(TAG, "isCoveredByTransparentPage, isPaused = " + isPaused + ", isStopped = " + isStopped);
        boolean covered = isPaused && !isStopped;
        isPaused = false;
        isStopped = false;
        return covered;
    }

    public final void showPermissionDeniedDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT);
        builder.setTitle(R.string.permission_tip_title);

        // The denied-permission rows keep the layout's own visibility unless onPermissionFailed
        // flagged their group, in which case they are made visible here.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.permission_deny_dialog, null);
        if (phoneDenied) {
            dialogView.findViewById(R.id.permission_phone_ll).setVisibility(View.VISIBLE);
        }
        if (locationDenied) {
            dialogView.findViewById(R.id.permission_location_ll).setVisibility(View.VISIBLE);
        }
        builder.setCustomView(dialogView);
        builder.setNegativeButton(R.string.permission_still_deny, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Keeping the denial reports permission as not granted to the view model.
                dialog.dismiss();
                mainViewModel.setPermissionGranted(false);
            }
        });
        builder.setPositiveButton(R.string.permission_go_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppDetailsSettings();
            }
        });
        builder.build().show();
    }

    @Override
    public void setImmersion() {
        // Wide color gamut mode requires API 26 (O) or later, so older devices get only the status
        // bar style.
        if (getWindow() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        }
        StatusBarUtil.setStatusBarDarkMode(this, SysUtil.isDarkMode(getApplicationContext()));
    }

    @Override
    public void onBackPressed() {
        LogUtil.info(TAG, "back pressed");

        long now = System.currentTimeMillis();
        // Two presses within 2000 ms exit; otherwise a hint matching the navigation mode is shown
        // and the window restarts. Example: presses at 10 000 ms and 11 500 ms exit, a gap of 1
        // 500, while a second press at 12 500 ms only shows the hint again. Resetting to 0 makes
        // the next press start a fresh window.
        if (now - lastBackPressTime <= 2000) {
            lastBackPressTime = 0;
            super.onBackPressed();
        } else {
            ToastUtil.showToast(this,
                SysUtil.isGestureNavigation(this) ? R.string.swipe_again_exit : R.string.touch_again_exit);
            lastBackPressTime = now;
        }
    }

    public final void registerLogResultReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.lcagent.TRANSFER_SAVE_LOG_RESULT");
        // Ignores other actions; only a reply whose moduleId is MAGIC_HOME updates
        // PREF_ROUTE_LOG_ENABLE with the function flag, which is false when absent.
        logResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.info(TAG, "Broadcast onReceive");
                if (!TextUtils.equals(intent.getAction(), "com.hihonor.lcagent.TRANSFER_SAVE_LOG_RESULT")) {
                    return;
                }
                String moduleId = intent.getStringExtra("moduleId");
                boolean function = intent.getBooleanExtra("function", false);
                LogUtil.info(TAG, "onReceive moduleId = " + moduleId + " function = " + function);
                if (TextUtils.equals(moduleId, "MAGIC_HOME")) {
                    PrefManager.putBoolean(HonorApplication.getContext(), PrefType.PREF_ROUTE_LOG_ENABLE, function);
                }
            }
        };
        // With this permission argument, only senders holding that permission can deliver the
        // broadcast to this receiver.
        registerReceiver(logResultReceiver, filter, "com.hihonor.android.chr.permission.TRANSFER_SAVE_LOG", null);
    }

    public final void sendRouterLogRequest() {
        LogUtil.info(TAG, "sendRouterLogBroadcast");
        Intent requestIntent = new Intent("com.hihonor.lcagent.LOG_DUMP_FUNCTION_ENABLE");
        requestIntent.putExtra("moduleId", "MAGIC_HOME");
        requestIntent.putExtra("ComponentName", getComponentName().getPackageName());
        // Sent with the same permission, so only receivers holding it get the request.
        mContext.sendBroadcast(requestIntent, "com.hihonor.android.chr.permission.TRANSFER_SAVE_LOG");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MainActivity.class.getName());
        // EventBus registration follows super.onCreate and is undone in onDestroy; onEvent below
        // is delivered on the main thread.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        LogUtil.info(TAG, "onCreate");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Jump2HomeEvent jumpToHomeEvent) {
        LogUtil.info(TAG, "onEvent, Jump2HomeEvent");

        // Relaunches this activity with tab index TAB_DISCOVER (2) and sub-fragment 1; when the
        // intent reaches onNewIntent, those extras select the discover tab and forward 1 to the
        // view model.
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.putExtra("home_tab_index", TAB_DISCOVER);
        intent.putExtra("sub_fragment_index", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onDeviceFound(@Nullable DeviceInfo deviceInfo) {
        LogUtil.info(TAG, "onDeviceFound  Coap======");
        // Device callbacks go straight to handleDeviceFound, which moves the work off the main
        // thread itself.
        handleDeviceFound(deviceInfo);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.debug(TAG, "onNewIntent");

        routeSupporter.onNewIntentSwitchTab(mainSubPagePath);

        // homeNotExist takes priority over every other extra: the wallpaper home falls back to the
        // stored default home id, and the home tab is selected.
        if (intent != null && IntentHelper.getBooleanExtra(intent, "homeNotExist", false)) {
            String defaultHomeId = PrefManager.getString(mContext, PrefType.PREF_DEFAULT_FAMILY_HOMEID);
            // set home id;
            WallpaperConfig.setCurrentHomeId(defaultHomeId);
            switchTab(TAB_HOME);
            return;
        }

        if (intent != null) {
            String homeId = IntentHelper.getStringExtra(intent, "homeId");
            if (homeId != null) {
                WallpaperConfig.setCurrentHomeId(homeId);
            }
            // Only indices 0 to TAB_MINE are accepted, and only once mainViewModel exists; the sub
            // index defaults to -1 when the extra is absent and is forwarded as is.
            int tabIndex = IntentHelper.getIntExtra(intent, "home_tab_index", -1);
            if (tabIndex >= 0 && tabIndex <= TAB_MINE && mainViewModel != null) {
                switchTab(tabIndex);
                int subFragmentIndex = IntentHelper.getIntExtra(intent, "sub_fragment_index", -1);
                mainViewModel.setSubFragmentIndex(subFragmentIndex);
            }
        }

    }

    @Override
    public void onPause() {
        LogUtil.info(TAG, "perf-key, onPause");
        // Leaving the foreground stops discovery on the thread pool and sets isPaused for
        // isCoveredByTransparentPage.
        super.onPause();

        // 设置MLink的扫描状态
        ThreadPoolManager.getInstance().execute(stopDiscoveryTask);

        isPaused = true;
    }

    @Override
    public void onPermissionAllGranted() {
        mainViewModel.setPermissionGranted(true);
    }

    @Override
    public void onPermissionFailed(List<String> failedPermissions) {
        // A null or empty list changes nothing, and either location permission sets
        // locationDenied. The flags are only ever set, so a later failure of one group still shows
        // rows for both if both were denied earlier.
        if (failedPermissions == null || failedPermissions.size() == 0) {
            return;
        }
        if (failedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
            || failedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationDenied = true;
        }
        if (failedPermissions.contains(Manifest.permission.READ_PHONE_STATE)) {
            phoneDenied = true;
        }
        if (locationDenied || phoneDenied) {
            showPermissionDeniedDialog();
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MainActivity.class.getName());
        super.onResume();
        // Each resume first clears any process-wide network binding.
        cancelWifiTransport();
        LogUtil.info(TAG, "perf-key, onResume");

        if (!dataLoaded) {
            mainViewModel.loadData();
            dataLoaded = true;
        }

        if (returnedFromSettings) {
            mainViewModel.setPermissionGranted(true);
            returnedFromSettings = false;
        }
        // Old discovery data is cleared on each resume. The running flag is reset because onPause
        // stopped discovery, which lets startMLinkDiscoveryAuto start a new scan.
        DeviceManager.getInstance().clearMLinkCoapDiscoveryData();
        if (ConnectionUtil.isWifiSwitchEnabled(mContext)) {
            LogUtil.info(TAG, "MLink onResume : startCoapDiscovery ");
            setMLinkRunning(false);
            startMLinkDiscoveryAuto();
        }

        checkPluginVersion();

        // Uses the activity's current intent, so a launch carrying bundle_data opens the plugin on
        // each resume while that intent stays current. The plugin URL is looked up from the device
        // id, and both it and device_type must be non-empty.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle msg = IntentHelper.getBundleExtra(intent, "bundle_data");
            if (msg != null) {
                String deviceId = IntentHelper.getStringExtra(intent, "device_id");
                String data = IntentHelper.getStringExtra(intent, "device_type");
                String pluginUrl = HomeRepository.getInstance(this).getPluginUrl(deviceId);
                if (!TextUtils.isEmpty(pluginUrl) && !TextUtils.isEmpty(data)) {
                    PluginUtil.openPlugin(this, pluginUrl, data, "");
                }
            }
        }

        // Account settings are fetched on the first resume only, while the plugin dot is refreshed
        // from pending updates every time.
        requestSettingsOnce();
        refreshPluginVersionDot();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onServiceBinded(final boolean success) {
        // A failed bind is handled like a discovery timeout and stops discovery at once.
        if (success) {
            startMLinkDiscoveryAuto();
        } else {
            handler.sendEmptyMessage(MSG_DISCOVERSERVICE_NO_DEVICE);
        }
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MainActivity.class.getName());
        super.onStart();
        LogUtil.info(TAG, "perf-key, onStart");
        // The communication process restart is called on every start, not only the first.
        RestartCommunicationProcUtil.restartCommunicationProc(this);
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MainActivity.class.getName());
        super.onStop();

        LogUtil.info(TAG, "perf-key, onStop");
        isStopped = true;
    }

    @Override
    public void onDestroy() {
        // Adapter cleanup runs before the privacy check because it is null-guarded; the steps
        // after the check pair with what initData and onResume set up.
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        pagerAdapter = null;
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        HonorApplication.setMainPageDestroyed(true);
        if (!PermissionUtils.isPrivacyAgreed()) {
            return;
        }
        if (dataLoaded) {
            mainViewModel.release();
        }

        // 关闭当前的push 连接
        PushTokenManager.getInstance().setPushConnected(false);

        LoginManager.getInstance().unregisterAccountListener(accountChangeListener);

        AmsManager.getInstance().release();
    }

    public final void cancelWifiTransport() {
        LogUtil.debug(TAG, "cancelWifiTransport");
        // The manager is fetched once and cached; bindProcessToNetwork(null) removes any binding
        // that pinned this process's traffic to one network.
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        connectivityManager.bindProcessToNetwork(null);
    }

    public final void checkPermissionsDelayed() {
        // checkPermissions from the base activity is deferred by 20 ms on the main handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPermissions(getPermissions());
            }
        }, 20);

    }

    public final void refreshPluginVersionDot() {
        // The pending-update callback may arrive on any thread, so the result travels as a Boolean
        // message that handler applies on the main thread; a null or empty list means no new
        // plugin version.
        PluginManager.getInstance().getPendingUpdates(list -> {
            Message message = handler.obtainMessage(MSG_PLUGIN_VERSION_CHECK);
            message.obj = (list != null && list.size() > 0);
            handler.sendMessage(message);
        });
    }

    public final void checkPluginVersion() {
        LogUtil.info(TAG, "checkPluginVersion!");
        ThreadPoolManager.getInstance().execute(() -> {
            // Runs on the thread pool and allows one successful check per hour (60*60*1000 = 3 600
            // 000 ms): after a success at 10:00, calls before 11:00 return early. It also skips
            // when offline, and a failed check leaves the timestamp unchanged, so the next call
            // retries.
            if (lastVersionCheckTime + 60 * 60 * 1000 > System.currentTimeMillis()) {
                LogUtil.info(TAG, "no version check this time");
                return;
            }
            if (!SysUtil.isNetworkAvailable(mContext)) {
                LogUtil.info(TAG, "no network available");
                return;
            }
            if (PluginUtil.checkPluginVersion(mContext, (VersionCheckStatusListener) null)) {
                lastVersionCheckTime = System.currentTimeMillis();
            }
        });
    }

    public final void registerLogReceiverIfNeeded() {
        // Only build type 2 that has not yet enabled route logging runs this exchange. The reply
        // receiver is registered before the request is sent, so an early reply is not missed, and
        // it is unregistered after 3 s; IllegalArgumentException is caught because unregistering
        // an unregistered receiver throws it.
        int type = BuildConfigUtil.getInstance().resolveVersionType(true);
        if (2 == type
            && !PrefManager.getBoolean(HonorApplication.getContext(), PrefType.PREF_ROUTE_LOG_ENABLE)) {
            registerLogResultReceiver();
            sendRouterLogRequest();
            handler.postDelayed(() -> {
                if (logResultReceiver != null) {
                    try {
                        unregisterReceiver(logResultReceiver);
                    } catch (IllegalArgumentException e) {
                        LogUtil.error(MainActivity.TAG, e.getMessage());
                    }
                }
            }, 3000);
        }
    }

    public final void requestSettingsOnce() {
        if (settingsRequested) {
            return;
        }
        accountDataViewModel.fetchAccountData();
        settingsRequested = true;
    }

    public final void checkAppUpdate() {


        Disposable sub = AppDownloadManager.getInstance(mContext)
            .queryAndMergeUpdate()
            .subscribe((Consumer<ResponseEntity<AppUpdateInfo>>) entity -> {
                // Only code "1" with data counts as an available update. The mine dot is then
                // forced on, and the dialog appears only when shouldNotifyUpdate allows it for the
                // home screen; errors are logged and leave the UI unchanged.
                if ("1".equals(entity.getCode()) && entity.getData() != null) {
                    LogUtil.info(TAG, "checkUpdate success");
                    updateTabDot(TAB_MINE, true);
                    if (AppDownloadManager.getInstance(mContext).shouldNotifyUpdate(UserActionInfo.IgnoreType.IGNORE_FOR_HOME)) {
                        updateDialog = DialogUtil.createUpdateDialog(mContext, entity.getData());
                        if (updateDialog != null) {
                            updateDialog.show();
                        }
                    }
                }
            }, throwable -> {
                LogUtil.warn(TAG, "checkUpdate fail:", throwable.getMessage());
            });
        disposables.add(sub);

    }

    public final void startMLinkDiscoveryAuto() {
        // Any non-zero home type counts as a shared home. Discovery is skipped for shared homes
        // and while a scan is already running; otherwise startDiscoveryTask is queued on the
        // thread pool.
        isSharedHome = PrefManager.getInt(mContext, PrefType.PREF_CURRENT_HOME_TYPE) != 0;
        LogUtil.info(TAG,
            "startMLinkCoapDiscoveryAuto mIsSharedHome=" + isSharedHome + ",,mMLinkDiscRuning =" + mLinkRunning);
        if (isSharedHome || isMLinkRunning()) {
            // 共享设备 或者 MLink扫描中时 不扫描
            LogUtil.info(TAG, "startMLinkCoapDiscoveryAuto shared home or MLink is runing");
        } else {
            postStartDiscovery();
        }
    }

    public final void postStartDiscovery() {
        ThreadPoolManager.getInstance().execute(startDiscoveryTask);
    }

    // 处理上报市场渠道
    public final void reportMarketChannel(boolean andAccountReset) {
        try {
            ApplicationInfo info =
                getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Reads the MARKET_CHANNEL integer from application meta-data, then compares it and
            // the APK version code with the values stored at the last report.
            int channel = info.metaData.getInt("MARKET_CHANNEL");

            int preChannel = PrefManager.getInt(this, PrefType.PREF_APP_MARKET_CHANNEL);
            // 获取Apk中渠道versionCode
            String versionCode = ApkUtil.getVersionCodeString(this);
            // 获取sp中渠道versionCode
            String preVersionCode = PrefManager.getString(this, PrefType.PREF_APP_VERSION_CODE);
            // Reports when forced or when either value changed, then stores both so an identical
            // later call only logs. Example: stored channel 3 and version "100", checked against
            // an APK with channel 3 and version "101", reports and saves "101". Any exception in
            // this block is logged and nothing is stored.
            if (andAccountReset || preChannel != channel || !preVersionCode.equals(versionCode)) {
                HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
                // The userId field carries the account's user id, or an empty string when nobody
                // is logged in.
                String homeId = accountInfo != null ? accountInfo.getUserId() : "";
                LinkedHashMap pram = new LinkedHashMap<>();
                pram.put("eventTag", "020002202");
                pram.put("eventDesc", "appMarketChannel");
                pram.put("operName", "appMarketChannel");
                pram.put("userId", homeId);
                pram.put("appMarketChannel", channel);
                pram.put("appVersionCode", versionCode);
                HAUtil.reportEvent(pram);
                PrefManager.putString(this, PrefType.PREF_APP_VERSION_CODE, versionCode);
                PrefManager.putInt(this, PrefType.PREF_APP_MARKET_CHANNEL, channel);
            } else {
                LogUtil.info(TAG, "marketChannel、versionCode alike");
            }
        } catch (Exception e) {
            LogUtil.info(TAG, "Exception：" + e.getMessage());
        }
    }

    public final void handleDeviceFound(@Nullable final DeviceInfo deviceInfo) {

        // 主线程中时转到线程池处理
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    handleDeviceFound(deviceInfo);
                }
            });
            return;
        }

        if (deviceInfo == null) {
            LogUtil.error(TAG, " onDeviceFound  DeviceInfo is null");
            return;
        }
        final String scanType = DeviceManager.getInstance().getScanTypeFromDeviceInfo(deviceInfo);
        String productId = deviceInfo.getProductId();
        final String devType = DeviceManager.getInstance().getDevTypeByProdId(productId);
        // A device whose scan type or product type cannot be resolved is dropped.
        if (scanType == null || devType == null) {
            LogUtil.error(TAG, "onDeviceFound  scanType or devType is null !");
            return;
        }
        String ipAddress = ConnectionUtil.getGatewayIp(mContext);
        // isDirectDevice is true only when the device's IP equals the gateway IP; with no gateway
        // IP it stays false.
        boolean isDirectDevice = false;
        if (ipAddress != null) {
            String deviceIpAddress = DeviceManager.getInstance().getIpAddressFromDeviceInfo(deviceInfo);
            isDirectDevice = ipAddress.equals(deviceIpAddress);
        }

        boolean isHiddenProd = ConfigContentManager.getInstance().shouldHideUnboundCard(productId);
        LogUtil.info(TAG, "Coap discovery device isDirectDevice: " + isDirectDevice + ", shouldHideUnboundCard:"
            + isHiddenProd);
        // Only MAGICLINK_COAP results are kept, and only when the product is not configured to
        // hide unbound cards. Type "001" also needs isDirectDevice while "09C" does not: "001" at
        // the gateway IP is added, "001" elsewhere is ignored, and "09C" is added at any IP.
        if (ConnectType.MAGICLINK_COAP.toString().equals(scanType) && (("001".equals(devType) && isDirectDevice)
            || "09C".equals(devType)) && !isHiddenProd) {
            DeviceManager.getInstance().updateUnbondDevice(deviceInfo);
        }
    }

    /**
     * Only TAB_MINE can yield true. Sources are checked in order (device messages, system notices,
     * the red-dot preference, an app update, a plugin update), and the first true one wins. The
     * red-dot branch also sets the linked-accounts view's dot to match, and when that preference
     * is true the update checks are skipped.
     */
    public final boolean shouldShowDot(int tabIndex) {
        LogUtil.info(TAG, "checkAllDotShow ---");
        if (tabIndex == TAB_MINE) {
            if (MQTTMsgManager.getInstance().getHasDevMsg().getValue() != null
                && MQTTMsgManager.getInstance().getHasDevMsg().getValue()) {
                LogUtil.info(TAG, "dot HasDevMsg");
                return true;
            } else if (MQTTMsgManager.getInstance().getHasSysNotifyMsg().getValue() != null
                && MQTTMsgManager.getInstance().getHasSysNotifyMsg().getValue()) {
                LogUtil.info(TAG, "dot HasSysNotifyMsg");
                return true;
            } else {
                ImageTextView meidiaView = findViewById(R.id.mine_link_accounts);
                boolean isRedDotShow =  PrefManager.getBoolean(this, PrefType.PRET_RED_DOT_SHOW);
                if (isRedDotShow) {
                    LogUtil.info(TAG, "dot Midea");
                    if (meidiaView != null) {
                        meidiaView.setDotVisible(true);
                    }
                    return true;
                } else {
                    LogUtil.info(TAG, "no dot Midea");
                    if (meidiaView != null) {
                        meidiaView.setDotVisible(false);
                    }
                }
                if (AppDownloadManager.getInstance(mContext).isUpdateNeeded()) {
                    LogUtil.info(TAG, "dot app new version");
                    return true;
                } else if (pluginNewVersion) {
                    LogUtil.info(TAG, "dot plugin new version");
                    return true;
                }
            }
        }
        LogUtil.info(TAG, "checkAllDotShow false");
        return false;
    }

    public final void updateTabDot(int tabIndex, boolean showRedDot) {
        // Indices outside the bar's child count are ignored. true is passed straight to
        // a(tabIndex, ...), while false is replaced by shouldShowDot, so clearing one source keeps
        // the dot while another, such as an app update, still needs it.
        if (tabIndex < 0 || tabIndex >= bottomNavigationView.getChildCount()) {
            return;
        }
        if (showRedDot) {
            bottomNavigationView.a(tabIndex, showRedDot);
        } else {
            bottomNavigationView.a(tabIndex, shouldShowDot(tabIndex));
        }
    }

    /**
     * 儿童、青少年账号关闭用户体验计划；儿童账号每个主页实例打开一次儿童保护页
     */
    public final void checkAccountInfo() {
        HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
        if (accountInfo == null) {
            LogUtil.info(TAG, "MainActivity accountInfo == null");
            return;
        }
        // Types other than 1 and 2 return with the preference untouched. Both types reset
        // PREF_USER_PLAN_ACCEPTED to false on every call; type 1 also opens
        // ChildProtectionActivity, and setting childProtectionShown first limits that to once per
        // instance.
        int userType = accountInfo.getUserType();
        if (userType != 1 && userType != 2) {
            return;
        }
        PrefManager.putBoolean(getApplicationContext(), PrefType.PREF_USER_PLAN_ACCEPTED, false);
        if (userType == 1 && !childProtectionShown) {
            childProtectionShown = true;
            IntentHelper.safeStartActivity(this, new Intent(this, ChildProtectionActivity.class), TAG);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
         return super.onKeyDown(keyCode, msg);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MainActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

}
