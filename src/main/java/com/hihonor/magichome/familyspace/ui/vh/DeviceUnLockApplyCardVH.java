/*
 * Shows a device-unlock request message card with a common header, a fixed icon and a fixed title.
 * Each bind reports a card exposure and each tap reports a click, both keyed by the message id. A
 * tap asks the family-space service's parent helper to handle the request with the item's id,
 * type, sender nickname, message and binding user, then marks the message read.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhCardMsgDeviceUnlockApplyBinding;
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

/**
 * 消息卡片：设备解锁申请
 *
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_msg_device_unlock_apply")
public class DeviceUnLockApplyCardVH extends LVH<DeviceUnLockApplyCardVH.ItemViewData> {
    public final VhCardMsgDeviceUnlockApplyBinding binding;

    /**
     * Init lvh.
     *
     * @param itemView The root view of this LVH
     */
    public DeviceUnLockApplyCardVH(@NotNull View itemView) {
        super(itemView);
        this.binding = (VhCardMsgDeviceUnlockApplyBinding) DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData itemViewData) {
        super.bind(itemViewData);
        // Reported on every bind, so a rebound card reports its exposure again.
        HAReportProcessor.reportMsgCardExpose("DeviceUnLockApplyCardVH", itemViewData.msgId);
        // The header gets the same unlock string that is used as the card title.
        MessageCommonHeaderUtils.bindHeader(this.binding.commonHeader, getContext(), itemViewData.familyId, itemViewData.bindUserId, itemViewData.time, getContext().getString(R.string.sp_device_unlock));
        this.binding.cImg.setImageResource(R.drawable.sp_unlock_msg_icon);
        this.binding.cTitle.setText(R.string.sp_device_unlock);
        this.binding.getRoot().setOnClickListener(new SafeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceUnLockApplyCardVH.this.onApplyCardClick(itemViewData, view);
            }
        }));
    }

    public final void onApplyCardClick(final ItemViewData itemViewData, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        HAReportProcessor.reportMsgCardClick("DeviceUnLockApplyCardVH", itemViewData.msgId);
        // IFamilySpaceService.get() is passed to KExt.ifPresent with openUnlockApply as the
        // action; markReadMsg runs after this step on the same tap.
        KExt.ifPresent(IFamilySpaceService.get(), service -> openUnlockApply(itemViewData, service));
        itemViewData.markReadMsg();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void openUnlockApply(ItemViewData itemViewData, IFamilySpaceService iFamilySpaceService) {
        iFamilySpaceService.getParentHelperService().handleRequest(getContext(), itemViewData.requestId, itemViewData.requestType, itemViewData.fromNickName, itemViewData.message, itemViewData.bindUserId);
    }

    /**
     * Request fields passed to the parent helper. msgId, familyId, bindUserId and time are not
     * declared here and come from MessageLItemData.
     */
    public static class ItemViewData extends MessageLItemData {
        @Content
        public int requestType;
        @Content
        public String appName;
        @Content
        public String fromNickName;
        @Content
        public String message;
        @Content
        public String requestId;
    }
}
