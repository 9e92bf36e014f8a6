/*
 * Runs a caller-supplied action once a property animation ends, and only logs the other lifecycle
 * callbacks. A caller assigns an operation to an ActionAnimationListener and registers the
 * listener on an Animator.
 */
package com.hihonor.magichome.animation;

import android.animation.Animator;

import com.hihonor.magichome.utils.LogUtil;

/**
 * Title: SwitchInfoAnimationManager
 * <p>
 * Description: 开关信息动画管理类
 * <p>
 */

public class SwitchInfoAnimationManager {
    public static final String TAG = "SwitchInfoAnimationManager";

    public interface SwitchAnimationOperate {
        void execute();
    }

    public static class ActionAnimationListener implements Animator.AnimatorListener {
        /**
         * Optional; while it is null, the end of the animation is only logged.
         */
        public SwitchAnimationOperate operation;

        @Override
        public void onAnimationStart(Animator animation) {
            LogUtil.debug(TAG, "onspringAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            LogUtil.info(TAG, "spring animation end");
            // Android also calls onAnimationEnd after onAnimationCancel, so the operation runs
            // whether the animation finished or was cancelled.
            if (operation != null) {
                operation.execute();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            LogUtil.debug(TAG, "onspringAnimationCancel");
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            LogUtil.debug(TAG, "onspringAnimationRepeat");
        }
    }
}
