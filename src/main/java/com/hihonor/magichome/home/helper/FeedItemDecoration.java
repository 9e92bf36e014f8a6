/*
 * Item decoration that sets each RecyclerView item's offsets from the outRect of the LItemViewData
 * at its adapter position in the shared list, and caches the applied rect as a tag on the item
 * view so it can be reused later.
 */
package com.hihonor.magichome.home.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.KExt;

import java.util.List;

/**
 * FeedItemDecoration
 */
public class FeedItemDecoration extends RecyclerView.ItemDecoration {
    public final List<LItemViewData> items;

    public FeedItemDecoration(List<LItemViewData> items) {
        this.items = items;
    }

    /**
     * The tag stores the rect object itself while outRect receives a copy of its values, so later
     * edits to the item's rect also change the cached tag.
     */
    public static void applyOffsetTag(View itemView, Rect outRect, Rect value) {
        itemView.setTag(R.id.last_item_deco_rect_tag, value);
        outRect.set(value);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int adapterPosition = parent.getChildAdapterPosition(view);
        int layoutPosition = parent.getChildLayoutPosition(view);
        // 这种情况发生时往往是要删除的项
        // 直接使用上次的margin，避免抖动
        if (adapterPosition == -1 && layoutPosition != -1) {
            Rect tag = (Rect) view.getTag(R.id.last_item_deco_rect_tag);
            if (tag != null) {
                outRect.set(tag);
            }
            return;
        }

        // Positions outside the list clear the cached rect and keep whatever offsets the base
        // class produced.
        if (adapterPosition < 0 || adapterPosition >= items.size()) {
            view.setTag(R.id.last_item_deco_rect_tag, null);
            return;
        }
        KExt.ifPresent(items.get(adapterPosition).outRect,
                (value) -> applyOffsetTag(view, outRect, value));
    }
}
