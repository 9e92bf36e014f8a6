/*
 * An ImageView that can clip all of its drawing to a rounded rectangle and report each
 * image-drawable change to an optional listener. setCornerRadii, or setRadius through it, stores
 * per-corner radii and invalidates the view. onLayout keeps clipRect equal to the view's bounds.
 * draw builds a rounded path from the radii and bounds and clips the canvas before normal drawing.
 * Until radii are set, draw skips clipping and behaves like a plain ImageView.
 */
package com.hihonor.adsdk.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

@SuppressLint({})
public class RoundImageView extends ImageView {

    /** 构造函数 */
    public RoundImageView(Context context) {
        super(context);
    }

    /** 构造函数 */
    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private final RectF clipRect = new RectF();

    private final Path clipPath = new Path();

    @Override
    public void draw(Canvas canvas) {
        // radii stays null until a corner setter is called, so there is no clipping by default.
        // clipRect is filled only in onLayout, so before the first layout it is empty.
        if (radii != null) {
            clipPath.reset();
            clipPath.addRoundRect(clipRect, radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
    }

    /**
     * 获取监听器。
     *
     * @return 监听器
     */
    public OnDrawableUpdatedListener getOnDrawableUpdatedListener() {
        return onDrawableUpdatedListener;
    }

    /**
     * 自定义设置圆角
     *
     * @param lt tl
     * @param rt tr
     * @param rb br
     * @param lb bl
     */
    public void setCornerRadii(float lt, float rt, float rb, float lb) {
        // Path.addRoundRect takes an x and a y radius for each corner, in the order top-left,
        // top-right, bottom-right, bottom-left, so each value appears twice. For example, (8, 8,
        // 0, 0) rounds only the top two corners.
        radii = new float[] {lt, lt, rt, rt, rb, rb, lb, lb};
        invalidate();
    }

    private float[] radii;

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int w = getWidth();
        final int h = getHeight();
        // The bounds use the view's own coordinates starting at 0,0, which is the space draw clips
        // in.
        clipRect.set(0, 0, w, h);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // The listener fires after the superclass has taken the drawable, so it sees the new
        // image. With no listener set, nothing happens.
        if (onDrawableUpdatedListener != null) {
            onDrawableUpdatedListener.onDrawableUpdated();
        }
    }

    private OnDrawableUpdatedListener onDrawableUpdatedListener;

    /**
     * 设置drawable updated监听器。
     *
     * @param l 监听器
     */
    public void setOnDrawableUpdatedListener(OnDrawableUpdatedListener l) {
        onDrawableUpdatedListener = l;
    }

    /**
     * Ondrawableupdated监听器
     */
    public interface OnDrawableUpdatedListener {
        /** drawable 更新后回调 */
        void onDrawableUpdated();
    }

    /**
     * 自定义设置圆角
     *
     * @param cornerRadius cornerRadius
     */
    public void setRadius(float cornerRadius) {
        setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
    }
}
