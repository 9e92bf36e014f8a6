/*
 * Draws divider lines under rows of grouped card lists and adds a gap after each group. For each
 * child it decides from the position flag that the adapter returns as its view type (1 header, 2
 * middle, 4 footer), as GroupAdapter does. getItemOffsets reserves dividerHeight pixels below
 * footer rows. onDrawOver paints the divider drawable along the bottom edge of header and middle
 * rows, so the last row of a group gets spacing instead of a line.
 */
package com.hihonor.magichome.scene.createScene.ui.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwlistpattern.R;

/**
 * List card group item dividing line decoration class.
 *
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "GroupItemDecoration";

    public final int dividerHeight;

    public final Drawable divider;

    public final int dividerDrawableHeight;

    /**
     * Construction method.
     *
     * @param context context
     */
    public GroupItemDecoration(Context context) {
        this(context, com.hihonor.uikit.hwlistpattern.R.drawable.magic_horizontal_divider);
    }

    /**
     * Construction method.
     *
     * @param context    context
     * @param resourceId resourceId
     */
    public GroupItemDecoration(Context context, @DrawableRes int resourceId) {
        // The gap below each group, read from a dimension resource in pixels.
        dividerHeight = context.getResources()
                .getDimensionPixelSize(
                        com.hihonor.uikit.hwlistpattern.R.dimen.magic_dimens_element_vertical_middle_2);
        LogUtil.logDebug(TAG, "GroupItemDecoration: mDividerHeight = " + dividerHeight);
        divider = AppCompatResources.getDrawable(context, resourceId);
        // With no drawable, the height stays 0 and onDrawOver returns before drawing anything.
        if (divider != null) {
            dividerDrawableHeight = divider.getIntrinsicHeight();
        } else {
            dividerDrawableHeight = 0;
        }
    }

    public final boolean hasFlag(int flag, int mask) {
        return (flag & mask) == mask;
    }

    public final int getItemViewType(View child, RecyclerView parent) {
        final int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter the flag is 0, which matches no bit, so the child gets neither a divider
        // nor an offset.
        if (adapter == null) {
            return 0;
        }

        return adapter.getItemViewType(position);
    }

    public final boolean isFooter(View child, RecyclerView parent) {
        int positionFlag = getItemViewType(child, parent);
        return hasFlag(positionFlag, 4);
    }

    public final boolean shouldDrawDivider(View child, RecyclerView parent) {
        int positionFlag = getItemViewType(child, parent);
        // Flags: 1 = header, 2 = middle, 4 = footer
        return hasFlag(positionFlag, 2) || (hasFlag(positionFlag, 1)
                && !hasFlag(positionFlag, 4));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Non-footer rows keep the rect RecyclerView passes in, which it clears to zero before
        // calling.
        if (isFooter(view, parent)) {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas cacvas, @NonNull RecyclerView parent,
                           @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }

        int childCount = parent.getChildCount();
        int width = parent.getWidth();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // This is to return whether the specified item should draw dividers.
            if (!shouldDrawDivider(child, parent)) {
                continue;
            }
            // getY includes any translation, so lines follow rows during item animations. Each
            // line starts at the child's bottom edge and spans the full parent width.
            int top = ((int) child.getY()) + child.getHeight();
            divider.setBounds(0, top, width, top + dividerDrawableHeight);
            divider.draw(cacvas);
        }
    }
}
