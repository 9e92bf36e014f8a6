package com.hihonor.magichome.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.devicemanager.Device;
import com.hihonor.hwddmp.utils.NetUtils;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyCheckManager;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.AgreementDetailActivity;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.databinding.ActivityAboutBinding;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.grs.utils.CountryUtil;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.messaging.push.manager.token.PushTokenManager;
import com.hihonor.magichome.mvvm.AccountDataViewModel;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.rn.audio.RecordFileBackupHelper;
import com.hihonor.magichome.rn.audio.RecordFileBackupPremissionSingleton;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.card.SceneWidgetManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.BasicPrefsUtil;
import com.hihonor.magichome.utils.DataResetUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MetaDataUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.WidgetUtil;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/** 关于 . */
@NBSInstrumented
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AboutActivity";

    /** 连续点击图标判定的时间窗口（毫秒） */
    private static final int STOP_SERVICE_CLICK_INTERVAL = 1000;

    /** 连续点击图标的判定次数 */
    private static final int STOP_SERVICE_CLICK_COUNT = 3;

    /**
     * Set by initViewModel; if it stays null, startStopServiceRequest dismisses the loading dialog
     * for a logged-in user and never calls the account service.
     */
    public AccountDataViewModel accountViewModel = null;

    /**
     * Progress dialog shared by the stop-service steps: created in startStopServiceRequest and
     * dismissed in handleDelSignStatus, onStopServiceError or the null-view-model branch.
     */
    public CustomDialog loadingDialog = null;

    /**
     * initView fills it with the formatted version name; as an observable field it reaches the
     * layout through the activity variable set on the binding.
     */
    public ObservableField<String> versionText = new ObservableField<>();

    public ActivityAboutBinding binding;

    public NestedScrollView scrollViewTop;

    public LinearLayout securityLayout;

    public LinearLayout columnLayout;

    public HwTextView aboutCopyrightText;

    public HiPreferenceSwitchView licenseSwitch;

    public HiPreferenceSwitchView privacySwitch;

    public HonorAppBar appBar;

    /**
     * Uptimes of the last three logo clicks, oldest first. Zeros left from a reset never pass the
     * time check once uptime is past the one-second window.
     */
    public long[] clickTimestamps = new long[STOP_SERVICE_CLICK_COUNT];

    @Override
    public void setContentView() {
        // Data binding inflates the layout so binding exposes the views used in initView, and
        // setActivity gives the layout access to this activity's public members such as
        // versionText.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        binding.setActivity(this);
    }

    @Override
    public void initData() {
        initViewModel();
    }

    private void initViewModel() {
        // Scoped to this activity, so the same view model instance is returned after a
        // configuration change.
        accountViewModel = new ViewModelProvider(this).get(AccountDataViewModel.class);
    }

    @Override
    public void initView() {
        versionText.set(getString(R.string.setting_about_version, ApkUtil.getVersionName(this)));
        // The start year is fixed in code, while the end year comes from an integer resource.
        binding.aboutCopyright.setText(
                getString(
                        R.string.setting_about_copyright_belong_china,
                        2021,
                        getResources().getInteger(R.integer.magichome_copyright_end_year)));
        // ICP text comes from the metadata lookup; tapping its parent row goes through onClick,
        // which checks the network before opening IcpWebviewActivity.
        binding.aboutIcp.setText(MetaDataUtil.getMetaData("icp_cn_number"));
        binding.llIcpParent.setOnClickListener(this);
        scrollViewTop = findViewById(R.id.scroll_view_top);
        securityLayout = findViewById(R.id.line_security);
        columnLayout = findViewById(R.id.columnLinearLayout);
        aboutCopyrightText = findViewById(R.id.about_copyright);
        licenseSwitch = findViewById(R.id.mUser_LicenseSp);
        privacySwitch = findViewById(R.id.mUser_PrivacySp);
        appBar = findViewById(R.id.app_bar);
        // appBar is null-checked, but both switches are used directly, so the layout has to
        // contain those two ids.
        if (appBar != null) {
            appBar.setAppBarListener(this);
        }
        licenseSwitch.setClickOnListener(this);
        privacySwitch.setClickOnListener(this);

        // 连续点击图标切换插件调试开关
        if (BuildConfigUtil.getInstance().resolveVersionType(true) == 2) {
            // The logo listener is only attached when BuildConfigUtil.getInstance().resolveVersionType(true) returns 2.
            // Otherwise clicking the logo does nothing here.
            binding.appLogoIcon.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Enter and exit calls bracket the handler for click instrumentation,
                            // and both run on every path.
                            NBSActionInstrumentation.onClickEventEnter(view);
                            // 时间戳整体左移一位，末位记录本次点击
                            System.arraycopy(
                                    clickTimestamps,
                                    1,
                                    clickTimestamps,
                                    0,
                                    clickTimestamps.length - 1);
                            clickTimestamps[clickTimestamps.length - 1] =
                                    SystemClock.uptimeMillis();
                            // Example: clicks at uptimes 50000, 50400 and 50800 give [50000,
                            // 50400, 50800]; on the third, 50000 >= 49800, so the flag toggles. If
                            // the third click came at 51200 instead, 50000 < 50200 and nothing
                            // happens.
                            if (clickTimestamps[0]
                                    >= (SystemClock.uptimeMillis() - STOP_SERVICE_CLICK_INTERVAL)) {
                                // Reads the current flag and stores its negation, so each
                                // qualifying triple click flips it.
                                boolean isDebug =
                                        PrefManager.getBoolean(mContext, PrefType.PREF_APP_PLUGIN_IS_DEBUG);
                                PrefManager.putBoolean(
                                        mContext, PrefType.PREF_APP_PLUGIN_IS_DEBUG, !isDebug);
                                // The toast reports the new state: a previous value of true means
                                // debugging is now off.
                                if (isDebug) {
                                    ToastUtil.p(mContext, R.string.app_plugin_debug_turn_off);
                                } else {
                                    ToastUtil.p(mContext, R.string.app_plugin_debug_turn_on);
                                }
                                // Resetting to zeros means the next toggle needs three new clicks;
                                // with the old stamps kept, a quick fourth click would shift in
                                // [b, c, d] and could toggle again.
                                clickTimestamps = new long[STOP_SERVICE_CLICK_COUNT];
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
        }
    }

    @Override
    public int getResId() {
        // Same layout as the one inflated in setContentView.
        return R.layout.activity_about;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int viewId = view.getId();
        if (viewId == R.id.titlebar_back) {
            HAUtil.reportEvent("010001451", null, "titlebar_back");
            finish();
        } else if (viewId == R.id.mUser_LicenseSp) {
            HAUtil.reportEvent("010001458", null, "clickableSpan");
            Intent licenseintent = new Intent(mContext, AgreementDetailActivity.class);
            int nativeTypeValue = 1;
            licenseintent.putExtra("type", nativeTypeValue);
            // 传递 true 为原生界面
            licenseintent.putExtra("native", true);
            IntentHelper.startActivitySafe(this, licenseintent, TAG);
        } else if (viewId == R.id.mUser_PrivacySp) {
            HAUtil.reportEvent("010001459", null, "clickableSpan");
            ARouter.getInstance()
                    .build("/about/agreement_detail")
                    .withInt("about_agreement_detail_type", 3)
                    .navigation();
        } else if (viewId == R.id.ll_icp_parent) {
            // Without network it shows a toast and returns early, so it calls the exit hook itself
            // to keep enter and exit paired.
            if (!NetUtils.isNetworkAvailable(this)) {
                ToastUtil.o(R.string.network_error);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Intent icpintent = new Intent(this, IcpWebviewActivity.class);
            IntentHelper.startActivitySafe(this, icpintent, TAG);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 安全检测 .
     *
     * @param view 点击的视图
     */
    public void securityCheck(View view) {
        HAUtil.reportEvent("010001455", null, "securityCheck");
        Intent intent = new Intent(this, SecurityCheckActivity.class);
        IntentHelper.startActivitySafe(this, intent, TAG);
    }

    /**
     * 开源许可 .
     *
     * @param view 点击的视图
     */
    public void openSourceLicenses(View view) {
        HAUtil.reportEvent("010001456", null, "openSourceLicenses");
        Intent intent = new Intent(this, OpenSourceLicensesActivity.class);
        IntentHelper.startActivitySafe(this, intent, TAG);
    }

    /**
     * Cookie 说明 .
     *
     * @param view 点击的视图
     */
    public void cookies(View view) {
        HAUtil.reportEvent("010001457", null, "cookies");
        Intent cookieIntent = new Intent(this, CookiesActivity.class);
        IntentHelper.startActivitySafe(this, cookieIntent, TAG);
    }

    /**
     * 第三方共享清单 .
     *
     * @param view 点击的视图
     */
    public void thirdShare(View view) {
        // thirdShare, thirdSdk and personInfo use the same route and differ only in the detail
        // type they pass: 0, 1 and 2.
        ARouter.getInstance()
                .build("/about/agreement_detail")
                .withInt("about_agreement_detail_type", 0)
                .navigation();
    }

    /**
     * 第三方 SDK 清单 .
     *
     * @param view 点击的视图
     */
    public void thirdSdk(View view) {
        ARouter.getInstance()
                .build("/about/agreement_detail")
                .withInt("about_agreement_detail_type", 1)
                .navigation();
    }

    /**
     * 个人信息 .
     *
     * @param view 点击的视图
     */
    public void personInfo(View view) {
        ARouter.getInstance()
                .build("/about/agreement_detail")
                .withInt("about_agreement_detail_type", 2)
                .navigation();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) { // RecordFileBackupHelper 通过这个来回调处理权限
        // Every result reaches the base class first; only request code 2001 is also forwarded to
        // the recording backup permission singleton.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2001) {
            RecordFileBackupPremissionSingleton.getInstance()
                    .onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 停止服务按钮 .
     *
     * @param view view
     */
    public void stopService(View view) {
        // When the backup helper returns a non-empty list for the home devices, its dialog opens
        // first and its callback leads to the stop dialog through onStopServiceConfirmed;
        // otherwise the stop dialog opens directly.
        List devices = HomeRepository.getInstance(this).getAllDevices();
        List recordDeviceList = RecordFileBackupHelper.getMacsWithRecordFiles(devices);
        if (ListUtil.isNotEmpty(recordDeviceList)) {
            RecordFileBackupHelper.showBackupDialog(
                    (Activity) mContext,
                    recordDeviceList,
                    (confirmed) -> onStopServiceConfirmed(view, confirmed));
        } else {
            showStopServiceDialog(view);
        }
    }

    public final void onStopServiceConfirmed(View view, Boolean confirmed) {
        showStopServiceDialog(view);
    }

    public void showStopServiceDialog(View view) {
        // 停止服务时埋点
        HAUtil.reportEvent("010001452", null, "stop_service");
        View dialogView =
                LayoutInflater.from(this).inflate(R.layout.custom_dialog_text_content, null);
        HwTextView dialogtext = dialogView.findViewById(R.id.dialog_text);
        dialogtext.setText(R.string.setting_stop_dialog_message_v2);
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(this);
        // Warning-style dialog whose Stop service button runs the local clean-up and then the
        // network request.
        dialogBuilder
                .setStyle(CustomDialog.STYLE.WARNING_BUTTON)
                .setTitle(R.string.permission_tip_title)
                .setCustomView(dialogView)
                .setNegativeButton(
                        R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HAUtil.reportEvent("010001453", null, "cancel");
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(
                        R.string.stop_service,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The positive button works in this order: report the event, call
                                // reportNowIfSwitchOpen, dismiss, clear widget devices, disable
                                // each home device's shortcut, revoke authorization for devType 2
                                // devices, refresh the family-space parent helper, delete the push
                                // token, and then startStopServiceRequest.
                                HAUtil.reportEvent("010001454", null, "stopService");
                                HAUtil.reportNowIfSwitchOpen();
                                dialog.dismiss();
                                WidgetUtil.clearAllWidgetDevices();
                                // 移除各设备的快捷方式，devType 为 2 的设备撤销授权
                                List<Device> devices =
                                        DeviceProfileManager.getInstance(AboutActivity.this)
                                                .getHomeDevices();
                                // A null or empty device list skips the per-device work, and the
                                // later steps still run.
                                if (devices != null && !devices.isEmpty()) {
                                    for (Device device : devices) {
                                        ShortcutUtil.disableShortcut(AboutActivity.this, device.getNodeId());
                                        LogUtil.o(
                                                TAG,
                                                "stopService prodId&nodeId= "
                                                        + device.getDevType()
                                                        + ", "
                                                        + device.getProdId()
                                                        + ", "
                                                        + device.getNodeId());
                                        // Only devType 2 devices are revoked; the result comes
                                        // back through a callback and does not hold up the
                                        // remaining steps.
                                        if (device.getDevType() == 2) {
                                            revokeAuthorizationByDeleteDevice(
                                                    AboutActivity.this,
                                                    device.getProdId(),
                                                    device.getCloudId());
                                        }
                                    }
                                }
                                KExt.ifPresent(
                                        IFamilySpaceService.get(),
                                        iFamilySpaceService -> {
                                            iFamilySpaceService.getParentHelperService().refreshParentHelper();
                                        });
                                PushTokenManager.getInstance().stopServiceDeletePushToken();
                                // All the clean-up above has already happened even when this
                                // request returns early for lack of network.
                                startStopServiceRequest();
                            }
                        });
        // Clicks outside the dialog do not cancel it.
        dialogBuilder.setOnKeyListener(null);
        dialogBuilder.setCanceledOnTouchOutside(false);
        CustomDialog dialog = dialogBuilder.createDialog();
        dialog.show();
    }

    /**
     * 删除设备时撤销授权
     *
     * @param context 上下文
     * @param prodId 产品 ID
     * @param mDeviceId 设备云端 ID
     */
    public final void revokeAuthorizationByDeleteDevice(
            Context context, final String prodId, final String mDeviceId) {
        // Both callback outcomes only log; the product ID is logged in full and the cloud ID is
        // masked.
        DevicePrivacyCheckManager.getInstance()
                .revokeAuthorization(
                        context,
                        prodId,
                        mDeviceId,
                        new DealCompletedCallback() {
                            @Override
                            public void onError(int code, String errorMsg) {
                                LogUtil.F(
                                        TAG,
                                        "revokeAuthorizationByDeleteDevice failed "
                                                + prodId
                                                + ", "
                                                + SecurityUtil.maskLeadingSixtyPercent(mDeviceId));
                            }

                            @Override
                            public void onCompleted() {
                                LogUtil.F(
                                        TAG,
                                        "revokeAuthorizationByDeleteDevice success "
                                                + prodId
                                                + ", "
                                                + SecurityUtil.maskLeadingSixtyPercent(mDeviceId));
                            }
                        });
    }

    public final void startStopServiceRequest() {
        // With no network it shows a toast and returns before any dialog is built, so
        // loadingDialog keeps whatever value it had.
        if (!SysUtil.isNetworkConnected(this)) {
            ToastUtil.p(this, R.string.msg_no_network_connection);
            return;
        }
        View dialogview = LayoutInflater.from(this).inflate(R.layout.custom_dialog_text, null);
        HwTextView dialogtext = dialogview.findViewById(R.id.dialog_text);
        dialogtext.setText(R.string.setting_stop_service_loading);
        CustomDialog.Builder dialogbuiler = new CustomDialog.Builder(this);
        dialogbuiler.setStyle(CustomDialog.STYLE.PROGRESS_BAR).setCustomView(dialogview);
        dialogbuiler.setCanceledOnTouchOutside(false);
        // createDialog's result is null-checked before show, and every later dismiss checks it
        // too.
        loadingDialog = dialogbuiler.createDialog();
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // A user who is not logged in skips account verification: scene ability is stopped and
        // data cleared on a pool thread, so clearCacheAndExit then runs off the main thread.
        if (!LoginManager.getInstance().isLogin()) {
            LogUtil.F(TAG, "startStopService not login and clear data!");
            ThreadPoolManager.getInstance().execute(this::stopServiceAndExit);
            return;
        }
        if (accountViewModel != null) {
            // A new LiveData tied to this activity's lifecycle carries the verification status;
            // values reach handleDelSignStatus only while the activity is at least started.
            MediatorLiveData<String> swipeBackFinished = new MediatorLiveData<>();
            swipeBackFinished.observe(this, this::handleDelSignStatus);
            String languageCode = ApkUtil.getAgreementLanguage(this);

            accountViewModel.verifyAccount(CountryUtil.getRegionCode(), languageCode, swipeBackFinished);
            // The router is notified right after verification is requested, without waiting for
            // the result.
            DeviceManager.getInstance()
                    .notifyRouterLoginStatus(
                            LoginManager.getInstance().getUserId(), "stopService");
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    public final void handleDelSignStatus(String delSignStatus) {
        LogUtil.F(TAG, "delSign status, " + delSignStatus);
        // Any status other than "0", including null, only dismisses the loading dialog and ends
        // the flow; for example, "1" stops here, while "0" continues to the stop request.
        if (!"0".equals(delSignStatus)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } else {
            // Scene ability stops on a pool thread while default user settings are restored on
            // this thread, then the account info request starts.
            ThreadPoolManager.getInstance().execute(this::stopSceneAbility);
            PrefManager.restoreDefaultUserSettings(this);
            if (accountViewModel != null) {
                requestStopService();
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    public final void stopSceneAbility() {
        SceneAbilityProxy.getInstance(this).stopService(this);
    }

    public final void requestStopService() {
        MediatorLiveData<String> stopServiceListen = new MediatorLiveData<>();
        // onStopServiceError receives every value posted here, not only errors, and each value
        // dismisses the dialog, clears data and exits.
        stopServiceListen.observe(this, this::onStopServiceError);
        accountViewModel.requestAccountInfo(stopServiceListen);
    }

    public final void onStopServiceError(String errorCode) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        LogUtil.P(TAG, "stop service errorCode:" + errorCode);
        clearCacheAndExit();
    }

    public final void stopServiceAndExit() {
        // Used by the not-logged-in path, so it runs on the thread pool.
        stopSceneAbility();
        clearCacheAndExit();
    }

    /**
     * 清除数据并退出，保留通知询问标记与基础模式拒绝次数
     */
    public void clearCacheAndExit() {
        // These values are read before clearAll so they survive the wipe: the notification
        // ask-again flag, the basic-mode denied count and the user ID.
        boolean askAgain =
                PrefManager.getBoolean(this, PrefType.PREF_IS_FIRST_REQUEST_NOTIFICATION_ASK_AGAIN);
        int deniedCount =
                BasicPrefsUtil.getInstance()
                        .getInt(
                                PrefType.PREF_BASIC_MODEL_DENIED_COUNT.getPrefKey(),
                                PrefType.PREF_BASIC_MODEL_DENIED_COUNT.getDefaultIntValue());
        String userId = LoginManager.getInstance().getUserId();
        DataResetUtil.clearAll(getApplicationContext());
        SceneWidgetManager.getInstance().onDisabled(this);
        // With an empty user ID, privacy acceptance and the ask-again flag are not restored and no
        // service user ID is set; the denied count is restored in either case.
        if (!TextUtils.isEmpty(userId)) {
            PrefManager.restoreUserPrivacyAccepted(mContext);
            // 恢复清除前的通知询问标记
            PrefManager.putBoolean(
                    AboutActivity.this,
                    PrefType.PREF_IS_FIRST_REQUEST_NOTIFICATION_ASK_AGAIN,
                    askAgain);
            // Stores the user ID plus a fixed suffix as the service user ID in the home data
            // cache.
            HomeDataCacher.getInstance().setServiceUserId(userId + "_stop_service_source_device");
        }

        // 恢复清除前的拒绝次数
        BasicPrefsUtil.getInstance().putInt(PrefType.PREF_BASIC_MODEL_DENIED_COUNT.getPrefKey(), deniedCount);
        // Reads the stored count back so the log shows the restored value.
        LogUtil.F(
                TAG,
                "clearCacheAndExit save deniedCount:"
                        + BasicPrefsUtil.getInstance()
                                .getInt(
                                        PrefType.PREF_BASIC_MODEL_DENIED_COUNT.getPrefKey(),
                                        PrefType.PREF_BASIC_MODEL_DENIED_COUNT
                                                .getDefaultIntValue()));
        // Exit is called only after every restore above.
        HonorApplication.getInstance().exitApp();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Instrumentation hook before the default key handling; the result comes unchanged from
        // super.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the touch for gesture instrumentation before normal dispatch; the return value
        // is super's.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Begin and end hooks bracket super so the instrumentation covers the base lifecycle work.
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
        // Stop records a single hook before super, unlike the begin and end pairs in the other
        // lifecycle methods.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
