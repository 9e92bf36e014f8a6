/*
 * Shows the message card saying the guarded device has gone unused. Each bind reports an exposure,
 * fills the shared message header with the hint title, and formats the unused time into the
 * description. A tap reports the click and marks the message read. ItemViewData extends
 * MessageLItemData and adds noOperationTime as a content field.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhCardMsgNoWorkHintBinding;
import com.hihonor.magichome.familyspace.message.MessageCommonHeaderUtils;
import com.hihonor.magichome.familyspace.message.MessageLItemData;
import com.hihonor.magichome.familyspace.ui.summary.processor.HAReportProcessor;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;

import org.jetbrains.annotations.NotNull;

/**
 * 无操作提醒卡片: the guarded device has not been used for the given minutes.
 */
@LVHImpl(layoutIdStr = "vh_card_msg_no_work_hint")
public class MsgNoWorkHintCardVH extends LVH<MsgNoWorkHintCardVH.ItemViewData> {
    public final VhCardMsgNoWorkHintBinding binding;

    public MsgNoWorkHintCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData itemViewData) {
        super.bind(itemViewData);
        // The exposure is reported on every bind, so rebinding the same message reports it again.
        HAReportProcessor.reportMsgCardExpose("MsgNoWorkHintCardVH", itemViewData.msgId);
        MessageCommonHeaderUtils.bindHeader(binding.commonHeader, getContext(), itemViewData.familyId,
                itemViewData.bindUserId, itemViewData.time, getContext().getString(R.string.sp_msg_no_work_hint));
        binding.cImg.setImageResource(R.drawable.sp_msg_card_web_apply);
        // noOperationTime is passed as the format argument of sp_msg_no_work_hint_desc, so the
        // string's placeholder must accept a long.
        binding.cText.setText(getContext().getString(R.string.sp_msg_no_work_hint_desc,
                itemViewData.noOperationTime));
        // A tap does not navigate anywhere. It reports the click and marks the message read.
        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> {
            HAReportProcessor.reportMsgCardClick("MsgNoWorkHintCardVH", itemViewData.msgId);
            itemViewData.markReadMsg();
        }));
    }

    public static class ItemViewData extends MessageLItemData {
        @Content
        public long noOperationTime;
    }
}
