/*
 * Renders the task-square card as a nested list. On each bind, the feed source is reset and filled
 * with either one empty-state item or one group, the disable state is applied, the items are
 * submitted to the inner adapter, and a root tap handler is set. A group holds a title, one row
 * per square task and a check-all row. Square task rows open the square task detail page through
 * the parent-control client's edu API, and the empty button, the check-all row and a tap on the
 * card all run the card's onClick. The feed source and adapter are reused on every bind.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.edu.bean.SquareTask;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskSquareAllBinding;
import com.hihonor.magichome.familyspace.domain.bean.SquareCardComponent;
import com.hihonor.magichome.familyspace.ui.card.Card;
import com.hihonor.magichome.familyspace.ui.card.ISupplierCard;
import com.hihonor.magichome.familyspace.ui.element.EduTaskSquareGroup;
import com.hihonor.magichome.familyspace.ui.type.EduTaskFeedType;
import com.hihonor.magichome.home.family.view.DisableCardUtils;
import com.hihonor.magichome.home.family.view.IDisableCard;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleFeedSource;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 作业广场部分
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_sp_edu_task_square_all")
public class EduTaskSquareCardVH extends LVH<EduTaskSquareCardVH.ItemViewData> {

    public final VhCardSpEduTaskSquareAllBinding binding;
    public final LAdapter adapter = new LAdapter();
    public final SimpleFeedSource<EduTaskFeedType> feedSource;
    private static final String TAG = "EduTaskSquareCardVH";

    public EduTaskSquareCardVH(@NotNull final View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        // The feed source must be built before setupRecyclerView, which passes its item list to
        // the item decoration.
        feedSource = new SimpleFeedSource<>(Arrays.asList(EduTaskFeedType.values()));

        setupRecyclerView();
    }

    private void addAllFeedTypes() {
        // Removes every feed type's group so a rebind starts from an empty feed.
        Arrays.stream(EduTaskFeedType.values()).forEach(feedSource::removeGroup);
    }

    private void setupRecyclerView() {
        if (binding == null) {
            return;
        }

        binding.eduList.addItemDecoration(new FeedItemDecoration(feedSource.getItems()));
        binding.eduList.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, resubmitting the whole list on each bind replaces rows without
        // animation.
        binding.eduList.setItemAnimator(null);
        binding.eduList.setAdapter(adapter);
    }

    @Override
    @SuppressLint({})
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);

        bindSquareTasks(data);
        // The listener is set even when bindSquareTasks took the empty path. It is replaced on
        // every bind so it runs the current data's onClick.
        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (data.onClick != null) {
                data.onClick.run();
            }
            NBSActionInstrumentation.onClickEventExit();
        }));
    }

    @Override
    public void unbind() {
        super.unbind();
    }

    public static void openSquareTaskDetail(SquareTask squareTask) {
        // Unlike the study-task card, this card gets the edu API from ParentControlClientUtil; if
        // the API is null, tapping does nothing.
        IEduApi eduApi = ParentControlClientUtil.getInstance().getEduApi();
        if (eduApi == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("squareTask", squareTask);
        eduApi.navigatePage("task_square_task_detail", bundle);
    }

    public static void triggerCheckAllClick(ItemViewData data) {
        // triggerCheckAllClick and triggerClick both run data.onClick and skip a null callback.
        if (data.onClick != null) {
            data.onClick.run();
        }
    }

    public static void triggerClick(ItemViewData data) {
        if (data.onClick == null) {
            return;
        }
        data.onClick.run();
    }

    public final void addEmptyTaskItem(ItemViewData data) {
        EduTaskSquareEmptyTaskVH.ItemViewData vd = new EduTaskSquareEmptyTaskVH.ItemViewData();
        vd.card = Card.TASK_SQUARE;

        // 描述
        vd.desc = StringUtil.getLocalizedString(getContext(), R.string.sp_add_task_hint_v2);

        // 按钮文案
        vd.btnText =
                StringUtil.getLocalizedString(getContext(), R.string.scene_add_action_item_title);

        vd.onClick = (() -> triggerClick(data));
        // Only the EMPTY group gets this item; the caller then submits the feed.
        feedSource.addData(EduTaskFeedType.EMPTY, vd);
    }

    public final void bindSquareTasks(ItemViewData data) {
        addAllFeedTypes();

        // The empty path returns before DisableCardUtils.applyCardState, so the disable state is
        // applied only when there are square tasks.
        if (data.squareCardComponent.isEmpty) {
            addEmptyTaskItem(data);
            submitFeedData();
            return;
        }

        // 标题部分
        EduTaskSquareTitleCardVH.ItemViewData vd = new EduTaskSquareTitleCardVH.ItemViewData();

        // 任务列表部分
        List<SimpleLItemData> squareTasks = new ArrayList<>();

        // Each square task becomes one row, in list order: taskTitle maps to taskName, subject to
        // taskClass, picUrl to iconUri and taskDesc to taskSubtitle. The lambda captures that task
        // for its detail page.
        for (SquareTask taskItem : data.squareCardComponent.list) {
            LogUtil.logDebug(TAG, "loadTask taskItem.taskTitle=" + taskItem.taskTitle);
            EduTaskSquareItemCardVH.ItemViewData squareTaskItem = new EduTaskSquareItemCardVH.ItemViewData();
            squareTaskItem.taskName = taskItem.taskTitle;
            squareTaskItem.taskClass = taskItem.subject;
            squareTaskItem.iconUri = taskItem.picUrl;
            squareTaskItem.taskSubtitle = taskItem.taskDesc;
            squareTaskItem.onClick = () -> openSquareTaskDetail(taskItem);
            squareTasks.add(squareTaskItem);
        }

        // 全部
        EduTaskSquareCheckAllVH.ItemViewData vd2 = new EduTaskSquareCheckAllVH.ItemViewData();
        vd2.onClick = () -> triggerCheckAllClick(data);

        // 作业广场部分
        EduTaskSquareGroup group = new EduTaskSquareGroup(vd, squareTasks, vd2);
        // The group is stored under TASK_LIST, the same key the study-task card uses.
        feedSource.putGroup(EduTaskFeedType.TASK_LIST, group);

        // This overload also receives the root view, unlike the call in the study-task card.
        DisableCardUtils.applyCardState(binding.disableContainer, data, binding.getRoot());

        submitFeedData();
    }

    private void submitFeedData() {
        adapter.setData(feedSource.collectItems());
    }

    @Unique
    public static class ItemViewData extends SimpleLItemData implements ISupplierCard, IDisableCard {
        @Content
        public SquareCardComponent squareCardComponent;
        @Content
        public boolean disable;

        public Card card;

        @Override
        public Card getCard() {
            // Returns TASK_SQUARE whatever the card field holds, so assigning card does not change
            // getCard.
            return Card.TASK_SQUARE;
        }

        public Runnable onClick;

        @Override
        public boolean isDisableCard() {
            // Always returns false, so this card is never reported as disabled; the disable field
            // is not read here.
            return false;
        }
    }
}
