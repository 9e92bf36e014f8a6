/*
 * Lets the user choose a time of day for either the start or the end of an effective period and
 * publishes it as a TimeInfo to the parent fragment manager. onViewCreated reads EffectiveSetInfo
 * from the activity-scoped EffectSetViewModel. setupTimePicker then matches the picker to the
 * system 12/24-hour setting, registers this fragment as listener and seeds the picker with the
 * stored start or end time. Each change reaches a, which reads hour and minute back from the
 * picker and sends them. Unlike the two date fragments, setup makes no sendResult call of its own.
 */
package com.hihonor.magichome.scene.ui.effectset;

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

import com.hihonor.magichome.databinding.FragmentTimeSelectionBinding;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.uikit.hwtimepicker.widget.HwTimePicker;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.GregorianCalendar;

@NBSInstrumented
public class TimeSelectionFragment extends Fragment implements HwTimePicker.OnTimeChangedListener {
    public FragmentTimeSelectionBinding binding;
    public EffectiveSetInfo effectSetInfo;
    public EffectSetViewModel viewModel;

    public static TimeSelectionFragment newInstance() {
        return new TimeSelectionFragment();
    }

    /**
     * Hour and minute are read from the picker itself rather than from the calendar or text
     * arguments, then wrapped in a new TimeInfo and published.
     */
    @Override
    public void a(HwTimePicker timePicker, GregorianCalendar calendar, String text) {
        int hour = timePicker.getHour();
        int minute = timePicker.getMinute();
        sendResult(new TimeInfo(hour, minute));
    }

    /**
     * DateFormat.is24HourFormat follows the user's system clock setting, so the picker's 12- or
     * 24-hour mode matches the rest of the device.
     */
    public final void setupTimePicker() {
        boolean is24HourFormat = DateFormat.is24HourFormat(requireContext());
        binding.timePicker.setIs24HoursSystem(is24HourFormat);
        binding.timePicker.setOnTimeChangedListener(this);
        // The end time is loaded only when isActionType() equals "end_time"; any other string, and
        // null (which TextUtils.equals accepts), selects the start time.
        TimeInfo timeInfo = TextUtils.equals(effectSetInfo.isActionType(), "end_time") ? effectSetInfo.getEndTime() : effectSetInfo.getStartTime();
        int hour = timeInfo.getHour();
        int minute = timeInfo.getMinute();
        // The stored hour and minute reach the picker only after the listener is registered.
        binding.timePicker.b(hour, minute);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(TimeSelectionFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.TimeSelectionFragment", container);
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentTimeSelectionBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(TimeSelectionFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.TimeSelectionFragment");
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Activity scope shares this EffectSetViewModel with the date fragments of the same
        // activity; the EffectiveSetInfo is read once and not observed afterwards.
        viewModel = new ViewModelProvider(requireActivity()).get(EffectSetViewModel.class);
        effectSetInfo = (EffectiveSetInfo) viewModel.getEffectiveSetInfo().getValue();
        setupTimePicker();
    }

    /**
     * Only the TimeInfo is serialized to JSON. The request and bundle keys are the same ones the
     * date fragments use, so a single parent listener for that request key receives results from
     * any of them, and a newer result replaces one not yet delivered.
     */
    public final void sendResult(TimeInfo result) {
        Bundle bundle = new Bundle();
        bundle.putString("effective_set_bundle_key", GsonUtil.toJson5(result));
        getParentFragmentManager().setFragmentResult("effective_set_request_key", bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The NBS calls bracket super.onCreate so that the trace covers the superclass work; the
        // remaining overrides wrap their super calls in the same way.
        NBSTraceEngine.startTracingInFragment(TimeSelectionFragment.class.getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(TimeSelectionFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(TimeSelectionFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(TimeSelectionFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.TimeSelectionFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(TimeSelectionFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.TimeSelectionFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(TimeSelectionFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.TimeSelectionFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(TimeSelectionFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.TimeSelectionFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, TimeSelectionFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
