/*
 * Adds a bottom gap below an item when both that item and the next one have view type 0, which
 * this class treats as a sub-header. The spacing is resolved once to pixels at construction. Each
 * layout pass asks the adapter for the types of both the item and its successor.
 */
package com.hihonor.magichome.scene.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 作用：为列表中两个相邻的子标题之间设置间距。
 * 适配于双级标题：分类标题 + 子标题
 */
public class SubHeaderSpaceItemDecoration extends RecyclerView.ItemDecoration {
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
    public SubHeaderSpaceItemDecoration(Context context, int res) {
        spacing = context.getResources().getDimensionPixelSize(res);
    }

    public final boolean isBetweenSubHeaders(@NonNull View view, @NonNull RecyclerView parent) {
        int                       position    = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?>   adapter     = parent.getAdapter();
        // Without an adapter, the types cannot be compared, so no gap is added.
        if (adapter == null) {
            return false;
        }
        int itemViewType = adapter.getItemViewType(position);
        int nextItemViewType = adapter.getItemViewType(position + 1);
        // 判断当前item和下一个item是否都是子标题
        return itemViewType == 0 &&
                nextItemViewType == 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // 判断当前item和下一个item是否都是子标题
        if (isBetweenSubHeaders(view, parent)) {
            // 设置间距
            outRect.set(0, 0, 0, spacing);
        }
    }
}
