/*
 * Shows and edits the watch's reserved-power settings: an on/off switch and a percentage picked
 * from a wheel dialog. initView reads the current flag and value from the WatchSettingsHelper
 * singleton, fills both views and wires the listeners. A switch change sends "1" or "0" to the
 * lower_limit_enable key, and a dialog confirm sends the number before the percent sign to the
 * lower_limit key. The remaining overrides wrap lifecycle, touch and key callbacks in NBS
 * instrumentation calls around the super call.
 */
package com.dorbebex.kidswatch.app.business.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonWheelSelectDialog;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSwitchView;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 手表预留电量界面
 */
@NBSInstrumented
@Route(path = "/kidswatch/WatchReservedPowerActivity")
public class WatchReservedPowerActivity extends TitleBarBaseActivity implements View.OnClickListener {
    private static final String TAG = "WatchReservedPowerActivity";
    /**
     * The wheel options; a chosen entry is also written back as the row's description, so the
     * description text and these entries share the "N%" form.
     */
    private static final String[] TOTAL_RESERVED_POWER_ARR = new String[]{"5%", "10%", "15%",
        "20%", "25%", "30%"};
    private CommonSwitchView mOpenReservedPowerView;
    private CommonSettingView mReservedPowerSettingView;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_reserved_power;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mOpenReservedPowerView = findViewById(R.id.open_reserved_power_view);
        mReservedPowerSettingView = findViewById(R.id.reserved_power_setting_view);
        mReservedPowerSettingView.setOnClickListener(this);
        mOpenReservedPowerView.setIsChecked(WatchSettingsHelper.getInstance().getReservedPowerEnable());
        // Appends "%" so the description matches an array entry, e.g. a stored 20 shows as "20%",
        // which the dialog later finds at index 3.
        String percent = WatchSettingsHelper.getInstance().getReservedPowerValue() + "%";
        mReservedPowerSettingView.setDesc(percent);

        mOpenReservedPowerView.setSwitchCheckedChangeListener(new CommonSwitchView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                // Maps the switch state to the string the settings key takes: checked becomes "1",
                // unchecked "0".
                int enable = isChecked ? 1 : 0;
                String val = String.valueOf(enable);
                WatchSettingsHelper.getInstance().updateSettings("watch://settings/battery/lower_limit_enable", val,
                    new WatchSettingsHelper.OnUpdateSettingListener() {
                        @Override
                        public void updateResult(boolean success) {
                            // The success flag is ignored; the switch is always set from the
                            // helper's current flag, so what it shows follows the helper rather
                            // than the user's tap.
                            mOpenReservedPowerView.setIsChecked(
                                WatchSettingsHelper.getInstance().getReservedPowerEnable());
                        }
                    });
            }
        });
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Drops rapid repeat taps; the exit call before returning keeps the instrumentation enter
        // and exit calls paired.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        switch (view.getId()) {
            case R.id.reserved_power_setting_view:
                showReservedPowerDialog();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showReservedPowerDialog() {
        // Preselects the row whose text equals the current description, so the dialog opens on the
        // value already shown.
        CommonWheelSelectDialog.WheelBuilder wbb = new CommonWheelSelectDialog.WheelBuilder(this)
            .title(R.string.kidswatch_reserved_power_setting).data(TOTAL_RESERVED_POWER_ARR)
            .index(ArrayUtils.getIndexByValue(TOTAL_RESERVED_POWER_ARR, mReservedPowerSettingView.getDesc()))
            .negativeButton(R.string.kidswatch_common_ui_cancel, v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                NBSActionInstrumentation.onClickEventExit();
            }).positiveButton(R.string.kidswatch_common_ui_confirm, index -> {
                try {
                    // For index 2, val is "15%"; splitting on "%" gives ["15"], so "15" is sent as
                    // the limit.
                    String val = TOTAL_RESERVED_POWER_ARR[index];
                    String[] score = val.split("%");
                    // The description changes before the update is sent, and with a null listener
                    // it is not changed back whatever the update's outcome.
                    mReservedPowerSettingView.setDesc(ArrayUtils.getElement(TOTAL_RESERVED_POWER_ARR, index));
                    WatchSettingsHelper.getInstance().updateSettings("watch://settings/battery/lower_limit", score[0],
                        null);
                } catch (Exception e) {
                    // Any exception here, such as an index outside the six entries, is only logged
                    // and the dialog result is dropped.
                    Console.log.e(TAG, "e.message = " + e.getMessage());
                }
            });
        CommonWheelSelectDialog dialog = wbb.build();
        dialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Begin comes before super and end after it, so the measured span covers the base class's
        // onCreate work; onRestart, onResume and onStart follow the same pattern.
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
        // Unlike the other lifecycle hooks, stop is reported with one call made before super, with
        // no matching end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
