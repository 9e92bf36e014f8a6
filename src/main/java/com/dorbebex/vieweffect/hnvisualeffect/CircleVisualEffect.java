package com.dorbebex.vieweffect.hnvisualeffect;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * Circle visual effect
 */
public class CircleVisualEffect extends AbstractVisualEffect {
    public Paint paint;
    public MaskFilter blurFilter;
    public Path path;

    /**
     * Constructor
     *
     * @param effectParams params
     */
    public CircleVisualEffect(EffectParams effectParams) {
        super(effectParams);
        paint = new Paint();
        blurFilter = new BlurMaskFilter(50, BlurMaskFilter.Blur.NORMAL);
        path = new Path();

        // secondaryColors must be set and non-empty; their average becomes the single fill color.
        int color = Utils.averageColor(getSecondaryColors());
        paint.setColor(color);
        paint.setMaskFilter(blurFilter);
    }

    /**
     * Draws the effect, offset by the canvas clip bounds
     *
     * @param canvas canvas to draw on
     */
    @Override
    public void draw(Canvas canvas) {
        // The translate happens before save, so restore does not undo it; the inverse translate
        // below does.
        Rect startRect = canvas.getClipBounds();
        if (startRect.left != 0 || startRect.top != 0) {
            canvas.translate(startRect.left, startRect.top);
        }
        // save and restore keep the circle clip from drawClippedCircle within this call.
        canvas.save();
        drawClippedCircle(canvas);
        canvas.restore();
        if (startRect.left != 0 || startRect.top != 0) {
            canvas.translate(-startRect.left, -startRect.top);
        }
    }

    public final void drawClippedCircle(Canvas canvas) {
        float radius = getRadius();
        path.reset();
        path.addCircle(getBounds().centerX(), getBounds().centerY(), radius, Path.Direction.CCW);
        // Clip to the circle, then draw the blurred circle centered on the bottom edge
        canvas.clipPath(path);
        // Centered on the bottom edge, so only the upper half falls inside the clip. For 200 by
        // 100 bounds and radius 50, the clip circle is at (100, 50) and the drawn circle at (100,
        // 100).
        canvas.drawCircle(getBounds().centerX(), getBounds().height(), radius, paint);
    }
}
