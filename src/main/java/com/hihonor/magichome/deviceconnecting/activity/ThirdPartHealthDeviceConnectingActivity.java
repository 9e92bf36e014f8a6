/*
 * Connects a third-party health device using the common third-party UI base. initData creates a
 * ThirdPartHealthDeviceConnectingViewModel, subscribes to its refresh state and binds this
 * activity. It then calls processPreData instead of starting the view model directly. The
 * connection itself begins only when onConnectingStateChanged receives STATE_START_CONNECT and
 * calls startConnect on the view model. Device type, node id and both ids are read from the view
 * model, so they are only available after initData.
 */
package com.hihonor.magichome.deviceconnecting.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant.ConnectingState;
import com.hihonor.magichome.deviceconnecting.activity.base.AbsThirdPartDeviceConnectingCommonUIActivity;
import com.hihonor.magichome.deviceconnecting.viewmodel.ThirdPartHealthDeviceConnectingViewModel;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

public class ThirdPartHealthDeviceConnectingActivity extends AbsThirdPartDeviceConnectingCommonUIActivity
{
    /**
     * Assigned in initData; releaseResources, startConnect and each delegating getter dereference
     * it.
     */
    public ThirdPartHealthDeviceConnectingViewModel viewModel;

    @Override
    public void initData() {
        super.initData();
        viewModel = new ViewModelProvider(this).get(ThirdPartHealthDeviceConnectingViewModel.class);
        // The observer is registered before bindActivity, with this activity as lifecycle owner,
        // so it only delivers while the page is at least started.
        viewModel.getRefreshStateLiveData().observe(this, this::onTimerFinished);
        viewModel.bindActivity(this);
        // Preparation is left to the inherited processPreData; the connection waits for
        // STATE_START_CONNECT in onConnectingStateChanged.
        processPreData();
    }

    private void onTimerFinished(Integer count) {
        // Any refresh emission moves the page to STATE_CONNECTING; the integer value is not used.
        updateConnectingState(ConnectingState.STATE_CONNECTING);
    }

    @Override
    public void releaseResources() {
        viewModel.release();
    }

    @Override
    public boolean needsShelfProduct() {
        return true;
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
    public void onConnectingStateChanged(ConnectingState state) {
        // Only STATE_START_CONNECT triggers work in this override, by calling startConnect; every
        // other state is ignored here.
        switch (state) {
            case STATE_START_CONNECT:
                viewModel.startConnect();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStoragePermissionResult(boolean isGranted) {
        super.onStoragePermissionResult(isGranted);
        // Logs under the fixed "DeviceConnectingCommonTag" string instead of a per-class tag, then
        // forwards the result to the view model.
        LogUtil.logInfoFormatted("DeviceConnectingCommonTag", true, "requestFilesPermissionResult is {}",
            String.valueOf(isGranted));
        viewModel.onStoragePermissionResult(isGranted);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch and key events are recorded by the instrumentation library before the superclass
        // handles them.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate, onRestart, onResume and onStart bracket the superclass call between begin and
        // end hooks, while onStop records once before delegating.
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
