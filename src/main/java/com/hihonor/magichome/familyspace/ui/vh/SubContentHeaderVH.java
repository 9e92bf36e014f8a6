/*
 * Shows a sub-page header row. The left title is set from the data on every bind, and the right
 * title's container is hidden when the right title is empty. Each bind sets that container's
 * visibility in both branches, so a recycled holder does not keep the previous item's state.
 * ItemViewData marks title as the @Key and rightTitle as @Content for the adapter library.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhSubHeaderCommonV2Binding;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import org.jetbrains.annotations.NotNull;

/**
 * 子页面Header
 */
@LVHImpl(layoutIdStr = "vh_sub_header_common_v2")
public class SubContentHeaderVH extends LVH<SubContentHeaderVH.ItemViewData> {
    public final VhSubHeaderCommonV2Binding binding;

    public SubContentHeaderVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        binding.hwsubheaderTitleLeft.setText(data.title);
        // TextUtils.isEmpty treats null and "" alike. Items made with create(title) leave
        // rightTitle null, so their right container is hidden.
        if (TextUtils.isEmpty(data.rightTitle)) {
            binding.hwsubheaderTitleRightContainer.setVisibility(View.GONE);
        } else {
            binding.hwsubheaderTitleRight.setText(data.rightTitle);
            binding.hwsubheaderTitleRightContainer.setVisibility(View.VISIBLE);
        }
    }

    public static class ItemViewData extends SimpleLItemData {
        @Key
        public String title;
        @Content
        public String rightTitle;

        public ItemViewData() {
        }

        /**
         * Leaves rightTitle null, which bind() treats as empty and hides.
         */
        public static ItemViewData create(String title) {
            ItemViewData itemData = new ItemViewData();
            itemData.title = title;
            return itemData;
        }

        /**
         * For example, create("Devices", "3") sets the left text to "Devices" and shows "3" in the
         * right container.
         */
        public static ItemViewData create(String title, String rightTitle) {
            ItemViewData itemData = new ItemViewData();
            itemData.title = title;
            itemData.rightTitle = rightTitle;
            return itemData;
        }
    }
}
