/*
 * Drives two independent spring-back animations, a primary and a secondary SpringBackState, each
 * moving an integer currentValue over animation time. A state starts in one of two ways:
 * startSpringBack runs a time-based SpringInterpolator from a start value to an end value, and
 * overFlingPrimary or overFlingSecondary passes the target view's scroll position and a velocity
 * to a FlingSpringModel. The caller then polls isAnimating once per frame, which steps both
 * states, and reads getPrimaryValue or getSecondaryValue. Both states read and write the one outer
 * interpolator field, so the latest startSpring call sets the curve that any spring-mode state
 * steps with.
 */
package com.hihonor.uikit.hwoverscrolllayout.utils;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.hihonor.dynamicanimation.DynamicAnimation;
import com.hihonor.dynamicanimation.FloatPropertyCompat;
import com.hihonor.dynamicanimation.interpolator.SpringInterpolator;
import com.hihonor.dynamicanimation.util.DynamicCurveRate;
import com.hihonor.uikit.hnlogger.widget.HnLogger;

/**
 * HwSpringBackHelper
 */
public class HwSpringBackHelper {

    private static final int MODE_PRIMARY_SPRING = 1;

    private static final int MODE_SECONDARY_SPRING = 2;

    private static final int MODE_OVERFLING = 3;

    private static final int MODE_IDLE = 0;

    private static final String TAG = "HwSpringBackHelper";

    /**
     * Used by both the interpolated springs and the fling model, with DAMPING_RATIO as the damping
     * for both.
     */
    private static final float STIFFNESS = 228 * 1f;

    private static final float DAMPING_RATIO = 30F;

    /**
     * Upper bound of the time fraction in stepSpring; past 1 the spring snaps to its end value.
     */
    private static final float IDENTIFIER = 1;

    private static final float VALUE_ZERO = 0F;

    private static final float HALF_MULTIPLIER = 0.5F;

    public SpringInterpolator interpolator = null;

    public SpringBackState primaryState = new SpringBackState();

    public SpringBackState secondaryState = new SpringBackState();

    /**
     * 重置状态
     */
    public void reset() {
        primaryState.clearState();
        secondaryState.clearState();
    }

    /**
     * 是否在动画状态
     *
     * @return boolean
     */
    public boolean isAnimating() {
        // Both states are updated before their results are combined, so the secondary state
        // advances even while the primary one is still running.
        boolean primaryAnimating = primaryState.updateAnimation();
        boolean secondaryAnimating = secondaryState.updateAnimation();
        return primaryAnimating || secondaryAnimating;
    }

    /**
     * 获取第一阶段弹性的当前数值
     *
     * @return int
     */
    public int getPrimaryValue() {
        return primaryState.currentValue;
    }

    /**
     * 获取第二阶段弹性的当前数值
     *
     * @return int
     */
    public int getSecondaryValue() {
        return secondaryState.currentValue;
    }

    /**
     * 通过阻尼曲线获取弹簧回弹位置
     *
     * @param damping 阻尼系数
     * @param partialValue 过滚部分的值
     * @param overallValue 整体值
     * @return float
     */
    public float getSpringBackOffset(int damping, float partialValue, float overallValue) {
        // The damping is halved before the curve is built, so damping 4 gives a ratio of 2.
        // partialValue is then scaled by the curve's rate at the absolute overallValue, so the
        // sign of overallValue does not change the result.
        float dampingRatio = damping * HALF_MULTIPLIER;
        DynamicCurveRate dynamicCurveRate = new DynamicCurveRate(dampingRatio);
        return partialValue * dynamicCurveRate.a(Math.abs(overallValue));
    }

    /**
     * 状态是否结束
     *
     * @return boolean
     */
    public boolean isFinished() {
        return primaryState.isFinished() && secondaryState.isFinished();
    }

    /**
     * 一阶值过滚
     *
     * @param target 目标view
     * @param currentValue 当前值
     * @param velocity 速度
     * @param startTime 起始时间
     */
    public void overFlingPrimary(View target, int currentValue, float velocity, long startTime) {
        primaryState.startOverFling(target, currentValue, velocity, startTime);
    }

    /**
     * 二阶段值过滚
     *
     * @param target 目标view
     * @param currentValue 当前值
     * @param velocity 速度
     * @param startTime 起始时间
     */
    public void overFlingSecondary(View target, int currentValue, float velocity, long startTime) {
        secondaryState.startOverFling(target, currentValue, velocity, startTime);
    }

    /**
     * 设置起始位置，开始回弹
     *
     * @param startValue 起始值
     * @param endValue 结束值
     * @param mode 模式类型
     */
    public void startSpringBack(int startValue, int endValue, int mode) {
        // Any mode other than 1 or 2 is ignored, and no state starts.
        if (mode == MODE_PRIMARY_SPRING) {
            primaryState.startSpring(startValue, endValue, mode);
        } else if (mode == MODE_SECONDARY_SPRING) {
            secondaryState.startSpring(startValue, endValue, mode);
        }
    }

    public class SpringBackState {
        public long startTime;

        public int startValue = 0;

        public int currentValue = 0;

        public int endValue = 0;

        public float duration;

        public float velocity = 0F;

        /**
         * Starts as true, so a state that was never started reports finished and updateAnimation
         * returns false for it.
         */
        public boolean finished = true;

        public int mode = MODE_IDLE;

        public View target;

        public FlingSpringModel flingModel;

        public FloatPropertyCompat overFlingProperty = new FloatPropertyCompat("overFling") {
            @Override
            public float a(Object object) {
                // Returns the target's scrollY when a target is set, and the last currentValue
                // otherwise.
                return target != null ? target.getScrollY() : currentValue;
            }

            @Override
            public void b(Object object, float value) {
                // The written value is negated before it is stored.
                currentValue = (int) (-value);
            }
        };

        /**
         * Leaves currentValue untouched, so the last computed value stays readable after the
         * animation ends.
         */
        public final void clearState() {
            mode = MODE_IDLE;
            velocity = 0F;
            finished = true;
        }

        public final void startSpring(int start, int end, int subMode) {
            // When start equals end the state is left unchanged, so a finished state stays
            // finished.
            if (end == start) {
                return;
            }
            finished = false;
            // The mode is MODE_PRIMARY_SPRING even for the secondary sub mode, because
            // updateAnimation steps springs only in that mode; subMode only chooses the property
            // passed to the interpolator.
            mode = MODE_PRIMARY_SPRING;
            startTime = AnimationUtils.currentAnimationTimeMillis();

            startValue = start;
            currentValue = start;
            endValue = end;

            if (subMode == MODE_PRIMARY_SPRING) {
                interpolator = new SpringInterpolator(DynamicAnimation.B, STIFFNESS, DAMPING_RATIO, start - end);
            } else {
                interpolator = new SpringInterpolator(DynamicAnimation.C, STIFFNESS, DAMPING_RATIO, start - end);
            }
            // The duration is truncated to a whole number and is then divided into the elapsed
            // milliseconds in stepSpring.
            duration = (long) interpolator.b();
        }

        public final void startOverFling(View view, int newY, float newVelocity, long eventTime) {
            mode = MODE_OVERFLING;
            currentValue = newY;
            startTime = AnimationUtils.currentAnimationTimeMillis();

            // The target is bound only once, and later calls keep the first view and ignore their
            // view argument.
            if (target == null) {
                if (view == null) {
                    HnLogger.e(TAG, "overFling: the target view is null.");
                    clearState();
                    return;
                }
                target = view;
            }

            // A zero velocity keeps the stored one; if that is also zero, the overfling is
            // dropped.
            if (newVelocity != VALUE_ZERO) {
                velocity = newVelocity;
            }
            if (velocity == VALUE_ZERO) {
                clearState();
                return;
            }

            // The fling runs from the target's current scrollY toward newY with the velocity
            // negated. The model's clock is set to now minus eventTime, so eventTime counts as
            // time already elapsed.
            float startPosition = overFlingProperty.a(target);
            flingModel = new FlingSpringModel(STIFFNESS, DAMPING_RATIO, startPosition, newY, -newVelocity);
            flingModel.setStartTime(eventTime);
            finished = false;
        }

        public final boolean updateAnimation() {
            if (finished) {
                return false;
            }
            if (mode == MODE_OVERFLING && flingModel != null) {
                finished = flingModel.updateFling();
                currentValue = (int) flingModel.getCurrentPosition2();
                velocity = flingModel.getVelocity();
                // The finishing frame still returns true, so the caller reads the snapped end
                // position once before the state goes idle.
                if (finished) {
                    clearState();
                }
                return true;
            }
            if (mode == MODE_PRIMARY_SPRING && interpolator != null) {
                // A duration that truncated to zero is cleared at once, which also keeps
                // stepSpring from dividing by zero.
                if (duration <= 0.0f) {
                    clearState();
                    return false;
                }
                return stepSpring();
            }
            return false;
        }

        public final boolean stepSpring() {
            // Example: start 100, end 0 and an interpolation of 0.25 give 100 - 0.25 * 100 = 75.
            float timeFraction = (AnimationUtils.currentAnimationTimeMillis() - startTime) / duration;
            if (timeFraction <= IDENTIFIER) {
                finished = false;
                currentValue = (int) (startValue - interpolator.getInterpolation(timeFraction)
                    * (startValue - endValue));
                return true;
            }
            currentValue = endValue;
            clearState();
            return false;
        }

        private boolean isFinished() {
            return finished;
        }
    }
}
