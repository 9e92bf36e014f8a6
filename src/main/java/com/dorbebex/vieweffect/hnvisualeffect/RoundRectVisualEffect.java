/*
 * Paints a rounded-rectangle effect from up to three layers, picked by type flags: a blurred glow
 * in the params color, a diagonal linear gradient filling the rounded rect, and one or two blurred
 * ovals in the secondary colors clipped to that rect. draw shifts the canvas to the clip's
 * top-left corner, paints the layers in that order inside one save/restore, then shifts back. The
 * blur radii are fixed at construction, and the glow blur is reduced on lower-density screens.
 */
package com.dorbebex.vieweffect.hnvisualeffect;

import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 *  Round rect visual effect
 */
public class RoundRectVisualEffect extends AbstractVisualEffect {
    public Paint paint;
    public MaskFilter blurFilter;
    public MaskFilter softBlurFilter;
    public Path clipPath;
    public Paint glowPaint;
    public Paint gradientPaint;

    /**
     * Constructor
     *
     * @param effectParams params
     */
    public RoundRectVisualEffect(EffectParams effectParams) {
        super(effectParams);
        paint = new Paint();
        // Blur for the ovals, in pixels; the glow's 50-pixel blur on the next line may be replaced
        // by updateBlurForDensity.
        blurFilter = new BlurMaskFilter(120, BlurMaskFilter.Blur.NORMAL);
        softBlurFilter = new BlurMaskFilter(50, BlurMaskFilter.Blur.NORMAL);
        clipPath = new Path();
        glowPaint = new Paint();
        gradientPaint = new Paint();
        // Must come after softBlurFilter is created, because it may replace that filter; a null
        // Resources keeps the 50-pixel default.
        updateBlurForDensity(effectParams.getResources());
    }

    // Scales the glow blur down on screens with a density below 3.5
    public final void updateBlurForDensity(Resources resources) {
        if (resources == null || resources.getDisplayMetrics() == null) {
            return;
        }
        float density = resources.getDisplayMetrics().density;
        // Density 3.5 or higher keeps the 50-pixel glow blur; below that the radius scales
        // linearly, e.g. density 3.0 gives 3.0 / 4.5 * 50, about 33.3 pixels.
        if (Float.compare(density, 3.5f) >= 0) {
            return;
        }
        softBlurFilter = new BlurMaskFilter(
                density / 4.5f * 50, BlurMaskFilter.Blur.NORMAL);
    }

    private void drawOvals(Canvas canvas) {
        // The rounded-rect clip stays in force until draw's restore, which is why the ovals are
        // painted last: the glow and gradient layers are not clipped by it.
        clipPath.rewind();
        clipPath.addRoundRect(getBounds(), getRadius(), getRadius(), Path.Direction.CCW);
        canvas.clipPath(clipPath);
        paint.setMaskFilter(blurFilter);
        RectF oval = getFirstOvalBounds(getBounds());
        // At least one secondary color is required; a second oval is drawn only when a second
        // color exists, and any further colors are ignored.
        paint.setColor(getSecondaryColors()[0]);
        canvas.drawOval(oval, paint);
        if (getSecondaryColors().length > 1) {
            RectF oval2 = getSecondOvalBounds(getBounds());
            paint.setColor(getSecondaryColors()[1]);
            canvas.drawOval(oval2, paint);
        }
        paint.setMaskFilter(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // The translation happens before save, so restore does not undo it; the matching reverse
        // translation at the end leaves the canvas matrix as it was, and effects laid out from the
        // origin land at the clip's corner.
        Rect startRect = canvas.getClipBounds();
        if (startRect.left != 0 || startRect.top != 0) {
            canvas.translate(startRect.left, startRect.top);
        }
        canvas.save();
        if (EffectType.hasGlow(getType())) {
            drawGlow(canvas);
        }
        if (EffectType.hasGradient(getType())) {
            drawGradientRect(canvas);
        }
        if (EffectType.hasOvals(getType())) {
            drawOvals(canvas);
        }
        canvas.restore();
        if (startRect.left != 0 || startRect.top != 0) {
            canvas.translate(-startRect.left, -startRect.top);
        }
    }

    public final void drawGradientRect(Canvas canvas) {
        // The gradient runs from the bottom-left corner to the top-right corner; LinearGradient
        // requires positions, when not null, to have the same length as colors.
        Shader gradientShader = new LinearGradient(0, getBounds().height(), getBounds().width(), 0, getColors(),
                getPositions(), Shader.TileMode.CLAMP);
        gradientPaint.setShader(gradientShader);
        canvas.drawRoundRect(getBounds(), getRadius(), getRadius(), gradientPaint);
        gradientPaint.setShader(null);
    }

    public final void drawGlow(Canvas canvas) {
        // For 100x50 bounds the glow rect is (4, 14, 96, 57): inset 4% on each side, starting 28%
        // down and overhanging the bottom edge by 14% of the height.
        float left = getBounds().width() * 0.04f;
        float top = getBounds().height() * 0.28f;
        float right = left + getBounds().width() * 0.92f;
        float bottom = top + getBounds().height() * 0.86f;
        RectF rect = new RectF(left, top, right, bottom);
        glowPaint.setColor(getColor());
        glowPaint.setMaskFilter(softBlurFilter);
        canvas.drawRoundRect(rect, 20, 20, glowPaint);
        glowPaint.setShader(null);
        glowPaint.setMaskFilter(null);
    }

    public final RectF getFirstOvalBounds(RectF bounds) {
        RectF rect = new RectF();
        // For 100x50 bounds this gives (15, 16, 70, 72.5), an oval overhanging the bottom edge so
        // only its upper part shows through the clip.
        rect.left = bounds.left + 0.15f * bounds.width();
        rect.top = bounds.top + 0.32f * bounds.height();
        rect.right = rect.left + 0.55f * bounds.width();
        rect.bottom = rect.top + 1.13f * bounds.height();
        return rect;
    }

    public final RectF getSecondOvalBounds(RectF bounds) {
        RectF rect = new RectF();
        // For 100x50 bounds this gives (45, -46, 100, 19), mostly above the top edge so only its
        // lower part shows through the clip.
        rect.left = bounds.left + 0.45f * bounds.width();
        rect.top = bounds.top - 0.92f * bounds.height();
        rect.right = rect.left + 0.55f * bounds.width();
        rect.bottom = rect.top + 1.3f * bounds.height();
        return rect;
    }
}
