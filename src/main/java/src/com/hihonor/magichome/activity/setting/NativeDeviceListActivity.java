/*
 * Shows the home's devices as a vertical list. initData reads the devices from
 * DeviceProfileManager on a ThreadPoolManager worker. It turns each Device into a NativeDeviceInfo
 * holding only its name and product id and appends it to the shared devices list. It then posts
 * setupDeviceList to the main looper, which binds that list to the RecyclerView through a
 * NativeDeviceListAdapter, so initView must have found the RecyclerView before that posted call
 * runs. The lifecycle overrides only wrap the base calls in instrumentation begin and end hooks.
 */
package com.hihonor.magichome.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.devicemanager.Device;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.setting.bean.NativeDeviceInfo;
import com.hihonor.magichome.adapter.NativeDeviceListAdapter;
import com.hihonor.magichome.base.utils.ThreadPoolManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NativeDeviceListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "NativeDeviceListTag";
    public RecyclerView deviceList;
    /**
     * Filled on the worker thread, then handed to the adapter on the main thread; this same list
     * reference is what the adapter receives.
     */
    public final List<NativeDeviceInfo> devices = new ArrayList<>();

    @Override
    public int getResId() {
        return R.layout.activity_native_device_list;
    }

    @Override
    public void initView() {
        HonorAppBar appBar = findViewById(R.id.app_bar);
        if (appBar != null) {
            appBar.setAppBarListener(this);
        }
        deviceList = findViewById(R.id.device_list);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void initData() {
        // The profile query runs off the main thread, and no view is touched until the post to the
        // main looper below.
        ThreadPoolManager.getInstance().execute(() -> {
            List<Device> allDevices = DeviceProfileManager.getInstance(this).getHomeDevices();
            // With no devices the adapter is never created, so the RecyclerView keeps no layout
            // manager or adapter and shows nothing.
            if (allDevices == null || allDevices.isEmpty()) {
                LogUtil.logInfo(TAG, "devices is null");
                return;
            }
            for (Device device : allDevices) {
                NativeDeviceInfo info = new NativeDeviceInfo();
                info.setDevNames(device.getDeviceName());
                info.setProdsId(device.getProdId());
                devices.add(info);
            }
            // Views may only be changed on the main thread, so the adapter setup is posted there
            // once the list is complete.
            new Handler(Looper.getMainLooper()).post(this::setupDeviceList);
        });
    }

    private void setupDeviceList() {
        NativeDeviceListAdapter adapter = new NativeDeviceListAdapter(this, devices);
        // A vertical LinearLayoutManager gives a single-column list in the order getHomeDevices
        // returned.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        deviceList.setLayoutManager(layoutManager);
        deviceList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        // Only the app bar back button is handled here; it closes the screen without setting a
        // result.
        if (id == R.id.titlebar_back) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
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
