package com.hihonor.magichome.activity.setting;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.QRCodeScanActivity;
import com.hihonor.magichome.activity.matterauth.MatterAuthTestManager;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.appupdate.AppCheckUpdateActivity;
import com.hihonor.magichome.appupdate.app.AppDownloadManager;
import com.hihonor.magichome.appupdate.app.SceneDownloadManager;
import com.hihonor.magichome.deviceota.DeviceOtaApiManager;
import com.hihonor.magichome.extrance.CoinEntranceManager;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.mvvm.AccountDataViewModel;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pref.PrefListInfo;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PublicTestUtils;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.qihoo360.replugin.utils.FileUtils;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的设置界面
 */
@NBSInstrumented
@Route(path = "/my/setting", name = "我的设置", extras = 1)
public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = SettingsActivity.class.getSimpleName();
    /**
     * Requested only below Android 13, from startPluginReplace.
     */
    public static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public HiPreferenceSwitchView wifiAutoUpdateSwitch;
    public HnBlurBasePattern rootLayout;
    public NestedScrollView settingScrollLayout;
    public HiPreferenceSwitchView networkAutoUpdateSwitch;
    public HiPreferenceSwitchView languageSwitch;
    public LinearLayout nativeDemoLayout;
    public HiPreferenceSwitchView nativeDemoSwitch;
    public HiPreferenceSwitchView useModeSwitch;
    public HiPreferenceSwitchView privacyManagementSwitch;
    public HiPreferenceSwitchView personalFunctionSwitch;
    public HiPreferenceSwitchView personalDataCollectionSwitch;
    public HiPreferenceSwitchView personalDataSharingSwitch;
    public HiPreferenceSwitchView aboutSwitch;
    public HiPreferenceSwitchView scanSwitch;
    public View scanView;
    public HiPreferenceSwitchView soundSupportSwitch;
    public HiPreferenceSwitchView vibrateSupportSwitch;
    public HiPreferenceSwitchView autoFindSwitch;
    public LinearLayout envDebugContainer;
    public LinearLayout rnEnvDebugContainer;
    public HiPreferenceSwitchView changeServiceSwitch;
    public HiPreferenceSwitchView subscriptionSwitch;
    public HiPreferenceSwitchView msgAppUpdateSwitch;
    public HiPreferenceSwitchView msgDeviceUpdateSwitch;
    public HiPreferenceSwitchView testDeviceCardOperationSwitch;
    public HiPreferenceSwitchView publicBetaEndSwitch;
    public LinearLayout debugContent;
    public HiPreferenceSwitchView pluginMarketUrlSwitch;
    public HiPreferenceSwitchView pluginPackageBetaSwitch;
    public HiPreferenceSwitchView shelfingProtocolPackageSwitch;
    public View protocolView;
    public final ActivityResultLauncher<Intent> scanResultLauncher;
    public AccountDataViewModel accountDataViewModel = null;
    public boolean accountDataLoaded = false;
    public boolean prefSyncPending = false;
    /**
     * Connectivity events reach this callback through networkStateObserver. They are posted to the
     * main-looper handler as message codes: 1 when a network becomes available, 2 when it is lost.
     * SettingsHandler acts on code 1 (and on 3 from postPluginMarketFlag), so a reconnect is what
     * flushes preferences queued while offline.
     */
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            LogUtil.logDebug(TAG, "SettingsActivity onAvailable: network connected");
            getHandler(SettingsActivity.this).sendEmptyMessage(1);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            LogUtil.logDebug(TAG, "SettingsActivity onLost: lost network");
            getHandler(SettingsActivity.this).sendEmptyMessage(2);
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            super.onCapabilitiesChanged(network, capabilities);
            boolean isVaild = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            if (isVaild) {
                //判断网络连接方式
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    LogUtil.logDebug(TAG, "SettingsActivity onCapabilitiesChanged: WIFI");
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    LogUtil.logDebug(TAG, "SettingsActivity onCapabilitiesChanged: data network");
                } else {
                    LogUtil.logDebug(TAG, "SettingsActivity onCapabilitiesChanged: unknow network");
                }
            }
        }
    };

    /**
     * Wraps networkCallback for the event bus. It is registered in onResume and unregistered in
     * onPause.
     */
    public final IObserver<NetworkStateChangedEvent> networkStateObserver = new NetworkStateChangedObserver(networkCallback);
    public final Handler handler;

    /**
     * registerForActivityResult has to be called before the activity reaches STARTED, so the
     * launcher is created here during construction rather than on click. The handler is bound to
     * the main looper so that messages posted from network or plugin callbacks update views on the
     * UI thread.
     */
    public SettingsActivity() {
        handler = new SettingsHandler(this, Looper.getMainLooper());
        scanResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::handleScanResult);
    }

    private void registerNetworkListener() {
        SimpleEventBus.registerAll(networkStateObserver, "event_type_network_state_changed");
    }

    private void unregisterNetworkListener() {
        SimpleEventBus.unregisterAll(networkStateObserver, "event_type_network_state_changed");
    }

    private void startLogin() {
        if (SysUtil.isNetworkConnected(mContext)) {
            LoginManager.getInstance().login(this, null);
        } else {
            ToastUtil.showToast(mContext, R.string.msg_no_network_connection);
        }
    }

    /**
     * The storage permission request is made only below Android 13. The copy and install always
     * run on a pool thread, because file I/O and RePlugin.install must stay off the UI thread.
     */
    public final void startPluginReplace() {
        if (!SysUtil.isAndroidTiramisuOrAbove()) {
            checkPermissions(storagePermissions);
        }
        ThreadPoolManager.getInstance().execute(this::replacePluginFromAssets);
    }

    /**
     * 同步全部开关状态
     */
    public final void syncAllPrefs() {
        // Sends only the preferences queued by addPendingPref while offline. A null or empty queue
        // sends nothing and leaves prefSyncPending untouched. Setting the flag first lets
        // handleRestResult clear the queue once the server answers "0". Before that, the queue
        // survives and is resent on the next reconnect.
        ArrayList<PrefType> prefTypes = PrefManager.getRegisteredPrefTypes();
        if (prefTypes != null && !prefTypes.isEmpty()) {
            prefSyncPending = true;
            accountDataViewModel.updateAccountSettings(buildPrefSwitchMap(prefTypes));
        }
    }

    /**
     * 同步单个开关状态
     */
    public final void syncSinglePref(PrefType prefType) {
        // Uploads one key and does not touch prefSyncPending or the pending queue. It is used by
        // the toggle listeners when the device is online at the moment of the change.
        ArrayList<PrefType> prefTypes = new ArrayList<>();
        prefTypes.add(prefType);
        accountDataViewModel.updateAccountSettings(buildPrefSwitchMap(prefTypes));
    }

    public void setDebugContentVisible(boolean isVisible) {
        debugContent.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public final void updateNativeDemoVisibility() {
        boolean isPluginReady = PluginApiManager.getInstance().isNativeDemoEnabled();
        boolean isPluginInstalled = RePlugin.isPluginInstalled("com.hihonor.nativeplugindemo");
        if (isPluginReady && isPluginInstalled) {
            nativeDemoLayout.setVisibility(View.VISIBLE);
        } else {
            nativeDemoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The flag lives only in this instance, so the fetch happens on the first resume only. Later
     * resumes skip it, and a recreated activity fetches again.
     */
    public final void loadAccountDataOnce() {
        if (accountDataLoaded) {
            return;
        }
        accountDataViewModel.fetchAccountData();
        accountDataLoaded = true;
    }

    public final void updateFunctionDivider() {
        View functionDivider = findViewById(R.id.preference_personal_function_divider);
        if (CoinEntranceManager.isEntranceEnabled()) {
            personalFunctionSwitch.setVisibility(View.VISIBLE);
            functionDivider.setVisibility(View.VISIBLE);
        } else {
            personalFunctionSwitch.setVisibility(View.GONE);
            functionDivider.setVisibility(View.GONE);
        }
    }

    public final void requestPluginList() {
        PluginApiManager.getInstance().queryPluginList(plugins -> {
            postPluginMarketFlag(plugins);
        });
    }

    /**
     * 根据语言索引获取对应的描述文字资源
     *
     * @param language 当前语言索引
     */
    public final int getLanguageStringRes(int language) {
        switch (language) {
            case 0:
                return R.string.setting_language_default;
            case 1:
                return R.string.setting_language_english;
            case 2:
                return R.string.setting_language_chinese;
            default:
                LogUtil.logError(TAG, "getLanguage error language not found");
                return 0;
        }
    }

    /**
     * Converts stored booleans into the 1/0 form sent to the server. For example, PREF_AUTO_FIND
     * on and PREF_SUBSCRIPTION off give {autoFind key: 1, subscription key: 0}. Entries are keyed
     * by getPrefKey, so a type listed twice yields one entry, and an empty list yields an empty
     * map.
     */
    public final Map<String, Integer> buildPrefSwitchMap(ArrayList<PrefType> prefTypes) {
        Map<String, Integer> settingsMap = new HashMap<>();
        for (PrefType prefType : prefTypes) {
            boolean isChecked = PrefManager.getBoolean(this, prefType);
            settingsMap.put(prefType.getPrefKey(), isChecked ? 1 : 0);
        }
        return settingsMap;
    }

    public final void requestMatterAuthState() {
        // The availability check reports asynchronously, so the result is marshalled back to the
        // UI thread before any view is touched.
        MatterAuthTestManager.checkAvailable(available ->
                postMatterAuthVisibility(available));
    }

    @Override
    public int getResId() {
        return R.layout.activity_setting;
    }

    public final void bindAboutClick() {
        aboutSwitch.setClickOnListener(this::onAboutClick);
    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    /**
     * Any channel other than 10007 hides envDebugContainer, and 10007 shows rnEnvDebugContainer.
     * In initData, updateEnvDebugVisibility runs right after this and sets envDebugContainer
     * again, so its result is the one that stays.
     */
    public final void updateMsgDeviceUpdateVisibility() {
        int channel = PrefManager.getInt(this, PrefType.PREF_APP_MARKET_CHANNEL);
        if (channel != 10007) {
            envDebugContainer.setVisibility(View.GONE);
        } else {
            rnEnvDebugContainer.setVisibility(View.VISIBLE);
        }
    }

    public final void bindScanClick() {
        scanSwitch.setClickOnListener(this::onScanClick);
    }

    public final void initAutoFindSwitch() {
        autoFindSwitch.setSwitchChecked(PrefManager.getBoolean(this, PrefType.PREF_AUTO_FIND));
        autoFindSwitch.setSwitchOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Every toggle follows the same order. It reads the old value from storage rather
                // than from the switch, reports the new state ("true" when turning on), and stores
                // the negation. It then uploads at once if online, or queues the key so that the
                // next network-available message uploads it.
                boolean isOldOpen = PrefManager.getBoolean(SettingsActivity.this, PrefType.PREF_AUTO_FIND);
                HAUtil.reportEventWithAccountAndKey("020000805",
                        "autoFind", "autoFind", isOldOpen ? "false" : "true");
                PrefManager.putBoolean(getApplicationContext(), PrefType.PREF_AUTO_FIND, !isOldOpen);
                if (SysUtil.isNetworkConnected(SettingsActivity.this)) {
                    syncSinglePref(PrefType.PREF_AUTO_FIND);
                } else {
                    PrefManager.registerPrefType(PrefType.PREF_AUTO_FIND);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Both observers are tied to this activity's lifecycle. handleRestResult consumes upload
     * status strings, and applyRemotePrefs consumes the fetched settings. This must run before any
     * sync or fetch, since those dereference accountDataViewModel.
     */
    public final void initAccountViewModel() {
        accountDataViewModel = new ViewModelProvider(this).get(AccountDataViewModel.class);
        accountDataViewModel.getAccountData().observe(this, this::handleRestResult);
        accountDataViewModel.getAccountStatus().observe(this, this::applyRemotePrefs);
    }

    public final void initNetworkUpdateSwitch() {
        boolean netWorkUpdateStatus = PrefManager.getBoolean(this, PrefType.PREF_SETIING_NETWORK_AUTO_UPDATE);
        networkAutoUpdateSwitch.setDescriptor(netWorkUpdateStatus ?
                R.string.setting_network_auto_update_allow : R.string.setting_network_auto_update_ask);
        networkAutoUpdateSwitch.setOnClickListener(this);
    }

    public final void initShelfingPackageEnv() {
        int currentPackageEnv = PrefManager.getInt(mContext, PrefType.PREF_SHELFING_PROTOCOL_PACKAGE_ENV);
        // The stored environment is read before the null check. An environment value of 2 shows
        // the dev label and any other value shows the cer label.
        if (shelfingProtocolPackageSwitch == null) {
            return;
        }
        LogUtil.logInfo(TAG, "initPackageSelect currentPackageEnv " + BuildConfigUtil.getInstance().getAppType() + ", " +
                currentPackageEnv);
        if (currentPackageEnv == 2) {
            shelfingProtocolPackageSwitch.setDescriptor(R.string.shelfing_protocol_package_env_dev);
        } else {
            shelfingProtocolPackageSwitch.setDescriptor(R.string.shelfing_protocol_package_env_cer);
        }
    }

    @Override
    public void initView() {
        wifiAutoUpdateSwitch = findViewById(R.id.preference_wifi_auto_update);
        rootLayout = findViewById(R.id.root_layout);
        settingScrollLayout = findViewById(R.id.setting_scroll_layout);
        networkAutoUpdateSwitch = findViewById(R.id.preference_network_auto_update);
        languageSwitch = findViewById(R.id.preference_change_language_item);
        nativeDemoLayout = findViewById(R.id.ll_native_demo);
        nativeDemoSwitch = findViewById(R.id.preference_native_demo_item);
        soundSupportSwitch = findViewById(R.id.preference_sound_support);
        vibrateSupportSwitch = findViewById(R.id.preference_vibrate_support);
        autoFindSwitch = findViewById(R.id.preference_auto_find);
        useModeSwitch = findViewById(R.id.preference_use_mode);
        privacyManagementSwitch = findViewById(R.id.preference_privacy_management);
        personalFunctionSwitch = findViewById(R.id.preference_personal_function);
        // Must follow the lookup of personalFunctionSwitch, which it shows or hides together with
        // its divider.
        updateFunctionDivider();
        subscriptionSwitch = findViewById(R.id.preference_subscription);
        msgAppUpdateSwitch = findViewById(R.id.preference_msg_app_update);
        msgDeviceUpdateSwitch = findViewById(R.id.preference_msg_device_update);
        testDeviceCardOperationSwitch = findViewById(R.id.test_device_card_operation);
        testDeviceCardOperationSwitch.setOnClickListener(this);
        publicBetaEndSwitch = findViewById(R.id.preference_public_beta_end);
        personalDataCollectionSwitch = findViewById(R.id.personal_data_collection_list);
        personalDataCollectionSwitch.setOnClickListener(this);
        personalDataSharingSwitch = findViewById(R.id.personal_data_sharing_list);
        personalDataSharingSwitch.setOnClickListener(this);
        aboutSwitch = findViewById(R.id.preference_about);
        scanSwitch = findViewById(R.id.preference_scan);
        scanView = findViewById(R.id.preference_scan_view);
        debugContent = findViewById(R.id.debug_content);

        //开发者调试信息
        pluginMarketUrlSwitch = findViewById(R.id.preference_change_plugin_market_url);
        pluginMarketUrlSwitch.setClickOnListener(this);
        pluginPackageBetaSwitch = findViewById(R.id.preference_change_plugin_package_with_beta);
        HiPreferenceSwitchView replacePluginSwitch = findViewById(R.id.replace_plugin);
        ViewUtils.setOnClickListener(replacePluginSwitch, this);
        ViewUtils.setVisible(replacePluginSwitch, PluginApiManager.getInstance().isReplacePluginEnabled());
        ViewUtils.setVisible(findViewById(R.id.replace_plugin_line), PluginApiManager.getInstance().isReplacePluginEnabled());
        // Needs nativeDemoLayout, which is looked up above. The demo entry appears only when the
        // feature flag is on and the plugin is installed.
        updateNativeDemoVisibility();
        pluginPackageBetaSwitch.setClickOnListener(this);
        envDebugContainer = findViewById(R.id.env_debug_container);
        rnEnvDebugContainer = findViewById(R.id.rn_env_debug_container);
        changeServiceSwitch = findViewById(R.id.preference_change_service);
        changeServiceSwitch.setClickOnListener(this);
        shelfingProtocolPackageSwitch = findViewById(R.id.shelfing_protocol_package);
        shelfingProtocolPackageSwitch.setClickOnListener(this);
        protocolView = findViewById(R.id.view_protocol);
        findViewById(R.id.preference_config_H5).setOnClickListener(this);
        findViewById(R.id.rn_developer_settings).setOnClickListener(this);
        HonorAppBar appBar = findViewById(R.id.app_bar);
        if (appBar != null) {
            appBar.setAppBarListener(this);
        }
        LinearLayout mSubscribeService = findViewById(R.id.preference_subscribe_service);
        // App type 2 hides the subscription service block; every other type shows it.
        if (BuildConfigUtil.getInstance().getAppType() == 2) {
            mSubscribeService.setVisibility(View.GONE);
        } else {
            mSubscribeService.setVisibility(View.VISIBLE);
        }
        // Debug builds reveal the protocol-package, scan and related divider views. Nothing in
        // this class hides them for other builds.
        if (BuildConfigUtil.getInstance().isDebugVersion()) {
            shelfingProtocolPackageSwitch.setVisibility(View.VISIBLE);
            protocolView.setVisibility(View.VISIBLE);
            scanSwitch.setVisibility(View.VISIBLE);
            scanView.setVisibility(View.VISIBLE);
        }

        ViewUtils.setVisible(publicBetaEndSwitch, BuildConfigUtil.getInstance().isPublicTestFlag());
        ViewUtils.setVisible(findViewById(R.id.preference_public_beta_end_divider), BuildConfigUtil.getInstance().isPublicTestFlag());
        // matter状态请求
        requestMatterAuthState();

        HnPatternHelper.bindScrollableView(settingScrollLayout, rootLayout);
    }

    public final void updateEnvDebugVisibility() {
        int versionType = BuildConfigUtil.getInstance().resolveVersionType(true);
        // The environment switcher is shown only for version types 2 through 4. A debug type
        // outside 1..4 leaves the descriptor as it was.
        if (versionType >= 2 && versionType <= 4) {
            envDebugContainer.setVisibility(View.VISIBLE);
            int debugType = BuildConfigUtil.getInstance().resolveVersionType(false);
            if (changeServiceSwitch != null) {
                switch (debugType) {
                    case 1:
                        changeServiceSwitch.setDescriptor(R.string.app_development_environment_prd);
                        break;
                    case 2:
                        changeServiceSwitch.setDescriptor(R.string.app_development_environment_beta);
                        break;
                    case 3:
                        changeServiceSwitch.setDescriptor(R.string.app_development_environment_test);
                        break;
                    case 4:
                        changeServiceSwitch.setDescriptor(R.string.app_development_environment_dev);
                        break;
                }
            }
        } else {
            envDebugContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        wifiAutoUpdateSwitch.setSwitch(true);
        wifiAutoUpdateSwitch.setMainTitle(getString(R.string.setting_wifi_auto_update));
        MMKV mmkv = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE);
        // The language index is read straight from the old MMKV file, with the PrefType default,
        // rather than through PrefManager.
        int languageType = mmkv.getInt(PrefType.PREF_UI_LANGUAGE.getPrefKey(), PrefType.PREF_UI_LANGUAGE.getDefaultIntValue());
        int descriptor = getLanguageStringRes(languageType);
        languageSwitch.setDescriptor(descriptor);
        languageSwitch.setClickOnListener(this);
        nativeDemoSwitch.setOnClickListener(this);
        privacyManagementSwitch.setClickOnListener(this);
        useModeSwitch.setClickOnListener(this);
        personalFunctionSwitch.setClickOnListener(this);
        msgAppUpdateSwitch.setClickOnListener(this);
        msgDeviceUpdateSwitch.setClickOnListener(this);
        bindAboutClick();
        bindScanClick();
        updateMsgDeviceUpdateVisibility();
        updateEnvDebugVisibility();
        initShelfingPackageEnv();
        bindPublicBetaEndClick();
        initAccountViewModel();
        // Shows the dot if either app or scene downloads have an update. Message 3 in
        // SettingsHandler recomputes the dot once the plugin list arrives.
        msgAppUpdateSwitch.setDotVisibility(AppDownloadManager.getInstance(mContext).isUpdateNeeded()
                || SceneDownloadManager.getInstance(mContext).hasUpdateFlag());
        // Once plugin loading reports ready, the plugin list is queried. onResume queries it as
        // well, so the list can be requested more than once.
        PluginApiManager.getInstance().getLoadingStatus().observe(this, availableStatus -> {
            if (availableStatus) {
                requestPluginList();
            }
        });
    }

    public final void bindTouchPrefSwitches() {
        soundSupportSwitch.setSwitchChecked(PrefManager.getBoolean(this, PrefType.PREF_CARD_TOUCH_SOUND));
        vibrateSupportSwitch.setSwitchChecked(PrefManager.getBoolean(this, PrefType.PREF_CARD_TOUCH_VIBRATOR));
        soundSupportSwitch.setSwitchOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                boolean isOldOpen = PrefManager.getBoolean(SettingsActivity.this, PrefType.PREF_CARD_TOUCH_SOUND);
                HAUtil.reportEventWithAccountAndKey("020000011",
                        "sound", "sound", isOldOpen ? "false" : "true");
                PrefManager.putBoolean(getApplicationContext(), PrefType.PREF_CARD_TOUCH_SOUND, !isOldOpen);
                if (SysUtil.isNetworkConnected(SettingsActivity.this)) {
                    syncSinglePref(PrefType.PREF_CARD_TOUCH_SOUND);
                } else {
                    PrefManager.registerPrefType(PrefType.PREF_CARD_TOUCH_SOUND);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        vibrateSupportSwitch.setSwitchOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                boolean isOldOpen = PrefManager.getBoolean(SettingsActivity.this, PrefType.PREF_CARD_TOUCH_VIBRATOR);
                LogUtil.logError(TAG, "switch vebrator before " + isOldOpen);
                HAUtil.reportEventWithAccountAndKey("020000012",
                        "vibrate", "vibrate", isOldOpen ? "false" : "true");
                PrefManager.putBoolean(getApplicationContext(), PrefType.PREF_CARD_TOUCH_VIBRATOR, !isOldOpen);
                LogUtil.logError(TAG, "switch vebrator after " + PrefManager.getBoolean(SettingsActivity.this,
                        PrefType.PREF_CARD_TOUCH_VIBRATOR));
                if (SysUtil.isNetworkConnected(SettingsActivity.this)) {
                    syncSinglePref(PrefType.PREF_CARD_TOUCH_VIBRATOR);
                } else {
                    PrefManager.registerPrefType(PrefType.PREF_CARD_TOUCH_VIBRATOR);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public final void bindSubscriptionSwitch() {
        subscriptionSwitch.setSwitchChecked(PrefManager.getBoolean(this, PrefType.PREF_SUBSCRIPTION));
        subscriptionSwitch.setSwitchOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                boolean isOldOpen = PrefManager.getBoolean(SettingsActivity.this, PrefType.PREF_SUBSCRIPTION);
                HAUtil.reportEventWithAccountAndKey("020000807",
                        "subscription", "subscription", isOldOpen ? "false" : "true");
                PrefManager.putBoolean(getApplicationContext(), PrefType.PREF_SUBSCRIPTION, !isOldOpen);
                if (SysUtil.isNetworkConnected(SettingsActivity.this)) {
                    syncSinglePref(PrefType.PREF_SUBSCRIPTION);
                } else {
                    PrefManager.registerPrefType(PrefType.PREF_SUBSCRIPTION);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Runs on every resume and after remote values are applied. Each call re-reads storage and
     * replaces the switch listeners, so the views always reflect the latest stored values.
     */
    public final void refreshPrefSwitches() {
        bindWifiAutoUpdateSwitch();
        initNetworkUpdateSwitch();
        bindTouchPrefSwitches();
        initAutoFindSwitch();
        bindSubscriptionSwitch();
    }

    /**
     * "0" is the only status treated as success. A null or any other status leaves the pending
     * queue as it is, so a failed upload is retried by the next syncAllPrefs. The queue is cleared
     * only while prefSyncPending is set, and the flag is reset so that later successes do not
     * clear it again.
     */
    public final void handleRestResult(String status) {
        if (status == null) {
            LogUtil.logDebug(TAG, "null request status");
            return;
        }
        if (!status.equals("0")) {
            LogUtil.logWarn(TAG, "rest error " + status);
            return;
        }
        if (prefSyncPending) {
            PrefManager.clearRegisteredPrefTypes();
            prefSyncPending = false;
        }
    }

    /**
     * Only a PrefListInfo result is applied; any other object is ignored. Keys that findPrefType
     * cannot map are skipped. A value of "0" stores false and every other string, such as "1" or
     * "2", stores true. The switches are then rebound so they show the values just written.
     */
    public final void applyRemotePrefs(Object result) {
        if (result instanceof PrefListInfo) {
            PrefListInfo prefListInfo = (PrefListInfo) result;
            Map<String, String> settings = prefListInfo.getSettings();
            for (Map.Entry<String, String> item : settings.entrySet()) {
                PrefType prefType = PrefManager.findPrefTypeByKey(this, item.getKey());
                if (prefType != null) {
                    boolean isChecked = !item.getValue().equals("0");
                    PrefManager.putBoolean(this, prefType, isChecked);
                }
            }
            refreshPrefSwitches();
        }
    }

    @Override
    public void onClick(View v) {
        // Every return path below calls onClickEventExit, so each onClickEventEnter is closed
        // exactly once. A new branch has to keep that pairing. Ids not matched here leave intent
        // null and are only logged.
        NBSActionInstrumentation.onClickEventEnter(v);
        Intent intent = null;
        if (v.getId() == R.id.preference_change_language_item) {
            HAUtil.reportClick("010000302", null, "preference_change_language_item");
            intent = new Intent(this, ChangeLanguageActivity.class);
        } else if (v.getId() == R.id.preference_privacy_management) {
            HAUtil.reportClick("010000307", null, "preference_recommend_service_item");
            // Personalised service requires an account. With no account the login flow starts,
            // which itself needs a network. A user of type 2 gets the visitor dialog instead of
            // the settings page.
            HonorAccountInfo loginAccountInfo = LoginManager.getInstance().getAccountInfo();
            if (loginAccountInfo == null) {
                startLogin();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (loginAccountInfo.getUserType() == 2) {
                BusinessDialogUtil.showVisitorDialog(mContext, getString(R.string.setting_personalized_service));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            intent = new Intent(this, SettingRecommendActivity.class);
        } else if (v.getId() == R.id.preference_personal_function) {
            HAUtil.reportClick("030003002", null, "preference_personal_function_item");
            intent = new Intent(this, SettingPersonalFunctionActivity.class);
        } else if (v.getId() == R.id.preference_network_auto_update) {
            HAUtil.reportClick("010000303", null, "preference_network_auto_update");
            intent = new Intent(this, NetWorkUpdateActivity.class);
        } else if (v.getId() == R.id.test_device_card_operation) {
            intent = new Intent(this, DeviceCardOperationTestActivity.class);
        } else if (v.getId() == R.id.preference_msg_app_update) {
            HAUtil.reportClick("010000308", null, "preference_check_update_item");
            if (SysUtil.isNetworkConnected(this)) {
                intent = new Intent(this, AppCheckUpdateActivity.class);
            } else {
                ToastUtil.showToast(this, R.string.msg_no_network_connection);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
        } else if (v.getId() == R.id.preference_msg_device_update) {
            if (SysUtil.isNetworkConnected(this)) {
                DeviceOtaApiManager.getInstance().jumpToDeviceOtaActivity(null, -100);
                NBSActionInstrumentation.onClickEventExit();
                return;
            } else {
                ToastUtil.showToast(this, R.string.msg_no_network_connection);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
        } else if (v.getId() == R.id.titlebar_back) {
            HAUtil.reportClick("010000301", null, "titlebar_back");
            finish();
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == R.id.preference_change_plugin_market_url) {
            intent = new Intent(this, ChangePluginMarketActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == R.id.preference_change_plugin_package_with_beta) {
            intent = new Intent(this, ChangePluginPackageWithBetaActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == R.id.preference_change_service) {
            intent = new Intent(this, ChangeAppVersionTypeActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
            NBSActionInstrumentation.onClickEventExit();
            return;

        } else if (v.getId() == R.id.shelfing_protocol_package) {
            intent = new Intent(this, ChangeShelfingProtocolPackageActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == R.id.preference_config_H5) {
            ARouter.getInstance().build("/developer_setting/developer_H5").navigation();
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == R.id.rn_developer_settings) {
            ARouter.getInstance().build("/developer_setting/developer_settings").navigation();
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == R.id.replace_plugin) {
            startPluginReplace();
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == R.id.preference_native_demo_item) {
            intent = new Intent(this, NativePluginDemoActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == R.id.preference_matter_auth_item) {
            ARouter.getInstance().build("/app/matter_auth_menu").navigation(mContext);
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == R.id.personal_data_collection_list) {
            ARouter.getInstance().build("/about/agreement_detail")
                    .withInt("about_agreement_detail_type", 2)
                    .navigation();
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == R.id.personal_data_sharing_list) {
            ARouter.getInstance().build("/about/agreement_detail")
                    .withInt("about_agreement_detail_type", 4)
                    .navigation();
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == R.id.preference_use_mode) {
            intent = new Intent(this, UseModeActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (intent == null) {
            LogUtil.logWarn(TAG, "onclick view not found");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        IntentHelper.startActivitySafe(this, intent, TAG);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void bindWifiAutoUpdateSwitch() {
        // The initial state is read with an explicit default of false. The click handler reads
        // through getBoolean, which uses the default defined on the PrefType.
        boolean isOpen = PrefManager.getBooleanWithDefault(this, PrefType.PREF_SETIING_WIFI_AUTO_UPDATE, false);
        wifiAutoUpdateSwitch.setSwitchChecked(isOpen);
        wifiAutoUpdateSwitch.setSwitchOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                boolean isOldOpen = PrefManager.getBoolean(SettingsActivity.this, PrefType.PREF_SETIING_WIFI_AUTO_UPDATE);
                HAUtil.reportEventWithAccountAndKey("020000009",
                        "autoUpdate", "autoUpdate", isOldOpen ? "false" : "true");
                // Unlike the other toggles, this one is stored locally only. It is neither
                // uploaded nor queued for sync.
                PrefManager.putBoolean(getApplicationContext(), PrefType.PREF_SETIING_WIFI_AUTO_UPDATE, !isOldOpen);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 替换插件
     */
    public final void replacePluginFromAssets() {
        // Copies the plugin APK of the same file name from the plugin cache directory into the
        // plugin directory and installs it from there. It runs off the UI thread, so every toast
        // is posted through runOnUiThread.
        String domesticPath = PluginApiManager.getInstance().getPluginId()
                + File.separator + "smarthome-plugin.apk";
        String sourcePath = PluginApiManager.getInstance().getPluginName()
                + File.separator + "smarthome-plugin.apk";
        FileInputStream fis = null;
        try {
            // A missing source file makes this constructor throw FileNotFoundException, an
            // IOException. That path ends in the copy-failed toast rather than the file-missing
            // one.
            fis = new FileInputStream(domesticPath);
            File file = new File(sourcePath);
            FileUtils.g(fis, file);
            LogUtil.logDebug(TAG, "Domestic replacePlugin exist  " + file.exists() + "  " +
                    "file.path " + file.getCanonicalPath());
            // The install is attempted only if the target file exists after the copy. A null
            // PluginInfo from RePlugin.install counts as a failed install.
            if (file.exists()) {
                PluginInfo pluginInfo = RePlugin.install(file.getCanonicalPath());
                if (pluginInfo != null) {
                    int version = pluginInfo.getVersion();
                    runOnUiThread(SettingsActivity::showPluginOverwriteSuccessToast);
                    LogUtil.logInfo(TAG, "Domestic replacePlugin---->" + version);
                } else {
                    LogUtil.logInfo(TAG, "Domestic replacePlugin---->plugin info is null");
                    runOnUiThread(SettingsActivity::showPluginInstallFailedToast);
                }
                FileUtils.j(new File(domesticPath));
            } else {
                LogUtil.logWarn(TAG, "Domestic replacePlugin file not exist");
                runOnUiThread(SettingsActivity::showPluginFileMissingToast);
            }
        } catch (IOException e) {
            runOnUiThread(SettingsActivity::showPluginCopyFailedToast);
            LogUtil.logError(TAG, "Domestic replacePlugin ex " + e.getMessage());
        } finally {
            // The input stream is opened before anything that can fail, so closing it here covers
            // every exit. A close failure is only logged.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, "Domestic replacePlugin close ex " + e.getMessage());
                }
            }
        }
    }

    /**
     * These are static so they can be passed as method references to runOnUiThread from the worker
     * thread without capturing the activity. The three failure variants show the same text but
     * mark different failure points.
     */
    public static void showPluginOverwriteSuccessToast() {
        ToastUtil.showText("覆盖成功");
    }

    public static void showPluginInstallFailedToast() {
        ToastUtil.showText("覆盖失败");
    }

    public static void showPluginFileMissingToast() {
        ToastUtil.showText("覆盖失败");
    }

    public static void showPluginCopyFailedToast() {
        ToastUtil.showText("覆盖失败");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so network events only trigger syncs while this
        // screen is in the foreground.
        unregisterNetworkListener();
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
        refreshPrefSwitches();
        registerNetworkListener();
        loadAccountDataOnce();
        requestPluginList();
        int versionType = BuildConfigUtil.getInstance().resolveVersionType(true);
        // Debug content is shown or hidden only for versionType 2, according to the stored debug
        // flag. The card-operation test item is only ever made visible here, for versionType 3.
        if (versionType == 2) {
            boolean isDebug = PrefManager.getBoolean(mContext, PrefType.PREF_APP_PLUGIN_IS_DEBUG);
            setDebugContentVisible(isDebug);
            if (isDebug) {
                updateDevEnvDescriptor();
            }
        }
        if (versionType == 3) {
            ViewUtils.setVisible(testDeviceCardOperationSwitch, true);
            ViewUtils.setVisible(findViewById(R.id.preference_card_operation_divider), true);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * A local environment outside 2..4 falls back to the version type. For example, localEnv 0
     * with versionType 2 shows the beta descriptor. Descriptors are set only for versionType 2;
     * other values leave the switch text unchanged.
     */
    public final void updateDevEnvDescriptor() {
        int versionType = BuildConfigUtil.getInstance().resolveVersionType(true);
        if (pluginMarketUrlSwitch != null) {
            int localEnvDescriptor = BuildConfigUtil.getInstance().resolvePluginType();
            if (localEnvDescriptor <= 1 || localEnvDescriptor > 4) {
                localEnvDescriptor = versionType;
            }
            if (versionType == 2) {
                switch (localEnvDescriptor) {
                    case 2:
                        pluginMarketUrlSwitch.setDescriptor(R.string.app_development_environment_beta);
                        break;
                    case 3:
                        pluginMarketUrlSwitch.setDescriptor(R.string.app_development_environment_test);
                        break;
                    case 4:
                        pluginMarketUrlSwitch.setDescriptor(R.string.app_development_environment_dev);
                        break;
                }
            }
        }
        if (pluginPackageBetaSwitch != null) {
            boolean isWithBeta = PrefManager.getBoolean(mContext, PrefType.PREF_APP_PLUGIN_PACKAGE_WITH_BETA);
            // The "within beta" text needs both the stored flag and versionType 2; any other
            // combination shows "without beta".
            if (isWithBeta && versionType == 2) {
                pluginPackageBetaSwitch.setDescriptor(R.string.plugin_package_within_beta);
            } else {
                pluginPackageBetaSwitch.setDescriptor(R.string.plugin_package_without_beta);
            }
        }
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
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The callback thread of queryPluginList is not fixed, so the result is sent as message 3 to
     * the main-looper handler. obj is true only for a non-null, non-empty list; null or an empty
     * list gives false.
     */
    public final void postPluginMarketFlag(List plugins) {
        Message message = handler.obtainMessage(3);
        message.obj = plugins != null && plugins.size() > 0;
        handler.sendMessage(message);
    }

    /**
     * available is unboxed here, so a null value throws. The click listener for the Matter item is
     * attached only when the feature is available, which is what makes the
     * preference_matter_auth_item branch of onClick reachable.
     */
    public final void updateMatterAuthVisibility(Boolean available) {
        ViewGroup matterAuthItem = findViewById(R.id.ll_matter_auth);
        if (!available) {
            matterAuthItem.setVisibility(View.GONE);
            return;
        }

        matterAuthItem.setVisibility(View.VISIBLE);
        HiPreferenceSwitchView matterAuthClickView = findViewById(R.id.preference_matter_auth_item);
        ViewUtils.setOnClickListener(matterAuthClickView, this);
        ViewUtils.setVisible(matterAuthClickView, true);
    }

    public final void postMatterAuthVisibility(Boolean available) {
        UiUtil.runOnUiThread(this, () -> updateMatterAuthVisibility(available));
    }

    public final void onAboutClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (DoubleClickUtil.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        HAUtil.reportAboutClick();
        IntentHelper.startActivitySafe(this, new Intent(this, AboutActivity.class), TAG);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void bindPublicBetaEndClick() {
        ViewUtils.setOnClickListener(publicBetaEndSwitch, new SafeOnClickListener(SettingsActivity::handlePublicBetaClick
                , 800L));
    }

    public static void handlePublicBetaClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        PublicTestUtils.gotoEndBetaOperationPage();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * These static accessors give SettingsHandler and the network callback access to activity
     * members.
     */
    public static HiPreferenceSwitchView getMsgAppUpdateSwitch(SettingsActivity activity) {
        return activity.msgAppUpdateSwitch;
    }

    public static Handler getHandler(SettingsActivity activity) {
        return activity.handler;
    }

    public static void callSyncAllPrefs(SettingsActivity activity) {
        activity.syncAllPrefs();
    }

    public static void callSyncSinglePref(SettingsActivity activity, PrefType prefType) {
        activity.syncSinglePref(prefType);
    }

    public static String getTag() {
        return TAG;
    }

    public final void onScanClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (DoubleClickUtil.isFastDoubleClick()) {
            LogUtil.logWarn(TAG, "initScan: click scan is fast!");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        Intent mIntent = new Intent(this, QRCodeScanActivity.class);
        // The caller's extras are copied first so that the three puts below override any keys with
        // the same names.
        mIntent.putExtras(getIntent());
        mIntent.putExtra("showInputManual", false);
        mIntent.putExtra("magicLinkQr", true);
        mIntent.putExtra("source", "source_set_scan");
        scanResultLauncher.launch(mIntent);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void handleScanResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        Intent data = result.getData();
        switch (resultCode) {
            case RESULT_OK:
                if (data != null) {
                    String qrCodeUrl = IntentHelper.getStringExtra(data, "qr_code");
                    if (!TextUtils.isEmpty(qrCodeUrl) && qrCodeUrl.startsWith("https://")) {
                        Intent intent = new Intent(this, ScanDetailActivity.class);
                        intent.putExtra("remoteUrl", qrCodeUrl);
                        IntentHelper.startActivitySafe(mContext, intent, TAG);
                    } else {
                        LogUtil.logWarn(TAG, "scanQrcodeLauncher: qrCodeUrl is invalid!");
                    }
                }
                break;

            case RESULT_CANCELED:
                LogUtil.logInfo(TAG, "scanQrcodeLauncher: RESULT_CANCELED!");
                break;

            default:
                break;
        }
    }
}
