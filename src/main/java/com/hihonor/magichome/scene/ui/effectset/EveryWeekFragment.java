/*
 * Shows the seven weekdays as a multi-check list and reports the chosen days to the parent
 * fragment manager as a "weekly" repeat result. onViewCreated reads the shared EffectiveSetInfo
 * from the activity-scoped view model. setupRecyclerView then builds the day items, checks those
 * already stored and posts an initial result. Each checkbox change passes through onWeekChecked to
 * sendResult. sendResult first posts whether any day is checked under "confirm_state_listener",
 * then posts the weekday flags and names under "effective_set_request_key". selectedWeeks and the
 * adapter share the same item objects.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.FragmentEveryWeekBinding;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveActionResultInfo;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EveryWeekInfo;
import com.hihonor.magichome.scene.ui.bottompanel.SingleChoiceItemDecoration;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.Arrays;

@NBSInstrumented
public class EveryWeekFragment extends Fragment {
    public static final String TAG = EveryWeekFragment.class.getSimpleName();

    public EffectiveSetInfo effectiveSetInfo;
    public EffectSetViewModel viewModel;
    public FragmentEveryWeekBinding binding;
    /**
     * Holds the same item objects the adapter displays; it is created in getWeekItems, so it is
     * null until the list is set up.
     */
    public ArrayList<EveryWeekInfo> selectedWeeks;

    public static EveryWeekFragment newInstance() {
        return new EveryWeekFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(EveryWeekFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EveryWeekFragment", container);
        binding = FragmentEveryWeekBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(EveryWeekFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EveryWeekFragment");
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(EffectSetViewModel.class);
        effectiveSetInfo = viewModel.getEffectiveSetInfo().getValue();
        setupRecyclerView();
    }

    /**
     * Posts a confirm state of true when the fragment is destroyed, replacing any false state that
     * was sent while no day was checked.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Bundle result = new Bundle();
        result.putBoolean("confirm_state", true);
        getParentFragmentManager().setFragmentResult("confirm_state_listener", result);
    }

    /**
     * Builds fresh items, then checks the stored days. The stored value is used only when the
     * repeat key is "weekly". It is split on commas, and each part checks the item with the same
     * flag, so "1,3" checks Monday and Wednesday. Parts that match no flag are ignored, and an
     * empty or non-weekly value leaves every day unchecked.
     */
    public final ArrayList<EveryWeekInfo> getWeekItems() {
        selectedWeeks = createWeekItems();
        String dayOfWeekStr = TextUtils.equals(effectiveSetInfo.getDataRepeat().getKey(),
            "weekly") ? effectiveSetInfo.getDataRepeat().getValue() : "";
        if (dayOfWeekStr.isEmpty()) {
            return selectedWeeks;
        }
        ArrayList<String> dayOfWeek = new ArrayList<>(Arrays.asList(dayOfWeekStr.split(",")));
        dayOfWeek.forEach(cur -> {
            for (int i = 0; i < selectedWeeks.size(); i++) {
                if (TextUtils.equals(selectedWeeks.get(i).getFlag(), cur)) {
                    selectedWeeks.get(i).setChecked(true);
                }
            }
        });
        return selectedWeeks;
    }

    /**
     * Days are listed Sunday first, each with a flag: "7" for Sunday and "1" to "6" for Monday to
     * Saturday. getWeekItems matches these flags and formatWeeks writes them, so they must stay
     * stable.
     */
    public final ArrayList<EveryWeekInfo> createWeekItems() {
        ArrayList<EveryWeekInfo> weekList = new ArrayList<>(7);
        weekList.add(new EveryWeekInfo(requireContext().getString(R.string.sunday_week), false, "7"));
        weekList.add(new EveryWeekInfo(requireContext().getString(R.string.monday_week), false, "1"));
        weekList.add(new EveryWeekInfo(requireContext().getString(R.string.tuesday_week), false, "2"));
        weekList.add(new EveryWeekInfo(requireContext().getString(R.string.wednesday_week), false, "3"));
        weekList.add(new EveryWeekInfo(requireContext().getString(R.string.thursday_week), false, "4"));
        weekList.add(new EveryWeekInfo(requireContext().getString(R.string.friday_week), false, "5"));
        weekList.add(new EveryWeekInfo(requireContext().getString(R.string.saturday_week), false, "6"));
        return weekList;
    }


    /**
     * The closing sendResult reports the preselected days, so the parent's confirm state and
     * result match the list before any tap.
     */
    public final void setupRecyclerView() {
        EveryWeekAdapter everyWeekAdapter = new EveryWeekAdapter();
        everyWeekAdapter.setItems(getWeekItems());
        everyWeekAdapter.setOnItemClickListener(this::onWeekChecked);

        RecyclerView recyclerView = binding.everyWeekRecyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(everyWeekAdapter);
        recyclerView.addItemDecoration(new SingleChoiceItemDecoration(requireContext()), 0);
        sendResult();
    }

    /**
     * By the time this runs, the adapter has already flipped the item's flag. A checked item is
     * added unless the list already contains it, and an unchecked one is removed from
     * selectedWeeks. formatWeeks then follows the list's current order.
     */
    public final void onWeekChecked(EveryWeekInfo weekSet) {
        if (weekSet.isChecked()) {
            if (!selectedWeeks.contains(weekSet)) {
                selectedWeeks.add(weekSet);
            }
        } else {
            selectedWeeks.remove(weekSet);
        }
        sendResult();
    }

    /**
     * Sends the confirm state first, then the weekly result built from the checked items. The
     * value is the flags (type 1) and the display is the names (type 0), so Monday and Friday
     * checked give the value "1,5". With no day checked, both strings are empty.
     */
    public final void sendResult() {
        //发送是否勾选了周一至周日，true：勾选 false：无勾选
        sendConfirmState();
        String week = formatWeeks(selectedWeeks, 1);
        String weekName = formatWeeks(selectedWeeks, 0);
        EffectiveActionResultInfo effectiveActionResultInfo = new EffectiveActionResultInfo(
            "weekly", week, weekName);
        Bundle result = new Bundle();
        result.putString("effective_set_bundle_key", GsonUtil.toJson5(effectiveActionResultInfo));
        getParentFragmentManager().setFragmentResult("effective_set_request_key", result);
    }

    public final void sendConfirmState() {
        //发送是否勾选了周一至周日，true：勾选 false：无勾选
        boolean isConfirmState = selectedWeeks.stream().anyMatch(EveryWeekInfo::isChecked);
        Bundle confirmResult = new Bundle();
        confirmResult.putBoolean("confirm_state", isConfirmState);
        getParentFragmentManager().setFragmentResult("confirm_state_listener", confirmResult);
    }

    /**
     * Joins the checked items' names when type is 0, or their flags for any other type, each
     * followed by a comma, then drops the final comma. A null or empty list returns "" at once. A
     * list with nothing checked leaves the builder empty, so a warning is logged and "" is
     * returned.
     */
    public final String formatWeeks(ArrayList<EveryWeekInfo> everyWeekInfo, int type) {
        if (everyWeekInfo == null || everyWeekInfo.size() == 0) {
            return "";
        }
        StringBuilder period = new StringBuilder();
        for (EveryWeekInfo week : everyWeekInfo) {
            if (week.isChecked()) {
                if (type == 0) {
                    period.append(week.getWeekName()).append(",");
                } else {
                    period.append(week.getFlag()).append(",");
                }
            }
        }
        if (period.length() > 1) {
            return period.substring(0, period.length() - 1);
        } else {
            LogUtil.warn(TAG, "everyWeekInfo period is null");
            return "";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(EveryWeekFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(EveryWeekFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(EveryWeekFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(EveryWeekFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EveryWeekFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(EveryWeekFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EveryWeekFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(EveryWeekFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EveryWeekFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(EveryWeekFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EveryWeekFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, EveryWeekFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
