/*
 * Base screen for the device-binding flow that turns connecting-state updates into UI.
 * startConnecting, also reached through updateConnectingState, sends each state to the connecting
 * layout, onLinkSuccess, onLinkFail or the subclass hook onConnectingStateChanged. Subclasses
 * supply the per-state titles, subtitles, colours, detail messages and device icons, plus the
 * cancel and retry actions. Detail messages are built on a pool thread through
 * getConnectingMessage and then posted to the UI thread. The shared isLinkFinished flag, set when
 * the link succeeds or fails, stops later onProgress calls from overwriting the result screen, and
 * both back paths report the exit before returning to the home page.
 */
package com.hihonor.magichome.deviceconnecting.activity.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.magichome.R;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.databinding.ActivityThirdDeviceConnectingBinding;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.bean.ConnectFailReason;
import com.hihonor.magichome.deviceconnecting.bean.ConnectFailReasonExtraInfo;
import com.hihonor.magichome.deviceconnecting.operator.bean.DisEnableBindingInfo;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 设备绑定页抽基类
 */
@NBSInstrumented
public abstract class AbsDeviceConnectingCommonUIActivity extends AbsDeviceConnectingActivity<ActivityThirdDeviceConnectingBinding> {
    public final String TAG = "DeviceConnectingCommonTag";

    /**
     * Set to true by onLinkSuccess and onLinkFail; once true, onProgress drops every update.
     */
    public boolean isLinkFinished = false;

    /**
     * Shared by onBackPressed and the toolbar back button: the subclass reports the exit, then the
     * home page opens and this activity finishes.
     */
    private void exitConnecting() {
        reportExitConnecting();
        navigateToMain();
    }

    /**
     * 上报退出连接页页面信息
     */
    public abstract void reportExitConnecting();

    /**
     * 获取设备名称
     */
    public String getDeviceName(String nodeId) {
        // Starts empty and is returned as an empty string, never null, when the device is unknown,
        // has no devName property, its value is not a String, or the lookup throws
        // DeviceException.
        String deviceName = "";
        try {
            Device device = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).getDeviceById(nodeId);
            if (device != null) {
                Property property =
                    device.getProperty("deviceInfo", "devName");
                // A null property value also fails the instanceof check, so only a real String
                // reaches the cast below.
                if (property == null || !(property.getPropertyValue() instanceof String)) {
                    LogUtil.logWarn(TAG, "get dp DeviceException");
                } else {
                    deviceName = (String) property.getPropertyValue();
                }
            }
        } catch (DeviceException e) {
            LogUtil.logInfo(TAG, "get device name DeviceException");
        }
        return deviceName;
    }

    /**
     * 打开意见反馈页面。
     */
    private void openFeedbackPage() {
        // Logs an analytics event, then builds the feedback intent from the intent service and
        // adds its title and type extras before launching.
        HAUtil.onEvent("010000955", null, "add_device_toolbar_info");
        Intent feedbackIntent = Server.intentService.get().getFeedbackDetailIntent(mContext);
        feedbackIntent.putExtra("FAQ_DETAIL_TITLE", getResources().getString(R.string.adddevice_help_feedback));
        feedbackIntent.putExtra("FAQ_TYPE", "1");
        feedbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(this, feedbackIntent, TAG);
    }

    /**
     * 返回绑定失败原因，没有时返回null
     */
    private ConnectFailReason getConnectFailReason() {
        // With no view model there is no fail reason, so showFailReasonIfAny returns false and the
        // default help text is shown.
        if (getBaseViewModel() == null) {
            return null;
        }
        return getBaseViewModel().getFailReason();
    }

    /**
     * 手动进入ha首页
     */
    private void navigateToMain() {
        LogUtil.logInfo(TAG, "intent to MainActivity");
        // CLEAR_TOP removes activities stacked above an existing home page in the task instead of
        // adding another copy; finish then closes this page either way.
        ARouter.getInstance()
                .build("/HomePage/main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
        finish();
    }

    @Override
    public void startConnecting(DeviceConnectingConstant.ConnectingState state) {
        // Only STATE_CONNECTING is drawn here: toolbar title, subtitle and icon are set, the
        // detail message is fetched on a pool thread, and the bottom button group is hidden.
        // Success and fail have their own handlers, and every other state goes to
        // onConnectingStateChanged.
        switch (state) {
            case STATE_CONNECTING:
                binding.appBar.setTitle(getString(R.string.adddevice_toolbar_title_connect));
                binding.connectNormalView.setSubTitle(getStateSubTitle(state));
                showDeviceIcon(state, binding.connectNormalView.getDeviceIconView());
                ThreadPoolManager.getInstance().execute(() -> scheduleDetailUpdateOnUi(state));
                binding.btnBottomGroup.setVisibility(View.GONE);
                break;
            case STATE_CONNECT_SUCCESS:
                onLinkSuccess();
                break;
            case STATE_CONNECT_FAIL:
                onLinkFail();
                break;
            default:
                onConnectingStateChanged(state);
        }
    }

    public abstract String getStateTitle(DeviceConnectingConstant.ConnectingState state);

    public abstract String getStateSubTitle(DeviceConnectingConstant.ConnectingState state);

    public abstract int getStateColor(DeviceConnectingConstant.ConnectingState state);

    public abstract String getConnectingMessage(DeviceConnectingConstant.ConnectingState state);

    public abstract void showDeviceIcon(DeviceConnectingConstant.ConnectingState state, ImageView icon);

    @Override
    public int getResId() {
        return R.layout.activity_third_device_connecting;
    }

    /**
     * A subclass returning false suppresses percentages: initView skips the initial 0 and
     * onProgress ignores every update.
     */
    public boolean isPercentProgressEnabled() {
        return true;
    }

    //若有定制化则return true,否则由基类显示
    public boolean showFailReasonIfAny() {
        // Returns true only for reason codes 1 and 2, which hide the subtitle and write their own
        // detail text. No reason or any other code returns false, so showFailHelpAndRefresh shows
        // the help-center link and the state message instead.
        ConnectFailReason failReason = getConnectFailReason();
        if (failReason == null) {
            return false;
        }
        int reasonCode = failReason.getReasonCode();

        if (reasonCode == 1) {
            binding.connectNormalView.setSubTitleVisible(false);
            ConnectFailReasonExtraInfo extraInfo = failReason.getExtraInfo();
            String bindingKey = "";
            String bindingToken = "";
            // If the extra info is not a DisEnableBindingInfo, both format arguments stay as empty
            // strings rather than null.
            if (extraInfo instanceof DisEnableBindingInfo) {
                DisEnableBindingInfo info = (DisEnableBindingInfo) extraInfo;
                bindingKey = info.getBindingKey();
                bindingToken = info.getBindingToken();
            }
            binding.connectNormalView.setDetailText(getString(R.string.device_bind_fail_due_to_binded, bindingKey, bindingToken), Gravity.START);
            return true;
        } else if (reasonCode == 2) {
            binding.connectNormalView.setSubTitleVisible(false);
            binding.connectNormalView.setDetailText(getString(R.string.magichome_watch_refresh_qc), Gravity.START);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The toolbar listener acts only on the back button id; other toolbar clicks just pass
        // through the instrumentation enter and exit calls.
        binding.appBar.setAppBarListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (v.getId() == R.id.titlebar_back) {
                exitConnecting();
            }
            NBSActionInstrumentation.onClickEventExit();
        });
        binding.btnLinkCancel.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            onCancelLink();
            NBSActionInstrumentation.onClickEventExit();
        });
        binding.btnLinkRetry.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            onRetryLink();
            NBSActionInstrumentation.onClickEventExit();
        });
        binding.connectNormalView.setUiType(1);
        // Shows 0 percent up front so the progress title is filled in before the first onProgress
        // call arrives.
        if (isPercentProgressEnabled()) {
            binding.connectNormalView.setProgressAndTitle(String.valueOf(0), getString(R.string.adddevice_connecting_percent));
        }
        binding.connectNormalView.setDetailVisible(true);
        binding.connectNormalView.setDetailPaddingHorizontal(0);
    }

    /**
     * Final, so subclasses can change failure text only through showFailReasonIfAny. When that
     * returns false, the subtitle becomes a clickable help-center link and the state detail is
     * loaded on a pool thread.
     */
    public final void showFailHelpAndRefresh(final DeviceConnectingConstant.ConnectingState state) {
        if (showFailReasonIfAny()) {
            return;
        }
        binding.connectNormalView.setSubTitleSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget);
                launchFeedback(AbsDeviceConnectingCommonUIActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the colour that ClickableSpan applies by default but removes the
                // underline.
                ds.setUnderlineText(false);
            }
        }, R.string.check_help_center, R.string.help_center);
        // getConnectingMessage runs off the UI thread; scheduleDetailUpdate then posts the view
        // change back.
        ThreadPoolManager.getInstance().execute(() -> scheduleDetailUpdate(state));
    }

    /**
     * Touches views, so it must run on the UI thread; scheduleDetailUpdate posts it there.
     */
    public final void showStateDetail(String message, DeviceConnectingConstant.ConnectingState state) {
        binding.connectNormalView.setDetailText(message, getStateColor(state));
    }

    /**
     * Builds the message on the calling thread, which is a pool thread when reached from
     * showFailHelpAndRefresh, then posts the view update to the UI thread with the same state.
     */
    public final void scheduleDetailUpdate(DeviceConnectingConstant.ConnectingState state) {
        String message = getConnectingMessage(state);
        UiUtil.runOnUi(getActivity(), () -> showStateDetail(message, state));
    }

    public final void showStateDetailOnUi(String message, DeviceConnectingConstant.ConnectingState state) {
        binding.connectNormalView.setDetailText(message, getStateColor(state));
    }

    /**
     * Same two-step pattern as scheduleDetailUpdate; startConnecting uses this pair for
     * STATE_CONNECTING.
     */
    public final void scheduleDetailUpdateOnUi(DeviceConnectingConstant.ConnectingState state) {
        String message = getConnectingMessage(state);
        UiUtil.runOnUi(getActivity(), () -> showStateDetailOnUi(message, state));
    }

    public void onLinkFail() {
        LogUtil.logError(TAG, "link fail");
        // Marks the link finished first, so a progress callback arriving later, for example 90,
        // cannot bring the percentage back over the failure title.
        isLinkFinished = true;

        DeviceConnectingConstant.ConnectingState state = DeviceConnectingConstant.ConnectingState.STATE_CONNECT_FAIL;

        // Swaps the progress display for the failure title before the icon and help text are
        // updated.
        binding.connectNormalView.setProgressVisible(false);
        binding.connectNormalView.setTitleVisible(true);
        binding.connectNormalView.setTitle(getStateTitle(state));
        showDeviceIcon(state, binding.connectNormalView.getDeviceIconView());
        showFailHelpAndRefresh(state);
        // Re-shows the bottom group that STATE_CONNECTING hid.
        binding.btnBottomGroup.setVisibility(View.VISIBLE);
    }

    public abstract void onCancelLink();

    public abstract void onRetryLink();

    @Override
    public void onBackPressed() {
        exitConnecting();
    }

    /**
     * 屏幕旋转或大小变化时调用
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A uiMode change, such as entering night mode, only records the new mode. A rotation or
        // size change with the same uiMode re-reads the display metrics and re-lays out the three
        // column containers.
        if (uiMode != newConfig.uiMode) {
            LogUtil.logInfoFormatted(TAG, true, "onConfigurationChanged, currentUiMode = {}, "
                        + "newUiMode = {}", String.valueOf(uiMode), String.valueOf(newConfig.uiMode));
            uiMode = newConfig.uiMode;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            // getRealMetrics gives the full display size including system decoration areas, and
            // those values drive the column layout below.
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            float density = dm.density;
            LogUtil.logInfoFormatted(TAG, true, "onConfigurationChanged, width is {}, height is {}, "
                    + "density is {}", String.valueOf(width), String.valueOf(height), String.valueOf(density));
            binding.llConnectContent.configureColumn(width, height, density);
            binding.btnBottomGroup.configureColumn(width, height, density);
            binding.connectBottomGroup.configureColumn(width, height, density);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onProgress(int percent) {
        // Both guards must pass: percentages enabled and the link not yet finished with success or
        // failure.
        if (!isPercentProgressEnabled()) {
            return;
        }
        if (isLinkFinished) {
            return;
        }
        binding.connectNormalView.setProgressAndTitle(String.valueOf(percent), getString(R.string.adddevice_connecting_percent));
    }

    /**
     * Static entry point the help-center span uses to reach the private openFeedbackPage.
     */
    public static void launchFeedback(AbsDeviceConnectingCommonUIActivity activity) {
        activity.openFeedbackPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo(TAG, "onDestroy");
    }

    @Override
    public void updateConnectingState(DeviceConnectingConstant.ConnectingState state) {
        // Every state update goes through the same dispatch as startConnecting.
        startConnecting(state);
    }

    public void onLinkSuccess() {
        LogUtil.logInfo(TAG, "link success");
        // Set before the view changes, so any later onProgress call leaves the success screen
        // untouched.
        isLinkFinished = true;

        binding.appBar.setTitle(getString(R.string.adddevice_toolbar_title_connect));
        binding.connectNormalView.setTitleVisible(false);
        binding.connectNormalView.setTitle(getString(R.string.adddevice_connected_success));
        binding.connectNormalView.playConnectSuccessAnimation();
        showDeviceIcon(DeviceConnectingConstant.ConnectingState.STATE_CONNECT_SUCCESS, binding.connectNormalView.getDeviceIconView());

        // Hides the subtitle, detail and progress, leaving only the success animation and the
        // device icon.
        binding.connectNormalView.setSubTitleVisible(false);
        binding.connectNormalView.setDetailVisible(false);
        binding.connectNormalView.setProgressVisible(false);
    }
}
