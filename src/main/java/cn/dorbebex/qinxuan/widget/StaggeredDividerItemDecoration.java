/*
 * Gives every grid item half the side spacing on each side, so neighbours end up a full spacing
 * apart, plus a fixed gap below each item.
 */
package cn.dorbebex.qinxuan.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
    public final int bottomSpacing;
    public final int sideSpacing;

    public StaggeredDividerItemDecoration(int bottomSpacing, int sideSpacing) {
        this.bottomSpacing = bottomSpacing;
        // Halved once here; for example, 20 gives 10 px per side and 20 px between adjacent items.
        this.sideSpacing = sideSpacing / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call zeroes the whole rect, so the top offset stays 0.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = sideSpacing;
        outRect.right = outRect.left;
        outRect.bottom = bottomSpacing; // 设置底部间隔

    }
}
