/*
 * Draws a divider after each RecyclerView child and reserves room for it: below each item in
 * vertical lists, to the right in horizontal ones. The drawable comes from the theme's listDivider
 * attribute unless setDrawable replaces it. getItemOffsets reserves the divider's intrinsic height
 * or width, and onDraw calls drawVertical or drawHorizontal to paint it inside the reserved space.
 * Margins shorten the divider along its length, and drawLastItem can leave out the divider after
 * the last attached child.
 */
package com.hihonor.operation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 带边距设置的分隔线
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "DividerItemDecorationWithMargins";
    /**
     * Single-attribute array, so the drawable is read at index 0.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * May be null if the theme defines no listDivider; then no space is reserved and nothing is
     * drawn.
     */
    public Drawable divider;

    // 方向
    public int orientation;

    // 边距
    public int leftMargin;

    public int rightMargin;

    public int topMargin;

    public int bottomMargin;

    /**
     * Reused for every child's decorated bounds to avoid allocating a new Rect per draw.
     */
    public final Rect bounds = new Rect();

    // drawLastItem 是否绘制最后一个item
    // 默认为true (绘制)
    public boolean drawLastItem = true;

    /**
     * Instantiates a new List item decoration.
     *
     * @param context     the context
     * @param orientation the orientation
     */
    public ListItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);

        a.recycle();
        this.setOrientation(orientation);
    }

    public void setDrawLastItem(boolean drawLastItem) {
        this.drawLastItem = drawLastItem;
    }

    /**
     * Set the left margin
     *
     * @param leftMargin the margin to set
     */
    public void setLeftMargin(int leftMargin) {
        // Zero or negative values are ignored, so a margin once set cannot be cleared back to 0
        // here.
        if (leftMargin > 0) {
            this.leftMargin = leftMargin;
        }
    }

    // 分隔线画到最后一个item后面,减去marginleft
    public final void drawVertical(Canvas canvas, RecyclerView parent) {
        // save and restore around clipRect keep the clip from leaking into later drawing on the
        // same canvas.
        canvas.save();
        final int left;
        final int right;

        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft() + leftMargin;
            right = parent.getWidth() - parent.getPaddingRight() - rightMargin;
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = leftMargin;
            right = parent.getWidth() - rightMargin;
        }

        int childCount = parent.getChildCount();
        if (!drawLastItem) {
            // With no children this becomes -1 and the loop simply does not run.
            childCount -= 1;
        }

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adds the child's translation so the divider follows items while they animate.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            // The divider fills the bottom strip of the item's decorated bounds, which is the
            // space getItemOffsets reserved.
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    // 分隔线画到最后item后面,减去marginTop
    public final void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.getClipToPadding()) {
            // Vertical counterpart of drawVertical: top and bottom margins shorten the divider and
            // the clip keeps it inside the padding.
            top = parent.getPaddingTop() + topMargin;
            bottom = parent.getHeight() - parent.getPaddingBottom() - bottomMargin;
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = topMargin;
            bottom = parent.getHeight() - bottomMargin;
        }

        int childCount = parent.getChildCount();
        if (!drawLastItem) {
            childCount -= 1;
        }
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            // The divider fills the right strip of the decorated bounds, shifted by the child's
            // horizontal translation.
            final int right = bounds.right + Math.round(child.getTranslationX());
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            // No divider means no reserved space, which matches onDraw drawing nothing.
            outRect.set(0, 0, 0, 0);
            return;
        }

        if (orientation == LinearLayoutManager.VERTICAL) {
            // Space is reserved for every item, including the last, regardless of drawLastItem.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, RecyclerView parent, @NonNull RecyclerView.State state) {
        // Without a layout manager there is nothing to lay dividers against, and drawHorizontal
        // relies on it for bounds.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Set the drawable for this divider.
     *
     * @param drawable Drawable that should be used as a divider.
     */
    public void setDrawable(Drawable drawable) {
        // Affects only later layout and draw passes; the list is not invalidated here.
        this.divider = drawable;
    }

    /**
     * Sets orientation.
     *
     * @param orientation the orientation
     */
    public void setOrientation(int orientation) {

        // No validation; the value is checked only in getItemOffsets and onDraw.
        this.orientation = orientation;
    }
}
