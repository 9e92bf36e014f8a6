/*
 * Shows four read-only device details. initData asks ProfileManager for the device properties
 * asynchronously, and the callback walks the returned list, matching each property id to one row
 * and setting that row's description. The ids matched are devModel, sn, firmwareVersion and
 * hardwareVersion; any other id is ignored. A null or empty list leaves every row as laid out, and
 * values that are not strings show as an empty description.
 */
package com.dorbebex.kidswatch.app.business.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.devicemanager.Property;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.profile.ProfileManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.List;

/**
 * 手表设备信息
 */
public class WatchDeviceInformationActivity extends TitleBarBaseActivity {

    /**
     * These four rows are filled from the properties with ids devModel, sn, firmwareVersion and
     * hardwareVersion, in that order.
     */
    private CommonSettingView mDeviceModelView;

    private CommonSettingView mDeviceSnView;

    private CommonSettingView mFirmwareVersionView;

    private CommonSettingView mHardwareVersionView;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_device_information;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        mDeviceModelView = findViewById(R.id.device_model_view);
        mDeviceSnView = findViewById(R.id.device_sn_view);
        mFirmwareVersionView = findViewById(R.id.firmware_version_view);
        mHardwareVersionView = findViewById(R.id.hardware_version_view);
    }

    @Override
    public void initData() {
        super.initData();
        ProfileManager.getInstance().getDeviceInfoAsync(new ProfileManager.IProfileGetCallback<List<Property>>() {
            @Override
            public void onGetValue(List<Property> properties) {
                // TextUtils.equals accepts a null id without throwing and simply matches nothing.
                // If an id appears twice, the later value overwrites the row.
                if (properties != null && properties.size() > 0) {
                    for (int i = 0; i < properties.size(); i++) {
                        Property property = properties.get(i);
                        if (TextUtils.equals(property.getPropertyId(), "devModel")) {
                            mDeviceModelView.setDesc(getPropertyValue(property.getPropertyValue()));
                        } else if (TextUtils.equals(property.getPropertyId(), "sn")) {
                            mDeviceSnView.setDesc(getPropertyValue(property.getPropertyValue()));
                        } else if (TextUtils.equals(property.getPropertyId(), "firmwareVersion")) {
                            mFirmwareVersionView.setDesc(getPropertyValue(property.getPropertyValue()));
                        } else if (TextUtils.equals(property.getPropertyId(), "hardwareVersion")) {
                            mHardwareVersionView.setDesc(getPropertyValue(property.getPropertyValue()));
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the value when it is a String and an empty string otherwise, including for null, so
     * setDesc never receives null from here.
     */
    private String getPropertyValue(Object o) {
        if (o instanceof String) {
            return (String) o;
        }
        return "";
    }

    /**
     * Passes the touch to the NBS gesture instrument before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Each lifecycle override below wraps its super call with NBSAppInstrumentation begin and end
     * calls, except onStop, which makes one call before super.
     */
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
