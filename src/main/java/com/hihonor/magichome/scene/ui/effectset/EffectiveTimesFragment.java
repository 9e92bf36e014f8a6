/*
 * Shows a single-choice list of how long a scene's effect lasts, and writes the user's pick back
 * to the activity-scoped EffectSetViewModel. onViewCreated reads the shared EffectiveSetInfo from
 * the view model. setupRecyclerView then builds six fixed options, marks the one matching the
 * stored times value, and wires up clicks. Picking a row stores key "regulation" with that row's
 * value and display text, while tapping the customization layout only sets the action type to
 * "customization". Both paths end in commitEffectSet, which pushes the same EffectiveSetInfo
 * object, edited in place, back into the view model.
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
import com.hihonor.magichome.databinding.FragmentEffecteTimesBinding;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveActionResultInfo;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.domain.entity.output.SingleChoiceItemInfo;
import com.hihonor.magichome.scene.ui.bottompanel.SingleChoiceAdapter;
import com.hihonor.magichome.scene.ui.bottompanel.SingleChoiceItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The lifecycle overrides below only wrap the superclass calls with instrumentation session hooks
 * and do not change fragment behaviour.
 */
@NBSInstrumented
public class EffectiveTimesFragment extends Fragment {
    /**
     * Shared settings object read from the view model in onViewCreated; it is null before that, so
     * every method below depends on the view having been created first.
     */
    public EffectiveSetInfo effectiveSetInfo;
    public EffectSetViewModel viewModel;
    public FragmentEffecteTimesBinding binding;
    /**
     * Holds the action type of the user's last choice, which commitEffectSet copies into
     * effectiveSetInfo; it stays null until a row or the customization layout is tapped.
     */
    public String actionType;

    public static EffectiveTimesFragment newInstance() {
        return new EffectiveTimesFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(EffectiveTimesFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EffectiveTimesFragment", container);
        binding = FragmentEffecteTimesBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(EffectiveTimesFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EffectiveTimesFragment");
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel comes from requireActivity() rather than this fragment, so other screens
        // of the same activity see the same EffectiveSetInfo. setupRecyclerView must run after the
        // info is read, because building the list reads it.
        viewModel = new ViewModelProvider(requireActivity()).get(EffectSetViewModel.class);
        effectiveSetInfo = viewModel.getEffectiveSetInfo().getValue();
        setupRecyclerView();
    }

    /**
     * When the stored key is "customization", no row is selected and the stored display text goes
     * to the customization label instead. Otherwise each option whose content text equals the
     * stored value is selected, so "3,1,0" selects the three-hour row. A value that matches no row
     * leaves all six unselected.
     */
    public final List<SingleChoiceItemInfo> getTimesChoiceItems() {
        List<SingleChoiceItemInfo> timesOptions = createTimesOptions();
        String text = effectiveSetInfo.getEffectiveTimes().getValue();
        if (TextUtils.equals(effectiveSetInfo.getEffectiveTimes().getKey(),
            "customization")) {
            binding.customizationText.setText(effectiveSetInfo.getEffectiveTimes().getDisplay());
        } else {
            timesOptions.forEach(timesOption -> {
                    if (TextUtils.equals(text, timesOption.getContent().getText())) {
                            timesOption.setSelected(true);
                    }
                });
        }
        return timesOptions;
    }

    /**
     * Creates the options in display order: unlimited, 1, 3, 6 and 12 hours, then one day. The 3,
     * 6 and 12 hour labels share one format string with the number filled in. Each item also
     * carries three comma-separated fields; for example String.format("%d,%s,%d", 6, "1", 0) gives
     * "6,1,0". These texts are what getTimesChoiceItems compares and onTimesItemSelected stores,
     * so they must stay distinct and unchanged for saved values to keep matching.
     */
    public final List<SingleChoiceItemInfo> createTimesOptions() {
        List<SingleChoiceItemInfo> items = new ArrayList<>();
        String hourOne = getResources().getString(R.string.scene_effect_condition_num_specify_time_h_1);
        String hourOthers = getResources().getString(R.string.scene_effect_condition_num_specify_time_h_other);
        String hourThree = String.format(hourOthers, 3);
        String hourSix = String.format(hourOthers, 6);
        String hourTwelve = String.format(hourOthers, 12);
        String day = getResources().getString(R.string.scene_effect_condition_num_specify_time_d);

        items.add(new SingleChoiceItemInfo(new TextWrapper(requireContext().getResources().getString(
            R.string.scene_effect_condition_unlimited)), false, new TextWrapper(String.format("%d,%s,%d", -1, "0", -1))));
        items.add(new SingleChoiceItemInfo(new TextWrapper(hourOne), false, new TextWrapper(String.format("%d,%s,%d", 1, "1", 0))));
        items.add(new SingleChoiceItemInfo(new TextWrapper(hourThree), false, new TextWrapper(String.format("%d,%s,%d", 3, "1", 0))));
        items.add(new SingleChoiceItemInfo(new TextWrapper(hourSix), false, new TextWrapper(String.format("%d,%s,%d", 6, "1", 0))));
        items.add(new SingleChoiceItemInfo(new TextWrapper(hourTwelve), false, new TextWrapper(String.format("%d,%s,%d", 12, "1", 0))));
        items.add(new SingleChoiceItemInfo(new TextWrapper(day), false, new TextWrapper(String.format("%d,%s,%d", 1, "1", 1))));

        return items;
    }

    /**
     * Lays the list out vertically, fills it with the preselected options and routes row clicks to
     * onTimesItemSelected; the divider decoration is inserted at index 0 of the decoration list.
     */
    public final void setupRecyclerView() {
        RecyclerView recyclerView = binding.effectiveTimesRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        SingleChoiceAdapter adapter = new SingleChoiceAdapter();
        adapter.setItems(getTimesChoiceItems());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SingleChoiceItemDecoration(requireContext()), 0);
        adapter.setOnItemClickListener(this::onTimesItemSelected);
        // The customization row commits without touching the stored times entry; only the action
        // type changes.
        binding.customizationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                actionType = "customization";
                commitEffectSet();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Overwrites the shared times entry with the picked row: key "regulation", the value from the
     * item's content text and the display from its description text. The entry object is edited in
     * place and set back on the info before committing.
     */
    public final void onTimesItemSelected(SingleChoiceItemInfo selectedItem) {
        EffectiveActionResultInfo effectiveTimes = effectiveSetInfo.getEffectiveTimes();
        effectiveTimes.setKey("regulation");
        effectiveTimes.setValue(selectedItem.getContent().getText());
        effectiveTimes.setDisplay(selectedItem.getDescription().getText());
        effectiveSetInfo.setEffectiveTimes(effectiveTimes);
        actionType = "regulation";
        commitEffectSet();
    }

    /**
     * Stamps the current action type on the info and publishes it through the view model. Callers
     * set actionType first, because whatever it holds is copied as is.
     */
    public final void commitEffectSet() {
        effectiveSetInfo.setActionType(actionType);
        viewModel.setEffectiveSetInfo(effectiveSetInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(EffectiveTimesFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(EffectiveTimesFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(EffectiveTimesFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(EffectiveTimesFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EffectiveTimesFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(EffectiveTimesFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EffectiveTimesFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(EffectiveTimesFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EffectiveTimesFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(EffectiveTimesFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.effectset.EffectiveTimesFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, EffectiveTimesFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
