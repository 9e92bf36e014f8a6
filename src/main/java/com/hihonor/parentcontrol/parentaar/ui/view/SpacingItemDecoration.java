package com.hihonor.parentcontrol.parentaar.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * SpacingItemDecoration
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * 设置间隙
     *
     * @param outRect Rect to receive the output.
     * @param view 加载布局
     * @param parent RecyclerView
     * @param state   RecyclerView State
     */
    @Override
    public void getItemOffsets(
            @NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        // Each item gets the spacing above and below with no side inset, so neighbours sit two
        // spacings apart. Spacing 8 gives 16 between items and 8 at the list ends.
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = spacing;
        outRect.top = spacing;
    }
}
