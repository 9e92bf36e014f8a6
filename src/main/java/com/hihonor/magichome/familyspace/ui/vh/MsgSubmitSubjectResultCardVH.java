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
 * 作业提交结果卡片: the child handed in homework; the card uses the layout of the hint card.
 */
@LVHImpl(layoutIdStr = "vh_card_msg_no_work_hint")
public class MsgSubmitSubjectResultCardVH extends LVH<MsgSubmitSubjectResultCardVH.ItemViewData> {
    public final VhCardMsgNoWorkHintBinding binding;

    public MsgSubmitSubjectResultCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData itemViewData) {
        super.bind(itemViewData);
        HAReportProcessor.reportMsgCardExpose("MsgSubmitSubjectResultCardVH", itemViewData.msgId);
        String title = getContext().getString(R.string.sp_msg_submit_subject_result);
        MessageCommonHeaderUtils.bindHeader(binding.commonHeader, getContext(), itemViewData.familyId,
                itemViewData.bindUserId, itemViewData.time, title);
        binding.cImg.setImageResource(R.drawable.sp_msg_card_web_apply);
        binding.cText.setText(title);
        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> {
            HAReportProcessor.reportMsgCardClick("MsgSubmitSubjectResultCardVH", itemViewData.msgId);
            itemViewData.markReadMsg();
        }));
    }

    public static class ItemViewData extends MessageLItemData {
        @Content
        public String msgContent;
    }
}
