/*
 * Runs the connecting page for a third-party printer by passing each step to a printer-specific
 * ViewModel. initData gets and attaches that ViewModel before processPreData runs. Every getter
 * and releaseResources read from it afterwards, so they assume initData has already run. The
 * connection only begins when the base page reports STATE_START_CONNECT. The lifecycle and input
 * overrides just wrap the superclass calls in timing and gesture hooks.
 */
package com.hihonor.magichome.deviceconnecting.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.activity.base.AbsThirdPartDeviceConnectingCommonUIActivity;
import com.hihonor.magichome.deviceconnecting.viewmodel.ThirdPartPrinterDeviceConnectingViewModel;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

/**
 * 第三方打印机设备连接页
 *
 */
public class ThirdPartPrinterDeviceConnectingActivity extends AbsThirdPartDeviceConnectingCommonUIActivity {

    /**
     * Null until initData assigns it; getBaseViewModel returns this same instance, so the base
     * page and this page share one ViewModel.
     */
    public ThirdPartPrinterDeviceConnectingViewModel viewModel;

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
    public boolean needsShelfProduct() {
        return true;
    }

    @Override
    public void onConnectingStateChanged(DeviceConnectingConstant.ConnectingState state) {
        // Only STATE_START_CONNECT triggers work here and every other state is ignored, so the
        // connection starts only once the base page emits that state.
        switch (state) {
            case STATE_START_CONNECT:
                viewModel.startConnect();
                break;
            default:
                break;
        }
    }

    @Override
    public String getNodeId() {
        return viewModel.getNodeId();
    }

    @Override
    public String getConnectDeviceId() {
        // The connect device id is read from the ViewModel's getDeviceId rather than kept in a
        // field of this page.
        return viewModel.getDeviceId();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public void initData() {
        super.initData();
        // The provider is scoped to this activity. The ViewModel must then be given the activity
        // through attach before any delegating method uses it.
        viewModel = new ViewModelProvider(this).get(ThirdPartPrinterDeviceConnectingViewModel.class);
        viewModel.attach(this);
        // Called only after attach, so whatever processPreData triggers already sees an attached
        // ViewModel.
        processPreData();
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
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

    @Override
    public AbsBaseDeviceConnectingViewModel getBaseViewModel() {
        return viewModel;
    }
}
