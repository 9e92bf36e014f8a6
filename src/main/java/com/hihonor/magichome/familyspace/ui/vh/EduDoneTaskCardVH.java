/*
 * Shows one finished task as a row. bind copies an ItemViewData's optional background, its time
 * range or all-day label, and its emoji-converted name into the bound views. It also wires the
 * task container so that a click runs the item's optional onClick. Times are formatted by
 * EduTaskCardVH.formatTime, so a change to that format changes these rows too.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEduDoneTaskBinding;
import com.hihonor.magichome.utils.EmojiTextUtils;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

/**
 * 已完成任务
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_sp_edu_done_task")
public class EduDoneTaskCardVH extends LVH<EduDoneTaskCardVH.ItemViewData> {

    public final VhCardSpEduDoneTaskBinding binding;

    public EduDoneTaskCardVH(@NotNull View itemView) {
        super(itemView);
        // The binding is attached once to the already-inflated row, and every later bind call
        // reuses it.
        binding = DataBindingUtil.bind(itemView);
    }

    public static void onTaskClick(ItemViewData data, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A null onClick makes the click a no-op, while the instrumentation enter and exit calls
        // still run as a pair.
        if (data.onClick != null) {
            data.onClick.run();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        // A null background leaves the row's current background unchanged.
        if (data.background != null) {
            binding.getRoot().setBackground(data.background);
        }
        // All-day tasks show one localized label and hide eTime. The other branch makes eTime
        // VISIBLE again because a reused row may still have it hidden.
        if (data.isAllDay) {
            binding.sTime.setText(StringUtil.getLocalizedString(getContext(), R.string.sp_all_day));
            binding.eTime.setVisibility(View.GONE);
        } else {
            binding.sTime.setText(EduTaskCardVH.formatTime(data.startTime));
            binding.eTime.setText(EduTaskCardVH.formatTime(data.endTime));
            binding.eTime.setVisibility(View.VISIBLE);
        }
        binding.taskName.setText(EmojiTextUtils.emojisToUnicode(data.taskName));
        // starContainer is emptied on every bind, and nothing is added back to it here.
        binding.starContainer.removeAllViews();
        binding.taskContainer.setOnClickListener(new SafeOnClickListener(v -> onTaskClick(data, v)));
    }

    public static class ItemViewData extends SimpleLItemData {
        @Key
        public long taskId;

        @Content
        public String taskName;

        @Content
        public long startTime;

        @Content
        public long endTime;

        @Content
        public boolean isAllDay;

        public Runnable onClick;
    }
}
