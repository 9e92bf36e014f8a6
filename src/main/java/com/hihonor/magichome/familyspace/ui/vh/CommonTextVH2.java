/*
 * Shows a single line of text using the vh_text_common2 layout. Apart from that layout and its
 * binding class it matches the first text holder. Each bind writes the item's title into cText.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhTextCommon2Binding;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_text_common2")
public class CommonTextVH2 extends LVH<CommonTextVH2.ItemViewData> {

    public final VhTextCommon2Binding binding;

    public CommonTextVH2(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        // A null title shows as empty text, which also clears text left from a previously bound
        // item.
        binding.cText.setText(data.title);
    }

    public static class ItemViewData extends SimpleLItemData {

        @Key
        @Content
        public String title;
    }
}
