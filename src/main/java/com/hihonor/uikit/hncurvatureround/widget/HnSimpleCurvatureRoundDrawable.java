/*
 * Fills a rounded shape with one color by asking HnCurvatureRoundUtils.createClipPath for a path
 * over boundsF with cornerRadius. The color comes from a ColorStateList resolved against the
 * drawable state into paint. A tint list plus mode become a PorterDuffColorFilter that draw
 * applies only while paint has no filter of its own. Bounds changes and setCornerRadius both go
 * through updateBounds, which keeps boundsF (filled) and insetBounds (outline) in step; insetting
 * is off by default.
 */
package com.hihonor.uikit.hncurvatureround.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HnSimpleCurvatureRoundDrawable extends Drawable {
    /**
     * Used as 1 - COS_45 (about 0.293), the distance a quarter-circle corner's 45-degree point
     * sits in from each edge, per unit of radius.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45.0)); //余弦45
    public ColorStateList colors;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN; //Mode.SRC_IN用于绘制了源图上的交叉部分
    public final Rect insetBounds;
    public ColorStateList tintList;
    public PorterDuffColorFilter tintFilter;
    public boolean insetEnabled = false;
    public float cornerRadius;
    public final RectF boundsF;
    public final Paint paint;
    public Context context;
    public Resources resources;
    public float radius;
    public boolean roundCorners = true;

    public Path path = new Path();

    /**
     * Paint must exist before applyColors writes its color. boundsF stays empty until bounds are
     * set, so a draw before that fills nothing.
     */
    public HnSimpleCurvatureRoundDrawable(int color, float cornerRadius, Context context) {
        this.cornerRadius = cornerRadius;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        applyColors(ColorStateList.valueOf(color));
        boundsF = new RectF();
        insetBounds = new Rect();
        this.context = context;
    }

    /**
     * Adds the corner's 45-degree gap when corners are round: value 4 with radius 10 gives 4 +
     * 0.293 * 10, about 6.93. Square corners return value unchanged.
     */
    public final float adjustForInset(float value, float radius, boolean roundCorners) {
        if (roundCorners) {
            return (float) (value + ((1.0 - COS_45) * radius));
        }
        return value;
    }

    /**
     * create porterDuffColorFilter/反馈porterDuffColorFilter
     *
     * @param tintList colors
     * @param tintMode mode
     * @return porterDuffColorFilter
     */
    public final PorterDuffColorFilter createTintFilter(
            ColorStateList tintList, PorterDuff.Mode tintMode) {
        // A missing list or mode yields no filter, so draw leaves the paint untinted.
        if (tintList == null || tintMode == null) {
            return null;
        }
        final int color = tintList.getColorForState(getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }

    /**
     * apply colors
     *
     * @param colorStateList colors
     */
    public final void applyColors(ColorStateList colorStateList) {
        // A null list becomes transparent, so colors is never null afterwards, which onStateChange
        // depends on.
        if (colorStateList == null) {
            colorStateList = ColorStateList.valueOf(Color.TRANSPARENT);
        }
        this.colors = colorStateList;
        paint.setColor(this.colors.getColorForState(getState(), this.colors.getDefaultColor()));
    }

    /**
     * A null rect means the current getBounds(), which is what setCornerRadius passes.
     */
    public final void updateBounds(Rect boundsRect) {
        if (boundsRect == null) {
            boundsRect = getBounds();
        }
        boundsF.set(boundsRect.left, boundsRect.top, boundsRect.right, boundsRect.bottom);
        insetBounds.set(boundsRect);
        // Each axis is inset by its amount rounded up: radius 4 with cornerRadius 10 gives
        // horizontal 4 + 2.93 = 6.93, so 7, and vertical 6 + 2.93 = 8.93, so 9.
        if (insetEnabled) {
            float vInset = computeInsetScale(radius, cornerRadius, roundCorners);
            float hInset = adjustForInset(radius, cornerRadius, roundCorners);
            insetBounds.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
            // boundsF takes the inset rect so the filled shape matches the outline.
            boundsF.set(insetBounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        final Paint p = paint;
        final boolean clearColorFilter;
        // The tint applies only when paint has no explicit filter. It is removed after drawing so
        // the next draw sees null again and picks up any changed tintFilter.
        if (tintFilter != null && p.getColorFilter() == null) {
            p.setColorFilter(tintFilter);
            clearColorFilter = true;
        } else {
            clearColorFilter = false;
        }
        // Rebuilt on every draw from boundsF and cornerRadius with the default round type.
        path.set(HnCurvatureRoundUtils.createClipPath(context, null, HnCurvatureRoundUtils
                .getDefaultRoundType(), boundsF, cornerRadius));
        canvas.drawPath(path, p);
        if (clearColorFilter) {
            p.setColorFilter(null);
        }
    }

    /**
     * Gives the vertical inset: 1.5 times radius, plus the corner gap when round. Radius 4 with
     * cornerRadius 10 gives 6 + 2.93 = 8.93.
     */
    public final float computeInsetScale(float radius, float cornerRadius, boolean roundCorners) {
        if (roundCorners) {
            return (float) (radius * 1.5f + (1 - COS_45) * cornerRadius);
        } else {
            return radius * 1.5f;
        }
    }

    /**
     * get cornerRadius
     *
     * @return cornerRadius
     */
    public float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * set ColorList
     *
     * @param colorStateList ColorList
     */
    public void setColorList(@Nullable ColorStateList colorStateList) {
        applyColors(colorStateList);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * A plain rounded rect over insetBounds, not the path that draw fills.
     */
    @Override
    public void getOutline(@NonNull Outline outline) {
        outline.setRoundRect(insetBounds, cornerRadius);
    }

    /**
     * set CornerRadius
     *
     * @param cornerRadius CornerRadius
     */
    public void setCornerRadius(float cornerRadius) {
        // Exact float comparison; an unchanged radius skips the bounds update and the redraw.
        if (cornerRadius == this.cornerRadius) {
            return;
        }
        this.cornerRadius = cornerRadius;
        updateBounds(null);
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return ((tintList != null && tintList.isStateful())
                || (colors != null && colors.isStateful())
                || super.isStateful());
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    /**
     * Returns true when the resolved color changed or any tint is set. With a tint, the filter is
     * rebuilt for the new state even if the color stayed the same.
     */
    @Override
    public boolean onStateChange(int[] state) {
        boolean colorMyAdd = false;
        final int newColor = colors.getColorForState(state, colors.getDefaultColor());
        if (newColor != paint.getColor()) {
            colorMyAdd = true;
            paint.setColor(newColor);
        }
        if (tintList != null && tintMode != null) {
            colorMyAdd = true;
            tintFilter = createTintFilter(tintList, tintMode);
        }
        return colorMyAdd;
    }

    @Override
    public void inflate(@NonNull Resources r, @NonNull XmlPullParser parser, @NonNull AttributeSet attrs) throws IOException, XmlPullParserException {
        super.inflate(r, parser, attrs);
    }

    @Override
    public void inflate(@NonNull Resources r, @NonNull XmlPullParser parser, @NonNull AttributeSet attrs,
                        @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
        super.inflate(r, parser, attrs, theme);
        // Only this themed overload records the resources.
        resources = r;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /**
     * A filter set here takes precedence over the tint, because draw applies tintFilter only when
     * paint has none.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * Both tint setters rebuild tintFilter from the current list and mode against the current
     * state.
     */
    @Override
    public void setTintList(ColorStateList tint) {
        tintList = tint;
        tintFilter = createTintFilter(tintList, tintMode);
        invalidateSelf();
    }
    @Override
    public void setTintMode(@NonNull PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        tintFilter = createTintFilter(tintList, tintMode);
        invalidateSelf();
    }
}
