/*
 * A translucent activity with no view or data setup of its own. In onCreate it builds a DeviceInfo
 * from five injected fields and asks PluginApiManager to start the device plugin as a new device
 * with the given connect type. When the callback reports that the plugin started, it shows the
 * create-widget dialog for that device.
 */
package com.hihonor.magichome.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AgreementDialogActivity extends BaseActivity {
    public static final String TAG = AgreementDialogActivity.class.getSimpleName();

    /**
     * These five fields are read by startPluginForDevice during onCreate, so whatever fills them
     * from the named extras must have run by then; device_address is stored as the device MAC.
     */
    @Autowired(name = "prod_id")
    public String prodId;
    @Autowired(name = "device_type")
    public String deviceType;
    @Autowired(name = "device_name")
    public String deviceName;
    @Autowired(name = "connect_type")
    public String connectType;
    @Autowired(name = "device_address")
    public String deviceAddress;

    @Override
    public int getResId() {
        return R.layout.activity_nps_translucent;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so base setup is complete; the plugin start then runs inside
        // the create instrumentation bracket.
        startPluginForDevice();
        NBSAppInstrumentation.activityCreateEndIns();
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

    public final void startPluginForDevice() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setProdId(prodId);
        deviceInfo.setDevType(deviceType);
        deviceInfo.setDevName(deviceName);
        deviceInfo.setDevMac(deviceAddress);
        // The new-device flag is always true here; connectType is passed through as received.
        StartPluginParam startPluginParam =
            StartPluginParam.newBuilder().setNewDevice(true).setConnectType(connectType).build();
        // The callback receives whether the plugin started along with a device id and forwards
        // both, with the same DeviceInfo, to the static handler.
        PluginApiManager.getInstance().startPlugin(this, deviceInfo, startPluginParam,
            (isPluginStart, deviceId) -> startDeviceDetailActivity(deviceInfo, isPluginStart, deviceId));
    }

    /**
     * Shows the create-widget dialog for the device only when isPluginStart is true; otherwise
     * only the log line runs.
     */
    public static void startDeviceDetailActivity(DeviceInfo deviceInfo, boolean isPluginStart, String deviceId) {
        LogUtil.info(TAG, "startDeviceDetailActivity");
        if (isPluginStart) {
            CreateWidgetDialogManager.getInstance().showCreateWidgetDialog(deviceInfo);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
