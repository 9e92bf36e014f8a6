/*
 * Row holder for a group's sub-header; bind shows the item's title text in the bound layout.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.msgcenter.databinding.VhSubHeaderMsgTitleBinding;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import org.jetbrains.annotations.NotNull;

/**
 * 消息设置页分组的小标题
 */
@LVHImpl(layoutIdStr = "vh_sub_header_msg_title")
public class MsgTitleSubHeaderVH extends LVH<MsgTitleSubHeaderVH.ItemViewData> {
    public final VhSubHeaderMsgTitleBinding binding;

    public MsgTitleSubHeaderVH(@NotNull View itemView) {
        super(itemView);
        // bind only works on a view inflated from a data-binding layout, which the creator's
        // vh_sub_header_msg_title provides.
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData item) {
        super.bind(item);
        binding.hwsubheaderTitleLeft.setText(item.title);
    }

    /**
     * The title is the key, so each group's header is one row.
     */
    public static class ItemViewData extends SimpleLItemData {
        @Key
        @Content
        public String title;

        /**
         * Shortcut for a header row with only its title set.
         */
        public static ItemViewData create(String title) {
            ItemViewData data = new ItemViewData();
            data.title = title;
            return data;
        }
    }
}
