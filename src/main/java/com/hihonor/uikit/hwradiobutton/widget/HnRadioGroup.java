/*
 * A RadioGroup that draws a background drawable behind the checked child and, when the
 * needAnimation attribute is set, slides that drawable between children. The group registers
 * itself with the superclass as its check-change listener and forwards each change to the listener
 * set through setOnCheckedChangeListener. The first check snaps the indicator into place; later
 * checks animate it through an AnimatorSet. The check methods, onLayout and onDraw share
 * checkedId, indicatorStart/indicatorEnd and the padding fields. The first layout maps child ids
 * to positions, and that map drives both the HwViewPager sync and the immersive blur setup, which
 * differs between light and night mode.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hweffect.engine.HnShadow;
import com.hihonor.uikit.hwradiobutton.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.HashMap;
import java.util.Set;

/**
 * <p>This widget is a RadioGroup-like container for a set of {@link HwRadioButton}.
 * HnRadioGroup extends the RadioGroup with animation capability.
 */
public class HnRadioGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
    /**
     * Read from styleable; when false the constructor returns early, so buttonBackground, shadow
     * and both interpolators stay null and the indicator methods return at once.
     */
    public boolean needAnimation;
    /**
     * Stays true until the first onLayout has built childIndexMap and applied the immersive
     * effect.
     */
    public boolean firstLayout = true;
    /**
     * External listener stored by the overridden setOnCheckedChangeListener; the superclass only
     * ever calls this group.
     */
    public RadioGroup.OnCheckedChangeListener checkedChangeListener;
    /**
     * -1 means nothing checked yet; while it is -1 a check snaps the indicator instead of
     * animating it.
     */
    public int checkedId = -1;

    public Drawable buttonBackground;
    /**
     * Horizontal pixel bounds of the indicator; -1 hides it, because onDraw draws only when start
     * >= 0 and end > start.
     */
    public int indicatorStart = -1;
    public int indicatorEnd = -1;
    /**
     * Holds the indicator animator and, with the immersive effect, the two text colour animators;
     * onLayout leaves the indicator alone while it runs.
     */
    public AnimatorSet animatorSet;
    public ValueAnimator indicatorAnimator;

    public int animatorDuration;
    /**
     * Recomputed on every layout as the group's padding plus the checked child's margins; onDraw
     * uses them for the indicator's vertical extent.
     */
    public int bottomPadding;
    public int topPadding;

    public HnShadow shadow;
    public HwViewPager viewPager;
    /**
     * Child view id to child position, filled once on the first layout, so children added later
     * are missing from it.
     */
    public final HashMap<Integer, Integer> childIndexMap = new HashMap<>();
    public Interpolator indicatorInterpolator;
    public Interpolator textInterpolator;
    public boolean immersiveEffect = false;
    public HnBlurSwitch lightBlurSwitch;
    public HnBlurSwitch darkBlurSwitch;
    /**
     * Last non-zero background alpha, restored when the immersive effect is switched off.
     */
    public int backgroundAlpha = 0;
    public boolean voidTheme;

    public HnRadioGroup(Context context) {
        this(context, null);
    }

    public HnRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnRadioGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The superclass receives the themed context, so getContext() below returns that wrapped
        // context for attribute lookup.
        super(wrapWithTheme(context, defStyleAttr), attrs);
        initAttributes(getContext(), attrs, defStyleAttr);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Registers this instance with the superclass directly, because the override further down
        // only stores the listener; every check change therefore passes through onCheckedChanged.
        super.setOnCheckedChangeListener(this);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HnRadioGroup, defStyleAttr,
                R.style.Widget_Magic_HnRadioGroup);
        needAnimation = array.getBoolean(R.styleable.HnRadioGroup_hnRadioGroupNeedAnimation, false);
        // Without animation no drawable, shadow or interpolator is created.
        if (!needAnimation) {
            array.recycle();
            return;
        }
        buttonBackground = array.getDrawable(R.styleable.HnRadioGroup_hnRadioButtonBg);
        // Defaults to 400 ms when the style leaves the duration unset.
        animatorDuration = array.getInt(R.styleable.HnRadioGroup_hnRadioGroupAnimatorDuration, 400);
        array.recycle();
        // The indicator only moves along x, between each child's left and right edges.
        setOrientation(HORIZONTAL);
        if (buttonBackground == null) {
            buttonBackground = getResources().getDrawable(R.drawable.hnradiobutton_animation_bg);
        }
        shadow = new HnShadow(this, attrs, defStyleAttr, 0);
        if (shadow.isShowShadow()) {
            // Turns off outline clipping when the shadow is shown.
            setClipToOutline(false);
        }
        textInterpolator = AnimationUtils.loadInterpolator(context, R.anim.hnradiogroup_cubic_bezier_interpolator_type_20_80);
        indicatorInterpolator = AnimationUtils.loadInterpolator(context,
                R.anim.hnradiogroup_cubic_bezier_interpolator_type_0_100);
    }

    public static Context wrapWithTheme(Context context, int defStyleAttr) {
        return HwWidgetCompat.f(context, defStyleAttr, R.style.Theme_Magic_HnRadioGroup);
    }

    /**
     * Snaps the indicator to the checked child's left and right edges. If the child is not found
     * or has no width yet, the bounds become -1 and -1, which hides the indicator until a later
     * layout.
     */
    public final void updateIndicatorPosition() {
        if (!needAnimation) {
            return;
        }
        View checkedView = HnRadioGroup.super.findViewById(checkedId);
        int start;
        int end;
        if (checkedView != null && checkedView.getWidth() > 0) {
            start = checkedView.getLeft();
            end = checkedView.getRight();
        } else {
            start = -1;
            end = -1;
        }
        setIndicatorBounds(start, end);
    }

    /**
     * Cancelling a running set fires the indicator animator's end listener, which locks the bounds
     * onto its old target, so the new animation starts from there. An id that is not found leaves
     * checkedId unchanged and only re-snaps to the current child.
     */
    public final void animateToCheckedId(int id, int animDuration) {
        if (!needAnimation) {
            return;
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        if (HnRadioGroup.super.findViewById(id) == null) {
            updateIndicatorPosition();
            return;
        }
        // Both indices are taken before checkedId is overwritten, so currentIndex still refers to
        // the previously checked child.
        int currentIndex = indexOfChildId(checkedId);
        int targetIndex = indexOfChildId(id);
        checkedId = id;
        syncViewPager(id);
        startIndicatorAnimation(currentIndex, targetIndex, animDuration);
    }

    /**
     * Both indices must be in range and both children must be TextViews, or nothing animates. The
     * animation also starts only when the indicator is visible and its bounds differ from the
     * target's.
     */
    public final void startIndicatorAnimation(int currentIndex, int targetIndex, int animDuration) {
        if (targetIndex < 0 || targetIndex >= getChildCount() || currentIndex < 0 || currentIndex >= getChildCount()) {
            HnLogger.k("HnRadioGroup", "target or current is IndexOutOfBoundsException: target is " + targetIndex
                + ", current is " + currentIndex + ", size is " + getChildCount());
            return;
        }
        if (!(getChildAt(targetIndex) instanceof TextView) || !(getChildAt(currentIndex) instanceof TextView)) {
            HnLogger.k("HnRadioGroup", "radioButton is null or is not TextView");
            return;
        }
        final TextView prevTextView = (TextView) getChildAt(currentIndex);
        final TextView currentTextView = (TextView) getChildAt(targetIndex);
        int checkedLeft = currentTextView.getLeft();
        int checkedRight = currentTextView.getRight();
        int currentLeft = indicatorStart;
        int currentRight = indicatorEnd;
        // Example: indicator at 0..120 and target at 120..240 starts an animation. If
        // indicatorStart is -1, nothing runs and the next onLayout snaps the indicator.
        if (currentLeft != -1 && (currentLeft != checkedLeft || currentRight != checkedRight)) {
            indicatorAnimator = new ValueAnimator();
            indicatorAnimator.setInterpolator(indicatorInterpolator);
            indicatorAnimator.setDuration(animDuration);
            indicatorAnimator.setFloatValues(0.0f, 1.0f);
            indicatorAnimator.addUpdateListener(animator -> HnRadioGroup.this.animateIndicatorToPosition(
                    currentLeft, checkedLeft, currentRight, checkedRight, animator));
            indicatorAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // onAnimationEnd also runs on cancel, so the bounds settle on the target child
                    // whenever that child has a width.
                    if (currentTextView != null && currentTextView.getWidth() > 0) {
                        indicatorStart = currentTextView.getLeft();
                        indicatorEnd = currentTextView.getRight();
                    }
                }
            });
            ValueAnimator[] animators = new ValueAnimator[]{indicatorAnimator};

            // In immersive mode both labels cross-fade their text colours over 150 ms, while the
            // indicator runs for animDuration.
            if (immersiveEffect) {
                int primaryInverseColor = getResources().getColor(R.color.magic_text_primary_inverse);
                int secondaryColor = getResources().getColor(R.color.magic_color_text_secondary);
                int[] prevTextColorValues = new int[]{
                    primaryInverseColor,
                    secondaryColor
                };
                int[] currentTextColorValues = new int[]{
                    secondaryColor,
                    primaryInverseColor
                };

                // The previously checked label fades from the inverse primary colour to the
                // secondary colour; the newly checked label does the reverse.
                ValueAnimator prevTextAnimator = ValueAnimator.ofArgb(prevTextColorValues);
                prevTextAnimator.setInterpolator(textInterpolator);
                prevTextAnimator.setDuration(150);
                prevTextAnimator.addUpdateListener(animator -> applyPrevTextColor(prevTextView, animator));
                prevTextAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Setting the final colour here also covers a cancelled animation, which
                        // stops before its last value.
                        prevTextView.setTextColor(secondaryColor);
                        if (getContext() == null || getContext().getResources() == null
                            || getContext().getResources().getConfiguration() == null) {
                            HnLogger.k("HnRadioGroup", "prevAnimator animationEnd, context or resources is null");
                            return;
                        }
                        // Passes the previously checked child, now unchecked, to the blur switch
                        // for the current night mode, as configureBlurSwitch does for every
                        // unchecked child.
                        if ((getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                            == Configuration.UI_MODE_NIGHT_YES) {
                            if (null != darkBlurSwitch) {
                                darkBlurSwitch.E(prevTextView, immersiveEffect);
                            }
                        } else {
                            if (null != lightBlurSwitch) {
                                lightBlurSwitch.E(prevTextView, immersiveEffect);
                            }
                        }
                    }
                });

                ValueAnimator currentTextAnimator = ValueAnimator.ofArgb(currentTextColorValues);
                currentTextAnimator.setInterpolator(indicatorInterpolator);
                currentTextAnimator.setDuration(150);
                currentTextAnimator.addUpdateListener(animator -> applyCurrentTextColor(currentTextView, animator));
                currentTextAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        currentTextView.setTextColor(primaryInverseColor);
                    }
                });
                animators = new ValueAnimator[]{indicatorAnimator, prevTextAnimator, currentTextAnimator};
            }

            animatorSet = new AnimatorSet();
            // All animators start at once, and cancelling the set cancels each of them.
            animatorSet.playTogether(animators);
            animatorSet.start();
        }
    }

    /**
     * Reads the current ARGB int produced by ofArgb and applies it to the label.
     */
    public static void applyPrevTextColor(TextView prevTextView, ValueAnimator prevAnimator) {
        if (prevAnimator == null) {
            HnLogger.k("HnRadioGroup", "Object prevAnimator in getAnimatedValue should not be null.");
            return;
        }
        int prevValue = (int) prevAnimator.getAnimatedValue();
        prevTextView.setTextColor(prevValue);
    }

    public static void applyCurrentTextColor(TextView currentTextView, ValueAnimator currentAnimator) {
        if (currentAnimator == null) {
            HnLogger.k("HnRadioGroup", "Object currentAnimator in getAnimatedValue should not be null.");
            return;
        }
        int currentValue = (int) currentAnimator.getAnimatedValue();
        currentTextView.setTextColor(currentValue);
    }

    /**
     * Interpolates each edge by the animated fraction; the left edge is truncated and the right
     * edge is rounded. Example: 0→120 and 120→240 at fraction 0.5 gives left 60 and right 120 + 60
     * = 180.
     */
    public final void animateIndicatorToPosition(int currentLeft, int checkedLeft, int currentRight, int checkedRight,
        ValueAnimator animator) {
        if (animator == null) {
            HnLogger.k("HnRadioGroup", "Object animator in animateIndicatorToPosition should not be null.");
            return;
        }
        float value = animator.getAnimatedFraction();
        int left = (int) (currentLeft + (checkedLeft - currentLeft) * value);
        int right = currentRight + Math.round(value * (checkedRight - currentRight));
        setIndicatorBounds(left, right);
    }

    /**
     * Schedules a redraw on the next animation frame, and only when a bound actually changes.
     */
    public final void setIndicatorBounds(int left, int right) {
        if (left != indicatorStart || right != indicatorEnd) {
            indicatorStart = left;
            indicatorEnd = right;
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A cleared selection (-1) is ignored entirely and the external listener is not called.
        if (checkedId == -1) {
            HnLogger.k("HnRadioGroup", "checkedId == INIT_DATA return");
            return;
        }
        // The external listener runs before the indicator moves.
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(group, checkedId);
        }
        // this.checkedId is the field; the parameter with the same name shadows it.
        if (this.checkedId == -1) {
            setCurrentCheckedId(checkedId);
        } else {
            animateToCheckedId(checkedId, animatorDuration);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skipped while animating so a layout pass does not jump the indicator to its end
        // position.
        if (animatorSet == null || !animatorSet.isRunning()) {
            updateIndicatorPosition();
        }
        bottomPadding = getPaddingBottom();
        topPadding = getPaddingTop();
        if (checkedId != -1) {
            View checkedView = HnRadioGroup.super.findViewById(checkedId);
            if (checkedView != null && checkedView.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams margin = (MarginLayoutParams) checkedView.getLayoutParams();
                bottomPadding = bottomPadding + margin.bottomMargin;
                topPadding = topPadding + margin.topMargin;
            }
        }

        // Runs only on the first layout, so childIndexMap reflects the children present at that
        // time.
        if (firstLayout) {
            childIndexMap.clear();
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                childIndexMap.put(v.getId(), i);
            }
            // Brings the pager to the position of the button checked before the first layout.
            syncViewPager(getCheckedRadioButtonId());
            firstLayout = false;
            // Reapplies the effect now that childIndexMap exists, so configureBlurSwitch can reach
            // the children.
            setImmersiveEffect(this.immersiveEffect);
        }
    }

    /**
     * Snaps without animating and cancels any running animation first.
     */
    private void setCurrentCheckedId(int id) {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        checkedId = id;
        updateIndicatorPosition();
    }

    /**
     * findViewById can also match a deeper descendant; such a view is not a direct child, so the
     * loop falls through to -1.
     */
    public final int indexOfChildId(int id) {
        View v = findViewById(id);
        if (v == null) {
            return -1;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (v == getChildAt(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stores the listener instead of passing it to the superclass, which keeps this group as the
     * superclass's only listener.
     */
    @Override
    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    /**
     * Set animator duration for switch-buttons, the time unit of "duration" is milliseconds.
     *
     * @param duration animator duration
     */
    public void setAnimatorDuration(int duration) {
        animatorDuration = duration;
    }

    /**
     * Get switch-button's background.
     *
     * @return [@link Drawable]
     */
    public Drawable getButtonBackground() {
        return buttonBackground;
    }

    /**
     * Set switch-button's background.
     *
     * @param drawable animator effect background
     */
    public void setButtonBackground(Drawable drawable) {
        // Redraws so the new drawable appears at the current bounds.
        buttonBackground = drawable;
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Acts only for a shown shadow, a non-zero size and a real change in size.
        if (shadow != null && shadow.isShowShadow() && w != 0 && h != 0 && (w != oldw || h != oldh)) {
            shadow.setShadowBounds(w, h);
            // Reapplies the effect so configureBlurSwitch passes the group's current bounds.
            setImmersiveEffect(immersiveEffect);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            HnLogger.k("HnRadioGroup", "Parameter canvas of draw should not be null.");
            return;
        }
        // The shadow is drawn before the animation check, so it appears even without an indicator.
        if (shadow != null && shadow.isShowShadow()) {
            shadow.drawShadow(canvas);
        }
        if (!needAnimation) {
            HnLogger.h("HnRadioGroup", "no need animation");
            return;
        }
        if (buttonBackground == null) {
            HnLogger.e("HnRadioGroup", "radiobutton animator background is null");
            return;
        }
        // Example: height 100 with both padding values at 4 gives a drawable spanning y 4..96
        // between the indicator edges.
        if (indicatorStart >= 0 && indicatorEnd > indicatorStart) {
            buttonBackground.setBounds(indicatorStart, bottomPadding, indicatorEnd, getHeight() - topPadding);
            buttonBackground.draw(canvas);
        }
    }

    /**
     * Ids absent from childIndexMap are ignored, which covers -1 and any lookup before the first
     * layout.
     */
    public final void syncViewPager(int id) {
        if (viewPager == null) {
            return;
        }
        Integer index = childIndexMap.get(id);
        if (index == null) {
            return;
        }
        viewPager.setCurrentItem(index);
    }

    /**
     * Set the view pager that follows the checked button; its scrolling is disabled.
     *
     * @param pager the view pager to follow the checked button
     */
    public void setViewPagerFragment(HwViewPager pager) {
        // With scrolling off, the pager changes page only through syncViewPager.
        if (pager != null) {
            pager.setScrollable(false);
        }
        this.viewPager = pager;
    }

    /**
     * Enable/disable immersive effect.
     *
     * @param enable If true, then enable immersive effect, the default is false.
     */
    public void setImmersiveEffect(boolean enable) {
        if (getContext() == null) {
            HnLogger.k("HnRadioGroup", "setImmersiveEffect, context is null");
            return;
        }
        // When HnBlurSwitch.s returns false, enabling stops before any state changes; disabling
        // skips this check.
        if (enable && !HnBlurSwitch.s(getContext(), voidTheme)) {
            HnLogger.k("HnRadioGroup", "setImmersiveEffect, not support device");
            return;
        }
        // Example: a background with alpha 255 is saved and set to 0 on enable, and disable
        // restores 255. A zero alpha is never saved, so the restore value is not overwritten.
        if (getBackground() != null) {
            if (getBackground().getAlpha() != 0) {
                backgroundAlpha = getBackground().getAlpha();
            }
            getBackground().setAlpha(enable ? 0 : backgroundAlpha);
        }

        immersiveEffect = enable;
        // At most one blur switch per mode is created lazily and then reused; the night-mode flag
        // chooses which one.
        if ((getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
            == Configuration.UI_MODE_NIGHT_YES) {
            if (null == darkBlurSwitch) {
                darkBlurSwitch = new HnBlurSwitch(getContext(), this, 105, voidTheme);
                darkBlurSwitch.J(false);
            }
            configureBlurSwitch(darkBlurSwitch);
        } else {
            if (null == lightBlurSwitch) {
                lightBlurSwitch = new HnBlurSwitch(getContext(), this, 101, voidTheme);
                lightBlurSwitch.J(false);
            }
            configureBlurSwitch(lightBlurSwitch);
        }
    }

    /**
     * Gives the switch the group's bounds in parent coordinates and the corner radius, then passes
     * every child in childIndexMap except the checked one. Before the first layout the map is
     * empty, so no children are passed.
     */
    public final void configureBlurSwitch(HnBlurSwitch hnBlurSwitch) {
        hnBlurSwitch.z(getLeft(), getTop(), getRight(), getBottom(),
            getContext().getResources().getDimension(R.dimen.hwradiobutton_corner_radius));
        hnBlurSwitch.x(true);
        hnBlurSwitch.K(immersiveEffect);
        Set<Integer> checkBoxId = childIndexMap.keySet();
        for (Integer id : checkBoxId) {
            View child = findViewById(id);
            if (child != null && id != checkedId) {
                hnBlurSwitch.E(child, immersiveEffect);
            }
        }
    }

    public String getHonorWidgetName() {
        return HnRadioGroup.class.getName();
    }

    /**
     * Set the voidTheme.
     *
     * @param isVoidTheme true if the current theme is a transparent theme
     */
    public void setIsVoidTheme(boolean isVoidTheme) {
        this.voidTheme = isVoidTheme;
    }
}
