/*
 * Draws one divider per visible child of a RecyclerView, faded by the alpha the owning
 * HwRecyclerView reports for children being deleted. The divider drawable comes from the caller
 * or, if null, from the theme. onDraw chooses the layout by orientation, and the last child's
 * divider can be left out.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

/**
 * Divider item decoration for HwRecyclerView.
 *
 */
public class HwDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Theme attribute array used to fetch the default divider when the caller passes none.
     */
    public static final int[] ATTRS = new int[] {android.R.attr.listDivider};

    public Drawable divider;
    /**
     * Stays 0 unless setOrientation accepts 1; any value other than 0 or 1 is logged and ignored.
     */
    public int orientation;
    public HwRecyclerView recyclerView;
    public boolean includeLastDivider = true;

    /**
     * Set divider, orientation, whether to include last divider of the view.
     *
     * @param context context
     * @param orientation 0 for horizontal, 1 for vertical
     * @param recyclerView HwRecyclerView that supplies the divider alpha
     * @param divider divider drawable object
     * @param includeLastDivider true if include the last divider of the view; false otherwise
     */
    public HwDividerItemDecoration(Context context, int orientation, HwRecyclerView recyclerView,
        Drawable divider, boolean includeLastDivider) {
        // A null divider falls back to the theme's listDivider drawable; the TypedArray is
        // recycled right after the read.
        if (divider == null) {
            final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
            this.divider = styledAttributes.getDrawable(0);
            styledAttributes.recycle();
        } else {
            this.divider = divider;
        }

        setOrientation(orientation);
        this.recyclerView = recyclerView;
        this.includeLastDivider = includeLastDivider;
    }

    private void setOrientation(int orientation) {
        // 0 is horizontal, 1 is vertical
        if (orientation != 0 && orientation != 1) {
            HnLogger.warning("HwDividerItemDecoration", "setOrientation: invalid orientation");
            return;
        }
        this.orientation = orientation;
    }

    /**
     * Draws a bar along the right edge of each child, spanning the parent's height inside its
     * padding.
     */
    public final void drawVertical(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        // Skipping the last child drops its divider; with no children the count becomes -1 and the
        // loop does nothing.
        if (!includeLastDivider) {
            childCount--;
        }
        for (int index = 0; index < childCount; index++) {
            final View child = parent.getChildAt(index);
            final ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof RecyclerView.LayoutParams) {
                final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) layoutParams;
                // Adds the margin and the rounded translation so the bar moves with a child that
                // is animated sideways.
                final int right = child.getRight() + params.rightMargin
                    + Math.round(ViewCompat.getTranslationX(child));
                final int left = right - divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                // Alpha 1.0 is passed as the default; for example, 0.5 gives setAlpha(127) after
                // truncation.
                float alpha = recyclerView.getDividerAlphaWhenDeleting(child, 1.0F);
                divider.setAlpha((int) (alpha * 255.0f));
                divider.draw(canvas);
                // Restores full opacity so the shared drawable is not left faded after the pass.
                divider.setAlpha(255);
            }
        }
    }

    public final void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        if (!includeLastDivider) {
            childCount--;
        }
        for (int index = 0; index < childCount; index++) {
            final View child = parent.getChildAt(index);
            final ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof RecyclerView.LayoutParams) {
                final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) layoutParams;
                // Example: bottom 200, bottomMargin 8 and translationY 3.6 (rounded to 4) give
                // 212; with a 2px intrinsic height the bar spans 210 to 212.
                final int bottom = child.getBottom() + params.bottomMargin
                    + Math.round(ViewCompat.getTranslationY(child));
                final int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                float alpha = recyclerView.getDividerAlphaWhenDeleting(child, 1.0F);
                divider.setAlpha((int) (alpha * 255.0f));
                divider.draw(canvas);
                divider.setAlpha(255);
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent,
        @NonNull RecyclerView.State state) {
        // Orientation 1 draws bars under each child; 0, which is also kept when a value is
        // rejected, draws bars at each child's right edge.
        if (orientation == 1) {
            drawHorizontal(canvas, parent);
        } else {
            drawVertical(canvas, parent);
        }
    }
}
