/*
 * Shows one icon item. On each bind the icon drawable is built from the item's iconInfo and set as
 * the background of cIcon. A click on the root view is forwarded to the item's own listener. A
 * count badge appears only when the item's num is above one. The holder is reused across items, so
 * every bind resets the background, the listener and the badge visibility from the new data.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhIconCommonBinding;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_icon_common")
public class CommonIconVH extends LVH<CommonIconVH.ItemViewData> {

    /**
     * Obtained once from the inflated view in the constructor and reused for every bind.
     */
    public final VhIconCommonBinding binding;

    public CommonIconVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        Drawable drawable = ViewUtils.getIconDrawable(getContext(), data.iconInfo);
        binding.cIcon.setBackground(drawable);
        // A fresh listener is set on every bind so the lambda captures the current item, not one
        // bound earlier to this reused holder.
        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> {
            // The enter and exit calls bracket the forwarded click for the NBS instrumentation. A
            // missing onClick still produces the pair.
            NBSActionInstrumentation.onClickEventEnter(v);
            if (data.onClick != null) {
                data.onClick.onClick(v);
            }
            NBSActionInstrumentation.onClickEventExit();
        }));
        // For example, num 3 shows the badge with count 3, while num 1, 0 or a negative value sets
        // it to GONE so a stale badge from a previous item disappears.
        if (data.num > 1) {
            binding.flIconMsg.setCount(data.num);
            binding.flIconMsg.setVisibility(View.VISIBLE);
        } else {
            binding.flIconMsg.setVisibility(View.GONE);
        }
    }

    public static class ItemViewData extends SimpleLItemData {

        @Key
        public String id;
        @Content
        public ViewUtils.IconInfo iconInfo;
        @Content
        public View.OnClickListener onClick;
        /**
         * A plain int, so an item that never sets it defaults to 0 and shows no badge.
         */
        @Content
        public int num;
    }

}
