/*
 * Animates the height of a LinearLayout to expand and collapse its content. expand() makes the
 * view visible and measures its natural height against the parent's width, then animates the
 * layout height from collapsedHeight up to that value. collapse() animates from the current height
 * to expandedHeight. Both methods cancel any running animation first, write each animated value
 * into the layout params, and pin the final height when the animator ends. isAnimating() lets
 * callers refuse new toggles while either animator runs.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class HnCardAnimLinearLayout extends LinearLayout {

    /**
     * By default expand runs for 350 ms and collapse for 250 ms; the public duration fields start
     * from these values and can be overwritten before the next call.
     */
    private static final long EXPAND_Duration = 350;

    private static final long COLLAPSE_DURATION = 250;

    /**
     * The animators are kept in fields so that cancelAnimations and isAnimating can reach the last
     * one started; they stay null until the first collapse or expand.
     */
    public ValueAnimator collapseAnimator;

    public ValueAnimator expandAnimator;

    /**
     * collapsedHeight is the start value of the expand animation, and expandedHeight is the target
     * and final height of collapse. Both default to 0, and this class only reads them.
     */
    public int collapsedHeight;

    public int expandedHeight;

    public long expandDuration = EXPAND_Duration;

    public long collapseDuration = COLLAPSE_DURATION;

    public HnCardAnimLinearLayout(Context context) {
        this(context, null);
    }

    public HnCardAnimLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnCardAnimLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HnCardAnimLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The collapse end listener calls this, so it reads expandedHeight at the moment the animation
     * ends rather than when it started.
     */
    public static int getExpandedHeight(HnCardAnimLinearLayout layout) {
        return layout.expandedHeight;
    }

    /**
     * Cancelling also fires the old animator's end listener, which snaps the height to that
     * animation's end value before the new animator takes over the same layout params.
     */
    public final void cancelAnimations() {
        if (collapseAnimator != null && collapseAnimator.isRunning()) {
            collapseAnimator.cancel();
        }

        if (expandAnimator != null && expandAnimator.isRunning()) {
            expandAnimator.cancel();
        }
    }

    public void collapse() {
        cancelAnimations();

        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        LinearOutSlowInInterpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();

        // The start value is the current on-screen height, so a collapse that interrupts an expand
        // continues from wherever the view is.
        collapseAnimator = ValueAnimator.ofInt(getHeight(), expandedHeight);
        collapseAnimator.setDuration(collapseDuration);
        collapseAnimator.setInterpolator(linearOutSlowInInterpolator);
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.height = (Integer) animation.getAnimatedValue();
                setLayoutParams(layoutParams);
            }
        });

        collapseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listeners are removed so these callbacks run only once. The height is then
                // set to the end value, so even a cancelled animation leaves the view at its
                // target.
                animation.removeAllListeners();
                layoutParams.height = getExpandedHeight(HnCardAnimLinearLayout.this);
                setLayoutParams(layoutParams);
            }
        });
        collapseAnimator.start();
    }

    public void expand() {
        cancelAnimations();
        // The view is made visible first so that the growing height is actually shown.
        setVisibility(VISIBLE);

        // Measuring with the parent's exact width and an unspecified height gives the full content
        // height, which becomes the expand target. Without a ViewGroup parent, the last measured
        // height is used instead. Example: a parent 1080 px wide with content that wraps to 420 px
        // animates from collapsedHeight to 420.
        if (getParent() instanceof ViewGroup) {
            measure(MeasureSpec.makeMeasureSpec(((ViewGroup) getParent()).getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        final int measuredHeight = getMeasuredHeight();
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        LinearOutSlowInInterpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();

        // Unlike collapse, expand always starts from collapsedHeight rather than from the current
        // height.
        expandAnimator = ValueAnimator.ofInt(collapsedHeight, measuredHeight);
        expandAnimator.setDuration(expandDuration);
        expandAnimator.setInterpolator(linearOutSlowInInterpolator);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.height = (Integer) animation.getAnimatedValue();
                setLayoutParams(layoutParams);
            }
        });
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                // measuredHeight is captured when expand() starts, so content that changes size
                // during the animation does not change the final height.
                layoutParams.height = measuredHeight;
                setLayoutParams(layoutParams);
            }
        });
        expandAnimator.start();
    }

    /**
     * The toggle listener checks this to drop clicks while either animator is running.
     */
    public boolean isAnimating() {
        return (collapseAnimator != null && collapseAnimator.isRunning())
                || (expandAnimator != null && expandAnimator.isRunning());
    }

    public String getHonorWidgetName() {
        return HnCardAnimLinearLayout.class.getName();
    }
}
