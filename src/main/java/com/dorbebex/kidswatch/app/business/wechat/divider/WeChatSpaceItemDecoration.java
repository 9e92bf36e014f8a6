package com.dorbebex.kidswatch.app.business.wechat.divider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.kidswatch.app.R;

/**
 * 聊天页面的空格类定义
 */
public class WeChatSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int topSpace;
    private final int leftSpace;

    public WeChatSpaceItemDecoration(Context context) {
        super();
        topSpace = context.getResources().getDimensionPixelSize(R.dimen.wechat_message_item_top_space);
        leftSpace = context.getResources().getDimensionPixelSize(R.dimen.wechat_message_item_left_space);
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Left and right insets are the same, so bubbles sit symmetrically.
        outRect.left = outRect.right = leftSpace;
        outRect.bottom = topSpace;
        // Only the first item gets a top gap. Later items are already separated by the previous
        // item's bottom gap, so every gap equals topSpace.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = topSpace;
        }
    }
}
