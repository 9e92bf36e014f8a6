/*
 * Reserves room for and paints grid divider lines in a RecyclerView laid out by a
 * GridLayoutManager, in either orientation. getItemOffsets opens gaps sized by the divider
 * drawable, skipping the gap at each row or column end. onDraw then paints a bottom line and a
 * right line for each attached child, except at edges found from the span count. The public show
 * flags turn off all bottom or all right lines.
 */
package cn.dorbebex.qinxuan.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.honorchoice.home.R;

/**
 * 网格列表分隔线
 * 基于一个GridLayoutManager，同时支持横向和竖向排列
 */
public class GridRvDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * The intrinsic width and height of the drawable set both the reserved gaps and the thickness
     * of the painted lines.
     */
    public Drawable divider;
    public boolean showBottomDivider = true;
    public boolean showRightDivider = true;

    public GridRvDividerDecoration(Context context) {
        // Loaded once, and the same drawable is re-bounded and drawn for every line.
        divider = context.getResources().getDrawable(R.drawable.choice_home_md_divider);
    }

    public final void drawHorizontalDivider(Canvas c, RecyclerView parent, int childIndex) {
        View child = parent.getChildAt(childIndex);//子View，这里应该是item的子view
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                .getLayoutParams();//获取子view的参数
        // The bottom line starts just under the child's bottom margin and is one intrinsic height
        // tall. It is stretched right by one divider width so it covers the corner where it meets
        // the vertical line.
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + divider.getIntrinsicHeight();
        int left = child.getLeft() - params.leftMargin;
        int right = child.getRight() + params.rightMargin
                + divider.getIntrinsicWidth();
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }

    /**
     * 画竖线
     */
    public final void drawVerticalDivider(Canvas c, RecyclerView parent, int childIndex) {
        View child = parent.getChildAt(childIndex);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                .getLayoutParams();
        // The vertical line runs from the top margin to past the bottom margin by one divider
        // height, so it reaches the horizontal line below it.
        int top = child.getTop() - params.topMargin;
        int bottom = child.getBottom() + params.bottomMargin
                + divider.getIntrinsicHeight();
        int left = child.getRight() + params.rightMargin;
        int right = left + divider.getIntrinsicWidth();
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }

    @Override
    public void getItemOffsets(
            Rect outRect, View view,
            RecyclerView parent,
            RecyclerView.State state) {
        // The layout manager must be a GridLayoutManager, or this cast throws ClassCastException.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int orientation = ((GridLayoutManager) parent.getLayoutManager()).getOrientation();

        int childIndex = parent.getChildLayoutPosition(view);
        // With spanCount 3, positions 2, 5 and 8 end a group. In vertical layout they get only a
        // bottom gap; in horizontal layout, only a right gap. Every other item gets both gaps.
        if (orientation == GridLayoutManager.VERTICAL && (childIndex + 1) % spanCount == 0) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else if (orientation == GridLayoutManager.HORIZONTAL && (childIndex + 1) % spanCount == 0) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int orientation = ((GridLayoutManager) parent.getLayoutManager()).getOrientation();

        // lastMargin is the number of children in the final row or column. For example, 7 children
        // with spanCount 3 give 1, and 6 children give 0, which becomes 3.
        int lastMargin = childCount % spanCount;
        if (lastMargin == 0) lastMargin = spanCount;

        // i indexes attached children, not adapter positions, so these edge rules treat child 0 as
        // the start of a row or column.
        for (int i = 0; i < childCount; i++) {
            // Local copies let the edge rules switch lines off for this child without changing the
            // public flags.
            boolean _showRightDivider = showRightDivider;
            boolean _showBottomDivider = showBottomDivider;
            if (orientation == GridLayoutManager.VERTICAL && (i + 1) % spanCount == 0) {
                _showRightDivider = false;
            }
            //竖向排列时, 最后一行item, 不画底部边线
            if (orientation == GridLayoutManager.VERTICAL && i >= childCount - lastMargin) {
                _showBottomDivider = false;
            }

            //横向排列时, 每列最后一个item, 不画底部边线
            if (orientation == GridLayoutManager.HORIZONTAL && (i + 1) % spanCount == 0) {
                _showBottomDivider = false;
            }
            // In horizontal layout the last group of children is the final column, so it gets no
            // right line.
            if (orientation == GridLayoutManager.HORIZONTAL && i >= childCount - lastMargin) {
                _showRightDivider = false;
            }

            if (_showBottomDivider) {
                drawHorizontalDivider(c, parent, i);
            }
            if (_showRightDivider) {
                drawVerticalDivider(c, parent, i);
            }
        }
    }
}
