package cn.dorbebex.qinxuan.utils;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space after each item of a linear list (below it in a vertical list, right of it in a
 * horizontal one), and space before the first item.
 */
public class LinearRvItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int firstSpace;
    private final int orientation;

    public LinearRvItemDecoration(int space, int firstSpace, int orientation) {
        this.space = space;
        this.firstSpace = firstSpace;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        boolean first = parent.getChildAdapterPosition(view) == 0;
        if (orientation == LinearLayout.VERTICAL) {
            outRect.top = first ? firstSpace : 0;
            outRect.bottom = space;
        } else {
            outRect.left = first ? firstSpace : 0;
            outRect.right = space;
        }
    }
}
