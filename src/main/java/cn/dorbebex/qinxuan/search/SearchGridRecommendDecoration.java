/*
 * Spaces the items of a StaggeredGridLayoutManager so that horizontalSpacing is shared evenly
 * across spanCount columns and each item gets bottomSpacing below it, apart from the last three
 * items.
 */
package cn.dorbebex.qinxuan.search;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SearchGridRecommendDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int horizontalSpacing;
    public int bottomSpacing;

    public SearchGridRecommendDecoration(int spanCount, int horizontalSpacing, int bottomSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
        int curPos = parent.getChildAdapterPosition(child);
        // The last two adapter items get no offsets, and the third from last gets no bottom
        // spacing: with 10 items, positions 8 and 9 are left alone and 7 gets bottom 0.
        if (curPos >= state.getItemCount() - 2) {
            return;
        }
        // The cast requires the RecyclerView to use a StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams();
        int column = layoutParams.getSpanIndex() % spanCount;
        // Example with spanCount 2 and spacing 20: column 0 gets left 0 and right 10, column 1
        // gets left 10 and right 0, so the gap between them is 20.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        if (state.getItemCount() >= 3 && curPos == (state.getItemCount() - 3)) {
            outRect.bottom = 0;
        } else {
            outRect.bottom = bottomSpacing;
        }
    }
}
