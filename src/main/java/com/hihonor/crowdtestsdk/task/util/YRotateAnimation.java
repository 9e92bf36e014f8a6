/*
 * Spins a view a full turn around its vertical axis over the given duration. initialize stores the
 * view's centre, and applyTransformation uses it as the pivot of the camera rotation.
 */
package com.hihonor.crowdtestsdk.task.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * Turns a view once around its vertical centre line (0 to 360 degrees) in the given time.
 */
public class YRotateAnimation extends Animation {
    private final Camera mCamera = new Camera();
    private float mCenterX;
    private float mCenterY;

    public YRotateAnimation(long duration) {
        setDuration(duration);
        setInterpolator(new LinearInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCenterX = width / 2f;
        mCenterY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        mCamera.save();
        // Time maps linearly to angle: at interpolatedTime 0.5 the view is turned 180 degrees.
        mCamera.rotateY(360f * interpolatedTime);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // The pre- and post-translations move the pivot from the top-left corner to the centre, so
        // the view turns about its middle line.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
