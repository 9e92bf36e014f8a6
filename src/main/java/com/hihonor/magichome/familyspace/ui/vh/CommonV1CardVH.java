/*
 * Fills a list-style card from vh_card_common_v1 with an icon, a title and a summary line. A click
 * on the whole card is routed to the item's Runnable. Every bind overwrites all three views and
 * the click listener. This keeps a recycled holder from keeping the previous item's content or
 * action.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhCardCommonV1Binding;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_common_v1")
public class CommonV1CardVH extends LVH<CommonV1CardVH.ItemViewData> {

    public final VhCardCommonV1Binding binding;

    public CommonV1CardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        // The drawable is set directly, so a null icon clears the image.
        binding.hwlistpatternIcon.setImageDrawable(data.icon);
        binding.hwlistpatternTitle.setText(data.title);
        binding.hwlistpatternSummary.setText(data.subTitle);
        binding.getRoot()
                .setOnClickListener(new SafeOnClickListener(view -> {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    // The item's Runnable is handed to KExt.ifPresent with Runnable::run as the
                    // action. The enter and exit calls around it bracket the click for NBS
                    // instrumentation.
                    KExt.ifPresent(data.onClick, Runnable::run);
                    NBSActionInstrumentation.onClickEventExit();
                }));
    }

    public static class ItemViewData extends SimpleLItemData {

        @Key
        public String key;
        public Drawable icon;
        @Content
        public String title;
        @Content
        public String subTitle;
        @Content
        public Runnable onClick;
    }
}
