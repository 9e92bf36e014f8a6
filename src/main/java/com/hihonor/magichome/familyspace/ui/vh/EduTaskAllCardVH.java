/*
 * Renders the study-task card as a nested list. On each bind, the feed source is reset and then
 * filled with either one empty-state item or one task group, and the collected items are handed to
 * the inner adapter. A task group holds a title, one row per task and an add row. The feed source
 * and adapter are created once per holder and reused on every bind, so old groups must be removed
 * before new ones are added. Task rows open the study task detail page through the edu API, and
 * the empty button and the add row both run the card's own onClick.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.edu.bean.StudyTask;
import com.hihonor.magichome.familyspace.FamilySpaceService;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskAllBinding;
import com.hihonor.magichome.familyspace.domain.bean.EduTaskComponent;
import com.hihonor.magichome.familyspace.ui.card.Card;
import com.hihonor.magichome.familyspace.ui.card.ISupplierCard;
import com.hihonor.magichome.familyspace.ui.element.EduTaskGroup;
import com.hihonor.magichome.familyspace.ui.type.EduTaskFeedType;
import com.hihonor.magichome.home.family.view.DisableCardUtils;
import com.hihonor.magichome.home.family.view.IDisableCard;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleFeedSource;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 学习任务全部VH 带标题
 */
@LVHImpl(layoutIdStr = "vh_card_sp_edu_task_all")
public class EduTaskAllCardVH extends LVH<EduTaskAllCardVH.ItemViewData> {

    public final VhCardSpEduTaskAllBinding binding;
    public final LAdapter adapter = new LAdapter();
    public final SimpleFeedSource<EduTaskFeedType> feedSource;
    private static final String TAG = "EduTaskAllCardVH";

    public EduTaskAllCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        // The feed source is given every EduTaskFeedType up front, and it must exist before
        // setupRecyclerView runs, because that method passes its item list to the item decoration.
        feedSource = new SimpleFeedSource<>(Arrays.asList(EduTaskFeedType.values()));

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // When no binding was produced, the inner list is left without a layout manager or
        // adapter.
        if (binding == null) {
            return;
        }

        binding.eduList.addItemDecoration(new FeedItemDecoration(feedSource.getItems()));
        binding.eduList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.eduList.setAdapter(adapter);
    }

    @Override
    public void bind(@NonNull @NotNull ItemViewData data) {
        super.bind(data);
        bindEduTasks(data);
    }

    /**
     * triggerClick and triggerAddClick run the same data.onClick, so the empty-state button and
     * the add row do the same thing; a null callback makes either a no-op.
     */
    public static void triggerClick(ItemViewData data) {
        if (data.onClick == null) {
            return;
        }
        data.onClick.run();
    }

    public static void triggerAddClick(ItemViewData data) {
        if (data.onClick == null) {
            return;
        }
        data.onClick.run();
    }

    public final void addAllFeedTypes() {
        // Removes the group of every EduTaskFeedType, which empties the feed so rows from the
        // previous data do not remain after a rebind.
        Arrays.stream(EduTaskFeedType.values()).forEach(feedSource::removeGroup);
    }

    public final void openStudyTaskDetail(StudyTask studyTask) {
        IEduApi eduApi = FamilySpaceService.inst().getEduApi();
        // With no edu API available, tapping a task does nothing.
        if (eduApi == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("studyTask", studyTask);
        // The task's imId is masked before it is written to the log.
        LogUtil.logInfo(EduTaskAllCardVH.TAG,
                "STUDY_TASK_DETAIL iId:" + SecurityUtil.maskContact(studyTask.imId));
        eduApi.navigatePage("study_task_detail", bundle);
    }

    public final void onTodoTaskClick(StudyTask studyTask) {
        openStudyTaskDetail(studyTask);
    }

    public final void onDoneTaskClick(StudyTask studyTask) {
        openStudyTaskDetail(studyTask);
    }

    public final void addTaskItem(List taskList, StudyTask studyTask) {
        // A taskStatus of 0 picks a to-do row (EduTaskCardVH); any other value, such as 1, picks a
        // done row (EduDoneTaskCardVH). Both copy the same five fields, and the lambda captures
        // studyTask so a tap opens that task's detail.
        if (studyTask.taskStatus == 0) {
            EduTaskCardVH.ItemViewData eduTaskItem = new EduTaskCardVH.ItemViewData();
            eduTaskItem.taskId = studyTask.taskId;
            eduTaskItem.startTime = studyTask.startTime;
            eduTaskItem.endTime = studyTask.endTime;
            eduTaskItem.taskName = studyTask.taskName;
            eduTaskItem.isAllDay = studyTask.isAllDay;
            eduTaskItem.onClick = () -> onTodoTaskClick(studyTask);
            taskList.add(eduTaskItem);
        } else {
            EduDoneTaskCardVH.ItemViewData eduDoneTaskItem = new EduDoneTaskCardVH.ItemViewData();
            eduDoneTaskItem.taskId = studyTask.taskId;
            eduDoneTaskItem.startTime = studyTask.startTime;
            eduDoneTaskItem.endTime = studyTask.endTime;
            eduDoneTaskItem.taskName = studyTask.taskName;
            eduDoneTaskItem.isAllDay = studyTask.isAllDay;
            eduDoneTaskItem.onClick = () -> onDoneTaskClick(studyTask);
            taskList.add(eduDoneTaskItem);
        }
    }

    public final void addEmptyTaskItem(ItemViewData data) {
        EduEmptyTaskVH.ItemViewData eduEmptyTaskItem = new EduEmptyTaskVH.ItemViewData();
        // The empty item is disabled until migration has finished: an isFinishMigrate of false
        // gives disable true.
        eduEmptyTaskItem.disable = !data.isFinishMigrate;
        eduEmptyTaskItem.card = Card.EDU_TASK;
        // 描述
        eduEmptyTaskItem.desc = StringUtil.getLocalizedString(getContext(), R.string.sp_add_task_hint_v1);
        // 按钮文案
        eduEmptyTaskItem.btnText = StringUtil.getLocalizedString(getContext(), R.string.sp_add_task);
        eduEmptyTaskItem.onClick = () -> triggerClick(data);
        // Only the EMPTY group is filled here; the caller then submits the feed.
        feedSource.addData(EduTaskFeedType.EMPTY, eduEmptyTaskItem);
    }

    public final void bindEduTasks(ItemViewData data) {
        // Clearing must come first because the holder, its feed source and its adapter are reused
        // across binds.
        addAllFeedTypes();

        // The empty path returns before DisableCardUtils.applyCardState, so the disable state is
        // applied only when there are tasks.
        if (data.eduTaskComponent.isEmpty) {
            addEmptyTaskItem(data);
            submitFeedData();
            return;
        }

        DisableCardUtils.applyCardState(binding.disableContainer, data);

        EduTaskTitleCardVH.ItemViewData eduTaskTitleItem = new EduTaskTitleCardVH.ItemViewData();

        // 任务列表
        List taskList = new ArrayList<>();
        // Rows keep the order of eduTaskComponent.list, and the raw List holds both to-do and done
        // item types.
        data.eduTaskComponent.list.forEach(item -> addTaskItem(taskList, item));

        // 添加
        EduAddTaskVH.ItemViewData eduAddTaskItem = new EduAddTaskVH.ItemViewData();
        eduAddTaskItem.onClick = () -> triggerAddClick(data);

        // 学习任务部分
        EduTaskGroup group = new EduTaskGroup(eduTaskTitleItem, taskList, eduAddTaskItem);
        // The title, the task rows and the add row are stored together as one group under
        // TASK_LIST.
        feedSource.putGroup(EduTaskFeedType.TASK_LIST, group);

        submitFeedData();
    }

    public final void submitFeedData() {
        // Pushes the feed source's current items to the inner adapter. Call it after every group
        // is in place.
        adapter.setData(feedSource.collectItems());
    }

    @Unique
    public static class ItemViewData extends SimpleLItemData implements ISupplierCard, IDisableCard {

        public EduTaskComponent eduTaskComponent;

        public Boolean isFinishMigrate;

        public Card card;

        @Override
        public boolean contentSameWith(@NonNull LItemData newValue) {
            // Because this always returns false, a comparison never reports the content as
            // unchanged.
            return false;
        }

        @Override
        public Card getCard() {
            return card;
        }

        public Runnable onClick;

        @Override
        public boolean isDisableCard() {
            // The card counts as disabled while migration is unfinished.
            return !isFinishMigrate;
        }
    }
}
