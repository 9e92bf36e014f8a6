/*
 * Builds spring-driven scale animations for pressing and releasing a view. Press picks a target
 * scale by mode, and release always targets 1.0. Both go through createScaleAnimatorSet, which
 * clamps the target and builds one SpringInterpolator from the view's current scaleX. That
 * interpolator, and the duration taken from its b() value, are shared by the X and Y animators,
 * which play together.
 */
package com.hihonor.uikit.hwclickanimation.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.dynamicanimation.interpolator.SpringInterpolator;

/**
 * 创建点击动画组件的工具类
 *
 */
public class HwClickAnimationUtils {
    /**
     * 创建缩放动画
     *
     * @param target 执行动画的目标view
     * @param mode 动画模式
     * @param startScale 动画结束时的scale值，限制在0到1之间
     * @return AnimatorSet 返回创建好的animatorSet
     */
    public static AnimatorSet createScaleAnimatorSet(@NonNull View target, int mode, float startScale) {
        // Clamps the target into [0, 1], so 1.2 becomes 1 and -0.3 becomes 0.
        startScale = startScale > 1f ? 1f : (startScale < 0f ? 0f : startScale);
        // The interpolator is sized from scaleX alone; the scaleY animator reuses it and the same
        // duration even if scaleY starts elsewhere.
        SpringInterpolator interpolatorXAndY =
            createSpringInterpolator(target.getScaleX(), startScale, mode);
        // b() is cast to long and used as the duration in milliseconds for both animators.
        long durationTime = (long) interpolatorXAndY.b();
        Animator animator1 =
            ObjectAnimator.ofFloat(target, "scaleX",
                target.getScaleX(), startScale);
        animator1.setInterpolator(interpolatorXAndY);
        animator1.setDuration(durationTime);

        Animator animator2 =
            ObjectAnimator.ofFloat(target, "scaleY",
                target.getScaleY(), startScale);
        animator2.setInterpolator(interpolatorXAndY);
        animator2.setDuration(durationTime);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator1, animator2);
        return set;
    }

    /**
     * 根据起止值和动画模式创建弹簧插值器，起止值相同时使用默认距离
     *
     * @param startValue 执行动画起始值
     * @param endValue 执行动画终点值
     * @param mode 动画模式
     * @return SpringInterpolator 由给定的起始值和终点值创建一个插值器，并返回。
     */
    public static SpringInterpolator createSpringInterpolator(float startValue, float endValue, int mode) {
        float startValueOffsets = 0.050000012f;
        float endValueOffsets = 0.0f;
        float finalValuePosition = 0.5f;
        float finalValueAcceleration = 1.0f;
        float damping = 0.002f;
        // For example, pressing from 1.0 to 0.95 gives a distance of about 0.05.
        float distance = Math.abs(startValue - endValue);
        // When start and end are equal, such as releasing a view already at 1.0, the zero distance
        // is replaced by 0.050000012.
        if (Float.compare(distance, 0) == 0) {
            distance = startValueOffsets;
        }
        // Modes 1 and any unknown mode produce the same parameters; modes 0, 1 and 2 differ in the
        // first two values and in the fourth argument (0, 0.5, 1.0).
        switch (mode) {
            case 0:
                return new SpringInterpolator(240.0f,
                    28.0f, distance, endValueOffsets, damping);
            case 1:
                return new SpringInterpolator(350.0f,
                    35.0f, distance, finalValuePosition, damping);
            case 2:
                return new SpringInterpolator(410.0f,
                    38.0f, distance, finalValueAcceleration, damping);
            default:
                return new SpringInterpolator(350.0f,
                    35.0f, distance, finalValuePosition, damping);
        }
    }

    /**
     * 创建按压动画
     *
     * @param target 执行动画的目标view
     * @param mode 动画模式
     * @return AnimatorSet 返回创建好的animatorSet
     */
    public static AnimatorSet createPressAnimatorSet(@NonNull View target, int mode) {
        float scaleForContainer = 0.90f;
        float scaleForControl = 0.95f;
        float scale;
        // Mode 2 presses down to 0.90; modes 0, 1 and any other value press to 0.95.
        switch (mode) {
            case 0:
                scale = scaleForControl;
                break;
            case 1:
                scale = scaleForControl;
                break;
            case 2:
                scale = scaleForContainer;
                break;
            default:
                scale = scaleForControl;
                break;
        }
        return createScaleAnimatorSet(target, mode, scale);
    }

    /**
     * 创建松开动画
     *
     * @param target 执行动画的目标view
     * @param mode 动画模式
     * @return AnimatorSet 返回创建好的animatorSet
     */
    public static AnimatorSet createReleaseAnimatorSet(@NonNull View target, int mode) {
        // Starts from the view's current scale, so a release that begins mid-press animates from
        // wherever the press reached back to 1.0.
        return createScaleAnimatorSet(target, mode, 1.0f);
    }
}
