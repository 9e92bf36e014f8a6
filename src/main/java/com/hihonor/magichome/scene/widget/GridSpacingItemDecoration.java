/*
 * Adds spacing to grid items in a RecyclerView, computing each item's offsets from its adapter
 * position, the column count and the layout direction. Both spacings are 4dp converted with the
 * system display metrics.
 */
package com.hihonor.magichome.scene.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.utils.UxUtils;

/**
 * 等间距Decoration
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 网格布局列数
     */
    public int spanCount = 2;

    /**
     * 上下间距
     */
    public int topBottomSpacing = UxUtils.dpToPx(Resources.getSystem(), 4);

    /**
     * 左右间距
     */
    public int sideSpacing = UxUtils.dpToPx(Resources.getSystem(), 4);

    /**
     * 是否有边缘间距
     */
    public boolean includeEdge = true;

    /**
     * Only column 0 gets side spacing, on its right in left-to-right layouts and on its left in
     * right-to-left ones, which puts it between the columns of the default two-column grid. With
     * includeEdge the first row gets top space and every item bottom space; without it only rows
     * after the first get top space. Example with two columns: position 2 is column 0 in row two
     * and gets right and bottom spacing.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gives -1 here, so its column is not 0 and, being below
        // spanCount, it is treated as the first row.
        int column = position % spanCount;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean isRtl = false;
        if (layoutManager != null) {
            isRtl = layoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
        if (includeEdge) {
            if (position < spanCount) {
                outRect.top = topBottomSpacing;
            }
            outRect.bottom = topBottomSpacing;
            if (column == 0) {
                if (isRtl) {
                    outRect.left = sideSpacing;
                } else {
                    outRect.right = sideSpacing;
                }
            }
        } else {
            if (column == 0) {
                if (isRtl) {
                    outRect.left = sideSpacing;
                } else {
                    outRect.right = sideSpacing;
                }
            }
            if (position >= spanCount) {
                outRect.top = topBottomSpacing;
            }
        }
    }
}
