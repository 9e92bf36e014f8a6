/*
 * A RelativeLayout that, after inflation, finds its search view, back image, sub-tab and header
 * children. For some pattern types, and only when mIsCeilingAnimEnable is true, it wires focus and
 * click listeners to a HnSearchViewCeilingAnimation. When the search view gains focus,
 * moveAnimation plays and shows a clickable mask. Losing focus, tapping back or tapping the mask
 * plays backAnimation, which hides the mask at its end. setMaskLayout and setSearchView call
 * initViews again, so views supplied later are looked up and wired.
 */
package com.hihonor.uikit.hnblurtoppattern.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;

import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurTopPatternInterface;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnSearchCeilingListener;
import com.hihonor.uikit.hnblurtoppattern.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

public class HnBlurTopPattern extends RelativeLayout implements HnBlurTopPatternInterface {
    private static final String TAG = "HnBlurTopPattern";

    public ViewStub mSearchViewContainer;

    public View mSearchView;

    public View mSubTabView;

    public View mHeaderView;

    public View mContentView;

    public View mMaskLayout;

    public ImageView mSearchBackImage;

    public HnSearchViewCeilingAnimation mSearchAnimation;

    public HnSearchCeilingListener mCeilingListener;

    /**
     * Read from hnBlurTopPatternType. When the attribute is absent it is Integer.MIN_VALUE, which
     * matches no type checked in isSubTabHeaderType or isCeilingAnimType.
     */
    public int mType;

    /**
     * initViews wires the listeners and builds the animation only if this is true when it runs.
     * Both click handlers and playAnimator return early while it is false.
     */
    public boolean mIsCeilingAnimEnable;

    public OnFocusChangeListener mFocusListener = new FocusChangeListener(this);

    /**
     * If the search view has focus, clearing it lets the focus listener play the back animation.
     * Otherwise backAnimation is called directly, so both paths reach it before onCeilingShown is
     * reported.
     */
    public OnClickListener mBackClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mSearchView == null || !mIsCeilingAnimEnable) {
                HnPatternHelper.logDebug(TAG, "onClick: mSearchView is null"
                        + " or mIsCeilingAnimEnable=" + mIsCeilingAnimEnable);
                return;
            }
            if (mSearchView.isFocused()) {
                mSearchView.clearFocus();
            } else {
                backAnimation();
            }
            if (mCeilingListener != null) {
                mCeilingListener.onCeilingShown(view);
            }
        }
    };

    /**
     * Set on the mask only while it is shown by moveAnimation. It undoes the search state the same
     * way as the back click, but reports onCeilingHidden instead.
     */
    public OnClickListener mSearchClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mSearchView == null || !mIsCeilingAnimEnable) {
                HnPatternHelper.logDebug(TAG, "onClick: mSearchView is null"
                        + " or mIsCeilingAnimEnable=" + mIsCeilingAnimEnable);
                return;
            }
            if (mSearchView.isFocused()) {
                mSearchView.clearFocus();
            } else {
                backAnimation();
            }
            if (mCeilingListener != null) {
                mCeilingListener.onCeilingHidden(view);
            }
        }
    };

    public HnBlurTopPattern(Context context) {
        this(context, null);
    }

    public HnBlurTopPattern(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    public HnBlurTopPattern(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The wrapped context is used only for reading styled attributes; the superclass was built
        // with the caller's context.
        Context wrapperContext = wrapContext(context, defStyle);
        readStyleAttributes(wrapperContext, attrs, defStyle);
    }

    public static Context wrapContext(Context context, int defStyle) {
        return HwWidgetCompat.f(
                context, defStyle, R.style.Theme_Magic_HnBlurBasePattern);
    }

    public final void readStyleAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.HwBlurTopPattern);
        // With the default Integer.MIN_VALUE, neither the sub-tab header nor the ceiling animation
        // is set up.
        mType = typedArray.getInteger(
            R.styleable.HwBlurTopPattern_hnBlurTopPatternType, Integer.MIN_VALUE);
        typedArray.recycle();
    }

    // pattern types whose header is the sub-tab header
    public final boolean isSubTabHeaderType() {
        return ((mType == 7)
            || (mType == 8)
            || (mType == 9));
    }

    // pattern types that support the search ceiling animation
    public final boolean isCeilingAnimType() {
        return ((mType == 1)
            || (mType == 2)
            || (mType == 4)
            || (mType == 8)
            || (mType == 9));
    }

    /**
     * Runs after inflation and again from setMaskLayout and setSearchView. Each run reassigns the
     * view references and, when the conditions hold, builds a new animation that replaces the
     * earlier one.
     */
    public final void initViews() {
        mSearchBackImage = findViewById(R.id.blur_search_back_img);
        mSubTabView = findViewById(R.id.blur_hwsubtab);
        mSearchViewContainer = findViewById(R.id.blur_hwsearchview_placeholder);
        mSearchView = findViewById(R.id.blur_hwsearchview);
        mHeaderView = findViewById(R.id.blur_toolbar);
        // Types 7, 8 and 9 use the sub-tab header instead of the toolbar, so that view is the
        // header handed to the ceiling animation.
        if (isSubTabHeaderType()) {
            mHeaderView = findViewById(R.id.blur_hwsubtab_header);
        }
        HnPatternHelper.logDebug(TAG,"mIsCeilingAnimEnable ="+mIsCeilingAnimEnable);
        // Types 8 and 9 are in both sets, so their ceiling animation is built around the sub-tab
        // header.
        if (isCeilingAnimType() && mIsCeilingAnimEnable) {
            initSearchListeners();
            initSearchAnimation();
        }
    }

    /**
     * Both the search view and the back image are required. The AppCompat and framework SearchView
     * are checked separately because they share no common setter for the focus listener.
     */
    public final void initSearchListeners() {
        if (mSearchView == null || mSearchBackImage == null) {
            HnPatternHelper.logDebug(TAG, "initSearchAnimation: mSearchView="
                + mSearchView + ", mSearchBack=" + mSearchBackImage);
            return;
        }
        if (mSearchView instanceof SearchView) {
            ((SearchView) mSearchView).setOnQueryTextFocusChangeListener(mFocusListener);
        }
        if (mSearchView instanceof android.widget.SearchView) {
            ((android.widget.SearchView) mSearchView).setOnQueryTextFocusChangeListener(mFocusListener);
        }
        mSearchBackImage.setOnClickListener(mBackClickListener);
    }

    public final void initSearchAnimation() {
        if (mSearchView == null || mSearchBackImage == null || mHeaderView == null) {
            HnPatternHelper.logDebug(TAG, "initSearchAnimation: mSearchView="
                + mSearchView + ", mSearchBack=" + mSearchBackImage
                + ", mHeaderView=" + mHeaderView);
            return;
        }

        // mMaskLayout stays null until setMaskLayout supplies it; that call reruns initViews, so
        // these params are rebuilt with the mask.
        final HnSearchViewCeilingAnimation.AnimationParams params =
            new HnSearchViewCeilingAnimation.AnimationParams(mSearchView,
            mMaskLayout, mSearchBackImage, mContentView);
        // Only type 4 also passes the sub-tab view; other types pass just the header and params.
        if (mType == 4) {
            mSearchAnimation = new HnSearchViewCeilingAnimation(mHeaderView, mSubTabView, params);
        } else {
            mSearchAnimation = new HnSearchViewCeilingAnimation(mHeaderView, params);
        }
        if (mSearchAnimation != null) {
            mSearchAnimation.S(false);
        } 
    }

    @Override
    public View getSearchView() {
        return mSearchView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mSearchView == null || mSearchAnimation == null) {
            HnPatternHelper.logDebug(TAG, "onConfigurationChanged: mSearchView="
                    + mSearchView + ", mSearchAnimation=" + mSearchAnimation);
            return;
        }
        // Posted, so N() runs on a later main-thread pass rather than inside the configuration
        // callback.
        mSearchView.post(new Runnable() {
            @Override
            public void run() {
                mSearchAnimation.N();
            }
        });
    }

    /**
     * Plays the animator returned by H(true) and returns quietly if there is none. When it starts,
     * the mask becomes visible and clickable, so a tap on it runs mSearchClickListener.
     */
    public final void moveAnimation() {
        if (mSearchAnimation == null) {
            HnPatternHelper.logDebug(TAG, "moveAnimation: mSearchAnimation is null");
            return;
        }
        Animator moveAnim = mSearchAnimation.H(true);
        if (moveAnim == null) {
            return;
        }
        moveAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (mMaskLayout == null) {
                    return;
                }
                mMaskLayout.setVisibility(View.VISIBLE);
                mMaskLayout.setOnClickListener(mSearchClickListener);
            }
        });
        moveAnim.start();
    }

    /**
     * Counterpart to moveAnimation using H(false). The mask is hidden and loses its click listener
     * only when the animator ends, so it stays up for the whole animation.
     */
    public final void backAnimation() {
        if (mSearchAnimation == null) {
            HnPatternHelper.logDebug(TAG, "backAnimation: mSearchAnimation is null");
            return;
        }
        Animator backAnim = mSearchAnimation.H(false);
        if (backAnim == null) {
            return;
        }
        backAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mMaskLayout == null) {
                    return;
                }
                mMaskLayout.setVisibility(View.GONE);
                mMaskLayout.setOnClickListener(null);
            }
        });
        backAnim.start();
    }

    // move / back animation when focused or not
    static class FocusChangeListener implements OnFocusChangeListener {
        private final HnBlurTopPattern pattern;

        public FocusChangeListener(HnBlurTopPattern pattern) {
            this.pattern = pattern;
        }

        /**
         * The ceiling listener hears every focus change first. If the search view is not yet
         * attached, the animation is posted instead; View.post holds the task until the view is
         * attached.
         */
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (pattern.mCeilingListener != null) {
                pattern.mCeilingListener.onFocusChange(view, hasFocus);
            }
            if (pattern.mSearchView.isAttachedToWindow()) {
                playAnimator(hasFocus);
            } else {
                pattern.mSearchView.post(new DeferredFocusTask(this, hasFocus));
            }
        }

        /**
         * The flag is checked here rather than in onFocusChange, so deferred tasks see the value
         * current when they run.
         */
        public final void playAnimator(boolean hasFocus) {
            if (!pattern.mIsCeilingAnimEnable) {
                HnPatternHelper.logDebug(TAG, "playAnimator: mIsCeilingAnimEnable="
                        + pattern.mIsCeilingAnimEnable);
                return;
            }
            if (hasFocus) {
                pattern.moveAnimation();
            } else {
                pattern.backAnimation();
            }
        }
    }

    /**
     * Holds the focus state captured at the change, so a deferred run plays the animation for that
     * state even if focus has moved since.
     */
    static class DeferredFocusTask implements Runnable {
        final FocusChangeListener listener;

        final boolean focused;

        public DeferredFocusTask(FocusChangeListener listener, boolean focused) {
            this.listener = listener;
            this.focused = focused;
        }

        @Override
        public void run() {
            listener.playAnimator(this.focused);
        }
    }

    @Override
    public void setMaskLayout(View view) {
        // A null view is ignored, which keeps any mask already set.
        if (view == null) {
            return;
        }
        mMaskLayout = view;
        initViews();
    }

    @Override
    public void setSearchView(int layoutResId) {
        if (mSearchViewContainer == null) {
            HnPatternHelper.logDebug(TAG, "setSearchView: mSearchViewContainer is null");
            return;
        }
        // Making the stub visible inflates the given layout in its place; initViews then finds the
        // search view inside it and wires it.
        mSearchViewContainer.setLayoutResource(layoutResId);
        mSearchViewContainer.setVisibility(View.VISIBLE);
        requestLayout();
        initViews();
    }
}
