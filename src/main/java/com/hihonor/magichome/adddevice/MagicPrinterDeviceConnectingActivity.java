/*
 * Drives the screen shown while a device found during add-device setup is being connected, using
 * LiveData from a view model. initView first obtains the view model and hands it the launching
 * intent, then binds the views. initData then asks the view model to start observing status.
 * Progress values update a counter. Status codes 0 to 2 redraw the screen through
 * updateViewForState, 3 goes through linkSuccess to the success view and, two seconds later, to
 * home selection, and 4 goes through linkFail to a failure screen. The system back key, the
 * title-bar back button and the cancel button all return to MainActivity and finish this activity.
 */
package com.hihonor.magichome.adddevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.MainActivity;
import com.hihonor.magichome.activity.home.AddDeviceSelectHomeActivity;
import com.hihonor.magichome.adddevice.widget.RadarImageView;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.mvvm.MagicPrinterDeviceConnectingViewModel;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;
import java.util.LinkedHashMap;

@NBSInstrumented
public class MagicPrinterDeviceConnectingActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = MagicPrinterDeviceConnectingActivity.class.getSimpleName();

    public HwTextView scanProcessCount;
    public RelativeLayout connectionSuccessLayout;
    public TextView bindTitle;
    public ImageView productTypeImage;
    public LinearLayout connectionLayout;
    public LinearLayout wlanIcon;
    public ImageView deviceTypeImage;
    public FrameLayout connectionContent;
    public RadarImageView scanRadar;
    public TextView bindError;
    public TextView bindReset;
    public TextView bindTips;
    public HwColumnRelativeLayout scanFailBottomGroup;
    public HwButton cancelButton;
    public HwButton retryButton;
    public ImageView leftLampImage;
    /**
     * Assigned in observeViewModel at the start of initView; it stays null until then, so nothing
     * in this class may use it earlier.
     */
    public MagicPrinterDeviceConnectingViewModel viewModel;

    @Override
    public int getResId() {
        // Layout resource returned to the base activity; the view IDs looked up in initView must
        // exist in it.
        return R.layout.activity_lamp_connecting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MagicPrinterDeviceConnectingActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * observeViewModel must run first, because the icon loads below read
     * viewModel.getDeviceModel(), which needs the view model created and its intent handled. The
     * observers it registers touch fields assigned further down. LiveData delivers to a
     * lifecycle-bound observer only once the owner is at least started, so those fields are set
     * before any value arrives.
     */
    @Override
    public void initView() {
        observeViewModel();
        ((HonorAppBar) findViewById(R.id.app_bar)).setAppBarListener(this);
        scanProcessCount = findViewById(R.id.scan_process_count);
        connectionSuccessLayout = findViewById(R.id.connection_success);
        bindTitle = findViewById(R.id.bind_title);
        productTypeImage = findViewById(R.id.magic_link_img_product_type);
        connectionLayout = findViewById(R.id.connection);
        wlanIcon = findViewById(R.id.ic_wlan);
        deviceTypeImage = findViewById(R.id.img_device_type);
        connectionContent = findViewById(R.id.connection_content);
        scanRadar = findViewById(R.id.scan_radar);
        bindError = findViewById(R.id.bind_error);
        bindReset = findViewById(R.id.bind_reset);
        bindTips = findViewById(R.id.bind_tips);
        scanFailBottomGroup = findViewById(R.id.scan_fail_bottom_group);
        cancelButton = findViewById(R.id.btn_scan_cancel);
        retryButton = findViewById(R.id.btn_scan_retry);
        leftLampImage = findViewById(R.id.left_lamp);
        // The same device model picks two icon files: the medium icon for the in-progress view and
        // the extra-large one for the success view.
        DeviceUtil.loadIcon(this, leftLampImage, "", viewModel.getDeviceModel(), "/icon", "Icon_M.png");
        ImageView rightLampImage = findViewById(R.id.magic_link_img_product_type_success);
        DeviceUtil.loadIcon(this, rightLampImage, "", viewModel.getDeviceModel(), "/icon", "Icon_XL.png");
        scanProcessCount.setText(String.valueOf(0));
    }

    @Override
    public void initData() {
        // Called again by the retry button in the failure state, so it must tolerate being invoked
        // more than once.
        viewModel.observeStatus();
    }

    /**
     * Passes a failure event map to HAUtil.e, then leaves for the link-fail screen. The map's keys
     * and values match linkSuccess except that operResult is "failure".
     */
    public final void linkFail() {
        LogUtil.b(TAG, "linkFail");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("eventTag", "020000114");
        linkedHashMap.put("eventDesc", "connApOrCoapResult");
        linkedHashMap.put("operName", "connApOrCoapResult");
        linkedHashMap.put("operResult", "failure");
        // The devType entry takes the view model's device IP value, exactly as linkSuccess and
        // startSelectHomeActivity do.
        linkedHashMap.put("devType", viewModel.getDeviceIp());
        linkedHashMap.put("productID", viewModel.getDeviceModel());
        HAUtil.e(linkedHashMap);
        startLinkFailActivity();
    }

    public final void linkSuccess() {
        LogUtil.c(TAG, "linkSuccess, lamp link success.");
        // Returns early while the view model reports discovering, so a success status arriving
        // then shows nothing and schedules no navigation.
        if (viewModel.isDiscovering()) {
            return;
        }
        // lamp link success
        DeviceLicenseDialogManager.saveSignAndRevokeAuthorization((Context) this, viewModel.getPrinterName(),
            (DeviceLicenseDialogManager.DealCompletedCallback) null);
        // Marked as scanning before the success view is shown.
        viewModel.setScanning(true);
        // Passes null as the value for the current-node-ID preference key.
        PrefManager.a(mContext, PrefType.PREF_CURRENT_NODE_ID, null);
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("eventTag", "020000114");
        linkedHashMap.put("eventDesc", "connApOrCoapResult");
        linkedHashMap.put("operName", "connApOrCoapResult");
        linkedHashMap.put("operResult", "success");
        linkedHashMap.put("devType", viewModel.getDeviceIp());
        linkedHashMap.put("productID", viewModel.getDeviceModel());
        HAUtil.e(linkedHashMap);
        updateViewForState(3);
        // The 2000 ms delay outlasts the 800 ms confirm animation, so the success view is fully
        // scaled in before home selection opens. The Handler binds to the calling thread's looper,
        // which is the main thread here because this runs from a LiveData observer.
        new Handler().postDelayed(this::startSelectHomeActivity, 2000);
    }

    /**
     * Each case sets the visibility of every group it uses, so no view keeps the layout of the
     * previous state. State 3 only hides connectionLayout and never touches the title, error or
     * tip texts, because they are not visible once that layout is gone.
     */
    public final void updateViewForState(int state) {
        switch (state) {
            case 0: // scanning
                connectionLayout.setVisibility(View.VISIBLE);
                connectionContent.setVisibility(View.GONE);
                scanRadar.setVisibility(View.VISIBLE);
                // The radar is checked through getScaningStatus and d() is called only when that
                // is true; every case repeats this guard.
                if (scanRadar.getScaningStatus()) {
                    scanRadar.d();
                }

                // In the scanning state c() is then called whether or not d() ran.
                scanRadar.c();
                bindTitle.setVisibility(View.VISIBLE);
                bindTitle.setText(getString(R.string.scanning_device));
                bindError.setVisibility(View.GONE);
                bindTips.setText(getString(R.string.magic_link_lamp_bind_tips));
                bindReset.setVisibility(View.GONE);
                connectionSuccessLayout.setVisibility(View.GONE);
                scanFailBottomGroup.setVisibility(View.GONE);

                break;
            case 1: // connection failed
                connectionLayout.setVisibility(View.VISIBLE);
                connectionContent.setVisibility(View.GONE);
                scanRadar.setVisibility(View.VISIBLE);
                if (scanRadar.getScaningStatus()) {
                    scanRadar.d();
                }
                bindTitle.setVisibility(View.GONE);
                bindError.setVisibility(View.VISIBLE);
                bindError.setText(getString(R.string.adddevice_connected_fail));
                bindTips.setText(getString(R.string.scanning_device_fail_hint));
                bindReset.setVisibility(View.VISIBLE);
                bindReset.setText(getString(R.string.magic_link_lamp_how_to_reset) + " >");
                connectionSuccessLayout.setVisibility(View.GONE);
                scanFailBottomGroup.setVisibility(View.VISIBLE);
                // The listeners are reassigned each time this state is shown; each assignment
                // replaces the previous one, so repeated failures do not stack handlers.
                cancelButton.setOnClickListener(view -> startMainActivity());
                // Retry asks the view model to observe status again instead of recreating the
                // activity. New status values then arrive through the observer set up in
                // observeViewModel.
                retryButton.setOnClickListener(view -> viewModel.observeStatus());
                bindReset.setOnClickListener(view -> {
                    String devType =
                        DeviceManager.getInstance().getDevTypeByProdId(viewModel.getDeviceModel());
                    Intent intent = new Intent();
                    intent.setClass(MagicPrinterDeviceConnectingActivity.this, AddDeviceConfigurationGuideActivity.class);
                    // configUri is the content base URL for the model, a path separator, then the
                    // model itself. For example, base "B" and model "M" give "B/M" where the
                    // separator is "/".
                    intent.putExtra("configUri", ConfigManager.getInstance()
                        .getContentBaseUrl(viewModel.getDeviceModel()) + File.separator + viewModel.getDeviceModel());
                    intent.putExtra("prdId", viewModel.getDeviceModel());
                    intent.putExtra("devType", devType);
                    intent.putExtra("sourceForGuidePage", "SOURCE_RESET_HINT");
                    IntentHelper.startActivitySafe(MagicPrinterDeviceConnectingActivity.this, intent, TAG);
                });
                break;

            case 2: // connecting
                connectionLayout.setVisibility(View.VISIBLE);
                connectionContent.setVisibility(View.VISIBLE);
                scanRadar.setVisibility(View.GONE);
                if (scanRadar.getScaningStatus()) {
                    scanRadar.d();
                }
                bindTitle.setVisibility(View.VISIBLE);
                bindTitle.setText(getString(R.string.magic_link_lamp_status_connecting));
                bindError.setVisibility(View.GONE);
                bindTips.setText(getString(R.string.magic_link_lamp_bind_tips));
                bindReset.setVisibility(View.GONE);
                connectionSuccessLayout.setVisibility(View.GONE);
                scanFailBottomGroup.setVisibility(View.GONE);
                // Once the view model reports connected, the printer icon and device-type image
                // replace the lamp icon and the WLAN indicator; otherwise the reverse set is
                // shown.
                if (viewModel.isConnected()) {
                    productTypeImage.setImageResource(R.mipmap.print_icon_xl);
                    productTypeImage.setVisibility(View.VISIBLE);
                    deviceTypeImage.setVisibility(View.VISIBLE);
                    leftLampImage.setVisibility(View.GONE);
                    wlanIcon.setVisibility(View.GONE);
                } else {
                    productTypeImage.setVisibility(View.GONE);
                    deviceTypeImage.setVisibility(View.GONE);
                    leftLampImage.setVisibility(View.VISIBLE);
                    wlanIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 3: // connected
                connectionLayout.setVisibility(View.GONE);
                scanRadar.setVisibility(View.GONE);
                if (scanRadar.getScaningStatus()) {
                    scanRadar.d();
                }
                bindReset.setVisibility(View.GONE);
                playConfirmAnimation();
                connectionSuccessLayout.setVisibility(View.VISIBLE);
                scanFailBottomGroup.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.c(TAG, "onDestroy");
        viewModel.release();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.titlebar_back) {
            HAUtil.a("010003141", null, "lampConnectBack");
            startMainActivity();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void startMainActivity() {
        LogUtil.c(TAG, "intent to MainActivity");
        Intent intent = new Intent(mContext, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and removes the
        // activities above it. finish() then also closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentHelper.startActivitySafe(mContext, intent, TAG);
        finish();
    }

    public final void observeViewModel() {
        // ViewModelProvider scoped to this activity returns the same instance across configuration
        // changes, but handleIntent still runs on every initView call.
        viewModel = new ViewModelProvider(this).get(MagicPrinterDeviceConnectingViewModel.class);
        viewModel.handleIntent(getIntent());
        // Each progress value replaces the counter text, which initView starts at "0".
        viewModel.getProgress().observe(this, progress -> scanProcessCount.setText(String.valueOf(progress)));
        viewModel.getStatus().observe(this, status -> {
            switch (status) {
                case 0:
                case 1:
                case 2:
                    // Codes 0, 1 and 2 map directly onto the states of updateViewForState.
                    updateViewForState(status);
                    break;
                case 3:
                    // Code 3 goes through linkSuccess rather than straight to state 3, so the
                    // discovering check and the success reporting run first.
                    linkSuccess();
                    break;
                case 4:
                    if (scanRadar.getScaningStatus()) {
                        scanRadar.d();
                    }
                    // Code 4 calls connect on the view model and then leaves through linkFail. The
                    // failure layout of state 1 is not shown on this path.
                    viewModel.connect();
                    linkFail();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Only the model ID is passed to the fail screen, and this activity finishes so back from
     * there does not return here.
     */
    public final void startLinkFailActivity() {
        Intent intent = new Intent(this, MagicDeviceLinkFailActivity.class);
        intent.putExtra("prdId", viewModel.getDeviceModel());
        startActivity(intent);
        finish();
    }

    /**
     * Back goes to MainActivity rather than to the previous activity in the stack.
     */
    @Override
    public void onBackPressed() {
        LogUtil.a(TAG, "onBackPressed, back pressed");
        startMainActivity();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MagicPrinterDeviceConnectingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MagicPrinterDeviceConnectingActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MagicPrinterDeviceConnectingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MagicPrinterDeviceConnectingActivity.class.getName());
        super.onStop();
    }

    public final void playConfirmAnimation() {
        // Scales from 0 to full size in both axes about the view's center; the pivot values 0.5
        // relative to self mark the midpoint.
        ScaleAnimation anim =
            new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setDuration(800);
        // Fill-after keeps the final full scale once the 800 ms run ends, instead of snapping back
        // to the start size.
        anim.setFillAfter(true);
        // With the default accelerate factor, progress is time squared. At 400 ms, halfway
        // through, the scale is 0.5 × 0.5 = 0.25, and the remaining growth comes late.
        anim.setInterpolator(new AccelerateInterpolator());
        ImageView imageView = findViewById(R.id.confirm);
        // setAnimation attaches the animation to the confirm image, which lives in the success
        // layout made visible right after this call in state 3.
        imageView.setAnimation(anim);
    }

    /**
     * Reached only from the delayed post in linkSuccess. nodeId carries the device name, and
     * deviceNAME carries the property looked up with that same name.
     */
    public final void startSelectHomeActivity() {
        LogUtil.c(TAG, "--- startSelectHomeActivity---");
        Intent intent = new Intent();
        intent.setClass(this, AddDeviceSelectHomeActivity.class);
        intent.putExtra("prdId", viewModel.getDeviceModel());
        intent.putExtra("deviceType", viewModel.getDeviceIp());
        intent.putExtra("nodeId", viewModel.getDeviceName());
        intent.putExtra("deviceNAME", viewModel.getDeviceProperty(viewModel.getDeviceName()));
        // The deviceID extra is added only when a printer name is present; otherwise the target
        // receives no deviceID at all and the miss is logged.
        if (!TextUtils.isEmpty(viewModel.getPrinterName())) {
            intent.putExtra("deviceID", viewModel.getPrinterName());
        } else {
            LogUtil.b(TAG, "deviceId is null");
        }
        startActivity(intent);
        finish();
    }
}
