/*
 * Shows the geofence message card. Each bind reports an exposure, fills the shared message header
 * and the card with the place name and address, and sets a click that reports the tap and marks
 * the message read. ItemViewData extends MessageLItemData, which carries the message id, family,
 * bound user and time, and adds the address and geofence name as content fields.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhCardMsgOverLocationBinding;
import com.hihonor.magichome.familyspace.message.MessageCommonHeaderUtils;
import com.hihonor.magichome.familyspace.message.MessageLItemData;
import com.hihonor.magichome.familyspace.ui.summary.processor.HAReportProcessor;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;

import org.jetbrains.annotations.NotNull;

/**
 * 围栏消息卡片: the child left or entered a guarded place.
 */
@LVHImpl(layoutIdStr = "vh_card_msg_over_location")
public class MsgLocationLimitCardVH extends LVH<MsgLocationLimitCardVH.ItemViewData> {
    public final VhCardMsgOverLocationBinding binding;

    public MsgLocationLimitCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData itemViewData) {
        super.bind(itemViewData);
        // The exposure is reported on every bind, so a card that is rebound or scrolled back into
        // view is reported again.
        HAReportProcessor.reportMsgCardExpose("MsgLocationLimitCardVH", itemViewData.msgId);
        // The same title string fills both the header and the card's first title line.
        String title = getContext().getString(R.string.sp_msg_over_location);
        MessageCommonHeaderUtils.bindHeader(binding.commonHeader, getContext(), itemViewData.familyId,
                itemViewData.bindUserId, itemViewData.time, title);
        binding.cImg.setImageResource(R.drawable.sp_msg_card_web_apply);
        binding.cTitle.setText(title);
        binding.cTitle2.setText(itemViewData.geofenceName);
        binding.cTitle3.setText(itemViewData.address);
        // A tap does not navigate anywhere. It reports the click with the message id and then
        // marks the message read through the data.
        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> {
            HAReportProcessor.reportMsgCardClick("MsgLocationLimitCardVH", itemViewData.msgId);
            itemViewData.markReadMsg();
        }));
    }

    public static class ItemViewData extends MessageLItemData {
        @Content
        public String address;
        @Content
        public String geofenceName;
    }
}
