/*
 * Keeps the current zoom in mScale and applies each change as a relative postScale on the image
 * matrix, clamped between 1 and mMaxScale. Pinch gestures reach zoomBy through the scale detector
 * only after enable(); setScale drives the same path, either at once or by animation. Because
 * mMaxScale starts at 1, no zoom happens until setMaxScale raises it.
 */
package com.hihonor.beta.common.widget.image;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that the user can pinch to zoom, once enabled, between the fitted size and the
 * maximum scale.
 */
public class PhotoView extends ImageView {
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Upper bound of the zoom. At the default of 1, every zoom is clamped back to 1 and ignored.
     */
    private float mMaxScale = 1f;
    private float mScale = 1f;
    /**
     * False until enable(), so until then touches go straight to the ImageView.
     */
    private boolean mEnabled;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    /**
     * Turns pinch zoom on.
     */
    public void enable() {
        mEnabled = true;
    }

    /**
     * Zooms about the view's centre to the given scale (kept between 1 and the maximum).
     */
    public void setScale(float scale, boolean animate) {
        final float centerX = getWidth() / 2f;
        final float centerY = getHeight() / 2f;
        if (!animate) {
            // Passes the ratio to the target, so from a scale of 2 a call with 3 uses a factor of
            // 1.5.
            zoomBy(scale / mScale, centerX, centerY);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(mScale, scale);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame divides the animated value by the scale reached so far, so the matrix
                // follows the animation without compounding. The centre is the one taken when the
                // call was made.
                zoomBy((float) animation.getAnimatedValue() / mScale, centerX, centerY);
            }
        });
        animator.start();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Example with mMaxScale 3: at scale 2.5 a factor of 1.5 asks for 3.75, which is clamped
        // to 3, and the matrix is scaled by 1.2.
        float target = Math.max(1f, Math.min(mMaxScale, mScale * factor));
        // A request that changes nothing, such as pinching in at scale 1, leaves the matrix
        // untouched.
        if (target == mScale) {
            return;
        }
        if (mScale == 1f) {
            // Zooming starts from the fitted image as the scale type laid it out.
            super.setScaleType(ScaleType.MATRIX);
        }
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postScale(target / mScale, target / mScale, focusX, focusY);
        mScale = target;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures with two or more fingers are used only for zooming. Single-finger events also
        // go to the detector so it can follow the gesture, and then go on to normal ImageView
        // handling.
        if (mEnabled && event.getPointerCount() > 1) {
            mScaleDetector.onTouchEvent(event);
            return true;
        }
        if (mEnabled) {
            mScaleDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
