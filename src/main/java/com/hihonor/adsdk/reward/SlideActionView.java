/*
 * Shows slide-up action tips for a bound ad and loops a triangle animation beside them. bindAd
 * hides the whole view unless the ad's action type is slide-up. It ignores rebinding the same ad,
 * releases the previous ad's animation, then fills both tip texts. The animation moves the
 * triangle up over one second, hides it, waits 200 ms, then restarts. The shared windowFocused
 * flag, kept by the attach, detach and focus callbacks, pauses or resumes the animator. Cancelling
 * nulls the animator, which also stops any pending restart.
 */
package com.hihonor.adsdk.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.Releasable2;
import com.hihonor.adsdk.base.widget.action.ActionTypes;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.IntentData;
import com.hihonor.adsdk.common.util.OptionalUtils;
import com.hihonor.adsdk.common.util.ViewUtils2;

/**
 * View showing the slide-up action tips with an animated triangle icon
 */
public class SlideActionView extends RelativeLayout implements Releasable2 {

    private static final String TAG = "SlideActionView";

    private TextView tipsText;

    private TextView targetTipsText;

    private View triangleView;

    private BaseAd baseAd;

    private ObjectAnimator animator;

    /**
     * Tracks whether the window has focus, so a restarted loop can be paused straight away.
     */
    private boolean windowFocused;

    public SlideActionView(Context context) {
        this(context, null);
    }

    public SlideActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SlideActionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        try {
            // If inflation or lookup throws, the error is only logged and any view not yet found
            // stays null.
            inflate(context, R.layout.honor_ads_reward_action_slide, this);
            triangleView = findViewById(R.id.ads_reward_double_triangle);
            tipsText = findViewById(R.id.ads_reward_action_tips);
            targetTipsText = findViewById(R.id.ads_reward_action_target_tips);
        } catch (Throwable throwable) {
            Logger2.error(TAG, "Resource not found in initialize.");
        }
    }

    private void bindActionTips(@NonNull BaseAd baseAd) {
        String actionType = baseAd.getActionType();
        // Cancelling first means startAnimation always creates a fresh animator that carries a
        // single end listener.
        cancelAnimation();
        if (ActionTypes.isSlideUp(actionType)) {
            startAnimation();
        }
        ViewUtils2.setText(tipsText, baseAd.getActionTips());
        ViewUtils2.setText(targetTipsText, baseAd.getTargetTips());
    }

    /**
     * To bind the ads
     *
     * @param baseAd baseAd
     */
    public void bindAd(BaseAd baseAd) {
        if (baseAd == null) {
            Logger2.error(TAG, "baseAd is null.");
            return;
        }
        boolean isSupportSlide = ActionTypes.isSlideUp(baseAd.getActionType());
        Logger2.info(TAG, "bindAd isSupportSlide " + isSupportSlide);
        // Visibility is set before either early return, so a non-slide ad hides the view even if
        // it matches the previous ad.
        setVisibility(isSupportSlide ? VISIBLE : GONE);

        if (!isSupportSlide) {
            return;
        }

        // Rebinding an equal ad returns without touching the running animation or the texts.
        if (baseAd.equals(this.baseAd)) {
            Logger2.warn(TAG, "The ad displayed is the same as the previous ad.");
            return;
        }
        BaseAd lastBaseAd = this.baseAd;
        // Releasing the previous ad cancels its animator before the new one is created.
        if (lastBaseAd != null) {
            Logger2.info(TAG, "The previous ad is released.");
            release();
        }
        this.baseAd = baseAd;
        bindActionTips(baseAd);
    }

    private void startAnimation() {
        setVisibility(VISIBLE);

        if (null == animator) {
            // The triangle moves upward by 60 dp, converted to pixels through IntentData.dp2px.
            animator = ObjectAnimator.ofFloat(triangleView, "translationY", -IntentData.dp2px(getContext(), 60f));
        }

        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 暂时隐藏
                triangleView.setVisibility(INVISIBLE);

                triangleView.postDelayed(() -> {
                    // 延迟后重新执行动画
                    if (animator != null) {
                        // 显示三角icon
                        triangleView.setVisibility(VISIBLE);

                        animator.start();

                        // 设置字段， 窗口失去焦点后，需要暂停动画
                        setAnimationPlaying(windowFocused);
                    }
                }, 200);
            }
        });
        animator.start();
    }

    private void setAnimationPlaying(boolean playing) {
        OptionalUtils.ifPresent(animator, a -> updatePlayState(playing, a));
    }

    private static void updatePlayState(boolean playing, ObjectAnimator animator) {
        if (playing) {
            animator.resume();
        } else {
            animator.pause();
        }
    }

    private void cancelAnimation() {
        OptionalUtils.ifPresent(animator, animator -> {
            animator.cancel();
            animator.removeAllListeners();
        });
        // The field is nulled even when it was already null, and that null is what later
        // setAnimationPlaying calls and pending restarts test.
        animator = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.info(TAG, "onAttachedToWindow ,");
        // The attach callback takes the current focus from hasWindowFocus, since a focus-change
        // event may not follow.
        windowFocused = hasWindowFocus();
        setAnimationPlaying(windowFocused);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2.info(TAG, "onDetachedFromWindow ,");
        // Once detached, the view is treated as unfocused, so the animator pauses and later
        // restarts stay paused until focus returns.
        windowFocused = false;
        setAnimationPlaying(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger2.info(TAG, "onWindowFocusChanged , hasWindowFocus = " + hasFocus);
        windowFocused = hasFocus;
        setAnimationPlaying(windowFocused);
    }

    @Override
    public void release() {
        // Release stops only the animation and keeps the bound ad. Binding the same ad afterwards
        // therefore returns early without restarting the animation.
        cancelAnimation();
    }
}
