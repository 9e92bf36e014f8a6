package com.hihonor.magichome.scene.createScene.ui.effectset;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveActionResultInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.databinding.FragmentSpecifyDayBinding;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.uikit.hwdatepicker.widget.HwDatePicker;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A date picker for a single calendar date. The result is published as "specifiedDate" with the
 * value "day-month-year".
 */
@NBSInstrumented
public class SpecifyDayFragment extends Fragment implements HwDatePicker.OnDateChangedListener {

    public FragmentSpecifyDayBinding binding;

    public EffectSetViewModel viewModel;

    public int year;
    /**
     * Zero-based, as in Calendar.MONTH. day is one-based.
     */
    public int month;
    public int day;

    //全局的周期类型信息
    public EffectiveSetInfo effectiveSetInfo;

    public static SpecifyDayFragment newInstance() {
        return new SpecifyDayFragment();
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
        // A stored value is used only for a "specifiedDate" setting. Otherwise the picker starts
        // on today.
        if (TextUtils.equals(effectiveSetInfo.getDataRepeat().getKey(),
                "specifiedDate")) {
            dateStr = effectiveSetInfo.getDataRepeat().getValue();
        }
        if (StringUtil.isNotEmpty(dateStr)) {
            ArrayList<String> dateList = new ArrayList<>(Arrays.asList(dateStr.split("-")));
            // The stored form is "day-month-year" with a zero-based month, so "5-0-…" is 5
            // January. With fewer than three parts the fields keep their current values. A
            // non-numeric part throws NumberFormatException.
            if (dateList.size() > 2) {
                day = Integer.parseInt(dateList.get(0));
                month = Integer.parseInt(dateList.get(1));
                year = Integer.parseInt(dateList.get(2));
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        binding = FragmentSpecifyDayBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return root;
    }

    private void sendResult() {
        Calendar calendar = Calendar.getInstance();
        // Only the date fields are set. The time of day stays at the current time, and formatDate
        // shows none of it.
        calendar.set(year, month, day);
        String dateText = formatDate(calendar);

        EffectiveActionResultInfo info = new EffectiveActionResultInfo("specifiedDate",
                String.format("%d-%d-%d", day, month, year), dateText);
        Bundle bundle = new Bundle();
        bundle.putString("effective_set_bundle_key", GsonUtil.toJson5(info));
        getParentFragmentManager().setFragmentResult("effective_set_request_key", bundle);
    }

    private void initView() {
        loadInitialDate();

        // Fills the label from the loaded date before the picker is set up, so it is correct
        // before any change.
        updateDateText(this.year, this.month, this.day);
        binding.specifyDayDatePicker.Z(this.year, this.month, this.day, this);
        sendResult();
    }

    /**
     * Formats in the device locale with weekday, date and year.
     */
    public final String formatDate(Calendar calendar) {
        return DateUtils.formatDateTime(requireContext(), calendar.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY);
    }

    public final void updateDateText(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        binding.specifyDayDateText.setText(formatDate(calendar));
    }

    /**
     * Mirrors the arguments into the fields, then refreshes the label and republishes, so the
     * value and text always come from the same three numbers.
     */
    @Override
    public void V(HwDatePicker view, int year, int monthOfYear, int dayOfMonth,
                  GregorianCalendar calendarDate) {
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
        updateDateText(year, monthOfYear, dayOfMonth);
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
