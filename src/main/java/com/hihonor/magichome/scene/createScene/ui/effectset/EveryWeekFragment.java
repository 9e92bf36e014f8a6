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

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveActionResultInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EveryWeekInfo;
import com.hihonor.magichome.scene.base.bottompannel.fragment.SingleChoiceItemDecoration;
import com.hihonor.magichome.scene.databinding.FragmentEveryWeekBinding;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the seven weekdays as a multi-select list and publishes the checked days as a "weekly"
 * effective-set result each time the selection changes.
 */
@NBSInstrumented
public class EveryWeekFragment extends Fragment {

    private static final String TAG = "EveryWeekFragment";

    public FragmentEveryWeekBinding binding;

    public EffectSetViewModel viewModel;

    //全局的周期类型信息
    public EffectiveSetInfo effectiveSetInfo;

    /**
     * Filled by loadWeekList during initView. Every method that reads it assumes onViewCreated has
     * already run.
     */
    public ArrayList<EveryWeekInfo> weekList;//方便遍历，取出便于修改；

    public static EveryWeekFragment newInstance() {
        return new EveryWeekFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化周期类型信息
        viewModel = new ViewModelProvider(requireActivity()).get(EffectSetViewModel.class);
        // This reads the activity-scoped value once and does not observe later changes.
        // loadWeekList uses it without a null check, so it must be set before this view is
        // created.
        effectiveSetInfo = viewModel.getInfoLiveData().getValue();

        // initView publishes a result at once, so the parent gets the loaded selection even if the
        // user changes nothing.
        initView();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        binding = FragmentEveryWeekBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return root;
    }

    private void sendResult() {
        // The confirm state goes out before the result, and both are sent on every change.
        sendConfirmState();
        // Items are joined in list order, so Sunday comes first. With Sunday and Monday checked,
        // flag is "7,1" and week holds the two display names in the same order.
        String flag = buildPeriodText(weekList, 1);
        String week = buildPeriodText(weekList, 0);
        EffectiveActionResultInfo effectiveActionResultInfo =
                new EffectiveActionResultInfo("weekly", flag, week);
        Bundle bundle = new Bundle();
        bundle.putString("effective_set_bundle_key",
                GsonUtil.toJson5(effectiveActionResultInfo));
        getParentFragmentManager().setFragmentResult("effective_set_request_key",
                bundle);
    }

    private void initView() {
        EveryWeekAdapter everyWeekAdapter = new EveryWeekAdapter();
        everyWeekAdapter.setList(loadWeekList());
        binding.everyWeekRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        everyWeekAdapter.setItemClickListener(this::onWeekClicked);
        binding.everyWeekRecyclerView.setAdapter(everyWeekAdapter);
        binding.everyWeekRecyclerView.addItemDecoration(
                new SingleChoiceItemDecoration(requireContext()), 0);
        sendResult();
    }

    /**
     * 拼接周几的text选项
     */
    public final String buildPeriodText(ArrayList<EveryWeekInfo> list, int flagOrWeek) {
        StringBuilder builder = new StringBuilder();
        if (list == null || list.size() == 0) {
            return builder.toString();
        }
        for (EveryWeekInfo info : list) {
            if (info.isChecked()) {
                // A value of 0 selects display names. Any other value selects flags.
                if (flagOrWeek == 0) {
                    builder.append(info.getWeekName()).append(",");
                } else {
                    builder.append(info.getFlag()).append(",");
                }
            }
        }
        // Drops the trailing comma. When nothing is checked the builder is empty and "" is
        // returned.
        if (builder.length() > 1) {
            return builder.substring(0, builder.length() - 1);
        } else {
            LogUtil.logInfo(TAG, "everyWeekInfo period is null");
            return "";
        }
    }

    /**
     * 按规则把周期信息拼接成 adapter 内部使用的list
     *
     * @return ArrayList<EveryWeekInfo>
     */
    public final ArrayList<EveryWeekInfo> loadWeekList() {
        weekList = createWeekList();

        String periodStr = "";
        // A stored value is applied only when the saved repeat type is "weekly". Any other type
        // starts with every day unchecked.
        if (TextUtils.equals(effectiveSetInfo.getDataRepeat().getKey(),
                "weekly")) {
            periodStr = effectiveSetInfo.getDataRepeat().getValue();
        }
        if (periodStr.isEmpty()) {
            return weekList;
        }
        //获取每周的信息
        ArrayList<String> periodList = new ArrayList<>(Arrays.asList(periodStr.split(",")));
        //遍历Flag，标记已设置的周几。
        for (String flag : periodList) {
            for (int i = 0; i < weekList.size(); i++) {
                if (TextUtils.equals(weekList.get(i).getFlag(), flag)) {
                    weekList.get(i).setChecked(true);
                }
            }
        }
        return weekList;
    }

    /**
     * Acts on the item's checked state as it stands when called. The contains check keeps a
     * re-checked item from being added twice. An unchecked item is removed, so it no longer counts
     * toward either text or the confirm state.
     */
    public final void onWeekClicked(EveryWeekInfo info) {
        if (info.isChecked()) {
            if (!weekList.contains(info)) {
                weekList.add(info);
            }
        } else {
            weekList.remove(info);
        }
        sendResult();
    }

    public final ArrayList<EveryWeekInfo> createWeekList() {
        // This order is both the display order and the result order. Sunday comes first with flag
        // "7", then Monday "1" through Saturday "6". Only flags are stored, never list positions.
        ArrayList<EveryWeekInfo> infoArrayList = new ArrayList<>(7);
        infoArrayList.add(
                new EveryWeekInfo(requireContext().getString(R.string.sunday_week), false, "7"));
        infoArrayList.add(
                new EveryWeekInfo(requireContext().getString(R.string.monday_week), false, "1"));
        infoArrayList.add(
                new EveryWeekInfo(requireContext().getString(R.string.tuesday_week), false, "2"));
        infoArrayList.add(new EveryWeekInfo(requireContext().getString(R.string.wednesday_week),
                false, "3"));
        infoArrayList.add(
                new EveryWeekInfo(requireContext().getString(R.string.thursday_week), false, "4"));
        infoArrayList.add(
                new EveryWeekInfo(requireContext().getString(R.string.friday_week), false, "5"));
        infoArrayList.add(
                new EveryWeekInfo(requireContext().getString(R.string.saturday_week), false, "6"));

        return infoArrayList;
    }

    public final void sendConfirmState() {
        // Confirm is enabled only while at least one day is checked.
        boolean visible = weekList.stream().anyMatch(EveryWeekInfo::isChecked);
        Bundle bundle = new Bundle();
        bundle.putBoolean("confirm_state", visible);
        getParentFragmentManager().setFragmentResult("confirm_state_listener", bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bundle bundle = new Bundle();
        // Leaving this page always resets the parent's confirm state to enabled, replacing any
        // disabled state sent while no day was checked.
        bundle.putBoolean("confirm_state", true);
        getParentFragmentManager().setFragmentResult("confirm_state_listener", bundle);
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
