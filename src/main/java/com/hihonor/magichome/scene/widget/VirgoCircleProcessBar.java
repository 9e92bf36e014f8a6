/*
 * Draws a circular progress ring. A full stroked oval forms the track, and a round-capped arc on
 * top of it sweeps progress over max of 360 degrees, starting at the top. setMax and setProgress
 * clamp their input and call invalidate, so onDraw always uses the latest stored pair.
 */
package com.hihonor.magichome.scene.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring around a recording's play button: a grey track and an arc that grows clockwise from the
 * top as playback advances (progress out of max).
 */
public class VirgoCircleProcessBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public VirgoCircleProcessBar(Context context) {
        this(context, null);
    }

    public VirgoCircleProcessBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirgoCircleProcessBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke is 2 dp in pixels, and both paints use it so the arc lies exactly over the
        // track.
        float stroke = 2 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF256FFF);
    }

    public void setMax(int max) {
        // A negative max becomes 0; progress keeps its value here, and only setProgress clamps it
        // against max.
        this.max = Math.max(max, 0);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps against the current max, so set max first: with max 100, an input of 150 is
        // stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        // The oval is inset by half the stroke so the stroke's outer edge meets the view bounds
        // instead of being cut off.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(oval, trackPaint);
        if (max > 0 && progress > 0) {
            // -90 degrees is twelve o'clock. The sweep is 360f times progress over max, so 25 of
            // 100 gives 90 degrees, a clockwise quarter; the float keeps the division from
            // truncating to 0.
            canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
        }
    }
}
