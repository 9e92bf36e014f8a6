/*
 * Drives the add-device screen for a third-party BLE device by pairing this activity with a
 * ThirdPartBleDeviceConnectingViewModel. initData creates the view model, binds it to this
 * activity, subscribes to its refresh-state and countdown LiveData, and then starts it. The view
 * model reports progress as ConnectingState values through onConnectingStateChanged. Register
 * start shows a countdown and fetches display tips on a pool thread, register success hands over
 * to startConnecting, and register time-out switches to a retry layout whose button calls
 * reRegister. The id and type getters delegate to the view model, so they only work after initData
 * has run.
 */
package com.hihonor.magichome.deviceconnecting.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig.DisplayConfigKey;
import com.hihonor.magichome.R;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant.ConnectingState;
import com.hihonor.magichome.deviceconnecting.activity.base.AbsThirdPartDeviceConnectingCommonUIActivity;
import com.hihonor.magichome.deviceconnecting.viewmodel.ThirdPartBleDeviceConnectingViewModel;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ThirdPartBleDeviceConnectingActivity extends AbsThirdPartDeviceConnectingCommonUIActivity
{
    private static final String TAG = "ThirdPartBleDeviceConnectingActivity";

    /**
     * Assigned in initData; releaseResources and every delegating getter dereference it, so none
     * of them may run before initData.
     */
    public ThirdPartBleDeviceConnectingViewModel viewModel;

    @Override
    public void initData() {
        super.initData();
        // ViewModelProvider scoped to this activity hands back an existing instance if one
        // survived a configuration change, instead of building a new one.
        viewModel = new ViewModelProvider(this).get(ThirdPartBleDeviceConnectingViewModel.class);
        viewModel.bindActivity(this);
        // Both observers use this activity as lifecycle owner, so they only deliver while it is at
        // least started and are dropped when it is destroyed.
        viewModel.getRefreshStateLiveData().observe(this, this::onTimerFinished);
        viewModel.getCountDownLiveData().observe(this, this::onCountdownChanged);
        viewModel.start();
    }

    /**
     * Any refresh-state emission moves the page to STATE_CONNECTING, whatever integer it carries.
     */
    private void onTimerFinished(Integer count) {
        updateConnectingState(ConnectingState.STATE_CONNECTING);
    }

    /**
     * The count becomes the progress text next to the seconds unit, e.g. an emission of 30 shows
     * "30" beside that unit string.
     */
    private void onCountdownChanged(Integer count) {
        binding.connectNormalView.setProgressAndTitle(String.valueOf(count), getString(R.string.unit_second));
    }

    @Override
    public void onConnectingStateChanged(ConnectingState state) {
        switch (state) {
            case STATE_REGISTER_START:
                binding.appBar.setTitle(getString(R.string.scan_qr_title_add_device));
                binding.connectNormalView.setSubTitle(getString(R.string.count_down));
                // The tips request runs on the thread pool; its callback onTipsLoaded posts back
                // to the UI thread before touching any view.
                ThreadPoolManager.getInstance().execute(this::requestConnectTips);
                break;
            case STATE_REGISTER_SUCCESS:
                // Once registration succeeds, the normal connecting flow of the base class takes
                // over from STATE_CONNECTING.
                startConnecting(ConnectingState.STATE_CONNECTING);
                break;
            // On time-out the progress is hidden and the bottom group with the retry button is
            // shown; the listener is set again on each time-out, replacing the previous one.
            case STATE_REGISTER_TIME_OUT:
                binding.appBar.setTitle(getString(R.string.scan_qr_title_add_device));
                binding.connectNormalView.setTitle(getString(R.string.register_time_out));
                binding.connectNormalView.setProgressVisible(false);
                binding.connectNormalView.setSubTitle(getString(R.string.register_tips));
                binding.connectBottomGroup.setVisibility(View.VISIBLE);
                binding.btnScanRetry.setOnClickListener(this::onRetryClick);
                break;
            default:
                break;
        }
    }

    private void showDeviceTips(String tips, String deviceIconUrl) {
        binding.connectNormalView.setDetailVisible(true);
        binding.connectNormalView.setDetailText(tips, 1);
        binding.connectNormalView.loadIconUrl(deviceIconUrl);
    }

    /**
     * The icon URL is read from the locally stored display config on the calling thread. Both the
     * tip text and the URL are then applied to views on the UI thread through
     * UiUtil.runOnUiThread.
     */
    protected void onTipsLoaded(int code, String deviceTips) {
        String deviceIconUrl = ConfigInfoApiManager.getInstance().getDisplayConfigApi()
            .getValueFromLocal(prodId, DisplayConfigKey.BLE_DEVICE_ICON);
        UiUtil.runOnUiThread(getActivity(), () -> showDeviceTips(deviceTips, deviceIconUrl));
    }

    private void requestConnectTips() {
        // Asks for the display text keyed "bleDeviceConnectTips" for the current prodId; the
        // answer arrives in onTipsLoaded with a code and the text.
        ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(prodId,
            "bleDeviceConnectTips", this::onTipsLoaded);
    }

    private void onRetryClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        LogUtil.logInfo(TAG, "click reRegister");
        // The retry group is hidden before reRegister, so the button cannot be pressed again while
        // the new registration runs.
        binding.connectBottomGroup.setVisibility(View.GONE);
        viewModel.reRegister();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void releaseResources() {
        // Only the view model holds resources to free here; the activity keeps nothing of its own.
        viewModel.release();
    }

    @Override
    public String getDeviceType() {
        return viewModel.getDeviceType();
    }

    @Override
    public String getNodeId() {
        return viewModel.getNodeId();
    }

    @Override
    public AbsBaseDeviceConnectingViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public String getConnectDeviceId() {
        return viewModel.getDeviceId();
    }

    @Override
    public String getDeviceIdHash() {
        return viewModel.getDeviceIdHash();
    }

    @Override
    public void onStoragePermissionResult(boolean isGranted) {
        super.onStoragePermissionResult(isGranted);
        LogUtil.logInfoFormatted(TAG, true, "requestFilesPermissionResult is {}", String.valueOf(isGranted));
        // Forwards the permission result to the view model after the base class and the log have
        // handled it.
        viewModel.onStoragePermissionResult(isGranted);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events are recorded by the instrumentation library before normal dispatch, and the
        // superclass result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate, onRestart, onResume and onStart each bracket the superclass call between begin
        // and end instrumentation hooks, while onStop records once before delegating.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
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
}
