/*
 * Gives each grid cell offsets from its adapter position, taking the column as position modulo
 * spanCount, which holds when every item takes one span.
 */
package cn.dorbebex.qinxuan.search;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid; with includeEdge the outer edges get the spacing too.
 */
public class GridRecommendDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    public GridRecommendDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = Math.max(1, spanCount);
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A negative position means the view has no adapter position; its offsets are left as they
        // are.
        if (position < 0) {
            return;
        }
        // Position 7 with 3 columns is column 1; the constructor keeps spanCount at least 1, so
        // this never divides by zero.
        int column = position % spanCount;
        if (includeEdge) {
            // With edges, 3 columns and spacing 30 give left/right of 30/10, 20/20 and 10/30, so
            // every gap, outer ones included, is 30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
        } else {
            // Without edges the same numbers give 0/20, 10/10 and 20/0: inner gaps of 30, outer
            // sides 0.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        }
        outRect.bottom = verticalSpacing;
    }
}
