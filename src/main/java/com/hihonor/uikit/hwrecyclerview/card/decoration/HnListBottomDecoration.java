package com.hihonor.uikit.hwrecyclerview.card.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * HnListBottomDecoration is used to apply spacing to the Adapter bottom item.
 */
public final class HnListBottomDecoration extends RecyclerView.ItemDecoration {
    /**
     * The last item bottom spacing.
     */
    public int bottomSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Without an adapter there is no last position, so no offset is set.
        if (adapter == null) {
            return;
        }
        // Only the final adapter position gets bottomSpacing, which is 0 until assigned.
        if (pos == adapter.getItemCount() - 1) {
            outRect.bottom = bottomSpacing;
        }
    }
}
