/*
 * Shows a card for a new app application and forwards it to the parent helper service when tapped.
 * bind reports an exposure, titles the header and card with sp_new_app_aplly_title, fills the
 * description from the app name and installs a click listener for the current item. The click
 * reports, passes the request to handleRequest through sendAppApplyRequest when KExt.ifPresent
 * supplies the service, and marks the message read.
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_msg_dy_control_app_apply")
public class MsgDyControlAppApplyCardVH extends LVH<MsgDyControlAppApplyCardVH.ItemViewData> {

    /**
     * This is the same binding class as in MsgAppInstallApplyCardVH, since both holders inflate
     * the same layout.
     */
    public final VhCardMsgDyControlAppApplyBinding binding;

    public MsgDyControlAppApplyCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        HAReportProcessor.reportMsgCardExpose("MsgDyControlAppApplyCardVH", data.msgId);
        MessageCommonHeaderUtils.bindHeader(binding.commonHeader,
                getContext(), data.familyId, data.bindUserId, data.time,
                StringUtil.getLocalizedString(getContext(), R.string.sp_new_app_aplly_title));//新申请
        binding.cImg.setImageResource(R.drawable.sp_msg_card_dy_control_app_apply);
        binding.cTitle.setText(R.string.sp_new_app_aplly_title);
        // appName null gives sp_app_aplly_desc formatted with an empty name rather than the text
        // "null".
        binding.cTitle2.setText(getContext().getString(R.string.sp_app_aplly_desc, data.appName != null ? data.appName : ""));

        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> onAppApplyClicked(data, v)));
    }

    public final void onAppApplyClicked(final ItemViewData data, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        HAReportProcessor.reportMsgCardClick("MsgDyControlAppApplyCardVH", data.msgId);
        KExt.ifPresent(IFamilySpaceService.get(), service -> {
            sendAppApplyRequest(data, service);
        });
        // This is called after KExt.ifPresent returns in every case, so the message is marked read
        // even when no request went out; there is no network check first.
        data.markReadMsg();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void sendAppApplyRequest(final ItemViewData data, IFamilySpaceService service) {
        // requestId, requestType, fromNickName, message and bindUserId are passed in that order,
        // along with this card's context.
        service.getParentHelperService().handleRequest(getContext(),
                data.requestId, data.requestType, data.fromNickName, data.message, data.bindUserId);
    }

    public static class ItemViewData extends MessageLItemData {

        @Content
        public String requestId;
        @Content
        public String fromNickName;
        @Content
        public String message;
        @Content
        public int requestType;

        @Content
        public String appName;

    }
}
