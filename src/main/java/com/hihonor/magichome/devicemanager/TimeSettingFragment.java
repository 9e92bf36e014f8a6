/*
 * Hosts a full-height bottom sheet that edits a timer condition across six stacked panels,
 * switching between them by visibility rather than by swapping fragments. The timer comes either
 * from the "dailyTime" argument read in initData or from setDailyTimeInfo, and is wrapped in one
 * CapsuleBean that initViews hands to every panel. The main TimeSettingLayout opens the repeat
 * panel. The repeat choice either returns to the main panel or opens the week, month, year or date
 * panel; from those, cancel goes back to the repeat panel and confirm goes back to the main panel.
 * Confirm on the main panel reports the bean to the activity callback and as a fragment result,
 * then dismisses.
 */
package com.hihonor.magichome.devicemanager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.condition.DailyTimer2;
import com.hihonor.magichome.scene.data.scene.EffectivePeriod;
import com.hihonor.magichome.scene.data.scene.TimeRange;
import com.hihonor.magichome.scene.view.CapsuleTextView;
import com.hihonor.magichome.utils.BundleUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.DateLinearLayout;
import com.hihonor.magichome.widget.MonthLinerLayout;
import com.hihonor.magichome.widget.RepeatTimeLayout;
import com.hihonor.magichome.widget.TimeSettingLayout;
import com.hihonor.magichome.widget.WeekLinearLayout;
import com.hihonor.magichome.widget.YearLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 任时间设置管理界面
 */
@NBSInstrumented
public class TimeSettingFragment extends BottomSheetDialogFragment implements
                                                                   TimeSettingLayout.FragmentCallBack,
                                                                   RepeatTimeLayout.FragmentCallBack,
                                                                   WeekLinearLayout.FragmentWeekCallBack,
                                                                   MonthLinerLayout.FragmentCallBack ,
                                                                   YearLinearLayout.FragmentCallBack,
                                                                   DateLinearLayout.FragmentCallBack {

    public static final String TAG = "TimeSettingFragment";

    /**
     * Assigned in onCreateView and read by getDialogHeight during onStart, which runs later in the
     * lifecycle.
     */
    public Context context;

    public TimeSettingLayout timeSettingLayout;

    public RepeatTimeLayout repeatTimeLayout;

    public WeekLinearLayout weekLayout;

    public MonthLinerLayout monthLayout;

    public YearLinearLayout yearLayout;

    public DateLinearLayout dateLayout;

    /**
     * Working timer edited by onRepeatSelected. It is preferred over dailyTimer when both are set.
     */
    public DailyTime dailyTime;

    /**
     * Fallback timer that onRepeatSelected edits only when dailyTime is null.
     */
    public DailyTimer2 dailyTimer;

    public ActivityCallBack activityCallBack;

    /**
     * Set by initData or setDailyTimeInfo, handed to every panel in initViews, and rewritten by
     * onRepeatSelected for repeat types 1 and 2.
     */
    public CapsuleTextView.CapsuleBean capsuleBean;

    /**
     * 创建TimeSettingFragment
     *
     * @param dailyTime dailyTime
     * @return TimeSettingFragment
     */
    public static TimeSettingFragment newInstance(DailyTime dailyTime) {
        // With a null timer no arguments are set, so initData returns early and any bean given
        // through setDailyTimeInfo stays in use.
        TimeSettingFragment fragment = new TimeSettingFragment();
        if (dailyTime != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("dailyTime", dailyTime);
            fragment.setArguments(bundle);
        } else {
            LogUtil.info(TAG, "newInstance: dailyTime is null");
        }
        return fragment;
    }

    @Override
    public void onResult(int operId, CapsuleTextView.CapsuleBean capsuleBean) {
        if (operId == R.id.cancel) {
            dismiss();
        } else if (operId == R.id.confirm) {
            // The activity callback is optional and runs before the fragment result; both receive
            // the same bean.
            if (activityCallBack != null) {
                activityCallBack.setDailyTimeActivity(capsuleBean);
            }
            sendResult(capsuleBean);
            dismiss();
        } else if (operId == R.id.repeat_time_layout && repeatTimeLayout != null) {
            repeatTimeLayout.setDailyTime(capsuleBean);
            repeatTimeLayout.setVisibility(View.VISIBLE);
            timeSettingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPeriodSelected(int operId, EffectivePeriod effectivePeriod, TimeRange timeRange, CapsuleTextView.CapsuleBean capsuleBean) {
        if (operId == R.id.cancel) {
            dateLayout.setVisibility(View.GONE);
            repeatTimeLayout.setDailyTime(capsuleBean);
            repeatTimeLayout.setVisibility(View.VISIBLE);
        }
        if (operId == R.id.confirm) {
            dateLayout.setVisibility(View.GONE);
            timeSettingLayout.setDailyTime(capsuleBean);
            timeSettingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onYearTimeChanged(int operId, EffectivePeriod effectivePeriod, TimeRange timeRange, CapsuleTextView.CapsuleBean capsuleBean) {
        if (operId == R.id.cancel) {
            yearLayout.setVisibility(View.GONE);
            repeatTimeLayout.setDailyTime(capsuleBean);
            repeatTimeLayout.setVisibility(View.VISIBLE);
        }
        if (operId == R.id.confirm) {
            yearLayout.setVisibility(View.GONE);
            timeSettingLayout.setDailyTime(capsuleBean);
            timeSettingLayout.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 计算dialog高度
     * */
    public final int getDialogHeight() {
        // Full real display height minus the status bar, e.g. 2400 − 96 = 2304 px, so the expanded
        // sheet reaches up to the status bar. It relies on the context field set in onCreateView
        // and on an attached activity.
        int statusHeight = SysUtil.getStatusBarHeight(context);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return (metrics.heightPixels ) - statusHeight;
    }

    public final void initData() {
        // Runs inside onCreateView, so when the argument exists it replaces any bean given earlier
        // through setDailyTimeInfo.
        DailyTime dailyTime = (DailyTime) BundleUtil.getSerializable(getArguments(), "dailyTime");
        if (dailyTime == null) {
            LogUtil.warn(TAG, "initData: DailyTime is null");
            return;
        } else {
            this.dailyTime = dailyTime;
            // A fresh bean wraps the argument's timer, which is stored in dailyTime so that
            // onRepeatSelected edits the same object the bean holds.
            capsuleBean = new CapsuleTextView.CapsuleBean("");
            capsuleBean.setData(this.dailyTime);
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(TimeSettingFragment.class.getName(),
                "com.hihonor.magichome.devicemanager.TimeSettingFragment", container);
        // The order matters: context is needed later by getDialogHeight, and initData must run
        // before initViews so the panels receive the bean.
        context = getContext();
        View view = inflater.inflate(R.layout.fragment_time_setting, container, false);
        initData();
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(TimeSettingFragment.class.getName(),
                "com.hihonor.magichome.devicemanager.TimeSettingFragment");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(TimeSettingFragment.class.getName(),
                "com.hihonor.magichome.devicemanager.TimeSettingFragment", this);
        super.onStart();
        // super.onStart() shows the dialog first so its sheet container can be found.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet)
            .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final FrameLayout sheetView
            = dialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheetView != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) sheetView.getLayoutParams();
            // Height and peek height both equal getDialogHeight, and the expanded state keeps the
            // sheet full height from the start.
            params.height = getDialogHeight();
            sheetView.setLayoutParams(params);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(sheetView);
            behavior.setPeekHeight(getDialogHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(TimeSettingFragment.class.getName(),
                "com.hihonor.magichome.devicemanager.TimeSettingFragment");
    }

    /**
     * 设置定时器信息
     *
     * @param capsuleBean 胶囊类存储了每日定时类和逐日定时类
     */
    public void setDailyTimeInfo(CapsuleTextView.CapsuleBean capsuleBean) {
        if (capsuleBean == null) {
            LogUtil.error(TAG, "setDailyTimeInfo capsuleBean is null");
            return;
        } else {
            try {
                this.capsuleBean = (CapsuleTextView.CapsuleBean) capsuleBean.clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.error(TAG, "CloneNotSupportedException");
            }
        }
        // The type test reads the caller's bean data: DailyTime data goes to dailyTime,
        // DailyTimer2 data goes to dailyTimer, and any other type leaves both unchanged.
        if (capsuleBean.getData() instanceof DailyTime) {
            try {
                this.dailyTime = (DailyTime) ((DailyTime) capsuleBean.getData()).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.error(TAG, "CloneNotSupportedException");
            }
        } else if (capsuleBean.getData() instanceof DailyTimer2){
            try {
                this.dailyTimer = (DailyTimer2) ((DailyTimer2) capsuleBean.getData()).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.error(TAG, "CloneNotSupportedException");
            }
        }
    }

    @Override
    public void onWeekTimeChanged(int operId, EffectivePeriod effectivePeriod, TimeRange timeRange, CapsuleTextView.CapsuleBean capsuleBean) {
        if (operId == R.id.cancel) {
            repeatTimeLayout.setDailyTime(capsuleBean);
            repeatTimeLayout.setVisibility(View.VISIBLE);
            weekLayout.setVisibility(View.GONE);
        } else if (operId == R.id.confirm) {
            timeSettingLayout.setDailyTime(capsuleBean);
            timeSettingLayout.setVisibility(View.VISIBLE);
            weekLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Activity回调
     */
    public interface ActivityCallBack {

        /**
         * 将设置的定时信息回传给Activity
         *
         * @param capsuleBean 胶囊数据
         */
        void setDailyTimeActivity(CapsuleTextView.CapsuleBean capsuleBean);

    }

    /**
     * Optional; onResult skips the call when this is null.
     */
    public void setActivityCallBack(ActivityCallBack callBack) {
        activityCallBack = callBack;
    }

    /**
     * Every panel receives the same capsuleBean reference and this fragment as its callback. The
     * bean may be null if neither initData nor setDailyTimeInfo provided one.
     */
    public final void initViews(View view) {
        timeSettingLayout = view.findViewById(R.id.time_set_view);
        timeSettingLayout.setDailyTime(capsuleBean);
        timeSettingLayout.setCallBack(this);
        repeatTimeLayout = view.findViewById(R.id.repeat_time_view);
        repeatTimeLayout.setDailyTime(capsuleBean);
        repeatTimeLayout.setFragmentCallBack(this);
        weekLayout = view.findViewById(R.id.week_view);
        weekLayout.setDailyTime(capsuleBean);
        weekLayout.setWeekCallBack(this);
        monthLayout = view.findViewById(R.id.month_view);
        monthLayout.setDailyTime(capsuleBean);
        monthLayout.setMonthCallBack(this);
        yearLayout = view.findViewById(R.id.year_picker);
        yearLayout.setDailyTime(capsuleBean);
        yearLayout.setYearCallBack(this);
        dateLayout = view.findViewById(R.id.date_picker_layout);
        dateLayout.setDailyTime(capsuleBean);
        dateLayout.setDateCallBack(this);
    }

    /**
     * Posts only DailyTime data, under key "dailyTime" with request key "result_callback". A
     * DailyTimer2 bean still reaches the activity callback in onResult but produces no fragment
     * result.
     */
    public final void sendResult(CapsuleTextView.CapsuleBean capsuleBean) {
        Object object = capsuleBean.getData();
        if (!(object instanceof DailyTime)) {
            LogUtil.warn(TAG, "setResult: object is not instanceof DailyTime");
            return;
        }
        DailyTime dailyTime = (DailyTime) object;
        Bundle result = new Bundle();
        result.putSerializable("dailyTime", dailyTime);
        LogUtil.info(TAG, "setFragmentResult: reset result." + dailyTime);
        getParentFragmentManager().setFragmentResult("result_callback", result);
    }

    @Override
    public void onRepeatSelected(int type) {

        if (dailyTime == null && dailyTimer == null) {
            LogUtil.error(TAG, "dailyTime and mDailyTimer is null");
            return;
        }
        switch (type) {
            // Type 0, like the default branch, returns to the main panel with the bean unchanged.
            case 0 :
                timeSettingLayout.setDailyTime(capsuleBean);
                timeSettingLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            // Types 1 and 2 are written onto the fragment's timer. Example: type 2 with dailyTime
            // set calls dailyTime.setRepeat(2), puts dailyTime back into the bean and then shows
            // the main panel.
            case 1 :
            case 2 :
                if (capsuleBean != null) {
                    if (dailyTime != null) {
                        dailyTime.setRepeat(type);
                        capsuleBean.setData(dailyTime);
                    } else {
                        dailyTimer.setRepeat(type);
                        capsuleBean.setData(dailyTimer);
                    }

                    timeSettingLayout.setDailyTime(capsuleBean);
                    timeSettingLayout.setVisibility(View.VISIBLE);
                    repeatTimeLayout.setVisibility(View.GONE);
                } else {
                    LogUtil.error(TAG, "mCapsuleBean is null");
                }
                break;
            // Types 3 to 6 open the week, month, year and date panels in turn and hide the repeat
            // panel. Each panel's own callback then decides which panel comes next.
            case 3 :
                weekLayout.setDailyTime(capsuleBean);
                weekLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            case 4 :
                monthLayout.setDailyTime(capsuleBean);
                monthLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            case 5 :
                yearLayout.setDailyTime(capsuleBean);
                yearLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            case 6 :
                dateLayout.setDailyTime(capsuleBean);
                dateLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            default :
                timeSettingLayout.setDailyTime(capsuleBean);
                timeSettingLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onMonthSelected(int operId, EffectivePeriod effectivePeriod, TimeRange timeRange, CapsuleTextView.CapsuleBean capsuleBean) {
        if (operId == R.id.cancel) {
            monthLayout.setVisibility(View.GONE);
            repeatTimeLayout.setDailyTime(capsuleBean);
            repeatTimeLayout.setVisibility(View.VISIBLE);
        }
        if (operId == R.id.confirm) {
            monthLayout.setVisibility(View.GONE);
            timeSettingLayout.setDailyTime(capsuleBean);
            timeSettingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the end mark follows it, so the creation work
        // is traced.
        NBSTraceEngine.startTracingInFragment(TimeSettingFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(TimeSettingFragment.class.getName());
    }

    @Override
    public void onPause() {
        // The pause mark is recorded before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(TimeSettingFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(TimeSettingFragment.class.getName(),
                "com.hihonor.magichome.devicemanager.TimeSettingFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(TimeSettingFragment.class.getName(),
                "com.hihonor.magichome.devicemanager.TimeSettingFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is recorded before being passed on to the superclass.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, TimeSettingFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
