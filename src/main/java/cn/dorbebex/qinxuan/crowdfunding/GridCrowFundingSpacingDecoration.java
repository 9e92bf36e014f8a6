/*
 * Sets RecyclerView item offsets for a grid in which the first two adapter positions get no
 * spacing. Later items are counted into columns starting at position 2. Edge columns get half the
 * spacing on their inner side only, middle columns get half on both sides, and every counted item
 * gets the full spacing below it.
 */
package cn.dorbebex.qinxuan.crowdfunding;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 根据参数给Item设置各个方向的边距
 */
public class GridCrowFundingSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public int firstRowSpacing;
    public GridCrowFundingSpacingDecoration(int spanCount, int spacing, int firstRowSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.firstRowSpacing = firstRowSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // A removed view reports NO_POSITION (-1), which the check below also treats as unspaced.
        int position = parent.getChildAdapterPosition(view);
        // 前两个位置不设置边距
        if (position < 2) return;
        // Example: spanCount 2, spacing 16. Position 2 is column 0 (left 0, right 8), and position
        // 3 is column 1 (left 8, right 0). With spanCount 1 the column is always 0, so the first
        // branch wins.
        int column = (position - 2) % spanCount; // 计算列
        if (column == 0) {
            outRect.left = 0;
            // Integer division: an odd spacing of 15 gives 7 on each side.
            outRect.right = (spacing / 2);
        } else if (column == (spanCount - 1)) {
            outRect.right = 0;
            outRect.left = (spacing / 2);
        } else {
            outRect.left = (spacing / 2);
            outRect.right = (spacing / 2);
        }
        //设置卡片之间的上下边距
        outRect.bottom = spacing;
    }
}
