/*
 * Composite drawable that paints a background and then a head and a body layer, each rotated about
 * its own pivot by an angle derived from a 0..1 animation progress. inflate reads the three child
 * drawables, per-half angles, viewport size and pivots from XML. onBoundsChange gives all children
 * the same bounds and turns the viewport size into the scale factors that place the pivots.
 * setProgress splits progress into two half-fractions and invalidates, and draw blends those
 * fractions with the angles. Bounds, alpha and color filter reach the children only once all three
 * drawables exist.
 */
package com.hihonor.uikit.hnswipelayout.widget;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Pivot coordinates are in viewport units (default 40 by 40) and are mapped to pixels through
 * scaleX and scaleY.
 */
public class DeleteDrawable extends Drawable {
    private static final String TAG = "DeleteDrawable";
    private static final int DEFAULT_DEGREE = 0;
    private static final int DEFAULT_FINAL_ROTATION = 30;
    private static final float DEFAULT_FLOAT_VALUE = 0.0F;
    private static final float CUT_OFF_VALUE = 0.5F;

    private static final float PRECISION_VALUE = 0.000001F;

    private static final int CELL_WIDTH = 40;

    private static final int CELL_HEIGHT = 40;

    // drawable param default value
    private static final boolean AUTO_MIRRORED = false;

    public Drawable background;

    public Drawable head;

    public Drawable body;

    // the progress of the whole animation, the interval value is [0,1]
    public float progress;

    // the progress of the first half of the animation, the interval value is [0,1]
    public float head1Fraction;

    // the progress of the second half of the animation, the interval value is [0,1]
    public float head2Fraction;

    // the rotation degree of the head during the first half
    public int head1Degree = DEFAULT_FINAL_ROTATION;

    // the rotation degree of the head during the second half
    public int head2Degree = DEFAULT_DEGREE;

    // the rotation degree of the body during the first half
    public int body1Degree = DEFAULT_DEGREE;

    // the rotation degree of the body during the second half
    public int body2Degree = DEFAULT_DEGREE;

    /**
     * Width of the coordinate space the pivots are expressed in; a value of 0 or below leaves
     * scaleX unchanged in onBoundsChange.
     */
    public int viewportWidth = CELL_WIDTH;

    public int viewportHeight = CELL_HEIGHT;

    public boolean autoMirrored = AUTO_MIRRORED;

    /**
     * Pixels per viewport unit, recomputed in onBoundsChange; it stays 1 until valid bounds arrive
     * with all three children present.
     */
    public float scaleX = 1.0f;

    public float scaleY = 1.0f;

    public boolean reserved;

    /**
     * Head pivot in viewport units, final so inflate updates it in place with set().
     */
    public final PointF headRotatePoint = new PointF(29.5f, 13.5f);

    public final PointF bodyRotatePoint = new PointF(27.6f, 15.2f);

    /**
     * Without a theme the attributes are resolved from resources alone, so theme attribute
     * references are not resolved.
     */
    public static TypedArray obtainAttributes(@NonNull Resources res, @Nullable Resources.Theme theme,
            @NonNull AttributeSet set, @NonNull int[] attrs) {
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    public final Drawable loadDrawable(int id, @NonNull Resources res, @Nullable Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }

    /**
     * The background is drawn untransformed, under both rotated parts.
     */
    public final void drawBackground(Canvas canvas) {
        if (background == null) {
            HnLogger.e(TAG, "drawBackground failed background drawable is null");
            return;
        }
        background.draw(canvas);
    }

    /**
     * save and restore wrap every transform so the mirror and rotation of one part do not carry
     * into the next part's drawing.
     */
    public final void drawPart(Canvas canvas, Drawable drawable, float degree, PointF pivotPoint) {
        if (drawable == null) {
            HnLogger.e(TAG, "draw head or body failed drawable is null");
            return;
        }
        canvas.save();
        // Example: 80 by 80 bounds on a 40 by 40 viewport give a scale of 2, so the default head
        // pivot (29.5, 13.5) becomes (59, 27) in pixels.
        float px = pivotPoint.x * scaleX;
        float py = pivotPoint.y * scaleY;
        // The mirror is applied before the rotation, so the pivot and angle are read in mirrored
        // space and the part turns the opposite way on screen.
        if (isRtlMirrored()) {
            canvas.scale(-1, 1, getBounds().width() * 0.5F,
                    getBounds().height() * 0.5F);
        }
        canvas.rotate(degree, px, py);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        drawBackground(canvas);
        // With the default head angles of 30 and 0, a progress of 0.25 gives head1Fraction 0.5 and
        // a head rotation of 15 degrees; the body angles default to 0, so the body stays level
        // unless XML sets them.
        drawPart(canvas, head, head1Degree * head1Fraction + head2Degree * head2Fraction, headRotatePoint);
        drawPart(canvas, body, body1Degree * head1Fraction + body2Degree * head2Fraction, bodyRotatePoint);
    }

    /**
     * Mirroring needs both auto-mirroring and an RTL layout direction.
     */
    public final boolean isRtlMirrored() {
        if (!isAutoMirrored()) {
            return false;
        }
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * set drawable progress
     *
     * @param progress the progress value of animation,it's min value is 0.0,max value is 1.0.
     */
    public void setProgress(float progress) {
        HnLogger.c(TAG, "setProgress: " + progress);
        // Changes smaller than 0.000001 are ignored, so no invalidate is issued; the first call
        // with 0 therefore does nothing, which matches the zeroed fractions.
        if (Math.abs(this.progress - progress) < PRECISION_VALUE) {
            return;
        }
        // Progress is clamped: below 0 both fractions are 0, and at 1 or above both are 1.
        if (progress < 0.0F) {
            head1Fraction = DEFAULT_FLOAT_VALUE;
            head2Fraction = DEFAULT_FLOAT_VALUE;
        } else if (progress < CUT_OFF_VALUE) {
            // The first half maps 0..0.5 onto head1Fraction 0..1; for example, 0.2 gives 0.4.
            head1Fraction = 2.0F * progress;
            head2Fraction = DEFAULT_FLOAT_VALUE;
        } else if (progress < 1.0F) {
            // The second half keeps head1Fraction at 1 and maps 0.5..1 onto head2Fraction; for
            // example, 0.75 gives 0.5.
            head2Fraction = (progress - CUT_OFF_VALUE) * 2.0F;
            head1Fraction = 1.0F;
        } else {
            head2Fraction = 1.0F;
            head1Fraction = 1.0F;
        }
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicHeight() {
        // The intrinsic size follows the background; with no background it falls back to
        // Drawable's default of -1, meaning no intrinsic size.
        if (background != null) {
            return background.getIntrinsicHeight();
        }
        return super.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        if (background != null) {
            return background.getIntrinsicWidth();
        }
        return super.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        // OPAQUE is reported whatever the children's alpha or content.
        return PixelFormat.OPAQUE;
    }

    @Override
    public void inflate(@NonNull Resources res, @NonNull XmlPullParser parser, @NonNull AttributeSet attrs,
            @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
        // The TypedArray is recycled in the finally block even when loading a child drawable
        // throws.
        TypedArray typedArray = obtainAttributes(res, theme, attrs, R.styleable.DeleteDrawable);
        try {
            // Every attribute defaults to the field's current value, so attributes absent from the
            // XML keep their preset values.
            autoMirrored =
                    typedArray.getBoolean(R.styleable.DeleteDrawable_autoMirrored, autoMirrored);
            int backgroundId = typedArray.getResourceId(R.styleable.DeleteDrawable_background, 0);
            // A resource id of 0 means the attribute is absent, so an already-set child drawable
            // is kept.
            if (backgroundId != 0) {
                background = loadDrawable(backgroundId, res, theme);
            }
            int headId = typedArray.getResourceId(R.styleable.DeleteDrawable_head, 0);
            if (headId != 0) {
                head = loadDrawable(headId, res, theme);
            }
            int bodyId = typedArray.getResourceId(R.styleable.DeleteDrawable_body, 0);
            if (bodyId != 0) {
                body = loadDrawable(bodyId, res, theme);
            }
            head1Degree = typedArray.getInteger(R.styleable.DeleteDrawable_head1Degree, head1Degree);
            head2Degree = typedArray.getInteger(R.styleable.DeleteDrawable_head2Degree, head2Degree);
            body1Degree = typedArray.getInteger(R.styleable.DeleteDrawable_body1Degree, body1Degree);
            body2Degree = typedArray.getInteger(R.styleable.DeleteDrawable_body2Degree, body2Degree);
            viewportWidth = typedArray.getInteger(R.styleable.DeleteDrawable_viewportWidth, viewportWidth);
            viewportHeight = typedArray.getInteger(R.styleable.DeleteDrawable_viewportHeight, viewportHeight);

            float headRotatePointX = typedArray.getFloat(R.styleable.DeleteDrawable_headRotatePointX, headRotatePoint.x);
            float headRotatePointY = typedArray.getFloat(R.styleable.DeleteDrawable_headRotatePointY, headRotatePoint.y);
            headRotatePoint.set(headRotatePointX, headRotatePointY);
            float bodyRotatePointX = typedArray.getFloat(R.styleable.DeleteDrawable_bodyRotatePointX, bodyRotatePoint.x);
            float bodyRotatePointY = typedArray.getFloat(R.styleable.DeleteDrawable_bodyRotatePointY, bodyRotatePoint.y);
            bodyRotatePoint.set(bodyRotatePointX, bodyRotatePointY);
            HnLogger.c(TAG, "inflate autoMirrored:" + autoMirrored
                    + " mHead1Degree:" + head1Degree + " mHead2Degree:" + head2Degree
                    + " mBody1Degree:" + body1Degree + " mBody2Degree:" + body2Degree
                    + " mViewportWidth:" + viewportWidth + " mViewportHeight:" + viewportHeight
                    + "headRotatePoint:" + headRotatePoint
                    + " bodyRotatePoint:" + bodyRotatePoint);
            super.inflate(res, parser, attrs, theme);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public boolean isAutoMirrored() {
        return autoMirrored;
    }

    @Override
    public void onBoundsChange(@NonNull Rect bounds) {
        HnLogger.c(TAG, "on bounds change: " + bounds);
        // If any child is missing, the bounds are not passed on and the scale factors keep their
        // old values.
        if (background == null || head == null || body == null) {
            HnLogger.e(TAG, "on bounds change failed drawable is null, bounds:" + bounds);
            return;
        }
        background.setBounds(bounds);
        head.setBounds(bounds);
        body.setBounds(bounds);
        if (viewportWidth > 0) {
            // Float division keeps fractional scales; for example, 60 pixels over 40 units gives
            // 1.5.
            scaleX = (float) bounds.width() / viewportWidth;
        } else {
            HnLogger.e(TAG, "mViewportWidth value is invalid, value is " + viewportWidth);
        }

        if (viewportHeight > 0) {
            scaleY = (float) bounds.height() / viewportHeight;
        } else {
            HnLogger.e(TAG, "mViewportHeight value is invalid, value is " + viewportHeight);
        }
        super.onBoundsChange(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha is applied to all three children or to none.
        if (background == null || head == null || body == null) {
            HnLogger.e(TAG, "set alpha failed drawable is null");
            return;
        }
        background.setAlpha(alpha);
        head.setAlpha(alpha);
        body.setAlpha(alpha);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        HnLogger.c(TAG, "set autoMirrored:" + mirrored);
        // Only an actual change triggers a redraw; the base class is informed in either case.
        if (autoMirrored != mirrored) {
            autoMirrored = mirrored;
            invalidateSelf();
        }
        super.setAutoMirrored(mirrored);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        HnLogger.c(TAG, "set ColorFilter:" + colorFilter);
        if (background == null || head == null || body == null) {
            HnLogger.e(TAG, "set ColorFilter failed drawable is null");
            return;
        }
        background.setColorFilter(colorFilter);
        head.setColorFilter(colorFilter);
        body.setColorFilter(colorFilter);
    }
}
