/*
 * Draws a drawable divider after list items in a RecyclerView. getItemOffsets reserves the
 * divider's thickness below each item when vertical, or to its right for any other orientation,
 * and onDraw paints the divider into that gap. Both use hasDividerAfter, so the reserved space and
 * the drawing agree. Nothing is reserved or drawn until setDrawable gives a non-null drawable.
 */
package com.hihonor.android.support.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between the rows (or columns) of a list. The divider after the last item is drawn only
 * when asked for. A drawable without its own size (such as a plain colour) is one pixel thick.
 */
public class CustomDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;

    private final boolean drawAfterLast;

    private Drawable divider;

    public CustomDecoration(Context context, int orientation, boolean drawAfterLast) {
        this.orientation = orientation;
        this.drawAfterLast = drawAfterLast;
    }

    public void setDrawable(Drawable drawable) {
        this.divider = drawable;
    }

    private int thickness() {
        int size = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        // A size of zero or less falls back to one pixel, so the divider still shows.
        return size > 0 ? size : 1;
    }

    private boolean hasDividerAfter(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // An item with no adapter position, such as one being removed, gets no divider. Otherwise
        // every item gets one when drawAfterLast is set, or all but the last when it is not; with
        // 5 items, positions 0 to 3 get one.
        return position != RecyclerView.NO_POSITION && (drawAfterLast || position < count - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (divider == null || !hasDividerAfter(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, thickness());
        } else {
            outRect.set(0, 0, thickness(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDividerAfter(child, parent)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                // The divider spans the list's width inside its horizontal padding and starts at
                // the child's bottom edge, filling the gap reserved in getItemOffsets.
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + thickness());
            } else {
                int left = child.getRight();
                divider.setBounds(left, parent.getPaddingTop(), left + thickness(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(canvas);
        }
    }
}
