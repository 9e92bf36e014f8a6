/*
 * Adds bottom spacing in a RecyclerView under each item whose view type and the next item's view
 * type are both 0, using a pixel size read once from a dimension resource.
 */
package com.hihonor.magichome.scene.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 子标题间距布局
 */
public class SubHeaderSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "GroupItemDecoration";
    public final int spacing;

    public SubHeaderSpaceItemDecoration(Context context, int spacingRes) {
        Resources res = context.getResources();
        this.spacing = res.getDimensionPixelSize(spacingRes);
    }

    /**
     * True only when the adapter reports type 0 for this position and also for the one after it,
     * and false when there is no adapter. Example: with view types 0, 0, 1, only the first item
     * gets the spacing.
     */
    public final boolean isSubHeaderItem(@NonNull View view, @NonNull RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) {
            return false;
        }
        int viewType = adapter.getItemViewType(position);
        int nextViewType = adapter.getItemViewType(position + 1);
        return viewType == 0 && nextViewType == 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (isSubHeaderItem(view, parent)) {
            // 设置间距
            outRect.set(0, 0, 0, spacing);
        }
    }
}
