/*
 * Gives card views a press-and-release click animation driven by touch events. addSwitchAnimation
 * installs a touch listener that forwards each event through dispatchAnimationTouch to
 * setAnimationTouchEventWithCallback. That method starts the press animation on ACTION_DOWN and
 * the release animation on ACTION_UP or ACTION_CANCEL. The shared instance keeps the latest press
 * and release AnimatorSet, so each new phase can cancel the other one first, and it keeps a
 * running flag that both phases set. When a callback is given, it runs once the release animation
 * ends.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwclickanimation.anim.HwClickAnimationUtils;

/**
 * 首页Card打开关闭动画
 */
public class HomeCardAnimationManager {
    private static final String TAG = "HomeCardAnimationManager";

    /**
     * Created by getInstance and shared by every card, so the stored animator sets belong to
     * whichever card was touched last.
     */
    private static volatile HomeCardAnimationManager instance;
    /**
     * @brief_description 是否正在执行动画
     */
    private boolean mIsSwitchAniRunning = false;
    /**
     * @brief_description extscreenSpring ActionDown事件对动画的配置
     */
    private AnimatorSet mDownAnimatorSet = null;
    /**
     * @brief_description extscreenSpring ActionUp事件对动画的配置
     */
    private AnimatorSet mUpAnimatorSet = null;

    public static HomeCardAnimationManager getInstance() {
        // Creates the instance on the first call and returns that same one afterwards.
        if (instance == null) {
            instance = new HomeCardAnimationManager();
        }
        return instance;
    }

    /**
     * 添加动画，需要设置回调
     *
     * @param view                  父view
     * @param animationView         动画view
     * @param springAnimationOprate 动画结束回调
     */
    public void addSwitchAnimation(
            View view, final View animationView, final SwitchAnimationOperate springAnimationOprate) {
        if (view == null) {
            return;
        }
        // A view holds a single touch listener, so this replaces any listener set earlier. The
        // animation target can differ from the view that receives the touches.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dispatchAnimationTouch(HomeCardAnimationManager.this, animationView, motionEvent,
                        springAnimationOprate);
                // Returning false leaves the event unconsumed, so the view still gets its normal
                // touch handling, including click detection.
                return false;
            }
        });
    }

    /**
     * 添加动画，需要设置动画view
     *
     * @param view 动画view
     */
    public void addSwitchAnimation(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Here the touched view is itself the animation target, and no end callback is
                // attached.
                dispatchAnimationTouch(HomeCardAnimationManager.this, view, motionEvent, null);
                return false;
            }
        });
    }

    /**
     * 分发动画
     *
     * @param manager               管理器
     * @param animationView         动画view
     * @param motionEvent           事件
     * @param springAnimationOprate 动画结束回调
     */
    public static void dispatchAnimationTouch(HomeCardAnimationManager manager, View animationView,
            MotionEvent motionEvent, SwitchAnimationOperate springAnimationOprate) {
        // Forwards to the given manager, so listeners on any view route into that instance's
        // shared animator state.
        manager.setAnimationTouchEventWithCallback(animationView, motionEvent,
                springAnimationOprate);
    }

    /**
     * 统一设置ActionDown的缩小事件和ActionUp的放大隐藏事件动画
     *
     * @param animationView         animationView
     * @param motionEvent           motionEvent
     * @param springAnimationOprate springAnimationOprate
     */
    private void setAnimationTouchEventWithCallback(View animationView, MotionEvent motionEvent,
            SwitchAnimationOperate springAnimationOprate) {
        if (animationView != null && motionEvent != null) {
            // Compares the raw action, so only these three actions match; ACTION_MOVE and pointer
            // actions fall to default and leave the running animation alone.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startActionDownAnimation(animationView);
                    break;
                case MotionEvent.ACTION_UP:
                // A cancelled gesture plays the same release as lifting the finger, so the card
                // does not stay in its pressed state.
                case MotionEvent.ACTION_CANCEL: {
                    startActionUpAnimation(animationView, springAnimationOprate);
                    break;
                }
                default:
                    break;
            }
        } else {
            LogUtil.logError(TAG, "SpringanimationTouchEvent animationView or motionEvent is null");
        }
    }

    private void startActionDownAnimation(View animationView) {
        // The flag is set here and in the release path; nothing in this class clears it except
        // setSwitchAniRunning.
        mIsSwitchAniRunning = true;
        LogUtil.logInfo(TAG, "start spring action down animation");
        // Cancelling an unfinished release first keeps two animations from driving the same view
        // when the user presses again quickly.
        if (mUpAnimatorSet != null) {
            mUpAnimatorSet.cancel();
        }
        // A new set is built on every press; the second argument is passed through unchanged.
        mDownAnimatorSet = HwClickAnimationUtils.createPressAnimatorSet(animationView, 1);
        mDownAnimatorSet.start();
    }

    private void startActionUpAnimation(View animationView,
            SwitchAnimationOperate springAnimationOprate) {
        mIsSwitchAniRunning = true;
        LogUtil.logInfo(TAG, "start spring action up animation");
        // Stops an unfinished press so that only the release drives the view from here on.
        if (mDownAnimatorSet != null) {
            mDownAnimatorSet.cancel();
        }
        mUpAnimatorSet = HwClickAnimationUtils.createReleaseAnimatorSet(animationView, 1);
        if (springAnimationOprate != null) {
            // Each release set gets its own listener, so one release runs the callback at most
            // once. Animator.cancel also delivers onAnimationEnd, so a release cut short by the
            // next press still triggers the callback.
            mUpAnimatorSet.addListener(new ActionAnimationListener(springAnimationOprate));
        }
        mUpAnimatorSet.start();
    }

    public boolean isSwitchAniRunning() {
        return mIsSwitchAniRunning;
    }

    public void setSwitchAniRunning(boolean SwitchAniRunning) {
        this.mIsSwitchAniRunning = SwitchAniRunning;
    }

    /**
     * 动画结束回调
     */
    public interface SwitchAnimationOperate {
        /**
         * 动画结束后的操作
         */
        void onOperateAfterAniEnd();
    }

    /**
     * 动画监听
     */
    public static class ActionAnimationListener implements Animator.AnimatorListener {
        SwitchAnimationOperate mSwitchAnimationOprate;

        public ActionAnimationListener(
                SwitchAnimationOperate springanimationOperate) {
            this.mSwitchAnimationOprate = springanimationOperate;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            LogUtil.logDebug(TAG, "onspringAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Only the end event reaches the callback; start, cancel and repeat are only logged.
            LogUtil.logInfo(TAG, "spring animation end");
            if (mSwitchAnimationOprate != null) {
                mSwitchAnimationOprate.onOperateAfterAniEnd();
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            LogUtil.logDebug(TAG, "onspringAnimationCancel");
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            LogUtil.logDebug(TAG, "onspringAnimationRepeat");
        }
    }
}
