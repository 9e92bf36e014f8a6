/*
 * Lets the user choose a yearly recurring month and day of month with two number pickers, and
 * publishes each choice to the parent fragment manager. onViewCreated reads the shared
 * EffectiveSetInfo from an activity-scoped EffectSetViewModel. setupPickers then seeds the month
 * and day fields from a saved "perYear" value or from today, configures both pickers and publishes
 * a first result. After that, every picker change goes through a, which updates the fields and
 * calls sendResult again, while the other lifecycle overrides only wrap their superclass calls
 * with NBS tracing.
 */
package com.hihonor.magichome.scene.ui.effectset;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.FragmentEveryYearBinding;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveActionResultInfo;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@NBSInstrumented
public class EveryYearFragment extends Fragment implements HwAdvancedNumberPicker.OnValueChangeListener {
    public FragmentEveryYearBinding binding;
    public EffectiveSetInfo effectSetInfo;
    public EffectSetViewModel viewModel;
    /**
     * Day of month, 1-based; it is written first in the stored "day-month" value.
     */
    public int day;
    /**
     * Month index as Calendar numbers it, 0 for the first month through 11; only the display label
     * in sendResult adds 1.
     */
    public int month;

    public static EveryYearFragment newInstance() {
        return new EveryYearFragment();
    }

    /**
     * Receives changes from both pickers and tells them apart by identity: yearDayPicker carries
     * the month index and yearMonthPicker carries the day of month. A change from either picker
     * republishes the whole result.
     */
    @Override
    public void a(HwAdvancedNumberPicker view, int oldValue, int newValue) {
        if (view == binding.yearDayPicker) {
            month = newValue;
            // Limit the day picker to the length of the selected month
            int maxDay = UxUtils.daysInMonth[newValue % 12];
            HwAdvancedNumberPicker datePicker = binding.yearMonthPicker;
            if (datePicker != null) {
                datePicker.setMaxValue(maxDay);
            }
        }
        if (view == binding.yearMonthPicker) {
            day = newValue;
        }
        sendResult();
    }

    /**
     * Uses the saved value only when its key is "perYear", so a value saved under another repeat
     * mode falls through to today's date. The value is split on "-" as day, then month, the same
     * order sendResult writes. With fewer than two parts the fields keep what they held (0 on a
     * new instance), and a non-numeric part makes Integer.parseInt throw NumberFormatException.
     * Example: "15-2" gives day 15 and month 2.
     */
    public final void loadRepeatValue() {
        String repeatValue = "";
        if (TextUtils.equals(effectSetInfo.getDataRepeat().getKey(), "perYear")) {
            repeatValue = effectSetInfo.getDataRepeat().getValue();
        }
        if (StringUtil.isNotEmpty(repeatValue)) {
            ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(repeatValue.split("-")));
            if (arrayList.size() > 1) {
                day = Integer.parseInt(arrayList.get(0));
                month = Integer.parseInt(arrayList.get(1));
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is 0-based, which matches the 0..11 range set on yearDayPicker below.
            this.month = calendar.get(Calendar.MONTH);
            this.day = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * Must run after the binding exists and effectSetInfo is assigned, because loadRepeatValue
     * dereferences effectSetInfo and every later step uses binding. loadRepeatValue goes first so
     * that setValue receives the loaded month and day.
     */
    public final void setupPickers() {
        loadRepeatValue();
        // yearDayPicker shows month names over indices 0..11 and wraps, so scrolling past the last
        // month returns to the first.
        binding.yearDayPicker.setDisplayedValues(UxUtils.getMonthNames(requireContext()));
        binding.yearDayPicker.setMinValue(0);
        binding.yearDayPicker.setMaxValue(11);
        binding.yearDayPicker.setOnValueChangedListener(this);
        binding.yearDayPicker.setValue(this.month);
        binding.yearDayPicker.setWrapSelectorWheel(true);

        // yearMonthPicker starts with a 1..31 range whatever month was loaded; only a later month
        // change narrows it, through a.
        binding.yearMonthPicker.setMinValue(1);
        binding.yearMonthPicker.setMaxValue(31);
        binding.yearMonthPicker.setOnValueChangedListener(this);
        binding.yearMonthPicker.setValue(this.day);
        // The day_view label is attached only when UxUtils.isDayLabelNeeded returns true for this
        // context.
        if (UxUtils.isDayLabelNeeded(requireContext())) {
            binding.yearMonthPicker.K(getResources().getString(R.string.day_view), true);
        }
        binding.yearMonthPicker.setWrapSelectorWheel(true);
        // Publishes the loaded or default selection at once, so the parent has a result even if
        // the user never touches a picker.
        sendResult();
    }

    /**
     * The stored value is "day-month" with the 0-based month, while the label shows month + 1.
     * Example: day 15 and month 2 give the value "15-2" and a label made of every_year, "-3",
     * chinese_month, "15" and day_view joined together.
     */
    public final void sendResult() {
        EffectiveActionResultInfo result = new EffectiveActionResultInfo("perYear",
                String.format("%d-%d", day, month),
                String.format("%s-%s%s%s%s", getResources().getString(R.string.every_year), (month + 1), getResources().getString(R.string.chinese_month), day, getResources().getString(R.string.day_view)));

        Bundle bundle = new Bundle();
        // The result crosses the fragment boundary as a JSON string under a fixed key. A new
        // setFragmentResult with the same request key replaces any result not yet delivered, so a
        // listener that registers later sees only the latest pick.
        bundle.putString("effective_set_bundle_key", GsonUtil.toJson5(result));
        getParentFragmentManager().setFragmentResult("effective_set_request_key", bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(EveryYearFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EveryYearFragment", container);
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentEveryYearBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(EveryYearFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EveryYearFragment");
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoping the ViewModel to the activity gives this fragment the same EffectSetViewModel
        // instance as the activity's other fragments, and that instance supplies the
        // EffectiveSetInfo being edited.
        viewModel = new ViewModelProvider(requireActivity()).get(EffectSetViewModel.class);
        // The LiveData value is read once here; this fragment does not observe later updates.
        effectSetInfo = (EffectiveSetInfo) viewModel.getEffectiveSetInfo().getValue();
        setupPickers();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the create-end mark follows it, so the NBS
        // measurement spans the superclass work. The other lifecycle overrides bracket their super
        // calls in the same way.
        NBSTraceEngine.startTracingInFragment(EveryYearFragment.class.getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(EveryYearFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(EveryYearFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(EveryYearFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EveryYearFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(EveryYearFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EveryYearFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(EveryYearFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EveryYearFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(EveryYearFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EveryYearFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, EveryYearFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
