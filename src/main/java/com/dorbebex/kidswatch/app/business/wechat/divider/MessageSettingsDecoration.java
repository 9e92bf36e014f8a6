package com.dorbebex.kidswatch.app.business.wechat.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;

/**
 * Draws inset dividers under list rows. Each line starts leftSpace from the left edge and stops
 * rightSpace short of the right edge.
 */
public class MessageSettingsDecoration extends RecyclerView.ItemDecoration {
    private int mDividerHeight;

    private Paint mPaint;

    private String mDividerColor = "#19000000";

    private int mOrientation = LinearLayoutManager.VERTICAL;

    private int leftSpace;

    private int rightSpace;

    public MessageSettingsDecoration(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getColor(R.color.common_divider_color));
        mDividerHeight = ScreenUtils.dip2px(context, 0.5f);
        leftSpace = ScreenUtils.dip2px(context, 68f);
        rightSpace = ScreenUtils.dip2px(context, 12f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Reserves mDividerHeight below each item, or to its right when horizontal, so onDraw
        // paints into space no item covers.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        c.save();
        final int childCount = parent.getChildCount();
        // Runs from 1 to childCount - 2, so the first and last visible rows get no line. With two
        // or fewer children, nothing is drawn.
        for (int i = 1; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            int left = leftSpace;
            int right = parent.getWidth() - rightSpace;
            int top = child.getBottom();
            int bottom = top + mDividerHeight;
            c.drawRect(left, top, right, bottom, mPaint);
        }
        c.restore();
    }
}
