/*
 * Shows a bubble by adding this view to the hosting activity's decor view, placed with start and
 * top margins taken from the inherited translationX and translationY, and removes it again on
 * dismiss. show() and dismiss() coordinate through the showing and dismissing flags, which block
 * double adds and repeated removals. Both return early when the view was not built from an
 * Activity. While the bubble is shown, a layout listener on the inherited anchorView posts a
 * relayout that moves the bubble, or dismisses it once canShow() fails. removeBubbleView() is the
 * single exit: it detaches the view, clears both flags, notifies the dismiss listener and
 * unregisters the anchor listener.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnbubble.R;
import com.hihonor.uikit.hnlogger.widget.HnLogger;

/**
 * HnBubbleView
 */
public class HnBubbleView extends HnBubbleFrameLayout {
    /**
     * OnBubbleDismissListener
     */
    public interface OnBubbleDismissListener {
        /**
         * Bubble dismissed
         */
        void onDismissed();
    }

    /**
     * OnBubbleShowListener
     */
    public interface OnBubbleShowListener {
        /**
         * Bubble shown
         */
        void onShown();
    }

    /**
     * Alias of this view, used wherever the bubble itself is added, removed or given layout
     * params.
     */
    public HnBubbleView bubbleView = this;

    public LayoutParams bubbleLayoutParams;

    public Activity activity;

    public boolean showing;

    public boolean dismissing;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the view; dismissDelayed posts through it.
     */
    public Handler handler = new Handler();

    public Runnable removeRunnable;

    public Runnable dismissRunnable;

    public Runnable showRunnable;

    public OnLayoutChangeListener layoutChangeListener;

    public OnBubbleDismissListener dismissListener;

    public OnBubbleShowListener showListener;

    public HnBubbleView(Context context) {
        this(context, null);
    }

    /**
     * The two-argument chain, including initBubble, runs first, so styleFlags is assigned only
     * afterwards and initViews is called once it is set.
     */
    public HnBubbleView(Context context, int styleFlags) {
        this(context, null);
        this.styleFlags = styleFlags;
        initViews();
    }

    /**
     * HnBubbleView
     *
     * @param context context
     * @param attrs   attrs
     */
    public HnBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBubbleStyle);
    }

    /**
     * HnBubbleView
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public HnBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a non-Activity context, activity stays null and initBubble is skipped, leaving the
        // runnables, layout params and directionView unset; show() and dismiss() then log and
        // return at their first check.
        if (context instanceof Activity) {
            activity = (Activity) context;
            initBubble();
        } else {
            HnLogger.error("HnBubbleView", "context needs to be the activity itself");
        }
    }

    private void initBubble() {
        bubbleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(bubbleLayoutParams);
        directionView = (FrameLayout) activity.getWindow().getDecorView();

        // Each runnable calls removeCallbacks on itself after running, which drops any further
        // pending post of the same runnable from this view's queue.
        removeRunnable = new Runnable() {
            @Override
            public void run() {
                removeBubbleView();
                HnBubbleView.this.removeCallbacks(this);
            }
        };

        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                dismiss();
                HnBubbleView.this.removeCallbacks(this);
            }
        };

        showRunnable = new Runnable() {
            @Override
            public void run() {
                show();
                HnBubbleView.this.removeCallbacks(this);
            }
        };
    }

    @Override
    public void dismiss() {
        if ((!showing) || (activity == null)) {
            HnLogger.error("HnBubbleView", "the bubble is not displayed or the context is null");
            return;
        }
        if (dismissing || isDismissAnimating()) {
            HnLogger.warning("HnBubbleView", "the bubble is dismissing");
            return;
        }
        // Set before removal is scheduled, so calls that arrive during the animation window hit
        // the check above and return.
        dismissing = true;
        // With animation, detaching waits animDuration so the inherited dismiss work started below
        // runs on a still-attached view; without animation the view is removed before
        // super.dismiss() runs.
        if (animate) {
            this.postDelayed(removeRunnable, animDuration);
        } else {
            removeBubbleView();
        }
        super.dismiss();
    }

    @Override
    public void show() {
        if ((showing) || (activity == null)) {
            HnLogger.error("HnBubbleView", "bubble is showing or context is null");
            return;
        }
        if (!canShow()) {
            return;
        }
        if (isShowAnimating()) {
            HnLogger.warning("HnBubbleView", "the bubble is showing");
            return;
        }
        refresh(false);
        // If a caller replaced the layout params with another instance of the nested LayoutParams
        // type, that instance is adopted so the margins below land on the object the view actually
        // uses.
        if (bubbleView.getLayoutParams() instanceof LayoutParams) {
            bubbleLayoutParams = (LayoutParams) bubbleView.getLayoutParams();
        }
        // The offsets produced by refresh become margins inside the decor view; for example
        // translationX 40 and translationY 120 place the bubble 40 px from the start edge and 120
        // px from the top.
        bubbleLayoutParams.setMarginStart(translationX);
        bubbleLayoutParams.topMargin = translationY;
        bubbleView.setLayoutParams(bubbleLayoutParams);
        // The showing check at the start keeps this from adding the same child twice.
        directionView.addView(bubbleView);
        showing = true;
        dismissing = false;
        // A new listener is created on every show and replaces the stored reference, which
        // removeBubbleView later uses to unregister it from the anchor.
        layoutChangeListener = new OnLayoutChangeListener() {
            private void relayout() {
                if (!canShow()) {
                    dismiss();
                    return;
                }

                refresh(false);
                bubbleLayoutParams.setMarginStart(translationX);
                bubbleLayoutParams.topMargin = translationY;
                bubbleView.setLayoutParams(bubbleLayoutParams);
            }

            @Override
            public void onLayoutChange(View view, int newLeft, int arg2,
                                       int newRight, int arg4, int oldLeft, int arg6, int oldRight, int arg8) {
                // Relayout is posted rather than run inline, so layout params are not changed
                // while the anchor's layout pass is still in progress.
                HnBubbleView.this.post(() -> relayout());
            }
        };

        if (anchorView != null) {
            anchorView.addOnLayoutChangeListener(layoutChangeListener);
        }
        if (showListener != null) {
            showListener.onShown();
        }
        super.show();
    }

    /**
     * Set time after which Bubble should be dismissed
     *
     * @param delayed Delay time that the bubble is dismissed
     */
    public void dismissDelayed(int delayed) {
        // Delay is in milliseconds; when the runnable fires, dismiss() still applies its own
        // showing and dismissing checks, so a bubble that is already closed is only logged.
        handler.postDelayed(dismissRunnable, delayed);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Dismiss Bubble on outside touch
     *
     * @param x Abscissa of the outside touch point
     * @param y Coordinate on the longitudinal axis of the outside touched point
     */
    public void dismissOnOutsideTouch(float x, float y) {
        // The rectangle uses this view's position in its parent, the decor view, so x and y must
        // be in that same coordinate space; a view spanning 100,200 to 300,260 keeps showing for a
        // touch at 150,230.
        RectF bubbleRect = new RectF(getLeft(), getTop(), getRight(), getBottom());
        if (!bubbleRect.contains(x, y)) {
            dismiss();
        }
    }

    @Override
    public String getHonorWidgetName() {
        return HnBubbleView.class.getName();
    }

    private void removeBubbleView() {
        // Resetting both flags here is what lets a later show() pass its first check.
        directionView.removeView(bubbleView);
        dismissing = false;
        showing = false;
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
        if ((anchorView != null) && (layoutChangeListener != null)) {
            anchorView.removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    /**
     * setBubbleAlpha
     *
     * @param alpha alpha
     */
    @Override
    public void setBubbleAlpha(float alpha) {
        super.setBubbleAlpha(alpha);
        // Alpha is forwarded to the blur only when a blur switch exists and blur is on; otherwise
        // only the inherited alpha changes.
        if ((getBlurSwitch() == null) || (!getBlurStatus())) {
            return;
        }
        getBlurSwitch().setBlurAlpha(alpha);
    }

    /**
     * setOnBubbleDismissListener
     *
     * @param listener listener
     */
    public void setOnBubbleDismissListener(OnBubbleDismissListener listener) {
        dismissListener = listener;
    }

    public void setOnBubbleShowListener(OnBubbleShowListener listener) {
        showListener = listener;
    }
}
