package com.hihonor.hwfabengine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.util.Log;
import android.view.animation.PathInterpolator;

/**
 * The icon of a floating action button. A press (n) runs the down animation, shrinking the button
 * scale reported to the listener; the release (o) runs the up animation back to full size once the
 * down animation has finished, queueing it while the down animation still runs. An animated icon
 * (Animatable2) plays along with the up animation.
 */
public class FloatingActionButtonDrawable extends DrawableWrapper {
    private static final String TAG = "FloatingActionButtonDrawable";

    private static final float PRESSED_SCALE = 0.9f;

    private static final int DOWN_DURATION = 100;

    private static final int UP_DURATION = 250;

    public FloatingActionButtonAnimationListener animationListener;

    public boolean isDownAnimationFinished = true;

    public boolean isAllAnimationFinished = true;

    public boolean isPendingNextAnimation;

    public float currentScale = 1.0f;

    public ValueAnimator runningAnimator;

    public FloatingActionButtonDrawable(Drawable drawable) {
        super(drawable);
    }

    /**
     * The listener that receives the animated scale.
     */
    public FloatingActionButtonAnimationListener l() {
        return animationListener;
    }

    public void m(FloatingActionButtonAnimationListener listener) {
        this.animationListener = listener;
    }

    /**
     * Starts the press (down) animation.
     */
    public void n() {
        isDownAnimationFinished = false;
        isAllAnimationFinished = false;
        isPendingNextAnimation = false;
        DownAnimationEndListener endListener = new DownAnimationEndListener();
        endListener.drawable = this;
        startAnimation(createItem("down", currentScale, PRESSED_SCALE, DOWN_DURATION), endListener);
    }

    /**
     * Starts the release (up) animation, or queues it until the down animation has finished.
     */
    public void o() {
        if (!isDownAnimationFinished) {
            isPendingNextAnimation = true;
            return;
        }
        startNextAnimation(this);
    }

    public static void setDownAnimationFinished(FloatingActionButtonDrawable drawable, boolean isFinished) {
        drawable.isDownAnimationFinished = isFinished;
    }

    public static void setAllAnimationFinished(FloatingActionButtonDrawable drawable, boolean isFinished) {
        drawable.isAllAnimationFinished = isFinished;
    }

    public static boolean isPendingNextAnimation(FloatingActionButtonDrawable drawable) {
        return drawable.isPendingNextAnimation;
    }

    public static FloatingActionButtonAnimationListener getAnimationListener(FloatingActionButtonDrawable drawable) {
        return drawable.animationListener;
    }

    /**
     * Runs the up animation back to full size, with the icon's own animation if it has one.
     */
    public static void startNextAnimation(FloatingActionButtonDrawable drawable) {
        drawable.isPendingNextAnimation = false;
        AllAnimationEndListener endListener = new AllAnimationEndListener();
        endListener.drawable = drawable;
        Drawable icon = drawable.getDrawable();
        if (icon instanceof Animatable2) {
            Animatable2 animatable = (Animatable2) icon;
            animatable.registerAnimationCallback(new ChainedAnimationEndCallback(endListener, null, animatable));
            animatable.start();
            drawable.startAnimation(createItem("up", drawable.currentScale, 1.0f, UP_DURATION), null);
        } else {
            drawable.startAnimation(createItem("up", drawable.currentScale, 1.0f, UP_DURATION), endListener);
        }
    }

    private static FloatingActionButtonAnimatorItem createItem(String name, float start, float end, int duration) {
        FloatingActionButtonAnimatorItem item = new FloatingActionButtonAnimatorItem();
        item.animationName = name;
        item.propertyName = "scale";
        item.startScale = start;
        item.endScale = end;
        item.duration = duration;
        item.interpolator = new PathInterpolator(0.2f, 0f, 0.2f, 1f);
        return item;
    }

    private void startAnimation(FloatingActionButtonAnimatorItem item, final FloatingActionButtonAnimationListener endListener) {
        if (runningAnimator != null) {
            runningAnimator.removeAllListeners();
            runningAnimator.cancel();
        }
        Log.i(TAG, "start " + item.getAnimationName() + " animation");
        ValueAnimator animator = ValueAnimator.ofFloat(item.getStartScale(), item.getEndScale());
        animator.setDuration(item.getDuration());
        animator.setInterpolator(item.getInterpolator());
        DrawableAnimatorUpdateListener updateListener = new DrawableAnimatorUpdateListener();
        updateListener.drawable = this;
        animator.addUpdateListener(updateListener);
        animator.addUpdateListener(animation -> currentScale = (Float) animation.getAnimatedValue());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
                if (endListener != null) {
                    endListener.onAnimationEnd();
                }
            }
        });
        runningAnimator = animator;
        animator.start();
    }
}
