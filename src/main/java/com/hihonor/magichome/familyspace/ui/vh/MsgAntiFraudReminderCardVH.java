/*
 * Shows an anti-fraud reminder card and opens the family member summary when it is tapped. bind
 * reports an exposure, fills the shared header, picks the risk text from fraudType and installs a
 * click listener for the current item. The click handler reports the click and stops when offline
 * or when preCheck fails. Otherwise it opens the summary on the care tab and marks the message
 * read.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhCardMsgAntiFraudReminderBinding;
import com.hihonor.magichome.familyspace.message.MessageCommonHeaderUtils;
import com.hihonor.magichome.familyspace.message.MessageLItemData;
import com.hihonor.magichome.familyspace.ui.summary.processor.HAReportProcessor;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

/**
 * 反诈提醒
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_msg_anti_fraud_reminder")
public class MsgAntiFraudReminderCardVH extends LVH<MsgAntiFraudReminderCardVH.ItemViewData> {

    public final VhCardMsgAntiFraudReminderBinding binding;

    public MsgAntiFraudReminderCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        HAReportProcessor.reportMsgCardExpose("MsgAntiFraudReminderCardVH", data.msgId);
        MessageCommonHeaderUtils.bindHeader(binding.commonHeader,
                getContext(), data.familyId, data.bindUserId, data.time,
                StringUtil.getLocalizedString(getContext(), R.string.home_family_fraud_reminder));
        // fraudType "1", "2" and "3" select the app, message and phone risk strings, each
        // formatted with the fixed count "1"; e.g. "2" gives sp_risk_message_count with "1". Any
        // other value, null included, matches no branch and leaves cText as previously set.
        if (TextUtils.equals(data.fraudType, "1")) {
            binding.cText.setText(StringUtil.getLocalizedFormattedString(getContext(),
                    R.string.sp_risk_app_count, "1"));
        } else if (TextUtils.equals(data.fraudType, "2")) {
            binding.cText.setText(StringUtil.getLocalizedFormattedString(getContext(),
                    R.string.sp_risk_message_count, "1"));
        } else if (TextUtils.equals(data.fraudType, "3")) {
            binding.cText.setText(StringUtil.getLocalizedFormattedString(getContext(),
                    R.string.sp_risk_phone_count, "1"));
        }
        // The listener is replaced on every bind, so a recycled view clicks through to its current
        // item and not an earlier one.
        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> onReminderClicked(data, v)));
    }

    public final void onReminderClicked(final ItemViewData data, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        HAReportProcessor.reportMsgCardClick("MsgAntiFraudReminderCardVH", data.msgId);
        // When offline, the toast is shown and the method returns before navigation and before
        // markReadMsg, so the message stays unread.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            ToastUtil.showToast(R.string.msg_no_network_connection);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // A failed preCheck also leaves the message unread; each early return closes the NBS click
        // event first, and any new exit must do the same.
        if (!data.preCheck()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        ARouter.getInstance().build("/family_lib/member_summary")
                .withString("familyId", data.familyId)
                .withString("family_space_tab", "/familyspace/care")
                .navigation();
        data.markReadMsg();
        NBSActionInstrumentation.onClickEventExit();
    }


    public static class ItemViewData extends MessageLItemData {
        @Content
        public String fraudType;


    }
}
