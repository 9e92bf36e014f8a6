/*
 * Holds one scene log card. bind shows the title, summary, trigger icon and optional background,
 * the expand arrow when the card has action logs, up to actionSize of those logs in a nested list,
 * and a checkbox in select mode. Taps go out through the item's callbacks: the arrow reports the
 * card's date and position, the body opens the scene in normal mode or asks for selection in
 * select mode, and the checkbox reports its new state. The holder itself keeps no selection state.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.library.base.selector.core.GroupSelContext;
import com.hihonor.magichome.library.base.selector.core.ISelectItem;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.databinding.VhCardSceneDetailMsgBinding;
import com.hihonor.magichome.msgcenter.helper.SafeCheckBox;
import com.hihonor.magichome.msgcenter.helper.SceneIconUtils;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * 场景执行日志卡片：场景名、触发描述，可展开的动作日志列表。isSelectDel 为 null 时点击打开场景，否则切换删除选中
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_scene_detail_msg")
public class SceneDetailMsgCardVH extends LVH<SceneDetailMsgCardVH.ItemViewData> {
    public final VhCardSceneDetailMsgBinding binding;

    /**
     * One nested adapter per holder, created once and refilled by setData on every bind.
     */
    public final LAdapter logAdapter = new LAdapter();

    public SceneDetailMsgCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        binding.rlLogCard.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        binding.rlLogCard.setAdapter(logAdapter);
    }

    @Override
    public void bind(@NotNull ItemViewData item) {
        super.bind(item);
        binding.hwlistpatternTitle.setText(item.title);
        binding.hwlistpatternSummary.setText(item.summary);
        // The icon and the background are only written when present; otherwise the views keep what
        // an earlier bind set on this holder.
        if (item.sceneTriggerType != null) {
            binding.hwlistpatternIcon.setImageDrawable(SceneIconUtils.getSceneIcon(getContext(), item.sceneTriggerType));
        }
        if (item.background != null) {
            binding.msgContainer.setBackground(item.background);
        }

        // 展开箭头：没有动作日志时 isShrink 为 null，不显示
        if (item.isShrink == null) {
            binding.rightIconContainer.setVisibility(View.GONE);
        } else {
            binding.rightIconContainer.setVisibility(View.VISIBLE);
            binding.hwsubheaderMoreArrow.setBackgroundResource(item.isShrink
                    ? R.drawable.icsvg_public_arrowdown12_regular : R.drawable.icsvg_public_arrowup12_regular);
            binding.rightIconContainer.setOnClickListener(new SafeOnClickListener(view -> onShrinkClick(item, view)));
        }
        List<LItemData> logs = new ArrayList<>();
        if (item.actionExecLogDataList != null) {
            // Shows the first actionSize logs, capped at the list size: with 5 logs, actionSize 2
            // shows 2, 8 shows all 5, and 0 shows none and hides the list. A negative actionSize
            // makes subList throw.
            logs.addAll(item.actionExecLogDataList.subList(0, Math.min(item.actionSize, item.actionExecLogDataList.size())));
        }
        binding.rlLogCard.setVisibility(logs.isEmpty() ? View.GONE : View.VISIBLE);
        logAdapter.setData(logs);

        SafeCheckBox.setCheckBoxNoAnimation(binding.checkBox, true);
        if (item.isSelectDel == null) {
            binding.checkBox.setVisibility(View.GONE);
            binding.msgContainer.setOnClickListener(new SafeOnClickListener(view -> onSceneClick(item, view)));
        } else {
            // 先移除监听，避免setChecked时触发回调
            binding.checkBox.setVisibility(View.VISIBLE);
            binding.checkBox.setOnCheckedChangeListener(null);
            binding.checkBox.setChecked(item.isSelectDel);
            binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onSelectChanged(item, buttonView, isChecked));
            // In select mode a tap on the body goes to onSelectClick and a tap on the box to
            // onSelectChanged, both with the same date key and position.
            binding.msgContainer.setOnClickListener(new SafeOnClickListener(view -> onSelectClick(item, view)));
        }
    }

    /**
     * mShrinkIconOnClickListener is called without a null check, so it must be set whenever
     * isShrink is non-null.
     */
    public static void onShrinkClick(ItemViewData item, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        item.mShrinkIconOnClickListener.accept(item.dateString, item.position);
        NBSActionInstrumentation.onClickEventExit();
    }

    public static void onSceneClick(ItemViewData item, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // With a null callback the tap does nothing beyond the click markers.
        if (item.onSceneItemClick != null) {
            item.onSceneItemClick.accept(new Pair<>(item.sceneId, item.subBusinessType), item.sceneIsExist);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onSelectClick(ItemViewData item, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // 只通知，不切换checkbox状态
        GroupSelContext context = GroupSelContext.builder()
                .setKey(item.dateString)
                .setIndex(item.position)
                .setSelect(!binding.checkBox.isChecked())
                .build();
        // Asks for the inverse of the box as displayed, so a checked card asks for false.
        // onSelectedChangeListener is called without a null check, so it must be set in select
        // mode.
        item.onSelectedChangeListener.accept(context);
        NBSActionInstrumentation.onClickEventExit();
    }

    public static void onSelectChanged(ItemViewData item, CompoundButton buttonView, boolean isChecked) {
        GroupSelContext context = GroupSelContext.builder()
                .setKey(item.dateString)
                .setIndex(item.position)
                .setSelect(isChecked)
                .build();
        // Same key and index as a tap on the body, but with the box's new value.
        item.onSelectedChangeListener.accept(context);
    }

    /**
     * tagId (日志id) 为键
     */
    public static class ItemViewData extends SimpleLItemData implements ISelectItem {
        @Key
        public String tagId;
        public String sceneId;
        @Content
        public String title;
        @Content
        public String summary;
        @Content
        public String sceneTriggerType;
        public String subBusinessType;
        public int sceneIsExist;
        /**
         * dateString and position together address the card within its day group for both the
         * selection and the expand callbacks.
         */
        @Content
        public String dateString;
        @Content
        public int position;

        // 当前item是否被选中,如果本字段为null,则表示不可选
        @Content
        public Boolean isSelectDel;

        // 动作日志是否收起，null 表示没有动作日志
        @Content
        public Boolean isShrink;

        // 展开时显示的动作日志条数
        @Content
        public int actionSize;

        public List<SceneActionExecLogCardVH.ItemViewData> actionExecLogDataList;

        public BiConsumer<Pair<String, String>, Integer> onSceneItemClick;

        public Consumer<GroupSelContext> onSelectedChangeListener;

        // 展开箭头点击：(日期, 组内位置)
        public BiConsumer<String, Integer> mShrinkIconOnClickListener;

        /**
         * isSelect and setSelect read and write isSelectDel directly, so the selection code that
         * calls them decides, on the next bind, whether the checkbox shows and whether it is
         * checked.
         */
        @Override
        public Boolean isSelect() {
            return this.isSelectDel;
        }

        @Override
        public void setSelect(Boolean isSelect) {
            this.isSelectDel = isSelect;
        }
    }
}
