/*
 * Lets the user build a custom effective-times rule from three wheel pickers: a count from 1 to
 * 23, a unit of hours or days, and a frequency from 1 to 10. When the view is created it reads the
 * shared EffectiveSetInfo from the activity-scoped EffectSetViewModel, seeds the three int fields
 * from any stored "customization" value, and sets up the pickers. Each picker change updates those
 * fields, redraws the description line and calls publishResult, which sends the encoded rule and
 * its display text to the parent fragment manager as a fragment result.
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

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.FragmentCustomizationBinding;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveActionResultInfo;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.ui.util.StringPluralConvertedUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.Arrays;

@NBSInstrumented
public class CustomizationFragment extends Fragment implements HwAdvancedNumberPicker.OnValueChangeListener {
    public static final String TAG = CustomizationFragment.class.getSimpleName();
    public FragmentCustomizationBinding binding;
    public EffectiveSetInfo effectiveSetInfo;
    /**
     * Frequency picker value, 1 to 10, stored as the second part of the "hour,frequency,unitIndex"
     * value.
     */
    public int frequency;
    /**
     * Count picker value, 1 to 23; it also picks the singular or plural form of both unit labels.
     */
    public int hour;
    public EffectSetViewModel viewModel;
    /**
     * Labels on the unit picker: index 0 is the hour form and index 1 the day form, both built for
     * the current count.
     */
    public String[] displayedUnits;
    /**
     * Unit picker position; getUnitText treats 0 as hours and any other value as days.
     */
    public int unitIndex;

    public static CustomizationFragment newInstance() {
        return new CustomizationFragment();
    }

    @Override
    public void a(HwAdvancedNumberPicker picker, int oldValue, int newValue) {
        // A new count rebuilds both unit labels so their plural form follows it, for example
        // moving from the singular word at 1 to the plural word at 2.
        if (picker == binding.hourPicker) {
            this.hour = newValue;
            displayedUnits = new String[]{
                    requireContext().getResources().getQuantityString(R.plurals.scene_hour, hour),
                    requireContext().getResources().getQuantityString(R.plurals.day, hour)
            };
            binding.unitPicker.setDisplayedValues(displayedUnits);
        }
        if (picker == binding.unitPicker) {
            this.unitIndex = newValue;
        }
        if (picker == binding.frequencyPicker) {
            this.frequency = newValue;
        }
        // Rebuilt after a change on any of the three pickers. The format arguments are the count,
        // the pluralised frequency phrase and the unit label, and a space is appended to the
        // template.
        binding.descriptionText.setText(String.format(new StringBuilder(getResources()
                .getString(R.string.scene_effect_condition_num_specify_time)).append(" ").toString(),
                hour, StringPluralConvertedUtil.formatPluralString(HonorApplication.getAppContext(),
                        R.plurals.scene_effect_condition_frequency, frequency),
                getUnitText()));
        // Publishing on every change keeps the last result sent to the parent in step with the
        // pickers.
        publishResult();
    }

    /**
     * Uses hour as the quantity for either label, so a count of 1 gives the singular hour or day
     * word.
     */
    public final String getUnitText() {
        if (this.unitIndex == 0) {
            return requireContext().getResources().getQuantityString(R.plurals.scene_hour, hour);
        }
        return requireContext().getResources().getQuantityString(R.plurals.day, hour);
    }

    public final void loadEffectiveTimes() {
        String value;
        // Only an entry whose key is "customization" holds this screen's encoding; any other key
        // is treated as empty and falls through to the defaults below.
        if (TextUtils.equals(effectiveSetInfo.getEffectiveTimes().getKey(), "customization")) {
            value = this.effectiveSetInfo.getEffectiveTimes().getValue();
        } else {
            value = "";
        }
        LogUtil.info(TAG, "value" + value);
        // With nothing stored, the pickers start at a count of 1, frequency 1 and the hour unit.
        if ("".equals(value)) {
            this.hour = 1;
            this.frequency = 1;
            this.unitIndex = 0;
            return;
        }
        // For example "12,3,1" splits into three parts and gives hour 12, frequency 3 and
        // unitIndex 1. Parts after the third are ignored, and a non-numeric part makes parseInt
        // throw NumberFormatException.
        ArrayList parts = new ArrayList(Arrays.asList(value.split(",")));
        // With fewer than three parts the fields keep their current values.
        if (parts.size() > 2) {
            this.hour = Integer.parseInt((String) parts.get(0));
            this.frequency = Integer.parseInt((String) parts.get(1));
            this.unitIndex = Integer.parseInt((String) parts.get(2));
        }
    }

    /**
     * Needs binding and effectiveSetInfo to be set already. It loads the stored rule first,
     * because each picker's start value comes from the loaded fields.
     */
    public final void initPickers() {
        loadEffectiveTimes();
        binding.hourPicker.setMinValue(1);
        binding.hourPicker.setMaxValue(23);
        binding.hourPicker.setOnValueChangedListener(this);
        binding.hourPicker.setValue(hour);
        binding.hourPicker.setWrapSelectorWheel(true);
        String[] units = {requireContext().getResources().getQuantityString(R.plurals.scene_hour, hour),
                requireContext().getResources().getQuantityString(R.plurals.day, hour)};
        this.displayedUnits = units;
        binding.unitPicker.setDisplayedValues(units);
        binding.unitPicker.setMinValue(0);
        // Range 0 to 1, one position for each unit label.
        binding.unitPicker.setMaxValue(displayedUnits.length - 1);
        binding.unitPicker.setOnValueChangedListener(this);
        binding.unitPicker.setValue(unitIndex);
        binding.unitPicker.setWrapSelectorWheel(true);
        binding.frequencyPicker.setMinValue(1);
        binding.frequencyPicker.setMaxValue(10);
        binding.frequencyPicker.setOnValueChangedListener(this);
        binding.frequencyPicker.setValue(frequency);
        // Shows each frequency position as its pluralised phrase instead of a bare number.
        binding.frequencyPicker.setFormatter(value -> StringPluralConvertedUtil.formatPluralString(
                HonorApplication.getAppContext(), R.plurals.scene_effect_condition_frequency, value));
        binding.frequencyPicker.setWrapSelectorWheel(true);
        binding.descriptionText.setText(String.format(new StringBuilder(getResources()
                .getString(R.string.scene_effect_condition_num_specify_time)).append(" ").toString(),
                hour, StringPluralConvertedUtil.formatPluralString(HonorApplication.getAppContext(),
                        R.plurals.scene_effect_condition_frequency, frequency),
                getUnitText()));
        // Publishing once here means the parent gets a result even if the user never turns a
        // picker.
        publishResult();
    }

    public final void publishResult() {
        // The value uses the same "hour,frequency,unitIndex" layout that loadEffectiveTimes
        // parses: hour 5, frequency 2 and unitIndex 1 give "5,2,1". The display text is the same
        // description shown on screen.
        EffectiveActionResultInfo effectiveActionResultInfo = new EffectiveActionResultInfo("customization",
                String.format("%d,%s,%d", hour, frequency, unitIndex),
                String.format(new StringBuilder(getResources()
                        .getString(R.string.scene_effect_condition_num_specify_time)).append(" ").toString(),
                        hour, StringPluralConvertedUtil.formatPluralString(HonorApplication.getAppContext(),
                                R.plurals.scene_effect_condition_frequency, frequency),
                        getUnitText()));
        Bundle bundle = new Bundle();
        // The result goes into the bundle as a JSON string of the EffectiveActionResultInfo.
        bundle.putString("effective_set_bundle_key", GsonUtil.toJson5(effectiveActionResultInfo));
        // Uses the same request key that EffectSetFragment uses for its own results.
        getParentFragmentManager().setFragmentResult("effective_set_request_key", bundle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(CustomizationFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.CustomizationFragment", container);
        binding = FragmentCustomizationBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(CustomizationFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.CustomizationFragment");
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Activity scope gives this screen the same EffectiveSetInfo instance that the other
        // effect-setting fragments edit.
        viewModel = new ViewModelProvider(requireActivity()).get(EffectSetViewModel.class);
        // The shared value must already be set, because loadEffectiveTimes reads its
        // effective-times entry without a null check.
        this.effectiveSetInfo = viewModel.getEffectiveSetInfo().getValue();
        initPickers();
    }


    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        // The tracing agent starts before super.onCreate, so the whole creation step is covered.
        NBSTraceEngine.startTracingInFragment(CustomizationFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(CustomizationFragment.class.getName());
    }


    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(CustomizationFragment.class.getName(), this);
        super.onPause();
    }


    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(CustomizationFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.CustomizationFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(CustomizationFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.CustomizationFragment");
    }


    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(CustomizationFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.CustomizationFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(CustomizationFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.CustomizationFragment");
    }


    @Override // androidx.fragment.app.Fragment
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, CustomizationFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
