/*
 * Shows a list sub-header with an optional left title and an optional right title. Each title's
 * view is hidden when its text is null or empty. When both are empty, the binding's itemView view
 * is hidden as well. Every branch sets visibility explicitly, so a recycled holder never keeps the
 * previous item's state. ItemViewData marks title as the @Key and rightTitle as @Content, and its
 * two factories differ only in whether rightTitle is set.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhSubHeaderCommonV1Binding;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import org.jetbrains.annotations.NotNull;

/**
 * 列表子Header
 */
@LVHImpl(layoutIdStr = "vh_sub_header_common_v1")
public class SubHeaderVH extends LVH<SubHeaderVH.ItemViewData> {
    public final VhSubHeaderCommonV1Binding binding;

    public SubHeaderVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);

        // Unlike SubContentHeaderVH, this header also hides the left title when it is empty.
        if (TextUtils.isEmpty(data.title)) {
            binding.hwsubheaderTitleLeft.setVisibility(View.GONE);
        } else {
            binding.hwsubheaderTitleLeft.setText(data.title);
            binding.hwsubheaderTitleLeft.setVisibility(View.VISIBLE);
        }

        // Items made with create(title) have a null rightTitle, so their right container is
        // hidden.
        if (TextUtils.isEmpty(data.rightTitle)) {
            binding.hwsubheaderTitleRightContainer.setVisibility(View.GONE);
        } else {
            binding.hwsubheaderTitleRight.setText(data.rightTitle);
            binding.hwsubheaderTitleRightContainer.setVisibility(View.VISIBLE);
        }

        // For example, create("") or create(null, "") reaches this branch and hides the row's
        // itemView. The else branch makes it visible again when a holder that showed an empty
        // header is rebound with text.
        if (TextUtils.isEmpty(data.rightTitle) && TextUtils.isEmpty(data.title)) {
            //消除顶部间距
            binding.itemView.setMinimumHeight(1);
            binding.itemView.setVisibility(View.GONE);
        } else {
            binding.itemView.setVisibility(View.VISIBLE);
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
         * Leaves rightTitle null, so bind() hides the right container.
         */
        public static ItemViewData create(String title) {
            ItemViewData itemData = new ItemViewData();
            itemData.title = title;
            return itemData;
        }

        public static ItemViewData create(String title, String rightTitle) {
            ItemViewData itemData = new ItemViewData();
            itemData.title = title;
            itemData.rightTitle = rightTitle;
            return itemData;
        }
    }
}
