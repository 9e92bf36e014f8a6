/*
 * Hosts a bottom sheet where the user picks how a time condition repeats, switching within one
 * layout between a repeat list and week, month, year and date editors. setDailyTimeInfo must run
 * before the view is created, because initViews hands the stored bean to every sub-layout and
 * registers this fragment as their callback. Options 1 and 2 in the list apply the result at once.
 * Options 3 to 6 hide the list and show an editor: its cancel returns to the list with the bean it
 * passes back, and its confirm applies that bean to the host activity and closes the sheet.
 */
package com.hihonor.magichome.scene;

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
import com.hihonor.magichome.activity.scene.AddConditionTimeActivity;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.scene.EffectivePeriod;
import com.hihonor.magichome.scene.data.scene.TimeRange;
import com.hihonor.magichome.scene.view.CapsuleTextView;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.DateLinearLayout;
import com.hihonor.magichome.widget.MonthLinerLayout;
import com.hihonor.magichome.widget.RepeatTimeLayout;
import com.hihonor.magichome.widget.WeekLinearLayout;
import com.hihonor.magichome.widget.YearLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 选择时间条件重复方式的底部弹框 Fragment
 */
@NBSInstrumented
public class TimeRepeatFragment extends BottomSheetDialogFragment
        implements RepeatTimeLayout.FragmentCallBack, WeekLinearLayout.FragmentWeekCallBack,
        MonthLinerLayout.FragmentCallBack, YearLinearLayout.FragmentCallBack,
        DateLinearLayout.FragmentCallBack {
    public static final String TAG = "TimeRepeatFragment";
    public RepeatTimeLayout repeatTimeLayout;
    public WeekLinearLayout weekLayout;
    public MonthLinerLayout monthLayout;
    public YearLinearLayout yearLayout;
    public DateLinearLayout dateLayout;
    /**
     * Working bean shared with every sub-layout; it holds what clone() returned in
     * setDailyTimeInfo, or null if that method was never called or the clone failed.
     */
    public CapsuleTextView.CapsuleBean capsuleBean;
    /**
     * Working DailyTime whose repeat value is set and written back into capsuleBean when option 1
     * or 2 is picked.
     */
    public DailyTime dailyTime;
    /**
     * Captured in onCreateView and read by getContentHeight to look up the navigation bar height.
     */
    public Context context;

    /**
     * 设定重复时间信息
     *
     * @param capsuleBean 当前的重复时间信息
     */
    public void setDailyTimeInfo(CapsuleTextView.CapsuleBean capsuleBean) {
        // A null bean is logged and ignored, keeping any fields set by an earlier call.
        if (capsuleBean == null) {
            LogUtil.error(TAG, "setDailyTimeInfo capsuleBean is null");
            return;
        }
        try {
            // If cloning throws, the error is only logged and the field keeps its previous value,
            // so later steps may see null.
            this.capsuleBean = (CapsuleTextView.CapsuleBean) capsuleBean.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.error(TAG, "CloneNotSupportedException");
        }
        // The DailyTime is read from the caller's bean, not the clone, and is stored only when the
        // payload is a DailyTime; otherwise dailyTime stays as before and options 1 and 2 do
        // nothing.
        if (capsuleBean.getData() instanceof DailyTime) {
            try {
                this.dailyTime = (DailyTime) ((DailyTime) capsuleBean.getData()).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.error(TAG, "CloneNotSupportedException");
            }
        }
    }

    @Override
    public void onWeekSelected(int selectedId, EffectivePeriod effectivePeriod, TimeRange timeRange,
            CapsuleTextView.CapsuleBean capsuleBean) {
        // selectedId is the id of the clicked title-bar view, and any id other than cancel or
        // confirm is ignored.
        switch (selectedId) {
            case R.id.cancel:
                HAUtil.reportEvent("010002158", null, "titlebar_back");
                // On cancel, the list is refreshed from the bean the week editor passed back
                // before it is shown again.
                repeatTimeLayout.setDailyTime(capsuleBean);
                repeatTimeLayout.setVisibility(View.VISIBLE);
                weekLayout.setVisibility(View.GONE);
                break;
            case R.id.confirm:
                HAUtil.reportEvent("010002159", null, "titlebar_ok");
                ((AddConditionTimeActivity) getActivity()).applyCapsuleBean(capsuleBean);
                dismiss();
                weekLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPeriodSelected(int selectedId, EffectivePeriod effectivePeriod, TimeRange timeRange,
            CapsuleTextView.CapsuleBean capsuleBean) {
        // The date editor follows the same cancel and confirm pattern as the week editor, with its
        // own event codes.
        switch (selectedId) {
            case R.id.cancel:
                HAUtil.reportEvent("010002164", null, "titlebar_back");
                dateLayout.setVisibility(View.GONE);
                repeatTimeLayout.setDailyTime(capsuleBean);
                repeatTimeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.confirm:
                HAUtil.reportEvent("010002165", null, "titlebar_ok");
                dateLayout.setVisibility(View.GONE);
                ((AddConditionTimeActivity) getActivity()).applyCapsuleBean(capsuleBean);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onYearSelected(int selectedId, EffectivePeriod effectivePeriod, TimeRange timeRange,
            CapsuleTextView.CapsuleBean capsuleBean) {
        // The year editor follows the same cancel and confirm pattern, hiding yearLayout in both
        // cases.
        switch (selectedId) {
            case R.id.cancel:
                HAUtil.reportEvent("010002162", null, "titlebar_back");
                yearLayout.setVisibility(View.GONE);
                repeatTimeLayout.setDailyTime(capsuleBean);
                repeatTimeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.confirm:
                HAUtil.reportEvent("010002163", null, "titlebar_ok");
                yearLayout.setVisibility(View.GONE);
                ((AddConditionTimeActivity) getActivity()).applyCapsuleBean(capsuleBean);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A plain BottomSheetDialog; onStart resizes and expands its container.
        return new BottomSheetDialog(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(TimeRepeatFragment.class.getName(),
                "com.hihonor.magichome.scene.TimeRepeatFragment", container);
        // Saved here because getContentHeight, which runs later from onStart, needs it for the
        // navigation bar size.
        context = getContext();
        View view = inflater.inflate(R.layout.fragement_date_repeat_setting, container, false);
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(TimeRepeatFragment.class.getName(),
                "com.hihonor.magichome.scene.TimeRepeatFragment");
        return view;
    }

    /**
     * 获取底部弹框屏幕高度
     *
     * @return 屏幕高度
     */
    public final int getContentHeight() {
        // 获取底部导航栏高度
        int navigationBarHeight = SysUtil.getNavigationBarHeight(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics reports the full physical display height including system bars, so the
        // navigation bar height is subtracted, e.g. 2400 px with a 120 px bar gives 2280.
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // 获取实际物理高度
        int heightPixels = displayMetrics.heightPixels;
        return heightPixels - navigationBarHeight;
    }


    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(TimeRepeatFragment.class.getName(),
                "com.hihonor.magichome.scene.TimeRepeatFragment", this);
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(0));
        FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Height and peek height both take the content height, so the sheet opens at full
            // height above the navigation bar rather than part-way.
            layoutParams.height = getContentHeight();
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getContentHeight());
            // 初始为展开状态,BottomSheetBehavior.STATE_EXPANDED
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(TimeRepeatFragment.class.getName(),
                "com.hihonor.magichome.scene.TimeRepeatFragment");
    }

    public final void initViews(View view) {
        repeatTimeLayout = view.findViewById(R.id.repeat_time_view);
        // Every sub-layout starts from the same bean; if setDailyTimeInfo was not called first,
        // they all receive null.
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

    @Override
    public void onRepeatSelected(int viewId) {
        // viewId is a code from the repeat list, not a view id: 1 and 2 finish directly, 3 to 6
        // open the week, month, year and date editors, and any other code closes the sheet.
        switch (viewId) {
            case 1:
            case 2:
                if (viewId == 1) {
                    HAUtil.reportEvent("010002152", null, "itemClick");
                }
                if (viewId == 2) {
                    HAUtil.reportEvent("010002153", null, "itemClick");
                }
                // Applying needs both the DailyTime and the bean; if either is null, the tap is
                // reported but the sheet stays open and nothing changes.
                if(this.dailyTime != null && capsuleBean != null){
                    // The picked code becomes the repeat value and the DailyTime is written back
                    // into the bean before it is applied, e.g. picking 2 applies a bean whose
                    // DailyTime has repeat 2.
                    dailyTime.setRepeat(viewId);
                    capsuleBean.setData(dailyTime);
                    ((AddConditionTimeActivity) getActivity()).applyCapsuleBean(capsuleBean);
                    dismiss();
                    repeatTimeLayout.setVisibility(View.GONE);
                }
                break;
            case 3:
                HAUtil.reportEvent("010002154", null, "itemClick");
                // Each editor is refreshed from the current capsuleBean before it is shown, then
                // the list is hidden so only one panel is visible.
                weekLayout.setDailyTime(capsuleBean);
                weekLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            case 4:
                HAUtil.reportEvent("010002155", null, "itemClick");
                monthLayout.setDailyTime(capsuleBean);
                monthLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            case 5:
                HAUtil.reportEvent("010002156", null, "itemClick");
                yearLayout.setDailyTime(capsuleBean);
                yearLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            case 6:
                HAUtil.reportEvent("010002157", null, "itemClick");
                dateLayout.setDailyTime(capsuleBean);
                dateLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            default:
                // Unknown codes hide the list and close the sheet without applying anything.
                repeatTimeLayout.setVisibility(View.GONE);
                dismiss();
                break;
        }
    }

    @Override
    public void onMonthSelected(int selectedId, EffectivePeriod effectivePeriod, TimeRange timeRange,
            CapsuleTextView.CapsuleBean capsuleBean) {
        // The month editor follows the same pattern: cancel returns to the list with the editor's
        // bean, and confirm applies that bean and closes the sheet.
        switch (selectedId) {
            case R.id.cancel:
                HAUtil.reportEvent("010002160", null, "titlebar_back");
                monthLayout.setVisibility(View.GONE);
                repeatTimeLayout.setDailyTime(capsuleBean);
                repeatTimeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.confirm:
                HAUtil.reportEvent("010002161", null, "titlebar_ok");
                monthLayout.setVisibility(View.GONE);
                ((AddConditionTimeActivity) getActivity()).applyCapsuleBean(capsuleBean);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the superclass work falls inside the traced
        // span.
        NBSTraceEngine.startTracingInFragment(TimeRepeatFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(TimeRepeatFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(TimeRepeatFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(TimeRepeatFragment.class.getName(),
                "com.hihonor.magichome.scene.TimeRepeatFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(TimeRepeatFragment.class.getName(),
                "com.hihonor.magichome.scene.TimeRepeatFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, TimeRepeatFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    public interface ActivityCallBack {}
}
