/*
 * Adds grid cell insets to a RecyclerView: the horizontal spacing is split between each item's
 * left and right side according to its column, and every item past the first row gets the vertical
 * spacing on top. Columns come from the adapter position modulo spanCount. reverseLayout switches
 * the split to a second formula, and in right-to-left layouts the computed left and right insets
 * are swapped.
 */
package com.hihonor.operation.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.SysUtil;

/**
 * 设置RecyclerView Item边距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = GridSpacingItemDecoration.class.getSimpleName();

    // 列数，分隔成多少列
    public int spanCount;
    // 间距
    public int verticalSpacing;
    public int horizontalSpacing;
    // 是否逆方向
    public boolean reverseLayout;

    public GridSpacingItemDecoration(int spanCount, int verticalSpacing,
            int horizontalSpacing, boolean reverseLayout) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.reverseLayout = reverseLayout;

        OpLog.info(TAG, "verticalSpacing = " + verticalSpacing);
        OpLog.info(TAG, "horizontalSpacing = " + horizontalSpacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Item count is read only for logging.
        int itemCount = parent.getAdapter().getItemCount();
        int column = position % spanCount; // item column
        int left = 0;
        int right = 0;

        OpLog.info(TAG, "column = " + column + " position = " + position + " itemCount = " + itemCount);

        // Reverse split, spanCount 3 and spacing 30: columns 0, 1, 2 get left/right of 30/10,
        // 20/20 and 10/30.
        if (reverseLayout) {
            left = horizontalSpacing - column * horizontalSpacing / spanCount;
            right = (column + 1) * horizontalSpacing / spanCount;
        } else {
            // Forward split, spanCount 3 and spacing 30: columns 0, 1, 2 get left/right of 0/20,
            // 10/10 and 20/0, so each pair of neighbours totals 30 and every cell gives up the
            // same 20px.
            left = column * horizontalSpacing / spanCount;
            right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        }

        // In right-to-left layouts column 0 sits on the right, so the two insets trade sides.
        if (!SysUtil.isRtl()) {
            outRect.left = left;
            outRect.right = right;
        } else {
            outRect.left = right;
            outRect.right = left;
        }

        OpLog.info(TAG, "outRect.left = " + outRect.left + ",view:" + view);
        OpLog.info(TAG, "outRect.right = " + outRect.right + ",view:" + view);

        // item top
        if (position >= spanCount) {
            // Only items at position spanCount or later get top spacing, so the first row stays
            // flush with the top.
            outRect.top = verticalSpacing;
        }
    }
}
