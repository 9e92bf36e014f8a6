/*
 * Builds view animations: an unstarted set that slides a view up while fading it and relays its
 * events to an optional listener, and an endlessly repeating Y-axis rotation that starts at once.
 */
package com.hihonor.crowdtestsdk.task.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    /**
     * Throws on construction, so the class is used only through its static methods.
     */
    public AnimationUtil() {
        throw new AssertionError();
    }

    /**
     * 位移由透明度动画
     */
    public static AnimationSet setTranslateAndAlpha(View view, long duration, int valueY, float fromAlpha, float toAlpha, final Animation.AnimationListener animationListener) {
        int sLeft = view.getLeft();
        int sTop = view.getTop();
        // The deltas run from (left, top) to (left, top - valueY), so only the vertical value
        // changes; with top 100 and valueY 40 the Y delta goes from 100 to 60.
        TranslateAnimation animation = new TranslateAnimation(sLeft, sLeft,
                sTop, sTop - valueY);
        animation.setDuration(duration);

        AlphaAnimation animation2 = new AlphaAnimation(fromAlpha, toAlpha);
        animation2.setDuration(duration);
        animation2.setFillAfter(true);

        // Passing false lets each child keep its own interpolator; the caller must start the
        // returned set itself.
        AnimationSet as = new AnimationSet(false);
        as.addAnimation(animation);
        as.addAnimation(animation2);

        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Each callback checks for null, so callers may pass a null listener.
                if(animationListener!=null){
                    animationListener.onAnimationStart(animation);
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(animationListener!=null){
                    animationListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if(animationListener!=null){
                    animationListener.onAnimationRepeat(animation);
                }
            }
        });

        return as;
    }

    /**
     * 控件Y轴旋转动画
     *
     * @param view
     * @param duration
     */
    public static void setYRotateAnimation(View view, long duration) {
        YRotateAnimation rotateAnimation=new YRotateAnimation(duration);
        // -1 equals Animation.INFINITE, so the rotation runs until the view's animation is
        // cleared.
        rotateAnimation.setRepeatCount(-1);
        view.startAnimation(rotateAnimation);
    }
}
