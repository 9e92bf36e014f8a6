/*
 * Adds a fixed bottom gap below every list item except the last, using a pixel size resolved once
 * from a dimension resource.
 */
package com.hihonor.magichome.scene.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 为除最后一项外的列表项设置底部间距
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static final String TAG = "GroupItemDecoration";

    /**
     * 间距
     */
    public final int spacing;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param res 资源
     */
    public SpaceItemDecoration(Context context, int res) {
        spacing = context.getResources().getDimensionPixelSize(res);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 3 items, positions 0 and 1 get the gap and position 2 does not. A view without an
        // adapter position reports -1, which also passes this test. When the test fails, outRect
        // is left as RecyclerView supplied it.
        if (position < state.getItemCount() - 1) {
            // 设置间距
            outRect.set(0, 0, 0, spacing);
        }
    }

}
