package com.dorbebex.kidswatch.app.business.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.ui.dialog.TimeSelectDialog;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSwitchView;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.TimeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Power management
 */
@NBSInstrumented
@Route(path = "/kidswatch/WatchPowerManagerActivity")
public class WatchPowerManagerActivity extends TitleBarBaseActivity implements View.OnClickListener {
    /**
     * The two switch rows reflect the helper's state, and the LinearLayout holds the two time rows
     * that are hidden while scheduling is off.
     */
    private CommonSwitchView mPowerOffLimitView;
    private CommonSwitchView mTimingPowerOnOffView;
    private LinearLayout mTimingPowerOnOffSettingsLl;
    private CommonSettingView mPowerOnTimeView;
    private CommonSettingView mPowerOffTimeView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reports each touch to the instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_power_manager;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mPowerOffLimitView = findViewById(R.id.power_off_limit_view);
        mTimingPowerOnOffView = findViewById(R.id.timing_power_on_off_view);
        mTimingPowerOnOffSettingsLl = findViewById(R.id.ll_timing_power_on_off_settings);
        mPowerOnTimeView = findViewById(R.id.power_on_time_view);
        mPowerOffTimeView = findViewById(R.id.power_off_time_view);

        // Only the time rows get click listeners; the switches use their own checked-change
        // listeners set below.
        mPowerOnTimeView.setOnClickListener(this);
        mPowerOffTimeView.setOnClickListener(this);

        mPowerOffLimitView.setSwitchCheckedChangeListener(new CommonSwitchView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                // The checked state becomes "1" or "0" for the button_power_off key.
                WatchSettingsHelper.getInstance().updateSettings("watch://settings/power/button_power_off", isCheck ? "1" : "0", new WatchSettingsHelper.OnUpdateSettingListener() {

                    @Override
                    public void updateResult(boolean success) {
                        // Runs whatever the value of success, and re-reads the stored state. If
                        // the helper's value did not change, the switch snaps back to it.
                        mPowerOffLimitView.setIsChecked(WatchSettingsHelper.getInstance().getPowerOffLimitEnable());
                    }
                });
            }
        });

        mTimingPowerOnOffView.setSwitchCheckedChangeListener(new CommonSwitchView.OnSwitchCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                // Same pattern as above, for the auto_on_off enable key.
                WatchSettingsHelper.getInstance().updateSettings("watch://settings/power/auto_on_off/enable", isCheck ? "1" : "0", new WatchSettingsHelper.OnUpdateSettingListener() {

                    @Override
                    public void updateResult(boolean success) {
                        // The visibility refresh follows the re-read, so the time rows appear or
                        // hide according to the stored value, not the tap.
                        mTimingPowerOnOffView.setIsChecked(WatchSettingsHelper.getInstance().getTimingPowerOnOffEnable());
                        setPowerOnOffSettingsLlVisibleOrGone();
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Both switches and the time-row visibility come from the helper, matching the state the
        // switch callbacks restore.
        mPowerOffLimitView.setIsChecked(WatchSettingsHelper.getInstance().getPowerOffLimitEnable());
        mTimingPowerOnOffView.setIsChecked(WatchSettingsHelper.getInstance().getTimingPowerOnOffEnable());

        setPowerOnOffSettingsLlVisibleOrGone();

        // An empty stored time shows the not-set text in place of a time.
        String powerOnTime = WatchSettingsHelper.getInstance().getSettingsBean("watch://settings/power/auto_on_off/on_time").getValue();
        mPowerOnTimeView.setDesc(TextUtils.isEmpty(powerOnTime) ? getString(R.string.kidswatch_not_set) : powerOnTime);

        String powerOffTime = WatchSettingsHelper.getInstance().getSettingsBean("watch://settings/power/auto_on_off/off_time").getValue();
        mPowerOffTimeView.setDesc(TextUtils.isEmpty(powerOffTime) ? getString(R.string.kidswatch_not_set) : powerOffTime);
    }

    @Override
    public void onClick(View v) {
        // Each path through this method pairs the enter call with exactly one exit call, including
        // the early return.
        NBSActionInstrumentation.onClickEventEnter(v);
        // A tap that follows too soon after the previous one is ignored, so only one dialog opens.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (v.getId() == R.id.power_on_time_view) {
            selectPowerOnTime();
        } else if (v.getId() == R.id.power_off_time_view) {
            selectPowerOffTime();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void selectPowerOnTime() {
        // Passes the row's current description to the dialog as its starting data; before a time
        // is chosen, that is the not-set text.
        new TimeSelectDialog.TimeBuilder(this).title(R.string.kidswatch_power_on_time)
                .data(mPowerOnTimeView.getDesc())
                .negativeButton(R.string.kidswatch_common_ui_cancel, v -> {
                    // Cancel only records the click with the instrumentation and changes no
                    // setting.
                    NBSActionInstrumentation.onClickEventEnter(v);
                    NBSActionInstrumentation.onClickEventExit();
                })
                .positiveButton(R.string.kidswatch_common_ui_confirm, (which, hourIndex, minuteIndex) -> {
                    // The chosen indexes pick entries from the dialog's HOURS and MINUTES arrays.
                    // The third argument is true only when which is 0.
                    String powerOnTime = TimeUtils.get24HourShowTime(ArrayUtils.getElement(TimeSelectDialog.HOURS, hourIndex),
                            ArrayUtils.getElement(TimeSelectDialog.MINUTES, minuteIndex), which == 0);
                    mPowerOnTimeView.setDesc(powerOnTime);
                    // The row is updated before the send and no listener is given, so the row
                    // keeps the picked time whatever the update's outcome.
                    WatchSettingsHelper.getInstance().updateSettings("watch://settings/power/auto_on_off/on_time", powerOnTime, null);
                })
                .build()
                .show();
    }

    private void selectPowerOffTime() {

        // Same flow as selectPowerOnTime, for the off time.
        new TimeSelectDialog.TimeBuilder(this).title(R.string.kidswatch_power_off_time)
                .data(mPowerOffTimeView.getDesc())
                .negativeButton(R.string.kidswatch_common_ui_cancel, v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    NBSActionInstrumentation.onClickEventExit();
                })
                .positiveButton(R.string.kidswatch_common_ui_confirm, (which, hourIndex, minuteIndex) -> {
                    // Built the same way as the on time, from the HOURS and MINUTES entries at the
                    // chosen indexes.
                    String powerOffTime = TimeUtils.get24HourShowTime(ArrayUtils.getElement(TimeSelectDialog.HOURS, hourIndex),
                            ArrayUtils.getElement(TimeSelectDialog.MINUTES, minuteIndex), which == 0);
                    mPowerOffTimeView.setDesc(powerOffTime);

                    // No listener, so the row shows the picked value even if saving fails.
                    WatchSettingsHelper.getInstance().updateSettings("watch://settings/power/auto_on_off/off_time", powerOffTime, null);
                })
                .build()
                .show();
    }

    private void setPowerOnOffSettingsLlVisibleOrGone() {
        // Reads the helper, not the switch, so the time rows follow the stored setting.
        boolean isTimingPowerOnOffEnable = WatchSettingsHelper.getInstance().getTimingPowerOnOffEnable();
        mTimingPowerOnOffSettingsLl.setVisibility(isTimingPowerOnOffEnable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override brackets the super call with instrumentation begin and end
        // markers; onStop records one marker before the super call.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code to the instrumentation before the normal key handling.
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
