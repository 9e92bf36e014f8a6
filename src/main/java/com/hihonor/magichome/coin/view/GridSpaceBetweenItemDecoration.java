/*
 * Sets horizontal offsets for a single row of spanCount cells so cards spread across the screen
 * width minus 48 dp. Under right-to-left layout the adapter position is mirrored first. The first
 * cell then gets only a right inset, the last only a left inset, and middle cells get computed
 * insets on both sides. spacing and spanCount are public fields that must be set before layout
 * runs.
 */
package com.hihonor.magichome.coin.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.operation.Util.SysUtil;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;

public class GridSpaceBetweenItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 每个卡片之间对间距
     */
    public int spacing;
    /**
     * 每行显示的item个数
     */
    public int spanCount;

    private static final String TAG = "GridSpaceBetweenItemDecoration";

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);

        // A spanCount of 0 or 1 makes the divisions below throw ArithmeticException, since width
        // and padding divide by spanCount and shift by spanCount - 1.
        int screenWidth = ScreenUtils.getScreenWidth(parent.getContext());
        // 实际展示宽度
        int realWidth = screenWidth - UxUtils.dpToPx(parent.getContext().getResources(), 48);
        // 每个布局占用宽度
        int width = realWidth / spanCount;
        // 每个按钮两侧的空隙
        int padding = (realWidth - (spacing * spanCount)) / spanCount;
        // 每个按钮之间的空隙
        int shift = (realWidth - (spacing * spanCount)) / (spanCount - 1);

        if (SysUtil.isRtl()) {
            // Index i becomes spanCount - 1 - i, so right-to-left insets mirror the left-to-right
            // ones.
            pos = spanCount - 1 - pos;
        }

        if (pos == 0) {
            outRect.left = 0;
            outRect.right = padding;
        } else if (pos == spanCount - 1) {
            outRect.left = width - spacing;
            outRect.right = 0;
        } else {
            // 当前距离左侧距离
            int currentLeft = (shift * pos) - padding + (spacing * (pos - 1)) - (width * (pos - 1));
            // 当前距离右侧距离
            int currentRight = (width * pos) - shift * pos + padding - spacing * pos;
            // As in MineCoinAdapter.getItemPadding, left plus right here always comes to width -
            // spacing, and the left share grows across the row.
            outRect.left = currentLeft;
            outRect.right = currentRight;
        }
    }
}
