/*
 * Keeps the period's on/off state in mEnable, while its start and end times live only as the
 * descriptions of the two setting rows. getStartTime and getEndTime read those rows back. The
 * constructor fills everything from the Period, makes the switch show or hide the time rows, and
 * makes each row open a time picker whose confirm writes the formatted time back into that row.
 * Callers check isTimeValid before reading the values.
 */
package com.dorbebex.kidswatch.app.business.manage.classforbid;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.ui.dialog.TimeSelectDialog;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSwitchView;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.util.TimeUtils;

/**
 * One forbid period of a class-forbid item (morning, afternoon or night) on its block of the
 * detail page: a switch with the period's title and its start and end times, picked in a
 * {@link TimeSelectDialog}.
 */
public class TimePeriodHelper {
    private final Activity mActivity;

    private final CommonSettingView mStartView;

    private final CommonSettingView mEndView;

    /**
     * False until a period says otherwise, so a null period shows the switch off and the time rows
     * hidden.
     */
    private boolean mEnable;

    public TimePeriodHelper(View root, Activity activity, ClassForbidItem.Period period, int titleRes) {
        mActivity = activity;
        CommonSwitchView switchView = root.findViewById(R.id.period_switch_view);
        mStartView = root.findViewById(R.id.period_start_view);
        mEndView = root.findViewById(R.id.period_end_view);
        switchView.setTitle(activity.getString(titleRes));
        mStartView.setTitle(activity.getString(R.string.kidswatch_start_time));
        mEndView.setTitle(activity.getString(R.string.kidswatch_end_time));
        // With a null period the row descriptions are left as the layout had them.
        if (period != null) {
            mEnable = period.enable;
            mStartView.setDesc(period.start);
            mEndView.setDesc(period.end);
        }
        // Set before the listener below is attached, so this initial state does not run the
        // listener.
        switchView.setIsChecked(mEnable);
        showTimes();
        // Turning the switch off only hides the rows; their times stay, so turning it back on
        // shows them again and the getters still return them.
        switchView.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            mEnable = isChecked;
            showTimes();
        });
        mStartView.setOnClickListener(v -> pickTime(mStartView, R.string.kidswatch_start_time));
        mEndView.setOnClickListener(v -> pickTime(mEndView, R.string.kidswatch_end_time));
    }

    private void showTimes() {
        // GONE takes the rows out of the layout instead of leaving empty space.
        mStartView.setVisibility(mEnable ? View.VISIBLE : View.GONE);
        mEndView.setVisibility(mEnable ? View.VISIBLE : View.GONE);
    }

    private void pickTime(CommonSettingView view, int titleRes) {
        // The picker opens on the row's current text. Confirm turns the chosen hour and minute
        // indexes into values through the HOURS and MINUTES arrays, with the third flag true when
        // which is 0, and writes the formatted time into the row. Cancel leaves the row unchanged.
        new TimeSelectDialog.TimeBuilder(mActivity).title(titleRes).data(view.getDesc())
                .negativeButton(R.string.kidswatch_common_ui_cancel, null)
                .positiveButton(R.string.kidswatch_common_ui_confirm, (which, hour, minute) -> view.setDesc(
                        TimeUtils.get24HourShowTime(ArrayUtils.getElement(TimeSelectDialog.HOURS, hour),
                                ArrayUtils.getElement(TimeSelectDialog.MINUTES, minute), which == 0)))
                .build()
                .show();
    }

    public boolean getEnable() {
        return mEnable;
    }

    public String getStartTime() {
        return mStartView.getDesc();
    }

    public String getEndTime() {
        return mEndView.getDesc();
    }

    /**
     * A disabled period is always valid; an enabled one needs both times, the start before the
     * end (a toast says what is missing).
     */
    public boolean isTimeValid() {
        // A disabled period passes even with empty or out-of-order times.
        if (!mEnable) {
            return true;
        }
        // Checks run in order (start, end, then sequence) and stop at the first failure, so at
        // most one toast is shown.
        if (TextUtils.isEmpty(getStartTime())) {
            SystemUtils.showToast(mActivity, R.string.kidswatch_pls_enter_forbid_start_time);
            return false;
        }
        if (TextUtils.isEmpty(getEndTime())) {
            SystemUtils.showToast(mActivity, R.string.kidswatch_pls_enter_forbid_end_time);
            return false;
        }
        if (TimeUtils.isStartTimeOverEndTime(getStartTime(), getEndTime())) {
            SystemUtils.showToast(mActivity, R.string.kidswatch_pls_enter_right_time_seq);
            return false;
        }
        return true;
    }
}
