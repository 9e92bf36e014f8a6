/*
 * Shows two switches that control automatic download of watch firmware, one stored under a Wi-Fi
 * key and one under a cellular key, through the shared WatchSettingsHelper instance. initView
 * looks up both switches and attaches listeners that write each toggle straight back to the
 * helper, while initData reads the two stored flags into the switches. initData uses the fields
 * that initView assigns, so initView must run first. The remaining overrides only bracket the
 * superclass lifecycle and input calls with NBS instrumentation.
 */
package com.dorbebex.kidswatch.app.business.setting.ota;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSwitchView;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

/**
 * Registers the activity with ARouter under this path, so other code can open it by the path
 * string.
 */
@Route(path = "/kidswatch/WatchFirmwareAutoUpdateSettingsActivity")
public class WatchFirmwareAutoUpdateSettingsActivity extends TitleBarBaseActivity {

    /**
     * Written under the auto_download_wifi key and initialised from
     * getFirmwareAutoDownloadEnabled.
     */
    private CommonSwitchView mAutoDownloadView;
    /**
     * Written under the auto_download_cellular key and initialised from
     * getFirmwareDownloadByTrafficEnabled.
     */
    private CommonSwitchView mTrafficDownloadView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture is reported before normal dispatch, and the result comes only from the
        // superclass.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_firmware_auto_upload_settings;
    }

    @Override
    public void initData() {
        super.initData();
        // Both flags are read on each call, and they would hit null fields if initView had not
        // assigned the switches yet.
        boolean isAutoDownload =
                WatchSettingsHelper.getInstance().getFirmwareAutoDownloadEnabled();
        boolean isTrafficAutoDownload =
                WatchSettingsHelper.getInstance().getFirmwareDownloadByTrafficEnabled();
        mAutoDownloadView.setIsChecked(isAutoDownload);
        mTrafficDownloadView.setIsChecked(isTrafficAutoDownload);
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        mAutoDownloadView = findViewById(R.id.auto_download_view);
        mTrafficDownloadView = findViewById(R.id.traffic_download_view);
        // Each change is saved at once as "1" for on or "0" for off, with null as the third
        // argument, so there is no separate save step.
        mAutoDownloadView.setSwitchCheckedChangeListener(new CommonSwitchView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WatchSettingsHelper.getInstance()
                        .updateSettings("watch://settings/upgrade/auto_download_wifi",
                                isChecked ? "1" : "0", null);
            }
        });
        mTrafficDownloadView.setSwitchCheckedChangeListener(new CommonSwitchView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WatchSettingsHelper.getInstance()
                        .updateSettings("watch://settings/upgrade/auto_download_cellular",
                                isChecked ? "1" : "0", null);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end calls wrap only the superclass work, so the measured span covers
        // exactly that.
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
        // Unlike the other lifecycle hooks, stop uses a single instrumentation call made before
        // the superclass call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
