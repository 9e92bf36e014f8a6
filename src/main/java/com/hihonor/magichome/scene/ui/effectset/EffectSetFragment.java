/*
 * Top screen of an effective-set rule: whether it applies all day or within a time range, plus
 * summaries of date repeat and effective times. It shares one EffectiveSetInfo with the detail
 * screens through the activity-scoped EffectSetViewModel. If no info exists it creates a default
 * one, and it redraws whenever that value changes. A click either switches between all-day and
 * partial mode directly or only names a detail action; in both cases saveInfo stores the info and
 * posts the action type to the parent as a fragment result. The static showTimesAndRepeat flag can
 * hide the repeat, times and all-day rows and force partial mode.
 */
package com.hihonor.magichome.scene.ui.effectset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.databinding.EffectSetFragmentBinding;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveActionResultInfo;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveSetCategory;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Locale;

@NBSInstrumented
public class EffectSetFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so newInstance sets it for every instance created afterwards; it is not stored per
     * fragment.
     */
    public static boolean showTimesAndRepeat;
    public EffectSetFragmentBinding binding;
    public EffectiveSetInfo effectiveSetInfo;
    /**
     * Action named by the last click, such as "date_repeat" or "start_time"; saveInfo posts it as
     * the fragment result.
     */
    @EffectiveSetCategory
    public String actionType;
    public EffectSetViewModel viewModel;

    /**
     * The flag is written before the fragment exists, so it must be passed again each time a
     * fragment is created.
     */
    public static EffectSetFragment newInstance(boolean show) {
        showTimesAndRepeat = show;
        return new EffectSetFragment();
    }

    /**
     * Each mode row and its radio button share one handler; the other four rows only name a detail
     * action.
     */
    public final void bindClickListeners() {
        binding.rlAllTimeView.setOnClickListener(this);
        binding.allDayRadioBtn.setOnClickListener(this);

        binding.rlPartTimeView.setOnClickListener(this);
        binding.partTimeRadioBtn.setOnClickListener(this);

        binding.llDataRepeat.setOnClickListener(this);
        binding.llEffectiveTimes.setOnClickListener(this);

        binding.llStartTime.setOnClickListener(this);
        binding.llEndTime.setOnClickListener(this);
    }

    public final void updateViews() {
        // 8 is View.GONE and 0 is View.VISIBLE, so all-day mode hides the time rows and partial
        // mode shows them.
        updateEffectiveTimeVisibility(effectiveSetInfo.isEffectiveTime() ? 8 : 0);
        // Time texts are filled only in partial mode when both times are set; otherwise the
        // previous text stays.
        if (!effectiveSetInfo.isEffectiveTime() && effectiveSetInfo.getStartTime() != null && effectiveSetInfo.getEndTime() != null) {
            TimeInfo startTime = effectiveSetInfo.getStartTime();
            binding.startTimeText.setText(startTime.getTimeDescription(requireContext()));
            String timeDescription = effectiveSetInfo.getEndTime().getTimeDescription(requireContext());
            String compareString = effectiveSetInfo.getCompareString(requireContext());
            // The end text is the comparison string and the end time description joined by a
            // single space.
            binding.endTimeText.setText(String.format(Locale.ENGLISH, "%s %s",compareString, timeDescription));
        }
        // Both summaries refresh in either mode, so the data-repeat and effective-times entries
        // must be non-null.
        String dateRepeatDescription = effectiveSetInfo.getDataRepeat().getDateRepeatDescription();
        binding.dataRepeatText.setText(dateRepeatDescription);
        EffectiveActionResultInfo effectiveTimes = effectiveSetInfo.getEffectiveTimes();
        binding.effectiveTimesText.setText(effectiveTimes.getDisplay());

    }

    /**
     * Builds the starting rule: all day, repeating every day, with unlimited effective times.
     */
    public final EffectiveSetInfo createDefaultInfo() {
        EffectiveSetInfo EffectiveSetInfo = new EffectiveSetInfo();
        EffectiveSetInfo.setShowTimesAndRepeat(showTimesAndRepeat);
        EffectiveSetInfo.setActionType("effective_set");
        EffectiveSetInfo.setEffectiveTime(true);
        String everyDay = getResources().getString(R.string.every_day);
        EffectiveActionResultInfo effectiveActionResultInfo = new EffectiveActionResultInfo("everyDay", everyDay, everyDay);
        EffectiveSetInfo.setDataRepeat(effectiveActionResultInfo);
        String unlimitedText = getString(R.string.scene_effect_condition_unlimited);
        Integer unlimited = -1;
        // Formatting -1, "0" and -1 gives "-1,0,-1". The "regulation" key keeps the customization
        // screen from parsing this value, because that screen only reads entries keyed
        // "customization".
        EffectiveSetInfo.setEffectiveTimes(new EffectiveActionResultInfo("regulation",
                String.format("%d,%s,%d", unlimited, "0", unlimited), unlimitedText));
        return EffectiveSetInfo;
    }

    public final void saveInfo() {
        // The clicked action overwrites the info's action type, and the show flag is copied from
        // the static field before storing.
        effectiveSetInfo.setActionType(actionType);
        effectiveSetInfo.setShowTimesAndRepeat(showTimesAndRepeat);
        viewModel.setEffectiveSetInfo(effectiveSetInfo);
        Bundle bundle = new Bundle();
        bundle.putString("effective_set_bundle_key", actionType);
        // Only the action type string goes into the bundle; the info itself is passed through the
        // view model above.
        getParentFragmentManager().setFragmentResult("effective_set_request_key", bundle);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            // Switching to partial mode shows the time rows and fills in default times if none are
            // set, then stores the info at once.
            case R.id.rl_part_time_view:
            case R.id.part_time_radio_btn:
                actionType = "part_hour_effective";
                updateEffectiveTimeVisibility(0);
                effectiveSetInfo.setEffectiveTime(false);
                ensureDefaultTimes();
                viewModel.setEffectiveSetInfo(effectiveSetInfo);
                break;
            // All-day mode keeps any start and end times already stored; they are only hidden.
            case R.id.rl_all_time_view:
            case R.id.all_day_radio_btn:
                actionType = "all_day_effective";
                effectiveSetInfo.setEffectiveTime(true);
                viewModel.setEffectiveSetInfo(effectiveSetInfo);
                updateEffectiveTimeVisibility(8);
                break;
            // The four detail rows only record which action was chosen; no data changes here.
            case R.id.ll_start_time:
                actionType = "start_time";
                break;
            case R.id.ll_end_time:
                actionType = "end_time";
                break;
            case R.id.ll_data_repeat:
                actionType = "date_repeat";
                break;
            case R.id.ll_effective_times:
                actionType = "effective_times";
                break;
            // The tracing exit runs before the throw so that the enter and exit calls stay paired.
            default:
                IllegalStateException exception = new IllegalStateException("Unexpected value: " + view.getId());
                NBSActionInstrumentation.onClickEventExit();
                throw exception;
        }
        // For the mode rows this sets the view-model value a second time, now with the updated
        // action type.
        saveInfo();
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override // androidx.fragment.app.Fragment
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(EffectSetFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EffectSetFragment", container);
        binding = EffectSetFragmentBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(EffectSetFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EffectSetFragment");
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(EffectSetViewModel.class);
        effectiveSetInfo = viewModel.getEffectiveSetInfo().getValue();
        // On the first visit a default info is created and stored, so later readers find a
        // non-null value.
        if (effectiveSetInfo == null) {
            effectiveSetInfo = createDefaultInfo();
            viewModel.setEffectiveSetInfo(effectiveSetInfo);
        } else {
            updateViews();
        }
        // Once the view is started, the observer also receives the current value, so the default
        // or loaded info is drawn then. Every later setEffectiveSetInfo, from this screen or
        // another one, redraws the summary.
        viewModel.getEffectiveSetInfo().observe(getViewLifecycleOwner(), info -> {
            this.effectiveSetInfo = info;
            updateViews();
        });
        // Runs after the observer is registered and may switch the shared object to partial mode
        // in place; the pending observer delivery then draws that state.
        updateTimesAndRepeatVisibility(effectiveSetInfo.isShowTimesAndRepeat());
        bindClickListeners();
    }

    /**
     * Fills in defaults only in partial mode when both times are missing: the start is built from
     * (7, 0) and the end from (8, 0). If only one time is set, neither one is replaced.
     */
    public final void ensureDefaultTimes() {
        if (!effectiveSetInfo.isEffectiveTime()
                && effectiveSetInfo.getStartTime() == null
                && effectiveSetInfo.getEndTime() == null) {
            effectiveSetInfo.setStartTime(new TimeInfo(7, 0));
            effectiveSetInfo.setEndTime(new TimeInfo(8, 0));
        }
    }

    public final void updateTimesAndRepeatVisibility(boolean showTimes) {
        int visibility = showTimes ? View.VISIBLE : View.GONE;
        binding.llDataRepeat.setVisibility(visibility);
        binding.llEffectiveTimes.setVisibility(visibility);
        binding.rlAllTimeView.setVisibility(visibility);
        binding.allTimeDivider.setVisibility(visibility);

        // Without the all-day row the rule has to be partial, so partial mode is forced and
        // default times are filled in.
        if (!showTimes) {
            actionType = "part_hour_effective";
            updateEffectiveTimeVisibility(0);
            effectiveSetInfo.setEffectiveTime(false);
            ensureDefaultTimes();
        }
    }

    /**
     * The visibility also drives the radio pair: VISIBLE checks the partial button and anything
     * else checks the all-day button, so the two are never checked together.
     */
    public final void updateEffectiveTimeVisibility(int visibility) {
        binding.startTimeDivider.setVisibility(visibility);
        binding.endTimeDivider.setVisibility(visibility);
        binding.llStartTime.setVisibility(visibility);
        binding.llEndTime.setVisibility(visibility);
        binding.partTimeRadioBtn.setChecked(visibility == View.VISIBLE);
        binding.allDayRadioBtn.setChecked(visibility != View.VISIBLE);
    }


    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(EffectSetFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(EffectSetFragment.class.getName());
    }


    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(EffectSetFragment.class.getName(), this);
        super.onPause();
    }


    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(EffectSetFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EffectSetFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(EffectSetFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EffectSetFragment");
    }


    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(EffectSetFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EffectSetFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(EffectSetFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EffectSetFragment");
    }


    @Override // androidx.fragment.app.Fragment
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, EffectSetFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
