/*
 * Makes an ImageView that clips its image to a rounded rectangle. The eight-entry cornerRadii
 * array is filled from the corner_radius attribute in the constructor, can be partly rewritten by
 * setCornerRadii, and is read on every onDraw by Path.addRoundRect to build the clip. Only what
 * onDraw draws is clipped; the background that View.draw paints first is not.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hihonor.magichome.library.widget.R;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Arrays;

/**
 * 圆角imageview
 *
 */
public class RoundedImageView extends ImageView {
    /**
     * 圆角半径
     *
     */
    public final float[] cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * 设置属性
     *
     * @param context Application context
     */
    public RoundedImageView(Context context) {
        this(context, null);
    }

    /**
     * 设置属性
     *
     * @param context Application context
     * @param attrs View layout attrs
     */
    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置属性
     *
     * @param context Application context
     * @param attrs View layout attrs
     * @param defStyleAttr Attr res file
     */
    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
            // All eight entries get the corner_radius dimension in pixels. If it is absent or
            // reading fails, they stay 0, which gives square corners.
            Arrays.fill(cornerRadii, typedArray.getDimension(R.styleable.RoundedImageView_corner_radius, 0));
        } catch (Exception e) {
            LogUtil.logError("RoundedImageView", "load filed failed.");
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    /**
     * set radii of image
     *
     * @param topLeftRadius 左上半径
     * @param topRightRadius 右上半径
     * @param bottomLeftRadius 左下半径
     * @param bottomRightRadius 右下半径
     */
    public void setCornerRadii(float topLeftRadius, float topRightRadius,
                               float bottomLeftRadius, float bottomRightRadius) {
        // Only entries 0 to 3 are compared and written, and invalidate is called only when one of
        // them differs; entries 4 to 7 keep their earlier values.
        if (cornerRadii[0] != topLeftRadius || cornerRadii[1] != topRightRadius
                || cornerRadii[2] != bottomLeftRadius || cornerRadii[3] != bottomRightRadius) {
            cornerRadii[0] = topLeftRadius;
            cornerRadii[1] = topRightRadius;
            cornerRadii[2] = bottomLeftRadius;
            cornerRadii[3] = bottomRightRadius;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A new path is built on every draw, so size changes and radius updates need no extra
        // bookkeeping.
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        RectF rect = new RectF(0, 0, w, h);
        // addRoundRect reads the eight values as x and y radius pairs for top-left, top-right,
        // bottom-right and bottom-left; all set to 16 gives four circular 16 px corners.
        path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        // Clipping before super.onDraw discards any image pixels outside the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

}
