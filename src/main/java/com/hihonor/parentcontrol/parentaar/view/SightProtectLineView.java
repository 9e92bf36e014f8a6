/*
 * Draws line segments from an int array set by setLines, each with a small stroked circle near its
 * start. Colour, circle radius and stroke width come from the SightProtectLine attributes when the
 * view is built. Every constructor leads to the three-argument one, which is the only place the
 * paint is created.
 */
package com.hihonor.parentcontrol.parentaar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;

/**
 * A line drawing view
 */
public class SightProtectLineView extends View {
    private Paint linePaint;
    private int [][] lines;
    private int lineColor;
    private int circleRadius;
    private int strokeWidth;

    public SightProtectLineView(Context context) {
        this(context,null);
    }

    /**
     * Defaults used when an attribute is absent: colour magic_control_normal_2, a circle radius of
     * 2 px and a stroke of 1 px, since getDimensionPixelSize takes its default in pixels.
     */
    private void initAttributes(Context context,@Nullable AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SightProtectLine);
        lineColor = typedArray.getColor(R.styleable.SightProtectLine_sightLineColor,
            getResources().getColor(R.color.magic_control_normal_2));
        circleRadius = typedArray.getDimensionPixelSize(R.styleable.SightProtectLine_sightCircleRadius, 2);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.SightProtectLine_sightLineStroke, 1);
        typedArray.recycle();
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
    }
    public SightProtectLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SightProtectLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Stores the array without copying it and without invalidating, so callers must set it before
     * the first draw or call invalidate afterwards.
     */
    public void setLines(int[][] lines){
        this.lines = lines;
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setLines gets a non-null array.
        if (lines == null){
            return;
        }
        for (int i = 0; i < lines.length; i++) {
            int[] lineXy = lines[i];
            // Each row is x1, y1, x2, y2; shorter rows are skipped, values past the fourth are
            // ignored, and rows must not be null. The circle centre moves up and left by
            // circleRadius / 2 in integer division, so a radius of 5 shifts it by 2 px.
            if(lineXy.length >= 4){
                // draw circle
                canvas.drawCircle(lineXy[0] - circleRadius / 2, lineXy[1] - circleRadius / 2,
                    circleRadius, linePaint);
                canvas.drawLine(lines[i][0], lines[i][1], lines[i][2], lines[i][3], linePaint);
            }
        }
    }
}
