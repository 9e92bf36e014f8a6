/*
 * Resizes a search view, or the header layout when there is no search view, to heights supplied
 * each frame by the update listeners. It can also resize an enclosing container and scroll a list
 * to offset the change. Each update stores mCurrentHeight and notifies
 * OnChangeViewsParamsListener. AutoHideAnimatorListener tracks the running animator and requests a
 * final layout when it ends.
 */
package com.hihonor.uikit.hnblurtoppattern.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;

public class HnSearchViewAutoHideAnimation {

    public Animator mCurrentAnimator;

    public LinearLayout mHeaderLayout;

    public SearchView mSearchView;

    public int mCurrentHeight;

    public OnChangeViewsParamsListener mChangeListener;

    public ViewGroup mContainer;

    /**
     * When set, mContainer is never resized, and only in this mode is the scroll target scrolled.
     */
    public boolean mDisabled;

    public View mScrollTarget;

    /**
     * Without a search view, mHeaderLayout must be non-null, since it is then the view that is
     * read and resized.
     */
    public void updateHeight(int height, boolean animation) {
        if (canAdjustHeight()) {
            final ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
            layoutParams.height = height;
            mContainer.requestLayout();
        }
        if (mSearchView != null) {
            // The old height is read before the new params apply, so the scroll offset equals the
            // real change.
            scrollListToCompensate(mSearchView.getHeight(), height, animation);
            final ViewGroup.LayoutParams layoutParams = mSearchView.getLayoutParams();
            layoutParams.height = height;
            mSearchView.requestLayout();
        } else {
            scrollListToCompensate(mHeaderLayout.getHeight(), height, animation);
            final ViewGroup.LayoutParams layoutParams = mHeaderLayout.getLayoutParams();
            layoutParams.height = height;
            mHeaderLayout.requestLayout();
        }
        mCurrentHeight = height;
        if (mChangeListener != null) {
            mChangeListener.onHeightChanged(height);
        }
    }

    public final void scrollListToCompensate(int viewHeight, int height, boolean animation) {
        if (mDisabled && mScrollTarget != null && animation &&
                mScrollTarget instanceof AbsListView) {
            // For example, a view at 120 shrinking to 80 scrolls the list by 40, matching the 40
            // pixels the view lost.
            final int differenceValue = viewHeight - height;
            ((AbsListView) mScrollTarget).scrollListBy(differenceValue);
        }
    }

    public final boolean canAdjustHeight() {
        return !mDisabled && mContainer != null;
    }

    public void setChangeViewsParamsListener(OnChangeViewsParamsListener changeListener) {
        this.mChangeListener = changeListener;
    }

    public class AutoHideAnimatorListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationStart(Animator animation, boolean isReverse) {
            if (!isReverse) {
                mCurrentAnimator = animation;
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            mCurrentAnimator = null;
            if (mSearchView != null) {
                mSearchView.requestLayout();
            } else {
                mHeaderLayout.requestLayout();
            }
        }
    }

    public interface OnChangeViewsParamsListener {
        /**
         * Callback to receive changing the size of the SearchView or header layout.
         *
         * @param height New height of the laid out SearchView or header layout.
         */
        void onHeightChanged(int height);
    }
}
