/*
 * Draws a small stroked circle next to a start point and a two-segment line from start, through a
 * middle point, to an end point. setPoints supplies the coordinates and triggers the redraw. Only
 * the start x is mirrored for right-to-left layouts; the middle and end points are used as given.
 */
package com.hihonor.parentcontrol.parentaar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.parentcontrol.parentaar.R;

public class LineGraphView extends View {
    /**
     * Pixel coordinates in this view, all 0 until setPoints runs. dotX and dotY are recomputed in
     * every onDraw.
     */
    private float startX, startY, midX, midY, endX, endY,dotX,dotY;
    private float dotOffset;
    private Paint linePaint;

    public LineGraphView(Context context) {
        super(context);
        initPaint();
    }

    public LineGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LineGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.qr_code_border_color)); // 请确保colors.xml中定义了qr_code_border_color
        linePaint.setStrokeWidth(1f);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setPoints(float startX, float startY, float midX, float midY, float endX, float endY, float dotOffset) {
        this.startX = startX;
        this.startY = startY;
        this.midX = midX;
        this.midY = midY;
        this.endX = endX;
        this.endY = endY;
        this.dotOffset = dotOffset;
        invalidate(); // 触发重绘
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float lineStartX = startX;
        // In RTL, startX is measured from the right edge and the dot sits 4 px to its right;
        // otherwise the dot sits 4 px left of startX. For example, width 300 and startX 20 give a
        // line start of 280 and dotX 284 in RTL, or dotX 16 in LTR.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            lineStartX = getWidth() - startX; // 从右侧开始计算X坐标
            dotX = lineStartX + 4;

        } else {
            dotX = startX - 4;
        }
        // dotOffset lifts the dot above the line start; a negative value moves it down.
        dotY = startY - dotOffset;
        canvas.drawCircle(dotX, dotY, 5f, linePaint);
        canvas.drawLine(lineStartX, startY, midX, midY, linePaint);
        canvas.drawLine(midX, midY, endX, endY, linePaint);

    }
}
