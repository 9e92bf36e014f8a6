/*
 * Drives the screen shown while a device is being networked, turning the view model's
 * connect-state codes into on-screen states and navigation. initViewModel subscribes to the scan
 * count, the connect state and a permission request. initData then calls startLink, and the retry
 * button calls it again. States 0, 2 and 1 redraw this screen as scanning, connecting or failed;
 * state 3 runs linkSuccess, which shows the finish animation and then opens home selection; state
 * 4 reports a failure and hands over to MagicDeviceLinkFailActivity. A permission request from the
 * view model goes through the all-files settings page on Android 11 and later, then the runtime
 * storage permissions, and the outcome returns through onStoragePermissionResult.
 */
package com.hihonor.magichome.adddevice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.MainActivity;
import com.hihonor.magichome.activity.home.AddDeviceSelectHomeActivity;
import com.hihonor.magichome.adddevice.widget.RadarImageView;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.mvvm.ThirdDeviceConnectingViewModel;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * magic link配网界面，通过magiclink配网的设备显示此界面
 */
@NBSInstrumented
public class ThirdDeviceConnectingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used by every log call here and passed to IntentHelper.startActivitySafely.
     */
    public static final String TAG = ThirdDeviceConnectingActivity.class.getSimpleName();
    /**
     * Container shown only in the connecting state (2); states 0 and 1 hide it.
     */
    public FrameLayout connectionContent;
    /**
     * Radar scan animation. Every place that stops it first checks getScaningStatus, and only
     * state 0 starts it.
     */
    public RadarImageView radarImageView;
    public TextView bindTitle;
    public TextView bindError;
    public TextView bindTips;
    public TextView bindReset;
    /**
     * Holds the link flow state. It is created in initViewModel, which has to run before any other
     * code here reads it, and released in onDestroy.
     */
    public ThirdDeviceConnectingViewModel viewModel;
    /**
     * 设备图片显示
     */
    public ImageView productTypeImage;
    /**
     * Loaded with the product's Icon_XL image in initView, whatever the product-type style.
     */
    public ImageView productTypeSuccessImage;
    /**
     * Shows the scan count published by the view model; initView sets it to 0 before the first
     * update arrives.
     */
    public HwTextView scanProcessCount;
    public HonorAppBar appBar;
    /**
     * 配网结束的样式，显示“finish”
     */
    public RelativeLayout connectionSuccessLayout;
    public HwColumnRelativeLayout scanFailBottomGroup;
    public HwButton cancelButton;
    public HwButton retryButton;
    public LinearLayout connectionLayout;
    public ImageView deviceTypeImage;
    public LinearLayout wlanIconLayout;
    /**
     * Gets the product icon instead of productTypeImage when isProductTypeStyle is false. For that
     * style it is shown in state 2.
     */
    public ImageView leftLampImage;

    @Override
    public void onPermissionAllGranted() {
        // Called once checkPermissions reports every requested permission as granted; forwards
        // true to the view model's storage permission handler.
        viewModel.onStoragePermissionResult(true);
    }

    @Override
    public void onPermissionFailed(List<String> failedPermissionList) {
        // Any denied permission counts as a refusal; the list of which ones failed is not used.
        onPermissionDenied();
    }

    @Override
    public int getResId() {
        return R.layout.activity_lamp_connecting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the measured span includes the base class
        // setup.
        NBSTraceEngine.startTracing(ThirdDeviceConnectingActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initView() {
        // The view model is set up first because the icon loading below reads isProductTypeStyle
        // and getProductId from it.
        initViewModel();
        appBar = findViewById(R.id.app_bar);
        appBar.setAppBarListener(this);
        scanProcessCount = findViewById(R.id.scan_process_count);
        connectionSuccessLayout = findViewById(R.id.connection_success);
        bindTitle = findViewById(R.id.bind_title);
        productTypeImage = findViewById(R.id.magic_link_img_product_type);
        connectionLayout = findViewById(R.id.connection);
        wlanIconLayout = findViewById(R.id.ic_wlan);
        deviceTypeImage = findViewById(R.id.img_device_type);
        connectionContent = findViewById(R.id.connection_content);
        radarImageView = findViewById(R.id.scan_radar);
        bindError = findViewById(R.id.bind_error);
        bindReset = findViewById(R.id.bind_reset);
        bindTips = findViewById(R.id.bind_tips);
        scanFailBottomGroup = findViewById(R.id.scan_fail_bottom_group);
        cancelButton = findViewById(R.id.btn_scan_cancel);
        retryButton = findViewById(R.id.btn_scan_retry);
        leftLampImage = findViewById(R.id.left_lamp);

        // With product-type style the icon goes to productTypeImage, otherwise to leftLampImage.
        // This matches which views state 2 makes visible.
        if (viewModel.isProductTypeStyle()) {
            DeviceUtil.loadDeviceIcon(this, productTypeImage, "",
                    viewModel.getProductId(), "/icon", "Icon_M.png");
        } else {
            DeviceUtil.loadDeviceIcon(this, leftLampImage, "",
                    viewModel.getProductId(), "/icon", "Icon_M.png");
        }
        productTypeSuccessImage = findViewById(R.id.magic_link_img_product_type_success);
        // The success image uses the larger Icon_XL file, while the scanning images use Icon_M.
        DeviceUtil.loadDeviceIcon(this, productTypeSuccessImage, "",
                viewModel.getProductId(), "/icon", "Icon_XL.png");
        scanProcessCount.setText(String.valueOf(0));
    }

    @Override
    public void initData() {
        // Begins the link. Progress then arrives through the observers registered in
        // initViewModel.
        viewModel.startLink();
    }

    public final void initViewModel() {
        // A ViewModelProvider scoped to this activity returns the same view model across
        // configuration changes, so parseIntent runs again on that instance after recreation.
        viewModel = new ViewModelProvider(this).get(ThirdDeviceConnectingViewModel.class);
        viewModel.parseIntent(getIntent());
        viewModel.getScanCount().observe(this, nextCoapDeviceCount ->
                scanProcessCount.setText(String.valueOf(nextCoapDeviceCount)));

        // Maps each connect-state code to a screen action; codes outside 0 to 4 are ignored. For
        // example, 4 stops the radar, tells the view model the link failed and leaves through
        // linkFail, while 1 keeps this activity open with retry buttons.
        viewModel.getConnectState().observe(this, connectResult -> {
            switch (connectResult) {
                case 3:
                    linkSuccess();
                    break;
                case 4:
                    if (radarImageView.getScaningStatus()) {
                        radarImageView.stopScan();
                    }
                    viewModel.onLinkFailed();
                    linkFail();
                    break;
                case 2:
                case 1:
                case 0:
                    updateViewState(connectResult);
                    break;
                default:
                    break;
            }

        });

        // 弹窗询问是否打开“所有文件”访问权限
        viewModel.getPermissionRequest().observe(this, beginLinkDevice -> {
            // The emitted value is not used; any emission starts the all-files access check.
            requestAllFilesAccess();
        });
    }

    /**
     * Shared refusal path for denied runtime permissions and for a declined all-files settings
     * page.
     */
    public final void onPermissionDenied() {
        viewModel.onStoragePermissionResult(false);
    }

    /**
     * Registered in a field initializer so it exists before the activity is started, as
     * registerForActivityResult requires. The result code is ignored. On Android 11 and later the
     * callback rechecks isExternalStorageManager and moves on to runtime permissions only if
     * access was actually granted.
     */
    public ActivityResultLauncher<Intent> allFilesAccessLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (Environment.isExternalStorageManager()) {
                                requestStoragePermissions();
                            } else {
                                onPermissionDenied();
                            }
                        }
                    });

    /**
     * 发起打开“所有文件”权限页面动作
     */
    public final void requestAllFilesAccess() {
        // Android 11 (API 30) and later need the all-files access permission granted in system
        // settings; if it is already held, the settings page is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                requestStoragePermissions();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // The package URI opens the settings screen directly on this app's entry.
                Uri uri = Uri.parse("package:" + this.getPackageName());
                intent.setData(uri);
                allFilesAccessLauncher.launch(intent);
            }
        } else {
            // Before Android 11, only the runtime storage permissions are requested.
            requestStoragePermissions();
        }
    }

    /**
     * 申请存储权限
     */
    public final void requestStoragePermissions() {
        String[] permissionList = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
        checkPermissions(permissionList);
    }

    /**
     * 根据不同状态，更新界面文件
     *
     * @param connectResult 配网状态，
     */
    @SuppressLint("SetTextI18n")
    public final void updateViewState(int connectResult) {
        //  配网开始
        if (connectResult == 0) {
            // State 0, scanning: the radar is visible, while the connecting content, failure
            // buttons and success layout are hidden.
            connectionLayout.setVisibility(View.VISIBLE);
            connectionContent.setVisibility(View.GONE);
            radarImageView.setVisibility(View.VISIBLE);
            // 初始化以及startlink前，确保停止动画
            if (radarImageView.getScaningStatus()) {
                radarImageView.stopScan();
            }
            // Stopping first means a repeated state 0, such as after Retry, restarts the radar
            // cleanly rather than calling startScan on a running scan.
            radarImageView.startScan();
            bindTitle.setVisibility(View.VISIBLE);
            bindTitle.setText(getString(R.string.scanning_device));
            bindError.setVisibility(View.GONE);
            bindTips.setText(getString(R.string.magic_link_lamp_bind_tips));
            bindReset.setVisibility(View.GONE);
            connectionSuccessLayout.setVisibility(View.GONE);
            scanFailBottomGroup.setVisibility(View.GONE);
        } else if (connectResult == 2) {
            // 配网中
            connectionLayout.setVisibility(View.VISIBLE);
            // State 2, connecting: the radar gives way to connectionContent, and the title
            // switches to the connecting text.
            connectionContent.setVisibility(View.VISIBLE);
            radarImageView.setVisibility(View.GONE);
            if (radarImageView.getScaningStatus()) {
                radarImageView.stopScan();
            }
            bindTitle.setVisibility(View.VISIBLE);
            bindTitle.setText(getString(R.string.magic_link_lamp_status_connecting));
            bindError.setVisibility(View.GONE);
            bindTips.setText(getString(R.string.magic_link_lamp_bind_tips));
            bindReset.setVisibility(View.GONE);
            connectionSuccessLayout.setVisibility(View.GONE);
            scanFailBottomGroup.setVisibility(View.GONE);

            // Product-type style shows productTypeImage and deviceTypeImage; otherwise
            // leftLampImage and the WLAN icon row are shown. The pair chosen matches where
            // initView loaded the icon.
            if (viewModel.isProductTypeStyle()) {
                productTypeImage.setVisibility(View.VISIBLE);
                deviceTypeImage.setVisibility(View.VISIBLE);
                leftLampImage.setVisibility(View.GONE);
                wlanIconLayout.setVisibility(View.GONE);
            } else {
                productTypeImage.setVisibility(View.GONE);
                deviceTypeImage.setVisibility(View.GONE);
                leftLampImage.setVisibility(View.VISIBLE);
                wlanIconLayout.setVisibility(View.VISIBLE);
            }

        } else if (connectResult == 1) {
            // 配网失败
            connectionLayout.setVisibility(View.VISIBLE);
            // State 1 stays on this screen, with the radar visible but stopped, an error title,
            // and reset and retry options.
            connectionContent.setVisibility(View.GONE);
            radarImageView.setVisibility(View.VISIBLE);
            if (radarImageView.getScaningStatus()) {
                radarImageView.stopScan();
            }
            bindTitle.setVisibility(View.GONE);
            bindError.setVisibility(View.VISIBLE);
            bindError.setText(getString(R.string.adddevice_connected_fail));
            bindTips.setText(getString(R.string.scanning_device_fail_hint));
            bindReset.setVisibility(View.VISIBLE);
            bindReset.setText(getString(R.string.magic_link_lamp_how_to_reset) + " >");
            connectionSuccessLayout.setVisibility(View.GONE);
            //配网失败界面底部按钮
            scanFailBottomGroup.setVisibility(View.VISIBLE);
            // Listeners are set again each time state 1 is shown. setOnClickListener replaces the
            // previous listener, so repeated failures do not stack handlers.
            cancelButton.setOnClickListener((v) -> startMainActivity());
            // Retry runs startLink again on the same view model, and the new states come back
            // through the same observer.
            retryButton.setOnClickListener((v) -> {
                // 重试，走一遍配网流程
                viewModel.startLink();

            });
            //如何重置设备事件
            bindReset.setOnClickListener(v -> {
                String prdId = viewModel.getProductId();
                // For product id P, the guide directory is P's content base URL, then the file
                // separator, then P, so base "B" gives "B/P". The device type is looked up in
                // DeviceManager with the same id.
                final String deviceType = DeviceManager.getInstance().getDevTypeByProdId(prdId);
                String prdDir = ConfigManager.getInstance().getContentBaseUrl(prdId)
                        + File.separator + prdId;
                Intent intent = new Intent();
                intent.setClass(ThirdDeviceConnectingActivity.this, AddDeviceConfigurationGuideActivity.class);
                intent.putExtra("configUri", prdDir);
                intent.putExtra("prdId", prdId);
                intent.putExtra("devType", deviceType);
                intent.putExtra("sourceForGuidePage", "SOURCE_RESET_HINT");
                // This screen is not finished here, so it stays beneath the guide page on the back
                // stack.
                IntentHelper.startActivitySafely(ThirdDeviceConnectingActivity.this, intent, TAG);
            });
        } else if (connectResult == 3) {
            // 配网结束
            connectionLayout.setVisibility(View.GONE);
            // State 3 hides the scanning views and radar, and shows the success layout with the
            // confirm animation.
            radarImageView.setVisibility(View.GONE);
            if (radarImageView.getScaningStatus()) {
                radarImageView.stopScan();
            }
            bindReset.setVisibility(View.GONE);
            //播放动画，展示“finish”
            showConfirmAnimation();
            connectionSuccessLayout.setVisibility(View.VISIBLE);
            scanFailBottomGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 动画
     */
    public final void showConfirmAnimation() {
        // Scales from zero to full size on both axes around the image centre, with the pivot at
        // 0.5 of its own width and height.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f,
                0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Runs 800 ms with an accelerating curve, so growth starts slowly and speeds up. fillAfter
        // keeps the last frame applied after the animation ends.
        scaleAnimation.setDuration(800L);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        ImageView confirmImage = findViewById(R.id.confirm);
        // setAnimation attaches the animation without starting it at once; it plays when the view
        // is next drawn, which follows as the success layout becomes visible right after this
        // call.
        confirmImage.setAnimation(scaleAnimation);
    }

    /**
     * 配网失败
     */
    public final void linkFail() {
        // Failure and success send the same event tag and keys, differing only in operResult.
        // LinkedHashMap keeps the keys in insertion order.
        LogUtil.error(TAG, "linkFail");
        LinkedHashMap<String, String> eventData = new LinkedHashMap<>();
        eventData.put("eventTag", "020000114");
        eventData.put("eventDesc", "connApOrCoapResult");
        eventData.put("operName", "connApOrCoapResult");
        eventData.put("operResult", "failure");
        eventData.put("devType", viewModel.getDeviceType());
        eventData.put("productID", viewModel.getProductId());
        HAUtil.reportEvent(eventData);
        // Leaves for the dedicated failure screen, which also finishes this activity.
        startLinkFailActivity();
    }

    /**
     * 配网成功
     */
    public final void linkSuccess() {
        LogUtil.info(TAG, "linkSuccess, lamp link success.");
        // Guards against a repeated success state. Once the flag is set, the license save, event
        // report, animation and delayed navigation to home selection run only once.
        if (viewModel.isLinkSucceeded()) {
            return;
        }
        DeviceLicenseDialogManager.saveSignAndRevokeAuthorization(
                this, viewModel.getDeviceId(), null);
        viewModel.setLinkSucceeded(true);
        // Clears the stored current node id by writing null.
        PrefManager.putValue(mContext, PrefType.PREF_CURRENT_NODE_ID, null);
        LinkedHashMap<String, String> eventData = new LinkedHashMap<>();
        eventData.put("eventTag", "020000114");
        eventData.put("eventDesc", "connApOrCoapResult");
        eventData.put("operName", "connApOrCoapResult");
        eventData.put("operResult", "success");
        eventData.put("devType", viewModel.getDeviceType());
        eventData.put("productID", viewModel.getProductId());
        HAUtil.reportEvent(eventData);
        //播放动画finish
        updateViewState(3);
        //2秒后进入选择家庭页面
        Observable.b(2000, TimeUnit.MILLISECONDS)
                .b(Schedulers.c())
                .a(Schedulers.c())
                .a((objects) ->
                        UiUtil.runOnUi(this,
                                this::startSelectHomeActivity),
                        (throwable) -> LogUtil.error(TAG, "startSelectHomeActivity error"));
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the previous screen; like the title-bar back button, it goes to
        // MainActivity and finishes this screen.
        LogUtil.debug(TAG, "onBackPressed, back pressed");
        startMainActivity();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the title-bar back id is handled; other clicks just pass through the
        // instrumentation enter and exit hooks.
        if (view.getId() == R.id.titlebar_back) {
            HAUtil.reportClickEvent("010003141", null, "lampConnectBack");
            startMainActivity();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 跳转到 MainActivity
     */
    public final void startMainActivity() {
        LogUtil.info(TAG, "intent to MainActivity");
        final Intent intent = new Intent(mContext, MainActivity.class);
        // CLEAR_TOP clears any activities above an existing MainActivity in the task instead of
        // stacking on them; finish then drops this screen too.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentHelper.startActivitySafely(mContext, intent, TAG);
        finish();
    }



    /**
     * 跳转到magic link配网失败界面
     */
    public final void startLinkFailActivity() {
        Intent intent = new Intent(this, MagicDeviceLinkFailActivity.class);
        // The fail screen receives only the product id, under prdId.
        intent.putExtra("prdId", viewModel.getProductId());
        startActivity(intent);
        finish();
    }

    /**
     * 配网成功后跳转到选择家庭界面
     */
    public final void startSelectHomeActivity() {
        LogUtil.info(TAG, "--- startSelectHomeActivity---");

        Intent startIntent = new Intent();
        startIntent.setClass(ThirdDeviceConnectingActivity.this, AddDeviceSelectHomeActivity.class);
        startIntent.putExtra("prdId", viewModel.getProductId());
        startIntent.putExtra("deviceType", viewModel.getDeviceType());
        startIntent.putExtra("nodeId", viewModel.getNodeId());

        // The device name prefers the profile's prdName for the product. Only when that is empty
        // does it fall back to the name the view model holds for the node id.
        String devName = ProfileUtil.getProfileValue(viewModel.getProductId(), "prdName");
        if (StringUtil.isEmpty(devName)) {
            devName = viewModel.getDeviceName(viewModel.getNodeId());
        }

        startIntent.putExtra("deviceNAME", devName);
        startIntent.putExtra("deviceIdHash", viewModel.getDeviceIdHash());
        // deviceID is added only when non-empty, so the home selection screen gets no such extra
        // rather than an empty one.
        if (!TextUtils.isEmpty(viewModel.getDeviceId())) {
            startIntent.putExtra("deviceID", viewModel.getDeviceId());
        } else {
            LogUtil.error(TAG, "deviceId is null");
        }
        startActivity(startIntent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "onDestroy");
        // Releases the view model's link resources after the base class has finished its own
        // teardown.
        viewModel.release();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ThirdDeviceConnectingActivity.class.getName());
        super.onResume();
        // Called after super.onResume on every return to the foreground, including coming back
        // from the all-files settings page.
        viewModel.resume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Defers entirely to the base class; Back is handled in onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ThirdDeviceConnectingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The instrumentation monitor is told about the start before the base class runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(ThirdDeviceConnectingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The instrumentation monitor is told about the stop before the base class runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(ThirdDeviceConnectingActivity.class.getName());
        super.onStop();
    }

}
