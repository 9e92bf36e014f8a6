/*
 * Gives each item in a grid-style RecyclerView left and right offsets derived from its column, so
 * every gap between neighbouring columns adds up to one fixed spacing.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "SpaceItemDecoration";

    public Context context;

    public int spanCount;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (context == null || context.getResources() == null) {
            LogUtil.logWarn(TAG,"getItemOffsets mContext is null.");
            return;
        }
        // Adapter position modulo spanCount is taken as the column, so spanCount must be non-zero.
        int index = parent.getChildAdapterPosition(view) % spanCount;
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.dialogMarginStart);
        // With spacing 24 and spanCount 3, columns 0, 1 and 2 get left 24, 16, 8 and right 8, 16,
        // 24. Each inner gap is then 8 + 16 = 24.
        outRect.left = spacing - index * spacing / spanCount;
        outRect.right = (index + 1) * spacing / spanCount;
    }
}
