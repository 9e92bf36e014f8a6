/*
 * Draws a filled, anti-aliased colorBadgeRed circle whose diameter equals the view's measured
 * width.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.magichome.library.widget.R;

/**
 * RedDotView 包含红点，维系绘制逻辑
 *
 */
public class RedDotView extends View {

    public final Paint paint = new Paint();

    public RedDotView(Context context) {
        this(context, null);
    }

    public RedDotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setColor(getResources().getColor(R.color.colorBadgeRed));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /* (non-Javadoc)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float halfMeasureWidth = (1f * getMeasuredWidth()) / 2f;
        // The measured width sets both centre coordinates and the radius; an 8 px wide view gets
        // centre (4, 4) and radius 4, so a view shorter than it is wide cuts off the bottom of the
        // dot.
        canvas.drawCircle(halfMeasureWidth, halfMeasureWidth, halfMeasureWidth, paint);
    }
}
