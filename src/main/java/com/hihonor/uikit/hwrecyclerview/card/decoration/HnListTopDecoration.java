package com.hihonor.uikit.hwrecyclerview.card.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * HnListTopDecoration is used to apply spacing to the Adapter top item.
 */
public final class HnListTopDecoration extends RecyclerView.ItemDecoration {
    /**
     * The first item top spacing.
     */
    public int topSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // Only adapter position 0 gets topSpacing, which is 0 until assigned. Views without a
        // position (-1) get nothing.
        if (pos == 0) {
            outRect.top = topSpacing;
        }
    }
}
