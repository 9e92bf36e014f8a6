// Stand-in for com.hihonor.uikit.hwcommon.drawable.HnHoveredDrawable of the UI kit SDK (not served by any registry): the hover
// highlight: a rounded rectangle in a colour, inset by a padding rect.
package com.hihonor.uikit.hwcommon.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class HnHoveredDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mCornerRadius;
    private final Rect mPadding = new Rect();
    private final RectF mRect = new RectF();
    private boolean mForceDrawBackground;

    public HnHoveredDrawable(Context context, float cornerRadius, int color) {
        mCornerRadius = cornerRadius;
        mPaint.setColor(color);
    }

    public void setIsForceDrawBackground(boolean force) {
        mForceDrawBackground = force;
        invalidateSelf();
    }

    public boolean isForceDrawBackground() {
        return mForceDrawBackground;
    }

    /** Sets how far the highlight is inset from each side. */
    public void setRect(Rect padding) {
        if (padding == null) {
            mPadding.setEmpty();
        } else {
            mPadding.set(padding);
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        mRect.set(b.left + mPadding.left, b.top + mPadding.top, b.right - mPadding.right, b.bottom - mPadding.bottom);
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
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
