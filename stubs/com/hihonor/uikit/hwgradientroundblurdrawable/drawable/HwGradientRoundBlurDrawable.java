// Stand-in for com.hihonor.uikit.hwgradientroundblurdrawable.drawable.HwGradientRoundBlurDrawable of the UI kit SDK (not served by any registry): the soft
// coloured shadow of a round floating button: a blurred ring in the gradient's colours.
package com.hihonor.uikit.hwgradientroundblurdrawable.drawable;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

public class HwGradientRoundBlurDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] mColors;
    private int mStrokeWidth;
    private int mInset;
    private int mBlurRadius;

    public HwGradientRoundBlurDrawable(int[] colors, int strokeWidth, int inset) {
        b(colors, strokeWidth, inset);
    }

    /** Sets the gradient colours, the ring's width and its inset from the bounds. */
    public void b(int[] colors, int strokeWidth, int inset) {
        mColors = colors == null || colors.length == 0 ? new int[] {0x33000000, 0x33000000} : colors.clone();
        if (mColors.length == 1) {
            mColors = new int[] {mColors[0], mColors[0]};
        }
        mStrokeWidth = strokeWidth;
        mInset = inset;
        updateShader();
    }

    /** Sets the ring's width. */
    public void a(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        invalidateSelf();
    }

    /** Sets the blur radius. */
    public void c(int blurRadius) {
        mBlurRadius = blurRadius;
        mPaint.setMaskFilter(blurRadius > 0 ? new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL) : null);
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShader();
    }

    private void updateShader() {
        Rect b = getBounds();
        mPaint.setShader(new SweepGradient(b.exactCenterX(), b.exactCenterY(), mColors, null));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        float radius = Math.min(b.width(), b.height()) / 2f - mInset - mStrokeWidth / 2f;
        if (radius > 0) {
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
