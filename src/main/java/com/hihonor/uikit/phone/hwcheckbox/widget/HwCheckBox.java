/*
 * Draws a checkbox whose button image is a layered drawable (an unchecked ring, a centre circle
 * and a clipped tick) and animates the change between checked and unchecked. setChecked starts a
 * 150 ms animator set before passing the new state to the superclass. The animators' update
 * listeners write circleWidth, circleHeight, alphaProgress and tickLevel into fields. onDraw reads
 * those fields, together with the enabled and checked state, to set bounds, alpha and clip level
 * on the layers before the superclass paints. XML attributes supply the disabled alphas and a
 * style mode, and the layer and animator setup runs once, from readAttributes or from setChecked,
 * whichever comes first.
 */
package com.hihonor.uikit.phone.hwcheckbox.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcommon.anim.HwCubicBezierInterpolator;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.phone.hwcheckbox.R;

/**
 * CheckBox View
 * 增量化 HwCheckBox
 */
public class HwCheckBox extends com.hihonor.uikit.hwcheckbox.widget.HwCheckBox {
    /**
     * Drives the check scale and alpha animators and the whole uncheck set; decelerateInterpolator
     * drives only the tick clip level.
     */
    public static final Interpolator accelerateInterpolator =
            new HwCubicBezierInterpolator(0.4f, 0f, 0.2f, 1f);
    public static final Interpolator decelerateInterpolator =
            new HwCubicBezierInterpolator(0.4f, 0f, 1f, 1f);
    /**
     * A mutated copy of the button drawable, or null when the button drawable is not a
     * LayerDrawable; every layer lookup goes through it by layer id.
     */
    public LayerDrawable layerDrawable;

    // 禁用状态下未选中环的透明度
    public float uncheckedDisableAlpha;

    // 选中禁用状态下的勾号的透明度
    public float checkedDisableAlpha;

    // 动画中中间小圆的宽
    public int circleWidth = -1;

    // 动画中中间小圆的高
    public int circleHeight = -1;

    // 未选中->选中
    public ValueAnimator.AnimatorUpdateListener checkSizeUpdateListener;

    // uncheckScaleAnimator使用
    public ValueAnimator.AnimatorUpdateListener uncheckSizeUpdateListener;
    /**
     * A fraction from 0 to 1 set by the check and uncheck alpha animators. Multiplied by 255, it
     * becomes the centre circle alpha and, while the box is enabled and unchecked, the tick alpha.
     */
    public float alphaProgress;

    // 小圆圈透明度变化，作用于circleBg
    public ValueAnimator.AnimatorUpdateListener checkAlphaUpdateListener;

    // uncheckAlphaAnimator使用
    public ValueAnimator.AnimatorUpdateListener uncheckAlphaUpdateListener;
    /**
     * The clip level for the tick layer, in ClipDrawable's 0 to 10000 range. It starts fully shown
     * and checkLevelAnimator then drives it.
     */
    public int tickLevel = 10000;

    // 选中状态勾号动画
    public ValueAnimator.AnimatorUpdateListener checkLevelUpdateListener;

    // 选中状态勾号裁剪等级动画
    public ValueAnimator checkLevelAnimator;

    // 未选中->选中动画
    public ValueAnimator checkScaleAnimator;

    // 选中->未选中动画
    public ValueAnimator uncheckScaleAnimator;

    // AnimatorSet变量用于组合上面的动画达到目标结果
    public AnimatorSet checkAnimatorSet;

    // 未选中->选中透明度动画
    public ValueAnimator checkAlphaAnimator;
    public AnimatorSet uncheckAnimatorSet;
    /**
     * Guards the one-time setup that both readAttributes and setChecked perform.
     */
    public boolean initialized;

    // 选中->未选中透明度动画
    public ValueAnimator uncheckAlphaAnimator;

    // 样式
    public StyleMode styleMode;

    // 为true时不播放选中状态切换动画
    public boolean noAnimation;
    /**
     * 构造函数
     *
     * @param context 应用上下文
     */
    public HwCheckBox(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context 应用上下文
     * @param attrs 属性集合
     */
    public HwCheckBox(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwCheckBoxStyle);
    }

    /**
     * 构造函数
     *
     * @param context 应用上下文
     * @param attrs 属性集合
     * @param defStyleAttr 主题属性
     */
    public HwCheckBox(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // The themed context has to exist before super runs, so it comes from a static helper;
        // readAttributes then reads from the context that was passed in.
        super(createThemedContext2(context, defStyleAttr), attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Static so that it can be called inside the super(...) argument list, where instance members
     * cannot yet be used.
     */
    public static Context createThemedContext2(Context context, int defStyleAttr) {
        return HwWidgetCompat.f(context, defStyleAttr,
                com.hihonor.uikit.hwcheckbox.R.style.Theme_Magic_HwCheckBox);
    }

    /**
     * Each of the four static setters stores a value on the given box and returns it, so the
     * anonymous update listeners can write a field in one call.
     */
    public static float setAlphaProgress(HwCheckBox hwCheckBox, float alphaProgress) {
        hwCheckBox.alphaProgress = alphaProgress;
        return alphaProgress;
    }

    public static int setCircleHeight(HwCheckBox hwCheckBox, int height) {
        hwCheckBox.circleHeight = height;
        return height;
    }

    public static int setCircleWidth(HwCheckBox hwCheckBox, int width) {
        hwCheckBox.circleWidth = width;
        return width;
    }

    public static int setTickLevel(HwCheckBox hwCheckBox, int level) {
        hwCheckBox.tickLevel = level;
        return level;
    }

    /**
     * Touches only the unchecked ring, and only while unchecked. For example, disabled with
     * uncheckedDisableAlpha 0.3 gives (int) 76.5 = 76.
     */
    private void setAlphaStatus(float alpha) {
        if (layerDrawable != null) {
            Drawable ringDrawable = layerDrawable.findDrawableByLayerId(R.id.uncheck_ring);
            if (!isChecked() && ringDrawable != null) {
                ringDrawable.setAlpha((int) (alpha * 255.0f));
            }
        }
    }

    /**
     * Assumes layerDrawable is non-null, which onDraw checks before calling. Centres the circle
     * layer on the ring's bounds using the animated circle size.
     */
    public final void updateCircleBounds() {
        Drawable uncheckDrawable = layerDrawable.findDrawableByLayerId(R.id.uncheck_ring);
        Drawable circleBg = layerDrawable.findDrawableByLayerId(R.id.circle_bg);
        if (uncheckDrawable != null && circleBg != null) {
            Rect rect = uncheckDrawable.getBounds();
            int uncheckRingHeight = rect.bottom - rect.top;
            int uncheckRingWidth = rect.right - rect.left;

            // 动画过程中中心圆大小会变化，以未选中环为中心重新计算区域
            Rect rectNew = new Rect();
            // Half of the size difference moves the left edge. With a 24 px wide ring at left 0
            // and circleWidth 20, the offset is -4, so left is 2 and right is 22. An odd offset
            // such as -3 gives -1 (integer division), so left is 1 and right is 21.
            int circleWidthOff = circleWidth - uncheckRingWidth;
            rectNew.left = rect.left - circleWidthOff / 2; //2：两侧各占一半，取近似整数
            rectNew.right = rectNew.left + circleWidth;
            int circleHeightOff = circleHeight - uncheckRingHeight;
            rectNew.top = rect.top - circleHeightOff / 2; //2:上下各占一半，取近似整数
            rectNew.bottom = rectNew.top + circleHeight;

            // 如果控件被禁用且为checked状态颜色保持
            if (!isEnabled() && isChecked()) {
                // Disabled and checked: the circle sits exactly on the ring bounds at the fixed
                // disabled alpha and ignores the animated size. For example, checkedDisableAlpha
                // 0.2 gives 51.
                circleBg.setBounds(uncheckDrawable.getBounds());
                circleBg.setAlpha((int) (checkedDisableAlpha * 255.0f));
            } else if (!isEnabled() && !isChecked()) {
                circleBg.setAlpha(0);
            } else {
                // Enabled: the animated rectangle and alpha are used, so the circle grows or
                // shrinks and fades while the animators run.
                circleBg.setBounds(rectNew);
                // alphaProgress由透明度动画设值
                circleBg.setAlpha((int) (alphaProgress * 255.0f));
            }
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // disabled/enabled
        if (!isEnabled()) {
            setAlphaStatus(uncheckedDisableAlpha);
        } else {
            setAlphaStatus(1.0f);
        }
        // Passes the view's drawable state to the layers so that state-dependent layers follow it.
        // The null check covers calls made before initLayerDrawable has set the field.
        if (layerDrawable != null && layerDrawable.isStateful()) {
            layerDrawable.setState(getDrawableState());
        }
    }

    /**
     * Reads the two disabled alphas (defaults 0.2 for checked, 0.3 for unchecked) and the style
     * index.
     */
    @SuppressWarnings("RestrictedApi")
    public final void readAttributes(Context context, AttributeSet attributeSet, int defStyle) {

        // 读取自己的属性，优先级：xml参数 > style参数 > 默认参数
        TypedArray attrs = context.obtainStyledAttributes(
                attributeSet, R.styleable.HwCheckBox, defStyle, R.style.Widget_Magic_HwCheckBox);

        checkedDisableAlpha = attrs.getFloat(R.styleable.HwCheckBox_hnCheckedDisableAlpha, 0.2f);
        uncheckedDisableAlpha = attrs.getFloat(R.styleable.HwCheckBox_hnUncheckedDisableAlpha, 0.3f);
        int checkboxStyle = attrs.getInt(R.styleable.HwCheckBox_hnCheckboxStyle, 0);
        // The index must be 0, 1 or 2; any other integer throws ArrayIndexOutOfBoundsException.
        styleMode = StyleMode.values()[checkboxStyle];

        // 回收TypedArray
        attrs.recycle();
        // initLayerDrawable must run first, because both animator builders look up the circle
        // layer in layerDrawable.
        if (!initialized) {
            initLayerDrawable();
            initCheckAnimators();
            initUncheckAnimators();
            initialized = true;
        }
    }

    /**
     * Hides the ring only when the box is disabled and checked; in other states setAlphaStatus
     * sets its alpha from drawableStateChanged.
     */
    public final void updateUncheckRingAlpha() {  //更新uncheck_ring的alpha值
        Drawable uncheckRingDrawable = layerDrawable.findDrawableByLayerId(R.id.uncheck_ring);
        if (uncheckRingDrawable == null) {
            HnLogger.k("HwCheckBox", "the uncheck ring drawable is null");
            return;
        }

        //选中 && 禁用
        if (!isEnabled() && isChecked()) {
            uncheckRingDrawable.setAlpha(0);
        }
    }

    @Override
    public String getHonorWidgetName() {
        return HwCheckBox.class.getName();
    }

    /**
     * Picks the tick layer's clip level and alpha from the enabled and checked state. It returns
     * early when the layer is missing or is not a ClipDrawable, because clipping by level needs
     * one.
     */
    public final void updateTickDrawable() {
        Drawable tickDrawable = layerDrawable.findDrawableByLayerId(R.id.tick_inner);
        if (tickDrawable == null) {
            HnLogger.k("HwCheckBox", "the tick inner drawable is null");
            return;
        }
        if (!(tickDrawable instanceof ClipDrawable)) {
            HnLogger.k("HwCheckBox", "tick drawable is not ClipDrawable");
            return;
        }
        ClipDrawable mTickDrawable = (ClipDrawable) tickDrawable;
        // Disabled and unchecked: level 0 clips the tick away completely.
        if (!isEnabled() && !isChecked()) {
            mTickDrawable.setLevel(0);
        } else if (!isEnabled() && isChecked()) {
            // Disabled and checked: the tick is fully shown. Light keeps full opacity, while Dark
            // and Translucent use checkedDisableAlpha.
            mTickDrawable.setLevel(10000);
            if (styleMode == StyleMode.Light) {
                mTickDrawable.setAlpha(255);
            } else {
                mTickDrawable.setAlpha((int) (checkedDisableAlpha * 255.0f));
            }
        } else {
            if (isEnabled() && isChecked()) {
                mTickDrawable.setAlpha(255);
            } else if (isEnabled() && !isChecked()) {
                // Enabled but unchecked: the tick fades with alphaProgress while the uncheck
                // animator runs it from 1 to 0. For example, 0.5 gives 127.
                mTickDrawable.setAlpha((int) (alphaProgress * 255.0f));
            }
            // Enabled in either state: the level comes from tickLevel, so the tick is uncovered as
            // checkLevelAnimator runs.
            mTickDrawable.setLevel(tickLevel);
        }
    }

    /**
     * If the button drawable is not a LayerDrawable, layerDrawable stays null and setChecked
     * changes state without these animations.
     */
    public final void initLayerDrawable() {
        Drawable drawable = getButtonDrawable();
        if (drawable instanceof LayerDrawable) {
            // mutate() gives this view its own drawable state, so the alpha, bounds and level
            // changes made here do not reach other views loaded from the same resource.
            layerDrawable = (LayerDrawable) drawable.mutate();
        }
    }

    /**
     * Builds the check-direction animators. The size listener exists only when a circle_bg layer
     * is found; the tick level and alpha animators are built in every case.
     */
    public final void initCheckAnimators() {
        if (layerDrawable != null) {
            Drawable circleBg = layerDrawable.findDrawableByLayerId(R.id.circle_bg);
            if (circleBg != null) {
                checkSizeUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The scale factor from checkScaleAnimator (0.8 to 1) times the layer's
                        // intrinsic size; for example, a 40 px circle at 0.9 gives 36.
                        // postInvalidate requests a redraw so that onDraw applies the new bounds.
                        float factor = (Float) animation.getAnimatedValue();
                        setCircleHeight(HwCheckBox.this, (int) (circleBg.getIntrinsicHeight() * factor));
                        setCircleWidth(HwCheckBox.this, (int) (circleBg.getIntrinsicWidth() * factor));
                        postInvalidate();
                    }
                };
            }
        }

        //设置选中状态drawable
        checkLevelUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value runs from 0 to 100 and is scaled by 100 into ClipDrawable's 0
                // to 10000 range; for example, 37 becomes 3700.
                int level = (Integer) animation.getAnimatedValue() * 100;
                setTickLevel(HwCheckBox.this, level);
            }
        };

        //选中状态drawable透明度
        checkAlphaUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAlphaProgress(HwCheckBox.this, (Float) animation.getAnimatedValue());
            }
        };

        // 选中改变动画
        checkLevelAnimator = ValueAnimator.ofInt(0, 100);
        // Each check animator keeps its own interpolator, because the set below only fixes the
        // duration. The tick level uses the decelerate curve, and scale and alpha use the
        // accelerate one.
        checkLevelAnimator.setInterpolator(decelerateInterpolator);
        checkLevelAnimator.addUpdateListener(checkLevelUpdateListener);
        checkAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        checkAlphaAnimator.setInterpolator(accelerateInterpolator);
        checkAlphaAnimator.addUpdateListener(checkAlphaUpdateListener);
        checkScaleAnimator = ValueAnimator.ofFloat(0.8f, 1.0f); //0.8到1
        checkScaleAnimator.setInterpolator(accelerateInterpolator);
        if (checkSizeUpdateListener != null) {
            checkScaleAnimator.addUpdateListener(checkSizeUpdateListener);
        }
        checkAnimatorSet = new AnimatorSet();
        // The duration set on the AnimatorSet applies to all three children, so they start and
        // finish together within 150 ms.
        checkAnimatorSet.setDuration(150L);
        checkAnimatorSet.playTogether(checkScaleAnimator, checkAlphaAnimator, checkLevelAnimator);
    }

    /**
     * Mirrors initCheckAnimators for unchecking: the circle shrinks from 1 to 0.8 and
     * alphaProgress goes from 1 to 0. tickLevel is not animated here, so the tick fades out
     * instead of being clipped.
     */
    public final void initUncheckAnimators() {
        if (layerDrawable != null) {
            Drawable circleBg = layerDrawable.findDrawableByLayerId(R.id.circle_bg);
            if (circleBg != null) {
                uncheckSizeUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float factor = (Float) animation.getAnimatedValue();
                        setCircleHeight(HwCheckBox.this, (int) (circleBg.getIntrinsicHeight() * factor));
                        setCircleWidth(HwCheckBox.this, (int) (circleBg.getIntrinsicWidth() * factor));
                        postInvalidate();
                    }
                };
            }
        }
        uncheckAlphaUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAlphaProgress(HwCheckBox.this, (Float) animation.getAnimatedValue());
            }
        };

        //取消选中动画
        uncheckScaleAnimator = ValueAnimator.ofFloat(1.0f, 0.8f);
        if (uncheckSizeUpdateListener != null) {
            uncheckScaleAnimator.addUpdateListener(uncheckSizeUpdateListener);
        }
        uncheckAlphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        uncheckAlphaAnimator.addUpdateListener(uncheckAlphaUpdateListener);
        uncheckAnimatorSet = new AnimatorSet();
        uncheckAnimatorSet.setDuration(150L);
        // The interpolator is set on the set here, which passes it on to both children.
        uncheckAnimatorSet.setInterpolator(accelerateInterpolator);
        uncheckAnimatorSet.playTogether(uncheckScaleAnimator, uncheckAlphaAnimator);
    }

    /**
     * Cancels a running check set before starting it again, so a quick repeat begins from the
     * start values.
     */
    public final void startCheckAnimation() {
        if (checkAnimatorSet.isRunning()) {
            checkAnimatorSet.cancel();
        }
        //添加noAnimation参数判断
        if (noAnimation) {
            // With noAnimation, end() jumps each animator to its end value and runs its update
            // listeners. This leaves alphaProgress at 1, tickLevel at 10000 and the circle at its
            // full intrinsic size.
            checkAlphaAnimator.end();
            checkScaleAnimator.end();
            checkLevelAnimator.end();
        } else {
            checkAnimatorSet.start();
        }
    }

    public final void startUncheckAnimation() {
        if (uncheckAnimatorSet.isRunning()) {
            uncheckAnimatorSet.cancel();
        }
        // The same shortcut for unchecking leaves alphaProgress at 0 and the circle at 0.8 of its
        // intrinsic size.
        if (noAnimation) {
            uncheckAlphaAnimator.end();
            uncheckScaleAnimator.end();
        } else {
            uncheckAnimatorSet.start();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            HnLogger.k("HwCheckBox", "onDraw canvas is null");
            return;
        }
        // Recomputes the ring alpha, circle bounds and tick state before each draw, so
        // super.onDraw paints the current animation frame.
        if (layerDrawable != null) {
            updateUncheckRingAlpha();
            updateCircleBounds();
            updateTickDrawable();
        }

        super.onDraw(canvas);
    }

    @Override
    public void setChecked(boolean checked) {

        //初始化LayerDrawable
        if (!initialized) {
            initLayerDrawable();
            initCheckAnimators();
            initUncheckAnimators();
            initialized = true;
        }

        // Without a layered button drawable there is nothing to animate, so the state change goes
        // straight to the superclass.
        if (layerDrawable == null) {
            HnLogger.k("HwCheckBox", "button drawable is invalid!");
            super.setChecked(checked);
            return;
        }
        // These comparisons rely on isChecked() still holding the old state. If super.setChecked
        // ran first, neither branch would fire, and passing the current value starts nothing.
        if (checked && !isChecked()) {
            startCheckAnimation();
        } else if (!checked && isChecked()) {
            startUncheckAnimation();
        }
        // The new state takes effect after the animation has started. onDraw then chooses its
        // branches by this new state while the animators move the fields.
        super.setChecked(checked);
    }

    /**
     * 设置是否关闭选中状态切换动画
     *
     * @param noAnimation 动画开关
     */
    public void setNoAnimation(boolean noAnimation) {
        this.noAnimation = noAnimation;
    }

    /**
     * HwCheckBox样式模式
     * 1. Light
     * 2. Dark
     * 3. Translucent
     */
    public enum StyleMode {
        /**
         * Light
         */
        Light(0), //checked Drawable透明度为1
        /**
         * Dark
         */
        Dark(1), //checked Drawable透明度为disableAlpha
        /**
         * Translucent(透光性好、光线半透明)
         */
        Translucent(2); //checked Drawable透明度为disableAlpha

        /**
         * readAttributes picks a constant by its ordinal, which equals this id for each of the
         * three constants.
         */
        private final int styleId;

        StyleMode(int id) {
            this.styleId = id;
        }

        /**
         * 获取样式ID
         *
         * @return 样式ID
         */
        public int getId() {
            return styleId;
        }
    }
}
