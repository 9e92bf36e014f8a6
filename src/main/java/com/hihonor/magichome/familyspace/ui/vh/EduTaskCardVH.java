/*
 * Shows one to-do study task row. On bind it sets an optional background, then shows either an
 * all-day label or start and end times in hours and minutes. It also shows the task name after
 * emoji conversion and sets a tap handler that runs the item's onClick.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskBinding;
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

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * 学习任务卡片
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_sp_edu_task")
public class EduTaskCardVH extends LVH<EduTaskCardVH.ItemViewData> {

    public final VhCardSpEduTaskBinding binding;

    public EduTaskCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    /**
     * Formats epoch milliseconds as 24-hour HH:mm in the device's default time zone; for example,
     * a time at 9:05 in the evening gives 21:05. SimpleDateFormat is not thread-safe, and a new
     * instance is made on each call, so no instance is shared.
     */
    public static String formatTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(date);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        if (data.background != null) {
            binding.getRoot().setBackground(data.background);
        }
        // All-day tasks hide the end time. The else branch must make it visible again, because a
        // recycled holder may have hidden it on an earlier bind.
        if (data.isAllDay) {
            binding.sTime.setText(StringUtil.getLocalizedString(getContext(), R.string.sp_all_day));
            binding.eTime.setVisibility(View.GONE);
        } else {
            binding.sTime.setText(formatTime(data.startTime));
            binding.eTime.setText(formatTime(data.endTime));
            binding.eTime.setVisibility(View.VISIBLE);
        }
        binding.taskName.setText(EmojiTextUtils.emojisToUnicode(data.taskName));
        // The listener is replaced on every bind so it captures the current data's onClick. The
        // instrumentation enter and exit calls bracket the callback, and a null onClick makes the
        // tap do nothing.
        binding.taskContainer.setOnClickListener(new SafeOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (data.onClick != null) {
                data.onClick.run();
            }
            NBSActionInstrumentation.onClickEventExit();
        }));
    }

    public static class ItemViewData extends SimpleLItemData {
        @Key
        public long taskId;
        @Content
        public long startTime;
        @Content
        public long endTime;
        @Content
        public boolean isAllDay;
        @Content
        public String taskName;
        public Runnable onClick;
    }
}
