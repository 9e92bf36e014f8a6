/*
 * Lets the user choose how an effective set repeats by date. On view creation it takes the shared
 * EffectiveSetInfo from the activity-scoped EffectSetViewModel, marks the stored choice, and then
 * registers the click listeners. Each click records a repeat key. The every-day, working-day and
 * holiday rows also rewrite the data-repeat entry in place. saveInfo then stores the key as the
 * info's action type and pushes the same object back into the view model, which notifies its
 * active observers.
 */
package com.hihonor.magichome.scene.ui.effectset;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.databinding.FragmentDateRepeatBinding;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveActionResultInfo;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class DateRepeatFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = DateRepeatFragment.class.getSimpleName();
    public FragmentDateRepeatBinding binding;
    public EffectiveSetInfo effectiveSetInfo;
    public EffectSetViewModel viewModel;
    /**
     * Key of the last clicked option, copied into the action type by saveInfo; it is null until
     * the first click.
     */
    public String repeatKey;

    public static DateRepeatFragment newInstance() {
        return new DateRepeatFragment();
    }

    /**
     * Overwrites key, value and display on the existing data-repeat object instead of building a
     * new one, so any other holder of that object sees the change. Setting it back keeps the info
     * pointing at the same object.
     */
    public final void updateDataRepeat(String key, String value, String display) {
        EffectiveActionResultInfo dataRepeat = effectiveSetInfo.getDataRepeat();
        dataRepeat.setKey(key);
        dataRepeat.setValue(value);
        dataRepeat.setDisplay(display);
        effectiveSetInfo.setDataRepeat(dataRepeat);
    }

    /**
     * For each fixed option, the row and its radio button share one handler, so tapping either
     * gives the same result. The week, month, year and specific-date rows have no radio button.
     */
    public final void bindClickListeners() {
        binding.rlEveryDayView.setOnClickListener(this);          // 每天
        binding.everyDayRadioBtn.setOnClickListener(this);         // 每天
        binding.rlWorkDayView.setOnClickListener(this);         // 工作日
        binding.workDayRadioBtn.setOnClickListener(this);         // 工作日
        binding.rlHolidaysView.setOnClickListener(this);         // 节假日
        binding.holidaysRadioBtn.setOnClickListener(this);         // 节假日

        binding.llEveryWeek.setOnClickListener(this);         // 每周
        binding.llEveryMonth.setOnClickListener(this);         // 每月
        binding.llEveryYear.setOnClickListener(this);         // 每年
        binding.llSpecifyDay.setOnClickListener(this);         // 具体日期
    }

    /**
     * The same mutated object is passed to setValue again; LiveData still treats it as a new value
     * and delivers it to active observers.
     */
    public final void saveInfo() {
        effectiveSetInfo.setActionType(repeatKey);
        viewModel.setEffectiveSetInfo(effectiveSetInfo);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Resources resources = requireContext().getResources();
        // Cases that share a branch are the row and the radio button of the same option.
        switch (view.getId()) {
            // The specific-date, week, month and year rows only record their key; their
            // data-repeat entry is left unchanged.
            case R.id.ll_specify_day:
                repeatKey = "specifiedDate";
                break;
            case R.id.rl_every_day_view:
            case R.id.every_day_radio_btn:
                // The button is checked explicitly so that a tap on the row, and not only on the
                // button itself, shows the selection.
                binding.everyDayRadioBtn.setChecked(true);
                String everyDay = resources.getString(R.string.every_day);
                // For the three fixed options the value and the display are both the localized
                // label.
                updateDataRepeat("everyDay", everyDay, everyDay);
                repeatKey = "everyDay";
                break;
            case R.id.ll_every_week:
                repeatKey = "weekly";
                break;
            case R.id.rl_holidays_view:
            case R.id.holidays_radio_btn:
                binding.holidaysRadioBtn.setChecked(true);
                String holidays = resources.getString(R.string.scene_effect_condition_holidays);
                repeatKey = "holidays";
                updateDataRepeat("holidays", holidays, holidays);
                break;
            case R.id.rl_work_day_view:
            case R.id.work_day_radio_btn:
                binding.workDayRadioBtn.setChecked(true);
                String workDay = resources.getString(R.string.scene_effect_condition_work_day);
                repeatKey = "workingDay";
                updateDataRepeat("workingDay", workDay, workDay);
                break;
            case R.id.ll_every_month:
                repeatKey = "perMonth";
                break;
            case R.id.ll_every_year:
                repeatKey = "perYear";
                break;
            // An unknown view only logs a warning; saveInfo below still runs with the previous
            // key.
            default:
                LogUtil.warn(TAG, "Unexpected value");
                break;
        }
        // Runs for every handled click, so each choice is stored and broadcast immediately.
        saveInfo();
        // Pairs with the tracing enter call at the top of the method.
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override // androidx.fragment.app.Fragment
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(DateRepeatFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.DateRepeatFragment", container);
        binding = FragmentDateRepeatBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(DateRepeatFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.DateRepeatFragment");
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(EffectSetViewModel.class);
        // Must be non-null here, since showRepeatSelection dereferences its data-repeat entry.
        effectiveSetInfo = viewModel.getEffectiveSetInfo().getValue();
        // Restores the stored choice so the screen opens with it marked.
        showRepeatSelection(effectiveSetInfo.getDataRepeat());
        bindClickListeners();
    }

    /**
     * Fixed options are shown by checking their radio button; the week, month, year and
     * specific-date options instead put their stored display text beside the row. A key outside
     * these seven throws IllegalStateException, and a null key makes the string switch throw
     * NullPointerException.
     */
    public final void showRepeatSelection(EffectiveActionResultInfo effectiveActionResultInfo) {
        String key = effectiveActionResultInfo.getKey();
        String display = effectiveActionResultInfo.getDisplay();
        switch (key) {
            case "holidays":
                binding.holidaysRadioBtn.setChecked(true);
                return;
            case "workingDay":
                binding.workDayRadioBtn.setChecked(true);
                return;
            case "specifiedDate":
                binding.specifyDayText.setText(display);
                return;
            case "everyDay":
                binding.everyDayRadioBtn.setChecked(true);
                return;
            case "perMonth":
                binding.everyMonthText.setText(display);
                return;
            case "perYear":
                binding.everyYearText.setText(display);
                return;
            case "weekly":
                binding.everyWeekText.setText(display);
                return;
            default:
                throw new IllegalStateException("Unexpected value: " + key);
        }
    }


    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        // The tracing calls wrap super.onCreate so the agent records where creation begins and
        // ends.
        NBSTraceEngine.startTracingInFragment(DateRepeatFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(DateRepeatFragment.class.getName());
    }


    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(DateRepeatFragment.class.getName(), this);
        super.onPause();
    }


    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(DateRepeatFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.DateRepeatFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(DateRepeatFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.DateRepeatFragment");
    }


    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(DateRepeatFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.DateRepeatFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(DateRepeatFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.DateRepeatFragment");
    }


    @Override // androidx.fragment.app.Fragment
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, DateRepeatFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
