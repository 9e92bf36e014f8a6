/*
 * Shows a line of hint text in the home list; the item data carries a CharSequence, which may hold
 * clickable spans, plus the span size and outer rect handed to LItemViewData.
 */
package com.hihonor.magichome.home.vh;

import android.graphics.Rect;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.databinding.VhHomeHintTextBinding;
import com.hihonor.magichome.home.helper.LItemViewData;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_home_hint_text")
public class HintTextVH extends LVH<HintTextVH.ItemViewData> {
    public final VhHomeHintTextBinding binding;

    public HintTextVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        // LinkMovementMethod routes touches to ClickableSpan objects in the text; without it,
        // spans inside the hint would draw but ignore taps.
        binding.hintText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.hintText.setText(data.getHintContent());
    }

    public static class ItemViewData extends LItemViewData {
        private final CharSequence hintContent;

        public ItemViewData(int spanSize, Rect outRect, CharSequence hintContent) {
            super(spanSize, outRect);
            this.hintContent = hintContent;
        }

        private CharSequence getHintContent() {
            return hintContent;
        }

        /**
         * Only the type is checked, so any two hint items match here and in contentSameWith below,
         * whatever their text.
         */
        @Override
        public boolean areItemsTheSame(@NotNull LItemData newItem) {
            return newItem instanceof ItemViewData;
        }

        @Override
        public boolean contentSameWith(@NotNull LItemData newItem) {
            return newItem instanceof ItemViewData;
        }

        @Override
        @NotNull
        public LItemData copy() {
            // The copy keeps the same CharSequence reference and passes the inherited spanSize and
            // outRect to the constructor.
            return new ItemViewData(spanSize, outRect, hintContent);
        }
    }
}
