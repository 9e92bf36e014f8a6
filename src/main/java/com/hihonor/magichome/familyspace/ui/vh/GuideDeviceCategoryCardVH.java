/*
 * Shows one device category in the guide. bind loads the icon through GuideDeviceUtils, sets the
 * category name and makes the card container clickable. A tap passes through SafeOnClickListener
 * to dispatchClick, which hands the item's id to its onClick consumer between the instrumentation
 * enter and exit calls.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhCardGuideFamilyDeviceCategoryBinding;
import com.hihonor.magichome.familyspace.helper.GuideDeviceUtils;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.function.Consumer;

/**
 * 设备类型的VH
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_guide_family_device_category")
public class GuideDeviceCategoryCardVH extends LVH<GuideDeviceCategoryCardVH.ItemViewData> {


    public final VhCardGuideFamilyDeviceCategoryBinding binding;

    public GuideDeviceCategoryCardVH(@NonNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NonNull ItemViewData itemData) {
        super.bind(itemData);
        GuideDeviceUtils.loadGuideIcon(getContext(), itemData.icon, itemData.iconProdId, binding.hwlistpatternIcon);
        binding.hwlistpatternTitle.setText(itemData.categoryName);
        // The listener sits on the card container rather than the root, and it is replaced on each
        // bind so a recycled holder reports the current item's id.
        binding.hwlistpatternCardContainer.setOnClickListener(new SafeOnClickListener(v -> dispatchClick(itemData, v)));
    }

    public static void dispatchClick(ItemViewData itemData, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // With a null onClick the tap does nothing beyond the instrumentation calls.
        if (itemData.onClick != null) {
            itemData.onClick.accept(itemData.id);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public static class ItemViewData extends SimpleLItemData {
        @Key
        public String id;
        @Content
        public int icon;
        @Content
        public String categoryName;
        @Content
        public String iconProdId;

        /**
         * Receives id when the card is tapped.
         */
        public Consumer<String> onClick;
    }
}
