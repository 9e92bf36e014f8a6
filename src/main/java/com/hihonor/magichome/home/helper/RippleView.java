/*
 * Card view that draws a filled circle growing over its content each time startRipple is called.
 * onMeasure stores the measured size. On the first call, startRipple uses that size to fix the
 * circle's center and end radius and to build a ValueAnimator. Each animation frame sets radius
 * and invalidates the view, so onDraw paints the circle at the new size. The circle grows from the
 * center, or from the bottom-right corner when setCenterFromBottomRight(true) was called before
 * the first ripple.
 */
package com.hihonor.magichome.home.helper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;

import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.dorbebex.kidswatch.app.R;

/**
 * 水波纹点击效果
 */
public class RippleView extends HwCardView {
    public Paint paint;
    public int radius;
    public int maxRadius;
    public int centerX;
    public int centerY;
    public ValueAnimator animator;
    public Context context;
    public int measuredWidth;
    public int measuredHeight;
    public boolean centerFromBottomRight;

    public RippleView(Context context) {
        super(context);
        paint = new Paint();
    }

    public RippleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        this.context = context;
        paint.setColor(context.getColor(R.color.colorControlNormal));
    }


    public final void initAnimator() {
        // Animates the radius from 0 to maxRadius, so maxRadius must already be set; startRipple
        // sets it just before this call.
        animator = ValueAnimator.ofInt(0, maxRadius);
        animator.setInterpolator(AnimationUtils.loadInterpolator(context,
                com.hihonor.magichome.library.widget.R.anim.cubic_bezier_interpolator_type_20_80));
        animator.addUpdateListener(this::updateRadius);
    }

    public final void updateRadius(ValueAnimator animation) {
        radius = (int) animation.getAnimatedValue();
        invalidate();
    }

    public void startRipple() {
        // Cancelling a running ripple makes each call restart from zero rather than continue.
        radius = 0;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // The animator is built only on the first call, so later size changes or
        // setCenterFromBottomRight calls move neither the center nor the end radius.
        if (animator == null) {
            if (centerFromBottomRight) {
                // This is the diagonal of a square with the view's width: width 100 gives
                // sqrt(20000) ≈ 141. That reaches the top-left corner whenever height is no
                // greater than width.
                maxRadius = (int) Math.sqrt(2 * measuredWidth * measuredWidth);
            } else {
                // From the center the larger side is enough: for 100×60 the radius is 100, while
                // the half-diagonal is only about 58.
                maxRadius = Math.max(measuredWidth, measuredHeight);
            }
            initAnimator();
            if (centerFromBottomRight) {
                centerX = measuredWidth;
                centerY = measuredHeight;
            } else {
                centerX = measuredWidth / 2;
                centerY = measuredHeight / 2;
            }
        }
        animator.setDuration(400);
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first frame or once the radius reaches maxRadius, so the
        // circle disappears when the animation ends instead of staying over the card.
        if (radius > 0 && radius != maxRadius) {
            canvas.save();
            canvas.drawCircle(centerX, centerY, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored here for startRipple, which reads the size outside a layout pass.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    public void setCenterFromBottomRight(boolean centerFromBottomRight) {
        this.centerFromBottomRight = centerFromBottomRight;
    }
}
