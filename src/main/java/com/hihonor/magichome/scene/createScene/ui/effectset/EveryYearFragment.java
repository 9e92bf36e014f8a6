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
import com.hihonor.magichome.scene.databinding.FragmentEveryYearBinding;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Month and day pickers for a yearly repeat. The result is published as "perYear" with the value
 * "day-month".
 */
@NBSInstrumented
public class EveryYearFragment extends Fragment implements HwAdvancedNumberPicker.OnValueChangeListener {

    public FragmentEveryYearBinding binding;

    public EffectSetViewModel viewModel;

    /**
     * month is zero-based (0 is January), matching Calendar.MONTH and the picker range 0..11. day
     * is one-based.
     */
    public int month;
    public int day;

    //全局的周期类型信息
    public EffectiveSetInfo effectiveSetInfo;

    public static EveryYearFragment newInstance() {
        return new EveryYearFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化周期类型信息
        viewModel = new ViewModelProvider(requireActivity()).get(EffectSetViewModel.class);
        effectiveSetInfo = viewModel.getInfoLiveData().getValue();

        initView();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void loadInitialDate() {
        String dateStr = "";
        // A stored value is used only for a "perYear" setting. Otherwise the pickers start on
        // today's month and day.
        if (TextUtils.equals(effectiveSetInfo.getDataRepeat().getKey(),
                "perYear")) {
            dateStr = effectiveSetInfo.getDataRepeat().getValue();
        }
        if (StringUtil.isNotEmpty(dateStr)) {
            ArrayList<String> dateList = new ArrayList<>(Arrays.asList(dateStr.split("-")));
            // The stored form is "day-month" with a zero-based month, so "15-2" means 15 March.
            // With fewer than two parts the fields keep their current values. A non-numeric part
            // throws NumberFormatException.
            if (dateList.size() > 1) {
                day = Integer.parseInt(dateList.get(0));
                month = Integer.parseInt(dateList.get(1));
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        binding = FragmentEveryYearBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return root;
    }

    private void sendResult() {

        // For day 15 and month 2, the value is "15-2" while the text shows month + 1, that is 3.
        // The value keeps the zero-based month so loadInitialDate reads it back unchanged.
        EffectiveActionResultInfo info = new EffectiveActionResultInfo(
                "perYear",
                String.format("%d-%d", day, month),
                String.format("%s-%s%s%s%s", getResources().getString(R.string.every_year),
                        month + 1, getResources().getString(R.string.chinese_month), day,
                        getResources().getString(R.string.day_view)));
        Bundle bundle = new Bundle();
        bundle.putString("effective_set_bundle_key", GsonUtil.toJson5(info));
        getParentFragmentManager().setFragmentResult("effective_set_request_key",
                bundle);
    }

    private void initView() {
        loadInitialDate();
        //月份选择
        binding.yearMonthPicker.setDisplayedValues(UxUtils.getMonthNames(requireContext()));
        binding.yearMonthPicker.setMinValue(0);
        binding.yearMonthPicker.setMaxValue(11);
        binding.yearMonthPicker.setOnValueChangedListener(this);
        binding.yearMonthPicker.setValue(month);
        binding.yearMonthPicker.setWrapSelectorWheel(true);
        //日期选择
        binding.yearDayPicker.setMinValue(1);
        // The day range is narrowed only in onValueChange when the month changes, so the starting
        // month always offers 31 days.
        binding.yearDayPicker.setMaxValue(31);
        binding.yearDayPicker.setOnValueChangedListener(this);
        binding.yearDayPicker.setValue(day);
        if (UxUtils.isChineseRegionConfig(requireContext())) {
            binding.yearDayPicker.K(getResources().getString(R.string.day_view), true);
        }
        binding.yearDayPicker.setWrapSelectorWheel(true);

        // Publishes the initial date so the parent has a result before any picker moves.
        sendResult();

    }

    @Override
    public void onValueChange(HwAdvancedNumberPicker picker, int oldVal, int newVal) {
        if (picker == binding.yearMonthPicker) {
            month = newVal;
            // daysInMonth is indexed by the zero-based month. The % 12 keeps the index within
            // 0..11.
            int maxDay = UxUtils.daysInMonth[newVal % 12];
            if (binding.yearDayPicker != null) {
                binding.yearDayPicker.setMaxValue(maxDay);
            }
        }
        if (picker == binding.yearDayPicker) {
            day = newVal;
        }
        sendResult();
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
