/*
 * Lets the user choose one specific calendar date and publishes it, with a localized label, to the
 * parent fragment manager. onViewCreated takes EffectiveSetInfo from the activity-scoped
 * EffectSetViewModel. setupDatePicker then loads year, month and day from a saved "specifiedDate"
 * value or from today, shows the formatted date, hands the date and this listener to the picker,
 * and publishes a first result. Each later change arrives through a, which stores the fields,
 * refreshes the text and publishes again. Both the stored values and the picker values use
 * Calendar's 0-based month.
 */
package com.hihonor.magichome.scene.ui.effectset;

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

import com.hihonor.magichome.databinding.FragmentSpecifyDayBinding;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveActionResultInfo;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.uikit.hwdatepicker.widget.HwDatePicker;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

@NBSInstrumented
public class SpecifyDayFragment extends Fragment implements HwDatePicker.OnDateChangedListener {

    public FragmentSpecifyDayBinding binding;
    public EffectiveSetInfo effectSetInfo;
    public EffectSetViewModel viewModel;
    public int day;
    /**
     * Month index as Calendar numbers it, 0 through 11; it is passed unchanged to Calendar.set and
     * written unchanged into the stored value.
     */
    public int month;
    public int year;

    public static SpecifyDayFragment newInstance() {
        return new SpecifyDayFragment();
    }

    /**
     * Date picker callback. The fields must be assigned before sendResult, because sendResult
     * reads the fields, while updateDateText works from the arguments.
     */
    @Override
    public void a(HwDatePicker view, int year, int month, int day, GregorianCalendar datetime) {
        this.year = year;
        this.month = month;
        this.day = day;
        updateDateText(year, month, day);
        sendResult();
    }

    /**
     * Uses the saved value only under the "specifiedDate" key; otherwise today's date fills the
     * fields. Parts are split on "-" in the order day, month, year, matching what sendResult
     * writes, and all three are required. With fewer parts the fields keep their current values,
     * and a non-numeric part makes Integer.parseInt throw NumberFormatException.
     */
    public final void loadRepeatDate() {
        String repeatValue = "";
        if (TextUtils.equals(effectSetInfo.getDataRepeat().getKey(), "specifiedDate")) {
            repeatValue = effectSetInfo.getDataRepeat().getValue();
        }
        if (StringUtil.isNotEmpty(repeatValue)) {
            ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(repeatValue.split("-")));
            if (arrayList.size() > 2) {
                day = Integer.parseInt(arrayList.get(0));
                month = Integer.parseInt(arrayList.get(1));
                year = Integer.parseInt(arrayList.get(2));
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * loadRepeatDate runs first so that the text, the picker and the first published result all
     * use the loaded or default date. The trailing sendResult gives the parent a result before any
     * user change.
     */
    public final void setupDatePicker() {
        loadRepeatDate();
        updateDateText(year, month, day);
        // The picker receives the loaded year, month and day together with this fragment as its
        // change listener.
        binding.datePicker.a(year, month, day, this);
        sendResult();
    }

    /**
     * The stored value keeps the raw fields as "day-month-year". The label comes from a Calendar
     * filled by set(year, month, day), which keeps the current time of day and, because Calendar
     * is lenient by default, rolls an overflowing day forward: day 31 with month index 3 formats
     * as the first day of month index 4.
     */
    public final void sendResult() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        EffectiveActionResultInfo result = new EffectiveActionResultInfo("specifiedDate",
                String.format("%d-%d-%d", day, month, year), formatDate(calendar));

        Bundle bundle = new Bundle();
        // Serialized to JSON under the same request and bundle keys the other two fragments use,
        // so one listener registered for that request key receives results from any of them.
        bundle.putString("effective_set_bundle_key", GsonUtil.toJson5(result));
        getParentFragmentManager().setFragmentResult("effective_set_request_key", bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(SpecifyDayFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.SpecifyDayFragment", container);
        binding = FragmentSpecifyDayBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(SpecifyDayFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.SpecifyDayFragment");
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Activity scope shares this EffectSetViewModel with the activity's other fragments; the
        // EffectiveSetInfo is read once and not observed afterwards.
        viewModel = new ViewModelProvider(requireActivity()).get(EffectSetViewModel.class);
        effectSetInfo = (EffectiveSetInfo) viewModel.getEffectiveSetInfo().getValue();
        setupDatePicker();
    }

    /**
     * Formats in the device locale with weekday, date and year shown; no time flag is set, so the
     * time of day left by Calendar.set never appears.
     */
    public final String formatDate(Calendar calendar) {
        return DateUtils.formatDateTime(requireContext(), calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    /**
     * Builds its own Calendar from the arguments rather than the fields, so it gives the same text
     * whether or not the fields have been assigned yet.
     */
    public final void updateDateText(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        binding.dateText.setText(formatDate(calendar));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The NBS calls bracket super.onCreate. onPause reports before its super call, and
        // onResume and onStart mark begin and end around theirs.
        NBSTraceEngine.startTracingInFragment(SpecifyDayFragment.class.getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(SpecifyDayFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(SpecifyDayFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(SpecifyDayFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.SpecifyDayFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(SpecifyDayFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.SpecifyDayFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(SpecifyDayFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.SpecifyDayFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(SpecifyDayFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.SpecifyDayFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, SpecifyDayFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
