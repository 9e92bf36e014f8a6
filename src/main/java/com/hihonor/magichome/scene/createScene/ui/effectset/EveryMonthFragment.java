/*
 * Lets the user pick a day of the month on a number wheel and reports the choice to the parent
 * fragment manager as a fragment result. It reads the shared effect-set info from the
 * activity-scoped view model. It starts the wheel on the stored day when the repeat key is
 * "perMonth", and on day 1 otherwise. It publishes once during setup and again on each wheel
 * change. Each result is a JSON-serialised "perMonth" entry holding the day as text and a display
 * string. The remaining overrides only add instrumentation and tracking around the superclass
 * calls.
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

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveActionResultInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.databinding.FragmentEveryMonthBinding;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 每月多少号ui
 *
 */
@NBSInstrumented
public class EveryMonthFragment extends Fragment implements HwAdvancedNumberPicker.OnValueChangeListener {
    public FragmentEveryMonthBinding binding;
    /**
     * Day currently chosen, kept within 1 to 31 by the picker bounds and republished whenever it
     * changes.
     */
    public int selectedDay;
    public EffectSetViewModel viewModel;
    public EffectiveSetInfo effectSetInfo;

    /**
     * Instantiates a new Every month fragment.
     */
    public EveryMonthFragment() {
        // do Empty
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static EveryMonthFragment newInstance() {
        return new EveryMonthFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        binding = FragmentEveryMonthBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(
                requireActivity()).get(EffectSetViewModel.class);
        // Same info object the other effect-set fragments in this activity read; it must already
        // hold a value, since its repeat data is used right away.
        effectSetInfo = viewModel.getInfoLiveData().getValue();
        setupPicker(effectSetInfo.getDataRepeat());
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void setupPicker(EffectiveActionResultInfo dataRepeat) {
        // The bounds are fixed at 1 to 31 for every month; no per-month length is applied here.
        binding.everyMonthPicker.setMinValue(1);
        binding.everyMonthPicker.setMaxValue(31);
        binding.everyMonthPicker.setOnValueChangedListener(this);
        if (TextUtils.equals(dataRepeat.getKey(), "perMonth")) {
            // A stored "perMonth" value must be a decimal string, or parseInt throws
            // NumberFormatException.
            selectedDay = Integer.parseInt(dataRepeat.getValue());
        } else {
            selectedDay = 1;
        }
        binding.everyMonthPicker.setValue(selectedDay);
        if (UxUtils.isChineseRegionConfig(requireContext())) {
            binding.everyMonthPicker.K(getResources().getString(R.string.day_view), true);
        }
        binding.everyMonthPicker.setWrapSelectorWheel(true);
        // Publishing during setup gives the parent a result even if the user never moves the
        // wheel.
        publishResult();
    }

    private void publishResult() {
        // The display joins the every_month string, the day number and the day_view string; e.g.
        // day 15 gives every_month text + "15" + day_view text.
        EffectiveActionResultInfo everyMonth = new EffectiveActionResultInfo("perMonth",
                String.valueOf(selectedDay), String.format(
                        "%s%d%s", getResources().getString(R.string.every_month), selectedDay,
                        getResources().getString(R.string.day_view)));
        Bundle bundle = new Bundle();
        // Serialised to JSON under this bundle key, so the listener on the request key has to
        // decode the same EffectiveActionResultInfo shape.
        bundle.putString("effective_set_bundle_key", GsonUtil.toJson5(everyMonth));
        getParentFragmentManager().setFragmentResult(
                "effective_set_request_key", bundle);
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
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
        // Each wheel change publishes again, and a newer result for the same request key replaces
        // one not yet delivered.
        selectedDay = newVal;
        publishResult();
    }
}
