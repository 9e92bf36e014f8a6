/*
 * Shows the repeat choices for an effective-time setting. The radio options are every day, working
 * days and holidays; further rows cover weekly, monthly, yearly and specified-date repeats. It
 * reads the shared EffectiveSetInfo from the activity-scoped EffectSetViewModel, marks the stored
 * choice in updateRepeatView, and then handles every tap in onClick. The radio options write their
 * key and localized text into the info's data-repeat entry. Every tap records a repeatKey, which
 * commitSelection stores as the action type and passes back to the view model.
 */
package com.hihonor.magichome.scene.createScene.ui.effectset;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveActionResultInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.databinding.FragmentDateRepeatBinding;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;

@NBSInstrumented
public class DateRepeatFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = DateRepeatFragment.class.getSimpleName();

    public FragmentDateRepeatBinding binding;

    /**
     * Shared object from the view model, edited in place by saveDataRepeat and commitSelection.
     */
    public EffectiveSetInfo setInfo;

    public EffectSetViewModel viewModel;

    /**
     * Key of the last tapped option. It is null until the first click and unchanged when an
     * unrecognized view is clicked.
     */
    public String repeatKey;

    public static DateRepeatFragment newInstance() {
        return new DateRepeatFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        binding = FragmentDateRepeatBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(EffectSetViewModel.class);
        // Takes a snapshot rather than observing, and it must be non-null or the next line throws.
        setInfo = viewModel.getInfoLiveData().getValue();
        updateRepeatView(setInfo.getDataRepeat());
        bindClickListeners();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * The three radio options are checked, while the weekly, monthly, yearly and specified-date
     * rows show the stored display text instead. An unknown key throws IllegalStateException, and
     * a null key throws NullPointerException in the string switch.
     */
    public final void updateRepeatView(EffectiveActionResultInfo dataRepeat) {
        String key = dataRepeat.getKey();
        String display = dataRepeat.getDisplay();

        switch (key) {
            case "workingDay":
                binding.workDayRadioBtn.setChecked(true);
                break;
            case "everyDay":
                binding.everyDayRadioBtn.setChecked(true);
                break;
            case "weekly":
                binding.tvEveryWeek.setText(display);
                break;
            case "perMonth":
                binding.tvEveryMonth.setText(display);
                break;
            case "holidays":
                binding.holidaysRadioBtn.setChecked(true);
                break;
            case "perYear":
                binding.tvEveryYear.setText(display);
                break;
            case "specifiedDate":
                binding.tvSpecifyDay.setText(display);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + key);
        }
    }

    /**
     * Each radio option registers both its row and its button, so a tap on either reaches the same
     * onClick branch.
     */
    private void bindClickListeners() {
        binding.rlEveryDayView.setOnClickListener(this);
        binding.everyDayRadioBtn.setOnClickListener(this);
        binding.rlWorkDayView.setOnClickListener(this);
        binding.workDayRadioBtn.setOnClickListener(this);
        binding.rlHolidaysView.setOnClickListener(this);
        binding.holidaysRadioBtn.setOnClickListener(this);
        binding.llEveryWeek.setOnClickListener(this);
        binding.llEveryMonth.setOnClickListener(this);
        binding.llEveryYear.setOnClickListener(this);
        binding.llSpecifyDay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // value stays empty for the weekly, monthly, yearly and specified-date branches. Those
        // branches change only repeatKey and leave the data-repeat entry untouched.
        Resources resources = requireContext().getResources();
        int id = v.getId();
        String value = "";
        if (id == R.id.rl_every_day_view || id == R.id.every_day_radio_btn) {
            binding.everyDayRadioBtn.setChecked(true);
            value = resources.getString(R.string.every_day);
            // The localized string serves as both value and display, so the every-day label is
            // stored twice.
            saveDataRepeat("everyDay", value, value);
            repeatKey = "everyDay";
        } else if (id == R.id.rl_work_day_view || id == R.id.work_day_radio_btn) {
            binding.workDayRadioBtn.setChecked(true);
            value = resources.getString(R.string.scene_effect_condition_work_day);
            repeatKey = "workingDay";
            saveDataRepeat("workingDay", value, value);
        } else if (id == R.id.rl_holidays_view || id == R.id.holidays_radio_btn) {
            // The insertion-ordered map keeps the event tag ahead of the description when the
            // event is reported.
            LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
            eventMap.put("eventTag", "050000321");
            eventMap.put("eventDesc", "select_global_condition_schedule_holidays");
            HAUtil.reportEvent880010100(eventMap);
            binding.holidaysRadioBtn.setChecked(true);
            value = resources.getString(R.string.scene_effect_condition_holidays);
            repeatKey = "holidays";
            saveDataRepeat("holidays", value, value);
        } else if (id == R.id.ll_every_week) {
            repeatKey = "weekly";
        } else if (id == R.id.ll_every_month) {
            repeatKey = "perMonth";
        } else if (id == R.id.ll_every_year) {
            repeatKey = "perYear";
        } else if (id == R.id.ll_specify_day) {
            repeatKey = "specifiedDate";
        } else {
            LogUtil.warn(TAG, "Unexpected value");
        }

        // Runs for every click, including unrecognized views, where it commits the previous
        // repeatKey again.
        commitSelection();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Writes repeatKey as the action type and hands the same mutated info object back to the view
     * model.
     */
    private void commitSelection() {
        setInfo.setActionType(repeatKey);
        viewModel.setInfo(setInfo);
    }

    /**
     * Edits the existing data-repeat entry in place and sets it back, so getDataRepeat must return
     * non-null. It does not commit to the view model; commitSelection does that afterwards.
     */
    public final void saveDataRepeat(String key, String value, String display) {
        EffectiveActionResultInfo dataRepeat = setInfo.getDataRepeat();
        dataRepeat.setKey(key);
        dataRepeat.setValue(value);
        dataRepeat.setDisplay(display);
        setInfo.setDataRepeat(dataRepeat);
    }

    @NBSInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @NBSInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @NBSInstrumented
    @Override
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

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
