// Stand-in for com.hihonor.uikit.hnblurtoppattern.widget.HnSearchViewCeilingAnimation of the UI kit SDK
// (not served by any registry): raises the search view of a blur top pattern to the top ("ceiling"),
// sliding the header (and the sub tab) up out of sight and showing the back arrow, and brings it back.
package com.hihonor.uikit.hnblurtoppattern.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class HnSearchViewCeilingAnimation {
    /** The views that move with the search view. */
    public static class AnimationParams {
        final View searchView;
        final View maskView;
        final ImageView backView;
        final View contentView;

        public AnimationParams(View searchView, View maskView, ImageView backView, View contentView) {
            this.searchView = searchView;
            this.maskView = maskView;
            this.backView = backView;
            this.contentView = contentView;
        }
    }

    private final View mHeader;
    private final View mSubTab;
    private final AnimationParams mParams;
    private boolean mMoveContent = true;
    private boolean mRaised;

    public HnSearchViewCeilingAnimation(View header, AnimationParams params) {
        this(header, null, params);
    }

    public HnSearchViewCeilingAnimation(View header, View subTab, AnimationParams params) {
        mHeader = header;
        mSubTab = subTab;
        mParams = params;
    }

    /** Whether the content view moves up together with the search view. */
    public void S(boolean moveContent) {
        mMoveContent = moveContent;
    }

    /** Puts the views where the current state has them, with the sizes after a configuration change. */
    public void N() {
        apply(mRaised ? 1f : 0f);
    }

    /** The animator that raises the search view (true) or brings it back (false); null when it is there. */
    public Animator H(boolean raise) {
        if (raise == mRaised) {
            return null;
        }
        mRaised = raise;
        ValueAnimator animator = ValueAnimator.ofFloat(raise ? 0f : 1f, raise ? 1f : 0f);
        animator.setDuration(250);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.addUpdateListener(animation -> apply((float) animation.getAnimatedValue()));
        return animator;
    }

    private void apply(float fraction) {
        float dy = -mHeader.getHeight() * fraction;
        mHeader.setTranslationY(dy);
        mHeader.setAlpha(1f - fraction);
        if (mSubTab != null) {
            mSubTab.setTranslationY(dy);
        }
        mParams.searchView.setTranslationY(dy);
        if (mMoveContent && mParams.contentView != null) {
            mParams.contentView.setTranslationY(dy);
        }
        if (mParams.maskView != null) {
            mParams.maskView.setAlpha(fraction);
        }
        mParams.backView.setVisibility(fraction > 0f ? View.VISIBLE : View.GONE);
        mParams.backView.setAlpha(fraction);
    }
}
