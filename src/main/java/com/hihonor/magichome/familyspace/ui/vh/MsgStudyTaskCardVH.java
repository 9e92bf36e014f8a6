package com.hihonor.magichome.familyspace.ui.vh;

import android.text.format.DateUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhCardMsgStudyTaskBinding;
import com.hihonor.magichome.familyspace.message.MessageCommonHeaderUtils;
import com.hihonor.magichome.familyspace.message.MessageLItemData;
import com.hihonor.magichome.familyspace.ui.summary.processor.HAReportProcessor;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;

import org.jetbrains.annotations.NotNull;

/**
 * 学习任务卡片: a study task with its time span; a click opens the task through its route.
 */
@LVHImpl(layoutIdStr = "vh_card_msg_study_task")
public class MsgStudyTaskCardVH extends LVH<MsgStudyTaskCardVH.ItemViewData> {
    public final VhCardMsgStudyTaskBinding binding;

    public MsgStudyTaskCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData itemViewData) {
        super.bind(itemViewData);
        HAReportProcessor.reportMsgCardExpose("MsgStudyTaskCardVH", itemViewData.msgId);
        MessageCommonHeaderUtils.bindHeader(binding.commonHeader, getContext(), itemViewData.familyId,
                itemViewData.bindUserId, itemViewData.time, getContext().getString(R.string.sp_msg_study_task));
        binding.taskName.setText(itemViewData.taskName);
        binding.taskCreateTime.setText(DateUtils.formatDateTime(getContext(), itemViewData.time,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        int spanFlags = itemViewData.isAllDay ? DateUtils.FORMAT_SHOW_DATE
                : DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME;
        binding.sTime.setText(DateUtils.formatDateTime(getContext(), itemViewData.startTime, spanFlags));
        binding.eTime.setText(DateUtils.formatDateTime(getContext(), itemViewData.endTime, spanFlags));
        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> {
            HAReportProcessor.reportMsgCardClick("MsgStudyTaskCardVH", itemViewData.msgId);
            ARouter.getInstance().build("/family_app/eud_study_task")
                    .withString("bindUserId", itemViewData.bindUserId)
                    .withString("taskId", itemViewData.taskId)
                    .navigation(getContext());
            itemViewData.markReadMsg();
        }));
    }

    public static class ItemViewData extends MessageLItemData {
        @Content
        public String taskId;
        @Content
        public String command;
        @Content
        public String taskName;
        @Content
        public boolean isAllDay;
        @Content
        public long startTime;
        @Content
        public long endTime;
        @Content
        public String rrule;
        @Content
        public String duration;
        @Content
        public String msgContent;
    }
}
