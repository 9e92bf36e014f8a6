/*
 * Lets the user build a custom effective-times rule from three number pickers: an amount, a unit
 * (hour or day) and a frequency count. When the view is created, it reads the shared
 * EffectiveSetInfo from the activity-scoped EffectSetViewModel and parses its stored
 * "customization" value into hours, timesCount and unitIndex. It then seeds the pickers and the
 * summary text and publishes a result straight away. Each picker change updates the matching
 * field, refreshes the summary and publishes again through the parent fragment manager, so the
 * result always reflects the latest selection.
 */
package com.hihonor.magichome.scene.createScene.ui.effectset;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveActionResultInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.databinding.FragmentCustomizationBinding;
import com.hihonor.magichome.scene.ui.util.StringPluralConvertedUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwadvancednumberpicker.utils.HwFormatter;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class CustomizationFragment extends Fragment implements HwAdvancedNumberPicker.OnValueChangeListener {

    private static final String TAG = CustomizationFragment.class.getSimpleName();

    public FragmentCustomizationBinding binding;

    /**
     * Labels for the unit picker. Index 0 is the hour plural and index 1 the day plural, both
     * pluralized by hours, and the array is rebuilt whenever hours changes.
     */
    public String[] unitValues;

    /**
     * Amount chosen on the hour picker, in the range 1..23. It is also the quantity used to
     * pluralize both unit labels.
     */
    public int hours;

    /**
     * Frequency count chosen on the times picker, in the range 1..10.
     */
    public int timesCount;

    //0:h 1:d
    public int unitIndex;

    /**
     * Snapshot taken from the view model's LiveData. It must be non-null before loadEffectiveTimes
     * runs, because that method dereferences it.
     */
    public EffectiveSetInfo setInfo;

    public EffectSetViewModel viewModel;

    public static CustomizationFragment newInstance() {
        return new CustomizationFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        binding = FragmentCustomizationBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so sibling fragments get the same EffectSetViewModel instance.
        viewModel = new ViewModelProvider(requireActivity()).get(EffectSetViewModel.class);
        setInfo = viewModel.getInfoLiveData().getValue();
        initView();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initView() {
        // Must run before the pickers are set up, so that setValue receives the parsed fields
        // instead of the zero defaults.
        loadEffectiveTimes();

        binding.hourPicker.setMinValue(1);
        binding.hourPicker.setMaxValue(23);
        binding.hourPicker.setOnValueChangedListener(this);
        binding.hourPicker.setValue(hours);
        binding.hourPicker.setWrapSelectorWheel(true);

        // Both labels are pluralized with hours: hours=1 picks the singular forms and hours=5 the
        // plural ones.
        unitValues = new String[]{
                requireContext().getResources().getQuantityString(R.plurals.scene_hour, hours),
                requireContext().getResources().getQuantityString(R.plurals.day, hours)
        };
        binding.unitPicker.setDisplayedValues(unitValues);
        binding.unitPicker.setMinValue(0);
        binding.unitPicker.setMaxValue(unitValues.length - 1);
        binding.unitPicker.setOnValueChangedListener(this);
        binding.unitPicker.setValue(unitIndex);
        binding.unitPicker.setWrapSelectorWheel(true);

        binding.timesPicker.setMinValue(1);
        binding.timesPicker.setMaxValue(10);
        binding.timesPicker.setOnValueChangedListener(this);
        binding.timesPicker.setValue(timesCount);
        // Renders the raw picker value through the frequency plural string, so 3 is shown in its
        // localized plural form.
        HwFormatter formatter = i -> formatFrequency(i);
        binding.timesPicker.setFormatter(formatter);
        binding.timesPicker.setWrapSelectorWheel(true);

        // A space is appended to the format string. Its arguments are, in order, hours, the
        // formatted frequency and the unit label.
        String specifyTimeRangeString =
            getResources().getString(R.string.scene_effect_condition_num_specify_time) + " ";
        binding.effectiveTimesText.setText(String.format(specifyTimeRangeString, hours, formatFrequency(timesCount), getUnitLabel()));

        // Publishing during setup means the result listener receives a value even if the user
        // changes nothing.
        publishResult();
    }

    /**
     * Returns the hour plural when unitIndex is 0 and the day plural for any other value. Both
     * branches use hours as the quantity.
     */
    public final String getUnitLabel() {
        if (unitIndex == 0) {
            return requireContext().getResources().getQuantityString(R.plurals.scene_hour, hours);
        }
        int days = hours;
        return requireContext().getResources().getQuantityString(R.plurals.day, days);
    }

    /**
     * Static, and uses the application context from LibContext, so the formatter lambda can call
     * it without the fragment's own context.
     */
    public static String formatFrequency(int times) {
        return StringPluralConvertedUtil.formatPluralString(
                LibContext.getInstance().getAppInfo().getContext(),
                R.plurals.scene_effect_condition_frequency, times);
    }

    /**
     * Parses a comma-separated "hours,times,unit" value; for example, "5,3,1" gives hours=5,
     * timesCount=3 and unitIndex=1. The value is read only when the key equals "customization";
     * otherwise it stays empty and the defaults 1,1,0 apply. A non-empty value with fewer than
     * three parts leaves the fields as they were, and a non-numeric part throws
     * NumberFormatException.
     */
    public final void loadEffectiveTimes() {
        String value = "";
        if (TextUtils.equals(setInfo.getEffectiveTimes().getKey(), "customization")) {
            value = setInfo.getEffectiveTimes().getValue();
        }
        LogUtil.info(TAG, "value" + value);
        if (!"".equals(value)) {
            List<String> timeRangeValues = new ArrayList<>(Arrays.asList(value.split(",")));
            if (timeRangeValues.size() > 2) {
                hours = Integer.parseInt(timeRangeValues.get(0));
                timesCount = Integer.parseInt(timeRangeValues.get(1));
                unitIndex = Integer.parseInt(timeRangeValues.get(2));
            }
        } else {
            hours = 1;
            timesCount = 1;
            unitIndex = 0;
        }
    }

    /**
     * Builds a result with the key "customization", a value in the same "hours,times,unit" layout
     * that loadEffectiveTimes parses (5,3,1 becomes "5,3,1"), and the localized summary as display
     * text. The result is sent as JSON under "effective_set_bundle_key".
     */
    public final void publishResult() {
        String specifyTimeRangeString =
            getResources().getString(R.string.scene_effect_condition_num_specify_time) + " ";
        EffectiveActionResultInfo result = new EffectiveActionResultInfo("customization",
                String.format("%d,%s,%d", hours, timesCount, unitIndex),
                String.format(specifyTimeRangeString, hours, formatFrequency(timesCount), getUnitLabel()));
        Bundle bundle = new Bundle();
        bundle.putString("effective_set_bundle_key", GsonUtil.toJson5(result));
        // Delivered to whichever listener is registered on the parent fragment manager for this
        // request key. A newer result for the same key replaces one that has not yet been
        // delivered.
        getParentFragmentManager().setFragmentResult(
                "effective_set_request_key",
                bundle
        );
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

    @Override
    public void onValueChange(HwAdvancedNumberPicker picker, int oldVal, int newVal) {
        // A new hours value rebuilds both unit labels so their plural form follows the count. The
        // unit picker's range stays 0..1 because there are still two entries.
        if (picker == binding.hourPicker) {
            hours = newVal;
            unitValues = new String[]{
                    requireContext().getResources().getQuantityString(R.plurals.scene_hour, hours),
                    requireContext().getResources().getQuantityString(R.plurals.day, hours)
            };
            binding.unitPicker.setDisplayedValues(unitValues);
        }

        if (picker == binding.unitPicker) {
            unitIndex = newVal;
        }

        if (picker == binding.timesPicker) {
            timesCount = newVal;
        }
        // Runs after any picker change, so the summary text and the published result always agree
        // with the three current fields.
        String specifyTimeRangeString =
            getResources().getString(R.string.scene_effect_condition_num_specify_time) + " ";
        binding.effectiveTimesText.setText(String.format(specifyTimeRangeString, hours, formatFrequency(timesCount), getUnitLabel()));

        publishResult();
    }
}
