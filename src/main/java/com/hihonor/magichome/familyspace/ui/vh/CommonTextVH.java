/*
 * Shows a single line of text for an item bound from vh_text_common. The binding is obtained once
 * per holder. Each bind writes the item's title into cText.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhTextCommonBinding;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_text_common")
public class CommonTextVH extends LVH<CommonTextVH.ItemViewData> {

    public final VhTextCommonBinding binding;

    public CommonTextVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        // TextView treats a null title as empty text, so an unset title clears the previous item's
        // text.
        binding.cText.setText(data.title);
    }

    public static class ItemViewData extends SimpleLItemData {

        @Key
        @Content
        public String title;
    }
}
