/*
 * Applies each item's outRect as the offsets of its view in a RecyclerView. It reads the shared
 * items list by adapter position and stores the last rect in a view tag, so a view being removed
 * still gets its old offsets.
 */
package com.melmerix.lrvadapter.extend;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melmerix.lrvadapter.R;

import java.util.List;

/**
 * 正确处理了index为-1的位置，即notify场景下，正在被移除的位置
 */
public class FeedItemDecoration extends RecyclerView.ItemDecoration {
    public final List<? extends SimpleLItemData> items;

    public FeedItemDecoration(List<? extends SimpleLItemData> items) {
        this.items = items;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int pos = parent.getChildAdapterPosition(view);
        int layoutPos = parent.getChildLayoutPosition(view);

        // Adapter position -1 with a valid layout position means the view is leaving, so the rect
        // stored on the view is reused.
        if (pos == -1 && layoutPos != -1) {
            Rect rect = (Rect) view.getTag(R.id.last_item_deco_rect_tag);
            if (rect != null) outRect.set(rect);
            return;
        }
        if (pos < 0 || pos >= items.size()) {
            //异常的pos索引
            view.setTag(R.id.last_item_deco_rect_tag, null);
            return;
        }
        Rect rect = items.get(pos).outRect;
        // A null outRect leaves the default offsets and keeps whatever tag was stored before.
        if (rect != null) {
            view.setTag(R.id.last_item_deco_rect_tag, rect);
            outRect.set(rect);
        }
    }
}
