/*
 * Runs the third-party Wi-Fi device connection page through its own view model, which initData
 * creates and starts by calling retry(). The base class's accessor hooks are answered from view
 * model values: SSID, device ID, device name and password. Lifecycle and input overrides wrap the
 * superclass calls in NBS instrumentation hooks.
 */
package com.hihonor.magichome.deviceconnecting.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.activity.base.AbsThirdPartDeviceConnectingCommonUIActivity;
import com.hihonor.magichome.deviceconnecting.viewmodel.ThirdPartWifiDeviceConnectingViewModel;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

public class ThirdPartWifiDeviceConnectingActivity extends AbsThirdPartDeviceConnectingCommonUIActivity {
    /**
     * Null until initData runs, while releaseResources and every getter dereference it.
     */
    public ThirdPartWifiDeviceConnectingViewModel mViewModel;

    @Override
    public void releaseResources() {
        mViewModel.cancel();
    }

    @Override
    public AbsBaseDeviceConnectingViewModel getBaseViewModel() {
        return mViewModel;
    }

    /**
     * Empty, so the connecting-state notifications from the base processPreData do nothing on this
     * page.
     */
    @Override
    public void onConnectingStateChanged(DeviceConnectingConstant.ConnectingState state) {
    }

    @Override
    public String getDeviceIdHash() {
        // Answers the device ID hash hook with the view model's SSID.
        return mViewModel.getSsid();
    }

    @Override
    public String getNodeId() {
        // Node ID is the view model's device ID.
        return mViewModel.getDeviceId();
    }

    @Override
    public String getConnectDeviceId() {
        // Answers the connect-device-ID hook with the device name.
        return mViewModel.getDeviceName();
    }

    @Override
    public String getDeviceType() {
        // The device type hook returns the view model's stored password value.
        return mViewModel.getPassword();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initData() {
        super.initData();
        getLifecycle().addObserver(new DefaultLifecycleObserver() {});
        mViewModel = new ViewModelProvider(this).get(ThirdPartWifiDeviceConnectingViewModel.class);
        mViewModel.observeActivity(this);
        // Connecting starts through retry(), where the watch page calls startConnecting instead.
        mViewModel.retry();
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
}
