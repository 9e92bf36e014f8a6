/*
 * Draws thin, inset separator lines between the rows of a vertical RecyclerView list.
 * getItemOffsets reserves a gap below each row, and onDraw paints into that gap.
 */
package com.dorbebex.kidswatch.app.common.ui.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;

public class CommonMenuDivider extends RecyclerView.ItemDecoration {
    /**
     * onDraw compares the attached child count against this and draws nothing when exactly one row
     * is attached, since a single row needs no separator.
     */
    private static final int DEFAULT_CHILD_COUNT = 1;
    private final int dividerHeight;
    private final int leftSpace;
    private final int rightSpace;
    private Paint mPaint;

    public CommonMenuDivider(Context context) {
        dividerHeight = ScreenUtils.dip2px(context, 0.5f);
        leftSpace = rightSpace = ScreenUtils.dip2px(context, 16f);
        mPaint = new Paint();
        mPaint.setStrokeWidth(ScreenUtils.dip2px(context, 0.5f));
        mPaint.setColor(context.getColor(R.color.common_divider_color));
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        // Reserves dividerHeight (0.5dp) below every row, including the last row and adapter
        // position 0, even where onDraw paints no line.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int childCount = parent.getChildCount();
        if (DEFAULT_CHILD_COUNT == childCount) {
            return;
        }
        // Stops before the last attached child, so no line appears under the bottom row; with
        // three children, only indices 0 and 1 get lines.
        for (int index = 0; index < childCount - 1; index++) {
            View childView = parent.getChildAt(index);
            // The row at adapter position 0 gets no line, although its gap is still reserved.
            if (parent.getChildAdapterPosition(childView) == 0) {
                continue;
            }
            float top = childView.getBottom();
            float bottom = top + dividerHeight;
            float right = parent.getWidth() - rightSpace;
            // The line runs from 16dp in from the left to 16dp short of the right edge, starting
            // at the child's bottom and dividerHeight tall.
            canvas.drawRect(leftSpace, top, right, bottom, mPaint);
        }
    }
}
