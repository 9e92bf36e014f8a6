/*
 * Settings screen that turns the watch's history trace on or off and picks one of up to three
 * trace modes. initView reads the stored mode JSON and the enable flag from WatchSettingsHelper,
 * sets the switch, the three checkboxes and which rows are visible, and then attaches the
 * listeners. When a checkbox becomes checked, it unchecks the other two and sends its mode id
 * through saveTraceMode and upDateSetting to the historical_tracer/mode setting. The switch sends
 * "1" or "0" to historical_tracer/enable and shows or hides the mode rows. isOpenTrace follows the
 * switch and decides in onLeftClick whether a TraceHomeCloseEvent is posted before the screen
 * closes.
 */
package com.dorbebex.kidswatch.app.business.trace;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.business.trace.bean.HistoryModeBean;
import com.dorbebex.kidswatch.app.common.event.TraceHomeCloseEvent;
import com.dorbebex.kidswatch.app.common.ui.view.CommonCheckboxView;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSwitchView;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
@Route(path = "/kidswatch/HistoryOpenTraceActivity")
public class HistoryTraceSettingActivity extends TitleBarBaseActivity {
    /**
     * Follows the switch state: initView sets it from the stored flag, every switch change updates
     * it, and onLeftClick reads it.
     */
    private boolean isOpenTrace;

    CommonSwitchView sound_model_view;

    CommonCheckboxView mode_one_view;
    CommonCheckboxView mode_two_view;
    CommonCheckboxView mode_three_view;
    View show_mode_layout;

    /**
     * Mode id parsed from the stored JSON in initView; 0, 1 and 2 select the first, second and
     * third checkbox.
     */
    int mode;
    /**
     * Parsed from the stored JSON in initView; it decides which checkbox rows are visible, and
     * upDateSetting writes it back unchanged with every mode update.
     */
    int supportMode;

    private static final String TAG = "HistoryTraceSettingActivity";

    @Override
    public int getLayoutId() {

        return R.layout.kidswatch_history_trace_settings;
    }

    @Override
    public void initData() { }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        sound_model_view = (CommonSwitchView)findViewById(R.id.sound_model_view);
        mode_one_view = (CommonCheckboxView)findViewById(R.id.mode_one_view);
        mode_two_view = (CommonCheckboxView)findViewById(R.id.mode_two_view);
        mode_three_view = (CommonCheckboxView)findViewById(R.id.mode_three_view);
        show_mode_layout = (View)findViewById(R.id.show_mode_layout);

        // The stored mode setting is a JSON string that fastjson parses into HistoryModeBean. Both
        // fields are numeric strings, and Integer.parseInt throws NumberFormatException if either
        // one is not.
        String history_tace_mode = WatchSettingsHelper.getInstance().getHistory_tace_mode();
        HistoryModeBean historyModeBean = JSON.parseObject(history_tace_mode, HistoryModeBean.class);
        supportMode = Integer.parseInt(historyModeBean.getSupport_mode());
        mode = Integer.parseInt(historyModeBean.getMode());

        // Only an enable value of 1 counts as on; any other value takes the else branch, which
        // hides the mode rows and clears isOpenTrace.
        int history_tace_enable = WatchSettingsHelper.getInstance().getHistory_tace_enable();
        if (history_tace_enable == 1) {
            sound_model_view.setIsChecked(true);
            show_mode_layout.setVisibility(View.VISIBLE);
            isOpenTrace = true;
            // Modes 0, 1 and 2 each check exactly one box; any other mode leaves all three as the
            // layout set them.
            if (mode == 0) {
                mode_one_view.setIsChecked(true);
                mode_two_view.setIsChecked(false);
                mode_three_view.setIsChecked(false);
            } else if (mode == 1) {
                mode_one_view.setIsChecked(false);
                mode_two_view.setIsChecked(true);
                mode_three_view.setIsChecked(false);
            } else if (mode == 2) {
                mode_one_view.setIsChecked(false);
                mode_two_view.setIsChecked(false);
                mode_three_view.setIsChecked(true);
            }

            // Row visibility is set only when trace is on. 111 shows all three rows, 9 hides the
            // first, and 8 shows only the second; any other value keeps the layout's visibility.
            if (supportMode == 111) {
                mode_one_view.setVisibility(View.VISIBLE);
                mode_two_view.setVisibility(View.VISIBLE);
                mode_three_view.setVisibility(View.VISIBLE);
            } else if (supportMode == 9) {
                mode_one_view.setVisibility(View.GONE);
                mode_two_view.setVisibility(View.VISIBLE);
                mode_three_view.setVisibility(View.VISIBLE);
            } else if (supportMode == 8) {
                mode_one_view.setVisibility(View.GONE);
                mode_two_view.setVisibility(View.VISIBLE);
                mode_three_view.setVisibility(View.GONE);
            }

        } else {
            isOpenTrace = false;
            sound_model_view.setIsChecked(false);
            show_mode_layout.setVisibility(View.GONE);
        }

        // The row click handlers only move the check marks and send nothing themselves; the
        // checked-change listeners registered below save the mode.
        mode_one_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onClickEventEnter and onClickEventExit bracket each handler body for the agent's
                // click tracking.
                NBSActionInstrumentation.onClickEventEnter(view);
                mode_one_view.setIsChecked(true);
                mode_two_view.setIsChecked(false);
                mode_three_view.setIsChecked(false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mode_two_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                mode_one_view.setIsChecked(false);
                mode_two_view.setIsChecked(true);
                mode_three_view.setIsChecked(false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mode_three_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                mode_one_view.setIsChecked(false);
                mode_two_view.setIsChecked(false);
                mode_three_view.setIsChecked(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Every checkbox reports the same statistic event on each change, checked or not. Only a
        // change to checked unchecks the other two and saves that box's mode id, which is 0 here.
        mode_one_view.setCheckboxCheckedChangeListener(new CommonCheckboxView.OnCheckboxCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WatchStatisticUtils.report("030000344",
                        "enter_usual_history_trace_setting_mode_des","0");
                if (isChecked) {
                    mode_one_view.setIsChecked(true);
                    mode_two_view.setIsChecked(false);
                    mode_three_view.setIsChecked(false);


                    saveTraceMode(HistoryTraceSettingActivity.this, "0");
                }
            }
        });

        // Same pattern as the first checkbox, saving mode id 1.
        mode_two_view.setCheckboxCheckedChangeListener(new CommonCheckboxView.OnCheckboxCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WatchStatisticUtils.report("030000344",
                        "enter_usual_history_trace_setting_mode_des","0");
                if (isChecked) {
                    mode_one_view.setIsChecked(false);
                    mode_two_view.setIsChecked(true);
                    mode_three_view.setIsChecked(false);
                    saveTraceMode(HistoryTraceSettingActivity.this, "1");
                }
            }
        });

        // Same pattern again, saving mode id 2.
        mode_three_view.setCheckboxCheckedChangeListener(new CommonCheckboxView.OnCheckboxCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WatchStatisticUtils.report("030000344",
                        "enter_usual_history_trace_setting_mode_des","0");
                if (isChecked) {
                    mode_one_view.setIsChecked(false);
                    mode_two_view.setIsChecked(false);
                    mode_three_view.setIsChecked(true);
                    saveTraceMode(HistoryTraceSettingActivity.this, "2");
                }
            }
        });

        // The switch writes "1" or "0" to the enable setting and updates isOpenTrace and the mode
        // rows straight away, without waiting for the update result.
        sound_model_view.setSwitchCheckedChangeListener(new CommonSwitchView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WatchStatisticUtils.report("030000343",
                        "enter_usual_history_trace_setting_switch_des","0");
                if (isChecked) {
                    show_mode_layout.setVisibility(View.VISIBLE);
                    isOpenTrace = true;
                    WatchSettingsHelper.getInstance().updateSettings("watch://settings/historical_tracer/enable", "1",
                            new WatchSettingsHelper.OnUpdateSettingListener() {
                                @Override
                                public void updateResult(boolean isSuccess) {

                                }
                            });
                } else {
                    show_mode_layout.setVisibility(View.GONE);
                    isOpenTrace = false;
                    WatchSettingsHelper.getInstance().updateSettings("watch://settings/historical_tracer/enable", "0",
                            new WatchSettingsHelper.OnUpdateSettingListener() {
                                @Override
                                public void updateResult(boolean isSuccess) {

                                }
                            });
                }
            }
        });

    }

    @Override
    public void onRightClick() {
        super.onRightClick();
    }

    /**
     * Going back always finishes the screen. When trace is off, it first posts a
     * TraceHomeCloseEvent on the default EventBus so that subscribers to that event are notified.
     */
    @Override
    public void onLeftClick() {
        super.onLeftClick();
        if (isOpenTrace == true) {
            finish();
        } else if (isOpenTrace == false) {
            EventBus.getDefault().post(new TraceHomeCloseEvent());
            finish();
        }
    }

    /**
     * Static entry the checkbox listeners use to reach the private upDateSetting on the given
     * activity; the mode string is passed through as is.
     */
    public static void saveTraceMode(HistoryTraceSettingActivity historyTraceSettingActivity, String mode) {
        historyTraceSettingActivity.upDateSetting(mode);
    }

    /**
     * Builds a new HistoryModeBean instead of reusing the parsed one: support_mode is the
     * supportMode read in initView, isPush is always "1", and mode is tempId. For example,
     * supportMode 9 with tempId "2" gives support_mode "9" and mode "2". fastjson serializes the
     * bean, the JSON is logged, and it is sent to the mode setting.
     */
    private void upDateSetting(String tempId) {
        HistoryModeBean historyModeBean = new HistoryModeBean();
        historyModeBean.setSupport_mode(supportMode + "");
        historyModeBean.setIsPush("1");
        historyModeBean.setMode(tempId);
        String settingContent = JSON.toJSONString(historyModeBean);
        Console.log.d(TAG, "upDate_setting= " + settingContent);
        WatchSettingsHelper.getInstance().updateSettings("watch://settings/historical_tracer/mode", settingContent,
                new WatchSettingsHelper.OnUpdateSettingListener() {
                    @Override
                    public void updateResult(boolean isSuccess) {
                    }
                });

    }

    /**
     * The lifecycle overrides wrap the superclass call in the agent's begin and end hooks, so the
     * base activity's behavior stays the same.
     */
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void onStop() {
        // Unlike the other lifecycle hooks, onStop makes one agent call before super and none
        // after it.
        NBSAppInstrumentation.activityStop(this) ;
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Touch and key events are handed to the agent before normal dispatch, and the super result is
     * returned as is.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        NBSActionInstrumentation.onKeyDownAction(paramInt);
        return super.onKeyDown(paramInt, paramKeyEvent);
    }
}
