/*
 * Gives each RecyclerView item a leading gap of space pixels, on the right in right-to-left
 * layouts and on the left otherwise, with no top or bottom offset.
 */
package com.hihonor.magichome.scene.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.utils.SysUtil;

public class StartSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "GroupItemDecoration";
    /**
     * No constructor sets this field, so it stays 0 until a caller assigns it.
     */
    public int space;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
        @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (SysUtil.isRtl()) {
            outRect.set(0, 0, space, 0);
        } else {
            outRect.set(space, 0, 0, 0);
        }
    }
}
