/*
 * Draws a toggle as a rounded track with a round knob, sized from styled attributes and centred in
 * the view's padded area. A click flips mIsChecked at once and refreshes the accessibility
 * description. It then runs a short animator set that slides the knob and blends the track colour.
 * While mIsAnimating is true, onDraw reads the animated fields; otherwise it derives everything
 * from the checked and enabled state. The OnCheckChangedListener hears the new state only when
 * that animation ends, so setChecked and toggle change the state silently and without animation.
 */
package com.hihonor.comp.common.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.routerplugin.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * class of SwitchButton
 * <p>
 * A widget you can use to show the a switchBtn for the user to indicate whether a setting is
 * open or closed, with optional
 * animation across the switchBtn from one state to the other.
 */
@NBSInstrumented
public final class SwitchButton extends View implements OnClickListener, Checkable {
    /**
     * OnCheckChangedListener
     */
    public interface OnCheckChangedListener {

        /**
         * invoked when switch changed
         *
         * @param button the SwitchButton
         * @param isChecked whether is appear true
         */
        void onCheckChanged(@NonNull SwitchButton button, boolean isChecked);
    }

    /**
     * Length in milliseconds of the combined knob and colour animation.
     */
    private static final int ANIM_DURATION = 60;

    /**
     * Default track height in dp, converted to pixels when no switchHeight attribute is given.
     */
    private static final int DEF_BTN_HEIGHT = 20;

    /**
     * Default track width in dp, used when no switchWidth attribute is given.
     */
    private static final int DEF_BTN_WIDTH = 36;

    /**
     * Milliseconds to wait before retrying an animation requested while the view still has zero
     * width.
     */
    private static final int DELAY_TIME = 20;

    private static final int DISABLE_FOCUS_OFF_COLOR = 0xffe6e6e6;

    private static final int DISABLE_FOCUS_ON_COLOR = 0xffe6e6e6;

    /**
     * Gap in pixels, not dp, between the knob's edge and the track's edge; the knob radius is half
     * the track height minus this value.
     */
    private static final int FOCUS_OFFSET = 5;

    private static final int FOCUS_OFF_COLOR = 0xf0ffffff;

    private static final int FOCUS_ON_COLOR = 0xffffffff;

    /**
     * The knob's shadow is shifted by this many pixels on both axes, so it falls below and to the
     * right of the knob.
     */
    private static final int SHADER_D_XY = 2;

    /**
     * Blur radius of the knob's shadow in pixels.
     */
    private static final int SHADER_RADIUS = 4;

    private static final String TAG = "SwitchButton";

    /**
     * Fill paint for the track; its colour is set again on every draw.
     */
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * the color of background when the switchBtn is open and is animating
     */
    private int mAnimBgColor;

    /**
     * the centerX of focus when the switchBtn is animating
     */
    private int mAnimCenterX;

    private int mDisableFocusOffColor;

    private int mDisableFocusOnColor;

    /**
     * the color of the background when the switchBtn is closed and disable
     */
    private int mDisableOffBgColor;

    /**
     * the color of background when the switchBtn is open and disable
     */
    private int mDisableOnBgColor;

    private int mFocusOffColor;

    private int mFocusOnColor;

    /**
     * Fill paint for the knob; it carries the shadow layer set up in initParams and takes its
     * colour from getFocusColor on every draw.
     */
    private final Paint mFocusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * True from animation start until onAnimationEnd. While it is set, onDraw uses the animated
     * colour and position, and clicks and new animation requests are ignored.
     */
    private boolean mIsAnimating = false;

    /**
     * Whether is appear true on UI.
     */
    private boolean mIsChecked;

    /**
     * the color of background when the switchBtn is closed
     */
    private int mOffBgColor;

    /**
     * the color of background when the switchBtn is open
     */
    private int mOnBgColor;

    /**
     * Receives the final state only after the click animation finishes; when null, nothing is
     * told.
     */
    private OnCheckChangedListener mOnCheckChangedListener;

    /**
     * Track bounds, recomputed in onLayout when the layout changes and drawn with a corner radius
     * of half the track height; it stays empty until the first such layout.
     */
    private final RectF mSwitchRect = new RectF();

    /**
     * the height of switchBtn
     */
    private int mSwitchHeight;

    /**
     * the width of switchBtn
     */
    private int mSwitchWidth;

    /**
     * SwitchButton constructor
     *
     * @param context the Context
     */
    public SwitchButton(@NonNull Context context) {
        this(context, null);
    }

    /**
     * SwitchButton constructor
     *
     * @param context the Context
     * @param attrs the AttributeSet
     */
    public SwitchButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * SwitchButton constructor
     *
     * @param context the Context
     * @param attrs the AttributeSet
     * @param defStyleAttr defStyleAttr
     */
    public SwitchButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The styled attributes are read first because initParams sets the state, size and colours
        // every later call relies on; the array is recycled right after.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        initParams(context, a);
        a.recycle();
        // must set OnClickListener, otherwise the onCheckChanged will not be invoked
        setOnClickListener(this);
    }

    /**
     * Converts dp to pixels for this view's context through the shared utility; used only for the
     * default track size.
     */
    private int dpToPx(float dp) {
        return CommonLibUtils.dip2px(getContext(), dp);
    }

    /**
     * get the background color
     *
     * @param isOnColor is On color
     * @return the color
     */
    private int getBgColor(boolean isOnColor) {
        // Returns only the enabled colours, so the colour animation blends between the enabled on
        // and off colours even when the view is disabled.
        return isOnColor ? mOnBgColor : mOffBgColor;
    }

    /**
     * Returns the knob's horizontal centre. Passing true gives the right end of the track in
     * left-to-right layouts and the left end in right-to-left ones. Both ends sit half a track
     * height inside the track's edges. Example: a 108 by 60 px track in a 108 px wide view without
     * padding gives knob radius 25 and ends 0+5+25=30 and 108-5-25=78; checked in left-to-right
     * returns 78.
     */
    private int getCenterX(boolean isOldChecked) {
        int circleRadius = mSwitchHeight >> 1;
        //  Distance from edge of ring to edge of circle
        int minX = circleRadius - FOCUS_OFFSET;
        // Half of the free horizontal space, which centres the track between the paddings; it
        // matches the left offset used in onLayout.
        int focusPaddingLeft = (getWidth() - getPaddingLeft() - getPaddingRight() - mSwitchWidth)
            >> 1;
        int onCheckedX = getPaddingLeft() + focusPaddingLeft + FOCUS_OFFSET + minX;
        int offCheckedX = getPaddingLeft() + focusPaddingLeft + mSwitchWidth - FOCUS_OFFSET
            - minX;
        // Right-to-left is taken from the app language through the shared utility, not from this
        // view's layout direction.
        if (isRtlLayoutDirection()) {
            return isOldChecked ? onCheckedX : offCheckedX;
        }
        return isOldChecked ? offCheckedX : onCheckedX;
    }

    /**
     * Vertical centre of the track: top padding, plus half the free vertical space, plus half the
     * track height, the same centring onLayout applies.
     */
    private int getCenterY() {
        return getPaddingTop()
            + ((getHeight() - getPaddingTop() - getPaddingBottom() - mSwitchHeight) >> 1)
            + (mSwitchHeight >> 1);
    }

    /**
     * Called with the pre-click state, so it runs from the old state's track colour to the new
     * one's. ArgbEvaluator blends each colour channel separately instead of interpolating the
     * packed int.
     */
    private ValueAnimator getColorAnimator(boolean isNewChecked) {
        ValueAnimator colorAnimator = ValueAnimator.ofInt(
            getBgColor(isNewChecked),
            getBgColor(!isNewChecked));
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Ignores updates that carry no Integer value, leaving the previous colour in
                // place.
                if (animation == null || !(animation.getAnimatedValue() instanceof Integer)) {
                    return;
                }
                mAnimBgColor = (Integer) animation.getAnimatedValue();
                // postInvalidate requests a redraw so onDraw picks up the new colour, and it works
                // from any thread.
                postInvalidate();
            }
        });
        return colorAnimator;
    }

    /**
     * get the focus color
     *
     * @return the color
     */
    private int getFocusColor() {
        // Picks one of four knob colours by enabled and checked state; both disabled defaults are
        // the same constant value.
        if (isEnabled()) {
            return mIsChecked ? mFocusOnColor : mFocusOffColor;
        } else {
            return mIsChecked ? mDisableFocusOnColor : mDisableFocusOffColor;
        }
    }

    /**
     * get the switchBtn background color
     *
     * @return the color
     */
    private int getSwitchBgColor() {
        // A disabled view uses its own pair of track colours; the enabled states share getBgColor
        // with the colour animation.
        if (isEnabled()) {
            return getBgColor(mIsChecked);
        } else {
            return mIsChecked ? mDisableOnBgColor : mDisableOffBgColor;
        }
    }

    /**
     * Like the colour animator, it receives the pre-click state, so it runs from the old end of
     * the track to the new one, using getCenterX for both ends.
     */
    private ValueAnimator getTranslateAnimator(boolean isNewChecked) {
        ValueAnimator translateAnimator = ValueAnimator.ofInt(
            getCenterX(isNewChecked),
            getCenterX(!isNewChecked));
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null || !(animation.getAnimatedValue() instanceof Integer)) {
                    return;
                }
                mAnimCenterX = (Integer) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        return translateAnimator;
    }

    /**
     * init parameters
     *
     * @param context the Context
     * @param attrs the TypedArray
     */
    private void initParams(Context context, TypedArray attrs) {
        // The checked flag is read first because updateContentDescription below builds its text
        // from it.
        mIsChecked = attrs.getBoolean(R.styleable.SwitchButton_isChecked, false);
        // The enabled state comes from the isEnable attribute, default true; it decides which
        // colour set getFocusColor and getSwitchBgColor use.
        setEnabled(attrs.getBoolean(R.styleable.SwitchButton_isEnable, true));
        mSwitchWidth = attrs.getDimensionPixelSize(R.styleable.SwitchButton_switchWidth,
            dpToPx(DEF_BTN_WIDTH));
        mSwitchHeight = attrs.getDimensionPixelSize(R.styleable.SwitchButton_switchHeight,
            dpToPx(DEF_BTN_HEIGHT));
        updateContentDescription();
        mOnBgColor = attrs.getColor(R.styleable.SwitchButton_switchOnBgColor,
            ContextCompat.getColor(context, R.color.hilink_theme_brand_color));
        mOffBgColor = attrs.getColor(R.styleable.SwitchButton_switchOffBgColor,
            ContextCompat.getColor(context, R.color.black_20alpha));
        mFocusOnColor = attrs.getColor(R.styleable.SwitchButton_switchFocusOnColor,
            FOCUS_ON_COLOR);
        mFocusOffColor =
            attrs.getColor(R.styleable.SwitchButton_switchFocusOffColor, FOCUS_OFF_COLOR);
        mDisableOnBgColor = attrs.getColor(R.styleable.SwitchButton_disableOnBgColor,
            ContextCompat.getColor(context, R.color.bar_download_shape_stroke_color));
        mDisableOffBgColor = attrs.getColor(R.styleable.SwitchButton_disableOffBgColor,
            ContextCompat.getColor(context, R.color.black_10alpha));
        mDisableFocusOnColor =
            attrs.getColor(R.styleable.SwitchButton_disableFocusOnColor, DISABLE_FOCUS_ON_COLOR);
        mDisableFocusOffColor =
            attrs.getColor(R.styleable.SwitchButton_disableFocusOffColor, DISABLE_FOCUS_OFF_COLOR);
        mBgPaint.setStyle(Paint.Style.FILL);

        // The shadow layer is set only on the knob paint, so the track is drawn without a shadow.
        mFocusPaint.setShadowLayer(SHADER_RADIUS, SHADER_D_XY, SHADER_D_XY, Color.GRAY);
        mFocusPaint.setStyle(Paint.Style.FILL);
        // This starting colour is overwritten by getFocusColor before every circle is drawn.
        mFocusPaint.setColor(mFocusOnColor);
    }

    private boolean isRtlLayoutDirection() {
        return CommonLibUtils.isRtlLanguage();
    }

    /**
     * True when either dimension is wrap_content; a view without layout params counts as
     * specified.
     */
    private boolean isUnspecifiedLayout() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        return layoutParams != null && (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT
            || layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Reports mIsChecked as it stands when called, which after a click is the already flipped
     * value.
     */
    private void performCheckChangedCallback() {
        // switch animation has ended
        if (mOnCheckChangedListener != null) {
            mOnCheckChangedListener.onCheckChanged(SwitchButton.this, mIsChecked);
        }
    }

    /**
     * start animation
     *
     * @param oldChecked whether is appear true before setChecked
     */
    private void startAnimation(final boolean oldChecked) {
        // A request that arrives while an animation is running is dropped, not queued.
        if (mIsAnimating) {
            return;
        }
        // not laid out yet, retry after a short delay
        if (getWidth() <= 0) {
            // Before the first layout getWidth is zero and the end positions would be wrong. The
            // same request is therefore retried every DELAY_TIME ms until the view has width. The
            // instrumentation hooks around the body leave the retry unchanged.
            postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
                @Override
                public void run() {NBSRunnableInstrumentation.preRunMethod(this);
                    startAnimation(oldChecked);NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, DELAY_TIME);
            return;
        }
        AnimatorSet animatorAnim = new AnimatorSet();
        animatorAnim.setDuration(ANIM_DURATION);
        animatorAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        // Both animators share the set's duration and accelerate-decelerate interpolator, so the
        // knob and the colour move in step.
        animatorAnim.playTogether(getTranslateAnimator(oldChecked), getColorAnimator(oldChecked));
        animatorAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // draw the state after switching
                mIsAnimating = false;
                // Clearing mIsAnimating before this redraw makes onDraw fall back to the
                // state-derived colour and position, so the final frame matches mIsChecked
                // exactly.
                postInvalidate();
                performCheckChangedCallback();
            }
        });
        // Set just before start so the next frame already uses the animated fields and onClick
        // ignores further taps.
        mIsAnimating = true;
        animatorAnim.start();
    }

    /**
     * Builds the description from the switch name plus an open or closed suffix. It is refreshed
     * on every state change so accessibility services read the current state.
     */
    private void updateContentDescription() {
        String switchName = getContext().getString(R.string.switch_button);
        if (mIsChecked) {
            setContentDescription(switchName + getContext().getString(R.string.already_open));
        } else {
            setContentDescription(switchName + getContext().getString(R.string.already_closed));
        }
    }

    public OnCheckChangedListener getOnCheckChangedListener() {
        return mOnCheckChangedListener;
    }

    public boolean isAnimating() {
        return mIsAnimating;
    }

    @Override
    public boolean isChecked() {
        return mIsChecked;
    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit calls bracket the handler, and each return path calls
        // onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v);
        // animation is running, the click response is not performed
        if (mIsAnimating) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The state flips before the animation starts, so isChecked already reports the new value
        // while it runs. The old value is kept only to pick the animation's start point.
        boolean oldChecked = mIsChecked;
        mIsChecked = !mIsChecked;
        updateContentDescription();
        startAnimation(oldChecked);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        // Half the track height is both the track's corner radius, which gives fully rounded ends,
        // and the base of the knob radius.
        float circleRadius = mSwitchHeight >> 1;
        // Distance from edge of ring to edge of circle
        float minX = circleRadius - FOCUS_OFFSET;

        // switch background
        mBgPaint.setColor(mIsAnimating ? mAnimBgColor : getSwitchBgColor());
        canvas.drawRoundRect(mSwitchRect, circleRadius, circleRadius, mBgPaint);

        // move switchBtn focus
        float centerX = mIsAnimating ? mAnimCenterX : getCenterX(mIsChecked);

        mFocusPaint.setColor(getFocusColor());
        // The knob is drawn after the track so it lies on top.
        canvas.drawCircle(centerX, getCenterY(), minX, mFocusPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds are recomputed only when size or position changed; otherwise mSwitchRect keeps
        // its earlier value.
        if (!changed) {
            return;
        }
        // Example: a 120 by 80 px view without padding and a 108 by 60 px track give offsets 6 and
        // 10, so the rect runs from 6,10 to 114,70.
        int focusPaddingLeft = (getWidth() - getPaddingLeft() - getPaddingRight() - mSwitchWidth)
            >> 1;
        int focusPaddingTop = (getHeight() - getPaddingTop() - getPaddingBottom() - mSwitchHeight)
            >> 1;
        int leftPos = getPaddingLeft() + focusPaddingLeft;
        int topPos = getPaddingTop() + focusPaddingTop;
        // calculate switch position
        mSwitchRect.set(
            leftPos,
            topPos,
            leftPos + mSwitchWidth,
            topPos + mSwitchHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When either axis is wrap_content, both axes are sized from the track plus padding. Start
        // and end padding are used here, while layout centring uses left and right padding.
        if (isUnspecifiedLayout()) {
            // wrap_content: switch size plus padding
            int width = mSwitchWidth + getPaddingStart() + getPaddingEnd();
            int height = mSwitchHeight + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Returns early for an unchanged value, so no redraw or description update happens.
        if (mIsChecked == checked) {
            return;
        }
        // Programmatic changes skip the animation and never call the OnCheckChangedListener; the
        // next draw jumps straight to the new state.
        mIsChecked = checked;
        updateContentDescription();
        invalidate();
    }

    /**
     * setOnCheckChangedListener
     *
     * @param listener listener
     */
    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        mOnCheckChangedListener = listener;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        // make sure the event is not multi handled
        if (listener == this) {
            super.setOnClickListener(listener);
        }
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so toggling is immediate and does not notify the listener.
        setChecked(!mIsChecked);
    }
}
