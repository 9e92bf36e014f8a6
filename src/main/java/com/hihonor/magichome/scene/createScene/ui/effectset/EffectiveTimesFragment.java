/*
 * Shows the effective-times choices as a single-choice list, plus a separate customization row,
 * and writes the user's pick into the shared effect-set info. In onViewCreated it takes the
 * EffectiveSetInfo from the activity-scoped EffectSetViewModel. It then builds the rows and marks
 * the one matching the stored value. If the stored key is "customization", it shows the stored
 * display text in the customization row instead. Tapping a list row rewrites the effective times
 * as a "regulation" entry, and tapping the customization row only switches the action type. Both
 * paths save by handing the same info object back to the view model. The lifecycle overrides only
 * wrap the superclass calls with instrumentation and tracking hooks.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveActionResultInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.domain.entity.output.SingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.bottompannel.fragment.SingleChoiceAdapter;
import com.hihonor.magichome.scene.base.bottompannel.fragment.SingleChoiceItemDecoration;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.databinding.FragmentEffecteTimesBinding;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 生效次数
 *
 */
@NBSInstrumented
public class EffectiveTimesFragment extends Fragment {
    /**
     * View binding assigned in onCreateView; initView and getSingleChoiceList read it, so they
     * only work after the view has been inflated.
     */
    public FragmentEffecteTimesBinding binding;
    /**
     * Taken from the activity's ViewModelProvider, so every fragment in the same activity asking
     * for EffectSetViewModel gets this same instance and its info.
     */
    public EffectSetViewModel viewModel;
    /**
     * Info object fetched once in onViewCreated; this fragment edits it in place and passes it
     * back through saveEffectSet.
     */
    public EffectiveSetInfo effectSetInfo;
    /**
     * Last chosen mode, either "regulation" or "customization"; it stays null until the user taps
     * something and is copied into the info on each save.
     */
    public String actionType;

    /**
     * Instantiates a new Effective times fragment.
     */
    public EffectiveTimesFragment() {
        // do Empty
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static EffectiveTimesFragment newInstance() {
        return new EffectiveTimesFragment();
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        binding = FragmentEffecteTimesBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(
                requireActivity()).get(EffectSetViewModel.class);
        // Precondition: the live data already holds an info object, since every later step here
        // and in both click paths reads effectSetInfo directly.
        effectSetInfo = viewModel.getInfoLiveData().getValue();
        // Must come after the fetch above, because building the list reads the stored effective
        // times.
        initView();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Copies actionType into the info and sets the same object back on the view model; both click
     * paths end here.
     */
    private void saveEffectSet() {
        effectSetInfo.setActionType(actionType);
        viewModel.setInfo(effectSetInfo);
    }

    /**
     * 获取单选列表
     *
     * @return 返回列表
     */
    private List<SingleChoiceItemInfo> getSingleChoiceList() {
        List<SingleChoiceItemInfo> singleChoiceList = createChoiceList();
        // The stored value is the visible text of the row chosen earlier, as written by
        // handleItemClick, so it is compared against each row's content text.
        String currentValue = effectSetInfo.getEffectiveTimes().getValue();
        // For a custom entry no list row is selected; its display text goes into the customization
        // row instead.
        if (TextUtils.equals(effectSetInfo.getEffectiveTimes().getKey(), "customization")) {
            binding.tvCustomization.setText(effectSetInfo.getEffectiveTimes().getDisplay());
        } else {
            // Every row whose text equals the stored value is marked, with no early exit; if none
            // matches, the list opens with nothing selected.
            for (SingleChoiceItemInfo singleChoiceItemInfo : singleChoiceList) {
                if (TextUtils.equals(currentValue, singleChoiceItemInfo.getContent().getText())) {
                    singleChoiceItemInfo.setSelected(true);
                }
            }
        }
        return singleChoiceList;
    }

    private void handleItemClick(SingleChoiceItemInfo singleChoiceItemInfo) {
        // Mutates the existing result object rather than creating a new one: value becomes the
        // row's visible text and display its description triple, e.g. the row built from 6 stores
        // display "6,1,0".
        EffectiveActionResultInfo effectiveTimesInfo = effectSetInfo.getEffectiveTimes();
        effectiveTimesInfo.setKey("regulation");
        effectiveTimesInfo.setValue(singleChoiceItemInfo.getContent().getText());
        effectiveTimesInfo.setDisplay(singleChoiceItemInfo.getDescription().getText());
        effectSetInfo.setEffectiveTimes(effectiveTimesInfo);
        // The action type uses the same "regulation" marker as the key set above.
        actionType = "regulation";
        saveEffectSet();
    }

    /**
     * 初始化View
     */
    private void initView() {
        RecyclerView recyclerView = binding.effectiveTimesRecyclerView;
        recyclerView.setLayoutManager(
                new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        // Rows are built and their selection marked before the adapter is attached, so the first
        // layout already shows the stored choice.
        SingleChoiceAdapter singleChoiceAdapter = new SingleChoiceAdapter();
        singleChoiceAdapter.setList(getSingleChoiceList());
        recyclerView.setAdapter(singleChoiceAdapter);
        // Inserted at index 0 so this decoration comes before any others on the list.
        recyclerView.addItemDecoration(new SingleChoiceItemDecoration(requireContext()), 0);
        // Each row tap rewrites the effective times and saves at once; there is no separate
        // confirm step in this fragment.
        singleChoiceAdapter.setItemClickListener(singleChoiceItemInfo -> {
            handleItemClick(singleChoiceItemInfo);
        });
        // Only switches the action type and saves; the stored effective times are left as they
        // were.
        binding.llCustomization.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            actionType = "customization";
            saveEffectSet();
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    /**
     * Builds six unselected rows in a fixed order, each with a description made by "%d,%s,%d".
     * First the unlimited text with "-1,0,-1", then the h_1 string with "1,1,0". Next come the
     * h_other string formatted with 3, 6 and 12, paired with "3,1,0", "6,1,0" and "12,1,0", and
     * last the day string with "1,1,1".
     */
    public final List<SingleChoiceItemInfo> createChoiceList() {
        List<SingleChoiceItemInfo> singleChoiceList = new ArrayList<>();
        String unlimited = getResources().getString(R.string.scene_effect_condition_num_specify_time_h_1);
        String custom = getResources().getString(R.string.scene_effect_condition_num_specify_time_h_other);
        // String.format uses the default locale here, and getSingleChoiceList matches the stored
        // value against this same formatted text.
        String oneHour = String.format(custom, 3);
        String twoHours = String.format(custom, 6);
        String threeHours = String.format(custom, 12);
        String oneDay = getResources().getString(R.string.scene_effect_condition_num_specify_time_d);
        String unlimitedNum = requireContext().getResources().getString(R.string.scene_effect_condition_unlimited);
        TextWrapper unlimitedWrapper = new TextWrapper(unlimitedNum);
        // Each description triple is the text that handleItemClick copies into the display field
        // when its row is tapped.
        TextWrapper unlimitedDescWrapper = new TextWrapper(String.format("%d,%s,%d", -1, "0", -1));
        singleChoiceList.add(new SingleChoiceItemInfo(unlimitedWrapper, false, unlimitedDescWrapper));
        TextWrapper unlimitedWrapperT = new TextWrapper(unlimited);
        TextWrapper unlimitedDescWrapperT = new TextWrapper(String.format("%d,%s,%d", 1, "1", 0));
        singleChoiceList.add(new SingleChoiceItemInfo(unlimitedWrapperT, false, unlimitedDescWrapperT));
        TextWrapper threeHoursWrapper = new TextWrapper(oneHour);
        int hourKey1 = 3;
        TextWrapper unlimitedDescWrapper1 = new TextWrapper(String.format("%d,%s,%d", hourKey1, "1", 0));
        singleChoiceList.add(new SingleChoiceItemInfo(threeHoursWrapper, false, unlimitedDescWrapper1));
        TextWrapper sixHoursWrapper = new TextWrapper(twoHours);
        int hourKey2 = 6;
        TextWrapper unlimitedDescWrapper2 = new TextWrapper(String.format("%d,%s,%d", hourKey2, "1", 0));
        singleChoiceList.add(new SingleChoiceItemInfo(sixHoursWrapper, false, unlimitedDescWrapper2));
        TextWrapper twelveHoursWrapper = new TextWrapper(threeHours);
        int hourKey3 = 12;
        TextWrapper unlimitedDescWrapper3 = new TextWrapper(String.format("%d,%s,%d", hourKey3, "1", 0));
        singleChoiceList.add(new SingleChoiceItemInfo(twelveHoursWrapper, false, unlimitedDescWrapper3));
        TextWrapper oneDayWrapper = new TextWrapper(oneDay);
        TextWrapper unlimitedDescWrapper4 = new TextWrapper(String.format("%d,%s,%d", 1, "1", 1));
        singleChoiceList.add(new SingleChoiceItemInfo(oneDayWrapper, false, unlimitedDescWrapper4));
        return singleChoiceList;
    }

    @Override
    public void onResume() {
        // Instrumentation hooks bracket the superclass call; the other lifecycle overrides below
        // follow the same wrap-and-track pattern.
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
}
