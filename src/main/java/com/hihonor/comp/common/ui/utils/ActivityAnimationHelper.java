/*
 * Animates a page's content view between the size of the tapped card and full size. startAnimation
 * shrinks the content to the source rectangle's scale, pivoted on the rectangle's centre, then
 * animates scale and alpha to 1 over 300 ms. startExit animates back to the source scale with
 * alpha 0. Optional callbacks fire when enter starts and ends and when exit starts and ends;
 * without an exit-end callback the activity is finished instead. The content must already be laid
 * out, since a zero width or height gives scale 1.
 */
package com.hihonor.comp.common.ui.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.comp.common.ui.callback.EnterAnimationCallback;
import com.hihonor.comp.common.ui.callback.ExitAnimationCallback;
import com.hihonor.comp.common.ui.callback.ExitAnimationStartCallback;

/**
 * Opens a page by growing its content out of the card the user tapped (the source rectangle) and
 * closes it by shrinking back into it.
 */
public class ActivityAnimationHelper {
    /**
     * Both the enter and the exit animation use this duration.
     */
    private static final long DURATION = 300L;

    private final Activity mActivity;
    private final Rect mSourceRect;
    private final ViewGroup mContent;
    private EnterAnimationCallback mEnterCallback;
    private ExitAnimationStartCallback mExitStartCallback;
    private ExitAnimationCallback mExitCallback;

    public ActivityAnimationHelper(Activity activity, Rect sourceRect, ViewGroup content) {
        mActivity = activity;
        mSourceRect = sourceRect;
        mContent = content;
    }

    /**
     * The three setCallback overloads differ only by parameter type, so a plain setCallback(null)
     * does not compile without a cast.
     */
    public void setCallback(EnterAnimationCallback callback) {
        mEnterCallback = callback;
    }

    public void setCallback(ExitAnimationStartCallback callback) {
        mExitStartCallback = callback;
    }

    public void setCallback(ExitAnimationCallback callback) {
        mExitCallback = callback;
    }

    /**
     * Reveals the content, growing it from the source rectangle.
     */
    public void startAnimation() {
        if (mEnterCallback != null) {
            mEnterCallback.onEnterAnimationStart();
        }
        // Made visible before the scale is applied so the growth is seen from its first frame.
        mContent.setVisibility(View.VISIBLE);
        // The content jumps to the small scale before animating; alpha is not reset, so the
        // fade-in only shows if alpha was already below 1.
        applySourceScale();
        mContent.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(DURATION)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mEnterCallback != null) {
                        mEnterCallback.onEnterAnimationEnd();
                    }
                }
            }).start();
    }

    /**
     * Shrinks the content back into the source rectangle, then reports the end.
     */
    public void startExit() {
        if (mExitStartCallback != null) {
            mExitStartCallback.onExitAnimationStart();
        }
        // Scales are recomputed from the current size. The pivot is set only in applySourceScale,
        // so exit shrinks toward the pivot that startAnimation left, or the view's default pivot
        // if startAnimation never ran.
        float scaleX = scaleX();
        float scaleY = scaleY();
        mContent.animate().scaleX(scaleX).scaleY(scaleY).alpha(0f).setDuration(DURATION)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mExitCallback != null) {
                        mExitCallback.onExitAnimationEnd();
                    } else if (mActivity != null) {
                        mActivity.finish();
                    }
                }
            }).start();
    }

    private void applySourceScale() {
        mContent.setScaleX(scaleX());
        mContent.setScaleY(scaleY());
        if (mSourceRect != null) {
            // The rectangle's centre is used as it is for the pivot, which the view reads in its
            // own coordinates.
            mContent.setPivotX(mSourceRect.exactCenterX());
            mContent.setPivotY(mSourceRect.exactCenterY());
        }
    }

    private float scaleX() {
        int width = mContent.getWidth();
        // Example: a card 300 px wide over content 1080 px wide gives about 0.278. A source wider
        // than the content is capped at 1, so the content never grows past full size.
        return (mSourceRect == null || width <= 0) ? 1f : Math.min(1f, (float) mSourceRect.width() / width);
    }

    private float scaleY() {
        int height = mContent.getHeight();
        // Computed separately from scaleX, so the content can squash to the card's aspect ratio,
        // e.g. 0.278 wide by 0.1 high.
        return (mSourceRect == null || height <= 0) ? 1f : Math.min(1f, (float) mSourceRect.height() / height);
    }
}
