/*
 * Draws a centred row of indicatorCount dots, with the one at currentIndicator highlighted. A new
 * count re-lays out and redraws the view, while a new index only redraws it. Sizes are in dp,
 * scaled by the density read at construction.
 */
package com.hihonor.android.support.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of page dots under a paged menu; the current page's dot is highlighted.
 */
public class IndicatorView extends View {

    private static final int DOT_RADIUS_DP = 3;

    private static final int DOT_GAP_DP = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float density;

    private int indicatorCount;

    private int currentIndicator;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setIndicatorCount(int count) {
        indicatorCount = Math.max(count, 0);
        requestLayout();
        invalidate();
    }

    public void setCurrentIndicator(int index) {
        // The index is not range-checked here; an index outside 0 to count minus 1 leaves every
        // dot in the plain colour.
        currentIndicator = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is one dot diameter plus the vertical padding, for example 12 px plus padding
        // at density 2.
        int height = (int) (2 * DOT_RADIUS_DP * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorCount <= 0) {
            return;
        }
        float radius = DOT_RADIUS_DP * density;
        float step = 2 * radius + DOT_GAP_DP * density;
        float total = indicatorCount * 2 * radius + (indicatorCount - 1) * DOT_GAP_DP * density;
        // This centres the row. At density 2 with 3 dots, a radius of 6 and a step of 28 give a
        // total of 68 px, so in a 200 px view the centres fall at 72, 100 and 128.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < indicatorCount; i++) {
            paint.setColor(i == currentIndicator ? Color.parseColor("#FF256FFF") : Color.parseColor("#33000000"));
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }
}
