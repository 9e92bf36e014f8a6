/*
 * Lets the user pick a day of the month, from 1 to 31, on a wheel picker and reports it to the
 * parent fragment manager as a "perMonth" repeat result. onViewCreated reads the shared
 * EffectiveSetInfo from the activity-scoped view model, and setupPicker seeds the wheel from its
 * data-repeat entry. Every wheel change, plus one initial call, goes through sendResult.
 * sendResult rebuilds the result from selectedDay and posts it under "effective_set_request_key".
 * This fragment only reads the view model and never writes to it.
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
import com.hihonor.magichome.databinding.FragmentEveryMonthBinding;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveActionResultInfo;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class EveryMonthFragment extends Fragment implements
    HwAdvancedNumberPicker.OnValueChangeListener {

    public EffectSetViewModel viewModel;
    public EffectiveSetInfo effectiveSetInfo;
    public FragmentEveryMonthBinding binding;
    /**
     * Day of month currently shown on the wheel; the change callback updates it and sendResult
     * reads it.
     */
    public int selectedDay;

    public static EveryMonthFragment newInstance() {
        return new EveryMonthFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(EveryMonthFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EveryMonthFragment", container);
        binding = FragmentEveryMonthBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(EveryMonthFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EveryMonthFragment");
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to the activity, so the info read here is the instance shared
        // with the other effect-setting screens.
        viewModel = new ViewModelProvider(requireActivity()).get(EffectSetViewModel.class);
        effectiveSetInfo = viewModel.getEffectiveSetInfo().getValue();
        setupPicker(effectiveSetInfo.getDataRepeat());
    }

    /**
     * The range is set before the value, so a stored day between 1 and 31 is accepted. A stored
     * "perMonth" value is parsed as the day, so "15" starts the wheel on 15; any other key starts
     * it on 1. With wrap-around on, scrolling past 31 continues at 1.
     */
    public final void setupPicker(EffectiveActionResultInfo dataRepeat) {
        binding.everyMonthPicker.setMinValue(1);
        binding.everyMonthPicker.setMaxValue(31);
        binding.everyMonthPicker.setOnValueChangedListener(this);

        if (TextUtils.equals(dataRepeat.getKey(), "perMonth")) {
            selectedDay = Integer.parseInt(dataRepeat.getValue());
        } else {
            selectedDay = 1;
        }
        binding.everyMonthPicker.setValue(selectedDay); //设置默认值
        if (UxUtils.shouldShowPickerLabel(requireContext())) {
            binding.everyMonthPicker.K(getResources().getString(R.string.day_view), true);
        }

        // 设置是否循环滚动
        binding.everyMonthPicker.setWrapSelectorWheel(true);
        // Posting once here gives the parent a result that matches the shown day even if the user
        // never moves the wheel.
        sendResult();
    }

    /**
     * Builds the result from selectedDay with key "perMonth" and the day as text. The display text
     * joins the every-month string, the number and the day string with no spaces; for example, day
     * 15 gives every-month text, then "15", then the day text. The result is serialized with
     * GsonUtil.toJson5 and set as a fragment result, and each post carries the full current
     * choice.
     */
    public final void sendResult() {
        EffectiveActionResultInfo effectiveActionResultInfo = new EffectiveActionResultInfo(
            "perMonth", String.valueOf(selectedDay), String.format("%s%d%s",
            getResources().getString(R.string.every_month),
            selectedDay, getResources().getString(R.string.day_view)));
        Bundle result = new Bundle();
        result.putString("effective_set_bundle_key", GsonUtil.toJson5(effectiveActionResultInfo));
        getParentFragmentManager().setFragmentResult("effective_set_request_key", result);
    }

    @Override
    public void a(HwAdvancedNumberPicker numberPicker, int oldValue, int newValue) {
        // Wheel change callback: records the new day and posts a fresh result straight away, so
        // each wheel move is reported at once.
        selectedDay = newValue;
        sendResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(EveryMonthFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(EveryMonthFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(EveryMonthFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(EveryMonthFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EveryMonthFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(EveryMonthFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EveryMonthFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(EveryMonthFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EveryMonthFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(EveryMonthFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EveryMonthFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, EveryMonthFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
