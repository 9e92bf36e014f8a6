/*
 * Runs the basic-mode home screen: an operation floor list, a login prompt that shrinks to fit, a
 * title-bar menu to open full service or stop service, and runtime and notification permission
 * requests. Network state flows from the view model's LiveData into mainHandler messages and then
 * into networkHandlerCallback. Permission state flows through visibleState and connectedState into
 * short delayed checks posted on mainHandler. Choosing full service runs agreePrivacyAndInit,
 * which defers navigateToHome until application init is done; navigateToHome opens the next page
 * and finishes this one. Stopping service wipes local data, keeps the two notification-prompt
 * counters, and exits the app.
 */
package com.hihonor.magichome.business;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.lifecycle.ViewModelProvider;
import androidx.tracing.Trace;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.crowdtestsdk.api.CrowdTestApi;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.account.util.AccountUtil;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.HomeRequestPermissionUtil;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.WebViewPreloader;
import com.hihonor.magichome.activity.setting.bean.RecommSettingsInfo;
import com.hihonor.magichome.amsManager.AmsManager;
import com.hihonor.magichome.amsManager.DelayQueryAgreementEvent;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.reportlogs.ReportLogSdkService;
import com.hihonor.magichome.base.manager.BaseManager;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.extras.lifecycle.LifecycleObserverManager;
import com.hihonor.magichome.init.PrivacyInterceptorInitTask;
import com.hihonor.magichome.init.UseModeJudgeUtil;
import com.hihonor.magichome.login.CheckCountryProcessor;
import com.hihonor.magichome.login.HonorAccountListenerAdaptee;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.messaging.push.manager.token.PushTokenManager;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.mvvm.BasicModelMainViewModel;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.route.RouteCenter;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.extraaddress.ExtraAddressDBManager;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.AppEnvChangeHelper;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BasicPrefsUtil;
import com.hihonor.magichome.utils.BluetoothPermissionUtil;
import com.hihonor.magichome.utils.DataResetUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PermissionUtils;
import com.hihonor.magichome.utils.ReRequestUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.agreement.PrivacyUtils;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.operation.Util.OperationRasterizedUI;
import com.hihonor.operation.template.operation.OperationScrollView;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import java.util.function.Consumer;

@NBSInstrumented
@Route(name = "基础模式首页", path = "/HomePage/main_basic_model")
public class BasicModelMainActivity extends BaseActivity implements ActivityStackManager.MainActivityInterface {
    private static final String TAG = BasicModelMainActivity.class.getSimpleName();

    /**
     * Filled by the generated injector under key main_sub_page_path. onNewIntent resets it to
     * null.
     */
    @Autowired(name = "main_sub_page_path")
    public String mainSubPagePath;
    /**
     * Int extra that stays 0 when absent. onNewIntent resets it to 0.
     */
    @Autowired(name = "sub_page_floor_position")
    public int subPageFloorPosition;
    @Autowired(name = "discover_sub_page_floor_id")
    public String discoverSubPageFloorId;
    @Autowired(name = "discover_sub_page_floor_type")
    public String discoverSubPageFloorType;
    /**
     * The extra key is discover_sub_page_more_page_floor_id, which is not the field name. The
     * injector must use the same key.
     */
    @Autowired(name = "discover_sub_page_more_page_floor_id")
    public String discoverSubPageMoreFloorId;
    /**
     * Route to open after init. navigateToHome forwards it to the next page, and clears it after
     * handing it to RouteCenter.
     */
    @Autowired(name = "final_target_route_uri")
    public String finalTargetRouteUri;

    /**
     * When non-empty, initData stores it as the current wallpaper home id. It then overwrites the
     * intent's homeId extra with an empty string, so later reads of this intent find no id.
     */
    @Autowired(name = "homeId")
    public String homeId;

    /**
     * The single permission that checkNotificationPermission passes to checkPermissions2.
     */
    public static final String[] notificationPermissions = new String[]{
            "android.permission.POST_NOTIFICATIONS"
    };

    /**
     * Negative-button handler for the stop-service dialog. It only dismisses and ignores the
     * button position.
     */
    private static void closeDialog(DialogInterface dialog, int position) {
        dialog.dismiss();
    }

    /**
     * Assigned in initViewModel at the end of initView. initData, onResume, onDestroy and
     * onPermissionAllGranted dereference it without a null check, so they rely on initView having
     * run.
     */
    public BasicModelMainViewModel viewModel = null;
    public HiPopupWindow moreMenu;

    /**
     * pendingPermissions is replaced on each checkPermissions2 call, and denied entries are
     * removed from it on each 4097 result. deniedPermissions only grows in this class and is what
     * onPermissionFailed receives.
     */
    public final List<String> pendingPermissions = new ArrayList<>();
    public final List<String> deniedPermissions = new ArrayList<>();

    /**
     * Set by onPause and onStop. isMainActivity reads both flags and then resets them.
     */
    public boolean isPaused;
    public boolean isStopped;
    /**
     * Makes onResume register the network only once. It also lets onDestroy unregister only when
     * registration happened.
     */
    public boolean isDataLoaded = false;
    /**
     * When true, the next onResume pushes connectedState true and clears the flag.
     */
    public boolean needPermissionRefresh = false;
    /**
     * Last network state applied by networkHandlerCallback. A message repeating it is logged and
     * causes no change.
     */
    public boolean networkAvailable = false;
    /**
     * Time of the last first back press, in milliseconds. 0 means no first press is pending.
     */
    public long lastBackPressedTime = 0;

    /**
     * 1 on Android 12 (S) and above, 0 below. After a 4097 result, a retry happens only while
     * permissionRequestCount is below this. Example on S: one request leaves the count at 1, 1 < 1
     * fails, and the result goes to onPermissionFailed or onPermissionAllGranted.
     */
    public static final int maxPermissionRequestCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? 1 : 0;
    public int permissionRequestCount = 0;
    /**
     * Created in initData only past its early return. Released in onDestroy when present.
     */
    public CheckCountryProcessor countryProcessor;

    /**
     * Passed to the use-mode dialog. agreePrivacyAndInit uploads its three flags.
     */
    public final RecommSettingsInfo recommSettings = new RecommSettingsInfo();

    public OperationScrollView operationView;
    public LinearLayout loginTextContainer;
    public HwTextView loginSubtitle;
    public HwColumnLinearLayout loginButtonLayout;

    /**
     * Message 1 means online and 2 means offline; onNetworkStateChanged sends them. The view
     * model's online flag is set on every message, but networkAvailable only flips on a real
     * change. Every branch returns false, so the Handler's own handleMessage, a no-op on a plain
     * Handler, still runs.
     */
    private final Handler.Callback networkHandlerCallback = msg -> {
        switch (msg.what) {
            case 1:
                if (viewModel != null) {
                    viewModel.setOnline(true);
                }
                if (networkAvailable) {
                    LogUtil.w(TAG, "still network available.");
                    return false;
                }
                networkAvailable = true;
                break;
            case 2:
                if (viewModel != null) {
                    viewModel.setOnline(false);
                }
                if (!networkAvailable) {
                    LogUtil.w(TAG, "still no network");
                    return false;
                }
                networkAvailable = false;
                break;
            default:
                break;
        }
        return false;
    };
    /**
     * Bound to the main looper, so network messages and every delayed post in this class run on
     * the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper(), networkHandlerCallback);

    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (loginTextContainer != null
                    && loginSubtitle != null
                    && loginButtonLayout != null) {
                // Heights, margin and text size are converted from pixels to dp so they compare
                // with the dp constants below.
                int containerHeight = ScreenUtils.px2dip(mContext, loginTextContainer.getHeight());
                int buttonHeight = ScreenUtils.px2dip(mContext, loginButtonLayout.getHeight());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        loginTextContainer.getLayoutParams();
                int topMargin = ScreenUtils.px2dip(mContext, layoutParams.topMargin);
                int defaultTopMargin = 24;
                // Example: container 100, button 40, margin 30, plus 24 gives 194, which is above
                // 164. A 14dp subtitle becomes 13dp, and the next pass measures again.
                if (containerHeight + buttonHeight + topMargin + defaultTopMargin > 164) {
                    int textSize = ScreenUtils.px2dip(mContext, loginSubtitle.getTextSize());
                    int lowestTextSize = 10;
                    if (textSize > lowestTextSize) {
                        LogUtil.i(TAG, "onGlobalLayout change textSize to " + (textSize - 1));
                        loginSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize - 1);
                    } else if (topMargin > defaultTopMargin) {
                        LogUtil.i(TAG, "onGlobalLayout change topMargin to " + (topMargin - 1));
                        layoutParams.topMargin = ScreenUtils.dip2px(mContext, topMargin - 1);
                        loginTextContainer.setLayoutParams(layoutParams);
                    } else {
                        LogUtil.i(TAG, "onGlobalLayout change removeOnGlobalLayoutListener");
                        // Text is at its minimum and the margin at its floor but the block still
                        // does not fit. Detach the listener so layout passes stop calling it.
                        loginTextContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                } else {
                    LogUtil.i(TAG, "onGlobalLayout removeOnGlobalLayoutListener");
                    loginTextContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        }
    };

    /**
     * Choosing to stay in basic mode only logs.
     */
    private final Consumer<DialogInterface> mkCallBack = dialog ->
            LogUtil.i(TAG, "initView->use basic model");

    /**
     * Full service chosen from the title-bar menu. The flow runs with isLoginEntry false, so no
     * login starts after reaching home.
     */
    private final Consumer<DialogInterface> mCompleteModelCallBack = dialog -> {
        LogUtil.i(TAG, "initView->use complete model");
        agreePrivacyAndInit(getApplicationContext(), false);
    };

    /**
     * Full service chosen from the login button. isLoginEntry is true, so once home opens, login
     * starts if the user is not logged in.
     */
    private final Consumer<DialogInterface> mCompleteModelCallBackLoginEntry = dialog -> {
        LogUtil.i(TAG, "initView->use complete model");
        agreePrivacyAndInit(getApplicationContext(), true);
    };

    /**
     * Both cancel callbacks only log. The login-entry one is kept separate so the two dialogs
     * receive distinct instances.
     */
    private final Consumer<DialogInterface> mKCancelCallBack = dialog ->
            LogUtil.i(TAG, "initView->cancel");

    private final Consumer<DialogInterface> mKCancelCallBackLoginEntry = dialog ->
            LogUtil.i(TAG, "initView->cancel");

    private void initViewModel() {
        // ViewModelProvider scopes the model to this activity, so it survives configuration
        // changes. The observers follow the activity lifecycle and stop delivering after destroy.
        viewModel = new ViewModelProvider(this).get(BasicModelMainViewModel.class);
        viewModel.getNetworkAvailable().observe(this, this::onNetworkStateChanged);
        viewModel.visibleState.observe(this, this::onPermissionStateChanged);
    }

    @Override
    public int getResId() {
        return com.hihonor.magichome.R.layout.activity_basic_model_main;
    }

    @Override
    public void initData() {
        // Requests the operation floors. Results reach the observer registered in initView.
        operationView.queryFloorList("40015", "");
        // postValue delivers on the main thread later. The visibleState observer then schedules
        // checkNotificationPermission 20 ms afterwards.
        viewModel.visibleState.postValue(true);

        // Every true on connectedState, from onPermissionAllGranted or onResume, schedules
        // notification channel setup.
        viewModel.connectedState.observe(this, this::onPermissionGranted);
        int createCount = LifecycleObserverManager.getInstance().getCreatedCount();
        // Stops here unless hasPermission() is true and the lifecycle created count exceeds 1. If
        // it stops, the country check, environment check, address migration, homeId handling,
        // WebView preload and log upload are all skipped.
        if (!PermissionUtils.hasPermission() || createCount <= 1) {
            LogUtil.i(TAG, "initData: return");
            return;
        }
        countryProcessor = new CheckCountryProcessor(mContext, this, this);
        BaseManager.getInstance().setState(BuildConfigUtil.getInstance().getVersionType());
        AppEnvChangeHelper.checkEnvChange(this);
        // One-time address migration. If the flag is unset and deleteExtraAddressDb returns true,
        // the flag is set, address data is marked unread, and the singleton's cached cities are
        // cleared and imported again. If the delete fails, the flag stays false and the migration
        // is tried again on the next initData.
        boolean update = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                .getBoolean(PrefType.PREF_UPDATE_EXTRA_ADDRESS_STATUS.getPrefKey(), PrefType.PREF_UPDATE_EXTRA_ADDRESS_STATUS.getDefaultBooleanValue());
        LogUtil.i(TAG, "onCreate update:" + update);
        if (!update && SceneUtil.deleteExtraAddressDb()) {
            HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                    .putBoolean(PrefType.PREF_UPDATE_EXTRA_ADDRESS_STATUS.getPrefKey(), true);
            PrefManager.putBooleanPref(this, PrefType.PREF_IS_READED_EXTRA_ADDRESS_DATA, false);
            // 因为单例，确保清空数据
            ExtraAddressDBManager.getInstance(this).getMajorCityAddresses().clear();
            // 重新导入
            ExtraAddressDBManager.getInstance(this).startImportIfNeeded(this);
        }

        LogUtil.i(TAG, "onCreate home id = " + SecurityUtil.maskEdges(homeId));
        if (!TextUtils.isEmpty(homeId)) {
            WallpaperConfig.setCurrentHomeId(homeId);
            Intent intent = getIntent();
            if (intent != null) {
                intent.putExtra("homeId", "");
            }
        }

        // Preloading waits until the main queue has no pending messages. Returning false removes
        // the idle handler after one run.
        getMainLooper().getQueue().addIdleHandler(() -> {
            WebViewPreloader.preload();
            return false;  //false 移除这个idle消息
        });

        if (mainHandler != null) {
            // After 10 s, scheduleUploadRetrievalLog defers the upload again to an idle moment.
            mainHandler.postDelayed(this::scheduleUploadRetrievalLog, 10000L);
        }
    }

    private void scheduleUploadRetrievalLog() {
        // The 10 s post can fire after the user has left, so it bails out when the activity is
        // finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        getMainLooper().getQueue().addIdleHandler(() -> {
            ReportLogSdkService logService = (ReportLogSdkService)
                    ServiceImplManager.inst().getService("report_log_sdk_service");
            if (logService != null) {
                LogUtil.i(TAG, "main uploadRetrievalFailLog");
                logService.uploadRetrievalFailLog();
            }
            return false;
        });
    }

    @Override
    public void initView() {
        // These flags are set here and set back the other way in onDestroy.
        HonorApplication.setResumeFlag(true);
        HonorApplication.setLaunchFlag(false);

        String[] guideStrings = new String[]{getString(com.hihonor.magichome.R.string.basic_model_open_full_service),
                getString(com.hihonor.operation.R.string.stop_service)};
        // The menu item order follows guideStrings: index 0 is full service and index 1 is stop
        // service, matching the item click listener below.
        moreMenu = new HiPopupWindow(guideStrings, this, false);
        HonorAppBar mTitleBar = findViewById(com.hihonor.magichome.domestic.R.id.app_title_bar);
        mTitleBar.setBackVisibility(View.GONE);
        mTitleBar.setMoreIconVisibility(true);
        mTitleBar.setAppBarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Only the more icon opens the menu. Other app-bar clicks do nothing beyond the
                // instrumentation bracket.
                if (v.getId() == com.hihonor.magichome.R.id.titlebar_more) {
                    moreMenu.showAboveOrBelow(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mTitleBar.setTitleViewMarginLeft(getResources().getDimensionPixelSize(com.hihonor.operation.R.dimen.common_16_dp));
        moreMenu.setItemClickListener((view, pos) -> {
            if (pos == 0) {
                PrivacyUtils.showUseModeDialog(BasicModelMainActivity.this,
                        recommSettings, mCompleteModelCallBack, mkCallBack, mKCancelCallBack);
            } else if (pos == 1) {
                showStopServiceDialog();
            }
        });

        loginTextContainer = findViewById(com.hihonor.magichome.domestic.R.id.ll_home_login_text);
        loginSubtitle = findViewById(com.hihonor.magichome.domestic.R.id.tv_login_subtitle);
        loginButtonLayout = findViewById(com.hihonor.magichome.domestic.R.id.home_login_btn);
        // Registered before the first layout, so the first pass can already start shrinking the
        // login block.
        loginTextContainer.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        operationView = findViewById(com.hihonor.magichome.R.id.f_basic_model_operation);
        // When at least one floor arrives, the operation view drops its padding and margins and
        // takes full width with wrapped height. With zero floors or a null result, its
        // layout-defined spacing stays.
        operationView.createViewModel(this).observe(this, resultObserver -> {
            if (resultObserver != null) {
                int dataSize = resultObserver.getFloorCount();
                if (dataSize > 0) {
                    LinearLayout.LayoutParams dimensionsParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dimensionsParams.topMargin = 0;
                    dimensionsParams.bottomMargin = 0;
                    operationView.setPadding(0, 0, 0, 0);
                    operationView.setLayoutParams(dimensionsParams);
                }
                LogUtil.i(TAG, "initView operation dataSize:" + dataSize);
            } else {
                LogUtil.i(TAG, "initView operation dataSize is null");
            }
        });
        // Nested scrolling is disabled so the floor list does not scroll on its own inside its
        // parent.
        operationView.setNestedScrollingEnabled(false);

        findViewById(com.hihonor.magichome.domestic.R.id.tv_login).setOnClickListener(this::onLoginClick);

        // The view model is created after the views; updateColumnCount applies the column layout
        // for the current window.
        initViewModel();
        updateColumnCount();
    }

    private void onLoginClick(View view) {
        // The instrumentation enter and exit calls bracket the dialog launch, just as the
        // title-bar click handler does.
        NBSActionInstrumentation.onClickEventEnter(view);
        PrivacyUtils.showUseModeDialog(BasicModelMainActivity.this,
                recommSettings, mCompleteModelCallBackLoginEntry, mkCallBack, mKCancelCallBackLoginEntry);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onNetworkStateChanged(Boolean isAvailable) {
        // The LiveData value is turned into message 1 or 2, so every state change goes through
        // networkHandlerCallback on the main looper.
        if (isAvailable) {
            mainHandler.sendEmptyMessage(1);
        } else {
            mainHandler.sendEmptyMessage(2);
        }
    }

    private void onPermissionGranted(Boolean granted) {
        LogUtil.i(TAG, "mPermissionGranted is " + granted);
        // Only true values act; a false value is just logged.
        if (granted) {
            scheduleNotificationChannelSetup();
        }
    }

    private void onPermissionStateChanged(Boolean granted) {
        if (granted) {
            scheduleNotificationPermissionCheck();
        }
    }

    public final void scheduleNotificationChannelSetup() {
        // The 30 ms post defers channel setup out of the current observer dispatch.
        mainHandler.postDelayed(this::setupNotificationChannels, 30L);
    }

    public final void scheduleNotificationPermissionCheck() {
        mainHandler.postDelayed(this::checkNotificationPermission, 20L);
    }

    private void setupNotificationChannels() {
        // On Android 13 and above, if POST_NOTIFICATIONS is missing and the ask-again pref is
        // true, it is requested once with code 4098. The pref is then cleared so this path does
        // not ask again.
        int hasPostNotificationsPermission = PermissionChecker.checkSelfPermission(this,
                "android.permission.POST_NOTIFICATIONS");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && hasPostNotificationsPermission != PackageManager.PERMISSION_GRANTED
                && PrefManager.getBooleanPrefDefault(this, PrefType.PREF_IS_FIRST_REQUEST_NOTIFICATION_ASK_AGAIN)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.POST_NOTIFICATIONS"},
                    4098);
            PrefManager.putBooleanPref(this, PrefType.PREF_IS_FIRST_REQUEST_NOTIFICATION_ASK_AGAIN, false);
        }

        // Creating the common channel and deleting the scene channel each run once, and each pref
        // is set after its call. If the service is missing, both prefs stay unset and the work is
        // tried on a later call.
        IMsgCenterService msgService = (IMsgCenterService) ServiceImplManager.inst()
                .getService("/service/msg/center");
        if (msgService != null
                && !PrefManager.getBooleanPrefDefault(this, PrefType.PREF_IS_CREATE_COMMON_CHANNEL)) {
            msgService.createNotificationChannel(this);
            PrefManager.putBooleanPref(this, PrefType.PREF_IS_CREATE_COMMON_CHANNEL, true);
        }
        if (msgService != null
                && !PrefManager.getBooleanPrefDefault(this, PrefType.PREF_DELETE_SCENE_EXECUTE_MSG_CHANNEL)) {
            msgService.deleteSceneExecuteMsgChannel(this);
            PrefManager.putBooleanPref(this, PrefType.PREF_DELETE_SCENE_EXECUTE_MSG_CHANNEL, true);
        }
    }

    private void checkNotificationPermission() {
        // Below Android 12 no notification permission flow is started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }
        checkPermissions2(notificationPermissions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The country processor exists only if initData passed its early return.
        if (countryProcessor != null) {
            countryProcessor.cleanUp();
        }
        HonorApplication.setLaunchFlag(true);
        HonorApplication.setResumeFlag(false);
        // Uses the same hasPermission gate as initData. With isDataLoaded, unregistering happens
        // only if onResume registered.
        if (!PermissionUtils.hasPermission()) {
            return;
        }
        if (isDataLoaded) {
            viewModel.unregisterNetwork();
        }
        PushTokenManager.getInstance().resetData2(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Clears the sub-page targets before super, so values from the previous intent do not
        // carry over. homeId and finalTargetRouteUri are left as they are.
        subPageFloorPosition = 0;
        mainSubPagePath = null;
        discoverSubPageFloorId = null;
        discoverSubPageFloorType = null;
        discoverSubPageMoreFloorId = null;
        super.onNewIntent(intent);
        LogUtil.d(TAG, "onNewIntent.");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 4097 answers requestRuntimePermissions, and 4098 answers the direct notification request
        // in setupNotificationChannels. Both count notification denials in a persisted counter.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.i(TAG, "onRequestPermissionsResult requestCode: " + requestCode);

        switch (requestCode) {
            case 4097:
                // An empty result array, as when the request is interrupted, is ignored entirely.
                if (grantResults.length > 0) {
                    //先关闭对话框
                    dismissDialog();
                    //判断通知权限授权
                    if (!isNotifyPermissionGranted(permissions, grantResults)) {
                        // Example: a stored count of 1 becomes 2. That reaches the limit, so the
                        // ask-again pref is turned off, and requestRuntimePermissions will no
                        // longer show the reason dialog.
                        int deniedCount = BasicPrefsUtil.getInstance().getInt(PrefType.PREF_BASIC_MODEL_DENIED_COUNT.getPrefKey(),
                                PrefType.PREF_BASIC_MODEL_DENIED_COUNT.getDefaultIntValue()) + 1;
                        if (deniedCount >= 2) {
                            PrefManager.putBooleanPref(this, PrefType.PREF_IS_FIRST_REQUEST_NOTIFICATION_ASK_AGAIN, false);
                        }
                        //禁止申请的个数加1
                        BasicPrefsUtil.getInstance().putInt(PrefType.PREF_BASIC_MODEL_DENIED_COUNT.getPrefKey(), deniedCount);
                    }
                    // Index i is shared by both arrays because the system returns results in the
                    // order of permissions. Each denied name moves from pending to denied.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            //统计申请失败的权限
                            deniedPermissions.add(permissions[i]);
                            pendingPermissions.remove(permissions[i]);
                        }
                    }
                    // 蓝牙权限申请结果处理
                    if (permissions != null && permissions.length != 0) {
                        List<String> requestPermissions = Arrays.asList(permissions);
                        if (!ArrayUtils.isEmptyCollection(requestPermissions)
                                && requestPermissions.contains("android.permission.BLUETOOTH_CONNECT")
                                && BluetoothPermissionUtil.hasConnectPermission(mContext)) {
                            LogUtil.i(TAG, "PERMISSIONS BLUETOOTH CONNECT!");
                            ThreadPoolManager.getInstance().execute(this::disableBleScan);
                        }
                    }
                    // The counter is compared here, so a retry happens only while requests remain.
                    // Without a retry, any denial sends the whole denied list to
                    // onPermissionFailed; otherwise all counts as granted.
                    if (permissionRequestCount < maxPermissionRequestCount) {
                        checkPermissions2(pendingPermissions.toArray(new String[0]));
                    } else if (!deniedPermissions.isEmpty()) {
                        onPermissionFailed(deniedPermissions);
                    } else {
                        onPermissionAllGranted();
                    }
                }
                break;

            //检测是否有通知权限
            case 4098:
                LogUtil.i(TAG, "onRequestPermissionsResult permissions.length: " + permissions.length
                        + " ,grantResults.length:" + grantResults.length);
                // Unlike 4097, this branch does not check for empty results first.
                // isNotifyPermissionGranted returns false for empty arrays, which is counted as a
                // denial.
                dismissDialog();
                //判断通知权限授权
                if (!isNotifyPermissionGranted(permissions, grantResults)) {
                    int deniedCount = BasicPrefsUtil.getInstance().getInt(PrefType.PREF_BASIC_MODEL_DENIED_COUNT.getPrefKey(),
                            PrefType.PREF_BASIC_MODEL_DENIED_COUNT.getDefaultIntValue()) + 1;
                    if (deniedCount >= 2) {
                        PrefManager.putBooleanPref(this, PrefType.PREF_IS_FIRST_REQUEST_NOTIFICATION_ASK_AGAIN, false);
                    }
                    //禁止申请的个数加1
                    BasicPrefsUtil.getInstance().putInt(PrefType.PREF_BASIC_MODEL_DENIED_COUNT.getPrefKey(), deniedCount);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断通知权限是否已授予
     *
     * @return true if the notification permission is granted
     */
    public final boolean isNotifyPermissionGranted(String[] permissions, int[] grantResults) {
        // Pairs names with results by index, and a name without a matching result counts as
        // denied. If a name repeats, its later result wins. Returns false when POST_NOTIFICATIONS
        // is absent or either array is null or empty.
        if (permissions == null || permissions.length <= 0
                || grantResults == null || grantResults.length <= 0) {
            return false;
        }

        Map<String, Integer> permissionMaps = new HashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            permissionMaps.put(permissions[i], (i < grantResults.length) ? grantResults[i] : PackageManager.PERMISSION_DENIED);
        }
        Integer result = permissionMaps.getOrDefault("android.permission.POST_NOTIFICATIONS", PackageManager.PERMISSION_DENIED);
        LogUtil.i(TAG, "doCheckNotifyPermissionsGranted: " + result);
        return result != null && result == PackageManager.PERMISSION_GRANTED;
    }

    private void disableBleScan() {
        // Called from a pool thread in the 4097 branch with false.
        BleDeviceManager.getInstance(mContext).initData(false);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        LogUtil.i(TAG, "perf-key, onResume");
        // The first resume registers the network listener, so network callbacks only start once
        // the screen is visible.
        if (!isDataLoaded) {
            viewModel.registerNetwork();
            isDataLoaded = true;
        }
        if (needPermissionRefresh) {
            viewModel.setConnectedState(true);
            needPermissionRefresh = false;
        }
        // Refreshes the floor view on every resume, including the first one.
        if (operationView != null) {
            operationView.refreshOnVisible();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        LogUtil.i(TAG, "on back pressed");
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressedTime > 2 * 1000) {
            if (ActivityStackManager.getInstance().getStackSize() == 1) {
                boolean isGestureNavigation = SysUtil.isGestureNavigation(this);
                ToastUtil.showToastInContext(this, isGestureNavigation ? com.hihonor.operation.R.string.swipe_again_exit
                        : com.hihonor.operation.R.string.touch_again_exit);
            }
            lastBackPressedTime = currentTime;
            PrefManager.putBooleanPref(this, PrefType.PREF_DEVICEGUIDE_FIRST_HOME_LAB_RUN, true);
        } else {
            // Reset to 0 so a later press starts a new pair.
            lastBackPressedTime = 0;
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateColumnCount();
    }

    /**
     * Only when SysUtil.isVivoMateX() holds does it refresh the column info and check the window
     * mode. It runs from initView and on each configuration change.
     */
    public void updateColumnCount() {
        if (SysUtil.isVivoMateX()) {
            int columnCount = OperationRasterizedUI.getInstance().refreshVoxColumnInfo();
            LogUtil.i(TAG, "updateVoxColumnCount voxTotalColumnCount: " + columnCount);
            SysUtil.checkWindowModeChanged(this);
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // Push service init runs before super.onCreate.
        PushTokenManager.getInstance().initPushService();
        // Opens an async trace section named m_main_page with cookie 101. The matching
        // endAsyncSection must use the same name and cookie.
        Trace.beginAsyncSection("m_main_page", 101);
        super.onCreate(savedInstanceState);
        HonorApplication.appCreated = false;
        LogUtil.i(TAG, "onCreate");

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Replaces the pending list, then requests only permissions that are not granted and that
     * either have the HomeRequestPermissionUtil pref set or have a system rationale pending. A
     * not-granted permission with neither is skipped. An empty request list goes straight to
     * onPermissionAllGranted.
     */
    public void checkPermissions2(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            LogUtil.i(TAG, "permissions is null or length == 0");
            return;
        }
        pendingPermissions.clear();
        pendingPermissions.addAll(Arrays.asList(permissions));
        LogUtil.i(TAG, "checkPermissions:" + Arrays.toString(permissions));
        List<String> requestList = new ArrayList<>();
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(this,
                    permission) != PermissionChecker.PERMISSION_GRANTED) {
                if (HomeRequestPermissionUtil.getPermissionPref(this, permission)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this,
                        permission)) {
                    requestList.add(permission);
                }
            }
        }
        if (!requestList.isEmpty()) {
            LogUtil.i(TAG, "request permission");
            requestRuntimePermissions(requestList);
        } else {
            onPermissionAllGranted();
        }
    }

    /**
     * On Android 13 and above, when the first entry is POST_NOTIFICATIONS, only that permission is
     * requested and a reason dialog is shown first. The dialog is skipped if the permission is
     * already held or has been denied twice. Other lists are requested as given.
     */
    public final void requestRuntimePermissions(List<String> permissions) {
        if (ListUtil.isEmpty(permissions)) {
            return;
        }

        String[] permArr = null;
        // 申请之前需要判断是否应该在Dialog里显示申请的理由
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permissions.get(0).equals("android.permission.POST_NOTIFICATIONS")) {
            permArr = new String[]{"android.permission.POST_NOTIFICATIONS"};

            int deniedCount = BasicPrefsUtil.getInstance().getInt(PrefType.PREF_BASIC_MODEL_DENIED_COUNT.getPrefKey(),
                    PrefType.PREF_BASIC_MODEL_DENIED_COUNT.getDefaultIntValue());
            boolean canNotShow = SysUtil.isPermissionsGranted(this, permArr) || (deniedCount >= 2);
            LogUtil.i(TAG, "requestPermission: deniedCount:" + deniedCount + ",canNotShow:" + canNotShow +
                    ",canAskAgain:" + PrefManager.getBooleanPrefDefault(this, PrefType.PREF_IS_FIRST_REQUEST_NOTIFICATION_ASK_AGAIN));
            if (!canNotShow) {
                createDialog(com.hihonor.operation.R.string.permission_use_instruction,
                        com.hihonor.magichome.R.string.app_request_notification_permission_reason);
            }

        } else {
            permArr = permissions.toArray(new String[0]);
        }
        LogUtil.i(TAG, Arrays.toString(permArr));
        try {
            // Incremented before the request, so the 4097 result handler sees the new count. The
            // count also rises when a SecurityException stops the request.
            permissionRequestCount++;
            ActivityCompat.requestPermissions(this, permArr, 4097);
        } catch (SecurityException e) {
            LogUtil.e(TAG, "securityException: ", e.getMessage());
        }
    }

    @Override
    public void onPermissionAllGranted() {
        // Setting connectedState true triggers onPermissionGranted, which schedules notification
        // channel setup.
        LogUtil.i(TAG, "onPermissionAllGranted...");
        viewModel.setConnectedState(true);
    }

    @Override
    public void onPause() {
        LogUtil.i(TAG, "perf-key, onPause");
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        LogUtil.i(TAG, "perf-key, onStop");
        isStopped = true;
    }

    @Override
    public boolean isMainActivity() {
        // Returns true only when a pause was seen without a stop since the last call, meaning a
        // page covered this one without hiding it. Both flags are then reset so each such pause is
        // reported once.
        LogUtil.i(TAG, "isCoveredByTransparentPage, isPaused = " + isPaused + ", isStopped = " + isStopped);
        boolean needForceRefresh = isPaused && !isStopped;
        isPaused = false;
        isStopped = false;
        return needForceRefresh;
    }

    private void initSceneAbility(boolean allowCollect) {
        // Runs on a pool thread from navigateToHome with the consent flag read there.
        SceneAbilityProxy.getInstance(this).setPrivacyStatementState(allowCollect, this);
    }


    @Override
    public void setImmersion() {
        // The window can be null before attach, so wide color gamut is set only when it exists.
        // The status bar is styled from the dark-mode setting.
        if (getWindow() != null) {
            getWindow().setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        }
        StatusBarUtil.setStatusBarUI(this, SysUtil.isDarkMode(getApplicationContext()), true);
    }

    private void onInitTaskFinished(boolean isLoginEntry) {
        // Invoked via runWhenApplicationInited, once application init is complete.
        navigateToHome(isLoginEntry);
    }

    public final void navigateToHome(boolean isLoginEntry) {
        // Binds the device profile service, syncs device info, and marks the first run before
        // choosing where to go.
        LogUtil.i(TAG, "waitInitTaskFinished");
        //调用绑定service
        DeviceProfileManager.getInstance(this).bindService();
        HomeRepository.getInstance(this)
                .syncDeviceInfo(StringUtil.joinWithArrow(TAG, "waitInitTaskFinished"));
        AmsManager.getInstance().setFirstRun(true);

        if (2 == BuildConfigUtil.getInstance().resolveVersionType(true)) {
            CrowdTestApi.getInstance().init(getApplicationContext());
        }
        // The consent flag is read on the calling thread and the captured value is handed to the
        // pool task.
        boolean allowCollect = BuildConfigUtil.getInstance().isUserPrivacyAccepted(this);
        ThreadPoolManager.getInstance().execute(() -> this.initSceneAbility(allowCollect));

        // Three routes. The test channel goes to a developer selector that forwards the target
        // URI. A non-empty target is opened through RouteCenter with finish as the callback, then
        // cleared. Otherwise DelayQueryAgreementEvent is posted and the main home opens with
        // CLEAR_TOP.
        if (BuildConfigUtil.getInstance().isTestChannel()) {
            ARouter.getInstance()
                    .build("/developer/select_sport_or_magic")
                    .withString("final_target_route_uri", finalTargetRouteUri)
                    .navigation(this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
        } else if (!TextUtils.isEmpty(finalTargetRouteUri)) {
            RouteCenter.getInstance().navigateWithCallback(finalTargetRouteUri, this, this::finish);
            finalTargetRouteUri = null;
        } else {
            EventBus.getDefault().post(new DelayQueryAgreementEvent());
            ARouter.getInstance().build("/HomePage/main")
                    .withString("final_target_route_uri", finalTargetRouteUri)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            // On arrival, a login-entry flow starts login only when not already
                            // logged in. The onLoginFailure callback is the only one overridden.
                            if (isLoginEntry) {
                                if (!LoginManager.getInstance().isLogin2()) {
                                    LoginManager.getInstance().doLogin(BasicModelMainActivity.this,
                                            new HonorAccountListenerAdaptee() {

                                                @Override
                                                public void onLoginFailure(String errorCode) {
                                                    super.onLoginFailure(errorCode);
                                                    LogUtil.i(TAG, "onLoginFailure: " + errorCode);
                                                    // A failure with the exact code "no network" is
                                                    // silent. Any other code shows a server error toast,
                                                    // posted to the main thread.
                                                    if (TextUtils.equals("no network",
                                                            errorCode)) {
                                                        return;
                                                    }
                                                    AccountUtil.runOnMainThread(() -> {
                                                        ToastUtil.showToast(com.hihonor.operation.R.string.server_error);
                                                    });
                                                }
                                            });
                                }
                            }
                            // finish runs right after doLogin is started, whether or not login is
                            // needed or has finished.
                            finish();
                        }
                    });
        }
    }

    public void showStopServiceDialog() {
        // Builds a warning dialog from a text layout. Cancel only dismisses; the positive button
        // clears local data and exits. The builder's default click handling is turned off.
        View dialogView = LayoutInflater.from(this)
                .inflate(com.hihonor.magichome.domestic.R.layout.custom_dialog_text_content, null);
        HwTextView textView = dialogView.findViewById(com.hihonor.operation.R.id.dialog_text);
        textView.setText(com.hihonor.operation.R.string.setting_stop_dialog_message_v2);
        CustomDialog.Builder payDeviceDialog = new CustomDialog.Builder(this);
        payDeviceDialog.setStyle(CustomDialog.STYLE.WARNING_BUTTON)
                .setTitle(com.hihonor.operation.R.string.permission_tip_title)
                .setCustomView(dialogView)
                .setNegativeButton(com.hihonor.routerplugin.R.string.cancel, BasicModelMainActivity::closeDialog)
                .setPositiveButton(com.hihonor.operation.R.string.stop_service,
                        (dialog, which) -> {
                            clearLocalData();
                        });
        payDeviceDialog.setOnCheckedChangeListener(null);
        payDeviceDialog.setUseDefaultClickListener(false);
        payDeviceDialog.create3().show();
    }

    public final void clearLocalData() {
        // Prefs are wiped first, then the use mode is reset and the push token deleted; exiting
        // the app comes last.
        clearLocalPrefs();
        UseModeJudgeUtil.resetUseMode();
        PushTokenManager.getInstance().stopServiceDeletePushTokenLite();
        HonorApplication.getInstance().exitApp();
    }

    public void clearLocalPrefs() {
        // The two notification-prompt values are read before the wipe and written back after it.
        // Stopping service therefore keeps the denial tracking; for example, a deniedCount of 2 is
        // still 2 afterwards.
        boolean canAskAgain = PrefManager.getBooleanPrefDefault(this, PrefType.PREF_IS_FIRST_REQUEST_NOTIFICATION_ASK_AGAIN);
        int deniedCount = BasicPrefsUtil.getInstance().getInt(PrefType.PREF_BASIC_MODEL_DENIED_COUNT.getPrefKey(),
                PrefType.PREF_BASIC_MODEL_DENIED_COUNT.getDefaultIntValue());

        DataResetUtil.clearAll(getApplicationContext());
        PrefManager.clearAllPrefs(mContext);

        PrefManager.putBooleanPref(this, PrefType.PREF_IS_FIRST_REQUEST_NOTIFICATION_ASK_AGAIN, canAskAgain);
        BasicPrefsUtil.getInstance().putInt(PrefType.PREF_BASIC_MODEL_DENIED_COUNT.getPrefKey(), deniedCount);

        LogUtil.i(TAG, "clearLocal save deniedCount:" +
                BasicPrefsUtil.getInstance().getInt(PrefType.PREF_BASIC_MODEL_DENIED_COUNT.getPrefKey(),
                        PrefType.PREF_BASIC_MODEL_DENIED_COUNT.getDefaultIntValue()));
    }

    public final void agreePrivacyAndInit(Context context, boolean isLoginEntry) {
        // The navigation callback is registered before the privacy agreement and the uploads, then
        // runs once application init is done. The three recommendation flags uploaded are those
        // held by recommSettings at this point.
        UseModeJudgeUtil.enableBasicMode();
        HonorApplication.getInstance().runWhenApplicationInited(() -> onInitTaskFinished(isLoginEntry));
        PrivacyInterceptorInitTask privacyInitTask = ServiceImplManager.inst().getService(
                "IInitTask", PrivacyInterceptorInitTask.class);
        privacyInitTask.agreePrivacy();
        SourceUtil.saveUserAgreementSource(context);
        ReRequestUtil.upLoadStatue(recommSettings.personalSvrOn, recommSettings.marketingSvrOn,
                recommSettings.personalAd);
        PushTokenManager.getInstance().handlePushToken(false);
    }
}
