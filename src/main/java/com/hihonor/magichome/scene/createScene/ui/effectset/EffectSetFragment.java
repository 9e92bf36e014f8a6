/*
 * Lets the user choose when a scene takes effect: all day, or within a list of up to ten time
 * periods shown in a RecyclerView, plus date-repeat and effective-times rows. State lives in an
 * EffectiveSetInfo held by an activity-scoped EffectSetViewModel, so the hosting activity reads
 * the same object. Clicks set editType and push info and the edit type into the view model. They
 * then post a fragment result carrying editType so the host can open an editor. The view model's
 * info observer calls initData to copy edited times back into the list, and a NextBtnCallBack is
 * told whether the current choice is complete.
 */
package com.hihonor.magichome.scene.createScene.ui.effectset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveActionResultInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetCategory;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRangeBean;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.createScene.ui.adapter.AddTimePeriodAdapter;
import com.hihonor.magichome.scene.databinding.EffectSetFragmentBinding;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Fragment for managing effective time period settings of a scene.
 */
@NBSInstrumented
public class EffectSetFragment extends Fragment implements AddTimePeriodAdapter.TimePeriodCallBack, View.OnClickListener {

    /**
     * Static, so newInstance writes it before constructing the fragment and every instance reads
     * it. It is copied into info by createDefaultInfo and saveResultAndNotify.
     */
    public static boolean showTimesAndRepeat;
    /**
     * Static like showTimesAndRepeat. When it is contained in
     * SceneConstant.SUPPORT_CUSTOM_SCENE_TYPE, updateTimeSectionVisibility keeps the
     * effective-times row hidden.
     */
    public static String fromSource;
    public AddTimePeriodAdapter adapter;
    /**
     * Backing list handed to the adapter. loadTimeRanges replaces it with the list from info, and
     * deletion and the add button mutate it directly before notifying the adapter.
     */
    public List<TimeRangeBean> timeRanges = new ArrayList<>();
    /**
     * Last action chosen on this screen, such as all_day_effective, part_hour_effective or
     * start_time. It is sent as the fragment result payload, and all_day_effective makes
     * updateNextButtonState enable next regardless of the periods.
     */
    @EffectiveSetCategory
    public String editType;
    /**
     * Adapter index of the row whose start or end time is being edited. initData uses it to
     * refresh that row when the edited info comes back.
     */
    public int position;
    public EffectSetViewModel viewModel;
    public EffectiveSetInfo info;
    public EffectSetFragmentBinding binding;
    public NextBtnCallBack nextBtnCallBack;

    /**
     * Builds the info used when the view model has none: all day, repeating every day, and
     * effective times of kind regulation. That payload is "-1,0,-1", from format %d,%s,%d applied
     * to -1, "0", -1, and it is shown as the unlimited label.
     */
    private EffectiveSetInfo createDefaultInfo() {
        EffectiveSetInfo info = new EffectiveSetInfo();
        info.setShowTimesAndRepeat(showTimesAndRepeat);
        info.setActionType("effective_set");
        info.setEffectiveTime(true);
        String everyDay = getResources().getString(R.string.every_day);
        info.setDataRepeat(new EffectiveActionResultInfo("everyDay", everyDay, everyDay));
        String unlimited = getString(R.string.scene_effect_condition_unlimited);
        String easyTimes = String.format("%d,%s,%d", -1, "0", -1);
        info.setEffectiveTimes(new EffectiveActionResultInfo("regulation", easyTimes, unlimited));
        return info;
    }

    /**
     * Creates a new instance of the EffectSetFragment.
     *
     * @param isHideConditionSettings Whether the date repeat and effective times settings are shown
     * @return New instance of EffectSetFragment
     */
    public static EffectSetFragment newInstance(boolean isHideConditionSettings) {
        // The flag goes into a static field rather than fragment arguments, so it applies to every
        // instance created afterwards.
        showTimesAndRepeat = isHideConditionSettings;
        return new EffectSetFragment();
    }

    /**
     * Creates a new instance of the EffectSetFragment.
     *
     * @param isHideConditionSettings Whether the date repeat and effective times settings are shown
     * @param from                    Source of the request
     * @return New instance of EffectSetFragment
     */
    public static EffectSetFragment newInstance(boolean isHideConditionSettings, String from) {
        showTimesAndRepeat = isHideConditionSettings;
        fromSource = from;
        return new EffectSetFragment();
    }

    /**
     * Syncs the action type with the view model's edit type and republishes info, which triggers
     * onInfoChanged. It then posts editType under effective_set_request_key, the key the host
     * activity listens on.
     */
    private void saveResultAndNotify() {
        info.setActionType(viewModel.getEditType().getValue());
        info.setShowTimesAndRepeat(showTimesAndRepeat);
        viewModel.setInfo(info);
        Bundle bundle = new Bundle();
        bundle.putString("effective_set_bundle_key", editType);
        getParentFragmentManager().setFragmentResult("effective_set_request_key", bundle);
    }

    /**
     * Runs only while needsInit is true; the time click handlers clear the flag so their own
     * setInfo does not rerun this. In part-time mode it writes the edited time into the selected
     * TimeRangeBean: edit type start_time copies info's start time, and any other type copies the
     * end time.
     */
    private void initData() {
        if (!viewModel.needsInit.get()) {
            return;
        }
        setPartTimeVisibility(info.isEffectiveTime() ? View.GONE : View.VISIBLE);
        if (!info.isEffectiveTime()) {
            if (viewModel.getTimeRangeLiveData().getValue() != null) {
                TimeRangeBean timeRangeBean = viewModel.getTimeRangeLiveData().getValue();
                if ("start_time".equals(viewModel.getEditType().getValue())) {
                    timeRangeBean.setStartTime(info.getStartTime());
                } else {
                    timeRangeBean.setEndTime(info.getEndTime());
                }
                viewModel.setTimeRange(timeRangeBean);
                updateNextButtonState();
                // Passes the updated bean as the change payload for the row at the stored
                // position.
                adapter.notifyItemChanged(position, viewModel.getTimeRangeLiveData().getValue());
            }
            List<TimeRangeBean> list = adapter.getPeriodList();
            // Points info's range list at what the adapter shows, so the activity serializes the
            // current periods.
            info.setTimeRangeList(list);
        }
        // Runs in both modes so the repeat and times rows always reflect info.
        EffectiveActionResultInfo dateRepeatInfo = info.getDataRepeat();
        String displayText = dateRepeatInfo.getDateRepeatDescription();
        binding.tvDataRepeat.setText(displayText);
        EffectiveActionResultInfo effectiveTimes = info.getEffectiveTimes();
        String effectiveTimeText = effectiveTimes.getDisplay();
        binding.tvEffectiveTimes.setText(effectiveTimeText);
    }

    @Override
    public void onStartTimeClick(int position, TimeRangeBean timeRange) {
        this.position = position;
        viewModel.setTimeRange(timeRange);
        // Seeds info with the row's times, falling back to TimeInfo(12, 0) for a blank row, so the
        // time editor the host opens has a starting value.
        info.setStartTime(null != timeRange.getStartTime() ? timeRange.getStartTime() : new TimeInfo(12, 0));
        info.setEndTime(null != timeRange.getEndTime() ? timeRange.getEndTime() : new TimeInfo(12, 0));
        this.editType = "start_time";
        viewModel.setEditType("start_time");
        // Cleared before publishing so the observer call caused by setInfo returns early in
        // initData. Otherwise it would write info's times into the range before the user edits
        // them.
        viewModel.needsInit.set(false);
        saveResultAndNotify();
    }

    @Override
    public void onEndTimeClick(int position, TimeRangeBean timeRange) {
        this.position = position;
        viewModel.setTimeRange(timeRange);
        // Same seeding as onStartTimeClick; only the edit type differs, which later makes initData
        // update the end time instead.
        info.setStartTime(null != timeRange.getStartTime() ? timeRange.getStartTime() : new TimeInfo(12, 0));
        info.setEndTime(null != timeRange.getEndTime() ? timeRange.getEndTime() : new TimeInfo(12, 0));
        this.editType = "end_time";
        viewModel.setEditType("end_time");
        viewModel.needsInit.set(false);
        saveResultAndNotify();
    }

    @Override
    public void setDeleteItem(int position) {
        // Removal only updates the display because timeRanges is the list given to the adapter.
        // Afterwards the add button may become active again, and next may turn off if no complete
        // range remains.
        timeRanges.remove(position);
        adapter.notifyItemRemoved(position);
        updateAddButtonAlpha();
        updateNextButtonState();
    }

    /**
     * Must run before loadTimeRanges, initData and bindClickListeners, which all dereference
     * adapter.
     */
    public final void setupRecyclerView() {
        adapter = new AddTimePeriodAdapter(getContext(), timeRanges);
        binding.rvTimeSet.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Fails fast if the divider drawable cannot be resolved.
        divider.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.divider_layout_vertical_light)));
        binding.rvTimeSet.addItemDecoration(divider);
        binding.rvTimeSet.setAdapter(adapter);
        binding.rvTimeSet.enableOverScroll(false);
        adapter.setCallback(this);
    }

    /**
     * Keeps the empty initial list when info has no ranges. Otherwise both the field and the
     * adapter switch to the list returned by info.
     */
    public final void loadTimeRanges() {
        if (ListUtil.isNotEmpty(info.getTimeRangeList())) {
            timeRanges = info.getTimeRangeList();
            adapter.setPeriodList(info.getTimeRangeList());
        }
    }

    /**
     * Enables next when all day is chosen or at least one range has both ends set. For example,
     * with a first range lacking its end and a second range with both ends, the loop stops at the
     * second and reports true. Nothing is reported without a callback.
     */
    public final void updateNextButtonState() {
        boolean isTrue = false;
        for (TimeRangeBean timeRange : adapter.getPeriodList()) {
            if (null != timeRange.getStartTime() && null != timeRange.getEndTime()) {
                isTrue = true;
                break;
            }
        }
        if (null != nextBtnCallBack) {
            nextBtnCallBack.onStateChanged("all_day_effective".equals(editType) || isTrue);
        }
    }

    /**
     * The argument is ignored; initData reads the info field.
     */
    public final void onInfoChanged(EffectiveSetInfo info) {
        initData();
    }

    /**
     * Sets callback for next button state changes.
     *
     * @param cb Callback implementation
     */
    public void setNextBtnCallBack(NextBtnCallBack cb) {
        nextBtnCallBack = cb;
    }

    /**
     * Shows or hides the period list, its divider line and the add button together, and keeps the
     * two radio buttons exclusive. VISIBLE checks part time; any other value checks all day.
     */
    public final void setPartTimeVisibility(int visibility) {
        binding.partTimeLine.setVisibility(visibility);
        binding.rvTimeSet.setVisibility(visibility);
        binding.btnAddTime.setVisibility(visibility);
        boolean checked = visibility == View.VISIBLE;
        binding.partTimeRadioBtn.setChecked(checked);
        binding.allDayRadioBtn.setChecked(!checked);
    }

    /**
     * With show false the all-day option is hidden too, so part-time mode is forced with a default
     * period. With show true, next is still reported off when part time is selected and info has
     * no ranges. For example, a restored part-time info with an empty list yields
     * onStateChanged(false).
     */
    public final void updateTimeSectionVisibility(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        binding.llDataRepeat.setVisibility(visibility);
        if (SceneConstant.SUPPORT_CUSTOM_SCENE_TYPE.contains(fromSource)) {
            binding.llEffectiveTimes.setVisibility(View.GONE);
        } else {
            binding.llEffectiveTimes.setVisibility(visibility);
        }
        binding.rlAllTimeView.setVisibility(visibility);
        binding.allTimeLine.setVisibility(visibility);
        if (!show) {
            editType = "part_hour_effective";
            setPartTimeVisibility(View.VISIBLE);
            info.setEffectiveTime(false);
            ensureDefaultPartTime();
        }
        if (!info.isEffectiveTime() && ListUtil.isEmpty(info.getTimeRangeList()) && show) {
            show = false;
        }
        if (null != nextBtnCallBack) {
            nextBtnCallBack.onStateChanged(show);
        }
    }

    /**
     * Routes every row, both radio buttons and the add button to onClick.
     */
    private void bindClickListeners() {
        binding.rlAllTimeView.setOnClickListener(this);
        binding.allDayRadioBtn.setOnClickListener(this);
        binding.rlPartTimeView.setOnClickListener(this);
        binding.partTimeRadioBtn.setOnClickListener(this);
        binding.llDataRepeat.setOnClickListener(this);
        binding.llEffectiveTimes.setOnClickListener(this);
        binding.btnAddTime.setOnClickListener(this);
        adapter.setCallback(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        // Scoped to the activity, so EffectiveSetActivity gets the same instance and reads info
        // from it when next is pressed.
        viewModel = new ViewModelProvider(requireActivity()).get(EffectSetViewModel.class);
        info = viewModel.getInfoLiveData().getValue();
        // Reset on each view creation so the first initData and observer passes run fully.
        viewModel.needsInit.set(true);
        // A missing dataRepeat is treated like missing info, since initData dereferences it.
        if (null == info || null == info.getDataRepeat()) {
            info = createDefaultInfo();
            viewModel.setInfo(info);
        } else {
            loadTimeRanges();
            initData();
        }
        // Registered only after info is settled, so every observer call sees a non-null field.
        viewModel.getInfoLiveData().observe(getViewLifecycleOwner(), this::onInfoChanged);
        // Uses the flag stored in info, which for a restored info may differ from the static
        // field.
        updateTimeSectionVisibility(info.isShowTimesAndRepeat());
        bindClickListeners();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = EffectSetFragmentBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return root;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // The row and its radio button both select all day and publish at once. The periods stay
        // in info but are hidden.
        if (view.getId() == R.id.rl_all_time_view || view.getId() == R.id.all_day_radio_btn) {
            editType = "all_day_effective";
            info.setEffectiveTime(true);
            viewModel.setInfo(info);
            setPartTimeVisibility(View.GONE);
            updateNextButtonState();
        } else if (view.getId() == R.id.rl_part_time_view || view.getId() == R.id.part_time_radio_btn) {
            // Switching to part time seeds a default period when info has no times, then rechecks
            // both buttons.
            editType = "part_hour_effective";
            setPartTimeVisibility(View.VISIBLE);
            info.setEffectiveTime(false);
            ensureDefaultPartTime();
            viewModel.setInfo(info);
            updateNextButtonState();
            updateAddButtonAlpha();
        } else if (view.getId() == R.id.ll_data_repeat) {
            // These two branches only record which editor to open; the shared tail below publishes
            // it.
            editType = "date_repeat";
        } else if (view.getId() == R.id.ll_effective_times) {
            editType = "effective_times";
        } else if (view.getId() == R.id.btn_add_time) {
            // size > 9 means ten periods already exist, which is the limit, so a toast is shown
            // instead of adding a row.
            if (ListUtil.isNotEmpty(timeRanges) && timeRanges.size() > 9) {
                ToastUtil.showToast(getContext(), R.string.add_limit_reached);
                NBSActionInstrumentation.onClickEventExit();
                return;
            } else {
                int position = ListUtil.isNotEmpty(adapter.getPeriodList()) ? adapter.getPeriodList().size() : 1;
                TimeRangeBean timeRangeBean = new TimeRangeBean();
                // A new row starts blank, so it does not count toward enabling next until both
                // times are picked.
                timeRangeBean.setStartTime(null);
                timeRangeBean.setEndTime(null);
                timeRanges.add(timeRangeBean);
                adapter.notifyItemInserted(position);
                updateAddButtonAlpha();
            }
        } else {
            IllegalStateException exception = new IllegalStateException("Unexpected value: " + view.getId());
            // The exit hook runs before throwing so the instrumentation enter/exit pair stays
            // balanced.
            NBSActionInstrumentation.onClickEventExit();
            throw exception;
        }
        // Adding a period only changes the list, so it neither changes the view model's edit type
        // nor posts a fragment result.
        if (view.getId() != R.id.btn_add_time) {
            viewModel.setEditType(editType);
            saveResultAndNotify();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void updateAddButtonAlpha() {
        // Dims the add button at ten or more periods, matching the limit checked in onClick.
        if (ListUtil.isNotEmpty(timeRanges) && timeRanges.size() > 9) {
            binding.btnAddTime.setAlpha((float) 0.38);
        } else {
            binding.btnAddTime.setAlpha(1.0f);
        }
    }

    public final void ensureDefaultPartTime() {
        // Seeds 7:00 to 8:00 only when both times are null, so a partly set or previously edited
        // pair is kept.
        if (!info.isEffectiveTime() && info.getStartTime() == null && info.getEndTime() == null) {
            info.setStartTime(new TimeInfo(7, 0));
            info.setEndTime(new TimeInfo(8, 0));
        }
    }

    /**
     * Interface for next button state change callback.
     */
    public interface NextBtnCallBack {
        /**
         * Called when next button state should be updated.
         *
         * @param state New state (enabled/disabled)
         */
        void onStateChanged(boolean state);
    }

    /**
     * These lifecycle overrides only wrap the super calls with monitoring hooks.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);

    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
