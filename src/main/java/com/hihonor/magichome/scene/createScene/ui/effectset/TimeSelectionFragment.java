package com.hihonor.magichome.scene.createScene.ui.effectset;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeInfo;
import com.hihonor.magichome.scene.databinding.FragmentTimeSelectionBinding;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.uikit.hwtimepicker.widget.HwTimePicker;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.GregorianCalendar;

/**
 * Hour and minute picker used for both the start time and the end time. It publishes a TimeInfo
 * under the same request key the other pages use.
 */
@NBSInstrumented
public class TimeSelectionFragment extends Fragment implements HwTimePicker.OnTimeChangedListener {

    public FragmentTimeSelectionBinding binding;

    public EffectSetViewModel viewModel;

    //全局的周期类型信息
    public EffectiveSetInfo effectiveSetInfo;

    public static TimeSelectionFragment newInstance() {
        return new TimeSelectionFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化周期类型信息
        viewModel = new ViewModelProvider(requireActivity()).get(EffectSetViewModel.class);
        effectiveSetInfo = viewModel.getInfoLiveData().getValue();

        initTimePicker();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public final void initTimePicker() {
        // Follows the device's 12-hour or 24-hour setting.
        boolean is24Hour = DateFormat.is24HourFormat(requireContext());
        binding.timeSetPicker.setIs24HoursSystem(is24Hour);
        // Minutes step by one instead of by five.
        binding.timeSetPicker.setIsMinuteIntervalFiveMinute(false);
        binding.timeSetPicker.setOnTimeChangedListener(this);
        TimeInfo timeInfo = null;
        // "end_time" selects the end time. Any other value, including null, selects the start
        // time. TextUtils.equals accepts null.
        if (TextUtils.equals(effectiveSetInfo.isActionType(), "end_time")) {
            timeInfo = effectiveSetInfo.getEndTime();
        } else {
            timeInfo = effectiveSetInfo.getStartTime();
        }
        // When no time is stored, the picker keeps its default time.
        if (timeInfo != null) {
            int hour = timeInfo.getHour();
            int minute = timeInfo.getMinute();
            binding.timeSetPicker.t0(hour, minute);
        }
    }

    public final void sendResult(TimeInfo timeInfo) {
        Bundle bundle = new Bundle();
        // The payload is the TimeInfo itself, unlike the date pages, which wrap their data in an
        // EffectiveActionResultInfo under the same key.
        bundle.putString("effective_set_bundle_key", GsonUtil.toJson5(timeInfo));
        getParentFragmentManager().setFragmentResult("effective_set_request_key", bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        binding = FragmentTimeSelectionBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return root;
    }

    /**
     * Reads hour and minute from the picker and ignores the calendar and title arguments. Unlike
     * the other pages, nothing is published until the user changes the time.
     */
    @Override
    public void onTimeChanged(HwTimePicker hwTimePicker, GregorianCalendar gregorianCalendar, String titleTimeFormat) {
        int hour = hwTimePicker.getHour();
        int minute = hwTimePicker.getMinute();
        sendResult(new TimeInfo(hour, minute));
    }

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

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
