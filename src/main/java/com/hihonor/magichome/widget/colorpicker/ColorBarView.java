/*
 * Draws a horizontal bar of seven fixed colors with a round thumb and reports the color under the
 * thumb. initLayout runs in a posted runnable, builds the evenly spaced gradient and places the
 * thumb in the middle. Touches, initLayout and setPositionFraction all end in selectColorAt. That
 * method interpolates between the two neighbouring colors with ArgbEvaluator, stores currentColor,
 * redraws and notifies the callback. setColor posts setPositionFraction, so it also reads a
 * measured size.
 */
package com.hihonor.magichome.widget.colorpicker;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.magichome.library.widget.R;

public class ColorBarView extends View {

    /**
     * A simple callback that can receive from {@link ColorBarView}
     */
    public interface Callback {

        /**
         * Notifies about changed color.
         *
         * @param color current color
         * @param fraction current position fraction
         */
        void onColorSelected(int color, float fraction);
    }

    /**
     * Last interpolated color; also used as the thumb fill.
     */
    public int currentColor;
    public float width;
    public float height;
    public float paddingLeft;
    public float paddingRight;
    public float barLength;
    public RectF barRect;
    public float[] positions;
    /**
     * Thumb offset from the left padding in pixels; onDraw clamps it to barLength.
     */
    public float currentX;
    /**
     * Seven stops form six equal segments, for both the shader and selectColorAt.
     */
    public final int[] gradientColors =
            new int[]{0xffea3c37, 0xffe33089, 0xff8455f2, 0xff00aaee, 0xff91d418, 0xffffc803,
                    0xfff46629};
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Callback callback;

    public ColorBarView(Context context) {
        this(context, null);
    }

    public ColorBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPaint.setStyle(Paint.Style.FILL);
        thumbFillPaint.setStyle(Paint.Style.FILL);
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(5);
        thumbStrokePaint.setColor(context.getColor(R.color.colorForegroundInverse));
        // Deferred so that initLayout reads a measured size rather than the zero size the view has
        // during construction.
        post(() -> initLayout());
    }

    @SuppressWarnings("RedundantCast")
    public final void selectColorAt(float x) {
        // Picks the segment from x / barLength and rescales x within it to 0..1. Example: with
        // barLength 600 and x 250, 0.417 lies in [1/3, 1/2), so the fraction is (250 - 200) * 6 /
        // 600 = 0.5, halfway from gradientColors[2] to gradientColors[3]. Outside [0, 1), or when
        // barLength is 0, no branch matches and currentColor keeps its old value.
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        if (x / barLength >= 0 & x / barLength < 1f / 6) {
            currentColor = (int) (argbEvaluator.evaluate(x * 6 / barLength, gradientColors[0],
                    gradientColors[1]));
        } else if (x / barLength >= 1f / 6 & x / barLength < 1f / 3) {
            currentColor = (int) (argbEvaluator.evaluate((x - barLength / 6) * 6 / barLength,
                    gradientColors[1], gradientColors[2]));
        } else if (x / barLength >= 1f / 3 & x / barLength < 1f / 2) {
            currentColor = (int) (argbEvaluator.evaluate((x - barLength * 2 / 6) * 6 / barLength,
                    gradientColors[2], gradientColors[3]));
        } else if (x / barLength >= 1f / 2 & x / barLength < 2f / 3) {
            currentColor = (int) (argbEvaluator.evaluate((x - barLength * 3 / 6) * 6 / barLength,
                    gradientColors[3], gradientColors[4]));
        } else if (x / barLength >= 2f / 3 & x / barLength < 5f / 6) {
            currentColor = (int) (argbEvaluator.evaluate((x - barLength * 4 / 6) * 6 / barLength,
                    gradientColors[4], gradientColors[5]));
        } else if (x / barLength >= 5f / 6 & x / barLength < 1) {
            currentColor = (int) (argbEvaluator.evaluate((x - barLength * 5 / 6) * 6 / barLength,
                    gradientColors[5], gradientColors[6]));
        }
        invalidate();
        if (callback != null) {
            // The reported fraction is currentX divided by the full view width.
            callback.onColorSelected(currentColor, currentX / width);
        }
    }

    public final void initLayout() {
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        // Usable length between the paddings; the thumb offset and the segment math are measured
        // along it.
        barLength = width - paddingLeft - paddingRight;
        // The bar fills the middle third of the height.
        barRect = new RectF(paddingLeft, height / 3, width - paddingRight, height * 2 / 3);
        positions = new float[gradientColors.length];
        for (int i = 0; i < positions.length; i++) {
            // Evenly spaced stops: for seven colors these are 0, 1/6, 2/6 up to 1, matching the
            // segment bounds in selectColorAt.
            positions[i] = (i + 0f) / (positions.length - 1);
        }
        barPaint.setShader(
                new LinearGradient(0, 0, barLength, 0, gradientColors, positions, Shader.TileMode.CLAMP));
        // Starts the thumb at half the view width, so the callback first fires with fraction 0.5.
        currentX = width / 2;
        selectColorAt(currentX);
        invalidate();
    }

    public final void setPositionFraction(float fraction) {
        // Recomputes the geometry but not the shader or the stops, which only initLayout builds.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        barLength = width - paddingLeft - paddingRight;
        barRect = new RectF(paddingLeft, height / 3, width - paddingRight, height * 2 / 3);
        // The fraction is scaled by the full width; for example, 0.25 on a 400 px view puts the
        // thumb at 100.
        currentX = fraction * width;
        selectColorAt(currentX);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until initLayout or setPositionFraction has set barRect.
        if (barRect == null) {
            return;
        }
        canvas.drawRoundRect(barRect, 50, 50, barPaint);
        thumbFillPaint.setColor(currentColor);
        // Clamping here changes currentX itself, so later reads see the clamped value.
        if (currentX > barLength) {
            currentX = barLength;
        }
        // A radius of height / 3 makes the thumb taller than the bar, which is height / 3 thick.
        // Fill and stroke share the same center and radius.
        canvas.drawCircle(paddingLeft + currentX, height / 2, height / 3, thumbFillPaint);
        canvas.drawCircle(paddingLeft + currentX, height / 2, height / 3, thumbStrokePaint);
    }

    @SuppressLint({})
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, ACTION_DOWN included, keeps the following MOVE events
        // coming to this view; UP and other actions change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                selectColorAt(currentX);
                invalidate();
                break;
        }
        return true;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setColor(float fraction) {
        // Posted, like initLayout, so that setPositionFraction reads the measured size.
        post(() -> setPositionFraction(fraction));
    }
}
