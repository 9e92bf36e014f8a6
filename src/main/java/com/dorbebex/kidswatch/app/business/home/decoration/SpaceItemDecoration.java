/*
 * Adds a fixed vertical gap below every RecyclerView item except the last, using a pixel size
 * chosen at construction. The gap comes either from a dimension resource or from a raw pixel
 * value, and getItemOffsets only sets the bottom edge.
 */
package com.dorbebex.kidswatch.app.business.home.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.utils.LogUtil;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "GroupItemDecoration";
    private final int mSpace;

    /**
     * space is a dimension resource id here, converted to whole pixels.
     */
    public SpaceItemDecoration(Context context, int space) {
        mSpace = context.getResources().getDimensionPixelSize(space);
    }

    public SpaceItemDecoration(int spaceHeight) {
        mSpace = spaceHeight;

        LogUtil.logDebug(TAG, "SubHeaderSpaceItemDecoration: mSpaceHeight = " + spaceHeight);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With 5 items, positions 0 to 3 get the gap and 4 keeps zero offsets; a view with no
        // adapter position (-1) also gets the gap whenever any item exists.
        int itemCount = state.getItemCount();
        int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition < itemCount - 1) {
            outRect.set(0, 0, 0, mSpace);
        }
    }
}
