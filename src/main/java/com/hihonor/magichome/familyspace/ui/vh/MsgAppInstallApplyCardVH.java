/*
 * Shows a card for a new app install request and forwards the request to the parent helper service
 * when tapped. bind reports an exposure, sets the header and the first title from
 * sp_new_app_install_apply and the second title from the app name, then installs a click listener
 * for the current item. The click reports, and when KExt.ifPresent supplies the family space
 * service it passes the request fields to handleRequest. It then marks the message read. Unlike
 * the anti-fraud card, there is no network check.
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
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_msg_dy_control_app_apply")
public class MsgAppInstallApplyCardVH extends LVH<MsgAppInstallApplyCardVH.ItemViewData> {

    /**
     * The binding class belongs to the layout shared with the app and device apply cards.
     */
    public final VhCardMsgDyControlAppApplyBinding binding;

    public MsgAppInstallApplyCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        HAReportProcessor.reportMsgCardExpose("MsgAppInstallApplyCardVH", data.msgId);

        MessageCommonHeaderUtils.bindHeader(binding.commonHeader,
                getContext(), data.familyId, data.bindUserId, data.time, getContext().getString(R.string.sp_new_app_install_apply));
        binding.cImg.setImageResource(R.drawable.sp_msg_card_dy_control_app_apply);
        binding.cTitle.setText(R.string.sp_new_app_install_apply);
        // A null appName is replaced by "", so the description never shows the text "null"; e.g.
        // appName null yields sp_new_app_install_apply_v2 formatted with an empty name.
        binding.cTitle2.setText(getContext().getString(R.string.sp_new_app_install_apply_v2, data.appName != null ? data.appName : ""));

        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> onInstallApplyClicked(data, v)));
    }

    public final void onInstallApplyClicked(final ItemViewData data, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        HAReportProcessor.reportMsgCardClick("MsgAppInstallApplyCardVH", data.msgId);
        KExt.ifPresent(IFamilySpaceService.get(), service -> {
            sendInstallApplyRequest(data, service);
        });
        // This runs after the KExt.ifPresent call whether or not the service was supplied, so the
        // message is marked read even if no request was sent.
        data.markReadMsg();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void sendInstallApplyRequest(final ItemViewData data, IFamilySpaceService service) {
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
