/*
 * Adds a fixed bottom gap in pixels under every RecyclerView item except the last one.
 */
package com.hihonor.magichome.scene.base.view.scenelayout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.utils.LogUtil;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "GroupItemDecoration";
    private final int mSpace;
    public SpaceItemDecoration(Context context, int id) {
        // The resource's dimension is converted to whole pixels here.
        mSpace = context.getResources().getDimensionPixelSize(id);
    }

    /**
     * This constructor takes the gap already in pixels.
     */
    public SpaceItemDecoration(int spaceHeight) {
        this.mSpace = spaceHeight;
        LogUtil.logDebug(TAG, "SubHeaderSpaceItemDecoration: mSpaceHeight = " + mSpace);
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect,
            @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        // With 3 items, positions 0 and 1 get the bottom gap and position 2 gets none; the count
        // comes from the RecyclerView state.
        int itemCount = state.getItemCount();
        if (parent.getChildAdapterPosition(view) < itemCount - 1) {
            outRect.set(0, 0, 0, mSpace);
        }
    }
}
