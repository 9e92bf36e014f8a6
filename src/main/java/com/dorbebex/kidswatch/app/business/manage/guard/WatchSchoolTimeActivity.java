/*
 * Lets a user edit a watch's school guard schedule: morning and afternoon arrival and departure
 * times, a latest time to be home, the repeat weekdays and a holiday switch. initView binds the
 * views and listeners, and initData fills them from the settings held by WatchSettingsHelper.
 * Every edit writes into one shared WatchSchoolInfoBean, mGuardSchoolInfo, and the matching row
 * text at the same moment, so the bean and the screen stay in step. Saving checks that repeat days
 * exist and that the five times run in order, then posts the bean on EventBus and closes the
 * screen. The lifecycle, touch and key overrides wrap their super calls in instrumentation hooks.
 */
package com.dorbebex.kidswatch.app.business.manage.guard;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.guard.event.WatchSchoolGuardEvent;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.ui.dialog.TimeSelectDialog;
import com.dorbebex.kidswatch.app.common.ui.dialog.WeekSelectDialog;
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

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class WatchSchoolTimeActivity extends TitleBarBaseActivity implements View.OnClickListener {
    /**
     * Mutable schedule bean that every dialog callback and the holiday switch edit in place; the
     * save branch posts this same object.
     */
    private WatchSchoolInfoBean mGuardSchoolInfo;

    /** 到校时间*/
    private CommonSettingView mMorningArrivalTimeView;

    /** 放学时间*/
    private CommonSettingView mMorningDepartureTimeView;

    /** 到校时间*/
    private CommonSettingView mAfternoonArrivalTimeView;

    /** 放学时间*/
    private CommonSettingView mAfternoonDepartureTimeView;

    /** 最晚到家时间*/
    private CommonSettingView mLatestHomeTimeView;

    /** 重复时间*/
    private CommonSettingView mRepeatView;

    /** 节假日不守护*/
    private CommonSwitchView mHolidaysNotGuardView;

    /**
     * Save button, looked up as a plain View because it only needs a click listener.
     */
    private View mSaveTv;

    /**
     * Kept as a field, not a local, so the confirm callback can dismiss it after a valid pick and
     * onDestroy can close it if it is still showing.
     */
    private WeekSelectDialog mWeekSelectDialog;
    
    /**
     * Checks the chain morning arrival, morning departure, afternoon arrival, afternoon departure,
     * latest home time one neighbouring pair at a time, reading the times from the row texts
     * rather than the bean. It stops at the first pair that isStartTimeOverEndTime flags, shows
     * that pair's toast and returns false. If both morning times and both afternoon times are out
     * of order, only the morning message appears.
     */
    private boolean verifyTime() {
        if (TimeUtils.isStartTimeOverEndTime(mMorningArrivalTimeView.getDesc(), mMorningDepartureTimeView.getDesc())) {
            SystemUtils.showToast(this, getString(R.string.kidswatch_morning_arraival_cannot_later_than_leave));
            return false;
        }
        if (TimeUtils.isStartTimeOverEndTime(mMorningDepartureTimeView.getDesc(), mAfternoonArrivalTimeView.getDesc())) {
            SystemUtils.showToast(this, getString(R.string.kidswatch_morning_leave_cannot_later_than_afternoon_arravial));
            return false;
        }
        if (TimeUtils.isStartTimeOverEndTime(mAfternoonArrivalTimeView.getDesc(), mAfternoonDepartureTimeView.getDesc())) {
            SystemUtils.showToast(this, getString(R.string.kidswatch_afternoon_arraival_cannot_later_than_leave));
            return false;
        }
        if (TimeUtils.isStartTimeOverEndTime(mAfternoonDepartureTimeView.getDesc(), mLatestHomeTimeView.getDesc())) {
            SystemUtils.showToast(this, getString(R.string.kidswatch_arraive_hiome_cannot_before_than_afternoon_leave));
            return false;
        }

        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_school_time;
    }

    /**
     * Runs only after initView has assigned the view fields, because every setDesc below goes
     * through them.
     */
    @Override
    public void initData() {
        super.initData();
        mGuardSchoolInfo = WatchSettingsHelper.getInstance().getGuardSchoolInfo();
        // Stored settings may have no schedule yet, so a default schedule is put into the bean.
        // Every later read of mGuardSchoolInfo.time, here and in the callbacks, relies on this.
        if (mGuardSchoolInfo.time == null) {
            WatchSchoolInfoBean.SchoolTimeBean time = GuardUtils.getDefaultSchoolTimeBean();
            mGuardSchoolInfo.time = time;
        }
        mMorningArrivalTimeView.setDesc(mGuardSchoolInfo.time.morning.start);
        mMorningDepartureTimeView.setDesc(mGuardSchoolInfo.time.morning.end);
        mAfternoonArrivalTimeView.setDesc(mGuardSchoolInfo.time.afternoon.start);
        mAfternoonDepartureTimeView.setDesc(mGuardSchoolInfo.time.afternoon.end);
        mLatestHomeTimeView.setDesc(mGuardSchoolInfo.time.latestHomeTime);
        WatchSchoolInfoBean.SchoolTimeBean schoolTime = mGuardSchoolInfo.time;
        // Holidays and repeat days are treated as exclusive, so a stored schedule with holiday
        // exclusion shows an empty repeat row even if weeks holds values.
        if (schoolTime.excludeHoliday) {
            mRepeatView.setDesc("");
        } else {
            mRepeatView.setDesc(TimeUtils.getLoopTextWithNoRepeat(schoolTime.weeks, this));
        }
        // The switch is set after the row texts. If setting it fires the listener, checked only
        // clears weeks again, and unchecked changes nothing more.
        mHolidaysNotGuardView.setIsChecked(mGuardSchoolInfo.time.excludeHoliday);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mMorningArrivalTimeView = findViewById(R.id.morning_arrival_time_view);
        mMorningDepartureTimeView = findViewById(R.id.morning_departure_time_view);
        mAfternoonArrivalTimeView = findViewById(R.id.afternoon_arrival_time_view);
        mAfternoonDepartureTimeView = findViewById(R.id.afternoon_departure_time_view);
        mLatestHomeTimeView = findViewById(R.id.latest_home_time_view);
        mRepeatView = findViewById(R.id.repeat_view);
        mHolidaysNotGuardView = findViewById(R.id.holidays_not_guard_view);
        mSaveTv = findViewById(R.id.tv_save);

        mMorningArrivalTimeView.setOnClickListener(this);
        mMorningDepartureTimeView.setOnClickListener(this);
        mAfternoonArrivalTimeView.setOnClickListener(this);
        mAfternoonDepartureTimeView.setOnClickListener(this);
        mLatestHomeTimeView.setOnClickListener(this);
        mRepeatView.setOnClickListener(this);
        mSaveTv.setOnClickListener(this);
        // Checking the switch replaces weeks with a new empty list and blanks the repeat row.
        // Unchecking keeps weeks empty and does not restore the old days, so the save branch
        // refuses until days are picked again.
        mHolidaysNotGuardView.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            mGuardSchoolInfo.time.excludeHoliday = isChecked;
            if (isChecked) {
                mGuardSchoolInfo.time.weeks = new ArrayList<>();
                mRepeatView.setDesc("");
            }
        });

        // Only the save button is passed to the bottom margin helper.
        CommonBottomMarginUtil.setBottomMargin(this, mSaveTv);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A tap that SystemUtils judges too quick after the previous one is dropped. The exit hook
        // still runs so that every entered click is closed.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.morning_arrival_time_view) {
            // Each time row opens the same kind of picker, preset from the row's current text.
            // Cancel only records the click for instrumentation and changes nothing.
            new TimeSelectDialog.TimeBuilder(this).title(R.string.kidswatch_arrival_time)
                .data(mMorningArrivalTimeView.getDesc()).negativeButton(R.string.kidswatch_common_ui_cancel, cancelView -> {
                    NBSActionInstrumentation.onClickEventEnter(cancelView);
                    NBSActionInstrumentation.onClickEventExit();
                })
                .positiveButton(R.string.kidswatch_common_ui_confirm, (int period, int hour, int minute) -> {
                    // The picker returns indexes, not values. The hour and minute are looked up by
                    // index in TimeSelectDialog.HOURS and MINUTES, and period 0 is passed as a
                    // boolean flag. The formatted string is stored both in the bean and on the
                    // row, which keeps verifyTime, reading rows, and the posted bean in agreement.
                    String timeShowValue = TimeUtils.get24HourShowTime(
                        ArrayUtils.getElement(TimeSelectDialog.HOURS, hour),
                        ArrayUtils.getElement(TimeSelectDialog.MINUTES, minute), period == 0);
                    mGuardSchoolInfo.time.morning.start = timeShowValue;
                    mMorningArrivalTimeView.setDesc(timeShowValue);
                }).build().show();
        } else if (v.getId() == R.id.morning_departure_time_view) {
            // Same flow as the morning arrival picker, but the result goes into morning.end.
            new TimeSelectDialog.TimeBuilder(this).title(R.string.kidswatch_departure_time)
                .data(mMorningDepartureTimeView.getDesc()).negativeButton(R.string.kidswatch_common_ui_cancel, cancelView -> {
                    NBSActionInstrumentation.onClickEventEnter(cancelView);
                    NBSActionInstrumentation.onClickEventExit();
                })
                .positiveButton(R.string.kidswatch_common_ui_confirm, (int period, int hour, int minute) -> {
                    String timeShowValue = TimeUtils.get24HourShowTime(
                        ArrayUtils.getElement(TimeSelectDialog.HOURS, hour),
                        ArrayUtils.getElement(TimeSelectDialog.MINUTES, minute), period == 0);
                    mGuardSchoolInfo.time.morning.end = timeShowValue;
                    mMorningDepartureTimeView.setDesc(timeShowValue);
                }).build().show();
        } else if (v.getId() == R.id.afternoon_arrival_time_view) {
            // Reuses the arrival title of the morning picker. The result goes into
            // afternoon.start.
            new TimeSelectDialog.TimeBuilder(this).title(R.string.kidswatch_arrival_time)
                .data(mAfternoonArrivalTimeView.getDesc()).negativeButton(R.string.kidswatch_common_ui_cancel, cancelView -> {
                    NBSActionInstrumentation.onClickEventEnter(cancelView);
                    NBSActionInstrumentation.onClickEventExit();
                })
                .positiveButton(R.string.kidswatch_common_ui_confirm, (int period, int hour, int minute) -> {
                    String timeShowValue = TimeUtils.get24HourShowTime(
                        ArrayUtils.getElement(TimeSelectDialog.HOURS, hour),
                        ArrayUtils.getElement(TimeSelectDialog.MINUTES, minute), period == 0);
                    mGuardSchoolInfo.time.afternoon.start = timeShowValue;
                    mAfternoonArrivalTimeView.setDesc(timeShowValue);
                }).build().show();
        } else if (v.getId() == R.id.afternoon_departure_time_view) {
            // Reuses the departure title. The result goes into afternoon.end.
            new TimeSelectDialog.TimeBuilder(this).title(R.string.kidswatch_departure_time)
                .data(mAfternoonDepartureTimeView.getDesc()).negativeButton(R.string.kidswatch_common_ui_cancel, cancelView -> {
                    NBSActionInstrumentation.onClickEventEnter(cancelView);
                    NBSActionInstrumentation.onClickEventExit();
                })
                .positiveButton(R.string.kidswatch_common_ui_confirm, (int period, int hour, int minute) -> {
                    String timeShowValue = TimeUtils.get24HourShowTime(
                        ArrayUtils.getElement(TimeSelectDialog.HOURS, hour),
                        ArrayUtils.getElement(TimeSelectDialog.MINUTES, minute), period == 0);
                    mGuardSchoolInfo.time.afternoon.end = timeShowValue;
                    mAfternoonDepartureTimeView.setDesc(timeShowValue);
                }).build().show();
        } else if (v.getId() == R.id.latest_home_time_view) {
            // The result goes into latestHomeTime, the last link in the verifyTime chain.
            new TimeSelectDialog.TimeBuilder(this).title(R.string.kidswatch_latest_home_time)
                .data(mLatestHomeTimeView.getDesc()).negativeButton(R.string.kidswatch_common_ui_cancel, cancelView -> {
                    NBSActionInstrumentation.onClickEventEnter(cancelView);
                    NBSActionInstrumentation.onClickEventExit();
                })
                .positiveButton(R.string.kidswatch_common_ui_confirm, (int period, int hour, int minute) -> {
                    String timeShowValue = TimeUtils.get24HourShowTime(
                        ArrayUtils.getElement(TimeSelectDialog.HOURS, hour),
                        ArrayUtils.getElement(TimeSelectDialog.MINUTES, minute), period == 0);
                    mGuardSchoolInfo.time.latestHomeTime = timeShowValue;
                    mLatestHomeTimeView.setDesc(timeShowValue);
                }).build().show();
        } else if (v.getId() == R.id.repeat_view)
        {
            // positiveViewDismiss(false) keeps the dialog open when confirm is pressed, so an
            // empty selection can show its toast while the user keeps choosing. A valid pick
            // closes it explicitly below.
            mWeekSelectDialog = new WeekSelectDialog.WeekBuilder(this)
                .title(R.string.kidswatch_repeat_period)
                .positiveViewDismiss(false)
                .data(mGuardSchoolInfo.time.weeks)
                .negativeButton(R.string.kidswatch_common_ui_cancel, cancelView -> {
                    NBSActionInstrumentation.onClickEventEnter(cancelView);
                    NBSActionInstrumentation.onClickEventExit();
                })
                .positiveButton(R.string.kidswatch_common_ui_confirm, weeks -> {
                    // An empty or null selection leaves both the bean and the row unchanged.
                    if (weeks == null || weeks.size() <= 0) {
                        SystemUtils.showToast(this, getString(R.string.kidswatch_pls_enter_repeat_time));
                    } else {
                        if (mWeekSelectDialog!= null) {
                            mWeekSelectDialog.dismiss();
                        }
                        // The list from the dialog is stored as it is, replacing any earlier list.
                        mGuardSchoolInfo.time.weeks = weeks;
                        mRepeatView.setDesc(TimeUtils.getLoopTextWithNoRepeat(weeks, this));
                        //设置重复周期时，置为不是节假日
                        mGuardSchoolInfo.time.excludeHoliday = false;
                        // Picking days turns holiday exclusion off in both the bean and the
                        // switch, the other side of the exclusivity kept by the switch listener.
                        mHolidaysNotGuardView.setIsChecked(false);
                    }
                }).build();
            mWeekSelectDialog.show();
        } else if (v.getId() == R.id.tv_save) {
            // Repeat days are checked first, so a schedule with no days is refused before any time
            // ordering is tested. The exit hook is called before the early return because the
            // shared call at the end is skipped.
            if (mGuardSchoolInfo != null && mGuardSchoolInfo.time != null
                    && (mGuardSchoolInfo.time.weeks == null || mGuardSchoolInfo.time.weeks.size() <= 0)) {
                SystemUtils.showToast(this, getString(R.string.kidswatch_pls_enter_repeat_time));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // On success the bean goes out as a SchoolTimeEvent and the screen closes. This
            // activity does not write the settings itself. On failure verifyTime has already shown
            // its toast and the screen stays open.
            if (verifyTime()) {
                EventBus.getDefault().post(new WatchSchoolGuardEvent.SchoolTimeEvent(mGuardSchoolInfo));
                finish();
            }
        }
        // The single exit point for every path that does not return early, which keeps enter and
        // exit hooks paired.
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets its super call with begin and end hooks, so the
        // measured span covers only the framework work.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the repeat dialog if the activity goes away while it is still showing, since an
        // open dialog would outlive its window.
        if (mWeekSelectDialog != null) {
            mWeekSelectDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, keyEvent);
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

    /**
     * This method is called when return or jump to other activity
     */
    @Override
    public void onStop() {
        // Unlike the other lifecycle hooks, this one is a single call made before super.onStop().
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
