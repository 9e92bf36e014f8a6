/*
 * Shows a half-screen bottom sheet where the user picks how a time condition repeats, working on
 * private copies of the bean and its DailyTime that setDailyTimeInfo stores before the view is
 * built. The repeat list reports a choice through onSelect: types 1 to 3 are written straight into
 * the copied DailyTime and returned, while types 4 to 7 hide the list and show a week, month, year
 * or date view. Each of those views calls back with confirm, which hands its bean onward and
 * dismisses, or cancel, which hides it and re-shows the list with that bean. Results go to the
 * split fragment passed to the constructor, or to the hosting AddConditionTimeActivity when there
 * is none.
 */
package com.hihonor.magichome.scene.createScene.ui.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRange;
import com.hihonor.magichome.scene.base.fragment.BaseNoDimBottomSheetDialogFragment;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.createScene.ui.activity.AddConditionTimeActivity;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.scene.EffectivePeriod;
import com.hihonor.magichome.scene.widget.DateLinearLayout;
import com.hihonor.magichome.scene.widget.MonthLinerLayout;
import com.hihonor.magichome.scene.widget.RepeatTimeLayout;
import com.hihonor.magichome.scene.widget.WeekLinearLayout;
import com.hihonor.magichome.scene.widget.YearLinearLayout;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Each implemented callback interface belongs to one child view, so a single instance handles the
 * list selection and the confirm or cancel actions of all four detail views.
 */
@NBSInstrumented
public class TimeRepeatFragment extends BaseNoDimBottomSheetDialogFragment
        implements RepeatTimeLayout.FragmentCallBack,
                WeekLinearLayout.FragmentWeekCallBack,
                MonthLinerLayout.FragmentCallBack,
                YearLinearLayout.FragmentCallBack,
                DateLinearLayout.FragmentCallBack {
    private static final String TAG = "TimeRepeatFragment";

    /**
     * Working copy of the bean that initViews and onSelect hand to the child views; it stays null
     * until setDailyTimeInfo succeeds.
     */
    public CapsuleTextView.CapsuleBean capsuleBean;
    /**
     * Set only when the bean's payload is a DailyTime; while it is null, onSelect types 1 to 3
     * report the click but change and return nothing.
     */
    public DailyTime dailyTime;

    public WeekLinearLayout weekLayout;

    public MonthLinerLayout monthLayout;

    public YearLinearLayout yearLayout;

    public DateLinearLayout dateLayout;

    public Context context;

    public RepeatTimeLayout repeatTimeLayout;

    /**
     * When null, every confirmed result is cast to AddConditionTimeActivity and set on it, so the
     * host activity must be of that type.
     */
    public AddConditionTimeSplitFragment timeSplitFragment;

    /**
     * Android re-creates fragments through the public no-argument constructor; an instance built
     * this way has no split fragment, so its results go to the activity.
     */
    public TimeRepeatFragment() {}

    public TimeRepeatFragment(AddConditionTimeSplitFragment fragment) {
        timeSplitFragment = fragment;
    }

    /**
     * Uses the real display metrics, which include the system bars; for a display 2340 px tall the
     * result is 2340 / 2 = 1170 px, with integer division dropping any odd pixel.
     */
    private int getPeekHeight() { // 设置高度为全屏高度的 1/2
        SysUtil.getStatusBarHeight(context);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int peekHeight = dm.heightPixels;
        return peekHeight / 2;
    }

    /**
     * All five views share the one capsuleBean held at creation time and this fragment as their
     * callback, so setDailyTimeInfo has to be called before onCreateView for them to start with
     * data.
     */
    private void initViews(View container) {
        repeatTimeLayout = container.findViewById(R.id.repeat_time_view);
        repeatTimeLayout.setDailyTime(capsuleBean);
        repeatTimeLayout.setFragmentCallBack(this);

        weekLayout = container.findViewById(R.id.week_view);
        weekLayout.setDailyTime(capsuleBean);
        weekLayout.setWeekCallBack(this);

        monthLayout = container.findViewById(R.id.month_view);
        monthLayout.setDailyTime(capsuleBean);
        monthLayout.setMonthCallBack(this);

        yearLayout = container.findViewById(R.id.year_picker);
        yearLayout.setDailyTime(capsuleBean);
        yearLayout.setYearCallBack(this);

        dateLayout = container.findViewById(R.id.date_picker_layout);
        dateLayout.setDailyTime(capsuleBean);
        dateLayout.setDateCallBack(this);
    }

    /**
     * Month view callback; any action other than confirm or cancel is ignored and the sheet stays
     * open.
     */
    @Override
    public void onResult(
            int action,
            EffectivePeriod effectivePeriod,
            TimeRange timeRange,
            CapsuleTextView.CapsuleBean bean) { // 按月重复选择回调
        if (action == R.id.confirm) { // 确定
            HAUtil.reportViewClickWithName("010002161", null, "titlebar_ok");
            monthLayout.setVisibility(View.GONE);
            // Split-fragment mode takes precedence; the activity cast is used only when no split
            // fragment was supplied.
            if (timeSplitFragment == null) {
                ((AddConditionTimeActivity) getActivity()).setDailyTimeBean(bean);
            } else {
                timeSplitFragment.updateTimeBean(bean);
            }
            TimeRepeatFragment.this.dismiss();
        } else if (action == R.id.cancel) { // 取消
            // The list is refreshed with the bean the month view returned, not with capsuleBean,
            // so edits made in the month view carry back to the list.
            HAUtil.reportViewClickWithName("010002160", null, "titlebar_back");
            monthLayout.setVisibility(View.GONE);
            repeatTimeLayout.setDailyTime(bean);
            repeatTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null bean is only logged, so any earlier copies stay in place; if a clone fails, that
     * field likewise keeps its previous value.
     */
    public void setDailyTimeInfo(CapsuleTextView.CapsuleBean bean) {
        if (bean == null) {
            LogUtil.logWarn(TAG, "setDailyTimeInfo capsuleBean is null");
            return;
        }
        try {
            // Cloning keeps the caller's bean untouched until the user confirms a choice.
            capsuleBean = (CapsuleTextView.CapsuleBean) bean.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError(TAG, "CloneNotSupportedException");
        }
        // A null payload or one of another type fails this check, leaving dailyTime unchanged.
        if (bean.getObject() instanceof DailyTime) {
            try {
                dailyTime = (DailyTime) ((DailyTime) bean.getObject()).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.logError(TAG, "CloneNotSupported Exception");
            }
        }
    }

    /**
     * Type numbers come from the repeat list: 1 to 3 finish at once, 4 to 7 open a detail view,
     * and any other value closes the sheet.
     */
    @Override
    public void onSelect(int type) {
        switch (type) {
            case 1:
            case 2:
            case 3: { // 直接设置重复类型并关闭
                String action =
                        (type == 1) ? "010002152" : "010002153";
                HAUtil.reportViewClickWithName(action, null, "itemClick");
                // Without both copies there is nothing to write, so the sheet stays open and no
                // result is sent.
                if (dailyTime == null || capsuleBean == null) {
                    break;
                }
                // For example, type 2 sets repeat 2 on the cloned DailyTime, puts that clone back
                // into capsuleBean, sends capsuleBean onward and dismisses the sheet.
                dailyTime.setRepeat(type);
                capsuleBean.setObject(dailyTime);
                if (timeSplitFragment == null) {
                    ((AddConditionTimeActivity) getActivity()).setDailyTimeBean(capsuleBean);
                } else {
                    timeSplitFragment.updateTimeBean(capsuleBean);
                }
                dismiss();
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            }
            // The detail views receive the current capsuleBean, so a bean returned by an earlier
            // cancelled detail view reaches the list only, not these views.
            case 4: {
                HAUtil.reportViewClickWithName("010002154", null, "itemClick");
                weekLayout.setDailyTime(capsuleBean);
                weekLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            }
            case 5: {
                HAUtil.reportViewClickWithName("010002155", null, "itemClick");
                monthLayout.setDailyTime(capsuleBean);
                monthLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            }
            case 6: {
                HAUtil.reportViewClickWithName("010002156", null, "itemClick");
                yearLayout.setDailyTime(capsuleBean);
                yearLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            }
            case 7: {
                HAUtil.reportViewClickWithName("010002157", null, "itemClick");
                dateLayout.setDailyTime(capsuleBean);
                dateLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            }
            // Values outside 1 to 7, such as 0, dismiss the sheet without sending a result.
            default: { // 关闭底部弹出框
                repeatTimeLayout.setVisibility(View.GONE);
                TimeRepeatFragment.this.dismiss();
                break;
            }
        }
    }

    /**
     * Date view callback, handled like the month one: confirm sends the bean and dismisses, cancel
     * returns to the list with the returned bean.
     */
    @Override
    public void onDateSelected(
            int action,
            EffectivePeriod effectivePeriod,
            TimeRange timeRange,
            CapsuleTextView.CapsuleBean bean) {
        if (action == R.id.confirm) { // 确定
            HAUtil.reportViewClickWithName("010002165", null, "titlebar_ok");
            dateLayout.setVisibility(View.GONE);
            if (timeSplitFragment == null) {
                ((AddConditionTimeActivity) getActivity()).setDailyTimeBean(bean);
            } else {
                timeSplitFragment.updateTimeBean(bean);
            }
            TimeRepeatFragment.this.dismiss();
        } else if (action == R.id.cancel) { // 取消
            HAUtil.reportViewClickWithName("010002164", null, "titlebar_back");
            dateLayout.setVisibility(View.GONE);
            repeatTimeLayout.setDailyTime(bean);
            repeatTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The instrumentation begin and end calls bracket the inflation so that its timing is
        // recorded.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        context = getContext();
        // Passing false to inflate leaves attaching the view to the dialog framework.
        View v = inflater.inflate(R.layout.fragement_date_repeat_setting, container, false);
        initViews(v);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return v;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        // getDialog is cast to BottomSheetDialog, so this fragment's dialog must be of that type.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // A transparent background on the sheet container lets the inflated layout's own
        // background show instead of the default one.
        dialog.getWindow()
                .findViewById(R.id.design_bottom_sheet)
                .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        FrameLayout bottomSheet =
                dialog.getDelegate().findViewById(R.id.design_bottom_sheet); // 获取底部弹出框布局容器
        // Both the container height and the peek height are set to half the screen, so the
        // expanded state and the peek state show the same area.
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            params.height = getPeekHeight();
            bottomSheet.setLayoutParams(params);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * Week view callback; unlike the others, confirm dismisses first and then hides the week view,
     * and cancel re-shows the list before hiding it.
     */
    @Override
    public void onWeekAction(
            int action,
            EffectivePeriod effectivePeriod,
            TimeRange timeRange,
            CapsuleTextView.CapsuleBean bean) {
        if (action == R.id.confirm) { // 确定
            HAUtil.reportViewClickWithName("010002159", null, "titlebar_ok");
            if (timeSplitFragment == null) {
                ((AddConditionTimeActivity) getActivity()).setDailyTimeBean(bean);
            } else {
                timeSplitFragment.updateTimeBean(bean);
            }
            TimeRepeatFragment.this.dismiss();
            weekLayout.setVisibility(View.GONE);
        } else if (action == R.id.cancel) { // 取消
            HAUtil.reportViewClickWithName("010002158", null, "titlebar_back");
            repeatTimeLayout.setDailyTime(bean);
            repeatTimeLayout.setVisibility(View.VISIBLE);
            weekLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds nothing beyond the instrumentation hooks around the default resume.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Year view callback with the same confirm and cancel handling as the month and date views.
     */
    @Override
    public void onButtonClick(
            int action,
            EffectivePeriod effectivePeriod,
            TimeRange timeRange,
            CapsuleTextView.CapsuleBean bean) { // 按年重复选择回调
        if (action == R.id.confirm) { // 确定
            HAUtil.reportViewClickWithName("010002163", null, "titlebar_ok");
            yearLayout.setVisibility(View.GONE);
            if (timeSplitFragment == null) {
                ((AddConditionTimeActivity) getActivity()).setDailyTimeBean(bean);
            } else {
                timeSplitFragment.updateTimeBean(bean);
            }
            TimeRepeatFragment.this.dismiss();
        } else if (action == R.id.cancel) { // 取消
            HAUtil.reportViewClickWithName("010002162", null, "titlebar_back");
            yearLayout.setVisibility(View.GONE);
            repeatTimeLayout.setDailyTime(bean);
            repeatTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    public interface ActivityCallBack {}
}
