/*
 * Runs the connecting screen for one kind of third-party device by tying the shared connecting UI
 * of the base class to an APVideoDeviceConnectingViewModel. initData gets the view model,
 * registers this activity as its observer, then runs processPreData. The base class reports state
 * changes through onConnectingStateChanged, and only STATE_START_CONNECT does anything: it starts
 * the view model's connection. The identity getters and releaseResources all forward to that view
 * model, so initData must run before any of them. The lifecycle and input overrides wrap the
 * superclass calls in performance-instrumentation hooks.
 */
package com.hihonor.magichome.deviceconnecting.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant.ConnectingState;
import com.hihonor.magichome.deviceconnecting.activity.base.AbsThirdPartDeviceConnectingCommonUIActivity;
import com.hihonor.magichome.deviceconnecting.viewmodel.APVideoDeviceConnectingViewModel;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

public class APVideoDeviceConnectingActivity extends AbsThirdPartDeviceConnectingCommonUIActivity {
    /**
     * Assigned in initData and null until then, so each delegating method below would throw a
     * NullPointerException if called earlier.
     */
    public APVideoDeviceConnectingViewModel viewModel;

    @Override
    public void initData() {
        super.initData();
        // A ViewModelProvider scoped to this activity returns the same instance across
        // configuration changes, so the observer may be registered on a view model that is being
        // reused.
        viewModel =
            new ViewModelProvider(this).get(APVideoDeviceConnectingViewModel.class);
        viewModel.observeActivity(this);
        // Runs only after observeActivity, so the view model already has its observer when
        // pre-data processing starts.
        processPreData();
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
    public void onConnectingStateChanged(ConnectingState connectingState) {
        // Connecting, success, failure and any other state take no action here. Only the start
        // state makes the view model begin connecting.
        switch (connectingState) {
            case STATE_START_CONNECT:
                viewModel.startConnect();
                break;
            case STATE_CONNECTING:
                break;
            case STATE_CONNECT_SUCCESS:
                break;
            case STATE_CONNECT_FAIL:
                break;
            default:
                break;
        }
    }

    @Override
    public void releaseResources() {
        viewModel.release();
    }

    @Override
    public String getDeviceIdHash() {
        return viewModel.getDeviceIdHash();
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
    public String getConnectDeviceId() {
        return viewModel.getDeviceId();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The instrumentation hook sees each event before normal dispatch, and the return value
        // comes from the superclass alone.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
