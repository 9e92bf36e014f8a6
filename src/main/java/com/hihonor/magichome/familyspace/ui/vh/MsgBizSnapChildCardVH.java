/*
 * Shows a child business-snapshot card with a relative timestamp and a description, and hands a
 * tap to the family space service. Unlike the other cards, it binds no common header. The click
 * reports and returns early when offline. It then looks the service up through ServiceImplManager
 * by route path, calls handleBizSnapChildMessage if the service is found, and marks the message
 * read.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhCardMsgBizSnapChildBinding;
import com.hihonor.magichome.familyspace.message.MessageLItemData;
import com.hihonor.magichome.familyspace.ui.summary.processor.HAReportProcessor;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.date.utils.CalendarUtils;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

/**
 * 业务快照-儿童卡片
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_msg_biz_snap_child")
public class MsgBizSnapChildCardVH extends LVH<MsgBizSnapChildCardVH.ItemViewData> {

    public final VhCardMsgBizSnapChildBinding binding;

    public MsgBizSnapChildCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        HAReportProcessor.reportMsgCardExpose("MsgBizSnapChildCardVH", data.msgId);

        binding.hwlistpatternText1Right.setText(CalendarUtils.formatRelativeTime(getContext(), data.time, "MM/dd HH:mm"));
        // desc is set as is; a null desc leaves the TextView empty.
        binding.cTitle2.setText(data.desc);
        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> onBizSnapClicked(data, v)));
    }

    public final void onBizSnapClicked(final ItemViewData data, View v) {
        // Opens an NBS click event; both the early return and the normal end close it.
        NBSActionInstrumentation.onClickEventEnter(v);
        HAReportProcessor.reportMsgCardClick("MsgBizSnapChildCardVH", data.msgId);
        // When offline, a toast is shown and the message is not marked read.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            ToastUtil.showToast(R.string.msg_no_network_connection);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // The service is fetched by its route path rather than through IFamilySpaceService.get();
        // a null result skips the call, but the message is still marked read below.
        IFamilySpaceService service = (IFamilySpaceService) ServiceImplManager.inst()
                .getService("/service/family/space");
        if (service != null) {
            service.handleBizSnapChildMessage(getContext());
        }
        data.markReadMsg();
        NBSActionInstrumentation.onClickEventExit();
    }

    public static class ItemViewData extends MessageLItemData {
        @Content
        public String desc;

    }
}
