/*
 * Connects a third-party Matter device using the same common UI base as the health page, but
 * subscribes to no LiveData. initData creates a ThirdPartMatterDeviceConnectingViewModel, binds
 * this activity and calls processPreData. The connection starts only when onConnectingStateChanged
 * sees STATE_START_CONNECT. The product name, device type, node id and ids all come from the view
 * model, so the name shown is the device name the view model holds.
 */
package com.hihonor.magichome.deviceconnecting.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant.ConnectingState;
import com.hihonor.magichome.deviceconnecting.activity.base.AbsThirdPartDeviceConnectingCommonUIActivity;
import com.hihonor.magichome.deviceconnecting.viewmodel.ThirdPartMatterDeviceConnectingViewModel;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

public class ThirdPartMatterDeviceConnectingActivity extends AbsThirdPartDeviceConnectingCommonUIActivity
{
    /**
     * Assigned in initData; every getter here, including getProductName, dereferences it, so none
     * of them may run earlier.
     */
    public ThirdPartMatterDeviceConnectingViewModel viewModel;

    @Override
    public void initData() {
        super.initData();
        viewModel = new ViewModelProvider(this).get(ThirdPartMatterDeviceConnectingViewModel.class);
        // The qualified ThirdPartMatterDeviceConnectingActivity.this is this activity, the same
        // reference the other pages pass as plain this.
        viewModel.bindActivity(ThirdPartMatterDeviceConnectingActivity.this);
        // With no refresh or countdown observer registered, this page takes no timer-driven state
        // changes of its own.
        processPreData();
    }

    @Override
    public void releaseResources() {
        viewModel.release();
    }

    @Override
    public String getNodeId() {
        return viewModel.getNodeId();
    }

    @Override
    public String getDeviceType() {
        return viewModel.getDeviceType();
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
    public AbsBaseDeviceConnectingViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public boolean needsShelfProduct() {
        return true;
    }

    @Override
    public void onConnectingStateChanged(ConnectingState state) {
        switch (state) {
            // Only STATE_START_CONNECT calls startConnect; any other state passes through this
            // override with no effect.
            case STATE_START_CONNECT:
                viewModel.startConnect();
                break;
            default:
                break;
        }
    }

    @Override
    public String getProductName() {
        return viewModel.getDeviceName();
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
