/*
 * Runs the router setup welcome screen, from Wi-Fi check through login to the first configuration
 * step. initComplete starts polling, where success depends on mWifiAvailable, which
 * CommonWlanRequest sets when its Wi-Fi network request binds the process. Once connected, device
 * info is fetched and the page either auto-logs in or skips login. It then routes to LAN settings
 * or diagnosis, or shows the protocol and upgrade layout, whose button saves the config and moves
 * on through notifyClickResult. HomeGuideHandler messages drive every delay, retry and the
 * 60-second timeout, which ends in publishGuideFailEvent.
 */
package com.hihonor.routerplugin.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.db.dbtable.RouterCfgTable;
import com.hihonor.comp.common.lib.handler.StaticHandler;
import com.hihonor.comp.common.lib.linkservice.HostServiceUtil;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.AesCbcKeyManager;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.HomeBiReportUtils;
import com.hihonor.comp.common.lib.utils.HonorRouterSharePreferenceUtil;
import com.hihonor.comp.common.lib.utils.NetworkUtils;
import com.hihonor.comp.common.lib.utils.ToastUtil;
import com.hihonor.comp.common.lib.utils.TransObject;
import com.hihonor.comp.common.ui.base.BaseActivity;
import com.hihonor.comp.common.ui.base.ConfirmDialogInfo;
import com.hihonor.comp.common.ui.base.HiLinkBaseActivity;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.cache.RemoteCache;
import com.hihonor.comp.link.entity.device.DeviceParameterProvider;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.LoginResponseEntityModel;
import com.hihonor.comp.link.entity.entity.model.WizardOptimizeDevInfoModel;
import com.hihonor.comp.link.entity.manager.DeviceManager;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.CommonWifiInfoUtil;
import com.hihonor.comp.link.entity.utils.RestfulUtils;
import com.hihonor.comp.link.entity.utils.Utils;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.presenter.DiagnoseGuideHomePresenter;
import com.hihonor.routerplugin.presenter.GuideHomeContract;
import com.hihonor.routerplugin.receiver.WifiStateReceiver;
import com.hihonor.routerplugin.util.CommonUtils;
import com.hihonor.routerplugin.util.GuideUtil;
import com.hihonor.routerplugin.util.RequestWlanCallback;
import com.hihonor.routerplugin.util.WifiUtil;
import com.hihonor.routerplugin.util.WlanNetworkUtil;
import com.hihonor.routerplugin.view.GuideProtocolUpgradeConfigLayoutAar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.ArrayList;

/**
 * 向导页面（AAR）
 */
public class DiagnoseGuideActivityAar extends HiLinkBaseActivity implements GuideHomeContract.View, RequestWlanCallback {
    /**
     * Shared log tag, also used by the nested handler and Wi-Fi request classes.
     */
    private static final String TAG = DiagnoseGuideActivityAar.class.getSimpleName();

    /**
     * Intent extra read by initIntent into mIsFromScanWifi, which changes how device info is
     * obtained and whether login is delayed.
     */
    private static final String FROM_SCAN_WIFI_ENTER_GUIDE = "from_scan_wifi_enter_guide";
    /**
     * Delay before startLogin when the page was opened from a Wi-Fi scan.
     */
    private static final int NEED_LOGIN_DELAY_TIME = 1000;
    private static final int WIFI_DISCONNECT_CHECK_AGAIN_TIME = 1500;
    /**
     * Polling bound: the retry branch runs while mWiFiCheckCount is at most 100, so from 0 there
     * are up to 101 delayed rechecks of 200 ms, about 20.2 seconds, before
     * handleFailOnWiFiNotConnected.
     */
    private static final int CHECK_WIFI_CONNECT_COUNT = 100;
    private static final int CHECK_WIFI_INTERVAL_TIME = 200;
    /**
     * Short hop through the handler before checkInitAfterGetDeviceInfoModel, so that step runs
     * from a later message rather than inside the current call.
     */
    private static final int LOGIN_DELAY_TIME = 10;
    /**
     * Loading timeout of 60 000 ms. It is posted once Wi-Fi is connected and removed by
     * cleanLoadingTimeoutMessage on login success, login failure or the free-login path.
     */
    private static final int LOGIN_TIMEOUT_TIME = 60 * 1000;

    /**
     * Message ids dispatched by HomeGuideHandler; each maps to exactly one private step of the
     * flow.
     */
    private static final int MSG_CHECK_WIFI_CONNECT_STATE = 1001;
    private static final int MSG_WAIT_TIME_TO_LOGIN = 1002;
    private static final int MSG_LOADING_DIALOG_TIMEOUT = 1003;
    private static final int MSG_WIFI_DISCONNECT_CHECK_AGAIN = 1004;
    private static final int MSG_LOGIN_DELAY = 1005;

    private static final String URI_PACKAGE = "package:";
    private static final String FROM_ADD_GUIDE_KEY = "is_from_hilinkguideaddmanager";
    private static final int REQUEST_PERMISSION_LOCATION_SETTING = 2002;
    /**
     * Request code matched in onRequestPermissionsResult for the fine location permission request.
     */
    private static final int REQUEST_PERMISSION_LOCATION = 2001;
    /**
     * Set to 1 just before launching the upgrade tip screen, so the shared upgradeLauncher
     * callback knows which launch returned; reset to 0 after handling.
     */
    private static int sUpgradeFlag = 0;
    /**
     * Set to 1 before opening the app details settings screen through the same launcher; reset to
     * 0 once the canceled result is seen.
     */
    private static int sPermissionFlag = 0;
    /**
     * Destination selector updated by updateBackCfgInfo; only the value "activity_cfg_find" sends
     * gotoNextGuideActivity to DiagnoseFindedCfgActivity.
     */
    private String mActivityType = "activity_guide";
    private int mWiFiCheckCount = 0;
    /**
     * True while a save started from the config button is in flight; notifyClickResult clears it,
     * and repeated clicks in the meantime only re-show the loading dialog.
     */
    private boolean mIsConfigOn = false;
    /**
     * Written by wlanRequestSuccess and wlanRequestFail from the network callback. Both Wi-Fi
     * checks treat the connection as present only when this is true.
     */
    private boolean mWifiAvailable = false;
    private boolean mIsFromScanWifi = false;
    /**
     * Start of Wi-Fi polling, used only to log how long the connection took.
     */
    private long mWiFiCheckStartTime;
    private CommonWlanRequest mCommonWlanRequest;
    private GuideHomeContract.Presenter mGuideHomePresenter;
    /**
     * Set by updateWizardOptimizeDeviceInfo. deviceAvailable skips its own init call when this is
     * already set, so the two arrival paths do not both trigger it.
     */
    private WizardOptimizeDevInfoModel mOptimizeDevInfo;
    /**
     * Backup configs from updateBackCfgInfo, handed to TransObject when the next page is the
     * found-config screen.
     */
    private ArrayList<RouterCfgTable> mBackupCfgList;

    private DeviceInfoEntityModel mDeviceInfoModel;
    private Handler mGuideHandler;
    private View mLoadingLayout;
    private GuideProtocolUpgradeConfigLayoutAar mGuideConfigLayout;
    private HwTextView mWelcomeTipView;

    /**
     * One launcher serves both the upgrade tip screen and the app settings screen. The static
     * flags decide which branch handles the returned result.
     */
    private ActivityResultLauncher<Intent> upgradeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    int rstCode = result.getResultCode();
                    Intent data = result.getData();
                    // 在向导页面自动升级开关界面打开来的，返回后更新UI，并继续流程
                    if (sUpgradeFlag != 0 && rstCode == 5 && data != null) {
                        boolean isUpgradeEnable = data.getBooleanExtra("isEnableUpgrade", false);
                        LogUtil.info(TAG, "onActivityResult, isUpgradeEnable =", isUpgradeEnable);
                        mGuideConfigLayout.setAutoUpgradeChecked(isUpgradeEnable, true);
                        mGuideHomePresenter.startSaveGuideConfigInfo();
                        sUpgradeFlag = 0;
                    } else if (sPermissionFlag != 0 && rstCode == Activity.RESULT_CANCELED) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                            LogUtil.info(TAG, "onActivityResult, location permission not granted.");
                        } else {
                            LogUtil.info(TAG, "onActivityResult, location permission granted.");
                        }
                        sPermissionFlag = 0;
                    } else {
                        LogUtil.warn(TAG, "onActivityResult, unknown situation.");
                    }
                }
            });

    /**
     * Routes delayed messages to the activity that StaticHandler holds. Messages arriving after
     * the activity is finishing, or with a null message, are dropped.
     */
    public static class HomeGuideHandler extends StaticHandler<DiagnoseGuideActivityAar> {
        public HomeGuideHandler(DiagnoseGuideActivityAar activity) {
            super(activity);
        }

        @Override
        public void handleMessage(DiagnoseGuideActivityAar activity, Message msg) {
            if (activity == null || activity.isFinishing() || msg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_CHECK_WIFI_CONNECT_STATE:
                    activity.checkWiFiConnectStateToLogin();
                    break;
                case MSG_WAIT_TIME_TO_LOGIN:
                    activity.checkInitAfterGetDeviceInfoModel();
                    break;
                case MSG_LOADING_DIALOG_TIMEOUT:
                    activity.publishGuideFailEvent();
                    break;
                case MSG_WIFI_DISCONNECT_CHECK_AGAIN:
                    activity.checkWifiDisConnectAgain();
                    break;
                case MSG_LOGIN_DELAY:
                    activity.startLogin();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Target of MSG_LOGIN_DELAY, which is used only on the scan-Wi-Fi path; the login outcome
     * comes back through onHomeLoginSuccess or onHomeLoginFail.
     */
    private void startLogin() {
        LogUtil.info(TAG, "startLogin");
        mGuideHomePresenter.startAutoLogin();
    }

    /**
     * handler中检查到无WIFI连接时调用
     */
    @Override
    public void handleWifiDisConnected() {
        LogUtil.info(TAG, "handleWifiDisConnected, sendMessage MSG_WIFI_DISCONNECT_CHECK_AGAIN");

        // 1.5秒后重新检测Wifi是否真的已经断开
        mGuideHandler.removeMessages(MSG_WIFI_DISCONNECT_CHECK_AGAIN);
        mGuideHandler.sendEmptyMessageDelayed(MSG_WIFI_DISCONNECT_CHECK_AGAIN,
                WIFI_DISCONNECT_CHECK_AGAIN_TIME);
    }

    /**
     * The system check is forced to true whenever mWifiAvailable is set, and the second condition
     * fails whenever it is not. So the base disconnect handling runs exactly when mWifiAvailable
     * is false, whatever the system check said.
     */
    private void checkWifiDisConnectAgain() {
        boolean isWifiConnected = CommonWifiInfoUtil.isWifiConnected(this);
        LogUtil.info(TAG, "checkWifiDisConnectAgain isWifiConnected =", isWifiConnected);
        if (mWifiAvailable) {
            LogUtil.info(TAG, "onAvailable, wifi network");
            isWifiConnected = true;
        }
        LogUtil.info(TAG, "checkWifiDisConnectAgain isWifiConnected =MANUL", isWifiConnected);
        if (!isWifiConnected || !mWifiAvailable) {
            super.handleWifiDisConnected();
        }
    }

    @Override
    public void wifiConnected() {
        LogUtil.debug(TAG, "wifiConnected");
        // A reconnect inside the 1.5-second window cancels the pending recheck, so the disconnect
        // handling never runs for a short drop.
        if (mGuideHandler.hasMessages(MSG_WIFI_DISCONNECT_CHECK_AGAIN)) {
            LogUtil.info(TAG, "wifiConnected, removeMessage MSG_WIFI_DISCONNECT_CHECK_AGAIN");
            mGuideHandler.removeMessages(MSG_WIFI_DISCONNECT_CHECK_AGAIN);
        }
        super.wifiConnected();
    }

    /**
     * As in checkWifiDisConnectAgain, the outcome depends only on mWifiAvailable. The system check
     * is logged, and a true mWifiAvailable makes the success branch taken.
     */
    private void checkWiFiConnectStateToLogin() {
        boolean isWifiConnected = CommonWifiInfoUtil.isWifiConnected(this);
        LogUtil.info(TAG, "checkWiFiConnectStateToLogin isWifiConnected =", isWifiConnected);
        if (mWifiAvailable) {
            LogUtil.info(TAG, "onAvailable, wifi network, login");
            isWifiConnected = true;
        }
        LogUtil.info(TAG, "checkWifiDisConnectAgain isWifiConnected =MANUL", isWifiConnected);
        if (isWifiConnected && mWifiAvailable) {
            LogUtil.info(TAG, "checkWiFiConnSuccess, useTime =", System.currentTimeMillis()
                    - mWiFiCheckStartTime);
            handleSuccessOnWiFiConnected();
        } else if (mWiFiCheckCount <= CHECK_WIFI_CONNECT_COUNT) {
            mWiFiCheckCount++;
            mGuideHandler.sendEmptyMessageDelayed(MSG_CHECK_WIFI_CONNECT_STATE,
                    CHECK_WIFI_INTERVAL_TIME);
            LogUtil.info(TAG, "check WiFiConnectState again, checkCount =", mWiFiCheckCount);
        } else {
            handleFailOnWiFiNotConnected();
        }
    }

    /**
     * Marks the receiver disconnected and, when the connected type reads 0, calls
     * RestfulUtils.setIp. It then shows a no-device toast and ends the page through
     * publishGuideFailEvent.
     */
    private void handleFailOnWiFiNotConnected() {
        WifiStateReceiver.setIsConnected(false);
        int wiFiType = CommonLibUtils.getConnectedType(this);
        LogUtil.warn(TAG, "Fail, WiFi is disconnected, wiFiType =", wiFiType);
        if (wiFiType == 0) {
            RestfulUtils.setIp(this);
        }
        ToastUtil.showShortToast(this, R.string.IDS_main_pull_to_refresh_nodevice_1);
        publishGuideFailEvent();
    }

    /**
     * Entry after Wi-Fi is confirmed: records the network id, refreshes the tip and arms the
     * 60-second timeout. It then fetches device info or continues toward login.
     */
    private void handleSuccessOnWiFiConnected() {
        WifiStateReceiver.setIsConnected(true);
        WifiUtil.setNetworkId(NetworkUtils.getCurrentNetworkId(this));
        // From a Wi-Fi scan the newest cached model is not loaded, so mDeviceInfoModel stays as
        // is, normally null, and device info is requested instead.
        if (mIsFromScanWifi == false) {
            mDeviceInfoModel = GuideUtil.getNewestDeviceInfoModel();
        }
        updateWelcomeTipView();
        // 设置60秒加载超时
        mGuideHandler.sendEmptyMessageDelayed(MSG_LOADING_DIALOG_TIMEOUT, LOGIN_TIMEOUT_TIME);
        // In local mode, a known model skips the device info request: capabilities come from the
        // model and init continues after the 10 ms hop.
        if (HomeDeviceManager.isbLocal()) {
            if (mDeviceInfoModel == null) {
                LogUtil.warn(TAG, "deviceInfoEntity is null");
                mGuideHomePresenter.requestDeviceInfo(true);
            } else {
                LogUtil.info(TAG, "send autoLogin message");
                mGuideHomePresenter.initCapFromDeviceModel(mDeviceInfoModel);
                mGuideHandler.sendEmptyMessageDelayed(MSG_WAIT_TIME_TO_LOGIN, LOGIN_DELAY_TIME);
            }
        } else {
            LogUtil.info(TAG, "isbLocal is false, switch to Local");
            // Not in local mode: switch first, then request device info, passing the scan flag
            // through to the presenter.
            HomeDeviceManager.switchToLocal();
            mGuideHomePresenter.requestDeviceInfo(mIsFromScanWifi);
        }
    }

    /**
     * Runs at most one init from this path. It returns at once when a model is already held, and
     * runs init only if the optimize info has not already triggered it.
     */
    @Override
    public void deviceAvailable() {
        if (mDeviceInfoModel != null) {
            return;
        }
        mDeviceInfoModel = CommonUtil.getCacheDeviceInfoModel();
        if (mDeviceInfoModel != null) {
            LogUtil.info(TAG, "deviceAvailable, checkStartAutoLogin...");
            if (mOptimizeDevInfo == null) {
                LogUtil.info(TAG, "mOptimizeDevInfo is null, checkInit by DeviceInfoEntityModel");
                mGuideHomePresenter.initCapFromDeviceModel(mDeviceInfoModel);
                checkInitAfterGetDeviceInfoModel();
            }
        } else {
            LogUtil.warn(TAG, "deviceAvailable, baseEntityModel is null");
        }
    }

    /**
     * Decides between login and free login. Without free login it starts auto-login, delayed 1 s
     * from a Wi-Fi scan. With free login it does the post-login work here and routes like
     * onHomeLoginSuccess.
     */
    private void checkInitAfterGetDeviceInfoModel() {
        updateWelcomeTipView();
        if (mGuideHomePresenter.isSupportFreeLogin() == false) {
            LogUtil.info(TAG, "need autoLogin.");
            if (mIsFromScanWifi == true) {
                mGuideHandler.sendEmptyMessageDelayed(MSG_LOGIN_DELAY, NEED_LOGIN_DELAY_TIME);
            } else {
                mGuideHomePresenter.startAutoLogin();
            }
        } else {
            LogUtil.info(TAG, "not need autoLogin.");
            // Free login needs no login response, so the timeout is cleared and the login state
            // saved exactly as a successful login would.
            cleanLoadingTimeoutMessage();
            HomeDeviceManager.switchToLocal();
            DeviceManager.getInstance().clearHiLinkDeviceId();
            GuideUtil.startBiReport(this);
            saveLoginStatusAndGetSaveEncPublicKey();

            // Routing order: small system to LAN settings first. Guide capability without
            // auto-upgrade support goes straight to diagnosis. Every other case stays here with
            // the protocol and upgrade layout.
            if (mGuideHomePresenter.isSmallSystem()) {
                GuideUtil.gotoLanSettingActivity(this);
                LogUtil.debug(TAG, "is small system, goto LanSettingActivity");
                finishToNext();
                return;
            } else if (mGuideHomePresenter.isSupportGuideCap()
                    && !mGuideHomePresenter.isSupportAutoUpgrade()) {
                GuideUtil.gotoDiagnoseActivity(this, true);
                Utils.setNeedStartHomeWhenRestart(false);
                HonorRouterSharePreferenceUtil.setBoolean("is_need_goto_guide",
                        true);
                LogUtil.debug(TAG, "not support autoUpgrade, goto DiagnoseActivity");
                finishToNext();
                return;
            }
            initProtocolUpgradeLayout();
        }
    }

    private void cleanLoadingTimeoutMessage() {
        LogUtil.info(TAG, "remove LoadingTimeoutMessage");
        mGuideHandler.removeMessages(MSG_LOADING_DIALOG_TIMEOUT);
    }

    /**
     * Called when guide data has loaded: replaces the loading view with the config layout.
     */
    @Override
    public void notifyRequestResultCallback() {
        mGuideConfigLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
        LogUtil.info(TAG, "loading end, updatePrivacyPolicy");
    }

    @Override
    public void updatePrivacyPolicy(String title, String url) {
        mGuideConfigLayout.updatePrivacyPolicy(title, url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Order matters. The intent is parsed first so mIsFromScanWifi is set before any later step
     * reads it. The Wi-Fi request starts early so mWifiAvailable can turn true before polling. The
     * presenter and handler exist before any callback can use them.
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        initIntent(getIntent());

        mCommonWlanRequest = new CommonWlanRequest(this);
        mCommonWlanRequest.requestWlanNetwork();
        if (intent != null) {
            String uidInfo = intent.getStringExtra("USER_ID");
            // The user id is logged only in fuzzed form and stored only when non-empty.
            LogUtil.info(TAG, "uid is " + CommonLibUtil.fuzzyData(uidInfo));
            if (!TextUtils.isEmpty(uidInfo)) {
                DataBaseApi.setHonorId(uidInfo);
            }
        }

        LogUtil.debug(TAG, "GuideBi:config_network_welcome_page_enter");
        HostServiceUtil.guideBiPoint("030000025", "configNetwork",
                "config_network_welcome_page_enter");

        Entity.getIentity().storageDeviceInfo();
        setContentView(R.layout.aar_activity_diagnose_guide_home_layout);
        mGuideHomePresenter = new DiagnoseGuideHomePresenter(this);
        mGuideHandler = new HomeGuideHandler(this);
        mLoadingLayout = findViewById(R.id.loadingLayout);
        mWelcomeTipView = findViewById(R.id.welcomeTipView);
        mGuideConfigLayout = findViewById(R.id.guideProtocolUpgradeConfigView);
        // Every click is wrapped in the instrumentation enter and exit calls around the real
        // handler.
        mGuideConfigLayout.setOnConfigBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                handleConfigBtnClickEvent();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Session reset runs after the views are bound.
        setCenterBigViewWidth(mGuideConfigLayout.getStartConfigBtn());
        initAndClearData();
    }

    /**
     * Starts a fresh guide session: marks the guide active and clears the device id. It also
     * creates a new CBC key, drops the cached RSA public key, sets the app id and nulls the cached
     * login status.
     */
    private void initAndClearData() {
        CommonLibUtils.setHiLinkIsAlive("true");
        HiLinkBaseActivity.setIsGuideActivity(true);
        DeviceManager.getInstance().clearHiLinkDeviceId();
        AesCbcKeyManager.initCbcKey();
        CommonUtil.clearRsaPublicKey();
        RemoteCache.getCache().setAppId(getPackageName());
        MCCache.setStringData("login-status", null);
    }

    /**
     * 处理开启配置按钮点击事件
     */
    private void handleConfigBtnClickEvent() {
        LogUtil.debug(TAG, "GuideBi:config_network_welcome_page_click_config");
        HostServiceUtil.guideBiPoint("030000025", "configNetwork",
                "config_network_welcome_page_click_config");
        // Location checks apply only above Android 9, with API level greater than P.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // 判断系统位置服务是否打开
            if (!CommonUtils.isLocationServiceSwitchOn(this, null)) {
                showLocationConfigDialog();
                LogUtil.info(TAG, "handleConfigBtnClickEvent, showLocationConfigDialog");
                return;
            } else if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_PERMISSION_LOCATION);
                LogUtil.info(TAG, "handleConfigBtnClickEvent, requestPermissions");
                return;
            }
        }

        // An unchecked, visible user protocol silently ignores the click; only a log line records
        // it.
        if (mGuideConfigLayout.isUserProtocolVisible() && !mGuideConfigLayout.isUserProtocolChecked()) {
            LogUtil.info(TAG, "not do click, isUseProtocolVisibleNoChecked");
            return;
        } else if (mGuideConfigLayout.isAutoUpgradeVisible() && !mGuideConfigLayout.isAutoUpgradeChecked()) {
            LogUtil.info(TAG, "go to GuideUpgradeTipActivity, isAutoUpgradeVisibleNoChecked");
            sUpgradeFlag = 1;
            upgradeLauncher.launch(new Intent(this, GuideUpgradeTipActivity.class));
            return;
        }

        // A second click during a save only re-shows a non-cancelable loading dialog.
        if (mIsConfigOn) {
            if (!isShowLoadingDialog()) {
                showLoadingDialog(false);
            }
            return;
        }
        mIsConfigOn = true;
        mGuideHomePresenter.startSaveGuideConfigInfo();
    }

    /**
     * Copies the entry extras into shared preferences. Absent string extras come through as null,
     * and those values are stored as they are.
     */
    private void initIntent(Intent intent) {
        if (intent == null) {
            LogUtil.info(TAG, "initIntent, intent is null");
            return;
        }
        mIsFromScanWifi = intent.getBooleanExtra(FROM_SCAN_WIFI_ENTER_GUIDE, false);
        boolean isFromHiLinkGuide = intent.getBooleanExtra(FROM_ADD_GUIDE_KEY, false);
        LogUtil.info(TAG, "initIntent isFromHiLinkGuide = ", isFromHiLinkGuide);
        // Entry from the add-device guide sets the guiding marker and empties the post-guide add
        // marker in internal storage.
        if (isFromHiLinkGuide) {
            DataBaseApi.setInternalStorage("is_hilink_guiding", "true");
            DataBaseApi.setInternalStorage("is_after_hilink_guide_to_add", "");
        }
        String device = intent.getStringExtra("DEVICE_HASH_ID");
        String deviceId = intent.getStringExtra("DEVICE_NAME");
        String countryCode = intent.getStringExtra("countryCode");
        LogUtil.info(TAG, "deviceHashId and deviceId is " + CommonLibUtil.fuzzyRestfulIp(device)
                + "------------" + CommonLibUtil.fuzzyRestfulIp(deviceId) + ", countryCode is "
                + countryCode);

        HonorRouterSharePreferenceUtil.setString("DEVICE_HASH_ID", device);
        HonorRouterSharePreferenceUtil.setString("DEVICE_NAME", deviceId);
        HonorRouterSharePreferenceUtil.setString("countryCode", countryCode);
    }

    /**
     * Shows only the options the device supports, requests the guide data that fills the layout,
     * then prompts for the location service or permission, service first.
     */
    private void initProtocolUpgradeLayout() {
        LogUtil.debug(TAG, "initProtocolUpgradeLayout");
        mGuideConfigLayout.initConfig(mGuideHomePresenter.isSupportPrivacyStrategy(),
                mGuideHomePresenter.isSupportAutoUpgrade(),
                mGuideHomePresenter.isSupportUserImprovePlan());
        mGuideHomePresenter.requestAllGuideData();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && !CommonUtils
                .isLocationServiceSwitchOn(getApplicationContext(), null)) {
            // 判断系统位置服务是否打开
            showLocationConfigDialog();
        } else {
            checkLocationPermission();
        }
    }


    /**
     * With auto-upgrade support the flow stays on this page and shows the layout; otherwise it
     * goes to diagnosis and closes without the exit report.
     */
    private void gotoGuideActivity(boolean showBack) {
        boolean isSupportAutoUpgrade = mGuideHomePresenter.isSupportAutoUpgrade();
        LogUtil.info(TAG, "gotoGuideActivity, isSupportAutoUpgrade =", isSupportAutoUpgrade);
        if (isSupportAutoUpgrade) {
            initProtocolUpgradeLayout();
        } else {
            GuideUtil.gotoDiagnoseActivity(this, showBack);
            finishToNext();
        }
    }

    /**
     * Returns true when it routed somewhere. In the guide-capability branch gotoGuideActivity may
     * keep this page open, which is why that branch does not call finishToNext.
     */
    private boolean checkGotoActivity(LoginResponseEntityModel loginResponse) {
        if (mGuideHomePresenter.isSmallSystem()) {
            GuideUtil.gotoLanSettingActivity(this);
            finishToNext();
            LogUtil.debug(TAG, "isSmallSystem, check goto LanSettingActivity");
            return true;
        } else if (mGuideHomePresenter.isSupportGuideCap()) {
            gotoGuideActivity(true);
            Utils.setNeedStartHomeWhenRestart(false);
            HonorRouterSharePreferenceUtil.setBoolean("is_need_goto_guide",
                    true);
            return true;
        } else if (loginResponse != null && loginResponse.isWizard()) {
            gotoGuideActivity(false);
            Utils.setNeedStartHomeWhenRestart(false);
            finishToNext();
            return true;
        }
        return false;
    }

    /**
     * Confirming clears the login state and the guide marker, broadcasts a message and logs out
     * when not in free-login mode. Cancel only dismisses the dialog.
     */
    private void showExitDialog() {
        LogUtil.info(TAG, "show Exit Dialog");
        createConfirmDialogBase(getString(R.string.IDS_common_attention),
                getString(R.string.IDS_plugin_internet_guide_tips),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int t) {
                        LogUtil.debug(TAG, "showExitDialog, onClick cancel");
                        GuideUtil.dismissDialog(dialogInterface);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int t) {
                        LogUtil.debug(TAG, "showExitDialog, onClick conform");
                        HostServiceUtil.guideBiPoint("030000025", "configNetwork",
                                "welcome_page_exit_by_return_key");
                        DataBaseApi.setHilinkLoginState(false);
                        // 用户主动退出配置后，恢复初始标记
                        HiLinkBaseActivity.setIsGuideActivity(false);
                        App.getInstance().broadcastMessage(190001);
                        if (!mGuideHomePresenter.isSupportFreeLogin()) {
                            mGuideHomePresenter.logout();
                        }
                    }
                }, "");
        showConfirmDialogBase();
    }

    /**
     * Non-cancelable prompt whose positive button opens system location settings. Coming back does
     * not resume the flow; the next button tap re-checks.
     */
    private void showLocationConfigDialog() {
        ConfirmDialogInfo confirmDialogInfo = new ConfirmDialogInfo();
        confirmDialogInfo.setTitle(getString(R.string.IDS_plugin_update_prompt_title));
        confirmDialogInfo.setContent(
                getString(R.string.add_device_location_config_dialog_msg));
        confirmDialogInfo.setNegativeButtonMsg(getString(R.string.IDS_common_cancel));
        confirmDialogInfo.setPositiveButtonMsg(
                getString(R.string.add_device_location_setting));
        confirmDialogInfo.setNegativeClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int t) {
                LogUtil.info(TAG, "showLocationConfigDialog, onClick cancel");
                GuideUtil.dismissDialog(dialogInterface);
            }
        });
        confirmDialogInfo.setPositiveClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int t) {
                LogUtil.info(TAG, "showLocationConfigDialog,onClick go to location source activity");
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                GuideUtil.dismissDialog(dialogInterface);
            }
        });
        createConfirmDialogBase(confirmDialogInfo);
        if (mConfirmDialogBase != null) {
            mConfirmDialogBase.setMessageGravity(Gravity.START);
            mConfirmDialogBase.setCancelable(false);
        }
        showConfirmDialogBase();
    }

    /**
     * While the device supports the guide capability, back asks for confirmation instead of
     * leaving.
     */
    @Override
    public void onBackPressed() {
        LogUtil.info(TAG, "onBackPressed");
        if (mGuideHomePresenter.isSupportGuideCap()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Drops all pending messages so polling, the login delay or the timeout cannot run against a
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        mGuideHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Every ordinary finish reports the welcome-page exit point. Forward navigation uses
     * finishToNext, which skips this report.
     */
    @Override
    public void finish() {
        LogUtil.debug(TAG, "GuideBi:config_network_welcome_page_exit");
        HostServiceUtil.guideBiPoint("030000025", "configNetwork",
                "config_network_welcome_page_exit");
        super.finish();
    }

    public void finishToNext() {
        super.finish();
    }

    /**
     * Starts Wi-Fi polling: records the start time, sets the page device type and runs the first
     * check at once.
     */
    @Override
    public void initComplete() {
        DeviceParameterProvider.getInstance().setDeviceTypeBaseOnPage(Entity.EquipmentType.HOME);
        mWiFiCheckStartTime = System.currentTimeMillis();
        checkWiFiConnectStateToLogin();
    }

    @Override
    public void setAutoUpgradeChecked(boolean isChecked) {
        mGuideConfigLayout.setAutoUpgradeChecked(isChecked, false);
    }

    @Override
    public boolean isAutoUpgradeChecked() {
        return mGuideConfigLayout.isAutoUpgradeChecked();
    }

    @Override
    public boolean isAutoUpgradeVisible() {
        return mGuideConfigLayout.isAutoUpgradeVisible();
    }

    @Override
    public boolean isUserProtocolChecked() {
        return mGuideConfigLayout.isUserProtocolChecked();
    }

    @Override
    public boolean isUserProtocolVisible() {
        return mGuideConfigLayout.isUserProtocolVisible();
    }

    @Override
    public boolean isUserBehaviorChecked() {
        return mGuideConfigLayout.isUserBehaviorChecked();
    }

    @Override
    public boolean isUserBehaviorVisible() {
        return mGuideConfigLayout.isUserBehaviorVisible();
    }

    /**
     * Presenter result for the save: it always re-enables the button and advances only on success.
     */
    @Override
    public void notifyClickResult(boolean isClickSuccess) {
        mIsConfigOn = false;
        LogUtil.info(TAG, "notifyClickResult isSuccess =", isClickSuccess);
        if (isClickSuccess) {
            gotoNextGuideActivity();
        }
    }

    /**
     * Goes to the found-config screen only when backup is supported, under the backup limit and
     * the type is "activity_cfg_find". Otherwise it goes to diagnosis marked as coming from the
     * first guide page. The sort map is cleared before starting.
     */
    private void gotoNextGuideActivity() {
        Intent nextIntent = new Intent();
        nextIntent.putExtra("ISFRIST", true);
        nextIntent.putExtra("is_channel_guide", true);
        nextIntent.putExtra("settingwifi_key", 0);
        int flag = Utils.getDeviceChangeFlag();
        nextIntent.putExtra("device_change_flag", flag);
        nextIntent.putExtra("isClick", mIsClick);
        nextIntent.setSourceBounds(mSourceRect);
        if (mGuideHomePresenter.isSupportBackupCfg()
                && GuideUtil.isLessBackupLimitCount()
                && "activity_cfg_find".equals(mActivityType)) {
            TransObject.getInstance().setBackupInfos(mBackupCfgList);
            nextIntent.setClassName(DiagnoseGuideActivityAar.this,
                    DiagnoseFindedCfgActivity.class.getName());
            LogUtil.debug(TAG, "go to diagnose DiagnoseFindedCfgActivity, changeFlag =", flag);
        } else {
            nextIntent.putExtra("from_first_guide_activity", true);
            nextIntent.setClassName(this, DiagnoseActivity.class.getName());
            LogUtil.debug(TAG, "go to diagnose DiagnoseActivity, changeFlag =", flag);
        }
        isOpenExitAnimator(true);
        DataBaseApi.clearSortMap();
        startActivity(nextIntent);
        finishToNext();
    }

    /**
     * Stores the optimize info and runs init only when no device model has already done so.
     */
    @Override
    public void updateWizardOptimizeDeviceInfo(WizardOptimizeDevInfoModel optimizeDevInfo) {
        mOptimizeDevInfo = optimizeDevInfo;
        if (mDeviceInfoModel == null) {
            LogUtil.info(TAG,
                    "mDeviceInfoModel is null, checkInit by WizardOptimizeDevInfoModel");
            checkInitAfterGetDeviceInfoModel();
        }
    }

    @Override
    public void updateBackCfgInfo(ArrayList<RouterCfgTable> backupCfgList, String type) {
        LogUtil.info(TAG, "updateBackCfgInfo mActivityType =", type);
        mBackupCfgList = backupCfgList;
        mActivityType = type;
    }

    /**
     * One error code gets its own toast and the rest a generic one. Login state is then marked
     * failed and the page ends through publishGuideFailEvent.
     */
    @Override
    public void onHomeLoginFail(Entity.EquipmentType equipmentType, int errorCode) {
        LogUtil.info(TAG, "onHomeLoginFail type =", equipmentType, ",errorCode =", errorCode);
        cleanLoadingTimeoutMessage();
        DataBaseApi.setHilinkLoginState(false);
        if (errorCode == 104) {
            ToastUtil.showShortToast(this, R.string.IDS_guide_login_too_many_user_error);
        } else {
            ToastUtil.showShortToast(this, R.string.IDS_main_login_unknown_error);
        }
        CommonUtil.handleLoginStatus(false);
        HiLinkBaseActivity.setCurrentLoginStatus(4);
        HomeBiReportUtils.getInstance().setLoginStatus(false);
        publishGuideFailEvent();
    }

    /**
     * Login status is saved before the finishing check, so it is recorded even if the page is
     * already closing. When checkGotoActivity finds no route, the page closes without the exit
     * report.
     */
    @Override
    public void onHomeLoginSuccess(Entity.EquipmentType equipmentType, LoginResponseEntityModel loginResponse) {
        LogUtil.info(TAG, "onHomeLoginSuccess success, type =", equipmentType);
        cleanLoadingTimeoutMessage();
        saveLoginStatusAndGetSaveEncPublicKey();
        if (isFinishing() || isDestroyed()) {
            LogUtil.info(TAG, "loginSuccessForHome, activity isDestroyed, just return.");
            return;
        }

        if (!checkGotoActivity(loginResponse)) {
            LogUtil.warn(TAG, "Fail goto GuideActivity, publish event = hilink_guide_fail");
            finishToNext();
        }
        HomeBiReportUtils.getInstance().setLoginStatus(true);
    }

    /**
     * Marks the session logged in. The encryption public key is fetched only in local mode when
     * the device supports password encoding.
     */
    private void saveLoginStatusAndGetSaveEncPublicKey() {
        DataBaseApi.setHilinkLoginState(true);
        CommonUtil.handleLoginStatus(true);

        if (HomeDeviceManager.isbLocal() && mGuideHomePresenter.isSupportPassEncode()) {
            LogUtil.info(TAG, "getAndSaveEncPublicKey");
            CommonUtil.getAndSaveEncPublicKey();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Does nothing while reconnecting, so a timeout or failure during reconnection leaves the page
     * open. Otherwise it clears the guide marker, publishes the failure and finishes with the exit
     * report.
     */
    private void publishGuideFailEvent() {
        if (!BaseActivity.isReconnecting()) {
            HiLinkBaseActivity.setIsGuideActivity(false);
            LogUtil.warn(TAG, "publish guide Fail event.");
            GuideUtil.publishGuideFailEvent();
            finish();
        }
    }

    /**
     * Requests a network with Wi-Fi transport. When one becomes available, it binds the process to
     * it and tells the activity whether the bind worked, which sets mWifiAvailable.
     */
    public static class CommonWlanRequest extends WlanNetworkUtil<DiagnoseGuideActivityAar> {
        /**
         * Static, so it is shared across activity instances. Each new request unregisters the
         * previous callback before registering its own, so only one stays active.
         */
        private static ConnectivityManager.NetworkCallback sSaveCallback = null;

        private CommonWlanRequest(DiagnoseGuideActivityAar activity) {
            super(activity);
        }

        @Override
        public void requestWlanNetworkImpl() {
            LogUtil.info(TAG, "requestWlanNetworkImpl");
            // When the reference yields no activity, nothing is requested.
            DiagnoseGuideActivityAar object = mReference.get();
            if (object == null) {
                LogUtil.info(TAG, "object is null");
                return;
            }
            Object elt = object.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (!(elt instanceof ConnectivityManager)) {
                return;
            }
            ConnectivityManager manager = (ConnectivityManager) elt;
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            NetworkRequest networkRequest = builder.build();
            ConnectivityManager.NetworkCallback networkCallback =
                    new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            LogUtil.info(TAG, "onAvailable callback, wifi network");
                            // bindProcessToNetwork sends this process's traffic over the given
                            // Wi-Fi network. The bind happens before the reference check, so it
                            // also takes effect after the activity is gone.
                            boolean bindSuccess = manager.bindProcessToNetwork(network);
                            if (mReference.get() == null) {
                                LogUtil.info(TAG,
                                        "mReference is null, no need to handle this message");
                            } else {
                                if (bindSuccess) {
                                    mReference.get().wlanRequestSuccess();
                                } else {
                                    mReference.get().wlanRequestFail();
                                }
                            }
                        }
                    };
            if (sSaveCallback != null) {
                LogUtil.info(TAG, "unregisterNetworkCallback");
                manager.unregisterNetworkCallback(sSaveCallback);
            } else {
                LogUtil.info(TAG, "sSaveCallback is null");
            }
            // The new callback is saved before requesting, so the next call can unregister it.
            sSaveCallback = networkCallback;
            manager.requestNetwork(networkRequest, networkCallback);
        }
    }

    /**
     * Network callback result: a successful bind is what lets the Wi-Fi checks pass.
     */
    @Override
    public void wlanRequestSuccess() {
        LogUtil.info(TAG, "wlanRequestSuccess, wifi is available");
        mWifiAvailable = true;
    }

    @Override
    public void wlanRequestFail() {
        LogUtil.info(TAG, "wlanRequestFail, wifi is available");
        mWifiAvailable = false;
    }

    /**
     * Only the first result is read, since the location request asks for a single permission. A
     * denial with no rationale to show opens the dialog that leads to app settings; a denial with
     * rationale is only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (grantResults.length <= 0) {
            return;
        }
        int result = grantResults[0];
        if (requestCode == REQUEST_PERMISSION_LOCATION && result != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                LogUtil.info(TAG,
                        "onRequestPermissionsResult location permission not granted.");
            } else {
                showPermissionDialog();
            }
        }
    }

    /**
     * Asks for fine location only above Android 9 and only when it is not already granted.
     */
    private void checkLocationPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && checkSelfPermission(
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSION_LOCATION);
        }
    }

    /**
     * Non-cancelable prompt whose positive button opens this app's details settings through the
     * shared launcher, with sPermissionFlag set so the callback takes the permission branch.
     */
    private void showPermissionDialog() {
        LogUtil.info(TAG, "showPermissionDialog");
        ConfirmDialogInfo confirmDialogInfo = new ConfirmDialogInfo();
        confirmDialogInfo.setTitle(getString(R.string.IDS_plugin_update_prompt_title));
        confirmDialogInfo.setContent(
                getString(R.string.IDS_permission_location_content));
        confirmDialogInfo.setNegativeButtonMsg(getString(R.string.IDS_common_cancel));
        confirmDialogInfo.setPositiveButtonMsg(getString(R.string.IDS_permission_goto_setup));
        confirmDialogInfo.setNegativeClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int t) {
                GuideUtil.dismissDialog(dialogInterface);
            }
        });
        confirmDialogInfo.setPositiveClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int t) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse(URI_PACKAGE + getPackageName());
                intent.setData(uri);
                sPermissionFlag = 1;
                upgradeLauncher.launch(intent);
            }
        });
        createConfirmDialogBase(confirmDialogInfo);
        if (mConfirmDialogBase != null) {
            mConfirmDialogBase.setMessageGravity(Gravity.START);
            mConfirmDialogBase.setCancelable(false);
        }
        showConfirmDialogBase();
    }
    /**
     * An empty tip leaves the view unchanged; a non-empty tip is shown and made visible.
     */
    private void updateWelcomeTipView() {
        String tip = mGuideHomePresenter.getWelcomeTipText();
        if (!TextUtils.isEmpty(tip)) {
            mWelcomeTipView.setText(tip);
            mWelcomeTipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    /**
     * Same loading dialog as showLoading, but shown with the false flag, the form also used during
     * repeated config clicks.
     */
    @Override
    public void showLoadingNoCancel() {
        showLoadingDialog(false);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * Passes each touch to the instrumentation before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }
}
