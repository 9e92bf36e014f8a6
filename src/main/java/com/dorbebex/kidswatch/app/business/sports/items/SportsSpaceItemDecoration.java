/*
 * Adds a fixed 9 dp gap below every list row, converted to pixels once at construction.
 */
package com.dorbebex.kidswatch.app.business.sports.items;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.kidswatch.app.common.util.ScreenUtils;

public class SportsSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int bottomSpace;

    public SportsSpaceItemDecoration(Context context) {
        bottomSpace = ScreenUtils.dip2px(context, 9);
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        // Left and right are cleared and top is left as is, so rows stay flush horizontally and
        // are spaced only below.
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = bottomSpace;
    }
}
