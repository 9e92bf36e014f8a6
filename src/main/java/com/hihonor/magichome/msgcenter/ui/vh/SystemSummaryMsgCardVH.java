/*
 * Shows the entry card for system messages: a fixed title, the latest summary or a no-new-message
 * text, an icon and an optional red dot. A tap reports two analytics events, asks the shared view
 * model to mark system messages read, and opens the system detail route. When marking succeeds,
 * clearRedDot finds the SYSTEM item in the shared feed source, clears its dot flag and runs the
 * refresh task, so the card redraws without the dot.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.databinding.VhCardSummaryMsgBinding;
import com.hihonor.magichome.msgcenter.domain.MarkMsgUserCase;
import com.hihonor.magichome.msgcenter.helper.VHContext;
import com.hihonor.magichome.msgcenter.helper.feedtype.SummaryFeedType;
import com.hihonor.magichome.msgcenter.ui.SummaryMsgActivity;
import com.hihonor.magichome.msgcenter.vm.SummaryMsgVM;
import com.hihonor.magichome.utils.EmojiTextUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_summary_msg")
public class SystemSummaryMsgCardVH extends LVH<SystemSummaryMsgCardVH.ItemViewData> {

    /**
     * The two Content fields are the values the adapter compares to decide whether the card must
     * be redrawn.
     */
    @Unique
    public static class ItemViewData extends SimpleLItemData {
        @Content
        public String summary;

        @Content
        public boolean isShowRedDot;
    }

    public final VhCardSummaryMsgBinding binding;

    public SystemSummaryMsgCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        binding.hwlistpatternTitle.setText(getContext().getString(R.string.system_message));
        // An empty or null summary shows the no-new-message text; otherwise emoji codes in the
        // summary are converted to unicode.
        if (TextUtils.isEmpty(data.summary)) {
            binding.hwlistpatternSummary.setText(getContext().getString(R.string.no_new_message));
        } else {
            binding.hwlistpatternSummary.setText(EmojiTextUtils.emojisToUnicode(data.summary));
        }
        binding.hwlistpatternIcon.setBackground(
                ViewUtils.getIconWithBackground(getContext(),
                        R.drawable.icsvg_public_notification_filled, R.color.color_first_icon,
                        R.drawable.vector_drawable_scenes_magic_color_8_background));
        binding.itemDot.setVisibility(data.isShowRedDot ? View.VISIBLE : View.GONE);
        // The click listener is set on every bind, replacing the previous one.
        binding.getRoot().setOnClickListener(v -> onEnterClick(v));
    }


    private void onEnterClick(View v) {
        // 进入系统消息页面
        NBSActionInstrumentation.onClickEventEnter(v);
        HAUtil.reportViewClickWithName("010000757", null, "system_message");
        HAUtil.reportEventWithDesc("031000003", "system_msg_enter_click");
        // The holder's common params must be a VHContext of SummaryMsgVM and SummaryMsgActivity,
        // or this cast fails at runtime.
        VHContext<SummaryMsgVM, SummaryMsgActivity> context = getVHContext();
        // The mark-read call and the navigation are both started from this tap; the red dot
        // callback runs later with the result.
        context.viewModel.markMsg(context.activity,
                MarkMsgUserCase::markSystemMsgReadSync,
                (it) -> clearRedDot(context, it)
        );
        // Opens the system detail page by route, using the holder's context.
        ARouter.getInstance()
                .build("/msgcenter/system_detail")
                .navigation(getContext());
        NBSActionInstrumentation.onClickEventExit();
    }

    private VHContext<SummaryMsgVM, SummaryMsgActivity> getVHContext() {
        return (VHContext<SummaryMsgVM, SummaryMsgActivity>) getCommonParams();
    }

    /**
     * Runs with the mark result: a false result leaves the dot alone. A true result clears the
     * flag on the feed's SYSTEM item, if there is one, and runs the refresh task so the card is
     * redrawn.
     */
    private static void clearRedDot(VHContext<SummaryMsgVM, SummaryMsgActivity> context, Boolean aBoolean) {
        if (!aBoolean) {
            return;
        }
        ItemViewData systemSummary = context.feedSource.getItem(SummaryFeedType.SYSTEM, ItemViewData.class);
        if (systemSummary != null) {
            systemSummary.isShowRedDot = false;
            context.refreshTask.run();
        }
    }
}
