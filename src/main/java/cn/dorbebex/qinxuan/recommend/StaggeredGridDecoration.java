/*
 * Computes each cell's offsets from the span index the staggered layout gave it, splitting the
 * horizontal spacing so each column gets an equal share of the gaps.
 */
package cn.dorbebex.qinxuan.recommend;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even gaps between the columns and rows of a staggered grid; includeEdge also pads the outer edges.
 */
public class StaggeredGridDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacingHorizontal;
    private final int spacingVertical;
    private final boolean includeEdge;

    public StaggeredGridDecoration(int spanCount, int spacingHorizontal, int spacingVertical, boolean includeEdge) {
        this.spanCount = Math.max(1, spanCount);
        this.spacingHorizontal = spacingHorizontal;
        this.spacingVertical = spacingVertical;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int column = 0;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            // Views without staggered layout params are treated as column 0.
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        if (includeEdge) {
            // With edges, 3 columns and spacing 30 give left/right of 30/10, 20/20 and 10/30, so
            // every gap, outer ones included, is 30.
            outRect.left = spacingHorizontal - column * spacingHorizontal / spanCount;
            outRect.right = (column + 1) * spacingHorizontal / spanCount;
        } else {
            // Without edges the same numbers give 0/20, 10/10 and 20/0: inner gaps of 30, outer
            // sides 0.
            outRect.left = column * spacingHorizontal / spanCount;
            outRect.right = spacingHorizontal - (column + 1) * spacingHorizontal / spanCount;
        }
        outRect.bottom = spacingVertical;
        // The first spanCount adapter positions also get the vertical spacing on top.
        if (includeEdge && parent.getChildAdapterPosition(view) < spanCount) {
            outRect.top = spacingVertical;
        }
    }
}
