/*
 * Shows a bottom-sheet dialog where the user edits one EffectivePeriod through several child
 * panels: a time-range summary, start and end time pickers, a repeat-mode list, and week, month,
 * year and date pickers. Each panel reports its clicks through the callback interfaces this
 * fragment implements. The fragment then hides the panel that reported and shows the next one,
 * handing it the period. Only confirm in the summary passes the period to the ActivityCallBack and
 * closes the sheet. onStart opens the sheet fully expanded at the screen height less the
 * navigation bar.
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
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRange;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.data.scene.EffectivePeriod;
import com.hihonor.magichome.scene.widget.DateLinearLayout;
import com.hihonor.magichome.scene.widget.MonthLinerLayout;
import com.hihonor.magichome.scene.widget.RepeatTimeLayout;
import com.hihonor.magichome.scene.widget.WeekLinearLayout;
import com.hihonor.magichome.scene.widget.YearLinearLayout;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.TimePickerLayout;
import com.hihonor.magichome.widget.TimeRangeSettingLayout;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EffectivePeriodSetFragment extends BottomSheetDialogFragment implements TimeRangeSettingLayout.EffectivePeriodFragmentCallBack
        , RepeatTimeLayout.FragmentCallBack, WeekLinearLayout.FragmentWeekCallBack, TimePickerLayout.EffectiveFragmentCallBack
        , MonthLinerLayout.FragmentCallBack, YearLinearLayout.FragmentCallBack, DateLinearLayout.FragmentCallBack {
    private static final String TAG = "EffectivePeriodSetFragment";
    /**
     * Child panels found in initViews. Each gets the same effectivePeriod and this fragment as its
     * listener, so all clicks come back here.
     */
    public TimeRangeSettingLayout timeRangeSetLayout;
    public RepeatTimeLayout repeatTimeLayout;
    public WeekLinearLayout weekLayout;
    public TimePickerLayout startTimePicker;
    public TimePickerLayout endTimePicker;
    /**
     * Host listener that receives the period when the summary is confirmed. It is public and not
     * assigned in this class, so it must be set before the user can press confirm.
     */
    public ActivityCallBack callBack;
    /**
     * The period being edited. initViews hands this object to every panel, and onSelect writes the
     * repeat mode into it directly. It is public and must be set before onCreateView, which is
     * when initViews runs.
     */
    public EffectivePeriod effectivePeriod;
    public MonthLinerLayout monthLayout;
    public YearLinearLayout yearLayout;
    public DateLinearLayout dateLayout;
    /**
     * Captured in onCreateView so getPeekHeight can read the navigation bar height.
     */
    public Context context;

    /**
     * Real display height minus the navigation bar height.
     */
    private int getPeekHeight() {
        int softHeight = SysUtil.getNavigationBarHeight(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics counts the full physical display, including system bars, so the bar
        // height is subtracted. For example, a 2400 px display with a 120 px bar gives 2280. This
        // needs an attached activity.
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels - softHeight;
    }

    /**
     * Wires every panel to the shared period and to this fragment. The lookups are used without
     * null checks, so every id must exist in fragment_effectiveperiod_set.
     */
    private void initViews(View rootView) {
        timeRangeSetLayout = ((TimeRangeSettingLayout) rootView.findViewById(R.id.time_range_set_view));
        timeRangeSetLayout.setEffectivePeriod(effectivePeriod);
        timeRangeSetLayout.setEffEffectiveCallBack(this);

        // Both pickers report through the same callback, and the four-argument
        // onEffectivePeriodSelected tells them apart by effectiveKey.
        startTimePicker = ((TimePickerLayout) rootView.findViewById(R.id.start_time_picker));
        startTimePicker.setEffectivePeriod(effectivePeriod);
        startTimePicker.setEffectiveCallBack(this);
        endTimePicker = ((TimePickerLayout) rootView.findViewById(R.id.end_time_picker));
        endTimePicker.setEffectivePeriod(effectivePeriod);
        endTimePicker.setEffectiveCallBack(this);

        repeatTimeLayout = rootView.findViewById(R.id.repeat_time_view);
        repeatTimeLayout.setEffectivePeriod(effectivePeriod);
        repeatTimeLayout.setFragmentCallBack(this);

        weekLayout = rootView.findViewById(R.id.week_view);
        weekLayout.setEffectivePeriod(effectivePeriod);
        weekLayout.setWeekCallBack(this);

        monthLayout = rootView.findViewById(R.id.month_view);
        monthLayout.setEffectivePeriod(effectivePeriod);
        monthLayout.setMonthCallBack(this);

        yearLayout = rootView.findViewById(R.id.year_picker);
        yearLayout.setEffectivePeriod(effectivePeriod);
        yearLayout.setYearCallBack(this);

        dateLayout = rootView.findViewById(R.id.date_picker_layout);
        dateLayout.setEffectivePeriod(effectivePeriod);
        dateLayout.setDateCallBack(this);
    }

    /**
     * Closing callback from either time picker. On confirm or cancel it hides the picker that
     * reported and shows the summary again. Any other id is ignored.
     */
    @Override
    public void onEffectivePeriodSelected(int id, int effectiveKey, EffectivePeriod effectivePeriod, boolean isConfirm) {
        if (id == R.id.confirm || id == R.id.cancel) {
            // key 1 is the start time picker
            if (effectiveKey == 1)
                startTimePicker.setVisibility(View.GONE);
            else
                endTimePicker.setVisibility(View.GONE);
            // This uses the parameter, which shadows the field, so the summary shows the object
            // the picker passed back.
            timeRangeSetLayout.setEffectivePeriod(effectivePeriod);
            timeRangeSetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Choice from the repeat list. Ids 1 to 3 write the repeat mode into the period and return to
     * the summary. Ids 4 to 7 open the week, month, year or date picker without changing repeat
     * here. For example, id 2 calls setRepeat(2), shows the summary and hides the list.
     */
    @Override
    public void onSelect(int id) {
        switch (id) {
            case 1:
            case 2:
            case 3:
                effectivePeriod.setRepeat(id);
                timeRangeSetLayout.setEffectivePeriod(effectivePeriod);
                timeRangeSetLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            case 4:
                weekLayout.setEffectivePeriod(effectivePeriod);
                weekLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            case 5:
                monthLayout.setEffectivePeriod(effectivePeriod);
                monthLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            case 6:
                yearLayout.setEffectivePeriod(effectivePeriod);
                yearLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            case 7:
                dateLayout.setEffectivePeriod(effectivePeriod);
                dateLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            // An unknown id goes back to the summary and leaves the repeat value as it was.
            default:
                timeRangeSetLayout.setEffectivePeriod(effectivePeriod);
                timeRangeSetLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Click in the summary panel. The start, end and repeat rows each open their panel with the
     * passed period and hide the summary. Cancel closes the sheet without reporting anything.
     */
    @Override
    public void onEffectivePeriodSelected(int id, EffectivePeriod effectivePeriod) {
        if (R.id.start_time_layout == id) {
            if (startTimePicker != null) {
                startTimePicker.setVisibility(View.VISIBLE);
                startTimePicker.setEffectivePeriod(effectivePeriod);
                timeRangeSetLayout.setVisibility(View.GONE);
            }
        } else if (R.id.end_time_layout == id) {
            if (endTimePicker != null) {
                endTimePicker.setVisibility(View.VISIBLE);
                endTimePicker.setEffectivePeriod(effectivePeriod);
                timeRangeSetLayout.setVisibility(View.GONE);
            }
        } else if (R.id.repeat_time_layout == id) {
            if (repeatTimeLayout != null) {
                repeatTimeLayout.setEffectivePeriod(effectivePeriod);
                repeatTimeLayout.setVisibility(View.VISIBLE);
                timeRangeSetLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.confirm) {
            // The field is reported, not the parameter. Confirm is the only path that reaches
            // callBack.
            callBack.onEffectivePeriodSelected(effectivePeriod);
            dismiss();
        }
    }

    /**
     * Result from the week picker. Confirm moves on to the summary. Cancel returns to the repeat
     * list so another mode can be chosen. Other ids leave the week picker showing.
     */
    @Override
    public void onWeekAction(int id, EffectivePeriod effectivePeriod, TimeRange range, CapsuleTextView.CapsuleBean capsuleBean) {
        if (id == R.id.confirm) {
            timeRangeSetLayout.setEffectivePeriod(effectivePeriod);
            timeRangeSetLayout.setVisibility(View.VISIBLE);
            weekLayout.setVisibility(View.GONE);
        } else if (id == R.id.cancel) {
            repeatTimeLayout.setEffectivePeriod(effectivePeriod);
            repeatTimeLayout.setVisibility(View.VISIBLE);
            weekLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Result from the year picker, following the same pattern as onWeekAction: confirm goes to the
     * summary, cancel goes back to the repeat list.
     */
    @Override
    public void onButtonClick(int id, EffectivePeriod effectivePeriod, TimeRange range, CapsuleTextView.CapsuleBean capsuleBean) {
        if (id == R.id.confirm) {
            yearLayout.setVisibility(View.GONE);
            timeRangeSetLayout.setEffectivePeriod(effectivePeriod);
            timeRangeSetLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.cancel) {
            yearLayout.setVisibility(View.GONE);
            repeatTimeLayout.setEffectivePeriod(effectivePeriod);
            repeatTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Result from the date picker, following the same confirm and cancel routing as the week and
     * year pickers.
     */
    @Override
    public void onDateSelected(int id, EffectivePeriod effectivePeriod, TimeRange range, CapsuleTextView.CapsuleBean capsuleBean) {
        if (id == R.id.confirm) {
            dateLayout.setVisibility(View.GONE);
            timeRangeSetLayout.setEffectivePeriod(effectivePeriod);
            timeRangeSetLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.cancel) {
            dateLayout.setVisibility(View.GONE);
            repeatTimeLayout.setEffectivePeriod(effectivePeriod);
            repeatTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Result from the month picker, following the same confirm and cancel routing as the other
     * detail pickers.
     */
    @Override
    public void onResult(int id, EffectivePeriod effectivePeriod, TimeRange range, CapsuleTextView.CapsuleBean capsuleBean) {
        if (id == R.id.confirm) {
            monthLayout.setVisibility(View.GONE);
            timeRangeSetLayout.setEffectivePeriod(effectivePeriod);
            timeRangeSetLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.cancel) {
            monthLayout.setVisibility(View.GONE);
            repeatTimeLayout.setEffectivePeriod(effectivePeriod);
            repeatTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The begin and end session calls bracket view creation so the inflate and initViews are
        // timed together.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        context = getContext();
        // attachToRoot is false because the dialog attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_effectiveperiod_set, container, false);
        initViews(rootView);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    /**
     * This override and the lifecycle overrides below only call super and forward the event to the
     * tracking helpers.
     */
    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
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
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * This work runs after super.onStart, once the dialog and its design_bottom_sheet container
     * exist.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        BottomSheetDialog bottomSheetDialog = ((BottomSheetDialog) getDialog());
        // Clears the container's default background, so only the inflated layout's own background
        // is drawn.
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout frameLayout = bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (frameLayout != null) {
            final CoordinatorLayout.LayoutParams frameLayoutLayoutParams = (CoordinatorLayout.LayoutParams) frameLayout.getLayoutParams();
            // The container height and the peek height both use getPeekHeight. With the 2280 px
            // example, the sheet is 2280 px tall.
            frameLayoutLayoutParams.height = getPeekHeight();
            frameLayout.setLayoutParams(frameLayoutLayoutParams);
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(frameLayout);
            bottomSheetBehavior.setPeekHeight(getPeekHeight());
            // Because the peek height equals the full height and the state is forced to expanded,
            // the sheet opens at full size with no half-open stop.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Implemented by the host. It gets the edited period once, when the summary's confirm is
     * pressed.
     */
    public interface ActivityCallBack {
        void onEffectivePeriodSelected(EffectivePeriod effectivePeriod);
    }
}
