/*
 * Draws grid lines between the cells and measures tall enough to show every row. After the
 * children draw, dispatchDraw strokes right and bottom cell edges in a colour chosen from the
 * night-mode setting. It then extends vertical lines across the empty slots of an incomplete last
 * row.
 */
package com.hihonor.crowdtestsdk.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.hihonor.crowdtestsdk.R;

public class FeedBackGridView_ry extends GridView {
    public FeedBackGridView_ry(Context context) {
        super(context);
    }

    public FeedBackGridView_ry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedBackGridView_ry(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setColor(Paint paint) {
        Configuration configuration = getResources().getConfiguration();
        // Any other mode, such as undefined, leaves the Paint's default colour.
        int currentNightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // 浅色模式(浅色背景信息模式)
                paint.setColor(getContext().getResources().getColor(R.color.sdk_crowdtest_color_text_second_text));
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // 深色模式(深色背景信息模式)
                paint.setColor(getContext().getResources().getColor(R.color.sdk_crowdtest_color_white));
                break;
            default:
                break;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int columnCount = getNumColumns();
        int childCount = getChildCount();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        setColor(paint);
        int i;
        for (i = 0; i < childCount; i++) {
            View cellView = getChildAt(i);
            // Last-column cells get only a bottom edge, leaving the grid's right border open.
            if ((i + 1) % columnCount == 0) {
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), paint);
            } else if ((i + 1) > (childCount - (childCount % columnCount))) {
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), paint);
            } else {
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), paint);
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), paint);
            }
        }
        if (childCount % columnCount != 0) {
            // Example: 7 cells in 3 columns leave 2 empty slots, so lines are drawn at the last
            // cell's right edge and one cell width further right.
            for (i = 0; i < (columnCount - (childCount % columnCount)); i++) {
                View lastView = getChildAt(childCount - 1);
                canvas.drawLine(lastView.getRight() + lastView.getWidth() * i, lastView.getTop(), lastView.getRight() + lastView.getWidth() * i, lastView.getBottom(), paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size the 30-bit size field of a MeasureSpec can
        // hold. With AT_MOST, the grid reports the full height of all its rows instead of a
        // bounded, scrolling height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
