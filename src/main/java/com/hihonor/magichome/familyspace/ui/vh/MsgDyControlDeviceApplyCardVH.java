/*
 * Shows a card for a new device application and forwards it to the parent helper service when
 * tapped. It reuses the app-apply layout and binding but swaps in the device image, the device
 * titles and deviceName. bind reports an exposure, fills the header and texts, and installs a
 * click listener for the current item. The click reports, hands the request to handleRequest when
 * KExt.ifPresent supplies the service, and marks the message read.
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
public class MsgDyControlDeviceApplyCardVH extends LVH<MsgDyControlDeviceApplyCardVH.ItemViewData> {

    public final VhCardMsgDyControlAppApplyBinding binding;

    public MsgDyControlDeviceApplyCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        HAReportProcessor.reportMsgCardExpose("MsgDyControlDeviceApplyCardVH", data.msgId);//上报

        // The header title uses sp_new_device_aplly_title, while the card title below uses
        // sp_device_aplly_title; these are two separate resources.
        MessageCommonHeaderUtils.bindHeader(binding.commonHeader,
                getContext(), data.familyId, data.bindUserId, data.time, getContext().getString(R.string.sp_new_device_aplly_title));
        binding.cImg.setImageResource(R.drawable.sp_msg_card_dy_control_device_apply);
        binding.cTitle.setText(R.string.sp_device_aplly_title);
        // A null deviceName is formatted as "", so the description never shows "null".
        binding.cTitle2.setText(getContext().getString(R.string.sp_device_aplly_desc, data.deviceName != null ? data.deviceName : ""));

        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> onDeviceApplyClicked(data, v)));
    }

    public final void onDeviceApplyClicked(final ItemViewData data, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        HAReportProcessor.reportMsgCardClick("MsgDyControlDeviceApplyCardVH", data.msgId);//上报
        KExt.ifPresent(IFamilySpaceService.get(), service -> {
            sendDeviceApplyRequest(data, service);//发送设备申请请求
        });
        // This runs after KExt.ifPresent in every case, so the message is marked read even if no
        // request was sent; there is no network check.
        data.markReadMsg();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void sendDeviceApplyRequest(final ItemViewData data, IFamilySpaceService service) {
        // Forwards the same five request fields, in the same order, as the app apply cards.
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
        public String deviceName;

    }
}
