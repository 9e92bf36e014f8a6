/*
 * Animates a view's scale on both axes from its current value to 0.92 (animateScaleDown) or back
 * to 1 (animateScaleUp). One shared instance, created lazily under the class lock in getInstance,
 * holds a single spring interpolator that every animation reuses. Each call builds a new
 * AnimatorSet that runs the X and Y animators together for 200 ms and ignores a null view.
 */
package com.hihonor.magichome.devicemanager.helper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.hihonor.dynamicanimation.interpolator.SpringInterpolator;

/**
 * 卡片与列表动画
 *
 */
public class AnimatorHelper {
    /**
     * 缩小后的尺寸
     */
    private static final float SMALL_VIEW_SCALE_DP_92 = 0.92f;

    /**
     * scaleX -- 横向X轴的值
     */
    private static final String SCALE_X = "scaleX";

    /**
     * scaleY -- 纵向轴的值
     */
    private static final String SCALE_Y = "scaleY";

    /**
     * 原始尺寸 -- 1
     */
    private static final float SMALL_VIEW_SCALE_DP_1 = 1f;

    /**
     * 动画时长：200ms
     */
    private static final int ANIMATION_DURATION = 200;

    /**
     * 弹簧动画
     */
    public SpringInterpolator springInterpolator
        = new SpringInterpolator(410, 38, 0.1f, 1, 0.01f);

    /**
     * Public and mutable, so code outside getInstance can read or replace it; only getInstance
     * creates it.
     */
    public static AnimatorHelper instance;

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static synchronized AnimatorHelper getInstance() {
        if (instance == null) {
            instance = new AnimatorHelper();
        }
        return instance;
    }

    /**
     *  缩小动画
     *
     * @param view 该view执行缩小动画
     */
    public void animateScaleDown(View view) {
        if (null == view) {
            return;
        }

        // Starting from the view's current scale rather than 1 keeps the view from jumping when a
        // shrink begins while it is still partly scaled.
        ObjectAnimator scaleXAnimator
            = ObjectAnimator.ofFloat(view, SCALE_X, view.getScaleX(), SMALL_VIEW_SCALE_DP_92);
        ObjectAnimator scaleYAnimator
            = ObjectAnimator.ofFloat(view, SCALE_Y, view.getScaleY(), SMALL_VIEW_SCALE_DP_92);

        AnimatorSet restoreAnimatorSet = new AnimatorSet();
        restoreAnimatorSet.play(scaleXAnimator).with(scaleYAnimator);
        restoreAnimatorSet.setDuration(ANIMATION_DURATION);
        restoreAnimatorSet.setInterpolator(springInterpolator);
        restoreAnimatorSet.start();
    }

    /**
     * 放大动画
     *
     * @param view 对应的view
     */
    public void animateScaleUp(View view) {
        if (null == view) {
            return;
        }

        // Starting from the current scale lets a grow begin smoothly from wherever an earlier
        // shrink left the view.
        ObjectAnimator scaleXAnimator
            = ObjectAnimator.ofFloat(view, SCALE_X, view.getScaleX(), SMALL_VIEW_SCALE_DP_1);
        ObjectAnimator scaleYAnimator
            = ObjectAnimator.ofFloat(view, SCALE_Y, view.getScaleY(), SMALL_VIEW_SCALE_DP_1);

        AnimatorSet restoreAnimatorSet = new AnimatorSet();
        restoreAnimatorSet.play(scaleXAnimator).with(scaleYAnimator);
        restoreAnimatorSet.setDuration(ANIMATION_DURATION);
        restoreAnimatorSet.setInterpolator(springInterpolator);
        restoreAnimatorSet.start();
    }

}
