/*
 * Lets the user add, edit or delete one alarm clock in the watch settings. initData loads the
 * whole alarm list from WatchSettingsHelper, then either picks the entry at the index passed in
 * the intent or appends a new default entry, and fills the time, repeat and remark rows. Dialogs
 * opened from onClick change that entry in place. Save and delete each serialize the entire list
 * to JSON and send it to the alarm list settings path; on success they post
 * AlarmClockEvent.RefreshEvent and finish, and on failure they show a toast and the screen stays
 * open. The remaining lifecycle and input overrides wrap the superclass calls in instrumentation
 * hooks.
 */
package com.dorbebex.kidswatch.app.business.manage.alarmclock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.KidsWatchModule;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonDialog;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonEditDialog;
import com.dorbebex.kidswatch.app.common.ui.dialog.TimeSelectDialog;
import com.dorbebex.kidswatch.app.common.ui.dialog.WeekSelectDialog;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.DateUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.TimeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class AlarmClockEditActivity extends TitleBarBaseActivity implements View.OnClickListener {
    private static final String TAG = "AlarmClockEditActivity";

    /**
     * The entry on screen. Save writes mAlarmClockBeans, not this bean, so edits are stored only
     * while this object is an element of that list; initData appends a newly created default bean
     * to the list for that reason.
     */
    private AlarmClockBean mAlarmClockBean;
    private CommonSettingView mRemindTimeView;
    private CommonSettingView mRemarkView;
    private CommonEditDialog mEditRemarkDialog;
    private CommonSettingView mRepeatView;
    private View mSaveTv;
    /**
     * The full alarm list read from settings. It is written back whole on both save and delete, so
     * every other entry is sent along with this one.
     */
    private List<AlarmClockBean> mAlarmClockBeans = new ArrayList<>();

    /**
     * Set from the "is_new" extra. It picks the title text and hides the title bar's right view
     * when adding.
     */
    private boolean mIsNew = false;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_alarm_clock_edit_activity;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // If reading the list or the extras throws, the empty catch keeps the initial empty list,
        // and the null check below then builds a new entry.
        try {
            mAlarmClockBeans = WatchSettingsHelper.getInstance().getAlarmClocks();
            if (intent != null) {
                // A missing extra gives -1. Any index that yields no entry falls through to the
                // default bean below.
                int index = IntentHelper.getIntSafe(getIntent(), "alarm_clock_bean_index",
                        -1);
                mAlarmClockBean = ArrayUtils.getElement(mAlarmClockBeans, index);
                mIsNew = IntentHelper.getBooleanSafe(getIntent(), "is_new",
                        false);
            }
        } catch (Exception e) {

        }

        // New alarms start enabled at 08:00 with no weeks, which makes them one-off alarms when
        // saved.
        if (null == mAlarmClockBean) {
            mAlarmClockBean = new AlarmClockBean();
            mAlarmClockBean.enable = true;
            mAlarmClockBean.time = "08:00";
            mAlarmClockBeans.add(mAlarmClockBean);
        }

        mTitleBar.setLeftText(mIsNew ? R.string.kidswatch_add_alarm_clock : R.string.kidswatch_alarm_clock_setting);
        mTitleBar.showRightView(!mIsNew);

        mRemindTimeView.setDesc(mAlarmClockBean.time);
        mRepeatView.setDesc(TimeUtils.getLoopTextWithNoRepeat(mAlarmClockBean.weeks, this));
        mRemarkView.setDesc(getShowRemark());
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        mRemindTimeView = contentView.findViewById(R.id.remind_time_view);
        mRepeatView = contentView.findViewById(R.id.repeat_view);
        mRemarkView = contentView.findViewById(R.id.remark_view);
        mSaveTv = contentView.findViewById(R.id.save_tv);
        mRemindTimeView.setOnClickListener(this);
        mRepeatView.setOnClickListener(this);
        mRemarkView.setOnClickListener(this);
        mSaveTv.setOnClickListener(this);
        CommonBottomMarginUtil.adjustBottomMargin(this, mSaveTv);
    }


    /**
     * TextUtils.isEmpty covers both null and "", so a missing remark shows the "add remark" prompt
     * instead of a blank row.
     */
    private String getShowRemark() {
        return TextUtils.isEmpty(mAlarmClockBean.description) ? getString(R.string.kidswatch_add_remark) : mAlarmClockBean.description;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Drops rapid repeated taps before any dialog or save request starts.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view.getId() == R.id.remind_time_view) {
            new TimeSelectDialog.TimeBuilder(this).title(R.string.kidswatch_remind_time).data(mAlarmClockBean.time)
                    .negativeButton(R.string.kidswatch_common_ui_cancel, view1 -> {
                        NBSActionInstrumentation.onClickEventEnter(view1);
                        NBSActionInstrumentation.onClickEventExit();
                    })
                    .positiveButton(R.string.kidswatch_common_ui_confirm, (which, h, m) -> {
                        // h and m are positions in the dialog's HOURS and MINUTES arrays, not raw
                        // values. They are looked up there, and which == 0 is passed as the flag
                        // to get24HourShowTime to build the stored time string.
                        mAlarmClockBean.time = TimeUtils.get24HourShowTime(ArrayUtils.getElement(TimeSelectDialog.HOURS, h),
                                ArrayUtils.getElement(TimeSelectDialog.MINUTES, m), which == 0);
                        mRemindTimeView.setDesc(mAlarmClockBean.time);
                    }).build().show();
        } else
            if (view.getId() == R.id.repeat_view) {
                new WeekSelectDialog.WeekBuilder(this).title(R.string.kidswatch_remind_time).data(mAlarmClockBean.weeks)
                        .withNoRepeat(true)
                        .negativeButton(R.string.kidswatch_common_ui_cancel, view1 -> {
                            NBSActionInstrumentation.onClickEventEnter(view1);
                            NBSActionInstrumentation.onClickEventExit();
                        })
                        .positiveButton(R.string.kidswatch_common_ui_confirm, weeks -> {
                            // An empty weeks value is what the save branch treats as a one-off
                            // alarm.
                            mAlarmClockBean.weeks = weeks;
                            mRepeatView.setDesc(TimeUtils.getLoopTextWithNoRepeat(mAlarmClockBean.weeks, this));
                        }).build().show();
            } else
                if (view.getId() == R.id.remark_view) {
                    // Kept in a field so the confirm callback can dismiss it and onDestroy can
                    // close it if it is still open. Remarks are capped at 10 characters.
                    mEditRemarkDialog = new CommonEditDialog.EditBuilder(this).title(R.string.kidswatch_add_remark).maxLen(10)
                            .msg(mAlarmClockBean.description)
                            .negativeButton(R.string.kidswatch_common_ui_cancel, view1 -> {
                                NBSActionInstrumentation.onClickEventEnter(view1);
                                NBSActionInstrumentation.onClickEventExit();
                            })
                            .positiveButton(R.string.kidswatch_common_ui_confirm, editText -> {
                                // A second debounce, so a double tap on confirm cannot apply the
                                // remark twice.
                                if (SystemUtils.isFastDoubleClick()) {
                                    return;
                                }
                                if (mEditRemarkDialog != null) {
                                    mAlarmClockBean.description = editText;
                                    mRemarkView.setDesc(getShowRemark());
                                    mEditRemarkDialog.dismiss();
                                }
                            }).build();
                    mEditRemarkDialog.show();
                } else if (view.getId() == R.id.save_tv) {
                    // A newly created bean always has a time, so this mainly stops a loaded entry
                    // with an empty time from being saved.
                    if (TextUtils.isEmpty(mAlarmClockBean.time)) {
                        SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_pls_enter_remind_time);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // A one-off alarm rings today if its time is still ahead, otherwise tomorrow
                    if (ArrayUtils.isEmpty(mAlarmClockBean.weeks)) {
                        // Checks whether the current time lies between 00:00 and the alarm time.
                        // At 07:30 with an 08:00 alarm it does, so the date is today; at 09:00 it
                        // does not, so the date is tomorrow.
                        if (DateUtils.isNowTimeBelong("00:00", mAlarmClockBean.time)) {
                            mAlarmClockBean.date = DateUtils.getTodayDateStr();
                        } else {
                            mAlarmClockBean.date = DateUtils.getTomorrowDateStr();
                        }
                    } else {
                        // Repeating alarms carry no date because their weeks decide when they
                        // ring.
                        mAlarmClockBean.date = "";
                    }

                    // Sends the whole list, including this edited or newly added entry. The
                    // refresh event lets other screens reload their list before this one finishes.
                    WatchSettingsHelper.getInstance().updateSettings("watch://settings/alarm/list",
                            JSON.toJSONString(mAlarmClockBeans), new WatchSettingsHelper.OnUpdateSettingListener() {
                                @Override
                                public void updateResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        SystemUtils.showToast(SystemServiceManager.getAppContext(),
                                                R.string.kidswatch_save_success);
                                        EventBus.getDefault().post(new AlarmClockEvent.RefreshEvent());
                                        finish();
                                    } else {
                                        SystemUtils.showToast(SystemServiceManager.getAppContext(),
                                                R.string.kidswatch_save_fail);
                                    }
                                }
                            });
                }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Debounced after super.onRightClick has already run, so only this activity's dialog is
        // suppressed.
        if (SystemUtils.isFastDoubleClick()) {
            return;
        }
        new CommonDialog.CommonBuilder(this).title(R.string.kidswatch_delete_dialog_title)
                .message(R.string.kidswatch_alarm_clock_delete_desc)
                .negativeButtonTextColor(getColor(R.color.magic_dialog_alert_button_text))
                .negativeButton(R.string.kidswatch_common_ui_cancel, view -> {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    NBSActionInstrumentation.onClickEventExit();
                })
                .positiveButtonTextColor(getColor(R.color.kidswatch_alert_btn_text_color))
                .positiveButton(R.string.kidswatch_delete, view -> {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    // List.remove matches by equals and removes only the first matching element.
                    mAlarmClockBeans.remove(mAlarmClockBean);
                    // Uses the same settings path and whole-list JSON format as save; success
                    // posts the same refresh event and closes the screen.
                    WatchSettingsHelper.getInstance().updateSettings("watch://settings/alarm/list",
                            JSON.toJSONString(mAlarmClockBeans), isSuccess -> {
                                if (isSuccess) {
                                    Console.log.i(TAG, "del clock success");
                                    SystemUtils.showToast(KidsWatchModule.getContext(), R.string.kidswatch_delete_success);
                                    EventBus.getDefault().post(new AlarmClockEvent.RefreshEvent());
                                    finish();
                                } else {
                                    SystemUtils.showToast(KidsWatchModule.getContext(), R.string.kidswatch_delete_fail);
                                }
                            });
                    NBSActionInstrumentation.onClickEventExit();
                }).build().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the remark dialog so it does not stay attached to a destroyed activity.
        if (mEditRemarkDialog != null) {
            mEditRemarkDialog.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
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
    public void onCreate(Bundle b) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(b);
        NBSAppInstrumentation.activityCreateEndIns();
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
}
