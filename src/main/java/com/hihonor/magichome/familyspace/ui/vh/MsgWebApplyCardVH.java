/*
 * Shows a message card for an online application. bind reports an exposure, fills the shared
 * header, the image, the title and the url line, and sets a click handler. A click reports the
 * click, hands the request fields to the parent helper service through sendRequestToParent, then
 * marks the message read. ItemViewData carries the application fields on top of the common message
 * fields used by the header.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhCardMsgDyControlAppApplyBinding;
import com.hihonor.magichome.familyspace.message.MessageCommonHeaderUtils;
import com.hihonor.magichome.familyspace.message.MessageLItemData;
import com.hihonor.magichome.familyspace.ui.summary.processor.HAReportProcessor;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;

import org.jetbrains.annotations.NotNull;

/**
 * 在线申请卡片
 */
@LVHImpl(layoutIdStr = "vh_card_msg_dy_control_app_apply")
public class MsgWebApplyCardVH extends LVH<MsgWebApplyCardVH.ItemViewData> {
    /**
     * Created once in the constructor from the inflated view and reused by every later bind as the
     * holder is recycled.
     */
    public final VhCardMsgDyControlAppApplyBinding binding;

    /**
     * 在线申请卡片
     */
    public MsgWebApplyCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData itemViewData) {
        super.bind(itemViewData);
        // Exposure is reported on every bind, so a card that scrolls back into view is reported
        // again with the same msgId.
        HAReportProcessor.reportMsgCardExpose("MsgWebApplyCardVH", itemViewData.msgId);
        // The header takes family, bound user and time from the message data, labelled with the
        // localized sp_web_apply string.
        MessageCommonHeaderUtils.bindHeader(
                binding.commonHeader,
                getContext(),
                itemViewData.familyId,
                itemViewData.bindUserId,
                itemViewData.time,
                StringUtil.getLocalizedString(getContext(), R.string.sp_web_apply));
        binding.cImg.setImageResource(R.drawable.sp_msg_card_web_apply);
        binding.cTitle.setText(R.string.sp_web_apply_v2);
        // The second title line shows the application url as stored, with no formatting.
        binding.cTitle2.setText(itemViewData.url);
        // Each bind sets a fresh listener, so the lambda always captures the item currently shown
        // rather than one from an earlier bind of this recycled holder.
        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> {
            HAReportProcessor.reportMsgCardClick("MsgWebApplyCardVH", itemViewData.msgId);
            // The service comes from IFamilySpaceService.get() and is passed to KExt.ifPresent
            // together with the forwarding step.
            KExt.ifPresent(
                    IFamilySpaceService.get(),
                    s -> sendRequestToParent(itemViewData, s));
            // Runs after the report and the forwarding step, within the same click.
            itemViewData.markReadMsg();
        }));
    }

    /**
     * Forwards the request id, type, sender nickname, message and bound user id, in that order, to
     * the parent helper service's handleRequest with this holder's context.
     */
    private void sendRequestToParent(ItemViewData itemViewData, IFamilySpaceService s) {
        s.getParentHelperService().handleRequest(
                getContext(),
                itemViewData.requestId,
                itemViewData.requestType,
                itemViewData.fromNickName,
                itemViewData.message,
                itemViewData.bindUserId);
    }

    /**
     * 在线申请ViewData
     */
    public static class ItemViewData extends MessageLItemData {
        /**
         * 申请url
         */
        @Content
        public String url;
        /**
         * 申请人的昵称
         */
        @Content
        public String fromNickName;
        /**
         * 申请的请求id
         */
        @Content
        public String requestId;
        /**
         * 申请类型
         */
        @Content
        public int requestType;
        /**
         * 申请信息
         */
        @Content
        public String message;
    }


}
