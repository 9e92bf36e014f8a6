/*
 * Reserves one pixel below each row and paints a one-pixel bar, in the common_black_20 colour,
 * under most rows during onDraw.
 */
package com.dorbebex.kidswatch.app.business.sports.items;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.kidswatch.app.R;

/**
 * 计步详情分割线
 */
public class SportsSpaceItemDivider extends RecyclerView.ItemDecoration {

    private final int bottomSpace;
    private Paint mPaint;

    public SportsSpaceItemDivider(Context context) {
        bottomSpace = 1;
        mPaint = new Paint();
        mPaint.setColor(context.getColor(R.color.common_black_20));
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = bottomSpace;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        // A single visible row gets no line. Otherwise the loop bound skips the last visible
        // child, and the child at adapter position 0 is also skipped. With four visible rows at
        // positions 0 to 3, lines appear under 1 and 2 only.
        if (childCount == 1) {
            return;
        }

        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            if (parent.getChildAdapterPosition(child) == 0) {
                continue;
            }

            // The bar covers the child's bottom pixel row, from bottom minus 1 to bottom, and
            // spans between the parent's horizontal paddings.
            float top = child.getBottom() - bottomSpace;
            float right = parent.getWidth() - parent.getPaddingRight();
            float bottom = child.getBottom();
            float left = parent.getPaddingLeft();
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
