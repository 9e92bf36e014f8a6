/*
 * Shows a bottom-sheet dialog for editing a TimeRange by switching between child panels of one
 * layout: a summary panel, start and end time pickers, a repeat list, and week, month, year and
 * date panels. initViews hands every panel the same mTimeRange and registers this fragment as each
 * panel's callback. Each handler hides the panel that reported and shows the summary or the repeat
 * list with the TimeRange it was given. setTimeRange2 has to run before the view is created, since
 * initViews reads mTimeRange. Confirm on the summary passes the range to the ActivityCallBack and
 * dismisses; cancel only dismisses.
 */
package com.hihonor.magichome.devicemanager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRange;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.data.scene.EffectivePeriod;
import com.hihonor.magichome.scene.widget.DateLinearLayout;
import com.hihonor.magichome.scene.widget.MonthLinerLayout;
import com.hihonor.magichome.scene.widget.RepeatTimeLayout;
import com.hihonor.magichome.scene.widget.WeekLinearLayout;
import com.hihonor.magichome.scene.widget.YearLinearLayout;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.TimePickerLayout;
import com.hihonor.magichome.widget.TimeRangeSettingLayout;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 时间段设置fragment
 */
@NBSInstrumented
public class TimeRangeSettingFragment extends BottomSheetDialogFragment implements TimeRangeSettingLayout.FragmentCallBack,
        RepeatTimeLayout.FragmentCallBack,
        WeekLinearLayout.FragmentWeekCallBack, TimePickerLayout.FragmentCallBack,
        MonthLinerLayout.FragmentCallBack, YearLinearLayout.FragmentCallBack, DateLinearLayout.FragmentCallBack {
    private static final String TAG = "TimeRangeSettingFragment";

    /**
     * Assigned in onCreateView; getPeekHeight reads it for the status bar height.
     */
    public Context mContext;

    /**
     * Receives the range on confirm; if it is null, confirm just dismisses.
     */
    public ActivityCallBack activityCallBack;

    /**
     * Holds a clone of the value given to setTimeRange2, not the caller's object, and stays null
     * if that was never called or cloning failed. onSelect writes the repeat value into it
     * directly.
     */
    public TimeRange mTimeRange;

    /**
     * Summary panel; every sub-panel returns to it or to the repeat list when it closes.
     */
    public TimeRangeSettingLayout timeRangeSetLayout;

    public TimePickerLayout startTimePickerLayout;

    public TimePickerLayout endTimePickerLayout;

    /**
     * Repeat list; its choice arrives in onSelect, and the week, month, year and date panels come
     * back to it on cancel.
     */
    public RepeatTimeLayout repeatTimeLayout;

    public WeekLinearLayout weekLinearLayout;

    public MonthLinerLayout monthLinerLayout;

    public YearLinearLayout yearLinearLayout;

    public DateLinearLayout dateLinearLayout;

    /**
     * Sheet height is the full real display height minus the status bar, e.g. 2400 real pixels
     * with a 100-pixel status bar gives 2300. getRealMetrics includes system bar areas, so only
     * the status bar is taken off. Needs an attached activity.
     */
    private int getPeekHeight() {
        int statusBarHeight = SysUtil.getStatusBarHeight(mContext);
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metric);

        return metric.heightPixels - statusBarHeight;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Stored before initViews and before onStart calls getPeekHeight, which needs it.
        mContext = getContext();
        View view = inflater.inflate(R.layout.fragment_time_range_setting, container, false);
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A plain BottomSheetDialog, which is what the cast in onStart depends on.
        return new BottomSheetDialog(getContext());
    }

    /**
     * Looks up each panel, gives it mTimeRange and registers this fragment as its callback; if
     * mTimeRange is null, every panel receives null.
     */
    private void initViews(View view) {

        timeRangeSetLayout = view.findViewById(R.id.time_range_set_view);
        timeRangeSetLayout.setTimeRange(mTimeRange);
        timeRangeSetLayout.setCallBack(this);

        startTimePickerLayout = view.findViewById(R.id.start_time_picker);
        startTimePickerLayout.setTimeRange(mTimeRange);
        startTimePickerLayout.setFragmentCallBack(this);

        endTimePickerLayout = view.findViewById(R.id.end_time_picker);
        endTimePickerLayout.setTimeRange(mTimeRange);
        endTimePickerLayout.setFragmentCallBack(this);

        repeatTimeLayout = view.findViewById(R.id.repeat_time_view);
        repeatTimeLayout.setTimeRange(mTimeRange);
        repeatTimeLayout.setFragmentCallBack(this);

        weekLinearLayout = view.findViewById(R.id.week_view);
        weekLinearLayout.setTimeRange(mTimeRange);
        weekLinearLayout.setWeekCallBack(this);

        monthLinerLayout = view.findViewById(R.id.month_view);
        monthLinerLayout.setTimeRange(mTimeRange);
        monthLinerLayout.setMonthCallBack(this);

        yearLinearLayout = view.findViewById(R.id.year_picker);
        yearLinearLayout.setTimeRange(mTimeRange);
        yearLinearLayout.setYearCallBack(this);

        dateLinearLayout = view.findViewById(R.id.date_picker_layout);
        dateLinearLayout.setTimeRange(mTimeRange);
        dateLinearLayout.setDateCallBack(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        // Safe to cast only because onCreateDialog builds a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // ColorDrawable(0) is fully transparent, so the sheet container draws no background of its
        // own behind the inflated layout.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundDrawable(new ColorDrawable(0));
        // 获取BottomSheetDialog在布局视图中的实例
        FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        // 设置折叠状态下的高度
        if (bottomSheet != null) {
            // 获取布局参数
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // 动态设置BottomSheet高度
            params.height = getPeekHeight();
            // 重新设置布局参数
            bottomSheet.setLayoutParams(params);
            // 初始化折叠状态下的高度
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            // Peek height equals the sheet height, so the collapsed state shows the whole sheet
            // just like the expanded state.
            behavior.setPeekHeight(getPeekHeight());
            // 初始化为展开状态
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * Called by both time pickers; confirm and cancel alike close the picker and show the summary
     * with the range the picker passes back. Any other viewId leaves the picker open.
     */
    @Override
    public void onTimeSelected(int viewId, int position, TimeRange timeRange, boolean changeTime) {
        // Position 1 is the start picker; any other position is treated as the end picker.
        if (viewId == R.id.confirm || viewId == R.id.cancel) {
            // 1 表示开始时间选择器
            if (position == 1) {
                startTimePickerLayout.setVisibility(View.GONE);
            } else {
                endTimePickerLayout.setVisibility(View.GONE);
            }
            timeRangeSetLayout.setTimeRange(timeRange);
            timeRangeSetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches taps on the summary panel: the start, end and repeat rows open their panel with
     * the passed range and hide the summary; cancel and confirm close the whole dialog.
     */
    @Override
    public void onTimeRangeSelected(int viewId, TimeRange timeRange) {
        if (viewId == R.id.start_time_layout) {
            // Null checks keep a tap that arrives before initViews from crashing.
            if (startTimePickerLayout != null) {
                startTimePickerLayout.setVisibility(View.VISIBLE);
                startTimePickerLayout.setTimeRange(timeRange);
                timeRangeSetLayout.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.end_time_layout) {
            if (endTimePickerLayout != null) {
                endTimePickerLayout.setVisibility(View.VISIBLE);
                endTimePickerLayout.setTimeRange(timeRange);
                timeRangeSetLayout.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.repeat_time_layout) {
            if (repeatTimeLayout != null) {
                repeatTimeLayout.setTimeRange(timeRange);
                repeatTimeLayout.setVisibility(View.VISIBLE);
                timeRangeSetLayout.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.cancel) {
            dismiss();
        } else if (viewId == R.id.confirm) {
            // The range reported by the summary panel goes to the activity, not mTimeRange itself.
            if (activityCallBack != null) {
                activityCallBack.setTimeRangeTime(timeRange);
            }
            dismiss();
        }
    }

    /**
     * Implemented by the host to receive the confirmed range.
     */
    public interface ActivityCallBack {
        void setTimeRangeTime(TimeRange timeRange);
    }

    public interface MySceneActivityCallBack {
    }

    public void setActivityCallBack(ActivityCallBack activityCallBack) {
        this.activityCallBack = activityCallBack;
    }

    /**
     * Month panel result: confirm returns to the summary, cancel returns to the repeat list, each
     * showing the range passed in. Any other button id leaves the month panel visible.
     */
    @Override
    public void onResult(int button, EffectivePeriod effectivePeriod, TimeRange timeRange,
                         CapsuleTextView.CapsuleBean capsuleBean) {
        if (button == R.id.confirm) {
            monthLinerLayout.setVisibility(View.GONE);
            timeRangeSetLayout.setTimeRange(timeRange);
            timeRangeSetLayout.setVisibility(View.VISIBLE);
        } else if (button == R.id.cancel) {
            monthLinerLayout.setVisibility(View.GONE);
            repeatTimeLayout.setTimeRange(timeRange);
            repeatTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置时间段数据（保存其副本）
     *
     * @param timeRangeVal 时间段数据源
     */
    public void setTimeRange2(TimeRange timeRangeVal) {
        // A null argument is logged and the current mTimeRange is kept.
        if (timeRangeVal == null) {
            LogUtil.logError(TAG, "timeRange is null");
            return;
        }
        try {
            // If cloning throws, the error is logged and mTimeRange keeps its previous value,
            // possibly null.
            this.mTimeRange = (TimeRange) timeRangeVal.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError("CloneNotSupportedException");
        }
    }

    /**
     * Year panel result, handled like the month panel: confirm goes to the summary, cancel goes
     * back to the repeat list.
     */
    @Override
    public void onButtonClick(int resultFlag, EffectivePeriod effectivePeriod,
                              TimeRange timeRange, CapsuleTextView.CapsuleBean capsuleBean) {
        if (resultFlag == R.id.confirm) {
            yearLinearLayout.setVisibility(View.GONE);
            timeRangeSetLayout.setTimeRange(timeRange);
            timeRangeSetLayout.setVisibility(View.VISIBLE);
        } else if (resultFlag == R.id.cancel) {
            yearLinearLayout.setVisibility(View.GONE);
            repeatTimeLayout.setTimeRange(timeRange);
            repeatTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重复的选项
     *
     * @param repeat 重复方式
     */
    @Override
    public void onSelect(int repeat) {
        // Values 1 to 3 are stored straight into mTimeRange and return to the summary; 4 to 7 open
        // the week, month, year and date panels; any other value returns to the summary without
        // changing repeat. For example, repeat 2 calls setRepeat(2), redraws the summary and hides
        // the repeat list.
        switch (repeat) {
            case 1:
            case 2:
            case 3:
                // Only this branch checks for null; the others pass mTimeRange to a panel as it
                // is.
                if (mTimeRange == null) {
                    LogUtil.logInfo(TAG, "mTimeRange is null");
                    break;
                }
                mTimeRange.setRepeat(repeat);
                timeRangeSetLayout.setTimeRange(mTimeRange);
                timeRangeSetLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            case 4:
                // Panels 4 to 7 are loaded from the fragment's own mTimeRange, not from a range
                // handed in by a callback.
                weekLinearLayout.setTimeRange(mTimeRange);
                weekLinearLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            case 5:
                monthLinerLayout.setTimeRange(mTimeRange);
                monthLinerLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            case 6:
                yearLinearLayout.setTimeRange(mTimeRange);
                yearLinearLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            case 7:
                dateLinearLayout.setTimeRange(mTimeRange);
                dateLinearLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            default:
                // Unlisted repeat values still leave the repeat list, so the sheet is never left
                // without a visible panel from this handler.
                timeRangeSetLayout.setTimeRange(mTimeRange);
                timeRangeSetLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 日期选择回调
     *
     * @param resultFlag      保存、取消按钮
     * @param effectivePeriod 有效期
     * @param timeRange       时间段数据源
     * @param capsuleBean     日期对象
     */
    @Override
    public void onDateSelected(int resultFlag, EffectivePeriod effectivePeriod, TimeRange timeRange, CapsuleTextView.CapsuleBean capsuleBean) {
        // Date panel result: confirm shows the summary with the returned range; cancel goes back
        // to the repeat list.
        if (resultFlag == R.id.confirm) {
            dateLinearLayout.setVisibility(View.GONE);
            timeRangeSetLayout.setTimeRange(timeRange);
            timeRangeSetLayout.setVisibility(View.VISIBLE);
        } else if (resultFlag == R.id.cancel) {
            dateLinearLayout.setVisibility(View.GONE);
            repeatTimeLayout.setTimeRange(timeRange);
            repeatTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置保存的星期数据
     *
     * @param resultFlag 保存、取消按钮
     * @param effectivePeriod 有效期
     * @param timeRange 时间段数据源
     * @param capsuleBean  对象
     */
    @Override
    public void onWeekAction(int resultFlag, EffectivePeriod effectivePeriod, TimeRange timeRange, CapsuleTextView.CapsuleBean capsuleBean) {
        // Week panel result, same routing as the date panel; hiding after showing makes no
        // difference here.
        if (resultFlag == R.id.confirm) {
            timeRangeSetLayout.setTimeRange(timeRange);
            timeRangeSetLayout.setVisibility(View.VISIBLE);
            weekLinearLayout.setVisibility(View.GONE);
        } else if (resultFlag == R.id.cancel) {
            repeatTimeLayout.setTimeRange(timeRange);
            repeatTimeLayout.setVisibility(View.VISIBLE);
            weekLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Lifecycle overrides run the superclass first and then report the event to
        // FragmentTrackHelper.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        // Resume is bracketed by begin and end session calls so the tracked span covers the
        // superclass work.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Forwards the created view to the tracking helper after normal setup.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hint changes are passed on to the tracking helper after the superclass
        // records them.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
