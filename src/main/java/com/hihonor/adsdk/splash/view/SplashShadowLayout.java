/*
 * Hosts content in a FrameLayout that adds a breathing shadow/border overlay and an optional
 * horizontal shake, and draws through an offscreen layer when any corner radius is set. All
 * constructors read the styled attributes once. onSizeChanged then creates a BreatheShadowView
 * configured from them, adds it over the content at that first size, and computes the layer
 * bounds. startAnimation forwards to that child and waits for the first pre-draw if the layout has
 * no width yet, while startTranslation runs a reused ObjectAnimator on translationX. Detaching
 * removes the pending pre-draw listener and cancels the shake, so neither fires afterwards.
 */
package com.hihonor.adsdk.splash.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.IntentParser;
import com.hihonor.adsdk.splash.R;

/**
 * Splash shadow layout
 *
 */
public class SplashShadowLayout extends FrameLayout {

    private static final String TAG = "SplashShadowLayout";

    private static final long START_DELAY = 500L;

    /**
     * Created on the first size change and null before that, so startAnimation has nothing to
     * start until layout has happened.
     */
    private BreatheShadowView shadowView;

    /**
     * These initial values only remain if reading attributes throws before the matching line;
     * otherwise the attribute defaults apply, for example a 2dp border width and the border
     * enabled.
     */
    private float shadowWidth = IntentParser.dpToPx(10f);

    private float borderWidth = IntentParser.dpToPx(10f);

    private int borderColor = Color.WHITE;

    private int shadowColor = Color.WHITE;

    private int breatheDuration = 2500;

    private boolean breatheEnabled = true;

    private boolean shadowEnabled = true;

    private boolean borderEnabled = false;

    private float topLeftRadius;

    private float topRightRadius;

    private float bottomLeftRadius;

    private float bottomRightRadius;

    /**
     * True when any of the four radii is non-zero; it selects the offscreen-layer path in draw and
     * dispatchDraw.
     */
    private boolean hasRoundCorners;

    /**
     * Set by draw() before it calls super.draw, which calls dispatchDraw, so dispatchDraw does not
     * open a second layer; nothing resets it.
     */
    private boolean drawing;

    private RectF bounds;

    /**
     * Padded content box used as the saveLayer bounds; it stays null until a size change with
     * rounded corners, and a null bound makes the layer cover the whole canvas.
     */
    private RectF layerBounds;

    /**
     * The most recent one-shot pre-draw listener from startAnimation, kept so detaching can remove
     * it.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    /**
     * Created on the first startTranslation and reused; stopTranslation clears it so the next call
     * builds a fresh one.
     */
    private ObjectAnimator translationAnimator;

    public SplashShadowLayout(Context context) {
        this(context, null);
    }

    public SplashShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        // A ViewGroup skips draw() by default, and enabling drawing lets the draw override run.
        setWillNotDraw(false);
        // Any failure while reading attributes is logged, and the remaining fields keep their
        // initial values.
        try {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.ShimmerShadowLayout, 0, 0);

            shadowWidth = typedArray.getDimension(R.styleable.ShimmerShadowLayout_mShadowWidth, IntentParser.dpToPx(10f));
            borderWidth = typedArray.getDimension(R.styleable.ShimmerShadowLayout_mBorderWidth, IntentParser.dpToPx(2f));
            shadowColor = typedArray.getColor(R.styleable.ShimmerShadowLayout_mShadowColor, Color.WHITE);
            borderColor = typedArray.getColor(R.styleable.ShimmerShadowLayout_mBorderColor, Color.WHITE);
            breatheDuration = typedArray.getInteger(R.styleable.ShimmerShadowLayout_mBreatheDuration, 2500);
            breatheEnabled = typedArray.getBoolean(R.styleable.ShimmerShadowLayout_mIsBreathe, true);
            shadowEnabled = typedArray.getBoolean(R.styleable.ShimmerShadowLayout_mIsShadow, true);
            borderEnabled = typedArray.getBoolean(R.styleable.ShimmerShadowLayout_mIsBorder, true);
            // The shared radius is the fallback for each corner that has no attribute of its own.
            float defaultRadius = typedArray.getDimension(R.styleable.ShimmerShadowLayout_mRadius, 0);
            topLeftRadius = typedArray.getDimension(R.styleable.ShimmerShadowLayout_mTopLeftRadius, defaultRadius);
            topRightRadius = typedArray.getDimension(R.styleable.ShimmerShadowLayout_mTopRightRadius, defaultRadius);
            bottomLeftRadius = typedArray.getDimension(R.styleable.ShimmerShadowLayout_mBottomLeftRadius, defaultRadius);
            bottomRightRadius = typedArray.getDimension(R.styleable.ShimmerShadowLayout_mBottomRightRadius, defaultRadius);
            typedArray.recycle();
        } catch (Throwable e) {
            Logger2.error(TAG, "init exception, error = " + e);
        }

        bounds = new RectF();
        hasRoundCorners = topLeftRadius != 0 || topRightRadius != 0 || bottomLeftRadius != 0 || bottomRightRadius != 0;
    }

    private void removePreDrawListener() {
        Logger2.info(TAG, "removePreDrawListener");
        if (preDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * start translation
     *
     * @param listener Means "animator listener"
     */
    public void startTranslation(Animator.AnimatorListener listener) {
        Logger2.info(TAG, "startTranslation");
        // The shake amplitude is 20dp converted to pixels.
        final float position = IntentParser.dpToPx(20f);
        if (translationAnimator == null) {
            // Keyframes 0, +20dp, 0, -20dp, 0 give one right-then-left shake that ends at rest
            // over 800ms, with the timing reshaped by ElasticOutInterpolator.
            translationAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, position, 0, -position, 0);
            translationAnimator.setDuration(800L);
            translationAnimator.setInterpolator(new ElasticOutInterpolator());
        }
        // Cancelling first makes a run that is still in progress restart from the beginning.
        translationAnimator.cancel();
        translationAnimator.start();
        // The listener is attached after start(), so it misses this run's start callback;
        // listeners from earlier calls stay attached while the animator is reused.
        translationAnimator.addListener(listener);
    }

    /**
     * start animation, waiting for the first layout if the view has no width yet
     */
    public void startAnimation() {
        Logger2.info(TAG, "startAnimation");
        // A zero width means the view has not been laid out yet, so a one-shot pre-draw listener
        // retries once the view is about to draw.
        if (getWidth() == 0) {
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    // The listener is removed first so the retry cannot trigger itself again, and
                    // returning true lets the frame proceed.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    startAnimation();
                    return true;
                }
            };
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            return;
        }

        // The shadow view only exists after onSizeChanged, so before that this call does nothing.
        if (shadowView != null) {
            shadowView.startAnimation();
        }
    }

    /**
     * stop translation
     */
    public void stopTranslation() {
        Logger2.info(TAG, "stopTranslation");
        if (this.translationAnimator != null) {
            this.translationAnimator.cancel();
            this.translationAnimator = null;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Inside draw(), which is already in a layer, or without rounded corners, children draw
        // directly onto the canvas.
        if (drawing || !hasRoundCorners) {
            super.dispatchDraw(canvas);
            return;
        }

        try {
            // Children render into an offscreen layer bounded by layerBounds and are composited on
            // restore; any exception is logged and swallowed.
            canvas.saveLayer(layerBounds, null);
            super.dispatchDraw(canvas);
            canvas.restore();
        } catch (Throwable e) {
            Logger2.error(TAG, "dispatchDraw exception, error = " + e);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!hasRoundCorners) {
            super.draw(canvas);
            return;
        }

        // Marks that the layer opened below also covers the dispatchDraw call made by super.draw.
        drawing = true;
        try {
            canvas.saveLayer(layerBounds, null);
            super.draw(canvas);
            canvas.restore();
        } catch (Throwable e) {
            Logger2.error(TAG, "draw exception, error = " + e);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops a pending deferred start and the shake, so no callbacks reach a detached view.
        removePreDrawListener();
        stopTranslation();
        super.onDetachedFromWindow();
        Logger2.info(TAG, "onDetachedFromWindow");
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Built once with the first measured size; later size changes keep its fixed width and
        // height.
        if (shadowView == null) {
            shadowView = new BreatheShadowView(getContext());
            shadowView.setShadowWidth(shadowWidth);
            shadowView.setBorderWidth(borderWidth);
            shadowView.setShadowColor(shadowColor);
            shadowView.setBorderColor(borderColor);
            shadowView.setBreatheDuration(breatheDuration);
            shadowView.setBreathe(breatheEnabled);
            shadowView.setBorder(borderEnabled);
            shadowView.setShadow(shadowEnabled);
            shadowView.setStartDelay(START_DELAY);
            shadowView.setTopLeftRadius(topLeftRadius);
            shadowView.setTopRightRadius(topRightRadius);
            shadowView.setBottomLeftRadius(bottomLeftRadius);
            shadowView.setBottomRightRadius(bottomRightRadius);
            LayoutParams params = new LayoutParams(w, h);
            // Added last, so it is drawn above the existing children.
            addView(shadowView, params);
        }

        bounds.set(getPaddingLeft() + shadowWidth + borderWidth / 2,
                getPaddingTop() + shadowWidth + borderWidth / 2,
                w - getPaddingRight() - shadowWidth - borderWidth / 2,
                h - getPaddingBottom() - shadowWidth - borderWidth / 2);

        Path myPath = new Path();
        float[] rarray = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius,};
        if (topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == 0 && bottomRightRadius == 0) {
            myPath.addRoundRect(bounds, 0, 0, Path.Direction.CW);
        } else {
            myPath.addRoundRect(bounds, rarray, Path.Direction.CW);
        }

        // Layer bounds follow the padded area and are rebuilt only when the size actually changes,
        // for example 1080×600 with 16px padding on every side gives 16,16,1064,584.
        if ((w != oldw || h != oldh) && hasRoundCorners) {
            // initialize layer bounds
            layerBounds = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        }
    }
}
