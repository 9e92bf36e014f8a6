/*
 * Forwards the user to the device-connecting flow and then closes itself. initData reads the
 * product id and device type from the launching intent. It passes them, with the intent itself, to
 * ConnectingDeviceActivityManager.startActivityForDevice, and hands over this activity's finish as
 * the callback. Every other override only wraps the base class call in NBS instrumentation hooks.
 */
package com.hihonor.magichome.adddevice;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Keep;

import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.deviceconnecting.ConnectingDeviceActivityManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

/**
 * 设备联网页面activity。
 */
@Keep
public class AddDeviceConnectingActivity extends BaseActivity {
    private static final String TAG = AddDeviceConnectingActivity.class.getSimpleName() + "~";

    public AddDeviceConnectingActivity() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId() {
        // -1 is returned instead of a layout resource id, because this page only forwards to
        // another screen from initData.
        return -1;
    }

    @Override
    public void initData() {
        // Both extras are read through IntentHelper.getStringSafe rather than directly from the
        // intent.
        String deviceProdId = IntentHelper.getStringSafe(getIntent(), "DEVICE_INFO_PROD_ID");
        String devType =  IntentHelper.getStringSafe(getIntent(), "devType");
        // The whole launching intent is forwarded, so any extras beyond these two ids reach the
        // next page. Passing this::finish lets the manager close this page.
        ConnectingDeviceActivityManager.startActivityForDevice(this, getIntent(),true,deviceProdId,devType,false,this::finish);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end calls bracket super.onCreate, so the measured span covers only the
        // base class's creation work.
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
        // Unlike the other lifecycle hooks, stop has a single NBS call, made before super.onStop.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
