/*
 * Clips the image's drawing to a rounded rectangle the size of the view. On each draw the path is
 * rebuilt for the current width and height, and the canvas is restored afterwards so later drawing
 * on it isn't clipped.
 */
package com.hihonor.crowdtestsdk.feedback.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（附件缩略图）
 */
public class RoundImageView_ry extends ImageView {
    private static final float RADIUS_DP = 8f;

    private final Path clipPath = new Path();

    private final RectF rect = new RectF();

    public RoundImageView_ry(Context context) {
        this(context, null);
    }

    public RoundImageView_ry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converts 8 dp to pixels; for example, at density 3 the corner radius is 24 px.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
