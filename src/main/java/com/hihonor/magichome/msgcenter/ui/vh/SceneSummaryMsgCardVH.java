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

/**
 * Entry card for scene messages in the summary list: the latest summary and a red dot; it opens
 * the scene message page of the selected home.
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_summary_msg")
public class SceneSummaryMsgCardVH extends LVH<SceneSummaryMsgCardVH.ItemViewData> {

    @Unique
    public static class ItemViewData extends SimpleLItemData {
        @Content
        public String summary;

        @Content
        public boolean isShowRedDot;

        @Content
        public String homeId;
    }

    public final VhCardSummaryMsgBinding binding;

    public SceneSummaryMsgCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        binding.hwlistpatternTitle.setText(getContext().getString(R.string.scene_message));
        if (TextUtils.isEmpty(data.summary)) {
            binding.hwlistpatternSummary.setText(getContext().getString(R.string.no_new_message));
        } else {
            binding.hwlistpatternSummary.setText(EmojiTextUtils.emojisToUnicode(data.summary));
        }
        binding.hwlistpatternIcon.setBackground(
                ViewUtils.getIconWithBackground(getContext(),
                        R.drawable.icsvg_public_scenes_filled, R.color.color_first_icon,
                        R.drawable.vector_drawable_scenes_magic_color_8_background));
        binding.itemDot.setVisibility(data.isShowRedDot ? View.VISIBLE : View.GONE);
        binding.getRoot().setOnClickListener(v -> onEnterClick(data, v));
    }

    /**
     * Opens the scene message page at once; the red dot is cleared when marking read succeeded.
     */
    private void onEnterClick(ItemViewData data, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        HAUtil.reportViewClickWithName("010000757", null, "scene_message");
        VHContext<SummaryMsgVM, SummaryMsgActivity> context = getVHContext();
        context.viewModel.markMsg(context.activity,
                MarkMsgUserCase::markSceneMsgRead,
                (it) -> clearRedDot(context, it));
        ARouter.getInstance()
                .build("/msgcenter/scene_detail")
                .withString("homeId", data.homeId)
                .navigation(getContext());
        NBSActionInstrumentation.onClickEventExit();
    }

    private VHContext<SummaryMsgVM, SummaryMsgActivity> getVHContext() {
        return (VHContext<SummaryMsgVM, SummaryMsgActivity>) getCommonParams();
    }

    private static void clearRedDot(VHContext<SummaryMsgVM, SummaryMsgActivity> context, Boolean isSuccess) {
        if (!isSuccess) {
            return;
        }
        ItemViewData sceneSummary = context.feedSource.getItem(SummaryFeedType.SCENE, ItemViewData.class);
        if (sceneSummary != null) {
            sceneSummary.isShowRedDot = false;
            context.refreshTask.run();
        }
    }
}
