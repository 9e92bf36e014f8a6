/*
 * Adds even column gaps and row gaps to a grid by adapter position. The spacing is split between
 * each item's left and right edges, so neighbouring items together leave exactly spacing between
 * them. Items after the first row also get verticalSpacing above them.
 */
package cn.dorbebex.qinxuan.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int verticalSpacing;
    public int spacing;

    public GridSpaceItemDecoration(int spanCount, int verticalSpacing, int spacing) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        int column = position % spanCount;

        // Integer division. For example, with spanCount 3 and spacing 30, columns 0, 1 and 2 get
        // left/right insets of 0/20, 10/10 and 20/0, so each gap between neighbours totals 30.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // The first spanCount positions form the top row and get no top gap.
        if (position >= spanCount) {
            outRect.top = verticalSpacing;//上一个item与当前item间的距离
        }
    }
}
