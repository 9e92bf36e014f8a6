/*
 * Item decoration that spaces a grid by giving each item left, right and top offsets from its
 * column and position. The column is position modulo spanCount. Horizontal offsets split
 * horizontalSpacing so each gap between columns totals the spacing, and includeEdge decides
 * whether the outer edges get spacing too.
 */
package com.hihonor.magichome.operation.template;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.utils.LogUtil;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static final String TAG = "GridSpacingItemDecoration";
    public int spanCount = 1;//列数
    public int verticalSpacing;//垂直方向的间距
    public int horizontalSpacing;//水平间距
    public boolean includeEdge;//是否包含边缘，当设置为true，它的左右两侧是有边距的，false是没有边距的

    public GridSpacingItemDecoration(int spanCount, int verticalSpacing, int horizontalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.includeEdge = includeEdge;
        LogUtil.info(TAG,"verticalSpacing = "+verticalSpacing);
        LogUtil.info(TAG,"horizontalSpacing = "+horizontalSpacing);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        int column = position % spanCount;//计算这个item处于第几列
        LogUtil.info(TAG,"column = "+column+" position = "+position+" itemCount = "+itemCount);

        if (includeEdge) {
            // With edges, spanCount 3 and spacing 12, the columns get left/right 12/4, 8/8 and
            // 4/12, so every gap and both outer edges are 12.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
        } else {
//            控件左右两端是没有预留出spacing
            outRect.left = column * horizontalSpacing / spanCount;
            // Without edges the same numbers give 0/8, 4/4 and 8/0, so inner gaps are 12 and outer
            // edges 0.
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            LogUtil.info(TAG,"outRect.left = "+outRect.left);
            LogUtil.info(TAG,"outRect.right = "+outRect.right);
        }
        // Only items past the first row get a top offset, so the first row sits flush with the
        // top.
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
